/*
 * Runs a user query against the on-disk index, limited to a set of titles, and wraps the result in
 * ERHCDHits. doSearch reuses a static reader until the index version on disk changes. It parses
 * the query with AND as the default operator, expands prefix and wildcard terms against that
 * reader, and requires both the query and a title match. Too many clauses or running out of memory
 * is caught and passed on as an error flag with null hits.
 */
package org.melrevik.erhcd.lucene;

import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;
import org.apache.lucene.search.TermQuery;
import org.melrevik.erhcd.Titles;
import org.melrevik.erhcd.lucene.parser.ParseException;
import org.melrevik.erhcd.lucene.parser.QueryParser;

/** Searches the index for a query within the selected titles. */
public class SearchFiles {
	/** the index, kept open for the hits of every search until the index on disk changes */
	static IndexReader reader;
	/**
	 * Version the cached reader was opened at; a different current version makes doSearch reopen
	 * the index.
	 */
	static long version;

	public static ERHCDHits doSearch(String word, 
		          Vector searchedTitles,
				  Titles titlesInfo,
				  int SortBy) throws ParseException, IOException, OutOfMemoryError
	{
            
		boolean error = false;
		String index = System.getProperty("user.dir")+
					System.getProperty("file.separator")+
					"data";
		long current = IndexReader.getCurrentVersion(index);
		if (reader == null || version != current) {
			version = current;
			reader = IndexReader.open(index);
		}
		Searcher searcher = new IndexSearcher(reader);
		Analyzer analyzer = new StandardAnalyzer(ERHCDDocument.SMART_STOP_WORDS);
		// **************************************************************************************
		// * Build the query
		// **************************************************************************************
		BooleanQuery apiQuery = new BooleanQuery();
		BooleanQuery titlesQuery = new BooleanQuery();
		Enumeration titlesEnum = searchedTitles.elements();

		// add all titles that should be searched to a basic formed query
		while(titlesEnum.hasMoreElements()) {
			// Each title is an optional clause, so a document passes if its titlename equals any
			// selected title; an empty vector leaves this query with no clauses.
			titlesQuery.add(new TermQuery(new 
					Term(ERHCDDocument.titlename, (String) titlesEnum.nextElement())),false, false);
		}

		StringTokenizer st = new StringTokenizer(word);
		// This static limit applies to every BooleanQuery in the JVM. It lets a prefix term that
		// expands to many index terms rewrite without TooManyClauses, up to 50000 clauses.
		BooleanQuery.setMaxClauseCount(50000);
		Query userQuery = null;
		Hits hits = null;
		QueryParser qparser = new QueryParser(ERHCDDocument.contents, analyzer);
		// Terms without an operator are all required: "love war" needs both words.
		qparser.setOperator(QueryParser.DEFAULT_OPERATOR_AND);
		try {
			userQuery = qparser.parse(word);
			
			// rewrite the word for the prefix queries: it will search every possible
			// ending . . .
			userQuery = userQuery.rewrite(reader);
			
			// Both clauses are required: the document must match the user's words and belong to a
			// selected title.
			apiQuery.add(userQuery ,true, false);
			apiQuery.add(titlesQuery,true,false);

			hits = searcher.search(apiQuery);
		} catch(BooleanQuery.TooManyClauses be) {
			System.out.println("BooleanException");
			// On either error, hits stays null and userQuery may too; a ParseException is not
			// caught and reaches the caller.
			error = true;
		} catch(OutOfMemoryError me) {
			System.out.println("Out of Memory error");
			error = true;
		}
		
		return new ERHCDHits(hits, SortBy, userQuery, word, searchedTitles, titlesInfo, error);
		
	}

}
