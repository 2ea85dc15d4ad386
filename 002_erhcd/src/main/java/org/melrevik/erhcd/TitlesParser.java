/*
 * Parses the titles XML with SAX into a static list of Title objects. Each title element becomes a
 * MicroTitle, Lecture or SoftTitle, chosen by its type attribute. Chapter elements inside it are
 * added to that title as tables, and the title joins the list when its end tag arrives. The
 * attribute-name constants double as keys of the chapter tables, which SoftTitle reads back;
 * callers run init and then read the list with getTitles.
 */
package org.melrevik.erhcd;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TitlesParser extends DefaultHandler {

  //XML Tags
  static final String type = "type";
  static final String itemNo = "itemNo";
  static final String titlename = "titlename";
  static final String published = "published";
  static final String reelNo = "reelNo";
  static final String texttype = "texttype";
  /**
   * Serves as both an attribute name and the key under which chapter file counts are stored, so
   * SoftTitle's lookups depend on this value.
   */
  static final String fileNo = "fileNo";
  static final String lecNo = "lecNo";
  static final String chaptername = "chaptername";
  static final String chapterNo = "chapterNo";
  static final String note = "note";
  static final String encoding = "encoding";

  /**
   * Static and never cleared here, so each parse appends to the same list that getTitles returns.
   * The capacity of 600 only presizes it.
   */
  static Vector titles = new Vector(600);
  /**
   * Holds the title whose element is open. Chapter elements and endElement act on it, so it
   * carries state between SAX callbacks.
   */
  Title currtitle;


  /**
   * Non-validating, namespace-unaware parsing leaves element names in qName, and external general
   * and parameter entities are turned off. SAX and configuration errors are printed and rethrown;
   * a FactoryConfigurationError is rewrapped as an Exception so that one catch in the caller
   * handles every case.
   */
  public static void init(File TitlesFile) throws Exception {

        String uri = TitlesFile.toString();

    try {
      // Parse the input

      SAXParserFactory parserFactory = SAXParserFactory.newInstance();
      parserFactory.setValidating(false);
      parserFactory.setNamespaceAware(false);
      parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      TitlesParser TitlesParserInstance = new TitlesParser();
      SAXParser parser = parserFactory.newSAXParser();

      parser.parse(uri, TitlesParserInstance);

    } catch (SAXException ex) {
      ex.printStackTrace();
      throw ex;
    } catch (ParserConfigurationException ex) {
      ex.printStackTrace();
      throw ex;
    } catch (FactoryConfigurationError ex) {
      ex.printStackTrace();
      throw new Exception(ex.getMessage());
    }
  }


  //=========================================================
  // SAX DocumentHandler methods
  //=========================================================

  public void startDocument() throws SAXException {

  }

  public void endDocument() throws SAXException {

  }

  public static Vector getTitles() {
      return titles;
  }


  /**
   * Missing attributes keep their defaults: empty strings, zero numbers and 'N' for the text type.
   * Only the first character of texttype is kept, and fileNo is parsed as an int and then cast to
   * short. A number attribute that does not parse throws NumberFormatException.
   */
  public void startElement(String     uri,            // Namespace URI
                           String     localName,      // Local name
                           String     qName,          // Qualified name
                           Attributes attributes     ) throws SAXException {      // Attached attributes

    if (qName.equals("title")) {
      String CitemNo = "";
      String Ctitlename = "";
      String Cpublished = "";
      byte CreelNo = 0, ClecNo = 0;
      char Ctexttype = 'N';
      short CfileNo = 0;
      String Cnote = "";
      String Cencoding = "";

      if ( attributes.getValue(itemNo) != null)
            CitemNo = attributes.getValue(itemNo);
      if ( attributes.getValue(titlename) != null)
            Ctitlename = attributes.getValue(titlename);
      if ( attributes.getValue(published) != null)
            Cpublished = attributes.getValue(published);
      if ( attributes.getValue(reelNo) != null)
            CreelNo = Byte.parseByte(attributes.getValue(reelNo));
      if ( attributes.getValue(texttype) != null)
            Ctexttype = (attributes.getValue(texttype)).charAt(0);
      if ( attributes.getValue(fileNo) != null)
            CfileNo = (short) Integer.parseInt(attributes.getValue(fileNo));
      if ( attributes.getValue(lecNo) != null)
            ClecNo = Byte.parseByte(attributes.getValue(lecNo));
      if ( attributes.getValue(note) != null)
            Cnote = attributes.getValue(note);
      if ( attributes.getValue(encoding) != null)
            Cencoding = attributes.getValue(encoding);

      // The type attribute must be present and is compared ignoring case; the title type passed on
      // is always 0 here.
      if (attributes.getValue(type).equalsIgnoreCase("MicroTitle")) {
        currtitle = new MicroTitle(CitemNo, Ctitlename, Cpublished, CreelNo, Ctexttype, CfileNo, (byte) 0, Cnote);
      }
      else
      if (attributes.getValue(type).equalsIgnoreCase("Lecture")) {
        currtitle = new Lecture(CitemNo, Ctitlename, Cpublished, CreelNo, Ctexttype, CfileNo, (byte) 0, Cnote, ClecNo);
      }
      else
      if (attributes.getValue(type).equalsIgnoreCase("SoftTitle")) {
        currtitle = new SoftTitle(CitemNo, Ctitlename, Cpublished, CreelNo, Ctexttype, CfileNo, (byte) 0, Cnote, Cencoding);
      }
    }

    // Expected only inside a SoftTitle element, because currtitle is cast to one. The chapterNo
    // attribute becomes the key exactly as written, so chapters below 10 must be written with two
    // digits, such as "03", to match SoftTitle's lookups.
    if (qName.equalsIgnoreCase("chapter")) {

      String Cchaptername = "";
      String CfileNo = "";
      String CchapterNo = "";
      String Cnote = "";

      Hashtable chapter = new Hashtable(3,.1f);

      if ( attributes.getValue(chaptername) != null)
            Cchaptername = attributes.getValue(chaptername);
      if ( attributes.getValue(fileNo) != null)
            CfileNo = attributes.getValue(fileNo);
      if ( attributes.getValue(chapterNo) != null)
            CchapterNo = attributes.getValue(chapterNo);
      if ( attributes.getValue(note) != null)
            Cnote = attributes.getValue(note);

       chapter.put(chaptername, Cchaptername);
       chapter.put(fileNo, CfileNo);
       chapter.put(note, Cnote);

       ((SoftTitle) currtitle).addChapter(CchapterNo, chapter);
    }


  }

  public void endElement(String uri,            // Namespace URI
                         String localName,      // Local name
                         String qName          // Qualified name
                         ) throws SAXException {
      // Only the closing title tag adds the title, so any chapters read before it are already
      // attached when it joins the list.
      if (qName.equals("title")) {
          titles.add(currtitle);
      }

  }

//=========================================================
// Utility Methods ...
//=========================================================

// Output a line to stdout, prefixed by an identifying string.

  private static final void print(String context, String text) {
    System.out.println(context + ": \"" + text + "\".");
  }

}
