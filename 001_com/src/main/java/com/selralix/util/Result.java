/*
 * Holds the status code 0 that marks a successful result.
 */
package com.selralix.util;

public class Result {
	public static final int SUCCESS =0;//0表示成功
}
