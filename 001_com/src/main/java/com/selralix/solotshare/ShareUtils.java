package com.selralix.solotshare;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.selralix.R;

/**
 * Stands in for the Sina Weibo, Facebook, QQ/Qzone and WeChat SDKs behind the share and account-binding screens.
 * Plain stand-in: no SDK is present, so every sign-in is cancelled and every share fails (the user is told so);
 * nothing is sent. Whether the QQ or WeChat app is installed is read from the package manager.
 */
public class ShareUtils {
	private static final String TAG = "ShareUtils";
	private static ShareUtils instance;
	private static Facebook facebook;
	private Context context;

	private ShareUtils(Context context) {
		this.context = context;
	}

	public static synchronized ShareUtils getInstance(Context context) {
		if (instance == null) {
			instance = new ShareUtils(context);
		}
		instance.context = context;
		return instance;
	}

	public static void initFb() {
		if (facebook == null) {
			facebook = new Facebook();
		}
	}

	public static Facebook getFacebook() {
		initFb();
		return facebook;
	}

	public boolean isInstallQQ() {
		return isInstalled("com.tencent.mobileqq");
	}

	public boolean isInstallWx() {
		return isInstalled("com.tencent.mm");
	}

	private boolean isInstalled(String pkg) {
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Sina authorization: no SDK, so the account stays unbound. */
	public void sinaReOAuth() {
		fail("sina");
	}

	public void sinaReOAuth(Share share) {
		fail("sina");
	}

	public void shareToFb(Share share) {
		fail("facebook");
	}

	public void shareToSina(Share share) {
		fail("sina");
	}

	public void shareToQQ(Share share) {
		fail("qq");
	}

	public void shareToQzone(Share share) {
		fail("qzone");
	}

	public void shareToQzone(Share share, boolean alsoWeixin) {
		fail("qzone");
	}

	public void shareByWeixin(Share share, String type) {
		fail("weixin");
	}

	public void shareByWeixin(Share share, String type, int scene) {
		fail("weixin");
	}

	private void fail(String service) {
		Log.i(TAG, service + ": no SDK, nothing shared");
		Toast.makeText(context.getApplicationContext(), R.string.fail, Toast.LENGTH_SHORT).show();
	}

	/** The Facebook client: its login dialog is never shown, the listener hears a cancel. */
	public static class Facebook {
		public void authorize(Activity activity, String[] permissions, int activityCode, LoginDialogListener listener) {
			listener.onCancel();
		}
	}
}
