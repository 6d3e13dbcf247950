package com.selralix.util.tool;

import android.widget.Toast;

/**
 * The reused toasts of com.selralix.util.ToastUtli under the name the older screens import, with
 * the short forms they call (short duration).
 */
public class ToastUtli extends com.selralix.util.ToastUtli {

	private static ToastUtli instance;

	public static ToastUtli getInstance() {
		if (instance == null) {
			// The base getInstance sets the top offset the top toasts use.
			com.selralix.util.ToastUtli.getInstance();
			instance = new ToastUtli();
		}
		return instance;
	}

	public void showToast(String info) {
		showToast(info, Toast.LENGTH_SHORT);
	}

	public void showToast(int info) {
		showToast(info, Toast.LENGTH_SHORT);
	}

	public void showTopToast(String info) {
		showTopToast(info, Toast.LENGTH_SHORT);
	}

	public void showTopToast(int info) {
		showTopToast(info, Toast.LENGTH_SHORT);
	}
}
