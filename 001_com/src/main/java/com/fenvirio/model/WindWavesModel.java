/*
 * Holds the values for a single ftime. It uses the same field names as the series in
 * WeatherInfoNew.DataSet, but with one value per field, plus an int type, an int position, a
 * selected flag, a TidePeakPoint and a SunMoonTime. Most members are plain accessors. The
 * exceptions are the two setMaxMinSst helpers, which maintain the minTmp and maxTmp range. Fields
 * declared as Double can stay null to show a value was never given, while double fields default
 * silently to 0.0, so a zero from a primitive getter does not prove the value was supplied.
 */
package com.fenvirio.model;

import com.fenvirio.algorithm.SunMoonTime;

public class WindWavesModel {
	/**
	 * Stored as the raw string; nothing here parses it or checks its format.
	 */
	private String ftime;

	private double tmp;

	private double rh;

	private double pres;

	private double apcp;

	private double tcdc;

	private boolean csnow;

	private double snod;

	private double wdir;

	private double gust;

	private double wind;

	private double vis;

	private double perpw;

	private double htsgw;

	private double dirpw;

	/**
	 * wvDir, swdir1, swdir2 and sst are boxed, so their getters can return null; assigning that
	 * result to a double throws NullPointerException.
	 */
	private Double wvDir;

	private double wvper;

	private double wvhgt;

	private Double swdir1;

	private double swper1;

	private double swell1;

	private Double swdir2;

	private double swper2;

	private double swell2;

	private Double sst;

	/**
	 * Null until setPeakPoint is called; callers must check before reading through it.
	 */
	private TidePeakPoint peakPoint;

	private double lmlt;
	
	/**
	 * type and position both start at 0, and nothing in this class limits their values.
	 */
	private int type;

	private double speed;

	/**
	 * u and v are stored apart from wind and wdir; setting one pair does not update the other.
	 */
	private double u;
	private double v;

	private int position;

	/**
	 * Starts at 99.0 + 273.15 = 372.15, so the first setMaxMinSst call with a value below 372.15
	 * replaces it.
	 */
	private double minTmp = 99.0 + 273.15;

	/**
	 * Starts at -99 + 273.15 = 174.15, so a fresh object has maxTmp below minTmp until
	 * setMaxMinSst or a setter changes them.
	 */
	private double maxTmp = 0 - 99d + 273.15;

	/**
	 * Null until setSunMoonTime is called.
	 */
	private SunMoonTime sunMoonTime;

	private boolean selected;

	/**
	 * Holds one value per level for the same N levels as DataSet; each field is boxed and stays
	 * null until its setter runs.
	 */
	private Double wdir_grd20;
	private Double wind_grd20;
	private Double wdir_grd30;
	private Double wind_grd30;
	private Double wdir_grd40;
	private Double wind_grd40;
	private Double wdir_grd50;
	private Double wind_grd50;
	private Double wdir_grd80;
	private Double wind_grd80;
	private Double wdir_grd100;
	private Double wind_grd100;
	private Double wdir_grd200;
	private Double wind_grd200;

	public String getFtime() {
		return ftime;
	}

	public void setFtime(String ftime) {
		this.ftime = ftime;
	}

	public double getTmp() {
		return tmp;
	}

	public void setTmp(double tmp) {
		this.tmp = tmp;
	}

	public double getRh() {
		return rh;
	}

	public void setRh(double rh) {
		this.rh = rh;
	}

	public double getPres() {
		return pres;
	}

	public void setPres(double pres) {
		this.pres = pres;
	}

	public double getApcp() {
		return apcp;
	}

	public void setApcp(double apcp) {
		this.apcp = apcp;
	}

	public double getTcdc() {
		return tcdc;
	}

	public void setTcdc(double tcdc) {
		this.tcdc = tcdc;
	}

	public boolean isCsnow() {
		return csnow;
	}

	public void setCsnow(boolean csnow) {
		this.csnow = csnow;
	}

	public double getSnod() {
		return snod;
	}

	public void setSnod(double snod) {
		this.snod = snod;
	}

	public double getWdir() {
		return wdir;
	}

	public void setWdir(double wdir) {
		this.wdir = wdir;
	}

	public double getGust() {
		return gust;
	}

	public void setGust(double gust) {
		this.gust = gust;
	}

	public double getWind() {
		return wind;
	}

	public void setWind(double wind) {
		this.wind = wind;
	}

	public double getVis() {
		return vis;
	}

	public void setVis(double vis) {
		this.vis = vis;
	}

	public double getPerpw() {
		return perpw;
	}

	public void setPerpw(double perpw) {
		this.perpw = perpw;
	}

	public double getHtsgw() {
		return htsgw;
	}

	public void setHtsgw(double htsgw) {
		this.htsgw = htsgw;
	}

	public double getDirpw() {
		return dirpw;
	}

	public void setDirpw(double dirpw) {
		this.dirpw = dirpw;
	}

	public Double getWvDir() {
		return wvDir;
	}

	public void setWvDir(Double wvDir) {
		this.wvDir = wvDir;
	}

	public double getWvper() {
		return wvper;
	}

	public void setWvper(double wvper) {
		this.wvper = wvper;
	}

	public double getWvhgt() {
		return wvhgt;
	}

	public void setWvhgt(double wvhgt) {
		this.wvhgt = wvhgt;
	}

	public Double getSwdir1() {
		return swdir1;
	}

	public void setSwdir1(Double swdir1) {
		this.swdir1 = swdir1;
	}

	public double getSwper1() {
		return swper1;
	}

	public void setSwper1(double swper1) {
		this.swper1 = swper1;
	}

	public double getSwell1() {
		return swell1;
	}

	public void setSwell1(double swell1) {
		this.swell1 = swell1;
	}

	public Double getSwdir2() {
		return swdir2;
	}

	public void setSwdir2(Double swdir2) {
		this.swdir2 = swdir2;
	}

	public double getSwper2() {
		return swper2;
	}

	public void setSwper2(double swper2) {
		this.swper2 = swper2;
	}

	public double getSwell2() {
		return swell2;
	}

	public void setSwell2(double swell2) {
		this.swell2 = swell2;
	}

	public Double getSst() {
		return sst;
	}

	public void setSst(Double sst) {
		this.sst = sst;
	}

	public double getLmlt() {
		return lmlt;
	}

	public void setLmlt(double lmlt) {
		this.lmlt = lmlt;
	}

	public double getSpeed() {
		return speed;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public TidePeakPoint getPeakPoint() {
		return peakPoint;
	}

	public void setPeakPoint(TidePeakPoint peakPoint) {
		this.peakPoint = peakPoint;
	}

	public double getU() {
		return u;
	}

	public void setU(double u) {
		this.u = u;
	}

	public double getV() {
		return v;
	}

	public void setV(double v) {
		this.v = v;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public double getMinTmp() {
		return minTmp;
	}

	/**
	 * setMinTmp and setMaxTmp overwrite a single bound directly and skip the widening comparison
	 * in setMaxMinSst.
	 */
	public void setMinTmp(double minTmp) {
		this.minTmp = minTmp;
	}

	public double getMaxTmp() {
		return maxTmp;
	}

	public void setMaxTmp(double maxTmp) {
		this.maxTmp = maxTmp;
	}

	/**
	 * Widens the range to take in temp. On a fresh object, temp 290 lifts maxTmp from 174.15 to
	 * 290 and lowers minTmp from 372.15 to 290; a later 285 leaves max at 290 and sets min to 285.
	 * If the first value is 400, only maxTmp moves and minTmp stays 372.15. A NaN fails both
	 * comparisons and changes nothing.
	 */
	public void setMaxMinSst(double temp) {
		if (this.maxTmp < temp) {
			this.maxTmp = temp;
		}
		if (this.minTmp > temp) {
			this.minTmp = temp;
		}
	}

	/**
	 * Overwrites both bounds without comparing them to the current values or to each other, so min
	 * greater than max is stored as given; the argument order is min first, then max.
	 */
	public void setMaxMinSst2(double minTmp, double maxTmp) {
		this.maxTmp = maxTmp;
		this.minTmp = minTmp;
	}

	public SunMoonTime getSunMoonTime() {
		return sunMoonTime;
	}

	public void setSunMoonTime(SunMoonTime sunMoonTime) {
		this.sunMoonTime = sunMoonTime;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Double getWdir_grd20() {
		return wdir_grd20;
	}

	public void setWdir_grd20(Double wdir_grd20) {
		this.wdir_grd20 = wdir_grd20;
	}

	public Double getWind_grd20() {
		return wind_grd20;
	}

	public void setWind_grd20(Double wind_grd20) {
		this.wind_grd20 = wind_grd20;
	}

	public Double getWdir_grd30() {
		return wdir_grd30;
	}

	public void setWdir_grd30(Double wdir_grd30) {
		this.wdir_grd30 = wdir_grd30;
	}

	public Double getWind_grd30() {
		return wind_grd30;
	}

	public void setWind_grd30(Double wind_grd30) {
		this.wind_grd30 = wind_grd30;
	}

	public Double getWdir_grd40() {
		return wdir_grd40;
	}

	public void setWdir_grd40(Double wdir_grd40) {
		this.wdir_grd40 = wdir_grd40;
	}

	public Double getWind_grd40() {
		return wind_grd40;
	}

	public void setWind_grd40(Double wind_grd40) {
		this.wind_grd40 = wind_grd40;
	}

	public Double getWdir_grd50() {
		return wdir_grd50;
	}

	public void setWdir_grd50(Double wdir_grd50) {
		this.wdir_grd50 = wdir_grd50;
	}

	public Double getWind_grd50() {
		return wind_grd50;
	}

	public void setWind_grd50(Double wind_grd50) {
		this.wind_grd50 = wind_grd50;
	}

	public Double getWdir_grd80() {
		return wdir_grd80;
	}

	public void setWdir_grd80(Double wdir_grd80) {
		this.wdir_grd80 = wdir_grd80;
	}

	public Double getWind_grd80() {
		return wind_grd80;
	}

	public void setWind_grd80(Double wind_grd80) {
		this.wind_grd80 = wind_grd80;
	}

	public Double getWdir_grd100() {
		return wdir_grd100;
	}

	public void setWdir_grd100(Double wdir_grd100) {
		this.wdir_grd100 = wdir_grd100;
	}

	public Double getWind_grd100() {
		return wind_grd100;
	}

	public void setWind_grd100(Double wind_grd100) {
		this.wind_grd100 = wind_grd100;
	}

	public Double getWdir_grd200() {
		return wdir_grd200;
	}

	public void setWdir_grd200(Double wdir_grd200) {
		this.wdir_grd200 = wdir_grd200;
	}

	public Double getWind_grd200() {
		return wind_grd200;
	}

	public void setWind_grd200(Double wind_grd200) {
		this.wind_grd200 = wind_grd200;
	}
}
