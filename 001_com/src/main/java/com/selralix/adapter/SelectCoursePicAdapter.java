/*
 * Shows a grid of local image files, one per path in list, each with a check icon. Whether a path
 * is checked lives in the checkState map, which comes in through setCheckState and must hold an
 * entry for every shown path before getView runs. selList holds paths already chosen elsewhere:
 * such a path cannot be checked and shows a tip instead. A new check is refused with a toast when
 * the checked count plus selList's size is over 98. Every tap passes the map back through
 * setCheckState so the grid redraws.
 */
package com.selralix.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.ToastUtli;
import com.selralix.view.CameraImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectCoursePicAdapter extends BaseAdapter{
	private String tag="SelectCoursePicAdapter";
	private List<String> list;
	private List<String> selList;
	private Context context;
	 protected LayoutInflater mInflater;
	 
	 private DisplayImageOptions options;
	 
	 ImageLoader mImageLoader;
	 /**
	  * Filled by each cell's measure callback with the size last measured.
	  */
	 private Point mPoint = new Point(0, 0);//用来封装ImageView的宽和高的对象
	private HashMap<String, Boolean> checkState;
	 
	 
	 public SelectCoursePicAdapter(Context context,
			List<String> list,List<String> selList) {
		 this.list=list;
		 this.selList=selList;
		 this.context=context;
		 mInflater = LayoutInflater.from(context);
		 mImageLoader = ImageLoader.getInstance();
		 options = DisPlayImageOption.getInstance().initImageLoaderDisplay(0);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Replaces the paths and redraws; checkState is left as is, so new paths need entries in it.
	 */
	public void setValue(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setCheckState(HashMap<String, Boolean> checkState) {
		this.checkState = checkState;
		notifyDataSetChanged();
	}

	/**
	 * Returns the map this adapter works on, so the caller sees the updates from taps.
	 */
	public HashMap<String, Boolean> getCheckState() {
		return checkState;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final String path=list.get(position);
			if(convertView ==null){
		  convertView = mInflater.inflate(R.layout.camera_child_item, null);
		  viewHolder = new ViewHolder();
		   viewHolder.mImageView = (CameraImageView) convertView.findViewById(R.id.child_image);
		   viewHolder.imageCheck= (ImageView) convertView.findViewById(R.id.child_check);
		   // The measure listener is attached once, when a view is inflated.
		   viewHolder.mImageView.setOnMeasureListener(new CameraImageView.OnMeasureListener() {

		    @Override
		    public void onMeasureSize(int width, int height) {

		     Log.i(tag, "尺寸为："+width+":"+height);
		     mPoint.set(width, height);
		    }
		   });
		   convertView.setTag(viewHolder);
		  } else {
		  viewHolder = (ViewHolder) convertView.getTag();
		 }
		// Reads the stored state, so every path shown needs an entry in checkState.
		if(checkState.get(path)){//选中
			viewHolder.imageCheck.setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_selected);
		}else{
			viewHolder.imageCheck.setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_unselected);
		}
		
		final ViewHolder holder=viewHolder;
		 viewHolder.imageCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				if(checkState.get(path)){
					holder.imageCheck.setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_unselected);
					checkState.put(path, false);
				}else{
					// With 90 checked and 9 in selList the total is 99, so the check is refused;
					// 89 and 9 make 98, so it is allowed.
					if(checkIsSelCount()+selList.size()>98){
						ToastUtli.getInstance().showToast(R.string.selected_pic_count_tip);
					}else{
						// A path already in selList is stored as false and stays unchecked.
						if(!selList.contains(path)){
							checkState.put(path, true);
							holder.imageCheck.setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_selected);
						}else{
							checkState.put(path, false);
							holder.imageCheck.setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_unselected);
							ToastUtli.getInstance().showToast(R.string.selected_pic_tip);
						}
						
					}
				}
				// Passes the same map again just to call notifyDataSetChanged.
				setCheckState(checkState);
			}
		});
		

		String imgUrl="file://"+path;
		Log.i(tag, "__________________________________"+imgUrl);
      mImageLoader.displayImage(imgUrl, viewHolder.mImageView, options);
	  return convertView;
	 } 
	 public class ViewHolder {
		  public ImageView imageCheck;
		  public CameraImageView mImageView;
		 }
	 /**
	  * Counts only entries set to true; paths unchecked later stay in the map as false and are not
	  * counted.
	  */
	 public int checkIsSelCount(){
		 int count=0;
			 Iterator<Map.Entry<String, Boolean>> iter = checkState.entrySet().iterator();
			while (iter.hasNext()) {
			    Map.Entry<String,Boolean> entry =iter.next();
			    String key = entry.getKey();
			    Boolean val = entry.getValue();
			    if(val){
			    	count++;
				    }
				} 
			return count;
		 }
}
