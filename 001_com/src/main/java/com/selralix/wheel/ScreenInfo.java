package com.selralix.wheel;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size of the device, px, for sizing the wheels.
 */
public class ScreenInfo {

	private final int width;
	private final int height;

	public ScreenInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
