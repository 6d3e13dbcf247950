/*
 * Fills a menu with one row per label, pairing strArray[i] with the icon resource iconArray[i] and
 * reusing a recycled row when one is passed in.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;

public class IconMenuAdapter extends BaseAdapter {

	private Context context;
	
	private String[] strArray;
	
	private int[] iconArray;
	
	public IconMenuAdapter(Context context,String[] strArray,int[] iconArray){
		this.context = context;
		this.strArray = strArray;
		this.iconArray = iconArray;
	}

	/**
	 * The count comes from strArray alone, so iconArray must be at least as long or getView throws
	 * at the first missing index.
	 */
	@Override
	public int getCount() {
		return strArray.length;
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View v = null;
		if (arg1 != null) {
			v = arg1;
		}else {
			v = View.inflate(context, R.layout.icon_menu_item, null);
		}
		
		TextView str = (TextView)v.findViewById(R.id.str);
		ImageView image = (ImageView)v.findViewById(R.id.icon_image);
		// The text color is reset to black on every bind, including recycled rows.
		str.setTextColor(context.getResources().getColor(R.color.black));
		str.setText(strArray[arg0]);
		image.setImageResource(iconArray[arg0]);
		return v;
	}

}
