/*
 * Holds one weather record plus extra text fields: tid, cityid, tday and tname sit beside the same
 * twelve weather fields that WeatherDataList has. All sixteen fields are Strings that start null,
 * each with a plain getter and setter, and toString prints every one of them. WeatherViewData
 * keeps a list of these records.
 */
package com.selralix.model;

public class WeatherInfo {



	/**
	 * tid, cityid and tday, together with tname below, are the four fields that WeatherDataList
	 * lacks.
	 */
	private String tid;

	private String cityid;

	private String tday;

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTday() {
		return tday;
	}

	public void setTday(String tday) {
		this.tday = tday;
	}

	private String ttime;
	private String winddirection;
	private String windspeed;
	private String windgusts;
	private String precipitation;
	private String airpressure;
	private String airtemperature;
	/**
	 * tname is declared among the weather values, and toString likewise prints it between
	 * airtemperature and humidity.
	 */
	private String tname;
	private String humidity;
	private String tcloudcover;
	private String lcloudcover;
	private String mcloudcover;
	private String hcloudcover;

	/**
	 * Getters return the stored text as is; ttime has no enforced format.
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

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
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

	/**
	 * Prints tid, cityid and tday first, then the weather fields in declaration order, and unset
	 * fields print as null. For example, a record with only cityid "A1" set gives WeatherInfo
	 * [tid=null, cityid=A1, tday=null, ttime=null, ...]. No value is escaped, so a value
	 * containing a comma or bracket blurs the boundaries between fields.
	 */
	@Override
	public String toString() {
		return "WeatherInfo [tid=" + tid + ", cityid=" + cityid + ", tday="
				+ tday + ", ttime=" + ttime + ", winddirection="
				+ winddirection + ", windspeed=" + windspeed + ", windgusts="
				+ windgusts + ", precipitation=" + precipitation
				+ ", airpressure=" + airpressure + ", airtemperature="
				+ airtemperature + ", tname=" + tname + ", humidity="
				+ humidity + ", tcloudcover=" + tcloudcover + ", lcloudcover="
				+ lcloudcover + ", mcloudcover=" + mcloudcover
				+ ", hcloudcover=" + hcloudcover + "]";
	}

}
