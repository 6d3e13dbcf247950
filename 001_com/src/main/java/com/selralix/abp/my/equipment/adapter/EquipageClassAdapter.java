/*
 * Shows a list of EquipmentBean names, one TextView per row, through a ListView-style BaseAdapter.
 * setmDataBeans stores the list and sorts it by getSort, and getCount and getView then read it by
 * position. Inflated rows are reused through a ViewHolder kept in the view's tag.
 */
package com.selralix.abp.my.equipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.util.Utility;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EquipageClassAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	List<EquipmentBean> mDataBeans;
	
	public EquipageClassAdapter(Context context ) {
		mInflater = LayoutInflater.from(context); 
	}
	
	/**
	 * The list is sorted in place, so the caller's own list is reordered; sort values 3, 1, 2
	 * become 1, 2, 3. This method does not call notifyDataSetChanged, so the caller must refresh
	 * the view. A null list makes getCount return 0.
	 */
	public void setmDataBeans(List<EquipmentBean> mDataBeans) {
		this.mDataBeans = mDataBeans;
		if(mDataBeans==null)
			return;
        Collections.sort(mDataBeans, new Comparator<EquipmentBean>() {  
            @Override  
            public int compare(EquipmentBean one, EquipmentBean other) {  
                // Ascending by getSort; Collections.sort is stable, so beans with equal sort
                // values keep their incoming order.
                return one.getSort() > other.getSort() ? 1 : (one.getSort() < other.getSort() ? -1 : 0);  
            }  
        });	
	}

	@Override
	public int getCount() {
		if(mDataBeans==null)
			return 0;
		return mDataBeans.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;  
        if (convertView == null) {  
            // A new row is inflated only when there is no view to recycle, and its holder is
            // stored in the tag for later reuse.
            convertView = mInflater.inflate(R.layout.list_item_bait_class, null);  
            holder = new ViewHolder();  
            holder.tvBaitClass = (TextView) convertView.findViewById(R.id.tvBaitClass);  
            convertView.setTag(holder);  
        } else {  
            holder = (ViewHolder) convertView.getTag();  
        }  
        holder.tvBaitClass.setText(Utility.getInfoName(mDataBeans.get(position).getName()));  
        return convertView;  
	}
	
	public final class ViewHolder {  
        public TextView tvBaitClass;  
    }  

}
