/*
 * Shows one group of PhotoDetail items as a grid in which each cell can be ticked for batch
 * deletion. Selection is not kept in the adapter. It lives in the static list
 * MyAlbumActivity.delList, which holds photo ids and is shared by every instance of this adapter.
 * Tapping the check icon adds or removes the cell's id there. Tapping the picture opens
 * PictureGalleryActivity with dataForShow, which is built once in the constructor.
 */
package com.selralix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.act.user.MyAlbumActivity;
import com.selralix.model.ImageModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.model.PhotoDetail;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DelBatchAlbumGridviewAdapter extends BaseAdapter {
	private String tag = "DelBatchGridviewAdapter";
	private Context context;
	private LayoutInflater layoutInflater;
	private List<PhotoDetail> list;
	ImageLoader mImageLoader;
	ImageLoadingListener animateFirstListener;
	DisplayImageOptions options;
	/**
	 * Scratch result of checkForIsChecked, which is read right after each call. All cells share
	 * it.
	 */
	private boolean isChecked;

	/**
	 * Edge length of each square cell image. It sets the layout size and the thumbnail size
	 * requested from getImageWH.
	 */
	int imageW;

	/**
	 * Built once from the list passed to the constructor, so later changes to that list are not
	 * reflected in the gallery data.
	 */
	ArrayList<ImageModel> dataForShow = new ArrayList<>();

	public DelBatchAlbumGridviewAdapter(Context context, List<PhotoDetail> list,
			ImageLoader mImageLoader, ImageLoadingListener animateFirstListener,int imageW) {
		this.imageW = imageW;
		this.context = context;
		this.list = list;
		this.mImageLoader = mImageLoader;
		this.animateFirstListener = animateFirstListener;
		layoutInflater = LayoutInflater.from(context);

		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(0);

		//组装ImageModel集合，供图片查看页面使用
		for(int i=0;i<list.size();i++){
			ImageModel imageModel = new ImageModel();
			imageModel.setKey("old");
			imageModel.setPath(list.get(i).getImageId());
			imageModel.setName(list.get(i).getName());
			imageModel.setId(list.get(i).getId());

			ImgInfoBean imgInfoBean = new ImgInfoBean();
			// Index 0 is read as longitude and index 1 as latitude, so any non-empty array is
			// expected to hold at least two values.
			double[] position = list.get(i).getPosition();
			if(position != null && position.length > 0){
				imgInfoBean.setLatitude(position[1]);
				imgInfoBean.setLongitude(position[0]);
			}
			imgInfoBean.setDateTime(list.get(i).getDate());
			imageModel.setImgInfoBean(imgInfoBean);

			dataForShow.add(imageModel);
		}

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.photo_album_grid_item,
					null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView
					.findViewById(R.id.album_griditem_picture);
			// Every new cell's image view is forced to an imageW by imageW square.
			ViewGroup.LayoutParams para=holder. img.getLayoutParams();
			para.height=imageW;
			para.width=imageW;
			holder.img.setLayoutParams(para);
			holder.text = (TextView) convertView
					.findViewById(R.id.album_griditem_text);
			holder.check = (ImageView) convertView
					.findViewById(R.id.album_griditem_check);
			// In this adapter the check icon is shown on every cell.
			holder.check.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list.size() > 0) {
			if(!StringUtil.isStringNull(list.get(position).getImageId())){

				String picName = DisPlayImageOption.getInstance().getImageWH(list.get(position).getImageId(),imageW,imageW,false);

				mImageLoader.displayImage(picName,
						holder.img, options, animateFirstListener);
			} else {
				// Cancels any load still pending for a recycled view before clearing it.
				mImageLoader.cancelDisplayTask(holder.img);
				holder.img.setImageDrawable(null);
			}
			holder.text.setText(list.get(position).getName());
			final String imageId = list.get(position).getId();
			// The icon state is derived from delList on every bind, so a recycled cell shows the
			// right tick for its new photo.
			checkForIsChecked(imageId);
			if (isChecked) {
				holder.check
						.setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_selected);
			} else {
				holder.check
						.setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_unselected);
			}
			holder.check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// State is re-read at click time, because delList may have changed since the
					// cell was bound.
					checkForIsChecked(imageId);
					if (isChecked) {
						holder.check
								.setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_unselected);
						// Only the first matching id is removed, and the return ends the handler
						// once it is found.
						for (int i = 0; i < MyAlbumActivity.delList.size(); i++) {
							if (MyAlbumActivity.delList.get(i).equals(imageId)) {
								MyAlbumActivity.delList.remove(i);
								return;
							}
						}
					} else {
						addAnimation(holder.check);
						holder.check
								.setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_selected);
						// The id is added only when it was not already in the list, so repeated
						// taps do not create duplicates.
						MyAlbumActivity.delList.add(imageId);
					}
				}
			});
			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent=new Intent(context, PictureGalleryActivity.class);
					intent.putExtra("data",dataForShow);
					intent.putExtra("position",position);
					// Unlike the community grid, this suffix ends in ".jpg", for example
					// "_240x240.jpg" when imageW is 240.
					intent.putExtra("loadsize","_"+imageW+"x"+imageW+".jpg");
					intent.putExtra("intenter", "myalbum");

					context.startActivity(intent);
					((Activity)context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
			});
		}
		return convertView;
	}

	private void addAnimation(View view) {
		// Both axes scale through these keyframes in 150 ms, from half size up to 1.3 and settling
		// back at 1.
		float[] vaules = new float[] { 0.5f,0.6f,0.7f,0.8f,0.9f, 1f,1.1f,1.2f,1.3f,1.25f,1.2f,1.15f,1.1f, 1f };
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", vaules),
				ObjectAnimator.ofFloat(view, "scaleY", vaules));
		set.setDuration(150);
		set.start();
	}

	public class ViewHolder {
		public ImageView img;
		public TextView text;
		public ImageView check;
	}

	/**
	 * Linear scan of delList, comparing ids with equals.
	 */
	private void checkForIsChecked(String imageId) {
		isChecked = false;
		// dellist记录哪个被选中了
		for (int i = 0; i < MyAlbumActivity.delList.size(); i++) {
			if (MyAlbumActivity.delList.get(i).equals(imageId)) {
				isChecked = true;
				break;
			}
		}
	}
}
