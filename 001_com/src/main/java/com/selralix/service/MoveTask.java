/*
 * Runs CopyAssetsSD.CopyAssets("apk", url) on a background thread and passes its integer result,
 * on the main thread, to the MoveApkSync held in BaseSlideMenuActivity.moveApkSync.
 */
package com.selralix.service;

import android.content.Context;
import android.os.AsyncTask;

import com.selralix.util.CopyAssetsSD;
import com.selralix.view.slidemenu.BaseSlideMenuActivity;

public class MoveTask extends AsyncTask<Void, Integer, Integer> {

	private Context context;

	private String url;

	public MoveTask(Context context, String url) {

		this.context = context;
		this.url = url;

	}

	@Override
	protected Integer doInBackground(Void... params) {

		return new CopyAssetsSD(context).CopyAssets("apk", url);
		
		
	}

	@Override
	protected void onPostExecute(Integer result) {

			// If that static field is null when the task ends, this throws NullPointerException.
			BaseSlideMenuActivity.moveApkSync.finishRegister(result);

	}
}
