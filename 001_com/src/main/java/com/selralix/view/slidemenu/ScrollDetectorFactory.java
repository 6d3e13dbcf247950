/*
 * Supplies a ScrollDetectors.ScrollDetector built for the given left view.
 */
package com.selralix.view.slidemenu;

import android.view.View;

public interface ScrollDetectorFactory {
	public ScrollDetectors.ScrollDetector newScrollDetector(View leftView);
}
