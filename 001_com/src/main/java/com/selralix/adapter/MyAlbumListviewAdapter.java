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
 * Each row shows one date string from differentDate and a GridView bound to the photo list at the
 * same index of photoClassifyList. getCount follows differentDate, so photoClassifyList needs at
 * least as many entries. The image loader, long-click listener, first-display listener and imageW
 * are passed unchanged to every grid adapter.
 */
public class MyAlbumListviewAdapter extends BaseAdapter {
	private String tag = "MyAlbumListviewAdapter";
	private Context context;
	private List<List<PhotoDetail>> photoClassifyList;
	private List<String> differentDate;
	private LayoutInflater layoutInflater;//实例化布局
	ImageLoader mImageLoader;
	private int imageW;
	private View.OnLongClickListener longClick;
	private ImageLoadingListener animateFirstListener;// 图片加载第一次显示监听器
	/**
	 * Holds only the grid adapter made for the most recently bound row.
	 */
	MyAlbumGridviewAdapter myGridviewAdapter;
	public MyAlbumListviewAdapter(Context context,List<String> differentDate, List<List<PhotoDetail>> photoClassifyList,
			ImageLoader mImageLoader, View.OnLongClickListener longClick,ImageLoadingListener animateFirstListener,int imageW) {
		this.imageW=imageW;
		this.context = context;
		this.longClick=longClick;
		this.mImageLoader = mImageLoader;
		layoutInflater = LayoutInflater.from(context);
		this.differentDate = differentDate;
		this.photoClassifyList = photoClassifyList;
		this.animateFirstListener=animateFirstListener;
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
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.photo_album_list_item, null);
			holder = new ViewHolder();
			holder.albumDate = (TextView) convertView.findViewById(R.id.album_date);
			holder.albumGrid = (GridView) convertView.findViewById(R.id.album_grid);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (differentDate.size() > 0) {
			holder.albumDate.setText(differentDate.get(position));
		}
		// A new grid adapter is built on every bind, recycled rows included, because the row may
		// now stand for another date. Each build also rebuilds that group's ImageModel list.
		if (photoClassifyList.size() > 0) {
			myGridviewAdapter = new MyAlbumGridviewAdapter(context,photoClassifyList.get(position),
					mImageLoader,longClick,animateFirstListener,imageW);
			holder.albumGrid.setAdapter(myGridviewAdapter);
		}
		return convertView;
	}
	


	public class ViewHolder {
		private TextView albumDate;
		private GridView albumGrid;
	}
}
