/*
 * Shows the signed-in user's own profile from the information cached in UtilityData and lets the
 * user replace the avatar or the background image. A replacement takes a round trip. A popup
 * starts a picker or camera activity, and a broadcast carrying the chosen image starts the system
 * crop activity. onActivityResult then writes the cropped bitmap to cutIconPath, and a worker
 * thread uploads it and posts the resulting image reference to the profile endpoint. The reply
 * comes back through sendMessage to the main-thread handler, which asks UtilityData to refresh and
 * broadcasts a side-menu update, and an "update.my.information" broadcast makes initData repaint
 * every field.
 */
package com.selralix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.selralix.act.user.SafeCodeActivity;
import com.selralix.model.ImageModel;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCode;
import com.selralix.util.FileCompressAndUpload;
import com.selralix.util.JsonParser;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;
import com.selralix.util.UtilityData;
import com.selralix.view.SelectBackingWindow;
import com.selralix.view.SelectPicPopupWindow;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Implements OnClickListener itself, so one onClick serves the title back button, both images and
 * the three profile rows.
 */
public class SafeDetailActivity1 extends Activity implements OnClickListener{
	private String tag = "SafeDetailActivity1";
	private ImageView  safaicon_iv,background_iv,country_iv,dimension_iv;
	private EmojiconTextView name_etv,sign_etv;
	private TextView sex_tv,from_tv,distance_tv,age_tv,account_tv,email_tv;
	private MyInformation myInfomation= null;
	/**
	 * REQUESTCODE_ICON and REQUESTCODE_BG tell the two crop results apart in onActivityResult, and
	 * the HANDLER_KEY values pick the branch in handler; each pair must stay distinct.
	 */
	public final int REQUESTCODE_ICON = 0;
	public final int REQUESTCODE_BG = 5;
	private final int HANDLER_KEY_SAVEICON = 1;
	private final int HANDLER_KEY_SETBG = 4;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private AnimationDrawable safaiconAd;
	private SharedPreferences sharedPre;
	private String session,uid;
	/**
	 * A single cache file is shared by avatar and background crops; each crop overwrites it before
	 * being uploaded.
	 */
	private String cutIconPath;
	private SelectBackingWindow backWindow;
	private SelectPicPopupWindow menuWindow; // 自定义的弹出框类
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature before setContentView, and setFeatureInt after it,
		// to install the custom title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.safa_data1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		mImageLoader = ImageLoader.getInstance();
		options=DisPlayImageOption.getInstance().initImageLoaderDisplay(360);
		cutIconPath=StorageUtils.getCacheDirectory(this).getAbsolutePath() + "/cut.jpg";
		sharedPre=getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		// Read once per activity instance; a missing key yields an empty string, which is still
		// sent with uploads and as the id passed to the code screen.
		session=sharedPre.getString("login_sessionid", "");
		uid=sharedPre.getString("uid", "");
		
		initView();
		initData();
		// Registered here and unregistered in onDestroy; the pair must stay matched, since
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registerBoradcastReceiver();
		
	}
	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.more_texts).setVisibility(View.GONE);
		TextView titleView=(TextView)findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.setting_detail));
		name_etv=(EmojiconTextView)findViewById(R.id.name_etv);
		sex_tv=(TextView)findViewById(R.id.sex_tv);
		from_tv=(TextView)findViewById(R.id.from_tv);
		country_iv=(ImageView)findViewById(R.id.country_iv);
		distance_tv=(TextView)findViewById(R.id.distance_tv);
		age_tv=(TextView)findViewById(R.id.age_tv);
		account_tv=(TextView)findViewById(R.id.account_tv);
		email_tv=(TextView)findViewById(R.id.email_tv);
		dimension_iv=(ImageView)findViewById(R.id.dimension_iv);
		sign_etv=(EmojiconTextView)findViewById(R.id.sign_etv);
		background_iv=(ImageView)findViewById(R.id.background_iv);
		background_iv.setOnClickListener(this);
		safaicon_iv=(ImageView) findViewById(R.id.safaicon_iv);
		safaicon_iv.setOnClickListener(this);
		// The placeholder animation is kept in safaiconAd so onClick can stop it; initData
		// installs and starts it again when there is no avatar.
		safaicon_iv.setBackgroundResource(R.anim.setphoto);
		safaiconAd = (AnimationDrawable) safaicon_iv.getBackground();
		findViewById(R.id.twodimensioncode_grp).setOnClickListener(this);
		findViewById(R.id.editinfo_grp).setOnClickListener(this);
		findViewById(R.id.tag_grp).setOnClickListener(this);
	}

	private void initData(){
		// When the shared information is null, nothing is touched and the views keep their layout
		// defaults.
		myInfomation=UtilityData.getInstance().getMyInformation();

		if (myInfomation != null) {
			if (!Utility.isStringNull(myInfomation.getNickname())) {
				name_etv.setText(myInfomation.getNickname());
			}
			// Gender 1 gets the male badge, 2 the female badge, and any other value, including 0,
			// the third badge.
			if (myInfomation.getGender()==1) {
				sex_tv.setBackgroundResource(R.drawable.community_release_male);
			}else if (myInfomation.getGender()==2) {
				sex_tv.setBackgroundResource(R.drawable.community_release_female);
			}else {
				sex_tv.setBackgroundResource(R.drawable.community_gay);
			}
			// Flag source order: a country code builds a flag image URL and shows from_tv;
			// otherwise a mobile prefix is mapped by Utility.backImageUrl and from_tv keeps its
			// current visibility; with neither, from_tv is hidden.
			if (!Utility.isStringNull(myInfomation.getSC())) {
				mImageLoader.displayImage("http://pic.fishing.example/group1/flag/" + myInfomation.getSC() + ".png", country_iv);
				from_tv.setVisibility(View.VISIBLE);
			}else if (!Utility.isStringNull(myInfomation.getMobilePrefix())) {
				String url=Utility.backImageUrl(myInfomation.getMobilePrefix());
				mImageLoader.displayImage(url, country_iv);
			}else {
				from_tv.setVisibility(View.GONE);
			}
			if (!Utility.isStringNull(myInfomation.getAvatar())) {
				// The avatar path goes through DisPlayImageOption.getImageWH before loading and
				// uses the display options built in onCreate; the background below is loaded
				// without them.
				String imageUrl=DisPlayImageOption.getInstance().getImageWH(myInfomation.getAvatar(), 0, 0, false);
				mImageLoader.displayImage(imageUrl, safaicon_iv, options);
			}else {
				safaicon_iv.setBackgroundResource(R.anim.setphoto);
				safaiconAd = (AnimationDrawable) safaicon_iv.getBackground();
				safaiconAd.start();
			}
			if (!Utility.isStringNull(myInfomation.getBackimg())) {
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(myInfomation.getBackimg(), 0, 0, false);
				mImageLoader.displayImage(imageUrl, background_iv);
			}else {
				background_iv.setImageResource(R.drawable.sliding_bg1);
			}
			if (!Utility.isStringNull(myInfomation.getUserno())) {
				account_tv.setText(myInfomation.getUserno());
			}
			// Email, signature and location are cleared explicitly when empty, so a repaint after
			// an update broadcast drops stale text; nickname, account and age are only set, never
			// cleared.
			if (!Utility.isStringNull(myInfomation.getUserEmail())) {
				email_tv.setText(myInfomation.getUserEmail());
			}else {
				email_tv.setText("");
			}
			if (!Utility.isStringNull(myInfomation.getSign())) {
				sign_etv.setText(myInfomation.getSign());
			}else {
				sign_etv.setText("");
			}
			if (!Utility.isStringNull(myInfomation.getLocation())) {
				distance_tv.setText(myInfomation.getLocation());
			}else {
				distance_tv.setText("");
			}
			if (!Utility.isStringNull(myInfomation.getBirthday())) {
				// For example, a year difference of 24 where this year's birthday has not yet come
				// gives calculateAge 23, shown followed by the age_unit string.
				long age=calculateAge(myInfomation.getBirthday());
				age_tv.setText(age+getString(R.string.age_unit));
			}
		}
	}
	/**
	 * 注册修改数据的通知广播
	 */
	public void registerBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();  
		myIntentFilter.addAction("update.my.information"); 				//接收修改状态的广播
		myIntentFilter.addAction("com.selralix.action.geticonphoto");    			//接收选择头像图片的通知广播
		myIntentFilter.addAction("com.selralix.action.getbgphoto");    							//接收选择背景图片的通知广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	/**
	 * Formats today with the same pattern and parses it back, so the time of day is dropped before
	 * the comparison. The age starts as the difference in years and drops by one when the current
	 * month is earlier than the birth month, or is the same month with an earlier day. Any parse
	 * failure is caught, and the method returns 0.
	 */
	public long calculateAge(String birthday) {
		long age = 0;
		try {
			Date now = new Date(); // 当前时间
			SimpleDateFormat format = new SimpleDateFormat("yyy-MM-dd"); // 时间格式化对象
			String nows = format.format(now);
			Date nowDate = format.parse(nows); // 当前时间
			Date birth = format.parse(birthday); // 将传进来的字符串类型的生日转换成Date类型

			age = nowDate.getYear()- birth.getYear();
			if (nowDate.getMonth() < birth.getMonth() || (nowDate.getMonth() == birth.getMonth() && nowDate.getDate() < birth.getDate())) {
				age--;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return age;
	}
	/**
	 * Asks the crop activity for a square 1:1 crop scaled to 200 by 200. Because return-data is
	 * true, the bitmap comes back in the result's "data" extra, which onActivityResult reads under
	 * REQUESTCODE_ICON.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUESTCODE_ICON);
	}
	/**
	 * Same as startPhotoZoom, but with a 2:1 crop of 400 by 200, returned under REQUESTCODE_BG.
	 */
	public void startPhotoZoomBg(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX",400);
		intent.putExtra("outputY",200);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUESTCODE_BG);
	}
	@SuppressLint("HandlerLeak")
	Handler	 handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_SAVEICON:									//更新头像
				String jsonStr1 = msg.getData().getString("jsonStr");
				Log.i(tag, jsonStr1);
				if (!ErrCode.isNetWorkError(jsonStr1)) {
					int code = JsonParser.getCode2(jsonStr1);
					if (code == 0) {
						UtilityData.getInstance().requestInformation();			//更新头像
						Intent iconIntent = new Intent("com.selralix.action.updatebroadsidemenu");		//修改完后通知侧拉页刷新菜单栏
						sendBroadcast(iconIntent);
					}
				}
				break;
			case HANDLER_KEY_SETBG :
				String jsonStr0 = msg.getData().getString("jsonStr");
				if (!ErrCode.isNetWorkError(jsonStr0)) {
					int code = JsonParser.getCode2(jsonStr0);
					if (code == 0) {
						UtilityData.getInstance().requestInformation();			//更新背景图
						Intent iconIntent = new Intent("com.selralix.action.updatebroadsidemenu");		//修改完后通知侧拉页刷新菜单栏
						sendBroadcast(iconIntent);
					}
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Both image actions carry an "allSelectList" of ImageModel, and only the first element is
	 * read. Key "new" is a local file opened as a file Uri, and key "old" is a server-relative
	 * path joined to a base URL; an "old" entry with an empty path is ignored.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() 
	{//通知刷新广播
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("com.selralix.action.geticonphoto")){					//接收选择头像图片的通知广播
				@SuppressWarnings("unchecked")
				List<ImageModel> list=(ArrayList<ImageModel> )intent.getSerializableExtra("allSelectList");
				if (list.get(0).getKey().equals("new")) {
					File pathFile = new File(list.get(0).getPath());
					startPhotoZoom(Uri.fromFile(pathFile));					//选择新照片，进入裁剪页
				}
				if (list.get(0).getKey().equals("old")) {
					if (!Utility.isStringNull(list.get(0).getPath())) {
						String url="http://api.seaside.example/" + list.get(0).getPath();
						startPhotoZoom(Uri.parse(url));
					}
				}
			}else if(action.equals("com.selralix.action.getbgphoto")){      			//接收选择背景图片的通知广播
				@SuppressWarnings("unchecked")
				List<ImageModel> list=(ArrayList<ImageModel> )intent.getSerializableExtra("allSelectList");
				if (list.get(0).getKey().equals("new")) {
					File pathFile = new File(list.get(0).getPath());
					startPhotoZoomBg(Uri.fromFile(pathFile));					//选择新照片，进入裁剪页
				}
				if (list.get(0).getKey().equals("old")) {
					if (!Utility.isStringNull(list.get(0).getPath())) {
						String url="http://api.seaside.example/" + list.get(0).getPath();
						startPhotoZoomBg(Uri.parse(url));
					}
				}
			}else if (action.equals("update.my.information")){				//接收修改后的广播通知
				// Repaints from UtilityData, which handler asks to refresh after a successful
				// save.
				initData();
			}
		}
	};
	@Override
	public void onClick(View v) {	Intent i=new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.background_iv:
			// The background chooser is only offered when SharedPreferenceUtil reports a login;
			// the avatar case below has no such check.
			if(SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),false)){
				//更换背景
				backWindow =new SelectBackingWindow(SafeDetailActivity1.this,backingItemsClick);
				backWindow.showAtLocation(background_iv,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);		
			}
			break;
		case R.id.safaicon_iv:
			// Stops the placeholder animation before the chooser opens.
			if (safaiconAd.isRunning()) {
				safaiconAd.stop();
			}
			// 实例化SelectPicPopupWindow
			menuWindow = new SelectPicPopupWindow(SafeDetailActivity1.this,"1", popItemsClick);
			// 显示窗口
			menuWindow.showAtLocation(safaicon_iv,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			break;
		case R.id.twodimensioncode_grp:
			i.setClass(getApplicationContext(), SafeCodeActivity.class);
			// The uid read in onCreate is passed under the key "id".
			i.putExtra("id", uid);
			startActivity(i);
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.editinfo_grp:
			i.setClass(SafeDetailActivity1.this, EditInfoActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.tag_grp:
			i.setClass(SafeDetailActivity1.this, SetTagActivity.class);
			// Passes this activity's log tag as the "comefrom" extra.
			i.putExtra("comefrom", tag);
			startActivity(i);
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both cases write the returned bitmap to cutIconPath and wrap it as a "new" ImageModel,
		// so getImgUrl uploads the file. A cancelled crop, a null Intent or missing extras leave
		// everything unchanged, and a write failure is only logged.
		switch (requestCode) {
		case REQUESTCODE_ICON:
			if ((resultCode == RESULT_OK) &&(data!=null)) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					try {
						Utility.write(Utility.Bitmap2Bytes(photo), cutIconPath);
						ImageModel model=new ImageModel();
						model.setKey("new");
						model.setPath(cutIconPath);
						saveIcon(model);  // 图片上传并通知服务器保存
					} catch (IOException e) {
						Log.e(tag,e.getMessage());
						e.printStackTrace();
					}
				}
			}
			break;
		case REQUESTCODE_BG:
			if ((resultCode == RESULT_OK)&&(data!=null)) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					try {
						Utility.write(Utility.Bitmap2Bytes(photo), cutIconPath);
						ImageModel model=new ImageModel();
						model.setKey("new");
						model.setPath(cutIconPath);
						saveBg(model);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
		// The base class is called after both cases are handled.
		super.onActivityResult(requestCode, resultCode, data);
	}
	//	----------------   修改头像 ----------------------//
	OnClickListener popItemsClick =new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is dismissed before any choice is handled. This listener and
			// popItemsClickBg differ only in the "intenter" extra ("icon" here, "bg" there). Both
			// pickers are asked for one image through "checknum".
			menuWindow.dismiss();
			Intent intent;
			switch (v.getId()) {
			case R.id.getImgFromGallery: //打开图库
				intent = new Intent(SafeDetailActivity1.this,SelectPhotosCatalogActivity.class);
				intent.putExtra("intenter", "icon");
				intent.putExtra("checknum", 1);
				startActivity(intent);
				break;
			case R.id.getImgFromCamera:   //单拍
				intent = new Intent(SafeDetailActivity1.this,CameraActivity.class);
				intent.putExtra("intenter", "icon");
				intent.putExtra("isVisibility", false);
				startActivity(intent);
				break;
			case R.id.getImgFromIntel:  //智能选择
				intent = new Intent(SafeDetailActivity1.this,SelectAlbumActivity.class);
				intent.putExtra("intenter", "icon");
				intent.putExtra("checknum", 1);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Runs upload and post on a new thread because both are network calls. An empty result is
	 * logged as a failure, the "no sdcard" result is logged on its own, and any other result is
	 * posted as the "avatar" field with uid and session. The reply always goes to handler, even
	 * when it is an error.
	 */
	private void saveIcon(final ImageModel model) {
		new Thread(new Runnable(){
			@Override
			public void run() {
				String result = getImgUrl(model);
				try {
					Thread.sleep(100);
				} catch (Exception e) {}
				if (Utility.isStringNull(result)) {
					Log.i(tag,getString(R.string.setting_fail));
				}else{
					if (result.equals("no sdcard")) {
						Log.i(tag,getString(R.string.sd_nonentity));
					}else {
						List<NameValuePair> params = UrlMakerParameter.getInstance().feedDatailParameter("avatar",result,uid,session);
						String jsonStr = CounectServiceHttps.connectServicePost(params,"https://api.fishing.example/v2/my/?",getApplicationContext());  //返回网络访问的结果（json）
						sendMessage(jsonStr, HANDLER_KEY_SAVEICON);
					}
				}
			}
		}).start();
	}
	//	----------------   设置背景图 ----------------------//
	OnClickListener backingItemsClick =new OnClickListener() {
		@Override
		public void onClick(View v){
			// The popup is dismissed first; only the getImgFromCamera id reacts, opening the image
			// chooser wired to popItemsClickBg, and every other id just closes the window.
			backWindow.dismiss();
			switch(v.getId()){
			case R.id.getImgFromCamera:
				menuWindow = new SelectPicPopupWindow(SafeDetailActivity1.this,"1",popItemsClickBg);
				menuWindow.showAtLocation(background_iv ,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			}
		}
	};
	OnClickListener popItemsClickBg =new OnClickListener() {
		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			Intent intent;
			switch (v.getId()) {
			case R.id.getImgFromGallery: //打开图库

				intent = new Intent(getApplicationContext(),SelectPhotosCatalogActivity.class);
				intent.putExtra("intenter", "bg");
				intent.putExtra("checknum", 1);
				startActivity(intent);

				break;
			case R.id.getImgFromCamera://单拍

				intent=new Intent(getApplicationContext(),CameraActivity.class);
				intent.putExtra("intenter", "bg");
				intent.putExtra("isVisibility", false);
				startActivity(intent);

				break;
			case R.id.getImgFromIntel:  //智能选择
				intent = new Intent(getApplicationContext(),SelectAlbumActivity.class);
				intent.putExtra("intenter", "bg");
				intent.putExtra("checknum", 1);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Unlike saveIcon, checks the login before starting the thread, so a logged-out user's crop is
	 * dropped silently. Otherwise it follows the same path, posting the result as the "backimg"
	 * field and logging the raw reply.
	 */
	private void saveBg(final ImageModel model) {
		UserInfo user = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		if (SharedPreferenceUtil.getInstance().isLogin(user,getApplicationContext(),false)) {
			new Thread(new Runnable(){
				@Override
				public void run(){
					String result=getImgUrl(model);
					if(Utility.isStringNull(result)){
						Log.i(tag,getString(R.string.setting_fail));
					}else{
						if (result.equals("no sdcard")) {
							Log.i(tag,getString(R.string.sd_nonentity));
						}else {
							List <NameValuePair> parameter  = UrlMakerParameter.getInstance().feedDatailParameter("backimg",result,uid,session);
							String jsonStr =  CounectServiceHttps.connectServicePost(parameter,"https://api.fishing.example/v2/my/?",getApplicationContext());
							Log.i(tag, "saveBg=="+jsonStr);  //返回的网络访问情况
							sendMessage(jsonStr, HANDLER_KEY_SETBG);
						}
					}
				}
			}).start();
		}
	}
	/**
	 * Called on the worker threads. A "new" model has its file uploaded by FileCompressAndUpload,
	 * which returns the result used as the stored value. An "old" model returns its path
	 * unchanged. Any other key returns null, which callers pass to Utility.isStringNull.
	 */
	private String getImgUrl(ImageModel model){
		String url=null;
		if (model.getKey().equals("new")) {
			FileCompressAndUpload imgCompressUpload = new FileCompressAndUpload(this);
			url = imgCompressUpload.uploadImg(model.getPath(),false); //直接传图片地址-
		} else if(model.getKey().equals("old")){
			url=model.getPath();
		}
		return url;
	}
	
	/**
	 * 数据处理结果返回
	 * @param message
	 * @param handlerKey
	 */
	private void sendMessage(String message,int handlerKey){
		handler.obtainMessage();
		Message msg = handler.obtainMessage(); 
		// The key selects the handler branch, and the reply travels in the bundle under "jsonStr",
		// the key handler reads back.
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", message);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	/**
	 * Unregisters the receiver registered in onCreate before the base teardown.
	 */
	@Override
	protected void onDestroy() {
		//注销广播接收器
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
	
}
