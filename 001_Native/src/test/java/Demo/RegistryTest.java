package Demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import Native.System.Win32.Registry.HKEY;
import Native.System.Win32.Registry.Simple;

public class RegistryTest {

	@Test
	public void demoWritesOverwritesAndReadsBack() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			Registry.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		String nl = System.lineSeparator();
		assertEquals("Integer: 54" + nl + "String: jrgwin32" + nl, out.toString());
	}

	@Test
	public void overwriteFalseKeepsTheValueThatIsThere() {
		Simple reg = new Simple();
		String key = "Software\\Overwrite";
		assertFalse(reg.setRegistryValue(HKEY.CURRENT_USER, key, "Value", 1, false));
		assertTrue(reg.CreateKey(HKEY.CURRENT_USER, key));
		assertTrue(reg.setRegistryValue(HKEY.CURRENT_USER, key, "Value", "first", false));
		assertFalse(reg.setRegistryValue(HKEY.CURRENT_USER, key, "value", "second", false));
		assertEquals("first", reg.getRegistryValue(HKEY.CURRENT_USER, key, "Value"));
		assertTrue(reg.setRegistryValue(HKEY.CURRENT_USER, key, "Value", 7));
		assertEquals(Integer.valueOf(7), reg.getRegistryValue(HKEY.CURRENT_USER, key, "Value"));
	}
}
