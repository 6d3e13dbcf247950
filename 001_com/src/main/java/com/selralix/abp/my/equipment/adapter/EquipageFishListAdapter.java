/*
 * Lists EquipmentBean rows through a ListView adapter, each with a name, an action icon and a
 * header image loaded with Glide. setmDataBeans sorts the list by getSort, and getView binds each
 * row, reusing inflated views through the ViewHolder tag. The mType given to the constructor picks
 * the icon and decides whether the header image is shown.
 */
package com.selralix.abp.my.equipment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EquipageFishListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	List<EquipmentBean> mDataBeans;
	/**
	 * 1 shows the add icon and other values the right arrow. 0 also hides ivHeader.
	 */
	private int mType;
	public EquipageFishListAdapter(Context context, int type ) {
		mInflater = LayoutInflater.from(context); 
		this.mType=type;
	}
	/**
	 * Sorts the given list in place, ascending by getSort, with no notifyDataSetChanged, so the
	 * caller refreshes the view. A null list leaves getCount at 0.
	 */
	public void setmDataBeans(List<EquipmentBean> mDataBeans) {
		this.mDataBeans = mDataBeans;
		if(mDataBeans==null)
			return;
        Collections.sort(mDataBeans, new Comparator<EquipmentBean>() {  
            @Override  
            public int compare(EquipmentBean one, EquipmentBean other) {  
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
			convertView = mInflater.inflate(R.layout.item_bait_class, null);
			holder = new ViewHolder();  
			holder.tvClass=(TextView) convertView.findViewById(R.id.tvClass);
			holder.tvName=(TextView) convertView.findViewById(R.id.tvName);
			holder.tvcontent = (TextView) convertView.findViewById(R.id.tvcontent);
			holder.ivAdd=(ImageView) convertView.findViewById(R.id.ivAdd);
			holder.ivHeader=(ImageView) convertView.findViewById(R.id.ivHeader);
			convertView.setTag(holder);  
        } else {  
            holder = (ViewHolder) convertView.getTag();  
        }
		// The item_bait_class layout also holds tvClass and tvcontent, which this adapter hides on
		// every row.
		holder.tvClass.setVisibility(View.GONE);
		holder.tvcontent.setVisibility(View.GONE);

		if(mType==1)
			holder.ivAdd.setImageResource(R.drawable.ic_bait_add);
        else
        	holder.ivAdd.setImageResource(R.drawable.ic_arrow_right);
		// Hiding happens only for mType 0, and mType never changes, so every row is treated alike.
		// The image below is still loaded into the hidden view.
		if(mType==0)
			holder.ivHeader.setVisibility(View.GONE);
		holder.tvName.setText(Utility.getInfoName(mDataBeans.get(position).getName()));
		if(!StringUtils.isStringNull(mDataBeans.get(position).getImage())){
			String imgurl = "";
			if(!TextUtils.isEmpty(mDataBeans.get(position).getImage())) {
				// Only width drives the resize. A laid-out 80 px header with image "b.jpg?v=1"
				// yields prefix + "b.jpg?v=1&x-oss-process=image/resize,w_80/format,webp". A fresh
				// view of width 0 gets only "/format,webp".
				imgurl = (mDataBeans.get(position).getImage().trim().contains("http") ? "" : "http://p.imagehost.example/")
						+ mDataBeans.get(position).getImage().trim()+(mDataBeans.get(position).getImage().contains("?")?"&":"?")+ "x-oss-process=image"
						+ ((holder.ivHeader.getWidth() > 0) ? "/resize,w_" + holder.ivHeader.getWidth() : "")
						+"/format,webp";
			}
			// Remote loads show default_account while loading or on failure. Rows without an image
			// load the local place_holder drawable instead.
			Glide.with(holder.ivHeader).load(imgurl).timeout(30000).placeholder(R.drawable.default_account).error( R.drawable.default_account).into(holder.ivHeader);
		}else{
			Glide.with(holder.ivHeader).load(R.drawable.place_holder).timeout(30000).placeholder(R.drawable.picture_no).error( R.drawable.picture_no).into(holder.ivHeader);
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView tvClass;
		public TextView tvName; 
		public ImageView ivAdd;
		public ImageView ivHeader;
		private TextView tvcontent;
    }
}
