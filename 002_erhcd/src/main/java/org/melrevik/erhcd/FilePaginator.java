/*
 * Runs as a small standalone window that splits a text file into separate page files. getLines
 * loads the whole source into memory first. Paginate then copies lines into a file named by a
 * zero-padded counter in the output directory. A line that starts with the delimiter ends the
 * current file and is written as the delimiter followed by that file's number. Browse opens a file
 * chooser that fills in the source path.
 */
package org.melrevik.erhcd;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class FilePaginator extends JFrame {
  JPanel jPanel1 = new JPanel();
  JTextField jTFile = new JTextField();
  JButton jBBrows = new JButton();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JTextField jTOutput = new JTextField();
  JTextField jTDelim = new JTextField();
  JLabel jLabel3 = new JLabel();
  JButton jBPaginate = new JButton();
  JLabel jLabel4 = new JLabel();
  JTextArea jTextArea1 = new JTextArea();
  JTextField jTPage = new JTextField();
  /**
   * Pads page numbers to at least three digits: 7 becomes "007", while 1234 stays "1234".
   */
  DecimalFormat df=new DecimalFormat("000");

  /**
   * The constructor shows the frame itself, so creating it is enough.
   */
  public static void main(String[] args) {
    new FilePaginator();
  }

  public FilePaginator() {
    super("File Paginator");
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    jBBrows.setBounds(new Rectangle(309, 33, 78, 26));
    jBBrows.setText("Browse");
    jBBrows.addActionListener(new FilePaginator_jBBrows_actionAdapter(this));
    jTFile.setText("C:\\Download\\Gesetze\\Gesetze.txt");
    jTFile.setBounds(new Rectangle(9, 32, 298, 25));
    jPanel1.setLayout(null);
    jLabel1.setText("File to paginate:");
    jLabel1.setBounds(new Rectangle(11, 11, 103, 20));
    jLabel2.setText("Output directory (must exist):");
    jLabel2.setBounds(new Rectangle(11, 60, 170, 18));
    jTOutput.setText("C:\\Download\\Gesetze\\files");
    jTOutput.setBounds(new Rectangle(9, 79, 299, 26));
    jTDelim.setText("----------------------------------------");
    jTDelim.setBounds(new Rectangle(9, 134, 299, 25));
    jLabel3.setText("Page delimiter:");
    jLabel3.setBounds(new Rectangle(9, 112, 100, 22));
    jBPaginate.setBounds(new Rectangle(129, 223, 130, 32));
    jBPaginate.setSelected(false);
    jBPaginate.setText("Paginate");
    jBPaginate.addActionListener(
        new FilePaginator_jBPaginate_actionAdapter(this));
    jLabel4.setText("Start numbering at:");
    jLabel4.setBounds(new Rectangle(10, 161, 226, 24));
    jTextArea1.setBackground(UIManager.getColor("Button.background"));
    jTextArea1.setEnabled(true);
    jTextArea1.setEditable(false);
    jTextArea1.setText("Set this to 0 if page delimiters are at the top of the page, set to 1 if delimiters are at the bottom.");

    jTextArea1.setLineWrap(true);
    jTextArea1.setWrapStyleWord(true);
    jTextArea1.setBounds(new Rectangle(96, 183, 262, 36));
    jTPage.setText("0");
    jTPage.setHorizontalAlignment(SwingConstants.TRAILING);
    jTPage.setBounds(new Rectangle(11, 186, 38, 22));
    getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);
    jPanel1.add(jLabel1, null);
    jPanel1.add(jLabel2, null);
    jPanel1.add(jTOutput, null);
    jPanel1.add(jLabel3, null);
    jPanel1.add(jTDelim, null);
    jPanel1.add(jTFile, null);
    jPanel1.add(jBBrows, null);
    jPanel1.add(jLabel4, null);
    jPanel1.add(jTextArea1, null);
    jPanel1.add(jBPaginate, null);
    jPanel1.add(jTPage, null);
    // Closing this window ends the JVM, and the frame is shown only after every component has been
    // added.
    this.setDefaultCloseOperation(EXIT_ON_CLOSE);
    this.setBounds(400,400,400,300);
    this.show();
  }

  void jBBrows_actionPerformed(ActionEvent e) {
    // The chooser opens at the path currently typed in the field.
    JFileChooser chooser = new JFileChooser(new File(jTFile.getText()));
    if (chooser.showOpenDialog(this) == chooser.APPROVE_OPTION)
      jTFile.setText(chooser.getSelectedFile().toString());
  }

  void jBPaginate_actionPerformed(ActionEvent e) {
    File fsource = new File(jTFile.getText());
    Vector lines = getLines(fsource);
    String s, sep = jTDelim.getText();
    String linesep = System.getProperty("line.separator");
    String path = jTOutput.getText();
    // Appending the separator lets file names be concatenated directly, as in "files" + "\" +
    // "000.txt".
    if (!path.endsWith(File.separator)) path += File.separator;
    int currline = 0;
    // A non-numeric entry throws NumberFormatException here, before any file is written.
    int currfile = Integer.parseInt(jTPage.getText());

    FileWriter fw = null;
    try {
      // Write each page of the source to its own numbered file
      while (currline < lines.size()) {
        System.out.println("curr File: " + path+ currfile + ".txt");
        fw = new FileWriter(new File(path + df.format(currfile) + ".txt"));
        while ((currline < lines.size()) ) {
          s = lines.get(currline).toString();
          currline++;
          // Text after the delimiter on the same line is dropped, and an empty delimiter matches
          // every line, so each page holds only a numbered delimiter.
          if (s.startsWith(sep)) {
            fw.write(sep + " " + currfile + linesep);
            break;
          }
          else fw.write(s + linesep);
        }
        currfile++;
        // The finally block closes the last writer again; this covers the case where a write
        // throws before this line runs.
        fw.close();
      }
    }
    catch (IOException ex) {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(this, ex.getMessage(), "Could not save file", JOptionPane.ERROR_MESSAGE);
    }
    finally {
      try {
        if (fw != null) fw.close();
      } catch (IOException ex) {
      }
    }
  }

  /**
   * On a read error the dialog is shown and the lines read so far are returned, possibly none; the
   * 20000 is only an initial capacity.
   */
  private Vector getLines(File f) {
    // Load the lines of the source file
    Vector value = new Vector(20000);
    try (BufferedReader br = new BufferedReader(new FileReader(f))) {
      String in = br.readLine();
      while (in != null) {
        value.add(in);
        in = br.readLine();
      }
    }
    catch (IOException e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(this, e.getMessage(), "Could not read file", JOptionPane.ERROR_MESSAGE);
    }
    return value;
  }
}
