/*
 * Builds the index once through IndexFiles' console main, then queries it through
 * SearchFiles.doSearch and reads the HTML pages of the ERHCDHits results: which pages match, their
 * order under each sort, limiting to one title, the statistics and highlighted context, escaping
 * and parse errors. console swaps System.in and System.out around a main so that input can be fed
 * and output read; the console search program is tested the same way. One test checks that
 * repeated searches do not keep opening files.
 */
package org.melrevik.erhcd.lucene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.melrevik.erhcd.Titles;
import org.melrevik.erhcd.lucene.parser.ParseException;

/** IndexFiles builds data/ from the shipped titles; SearchFiles and ERHCDHits answer from it. */
public class SearchTest {
	static Titles titles;

	@BeforeClass
	public static void buildIndex() throws Throwable {
		// The line "y" is fed to IndexFiles.main as its console input.
		console("y\n", () -> IndexFiles.main(new String[0]));
		titles = new Titles();
	}

	/** Runs a console program on the given input and answers what it printed. */
	static String console(String input, ThrowingRunnable main) throws Throwable {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Both streams are put back in finally, so a failing main leaves later tests the real
		// console.
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		System.setOut(new PrintStream(printed, true));
		try {
			main.run();
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString();
	}

	static ERHCDHits search(String query, int sortBy, String... selected) throws Exception {
		// With no titles named, getFilteredTitles("", null) supplies the list to search; otherwise
		// only the given title labels are searched.
		Vector searched = selected.length == 0 ? titles.getFilteredTitles("", null) : new Vector(Arrays.asList(selected));
		return SearchFiles.doSearch(query, searched, titles, sortBy);
	}

	static List<String> links(ERHCDHits hits) throws Exception {
		List<String> links = new ArrayList<String>();
		// The pattern collects each href starting with Reel on the first results page, in page
		// order.
		Matcher m = Pattern.compile("href=\"(Reel[^\"]+)\"").matcher(hits.getPage(1, false));
		while (m.find())
			links.add(m.group(1));
		return links;
	}

	@Test
	public void wordOnPagesOfSeveralTitles() throws Exception {
		ERHCDHits hits = search("reality", ERHCDHits.NoSort);
		List<String> links = links(hits);
		// NoSort fixes no order, so the links are sorted before comparing.
		links.sort(null);
		assertEquals(Arrays.asList("Reel1txt/001N_0002.txt", "Reel1txt/002L01-001.txt",
				"Reel1txt/003S01-001.txt", "Reel1txt/003S02-001.txt"), links);
	}

	@Test
	public void sortedByTitleAndByItemNumber() throws Exception {
		// AlphabeticalSort places item 003's pages before item 002's, while ItemNoSort keeps item
		// number order.
		assertEquals(Arrays.asList("Reel1txt/001N_0002.txt", "Reel1txt/003S01-001.txt",
				"Reel1txt/003S02-001.txt", "Reel1txt/002L01-001.txt"),
				links(search("reality", ERHCDHits.AlphabeticalSort)));
		assertEquals(Arrays.asList("Reel1txt/001N_0002.txt", "Reel1txt/002L01-001.txt",
				"Reel1txt/003S01-001.txt", "Reel1txt/003S02-001.txt"),
				links(search("reality", ERHCDHits.ItemNoSort)));
	}

	@Test
	public void searchLimitedToOneTitle() throws Exception {
		assertEquals(Arrays.asList("Reel1txt/003S01-001.txt", "Reel1txt/003S02-001.txt"),
				links(search("reality", ERHCDHits.ItemNoSort, "Speech and Reality - 1970  [003]")));
	}

	@Test
	public void pageShowsStatisticsLinksAndHighlightedContext() throws Exception {
		ERHCDHits hits = search("revolution OR grammar", ERHCDHits.ItemNoSort);
		String page = hits.getPage(1);
		assertTrue(page, page.contains("Search for <b>revolution OR grammar</b>"));
		assertTrue(page, page.contains("Results 1 - 3 of 3"));
		assertTrue(page, page.contains("<a href=\"Reel1txt/002L01-001.txt\">Lecture (number-page) 01-001</a>"));
		assertTrue(page, page.contains("<a href=\"Reel1txt/003S02-001.txt\">Grammar and Time, page 3</a>"));
		assertTrue(page, page.contains("Every <strong>revolution</strong> changes"));
		assertTrue(page, page.contains("<strong>Grammar</strong> is the future"));
	}

	@Test
	public void searchesShareOneOpenIndex() throws Exception {
		search("reality", 0);
		// Counts this process's open file descriptors on Linux; ten more searches must add fewer
		// than five, which rules out each search opening the index anew.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 10; i++)
			search("reality", 0).getPage(1);
		assertTrue(new File("/proc/self/fd").list().length < open + 5);
	}

	@Test
	public void consoleSearchPrintsHitsWithHighlightedFragments() throws Throwable {
		String console = console("revolution\n", () -> SearchFilesMain.main(new String[0]));
		// The console program prints the parsed query with its default field, contents, and marks
		// hits with <B> rather than <strong>.
		assertTrue(console, console.startsWith("Query: Searching for: contents:revolution"));
		assertTrue(console, console.contains("2 total matching documents"));
		assertTrue(console, console.contains("It is a <B>revolution</B>"));
		assertTrue(console, console.contains("Every <B>revolution</B> changes"));
	}

	@Test
	public void noHitAndQueriesThatDoNotParse() throws Exception {
		assertTrue(search("zebra", 0).getPage(1).contains("Could not find \"zebra\""));
		// Angle brackets in the query come back as HTML entities in both the heading and the
		// no-hit line.
		String page = search("<zebra>", 0).getPage(1);
		assertTrue(page, page.contains("Search for <b>&lt;zebra&gt;</b>") && page.contains("Could not find \"&lt;zebra&gt;\""));
		try {
			// An unclosed parenthesis must raise ParseException rather than return a result.
			search("reality AND (", 0);
			throw new AssertionError("no ParseException");
		} catch (ParseException expected) {
		}
	}
}
