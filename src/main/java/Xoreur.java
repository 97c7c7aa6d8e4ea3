import java.awt.Color;
import java.awt.Component;
import java.awt.TextArea;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.SortedMap;

/**
 * texte-1 XOR texte-2 (=mixage), caractère par caractère.
 * Le résultat est masqué (masque ET) et les caractères non imprimables
 * (< ' ') reçoivent un bit 'sacrifié' (masque OU), de 9 à 16 (11 par défaut).
 */
public class Xoreur extends Support {
    /**
     * The default is bit n° 11, the row {11, 1<<10, (1<<10)-1} of MASQUES. Rows are read by numBit
     * - 9, and each ET value is OU - 1, keeping only the bits below the sacrificed one. Example
     * for bit 11: OU 0x400, ET 0x3FF.
     */
    private int le_MASQUE_OU = 1 << 10; //  1024
    //attention ce masque est en réalité (masque OU) 0x400 = 1024...
    private static final int[][] MASQUES = {
        // en décimal...
        {9, (1 << 8), ((1 << 8) - 1)}, // (no bit, valeur masque_OU, valeur masque_ET)
        {10, (1 << 9), ((1 << 9) - 1)},
        {11, (1 << 10), ((1 << 10) - 1)},
        {12, (1 << 11), ((1 << 11) - 1)},
        {13, (1 << 12), ((1 << 12) - 1)},
        {14, (1 << 13), ((1 << 13) - 1)},
        {15, (1 << 14), ((1 << 14) - 1)},
        {16, (1 << 15), ((1 << 15) - 1)}
    };

    /** Xoreur(..)
     * reprend les composants et l'état du Support s_
     * @param s_
     */
    Xoreur(Support s_) {
        super(s_.lab_statut_, s_.btn_mix_, s_.txtAr_sujet_,
                s_.txtAr_polutif_, s_.txtAr_mix_, s_.tf,
                s_.btn_lire_, s_.btn_save_, s_.chx_police_, s_.chx_encodage_);

        this.c = s_.c;
        this.isStandalone_ = s_.isStandalone_;
        this.encodageCourant = s_.encodageCourant;
        this.titreAppli = s_.titreAppli;
        this.posTitreAppli_ = s_.posTitreAppli_;
        this.natio = new Support.Natio(s_.natio);
    }

    @Override
    void basculerSupport(Brouiller applette_) {
        // This order is needed: initialiser fills the charset choice and sets encodageCourant,
        // which changerLangage reads to add '_' to the file names.
        initCommun(applette_);
        initialiser(applette_);
        changerLangage(natio.langage, natio.pays, natio.bundle);
    }

    @Override
    void quitter() {
    };

    private void initialiser(Brouiller applette_) {
        titreAppli = new String[]{"BROUILLAMINEUR"};
        // Fewer than 3 items means the charset names have not been added yet.
        if (chx_encodage_.getItemCount() < 3) {
            choisirCharsets();
        }
    }

    /** sacrifierBit(..)
     * choisit le bit sacrifié (9 à 16) et donc les masques OU et ET
     *
     * @param params_ le n° du bit
     */
    private final void sacrifierBit(String params_) {
        // A non-numeric params_ makes parseInt throw NumberFormatException, which is not caught
        // here.
        int numBit = Integer.parseInt(params_);
        if (numBit < 9 || numBit > 16) {
            lab_statut_.setText("le n° du bit sacrifié ne peut être :" + numBit);
        } else {
            // Checks that the row found by numBit - 9 really is that bit's row.
            if (MASQUES[numBit - 9][0] != numBit) {
                lab_statut_.setText("fix the bug in sacrifierBit(..) !!");
                return;
            } else {
                le_MASQUE_OU = MASQUES[numBit - 9][1];
                // The ET mask shown is OU - 1, the same value traiterBoutonAppli computes.
                lab_statut_.setText("bit sacrifié = " + params_
                        + " (masque_OU=" + Integer.toString(le_MASQUE_OU, 16).toUpperCase()
                        + " ; masque_ET=" + Integer.toString(le_MASQUE_OU - 1, 16).toUpperCase() + ")");
            }
        }
    }

    /** copierMixDans(..)
     * @param params_ "bleu" ou "jaune"
     */
    final void copierMixDans(String params_) {
        String resMix = txtAr_mix_.getText();
        int i_fres = resMix.indexOf("\n"); // la 1ère ligne du resultat
        if (i_fres < 0) {
            return;
        }
        // The first line is kept with its '\n'. The raw mix never holds a character below ' ', so
        // this '\n' is the one traiterBoutonAppli adds after it, and the whole raw mix is copied.
        resMix = resMix.substring(0, i_fres + 1);
        // Case is ignored here, and any other params_ copies nothing.
        if (params_.compareToIgnoreCase(Internat.I0_BLEU) == 0) {
            // on copie en tête du sujet...
            txtAr_sujet_.insert(resMix, 0);
        } else if (params_.compareToIgnoreCase(Internat.I0_JAUNE) == 0) {
            // on copie en tête du polutif...
            txtAr_polutif_.insert(resMix, 0);
        }
        return;
    }

    /** choisirCharsets
     * - on explore la machine hote de l'applette à la recherche des 'charsets'
     * et on choisit UTF-16 s'il existe
     * @return l'explication, puis la liste des charsets, ou null
     */
    private final String choisirCharsets() {
        String scs = " Charsets :\n";
        scs += "ce mixage de textes sacrifie un bit du 'Charset' courant (";
        scs += encodageCourant;
        scs += ")\n\t  {sacrifierBit}(11) -n° 9 à 16 -"; // le defaut
        scs += "\n________________________\n";
        String[] sret = explorerCharsets(this);
        if (sret == null || sret[1] == null) {
            return null;
        }
        // sret[1] is the index of UTF-16 in Charset.availableCharsets(), or "-1" when it is
        // absent.
        int ix_16 = Integer.parseInt(sret[1]); //--> <0 si pas trouvé
        le_MASQUE_OU = 1 << 10; // par défaut
        if (chx_encodage_ != null) {
            if (ix_16 < 0) {
                encodageCourant = null;
                chx_encodage_.select(0);
            } else {
                encodageCourant = "UTF-16";
                // The +1 is needed because item 0 of the choice comes before the charset names;
                // charset ii is item ii+1.
                chx_encodage_.select(ix_16 + 1);
                le_MASQUE_OU = 1 << 10; // par défaut, en UTF-16
            }
        }
        return scs + sret[0];
    }

    static final String[] explorerCharsets(Support s_) {
        String[] scs = new String[2];
        scs[0] = "";
        s_.encodageCourant = null;
        s_.chx_encodage_.select(0);
        SortedMap sm = Charset.availableCharsets();
        Object[] objs = sm.entrySet().toArray();
        int ix_16 = -1;
        for (int ii = 0; ii < objs.length; ii++) {
            Object obj = objs[ii];
            String designation = obj.toString();
            scs[0] += designation + "\n";

            // Each entry prints as name=charset (Map.Entry.toString), and only the name is kept.
            int ii_n = designation.indexOf("="); // on ne garde que le nom du charset
            if (s_.chx_encodage_ != null && ii_n > 0) {
                String senc = designation.substring(0, ii_n);
                // If item ii+1 is already present, an earlier call added it, so the list is not
                // filled twice.
                if (s_.chx_encodage_.getItemCount() <= ii + 1) { // pas encore dans le choix
                    s_.chx_encodage_.add(senc);
                }
                if (ix_16 < 0 && senc.compareTo("UTF-16") == 0) {
                    ix_16 = ii; // on sera donc decalé dans le choix 
                }
                s_.encodageCourant = "UTF-16";
                s_.chx_encodage_.select(ix_16 + 1);
            }
        }
        scs[1] = ix_16 + "";
        return scs;
    }

    static String lireFichier(Support suppo_, String nomFic) {
        BufferedReader bR = null;
        String stLue = "";
        try {
            if (suppo_.isStandalone_) {
                File leFi = new File(nomFic);
                Reader inB;
                // With no encoding chosen, the platform default charset is used.
                if (suppo_.encodageCourant == null) {
                    inB = new InputStreamReader(new FileInputStream(leFi));
                } else {
                    inB = new InputStreamReader(new FileInputStream(leFi),
                            suppo_.encodageCourant);
                }
                bR = new BufferedReader(inB);
            } else {
                // programme web    
                bR = lireURL(suppo_, nomFic);
            }
            if (bR == null) {
                // Failures are returned as text starting with "#~!#:\t" rather than thrown, so
                // callers have to look for this prefix.
                stLue = "#~!#:\téchec en lecture de " + nomFic;
                suppo_.lab_statut_.setText(stLue);
                return stLue;
            }
            String llu;
            do {
                llu = bR.readLine();
                if (llu != null) {
                    // readLine drops "\n" or "\r\n", and every line, the last one included, ends
                    // with "\n" here.
                    stLue += llu + "\n";
                }
            } while (llu != null);
        } catch (SecurityException s_e) {
            stLue = "#~!#:\tProblème lireFichier= SecurityException";
            suppo_.lab_statut_.setText(stLue);
        } catch (IOException ioe) {
            stLue = "#~!#:\tProblème lireFichier= IOException";
            suppo_.lab_statut_.setText(stLue);
        }
        // The reader is closed after success and after a caught exception alike. A failing close
        // replaces the text read with an error message.
        try {
            if (bR != null) {
                bR.close();
            }
        } catch (IOException ioe) {
            stLue = "#~!#:\tProblème lireLichier= close ";
            suppo_.lab_statut_.setText(stLue);
        }
        return stLue;
    }

    static BufferedReader lireURL(Support suppo_, String arg) {
        URL leURL = Brouiller.getURL(arg, suppo_.txtAr_mix_);
        InputStream ist = null; // open a url connection
        if (leURL != null) {
            try {
                ist = leURL.openStream();
            } catch (IOException e) {
                // On failure the message goes to the mix area, not to the status label, and null
                // is returned.
                suppo_.txtAr_mix_.setText("#~!#:\tProblème lireURL avec "
                        + arg + "/topenStream");
                return null;
            }
        }
        if (ist != null) {
            // Charset.forName throws an unchecked exception for an unknown name, and it is not
            // caught here.
            InputStreamReader istr = new InputStreamReader(ist, suppo_.encodageCourant == null
                    ? Charset.defaultCharset() : Charset.forName(suppo_.encodageCourant));
            return new BufferedReader(istr);
        } else {
            return null;
        }
    }

    /**
     * ecrireURL(..) ouvre un flux d'écriture sur le fichier arg
     *
     * @param arg
     * @return le flux, ou null
     */
    public BufferedWriter ecrireURL(String arg) {
        try {
            Writer outB;
            if (encodageCourant != null) {
                // arg is opened as a local path by FileOutputStream. An unsupported encoding name
                // is an IOException here, so the method returns null.
                outB = new OutputStreamWriter(new FileOutputStream(arg), encodageCourant);
            } else {
                outB = new OutputStreamWriter(new FileOutputStream(arg));
            }
            return new BufferedWriter(outB);
        } catch (IOException ioe) {
            lab_statut_.setText("Problème IOException ecrireURL : " + arg);
            return null;
        }
    }

    /** ecrireFichier(..)
     *  renvoie le nombre de lignes écrites si OK
     * @param nomFic nom du fichier (ou URL)
     * @param contenu_ à 'ecrire '  ('\n' comme ligne terminator)
     * @return le nombre de lignes écrites (ou null)
     */
    String ecrireFichier(String nomFic, String contenu_) {
        if (nomFic == null) {
            lab_statut_.setText("écrire dans fichier null ?");
            return null;
        }
        if (nomFic.length() < 1) {
            lab_statut_.setText("écrire dans fichier '' ?");
            return null;
        }
        String retour = "OK";
        BufferedWriter bW = null;
        try {
            File leFi = new File(nomFic);
            if (isStandalone_) {
                Writer outB;
                if (encodageCourant != null) {
                    outB = new OutputStreamWriter(new FileOutputStream(leFi), encodageCourant);
                } else {
                    outB = new OutputStreamWriter(new FileOutputStream(leFi));
                }
                bW = new BufferedWriter(outB);
            } else {
                // programme web    
                bW = ecrireURL(nomFic);
            }
            if (bW == null) {
                lab_statut_.setText("échec en écriture de " + nomFic);
                return null;
            }
            // split drops trailing empty strings: "a\nb\n\n" writes "a\nb\n" and counts 2 lines.
            // Empty content still writes one "\n" and counts 1.
            String[] tbctn = contenu_.split("\n");
            retour += (" (" + tbctn.length + " lignes)");
            for (int ii = 0; ii < tbctn.length; ii++) {
                String ctn = tbctn[ii];
                bW.write(ctn + "\n");
                // Flushing after each line puts the lines written before an IOException into the
                // file.
                bW.flush();
            }
        } catch (SecurityException s_e) {
            lab_statut_.setText("écrit KO = SecurityException :"
                    + s_e.getMessage());
            txtAr_mix_.setText(txtAr_mix_.getText() + s_e.getMessage());
            return null;
        } catch (IOException ioe) {
            lab_statut_.setText("Problème en écriture = IOException :"
                    + nomFic);
            try {
                if (bW != null) {
                    bW.close();
                }
            } catch (IOException ioe2) {
            }
            return null;
        }
        try {
            bW.close();
        } catch (IOException ioe) {
            lab_statut_.setText("Problème en écriture = close:" + nomFic);
        }

        return retour;
    }

    /** changerLangage(..)
     * refait les textes, les labels et les noms de fichiers
     *
     * @param langage_ ("fr": Français, "en": English)
     * @param pays_ (langage "fr": "FR", "BE", "CH" ; en: "US")
     * @param bundle_ nom du fichier de ressources
     */
    @Override
    final void changerLangage(String langage_, String pays_, String bundle_) {
        Suppo_0.changerLangage0(langage_, pays_, bundle_, this);
        txtAr_sujet_.setText(natio.messages.getString(Internat.I_SUJET));
        txtAr_polutif_.setText(natio.messages.getString(Internat.I_POLUTIF));
        btn_mix_.setLabel(natio.messages.getString(Internat.I_MIXER));
        // les noms de fichiers
        String snam = natio.messages.getString(Internat.I_FIC_1);
        // When an encoding is chosen, the standalone file names get a trailing '_'.
        if (isStandalone_ && encodageCourant != null) {
            snam += "_";
        }
        tf.txtF_1.setText(snam);

        snam = natio.messages.getString(Internat.I_FIC_2);
        if (isStandalone_ && encodageCourant != null) {
            snam += "_";
        }
        tf.txtF_2.setText(snam);
        tf.txtF_mix.setText(natio.messages.getString(Internat.I_FIC_MIX));
        lab_statut_.setText(natio.messages.getString(Internat.I_MIX_2_EN_1));
    }

    /**
     * la ligne de commandes affichée sous le résultat du mixage
     */
    private final String commandesDuResultatBrouille() {
        // Gives " {I0_COPYavant}(I0_BLEU)(I0_JAUNE)- {I0_EFFACER}(I0_BLEU)(I0_JAUNE)(I0_VERT)"
        // with the Internat values, ending with '\n'.
        String bj = "}(" + Internat.I0_BLEU + ")(" + Internat.I0_JAUNE + ")";
        return " {" + Internat.I0_COPYavant + bj + "- {" + Internat.I0_EFFACER + bj + "(" + Internat.I0_VERT + ")\n";
    }

    @Override
    void traiterBoutonAppli() {
        String stsuj = txtAr_sujet_.getText();
        String stpol = txtAr_polutif_.getText();
        char[] tch_suj = stsuj.toCharArray();
        char[] tch_pol = stpol.toCharArray();
        // The mix is as long as the shorter text, and the rest of the longer one is ignored.
        int lmin = Math.min(tch_suj.length, tch_pol.length);
        char[] tch_mix = new char[lmin];

        // The ET mask is recomputed on each run from the current sacrificed bit.
        int le_MASQUE_ET = le_MASQUE_OU - 1;
        for (int ii = 0; ii < lmin; ii++) {
            // on agit ici sur les ordinaux de int, mais les caractères
            // sont (possiblement) convertis lors de l'écriture (ici l'affichage)
            // qui elle-même dépend du choix d'encodage
            int iS = tch_suj[ii];
            int iP = tch_pol[ii];
            int iM = iS ^ iP; // en realité le boulot est ici !!
            // Bits from the sacrificed one upward are dropped from the XOR.
            char cnv = (char) (iM & le_MASQUE_ET);
            // Control values get the sacrificed bit, so the raw mix never holds a character below
            // ' '. Example with the default bit: 'A'^'B' = 0x03 becomes 0x403, equal characters
            // give 0x400, and 'a'^'B' = 0x23 stays '#'.
            if (cnv < ' ') {
                cnv = (char) (cnv | le_MASQUE_OU);
            }
            tch_mix[ii] = cnv;
        }

        String smix = String.valueOf(tch_mix);
        // With the default bit, \n (0x0A) and \r (0x0D) come out as 0x40A and 0x40D. This second
        // copy turns them back into line breaks, but other sacrificed bits leave them as they are.
        String sres = smix.replaceAll("\u040a", "\n").replaceAll("\u040d", "\r");
        txtAr_mix_.setText(smix + "\n" + "_________"
                + commandesDuResultatBrouille() + sres);
        btn_mix_.setBackground(Color.green);
        btn_mix_.getParent().validate();
    }

    @Override
    boolean txtAr__traiterClics(MouseEvent evt_,
            TextArea txtAr_, String couleur_,
            String sequenceBiscornue_) {
        return false;
    }

    /**
     * gererDesCommandes
     *
     * @param scmd_ une commande exécutable dans l'environnement
     * @param params_ les parametres de cette commande (typ. "()")
     * @param couleur_ "R", "V", "B" ou ""
     * @return true si on doit reactualiser l'écran (.validate())
     */
    @Override
    boolean gererDesCommandes(String scmd_, String params_, String couleur_) {
        boolean doValidate = false;
        // Command names are matched exactly, case included. Only "Charsets" and an unknown command
        // ask for a validate.
        if (scmd_.compareTo("Charsets") == 0) {
            String scs = choisirCharsets();
            txtAr_mix_.setText(scs);
            doValidate = true;
        } else if (scmd_.compareTo(Internat.I0_COPYavant) == 0) {
            copierMixDans(params_);
        } else if (scmd_.compareTo("sacrifierBit") == 0) {
            sacrifierBit(params_);
        } else {
            lab_statut_.setText("commande :{" + scmd_ + "} inconnue !");
            doValidate = true;
        }
        return doValidate;
    }

    @Override
    void gererClicBiscornu(MouseEvent evt_, String seqBisc_,
            MouseEvent premEvt_, String codeClick_) {
        return;
    }

    @Override
    void helpComponent(Component cmpnt_) {
        Suppo_0.helpComponent0(cmpnt_, this);
        if (chx_encodage_ != null) {
            if (cmpnt_.equals(chx_encodage_)) {
                txtAr_mix_.setText("Ce 'choix' (" + chx_encodage_.getName()
                        + ") permet de changer l'encodage pour la lecture et l'écriture des fichiers ...");
            }
        }
    }

    @Override
    void helpAppli(MouseEvent evt_) {
        Suppo_0.gererAide(natio.messages, txtAr_mix_);
    }
}
