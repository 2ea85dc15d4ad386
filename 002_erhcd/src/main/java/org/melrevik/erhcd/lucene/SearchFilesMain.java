/*
 * Console loop that reads queries, searches the "data" index under the working directory and
 * prints each hit's URL, title and a highlighted fragment of the file on disk. Queries go through
 * Lucene's static QueryParser with its default operator, not the project's AND parser that
 * SearchFiles uses. Hits are paged ten at a time with a "more" prompt, and the loop only ends when
 * input runs out.
 */
package org.melrevik.erhcd.lucene;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.FilterIndexReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Searcher;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.NoScorer;

/** Simple command-line based search demo. */
class SearchFilesMain {

  /** Simple command-line based search demo. */
  public static void main(String[] args) {
   
    try {
      String index = System.getProperty("user.dir")+System.getProperty("file.separator")+"data";
      IndexReader reader = IndexReader.open(index);
      Searcher searcher = new IndexSearcher(reader);
      Analyzer analyzer = new StandardAnalyzer(ERHCDDocument.SMART_STOP_WORDS);

      BufferedReader in = new BufferedReader
        (new InputStreamReader(System.in));
      while (true) {
        System.out.print("Query: ");
        String line = in.readLine();

        // readLine returns null at end of input, which ends the loop and leads to closing the
        // searcher.
        if (line == null)
          break;
        
        // With the default OR operator, "a b" matches documents containing either word.
        org.apache.lucene.search.Query query = org.apache.lucene.queryParser.QueryParser.parse(line, ERHCDDocument.contents, analyzer);
        // Rewriting turns prefix and wildcard terms into the actual index terms, which the
        // highlighter's scorer can then find in the text.
        query = query.rewrite(reader);
        System.out.println("Searching for: " + query.toString());

        Hits hits = searcher.search(query);
        // One scorer built from the rewritten query is used to highlight every hit of this query.
        NoScorer scorer = new NoScorer(query);
        Highlighter highlighter = new Highlighter(scorer);
        
        System.out.println(hits.length() + " total matching documents");
        
        final int HITS_PER_PAGE = 10;

    	
        IndexReader FReader = new FilterIndexReader(reader);
        
        // start runs 0, 10, 20, …; with 23 hits the pages are 0–9, 10–19 and 20–22.
        for (int start = 0; start < hits.length(); start += HITS_PER_PAGE) {
          int end = Math.min(hits.length(), start + HITS_PER_PAGE);
          for (int i = start; i < end; i++) {
            Document doc = hits.doc(i);
            String url = doc.get(ERHCDDocument.URL); 
            if (url != null) {
              System.out.print(i + ". " + url);

              String title = doc.get(ERHCDDocument.titlename);
              System.out.println("   - "+title);
            } else 
                System.out.println(i + ". " + "No path nor URL for this document");

            String context = "";
            // The stored URL is appended to the working directory, so it is treated as a relative
            // path; a missing file leaves the context empty.
            File f = new File(System.getProperty("user.dir")+System.getProperty("file.separator")+doc.get(ERHCDDocument.URL));
            System.out.println(f.toString());
            if (f.exists()) {

            	FileInputStream is = new FileInputStream(f);
            	BufferedReader Bfreader = new BufferedReader(new InputStreamReader(is));
            	// getText closes the reader, which also closes the FileInputStream.
            	context = getText(Bfreader);
            }
            
            int fragmentsize = 80;
            if (fragmentsize > context.length()) fragmentsize = context.length();
            // The file text is re-analyzed with the same analyzer, so the token positions line up
            // with the query terms.
            TokenStream tokenStream = analyzer.tokenStream(ERHCDDocument.contents, new StringReader(context));
            // At most one best fragment is returned, so the separator string only joins fragments
            // and never appears here.
            String highlightedText =  highlighter.getBestFragments(tokenStream, context, 1, "\nAAAAAAAAAAAAAAAAAAAAA\n");
            System.out.println("--->" + highlightedText + "<---\n");
            
           }

          // The prompt appears only when hits remain past this page. End of input, an empty line
          // or a leading 'n' returns to the query prompt; any other answer shows the next page.
          if (hits.length() > end) {
            System.out.print("more (y/n) ? ");
            line = in.readLine();
            if (line == null || line.length() == 0 || line.charAt(0) == 'n')
              break;
          }
        }
      }
      searcher.close();

    } catch (Exception e) {
      // Any exception ends the whole session after printing its class, message and stack trace.
      System.out.println(" caught a " + e.getClass() +
       "\n with message: " + e.getMessage());
      e.printStackTrace();
    }
  }
  
  /**
   * Reads the whole file, appending "\n" to every line, and closes the reader; on an IOException
   * it prints the trace and returns the text read up to that point.
   */
  private static String getText(BufferedReader reader)
  {
  	String value = "";
  	try {
  		String line = reader.readLine();
  		while(!(line == null))
  		{
  			value+=line + "\n";
  			line= reader.readLine();
  		}
  		reader.close();
  	} catch(IOException e) {
  		
  		e.printStackTrace();
  	}
  	return value;
  }
  
  
}
