/*
 * Shows a list of OtherPersonal photos in square cells, each a quarter of the screen width after a
 * fixed offset. getView reuses or inflates a cell and then always calls initData. initData either
 * loads the photo at the cell size through the global ImageLoader or shows the placeholder
 * drawable.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.OtherPersonal;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalAlbumAdapter extends BaseAdapter {
	private List<OtherPersonal.Photo> photoList = new ArrayList<>();
	private Context context;
	private int width;
	private int height;
	private DisplayImageOptions options;

	public PersonalAlbumAdapter(Context context, List<OtherPersonal.Photo> photoList) {
		this.context = context;
		this.photoList = photoList;
		// Integer division into four columns, e.g. a screen width of 1080 and an offset of 105
		// from dip2px give 975 / 4 = 243.
		width = (DensityUtils.getScreenW(context) - DensityUtils.dip2px(
				context, 35)) / 4;
		height = width;
		options = DisPlayImageOption.getInstance()
				.initImageLoaderDisplay(
						R.drawable.camera_friends_sends_pictures_no,
						R.drawable.camera_friends_sends_pictures_no, 0);

	}

	@Override
	public int getCount() {
		return photoList.size();
	}

	@Override
	public Object getItem(int position) {
		return photoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Read before the recycling branch, so position must be below the list size.
		OtherPersonal.Photo photo = photoList.get(position);

		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.personal_album_item, null);
			holder = initHolder(convertView);
			convertView.setTag(holder);
		}

		// Runs for fresh and recycled cells alike, so every bind overwrites what the view showed
		// for its previous position.
		initData(holder, position, photo, convertView);

		return convertView;
	}

	private void initData(ViewHolder holder, int position,
			OtherPersonal.Photo lastPhoto, View convertView) {

		// An image is requested only for a non-empty id. Otherwise the cell shows the placeholder.
		if (lastPhoto.getImageId() != null
				&& lastPhoto.getImageId().length() > 0
				&& !StringUtil.isStringNull(lastPhoto
						.getImageId())) {
			String imageUrl = DisPlayImageOption.getInstance().getImageWH(
					lastPhoto.getImageId(), width, height, false);
			// The cast requires ivPhoto's parent in personal_album_item to be a LinearLayout,
			// otherwise it throws ClassCastException.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ivPhoto
					.getLayoutParams();
			params.width = width;
			params.height = height;
			holder.ivPhoto.setLayoutParams(params);

			ImageLoader.getInstance().displayImage(imageUrl, holder.ivPhoto,
					options);
		} else {
			// Cancelling first stops a load started for this view's previous position from
			// replacing the placeholder.
			ImageLoader.getInstance().cancelDisplayTask(holder.ivPhoto);
			holder.ivPhoto.setImageResource(R.drawable.camera_friends_sends_pictures_no);
		}

	}

	private ViewHolder initHolder(View convertView) {

		ViewHolder holder = new ViewHolder();

		holder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);

		return holder;
	}

	/**
	 * Caches the image view found at inflation so rebinding a recycled cell skips findViewById.
	 */
	public class ViewHolder {
		ImageView ivPhoto;
	}
}
