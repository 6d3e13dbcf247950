/*
 * Binds one news item's branch subjects as rows of the officenew_item2 layout inside the parent
 * row's nested ListView. Each row shows the subject's image and content text, and hides its
 * separator on the last row. Tapping a row opens OfficalSpecialWebActivity with that subject when
 * it has a link.
 */
package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.OfficalSpecialWebActivity;
import com.selralix.R;
import com.selralix.model.im.OfficialNews;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;

import java.util.List;

public class OfficalThemeAdapter extends BaseAdapter {
	
    private String tag = OfficalThemeAdapter.this.getClass().getSimpleName();  
	private Context mContext;	
	private List<OfficialNews.BranchSubject> infoList;
	private LayoutInflater layoutInflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options; 
	 private long time;
	    OfficialNews officialNews ;
	public OfficalThemeAdapter(Context context,List<OfficialNews.BranchSubject> list,long times,OfficialNews officialNews){
		this.officialNews=officialNews;
		this.mContext = context;
		this.infoList = list;
		this.time=times;
		layoutInflater = LayoutInflater.from(context);
		mImageLoader = ImageLoader.getInstance();
		// Same placeholder and failure images as the parent adapter, but with 13 as the last
		// argument instead of 0.
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.map_defaultbitmap,R.drawable.community_release_icon_fail,13);
		
	}

	@Override
	public int getCount() {
		// One row per branch subject; the parent only builds this adapter when that list is
		// non-empty.
		return infoList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return infoList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		final OfficialNews.BranchSubject  info = infoList.get(arg0);
		Log.i(tag,"info:"+info.toString());
		ViewHolder viewHolder;
		// Views are found once per inflated row and cached in the tag holder for recycled rows.
		if(arg1 == null){
			arg1 = layoutInflater.inflate(R.layout.officenew_item2, null);
			viewHolder = new ViewHolder();
			viewHolder.content = (TextView)arg1.findViewById(R.id.theme_name);
			viewHolder.imgName = (ImageView)arg1.findViewById(R.id.theme_icon);
			viewHolder.view =  arg1.findViewById(R.id.view);
			arg1.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)arg1.getTag();
		}
		// The image URL is built with 120 and 120 as the size arguments. Without an image name the
		// default bitmap replaces any image a recycled row still shows.
		if(info !=null && !StringUtil.isStringNull(info.getImgName())){
			String imageUrl = DisPlayImageOption.getInstance().getImageWH(info.getImgName(),120,120, false);
			mImageLoader.displayImage(imageUrl,viewHolder.imgName,options);
		}else{
			viewHolder.imgName.setImageResource(R.drawable.map_defaultbitmap);
		}


		// Only the last row hides its separator. With three subjects, position 2 hides it and
		// positions 0 and 1 show it. Both cases are set explicitly because rows are recycled.
		if(arg0==infoList.size()-1){
			viewHolder.view.setVisibility(View.GONE);
		}else{
			viewHolder.view.setVisibility(View.VISIBLE);
		}
		viewHolder.content.setText(info.getContent());

		// The listener is replaced on each bind, so a recycled row opens its current subject. The
		// intent is built first but started only when the subject's href is non-empty, and the
		// subject goes in under "BranchSubject".
		arg1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OfficalSpecialWebActivity.class);
				if(!StringUtil.isStringNull(info.getHref())){
					Bundle bundle=new Bundle();
					bundle.putSerializable("BranchSubject",info);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			}
		});
		return arg1;
	}

	class ViewHolder{
		public TextView content;
		public ImageView imgName;
		public View view;
	}

}
