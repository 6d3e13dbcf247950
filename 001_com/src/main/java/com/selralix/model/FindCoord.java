/*
 * Mutable box of two points, left and right, each a longitude and latitude double, with plain
 * getters and setters. Nothing checks how the two points relate.
 */
package com.selralix.model;

public class FindCoord {
	private double leftlng;
	private double leftlat;
	private double rightlng;
	private double rightlat;

	public double getLeftlng() {
		return leftlng;
	}

	public void setLeftlng(double leftlng) {
		this.leftlng = leftlng;
	}

	public double getLeftlat() {
		return leftlat;
	}

	public void setLeftlat(double leftlat) {
		this.leftlat = leftlat;
	}

	public double getRightlng() {
		return rightlng;
	}

	public void setRightlng(double rightlng) {
		this.rightlng = rightlng;
	}

	public double getRightlat() {
		return rightlat;
	}

	public void setRightlat(double rightlat) {
		this.rightlat = rightlat;
	}

	@Override
	public String toString() {
		// No separators between entries, and the right-side labels have no colons. For example,
		// 1.0, 2.0, 3.0, 4.0 prints as leftlng:1.0leftlat:2.0rightlng3.0rightlat4.0.
		return "leftlng:" + leftlng + "leftlat:" + leftlat + "rightlng" + rightlng + "rightlat" + rightlat;
	}

}
