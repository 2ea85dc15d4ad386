/*
 * Forwards resize events of the License dialog to its this_componentResized layout handler.
 */
package org.melrevik.erhcd;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class License_this_componentAdapter extends ComponentAdapter {
	License adaptee;

	License_this_componentAdapter(License adaptee) {
		this.adaptee = adaptee;
	}

	public void componentResized(ComponentEvent e) {
		adaptee.this_componentResized(e);
	}
}
