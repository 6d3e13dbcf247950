/*
 * Constant app ID and key strings, one pair each for Mi and Mz.
 */
package com.selralix.push;

public interface Config {
	String Mi_APP_ID="YOUR_MI_APP_ID";
	String Mi_APP_KEY="YOUR_MI_APP_KEY";

	String Mz_APP_ID="YOUR_MZ_APP_ID";
	String Mz_APP_KEY="YOUR_MZ_APP_KEY";
}
