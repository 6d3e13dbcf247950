/*
 * Runs a form screen for submitting a fish entry with a name, an area, a description capped at MAX
 * characters and a set of photos. Photos are picked through the gallery, camera or album screens,
 * which send the whole selection back on the "intent_fishmap" broadcast into imageModel. Tapping
 * finish makes showImage upload each "new" photo on a worker thread, store the returned names in
 * fish and post HANDLER_KEY_SEND. The handler then runs on the main thread, validates the text
 * fields and posts everything to the share endpoint. A successful reply closes the screen.
 */
package com.selralix.act.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.SelectAlbumActivity;
import com.selralix.SelectPhotosCatalogActivity;
import com.selralix.adapter.FishmgAdapter;
import com.selralix.model.Fish;
import com.selralix.model.ImageModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.util.CameraUtil;
import com.selralix.util.FileCompressAndUpload;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.view.ScrollGridView;
import com.selralix.view.SelectPicPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps for the title bar and the photo area, and watches the description field to keep the
 * remaining-character counter and the length cap up to date.
 */
public class FishAddActivity extends Activity implements View.OnClickListener,TextWatcher{
	private final String tag = "FishAddActivity";
	
	private ScrollGridView picGv;
	private SelectPicPopupWindow menuWindow;// 弹出选择框
	private FishmgAdapter adapter;
	private UserInfo userinfo;
	private TextView limit;
	private EditText addfishdescEdt,addfishnameEdt,addareaEdt;
	/**
	 * Limit on the description length; the counter starts at this value and afterTextChanged
	 * truncates the text to it.
	 */
	private int MAX=1000;
    /**
     * Current photo selection, in which key "new" marks a local path still to upload and "old"
     * marks a name already on the server; the broadcast receiver replaces the whole list.
     */
    private ArrayList<ImageModel> imageModel = new ArrayList<ImageModel>();
    /**
     * Message codes for handler; the adapter path removes an entry with DEL, and the upload thread
     * sends FAIL or SEND.
     */
    private final int HANDLER_KEY_SEND =2;
	private final int HANDLER_KEY_DEL =3;
	private final int HANDLER_KEY_CLOSE =4;
	
	private final int HANDLER_KEY_FAIL = 15;// 图片上传失败
	private ImageLoader mImageLoader;// 图片加载框架
	/**
	 * Written by the upload thread and reset at the start of each run; it is false once any upload
	 * fails, and then no request is sent.
	 */
	private boolean isall = true;
	/**
	 * Holds the image names that HANDLER_KEY_SEND puts in the "image" parameter.
	 */
	private Fish fish = new Fish();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fish_add);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		mImageLoader = ImageLoader.getInstance();
		userinfo = SharedPreferenceUtil.getInstance().getUserInfo(this.getApplicationContext());
		initView();
		registerBoradcastReceiver();
	}
	
	private void initView() {
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.fishrecognizer_title);
		TextView add = (TextView) findViewById(R.id.text);
		add.setText(getString(R.string.finish));
		add.setVisibility(View.VISIBLE);
		add.setOnClickListener(this);
		addfishdescEdt = (EditText) findViewById(R.id.add_fishdesc_edt);
		addfishdescEdt.addTextChangedListener(this);
		addfishnameEdt = (EditText)findViewById(R.id.addfishname_edt);
		addareaEdt = (EditText)findViewById(R.id.addfisharea_ev);
		
		limit=(TextView) findViewById(R.id.limit);
		limit.setText(MAX+"");
		menuWindow = new SelectPicPopupWindow(getApplicationContext(), "1", popItemsClick);
		picGv = (ScrollGridView) findViewById(R.id.addpic_gv);
		menuWindow = new SelectPicPopupWindow(getApplicationContext(), "1", popItemsClick);
		// The adapter is handed the handler, through which delete and keyboard-close messages
		// reach this activity.
		adapter = new FishmgAdapter(FishAddActivity.this, imageModel, handler, menuWindow, picGv, true);
		picGv.setAdapter(adapter);
	}
	
	/**
	 * t2 is the time of the last accepted finish tap. Taps within 5000 ms of it are ignored: after
	 * an accepted tap at 10000 ms, a tap at 14000 is dropped and one at 15001 is accepted.
	 */
	long t1,t2;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text:
			t1 = System.currentTimeMillis();
			// With no network the tap is dropped without updating t2, so the next tap is not
			// throttled by it.
			if(!SystemTool.isNetworkOpen(FishAddActivity.this)||t1-t2<=5000)
				return;
			t2 = t1;
			showImage();
			break;
		case R.id.back:
			finish();
			break;	
		case R.id.image_lay:
			// The keyboard is hidden first so the photo source popup is shown against an
			// unobstructed screen bottom.
			keyboardClose();
			menuWindow.showAtLocation(picGv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;	
		}
	}

	private void keyboardClose() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		// When nothing has focus there is no window token to hide from, so nothing is done.
		if (focus != null) {
			inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_SEND:	
				// Validation runs only after uploads succeed, so with an empty field the photos
				// are uploaded but no share request is sent.
				if (isValidate()) {
					RequestParams params = new RequestParams();
					params.put("userno", userinfo.getUid());
					params.put("accessToken", userinfo.getSessionid());	
					params.put("name", addfishnameEdt.getText());	
					params.put("area", addareaEdt.getText());
					params.put("explain", addfishdescEdt.getText());
					params.put("image", fish.getImgName());
					String url = "https://api.fishapp.example/v2/ency/share";
					postDataToServer(url, params);
				}
				break;	
			case HANDLER_KEY_DEL:
				Bundle bundle = msg.getData();
				String jsonStr = bundle.getString("jsonStr");
				// The adapter sends the position to delete as a numeric string under "jsonStr".
				int position = Integer.parseInt(jsonStr);
				imageModel.remove(position);
				imageModelChage();
				// Setting the adapter again makes the grid rebuild from the shortened list.
				picGv.setAdapter(adapter);
				break;	
			case HANDLER_KEY_CLOSE:
				keyboardClose();
				break;	
			case HANDLER_KEY_FAIL:
				ToastUtli.getInstance().showToast(getString(R.string.picture_uploadfail), Toast.LENGTH_SHORT);
				break;	
			
			}
		}

	};
	
	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Broadcasts with this action must carry the full selection as a serializable list under
		// "allSelectList".
		myIntentFilter.addAction("intent_fishmap");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The list reference is replaced rather than edited, so a new adapter is built over it
			// below.
			imageModel = (ArrayList<ImageModel>) intent.getSerializableExtra("allSelectList");
			Log.i("FishAddActivity", "imageModel" + imageModel.toString());
			imageModelChage();

			adapter = new FishmgAdapter(FishAddActivity.this, imageModel, handler, menuWindow, picGv, true);
			picGv.setAdapter(adapter);
		}
	};
	
	View.OnClickListener popItemsClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.getImgFromGallery:// 图库
				// Each option passes the current selection and the "Fishmap" caller tag so the
				// picker can start from it; gallery and album also pass a check count of 3.
				Intent userInfoIntent = new Intent(FishAddActivity.this.getApplicationContext(), SelectPhotosCatalogActivity.class);
				userInfoIntent.putExtra("intenter", "Fishmap");
				userInfoIntent.putExtra("checknum", 3);
				userInfoIntent.putExtra("allSelectList", imageModel);
				startActivity(userInfoIntent);
				break;
			case R.id.getImgFromCamera:// 相机
				Intent cameraIntent = new Intent(FishAddActivity.this.getApplicationContext(), CameraActivity.class);
				cameraIntent.putExtra("intenter", "Fishmap");
				cameraIntent.putExtra("isVisibility", true);
				cameraIntent.putExtra("allSelectList", imageModel);
				startActivity(cameraIntent);
				break;
			case R.id.getImgFromIntel:// 相册
				Intent intelIntent = new Intent(FishAddActivity.this.getApplicationContext(), SelectAlbumActivity.class);
				intelIntent.putExtra("intenter", "Fishmap");
				intelIntent.putExtra("checknum", 3);
				intelIntent.putExtra("allSelectList", imageModel);
				startActivity(intelIntent);
				break;
			}
		}
	};
	
	private void postDataToServer(String url,RequestParams params){
		HttpHelper.getInstance().post(FishAddActivity.this,url,params,
				new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				Log.i("FishAddActivity", "onSuccessCode:"+statusCode );				
				// Only a 200 status with a non-empty body and return code 0 shows the success
				// toast and closes; any other return code leaves the form open without a message.
				if (statusCode == 200 && StringUtil.jsonObjNotEmpty(response)) {		
					int retCode = JsonParserHelper.getRetCode(response);
					if (retCode == 0) {
						ToastUtli.getInstance().showToast(getResources().getString(R.string.fishadd_success) , Toast.LENGTH_SHORT);
						finish();
					} 
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				// Error reporting for failed requests is delegated to Utility.onFailure.
				Utility.onFailure(statusCode,errorResponse);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBoradcastReceiver in onCreate.
		unregisterReceiver(mBroadcastReceiver);// 取消广播
		mImageLoader.clearMemoryCache();
		System.gc();
		Log.i("FishAddActivity","gc======");
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Truncation. For example, 1003 characters give remain -3, and the first 1000 characters
		// of the processed text are set back with the cursor placed at the end. That setText fires
		// this watcher again with remain 0, so it does not repeat.
		String temp = StringUtil.topicRelaceBlank(s.toString());
		int remain =MAX-temp.length();
		Log.i(tag,"afterTextChanged==="+remain);
		if(remain<0){
			addfishdescEdt.setText(temp.substring(0,MAX));
			addfishdescEdt.setSelection(addfishdescEdt.getText().toString().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		Log.i(tag,"beforeTextChanged===");
		String temp = StringUtil.topicRelaceBlank(s.toString());
		// Refreshes the counter from the text as it stands before the edit; onTextChanged then
		// runs again with the edited text.
		onTextChanged(temp,0, temp.length(),0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {
		Log.i(tag,"onTextChanged===");	
		String temp = StringUtil.replaceEnterAndTab(s.toString());;
		// The counter is computed from StringUtil.getStringLength after enter and tab replacement,
		// so it may differ from the plain length that afterTextChanged cuts by. It shows grey
		// while above zero and red at zero or below.
		int leng = StringUtil.getStringLength(temp);
		int remain =MAX-leng;
		limit.setText(String.valueOf(remain));
		if(remain>0){
			int color = 0xffcfcfcf;
			limit.setTextColor(color);
		}else{
			limit.setTextColor(Color.RED);
		}
		
	}
	
	/**
	 * Checks name, area and description in that order after trimming. Only the first empty one
	 * gets a top toast and focus, and the result is true only when all three are non-empty.
	 */
	private boolean isValidate() {
		boolean valid = false;
		String name = addfishnameEdt.getText().toString().trim();
		String area =addareaEdt.getText().toString().trim();
		String desc = addfishdescEdt.getText().toString().trim();
		
		if(StringUtil.isStringNull(name)){
			ToastUtli.getInstance().showTopToast(R.string.fishadd_noname,Toast.LENGTH_SHORT);
			addfishnameEdt.requestFocus();
		}else if(StringUtil.isStringNull(area)){
			ToastUtli.getInstance().showTopToast(R.string.fishadd_noarea,Toast.LENGTH_SHORT);
			addareaEdt.requestFocus();
		}else if(StringUtil.isStringNull(desc)){
			ToastUtli.getInstance().showTopToast(R.string.fishadd_nodesc,Toast.LENGTH_SHORT);
			addfishdescEdt.requestFocus();
		}else {
			valid=true;
		}
		return valid;
	}
	
	private void imageModelChage() {
		String oldStr = "";
		String newStr = "";
		for (int i = 0; i < imageModel.size(); i++) {
			if (imageModel.get(i).getKey().equals("new")) {
				if (StringUtil.isStringNull(newStr)) {
					newStr = imageModel.get(i).getPath();
				} else {
					newStr = newStr + "," + imageModel.get(i).getPath();
				}

			} else if (imageModel.get(i).getKey().equals("old")) {
				if (StringUtil.isStringNull(oldStr)) {
					oldStr = imageModel.get(i).getPath();
				} else {
					oldStr = oldStr + "," + imageModel.get(i).getPath();
				}

			}
		}

	}
	
	private void showImage() {
		// Without any photo the user gets a toast and no upload or request happens.
		if (imageModel != null && imageModel.size() > 0) {// 是否有图片
			Log.i(tag, "有图片请求");
			Log.i(tag, "------->" + imageModel.toString());
			final List<ImageModel> fileNames = new ArrayList<ImageModel>();
			// The upload works on a copy, so a broadcast that replaces imageModel meanwhile does
			// not change this run.
			final List<ImageModel> images = new ArrayList<ImageModel>(imageModel);
			new Thread(new Runnable() {

				@Override
				public void run() {
					isall = true;
					FileCompressAndUpload imgCompressUpload = new FileCompressAndUpload(
							FishAddActivity.this.getApplicationContext());

					for (int i = 0; i < images.size(); i++) {

						if (images.get(i).getKey().equals("new")) {
							Log.i(tag, "-------------->开始上传第" + i + "张");
							// Uploads run one after another on this thread, with a 100 ms pause
							// after each.
							String fileName = imgCompressUpload.uploadImg(images.get(i).getPath());// 上传图片
							try {
								Thread.sleep(100);
							} catch (Exception e) {

							}
							// An empty result or the "no sdcard" marker ends the whole run: FAIL
							// shows a toast and SEND is never posted.
							if (StringUtil.isStringNull(fileName)) {

								Log.i(tag, "-------------->第" + i + "张上传失败");
								isall = false;
								SendMessageUtil.sendMessage("", handler, HANDLER_KEY_FAIL);
								return;
							} else if (fileName.equals("no sdcard")) {
								isall = false;
								SendMessageUtil.sendMessage("", handler, HANDLER_KEY_FAIL);
								return;
							} else {
								Log.i(tag, "-------------->第" + i + "张上传成功");

								// 获取信息
								CameraUtil cameraUtil = new CameraUtil();
								// Metadata is read from the local file; when that yields null an
								// empty bean is used so the server file name can still be
								// attached.
								ImgInfoBean bean = cameraUtil.readImgInfo(images.get(i).getPath());
								if (bean == null) {
									bean = new ImgInfoBean();
								}
								Log.i(tag, "-------------->图片信息:" + bean.toString());
								bean.setFileName(fileName);

								ImageModel model = new ImageModel();
								model.setKey("new");
								// After upload the entry's path becomes the server file name, so
								// every path in fileNames is a server-side name.
								model.setPath(fileName);
								model.setImgInfoBean(bean);
								fileNames.add(model);
							}
						} else {

							// Already-uploaded entries are carried over with their existing name.
							ImageModel model = new ImageModel();
							model.setKey("old");
							model.setPath(images.get(i).getPath());
							fileNames.add(model);
						}

					}
					
					Log.i(tag, "fileNames:" + String.valueOf(fileNames));
					if (isall) {
						Log.i(tag, "-------------->话题图片上传成功");
						String[] returnImgInfos = buildImageInfo(fileNames);
						Log.i(tag, "新上传的图片:" + returnImgInfos[0]);
						Log.i(tag, "已上传的图片:" + returnImgInfos[1]);
						
						// Turns the quoted list back into names, e.g. ["a.jpg","b.jpg"] becomes
						// a.jpg,b.jpg and then the array {a.jpg, b.jpg}.
						String tempString=returnImgInfos[1].replace("[", "").replace("]", "").replaceAll("\"", "");
						Log.i(tag, "已上传的图片替换后:" + tempString);
						if(!StringUtil.isStringNull(tempString))
							fish.setImgName(tempString.split(","));
						// Hands off to the main thread, where validation and the share request
						// happen.
						SendMessageUtil.sendMessage("", handler, HANDLER_KEY_SEND);
						
					}
				}
			}).start();

		} else {
			// 没有图片
			ToastUtli.getInstance().showToast(getString(R.string.camera_nopic), Toast.LENGTH_SHORT);
		}

	}
	
	/***
	 * 返回给服务器的json数据信息
	 */
	private String[] buildImageInfo(List<ImageModel> fileNames) {
		// Index 0 holds a JSON array with filename, current time, longitude and latitude for each
		// new image. Index 1 holds a quoted list of every path, new and old.
		String[] returnImgInfos = new String[2];
		try {
			JSONArray imagesNew = new JSONArray();
			List<String> imagesOld = new ArrayList<String>();
			for (int i = 0; i < fileNames.size(); i++) {

				if (fileNames.get(i).getKey().equals("new")) {
					JSONObject image = new JSONObject();
					image.put("filename", fileNames.get(i).getImgInfoBean().getFileName());
					// The timestamp is the moment of building the request, with millisecond
					// precision and zone offset, not the time the photo was taken.
					SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
					image.put("createTime", dateformat.format(new Date()));
					image.put("longitude", fileNames.get(i).getImgInfoBean().getLongitude());
					image.put("latitude", fileNames.get(i).getImgInfoBean().getLatitude());
					imagesNew.put(image);
				}
				// Every entry, new or old, goes into this list, so index 1 names all images in
				// selection order.
				imagesOld.add(fileNames.get(i).getPath());
			}
			returnImgInfos[0] = imagesNew.toString();

			if (imagesOld.size() <= 0) {

				returnImgInfos[1] = null;
			} else {
				// List.toString gives [a, b]; the replacements produce ["a","b"].
				String imagesOldStr = imagesOld.toString().replace("[", "[\"").replace("]", "\"]").replace(", ", "\",\"");
				returnImgInfos[1] = imagesOldStr;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return returnImgInfos;
	}
}
