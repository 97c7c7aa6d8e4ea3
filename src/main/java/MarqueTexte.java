  /**
   * Pairs a start index, -1 when unset, with a text, null when unset.
   */
  class MarqueTexte {

    int iDeb = -1;
    String txt = null;

    MarqueTexte() {
    }
    MarqueTexte(int iDeb_, String txt_) {
      iDeb = iDeb_;
      txt = txt_;
    }

  }
