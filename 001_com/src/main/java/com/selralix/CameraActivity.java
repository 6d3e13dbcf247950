/*
 * Runs a full-screen camera screen that lays swipeable watermark pages over the preview and passes
 * each captured or picked photo to SavePhotoFromCameraActivity. A location fix arrives on handler
 * as message 1001. It is saved into the user settings and starts two lookups: a place name, from
 * the cached address table or a geocode request, and tide and weather data, from a geohash-named
 * cache file or an HTTPS request. Worker threads never touch views. They post HANDLER_KEY_* codes
 * to handler, which rebuilds the watermarks on the UI thread from portraitBitmap, locString and
 * thw. A finished capture, a gallery result and the back.refersh.camera broadcast each start the
 * save screen with the current watermark page, the selection list and the visibility flag.
 */
package com.selralix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.linj.camera.view.CameraContainer;
import com.linj.camera.view.CameraView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.CameraGuidePageAdapter;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.CacheAddress;
import com.selralix.model.ImageModel;
import com.selralix.model.Info;
import com.selralix.model.TidesHCAndWeather;
import com.selralix.model.UserSet;
import com.selralix.model.WatermarkList;
import com.selralix.service.CounectService;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.AddWaterMarkUtil;
import com.selralix.util.CameraImageTools;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.FileUtil;
import com.selralix.util.Geohash;
import com.selralix.util.MapViewUtil;
import com.selralix.util.Utility;
import com.selralix.util.UtilityImage;
import com.selralix.view.CameraGuidePageChangeListener;
import com.selralix.view.CameraMarkView;
import com.selralix.view.CameraViewPager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;

public class CameraActivity extends Activity implements View.OnClickListener, CameraContainer.TakePictureListener {
	/**
	 * Used both as the log tag and as the analytics page name in onResume and onPause.
	 */
	private String tag = "CameraActivity";
	FileUtil file;// 存储文件
	CameraContainer cameraView;// 相机自定义view
	private RelativeLayout cameraMenuLay;
	ImageView cameraTaking;// 照相按钮
	private ImageView photoAlbum;// 相册按钮
	private ImageView titleLamp;// 闪光灯

	public static final String PHOTO_URL = "photo_url";// 图片地址
	public static final int SAVE_PHOTO = 1;
	private static final int ACTIVITY_SELECT_IMAGE = 10;

	private List<ImageModel> allSelectList;// 旧的已经选择相册
	private String intentFlag;

	List<Info> Arrayinfo;
	int angle;
	int lastX;
	int lastY;

	MapViewUtil mapViewUtil;// 定位
	/**
	 * Height of the bottom menu bar, measured in init and passed to AddWaterMarkUtil when
	 * watermarks are built.
	 */
	int barH;

	private CameraViewPager viewPager;// 水印布局
	private ViewGroup group;// 圆点布局
	private ImageView imageView;
	private ImageView[] imageViews;
	/**
	 * Static, so the avatar outlives one activity instance; initpagers2 decodes the default
	 * drawable only when this is null or recycled.
	 */
	static Bitmap portraitBitmap;// 用户头像

	int screenWidth;
	int screenHeight;
	/**
	 * Target avatar width in pixels: 90 px scaled from a 540 px-wide reference, so a 1080 px-wide
	 * screen gives 1080 / 540 * 90 = 180.
	 */
	float imageR;
	float Wproportion;
	private CameraImageTools imageTools;
	boolean isVisibility;// 是否显示水印
	/**
	 * Message codes for handler: 1 starts the address lookup, while 2 and 5 both rebuild the
	 * watermarks.
	 */
	private final int HANDLER_KEY_ADDIMAGE = 1;// 图片水印
	private final int HANDLER_KEY_ADDLOC = 2;// 地址水印
	private final int HANDLER_KEY_ADDWEATHER = 5;// 天气水印

	/**
	 * 用来记录按钮点击的时间值
	 */
	long t1;
	/**
	 * Time of the last accepted shutter press. It starts at 0, so the first press always passes
	 * the 8-second check in onClick.
	 */
	long t2;

	/**
	 * Stores the fix in the settings table first, so the address lookup queued here reads the new
	 * coordinates.
	 */
	private void upDataSetTable(double latitude, double longitude) {// 更新数据库
		UserSet userSet = Utility.getMyset();
		userSet.setLatitude(latitude);
		userSet.setLongitude(longitude);
		TableHandle.updateSet(userSet);
		sendMessage("", HANDLER_KEY_ADDIMAGE);
	}

	/**
	 * Created in a field initializer on the UI thread, so every message posted from worker or
	 * timer threads is handled on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Location result from MapViewUtil. Location updates are stopped after the first fix,
			// so later fixes do not trigger more lookups.
			case 1001:
				double lat3 = msg.getData().getDouble("lat");
				double lng3 = msg.getData().getDouble("lng");
				upDataSetTable(lat3, lng3);
				Log.i(tag, "百度:lat3:" + lat3 + "lng3:" + lng3);
				addTideAndWeatherMark(lat3, lng3);// 获取潮汐和天气
				mapViewUtil.baiduStop();
				break;
			case HANDLER_KEY_ADDIMAGE:
				addLoc();
				break;
			case HANDLER_KEY_ADDLOC:
				addMark();
				break;
			case HANDLER_KEY_ADDWEATHER:
				addMark();
				break;
			}
		};
	};

	private void addTideAndWeatherMark(final double lat3, final double lng3) {// 获取潮汐和天气
		addTideAndWeather(lat3, lng3);
	}

	TidesHCAndWeather thw = null;

	/**
	 * Runs on the request thread; it replaces thw and posts code 5 so addMark redraws on the UI
	 * thread.
	 */
	private void getTidesHCAndWeather(String json) {
		Gson gson = new Gson();
		Type listType = new TypeToken<TidesHCAndWeather>() {
		}.getType();
		thw = (TidesHCAndWeather) gson.fromJson(json, listType);
		sendMessage("", HANDLER_KEY_ADDWEATHER);
	}

	private void addTideAndWeather(final double lat3, final double lng3) {// 获取天气网络请求

		// Cache file name is the 8-character geohash, so fixes that fall in the same cell share
		// one cached response.
		String fileName = Geohash.encode(lat3, lng3, 8);
		String cachJson = file.readSDFile(fileName);
		if (!Utility.isStringNull(cachJson)) {
			Gson gson = new Gson();
			Type listType = new TypeToken<TidesHCAndWeather>() {
			}.getType();
			TidesHCAndWeather thw2 = (TidesHCAndWeather) gson.fromJson(cachJson, listType);
			// The cached response is used only while its wind expiry time, compared with
			// currentTimeMillis, is still in the future; otherwise the code falls through to a
			// network request.
			if (thw2 != null && thw2.getWind() != null && thw2.getWind().getExpire() > System.currentTimeMillis()) {
				thw = thw2;
				sendMessage("", HANDLER_KEY_ADDWEATHER);
				return;
			}
		}
		Log.i(tag, "请求天气");
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = UrlMakerParameter.getInstance().tideAndWeather(lat3, lng3,
						(byte) 3);// 创建url请求参数
				String json = CounectServiceHttps.connectserviceGet("https://api.tides-service.example/v2/getTideHC", params,
						CameraActivity.this.getApplicationContext());

				// Only a response whose return code is 0 is written to the cache and parsed;
				// otherwise nothing is posted and the watermarks keep the previous thw.
				if (CounectService.returnLoginCode(json) == 0) {
					String fileName = Geohash.encode(lat3, lng3, 8);
					file.addFile(json, fileName);
					Log.i(tag, "请求天气数据返回：" + json);
					getTidesHCAndWeather(json);
				}

			}
		}).start();
	}

	String locString;

	private void addLoc() {
		final UserSet info = Utility.getMyset();
		// The geocode host depends on whether a China SIM is detected.
		final String urlString = Utility.isChinaSIM(getApplicationContext())
				? "http://ditu.google.cn/maps/api/geocode/json"
				: "http://maps.googleapis.com/maps/api/geocode/json";
		// With no coordinates (0 counts as unset) or no network, the code skips the lookup and
		// only redraws with the current locString.
		if (info.getLatitude() == 0 || info.getLongitude() == 0 || !Utility.isNetworkOpen(getApplicationContext())) {
			sendMessage("", HANDLER_KEY_ADDLOC);
			return;
		}

		// The address table is checked first, keyed by coordinates; the cursor is closed on both
		// the hit and the miss path.
		Cursor cursor = TableHandleQuery.getInstance().queryAddress(info.getLatitude(), info.getLongitude());
		if (cursor != null && cursor.getCount() > 0) {
			CacheAddress cacheAddress = CursorUtilsIM.getInstance().getAddress(cursor);
			cursor.close();
			locString = cacheAddress.getAddress();
			sendMessage("", HANDLER_KEY_ADDLOC);
			return;
		}
		if (cursor != null) {
			cursor.close();
		}

		final String language = Utility.getGoogleLocLanguage();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The coordinate array is ordered longitude, then latitude.
				double[] loc = new double[] { info.getLongitude(), info.getLatitude() };
				List<NameValuePair> params = UrlMakerParameter.getInstance().creatGoogleParamet(loc, language);// 创建url请求参数
				String jsonStr = CounectService.connectserviceBaiduGet(urlString, params,
						CameraActivity.this.getApplicationContext());
				// locString is assigned before the message is posted, so the redraw triggered by
				// code 2 sees the new address.
				locString = Utility.getGoogleLoc(jsonStr);
				sendMessage("", HANDLER_KEY_ADDLOC);
			}
		}).start();
	}

	/**
	 * Only msg.what matters to handleMessage; the string stored under "jsonStr" is never read
	 * there, and every caller passes "".
	 */
	private void sendMessage(String str, int key_handler) {
		Message msg = handler.obtainMessage();
		msg = handler.obtainMessage();
		msg.what = key_handler;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", str); // 往Bundle中存放数据
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBoradcastReceiver in onCreate.
		unregisterReceiver(mBroadcastReceiver);
		removeLocation();
		// Restores the static text size that AddWaterMarkUtil uses to 18.
		AddWaterMarkUtil.textSize = 18;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.camera_main);
		registerBoradcastReceiver();

		// handler is passed in so location results come back as message 1001.
		mapViewUtil = new MapViewUtil(CameraActivity.this, handler, null);
		DisplayMetrics metric = new DisplayMetrics();
		imageTools = new CameraImageTools(getApplicationContext());
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		screenHeight = metric.heightPixels; // 屏幕高度（像素）
		imageR = (float) screenWidth / 540.0f * 90.0f;

		isVisibility = getIntent().getBooleanExtra("isVisibility", false);
		Log.i(tag, "isVisibility:" + isVisibility);

		// Created before init(), because init starts location and a fix leads to
		// addTideAndWeather, which reads this file.
		file = new FileUtil();

		init();
		intentFlag = getIntent().getStringExtra("intenter");

		// Falls back to an empty list, so the extras passed to the save screen never carry a null
		// selection.
		if (getIntent().getSerializableExtra("allSelectList") != null) {
			allSelectList = (List<ImageModel>) getIntent().getSerializableExtra("allSelectList");
		} else
			allSelectList = new ArrayList<ImageModel>();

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

	/**
	 * Order matters: barH and group must be set before initpagers2 builds the watermarks, and
	 * location starts last, once handler targets exist.
	 */
	private void init() {

		cameraView = (CameraContainer) findViewById(R.id.cameraContainer);
		cameraView.setRootPath("/DCIM/Camera");

		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.title_camera).setOnClickListener(this);
		titleLamp = (ImageView) findViewById(R.id.title_lamp);
		titleLamp.setOnClickListener(this);
		photoAlbum = (ImageView) findViewById(R.id.camera_photo_album);
		photoAlbum.setOnClickListener(this);
		cameraTaking = (ImageView) findViewById(R.id.camera_photograph);
		cameraTaking.setOnClickListener(this);
		cameraMenuLay = (RelativeLayout) findViewById(R.id.camera_menu_lin);
		barH = Utility.getHeight(cameraMenuLay);

		viewPager = (CameraViewPager) findViewById(R.id.pages);
		group = (ViewGroup) findViewById(R.id.viewGroup);
		initpagers2();

		int cameraView = Utility.getHeight(cameraMenuLay);
		Log.i(tag, "cameraView:" + cameraView);

		// Advances the flash mode one step and sets the lamp icon to match.
		lightSrc();

		if (isVisibility) {
			viewPager.setVisibility(View.VISIBLE);
			group.setVisibility(View.VISIBLE);
		} else {
			viewPager.setVisibility(View.GONE);
			group.setVisibility(View.GONE);
		}

		initLoca();// 定位
	}

	ArrayList<View> pageViews = new ArrayList<View>();

	/**
	 * Builds the watermark pages at once with the default avatar, then refreshes them later with
	 * the user's avatar.
	 */
	private void initpagers2() {
		SharedPreferences sp = getApplicationContext().getSharedPreferences("iconinfo", Context.MODE_PRIVATE);
		final String urlStr = sp.getString("iconurl", "");

		if (portraitBitmap == null || portraitBitmap.isRecycled()) {
			portraitBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.water_people);
		}
		// First draw uses whatever locString and thw hold now; addLoc then tries to fill in the
		// address.
		addMark();
		addLoc();
		// 延时加载用户头像并刷新水印
		new Thread(new Runnable() {
			@Override
			public void run() {
				// After 4000 ms the task loads the avatar URL synchronously on the timer thread
				// and scales it so its width becomes imageR. For example, a 360 px-wide image with
				// imageR 180 gets ratio 0.5. The result is rounded and code 2 is posted to redraw.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						timer.cancel();
						Bitmap bitmap = ImageLoader.getInstance().loadImageSync(urlStr);
						if (bitmap != null) {
							Log.i(tag, "--------map:W:" + bitmap.getWidth() + "\t H:" + bitmap.getHeight() + " b:" + imageR / bitmap.getWidth());
							bitmap = UtilityImage.getRatioBitmap(bitmap, imageR / bitmap.getWidth(), getApplicationContext());
							portraitBitmap = UtilityImage.toRoundBitmap(bitmap);
							Log.i(tag, "-----portraitBitmap:W:" + portraitBitmap.getWidth() + "H:" + portraitBitmap.getHeight());
							sendMessage("", HANDLER_KEY_ADDLOC);
							bitmap.recycle();
						} else {
							Log.i(tag, "----portraitBitmap:=null");
						}

					}
				}, 4000);
			}
		}).start();

	}

	/**
	 * Rebuilds the shared WatermarkList singleton, one CameraMarkView per watermark, the dot
	 * indicators and a new adapter, while keeping the page the user was on.
	 */
	private void addMark() {

		WatermarkList watermarkList = WatermarkList.getInstance();
		watermarkList.getWmList().clear();
		// The list was cleared on the line above, so this condition always holds and the
		// watermarks are always regenerated from the current barH, portraitBitmap, locString and
		// thw.
		if (watermarkList.getWmList().size() == 0)
			new AddWaterMarkUtil(this, barH, screenWidth, screenHeight, portraitBitmap, locString, thw).createWatermarkObj();

		pageViews.clear();
		for (int i = 0; i < watermarkList.getWmList().size(); i++) {
			pageViews.add(new CameraMarkView(this, watermarkList.getWmList().get(i), i));
		}

		// Sized to the watermark count before addRoundImage fills it; the page-change listener
		// receives this same array.
		imageViews = new ImageView[watermarkList.getWmList().size()];
		addRoundImage();
		// The page index is read before setAdapter and restored after it, so a redraw after a
		// location, weather or avatar update keeps the user on the same watermark.
		int page = viewPager.getCurrentItem();
		Log.i(tag, "page:" + page);
		viewPager.setAdapter(new CameraGuidePageAdapter(pageViews));
		viewPager.setOnPageChangeListener(new CameraGuidePageChangeListener(imageViews));
		viewPager.setCurrentItem(page);

	}

	/**
	 * Adds one dot per watermark page. Dot 0 gets camera_m1 and the rest get camera_m2.
	 */
	private void addRoundImage() {
		group.removeAllViews();
		for (int i = 0; i < imageViews.length; i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(18, 18));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			lp.leftMargin = 5;
			lp.rightMargin = 5;
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.camera_m1);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.camera_m2);
			}
			group.addView(imageViews[i], lp);

		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_camera:
			// Switching happens only on devices with more than one camera.
			if (Camera.getNumberOfCameras() > 1) {
				cameraView.switchCamera();
			}
			break;

		case R.id.title_lamp:
			lightSrc();
			break;
		case R.id.camera_photograph:

			t1 = System.currentTimeMillis();
			// Presses within 8000 ms of the last accepted one are ignored. For example, with t2 =
			// 5000 a press at 10000 gives 5000, which is not over 8000. The button also stays
			// unclickable until onTakePictureEnd turns it back on.
			if (t1 - t2 > 8000) {
				t2 = t1;
				cameraTaking.setClickable(false);
				cameraView.takePicture(this);
			}

			break;

		}
	}

	public void openGallery() {
		Intent intent = new Intent(getApplicationContext(), SelectPhotosCatalogActivity.class);
		intent.putExtra("intenter", "camera");
		intent.putExtra("checknum", 1);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result code equal to SAVE_PHOTO, returned by the save screen, is only logged.
		if (resultCode == SAVE_PHOTO) {
			Log.i(tag, "RESULT_OK");
		} else {
			// For a gallery pick, the file path is read from the DATA column of the returned URI,
			// then the same extras as a capture are sent to the save screen.
			if (requestCode == ACTIVITY_SELECT_IMAGE) {
				Log.i(tag, "ACTIVITY_SELECT_IMAGE");
				if (resultCode == RESULT_OK) {
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String filePath = cursor.getString(columnIndex);

					cursor.close();

					Intent intent = new Intent(this, SavePhotoFromCameraActivity.class);
					intent.putExtra(PHOTO_URL, filePath);
					intent.putExtra("intenter", intentFlag);// 判断从哪里来
					// The save screen receives the index of the watermark page the user chose.
					intent.putExtra("ViewPageNum", viewPager.getCurrentItem());// 传输水印页签
					intent.putExtra("allSelectList", (ArrayList<ImageModel>) allSelectList);// 已经选择的图片列表
					intent.putExtra("isVisibility", isVisibility);// 是否显示水印上传
					startActivityForResult(intent, SAVE_PHOTO);
				}
			} else {
				Log.i(tag, "直接启动相机");
			}
		}

	}

	/**
	 * On the rear camera the mode cycles ON to OFF to AUTO and back to ON, with the icon
	 * following. With the front camera or no view, nothing changes.
	 */
	private void lightSrc() {
		if (cameraView == null) {
			return;
		} else if (!cameraView.ismIsFrontCamera()) {
			if (cameraView.getFlashMode() == CameraView.FlashMode.ON) {
				cameraView.setFlashMode(CameraView.FlashMode.OFF);
				titleLamp.setImageResource(R.drawable.camera_lamp_off);
			} else if (cameraView.getFlashMode() == CameraView.FlashMode.OFF) {
				cameraView.setFlashMode(CameraView.FlashMode.AUTO);
				titleLamp.setImageResource(R.drawable.camera_lamp_auto);
			} else if (cameraView.getFlashMode() == CameraView.FlashMode.AUTO) {
				cameraView.setFlashMode(CameraView.FlashMode.ON);
				titleLamp.setImageResource(R.drawable.camera_lamp_on);
			}
		}
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only back.refersh.camera opens the save screen, using the first path in the
			// broadcast list; every other registered action closes this activity.
			if (intent.getAction().equals("back.refersh.camera")) {
				ArrayList<ImageModel> resultList = (ArrayList<ImageModel>) intent.getSerializableExtra("allSelectList");
				Intent intent2 = new Intent(CameraActivity.this, SavePhotoFromCameraActivity.class);
				Log.i(tag, "------------>返回路径：" + resultList.get(0).getPath());
				intent2.putExtra(PHOTO_URL, resultList.get(0).getPath());
				intent2.putExtra("intenter", intentFlag);// 判断从哪里来
				intent2.putExtra("ViewPageNum", viewPager.getCurrentItem());// 传输水印页签
				// The activity's own allSelectList is forwarded, not the list carried by the
				// broadcast.
				intent2.putExtra("allSelectList", (ArrayList<ImageModel>) allSelectList);
				intent2.putExtra("isVisibility", isVisibility);// 是否显示水印上传
				startActivityForResult(intent2, SAVE_PHOTO);
			} else {
				finish();
			}
		}
	};

	/**
	 * Every action listed here reaches mBroadcastReceiver, which treats all except
	 * back.refersh.camera as a signal to finish.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.selralix.action.getpublishphoto");// 获取发图相册图片
		myIntentFilter.addAction("intent_fishmap");// 钓场地图回调
		myIntentFilter.addAction("com.selralix.action.getbgphoto");// 获取changeBg图片
		myIntentFilter.addAction("com.selralix.action.geticonphoto");// 获取个人信息更换头像
		myIntentFilter.addAction("com.selralix.action.get_guideiconphoto");// 向导扫码
		myIntentFilter.addAction("com.selralix.action.getalbumphoto");// 获取相册图片
		myIntentFilter.addAction("com.selralix.action.chat.getalbumphoto");// 获取发图相册图片
		myIntentFilter.addAction("fish.send.image");// 调出相机界面
		myIntentFilter.addAction("back.refersh.camera");// 返回
		registerReceiver(mBroadcastReceiver, myIntentFilter);

	}

	private void initLoca() {// 定位
		mapViewUtil.startLoc();

	}

	private void removeLocation() {
		mapViewUtil.baiduStop();
	}

	@Override
	public void onTakePictureEnd(String bmPath) {
		Log.i(tag, "----------生成照片" + bmPath);
		String newbmPath = bmPath;

		Log.i(tag, "添加水印newbmPath:" + newbmPath);
		imageTools.scanPhotos(newbmPath, this);
		cameraTaking.setClickable(true);

		Intent intent2 = new Intent(CameraActivity.this, SavePhotoFromCameraActivity.class);
		intent2.putExtra("intenter", intentFlag);// 判断从哪里来
		intent2.putExtra(PHOTO_URL, newbmPath);
		intent2.putExtra("ViewPageNum", viewPager.getCurrentItem());// 传输水印页签
		intent2.putExtra("allSelectList", (ArrayList<ImageModel>) allSelectList);
		intent2.putExtra("isVisibility", isVisibility);// 是否显示水印上传
		Log.i(tag, "启动前");
		startActivityForResult(intent2, SAVE_PHOTO);
	}

	/**
	 * Left empty; this screen does nothing when the capture animation ends.
	 */
	@Override
	public void onAnimtionEnd(Bitmap bm, boolean isVideo) {

	}

}
