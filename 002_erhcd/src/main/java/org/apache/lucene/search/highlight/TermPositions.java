package org.apache.lucene.search.highlight;

import java.awt.Point;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.lucene.analysis.Token;
import org.apache.lucene.analysis.TokenStream;

/**
 * The character ranges of the hits in a text, as Points (x the start, y the end),
 * kept in ascending order of start.
 */
public class TermPositions {

	Scorer scorer;
	int maxDocBytesToAnalyze = 50 * 1024;
	ArrayList positions = new ArrayList();

	public TermPositions(Scorer scorer) {
		this.scorer = scorer;
	}

	public void setMaxDocBytesToAnalyze(int byteCount) {
		maxDocBytesToAnalyze = byteCount;
	}

	public void addPos(float score, int start, int end) {
		if (score <= 0)
			return;
		int i = positions.size();
		while (i > 0 && ((Point) positions.get(i - 1)).x > start)
			i--;
		positions.add(i, new Point(start, end));
	}

	public void addPositions(ArrayList points) {
		for (int i = 0; i < points.size(); i++) {
			Point p = (Point) points.get(i);
			addPos(1, p.x, p.y);
		}
	}

	public ArrayList getArrayList() {
		return positions;
	}

	/** Adds the range of every token that the scorer scores above 0. */
	public TermPositions searchTermPositions(TokenStream tokenStream) throws IOException {
		for (Token token = tokenStream.next(); token != null
				&& token.endOffset() <= maxDocBytesToAnalyze; token = tokenStream.next())
			addPos(scorer.getTokenScore(token), token.startOffset(), token.endOffset());
		return this;
	}
}
