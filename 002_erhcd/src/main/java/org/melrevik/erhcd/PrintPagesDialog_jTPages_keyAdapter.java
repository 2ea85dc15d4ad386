/*
 * Passes key presses in the page field to PrintPagesDialog.jTPages_keyPressed, which treats Enter
 * the same as clicking OK.
 */
package org.melrevik.erhcd;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PrintPagesDialog_jTPages_keyAdapter extends KeyAdapter {
  PrintPagesDialog adaptee;

  PrintPagesDialog_jTPages_keyAdapter(PrintPagesDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void keyPressed(KeyEvent e) {
    adaptee.jTPages_keyPressed(e);
  }
}
