/*
 * Starts Brouiller inside the sample applet host, with the current directory as its base, and
 * checks what differs from the application. It checks the {pageWeb} command in the presentation,
 * the page shown in Naviguer or the status message when the page cannot be shown, a file written
 * and read back through the host, and the startup files of the Bdd_sc and Baratineur supports.
 * Later steps work on whichever support b.supportCourant holds, so s is taken again after each
 * switch.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.TextArea;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** Brouiller en applette, dans l'hôte d'exemple de stubs/ */
public class AppletteTest {

    @Rule
    public TestRule filAWT = Essais.surLeFilAWT();

    @Test
    public void pageWebEtLesFichiersSousLeurNomDApplette() throws Exception {
        Brouiller b = HoteApplette.demarrer(new File("."));
        Support s = b.supportCourant;
        // Under the host the support is not standalone, which is the condition presenter uses to
        // add {pageWeb}.
        assertFalse(s.isStandalone_);
        assertEquals("subject", s.tf.txtF_1.getText());
        b.gererClick(Essais.clic(b), "G", null);
        assertTrue(s.txtAr_mix_.getText().contains("{pageWeb}(Brouiller.html)"));

        // An existing page, a missing page and a command with no parameter, each double-clicked in
        // turn below.
        s.txtAr_mix_.setText("{pageWeb}(Brouiller.html) {pageWeb}(absente.html) {pageWeb} ");
        Essais.doubleCliquer(b, s.txtAr_mix_, "pageWeb}(Brouiller");
        Naviguer navig = Essais.naviguerMontre();
        // Index 0 is Naviguer's text area, the only component its constructor adds; the page text
        // in it has its tags removed.
        assertTrue(((TextArea) navig.getComponent(0)).getText().contains("en applette : ses fichiers"));

        Essais.doubleCliquer(b, s.txtAr_mix_, "pageWeb}(absente");
        // This is Naviguer.showPage's failure text; the URL starts with file: because the host's
        // base is a local directory.
        assertTrue(s.lab_statut_.getText().startsWith("pageWeb : pas pu lire file:"));
        Essais.doubleCliquer(b, s.txtAr_mix_, "pageWeb} ");
        assertEquals("pageWeb : donner un paramètre entre '(' et ')' ", s.lab_statut_.getText());

        // Écrire, puis Lire par la base de document, dans l'encodage courant
        s.tf.txtF_1.setText("essai_applette");
        s.txtAr_sujet_.setText("Écrit en applette");
        Essais.appuyer(s.btn_save_);
        s.txtAr_sujet_.setText("");
        Essais.appuyer(s.btn_lire_);
        // Reading gives back the written text with a trailing newline.
        assertEquals("Écrit en applette\n", s.txtAr_sujet_.getText());

        // les fichiers de Bdd_sc et du baratineur, sous leur nom d'applette
        s.txtAr_mix_.setText("{BDDsc} ");
        Essais.doubleCliquer(b, s.txtAr_mix_, "BDDsc");
        assertTrue(b.supportCourant.txtAr_sujet_.getText().startsWith(" Bdd_sc : le gestionnaire"));
        b.supportCourant.txtAr_mix_.setText("{BARATINEUR} ");
        Essais.doubleCliquer(b, b.supportCourant.txtAr_mix_, "BARATINEUR");
        s = b.supportCourant;
        s.c.chkb_s.setState(true);
        Essais.appuyer(s.btn_lire_);
        assertTrue(s.txtAr_sujet_.getText().startsWith("Il était une fois {HEROS}"));
        // Both windows are disposed by hand here, not by Essais.fermer.
        navig.dispose();
        b.getFrame().dispose();
    }
}
