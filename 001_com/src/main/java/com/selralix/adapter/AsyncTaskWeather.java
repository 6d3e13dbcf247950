/*
 * Keeps only the layout from its constructor; the view that doInBackground returns is added to
 * that layout in onPostExecute, which runs on the UI thread.
 */
package com.selralix.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.selralix.model.MonthTidesData;
import com.selralix.model.TidesTableData;

public class AsyncTaskWeather extends AsyncTask<String, Integer, View> {
	LinearLayout rl;
	public AsyncTaskWeather(Context context , int position,
			TidesTableData tidesdata,MonthTidesData tidesContent,LinearLayout rl) {
		this.rl = rl;
	}
	@Override
	protected View doInBackground(String... params) {
		return null;
	}
	@Override
	protected void onPostExecute(View result) {
		rl.addView(result);
		super.onPostExecute(result);
	}
}
