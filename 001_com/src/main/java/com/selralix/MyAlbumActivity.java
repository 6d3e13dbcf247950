/*
 * Shows the signed-in user's photo album as a pull-to-refresh list grouped by import day, and lets
 * the user upload new photos and batch-delete existing ones. cameraInfo loads the first page and
 * replaces photoDetailList. onPull fetches newer or older pages by sending the first or last
 * loaded import date. Every successful load regroups the photos through getDifferentDate and then
 * getDifferentPhoto, then installs a fresh adapter. Uploads start from a broadcast: a worker
 * thread uploads each file and posts the result to the main-thread handler, which publishes the
 * image metadata and reloads the album. A long click enters edit mode, and the static delList
 * holds the ids that deletePhoto sends to the server.
 */
package com.selralix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.NotificationCompat;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.selralix.adapter.DelBatchAlbumListviewAdapter;
import com.selralix.adapter.MyAlbumListviewAdapter;
import com.selralix.model.ImageModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.model.PhotoDetail;
import com.selralix.model.PhotoParament;
import com.selralix.model.UserInfo;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CameraUtil;
import com.selralix.util.ErrCode;
import com.selralix.util.FileCompressAndUpload;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityConversion;
import com.selralix.view.MyDialog;
import com.selralix.view.SelectPicPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAlbumActivity extends Activity implements OnClickListener{
	private String tag = "MyAlbumActivity";
	private PullToRefreshListView albumList;
	private List<PhotoDetail> photoDetailList = new ArrayList<>();
	/**
	 * Message codes for the handler; each sendMessage call pairs one of these with a string
	 * payload.
	 */
	private final int HANDLER_KEY_SEND = 1;
	private final int HANDLER_KEY_SHOW =2;
	private final int HANDLER_KEY_SUCCEED=3;
	private final int HANDLER_KEY_FAIL=15;
	private final int DEL_PHOTO_BATCH=13;
	private ProgressDialog loading;
	private List<String> differentDate = new ArrayList<String>();// 日期集合
	private List<List<PhotoDetail>> photoClassifyList;// 根据日期分照片类
	private MyAlbumListviewAdapter adapter;
	/**
	 * Page size sent with every album request, on both the first load and each pull.
	 */
	private final int SIZE=10;
	private ImageLoader mImageLoader;
	private TextView text;
	/**
	 * Thumbnail sizes scale the screen width as if the screen were 540 px wide; only imageW2 is
	 * handed to the adapters here.
	 */
	int imageW;
	int imageW2;
	int mapWidth;
	
	SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance();
	private UserInfo userInfo;  // 保存在sharedpreference里面用户信息
	
	private NotificationManager nm;
	private final int Notification_ID_BASE = 1;
	
	/**
	 * Set when an upload batch starts; while it is true, onPull only ends the refresh animation
	 * and skips the request.
	 */
	private boolean isUploading = false;
	
	RelativeLayout albumPhotoTitleLay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_album);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;
		// Worked example for a 1080 px wide screen: imageW = 1080/540*80 = 160, imageW2 = 300,
		// mapWidth = 756.
		imageW = (int)((float)screenW / 540 * 80);
		imageW2 = (int)((float)screenW / 540 * 150);
		mapWidth = (int)((float)screenW * 0.7);
		// init must run first: it creates loading, which cameraInfo (reached from initData) shows
		// at once.
		init();
		initData();	
	}
	

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}
		
	private void init() {
		// initDel has to come first, because the next lines read selectPhotoTitleLay, which stays
		// null until initDel assigns it.
		initDel();
		loading = new ProgressDialog(this, "");
		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		selectPhotoTitleLay.setVisibility(View.GONE);
		findViewById(R.id.select_photo_bottom).setVisibility(View.GONE);
		findViewById(R.id.photo_title).setVisibility(View.VISIBLE);
		
		albumList = (PullToRefreshListView)findViewById(R.id.photo_album_list);
		findViewById(R.id.photo_album_back).setOnClickListener(this);
		text = (TextView)findViewById(R.id.textNull);
		text.setText(getResources().getString(R.string.nomsg_camera));
		initPullToRefreshListView(albumList);
		albumList.setVisibility(View.VISIBLE);
		findViewById(R.id.photo_album_add).setOnClickListener(this);
	}
	
	private void initData() {
		mImageLoader =  ImageLoader.getInstance();
		// This registration is paired with unregisterReceiver in onDestroy.
		registerBoradcastReceiver();
		userInfo = spUtil.getUserInfo(getApplicationContext());
		// Initial load of the newest page.
		cameraInfo(userInfo);		
	}
	
	RelativeLayout selectPhotoTitleLay;
	ImageView selectPhotoBack;
	TextView selectPhotoText;
	ImageView selectPhotoCancle;
	private void initDel(){
		selectPhotoTitleLay = (RelativeLayout)findViewById(R.id.select_photo_title);
		albumPhotoTitleLay = (RelativeLayout)findViewById(R.id.album_photo_title);
		selectPhotoBack = (ImageView)findViewById(R.id.select_photo_back);
		selectPhotoText = (TextView)findViewById(R.id.select_photo_text);
		selectPhotoCancle = (ImageView)findViewById(R.id.select_photo_cancle);
		// Leaving edit mode restores the last normal adapter as it stands rather than rebuilding
		// it, and drops the pending selection.
		selectPhotoBack.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				isEditModel = false;
				delList.clear();
				selectPhotoTitleLay.setVisibility(View.GONE);
				albumPhotoTitleLay.setVisibility(View.VISIBLE);
				albumList.setAdapter(adapter);
			}
		});
		// The confirm dialog opens only when at least one id is selected; otherwise a toast is
		// shown.
		selectPhotoCancle.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {		
				if (delList!=null && delList.size() > 0) {
					initDialog();
				} else {
					ToastUtli.getInstance().showToast(getResources().getString(R.string.noselect_del), Toast.LENGTH_SHORT);
				}				
			}
		});
	}
	
	/**
	 * Fetches the newest SIZE photos (after and before both null). The loading dialog is shown
	 * first and dismissed on every path: no network, not logged in, and on both success and
	 * failure of the request.
	 */
	private void cameraInfo(UserInfo userInfo){	
		if (loading != null && !loading.isShowing()) {
			loading.show();
		}
		if (!Utility.isNetworkOpen(getApplicationContext())) {
			if (loading != null && loading.isShowing()) {
				loading.dismiss();
			}
			ToastUtli.getInstance().showToast(getResources().getString(R.string.map_dialog_netTitle), Toast.LENGTH_SHORT);;
		} else {
			if (!SharedPreferenceUtil.getInstance().isLogin(userInfo,MyAlbumActivity.this,false)) {
				loading.dismiss();
				return;
			} else {
				PhotoParament parament = UrlMakerParameter.getInstance().getPhotoParameter(userInfo.getUid(), userInfo.getSessionid(),SIZE, null, null);
				List<NameValuePair> params = UrlMakerParameter.getInstance().photoParamet(parament);
				HttpHelper.getInstance().get(MyAlbumActivity.this, "https://api.photoservice.example/v2/my/photo", params,
						new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,JSONArray response) {				
						loading.dismiss();
						Log.i(tag, "onSuccessCode:" + statusCode);
						if (statusCode == 200 && response != null) {
							Log.i(tag, "onSuccess:" + response.toString());										
							// The list is replaced, not appended to, so a reload after an upload
							// or delete discards older pages fetched earlier by pull-up.
							photoDetailList = JsonParser.getAlbumInfo(response.toString());
							onSuccessMyAlbum();	
							albumList.noScroll();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
						loading.dismiss();
						Utility.onFailure(statusCode, errorResponse);			
					}
				});
				// Cleared as soon as the request is queued, before its response arrives, which
				// lets pull refreshes proceed again.
				isUploading = false;
			}
		}
	}
	boolean isEditModel = false;
	/**
	 * Static, so every instance shares it. onDestroy sets it to null, and longClick replaces it
	 * with a new empty list.
	 */
	public static List<String> delList = new ArrayList<String>();
	/**
	 * Shared tail of every successful load: it toggles the empty-album text, rebuilds both
	 * grouping lists, and installs the adapter for the current mode. Because the grouping lists
	 * are new objects each time, an old adapter keeps the lists it was given.
	 */
	private void onSuccessMyAlbum(){
		Log.i(tag,"----------->"+ photoDetailList.size());
		if (photoDetailList.size() > 0) {
			text.setVisibility(View.GONE);
		} else {
			text.setVisibility(View.VISIBLE);
		}
		getDifferentDate();
		getDifferentPhoto();
		// pauseOnScroll true and pauseOnFling false: image loading pauses while the finger drags
		// the list, but not during a fling.
		albumList.setOnScrollListener(new PauseOnScrollListener(mImageLoader,true, false));
		if (isEditModel) {
			DelBatchAlbumListviewAdapter delAdapter = new DelBatchAlbumListviewAdapter(MyAlbumActivity.this,differentDate, photoClassifyList, mImageLoader, null,imageW2);
			albumList.setAdapter(delAdapter);
		} else {
			// Only the normal adapter receives longClick, so edit mode is entered from the normal
			// view.
			adapter = new MyAlbumListviewAdapter(MyAlbumActivity.this,differentDate, photoClassifyList, mImageLoader, longClick,null,imageW2);
			albumList.setAdapter(adapter);	
		}

	}
	
	/**
	 * Enters edit mode with a fresh, empty selection and shows the delete title bar in place of
	 * the album title.
	 */
	View.OnLongClickListener longClick = new OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View arg0) {
			isEditModel = true;
			delList = new ArrayList<String>();
			selectPhotoTitleLay.setVisibility(View.VISIBLE);
			albumPhotoTitleLay.setVisibility(View.GONE);
			selectPhotoText.setText(getString(R.string.del_batch));
			DelBatchAlbumListviewAdapter delAdapter = new DelBatchAlbumListviewAdapter(MyAlbumActivity.this,differentDate, photoClassifyList, mImageLoader, null,imageW2);
			albumList.setAdapter(delAdapter);
			return true;
		}
	};
	
	@Override
	protected void onStop() {
		System.gc();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration made in initData.
		unregisterReceiver(mBroadcastReceiver);
		if (photoDetailList!=null) {
			photoDetailList.clear();
		}
		if (differentDate!=null) {
			differentDate.clear();
		}
		if (photoClassifyList!=null) {
			photoClassifyList.clear();
		}
		if (delList!=null) {
			delList.clear();
			delList = null;
		}
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		adapter = null;
		ImageLoader.getInstance().clearMemoryCache();
		albumList.removeAllViews();
		albumList.setAdapter(null);
	
		System.gc();
		Log.i(tag, "onDestroy:++++++++++++");
	}

	@SuppressLint("SimpleDateFormat")
	private void getDifferentDate() {
		differentDate = new ArrayList<String>();
		for (int i = 0; i < photoDetailList.size(); i++) {

			try {
				boolean f = true;
				
				Date date = UtilityConversion.parseDate(photoDetailList.get(i).getImportDate());
				SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd");
				String importDate = format.format(date);
				for (int j = 0; j < differentDate.size(); j++) {
					if (differentDate.get(j).equals(importDate)) {
						f = false;
						break;
					}
				}
				if (f) {
					differentDate.add(importDate);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	 @SuppressLint("SimpleDateFormat")
	 private void getDifferentPhoto(){
		 photoClassifyList = new ArrayList<List<PhotoDetail>>();
		 for (int i = 0; i < differentDate.size(); i++) {
				List<PhotoDetail> list = new ArrayList<PhotoDetail>();
				for (int j = 0; j < photoDetailList.size(); j++) {

					try {
						Date date = UtilityConversion.parseDate(photoDetailList.get(j).getImportDate());
						SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd");
						String importDate = format.format(date);
						if (differentDate.get(i).equals(importDate)) {
							list.add(photoDetailList.get(j));
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}			
				}
				photoClassifyList.add(list);
			}	
	 }
	 
	 @Override
	public void onBackPressed() {
		// finish and the transition come before super, so the custom exit animation applies.
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next); 
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
		case R.id.photo_album_back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.photo_album_add:
			menuWindow = new SelectPicPopupWindow(MyAlbumActivity.this, "3",
					popItemsClick);
			menuWindow.showAtLocation(albumList,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}
	
	SelectPicPopupWindow menuWindow;
	// 为弹出窗口实现监听类
	View.OnClickListener popItemsClick = new OnClickListener() {
		public void onClick(View v) {
			// The popup is closed before any navigation, whatever item was tapped.
			menuWindow.dismiss();
			Intent intent;
			switch (v.getId()) {
			case R.id.getImgFromGallery:
				//从相册中选择
				intent = new Intent(getApplicationContext(), SelectPhotosCatalogActivity.class);
				intent.putExtra("intenter", "myalbum");
				intent.putExtra("checknum", 10);
				startActivity(intent);
				break;
			case R.id.getImgFromCamera:
				//跳转到相机
				intent = new Intent(getApplicationContext(), CameraActivity.class);
				intent.putExtra("intenter", "myalbum");
				intent.putExtra("isVisibility", true);
				startActivity(intent);
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * Wraps the payload under the key "jsonStr", which every handler case reads back. The handler
	 * is created on the main thread, so worker threads can call this to hand results to the UI.
	 */
	private void sendMessage(String message, int handlerKey) {
		if (handler != null) {
			handler.obtainMessage();
			Message msg = handler.obtainMessage();
			msg.what = handlerKey;
			Bundle bundle = new Bundle();
			bundle.putString("jsonStr", message);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}
	/**
	 * 上传图片
	 * @param data 选中的图片
	 */
	private void uploadImg(final List<ImageModel> data) {
		if (loading != null && !loading.isShowing()) {
			loading.show();
		}
		// imgInfoBeans gathers metadata only for files that uploaded. failImgList and hasfail are
		// reset for each batch.
		final List<ImgInfoBean> imgInfoBeans = new ArrayList<ImgInfoBean>();
		failImgList.clear();
		hasfail=false;
		// Uploading blocks, so the loop runs on its own thread and reports back only through
		// sendMessage.
		new Thread(new Runnable() {
			@Override
			public void run() {
				FileCompressAndUpload imgCompressUpload = new FileCompressAndUpload(getApplicationContext());	
				for (int i = 0; i < data.size(); i++) {
					String fileName = imgCompressUpload.uploadImg(data.get(i).getPath());
					try {
						Thread.sleep(100);
					} catch (Exception e) {
					}
					// An empty returned name counts as a failure: the path is recorded for repost
					// and a per-file toast is sent. The "no sdcard" result marks the batch failed
					// but records no path.
					if (Utility.isStringNull(fileName)) {
						hasfail = true;
						failImgList.add(data.get(i).getPath());
						sendMessage(data.get(i).getPath(), HANDLER_KEY_FAIL);		
					} else if(fileName.equals("no sdcard")){
						hasfail = true;
						Log.i(tag,getString(R.string.sd_nonentity));
					}else {
						// EXIF-style info read from the local file; if it is missing, an empty
						// bean still carries the uploaded file name.
						ImgInfoBean bean = new CameraUtil().readImgInfo(data.get(i).getPath());
						Log.i(tag, "------------>图片信息：" + bean);
						if (bean == null) {
							bean = new ImgInfoBean();
						}
						bean.setFileName(fileName);
						imgInfoBeans.add(bean);
					}			
				}
				// The JSON is built and sent even when no file succeeded, in which case it is an
				// empty array.
				String sendStr = buildImageInfo(imgInfoBeans);			
				sendMessage(sendStr, HANDLER_KEY_SEND);
				// This trailing FAIL message has an empty payload, which the handler reads as end
				// of batch and answers by opening the repost screen.
				if (hasfail) {
					sendMessage("", HANDLER_KEY_FAIL);
					isUploading = false;
				}
			}
		}).start();
	}
	
	private boolean hasfail=false;
	private ArrayList<String> failImgList=new ArrayList<String>();
	@SuppressLint("SimpleDateFormat")
	private String buildImageInfo(List<ImgInfoBean> imgInfoBeans) {
		JSONArray images = new JSONArray();
		try {
			for(int i=0;i<imgInfoBeans.size();i++){
				JSONObject image = new JSONObject();
				image.put("filename", imgInfoBeans.get(i).getFileName());
				SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
				image.put("createTime", dateformat.format(new Date()));
				image.put("longitude", imgInfoBeans.get(i).getLongitude());
				image.put("latitude", imgInfoBeans.get(i).getLatitude());
				images.put(image);
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return images.toString();
	}	
		
	/**
	 * Does nothing once the activity is finishing. The POST runs on a new thread, and its raw
	 * response comes back through HANDLER_KEY_SUCCEED.
	 */
	private void sendImage(String sendStr) {		
		if (!MyAlbumActivity.this.isFinishing()) {
			if (loading != null && !loading.isShowing()) {
				loading.show();
			}
			if (SharedPreferenceUtil.getInstance().isLogin(userInfo,getApplicationContext(),true)) {
				final String publishMsg = sendStr;
				new Thread(new Runnable() {
					@Override
					public void run() {		
						List<NameValuePair> params = UrlMakerParameter.getInstance().PublishImgParameter(userInfo.getUid(),userInfo.getSessionid(),publishMsg);
						String jsonStr = CounectServiceHttps.connectServicePost(params,"https://api.photoservice.example/v2/my/photo?",getApplicationContext());
						Log.i(tag, "PhotoAlbumJsonStr==" + jsonStr);
						sendMessage(jsonStr, HANDLER_KEY_SUCCEED);
					}
				}).start();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// A network-error payload ends the upload with a failure notice and clears
			// isUploading. Otherwise the metadata is published.
			case HANDLER_KEY_SEND:
				if (loading != null && loading.isShowing()) {
					loading.dismiss();
				}
				String sendStr = msg.getData().getString("jsonStr");
				// 网络异常
				if (ErrCode.isNetWorkError(sendStr)) {
					sendNotification(getResources().getString(R.string.picture_uploadfail));
					isUploading = false;
					break;
				}
				sendImage(sendStr);
				break;
			// After a successful publish, the first page is reloaded so the new photos appear.
			case HANDLER_KEY_SUCCEED:
				if (loading != null && loading.isShowing()) {
					loading.dismiss();
				}
				String returnStr = msg.getData().getString("jsonStr");
				//网络异常
				if(ErrCode.isNetWorkError(returnStr)) {
					sendNotification(getResources().getString(R.string.picture_uploadfail));
					isUploading = false;
					break;
				}
				sendNotification(getResources().getString(R.string.picture_uploadsuccess));
				cameraInfo(userInfo);
				break;
			// Same regroup-and-adapter step as onSuccessMyAlbum. The payload "PullToRefresh"
			// scrolls to the bottom when the list spans more than one screen; any other payload
			// keeps the position.
			case HANDLER_KEY_SHOW:
				if (loading != null && loading.isShowing()) {
					loading.dismiss();
				}
				String sendStr2 = msg.getData().getString("jsonStr");			
				Log.i(tag,"----------->"+photoDetailList.size());
				if (photoDetailList.size() > 0) {
					text.setVisibility(View.GONE);
				} else {
					text.setVisibility(View.VISIBLE);
				}
				getDifferentDate();
				getDifferentPhoto();	
				albumList.setOnScrollListener(new PauseOnScrollListener(mImageLoader,true, false));
				if (isEditModel) {
					DelBatchAlbumListviewAdapter delAdapter = new DelBatchAlbumListviewAdapter(MyAlbumActivity.this,differentDate, photoClassifyList, mImageLoader, null,imageW2);
					albumList.setAdapter(delAdapter);
				} else {
					adapter = new MyAlbumListviewAdapter(MyAlbumActivity.this,differentDate, photoClassifyList, mImageLoader, longClick,null,imageW2);
					albumList.setAdapter(adapter);			
				}
				
				if (sendStr2 != null && sendStr2.equals("PullToRefresh")) {
					if (albumList.getMoreScreen()) {
						albumList.scrollBottom();
					}	
				} else {
					albumList.noScroll();
				}		
				break;
			case DEL_PHOTO_BATCH:
				String jsonStr = msg.getData().getString("jsonStr");
				int ret = JsonParser.getCode(jsonStr);	
				// A server code of 0 leaves edit mode and reloads the first page; any other code
				// leaves the screen as it is.
				if (ret ==0) {
					isEditModel = false;
					delList.clear();
					selectPhotoTitleLay.setVisibility(View.GONE);
					albumPhotoTitleLay.setVisibility(View.VISIBLE);
					cameraInfo(userInfo);
				}
				break;
			case HANDLER_KEY_FAIL:
				String filePath = msg.getData().getString("jsonStr");
				// An empty path marks the end of a batch and opens the selector in repost mode
				// with the failed paths. If the only failure was a missing sdcard, checknum is 0.
				// A non-empty path shows a toast for that single file.
				if(Utility.isStringNull(filePath)){								
					Intent intent = new Intent(getApplicationContext(), SelectPhotosActivity.class);
					intent.putExtra("falg", "repost");
					intent.putExtra("intenter", "myalbum");
					intent.putExtra("checknum", failImgList.size());
					intent.putStringArrayListExtra("data", failImgList);
					startActivity(intent);
					overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				}else{
					ToastUtli.getInstance().showToast(filePath+"\t"+getResources().getString(R.string.picture_uploadfail), Toast.LENGTH_LONG);						
				}		
				break;
			default:
				break;
			}
		}
	};
	
	private void initPullToRefreshListView(PullToRefreshListView rtflv) {
		// BOTH enables pull-down for newer photos and pull-up for older ones.
		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}
	
	/**
	 * Pull-down stamps the header with the current date and time, then asks for newer photos.
	 * Pull-up asks for older ones.
	 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{		
		private PullToRefreshListView mPtflv;		
		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);
		}
		
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "下拉刷新");
			String label = DateUtils.formatDateTime(
					getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);
			onPull(mPtflv, false);			
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {	
			Log.i(tag, "上拉加载");
			onPull(mPtflv, true);			
		}		
	}
	
	/**
	 * Pull-up sends before = the last loaded photo's import date, and pull-down sends after = the
	 * first one's. With an empty list both stay null, so the request equals a first-page load. If
	 * the user is not logged in, is uploading, or lacks a uid or session, only the refresh
	 * animation is ended.
	 */
	private void onPull(final PullToRefreshListView mPtrlv, final boolean pullUp){
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo,
				getApplicationContext(),false)) {
			if (isUploading) { // 正在上传中
				completeRefresh(mPtrlv);
				return;
			} 			
			String after = null;
			String before = null;
			if (photoDetailList !=null && photoDetailList.size()> 0) {
				if (pullUp) {
					Log.i(tag, "最新加载更");					
					before = photoDetailList.get(photoDetailList.size() - 1)
							.getImportDate();	
				} else {
					Log.i(tag, "最新下拉刷");		
					after = photoDetailList.get(0)
							.getImportDate();											
				}							
			}
			if (!Utility.isStringNull(userInfo.getUid())
					&& !Utility.isStringNull(userInfo.getSessionid())) {
				PhotoParament parament = UrlMakerParameter.getInstance().getPhotoParameter(userInfo.getUid(), userInfo.getSessionid(),SIZE, after,before);
				List<NameValuePair> params = UrlMakerParameter.getInstance().photoParamet(parament);
				HttpHelper.getInstance().get(MyAlbumActivity.this, "https://api.photoservice.example/v2/my/photo", params,
						new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						if (statusCode == 200) {
							List<PhotoDetail> temp = new ArrayList<PhotoDetail>();
							if (response != null) {
								String result = response.toString();
								Log.i(tag, "up or down:" +result);
								// An empty array means no more photos, and the list is left as it
								// is.
								if (! result.equals("[]")) {
									if (temp!=null && temp.size()>0) {
										temp.clear();
									}
									temp = JsonParser.getAlbumInfo(result);
									// Pull-up appends the older page. Pull-down puts the new page
									// ahead of the current list: for example, list [p5, p4] plus a
									// page [p7, p6] becomes [p7, p6, p5, p4].
									if (pullUp) {
										photoDetailList.addAll(temp);
										onSuccessMyAlbum();	
										if (albumList.getMoreScreen()) {
											albumList.scrollBottom();
										}		
									}else {
										List<PhotoDetail> merged = new ArrayList<PhotoDetail>();
										merged.clear();
										merged.addAll(temp);
										merged.addAll(photoDetailList);
										photoDetailList = merged;
										onSuccessMyAlbum();	
										albumList.noScroll();
									}
									// The image memory cache is cleared after every non-empty
									// page.
									ImageLoader.getInstance().clearMemoryCache();
								}			
							}
						} 
						// The refresh animation ends for any success status, including non-200 or
						// empty responses.
						mPtrlv.onRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						mPtrlv.onRefreshComplete();
						Utility.onFailure(statusCode, errorResponse);			
					}


				});
			} else {
				completeRefresh(mPtrlv);
			}
			
		} else {
			completeRefresh(mPtrlv);
		}
	}

	/**
	 * Completion is posted to the list's message queue, so it runs after the current refresh
	 * callback returns rather than inside it.
	 */
	private void completeRefresh(final PullToRefreshListView ptrlv) {
		ptrlv.post(new Runnable() {
			@Override
			public void run() {
				ptrlv.onRefreshComplete();
			}
		});
	}

	private BroadcastReceiver mBroadcastReceiver =  new BroadcastReceiver(){
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();	
			// The selection list arrives as a serialized extra. Upload state is set before
			// uploadImg starts its thread, so pulls made meanwhile are skipped.
			if(action.equals("com.selralix.action.getalbumphoto")){
				List<ImageModel> list = (ArrayList<ImageModel>)intent.getSerializableExtra("allSelectList");
				sendNotification(getResources().getString(R.string.picture_uploading));
				isUploading = true;
				uploadImg(list);				
			}			
			// Another screen can ask for a plain reload of the first page with this action.
			if(action.equals("com.selralix.action.refresheditphoto")){	
				cameraInfo(userInfo);
			}
			
		}		
	};
	
	public void registerBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		// Only these two actions reach onReceive.
		myIntentFilter.addAction("com.selralix.action.getalbumphoto");	
		myIntentFilter.addAction("com.selralix.action.refresheditphoto");	
		//注册广播        
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Only senders holding the app's own signature permission reach the receiver.
			registerReceiver(mBroadcastReceiver, myIntentFilter,
					getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}
	/**
	 * 上传图片通知栏提示
	 * @param ticker 提示文字
	 */
	private void sendNotification(String ticker) {
		// 创建消息栏通知
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				getApplicationContext()).setSmallIcon(R.drawable.notify_logo)
				.setTicker(ticker);

		// 点击消息栏跳转页面
		Intent resultIntent = new Intent();

		// 通过pendingIntent传递resultIntent信息
		PendingIntent resultPendingIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// The same id is posted and then cancelled right away, so each call replaces any earlier
		// upload notice instead of stacking entries.
		mBuilder.setContentIntent(resultPendingIntent);

		// 注册通知，显示notification
		nm.notify(Notification_ID_BASE, mBuilder.build());
		// 取消通知栏
		nm.cancel(Notification_ID_BASE);
	}
	/**
	 * Confirmation dialog for batch delete, 80% of the screen width; for example, 1080 px gives
	 * 864. Only OK calls deletePhoto; both buttons close the dialog.
	 */
	private void initDialog(){
		final Dialog dialog = new MyDialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.report_dialog);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText(getString(R.string.del_batch_warn));
		TextView ok = (TextView) dialog.findViewById(R.id.ok);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deletePhoto();
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.getWindow().setBackgroundDrawableResource(
				  android.R.color.transparent);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = (int)((float)dm.widthPixels*0.8);
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}
	/**
	 * Copies the selected ids into an array for the DELETE request. On server code 0, the success
	 * callback leaves edit mode and reloads, the same steps as the DEL_PHOTO_BATCH handler case.
	 * The loading dialog is dismissed on both outcomes.
	 */
	private void deletePhoto(){	
		if (!SharedPreferenceUtil.getInstance().isLogin(userInfo,getApplicationContext(),true)) {
			return;
		} else {
			String[] photoIds = new String[delList.size()];
			for (int i = 0; i < delList.size(); i++) {
				photoIds[i] = delList.get(i);
			}
			List<NameValuePair> params = UrlMakerParameter.getInstance().feedPhotoParameter(userInfo, photoIds);
			HttpHelper.getInstance().del(MyAlbumActivity.this, "https://api.photoservice.example/v2/my/photo",
					params, new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject obj) {
							loading.dismiss();
							Log.i(tag, "onSuccessCode:" + statusCode);
							if (statusCode == 200 && obj != null) {
								Log.i(tag, "onSuccess:" + obj);										
								try {
									int retCode = obj.getInt("code");									
									if (retCode == 0) {
										isEditModel = false;
										delList.clear();
										selectPhotoTitleLay.setVisibility(View.GONE);
										albumPhotoTitleLay.setVisibility(View.VISIBLE);
										cameraInfo(userInfo);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							loading.dismiss();
							Utility.onFailure(statusCode, errorResponse);
						}


					});
		}
	}
	
}
