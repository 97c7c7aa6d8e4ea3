/*
 * Runs Bdd_sc end to end on a fresh "essai" base. The test opens the base, builds a CREATE TABLE
 * command from the template, and adds, shows, edits and deletes rows, including a value with an
 * apostrophe and an empty value. It then runs a query from the HSQL help, drops the table after
 * confirming, opens the help pages and tries two gestures. The second test checks how
 * TableDeBDD.deduireDe reads CREATE TABLE script lines. The third checks the error answers of
 * HSQLDBConnector, first with no connection and then with a base open.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** Bdd_sc de bout en bout, sur une base sous target/essais/datas (hors de git), puis ses règles */
public class BddScTest {

    @Rule
    public TestRule filAWT = Essais.surLeFilAWT();

    @Test
    public void creerRemplirModifierSupprimerDetruire() {
        // Every file the base may have left is removed, so {BDDopen} starts from an empty base;
        // File.delete simply returns false when a file is absent.
        for (String ext : new String[] {"properties", "script", "log", "lck", "backup", "data"}) {
            new File("datas/essai." + ext).delete();
        }
        Brouiller b = Essais.demarrer();
        b.supportCourant.txtAr_mix_.setText("{BDDsc} ");
        Essais.doubleCliquer(b, b.supportCourant.txtAr_mix_, "BDDsc");
        Support s = b.supportCourant;
        assertTrue(s.txtAr_sujet_.getText().startsWith(" Bdd_sc : le gestionnaire"));

        Essais.doubleCliquer(b, s.txtAr_sujet_, "BDDopen");
        // One base, "essai", is reported open, and its properties file now exists on disk.
        assertTrue(s.txtAr_sujet_.getText().contains("{ACTUAL}\tBase(s) ouverte(s) =1\tessai"));
        assertTrue(new File("datas/essai.properties").exists());

        // le modèle de table, ses types choisis par la liste puis par un geste
        Essais.doubleCliquer(b, s.txtAr_sujet_, "creerTableBDD");
        // Clicking the hint removes it from the template.
        Essais.cliquer(b, s.txtAr_polutif_, "[?un clic efface");
        assertFalse(s.txtAr_polutif_.getText().contains("[?"));
        // The first type comes from a click on the list. The second comes from gesture "E" given
        // with the caret inside "[Type=???]", which sets INTEGER; a click on "[Type=INTEGER]" then
        // puts it into the command.
        Essais.cliquer(b, s.txtAr_polutif_, "[VARCHAR(20)]");
        Essais.cliquer(b, s.txtAr_polutif_, "[Type=???]");
        s.txtAr_polutif_.setCaretPosition(s.txtAr_polutif_.getText().indexOf("[Type=???]") + 1);
        b.gererClick(Essais.clic(s.txtAr_polutif_), "G", "E");
        assertTrue(s.txtAr_polutif_.getText().contains("AGE [Type=INTEGER]"));
        Essais.cliquer(b, s.txtAr_polutif_, "[Type=INTEGER]");
        assertTrue(s.txtAr_polutif_.getText().startsWith(
                " Créer une table : compléter la commande, puis la double-cliquer\n______________________________________\n"
                + "{creerTableBDD}(PERSONNE, NOM VARCHAR(20), AGE INTEGER)\n"));
        Essais.doubleCliquer(b, s.txtAr_polutif_, "creerTableBDD");
        assertTrue(s.txtAr_mix_.getText().contains("table créée =PERSONNE"));

        Essais.doubleCliquer(b, s.txtAr_sujet_, "ACTUAL");
        String bleu = s.txtAr_sujet_.getText();
        // bleu keeps the listing with its {AJOUTER} template, so each row below is built by
        // replacing the "???" fields.
        assertTrue(bleu.contains("*  [PERSONNE] ->>\t \t NOM\t AGE") && bleu.contains("{AJOUTER}(NOM=???\t;AGE=???\t)"));
        Essais.cliquer(b, s.txtAr_mix_, "[PERSONNE]");
        // Clicking the table name in the green area selects the table that {ZYEUTER} describes.
        Essais.doubleCliquer(b, s.txtAr_sujet_, "ZYEUTER");
        assertTrue(s.txtAr_mix_.getText().contains("TABLE_NAME\t =>PERSONNE"));

        // The third row gives one column out of two, so it is refused, and its error is the last
        // message; the first two rows are inserted.
        for (String ligne : new String[] {"NOM=Dupont;AGE=42", "NOM=Durand;AGE=7", "NOM=Seul"}) {
            s.txtAr_sujet_.setText(bleu.replace("NOM=???\t;AGE=???\t", ligne));
            Essais.doubleCliquer(b, s.txtAr_sujet_, "AJOUTER");
        }
        assertEquals("{AJOUTER} :\nnombre de colonnes incompatible !", s.txtAr_mix_.getText());
        Essais.doubleCliquer(b, s.txtAr_sujet_, "SHOW");
        // Rows are numbered from 1, and each column is shown as #"NAME" ='value'.
        assertEquals("\n [1] \t#\"NOM\" ='Dupont' \t#\"AGE\" ='42'\n [2] \t#\"NOM\" ='Durand' \t#\"AGE\" ='7'",
                s.txtAr_mix_.getText());

        // A click on a row number selects that row. {MODIFIERligne} in the blue area copies the
        // row to the green area, and double-clicking it there applies the edited text.
        Essais.cliquer(b, s.txtAr_mix_, "[1]");
        Essais.doubleCliquer(b, s.txtAr_sujet_, "MODIFIERligne");
        s.txtAr_mix_.setText(s.txtAr_mix_.getText().replace("'Dupont'", "'Dubois'"));
        Essais.doubleCliquer(b, s.txtAr_mix_, "MODIFIERligne");
        assertTrue(s.txtAr_mix_.getText().contains("#\"NOM\" ='Dubois' \t#\"AGE\" ='42'"));
        Essais.cliquer(b, s.txtAr_mix_, "[2]");
        Essais.doubleCliquer(b, s.txtAr_sujet_, "SUPPRIMERligne");
        // The numbers are positions, so the next two inserts below show up as [2] and [3].
        assertFalse(s.txtAr_mix_.getText().contains("[2]"));

        // une apostrophe dans une valeur, une valeur vide : ajoutées, modifiées, supprimées telles quelles
        for (String ligne : new String[] {"NOM=D'Arc;AGE=19", "NOM=;AGE=3"}) {
            s.txtAr_sujet_.setText(bleu.replace("NOM=???\t;AGE=???\t", ligne));
            Essais.doubleCliquer(b, s.txtAr_sujet_, "AJOUTER");
        }
        assertTrue(s.txtAr_mix_.getText().endsWith("\n [2] \t#\"NOM\" ='D'Arc' \t#\"AGE\" ='19'\n [3] \t#\"NOM\" ='' \t#\"AGE\" ='3'"));
        Essais.cliquer(b, s.txtAr_mix_, "[2]");
        Essais.doubleCliquer(b, s.txtAr_sujet_, "MODIFIERligne");
        s.txtAr_mix_.setText(s.txtAr_mix_.getText().replace("'19'", "'20'"));
        Essais.doubleCliquer(b, s.txtAr_mix_, "MODIFIERligne");
        assertTrue(s.txtAr_mix_.getText().contains("#\"NOM\" ='D'Arc' \t#\"AGE\" ='20'"));
        Essais.cliquer(b, s.txtAr_mix_, "[3]"); // modifiée, la ligne passe en dernier
        Essais.doubleCliquer(b, s.txtAr_sujet_, "SUPPRIMERligne");
        assertFalse(s.txtAr_mix_.getText().contains("D'Arc"));
        assertTrue(s.txtAr_mix_.getText().contains("#\"NOM\" ='' \t#\"AGE\" ='3'"));

        Essais.doubleCliquer(b, s.txtAr_sujet_, "aideHSQLjaune");
        // The {executeQuery} entry of the HSQL help runs SELECT * FROM PERSONNE.
        Essais.doubleCliquer(b, s.txtAr_polutif_, "executeQuery");
        assertTrue(s.txtAr_mix_.getText().startsWith("résultats de la commande SQL :\nSELECT * FROM PERSONNE\n>>> \n [1] "));

        // From the blue area, {detruireTable} only asks for confirmation; the table is dropped
        // when the command is double-clicked in the yellow area.
        Essais.doubleCliquer(b, s.txtAr_sujet_, "detruireTable}(PERSONNE");
        assertTrue(s.txtAr_mix_.getText().startsWith("Confirmer la commande"));
        s.txtAr_polutif_.setText("{detruireTable}(PERSONNE) ");
        Essais.doubleCliquer(b, s.txtAr_polutif_, "detruireTable");
        assertEquals("destruction table :PERSONNE->Succès pour : DROP TABLE \"PERSONNE\"", s.txtAr_mix_.getText());

        // With chkb_m checked, reading loads the page about bases into the green area.
        s.c.chkb_m.setState(true);
        Essais.appuyer(s.btn_lire_);
        assertTrue(s.txtAr_mix_.getText().startsWith(" Les bases de Bdd_sc"));
        // les aides, et les gestes sur le fond gris qui font défiler les fichiers du jaune
        Essais.doubleCliquer(b, s.txtAr_sujet_, "CLICbiscornu");
        assertTrue(s.txtAr_mix_.getText().startsWith(" Les clics biscornus"));
        Essais.doubleCliquer(b, s.txtAr_sujet_, "clicsCOMBINES");
        assertTrue(s.txtAr_mix_.getText().startsWith(" Les clics combinés"));
        s.c.chkb_p.setState(true);
        // The first gesture goes straight right; the second goes down, right, then up-right. Each
        // loads a different file into the yellow area, recognised by its first line.
        geste(b, new int[][] {{300, 900}, {340, 900}, {380, 900}});
        assertTrue(s.txtAr_polutif_.getText().startsWith(" Créer une table"));
        geste(b, new int[][] {{300, 900}, {300, 940}, {340, 940}, {380, 900}});
        assertTrue(s.txtAr_polutif_.getText().startsWith(" HSQLDB 1.8 ici"));

        // The connection is closed before the window, so a later test does not find it still open.
        HSQLDBConnector.fermerConnection();
        Essais.fermer(b);
    }

    /** appuyer, glisser par les points, lâcher, sur le fond gris */
    private static void geste(Brouiller b_, int[][] points_) {
        // n is the last index: press at the first point, drag through each later one, release on
        // the last. A single point therefore gives a press and a release with no drag.
        int n = points_.length - 1;
        // The first registered listeners are called directly, so the gesture is handled before the
        // method returns.
        b_.getMouseListeners()[0].mousePressed(souris(b_, MouseEvent.MOUSE_PRESSED, points_[0]));
        for (int ii = 1; ii <= n; ii++) {
            b_.getMouseMotionListeners()[0].mouseDragged(souris(b_, MouseEvent.MOUSE_DRAGGED, points_[ii]));
        }
        b_.getMouseListeners()[0].mouseReleased(souris(b_, MouseEvent.MOUSE_RELEASED, points_[n]));
    }

    private static MouseEvent souris(Brouiller b_, int id_, int[] pt_) {
        // One click, button 1, no modifiers and time 0.
        return new MouseEvent(b_, id_, 0, 0, pt_[0], pt_[1], 1, false, MouseEvent.BUTTON1);
    }

    @Test
    public void deduireDeLitLesLignesSCRIPTde18() {
        // A table with no key gives a null clef, and its labels and types come out in column
        // order.
        TableDeBDD t = TableDeBDD.deduireDe("CREATE MEMORY TABLE PERSONNE(NOM VARCHAR(20),AGE INTEGER)");
        assertEquals("PERSONNE", t.nom);
        assertArrayEquals(new Object[] {"NOM", "AGE"}, t.labels.toArray());
        assertArrayEquals(new Object[] {"VARCHAR(20)", "INTEGER"}, t.types.toArray());
        assertNull(t.clef);
        t = TableDeBDD.deduireDe("CREATE MEMORY TABLE T(ID INTEGER NOT NULL PRIMARY KEY,X DATE)");
        // The key column's whole definition is kept as clef.
        assertEquals("ID INTEGER NOT NULL PRIMARY KEY", t.clef);
        // sur deux lignes, un type à deux arguments, une clef posée en contrainte de table
        t = TableDeBDD.deduireDe("CREATE MEMORY TABLE P(NOM VARCHAR(20) NOT NULL,\nPRIX DECIMAL(10,2),CONSTRAINT PK PRIMARY KEY(NOM))");
        assertArrayEquals(new Object[] {"NOM", "PRIX"}, t.labels.toArray());
        assertArrayEquals(new Object[] {"VARCHAR(20)", "DECIMAL(10,2)"}, t.types.toArray());
        assertEquals("CONSTRAINT PK PRIMARY KEY(NOM)", t.clef);
        // Lines that are not CREATE TABLE give null.
        assertNull(TableDeBDD.deduireDe("CREATE USER SA PASSWORD \"\""));
        assertNull(TableDeBDD.deduireDe("INSERT INTO PERSONNE VALUES('Dupont',42)"));
    }

    @Test
    public void lesCheminsDErreurDuConnecteur() {
        // Closed first, so no connection exists whatever ran before this test.
        HSQLDBConnector.fermerConnection();
        assertEquals("connexion inexistante !!", HSQLDBConnector.zyeuter()[0]);
        assertEquals("pas de connection BDD !", HSQLDBConnector.sqlExecuteQuery("SELECT 1")[1]);
        assertEquals("pas de connection BDD !", HSQLDBConnector.sqlExecuteUpdate("DELETE FROM T")[0]);
        assertEquals("pas de connection BDD !", HSQLDBConnector.sqlExecute("CHECKPOINT"));
        assertEquals("connection inexistante", HSQLDBConnector.afficherLignesDeTable(new TableDeBDD("T"))[0]);
        // A null table and a table whose name is unset each get their own "KO" answer.
        assertArrayEquals(new String[] {"KO", "pas de table !"}, HSQLDBConnector.insererLigneDansBDD(null, "A=1"));
        assertArrayEquals(new String[] {"KO", "pas de nom de table !"},
                HSQLDBConnector.insererLigneDansBDD(new TableDeBDD("T"), "A=1"));
        assertEquals("KO", HSQLDBConnector.modifierLigneDansBDD(null, "SET A=1", new String[0])[0]);
        assertEquals("KO", HSQLDBConnector.supprimerLigneDansBDD(null, new String[0])[0]);

        // With base "erreurs" open, a missing table or a bad statement is answered with an
        // exception message instead of an exception being thrown.
        HSQLDBConnector.getConnection("erreurs");
        assertTrue(((String) HSQLDBConnector.sqlExecuteQuery("SELECT * FROM ABSENTE")[1]).startsWith("exception Query !\n"));
        assertEquals("exception Update !\n", HSQLDBConnector.sqlExecuteUpdate("DELETE FROM ABSENTE")[0]);
        assertTrue(HSQLDBConnector.sqlExecute("N'IMPORTE QUOI").startsWith("exception execute !"));
        assertTrue(HSQLDBConnector.detruireTable("ABSENTE").startsWith("Exception"));
        HSQLDBConnector.fermerConnection();
    }
}
