/*
 * Shows another user's photos two ways: a pull-to-refresh list grouped by import day, and an
 * osmdroid map with clustered photo markers. onCreate sizes thumbnails from the screen width and
 * builds the views and the map through init and loadMap. initData then sends two requests to the
 * same photo endpoint, one with PHOTO_SIZE for the list and one with MAP_SIZE for the map. List
 * pages go through onSuccessAlbum, which regroups photoDetailList by day and rebuilds the adapter.
 * Map results go to AddAllMarkThread, which adds markers off the UI thread and reports back
 * through handler. onDestroy stops that thread and releases the bitmaps and caches.
 */
package com.selralix.act.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selralix.AggregationActivity;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.adapter.PersonalAlbumListviewAdapter;
import com.selralix.model.DetailData;
import com.selralix.model.ImageModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.model.PhotoDetail;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CameraBitmapUtils;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.MapViewUtil;
import com.selralix.util.PaintUtils;
import com.selralix.util.UtilityImage;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.osmdroid.api.IMap;
import org.osmdroid.api.IMapController;
import org.osmdroid.api.IPosition;
import org.osmdroid.api.OnCameraChangeListener;
import org.osmdroid.bonuspack.clustering.GridMarkerClusterer;
import org.osmdroid.bonuspack.clustering.StaticCluster;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.google.wrapper.v2.CacheManager;
import org.osmdroid.google.wrapper.v2.MapFactory;
import org.osmdroid.tileprovider.BitmapPool;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**************************************************************
 * @描述 个人相册
 **************************************************************/
public class PersonalAlbumActivity extends Activity implements View.OnClickListener{
	// 常量定义
	private String tag = "PersonalAlbumActivity";
	/**
	 * Thumbnail sizes scaled from a 540-pixel-wide reference: imageW = screenW*80/540 sizes map
	 * thumbnails and URLs, and imageW2 = screenW*150/540 goes to the list adapter; for screenW
	 * 1080 they are 160 and 300.
	 */
	int imageW,imageW2;
	// 无图片提示
	private TextView text;
	
	//相册列表
	private PullToRefreshListView albumList;
	private PersonalAlbumListviewAdapter adapter;
	/**
	 * Photos in display order; onPull treats index 0 as the newest and the last index as the
	 * oldest when it builds paging parameters.
	 */
	private List<PhotoDetail> photoDetailList = new ArrayList<PhotoDetail>();
	//根据日期区分相册
	private List<String> differentDate = new ArrayList<String>();
	/**
	 * Parallel to differentDate: entry i holds every photo whose import date starts with
	 * differentDate.get(i).
	 */
	private List<List<PhotoDetail>> photoClassifyList;
	/**
	 * Holds the last page fetched by a pull (push 1 or 2) before it is merged into
	 * photoDetailList.
	 */
	List<PhotoDetail> temp = new ArrayList<PhotoDetail>();
	
	/**
	 * Passed as the first argument of topicCommentaryParamet for list requests, both the first
	 * load and each pull.
	 */
	private final int  PHOTO_SIZE=10;//相册显示数量
	private final int  MAP_SIZE=500;//地图显示数量
	
	/**
	 * HANDLER_KEY_SHOWMAP and HANDLER_KEY_SHOWPHOTO only tell cameraInfo which kind of request it
	 * is handling; handler has no case for them.
	 */
	private final int HANDLER_KEY_SHOWMAP = 1;
	private final int HANDLER_KEY_SHOWPHOTO = 2;
	private final int HANDLER_KEY_UPUI = 3;//刷新界面
	private final int HANDLER_KEY_LOADOVER = 14;//14  加载完成
	private final int HANDLER_KEY_MOVE = 16; //移动到指定点
	private final int HANDLER_KEY_MAP_TYPE = 12; //换地图
	
	//Map
	IMapController mapController;
	private IMap mMap;
	private MapView mapView;
	ImageView mapType, mapLocation,mapAdd, mapSubtract;
	private LinearLayout mapOperate,mapOperate2;
	private Button photoAlbumBtn, photoMapBtn;
	/**
	 * Created in addClustererMark; AddAllMarkThread adds markers to it from a background thread,
	 * and the click handler and handler read its item count.
	 */
	private CirclesGridMarkerClusterer gridMarkers;
	MapViewUtil mapViewUtil;
	//屏幕宽度
 	int screenW;
	private DetailData detailInfo = new DetailData();
	float textSize = 18;
	// 图片
	Bitmap aBitmap;
	/**
	 * Placeholder icon scaled by screenW/540; renderer and clusterMarker rebuild it whenever its
	 * bitmap has been recycled.
	 */
	private BitmapDrawable defaultBitmapDrawable;
	//初始缩放级别
	private int cacheZoom = 5;
	
	  //图片加载动画
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		
	/**
	 * Read only by init to pick the tab shown first; with this value the list is visible and the
	 * map is hidden.
	 */
	private String albumFlag="albumphoto";//相册列表 albumphoto  地图 albummap
	int mapWidth;
	
	/**
	 * Set to "begin" when the map request starts and to "end" at the end of AddAllMarkThread; the
	 * map tab shows the no-location toast only once it is "end".
	 */
	private String isRefreshData="none";//none 未加载    end  加载完成
	
	/**
	 * True while the map tab is shown, so the load-over message only shows a toast the user can
	 * see with the map.
	 */
	private boolean isMap= false;
	//json
	Type listType = new TypeToken<ArrayList<PhotoDetail>>(){}.getType();
	
	 /**
	  * data and model are reused by every single-photo marker click, so each click clears data and
	  * refills it with the same model object.
	  */
	 private ArrayList<ImageModel> data;
	 private ImageModel model;
	 
	 private double [] loc;
	 
	 /**
	  * Updated by mapZoom to the current map zoom level.
	  */
	 int tempZoom=cacheZoom;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_album);
		data = new ArrayList<ImageModel>();
		model = new ImageModel();
		loc = new double [2];
		
		 screenW = DensityUtils.getScreenW(this);
		 // Example: screenW 720 gives imageW 106 and imageW2 200 after truncation to int.
		 imageW=(int) (screenW/540f*80);
		 imageW2 = (int)(screenW/540f*150);
		 mapWidth  =(int) (screenW*0.7);
		 defaultBitmapDrawable = new BitmapDrawable(getResources(),
					UtilityImage.getRatioBitmap(R.drawable.map_defaultbitmap,
							screenW / 540f, screenW / 540f,
							getApplicationContext()));
		 
		 // init must run before initData, because the request callbacks use albumList, text and
		 // gridMarkers, which init and loadMap create.
		 init();
		 initData();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//清空缓存
		if(addThread!=null&&addThread.isAlive()){
			addThread.interrupt();
		}
		addThread = null;
		if(photoDetailList!=null){
			photoDetailList.clear();
		}
		if(differentDate!=null){
			differentDate.clear();
		}
		if(photoClassifyList!=null){
			photoClassifyList.clear();
		}
		if(aBitmap!=null){
			aBitmap.recycle();
		}
		
		if(map!=null){
			map.recycle();			
		}
		temp.clear();
		// mMap and mapView are set in loadMap, which init always calls, so they are non-null here.
		mMap.clear();
		mapView.destroyDrawingCache();
		mapView.getTileProvider().clearTileCache();
		BitmapPool.getInstance().clearBitmapPool();
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
		Log.i(tag, "onDestroy:++++++++++++");
	}
	private void init( ){
		text = (TextView) findViewById(R.id.textNull);//无图片提示
		text.setText(getResources().getString(R.string.nomsg_img));
		
		
		// The photo_album layout also carries photo-selection controls, which this screen hides.
		findViewById(R.id.select_photo_title).setVisibility(View.GONE);
		findViewById(R.id.select_photo_bottom).setVisibility(View.GONE);
		findViewById(R.id.photo_album_add).setVisibility(View.GONE);
		
		mapOperate = (LinearLayout) findViewById(R.id.map_operate_lay);//地图操作层
		mapOperate2 = (LinearLayout) findViewById(R.id.map_operate_lay2);//地图操作层
		//相册列表
		albumList = (PullToRefreshListView) findViewById(R.id.photo_album_list);
		photoAlbumBtn = (Button) findViewById(R.id.photo_album_btn);
		photoMapBtn = (Button) findViewById(R.id.photo_map_btn);
		photoAlbumBtn.setVisibility(View.VISIBLE);
		photoMapBtn.setVisibility(View.VISIBLE);
		findViewById(R.id.photo_album_back).setOnClickListener(this);
		
		mapType = (ImageView) findViewById(R.id.map_type);
		mapLocation = (ImageView) findViewById(R.id.map_location);
		mapAdd = (ImageView) findViewById(R.id.map_add);
		mapSubtract = (ImageView) findViewById(R.id.map_subtract);
		
		
		mapLocation.setOnClickListener(this);
		mapAdd.setOnClickListener(this);
		mapSubtract.setOnClickListener(this);
		mapType.setOnClickListener(this);
		
		photoMapBtn.setOnClickListener(this);
		photoAlbumBtn.setOnClickListener(this);
		photoAlbumBtn.setBackgroundResource(R.drawable.left_off);
		
		albumList.setOnRefreshListener(new MyOnRefreshListener(albumList));
		// Pauses image loading while the list is scrolled by touch but not during a fling
		// (pauseOnScroll true, pauseOnFling false).
		albumList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false)); 
		// loadMap has to run before the visibility block below, since that block uses mapView.
		loadMap();
		
		if(albumFlag.equals("albumphoto")){
			photoAlbumBtn.setBackgroundResource(R.drawable.left_on);
			photoMapBtn.setBackgroundResource(R.drawable.right_off);
			albumList.setVisibility(View.VISIBLE);
			mapType.setVisibility(View.GONE);
			mapView.setVisibility(View.GONE);
			mapOperate.setVisibility(View.GONE);
			mapOperate2.setVisibility(View.GONE);
		}else if(albumFlag.equals("albummap")){
			photoAlbumBtn.setBackgroundResource(R.drawable.left_off);
			photoMapBtn.setBackgroundResource(R.drawable.right_on);
			mapView.setVisibility(View.VISIBLE);
			mapType.setVisibility(View.VISIBLE);
			albumList.setVisibility(View.GONE);
			mapOperate.setVisibility(View.VISIBLE);
			mapOperate2.setVisibility(View.VISIBLE);
		}
	}
	
	private void initData( ){
		//从其他页面传过来的
		detailInfo = (DetailData) getIntent()
					.getSerializableExtra("userinfo");
		// Requests go out only when the passed user has a non-empty userno; otherwise the list and
		// map stay empty. Both requests start at push 0, a full load.
		if(!StringUtil.isStringNull(detailInfo.getUserno())){
			List<NameValuePair> params = UrlMakerParameter.getInstance().topicCommentaryParamet(PHOTO_SIZE, null, null, null);
			cameraInfo(params, 0, HANDLER_KEY_SHOWPHOTO);
			
			List<NameValuePair> mapParams = UrlMakerParameter.getInstance().topicCommentaryParamet(MAP_SIZE, null, null, null);
			cameraInfo(mapParams, 0, HANDLER_KEY_SHOWMAP);
		}
	}

	/************************************************************
	 * @描述 我的相册信息
	 * @param params
	 * @param handlerKey
	 ************************************************************/
	private void cameraInfo(List<NameValuePair> params,final int push,final int handlerKey) {
		// Only the map request moves isRefreshData out of "none"; list requests leave it as it is.
		if(handlerKey==HANDLER_KEY_SHOWMAP){
			isRefreshData="begin";
		}
		HttpHelper.getInstance().get(this, "https://api.albumhost.example/v2/user/" + detailInfo.getUserno() + "/photo",params,new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
								Log.i(tag, "onSuccessCode:" + statusCode);
								// Only a 200 response with a non-empty array is processed; any
								// other success response just ends the refresh animation below.
								if (statusCode == 200 && StringUtil.jsonNotEmpty(response)) {
									Log.i(tag, "onSuccess:" + response.toString());
									if(handlerKey==HANDLER_KEY_SHOWPHOTO){
										// push 0 replaces the list, push 1 appends an older page
										// after the current one, push 2 puts a newer page in
										// front; e.g. list [A,B] with page [N] and push 2 becomes
										// [N,A,B].
										if(push==0){
											photoDetailList = JsonParserHelper.gsonList(response.toString(), listType);
											onSuccessAlbum(push);
										}else{
											if(temp!=null&&temp.size()>0){
												temp.clear();
											}
											temp = JsonParserHelper.gsonList(response.toString(), listType);
											if(push==1){
												photoDetailList.addAll(temp);
												onSuccessAlbum(push);
											}else{
												List<PhotoDetail> merged = new ArrayList<PhotoDetail>();
												merged.clear();
												merged.addAll(temp);
												merged.addAll(photoDetailList);
												photoDetailList= merged;
												onSuccessAlbum(push);
											}
										}
									}else if(handlerKey==HANDLER_KEY_SHOWMAP){
										List<PhotoDetail> photoMapList = new ArrayList<PhotoDetail>() ;
										photoMapList = JsonParserHelper.gsonList(response.toString(), listType);
										// An empty map response starts no thread, so isRefreshData
										// stays "begin" and no load-over message is sent.
										if(photoMapList!=null&&photoMapList.size()>0){
											addThread = new AddAllMarkThread(photoMapList);
											addThread.start();
										}
									}
								}
								// Runs for both request kinds, which ends the pull-to-refresh
								// indicator after any successful response.
								albumList.onRefreshComplete();
							}
	
							@Override
							public void onFailure(int statusCode, Header[] headers, Throwable throwable,JSONObject errorResponse) {
								// Errors are passed on to Utility.onFailure; the lists and the map
								// stay as they were.
								Utility.onFailure(statusCode, errorResponse);
							}
						});
	}
	/**
	 * Regroups the whole photoDetailList and sets a new adapter each time, so a prepend or append
	 * shows up as a full rebuild.
	 */
	private void onSuccessAlbum(int push){
		if (photoDetailList.size() > 0) {
			getDifferentDate();
			getDifferentPhoto();
			adapter = new PersonalAlbumListviewAdapter(
					PersonalAlbumActivity.this, differentDate,
					photoClassifyList, ImageLoader.getInstance(),
					animateFirstListener, imageW2);
			albumList.setAdapter(adapter);
			// A first load leaves the list where it is; for a pull the list is reset to the top
			// and, when albumList.getMoreScreen() is true, scrolled to the bottom.
			if(push==0){
				albumList.noScroll();
			}else{
				albumList.scrollTo(0, 0);
				if (albumList.getMoreScreen()) {
					albumList.scrollBottom();
				}
			}
			
			
			text.setVisibility(View.GONE);
		}else{
			// With no photos the empty hint is shown and the old adapter stays.
			text.setVisibility(View.VISIBLE);
		}
	}
	//添加所有点
	class AddAllMarkThread extends Thread {
		List<PhotoDetail> photoDetailList;
		boolean moveFlag = true;

		public AddAllMarkThread(List<PhotoDetail> photoDetailList) {
			this.photoDetailList = photoDetailList;
			this.moveFlag = true;
		}

		@Override
		public void run() {
			for (int i = 0; i < photoDetailList.size(); i++) {
				if (!interrupted()) {
					addMark(photoDetailList.get(i));
					if (moveFlag) {
						// 第一点，移动到中心点
						PhotoDetail photo = photoDetailList.get(i);
						// Only the first photo with both coordinates non-zero moves the camera;
						// position holds longitude at 0 and latitude at 1, so lat = position[1].
						if(photo!=null&&photo.getPosition()!=null&&photo.getPosition()[1]!=0&&photo.getPosition()[0]!=0){
							SendMessageUtil.sendMessageLoc(photo.getPosition()[1],
									photo.getPosition()[0], handler, HANDLER_KEY_MOVE);
							moveFlag = false;
						}
					}
				}
			}
			// postInvalidate is used here because this runs off the UI thread; invalidating the
			// clusterer rebuilds the clusters with the new markers.
			if (mapView != null) {
				gridMarkers.invalidate();
				mapView.postInvalidate();
			}
			// Empties and drops the list once markers exist, so the PhotoDetail objects stay
			// reachable only through each marker's related object.
			photoDetailList.clear();
			photoDetailList = null;
			isRefreshData="end";
			SendMessageUtil.sendMessage("", handler, HANDLER_KEY_LOADOVER);
		}
	}
	
	/**
	* @描述 定义监听类
	*/
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
		private PullToRefreshListView mPtflv;
		public MyOnRefreshListener(PullToRefreshListView ptflv){
			mPtflv = ptflv;
			// Mode BOTH turns on pull-down (newer photos) and pull-up (older photos), which are
			// handled by the two callbacks below.
			mPtflv.setMode(PullToRefreshBase.Mode.BOTH);
		}
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "下拉刷新");
			// 显示最后更新的时间标签
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			onPull(mPtflv, false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "上拉加载");
			onPull(mPtflv, true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_album_back:
			finish();
			break;
			
		case R.id.photo_album_btn:
			isMap= false;
			photoAlbumBtn.setBackgroundResource(R.drawable.left_on);
			photoMapBtn.setBackgroundResource(R.drawable.right_off);
			albumList.setVisibility(View.VISIBLE);
			mapView.setVisibility(View.GONE);
			mapType.setVisibility(View.GONE);
			mapOperate.setVisibility(View.GONE);
			mapOperate2.setVisibility(View.GONE);
			break;
			
		case R.id.photo_map_btn:
			isMap=true;
			photoAlbumBtn.setBackgroundResource(R.drawable.left_off);
			photoMapBtn.setBackgroundResource(R.drawable.right_on);
			mapView.setVisibility(View.VISIBLE);
			mapType.setVisibility(View.VISIBLE);
			albumList.setVisibility(View.GONE);
			mapOperate.setVisibility(View.VISIBLE);
			mapOperate2.setVisibility(View.VISIBLE);
			// Shows the no-location toast only after all markers are loaded and none had usable
			// coordinates; while loading, the LOADOVER handler case shows it later.
			if(isRefreshData.equals("end")){
				if(gridMarkers!=null&&gridMarkers.getItems().size()<=0){
					ToastUtli.getInstance().showToast(getString(R.string.loction_photo), Toast.LENGTH_SHORT);
				}
			}
			break;
			
		case R.id.map_location:
			// The location result comes back to handler as message 1001.
			mapViewUtil.startLoc();
			
			break;
			
		case R.id.map_type:
			// Flips the stored map-type flag; clearMapCacheUsage then clears the tiles and,
			// through HANDLER_KEY_MAP_TYPE, makes mapViewUtil request the map again.
			boolean temp = SharedPreferenceUtil.getInstance().getMapType(getApplicationContext());
			SharedPreferenceUtil.getInstance().setMapType(getApplicationContext(), temp?false:true);
			clearMapCacheUsage();
			break;
			
		case R.id.map_add:
			// mapZoom runs after each zoom step so the buttons match the new level.
			mapController.zoomIn();
			mapZoom();
			break;
			
		case R.id.map_subtract:
			mapController.zoomOut();
			mapZoom();
			break;
			
		default:
			break;
		}
	}
	/**
	 * Turns both zoom buttons back on, then turns off plus at level 20 or above, or minus at level
	 * 3 or below; level 20 disables only plus, level 3 only minus.
	 */
	private void mapZoom(){
		int  mapLevel = mapView.getZoomLevel();
		tempZoom = mapLevel;
		mapAdd.setEnabled(true);
		mapSubtract.setEnabled(true); 
		mapAdd.setBackgroundResource(R.drawable.btn_map_add);
		mapSubtract.setBackgroundResource(R.drawable.btn_map_subtract);
		
		Log.i(tag, "mapLevel:"+mapLevel);
		
		if(mapLevel>=20){
			mapAdd.setEnabled(false); 
			mapAdd.setBackgroundResource(R.drawable.map_add3);
		}else if(mapLevel<=3){
			mapSubtract.setEnabled(false);
			mapSubtract.setBackgroundResource(R.drawable.map_subtract3);
		}
	}
	
	/************************************************************
	 * @描述 将同一天的照片设置为相同的时间标签
	 ************************************************************/
	private void getDifferentDate() {
		differentDate = new ArrayList<String>();
		for (int i = 0; i < photoDetailList.size(); i++) {
			boolean f = true;
			String importDate = photoDetailList.get(i).getImportDate().substring(0,10);
			for (int j = 0; j < differentDate.size(); j++) {
				if (differentDate.get(j).equals(importDate)) {
					f = false;
					break;
				}
			}

			if (f) {
				differentDate.add(importDate);
			}
		}
	}

	/************************************************************
	 * @描述 提取出相同的date 
	 ************************************************************/
	private void getDifferentPhoto(){
		photoClassifyList = new ArrayList<List<PhotoDetail>>();
		for(int i=0;i<differentDate.size();i++){
			List<PhotoDetail> list = new ArrayList<PhotoDetail>();
			for(int j=0;j<photoDetailList.size();j++){
				String importDate = photoDetailList.get(j).getImportDate().substring(0,10);
				if(differentDate.get(i).equals(importDate)){
					list.add(photoDetailList.get(j));
				}
			}
			photoClassifyList.add(list);
		}
	}
	
	Marker m = null;
    /**
     * Recycled in onDestroy when set.
     */
    Bitmap map =null;
    /**
     * Kept so onDestroy can interrupt a marker load still running.
     */
    AddAllMarkThread addThread;
   
	/** 添加一个点坐标*/
	private void addMark(PhotoDetail photoDetail){
    	// A photo gets no marker when its position is missing, both coordinates are zero, or it
    	// has no image id.
    	if(photoDetail.getPosition()==null){
    		return;
    	}
    	// Overwrites the shared loc field; index 1 is latitude and index 0 is longitude, as
    	// GeoPoint(lat, lon) below expects.
    	loc=	photoDetail.getPosition();
		if(loc[0]==0&&loc[1]==0)
			return ;
		if(photoDetail.getImageId()==null ){
			return;
		}
		final Marker myLoc = new Marker(mapView);
		myLoc.setPosition(new GeoPoint(loc[1], loc[0]));
		// Anchors at the bottom centre so the marker's tip sits on the point.
		myLoc.setAnchor(0.5f, 1f);
		myLoc.setDraggable(false);
		// Links the marker to its photo so renderer, clusterMarker and the click listeners can
		// read it back.
		myLoc.setRelatedObject(photoDetail);
		myLoc.setInfoWindow(null);
		
		if(mapView!=null){
			// Runs on AddAllMarkThread; the clusterer is redrawn only once, after all photos are
			// added.
			gridMarkers.add(myLoc);
		}
    }
    

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_LOADOVER:
				// Shows the toast only when the map tab is shown and no photo produced a marker.
				if(isMap&&gridMarkers!=null&&gridMarkers.getItems().size()<=0){
					ToastUtli.getInstance().showToast(getString(R.string.loction_photo), Toast.LENGTH_SHORT);
				}
				break;
			case HANDLER_KEY_MOVE:
				double latm = msg.getData().getDouble("lat");
				double lngm = msg.getData().getDouble("lng");
				movePoint(latm,lngm);
				
				break;
				
			case HANDLER_KEY_UPUI:
				// Sent by loadAddCluster after a thumbnail replaces a marker icon.
				mapView.postInvalidate();
				break;
				
			case HANDLER_KEY_MAP_TYPE:
				// Sent by clearMapCacheUsage once the tile cache is cleared, so the map is
				// requested again on the UI thread.
				mapViewUtil.requestMap();
				break;
			case 1001:
				// MapViewUtil 定位结果
				mapViewUtil.baiduStop();
				double lat = msg.getData().getDouble("lat");
				double lng = msg.getData().getDouble("lng");
				mapViewUtil.addMark(lat, lng,getResources().getDrawable(R.drawable.icon_myloc));
				mapViewUtil.movePoint(lat, lng, mapController);
				Log.i(tag, "BAIDU_LOCATION");
				
				break;
			}
		}
	};
	
    /**
     * Clears memory caches on the UI thread and the tile cache through cacheManager on a worker
     * thread, logging usage in MB; 52428800 bytes logs as 50M.
     */
    private void clearMapCacheUsage(){
    	mapView.destroyDrawingCache();
    	  mMap.clear();
    	 mapView.getTileProvider().clearTileCache();
    	new Thread(){
    		@Override
    		public void run() {
    			Log.i(tag, "删除前缓存："+cacheManager.currentCacheUsage()/1024/1024+"M" );
    			cacheManager.clearCacheUsage();
        		Log.i(tag, "删除后缓存："+cacheManager.currentCacheUsage()/1024/1024+"M" );
        		SendMessageUtil.sendMessage("", handler, HANDLER_KEY_MAP_TYPE);
    		}
    	}.start();
    }
	/************************************************************ 地图相关
	 * @描述 加载地图
	 ************************************************************/
	CacheManager cacheManager;
	boolean isChina;
	private void loadMap(){
		//地图	
		Paint paint = PaintUtils.getInstance().makeTextPaint(R.color.weather_bg, 18);  
		// Measures the text "880" scaled by screenW/540 and uses the result as the size of cluster
		// count text in addClustererMark.
		textSize = PaintUtils.getInstance().textSize(paint, "880", screenW / 540f, false);
		mapView = (MapView)findViewById(R.id.album_googleMap);
		mapView.setBuiltInZoomControls(false);
		mapView.setMultiTouchControls(true);
		// The tile cache is created before MapViewUtil is built and the map is requested.
		mapView.getTileProvider().createTileCache();
		mapViewUtil = new MapViewUtil(this, handler, mapView, mapType);
		mapViewUtil.requestMap();
		mMap = MapFactory.getMap(mapView);
		// Pinch zoom reaches mapZoom through this listener, so the zoom buttons stay in step with
		// gestures as well as clicks.
		mMap.setOnCameraChangeListener(new OnCameraChangeListener() {
			
			@Override
			public void onCameraChange(IPosition cameraPosition) {
				//更新缩放按钮状态
				mapZoom();
			}
		});
		mapController = mapView.getController();
		// Starts at zoom level cacheZoom (5) on a fixed centre until AddAllMarkThread moves the
		// camera to the first located photo.
		mapController.setZoom(cacheZoom);
		
		movePoint(39.92, 116.46);
		addClustererMark();
		// Only clearMapCacheUsage uses cacheManager.
		cacheManager = new CacheManager(mapView);
	}
	private void movePoint(double lat,double lng){
		 // GeoPoint(latitude, longitude)
		 GeoPoint geopoint = new GeoPoint(lat, lng);
		 mapController.animateTo(geopoint);
	}
	
	/************************************************************
	 * @描述 显示聚合点
	 ************************************************************/
	private void addClustererMark() {
		 if (gridMarkers == null) {
			 gridMarkers = new CirclesGridMarkerClusterer(getApplicationContext());
		 }
		 gridMarkers.getTextPaint().setTextSize(textSize);
		 // Centres cluster icons vertically and places the count text near the upper right (0.80,
		 // 0.2).
		 gridMarkers.mAnchorV = 0.5f;
		 gridMarkers.mTextAnchorU = 0.80f;
		 gridMarkers.mTextAnchorV = 0.2f;
		 gridMarkers.setGridSize(450);
		 mapView.getOverlays().add(gridMarkers);
	}
	class CirclesGridMarkerClusterer extends GridMarkerClusterer {
		Context ctx;
		public CirclesGridMarkerClusterer(Context ctx) {
			super(ctx);
			this.ctx=ctx;
		}

		@Override
		public Marker buildClusterMarker(StaticCluster cluster, MapView mapView) {
			// Clusters with at least one item get a photo icon from clusterMarker; an empty
			// cluster gets a blank Marker.
			return cluster.getSize() > 0 ? clusterMarker(cluster, mapView) : new Marker(mapView);
		}

		@Override
		public void renderer(ArrayList<StaticCluster> clusters, Canvas canvas,
				final MapView mapView) {
			Marker marker;
			for (int i = 0; i < clusters.size(); i++) {
				if (clusters.get(i).getSize() == 1) {
				 marker = clusters.get(i).getItem(0);
				 final	PhotoDetail photoDetail = (PhotoDetail) marker.getRelatedObject();
					// Recycles the previous composed icon unless it is the placeholder's own
					// bitmap, which later icons still need.
					if(aBitmap!=null&&aBitmap!=defaultBitmapDrawable.getBitmap()){
						aBitmap.recycle();
					}
					if(defaultBitmapDrawable.getBitmap().isRecycled()){
						 defaultBitmapDrawable = new BitmapDrawable(getResources(),
									UtilityImage.getRatioBitmap(R.drawable.map_defaultbitmap,
											screenW / 540f, screenW / 540f,
											getApplicationContext()));
					}
					// Single markers pass 0 as the second argument; clusterMarker passes the
					// cluster size.
					aBitmap = CameraBitmapUtils.getInstance().drawableToBitmap(defaultBitmapDrawable, 0,ctx);
					clusters.get(i).getItem(0).setIcon(new BitmapDrawable(mapView.getContext().getResources(), aBitmap));
					 if (photoDetail!=null&&!StringUtil.isStringNull(photoDetail.getImageId())) {
							// The thumbnail URL carries an imageW x imageW size suffix; with
							// imageW 160 it ends in _160x160.jpg.
							String imageUrl = "http://img.albumhost.example/"+photoDetail.getImageId() +"_"+ imageW + "x" + imageW +".jpg";
							loadAddCluster(0,imageUrl, clusters.get(i).getItem(0));
					 }
					// A tap opens PictureGalleryActivity with a one-item list; loadsize must use
					// the same size suffix as the thumbnail URL.
					clusters.get(i).getItem(0).setOnMarkerClickListener(new Marker.OnMarkerClickListener(){

						@Override
						public boolean onMarkerClick(Marker arg0, MapView arg1) {
						PhotoDetail markPhotDetail = (PhotoDetail) arg0.getRelatedObject();
						data.clear();
						model.setKey("old");
						model.setPath(markPhotDetail.getImageId());
						 ImgInfoBean imgBean = new ImgInfoBean();
						 double [] position =markPhotDetail.getPosition();
						 // Coordinates are copied only when a position exists, again reading
						 // latitude from index 1.
						 if(position!=null&&position.length>0){
							 imgBean.setLatitude(position[1]);
							 imgBean.setLongitude(position[0]);
						 }
						 imgBean.setDateTime(markPhotDetail.getDate());
						 model.setImgInfoBean(imgBean);
						 data.add(model);
						 Intent intent = new Intent(getApplicationContext(),PictureGalleryActivity.class);
					    	intent.putExtra("data", data);
					    	intent.putExtra("loadsize", "_" + imageW + "x" + imageW + ".jpg");
					    	startActivity(intent);
					    	overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
							return true;
						}
					});
					mapView.invalidate();
				Log.i(tag, "rendererImage:" + photoDetail.getImageId());
				}
			}
			super.renderer(clusters, canvas, mapView);
		}
		/**
		 * Starts a thread that schedules a one-shot TimerTask 4000 ms later; the task cancels its
		 * timer, loads the image synchronously and, if loading works, sets the composed icon and
		 * asks handler to redraw. A null image only logs, so the placeholder stays.
		 */
		private void loadAddCluster(final int size,final String url,final Marker clusterMarker) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							timer.cancel();
							Bitmap bitmap= ImageLoader.getInstance().loadImageSync(url);
								if(bitmap!=null){
									BitmapDrawable poiIcon = new BitmapDrawable(mapView.getContext()
											.getResources(), bitmap);
									Bitmap aBitmap = CameraBitmapUtils.getInstance()
											.drawableToBitmap(poiIcon, size,ctx);
									clusterMarker.setIcon(new BitmapDrawable(mapView
											.getContext().getResources(), aBitmap));
									SendMessageUtil.sendMessage("", handler,
											HANDLER_KEY_UPUI);
									Log.i(tag, "----portraitBitmap:" + size);
								} else {
									Log.i(tag, "----portraitBitmap:=null");
								}
						}
					}, 4000);
				}

			}).start();
		}

		/**
		 * Builds a centred marker at the cluster position with the placeholder icon, composed with
		 * the cluster size, then loads the first photo's thumbnail to replace it.
		 */
		private Marker clusterMarker(final StaticCluster cluster, MapView mapView) {
			Marker marker = cluster.getItem(0);
			PhotoDetail photoDetail = (PhotoDetail) marker.getRelatedObject();
			final Marker m = new Marker(mapView);
			m.setPosition(cluster.getPosition());
			m.setInfoWindow(null);
			m.setAnchor(0.5f, 0.5f);
			// Recreates the placeholder if the renderer or onDestroy recycled its bitmap.
			if(defaultBitmapDrawable.getBitmap().isRecycled()){
				 defaultBitmapDrawable = new BitmapDrawable(getResources(),
							UtilityImage.getRatioBitmap(R.drawable.map_defaultbitmap,
									screenW / 540f, screenW / 540f,
									getApplicationContext()));
			} 
			aBitmap = CameraBitmapUtils.getInstance().drawableToBitmap(defaultBitmapDrawable, cluster.getSize(),ctx);
			 m.setIcon(new BitmapDrawable(mapView.getContext().getResources(), aBitmap));
			if(photoDetail!=null&&!StringUtil.isStringNull(photoDetail.getImageId()) ){
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(photoDetail.getImageId(), imageW, imageW,false);
				loadAddCluster(cluster.getSize(),imageUrl, m);
			 }
			   // A tap sends every photo in the cluster, each with a new ImageModel, to
			   // AggregationActivity, marked with "intenter" set to "otheralbum".
			   m.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
					
					@Override
					public boolean onMarkerClick(Marker arg0, MapView arg1) {
						ArrayList<ImageModel> data = new ArrayList<ImageModel>();
						for(int i=0;i<cluster.getSize();i++){
							Marker marker = cluster.getItem(i);
							PhotoDetail markPhotDetail = (PhotoDetail) marker.getRelatedObject();
							ImageModel model = new ImageModel();
							 model.setKey("old");
							 model.setPath(markPhotDetail.getImageId());
							 model.setName(markPhotDetail.getName());
								 ImgInfoBean imgBean = new ImgInfoBean();
								 double [] position =markPhotDetail.getPosition();
								 if(position!=null&&position.length>0){
									 imgBean.setLatitude(position[1]);
									 imgBean.setLongitude(position[0]);
								 }
								 imgBean.setDateTime(markPhotDetail.getDate());
							 model.setImgInfoBean(imgBean);
							 data.add(model);
						}
				        Intent intent = new Intent(getApplicationContext(), AggregationActivity.class);
						intent.putExtra("combinePhoto", data);
						intent.putExtra("intenter", "otheralbum");
						startActivity(intent);
						overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);//底部弹出
						return true;
					}
				});
			
			
			return m;
		}

	}
    /**
     * Fades in each image URI over 200 ms only the first time it finishes loading; the URI list is
     * synchronized and grows for the listener's lifetime.
     */
    private  class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 200);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
	/* @描述 上拉加载更早的照片，下拉刷新最新的照片
	* @param mPtrlv
	* @param pullUp
	*/
	private void onPull(PullToRefreshListView mPtrlv,boolean pullUp){
		String after = null,before = null;
		int  push = 0;
		if(photoDetailList!=null&&photoDetailList.size()>0){
			if(pullUp){
				Log.i(tag, "最新加载更多");
				before = photoDetailList.get(photoDetailList.size()-1).getImportDate();
				push = 1;
			}else{
				Log.i(tag, "最新下拉刷");
				after = photoDetailList.get(0).getImportDate(); 
				push =2;
			}
		}
		List<NameValuePair> paraments = UrlMakerParameter.getInstance().topicCommentaryParamet(PHOTO_SIZE, after, before, null);
		Log.i(tag, "before paraments == " + paraments.toString());
		cameraInfo(paraments, push, HANDLER_KEY_SHOWPHOTO);
	}
}
