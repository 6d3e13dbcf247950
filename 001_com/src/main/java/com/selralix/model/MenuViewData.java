/*
 * Holds the figures for a row of top sub-menu entries: a selection value, a child width, the
 * screen dimensions and a MenuItem list, each behind a plain getter and setter.
 */
package com.selralix.model;

import java.util.List;

/**
 * 顶部子栏目数据模型
 */
public class MenuViewData {
	/**
	 * Starts at 0, so an object whose setMenuSelect was never called reports 0.
	 */
	private int menuSelect=0;
	private int childWidths;// 子栏目的长度
	private int screenWidth;// 分辨率的长
	private int screenHeight;// 分辨率的宽
	private List<MenuItem> menuData;

	public int getMenuSelect() {
		return menuSelect;
	}

	public void setMenuSelect(int menuSelect) {
		this.menuSelect = menuSelect;
	}

	public int getChildWidths() {
		return childWidths;
	}

	public void setChildWidths(int childWidths) {
		this.childWidths = childWidths;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public List<MenuItem> getMenuData() {
		return menuData;
	}

	public void setMenuData(List<MenuItem> menuData) {
		this.menuData = menuData;
	}

}
