/*
 * Loads the native "OpenCV" library on first use of the class and exposes one native method,
 * ruleDetection.
 */
package com.selralix.abp.other.camera.util;

public class OpenCVHelper {

	static{
		System.loadLibrary("OpenCV");
	}
	
	public static native double ruleDetection(int[] rgb, int repairType, int channel);
	
}
