/*
 * Posts the feedback parameters to the feedback endpoint off the UI thread, parses the numeric ret
 * field from the JSON reply, and passes it on the UI thread to the CouplebackSync held in
 * CouplebackActivity.couplebackSync.
 */
package com.selralix.service;

import android.content.Context;
import android.os.AsyncTask;

import com.selralix.CouplebackActivity;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CouplebackTask extends AsyncTask<Void, Integer, Integer> {
	private Context context;
	List<NameValuePair> listParams;
	
	public CouplebackTask(Context context, List<NameValuePair> listParams) {
		this.context = context;
		this.listParams = listParams;
	}

	@Override
	protected Integer doInBackground(Void... params) {	
		String result = CounectService.connectservicePost(listParams, "https://api.feedback.example/idea/saveCusIdea", context);	
		
		return ret(result);
	}
	@Override
	protected void onPostExecute(Integer result) {
		CouplebackActivity.couplebackSync.finishRegister(result);
		
	}
	/**
	 * A reply like {"ret":"0"} or {"ret":0} yields 0. If the reply is not JSON or has no ret
	 * field, the JSONException is caught and 10 is returned, which finishRegister treats as
	 * failure.
	 */
	private int ret(String result) {
		int code=10;
		try {
			JSONObject json = new JSONObject(result);
			code=Integer.parseInt(json.getString("ret"));	
		} catch (JSONException e) {			
			e.printStackTrace();
		}
		return code;
	}

}
