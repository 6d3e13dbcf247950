/*
 * Single-choice list of plain strings in which the selected row arrives as a numeric string and is
 * marked with a check icon. The index is parsed once in the constructor, and isSelected compares
 * each bound row against it.
 */
package com.selralix.abp.my.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PublicSelectContentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<String> sourceList = new ArrayList<String>();
	private int selected;

	public PublicSelectContentAdapter(Context context, List<String> li, String select) {
		this.inflater = LayoutInflater.from(context);
		this.sourceList = li;
		// Parsed with 0 passed as the default, so the given string picks the row by its position.
		this.selected = StringUtils.toInt(select, 0);
	}

	@Override
	public int getCount() {
		return sourceList.size();
	}

	@Override
	public Object getItem(int position) {
		return sourceList.get(position);
	}

	/**
	 * Positions are zero-based list indices, the same as getView's position.
	 */
	public boolean isSelected(int position) {
		return position == selected;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		private TextView tvName;
		private ImageView ivCheckMark;
		private RelativeLayout layThird;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Row views are inflated once and cached in the tag for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.public_setting_third_item, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.ivCheckMark = (ImageView) convertView.findViewById(R.id.ivCheckMark);
			holder.layThird = (RelativeLayout) convertView.findViewById(R.id.layThird);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// recycled rows must be rebound as well
		holder.tvName.setText(sourceList.get(position));
		// Only the row at the parsed index shows the check; an index beyond the list shows none.
		holder.ivCheckMark.setVisibility(isSelected(position) ? View.VISIBLE : View.GONE);

		return convertView;
	}
}
