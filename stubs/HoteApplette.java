/*
 * HoteApplette : un exemple d'hôte d'applette, à la place d'un navigateur (aucun hôte d'applettes
 * ne tourne sur Java 17 ici). Il ne fait que la part de l'hôte : un Frame, un AppletStub dont la base
 * de document est le dossier courant (le dossier des fichiers du programme), un AppletContext,
 * puis init() et start() de Brouiller, comme un navigateur.
 *   cd fichiers && java -cp ../target/brouiller.jar ../stubs/HoteApplette.java
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class HoteApplette implements AppletStub, AppletContext {
    private final Applet applette;
    private final URL base;

    HoteApplette(Applet applette_, URL base_) {
        applette = applette_;
        base = base_;
    }

    /** le Frame, l'applette, puis init() et start() */
    static Brouiller demarrer(File dossier_) throws MalformedURLException {
        final Brouiller applette = new Brouiller();
        applette.setStub(new HoteApplette(applette, dossier_.toURI().toURL()));
        Frame frame = new Frame("Brouiller (applette)");
        frame.add(applette);
        frame.setSize(1000, 750);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                applette.stop();
                applette.destroy();
            }
        });
        applette.init();
        applette.start();
        frame.setVisible(true);
        return applette;
    }

    public static void main(String[] args) throws Exception {
        demarrer(new File("."));
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return base; }
    public URL getCodeBase() { return base; }
    public String getParameter(String nom_) { return null; }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int largeur_, int hauteur_) { applette.setSize(largeur_, hauteur_); }

    // AppletContext : une seule applette, ni son, ni image, ni autre document
    public AudioClip getAudioClip(URL url_) { return null; }
    public Image getImage(URL url_) { return null; }
    public Applet getApplet(String nom_) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applette)); }
    public void showDocument(URL url_) { }
    public void showDocument(URL url_, String cible_) { }
    public void showStatus(String statut_) { }
    public void setStream(String clef_, InputStream flux_) { }
    public InputStream getStream(String clef_) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
