/*
 * Runs the main window of the program. The constructor reads settings from Mainmenu.config, key by
 * key falling back to default.config; main shows the licence and permission dialogs, saves their
 * answers, then calls open to build the window. The title list and its filters keep SelTitles in
 * step with the selection, and search hands the query and a copy of those titles to SearchFiles on
 * a worker thread while a modal progress dialog holds the event thread. The resulting ERHCDHits
 * backs the paged html results and the export, print, save and find menu items; Exit or closing
 * stores the settings first.
 */
package org.melrevik.erhcd;

import com.sun.java.help.impl.JHelpPrintHandler;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.help.JHelp;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

import org.melrevik.erhcd.lucene.ERHCDHits;
import org.melrevik.erhcd.lucene.SearchFiles;
import org.melrevik.erhcd.lucene.parser.ParseException;

/**
 * Main window of Search the Works: the titles to search, the query and its results.
 */
public class Mainmenu {
	/**
	 * Both file names are resolved against the user.dir working directory, not the classpath.
	 */
	static final String SETTINGS = "Mainmenu.config";
	static final String DEFAULTS = "default.config";

	/**
	 * Holds what was read from Mainmenu.config; storeSettings overwrites the eight known keys in
	 * it and writes it back, so any other keys in the file are kept.
	 */
	Properties settings = new Properties();
	/**
	 * Loaded lazily on the first getDefaultConfig call and reused afterwards.
	 */
	Properties defaults;

	// settings
	String Reelsimg, SaveDir;
	/**
	 * HitsPerPage is applied to each new ERHCDHits; Sortby is passed to SearchFiles.doSearch;
	 * contextlength is read and stored here but used elsewhere.
	 */
	int contextlength, Sortby, HitsPerPage;
	boolean allTitlesSelected, showLicense, showPermissions;

	PageFormat pageFormat;
	Titles titlesInfo;
	/**
	 * Replaced by a new Vector on every selection change of jLiTitles, never changed in place;
	 * search copies it before handing it to the worker thread.
	 */
	Vector SelTitles = new Vector();
	/**
	 * Null until the first successful search; the result menu items stay disabled until then, so
	 * their handlers can rely on it.
	 */
	ERHCDHits hits;
	ViewResults viewer;
	FindDialog finder;

	JFrame window = new JFrame();
	JPanel panel1 = new JPanel();
	JLabel jLTitles = new JLabel();
	JTextField jTFilter = new JTextField();
	JComboBox jCBReel = new JComboBox();
	JList jLiTitles = new JList();
	JScrollPane jSPTitles = new JScrollPane();
	JLabel jLQuery = new JLabel();
	JTextField jTQuery = new JTextField();
	JButton jBSearch = new JButton();
	ResultsPane Searchresults = new ResultsPane();
	JScrollPane jSPResults = new JScrollPane();
	JMenuBar jMenuBar = new JMenuBar();
	JMenu jMFile = new JMenu();
	JMenu jMEdit = new JMenu();
	JMenu jMHelp = new JMenu();
	JMenuItem jMIExport = new JMenuItem();
	JMenuItem jMIPrint = new JMenuItem();
	JMenuItem jMISaveSearch = new JMenuItem();
	JMenuItem jMIExit = new JMenuItem();
	JMenuItem jMIFind = new JMenuItem();
	JMenuItem jMIPreferences = new JMenuItem();
	JMenuItem jMIPermissions = new JMenuItem();

	/**
	 * The two modal dialogs run before the window exists, each given the current flag and
	 * returning the new one, and storeSettings saves both answers before open builds the window.
	 */
	public static void main(String[] args) {
		Mainmenu mainmenu = new Mainmenu();
		License license = new License(null, "License agreement", true);
		mainmenu.showLicense = license.showLicenseDialog(mainmenu.showLicense);
		Permissions permissions = new Permissions(null, "Permissions", true);
		mainmenu.showPermissions = permissions.showPermissionsDialog(mainmenu.showPermissions);
		mainmenu.storeSettings();
		mainmenu.open();
		mainmenu.window.show();
	}

	/** Loads the settings; each one missing falls back to the program defaults. */
	public Mainmenu() {
		// A missing or unreadable settings file is silently ignored, so every value then comes
		// from default.config.
		try (FileInputStream in = new FileInputStream(new File(System.getProperty("user.dir"), SETTINGS))) {
			settings.load(in);
		} catch (IOException e) {
		}
		Reelsimg = getSetting("Reelsimg");
		SaveDir = getSetting("SaveDir");
		// parseInt throws if a numeric key is missing from both files, so default.config must hold
		// HitsPerPage, Sortby and contextlength.
		HitsPerPage = Integer.parseInt(getSetting("HitsPerPage"));
		Sortby = Integer.parseInt(getSetting("Sortby"));
		contextlength = Integer.parseInt(getSetting("contextlength"));
		// Boolean.valueOf gives false for null or any text other than "true" in any case.
		allTitlesSelected = Boolean.valueOf(getSetting("allTitlesSelected")).booleanValue();
		showLicense = Boolean.valueOf(getSetting("showLicense")).booleanValue();
		showPermissions = Boolean.valueOf(getSetting("showPermissions")).booleanValue();
	}

	String getSetting(String key) {
		// The default is looked up, and default.config possibly loaded, even when the settings
		// file has the key.
		return settings.getProperty(key, getDefaultConfig(key));
	}

	public String getDefaultConfig(String key) {
		// If loading fails, defaults stays an empty Properties and is not read again, so every
		// later lookup answers null.
		if (defaults == null) {
			defaults = new Properties();
			try (FileInputStream in = new FileInputStream(new File(System.getProperty("user.dir"), DEFAULTS))) {
				defaults.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return defaults.getProperty(key);
	}

	void storeSettings() {
		settings.setProperty("Reelsimg", Reelsimg);
		settings.setProperty("SaveDir", SaveDir);
		settings.setProperty("HitsPerPage", String.valueOf(HitsPerPage));
		settings.setProperty("Sortby", String.valueOf(Sortby));
		settings.setProperty("contextlength", String.valueOf(contextlength));
		settings.setProperty("allTitlesSelected", String.valueOf(allTitlesSelected));
		settings.setProperty("showLicense", String.valueOf(showLicense));
		settings.setProperty("showPermissions", String.valueOf(showPermissions));
		// The settings file is rewritten in full each time; a failed write is only printed.
		try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("user.dir"), SETTINGS))) {
			settings.store(out, "Search the Works settings");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Reads the titles and the default page and builds the main window. */
	void open() {
		titlesInfo = new Titles();
		// Fetched once here; export and print work from the current hits rather than from this
		// field.
		pageFormat = PrinterJob.getPrinterJob().defaultPage();
		try {
			// jbInit must run before the list is filled so its selection listener is already
			// registered and SelTitles follows the selection made below.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		jLiTitles.setListData(titlesInfo.getFilteredTitles("", null));
		// Selecting every row fires the selection listener, so SelTitles starts out holding all
		// titles.
		if (allTitlesSelected)
			jLiTitles.setSelectionInterval(0, jLiTitles.getModel().getSize() - 1);
	}

	private void jbInit() throws Exception {
		window.setTitle("Search the Works");
		window.setIconImage(new ImageIcon("images/ERH-CD.gif").getImage());
		// Closing is routed through window_windowClosing to exit, so the settings are stored
		// before the process ends.
		window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		window.addWindowListener(new Mainmenu_window_windowAdapter(this));
		window.addComponentListener(new Mainmenu_window_componentAdapter(this));
		// Null layout: every component has fixed bounds, which window_componentResized recomputes
		// from the content pane size.
		panel1.setLayout(null);
		jLTitles.setText("Titles to search:");
		jLTitles.setBounds(new Rectangle(5, 5, 290, 20));
		jTFilter.setToolTipText("Words of the titles to list (? and * allowed)");
		jTFilter.setBounds(new Rectangle(5, 30, 180, 24));
		jTFilter.addKeyListener(new Mainmenu_jTFilter_keyAdapter(this));
		jCBReel.addItem("All reels");
		// Index 0 is "All reels" and indexes 1 to 18 are the reels, 19 items that match the
		// 19-slot Reels array in filterTitles.
		for (int i = 1; i <= 18; i++)
			jCBReel.addItem("Reel " + i);
		jCBReel.setBounds(new Rectangle(190, 30, 105, 24));
		jCBReel.addActionListener(new Mainmenu_jCBReel_actionAdapter(this));
		jLiTitles.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		jLiTitles.addListSelectionListener(new Mainmenu_jLiTitles_listSelectionAdapter(this));
		jSPTitles.setBounds(new Rectangle(5, 60, 290, 470));
		jLQuery.setText("Search for:");
		jLQuery.setBounds(new Rectangle(305, 5, 380, 20));
		jTQuery.setBounds(new Rectangle(305, 30, 380, 24));
		// Enter in the query field goes to the same handler as the Search button.
		jTQuery.addActionListener(new Mainmenu_jBSearch_actionAdapter(this));
		jBSearch.setText("Search");
		jBSearch.setMnemonic('S');
		jBSearch.setBounds(new Rectangle(690, 30, 95, 24));
		jBSearch.addActionListener(new Mainmenu_jBSearch_actionAdapter(this));
		Searchresults.addHyperlinkListener(new Mainmenu_Searchresults_hyperlinkAdapter(this));
		Searchresults.updateStyle();
		jSPResults.setBounds(new Rectangle(305, 60, 480, 470));

		jMFile.setText("File");
		jMFile.setMnemonic('F');
		jMIExport.setText("Export results...");
		jMIExport.addActionListener(new Mainmenu_jMIExport_actionAdapter(this));
		jMIPrint.setText("Print results");
		jMIPrint.addActionListener(new Mainmenu_jMIPrint_actionAdapter(this));
		jMISaveSearch.setText("Save search...");
		jMISaveSearch.addActionListener(new Mainmenu_jMISaveSearch_actionAdapter(this));
		jMIExit.setText("Exit");
		jMIExit.setMnemonic('x');
		jMIExit.addActionListener(new Mainmenu_jMIExit_actionAdapter(this));
		jMEdit.setText("Edit");
		jMEdit.setMnemonic('E');
		jMIFind.setText("Find...");
		jMIFind.addActionListener(new Mainmenu_jMIFind_actionAdapter(this));
		jMIPreferences.setText("Preferences...");
		jMIPreferences.addActionListener(new Mainmenu_jMIPreferences_actionAdapter(this));
		jMHelp.setText("Help");
		jMHelp.setMnemonic('H');
		jMIPermissions.setText("Permissions");
		jMIPermissions.addActionListener(new Mainmenu_jMIPermissions_actionAdapter(this));
		// Export, print, save search and find stay off until search has produced hits.
		setResultItemsEnabled(false);

		jMenuBar.add(jMFile);
		jMenuBar.add(jMEdit);
		jMenuBar.add(jMHelp);
		jMFile.add(jMIExport);
		jMFile.add(jMIPrint);
		jMFile.add(jMISaveSearch);
		jMFile.addSeparator();
		jMFile.add(jMIExit);
		jMEdit.add(jMIFind);
		jMEdit.add(jMIPreferences);
		jMHelp.add(jMIPermissions);
		window.setJMenuBar(jMenuBar);

		window.getContentPane().add(panel1);
		panel1.add(jLTitles, null);
		panel1.add(jTFilter, null);
		panel1.add(jCBReel, null);
		panel1.add(jSPTitles, null);
		jSPTitles.getViewport().add(jLiTitles, null);
		panel1.add(jLQuery, null);
		panel1.add(jTQuery, null);
		panel1.add(jBSearch, null);
		panel1.add(jSPResults, null);
		jSPResults.getViewport().add(Searchresults, null);
		window.setBounds(20, 20, 800, 600);
	}

	void setResultItemsEnabled(boolean enabled) {
		jMIExport.setEnabled(enabled);
		jMIPrint.setEnabled(enabled);
		jMISaveSearch.setEnabled(enabled);
		jMIFind.setEnabled(enabled);
	}

	/** Lists the titles that hold the filter's words and lie on the chosen reel. */
	void filterTitles() {
		// Only the slot of the chosen combo index is TRUE and the rest stay null, e.g. "Reel 2"
		// sets Reels[2] and "All reels" sets Reels[0].
		Boolean[] Reels = new Boolean[19];
		Reels[jCBReel.getSelectedIndex()] = Boolean.TRUE;
		// Keeps a reference to the old selection, because setListData clears the list selection
		// and the listener then replaces SelTitles with a new empty Vector.
		Vector selected = SelTitles;
		Vector titles = titlesInfo.getFilteredTitles(jTFilter.getText(), Reels);
		jLiTitles.setListData(titles);
		// Reselects each still-listed title that was selected, which rebuilds SelTitles; selected
		// titles that the filter hides drop out of SelTitles.
		for (int i = 0; i < titles.size(); i++)
			if (selected.contains(titles.get(i)))
				jLiTitles.addSelectionInterval(i, i);
	}

	void search() {
		final String query = jTQuery.getText().trim();
		if (query.equals("")) {
			JOptionPane.showMessageDialog(window, "Please enter a query first.", "Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (SelTitles.size() == 0) {
			JOptionPane.showMessageDialog(window, "Please select at least one title to search.", "Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Modal, so show() below blocks the event thread's current call while still pumping events
		// until the dialog is disposed.
		final ProgressDialog progress = new ProgressDialog(window, "Searching", true);
		progress.setText("Searching for \"" + query + "\" . . .");
		final Object[] outcome = new Object[1];
		// A copy, so selection changes while the worker runs cannot alter the titles it searches.
		final Vector titles = new Vector(SelTitles);
		new Thread() {
			public void run() {
				try {
					// Any Throwable, not only a ParseException, is stored as the outcome instead
					// of leaving the worker thread.
					outcome[0] = SearchFiles.doSearch(query, titles, titlesInfo, Sortby);
				} catch (Throwable e) {
					outcome[0] = e;
				}
				// dispose is queued on the event thread and runs inside the modal loop of show(),
				// after outcome[0] has been written, so show() returns with the outcome set.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						progress.dispose();
					}
				});
			}
		}.start();
		progress.show();

		if (outcome[0] instanceof ParseException) {
			JOptionPane.showMessageDialog(window, new String[] { "This query could not be understood:",
					((ParseException) outcome[0]).getMessage() }, "Error", JOptionPane.ERROR_MESSAGE);
		} else if (outcome[0] instanceof Throwable) {
			JOptionPane.showMessageDialog(window, new String[] { "There was an error processing your query.",
					String.valueOf(outcome[0]) }, "Error", JOptionPane.ERROR_MESSAGE);
		} else {
			hits = (ERHCDHits) outcome[0];
			// The page size is applied per search; a later preferences change is reapplied in
			// jMIPreferences_actionPerformed.
			hits.setHitsPerPage(HitsPerPage);
			showPage(1);
			setResultItemsEnabled(true);
		}
	}

	void showPage(int page) {
		try {
			Searchresults.setText(hits.getPage(page));
			// Moves the caret to 0 so the pane scrolls back to the top of the new page.
			Searchresults.setCaretPosition(0);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** A link to a results page shows it; a link to a page of a title opens it. */
	void openLink(String link) {
		// A link of ERHCDHits.PAGE followed by a number turns the results page, e.g. PAGE + "2"
		// shows page 2; any other link is treated as a document path.
		if (link.startsWith(ERHCDHits.PAGE)) {
			showPage(Integer.parseInt(link.substring(ERHCDHits.PAGE.length())));
			return;
		}
		// One viewer is created on first use and reused for every later link.
		if (viewer == null)
			viewer = new ViewResults(this);
		viewer.setResult(link, Reelsimg, hits.getSearchWord());
	}

	File chooseFile(FileFilter filter, String extension) {
		JFileChooser chooser = new JFileChooser(SaveDir);
		chooser.setFileFilter(filter);
		// Answers null when the user cancels or closes the dialog.
		if (chooser.showSaveDialog(window) != JFileChooser.APPROVE_OPTION)
			return null;
		File f = chooser.getSelectedFile();
		// The extension is added only if the name lacks it in any case, e.g. "notes" becomes
		// "notes.erh" while "A.ERH" is kept.
		if (!f.getName().toLowerCase().endsWith(extension))
			f = new File(f.toString() + extension);
		return f;
	}

	void saveSearch(File f) {
		try (FileWriter fw = new FileWriter(f)) {
			// Writes the text returned by hits.getSearchInput; a write error is shown to the user,
			// not thrown.
			fw.write(hits.getSearchInput());
		} catch (IOException e) {
			JOptionPane.showMessageDialog(window, e.getMessage(), "Could not save file",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	void exit() {
		storeSettings();
		System.exit(0);
	}

	void jBSearch_actionPerformed(ActionEvent e) {
		search();
	}

	void jTFilter_keyReleased(KeyEvent e) {
		filterTitles();
	}

	void jCBReel_actionPerformed(ActionEvent e) {
		filterTitles();
	}

	void jLiTitles_valueChanged(ListSelectionEvent e) {
		SelTitles = new Vector(jLiTitles.getSelectedValuesList());
	}

	void Searchresults_hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			openLink(e.getDescription());
	}

	void jMIExport_actionPerformed(ActionEvent e) {
		File f = chooseFile(FileFilters.HTMLFilter(), ".html");
		if (f != null)
			new SaveforPrinting(f, hits, window);
	}

	void jMIPrint_actionPerformed(ActionEvent e) {
		try {
			File f = File.createTempFile("results", ".html");
			// The temporary html is removed when the JVM exits, so printing never leaves files
			// behind.
			f.deleteOnExit();
			// Prints only the page of results being shown now.
			new SaveforPrinting(f, hits, window, hits.getPageNo(),
					JHelpPrintHandler.getJHelpPrintHandler(new JHelp()));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	void jMISaveSearch_actionPerformed(ActionEvent e) {
		File f = chooseFile(FileFilters.ErhFilter(), ".erh");
		if (f != null)
			saveSearch(f);
	}

	void jMIExit_actionPerformed(ActionEvent e) {
		exit();
	}

	void jMIFind_actionPerformed(ActionEvent e) {
		// One find dialog is created and reused; it is non-modal, so the results stay usable while
		// it is open.
		if (finder == null) {
			finder = new FindDialog(window, "Find in results", false);
			finder.setSize(360, 85); // pack() leaves the null layout no size
		}
		finder.show(Searchresults);
	}

	void jMIPreferences_actionPerformed(ActionEvent e) {
		int oldHitsPerPage = HitsPerPage;
		// The modal dialog receives this window and changes its setting fields directly while
		// show() blocks.
		Preferences preferences = new Preferences(window, "Preferences", true, this);
		preferences.setOptions();
		preferences.show();
		// A new page size can leave the old page number out of range, so the results restart at
		// page 1; otherwise the current page is redrawn.
		if (hits != null && oldHitsPerPage != HitsPerPage) {
			hits.setHitsPerPage(HitsPerPage);
			showPage(1);
		} else if (hits != null) {
			showPage(hits.getPageNo());
		}
	}

	void jMIPermissions_actionPerformed(ActionEvent e) {
		// The dialog's answer becomes the new showPermissions flag, which is saved when the
		// program exits.
		showPermissions = new Permissions(window, "Permissions", true).showPermissionsDialog(true);
	}

	void window_windowClosing(WindowEvent e) {
		exit();
	}

	void window_componentResized(ComponentEvent e) {
		int width = window.getContentPane().getWidth();
		int height = window.getContentPane().getHeight();
		// Only the components that stretch are moved; e.g. a 800 by 570 content pane gives a
		// titles pane 505 high, a query field 380 wide, the button at x 695 and a results pane 490
		// wide.
		jSPTitles.setBounds(5, 60, 290, height - 65);
		jTQuery.setBounds(305, 30, width - 420, 24);
		jBSearch.setBounds(width - 105, 30, 95, 24);
		jSPResults.setBounds(305, 60, width - 310, height - 65);
		panel1.revalidate();
	}

	/** The results pane: html, its style read from Pref.css. */
	static class ResultsPane extends JEditorPane {
		ResultsPane() {
			setEditable(false);
			setContentType("text/html");
		}

		/**
		 * Reads Pref.css from the working directory into the document's style sheet and paints the
		 * pane with the background of the body rule; if the file cannot be read the error is
		 * printed and the current rules are kept.
		 */
		void updateStyle() {
			StyleSheet sheet = ((HTMLDocument) getDocument()).getStyleSheet();
			try (FileReader css = new FileReader(new File(System.getProperty("user.dir"), "Pref.css"))) {
				sheet.loadRules(css, null);
			} catch (IOException e) {
				e.printStackTrace();
			}
			setBackground(sheet.getBackground(sheet.getRule("body")));
		}
	}
}

/**
 * Each adapter below holds the main window and forwards its one event to the matching Mainmenu
 * handler.
 */
class Mainmenu_jBSearch_actionAdapter implements ActionListener {
	Mainmenu adaptee;

	Mainmenu_jBSearch_actionAdapter(Mainmenu adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jBSearch_actionPerformed(e);
	}
}

class Mainmenu_jTFilter_keyAdapter extends java.awt.event.KeyAdapter {
	Mainmenu adaptee;

	Mainmenu_jTFilter_keyAdapter(Mainmenu adaptee) {
		this.adaptee = adaptee;
	}

	public void keyReleased(KeyEvent e) {
		adaptee.jTFilter_keyReleased(e);
	}
}

class Mainmenu_jCBReel_actionAdapter implements ActionListener {
	Mainmenu adaptee;

	Mainmenu_jCBReel_actionAdapter(Mainmenu adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jCBReel_actionPerformed(e);
	}
}

class Mainmenu_jLiTitles_listSelectionAdapter implements javax.swing.event.ListSelectionListener {
	Mainmenu adaptee;

	Mainmenu_jLiTitles_listSelectionAdapter(Mainmenu adaptee) {
		this.adaptee = adaptee;
	}

	public void valueChanged(ListSelectionEvent e) {
		adaptee.jLiTitles_valueChanged(e);
	}
}

class Mainmenu_Searchresults_hyperlinkAdapter implements javax.swing.event.HyperlinkListener {
	Mainmenu adaptee;

	Mainmenu_Searchresults_hyperlinkAdapter(Mainmenu adaptee) {
		this.adaptee = adaptee;
	}

	public void hyperlinkUpdate(HyperlinkEvent e) {
		adaptee.Searchresults_hyperlinkUpdate(e);
	}
}

class Mainmenu_jMIExport_actionAdapter implements ActionListener {
	Mainmenu adaptee;

	Mainmenu_jMIExport_actionAdapter(Mainmenu adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jMIExport_actionPerformed(e);
	}
}

class Mainmenu_jMIPrint_actionAdapter implements ActionListener {
	Mainmenu adaptee;

	Mainmenu_jMIPrint_actionAdapter(Mainmenu adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jMIPrint_actionPerformed(e);
	}
}

class Mainmenu_jMISaveSearch_actionAdapter implements ActionListener {
	Mainmenu adaptee;

	Mainmenu_jMISaveSearch_actionAdapter(Mainmenu adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jMISaveSearch_actionPerformed(e);
	}
}

class Mainmenu_jMIExit_actionAdapter implements ActionListener {
	Mainmenu adaptee;

	Mainmenu_jMIExit_actionAdapter(Mainmenu adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jMIExit_actionPerformed(e);
	}
}

class Mainmenu_jMIFind_actionAdapter implements ActionListener {
	Mainmenu adaptee;

	Mainmenu_jMIFind_actionAdapter(Mainmenu adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jMIFind_actionPerformed(e);
	}
}

class Mainmenu_jMIPreferences_actionAdapter implements ActionListener {
	Mainmenu adaptee;

	Mainmenu_jMIPreferences_actionAdapter(Mainmenu adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jMIPreferences_actionPerformed(e);
	}
}

class Mainmenu_jMIPermissions_actionAdapter implements ActionListener {
	Mainmenu adaptee;

	Mainmenu_jMIPermissions_actionAdapter(Mainmenu adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jMIPermissions_actionPerformed(e);
	}
}

class Mainmenu_window_windowAdapter extends java.awt.event.WindowAdapter {
	Mainmenu adaptee;

	Mainmenu_window_windowAdapter(Mainmenu adaptee) {
		this.adaptee = adaptee;
	}

	public void windowClosing(WindowEvent e) {
		adaptee.window_windowClosing(e);
	}
}

class Mainmenu_window_componentAdapter extends java.awt.event.ComponentAdapter {
	Mainmenu adaptee;

	Mainmenu_window_componentAdapter(Mainmenu adaptee) {
		this.adaptee = adaptee;
	}

	/**
	 * Forwards every resize so the null-layout components follow the window's new size.
	 */
	public void componentResized(ComponentEvent e) {
		adaptee.window_componentResized(e);
	}
}
