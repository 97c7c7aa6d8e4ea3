import java.awt.Rectangle;

/* Une petite classe faite pour des besoins de resize d'objet en fonction de la taille de la fenetre...
 */

public class Cadreur extends Rectangle {
  private static final long serialVersionUID = -2436489303960543512L;

  /**
   * Copies the bounds and resets both empty margins to 0.
   */
  private void construire(Rectangle recLibre_) {
    super.x = recLibre_.x;
    super.y = recLibre_.y;
    super.width = recLibre_.width;
    super.height = recLibre_.height;

    setVideLarge(0);
    setVideHaut(0);
  }

  public Cadreur(Rectangle recLibre_) {
    super();
    construire(recLibre_);
  }

  // construction avec les espaces "vides" en plus....
  public Cadreur(Rectangle recLibre_, String videLarge_, String videHaut_) {
    super();
    construire(recLibre_);
    if (videLarge_ != null) {
      setVideLarge(Cadreur.traduire(videLarge_, super.width));
    }
    if (videHaut_ != null) {
      setVideHaut(Cadreur.traduire(videHaut_, super.height));
    }
  }

  // outil petit calcul : une sorte de "by"
  // 2 formes : décimal, et décimal %
  // SI + : cela dit qu'il faut faire le calcul des deux cotés...
  private static final int traduire(String sval_, int valRef_) {
    int iip = sval_.indexOf("+");

    // A '+' in first or last place does not split. "5+" then fails in parseInt with
    // NumberFormatException, which is not caught here.
    if ((iip <= 0) || (iip >= sval_.length() - 1)) {// juste 1 valeur...
      if (sval_.endsWith("%")) {// cas n%
        String snb = sval_.substring(0, sval_.length() - 1).trim();
        int val = Integer.parseInt(snb);
        // Integer percent of valRef_: "33%" of 10 gives 3.
        return (valRef_ * val) / 100;
      }
      // cas nombre simple
      return Integer.parseInt(sval_);
    }

    // le + !!! + c'est la séparation en deux !!
    String svalG = sval_.substring(0, iip).trim();// et les vides...
    String svalD = sval_.substring(iip + 1).trim();

    // Only the first '+' splits, and the right part recurses, so "50%+10" on 200 gives 100 + 10 =
    // 110.
    return Cadreur.traduire(svalG, valRef_) + Cadreur.traduire(svalD, valRef_);

  }// traduire

  // interprétariat , par paramètres
  private static final void appliquerDescription(String descr_, Rectangle rect_, Extrema em_) {
    // Expects "key=x,y". Without '=' or ',', or with ',' last, the entry is ignored.
    descr_ = descr_.replaceAll(" ", "");
    int iiLng = descr_.length();
    int iiEq = descr_.indexOf("=");
    int iiV = descr_.indexOf(",");
    String sX, sY;

    // des petits tests préliminaires...
    if ((iiLng < 3) || (iiEq <= 0) || (iiV <= 0) || (iiV >= iiLng - 1)) {
      return;
    }

    // Comme il y a trois réponses (+0.xx - 0.yy , 0.xx , -0.zz, on coupe en 2 les mots...)
    char premCharX = descr_.charAt(iiEq + 1);

    // A leading '+' means relative to the current position for pos. It is stripped so traduire
    // does not see it.
    if (premCharX == '+') {
      sX = descr_.substring(iiEq + 2, iiV).trim();
    } else {
      sX = descr_.substring(iiEq + 1, iiV).trim();
    }
    char premCharY = descr_.charAt(iiV + 1);
    if (premCharY == '+') {
      sY = descr_.substring(iiV + 2).trim();
    } else {
      sY = descr_.substring(iiV + 1).trim();
    }

    if ((sX.length() < 1) || (sY.length() < 1)) {
      return;
    }

    // Prefix tests run longest first: posMin/posMax before pos, dimMin/dimMax before dim.
    if (descr_.startsWith("posMin") || descr_.startsWith("posMax")) {
      return;// pour l'instant..
    }
    // positionnement
    else if (descr_.startsWith("pos")) {
      rect_.x = (premCharX == '+') ? rect_.x + Cadreur.traduire(sX, rect_.width) : Cadreur.traduire(sX, rect_.width);

      rect_.y = (premCharY == '+') ? rect_.y + Cadreur.traduire(sY, rect_.height) : Cadreur.traduire(sY, rect_.height);
    }

    // dimension minimum
    else if (descr_.startsWith("dimMin")) {
      em_.dimMinX = Cadreur.traduire(sX, rect_.width);
      em_.dimMinY = Cadreur.traduire(sY, rect_.height);
    }
    // dimension maximum
    else if (descr_.startsWith("dimMax")) {
      em_.dimMaxX = Cadreur.traduire(sX, rect_.width);
      em_.dimMaxY = Cadreur.traduire(sY, rect_.height);
    } else if (descr_.startsWith("dim")) { // dimension

      int rwX = Cadreur.traduire(sX, rect_.width);
      int rwY = Cadreur.traduire(sY, rect_.height);

      // Bounds apply only if dimMin/dimMax came earlier in the list. "dimMin=100,50;dim=10%,10%"
      // on 500x400 gives 100x50.
      rwX = Math.max(rwX, em_.dimMinX);
      rwY = Math.max(rwY, em_.dimMinY);

      rect_.width = Math.min(rwX, em_.dimMaxX);
      rect_.height = Math.min(rwY, em_.dimMaxY);
    }

  }


  public Rectangle getRectParMots(String descript_) {
    if (descript_ == null) {// on ne sait pas faire sans donné
      return null;
    }

    String[] lesDescr = descript_.split(";");

    // Starts from this rectangle minus the margins. Entries are applied in order, so later
    // percentages use the size already changed.
    Rectangle retour = new Rectangle(this);
    retour.width = this.width - this.getVideLarge();
    retour.height = this.height - getVideHaut();

    Extrema em = new Extrema();

    for (int ii = 0; ii < lesDescr.length; ii++) {
      Cadreur.appliquerDescription(lesDescr[ii].trim(), retour, em);
    }
    return retour;
  } // getRectParMots


  // retourner un Cadreur (i.e. :prend le vide dans les proportions)
  public final Cadreur getPortion(String descript_) {
    Cadreur retour = null;
    Rectangle portion = getRectParMots(descript_);

    if (portion != null) {
      retour = new Cadreur(portion);

      // Margins keep their proportion: height 400, margin 40, portion 200 gives 20. A zero size
      // leaves the margin at 0 instead of dividing by zero.
      if (this.height != 0) {
        retour.setVideHaut(portion.height * this.videHaut / this.height);
      }
      if (this.width != 0) {
        retour.setVideLarge(portion.width * this.videLarge / this.width);
      }
    }
    return retour;

  }// getPortion


  // accesseurs
  /* ---- la partie spécifique ---- */
  private int videLarge;
  private int videHaut;

  void setVideLarge(int videLarge) {
    this.videLarge = videLarge;
  }

  int getVideLarge() {
    return videLarge;
  }

  public void setVideHaut(int videHaut) {
    this.videHaut = videHaut;
  }

  int getVideHaut() {
    return videHaut;
  }
}
