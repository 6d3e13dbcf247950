package com.selralix.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog with a theme; callers set its content view and look up their own views.
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, int theme) {
		super(context, theme);
	}
}
