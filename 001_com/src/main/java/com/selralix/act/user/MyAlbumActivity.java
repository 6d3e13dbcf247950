/*
 * Shows the signed-in user's photos grouped by import day in a pull-to-refresh list, and lets the
 * user add, upload and batch-delete photos. cameraInfo loads the first page and onPull pages older
 * items on pull-up and newer ones on pull-down; each result is regrouped by getDifferentDate then
 * getDifferentPhoto before a fresh adapter is set. Uploads start from a broadcast carrying
 * selected images: a worker thread uploads each file, then posts messages to handler, which
 * publishes the file list through sendImage and addImage and reloads on success. The isUploading
 * flag is shared by the receiver, the worker thread and the callbacks, and blocks paging while it
 * is set. A long click switches to edit mode, where deletePhoto sends the ids held in delList.
 */
package com.selralix.act.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.selralix.R;
import com.selralix.SelectPhotosActivity;
import com.selralix.SelectPhotosCatalogActivity;
import com.selralix.act.find.CameraActivity;
import com.selralix.adapter.DelBatchAlbumListviewAdapter;
import com.selralix.adapter.MyAlbumListviewAdapter;
import com.selralix.model.DialogModel;
import com.selralix.model.ImageModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.model.PhotoDetail;
import com.selralix.model.PhotoParament;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CameraUtil;
import com.selralix.util.ErrCode;
import com.selralix.util.FileCompressAndUpload;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SendNotificationUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.view.SelectPicPopupWindow;
import com.selralix.view.window.UpdateDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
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

/**
 * 我的相册
 */
public class MyAlbumActivity extends Activity implements OnClickListener{

	/**
	 * Used both as the log tag and as the analytics page name in onResume and onPause.
	 */
	private String tag="MyAlbumActivity";
	/**
	 * Thumbnail sizes scaled from a 540-pixel-wide reference and set in onCreate; only imageW2 is
	 * handed to the adapters.
	 */
	int imageW,imageW2;
	int mapWidth;
	private ProgressDialog loading; 
	private PullToRefreshListView albumList;
	private UserInfo userInfo;
	/**
	 * Pages are appended or prepended here, so the first item bounds newer requests and the last
	 * item bounds older ones in onPull.
	 */
	private List<PhotoDetail> photoDetailList=new  ArrayList<PhotoDetail>();
	/**
	 * Message codes for handler: SEND carries the built image JSON, SHOW rebuilds the list,
	 * SUCCEED carries the publish response, FAIL carries a failed path or an empty payload.
	 */
	private final int HANDLER_KEY_SEND=1;
	private final int HANDLER_KEY_SHOW=2;
	private final int HANDLER_KEY_SUCCEED=3;
	private final int HANDLER_KEY_FAIL=15;
	private ImageLoader mImageLoader;
	/**
	 * Index i of differentDate matches index i of photoClassifyList, so the two lists must always
	 * be rebuilt together.
	 */
	private List<String> differentDate=new ArrayList<String>();//记录数据中存在多少个不同日期
	private List<List<PhotoDetail>>  photoClassifyList; //保存不同日期图片的集合
	private TextView text;
	/**
	 * Page size for every photo request, and also the pick limit passed to the gallery picker.
	 */
	private final int SIZE=10;
	SharedPreferenceUtil spUtil=SharedPreferenceUtil.getInstance();
	/**
	 * Every upload status notification uses this same id.
	 */
	private final int Notification_ID_BASE=1;
	/* 是否在上传 */
	private boolean isUploading=false;
	/* 是否正在编辑模式 */
	boolean isEditModel=false;
	/* 记录删除列表 */
	public static  List<String> delList=new ArrayList<String>();
	
	/**
	 * Kept so that leaving edit mode can restore the normal list without rebuilding it.
	 */
	private MyAlbumListviewAdapter adapter;
	
	RelativeLayout albumPhotoTitleLay;
	
	
	/**
	 * 删除功能
	 */
	RelativeLayout selectPhotoTitleLay;
	ImageView selectPhotoBack,selectPhotoCancle;
	TextView selectPhotoText;
	/**
	 * Held in a field so the confirm listener created in initDialog can dismiss it.
	 */
	private UpdateDialog delDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_album);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;
		// Example: a 1080-pixel-wide screen gives imageW 160, imageW2 300 and mapWidth 756.
		imageW=(int)(((float)screenW/540 )*80);	
		imageW2=(int)(((float)screenW/540 )*150);	
		mapWidth=(int)(screenW*0.7);
		// init must run first, because initData reaches cameraInfo, which uses loading, albumList
		// and text created in init.
		init();
		initData();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}
	
	private void init() {
		// initDel looks up selectPhotoTitleLay, so it has to run before the next lines hide that
		// view.
		initDel();
		loading = new ProgressDialog(this,"");
		
		selectPhotoTitleLay.setVisibility(View.GONE);
		findViewById(R.id.select_photo_bottom).setVisibility(View.GONE);
		findViewById(R.id.photo_title).setVisibility(View.VISIBLE);
		
		albumList=(PullToRefreshListView) findViewById(R.id.photo_album_list);
		findViewById(R.id.photo_album_back).setOnClickListener(this);
		text=(TextView) findViewById(R.id.textNull);
		text.setText(getResources().getString(R.string.nomsg_camera));
		// The listener's constructor also switches the list to Mode.BOTH, enabling both pull
		// directions.
		albumList.setOnRefreshListener(new MyOnRefreshListener(albumList));
		albumList.setVisibility(View.VISIBLE);
		findViewById(R.id.photo_album_add).setOnClickListener(this);
	}
	private void initData() {

		mImageLoader=ImageLoader.getInstance();
		registerBoradcastReceiver();
		userInfo=spUtil.getUserInfo(getApplicationContext());
		// Performs the first load as soon as the user info has been read from preferences.
		cameraInfo(userInfo);
	}
	
	private void initDel(){
	   selectPhotoTitleLay=(RelativeLayout) findViewById(R.id.select_photo_title);
	   albumPhotoTitleLay=(RelativeLayout) findViewById(R.id.album_photo_title);
	   selectPhotoBack=(ImageView) findViewById(R.id.select_photo_back);
	   selectPhotoText=(TextView) findViewById(R.id.select_photo_text);
	   selectPhotoCancle=(ImageView) findViewById(R.id.select_photo_cancle);
	   
	   selectPhotoBack.setOnClickListener(new OnClickListener() {//取消编辑模式
		
		@Override
		public void onClick(View v) {
			// Leaving edit mode drops the selection and swaps the stored normal adapter back in.
			isEditModel=false;
			delList.clear();
			selectPhotoTitleLay.setVisibility(View.GONE);
			albumPhotoTitleLay.setVisibility(View.VISIBLE);
			albumList.setAdapter(adapter);//改变为非编辑模式下数据的显示
		}
	  });
	   selectPhotoCancle.setOnClickListener(new OnClickListener() {//删除功能
			
			@Override
			public void onClick(View v) {//删除提示
				// The confirm dialog opens only when at least one photo is selected; otherwise a
				// toast is shown.
				if(delList!=null&&delList.size()>0){
					initDialog();
				}else{
					ToastUtli.getInstance().showToast(getResources().getString(R.string.noselect_del), Toast.LENGTH_SHORT);
				}
			}
		  });
	}
	/**
	 * Requests the first page with neither an after nor a before bound, and replaces
	 * photoDetailList with the result; the loading dialog is dismissed on every path.
	 */
	private void cameraInfo(UserInfo userInfo) {
		
		if (loading!=null&&!loading.isShowing()) {
			loading.show();	
		}
		 if (SystemTool.isNetworkOpen(getApplicationContext())) {
			 if (SharedPreferenceUtil.getInstance().isLogin(userInfo,this,false)) {
				PhotoParament parament=UrlMakerParameter.getInstance().getPhotoParameter(userInfo.getUid(),userInfo.getSessionid(),SIZE,null,null);
				List<NameValuePair> params =UrlMakerParameter.getInstance().photoParamet(parament); 
				HttpHelper.getInstance().get(this,"https://api.album-service.example/v2/my/photo", params,
						  new JsonHttpResponseHandler(){
						
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, JSONArray response) {
								loading.dismiss();

								Log.i(tag, "onSuccessCode:" + statusCode);
					
								if (statusCode==200) {
									if(StringUtil.jsonNotEmpty(response)){
										Log.i(tag, "onSuccess:" + response.toString());
										// The whole list is replaced, so items that were paged in
										// earlier are dropped on reload.
										photoDetailList=JsonParserHelper.gsonList(response.toString(),listType);
										onSuccessMyAlbum();
										albumList.noScroll();
									}
								}
								}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, Throwable throwable, JSONObject errorResponse) {
								loading.dismiss();
								Utility.onFailure(statusCode,errorResponse);

							}
						  });
				// Cleared as soon as the request is queued, not when it completes; this is the
				// reload that closes an upload after a successful publish.
				isUploading=false;
			} else {
				loading.dismiss();
			}
			
		} else {
			if (loading!=null&&loading.isShowing()) {
				loading.dismiss();
			}
			ToastUtli.getInstance().showToast(getResources().getString(R.string.map_dialog_netTitle), Toast.LENGTH_SHORT);
		}
	}  	 
	/**
	 * Must run after every change to photoDetailList, because the date groups and the adapter are
	 * rebuilt from it; isEditModel decides which adapter type is built.
	 */
	private void onSuccessMyAlbum(){
		 Log.i(tag, "----------->"+photoDetailList.size());
		 if(photoDetailList.size()>0){
				text.setVisibility(View.GONE);
			}else{
				text.setVisibility(View.VISIBLE);
			}
  	      getDifferentDate();
  	      getDifferentPhoto();
  	      // Pauses image loading while the user scrolls by touch, but not during a fling.
  	      albumList.setOnScrollListener(new PauseOnScrollListener(mImageLoader,true,false));
  	      if (isEditModel) {
  	    	DelBatchAlbumListviewAdapter delAdapter=new DelBatchAlbumListviewAdapter(MyAlbumActivity.this, differentDate,
  					photoClassifyList, mImageLoader,null,imageW2);
  	    	albumList.setAdapter(delAdapter);
		  }else{
			  adapter=new  MyAlbumListviewAdapter(this, differentDate,photoClassifyList, mImageLoader,longClick,null,imageW2);
			  albumList.setAdapter(adapter);
		  }
	}
	@Override
	protected void onStop() {
		 System.gc();
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // Pairs with the registration made in initData.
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
			 delList=null;
		 }
		 if(loading!=null && loading.isShowing()){
			 loading.dismiss();
		 }
		 adapter=null;
		 ImageLoader.getInstance().clearMemoryCache();
		 albumList.removeAllViews();
		 albumList.setAdapter(null);
		 System.gc();
		 Log.i(tag, "onDestroy:++++++++++++");
	}
	
	/**
	 * Gson target type for parsing a JSON array into ArrayList<PhotoDetail>.
	 */
	Type listType = new TypeToken<ArrayList<PhotoDetail>>() { }.getType(); 
	
	/**
	 * 获得不同的日期，分类
	 */
	@SuppressLint("SimpleDateFormat")
	private void getDifferentDate() {
		// Builds the distinct day keys in order of first appearance. Example: photos imported on
		// days A, A, B give [A, B].
		differentDate=new ArrayList<String>();
		for (int i = 0; i < photoDetailList.size(); i++) {
			try {
				boolean f = true;
				// If a date fails to parse, the photo is skipped and ends up in no group.
				Date date=UtilityConversion.parseDate(photoDetailList.get(i).getImportDate());
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String importDate=format.format( date );
			    for (int j = 0; j < differentDate.size(); j++) {
					if (differentDate.get(j).equals(importDate)) {
						f = false;
						break;
					}
				}
				if(f){
					differentDate.add(importDate);
				}
			
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * 获得每个组所包含的数据
	 */
	@SuppressLint("SimpleDateFormat")
	private void getDifferentPhoto() {
		// Buckets photos under each day key while keeping server order. Example: keys [A, B] and
		// photos dated A, B, A give [[p0, p2], [p1]].
		photoClassifyList=new ArrayList<List<PhotoDetail>>();
		for (int i = 0; i < differentDate.size(); i++) {
			List<PhotoDetail> list = new ArrayList<PhotoDetail>();
			for (int j = 0; j < photoDetailList.size(); j++) {
				try {
					Date date=UtilityConversion.parseDate(photoDetailList.get(j).getImportDate());
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					String importDate=format.format( date );
					
					if(differentDate.get(i).equals(importDate)){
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
		finish();
		overridePendingTransition(R.anim.open_main,R.anim.close_next);
		super.onBackPressed();
	}
	
	/**长按进入删除编辑模式*/
	View.OnLongClickListener longClick=new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			isEditModel=true;
			delList=new ArrayList<String>();
			
			selectPhotoTitleLay.setVisibility(View.VISIBLE);
			albumPhotoTitleLay.setVisibility(View.GONE);
			selectPhotoText.setText(getString(R.string.del_batch));
			DelBatchAlbumListviewAdapter delAdapter=new DelBatchAlbumListviewAdapter(MyAlbumActivity.this, differentDate,
					photoClassifyList, mImageLoader,null,imageW2);
			albumList.setAdapter(delAdapter);
			return true;
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_album_back:
			finish();
			overridePendingTransition(R.anim.open_main,R.anim.close_next);
			break;
        case R.id.photo_album_add:
        	   // The popup's item clicks go to popItemsClick.
        	   menuWindow = new SelectPicPopupWindow(this,"3", popItemsClick);
	           menuWindow.showAtLocation(albumList, Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}

	SelectPicPopupWindow menuWindow; // 弹出框
	
	/**
	 * pullToListView监听事件，刷新实现
	 */
   class MyOnRefreshListener implements OnRefreshListener2<ListView> {

	    private PullToRefreshListView mPtflv;

	    /**
	     * Keeps the list so onPull can end its refresh animation.
	     */
	    public MyOnRefreshListener(PullToRefreshListView ptflv) {
	        mPtflv = ptflv;
	        mPtflv.setMode(Mode.BOTH);
	    }

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "下拉刷新");
			// Stamps the pull header with the current date and time before reloading.
			String label = DateUtils.formatDateTime(
                getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			onPull(mPtflv, false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "上拉加载");
			onPull(mPtflv, true);
		}

   }
   
   
   /**
    * Fetches one page next to the current data: pull-up asks for items before the oldest one,
    * pull-down for items after the newest one. With an empty list both bounds stay null and the
    * first page is requested.
    */
   private void onPull(final PullToRefreshListView mPtrlv, final boolean pullUp){
	   // Paging is skipped while not logged in or while an upload is running.
	   if (SharedPreferenceUtil.getInstance().isLogin(userInfo,getApplicationContext(),false) && !isUploading) {
		    
		   
		   String after=null;
    		String before=null;
    		if(photoDetailList!=null && photoDetailList.size()>0){
    			if(pullUp){
    				Log.i(tag, "最新加载更");
    				// The import date of the last item is the lower bound, so the server returns
    				// older photos.
    				before=photoDetailList.get(photoDetailList.size()-1).getImportDate();
    			}else{
    				Log.i(tag, "最新下拉刷");
    				// The import date of the first item is the upper bound, so the server returns
    				// newer photos.
    				after=photoDetailList.get(0).getImportDate();
    			}
    		}
    		// Without a uid or session id no request is sent, but the pull indicator is still
    		// stopped.
    		if(StringUtil.isStringNull(userInfo.getUid()) || StringUtil.isStringNull(userInfo.getSessionid())){
    			mPtrlv.onRefreshComplete();
    			return;
    		}
    		PhotoParament parament=UrlMakerParameter.getInstance().getPhotoParameter(userInfo.getUid(),userInfo.getSessionid(),SIZE,after,before);
    		List<NameValuePair> params =UrlMakerParameter.getInstance().photoParamet(parament); 
    		HttpHelper.getInstance().get(this,"https://api.album-service.example/v2/my/photo", params,new JsonHttpResponseHandler(){

    	        	@Override
    	    		public void onSuccess(int statusCode, Header[] headers,JSONArray response) {
    	        		if (statusCode==200) {
    	    	     		List<PhotoDetail> temp = new ArrayList<PhotoDetail>();
    	    	    		if(StringUtil.jsonNotEmpty(response)){
    	    	    			String result = response.toString();
    	    	    			Log.i(tag, "up or down:"+result);
    	    	    			if(!result.equals("[]")){
    	    	    				if(temp != null && temp.size() > 0){
    	    	    					temp.clear();
    	    	    				}
    	    	    				temp = JsonParserHelper.gsonList(result,listType);
    	    		    			if(pullUp){
    	    		    				// The older page goes after the existing items.
    	    		    				photoDetailList.addAll(temp);
    	    		    				onSuccessMyAlbum();
    	    		    				// If the content exceeds a screen, the list is scrolled to
    	    		    				// the bottom so the new items are in view.
    	    		    				if(albumList.getMoreScreen())
    	    		    					albumList.scrollBottom();
    	    		    			}else{
										// The newer page goes in front. Example: current [c, d]
										// and new [a, b] become [a, b, c, d].
										List<PhotoDetail> merged = new ArrayList<PhotoDetail>();
										merged.clear();
										merged.addAll(temp);
										merged.addAll(photoDetailList);
										photoDetailList = merged;
    	    		    				onSuccessMyAlbum();
    	    		    				albumList.noScroll();
    	    		    			}
    	    		    			// The image memory cache is cleared after every page that is
    	    		    			// merged in.
    	    		    			ImageLoader.getInstance().clearMemoryCache();
    	    	    			}
    	    		    		
    	    		    	}
    	    	     		
    	    		    	

    	        		}
    	        		// Reached for any status, so the indicator stops even when the response is
    	        		// not 200 or is empty.
    	        		mPtrlv.onRefreshComplete();
    	    	    }

    	            @Override
    	            public void onFailure(int statusCode, Header[] headers, Throwable error,JSONObject errorResponse) {
    	            	mPtrlv.onRefreshComplete();
						Utility.onFailure(statusCode,errorResponse);
    	            }
    	        });
    	} else {
    		// Skipped while uploading or logged out; the pull indicator still stops.
    		mPtrlv.post(new Runnable() {
    			@Override
    			public void run() {
    				mPtrlv.onRefreshComplete();
    			}
    		});
    	}
	   }
   
   	/**
   	 * Uploads each selected file on a background thread and reports through handler: a FAIL
   	 * message per failed path, one SEND message with the JSON of the successful files, then an
   	 * extra FAIL message if anything failed.
   	 */
   	private void uploadImg(final List<ImageModel> data) {
		if (loading!=null&&!loading.isShowing()) {
			loading.show();	
		}
		final List<ImgInfoBean> imgInfoBeans = new ArrayList<ImgInfoBean>();
		
		// Reset on the calling thread before the worker starts, so results from a previous batch
		// are not mixed in.
		failImgList.clear();//清空图片上传出错的集合
		hasfail=false;//作图片保存出错的标记	
		
		new Thread(new Runnable() {
			public void run() {
				FileCompressAndUpload imgCompressUpload = new FileCompressAndUpload(getApplicationContext());
				for (int i = 0; i < data.size(); i++) {
					
					// The returned name is empty on failure and "no sdcard" when storage is
					// missing.
					String fileName = imgCompressUpload.uploadImg(data.get(i).getPath());
					try{
					    // Waits 100 ms between files.
					    Thread.sleep(100);//睡眠100毫秒
					}catch(Exception e){}
					
					if(StringUtil.isStringNull(fileName)){	
						hasfail=true;	
						failImgList.add(data.get(i).getPath());
						// The path is sent as the payload, so handler shows a toast naming that
						// file.
						SendMessageUtil.sendMessage(data.get(i).getPath(), handler,HANDLER_KEY_FAIL);
					}else if(fileName.equals("no sdcard")){
						// Storage failures mark the batch as failed but are not added to the retry
						// list.
						hasfail=true;						
						Log.i(tag, getString(R.string.sd_nonentity));
					}else{
						// Metadata read from the file supplies the coordinates; a blank bean is
						// used when nothing is read, so the server name is still recorded.
						ImgInfoBean bean = new CameraUtil().readImgInfo(data.get(i).getPath());
						Log.i(tag, "------------>图片信息："+bean);
						if(bean == null)
							bean = new ImgInfoBean();
						bean.setFileName(fileName);
						imgInfoBeans.add(bean);
					}
				}
				
				// Sent even when no file succeeded, in which case the payload is an empty JSON
				// array.
				SendMessageUtil.sendMessage(buildImageInfo(imgInfoBeans), handler,HANDLER_KEY_SEND);
				
				if(hasfail){
					// The empty payload makes handler open the retry picker with failImgList; this
					// message is queued after SEND.
					SendMessageUtil.sendMessage("",handler,HANDLER_KEY_FAIL);
					isUploading=false;
				}
			}
		}).start();
	}
   @SuppressLint("SimpleDateFormat")
   	private String buildImageInfo(List<ImgInfoBean> imgInfoBeans) {
   		JSONArray images = new JSONArray();
   		try{
   			for(int i = 0 ;i < imgInfoBeans.size();i++){
   				JSONObject image = new JSONObject();
   				image.put("filename", imgInfoBeans.get(i).getFileName());
   				SimpleDateFormat dateformat   = new   SimpleDateFormat   ( "yyyy-MM-dd'T'HH:mm:ss.SSSZ" ); 
   				image.put("createTime", dateformat.format(new Date()));
   				image.put("longitude", imgInfoBeans.get(i).getLongitude());
   				image.put("latitude", imgInfoBeans.get(i).getLatitude());
   				images.put(image);
   			}
   		}catch(JSONException e){
   			e.printStackTrace();
   		}
   		
   		return images.toString();
   	}
   	
   	/**
   	 * Publishes nothing once the activity is finishing; otherwise it builds the publish parameters
   	 * from the session and posts them.
   	 */
   	private void sendImage(String sendStr) {
   		if(!isFinishing()){
   			if (loading!=null&&!loading.isShowing()) {
   				loading.show();	
   			}
   			if (SharedPreferenceUtil.getInstance().isLogin(userInfo,getApplicationContext(),true)) {

   				List<NameValuePair> params=UrlMakerParameter.getInstance().PublishImgParameter(userInfo.getUid(),userInfo.getSessionid(),sendStr);		
   	    		addImage(params);	
   			}
   		}
   		
   	}
   	
   	private void addImage(List<NameValuePair> params) {
		// Both success and failure results end up in handler or onPublishFail, so the loading
		// dialog and isUploading are settled on the main thread.
		HttpHelper.getInstance().post(this,"https://api.album-service.example/v2/my/photo?",params ,new JsonHttpResponseHandler(){
  	    	@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				super.onSuccess(statusCode, headers, response);
				
				// Only a 200 response with a non-empty body is forwarded; any other success leaves
				// the dialog and isUploading unchanged.
				if(statusCode==200&&response!=null && !StringUtil.isStringNull(response.toString()))	{						
					
					SendMessageUtil.sendMessage(response.toString(), handler,HANDLER_KEY_SUCCEED);
					
			    }	
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					JSONObject response) {
				super.onFailure(statusCode, headers, throwable, response);
 				// A failure that still carries a body is routed to the SUCCEED case, where
 				// ErrCode.isNetWorkError makes the decision.
 				if(response!=null && !StringUtil.isStringNull(response.toString()))	{						
					
					SendMessageUtil.sendMessage(response.toString(), handler,HANDLER_KEY_SUCCEED);
					
			    }else{
					onPublishFail();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// A failure with a plain text body is always treated as a failed publish.
				onPublishFail();
			}
  	    	
		  });
		
	}

	/**
	 * Shared failure path: dismisses the dialog, posts the failure notification and lets paging
	 * resume.
	 */
	private void onPublishFail() {
		if (loading!=null&&loading.isShowing()) {
			loading.dismiss();
		}
		SendNotificationUtil.getInstance(MyAlbumActivity.this).sendNotification(Notification_ID_BASE, StringUtil.getString(R.string.picture_uploadfail));
		isUploading=false;
	}
   	
   	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_SEND:
				if (loading!=null&&loading.isShowing()) {
					loading.dismiss();	
				}
				// Every case reads its payload from the "jsonStr" key of the message bundle.
				String sendStr=msg.getData().getString("jsonStr");
				
				// A usable payload is published; a network-error payload ends the upload with a
				// failure notification.
				if(!ErrCode.isNetWorkError(sendStr)){   
					sendImage(sendStr);
				}else{	
					//上传图片失败	
					SendNotificationUtil.getInstance(MyAlbumActivity.this).sendNotification(Notification_ID_BASE, StringUtil.getString(R.string.picture_uploadfail));
					isUploading=false;
				}
				break;
			// Repeats the rebuild done in onSuccessMyAlbum, then picks the scroll position from
			// the payload.
			case HANDLER_KEY_SHOW:
				if (loading!=null&&loading.isShowing()) {
					loading.dismiss();	
				}
				String sendStr2=msg.getData().getString("jsonStr");
				Log.i(tag, "----------->"+photoDetailList.size());
				if(photoDetailList.size()>0){
					text.setVisibility(View.GONE);
				}else{
					text.setVisibility(View.VISIBLE);
				}
	        	      getDifferentDate();
	        	      getDifferentPhoto();
	        	      albumList.setOnScrollListener(new PauseOnScrollListener(mImageLoader,true,false));
	        	      if (isEditModel) {
	        	    	DelBatchAlbumListviewAdapter delAdapter=new DelBatchAlbumListviewAdapter(MyAlbumActivity.this, differentDate,
	        					photoClassifyList, mImageLoader,null,imageW2);
	        	    	albumList.setAdapter(delAdapter);
	        		  }else{
	        			  adapter=new  MyAlbumListviewAdapter(MyAlbumActivity.this, differentDate,
	        					photoClassifyList, mImageLoader,longClick,null,imageW2);
						  albumList.setAdapter(adapter);
	        		  }
	        		  //上拉无更多内容后不再拉动 
					if(sendStr2!=null&&sendStr2.equals("PullToRefresh") ){
						// Scrolls to the bottom only when the content exceeds a screen.
						if(albumList.getMoreScreen())
							albumList.scrollBottom();
					}else{
						albumList.noScroll();
					}
				break;
			case HANDLER_KEY_SUCCEED:
				
				if (loading!=null&&loading.isShowing()) {
					loading.dismiss();	
				}
				String returnStr=msg.getData().getString("jsonStr");
				// On success the album is reloaded through cameraInfo, which also clears
				// isUploading.
				if(!ErrCode.isNetWorkError(returnStr)){
				/*文件上传成功*/
					
					SendNotificationUtil.getInstance(MyAlbumActivity.this).sendNotification(Notification_ID_BASE, StringUtil.getString(R.string.picture_uploadsuccess));
					cameraInfo(userInfo);	
				}else{
					//上传图片失败
					SendNotificationUtil.getInstance(MyAlbumActivity.this).sendNotification(Notification_ID_BASE, StringUtil.getString(R.string.picture_uploadfail));
					isUploading=false;
				}
				break;
	             case HANDLER_KEY_FAIL:
			            	 // A file path means one file failed; an empty payload is the
			            	 // end-of-batch signal that opens retry.
			            	 String filePath= msg.getData().getString("jsonStr");	
								if(StringUtil.isStringNull(filePath)){				
									// The retry picker receives the failed paths and their count
									// so the user can send them again.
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
			
		};
	};
	/**
	 * Dismisses the popup first, then opens either the gallery picker limited to SIZE photos or
	 * the camera screen, both tagged with the "myalbum" caller.
	 */
	OnClickListener popItemsClick = new OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.getImgFromGallery:
				
				 Intent intent=new Intent(getApplicationContext(),SelectPhotosCatalogActivity.class);
				 intent.putExtra("intenter","myalbum");
				 intent.putExtra("checknum",SIZE);	
				 startActivity(intent);
				break;
			case R.id.getImgFromCamera:
				Intent intentCamera = new Intent(getApplicationContext(),CameraActivity.class);
				intentCamera.putExtra("intenter",
						"myalbum");
				intentCamera.putExtra("isVisibility", true);
				startActivity(intentCamera);
				break;

			default:
				break;
			}

		}

   };
   	/**
   	 * 上传图片出错集合
   	 */
   	private boolean hasfail=false;
   	/**
   	 * Filled by the worker thread and read by handler when the retry screen opens.
   	 */
   	private ArrayList<String> failImgList=new ArrayList<String>();
   	
   	
   	 /**
     *  注册Broadcast
     */
    public void registerBoradcastReceiver(){
       // Two actions: one starts an upload and one reloads the album.
       IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.selralix.action.getalbumphoto");
        myIntentFilter.addAction("com.selralix.action.refresheditphoto");
        // From Android 13 the receiver is registered as not exported; older versions gate it with
        // a permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Only senders holding the app's own signature permission reach the receiver.
            registerReceiver(mBroadcastReceiver, myIntentFilter,
                    getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }
    
    /**
     *  广播接受者
     */
     private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
             String action = intent.getAction();
             
             if (action.equals("com.selralix.action.getalbumphoto")) {
            	 @SuppressWarnings("unchecked")
	             List<ImageModel> list=(ArrayList<ImageModel>)intent.getSerializableExtra("allSelectList");
	  			SendNotificationUtil.getInstance(MyAlbumActivity.this).sendNotification(Notification_ID_BASE, StringUtil.getString(R.string.picture_uploading));
	  			// Set before the upload starts, so pull paging is blocked until the upload ends.
	  			isUploading=true;
	  			uploadImg(list);
             }
             
             if (action.equals("com.selralix.action.refresheditphoto")) {
            	 // Reloads the first page, for example after photos have been edited elsewhere.
            	 cameraInfo(userInfo);
             }
         }
     };
     
 	/**
 	 * Builds a confirm dialog of type 1 with localized texts; confirming dismisses it and runs
 	 * deletePhoto.
 	 */
 	private void initDialog() {
		DialogModel dialogModel = new DialogModel();
		dialogModel.setTitle("");
		dialogModel.setContent(StringUtil.getString(R.string.del_batch_warn));
		dialogModel.setOk(StringUtil.getString(R.string.pas_submit));
		dialogModel.setCancel(StringUtil.getString(R.string.cancel));
		dialogModel.setType(1);
		delDialog = new UpdateDialog(this,	dialogModel, new OnClickListener() {
						@Override
						public void onClick(View v) {
							delDialog.dismiss();
							deletePhoto();
						}
				});
		delDialog.show();
	}
 
 /**
  * 批量删除图片
  */
 private void deletePhoto() {
		
		// Copies the selected ids into an array for the delete request. Only retCode 0 leaves edit
		// mode and reloads; any other result keeps the selection and edit mode.
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo,getApplicationContext(),true)) {
			String[] photoIds = new String[delList.size()];
			for (int i = 0; i < delList.size(); i++) {
				photoIds[i] = delList.get(i);
			}
				List<NameValuePair> params=UrlMakerParameter.getInstance().feedPhotoParameter(userInfo, photoIds);
					HttpHelper.getInstance().del(this,"https://api.album-service.example/v2/my/photo", params,
							  new JsonHttpResponseHandler(){
							
								@Override
								public void onSuccess(int statusCode,
										Header[] headers, JSONObject obj) {
									// The response ends the wait, so the loading dialog is
									// dismissed whatever the result.
									loading.dismiss();
									Log.i(tag, "onSuccessCode:" + statusCode);
						
									if (statusCode==200) {
										if(StringUtil.jsonObjNotEmpty(obj)){
											Log.i(tag, "onSuccess:" + obj);
											int  retCode=JsonParserHelper.getRetCode(obj);
											if (retCode==0) {
												isEditModel=false;
												delList.clear();
												selectPhotoTitleLay.setVisibility(View.GONE);
												albumPhotoTitleLay.setVisibility(View.VISIBLE);							
												cameraInfo(userInfo);
											}
										}
										}
									}

								@Override
								public void onFailure(int statusCode,
										Header[] headers, Throwable throwable, JSONObject errorResponse) {
									loading.dismiss();
                                    Utility.onFailure(statusCode,errorResponse);
								}
							  });
		}
		
	}
}
