/*
 * Holds one weather record as twelve String values: a time, wind, precipitation, pressure,
 * temperature, humidity and four cloud-cover readings, each read and written through a plain
 * getter and setter with no parsing or checks.
 */
package com.selralix.abp.other.weather.tide.arithmetic.util;

public class WeatherDataList {
	
	/**
	 * All values, the time included, are kept as text, so callers parse numbers and units
	 * themselves, and every field is null until it is set.
	 */
	private String ttime; //时间 
	private String winddirection; // 风向
	private String windspeed; // 风速
	private String windgusts; // 阵风
	private String precipitation; // 降水量
	private String airpressure; // 气压
	private String airtemperature; // 气温
	private String humidity; // 湿度
	/**
	 * Total cloud cover is stored apart from the three layer values, and nothing here derives it
	 * from them or checks it against them.
	 */
	private String tcloudcover; // 总云量
	private String lcloudcover; // 低云
	private String mcloudcover; // 中云
	private String hcloudcover; // 高云
	
	/**
	 * Getters and setters pass values straight through, so a null or empty string is stored and
	 * returned unchanged.
	 */
	public String getTtime() {
		return ttime;
	}

	public void setTtime(String ttime) {
		this.ttime = ttime;
	}

	public String getWinddirection() {
		return winddirection;
	}

	public void setWinddirection(String winddirection) {
		this.winddirection = winddirection;
	}

	public String getWindspeed() {
		return windspeed;
	}

	public void setWindspeed(String windspeed) {
		this.windspeed = windspeed;
	}

	public String getWindgusts() {
		return windgusts;
	}

	public void setWindgusts(String windgusts) {
		this.windgusts = windgusts;
	}

	public String getPrecipitation() {
		return precipitation;
	}

	public void setPrecipitation(String precipitation) {
		this.precipitation = precipitation;
	}

	public String getAirpressure() {
		return airpressure;
	}

	public void setAirpressure(String airpressure) {
		this.airpressure = airpressure;
	}

	public String getAirtemperature() {
		return airtemperature;
	}

	public void setAirtemperature(String airtemperature) {
		this.airtemperature = airtemperature;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getTcloudcover() {
		return tcloudcover;
	}

	public void setTcloudcover(String tcloudcover) {
		this.tcloudcover = tcloudcover;
	}

	public String getLcloudcover() {
		return lcloudcover;
	}

	public void setLcloudcover(String lcloudcover) {
		this.lcloudcover = lcloudcover;
	}

	public String getMcloudcover() {
		return mcloudcover;
	}

	public void setMcloudcover(String mcloudcover) {
		this.mcloudcover = mcloudcover;
	}

	public String getHcloudcover() {
		return hcloudcover;
	}

	public void setHcloudcover(String hcloudcover) {
		this.hcloudcover = hcloudcover;
	}

}
