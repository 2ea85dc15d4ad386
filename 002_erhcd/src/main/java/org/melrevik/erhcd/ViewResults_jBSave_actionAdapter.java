/*
 * Forwards each ActionEvent it receives to jBSave_actionPerformed on the ViewResults given to the
 * constructor, so the handling stays there.
 */
package org.melrevik.erhcd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewResults_jBSave_actionAdapter
  implements ActionListener {
  ViewResults adaptee;

  ViewResults_jBSave_actionAdapter(ViewResults adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBSave_actionPerformed(e);
  }
}
