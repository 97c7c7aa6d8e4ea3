import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/** outils des essais : démarrer le programme, cliquer comme BrouMouseAdapter le transmet */
class Essais {

    /** règle des essais qui ouvrent une fenêtre : l'essai passe sur le fil des événements AWT (ailleurs,
     *  le setText d'un TextArea et le dessin de son texte peuvent se bloquer l'un l'autre), et MouseEvent
     *  s'initialise avant, sans fenêtre (sinon le fil XToolkit, qui l'initialise aussi quand le pointeur
     *  entre dans une fenêtre, et l'essai s'attendent l'un l'autre) */
    static TestRule surLeFilAWT() {
        return (essai_, description_) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // Forces MouseEvent's static initialisation on the test thread before any window
                // exists.
                MouseEvent.getMouseModifiersText(0);
                // The lambda can only write to an effectively final local, so the failure travels
                // in a one-slot array. Catching it inside also keeps invokeAndWait from wrapping
                // it in InvocationTargetException.
                Throwable[] echec = new Throwable[1];
                EventQueue.invokeAndWait(() -> {
                    try {
                        essai_.evaluate();
                    } catch (Throwable t) {
                        echec[0] = t;
                    }
                });
                // Rethrown on the runner's thread, so JUnit reports the original failure.
                if (echec[0] != null) {
                    throw echec[0];
                }
            }
        };
    }

    /** démarre le programme comme la commande du README, et rend son applette */
    static Brouiller demarrer() {
        // Each main call opens a new frame. Frames disposed by earlier tests stay in getFrames but
        // are no longer displayable.
        Brouiller.main(new String[0]);
        Frame[] frames = Frame.getFrames();
        // Searching from the end finds the newest Brouiller frame first.
        for (int ii = frames.length - 1; ii >= 0; ii--) {
            if (frames[ii].isDisplayable() && frames[ii].getComponentCount() > 0
                    && frames[ii].getComponent(0) instanceof Brouiller) {
                return (Brouiller) frames[ii].getComponent(0);
            }
        }
        throw new IllegalStateException("pas de fenêtre Brouiller");
    }

    static void fermer(Brouiller b_) {
        b_.getFrame().dispose();
    }

    static MouseEvent clic(Component cmpnt_) {
        // One click at (5, 5): no modifiers, no popup, left button.
        return new MouseEvent(cmpnt_, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1);
    }

    /** double clic sur la {commande} du cadre qui commence par debut_ (p.ex. "EFFACER}(jaune") */
    static void doubleCliquer(Brouiller b_, TextArea txtAr_, String debut_) {
        // The +1 skips the '{'. The selection runs from the name up to the next '}'. An absent
        // command gives 0, selecting from the start of the text.
        int ii = txtAr_.getText().indexOf("{" + debut_) + 1;
        txtAr_.select(ii, txtAr_.getText().indexOf('}', ii));
        b_.gererClick(clic(txtAr_), "GG", null);
    }

    /** simple clic à la position du texte */
    static void cliquer(Brouiller b_, TextArea txtAr_, String texte_) {
        // The caret goes one character inside the text. An absent text puts it at 0.
        txtAr_.setCaretPosition(txtAr_.getText().indexOf(texte_) + 1);
        b_.gererClick(clic(txtAr_), "G", null);
    }

    /** la fenêtre Naviguer montrée, ou null */
    static Naviguer naviguerMontre() {
        // Hidden Naviguer frames are skipped, since closing one only hides it.
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof Naviguer && frame.isVisible()) {
                return (Naviguer) frame;
            }
        }
        return null;
    }

    static void appuyer(Button btn_) {
        // Listeners run directly on the current thread, without passing through the event queue.
        for (ActionListener al : btn_.getActionListeners()) {
            al.actionPerformed(new ActionEvent(btn_, ActionEvent.ACTION_PERFORMED, btn_.getLabel()));
        }
    }
}
