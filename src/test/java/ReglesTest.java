/*
 * Checks, without a running Brouiller, the rules the program relies on. They cover Cadreur's
 * placement words and portions, which pair Util1.extraireParam takes, Util2.filtrerIHM hiding an
 * unnamed component until retablirIHM restores it, and the sequence of directions the mouse
 * adapters build from a drag.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import org.junit.Test;

/** les règles sur lesquelles repose le programme */
public class ReglesTest {

    @Test
    public void lesMotsDuCadreur() {
        // The first assertion shows a usable area of 180 by 80 starting at (10,20). Percentages
        // apply to that area, signed values are offsets from its corner, and unsigned values are
        // absolute. For example, pos=+10%,+5 gives x=10+18=28, y=25, and dim=50%,40% gives 90 by
        // 32.
        Cadreur cadreur = new Cadreur(new Rectangle(10, 20, 200, 100), "10%", "20");
        assertEquals(new Rectangle(10, 20, 180, 80), cadreur.getRectParMots("dim=100%,100%"));
        assertEquals(new Rectangle(28, 25, 90, 32), cadreur.getRectParMots("pos=+10%,+5;dim=50%,40%"));
        // dimMin raises the asked 10 by 10 to 60 by 30, while dimMax on the next line caps 180 by
        // 80 to the same size.
        assertEquals(new Rectangle(15, 20, 60, 30), cadreur.getRectParMots("pos=15,+0;dimMin=60,30;dim=10,10"));
        assertEquals(new Rectangle(10, 20, 60, 30), cadreur.getRectParMots("dimMax=60,30;dim=100%,100%"));
        // The offsets add up: 10 + 10% of 180 + 10 = 38.
        assertEquals(new Rectangle(38, 20, 45, 80), cadreur.getRectParMots("pos=+10%+10,+0;dim=25%,100%"));
        // des espaces autour de '=' et de ',' : la position reste relative
        assertEquals(new Rectangle(28, 25, 90, 32), cadreur.getRectParMots("pos = +10%, +5; dim = 50%, 40%"));
        // The portion starts at (10,60), halfway down, and its own area comes out 81 by 32.
        Cadreur portion = cadreur.getPortion("pos=+0,+50%;dim=50%,50%");
        assertEquals(new Rectangle(10, 60, 81, 32), portion.getRectParMots("dim=100%,100%"));
    }

    @Test
    public void extraireParamPrendLaPremierePaireLegale() {
        // The expected values fix the rule: nested brackets are kept, as in "f(x)". A lone opening
        // bracket gives an empty string. No opening bracket, or no closing one, gives null.
        assertEquals("bleu", Util1.extraireParam('(', ')', "(bleu)(jaune)"));
        assertEquals("f(x)", Util1.extraireParam('(', ')', "(f(x)) suite"));
        assertEquals("a) ", Util1.extraireParam('(', ')', "(a) ) suite"));
        assertEquals("", Util1.extraireParam('(', ')', "("));
        assertNull(Util1.extraireParam('(', ')', "sans parametre"));
        assertNull(Util1.extraireParam('(', ')', "(pas fermé"));
    }

    @Test
    public void filtrerIHMCacheAussiUnComposantSansNom() {
        // Only components whose names are in the list stay visible, and a component with no name
        // counts as not in it.
        Panel panneau = new Panel();
        Label statut = new Label();
        statut.setName("STATUS");
        Container sansNom = new Container();
        panneau.add(statut);
        panneau.add(sansNom);
        Hashtable<Component, String> htb = Util2.filtrerIHM(panneau, new String[] {"STATUS"});
        assertTrue(statut.isVisible());
        assertFalse(sansNom.isVisible());
        // The table returned by filtrerIHM is what retablirIHM uses to show the hidden components
        // again.
        Util2.retablirIHM(htb);
        assertTrue(sansNom.isVisible());
    }

    @Test
    public void laSequenceDuGeste() {
        // The adapters are built with null arguments, so no window or support is involved.
        BrouMouseMotionAdapter bmma = new BrouMouseMotionAdapter(null);
        BrouMouseAdapter bma = new BrouMouseAdapter(null, bmma);
        bma.mousePressed(souris(100, 100));
        // A press alone gives no sequence yet.
        assertNull(bmma.getSequence());
        // One-pixel wobbles, such as y=101 or x=161, do not add a direction, so each leg gives one
        // letter.
        int[][] trace = {{105, 100}, {130, 101}, {160, 100}, {160, 130}, {161, 160}, {130, 130}, {100, 100}};
        for (int[] pt : trace) {
            bmma.mouseDragged(souris(pt[0], pt[1]));
        }
        assertEquals("ESp", bmma.getSequence()); // est, sud, nord-ouest
    }

    private static MouseEvent souris(int x_, int y_) {
        // A bare Label serves as the source, with click count 0.
        return new MouseEvent(new java.awt.Label(), MouseEvent.MOUSE_DRAGGED, 0, 0, x_, y_, 0, false, MouseEvent.BUTTON1);
    }
}
