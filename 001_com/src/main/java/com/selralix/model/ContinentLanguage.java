/*
 * Mutable holder for one translated value: the sid, tid, tlanguage and tvalue strings plus an int
 * tversion, each with a getter and setter.
 */
package com.selralix.model;

public class ContinentLanguage {

	// tid: 多语言id
	// tversion: 版本号
	// tlanguage: 语言类型
	// tvalue: 值
	// sid: 对应的根表id

	private String sid;
	private String tid;
	private String tlanguage;
	private String tvalue;
	/**
	 * Starts at 0 until setTversion is called.
	 */
	private int tversion;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getTvalue() {
		return tvalue;
	}

	public void setTvalue(String tvalue) {
		this.tvalue = tvalue;
	}

	public String getTlanguage() {
		return tlanguage;
	}

	public void setTlanguage(String tlanguage) {
		this.tlanguage = tlanguage;
	}

	public int getTversion() {
		return tversion;
	}

	public void setTversion(int tversion) {
		this.tversion = tversion;
	}

	@Override
	public String toString() {
		// Prints tid, sid, tvalue and tlanguage but not tversion. tlanguage's label has no colon,
		// so "en" prints as "tlanguageen".
		String str = "tid:" + tid + "  sid:" + sid + "  tvalue:" + tvalue + "  tlanguage" + tlanguage;
		return str;
	}

}
