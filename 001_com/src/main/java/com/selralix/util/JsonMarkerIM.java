/*
 * Builds two JSON login objects, returning null if a put throws.
 */
package com.selralix.util;

import android.util.Log;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMarkerIM {

	public  JSONObject gateAuth(long userid,String authKey) {
		JSONObject json=new JSONObject();
		long date =new Date().getTime();
		String authcode ="";
		// The auth code is the MD5 of (userid AND current milliseconds) followed by authKey. For
		// userid 6 and time 5 the AND is 4, so "4"+authKey is hashed, and datetime carries that
		// same time.
		long andResult=userid&date;
		authcode=MD5.getMD5(andResult+authKey);
		Log.i("JsonMarkerIM","&运算"+andResult);

		try {

			json.put("userId",userid);
			json.put("authcode",authcode );
			json.put("datetime",date);
		} catch (JSONException e) {
			e.printStackTrace();
			json=null;
		}
		return json;
	}

	public JSONObject connectServer(long userid,long shortUserId,String sessionid){
		JSONObject json=new JSONObject();
		try {
			json.put("userId",userid);
			json.put("token",sessionid);
			json.put("shortUserId",shortUserId);
			json.put("clientVersion", 180);

		} catch (JSONException e) {
			e.printStackTrace();
			json=null;
		}
		return json;
	}

}
