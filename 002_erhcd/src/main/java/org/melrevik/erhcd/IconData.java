package org.melrevik.erhcd;

import javax.swing.Icon;

/** A tree node's icon, its icon when expanded, and the object it shows. */
public class IconData {
	protected Icon m_icon;
	protected Icon m_expandedIcon;
	protected Object m_data;

	public IconData(Icon icon, Icon expandedIcon, Object data) {
		m_icon = icon;
		m_expandedIcon = expandedIcon;
		m_data = data;
	}

	public Icon getIcon() {
		return m_icon;
	}

	public Icon getExpandedIcon() {
		// With no expanded icon, the plain icon is used for both states.
		return m_expandedIcon != null ? m_expandedIcon : m_icon;
	}

	public Object getObject() {
		return m_data;
	}

	public String toString() {
		// m_data must not be null here, or this throws NullPointerException.
		return m_data.toString();
	}
}
