/*
 * Tests the Simple registry wrapper from Native.System.Win32.Registry against the store file named
 * by the JRGWIN32_REGISTRY environment variable, which is deleted once before the tests run. One
 * test runs the Demo.Registry program twice in separate JVMs and then reads its values back from
 * this process. The others check that setRegistryValue with overwrite false refuses a missing key
 * or an existing value, and that subkeys are listed in creation order and still in order after a
 * delete.
 */
package Demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import Native.System.Win32.Registry.HKEY;
import Native.System.Win32.Registry.Simple;

public class RegistryTest {

	@BeforeClass
	public static void freshRegistry() {
		// The boolean result is ignored, so a store file that does not exist yet is fine; each
		// test run then starts from an empty store.
		new File(System.getenv("JRGWIN32_REGISTRY")).delete();
	}

	@Test
	public void demoInItsOwnProcessStoresWhatALaterProcessReads() throws Exception {
		// The directory or jar holding the compiled Demo classes, used as the child JVM's
		// classpath.
		String classes = new File(Registry.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		String nl = System.lineSeparator();
		// Two runs: the second starts with the values the first already stored and must still
		// print exactly the same two lines.
		for (int run = 0; run < 2; run++) {
			Process demo = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
					"-Djrgwin32.dll.file=" + System.getProperty("jrgwin32.dll.file"), "-cp", classes, "Demo.Registry")
					.redirectErrorStream(true).start();
			// Stderr is merged into stdout, so any error text from the child also breaks this
			// exact comparison; readAllBytes returns only once the child closes its output.
			assertEquals("Integer: 54" + nl + "String: jrgwin32" + nl, new String(demo.getInputStream().readAllBytes()));
		}
		Simple reg = new Simple();
		assertEquals(Integer.valueOf(54), reg.getRegistryValue(HKEY.CURRENT_USER, "Software\\MyJavaApplication", "IntegerValue"));
		assertEquals("jrgwin32", reg.getRegistryValue(HKEY.CURRENT_USER, "Software\\MyJavaApplication", "StringValue"));
	}

	@Test
	public void overwriteFalseKeepsTheValueThatIsThere() {
		Simple reg = new Simple();
		String key = "Software\\Overwrite";
		// The key does not exist yet, so setting a value under it fails rather than creating the
		// key.
		assertFalse(reg.setRegistryValue(HKEY.CURRENT_USER, key, "Value", 1, false));
		assertTrue(reg.CreateKey(HKEY.CURRENT_USER, key));
		assertTrue(reg.setRegistryValue(HKEY.CURRENT_USER, key, "Value", "first", false));
		assertFalse(reg.setRegistryValue(HKEY.CURRENT_USER, key, "value", "second", false));
		assertEquals("first", reg.getRegistryValue(HKEY.CURRENT_USER, key, "Value"));
		// This overload has no overwrite flag and replaces the string with an integer.
		assertTrue(reg.setRegistryValue(HKEY.CURRENT_USER, key, "Value", 7));
		assertEquals(Integer.valueOf(7), reg.getRegistryValue(HKEY.CURRENT_USER, key, "Value"));
	}

	@Test
	public void keysAndDeletesAreKeptInTheirOrder() {
		Simple reg = new Simple();
		String key = "Software\\Keys";
		for (String name : new String[] { "First", "Second", "Third" })
			assertTrue(reg.CreateKey(HKEY.CURRENT_USER, key + "\\" + name));
		assertArrayEquals(new String[] { "First", "Second", "Third" }, reg.getRegistryKeys(HKEY.CURRENT_USER, key));
		assertTrue(reg.setRegistryValue(HKEY.CURRENT_USER, key + "\\First", "Gone", "soon"));
		assertTrue(reg.DeleteValue(HKEY.CURRENT_USER, key + "\\First", "Gone"));
		assertNull(reg.getRegistryValue(HKEY.CURRENT_USER, key + "\\First", "Gone"));
		assertTrue(reg.DeleteKey(HKEY.CURRENT_USER, key + "\\Second"));
		assertFalse(reg.isKeyExist(HKEY.CURRENT_USER, key + "\\Second"));
		assertArrayEquals(new String[] { "First", "Third" }, reg.getRegistryKeys(HKEY.CURRENT_USER, key));
	}
}
