/*
 * Builds update .zip files and checks how UpdateReader reads them and the command line updateMenu
 * builds to run an update in a separate Java process. Each zip holds update.jar, update.config and
 * update.html, plus any extra entries; the reader extracts into the stwupdate folder under the
 * temp directory, so classpath entries and extracted files are checked there. The second test
 * opens two updates in turn through the menu's file chooser and checks that the name, description
 * and command line follow the update opened last.
 */
package org.melrevik.erhcd.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.melrevik.erhcd.Dialogs;

/** An update .zip read by UpdateReader, and the command line that the Update button starts. */
public class UpdateTest {
	/**
	 * The folder UpdateReader extracts into, ending in a separator so entry names can be appended.
	 */
	static final String dir = System.getProperty("java.io.tmpdir") + File.separator + "stwupdate" + File.separator;

	/** An update file; a name that ends with / is a folder. */
	static File update(File file, String config, String description, String... ext) throws Exception {
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		// entries and ext both list name then content; i counts over both, taking from ext once
		// past the six fixed items, so ext must hold an even number of strings.
		String[] entries = { "update.jar", "jar", "update.config", config, "update.html", description };
		for (int i = 0; i < entries.length + ext.length; i += 2) {
			String name = i < entries.length ? entries[i] : ext[i - entries.length];
			zip.putNextEntry(new ZipEntry(name));
			// Folder entries get no data.
			if (!name.endsWith("/"))
				zip.write((i < entries.length ? entries[i + 1] : ext[i - entries.length + 1]).getBytes());
			zip.closeEntry();
		}
		zip.close();
		return file;
	}

	@Test
	public void readsTheUpdateAndBuildsItsCommandLine() throws Exception {
		// The config joins classpath entries with ;, and getClasspath turns each into a path under
		// the extract folder, joined with the platform path separator.
		File file = update(File.createTempFile("update", ".zip"), "update-name=Index of reel 2\nclasspath=update.jar;ext/lucene.jar\n"
				+ "main-class=org.example.Update\ncmd-line-params=-Xmx64m -Dreel=2\n", "<html><body>Adds reel 2.</body></html>",
				"ext/", "", "ext/lucene.jar", "lib", "ext/fonts/", "", "ext/fonts/erh.ttf", "font");

		UpdateReader reader = new UpdateReader(file);
		assertEquals("Index of reel 2", reader.getUpdateName());
		assertEquals("org.example.Update", reader.getOption(reader.main_class));
		assertEquals(dir + "update.jar" + File.pathSeparator + dir + "ext/lucene.jar", reader.getClasspath());
		assertEquals("<html><body>Adds reel 2.</body></html>", new String(Files.readAllBytes(Paths.get(reader.getDescURL().toURI()))));
		// Extra entries, including the nested fonts folder, are extracted with their folders.
		assertEquals("lib", new String(Files.readAllBytes(Paths.get(dir, "ext", "lucene.jar"))));
		assertEquals("font", new String(Files.readAllBytes(Paths.get(dir, "ext", "fonts", "erh.ttf"))));

		updateMenu menu = new updateMenu();
		menu.updr = reader;
		menu.updateFile = file.toString();
		// Order: java from the running JRE, the classpath, each cmd-line-params word, the main
		// class, then the working directory, the update file and the absolute extract folder as
		// -name=value arguments.
		assertArrayEquals(new String[] { System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-classpath", reader.getClasspath(), "-Xmx64m", "-Dreel=2", "org.example.Update",
				"-user.dir=" + System.getProperty("user.dir"), "-updatefile=" + file, "-extractdir=" + new File(dir).getAbsoluteFile() },
				menu.getCmdln());
	}

	@Test
	public void eachUpdateOpenedShowsItsOwnDescription() throws Exception {
		// The folder name holds a space.
		File folder = Files.createTempDirectory("my updates").toFile();
		updateMenu menu = new updateMenu();
		for (String reel : new String[] { "2", "3" }) {
			File file = update(new File(folder, "reel" + reel + ".zip"), "update-name=Reel " + reel
					+ "\nclasspath=update.jar\nmain-class=org.example.Update\n", "<html><body>Adds reel " + reel + ".</body></html>");
			// OpenUpdate shows a modal chooser, so it is queued and the test answers the chooser
			// from its own thread.
			SwingUtilities.invokeLater(menu::OpenUpdate);
			JFileChooser chooser = Dialogs.showing(JFileChooser.class);
			SwingUtilities.invokeAndWait(() -> {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			});
			String shown = "";
			// The description appears after the chooser closes, so the test polls up to 50 times
			// at 100 ms, about five seconds.
			for (int i = 0; i < 50 && !shown.contains("Adds reel " + reel); i++) {
				Thread.sleep(100);
				shown = menu.jEDescription.getDocument().getText(0, menu.jEDescription.getDocument().getLength());
			}
			assertTrue(shown, shown.contains("Adds reel " + reel + "."));
			assertEquals("Reel " + reel, menu.jLName.getText());
			String[] cmdln = menu.getCmdln();
			// Without cmd-line-params the main class comes right after java, -classpath and the
			// classpath, and -updatefile two places later.
			assertEquals("org.example.Update", cmdln[3]);
			assertEquals("-updatefile=" + file, cmdln[5]);
		}
		menu.dispose();
	}
}
