package com.selralix.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Loading animation of the start screen.
 */
public class loadView extends ProgressBar {

	public loadView(Context context) {
		super(context);
	}

	public loadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
