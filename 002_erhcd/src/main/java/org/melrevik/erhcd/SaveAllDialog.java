/*
 * Copies a set of numbered result HTML files, stored beside an index file, into a new folder named
 * base/project. show(base, filename) presets the base folder and index file, then blocks, because
 * jbInit forces the dialog modal. Save All reads the file count from the index file's first line,
 * creates the folder and copies result0..resultN line by line; an IOException is reported and
 * leaves the dialog open. Browse fills the base field from a folder chooser built once in the
 * constructor. The inner adapters route each button to its handler.
 */
package org.melrevik.erhcd;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class SaveAllDialog extends JDialog {
	private JPanel panel1;
	Browse browse;
	private JPanel jPanel1;
	private JButton jBBrowse;
	private JTextField jTBase;
	private JLabel jLabel2;
	private JLabel jLabel1;
	private JTextField jTProject;
	private JButton jBSaveAll;
	private JButton jBCancel;
	File file;
	JTextArea jTAExplanation = new JTextArea();

	public SaveAllDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		panel1 = new JPanel();
		jPanel1 = new JPanel();
		jBBrowse = new JButton();
		jTBase = new JTextField();
		jLabel2 = new JLabel();
		jLabel1 = new JLabel();
		jTProject = new JTextField();
		jBSaveAll = new JButton();
		jBCancel = new JButton();
		try {
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		// One chooser is created here and reused for every Browse click.
		browse = new Browse(frame,"Select base folder",true);
	}

	/**
	 * Its non-modal flag has no effect, because jbInit calls setModal(true).
	 */
	public SaveAllDialog(Frame frame){
	   this(frame, "",false);
	}
	
	
	public void show(String Basefolder,String Filename) {
		jTBase.setText(Basefolder);
		// The index file's folder is also where the result files are read from.
		file = new File(Filename);
		Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setBounds((int)(screensize.getWidth()-400)/2,(int)(screensize.getHeight()-260)/2,405,280);
		// Calls the inherited no-argument show(); being modal, it returns only after a handler
		// hides the dialog.
		show();
	}

	private void jbInit() throws Exception {
		jBCancel.addActionListener(new SaveAllDialog_jBCancel_actionAdapter(this));
		jBSaveAll.addActionListener(new SaveAllDialog_jBSaveAll_actionAdapter(this));
		jBBrowse.addActionListener(new SaveAllDialog_jBBrowse_actionAdapter(this));
		this.setModal(true);
		this.setResizable(false);
		jTAExplanation.setBackground(UIManager.getColor("control"));
		jTAExplanation.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		jTAExplanation.setDisabledTextColor(Color.lightGray);
		jTAExplanation.setEditable(false);
		jTAExplanation.setText("To save all results, the saved files have to comply to a file naming convention. This is only possible if the results you want to save are stored in a new folder. The new folder is automatically created as a subfolder under the base folder.");
		jTAExplanation.setLineWrap(true);
		jTAExplanation.setWrapStyleWord(true);
		jTAExplanation.setBounds(new Rectangle(12, 5, 381, 66));
		jPanel1.add(jTBase, null);
		jPanel1.add(jBBrowse, null);
		jPanel1.add(jLabel1, null);
		jPanel1.add(jLabel2, null);
		jPanel1.add(jTProject, null);
		panel1.add(jBSaveAll, null);
		panel1.add(jBCancel, null);
		panel1.add(jTAExplanation, null);
		panel1.add(jPanel1, null);
		getContentPane().add(panel1, null);
		panel1.setLayout(null);
		this.getContentPane().setLayout(null);
		// With null layouts, these absolute bounds decide placement, even though they are set
		// after the components were added.
		panel1.setBounds(new Rectangle(-1, 0, 400, 259));
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel1.setBounds(new Rectangle(12, 79, 379, 131));
		jPanel1.setLayout(null);
		jBBrowse.setBounds(new Rectangle(289, 30, 83, 29));
		jBBrowse.setText("Browse");
		jTBase.setBounds(new Rectangle(8, 30, 274, 28));
		jLabel2.setDisplayedMnemonic('P');
		jLabel2.setText("Enter name of new folder (eg. the word you were looking for):");
		jLabel2.setBounds(new Rectangle(11, 65, 335, 20));
		jLabel1.setDisplayedMnemonic('B');
		jLabel1.setLabelFor(jTBase);
		jLabel1.setText("Select base folder:");
		jLabel1.setBounds(new Rectangle(10, 7, 121, 20));
		jTProject.setBounds(new Rectangle(8, 88, 270, 27));
		jBSaveAll.setBounds(new Rectangle(56, 221, 117, 33));
		jBSaveAll.setText("Save All");
		jBSaveAll.setIcon(new ImageIcon("images/saveall.gif"));
		jBSaveAll.setMnemonic('S');
		jBCancel.setBounds(new Rectangle(219, 221, 117, 33));
		jBCancel.setMnemonic('C');
		jBCancel.setText("Cancel");
	}

	/**
	 * Hides rather than disposes, so the same instance can be shown again through show(base,
	 * filename).
	 */
	void jBCancel_actionPerformed(ActionEvent e) {
		this.hide();
	}

	// Reads the result count from the first line of the index file, then copies
	// result0.html .. resultN.html into the new project folder.
	void jBSaveAll_actionPerformed(ActionEvent e) {
		try{
			FileReader fr = new FileReader(file);
			System.out.println(file.getName());
			System.out.println("file.exists: "+file.exists());
			BufferedReader br = new BufferedReader(fr);
			String Sfiles = br.readLine();
			br.close();
			// Takes the text between the last =" and the last "> on the line, so a first line
			// ending in value="3"> gives "3".
			Sfiles = Sfiles.substring(Sfiles.lastIndexOf("=\"")+2,Sfiles.lastIndexOf("\">"));
			System.out.println(Sfiles);
			int filenum = Integer.parseInt(Sfiles);
			File folder = new File (jTBase.getText()+"/"+jTProject.getText());
			// Creates missing parent folders as well; if creation fails, the FileWriter below
			// throws and the handler reports it.
			folder.mkdirs();
			// The bound is inclusive, so a count of 3 copies four files, result0.html through
			// result3.html.
			for (int i = 0; i <= filenum; i++){
					System.out.println(i+" Spass");
					// The source folder is the index file's path up to its last platform
					// separator.
					String path = file.getPath().substring(0,file.getPath().lastIndexOf(System.getProperty("file.separator")));
 					FileReader fri = new FileReader(path+"/"+"result"+i+".html");
					BufferedReader bri = new BufferedReader(fri);
					FileWriter fwi = new FileWriter(jTBase.getText()+"/"+jTProject.getText()+"/"+"result"+i+".html");
					PrintWriter pwi = new PrintWriter(fwi);
					String inout = null;
					try {
						// Copies line by line, and println writes the platform line separator, so
						// line endings may differ from the source.
						do {
							inout = bri.readLine();
							if (inout!=null){
								pwi.println(inout);}
						} while (inout != null);
					} finally {
						bri.close();
						pwi.close();
					}
				}
		}
		catch (IOException ioe){
			ioe.printStackTrace();
			JOptionPane.showMessageDialog(this, ioe.getMessage(), "Could not save file", JOptionPane.ERROR_MESSAGE);
			return;
		}
		this.hide();
	}

	void jBBrowse_actionPerformed(ActionEvent e) {
		String result = browse.showme("Please select a base folder","Select base folder");
		// Only a non-null chooser result replaces the base folder field.
		if (result != null){
			jTBase.setText(result);
		}
	}
	
	/**
	 * The three inner adapters only forward button events to the dialog's matching handler
	 * methods.
	 */
	class SaveAllDialog_jBBrowse_actionAdapter implements java.awt.event.ActionListener {
		SaveAllDialog adaptee;
		SaveAllDialog_jBBrowse_actionAdapter(SaveAllDialog adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
			adaptee.jBBrowse_actionPerformed(e);
		}
	}

	class SaveAllDialog_jBCancel_actionAdapter implements java.awt.event.ActionListener {
		private SaveAllDialog adaptee;
		SaveAllDialog_jBCancel_actionAdapter(SaveAllDialog adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
			adaptee.jBCancel_actionPerformed(e);
		}
	}

	class SaveAllDialog_jBSaveAll_actionAdapter implements java.awt.event.ActionListener {
		private SaveAllDialog adaptee;
		SaveAllDialog_jBSaveAll_actionAdapter(SaveAllDialog adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
			adaptee.jBSaveAll_actionPerformed(e);
		}
	}
}
