/*
 * Forwards each ActionEvent it receives to jBPrintSetup_actionPerformed on the ViewResults given
 * to the constructor, so the handling stays in ViewResults.
 */
package org.melrevik.erhcd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewResults_jBPrintSetup_actionAdapter
  implements ActionListener {
  ViewResults adaptee;

  ViewResults_jBPrintSetup_actionAdapter(ViewResults adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBPrintSetup_actionPerformed(e);
  }
}
