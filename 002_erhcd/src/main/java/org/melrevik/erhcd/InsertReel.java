/*
 * Asks the user to wait for the disk and to confirm the drive before the program goes on. showme
 * fills in an HTML message, beeps, places and shows the dialog. When the dialog is modal, as the
 * one-argument constructor makes it, showme returns only after the dialog closes. It then returns
 * the given drive on OK or window close, a drive picked through Browse if one was chosen, or null
 * on Cancel. Small adapter classes forward button events to the handlers.
 */
package org.melrevik.erhcd;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * This little Dialog is to ensure that the disk has
 * come to rest before messing with the data
 */
public class InsertReel extends JDialog
{
  JPanel panel1;
  JButton jBOK;
  JButton jBCancel;
  JButton jBBrowse;
  /**
   * The drive named in the message and returned by showme; Cancel sets it to null and Browse can
   * replace it.
   */
  String Reelsimg;
  Frame frame;
  /**
   * Kept so that the Browse handler can rebuild the message with the same opening text.
   */
  String message;
  JEditorPane jEMessage = new JEditorPane();

  public InsertReel(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    this.frame=frame;
    panel1 = new JPanel();
    jBOK = new JButton();
    jBCancel = new JButton();
    jBBrowse = new JButton();
    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public InsertReel(Frame frame)
  {
    this(frame, "", true);
  }

  /**
   * With a non-modal dialog, show() returns at once and so does the given drive. Example: on a
   * 1280x1024 screen the dialog is placed at x 455, y 387, with a size of 400 by 210.
   */
  public String showme(String message, String title, String  Reelsimg){
    this.message=message;
    jEMessage.setText(
    		"<html><body style=\"font-family: Arial;\">"
			+message
			+" wait until your disk has come to rest and press OK.</p>"
			+"<center><b><font color=\"red\">Attention</font></b></center>"
			+"If your disk drive is not \""+Reelsimg+"\" "
			+"press Browse to select the correct drive letter."
			+"</body></html>"
			);
    setTitle(title);
    this.Reelsimg=Reelsimg;
    Toolkit.getDefaultToolkit().beep();
    Dimension screensize=Toolkit.getDefaultToolkit().getScreenSize();
    setBounds((int)(screensize.getWidth()-370)/2, (int)(screensize.getHeight()-250)/2, 400, 210);
    show();
    return this.Reelsimg;
  }

  void jbInit() throws Exception
  {
    panel1.setLayout(null);
    getContentPane().setLayout(null);
    // Both the content pane and the panel use null layouts, so every component relies on the
    // bounds set here.
    panel1.setBounds(new Rectangle(-1, 0, 402, 192));

    jBOK.setActionCommand("jBOK");
    jBOK.setMnemonic('O');
    jBOK.setText("OK");
    jBOK.setBounds(new Rectangle(20, 142, 88, 25));
    jBOK.addActionListener(new InsertReel_jBOK_actionAdapter(this));
    jBCancel.setActionCommand("jBCancel");
    jBCancel.setMnemonic('C');
    jBCancel.setText("Cancel");
    jBCancel.setBounds(new Rectangle(113, 142, 82, 25));
    jBCancel.addActionListener(new InsertReel_jBCancel_actionAdapter(this));
    jBBrowse.setActionCommand("jBBrowse");
    jBBrowse.setMnemonic('B');
    jBBrowse.setText("Browse");
    jBBrowse.setBounds(new Rectangle(265, 142, 81, 25));
    jBBrowse.addActionListener(new InsertReel_jBBrowse_actionAdapter(this));
    // Closing with the window button disposes the dialog without clearing Reelsimg, so showme
    // returns the drive as if OK had been pressed.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setResizable(false);
    this.addComponentListener(new InsertReel_this_componentAdapter(this));
    jEMessage.setEditable(false);
    jEMessage.setBounds(new Rectangle(5, 5, 390, 130));
    jEMessage.setBackground(UIManager.getColor("control"));
    jEMessage.setContentType("text/html");
    this.getContentPane().add(panel1, null);
    panel1.add(jEMessage, null);
    panel1.add(jBBrowse, null);
    panel1.add(jBOK, null);
    panel1.add(jBCancel, null);
  }

  void jBCancel_actionPerformed(ActionEvent e)
  {
    Reelsimg=null;
    dispose();
  }

  /**
   * A null result from Browse keeps the current drive. The message is rebuilt either way, so it
   * names the drive that showme will return.
   */
  void jBBrowse_actionPerformed(ActionEvent e)
  {
    Browse browse= new Browse(frame);
    String Drive=
    browse.showme("Please select your disk drive.", "Disk drive");
    if (Drive!=null) Reelsimg=Drive;
    jEMessage.setText(
    		"<html><body style=\"font-family: Arial;\">"
			+message
			+" wait until your disk has come to rest and press OK."
			+"<center><b><font color=\"red\">Attention</font></b></center>"
			+"If your disk drive is not \""+Reelsimg+"\" "
			+"press Browse to select the correct drive letter."
			+"</html></body>"
			);
    						}

  /**
   * OK only closes the dialog and leaves Reelsimg as the value to return.
   */
  void jBOK_actionPerformed(ActionEvent e)
  {
    dispose();
  }

  void this_componentResized(ComponentEvent e)
  {
  }

  void jLMessage4_componentResized(ComponentEvent e)
  {

  }
}

/**
 * Each adapter holds the dialog and forwards its event to the matching package-private handler.
 */
class InsertReel_jBBrowse_actionAdapter implements ActionListener
{
  InsertReel adaptee;

  InsertReel_jBBrowse_actionAdapter(InsertReel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jBBrowse_actionPerformed(e);
  }
}

class InsertReel_jBCancel_actionAdapter implements ActionListener
{
  InsertReel adaptee;

  InsertReel_jBCancel_actionAdapter(InsertReel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jBCancel_actionPerformed(e);
  }
}

class InsertReel_jBOK_actionAdapter implements ActionListener
{
  InsertReel adaptee;

  InsertReel_jBOK_actionAdapter(InsertReel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jBOK_actionPerformed(e);
  }
}

class InsertReel_this_componentAdapter extends ComponentAdapter
{
  InsertReel adaptee;

  InsertReel_this_componentAdapter(InsertReel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void componentResized(ComponentEvent e)
  {
    adaptee.this_componentResized(e);
  }
}

class InsertReel_jLMessage4_componentAdapter extends ComponentAdapter
{
  InsertReel adaptee;

  InsertReel_jLMessage4_componentAdapter(InsertReel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void componentResized(ComponentEvent e)
  {
    adaptee.jLMessage4_componentResized(e);
  }
}
