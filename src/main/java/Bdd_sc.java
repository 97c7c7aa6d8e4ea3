/*
 * Turns three shared text areas into a front end for a database reached through HSQLDBConnector.
 * The areas are a blue command area (txtAr_sujet_), a yellow technical area (txtAr_polutif_) and a
 * green result area (txtAr_mix_). Commands arrive in gererDesCommandes as a name, parameters and
 * the colour of the frame they came from. Each command goes to a helper that calls a static
 * HSQLDBConnector method and writes the returned array into the green area, the yellow area or the
 * status label. Clicks in the areas handled by txtAr__traiterClics store bracketed marks
 * (marqueVerte, marqueJaune, marqueBleue) and the picked line memoLigneTable, and later commands
 * read them. tableEc, the current table, is only set by actualiser, so BDDopen and ACTUAL must run
 * before SHOW, AJOUTER, MODIFIERligne or SUPPRIMERligne can use a table.
 */
import java.awt.Component;
import java.awt.TextArea;
import java.awt.event.MouseEvent;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Bdd_sc extends  Support
{
  /**
   * Database name stored by ouvrirBDD; actualiser reports no open base while it is null or empty.
   */
  String nomBDD ;
  
  /**
   * Bracketed text last clicked in the green area, a row number read by ZYEUTER and supprimerItem;
   * ZYEUTER clears it.
   */
  MarqueTexte marqueVerte= null;
  /**
   * Bracketed text clicked in the yellow area; iDeb is the offset of the text inside the brackets,
   * so iDeb-1 is the '[' itself.
   */
  MarqueTexte marqueJaune= null;
  /**
   * Bracketed text clicked in the blue area; actualiser uses it as the name of the table to
   * select.
   */
  MarqueTexte marqueBleue= null;
  /**
   * One index shared by both cycled lists, TYPES_COL and CMDS_SQL; it is taken modulo the length
   * of whichever list is cycled.
   */
  int i_choixCyclique=0;
  
  /**
   * Column types stepped through inside a yellow "[Type=...]" mark by choixCycliqueTypeCol (16
   * entries).
   */
  static final String[] TYPES_COL={
	  	"VARCHAR(??)", "INTEGER","TINYINT","SMALLINT","BIGINT","DECIMAL","NUMERIC"
	  	,"BINARY","VARBINARY","LONGVARBINARY","CHAR(??)","REAL","DATE","TIME","TIMESTAMP","DATETIME"
	  	};

  /**
   * SQL command words stepped through inside a yellow "[cmdSQL=...]" mark.
   */
  static final String[] CMDS_SQL={
	  "ALTER INDEX", "ALTER SEQUENCE", "ALTER SCHEMA", "ALTER TABLE", "ALTER USER", "CALL"
	  ,"CHECKPOINT","COMMIT","CONNECT","CREATE ALIAS","CREATE INDEX","CREATE ROLE"
	  , "CREATE SCHEMA","CREATE SEQUENCE","CREATE TABLE","CREATE TRIGGER"
	  ,"CREATE USER","CREATE VIEW", "DELETE","DISCONNECT","DROP INDEX",
	  "DROP ROLE",
	  "DROP SEQUENCE", "DROP SCHEMA", "DROP TABLE", "DROP TRIGGER", "DROP USER"
	  ,"DROP VIEW", "EXPLAIN PLAN", "GRANT", "INSERT", "REVOKE"
	  ,"ROLLBACK", "SAVEPOINT", "SCRIPT", "SELECT", "SET AUTOCOMMIT", "SET DATABASE COLLATION", "SET CHECKPOINT DEFRAG"
	  , "SET IGNORECASE", "SET INITIAL SCHEMA", "SET LOGSIZE", "SET PASSWORD", "SET PROPERTY", "SET REFERENTIAL INTEGRITY"
	  , "SET SCHEMA", "SET SCRIPTFORMAT", "SET TABLE INDEX", "SET TABLE READONLY", "SET TABLE SOURCE", "SET WRITE DELAY"
	  , "SHUTDOWN"
	  , "UPDATE"
	  };
  
	/**
	 * Full text of the green line picked by clicking its [n] mark, starting at its leading
	 * newline; showLinesBDD resets it.
	 */
	String  memoLigneTable =null;
	
	/**
	 * Current table; null until actualiser selects one, and passed to every row operation of
	 * HSQLDBConnector.
	 */
	TableDeBDD tableEc =null;
	/**
	 * Separator between the row mark and the columns, and between columns, in green listing lines;
	 * modifierItem and supprimerItem split on it.
	 */
	static final String SEPAR = " \t#";

	/**
	 * Base names of the files cycled into the yellow area by gererClicBiscornu; the last one is
	 * also shown by the aideHSQLjaune command.
	 */
	static final String[] FILES_JAUNE = { "BDDsql", "creerTableBDD", "aideHSQLjaune" };
	int i_file_jaune =0;
  
  /**
   * Reuses the widgets of the given Support through the super call, then copies its c, standalone
   * flag, encoding and title position, and builds a Natio from its natio.
   */
  Bdd_sc( Support s_ )
  {
	super( s_.lab_statut_, 
	       s_.btn_mix_
      , s_.txtAr_sujet_, s_.txtAr_polutif_, s_.txtAr_mix_
      , s_.tf
      , s_.btn_lire_, s_.btn_save_
      , s_.chx_police_, s_.chx_encodage_
      ) ;
    c = s_.c; isStandalone_ = s_.isStandalone_; encodageCourant = s_.encodageCourant;
    posTitreAppli_ = s_.posTitreAppli_;
    natio = new Natio( s_.natio );
  }
  
  /**
   * Called when the applet switches to this support: common setup, both upper areas emptied, then
   * initierBdd reloads the blue one.
   */
  void  basculerSupport( Brouiller applette_ )
  {
	  initCommun( applette_) ;
	  txtAr_sujet_.setText(""); 
	  txtAr_polutif_.setText("");
	  initierBdd( applette_);
  }
  
  
  
  void  quitter(){}

  private void initierBdd( Brouiller applette_ )
  {
	  // This text is replaced at once by changerLangage, which writes the CLICbiscornu hint into
	  // the green area.
	  txtAr_mix_.setText(" ici c'est Bdd-sc ...\n  (Patience! sinon, rejoignez GONIC ...)\n en attendant, retourner à {BROUILLAMINEUR} \n\n \t{WELCOME}(MenuBaratineur)");
	  permettreEcriture( false ) ;
		// Standalone runs with a known encoding use file names ending in "_"; any other run uses
		// the bare names.
		if ( isStandalone_ == true && encodageCourant != null )
			{
			tf.txtF_1.setText ( "BDDchoix_" );
			tf.txtF_2.setText ( "BDDsql_" );
			tf.txtF_mix.setText ( "BDDs_" );
			}
		else
			{
			tf.txtF_1.setText ( "BDDchoix" );
			tf.txtF_2.setText ( "BDDsql" );
			tf.txtF_mix.setText ( "BDDs" );
		    }
	  
	  titreAppli = new String[] { "BDD_sc" };
	  btn_mix_.setLabel( "BDD ??") ;
	  changerLangage( natio.langage, natio.pays, natio.bundle );
		
	  // Loads the file named in txtF_1 into the blue area.
	  montrerFichier( tf.txtF_1, txtAr_sujet_); 
	 
	  
	  applette_.repaint();
  }
 
	void traiterBoutonAppli()
	{
	    String nwTxt="traiterBoutonAppli()   à coder !!"  ;
	    txtAr_mix_.setText( nwTxt );

	}
  
  /**
   * Delegates the language switch to Suppo_0, then resets the green area to the CLICbiscornu hint.
   */
  final void changerLangage( String langage_, String pays_, String bundle_ )
  {
    Suppo_0.changerLangage0( langage_, pays_, bundle_,  this ) ;
    txtAr_mix_.setText( "\n\t{CLICbiscornu} "+"\n\t . .  ."  ) ;
  }
  
  /**
   * The last letter of the gesture sets the step: E is +1, W is length-1 (that is -1), N is
   * length-4 (-4), S is length+4 (+4), and any other letter does nothing. Adding the length keeps
   * the sum positive before the modulo. For TYPES_COL from index 0: W gives 15 (DATETIME), N gives
   * 12 (DATE), S gives 20%16=4 (BIGINT). marqueJaune must be set, which the callers ensure.
   */
  private void choixCycliqueTypeCol( String[] stlist_, String attribu_, 
		   TextArea txtAr_, String sequenceBiscornue_ )
  {
	  int incr;
	  if ( sequenceBiscornue_.endsWith( "E") ) incr=1;
	  else if ( sequenceBiscornue_.endsWith( "W") ) incr=stlist_.length-1;
	  else if ( sequenceBiscornue_.endsWith( "N") ) incr=stlist_.length-4;
	  else if ( sequenceBiscornue_.endsWith( "S") ) incr=stlist_.length+4;
	  else return;
	  
	  i_choixCyclique +=incr;
	  i_choixCyclique %= stlist_.length;
	  String nTyp =attribu_+stlist_[i_choixCyclique];
	  // Only the text between the brackets is replaced, so "[Type=INTEGER]" becomes "[Type=DATE]"
	  // with its brackets kept, and marqueJaune.txt follows so the next step replaces the right
	  // span.
	  String ntxt= txtAr_.getText().substring(0,marqueJaune.iDeb)+nTyp+txtAr_.getText().substring(marqueJaune.iDeb+marqueJaune.txt.length());
	  marqueJaune.txt=nTyp;
	  txtAr_.setText( ntxt);
	  txtAr_.setCaretPosition( marqueJaune.iDeb-1);
  }

 /**
  * Commits a cycled mark by removing the prefix and both brackets, so "[Type=INTEGER]" becomes
  * "INTEGER", then clears marqueJaune and returns true. It returns false and changes nothing when
  * "???" starts within 8 characters of the mark: in "[cmdSQL=???]" it sits at iDeb+7.
  */
 private boolean remplacerChoixCyclique( TextArea txtAr_, String sAttribu_ )
 {
	 int iiqq = txtAr_.getText().indexOf("???", marqueJaune.iDeb);
	  if (iiqq >=0 && iiqq <= marqueJaune.iDeb+8) return false;
	  String nwt = marqueJaune.txt.replace( sAttribu_ , "");
	  String ntxt= txtAr_.getText().substring(0,marqueJaune.iDeb-1)+nwt.trim()+txtAr_.getText().substring(marqueJaune.iDeb+marqueJaune.txt.length()+1);
	  txtAr_.setText( ntxt);
	  txtAr_.setCaretPosition( marqueJaune.iDeb-1);
	  marqueJaune=null;	  
	  return true;
 }
  
  /**
   * Routes a click by the area it came from and stores marks for later commands; every path
   * returns false.
   */
  boolean txtAr__traiterClics( MouseEvent evt_, TextArea txtAr_, String couleur_, String sequenceBiscornue_ )
  {
	  if ( txtAr_.equals( txtAr_polutif_ ) )
	    { //jaune
	      // The previous yellow mark is kept so that a click on a Type mark can copy the value
	      // picked before it.
	      MarqueTexte ancienneMarque=marqueJaune ;
	      marqueJaune = Util1.selectDedans( txtAr_, '[', ']' ) ;
	      if ( marqueJaune != null )
	      	{ String ntxt ;
	      	  // A mark such as "[?x?]" is deleted with its brackets; the iDeb > 0 test keeps
	      	  // iDeb-1 a valid offset.
	      	  if ( marqueJaune.txt.matches( "^\\?.*\\?$" ) )
	      	  	{ if ( marqueJaune.iDeb > 0 )
	      	  	    { lab_statut_.setText("(en jaune, viré ="+marqueJaune.txt+")") ;
			          ntxt= txtAr_.getText().substring( 0, marqueJaune.iDeb-1 ) 
		              				+ txtAr_.getText().substring( marqueJaune.iDeb+marqueJaune.txt.length()+1 ) ;
		              txtAr_.setText( ntxt ) ;
			          txtAr_.setCaretPosition( marqueJaune.iDeb-1 ) ;
	      	  	    }
			      marqueJaune= null ;
	      	  	}
	          else if (marqueJaune.txt.matches("^Type=.*") )
	          { 
	        	  // A non-null gesture means step through the list; a plain click goes on to
	        	  // commit or to copy a value.
	        	  if ( sequenceBiscornue_ != null  )
	        	  {choixCycliqueTypeCol( TYPES_COL, "Type=", txtAr_, sequenceBiscornue_ );
	        	  return false;}
	        	 
	        	  if ( remplacerChoixCyclique( txtAr_, "Type=" ) )
	        	  	return false;
                  // When "choixTYPEcolonne" is absent, indexOf gives -1, so any previous mark
                  // passes the test below.
                  int ichoix = txtAr_.getText().indexOf("choixTYPEcolonne") ;
                  // A previous mark placed after the choice list replaces the whole "[Type=...]"
                  // mark, brackets included, with that mark's text. Otherwise the value after
                  // "TYPEcolonne_choisi =" is used, and nothing changes if that line is missing.
                  if (  ancienneMarque != null && ancienneMarque.iDeb > ichoix  )
                  	{ ntxt= txtAr_.getText().substring( 0, marqueJaune.iDeb-1 ) 
			              	  	+ ancienneMarque.txt 
			              	  	+ txtAr_.getText().substring( marqueJaune.iDeb+marqueJaune.txt.length()+1 ) ;
		              txtAr_.setText( ntxt ) ;
			          txtAr_.setCaretPosition( marqueJaune.iDeb-1 ) ;
                  	}
                  else
                    { String texte = txtAr_.getText() ;
                      String  sn=getTYPEcolonne_choisi( texte ) ;
                      if ( sn != null )
                      	  { ntxt= texte.substring( 0, marqueJaune.iDeb-1 ) 
					              	 + sn + texte.substring( marqueJaune.iDeb+marqueJaune.txt.length()+1 ) ;
					        txtAr_.setText( ntxt ) ;
					        txtAr_.setCaretPosition( marqueJaune.iDeb-1 ) ;
						  }
                    }
                  marqueJaune= null ;
	          }
	          else if ( marqueJaune.txt.matches("cmdSQL=.*") )
			     {
	        	  if ( sequenceBiscornue_ != null  )
	        	  {choixCycliqueTypeCol( CMDS_SQL, "cmdSQL=", txtAr_, sequenceBiscornue_ );
	        	  return false;}
	        	  if ( remplacerChoixCyclique( txtAr_, "cmdSQL=" ) )
	        	  	return false;
	        	 }
			      
	      	}
	      else
	        { int icur = txtAr_.getCaretPosition() ;
	          MarqueTexte mt = Util1.selectDedans( txtAr_, '(', ')' ) ;
	          if (mt != null  )
	           { txtAr_.setSelectionEnd( txtAr_.getSelectionStart() ) ;
	             if (mt.txt.matches("^\\-.*\\-$") )
	             	{ String ntxt= txtAr_.getText().substring( 0, mt.iDeb ) 
		              				+ txtAr_.getText().substring( mt.iDeb+mt.txt.length() ) ;
		              txtAr_.setText( ntxt ) ;
			          txtAr_.setCaretPosition( mt.iDeb ) ;
	             	}
	             else txtAr_.setCaretPosition( icur ) ;
	           }
	        }
	    }
	  else if ( txtAr_.equals( txtAr_mix_ ) )
	    { marqueVerte=Util1.selectDedans( txtAr_, '[', ']' ) ;
	      if ( marqueVerte != null && marqueVerte.txt != null )
	      	{ MarqueTexte mt = findLineTable( marqueVerte.txt ) ;
	      	  memoLigneTable = (mt == null) ? null : mt.txt ;
	      	  
	      	}
	    }
	  else if ( txtAr_.equals( txtAr_sujet_ ) )
	    { marqueBleue=Util1.selectDedans( txtAr_, '[', ']' ) ;
	    }
	  
	return false ;
  }
  
  /**
   * A null name is ignored silently and an empty one only shows a hint. The value returned by
   * getConnection is not used; gererDesCommandes calls actualiser afterwards.
   */
  void ouvrirBDD( String nomBdd_ )
  {  
	  if ( nomBdd_ == null )
		return;
	  nomBDD=nomBdd_;
	  if (nomBDD == null || nomBDD.equals("") )
    	{ txtAr_mix_.setText( "ouverture : donner un nom de BDD en paramètre ..." ) ;
    	  return;
    	}
	  
	  txtAr_mix_.setText( "ouverture de la bdd : "+nomBDD+"\n patienter ! ..." ) ;
	

	  HSQLDBConnector.getConnection( nomBDD ) ;
	  
  }

  /**
   * Result slots: [0] status, [1] a message shown in green in place of the listing, [2] the SQL
   * text shown in yellow. When [1] is null the listing is refreshed with showLinesBDD.
   */
  private final void ajouterItem( String prms_ )
  {String[] compteRendu = HSQLDBConnector.insererLigneDansBDD( tableEc, prms_ ) ;
   if ( compteRendu == null )
  	return ;
   if ( compteRendu[0] != null )
      lab_statut_.setText( "{AJOUTER} :"+compteRendu[0] ) ;
   if ( compteRendu.length > 2 && compteRendu[2] != null )
      txtAr_polutif_.setText( "AJOUTER requête SQL=\n"+compteRendu[2] ) ;
   if ( compteRendu[1] != null )
      txtAr_mix_.setText( "{AJOUTER} :\n"+ compteRendu[1] ) ;
   else showLinesBDD() ;
   
  }
  
  /**
   * Result slots: [0] status string, [1] message, [2] Vector of result lines. The message is shown
   * only when there is no Vector, prefixed "echec " when [0] is null. A non-empty Vector replaces
   * the green text with a header and one line per element; an empty one leaves the green area
   * unchanged.
   */
  private final void sql_executeQuery( String params_ )
  {Object [] resultats = HSQLDBConnector.sqlExecuteQuery( params_ ) ; 
   if ( resultats != null )
     { if ( resultats[0] != null  )
          lab_statut_.setText( (String) resultats[0] ) ;
       if ( resultats[1] != null && resultats[2] == null )
          txtAr_mix_.setText( ((resultats[0] == null) ? "echec " : "" ) 
        		          + "executeQuery ("+params_+")\n\n>>> " + resultats[1] ) ;
       if ( resultats[2] != null )
	   { Vector vect = (Vector) resultats[2] ;
	     if (  vect.size() > 0 )
             { txtAr_mix_.setText( "résultats de la commande SQL :\n"+params_+"\n" 
            		 		+ ">>> " ) ;
	       for ( int ii=0; ii< vect.size(); ii++ )
	         txtAr_mix_.append(  "\n" + vect.elementAt( ii ) ) ;
	       return ;
	     }
	 }
   }
   else System.out.println( "sruhg(t bug ?" ) ;
  }

  /**
   * [0] goes to the status label and [1] to the green area; a null array changes nothing.
   */
  private final void sql_executeUpdate( String params_ )
  {String [] compteRendus = HSQLDBConnector.sqlExecuteUpdate( params_ ) ; 
   if ( compteRendus != null )
      { if ( compteRendus[0] != null )
          lab_statut_.setText( "{sql:executeUpdate}=>"+compteRendus[0] ) ;
        if ( compteRendus[1] != null )
          txtAr_mix_.setText( "{sql:executeUpdate}=>\n" +compteRendus[1] ) ;
      }
  }

  /**
   * A null result shows as the text "null" through string concatenation.
   */
  private final void sql_execute( String params_ )
  {String  compteRendu = HSQLDBConnector.sqlExecute( params_ ); 
    lab_statut_.setText( "{sql:execute}=>"+compteRendu ) ;
  }

  /**
   * Returns the row number between the first "[" and the next "] \t" of the picked line. For "\n
   * [3] \t#a=1" it returns "3"; it returns null when no line is picked or that pattern is missing.
   */
  private final String modifierItemRepere()
  {if ( memoLigneTable == null )
    return null ;
   int iid, iif ;String n_repere= null ;
   iid = memoLigneTable.indexOf("[") ;
   iif = (iid < 0 )? -1 : memoLigneTable.indexOf("] \t", iid ) ;
   if ( iif > 0 ) n_repere = memoLigneTable.substring( iid+1, iif) ;
   return n_repere ;
  }
  
  /**
   * First step of an edit: rewrites the picked green line into a command. "\n [3] \t#a=1 \t#b=2"
   * becomes "\n [3] {MODIFIERligne}( SET a=1 SET b=2)", then the 13 letters of MODIFIERligne are
   * selected so the user can edit and double-click.
   */
  private final void modifierItem( )
  { String n_repere = modifierItemRepere() ;
    if ( n_repere == null )
     {lab_statut_.setText("(cliquer d'abord un repère puis modifier une ligne dans le cadre vert)") ;
     return ;
     }
    String txtVert = txtAr_mix_.getText() ;
    MarqueTexte mt = findLineTable( n_repere ) ;
    if ( mt != null && mt.txt != null )
      { String nwline = mt.txt.replace( SEPAR, " SET " ) ;
        nwline = nwline.replaceFirst("SET", "{MODIFIERligne}( SET" ) + ")";
        txtAr_mix_.setText( txtVert.substring( 0, mt.iDeb ) +nwline
        		 + txtVert.substring( mt.iDeb+mt.txt.length()) ) ;
        txtAr_mix_.requestFocus() ;
        int iis= nwline.indexOf("MODIFIERligne") ;
        txtAr_mix_.select(mt.iDeb+iis, mt.iDeb+iis+13); 
      }
 
  }
	/**
	 * Second step of an edit: the parameters are split on "SET" and each "label=value" is checked
	 * against the stored columns. Stored "a=1 \t#b=2" with params " SET a=1 SET b=5" gives sset
	 * "SET b=5". Only the first changed assignment is sent, because of the break. An assignment
	 * whose label matches no column aborts with (1). Assignments without exactly one "=" are
	 * skipped, and sset stays null when nothing differs.
	 */
	private final void modifierItem( String prms_ )
  { final String PAS_GLOP_ = "{MODIFIERligne} KO ! : non correspondance des modifs avec la ligne de BDD " ;
    String n_repere = modifierItemRepere() ;
    if ( n_repere == null )
      return ;

    // Columns start after the first separator, which follows the row mark.
    int ii1 = memoLigneTable.indexOf(SEPAR) ;
    String scol = memoLigneTable.substring( ii1+ SEPAR.length() ) ;
    String[] scols = scol.split( SEPAR ) ;	
    
    String sset = null ;
    String[] cols = prms_.split( "SET" ) ;
    for ( int iic=1; iic< cols.length; iic++ )
      { String affect = cols[ iic].trim() ;
        String[] lv = affect.split( "=" ) ;
        
        
        if ( lv.length == 2 )
    	 { String labc = lv[0] ; String val = lv[1] ;
   	      int ifound=-1 ;
   	      for ( int ii=0; ii<scols.length && ifound <0; ii++ )
          {  if ( scols[ii].matches( ".*"+Pattern.quote( labc )+"\\s*=.*" ) ) ifound = ii ;
          }
   	      if ( ifound < 0 )
   	        {lab_statut_.setText(PAS_GLOP_+"(1)") ;
   	         return ;
   	        }
   	      
   	     try
          { if ( ! scols[ ifound ].matches( Pattern.quote( labc )+"\\s*=\\s*"+Pattern.quote( val )+"\\s*" ) ) 
              { sset= "SET "+affect ;
                break ;
              }
          }
   	   catch ( PatternSyntaxException pse )
          {			lab_statut_.setText( "erreur de syntaxe !" ) ;
   			
   			return ;
          }
    	 }
       
      }
    if ( scols != null )
     { String[] scrs = HSQLDBConnector.modifierLigneDansBDD( tableEc, sset, scols ) ; 
       if ( scrs != null )
         { if ( scrs.length >= 3 && scrs[2] != null )
             { txtAr_polutif_.setText( "commande SQL passée=\n"+scrs[1]  ) ;
        	   txtAr_mix_.setText( "pas bon !! : "+scrs[2]  ) ;
        	 }
           else
        	 { txtAr_polutif_.setText( "commande SQL passée=\n"+scrs[1]  ) ;
        	   showLinesBDD() ;
        	 }
           lab_statut_.setText( scrs[0] ) ;
         }      
     }
    else lab_statut_.setText( PAS_GLOP_+"(2)"  ) ;
  }

  /**
   * The row number comes from marqueVerte; a non-numeric or negative mark aborts, and with no mark
   * the search is made for "[-1]".
   */
  private final void supprimerItem( String prms_ )
  { int num=-1 ;
    if ( marqueVerte != null )
      {try { num = Integer.parseInt( marqueVerte.txt) ;
             if ( num < 0 ) return ;
           }
       catch ( NumberFormatException e ){ return ; }
      }
    
    String[] scols = null;
    String txtVert = txtAr_mix_.getText() ;
    String  snum = "["+num+"]" ;
    int iid=  txtVert.indexOf( snum ) ;
	if ( iid >= 0)
	  { iid = txtVert.indexOf( SEPAR, iid )+SEPAR.length();
	    int iif = txtVert.indexOf("\n [", iid ) ;
	    if ( iif < 0  && iid >=0 )
	      iif= txtVert.length() ;
	    if ( iif > iid )
	      { String scol =txtVert.substring( iid, iif ) ;
	    	scols = scol.split( SEPAR) ;
	    	
	    	for ( int ii=0; ii< scols.length; ii++ )
	    	  scols[ii]=scols[ii].trim() ;
	      }
	  }
    String compteRendu = "PAS OK (cliquer d'abord un repère ["+"n"+"] dans le cadre vert)" ;
    if ( scols != null )
     { String[] scrs = HSQLDBConnector.supprimerLigneDansBDD( tableEc, scols ) ; 
       if ( scrs != null )
         { if ( scrs.length >= 3 && scrs[2] != null )
             { txtAr_polutif_.setText( "commande SQL passée=\n"+scrs[1]  ) ;
        	   txtAr_mix_.setText( scrs[2]  ) ;
        	 }
           else
        	 { txtAr_polutif_.setText( "commande SQL passée=\n"+scrs[1]  ) ;
        	   showLinesBDD() ;
        	 }
           lab_statut_.setText( scrs[0] ) ;
         }      
     }
    else lab_statut_.setText( "{SUPPRIMERligne} : "+compteRendu ) ;
   
  }
  
  

  /**
   * Empty or null names are ignored; the result string is shown in green.
   */
  private final void traiter_detruireTableBDD( String params_ )
  {if ( params_ == null || params_.length() < 1 )
    {
      return ;
    }
   String  scr = HSQLDBConnector.detruireTable( params_) ;
   txtAr_mix_.setText( "destruction table :"+params_+"->"+ scr  ) ;
  }
 
  /**
   * With fewer than 2 characters of parameters, the creerTableBDD_ help file is shown in yellow.
   * montrerFichier reads the name from txtF_2, so the field is set for the call and then restored.
   * Otherwise "T,a INTEGER,b DATE" gives table "T" with definitions {"a INTEGER","b DATE"}, and at
   * least one column is required.
   */
  private final void traiter_creerTableBDD( String params_ )
  { if ( params_ == null || params_.length() < 2 )
    {String sf2= tf.txtF_2.getText() ;
     tf.txtF_2.setText( "creerTableBDD_") ;
	 montrerFichier( tf.txtF_2, txtAr_polutif_ ) ;
     tf.txtF_2.setText( sf2 ) ;
     return ;
    }
    String[] tpar = params_.split( "," ) ;
    int tparlg = tpar.length ;
    if ( tparlg < 2 )
      { txtAr_mix_.setText( "création de table erronnée (définition de table insuffisante .." ) ;
    	return ;
      }
	    String[] deft = new String[ tparlg -1 ] ;
	    for ( int ii=1 ; ii< tparlg; ii++ )
	    	deft[ii-1] = tpar[ii] ;
	    String[] scr = HSQLDBConnector.creerTable( tpar[0], deft ) ; 
	    if ( scr != null  && scr[1] != null )
	      { txtAr_mix_.setText( "creerTableBDD :\n"+scr[1]  ) ;
	        if ( scr[0] != null )
	          txtAr_mix_.append( "\n commande SQL passée=\n\t"+scr[0] ) ;
	      }
	    else txtAr_mix_.setText( "BUG traiter_creerTableBDD !! " ) ;
  }

  /**
   * Rebuilds the green listing of tableEc, so the picked line is forgotten first. resu[0] goes to
   * the status label and each element of resu[1] is appended on its own line.
   */
  final void showLinesBDD()
  { memoLigneTable = null ;
	if ( tableEc != null )
    	 { txtAr_mix_.setText( "" ) ;
    	   Object[] resu = HSQLDBConnector.afficherLignesDeTable( tableEc ) ;
    	   if ( resu != null && resu.length >= 2 )
               {String scr = (String) resu[0]  ;
	            if ( resu[1] != null )
	              { Vector vlist = (Vector) resu[1] ;
	                for ( int ii=0; ii< vlist.size(); ii++ )
			           {
			             txtAr_mix_.append(  "\n" + vlist.elementAt(ii) ) ;
			           }
	              }
	            if ( scr != null)
	              lab_statut_.setText(  "SHOW->" + scr ) ;
		   }
	   }
    	else txtAr_mix_.setText( " !! doube-cliquer D'ABORD LA COMMANDE {ACTUAL}  !!" ) ;
  }
  
  
  /**
   * Matches command names exactly. It returns true only for creerTableBDD and unknown commands.
   * detruireTable from the blue frame only asks for confirmation, and the three SQL commands run
   * only from yellow. Those four branches call compareTo on couleur_, so it must not be null.
   */
  boolean gererDesCommandes( String scmd_, String params_, String couleur_ )
  {boolean doValidate=false ;

   if ( scmd_.compareTo( "BDDopen"  ) == 0 )
     { ouvrirBDD( params_ ) ;
       actualiser() ;
     }
   else if ( scmd_.compareTo( "SHOW"  ) == 0 )
     showLinesBDD() ;
   else if ( scmd_.compareTo( "ZYEUTER"  ) == 0 )
     { if ( marqueVerte != null )
       	txtAr_mix_.setText( HSQLDBConnector.zyeuter( marqueVerte.txt )[0] ) ;
       marqueVerte= null ;
     }
   else if ( scmd_.compareTo( "AJOUTER"  ) == 0 )
     ajouterItem( params_ ) ;
   else if ( scmd_.compareTo( "MODIFIERligne"  ) == 0 )
     if ( params_ != null && 
    		  params_.length() >= 2 )
       modifierItem( params_ ) ;
     else modifierItem( ) ;
   else if ( scmd_.compareTo( "SUPPRIMERligne"  ) == 0 )
     supprimerItem( params_ ) ;
   else if ( scmd_.compareTo( "creerTableBDD"  ) == 0 )
     { traiter_creerTableBDD( params_ ) ;
    	doValidate=true;
     }
   else if ( scmd_.compareTo( "detruireTable"  ) == 0 )
     { // depuis le cadre bleu : demander confirmation
	   if ( couleur_.compareTo( Internat.I0_BLEU) == 0 )
	   {txtAr_mix_.setText( "Confirmer la commande :\n recopiez-la dans le cadre jaune"
			   					+   " et re-double-cliquez !" ) ;
      }
	   else
	    traiter_detruireTableBDD( params_ ) ;
     }
   else if ( scmd_.compareTo( "ACTUAL"  ) == 0 )
     actualiser() ;
   else if ( scmd_.compareTo( "choixTYPEcolonne"  ) == 0 )
     choisirTypeColonne() ;
   else if ( scmd_.compareTo( "executeQuery"  ) == 0 )
     { if ( couleur_.compareTo( Internat.I0_JAUNE) == 0 )
     	  sql_executeQuery( params_ ) ;
     }
   else if ( scmd_.compareTo( "executeUpdate"  ) == 0 )
     { if ( couleur_.compareTo( Internat.I0_JAUNE ) == 0 )
         sql_executeUpdate( params_ ) ;
     }
   else if ( scmd_.compareTo( "execute"  ) == 0 )
     { if ( couleur_.compareTo( Internat.I0_JAUNE ) == 0 )
 	     sql_execute( params_ ) ;
     }
   else if ( scmd_.compareTo( "Charsets"  ) == 0 )
     { String[] scs = Xoreur.explorerCharsets( this ) ;
       if ( scs != null )
       	txtAr_mix_.setText( scs[0] ) ;  
     }
   else if ( scmd_.compareTo( "CLICbiscornu"  ) == 0 )
    { tf.txtF_mix.setText( "CLICbiscornu_" ) ;
      montrerFichier( tf.txtF_mix, txtAr_mix_ ) ;
    } 
   else if ( scmd_.compareTo( "clicsCOMBINES"  ) == 0 )
    { tf.txtF_mix.setText( "clicsCOMBINES_" ) ;
      montrerFichier( tf.txtF_mix, txtAr_mix_ ) ;
    } 
   else if ( scmd_.compareTo( "aideHSQLjaune"  ) == 0 )
     { tf.txtF_2.setText( "aideHSQLjaune_" ) ;
	   montrerFichier( tf.txtF_2, txtAr_polutif_ ) ;
     } 
   else
     { lab_statut_.setText( "commande :{"+scmd_+"} inconnue !") ;
       doValidate=true;
     }

   return doValidate;
  }
  
  /**
   * Ignored when the gesture started in any of the three text areas or when c.chkb_p is unchecked.
   * E moves to the next file, W to the previous one and SEq jumps to index 2. With 3 files, W from
   * 0 gives (0+2)%3 = 2, aideHSQLjaune.
   */
  void gererClicBiscornu( MouseEvent evt_, String seqBisc_, MouseEvent premEvt_, String codeClick_ )
  {if ( premEvt_.getComponent().equals( txtAr_sujet_ )
    		  || premEvt_.getComponent().equals( txtAr_polutif_ )
    		  || premEvt_.getComponent().equals( txtAr_mix_ )
  			)
    return ;
   if ( c.chkb_p.getState() == false  )
    return ;
   // parcours cyclique des fichiers affichables dans le cadre jaune
   if ( seqBisc_.compareTo( "E" ) == 0 )
     i_file_jaune +=1 ;
   else if ( seqBisc_.compareTo( "W" ) == 0 )
	 i_file_jaune +=( FILES_JAUNE.length-1 ); 
   else if ( seqBisc_.compareTo( "SEq" ) == 0 )
	 i_file_jaune =2; 
   else return ;
   i_file_jaune %= FILES_JAUNE.length ; 
   
   // Here the "_" suffix depends only on the standalone flag, unlike initierBdd, which also needs
   // a known encoding.
   tf.txtF_2.setText( FILES_JAUNE[ i_file_jaune ]+ ( isStandalone_ ? "_" : "") ) ;
   montrerFichier( tf.txtF_2, txtAr_polutif_ ) ;
  }

  void helpComponent( Component cmpnt_ )
  {Suppo_0.helpComponent0( cmpnt_, this ) ;
  }
  
  void helpAppli( MouseEvent evt_ )
  { txtAr_mix_.setText( "Bdd_sc est un gestionnaire de Bases De Données HSQLDB"
		  +"\n* Dans la partie bleue (BDDchoix): commandes et suggestions pour accéder à des BDD"
		  +"\n\t Indications sur la (les) base(s) actuellement ouverte(s) & commandes spécifiques"
		  +"\n* Dans la partie jaune (BDDsql): commandes plus techniques ..."
		  +"\n* Dans cette partie verte : "
		  +"\n\t indications pour le mode opératoire / ou : résultats .."
		  +"\n\n\t pour connaître toutes les basses de données accessibles,"
		  +"\n\t  appeler BDDs dans ce cadre vert ..."
		  +"\n\n\t voir aussi : {CLICbiscornu} , {aideHSQLjaune} "
		   ) ;
    }
  
  
  /**
   * Asks zyeuter2 about the table: tobj[0] is text, appended to green only for the selected table,
   * and tobj[1] is a TableDeBDD. Its labels are joined with "\t " into the returned string, which
   * is null when no table object comes back. For the selected table, tableEc is replaced by that
   * object, whose labels the AJOUTER template uses.
   */
  private final String actuZyeuter2( TableDeBDD tablebdd_, boolean isSelected )
  { String spect=null ;
    TableDeBDD tbdd =null;
  	Object[] tobj = HSQLDBConnector.zyeuter2( tablebdd_.nom ) ;
  	if ( tobj != null )
  	  {if( isSelected )
  	   	 txtAr_mix_.append( (String) tobj[0] ) ; 
  	   if ( tobj[1] != null )
  	      tbdd = (TableDeBDD) tobj[1] ;
  	  }
  	if ( tbdd != null )
  	{ spect=""  ;
  	  for ( int ii=0; ii< tbdd.labels.size(); ii++ )
  	    spect+= "\t "+tbdd.labels.elementAt(ii) ;
  	  if ( isSelected ) tableEc=tbdd ;
  	}
  	return spect ;
  }


  /**
   * Rebuilds the {ACTUAL} block of the blue area. szyeut[0] is text for green, szyeut[1] is shown
   * between arrows and the later slots are table names; null means no base is open.
   */
  private final void actualiser()
  {
	String[] szyeut = HSQLDBConnector.zyeuter( ) ;
	
	if ( szyeut == null )
	  { txtAr_mix_.setText( " Avant d'actualiser, (par la commande 'ACTUAL'),"
				  +"\n ouvrir une Base de données (par la commande : 'BDDopen') " ) ;
        return ;
	  }
	boolean bnok =  nomBDD == null || nomBDD.equals( "" ) ;
    String prgActu = " {ACTUAL}\t" ; 
    		prgActu += "Base(s) ouverte(s) =" +(bnok ? "AUCUNE" : "1") 
    		            +((bnok)? "" : "\t"+nomBDD)+""
    		           +"\n\t" ;
	prgActu +=("- - - - - - - - - - - - - - - - -") 
					+"\t"+"{creerTableBDD} ()"  +" \t\t_detruireTable_" ;
    
    prgActu += "\n\ttables :" ;
    txtAr_mix_.setText( " commande ACTUAL ...\n"+ ( szyeut[0] == null ? "" : "\n"+szyeut[0] ) ) ;
    String tableChoisie= (marqueBleue != null && marqueBleue.txt != null) ? marqueBleue.txt : "" ;
    
    prgActu += "\t(-->"+szyeut[1]+"<--)" ;
    for ( int ii=2; ii< szyeut.length; ii++ )
    {String nomTable=szyeut[ii];
    
     if ( nomTable != null )
     	{ prgActu += "\n\t" ;
          // A table becomes tableEc, starred, while tableEc is still null or when its name equals
          // the blue mark. With no mark, the first table is selected and the rest are only listed.
          // A later match overwrites an earlier one.
          if ( tableEc != null && nomTable.compareTo( tableChoisie ) != 0 )
          	{ TableDeBDD tabl = new TableDeBDD( nomTable ) ; 
          	  prgActu += "   ["+nomTable+"] ->>\t "+actuZyeuter2( tabl, false ) ;
          	}
          else
	        { tableEc = new TableDeBDD( nomTable ) ;
	          prgActu +=" *  ["+nomTable+"] ->>\t "+actuZyeuter2( tableEc, true ) ;
	        }
     	}
    } 
    if ( tableEc != null )
    {txtAr_mix_.append( HSQLDBConnector.zyeuter3( tableEc ) ) ;
     // The "_detruireTable_" placeholder becomes a ready command naming the current table.
     prgActu=prgActu.replaceFirst( "_detruireTable_", "{detruireTable}("+tableEc.nom+")" ) ;
     
    }
    prgActu +="\n" ;
 
    
    
    String stb =txtAr_sujet_.getText() ;
    int iiac= stb.indexOf("{ACTUAL}") ;
    // The old block, from "{ACTUAL}" to the next "______" line, is replaced; without that
    // separator all text after "{ACTUAL}" goes. With no "{ACTUAL}" at all, the block is appended.
    if ( iiac >= 0 )
      { int iisep=stb.indexOf( "______", iiac) ;
        String nstb = (iisep < 0 ) ? stb.substring( 0, iiac )+ prgActu
        			: stb.substring( 0, iiac )+ prgActu + stb.substring( iisep ) ;
        txtAr_sujet_.setText( nstb ) ;
      }
    else txtAr_sujet_.append( "\n" + prgActu ) ;
    
    stb = txtAr_sujet_.getText() ;
    // Any "{AJOUTER}(...)" on one line is rewritten as a template of the current columns. Labels a
    // and b give "{AJOUTER}(a=???\t;b=???\t)", and the ??? placeholders keep
    // remplacerChoixCyclique from treating them as choices.
    if ( stb.indexOf("{AJOUTER}") >= 0 && tableEc != null && tableEc.labels != null ) 
      { String prm = "{AJOUTER}(" ;
  		for ( int ii=0; ii< tableEc.labels.size(); ii++ )
  		{ prm+= (( ii==0 ) ? "" : ";") + tableEc.labels.elementAt(ii) +"=???\t" ;
  	    }
  		txtAr_sujet_.setText( stb.replaceFirst("\\{AJOUTER\\}\\s*\\(.*\\)", prm+")" ) ); 
      }
    
   }
  
	/**
	 * Returns the rest of the line after "TYPEcolonne_choisi =", from the single group, or null
	 * when that text is absent.
	 */
	private final String getTYPEcolonne_choisi( String texte_ )
	{String	sret= null ;	
	  try { final Pattern p = Pattern.compile( "TYPEcolonne_choisi =([^\n]*)", Pattern.MULTILINE|Pattern.DOTALL ) ;
	         final Matcher m = p.matcher( texte_ ) ;
	         m.useTransparentBounds( false ) ;
	         boolean bb = m.find() ;
	         if ( bb   &&  m.groupCount() > 0 ) 
	         	sret = m.group( m.groupCount() ) ;
	      	  else System.out.println( "choisi= PAS TROUVE !!" ) ;
	      }
	
	  catch ( PatternSyntaxException pse )
	     { System.out.println( "hgvtyu ça match pas >>"+pse.getMessage() ) ; }
	
	return sret;
	}
	
  /**
   * Finds the line "\n [n]" in the green text and returns it up to the next "\n [" or the end. The
   * search starts 3 characters in so it does not find the line's own start, and iDeb is the offset
   * of its leading newline. A non-numeric argument gives null.
   */
  private final MarqueTexte findLineTable( String snumLine_ )
  {int iline = -1;
   try { iline = Integer.parseInt( snumLine_ ) ; }
   catch ( NumberFormatException e ) { return null ; }
   String retour = null;
   String repere = "\n ["+iline+"]" ;
   String txt = txtAr_mix_.getText() ;
   int iid = txt.indexOf( repere ) ;
	if (iid >= 0)
	  { int iif = txt.indexOf("\n [", iid+3) ;
	    if ( iif < 0 ) iif= txt.length() ;
	    retour = txt.substring( iid, iif ) ;
	    lab_statut_.setText("sélection de :"+retour) ;
	    return new MarqueTexte(iid, retour );
	  }
	return null;
  }

  
  /**
   * Needs a yellow mark placed after the "choixTYPEcolonne" text (any mark passes when that text
   * is absent). The mark's text becomes the value of the "TYPEcolonne_choisi =" line, which is
   * appended when missing.
   */
  private final void choisirTypeColonne()
  {
    if ( marqueJaune == null || marqueJaune.txt == null )
      return ; 
    String txtj = txtAr_polutif_.getText() ;
    int ichoix = txtj.indexOf("choixTYPEcolonne") ;
    if ( marqueJaune.iDeb <= ichoix )
      return ;
    boolean bb =false;  
    try 
       { final Pattern p = Pattern.compile( "TYPEcolonne_choisi =.*", Pattern.MULTILINE|Pattern.DOTALL ) ;
         final Matcher m = p.matcher( txtj ) ;
         bb = m.find() ;
      }

    catch ( PatternSyntaxException pse )
     { System.out.println( "hgvtyu ça match pas >>"+pse.getMessage() ) ; }
    if ( bb )
     {txtj = txtj.replaceFirst( "TYPEcolonne_choisi\\s*=[^$\n]*", "TYPEcolonne_choisi ="+marqueJaune.txt ) ;
      txtAr_polutif_.setText( txtj ) ;
     }
    else txtAr_polutif_.append( "TYPEcolonne_choisi ="+marqueJaune.txt ) ;
	
  }

}
