/*
 * Shows one page of a title in a window, either as a scanned TIFF image that can be zoomed or as
 * text with highlighted search hits, and lets the user move between pages, save them and print
 * them. setResult is the entry point: it reloads the stored window settings, copies Mainmenu's
 * page format and then hands the file to setImage or setText, chosen from one character of the
 * file name; both then call additionalInfo, which places the page within its Title and enables the
 * page buttons. The two modes share one content pane and swap their panels in and out, and isImage
 * records which mode is active for resizing, saving and printing. Zoom is kept in Scalefactor as
 * an index from 0 to 8 that jPMScale turns into a ratio, while text search keeps hit ranges in
 * termPosList, which showNext walks forward from the caret. Page changes call storeconfig before
 * setResult, so the window bounds, font size and recent search words survive the reload.
 */
package org.melrevik.erhcd;

import com.sun.media.jai.codec.FileSeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;
import com.sun.media.jai.widget.DisplayJAI;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.JobAttributes;
import java.awt.PageAttributes;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.renderable.ParameterBlock;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.media.jai.InterpolationNearest;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.apache.lucene.search.highlight.TermPositions;
import org.melrevik.erhcd.lucene.SearchViewResults;
import org.melrevik.erhcd.lucene.parser.ParseException;

/**
 * The content pane uses a null layout, so every child is placed with absolute bounds in jbInit and
 * resized by hand in this_componentResized.
 */
public class ViewResults extends JFrame {
	/**
	 * Backing store for ViewImage.config: getconfig loads into it and storeconfig writes back to
	 * it, so keys that this class does not set stay in the file.
	 */
	Properties options = new Properties();
	/**
	 * Window bounds and text font size read by getconfig; the height is stored under the key
	 * spelled "ViewImageHeigth", and getconfig and storeconfig must keep using the same spelling.
	 */
	int ViewImageX, ViewImageY, ViewImageWidth, ViewImageHeight, FontSize;
	/**
	 * Earlier search words joined with '|'; storeconfig rebuilds it with a leading '|' and setText
	 * splits it again to refill the search box.
	 */
	String SearchedWords = "";
	/**
	 * Zoom index as taken by jPMScale, not a ratio: 0 to 6 are fixed steps from 10 % to 125 %, 7
	 * is fit width and 8 is fit height; getconfig defaults it to 7.
	 */
	int Scalefactor;

	/**
	 * Passed to the jCBSearch constructor, which keeps this Vector as its item list, so removing
	 * or inserting here changes the items the combo box reports.
	 */
	Vector jCBVector = new Vector(12);
	/**
	 * Decoded TIFF of the image page now shown; scale, jPMScale and the zoom buttons read its
	 * width and height, so it must be loaded before any image zoom.
	 */
	private PlanarImage source = null;
	private FileSeekableStream sourceStream = null; // the file that source is read from

	/**
	 * Set true by setImage and false by setText; decides the layout in this_componentResized, the
	 * format in jBSave_actionPerformed and the print path.
	 */
	boolean isImage = false;
	/**
	 * Relative path of the page now shown; for images it is the rewritten .tif path, and
	 * goToMicroPage takes the page number from the four characters before its extension.
	 */
	String filenameglob;
	/**
	 * Base directory of the image files, ending in a file separator once checkCD has processed it;
	 * save and print put it in front of relative image paths.
	 */
	String Reelsimgglob;
	String TitleString;
	/**
	 * One-based page number within the current title, set by additionalInfo and used for the page
	 * buttons, the info text and the print dialog.
	 */
	int currPage;
	/**
	 * Shared application state: page format, titlesInfo, SaveDir, SelTitles, Reelsimg and the
	 * window used as parent for InsertReel.
	 */
	Mainmenu mainmenu;
	/**
	 * Title of the page now shown; setText and additionalInfo both look it up from the file name
	 * before its encoding or page count is needed.
	 */
	Title title;
	private JPanel jPaneltxt = new JPanel();
	private JComboBox jCBSearch = new JComboBox(jCBVector);
	private JButton jBFind = new JButton();
	private JPanel jPanelControls = new JPanel();
	private JButton jBClose = new JButton();
	private JButton jBPrint = new JButton();
	private JButton jBPrintSetup = new JButton();
	private JButton jBSave = new JButton();
	private JComboBox jCBFontSize = new JComboBox();
	private JScrollPane jScrollInfo = new JScrollPane();
	private JTextArea jTInfo = new JTextArea();
	/**
	 * Keeps the caret adapter that jbInit registers on SoftText.
	 */
	private CaretListener thisCaretListener;
	private JPopupMenu jPMInfo = new JPopupMenu();
	private JPopupMenu jPMScale = new JPopupMenu();
	private JMenuItem jMISelect = new JMenuItem();
	private JMenuItem jMICopy = new JMenuItem();
	private JMenuItem jMIS10 = new JMenuItem();
	private JMenuItem jMIS25 = new JMenuItem();
	private JMenuItem jMIS33 = new JMenuItem();
	private JMenuItem jMIS50 = new JMenuItem();
	private JMenuItem jMIS75 = new JMenuItem();
	private JMenuItem jMIS100 = new JMenuItem();
	private JMenuItem jMIS125 = new JMenuItem();
	private JMenuItem jMIWidth = new JMenuItem();
	private JMenuItem jMIHeight = new JMenuItem();
	/**
	 * Text-mode page controls that mirror jButtonPrevious, jBPage and jButtonNext of the image
	 * panel; additionalInfo enables both sets together.
	 */
	JButton jBSPage = new JButton();
	JButton jBSPrevious = new JButton();
	JButton jBSNext = new JButton();
	JPopupMenu jPMText = new JPopupMenu();
	JMenuItem jMISSelect = new JMenuItem();
	JMenuItem jMISCopy = new JMenuItem();
	JMenuItem jMISFind = new JMenuItem();
	JMenuItem jMISFindN = new JMenuItem();
	Border border1;
	JLabel jLFont = new JLabel();

	// for image view
	float oldScalefactor;
	/**
	 * Shows the scaled image inside ScrollImage; scale replaces its image on every zoom change.
	 */
	DisplayJAI canvas;
	/**
	 * This window's own copy of Mainmenu.pageFormat, taken again on every setResult and replaced
	 * by the page setup dialog.
	 */
	PageFormat pf;

	/**
	 * Builds the widgets once; the window is not shown until setResult loads a page, and an
	 * exception from jbInit is only printed, leaving the frame partly built.
	 */
	public ViewResults(Mainmenu mainmenu) {
		oldScalefactor = .3f;
		canvas = new DisplayJAI();

		this.mainmenu = mainmenu;
		// Image paths such as this one are relative to the working directory of the process.
		ImageIcon ERHicon = new ImageIcon("images/ERH-CD.gif");
		this.setIconImage(ERHicon.getImage());
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as passing a null search word, so setText adds no new search term and does not jump to
	 * a hit.
	 */
	public int setResult(String filename, String Reelsimg) {
		return setResult(filename, Reelsimg, null);
	}

	/**
	 * Returns 0 when a page was shown and -1 when the image file cannot be found. It first reloads
	 * the config so the stored bounds apply, then clones Mainmenu's PageFormat so the page setup
	 * of this window works on its own object.
	 */
	public int setResult(String filename, String Reelsimg, String searchword) {
		this.Reelsimgglob = Reelsimg;

		// load the stored viewer settings
		getconfig();
		// Retrieve PageFormat
		this.pf = (PageFormat) mainmenu.pageFormat.clone();
		int Titlebegin;

		// Set ViewResults location and Size
		this.setBounds(ViewImageX, ViewImageY, ViewImageWidth, ViewImageHeight);

		// an 'S' or 'L' at this position marks a text file
		Titlebegin = filename.lastIndexOf("/");
		// The fourth character after the last '/' picks the mode: 'S' or 'L' opens the file as
		// text, anything else as an image.
		if (filename.charAt(Titlebegin + 4) == 'S'
				|| filename.charAt(Titlebegin + 4) == 'L')
			return setText(filename, searchword);
		else
			return setImage(filename, Reelsimg);
	}

	/**
	 * Works out currPage, first from the four digits before the extension and then from the file's
	 * position in the title if the name matches one of its entries, and sets the page buttons,
	 * info text and window title from it.
	 */
	private void additionalInfo(String filename) {

		// Parses the four characters before the last '.', for example "0007" in
		// "a/img/123A50007.tif" gives 7; a leading '-' would parse as negative, which the next
		// line turns positive.
		currPage = Integer.parseInt(filename.substring(filename.lastIndexOf(".") - 4, filename.lastIndexOf(".")));
		if (currPage < 0)
			currPage = currPage * -1;
		// Loop below runs over the title's files 1 to getFileNo; when no entry equals filename,
		// the number parsed from the name stays.
		title = mainmenu.titlesInfo.getTitlebyFile(filename);
		// a title's page number runs on over its chapters
		for (int p = 1; p <= title.getFileNo(); p++)
			if (filename.equals(title.getRelURL(p)))
				currPage = p;

		// Next is disabled on the last page or beyond it, Previous on page 1, for the image and
		// the text controls alike, so goToSoftPage is not asked for page 0 or past the end from
		// these buttons.
		if (currPage >= title.getFileNo()) {
			jButtonNext.setEnabled(false);
			jBSNext.setEnabled(false);
		} else{
			jButtonNext.setEnabled(true);
			jBSNext.setEnabled(true);
		}

		if (currPage == 1){
			jButtonPrevious.setEnabled(false);
			jBSPrevious.setEnabled(false);
		} else{
			jButtonPrevious.setEnabled(true);
			jBSPrevious.setEnabled(true);
		}
		// getTitleInfo reads currPage, so it is set only after the page number has been resolved
		// above.
		jTInfo.setText(getTitleInfo(filename));
		jBPage.setText("" + currPage);
		jBSPage.setText("" + currPage);

		TitleString = title.getTitleName();
	}

	/**
	 * Scaleformat shows the ratio as a percentage, for example 0.3 gives "30%" and 1.25 gives
	 * "125%".
	 */
	private void refreshTitle(float Scalefactor) {
		this.setTitle("Document window - " + TitleString + "   "
				+ Scaleformat.format(Scalefactor));
	}

	private void refreshTitle() {
		this.setTitle("Document window - " + TitleString + "");
	}

	// select and display image
	// called by setResult
	private int setImage(String filename, String Reelsimg) {

		// Rewrites the text path into the image path: the last four characters become ".tif" and
		// the three characters 17 to 14 from the end become "img". For the 19-character
		// "a/txt/123A50007.txt" this gives "a/img/123A50007.tif".
		StringBuffer PicAddress = new StringBuffer();
		PicAddress.append(filename);
		int txtpos = PicAddress.toString().length();

		PicAddress.replace(txtpos - 4, txtpos, ".tif");
		PicAddress.replace(txtpos - 17, txtpos - 14, "img");

		filename = PicAddress.toString();

		PicAddress.delete(0, filename.length());

		// checkCD returns the directory to use, with a trailing separator, after asking for
		// another disk when the file is not found where expected.
		Reelsimg = checkCD(filename, Reelsimg);
		if (Reelsimg == null)
			return -1;

		isImage = true;

		// No separator is added here because checkCD has already put one at the end of Reelsimg.
		File f = new File(Reelsimg + filename);
		System.out.println("Opening image: " + Reelsimg + filename);
		if (!f.exists() || !f.canRead()) {
			System.out.println("Could not find image file "+f.toString());
			return -1;
		}
		// The globals change only after the file was found, so a failed load leaves the previous
		// page's names in place.
		filenameglob = filename;
		Reelsimgglob = Reelsimg;
		mainmenu.Reelsimg = Reelsimg;
		FileSeekableStream stream = null;

		// The stream of the previous page is closed before a new one opens, so one page file is
		// held open at a time; if opening fails, stream stays null and source keeps the previous
		// image.
		try {
			if (sourceStream != null)
				sourceStream.close(); // the page shown until now is replaced
			stream = new FileSeekableStream(f.toString());
			sourceStream = stream;
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (stream != null) {
			// The JAI "tiff" operation decodes from the seekable stream, which is why that stream
			// is kept open in sourceStream while the page is shown.
			ParameterBlock params = new ParameterBlock();
			params.add(stream);

			TIFFDecodeParam decodeParam = new TIFFDecodeParam();
			decodeParam.setDecodePaletteAsShorts(true);
			source = JAI.create("tiff", params);
			source.getSampleModel().getDataType();

		}
		// Show page info
		additionalInfo(filename);

		// Applies the stored zoom index to the new source, so the zoom level carries over from
		// page to page.
		jPMScale(Scalefactor);

		// The panels are swapped only when the image pane is not already showing, so consecutive
		// image pages do not add the components again.
		if (!this.ScrollImage.isShowing()) {
			this.getContentPane().remove(jPaneltxt);
			this.getContentPane().remove(ScrollSoft);

			this.getContentPane().add(jPanelimg);
			this.getContentPane().add(ScrollImage, null);
		}

		// Adding to a JViewport sets its view, so canvas becomes the single view of ScrollImage.
		this.ScrollImage.getViewport().add(canvas);
		// Called with a null event, so the fit-width and fit-height refresh in
		// this_componentResized is skipped; jPMScale above has already scaled the page.
		this_componentResized(null);
		// show is the older Window alias for setVisible(true).
		this.show();
		return 0;
	}
	/**
	 * Directory last used for image files, with the trailing separator that checkCD adds.
	 */
	public String getReelsimg(){
		return this.Reelsimgglob;
	}

	/**
	 * Loads a text page into a fresh styled document, refills the search box, hands the text to
	 * SearchViewResults and highlights the first search word. It returns 0 even when the file
	 * could not be read.
	 */
	private int setText(String filename, String searchword) {
		isImage = false;
		filenameglob = filename;

		System.out.println("Opening text: " + filename);
		// Placeholder text stays visible until setDocument below installs the loaded document.
		SoftText.setText("Loading text. Please wait . . .");
		String newline = System.getProperty("line.separator");
		// A new document per page means no highlight attributes are carried over from the page
		// shown before.
		STdoc = new DefaultStyledDocument();

		// Stays empty until doHighlight fills it, so showNext reports no hits before a search has
		// run.
		termPosList = new ArrayList();
		StyleConstants.setBackground(HighlightSet, Color.yellow);
		StyleConstants.setBackground(NoHighlightSet, Color.white);

		BufferedReader in;
		// The text path is resolved against the working directory, and title must be found first
		// because its encoding is needed to read the file.
		File file = new File(System.getProperty("user.dir")
				+ System.getProperty("file.separator") + filename);

		title = mainmenu.titlesInfo.getTitlebyFile(filename);
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(
					file), title.getEncoding()));

			String inLine = in.readLine();
			while (inLine != null) {

				// Each line ends with the platform line separator, so offsets in the document
				// count that separator; the hit offsets are later computed from this same document
				// text, so they line up.
				STdoc.insertString(STdoc.getLength(), inLine + newline,
						NoHighlightSet);
				inLine = in.readLine();

			}
			in.close();
		}

		catch (IOException e) {
			// A read error is shown as a dialog while the document keeps whatever lines were read;
			// BadLocationException is ignored because inserting at getLength is always in range.
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, new String[] { e.getMessage()
					+ "." }, "Cannot read file", JOptionPane.ERROR_MESSAGE);
		} catch (BadLocationException e) {
		}

		SoftText.setDocument(STdoc);
		additionalInfo(filename);
		// Caret at offset 0, so the first showNext searches from the top of the page.
		SoftText.getCaret().setDot(0);
		SoftText.getCaret().setVisible(true);

		// Selecting a different item fires jCBFontSize_itemStateChanged, which applies FontSize to
		// SoftText.
		jCBFontSize.setSelectedItem("" + FontSize);

		this_componentResized(null);

		// jCBSearch
		jBFind.setActionCommand("Bernd");
		jCBSearch.setActionCommand("Bernd");
		// Empties the Vector that backs jCBSearch, so the box is rebuilt from scratch.
		jCBVector.removeAllElements();

		// Fill jCBSearch with old search words if necessary

		StringTokenizer swords = new StringTokenizer(searchword + "|" + SearchedWords,
				"|");
		// The new search word is put before the stored list, so it lands first; a null search word
		// becomes the text "null" and is skipped, empty tokens are dropped by StringTokenizer, and
		// case-insensitive duplicates are added once. Example: "Ship" with "|ship|sea" yields the
		// items Ship and sea.
		String token = "";
		while (swords.hasMoreElements()) {
			token = swords.nextElement().toString();
			boolean exists = false;
			for (int i = 0; i < jCBSearch.getItemCount(); i++)
				if (jCBSearch.getItemAt(i).toString().equalsIgnoreCase(token)) {
					exists = true;
					break;
				}
			if (!token.equals("null") && !exists)
				jCBVector.add(token);
		}
		// Index 0 is the most recent search word.
		if (jCBSearch.getItemCount() > 0)
			jCBSearch.setSelectedIndex(0);
		jCBSearch.setActionCommand("comboBoxChanged");

		jBFind.setActionCommand("Find Next");

		refreshTitle();
		STFound = 0;

		try {
			// SearchViewResults is initialised with the full page text; doHighlight later queries
			// it with the same text.
			SearchViewResults
					.init(STdoc.getText(0, STdoc.getLength()));
		} catch (BadLocationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Container.remove does nothing for a component that is not a child, so this swap is
		// harmless when the text panels are already in place.
		getContentPane().remove(ScrollImage);
		this.getContentPane().remove(jPanelimg);

		this.getContentPane().add(ScrollSoft, null);
		this.getContentPane().add(jPaneltxt, null);
		this.show();
		// Highlights without validating the query (showNoFound false), so a stored word never
		// opens an error dialog when a page loads.
		if (jCBSearch.getItemCount() > 0 && jCBSearch.getSelectedItem() != null) {
			doHighlight(jCBSearch.getSelectedItem().toString(), false);
			// Jumps to the first hit only when the page was opened for a search; page buttons pass
			// null and keep the caret at the top.
			if (searchword != null)
				showNext(jCBSearch.getSelectedItem().toString(), SoftText
						.getCaret().getDot());
		}
		// Focus on SoftText lets F3 and the find shortcut reach SoftText_keyPressed.
		this.SoftText.requestFocusInWindow();
		return 0;
	}

	/**
	 * Saves the whole title, not only the shown page: the lines of files 1 to getFileNo are
	 * written one after the other into one .txt file in the title's encoding.
	 */
	private void SaveText() {

		File f;
		int selection;
		JFileChooser chooser = new JFileChooser(mainmenu.SaveDir);

		chooser.setFileFilter(FileFilters.TxtFilter());
		selection = chooser.showSaveDialog(this);
		if (selection == JFileChooser.APPROVE_OPTION) {
			f = chooser.getSelectedFile();

			// ".txt" is appended when the chosen name does not end with it, checked
			// case-insensitively.
			if (!f.toString().toLowerCase().endsWith(".txt"))
				f = new File(f.toString() + ".txt");

			// When the file is new, selection still holds APPROVE_OPTION, which has the same value
			// 0 as YES_OPTION, so the write goes ahead without asking.
			if (f.exists()) {
				selection = JOptionPane.showConfirmDialog(this, "\""
						+ f.toString()
						+ "\" already exists.\n"
						+ "Do you want to replace this file?", "Replace?",
						JOptionPane.YES_NO_OPTION);
			}
			if (selection == JOptionPane.YES_OPTION) {

				String inLine;

				String newline = System.getProperty("line.separator");
				// try-with-resources closes the writer; an IOException partway through leaves the
				// pages written so far in the file and shows the error.
				try (OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(f), title.getEncoding())) {

					for (short i = 1; i <= title.getFileNo(); i++) {
						// Page files are opened by their relative URL against the working
						// directory.
						File file = new File(title.getRelURL(i));
						BufferedReader in;
						in = new BufferedReader(new InputStreamReader(new FileInputStream(file), title.getEncoding()));

						inLine = in.readLine();
						while (inLine != null) {
							fw.write(inLine + newline);
							inLine = in.readLine();
						}
						in.close();
					}

				} catch (IOException e) {
					// A confirm dialog with DEFAULT_OPTION and ERROR_MESSAGE serves as the error
					// box here.
					JOptionPane.showConfirmDialog(this, e.getMessage(),
							"Could not save file", JOptionPane.DEFAULT_OPTION,
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	/**
	 * Copies the TIFF file of the shown page byte for byte to a path the user picks; names ending
	 * in .tif or .tiff are kept, any other gets ".tif" appended.
	 */
	private void SaveImage() {
		File f, tmp;
		int selection;
		JFileChooser chooser = new JFileChooser(mainmenu.SaveDir);

		chooser.setFileFilter(FileFilters.TiffFilter());
		selection = chooser.showSaveDialog(this);
		if (selection == JFileChooser.APPROVE_OPTION) {
			tmp = chooser.getSelectedFile();
			if (tmp.toString().toLowerCase().endsWith(".tif")
					|| tmp.toString().toLowerCase().endsWith(".tiff"))
				f = tmp;
			else
				f = new File(tmp.toString() + ".tif");

			if (f.exists()) {
				selection = JOptionPane.showConfirmDialog(this, "\""
						+ f.toString()
						+ "\" already exists.\n"
						+ "Do you want to replace this file?", "Replace?",
						JOptionPane.YES_NO_OPTION);
			}
			// As in SaveText, a new file leaves selection at APPROVE_OPTION, which equals
			// YES_OPTION, so the copy runs without a prompt.
			if (selection == JOptionPane.YES_OPTION) {
				try (FileInputStream in = new FileInputStream(new File(Reelsimgglob
						+ System.getProperty("file.separator")
						+ filenameglob));
					
					FileOutputStream out = new FileOutputStream(f)) {
					
			        // read returns one byte as 0 to 255 and -1 at end of file, which ends the
			        // copy.
			        int c = in.read();
			        while (c > -1) {
		                out.write(c);
		 		        c = in.read();
			        }
				} catch (IOException e) {
					JOptionPane.showConfirmDialog(this, e.getMessage(),
							"Could not save file", JOptionPane.DEFAULT_OPTION,
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	/**
	 * 0 means "next" in goToMicroPage.
	 */
	public void NextPage() {
		goToMicroPage(0);
	}

	/**
	 * -1 means "previous" in goToMicroPage.
	 */
	public void PreviousPage() {
		goToMicroPage(-1);
	}

	/**
	 * Asks for a page number and returns it when it lies in 1 to getFileNo; cancel, a non-integer
	 * or an out-of-range number gives 0, which callers treat as "do nothing". type is put into the
	 * prompt text, for example "microfilm ".
	 */
	int selectPageNo(String type) {

		String response = JOptionPane
				.showInputDialog(this, "Please enter a " + type + "page\n"
						+ " number between 1 and " + title.getFileNo() + ".",
						"Pick a " + type + "page number",
						JOptionPane.QUESTION_MESSAGE);
		int Page = 0;

		if (response == null) {
			return Page;
		}

		try {
			Page = Integer.parseInt(response);
		} catch (NumberFormatException ex) {
			JOptionPane.showMessageDialog(this,
					"This is not a valid integer.", "Error",
					JOptionPane.ERROR_MESSAGE);
			Page = 0;
			return Page;
		}

		// Range check against the title's page count, for example with 12 pages the inputs 0 and
		// 13 are refused with a message.
		if (Page <= 0 || Page > title.getFileNo()) {
			JOptionPane.showMessageDialog(this, "The selected " + type
					+ "page number "
					+ response
					+ " does not exist.\n Please choose a "
					+ type
					+ "page number between 1 and "
					+ title.getFileNo() + ".", "Error",
					JOptionPane.ERROR_MESSAGE);
			return 0;
		} else {
			return Page;
		}
	}

	// Used by next, previous and page; -1 = previous, 0 = next, else page number
	public void goToMicroPage(int i) {
		// Stores the config first so that the getconfig inside setResult reads back the current
		// bounds and search words. Next and previous add or subtract 1 from the page digits of
		// filenameglob; any other value is used as the page number. Example: "a/img/123A50007.tif"
		// with 0 becomes "a/img/123A50008.tif".
		int Page = i;
		String PageS;
		storeconfig();
		if (i == -1)
			Page = Integer.parseInt(filenameglob.substring(filenameglob
					.lastIndexOf(".") - 4, filenameglob.lastIndexOf("."))) - 1;
		if (i == 0)
			Page = Integer.parseInt(filenameglob.substring(filenameglob
					.lastIndexOf(".") - 4, filenameglob.lastIndexOf("."))) + 1;

		// Pageformat pads to four digits, so 8 gives "0008"; the last four characters, the
		// extension, are kept.
		PageS = filenameglob.substring(0, filenameglob.lastIndexOf(".") - 4)
				+ Pageformat.format(Page)
				+ filenameglob.substring(filenameglob.length() - 4, filenameglob
						.length());
		setResult(PageS, Reelsimgglob);
		// A new page starts scrolled to its top-left corner.
		ScrollImage.getHorizontalScrollBar().setValue(0);
		ScrollImage.getVerticalScrollBar().setValue(0);

	}

	/**
	 * Creates and places all widgets and registers the listener adapters, once, from the
	 * constructor. The image panel and the control panel are added here; the text panel joins the
	 * content pane only when setText runs.
	 */
	private void jbInit() throws Exception {

		border1 = BorderFactory.createMatteBorder(0, 5, 0, 5, Color.white);

		// With a null layout these fixed bounds are only a starting point; this_componentResized
		// recomputes widths from the content pane.
		this.getContentPane().setLayout(null);
		this.setBounds(0, 0, 800, 600);
		jPanelimg.setBounds(new Rectangle(0, 0, 304, 120));
		jPanelimg.setLayout(null);
		jButtonmign.setPreferredSize(new Dimension(32, 32));
		jButtonmign.setToolTipText("");
		jButtonmign.setIcon(new ImageIcon("images/mignify.gif"));
		jButtonmagn.setIcon(new ImageIcon("images/magnify.gif"));
		jButtonmign.setMargin(new Insets(1, 1, 1, 1));
		jButtonmign.setMnemonic('-');
		jButtonmign.setBounds(new Rectangle(66, 5, 45, 43));
		jButtonmign
				.addActionListener(new ViewResults_jButtonmign_actionAdapter(
						this));
		// The shared key adapter lets the arrow keys scroll the image while one of the image
		// buttons has focus.
		jButtonmign.addKeyListener(ScrollImage_keyAdapter);
		jButtonmagn.setMnemonic('+');
		jButtonmagn.setBounds(new Rectangle(208, 6, 43, 42));
		jButtonmagn
				.addActionListener(new ViewResults_jButtonmagn_actionAdapter(
						this));
		jButtonmagn.setPreferredSize(new Dimension(32, 32));
		jButtonmagn.addKeyListener(ScrollImage_keyAdapter);
		this.addWindowListener(new ViewResults_this_windowAdapter(this));
		this.addComponentListener(new ViewResults_this_componentAdapter(this));
		SoftText.setDoubleBuffered(true);
		SoftText.setEditable(false);
		SoftText.addKeyListener(new ViewResults_SoftText_keyAdapter(this));
		SoftText.addMouseListener(new ViewResults_SoftText_mouseAdapter(this));
		SoftText
				.addCaretListener(thisCaretListener = new ViewResults_SoftText_caretAdapter(
						this));
		SoftText.setCursor(new java.awt.Cursor(Cursor.TEXT_CURSOR));
		jButtonNext.setMnemonic('N');
		jButtonNext.setText("Next Page");
		jButtonNext.addKeyListener(ScrollImage_keyAdapter);
		jButtonNext.setBounds(new Rectangle(187, 87, 115, 27));
		jButtonNext.setHorizontalTextPosition(SwingConstants.LEFT);
		jButtonNext.setIcon(new ImageIcon("images/next.GIF"));
		jButtonNext.setMargin(new Insets(2, 2, 2, 2));
		jButtonNext
				.addActionListener(new ViewResults_jButtonNext_actionAdapter(
						this));
		jButtonPrevious.setMnemonic('R');
		jButtonPrevious.setText("Previous Page");
		jButtonPrevious.addKeyListener(ScrollImage_keyAdapter);
		jButtonPrevious.setIcon(new ImageIcon("images/previous.GIF"));
		jButtonPrevious.setMargin(new Insets(2, 2, 2, 2));
		jButtonPrevious.setBounds(new Rectangle(4, 87, 130, 27));
		jButtonPrevious
				.addActionListener(new ViewResults_jButtonPrevious_actionAdapter(
						this));
		jBPage.setBounds(new Rectangle(136, 87, 49, 27));
		jBPage.setMargin(new Insets(2, 2, 2, 2));
		jBPage.addKeyListener(ScrollImage_keyAdapter);
		jBPage.setText("");
		jBPage.addActionListener(new ViewResults_jBPage_actionAdapter(this));
		canvas.addMouseListener(new ViewResults_canvas_mouseAdapter(this));
		canvas.addKeyListener(new ViewResults_canvas_keyAdapter(this));
		ScrollImage.addKeyListener(ScrollImage_keyAdapter);
		// A unit increment of 50 pixels matches the step of the arrow keys in
		// ScrollImage_keyPressed.
		ScrollImage.getHorizontalScrollBar().setUnitIncrement(50);
		ScrollImage.getVerticalScrollBar().setUnitIncrement(50);
		ScrollImage.setDoubleBuffered(true);
		ScrollImage.getViewport().setDoubleBuffered(true);
		// SIMPLE_SCROLL_MODE makes the viewport repaint its whole view on each scroll instead of
		// copying pixels.
		ScrollImage.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		ScrollSoft
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		canvas.setBackground(UIManager.getColor("control"));
		ScrollSoft.setViewportBorder(border1);
		ScrollSoft.setAutoscrolls(true);
		ScrollSoft.setDoubleBuffered(true);

		ScrollSoft.setBounds(new Rectangle(1, 120, 400, 264));

		jPMText.setInvoker(this);
		jMIS125.setActionCommand("     125 %    ");
		jMIS100.setActionCommand("     100 %    ");
		jMIS75.setActionCommand("      75 %    ");
		jMIS50.setActionCommand("      50 %    ");
		jMIS33.setActionCommand("      33 %    ");
		jMIS25.setActionCommand("      25 %    ");
		jMIS10.setActionCommand("      10 %    ");
		// Repaints the canvas when an ancestor moves, through canvas_ancestorMoved.
		canvas.addHierarchyBoundsListener(new ViewResults_canvas_hierarchyBoundsAdapter(
				this));
		jBSave.addActionListener(new ViewResults_jBSave_actionAdapter(this));
		this.ScrollImage.getViewport().setBackground(Color.white);
		jBPrintSetup
				.addActionListener(new ViewResults_jBPrintSetup_actionAdapter(
						this));

		jBPrintSetup.setFont(new Font("Dialog", Font.BOLD, 11));
		jLFont.setText("Font size:");
		jLFont.setBounds(new Rectangle(8, 5, 63, 19));
		jBSPrevious
				.addActionListener(new ViewResults_jBSPrevious_actionAdapter(
						this));
		ScrollSoft.getViewport().add(SoftText);
		jPaneltxt.setLayout(null);
		jPaneltxt.setBounds(new Rectangle(0, 0, 304, 120));
		jCBSearch.setBounds(new Rectangle(99, 26, 115, 27));
		jCBSearch.addActionListener(new ViewResults_jCBSearch_actionAdapter(
				this));
		jCBSearch.setEnabled(true);
		jCBSearch.setEditable(true);
		jCBSearch.setMaximumRowCount(12);

		jBFind.setBounds(new Rectangle(216, 26, 88, 27));
		jBFind.setForeground(Color.black);
		jBFind.setHorizontalTextPosition(SwingConstants.RIGHT);
		jBFind.setIcon(new ImageIcon("images/findn.gif"));
		jBFind.setText("Find Next");
		jBFind.addActionListener(new ViewResults_jBFind_actionAdapter(this));
		jBFind.setMargin(new Insets(2, 2, 2, 2));
		jBFind.setMnemonic('F');
		jPanelControls.setBounds(new Rectangle(304, 0, 400, 120));
		jPanelControls.setLayout(null);
		jBClose.setActionCommand("jBClose");
		jBClose.setMnemonic('C');
		jBClose.setText("Close");
		jBClose.setBounds(new Rectangle(296, 4, 75, 20));

		jBClose.setIcon(new ImageIcon("images/close.GIF"));
		jBClose.setMargin(new Insets(2, 2, 2, 2));
		jBClose.addActionListener(new ViewResults_jBClose_actionAdapter(this));
		jBSave.setText("Save");
		jBSave.setBounds(new Rectangle(296, 28, 75, 20));

		jBSave.setIcon(new ImageIcon("images/save.gif"));
		jBSave.setMargin(new Insets(2, 2, 2, 2));
		jBPrint.setText("Print");
		jBPrint.addActionListener(new ViewResults_jBPrint_actionAdapter(this));

		jBPrint.setIcon(new ImageIcon("images/print.gif"));
		jBPrint.setMargin(new Insets(2, 2, 2, 2));
		jBPrint.setBounds(new Rectangle(296, 52, 75, 20));
		jBPrint.setMnemonic('P');
		jBPrintSetup.setText("Page Setup");

		jBPrintSetup.setIcon(new ImageIcon("images/printsetup.gif"));
		jBPrintSetup.setMargin(new Insets(2, 2, 2, 2));
		jBPrintSetup.setBounds(new Rectangle(296, 76, 75, 20));
		jCBFontSize
				.addItemListener(new ViewResults_jCBFontSize_itemAdapter(this));
		jCBFontSize.setBounds(new Rectangle(4, 26, 68, 27));
		jCBFontSize
				.addItemListener(new ViewResults_jCBFontSize_itemAdapter(this));
		jScrollInfo.setBounds(new Rectangle(6, 4, 280, 113));
		jTInfo.setBackground(UIManager.getColor("control"));
		jTInfo.setCursor(new java.awt.Cursor(Cursor.TEXT_CURSOR));
		jTInfo.setEditable(false);
		jTInfo.setWrapStyleWord(true);
		jTInfo.addMouseListener(new ViewResults_jTInfo_mouseAdapter(this));

		// Menu stuff
		jMIS10.setLabel("10 %");
		// The ten zoom items feed jPMScale with indices 0 to 6, then 7 for fit width and 8 for fit
		// height.
		jMIS10.addActionListener(new ViewResults_jMIS10_actionAdapter(this));
		jMIS25.setLabel("25 %");
		jMIS25.addActionListener(new ViewResults_jMIS25_actionAdapter(this));
		jMIS33.setLabel("33 %");
		jMIS33.addActionListener(new ViewResults_jMIS33_actionAdapter(this));
		jMIS50.setLabel("50 %");
		jMIS50.addActionListener(new ViewResults_jMIS50_actionAdapter(this));
		jMIS75.setLabel("75 %");
		jMIS75.addActionListener(new ViewResults_jMIS75_actionAdapter(this));
		jMIS100.setLabel("100 %");
		jMIS100.addActionListener(new ViewResults_jMIS100_actionAdapter(this));
		jMIS125.setLabel("125 %");
		jMIS125.addActionListener(new ViewResults_jMIS125_actionAdapter(this));
		jMIWidth.setLabel("Fit width");
		jMIWidth.addActionListener(new ViewResults_jMIWidth_actionAdapter(this));
		jMIHeight.setLabel("Fit height");
		jMIHeight
				.addActionListener(new ViewResults_jMIHeight_actionAdapter(this));

		jBScale.setBounds(new Rectangle(119, 10, 80, 32));
		jBScale.setActionCommand("jBScale");
		jBScale.setHorizontalAlignment(SwingConstants.CENTER);
		jBScale.setHorizontalTextPosition(SwingConstants.LEFT);
		jBScale.addActionListener(new ViewResults_jBScale_actionAdapter(this));
		jBScale.addKeyListener(ScrollImage_keyAdapter);

		jBScale.setIcon(new ImageIcon("images/arrow.gif"));
		jBScale.setMargin(new Insets(2, 2, 2, 2));
		jBSPage.setBounds(new Rectangle(137, 87, 49, 27));
		jBSPage.setActionCommand("jBSPage");
		jBSPage.setMargin(new Insets(2, 2, 2, 2));
		jBSPage.setText("Page");
		jBSPage.addActionListener(new ViewResults_jBSPage_actionAdapter(this));
		jBSPrevious.setBounds(new Rectangle(4, 87, 130, 27));
		jBSPrevious.setMargin(new Insets(2, 2, 2, 2));
		jBSPrevious.setIcon(new ImageIcon("images/previous.GIF"));
		jBSPrevious.setText("Previous Page");
		jBSPrevious.setMnemonic('R');
		jBSNext.setMargin(new Insets(2, 2, 2, 2));
		jBSNext.setIcon(new ImageIcon("images/next.GIF"));
		jBSNext.setHorizontalTextPosition(SwingConstants.LEFT);
		jBSNext.setBounds(new Rectangle(189, 87, 115, 27));
		jBSNext.setText("Next Page");
		jBSNext.addActionListener(new ViewResults_jBSNext_actionAdapter(this));
		jBSNext.setMnemonic('N');
		jMISSelect.setText("Select all");
		jMISCopy.setText("Copy to clipboard");
		jMISFind.setText("Find");
		jMISFind.setIcon(new ImageIcon("images/findsmall.gif"));
		jMISFind.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit
				.getDefaultToolkit().getMenuShortcutKeyMask(), false));
		jMISFind.addActionListener(new ViewResults_jMISFind_actionAdapter(this));
		jMISFindN.setText("Find next");
		jMISFindN.setIcon(new ImageIcon("images/findnsmall.gif"));
		jMISFindN.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
		jMISFindN
				.addActionListener(new ViewResults_jMISFindN_actionAdapter(this));
		jMISSelect
				.addActionListener(new ViewResults_jMISSelect_actionAdapter(
						this));
		jMISSelect.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit
				.getDefaultToolkit().getMenuShortcutKeyMask(), false));
		jMISSelect.setIcon(new ImageIcon("images/nosmall.gif"));
		jMISCopy.addActionListener(new ViewResults_jMISCopy_actionAdapter(
				this));
		jMISCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit
				.getDefaultToolkit().getMenuShortcutKeyMask(), false));
		jMISCopy.setIcon(new ImageIcon("images/copy.gif"));
		// Turns off lightweight popups, so the zoom menu uses a heavyweight window.
		jPMScale.setLightWeightPopupEnabled(false);
		jPMScale.add(jMIS10);
		jPMScale.add(jMIS25);
		jPMScale.add(jMIS33);
		jPMScale.add(jMIS50);
		jPMScale.add(jMIS75);
		jPMScale.add(jMIS100);
		jPMScale.add(jMIS125);
		jPMScale.addSeparator();
		jPMScale.add(jMIWidth);
		jPMScale.add(jMIHeight);
		jMISelect.setText("Select all");

		jMISelect.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit
				.getDefaultToolkit().getMenuShortcutKeyMask(), false));
		jMISelect
				.addActionListener(new ViewResults_jMISelect_actionAdapter(
						this));
		jMISelect.setIcon(new ImageIcon("images/nosmall.gif"));
		jMICopy.setText("Copy to clipboard");
		jMICopy.setIcon(new ImageIcon("images/copy.gif"));
		jMICopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit
				.getDefaultToolkit().getMenuShortcutKeyMask(), false));
		jMICopy.addActionListener(new ViewResults_jMICopy_actionAdapter(this));
		
		jPMInfo.setVisible(true);
		jPMInfo.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
				Color.white, Color.white, new Color(99, 99, 99), new Color(
						142, 142, 142)));
		jPMInfo.setInvoker(jTInfo);

		canvas.setRequestFocusEnabled(false);
		this.getContentPane().add(jPanelControls, null);
		jPanelControls.add(jScrollInfo, null);
		jPanelControls.add(jBClose, null);
		jPanelControls.add(jBPrint, null);
		jPanelControls.add(jBPrintSetup, null);
		jPanelControls.add(jBSave, null);
		jScrollInfo.getViewport().add(jTInfo, null);
		jPanelimg.add(jButtonPrevious, null);
		jPanelimg.add(jBPage, null);
		jPanelimg.add(jButtonNext, null);
		jPanelimg.add(jButtonmagn, null);
		jPanelimg.add(jButtonmign, null);
		jPanelimg.add(jBScale, null);
		this.getContentPane().add(jPanelimg, null);
		jPMInfo.add(jMISelect);
		jPMInfo.add(jMICopy);

		// Image cursor
		ImageIcon magimg = new ImageIcon("images/magcur.gif");
		// Custom magnifier cursor for the image, with its hotspot at pixel (24, 24) of the icon.
		Cursor magcur = Toolkit.getDefaultToolkit().createCustomCursor(
				magimg.getImage(), new Point(24, 24), "magcur");
		canvas.setCursor(magcur);

		ScrollImage.setBounds(0, 120, 200, 400);
		this.getContentPane().add(jPMScale);
		jPaneltxt.add(jBSPrevious, null);
		jPaneltxt.add(jBSNext, null);
		jPaneltxt.add(jBSPage, null);

		jPaneltxt.add(jCBFontSize, null);
		jPaneltxt.add(jBFind, null);
		jPaneltxt.add(jCBSearch, null);
		jPaneltxt.add(jLFont, null);

		jPMText.add(jMISFind);
		jPMText.add(jMISFindN);
		jPMText.addSeparator();
		jPMText.add(jMISSelect);
		jPMText.add(jMISCopy);

		// Font sizes on offer; the default FontSize of 14 from getconfig is one of them, so
		// setSelectedItem finds it.
		jCBFontSize.addItem("10");
		jCBFontSize.addItem("12");
		jCBFontSize.addItem("14");
		jCBFontSize.addItem("18");
		jCBFontSize.addItem("22");
		jCBFontSize.addItem("28");

	}

	// Gets current Reelsnr from Picturename and checks whether Item is on
	// Harddrive, Cdrom or if Reelsimg.directory has to be changed
	private String checkCD(String filename, String Reelsimg) {
		// When the image is not under Reelsimg, the three characters from nine to six before the
		// extension are read as an item number and mapped to a reel, and the user is asked via
		// InsertReel for the disk holding that reel. A cancel keeps the old directory; a directory
		// that still lacks the file gives a warning but is returned anyway, and setImage then
		// fails its own check.
		int result1 = 10, result2 = 10;
		File Imagef;
		String Reelsimgtmp = null;

		Imagef = new File(Reelsimg + System.getProperty("file.separator") + filename);
		if (!Imagef.exists()) {
			// Example: in "123A50007.tif" the characters at nine to seven before the '.' are
			// "123", so Item is 123 and the ranges below give Reel 2.
			int Item = Integer.parseInt(filename.substring(filename
					.lastIndexOf(".") - 9, filename.lastIndexOf(".") - 6));
			int Reel = 0;

			// The ranges cover items 1 to 660 with no gaps; an item outside them leaves Reel 0 in
			// the prompt text.
			if (1 <= Item && Item <= 82)
				Reel = 1;
			if (83 <= Item && Item <= 144)
				Reel = 2;
			if (145 <= Item && Item <= 197)
				Reel = 3;
			if (198 <= Item && Item <= 226)
				Reel = 4;
			if (227 <= Item && Item <= 270)
				Reel = 5;
			if (271 <= Item && Item <= 332)
				Reel = 6;
			if (333 <= Item && Item <= 385)
				Reel = 7;
			if (386 <= Item && Item <= 440)
				Reel = 8;
			if (441 <= Item && Item <= 499)
				Reel = 9;
			if (500 <= Item && Item <= 520)
				Reel = 10;
			if (521 <= Item && Item <= 559)
				Reel = 11;
			if (560 <= Item && Item <= 584)
				Reel = 12;
			if (585 <= Item && Item <= 610)
				Reel = 13;
			if (611 <= Item && Item <= 625)
				Reel = 14;
			if (626 <= Item && Item <= 633)
				Reel = 15;
			if (634 <= Item && Item <= 641)
				Reel = 16;
			if (642 <= Item && Item <= 645)
				Reel = 17;
			if (646 <= Item && Item <= 660)
				Reel = 18;

			InsertReel in = new InsertReel(mainmenu.window);
			Reelsimgtmp = in.showme("Please insert disk containing Reel " + Reel + ",",
					"Please insert disk containing Reel " + Reel, Reelsimg);
			if (Reelsimgtmp != null) {
				Reelsimg = Reelsimgtmp;
				Imagef = new File(Reelsimg
						+ System.getProperty("file.separator") + filename);
				if (!Imagef.exists()) {
					JOptionPane.showMessageDialog(this, new String[] {
							"Cannot find disk containing Reel " + Reel
									+ " on \"" + Reelsimg + "\".",
							" ",
							"If the disk drive is currently being accessed (whirring),",
							"wait until it has stopped. Then click OK." },
							"Cannot find disk containing Reel " + Reel,
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}

		// Ensures the trailing separator that setImage relies on when it appends the file name.
		if (!Reelsimg.endsWith(System.getProperty("file.separator")))
			Reelsimg += System.getProperty("file.separator");

		return Reelsimg;
	}

	// ---------------------picture handling------------------

	private void scale(float newScalefactor) {
		// The local float shadows the int field, so the zoom index is left to jPMScale. Ratios
		// above 2 are refused with a dialog; otherwise a JAI "scale" with equal x and y factors,
		// no translation and nearest-neighbour sampling replaces the canvas image.
		float Scalefactor = newScalefactor;
		if (Scalefactor <= 2) {
			oldScalefactor = Scalefactor;
			ParameterBlock pb = new ParameterBlock();
			pb.addSource(source);
			pb.add(Scalefactor);
			pb.add(Scalefactor);
			pb.add(0.0F);
			pb.add(0.0F);
			pb.add(new InterpolationNearest());

			RenderedOp scale = JAI.create("scale", pb, null);
			canvas.set(scale);
			// revalidate lets the scroll pane take up the new preferred size of the scaled image.
			canvas.revalidate();
			refreshTitle(Scalefactor);
		} else
			JOptionPane.showMessageDialog(null, "Can not magnify any further.",
					"Error", JOptionPane.ERROR_MESSAGE);

	}

	/**
	 * Combines title name, current page, item and reel numbers; the argument does not affect the
	 * result, and with its String parameter this overloads rather than overrides Frame.getTitle.
	 */
	String getTitle(String Image) {
		return title.getTitleName() + "  Microfilm page " + currPage + "      |   Item "
				+ title.getItemNo() + "  Reel " + title.getReelNo();
	}

	/**
	 * Returns the title's info text for currPage, so currPage must already be set, as
	 * additionalInfo does before calling it.
	 */
	String getTitleInfo(String Image) {
		return title.getInfo(currPage);
	}

	// ---------------------configurationsstuff----------------

	public void getconfig() {
		// Reads user.dir/ViewImage.config; a missing or unreadable file is ignored and the
		// defaults below apply, while a stored value that is not an integer throws
		// NumberFormatException.
		File configfile = new File(System.getProperty("user.dir")
				+ "/ViewImage.config");
		// Load options
		try (FileInputStream in = new FileInputStream(configfile)) {
			options.load(in);
		} catch (IOException e) {
		}

		ViewImageX = Integer.parseInt(options.getProperty("ViewImageX", "0"));
		ViewImageY = Integer.parseInt(options.getProperty("ViewImageY", "0"));
		ViewImageWidth = Integer.parseInt(options.getProperty(
				"ViewImageWidth", "" + "800"));
		ViewImageHeight = Integer.parseInt(options.getProperty(
				"ViewImageHeigth", "560"));
		FontSize = Integer.parseInt(options.getProperty("FontSize", "14"));
		Scalefactor = Integer.parseInt(options.getProperty("Scalefactor", "7"));
		SearchedWords = options.getProperty("SearchedWords", "");

	}

	// Store all options and sizes of the viewer
	public void storeconfig() {

		// Keeps at most the first ten combo items, joined with a leading '|', for example items
		// Ship and sea become "|Ship|sea"; the empty first token is dropped again by setText's
		// tokenizer. The window bounds, font size and zoom index are saved with them, and write
		// errors are ignored.
		SearchedWords = "";

		int SearchWordslength = jCBSearch.getItemCount();
		if (SearchWordslength > 10)
			SearchWordslength = 10; // keep at most 10 search words

		for (int i = 0; i < SearchWordslength; i++)
			SearchedWords = SearchedWords + "|" + jCBSearch.getItemAt(i);
		options.setProperty("ViewImageX", Integer.toString(this.getX()));
		options.setProperty("ViewImageY", Integer.toString(this.getY()));
		options.setProperty("ViewImageWidth", Integer.toString(this.getWidth()));
		options.setProperty("ViewImageHeigth", Integer
				.toString(this.getHeight()));
		options.setProperty("FontSize", Integer.toString(FontSize));
		options.setProperty("SearchedWords", SearchedWords);
		options.setProperty("Scalefactor", Integer.toString(Scalefactor));

		try (FileOutputStream out = new FileOutputStream(System.getProperty("user.dir")
					+ "/ViewImage.config")) {
			options.store(out, "ViewResults configuration file");
		} catch (IOException e) {
		}
	}

	/**
	 * These fields sit after the methods, but like all instance initialisers they run before the
	 * constructor body, so jbInit finds them created.
	 */
	JButton jButtonmagn = new JButton();
	JButton jButtonPrevious = new JButton();
	JButton jButtonNext = new JButton();
	JButton jButtonmign = new JButton();
	JButton jBScale = new JButton();
	JButton jBPage = new JButton();
	JScrollPane ScrollSoft = new JScrollPane();
	JScrollPane ScrollImage = new JScrollPane();
	JPanel jPanelimg = new JPanel();
	/**
	 * One shared instance is registered on the scroll pane and on several buttons, all routed to
	 * ScrollImage_keyPressed.
	 */
	KeyAdapter ScrollImage_keyAdapter = new ViewResults_ScrollImage_keyAdapter(
			this);

	// imagestuff
	DecimalFormat Scaleformat = new DecimalFormat("###,##0%");
	/**
	 * Four-digit page field, so 7 becomes "0007" when goToMicroPage builds the next file name.
	 */
	DecimalFormat Pageformat = new DecimalFormat("0000");
	JTextPane SoftText = new JTextPane();
	/**
	 * Replaced by setText for every page; doHighlight and setText read its whole text with
	 * getText(0, getLength).
	 */
	DefaultStyledDocument STdoc;
	/**
	 * Yellow background for hits; NoHighlightSet resets everything to white before each new
	 * highlight.
	 */
	SimpleAttributeSet HighlightSet = new SimpleAttributeSet();
	SimpleAttributeSet NoHighlightSet = new SimpleAttributeSet();
	// start/end indices of the highlighted terms
	ArrayList termPosList;
	/**
	 * Index into termPosList of the hit last selected by showNext; setText and doHighlight reset
	 * it to 0.
	 */
	int STFound;

	Hashtable labelTable = new Hashtable(5);

	/**
	 * Printable that runs over every page of every title selected in mainmenu.SelTitles; the two
	 * lists are parallel, so entry i stands for page Pages[i] of titles[i].
	 */
	class PrintableLectures implements Printable {
		ArrayList Pages = new ArrayList();
		ArrayList titles = new ArrayList();

		class FontSettings {
			public int size;
			public int space;

			FontSettings(int size, int space) {
				this.size = size;
				this.space = space;
			}
		}

		// one entry per page of every selected title
		PrintableLectures() {
			// Example: selected titles with 3 and 2 pages give Pages [1,2,3,1,2] and titles
			// [A,A,A,B,B].
			for (int i = 0; i < mainmenu.SelTitles.size(); i++) {
				Title mytitle = mainmenu.titlesInfo.getTitle(mainmenu.SelTitles
						.get(i).toString());
				for (int y = 0; y < mytitle.getFileNo(); y++) {
					Pages.add(new Integer(y + 1));
					titles.add(mytitle);
				}
			}
		}

		/**
		 * Maps the job's page index to a title and page, reads that page file from the working
		 * directory and draws its lines at a size chosen from the line count. The footer is drawn
		 * with the enclosing window's pf, not the pageFormat argument.
		 */
		public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

			if (pageIndex >= Pages.size())
				return NO_SUCH_PAGE;
			int oldPageIndex = pageIndex;
			Title mytitle = (Title) titles.get(oldPageIndex);
			pageIndex = ((Integer) Pages.get(oldPageIndex)).intValue();
			Vector lines = getLines(new File(System.getProperty("user.dir")
					+ File.separator + mytitle.getRelURL(pageIndex)), mytitle);
			Graphics2D g2 = (Graphics2D) g;
			FontSettings fs = getFontSettings(lines.size() - 1, pageFormat);
			g2.setFont(g2.getFont().deriveFont((float) fs.size));
			// The first baseline sits one font size below the top of the imageable area.
			int Yprint = (int) pageFormat.getImageableY() + fs.size;
			for (int i = 0; i < lines.size() - 1; i++) {
				g2.drawString(lines.get(i).toString(), (int) pageFormat
						.getImageableX(), Yprint);
				Yprint += fs.size + fs.space;
			}
			printFooter(g2, pf, pageIndex, mytitle);
			return PAGE_EXISTS;
		}

		/**
		 * Font size is (imageable height - 15) divided by the line count, then mapped to fixed
		 * steps. Example: height 648 and 40 lines give 633/40 = 15, hence 9 point with 4 spacing;
		 * 60 lines give 10, which no branch covers, so 10 point with no spacing. Math.max keeps a
		 * zero or negative count from dividing by zero.
		 */
		private FontSettings getFontSettings(int numLines, PageFormat pf) {
			numLines = Math.max(1, numLines);
			int ph = (int) pf.getImageableHeight() - 15;
			int FontSize = ph / numLines;
			int FontSpace = 0;

			if (FontSize > 0 && FontSize < 8) {
				FontSize -= 2;
				FontSpace = 2;
			} else if (FontSize > 10 && FontSize < 14) {
				FontSize = 8;
				FontSpace = 3;
			} else if (FontSize > 13 && FontSize < 16) {
				FontSize = 9;
				FontSpace = 4;
			} else if (FontSize > 15 && FontSize < 20) {
				FontSize = 11;
				FontSpace = 5;
			} else if (FontSize > 19) {
				FontSize = 12;
				FontSpace = 5;
			}
			FontSettings fs = new FontSettings(FontSize, FontSpace);
			return fs;
		}

		/**
		 * Reads every line of the page file in the title's encoding; after an IOException the
		 * lines read so far are returned.
		 */
		private Vector getLines(File f, Title t) {

			Vector value = new Vector();
			try {

				BufferedReader br = new BufferedReader(new InputStreamReader(
						new FileInputStream(f), t.getEncoding()));
				// U+2019 right single quotation marks are replaced by ASCII apostrophes before the
				// line is stored.
				for (String in = br.readLine(); in != null; in = br.readLine()) {
					in = in.replaceAll("\u2019", "'");
					value.add(in);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return value;

		}

		/**
		 * Footer in 10 point, 10 units above the bottom of the imageable area, reading "name -
		 * published          page: n / total".
		 */
		private void printFooter(Graphics2D g, PageFormat pf, int pageIndex,
				Title mytitle) {

			Font f = g.getFont();
			Font ffooter = new Font(f.getName(), f.getStyle(), 10);
			g.setFont(ffooter);
			int printY = (int) pf.getImageableY()
					+ (int) pf.getImageableHeight() - 10;
			g.drawString(mytitle.getTitleName() + " - " + mytitle.getPublished()
					+ "          page: " + pageIndex + " / "
					+ mytitle.getFileNo(), (int) pf.getImageableX(), printY);

		}
	}

	/**
	 * Pageable that reports the page count it was given and hands out the same PageFormat and
	 * Printable for every index.
	 */
	class PageableImage implements Pageable {
		Title title;
		PageFormat pf;
		Printable print;
		int PageNum;

		PageableImage(Title title, PageFormat pf, Printable print, int PageNum) {
			this.title = title;
			this.pf = pf;
			this.print = print;
			this.PageNum = PageNum;
		}

		public int getNumberOfPages() {
			return PageNum;
		}

		public PageFormat getPageFormat(int pageIndex) {
			return pf;
		}

		public Printable getPrintable(int pageIndex) {
			return print;
		}

	}

	/**
	 * Prints TIFF pages through the AWT PrintJob: paint draws one scaled page with its footer,
	 * while print draws only the footer.
	 */
	class PrintableImage implements Printable {
		Title title;
		PageFormat pagef;
		int[] pages;

		PrintableImage(Title title, ViewResults view, PageFormat pagef) {

			this.title = title;
			this.pagef = pagef;

		}

		/**
		 * Converts the imageable area from points (1/72 inch) to units of 1/300 inch, matching the
		 * 300 set as printer resolution in jBPrint_actionPerformed. Example: an X of 72 points is
		 * one inch, so 300; a 468 by 648 point area becomes 1950 by 2700.
		 */
		public void paint(Graphics g, String fullFilename, int pageIndex) {

			PageFormat tmpPagef = (PageFormat) pagef.clone();
			Paper p = new Paper();
			double x = tmpPagef.getImageableX() / 72;
			double y = tmpPagef.getImageableY() / 72;
			double width = tmpPagef.getImageableWidth() / 72;
			double height = tmpPagef.getImageableHeight() / 72;
			// A fresh Paper has the default size; only its imageable area is set here, in the
			// 300-unit scale.
			p.setImageableArea(x * 300, y * 300, width * 300, height * 300);
			tmpPagef.setPaper(p);
			PlanarImage im = loadScaledImage(fullFilename, tmpPagef);
			// The scaled image is drawn at the imageable origin, with white behind transparent
			// pixels.
			g.drawImage(im.getAsBufferedImage(), (int) (x * 300),
					(int) (y * 300), Color.white, null);
			// The scaled image is disposed right after drawing, before the next page loads.
			im.dispose();
			im = null;
			// The footer gets the 300-unit page format, so its offsets and its 42-unit font are in
			// that scale.
			printFooter(g, tmpPagef, pageIndex);

		}

		/**
		 * Returns PAGE_EXISTS for every pageIndex, so the page count has to come from elsewhere,
		 * such as a Pageable.
		 */
		public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

			PageFormat tmpPagef = (PageFormat) pageFormat.clone();
			Paper p = new Paper();
			double x = tmpPagef.getImageableX() / 72;
			double y = tmpPagef.getImageableY() / 72;
			double width = tmpPagef.getImageableWidth() / 72;
			double height = tmpPagef.getImageableHeight() / 72;

			System.out.println("x: " + x * 300 + "  y: " + y * 300
					+ "   width: " + width * 300 + "  height: " + height * 300);

			p.setImageableArea(x * 300, y * 300, width * 300, height * 300);
			tmpPagef.setPaper(p);

			// The footer here uses the unscaled pageFormat argument.
			printFooter(g, pageFormat, pageIndex);

			return PAGE_EXISTS;
		}

		/**
		 * Turns a zero-based page index into the image path: page index 0 reads getRelURL(1), the
		 * extension becomes "tif" and every "txt" becomes "img". Example: "d/txt/123A50007.txt"
		 * becomes "d/img/123A50007.tif", prefixed with Reelsimgglob.
		 */
		private String getFullFileName(int pageIndex) {
			String relURL = title.getRelURL(pageIndex + 1);
			relURL = relURL.substring(0, relURL.lastIndexOf('.') + 1) + "tif";
			relURL = relURL.replaceAll("txt", "img");
			return Reelsimgglob + relURL;
		}

		/**
		 * Decodes the TIFF and scales it to fit the given imageable area, leaving 100 units at the
		 * bottom for the footer. If the file cannot be opened, tmpSource stays null and reading
		 * its width throws NullPointerException.
		 */
		private PlanarImage loadScaledImage(String fullFilename, PageFormat pagef) {

			File f = new File(fullFilename);
			System.out.println("printing file: " + f);

			PlanarImage tmpSource = null;
			FileSeekableStream stream = null;

			try {
				stream = new FileSeekableStream(f.toString());
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (stream != null) {
				ParameterBlock params = new ParameterBlock();
				params.add(stream);
				TIFFDecodeParam decodeParam = new TIFFDecodeParam();
				decodeParam.setDecodePaletteAsShorts(true);
				tmpSource = JAI.create("tiff", params);
			}
			// Example: an area of 1950 by 2700 and a 2550 by 3300 image give min(1950/2550 =
			// 0.765, 2600/3300 = 0.788), so 0.765, bound by the width.
			float Scalefactor = Math.min((float) pagef.getImageableWidth()
					/ (float) tmpSource.getWidth(), ((float) pagef
					.getImageableHeight() - 100)
					/ (float) tmpSource.getHeight());
			ParameterBlock pb = new ParameterBlock();
			pb.addSource(tmpSource);
			pb.add(Scalefactor);
			pb.add(Scalefactor);
			pb.add(0.0F);
			pb.add(0.0F);
			pb.add(new InterpolationNearest());
			RenderedOp scale = JAI.create("scale", pb, null);
			tmpSource.dispose();
			tmpSource = null;
			// createInstance renders the scale operation into a PlanarImage that paint can convert
			// to a BufferedImage.
			return scale.createInstance();
		}

		/**
		 * A 42-unit font in the 300-unit scale is about 10 points. The name and publication line
		 * sits 50 units above the bottom; item and page share the line below, the page text
		 * starting 700 units left of the right edge.
		 */
		private void printFooter(Graphics g, PageFormat pf, int pageIndex) {

			Font f = g.getFont();
			Font ffooter = new Font(f.getName(), f.getStyle(), 42);
			g.setFont(ffooter);
			int printY = (int) pf.getImageableY()
					+ (int) pf.getImageableHeight() - 50;
			g.drawString(title.getTitleName() + " - " + title.getPublished(),
					(int) pf.getImageableX(), printY);
			g.drawString("Microfilm item number: " + title.getItemNo(),
					(int) pf.getImageableX(), printY + 50);
			g.drawString("Microfilm page: " + pageIndex + " / "
					+ title.getFileNo(), (int) pf.getImageableX()
					+ (int) pf.getImageableWidth() - 700, printY + 50);

		}

	}

	/**
	 * Pageable used for text printing: getNumberOfPages returns the number of pages chosen, with
	 * the same PageFormat and Printable for every index.
	 */
	class PageableLecture implements Pageable {
		Title title;
		PageFormat pf;
		Printable print;
		int PageNum;

		PageableLecture(Title title, PageFormat pf, Printable print, int PageNum) {
			this.title = title;
			this.pf = pf;
			this.print = print;
			this.PageNum = PageNum;
		}

		public int getNumberOfPages() {
			return PageNum;
		}

		public PageFormat getPageFormat(int pageIndex) {
			return pf;
		}

		public Printable getPrintable(int pageIndex) {
			return print;
		}

	}

	/**
	 * Prints chosen pages of one title as text; Pages holds one-based page numbers from
	 * PrintPagesDialog.
	 */
	class PrintableLecture implements Printable {
		Title title;
		int[] Pages;

		PrintableLecture(Title title, int[] Pages) {

			this.title = title;
			this.Pages = Pages;

		}

		public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

			if (pageIndex >= Pages.length)
				return NO_SUCH_PAGE;
			// Maps the job index to the chosen page, for example Pages {3, 5} with job index 1
			// prints page 5.
			pageIndex = Pages[pageIndex];
			// The page file is opened by its relative URL against the working directory.
			Vector lines = getLines(new File(title.getRelURL(pageIndex)), title);
			Graphics2D g2 = (Graphics2D) g;
			FontSettings fs = getFontSettings(lines.size() - 1, pageFormat);
			// Keeps the current font name and style and changes only the size from
			// getFontSettings.
			g2.setFont(new Font(g2.getFont().getName(), g2.getFont().getStyle(),
					fs.size));
			int Yprint = (int) pageFormat.getImageableY() + fs.size;
			// As in PrintableLectures, the last line read is not drawn, in step with the count
			// passed to getFontSettings.
			for (int i = 0; i < lines.size() - 1; i++) {
				g2.drawString(lines.get(i).toString(), (int) pageFormat
						.getImageableX(), Yprint);
				Yprint += fs.size + fs.space;
			}
			// The footer is placed with the enclosing window's pf, not the pageFormat given to
			// print.
			printFooter(g2, pf, pageIndex);
			return PAGE_EXISTS;
		}

		private FontSettings getFontSettings(int numLines, PageFormat pf) {
			numLines = Math.max(1, numLines);
			int ph = (int) pf.getImageableHeight() - 15;
			// Same mapping as PrintableLectures.getFontSettings. Example: height 720 and 100 lines
			// give 705/100 = 7, which drops to 5 point with 2 spacing.
			int FontSize = ph / numLines;
			int FontSpace = 0;

			if (FontSize > 0 && FontSize < 8) {
				FontSize -= 2;
				FontSpace = 2;
			} else if (FontSize > 10 && FontSize < 14) {
				FontSize = 8;
				FontSpace = 3;
			} else if (FontSize > 13 && FontSize < 16) {
				FontSize = 9;
				FontSpace = 4;
			} else if (FontSize > 15 && FontSize < 20) {
				FontSize = 11;
				FontSpace = 5;
			} else if (FontSize > 19) {
				FontSize = 12;
				FontSpace = 5;
			}
			FontSettings fs = new FontSettings(FontSize, FontSpace);
			return fs;
		}

		/**
		 * Unlike the PrintableLectures version, lines are kept as read and the reader is closed
		 * after the last line.
		 */
		private Vector getLines(File f, Title t) {

			Vector value = new Vector();
			try {

				BufferedReader br = new BufferedReader(new InputStreamReader(
						new FileInputStream(f), t.getEncoding()));
				for (String in = br.readLine(); in != null; in = br.readLine()) {
					value.add(in);
				}
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return value;

		}

		/**
		 * Footer in 10 point, 10 units above the bottom of the imageable area, with page number
		 * and page count of the title.
		 */
		private void printFooter(Graphics2D g, PageFormat pf, int pageIndex) {

			Font f = g.getFont();
			Font ffooter = new Font(f.getName(), f.getStyle(), 10);
			g.setFont(ffooter);
			int printY = (int) pf.getImageableY()
					+ (int) pf.getImageableHeight() - 10;
			g.drawString(title.getTitleName() + " - " + title.getPublished()
					+ "          page: " + pageIndex + " / "
					+ title.getFileNo(), (int) pf.getImageableX(), printY);

		}

		/**
		 * Font size and extra line gap chosen by getFontSettings.
		 */
		class FontSettings {
			public int size;
			public int space;

			FontSettings(int size, int space) {
				this.size = size;
				this.space = space;
			}
		}

	}

	// ------------------------------------------------------------------------
	/**
	 * This method returns the index position of the next value to return in
	 * termPosList.
	 * 
	 * @param CaretPos the caret position to search from
	 */
	int getTermPositionIndex(int CaretPos) {

		// Returns -1 for an empty list, otherwise the first index whose start offset is greater
		// than CaretPos, or the list size when none is; that only works if the entries are ordered
		// by start. Example: hits starting at 10, 40 and 90 with the caret at 45 give index 2; the
		// caret at 95 gives 3, the list size.
		if (termPosList.size() <= 0)
			return -1;
		int i = 0;
		for (i = 0; i < termPosList.size(); i++) {
			Point toSel = (Point) termPosList.get(i);
			if (CaretPos < toSel.x)
				return i;
		}
		return i;

	}

	// ------------------------------------------------------------------------
	/**
	 * Selects the next hit after Startfrom and scrolls it into view.
	 */
	void showNext(String word, int Startfrom) {

		// An empty list means the last doHighlight found nothing, so a message is shown and the
		// caret stays where it is.
		if (termPosList.size() <= 0) {
			JOptionPane.showMessageDialog(this, "Could not find \" " + word
					+ " \"", "Search failed", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		STFound = getTermPositionIndex(Startfrom);
		
		// Index equal to the list size means no hit after the caret; Yes wraps to the first hit,
		// any other answer leaves the selection unchanged.
		if (STFound >= termPosList.size()) {
			int response = JOptionPane
					.showConfirmDialog(
							this,
							"End of document reached.\nWould you like to start searching \nagain from the top?",
							"Start from top?", JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);

			if (response != JOptionPane.YES_OPTION) {
				return;
			}
			STFound = 0;
		}

		Point sel = (Point) termPosList.get(STFound);
		// setDot to the start then moveDot to the end selects the hit and leaves the dot at its
		// end, so the next search starts after this hit.
		SoftText.getCaret().setDot(sel.x);
		SoftText.getCaret().moveDot(sel.y);
		SoftText.getCaret().setSelectionVisible(true);

		TextUI mapper = SoftText.getUI();
		Rectangle newLoc = null;
		try {
			newLoc = mapper.modelToView(SoftText, SoftText.getCaret().getDot());
		} catch (BadLocationException ex) {
			ex.printStackTrace();
		} catch (Exception s) {
			s.printStackTrace();
		}
		// Scrolls to a 100-pixel-high strip starting 20 pixels above the hit, so the lines around
		// it come into view too.
		newLoc.setBounds(newLoc.x, newLoc.y - 20, 1, 100);
		SoftText.scrollRectToVisible(newLoc);
		ScrollSoft.repaint();

	}

	// ------------------------------------------------------------------------
	/**
	 * called by the "Find Next" button and the find menu items
	 */
	void SearchDocument() {

		// Moves the selected word to the front of the search box, highlights anew only when it
		// differs case-insensitively from the word at index 0, then jumps to the next hit after
		// the caret. Example: items [sea, ship] with "Ship" selected: "sea" differs, so the text
		// is highlighted again, and the list becomes [Ship, sea].
		if (jCBSearch.getSelectedItem() == null
				|| jCBSearch.getSelectedItem().toString().equals(""))
			return;

		boolean newHighlightNeeded = true;

		
		if (jCBSearch.getItemAt(0) == null)
			newHighlightNeeded = true;
		else
			newHighlightNeeded = !jCBSearch.getItemAt(0).toString()
					.equalsIgnoreCase(jCBSearch.getSelectedItem().toString());

		boolean exists = false;
		for (int i = 0; i < jCBSearch.getItemCount(); i++) {
			if (jCBSearch.getItemAt(i).toString().equalsIgnoreCase(
					jCBSearch.getSelectedItem().toString())) {
				// The backing Vector is edited directly, so the combo reports the new order on its
				// next read.
				jCBVector.remove(i);
				jCBVector.insertElementAt(jCBSearch.getSelectedItem(), 0);
				
				exists = true;
				break;
			}
		}
		if (!exists){
			// A word not yet in the list is inserted at the front through the combo's model, which
			// uses the same Vector, and the hit index starts again from 0.
			jCBSearch.insertItemAt(jCBSearch.getSelectedItem(), 0);
			STFound = 0;
		}

		if (newHighlightNeeded)
			doHighlight(jCBSearch.getSelectedItem().toString(), true);
		
		// Searches from the caret, so repeated Find Next moves forward hit by hit.
		showNext(jCBSearch.getSelectedItem().toString(), SoftText.getCaret()
				.getDot());

	}

	// ------------------------------------------------------------------------

	/**
	 * Highlights all hits of word in the document and stores their positions
	 * in termPosList.
	 */
	void doHighlight(String word, boolean showNoFound) {
		// With showNoFound set, an empty query and wildcard terms with a '*' or '?' in their first
		// two characters and fewer than two other characters are refused with a dialog. Example:
		// "*a" is refused, while "a*b" (two plain characters) and "ab*" (wildcard at index 2)
		// pass.
		if (showNoFound) {
			if (word.equals("")) {
				JOptionPane.showMessageDialog(this,
						"Please enter a query first.", "Error",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (word.indexOf("*") > -1) {
				// Terms are split on spaces, parentheses and double quotes before each is checked.
				StringTokenizer st = new StringTokenizer(word, " ()\"");
				String substring = "";
				while (st.hasMoreElements()) {
					substring = st.nextElement().toString();
					if (substring.indexOf("*") > -1
							&& substring.indexOf("*") < 2
							&& substring.replaceAll("\\?", "").replaceAll("\\*",
									"").length() < 2) {
						JOptionPane
								.showMessageDialog(
										this,
										new String[] {
												"This query, \" " + substring
														+ " \", won't work.",
												"Search the Works needs to have at least",
												"two normal characters in the search box",
												"in addition to a wildcard." },
										"Error", JOptionPane.ERROR_MESSAGE);
						return;
					}
				}
			}
			if (word.indexOf("?") > -1) {
				StringTokenizer st = new StringTokenizer(word, " ()\"");
				String substring = "";
				while (st.hasMoreElements()) {
					substring = st.nextElement().toString();
					if (substring.indexOf("?") > -1
							&& substring.indexOf("?") < 2
							&& substring.replaceAll("\\?", "").replaceAll("\\*",
									"").length() < 2) {
						JOptionPane
								.showMessageDialog(
										this,
										new String[] {
												"This query, \" " + substring
														+ " \", won't work.",
												"Search the Works needs to have at least",
												"two normal characters in the search box",
												"in addition to a wildcard." },
										"Error", JOptionPane.ERROR_MESSAGE);
						return;
					}
				}
			}
		}
		STFound = 0;

		// A fresh empty list before the query, so a query that fails leaves no hits behind.
		termPosList = new ArrayList();
		try {
			TermPositions termPos = SearchViewResults.getTermPositions(
					word, STdoc.getText(0, STdoc.getLength()));
			termPosList = termPos.getArrayList();
			Iterator it = termPosList.iterator();

			// All old highlighting is cleared first, replacing the attributes of the whole
			// document.
			STdoc.setCharacterAttributes(0, STdoc.getLength(), NoHighlightSet,
					true);

			while (it.hasNext()) {
				Point p = (Point) it.next();

				// Each Point holds the start in x and the end in y, so y - x is the length of the
				// hit.
				STdoc.setCharacterAttributes(p.x, p.y - p.x, HighlightSet,
						true);
			}
		} catch (BadLocationException ex) {
			ex.printStackTrace();
		} catch (ParseException ex) {
			ex.printStackTrace();
		} catch (java.io.IOException ex) {
			ex.printStackTrace();
		} catch (OutOfMemoryError oe) {
			JOptionPane.showMessageDialog(this,
					"There was an error processing your query.", "Error",
					JOptionPane.ERROR_MESSAGE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Tests case-insensitively whether word matches the start of original, where '?' stands for
	 * any one character and '*' for any run; an empty word matches. Example: "a*c" against "abc"
	 * matches 'a', then tries the suffixes "bc" and "c" against "c" and succeeds on "c". An
	 * original shorter than the plain part of word gives false.
	 */
	private boolean containsString(String original, String word) {
		if (word.length() == 0)
			return true;
		int i = 0, i2 = 0;
		for (i = 0; i < original.length(); i++) {
			if (word.charAt(i) == '*') {
				for (i2 = i; i2 < original.length(); i2++) {
					if (containsString(original.substring(i2, original
							.length()), word.substring(i + 1, word.length())))
						return true;
				}
			}
			if (!(word.charAt(i) == '?' || Character.toLowerCase(original
					.charAt(i)) == Character.toLowerCase(word.charAt(i)))) {
				break;
			}

			if (i == word.length() - 1)
				return true;
		}
		return false;
	}

	// ----------------------- Listeners ------------------------------------

	void this_componentResized(ComponentEvent e) {
		// Fits the controls to the new content width: the info box gets width - 430 and the four
		// buttons sit at x = width - 415, for example 370 and 385 at 800 pixels. The scroll pane
		// of the active mode fills the space under the 120-pixel panel.
		int contentPaneWidth = this.getContentPane().getWidth();
		jPanelControls.setSize(contentPaneWidth, 120);
		jScrollInfo.setSize(contentPaneWidth - 430, 113);
		jScrollInfo.revalidate();
		jBClose.setBounds(new java.awt.Rectangle(contentPaneWidth - 415, 4,
				105, 25));
		jBSave.setBounds(new java.awt.Rectangle(contentPaneWidth - 415, 33,
				105, 25));
		jBPrint.setBounds(new java.awt.Rectangle(contentPaneWidth - 415, 62,
				105, 25));
		jBPrintSetup.setBounds(new java.awt.Rectangle(contentPaneWidth - 415,
				91, 105, 25));
		if (isImage) {
			ScrollImage.setSize(contentPaneWidth, this.getHeight() - 155);
			canvas.show();
			// A real resize (non-null event) recomputes fit width or fit height, so the page keeps
			// fitting the window.
			if ((Scalefactor == 7 || Scalefactor == 8)
					&& canvas.isVisible() && e != null)
				jPMScale(Scalefactor);
			canvas.revalidate();

		} else {
			ScrollSoft.setSize(contentPaneWidth, this.getHeight() - 155);

			// SoftText is given a width 40 pixels narrower than the content pane.
			SoftText.setBounds(0, 0, contentPaneWidth - 40, this.getHeight()
					- 120);
			ScrollSoft.revalidate();
			SoftText.revalidate();
		}
	}

	/**
	 * A plain left click zooms in and a plain right click zooms out; the modifiers must match
	 * exactly, so clicks with a modifier key held do nothing.
	 */
	void canvas_mouseClicked(MouseEvent e) {
		if (e.getModifiers() == InputEvent.BUTTON1_MASK)
			jButtonmagn_actionPerformed(null);
		if (e.getModifiers() == InputEvent.BUTTON3_MASK)
			jButtonmign_actionPerformed(null);

		canvas.requestFocus();
	}

	/**
	 * Steps up one fixed zoom from indices 0 to 5; at 6 factor2 stays 0 and nothing changes. In
	 * fit modes it computes the current ratio and jumps to the smallest fixed step above it, for
	 * example (822 - 22) / 2000 = 0.40 leads to index 3, 50 %; a ratio of 1.25 or more is left as
	 * is.
	 */
	void jButtonmagn_actionPerformed(ActionEvent e) {
		int factor = Scalefactor;
		if (factor < 6)
			jPMScale(factor + 1);
		else {
			float factor2 = 0;
			if (factor == 7)
				factor2 = (float) (ScrollImage.getWidth() - 22)
						/ source.getWidth();
			if (factor == 8)
				factor2 = (float) (ScrollImage.getHeight() - 5)
						/ source.getHeight();

			if (factor2 > 0 && factor2 < .10f)
				jPMScale(0);
			else if (factor2 >= .10f && factor2 < .25)
				jPMScale(1);
			else if (factor2 >= .25 && factor2 < .33f)
				jPMScale(2);
			else if (factor2 >= .33f && factor2 < .50)
				jPMScale(3);
			else if (factor2 >= .50 && factor2 < .75)
				jPMScale(4);
			else if (factor2 >= .75 && factor2 < 1)
				jPMScale(5);
			else if (factor2 >= 1 && factor2 < 1.25)
				jPMScale(6);

		}
	}

	/**
	 * Steps down one fixed zoom from indices 1 to 6; at 0 factor2 stays 0 and nothing changes. In
	 * fit modes it jumps to the largest fixed step below the current ratio, for example 0.40 leads
	 * to index 2, 33 %; a ratio under 0.10 is left as is.
	 */
	void jButtonmign_actionPerformed(ActionEvent e) {
		int factor = Scalefactor;
		if (factor > 0 && factor < 7)
			jPMScale(factor - 1);
		else {
			float factor2 = 0;
			if (factor == 7)
				factor2 = (float) (ScrollImage.getWidth() - 22)
						/ source.getWidth();
			if (factor == 8)
				factor2 = (float) (ScrollImage.getHeight() - 5)
						/ source.getHeight();

			if (factor2 >= (float) .10 && factor2 < .25)
				jPMScale(0);
			else if (factor2 >= .25 && factor2 < .33f)
				jPMScale(1);
			else if (factor2 >= .33f && factor2 < .50)
				jPMScale(2);
			else if (factor2 >= .50 && factor2 < .75)
				jPMScale(3);
			else if (factor2 >= .75 && factor2 < 1.0)
				jPMScale(4);
			else if (factor2 >= 1.0 && factor2 < 1.25)
				jPMScale(5);
			else if (factor2 >= 1.25)
				jPMScale(6);
		}
	}

	// 0-6: fixed zoom steps, 7: fit width, 8: fit height
	void jPMScale(int Scalefactor) {
		// Applies a zoom index, updates the zoom button's label and, for fixed steps, which of
		// magnify and reduce may be pressed: magnify stops at 125 % and reduce at 10 %. The fit
		// modes leave that state as it was. Any index is stored afterwards, including one no case
		// handles.
		switch (Scalefactor) {
		case 0:
			scale((float) 0.10);
			jBScale.setText("10 %");
			jButtonmagn.setEnabled(true);
			jButtonmign.setEnabled(false);
			break;
		case 1:
			scale((float) 0.25);
			jButtonmagn.setEnabled(true);
			jButtonmign.setEnabled(true);
			jBScale.setText("25 %");
			break;
		case 2:
			scale((float) 0.33);
			jButtonmagn.setEnabled(true);
			jButtonmign.setEnabled(true);
			jBScale.setText("33 %");
			break;
		case 3:
			scale((float) .5);
			jButtonmagn.setEnabled(true);
			jButtonmign.setEnabled(true);
			jBScale.setText("50 %");
			break;
		case 4:
			scale((float) .75);
			jButtonmagn.setEnabled(true);
			jButtonmign.setEnabled(true);
			jBScale.setText("75 %");
			break;
		case 5:
			scale((float) 1);
			jButtonmagn.setEnabled(true);
			jButtonmign.setEnabled(true);
			jBScale.setText("100 %");
			break;
		case 6:
			scale((float) 1.25);
			jButtonmagn.setEnabled(false);
			jButtonmign.setEnabled(true);
			jBScale.setText("125 %");
			break;
		case 7:
			// Fit width leaves 22 pixels of the pane for the scroll bar and borders, fit height 5;
			// for example a pane 605 pixels high and a 3000-pixel page give 600 / 3000 = 0.2.
			float factor = ((float) (ScrollImage.getWidth() - 22) / source
					.getWidth());
			scale(factor);
			jBScale.setText("Fit width");
			break;
		case 8:
			factor = ((float) (ScrollImage.getHeight() - 5) / source
					.getHeight());
			scale(factor);
			jBScale.setText("Fit height");
			break;
		}

		// The parameter shadows the field, so this. is needed to store the new index.
		this.Scalefactor = Scalefactor;

	}

	void jButtonNext_actionPerformed(ActionEvent e) {
		NextPage();
	}

	void jButtonPrevious_actionPerformed(ActionEvent e) {
		PreviousPage();
	}

	/**
	 * Goes to the chosen page only when selectPageNo returned a valid number rather than 0.
	 */
	void jBPage_actionPerformed(ActionEvent e) {

		int PageNo = selectPageNo("microfilm ");
		if (PageNo != 0)
			goToMicroPage(PageNo);

	}

	/**
	 * Saves the settings and hides the window with the older hide method, so it can be shown again
	 * by the next setResult.
	 */
	void jBClose_actionPerformed(ActionEvent e) {
		storeconfig();
		this.hide();
	}

	void this_windowClosing(WindowEvent e) {
		storeconfig();
	}

	/**
	 * Applies the chosen size in bold Dialog, re-lays out the text pane and then selects the
	 * single character at the caret's mark.
	 */
	void jCBFontSize_itemStateChanged(ItemEvent e) {
		FontSize = Integer.parseInt(jCBFontSize.getSelectedItem().toString());
		SoftText.setFont(new Font("Dialog", Font.BOLD, FontSize));
		this_componentResized(null);
		SoftText.select(SoftText.getCaret().getMark(), SoftText.getCaret()
				.getMark() + 1);
	}

	void jBFind_actionPerformed(ActionEvent e) {
		SearchDocument();

	}

	/**
	 * Ignored while setText refills the box under the "Bernd" command; otherwise only a
	 * "comboBoxEdited" event, from Enter in the editor, starts a search, so picking from the list
	 * alone does not.
	 */
	void jCBSearch_actionPerformed(ActionEvent e) {
		if (jCBSearch.getActionCommand().equalsIgnoreCase("bernd"))
			return;
		if (!e.getActionCommand().equalsIgnoreCase("comboBoxEdited"))
			return;

		SearchDocument();

	}

	void SoftText_caretUpdate(CaretEvent e) {
	}

	/**
	 * Text pages are found by their relative URL in the title, so no file name arithmetic is
	 * needed; Pagenum must lie in 1 to getFileNo, which the button states and selectPageNo keep.
	 */
	void goToSoftPage(int Pagenum) {
		storeconfig();
		setResult(title.getRelURL(Pagenum), Reelsimgglob, null);
	}

	void jBSPrevious_actionPerformed(ActionEvent e) {
		goToSoftPage(currPage - 1);
	}

	void jBSNext_actionPerformed(ActionEvent e) {
		goToSoftPage(currPage + 1);
	}

	void jBSPage_actionPerformed(ActionEvent e) {
		int Pagenum = selectPageNo("");
		if (Pagenum != 0)
			goToSoftPage(Pagenum);
	}

	// ----------- image handling ------------------

	void ScrollImage_keyPressed(KeyEvent e) {
		// Arrow keys scroll the image by 50 pixels from the current view position;
		// JScrollBar.setValue clamps to its range at the edges.
		Point p = ScrollImage.getViewport().getViewPosition();

		switch (e.getKeyCode()) {
		case KeyEvent.VK_LEFT:
			ScrollImage.getHorizontalScrollBar().setValue((int) p.getX() - 50);
			break;
		case KeyEvent.VK_RIGHT:
			ScrollImage.getHorizontalScrollBar().setValue((int) p.getX() + 50);
			break;
		case KeyEvent.VK_UP:
			ScrollImage.getVerticalScrollBar().setValue((int) p.getY() - 50);
			break;
		case KeyEvent.VK_DOWN:
			ScrollImage.getVerticalScrollBar().setValue((int) p.getY() + 50);
			break;
		}
		ScrollImage.getViewport().repaint();

	}

	/**
	 * A plain right click on the info text opens its Select all and Copy menu.
	 */
	void jTInfo_mouseClicked(MouseEvent e) {
		if (e.getModifiers() == InputEvent.BUTTON3_MASK)
			jPMInfo.show(jTInfo, e.getX(), e.getY());

	}

	void jMISelect_actionPerformed(ActionEvent e) {
		jTInfo.selectAll();
		jTInfo.getCaret().setSelectionVisible(true);
	}

	void jMICopy_actionPerformed(ActionEvent e) {
		jTInfo.copy();
	}

	/**
	 * Opens the zoom menu 30 pixels below the top of the zoom button.
	 */
	void jBScale_actionPerformed(ActionEvent e) {
		jPMScale.show(jBScale, 0, 30);
	}

	void jMIS10_actionPerformed(ActionEvent e) {
		jPMScale(0);
	}

	void jMIS25_actionPerformed(ActionEvent e) {
		jPMScale(1);
	}

	void jMIS33_actionPerformed(ActionEvent e) {
		jPMScale(2);
	}

	void jMIS50_actionPerformed(ActionEvent e) {
		jPMScale(3);
	}

	void jMIS75_actionPerformed(ActionEvent e) {
		jPMScale(4);
	}

	void jMIS100_actionPerformed(ActionEvent e) {
		jPMScale(5);
	}

	void jMIS125_actionPerformed(ActionEvent e) {
		jPMScale(6);
	}

	void jMIWidth_actionPerformed(ActionEvent e) {
		jPMScale(7);
	}

	void jMIHeight_actionPerformed(ActionEvent e) {
		jPMScale(8);
	}

	/**
	 * Saves the TIFF of the shown page in image mode, or the whole title as text in text mode.
	 */
	void jBSave_actionPerformed(ActionEvent e) {
		if (isImage)
			SaveImage();
		else
			SaveText();
	}

	/**
	 * A plain right click on the text opens the find, select and copy menu.
	 */
	void SoftText_mouseClicked(MouseEvent e) {
		if (e.getModifiers() == InputEvent.BUTTON3_MASK)
			jPMText.show(SoftText, e.getX(), e.getY());
	}

	/**
	 * Selects the text in the search box's editor so that typing replaces the old word.
	 */
	void jMISFind_actionPerformed(ActionEvent e) {
		jCBSearch.getEditor().selectAll();
	}

	void jMISSelect_actionPerformed(ActionEvent e) {
		SoftText.selectAll();
	}

	void jMISCopy_actionPerformed(ActionEvent e) {
		SoftText.copy();
	}

	void jMISFindN_actionPerformed(ActionEvent e) {
		SearchDocument();
	}

	/**
	 * Handles the find shortcut and F3 typed in the text pane, the same actions the popup items
	 * carry as accelerators.
	 */
	void SoftText_keyPressed(KeyEvent e) {
		 if (e.getModifiers() ==
		 Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() &&
		 e.getKeyCode() == KeyEvent.VK_F)
		 jMISFind_actionPerformed(null);
		 if (e.getKeyCode() == KeyEvent.VK_F3) jMISFindN_actionPerformed(null);
	}

	/**
	 * Each adapter below keeps the ViewResults it was built with and forwards one kind of event to
	 * the matching handler method.
	 */
	class ViewResults_canvas_hierarchyBoundsAdapter extends
			java.awt.event.HierarchyBoundsAdapter {
		ViewResults adaptee;

		ViewResults_canvas_hierarchyBoundsAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void ancestorMoved(HierarchyEvent e) {
			adaptee.canvas_ancestorMoved(e);
		}
	}

	class ViewResults_jButtonmagn_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jButtonmagn_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jButtonmagn_actionPerformed(e);
		}
	}

	class ViewResults_jButtonmign_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jButtonmign_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jButtonmign_actionPerformed(e);
		}
	}

	class ViewResults_this_componentAdapter extends
			java.awt.event.ComponentAdapter {
		ViewResults adaptee;

		ViewResults_this_componentAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void componentResized(ComponentEvent e) {
			adaptee.this_componentResized(e);
		}
	}

	class ViewResults_this_windowAdapter extends java.awt.event.WindowAdapter {
		ViewResults adaptee;

		ViewResults_this_windowAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void windowClosing(WindowEvent e) {
			adaptee.this_windowClosing(e);
		}
	}

	class ViewResults_SoftText_mouseAdapter extends
			java.awt.event.MouseAdapter {
		ViewResults adaptee;

		ViewResults_SoftText_mouseAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void mouseClicked(MouseEvent e) {
			adaptee.SoftText_mouseClicked(e);
		}
	}

	class ViewResults_SoftText_keyAdapter extends java.awt.event.KeyAdapter {
		ViewResults adaptee;

		ViewResults_SoftText_keyAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void keyPressed(KeyEvent e) {
			adaptee.SoftText_keyPressed(e);
		}
	}

	class ViewResults_SoftText_caretAdapter implements
			javax.swing.event.CaretListener {
		ViewResults adaptee;

		ViewResults_SoftText_caretAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void caretUpdate(CaretEvent e) {
			adaptee.SoftText_caretUpdate(e);
		}
	}

	class ViewResults_jButtonNext_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jButtonNext_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jButtonNext_actionPerformed(e);
		}
	}

	class ViewResults_jButtonPrevious_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jButtonPrevious_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jButtonPrevious_actionPerformed(e);
		}
	}

	class ViewResults_jBPage_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jBPage_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jBPage_actionPerformed(e);
		}
	}

	class ViewResults_jBPrint_actionAdapter implements
			java.awt.event.ActionListener {
		private ViewResults adaptee;

		ViewResults_jBPrint_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jBPrint_actionPerformed(e);
		}
	}

	class ViewResults_canvas_mouseAdapter extends
			java.awt.event.MouseAdapter {
		ViewResults adaptee;

		ViewResults_canvas_mouseAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void mouseClicked(MouseEvent e) {
			adaptee.canvas_mouseClicked(e);
		}
	}

	class ViewResults_canvas_keyAdapter extends java.awt.event.KeyAdapter {
		ViewResults adaptee;

		ViewResults_canvas_keyAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void keyPressed(KeyEvent e) {
			adaptee.canvas_keyPressed(e);
		}
	}

	/**
	 * One instance of this adapter is shared by the scroll pane and the image buttons through
	 * ScrollImage_keyAdapter.
	 */
	class ViewResults_ScrollImage_keyAdapter extends
			java.awt.event.KeyAdapter {
		ViewResults adaptee;

		ViewResults_ScrollImage_keyAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void keyPressed(KeyEvent e) {
			adaptee.ScrollImage_keyPressed(e);
		}
	}

	class ViewResults_jCBFontSize_itemAdapter implements
			java.awt.event.ItemListener {
		private ViewResults adaptee;

		ViewResults_jCBFontSize_itemAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void itemStateChanged(ItemEvent e) {
			adaptee.jCBFontSize_itemStateChanged(e);
		}
	}

	class ViewResults_jBFind_actionAdapter implements
			java.awt.event.ActionListener {
		private ViewResults adaptee;

		ViewResults_jBFind_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jBFind_actionPerformed(e);
		}
	}

	class ViewResults_jBClose_actionAdapter implements
			java.awt.event.ActionListener {
		private ViewResults adaptee;

		ViewResults_jBClose_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jBClose_actionPerformed(e);
		}
	}

	class ViewResults_jTInfo_mouseAdapter extends
			java.awt.event.MouseAdapter {
		ViewResults adaptee;

		ViewResults_jTInfo_mouseAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void mouseClicked(MouseEvent e) {
			adaptee.jTInfo_mouseClicked(e);
		}
	}

	class ViewResults_jMIS75_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jMIS75_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jMIS75_actionPerformed(e);
		}
	}

	class ViewResults_jMIS50_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jMIS50_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jMIS50_actionPerformed(e);
		}
	}

	class ViewResults_jMIS33_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jMIS33_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jMIS33_actionPerformed(e);
		}
	}

	class ViewResults_jMIS25_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jMIS25_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jMIS25_actionPerformed(e);
		}
	}

	class ViewResults_jMIS125_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jMIS125_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jMIS125_actionPerformed(e);
		}
	}

	class ViewResults_jMIS100_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jMIS100_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jMIS100_actionPerformed(e);
		}
	}

	class ViewResults_jMIS10_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jMIS10_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jMIS10_actionPerformed(e);
		}
	}

	class ViewResults_jMIWidth_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jMIWidth_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jMIWidth_actionPerformed(e);
		}
	}

	class ViewResults_jMIHeight_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jMIHeight_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jMIHeight_actionPerformed(e);
		}
	}

	class ViewResults_jBScale_actionAdapter implements
			java.awt.event.ActionListener {
		private ViewResults adaptee;

		ViewResults_jBScale_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jBScale_actionPerformed(e);
		}
	}

	class ViewResults_jBSPage_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jBSPage_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jBSPage_actionPerformed(e);
		}
	}

	class ViewResults_jBSPrevious_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jBSPrevious_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jBSPrevious_actionPerformed(e);
		}
	}

	class ViewResults_jBSNext_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jBSNext_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jBSNext_actionPerformed(e);
		}
	}

	class ViewResults_jMISFind_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jMISFind_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jMISFind_actionPerformed(e);
		}
	}

	class ViewResults_jMISFindN_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jMISFindN_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jMISFindN_actionPerformed(e);
		}
	}

	class ViewResults_jMISSelect_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jMISSelect_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jMISSelect_actionPerformed(e);
		}
	}

	class ViewResults_jMISCopy_actionAdapter implements
			java.awt.event.ActionListener {
		ViewResults adaptee;

		ViewResults_jMISCopy_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jMISCopy_actionPerformed(e);
		}
	}

	class ViewResults_jMISelect_actionAdapter implements
			java.awt.event.ActionListener {
		private ViewResults adaptee;

		ViewResults_jMISelect_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jMISelect_actionPerformed(e);
		}
	}

	class ViewResults_jMICopy_actionAdapter implements
			java.awt.event.ActionListener {
		private ViewResults adaptee;

		ViewResults_jMICopy_actionAdapter(ViewResults adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.jMICopy_actionPerformed(e);
		}
	}

	/**
	 * Routes arrow keys to the same image scrolling as the scroll pane.
	 */
	void jPanelimg_keyPressed(KeyEvent e) {
		ScrollImage_keyPressed(e);
	}

	void jButtonNext_keyPressed(KeyEvent e) {
		ScrollImage_keyPressed(e);
	}

	void canvas_keyPressed(KeyEvent e) {
		ScrollImage_keyPressed(e);

	}

	/**
	 * Repaints the canvas when one of its ancestors moves.
	 */
	void canvas_ancestorMoved(HierarchyEvent e) {
		if (e.getID() == HierarchyEvent.ANCESTOR_MOVED)
			canvas.repaint();
	}

	/**
	 * pageDialog returns the format passed in when the dialog is cancelled; the result is copied
	 * into Mainmenu so the next setResult clones it for every viewer.
	 */
	void jBPrintSetup_actionPerformed(ActionEvent e) {
		pf = PrinterJob.getPrinterJob().pageDialog(pf);
		mainmenu.pageFormat = (PageFormat) pf.clone();

	}

	/**
	 * Asks which pages to print; null means cancel. Image pages go through the AWT PrintJob at 300
	 * dpi, one Graphics per page, while text pages go through a PrinterJob with PageableLecture.
	 */
	void jBPrint_actionPerformed(ActionEvent e) {
		PrintPagesDialog pdialog = new PrintPagesDialog(this, "Select pages to print", true);
		int[] Pages = pdialog.showPrintPages(currPage, title);
		if (Pages == null)
			return;

		if (isImage) { // image print
			JobAttributes ja = new JobAttributes();

			// The job's page range runs from 1 to the number of chosen pages.
			ja.setMaxPage(Pages.length);
			ja.setMinPage(1);
			ja.setFromPage(1);
			ja.setToPage(Pages.length);

			PageAttributes pa = new PageAttributes();
			pa.setPrinterResolution(300);

			Frame fr = new Frame();
			fr.getToolkit();
			// getPrintJob returns null when the user cancels the print dialog, which leads to the
			// error message below.
			PrintJob job = Toolkit.getDefaultToolkit().getPrintJob(
					this, "Search the Works", ja, pa);

			if (job == null) {
				JOptionPane.showMessageDialog(this,
						"There was an error printing your document.",
						"Error", JOptionPane.ERROR_MESSAGE);
				return;
			}

			PrintableImage pi = new PrintableImage(title, this, pf);
			for (int i = 0; i < Pages.length; i++) {
				// Each getGraphics starts a new printed page and dispose finishes it.
				Graphics g = job.getGraphics();
				if (g != null) {
					// Builds the image path as getFullFileName does, but from the one-based page
					// number itself.
					String relURL = title.getRelURL(Pages[i]);
					relURL = relURL.substring(0, relURL.lastIndexOf('.') + 1)
							+ "tif";
					relURL = relURL.replaceAll("txt", "img");
					pi.paint(g, Reelsimgglob + relURL, Pages[i]);
					g.dispose();
				}
			}

			// end sends the finished job to the printer.
			job.end();

			System.gc();

		} else { // text print

			PrinterJob job = PrinterJob.getPrinterJob();
			System.out.println("Pages: " + Pages.length);
			Printable printable = new PrintableLecture(title, Pages);
			Pageable pageable = new PageableLecture(title, pf, printable,
					Pages.length);
			job.setJobName("Search the Works");
			job.setPrintable(printable, pf);
			// setPageable replaces the Printable set just above, so the page count and format come
			// from PageableLecture.
			job.setPageable(pageable);

			// printDialog returns false on cancel, and then nothing is printed.
			if (job.printDialog()) {
				try {
					job.print();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}

	}

}
