/*
 * Collects the term texts of a query once, then scores each highlighter token by plain membership
 * in that set. startFragment resets the running count that getTokenScore raises and
 * getFragmentScore reads, so calls must go fragment by fragment in that order.
 */
package org.apache.lucene.search.highlight;

import java.util.HashSet;

import org.apache.lucene.analysis.Token;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;

/**
 * A Scorer without weighting: a token scores 1 when its text is one of the
 * query's terms (prohibited clauses left out), else 0; a fragment scores its hits.
 */
public class NoScorer implements Scorer {

	/**
	 * Holds bare term text without the field, so a term from any field's clause matches a token
	 * from any field.
	 */
	HashSet terms = new HashSet();
	float fragmentScore;

	public NoScorer(Query query) {
		addTerms(query);
	}

	private void addTerms(Query query) {
		if (query instanceof BooleanQuery) {
			BooleanClause[] clauses = ((BooleanQuery) query).getClauses();
			for (int i = 0; i < clauses.length; i++)
				if (!clauses[i].prohibited)
					addTerms(clauses[i].query);
		} else if (query instanceof TermQuery) {
			terms.add(((TermQuery) query).getTerm().text());
		} else if (query instanceof PhraseQuery) {
			Term[] phrase = ((PhraseQuery) query).getTerms();
			for (int i = 0; i < phrase.length; i++)
				terms.add(phrase[i].text());
		}
	}

	public void startFragment(TextFragment newFragment) {
		fragmentScore = 0;
	}

	public float getTokenScore(Token token) {
		if (!terms.contains(token.termText()))
			return 0;
		// Repeats count each time: a fragment holding one query term three times scores 3.
		fragmentScore++;
		return 1;
	}

	public float getFragmentScore() {
		return fragmentScore;
	}
}
