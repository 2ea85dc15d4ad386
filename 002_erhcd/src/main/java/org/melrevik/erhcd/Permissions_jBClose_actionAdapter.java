/*
 * Forwards the Close button's action events to Permissions.jBClose_actionPerformed on the owning
 * dialog.
 */
package org.melrevik.erhcd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Permissions_jBClose_actionAdapter implements ActionListener {
	Permissions adaptee;

	Permissions_jBClose_actionAdapter(Permissions adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jBClose_actionPerformed(e);
	}
}
