package com.selralix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;

/**
 * The side menu of the main screen. Rows line up with the menu's click handler: my topics, events, album,
 * collection, equipment, fishing spots, account safety.
 */
public class SlidingMenuListAdapter extends BaseAdapter {
	private Context context;
	private int[] icons = { R.drawable.sliding_publish, R.drawable.event_group, R.drawable.sliding_photo,
			R.drawable.sliding_favorate, R.drawable.equip, R.drawable.spots, R.drawable.sliding_setting };
	private int[] texts = { R.string.pub, R.string.event, R.string.sliding_photo1, R.string.collect, R.string.equip,
			R.string.sports, R.string.sliding_setting };

	public SlidingMenuListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return texts.length;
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
		View view = convertView != null ? convertView : View.inflate(context, R.layout.slidingmenu_list, null);
		TextView str = (TextView) view.findViewById(R.id.sliding_text);
		ImageView image = (ImageView) view.findViewById(R.id.sliding_image);
		str.setTextColor(context.getResources().getColor(R.color.sliding_text));
		str.setText(texts[position]);
		image.setImageResource(icons[position]);
		return view;
	}
}
