import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;

public class Util2 {
        /** filtrerIHM(..)
         * il s'agit de ne laisser visibles que les composants nommés
         * dans nomsVisibles_, tous les autres sont 'cachés'
         *
         * @param app_
         * @param nomsVisibles_ les noms des composants à laisser visibles
         * @return la visibilité précédente ("V" ou "H") de chaque composant
         */
        static final Hashtable<Component, String> filtrerIHM(Container app_,
                String[] nomsVisibles_) {
            Hashtable<Component, String> htb = new Hashtable<>();
            Component[] cmpnts = app_.getComponents();
            int nvl = nomsVisibles_.length, cmpntsNB = cmpnts.length;
            // Only the direct children of app_ are scanned. Components inside nested containers
            // keep their own visibility.
            for (int ii = 0; ii < cmpntsNB; ii++) {
                Component cmpnt = cmpnts[ii];
                // The visibility is recorded as "V" or "H" before it is changed.
                String visi = cmpnt.isVisible() ? "V" : "H";
                htb.put(cmpnt, visi);
                // on cache tous ceux qui ne sont pas explicitement demandés
                boolean cacher = true;
                for (int jj = 0; jj < nvl; jj++) {
                    // An unnamed component has a null name, which equals never matches, so it is
                    // hidden.
                    if (nomsVisibles_[jj].equals(cmpnt.getName())) {
                        cacher = false;
                    }
                }
                cmpnt.setVisible(!cacher);
            }

            return htb; // doit etre RETOURNE POUR retablirIHM
        }

        /** retablirIHM(..)
         * on retrouve l'ambiance precedent le masquage
         * @param htb_
         */
        static final void retablirIHM(Hashtable htb_) {
            Object[] skeys = htb_.keySet().toArray();
            for (int ii = 0; ii < skeys.length; ii++) {
                String visi = (String) htb_.get(skeys[ii]);
                // Any value not starting with 'V' restores the component as hidden.
                boolean bv = (visi.charAt(0) == 'V');
                ((Component) skeys[ii]).setVisible(bv);
            }
        }
    }
