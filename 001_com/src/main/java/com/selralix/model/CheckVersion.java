/*
 * Read-only pairing of an int code with an AppVersions payload. Neither field has a setter.
 */
package com.selralix.model;

public class CheckVersion {
	private int code;
	private AppVersions data;
	
	
	public int getCode() {
		return code;
	}
	public AppVersions getData() {
		return data;
	}

	
	
	
}
