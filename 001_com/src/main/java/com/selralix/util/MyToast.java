package com.selralix.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One-off toasts: at a chosen place on the screen, or an error text from any thread's caller.
 */
public class MyToast {

	/** Shows the text for the duration (Toast.LENGTH_*) at the gravity (e.g. Gravity.CENTER). */
	public static void custom(Context context, String text, int duration, int gravity) {
		Toast toast = Toast.makeText(context, text, duration);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}

	/** Shows an error text briefly; nothing when the app has no context yet. */
	public static void error(String text) {
		if (Global.CONTEXT == null) return;
		Toast.makeText(Global.CONTEXT, text, Toast.LENGTH_SHORT).show();
	}
}
