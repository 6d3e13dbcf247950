package com.selralix.view;

import android.content.Context;
import android.util.AttributeSet;

import android.webkit.WebView;

/**
 * Web view of the home page.
 */
public class MyWebView extends WebView {

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
