/*
 * Shows one date group's photos as a grid of square thumbnails with names, loaded through the
 * shared ImageLoader at imageW pixels on each side. The constructor turns every PhotoDetail into
 * an ImageModel marked "old", carrying path, name, id, date and position. A tap then hands that
 * whole list to PictureGalleryActivity with the tapped index. A long-click listener, if one is
 * given, is attached to each thumbnail.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.model.ImageModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.model.PhotoDetail;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAlbumGridviewAdapter extends BaseAdapter {
	private String tag = "MyAlbumGridviewAdapter";
	private Context context;
	private List<PhotoDetail> list;
	private View.OnLongClickListener longClick;
	ImageLoader mImageLoader;
	private LayoutInflater layoutInflater;
	DisplayImageOptions options;
	/**
	 * Built once in the constructor, in the same order as list, so a grid position is also an
	 * index into this list.
	 */
	ArrayList<ImageModel> dataForShow = new ArrayList<ImageModel>();
	int imageW;
	ImageLoadingListener animateFirstListener;// 图片加载第一次显示监听器
	public MyAlbumGridviewAdapter(Context context, final List<PhotoDetail> list,
			ImageLoader mImageLoader, View.OnLongClickListener longClick,ImageLoadingListener animateFirstListener,int imageW) {
		this.imageW=imageW;
		this.context = context;
		this.list = list;
		this.longClick=longClick;
		this.mImageLoader = mImageLoader;
		this.animateFirstListener=animateFirstListener;
		layoutInflater = LayoutInflater.from(context);
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(0);
		for(int i=0;i<list.size();i++){
			ImageModel model=new ImageModel();
			model.setKey("old");
			model.setPath(list.get(i).getImageId());
			model.setName(list.get(i).getName());
			model.setId(list.get(i).getId());

			ImgInfoBean imgBean = new ImgInfoBean();
			// position is read as longitude first, latitude second: {116.4, 39.9} gives longitude
			// 116.4 and latitude 39.9. A null or empty array leaves both unset.
			double[] position = list.get(i).getPosition();
			if (position!=null&&position.length>0) {
				imgBean.setLatitude(position[1]);
				imgBean.setLongitude(position[0]);
			}
			imgBean.setDateTime(list.get(i).getDate());
			model.setImgInfoBean(imgBean);
			dataForShow.add(model);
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.photo_album_grid_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.album_griditem_picture);
			// The image view is sized to imageW by imageW once per inflated row; recycled rows
			// keep that size.
			ViewGroup.LayoutParams para=holder.img.getLayoutParams();
			para.height=imageW;
			para.width=imageW;
			holder.img.setLayoutParams(para);
			holder.text = (TextView) convertView.findViewById(R.id.album_griditem_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (list.size() > 0) {
			if(!StringUtil.isStringNull(list.get(position).getImageId())) {
				// The thumbnail URL is resized to imageW on both sides, the same size that the
				// "loadsize" extra later reports to the gallery.
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(list.get(position).getImageId(), imageW, imageW, false);
				mImageLoader.displayImage(imageUrl, holder.img, options, animateFirstListener);
			} else {
				// With no image id, any load still pending for the recycled view is cancelled and
				// the image is cleared, so a picture from the row's earlier position cannot
				// appear.
				mImageLoader.cancelDisplayTask(holder.img);
				holder.img.setImageDrawable(null);
			}
			holder.text.setText(list.get(position).getName());
			holder.img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context, PictureGalleryActivity.class);
					intent.putExtra("data", dataForShow);
					intent.putExtra("position", position);
					// With imageW 200, loadsize is "_200x200.jpg".
					intent.putExtra("loadsize","_"+imageW+"x"+imageW+".jpg");
					intent.putExtra("intenter", "myalbum");
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.zoomin,
							R.anim.zoomout);

				}
			});
			if (longClick!=null){
				holder.img.setOnLongClickListener(longClick);
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView img;
		public TextView text;
		public ImageView check;
	}
}
