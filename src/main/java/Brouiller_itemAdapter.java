/*
 * Forwards item state changes to the applet's current support, and revalidates the applet's layout
 * only when that support returns true.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class Brouiller_itemAdapter implements ItemListener {
  Brouiller adaptee;

  Brouiller_itemAdapter(Brouiller adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    if (adaptee.supportCourant.choix_itemStateChanged(e)) {
      adaptee.validate();
    }
  }

}
