/*
 * Shows each tag key as a row with its delete icon visible, a label from the string resource named
 * after the key and an icon from the drawable resource named after the key with "_1" added. A null
 * tag list yields zero rows.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.tool.Utility;

import java.util.List;

public class MyTagsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;//实例化布局
	private List<String> tags;

	public MyTagsAdapter(Context context, List<String> tags) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.tags = tags;
	}

	@Override
	public int getCount() {
		return tags != null ? tags.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return null and 0 for every position, so item lookups must go
		// through the tags list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.select_tag, null);
			holder.tagContent = (TextView) convertView.findViewById(R.id.tag_content);
			holder.tagDel = (ImageView) convertView.findViewById(R.id.tag_del);
			holder.tagIcon = (ImageView) convertView.findViewById(R.id.tag_icon);
			holder.tagKey = (TextView) convertView.findViewById(R.id.tag_key);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For the tag "music", the icon comes from drawable "music_1" and the label from string
		// "music". An id of 0 is treated as no such resource, and the icon or label is cleared so
		// a recycled row shows nothing stale.
		int drawableId = Utility.getIdFromString(context, tags.get(position)+"_1", "drawable");
		if (drawableId!=0)
		holder.tagIcon.setImageDrawable(context.getResources().getDrawable(drawableId));
		else
		holder.tagIcon.setImageDrawable(null);

		int stringId = Utility.getIdFromString(context, tags.get(position),"string");
		if (stringId!=0)
		holder.tagContent.setText(context.getResources().getString(stringId));
		else
		holder.tagContent.setText("");
		// The raw key is always shown, even when no label resource matched.
		holder.tagKey.setText(tags.get(position));
		holder.tagDel.setVisibility(View.VISIBLE);

		return convertView;
	}

	class ViewHolder {
		private TextView tagContent;
		private TextView tagKey;
		private ImageView tagDel;
		private ImageView tagIcon;
	}

}
