package org.melrevik.erhcd.lucene.parser;

/** A query that does not parse. */
public class ParseException extends org.apache.lucene.queryParser.ParseException {

	public ParseException(String message) {
		super(message);
	}
}
