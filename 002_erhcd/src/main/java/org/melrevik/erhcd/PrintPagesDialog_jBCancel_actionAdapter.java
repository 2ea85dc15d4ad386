/*
 * Forwards the Cancel button's action events to PrintPagesDialog.jBCancel_actionPerformed, which
 * disposes the dialog and leaves its result null.
 */
package org.melrevik.erhcd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPagesDialog_jBCancel_actionAdapter implements ActionListener {
  PrintPagesDialog adaptee;

  PrintPagesDialog_jBCancel_actionAdapter(PrintPagesDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBCancel_actionPerformed(e);
  }
}
