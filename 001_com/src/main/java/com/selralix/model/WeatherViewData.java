/*
 * Holds the state of a weather screen: the port, screen and canvas measures, per-day arrays of
 * numbers, labels and selection flags, menu day labels, the loaded WeatherInfo records, and two
 * int positions. Members are plain getters and setters. Nothing keeps the per-day arrays the same
 * length, so code indexing them together must size them alike.
 */
package com.selralix.model;

import java.util.List;

public class WeatherViewData {
	//港口信息
	private PortInfo portInfo;
	/**
	 * Three ints share one declaration and read 0 until set.
	 */
	private int screenWidth, screenHeight,
			canvasTop;
	private int[] numDay;


	private String[] strDay;
	private boolean[] nowseltDay;

	private List<WeatherInfo> weatherinfos;
	
	/**
	 * loadDate has an explicit 0 initializer and nowpos reads 0 by int default, so both start at
	 * 0.
	 */
	private int nowpos,loadDate = 0;

	private String[] menuDays;

	public String[] getMenuDays() {
		return menuDays;
	}

	public void setMenuDays(String[] menuDays) {
		this.menuDays = menuDays;
	}

	public PortInfo getPortInfo() {
		return portInfo;
	}

	public void setPortInfo(PortInfo portInfo) {
		this.portInfo = portInfo;
	}

	public int getLoadDate() {
		return loadDate;
	}
	
	public void setLoadDate(int loadDate) {
		
		this.loadDate = loadDate;
	}
	public int getNowpos() {
		return nowpos;
	}
	
	public void setNowpos(int nowpos) {
		this.nowpos = nowpos;
	}
	
	public List<WeatherInfo> getWeatherinfos() {
		return weatherinfos;
	}
	public void setWeatherinfos(List<WeatherInfo> weatherinfos) {
		this.weatherinfos = weatherinfos;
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


	public int getCanvasTop() {
		return canvasTop;
	}


	public void setCanvasTop(int canvasTop) {
		this.canvasTop = canvasTop;
	}
	public int[] getNumDay() {
		return numDay;
	}
	public void setNumDay(int[] numDay) {
		this.numDay = numDay;
	}

	public String[] getStrDay() {
		return strDay;
	}
	public void setStrDay(String[] strDay) {
		this.strDay = strDay;
	}
	public boolean[] getNowseltDay() {
		return nowseltDay;
	}
	public void setNowseltDay(boolean[] nowseltDay) {
		this.nowseltDay = nowseltDay;
	}



}
