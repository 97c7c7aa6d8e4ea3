import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

/**
 * Turns clicks less than 300 ms apart into a code such as "DGG", and pairs with
 * BrouMouseMotionAdapter to read drag gestures.
 */
class BrouMouseAdapter extends MouseAdapter {
	
	/**
	 * constructeur 
	 */
	BrouMouseAdapter(Brouiller adaptee, BrouMouseMotionAdapter bmma_) {
		this.adaptee = adaptee;
		mma = bmma_;
	}

	/** gestion des clics
	 * qui est chargé de donner le code des clics à l'applette qui va
	 * l'intérpréter pour passer la main ...
	 */
	public void mouseClicked(MouseEvent evt_) {
		// temporisation des clics afin de laisser distinguer un clic simple (gauche ?) d'un double clic ? 
		long clickTime = System.currentTimeMillis();
		// firstClickTime is 0 at start and after gererFinClick, so the first click of a sequence
		// always takes the else branch.
		long clickInterval = clickTime - firstClickTime;
		// dejaFait is set once a drag gesture has been handled, so the click that follows that
		// release is dropped until the next press.
		if( dejaFait!=null )
			return;
		der_evt = evt_;
	    // Check if clickInterval is less than some predetermined value, i.e., IntervalTime 
	    if (clickInterval < 300 ) {
	    	firstClickTime = clickTime;
	    	// certains trafiqués par la souris alias "Mickey" vont simuler des Clics droits ...
	    	if( evt_.getButton() > MouseEvent.BUTTON1 )
	    		codeClick += "D";
	    	else
	    		codeClick += "G";
    		// proroger la temporisation avant toute action
    		synchronized (adaptee) {
    			adaptee.tempoClic = 300;
    		}
	    } else {
	    	firstClickTime = clickTime;
	    	if( evt_.getButton() > MouseEvent.BUTTON1 )
	    		codeClick = "D";
	    	else
	    		codeClick = "G";
	    	// démarrer une temporisation avant toute action
	    	try {
	    		if( adaptee!=null ) {
	    			adaptee.tempoClic = 300;
	    			// A Thread can be started only once. If threadClic was already started, the
	    			// exception is caught and the background turns orange.
	    			adaptee.threadClic.start();
	    		}
	    	} catch(Exception exc) {
	    		adaptee.setBackground(Color.orange);
	    	}
	    }
	}
	
	/**
	 * gestion de la fin de la séquence de clics 
	 */
	public void mouseReleased(MouseEvent evt_) {
		if( mma.ptClics!=null ) {
			// nouveau procédé ...
			// generer la chaîne correspondante
			// ajouter le button principal
			if( evt_.getButton()!=mma.premEvt.getButton()) {
				return;
			}
			String seqBisc = mma.getSequence();
			if( seqBisc!=null ) {
				// A trailing "0" is dropped. A sequence of just "0" becomes null and nothing is
				// handled.
				if( seqBisc.endsWith("0") ) {
					int len = seqBisc.length();
					seqBisc = len > 1 ? seqBisc.substring(0, len-1) : null;
				}
			}
			// traiter le clic ...
			if( seqBisc!=null ) {
				adaptee.supportCourant.lab_statut_.setText("clic biscornu ="+ seqBisc +
						(codeClick == null ? "" : " combiné au Clic " + codeClick ));
				adaptee.supportCourant.gererClicBiscornu(evt_, seqBisc, mma.premEvt, codeClick);
				dejaFait = codeClick;
			}
			mma.ptLost = null;
			mma.ptClics = null;
			mma.ptSens = null;
			mma.premEvt = null;
		}
	}
	
	public void mousePressed(MouseEvent evt_) {
		dejaFait = null;
		// nouveau procédé ...
		if( mma.premEvt!=null && (evt_.getButton()!=mma.premEvt.getButton())) {
			return;
		}
		mma.ptClics = new Point[BrouMouseMotionAdapter.PT_SIZE];
		mma.ptClics[0] = evt_.getPoint();
		mma.ptSens = new int[BrouMouseMotionAdapter.PT_SIZE];
		mma.ptSens[0] = -1;
		mma.i_ptClics = 0;
		mma.ptLost = null;
		mma.premEvt = evt_;
	}
	
	/**
	 * affichage du Composant en cours 
	 */
	private void montrerFocus(String code_) {
		// htbShow is non-null only while a component is highlighted, so calls made during that
		// time do nothing.
		if( htbShow != null )
			return;
		if( couleurAvant != null && cmpntOwner != null ) {
			cmpntOwner.setBackground(couleurAvant);
			couleurAvant = null;
		}
		String st = "";
		Component cmpnt;
		Component[] cmpnts = adaptee.getComponents();
		int cmpntsNB = cmpnts.length;
		String designation = "?";
		if( code_.compareTo("DGG")==0) {
			designation = "Focus";
			for( int ii=0; ii < cmpntsNB; ii++ ) {
				cmpnt = cmpnts[ii];
				if( cmpnt.isFocusOwner() ) {
					cmpntOwner = cmpnt;
					numShow = ii;
				}
			}
		} else if( code_.compareTo("DG")==0) {
			// This wraps around. With 5 components and numShow 0, "DG" gives 4; starting from -1,
			// "GD" gives 0.
			numShow = (numShow + cmpntsNB-1)%cmpntsNB;
			cmpntOwner = cmpnts[numShow];
		} else if( code_.compareTo("GD")==0) {
			numShow = (numShow + 1)%cmpntsNB;
			cmpntOwner = cmpnts[numShow];
		} else {
			// Other codes, such as "DD", skip the status text but still highlight the current
			// cmpntOwner.
			st = null;
		}
		if( cmpntOwner!=null && st!=null ) {
			st = cmpntOwner.isEnabled() ?"Enabled" : "Disabled";
			st = st + " " + (cmpntOwner.isFocusable() ?"Focusable" : "Not focusable");
			st = st + " " + (cmpntOwner.isFocusOwner() ?"(Focus)" : "");
			st = st + " " + (cmpntOwner.isVisible() ?"Visible" : "Not Visible");
			st = st + " " + (cmpntOwner.isValid() ?"Valid" : "Not Valid");
			st = st + " : pour voir son aide, faire un click tordu 'DD'";
			adaptee.supportCourant.lab_statut_.setText( designation +" ="
					+ cmpntOwner.getName()
					+ "\t" + st
					);
		}
		if( cmpntOwner!=null && couleurAvant==null ) {
			// mise en évidence momentanée du composant
			couleurAvant = cmpntOwner.getBackground();
			cmpntOwner.setBackground(Color.pink.darker());
			String[] svisi = { "AREAinfos", "STATUS", cmpntOwner.getName() }; 
			htbShow = Util2.filtrerIHM(adaptee, svisi);
			try {
				// This blocks the calling thread for 1.4 s while Util2.filtrerIHM's result is
				// applied, then retablirIHM restores it.
				Thread.sleep(1400);
			}catch(InterruptedException inex) {}
			Util2.retablirIHM(htbShow);
			if( couleurAvant!=null )
				cmpntOwner.setBackground(couleurAvant);
			couleurAvant = null;
			htbShow = null;
		}
	}

	/**
	 * fin de la temporisation après un simple clic, donc on lance l'action correspondante
	 * simple clic : gestion des routines
	 * clic droit : aide sur les clics tordus: 'DG" or 'GD'
	 * double clic droit : aide sur le composant en cours
	 */
	void gererFinClick() {
		// A fresh Thread is prepared for the next sequence, and firstClickTime returns to 0 so the
		// next click starts a new code.
		adaptee.threadClic = null;
		adaptee.tempoClic = -1;
    	firstClickTime = 0;
    	adaptee.threadClic = new Thread(adaptee, "Click");
    	String seqBisc = null;
    	// A drag sequence is read only if a second point has a direction and the last click used a
    	// different button from the press.
    	if( mma.ptSens!=null && mma.ptSens.length>1 && (mma.ptSens[1]>0)
    		&& (der_evt.getButton()!=mma.premEvt.getButton())) {
			seqBisc = mma.getSequence();
			if( seqBisc!=null ) {
				if( seqBisc.endsWith("0") ) {
					int len = seqBisc.length();
					seqBisc = len > 1 ? seqBisc.substring(0, len-1) : null;
				}
			}
		}
	    if( codeClick.compareTo("D") == 0 ) {
	    	// clics tordus 
			String hct = Suppo_0.helpClicsTordus(adaptee.supportCourant.natio.messages);
			adaptee.supportCourant.txtAr_mix_.setText(hct);
	    } else if( codeClick.compareTo("DG") == 0 ) {
	    	montrerFocus("DG");
	    } else if( codeClick.compareTo("GD") == 0 ) {
	    	montrerFocus("GD");
	    } else if( codeClick.compareTo("DGG") == 0 ) {
	    	montrerFocus("DGG");
	    } else if( codeClick.compareTo("DD") == 0 ) {
	    	adaptee.supportCourant.helpComponent(cmpntOwner);
	    	montrerFocus("DD");
	    } else {
	    	adaptee.gererClick(der_evt, codeClick, seqBisc);
	    }
	    // effacer le Clic Bouton à la fin quelle que soit l'action ...
	    adaptee.setBackground(Color.gray);
	}

	long firstClickTime = 0;
	MouseEvent der_evt = null;
    String codeClick = "";
    
    int numShow = -1;
    Component cmpntOwner = null;
    Color couleurAvant = null;
    Hashtable htbShow = null;
    String dejaFait = null;

	Brouiller adaptee;
    BrouMouseMotionAdapter mma;
}
