/*
 * Shows the file system as a lazily filled Swing tree inside a panel. The constructor builds a
 * root node for the home directory, gives it one child per visible directory under the first
 * file-system root, and hangs a placeholder under each child. When a node is expanded,
 * DirExpansionListener runs FileNode.expand on the event thread, which swaps the placeholder for
 * sorted, traversable subfolders, each with its own placeholder, then reloads that part of the
 * model. On Windows, entries inside the current user's NetHood folder are filtered out of every
 * listing, and getSelectedFile maps the selected node back to its File.
 */
package org.melrevik.erhcd;

import Native.System.Win32.Registry.HKEY;
import Native.System.Win32.Registry.Simple;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FileTreePanel extends JPanel {
	protected JTree m_tree;
	protected DefaultTreeModel m_model;
	protected JTextField m_display;
	/**
	 * On Windows, this directory is read from the registry and ends with a separator, and
	 * listFiles uses it as a path prefix to filter listings; on other systems it is null, which
	 * turns the filtering off.
	 */
	protected File Nethooddir;
	protected FileSystemView SystemView = FileSystemView.getFileSystemView();

	public FileTreePanel() {
		String OS = System.getProperty("os.name").toLowerCase();
		// The check is a substring test on the lower-cased os.name, so any name containing
		// "windows" takes the registry path.
		if (OS.indexOf("windows") != -1) {
			// Points the native registry library at ext/jrgwin32.dll under the working directory;
			// the property is set before Simple is created.
			System.setProperty("jrgwin32.dll.file", System.getProperty("user.dir")
					+ File.separator + "ext" + File.separator + "jrgwin32.dll");
			Simple reg = new Simple();
			// Reads the NetHood value under the current user's Explorer Shell Folders key and
			// appends a separator, so only paths inside that folder match the prefix, not the
			// folder path itself.
			String dir = reg.getRegistryValue(
					HKEY.CURRENT_USER,
					"Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders",
					"NetHood").toString()
					+ File.separator;
			Nethooddir = new File(dir);
		} else {
			Nethooddir = null;
		}

		DefaultMutableTreeNode HomeNode = new DefaultMutableTreeNode(new IconData(SystemView
				.getSystemIcon(SystemView.getHomeDirectory()), null, new FileNode(SystemView
				.getHomeDirectory())));
		// Only the first root's children are listed, and they are hung under the home-directory
		// node, so the root label and its children can come from different folders.
		File[] RootChildren = SystemView.getRoots()[0].listFiles();
		for (int k = 0; k < RootChildren.length; k++) {
			// Plain files and hidden directories are skipped here; deeper levels are filtered by
			// isTraversable in expand instead.
			if (RootChildren[k].isDirectory() && !RootChildren[k].isHidden()) {
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(new IconData(SystemView
						.getSystemIcon(RootChildren[k]), null, new FileNode(RootChildren[k])));
				HomeNode.add(node);

				// placeholder child, replaced by the real entries on first expansion
				DefaultMutableTreeNode temp = new DefaultMutableTreeNode(new Boolean(
						false));
				node.add(temp);
			}
		} 

		m_model = new DefaultTreeModel(HomeNode);

		// Build Tree from Model
		m_tree = new JTree(m_model);
		m_tree.putClientProperty("JTree.lineStyle", "Angled");
		IconCellRenderer renderer = new IconCellRenderer();
		m_tree.setCellRenderer(renderer);
		// The expansion listener is the one listener added to the tree, and it is what turns
		// placeholders into real children.
		m_tree.addTreeExpansionListener(new DirExpansionListener());
		m_tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		m_tree.setScrollsOnExpand(true);
		m_tree.setShowsRootHandles(true);
		m_tree.setEditable(false);
		
		setLayout(new BorderLayout());
		add(m_tree, BorderLayout.CENTER);
	}

	/**
	 * The cast holds for every node this panel creates, since all of them are
	 * DefaultMutableTreeNode.
	 */
	DefaultMutableTreeNode getTreeNode(TreePath path) {
	    return (DefaultMutableTreeNode) (path.getLastPathComponent());
	}

	/**
	 * Opens an IconData through getObject; anything that is not then a FileNode, such as a Boolean
	 * placeholder, gives null, as does a null node.
	 */
	FileNode getFileNode(DefaultMutableTreeNode node) {
	    if (node == null)	   return null;
	    Object obj = node.getUserObject();
	    if (obj instanceof IconData)	obj = ((IconData)obj).getObject();
	    if (obj instanceof FileNode)	return (FileNode)obj;
	    return null;
	}
	
	class FileNode {
		protected File m_file;

		public FileNode(File file) {
 			m_file = file;
		}

		public File getFile() {
			return m_file;
		}

		public String toString() {
			return SystemView.getSystemDisplayName(m_file);
		}

		/**
		 * Returns false when the first child is not a Boolean placeholder, so a node that is
		 * already filled is left alone and the caller skips the reload. Once the placeholder is
		 * removed the node stays filled, even when listing fails.
		 */
		public boolean expand(DefaultMutableTreeNode parent) {
			DefaultMutableTreeNode flag = (DefaultMutableTreeNode) parent.getFirstChild();
			if (flag == null)
				return false;
			Object obj = flag.getUserObject();
			if (!(obj instanceof Boolean))
				return false;

			parent.removeAllChildren();

			File[] files = listFiles();
			if (files == null) {
				return true; // the placeholder is gone: the node shows as empty
			} 

			Vector v = new Vector();

			// insertion sort by name, ignoring case
			for (int k = 0; k < files.length; k++) {
				File f = files[k];
				FileNode newnode = new FileNode(f);
				boolean add = true;
				for (int i = 0; i < v.size(); i++) {
					FileNode nd = (FileNode) v.elementAt(i);
					if (newnode.compareTo(nd) < 0) {
						v.insertElementAt(newnode, i);
						add = false;
						break;
					}
				} // for (int i=0; i<v.size(); i++)
				if (add)
					v.addElement(newnode);
			} // for (int k=0; k<files.length; k++)

			for (int i = 0; i < v.size(); i++) {
				FileNode newnode = (FileNode) v.elementAt(i);
				// Only traversable entries become nodes, so plain files are dropped here. Each new
				// folder gets a true placeholder, which the renderer shows as a loading text.
				if (SystemView.isTraversable(newnode.getFile())) {
					IconData idata = new IconData(SystemView.getSystemIcon(newnode
							.getFile()), null, newnode);
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(idata);
					parent.add(node);

					DefaultMutableTreeNode temp = new DefaultMutableTreeNode(
							new Boolean(true));
					node.add(temp);
				}
			} // for i<v.size()

			return true;
		}

		/**
		 * Compares raw file names without regard to case, not display names, so the order can
		 * differ from the labels that toString shows.
		 */
		public int compareTo(FileNode toCompare) {
			return m_file.getName().compareToIgnoreCase(toCompare.m_file.getName());
		}

		/**
		 * Returns null for a non-traversable file, or on any read error after a warning dialog.
		 * When Nethooddir is set, each entry whose path string starts with that prefix is dropped.
		 */
		protected File[] listFiles() {
			if (!SystemView.isTraversable(m_file))
				return null;
			try {
				if (Nethooddir == null) {
					return SystemView.getFiles(m_file, true);
				}
				// leave out entries located in the NetHood folder
				File rv[] = SystemView.getFiles(m_file, true);
				ArrayList list = new ArrayList(rv.length);
				for (int i = 0; i < rv.length; i++) {
					if (!rv[i].toString().startsWith(Nethooddir.toString())) {
						list.add(rv[i]);
					}
				}
				return (File[]) list.toArray(new File[list.size()]);
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(null, "Error reading directory "
						+ m_file.getAbsolutePath(), "Warning",
						JOptionPane.WARNING_MESSAGE);
				return null;
			} // end try
		} // protected File[] listFiles()
	} // end class FileNode
	
	/**
	 * Writes the selected node's absolute path into m_display, or an empty string when the node
	 * holds no FileNode.
	 */
	class DirSelectionListener implements TreeSelectionListener {
	    
		public void valueChanged(TreeSelectionEvent event) {
	    	DefaultMutableTreeNode node = getTreeNode(event.getPath());
	    	FileNode fnode = getFileNode(node);
	    	if (fnode != null)	m_display.setText(fnode.getFile().getAbsolutePath());
	    	else 				m_display.setText("");
		}
	} // end class DirSelectionListener
	
	
	class DirExpansionListener implements TreeExpansionListener {
		public void treeCollapsed(TreeExpansionEvent e) {
		}

		/**
		 * A worker thread shows the wait cursor, runs expand and the reload on the event thread
		 * through invokeAndWait, and restores the default cursor only after that work has ended. A
		 * failure there is printed, and the cursor is still reset.
		 */
		public void treeExpanded(TreeExpansionEvent event) {
			DefaultMutableTreeNode node =  getTreeNode(event.getPath());
			FileNode fnode = getFileNode(node);

			Thread runner = new Thread() {
				public void run() {
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// the nodes are changed on the event thread, which draws them
					Runnable runnable = new Runnable() {
						public void run() {
							if (fnode != null && fnode.expand(node))
								m_model.reload(node);
						}
					};
					try {
						SwingUtilities.invokeAndWait(runnable);
					} catch (Exception e) {
						e.printStackTrace();
					}
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			};
			runner.start();
		} // treeExpanded()
	}// end class DirExpansionListener
	
	public JTree getTree(){
		return m_tree; 
	}

	/**
	 * Returns null when nothing is selected or when the selected node carries no FileNode, such as
	 * a placeholder row.
	 */
	public File getSelectedFile() {
		TreePath selected = m_tree.getSelectionPath();

		if( selected == null ) 
	            return null;
		DefaultMutableTreeNode selectedDO = (DefaultMutableTreeNode) selected.getLastPathComponent();
		if (selectedDO==null)
			return null;
		FileNode fileNode=getFileNode(selectedDO);
		if (fileNode==null)
			return null;
		return fileNode.getFile();			
	}
	
	
} // end class FileTreePanel
