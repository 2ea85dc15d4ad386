/*
 * Forwards Cancel button clicks to SaveforPrinting.jBCancel_actionPerformed, which asks the export
 * thread to stop.
 */
package org.melrevik.erhcd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveforPrinting_jBCancel_actionAdapter implements ActionListener {
  SaveforPrinting adaptee;

  SaveforPrinting_jBCancel_actionAdapter(SaveforPrinting adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBCancel_actionPerformed(e);
  }
}
