/*
 * Forwards resize events of the update window's content pane to
 * updateMenu.contentPane_componentResized, which keeps the window at its minimum size.
 */
package org.melrevik.erhcd.update;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class updateMenu_contentPane_componentAdapter extends ComponentAdapter
{
    updateMenu adaptee;

    updateMenu_contentPane_componentAdapter(updateMenu adaptee)
    {
        this.adaptee = adaptee;
    }
    public void componentResized(ComponentEvent e)
    {
        adaptee.contentPane_componentResized(e);
    }
}
