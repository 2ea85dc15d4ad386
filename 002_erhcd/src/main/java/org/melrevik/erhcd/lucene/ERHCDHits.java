/*
 * Pages and formats Lucene search hits as HTML. The constructor orders the hits once into indHits,
 * either by German collation of the title or item-number field and then by page number, or in
 * index order. getPage then slices that array by HITS_PER_PAGE and renders each hit with a title
 * header, reel and item number, a link to the page, and a highlighted excerpt read back from the
 * page file. Field names come from ERHCDDocument, and titles resolves each hit's URL to its Title.
 * getPage stores the requested page in currpage, which getNav and getPageNo read.
 */
package org.melrevik.erhcd.lucene;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.NoScorer;
import org.apache.lucene.search.highlight.SimpleHTMLFormatter;
import org.melrevik.erhcd.Title;
import org.melrevik.erhcd.Titles;

public class ERHCDHits {

	/**
	 * These are the hits in display order; each docnum indexes back into hitcollection.
	 */
	private IndividualHit[] indHits;
	private int currpage;
	private Hits hitcollection;
	/**
	 * Changing this through setHitsPerPage alters both the page slicing and getTotalPageNo.
	 */
	private int HITS_PER_PAGE = 10;
	private Highlighter highlighter;
	private String userTerm;
	private String addMsg;
	private boolean error;

	/**
	 * BASE and PAGE are static, so setBase changes the value for every instance; PAGE prefixes
	 * each page number in the navigation links.
	 */
	public static String BASE = "";
	public static String PAGE = "/results?page=";
	public final static int NoSort = 0;
	public final static int AlphabeticalSort = 1;
	public final static int ItemNoSort = 2;
	/**
	 * Holds the sort mode used by sortHits: NoSort, AlphabeticalSort or ItemNoSort. getSearchInput
	 * writes it out as a number.
	 */
	int SortBy;
	Vector searchedTitles;

	Titles titles;
	Title currtitle;

	//For Sorting
	Collator collator = Collator.getInstance(Locale.GERMAN);

	public ERHCDHits(Hits hits, int sortBy, Query query, String searchword, Vector searchedTitles, Titles titles, boolean error) throws IOException {
		this.hitcollection = hits;
		this.searchedTitles = searchedTitles;
		this.titles = titles;
		this.error = error;
		currpage = 1;
		try {
			// An IOException from reading hit documents is printed and rethrown, so no instance is
			// created.
			sortHits(sortBy);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		NoScorer scorer = new NoScorer(query);
		// Matched terms in excerpts are wrapped in strong tags.
		highlighter = new Highlighter(new SimpleHTMLFormatter("<strong>", "</strong>"), scorer);
		highlighter.setMaxDocBytesToAnalyze(20 * 1024 * 1024); //20MB
		userTerm = searchword;
		// getAdditionalMsg tokenizes userTerm, so the assignment above must come first.
		addMsg = getAdditionalMsg();

	}

	public String getSearchWord() {
		return userTerm;
	}

	public int getPageNo() {
		return currpage;
	}

	public int getTotalPageNo() {
		// This is ceiling division: 25 hits at 10 per page give (25 + 9) / 10 = 3 pages, and no
		// hits give 0.
		return (hitcollection.length() + HITS_PER_PAGE - 1) / HITS_PER_PAGE;
	}

	public int getHitsPerPage() {
		return HITS_PER_PAGE;
	}

	public void setHitsPerPage(int no) {
		this.HITS_PER_PAGE = no;
	}

	public void setBase(String b) {
		BASE = b;
	}

	public String getPage(int page)throws IOException {
		return getPage(page,true);
	}

	public String getPage(int page, boolean links)throws IOException {

		currpage = page;
		// Page numbers start at 1. Page 3 gives start 20 and end min(30, hit count); the max keeps
		// page 0 or below on the first slice.
		int start = Math.max((page * HITS_PER_PAGE) - HITS_PER_PAGE, 0);
		int end = Math.min(start + HITS_PER_PAGE, hitcollection.length());

		// Error and empty results return a full page with statistics and the stop-word message but
		// no navigation, whatever links is.
		if (error)
			return "<html><head></head><body>" + getStatistics(start, end) + addMsg + "<br>There was an error processing your query \"" + toHtml(userTerm) + "\".</body></html>";
		if (hitcollection.length() < 1)
			return "<html><head></head><body>" + getStatistics(start, end) + addMsg + "<br>Could not find \"" + toHtml(userTerm) + "\".</body></html>";

		// Navigation and statistics appear both above and below the hits; with links false, only
		// the bare hit markup is returned.
		if (links) {

			String nav = getNav(currpage);
			String Stats = getStatistics(start, end);

			return "<html><head></head><body>" + Stats + nav + addMsg + getContents(start, end) + nav + Stats + "</body></html>";

		} else {

			return getContents(start, end).toString();
		}
	}

	private StringBuffer getContents(int start, int end) throws IOException {

		StringBuffer value = new StringBuffer(5000);
		boolean firstHitonPage = true;
		boolean previousSame = false;



		for (int i = start; i < end; i++) {

			// docnum is the hit's position in the unsorted collection, so sorting does not change
			// which document is fetched.
			Document doc = hitcollection.doc(indHits[i].docnum);

			//Same title as the previous hit?
			previousSame = doc.get(ERHCDDocument.titlename).equals(hitcollection.doc(indHits[Math.max(i - 1, 0)].docnum).get(ERHCDDocument.titlename));
			// For i = 0 the hit is compared with itself, so previousSame is true. A header is
			// written for the first hit on a page and whenever the title differs from the previous
			// hit, so consecutive hits of one title share a single header.
			if ((firstHitonPage) || (!previousSame)) {

				//Set current Title
				currtitle = titles.getTitlebyFile(doc.get(ERHCDDocument.URL));

				//Display Title
				value.append("<h2>").append(currtitle.getTitleName()).append("</h2>");
        //Correct marker true - this is the first and not the only hit on the page
				if ((firstHitonPage) && (previousSame) && (start != 0))
                    value.append("<br><i> continued</i>");
				String published = currtitle.getPublished();
				// A published value starting with unpublished is shown bold on its own; a single
				// space or an empty string shows nothing.
				if (published.startsWith("unpublished"))
					value.append("<b>").append(published).append("</b>");
				else if ((!published.equals(" ")) && (!published.equals("")))
					value.append("Published: <b>")
						 .append(published)
						 .append("</b><br>");
				firstHitonPage = false;

				//Display Reel no
				int Reel = 0;
				String itemno = currtitle.getItemNo();
				// The first three characters of the item number are read as an integer. An item
				// number starting with 085 gives 85, which getReelNo maps to reel 2.
				Reel = getReelNo(Integer.parseInt(itemno.substring(0, 3)));
				// Reel 0 means no range matched, so only the item number is shown.
				if (Reel != 0)
					value.append("Reel: ").append(Reel).append(", Item number: ").append(itemno);
				else
					value.append("Item number: " + itemno);

				if (currtitle.getNote() != null)
					value.append("<br><i>").append(currtitle.getNote()).append("</i>");
			}


			//Display Link to Hit
			value.append("<br>" + getPageLink(doc.get(ERHCDDocument.pageno), currtitle));

			//Display Context
			Title currtitle = titles.getTitlebyFile(doc.get(ERHCDDocument.URL));
			// ISO-8859-1 is the fallback when the URL maps to no Title.
			String encoding = "ISO-8859-1";
			if (currtitle != null)
				encoding = currtitle.getEncoding();
			StringBuffer context = getContext(doc.get(ERHCDDocument.URL), encoding);

			//Create Standard Analyizer
			StandardAnalyzer analyzer = new StandardAnalyzer(org.melrevik.erhcd.lucene.ERHCDDocument.SMART_STOP_WORDS);
			// The page text is tokenized again with the empty stop-word list, so the highlighter
			// sees every word.
			TokenStream tokenStream = analyzer.tokenStream(org.melrevik.erhcd.lucene.ERHCDDocument.contents, new StringReader(context.toString()));
			//Highlight Context


			StringBuffer highlightcontext = new StringBuffer(highlighter.getBestFragments(tokenStream, context.toString(), 3, "<br>"));
			tokenStream.close();
			if (highlightcontext.length() > 0)
				context = highlightcontext.append("</p>");
			else
				context = new StringBuffer(context.substring(0, Math.min(160, context.length())));

			value.append("<br>");
			value.append(context);
			value.append("<br>");
		}

		return value;

	}

	/**
	 * Builds a row of up to ten page numbers around currpage. The window starts five pages back,
	 * and any shortfall below page 1 is added to the end. For currpage 3, start is -2, so offset 2
	 * moves start to 1 and end to min(9, total); for currpage 10 the window is 5 to 14. The first
	 * and previous links are blank on page 1, and next and last are blank on the final page.
	 */
	private String getNav(int currpage) {

		String value = "";
		value += "<table align=center border=0 width=1%><tr valign=top>";

		if (currpage == 1)
			value += "<td>&nbsp;</td><td>&nbsp;</td>";
		else
			value += "<td nowrap><a href=\"" + PAGE + 1 + "\">&lt;&lt;first</a></td>" +
					 "<td nowrap><a href=\"" + PAGE + (currpage - 1) + "\">&lt;previous</a></td>";

		int start = Math.min(currpage - 5, currpage);
		int offset = 0;
		if (start < 1) {
			offset = java.lang.Math.abs(start);
			start = 1;
		}
		int end = Math.min(currpage + 4 + offset, getTotalPageNo());

		for (int i = start; i <= end; i++) {
			if (i == currpage)
				value += "<td>" + i + "</td>";
			else
				value += "<td><a href=\"" + PAGE + i + "\">" + i + "</a></td>";

		}

		if (currpage == getTotalPageNo())
			value += "<td>&nbsp;</td><td>&nbsp;</td>";
		else
			value += "<td nowrap><a href=\"" + PAGE + (currpage + 1) + "\">next&gt;</a></td>" +
					 "<td nowrap><a href=\"" + PAGE + getTotalPageNo() + "\">last&gt;&gt;</a></td>";


		value += "</tr></table>";

		return value;
	}

	/**
	 * Maps a three-digit item prefix to a reel through fixed inclusive ranges; for example, 150
	 * falls in 145 to 197 and returns 3. Values outside 1 to 625 return 0.
	 */
	private int getReelNo(int Item) {

		int Reel = 0;
		if ((1 <= Item) && (Item <= 82)) Reel = 1;
		if ((83 <= Item) && (Item <= 144)) Reel = 2;
		if ((145 <= Item) && (Item <= 197)) Reel = 3;
		if ((198 <= Item) && (Item <= 226)) Reel = 4;
		if ((227 <= Item) && (Item <= 270)) Reel = 5;
		if ((271 <= Item) && (Item <= 332)) Reel = 6;
		if ((333 <= Item) && (Item <= 385)) Reel = 7;
		if ((386 <= Item) && (Item <= 440)) Reel = 8;
		if ((441 <= Item) && (Item <= 499)) Reel = 9;
		if ((500 <= Item) && (Item <= 520)) Reel = 10;
		if ((521 <= Item) && (Item <= 559)) Reel = 11;
		if ((560 <= Item) && (Item <= 584)) Reel = 12;
		if ((585 <= Item) && (Item <= 610)) Reel = 13;
		if ((611 <= Item) && (Item <= 625)) Reel = 14;
		if ((626 <= Item) && (Item <= 659)) Reel = 0;

		return Reel;
	}

	private String getPageLink(String Pagenum, Title title) {
		// Pagenum must be a decimal string as stored in the pageno field; it selects the page's
		// URL and link text from the Title.
		int PageNo = Integer.parseInt(Pagenum);
		return "<a href=\"" + title.getRelURL(PageNo) + "\">" + title.getLinkName(PageNo) + "</a>";
	}

	private String getStatistics(int start, int end) {
		String value = "";
		value = "<table align=center border=0 width=100% bgcolor=#006B77>" +
				"<tr><td bgcolor=#006B77><font color=#ffffff> Search for <b>" + toHtml(userTerm) + "</b></font></td>" +
				"<td align=\"right\" bgcolor=#006B77><font color=#ffffff>Results " + (start + 1) + " - " + end +
				" of " + hitcollection.length() + "</font></td></tr></table>";
		return value;
	}

	/** The text with the characters that have a meaning in html written as entities. */
	private static String toHtml(String text) {
		// Ampersands are replaced first so that the entities added by the later replacements are
		// not escaped again.
		return text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
	}

	public String getStatistics() {

		// Reports the whole result range rather than a single page.
		return getStatistics(0, hitcollection.length());

	}

	/**
	 * The sort key is the collation key of the title or item-number field. The pageno string is
	 * kept as a tie-breaker, and i records the document's position. With NoSort, indHits keeps
	 * index order.
	 */
	private void sortHits(int sortBy) throws IOException {

		this.SortBy = sortBy;
		indHits = new IndividualHit[hitcollection.length()];
		String field = "";

		switch (SortBy) {
			case AlphabeticalSort:
				field = ERHCDDocument.titlename;
				break;
			case ItemNoSort:
				field = ERHCDDocument.itemno;
				break;
		}

		for (int i = 0; i < hitcollection.length(); i++) {
			indHits[i] = new IndividualHit(this.collator.getCollationKey(hitcollection.doc(i).get(field)), hitcollection.doc(i).get(ERHCDDocument.pageno), i);
		}

		if (SortBy != NoSort)
			Arrays.sort(indHits);

	}

	/**
	 * Sort entry for one hit, holding the collation key, the page number string and the document
	 * position.
	 */
	class IndividualHit implements Comparable {

		CollationKey s;
		String pagenum;
		int docnum;

		IndividualHit(CollationKey s, String pg, int dn) {
			this.s = s;
			this.pagenum = pg;
			this.docnum = dn;
		}

		/**
		 * Ties on the key fall back to comparing page numbers as strings, so page 10 sorts before
		 * page 9.
		 */
		public int compareTo(Object ob) {
			int value = this.s.compareTo(((IndividualHit) ob).s);
			if (value == 0)
				return this.pagenum.compareTo(((IndividualHit) ob).pagenum);
			return value;
		}
	}

	/**
	 * For each word other than AND, OR and NOT, removes one leading plus, minus or quote, or else
	 * one trailing quote or asterisk, so +foo* becomes foo*. It then lists the words that match a
	 * stop word. With SMART_STOP_WORDS empty as declared, nothing matches and the result is the
	 * empty string.
	 */
	private String getAdditionalMsg() {
		String value = "";
		String[] stopWords = org.melrevik.erhcd.lucene.ERHCDDocument.SMART_STOP_WORDS;
		StringTokenizer termtok = new StringTokenizer(userTerm);
		while (termtok.hasMoreElements()) {
			String sword = (String) termtok.nextElement();
			if (sword.length() > 0) {
				//Disregard operators
				if ((!sword.equals("NOT")) && (!sword.equals("OR")) && (!sword.equals("AND"))) {
					if (sword.charAt(0) == '+') sword = sword.substring(1, sword.length());
					else if (sword.charAt(0) == '-') sword = sword.substring(1, sword.length());
					else if (sword.charAt(0) == '\"') sword = sword.substring(1, sword.length());
					else if (sword.charAt(sword.length()-1) == '\"') sword = sword.substring(0, sword.length()-1);
					else if (sword.charAt(sword.length()-1) == '*') sword = sword.substring(0, sword.length()-1);
					else sword = sword.substring(0, sword.length());
				} else {
					continue;
				}
			}
			for (int i = 0; i < stopWords.length; i++)
				if (sword.equalsIgnoreCase(stopWords[i]))
					value += sword + ", ";
		}
		// A length over 2 means at least one word plus a trailing comma and space, which the
		// substring removes.
		if (value.length() > 2)
			return "<font color=#6f6f6f>The following words are very common and were not included in your search: <b>" +
					value.substring(0, value.length() - 2) + "</b></font>";
		else
			return "";

	}

	/**
	 * Reads the whole page file under the working directory line by line, ending each line with
	 * the platform separator. Returns null when the file does not exist.
	 */
	private StringBuffer getContext(String relURL, String encoding)throws IOException {
		StringBuffer value = new StringBuffer(5000);
		//Get File Object for page
		File f = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + relURL);
		if (f.exists()) {

			//Read File
			FileInputStream is = new FileInputStream(f);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, encoding));

			//Read Line - Make Context variable
			String newlinechar = System.getProperty("line.separator");

			try {
				String line = reader.readLine();

				while (line != null) {
					value.append(line + newlinechar);
					line = reader.readLine();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			} finally {
				// The reader is closed on both success and failure.
				reader.close();
			}
		} else {
			return null;
		}
		return value;
	}

	/**
	 * Writes the search as labelled lines: the search word, the numeric sort mode, then one line
	 * per searched title.
	 */
	public String getSearchInput() {

		String value = "";
		String newline = System.getProperty("line.separator");

		//Searchword
		value += "searchword:" + newline + userTerm + newline;

		//Sortby
		value += "Sortby:" + newline + SortBy + newline;

		//Searched Titles
		value += "titles:" + newline;
		int size = searchedTitles.size();
		for (int i = 0; i < size; i++)
			value += searchedTitles.get(i) + newline;
		return value;

	}


}
