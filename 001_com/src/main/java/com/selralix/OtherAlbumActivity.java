/*
 * Shows another user's photos, taken from the "userinfo" intent extra, either as a date-grouped
 * pull-to-refresh list or as clustered markers on an osmdroid map. onCreate builds the widgets and
 * map first, then starts two background requests: a 10-item page for the list and a 500-item batch
 * for the map. Worker threads never touch views directly; they report through sendMessage to the
 * main-thread handler. The handler regroups the list, starts AddAllMarkThread to fill the
 * clusterer, and redraws when thumbnails arrive. photoDetailList, gridMarkers, isRefreshData and
 * isMap are shared between the workers, the handler and the click listener.
 */
package com.selralix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selralix.adapter.OtherAlbumListviewAdapter;
import com.selralix.model.DetailData;
import com.selralix.model.ImageModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.model.PhotoDetail;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CameraBitmapUtils;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.MapViewUtil;
import com.selralix.util.PaintUtils;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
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

/**
 * The activity is the single click listener for the back, tab, zoom, map-type and locate buttons,
 * so every click goes through the switch in onClick.
 */
public class OtherAlbumActivity extends Activity implements View.OnClickListener {

    private String tag = OtherAlbumActivity.class.getSimpleName();
    private OtherAlbumListviewAdapter adapter;
    private PullToRefreshListView albumList;
    /**
     * The list shown in the album tab. The first request replaces it, and GetNewsTask either
     * appends to it or prepends to it. Its first element's import date is the lower cursor for a
     * pull-down, and its last element's is the upper cursor for a pull-up.
     */
    private List<PhotoDetail> photoDetailList = new ArrayList<PhotoDetail>();
    /**
     * Distinct ten-character import-date prefixes in first-seen order, rebuilt by
     * getDifferentDate.
     */
    private List<String> differentDate = new ArrayList<String>();
    /**
     * Parallel to differentDate: element i holds the photos whose date prefix equals
     * differentDate.get(i).
     */
    private List<List<PhotoDetail>> photoClassifyList;

    private Button photoAlbumBtn;
    private Button photoMapBtn;

    private LinearLayout mapOperate;
    private LinearLayout mapOperate2;
    private TextView text;

    /**
     * Page size for list requests, both the first load and each pull-to-refresh.
     */
    private final int PHOTO_SIZE = 10;
    /**
     * The map view asks for up to this many photos in one request, with no paging.
     */
    private final int MAP_SIZE = 500;

    private MapView mapView;
    private IMap mMap;
    private BitmapDrawable defaultBitmapDrawable;
    ImageView mapType;
    ImageView mapLocation;
    ImageView mapAdd;
    ImageView mapSubtract;
    /**
     * what codes for messages sent through sendMessage and dispatched in handler; they must not
     * collide with 1001, which the handler reads as a location result.
     */
    private final int HANDLER_KEY_SHOWMAP = 1;
    private final int HANDLER_KEY_SHOWPHOTO = 2;
    private final int HANDLER_KEY_UPUI = 3;
    private final int HANDLER_KEY_LOADOVER = 14;
    private final int HANDLER_KEY_MAP_TYPE = 12;


    /**
     * Created in addClustererMark during loadMap and then filled from AddAllMarkThread's worker
     * thread.
     */
    private CirclesGridMarkerClusterer gridMarkers;
    List<PhotoDetail> temp = new ArrayList<PhotoDetail>();
    String language;
    String country;
    boolean isChina;
    /**
     * Overwritten in initData by the intent extra, so this initial object is only a placeholder
     * until then.
     */
    private DetailData detailInfo = new DetailData();// 用户信息对象
    IMapController mapController;
    /**
     * Set in onCreate and used as the base for every scaled size; the layout assumes a 540-pixel
     * reference width.
     */
    int screenW;
    int imageW;
    int imageW2;

    int mapWidth;
    MapViewUtil mapViewUtil;
    /**
     * Overwritten in loadMap with a measured size and then applied to the cluster count text.
     */
    float textSize = 18;
    /**
     * Starting zoom level applied in loadMap before any photo positions are known.
     */
    private int cacheZoom = 5;
    CacheManager cacheManager;
    /**
     * init replaces this base with the second string when the SIM check reports true.
     */
    private String GOOGLEMAP_URL = "http://mt3.google.com/vt/v=w2.97&hl=";
    private String GOOGLEMAP_URL_ZH = "http://mt0.google.cn/vt/v=w2.97&hl=";
    /**
     * Passed to the list adapter so that each image URI fades in only the first time it is shown.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Fixed at "albumphoto", so init always opens on the list tab with the map hidden.
     */
    private String albumFlag = "albumphoto";

    /**
     * Moves from "none" to "begin" when mapInfo starts, and to "end" when AddAllMarkThread
     * finishes. onClick shows the "no located photos" toast only once this reads "end".
     */
    private String isRefreshData = "none";// 是否刷新数据
    /**
     * Set by the two tab buttons; the LOADOVER message shows its toast only while this is true.
     */
    private boolean isMap = false;

    /**
     * Kept so that onDestroy can interrupt a marker load that is still running.
     */
    AddAllMarkThread addThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_album);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenW = dm.widthPixels;
        // Sizes scale from the 540-pixel reference. For example, screenW 1080 gives a ratio of 2,
        // so imageW is 160, imageW2 is 300 and mapWidth is 756.
        imageW = (int) ((screenW / 540f) * 80);
        imageW2 = (int) ((screenW / 540f) * 150);
        mapWidth = (int) (screenW * 0.7);

        // The placeholder marker image is scaled by the same ratio in both directions, so it
        // matches the thumbnail sizes.
        defaultBitmapDrawable = new BitmapDrawable(getResources(), UtilityImage.getRatioBitmap(R.drawable.map_defaultbitmap, screenW / 540f,
                screenW / 540f, getApplicationContext()));

        /* 先跑初始化 */
        init();
        // initData has to run after init, because its responses reach the handler, which uses
        // mapView, gridMarkers and albumList; loadMap creates those inside init.
        initData();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Asks a still-running marker thread to stop; its loop tests the interrupt status before
        // each marker.
        if (addThread != null && addThread.isAlive()) {
            addThread.interrupt();
        }
        addThread = null;
        if (photoDetailList != null) {
            photoDetailList.clear();
        }
        if (differentDate != null) {
            differentDate.clear();
        }
        if (photoClassifyList != null) {
            photoClassifyList.clear();
        }
        // aBitmap holds the last placeholder bitmap built by the cluster renderer.
        if (aBitmap != null) {
            aBitmap.recycle();
        }
        if (map != null) {
            map.recycle();
        }
        temp.clear();
        // Clears the map, its drawing and tile caches, the shared bitmap pool and the image
        // loader's memory cache, so the large map and thumbnail bitmaps are released when the
        // screen closes.
        mMap.clear();
        mapView.destroyDrawingCache();
        mapView.getTileProvider().clearTileCache();
        BitmapPool.getInstance().clearBitmapPool();
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
        Log.i(tag, "onDestroy:++++++++++++");
    }

    /**
     * 清除地图上的所有坐标
     */
    private void googleMapClear() {
        // Removes every marker from the clusterer, detaches the clusterer and then every other
        // overlay, and nulls gridMarkers. A later addClustererMark would therefore have to build a
        // new clusterer.
        List<Marker> marks = gridMarkers.getItems();
        Log.i(tag, "删除前marks:" + marks.size());
        gridMarkers.getItems().removeAll(gridMarkers.getItems());
        List<Marker> marks2 = gridMarkers.getItems();
        Log.i(tag, "删除后marks:" + marks2.size());
        gridMarkers.getItems().clear();
        mapView.getOverlays().remove(gridMarkers);

        mapView.getOverlays().removeAll(mapView.getOverlays());

        gridMarkers = null;
    }

    /* 初始化控件 */
    private void init() {
        // The SIM check decides which tile base string the map uses.
        isChina = Utility.isChinaSIM(OtherAlbumActivity.this.getApplication());
        if (isChina) {// 中国sim卡，强制使用中国地图
            GOOGLEMAP_URL = GOOGLEMAP_URL_ZH;
        }

        text = (TextView) findViewById(R.id.textNull);
        text.setText(getResources().getString(R.string.nomsg_img));
        // Hides the parts of the shared photo_album layout that this read-only view does not use.
        findViewById(R.id.select_photo_title).setVisibility(View.GONE);
        findViewById(R.id.select_photo_bottom).setVisibility(View.GONE);
        findViewById(R.id.photo_album_add).setVisibility(View.GONE);

        mapOperate = (LinearLayout) findViewById(R.id.map_operate_lay);
        mapOperate2 = (LinearLayout) findViewById(R.id.map_operate_lay2);
        // 相册跟地图的切换
        albumList = (PullToRefreshListView) findViewById(R.id.photo_album_list);
        photoAlbumBtn = (Button) findViewById(R.id.photo_album_btn);
        photoMapBtn = (Button) findViewById(R.id.photo_map_btn);
        photoAlbumBtn.setVisibility(View.VISIBLE);
        photoMapBtn.setVisibility(View.VISIBLE);
        // 返回按钮
        findViewById(R.id.photo_album_back).setOnClickListener(this);
        // 地图的类型 地图定位 添加 减少
        mapType = (ImageView) findViewById(R.id.map_type);
        mapLocation = (ImageView) findViewById(R.id.map_location);
        mapAdd = (ImageView) findViewById(R.id.map_add);
        mapSubtract = (ImageView) findViewById(R.id.map_subtract);
        // 点击事件
        mapLocation.setOnClickListener(this);
        mapAdd.setOnClickListener(this);
        mapSubtract.setOnClickListener(this);
        mapType.setOnClickListener(this);
        photoMapBtn.setOnClickListener(this);
        photoAlbumBtn.setOnClickListener(this);
        photoAlbumBtn.setBackgroundResource(R.drawable.left_off);

        initPullToRefreshListView(albumList);

        // The image loader pauses while the list is dragged by touch (true) but keeps loading
        // during a fling (false).
        albumList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));

        // 地图初始化
        loadMap();

        if (albumFlag.equals("albumphoto")) {
            photoAlbumBtn.setBackgroundResource(R.drawable.left_on);
            photoMapBtn.setBackgroundResource(R.drawable.right_off);

            albumList.setVisibility(View.VISIBLE);

            mapType.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);

            mapOperate.setVisibility(View.GONE);
            mapOperate2.setVisibility(View.GONE);

        } else if (albumFlag.equals("albummap")) {
            photoAlbumBtn.setBackgroundResource(R.drawable.left_off);
            photoMapBtn.setBackgroundResource(R.drawable.right_on);

            mapView.setVisibility(View.VISIBLE);
            mapType.setVisibility(View.VISIBLE);

            albumList.setVisibility(View.GONE);

            mapOperate.setVisibility(View.VISIBLE);
            mapOperate2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {

        detailInfo = (DetailData) getIntent().getSerializableExtra("userinfo");// 用户信息
        // Without a user number neither request starts, so the list keeps no adapter and no
        // markers are added.
        if (detailInfo.getUserno() != null) {


            cameraInfo(detailInfo);

            mapInfo(detailInfo);

        }
    }

    /* 相册的list列表显示 */
    private void cameraInfo(final DetailData detail) {
		/* 开启线程请求数据 */
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A size of PHOTO_SIZE with null after and before cursors asks for the first page.
                List<NameValuePair> params = UrlMakerParameter.getInstance().topicCommentaryParamet(PHOTO_SIZE, null, null, null);
                String cameraInfoJsonStr = CounectServiceHttps.connectserviceGet("https://api.photo-service.example/v2/user/"
                        + detail.getUserno() + "/photo", params, getApplicationContext());
                Log.i(tag, "cameraInfoJsonStr===" + cameraInfoJsonStr);

                // On a network-error string, or on any code other than -10, no message is sent and
                // the list is left as it was.
                if (!ErrCode.isNetWorkErrorNoToast(cameraInfoJsonStr)) {
                    int ret = JsonParser.getCode2(cameraInfoJsonStr);
                    Log.i(tag, "------------->" + ret);
                    // -10 is the only return code this class treats as success, here and in
                    // GetNewsTask.
                    if (ret == -10) {// 成功
                        // Assigned on the worker thread; the handler reads it on the main thread
                        // only after the SHOWPHOTO message arrives.
                        photoDetailList = JsonParser.getAlbumInfo(cameraInfoJsonStr);
                        sendMessage("", HANDLER_KEY_SHOWPHOTO);
                    }
                }
            }
        }).start();
    }

    /* 地图上的图片位置显示 */
    private void mapInfo(final DetailData detail) {
        isRefreshData = "begin";
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = UrlMakerParameter.getInstance().topicCommentaryParamet(MAP_SIZE, null, null, null);
                String mapInfoJsonStr = CounectServiceHttps.connectserviceGet("https://api.photo-service.example/v2/user/"
                        + detail.getUserno() + "/photo", params, getApplicationContext());
                Log.i(tag, "mapInfoJsonStr===" + mapInfoJsonStr);
                // The raw JSON is forwarded unparsed; the handler checks for errors and parses it
                // on the main thread.
                sendMessage(mapInfoJsonStr, HANDLER_KEY_SHOWMAP);
            }
        }).start();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_location:
                mapViewUtil.startLoc();
                break;
            case R.id.map_type:

                // Flips the stored map type and then clears the caches. When clearing ends, the
                // MAP_TYPE message makes the handler call requestMap so that tiles reload for the
                // new type.
                boolean temp = SharedPreferenceUtil.getInstance().getMapType(getApplicationContext());
                SharedPreferenceUtil.getInstance().setMapType(getApplicationContext(), !temp);

                clearMapCacheUsage();

                break;
            case R.id.map_add:
                // Zooms, then refreshes the enabled state of the zoom buttons; pinch zooms reach
                // mapZoom through the camera change listener instead.
                mapController.zoomIn();
                mapZoom();
                break;
            case R.id.map_subtract:
                mapController.zoomOut();
                mapZoom();
                break;
            case R.id.photo_album_back:
                finish();
                break;
            case R.id.photo_album_btn:
                isMap = false;// 相册
                photoAlbumBtn.setBackgroundResource(R.drawable.left_on);
                photoMapBtn.setBackgroundResource(R.drawable.right_off);

                albumList.setVisibility(View.VISIBLE);

                mapView.setVisibility(View.GONE);
                mapType.setVisibility(View.GONE);

                mapOperate.setVisibility(View.GONE);
                mapOperate2.setVisibility(View.GONE);
                break;
            case R.id.photo_map_btn:
                isMap = true;// 地图
                photoAlbumBtn.setBackgroundResource(R.drawable.left_off);
                photoMapBtn.setBackgroundResource(R.drawable.right_on);
                mapView.setVisibility(View.VISIBLE);
                mapType.setVisibility(View.VISIBLE);

                albumList.setVisibility(View.GONE);

                mapOperate.setVisibility(View.VISIBLE);
                mapOperate2.setVisibility(View.VISIBLE);

                // The toast appears here only when marker loading has already ended. If it is
                // still running, the LOADOVER message shows the same toast later, provided the map
                // tab is open.
                if (isRefreshData.equals("end")) {
                    if (gridMarkers != null) {
                        if (gridMarkers.getItems().size() <= 0) {
                            ToastUtli.getInstance().showToast(getString(R.string.loction_photo), Toast.LENGTH_SHORT);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    int tempZoom = cacheZoom;

    /**
     * Re-enables both zoom buttons and then disables the one at its limit. For example, level 20
     * or above greys out plus, level 3 or below greys out minus, and level 10 leaves both enabled.
     */
    private void mapZoom() {
        int mapLevel = mapView.getZoomLevel();
        tempZoom = mapLevel;
        mapAdd.setEnabled(true);
        mapSubtract.setEnabled(true);
        mapAdd.setBackgroundResource(R.drawable.btn_map_add);
        mapSubtract.setBackgroundResource(R.drawable.btn_map_subtract);
        Log.i(tag, "mapLevel:" + mapLevel);
        if (mapLevel >= 20) {// 不能继续放大
            mapAdd.setEnabled(false);
            mapAdd.setBackgroundResource(R.drawable.map_add3);
        } else if (mapLevel <= 3) {// 地图缩到最小
            mapSubtract.setEnabled(false);
            mapSubtract.setBackgroundResource(R.drawable.map_subtract3);
        }
    }

    /**
     * 得到不同的日期
     */
    private void getDifferentDate() {

        // A linear scan keeps first-seen order. For example, photos whose prefixes are A, B, A
        // give the list [A, B].
        differentDate = new ArrayList<String>();

        for (int i = 0; i < photoDetailList.size(); i++) {
            boolean add = true;
            // Each import date must have at least ten characters, or substring throws.
            String importDate = photoDetailList.get(i).getImportDate().substring(0, 10).toString();
            for (int j = 0; j < differentDate.size(); j++) {
                if (differentDate.get(j).equals(importDate)) {
                    add = false;
                    break;
                }
            }
            if (add) {
                differentDate.add(importDate);
            }
        }
    }

    /**
     * 得到不同日期的相片
     */
    private void getDifferentPhoto() {

        // Groups the photos in the order of differentDate. With prefixes A, B, A on photos p0, p1,
        // p2, the result is [[p0, p2], [p1]].
        photoClassifyList = new ArrayList<List<PhotoDetail>>();

        for (int i = 0; i < differentDate.size(); i++) {
            List<PhotoDetail> list = new ArrayList<PhotoDetail>();
            for (int j = 0; j < photoDetailList.size(); j++) {
                String importDate = photoDetailList.get(j).getImportDate().substring(0, 10).toString();
                if (differentDate.get(i).equals(importDate)) {
                    list.add(photoDetailList.get(j));
                }
            }
            photoClassifyList.add(list);
        }

    }

    /**
     * Scratch array overwritten by each addMark call.
     */
    double[] loc = new double[2];

    /**
     * 加载地图
     */
    private void loadMap() {
        // Measures the text "880" at base size 18 and scales it by the screen ratio, so
        // three-digit cluster counts fit the marker.
        Paint paint = PaintUtils.getInstance().makeTextPaint(R.color.weather_bg, 18);
        float ratio = screenW / 540f;
        textSize = PaintUtils.getInstance().textSize(paint, "880", ratio, false);

        mapView = (MapView) findViewById(R.id.album_googleMap);
        mapView.setBuiltInZoomControls(false);// 地图上的+ -
        mapView.setMultiTouchControls(true);
        // The tile cache created here is cleared again in clearMapCacheUsage and onDestroy.
        mapView.getTileProvider().createTileCache();

        language = Locale.getDefault().getLanguage();
        country = getResources().getConfiguration().locale.getCountry().toLowerCase();

        // MapViewUtil receives this activity's handler and map type view; requestMap is called
        // here and again after each cache clear.
        mapViewUtil = new MapViewUtil(OtherAlbumActivity.this, handler, mapView, mapType);
        mapViewUtil.requestMap();

        mMap = MapFactory.getMap(mapView);

        // Keeps the zoom buttons in step with gesture zooms as well as button zooms.
        mMap.setOnCameraChangeListener(new OnCameraChangeListener() {

            @Override
            public void onCameraChange(IPosition position) {
                mapZoom();
            }
        });

        mapController = mapView.getController();
        mapController.setZoom(cacheZoom);

        // Default centre used until the SHOWMAP message moves the map to the first photo with both
        // coordinates nonzero.
        movePoint(39.92, 116.46);

        // 添加maker
        addClustererMark();

        // Used only by clearMapCacheUsage to measure and clear the stored tiles.
        cacheManager = new CacheManager(mapView);

    }

    /*
     * 清除地图缓存
     */
    private void clearMapCacheUsage() {
        // In-memory state is cleared on the UI thread. The slower cache wipe runs on a worker
        // thread, which then asks the handler to reload the map.
        mapView.destroyDrawingCache();
        mMap.clear();
        mapView.getTileProvider().clearTileCache();
        new Thread() {
            public void run() {
                // Integer division floors the figure, so 5,500,000 bytes logs as 5M.
                Log.i(tag, "删除前缓存：" + cacheManager.currentCacheUsage() / 1024 / 1024 + "M");
                cacheManager.clearCacheUsage();
                Log.i(tag, "删除后缓存：" + cacheManager.currentCacheUsage() / 1024 / 1024 + "M");
                sendMessage("", HANDLER_KEY_MAP_TYPE);
            }
        }.start();
    }

    /**
     * 移动地图到一点
     *
     * @param latitude
     * @param longitude
     */
    private void movePoint(double latitude, double longitude) {
        GeoPoint geopoint = new GeoPoint(latitude, longitude);
        mapController.animateTo(geopoint);
    }

    /**
     * 判断地图上是否有该点
     *
     * @param photoDetail
     * @param marks
     * @return 地图上没有该图片时返回true
     */
    private boolean isAddMark(PhotoDetail photoDetail, List<Marker> marks) {
        // Linear scan by image id; returns false at the first marker whose related photo has the
        // same id.
        boolean result = true;
        for (int i = 0; i < marks.size(); i++) {
            PhotoDetail makrPhotDetail = (PhotoDetail) marks.get(i).getRelatedObject();
            if (makrPhotDetail.getImageId().equals(photoDetail.getImageId())) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * 添加聚合图层
     */
    private void addClustererMark() {
        // Built only once and reused; the calls below only restyle it and add it as a map overlay.
        if (gridMarkers == null) {
            gridMarkers = new CirclesGridMarkerClusterer(getApplicationContext());
        }
        gridMarkers.getTextPaint().setTextSize(textSize);
        // Anchors are fractions of the icon: the count text sits 80% across and 20% down from the
        // top-left corner.
        gridMarkers.mAnchorV = 0.5f;
        gridMarkers.mTextAnchorU = 0.8f;// 中心点距离左边80%
        gridMarkers.mTextAnchorV = 0.2f;// 中心点距离上边20%
        // Markers falling in the same grid cell of this size merge into one cluster.
        gridMarkers.setGridSize(450);
        mapView.getOverlays().add(gridMarkers);

    }

    /**
     * Only photos with a position array that is not (0, 0) and with an image id become markers.
     */
    private void addMark(PhotoDetail photoDetail) {

        if (photoDetail.getPosition() != null) {
            loc = photoDetail.getPosition();
            // Only the exact (0, 0) pair is rejected; a photo with a single zero coordinate still
            // gets a marker.
            if (loc[0] != 0 || loc[1] != 0) {
                if (photoDetail.getImageId() != null) {
                    Marker myLoc = new Marker(mapView);
                    // Positions are stored as [longitude, latitude], while GeoPoint takes latitude
                    // first; for example, {116.46, 39.92} becomes GeoPoint(39.92, 116.46).
                    myLoc.setPosition(new GeoPoint(loc[1], loc[0]));
                    // Bottom-centre anchor places the marker's tip on the photo's location.
                    myLoc.setAnchor(Marker.ANCHOR_CENTER, 1.0f);
                    myLoc.setDraggable(false);
                    myLoc.setRelatedObject(photoDetail);
                    // Without an info window, a tap goes straight to the click listener set during
                    // rendering.
                    myLoc.setInfoWindow(null);
                    if (mapView != null) {
                        gridMarkers.add(myLoc);

                    }
                }
            }
        }
    }

    /**
     * 加载地图上的坐标点线程
     */
    class AddAllMarkThread extends Thread {

        /**
         * The list handed over from the handler; it is cleared and dropped when the run ends.
         */
        List<PhotoDetail> photoDetailList;

        public AddAllMarkThread(List<PhotoDetail> photoDetailList) {
            this.photoDetailList = photoDetailList;
        }

        @Override
        public void run() {
            for (int i = 0; i < photoDetailList.size(); i++) {
                // Thread.interrupted() is checked before each item; a photo is added only when the
                // check returns false at that moment.
                if (!interrupted()) {
                    addMark(photoDetailList.get(i));
                }
            }
            // postInvalidate is used because this is not the UI thread.
            if (mapView != null) {
                gridMarkers.invalidate();
                mapView.postInvalidate();
            }
            photoDetailList.clear();
            photoDetailList = null;
            // Marked "end" before LOADOVER is posted, so a tab click made after this point can
            // show the toast itself.
            isRefreshData = "end";// 加载结束
            sendMessage("", HANDLER_KEY_LOADOVER);
        }
    }

    /**
     * 以图片显示聚合点的聚合图层
     */
    class CirclesGridMarkerClusterer extends GridMarkerClusterer {
        Context ctx;

        public CirclesGridMarkerClusterer(Context ctx) {
            super(ctx);
            this.ctx = ctx;
        }

        /**
         * 所有非空的聚合点都用自定义的标记显示
         */
        @Override
        public Marker buildClusterMarker(StaticCluster cluster, MapView mapView) {
            // Each non-empty cluster gets the photo marker built by clusterMarker; an empty
            // cluster gets a bare Marker.
            return (cluster.getSize() > 0) ? clusterMarker(cluster, mapView) : new Marker(mapView);
        }

        @Override
        public void renderer(ArrayList<StaticCluster> clusters, Canvas canvas, MapView mapView) {
            for (int i = 0; i < clusters.size(); i++) {
                if (clusters.get(i).getSize() == 1) {
                    Marker marker = clusters.get(i).getItem(0);
                    final PhotoDetail photoDetail = (PhotoDetail) marker.getRelatedObject();
					/* 系统默认图 */
                    aBitmap = CameraBitmapUtils.getInstance().drawableToBitmap(defaultBitmapDrawable, 0, ctx);
                    clusters.get(i).getItem(0).setIcon(new BitmapDrawable(mapView.getContext().getResources(), aBitmap));

					/* 异步下载的图 */
					/* 异步显示照片 */
                    if (photoDetail != null && !Utility.isStringNull(photoDetail.getImageId())) {
                        // Thumbnail name is the image id plus a square size suffix; with imageW
                        // 160 the suffix is "_160x160.jpg".
                        String imageUrl = "http://img.photo-service.example/" + photoDetail.getImageId() + "_" + imageW + "x" + imageW + ".jpg";
                        loadAddCluster(0, imageUrl, clusters.get(i).getItem(0));
                    }
                    clusters.get(i).getItem(0).setOnMarkerClickListener(new Marker.OnMarkerClickListener() {

                        @Override
                        public boolean onMarkerClick(Marker marker, MapView arg1) {
                            PhotoDetail markPhotDetail = (PhotoDetail) marker.getRelatedObject();

                            // data and model are activity fields reused on every single-marker
                            // tap, so each tap sends a one-element list describing the tapped
                            // photo.
                            data.clear();
                            model.setKey("old");
                            model.setPath(markPhotDetail.getImageId());
                            ImgInfoBean imgBean = new ImgInfoBean();
                            double[] position = markPhotDetail.getPosition();
                            if (position != null && position.length > 0) {
                                // Index 1 is latitude and index 0 is longitude, matching the order
                                // used in addMark.
                                imgBean.setLatitude(position[1]);
                                imgBean.setLongitude(position[0]);
                            }
                            imgBean.setDateTime(markPhotDetail.getDate());
                            model.setImgInfoBean(imgBean);
                            data.add(model);
                            Intent intent = new Intent(getApplicationContext(), PictureGalleryActivity.class);
                            intent.putExtra("data", data);
                            // Tells the gallery which size suffix to append to each image id.
                            intent.putExtra("loadsize", "_" + imageW + "x" + imageW + ".jpg");
                            startActivity(intent);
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
         * 加载图片
         *
         * @param size
         * @param url
         * @param clusterMarker
         */
        private void loadAddCluster(final int size, final String url, final Marker clusterMarker) {
            // Each call starts a thread that schedules one Timer task 4000 ms later. The
            // loadImageSync call then blocks on the timer's thread, not the UI thread. Each Timer
            // ends once its task runs.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            timer.cancel();

                            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
                            if (bitmap != null) {
                                BitmapDrawable poiIcon = new BitmapDrawable(mapView.getContext().getResources(), bitmap);
                                Bitmap aBitmap = CameraBitmapUtils.getInstance().drawableToBitmap(poiIcon, size, ctx);
                                clusterMarker.setIcon(new BitmapDrawable(mapView.getContext().getResources(), aBitmap));
                                sendMessage("", HANDLER_KEY_UPUI);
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
         * 生成聚合点的标记
         *
         * @param cluster
         * @param mapView
         * @return
         */
        private Marker clusterMarker(StaticCluster cluster, MapView mapView) {
            // The first marker's photo supplies the thumbnail for the whole cluster.
            Marker marker = cluster.getItem(0);
            PhotoDetail photoDetail = (PhotoDetail) marker.getRelatedObject();

            Marker m = new Marker(mapView);
            m.setPosition(cluster.getPosition());
            m.setInfoWindow(null);// a cluster marker has a specific listener.
            m.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER);

			/* 系统默认图 */
            aBitmap = CameraBitmapUtils.getInstance().drawableToBitmap(defaultBitmapDrawable, cluster.getSize(), ctx);
            m.setIcon(new BitmapDrawable(mapView.getContext().getResources(), aBitmap));

            /** 异步下载的图 **/
            /* 异步显示照片 */
            if (photoDetail != null && !Utility.isStringNull(photoDetail.getImageId())) {
                String imageUrl = "http://img.photo-service.example/" + photoDetail.getImageId() + "_" + imageW + "x" + imageW + ".jpg";
                loadAddCluster(cluster.getSize(), imageUrl, m);
            }

            // A tap gathers every photo in the cluster into a new list and opens
            // AggregationActivity with it, tagged "otheralbum".
            m.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker arg0, MapView arg1) {
                    ArrayList<ImageModel> data = new ArrayList<>();
                    for (int i = 0; i < cluster.getSize(); i++) {
                        Marker marker = cluster.getItem(i);
                        PhotoDetail markPhotDetail = (PhotoDetail) marker.getRelatedObject();

                        ImageModel model = new ImageModel();
                        model.setKey("old");
                        model.setPath(markPhotDetail.getImageId());
                        model.setName(markPhotDetail.getName());
                        ImgInfoBean imgBean = new ImgInfoBean();
                        double[] position = markPhotDetail.getPosition();
                        if (position != null && position.length > 0) {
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
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

                    return true;
                }
            });
            return m;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_KEY_SHOWMAP:// 地图添加点
                    /* 展示地图 */
                    String showMapSendStr = msg.getData().getString("jsonStr");
                    if (!ErrCode.isNetWorkErrorNoToast(showMapSendStr)) {
                        List<PhotoDetail> photoMapList = new ArrayList<PhotoDetail>();
                        photoMapList = JsonParser.getAlbumInfo(showMapSendStr);
                        if (photoMapList != null && photoMapList.size() > 0) {
                            addThread = new AddAllMarkThread(photoMapList);
                            addThread.start();

                            if (photoMapList.size() > 0) {
                                for (int i = 0; i < photoMapList.size(); i++) {
                                    if (photoMapList.size() > i) {
                                        PhotoDetail photo = photoMapList.get(i);

                                        if ((photo != null) && (photo.getPosition() != null) && (photo.getPosition()[1] != 0)
                                                && (photo.getPosition()[0] != 0)) {
                                            Log.i(tag, "+++++++++photoMapList:" + photoMapList.size());
                                            movePoint(photo.getPosition()[1], photo.getPosition()[0]);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case HANDLER_KEY_SHOWPHOTO:// 相片添加到显示列表里
                    String sendStr = msg.getData().getString("jsonStr");
                    // The photo list field set by the worker or by GetNewsTask is read directly;
                    // the message text serves only as the pull-up flag.
                    if (photoDetailList.size() > 0) {
                        getDifferentDate();// 得到不同的日期
                        getDifferentPhoto();// 得到不同日期的相片
                        // A new adapter is built from the regrouped lists on every update, rather
                        // than notifying the old one.
                        adapter = new OtherAlbumListviewAdapter(OtherAlbumActivity.this, differentDate, photoClassifyList, ImageLoader.getInstance(),
                                animateFirstListener, imageW2);
                        albumList.setAdapter(adapter);

                        // Only the pull-up path sends "PullToRefresh"; the list is reset to the
                        // top and then scrolled to the bottom when it fills more than one screen.
                        if (sendStr != null && sendStr.equals("PullToRefresh")) {// 上拉加载
                            albumList.scrollTo(0, 0);
                            if (albumList.getMoreScreen()) {
                                albumList.scrollBottom();
                            }
                        }
                        text.setVisibility(View.GONE);
                    } else {
                        text.setVisibility(View.VISIBLE);
                    }
                    break;
                case HANDLER_KEY_UPUI:
                    // Sent by loadAddCluster after a marker icon is replaced off the UI thread.
                    mapView.postInvalidate();
                    break;
                case HANDLER_KEY_MAP_TYPE:
                    mapViewUtil.requestMap();
                    break;
                case HANDLER_KEY_LOADOVER:
                    // The empty-map toast appears only if the user is on the map tab when loading
                    // ends.
                    if (isMap) {
                        if (gridMarkers != null) {
                            if (gridMarkers.getItems().size() <= 0) {
                                ToastUtli.getInstance().showToast(getString(R.string.loction_photo), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                    break;
                case 1001:// 百度定位结果
                    // Reads the latitude and longitude from the message bundle, marks that spot
                    // with the my-location icon and moves the map there.
                    mapViewUtil.baiduStop();
                    double lat = msg.getData().getDouble("lat");
                    double lng = msg.getData().getDouble("lng");

                    mapViewUtil.addMark(lat, lng, getResources().getDrawable(R.drawable.icon_myloc));
                    mapViewUtil.movePoint(lat, lng, mapController);
                    Log.i(tag, "BAIDU_LOCATION");
                    break;

                default:
                    break;
            }
        }
    };

    Marker m = null;
    /**
     * Last placeholder bitmap built by the cluster renderer; overwritten on each render and
     * recycled in onDestroy.
     */
    Bitmap aBitmap;
    Bitmap map;
    /**
     * Reused by the single-marker click handler, which clears data and refills model on every tap.
     */
    ArrayList<ImageModel> data = new ArrayList<ImageModel>();
    ImageModel model = new ImageModel();

    /**
     * 向主线程发送消息
     *
     * @param jsonStr 发送的消息
     * @param key     消息发送的key
     */
    private void sendMessage(String jsonStr, int key) {
        // Every caller's text travels under the bundle key "jsonStr", which the handler reads
        // back; an empty string is used when only the what code matters.
        if (handler != null) {
            handler.obtainMessage();
            Message msg = handler.obtainMessage();
            msg.what = key;
            Bundle bundle = new Bundle();
            bundle.putString("jsonStr", jsonStr);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * 下拉刷新
     *
     * @param rtflv
     */
    private void initPullToRefreshListView(PullToRefreshListView rtflv) {
        // BOTH enables pull-down to fetch newer photos and pull-up to fetch older ones.
        rtflv.setMode(PullToRefreshBase.Mode.BOTH);
        rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
    }

    /**
     * 下拉刷新接口
     */
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        private PullToRefreshListView mPtflv;

        public MyOnRefreshListener(PullToRefreshListView ptflv) {
            mPtflv = ptflv;
            ptflv.setMode(PullToRefreshBase.Mode.BOTH);
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.i(tag, "下拉刷新");
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // 显示最后更新的时间
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // false marks a pull-down and true a pull-up; GetNewsTask uses the flag to choose the
            // cursor and to decide whether to append or prepend.
            new GetNewsTask(mPtflv, false).execute();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.i(tag, "上拉加载");
            new GetNewsTask(mPtflv, true).execute();
        }
    }

    /**
     * 下拉刷新数据请求
     */
    class GetNewsTask extends AsyncTask<String, Void, String> {

        private PullToRefreshListView mPtrlv;
        private boolean pullUp;

        public GetNewsTask(PullToRefreshListView ptrlv, boolean pullUp) {
            mPtrlv = ptrlv;
            this.pullUp = pullUp;
        }

        @Override
        protected String doInBackground(String... arg0) {
            // With an empty list both cursors stay null, so the request is the same as the first
            // page.
            String before = null;
            String after = null;
            if (photoDetailList != null && photoDetailList.size() > 0) {
                if (pullUp) {
                    Log.i(tag, "最新加载更多");
                    // For a pull-up, the last item's import date becomes "before"; with items
                    // p0..p9 loaded, p9's date is sent.
                    before = photoDetailList.get(photoDetailList.size() - 1).getImportDate();
                } else {
                    Log.i(tag, "最新下拉刷");
                    after = photoDetailList.get(0).getImportDate();
                }
            }

            // Argument order is size, after, before, then an unused null.
            List<NameValuePair> paraments = UrlMakerParameter.getInstance().topicCommentaryParamet(PHOTO_SIZE, after, before, null);
            Log.i(tag, "before paraments == " + paraments.toString());
            String output1 = CounectServiceHttps.connectserviceGet("https://api.photo-service.example/v2/user/" + detailInfo.getUserno()
                    + "/photo", paraments, getApplicationContext());
            return output1;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.i(tag, "result===" + result);
            // An empty JSON array means nothing new, so the toast is shown and the list is left as
            // it was.
            if (result.equals("[]")) {
                ToastUtli.getInstance().showToast(getResources().getString(R.string.push_newErr), Toast.LENGTH_SHORT);
            } else if (!ErrCode.isNetWorkError(result)) {
                int ee = JsonParser.getCode2(result);
                if (ee == -10) {// 成功

                    if (temp != null && temp.size() > 0) {
                        temp.clear();
                    }
                    temp = JsonParser.getAlbumInfo(result);
                    // Pull-up appends the new page after the existing photos. Pull-down builds a
                    // new list with the new page first: new [n0, n1] plus old [p0..p9] gives [n0,
                    // n1, p0..p9].
                    if (pullUp) {
                        photoDetailList.addAll(temp);
                        sendMessage("PullToRefresh", HANDLER_KEY_SHOWPHOTO);
                    } else {
                        List<PhotoDetail> newList = new ArrayList<PhotoDetail>();
                        newList.clear();
                        newList.addAll(temp);
                        newList.addAll(photoDetailList);
                        photoDetailList = newList;
                        sendMessage("", HANDLER_KEY_SHOWPHOTO);
                    }
                }
            }
            // Called on every path, including the empty and error ones, so the refresh indicator
            // always closes.
            mPtrlv.onRefreshComplete();
        }
    }

    /**
     * Display Image Listener
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Synchronized because image loader callbacks may come from different threads; it only
         * grows while the activity lives.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                // Only the first successful load of a URI fades in over 200 ms; later loads of the
                // same URI appear without the animation.
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 200);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
