/*
 * Shows each string of a fixed array as one row of wgfa_menu_item in black text, and reuses a
 * recycled row view when one is given.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selralix.R;

public class MoreMenuAdapter extends BaseAdapter {
	private String tag = "MoreMenuAdapter";
	private Context context;
	private String strArray[];
	private double size;

	public MoreMenuAdapter(Context context, String strStr[], double size) {
		this.context = context;
		this.size = size;
		this.strArray = strStr;
	}

	@Override
	public int getCount() {

		return strArray.length;
	}

	@Override
	public Object getItem(int position) {

		// Returns the boxed position, not the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView != null) {
			view = convertView;
		} else
			view = View.inflate(context, R.layout.wgfa_menu_item, null);
		TextView str = (TextView) view.findViewById(R.id.str);
		// The colour is set on every bind, so recycled rows also show black text.
		str.setTextColor(context.getResources().getColor(R.color.black));
		str.setText(strArray[position]);
		return view;
	}
}
