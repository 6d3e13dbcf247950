/*
 * Feeds a ListView with one row per date string, each row holding a date caption and a GridView of
 * that date's photos. Row i pairs differentDate.get(i) with photoClassifyList.get(i), so the two
 * lists must stay parallel and in the same order. The row count comes from the date list alone.
 * Each bind builds a fresh OtherAlbumGridviewAdapter for the row's photos, passing on the shared
 * image loader, listener and cell width.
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

/**
 * 其他相册listview 适配器，按日期分组，每组一个gridview
 */
public class OtherAlbumListviewAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Its size is the row count, so photoClassifyList needs at least as many entries or the lookup
	 * in getView goes out of range.
	 */
	private List<String> differentDate;
	private List<List<PhotoDetail>> photoClassifyList;
	private ImageLoadingListener animateFirstListener;
	private Context context;
	private int imageW;
	ImageLoader mImageLoader;
	/**
	 * Reassigned on every getView call, so it only refers to the grid adapter of the most recently
	 * bound row.
	 */
	OtherAlbumGridviewAdapter otherGridviewAdapter;

	public OtherAlbumListviewAdapter(Context context,
			List<String> differentDate,
			List<List<PhotoDetail>> photoClassifyList, ImageLoader mImageLoader,
			ImageLoadingListener animateFirstListener, int imageW) {
		super();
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
		ViewHolder holder;
		// Rows are recycled: a layout is inflated only when no view is offered, and the holder
		// kept in its tag avoids repeating the findViewById lookups.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.photo_album_list_item, null);
			holder = new ViewHolder();
			//日期
			holder.albumDate = (TextView) convertView
					.findViewById(R.id.album_date);
			//相册
			holder.albumGrid = (GridView) convertView
					.findViewById(R.id.album_grid);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (differentDate.size() > 0) {
			holder.albumDate.setText(differentDate.get(position));
		}
		// A recycled GridView is given a new adapter on every bind, so it never keeps showing the
		// photos of the row it was recycled from.
		if (photoClassifyList.size() > 0) {
			otherGridviewAdapter = new OtherAlbumGridviewAdapter(context,
					photoClassifyList.get(position), mImageLoader,
					animateFirstListener, imageW);
			holder.albumGrid.setAdapter(otherGridviewAdapter);
		}

		return convertView;
	}

	public class ViewHolder {
		//日期
		private TextView albumDate;
		//相册
		private GridView albumGrid;
	}
}
