/*
 * Asks the user which pages to print and returns them as an int array. showPrintPages fills the
 * prompt with the page count from title.getFileNo(), preloads the current page and shows the
 * dialog. When the dialog is modal, show() blocks, so the returned value is whatever the buttons
 * left in the value field. OK, or Enter in the text field, runs jBOK_actionPerformed, which parses
 * the text through validateInput and getInteger; both read the title field, so showPrintPages must
 * set it before the user can press OK.
 */
package org.melrevik.erhcd;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class PrintPagesDialog extends JDialog {
	JPanel panel1 = new JPanel();
	JButton jBOK = new JButton();
	JButton jBCancel = new JButton();
	JTextField jTPages = new JTextField();
	JTextArea jTTop = new JTextArea();
	JTextArea jTBottom = new JTextArea();
	JLabel jLPages = new JLabel();
	
	/**
	 * Result of the last accepted input; stays null after Cancel or a closed window.
	 */
	int[] value;
	Title title;

	public PrintPagesDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
		} 
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public int[] showPrintPages(int currPage, Title title) {
	    // Reset first so a cancel or window close returns null instead of an earlier result.
	    value = null;
		this.title = title;
		// Replaces the placeholder text from jbInit, which has no page count, with the real upper
		// bound.
		jTTop.setText("Please enter the page numbers you want to be printed and press OK. Page numbers must be between 1 and "+title.getFileNo()+"."+"\n"
				+"If you only want to print the current page, leave this unchanged and press OK.");
		jTPages.setText(""+currPage);
		jTPages.requestFocus();
		Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();

		// Roughly centres the dialog; on a 1024x768 screen this gives x = (1024-350)/2 = 337 and y
		// = (768-260)/2 = 254.
		setBounds((int)(screensize.getWidth() - 350)/2, (int)(screensize.getHeight() - 260)/2, 355, 280);
		show();
		return value;
	}

	private void jbInit() throws Exception {
		// Null layouts throughout, so every component relies on the absolute setBounds calls here.
		getContentPane().setLayout(null);
		panel1.setBounds(new Rectangle(-1, 0, 354, 244));
		panel1.setLayout(null);
		jBOK.setBounds(new Rectangle(44, 190, 113, 31));
		jBOK.setText("OK");
		jBOK.addActionListener(new PrintPagesDialog_jBOK_actionAdapter(this));
		jBCancel.setBounds(new Rectangle(171, 190, 123, 32));
		jBCancel.setText("Cancel");
		jBCancel.addActionListener(new PrintPagesDialog_jBCancel_actionAdapter(this));
		jTPages.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		jTPages.setText("");
		jTPages.setBounds(new Rectangle(63, 93, 270, 25));
		// Lets Enter in the page field act like the OK button.
		jTPages.addKeyListener(new PrintPagesDialog_jTPages_keyAdapter(this));
		
		setResizable(false);
		jTTop.setBackground(UIManager.getColor("control"));
		jTTop.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		jTTop.setEditable(false);
		jTTop.setText("Please enter the page numbers you want to be printed and press OK. Page numbers must be between 1 and ."+"\n"
						+"If you only want to print the current page, leave this unchanged and press OK.");
		jTTop.setLineWrap(true);
		jTTop.setWrapStyleWord(true);
		jTTop.setBounds(new Rectangle(18, 13, 329, 78));
		jTBottom.setBackground(UIManager.getColor("control"));
		jTBottom.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
		jTBottom.setEditable(false);
		jTBottom.setText("Single pages have to be separated by semicolons. Page ranges have to be separated by hyphens. "
				+"\n"+"Example: 1; 3; 5-12");
		jTBottom.setLineWrap(true);
		jTBottom.setWrapStyleWord(true);
		jTBottom.setBounds(new Rectangle(63, 118, 272, 50));
		jLPages.setText("Pages: ");
		jLPages.setBounds(new Rectangle(16, 96, 49, 20));
		panel1.add(jTTop, null);
		panel1.add(jBOK, null);
		panel1.add(jBCancel, null);
		panel1.add(jTPages, null);
		panel1.add(jTBottom, null);
		panel1.add(jLPages, null);
		getContentPane().add(panel1, null);
	}
	
	void jBOK_actionPerformed(ActionEvent e) {
		// The dialog only hides on a parsed result, so an invalid entry leaves it open for
		// correction after the error message.
		value = validateInput(jTPages.getText());
		if (value != null) {
		    hide();
		}
	}

	// Parses "1; 3; 5-12" style input; returns null if any entry is invalid.
	private int[] validateInput(String text) {
	    ArrayList tmp = new ArrayList();
		if (text.equals("") || text == null) {
			JOptionPane.showMessageDialog(this, "Please enter a number." , "Error", JOptionPane.ERROR_MESSAGE);
			return null;
		}
		// Space, semicolon and comma all split entries, so "1; 3; 5-7" gives the tokens "1", "3"
		// and "5-7" and yields [1, 3, 5, 6, 7]. Order and duplicates are kept as typed.
		StringTokenizer stMain = new StringTokenizer(text," ;,");
		while (stMain.hasMoreTokens()) {
			String tMain = stMain.nextToken();
			if (tMain.indexOf('-') > -1) {
				// The text before the first hyphen is the range start; for "-3" it is empty, fails
				// to parse and rejects the whole input.
				int start = getInteger(tMain.substring(0, tMain.indexOf('-')));
				// getInteger already showed the error; zero works as the failure signal because
				// valid pages start at 1.
				if (start == 0) {
					return null;
				}
				int end = getInteger(tMain.substring(tMain.indexOf('-') + 1));
				if (end == 0) {
					return null;
				}
				// A reversed range such as "7-5" is rejected rather than swapped.
				if (start > end) {
					JOptionPane.showMessageDialog(this, "The page range "+tMain+" does not work.\n Please put the first page first." , "Error", JOptionPane.ERROR_MESSAGE);
					return null;
				}
				for (int i = start; i <= end; i++) {
					tmp.add(new Integer(i));
				}
			}
			else {
				int sPage = getInteger(tMain);
				if (sPage == 0) {
					return null;
				}
				tmp.add(new Integer(sPage));
			}
		}
		// Fills the value field as well as returning it; jBOK_actionPerformed assigns the same
		// array again.
		value = new int[tmp.size()];
		for (int i = 0; i < tmp.size(); i++) {
			value[i] = ((Integer)tmp.get(i)).intValue();
		}
		return value;
	}

	// Returns 0 (after showing an error) if num is not a valid page number.
	private int getInteger(String num) {
		int value = 0;
	    try
	    {
	      value = Integer.parseInt(num);
	    }
	    catch (java.lang.NumberFormatException e)
	    {
	    	JOptionPane.showMessageDialog(this, "This is not a valid integer: "+num+".", "Error", JOptionPane.ERROR_MESSAGE);
			return 0;
	    }
	    // Pages outside 1..getFileNo() are rejected; with 10 pages, 11 and 0 both fail here.
	    if (value < 1 || value > title.getFileNo()) {
			JOptionPane.showMessageDialog(this, "The selected page number "+value+" does not exist.\n Please choose a page number between 1 and "+title.getFileNo()+"." , "Error", JOptionPane.ERROR_MESSAGE);
			return 0;
	    }
	    return value;
	}
	
	void jBCancel_actionPerformed(ActionEvent e) {
		// Disposes without touching value, so showPrintPages returns the null set at its start.
		dispose();
	}
	
	void jTPages_keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			jBOK_actionPerformed(null);
	}
}
