package org.melrevik.erhcd.update;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** An update .zip read by UpdateReader, and the command line that the Update button starts. */
public class UpdateTest {

	static void put(ZipOutputStream zip, String name, String content) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(content.getBytes());
		zip.closeEntry();
	}

	@Test
	public void readsTheUpdateAndBuildsItsCommandLine() throws Exception {
		File file = File.createTempFile("update", ".zip");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		put(zip, "update.jar", "jar");
		put(zip, "update.config", "update-name=Index of reel 2\nclasspath=update.jar;ext/lucene.jar\n"
				+ "main-class=org.example.Update\ncmd-line-params=\\ -Xmx64m\n");
		put(zip, "update.html", "<html><body>Adds reel 2.</body></html>");
		put(zip, "ext/lucene.jar", "lib");
		zip.close();

		UpdateReader reader = new UpdateReader(file);
		String dir = System.getProperty("java.io.tmpdir") + File.separator + "stwupdate" + File.separator;
		assertEquals("Index of reel 2", reader.getUpdateName());
		assertEquals("org.example.Update", reader.getOption(reader.main_class));
		assertEquals(dir + "update.jar" + File.pathSeparator + dir + "ext/lucene.jar", reader.getClasspath());
		assertEquals("<html><body>Adds reel 2.</body></html>", new String(Files.readAllBytes(Paths.get(reader.getDescURL().toURI()))));
		assertEquals("lib", new String(Files.readAllBytes(Paths.get(dir, "ext", "lucene.jar"))));

		updateMenu menu = new updateMenu();
		menu.updr = reader;
		menu.updateFile = file.toString();
		assertEquals(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java"
				+ " -classpath " + reader.getClasspath() + " -Xmx64m org.example.Update -user.dir=\""
				+ System.getProperty("user.dir") + "\" -updatefile=\"" + file + "\" -extractdir=\""
				+ new File(dir).getAbsoluteFile() + "\"", menu.getCmdln());
	}
}
