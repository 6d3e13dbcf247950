package com.selralix.view;

import android.content.Context;
import android.view.View;

import com.selralix.R;

/**
 * Menu of the profile background: take a new background picture.
 */
public class SelectBackingWindow extends BottomMenuWindow {

	public SelectBackingWindow(Context context, View.OnClickListener itemsOnClick) {
		super(context, R.layout.util_pop_backing, itemsOnClick, R.id.getImgFromCamera);
	}
}
