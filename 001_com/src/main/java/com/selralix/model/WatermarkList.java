/*
 * One eagerly created instance, reached through getInstance, holds a Watermark list that every
 * caller of getInstance shares.
 */
package com.selralix.model;

import java.util.ArrayList;
import java.util.List;

public class WatermarkList {
	private static WatermarkList watermarkList = new WatermarkList();

	public static WatermarkList getInstance() {
		return watermarkList;
	}

	private List<Watermark> wmList = new ArrayList<Watermark>();

	public List<Watermark> getWmList() {
		return wmList;
	}

	public void setWmList(List<Watermark> wmList) {
		this.wmList = wmList;
	}

}
