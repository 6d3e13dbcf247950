package com.selralix.view;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers which screens (by class name) have shown their one-time guide picture.
 */
public class GuidePreferences {

	private static final String FILE = "guide_preferences";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static boolean activityIsGuided(Context context, String className) {
		return className != null && prefs(context).getBoolean(className, false);
	}

	public static void setIsGuided(Context context, String className) {
		if (className == null) return;
		prefs(context).edit().putBoolean(className, true).apply();
	}
}
