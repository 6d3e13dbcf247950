/*
 * Guides a user through choosing, cropping and uploading an avatar. Tapping the photo opens a
 * popup that starts a gallery or camera screen. The chosen image comes back as a broadcast, which
 * sends it to the system crop activity. onActivityResult saves the 200x200 crop to cutIconPath and
 * enables the confirm button. Confirming uploads that file on a worker thread and posts the
 * resulting URL as the avatar; the server reply goes to the Handler on the main thread, which
 * moves on to SetTagActivity on success. The ignore button skips straight to that same screen.
 */
package com.selralix;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.model.ImageModel;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CameraBitmapUtils;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.FileCompressAndUpload;
import com.selralix.util.FitImgSize;
import com.selralix.util.JsonParser;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityData;
import com.selralix.view.SelectPicPopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class GuideOneActivity extends Activity implements View.OnClickListener {

	public final String tag = "GuideOneActivity";
	/**
	 * Request code for the crop result; startPhotoZoom passes the literal 0, which matches this
	 * value in onActivityResult.
	 */
	public final int REQUESTCODE_ICON = 0;

	private Button guideone_btn;
	private TextView guidetip_tv;

	private ImageView guide_addphoto_img;
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	/**
	 * Bitmap returned by the crop activity; once it is non-null, the confirm button is allowed to
	 * start an upload.
	 */
	private Bitmap photo;
	/**
	 * External storage root plus /cut.jpg; onActivityResult writes the crop here and the confirm
	 * button uploads from here.
	 */
	private String cutIconPath;
	private SelectPicPopupWindow menuWindow; // 自定义的头部菜单
	private final int HANDLER_KEY_SAVEICON = 1;

	/**
	 * Click times in milliseconds for the 5-second guard on the confirm button; t2 starts at 0, so
	 * the first click passes.
	 */
	long t1, t2;

	UserInfo userInfo;

	MyInformation myInformation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.guide_headportrait);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		cutIconPath = Environment.getExternalStorageDirectory().getPath()
				+ "/cut.jpg";
		mImageLoader = ImageLoader.getInstance();
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(13);

		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());

		init();
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerBoradcastReceiver();

	}

	private void initData() {
		myInformation = UtilityData.getInstance().getMyInformation();
		if (myInformation != null) {
			if (myInformation != null
					&& !Utility.isStringNull(myInformation.getAvatar())) {
				// Passes the stored avatar through getImageWH before loading it into the preview.
				// The tip is hidden once an avatar exists and shown when the avatar string is
				// empty.
				String clidImgUrl = DisPlayImageOption.getInstance()
						.getImageWH(myInformation.getAvatar(), 0, 0, false);
				mImageLoader.displayImage(clidImgUrl, guide_addphoto_img,
						options);
				guidetip_tv.setVisibility(View.GONE);
			} else
				guidetip_tv.setVisibility(View.VISIBLE);
		}
	}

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
		// photo is still null when onCreate calls this, so the button starts greyed and
		// unclickable. onActivityResult re-enables it, since setOnClickListener also marks a view
		// clickable.
		if (photo != null) {
			guideone_btn.setOnClickListener(this);
		} else {
			guideone_btn.setBackgroundResource(R.drawable.unviliable_btn);
			guideone_btn.setClickable(false);
		}

		guide_addphoto_img = (ImageView) findViewById(R.id.guide_addphoto_img);
		guide_addphoto_img.setOnClickListener(this);

		guidetip_tv = (TextView) findViewById(R.id.guidetip_tv);

	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.selralix.action.get_guideiconphoto");
		myIntentFilter.addAction("update.my.information");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * Asks the system crop activity for a square 1:1 crop scaled to 200x200. return-data makes it
	 * hand back the bitmap in the result extras under data, which onActivityResult reads.
	 */
	public void startPhotoZoom(Uri uri) {
		Log.i(tag, "bbbb");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("com.selralix.action.get_guideiconphoto")) {
				List<ImageModel> list = (ArrayList<ImageModel>) intent
						.getSerializableExtra("allSelectList");
				// Only the first selected image is used; a missing or empty list is ignored.
				if (list == null || list.isEmpty()) {
					return;
				}
				// Key new carries a local file path. Key old carries a path relative to the image
				// host, which is prefixed with the host to form a full URL before cropping.
				if (list.get(0).getKey().equals("new")) {
					File file = new File(list.get(0).getPath());
					startPhotoZoom(Uri.fromFile(file));
				}
				if (list.get(0).getKey().equals("old")) {
					if (!Utility.isStringNull(list.get(0).getPath())) {
						String url = "http://api.imagehost.example/" + list.get(0).getPath();
						startPhotoZoom(Uri.parse(url));
					}
				}

			} else if (action.equals("update.my.information")) {
				// Refreshes the avatar preview and tip when profile data changes.
				initData();
			}
		};
	};

	// 为弹出窗口实现监听类
	View.OnClickListener popItemsClick = new View.OnClickListener() {
		public void onClick(View v) {
			// The popup is closed before either choice starts its picker screen.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.getImgFromGallery:
				Intent i = new Intent(GuideOneActivity.this,
						SelectPhotosCatalogActivity.class);
				// Both pickers are tagged with intenter guideicon; the gallery one also gets
				// checknum 1.
				i.putExtra("intenter", "guideicon");
				i.putExtra("checknum", 1);
				startActivity(i);
				break;
			case R.id.getImgFromCamera:
				Intent i2 = new Intent(GuideOneActivity.this,
						CameraActivity.class);
				i2.putExtra("intenter", "guideicon");
				i2.putExtra("isVisibility", false);
				startActivity(i2);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		// The title bar text acts as the ignore button and skips the avatar step without
		// uploading.
		case R.id.text:
			i.setClass(GuideOneActivity.this, SetTagActivity.class);
			i.putExtra("comefrom", "GuideOneActivity");
			startActivity(i);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			finish();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.guide_addphoto_img:
			menuWindow = new SelectPicPopupWindow(this, "3", popItemsClick);
			menuWindow.showAtLocation(guide_addphoto_img, Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		case R.id.guideone_btn:
			t1 = System.currentTimeMillis();
			if (Utility.isNetworkOpen(GuideOneActivity.this)) {

				// 防止网络慢多次点击
				if (t1 - t2 > 5000) {
					t2 = t1;
				} else {
					return;
				}

			} else {
				return;
			}

			// Uploads only once a crop exists; the model is marked new so getImgUrl uploads the
			// file at cutIconPath.
			if (photo != null) {
				ImageModel model = new ImageModel();
				model.setKey("new");
				model.setPath(cutIconPath);
				saveIcon(model);
			}
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(tag, "REQUESTCODE_ICON  1");
		switch (requestCode) {
		case REQUESTCODE_ICON:
			Log.i(tag, "REQUESTCODE_ICON");
			if (resultCode == RESULT_OK) {
				Log.i(tag, "RESULT_OK");
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {

						// The crop bitmap comes from the data extra requested by return-data in
						// startPhotoZoom.
						photo = extras.getParcelable("data");
						try {
							// The bitmap is first written to cutIconPath, then reloaded from that
							// file scaled with 340 and rotated by the degree read from the file.
							// The preview is therefore built from the same file that will be
							// uploaded.
							Utility.write(Utility.Bitmap2Bytes(photo),
									cutIconPath);
							Log.i(tag, "file://" + cutIconPath);
							Bitmap bitmap = new FitImgSize().fitSizeImg(
									cutIconPath, 340);
							int degree = CameraBitmapUtils
									.readPictureDegree(cutIconPath);
							bitmap = CameraBitmapUtils.rotaingImageView(degree,
									bitmap);
							guide_addphoto_img.setImageBitmap(bitmap);
							// The confirm button gets its listener and active background only
							// after the crop is written without error.
							guideone_btn.setOnClickListener(this);
							guideone_btn
									.setBackgroundResource(R.drawable.login_bgs);

						} catch (IOException e) {
							// On a write failure, the preview and button stay unchanged and a
							// failure toast is shown.
							Log.e(tag, "write cut icon failed", e);
							ToastUtli.getInstance().showToast(
									R.string.setting_fail, Toast.LENGTH_SHORT);
							e.printStackTrace();
						}
					}
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void saveIcon(final ImageModel model) {
		if (SharedPreferenceUtil.getInstance().isLogin(
				userInfo,
				getApplicationContext(),
				false)) {

			// Upload and POST are network calls, so they run on a worker thread; the reply returns
			// to the main thread through sendMessage and handler.
			new Thread(new Runnable() {
				public void run() {

					String imgUrl = getImgUrl(model);

					try {
						Thread.sleep(100);
					} catch (Exception e) {
					}

					// An empty URL, or the no sdcard marker from the upload, ends here with only a
					// log line, so the user stays on this screen with no message.
					if (Utility.isStringNull(imgUrl)) {
						Log.i(tag, getString(R.string.setting_fail));
					} else if (imgUrl.equals("no sdcard")) {
						Log.i(tag, getString(R.string.sd_nonentity));
					} else {

						// Posts the uploaded URL as the avatar field together with the user's uid
						// and session id.
						List<NameValuePair> nameValuePairs = UrlMakerParameter
								.getInstance().feedDatailParameter("avatar",
										imgUrl, userInfo.getUid(),
										userInfo.getSessionid());
						String jsonStr = CounectServiceHttps
								.connectServicePost(nameValuePairs,
										"https://api.apiserver.example/v2/my/?",
										getApplicationContext());
						sendMessage(jsonStr, HANDLER_KEY_SAVEICON);

					}

				}
			}).start();

		}
	}

	/**
	 * Returns the uploaded file's URL for key new, the stored path unchanged for old, and null for
	 * any other key.
	 */
	private String getImgUrl(ImageModel model) {
		String url = null;
		if (model.getKey().equals("new")) {
			Log.i(tag, "new");
			FileCompressAndUpload imgCompressUpload = new FileCompressAndUpload(
					this);
			url = imgCompressUpload.uploadImg(model.getPath(), false);
			Log.i(tag, "newurl:" + url);
		} else if (model.getKey().equals("old")) {
			url = model.getPath();
			Log.i(tag, "oldurl:" + url);
		}
		return url;
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case HANDLER_KEY_SAVEICON:
				String jsonStr1 = msg.getData().getString("jsonStr");
				postPhotoCompleteResponseHandler(jsonStr1);
				break;

			default:
				break;
			}

		};
	};

	private void postPhotoCompleteResponseHandler(String jsonStr) {
		// 通知菜单页面更新用户信息
		int code = JsonParser.getCode2(jsonStr);
		if (code == 0) {
			Intent iconIntent = new Intent("com.selralix.action.updatebroadsidemenu");
			sendBroadcast(iconIntent);
			Intent i = new Intent(GuideOneActivity.this, SetTagActivity.class);
			i.putExtra("comefrom", "GuideOneActivity");
			startActivity(i);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			finish();
		} else {
			ToastUtli.getInstance().showToast(R.string.picture_uploadfail, Toast.LENGTH_SHORT);
		}
	}

	// 发送消息
	private void sendMessage(String jsonStr, int keyId) {
		Message msg = handler.obtainMessage();
		msg = handler.obtainMessage();
		msg.what = keyId;
		Bundle bundle = new Bundle();
		// The key jsonStr must match the one handleMessage reads.
		bundle.putString("jsonStr", jsonStr);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
