/*
 * Prints the current user's NetHood shell folder path, read from the Windows registry through
 * Simple after the jrgwin32.dll.file property is set to ext under the working directory.
 */
package org.melrevik.erhcd;

import Native.System.Win32.Registry.HKEY;
import Native.System.Win32.Registry.Simple;

import java.io.File;

import org.xml.sax.helpers.DefaultHandler;

public class TitlesParser2 extends DefaultHandler{
  public TitlesParser2() {
  }
    public static void main(String[] args)
  {
	System.setProperty("jrgwin32.dll.file", System.getProperty("user.dir") + File.separator + "ext" + File.separator + "jrgwin32.dll");
	Simple reg = new Simple();
    System.out.println(reg.getRegistryValue(HKEY.CURRENT_USER, "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders", "NetHood"));
  }
}
