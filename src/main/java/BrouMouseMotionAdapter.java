/*
 * Turns a mouse drag into a string of direction letters. BrouMouseAdapter resets the arrays on
 * press and reads getSequence on release. mouseDragged stores one point per change of direction in
 * a ring of PT_SIZE slots, with slot 0 holding the press point.
 */
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/* decodage de la séquence de clics */
class BrouMouseMotionAdapter extends MouseMotionAdapter {

	static final int PT_SIZE = 8;
	/**
	 * Squared distance in pixels, so a move of under about 12 pixels from the last point is only
	 * kept in ptLost.
	 */
	static final int PT_RAYON_MIN2 = 150;

	MouseEvent premEvt = null;
	Point[] ptClics = null;
	int[] ptSens = null;
	int i_ptClics = 0;
	Point ptLost = null;

	BrouMouseMotionAdapter(Brouiller adaptee) {
		this.adaptee = adaptee;
	}

	/* affectation du labels aux sens conventionnels */
	private final static char[] CONV_SENS = {'0','E','N','q','W','?','p','?','S','d','?','?','b'};
	
	/**
	 * Each of slots 1 to 7 that holds a point gives one letter; the result is null if none does.
	 */
	public String getSequence() {
		String suitBisc = null;
		for( int ii=1; ii < PT_SIZE; ii++ ) {
			if( ptClics[ii]!=null ) {
				if( suitBisc==null )
					suitBisc = "";
				suitBisc += CONV_SENS[ptSens[ii]];
			}
		}
		return( suitBisc );
	}
	
	public void mouseDragged(MouseEvent ev_) {
		if( ptClics == null || ptSens == null )
			return;
		Point ptNow = ev_.getPoint();
		int i_der = i_ptClics;
		Point ptPrec = ptClics[i_der];
		int sensPrec = ptSens[i_der];
		int xDif =ptNow.x - ptPrec.x;
		int yDif =ptNow.y - ptPrec.y;
		int r2 = xDif*xDif + yDif*yDif;
		if( r2 < PT_RAYON_MIN2 ) {
			ptLost = ptNow;
			return;
		}
		double ray = Math.sqrt(r2);
		double xP = xDif/ray;
		double yP = yDif/ray;
		// Bit 1 is east, 4 west, 2 north (y decreasing) and 8 south; e.g. dx=20, dy=-20 gives 3,
		// letter 'q'.
		int sens = 0;
		// les seuils portent sur les cosinus directeurs du déplacement
		if( xP > 0.36 )
			sens = 1;
		else if( xP < -0.36 )
			sens = 4;
		if( yP > 0.36 )
			sens |= 8;
		else if( yP < -0.36 )
			sens |= 2;
		if( sensPrec == sens ) {
			ptClics[i_der] = ptNow;
			ptLost = null;
			return;
		}
		// A direction change after a short pause first stores a '0' slot at the pause point, then
		// handles the move again from there.
		if( sensPrec != 0 && ptLost!=null ) {
			i_ptClics++;
			i_ptClics %= PT_SIZE;
			ptClics[i_ptClics] = ptLost;
			ptSens[i_ptClics] = 0;
			ptLost = null;
			mouseDragged(ev_);
			return;
		}
		ptLost = null;
		// A '0' slot is overwritten by the next direction rather than followed.
		if( ptSens[i_ptClics] != 0 ) {
			i_ptClics++;
			i_ptClics %= PT_SIZE;
		}
		ptClics[i_ptClics] = ptNow;
		ptSens[i_ptClics] = sens;
	}
	
	Brouiller adaptee;

}
