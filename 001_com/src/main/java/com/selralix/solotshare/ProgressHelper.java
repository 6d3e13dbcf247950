package com.selralix.solotshare;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog of a third-party account binding (the stand-in OAuth tasks show none: they fail at once).
 */
public class ProgressHelper {
	private static ProgressHelper instance;
	private ProgressDialog dialog;

	public static synchronized ProgressHelper getInstance() {
		if (instance == null) {
			instance = new ProgressHelper();
		}
		return instance;
	}

	/** Closes the dialog if one is showing. */
	public void cancel(Context context) {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
