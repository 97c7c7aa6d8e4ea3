/*
 * Shared base for the application's interchangeable supports. It keeps the text areas, buttons,
 * file-name fields, checkboxes and choices given to its constructor, lays them out, and wires one
 * action listener to the mix, read and save buttons. Button events reach fctActionPerformed, which
 * either calls traiterBoutonAppli or reads or writes the file tied to the selected checkbox.
 * Double-clicked {command} text goes through txtAr__mouseClicked to gererCommande, and commands it
 * does not match fall to the subclass's gererDesCommandes. The fields c and natio are not set by
 * the constructor, so they must be assigned before layout, initCommun or command handling use
 * them.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.ResourceBundle;

/*
   classe contenant les methodes communes a Baratineur et xorreur
 */
public abstract class Support {



    /**
     * Components shared with the subclasses, taken from the constructor arguments; they are the
     * three edit areas, the status line and the mix button.
     */
    Label lab_statut_ ;
    TextArea txtAr_sujet_ ;
    TextArea txtAr_polutif_ ;
    TextArea txtAr_mix_ ;
    Button btn_mix_ ;


    /**
     * Holds the three file-name fields: txtF_1 pairs with txtAr_sujet_, txtF_2 with txtAr_polutif_
     * and txtF_mix with txtAr_mix_ when reading and saving in fctActionPerformed.
     */
    class NomsF
    {
        TextField txtF_1 = new TextField();
        TextField txtF_2 = new TextField();
        TextField txtF_mix  = new TextField();
    }

    NomsF tf ;

    /**
     * Holds the three radio checkboxes that pick which area and name field read and save act on:
     * chkb_s for the sujet pair, chkb_p for the polutif pair and chkb_m for the mix pair.
     */
    final class Cochage
    {
        private  final CheckboxGroup chkbG1 = new CheckboxGroup();
        final Checkbox chkb_s = new Checkbox() ;
        final Checkbox chkb_p = new Checkbox();
        final Checkbox chkb_m = new Checkbox();

        /**
         * Putting all three in one CheckboxGroup lets at most one be on at a time;
         * fctActionPerformed relies on this and falls through to the chkb_m pair when neither of
         * the other two is on.
         */
        Cochage ()
        {
            chkb_s.setCheckboxGroup(chkbG1);
            chkb_p.setCheckboxGroup(chkbG1);
            chkb_m.setCheckboxGroup(chkbG1);
        }

    }

    /**
     * Not set by the constructor; readapter, initCommun and every read or save dereference it, so
     * it must be assigned first.
     */
    Cochage c ;


    
    Button btn_lire_ ;
    Button btn_save_ ;
    Choice chx_police_ ;
    Choice chx_encodage_ ;
    /**
     * Updated only when a non-first entry of chx_encodage_ is chosen; until then it keeps its
     * earlier value, which starts as null.
     */
    String encodageCourant ;

    String titreAppli []   = {"BROUILLAMINEUR"} ;
    /**
     * Recomputed by readapter so that x is half the width minus 50.
     */
    Point posTitreAppli_ = new Point(100, 11);

    /**
     * Only stores references: no component is added to a container and no listener is registered
     * until initCommun runs.
     */
    Support ( Label lab_statut,Button btn_mix ,TextArea txtAr_sujet, TextArea txtAr_polutif, TextArea txtAr_mix,
              NomsF tf,
              Button btn_lire, Button btn_save,
              Choice chx_police, Choice chx_encodage)
    {
        lab_statut_=lab_statut ;
        btn_mix_ = btn_mix ;
        txtAr_sujet_ = txtAr_sujet ;
        txtAr_polutif_ = txtAr_polutif ;
        txtAr_mix_ = txtAr_mix ;
        this.tf=tf ;
        btn_lire_=btn_lire ;
        btn_save_=btn_save ;
        chx_police_=chx_police ;
        chx_encodage_=chx_encodage ;

    }

    abstract void basculerSupport(Brouiller applette) ;
    abstract void quitter() ;

    /**
     * Receives a language code, a country code and a bundle name, as in the language commands of
     * gererCommande.
     */
    abstract void changerLangage(String langage, String pays, String nomProperties) ;
    /**
     * Called when btn_mix_ fires.
     */
    abstract void traiterBoutonAppli() ;

    /**
     * Current language settings. The defaults are en, US and the matching bundle name. The copy
     * constructor copies references, so the copy shares the same ResourceBundle.
     */
    final class Natio
    {
        ResourceBundle messages ;
        String  langage = "en"; //! = en_US suppose
        String  pays    = "US";
        String  bundle  =  "MeBundle_en_US" ;

        Natio (){}
        Natio (Natio nat_)
        {
            messages = nat_.messages ;
            langage = nat_.langage ;
            pays = nat_.pays ;
            bundle = nat_.bundle ;
        }

    }

    /**
     * Not set here. gererCommande reads natio.messages for any command not matched by an earlier
     * branch, so natio and its messages must be non-null by then.
     */
    Natio natio ;

    /**
     * Chooses the size used by the readapter command: the screen size when true,
     * Brouiller.getDim() otherwise.
     */
    boolean isStandalone_=false ;
    abstract void helpComponent (Component composant) ;
    abstract void helpAppli (MouseEvent evt) ;

    /**
     * Lays out every control inside a frame inset 20 pixels left and 15 pixels top, using position
     * and size strings interpreted by Cadreur, some relative to the frame and some to portions cut
     * from it by getPortion.
     */
    final void readapter (int largeur_,int hauteur_)
    {
        posTitreAppli_ = new Point (largeur_/2 - 50, 11);
        // Frame height loses 15 for the top and 10 more. With 800 by 600 this gives
        // Rectangle(20,15,780,575) and puts the title at (350,11).
        Cadreur cadreur = new Cadreur (new Rectangle(20,15,largeur_ - 20,hauteur_ - 15 - 10),
                                       "5%","6%") ;
        Rectangle rect = cadreur.getRectParMots("dim=50%,40%");
        txtAr_sujet_.setBounds(rect);

        rect = cadreur.getRectParMots("pos=+52%,+0;dim=50%,40%");
        txtAr_polutif_.setBounds(rect);
        //==============================
        Cadreur cadreur1 = cadreur.getPortion("pos=+0,+41%;dim=100%,8%");
        btn_mix_.setBounds(cadreur1.getRectParMots("pos=+40%+10,+0;dimMin=90,10;dim=19%,36"));
        tf.txtF_1.setBounds(cadreur1.getRectParMots("pos=+0,+5;dim=33%,30"));
        tf.txtF_2.setBounds(cadreur1.getRectParMots("pos=+62%,+5;dim=33%,30"));

        c.chkb_s.setBounds(cadreur1.getRectParMots("pos=+34%,+7;dim=47,24"));
        c.chkb_p.setBounds(cadreur1.getRectParMots("pos=+96%,+7;dim=47,24"));

        txtAr_mix_.setBounds(cadreur.getRectParMots("pos=+0,+49%;dimMin=160,50;dim=+80%,42%")) ;
        //==============================
        cadreur1 = cadreur.getPortion("pos=+81%,+49%;dim=19%,42%");

        tf.txtF_mix.setBounds(cadreur1.getRectParMots("pos=+5,+75%;dim=158,30"));
        // Built from txtF_mix's coordinates just set, 100 to the right and 30 down, so txtF_mix
        // must be laid out before this line.
        c.chkb_m.setBounds(cadreur1.getRectParMots("pos="+(tf.txtF_mix.getX()+100)+","+(tf.txtF_mix.getY()+30)+";dim=47,24"));

        btn_lire_.setBounds(cadreur1.getRectParMots("pos=+1%,+33%;dim=140,25"));
        // Placed 35 pixels above btn_lire_, which therefore has to be positioned first.
        btn_save_.setBounds(cadreur1.getRectParMots("pos="+btn_lire_.getX()+","+(btn_lire_.getY()-35)+";dim=140,25"));
        // M.a.J. position choix

        chx_police_.setBounds( cadreur1.getRectParMots("pos=+9,+4%;dim=150,25")) ;
        chx_encodage_.setBounds( cadreur1.getRectParMots("pos=+9,+33%+30;dim=150,25")) ;


        lab_statut_.setBounds(cadreur.getRectParMots("pos=+30,+92%;dimMin=300,12;dim=90%,7%"));

    }

    /**
     * Dispatches on the event source. For a read, the selected checkbox turns blue, the others
     * gray, and montrerFichier loads that pair's file. For a save, the selected checkbox turns
     * red, and ecrireFichier writes that pair's area text under that pair's field name. A non-null
     * result counts as success and turns the save button green.
     */
    private void fctActionPerformed (ActionEvent e) {
        if (e.getSource().equals(btn_mix_))
        {
            traiterBoutonAppli() ;              // m.a.J . abstract (deport dans sous classe)
        }
        else if( e.getSource().equals(btn_lire_))
        {
            // lire
            if( c.chkb_s.getState() )
            {
                c.chkb_s.setBackground(Color.blue);
                c.chkb_p.setBackground(Color.gray);
                c.chkb_m.setBackground(Color.gray);
                montrerFichier(tf.txtF_1, txtAr_sujet_);
            }

            else if(c.chkb_p.getState() )
            {
                c.chkb_p.setBackground(Color.blue);
                c.chkb_s.setBackground(Color.gray);
                c.chkb_m.setBackground(Color.gray);
                montrerFichier(tf.txtF_2, txtAr_polutif_);
            }
            else {
                // 3 choix exclusifs
                c.chkb_m.setBackground(Color.blue);
                c.chkb_p.setBackground(Color.gray);
                c.chkb_s.setBackground(Color.gray);
                montrerFichier(tf.txtF_mix, txtAr_mix_);
            }

        }
        else if( e.getSource().equals(btn_save_))
        {
            // ecrire
            Xoreur horreur ;
            // The exact runtime class name is compared, so only an object whose class is precisely
            // Xoreur writes through itself; any other support, subclasses included, builds a new
            // Xoreur from this.
            if (getClass().getName().equals("Xoreur"))
            {
                horreur =(Xoreur) this ;
            }
            else
            {
                horreur = new Xoreur(this);
            }
            if( c.chkb_s.getState() )
            {
                c.chkb_s.setBackground(Color.red);
                c.chkb_p.setBackground(Color.gray);
                c.chkb_m.setBackground(Color.gray);
                String nom_ecriture = tf.txtF_1.getText() ;
                String s_ecr = horreur.ecrireFichier(nom_ecriture, txtAr_sujet_.getText());
                if (s_ecr != null)
                {
                    lab_statut_.setText("OK ! écrit dans / saved in : "+nom_ecriture );
                    btn_save_.setBackground(Color.GREEN);
                    btn_lire_.setBackground(Color.lightGray);
                }
                else
                {
                    btn_save_.setBackground(Color.white);
                }

            }
            else if (c.chkb_p.getState() )

            {
                c.chkb_p.setBackground(Color.red);
                c.chkb_s.setBackground(Color.gray);
                c.chkb_m.setBackground(Color.gray);
                String nom_ecriture = tf.txtF_2.getText() ;
                String s_ecr = horreur.ecrireFichier(nom_ecriture, txtAr_polutif_.getText()) ;
                if (s_ecr != null)
                {
                    lab_statut_.setText("OK ! écrit dans / saved in : "+nom_ecriture );
                    btn_save_.setBackground(Color.GREEN);
                    btn_lire_.setBackground(Color.lightGray);
                }
                else
                {
                    btn_save_.setBackground(Color.white);
                }
            }
            else {
                c.chkb_m.setBackground(Color.red);
                c.chkb_p.setBackground(Color.gray);
                c.chkb_s.setBackground(Color.gray);
                String nom_ecriture = tf.txtF_mix.getText() ;
                String s_ecr = horreur.ecrireFichier(nom_ecriture , txtAr_mix_.getText()) ;
                if (s_ecr != null)
                {
                    // Only the mix save also shows the string returned by ecrireFichier.
                    lab_statut_.setText("OK ! écrit dans / saved in : "+nom_ecriture + "  "+ s_ecr);
                    btn_save_.setBackground(Color.GREEN);
                    btn_lire_.setBackground(Color.lightGray);
                }
                else
                {
                    btn_save_.setBackground(Color.white);
                }
            }



        }


    }

    /**
     * Names the mix area and status label. It styles the choices and the file controls and adds
     * them to applette_ only when they are not already its children, so calling it again with the
     * same components neither re-adds nor restyles them. It then rebinds the three buttons to this
     * instance.
     */
    void initCommun(Brouiller applette_)
    {

        txtAr_mix_.setName("AREAinfos");
        lab_statut_.setName("STATUS");
        // composants pas encore ajoutés à l'applette
        if (chx_police_.getParent() != applette_)
        {
            chx_police_.setBackground(Color.gray);
            chx_police_.setForeground(new Color(190, 190, 190));
            chx_police_.setLocale(Locale.getDefault());
            // One adapter instance serves both choices.
            Brouiller_itemAdapter bia = new Brouiller_itemAdapter(applette_) ;
            chx_police_.addItemListener(bia);
            applette_.add(chx_police_, null);
            chx_encodage_.setBackground(Color.gray);
            chx_encodage_.setForeground(new Color(190, 190, 190));
            chx_encodage_.setLocale(Locale.getDefault());
            chx_encodage_.addItemListener(bia);
            applette_.add(chx_encodage_, null);
        }
        if (tf.txtF_1.getParent() != applette_)
        {
            tf.txtF_1.setBackground(Color.cyan);
            tf.txtF_2.setBackground(Color.yellow);
            tf.txtF_mix.setBackground(Color.GREEN);
            c.chkb_s.setLabel("R/W");
            c.chkb_p.setLabel("R/W");
            c.chkb_m.setLabel("R/W");
            // The sujet pair starts selected, so read and save target txtAr_sujet_ by default.
            c.chkb_s.setState(true);

            btn_lire_.setBackground(Color.lightGray);
            btn_lire_.setFont(new Font(Font.DIALOG, Font.BOLD, 14));
            btn_lire_.setForeground(new Color(0, 0, 232));
            btn_save_.setFont(new Font(Font.DIALOG, Font.BOLD, 14));
            btn_save_.setForeground(Color.red);
            btn_save_.setBackground(Color.LIGHT_GRAY);

            applette_.add(tf.txtF_1, null);
            applette_.add(c.chkb_s, null);
            applette_.add(tf.txtF_2, null);
            applette_.add(c.chkb_p, null);
            applette_.add(btn_lire_, null);
            applette_.add(c.chkb_m, null);
            applette_.add(tf.txtF_mix, null);

            applette_.add(btn_save_, null);

        }

        // retirer l'ancien écouteur commun
        ActionListener tb_al[] = btn_mix_.getActionListeners();
        // When btn_mix_ has exactly one listener, that listener is taken to be the one shared by
        // the three buttons and is removed from each. With zero or several listeners nothing is
        // removed.
        if (tb_al.length == 1)
        {
            btn_mix_.removeActionListener(tb_al[0]);
            btn_lire_.removeActionListener(tb_al[0]);
            btn_save_.removeActionListener(tb_al[0]);
        }
        // The new listener captures this support, so button events reach the most recently
        // initialised support.
        ActionListener actListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                fctActionPerformed(e);
            }
        };
        btn_mix_.addActionListener(actListener);
        btn_lire_.addActionListener(actListener);
        btn_save_.addActionListener(actListener);

    }

    /////******* ici  gestion des choix de police et d'encodage
    boolean choix_itemStateChanged(ItemEvent e) {

        // Returns true only when the font choice is the source; an encoding change returns false.
        boolean doValidate = false ;


        if (e.getSource().equals(chx_police_))
        {

            String selItem = chx_police_.getSelectedItem();
            // The chosen family is applied at plain style, size 18, to the status label only.
            Font police = new Font(selItem, Font.PLAIN, 18);
            lab_statut_.setFont(police);
            lab_statut_.validate();
            lab_statut_.setText("fonte =" + selItem);
            txtAr_mix_.transferFocus();

            doValidate = true ;

        }
        else if (e.getSource().equals(chx_encodage_))
        {
            // pas la premiere ligne, vide
            if(chx_encodage_.getSelectedIndex() > 0)
            {
                if (chx_encodage_.getSelectedIndex() == 0)
                {
                    encodageCourant = null ;
                }
                else {
                    // Choosing the first, empty entry changes nothing; any other entry's text
                    // becomes encodageCourant and is echoed on the status line.
                    encodageCourant = chx_encodage_.getSelectedItem();
                }
                lab_statut_.setText("encodage =" +encodageCourant );
            }

        }
        return doValidate ;

    }

    //
    //     clics sur TxtAr !
    //

    abstract boolean txtAr__traiterClics
    (MouseEvent evt, TextArea txtAr_, String couleur, String sequenceBiscornue_
    ) ;

    /**
     * The click code "GG" means a double click and triggers command parsing; any other code is
     * reported on the status line and passed to txtAr__traiterClics, whose result is returned.
     */
    final boolean txtAr__mouseClicked(MouseEvent evt_, String codClik_,
                                    TextArea txtAr_,String couleur_,
                                      String sequenceBiscornue_
                                    )
    {
        boolean doValidate = false ;
        //

        {

         // traiter double click  de cmde
            boolean double_ = (codClik_.compareTo("GG")==0) ;
            if (double_)
            {
                String scmd = null;
                String params = null;

                String selt = txtAr_.getSelectedText().trim() ;
                int ider = selt.length() - 1 ;
                String  artxt = txtAr_.getText() ;
                int isuiv = txtAr_.getSelectionEnd() ;
                int imax = artxt.length();

                // A trimmed selection of at least three characters wrapped in braces gives the
                // command inside. For example, selecting "{english}" at 0 to 9 gives scmd
                // "english" and moves isuiv back to 8, the closing brace.
                if (ider > 1 && selt.charAt(0) == '{' && selt.charAt(ider) == '}')
                {
                    scmd = selt.substring(1, ider);
                    isuiv -= 1 ;
                }
                else
                {
                    // commande selectionnee sans ses accolades
                    int iprec =txtAr_.getSelectionStart() -1 ;
                    // Otherwise the characters just before and just after the selection must be
                    // braces. For example, selecting "english" at 1 to 8 in "{english}" finds '{'
                    // at 0 and '}' at 8.
                    if ((iprec >= 0) &&
                        (isuiv > 1) &&
                        (isuiv < imax)
                       )
                    {
                        if (artxt.charAt(iprec) == '{' &&
                            artxt.charAt(isuiv) == '}')
                        {
                            scmd = selt   ;
                        }
                    }
                }

                if (scmd != null)
                {
                    // Parameters are read only when at least four characters follow the closing
                    // brace and the next one is '('. For example, in "{WELCOME}(a.txt)" isuiv
                    // moves from 8 to 9 and "(a.txt)" goes to extraireParam; a non-null result is
                    // trimmed.
                    if (isuiv + 3 < imax)
                    {
                        if (artxt.charAt(isuiv + 1) == '(')
                        {
                            isuiv += 1;
                            params = Util1.extraireParam('(', ')', artxt.substring(isuiv));
                            if (params != null)
                            {
                                params = params.trim();
                            }
                        }
                    }
                    doValidate = gererCommande(scmd, params, couleur_) ;
                }
                else
                {
                    lab_statut_.setText("Double click dans cadre " + couleur_ + ": '" + selt + "' non {commande} !");
                }
            }
            else
            {
                // " tordu " is inserted when the code is not exactly G or D; the odd sequence is
                // appended when present.
                lab_statut_.setText("click" +
                    (codClik_.matches("[GD]") ? " ":" tordu ") +
                                codClik_ + " dans cadre " + couleur_ +
                                (sequenceBiscornue_ == null ? "" : "  ;"+sequenceBiscornue_ ));
                // deporter ces cas ici dans la sous classe

                doValidate = txtAr__traiterClics(evt_,txtAr_,couleur_,sequenceBiscornue_);

            }

        }
        return doValidate ;
    }

    /**
     * Showing the save button is refused, with a status message, while the read button is hidden;
     * hiding it always succeeds.
     */
    final void permettreEcriture(boolean oui_)
    {
        if (oui_ && (! btn_lire_.isVisible()))
        {
            lab_statut_.setText("écriture sans lecture interdit ici !");
            return ;
        }
        btn_save_.setVisible(oui_) ;
    }


    /**
     * Shows or hides the read button, all three checkboxes and all three name fields together; it
     * never touches the save button.
     */
    private final void permettreLecture(boolean oui_)
    {
        btn_lire_.setVisible(oui_) ;
        c.chkb_s.setVisible(oui_) ;
        c.chkb_p.setVisible(oui_) ;
        c.chkb_m.setVisible(oui_) ;
        tf.txtF_1.setVisible(oui_) ;
        tf.txtF_2.setVisible(oui_) ;
        tf.txtF_mix.setVisible(oui_) ;
    }

    //*************************************
    //
    //  clics biscornus :
    //*************************************

    abstract  void gererClicBiscornu (MouseEvent evt1,String codClik1,MouseEvent evt2,String codClik2) ;




    /**
     * Matches the command by exact, case-sensitive comparison; "withRead" starts in lower case,
     * unlike "WithWrite". Language and switching commands return true. The web page, Locale and
     * erase branches return false. Unmatched commands go to gererDesCommandes.
     */
    private final boolean gererCommande(String scmd_ ,String params_,String couleur_)
    {
        boolean doValidate = false ;
        lab_statut_.setText("commande : " + scmd_);

        if (scmd_.compareTo("français") == 0) {
            changerLangage("fr", "FR", "MeBundle");
            doValidate = true ;
        } else if (scmd_.compareTo("english") == 0) {
            changerLangage("en", "US", "MeBundle_en_US");
            doValidate = true ;

        } else if (scmd_.compareTo("deutsch") == 0) {
            changerLangage("de", "DE", "MeBundle_de");
            doValidate = true ;
        } else if (scmd_.compareTo("español") == 0)
        {
            changerLangage("es", "ES", "MeBundle_es");
            doValidate = true ;
        }
        else if (scmd_.compareTo("italiano") == 0)
        {
            changerLangage("it", "IT", "MeBundle_it");
            doValidate = true ;
        }
        else if (scmd_.compareTo("nederlands") == 0)
        {
            changerLangage("nl", "NL", "MeBundle_nl");
            doValidate = true ;
        }
        else if (scmd_.compareTo(Internat.I_PAGEWEB) == 0)
        {
            Brouiller.allerAuLien (params_,this);
        }
        else if (scmd_.compareTo("NoWrite") == 0)
        {
            permettreEcriture(false) ;
            doValidate = true ;
        }
        else if (scmd_.compareTo("WithWrite") == 0)
        {
            permettreEcriture(true) ;
            doValidate = true ;
        }
        else if (scmd_.compareTo("NoRead") == 0)
        {
            // The save button is hidden before reading is disabled; withRead only restores
            // reading, so WithWrite must follow it, because permettreEcriture(true) checks that
            // btn_lire_ is visible.
            permettreEcriture(false) ;
            permettreLecture(false) ;
            doValidate = true ;
        }
        else if (scmd_.compareTo("withRead") == 0)
        {
            permettreLecture(true) ;                   //mais écriture doit venir après
            doValidate = true ;
        }
        else if (scmd_.compareTo("readapter") == 0)
        {
            if (isStandalone_)
            {
                Dimension screenSize =
                Toolkit.getDefaultToolkit().getScreenSize();
                // For example, a 1920 by 1080 screen gives readapter(1790, 1000).
                readapter(screenSize.width-130, screenSize.height-80);
            }
            else
            {
                Dimension dim = Brouiller.getDim();
                readapter(dim.width,dim.height);
            }
            doValidate = true ;

        }
        else if (scmd_.compareTo("BARATINEUR") == 0)
        {
            // The switching branches each build the new support from this and hand it to
            // Brouiller.basculerSupportCourant.
            Brouiller.basculerSupportCourant( new Baratineur(this)) ;
            doValidate = true ;
        }
        else if (scmd_.compareTo("BROUILLAMINEUR") == 0)
        {

            Brouiller.basculerSupportCourant( new Xoreur(this)) ;
            doValidate = true ;
        }

        else if (scmd_.compareTo("BDDsc") == 0)
        {

            Brouiller.basculerSupportCourant( new Bdd_sc(this)) ;
            doValidate = true ;
        }
        else if (scmd_.compareTo("TESTskelet") == 0)
        {
           Brouiller.basculerSupportCourant( new Suppo_0(this)) ;
            doValidate = true ;
        }
        else if (scmd_.compareTo("Locale") == 0) //dans Suppo_0
        {
            Suppo_0.afficherLocale(txtAr_mix_) ;
        }

        else if (scmd_.compareTo(Internat.I0_EFFACER) == 0)
        {
            Suppo_0.effacerDans (params_,txtAr_sujet_ ,txtAr_polutif_ ,txtAr_mix_ ) ;
        }
        else if (scmd_.compareTo(natio.messages.getString(Internat.Ib_PROP_SYST))==0)
        {
            String scs = Suppo_0.proprietesSyst(natio.messages) ;

            txtAr_mix_.setText(scs);
            doValidate = true ;
        }

        else if (scmd_.compareTo("WELCOME") == 0)
        {
            // The parameter becomes the mix file name, and chkb_m is shown and selected, so the
            // next read loads it into txtAr_mix_.
            tf.txtF_mix.setText(params_);
            c.chkb_m.setVisible(true);
            c.chkb_m.setState(true);
            tf.txtF_mix.setVisible(true);
            btn_lire_.setVisible(true);
            doValidate = true ;
        }

        else
        {
            doValidate = gererDesCommandes( scmd_ , params_ , couleur_) ;
        }

        return doValidate ;
    }

    /**
     * Handles the commands not matched in gererCommande; its result becomes gererCommande's
     * result.
     */
    abstract boolean gererDesCommandes( String scmd_ , String params_ , String couleur_) ;
    
    //**************************************************************
    //
    //          Lire  ecrire *****************************
    //
    //**************************************************************

    void montrerFichier (TextField        tf_    //source
                     ,TextArea       txtAr_ //recepteur
          )
    {
        // The name is first shown in the area so that a failure message can replace it. A null
        // result, or one beginning with the prefix tested below, counts as failure: the read
        // button turns white.
        String nomAlire = tf_.getText();
        txtAr_.setText(nomAlire);
        String strLue = Xoreur.lireFichier(this ,nomAlire);
        if(strLue != null && ! strLue.startsWith("#~!#:"))
        {
            txtAr_.setText(strLue);
            lab_statut_.setText("OK : "+nomAlire+" lu / read");
            btn_lire_.setBackground(Color.green);
            btn_save_.setBackground(Color.lightGray);
        }
        else
        {
            btn_lire_.setBackground(Color.white);
            txtAr_.setText("pas pu lire : " + nomAlire);
        }

    }

}
