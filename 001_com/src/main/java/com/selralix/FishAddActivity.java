/*
 * Lets a signed-in user share a fish entry made of a name, an area, a description and pictures.
 * Pictures are picked through a popup whose three choices open other screens, each given the
 * current list in the "allSelectList" extra; a broadcast with action "intent_fishmap" brings a
 * list back and replaces the grid contents. Pressing finish runs a worker thread that uploads
 * every "new" picture in turn and keeps the paths of "old" ones. Only if all uploads succeed does
 * it post to the main-thread handler, which validates the text fields and posts the form to the
 * share endpoint. The activity closes once the server replies with code 0.
 */
package com.selralix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.selralix.adapter.FishmgAdapter;
import com.selralix.model.Fish;
import com.selralix.model.ImageModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.util.CameraUtil;
import com.selralix.util.FileCompressAndUpload;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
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

public class FishAddActivity extends Activity implements View.OnClickListener, TextWatcher
{
	private final String tag = "FishAddActivity";
	private EditText addfishdescEdt,addfishnameEdt,addareaEdt;
	private TextView limit;
	/**
	 * Character limit for the description, shown in the counter at start and used as the cut
	 * length when the text grows too long.
	 */
	private int MAX=1000;
	private ImageLoader mImageLoader;
	private ScrollGridView picGv;
	/**
	 * Current pictures, each keyed "new" (a local path still to upload) or "old" (a path already
	 * stored); it is replaced whenever the broadcast arrives.
	 */
	private ArrayList<ImageModel> imageModel = new ArrayList<ImageModel>();
	private FishmgAdapter adapter;
	private SelectPicPopupWindow menuWindow;
	/**
	 * Message codes for the handler below; SEND and FAIL come from the upload thread, and the
	 * adapter is given the handler so it can post DEL and CLOSE.
	 */
	private final int HANDLER_KEY_SEND = 2;
	private final int HANDLER_KEY_DEL = 3;
	private final int HANDLER_KEY_CLOSE = 4;
	private final int HANDLER_KEY_FAIL=15;
	/**
	 * Set to false by the upload thread on the first failed picture, so that the form request is
	 * skipped.
	 */
	private boolean isall=true;
	private Fish fish=new Fish();
	private UserInfo userinfo;
	/**
	 * Cleared when an upload starts and set back on each way it ends: no pictures, failed upload,
	 * failed validation, or an HTTP reply.
	 */
	private boolean isAdd=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fish_add);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		mImageLoader = ImageLoader.getInstance();
		userinfo=SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		initView();
		// The receiver is removed again in onDestroy, so these two calls must stay paired.
		registerBoradcastReceiver();
	}

	private void initView() 
	{
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.fishrecognizer_title);
		TextView add = (TextView) findViewById(R.id.text);
		add.setText(getString(R.string.finish));
		add.setVisibility(View.VISIBLE);
		add.setOnClickListener(this);
		addfishdescEdt=(EditText) findViewById(R.id.add_fishdesc_edt);
		addfishdescEdt.addTextChangedListener(this);
		addfishnameEdt=(EditText) findViewById(R.id.addfishname_edt);
		addareaEdt=(EditText) findViewById(R.id.addfisharea_ev);
		limit=(TextView) findViewById(R.id.limit);
		limit.setText(MAX + "");
		
		menuWindow = new SelectPicPopupWindow(getApplicationContext(),"1",popItemsClick);
		picGv=(ScrollGridView)findViewById(R.id.addpic_gv);
		menuWindow = new SelectPicPopupWindow(getApplicationContext(),"1",popItemsClick);
		adapter=new FishmgAdapter(FishAddActivity.this, imageModel, handler,menuWindow,picGv,true); 
		picGv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) 
	{
		Intent intent = new Intent();
		switch (v.getId()) 
		{
			case R.id.text:
				// Submits are throttled: a click counts only when the network is open and more
				// than 5000 ms have passed since the last accepted click. Because t2 starts at 0
				// the first click always passes; after an accepted click at 10000 ms, one at 13000
				// ms gives 3000 and is ignored.
				t1 = System.currentTimeMillis();
				if (Utility.isNetworkOpen(FishAddActivity.this)&&
						(t1 - t2)>5000) 
				{
					t2=t1;
					 showImage();
				}
				break;
			case R.id.back:
				finish();
				break;
			case R.id.image_lay:
				keyboardClose();
				menuWindow.showAtLocation(picGv,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
		}
	}
	private void keyboardClose() 
	{
		InputMethodManager inputMethodManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);		
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	public void registerBoradcastReceiver()
	{ 
		IntentFilter myIntentFilter = new IntentFilter();myIntentFilter.addAction("intent_fishmap"); 
		registerReceiver(mBroadcastReceiver, myIntentFilter); 
	}
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			imageModel=(ArrayList<ImageModel>) intent.getSerializableExtra("allSelectList");
			Log.i(tag, "imageModel"+imageModel.toString());
			imageModelChage();
			adapter=new FishmgAdapter(FishAddActivity.this,imageModel, handler,menuWindow,picGv,true);
			picGv.setAdapter(adapter);
		}
	};
	View.OnClickListener popItemsClick = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			menuWindow.dismiss();
			// The gallery and album screens are given a pick limit of 3 in "checknum"; the camera
			// screen gets "isVisibility" instead.
			switch (v.getId())
			{
			case R.id.getImgFromGallery:
				Intent intent = new Intent(getApplicationContext(),SelectPhotosCatalogActivity.class);
				intent.putExtra("intenter", "Fishmap");
				intent.putExtra("checknum", 3);
				intent.putExtra("allSelectList", imageModel);
				startActivity(intent);
				break;
			case R.id.getImgFromCamera:
				Intent intent1 = new Intent(getApplicationContext(),CameraActivity.class);
				intent1.putExtra("intenter", "Fishmap");
				intent1.putExtra("isVisibility", true);
				intent1.putExtra("allSelectList", imageModel);
				startActivity(intent1);
				break;
			case R.id.getImgFromIntel:
				Intent intent2;
				intent2 = new Intent(getApplicationContext(),SelectAlbumActivity.class);
				intent2.putExtra("intenter", "Fishmap");
				intent2.putExtra("checknum", 3);
				intent2.putExtra("allSelectList", imageModel);
				startActivity(intent2);
				break; 
			default:
				break;
			}
		}
	};
	/**
	 * Created on the main thread, so the messages the upload thread sends are handled there, where
	 * views and toasts may be touched.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() 
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what) 
			{
			case HANDLER_KEY_FAIL:
				  isAdd=true;
				  ToastUtli.getInstance().showToast(getString(R.string.picture_uploadfail), Toast.LENGTH_SHORT);
				  break;
			case HANDLER_KEY_SEND:	
				// The text fields are checked only now, after the pictures are uploaded; a failed
				// check just shows a toast and sends nothing.
				if (isValidate()) 
				{
					RequestParams params = new RequestParams();
					params.put("userno", userinfo.getUid());
					params.put("accessToken", userinfo.getSessionid());
					params.put("name", addfishnameEdt.getText());
					params.put("area", addareaEdt.getText());
					params.put("explain", addfishdescEdt.getText());
					// The image names come from the upload thread, which set them on fish before
					// posting this message.
					params.put("image", fish.getImgName());
					postDataToServer("https://api.fishapp.example/v2/ency/share", params);
				}
				else 
				{
					isAdd=true;
				}
				break;
			case HANDLER_KEY_CLOSE:
				keyboardClose();//关闭键盘
				break;
			case HANDLER_KEY_DEL:
                // The position comes as a decimal string in the "jsonStr" bundle entry, the same
                // key sendMessage uses.
                String value = msg.getData().getString("jsonStr");
                int position = Integer.parseInt(value);
                imageModel.remove(position);
                imageModelChage();
                // Reattaching the adapter makes the grid redraw without the removed picture.
                picGv.setAdapter(adapter);
				break;
			}
		}
	};
	private void postDataToServer(String url,RequestParams params) 
	{
		HttpHelper.getInstance().post(FishAddActivity.this, url, params, new JsonHttpResponseHandler()
		{
			@Override
			public void onSuccess(int code, Header[] headers, JSONObject jsonobj) 
			{
				Log.i(tag, "onSuccessCode:"+code);
				isAdd=true;
				// The screen closes only on HTTP 200 with a non-empty body whose "code" is 0; any
				// other code leaves it open with no message, and a body without "code" throws and
				// is logged.
				if (code == 200&& jsonobj!=null
						&&!Utility.isStringNull(jsonobj.toString())) 
				{
					try 
					{
						int retCode = jsonobj.getInt("code");
						if (retCode==0) 
						{
							ToastUtli.getInstance().showToast(FishAddActivity.this.getString(R.string.fishadd_success), Toast.LENGTH_SHORT);
							FishAddActivity.this.finish();
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}	
				}
			}
			@Override
			public void onFailure(int code, Header[] headers, Throwable throwable, JSONObject jsonobj)
			{
				isAdd=true;
				// Error reporting for failed requests is left to Utility.onFailure with the status
				// and body.
				Utility.onFailure(code, jsonobj);
			} 	
		});
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Unregisters the receiver added in onCreate; without it the activity would stay
		// registered after it is gone.
		this.unregisterReceiver(mBroadcastReceiver);
		mImageLoader.clearMemoryCache();
		System.gc();
		Log.i(tag, "gc======");
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		String temp=Utility.topicRelaceBlank(s.toString());
		// Counts the text with blanks replaced; past the limit it is cut to MAX. For 1003
		// characters remain is -3 and 1000 are kept. The setText call runs this watcher again, but
		// then remain is 0, so it stops.
		int remain=1000-temp.length();
		Log.i(tag, "afterTextChanged==="+remain);
		if (remain<0) 
		{
			addfishdescEdt.setText(temp.substring(0, MAX));
			// Puts the cursor at the end, after setText has replaced the text.
			addfishdescEdt.setSelection(addfishdescEdt.getText().toString().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after)
	{
		Log.i(tag, "beforeTextChanged===");
		String temp = Utility.topicRelaceBlank(s.toString());
		// Refreshes the counter from the text as it stands before the edit.
		onTextChanged(temp, 0, temp.length(), 0);
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		Log.i(tag, "onTextChanged===");
		String temp=Utility.replaceBlank2(s.toString());
		int leng=Utility.getStringLength(temp);
		int remain=1000-leng;
		limit.setText(String.valueOf(remain));
		// The counter is grey while characters remain and red at zero or below.
		limit.setTextColor(remain >0?0xffcfcfcf:0xffff0000);
	}
	private void sendMessage(String message,int handlerKey) 
	{
		handler.obtainMessage();
        // Each message carries its string in the "jsonStr" bundle entry, which the DEL case reads
        // back.
        Message msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", message);
        msg.setData(bundle);
        handler.sendMessage(msg);
	}
	/**
	 * Checks name, area and description in that order, trimmed; the first empty one gets a top
	 * toast and the focus, and the check stops there.
	 */
	private boolean isValidate() //空值检测
	{     
		String name=addfishnameEdt.getText().toString().trim();
		String area=addareaEdt.getText().toString().trim();
		String desc=addfishdescEdt.getText().toString().trim();
		if (Utility.isStringNull(name)) 
		{
			ToastUtli.getInstance().showTopToast(R.string.fishadd_noname, Toast.LENGTH_SHORT);
			addfishnameEdt.requestFocus();
			return false;
		}
		if (Utility.isStringNull(area)) 
		{
			ToastUtli.getInstance().showTopToast(R.string.fishadd_noarea, Toast.LENGTH_SHORT);
			addareaEdt.requestFocus();
			return false;
		}
		if (Utility.isStringNull(desc)) 
		{
			ToastUtli.getInstance().showTopToast(R.string.fishadd_nodesc, Toast.LENGTH_SHORT);
			addfishdescEdt.requestFocus();
			return false;
		}
		return true;
	}
	/**
	 *内存中分离出已上传和没上传的照片 
	 */
	private void imageModelChage() 
	{
		String oldStr = "";
		String newStr = "";
		for (int i = 0; i < imageModel.size(); i++) 
		{
			if (imageModel.get(i).getKey().equals("new")) 
			{
				if (Utility.isStringNull(newStr)) 
					newStr = imageModel.get(i).getPath();
				else 
					newStr = newStr + ","+ imageModel.get(i).getPath();
			}
			else if (imageModel.get(i).getKey().equals("old")) 
			{
				if (Utility.isStringNull(oldStr)) 
				{                                            
					oldStr = imageModel.get(i).getPath();
				} 
				else 
				{
					oldStr = oldStr + "," + imageModel.get(i).getPath();
				}
			}
		}
	}
	private void showImage()//上传图片
	{
		// With no pictures the upload is not started and a toast asks for one.
		if (imageModel!=null&&imageModel.size()>0) 
		{
			isAdd=false;
			isall=true;
			
			Log.i(tag, "\u6709\u56fe\u7247\u8bf7\u6c42");
			Log.i(tag, "------->" + imageModel.toString());
			final List<ImageModel> fileNames = new ArrayList<ImageModel>();
			// The thread works on its own copy, so a later change to the field on the main thread
			// does not alter the list being uploaded.
			final List<ImageModel> images = new ArrayList<ImageModel>(imageModel);
			new Thread(new Runnable()
			{
				public void run() 
				{
						FileCompressAndUpload imgCompressUpload = new FileCompressAndUpload(getApplicationContext());
						for (int i = 0; i < images.size(); i++) 
						{
							// Pictures are handled in list order; fileNames ends up in that same
							// order, holding the server file name for each "new" picture and the
							// stored path for each "old" one.
							if (images.get(i).getKey().equals("new")) 
							{
								Log.i(tag, "-------------->\u5f00\u59cb\u4e0a\u4f20\u7b2c" + i + "\u5f20");
								String fileName = imgCompressUpload.uploadImg(images.get(i).getPath());
								try 
								{
									Thread.sleep(100);
								} 
								catch (Exception e) {}
								// An empty name or "no sdcard" from the uploader stops the thread
								// at once: FAIL is posted and the request is never sent, even if
								// earlier pictures went up.
								if (Utility.isStringNull(fileName))
								{
									Log.i(tag, "-------------->\u7b2c" + i + "\u5f20\u4e0a\u4f20\u5931\u8d25");
									isall = false;
									sendMessage("", HANDLER_KEY_FAIL);
									return;
								}
								else if (fileName.equals("no sdcard")) 
								{
									isall = false;
									sendMessage("", HANDLER_KEY_FAIL);
									return;
								} 
								else 
								{
									Log.i(tag, "-------------->\u7b2c" + i + "\u5f20\u4e0a\u4f20\u6210\u529f");
									//解析照片的经纬度之类信息
									CameraUtil cameraUtil = new CameraUtil();
									// Location and other picture details are read from the local
									// file, and an empty bean is used when none can be read, so
									// later getters always have an object.
									ImgInfoBean bean = cameraUtil.readImgInfo(images.get(i).getPath());
									if (bean==null) {
										bean=new ImgInfoBean();
									}
									Log.i(tag, "-------------->\u56fe\u7247\u4fe1\u606f:" + bean.toString());
									
									bean.setFileName(fileName);
									
									ImageModel model = new ImageModel();
									model.setKey("new");
									model.setPath(fileName);
									model.setImgInfoBean(bean);// 存图片信息
									fileNames.add(model);
								}
							}
							else //已上传过的图片
							{
								ImageModel model = new ImageModel();
								model.setKey("old");
								model.setPath(images.get(i).getPath());// 已上传传图片path
								fileNames.add(model);
							}
						}
						Log.i(tag, "fileNames:" + fileNames);
						if (isall) 
						{// 图片全部上传成功走这里
							Log.i(tag, "-------------->\u8bdd\u9898\u56fe\u7247\u4e0a\u4f20\u6210\u529f");// 向服务器发送图片
							String[] returnImgInfos = buildImageInfo(fileNames); // 处理已上传的图片
							Log.i(tag, "\u65b0\u4e0a\u4f20\u7684\u56fe\u7247:" + returnImgInfos[0]);
							Log.i(tag, "\u5df2\u4e0a\u4f20\u7684\u56fe\u7247:" + returnImgInfos[1]);

							// Strips brackets and quotes from the JSON-like text:
							// ["a.jpg","b.jpg"] becomes a.jpg,b.jpg, which is then split into the
							// names sent as "image".
							String tempString = returnImgInfos[1].replace("[", "").replace("]", "").replaceAll("\"", "");
							Log.i(tag, "\u5df2\u4e0a\u4f20\u7684\u56fe\u7247\u66ff\u6362\u540e:" + tempString);
							if (!Utility.isStringNull(tempString)) 
							{
								fish.setImgName(tempString.split(","));
							}
							sendMessage("", HANDLER_KEY_SEND);
						}
				}
			}).start();
		}
		else
		{
			isAdd=true;
			ToastUtli.getInstance().showToast(getString(R.string.camera_nopic),Toast.LENGTH_SHORT);
		}	
		
	}

	/**
	 * Returns two strings. The first is a JSON array with filename, the current time as
	 * createTime, longitude and latitude for each "new" picture. The second is a quoted list of
	 * every path, new and old alike, or null when the list is empty.
	 */
	private String[] buildImageInfo(List<ImageModel> fileNames) {
		String[] returnImgInfos = new String[2];
		try {
			JSONArray imagesNew = new JSONArray();
			List<String> imagesOld = new ArrayList<String>();
			for (int i = 0; i < fileNames.size(); i++) {
				if (fileNames.get(i).getKey().equals("new")) {
					JSONObject image = new JSONObject();
					image.put("filename", fileNames.get(i).getImgInfoBean().getFileName());
					SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
					String date = dateformat.format(new Date());
					image.put("createTime", date);
					image.put("longitude", fileNames.get(i).getImgInfoBean().getLongitude());
					image.put("latitude", fileNames.get(i).getImgInfoBean().getLatitude());
					imagesNew.put(image);
				}
				// This runs for every picture, not only "old" ones, so uploaded new names land in
				// the second string too.
				imagesOld.add(fileNames.get(i).getPath());
			}
			returnImgInfos[0] = imagesNew.toString();
			if (imagesOld.size() > 0) 
			{
				// Turns the list text into a JSON-like array: [a, b] becomes ["a","b"] by quoting
				// the brackets and the ", " separators.
				String imagesOldStr = imagesOld.toString().replace("[", "[\"").replace("]", "\"]").replace(", ", "\",\"");
				returnImgInfos[1] = imagesOldStr;
			} 
			else 
			{
				returnImgInfos[1] = null;
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return returnImgInfos;
	}
	
	// click times used to throttle repeated submits
	long t1, t2 = 0;
}
