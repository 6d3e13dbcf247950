/*
 * Builds small JSON request bodies from one or two parameters and returns their text, or null if
 * building throws.
 */
package com.selralix.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成json
 */
public class JsonMaker {

	public static String makeWeatherParameter(String Id, String date) {
		// 再构造json
		String json = null;
		JSONObject parasObj = new JSONObject();

		try {
			// JSONObject.put drops a key whose value is null, so a null Id gives text such as
			// {"date":"x"} with no id key.
			parasObj.put("id", Id);
			parasObj.put("date", date);
			json = parasObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static String makePortParameter(int version) {
		// 再构造json
		String json = null;
		JSONObject parasObj = new JSONObject();

		try {
			parasObj.put("version", version);
			json = parasObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static String makeADParameter(int site) {
		// 再构造json
		String json = null;
		JSONObject parasObj = new JSONObject();

		try {
			parasObj.put("site", site);
			json = parasObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
