/*
 * Shows a small please-wait window with a message and an indeterminate progress bar. The
 * constructor builds and centres it, and setText replaces the message while the window is
 * displayed.
 */
package org.melrevik.erhcd;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class ProgressDialog extends JDialog {

	JPanel panel1 = new JPanel();
	JProgressBar jProgressBar1 = new JProgressBar();
	JTextArea jTAMessage = new JTextArea();
	
	public ProgressDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
		// Runs after pack(), so this fixed 190x120 size replaces the packed size.
		this.setBounds((int)(screensize.getWidth()-190)/2,(int)(screensize.getHeight()-100)/2,190,120);
	}

	public void setText(String s){
	        this.jTAMessage.setText(s);
	    }

	private void jbInit() throws Exception {
		panel1.setLayout(null);
		jTAMessage.setBackground(UIManager.getColor("control"));
		jTAMessage.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		jTAMessage.setEditable(false);
		jTAMessage.setText("Please wait . . .");
		jTAMessage.setLineWrap(true);
		jTAMessage.setWrapStyleWord(true);
		this.getContentPane().add(panel1);
		jProgressBar1.setBounds(new Rectangle(8, 45, 167, 23));
		// Indeterminate mode animates without any progress values, so callers only ever set the
		// message text.
		jProgressBar1.setIndeterminate(true);
		jTAMessage.setBounds(new Rectangle(6, 8, 166, 31));
		panel1.add(jTAMessage);
		panel1.add(jProgressBar1);

	}
}
