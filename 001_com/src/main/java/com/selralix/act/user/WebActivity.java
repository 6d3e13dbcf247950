package com.selralix.act.user;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.Message;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Opens the link of a system message ("object": its notice's href) in a web view, titled with the notice's title.
 */
@EActivity(R.layout.user_web)
public class WebActivity extends Activity {

	@ViewById
	TextView title;

	@ViewById
	WebView webView;

	@Extra("object")
	Message message;

	@AfterViews
	void init() {
		title.setText(message.getNotice().getTitle());
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(message.getNotice().getHref());
	}

	@Click(R.id.back_iv)
	void back() {
		finish();
	}
}
