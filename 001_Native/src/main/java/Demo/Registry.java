/*
 * Ensures a current-user key exists, stores an integer and a string value, overwrites the integer,
 * then reads both back and prints them.
 */
package Demo;

import Native.System.Win32.Registry.HKEY;
import Native.System.Win32.Registry.Simple;

public class Registry {
	public static void main(String args[]) {
		
		Simple Registry1 = new Simple();
    String MyRegistryKey = "Software\\MyJavaApplication";

    // Creation runs only when the check fails, so reruns reuse the key.
    if (!Registry1.isKeyExist(HKEY.CURRENT_USER, MyRegistryKey)) {
      Registry1.CreateKey(HKEY.CURRENT_USER, MyRegistryKey);
    }
    
    // Add INTEGER valued registry entry
    Registry1.setRegistryValue(HKEY.CURRENT_USER, MyRegistryKey,
                            "IntegerValue", 0x00007fff);
		// Add STRING valued registry entry
    Registry1.setRegistryValue(HKEY.CURRENT_USER, MyRegistryKey,
                            "StringValue", "jrgwin32");
		// Modify INTEGER valued registry entry
    Registry1.setRegistryValue(HKEY.CURRENT_USER, MyRegistryKey,
                            "IntegerValue", 54);
		
		// Read values again
    Object value = Registry1.getRegistryValue(HKEY.CURRENT_USER, MyRegistryKey, "IntegerValue");
    // The integer was rewritten by the overwriting overload, so 54 is expected; String.valueOf
    // prints null for a null result.
    System.out.println("Integer: " + String.valueOf(value));

    value =  Registry1.getRegistryValue(HKEY.CURRENT_USER, MyRegistryKey, "StringValue");
    System.out.println("String: " + String.valueOf(value));
	}
}
