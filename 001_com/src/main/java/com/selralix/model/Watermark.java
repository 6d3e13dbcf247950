/*
 * Groups image and text watermark entries under an int key; both lists start as empty ArrayLists,
 * so callers can add to them at once.
 */
package com.selralix.model;

import java.util.ArrayList;
import java.util.List;

public class Watermark {

	private int key;

	private List<WatermarkImage> wmImgList = new ArrayList<WatermarkImage>();

	private List<WatermarkWord> wmTextList = new ArrayList<WatermarkWord>();

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public List<WatermarkImage> getWmImgList() {
		return wmImgList;
	}

	/**
	 * Swaps the list reference itself, so passing null undoes that empty default.
	 */
	public void setWmImgList(List<WatermarkImage> wmImgList) {
		this.wmImgList = wmImgList;
	}

	public List<WatermarkWord> getWmTextList() {
		return wmTextList;
	}

	public void setWmTextList(List<WatermarkWord> wmTextList) {
		this.wmTextList = wmTextList;
	}

}
