/*
 * Shows a map with three marker layers (fishing ports, the user's photos and merchants), each held
 * in its own grid clusterer overlay, and sortType picks which layer is drawn: 0 for photos, 2 for
 * ports and 3 for merchants. Location fixes and merchant results come back as Handler messages,
 * and port searches run on a background thread that posts marker additions back to the UI thread
 * through the same handler. A long press or the radar button starts a search, and showAnimation
 * plays a drop-and-pulse effect over a touch-blocking cover while the results load. Broadcasts
 * close the screen on login or logout and let gotoTide recenter a running instance on a port. init
 * must run first, because it creates the map, the controller and all three clusterers that the
 * other methods use.
 */
package com.selralix.act.tide;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.R;
import com.selralix.ViewpagersActivity;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.FindCoord;
import com.selralix.model.Merchants;
import com.selralix.model.PhotoDetail;
import com.selralix.model.PhotoParament;
import com.selralix.model.PortInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.HttpHelper;
import com.selralix.service.MyApplicaton;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.MapActivityUtil;
import com.selralix.util.MapViewUtil;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.WidgetController;
import com.selralix.view.MapShowDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.api.IMap;
import org.osmdroid.api.IMapController;
import org.osmdroid.api.IPosition;
import org.osmdroid.api.OnCameraChangeListener;
import org.osmdroid.bonuspack.clustering.GridMarkerClusterer;
import org.osmdroid.bonuspack.overlays.InfoWindow;
import org.osmdroid.bonuspack.overlays.MapEventsOverlay;
import org.osmdroid.bonuspack.overlays.MapEventsReceiver;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.google.wrapper.v2.CacheManager;
import org.osmdroid.google.wrapper.v2.CirclesPhotoGridMarkerClusterer;
import org.osmdroid.google.wrapper.v2.CustoMmerchantsInfoWindow;
import org.osmdroid.google.wrapper.v2.CustomInfoWindow;
import org.osmdroid.google.wrapper.v2.MapFactory;
import org.osmdroid.google.wrapper.v2.MerchantsGridMarkerClusterer;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

public class MapActivity extends Activity implements View.OnClickListener,MapEventsReceiver{

	
	/**
	 * Used both as the log tag and as the page name passed to the analytics calls in onResume and
	 * onPause.
	 */
	static String tag = "MapActivity";
	/**
	 * Static, so gotoTide can set it with no instance at hand; onCreate, the broadcast receiver
	 * and the location handler all read it, and nothing shown ever resets it to null.
	 */
	static PortInfo tideGotoPortInfo = null;
	float textSize = 18;
	/**
	 * The zoom applied in init, and also the starting value of tempZoom.
	 */
	private int cacheZoom = 5;
	/**
	 * The message code that makes the handler call requestMap; clearMapCacheUsage sends it once
	 * the cache is cleared.
	 */
	public final int MAP_TYPE = 6;
	MapViewUtil mapViewUtil;
	MapActivityUtil mapUtil;
	MapShowDialog mapShowDialog;
	private ImageView mapAdd;
	private ImageView mapSubtract;
	private ImageView mapRadar;
	private TextView map_title;
	CacheManager cacheManager;
	/**
	 * Message codes the handler treats as a merchant result (3) and a failed merchant request (4).
	 */
	private final int ADD_MERCHANTS = 3;
	private final int ADD_MERCHANTS_FAIL = 4;
	AddAllMarkThread addThread;
	private IMap mMap;
	private MapView mapView;
	private IMapController mapController;
	GridMarkerClusterer gridMarkers;
	GridMarkerClusterer gridMerchantsMarkers;
	GridMarkerClusterer gridPhotoMarkers = null;
	Marker addMarker;
	private ImageView iconView;
    private ImageView animationView;
    /**
     * A pixel offset used to turn a screen point into x and y for showAnimation, which then adds
     * MAP_SIZE / 2, or MAP_SIZE less small margins, back to place its views.
     */
    private final int MAP_SIZE=500;
    Drawable poiIcon;
    Drawable iconPort;
    Drawable iconCollect;
    Drawable fishIconLong;
    Drawable fishIconPort;
    Drawable merchantsIcon;
    Bitmap clusterMerchantsIcon;
    Bitmap clusterIcon;
    private ImageView cover;
    private AnimationSet set;
    /**
     * The zoom level seen on the last mapZoom call; a smaller new level means the user zoomed out.
     */
    int tempZoom = cacheZoom;
    /**
     * True from the start of showAnimation until a search finishes; while it is set, port searches
     * are refused with a toast. The merchant handler cases, onPause and the port thread clear it.
     */
    private boolean animFlag = false;
   
    List<PortInfo> allPortInfo = new ArrayList<PortInfo>();
    List<PhotoDetail> photoMapList = new ArrayList<PhotoDetail>();
    List<Merchants> merchantsList = new ArrayList<Merchants>();
	
    UserInfo userInfo;
	String uid;
	UserSet userSet = Utility.getMyset();
	/**
	 * The layer selector. Value 1 is only tested in the broadcast receiver, and changeContent's
	 * branch for it has no body.
	 */
	int sortType = 2;
	/**
	 * When false, the next location fix recenters on the tide port rather than on the user; the
	 * handler then flips it back.
	 */
	boolean isMoveLoc = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and its layout can only be set
		// after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.map_fragment);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.unify_title);
		MyApplicaton.getInstance().addActivity(this);
		mapUtil = new MapActivityUtil(getApplicationContext(), handler);
		// Runs before the tide check below, because that check uses mapViewUtil, mapController and
		// gridMarkers, which init creates.
		init();
		
		// Handles a gotoTide call made before this activity existed.
		if (tideGotoPortInfo != null) {
			sortType = 2;
			map_title.setText("("+ getResources().getString(
					R.string.sports)+ ")");
			mapViewUtil.movePoint(tideGotoPortInfo.getLatitude(),tideGotoPortInfo.getLongitude(),mapController);
			Marker marker = addMarkInfoWindows(tideGotoPortInfo);
			marker.showInfoWindow();
			// Stops the first location fix from pulling the view away from the port just shown.
			isMoveLoc = false;
		}
		
		registerBoradcastReceiver();
	}
	
	/**
	 * tide 跳转
	 */
	public static void gotoTide(PortInfo portInfo){
		tideGotoPortInfo = portInfo;
		Log.i(tag, "-----gotoTide");
		Intent mIntent = new Intent("com.selralix.action.gotomap"); 
		MyApplicaton.getInstance().getContext().sendBroadcast(mIntent);
	}
	
	/**
	 * 注册所有广播
	 */
	public void registerBoradcastReceiver(){
		// Listens for five actions: login, logout, a fishing spot added, a fishing spot removed,
		// and the go-to-map request sent by gotoTide.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.selralix.action.loginsucceed");
		myIntentFilter.addAction("com.selralix.action.logout");
		myIntentFilter.addAction("add.fishing.sport");
		myIntentFilter.addAction("del.fishing.sport");
		myIntentFilter.addAction("com.selralix.action.gotomap");
		//注册广播        
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
 
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i(tag, "广播接收："+action.toString());
			
			// Either login change closes this screen.
			if(action.equals("com.selralix.action.loginsucceed") || action.equals("com.selralix.action.logout") ){
				finish();
			}
			
			// The add and remove actions refresh the view only in mode 1.
			if(action.equals("add.fishing.sport")){
				addMarker = null;
				if(sortType==1)
					changeContent();
			}
			
			if(action.equals("del.fishing.sport")){
				if(sortType==1)
					changeContent();
			}
			
			// Switches to the port layer and empties it. Because allPortInfo was just cleared,
			// changeContent redraws no ports; the clusterer is then re-added, and the target port
			// becomes its only marker with its info window open.
			if(action.equals("com.selralix.action.gotomap") && tideGotoPortInfo!=null){
				sortType = 2;
				allPortInfo.clear();
				portClear();
				changeContent();
				addClustererMark();
				mapViewUtil.movePoint(tideGotoPortInfo.getLatitude(),tideGotoPortInfo.getLongitude(),mapController);
				Marker marker = addMarkInfoWindows(tideGotoPortInfo);
				marker.showInfoWindow();
			}
		}
		
	};
	
	/**
	 * 定位、商家数据等消息处理
	 */
	Handler handler = new Handler(){  
        // Runs on the main thread, so the UI work below is allowed; the background threads in this
        // class reach the UI only through this handler.
        public void handleMessage(Message msg) {
            switch(msg.what){
            case 1001:
            	mapViewUtil.baiduStop();
            	// A location fix carries lat and lng doubles in its Bundle.
            	double lat = msg.getData().getDouble("lat");
        		double lng = msg.getData().getDouble("lng");

            	mapViewUtil.addMark(lat,lng,poiIcon);
            	// oneFlag limits the automatic merchant request to the first fix this instance
            	// receives.
            	if(oneFlag){
            		oneFlag = false;
            		mapUtil.getMerchants(lat, lng, mapView);
            	}	
            	// For example, after a tide jump isMoveLoc is false, so this fix recenters on the
            	// port and sets isMoveLoc to true; the next fix recenters on the user.
            	if(isMoveLoc){
            		mapViewUtil.movePoint(lat,lng,mapController);
            	}else{
            		if(tideGotoPortInfo!=null){
            			mapViewUtil.movePoint(tideGotoPortInfo.getLatitude(),tideGotoPortInfo.getLongitude(),mapController);
            		}
            		isMoveLoc = !isMoveLoc;
            	}
            	Log.i(tag, "BAIDU_LOCATION");
            break;
            case MAP_TYPE:
            	mapViewUtil.requestMap();
            break;
            case 1002:
            	 ToastUtli.getInstance().showToast(getString(R.string.loction_fail), Toast.LENGTH_SHORT );
      
             break;  
            // Ends the search animation and parses the JSON into merchantsList. The toast shows
            // when parsing gives null, or when it gives an empty list in merchant mode. Markers
            // are only redrawn in merchant mode; in other modes the list is kept, and
            // changeContent draws it when the user switches to mode 3.
            case ADD_MERCHANTS:
            	animFlag = false;
            	cover.setVisibility(View.GONE);
            	iconView.setVisibility(View.GONE);
        		animationView.setVisibility(View.GONE);
        		animationView.clearAnimation();
        		 String jsonStr =  msg.getData().getString("jsonStr");
        		 Type listType = new TypeToken<ArrayList<Merchants>>(){}.getType();
        	   	 merchantsList = JsonParserHelper.gsonList(jsonStr, listType);
        	   	 
        	   	if(merchantsList==null || (merchantsList.size()==0 && sortType==3)){
        	   		ToastUtli.getInstance().showToast(getString(R.string.no_business), Toast.LENGTH_SHORT );
               	}
        	   	
        	   	if(sortType==3){
        	   		merchantsClear();
        	   		addMerchantsAllMark(merchantsList);
        	   	}
             break;  
            // Ends the search animation; in merchant mode the old merchant markers are removed and
            // no new ones are drawn.
            case ADD_MERCHANTS_FAIL:
            	animFlag = false;
            	cover.setVisibility(View.GONE);
            	iconView.setVisibility(View.GONE);
        		animationView.setVisibility(View.GONE);
        		animationView.clearAnimation();
        		 if(sortType==3){
        			 merchantsClear();
        		 }	
             break;  
             
            default:   
            break;  
         }    
        }
	};
	
	/**
	 * True until the first location fix arrives; see case 1001.
	 */
	private boolean oneFlag = true;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_location:
			mapViewUtil.startLoc();
			break;
		// Starts the pager screen without finishing this one.
		case R.id.back:
		{
			mapView.destroyDrawingCache();
			Intent intent = new Intent(this,ViewpagersActivity.class);
			startActivity(intent);
			break;	
		}
		case R.id.map_radar:
		{
			mapRadar();
		}break;	
		// Flips the stored map type and clears the tile caches; the map itself is reloaded later
		// by the MAP_TYPE message that clearMapCacheUsage sends.
		case R.id.map_type:
		{
			boolean temp = SharedPreferenceUtil.getInstance().getMapType(getApplication());
			SharedPreferenceUtil.getInstance().setMapType(getApplication(), !temp);
			clearMapCacheUsage();
		}break;	
		// zoomIn and zoomOut change the level first, so mapZoom then sees the new level when it
		// updates the buttons.
		case R.id.map_add:
		{
			mapController.zoomIn();
			mapZoom();
		}break;	
		
		case R.id.map_subtract:
		{
			mapController.zoomOut();
			mapZoom();
		}break;
		case R.id.title_more:
		{
			mapShowDialog.show();
		}break;	
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
		
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i(tag, "onPause()");
		// Hides the cover and animation views and clears animFlag, so the screen is not left
		// blocked when it is shown again; a port thread that is already running keeps going.
		animFlag = false;
		cover.setVisibility(View.GONE);
		iconView.setVisibility(View.GONE);
		animationView.setVisibility(View.GONE);
		animationView.clearAnimation();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	/**
	 * Picking the mode already shown only closes the dialog. Picking another mode sets sortType,
	 * marks the choice in the dialog and rebuilds the layers through changeContent.
	 */
	View.OnClickListener sortOnClick = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.lay_first:
				if (sortType != 0) {
					sortType = 0;
					mapShowDialog.setFirst();
					changeContent();
				} else {
					mapShowDialog.dismiss();
				}
				break;
			case R.id.lay_time:
				if (sortType != 2) {
					sortType = 2;
					mapShowDialog.setTime();
					changeContent();
				} else {
					mapShowDialog.dismiss();
				}
				break;
			case R.id.lay_merchants:
				if (sortType != 3) {
					sortType = 3;
					map_title.setText("("+ getResources().getString(
							R.string.merchants_menu)+ ")");
					mapShowDialog.setMerchants();
					changeContent();
				} else {
					mapShowDialog.dismiss();
				}
				break;
				
			default:
				break;
			}
		}
	};
	/**
	 * Closes any open info window, then per mode removes the other layers and draws the chosen
	 * one. Mode 0 loads photos from the server. Mode 2 redraws the cached allPortInfo. Mode 3
	 * redraws the cached merchantsList. Each layer is shown only when its list is non-empty.
	 */
	private void changeContent() {

		InfoWindow.closeAllInfoWindowsOn(mapView);
		if (sortType == 0) {
			mapRadar.setVisibility(View.GONE);
			map_title.setText("(" + getResources().getString(R.string.chat_image) + ")");
			portClear();
			merchantsClear();
			getPicture();
			
		} else if (sortType == 1) {
			
		} else if (sortType == 2) {
			merchantsClear();
			photoClear();
			mapRadar.setVisibility(View.VISIBLE);
			map_title.setText("("+ getResources().getString(R.string.tide_map_title)+ ")");
			if(allPortInfo != null && allPortInfo.size()>0){
				addAllMark(allPortInfo);
			}
		}else if (sortType == 3) {
			portClear();
			photoClear();
			merchantsClear();
			mapRadar.setVisibility(View.VISIBLE);
			map_title.setText("("+ getResources().getString(R.string.merchants_menu)+ ")");
			
			if(merchantsList != null && merchantsList.size()>0){
				addMerchantsAllMark(merchantsList);
			}
		}
	}
	
	/**
	 * Searches around the map centre. For a 1080 by 1920 screen rectangle, x = 540 - 500 = 40 and
	 * y = 960 - 500 = 460, the same x and y a long press at the centre would give.
	 */
	private void mapRadar(){
		int x,y;
		
		Projection projection =mapView.getProjection();
		
		Rect rect = projection.getIntrinsicScreenRect();
		
		x = ((rect.right - rect.left) / 2 ) - MAP_SIZE;
		y= ((rect.bottom - rect.top) / 2 ) - MAP_SIZE;
		IGeoPoint point = mapView.getMapCenter();
		GeoPoint loc = new GeoPoint(point.getLatitude(), point.getLongitude());
		
		// In port mode a new search is refused while one is running. In merchant mode each press
		// sends the request, recenters the map and plays the animation.
		if(sortType == 2 ) {
			if(!animFlag){
				showAnimation(loc,x,y,true);
			}else{
				Toast.makeText(getApplicationContext(),R.string.map_text, Toast.LENGTH_SHORT).show(); 
			}
		}else if (sortType==3) {
			mapUtil.getMerchants(loc.getLatitude(), loc.getLongitude(),mapView);
			mapViewUtil.movePoint(loc.getLatitude(), loc.getLongitude(), mapController);
			showAnimation(loc, x, y,false);
		}
		
		
	}
	/**
	 *动画处理 
	 * @param position
	 * @param x
	 * @param y
	 * @param flag
	 */
	private void showAnimation(GeoPoint position , int x,int y,boolean flag){

		// flag is true for a port search: the port layer is cleared first, and at the end the
		// visible bounds are queried. With flag false, only the animation is played.
		InfoWindow.closeAllInfoWindowsOn(mapView);
		if(flag){
			portClear();
		}
		animFlag = true;
    	// The cover consumes all touches (see coverOnTouch), so the map cannot move while a search
    	// is under way.
    	cover.setVisibility(View.VISIBLE);
    				
    	// For x = 40 and y = 460: the pulse view goes to (290, 710), and the icon's end point is
    	// (526, 892).
    	int tempX = x +  MAP_SIZE / 2;
    	int tempY= y + MAP_SIZE / 2;
    	int tempX2 = x + MAP_SIZE  -14;
    	int tempY2= y + MAP_SIZE -68;
    	
    	 
    	// The icon is laid out at the origin, so the translation below runs in absolute pixels
    	// from (tempX2, 0) to (tempX2, tempY2) over 500 ms, speeding up as it falls.
    	WidgetController.setLayout(iconView,0,0);
    	
    	TranslateAnimation  animation = new TranslateAnimation(tempX2, tempX2, 0, tempY2);
    	animation.setDuration(500);
    	animation.setInterpolator(new AccelerateInterpolator());
    	
    	iconView.setAnimation(animation);
    	iconView.startAnimation(animation);
    	iconView.setVisibility(View.VISIBLE);
    	
    	animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            	// Once the fall ends, the view is moved to its end point so it stays there without
            	// the animation.
            	WidgetController.setLayout(iconView,tempX2,tempY2);
            }
        });
    	
    	WidgetController.setLayout(animationView,tempX,tempY);
    	
    	Animation scaleAnimation = AnimationUtils.loadAnimation(this,
				R.anim.scale_animation);
		Animation alphaAnimation = AnimationUtils.loadAnimation(this,
				R.anim.alpha_animation);
		
    	// Passing true makes the scale and alpha animations share one interpolator.
    	set = new AnimationSet(true);
    	set.addAnimation(scaleAnimation);
    	set.addAnimation(alphaAnimation);
    	
    	animationView.startAnimation(set);
    	
    	animationView.setVisibility(View.VISIBLE);
    	
    	 if(flag){
    		 	Projection projection =mapView.getProjection();
    		 	
    			FindCoord findCoord = new FindCoord();
    			// The FindCoord fields are filled from the corners as named: leftlat and rightlng
    			// from the north-east corner, rightlat and leftlng from the south-west corner.
    			findCoord.setLeftlat(projection.getNorthEast().getLatitude());
    			findCoord.setRightlng(projection.getNorthEast().getLongitude());
    			findCoord.setRightlat(projection.getSouthWest().getLatitude());
    			findCoord.setLeftlng(projection.getSouthWest().getLongitude());
    			
    			sendMesToMakerForBounds(findCoord,position);
    	 }
    	 
	}
	
	/**
	 * removeAll with the list itself as argument empties the clusterer's item list in place. The
	 * overlay is then taken off the map, but the same gridMarkers object is kept, and
	 * addClustererMark adds it back.
	 */
	private void portClear(){
		List<Marker> marks = gridMarkers.getItems();
		marks.removeAll(marks);
		mapView.getOverlays().remove(gridMarkers);
		mapView.invalidate();
	}
	
	/**
	 * Styles the port clusterer (icon, text size, anchors, grid cell of 300) and adds it to the
	 * map's overlays; it is called again for every page in addAllMark.
	 */
	private void addClustererMark(){
		gridMarkers.setIcon(clusterIcon);
		gridMarkers.getTextPaint().setTextSize(textSize);
		gridMarkers.mAnchorV = 0.5f;
		gridMarkers.mTextAnchorU = 0.80f;
		gridMarkers.mTextAnchorV = 0.20f;
		gridMarkers.setGridSize(300);
		mapView.getOverlays().add(gridMarkers);
	}
	
	private Marker addMerchantsMarkInfoWindows(Merchants info){
		
		Marker startMarker = new Marker(mapView);
		
		startMarker.setIcon(merchantsIcon);
		// Merchant locations are stored as longitude then latitude, so index 1 is passed as the
		// latitude.
		startMarker.setPosition(new GeoPoint(info.getLocation()[1], info
				.getLocation()[0]));
		startMarker.setAnchor(Marker.ANCHOR_CENTER, 1.0f); // 设置锚点
		startMarker.setDraggable(false);
		startMarker.setInfoWindow(new CustoMmerchantsInfoWindow(mapView,
				MapActivity.this));

		// The related object holds the Merchants record, so the marker's info window can reach it.
		startMarker.setRelatedObject(info);
		gridMerchantsMarkers.add(startMarker);
		mapView.invalidate();
		gridMerchantsMarkers.invalidate();

		return startMarker;
	}
	
	/**
	 * Creates the merchant clusterer only once, then restyles it and re-adds it to the overlays,
	 * with a grid cell of 250.
	 */
	private void addMerchantsClustererMark(){
		if (gridMerchantsMarkers == null) {
			gridMerchantsMarkers = new MerchantsGridMarkerClusterer(	getApplicationContext());
		}
		
		gridMerchantsMarkers.setIcon(clusterMerchantsIcon);
		gridMerchantsMarkers.getTextPaint().setTextSize(textSize);
		gridMerchantsMarkers.mAnchorV = 0.5f;
		gridMerchantsMarkers.mTextAnchorU = 0.80f;
		gridMerchantsMarkers.mTextAnchorV = 0.20f;
		gridMerchantsMarkers.setGridSize(250);
		mapView.getOverlays().add(gridMerchantsMarkers);
	}
	
	private void merchantsClear(){
		
		List<Marker> marks = gridMerchantsMarkers.getItems();
		marks.removeAll(marks);
		mapView.getOverlays().remove(gridMerchantsMarkers);
		mapView.invalidate();
	}
	
	/**
	 * Unlike the port and merchant clusterers, a new photo clusterer is built on every call, which
	 * replaces the one photoClear would remove. It gets the handler and uses a grid cell of 450.
	 */
	private void addPhotoClustererMark(){
		gridPhotoMarkers = new CirclesPhotoGridMarkerClusterer(mapView,getApplicationContext(),handler);
		gridPhotoMarkers.getTextPaint().setTextSize(textSize);
		gridPhotoMarkers.mAnchorV = 0.5f;
		gridPhotoMarkers.mTextAnchorU = 0.80f;
		gridPhotoMarkers.mTextAnchorV = 0.20f;
		gridPhotoMarkers.setGridSize(450);
		mapView.getOverlays().add(gridPhotoMarkers);
	}
	
	private void photoClear(){
		List<Marker> marks = gridPhotoMarkers.getItems();
		marks.removeAll(marks);
		mapView.getOverlays().remove(gridPhotoMarkers);
		mapView.invalidate();
	}
	
	/**
	 * Does nothing unless a user is logged in. A response of "[]" is ignored, so an empty result
	 * leaves the photo layer empty.
	 */
	private void getPicture() {
		
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo,getApplicationContext(),false)) {

			PhotoParament parament = UrlMakerParameter.getInstance()
					.getPhotoParameter(userInfo.getUid(),
							userInfo.getSessionid(), 500, null, null);
			List<NameValuePair> params = UrlMakerParameter.getInstance()	.photoParamet(parament);
			HttpHelper.getInstance().get(this, "https://api.fishmap.example/v2/my/photo", params,	new JsonHttpResponseHandler() {
						public void onSuccess(int statusCode, Header[] headers,	JSONArray response) {
							if (statusCode == 200) {
								Log.i(tag, "response:"+ response.toString());
								if (!response.toString().equals("[]")) {
									Type listType = new TypeToken<ArrayList<PhotoDetail>>(){}.getType();
									photoMapList = JsonParserHelper.gsonList(response.toString(), listType);
									addPicture();
								}
							}
						}

						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							Utility.onFailure(statusCode, errorResponse);
						}

					});

		}		
	}

	/**
	 * Adds the new photo clusterer overlay first, then fills it on a worker thread.
	 */
	private void addPicture(){
		addPhotoClustererMark();
		addThread = new AddAllMarkThread(photoMapList);
		addThread.start();
	}
	
	/**
	 * Builds photo markers off the UI thread, checks for interruption before each item, and only
	 * then posts one invalidate to the main thread so the clusters are drawn.
	 */
	class AddAllMarkThread extends Thread {
		List<PhotoDetail> photoDetailList ;
		public AddAllMarkThread(List<PhotoDetail> photoDetailList) {
			this.photoDetailList = photoDetailList;
		}
		@Override
		public void run() {
			for (int i = 0; i < photoDetailList.size(); i++) {
				if(!Thread.interrupted()){  
					addMark(photoDetailList.get(i));
				}
			}
			handler.post(new Runnable() {
				@Override
				public void run() {

					gridPhotoMarkers.invalidate();
					mapView.postInvalidate();
				}
			});

		}
	}
	
	private void addMark(PhotoDetail photoDetail) {
		// An entry is skipped when it has no position, when its position is (0, 0) or when it has
		// no imageId. Positions are stored as longitude then latitude.
		if(photoDetail.getPosition() !=null){
			double[] loc = photoDetail.getPosition();	
			if ((loc[0] != 0 || loc[1] != 0) && photoDetail.getImageId()!=null && mapView != null) {
				
				Marker myLoc = new Marker(mapView);
				myLoc.setPosition(new GeoPoint(loc[1], loc[0]));
				myLoc.setAnchor(Marker.ANCHOR_CENTER, 1.0f); 
				myLoc.setDraggable(false);
				myLoc.setRelatedObject(photoDetail);
				// No info window is attached, so tapping a photo marker opens none.
				myLoc.setInfoWindow(null);
				
				if(mapView != null){
					gridPhotoMarkers.add(myLoc);
				}
			}
			
		}

	}
	
	/**
	 * Runs the port search on a worker thread. It waits 1.5 s, which covers the 500 ms drop, then
	 * calls getPortInfos synchronously and hides the animation views on the main thread. Results
	 * are added in pages of 260 with a 300 ms pause between pages.
	 */
	public void sendMesToMakerForBounds(final FindCoord findCoord,final GeoPoint position) {

		new Thread() {
			@Override
			public void run() {
				allPortInfo.clear();
				Log.i(tag, "allPortInfo:" + allPortInfo.size());
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// The field is reassigned from this worker thread, and the runnables posted below
				// read it later on the main thread.
				allPortInfo = mapUtil.getPortInfos(findCoord, position);
				 
				handler.post(new Runnable() {
					@Override
					public void run() {

						iconView.setVisibility(View.GONE);
						animationView.setVisibility(View.GONE);
						animationView.clearAnimation();
					}
				});

				if(allPortInfo!=null){
					
					int amount = allPortInfo.size();
					int pageAmount = 260;
					// For example, 600 ports give page = 2 and remainder = 80, so page becomes 3,
					// with sublists [0,260), [260,520) and [520,600). For 520 ports, the 2 pages
					// are [0,260) and [260,520). Exactly 260 ports are added in one call.
					int page = amount / pageAmount;
					int remainder = amount%pageAmount;
					
					if (remainder>0) {
						page ++;
					}
					
					// add the ports page by page so the UI thread is not flooded at once
					if(amount >pageAmount ) {
					
						List<PortInfo> pagePortInfo = new ArrayList<PortInfo>();
						pagePortInfo.clear();
						for (int i = 1; i <= page; i++) {
							
							if(remainder>0 && i==page ){
								// subList returns views backed by allPortInfo, and they are read
								// later when the posted runnables run.
								pagePortInfo = allPortInfo.subList((i-1)*pageAmount, amount);
							}else{
								pagePortInfo = allPortInfo.subList((i-1)*pageAmount, i*pageAmount);
							}
							addAllMark(pagePortInfo);
							
							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							
						}
						// The flag is cleared once all pages are posted, which can be before the
						// main thread has drawn them.
						animFlag = false;
					}else{
						
						addAllMark(allPortInfo);
						animFlag = false;
					}
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							
							cover.setVisibility(View.GONE);
							
							// An empty result ends with the no-ports toast.
							if(allPortInfo==null || allPortInfo.size()<=0){
								Toast.makeText(getApplicationContext(), getString(R.string.map_no_ports), Toast.LENGTH_LONG).show();
							}
						}
					});
					
				}
				
			}

		}.start();

	}
	
	/**
	 * Moves the work to the main thread; each call re-adds the clusterer overlay, then adds one
	 * marker per port.
	 */
	private void addAllMark(List<PortInfo> pagePortInfo){
			handler.post(new Runnable() {
			@Override
			public void run() {
				
				addClustererMark();
				for (PortInfo Info : pagePortInfo) {
					addMarkInfoWindows(Info);
				}
			}
		});
	}
	
	/**
	 * The same as addAllMark, but for the merchant clusterer.
	 */
	private void addMerchantsAllMark(final List<Merchants> merchantsList){
			handler.post(new Runnable() {
			@Override
			public void run() {
				
				addMerchantsClustererMark();
				for (Merchants Info : merchantsList) {
					addMerchantsMarkInfoWindows(Info);
				}
			}
		});
	}
	
	/**
	 * Favourite ports get the collection icon and others the plain port icon. The marker is
	 * returned so callers can open its info window right away.
	 */
	private Marker addMarkInfoWindows(PortInfo info) {
		Marker startMarker = new Marker(mapView);
		
		//判断收藏 
		 if( isCollect(info.getTid())){
			 startMarker.setIcon(iconCollect);
		 }else{
			 startMarker.setIcon(iconPort);
		 }
		startMarker.setPosition(new GeoPoint(info.getLatitude(), info
				.getLongitude()));
		startMarker.setAnchor(Marker.ANCHOR_CENTER, 1.0f); // 设置锚点
		startMarker.setDraggable(false);
		startMarker.setInfoWindow(new CustomInfoWindow(mapView,
				MapActivity.this));

		startMarker.setRelatedObject(info);
		gridMarkers.add(startMarker);
		
		mapView.invalidate();
		gridMarkers.invalidate();
		return startMarker;
	}

	/**
	 * 判断钓点是否已被收藏在本地数据库
	 */
	private boolean isCollect(String portsId){
		boolean flag = false;
		
		Cursor cursor = TableHandleQuery.getInstance().queryPortsId(portsId,uid);
		try {
			if(cursor.getCount()>0){
				return true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return flag;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press that is not a repeat opens the pager screen. The method returns false,
		// reporting the key as not handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Log.i(tag, "fanhui");
			
			mapView.destroyDrawingCache();
			Intent intent = new Intent(this,ViewpagersActivity.class);
			startActivity(intent);
		}
		return false;
	}
	
	
	private void init(){
		
		
		Drawable merchants = getResources().getDrawable(R.drawable.merchants_agg);
		clusterMerchantsIcon = ((BitmapDrawable) merchants).getBitmap();

		merchantsIcon = getResources().getDrawable(R.drawable.merchants_icon);
		fishIconPort = getResources().getDrawable(R.drawable.fish_add); 
		fishIconLong  = getResources().getDrawable(R.drawable.icon_click);
		
		
		
		ImageView more = (ImageView) findViewById(R.id.title_more);
		findViewById(R.id.back).setOnClickListener(this);
		more.setVisibility(View.VISIBLE);
		more.setOnClickListener(this);
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.map_map));
		
		map_title = (TextView) findViewById(R.id.map_title);
		map_title.setText("("+ getResources().getString(R.string.tide_map_title)+ ")");
		map_title.setVisibility(View.VISIBLE);
		 
		 
		iconPort = getResources().getDrawable(R.drawable.port_small);
		iconCollect = getResources().getDrawable(R.drawable.port_collection);
		
		// userInfo is only set when a user is logged in, and otherwise stays null; getPicture
		// passes it to isLogin before using it.
		if( SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false) ){ 
			userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
			uid = userInfo.getUid();
		}else{
			uid ="";
		}
		
		Drawable clusterIconD = getResources().getDrawable(R.drawable.port_max);
		clusterIcon = ((BitmapDrawable) clusterIconD).getBitmap();
		gridMarkers = new GridMarkerClusterer(this);
		animationView = (ImageView)findViewById(R.id.animationView);
		animationView.setVisibility(View.GONE);
		iconView = (ImageView)findViewById(R.id.animationIcon);
		iconView.setVisibility(View.GONE);
		
		cover = (ImageView)findViewById(R.id.cover);
		cover.setOnTouchListener(coverOnTouch);
		cover.setVisibility(View.GONE);
		
		mapAdd = (ImageView) findViewById(R.id.map_add);
		mapSubtract = (ImageView) findViewById(R.id.map_subtract);
		mapAdd.setOnClickListener(this);
		mapSubtract.setOnClickListener(this);
		
		mapRadar = (ImageView) findViewById(R.id.map_radar);
		mapRadar.setOnClickListener(this);
		
		poiIcon = getResources().getDrawable(R.drawable.icon_myloc);
		
		findViewById(R.id.map_location).setOnClickListener(this);
		ImageView mapType = (ImageView) findViewById(R.id.map_type);
		mapType.setOnClickListener(this);
		
		mapView = (MapView) findViewById(R.id.album_googleMap);
		
        mapView.setBuiltInZoomControls(false);
        mapView.setMultiTouchControls(true);
		mapController = mapView.getController();
		// The map starts at zoom 5 and at fixed coordinates until the first location fix arrives.
		mapController.setZoom(cacheZoom);
		
		mapViewUtil = new MapViewUtil(getApplication(), handler,mapView,mapType);
		mapViewUtil.requestMap();
		mapViewUtil.movePoint(39.0, 107.0, mapController);
		mapViewUtil.startLoc();
		
		mMap = MapFactory.getMap(mapView);
		
		// Every camera move runs mapZoom, so the zoom buttons also track pinch zooms.
		mMap.setOnCameraChangeListener(new OnCameraChangeListener (){
			@Override
			public void onCameraChange(IPosition position) {
				mapZoom();
			}
		});
		
		cacheManager = new CacheManager(mapView);
		
		// put the events overlay first so MapEventsReceiver gets the taps; the previous first overlay moves to the end
		MapEventsOverlay mapEventsOverlay = new MapEventsOverlay(this, this);
		// set(0, ...) needs at least one overlay already in the list, or it throws.
		Overlay removed = mapView.getOverlays().set(0, mapEventsOverlay);
		mapView.getOverlays().add(removed);

		
		// The dialog is built with the starting mode, 2.
		mapShowDialog = new MapShowDialog(MapActivity.this, sortType,
				sortOnClick);

		// The three clusterers must exist before any clear call, since portClear, photoClear and
		// merchantsClear read their item lists.
		addClustererMark();
		addPhotoClustererMark();
		addMerchantsClustererMark();
	}
	
	/**
	 * The in-memory tiles are cleared on the main thread. Clearing the cache, which is logged
	 * before and after in megabytes (bytes / 1024 / 1024), runs on a worker thread, which then
	 * sends MAP_TYPE so the handler reloads the map.
	 */
	private void clearMapCacheUsage(){
		
		mapView.destroyDrawingCache();
		mMap.clear();
		mapView.getTileProvider().clearTileCache();
		
		new Thread() {
			@Override
			public void run() {
				Log.i(tag, "删除前缓存："+cacheManager.currentCacheUsage()/1024/1024+"M");
				cacheManager.clearCacheUsage();
				Log.i(tag, "删除后缓存："+cacheManager.currentCacheUsage()/1024/1024+"M");
				SendMessageUtil.sendMessageLoc(0, 0, handler, MAP_TYPE);
			}
		}.start();
	}
	
	/**
	 * Returning true consumes every touch on the cover, which blocks the map beneath it.
	 */
	View.OnTouchListener coverOnTouch =new View.OnTouchListener() {
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {
     
            return true;
        } 
   };
	
	
   @Override
	public boolean singleTapConfirmedHelper(GeoPoint position) {
		InfoWindow.closeAllInfoWindowsOn(mapView);
		return false; 
	}

	@Override
	public boolean longPressHelper(GeoPoint position) {

		int x,y;
		
		Projection projection =mapView.getProjection();
		
		Rect rect = projection.getIntrinsicScreenRect();
		Point out = new Point();
		Point p= projection.toPixels(position, out);
		// For a press at pixel (700, 900) with the screen rectangle at (0, 0): x = 200 and y =
		// 400, the pulse view goes to (450, 650) and the icon's end point is (686, 832).
		x = p.x - rect.left - MAP_SIZE ;
		y= p.y - rect.top - MAP_SIZE ;
		if(sortType == 2 ) {
			if(!animFlag){
				showAnimation(position,x,y,true);
			}else{
				Toast.makeText(this,R.string.map_text, Toast.LENGTH_SHORT).show(); 
			}
		}else if (sortType==3) {
			if(!animFlag){
				mapUtil.getMerchants(position.getLatitude(), position.getLongitude(),mapView);
				showAnimation(position, x, y,false);
			}else{
				Toast.makeText(this,R.string.map_text, Toast.LENGTH_SHORT).show(); 
			}
		}
		
		
		Log.i(tag, "longPressHelper");
		// Returning true marks the long press as consumed.
		return true;
	}
	/**
	 * Closes info windows when the zoom level drops, then resets both buttons. Zoom in is disabled
	 * at level 20 or above, and zoom out at level 3 or below; for example, level 20 turns off only
	 * the add button.
	 */
	private void mapZoom(){
		int mapLevel =mapView.getZoomLevel();
		
		if(mapLevel<tempZoom){
			InfoWindow.closeAllInfoWindowsOn(mapView);
		}
		tempZoom = mapLevel;
		Log.i(tag, "mapLevel:"+mapLevel);
		mapAdd.setEnabled(true);
		mapSubtract.setEnabled(true);
		mapAdd.setBackgroundResource(R.drawable.btn_map_add);
		mapSubtract.setBackgroundResource(R.drawable.btn_map_subtract);
 
		if(mapLevel >= 20) {
			mapAdd.setEnabled(false);
			mapAdd.setBackgroundResource(R.drawable.map_add3);
		}else if(mapLevel <=3) {
			mapSubtract.setEnabled(false);
			mapSubtract.setBackgroundResource(R.drawable.map_subtract3);
		}
	}

}
