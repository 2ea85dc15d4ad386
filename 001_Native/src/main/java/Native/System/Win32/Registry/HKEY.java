/*
 * Integer codes for the root key, passed as the hKey argument of Simple's native methods.
 */
package Native.System.Win32.Registry;

public class HKEY {
  // Predefined root keys
  public static final int CLASSES_ROOT = 1;
  public static final int CURRENT_CONFIG = 2;
  public static final int CURRENT_USER = 3;
  public static final int LOCAL_MACHINE = 4;
  public static final int USERS = 5;
}
