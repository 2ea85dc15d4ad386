/*
 * Searches the document of the text component passed to show, selecting one match per request and
 * wrapping to the start after the last match. The editable combo box keeps a history of search
 * terms. Its item and action listeners cooperate through the action-command string, so that
 * picking an entry from the list does not search at once. STFound counts the matches already shown
 * for the current term, and it is reset when a new term is entered or the search wraps.
 */
package org.melrevik.erhcd;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class FindDialog extends JDialog
{
  JPanel panel1 = new JPanel();
  JComboBox jCBSearch = new JComboBox();
  JButton jBFind = new JButton();
  Document doc;
  JTextComponent text;
  /**
   * Number of matches of the current term already selected; DoSearch skips this many before
   * selecting the next one.
   */
  int STFound;

  public FindDialog(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    try
    {
      jbInit();
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public FindDialog(Frame frame)
  {
    this(frame, "", false);
  }

  /**
   * Must be called before any search, because it sets the text component and document that
   * DoSearch reads.
   */
  public void show(JTextComponent text)
  {
    this.text=text;
    doc=text.getDocument();
    show();
  }

  /**
   * A term not yet in the history is added and restarts counting from the first match. A term
   * already in the history keeps its count, so repeating it moves on to the next match.
   */
  void SearchDocument()
  {
   if (jCBSearch.getSelectedItem()!=null){
    boolean conti=false;
    int i;
    for(i=0;i<jCBSearch.getItemCount();i++){
      if (jCBSearch.getItemAt(i).equals(jCBSearch.getSelectedItem()))
      conti=true;
    }
    if (conti==false){
      jCBSearch.addItem(jCBSearch.getSelectedItem());
      STFound=0;
    }
    // no search right after an item was picked from the list
    if (jCBSearch.getActionCommand()!="Otto")
      DoSearch(jCBSearch.getSelectedItem().toString(),0);
   }
  }

  /**
   * Example: in "abcab", searching "ab" selects 0..2 and STFound becomes 1. The next call skips
   * the match at 0 and selects 3..5. The third call finds nothing past those, resets STFound to 0
   * and recurses, selecting 0..2 again. With no match at all it reports failure instead.
   */
  void DoSearch(String word, int Startfrom){
   int doclength=doc.getLength();
   int wordlength=word.length();
   int i;
   int thisfound=0;

   try {
    // skip the matches already shown, select the next one
    for(i=Startfrom;i<=doclength-wordlength;i++){
      if (containsString(doc.getText(i,wordlength),word)){
        if (thisfound>=STFound){
          STFound++;
          text.select(i,i+wordlength);
          text.getCaret().setSelectionVisible(true);
          return;
        }else thisfound++;
      }

    }
   if (STFound==0){
    JOptionPane.showMessageDialog(this, "Could not find \""+word+"\"", "Search failed", JOptionPane.INFORMATION_MESSAGE);
   }else{
    STFound=0;
    DoSearch(word,0);
   }
   }catch(Exception e){e.printStackTrace();}
  }

  // case-insensitive match; '?' matches any character, '*' ends the pattern
  private boolean containsString(String haystack, String needle)
  {
    // Compares position by position and succeeds as soon as the last needle character matches.
    // DoSearch passes a haystack as long as the untruncated term, so it is never shorter than the
    // cut needle. Example: "a?c" against "ABC" matches a, any character, then c, and returns true
    // at index 2.
    int i;
    if (needle.indexOf("*")!=-1)
      needle=needle.substring(0,needle.indexOf("*"));
    if (needle.length()==0) return true; // a pattern that starts with '*' matches anything
    for(i=0;i<haystack.length() &&
              ((needle.charAt(i)=='?') ||
                (Character.toLowerCase(haystack.charAt(i))==Character.toLowerCase(needle.charAt(i)))
              );i++)
        if (i==needle.length()-1) return true;
    return false;
  }

  void jbInit() throws Exception
  {
    // With the null layout, each component is placed by the absolute bounds set below.
    panel1.setLayout(null);
    jCBSearch.addActionListener(new FindDialog_jCBSearch_actionAdapter(this));
    jCBSearch.setEnabled(true);
    jCBSearch.setEditable(true);
    jCBSearch.setBounds(new Rectangle(10, 10, 236, 28));
    jCBSearch.addItemListener(new FindDialog_jCBSearch_itemAdapter(this));
    jBFind.setBounds(new Rectangle(248, 10, 93, 28));
    jBFind.setIcon(new ImageIcon("images/findn.gif"));
    jBFind.addActionListener(new FindDialog_jBFind_actionAdapter(this));
    jBFind.setText("Find Next");
    jBFind.setMargin(new Insets(2, 2, 2, 2));
    jBFind.setMnemonic('F');
    setResizable(false);
    getContentPane().add(panel1);
    panel1.add(jCBSearch, null);
    panel1.add(jBFind, null);
    this.setBounds(new Rectangle(200, 200, 350, 80));
  }

  void jBFind_actionPerformed(ActionEvent e)
  {
   SearchDocument();
  }

  /**
   * The item listener sets "Otto" when a list entry is picked, and this handler sets "Emil" after
   * its search, so only the action that follows a pick skips searching.
   */
  void jCBSearch_actionPerformed(ActionEvent e)
  {
    SearchDocument();
    jCBSearch.setActionCommand("Emil");
  }

  void jCBSearch_itemStateChanged(ItemEvent e)
  {
    jCBSearch.setActionCommand("Otto");
  }
}

class FindDialog_jCBSearch_actionAdapter implements ActionListener
{
  FindDialog adaptee;

  FindDialog_jCBSearch_actionAdapter(FindDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jCBSearch_actionPerformed(e);
  }
}

class FindDialog_jBFind_actionAdapter implements ActionListener
{
  FindDialog adaptee;

  FindDialog_jBFind_actionAdapter(FindDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jBFind_actionPerformed(e);
  }
}

class FindDialog_jCBSearch_itemAdapter implements ItemListener
{
  FindDialog adaptee;

  FindDialog_jCBSearch_itemAdapter(FindDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e)
  {
    adaptee.jCBSearch_itemStateChanged(e);
  }
}
