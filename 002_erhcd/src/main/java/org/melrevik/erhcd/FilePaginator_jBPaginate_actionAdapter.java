/*
 * Relays Paginate button clicks to FilePaginator.jBPaginate_actionPerformed, which splits the
 * chosen file into numbered page files.
 */
package org.melrevik.erhcd;

import java.awt.event.ActionEvent;

class FilePaginator_jBPaginate_actionAdapter implements java.awt.event.ActionListener {
  FilePaginator adaptee;

  FilePaginator_jBPaginate_actionAdapter(FilePaginator adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBPaginate_actionPerformed(e);
  }
}
