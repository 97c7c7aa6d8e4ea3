/**
 * Groups package-visible string constants used as keys, as static fields of a final class. Most
 * values repeat the constant's name after its leading I: I1_JVM is "1_JVM", Ib_CADRE_VERT is
 * "b_CADRE_VERT" and I__HELP is "HELP". Some differ, such as I_PAGEWEB ("pageWeb") and
 * I0_COPYavant ("COPIERavant"). Code that uses these keys should refer to the constants, so that
 * each key has a single spelling.
 */
public final class Internat {

  static final String I_ENCODAGE = "ENCODAGE";
  static final String I_POLICES = "POLICES";

  static final String I_MIX_2_EN_1 = "MIX_2_EN_1";

  static final String I_ECRIRE = "ECRIRE";
  static final String I_LIRE = "LIRE";
  static final String I_FIC_MIX = "FIC_MIX";
  static final String I_FIC_2 = "FIC_2";
  static final String I_FIC_1 = "FIC_1";

  /**
   * identifiant pour mix
   */
  static final String I_MIXER = "MIXER";

  static final String I_MIXAGE = "MIXAGE";
  static final String I_POLUTIF = "POLUTIF";
  static final String I_SUJET = "SUJET";

  static final String I1_DIR_JRE = "1_DIR_JRE";
  static final String I1_HOME_DIR = "1_HOME_DIR";
  static final String I1_JVM = "1_JVM";
  static final String I1_OP_SYSTEM = "1_OS";
  static final String Ib_PROP_SYST = "b_PROP_SYST";
  static final String Ib_2CLIC_MOT = "b_2CLIC_MOT";
  static final String Ib_CADRE_VERT = "b_CADRE_VERT";
  static final String Ia_2CLICK = "a_2CLICK";
  static final String Ia_1CLICK = "a_1CLICK";
  static final String Ia_FOND_GRIS = "a_FOND_GRIS";
  static final String Ia_HELLO1 = "a_HELLO1";

  static final String I__PLEASE = "PLEASE";
  static final String I__HELP = "HELP";
  static final String I_PAGEWEB = "pageWeb";
  static final String I0_EFFACER = "EFFACER";

  static final String I0_JAUNE = "jaune";
  static final String I0_BLEU = "bleu";
  static final String I0_VERT = "vert";
  static final String I0_AVANT = "avant";
  static final String I0_COPYavant = "COPIERavant";

}
