/*
 * Shows the signed-in user's profile from cached information and lets them replace the avatar or
 * the header background. A tap opens a picker popup, and the broadcast receiver turns a chosen
 * photo into a system crop request whose result arrives in onActivityResult. Saving runs in two
 * stages: a worker thread uploads the image (or reuses a server path), then the main-thread
 * handler posts that path to the profile endpoint and, on result code 0, refreshes the cache and
 * broadcasts a side-menu update. The receiver is registered in onCreate and removed in onDestroy,
 * and an "update.my.information" broadcast re-runs initData at any time in between.
 */
package com.selralix.act.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.selralix.R;
import com.selralix.SelectAlbumActivity;
import com.selralix.SelectPhotosCatalogActivity;
import com.selralix.act.find.CameraActivity;
import com.selralix.model.ImageModel;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCode;
import com.selralix.util.FileCompressAndUpload;
import com.selralix.util.Global;
import com.selralix.util.JsonParser;
import com.selralix.util.Loger;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.view.SelectBackingWindow;
import com.selralix.view.SelectPicPopupWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the single onClick below serves the back button, both images and
 * the three row groups wired in initView.
 */
public class SafeDetailActivity extends Activity implements OnClickListener {
	/**
	 * Also sent as the "comefrom" extra to SetTagActivity, so changing this string changes what
	 * that screen receives.
	 */
	private String tag = "SafeDetailActivity1";// 输出tag
	private MyInformation myInfomation = null;
	/**
	 * 性别
	 */
	private TextView sex_tv;
	/**
	 * 年龄
	 */
	private TextView age_tv;
	/**
	 * 国籍
	 */
	private TextView from_tv;
	/**
	 * Receives the flag image loaded in initData; only from_tv's visibility is switched, never
	 * this view's.
	 */
	private ImageView country_iv;
	/**
	 * 距离
	 */
	private TextView distance_tv;
	/**
	 * 帐号
	 */
	private TextView account_tv;
	/**
	 * email
	 */
	private TextView email_tv;
	/**
	 * 头像
	 */
	private ImageView safaicon_iv;
	/**
	 * 背景
	 */
	private ImageView background_iv;
	/**
	 * 名字
	 */
	private EmojiconTextView name_etv;
	/**
	 * Shows getSign() text and is set to an empty string when the cache has none.
	 */
	private EmojiconTextView sign_etv;

	/**
	 * Animated placeholder behind the avatar; started only when no avatar URL exists and stopped
	 * when the avatar is tapped.
	 */
	private AnimationDrawable safaiconAd;
	/**
	 * 背景弹出框
	 */
	private SelectBackingWindow backWindow;
	/**
	 * 头像弹出框
	 */
	private SelectPicPopupWindow menuWindow;

	/**
	 * Shared loader instance; options built with 360 are applied only to the avatar, while the
	 * flag and background use the loader defaults.
	 */
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private SharedPreferences sharedPre;
	/**
	 * Read once in onCreate with an empty-string default; both go into every profile update, and
	 * uid is also handed to the code screen.
	 */
	private String session, uid;

	/**
	 * 剪裁请求码
	 */
	public final int REQUESTCODE_ICON = 0;// 拍照
	/**
	 * The background crop in startPhotoZoomBg is launched with request code 2001, not this value;
	 * onActivityResult still has a branch for each.
	 */
	public final int REQUESTCODE_BG = 5;// 拍照背景

	/**
	 * 保存后更新ui的handle的值
	 */
	private final int HANDLER_KEY_SAVEICON = 1;
	/**
	 * ADDIMAGE and ADDIMAGE2 carry an uploaded image path from a worker thread to the handler;
	 * SAVEICON and SETBG carry the server's JSON reply.
	 */
	private final int HANDLER_KEY_ADDIMAGE = 6;
	private final int HANDLER_KEY_ADDIMAGE2 = 7;
	private final int HANDLER_KEY_SETBG = 4;
	/**
	 * Single file in the app cache directory; every cropped bitmap overwrites it just before
	 * upload.
	 */
	private String cutIconPath;
	/**
	 * Together with imageKey, remembers the uncropped source so setErrorImage can upload it when
	 * cropping fails.
	 */
	private String imageUrl;// 相册选取后返回url再打开剪裁
	private String imageKey = "new";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, or Android throws;
		// setFeatureInt then installs the title layout.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safa_data1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);
		mImageLoader = ImageLoader.getInstance();
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(360);

		// Fixed path, so two quick edits share one file; the second write replaces the first.
		cutIconPath = StorageUtils.getCacheDirectory(this).getAbsolutePath()
				+ "/cut.jpg";
		sharedPre = getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		session = sharedPre.getString("login_sessionid", "");
		uid = sharedPre.getString("uid", "");

		// initView must run first because initData writes into the views it finds; the receiver is
		// registered last so a broadcast cannot reach unset views.
		initView();
		initData();

		registerBoradcastReceiver();
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.more_texts).setVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.setting_detail));
		name_etv = (EmojiconTextView) findViewById(R.id.name_etv);
		sex_tv = (TextView) findViewById(R.id.sex_tv);
		from_tv = (TextView) findViewById(R.id.from_tv);
		country_iv = (ImageView) findViewById(R.id.country_iv);
		distance_tv = (TextView) findViewById(R.id.distance_tv);
		age_tv = (TextView) findViewById(R.id.age_tv);
		account_tv = (TextView) findViewById(R.id.account_tv);
		email_tv = (TextView) findViewById(R.id.email_tv);
		sign_etv = (EmojiconTextView) findViewById(R.id.sign_etv);

		background_iv = (ImageView) findViewById(R.id.background_iv);
		background_iv.setOnClickListener(this);
		safaicon_iv = (ImageView) findViewById(R.id.safaicon_iv);
		safaicon_iv.setOnClickListener(this);

		safaicon_iv.setBackgroundResource(R.anim.setphoto);
		// Kept so initData can start the animation and onClick can stop it.
		safaiconAd = (AnimationDrawable) safaicon_iv.getBackground();
		findViewById(R.id.twodimensioncode_grp).setOnClickListener(this);
		findViewById(R.id.editinfo_grp).setOnClickListener(this);
		findViewById(R.id.tag_grp).setOnClickListener(this);
	}

	private void initData() {
		// 我的信息
		myInfomation = CachData.getInstance().getMyInformation();
		if (myInfomation != null) {
			if (!StringUtil.isStringNull(myInfomation.getNickname()))
				name_etv.setText(myInfomation.getNickname());
			// Gender 1 and 2 select their own drawables; any other value, including 0, falls to
			// the third drawable.
			if (myInfomation.getGender() == 1) {
				sex_tv.setBackgroundResource(R.drawable.community_release_male);
			} else if (myInfomation.getGender() == 2) {
				sex_tv.setBackgroundResource(R.drawable.community_release_female);
			}else {
				sex_tv.setBackgroundResource(R.drawable.community_gay);
			}

			// Flag source precedence: the SC code builds a flag image URL; failing that,
			// Utility.backImageUrl maps the mobile prefix; with neither, from_tv is hidden.
			if (!StringUtil.isStringNull(myInfomation.getSC())) {
				mImageLoader.displayImage("http://pic.host-two.example/group1/flag/"
						+ myInfomation.getSC() + ".png", country_iv);
				from_tv.setVisibility(View.VISIBLE);
			} else {
				if (!StringUtil.isStringNull(myInfomation.getMobilePrefix())) {
					String url =Utility.backImageUrl(myInfomation.getMobilePrefix());
					from_tv.setVisibility(View.VISIBLE);

					mImageLoader.displayImage(url, country_iv);

				} else {
					from_tv.setVisibility(View.GONE);
				}

			}
			// The avatar is requested through getImageWH with 0, 0; without an avatar the
			// placeholder animation is reinstalled and started.
			if (!StringUtil.isStringNull(myInfomation.getAvatar())) {
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(
						myInfomation.getAvatar(), 0, 0,false);
				mImageLoader.displayImage(imageUrl, safaicon_iv, options);

			}else{
				safaicon_iv.setBackgroundResource(R.anim.setphoto);
				safaiconAd = (AnimationDrawable) safaicon_iv.getBackground();
				safaiconAd.start();
			}

			// The background is requested at screen width by 150 dp converted with
			// DensityUtils.dip2px, matching the header's fixed height.
			if (!StringUtil.isStringNull(myInfomation.getBackimg())) {
				int w = DensityUtils.getScreenW(this);
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(
						myInfomation.getBackimg(), w,
						DensityUtils.dip2px(this, 150), false);
				mImageLoader.displayImage(imageUrl, background_iv);

			} else {
				background_iv.setImageResource(R.drawable.personal_head_bg);
			}

			if (!StringUtil.isStringNull(myInfomation.getUserno()))
				account_tv.setText(myInfomation.getUserno());
			// Email, sign and location are reset to empty when absent so a refresh clears stale
			// text; nickname and account instead keep whatever they showed.
			if (!StringUtil.isStringNull(myInfomation.getUserEmail())) {
				email_tv.setText(myInfomation.getUserEmail());
			} else {
				email_tv.setText("");
			}

			if (!StringUtil.isStringNull(myInfomation.getSign())) {
				sign_etv.setText(myInfomation.getSign());
			} else {
				sign_etv.setText("");
			}
			if (!StringUtil.isStringNull(myInfomation.getLocation())) {
				distance_tv.setText(myInfomation.getLocation());
			} else {
				distance_tv.setText("");
			}

			// Age is shown only when a birthday exists; calculateAge yields 0 when the string will
			// not parse.
			if (!StringUtil.isStringNull(myInfomation.getBirthday())) {
				long age = calculateAge(myInfomation.getBirthday());
				age_tv.setText(age + getString(R.string.age_unit));
			}

		}
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the first selected item is used. Key "new" is a local file cropped directly;
			// key "old" is a server-relative path appended to a fixed base URL before cropping.
			if (action.equals("com.selralix.action.geticonphoto")) {
				List<ImageModel> list = (ArrayList<ImageModel>) intent
						.getSerializableExtra("allSelectList");
				if (list.get(0).getKey().equals("new")) {
					File file = new File(list.get(0).getPath());
					// imageKey and imageUrl are set so setErrorImage can upload the source
					// unchanged when no crop screen is available.
					imageKey = "new";
					boolean bo = startPhotoZoom(Uri.fromFile(file));
					if (!bo) {
						setErrorImage();
					}
				}
				if (list.get(0).getKey().equals("old")) {
					if (!StringUtil.isStringNull(list.get(0).getPath())) {
						String url = "http://api.host-one.example/"
								+ list.get(0).getPath();
						imageKey = "old";
						boolean bo = startPhotoZoom(Uri.parse(url));
						// Assigned after startPhotoZoom, which stores uri.getPath(), so the retry
						// source stays the server-relative path rather than the URL's path.
						imageUrl = list.get(0).getPath();
						if (!bo) {
							setErrorImage();
						}
					}
				}

			} else if (action.equals("com.selralix.action.getbgphoto")) {
				List<ImageModel> list = (ArrayList<ImageModel>) intent
						.getSerializableExtra("allSelectList");
				if (list.get(0).getKey().equals("new")) {
					File file = new File(list.get(0).getPath());
					// The output file must exist before the crop starts, because startPhotoZoomBg
					// tells the crop screen to write into newUri.
					createNewFile();
					bgImageUrl = file.getPath();
					bgImageKey = "new";
					boolean bo = startPhotoZoomBg(Uri.fromFile(file), newUri);
					if (!bo) {
						setBgErrorImage();
					}
				}
				if (list.get(0).getKey().equals("old")) {
					if (!StringUtil.isStringNull(list.get(0).getPath())) {
						String url = "http://api.host-one.example/"
								+ list.get(0).getPath();
						createNewFile();
						bgImageUrl = list.get(0).getPath();
						bgImageKey = "old";
						boolean bo = startPhotoZoomBg(Uri.parse(url), newUri);
						if (!bo) {
							setBgErrorImage();
						}
					}
				}
			} else if (action.equals("update.my.information")) {
				// Reloads every view from the cache, which picks up changes made by the edit
				// screens.
				initData();
			}
		}
	};

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("update.my.information");
		myIntentFilter.addAction("com.selralix.action.geticonphoto");
		myIntentFilter.addAction("com.selralix.action.getbgphoto");
		// On API 33 and above the flag-taking overload is used; RECEIVER_NOT_EXPORTED keeps
		// broadcasts from other apps out of this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiver, myIntentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiver, myIntentFilter);
		}
	}

	public long calculateAge(String birthday) {
		int age = 0;
		try {

			// Formatting now and parsing it back with the same pattern drops the time of day, so
			// only year, month and day are compared.
			Date mydate = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");
			// 获取当前时间 转换成 yyyy-mm-dd 的格式
			String s1 = sdf.format(mydate);
			// 转换当前时间的类型 类型为 Date
			Date today = sdf.parse(s1);
			// 转换生日字符串成 类型为 Date
			Date birth = sdf.parse(birthday);

			// Age is the difference in calendar years, less one while this year's birthday is
			// still to come. A birthday string that fails to parse leaves the result at 0.
			age = today.getYear() - birth.getYear();
			// For example, a birthday in month 8 while today is in month 3 lowers the year
			// difference by one; the same month and day counts as already reached.
			if (today.getMonth() < birth.getMonth() || (today.getMonth() == birth.getMonth() && today.getDate() < birth.getDate())) {
				age--;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return age;

	}

	/**
	 * 裁剪icon
	 * 
	 * @param uri
	 *            需裁剪开源图片的uri
	 * @return
	 */
	public boolean startPhotoZoom(Uri uri) {
		try {
			// Recorded before launching; for a file URI this is the local path used as the retry
			// source.
			imageUrl = uri.getPath();
			// The crop action is not guaranteed on every device; ActivityNotFoundException returns
			// false so the caller falls back to uploading the source.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);// 输出是X方向的比例
			intent.putExtra("aspectY", 1);// 输出是Y方向的比例
			// A 280 by 280 result is returned inline as the "data" extra because return-data is
			// true; REQUESTCODE_ICON handling reads it from there.
			intent.putExtra("outputX", 280);// 输出是X方向的像素
			intent.putExtra("outputY", 280);// 输出是Y方向的像素
			intent.putExtra("scale", true);// 黑边
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUESTCODE_ICON);
		} catch (ActivityNotFoundException anf) {
			anf.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * bgImageUrl and bgImageKey are the retry source for setBgErrorImage; bgSavedUrl holds the
	 * uploaded path until the server replies; newUri is the crop output file.
	 */
	private String bgImageUrl;
	private String bgImageKey = "new";
	private String bgSavedUrl;
	private Uri newUri;

	/**
	 * 裁剪背景
	 * 
	 * @param uri
	 * @return
	 */
	public boolean startPhotoZoomBg(Uri uri, Uri uriOut) {
		Log.i(tag, uri.getPath());
		Log.i(tag, uriOut.getPath());
		try {
			Loger.i(tag, "startPhotoZoom path--" + uri.getPath());
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");

			intent.putExtra("crop", "true");

			intent.putExtra("aspectX", 1);// 输出是X方向的比例
			intent.putExtra("aspectY", 1);// 输出是Y方向的比例
			intent.putExtra("scale", true);// 黑边
			// With return-data false and EXTRA_OUTPUT set, the crop writes to uriOut, so case 2001
			// decodes newUri instead of reading a bundle.
			intent.putExtra("return-data", false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOut);
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true);
			startActivityForResult(intent, 2001);
		} catch (ActivityNotFoundException anf) {
			anf.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Built once and used only by the branches that start another screen.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.background_iv:
			// Background editing needs a logged-in user; tapping the avatar has no such check.
			boolean isLogin = SharedPreferenceUtil.getInstance().isLogin(
					getApplicationContext(), false);
			if (isLogin) {
				backWindow = new SelectBackingWindow(this, backingItemsClick);
				backWindow.showAtLocation(background_iv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.safaicon_iv:

			// 停止播放动画，显示icon
			if (safaiconAd.isRunning()) {
				safaiconAd.stop();
			}
			menuWindow = new SelectPicPopupWindow(this, "1", popItemsClick);
			menuWindow.showAtLocation(safaicon_iv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;

		case R.id.twodimensioncode_grp:
			i.setClass(getApplicationContext(), SafeCodeActivity.class);
			i.putExtra("id", uid);
			startActivity(i);
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.editinfo_grp:
			i.setClass(this, EditInfoActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.tag_grp:

			i.setClass(SafeDetailActivity.this, SetTagActivity.class);
			i.putExtra("comefrom", tag);
			startActivity(i);
			overridePendingTransition(R.anim.open_main, R.anim.close_next);

			break;

		default:
			break;
		}

	}

	/**
	 * 背景弹出显示监听
	 */
	View.OnClickListener backingItemsClick = new View.OnClickListener() {

		public void onClick(View v) {
			// The popup is dismissed before dispatch; only the getImgFromCamera item leads on,
			// opening the second picker wired to popItemsClickBg.
			backWindow.dismiss();
			switch (v.getId()) {
			case R.id.getImgFromCamera:// 拍照背景
				menuWindow = new SelectPicPopupWindow(SafeDetailActivity.this,
						"1", popItemsClickBg);
				menuWindow.showAtLocation(background_iv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

				break;
			default:
				break;
			}
		}

	};

	/**
	 * 拍摄背景监听
	 */
	View.OnClickListener popItemsClickBg = new View.OnClickListener() {

		public void onClick(View v) {
			// Each option starts a picker with "intenter" set to "bg" and at most one image; these
			// are plain startActivity calls, so nothing reaches onActivityResult from here.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.getImgFromCamera:// 拍照

				Intent ic = new Intent(getApplicationContext(),
						CameraActivity.class);
				ic.putExtra("intenter", "bg");
				ic.putExtra("isVisibility", false);
				startActivity(ic);

				break;
			case R.id.getImgFromIntel:// 漂亮搜索（图片库）
				Intent iintel = new Intent(getApplicationContext(),
						SelectAlbumActivity.class);
				iintel.putExtra("intenter", "bg");
				iintel.putExtra("checknum", 1);
				startActivity(iintel);

				break;

			case R.id.getImgFromGallery:// 手机相册
				Intent i = new Intent(getApplicationContext(),
						SelectPhotosCatalogActivity.class);
				i.putExtra("intenter", "bg");
				i.putExtra("checknum", 1);
				startActivity(i);

				break;
			default:
				break;
			}
		}

	};

	/**
	 * 拍摄头像监听
	 */
	View.OnClickListener popItemsClick = new View.OnClickListener() {

		public void onClick(View v) {
			// Same three pickers as the background menu, tagged "icon" instead of "bg".
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.getImgFromCamera:// 拍照

				Intent ic = new Intent(SafeDetailActivity.this,
						CameraActivity.class);
				ic.putExtra("intenter", "icon");
				ic.putExtra("isVisibility", false);
				startActivity(ic);

				break;
			case R.id.getImgFromIntel:// 漂亮搜索（图片库）
				Intent iintel = new Intent(SafeDetailActivity.this,
						SelectAlbumActivity.class);
				iintel.putExtra("intenter", "icon");
				iintel.putExtra("checknum", 1);
				startActivity(iintel);

				break;

			case R.id.getImgFromGallery:// 手机相册
				Intent i = new Intent(SafeDetailActivity.this,
						SelectPhotosCatalogActivity.class);
				i.putExtra("intenter", "icon");
				i.putExtra("checknum", 1);
				startActivity(i);

				break;
			default:
				break;
			}
		}

	};

	/**
	 * 结果处理 上传icon，背景
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent picdata) {
		switch (requestCode) {
		// resultCode is not checked in this branch; a missing intent or bundle just stops, while a
		// missing bitmap falls back to uploading the source.
		case REQUESTCODE_ICON:
			if (picdata == null)
				break;

			Bundle extras = picdata.getExtras();
			if (extras == null)
				break;
			Bitmap photo = extras.getParcelable("data");
			try {
				if (photo != null) {

					// The cropped bitmap is saved to cutIconPath and uploaded as a new local
					// image.
					Utility.write(Utility.Bitmap2Bytes(photo), cutIconPath);
					ImageModel model = new ImageModel();
					model.setKey("new");
					model.setPath(cutIconPath);
					saveIcon(model);

				} else {
					setErrorImage();
					Log.i(tag, "imageUrl:" + imageUrl);
				}
			} catch (IOException e) {
				setErrorImage();
				Log.i(tag, "imageUrl:" + imageUrl);
				Log.i(tag, e.getMessage());
				e.printStackTrace();
			}

			break;

		case REQUESTCODE_BG:
			if (resultCode == RESULT_OK) {
				if (picdata == null)
					break;

				Bundle extrasbg = picdata.getExtras();
				if (extrasbg == null)
					break;
				Bitmap photobg = extrasbg.getParcelable("data");
				try {
					if (photobg != null) {
						Utility.write(Utility.Bitmap2Bytes(photobg), cutIconPath);
						ImageModel model = new ImageModel();
						model.setKey("new");
						model.setPath(cutIconPath);
						saveBg(model);
					} else {
						setErrorImage();
					}
				} catch (IOException e) {
					setErrorImage();
					e.printStackTrace();
				}
			}

			break;
		// The decode only confirms that newUri holds a readable image; the bitmap is dropped and
		// the file path is uploaded instead.
		case 2001:
			if (picdata == null) {
				break;
			}
			if (null != newUri) {
				Bitmap bitmap = decodeUriAsBitmap(newUri);
				if (bitmap != null) {
					ImageModel model = new ImageModel();
					model.setKey("new");
					model.setPath(newUri.getPath());
					saveBg(model);
				} else {
					Loger.i(tag, "photo == null");
				}
			} else {
				ToastUtli.getInstance().showToast(
						StringUtil.getString(R.string.cutImagerror));
				Loger.i(tag, "imageUri == null");
			}

			break;
		}

		super.onActivityResult(requestCode, resultCode, picdata);
	}

	/**
	 * 保存 icon
	 * 
	 * @param model
	 */
	private void saveIcon(final ImageModel model) {
		// Upload runs off the main thread because getImgUrl may compress and upload over the
		// network; the result reaches addImage through the handler on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {

				String result = getImgUrl(model);
				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}
				// An empty result or "no sdcard" is only logged; the user gets no feedback.
				if (StringUtil.isStringNull(result)) {
					Log.i(tag, getString(R.string.setting_fail));

				} else if (result.equals("no sdcard")) {
					Log.i(tag, getString(R.string.sd_nonentity));

				} else {
					// 异步回调处理结果
					SendMessageUtil.sendMessage(result, handler,
							HANDLER_KEY_ADDIMAGE);
				}
			}
		}).start();
	}

	/**
	 * 保存 icon，后处理
	 * 
	 * @param result
	 */
	private void addImage(String result) {
		// Sends the uploaded path as the "avatar" field with uid and session; both success and
		// failure replies go to the handler, and a failure without a JSON body is dropped.
		List<NameValuePair> params = UrlMakerParameter.getInstance()
				.feedDatailParameter("avatar", result, uid, session);
		HttpHelper.getInstance().post(this, "https://api.host-two.example/v2/my/?",
				params, new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (statusCode == 200
								&& response != null
								&& !StringUtil.isStringNull(response.toString())) {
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
								&& !StringUtil.isStringNull(response.toString())) {
							SendMessageUtil.sendMessage(response.toString(),
									handler, HANDLER_KEY_SAVEICON);

						}
					}

				});

	}

	/**
	 * 保存 bg
	 * 
	 * @param model
	 */
	private void saveBg(final ImageModel model) {
		// The login check repeats here because setBgErrorImage and case 2001 call saveBg directly;
		// when not logged in nothing is uploaded.
		UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		boolean isLogin = SharedPreferenceUtil.getInstance().isLogin(userInfo,
				getApplicationContext(), false);
		if (isLogin) {
			new Thread(new Runnable() {

				@Override
				public void run() {

					String result = getImgUrl(model);
					if (StringUtil.isStringNull(result)) {
						Log.i(tag, getString(R.string.setting_fail));

					} else if (result.equals("no sdcard")) {
						Log.i(tag, getString(R.string.sd_nonentity));

					} else {
						// 异步回调处理结果
						SendMessageUtil.sendMessage(result, handler,
								HANDLER_KEY_ADDIMAGE2);
					}
				}
			}).start();
		}

	}

	/**
	 * 保存 bg，后处理
	 * 
	 * @param result
	 */
	private void addImage2(String result) {
		// Same request as addImage with the "backimg" field, answered under HANDLER_KEY_SETBG.
		final List<NameValuePair> params = UrlMakerParameter.getInstance()
				.feedDatailParameter("backimg", result, uid, session);
		HttpHelper.getInstance().post(this, "https://api.host-two.example/v2/my/?",
				params, new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (statusCode == 200
								&& response != null
								&& !StringUtil.isStringNull(response.toString())) {
							SendMessageUtil.sendMessage(response.toString(),
									handler, HANDLER_KEY_SETBG);

						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject response) {
						super.onFailure(statusCode, headers, throwable,
								response);
						if (response != null
								&& !StringUtil.isStringNull(response.toString())) {
							SendMessageUtil.sendMessage(response.toString(),
									handler, HANDLER_KEY_SETBG);

						}
					}

				});

	}

	/**
	 * 获取远程加载的url 或获取压缩过后的本地文件
	 * 
	 * @param model
	 * @return
	 */
	private String getImgUrl(ImageModel model) {

		// "new" compresses and uploads the local file and returns the remote path; "old" returns
		// the stored path as-is; any other key yields null, which callers treat as failure.
		String url = null;

		if (model.getKey().equals("new")) {
			FileCompressAndUpload imgCompressUpload = new FileCompressAndUpload(
					this);
			url = imgCompressUpload.uploadImg(model.getPath(), false);
		} else if (model.getKey().equals("old")) {
			url = model.getPath();
		}
		return url;
	}

	/**
	 * 请求后处理
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A network-error reply is ignored; result code 0 refreshes the cached profile and
			// broadcasts a side-menu update.
			switch (msg.what) {
			case HANDLER_KEY_SAVEICON:
				String jsonStr1 = msg.getData().getString("jsonStr");
				Log.i(tag, jsonStr1);
				if (ErrCode.isNetWorkError(jsonStr1)) {

				} else {
					int code = JsonParser.getCode2(jsonStr1);
					if (code == 0) {

						CachData.getInstance().requestInformation();

						Intent iconIntent = new Intent(
								"com.selralix.action.updatebroadsidemenu");
						sendBroadcast(iconIntent);
					}
				}

				break;
			case HANDLER_KEY_SETBG:
				String jsonStr0 = msg.getData().getString("jsonStr");
				if (ErrCode.isNetWorkError(jsonStr0)) {

				} else {
					// The background is redrawn from bgSavedUrl on any non-network reply, before
					// the result code is checked.
					int w = DensityUtils.getScreenW(SafeDetailActivity.this);
					String imageUrl = DisPlayImageOption.getInstance()
							.getImageWH(bgSavedUrl, w,
									DensityUtils.dip2px(SafeDetailActivity.this, 150), false);
					mImageLoader.displayImage(imageUrl, background_iv);

					int code = JsonParser.getCode2(jsonStr0);
					if (code == 0) {
						CachData.getInstance().requestInformation();

						Intent iconIntent = new Intent(
								"com.selralix.action.updatebroadsidemenu");
						sendBroadcast(iconIntent);
					}

				}

				break;
			case HANDLER_KEY_ADDIMAGE:
				String imageUrl11 = msg.getData().getString("jsonStr");
				addImage(imageUrl11);
				break;

			case HANDLER_KEY_ADDIMAGE2:
				String imageUrl22 = msg.getData().getString("jsonStr");
				// Stored before the request so the SETBG branch knows which image to show.
				bgSavedUrl = imageUrl22;
				addImage2(imageUrl22);
				break;

			default:
				break;
			}
		}
	};

	public void createNewFile() {
		// Fixed name under Global.VIDEO_CACH_TEMP; mkdirs creates the parent, and createNewFile
		// leaves an existing file in place.
		String newFilePath = Global.VIDEO_CACH_TEMP + "/self_detail_cut.jpg";

		File newFile = new File(newFilePath);

		try {
			File temp = new File(Global.VIDEO_CACH_TEMP);
			temp.mkdirs();

			newFile.createNewFile();

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Set even when creation threw, so the crop still gets a target URI.
		newUri = Uri.fromFile(newFile);
	}

	private Bitmap decodeUriAsBitmap(Uri uri) {

		Loger.i(tag, "decodeUriAsBitmap--" + uri.getPath());

		Bitmap bitmap = null;

		try {

			// A missing file returns null; an undecodable stream makes decodeStream return null
			// too, and case 2001 then only logs.
			InputStream is = getContentResolver().openInputStream(uri);

			Loger.i(tag, "InputStream " + is);

			bitmap = BitmapFactory.decodeStream(is);
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (FileNotFoundException e) {

			Loger.i(tag, "FileNotFoundException");

			e.printStackTrace();

			return null;

		}

		return bitmap;

	}

	@Override
	protected void onDestroy() {
		// Pairs with registerBoradcastReceiver in onCreate.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	/**
	 * 设置获取的时候头像失败，重新获取源图片
	 */
	public void setErrorImage() {
		// Retries with the uncropped source under its original key; nothing happens when no source
		// was recorded.
		if (!StringUtil.isStringNull(imageUrl)) {
			ImageModel model = new ImageModel();
			model.setKey(imageKey);
			model.setPath(imageUrl);
			saveIcon(model);
		}
	}

	/**
	 * 设置获取的时候背景失败，重新获取源图片
	 */
	public void setBgErrorImage() {
		// Background counterpart of setErrorImage, using the source recorded by the receiver.
		if (!StringUtil.isStringNull(bgImageUrl)) {
			ImageModel model = new ImageModel();
			model.setKey(bgImageKey);
			model.setPath(bgImageUrl);
			saveBg(model);
		}
	}

}
