/*
 * Builds Swing file-chooser filters that each accept directories, so the user can still navigate,
 * plus files whose lower-cased extension matches. All of them share getExtension. A separate
 * java.io.FileFilter accepts directories only.
 */
package org.melrevik.erhcd;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FileFilters {

  static public FileFilter HTMLFilter() {

    FileFilter filter = new FileFilter() {

      public String getDescription() {
        return "HTML files (*.html)";
      }

      public boolean accept(File f) {
        if (f.isDirectory())
          return true;
        String extension = getExtension(f);
        return (extension.equals("html"));
      }
    };

    return filter;

  }

  static public FileFilter TiffFilter() {

    FileFilter filter = new FileFilter() {

      public String getDescription() {
        return "Tagged Image format files (*.tif;*.tiff)";
      }

      // Directories pass first; the extension test then applies only to regular files.
      public boolean accept(File f) {
        if (f.isDirectory())
          return true;
        String extension = getExtension(f);
        // Both the short and long TIFF extensions are accepted.
        if (extension.equals("tif"))
          return true;
        return (extension.equals("tiff"));
      }
    };

    return filter;

  }

  static public FileFilter TxtFilter() {

    FileFilter filter = new FileFilter() {

      public String getDescription() {
        return "Plain text files (*.txt)";
      }

      public boolean accept(File f) {
        if (f.isDirectory())
          return true;
        String extension = getExtension(f);
        return (extension.equals("txt"));
      }
    };

    return filter;

  }

  static public FileFilter ErhFilter() {

    FileFilter filter = new FileFilter() {

      public String getDescription() {
        return "\"Search the Works\" search results (*.erh)";
      }

      public boolean accept(File f) {
        if (f.isDirectory())
          return true;
        String extension = getExtension(f);
        return (extension.equals("erh"));
      }
    };

    return filter;

  }

  static public FileFilter ZipFileFilter() {

    FileFilter filter = new FileFilter() {

      public String getDescription() {
        return "Update files (*.zip)";
      }

      public boolean accept(File f) {
        if (f.isDirectory())
          return true;
        String extension = getExtension(f);
        return (extension.equals("zip"));
      }
    };

    return filter;

  }

  /**
   * Returns a java.io.FileFilter, not a Swing one, so it suits File.listFiles rather than
   * JFileChooser.
   */
  static public java.io.FileFilter DirFilter() {
    return new DirFilter();
  }

  static public class DirFilter implements java.io.FileFilter {
    	
    public boolean accept(File f) {
      return f.isDirectory();
    }

  };

  /**
   * Takes the text after the last dot, lower-cased: "Report.HTML" gives "html", while ".zip",
   * "notes." or "README" give "", which none of the filters accepts.
   */
  private static String getExtension(File f) {
    String ext = "";
    String s = f.getName();
    int i = s.lastIndexOf('.');

    if (i > 0 && i < s.length() - 1) {
      ext = s.substring(i + 1).toLowerCase();
    }
    return ext;
  }

}
