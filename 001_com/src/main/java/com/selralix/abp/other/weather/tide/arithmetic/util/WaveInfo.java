/*
 * Holds one record as nineteen String fields, each behind a plain getter and setter with no
 * parsing, checking or conversion. Every field stays null until its setter runs, since the class
 * declares no constructor or initializer, so callers must handle null before treating a value as a
 * number.
 */
package com.selralix.abp.other.weather.tide.arithmetic.util;

public class WaveInfo {

	private String tday;
	private String tid;
	private String cityid;
	private String ttime;
	/**
	 * Readings are stored as raw text, so a malformed or empty number passes through here
	 * unchanged and only fails where a caller parses it.
	 */
	private String htsgw;
	private String dirpw;
	private String perpw;
	/**
	 * The swell fields come as two numbered sets, suffix 1 and suffix 2, held in separate fields,
	 * so adding a third set means three more fields and six more accessors.
	 */
	private String swdir1;
	private String swell1;
	private String swper1;
	private String swdir2;
	private String swell2;
	private String swper2;
	private String wind;
	private String wvhgt;
	private String wdir;
	private String wvdir;
	private String wvper;
	private String ts;

	/**
	 * Getters return the stored reference and setters replace it outright, so the last setter call
	 * wins and no earlier value is kept.
	 */
	public String getTday() {
		return tday;
	}

	public void setTday(String tday) {
		this.tday = tday;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getTtime() {
		return ttime;
	}

	public void setTtime(String ttime) {
		this.ttime = ttime;
	}

	public String getHtsgw() {
		return htsgw;
	}

	public void setHtsgw(String htsgw) {
		this.htsgw = htsgw;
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

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getWvhgt() {
		return wvhgt;
	}

	public void setWvhgt(String wvhgt) {
		this.wvhgt = wvhgt;
	}

	public String getWdir() {
		return wdir;
	}

	public void setWdir(String wdir) {
		this.wdir = wdir;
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

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

}
