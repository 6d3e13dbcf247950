package com.selralix.solotshare;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.selralix.R;

/**
 * Stands in for the Twitter OAuth access-token step. Plain stand-in: no client, so no token is got and the account
 * stays unbound; the user is told it failed.
 */
public class GetOAuthAccessTokenTask extends AsyncTask<String, Void, String[]> {
	private final Activity activity;

	public GetOAuthAccessTokenTask(Activity activity) {
		this(activity, null);
	}

	public GetOAuthAccessTokenTask(Activity activity, Share share) {
		this.activity = activity;
	}

	@Override
	protected String[] doInBackground(String... verifier) {
		return null;
	}

	@Override
	protected void onPostExecute(String[] token) {
		if (token == null) {
			Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
		}
	}
}
