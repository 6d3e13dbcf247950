package com.selralix.solotshare;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.selralix.R;

/**
 * Stands in for the Twitter OAuth request-token step. Plain stand-in: no client, so no token is got and the
 * authorization page never opens; the user is told it failed.
 */
public class GetOAuthRequestTokenTask extends AsyncTask<Void, Void, String> {
	private final Activity activity;

	public GetOAuthRequestTokenTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(String authUrl) {
		if (authUrl == null) {
			Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
		}
	}
}
