/*
 * Portrait PlatformPage: onCreate requests portrait orientation before the base onCreate runs, and
 * newAdapter supplies a PlatformPageAdapterPort bound to this page and its data.
 */
package com.selralix.share.classic.port;

import com.selralix.share.OnekeyShareThemeImpl;
import com.selralix.share.classic.PlatformPage;
import com.selralix.share.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPagePort extends PlatformPage {
	
	public PlatformPagePort(OnekeyShareThemeImpl smt) {
		super(smt);
	}
	
	public void onCreate() {
		requestPortraitOrientation();
		super.onCreate();
	}
	
	protected PlatformPageAdapter newAdapter(ArrayList<Object> data) {
		return new PlatformPageAdapterPort(this, data);
	}
	
}
