package com.selralix.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.model.PhotoDetail;

import java.util.List;

/**
 * Four-column grid of another user's album photos (see OthersPersonalEquipAdapter).
 */
public class OthersPersonalAlbumAdapter extends OthersPersonalEquipAdapter {
	private List<PhotoDetail> photos;

	public OthersPersonalAlbumAdapter(Context context, List<PhotoDetail> photos, ImageLoader imageLoader) {
		super(context, null, imageLoader);
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	protected String imageId(int position) {
		return photos.get(position).getImageId();
	}
}
