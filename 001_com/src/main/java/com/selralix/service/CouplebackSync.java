/*
 * Sends feedback parameters through a CouplebackTask while showing a spinner, then reports the
 * outcome. The task calls finishRegister through the static CouplebackActivity.couplebackSync, so
 * that field must reference this instance before syncRecSrever runs.
 */
package com.selralix.service;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.selralix.CouplebackActivity;
import com.selralix.R;
import com.selralix.util.ProgressDialog;

import java.util.List;

import org.apache.http.NameValuePair;

public class CouplebackSync {
	private Context context;
	private ProgressDialog loading;
	CouplebackTask couplebackTask;
	List<NameValuePair> params;
	public CouplebackSync(Context context, List<NameValuePair> params) {
		this.context = context;
		this.params = params;
	}

	public void syncRecSrever() {
		couplebackTask = new CouplebackTask(context, params);
		couplebackTask.execute();
		showLoadingDialog();
		
	}

	public void showLoadingDialog() {
		loading = new ProgressDialog(context, "");
		loading.show();
	}

	/**
	 * Code 0 means success: it clears the two static input fields and finishes the activity. Any
	 * other code, including the task's fallback 10, shows the failure toast and leaves the screen
	 * open.
	 */
	public void finishRegister(int ret) {	
		loading.hide();
		if(ret==0){	
			Toast.makeText(context, R.string.coupleback_succeed, Toast.LENGTH_SHORT).show();
			CouplebackActivity.content.setText("");
			CouplebackActivity.eMail.setText("");
			((Activity) context).finish();
		}else{
			Toast.makeText(context, R.string.coupleback_lose, Toast.LENGTH_SHORT).show();
		}
	}
	
}
