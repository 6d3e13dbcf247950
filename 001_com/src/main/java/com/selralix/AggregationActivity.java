/*
 * Shows a grid of photo models passed in the "combinePhoto" intent extra, fifteen at a time, with
 * a "loaded/total" counter in the title. onCreate reads the extras and sizes the thumbnails, then
 * initData fills temp with the first page and binds it to the adapter. Pulling up runs
 * GetNewsTask, whose onPostExecute calls paging to append the next page to that same list and
 * refreshes the adapter and the counter. Pulling down only updates the time label. Tapping a
 * thumbnail opens PictureGalleryActivity on the loaded list, and back either returns to the map or
 * finishes.
 */
package com.selralix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selralix.act.tide.MapActivity;
import com.selralix.model.ImageModel;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AggregationActivity extends Activity implements OnClickListener {

	private PullToRefreshGridView aggregationGrid;
	private ArrayList<ImageModel> combinePhoto;
	/**
	 * This is the list the adapter shows. paging appends to it in place, so notifyDataSetChanged
	 * is enough to display new items.
	 */
	private ArrayList<ImageModel> temp = new ArrayList<ImageModel>();
	private AggregationAdapter adapter;
	private TextView title;

	/**
	 * Index of the first photo in combinePhoto not yet copied into temp. It is also the number
	 * shown before the slash in the title.
	 */
	private int loadNum = 0;

	private final String tag = "AggregationActivity";
	/**
	 * Set from the "frommap" extra. myFinish uses it to choose between bringing MapActivity to the
	 * front and finishing.
	 */
	private boolean isFromMap;

	ImageLoader mImageLoader;
	DisplayImageOptions options;

	private ImageLoadingListener animateFirstListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.aggregation);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;
		float rate = 150;
		// Thumbnail edge in pixels, scaled so that 150 px on a 540 px wide screen grows with the
		// device width. A 1080 px screen gives 1080 / 540 * 150 = 300.
		imageW = (int) (screenW / 540f * rate);

		// A missing extra leaves an empty list, so paging adds nothing and the title reads 0/0.
		if (getIntent().getSerializableExtra("combinePhoto") != null) {
			combinePhoto = (ArrayList<ImageModel>) getIntent().getSerializableExtra("combinePhoto");
		} else {
			combinePhoto = new ArrayList<ImageModel>();
		}
		isFromMap = getIntent().getBooleanExtra("frommap", false);

		mImageLoader = ImageLoader.getInstance();
		animateFirstListener = new AnimateFirstDisplayListener();
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no,
				R.drawable.community_release_icon_fail, 10);
		init();
		initData();
	}
	int imageW;
	@Override
	protected void onDestroy() {
		if (combinePhoto != null) {
			combinePhoto.clear();
		}
		aggregationGrid.setAdapter(null);
		System.gc();
		super.onDestroy();
	}
	private void init() {
		findViewById(R.id.back).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		aggregationGrid = (PullToRefreshGridView) findViewById(R.id.aggregation_grid);
		initPullToRefreshGridView(aggregationGrid);
	}

	private void initData() {

		// Fills temp with the first page before the adapter is built on it. With 40 photos the
		// title then reads 15/40.
		temp.clear();
		paging();
		adapter = new AggregationAdapter(temp, this);
		aggregationGrid.setAdapter(adapter);
		
		title.setText((loadNum) + "/" + combinePhoto.size());
	}

	public class AggregationAdapter extends BaseAdapter {
		private ArrayList<ImageModel> data;
		private Context context;
		private LayoutInflater layoutInflater;

		public AggregationAdapter(ArrayList<ImageModel> data, Context context) {
			super();
			this.data = data;
			this.context = context;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.photo_album_grid_item, null);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.album_griditem_picture);
				holder.text = (TextView) convertView.findViewById(R.id.album_griditem_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Binding is skipped when the model has no path, which leaves whatever image and name
			// the recycled view last held.
			if (data.size() > 0&&!StringUtil.isStringNull(data.get(position).getPath())) {
				String urlLocation = DisPlayImageOption.getInstance().getImageWH(data.get(position).getPath(),imageW,imageW, false);

				mImageLoader.displayImage(urlLocation, holder.img, options, animateFirstListener);
				holder.text.setText(data.get(position).getName());
			}
			// A new listener is set on every call, so a recycled view opens the gallery at its
			// current position with the whole loaded list.
			holder.img.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					Intent intent = new Intent(AggregationActivity.this,PictureGalleryActivity.class);
					intent.putExtra("data", data);
					intent.putExtra("position", position);
					// Builds a size suffix from imageW for the gallery, for example "_300x300.jpg"
					// when imageW is 300.
					intent.putExtra("loadsize", "_"+imageW+"x"+imageW+".jpg");
					startActivity(intent);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					
				}
			});
			return convertView;
		}

		public class ViewHolder {
			public ImageView img;

			public TextView text;
		}
	}

	/**
	 * Copies the next page from combinePhoto into temp and advances loadNum. If more than 15
	 * photos remain it takes exactly 15; otherwise it takes the rest. With 40 photos, successive
	 * calls leave loadNum at 15, then 30, then 40 (the last ten). Once loadNum equals the size,
	 * further calls add nothing.
	 */
	private void paging() {

		if (combinePhoto.size() - loadNum > 15) {
			for (int i = loadNum; i < loadNum + 15; i++) {
				temp.add(combinePhoto.get(i));
			}
			loadNum = loadNum + 15;
		} else {
			for (int i = loadNum; i < combinePhoto.size(); i++) {
				temp.add(combinePhoto.get(i));
			}
			loadNum = combinePhoto.size();
		}
	}

	/**
	 * Coming from the map, MapActivity is brought back with REORDER_TO_FRONT instead of this
	 * activity finishing.
	 */
	private void myFinish() {
		if (isFromMap) {
			Intent intent = new Intent(this, MapActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		} else {
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			myFinish();
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so it runs through myFinish with the same slide-down animation as
		// the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			myFinish();
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initPullToRefreshGridView(PullToRefreshGridView rtflv) {

		rtflv.setMode(Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}

	/**
	 * Decides on a background thread what a pull should do, then applies the result in
	 * onPostExecute on the UI thread, where temp and the adapter are changed.
	 */
	class GetNewsTask extends AsyncTask<String, Void, String> {
		private PullToRefreshGridView mPtrlv;
		private boolean pullUp;

		public GetNewsTask(PullToRefreshGridView ptrlv, boolean isLoad) {
			mPtrlv = ptrlv;
			pullUp = isLoad;
		}

		@Override
		protected String doInBackground(String... arg0) {
			// "[]" means everything is already loaded, and "load" means a page is to be appended.
			// Pull-down leaves "", which only ends the refresh.
			String result = "";
			if (pullUp) {
				if (loadNum >= combinePhoto.size()) {
					result = "[]";
				} else {
					result = "load";
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result.equals("[]")) {
				ToastUtli.getInstance().showToast(getResources().getString(R.string.push_newErr), Toast.LENGTH_SHORT);
			} else if (result.equals("load")) {
				paging();
				adapter.notifyDataSetChanged();
				title.setText((loadNum) + "/" + combinePhoto.size());
			}
			// Called for every result, including the empty string from a pull-down, so the pull
			// indicator always returns to rest.
			mPtrlv.onRefreshComplete();
		}

	}

	class MyOnRefreshListener implements OnRefreshListener2<GridView> {
		private PullToRefreshGridView mPtflv;

		public MyOnRefreshListener(PullToRefreshGridView ptflv) {
			mPtflv = ptflv;
			ptflv.setMode(Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			Log.i(tag, "下拉刷新");
			// 下拉刷新的时候，更新显示的时间标签
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			new GetNewsTask(mPtflv, false).execute();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			Log.i(tag, "上拉加载");

			new GetNewsTask(mPtflv, true).execute();
		}

	}

	/**
	 * Fades a thumbnail in over 200 ms only the first time its URI finishes loading. The static
	 * synchronized list of shown URIs is shared by all instances, so later loads of the same URI
	 * appear without the animation.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 200);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
