package com.selralix.util.tool;

import com.selralix.model.UserInfo;
import com.selralix.service.MyApplicaton;
import com.selralix.util.FileUtil;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.UtilityData;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-memory cache of com.selralix.util.UtilityData (profile, members, group addresses, chat
 * and topic drafts) under the name the older screens import. Both names share the same maps.
 */
public class CachData extends UtilityData {

	private static CachData cachInstance;

	/** Tide chart benchmark (datum offset) the user set, per port id. */
	private static final Map<String, Float> tideBenchmark = new HashMap<String, Float>();

	public static CachData getInstance() {
		// The base getInstance keeps the context fresh and creates the shared maps once.
		UtilityData.getInstance();
		if (cachInstance == null) {
			cachInstance = new CachData();
		}
		return cachInstance;
	}

	/**
	 * Asks the server for the profile. With force false the request is made only when no profile
	 * is held yet.
	 */
	public void requestInformation(boolean force) {
		if (force || getMyInformation() == null) {
			requestInformation();
		}
	}

	/** After a login or registration: fetches the new user's profile from the server. */
	public void requestService() {
		requestInformation(true);
	}

	/** Keeps the profile; with save it is also written to the user's file read when offline. */
	public void setMyInformation(String jsonStr, boolean save) {
		if (save) {
			UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(MyApplicaton.getInstance().getContext());
			if (userInfo != null && !StringUtil.isStringNull(userInfo.getUid())) {
				new FileUtil().addFile(jsonStr, "USERSET_" + userInfo.getUid());
			}
		}
		setMyInformation(jsonStr);
	}

	public void addTideBenchmark(Object portId, float benchmark) {
		tideBenchmark.put(String.valueOf(portId), benchmark);
	}

	/** 0 when none was set for the port. */
	public float getTideBenchmark(Object portId) {
		Float value = tideBenchmark.get(String.valueOf(portId));
		return value == null ? 0f : value;
	}
}
