/*
 * Drives an osmdroid MapView and an AMap location client for one screen. requestMap picks a Google
 * tile source from the stored map type, the default language and the resources country. startLoc
 * runs a one-shot location request. onLocationChanged saves the fix to the user settings record,
 * posts a "locationupdate" notification with {lat, lng}, and sends the handler BAIDU_LOCATION, or
 * BAIDU_LOCATION_FAIL with 0, 0. Marker helpers share one reusable position marker, and clearMark
 * and mapViewClear empty the overlays and caches. baiduStop must be called to release the client
 * that startLoc creates.
 */
package com.selralix.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selralix.R;
import com.selralix.database.TableHandle;
import com.selralix.model.UserSet;
import com.selralix.service.NotificationCenter;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.Utility;

import java.util.Locale;

import org.osmdroid.api.IMapController;
import org.osmdroid.bonuspack.clustering.GridMarkerClusterer;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.tileprovider.BitmapPool;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * 提供MapView相关的功能
 */

public class MapViewUtil  implements AMapLocationListener {
    Context context;
    Handler handler;
    String tag= "LocationUtil";
    int HANDLER_KEY_TIME=20000;
    MapView mapView;
    boolean locflag=true;
    /**
     * requestMap replaces this with the .cn host when isChina is true, and the change stays for
     * the life of the object.
     */
    String GOOGLEMAP_URL="http://mt3.google.com/vt/v=w2.97&hl=";
    /**
     * Computed once from the SIM at construction, so a later SIM change is not picked up.
     */
    boolean isChina;
    /**
     * Single marker reused by every addMark call, so only one position marker is on the map at a
     * time.
     */
    Marker myLoc=null;
    ImageView mapType;
    AMapLocationClientOption mLocationOption;
    public LocationManager loc_manager;
    /**
     * what values sent to the handler by onLocationChanged. Callers may also pass them to
     * sendMessage.
     */
    public static final int BAIDU_LOCATION=1001;//定位
    public static final int BAIDU_LOCATION_FAIL=1002;//定位失败
    DisplayMetrics dm;
    /**
     * Without a mapType view, requestMap only sets the tile source and skips the background
     * change.
     */
    public MapViewUtil(Context context,Handler handler,MapView mapView){
        this.mapView=mapView;
        this.context=context;
        this.handler=handler;
        loc_manager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        isChina = SystemTool.isChinaSIM(context);

        dm=context.getResources().getDisplayMetrics();
    }

    public MapViewUtil(Context context,Handler handler,MapView mapView,ImageView mapType){
        this.mapView=mapView;
        this.context=context;
        this.handler=handler;
        this.mapType=mapType;
        loc_manager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        isChina = SystemTool.isChinaSIM(context);
        dm=context.getResources().getDisplayMetrics();
    }

    /**
     * 定位客户端初始化
     */
    private void init(){
        // Builds a fresh client on each call. startLoc destroys any previous client first, so only
        // one listener is active.
        mlocationClient = new AMapLocationClient(context);
        //设置定位回调监听
		mlocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //返回地址信息，只获取一次定位结果
        mLocationOption.setNeedAddress(true);
        // One-shot mode: each startLocation yields a single callback to onLocationChanged.
        mLocationOption.setOnceLocation(true);

        //主动扫描wifi
        mLocationOption.setWifiActiveScan(true);

        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Null until startLoc runs; baiduStop sets it back to null.
     */
    public AMapLocationClient mlocationClient = null;
    /**
     * Width is 70% of the screen width in pixels, for example 1080 becomes 756. With language "en"
     * and country "us", the URL ends in "en-us&gl=us". The satellite branch adds "&lyrs=s,h". The
     * language comes from Locale.getDefault, but the country comes from the resources
     * configuration, which Language.setLang can change on its own.
     */
    public void requestMap(){
        if(isChina){
            GOOGLEMAP_URL="http://mt0.google.cn/vt/v=w2.97&hl=";
        }
        int width=(int)(dm.widthPixels*0.7);
        //获取系统语言
        Locale locale =Locale.getDefault();
        String language=locale.getLanguage();
        Resources rs = context.getResources();
        //获取语言设置
        Configuration config = rs.getConfiguration();
        String Country = config.locale.getCountry().toLowerCase();
       // true selects the plain layer and background map_typebg2; false selects the lyrs=s,h layer
       // and map_typebg1.
       if(SharedPreferenceUtil.getInstance().getMapType(context)) {
            if (mapType != null)
                mapType.setBackgroundResource(R.drawable.map_typebg2);
            mapView.setTileSource(new GoogleMapsTileSource("Google Maps", null, 3, 20, width, ".png", new String[]{GOOGLEMAP_URL + language + "-" + Country + "&gl=" + Country}));
        }else{
            if(mapType!=null)
                mapType.setBackgroundResource(R.drawable.map_typebg1);
            mapView.setTileSource(new GoogleMapsTileSource("Google Maps",  null, 3, 20, width,".png", new String[] { GOOGLEMAP_URL +language + "-" + Country+"&gl="+Country+"&lyrs=s,h" }));
        }
    }

    public void startLoc(){
        Log.i(tag, "\u5f00\u542f\u5b9a\u4f4d");
        // Stopping first means repeated startLoc calls do not leave an earlier client running.
        baiduStop();
        init();
        if(null != mlocationClient){
            mlocationClient.startLocation();
        }
    }

    public void baiduStop() {
        Log.i(tag, "\u5173\u95ed\u5b9a\u4f4d");
        // Does nothing when no client exists, so it can be called before startLoc or twice in a
        // row.
        if(null != mlocationClient){
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    /**
     * 添加GridMarkerClusterer到mapView上
     * @return
     */
    public GridMarkerClusterer addClustererMark(Bitmap clusterIcon,float textSize){
        // Each call adds a new clusterer overlay with a 300-pixel grid. The caller keeps the
        // returned object to add markers and must not call this again for the same map, or a
        // second overlay appears.
        GridMarkerClusterer gridMarkers = new GridMarkerClusterer(context);
        gridMarkers.setIcon(clusterIcon);
        gridMarkers.getTextPaint().setTextSize(textSize);
        gridMarkers.mAnchorV=0.5f;
        gridMarkers.mTextAnchorU=0.8f;
        gridMarkers.mTextAnchorV=0.2f;
        gridMarkers.setGridSize(300);
        mapView.getOverlays().add(gridMarkers);
        return gridMarkers;
    }

    /**
     * 添加mark到mapView上
     * @param lat
     * @param lng
     * @param poiIcon
     */
    public void addMark(double lat,double lng,Drawable poiIcon){
        if (myLoc == null)
            myLoc = new Marker(mapView);
        myLoc.setPosition(new GeoPoint(lat, lng));
        myLoc.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        myLoc.setDraggable(false);
        myLoc.setInfoWindow(null);
        myLoc.setIcon(poiIcon);
        // The contains check prevents duplicate overlays. After clearMark the same marker object
        // is added again on the next call.
        if (!mapView.getOverlays().contains(myLoc))
            mapView.getOverlays().add(myLoc);
        mapView.invalidate();
    }

    /**
     * 清除mapview上的mark
     */
    public void clearMark(){
        // Removes every overlay, including clusterers and the position marker, but keeps the myLoc
        // object for reuse.
        mapView.getOverlays().clear();
    }

    /**
     * 设置mapview的中心点
     * @param lat
     * @param lng
     * @param mapController
     */
    public void movePoint(double lat, double lng,IMapController mapController) {
        GeoPoint geopoint = new GeoPoint(lat, lng);
        mapController.animateTo(geopoint);
    }

    /**
     * 清除地图缓存
     */
    public void mapViewClear(){
        //清除地图相关的内存数据
        mapView.destroyDrawingCache();
        // Tile cache and the shared bitmap pool are emptied, so tiles are fetched or decoded again
        // on the next draw.
        mapView.getTileProvider().clearTileCache();
        BitmapPool.getInstance().clearBitmapPool();
    }


    /**
     * Overwrites the coordinates in the stored settings record before broadcasting them, so
     * listeners reading the table after "locationupdate" see the new values.
     */
    public void upDataSetTable(double Lat,double Lng){
        UserSet localuset=Utility.getMyset();
        localuset.setLatitude(Lat);
        localuset.setLongitude(Lng);
        TableHandle.updateSet(localuset);
        Log.i(tag, "\u66f4\u65b0\u7684\u5b9a\u4f4d\u5750Lat: " + Lat + " Lng: " + Lng);
        NotificationCenter.getDefaultCenter().postNotification("locationupdate",new double[]{Lat,Lng});
    }

    /**
     * 定位回调方法
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                if(amapLocation.getLatitude()!=0&&amapLocation.getLongitude()!=0
                                    &&amapLocation.getLatitude()!=1&&amapLocation.getLongitude()!=1){
                    upDataSetTable(amapLocation.getLatitude(),amapLocation.getLongitude());
                    SendMessageUtil.sendMessageLoc(amapLocation.getLatitude(),amapLocation.getLongitude(),handler,BAIDU_LOCATION);
                }else{
                    SendMessageUtil.sendMessageLoc(0,0,handler,BAIDU_LOCATION_FAIL);
                    Log.i(tag, "\u5b9a\u4f4d\u5931\u8d251");
                }
                // Runs after both the success and the rejected-coordinate branches, so it also
                // logs coordinates that were treated as a failure.
                Log.i(tag, "\u66f4\u65b0\u7684\u5b9a\u4f4d\u5750Lat: " + amapLocation.getLatitude() + " Lng: " + amapLocation.getLongitude());
            } else {
                SendMessageUtil.sendMessageLoc(0,0,handler,BAIDU_LOCATION_FAIL);
                Log.i(tag, "\u5b9a\u4f4d\u5931\u8d251");
            }
        }else {
            SendMessageUtil.sendMessageLoc(0,0,handler,BAIDU_LOCATION_FAIL);
            Log.i(tag, "\u5b9a\u4f4d\u5931\u8d251");
        }
    }

    /** Posts a located point (or 0, 0) to the screen's handler as message what. */
    public void sendMessage(double lat, double lng, int what) {
        SendMessageUtil.sendMessageLoc(lat, lng, handler, what);
    }
}
