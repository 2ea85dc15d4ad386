/*
 * Writes one registry entry into the file named by the JRGWIN32_REGISTRY environment variable,
 * runs TitlesParser2.main while System.out goes to a byte buffer, and checks that only the stored
 * NetHood path and a line separator were printed.
 */
package org.melrevik.erhcd;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** TitlesParser2 loads ext/jrgwin32.dll from the program folder and prints the NetHood value. */
public class TitlesParser2Test {

	@Test
	public void printsTheNetHoodValueStoredInTheRegistry() throws Exception {
		// JRGWIN32_REGISTRY must be set before the test runs; the entry is the key path, the value
		// name and a string: typed value, separated by tabs.
		Files.write(Paths.get(System.getenv("JRGWIN32_REGISTRY")),
				("HKEY_CURRENT_USER\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders"
						+ "\tNetHood\tstring:/home/reader/NetHood\n").getBytes());
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed, true));
		try {
			TitlesParser2.main(new String[0]);
		} finally {
			// Restored in finally, so a failing main still gives later tests the real console.
			System.setOut(out);
		}
		assertEquals("/home/reader/NetHood" + System.lineSeparator(), printed.toString());
	}
}
