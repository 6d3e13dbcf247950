/*
 * Shows NewResourcesBean entries as rows whose text is the string Name.getLangKey returns for each
 * item's resource. A mark appears on the one row whose index equals selectPos.
 */
package com.selralix.abp.news.addnotes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.db.publicDB.model.Name;
import com.selralix.db.publicDB.model.NewResourcesBean;

import java.util.List;

public class SelectMethodAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	List<NewResourcesBean> fishTypeArray;

	/**
	 * Redraws at once so the mark moves; any value outside 0 to count-1 hides the mark on every
	 * row.
	 */
	public void setSelectPos(int selectPos) {
		this.selectPos = selectPos;
		notifyDataSetChanged();
	}

	/**
	 * -1 means no row is marked until setSelectPos is called.
	 */
	private int selectPos = -1;

	public SelectMethodAdapter(Context context){
		mInflater = LayoutInflater.from(context);


	}


	/**
	 * Does not notify the list, so the new items appear on the next redraw, such as one caused by
	 * setSelectPos.
	 */
	public void setFishTypeArray(List<NewResourcesBean> fishTypeArray){
		this.fishTypeArray = fishTypeArray;
	}

	@Override
	public int getCount() {
		if(fishTypeArray == null)
			return 0;
		return fishTypeArray.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listvew_item_label, null);
			holder = new ViewHolder();
			holder.ItemTitle = (TextView) convertView.findViewById(R.id.ItemTitle);
			holder.selectPos = (ImageView) convertView.findViewById(R.id.selectPos);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.ItemTitle.setText(Name.getLangKey(fishTypeArray.get(position).getResource()));
		if(selectPos == position){
			holder.selectPos.setVisibility(View.VISIBLE);
		}else{
			holder.selectPos.setVisibility(View.GONE);
		}




		return convertView;
	}

	public final class ViewHolder {
		public TextView ItemTitle;
		public ImageView selectPos;
	}

}
