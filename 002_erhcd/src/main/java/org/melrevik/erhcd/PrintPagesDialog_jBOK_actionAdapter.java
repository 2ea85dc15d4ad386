/*
 * Forwards the OK button's action events to PrintPagesDialog.jBOK_actionPerformed, which parses
 * the page list and hides the dialog only on success.
 */
package org.melrevik.erhcd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPagesDialog_jBOK_actionAdapter implements ActionListener {
  PrintPagesDialog adaptee;

  PrintPagesDialog_jBOK_actionAdapter(PrintPagesDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBOK_actionPerformed(e);
  }
}
