/*
 * Rebuilds the index in data from all titles, removes one page's file from it and checks that a
 * search for "student" finds nothing, then adds that page back from an update XML and checks that
 * the search links to it again. Both IndexFiles steps take the working directory, against which
 * the relative page path resolves.
 */
package org.melrevik.erhcd.lucene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexWriter;
import org.junit.Test;
import org.melrevik.erhcd.Titles;

/** An update's titles leave and join the index. */
public class IndexUpdateTest {

	@Test
	public void removedPageIsGoneAndAddedPageIsFound() throws Exception {
		File userDir = new File(System.getProperty("user.dir"));
		Titles titles = new Titles();
		// The true argument creates the index afresh, so earlier runs leave nothing in it.
		IndexWriter writer = new IndexWriter("data", new StandardAnalyzer(ERHCDDocument.SMART_STOP_WORDS), true);
		IndexFiles.indexDocs(writer, titles);
		writer.close();

		IndexFiles.removeFromIndex(new ArrayList(Arrays.asList("Reel1txt/002L01-002.txt")), userDir);
		ERHCDHits hits = SearchFiles.doSearch("student", titles.getFilteredTitles("", null), titles, 0);
		// No other indexed page holds "student", so removing this one page leaves no hits.
		assertEquals(0, hits.getTotalPageNo());

		File xml = File.createTempFile("update", ".xml");
		FileWriter fw = new FileWriter(xml);
		// The attributes describe item 002 on reel 1, text type L, lecture 1 and file 2: the page
		// just removed.
		fw.write("<titles><title type=\"Lecture\" itemNo=\"002\" titlename=\"The Cross of Reality, Lectures\""
				+ " published=\"1954\" reelNo=\"1\" texttype=\"L\" fileNo=\"2\" lecNo=\"1\"/></titles>");
		fw.close();
		IndexFiles.addToIndex(xml, userDir);
		hits = SearchFiles.doSearch("student", titles.getFilteredTitles("", null), titles, 0);
		assertTrue(hits.getPage(1).contains("href=\"Reel1txt/002L01-002.txt\""));
	}
}
