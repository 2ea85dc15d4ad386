package org.melrevik.erhcd;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** TitlesParser2 loads ext/jrgwin32.dll from the program folder and prints the NetHood value. */
public class TitlesParser2Test {

	@Test
	public void printsWhatTheRegistryHolds() {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed, true));
		try {
			TitlesParser2.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("null" + System.lineSeparator(), printed.toString());
	}
}
