/*
 * Shows the signed-in user's server photos in a pull-to-refresh list grouped by import day, and
 * keeps a selection of images that is broadcast to the screen named by the "intenter" extra. Pages
 * of photos arrive as JSON through getDataFromServer and are stored in photoDetailList. setAdapter
 * then splits them into a list of distinct dates and a parallel list of photo groups for the list
 * adapter. Pull gestures go through MyOnRefreshListener into onPull, which picks the load mode and
 * paging bound from the first or last loaded photo. The selection, its limit and its count label
 * are public static fields, and a receiver kept alive from onCreate to onDestroy redraws the list
 * and label on the refresh action.
 */
package com.selralix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selralix.adapter.SelectAlbumListviewAdapter;
import com.selralix.model.ImageModel;
import com.selralix.model.PhotoDetail;
import com.selralix.model.PhotoParament;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SelectAlbumActivity extends Activity implements OnClickListener {

	private PullToRefreshListView albumList;
	private String intenter;
	/**
	 * Static so it can be reached without an instance; it is reassigned in init each time this
	 * activity is created.
	 */
	public static TextView checkNumText;
	/**
	 * Replaced in initData by the caller's list or a new empty one, so its contents only last for
	 * the current screen's lifetime.
	 */
	public static List<ImageModel> allSelectList = new ArrayList<ImageModel>();
	/**
	 * Upper bound shown in the count label, read from the "checknum" extra; it defaults to 0 when
	 * the extra is absent.
	 */
	public static int maxNum;
	/**
	 * Parallel to differentDate: the group at index i holds every loaded photo whose import date
	 * starts with differentDate.get(i).
	 */
	private List<List<PhotoDetail>> photoClassifyList;
	private SelectAlbumListviewAdapter adapter;
	private List<String> differentDate;
	private UserInfo userInfo;
	SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance();
	private ImageLoader mImageLoader;
	/**
	 * One listener instance shared by every adapter built in setAdapter, so fade-in tracking
	 * survives adapter rebuilds.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Thumbnail width scaled from a 540-pixel-wide reference where the image is 150 pixels.
	 */
	int imageW;
	private TextView text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_album);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;
		// Worked example: a 1080-pixel-wide screen gives 1080 / 540 * 150 = 300; the float
		// division keeps fractions until the final truncation.
		imageW = (int) (screenW / 540f * 150f);
		init();
		initData();
		registerBoradcastReceiver();
	}

	@Override
	protected void onDestroy() {
		if (differentDate != null) {
			differentDate.clear();
		}
		if (photoClassifyList != null) {
			photoClassifyList.clear();
		}
		// Must pair with registerBoradcastReceiver in onCreate; unregistering a receiver that was
		// never registered throws.
		unregisterReceiver(mBroadcastReceiver);
		System.gc();
		super.onDestroy();
	}

	private void init() {
		findViewById(R.id.album_photo_title).setVisibility(View.GONE);
		albumList = (PullToRefreshListView) findViewById(R.id.photo_album_list);
		findViewById(R.id.select_photo_back).setOnClickListener(this);
		findViewById(R.id.select_photo_cancle).setOnClickListener(this);
		checkNumText = (TextView) findViewById(R.id.select_photo_num);
		findViewById(R.id.select_photo_sure).setOnClickListener(this);
		text = (TextView) findViewById(R.id.textNull);
		initPullToRefreshListView(albumList);
	}

	private void initData() {
		mImageLoader = ImageLoader.getInstance();
		intenter = getIntent().getStringExtra("intenter");
		maxNum = getIntent().getIntExtra("checknum", 0);
		// Reuses a selection carried over from the caller so earlier picks stay counted.
		if (getIntent().getSerializableExtra("allSelectList") != null) {
			allSelectList = (List<ImageModel>) getIntent().getSerializableExtra("allSelectList");
		} else {
			allSelectList = new ArrayList<ImageModel>();
		}
		userInfo = spUtil.getUserInfo(this);
		// Label reads camera_selected, count, a dash, the limit, then camera_pic; for example 2
		// picks with a limit of 9 gives the text between the strings as "2-9".
		checkNumText.setText(getResources().getString(R.string.camera_selected) + allSelectList.size() + "-" + maxNum
				+ getResources().getString(R.string.camera_pic));
		// The first page is requested only when isLogin reports true; otherwise the list stays
		// empty and no empty-text view is shown because setAdapter never runs.
		if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), true)) {
			List<NameValuePair> params = UrlMakerParameter.getInstance().userLoginInfoParams(userInfo.getUid(),
					userInfo.getSessionid());
			getDataFromServer("https://api.photos.example/v2/my/photo", params, 0);
		}

	}

	/**
	 * Every loaded photo in server order; onPull reads its first and last entries as paging
	 * bounds.
	 */
	private List<PhotoDetail> photoDetailList = new ArrayList<PhotoDetail>();
	/**
	 * Page size sent with each pull request.
	 */
	private final int SIZE = 10;
	private List<PhotoDetail> temp = new ArrayList<PhotoDetail>();
	Type listType = new TypeToken<ArrayList<PhotoDetail>>() {
	}.getType();

	/**
	 * push selects how a page merges: 0 replaces photoDetailList, 1 appends the page after it, and
	 * any other value puts the page in front. A non-empty 200 response triggers setAdapter.
	 * onRefreshComplete runs on every success and failure so the pull indicator always stops.
	 */
	private void getDataFromServer(String url, List<NameValuePair> params, final int push) {
		HttpHelper.getInstance().get(this, url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				Log.i(tag, "onSuccessCode:" + statusCode);
				if (statusCode == 200) {
					if (StringUtil.jsonNotEmpty(response)) {
						Log.i(tag, response.toString());
						if (push == 0) {// 初始加载
							photoDetailList = JsonParserHelper.gsonList(response.toString(), listType);
							setAdapter(push);
						} else {
							temp.clear();
							temp = JsonParserHelper.gsonList(response.toString(), listType);
							if (push == 1) {// 加载更多
								photoDetailList.addAll(temp);
							} else {// 下拉刷新
								// Worked example: existing photos [c, d] and a refreshed page [a,
								// b] become [a, b, c, d], keeping the newest photos first.
								List<PhotoDetail> merged = new ArrayList<PhotoDetail>();
								merged.clear();
								merged.addAll(temp);
								merged.addAll(photoDetailList);
								photoDetailList = merged;
							}
							setAdapter(push);
						}
					}
				}
				albumList.onRefreshComplete();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Utility.onFailure(statusCode, errorResponse);
				albumList.onRefreshComplete();
			}
		});

	}

	/**
	 * Regroups all loaded photos and builds a fresh adapter on every call, so the list always
	 * reflects the whole of photoDetailList rather than only the last page.
	 */
	private void setAdapter(int push) {
		if (photoDetailList.size() > 0) {
			getDifferentDate();
			getDifferentPhoto();
			adapter = new SelectAlbumListviewAdapter(SelectAlbumActivity.this, differentDate, photoClassifyList,
					mImageLoader, animateFirstListener, imageW);
			albumList.setAdapter(adapter);
			albumList.setOnScrollListener(new PauseOnScrollListener(mImageLoader, true, false));
			// First load calls noScroll; later loads reset to the top and call scrollBottom when
			// getMoreScreen returns true.
			if (push == 0) {
				albumList.noScroll();
			} else {
				albumList.scrollTo(0, 0);
				if (albumList.getMoreScreen()) {
					albumList.scrollBottom();
				}

			}
			text.setVisibility(View.GONE);
		} else {
			// No photos at all shows the textNull view instead of a list.
			text.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fades an image in over 200 ms only the first time its URI finishes loading; repeat loads of
	 * the same URI appear without animation.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so the set of already shown URIs is shared by every instance
		 * and by image loader callbacks; entries are never removed.
		 */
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

	/**
	 * Builds the distinct date keys in first-seen order with a linear search, so the group order
	 * follows the order of photoDetailList.
	 */
	private void getDifferentDate() {// 获取发送图片的相同日期（去重）
		differentDate = new ArrayList<String>();
		for (int i = 0; i < photoDetailList.size(); i++) {
			boolean f = true;
			// The key is the first 10 characters of the import date; a shorter date string makes
			// substring throw.
			String importDate = photoDetailList.get(i).getImportDate().substring(0, 10);
			for (int j = 0; j < differentDate.size(); j++) {
				if (differentDate.get(j).equals(importDate)) {
					f = false;
					break;
				}
			}
			if (f) {
				differentDate.add(importDate);
			}
		}
	}

	/**
	 * Worked example: photos p0, p1 and p2 with keys A, B and A give differentDate [A, B] and
	 * groups [[p0, p2], [p1]]; each pass rescans every photo.
	 */
	private void getDifferentPhoto() {// 按不同日期分图
		photoClassifyList = new ArrayList<List<PhotoDetail>>();
		for (int i = 0; i < differentDate.size(); i++) {
			List<PhotoDetail> list = new ArrayList<PhotoDetail>();
			for (int j = 0; j < photoDetailList.size(); j++) {
				String importDate = photoDetailList.get(j).getImportDate().substring(0, 10);
				if (differentDate.get(i).equals(importDate)) {
					list.add(photoDetailList.get(j));
				}
			}
			photoClassifyList.add(list);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_photo_sure:// 发送
			sure();
			break;
		case R.id.select_photo_back:// 返回
			finish();
			break;
		case R.id.select_photo_cancle:// 清空
			// Clears the shared selection in place, so anything holding the same list object sees
			// it emptied, then resets the label to zero picked.
			if (allSelectList != null && allSelectList.size() > 0) {
				allSelectList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				SelectAlbumActivity.checkNumText.setText(getResources().getString(R.string.camera_selected) + "0-"
						+ maxNum + getResources().getString(R.string.camera_pic));

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Packs the user id, session id, page size and the two optional date bounds into the request
	 * model that photoParamet turns into query parameters.
	 */
	private PhotoParament setParameter(String uid, String sessionid, int size, String after, String before) {
		PhotoParament info = new PhotoParament();
		info.setUserno(uid);
		info.setAccessToken(sessionid);
		info.setSize(size);
		info.setAfter(after);
		info.setBefore(before);
		return info;
	}

	private void initPullToRefreshListView(PullToRefreshListView rtflv) {
		// BOTH enables pull-down refresh and pull-up load-more on the same list.
		rtflv.setMode(Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}

	/**
	 * Routes pull-down to onPull with pullUp false and pull-up with pullUp true.
	 */
	class MyOnRefreshListener implements OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
			ptflv.setMode(Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "下拉刷新");
			onPull(mPtflv, false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "上拉加载");
			onPull(mPtflv, true);
		}

	}

	private String tag = "PhotoAlbumActivity";

	/**
	 * With photos loaded, pull-up sends push 1 with before set to the last photo's import date,
	 * and pull-down sends push 2 with after set to the first photo's import date. With no photos
	 * either gesture sends push 0 with both bounds null, acting as an initial load.
	 */
	private void onPull(PullToRefreshListView mPtrlv, boolean pullUp) {
		int push;
		String after = null;
		String before = null;
		if (photoDetailList != null && photoDetailList.size() > 0) {
			if (pullUp) {
				Log.i(tag, "最新加载更多");
				push = 1;
				before = photoDetailList.get(photoDetailList.size() - 1).getImportDate();
			} else {
				Log.i(tag, "最新下拉刷");
				push = 2;
				after = photoDetailList.get(0).getImportDate();
			}
		} else {
			push = 0;
		}
		// When isLogin reports false no request is made, so the indicator is stopped here instead
		// of in the response handler.
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), false)) {
			final PhotoParament parament = setParameter(userInfo.getUid(), userInfo.getSessionid(), SIZE, after, before);
			List<NameValuePair> paraments = UrlMakerParameter.getInstance().photoParamet(parament);
			getDataFromServer("https://api.photos.example/v2/my/photo", paraments, push);
		} else {
			mPtrlv.onRefreshComplete();
		}

	}

	/**
	 * An empty selection only shows a toast; otherwise the selection is sent under the action
	 * matching intenter.
	 */
	private void sure() {
		if (allSelectList.size() <= 0) {
			Toast.makeText(SelectAlbumActivity.this, "没有图片被选中", Toast.LENGTH_SHORT).show();
		} else {
			Intent mIntent = null;
			if (intenter.equals("topic")) {
				mIntent = new Intent("com.selralix.action.getpublishphoto");
			} else if (intenter.equals("bg")) {
				mIntent = new Intent("com.selralix.action.getbgphoto");
			} else if (intenter.equals("icon")) {
				mIntent = new Intent("com.selralix.action.geticonphoto");
			} else if (intenter.equals("fish")) {
				mIntent = new Intent("fish.send.image");
			} else if (intenter.equals("Fishmap")) {
				mIntent = new Intent("intent_fishmap");
			}
			mIntent.putExtra("allSelectList", (ArrayList<ImageModel>) allSelectList);
			// Limits delivery to receivers in this app's own package.
			mIntent.setPackage(getPackageName());
			// The screen is closed before the broadcast is sent.
			finish();
			sendBroadcast(mIntent);
		}
	}

	/**
	 * Reattaches the current adapter so rows redraw, and recounts the label from the shared
	 * selection.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			albumList.setAdapter(adapter);
			checkNumText.setText(getResources().getString(R.string.camera_selected) + allSelectList.size() + "-"
					+ maxNum + getResources().getString(R.string.camera_pic));

		}
	};

	/**
	 * Listens only for the refresh action; called once from onCreate and undone in onDestroy.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.selralix.action.refreshphoto");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

}
