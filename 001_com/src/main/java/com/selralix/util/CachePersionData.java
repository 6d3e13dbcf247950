package com.selralix.util;

import com.selralix.model.DetailData;

/**
 * Holds one process-wide DetailData in a static field; the first getInstance call creates it
 * empty, and DetailData(...) replaces it for every caller.
 */
public class CachePersionData {
	public static DetailData detailData;
	static CachePersionData instance;

	public static CachePersionData getInstance() {
		if (instance == null) {
			detailData = new DetailData();
			instance = new CachePersionData();
		}
		return instance;
	}

	public DetailData getDetailData() {
		return detailData;
	}

	public void DetailData(DetailData data) {
		detailData = data;
	}
}
