/*
 * Lists photos grouped by date. Each row shows a date from differentDate and a nested GridView
 * backed by a new SelectAlbumGridviewAdapter over the group at the same position in
 * photoClassifyList. The constructor flattens the image ids of every group, in group order, into
 * dataForSelect. Every grid adapter shares that list, so a tapped photo can be found within the
 * whole set. photoClassifyList needs at least as many groups as differentDate has dates, since
 * both are read at the same position.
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

import java.util.ArrayList;
import java.util.List;

public class SelectAlbumListviewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	ImageLoader mImageLoader;

	private List<String> differentDate;
	private List<List<PhotoDetail>> photoClassifyList;
	private ImageLoadingListener animateFirstListener;

	private int imageW;

	SelectAlbumGridviewAdapter selectGridviewAdapter;

	private ArrayList<String> dataForSelect=new ArrayList<>();

	public SelectAlbumListviewAdapter(Context context,
			List<String> differentDate,
			List<List<PhotoDetail>> photoClassifyList, ImageLoader mImageLoader,
			ImageLoadingListener animateFirstListener, int imageW) {

		this.imageW = imageW;
		this.context = context;
		this.mImageLoader = mImageLoader;
		layoutInflater = LayoutInflater.from(context);
		this.differentDate = differentDate;
		this.photoClassifyList = photoClassifyList;
		this.animateFirstListener = animateFirstListener;
		
		// Flattened once, so later changes to the groups do not reach dataForSelect.
		for(int i=0;i<photoClassifyList.size();i++){
			for(int j=0;j<photoClassifyList.get(i).size();j++){
				
				dataForSelect.add(photoClassifyList.get(i).get(j).getImageId());
			}
		}
	}

	@Override
	public int getCount() {
		return differentDate.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than a date or group.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.photo_album_list_item,
					null);
			holder = new ViewHolder();
			holder.albumDate = (TextView) convertView
					.findViewById(R.id.album_date);
			holder.albumGrid = (GridView) convertView
					.findViewById(R.id.album_grid);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (differentDate.size() > 0) {

			holder.albumDate.setText(differentDate.get(position));
		}

		// A fresh grid adapter is built on every bind, recycled rows included; the field keeps
		// only the last one made.
		if (photoClassifyList.size() > 0) {
			selectGridviewAdapter = new SelectAlbumGridviewAdapter(context,
					photoClassifyList.get(position),
					mImageLoader,
					animateFirstListener, imageW,dataForSelect);
			holder.albumGrid.setAdapter(selectGridviewAdapter);
		}

		return convertView;
	}

	public class ViewHolder {
		private TextView albumDate;
		private GridView albumGrid;
	}
}
