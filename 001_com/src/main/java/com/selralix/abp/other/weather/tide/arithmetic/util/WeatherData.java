/*
 * Holds a run of values as one array per quantity, most of them String arrays named like the
 * single String fields of WeatherInfo and WaveInfo, plus two float arrays and a List of Double.
 * Setters store the caller's array reference and getters hand it back, so the caller and this
 * object share one array and writes through either are seen by both. Nothing here checks that the
 * arrays have the same length, so an index taken from one array can throw
 * ArrayIndexOutOfBoundsException on another.
 */
package com.selralix.abp.other.weather.tide.arithmetic.util;

import java.util.List;

public class WeatherData {

	/**
	 * All fields start null until their setter runs, so each getter can return null and callers
	 * must check before reading a length or an element.
	 */
	private String [] menu;
	private String [] ttime;
	private String [] winddirection;
	private String [] windspeed;
	private String [] windgusts;
	private String [] precipitation;
	private String [] airpressure;
	private String [] airtemperature;
	private String [] humidity;
	private String [] tcloudcover;
	private String [] lcloudcover;
	private String [] mcloudcover;
	private String [] hcloudcover;
	/**
	 * windpower and waveheight are float arrays, so slots of an array made with new float[n] read
	 * 0.0f until filled, whereas unfilled slots in the String arrays read null; a zero here cannot
	 * be told apart from a missing value.
	 */
	private float [] windpower;

	/**
	 * Like the arrays above, each element is raw text; parsing to a number happens outside this
	 * class, so empty or malformed elements are stored unchanged.
	 */
	private String [] wave;
	private String [] snow;
	private String [] sst;
	private String [] dirpw;
	private String [] perpw;
	private String [] wvhgt;
	private String [] wvdir;
	private String [] wvper;
	private String [] swdir1;
	private String [] swell1;
	private String [] swper1;
	private String [] swdir2;
	private String [] swell2;
	private String [] swper2;
	private float [] waveheight;
    /**
     * The list holds boxed Double values, so an entry may be null, and unboxing a null entry into
     * a double throws NullPointerException.
     */
    private List<Double> s_wen;//平均海温

	public String[] getWvhgt() {
		return wvhgt;
	}
	public void setWvhgt(String[] wvhgt) {
		this.wvhgt = wvhgt;
	}
	public String[] getWvdir() {
		return wvdir;
	}
	public void setWvdir(String[] wvdir) {
		this.wvdir = wvdir;
	}
	public String[] getWvper() {
		return wvper;
	}
	public void setWvper(String[] wvper) {
		this.wvper = wvper;
	}
	public String[] getSwdir1() {
		return swdir1;
	}
	public void setSwdir1(String[] swdir1) {
		this.swdir1 = swdir1;
	}
	public String[] getSwell1() {
		return swell1;
	}
	public void setSwell1(String[] swell1) {
		this.swell1 = swell1;
	}
	public String[] getSwper1() {
		return swper1;
	}
	public void setSwper1(String[] swper1) {
		this.swper1 = swper1;
	}
	public String[] getSwdir2() {
		return swdir2;
	}
	public void setSwdir2(String[] swdir2) {
		this.swdir2 = swdir2;
	}
	public String[] getSwell2() {
		return swell2;
	}
	public void setSwell2(String[] swell2) {
		this.swell2 = swell2;
	}
	public String[] getSwper2() {
		return swper2;
	}
	public void setSwper2(String[] swper2) {
		this.swper2 = swper2;
	}
	public String[] getSst() {
		return sst;
	}
	public void setSst(String[] sst) {
		this.sst = sst;
	}
	public String[] getDirpw() {
		return dirpw;
	}
	public void setDirpw(String[] dirpw) {
		this.dirpw = dirpw;
	}
	public String[] getPerpw() {
		return perpw;
	}
	public void setPerpw(String[] perpw) {
		this.perpw = perpw;
	}
	public String[] getWave() {
		return wave;
	}
	public void setWave(String[] wave) {
		this.wave = wave;
	}
	public String[] getSnow() {
		return snow;
	}
	public void setSnow(String[] snow) {
		this.snow = snow;
	}

	/**
	 * Returns the array itself, not a copy; changing an element through the result changes what
	 * later getWindpower calls return.
	 */
	public float[] getWindpower() {
		return windpower;
	}
	public void setWindpower(float[] windpower) {
		this.windpower = windpower;
	}
	public float[] getWaveheight() {
		return waveheight;
	}
	public void setWaveheight(float[] waveheight) {
		this.waveheight = waveheight;
	}
	public String[] getMenu() {
		return menu;
	}
	public void setMenu(String[] menu) {
		this.menu = menu;
	}
	public String[] getTtime() {
		return ttime;
	}
	public void setTtime(String[] ttime) {
		this.ttime = ttime;
	}
	public String[] getWinddirection() {
		return winddirection;
	}
	public void setWinddirection(String[] winddirection) {
		this.winddirection = winddirection;
	}
	public String[] getWindspeed() {
		return windspeed;
	}
	public void setWindspeed(String[] windspeed) {
		this.windspeed = windspeed;
	}
	public String[] getWindgusts() {
		return windgusts;
	}
	public void setWindgusts(String[] windgusts) {
		this.windgusts = windgusts;
	}
	public String[] getPrecipitation() {
		return precipitation;
	}
	public void setPrecipitation(String[] precipitation) {
		this.precipitation = precipitation;
	}
	public String[] getAirpressure() {
		return airpressure;
	}
	public void setAirpressure(String[] airpressure) {
		this.airpressure = airpressure;
	}
	public String[] getAirtemperature() {
		return airtemperature;
	}
	public void setAirtemperature(String[] airtemperature) {
		this.airtemperature = airtemperature;
	}
	public String[] getHumidity() {
		return humidity;
	}
	public void setHumidity(String[] humidity) {
		this.humidity = humidity;
	}
	public String[] getTcloudcover() {
		return tcloudcover;
	}
	public void setTcloudcover(String[] tcloudcover) {
		this.tcloudcover = tcloudcover;
	}
	public String[] getLcloudcover() {
		return lcloudcover;
	}
	public void setLcloudcover(String[] lcloudcover) {
		this.lcloudcover = lcloudcover;
	}
	public String[] getMcloudcover() {
		return mcloudcover;
	}
	public void setMcloudcover(String[] mcloudcover) {
		this.mcloudcover = mcloudcover;
	}
	public String[] getHcloudcover() {
		return hcloudcover;
	}
	public void setHcloudcover(String[] hcloudcover) {
		this.hcloudcover = hcloudcover;
	}
    public List<Double> getS_wen() {
        return s_wen;
    }
    public void setS_wen(List<Double> s_wen) {
        this.s_wen = s_wen;
    }

}
