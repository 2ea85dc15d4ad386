package org.melrevik.erhcd.lucene;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.Token;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.highlight.NoScorer;
import org.apache.lucene.search.highlight.Scorer;
import org.apache.lucene.search.highlight.TermPositions;
import org.apache.lucene.store.RAMDirectory;
import org.melrevik.erhcd.lucene.parser.ParseException;
import org.melrevik.erhcd.lucene.parser.QueryParser;

/**
 * All state here is static, so init and getTermPositions for one page must not interleave with
 * those for another page.
 */
public class SearchViewResults {

	static IndexReader ramReader;
	static String newline = System.getProperty("line.separator");
	static BooleanQuery NoPhraseQueries, PhraseQueries;

	/** gets the index ready to search the words
	 * in the page that is given as input
	 */
	public static void init(String page) throws IOException
	{
		// A one-document in-memory index of the page, built with the same analyzer as the main
		// index so query terms match the same tokens.
		RAMDirectory ramDir = new RAMDirectory();
		IndexWriter ramWriter = new IndexWriter(ramDir, new StandardAnalyzer(ERHCDDocument.SMART_STOP_WORDS), true);
		Document doc = new Document();
		doc.add(Field.UnStored(ERHCDDocument.contents, page));
		ramWriter.addDocument(doc);
		ramWriter.close();
		// Replaced on every init; getTermPositions always searches the page passed to the last
		// init.
		ramReader = IndexReader.open(ramDir);
	}

	/**Searches for the words in word and returns the positions of the matches in page.
	 * The "init" method must have been called for the page first.
	 */
	public static TermPositions getTermPositions(String word, String page)
	throws ParseException, IOException
	{
		Analyzer analyzer = new StandardAnalyzer(ERHCDDocument.SMART_STOP_WORDS);
		Searcher searcher = new IndexSearcher(ramReader);
		QueryParser qparser = new QueryParser(ERHCDDocument.contents, analyzer);
		qparser.setOperator(QueryParser.DEFAULT_OPERATOR_AND);

		Query query = qparser.parse(word);

		// rewrite the word for the prefix queries: it will search every possible
		// ending of the words . . . 
		query = query.rewrite(ramReader);
		Hits hits = searcher.search(query);
		// If the page has no hits, no positions are collected.
		if (hits.length() < 1) {
			System.out.println("No hits found");
			return new TermPositions(new NoScorer(query));
		}
		// translate all words that are in a phrase into an arraylist
		NoPhraseQueries = new BooleanQuery();
		PhraseQueries = new BooleanQuery();
		// Refills the two static queries, which were reset just above, from this call's query
		// only.
		extractQuery(query, true, false);
		ArrayList PhraseWords =  new ArrayList();
		extractPhraseWords(word, PhraseWords);
		// get all positions of the phrases
		BooleanClause[] PhraseClauses = PhraseQueries.getClauses();
		Scorer PhraseScorer = new NoScorer(PhraseQueries);
		TermPositions PhrasePos = new TermPositions(PhraseScorer);
		// 20*1024*1024 = 20,971,520 bytes.
		PhrasePos.setMaxDocBytesToAnalyze(20*1024*1024); // analyze up to 20MB
		for(int i=0;i<PhraseClauses.length;i++) {
			// Maps the parsed phrase back to the text as typed, so its positions are found by
			// matching raw characters, wildcards included. Phrases with no such text are skipped.
			String phrase = getPhraseWord((PhraseQuery) PhraseClauses[i].query, PhraseWords, analyzer);
			if (phrase == null) continue;
			System.out.print(phrase+", ");
			PhrasePos.addPositions(getPhrasePositionsMain(page, phrase , new NoScorer(PhraseClauses[i].query)).getArrayList());
		}

		// now get all words that have no phrase attached
		TermPositions termPos = new TermPositions(new NoScorer(NoPhraseQueries));
		termPos.setMaxDocBytesToAnalyze(20*1024*1024); // analyze up to 20MB

		TokenStream tokenStream = analyzer.tokenStream(ERHCDDocument.contents, new StringReader(page));

		// Phrase positions are merged in before the token scan over the page.
		termPos.addPositions(PhrasePos.getArrayList());
		return termPos.searchTermPositions(tokenStream);
	}


	/**
	 * Collects the phrase texts to match literally. A quoted text is kept only if it holds a
	 * space, '?' or '*', so "new *ing" is kept and "word" is not. Unquoted tokens with punctuation
	 * inside are also kept.
	 */
	private static void extractPhraseWords(String query, ArrayList PhraseWords)
	{
		boolean OpenQuote = false;
		String word = new String();

		for(int i=0;i<query.length();i++) {
			if(query.charAt(i)=='"') {
				if(OpenQuote == false) {
					OpenQuote = true;
					word = "";
				}
				else {
					if(word.indexOf(' ') > -1 ||
							word.indexOf('?') > -1 ||
							word.indexOf('*') > -1) {
						// A leading '*' is dropped, so the match starts at the first literal
						// character.
						if(word.charAt(0) == '*') word = word.substring(1);
						PhraseWords.add(word);
						word = "";
					}
					OpenQuote = false;
				}
			}
			else
				word += query.charAt(i);
		}

		// Now get all words with punctuation inside:
		StringTokenizer st = new StringTokenizer(query, " ");
		while(st.hasMoreTokens()) {
			String s = st.nextToken();
			// Punctuation must have a non-space on both sides: "a-b" matches, while "-ab" and
			// "ab-" do not.
			if(s.matches(".*\\S[-+:/.'@]\\S.*"))
				PhraseWords.add(s.replaceAll("\"",""));
		}
	}


	/** The word in PhraseWords that the analyzer turns into the terms of phrase, or null. */
	private static String getPhraseWord(PhraseQuery phrase, ArrayList PhraseWords, Analyzer analyzer)
	throws IOException
	{
		// Matches only when the analyzer yields the same field and texts in the same order.
		List terms = Arrays.asList(phrase.getTerms());
		for(int i=0;i<PhraseWords.size();i++) {
			ArrayList words = new ArrayList();
			TokenStream tokens = analyzer.tokenStream(ERHCDDocument.contents, new StringReader(PhraseWords.get(i).toString()));
			for (Token token = tokens.next(); token != null; token = tokens.next())
				words.add(new Term(ERHCDDocument.contents, token.termText()));
			if (words.equals(terms))
				return PhraseWords.get(i).toString();
		}
		return null;
	}

	private static TermPositions getPhrasePositionsMain(String original, String word, Scorer scorer)
	{
		TermPositions termPos = new TermPositions(scorer);
		return getPhrasePositions(original, word, termPos);
	}

	/**
	 * Adds to termPos every match of word in original.
	 * @return termPos
	 */
	private static TermPositions getPhrasePositions(
			String original, 
			String word,
			TermPositions termPos)
	{
		int i = 0;
		int j = 0;
		// try a match starting at every position
		for (i=0;i<original.length();i++) {
			int found = containsString(original, word, i);
			if (found > -1) {
				termPos.addPos(1F,i,found);
			}
		}
		return termPos; 
	}

	/** This method checks whether the String word matches the String original
	 * at position Startfrom, comparing characters without regard to case.
	 * '?' matches any character, '*' any text up to the next paragraph break.
	 *  Returns the position just after the match
	 *  Returns -1 if no match can be made 
	 */
	private static int containsString(String original, String word, int Startfrom) {
		// special case that allows the use of partial words and a blank search

		// how many times a new paragraph is used
		int newlines = 0;

		// An empty word matches with zero length at Startfrom, which lets a trailing '*' end the
		// match.
		if (word.length()==0 ) return Startfrom;
		for (int i = Startfrom, j= 0 ;i < original.length();i++) {
			// special case: contains a wildcard
			if(i < original.length() && word.charAt(j) == '*') {
				// A '*' tries every later start for the rest of the word and returns the first,
				// shortest match. It stops at the second line separator, so it can span one line
				// break but not a blank line.
				newlines = 0;
				// try every position up to the next paragraph break
				start_wildcard_loop:
					for (int k=i;k<original.length();k++) {
						if (original.startsWith(newline, k)) {
							newlines++;
						}
						if (newlines > 1) {
							break start_wildcard_loop;
						}
						int found = containsString(original, word.substring(j+1,word.length()), k);
						if (found > -1) {
							return found;
						}
					}		
			}
			// special case: compare to paragraph sign
			if (original.startsWith(newline, i)) {
				i = i+newline.length()-1;
				continue;
			}
			// otherwise compare the characters, ignoring case
			if (word.charAt(j)=='?' ||
					(Character.toLowerCase(original.charAt(i)) == Character.toLowerCase(word.charAt(j)))) {

				// match found
				if (j==word.length()-1) {
					// Exclusive end: the index just after the last matched character.
					return i+1;
				}
				j++;
			}
			else {
				return -1;
			}
		}
		return -1;
	}


	/**
	 * extractQuery takes a Query as an input. 
	 * The Query is analyzed to find single terms or phrase queries. 
	 * 
	 * All single terms are put inside NoPhraseQueries
	 * All phrase queries are put inside PhraseQueries
	 * 
	 * @param-s
	 * 
	 * Query-query: the query that has to be analyzed
	 * boolean/boolean: needed to rebuild a query without prohibited words
	 */
	private static void extractQuery(Query query, boolean required, boolean prohibited)
	{
		// query is a BooleanQuery
		if(query instanceof BooleanQuery)
		{
			// loop through all clauses and process them individually
			BooleanClause[] queryClauses = ((BooleanQuery) query).getClauses();
			for (int i =0 ;i<queryClauses.length;i++) {
				// At the top level, prohibited clauses are dropped so NOT terms are never marked;
				// below a prohibited clause, the children are kept.
				if(!prohibited) { 
					if(queryClauses[i].prohibited) {
						continue;
					}
				}
				extractQuery( queryClauses[i].query,
						queryClauses[i].required,
						queryClauses[i].prohibited);
			}
		}
		// query is a PhraseQuery
		else if (query instanceof PhraseQuery) 
		{
			// Query types other than BooleanQuery, PhraseQuery and TermQuery are ignored.
			PhraseQueries.add(query, required, prohibited);

		}
		else if (query instanceof TermQuery) 
		{
			NoPhraseQueries.add(query, required, prohibited);
		}

	}




}
