package com.selralix.view.slidemenu;

import android.view.View;

/**
 * Tells whether a view inside a slide menu scrolls sideways itself (then a drag goes to it, not
 * to the menu).
 */
public class ScrollDetectors {

	public interface ScrollDetector {
		/** Whether the view can scroll further in the direction (negative: to the left). */
		boolean canScrollHorizontal(View v, int direction);
	}
}
