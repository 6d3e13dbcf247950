/*
 * A popup menu that drops down under a given view and offers two entries, both of which open
 * FishingAddActivity. The location entry adds the extra "flag" set to "islocal", and the
 * coordinate entry adds no extras. Any click closes the menu.
 */
package com.selralix.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selralix.FishingAddActivity;
import com.selralix.R;

import java.util.ArrayList;

public class PopMenu implements View.OnClickListener {

	private String tag = "PopMenu";
	private Context context;
	private PopupWindow popupWindow;
	private LayoutInflater inflater;
	/**
	 * Filled by addItem and addItems but not read by this class.
	 */
	private ArrayList<String> itemList;

	public PopMenu(Context context) {
		this.context = context;
		itemList = new ArrayList<String>();// items init
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupWindow = new PopupWindow(init(), context.getResources().getDimensionPixelSize(R.dimen.popmenu_width), ViewGroup.LayoutParams.WRAP_CONTENT);
		// A transparent background drawable is set so the PopupWindow can react to touches outside
		// it and close.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
	
	private View init() {
		View view = inflater.inflate(R.layout.pop_list, null);
		view.findViewById(R.id.fish_lnglat).setOnClickListener(this);
		view.findViewById(R.id.fish_location).setOnClickListener(this);
		return view;
	}

	// show the popmenu
	public void showAsDropDown(View parent) {
		popupWindow.showAsDropDown(parent,
				context.getResources().getDimensionPixelSize(R.dimen.popmenu_xoff),
				context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));

		// These flags are changed after the window is shown, so update() is needed for them to
		// take effect.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	// close the poppup window
	public void dismiss() {
		popupWindow.dismiss();
	}

	public void addItems(String[] items) {
		for (String s : items)
			itemList.add(s);
	}

	public void addItem(String item) {
		itemList.add(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fish_lnglat:
			Intent intetlng = new Intent(context, FishingAddActivity.class);
			context.startActivity(intetlng);
			break;
		case R.id.fish_location:
			Intent intet = new Intent(context, FishingAddActivity.class);
			intet.putExtra("flag", "islocal");
			context.startActivity(intet);
			break;

		}
		// Runs for any clicked id, so the menu closes even when no activity was started.
		dismiss();
	}

}
