/*
 * Drives one shared main window through its own handlers, skipping the licence and permission
 * dialogs that only main shows. Before the tests it opens the window with every title selected and
 * no sorting, then writes a fresh Lucene index into "data" from the loaded titles. Swing work runs
 * through invokeAndWait, and search uses a page size of 2. The tests cover title filtering, a
 * broken titles file, paging and links, find in results, the properties log, stored settings, and
 * saving and exporting results.
 */
package org.melrevik.erhcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexWriter;
import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.SAXException;
import org.melrevik.erhcd.lucene.ERHCDHits;
import org.melrevik.erhcd.lucene.IndexFiles;

/** The main window's jobs, driven through its own wiring (behind the licence dialog). */
public class MainmenuTest {
	static Mainmenu m;

	@BeforeClass
	public static void openWindow() throws Exception {
		// Built without main, so no licence or permission dialog appears.
		m = new Mainmenu();
		// Set before open, so open selects every title and SelTitles starts full.
		m.allTitlesSelected = true;
		m.Sortby = ERHCDHits.NoSort;
		m.open();
		// The true flag creates a new index, replacing anything already in "data".
		IndexWriter writer = new IndexWriter("data", new StandardAnalyzer(new String[0]), true);
		IndexFiles.indexDocs(writer, m.titlesInfo);
		writer.close();
	}

	static void search(String query) throws Exception {
		m.jTQuery.setText(query);
		// Two hits per page, so the four hits for "reality" span two pages.
		m.HitsPerPage = 2;
		// Run on the event thread because search shows a modal progress dialog and updates Swing
		// components.
		SwingUtilities.invokeAndWait(m::search);
	}

	static String text() {
		try {
			return m.Searchresults.getDocument().getText(0, m.Searchresults.getDocument().getLength());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static List<Object> listed() {
		ListModel model = m.jLiTitles.getModel();
		List<Object> titles = new ArrayList<Object>();
		for (int i = 0; i < model.getSize(); i++)
			titles.add(model.getElementAt(i));
		return titles;
	}

	@Test
	public void titlesFilteredByWordsAndReel() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			m.jTFilter.setText("?ross* real");
			m.filterTitles();
		});
		assertEquals(Arrays.asList("The Cross of Reality, Lectures  [002]"), listed());
		// The filter dropped the hidden titles from the selection, leaving only the listed one.
		assertEquals(listed(), m.SelTitles);
		SwingUtilities.invokeAndWait(() -> {
			m.jTFilter.setText("");
			// Setting the combo index fires its action listener, which reruns filterTitles with
			// the empty filter.
			m.jCBReel.setSelectedIndex(2);
		});
		assertEquals(Arrays.asList(), listed());
		SwingUtilities.invokeAndWait(() -> m.jCBReel.setSelectedIndex(1));
		assertEquals(3, listed().size());
		SwingUtilities.invokeAndWait(() -> m.jLiTitles.setSelectionInterval(0, 2));
	}

	@Test
	public void titlesFileThatDoesNotParseIsAnError() throws Exception {
		File xml = File.createTempFile("titles", ".xml");
		// Truncated XML, so the parser must fail with a SAXException.
		Files.write(xml.toPath(), "<titles><title type=\"Lecture\" itemNo=".getBytes());
		try {
			TitlesParser.init(xml);
			throw new AssertionError("no error");
		} catch (SAXException expected) {
		}
	}

	@Test
	public void searchShowsResultPagesAndOpensDocumentWindow() throws Exception {
		search("reality");
		assertTrue(text(), text().contains("Results 1 - 2 of 4"));
		SwingUtilities.invokeAndWait(() -> m.openLink(ERHCDHits.PAGE + "2"));
		assertTrue(text(), text().contains("Results 3 - 4 of 4"));
		SwingUtilities.invokeAndWait(() -> m.openLink("Reel1txt/002L01-001.txt"));
		assertTrue(m.viewer.isShowing());
		assertEquals("Reel1txt/002L01-001.txt", m.viewer.filenameglob);
		SwingUtilities.invokeAndWait(() -> m.viewer.dispose());
	}

	@Test
	public void findInResultsSelectsNextAndWrapsRound() throws Exception {
		search("grammar");
		SwingUtilities.invokeAndWait(() -> {
			m.jMIFind_actionPerformed(null);
			m.finder.jCBSearch.setSelectedItem("grammar");
		});
		FindDialog find = m.finder;
		assertTrue(find.isVisible() && find.getWidth() > 300);
		String text = text().toLowerCase();
		List<Integer> expected = new ArrayList<Integer>();
		for (int i = text.indexOf("grammar"); i > -1; i = text.indexOf("grammar", i + 1))
			expected.add(i);
		// After the last match the search must wrap round to the first one.
		expected.add(expected.get(0));
		List<Integer> found = new ArrayList<Integer>();
		for (int i = 0; i < expected.size(); i++) {
			SwingUtilities.invokeAndWait(() -> find.jBFind_actionPerformed(null));
			found.add(m.Searchresults.getSelectionStart());
			assertEquals("grammar", m.Searchresults.getSelectedText().toLowerCase());
		}
		assertEquals(expected, found);
		SwingUtilities.invokeAndWait(find::dispose);
	}

	@Test
	public void preferencesCreateLog() throws Exception {
		Preferences preferences = new Preferences(m.window, "Preferences", false, m);
		preferences.setOptions();
		assertTrue(SwingUtilities.isDescendingFrom(preferences.jBlog, preferences));
		File log = new File("logs", "properties.txt");
		log.delete();
		preferences.jBlog_actionPerformed(null);
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("java.version="));
		preferences.dispose();
	}

	@Test
	public void settingsStoredAndReadBack() throws Exception {
		File config = new File(Mainmenu.SETTINGS);
		Mainmenu other = new Mainmenu();
		// No Mainmenu.config exists yet, so the value comes from default.config.
		assertEquals(Integer.parseInt(other.getDefaultConfig("HitsPerPage")), other.HitsPerPage);
		other.HitsPerPage = 50;
		other.Reelsimg = "otherdisk";
		other.showLicense = false;
		other.storeSettings();
		Mainmenu again = new Mainmenu();
		// Deleted before the asserts, so the last Mainmenu reads only defaults and sees
		// showLicense true again.
		config.delete();
		assertEquals(50, again.HitsPerPage);
		assertEquals("otherdisk", again.Reelsimg);
		assertEquals(false, again.showLicense);
		assertEquals(true, new Mainmenu().showLicense);
	}

	@Test
	public void saveSearchAndExportResults() throws Exception {
		search("reality");
		File erh = File.createTempFile("search", ".erh");
		m.saveSearch(erh);
		String nl = System.lineSeparator();
		// The saved search lists the query, the sort order and every selected title, each on its
		// own line after its label.
		assertEquals("searchword:" + nl + "reality" + nl + "Sortby:" + nl + "0" + nl + "titles:" + nl
				+ String.join(nl, m.SelTitles) + nl, new String(Files.readAllBytes(erh.toPath())));

		File html = File.createTempFile("results", ".html");
		SaveforPrinting export = new SaveforPrinting(html, m.hits, m.window);
		// The export writes on its own thread, so the file is read only after that thread ends.
		export.savingthread.join();
		String saved = new String(Files.readAllBytes(html.toPath()), "ISO-8859-1");
		assertTrue(saved.contains("font-family: Arial"));
		assertTrue(saved.contains("Results 1 - 4 of 4"));
		for (String link : new String[] { "001N_0002", "002L01-001", "003S01-001", "003S02-001" })
			assertTrue(link, saved.contains("href=\"Reel1txt/" + link + ".txt\""));
		assertTrue(saved.endsWith("</body></html>") && !saved.contains("interrupted"));
	}
}
