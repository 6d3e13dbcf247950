package com.selralix.util.system;

import com.selralix.util.tool.ToastUtli;

/**
 * Toast helper of the newer screens: one reused toast, so a new message replaces the one shown.
 */
public class ToastHelper extends ToastUtli {

	private static ToastHelper instance;

	public static ToastHelper getInstance() {
		if (instance == null) {
			ToastUtli.getInstance();
			instance = new ToastHelper();
		}
		return instance;
	}

	/** Drops the kept toast, e.g. after the language changed, so the next one is built anew. */
	public static void reset() {
		if (instance != null) {
			instance.cancelToast();
		}
		instance = null;
	}
}
