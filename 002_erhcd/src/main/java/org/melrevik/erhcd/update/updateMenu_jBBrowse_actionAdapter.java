/*
 * Forwards Browse button clicks to updateMenu.jBBrowse_actionPerformed, which opens the file
 * chooser for an update zip.
 */
package org.melrevik.erhcd.update;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class updateMenu_jBBrowse_actionAdapter implements ActionListener
{
    updateMenu adaptee;

    updateMenu_jBBrowse_actionAdapter(updateMenu adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jBBrowse_actionPerformed(e);
    }
}
