/*
 * Mutable value holder for one constituent: a name, an int number and two doubles called before
 * and rear. Each has a getter and setter, and toString lists all four.
 */
package com.selralix.model;

public class ConstituentInfo {
	/**
	 * Package-private fields, so other classes in com.selralix.model can read and write them
	 * without the accessors.
	 */
	double before;
	double rear;
	String constituent;
	int constituentNumber;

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

	@Override
	public String toString() {
		return "ConstituentInfo [before=" + before + ", rear=" + rear + ", constituent=" + constituent
				+ ", constituentNumber=" + constituentNumber + "]";
	}

}
