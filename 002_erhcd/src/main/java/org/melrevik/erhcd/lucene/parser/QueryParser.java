/*
 * Lets callers catch this package's ParseException: parse rethrows the library's exception,
 * keeping only its message and dropping the cause and stack trace.
 */
package org.melrevik.erhcd.lucene.parser;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.search.Query;

/** Lucene's query parser, whose errors arrive as this package's ParseException. */
public class QueryParser extends org.apache.lucene.queryParser.QueryParser {

	public QueryParser(String field, Analyzer analyzer) {
		super(field, analyzer);
	}

	public Query parse(String query) throws ParseException {
		try {
			return super.parse(query);
		} catch (org.apache.lucene.queryParser.ParseException e) {
			throw new ParseException(e.getMessage());
		}
	}
}
