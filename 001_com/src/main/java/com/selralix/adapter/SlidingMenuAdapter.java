/*
 * Supplies the rows of a side menu, each a text label and icon taken from parallel arrays chosen
 * by the login flag given at construction. Logged-in users get the eleven-entry list; otherwise
 * only the camera entry appears. Labels are read from string resources once in the constructor,
 * and getView pairs the label and icon at the same index.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;

/**
 * 侧边栏Adapter
 */
public class SlidingMenuAdapter extends BaseAdapter {
	int message;
	private Context context;
	/**
	 * Fixed at construction, so switching between the two lists needs a new adapter.
	 */
	private boolean islogin;
	String[] strArray,strArrayNo;
	/**
	 * Icons in the same order as getStrArray; the two must stay equal in length, because getCount
	 * counts strings while getView indexes both arrays with the same position.
	 */
	int[] slidingArray = { R.drawable.sliding_publish,
			R.drawable.sliding_takein, R.drawable.sliding_favorate,
			R.drawable.sliding_photo, R.drawable.sliding_news,R.drawable.camera,R.drawable.scan,R.drawable.nearby,R.drawable.spots,R.drawable.equip,R.drawable.sliding_setting};
	/**
	 * Icon for the logged-out list, paired by index with getStrArrayNo.
	 */
	int[] slidingArrayNo = { R.drawable.camera
			};

	public SlidingMenuAdapter(Context context, int message, boolean islogin) {
		this.context = context;
		this.message = message;
		this.islogin = islogin;
		strArray = getStrArray();
		strArrayNo = getStrArrayNo();
	}

	public String[] getStrArray() {
		String[] str = { context.getString(R.string.pub),
				context.getString(R.string.join),
				context.getString(R.string.collect),
				context.getString(R.string.sliding_photo1),
				context.getString(R.string.broadselect_add),
				context.getString(R.string.camera),
				context.getString(R.string.addfan_sao),
				context.getString(R.string.nearly),
				context.getString(R.string.sports),
				context.getString(R.string.equip),
				context.getString(R.string.sliding_setting) };
		return str;
	}
	
	public String[] getStrArrayNo() {
		String[] str = { context.getString(R.string.camera) };
		return str;
	}
	@Override
	public int getCount() {
		return islogin ? strArray.length : strArrayNo.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		// Recycled rows are reused as they are, so the text colour, label and icon are all set
		// again on every bind.
		if (convertView != null) {
			view = convertView;
		} else {
			view = View.inflate(context, R.layout.slidingmenu_list, null);
		}
		TextView str = (TextView) view.findViewById(R.id.sliding_text);
		ImageView image = (ImageView) view.findViewById(R.id.sliding_image);
		str.setTextColor(context.getResources().getColor(R.color.sliding_text));

		if (islogin) {
			str.setText(strArray[position]);
			image.setImageResource(slidingArray[position]);
		} else {
			str.setText(strArrayNo[position]);
			image.setImageResource(slidingArrayNo[position]);

		}

		return view;
	}
}
