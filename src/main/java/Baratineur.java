import java.awt.Component;
import java.awt.TextArea;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

/**
 * gestion du "Baratineur" c-a-d le service de génération de textes.
 */
public class Baratineur extends Support {

	/**
	 * fabrique de Baratineur par promotion d'un Brouillaminateur (constructeur par copie). 
	 */
	Baratineur(Support s_) {
		// The widgets passed up are the ones held by s_, so this Baratineur and the Support it
		// comes from act on the same text areas, fields and buttons.
		super(s_.lab_statut_, s_.btn_mix_, s_.txtAr_sujet_, s_.txtAr_polutif_,
			  s_.txtAr_mix_, s_.tf, s_.btn_lire_, s_.btn_save_, s_.chx_police_, s_.chx_encodage_);
	
		c = s_.c;
		isStandalone_ = s_.isStandalone_;
		encodageCourant = s_.encodageCourant;
		titreAppli = s_.titreAppli;
		posTitreAppli_ = s_.posTitreAppli_;

		// attention a ne pas oublier
		natio = new Natio(s_.natio);
	}

	void basculerSupport(Brouiller applette_) {
		initCommun(applette_);
		initierBaratin(applette_);
	}
	
	void quitter() {
	}
	
	/**
	 * ce Support sert à générer des textes en assemblant des morceaux. 
	 */
	private void initierBaratin(Brouiller applette_) {
		txtAr_mix_.setText(
" Si nous voulons bien profiter encore de l'exclusion programmée\n dont nous jouissons grâce à la complicité bienveillante des bonnes âmes qui détiennent les pouvoirs dans notre pays ... \n ... vous verrez peut-être se développer ici\n\t le Baratineur ...\n  (Patience! sinon, rejoignez GONIC ...)\n en attendant, retourner à {BROUILLAMINEUR} \n\n\t{TAGS} \t{WELCOME}(MenuBaratineur)\n\n Ceci n'est qu'une ébauche d'une pré-version bêta du Baratineur ...\n (fournie pendant que les gens sérieux préfèrent regarder des grands dadais taper dans un ballon ! ...)\n ... dont l'interface ne demande qu'à être complétée ...\n  là, vous pouvez jouer avec des clicks simples dans les contenus de 'mystere_' ou 'surprise_' \n ... avant de finir par cliquer sur le bounton 'Baratiner' ");
		permettreEcriture(false);
		// Field names get a trailing underscore only when running standalone with an encoding set;
		// otherwise the plain names are used.
		if( isStandalone_ && encodageCourant != null ) {
			tf.txtF_1.setText("mystere_");
			tf.txtF_2.setText("surprise_");
			tf.txtF_mix.setText("baratin_");
		} else {
			tf.txtF_1.setText("mystere");
			tf.txtF_2.setText("surprise");
			tf.txtF_mix.setText("baratin");
		}
		titreAppli = new String[]{ "BARATINEUR" };
		btn_mix_.setLabel("Baratiner");
		changerLangage(natio.langage, natio.pays, natio.bundle);
		applette_.repaint();
		// tbTags is created only here, so basculerSupport must run before any click, button or
		// TAGS command that reads the table.
		tbTags = new Hashtable<String, String>();
	}

	void traiterBoutonAppli() {
		String nwTxt = Util1.remplacerMarquage(txtAr_sujet_, tbTags);
		txtAr_mix_.setText(nwTxt);
	}

	final void changerLangage(String langage_, String pays_, String bundle_) {
		Suppo_0.changerLangage0(langage_, pays_, bundle_, this);
	}
	
	/**
	 * Choosing a value takes two clicks in the polutif area. The first click, inside [..], records
	 * the value and the {label} before it. The second click, inside {..} with the same label,
	 * confirms the choice. The method always returns false.
	 */
	boolean txtAr__traiterClics(MouseEvent evt_, TextArea txtAr_, String couleur_, String sequenceBiscornue_) {
		if( txtAr_.equals(txtAr_polutif_)) {
			// si sur la polutif, un seul click, ce n'est pas suffisant pour couper un mot !
			// 1ere etape : selecter entre crochets
			MarqueTexte mtValeur = Util1.selectDedans(txtAr_, '[', ']');
			if( mtValeur != null) {
				// recuperer le label (Nom à mettre entre accolades) avant cette marque
				MarqueTexte mtLab = Util1.labelAvant(mtValeur, txtAr_);
				lab_statut_.setText("pour confirmer, simple-cliquer dans :{" + mtLab.txt + "}");
				derCrochets = mtValeur;
				derAccolades = mtLab;
			} else {
				// 2eme etape : selecter entre les accolades 
				MarqueTexte mtLabel = Util1.selectDedans(txtAr_, '{', '}');
				if( mtLabel != null && derCrochets != null && derAccolades != null ) {
					if( mtLabel.txt.compareTo(derAccolades.txt)==0 ) {
						lab_statut_.setText("choisi=" + derCrochets.txt);
						// mettre un repere provisoire
						Util1.placerRepere(LE_REPERE, txtAr_, mtLabel, derCrochets);
						// 3eme etape : associer le tag et sa valeur ...
						String labelRubrik = derAccolades.txt;
						// A label keeps only its latest chosen value.
						if( tbTags.containsKey(labelRubrik) ) {
							tbTags.remove(labelRubrik);
						}
						tbTags.put(labelRubrik, derCrochets.txt);
						// puis actualisation de la copie du polutif ...
						String nwTxt = Util1.refaireMarquage(txtAr_sujet_, tbTags);
						txtAr_mix_.setText(nwTxt);
					}
				}
				// The pending pair is cleared whether or not it was confirmed, so a click in the
				// wrong {label} means starting again from [..].
				derCrochets = null;
				derAccolades = null;
			}
		}
		return( false );
	}

	/* gestion des commandes de l'utilisateur p.ex. sous la forme {COMMANDE_XXX} */
	private final void afficherTags(){
		// With Hashtable's "{A=x, B=y}" form, the text shown is "{A\n=x, B\n=y}". Entry order
		// follows the table, not the order of insertion.
		String lesTags = tbTags.toString().replaceAll("=", "\n=");
		txtAr_mix_.setText("TAGS=\n"+lesTags);
	}
	
	/**
	 * Every command, known or not, returns true. An unknown one only writes a status message.
	 */
	boolean gererDesCommandes(String scmd_, String params_, String couleur_) {
		boolean doValidate = false;
		if( scmd_.compareTo("TAGS")==0 ) {
			afficherTags();
			doValidate = true;	
		} else {
			lab_statut_.setText("commande :{" + scmd_ + "} inconnue !");
			doValidate = true;	
		}
		return( doValidate );
	}
	
	/** rien ici */
	void gererClicBiscornu(MouseEvent evt_, String seqBisc_, MouseEvent premEvt_, String codeClick_) {
		return;
	}
	
	void helpComponent(Component cmpnt_) {
		Suppo_0.helpComponent0(cmpnt_, this);
	}

	void helpAppli(MouseEvent evt_) {
		Suppo_0.gererAide(natio.messages, txtAr_mix_);
	}

	/* champs de la classe */
	private MarqueTexte derCrochets;
	private MarqueTexte derAccolades;
	private final String LE_REPERE = "~@~";
	private Hashtable<String, String> tbTags;

}
