/*
 * Shows FishRecognizer entries as rows with an icon and a name. Icons load through the ImageLoader
 * supplied by the caller, using options built once in the constructor. setValue swaps in a new
 * list and redraws. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.selralix.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.FishRecognizer;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;

import java.util.ArrayList;

public class FishRecognizerAdapter extends BaseAdapter{
	
	private Context ctx;
	private LayoutInflater inflater;
	private ArrayList<FishRecognizer> list;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	
	public FishRecognizerAdapter(Context ctx,ArrayList<FishRecognizer> list,ImageLoader mImageLoader){
		super();
		this.ctx = ctx;
		this.inflater = LayoutInflater.from(ctx);
		this.list = list;
		this.mImageLoader = mImageLoader;
		// Built once and shared by every row, with water_people and default_fish passed as the
		// loader's two drawables.
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.water_people,R.drawable.default_fish,0);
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
	public int getCount() {
		return list.size();
	}
	
	/**
	 * Replaces the list reference and calls notifyDataSetChanged so getCount and getView read the
	 * new entries.
	 */
	public void setValue(ArrayList<FishRecognizer> value){
		this.list = value;
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder;  
		if(view == null) {  
		    view = inflater.inflate(R.layout.fishrecognizer_item, null);  
		    holder = new ViewHolder();  
		    
		    holder.fishrecognizericon = (ImageView) view.findViewById(R.id.fishrecognizericon_iv);
		    holder.fishrecognizername = (TextView) view.findViewById(R.id.fishrecognizername_tv);
		    holder.fishrecognizerdesc = (TextView) view.findViewById(R.id.fishrecognizerdesc_tv);
		    
		    view.setTag(holder);
		     
		} else {  
		    holder = (ViewHolder)view.getTag();  
		} 
		FishRecognizer fishrecognizer = list.get(pos);
		// The icon is requested only when a theme image name exists, otherwise the empty image is
		// shown. The name is cleared when it is empty.
		if(!StringUtil.isStringNull(fishrecognizer.getThemeImgName())){
			
			// Passes 0 for both width and height when asking DisPlayImageOption for the image URL.
			String imgUrl = DisPlayImageOption.getInstance().getImageWH(fishrecognizer.getThemeImgName(),0, 0,false);
			
            mImageLoader.displayImage(imgUrl, holder.fishrecognizericon,options);
		} else {
			// Going through the loader with a null URI, rather than setting a drawable directly,
			// also drops any load still pending for this recycled view.
			mImageLoader.displayImage(null, holder.fishrecognizericon,options);
		}
		
		if(!StringUtil.isStringNull(fishrecognizer.getName()))
			holder.fishrecognizername.setText(fishrecognizer.getName());
		else
			holder.fishrecognizername.setText("");
		
		return view;
	}
	
   /**
    * Caches the row's child views so findViewById runs only when a row is first inflated.
    */
   public class ViewHolder implements Parcelable{  
		
	   public ImageView fishrecognizericon;  
	   public TextView fishrecognizername;  
	   public TextView fishrecognizerdesc;  
        
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			
		}  
	}  

}
