/*
 * Converts a density-independent pixel value into whole pixels using the given resources' display
 * metrics.
 */
package com.selralix.view.JaViewPager;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util
{
	 public static int dpToPx(Resources res, int dp) {
	        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
	                res.getDisplayMetrics());
	    }
     
}
