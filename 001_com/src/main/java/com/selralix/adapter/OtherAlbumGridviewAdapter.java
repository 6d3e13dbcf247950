/*
 * Binds PhotoDetail entries to square grid cells, each showing an image and a name, and opens
 * PictureGalleryActivity when an image is tapped. The constructor converts every entry once into
 * an ImageModel in dataForShow. Each model carries the path, name, id, location and date. getView
 * reuses cells through ViewHolder, sizes each image to imageW square and loads it through the
 * shared ImageLoader. A tap sends the whole model list and the tapped index to the gallery.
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

public class OtherAlbumGridviewAdapter extends BaseAdapter {
	private String tag = "OtherAlbumGridviewAdapter";
	private Context context;
	private LayoutInflater layoutInflater;
	private List<PhotoDetail> list;
	ImageLoader mImageLoader;
	ImageLoadingListener animateFirstListener;
	/**
	 * Filled only in the constructor, one model per entry in the same order as list, so a grid
	 * position picks the same photo in both.
	 */
	ArrayList<ImageModel> dataForShow = new ArrayList<>();
	DisplayImageOptions options;
	/**
	 * Side in pixels of each square cell, also passed as width and height to getImageWH and
	 * encoded in the loadsize extra.
	 */
	int imageW;

	public OtherAlbumGridviewAdapter(Context context, List<PhotoDetail> list, ImageLoader mImageLoader,
									 ImageLoadingListener animateFirstListener, int imageW) {
		this.imageW = imageW;
		this.context = context;
		this.list = list;
		this.mImageLoader = mImageLoader;
		this.animateFirstListener = animateFirstListener;
		layoutInflater = LayoutInflater.from(context);
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(0);

		for (int i = 0; i < list.size(); i++) {
			ImageModel model = new ImageModel();
			model.setKey("old");
			model.setPath(list.get(i).getImageId());
			model.setName(list.get(i).getName());
			model.setId(list.get(i).getId());

			ImgInfoBean imgBean = new ImgInfoBean();

			// position holds [longitude, latitude]
			double[] position = list.get(i).getPosition();
			// Coordinates are copied only when a position array is present, otherwise the
			// ImgInfoBean keeps its defaults; the date below is set either way.
			if (position != null && position.length > 0) {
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
		ViewHolder holder = null;
		// Inflate and size the cell only when nothing is recycled; a recycled view already has the
		// square params and its holder in the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.photo_album_grid_item,
					null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView
					.findViewById(R.id.album_griditem_picture);
			ViewGroup.LayoutParams para = holder.img.getLayoutParams();
			para.height = imageW;
			para.width = imageW;
			holder.img.setLayoutParams(para);
			holder.text = (TextView) convertView
					.findViewById(R.id.album_griditem_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (list.size() > 0) {

			// Without an image id, any pending load for this view is cancelled and the drawable
			// cleared, so a recycled cell neither keeps nor later receives the previous position's
			// image.
			if (!StringUtil.isStringNull(list.get(position).getImageId())) {
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(list.get(position).getImageId(), imageW, imageW, false);
				mImageLoader.displayImage(imageUrl, holder.img, options,
						animateFirstListener);
			} else {
				mImageLoader.cancelDisplayTask(holder.img);
				holder.img.setImageDrawable(null);
			}

			holder.text.setText(list.get(position).getName());

			// The listener is replaced on every bind so it captures the current position rather
			// than the one the recycled view was built for.
			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, PictureGalleryActivity.class);
					intent.putExtra("data", dataForShow);
					intent.putExtra("position", position);
					// The suffix carries the cell size, e.g. an imageW of 240 gives
					// "_240x240.jpg".
					intent.putExtra("loadsize", "_" + imageW + "x" + imageW + ".jpg");
					// The next step casts context to Activity for the transition, so the adapter
					// must be built with an Activity context.
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
			});
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView img;
		public ImageView check;
		public TextView text;
	}
}
