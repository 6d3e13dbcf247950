package com.selralix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selralix.R;

/**
 * Bottom popup holding a date picker view (the timepicker layout of WheelMain); its OK text
 * (tv_ok) calls the caller's listener.
 */
public class SelectBirPopupWindow extends PopupWindow {

	public SelectBirPopupWindow(Context context, View pickerView, View.OnClickListener itemsOnClick) {
		super(context);
		View ok = pickerView.findViewById(R.id.tv_ok);
		if (ok != null) ok.setOnClickListener(itemsOnClick);
		setContentView(pickerView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}
}
