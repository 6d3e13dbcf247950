package com.selralix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.Merchandise;

import java.util.List;

/**
 * The licence products on sale: name and price in yuan and dollars.
 */
public class LicencePayAdapter extends BaseAdapter {
	private Context context;
	private List<Merchandise> data;

	public LicencePayAdapter(Context context, List<Merchandise> data) {
		this.context = context;
		this.data = data;
	}

	public void setValue(List<Merchandise> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(context, R.layout.licence_pay_item, null);
		Merchandise mer = data.get(position);
		((TextView) view.findViewById(R.id.tvName)).setText(mer.getProname());
		((TextView) view.findViewById(R.id.tvPrice)).setText("￥" + mer.getCny() + " / $" + mer.getUsd());
		return view;
	}
}
