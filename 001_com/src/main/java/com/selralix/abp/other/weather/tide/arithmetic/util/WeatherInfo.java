/*
 * Holds one record of weather and wave values as single Strings, alongside a long update value,
 * four lists of String arrays, a list of AqSave objects, a list of Double and two geohash strings.
 * Every accessor reads or writes one field directly with no parsing or copying, so lists passed to
 * a setter stay shared with the caller. The toString override covers only the first group of
 * String fields, from tid through hcloudcover.
 */
package com.selralix.abp.other.weather.tide.arithmetic.util;

import com.selralix.abp.other.weather.bean.AqSave;

import java.util.List;

public class WeatherInfo {

	/**
	 * Every String and List field is null and update is 0 until set, since the class declares no
	 * constructor or initializer.
	 */
	private String tid;
	private String cityid;
	private String tday;
	private String ttime;
	private String winddirection;
	private String windspeed;
	private String windgusts;
	private String precipitation;
	private String airpressure;
	private String airtemperature;
	private String tname;
	private String humidity;
	private String tcloudcover;
	private String lcloudcover;
	private String mcloudcover;
	private String hcloudcover;
	/**
	 * Being a primitive long, update cannot be null; an unset record reads 0, which cannot be told
	 * apart from a value that was set to 0.
	 */
	private long update;
	/**
	 * Each list element is a String array whose length this class does not fix, so a reader must
	 * check the array length before indexing into it.
	 */
	private List<String []> aqi;
	private List<String []> pm25;
	private List<String []> uv;
	private List<String []> vis;

	/**
	 * This block repeats the wave and swell names of WaveInfo and the per-quantity arrays of
	 * WeatherData, but holds one String per field for a single record.
	 */
	private String wave;
	private String snow;
	private String sst;
	private String dirpw;
	private String perpw;
	private String wvhgt;
	private String wvdir;
	private String wvper;
	private String swdir1;
	private String swell1;
	private String swper1;
	private String swdir2;
	private String swell2;
	private String swper2;

	/**
	 * aqiData holds AqSave objects while aqi holds String arrays; the two lists are set
	 * independently and nothing here keeps them in step.
	 */
	private List<AqSave> aqiData;
    /**
     * Boxed Double entries may be null, and unboxing one into a double throws
     * NullPointerException.
     */
    private List<Double> s_wen;//平均海温

    /**
     * Weather and wave values keep separate geohash strings, so the two halves of one record can
     * carry different location strings.
     */
    private String weatherGeohash;
    private String waveGeohash;

    public String getWeatherGeohash() {
        return weatherGeohash;
    }

    public void setWeatherGeohash(String weatherGeohash) {
        this.weatherGeohash = weatherGeohash;
    }

    public String getWaveGeohash() {
        return waveGeohash;
    }

    public void setWaveGeohash(String waveGeohash) {
        this.waveGeohash = waveGeohash;
    }

    public List<String[]> getVis() {
		return vis;
	}
	public void setVis(List<String[]> vis) {
		this.vis = vis;
	}
	public List<String[]> getUv() {
		return uv;
	}
	public void setUv(List<String[]> uv) {
		this.uv = uv;
	}
	public List<String[]> getPm25() {
		return pm25;
	}
	public void setPm25(List<String[]> pm25) {
		this.pm25 = pm25;
	}
	/**
	 * Returns the stored list itself; adding or removing through the result changes this object's
	 * list as well.
	 */
	public List<String[]> getAqi() {
		return aqi;
	}
	public void setAqi(List<String[]> aqi) {
		this.aqi = aqi;
	}
	public long getUpdate() {
		return update;
	}
	public void setUpdate(long update) {
		this.update = update;
	}
	public String getWvhgt() {
		return wvhgt;
	}
	public void setWvhgt(String wvhgt) {
		this.wvhgt = wvhgt;
	}
	public String getWvdir() {
		return wvdir;
	}
	public void setWvdir(String wvdir) {
		this.wvdir = wvdir;
	}
	public String getWvper() {
		return wvper;
	}
	public void setWvper(String wvper) {
		this.wvper = wvper;
	}
	public String getSwdir1() {
		return swdir1;
	}
	public void setSwdir1(String swdir1) {
		this.swdir1 = swdir1;
	}
	public String getSwell1() {
		return swell1;
	}
	public void setSwell1(String swell1) {
		this.swell1 = swell1;
	}
	public String getSwper1() {
		return swper1;
	}
	public void setSwper1(String swper1) {
		this.swper1 = swper1;
	}
	public String getSwdir2() {
		return swdir2;
	}
	public void setSwdir2(String swdir2) {
		this.swdir2 = swdir2;
	}
	public String getSwell2() {
		return swell2;
	}
	public void setSwell2(String swell2) {
		this.swell2 = swell2;
	}
	public String getSwper2() {
		return swper2;
	}
	public void setSwper2(String swper2) {
		this.swper2 = swper2;
	}
	public String getSst() {
		return sst;
	}
	public void setSst(String sst) {
		this.sst = sst;
	}
	public String getDirpw() {
		return dirpw;
	}
	public void setDirpw(String dirpw) {
		this.dirpw = dirpw;
	}
	public String getPerpw() {
		return perpw;
	}
	public void setPerpw(String perpw) {
		this.perpw = perpw;
	}
	public String getWave() {
		return wave;
	}
	public void setWave(String wave) {
		this.wave = wave;
	}
	public String getSnow() {
		return snow;
	}
	public void setSnow(String snow) {
		this.snow = snow;
	}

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


	public List<AqSave> getAqiData() {
		return aqiData;
	}
	public void setAqiData(List<AqSave> aqiData) {
		this.aqiData = aqiData;
	}
	public List<Double> getS_wen() {
		return s_wen;
	}
	public void setS_wen(List<Double> s_wen) {
		this.s_wen = s_wen;
	}

	/**
	 * The output stops at hcloudcover, so the wave, swell, list, update and geohash fields never
	 * appear in it; a null field prints as the text null through string concatenation.
	 */
	@Override
	public String toString() {
		return "WeatherInfo [tid=" + tid + ", cityid=" + cityid + ", tday=" + tday + ", ttime=" + ttime
				+ ", winddirection=" + winddirection + ", windspeed=" + windspeed + ", windgusts=" + windgusts
				+ ", precipitation=" + precipitation + ", airpressure=" + airpressure
				+ ", airtemperature=" + airtemperature + ", tname=" + tname + ", humidity=" + humidity
				+ ", tcloudcover=" + tcloudcover + ", lcloudcover=" + lcloudcover + ", mcloudcover=" + mcloudcover
				+ ", hcloudcover=" + hcloudcover + "]";
	}


}
