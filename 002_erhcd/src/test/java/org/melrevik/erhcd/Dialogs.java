package org.melrevik.erhcd;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

/** Finds what a modal dialog of the program shows, for the tests that answer it. */
public class Dialogs {

	/** Waits for a window that shows a component of the given type, and answers that component. */
	public static <T> T showing(Class<T> type) throws Exception {
		// Checks up to 100 times, 100 ms apart (about ten seconds), and answers null if no showing
		// window has such a component by then.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && find(w, type) != null)
					return find(w, type);
		}
		return null;
	}

	/**
	 * Searches depth first and answers the first match in component order.
	 */
	static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				if (find(child, type) != null)
					return find(child, type);
		return null;
	}
}
