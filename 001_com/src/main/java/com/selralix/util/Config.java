package com.selralix.util;

/**
 * Constants only; any implementer can use these names unqualified.
 */
public interface Config {

	// Google project id
	public static final String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";

	// Message tag
	public static final String MESSAGE_KEY = "message";
	
}
