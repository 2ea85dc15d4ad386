/*
 * Shows a progress dialog while a background thread writes search hits from ERHCDHits into an HTML
 * file, and can then hand the finished file to a JHelpPrintHandler for printing. The constructor
 * builds and centres the dialog, then creates SavingThread, which opens the file, writes the head
 * and stylesheet, and starts itself. The thread reports progress through setProgressBarMax and
 * setProgressbarValue, and it calls finished to dispose the dialog when it ends. Cancel reaches
 * pleaseStop through the adapter class, which clears running and sets aborted.
 */
package org.melrevik.erhcd;

import com.sun.java.help.impl.JHelpPrintHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import org.melrevik.erhcd.lucene.ERHCDHits;

public class SaveforPrinting extends JDialog {
  File file;

  JButton jBCancel = new JButton();
  JProgressBar jProgress = new JProgressBar();
  JTextArea jTextArea1 = new JTextArea();
  SavingThread savingthread;

  public SaveforPrinting(File file, ERHCDHits hits, Frame frame) {
    this(file, hits, frame, -1, null);
  }

  /**
   * A resultspage of -1 exports every page with statistics and shows the dialog. Any other value
   * writes only that one page and leaves the dialog hidden, which is the path used when a print
   * handler is given.
   */
  public SaveforPrinting(File file, ERHCDHits hits, Frame frame, int resultspage, JHelpPrintHandler handler) {
      super(frame, "Export search results to html");
      this.file = file;

      try {
          jbInit();
      } catch (Exception e) {
          e.printStackTrace();
      }

      //Center the window
      Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
      // Centres using a nominal 365x260 size while the real bounds are 365x270. For example, on a
      // 1920x1080 screen the origin is (777, 410).
      setBounds((int) (screensize.getWidth() - 365) / 2, (int) (screensize.getHeight() - 260) / 2, 365, 270);

      if (resultspage == -1) {
          show();
      }

    // The thread starts inside its own constructor, so the export begins as soon as this line
    // runs.
    savingthread = new SavingThread(file, hits, this, resultspage, handler);
  }

  void setProgressbarValue(int page) {
    jProgress.setValue(page);
  }

  void setProgressBarMax(int in) {
    jProgress.setMaximum(in);
  }

  void finished() {
      dispose();
  }

  void setErrorMsg(String msg) {

  }

  /**
   * The content pane uses a null layout, so the bounds set here fix the layout completely. The
   * text area is disabled with a black disabled-text colour so it reads as plain text rather than
   * greyed out.
   */
  private void jbInit() throws Exception {
    jBCancel.setBounds(new Rectangle(106, 201, 130, 34));
    jBCancel.setText("Cancel");
    jBCancel.addActionListener(new SaveforPrinting_jBCancel_actionAdapter(this));
    this.getContentPane().setLayout(null);
    jProgress.setStringPainted(true);
    jProgress.setBounds(new Rectangle(37, 163, 285, 33));
    jTextArea1.setBackground(UIManager.getColor("control"));
    jTextArea1.setEnabled(false);
    jTextArea1.setFont(new Font("Dialog", Font.BOLD, 12));
    jTextArea1.setDisabledTextColor(Color.black);
    jTextArea1.setEditable(false);
    jTextArea1.setText( "Exporting (sending) search results to: \"" + file.toString() +
        "\".\nPlease wait while your search results are being exported." +
        " This can take several minutes. You can always stop exporting the search results by clicking " +
        "Cancel. The progress bar below indicates how soon you might" +
        " expect the exporting to be completed.");
    jTextArea1.setLineWrap(true);
    jTextArea1.setWrapStyleWord(true);
    jTextArea1.setBounds(new Rectangle(31, 14, 297, 149));
    this.getContentPane().add(jTextArea1, null);
    this.getContentPane().add(jProgress, null);
    this.getContentPane().add(jBCancel, null);
  }

  void jBCancel_actionPerformed(ActionEvent e) {
      savingthread.pleaseStop();
  }


  /**
   * Owns the writer: its constructor opens the writer, run writes the rest and closes it, and
   * close is used only on error paths.
   */
  class SavingThread extends Thread {
    volatile boolean running = false;
    volatile boolean aborted = false;
    JHelpPrintHandler handler;
    File file;
    ERHCDHits hits;
    int resultspage;
    BufferedWriter writer;
    SaveforPrinting dialog;
    /**
     * forPrint selects PrintStyle.css over Style.css. If opening or writing the head fails,
     * running is already false before start, so run skips the export, aborted blocks printing, and
     * the dialog is still disposed.
     */
    SavingThread(File file, ERHCDHits hits, SaveforPrinting dialog, int resultspage, JHelpPrintHandler handler) {
      this.file = file;
      this.hits = hits;
      this.dialog = dialog;
      this.resultspage = resultspage;
      this.handler = handler;

      boolean forPrint = false;
      if (handler != null) forPrint = true;

      running = true;

      try {
        writer = new BufferedWriter(new FileWriter(file));
        writer.write("<html><head><title>Search the Works results [" + new Date() + "]</title>");
        writer.write("<style type=\"text/css\">" + getStyleSheet(forPrint) + "</style></head><body>");
      } catch (IOException e) {
          JOptionPane.showConfirmDialog(dialog,
                  e.getMessage(),
                  "Could not save file",
                  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        running = false;
        aborted = true; // nothing to print
        close();
      }


      start();
    }

    /**
     * Reads the stylesheet from the working directory and joins its lines with no separator; the
     * first pass appends the initial empty string. A read failure is only printed, and the method
     * returns whatever was read so far.
     */
    String getStyleSheet(boolean forPrint) {
        String value = "";
       try {
           String FileName = "Style.css";
           if (forPrint) FileName = "PrintStyle.css";
           BufferedReader br = new BufferedReader(new FileReader(String.valueOf( System.getProperty("user.dir") + System.getProperty("file.separator") + FileName))  );
           String in = "";
            while (in != null){
                value += in;
                in = br.readLine();
            }
            br.close();
       } catch (IOException e){
           e.printStackTrace();
       }

       return value;
   }


    /**
     * The while loop makes at most one pass, because running is cleared at its end. Its only
     * effect is to skip the work when the constructor already failed.
     */
    public void run() {
      int totalPages;
      while (running) {
        totalPages = hits.getTotalPageNo();
        dialog.setProgressBarMax(totalPages);
        try {
            if (resultspage == -1) {
                writer.write(hits.getStatistics());
                for (int page = 1; page <= totalPages; page++) {
                    writer.write(hits.getPage(page, false));
                    dialog.setProgressbarValue(page);
                    // Checked after each page so that Cancel stops the export between pages; pages
                    // already written stay in the file.
                    if (! running) break;
                }
            } else {
                writer.write(hits.getPage(resultspage, true));
            }
            // Reached after a cancel, so a partial export ends with a red notice and is still
            // closed with valid closing tags.
            if (! running) writer.write("<br><br><font color=\"red\">Exporting search results to html was interrupted by the user before it could be finished.</font>");
            writer.write("</body></html>");
            writer.close();
        } catch (IOException e) {
            JOptionPane.showConfirmDialog(dialog,
                    e.getMessage(),
                    "Could not save file",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            aborted = true; // nothing to print
            close();
        }
        running = false;
      }

      // Printing happens only for a completed export that has a handler; a cancel or an I/O error
      // sets aborted and skips it.
      if (! aborted && handler != null)
          print();


            dialog.finished();
        }

    /**
     * Runs on the Swing event thread from the Cancel button. The volatile flags make the change
     * visible to the export thread, which reacts at its next page check.
     */
    public void pleaseStop() {
      running = false;
      aborted = true;
    }

    /**
     * Any failure while printing is logged and reported in a message box; run disposes the dialog
     * afterwards either way.
     */
    private void print() {
        try {
            handler.print(file.toURL());
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(dialog, "There was an error printing your document.",
                    "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Closes the file after an error; it may have been opened or not. */
    private void close() {
        try {
            if (writer != null) writer.close();
        } catch (IOException e) {
        }
    }

  }
}
