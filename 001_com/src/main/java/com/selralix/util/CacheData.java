package com.selralix.util;

import android.content.Context;

import com.selralix.model.CountryCode;

/**
 * Holds the country (dialling code) the user picked on the area screen, for the register and
 * login screens that read it on return.
 */
public class CacheData {

	private static CacheData instance;

	private CountryCode countryCode;

	public static CacheData getInstance(Context context) {
		if (instance == null) {
			instance = new CacheData();
		}
		return instance;
	}

	public CountryCode getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(CountryCode countryCode) {
		this.countryCode = countryCode;
	}

	/** Whether a country has been picked. */
	public boolean isCountryCodeDate() {
		return countryCode != null;
	}
}
