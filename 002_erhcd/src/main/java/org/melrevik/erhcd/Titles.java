/*
 * Loads the list of titles from an XML file through TitlesParser and answers lookups on it. It
 * returns filtered, sorted display titles for a search, finds a title by display name or by file
 * path, and counts files. The list sits in a static Vector, so every instance and the static
 * getTitles share whatever the last constructor loaded.
 */
package org.melrevik.erhcd;

import java.io.File;
import java.text.CollationKey;
import java.text.Collator;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Titles {
  DecimalFormat MicroTitlePageFormat = new DecimalFormat("0000");
  DecimalFormat LecturePageFormat = new DecimalFormat("000");
  /**
   * German collation at tertiary strength sorts the filtered results with accents and case taken
   * into account.
   */
  Collator collator = Collator.getInstance(Locale.GERMANY);
  static Vector titles;
  int totalFileNo;

  public Titles() {
    this(new File("titles.xml"));
  }

  /**
   * Any failure to read the file shows a message and ends the program, so code that runs
   * afterwards always finds titles set.
   */
  public Titles(File xmlFile) {
    collator.setStrength(Collator.TERTIARY);

    //Read the titles
    try {
        TitlesParser.init(xmlFile);
        titles = TitlesParser.getTitles();
    } catch (Exception e) {
        JOptionPane.showMessageDialog(null, new String[] {"Could not read table of available titles because",
             e.getMessage(),
             " ",
             "Please reinstall Search the Works, using the ",
             "instructions found at the beginning of the booklet."}
            , "Sorry, there is an error", JOptionPane.ERROR_MESSAGE);

        System.exit(0);
    }

  }

  /**
   * Keeps titles in the selected reels whose display title contains every search word, sorts them
   * by collation key and returns the display strings. Words are split on spaces, asterisks,
   * parentheses and double quotes; input with no words matches every title in the selected reels.
   */
  public Vector getFilteredTitles(String word, Boolean Reels[]) {
      Vector tmp = new Vector(titles.size());
      String titleString;
      boolean contains = false;
      int foundTitles = 0;

      //tokenize the given string to words
      StringTokenizer st = new StringTokenizer(word, " *()\"");
      String words[] = new String[st.countTokens()];
      int tokenIndex = 0;
      while( st.hasMoreElements() ) {
          words[tokenIndex] = st.nextToken();
          tokenIndex++;
      }

      for (int i = 0; i < titles.size(); i++) {
          if (isInReel( ((Title)titles.get(i)).getReelNo(), Reels)) {
              titleString = ((Title)titles.get(i)).getDisplayTitle();
              contains = true;

              //check to see if all words are contained in the title
              for (int wordIndex = 0; contains && wordIndex < words.length; wordIndex++ ) {
                  contains = containsString(titleString, words[wordIndex]);
              }

              if (contains) {
                  tmp.add(collator.getCollationKey(titleString));
                  foundTitles++;
              }
          }
      }

      //remove any unused intervals at the end
      tmp.trimToSize();

      Collections.sort(tmp);
      Vector result = new Vector(tmp.size());

      for (int i = 0; i < tmp.size(); i++) {
          result.add(((CollationKey)tmp.get(i)).getSourceString());
      }


      return result;
  }

  public static Vector getTitles() {
    return titles;
  }

  /**
   * A null array, or TRUE in slot 0, means all reels; otherwise the slot at the title's reel
   * number decides. The array must therefore be longer than the largest reel number.
   */
  private boolean isInReel(byte tReel, Boolean Reels[]) {
      if (Reels == null || Reels[0] == Boolean.TRUE) return true;
      return Reels[tReel] == Boolean.TRUE;
  }

  // case-insensitive search; '?' matches any character, '*' matches any rest
  private boolean containsString(String original, String word) {
      int i=0;
      int i2 = 0;

        // Tries each start position where the word still fits. At a '*', the rest of the pattern
        // is matched anywhere in the original from the current start. For example, "a?st" fails
        // against "Faust" at position 0 and matches at position 1.
        for(i=0; i<=original.length()-word.length();i++) {
        for(i2=0; i2<word.length();i2++) {

            if (word.charAt(i2) == '*') {
                return containsString(original.substring(i), word.substring(i2+1));
            } else if (word.charAt(i2) == '?' ||
                       Character.toLowerCase(original.charAt(i+i2)) == Character.toLowerCase(word.charAt(i2))) {

                if (i2 == word.length()-1)
                    return true;
                } else break;


        }
      }
    return false;
  }




  /**
   * Returns the first title whose display title equals the argument exactly, or null if none does.
   */
  public Title getTitle(String TitleName) {
    String displayTitle;
    for (short i = 0; i < titles.size(); i++) {
        displayTitle = ((Title)titles.get(i)).getDisplayTitle();
        if (displayTitle.equals(TitleName)) return (Title)titles.get(i);
    }

    return null;
  }

  /**
   * Reads the item number from the three characters after the last slash and adds "A" when the
   * fifth is 'A'. An 'L' in the fourth position marks a lecture, whose two-digit number follows,
   * so ".../123L02-001.txt" gives item "123" and lecture 2.
   */
  public Title getTitlebyFile(String FileName) {
    String ItemNo;
    int Titlebegin;
    Title currTitle;

    Titlebegin = FileName.lastIndexOf("/") + 1;
    ItemNo = FileName.substring(Titlebegin, Titlebegin+3);
    if (FileName.charAt(Titlebegin+4) == 'A') ItemNo = ItemNo + "A";

        if (FileName.charAt(Titlebegin+3) != 'L') {
            for (short i = 0; i < Titles.titles.size(); i++) {
                currTitle = (Title) titles.get(i);
                if (currTitle.getItemNo().equals(ItemNo)) return currTitle;
            }
        } else {
            byte LecNo = Byte.parseByte(FileName.substring(Titlebegin+4, Titlebegin+6));
            // search backwards so the last matching lecture is found
            for (int i = titles.size()-1; i > -1; i--) {
                currTitle = (Title) titles.get(i);
                if (currTitle.getItemNo().equals(ItemNo) && currTitle.getLecNo() == LecNo) return currTitle;
            }
        }


    return null;
  }

  /**
   * Matches on the plain title name and returns the first match's file count, or 0 when nothing
   * matches.
   */
  public short getFileNo(String TitleName) {
    for (short i = 0; i < Titles.titles.size(); i++)
    if ( ((Title)titles.get(i)).getTitleName().equals(TitleName) ) return ((Title)titles.get(i)).getFileNo();
    return 0;
  }

  /**
   * Sums getFileNo() over all titles; for a SoftTitle this is the count given on the title
   * element, not the sum of its chapter counts.
   */
  public int getTotalFileNo() {

    int result = 0;
    for (short i = 0; i < titles.size(); i++)
    result += ((Title)titles.get(i)).getFileNo();
    return result;
  }
}
