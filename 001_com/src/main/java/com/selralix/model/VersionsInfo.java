/*
 * Carries version values for the app and several data sets, one String and five ints, and renders
 * most of them as text.
 */
package com.selralix.model;

public class VersionsInfo {
	
	/**
	 * The int versions read 0 and appVersions reads null until set.
	 */
	private String appVersions;
	private int languageVersions;
	private int portsVersions;
	private int continentLanguageVersions;
	private int countryLanguageVersions;
	private int equipbrandVersions;

	public int getEquipbrandVersions() {
		return equipbrandVersions;
	}

	public void setEquipbrandVersions(int equipbrandVersions) {
		this.equipbrandVersions = equipbrandVersions;
	}

	public int getContinentLanguageVersions() {
		return continentLanguageVersions;
	}

	public void setContinentLanguageVersions(int continentLanguageVersions) {
		this.continentLanguageVersions = continentLanguageVersions;
	}

	public int getCountryLanguageVersions() {
		return countryLanguageVersions;
	}

	public void setCountryLanguageVersions(int countryLanguageVersions) {
		this.countryLanguageVersions = countryLanguageVersions;
	}

	public int getLanguageVersions() {
		return languageVersions;
	}

	public void setLanguageVersions(int languageVersions) {
		this.languageVersions = languageVersions;
	}

	public int getPortsVersions() {
		return portsVersions;
	}

	public void setPortsVersions(int portsVersions) {
		this.portsVersions = portsVersions;
	}

	public String getAppVersions() {
		return appVersions;
	}

	public void setAppVersions(String appVersions) {
		this.appVersions = appVersions;
	}

	/**
	 * Builds one name:value line per field, each ending in a newline, covering five fields but not
	 * equipbrandVersions. For example, appVersions "2.1" and portsVersions 7 yield the lines
	 * appVersions:2.1 and portsVersions:7, and an unset appVersions prints as null.
	 */
	@Override
	public String toString() {
		String info = "appVersions:"+appVersions+"\n"+"languageVersions:"+languageVersions+"\n"+"portsVersions:"+portsVersions+
				"\n"+"continentLanguageVersions:"+continentLanguageVersions+"\n"+"countryLanguageVersions:"+countryLanguageVersions+"\n";


		return info;

	}
	
}
