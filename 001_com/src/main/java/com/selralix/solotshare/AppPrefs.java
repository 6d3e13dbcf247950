package com.selralix.solotshare;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The bound third-party accounts (Sina, Facebook, Twitter): login flags and tokens, kept in shared preferences.
 */
public class AppPrefs {
	private static final String PREFS = "share_accounts";
	private static AppPrefs instance;
	private final SharedPreferences prefs;

	private AppPrefs(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized AppPrefs get(Context context) {
		if (instance == null) {
			instance = new AppPrefs(context);
		}
		return instance;
	}

	public boolean getSinaLogin() {
		return prefs.getBoolean("sina_login", false);
	}

	public void unbindSina() {
		prefs.edit().putBoolean("sina_login", false).remove("sina_token").remove("sina_expires").commit();
	}

	public boolean getFbLogin() {
		return prefs.getBoolean("fb_login", false);
	}

	public void setFbLogin(boolean login) {
		prefs.edit().putBoolean("fb_login", login).commit();
	}

	public void saveFBAccessToken(String token, long expires) {
		prefs.edit().putString("fb_token", token).putLong("fb_expires", expires).commit();
	}

	public boolean getTwitterLogin() {
		return prefs.getBoolean("twitter_login", false);
	}

	public void setTwitterLogin(boolean login) {
		prefs.edit().putBoolean("twitter_login", login).commit();
	}

	public void setTwitterAccessToken(String token, String secret) {
		prefs.edit().putString("twitter_token", token).putString("twitter_secret", secret).commit();
	}
}
