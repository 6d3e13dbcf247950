/*
 * Starts a WeatherTask for the given WeatherViewData. syncRecSrever only launches the task; the
 * loading dialog appears only if the caller also calls showLoadingDialog.
 */
package com.selralix.service;

import android.content.Context;

import com.selralix.model.WeatherViewData;

public class WeatherSync {
	private Context context;
	private WeatherTask weatherTask;
	private LoadingDialog loadingDialog;
	private WeatherViewData data;

	public WeatherSync(Context context, WeatherViewData data) {
		this.context = context;
		this.data = data;
	}

	public void syncRecSrever() {
		weatherTask = new WeatherTask(context,data);
		weatherTask.execute();
	}

	public void showLoadingDialog() {
		loadingDialog = new LoadingDialog(context, null);
		loadingDialog.show();
	}

	public void finishRegister() {

	}

}
