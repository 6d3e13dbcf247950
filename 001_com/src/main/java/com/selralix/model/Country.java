/*
 * Holds two country name strings, ccountry and ecountry, each read and written through its own
 * getter and setter.
 */
package com.selralix.model;

public class Country {

	private String ccountry;
	private String ecountry;

	public String getCcountry() {
		return ccountry;
	}

	public void setCcountry(String ccountry) {
		this.ccountry = ccountry;
	}

	public String getEcountry() {
		return ecountry;
	}

	public void setEcountry(String ecountry) {
		this.ecountry = ecountry;
	}

}
