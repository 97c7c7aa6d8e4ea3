/*
 * Builds the default skeleton support and gathers the static helpers that other supports call with
 * their own Support. The no-argument constructor creates the shared widgets and helper objects.
 * The copy constructor takes over another support's widgets and state, so a switch of support
 * keeps the same on-screen components. initialiser names, colours and places the three areas, the
 * mix button and the status label in the applet, then fills the font and encoding lists.
 * changerLangage0 loads the resource bundle into natio; presenter, gererAide, helpComponent0 and
 * helpClicsTordus read it afterwards, so it must have run first.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * le Support par défaut (le squelette) : il crée les composants communs,
 * connaît le mode stand_alone, et porte les aides statiques des autres supports.
 */
public class Suppo_0 extends Support {

    /** Suppo_0()
     * crée les composants partagés par tous les supports
     */
    Suppo_0() {
        // The sixth slot is where the copy constructor passes s_.tf; here it is left null and tf
        // is created just below, after the super call.
        super(new Label(), new Button(), new TextArea(), new TextArea(), new TextArea(),
                null, new Button(), new Button(), new Choice(), new Choice());
        tf = new NomsF();
        c = new Cochage();
        natio = new Natio();
    }

    /** Suppo_0(..)
     * reprend les composants et l'état du Support s_ (pour {TESTskelet})
     * @param s_
     */
    Suppo_0(Support s_) {
        // The other support's widget objects are passed as they are, not rebuilt, so both supports
        // drive the same components in the window.
        super(s_.lab_statut_, s_.btn_mix_, s_.txtAr_sujet_,
                s_.txtAr_polutif_, s_.txtAr_mix_, s_.tf,
                s_.btn_lire_, s_.btn_save_, s_.chx_police_, s_.chx_encodage_);

        // c, the encoding and the title array are taken by reference, so this support and s_ hold
        // the very same objects.
        this.c = s_.c;
        this.isStandalone_ = s_.isStandalone_;
        this.encodageCourant = s_.encodageCourant;
        this.titreAppli = s_.titreAppli;
        this.posTitreAppli_ = s_.posTitreAppli_;
        // A new Natio is built from s_.natio, so the assignments changerLangage0 makes later go
        // into this support's own Natio object.
        this.natio = new Support.Natio(s_.natio);
    }

    /** initialiser(..)
     * nomme, colore et ajoute à l'applette les trois cadres, le bouton et le statut
     * @param applette_
     * @param standalone_ vrai si c'est une application
     */
    final void initialiser(Brouiller applette_, boolean standalone_) {
        // Set first, because presenter reads it to decide whether the {pageWeb} command is
        // offered.
        isStandalone_ = standalone_;
        // These names head the text that helpComponent0 builds, and the same colour constants are
        // what effacerDans looks for in its parameters.
        txtAr_sujet_.setName(Internat.I0_BLEU);
        txtAr_sujet_.setBackground(new Color(180, 210, 255));
        txtAr_polutif_.setName(Internat.I0_JAUNE);
        txtAr_polutif_.setBackground(new Color(255, 255, 170));
        // Unlike the blue and yellow areas, the green one gets no name here.
        txtAr_mix_.setBackground(new Color(190, 255, 190));
        btn_mix_.setName("bouton");
        applette_.add(txtAr_sujet_, null);
        applette_.add(txtAr_polutif_, null);
        applette_.add(txtAr_mix_, null);
        applette_.add(btn_mix_, null);
        applette_.add(lab_statut_, null);

        String[] polices = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        for (int ii = 0; ii < polices.length; ii++) {
            chx_police_.add(polices[ii]);
        }
        // AWT selects the first item added to an empty Choice, so the list starts on this blank
        // entry, meaning no encoding is chosen.
        chx_encodage_.add(""); // la premiere ligne, vide : pas d'encodage choisi
    }

    @Override
    void basculerSupport(Brouiller applette_) {
        // After the common set-up, the stored language, country and bundle from natio are applied
        // again, so the labels of the new support match the language already in use.
        initCommun(applette_);
        changerLangage(natio.langage, natio.pays, natio.bundle);
    }

    @Override
    void quitter() {
    }

    @Override
    void changerLangage(String langage_, String pays_, String bundle_) {
        changerLangage0(langage_, pays_, bundle_, this);
    }

    /** le bouton du squelette montre la présentation */
    @Override
    void traiterBoutonAppli() {
        // The presentation replaces whatever the green area held.
        txtAr_mix_.setText(presenter(this));
    }

    @Override
    boolean txtAr__traiterClics(MouseEvent evt_, TextArea txtAr_, String couleur_, String sequenceBiscornue_) {
        // The skeleton handles no click in its text areas and answers false for every one.
        return false;
    }

    @Override
    boolean gererDesCommandes(String scmd_, String params_, String couleur_) {
        // Any command that reaches the skeleton is unknown. For example, scmd_ "xyz" puts
        // "commande :{xyz} inconnue !" in the status, and true is still returned.
        lab_statut_.setText("commande :{" + scmd_ + "} inconnue !");
        return true;
    }

    @Override
    void gererClicBiscornu(MouseEvent evt_, String seqBisc_, MouseEvent premEvt_, String codeClick_) {
    }

    @Override
    void helpComponent(Component cmpnt_) {
        // The lookup is shared with other supports through the static helper, which always writes
        // into the green area.
        helpComponent0(cmpnt_, this);
    }

    @Override
    void helpAppli(MouseEvent evt_) {
        // The mouse event is not used; the help goes into the green area.
        gererAide(natio.messages, txtAr_mix_);
    }

    //**************************************************************
    //
    //          les outils statiques communs aux supports
    //
    //**************************************************************

    /** init0(..)
     * l'applette est en place : on la confie au Brouillamineur
     */
    static final void init0(Support s_) {
        // The support passed in is not itself made current: a new Xoreur built from it is.
        Brouiller.basculerSupportCourant(new Xoreur(s_));
    }

    /** changerLangage0(..)
     * charge les messages du langage et refait les libellés communs
     */
    static final void changerLangage0(String langage_, String pays_, String bundle_, Support s_) {
        // The three values are stored before the bundle is loaded, so basculerSupport can reload
        // the same bundle later. If getBundle finds no bundle at all, it throws
        // MissingResourceException after these fields have already changed.
        s_.natio.langage = langage_;
        s_.natio.pays = pays_;
        s_.natio.bundle = bundle_;
        // getBundle tries the requested locale, then the JVM default locale, then the base bundle.
        // BrouillerTest sets the default to US so that French does not resolve to an English
        // bundle.
        s_.natio.messages = ResourceBundle.getBundle(bundle_, new Locale(langage_, pays_));
        // Only the read and save labels and the names of the two choices change here; the other
        // texts are left to each support.
        s_.btn_lire_.setLabel(s_.natio.messages.getString(Internat.I_LIRE));
        s_.btn_save_.setLabel(s_.natio.messages.getString(Internat.I_ECRIRE));
        s_.chx_police_.setName(s_.natio.messages.getString(Internat.I_POLICES));
        s_.chx_encodage_.setName(s_.natio.messages.getString(Internat.I_ENCODAGE));
    }

    /** presenter(..)
     * la présentation du support courant, puis ses commandes communes
     */
    static final String presenter(Support s_) {
        // Every sentence comes from the current bundle, but the command lines in between are
        // literal and stay the same in all languages.
        ResourceBundle rb = s_.natio.messages;
        String b = Internat.I0_BLEU, j = Internat.I0_JAUNE, v = Internat.I0_VERT;
        // The {pageWeb} entry is appended only when isStandalone_ is false. AppletteTest finds it
        // in the presentation, while BrouillerTest checks that it is absent in the application.
        String spres = rb.getString(Internat.Ia_HELLO1) + " " + s_.titreAppli[0] + "\n\n"
                + rb.getString(Internat.Ia_FOND_GRIS) + "\n"
                + rb.getString(Internat.Ib_2CLIC_MOT) + "\n"
                + "________________________\n"
                + "\t{français} {english} {deutsch} {español} {italiano} {nederlands}\n"
                + "\t{BROUILLAMINEUR} {BARATINEUR} {BDDsc} {TESTskelet}\n"
                + "\t{NoWrite} {WithWrite} {NoRead} {withRead} {readapter}\n"
                + "\t{" + Internat.I0_EFFACER + "}(" + b + ") {" + Internat.I0_EFFACER + "}(" + j
                + ") {" + Internat.I0_EFFACER + "}(" + v + ")\n"
                + "\t{Locale} {" + rb.getString(Internat.Ib_PROP_SYST) + "}\n"
                + "\t{WELCOME}(MenuBaratineur)"
                + (s_.isStandalone_ ? "" : " {" + Internat.I_PAGEWEB + "}(Brouiller.html)") + "\n"
                + "________________________\n"
                + rb.getString(Internat.Ib_CADRE_VERT) + "\n";
        return spres;
    }

    /** helpClicsTordus(..)
     * l'aide sur les clics tordus
     */
    static final String helpClicsTordus(ResourceBundle rb_) {
        // The opening words come from the bundle, and the gesture lines after them are fixed
        // French text.
        return rb_.getString(Internat.I__HELP) + "\n"
                + " G   : " + rb_.getString(Internat.Ia_1CLICK) + "\n"
                + " GG  : " + rb_.getString(Internat.Ia_2CLICK) + "\n"
                + " D   : cette aide sur les clics tordus\n"
                + " DG  : montrer le composant précédent\n"
                + " GD  : montrer le composant suivant\n"
                + " DGG : montrer le composant qui a le focus\n"
                + " DD  : l'aide sur le composant montré\n"
                + " appuyer-glisser-lâcher : un geste (clic biscornu : E, W, N, S, ...)\n"
                + "\t transmis au support courant\n";
    }

    /** gererAide(..)
     * l'aide de l'application, dans le cadre txtAr_
     */
    static final void gererAide(ResourceBundle rb_, TextArea txtAr_) {
        // Nothing is returned: the help replaces the text of the area that is passed in.
        txtAr_.setText(rb_.getString(Internat.I__HELP) + "\n\n"
                + rb_.getString(Internat.Ia_FOND_GRIS) + "\n"
                + rb_.getString(Internat.Ia_1CLICK) + "\n"
                + rb_.getString(Internat.Ia_2CLICK) + "\n"
                + rb_.getString(Internat.Ib_2CLIC_MOT) + "\n"
                + rb_.getString(Internat.Ib_CADRE_VERT) + "\n\n"
                + rb_.getString(Internat.I__PLEASE) + "\n");
    }

    /** helpComponent0(..)
     * l'aide sur un composant, dans le cadre vert
     */
    static final void helpComponent0(Component cmpnt_, Support s_) {
        ResourceBundle rb = s_.natio.messages;
        // A header of name and simple class name. For example, the mix button named in initialiser
        // gives "bouton (Button) :" followed by a newline.
        String saide = cmpnt_.getName() + " (" + cmpnt_.getClass().getSimpleName() + ") :\n";
        // Component does not override equals, so this is an identity test. A component other than
        // these four gets only the header.
        if (cmpnt_.equals(s_.txtAr_sujet_)) {
            saide += rb.getString(Internat.I_SUJET);
        } else if (cmpnt_.equals(s_.txtAr_polutif_)) {
            saide += rb.getString(Internat.I_POLUTIF);
        } else if (cmpnt_.equals(s_.txtAr_mix_)) {
            saide += rb.getString(Internat.I_MIXAGE);
        } else if (cmpnt_.equals(s_.btn_mix_)) {
            saide += rb.getString(Internat.I_MIX_2_EN_1);
        }
        // The green area of s_ receives the text whichever component was asked about.
        s_.txtAr_mix_.setText(saide);
    }

    /** afficherLocale(..)
     * la locale par défaut et les locales disponibles
     */
    static final void afficherLocale(TextArea txtAr_) {
        // Each available locale is listed on its own line with its display name, which is shown in
        // the default locale's language.
        String sloc = "Locale par défaut = " + Locale.getDefault() + "\nLocales disponibles :\n";
        Locale[] locs = Locale.getAvailableLocales();
        for (int ii = 0; ii < locs.length; ii++) {
            sloc += locs[ii] + "\t" + locs[ii].getDisplayName() + "\n";
        }
        txtAr_.setText(sloc);
    }

    /** effacerDans(..)
     * efface les cadres nommés dans params_ ("bleu", "jaune", "vert")
     */
    static final void effacerDans(String params_, TextArea bleu_, TextArea jaune_, TextArea vert_) {
        // A null params_ clears nothing. Otherwise each colour constant is looked for as a
        // substring, so one string naming two colours, in any order and among other text, clears
        // both of those areas.
        if (params_ == null) {
            return;
        }
        if (params_.indexOf(Internat.I0_BLEU) >= 0) {
            bleu_.setText("");
        }
        if (params_.indexOf(Internat.I0_JAUNE) >= 0) {
            jaune_.setText("");
        }
        if (params_.indexOf(Internat.I0_VERT) >= 0) {
            vert_.setText("");
        }
    }

    /** proprietesSyst(..)
     * OS, JVM, dossier personnel et dossier du JRE
     */
    static final String proprietesSyst(ResourceBundle rb_) {
        // System.getProperty returns null for an absent key, and string concatenation then shows
        // it as "null".
        return rb_.getString(Internat.I1_OP_SYSTEM) + " = " + System.getProperty("os.name") + " "
                + System.getProperty("os.version") + " " + System.getProperty("os.arch") + "\n"
                + rb_.getString(Internat.I1_JVM) + " = " + System.getProperty("java.vm.name") + " "
                + System.getProperty("java.version") + "\n"
                + rb_.getString(Internat.I1_HOME_DIR) + " = " + System.getProperty("user.home") + "\n"
                + rb_.getString(Internat.I1_DIR_JRE) + " = " + System.getProperty("java.home") + "\n";
    }
}
