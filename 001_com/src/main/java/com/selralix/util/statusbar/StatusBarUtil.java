package com.selralix.util.statusbar;

import android.content.Context;

import com.selralix.util.StatusBarUtils;

/**
 * Status bar size, as com.selralix.util.StatusBarUtils gives it, under the name the camera screen
 * imports.
 */
public class StatusBarUtil {

	public static int getStatusBarHeight(Context context) {
		return StatusBarUtils.getStatusBarHeight(context);
	}
}
