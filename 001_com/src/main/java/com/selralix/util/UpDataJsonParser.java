/*
 * Reads a JSON text whose "data" object holds version fields and copies them into a new
 * AppVersions.
 */
package com.selralix.util;

import com.selralix.model.AppVersions;

import org.json.JSONException;
import org.json.JSONObject;

public class UpDataJsonParser {

	private String tag = "UpDataJsonParser";

	public AppVersions jsonParser(final String json) {

		AppVersions app = new AppVersions();
		try {
			JSONObject jobj 	  = new JSONObject(json);
			JSONObject jaa = jobj.getJSONObject("data");
			app.setCreatetime(jaa.getString("createtime"));
			app.setMes(jaa.getString("mes"));
			app.setNum(jaa.getInt("num"));
			app.setTid(jaa.getString("tid"));
			app.setType(jaa.getInt("type"));
			app.setUrl(jaa.getString("url"));
			app.setSize(jaa.getInt("sizekb"));
			app.setMin(jaa.getInt("min"));

		} catch (JSONException e) {
			e.printStackTrace();
			// Invalid JSON, a missing "data" object or any missing or mistyped field makes the
			// whole result null rather than partly filled.
			app = null;
		}
	
		return app;
	}
}
