/*
 * Forwards the decline button's action events to License.jBNo_actionPerformed, which exits the
 * program.
 */
package org.melrevik.erhcd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class License_jBNo_actionAdapter implements ActionListener {
	License adaptee;

	License_jBNo_actionAdapter(License adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jBNo_actionPerformed(e);
	}
}
