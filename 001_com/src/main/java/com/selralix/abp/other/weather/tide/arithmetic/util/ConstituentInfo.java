/*
 * Mutable holder for one record: an integer number, two double values named before and rear, a
 * string naming the constituent and an integer type. It has no logic, and each getter returns what
 * its setter last stored, or the Java default before that.
 */
package com.selralix.abp.other.weather.tide.arithmetic.util;

public class ConstituentInfo {
	private int constituentNumber;
	private double before;
	private double rear;
	private String constituent;	
	private int type;
	
	public int getConstituentNumber() {
		return constituentNumber;
	}
	public void setConstituentNumber(int constituentNumber) {
		this.constituentNumber = constituentNumber;
	}
	public double getBefore() {
		return before;
	}
	public void setBefore(double before) {
		this.before = before;
	}
	public double getRear() {
		return rear;
	}
	public void setRear(double rear) {
		this.rear = rear;
	}
	public String getConstituent() {
		return constituent;
	}
	public void setConstituent(String constituent) {
		this.constituent = constituent;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
