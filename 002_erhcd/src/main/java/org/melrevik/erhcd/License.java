/*
 * Modal-capable dialog that shows the legal.html license from the working directory with accept
 * and decline buttons. Declining ends the process. Accepting asks whether the license should be
 * shown at every start, stores that answer in value and disposes the dialog. showLicenseDialog
 * returns value after show(). On a modal dialog show() blocks until dispose, so the caller
 * receives the user's answer. The no-argument constructor creates a non-modal dialog, so show()
 * returns at once with value still true. A resize listener keeps the window at least 420x330 and
 * repositions the absolutely placed components.
 */
package org.melrevik.erhcd;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
* License menu
*/

public class License extends JDialog {

	JPanel panel1 = new JPanel();
	JScrollPane jSPLicense = new JScrollPane();
	JButton jBNo = new JButton();
	JEditorPane jEPLicense = new JEditorPane();
	JButton jBYes = new JButton();


	/**
	 * Startup preference returned by showLicenseDialog; it is set to true before showing and
	 * overwritten by the accept handler.
	 */
	boolean value;

	public License(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public License() {
		this(null, "", false);
	}

	public boolean showLicenseDialog( boolean showLicense ) {

		// When showLicense is false the dialog is never shown and false is returned.
		if( showLicense == false ) {
			return false;
		}
		else {

			value = true;

			Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();

			//Center the window - 400 and 300 are the minimum prefered x and y sizes
			setBounds( (int)( screensize.getWidth() - 400 )/2, (int)( screensize.getHeight()-300 )/2,400+20, 300+30 );

			// Blocks until dispose() only when the dialog is modal.
			show();
			return value;
		}

	}

	private void jbInit() throws Exception {
		// The null layout means every component is placed by explicit bounds, which is why
		// this_componentResized must reposition them.
		panel1.setLayout( null );

		jBNo.setMargin(new Insets( 2, 2, 2, 2) );
		jBNo.setMnemonic( 'N' );
		jBNo.setText( "I do not accept the terms" );
		jBNo.setVerticalAlignment( SwingConstants.CENTER );
		jBNo.addActionListener( new License_jBNo_actionAdapter( this ) );

		jEPLicense.setEditable(false);

		File licfile = new File("legal.html");

			// If legal.html cannot be read, setPage throws, the rest of jbInit is skipped,
			// including adding the panel, and the constructor only prints the stack trace.
			jEPLicense.setPage( licfile.toURL() );

		jBYes.setMargin(new Insets( 2, 2, 2, 2) );
		jBYes.setMnemonic( 'A' );
		jBYes.setText( "I accept the terms of the license" );
		jBYes.addActionListener( new License_jBYes_actionAdapter( this ) );


		//the window cannot be closed; the user has to choose one of the buttons
		setDefaultCloseOperation( 0 );
		addComponentListener(new License_this_componentAdapter(this));

			getContentPane().add( panel1 );

		jSPLicense.setBounds(new Rectangle( 0, 0, 420, 266 ) );
		jBNo.setBounds(new Rectangle( 224, 272, 165, 25 ) );
		jBYes.setBounds(new Rectangle( 3, 272, 210, 25 ) );

			panel1.add( jSPLicense );
				jSPLicense.getViewport().add( jEPLicense, null );
			panel1.add( jBNo );
			panel1.add( jBYes );
	}

	void jBNo_actionPerformed(ActionEvent e) {
		// Ends the whole JVM with status 3.
		System.exit( 3 );
	}

	void jBYes_actionPerformed(ActionEvent e) {
		int response = JOptionPane.showConfirmDialog( this,
		new String[]{ "Show the license agreement", "whenever the program is used?" },
		"Show on startup?", JOptionPane.YES_NO_OPTION );
		// A response of 1 is JOptionPane.NO_OPTION; any other response, including closing the
		// question box, keeps value true.
		if( response == 1 ) {
			value = false;
		}
		else {
			value = true;
		}

		dispose();
	}

	void this_componentResized(ComponentEvent e) {
		int x = getX();
		int y = getY();
		int width = getWidth();
		int height = getHeight();

		//420 x 330 is the smallest size allowed for the window
		if( width < 420 ) {
			width = 420;
		}
		if( height < 330 ) {
			height = 330;
		}

		{

			// At the minimum 420x330 size the scroll pane is 410x250 and both buttons sit at y
			// 260, with decline at x 240.
			jSPLicense.setBounds( 0,0, width-10, height-80 );
			jSPLicense.revalidate();
			jEPLicense.setBounds( 0,0, width-15, height);
			jBNo.setBounds(width-180, height-70, 165, 25 );
			jBYes.setBounds( 6,height-70, 210, 25 );
			setBounds(x,y,width,height);
		}
	}
}
