package com.selralix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selralix.R;

/**
 * Full-screen popup with a menu at the bottom (pop_layout): the given item ids call the caller's
 * listener, pop_cancel and a tap above the menu close it.
 */
class BottomMenuWindow extends PopupWindow {

	BottomMenuWindow(Context context, int layoutId, View.OnClickListener itemsOnClick, int... itemIds) {
		super(context);
		final View menuView = LayoutInflater.from(context).inflate(layoutId, null);
		for (int id : itemIds) {
			menuView.findViewById(id).setOnClickListener(itemsOnClick);
		}
		menuView.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		menuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP
						&& event.getY() < menuView.findViewById(R.id.pop_layout).getTop()) {
					dismiss();
				}
				return true;
			}
		});
		setContentView(menuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}
}
