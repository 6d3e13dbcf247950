package com.selralix.abp.my.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of feedback types; the check mark sits on the row at index selected.
 */
public class FeedbackTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> sourceList = new ArrayList<String>();
	private int selected;

	public FeedbackTypeAdapter(Context context, List<String> li, int selected) {
		this.inflater = LayoutInflater.from(context);
		this.sourceList = li;
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return sourceList == null ? 0 : sourceList.size();
	}

	@Override
	public Object getItem(int position) {
		return sourceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		private TextView tvName;
		private ImageView ivCheckMark;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.public_setting_third_item, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.ivCheckMark = (ImageView) convertView.findViewById(R.id.ivCheckMark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(sourceList.get(position));
		holder.ivCheckMark.setVisibility(position == selected ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
