package com.selralix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;

/**
 * A fixed menu of icons with their names, one cell each; cell i is entry i (the menus' click handlers go by
 * position).
 */
abstract class IconTextAdapter extends BaseAdapter {
	private final Context context;
	private final int[] icons;
	private final int[] texts;

	IconTextAdapter(Context context, int[] icons, int[] texts) {
		this.context = context;
		this.icons = icons;
		this.texts = texts;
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
		View view = convertView != null ? convertView : View.inflate(context, R.layout.icon_text_grid_item, null);
		((ImageView) view.findViewById(R.id.icon)).setImageResource(icons[position]);
		((TextView) view.findViewById(R.id.name)).setText(texts[position]);
		return view;
	}
}
