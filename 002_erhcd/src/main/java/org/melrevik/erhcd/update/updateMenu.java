/*
 * Swing window that lets a user pick an update zip, shows its name and HTML description, and then
 * starts the update in a new Java process before exiting. Browse calls OpenUpdate, which builds an
 * UpdateReader into updr and enables Update only when the reader and description load without
 * error. Update calls StartUpdate, which asks getCmdln to build the command line from updr's
 * config, launches it and ends the JVM. On systems whose name contains "mac", jbInit replaces the
 * layout with instructions and an Exit button only.
 */
package org.melrevik.erhcd.update;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.Document;

import org.melrevik.erhcd.FileFilters;

public class updateMenu extends JFrame
{
    JPanel contentPane;
    JScrollPane jSPDescription = new JScrollPane();
    JEditorPane jEDescription = new JEditorPane();
    JLabel jLabelName = new JLabel();
    JLabel jLName = new JLabel();
    /**
     * The chosen path, passed to the launched update as -updatefile.
     */
    String updateFile;
    /**
     * Replaced on each successful open. getCmdln relies on it being set, which holds because
     * Update stays disabled until an open succeeds.
     */
    UpdateReader updr;
    JPanel jPMain = new JPanel();
    JLabel jLFile = new JLabel();
    JEditorPane jEInfo = new JEditorPane();
    JButton jBBrowse = new JButton();
    JTextField jTFile = new JTextField();
    JButton jBUpdate = new JButton();
    JButton jBExit = new JButton();

        public updateMenu()
        {
        // Without this mask, processWindowEvent would not receive the close event that exits the
        // program.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            // Any failure here is only printed, so the frame may still show partly built.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void main(String[] args)
    {
        new updateMenu().show();
    }

    public void OpenUpdate()
    {
      JFileChooser chooser = new JFileChooser ();
      chooser.setFileFilter(FileFilters.ZipFileFilter());
      int selection = chooser.showOpenDialog(this);
      // On cancel, nothing changes and the previous update stays loaded.
      if (selection == JFileChooser.APPROVE_OPTION)
      {
        boolean error = false;
        try
        {
          // This is set before reading the zip. On failure it keeps the new path, but the error
          // branch clears the field and disables Update, so the stale value is never launched.
          updateFile = chooser.getSelectedFile().toString();
          updr = new UpdateReader(chooser.getSelectedFile());
          // the same description file is read again for every update
          jEDescription.getDocument().putProperty(Document.StreamDescriptionProperty, null);
          jEDescription.setPage(updr.getDescURL());
          jEDescription.revalidate();
          jLName.setText(updr.getUpdateName());
          jTFile.setText(updateFile);
          jBUpdate.setEnabled(true);
        }
        catch(IOException ex)
        {
          error = true;
          JOptionPane.showConfirmDialog(this,
            "Could not open file " + chooser.getSelectedFile() +
            "\nbecause " + ex.getMessage() + ".\n" +
            "The selected file does not seem to be a valid update file for Search the Works.",
            "Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        }
        catch(NullPointerException en)
        {
          error = true;
          JOptionPane.showConfirmDialog(this,
          "Could not open file " + chooser.getSelectedFile() + ".\n" +
          "The selected file does not seem to be a valid update file for Search the Works.",
          "Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
          en.printStackTrace();
        }

        // Either failure resets the description, name, path field and Update button to their
        // startup state.
        if (error)
        {
          // A fresh empty document from the current kit drops any description shown from an
          // earlier file.
          jEDescription.setDocument(jEDescription.getEditorKit ().createDefaultDocument());
          jLName.setText("");
          jTFile.setText("");
          jBUpdate.setEnabled(false);
        }
      }
    }

    public void StartUpdate()
    {
        // cmdln[0] is always the java executable path, which is what the permission check below
        // tests.
        String[] cmdln = getCmdln();
        System.out.println(Arrays.asList(cmdln));
        try
        {
            // Check to make sure we have permission to run this.
            // If we don't have permission then this will throw
            // a security exception
            if (System.getSecurityManager() != null)
            {
                System.getSecurityManager().checkExec(cmdln[0]);
            }
        }
        catch (Exception se)
        {

            se.printStackTrace();

            // Permission check failed so popup an error dialog
            JOptionPane.showMessageDialog(this,
                "Could not start the update. Please try again. \n" +
                "If you continue to receive this message, please \n" +
                "send an e-mail to search@support.example explaining \n" +
                "your problem. Our apologies for the inconvenience.",
                "Error",
                JOptionPane.ERROR_MESSAGE);
            return;
        }
        try
        {
            Runtime rt = Runtime.getRuntime ();
            // The process is started without waiting for it.
            rt.exec(cmdln);
        }
        catch(Throwable t)
        {
            JOptionPane.showConfirmDialog(this,
                "Could not start the update. Please try again. \n" +
                "If you continue to receive this message, please \n" +
                "send an e-mail to search@support.example explaining \n" +
                "your problem. Our apologies for the inconvenience.",
                "Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            t.printStackTrace();
            return;
        }
        // Reached only after a launch, so the new process carries on alone.
        System.exit(0);
    }

    /** The command that starts the update, one argument an element. */
    public String[] getCmdln()
    {
        Vector value = new Vector();
        // This is the executable of the JRE running this window, so the update runs on the same
        // Java.
        String java = System.getProperty("java.home") +
            File.separator + "bin" + File.separator + "java";
        String userdir = System.getProperty("user.dir");
        String extractdir = updr.extractDir.getAbsoluteFile().toString();
        // This goes through UpdateReader.getClasspath, so the entries are already joined with the
        // platform separator and prefixed with the extraction folder.
        String opclasspath = updr.getOption(updr.classpath);
        String opcmdln = updr.getOption(updr.cmdln);
        String mainclass = updr.getOption(updr.main_class);
        value.add(java);
        value.add("-classpath");
        value.add(opclasspath);
        // A missing option list gives no extra arguments. Options are split on whitespace only, so
        // a quoted value containing spaces becomes several arguments.
        StringTokenizer options = new StringTokenizer(opcmdln == null ? "" : opcmdln);
        while (options.hasMoreTokens())
            value.add(options.nextToken());
        // Tokens before the main class go to the JVM and the three after it go to the update
        // program. With classpath "u.jar", params "-Xmx256m" and main "a.Main", the list is java,
        // -classpath, <extractDir>/u.jar, -Xmx256m, a.Main, then -user.dir, -updatefile and
        // -extractdir.
        value.add(mainclass);
        value.add("-user.dir=" + userdir);
        value.add("-updatefile=" + updateFile);
        value.add("-extractdir=" + extractdir);
        return (String[]) value.toArray(new String[value.size()]);
    }

    private void jbInit() throws Exception
    {
        setSize(800,600);
        setIconImage((new ImageIcon("images/erh-update.gif")).getImage());
        contentPane = new JPanel();
        contentPane.setPreferredSize(new Dimension(420, 270));
        contentPane.setDebugGraphicsOptions(0);
        // Resizes are routed to contentPane_componentResized, which enforces the minimum size and
        // re-centres jPMain.
        contentPane.addComponentListener(new updateMenu_contentPane_componentAdapter(this));
        // With no layout manager, every component below is placed only by its explicit bounds.
        contentPane.setLayout(null);
        setTitle("Update manager for Search the Works");
        jSPDescription.setBounds(new Rectangle(15, 394, 483, 195));
        jEDescription.setEditable(false);
        jEDescription.setText("");
        jEDescription.setContentType("text/html");
        jLabelName.setText("Update name:");
        jLabelName.setBounds(new Rectangle(17, 364, 86, 21));
        jLName.setBounds(new Rectangle(107, 365, 328, 20));
        jPMain.setBounds(new Rectangle(5, 2, 790, 366));
        jPMain.setLayout(null);
        jLFile.setText("Update file:");
        jLFile.setBounds(new Rectangle(107, 299, 85, 20));
        jEInfo.setBackground(UIManager.getColor("control"));
        jEInfo.setFont(new Font("Dialog", Font.BOLD, 12));
        jEInfo.setEditable(false);
        jEInfo.setContentType("text/html");
        jEInfo.setText("<html><head><style type=\"text/css\"> body { font-size: 12pt; font-family: Arial, Helvetica, sans-serif; font-weight: bold;} </style><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\"> </head><body><p>You have reached this window because you have indicated through the menu selections Start>Programs>Search the Works that you would like to obtain update(s).</p><p>The next step is to go to <br> <font color=\"blue\">www.updates.example/stwupdate</font><br> on the internet, and download updates that might be available. To determine which  updates you need, follow the instructions on the website, and then download the  file(s) you need. (If the files are too big for you to download, contact Example Press.) </p><p> Once you have the update file(s), return to this Update Manager. If it is not  running already, you can start it by pressing the Start button, selecting Programs,  Search the Works, and Update Manager (assuming the program was installed with these  defaults.) </p><p> Use the &quot;Browse&quot; button below, and navigate to the folder in which you  stored the update file(s). </p><p>Once in that folder, click on the name of the update file you would like to install.  The name of the file should appear in the entry field &quot;File Name.&quot; Once the  name of the file has appeared in the entry field &quot;File Name,&quot; click on the  &quot;Open&quot; button at the lower right of the dialog box. That will return you to  these instructions. When you see theses instructions again, click on the  &quot;Update&quot; button. </p><p>If you want to leave the Update Manager without updating anything, click on   the &quot;Exit&quot; button below.<br></p></body></html>");
        jEInfo.setBounds(new Rectangle(5, 0, 775, 287));
        jBBrowse.setBounds(new Rectangle(492, 292, 89, 31));
        jBBrowse.setMargin(new Insets(2, 6, 2, 6));
        jBBrowse.setText("Browse");
        jBBrowse.addActionListener(new updateMenu_jBBrowse_actionAdapter(this));
        jTFile.setText("");
        jTFile.setBounds(new Rectangle(194, 298, 290, 22));
        jBUpdate.setBounds(new Rectangle(376, 333, 143, 27));
        jBUpdate.setText("Update");
        jBUpdate.addActionListener(new updateMenu_jBUpdate_actionAdapter(this));
        // Update starts disabled and is enabled only by a successful OpenUpdate.
        jBUpdate.setEnabled(false);
        jBExit.setBounds(new Rectangle(174, 333, 143, 27));
        jBExit.setText("Exit");
        jBExit.addActionListener(new updateMenu_jBExit_actionAdapter(this));
        jBExit.setIcon(new ImageIcon("images/close.gif"));
        jBExit.setMargin(new Insets(2, 6, 2, 6));
        this.getContentPane().add(contentPane, BorderLayout.CENTER);
        contentPane.add(jPMain, null);
        jPMain.add(jEInfo, null);
        jPMain.add(jTFile, null);
        jPMain.add(jLFile, null);
        jPMain.add(jBBrowse, null);
        jPMain.add(jBUpdate, null);
        jPMain.add(jBExit, null);
        contentPane.add(jSPDescription, null);
        contentPane.add(jLName, null);
        contentPane.add(jLabelName, null);
        jSPDescription.getViewport().add(jEDescription, null);



        /************* Mac OS Tweaks **************/
        boolean mac = false;
        String vers = System.getProperty("os.name").toLowerCase();
        // Any os.name containing "mac", in any case, counts.
        if (vers.indexOf("mac") != -1) { mac = true; }
        if (!mac) return;

        jEInfo.setText("<html><head><style type=\"text/css\"> body { font-size: 12pt; font-family: Arial, Helvetica, sans-serif; font-weight: bold;}  </style><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">  </head><body><p>You have reached this window because you have indicated that you would like to obtain update(s).</p><p>The next step is to go to <br> <font color=\"blue\">www.updates.example/stwupdate</font><br> on the internet, and download updates that might be available. To determine which  updates you need, follow the instructions on the website, and then download the  file(s) you need. (If the files are too big for you to download, contact Example Press.) </p><p>You can close this window now by pressing the Exit button.</p></body></html>");
        // Removing everything drops the Browse and Update controls, so no update can be opened or
        // started here.
        getContentPane().removeAll();

        getContentPane().add(jEInfo,BorderLayout.NORTH);
        getContentPane().add(jBExit,BorderLayout.SOUTH);

        setSize(400,300);
    }

    /**Overridden so we can exit when window is closed*/
    protected void processWindowEvent(WindowEvent e)
    {
        super.processWindowEvent(e);
        // Closing always ends the whole JVM.
        if(e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            System.exit(0);
        }
    }

    /**Keeps the window at least 800x600 and re-centres the main panel*/
    void contentPane_componentResized(ComponentEvent e)
    {
        if (this.getWidth() < 800)
        {
          this.setSize(800, this.getHeight());
          // The recursive call re-checks height and lays out at the corrected size. Each call only
          // grows the window, so the recursion stops.
          this.contentPane_componentResized(null);
        }
        if (this.getHeight() < 600)
        {
          this.setSize(this.getWidth(), 600);
          this.contentPane_componentResized(null);
        }
        // The description fills the width less 40 and the height less 455. At 800x600 this gives
        // 760x145.
        jSPDescription.setBounds(new Rectangle(16, 393,
          this.getWidth()-40,
          this.getHeight()-455));
        // This centres the fixed-width panel. An 800-wide frame with the 790-wide panel gives x =
        // 5.
        int x = (this.getWidth() - jPMain.getWidth()) / 2;
        jPMain.setBounds(x, 2, jPMain.getWidth(), jPMain.getHeight());
        contentPane.revalidate();
        jSPDescription.revalidate();
        jEDescription.revalidate();
        this.validate();
    }

    void jBBrowse_actionPerformed(ActionEvent e)
    {
        OpenUpdate();
    }

    void jBUpdate_actionPerformed(ActionEvent e)
    {
        StartUpdate();
    }

    void jBExit_actionPerformed(ActionEvent e)
    {
        // Exits at once without confirmation.
        System.exit(0);
    }
}
