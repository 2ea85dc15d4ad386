/*
 * Forwards resize events of the Permissions dialog to its this_componentResized layout handler.
 */
package org.melrevik.erhcd;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class Permissions_this_componentAdapter extends ComponentAdapter {
	Permissions adaptee;

	Permissions_this_componentAdapter(Permissions adaptee) {
		this.adaptee = adaptee;
	}

	public void componentResized(ComponentEvent e) {
		adaptee.this_componentResized(e);
	}
}
