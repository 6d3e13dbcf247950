/*
 * Runs a form screen that creates a new fishing spot or edits one passed in, then saves it locally
 * and syncs it with a server. On confirm, getFishingSpotInfo copies the form into editInfo, the
 * record is stored through TableHandle, and the screen closes. If the network is open, showImage
 * uploads any "new" images on a worker thread. The handler then builds JSON from editInfo, and
 * postFishAdd sends it on another thread; the reply comes back through the handler, which updates
 * the local row's id and flag. imageModel is the image list shared by the grid adapter, the photo
 * picker screens (which return a replacement list by broadcast) and the upload thread.
 */
package com.selralix;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.NotificationCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.adapter.FishmgAdapter;
import com.selralix.database.TableHandle;
import com.selralix.model.FishAddEdit;
import com.selralix.model.FishingSpotInfo;
import com.selralix.model.ImageModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CameraUtil;
import com.selralix.util.ErrCode;
import com.selralix.util.FileCompressAndUpload;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.util.UtilityConversion;
import com.selralix.view.ScrollGridView;
import com.selralix.view.SelectPicPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks for back and confirm, and watches the name field's text so it can be cut
 * to 100 characters.
 */
public class FishingAddActivity extends Activity implements OnClickListener,TextWatcher{
	private TextView title,rightText,distance,time,tvName,tvlng,tvlat,tvfish,tvlength,tvweight,tvnote,tvLenght,tvWeight;
	/**
	 * Read from the "frommap" extra; makes myFinish bring MapActivity to the front instead of
	 * calling finish.
	 */
	private boolean isFromMap;
	private FishAddEdit addjson;
	/**
	 * Spot passed in the "fish" extra; when it is non-null, init switches the screen to edit mode.
	 */
	private FishingSpotInfo rawInfo;
	private ScrollGridView topicList;
	private EditText nameEdit,lngEdit,latEdit,fishtypeEdit,fishlenghEdit,fishweightEdit,fishtextEdit;
	private ProgressDialog loading;
	private LinearLayout imageLay;
	private final String tag = "FishingAddActivity";
	private FishmgAdapter adapter;
	SelectPicPopupWindow menuWindow;
	/**
	 * Each entry has key "old" (built from the record's image ids) or "new" (a local file path
	 * still to be uploaded); only "new" entries are uploaded.
	 */
	private ArrayList<ImageModel> imageModel = new ArrayList<ImageModel>();
	private UserInfo userInfo;
	/**
	 * Cleared by the upload thread on the first upload that returns an empty name; while it is
	 * false, the thread does not post HANDLER_KEY_SEND.
	 */
	private boolean isall=true;
	private NotificationManager nm;
	/**
	 * Message codes for the handler below; sendMessage posts them from worker threads so their
	 * work runs on the main thread.
	 */
	private final int HANDLER_KEY_FISH = 1;
	private final int HANDLER_KEY_SEND=2;
	private final int HANDLER_KEY_DEL=3;
	private final int HANDLER_KEY_CLOSE=4;
	private final int HANDLER_UPLOADIMAGE_FAIL=5;
	UserSet userSet;
	/**
	 * Confirm-click times; t2 starts at 0, so the first click always passes the 3000 ms gap check
	 * in onClick.
	 */
	long t1, t2;
	/**
	 * Record that gets saved and sent; in edit mode, init seeds its flag, image ids and id from
	 * rawInfo, and getFishingSpotInfo fills in the rest from the form.
	 */
	private FishingSpotInfo editInfo=new FishingSpotInfo();
	/**
	 * True unless rawInfo is present; selects "add" or "edit" for the JSON, the toasts and the way
	 * the server reply is applied.
	 */
	private boolean isAddFish=true;
	/**
	 * Same id for every post, so sendNotification's cancel removes the notice it has just posted.
	 */
	private final int Notification_ID_BASE = 3;
	String json;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title has to be requested before setContentView, and its layout set with
		// setFeatureInt after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fishing_add);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		loading = new ProgressDialog(this, "");
		init();
	}
	private void init(){
		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Registered on every init and paired with unregisterReceiver in onDestroy.
		registerBoradcastReceiver();
		userSet=Utility.getMyset();
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		Intent intent=getIntent();
		String flag=intent.getStringExtra("flag");
		isFromMap=intent.getBooleanExtra("frommap", false);
		rawInfo=(FishingSpotInfo) intent.getSerializableExtra("fish");
		 ImageView back = (ImageView) findViewById(R.id.back);
	  	 back.setOnClickListener(this);
	  	 title = (TextView) findViewById(R.id.title);
	  	 title.setText(R.string.fish_add);
	  	 rightText=(TextView) findViewById(R.id.text);
	  	 rightText.setText(getString(R.string.general_button_ok));
	     rightText.setVisibility(View.VISIBLE);
	  	 rightText.setOnClickListener(this);
	  	 tvName=(TextView) findViewById(R.id.tv_text3);
	  	 tvName.setText(getString(R.string.ports_name)+" :");
	  	 tvlng=(TextView) findViewById(R.id.tv_text1);
	  	 tvlng.setText(getString(R.string.fish_lng)+" :");
	  	 tvlat=(TextView) findViewById(R.id.tv_text2);
	  	 tvlat.setText(getString(R.string.fish_lat)+" :");
	  	 tvfish=(TextView) findViewById(R.id.tv_text4);
	  	 tvfish.setText(getString(R.string.fish_pisces)+" :");
	  	 tvlength=(TextView) findViewById(R.id.tv_text5);
	  	 tvlength.setText(getString(R.string.fish_length)+" :");
	  	 tvweight=(TextView) findViewById(R.id.tv_text6);
	  	 tvweight.setText(getString(R.string.fish_weight)+" :");
	  	 tvnote=(TextView) findViewById(R.id.tv_text7);
	  	 tvnote.setText(getString(R.string.collect_note)+" :");
	  	 distance=(TextView) findViewById(R.id.fish_distance);
	  	 time=(TextView) findViewById(R.id.fish_time);
	  	tvLenght=(TextView) findViewById(R.id.tv_lenght);
	  	tvWeight=(TextView) findViewById(R.id.tv_weight);
	  	 nameEdit = (EditText) findViewById(R.id.fishing_name);
		 lngEdit = (EditText) findViewById(R.id.fishing_lng);
		 latEdit = (EditText) findViewById(R.id.fishing_lat);
		 fishtypeEdit = (EditText) findViewById(R.id.fishing_type);
		 fishlenghEdit = (EditText) findViewById(R.id.fish_lengh);
		 fishweightEdit = (EditText) findViewById(R.id.fishing_weight);
		 fishtextEdit= (EditText) findViewById(R.id.fishing_content);
		 imageLay=(LinearLayout) findViewById(R.id.imageLay);
		 topicList=(ScrollGridView) findViewById(R.id.topic_gridview);
		 nameEdit.setOnFocusChangeListener(focusListener);
		 nameEdit.addTextChangedListener(this);
		 fishlenghEdit.setOnFocusChangeListener(focusListener);
		 fishweightEdit.setOnFocusChangeListener(focusListener);
		 fishtypeEdit.setOnFocusChangeListener(focusListener);
		 fishtextEdit.setOnFocusChangeListener(focusListener);
		 // Unit labels follow the user's distance setting, but only when location is on: 0 means
		 // cm/kg, any other value means in/lbs; otherwise the layout's own labels remain.
		 if(null!=userSet){
			 if(userSet.isLoc()){
				 if(userSet.getDistance()==0){
					 tvLenght.setText("cm"); 
					 tvWeight.setText("kg");
				 }else{
					 tvLenght.setText("in");
					 tvWeight.setText("lbs");	 
				 }
			 }
		 }
		 // Starts every screen editable; the edit branch below may switch it to read-only.
		 isMarkEdit();
		 // "islocal" prefills the coordinates with the position stored in the user settings, and
		 // the distance shows zero.
		 if(null!=flag&&flag.equals("islocal")){
			 isAddFish=true;
			 Log.i(tag, "lat"+userSet.getLatitude());
			 Log.i(tag, "lng"+userSet.getLongitude());
			 latEdit.setText(userSet.getLatitude()+"");
			 lngEdit.setText(userSet.getLongitude()+"");
			 distance.setText("0.0km");
			 nameEdit.requestFocus();
		 }
		 // "mapAdd" prefills the coordinates from the "latitude"/"longitude" extras; each one
		 // defaults to 0 when it is absent.
		 if(null!=flag&&flag.equals("mapAdd")){
			 isAddFish=true;
			double lat=intent.getDoubleExtra("latitude", 0);
			double lng=intent.getDoubleExtra("longitude", 0);
			 latEdit.setText(lat+"");
			 lngEdit.setText(lng+"");
			 distance.setText("0.0km");
			 nameEdit.requestFocus();
		 }
		if(null!=rawInfo){
			isAddFish=false;
			title.setText(getString(R.string.fish_edit));
			Log.i(tag, "rawInfo:"+rawInfo.toString());
			editInfo.setFlag(rawInfo.getFlag());
			editInfo.setImageIds(rawInfo.getImageIds());
			editInfo.setId(rawInfo.getId());
			if(null!=rawInfo.getCreateTime()){
				Log.i(tag, "info.getCreateTime():"+rawInfo.getCreateTime());
				time.setText(UtilityDateTime.formatDatetoString(rawInfo.getCreateTime()));	
			}
			// An existing spot with a name opens read-only until the edit button is tapped; one
			// without a name opens editable.
			if(null!=rawInfo.getPointName()){
				isnotMarkEdit();
				nameEdit.setText(rawInfo.getPointName());
			}else{
				isMarkEdit();
			}
			Log.i(tag, "lat"+rawInfo.getLatitude()+"   lng:"+rawInfo.getLongitude());
			latEdit.setText(Utility.formatDoubleData(rawInfo.getLatitude()));
			lngEdit.setText(Utility.formatDoubleData(rawInfo.getLongitude()));
			if(null!=rawInfo.getFishName()){
				fishtypeEdit.setText(rawInfo.getFishName());
			}
			if(null!=rawInfo.getRemark()){
				fishtextEdit.setText(rawInfo.getRemark());
			}else{
				fishtextEdit.setText("");
			}
			 if(null!=userSet){
				 if(userSet.isLoc()){
					 // Values are stored in metric, so the metric setting shows them as they are.
					 if(userSet.getDistance()==0){
						 if(null!=rawInfo.getLength()){
								fishlenghEdit.setText(rawInfo.getLength()+"");
							}else{
								fishlenghEdit.setText("");
							}
							if(null!=rawInfo.getWeight()){
								fishweightEdit.setText(rawInfo.getWeight()+"");
							}else{
								fishweightEdit.setText("");
							}
					 }else{
						 if(null!=rawInfo.getLength()){
							 Log.i(tag, "getLength:"+rawInfo.getLength());
							 // Centimetres shown as inches: a stored 50.8 becomes 50.8 / 2.54 =
							 // 20.
							 String lengthStr=Utility.formatDoubleData(rawInfo.getLength()/2.54);
								fishlenghEdit.setText(lengthStr);
							}else{
								fishlenghEdit.setText("");
							}
							if(null!=rawInfo.getWeight()){
								// Kilograms shown as pounds: a stored 10 becomes 10 × 2.204 =
								// 22.04.
								String weightStr=Utility.formatDoubleData(rawInfo.getWeight()*2.204);
								fishweightEdit.setText(weightStr);
							}else{
								fishweightEdit.setText("");
							}
					 }	 
				 }
			 }
			 if(null!=userSet){
				 if(userSet.isLoc()){
					 double distances=Utility.GetDistance(userSet.getLatitude(), userSet.getLongitude(), rawInfo.getLatitude(), rawInfo.getLongitude());
					 String str=getDistance(distances);
					distance.setText(str);				 
				}
			 }
			// The flag picks which image sources to load: flag 0 loads the ids as "old". Flag 1
			// loads the local paths as "new", or the ids as "old" when there are no paths. Flag 3
			// loads both, "new" first. Any other flag loads no images.
			switch (rawInfo.getFlag()){
			case 0:
				 if(null!=rawInfo.getImageIds()&&rawInfo.getImageIds().length>0){
					 for (int i = 0; i < rawInfo.getImageIds().length; i++) {
						 ImageModel moder=new ImageModel();
						 moder.setPath(rawInfo.getImageIds()[i]);
						 moder.setKey("old");
						 imageModel.add(moder);
					}	
				 }
				break;
			    case 1:
					if(null!=rawInfo.getLocalPath()&&rawInfo.getLocalPath().length>0){
					    for (int i=0;i<rawInfo.getLocalPath().length;i++) {
						ImageModel moder=new ImageModel();
						moder.setPath(rawInfo.getLocalPath()[i]);
						moder.setKey("new");
						imageModel.add(moder);
						}
				     }else{
				    	 if(null!=rawInfo.getImageIds()&&rawInfo.getImageIds().length>0){
		                     for (int i = 0; i < rawInfo.getImageIds().length; i++) {
			                    ImageModel moder=new ImageModel();
			                    moder.setPath(rawInfo.getImageIds()[i]);
			                    moder.setKey("old");
			                    imageModel.add(moder);
		                    }	
	                    }
		  			 }
					break;
			   case 3:
					 if(null!=rawInfo.getLocalPath()&&rawInfo.getLocalPath().length>0){
						    for (int i=0;i<rawInfo.getLocalPath().length;i++) {
							ImageModel moder=new ImageModel();
							moder.setPath(rawInfo.getLocalPath()[i]);
							moder.setKey("new");
							imageModel.add(moder);
							}
					     }
					 if(null!=rawInfo.getImageIds()&&rawInfo.getImageIds().length>0){
						 for (int i = 0; i < rawInfo.getImageIds().length; i++) {
							 ImageModel moder=new ImageModel();
							 moder.setPath(rawInfo.getImageIds()[i]);
							 moder.setKey("old");
							 imageModel.add(moder);
						}	
					 }
					break;
			}
			
		}
	}
	/**
	 * Read-only mode: the right button reads "edit" and calls confirmOnclick, and the grid adapter
	 * is built with its last argument false. Both this method and isMarkEdit rebuild the popup and
	 * the adapter over the same imageModel list.
	 */
	private void isnotMarkEdit(){
		 rightText.setText(getString(R.string.pop_edit));
		 rightText.setOnClickListener(confirmOnclick);
		 topicList.setEnabled(false);
		 latEdit.setEnabled(false);
		 lngEdit.setEnabled(false);
		 nameEdit.setEnabled(false);
		 fishtypeEdit.setEnabled(false);
		 fishlenghEdit.setEnabled(false);
		 fishweightEdit.setEnabled(false);
		 fishtextEdit.setEnabled(false);
		 menuWindow = new SelectPicPopupWindow(getApplicationContext(),"1", popItemsClick);
	     adapter=new FishmgAdapter(this, imageModel, handler,menuWindow,topicList,false);
		 topicList.setAdapter(adapter);
	}
	/**
	 * Editable mode: the right button goes back to confirming through onClick, and the adapter is
	 * built with true.
	 */
	private void isMarkEdit(){
		 rightText.setText(getString(R.string.general_button_ok));
		 rightText.setOnClickListener(this);
		 topicList.setEnabled(true);
		 latEdit.setEnabled(true);
		 lngEdit.setEnabled(true);
		 nameEdit.setEnabled(true);
		 fishtypeEdit.setEnabled(true);
		 fishlenghEdit.setEnabled(true);
		 fishweightEdit.setEnabled(true);
		 fishtextEdit.setEnabled(true);
		 menuWindow = new SelectPicPopupWindow(getApplicationContext(),"1", popItemsClick);
	     adapter=new FishmgAdapter(this, imageModel, handler,menuWindow,topicList,true);
		 topicList.setAdapter(adapter);
	}
	@Override
	protected void onDestroy() {
		// Dismissed here so a dialog that is still showing is not left attached to a destroyed
		// window.
		if(loading!=null && loading.isShowing()){ 
		    loading.dismiss();
		}
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			myFinish();
			break;
		case R.id.text:
			// A user who is not logged in is sent out to the menu with a toast, and nothing is
			// saved.
			if(!SharedPreferenceUtil.getInstance().isLogin(this, false)){
				myFinish();
				IndicatorFragmentActivity.showMenu();
				ToastUtli.getInstance().showToast(getResources().getString(R.string.community_login), Toast.LENGTH_SHORT);
				return;
			}
			t1 = System.currentTimeMillis();
		     // Debounce: with t2 = 10000, a click at 12000 gives 2000 ≤ 3000 and is ignored. t2
		     // moves forward whenever a click passes the gap, even if validation then fails.
		     if(t1 - t2 > 3000){
		    	 if(validatePwd()){
		    		 // Must run before the insert so that editInfo holds the form values, the id
		    		 // and the flag.
		    		 getFishingSpotInfo();
		    		 Log.i(tag, "editInfo:"+editInfo.toString());
		    		 // The local save comes first, so the record is kept with flag 1 or 3 even if
		    		 // the upload and server steps below never run.
		    		 TableHandle.insertFishingSpotInfo(editInfo, editInfo.getFlag());
	    		 	// "add.fishing.sport" tells the screens listening for it to reload; the
	    		 	// handler sends it again after the server replies.
	    		 	Intent mIntent = new Intent("add.fishing.sport");
	    		 	sendBroadcast(mIntent);
	    		 	if(isAddFish){
	    		 		sendNotification(getResources().getString(R.string.fish_add));
						ToastUtli.getInstance().showToast(getResources().getString(R.string.fish_success), Toast.LENGTH_SHORT);
	    		 	}else{
	    		 		sendNotification(getResources().getString(R.string.fish_edit));
						ToastUtli.getInstance().showToast(getResources().getString(R.string.fishedit_success), Toast.LENGTH_SHORT);
	    		 	}
	    		 	// The screen closes before the upload; the worker threads and the handler
	    		 	// still use this instance's fields afterwards.
	    		 	myFinish();
					if(Utility.isNetworkOpen(this)){
						showImage();	 
					}
		    	 }
				t2 = t1;
		     } else {
		      return;
		     }
			break;
		}
	}
	/**
	 * With images, a worker thread uploads each "new" path in list order and keeps "old" paths as
	 * they are, collecting the results in fileNames. Without images, the id list is cleared and
	 * the record is sent straight away.
	 */
	private void showImage(){
		if(null!=imageModel&&imageModel.size()>0){
			Log.i(tag, "有图片请求");
			Log.i(tag, "------->"+imageModel.toString());
			final List<ImageModel> fileNames=new ArrayList<ImageModel>();
			new Thread(new Runnable()
	        {
	          public void run()
	          {
	        	  FileCompressAndUpload imgCompressUpload = new FileCompressAndUpload(getApplicationContext());
		          for (int i = 0; i < imageModel.size(); i++) {
		        	if(imageModel.get(i).getKey().equals("new")){
		        		Log.i(tag, "-------------->开始上传第"+i+"张");
		        		 String fileName=imgCompressUpload.uploadImg(imageModel.get(i).getPath());
		        		 try {
		        			 // A 100 ms pause between uploads; an interrupt here is ignored.
		        			 Thread.sleep(100); 
		        		 } catch (Exception e) {
		        		 }
		        		 // An empty name stops the whole loop, and nothing is sent. A "no sdcard"
		        		 // result only shows the failure toast; that image is left out of
		        		 // fileNames and the loop goes on.
		        		 if(Utility.isStringNull(fileName)){
		        			 Log.i(tag, "-------------->第"+i+"张上传失败");
		        			 isall=false;
		        			 sendMessage("",HANDLER_UPLOADIMAGE_FAIL);
		        			 return;
		        		 }else if(fileName.equals("no sdcard")){
		        			 sendMessage("",HANDLER_UPLOADIMAGE_FAIL);
		        		 }else{
		        			 Log.i(tag, "-------------->第"+i+"张上传成功");
							 // The file's longitude and latitude from this bean go into the JSON
							 // built by buildImageInfo; an empty bean stands in when it is null,
							 // so setFileName still works.
							 ImgInfoBean bean =new CameraUtil().readImgInfo(imageModel.get(i).getPath());
							 if(null==bean){
								 bean=new ImgInfoBean();
							 }
							 Log.i(tag, "-------------->图片信息:"+bean.toString());
							 bean.setFileName(fileName);
							 ImageModel model=new ImageModel();
							 model.setKey("new");
							 model.setPath(fileName);
							 model.setImgInfoBean(bean);
							 fileNames.add(model);
		        		 }
					}else{
						ImageModel model=new ImageModel();
						model.setKey("old");
						model.setPath(imageModel.get(i).getPath());
						fileNames.add(model);
					}
				}
		          Log.i(tag, "fileNames:"+String.valueOf(fileNames));
		          if(isall){
		        	  Log.i(tag, "-------------->话题图片上传成功");
		        	  String[] returnImgInfos=buildImageInfo(fileNames);
		        	  Log.i(tag, "新上传的图片:"+returnImgInfos[0]);
		        	  Log.i(tag, "已上传的图片:"+returnImgInfos[1]);
		        	  // returnImgInfos[1] holds the paths in quoted-array form; removing the
		        	  // brackets and quotes gives a comma list. For example, ["a.jpg","id7"]
		        	  // becomes a.jpg,id7 and then {"a.jpg","id7"}.
		        	  editInfo.setImageIdss(returnImgInfos[1]);
		        	  editInfo.setImageInfo(returnImgInfos[0]);
		        	  String tempString=null==returnImgInfos[1]?"":returnImgInfos[1].replace("[", "").replace("]", "").replaceAll("\"", "");
		        	  Log.i(tag, "已上传的图片替换后:"+tempString);
		        	  if(!Utility.isStringNull(tempString)){
		        		  editInfo.setImageIds(tempString.split(","));
		        	  }
		        	  // Hands over to the main thread, which builds the JSON and posts it.
		        	  sendMessage("",HANDLER_KEY_SEND);
		          }
	          }
	        }).start();
		}else{
			editInfo.setImageIds(new String[0]);
			sendMessage("",HANDLER_KEY_SEND);
		}
	}
	/**
	 * Returns two strings. Slot 0 is a JSON array with one object per "new" upload: filename, the
	 * current time, longitude and latitude. Slot 1 holds every path, new and old, as a quoted
	 * array string, or null when the list is empty.
	 */
	private String[] buildImageInfo(List<ImageModel> fileNames){
		String[] returnImgInfos=new String[2];
		try {
			JSONArray imagesNew = new JSONArray();
			List<String> imagesOld =new ArrayList<String>();
			for (int i = 0; i < fileNames.size(); i++) {
				if(fileNames.get(i).getKey().equals("new")){
					JSONObject image = new JSONObject();
					image.put("filename",fileNames.get(i).getImgInfoBean().getFileName());
					// Pattern with milliseconds and the zone offset; each image gets the time at
					// which this loop runs, not the time its file was taken.
					SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
					image.put("createTime", dateformat.format(new Date()));
					image.put("longitude", fileNames.get(i).getImgInfoBean().getLongitude());
					image.put("latitude", fileNames.get(i).getImgInfoBean().getLatitude());
					imagesNew.put(image);	
				}
				imagesOld.add(fileNames.get(i).getPath());
			}
			returnImgInfos[0]=imagesNew.toString();
			if(imagesOld.size()>0){
				// Traced for the paths a and b: the list prints as [a, b], becomes ["a, b], then
				// ["a, b"], then ["a","b"].
				String oldImages=imagesOld.toString().replace("[", "[\"").replace("]", "\"]").replace(", ", "\",\"");
				returnImgInfos[1]=oldImages;
			}else{
				returnImgInfos[1]=null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnImgInfos;
	}
	/**
	 * Created on the main thread during field setup, so every case runs on the UI thread whichever
	 * thread posted the message.
	 */
	Handler handler = new Handler(){
		
	    @Override
	    public void handleMessage(Message msg) {
	    	switch (msg.what) {
			// Server reply from postFishAdd. For an add with no network error and code 0, the
			// record takes the server's id and create time from the first "add" entry, its flag
			// becomes 0, and the row stored under the old time-based id is updated. For an edit,
			// only the flag becomes 0. A failure shows a toast and leaves the row's flag at 1 or
			// 3.
			case HANDLER_KEY_FISH:
				 String jsonStr=msg.getData().getString("jsonStr");
                 Log.i(tag, "jsonStr==="+jsonStr);
                 if(isAddFish){
                	 if(!ErrCode.isNetWorkError(jsonStr)&&JsonParser.getCode(jsonStr)==0){
                		 addjson=JsonParser.getFishAdd(jsonStr);
                 		 String oldID=editInfo.getId();
                		 Log.i(tag, "oldID==="+oldID);
                		 editInfo.setId(addjson.getData().getAdd().get(0).getId());
                		 editInfo.setCreateTime(addjson.getData().getAdd().get(0).getCreateTime()+"");
                		 editInfo.setFlag(0);
                		 Log.i(tag, "更新港口==="+editInfo.toString());
                		  TableHandle.updaFishSpotInfo(editInfo,oldID);
                          Intent mIntent = new Intent("add.fishing.sport");
     		             sendBroadcast(mIntent);
                	 }else{
						 ToastUtli.getInstance().showToast(getResources().getString(R.string.fish_fail), Toast.LENGTH_SHORT);
                	 }
                 }else{
                	 if(!ErrCode.isNetWorkError(jsonStr)&&JsonParser.getCode(jsonStr)==0){
                		 addjson=JsonParser.getFishAdd(jsonStr);
                		Intent mIntent = new Intent("add.fishing.sport");
     		            sendBroadcast(mIntent);
     		            if(null!=addjson&&null!=editInfo){
     		            	Log.i(tag, "更新港口前==="+editInfo.toString());
     		            	editInfo.setFlag(0);
     		            	Log.i(tag, "更新港口==="+editInfo.toString());
                		    TableHandle.updaFishSpotInfo(editInfo,editInfo.getId());
     		            }
                		 Intent sIntent = new Intent("add.fishing.sport");
         				 sendBroadcast(sIntent);
                	 }else{
						 ToastUtli.getInstance().showToast(getResources().getString(R.string.fish_editfail), Toast.LENGTH_SHORT);
                	 }
                 }
				break;
			// Runs after the images are handled: the JSON is built with "add" or "edit", the local
			// row and its local path are updated with the new image data, and then the record is
			// posted.
			case HANDLER_KEY_SEND:
				if(isAddFish){//添加送信
					Log.i(tag, "添加钓点");
					 json=JsonParser.addPointFishJson(editInfo, "add");
				 }else{//编辑送信
                	Log.i(tag, "编辑钓点"+editInfo.getId());
                	json=JsonParser.addPointFishJson(editInfo, "edit");
				 }
				 TableHandle.updaFishSpotInfo(editInfo,editInfo.getId());
				 TableHandle.updaFishSpotLocalPath(editInfo.getId());
				 Log.i(tag, "json:    "+json);
				 Log.i(tag, "editInfo发送:    "+editInfo.toString());
				 postFishAdd(userInfo,json);
				break;
			case HANDLER_KEY_DEL:
				// The adapter sends the position as text under "jsonStr"; it is parsed back to an
				// int, that image is removed, and editInfo's local paths are rebuilt.
				int position=Integer.parseInt(msg.getData().getString("jsonStr"));
				imageModel.remove(position);
				imageModelChage();
				topicList.setAdapter(adapter);
				break;
			case HANDLER_KEY_CLOSE:
				keyboardClose();
				break;
			// Shown both for a failed upload and for the "no sdcard" result.
			case HANDLER_UPLOADIMAGE_FAIL:
			    ToastUtli.getInstance().showToast(getString(R.string.sd_nonentity), Toast.LENGTH_SHORT);
			    break;
			}
	    }

		
	};
	/**
	 * Both overloads put the payload under "jsonStr", and this one adds a second string under
	 * "jsonStr2". The first obtainMessage result is replaced straight away.
	 */
	private void sendMessage(String newMessage,String oldMessage,int handlerKey){

		 @SuppressWarnings("unused")
	     Message msg = handler.obtainMessage();
	     msg = handler.obtainMessage();
	     msg.what=handlerKey;
	     Bundle bundle = new Bundle();
	     bundle.putString("jsonStr", newMessage);
	     bundle.putString("jsonStr2", oldMessage);
	     msg.setData(bundle);
	     handler.sendMessage(msg);
	}
	private void sendMessage(String message,int handlerKey){

		 @SuppressWarnings("unused")
	     Message msg = handler.obtainMessage();
	     msg = handler.obtainMessage();
	     msg.what=handlerKey;
	     Bundle bundle = new Bundle();
	     bundle.putString("jsonStr", message);
	     msg.setData(bundle);
	     handler.sendMessage(msg);
	}
	
	

	/**
	 * Only sends when logged in. The HTTPS post runs on a new thread, and the raw reply, which
	 * ErrCode later checks for a network error, comes back to the handler as HANDLER_KEY_FISH.
	 */
	private void postFishAdd(final UserInfo userInfo, final String json){
        if (SharedPreferenceUtil.getInstance().isLogin(userInfo,
				getApplicationContext(), false)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					List<NameValuePair> params = UrlMakerParameter
							.getInstance().getFishAdd(userInfo, json);
					String jsonStr = CounectServiceHttps
							.connectServicePost(
									params,
									"https://api.sync-host.example/v2/my/points/synchro?",FishingAddActivity.this);
					Log.i(tag, "postFishAdd jsonStr:"+jsonStr);
					sendMessage(jsonStr, HANDLER_KEY_FISH);
				}

			}).start();

		}
	}
	
	/**
	 * Checks the fields in a fixed order. The first failure shows a toast, usually moves the focus
	 * to that field, and returns false. Longitude or latitude text that is empty or exactly "0"
	 * fails, as does a value the Utility range checks flag. Length or weight text longer than 6
	 * characters fails: "999.99" passes, but "1234.56" with 7 characters does not.
	 */
	private boolean validatePwd(){
		boolean valid = false;
		String lng = lngEdit.getText().toString().trim();
		String lat = latEdit.getText().toString().trim();
		String lengh = fishlenghEdit.getText().toString().trim();
		String weight = fishweightEdit.getText().toString().trim();
		Log.i(tag, "lng="+lng+"   lat:"+lat);
		 if(Utility.isNull(nameEdit)){  
			 ToastUtli.getInstance().showToast(R.string.fish_namenull,Toast.LENGTH_SHORT);
		     nameEdit.requestFocus();
		}else if(Utility.isNull(lngEdit)||lng.equals("0")){  
			 ToastUtli.getInstance().showToast(R.string.fish_lngnull,Toast.LENGTH_SHORT);
		     lngEdit.requestFocus();
		}else if(Utility.isNull(latEdit)||lat.equals("0")){  
			 ToastUtli.getInstance().showToast(R.string.fish_latnull,Toast.LENGTH_SHORT);
		     latEdit.requestFocus();
		}else if(lng.equals("0")&&lat.equals("0")){
			ToastUtli.getInstance().showToast(R.string.invalid_lngandlat,Toast.LENGTH_SHORT);
		}else if(Utility.isRangelng(lng)){
			  ToastUtli.getInstance().showToast(R.string.fish_lngerror,Toast.LENGTH_SHORT);
		      lngEdit.requestFocus();
		}else if(Utility.isRangelat(lat)){
			  ToastUtli.getInstance().showToast(R.string.fish_laterror,Toast.LENGTH_SHORT);
		      latEdit.requestFocus();
		}else if(!Utility.isStringNull(lengh)&&lengh.length()>6){
			  ToastUtli.getInstance().showToast(R.string.fihsing_maxlengh,Toast.LENGTH_SHORT);
		      fishlenghEdit.requestFocus();
		}else if(!Utility.isStringNull(weight)&&weight.length()>6){
			  ToastUtli.getInstance().showToast(R.string.fihsing_maxweight,Toast.LENGTH_SHORT);
		      fishweightEdit.requestFocus();
		}
		else {
				valid = true;
			}
		return valid;
	}
	/**
	 * From the map, the MapActivity already running is brought forward with REORDER_TO_FRONT and
	 * this activity is not finished; otherwise it just finishes.
	 */
	private void myFinish(){
		if(isFromMap){
			Intent mapIntent=new Intent(this,MapActivity.class);
			mapIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(mapIntent);
		}else{
			finish();
		}

	}
	/**
	 * Tapping "edit" on a read-only spot makes the form editable and puts the cursor at the end of
	 * the longitude field.
	 */
	OnClickListener confirmOnclick=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!Utility.isNull(lngEdit)){ 
			   lngEdit.setSelection(lngEdit.length());
			}
			lngEdit.requestFocus();
			isMarkEdit();
		}
	};  
	
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("fish.send.image");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	 /**
	  * The picker screens return the whole selection as "allSelectList". It replaces imageModel,
	  * so a new adapter is attached over the new list object, always in editable mode.
	  */
	 private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

	        @SuppressWarnings("unchecked")
			@Override
	        public void onReceive(Context context, Intent intent) {
	        
			     imageModel = (ArrayList<ImageModel>) intent.getSerializableExtra("allSelectList");
			     Log.i(tag, "imageModel"+imageModel.toString());
			     imageModelChage();
			     adapter=new FishmgAdapter(FishingAddActivity.this, imageModel,handler,menuWindow,topicList,true);
			     topicList.setAdapter(adapter);
	        }

	    };
	    /**
	     * Each source gets the current list and "fish" as its "intenter" extra; gallery and album
	     * limit the selection to 3. The chosen list comes back through the "fish.send.image"
	     * broadcast.
	     */
	    OnClickListener popItemsClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
				switch (v.getId()) {
				case R.id.getImgFromGallery:
					Intent intent = new Intent(FishingAddActivity.this.getApplicationContext(),
							SelectPhotosCatalogActivity.class);
					intent.putExtra("intenter", "fish");
					intent.putExtra("checknum", 3);
					intent.putExtra("allSelectList", imageModel);
					startActivity(intent);
					break;
				case R.id.getImgFromCamera:
					Intent intent1 = new Intent(FishingAddActivity.this.getApplicationContext(),
							CameraActivity.class);
					intent1.putExtra("intenter", "fish");
					intent1.putExtra("isVisibility", true);
					intent1.putExtra("allSelectList", imageModel);
					startActivity(intent1);
					break;
				case R.id.getImgFromIntel:
					Intent intent2 = new Intent(FishingAddActivity.this.getApplicationContext(),
							SelectAlbumActivity.class);
					intent2.putExtra("intenter", "fish");
					intent2.putExtra("checknum", 3);
					intent2.putExtra("allSelectList", imageModel);
					startActivity(intent2);
					break;
				}

			}

		};
		/**
		 * Attached to the name, type, length, weight and note fields. When any of them gains or
		 * loses focus, the distance is worked out again from the typed coordinates, but only if
		 * both parse as doubles and location is on.
		 */
		OnFocusChangeListener focusListener=new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String lat=latEdit.getText().toString().trim();
				String lng=lngEdit.getText().toString().trim();
				if(!Utility.isStringNull(lat)&&!Utility.isStringNull(lng)&&UtilityConversion.isdouble(lat)&&UtilityConversion.isdouble(lng)){
					Log.i(tag, "lat"+lat+"....   lng"+lng);
				    if(null!=userSet && userSet.isLoc()){
						 double distances=Utility.GetDistance(userSet.getLatitude(), userSet.getLongitude(), Double.parseDouble(lat), Double.parseDouble(lng));
						 String str=getDistance(distances);
						distance.setText(str);
					}
				}
			}
		};
	/**
	 * Setting 0 gives a space, the raw kilometre value and the km label. Any other setting gives
	 * whole miles, cut off rather than rounded: 10 km × 0.621 = 6.21, shown as 6.
	 */
	private String getDistance(double kilometer) {
		String ret;
		if (userSet.getDistance() == 0) {
			ret = " " + kilometer + this.getApplication()
					.getResources().getString(R.string.km);
		} else {
			int miles = (int) (kilometer * 0.621);
			ret = miles + this.getApplication()
					.getResources().getString(R.string.mile);
		}
		return ret;

	}
	private void keyboardClose() {
		//隐藏虚拟键盘
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);   
		// Hides the keyboard using the token of whichever view has the focus at that moment.
		imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not auto-repeats, runs myFinish; false is returned for every
		// key, so none is marked as consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
			myFinish();
		}
		return false;
	}
	/**
	 * Copies the form into editInfo. An empty name, type or note leaves the earlier value in
	 * place. Length and weight are set only when location is on, and imperial input is stored in
	 * metric: 20 in × 2.54 = 50.8, and 10 lbs × 0.453 = 4.53.
	 */
	private void getFishingSpotInfo(){
			String name=nameEdit.getText().toString().trim();
			String lat=latEdit.getText().toString().trim();
			String lng=lngEdit.getText().toString().trim();
			String fishtype=fishtypeEdit.getText().toString().trim();
			String fishlengh=fishlenghEdit.getText().toString().trim();
			String fishweight=fishweightEdit.getText().toString().trim();
			String fishtext=fishtextEdit.getText().toString().trim();
             if(!Utility.isStringNull(fishtype)){
            	 editInfo.setFishName(fishtype);
            	 
			 }
			   if(!Utility.isStringNull(name)){
				   editInfo.setPointName(name);
				}
			 if(null!=userSet){
				 if(userSet.isLoc()){
					 if(userSet.getDistance()==0){
						    if(UtilityConversion.isdouble(fishlengh)){
								editInfo.setLength(Double.parseDouble(fishlengh));						
							}               
						    if(UtilityConversion.isdouble(fishweight)){
								editInfo.setWeight(Double.parseDouble(fishweight));						
							}
					 }else{
						 Log.i(tag, "fishlengh:"+fishlengh);
						 if(!Utility.isStringNull(fishlengh)){
							 if(UtilityConversion.isdouble(fishlengh)){
									editInfo.setLength(Double.parseDouble(fishlengh)*2.54);
									}
						 } 	
						 
						    if(!Utility.isStringNull(fishweight)){
						    		if(UtilityConversion.isdouble(fishweight)){
										editInfo.setWeight(Double.parseDouble(fishweight)*0.453);
									}
								}
					 }	 
				 }
			 } 
			// A new spot gets the current milliseconds as both its id and its create time, with
			// flag 1; the handler replaces the id once the server replies.
			if(isAddFish){
				long time=System.currentTimeMillis();
				editInfo.setId(time+"");
				editInfo.setCreateTime(time+"");
			    editInfo.setFlag(1);
			}else{
				Log.i(tag, "----------editInfo.getFlag():"+editInfo.getFlag());
				// An edited spot keeps flag 1 if it was never synced; otherwise it is marked 3. In
				// both cases the id and create time come from rawInfo.
				if(editInfo.getFlag()!=1){
					editInfo.setId(rawInfo.getId());
					editInfo.setCreateTime(rawInfo.getCreateTime());
					editInfo.setFlag(3);
				}else{
					editInfo.setId(rawInfo.getId());
					editInfo.setCreateTime(rawInfo.getCreateTime());
					editInfo.setFlag(1);
				}
				
			}

			if(UtilityConversion.isdouble(lat)){
				editInfo.setLatitude(Double.parseDouble(lat));
			}
			if(UtilityConversion.isdouble(lng)){
				editInfo.setLongitude(Double.parseDouble(lng));
			}
	        if(UtilityConversion.isdouble(lat)&&UtilityConversion.isdouble(lng)){
	        	// Stored in longitude, latitude order, and only when both coordinate texts parse.
	        	double[] pointPos=new double[2];
				pointPos[1]=editInfo.getLatitude();
				pointPos[0]=editInfo.getLongitude();
				editInfo.setPointPos(pointPos);
			}
			editInfo.setUserno(userInfo.getUid());
			if(!Utility.isStringNull(fishtext)){
				 editInfo.setRemark(fishtext);
				 
			}
	}
	/**
	 * Builds a notice with the ticker text and an empty content intent, posts it, and cancels it
	 * at once under the same id.
	 */
	private void sendNotification(String ticker){
        NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(getApplicationContext())
            .setSmallIcon(R.drawable.notify_logo)
            .setTicker(ticker);
        	Intent resultIntent = new Intent();    

            PendingIntent resultPendingIntent = PendingIntent.getActivity
            		(getApplicationContext(), 0,
            				resultIntent,
            			PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
        nm.notify(Notification_ID_BASE, mBuilder.build());
        nm.cancel(Notification_ID_BASE);
	}
	/**
	 * Joins the "new" paths and the "old" paths into comma lists, but only the "new" list goes
	 * into editInfo. For the keys new a, old x, new b, the local paths become {"a","b"}. With no
	 * "new" entries, the local paths are left as they were.
	 */
	private void imageModelChage(){
		String oldStr="";
		String newStr="";
		for (int i = 0; i < imageModel.size(); i++) {
			if(imageModel.get(i).getKey().equals("new")){
				if(Utility.isStringNull(newStr)){
					newStr=imageModel.get(i).getPath();
				}else{
					newStr=newStr+","+imageModel.get(i).getPath(); 
				}
			}else if(imageModel.get(i).getKey().equals("old")){
				if(Utility.isStringNull(oldStr)){
					oldStr=imageModel.get(i).getPath();
				}else{
					oldStr=oldStr+","+imageModel.get(i).getPath(); 
				}
			}
		}
		Log.i(tag, "oldStr："+oldStr);
		Log.i(tag, "newStr："+newStr);
		if(!Utility.isStringNull(newStr)){
			String[] imageIds=newStr.split(",");
			editInfo.setLocalPath(imageIds);
		}
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.i(tag, "onTextChanged===");
		String temp = Utility.replaceBlank2(s.toString());
		int leng=Utility.getStringLength(temp);	
		int remain = 100 - leng;
		
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		Log.i(tag, "beforeTextChanged===");
		// Passes the cleaned old text to onTextChanged, which only logs and works out a count
		// locally.
		String temp = (Utility.topicRelaceBlank(s.toString()));
		onTextChanged(temp, 0, temp.length(), 0);
	}
	@Override
	public void afterTextChanged(Editable s) {
		String temp = Utility.topicRelaceBlank(s.toString());
		int leng=Utility.getStringLength(temp);	
		int remain = 100 - temp.length();
		Log.i(tag, "afterTextChanged==="+remain);
		if (remain < 0) {
			nameEdit.setText(temp.substring(0, 100));
			nameEdit.setSelection(nameEdit.getText().toString().length());
		}


	}




}
