/*
 * Plain mutable holder for two boolean flags and a pair of float bounds, each read and written
 * through a getter and setter with no checks or side effects.
 */
package com.selralix.model;

public class ClickTides {
	private boolean timeFlag;
	private float xstart;
	private float xend;
	private boolean flage;
	public boolean isTimeFlag() {
		return timeFlag;
	}
	public void setTimeFlag(boolean timeFlag) {
		this.timeFlag = timeFlag;
	}
	public float getXstart() {
		return xstart;
	}
	public void setXstart(float xstart) {
		this.xstart = xstart;
	}
	public float getXend() {
		return xend;
	}
	public void setXend(float xend) {
		this.xend = xend;
	}
	public boolean isFlage() {
		return flage;
	}
	public void setFlage(boolean flage) {
		this.flage = flage;
	}
	

}
