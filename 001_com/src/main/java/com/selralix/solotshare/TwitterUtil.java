package com.selralix.solotshare;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.selralix.R;

/**
 * Stands in for the Twitter client (twitter4j OAuth and status update). Plain stand-in: no client is present, so
 * no request token is ever got and every share fails (the user is told so).
 */
public class TwitterUtil {
	private static TwitterUtil instance;
	private Context context;

	private TwitterUtil(Context context) {
		this.context = context;
	}

	public static synchronized TwitterUtil getInstance(Context context) {
		if (instance == null) {
			instance = new TwitterUtil(context);
		}
		instance.context = context;
		return instance;
	}

	public void init() {
	}

	public void reset() {
	}

	public void shareToTwitter(Share share) {
		Log.i("TwitterUtil", "no client, nothing shared");
		Toast.makeText(context.getApplicationContext(), R.string.fail, Toast.LENGTH_SHORT).show();
	}
}
