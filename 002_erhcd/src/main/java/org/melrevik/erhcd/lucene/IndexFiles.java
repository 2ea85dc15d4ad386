/*
 * Builds or extends a Lucene index in a directory named "data". main rebuilds it from scratch
 * after a console confirmation, addToIndex appends the titles read from an XML file, and
 * removeFromIndex deletes documents by URL. Both writing paths pass an open writer to indexDocs,
 * then optimize and close it themselves. Progress lives in static fields that indexDocs updates
 * and that the instance methods getCurrentTitle and getAmountFinished read, so every instance and
 * every run shares them.
 */
package org.melrevik.erhcd.lucene;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.melrevik.erhcd.Title;
import org.melrevik.erhcd.Titles;

/** Builds the search index from the files of all titles. */
public class IndexFiles {


  /**
   * Files added so far; indexDocs increments it and addToIndex resets it to zero before a batch.
   */
  static int currTotalFiles = 0;
  /**
   * Files expected in the current run, taken from getTotalFileNo; the divisor of
   * getAmountFinished.
   */
  static int TotalFiles = 0;
  /**
   * Title being indexed; while it is still null, getCurrentTitle reports "removing titles".
   */
  static Title currtitle;
  


  public static void main(String[] args) {

    try {

    	BufferedReader in = new BufferedReader
        (new InputStreamReader(System.in));

    	System.out.println(".______________________________________________________________.");
    	System.out.println("|         Search the work of Eugen Rosenstock Huessy           |");
    	System.out.println("|                                                              |");
    	System.out.println("|This will create a new index for the search engine of \"Search |");
    	System.out.println("|the Works\". Creating the index can take up to one hour        |");
    	System.out.println("|and you cannot stop the indexing once it has started.         |");
    	System.out.println("|______________________________________________________________|");    System.out.println("Start indexing now (y/n)?");
    	
    	String line = in.readLine();
    	// Only an answer starting with lowercase 'y' (such as "yes") proceeds; "Y", an empty line
    	// or anything else aborts.
    	if (!(line.length() > 0 && line.charAt(0) == 'y')) {
    		System.out.println("Indexing aborted.");
    		return;
    	}
    	System.out.println("Indexing . . .");
    	 
    	Date start = new Date();
    	Titles titlesinfo = new Titles();
    	TotalFiles = titlesinfo.getTotalFileNo();

    	// true creates a fresh index in "data" under the working directory. The stop-word analyzer
    	// is the same one SearchFiles parses queries with, so indexed and queried terms line up.
    	IndexWriter writer = new IndexWriter("data", new StandardAnalyzer(ERHCDDocument.SMART_STOP_WORDS), true);
    	try {
    	writer.maxMergeDocs = 5000;
    	indexDocs(writer, titlesinfo);
    	// If indexDocs throws, optimize is skipped but the finally block still closes the writer.
    	writer.optimize();
    	} finally {
    	writer.close();
    	}
    	Date end = new Date();
    	// Integer division drops the remainder: 3,725,000 ms gives 3725 seconds, printed as 62
    	// minutes.
    	int seconds = (int)(end.getTime() - start.getTime()) / 1000;
    	System.out.println("Indexing took " + seconds / 60 + " minutes.");
    	
    } catch (Exception e) {
      // Any failure, including in the prompt or in opening the writer, is only printed, and main
      // returns normally.
      System.out.println(" caught a " + e.getClass() +
       "\n with message: " + e.getMessage());
    }
  }
  
  public static boolean removeFromIndex(ArrayList fileNames, File userDir) throws IOException {
	  
	  IndexReader reader =  IndexReader.open(new File(userDir,"data"));
      try {
      for (int i=0; i<fileNames.size(); i++) {
    	  Term t = new Term(ERHCDDocument.URL, fileNames.get(i).toString());
    	  // delete marks every document whose URL field equals the term exactly and returns how
    	  // many were marked, printed as 0 when none match.
    	  int result = reader.delete(t);
    	  System.out.println("Removing " + t + " " + result); 
    	 
      }
      } finally {
      // Closing the reader in finally writes the deletions made so far, even if a later delete
      // throws.
      reader.close();
      }

      
	  // The result is true whenever no IOException escapes.
	  return true;
  }
  
  public static boolean addToIndex(File xmlFile, File userDir) throws IOException {
	 
      Titles tinfo = new Titles(xmlFile);
      TotalFiles = tinfo.getTotalFileNo();
      // Resetting the counter makes getAmountFinished run from 0 to 1 for this batch alone.
      currTotalFiles = 0;
      System.out.println("Total files to index: " + TotalFiles);
      IndexWriter writer = new IndexWriter(new File(userDir,"data"), new StandardAnalyzer(ERHCDDocument.SMART_STOP_WORDS), false);
  	  try {
  	  writer.maxMergeDocs = 5000;
  	  indexDocs(writer, tinfo);
  	  writer.optimize();
  	  } finally {
  	  writer.close();
  	  }
  	  
	  return true;
  }
  
  
  public String getCurrentTitle() {
	if(currtitle != null) {
		// A ratio of exactly 1 means every file is added, so only optimize and close remain.
		if(getAmountFinished()!=1)
			return currtitle.getDisplayTitle();
		else
			return "cleaning up . . .";
	}
	else 
		return "removing titles";
  }
  
  public float getAmountFinished() {
	  // Float division, e.g. 150 of 600 files gives 0.25; with TotalFiles at 0 the result is NaN
	  // or infinite.
	  return ((float) currTotalFiles) / ((float) TotalFiles);
  }
  

  /**Adds every file of every title to the index.
   * This method will not create a writer or open a writer */
  public static void indexDocs(IndexWriter writer, Titles tinfo) throws IOException {
	
	Vector titles = Titles.getTitles();
	for (int i=0;i<titles.size();i++) {
		// currtitle is set before that title's files are added, so progress readers see the title
		// in progress.
		currtitle = (Title) titles.get(i);
		System.out.print(currtitle.getDisplayTitle() + " -- ");
		// File numbers are 1-based; a title with no files adds nothing but is still reported.
		for (int j=1;j<=currtitle.getFileNo();j++) {
			writer.addDocument(ERHCDDocument.Document(currtitle, j));
			currTotalFiles++;
		}
		System.out.println(currtitle.getFileNo() + " file(s) added");
	}
	System.out.println( currTotalFiles + " files have been added to the index.");
  }


}
