/*
 * Forwards each key press to jButtonNext_keyPressed on the ViewResults given to the constructor;
 * other key events are ignored.
 */
package org.melrevik.erhcd;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ViewResults_jButtonNext_keyAdapter
  extends KeyAdapter {
  ViewResults adaptee;

  ViewResults_jButtonNext_keyAdapter(ViewResults adaptee) {
    this.adaptee = adaptee;
  }
  public void keyPressed(KeyEvent e) {
    adaptee.jButtonNext_keyPressed(e);
  }
}
