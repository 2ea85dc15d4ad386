/*
 * Forwards the accept button's action events to License.jBYes_actionPerformed on the owning
 * dialog.
 */
package org.melrevik.erhcd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class License_jBYes_actionAdapter implements ActionListener {
	License adaptee;

	License_jBYes_actionAdapter(License adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jBYes_actionPerformed(e);
	}
}
