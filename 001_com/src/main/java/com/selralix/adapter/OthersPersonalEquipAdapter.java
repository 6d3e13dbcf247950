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
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.StringUtil;

import java.util.List;

/**
 * Four-column grid of square images given by their image ids (another user's equipment on the personal page).
 */
public class OthersPersonalEquipAdapter extends BaseAdapter {
	private Context context;
	private List<String> imageIds;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private int width;

	public OthersPersonalEquipAdapter(Context context, List<String> imageIds, ImageLoader imageLoader) {
		this.context = context;
		this.imageIds = imageIds;
		this.imageLoader = imageLoader;
		// Same cell size as PersonalAlbumAdapter: a quarter of the screen width after 35dp of margins.
		width = (DensityUtils.getScreenW(context) - DensityUtils.dip2px(context, 35)) / 4;
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no,
				R.drawable.camera_friends_sends_pictures_no, 0);
	}

	@Override
	public int getCount() {
		return imageIds.size();
	}

	@Override
	public Object getItem(int position) {
		return imageIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The image id of the cell. */
	protected String imageId(int position) {
		return imageIds.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.personal_album_item, null);
		}
		ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivPhoto.getLayoutParams();
		params.width = width;
		params.height = width;
		ivPhoto.setLayoutParams(params);
		String id = imageId(position);
		if (!StringUtil.isStringNull(id)) {
			imageLoader.displayImage(DisPlayImageOption.getInstance().getImageWH(id, width, width, false), ivPhoto,
					options);
		} else {
			imageLoader.cancelDisplayTask(ivPhoto);
			ivPhoto.setImageResource(R.drawable.camera_friends_sends_pictures_no);
		}
		return convertView;
	}
}
