package com.selralix.solotshare;

import android.app.Activity;

/**
 * Stands in for the Facebook SDK's login dialog listener. Plain stand-in: the login never completes
 * (ShareUtils.Facebook answers a cancel), so the account stays unbound.
 */
public class LoginDialogListener {
	private final Activity activity;
	private final Share share;

	public LoginDialogListener(ShareUtils.Facebook facebook, Activity activity) {
		this(facebook, activity, null);
	}

	public LoginDialogListener(ShareUtils.Facebook facebook, Activity activity, Share share) {
		this.activity = activity;
		this.share = share;
	}

	public void onCancel() {
	}
}
