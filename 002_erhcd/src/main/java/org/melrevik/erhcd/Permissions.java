/*
 * Dialog that shows an intro text above permissions.html, which is loaded from the working
 * directory into a read-only editor pane. The Close button asks whether the list should appear at
 * every start, stores the answer in value and disposes the dialog. showPermissionsDialog shows the
 * dialog and returns value. That value reflects the user's choice only when the dialog is modal,
 * because only then does show() block. A resize listener keeps the window at least 420x330 and
 * re-lays out the components. loadText reads a text file from user.dir with platform line
 * separators.
 */
package org.melrevik.erhcd;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
* Permissions menu
*/

public class Permissions extends JDialog {


	JPanel panel1 = new JPanel();
	JButton jBClose = new JButton();

	/**
	 * Startup preference returned by showPermissionsDialog; it is set to true before showing and
	 * overwritten by the Close handler.
	 */
	boolean value;

	public Permissions(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	JScrollPane jSPermissions = new JScrollPane();
	JEditorPane jEPPermissions = new JEditorPane();
	JTextArea jTIntro = new JTextArea();


	public boolean showPermissionsDialog( boolean showPermissions ) {

		// When the flag is false nothing is shown and false is returned.
		if( showPermissions == false ) {
			return false;
		}
		else {

			value = true;

			Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();

			//Center the window - 400 and 300 are the minimum prefered x and y sizes
			setBounds( (int)( screensize.getWidth() - 400 )/2, (int)( screensize.getHeight()-300 )/2,400+20, 300+30 );

			show();
			return value;
		}

	}

	private void jbInit() throws Exception {
		// The null layout means components keep their explicit bounds until this_componentResized
		// moves them.
		panel1.setLayout( null );
		jBClose.setBounds(new Rectangle( 113, 300, 165, 25 ) );
		jBClose.setText( "Close" );
		jBClose.addActionListener( new Permissions_jBClose_actionAdapter( this ) );
		jSPermissions.setBounds(new Rectangle( 1, 75, 396, 221 ) );
		jEPPermissions.setEditable(false);
		jEPPermissions.setSelectionStart(12);
		
		File permf = new File("permissions.html");
		// A read failure is caught here, so the rest of the setup still runs and the pane stays
		// empty.
		try {
			jEPPermissions.setPage( permf.toURL() );
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The read-only text area takes the look-and-feel "control" colour as its background.
		jTIntro.setBackground(UIManager.getColor("control"));
		jTIntro.setFont(new Font("Dialog", Font.BOLD, 12));
		jTIntro.setEditable(false);
		jTIntro.setText("The following people and institutions have kindly granted permission for use of material they own. This list is also available in the directory in which Search the Works was installed, in a file called \"Permissions.html\".");
		jTIntro.setLineWrap(true);
		jTIntro.setWrapStyleWord(true);
		jTIntro.setBounds(new Rectangle( 6, 9, 390, 62 ) );
		addComponentListener(new Permissions_this_componentAdapter(this));
		getContentPane().add( panel1 );
			panel1.add( jSPermissions, null );
				jSPermissions.getViewport().add( jEPPermissions, null );
			panel1.add( jTIntro, null );
			panel1.add( jBClose, null );
	}

	/**
	* Loads a text file from the working directory
	*/
	String loadText( String filename ) {
		// Accumulates the file's lines, each followed by the platform line separator.
		StringBuffer value = new StringBuffer();
		//The line separator from the System is used to make sure the text is displayed eassily in all OSes
		String newlinechar =  System.getProperty( "line.separator" );
		BufferedReader br;
		try {
			br= new BufferedReader(
				new FileReader( System.getProperty( "user.dir" )
				+ "/" + filename) );

			// Stops when readLine returns null at end of file.
			String line = br.readLine();

			 while ( line != null) {
				value.append( line + newlinechar );
				line = br.readLine();
			}
			br.close();
		}

		catch( FileNotFoundException e ) {
		}
		catch( IOException e ) {
		}
		return value.toString();
	}

	void jBClose_actionPerformed(ActionEvent e) {
		int response = JOptionPane.showConfirmDialog( this,
		new String[]{ "Do you want to see this list of permissions", "whenever the program is used?" },
		"Show on startup?", JOptionPane.YES_NO_OPTION );
		// Only an explicit No clears the flag; Yes or closing the question box keeps it true.
		if( response == JOptionPane.NO_OPTION ) {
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

			// At the minimum 420x330 size the scroll pane is 410x185 starting at y 75, and Close
			// sits at y 265.
			jSPermissions.setBounds( 1,75, width-10, height-145 );
			jEPPermissions.setSize( width-15, height );
			jSPermissions.revalidate();

			jBClose.setBounds(115, height-65, 165, 25 );
			// Reapplies the clamped size. If that enlarges the window, another resize event
			// follows, which then finds the size within limits.
			setBounds(x,y,width,height);
		}
	}
}
