/*
 * Lists photos grouped by date. Each row shows a date header above a GridView of that date's
 * photos. differentDate and photoClassifyList are parallel lists: index i in one matches index i
 * in the other. Every bind creates a new DelBatchAlbumGridviewAdapter for the row's group, and
 * ticks survive this because they are stored in the static MyAlbumActivity.delList.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selralix.R;
import com.selralix.model.PhotoDetail;

import java.util.List;

public class DelBatchAlbumListviewAdapter extends BaseAdapter {
	/**
	 * Holds only the grid adapter created by the most recent getView call.
	 */
	DelBatchAlbumGridviewAdapter delGridviewAdapter;
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Each inner list holds the photos for the date at the same index in differentDate. It must
	 * have at least as many entries as differentDate.
	 */
	private List<List<PhotoDetail>> photoClassifyList;
	private List<String> differentDate;
	ImageLoader mImageLoader;
	ImageLoadingListener animateFirstListener;
	private int imageW;

	public DelBatchAlbumListviewAdapter(Context context,
			List<String> differentDate, List<List<PhotoDetail>> photoClassifyList,
			ImageLoader mImageLoader, ImageLoadingListener animateFirstListener,
			int imageW) {
		this.imageW = imageW;
		this.context = context;
		this.mImageLoader = mImageLoader;
		layoutInflater = LayoutInflater.from(context);
		this.differentDate = differentDate;
		this.photoClassifyList = photoClassifyList;
		this.animateFirstListener = animateFirstListener;
	}

	@Override
	public int getCount() {
		return differentDate.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.photo_album_list_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.albumDate = (TextView) convertView
					.findViewById(R.id.album_date);
			viewHolder.albumGrid = (GridView) convertView
					.findViewById(R.id.album_grid);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (differentDate.size() > 0) {
			viewHolder.albumDate.setText(differentDate.get(position));
		}
		// A fresh grid adapter is built on each bind, so its gallery data is rebuilt from the
		// current group every time the row scrolls into view.
		if (photoClassifyList.size() > 0) {
			delGridviewAdapter = new DelBatchAlbumGridviewAdapter(context,
					photoClassifyList.get(position), mImageLoader,
					animateFirstListener,imageW);
			viewHolder.albumGrid.setAdapter(delGridviewAdapter);
		}
		return convertView;
	}

	public class ViewHolder {
		private TextView albumDate;
		private GridView albumGrid;
	}

}
