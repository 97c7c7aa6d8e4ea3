/*
 * Exercises the Baratineur end to end on the shipped files. It switches support by double-clicking
 * {BARATINEUR}, loads the menu through {WELCOME}, then a story and its values with the check boxes
 * set. It picks values by clicking a bracketed value and then its {TAG} label in the yellow area.
 * It lists the chosen tags, mixes the story, and finally checks that a value containing '$' is
 * inserted literally.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** le Baratineur de bout en bout, sur les fichiers livrés */
public class BaratineurTest {

    @Rule
    public TestRule filAWT = Essais.surLeFilAWT();

    @Test
    public void choisirDeuxTagsPuisBaratiner() {
        Brouiller b = Essais.demarrer();
        b.supportCourant.txtAr_mix_.setText("{BARATINEUR} ");
        Essais.doubleCliquer(b, b.supportCourant.txtAr_mix_, "BARATINEUR");
        Support s = b.supportCourant;
        // The double-click replaced the current support, so s is read only after it.
        assertTrue(s instanceof Baratineur);

        // {WELCOME} followed by a read shows the Baratineur menu in the green area.
        Essais.doubleCliquer(b, s.txtAr_mix_, "WELCOME");
        Essais.appuyer(s.btn_lire_);
        assertTrue(s.txtAr_mix_.getText().startsWith(" Menu du BARATINEUR\n"));
        // With chkb_s checked, the read fills the blue area with the story, as AppletteTest also
        // checks. chkb_p is then checked for a second read, and the clicks below find their values
        // in the yellow area.
        s.c.chkb_s.setState(true);
        Essais.appuyer(s.btn_lire_);
        s.c.chkb_p.setState(true);
        Essais.appuyer(s.btn_lire_);

        Essais.cliquer(b, s.txtAr_polutif_, "[une jeune sorcière]");
        Essais.cliquer(b, s.txtAr_polutif_, "{HEROS}");
        // Clicking the value, then its tag, reports the choice in the status.
        assertEquals("choisi=une jeune sorcière", s.lab_statut_.getText());
        Essais.cliquer(b, s.txtAr_polutif_, "[dans une forêt profonde]");
        Essais.cliquer(b, s.txtAr_polutif_, "{LIEU}");
        // une valeur, puis l'étiquette d'une autre rubrique : rien n'est choisi
        Essais.cliquer(b, s.txtAr_polutif_, "[voir le monde]");
        Essais.cliquer(b, s.txtAr_polutif_, "{LIEU}");
        String jaune = s.txtAr_polutif_.getText();
        // A chosen value is marked in the yellow text by "~@~" placed just before its bracket.
        assertTrue(jaune.contains("~@~[une jeune sorcière]") && jaune.contains("~@~[dans une forêt profonde]"));
        assertFalse(jaune.contains("~@~[voir le monde]"));

        s.txtAr_mix_.setText("{TAGS} ");
        Essais.doubleCliquer(b, s.txtAr_mix_, "TAGS");
        String tags = s.txtAr_mix_.getText();
        assertTrue(tags.contains("HEROS\n=une jeune sorcière") && tags.contains("LIEU\n=dans une forêt profonde"));
        // A tag with no chosen value does not appear in the {TAGS} listing.
        assertFalse(tags.contains("QUETE"));

        // Each chosen tag is replaced wherever it occurs, here HEROS and LIEU twice each, while
        // the unchosen {QUETE} stays as written.
        Essais.appuyer(s.btn_mix_);
        assertEquals("Il était une fois une jeune sorcière qui vivait dans une forêt profonde.\n"
                + "Un beau matin, une jeune sorcière partit {QUETE}, et ne revint jamais dans une forêt profonde.\n",
                s.txtAr_mix_.getText());

        // une valeur qui porte un $ est écrite telle quelle
        s.txtAr_polutif_.setText(s.txtAr_polutif_.getText().replace("[voir le monde]", "[gagner 100 $]"));
        // Picking the edited value also checks that its '$' is not read as a group reference, as
        // it would be in a regular-expression replacement.
        Essais.cliquer(b, s.txtAr_polutif_, "[gagner 100 $]");
        Essais.cliquer(b, s.txtAr_polutif_, "{QUETE}");
        Essais.appuyer(s.btn_mix_);
        assertTrue(s.txtAr_mix_.getText().contains(" partit gagner 100 $, et "));
        Essais.fermer(b);
    }
}
