package com.selralix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selralix.util.tool.Utility;

import java.util.List;

/**
 * The user's tags in the side menu, as icons: tag key + "_1" names the drawable (as in MyTagsAdapter).
 */
public class SlidingTagsAdapter extends BaseAdapter {
	private Context context;
	private List<String> tags;

	public SlidingTagsAdapter(Context context, List<String> tags) {
		this.context = context;
		this.tags = tags;
	}

	@Override
	public int getCount() {
		return tags != null ? tags.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image;
		if (convertView instanceof ImageView) {
			image = (ImageView) convertView;
		} else {
			image = new ImageView(context);
			int size = (int) (32 * context.getResources().getDisplayMetrics().density);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		int drawableId = Utility.getIdFromString(context, tags.get(position) + "_1", "drawable");
		image.setImageResource(drawableId);
		return image;
	}
}
