/*
 * Shows a full-screen camera preview with a swipeable strip of watermark pages over it, and hands
 * each captured or picked photo to SavePhotoFromCameraActivity. Each hand-off carries the chosen
 * page index, the selection list and the watermark visibility flag. The watermarks are built from
 * three pieces of shared state: a round portrait bitmap, a location text and tide/weather data.
 * Each piece is filled asynchronously by a delayed portrait download, an address lookup or cache
 * hit, and a cached or fetched forecast. Each arrival posts a message to the handler, which calls
 * addMark to rebuild the pages. A location fix handled as message 1001 starts both the address
 * lookup and the forecast lookup, then stops location updates.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.linj.camera.view.CameraContainer;
import com.linj.camera.view.CameraView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.SavePhotoFromCameraActivity;
import com.selralix.SelectPhotosCatalogActivity;
import com.selralix.adapter.CameraGuidePageAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.CacheAddress;
import com.selralix.model.ImageModel;
import com.selralix.model.Info;
import com.selralix.model.TidesHCAndWeather;
import com.selralix.model.UserSet;
import com.selralix.model.WatermarkList;
import com.selralix.service.CounectService;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.AddWaterMarkUtil;
import com.selralix.util.CameraImageTools;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.Geohash;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.MapViewUtil;
import com.selralix.util.UtilityImage;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.FileUtil;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.WidgetController;
import com.selralix.view.CameraGuidePageChangeListener;
import com.selralix.view.CameraMarkView;
import com.selralix.view.CameraViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Serves as its own click listener and as the CameraContainer capture callback; takePicture is
 * given this, and onTakePictureEnd finishes each capture.
 */
public class CameraActivity extends Activity implements View.OnClickListener, CameraContainer.TakePictureListener {
	/*
	 * 相机显示视图
	 */
	private String tag = "CameraActivity";
	CameraContainer cameraView;
	ImageView cameraTaking;
	private final int HANDLER_KEY_ADDIMAGE = 1;
	private final int HANDLER_KEY_ADDLOC = 2;
	private final int HANDLER_KEY_ADDWEATHER = 5;
	FileUtil file;
	TidesHCAndWeather thw = null;
	private CameraImageTools imageTools;
	/**
	 * Runs on the main thread, so worker threads and timer tasks only post message codes here and
	 * all page rebuilding in addMark happens on the UI thread. Codes 2 and 5 both redraw the
	 * watermarks; code 1 starts the address lookup.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_ADDIMAGE:
				addLoc();
				break;
			case HANDLER_KEY_ADDWEATHER:
			case HANDLER_KEY_ADDLOC:
				addMark();
				break;
			// The fix comes as a Bundle with "lat" and "lng". Posting code 1 runs addLoc, which
			// takes its coordinates from the user settings rather than this bundle, while the
			// forecast lookup uses the bundle values directly.
			case 1001:
				double lat3 = msg.getData().getDouble("lat");
				double lng3 = msg.getData().getDouble("lng");
				SendMessageUtil.sendMessage("", handler, HANDLER_KEY_ADDIMAGE);
				Log.i(tag, "百度:lat3:" + lat3 + "lng3:" + lng3);
				addTideAndWeatherMark(lat3, lng3);
				mapViewUtil.baiduStop();
				break;
			default:
				break;
			}
		}
	};
	List<Info> Arrayinfo;
	MapViewUtil mapViewUtil;
	/**
	 * Address text for the watermark, null until a lookup assigns it; addLoc may write it from a
	 * worker thread, and addMark reads it on the next redraw.
	 */
	String locString;
	/**
	 * Static, so it outlives this activity and later instances reuse it; initpagers2 decodes the
	 * default drawable only when it is null or recycled.
	 */
	static Bitmap portraitBitmap;
	/*
	 * 拍照菜单栏高度
	 */
	int barH;
	float Wproportion;
	int angle;
	/*
	 * 屏高
	 */
	int screenHeight;
	/*
	 * 屏宽
	 */
	int screenWidth;
	/**
	 * Portrait target width, scaled from 90 pixels on a 540-pixel-wide reference: a 1080-pixel
	 * screen gives 180, a 720-pixel one gives 120.
	 */
	float imageR;
	/*
	 * 拍照系统按钮
	 */
	private RelativeLayout cameraMenuLay;
	/*
	 * 拍照灯
	 */
	private ImageView titleLamp;
	/*
	 * 选择照片
	 */
	private ImageView photoAlbum;
	private CameraViewPager viewPager;
	/*
	 * ViewPage容器
	 */
	ArrayList<View> pageViews = new ArrayList<View>();
	/*
	 * createTakingPicTime
	 */
	long t1, t2;
	/**
	 * Selection passed in by the launching intent, or an empty list when none was given; it is
	 * forwarded to every save-screen launch.
	 */
	private List<ImageModel> allSelectList;// 选中列表

	/**
	 * Handles every action registered in registerBoradcastReceiver: only back.refersh.camera opens
	 * the save screen, and any other action closes this activity.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("back.refersh.camera")) {

				// The received list must hold at least one item, since only its first path is
				// read; the activity's own allSelectList, not this list, is forwarded as the
				// selection.
				List<ImageModel> list = (ArrayList<ImageModel>) intent.getSerializableExtra("allSelectList");

				Intent intent2 = new Intent(CameraActivity.this, SavePhotoFromCameraActivity.class);
				Log.i(tag, "------------>返回路径：" + list.get(0).getPath());
				intent2.putExtra("photo_url", list.get(0).getPath());
				intent2.putExtra("intenter", intentFlag);
				intent2.putExtra("ViewPageNum", viewPager.getCurrentItem());
				intent2.putExtra("allSelectList", (ArrayList<ImageModel>) allSelectList);
				intent2.putExtra("isVisibility", isVisibility);
				startActivityForResult(intent2, SAVE_PHOTO);

			} else {
				finish();
			}

		}
	};
	private ImageView imageView;
	/* 存放轮播按钮 */
	private ImageView[] imageViews;
	/* 存放轮播按钮 */
	private ViewGroup group;
	public static final String PHOTO_URL = "photo_url";
	private static final int ACTIVITY_SELECT_IMAGE = 10;
	/*
	 * 返回照片标识
	 */
	public static final int SAVE_PHOTO = 1;
	/*
	 * 来源于
	 */
	private String intentFlag;
	/*
	 * 启动后初始化水印状态
	 */
	boolean isVisibility;
	int lastX, lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.camera_main);
		// Paired with unregisterReceiver in onDestroy; both calls must stay in place together.
		registerBoradcastReceiver();
		imageTools = new CameraImageTools(getApplicationContext());
		// MapViewUtil is given this handler, which is where message 1001 with a fix is handled.
		mapViewUtil = new MapViewUtil(this, handler, null);
		screenWidth = DensityUtils.getScreenW(this);
		screenHeight = DensityUtils.getScreenH(this);
		// Screen size and isVisibility must be set before init, because init builds the first
		// watermark pages from the screen size and chooses pager visibility from the flag.
		imageR = (screenWidth / 540.0f) * 90;
		isVisibility = getIntent().getBooleanExtra("isVisibility", false);
		Log.i(tag, "isVisibility:" + isVisibility);
		file = new FileUtil();
		init();
		
		// intentFlag and allSelectList are read after init, so they are still null during the
		// first page build; they are used only later, when the save screen is launched.
		intentFlag = getIntent().getStringExtra("intenter");
		if (getIntent().getSerializableExtra("allSelectList") != null) {
			allSelectList = (List<ImageModel>) getIntent().getSerializableExtra("allSelectList");
		} else {
			allSelectList = new ArrayList<ImageModel>();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Kept paired with the end and pause calls in onPause.
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	private void addTideAndWeatherMark(double lat, double lng) {
		
		addTideAndWeather(lat, lng);
	}

	/**
	 * Posts code 5 to redraw the pages only when the JSON parses into an object; otherwise thw
	 * keeps null.
	 */
	private void getTidesHCAndWeather(String jsonStr) {
		thw = ((TidesHCAndWeather) JsonParserHelper.gsonObj(jsonStr, TidesHCAndWeather.class));

		if (thw != null)
			SendMessageUtil.sendMessage("", handler, HANDLER_KEY_ADDWEATHER);

	}

	@SuppressWarnings("deprecation")
	private void addTideAndWeather(double lat, double lng) {


		// The cache key is an 8-character geohash, so fixes that fall in the same geohash cell
		// share one cached response file.
		String fileName = Geohash.encode(lat, lng, 8);// geohash作为缓存文件名

		String cachJson = file.readSDFile(fileName);
		if (!StringUtil.isStringNull(cachJson)) {
			TidesHCAndWeather thw2 = (TidesHCAndWeather) JsonParserHelper.gsonObj(cachJson, TidesHCAndWeather.class);
			// A cached entry is used only if it parses, has wind data, and its wind expiry,
			// compared with currentTimeMillis in milliseconds, is still ahead. Otherwise the code
			// goes on to a network request, and a successful response is saved under the same
			// geohash name.
			if (thw2 != null && thw2.getWind() != null && thw2.getWind().getExpire() > System.currentTimeMillis()) {
				thw = thw2;
				SendMessageUtil.sendMessage("", handler, HANDLER_KEY_ADDWEATHER);
				return;
			}

		}

		Log.i(tag, "请求天气");
		List<NameValuePair> params = UrlMakerParameter.getInstance().tideAndWeather(lat, lng, (byte) 3);
		HttpHelper.getInstance().get(this, "https://api.tides.example/v2/getTideHC", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Log.i(tag, "onSuccessCode:" + statusCode);
				// The response is cached and parsed only for status 200, a non-empty body and
				// return code 0; any other success response causes no redraw.
				if (statusCode == 200&&StringUtil.jsonObjNotEmpty(response)) {
					int retCode = JsonParserHelper.getRetCode(response);
					if (retCode == 0) {
						String fileName = Geohash.encode(lat, lng, 8);// geohash作为缓存文件名
						file.addFile(response.toString(), fileName);
						Log.i(tag, "请求天气数据返回：" + response.toString());
						getTidesHCAndWeather(response.toString());
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Utility.onFailure(statusCode, errorResponse);
			}
		});
	}

	/**
	 * Resolves the address text for the watermark, and each branch ends by posting code 2, either
	 * directly or from a worker thread.
	 */
	private void addLoc() {
		// 用户喜好查询
		final UserSet info = Utility.getMyset();
		String googleLocUrl = "";
		// The geocoding endpoint is chosen by whether the SIM is detected as Chinese.
		if (SystemTool.isChinaSIM(getApplicationContext())) {
			googleLocUrl = "http://ditu.google.cn/maps/api/geocode/json";

		} else {
			googleLocUrl = "http://maps.googleapis.com/maps/api/geocode/json";
		}

		final String geocodeUrl = googleLocUrl;
		// A latitude or longitude of exactly 0 counts as no position. With no position or no
		// network, the pages are simply redrawn with the current locString.
		if (!(info.getLatitude() != 0 && info.getLongitude() != 0) || !SystemTool.isNetworkOpen(getApplicationContext())) {

			// 无位置或无网络
			SendMessageUtil.sendMessage("", handler, HANDLER_KEY_ADDLOC);// 不向服务器发请求
		} else {
			// Address cache lookup by the saved coordinates; the cursor is closed on both the hit
			// and the miss path.
			Cursor cursor = TableHandleQuery.getInstance().queryAddress(info.getLatitude(), info.getLongitude());// 数据库缓存
			if (cursor != null && cursor.getCount() > 0) {
				CacheAddress address = CursorUtilsIM.getInstance().getAddress(cursor);
				cursor.close();
				locString = address.getAddress();
				SendMessageUtil.sendMessage("", handler, HANDLER_KEY_ADDLOC);// 不向服务器发请求
			} else {
				if (cursor != null) {
					cursor.close();
				}
				final String language = Utility.getGoogleLocLanguage();
				new Thread(new Runnable() {
					@Override
					public void run() {

						// Longitude comes first, then latitude, in the array given to
						// creatGoogleParamet.
						double[] loc = { info.getLongitude(), info.getLatitude() };
						List<NameValuePair> params = UrlMakerParameter.getInstance().creatGoogleParamet(loc, language);
						String jsonStr = CounectService.connectserviceBaiduGet(geocodeUrl, params, getApplicationContext());

						// Set on the worker thread; the UI thread reads it only after handling the
						// message posted next.
						locString = Utility.getGoogleLoc(jsonStr);
						SendMessageUtil.sendMessage("", handler, HANDLER_KEY_ADDLOC);
					}
				}).start();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
		removeLocation();
		// textSize is static, so it is reset to 18 here so that a size set on this screen does not
		// carry into later uses.
		AddWaterMarkUtil.textSize = 18;

	}

	/**
	 * 加载布局文件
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
		// barH goes into every watermark build, so it is measured before initpagers2 builds the
		// first pages.
		barH = WidgetController.getHeight(cameraMenuLay);
		viewPager = (CameraViewPager) findViewById(R.id.pages);
		group = (ViewGroup) findViewById(R.id.viewGroup);
		// initpagers2 runs addMark and addLoc before the visibility switch below, so the pages
		// exist even when they start hidden.
		initpagers2();

		int cameraView = WidgetController.getHeight(cameraMenuLay);
		Log.i(tag, "cameraView:" + cameraView);
		// Calling lightSrc once advances the flash mode one step from the container's starting
		// mode and sets the lamp icon to match.
		lightSrc();

		if (isVisibility) {
			viewPager.setVisibility(View.VISIBLE);
			group.setVisibility(View.VISIBLE);
		} else {
			viewPager.setVisibility(View.GONE);
			group.setVisibility(View.GONE);
		}

		// Location starts last, after the pager and indicator group exist, because a fix leads
		// through the handler to addMark, which uses both.
		initLocation();
	}

	/* 头像 */
	private void initpagers2() {
		// The portrait URL is read from the iconinfo preferences, with an empty string when
		// nothing is stored.
		String urlStr = getApplicationContext().getSharedPreferences("iconinfo", Context.MODE_PRIVATE).getString("iconurl", "");

		if (portraitBitmap == null || portraitBitmap.isRecycled()) {
			portraitBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.water_people);
		}
		// The first pages are built at once with whatever portrait, location and forecast state
		// exists; addLoc then posts another redraw.
		addMark();
		addLoc();
		new Thread(new Runnable() {
			@Override
			public void run() {

				// The timer fires once after 4000 ms and cancels itself on entry, so the download
				// runs a single time on the timer thread, not the UI thread.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						timer.cancel();
						Bitmap bitmap = ImageLoader.getInstance().loadImageSync(urlStr);

						if (bitmap != null) {
							// The factor imageR / width resizes the download to the imageR width;
							// for example, a 360-pixel image with imageR 180 is scaled by 0.5. It
							// is then made round, stored in the static field, and code 2 rebuilds
							// the pages with it.
							bitmap = UtilityImage.getRatioBitmap(bitmap, (imageR / bitmap.getWidth()), getApplicationContext());
							portraitBitmap = UtilityImage.toRoundBitmap(bitmap);
							Log.i(tag, "-----portraitBitmap:W:" + portraitBitmap.getWidth() + "H:" + portraitBitmap.getHeight());
							SendMessageUtil.sendMessage("", handler, HANDLER_KEY_ADDLOC);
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
	 * Rebuilds the watermark pages, indicator dots and pager adapter from the shared watermark
	 * list, keeping the page the user was on.
	 */
	private void addMark() {
		WatermarkList wmList = WatermarkList.getInstance();
		// Because the list is emptied first, the size check below always passes. The watermarks
		// are recreated on every call from the current barH, screen size, portrait, locString and
		// thw.
		wmList.getWmList().clear();
		if (wmList.getWmList().size() == 0) {
			new AddWaterMarkUtil(this, barH, screenWidth, screenHeight, portraitBitmap, locString, thw).createWatermarkObj();
		}

		pageViews.clear();
		for (int i = 0; i < wmList.getWmList().size(); i++) {
			pageViews.add(new CameraMarkView(this, wmList.getWmList().get(i), i));
		}
		// The indicator array has one slot per page, and the same array is given to the
		// page-change listener that updates the dots.
		imageViews = new ImageView[wmList.getWmList().size()];
		addRoundImage();
		// The current page is read before the adapter is replaced and set back afterwards, so a
		// redraw after a location or forecast update keeps the selected watermark.
		int page = viewPager.getCurrentItem();
		Log.i(tag, "page:" + page);
		viewPager.setAdapter(new CameraGuidePageAdapter(pageViews));
		viewPager.setOnPageChangeListener(new CameraGuidePageChangeListener(imageViews));
		viewPager.setCurrentItem(page);
	}

	/**
	 * 添加页面指示点
	 */
	private void addRoundImage() {
		// Old dots are removed so repeated addMark calls do not stack them. The first dot gets
		// camera_m1, the rest get camera_m2, each with a 5-pixel margin on both sides.
		group.removeAllViews();
		for (int i = 0; i < imageViews.length; i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(18, 18));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.camera_m1);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.camera_m2);
			}

			group.addView(imageViews[i], layoutParams);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.title_back:// 返回
			finish();
			break;
		case R.id.title_camera:// 切换摄像头
			// Switching is skipped on devices with a single camera.
			if (Camera.getNumberOfCameras() > 1) {
				cameraView.switchCamera();
			}
			break;
		case R.id.title_lamp:// 灯
			lightSrc();
			break;

		case R.id.camera_photograph:// 拍照
			t1 = System.currentTimeMillis();
			// t2 starts at 0, so the first tap is accepted. Later taps pass only after more than
			// 8000 ms since the last accepted one: after a capture at 20000 ms, a tap at 27000 is
			// dropped and one at 28500 proceeds.
			if (t1 - t2 > 8000) {
				t2 = t1;
				// The button stays unclickable until onTakePictureEnd enables it again.
				cameraTaking.setClickable(false);
				cameraView.takePicture(this);
			}
			break;
		default:
			break;

		}
	}

	/**
	 * 选择相册
	 */
	public void openGallery() {
		// Opens the picker for a single photo with "camera" as the source tag. It is started with
		// startActivity, so its result is not delivered to onActivityResult.
		Intent intent = new Intent(getApplicationContext(), SelectPhotosCatalogActivity.class);
		intent.putExtra("intenter", "camera");
		intent.putExtra("checknum", 1);
		startActivity(intent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This branches on a result code of 1 first. The gallery path runs only for request 10
		// with RESULT_OK.
		if (resultCode == SAVE_PHOTO) {
			Log.i(tag, "RESULT_OK");
            } else if (requestCode == ACTIVITY_SELECT_IMAGE) {
                Log.i(tag, "ACTIVITY_SELECT_IMAGE");
                if (resultCode == RESULT_OK) {
                    // Turns the returned content URI into a file path by reading the MediaStore
                    // DATA column of the first row.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn,
                            null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String filePath = cursor.getString(columnIndex);
                    cursor.close();

                    Intent intent2 = new Intent(this, SavePhotoFromCameraActivity.class);
                    intent2.putExtra("photo_url", filePath);
                    intent2.putExtra("intenter", intentFlag);
                    intent2.putExtra("ViewPageNum", viewPager.getCurrentItem());
                    intent2.putExtra("allSelectList", (ArrayList<ImageModel>) allSelectList);
                    intent2.putExtra("isVisibility", isVisibility);
                    startActivityForResult(intent2, SAVE_PHOTO);
			}
		} else {
			Log.i(tag, "直接启动相机");
		}
	}

	/**
	 * 照明开关
	 */
	private void lightSrc() {
		// Cycles ON to OFF to AUTO and back to ON, updating the lamp icon at each step; nothing
		// changes on the front camera or when the mode is none of these three.
		if (cameraView != null && !cameraView.ismIsFrontCamera()) {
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

	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {
		// Nine actions are registered; back.refersh.camera is the only one that does not close the
		// activity.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.selralix.action.getpublishphoto");
		myIntentFilter.addAction("intent_fishmap");
		myIntentFilter.addAction("com.selralix.action.getbgphoto");
		myIntentFilter.addAction("com.selralix.action.geticonphoto");
		myIntentFilter.addAction("com.selralix.action.get_guideiconphoto");// 导游头像广播
		myIntentFilter.addAction("com.selralix.action.getalbumphoto");
		myIntentFilter.addAction("com.selralix.action.chat.getalbumphoto");
		myIntentFilter.addAction("fish.send.image");
		myIntentFilter.addAction("back.refersh.camera");// 相册返回刷新
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * 初始化地图
	 */
	private void initLocation() {
		/* 百度地图 */
		mapViewUtil.startLoc();
	}

	/* 卸载地图 */
	private void removeLocation() {
		/* 百度地图 */
		mapViewUtil.baiduStop();
	}

	@Override
	public void onTakePictureEnd(String bmPath) {
		Log.i(tag, "----------生成照片" + bmPath);
		String newbmPath = bmPath;
		Log.i(tag, "添加水印newbmPath:" + newbmPath);
		// The new file is passed to the media scanner before the save screen opens.
		SystemTool.scanPhotos(newbmPath, this);// 扫描添加到数据库
		cameraTaking.setClickable(true);
		// Carries the same extras as the two gallery paths: source tag, photo path, current
		// watermark page, selection and visibility flag, with SAVE_PHOTO as the request code.
		Intent intent2 = new Intent(this, SavePhotoFromCameraActivity.class);
		intent2.putExtra("intenter", intentFlag);
		intent2.putExtra("photo_url", newbmPath);
		intent2.putExtra("ViewPageNum", viewPager.getCurrentItem());
		intent2.putExtra("allSelectList", (ArrayList<ImageModel>) allSelectList);
		intent2.putExtra("isVisibility", isVisibility);
		Log.i(tag, "启动前");
		startActivityForResult(intent2, SAVE_PHOTO);

	}

	@Override
	public void onAnimtionEnd(Bitmap bm, boolean isVideo) {

	}

}
