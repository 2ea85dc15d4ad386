/*
 * Draws each tree row with one reused label. The text comes from the node's user object, Boolean
 * placeholders read as a loading message, and IconData nodes get their normal or expanded icon.
 * Colours for selected and unselected rows are read once from the look-and-feel defaults.
 * paintComponent fills the background and, for a selected row, draws a border.
 */
package org.melrevik.erhcd;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

class IconCellRenderer extends JLabel implements TreeCellRenderer 
{
    protected Color m_textSelectionColor;
    protected Color m_textNonSelectionColor;
    protected Color m_bkSelectionColor;
    protected Color m_bkNonSelectionColor;
    protected Color m_borderSelectionColor;

    protected boolean m_selected;

    public IconCellRenderer() {
        super();
        m_textSelectionColor = UIManager.getColor( 
          "Tree.selectionForeground" );
        m_textNonSelectionColor = UIManager.getColor( 
          "Tree.textForeground" );
        m_bkSelectionColor = UIManager.getColor( 
          "Tree.selectionBackground" );
        m_bkNonSelectionColor = UIManager.getColor( 
          "Tree.textBackground" );
        m_borderSelectionColor = UIManager.getColor( 
          "Tree.selectionBorderColor" );
        setOpaque(true);
    }

   /**
    * The same label is returned for every row, so each property must be set on every call or it
    * carries over from the previous row; this is why the icon is cleared for nodes that are not
    * IconData.
    */
   public Component getTreeCellRendererComponent(JTree tree,Object value,boolean sel,
     boolean expanded,boolean leaf,int row,boolean hasFocus){
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
        Object obj = node.getUserObject();
        setText(obj.toString());

        if (obj instanceof Boolean)
            setText("Retrieving directory data...");

        if (obj instanceof IconData) {
            IconData idata = (IconData)obj;
	    if (expanded)
                setIcon(idata.getExpandedIcon());
            else
                setIcon(idata.getIcon());
        }
	else
            setIcon(null);
        setFont(tree.getFont()); 
        setForeground(sel ? m_textSelectionColor : m_textNonSelectionColor);
        setBackground(sel ? m_bkSelectionColor : m_bkNonSelectionColor);
        m_selected = sel;
        
        setOpaque(true);
        return this;
    }

    /**
     * Example: a 16-pixel icon with a 4-pixel gap gives an offset of 20, so the fill and the
     * border start at x = 20. m_selected, set by the last render call, decides whether the border
     * is drawn.
     */
    public void paintComponent(Graphics g) {
        Color bColor = getBackground();
        Icon icon = getIcon();

        g.setColor(bColor);
        // paint the background only behind the text, not the icon
        int offset = 0;
        if(icon != null && getText() != null) 
            offset = (icon.getIconWidth() + getIconTextGap());
        g.fillRect(offset, 0, getWidth() - 1 - offset,
          getHeight() - 1);
        
        if (m_selected) {
            g.setColor(m_borderSelectionColor);
            g.drawRect(offset, 0, getWidth()-1-offset, 
                    getHeight()-1);
        }
        super.paintComponent(g);
    }
}
