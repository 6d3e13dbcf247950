/*
 * Shows up to five equipment photos in a grid, led by an add slot until five photos exist.
 * getCount and getView map grid positions to list indexes: with five or more items position p
 * shows item p, otherwise position 0 is the add button and position p shows item p-1. getView
 * records in hasImg whether each slot shows a photo, and the click listeners read it to choose
 * between opening PictureGalleryActivity and opening the picture menu. Deleting and opening the
 * menu are reported through the shared Handler as messages 3 and 4.
 */
package com.selralix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.model.ImageModel;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.FitImgSize;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.view.SelectPicPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class EquipImgAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	private ImageLoadingListener animateFirstListener;
	private List<ImageModel> equipImgData;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private GridView equipImg;
	private Context context;
	SelectPicPopupWindow menuWindow;// 自定义的菜单栏
	private Handler handler;
	/**
	 * One flag per grid slot, written by getView and read by the same slot's click listeners; five
	 * entries match the largest count getCount returns for a list of up to five items.
	 */
	private boolean[] hasImg=new boolean[5];
	
	public EquipImgAdapter(Context context,
			List<ImageModel> equipImgData,
			DisplayImageOptions options,
			GridView equipImg,
			Handler handler,
			SelectPicPopupWindow menuWindow,
			ImageLoadingListener animateFirstListener,
			ImageLoader mImageLoader) {
		super();
		layoutInflater=LayoutInflater.from(context);
		this.equipImgData=equipImgData;
		this.mImageLoader=mImageLoader;
		this.equipImg=equipImg;
		this.options=options;
		this.context=context;
		this.handler=handler;
		this.menuWindow=menuWindow;
		this.animateFirstListener=animateFirstListener;
	}

	@Override
	public int getCount() {
		// A null list gives one cell (the add button), three photos give four cells, and five
		// photos give five cells with no add button.
		int count=1;
		if(equipImgData!=null){
			if(equipImgData.size()==5)
				count=5;
			else{
				count=equipImgData.size()+1;
			}
		}
		return count;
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
		View view;
		if(convertView==null){
			view=layoutInflater.inflate(R.layout.topic_item, null);
		}else{
			view=convertView;
		}
		final ImageView image=(ImageView) view.findViewById(R.id.image);
		final ImageView imageDel=(ImageView) view.findViewById(R.id.image_del);
		// Cleared first because views and slots are redrawn; the flag only ends true if a photo is
		// bound below.
		hasImg[position]=false;
		if(position==0){
			image.setImageResource(R.drawable.equip_addimg);
		}
		if(equipImgData!=null){
			if(equipImgData.size()>=5){
				for (int i = 0; i < equipImgData.size(); i++) {
					if(position==i){
						this.loadImg(equipImgData.get(i), image);
						hasImg[position]=true;
						break;
					}
				}
			}else{
				if(position!=0){
					for (int i = 0; i < equipImgData.size(); i++) {
						// Shift for the add slot: with three photos, position 2 shows list item 1.
						if(position==i+1){
							this.loadImg(equipImgData.get(i), image);
							hasImg[position]=true;
							break;
						}
					}
				}else{
					image.setImageResource(R.drawable.addimg);
				}
				
			}
		}
		
		if(hasImg[position]){
			imageDel.setVisibility(View.VISIBLE);
		}else{
			imageDel.setVisibility(View.GONE);
		}
		
		imageDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Turns the grid position back into a list index with the same shift as getView;
				// the index travels as a string in message 3.
				int posi=position;
				if(equipImgData.size()!=5){
					posi=position-1;
				}
				SendMessageUtil.sendMessage(posi+"", handler, 3);
			}
		});
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(position==0){
					if(hasImg[position]){
						Intent intent=new Intent(context, PictureGalleryActivity.class);
						intent.putExtra("position", position);
						// The cast requires the caller's list to be an ArrayList, otherwise a
						// ClassCastException is thrown here.
						intent.putExtra("data", (ArrayList<ImageModel>)equipImgData);
						intent.putExtra("loadsize", "_100x100.jpg");
						// The context must be an Activity, since it is cast next to apply the zoom
						// transition.
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					}else{
						SendMessageUtil.sendMessage("", handler, 4);
						menuWindow.showAtLocation(equipImg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
					
				}else{
					if(hasImg[position]){
						Intent intent=new Intent(context, PictureGalleryActivity.class);
						int posi=position;
						if(equipImgData.size()!=5){
							posi=position-1;
						}
						intent.putExtra("position", posi);
						intent.putExtra("data", (ArrayList<ImageModel>)equipImgData);
						intent.putExtra("loadsize", "_100x100.jpg");
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					}
				}
				
			}
		});
		
		return view;
	}
	
	private void loadImg(ImageModel image,ImageView imageView){
		// Items keyed "new" are decoded from a local path into a bitmap on this thread; the rest
		// are loaded by ImageLoader from a 100x100 variant URL built from the stored path.
		if(image.getKey().equals("new")){
			String path=image.getPath();
			imageView.setImageBitmap(new FitImgSize().fitSizeImg(path, 340));
		}else{
			if(image!=null&&!StringUtil.isStringNull(image.getPath())){
				String url= DisPlayImageOption.getInstance().getImageWH(image.getPath(),100,100,false);
				mImageLoader.displayImage(url, imageView, options, animateFirstListener);
			}
		}
	}

}
