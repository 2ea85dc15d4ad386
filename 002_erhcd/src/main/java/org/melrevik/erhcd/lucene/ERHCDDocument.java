/*
 * Builds one Lucene document for one page of a Title. The title name, item number, page number,
 * link name and relative URL are stored as keyword fields, and the page's text is indexed from the
 * file at that URL under the working directory. The public name constants are the field keys that
 * ERHCDHits reads back with doc.get.
 */
package org.melrevik.erhcd.lucene;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.melrevik.erhcd.Title;

public class ERHCDDocument {

    public static Document Document(Title title, int Pagenumber) throws IOException {
        Document doc = new Document();
        //Title of ERHCDDocument Object
        doc.add(Field.Keyword(ERHCDDocument.titlename,title.getDisplayTitle()));
        //Item Number
        doc.add(Field.Keyword(ERHCDDocument.itemno,title.getItemNo()));
        //Page Number
        doc.add(Field.Keyword(ERHCDDocument.pageno,title.getPagenumString(Pagenumber)));
        //Link Name
        doc.add(Field.Keyword(ERHCDDocument.linkname,title.getLinkName(Pagenumber)));
        //URL
        doc.add(Field.Keyword(ERHCDDocument.URL,title.getRelURL(Pagenumber)));
        //Contents
        //Get File Object for current page
        File f = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + title.getRelURL(Pagenumber));
        //Read File and get Contents
        FileInputStream is = new FileInputStream(f);
        // The page file is decoded with the title's own encoding rather than a fixed charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, title.getEncoding()));
        //Index contents
        doc.add(Field.Text(ERHCDDocument.contents,reader));
        return doc;}

    
    /**
     * This list is empty, so StandardAnalyzers built from it filter out no stop words.
     */
    final static String[] SMART_STOP_WORDS = {};
    
    public static String titlename="title";
    public static String itemno="itemno";
    public static String URL="URL";
    public static String pageno="pageno";
    public static String contents="contents";
    public static String published="published";
    public static String linkname="linkname";
}
