/*
 * Drives the document window on the program folder's own files: a text page with a highlighted
 * word, paging across chapters, saving a whole title, phrase highlighting, a scaled microfilm
 * image, printing chosen pages and the page-range dialog. All tests share one Mainmenu and one
 * ViewResults, built once, and each test loads its own page through show before reading v's
 * fields. UI actions run on the Swing event thread through invokeAndWait; a handler that opens a
 * modal chooser is queued with invokeLater so the test thread can find the dialog and answer it.
 */
package org.melrevik.erhcd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.BeforeClass;
import org.junit.Test;

/** The document window on the shipped program folder: text pages, microfilm pages, print. */
public class ViewResultsTest {
	static Mainmenu m;
	static ViewResults v;

	/**
	 * Built once for the class; tests change v's state, so each one opens its page first.
	 */
	@BeforeClass
	public static void open() throws Exception {
		m = new Mainmenu();
		m.open();
		v = new ViewResults(m);
	}

	static void show(String page, String word) throws Exception {
		// invokeAndWait returns only after setResult has run on the event thread, so the fields
		// read next belong to the new page; word is the term to highlight, or null for none.
		SwingUtilities.invokeAndWait(() -> v.setResult(page, m.Reelsimg, word));
	}

	static String read(String file) throws Exception {
		return new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void textPageHighlightsTheWordAndSetsThePageButtons() throws Exception {
		show("Reel1txt/002L01-001.txt", "reality");
		int at = read("Reel1txt/002L01-001.txt").indexOf("reality");
		// termPosList holds one Point per highlighted range, x the start and y the end offset;
		// "reality" has 7 letters, so the one match at offset at gives (at, at + 7).
		assertEquals(Arrays.asList(new Point(at, at + 7)), v.termPosList);
		assertEquals(Color.yellow, StyleConstants.getBackground(v.STdoc.getCharacterElement(at).getAttributes()));
		assertEquals(at, v.SoftText.getSelectionStart());
		// Previous is off and Next on, as for a page with none before it and one after it.
		assertFalse(v.jBSPrevious.isEnabled());
		assertTrue(v.jBSNext.isEnabled());
	}

	@Test
	public void nextPageRunsOnIntoTheNextChapter() throws Exception {
		show("Reel1txt/003S01-002.txt", null);
		// 003S01-002 ends chapter 01, so Next runs on to 003S02-001, page 3 of the title, which
		// has no page after it.
		SwingUtilities.invokeAndWait(() -> v.jBSNext_actionPerformed(null));
		assertEquals("Reel1txt/003S02-001.txt", v.filenameglob);
		assertEquals(3, v.currPage);
		assertTrue(v.jBSPrevious.isEnabled());
		assertFalse(v.jBSNext.isEnabled());
	}

	@Test
	public void saveWritesEveryPageOfTheTitle() throws Exception {
		show("Reel1txt/003S01-001.txt", null);
		File saved = new File(System.getProperty("java.io.tmpdir"), "speech-" + System.nanoTime() + ".txt");
		// invokeLater, not invokeAndWait: the save handler does not return until its modal chooser
		// closes, so the test finds the chooser with Dialogs.showing and approves the temp file
		// from its own thread.
		SwingUtilities.invokeLater(() -> v.jBSave_actionPerformed(null));
		JFileChooser c = Dialogs.showing(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			c.setSelectedFile(saved);
			c.approveSelection();
		});
		// An empty task queued behind the approval runs only after the rest of the save handler,
		// so the file is complete before it is read.
		SwingUtilities.invokeAndWait(() -> {
		});
		// The saved file is the title's three pages joined in order with nothing between them.
		assertEquals(read("Reel1txt/003S01-001.txt") + read("Reel1txt/003S01-002.txt") + read("Reel1txt/003S02-001.txt"),
				read(saved.toString()));
		saved.delete();
	}

	@Test
	public void phraseHighlightedBesideAProhibitedOne() throws Exception {
		show("Reel1txt/002L01-001.txt", null);
		// The leading minus makes the first phrase prohibited; only the second phrase, 19
		// characters long, is highlighted.
		SwingUtilities.invokeAndWait(() -> v.doHighlight("-\"cross of speech\" \"past and the future\"", false));
		int at = read("Reel1txt/002L01-001.txt").indexOf("past and the future");
		assertEquals(Arrays.asList(new Point(at, at + 19)), v.termPosList);
	}

	@Test
	public void microfilmPageLoadsAndScales() throws Exception {
		show("Reel1txt/001N_0001.txt", null);
		assertTrue(v.isImage);
		// Opening a microfilm page's text file shows its image instead: Reel1txt and .txt become
		// Reel1img and .tif.
		assertEquals("Reel1img/001N_0001.tif", v.filenameglob);
		SwingUtilities.invokeAndWait(() -> v.jPMScale(3));
		// Scale choice 3 is labelled 50 % on jBScale and gives a 300 by 400 canvas.
		assertEquals(new Dimension(300, 400), v.canvas.getPreferredSize());
		BufferedImage shown = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			v.validate();
			v.canvas.paint(shown.getGraphics());
		});
		// After validate lays the canvas out, the pixel near its lower right corner is white.
		assertEquals(Color.white.getRGB(), shown.getRGB(295, 395));
		assertEquals("50 %", v.jBScale.getText());
		SwingUtilities.invokeAndWait(() -> v.jButtonmagn_actionPerformed(null));
		// The magnify button steps up one scale, from 300 by 400 to 450 by 600, one and a half
		// times larger.
		assertEquals(new Dimension(450, 600), v.canvas.getPreferredSize());
		SwingUtilities.invokeAndWait(() -> v.jPMScale(6));
		// Scale choice 6 leaves no larger step, so magnify is disabled.
		assertFalse(v.jButtonmagn.isEnabled());
		SwingUtilities.invokeAndWait(() -> v.jButtonNext_actionPerformed(null));
		assertEquals("Reel1img/001N_0002.tif", v.filenameglob);
		// The next microfilm page opens at the scale already chosen.
		assertEquals(new Dimension(750, 1000), v.canvas.getPreferredSize());
	}

	@Test
	public void printableLecturePrintsChosenPagesOnly() throws Exception {
		show("Reel1txt/002L01-001.txt", null);
		// Only page 2 is chosen, so print index 0 renders 002L01-002 and index 1 answers
		// NO_SUCH_PAGE.
		ViewResults.PrintableLecture print = v.new PrintableLecture(v.title, new int[] { 2 });
		BufferedImage paper = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = paper.createGraphics();
		// A white sheet, so that every printed mark shows as a non-white pixel.
		g.setColor(Color.white);
		g.fillRect(0, 0, 612, 792);
		g.setColor(Color.black);
		assertEquals(Printable.PAGE_EXISTS, print.print(g, m.pageFormat, 0));
		assertEquals(Printable.NO_SUCH_PAGE, print.print(paper.createGraphics(), m.pageFormat, 1));
		// every line of text and the footer, not the closing delimiter line: one band of ink each
		String[] lines = read("Reel1txt/002L01-002.txt").split("\n");
		assertTrue(lines[lines.length - 1].startsWith("----------------------------------------"));
		int bands = 0;
		boolean inked = false;
		// A band starts at each inked pixel row that follows a blank row, so each printed line
		// counts once as long as lines do not touch.
		for (int y = 0; y < 792; y++) {
			boolean row = false;
			for (int x = 0; x < 612 && !row; x++)
				row = paper.getRGB(x, y) != Color.white.getRGB();
			if (row && !inked)
				bands++;
			inked = row;
		}
		// The text lines less the delimiter line, plus one for the footer.
		assertEquals(lines.length - 1 + 1, bands);
	}

	@Test
	public void printPagesDialogReadsPagesAndRanges() throws Exception {
		PrintPagesDialog dialog = new PrintPagesDialog(null, "", true);
		dialog.title = new Title("009", "Twelve pages", "", (byte) 1, 'L', (short) 12, (byte) 0, "");
		// Semicolons separate entries and a dash gives an inclusive range, so "1; 3; 5-7" reads as
		// pages 1, 3, 5, 6 and 7.
		dialog.jTPages.setText("1; 3; 5-7");
		dialog.jBOK_actionPerformed(null);
		assertArrayEquals(new int[] { 1, 3, 5, 6, 7 }, dialog.value);
	}
}
