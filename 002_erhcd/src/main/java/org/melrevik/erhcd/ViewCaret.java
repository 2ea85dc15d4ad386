/*
 * A caret whose selection is drawn by the painter last passed to setHighlightPainter; until one is
 * set, getSelectionPainter returns null.
 */
package org.melrevik.erhcd;

import javax.swing.text.DefaultCaret;
import javax.swing.text.Highlighter;

public class ViewCaret extends DefaultCaret {

      Highlighter.HighlightPainter highpainter;

      protected Highlighter.HighlightPainter getSelectionPainter(){
        return highpainter;
      }

    public void setHighlightPainter(Highlighter.HighlightPainter newHighlightPainter){
        this.highpainter=newHighlightPainter;
    }
}
