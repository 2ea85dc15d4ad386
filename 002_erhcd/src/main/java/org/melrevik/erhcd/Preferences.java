/*
 * Builds a preferences dialog that copies settings between its controls and the Mainmenu object,
 * and edits Pref.css, which styles the search results. setOptions loads the Mainmenu fields into
 * the controls before the dialog is shown. OK runs getOptions to write them back and refresh the
 * results view; Cancel just disposes. Style editing works through one shared MyStyle object:
 * updateStyle fills it from Pref.css, list or preview clicks pick the selector to edit, and each
 * color or font change rewrites the whole file. The small adapter classes at the end forward each
 * Swing event to a handler method on the dialog.
 */
package org.melrevik.erhcd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

public class Preferences extends JDialog 
  {
  BorderLayout borderLayout1 = new BorderLayout();
  JButton jBOK = new JButton();
  JButton jBCancel = new JButton();
  /**
   * Owner of the settings this dialog edits. setOptions, getOptions and the Browse and default
   * handlers read or write its fields, so they need a non-null value, which the one-argument
   * constructor does not supply.
   */
  Mainmenu mainmenu;
  JButton jBSetdef = new JButton();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel Paths = new JPanel();
  JTextArea jTextArea1 = new JTextArea();
  JButton jBlog = new JButton();
  /**
   * chooseColor seeds this chooser with the current color and reads its result after
   * jDchooser.show() returns.
   */
  JColorChooser chooser;
  JDialog jDchooser;
  JPanel Display = new JPanel();
  JPanel Log = new JPanel();
  private JToggleButton jTBold = new JToggleButton();
  private JLabel jLColor1 = new JLabel();
  private JLabel jlStyle = new JLabel();
  private JButton jBColor = new JButton();
  private JLabel jLColor = new JLabel();
  private JButton jBbgColor = new JButton();
  private JToggleButton jTItalic = new JToggleButton();
  private JScrollPane jScrollResults = new JScrollPane();
  private JEditorPane jResults = new JEditorPane();
  private JScrollPane jScrollStyle = new JScrollPane();
  private JList jLStyle = new JList();
  private JLabel jLabel2 = new JLabel();
  /**
   * Holds the editable CSS properties per selector. getStyleDef reads it only after updateStyle
   * has set its ready flag, and writeStyle serialises it in full to Pref.css.
   */
  private MyStyle style = new MyStyle();
  private JPanel jPanel1 = new JPanel();
  private JTextField jTReelsimg = new JTextField();
  private JTextField jTSave = new JTextField();
  private JLabel jLabel3 = new JLabel();
  private JButton jBSave = new JButton();
  private JButton jBReel = new JButton();
  private JLabel jLabel1 = new JLabel();
  private JPanel jPanel2 = new JPanel();
  private JComboBox jCBContext = new JComboBox();
  private JLabel jLHits = new JLabel();
  private JComboBox jCBHits = new JComboBox();
  private JLabel jLContext = new JLabel();
  private JLabel jLSort = new JLabel();
  private JComboBox jCBSort = new JComboBox();
  private JCheckBox jCWelcome = new JCheckBox();
  private Border border1;
  private TitledBorder titledBorder1;
  private Border border2;
  private TitledBorder titledBorder2;
        JCheckBox jCBSelAll=new JCheckBox();

/**
 * Any exception from jbInit is printed and swallowed, so the dialog can still be returned with
 * only part of its controls built.
 */
public Preferences(Frame frame, String title, boolean modal, Mainmenu GoParent) 
  {
  super(frame, title, modal);
  try 
    {
	mainmenu=GoParent;
    jbInit();
    pack();
    } 
  catch(Exception ex) 
    {
    ex.printStackTrace();
    }
  }

public Preferences(Frame frame) 
  {
  this(frame, "", false, null);
  }
  
  /**
   * The four context lengths 0, 100, 300 and 500 map to combo indices 0 to 3. Any other value
   * leaves the current selection unchanged.
   */
  public void setOptions()
  {
  
  if(mainmenu.contextlength==0)
  jCBContext.setSelectedIndex(0);
  if(mainmenu.contextlength==100)
  jCBContext.setSelectedIndex(1);
  if(mainmenu.contextlength==300)
  jCBContext.setSelectedIndex(2);
  if(mainmenu.contextlength==500)
  jCBContext.setSelectedIndex(3);
  // Sortby is used directly as an index, so it must lie in 0 to 2, matching the three sort items
  // added in jbInit.
  jCBSort.setSelectedIndex(mainmenu.Sortby);
  // The combo holds strings, so the number is converted first. If HitsPerPage is not 10, 20, 50 or
  // 100, the uneditable combo keeps its previous selection.
  jCBHits.setSelectedItem(String.valueOf(mainmenu.HitsPerPage));
  jTSave.setText(mainmenu.SaveDir);
  jTReelsimg.setText(mainmenu.Reelsimg);
  jCBSelAll.setSelected(mainmenu.allTitlesSelected);
  Dimension screensize=Toolkit.getDefaultToolkit().getScreenSize();
  // Centers by a fixed 380x350 estimate while setting a 430x370 size. On a 1280x1024 screen this
  // gives x=(1280-380)/2=450 and y=(1024-350)/2=337.
  setBounds((int)(screensize.getWidth()-380)/2,(int)(screensize.getHeight()-350)/2,430,370);
  }
  /**
   * Reverse of setOptions: index 0 to 3 becomes context length 0, 100, 300 or 500, and the other
   * controls are copied back into Mainmenu. Run only on OK, so Cancel leaves Mainmenu untouched.
   */
  public void getOptions()
  {
  if(jCBContext.getSelectedIndex()==0)
  mainmenu.contextlength=0;
  if(jCBContext.getSelectedIndex()==1)
  mainmenu.contextlength=100;
  if(jCBContext.getSelectedIndex()==2)
  mainmenu.contextlength=300;
  if(jCBContext.getSelectedIndex()==3)
  mainmenu.contextlength=500;
  mainmenu.Sortby=jCBSort.getSelectedIndex();
  // Safe to parse because every jCBHits item is a numeric string, as long as an item is selected.
  mainmenu.HitsPerPage=Integer.parseInt(jCBHits.getSelectedItem().toString());
  mainmenu.SaveDir=jTSave.getText();
  mainmenu.Reelsimg=jTReelsimg.getText();
  mainmenu.allTitlesSelected=jCBSelAll.isSelected();

  // Tells the results view to reload its style, so colors and fonts saved to Pref.css take effect
  // after OK.
  mainmenu.Searchresults.updateStyle();
  }

/**
 * Loads Pref.css from the working directory twice. The private sheet is queried for values to fill
 * a fresh MyStyle, and the preview document's own sheet is updated so the sample renders with the
 * same rules.
 */
void updateStyle()
  {
  HTMLDocument doc = (HTMLDocument)jResults.getDocument(); 
  StyleSheet sheet = new StyleSheet();
  // Each reader is consumed by one loadRules call, so two separate readers are opened on the same
  // file. Backslashes become slashes so Windows paths form a valid file name.
  try (FileReader css = new FileReader(System.getProperty("user.dir").replace('\\','/')+"/Pref.css");
       FileReader css2 = new FileReader(System.getProperty("user.dir").replace('\\','/')+"/Pref.css")) {
  sheet.loadRules(css, null);
  doc.getStyleSheet().loadRules(css2, null);
  }
  catch(Exception eurl)
  {eurl.printStackTrace(); return;}
  // Each lookup assumes the rule and attribute exist in Pref.css. A missing one makes getRule or
  // getAttribute return null, and the resulting NullPointerException is not caught here.
  style= new MyStyle();
  style.setStyle("body","background-color",sheet.getRule("body").getAttribute(CSS.Attribute.BACKGROUND_COLOR).toString());
  style.setStyle("body","color",sheet.getRule("body").getAttribute(CSS.Attribute.COLOR).toString());
  // Font flags for the page are kept under "p" rather than "body"; getStyleDef and changeFont use
  // the same mapping.
  style.setStyle("p","font-style",sheet.getRule("p").getAttribute(CSS.Attribute.FONT_STYLE).toString());
  style.setStyle("p","font-weight",sheet.getRule("p").getAttribute(CSS.Attribute.FONT_WEIGHT).toString());
  style.setStyle("a","font-style",sheet.getRule("a").getAttribute(CSS.Attribute.FONT_STYLE).toString());
  style.setStyle("a","font-weight",sheet.getRule("a").getAttribute(CSS.Attribute.FONT_WEIGHT).toString());
  style.setStyle("a","background-color",sheet.getRule("a").getAttribute(CSS.Attribute.BACKGROUND_COLOR).toString());
  style.setStyle("a","color",sheet.getRule("a").getAttribute(CSS.Attribute.COLOR).toString());
  style.setStyle("h4","font-style",sheet.getRule("h4").getAttribute(CSS.Attribute.FONT_STYLE).toString());
  style.setStyle("h4","font-weight",sheet.getRule("h4").getAttribute(CSS.Attribute.FONT_WEIGHT).toString());
  style.setStyle("h4","background-color",sheet.getRule("h4").getAttribute(CSS.Attribute.BACKGROUND_COLOR).toString());
  style.setStyle("h4","color",sheet.getRule("h4").getAttribute(CSS.Attribute.COLOR).toString());
  style.setStyle("h4","font-size",sheet.getRule("h4").getAttribute(CSS.Attribute.FONT_SIZE).toString());
  style.setStyle("h4","text-align",sheet.getRule("h4").getAttribute(CSS.Attribute.TEXT_ALIGN).toString());
  style.setStyle("strong","font-style",sheet.getRule("strong").getAttribute(CSS.Attribute.FONT_STYLE).toString());
  style.setStyle("strong","font-weight",sheet.getRule("strong").getAttribute(CSS.Attribute.FONT_WEIGHT).toString());
  style.setStyle("strong","background-color",sheet.getRule("strong").getAttribute(CSS.Attribute.BACKGROUND_COLOR).toString());
  style.setStyle("strong","color",sheet.getRule("strong").getAttribute(CSS.Attribute.COLOR).toString());
  style.setStyle("span","font-style",sheet.getRule("span").getAttribute(CSS.Attribute.FONT_STYLE).toString());
  style.setStyle("span","font-weight",sheet.getRule("span").getAttribute(CSS.Attribute.FONT_WEIGHT).toString());
  style.setStyle("span","background-color",sheet.getRule("span").getAttribute(CSS.Attribute.BACKGROUND_COLOR).toString());
  style.setStyle("span","color",sheet.getRule("span").getAttribute(CSS.Attribute.COLOR).toString());
  // Marks the style as loaded so getStyleDef may now decode its colors into the buttons.
  style.ready=true;
  // The editor pane's own background is set from the body rule so the area outside the rendered
  // text matches the page color.
  Color c=doc.getStyleSheet().getBackground(doc.getStyleSheet().getRule("body"));
  jResults.setBackground(c);
        jResults.repaint();
        jResults.revalidate();
  }
  
  /**
   * Overwrites Pref.css with every property held in style. changeFont and chooseColor call it
   * after each edit, so the file always mirrors the in-memory style. Write errors are only
   * printed.
   */
  void writeStyle()
  {
   try 
  {
  BufferedWriter BWs = new BufferedWriter(new FileWriter(System.getProperty("user.dir").replace('\\','/')+"/Pref.css"));
  BWs.write(style.getAll());
  BWs.close();
  } 
  catch(IOException e) 
  {
  e.printStackTrace();
  }
  }

// Offsets refer to positions of the styled elements in the sample result text
void getStyleDef(int i)
  {
  String name="body";
  switch(i)
   {
   case 0:
   name="body";
   break;
   // The sample has three links. The current selection start picks which one to select: a start of
   // 70 falls in 69 to 74, so 69 to 74 is selected; a start outside both ranges selects the first
   // link at 51 to 59.
   case 1:
   name="a";
   if(jResults.getSelectionStart()>68&&jResults.getSelectionStart()<75)
   jResults.select(69,74);
   else if(jResults.getSelectionStart()>154&&jResults.getSelectionStart()<178)
   jResults.select(155,176);
   else
   jResults.select(51,59);
   break;
   case 2:
   name="h4";
   jResults.select(75,127);
   break;
   case 3:
   name="span";
   jResults.select(178,185);
   break;
   case 4:
   name="strong";
   jResults.select(240,250);
   break;
   }
   
  // Hides the selection highlight so the preview keeps its real colors.
  jResults.getCaret().setSelectionVisible(false);
  
  if(style.ready)
    {
    // Color.decode needs a numeric string such as "#ff0000", which getRGB produces; a named color
    // in Pref.css would throw NumberFormatException here.
    jBColor.setBackground(Color.decode(style.getStyledef(name,"color")));
    jBbgColor.setBackground(Color.decode(style.getStyledef(name,"background-color")));
 
  // Page fonts are read from "p", matching where changeFont stores them for index 0.
  if(name.equals("body"))
  name="p";
  if(style.getStyledef(name,"font-weight").equals("bold"))
    jTBold.setSelected(true);
  else
    jTBold.setSelected(false);
  if(style.getStyledef(name,"font-style").equals("italic"))
    jTItalic.setSelected(true);
  else
    jTItalic.setSelected(false);
  }
  }
/**
 * button 0 toggles bold and button 1 toggles italic for the selected list entry. Index 0 and an
 * empty selection (-1) both fall back to "p". The toggle state is written as "bold"/"italic" or
 * "normal" and saved at once.
 */
void changeFont(int button,int jLStyleindex)
{ 
 String name="p";
 switch(jLStyleindex)
 {
 case 0:
 name="p";
 break;
 case 1:
 name="a";
 break;
 case 2:
 name="h4";
 break;
 case 3:
 name="span";
 break;
 case 4:
 name="strong";
 break;
 }
 if(button==0)
  {
  if(jTBold.isSelected())
   {
   style.setStyle(name,"font-weight","bold");
   }
  else
   {
   style.setStyle(name,"font-weight","normal");
   }
  }
 if(button==1)
  {
  if(jTItalic.isSelected())
   {
   style.setStyle(name,"font-style","italic");
   }
  else
   {
   style.setStyle(name,"font-style","normal");
   }
  }
  writeStyle();
}
/**
 * button 0 edits the text color and button 1 the background of the selected entry; an empty
 * selection (-1) falls back to "body". The chooser starts at the stored color, and the chosen
 * color is read right after the dialog returns, shown on the button and saved as a hex string.
 */
void chooseColor(int button,int jLStyleindex)
{

  String name="body";
  switch(jLStyleindex)
   {
   case 0:
   name="body";
   break;
   case 1:
   name="a";
   break;
   case 2:
   name="h4";
   break;
   case 3:
   name="span";
   break;
   case 4:
   name="strong";
   break;
   }


if(button==0)
{
  chooser.setColor(Color.decode(style.getStyledef(name,"color").toString()));
  jDchooser.show();
  jBColor.setBackground(chooser.getColor());
  style.setStyle(name,"color",getRGB(chooser.getColor()));
}
if(button==1)
{
  chooser.setColor(Color.decode(style.getStyledef(name,"background-color").toString()));
  jDchooser.show();
  jBbgColor.setBackground(chooser.getColor());
  style.setStyle(name,"background-color",getRGB(chooser.getColor()));
}
  writeStyle();
  
}


/**
 * Formats a color as "#rrggbb" with lowercase hex digits, padding single digits with a leading
 * zero. Color(10,200,255) gives "0a", "c8" and "ff", so "#0ac8ff".
 */
String getRGB(Color c)
{
  String r=new String();
  String g=new String();
  String b=new String();
  if(c.getRed()<16)
   r=("0"+Integer.toHexString(c.getRed()));
  else
   r=(Integer.toHexString(c.getRed()));
  if(c.getGreen()<16)
   g=("0"+Integer.toHexString(c.getGreen()));
  else
   g=(Integer.toHexString(c.getGreen()));
  if(c.getBlue()<16)
   b=("0"+Integer.toHexString(c.getBlue()));
  else
   b=(Integer.toHexString(c.getBlue()));
 return "#" + r + g + b;
 }

  /**
   * Builds every control with absolute bounds, since the content pane and panels use null layouts.
   * Then it adds the General and Log tabs and fills the style list and combo boxes. The order of
   * list and combo items must match the index switches elsewhere in the class.
   */
  void jbInit() throws Exception
    {
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    titledBorder1 = new TitledBorder(border1,"Search Results");
    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    titledBorder2 = new TitledBorder(border2,"Search Results");
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    this.setResizable(false);
    setBounds(30, 30, 380, 330);
    jBOK.setActionCommand("jBOK");
    jBOK.setMnemonic('O');
    jBOK.setText("OK");
    jBOK.setBounds(new Rectangle(8, 301, 92, 25));
    jBOK.addActionListener(new Preferences_jBOK_actionAdapter(this));
    this.setTitle("Preferences");
    this.getContentPane().setLayout(null);
    jBCancel.setActionCommand("jBCancel");
    jBCancel.setMnemonic('C');
    jBCancel.setText("Cancel");
    jBCancel.setBounds(new Rectangle(108, 301, 92, 25));
    jBCancel.addActionListener(new Preferences_jBCancel_actionAdapter(this));
    jBSetdef.setBounds(new Rectangle(233, 301, 180, 25));
    jBSetdef.addActionListener(new Preferences_jBSetdef_actionAdapter(this));
    jBSetdef.setText("Set program defaults");
    jBSetdef.setMnemonic('P');
    jBSetdef.setActionCommand("jBSetdef");
    jTabbedPane1.setBounds(new Rectangle(7, 2, 406, 289));
    Paths.setLayout(null);
    Paths.setLayout(null);
    jTextArea1.setBackground(UIManager.getColor("control"));
    jTextArea1.setEditable(false);
    jTextArea1.setText("If you have trouble with your version of Search the Works you can create a logfile "+
    		"by pressing the button \"create log\". This will create the properties.txt file" +
    		" in \""+System.getProperty("user.dir")+System.getProperty("file.separator")+"logs\" " +
    		"containing system specific information. Send this "+
    		"and all the other files in this directory with a short description of the problem to "+
    		"help@support.example. I will try to help as fast a s possible. Thank you.");
    jTextArea1.setLineWrap(true);
    jTextArea1.setRows(7);
    jTextArea1.setWrapStyleWord(true);
    jTextArea1.setBounds(new Rectangle(18, 16, 354, 126));
    jBlog.setMnemonic('L');
    jBlog.setText("Create log");
    jBlog.setBounds(new Rectangle(102, 149, 159, 27));
    jBlog.addActionListener(new Preferences_jBlog_actionAdapter(this));
    Display.setLayout(null);
    jTBold.setMargin(new Insets(2, 2, 2, 2));
    jTBold.setText("Bold");
    jTBold.setBounds(new Rectangle(269, 29, 40, 24));
    jTBold.addActionListener(new Preferences_jTBold_actionAdapter(this));
    jLColor1.setBounds(new Rectangle(196, 9, 73, 21));
    jLColor1.setText("Background");
 
    jlStyle.setText("Style");
    jlStyle.setBounds(new Rectangle(292, 9, 35, 21));
    jBColor.setForeground(Color.red);
    jBColor.setBounds(new Rectangle(139, 29, 53, 24));
    jBColor.addActionListener(new Preferences_jBColor_actionAdapter(this));
    jLColor.setText("Color");
    jLColor.setBounds(new Rectangle(150, 9, 35, 21));
    jBbgColor.setBounds(new Rectangle(201, 29, 53, 24));
    jBbgColor.addActionListener(new Preferences_jBbgColor_actionAdapter(this));
    jTItalic.setBounds(new Rectangle(322, 30, 40, 24));
    jTItalic.addActionListener(new Preferences_jTItalic_actionAdapter(this));
    jTItalic.setText("Italic");
    jTItalic.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD | java.awt.Font.ITALIC, 12));
    jTItalic.setActionCommand("Italic");
    jTItalic.setMargin(new Insets(2, 2, 2, 2));
    jScrollResults.setBounds(new Rectangle(112, 60, 348, 242));
    jResults.setBorder(null);
    jResults.setEditable(false);
    jResults.setContentType("text/html");
    jResults.addMouseListener(new Preferences_jResults_mouseAdapter(this));
    // Sample result page for the style preview. The fixed offsets in getStyleDef and
    // jResults_mouseClicked point into this exact text, so any change here must be matched there.
    jResults.setText("<html><head><files value=\"5\"></head><body><h2>Your search for \"revolution\" yielded 547 results.</h2><h3><A href=\"result0.html\">Previous</A>101 - 200<A href=\"result2.html\">Next</A></h3><hr><h4>Contributions to The American People's Encyclopedia:</h4><p>Reel 11, Item number 545</p><br>&nbsp;&nbsp;<A href=\"file://localhost/C:/Cd-Project/ERH-CD/Reel11txt/545N_0056.txt\">Microfilm page 0056</A><br><i>Position: end      </i><p>adual processor (more usually) through <strong>revolution</strong> (Politics, V).In Aristotle's view, polity (tha</p></body></html>");
    jScrollStyle.setBounds(new Rectangle(7, 61, 99, 239));
    jLStyle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jLabel2.setDisplayedMnemonic('S');
    jLabel2.setLabelFor(jLStyle);
    jLabel2.setText("Select item:");
    jLabel2.setBounds(new Rectangle(9, 37, 98, 19));
    jPanel1.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Paths"));
    jPanel1.setBounds(new Rectangle(6, 6, 382, 95));
    jPanel1.setLayout(null);
    jTReelsimg.setToolTipText("");
    jTReelsimg.setBounds(new Rectangle(121, 25, 146, 20));
    jTSave.setBounds(new Rectangle(121, 58, 146, 20));
    jLabel3.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
    jLabel3.setDisplayedMnemonic('S');
    jLabel3.setLabelFor(jTSave);
    jLabel3.setText("Saving directory:");
    jLabel3.setBounds(new Rectangle(8, 56, 97, 20));
    jBSave.setBounds(new Rectangle(280, 55, 80, 25));
    jBSave.setText("Browse");
    jBSave.addActionListener(new Preferences_jBSave_actionAdapter(this));
    jBSave.setActionCommand("jBSave");
    jBSave.setMnemonic('0');
    jBReel.setToolTipText("");
    jBReel.setActionCommand("jBReel");
    jBReel.setMnemonic('0');
    jBReel.setText("Browse");
    jBReel.setBounds(new Rectangle(280, 23, 80, 25));
    jBReel.addActionListener(new Preferences_jBReel_actionAdapter(this));
    jLabel1.setToolTipText("");
    jLabel1.setDisplayedMnemonic('R');
    jLabel1.setLabelFor(jTReelsimg);
    jLabel1.setText("Disk drive:");
    jLabel1.setBounds(new Rectangle(8, 24, 101, 19));
    jPanel2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Search Results"));
    jPanel2.setBounds(new Rectangle(6, 109, 382, 99));
    jPanel2.setLayout(null);
    jCBContext.setVisible(false);
    jCBContext.setBounds(new Rectangle(124, 56, 143, 26));
    jCBContext.setToolTipText("");
    jLHits.setDisplayedMnemonic('H');
    jLHits.setLabelFor(jCBHits);
    jLHits.setText("Results per page:");
    jLHits.setBounds(new Rectangle(9, 28, 110, 17));
    jCBHits.setToolTipText("");
    jCBHits.setBounds(new Rectangle(124, 25, 170, 26));
    jLContext.setVisible(false);
    jLContext.setBounds(new Rectangle(9, 62, 90, 17));
    jLContext.setText("Context display:");
    jLContext.setLabelFor(jCBContext);
    jLContext.setDisplayedMnemonic('D');
    jLSort.setText("Sort by:");
    jLSort.setBounds(new Rectangle(9, 58, 101, 22));
    jCBSort.setToolTipText("Choose how you would like your search results to be sorted. See help for more information");
    jCBSort.setBounds(new Rectangle(124, 57, 170, 26));
    // Item order defines Sortby: 0 relevance, 1 title alphabetically, 2 item number.
    jCBSort.addItem("relevance");
    jCBSort.addItem("title alphabetically");
    jCBSort.addItem("item number");
    jCWelcome.setVisible(false);
    jCWelcome.setToolTipText("");
    jCWelcome.setText("Show welcome screen on startup");
    jCWelcome.setBounds(new Rectangle(15, 264, 221, 24));
		jCBSelAll.setText("Have all titles selected to search when program starts");
		jCBSelAll.setBounds(new Rectangle(17, 216, 367, 22));
    this.getContentPane().add(jTabbedPane1, null);
    jTabbedPane1.add(Paths, "General");
    jTabbedPane1.setIconAt(0, new ImageIcon("images/preferences.GIF"));
    Paths.add(jPanel1, null);
    jPanel1.add(jLabel1, null);
    jPanel1.add(jLabel3, null);
    jPanel1.add(jBReel, null);
    jPanel1.add(jBSave, null);
    jPanel1.add(jTSave, null);
    jPanel1.add(jTReelsimg, null);
    this.getContentPane().add(jBSetdef, null);
    this.getContentPane().add(jBOK, null);
    this.getContentPane().add(jBCancel, null);

    Display.add(jBbgColor, null);
    Display.add(jLColor, null);
    Display.add(jBColor, null);
    Display.add(jLColor1, null);
    Display.add(jTBold, null);
    Display.add(jlStyle, null);
    Display.add(jTItalic, null);

    Display.add(jScrollResults, null);
    Display.add(jScrollStyle, null);
    jScrollResults.getViewport().add(jResults, null);

    jScrollStyle.getViewport().add(jLStyle, null);
    Display.add(jLabel2, null);

    jPanel2.add(jCBHits,null);
    jPanel2.add(jLHits,null);
    jPanel2.add(jCBContext, null);
    jPanel2.add(jLContext,null);
    jPanel2.add(jCBSort,null);
    jPanel2.add(jLSort,null);
    
    Paths.add(jCBSelAll, null);
    Log.setLayout(null);
    jTabbedPane1.add(Log, "Log");
    Log.add(jTextArea1, null);
    Log.add(jBlog, null);
    Paths.add(jPanel2, null);
    String[] StyleList = new String[5];
    StyleList[0]="Page";
    StyleList[1]="Link";
    StyleList[2]="Title";
    StyleList[3]="Last viewed";
    StyleList[4]="Searched word";
    // Index order here matches the switches in getStyleDef, changeFont and chooseColor: 0 page, 1
    // link, 2 title, 3 last viewed, 4 searched word.
    jLStyle.setListData(StyleList);
    jLStyle.addListSelectionListener(new Preferences_jLStyle_listSelectionAdapter(this));
    // Indices 0 to 3 correspond to context lengths 0, 100, 300 and 500 in setOptions and
    // getOptions.
    jCBContext.addItem("None");
    jCBContext.addItem("Some");
    jCBContext.addItem("Much");
    jCBContext.addItem("Very much");
    jCBHits.addItem("10");
    jCBHits.addItem("20");
    jCBHits.addItem("50");
    jCBHits.addItem("100");
  }

  
  
  
  void jBOK_actionPerformed(ActionEvent e) 
    {
    getOptions();
    dispose();
    }

  void jBCancel_actionPerformed(ActionEvent e) 
    {
    dispose();
    }

  void jBReel_actionPerformed(ActionEvent e)
    {
    // Browse returns null when nothing is chosen, and the field then keeps its text.
    Browse browse = new Browse(mainmenu.window, "Disk drive", true);
    String returnvalue = browse.showme("Please select your disk drive.","Disk drive");
    if(returnvalue!=null)
      jTReelsimg.setText(returnvalue);
    }

  void jBSave_actionPerformed(ActionEvent e)
  {
  Browse browse = new Browse(mainmenu.window, "Main saving directory", true);
  String returnvalue = browse.showme("Please select a directory to save search results.","Main saving directory");
  if(returnvalue!=null)
    jTSave.setText(returnvalue);
  }

  /**
   * Only the controls are reset, so the defaults reach Mainmenu only if the user then presses OK.
   * Index 1 means context length 100 and the "title alphabetically" sort.
   */
  void jBSetdef_actionPerformed(ActionEvent e)
    {
    if(JOptionPane.showConfirmDialog(this,
            "Are you shure you want to reset all changes\n" +
            " you have made to program default values?",
            "Reset to defaults?",JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION)
      {
      jTReelsimg.setText(mainmenu.getDefaultConfig("Reelsimg"));
      jTSave.setText(System.getProperty("user.home"));
      jCBContext.setSelectedIndex(1);
      jCBHits.setSelectedItem("20");
      jCBSort.setSelectedIndex(1);
    	jCBSelAll.setSelected(false);
      }
    }

  /**
   * Dumps every JVM system property to logs/properties.txt under the working directory. If the
   * logs directory does not exist, FileOutputStream throws and the message is shown in an error
   * dialog.
   */
  void jBlog_actionPerformed(ActionEvent e)
    {
      try
         {

         FileOutputStream FWlog= new FileOutputStream(new File(System.getProperty("user.dir")+
         	System.getProperty("file.separator")+"logs"+System.getProperty("file.separator")+"properties.txt"));
         System.getProperties().store(FWlog,"Properties of "+System.getProperty("user.name"));
         FWlog.close();
         }
      catch(IOException IOE)
      {
      IOE.printStackTrace();
      JOptionPane.showMessageDialog(this, IOE.getMessage(), "Could not create the log", JOptionPane.ERROR_MESSAGE);
      }
    }

  void jBColor_actionPerformed(ActionEvent e)
  {
  chooseColor(0,jLStyle.getSelectedIndex());
  }

  void jBbgColor_actionPerformed(ActionEvent e)
  {
  chooseColor(1,jLStyle.getSelectedIndex());
  }

  void jCBold_actionPerformed(ActionEvent e)
  {
  changeFont(0,jLStyle.getSelectedIndex());
  }

  void jCItalic_actionPerformed(ActionEvent e)
  {
  changeFont(1,jLStyle.getSelectedIndex());
  }

  void jTBold_actionPerformed(ActionEvent e)
  {
  changeFont(0,jLStyle.getSelectedIndex());
  }

  void jTItalic_actionPerformed(ActionEvent e)
  {
  changeFont(1,jLStyle.getSelectedIndex());
  }



  /**
   * Maps a click position in the sample text to a style-list index. A click at offset 80 falls in
   * 76 to 128, selects Title (2), and the list listener then runs getStyleDef(2). Positions
   * outside every range select Page.
   */
  void jResults_mouseClicked(MouseEvent e)
  {
  int i=jResults.getSelectionStart();
  if(i>=52&&i<=60)
    jLStyle.setSelectedIndex(1);
  else if(i>=69&&i<=74)
    jLStyle.setSelectedIndex(1);
  else if(i>=157&&i<=176)
    jLStyle.setSelectedIndex(1);
  else if(i>=76&&i<=128)
    jLStyle.setSelectedIndex(2);
  else if(i>=178&&i<=185)
    jLStyle.setSelectedIndex(3);
  else if(i>=241&&i<=251)
    jLStyle.setSelectedIndex(4);
  else jLStyle.setSelectedIndex(0);
  }

  /**
   * Fires on every selection change of the style list and reloads the editing buttons for the new
   * entry.
   */
  void jLStyle_valueChanged(ListSelectionEvent e)
  {
  getStyleDef(jLStyle.getSelectedIndex());
  }

}

/**
 * Forwards OK presses to jBOK_actionPerformed. The adapters below follow the same pattern, each
 * holding the dialog and calling one handler.
 */
class Preferences_jBOK_actionAdapter implements java.awt.event.ActionListener 
  {
  Preferences adaptee;

  Preferences_jBOK_actionAdapter(Preferences adaptee) 
    {
    this.adaptee = adaptee;
    }

  public void actionPerformed(ActionEvent e) 
    {
    adaptee.jBOK_actionPerformed(e);
    }
  }

class Preferences_jBCancel_actionAdapter implements java.awt.event.ActionListener 
  {
  Preferences adaptee;

  Preferences_jBCancel_actionAdapter(Preferences adaptee) 
    {
    this.adaptee = adaptee;
    }

  public void actionPerformed(ActionEvent e) 
    {
    adaptee.jBCancel_actionPerformed(e);
    }
  }

class Preferences_jBSetdef_actionAdapter implements ActionListener {
  Preferences adaptee;

  Preferences_jBSetdef_actionAdapter(Preferences adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jBSetdef_actionPerformed(e);
  }
}

class Preferences_jBlog_actionAdapter implements java.awt.event.ActionListener {
  Preferences adaptee;

  Preferences_jBlog_actionAdapter(Preferences adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jBlog_actionPerformed(e);
  }

}
class Preferences_jBColor_actionAdapter implements java.awt.event.ActionListener {
  private Preferences adaptee;
  Preferences_jBColor_actionAdapter(Preferences adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBColor_actionPerformed(e);
  }
}

class Preferences_jBbgColor_actionAdapter implements java.awt.event.ActionListener {
  private Preferences adaptee;
  Preferences_jBbgColor_actionAdapter(Preferences adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBbgColor_actionPerformed(e);
  }
}

class Preferences_jTBold_actionAdapter implements ActionListener {
  private Preferences adaptee;
  Preferences_jTBold_actionAdapter(Preferences adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTBold_actionPerformed(e);
  }
}

class Preferences_jTItalic_actionAdapter implements ActionListener {
  private Preferences adaptee;
  Preferences_jTItalic_actionAdapter(Preferences adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTItalic_actionPerformed(e);
  }
}

/**
 * Only clicks are forwarded. MouseAdapter leaves the other mouse events as no-ops.
 */
class Preferences_jResults_mouseAdapter extends java.awt.event.MouseAdapter {
  private Preferences adaptee;
  Preferences_jResults_mouseAdapter(Preferences adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.jResults_mouseClicked(e);
  }
}


/**
 * Forwards list selection changes, including those made in code by jResults_mouseClicked.
 */
class Preferences_jLStyle_listSelectionAdapter implements javax.swing.event.ListSelectionListener {
  private Preferences adaptee;
  Preferences_jLStyle_listSelectionAdapter(Preferences adaptee) {
    this.adaptee = adaptee;
  }
  public void valueChanged(ListSelectionEvent e) {
    adaptee.jLStyle_valueChanged(e);
  }
}

class Preferences_jBReel_actionAdapter implements java.awt.event.ActionListener {
  private Preferences adaptee;
  Preferences_jBReel_actionAdapter(Preferences adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBReel_actionPerformed(e);
  }
}

class Preferences_jBSave_actionAdapter implements java.awt.event.ActionListener {
  private Preferences adaptee;
  Preferences_jBSave_actionAdapter(Preferences adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBSave_actionPerformed(e);
  }
}
