/*
 * Landscape PlatformPage: onCreate requests landscape orientation before the base onCreate runs,
 * and newAdapter supplies a PlatformPageAdapterLand bound to this page and its data.
 */
package com.selralix.share.classic.land;

import com.selralix.share.OnekeyShareThemeImpl;
import com.selralix.share.classic.PlatformPage;
import com.selralix.share.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPageLand extends PlatformPage {
	
	public PlatformPageLand(OnekeyShareThemeImpl smt) {
		super(smt);
	}
	
	public void onCreate() {
		requestLandscapeOrientation();
		super.onCreate();
	}
	
	protected PlatformPageAdapter newAdapter(ArrayList<Object> data) {
		return new PlatformPageAdapterLand(this, data);
	}
	
}
