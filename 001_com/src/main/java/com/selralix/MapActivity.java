/*
 * Shows a tile map with four swappable marker layers, picked by sortType: photos (0), the user's
 * own fishing spots (1), fishing ports (2) and merchants (3). AMap location fixes go through
 * mapViewUtil.sendMessage to handler case 1001, which places the position marker, asks for
 * merchants on the first fix and recentres. The radar button or a long press plays a drop
 * animation; in port mode a worker thread then fetches ports inside the visible bounds and posts
 * marker batches back through handler. Broadcasts and the static gotoTide let other screens
 * refresh the spot layer, close this screen or jump to a port. init must build every clusterer
 * before any clear method runs, because those methods dereference them.
 */
package com.selralix;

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
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.FindCoord;
import com.selralix.model.FishingSpotInfo;
import com.selralix.model.Merchants;
import com.selralix.model.PhotoDetail;
import com.selralix.model.PhotoParament;
import com.selralix.model.PortInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.HttpHelper;
import com.selralix.service.MyApplicaton;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParser;
import com.selralix.util.MapActivityUtil;
import com.selralix.util.MapViewUtil;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.WidgetController;
import com.selralix.view.MapShowDialog;
import com.umeng.analytics.MobclickAgent;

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
import org.osmdroid.google.wrapper.v2.CirclesGridMarkerClusterer;
import org.osmdroid.google.wrapper.v2.CirclesPhotoGridMarkerClusterer;
import org.osmdroid.google.wrapper.v2.CustoMmerchantsInfoWindow;
import org.osmdroid.google.wrapper.v2.CustomFishLocInfoWindow;
import org.osmdroid.google.wrapper.v2.CustomInfoWindow;
import org.osmdroid.google.wrapper.v2.MapFactory;
import org.osmdroid.google.wrapper.v2.MerchantsGridMarkerClusterer;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

public class MapActivity extends Activity implements OnClickListener,
        MapEventsReceiver, AMapLocationListener {
    static String tag = "MapActivity";
    GridMarkerClusterer gridMarkers;
    CacheManager cacheManager;
    Bitmap clusterIcon;
    Drawable iconPort;
    Drawable iconCollect;
    MapViewUtil mapViewUtil;
    String uid;
    UserInfo userInfo;
    /**
     * Text size for the cluster count, applied to all four clusterers.
     */
    float textSize = 18f;
    Marker addMarker;
    private MapView mapView;

    private IMapController mapController;
    private IMap mMap;

    private ImageView mapAdd;
    private ImageView mapSubtract;

    private ImageView mapRadar;
    private ImageView animationView;
    private ImageView iconView;
    private ImageView cover;
    /**
     * Starting zoom for the map; it also seeds tempZoom.
     */
    private int cacheZoom = 5;
    /**
     * Message code handled by handler, which calls requestMap; clearMapCacheUsage sends it from a
     * background thread once the tile cache is emptied.
     */
    public final int MAP_TYPE = 6;
    /**
     * Message codes for merchant results; handler is passed to MapActivityUtil, and these cases
     * read a "jsonStr" bundle entry or only reset the radar visuals.
     */
    private final int ADD_MERCHANTS = 3;
    private final int ADD_MERCHANTS_FAIL = 4;

    /**
     * Offset in pixels subtracted from a centre or tap position to get the x/y origin passed to
     * the port/merchant showAnimation; the ring and the falling icon are then placed at fixed
     * offsets from that origin.
     */
    private final int MAP_SIZE = 500;//开始爬爬圈的大小
    private AnimationSet set;
    Drawable poiIcon;
    GridMarkerClusterer gridFishLocMarkers;//钓点图钉
    MapShowDialog mapShowDialog;

    GridMarkerClusterer gridMerchantsMarkers;//商户图钉
    Drawable merchantsIcon;
    Bitmap clusterMerchantsIcon;

    GridMarkerClusterer gridPhotoMarkers = null;//渔护图钉

    Bitmap clusterFishLocIcon;
    Drawable fishIconPort;
    Drawable fishIconLong;

    /**
     * Zoom level seen on the previous mapZoom call, compared with the new level to detect zooming
     * out.
     */
    int tempZoom = cacheZoom;
    /**
     * True while a port or merchant radar run is in progress; it blocks a second run. The port
     * worker thread, both merchant handler cases and onPause reset it.
     */
    private boolean animFlag = false;
    /**
     * Replaced wholesale by the port worker thread, and kept afterwards so changeContent can
     * redraw ports without refetching.
     */
    List<PortInfo> allPortInfo = new ArrayList<PortInfo>();
    List<FishingSpotInfo> fishingLocs = new ArrayList<FishingSpotInfo>();

    List<PhotoDetail> photoMapList = new ArrayList<PhotoDetail>();//渔护

    List<Merchants> merchantsList = new ArrayList<Merchants>();
    UserSet userSet = Utility.getMyset();
    /**
     * Active layer: 0 photos, 1 own spots, 2 ports, 3 merchants. Starts on ports and is handed to
     * MapShowDialog so the dialog can mark the initial choice.
     */
    int sortType = 2;
    MapActivityUtil mapUtil;
    /**
     * When false, the next location fix recentres on the queued port instead of the user, then
     * sets this back to true.
     */
    boolean isMoveLoc = true;//是否定位
    /**
     * Limits the automatic merchant request to the first location fix.
     */
    boolean oneFlag = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.map_fragment);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
        MyApplicaton.getInstance().addActivity(this);
        mapUtil = new MapActivityUtil(getApplicationContext(), handler);

        init();

        //tideView
        if (tideGotoPortInfo != null) {
            sortType = 2;
            mapViewUtil.movePoint(tideGotoPortInfo.getLatitude(), tideGotoPortInfo.getLongitude(), mapController);
            Marker marker = addMarkInfoWindows(tideGotoPortInfo);
            marker.showInfoWindow();
            isMoveLoc = false;
        }
        registerBoradcastReceiver();
    }

    /**
     * Static so gotoTide can set it when no instance exists yet; onCreate then picks it up.
     * Nothing here clears it, so later onCreate calls and go-to-map broadcasts reuse the same
     * port.
     */
    static PortInfo tideGotoPortInfo = null;

    /**
     * Stores the port and broadcasts the go-to-map action. A running MapActivity handles the jump
     * in mBroadcastReceiver; otherwise onCreate reads the stored port when the screen is next
     * created.
     */
    public static void gotoTide(PortInfo portInfo) {
        tideGotoPortInfo = portInfo;
        Log.i(tag, "-----gotoTide");
        Intent mIntent = new Intent("com.selralix.action.gotomap");
        MyApplicaton.getInstance().getContext().sendBroadcast(mIntent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(tag, "onRestart：");

    }

    /**
     * Called at the end of onCreate; these five actions are the only ones mBroadcastReceiver
     * reacts to.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.selralix.action.loginsucceed");
        myIntentFilter.addAction("com.selralix.action.logout");
        myIntentFilter.addAction("add.fishing.sport");
        myIntentFilter.addAction("del.fishing.sport");
        myIntentFilter.addAction("com.selralix.action.gotomap");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }


    /**
     * Login and logout close the screen. When a spot is added or deleted, the spot layer is
     * rebuilt only if it is the one on show. After an add, addMarker is cleared first so
     * changeContent does not restore the pin for the unsaved spot.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(tag, "广播接收：" + action.toString());
            if (action.equals("com.selralix.action.loginsucceed") || action.equals("com.selralix.action.logout")) {
                MapActivity.this.finish();
            }
            if (action.equals("add.fishing.sport")) {
                addMarker = null;
                if (sortType == 1)
                    changeContent();
            }
            if (action.equals("del.fishing.sport")) {
                if (sortType == 1)
                    changeContent();
            }
            if (action.equals("com.selralix.action.gotomap")) {
                // Switches to the port layer showing only the target port. allPortInfo is emptied
                // first, so changeContent draws no stored ports. addClustererMark then reattaches
                // the port overlay before the single marker is added and opened.
                if (tideGotoPortInfo != null) {
                    sortType = 2;
                    allPortInfo.clear();
                    portClear();
                    changeContent();
                    addClustererMark();
                    mapViewUtil.movePoint(tideGotoPortInfo.getLatitude(), tideGotoPortInfo.getLongitude(), mapController);
                    Marker marker = addMarkInfoWindows(tideGotoPortInfo);
                    marker.showInfoWindow();
                }
            }
        }
    };

    /**
     * Created as a field during construction on the main thread, so every posted Runnable and
     * message here runs on that thread. This is why worker threads route marker and view changes
     * through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // Location fix: the "lat" and "lng" bundle entries place the position marker.
                    // Merchants are requested once, on the first fix, around that point.
                    mapViewUtil.baiduStop();
                    double lat4 = msg.getData().getDouble("lat");
                    double lng4 = msg.getData().getDouble("lng");
                    mapViewUtil.addMark(lat4, lng4, poiIcon);
                    if (oneFlag) {
                        oneFlag = false;
                        mapUtil.getMerchants(lat4, lng4, mapView);
                    }
                    // Normal case recentres on the user. After a gotoTide start, one fix recentres
                    // on the port instead, and the flip restores normal recentring for later
                    // fixes.
                    if (isMoveLoc) {
                        mapViewUtil.movePoint(lat4, lng4, mapController);
                    } else {
                        if (tideGotoPortInfo != null)
                            mapViewUtil.movePoint(tideGotoPortInfo.getLatitude(), tideGotoPortInfo.getLongitude(), mapController);
                        isMoveLoc = !isMoveLoc;
                    }
                    Log.i(tag, "BAIDU_LOCATION");
                    break;
                case 1002:
                    ToastUtli.getInstance().showToast(getString(R.string.loction_fail), Toast.LENGTH_SHORT);
                    break;
                // Merchant results end the radar run and hide its views. The list is always
                // stored, but markers are only redrawn when the merchant layer is showing;
                // otherwise changeContent draws them on a later switch. The toast fires on a null
                // result, or on an empty result while in merchant mode.
                case ADD_MERCHANTS:
                    animFlag = false;
                    cover.setVisibility(View.GONE);
                    iconView.setVisibility(View.GONE);
                    animationView.setVisibility(View.GONE);
                    animationView.clearAnimation();
                    String jsonStr = msg.getData().getString("jsonStr");
                    merchantsList = JsonParser.getMerchants(jsonStr);
                    if (merchantsList == null || (merchantsList.size() == 0 && sortType == 3))
                        ToastUtli.getInstance().showToast(getString(R.string.no_business), Toast.LENGTH_SHORT);
                    if (sortType == 3) {
                        merchantsClear();
                        if (merchantsList != null)
                            addMerchantsAllMark(merchantsList);
                    }
                    break;
                // A failed merchant request also ends the radar run; the merchant layer is emptied
                // only if it is the one on show.
                case ADD_MERCHANTS_FAIL:
                    animFlag = false;
                    cover.setVisibility(View.GONE);
                    iconView.setVisibility(View.GONE);
                    animationView.setVisibility(View.GONE);
                    animationView.clearAnimation();
                    if (sortType == 3) {
                        merchantsClear();
                    }
                    break;
                case MAP_TYPE:
                    mapViewUtil.requestMap();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                mapView.destroyDrawingCache();
                Intent intent = new Intent(MapActivity.this, ViewpagersActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.title_more:
                mapShowDialog.show();
                break;
            case R.id.map_location:
                mapViewUtil.startLoc();
                break;

            case R.id.map_subtract:
                mapController.zoomOut();
                mapZoom();
                break;
            case R.id.map_add:
                mapController.zoomIn();
                mapZoom();
                break;
            case R.id.map_radar:
                mapRadar();
                break;
            case R.id.map_type:
                boolean temp = SharedPreferenceUtil.getInstance().getMapType(getApplication());
                SharedPreferenceUtil.getInstance().setMapType(getApplication(), !temp);
                clearMapCacheUsage();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MapActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(tag, "onPause()");
        animFlag = false;
        cover.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        animationView.setVisibility(View.GONE);
        animationView.clearAnimation();
        MobclickAgent.onPageEnd("MapActivity");
        MobclickAgent.onPause(this);
    }


    /**
     * Choosing the layer already shown does nothing. Otherwise sortType is set before the dialog
     * is updated and changeContent redraws.
     */
    OnClickListener sortOnClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lay_first:
                    if (sortType != 0) {
                        sortType = 0;
                        mapShowDialog.setFirst();
                        changeContent();
                    }
                    break;
                case R.id.lay_dis:
                    if (sortType != 1) {
                        sortType = 1;
                        mapShowDialog.setDis();
                        changeContent();

                    }
                    break;
                case R.id.lay_time:
                    if (sortType != 2) {
                        sortType = 2;
                        mapShowDialog.setTime();
                        changeContent();
                    }
                    break;
                case R.id.lay_merchants:
                    if (sortType != 3) {
                        sortType = 3;
                        mapShowDialog.setMerchants();
                        changeContent();
                    }
                    break;
            }

        }
    };

    /**
     * Closes open info windows, then in each mode clears the other layers and fills the chosen
     * one. Mode 0 fetches photos asynchronously through getPicture. Mode 1 needs a login; without
     * one nothing is cleared and the previous layers stay. Modes 2 and 3 redraw from the cached
     * allPortInfo or merchantsList, and draw nothing if that list is null or empty.
     */
    private void changeContent() {
        InfoWindow.closeAllInfoWindowsOn(mapView);
        if (sortType == 0) {
            mapRadar.setVisibility(View.GONE);
            portClear();//清空钓港
            fishClear();//清空自钓点
            merchantsClear();//清空商户
            getPicture();
        } else if (sortType == 1) {
            if (SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), false)) {
                mapRadar.setVisibility(View.VISIBLE);
                portClear();//清空钓港
                fishClear();//清空自钓点
                merchantsClear();//清空商户
                photoClear();

                // Spots come from mapUtil each time. A stored addMarker (an unsaved pin) is
                // re-added from its related FishingSpotInfo with its window opened.
                fishingLocs = mapUtil.getFishingSpotInfos();
                addFishClustererMark();
                for (int i = 0; i < fishingLocs.size(); i++) {
                    addFishLocMarkInfoWindows(fishingLocs.get(i));
                }
                if (addMarker != null) {
                    FishingSpotInfo fishingSpotInfo = (FishingSpotInfo) addMarker.getRelatedObject();
                    Marker marker = addFishLocMarkInfoWindows(fishingSpotInfo);
                    marker.showInfoWindow();
                }
            } else {
                Log.i(tag, "--------------未登录");
            }
        } else if (sortType == 2) {
            fishClear();//清空自钓点
            merchantsClear();//清空商户
            photoClear();
            mapRadar.setVisibility(View.VISIBLE);
            if (allPortInfo != null && allPortInfo.size() > 0) {
                addAllMark(allPortInfo);
            }
        } else if (sortType == 3) {
            portClear();//清空钓港
            fishClear();//清空自钓点
            photoClear();
            merchantsClear();//清空商戶
            mapRadar.setVisibility(View.VISIBLE);
            if (merchantsList != null && merchantsList.size() > 0) {
                addMerchantsAllMark(merchantsList);
            }

        }
    }

    /**
     * //开始爬爬圈爬取信息
     */
    private void mapRadar() {

        Projection projection = mapView.getProjection();
        Rect rect = projection.getIntrinsicScreenRect();
        int x = (rect.right - rect.left) / 2 - MAP_SIZE;
        int y = (rect.bottom - rect.top) / 2 - MAP_SIZE;
        IGeoPoint point = mapView.getMapCenter();
        GeoPoint loc = new GeoPoint(point.getLatitude(), point.getLongitude());

        if (sortType == 2) {
            if (animFlag == false) {
                showAnimation(loc, x, y, true);
            } else {
                Toast.makeText(getApplicationContext(),
                        R.string.map_text, Toast.LENGTH_SHORT).show();
            }
        } else if (sortType == 1) {
            Point out = new Point();
            Point p = projection.toPixels(loc, out);
            showAnimation(p, loc);
        } else if (sortType == 3) {
            mapUtil.getMerchants(loc.getLatitude(), loc.getLongitude(), mapView);
            mapViewUtil.movePoint(loc.getLatitude(), loc.getLongitude(), mapController);
            showAnimation(loc, x, y, false);

        }
    }


    /**
     * Plays the radar for ports (flag true) or merchants (flag false). Port mode also clears old
     * port markers and starts the bounded fetch. The cover is shown so touches are swallowed.
     * animFlag stays true until the port thread or a merchant result resets it.
     */
    private void showAnimation(final GeoPoint position, final int x, final int y, boolean flag) {
        InfoWindow.closeAllInfoWindowsOn(mapView);
        if (flag)
            portClear();
        animFlag = true;
        cover.setVisibility(View.VISIBLE);

        // With x = 40 and y = 460: ring at (290, 710); the icon drops at x 526 down to y 892. The
        // -14 and -68 offsets position the icon near the ring's lower right.
        final int tempX = x + MAP_SIZE / 2;
        final int tempY = y + MAP_SIZE / 2;
        final int tempX2 = x + MAP_SIZE - 14;
        final int tempY2 = y + MAP_SIZE - 68;
        WidgetController.setLayout(iconView, 0, 0);

        // Moves the icon straight down at a fixed x, from the top to tempY2.
        TranslateAnimation animation = new TranslateAnimation(tempX2, tempX2, 0f, tempY2);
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
                // A TranslateAnimation does not move the view's layout, so the icon is laid out at
                // its end point to stay there after the animation.
                WidgetController.setLayout(iconView, tempX2, tempY2);
            }
        });
        WidgetController.setLayout(animationView, tempX, tempY);
        Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_animation);
        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_animation);
        set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        animationView.startAnimation(set);
        animationView.setVisibility(View.VISIBLE);


        // The visible bounds go into FindCoord: north-east latitude and longitude into leftlat and
        // rightlng, south-west into rightlat and leftlng, as the setters are called here.
        if (flag) {
            Projection projection = mapView.getProjection();
            FindCoord findCoord = new FindCoord();
            findCoord.setLeftlat(projection.getNorthEast().getLatitude());
            findCoord.setRightlng(projection.getNorthEast().getLongitude());
            findCoord.setRightlat(projection.getSouthWest().getLatitude());
            findCoord.setLeftlng(projection.getSouthWest().getLongitude());
            sendMesToMakerForBounds(findCoord, position);
        }
    }

    /**
     * Empties the list that getItems returns and detaches the overlay; the clusterer object is
     * kept and reattached by addClustererMark.
     */
    private void portClear() {
        List<Marker> marks = gridMarkers.getItems();
        marks.removeAll(marks);
        mapView.getOverlays().remove(gridMarkers);
        mapView.invalidate();
    }


    /**
     * Each call appends the port clusterer to the overlay list. It uses 300-pixel grid cells,
     * coarser than the 150 used for spots and merchants and finer than the 450 used for photos.
     */
    private void addClustererMark() {
        gridMarkers.setIcon(clusterIcon);
        gridMarkers.getTextPaint().setTextSize(textSize);
        gridMarkers.mAnchorV = Marker.ANCHOR_CENTER;
        gridMarkers.mTextAnchorU = 0.8f;
        gridMarkers.mTextAnchorV = 0.2f;
        gridMarkers.setGridSize(300);
        mapView.getOverlays().add(gridMarkers);
    }

    /**
     * The merchant location array is ordered [longitude, latitude], so index 1 supplies the
     * latitude.
     */
    private Marker addMerchantsMarkInfoWindows(Merchants info) {
        Marker startMarker = new Marker(mapView);
        startMarker.setIcon(merchantsIcon);

        startMarker.setPosition(new GeoPoint(info.getLocation()[1], info
                .getLocation()[0]));
        startMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        startMarker.setDraggable(false);
        startMarker.setInfoWindow(new CustoMmerchantsInfoWindow(mapView, this));
        startMarker.setRelatedObject(info);
        gridMerchantsMarkers.add(startMarker);
        mapView.invalidate();
        gridMerchantsMarkers.invalidate();
        return startMarker;
    }

    /**
     * The clusterer is created lazily once and reused, so clearing and re-adding keeps the same
     * instance.
     */
    private void addMerchantsClustererMark() {
        if (null == gridMerchantsMarkers)
            gridMerchantsMarkers = new MerchantsGridMarkerClusterer(getApplicationContext());
        gridMerchantsMarkers.setIcon(clusterMerchantsIcon);
        gridMerchantsMarkers.getTextPaint().setTextSize(textSize);
        gridMerchantsMarkers.mAnchorV = Marker.ANCHOR_CENTER;
        gridMerchantsMarkers.mTextAnchorU = 0.8f;
        gridMerchantsMarkers.mTextAnchorV = 0.2f;
        gridMerchantsMarkers.setGridSize(150);
        mapView.getOverlays().add(gridMerchantsMarkers);
    }

    /**
     * Like portClear for merchants; gridMerchantsMarkers must already exist, which init
     * guarantees.
     */
    private void merchantsClear() {
        List<Marker> marks = gridMerchantsMarkers.getItems();
        marks.removeAll(marks);
        mapView.getOverlays().remove(gridMerchantsMarkers);
        mapView.invalidate();
    }

    //钓点标记
    private Marker addFishLocMarkInfoWindows(FishingSpotInfo info) {
        Marker startMarker = new Marker(mapView);
        if (Utility.isStringNull(info.getPointName()))
            startMarker.setIcon(fishIconLong);
        else
            startMarker.setIcon(fishIconPort);
        startMarker.setPosition(new GeoPoint(info.getLatitude(), info
                .getLongitude()));
        startMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        startMarker.setDraggable(false);
        startMarker.setInfoWindow(new CustomFishLocInfoWindow(mapView, this));
        startMarker.setRelatedObject(info);
        gridFishLocMarkers.add(startMarker);
        if (Utility.isStringNull(info.getPointName())) {
            addMarker = startMarker;
            addMarker.showInfoWindow();
        }
        mapView.invalidate();
        gridFishLocMarkers.invalidate();
        return startMarker;

    }

    private void addFishClustererMark() {
        if (null == gridFishLocMarkers)
            gridFishLocMarkers = new CirclesGridMarkerClusterer(getApplicationContext());
        gridFishLocMarkers.setIcon(clusterFishLocIcon);
        gridFishLocMarkers.getTextPaint().setTextSize(textSize);
        gridFishLocMarkers.mAnchorV = Marker.ANCHOR_CENTER;
        gridFishLocMarkers.mTextAnchorU = 0.8f;
        gridFishLocMarkers.mTextAnchorV = 0.2f;
        gridFishLocMarkers.setGridSize(150);
        mapView.getOverlays().add(gridFishLocMarkers);
    }

    /**
     * Same clear pattern for the spot clusterer, which addFishClustererMark creates in init.
     */
    private void fishClear() {
        List<Marker> marks = gridFishLocMarkers.getItems();
        marks.removeAll(marks);
        mapView.getOverlays().remove(gridFishLocMarkers);
        mapView.invalidate();
    }

    //渔护
    private void addPhotoClustererMark() {
        gridPhotoMarkers = new CirclesPhotoGridMarkerClusterer(mapView, getApplicationContext(), handler);
        gridPhotoMarkers.getTextPaint().setTextSize(textSize);
        gridPhotoMarkers.mAnchorV = Marker.ANCHOR_CENTER;
        gridPhotoMarkers.mTextAnchorU = 0.8f;
        gridPhotoMarkers.mTextAnchorV = 0.2f;
        gridPhotoMarkers.setGridSize(450);
        mapView.getOverlays().add(gridPhotoMarkers);
    }

    private void photoClear() {
        List<Marker> marks = gridPhotoMarkers.getItems();
        marks.removeAll(marks);
        mapView.getOverlays().remove(gridPhotoMarkers);
        mapView.invalidate();
    }

    /**
     * Builds a fresh photo clusterer, then fills it from photoMapList on a worker thread.
     */
    private void addPicture() {
        addPhotoClustererMark();
        addThread = new AddAllMarkThread(photoMapList);
        addThread.start();
    }

    /**
     * Builds photo markers off the main thread. Thread.interrupted() also clears the interrupt
     * flag, so one interrupt skips only the next item.
     */
    class AddAllMarkThread extends Thread {
        List<PhotoDetail> photoDetailList2;

        public AddAllMarkThread(List<PhotoDetail> photoDetailList) {
            photoDetailList2 = photoDetailList;
        }

        @Override
        public void run() {

            for (int i = 0; i < photoDetailList2.size(); i++) {
                if (!Thread.interrupted())
                    addMark(photoDetailList2.get(i));
            }
            // The final redraw is posted to handler so that view invalidation runs on the main
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    gridPhotoMarkers.invalidate();
                    mapView.postInvalidate();
                }
            });
        }
    }

    AddAllMarkThread addThread;

    /**
     * Skips photos with no position, a position of exactly (0, 0) or no image id. The position
     * array is [longitude, latitude]. Markers get no info window.
     */
    private void addMark(PhotoDetail photoDetail) {
        if (photoDetail.getPosition() != null) {
            double[] loc = photoDetail.getPosition();
            if (!(loc[0] == 0 && loc[1] == 0) && photoDetail.getImageId() != null) {
                if (mapView != null) {
                    Marker myLoc = new Marker(mapView);
                    final GeoPoint GeoPoint = new GeoPoint(loc[1], loc[0]);
                    myLoc.setPosition(GeoPoint);
                    myLoc.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
                    myLoc.setDraggable(false);
                    myLoc.setRelatedObject(photoDetail);
                    myLoc.setInfoWindow(null);
                    if (mapView != null)
                        gridPhotoMarkers.add(myLoc);
                }
            }
        }
    }


    //port线程
    public void sendMesToMakerForBounds(final FindCoord findCoord, final GeoPoint position) {
        new Thread() {
            @Override
            public void run() {
                allPortInfo.clear();
                Log.i(tag, "allPortInfo:" + allPortInfo.size());
                try {
                    sleep(1500);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                allPortInfo = mapUtil.getPortInfos(findCoord, position);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iconView.setVisibility(View.GONE);
                        animationView.setVisibility(View.GONE);
                        animationView.clearAnimation();
                    }
                });
                if (allPortInfo != null) {
                    int amount = allPortInfo.size();
                    int pageAmount = 260;
                    int page = amount / pageAmount;
                    int remainder = amount % pageAmount;
                    if (remainder > 0) {
                        page++;
                    }
                    // At 260 or fewer ports, a single batch is added; exactly 260 gives page 1 and
                    // remainder 0.
                    if (amount > pageAmount) {
                        List<PortInfo> pagePortInfo = new ArrayList<PortInfo>();
                        pagePortInfo.clear();
                        for (int i = 1; i <= page; i++) {
                            if (remainder > 0 && i == page) {
                                pagePortInfo = allPortInfo.subList(
                                        (i - 1) * pageAmount, amount);
                            } else {
                                pagePortInfo = allPortInfo.subList(
                                        (i - 1) * pageAmount, i * pageAmount);
                            }
                            addAllMark(pagePortInfo);
                            try {
                                sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        animFlag = false;
                    } else {
                        addAllMark(allPortInfo);
                        animFlag = false;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cover.setVisibility(View.GONE);
                            if (allPortInfo == null || allPortInfo.size() <= 0) {
                                Toast.makeText(getApplicationContext(), getString(R.string.map_no_ports), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        }.start();
    }

    //添加钩图钉
    private void addAllMark(final List<PortInfo> pagePortInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                addClustererMark();
                for (PortInfo info : pagePortInfo) {
                    addMarkInfoWindows(info);
                }
            }
        });
    }

    /**
     * Posts merchant marker creation to the main thread, attaching the merchant clusterer first.
     */
    private void addMerchantsAllMark(final List<Merchants> merchantsList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                addMerchantsClustererMark();
                for (Merchants info : merchantsList) {
                    addMerchantsMarkInfoWindows(info);
                }
            }
        });
    }

    /**
     * Saved ports get the collection icon. The PortInfo is kept as the related object so the info
     * window can read it, and the marker is returned so callers can open its window.
     */
    private Marker addMarkInfoWindows(PortInfo info) {
        Marker startMarker = new Marker(mapView);
        if (isCollect(info.getTid())) {
            startMarker.setIcon(iconCollect);
        } else {
            startMarker.setIcon(iconPort);
        }
        startMarker.setPosition(new GeoPoint(info.getLatitude(), info
                .getLongitude()));
        startMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        startMarker.setDraggable(false);
        startMarker.setInfoWindow(new CustomInfoWindow(mapView, this));
        startMarker.setRelatedObject(info);
        gridMarkers.add(startMarker);
        mapView.invalidate();
        gridMarkers.invalidate();
        return startMarker;
    }


    /**
     * Looks up the port id for the current uid in the local table. The finally block closes the
     * cursor on both return paths.
     */
    private boolean isCollect(String portsId) {
        Cursor cursor = TableHandleQuery.getInstance().queryPortsId(portsId, uid);
        try {
            if (cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } finally {
            cursor.close();
        }
    }

    /*
     * 按键处理
     *
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Log.i(tag, "fanhui");
            mapView.destroyDrawingCache();
            Intent intent = new Intent(MapActivity.this, ViewpagersActivity.class);
            startActivity(intent);
        }
        return false;
    }

    /**
     * Loads the marker and cluster icons and wires the widgets. uid comes from the saved login, or
     * an empty string when logged out. The map starts at zoom 5 centred on (39, 107) while a
     * location fix is requested. Camera changes refresh the zoom buttons. All four clusterers are
     * created last so the clear methods have objects to work on.
     */
    private void init() {
        Drawable clusterFishIconD = getResources().getDrawable(
                R.drawable.fish_max);
        clusterFishLocIcon = ((BitmapDrawable) clusterFishIconD).getBitmap();

        Drawable merchants = getResources()
                .getDrawable(R.drawable.merchants_agg);
        clusterMerchantsIcon = ((BitmapDrawable) merchants).getBitmap();

        merchantsIcon = getResources().getDrawable(R.drawable.merchants_icon);

        fishIconPort = getResources()
                .getDrawable(R.drawable.fish_add);
        fishIconLong = getResources()
                .getDrawable(R.drawable.icon_click);
        ImageView more = (ImageView) this.findViewById(R.id.title_more);
        this.findViewById(R.id.back).setOnClickListener(this);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(this);
        TextView title = (TextView) this.findViewById(R.id.title);
        title.setText(getString(R.string.map_map));
        iconPort = getResources().getDrawable(R.drawable.port_small);
        iconCollect = getResources().getDrawable(
                R.drawable.port_collection);

        if (SharedPreferenceUtil.getInstance().isLogin(
                getApplicationContext(), false)) {
            userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
                    getApplicationContext());
            uid = userInfo.getUid();
        } else {
            uid = "";
        }
        Drawable clusterIconD = getResources().getDrawable(R.drawable.port_max);
        clusterIcon = ((BitmapDrawable) clusterIconD).getBitmap();
        gridMarkers = new GridMarkerClusterer(this);

        animationView = (ImageView) findViewById(R.id.animationView);
        animationView.setVisibility(View.GONE);
        iconView = (ImageView) findViewById(R.id.animationIcon);
        iconView.setVisibility(View.GONE);
        cover = (ImageView) findViewById(R.id.cover);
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
        mapController.setZoom(cacheZoom);
        mapViewUtil = new MapViewUtil(getApplication(), handler, mapView,
                mapType);
        mapViewUtil.requestMap();
        mapViewUtil.movePoint(39, 107, mapController);
        mapViewUtil.startLoc();
        mMap = MapFactory.getMap(mapView);
        mMap.setOnCameraChangeListener(new OnCameraChangeListener() {
            @Override
            public void onCameraChange(IPosition cameraPosition) {
                mapZoom();
            }
        });
        cacheManager = new CacheManager(mapView);

        MapEventsOverlay mapEventsOverlay = new MapEventsOverlay(this, this);
        // set(0) requires at least one overlay already present. The map-events overlay takes index
        // 0 and the displaced overlay is appended, so the events overlay sits beneath every other
        // overlay.
        Overlay removed = mapView.getOverlays().set(0, mapEventsOverlay);
        mapView.getOverlays().add(removed);

        mapShowDialog = new MapShowDialog(this, sortType, sortOnClick);
        addClustererMark();
        addFishClustererMark();
        addPhotoClustererMark();
        addMerchantsClustererMark();
    }

    /**
     * 清除手动地图缓存，重新请求
     */
    private void clearMapCacheUsage() {
        mapView.destroyDrawingCache();
        mMap.clear();
        mapView.getTileProvider().clearTileCache();
        new Thread() {
            @Override
            public void run() {
                Log.i(tag,
                        "删除前缓存："
                                + cacheManager.currentCacheUsage() / 1024 / 1024
                                + "M");
                cacheManager.clearCacheUsage();
                Log.i(tag,
                        "删除后缓存："
                                + cacheManager.currentCacheUsage() / 1024 / 1024
                                + "M");
                mapViewUtil.sendMessage(0, 0, MAP_TYPE);
            }
        }.start();
    }


    /**
     * Puts the origin at the pressed pixel, relative to the screen rect, minus MAP_SIZE, so the
     * radar centres on the press; a press at (700, 900) with rect origin (0, 0) gives x = 200, y =
     * 400. Spot mode drops a pin without checking animFlag. Returning true consumes the long
     * press.
     */
    @Override
    public boolean longPressHelper(GeoPoint geoPoint) {
        Projection projection = mapView.getProjection();
        Rect rect = projection.getIntrinsicScreenRect();
        Point out = new Point();

        Point p = projection.toPixels(geoPoint, out);
        int x = p.x - rect.left - MAP_SIZE;
        int y = p.y - rect.top - MAP_SIZE;
        if (sortType == 2) {
            if (animFlag == false) {
                showAnimation(geoPoint, x, y, true);
            } else {
                Toast.makeText(this, R.string.map_text, Toast.LENGTH_SHORT).show();
            }
        } else if (sortType == 1) {
            showAnimation(p, geoPoint);
        } else if (sortType == 3) {
            if (animFlag == false) {
                mapUtil.getMerchants(geoPoint.getLatitude(), geoPoint.getLongitude(), mapView);
                showAnimation(geoPoint, x, y, false);
            } else {
                Toast.makeText(this, R.string.map_text, Toast.LENGTH_SHORT).show();
            }
        }

        Log.i(tag, "longPressHelper");
        return true;
    }

    /**
     * Runs only when logged in; the user's uid and session id go into the request parameters. On
     * status 200 with a response other than "[]", the photos are parsed and added to a new photo
     * layer. Failures go to Utility.onFailure.
     */
    private void getPicture() {
        if (SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), false)) {
            PhotoParament parament = UrlMakerParameter
                    .getInstance().getPhotoParameter(userInfo.getUid(), userInfo.getSessionid(), 500, null, null);
            List<NameValuePair> params = UrlMakerParameter.getInstance().photoParamet(parament);
            HttpHelper.getInstance().get(this, "https://api.fishing-app.example/v2/my/photo", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    if (statusCode == 200) {
                        Log.i(tag, "response:" + response.toString());
                        if (!response.toString().equals("[]")) {
                            photoMapList = JsonParser.getAlbumInfo(response.toString());
                            addPicture();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    Utility.onFailure(statusCode, errorResponse);
                }
            });
        }
    }


    /**
     * Drops a pin for a new spot: the icon falls from the top at p.x - 22 to p.y. On start, the
     * previous addMarker is removed from the port clusterer. On end, the previous pin is removed
     * from the map and the spot clusterer. The new spot has no name, so addFishLocMarkInfoWindows
     * makes it the new addMarker, leaving one unsaved pin at a time.
     */
    private void showAnimation(final Point p, final GeoPoint position) {
        Log.i(tag, "position:" + position.getLatitude() + "long:" + position.getLongitude());

        WidgetController.setLayout(iconView, 0, 0);
        TranslateAnimation animation = new TranslateAnimation(p.x - 22, p.x - 22, 0f, p.y);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        iconView.setAnimation(animation);
        iconView.startAnimation(animation);
        iconView.setVisibility(View.VISIBLE);
        animation.start();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                if (addMarker != null) {
                    InfoWindow.closeAllInfoWindowsOn(mapView);
                    gridMarkers.getItems().remove(addMarker);
                    gridMarkers.invalidate();
                    mapView.invalidate();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iconView.setVisibility(View.GONE);
                FishingSpotInfo info = new FishingSpotInfo();
                // pointPos is filled as [longitude, latitude], the same order the other location
                // arrays here use.
                info.setPointPos(new double[]{position.getLongitude(), position.getLatitude()});
                info.setLatitude(position.getLatitude());
                info.setLongitude(position.getLongitude());

                if (addMarker != null) {
                    addMarker.remove(mapView);
                    gridFishLocMarkers.getItems().remove(addMarker);
                    gridFishLocMarkers.invalidate();
                    mapView.invalidate();
                }
                addFishLocMarkInfoWindows(info);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public boolean singleTapConfirmedHelper(GeoPoint arg0) {
        InfoWindow.closeAllInfoWindowsOn(mapView);
        return false;
    }

    /**
     * The plain Location callbacks do nothing; positions arrive through the AMapLocation overload
     * below.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
            //获取位置信息
            mapViewUtil.sendMessage(amapLocation.getLatitude(), amapLocation.getLongitude(), 1001);
        }
    }

    /**
     * Shown during a radar run; it consumes every touch so the map cannot be panned or tapped
     * until the cover is hidden.
     */
    OnTouchListener coverOnTouch = new OnTouchListener() {

        @Override
        public boolean onTouch(View arg0, MotionEvent event) {
            return true;
        }
    };

    /**
     * Closes info windows only when the zoom level dropped since the previous call. Both buttons
     * are then re-enabled and one is disabled at a limit: at level 20 or above the plus button is
     * disabled, at 3 or below the minus button. For example, zooming in from 19 to 20 greys out
     * plus.
     */
    private void mapZoom() {
        int mapLevel = mapView.getZoomLevel();
        if (mapLevel < tempZoom) {
            InfoWindow.closeAllInfoWindowsOn(mapView);

        }
        tempZoom = mapLevel;
        Log.i(tag, "mapLevel:" + mapLevel);
        mapAdd.setEnabled(true);
        mapSubtract.setEnabled(true);
        mapAdd.setBackgroundResource(R.drawable.btn_map_add);
        mapSubtract
                .setBackgroundResource(R.drawable.btn_map_subtract);
        if (mapLevel >= 20) {
            mapAdd.setEnabled(false);
            mapAdd.setBackgroundResource(R.drawable.map_add3);
        } else if (mapLevel <= 3) {
            mapSubtract.setEnabled(false);
            mapSubtract.setBackgroundResource(R.drawable.map_subtract3);
        }
    }

}
