/*
 * Checks the character ranges that SearchViewResults.getTermPositions finds in one fixed page for
 * a query: plain words, prefix terms, a phrase with OR, and a NOT that leaves nothing marked. init
 * is given the page once, before any query runs. Each expected range is a Point from start to end
 * offset, built by at from the page text.
 */
package org.melrevik.erhcd.lucene;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.melrevik.erhcd.lucene.parser.ParseException;

/** The ranges that the document window highlights and steps through. */
public class TermPositionsTest {
	static final String PAGE = "The cross of reality is real.\nRealities change; the cross stands.\nNo revolution here.\n";

	@BeforeClass
	public static void init() throws Exception {
		SearchViewResults.init(PAGE);
	}

	static ArrayList ranges(String query) throws Exception {
		return SearchViewResults.getTermPositions(query, PAGE).getArrayList();
	}

	/**
	 * from skips earlier matches: at("real", 21) passes over the "real" inside "reality" at 13 and
	 * finds the word at 24.
	 */
	static Point at(String word, int from) {
		int start = PAGE.indexOf(word, from);
		return new Point(start, start + word.length());
	}

	@Test
	public void plainWord() throws Exception {
		assertEquals(Arrays.asList(at("cross", 0), at("cross", 10)), ranges("cross"));
	}

	@Test
	public void prefixWord() throws Exception {
		// real* matches reality, real and Realities regardless of case, and the ranges come in
		// page order.
		assertEquals(Arrays.asList(at("reality", 0), at("real", 21), at("Realities", 0)), ranges("real*"));
	}

	@Test
	public void phraseAndTermsInOrder() throws Exception {
		// A phrase gives one range covering all of its words.
		assertEquals(Arrays.asList(at("cross of reality", 0), at("revolution", 0)),
				ranges("\"cross of reality\" OR revolution"));
	}

	@Test
	public void notWordLeavesThePageUnmarked() throws Exception {
		assertEquals(Arrays.asList(), ranges("cross NOT revolution"));
	}

	@Test(expected = ParseException.class)
	public void queryThatDoesNotParse() throws Exception {
		ranges("cross AND (");
	}
}
