/*
 * Unpacks a chosen update zip into a "stwupdate" folder under the system temp directory and
 * answers questions about it. The constructor does all the work in a fixed order: it creates the
 * folders, extracts the three named entries and every file under the "ext" prefix, then loads the
 * extracted config entry as properties and closes the zip. Afterwards the getters read only the
 * extracted files and the loaded properties. They need nothing else from the archive.
 */
package org.melrevik.erhcd.update;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UpdateReader
{
    /**
     * The first four strings name zip entries or folders. The last four name keys in the config
     * properties.
     */
    public String update_file = "update.jar";
    public String config_file = "update.config";
    public String ext_dir = "ext";
    public String desc_file = "update.html";
    public String classpath = "classpath";
    public String main_class = "main-class";
    public String cmdln = "cmd-line-params";
    public String update_name = "update-name";
    /**
     * Set by mkDirs. UnZip and getClasspath both build paths on it, so it must exist before any
     * entry is extracted.
     */
    File extractDir;

    HashMap files;
    Properties props;
    ZipFile zip;

    public UpdateReader(File file) throws IOException
    {
        // Must run before any UnZip call, because UnZip compares each target against extractDir.
        mkDirs();
        zip = new ZipFile(file);
        //Extract from zip file to Temp Directory
        files = new HashMap();
        // ZipFile.getEntry returns null for an absent name, so a zip lacking any of these three
        // entries fails inside UnZip with a NullPointerException.
        files.put(update_file, (UnZip(zip, zip.getEntry(update_file))));
        files.put(config_file, (UnZip(zip, zip.getEntry(config_file))));
        files.put(desc_file, (UnZip(zip, zip.getEntry(desc_file))));

        Enumeration enume = zip.entries ();
        ZipEntry entry;
        while (enume.hasMoreElements ())
        {
            entry = (ZipEntry) enume.nextElement();
            // This is a plain prefix test, so an entry such as "extras/a" also matches. Directory
            // entries are skipped because UnZip creates parent folders itself.
            if (entry.getName().startsWith(ext_dir) && !entry.isDirectory())
            {
                UnZip(zip, entry);
            }
        }

        //Parse config file into java.util.Properties
        props = new Properties();
        try (FileInputStream config = new FileInputStream((File)files.get(config_file)))
        {
            props.load(config);
        }
        // The extracted files stay on disk, so getFile and getDescURL keep working after the zip
        // is closed.
        zip.close();
    }

    public File getFile(String key)
    {
        return (File)files.get(key);
    }

    public String getUpdateName()
    {
        return props.getProperty(update_name);
    }

    public String getOption(String key)
    {
        // The classpath key is rewritten to absolute entries. Every other key is returned raw, or
        // as null when it is missing.
        if (key.equals(classpath)) return getClasspath();
        return props.getProperty(key);
    }

    public String getClasspath()
    {
        StringBuffer sb = new StringBuffer();
        // A missing classpath property makes the tokenizer throw a NullPointerException. For
        // example, "a.jar;lib/b.jar" on a system whose path separator is ':' yields
        // "<extractDir>/a.jar:<extractDir>/lib/b.jar".
        StringTokenizer st = new StringTokenizer(props.getProperty(classpath), ";");
        while (st.hasMoreTokens())
        {
            if (sb.length() > 0) sb.append(File.pathSeparator);
            sb.append("" + extractDir + File.separator + st.nextToken());
        }
        return sb.toString();
    }

    public URL getDescURL() throws MalformedURLException
    {
      return ((File)files.get(desc_file)).toURL();
    }

    private void mkDirs()
    {
        extractDir = new File(System.getProperty("java.io.tmpdir") +
            File.separator + "stwupdate");
        // The mkdir results are ignored, so folders left from an earlier run are reused and a
        // failure only shows up later when writing.
        extractDir.mkdir();
        File extDir = new File(extractDir, ext_dir);
        extDir.mkdir();
    }

    private File UnZip(ZipFile zip, ZipEntry entry)
        throws NullPointerException, IOException
    {
        int BUFFER = 2048;
        int count;
        byte data[] = new byte[BUFFER];
        System.out.println(entry.getName());
        File fout = new File(System.getProperty("java.io.tmpdir") +
            File.separator + "stwupdate" + File.separator + entry.getName ());
        // an entry is written only inside the extraction folder
        if (!fout.getCanonicalPath().startsWith(extractDir.getCanonicalPath() + File.separator))
            throw new IOException("the entry " + entry.getName() + " lies outside the update");
        // This creates the nested folders that entries such as "ext/x/y.jar" need.
        fout.getParentFile().mkdirs();
        try (BufferedInputStream is = new BufferedInputStream(zip.getInputStream(entry));
             BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream (fout), BUFFER))
        {
            // Each pass copies at most 2048 bytes, and read returns -1 only at the end of the
            // entry.
            while ((count = is.read(data, 0, BUFFER)) != -1)
            {
               dest.write(data, 0, count);
            }
        }
        return fout;
    }
}
