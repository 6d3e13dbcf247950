package com.prinenor.view.sidebar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The A-Z index bar of com.selralix.widget.SideBar, under the name the list screens and their
 * layouts use.
 */
public class SideBar extends com.selralix.widget.SideBar {

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
