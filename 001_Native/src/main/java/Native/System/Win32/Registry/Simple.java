/*
 * Java side of a native registry binding: a static initializer loads the library before any native
 * method runs, and each four-argument setter forwards with overwrite set to true.
 */
package Native.System.Win32.Registry;

public class Simple {
	static {
		// The path comes from the jrgwin32.dll.file system property; if unset, System.load
		// receives null and class initialization fails.
		System.load(System.getProperty("jrgwin32.dll.file"));
	}
	public native boolean isKeyExist(int hKey, String Key);
	
	public native boolean CreateKey(int hKey, String Key);
	
	public native boolean DeleteKey(int hKey, String Key);
	
	public native boolean DeleteValue(int hKey, String Key, String Value);
	
	public native boolean setRegistryValue(int hKey, String Key, String Value, int Data, boolean overwrite);
	public boolean setRegistryValue(int hKey, String Key, String Value, int Data){
		return setRegistryValue(hKey, Key, Value, Data,true);
	}
	
	public native boolean setRegistryValue(int hKey, String Key, String Value, String Data, boolean overwrite);
	public boolean setRegistryValue(int hKey, String Key, String Value, String Data){
		return setRegistryValue(hKey, Key, Value, Data,true);
	}
	
	public native Object getRegistryValue(int hKey, String Key, String Value);
	
	public native String[] getRegistryKeys(int hKey, String Key);
}
