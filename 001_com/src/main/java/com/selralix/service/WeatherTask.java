/*
 * Waits on a background thread until the shared WeatherViewData reports a non-zero load value,
 * then returns that value to onPostExecute.
 */
package com.selralix.service;

import android.content.Context;
import android.os.AsyncTask;

import com.selralix.model.WeatherViewData;

public class WeatherTask extends AsyncTask<Void, Integer, Integer> {
	private Context context;
	private WeatherViewData data;

	public WeatherTask(Context context,WeatherViewData data) {
		this.context = context;
		this.data=data;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		Boolean flag=true;
		// Polls getLoadDate in a tight loop with no sleep, so the task keeps a thread busy and
		// runs for as long as the value stays 0.
		while (flag) {
			if(data.getLoadDate()!=0){
				flag=false;
				return data.getLoadDate();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Integer result) {
		result.intValue();
	}
}
