package com.selralix.util.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences file (that of com.selralix.preferences.BasePreferences) as the static
 * settings and editor its subclasses use; load opens them, save commits the editor.
 */
public class BasePreferences extends com.selralix.preferences.BasePreferences {

	protected static SharedPreferences settings;
	protected static SharedPreferences.Editor editor;

	public static void load(Context context) {
		settings = context.getApplicationContext().getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE);
		editor = settings.edit();
	}

	public static void save() {
		if (editor != null) editor.commit();
	}
}
