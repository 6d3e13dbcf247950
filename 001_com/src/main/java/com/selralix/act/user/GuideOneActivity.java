/*
 * Lets the user pick an avatar on a setup-guide screen, crop it, upload it and save it to the
 * profile, then moves on to SetTagActivity. The camera or gallery screen opened from the popup
 * menu sends the chosen image back by broadcast. The receiver sends it to a system crop activity,
 * whose result arrives in onActivityResult. The cropped bitmap is written to cutIconPath and
 * enables the next button. On click, a worker thread uploads the file and posts the returned URL
 * to the handler, which calls the profile API and hands the JSON reply back to the handler for the
 * final check.
 */
package com.selralix.act.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.SelectPhotosCatalogActivity;
import com.selralix.act.find.CameraActivity;
import com.selralix.model.ImageModel;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CameraBitmapUtils;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.FileCompressAndUpload;
import com.selralix.util.FitImgSize;
import com.selralix.util.JsonParser;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.view.SelectPicPopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class GuideOneActivity extends Activity implements OnClickListener {
	/**
	 * Holds the cropped avatar. The next button only uploads while this is non-null, and it is set
	 * in onActivityResult or setErrorImage.
	 */
	private Bitmap photo;
	private SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框
	private DisplayImageOptions options;
	private TextView guidetip_tv;
	private Button guideone_btn;
	private ImageView guide_addphoto_img, guideAddphotoIv;
	/**
	 * Fixed file on external storage where each cropped avatar is written and later read back for
	 * upload. A new crop overwrites the previous one.
	 */
	private String cutIconPath;
	/**
	 * Local file path of the image last sent to crop, or null when that image came from a remote
	 * URL. setErrorImage uses it as a fallback when cropping cannot run.
	 */
	private String imageUrl;
	public final String tag = "GuideOneActivity";
	/**
	 * Request code that onActivityResult matches to recognise the crop result.
	 */
	public final int REQUESTCODE_ICON = 0;
	/**
	 * Message codes for the handler. ADDIMAGE carries the uploaded image URL and SAVEICON carries
	 * the profile API's JSON reply.
	 */
	private final int HANDLER_KEY_SAVEICON = 1;// 保存头像结果
	private final int HANDLER_KEY_ADDIMAGE = 2;
	// 判断2次请求时间间隔
	long t1;// 当前时间
	/**
	 * Time of the last accepted upload click. It starts at 0, so the first click always passes the
	 * 5-second check in onClick.
	 */
	long t2;// 上次请求时间锁

	MyInformation myInformation;

	UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, otherwise the window
		// rejects it. setFeatureInt then inflates R.layout.title into the title area, which holds
		// the back, title and skip views that init looks up.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 自定义标题栏,要放在super.onCreate之后
		setContentView(R.layout.guide_headportrait);
		getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		cutIconPath = Environment.getExternalStorageDirectory().getPath()
				+ "/cut.jpg";
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(360);

		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		init();
		// Registered here and unregistered in onDestroy, so broadcasts are handled only while this
		// activity exists.
		registerBoradcastReceiver();
	}

	/**
	 * Runs only when an "update.my.information" broadcast arrives. It shows the cached avatar if
	 * one exists and does nothing when no cached information is available.
	 */
	private void initData() {
		myInformation = CachData.getInstance().getMyInformation();

		if (myInformation != null) {
			if (myInformation != null
					&& !StringUtil.isStringNull(myInformation.getAvatar())) {
				String imageUrl = DisPlayImageOption.getInstance()
						.getImageWH(myInformation.getAvatar(), 0, 0, false);
				guideAddphotoIv.setVisibility(View.VISIBLE);
				guide_addphoto_img.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(imageUrl,
						guideAddphotoIv, options);

				guidetip_tv.setVisibility(View.GONE);
			} else {
				guidetip_tv.setVisibility(View.VISIBLE);
				guideAddphotoIv.setVisibility(View.GONE);
				guide_addphoto_img.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Binds the title bar and content views. The next button starts greyed out and unclickable
	 * because no cropped photo exists yet; it is enabled later by onActivityResult or
	 * setErrorImage.
	 */
	private void init() {
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.guide_headportraittitle);

		TextView send = (TextView) findViewById(R.id.text);
		send.setText(getString(R.string.guide_ignore));
		send.setVisibility(View.VISIBLE);
		send.setOnClickListener(this);

		guideone_btn = (Button) findViewById(R.id.guideone_btn);

		if (photo != null) {
			guideone_btn.setOnClickListener(this);
		}
		else {
			guideone_btn.setBackgroundResource(R.drawable.unviliable_btn);
			guideone_btn.setClickable(false);
		}
		
		guide_addphoto_img = (ImageView) findViewById(R.id.guide_addphoto_img);
		guideAddphotoIv = (ImageView) findViewById(R.id.guideAddphotoIv);

		guide_addphoto_img.setOnClickListener(this);
		guideAddphotoIv.setOnClickListener(this);
		guidetip_tv = (TextView) findViewById(R.id.guidetip_tv);

	}

	/**
	 * Receives the picker's choice as a list under "allSelectList" and uses only its first item.
	 * Key "new" means a local file path, and key "old" means a path relative to the media host. If
	 * no crop activity is available, setErrorImage shows the uncropped local file instead. For a
	 * remote image imageUrl is null, so that fallback shows nothing.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.selralix.action.get_guideiconphoto")) {
				ArrayList<ImageModel> list = (ArrayList<ImageModel>) intent
						.getSerializableExtra("allSelectList");
				if (list == null || list.isEmpty()) {
					return;
				}
				if (list.get(0).getKey().equals("new")) {

					File file = new File(list.get(0).getPath());
					if (!startPhotoZoom(Uri.fromFile(file))) {
						setErrorImage();
					}
				}

				if (list.get(0).getKey().equals("old")
						&& !StringUtil.isStringNull(list.get(0).getPath())) {

					String imageUrl = "http://api.media-host.example/"
							+ list.get(0).getPath();
					if (!startPhotoZoom(Uri.parse(imageUrl))) {
						setErrorImage();
					}

				}
			}else if(action.equals("update.my.information")){
				initData();
			}
		}
	};

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.selralix.action.get_guideiconphoto");
		myIntentFilter.addAction("update.my.information");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * 处理弹出显示的View的点击响应
	 */
	OnClickListener popItemsClick = new OnClickListener() {
		// 弹出框监听
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.getImgFromCamera:
				Intent intent = new Intent(GuideOneActivity.this,
						CameraActivity.class);
				intent.putExtra("intenter", "guideicon");
				intent.putExtra("isVisibility", false);
				startActivity(intent);
				break;
			case R.id.getImgFromGallery:
				Intent intent2 = new Intent(GuideOneActivity.this,
						SelectPhotosCatalogActivity.class);
				intent2.putExtra("intenter", "guideicon");
				intent2.putExtra("checknum", 1);
				startActivity(intent2);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Asks a crop activity for a 1:1 crop scaled to 200×200 and returned inline as the "data"
	 * extra. It returns false only if no activity handles the crop action.
	 */
	public boolean startPhotoZoom(Uri uri) {

		boolean start = true;
		try {

			imageUrl = "file".equals(uri.getScheme()) ? uri.getPath() : null;
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");

			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);// 裁剪框比例
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 200);// 输出图片大小
			intent.putExtra("outputY", 200);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);// 返回裁剪后的图片数据

			startActivityForResult(intent, REQUESTCODE_ICON);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();

			start = false;
		}
		return start;

	}

	@Override
	protected void onDestroy() {
		// 注销广播
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.guide_addphoto_img:
			// Both avatar views open the same picker popup, anchored at the bottom centre of the
			// screen.
			menuWindow = new SelectPicPopupWindow(GuideOneActivity.this, "3",
					popItemsClick);
			// 显示窗口
			menuWindow.showAtLocation((View) GuideOneActivity.this
					.findViewById(R.id.guide_addphoto_img), Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

			break;
		case R.id.guideAddphotoIv:
			menuWindow = new SelectPicPopupWindow(GuideOneActivity.this, "3",
					popItemsClick);
			// 显示窗口
			menuWindow.showAtLocation((View) GuideOneActivity.this
					.findViewById(R.id.guide_addphoto_img), Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

			break;
		case R.id.guideone_btn:

			// Uploads only when the network is up and more than 5000 ms have passed since the last
			// accepted click. For example, a click at t2 + 3000 is ignored and does not reset t2.
			// A click that passes updates t2 even if photo is null.
			t1 = System.currentTimeMillis();
			if (SystemTool.isNetworkOpen(GuideOneActivity.this)
					&& (t1 - t2) > 5000) {
				t2 = t1;
				if (photo != null) {
					ImageModel model = new ImageModel();
					model.setKey("new");
					model.setPath(cutIconPath);
					saveIcon(model);
				}
			}

			break;
		// The skip text goes to the tag screen without saving an avatar and closes this screen.
		case R.id.text:
			i.setClass(this, SetTagActivity.class);
			i.putExtra("comefrom", "GuideOneActivity");
			startActivity(i);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			finish();
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(tag, "REQUESTCODE_ICON  1");
		switch (requestCode) {
		case REQUESTCODE_ICON:

			Log.i(tag, "REQUESTCODE_ICON");
			Log.i(tag, "RESULT_OK");
			// resultCode is not checked. A result counts as a crop only when its extras contain a
			// "data" bitmap; a missing bitmap falls back to setErrorImage.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					photo = extras.getParcelable("data");
					try {
						if (photo != null) {
							// The crop is saved to disk first, because the upload sends that file.
							// It is then decoded again scaled to 340, and rotated by the
							// orientation read from the file, for the preview.
							Utility.write(Utility.Bitmap2Bytes(photo),
									cutIconPath);
							Log.i(tag, "file://" + cutIconPath);
							Bitmap bitmap = new FitImgSize().fitSizeImg(
									cutIconPath, 340);
							int degree = CameraBitmapUtils
									.readPictureDegree(cutIconPath);
							bitmap = CameraBitmapUtils.rotaingImageView(degree,
									bitmap);
							guideAddphotoIv.setVisibility(View.VISIBLE);
							guide_addphoto_img.setVisibility(View.GONE);
							guideAddphotoIv.setImageBitmap(bitmap);
							guideone_btn.setOnClickListener(this);
							guideone_btn
									.setBackgroundResource(R.drawable.login_bgs);
						} else {
							setErrorImage();
						}
					} catch (IOException e) {
						setErrorImage();
						Log.e(tag, "write cut icon failed", e);
						e.printStackTrace();
					}
				}
			}

			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 用户修改头像
	 * 
	 * @param model
	 */
	private void saveIcon(final ImageModel model) {
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo,
				getApplicationContext(), false)) {
			new Thread(new Runnable() {
				@Override
				public void run() {

					String result = getImgUrl(model);
					try {
						Thread.sleep(100);
					} catch (Exception e) {
					}
					if (StringUtil.isStringNull(result)) {
						Log.i(tag, GuideOneActivity.this
								.getString(R.string.setting_fail));
					} else if (result.equals("no sdcard")) {
						Log.i(tag, GuideOneActivity.this
								.getString(R.string.sd_nonentity));
					} else {
						SendMessageUtil.sendMessage(result, handler,
								HANDLER_KEY_ADDIMAGE);
					}
				}
			}).start();
		}
	}

	/**
	 * Posts the uploaded image URL as the "avatar" field with the user's uid and session id.
	 * Success or failure, any non-empty JSON reply goes to the handler as SAVEICON, and its code
	 * decides the outcome. A failure with no reply shows the upload-failed toast directly.
	 */
	private void addImage(String result) {
		List<NameValuePair> UserParams = UrlMakerParameter.getInstance()
				.feedDatailParameter("avatar", result, userInfo.getUid(),
						userInfo.getSessionid());
		HttpHelper.getInstance().post(GuideOneActivity.this,
				"https://api.app-host.example/v2/my/?", UserParams,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (statusCode == 200 && response != null && !StringUtil.isStringNull(response.toString())) {
							SendMessageUtil.sendMessage(response.toString(),
									handler, HANDLER_KEY_SAVEICON);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject response) {
						super.onFailure(statusCode, headers, throwable,
								response);
						if (response != null
								&& !StringUtil.isStringNull(response
										.toString())) {
							SendMessageUtil.sendMessage(response.toString(),
									handler, HANDLER_KEY_SAVEICON);
						} else {
							ToastUtli.getInstance().showToast(
									R.string.picture_uploadfail, Toast.LENGTH_SHORT);
						}

					}
				});
	}

	/**
	 * Key "new" compresses and uploads the file and returns its URL, or null if the upload throws
	 * NullPointerException. Key "old" returns the stored path unchanged. Any other key returns
	 * null.
	 */
	private String getImgUrl(ImageModel model) {

		String url = null;

		if (model.getKey().equals("new")) {

			Log.i(tag, "new");
			FileCompressAndUpload imgCompressUpload = new FileCompressAndUpload(
					this);

			try {
				url = imgCompressUpload.uploadImg(model.getPath(), false);
			} catch (NullPointerException e) {

			}
			Log.i(tag, "newurl:" + url);
		} else if (model.getKey().equals("old")) {
			url = model.getPath();
			Log.i(tag, "oldurl:" + url);
		}
		return url;

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String jsonStr = null;
			switch (msg.what) {
			case HANDLER_KEY_SAVEICON:
				jsonStr = msg.getData().getString("jsonStr");
				postPhotoCompleteResponseHandler(jsonStr);
				break;
			case HANDLER_KEY_ADDIMAGE:
				jsonStr = msg.getData().getString("jsonStr");
				addImage(jsonStr);
				break;
			}
		};
	};

	/**
	 * 保存头像结果处理方法
	 * 
	 * @param jsonStr
	 */
	private void postPhotoCompleteResponseHandler(String jsonStr) {
		// A code of 0 counts as success. It tells the side menu to refresh the avatar, then
		// continues to the tag screen the same way the skip button does. Any other code shows the
		// upload-failed toast and stays on this screen.
		if (JsonParser.getCode2(jsonStr) == 0) {
			Intent iconIntent = new Intent("com.selralix.action.updatebroadsidemenu");
			sendBroadcast(iconIntent);
			Intent i = new Intent(this, SetTagActivity.class);
			i.putExtra("comefrom", "GuideOneActivity");
			startActivity(i);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			finish();
		} else {
			ToastUtli.getInstance().showToast(R.string.picture_uploadfail, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Used when cropping cannot start. It takes the original local image, scales it to 340,
	 * rotates it by its stored orientation and writes it to cutIconPath so it can be uploaded as
	 * if cropped. If that write fails, photo is not set, so the next button stays enabled but
	 * uploads nothing. With no local path it changes nothing.
	 */
	public void setErrorImage() {

		if (!StringUtil.isStringNull(imageUrl)) {
			Bitmap bitmap = new FitImgSize().fitSizeImg(imageUrl, 340);
			int degree = CameraBitmapUtils.readPictureDegree(imageUrl);
			bitmap = CameraBitmapUtils.rotaingImageView(degree,bitmap);
			try {
				Utility.write(Utility.Bitmap2Bytes(bitmap), cutIconPath);
				photo = bitmap;
			} catch (IOException e) {
				e.printStackTrace();
			}
			guideAddphotoIv.setVisibility(View.VISIBLE);
			guide_addphoto_img.setVisibility(View.GONE);
			guideAddphotoIv.setImageBitmap(bitmap);
			guideone_btn.setOnClickListener(this);
			guideone_btn.setBackgroundResource(R.drawable.login_bgs);
		}
	}
}
