package com.selralix.view;

import android.content.Context;
import android.util.AttributeSet;

import android.webkit.WebView;

/**
 * Web view of the special-topic pages (which may hold videos).
 */
public class VideoEnabledWebView extends WebView {

	public VideoEnabledWebView(Context context) {
		super(context);
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
