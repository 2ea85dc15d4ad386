/*
 * Tests that FilePaginator splits a text file at delimiter lines into numbered page files, filling
 * its fields directly and calling the Paginate handler with no event.
 */
package org.melrevik.erhcd;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class FilePaginatorTest {

	@Test
	public void paginateSplitsAtDelimiterLinesFromTheStartNumber() throws Exception {
		File dir = Files.createTempDirectory("pages").toFile();
		File source = new File(dir, "book.txt");
		// Two delimiter lines, the second carrying trailing text that is not kept in the output.
		Files.write(source.toPath(), "one\ntwo\n-----\nthree\n----- old mark\nfour\n".getBytes());
		FilePaginator paginator = new FilePaginator();
		paginator.jTFile.setText(source.toString());
		paginator.jTOutput.setText(dir.toString());
		paginator.jTDelim.setText("-----");
		// Numbering starts at 7, so the three pages become 007.txt to 009.txt.
		paginator.jTPage.setText("7");
		paginator.jBPaginate_actionPerformed(null);
		paginator.dispose();
		String nl = System.lineSeparator();
		String[] files = dir.list();
		Arrays.sort(files);
		assertArrayEquals(new String[] { "007.txt", "008.txt", "009.txt", "book.txt" }, files);
		// Each delimiter line is rewritten as the delimiter plus its page number, and the last
		// page has no delimiter line.
		assertArrayEquals(new String[] { "one" + nl + "two" + nl + "----- 7" + nl, "three" + nl + "----- 8" + nl, "four" + nl },
				new String[] { read(dir, "007.txt"), read(dir, "008.txt"), read(dir, "009.txt") });
	}

	static String read(File dir, String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()));
	}
}
