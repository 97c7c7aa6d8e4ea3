import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * le navigateur perso de l'applette (deuxième frame) : il montre le texte d'une page
 */
public class Naviguer extends Frame {
    private static final long serialVersionUID = 1L;

    private final TextArea txtAr_page = new TextArea(30, 90);

    /** Naviguer(..)
     * @param contexte_ le contexte de l'applette chez son hôte (null pour l'application)
     */
    Naviguer(AppletContext contexte_) {
        setTitle("Naviguer");
        add(txtAr_page, BorderLayout.CENTER);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Closing only hides the frame, so later pages can show in it again.
                setVisible(false);
            }
        });
    }

    /** showPage(..)
     * montre le texte de la page (sans ses balises)
     * @param url_
     * @return null si la page est montrée, sinon pourquoi pas
     */
    String showPage(URL url_) {
        String spage = "";
        // The page is always decoded as UTF-8, whatever charset it declares. The reader is closed
        // even when a read fails.
        try (BufferedReader bR = new BufferedReader(new InputStreamReader(url_.openStream(), "UTF-8"))) {
            String llu;
            while ((llu = bR.readLine()) != null) {
                // readLine drops line ends, so "\n" is put back. Otherwise lines would run
                // together once tags are removed.
                spage += llu + "\n";
            }
        } catch (IOException ioe) {
            // On failure the title and text keep the previous page, and the caller gets the reason
            // instead of null.
            return "pageWeb : pas pu lire " + url_ + " (" + ioe.getMessage() + ")";
        }
        setTitle("Naviguer : " + url_);
        // [^>] also matches newlines, so a tag split over lines is removed too.
        txtAr_page.setText(spage.replaceAll("<[^>]*>", ""));
        return null;
    }
}
