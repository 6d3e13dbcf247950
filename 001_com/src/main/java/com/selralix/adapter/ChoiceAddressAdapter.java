package com.selralix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.NearAddressBean;

import java.util.List;

/**
 * Nearby addresses to choose from: title and address of each, with a mark on the chosen one.
 */
public class ChoiceAddressAdapter extends BaseAdapter {
	private Context context;
	private List<NearAddressBean> list;
	private int select;

	public ChoiceAddressAdapter(Context context, List<NearAddressBean> list, int select) {
		this.context = context;
		this.list = list;
		this.select = select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(context, R.layout.choice_address_item, null);
		NearAddressBean bean = list.get(position);
		TextView title = (TextView) view.findViewById(R.id.tvTitle);
		TextView address = (TextView) view.findViewById(R.id.tv_address);
		ImageView sel = (ImageView) view.findViewById(R.id.selImage);
		// An entry without a title (the user's own position) shows its address as the title.
		title.setText(bean.getTitle() != null ? bean.getTitle() : bean.getAddress());
		address.setText(bean.getTitle() != null ? bean.getAddress() : "");
		sel.setVisibility(position == select ? View.VISIBLE : View.INVISIBLE);
		return view;
	}
}
