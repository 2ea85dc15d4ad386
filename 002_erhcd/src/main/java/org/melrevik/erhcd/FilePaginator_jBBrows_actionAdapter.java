/*
 * Sends the Browse button's clicks to the paginator's jBBrows_actionPerformed handler, which opens
 * a file chooser.
 */
package org.melrevik.erhcd;

import java.awt.event.ActionEvent;

class FilePaginator_jBBrows_actionAdapter implements java.awt.event.ActionListener {
  FilePaginator adaptee;

  FilePaginator_jBBrows_actionAdapter(FilePaginator adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBBrows_actionPerformed(e);
  }
}
