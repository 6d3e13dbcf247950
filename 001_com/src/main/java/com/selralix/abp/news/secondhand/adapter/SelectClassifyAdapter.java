/*
 * List adapter for the category picker that shows each entry's name, with a check mark on at most
 * one row. The list and the selected position are set from outside, and each setter refreshes the
 * list. Rows are recycled through a view holder kept in the view tag.
 */
package com.selralix.abp.news.secondhand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;

import java.util.List;

public class SelectClassifyAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	List<EquipmentBeanV3> fishTypeArray;
	/**
	 * -1 means no row is selected, since no position can equal it.
	 */
	private int selectPos=-1;


	public void setSelectPos(int select) {
		selectPos = select;
		notifyDataSetChanged();
	}
	
	public SelectClassifyAdapter(Context pContext) {
		this.mInflater = LayoutInflater.from(pContext);
	}

	public void setFishTypeArray(List<EquipmentBeanV3> fishTypeArray) {
		this.fishTypeArray = fishTypeArray;
		notifyDataSetChanged();
	}


	/**
	 * A null list counts as empty, so the adapter can be attached before data loads.
	 */
	public int getCount() {
		if(fishTypeArray==null)
			return 0;
		return fishTypeArray.size();
	}

	public Object getItem(int arg0) {
		
		return null;
	}

	public long getItemId(int arg0) {
		
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView =  mInflater.inflate(R.layout.listvew_item_label, null);
			viewHolder = new ViewHolder();
			viewHolder.ItemTitle = (TextView) convertView.findViewById(R.id.ItemTitle);
			viewHolder.selectPos = (ImageView) convertView.findViewById(R.id.selectPos);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Visibility is set in both branches because a recycled row may still show the mark from
		// its earlier position.
		viewHolder.ItemTitle.setText(fishTypeArray.get(position).getName());
		if (selectPos==position) {
			viewHolder.selectPos.setVisibility(View.VISIBLE);
		}else {
			viewHolder.selectPos.setVisibility(View.GONE);
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView ItemTitle;
		public ImageView selectPos;
	}
}
