/*
 * Checks the Brouillamineur in the application. Each test starts a new Brouiller, takes its
 * current support, and closes it afterwards, restoring the default locale that one test changes.
 * The tests cover mixing and the sacrificed bit, writing and reading back in UTF-16, the messages
 * for an empty name and a missing file, the labels for each language, and the commands of the
 * grey-background presentation.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.TextArea;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class BrouillerTest {

    @Rule
    public TestRule filAWT = Essais.surLeFilAWT();

    private static final Locale LOCALE_MACHINE = Locale.getDefault();
    private Brouiller b;
    private Support s;

    @Before
    public void demarrer() {
        b = Essais.demarrer();
        s = b.supportCourant;
    }

    @After
    public void fermer() {
        Essais.fermer(b);
        Locale.setDefault(LOCALE_MACHINE);
    }

    @Test
    public void leBrouillamineurMixeEtSacrifieUnBit() {
        assertTrue(s instanceof Xoreur);
        // The application starts in English, with UTF-16 already chosen.
        assertEquals("UTF-16", s.chx_encodage_.getSelectedItem());
        assertEquals("subject_", s.tf.txtF_1.getText());

        s.txtAr_sujet_.setText("ab");
        s.txtAr_polutif_.setText("a!");
        Essais.appuyer(s.btn_mix_);
        // The mix result comes first, followed by a separator line holding the copy and erase
        // commands.
        assertTrue(s.txtAr_mix_.getText().startsWith(
                "\u0400C\n_________ {COPIERavant}(bleu)(jaune)- {EFFACER}(bleu)(jaune)(vert)\n"));

        s.txtAr_mix_.setText("{sacrifierBit}(17) {sacrifierBit}(9) ");
        Essais.doubleCliquer(b, s.txtAr_mix_, "sacrifierBit}(17");
        // 17 is refused with this message. 9 is accepted, and the same inputs then mix to a
        // different first character.
        assertEquals("le n° du bit sacrifié ne peut être :17", s.lab_statut_.getText());
        Essais.doubleCliquer(b, s.txtAr_mix_, "sacrifierBit}(9");
        Essais.appuyer(s.btn_mix_);
        assertTrue(s.txtAr_mix_.getText().startsWith("\u0100C\n"));
    }

    @Test
    public void ecrirepuisLireRendLeTexteEnUTF16() throws Exception {
        s.tf.txtF_1.setText("essai_rw_");
        s.txtAr_sujet_.setText("Été à 16 bits ½");
        Essais.appuyer(s.btn_save_);
        byte[] debut = new byte[4];
        System.arraycopy(Files.readAllBytes(Paths.get("essai_rw_")), 0, debut, 0, 4);
        // Java's "UTF-16" encoder writes the big-endian mark FE FF first, so 'É' (U+00C9) follows
        // as 00 C9, which is the byte (byte) 'É'.
        assertArrayEquals(new byte[] {(byte) 0xFE, (byte) 0xFF, 0, (byte) 'É'}, debut);

        s.txtAr_sujet_.setText("autre");
        Essais.appuyer(s.btn_lire_);
        // Reading adds a trailing newline and reports the file name in the status.
        assertEquals("Été à 16 bits ½\n", s.txtAr_sujet_.getText());
        assertEquals("OK : essai_rw_ lu / read", s.lab_statut_.getText());
    }

    @Test
    public void unNomVideOuUnFichierAbsentDonneSonMessage() {
        s.tf.txtF_1.setText("");
        Essais.appuyer(s.btn_save_);
        // An empty name stops the write and only changes the status.
        assertEquals("écrire dans fichier '' ?", s.lab_statut_.getText());

        s.tf.txtF_1.setText("fichier_absent");
        Essais.appuyer(s.btn_lire_);
        // A missing file puts its message in the blue area instead of text.
        assertEquals("pas pu lire : fichier_absent", s.txtAr_sujet_.getText());
        assertTrue(s.lab_statut_.getText().startsWith("#~!#:"));
    }

    @Test
    public void chaqueLangueRelabelleLaFenetre() {
        Locale.setDefault(Locale.US); // le français ne doit pas retomber sur MeBundle_en_US
        // Each pair is a language command and the label the read button should show. French comes
        // last, so the checks after the loop expect French labels.
        String[][] langues = {{"deutsch", "Lesen"}, {"español", "Leer"}, {"italiano", "Leggere"},
            {"nederlands", "Lezen"}, {"english", "Read"}, {"français", "Lire"}};
        for (String[] langue : langues) {
            s.txtAr_mix_.setText("{" + langue[0] + "} ");
            Essais.doubleCliquer(b, s.txtAr_mix_, langue[0]);
            assertEquals(langue[1], s.btn_lire_.getLabel());
        }
        assertEquals("sujet_", s.tf.txtF_1.getText());
        assertEquals("Brouiller", s.btn_mix_.getLabel());
    }

    @Test
    public void leFondGrisPresenteLesCommandesQuiMarchentAuDoubleClic() {
        // A single "G" click on the background shows the presentation; in the application it has
        // no {pageWeb} entry.
        b.gererClick(Essais.clic(b), "G", null);
        String presentation = s.txtAr_mix_.getText();
        assertTrue(presentation.startsWith("Hello! Here is the BROUILLAMINEUR"));
        assertTrue(presentation.contains("{SYSTEMproperties}"));
        assertFalse(presentation.contains("{pageWeb}"));

        // Erasing the yellow area leaves the blue and green areas as they were.
        Essais.doubleCliquer(b, s.txtAr_mix_, "EFFACER}(jaune");
        assertEquals("", s.txtAr_polutif_.getText());
        assertTrue(s.txtAr_sujet_.getText().startsWith("The subject"));
        assertEquals(presentation, s.txtAr_mix_.getText());

        // {pageWeb} en application : la page du dossier de travail, dans Naviguer
        s.txtAr_mix_.setText("{pageWeb}(Brouiller.html) ");
        Essais.doubleCliquer(b, s.txtAr_mix_, "pageWeb");
        Naviguer navig = Essais.naviguerMontre();
        assertTrue(((TextArea) navig.getComponent(0)).getText().contains("en applette : ses fichiers"));
        navig.dispose();
    }
}
