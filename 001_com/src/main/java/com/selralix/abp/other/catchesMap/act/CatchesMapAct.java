/*
 * Shows a map of catch records and, when a switch is on, fishing places inside the visible area,
 * with a sliding-up panel that lists catches, baits, species or places for that area. When the map
 * reports ready or loaded, initLocation centres on the stored location and loads markers. Later
 * camera moves schedule a delayed redraw through mHandler, and a LocationStore fix re-centres the
 * map. The bottom buttons open the panel and call requestPanelData. Its callback passes the result
 * to fillData and then records lastType and the queried corners, which needRefresh compares to
 * skip repeat requests.
 */
package com.selralix.abp.other.catchesMap.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.maps.GoogleMap;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.selralix.R;
import com.selralix.abp.find.main.act.NewAreaHomeAct;
import com.selralix.abp.other.catchesMap.adapter.BaitAdapter;
import com.selralix.abp.other.catchesMap.adapter.BaitSubAdapter;
import com.selralix.abp.other.catchesMap.adapter.CatchesAdapter;
import com.selralix.abp.other.catchesMap.adapter.FishAdapter;
import com.selralix.abp.other.catchesMap.adapter.PlaceAdapter;
import com.selralix.abp.other.catchesMap.bean.MapBaitBean;
import com.selralix.abp.other.catchesMap.bean.MapCatchesBean;
import com.selralix.abp.other.catchesMap.bean.MapPointBean;
import com.selralix.abp.other.catchesMap.bean.MapFishTypeBean;
import com.selralix.abp.other.catchesMap.bean.MapPlaceBean;
import com.selralix.abp.other.catchesMap.bean.MapSearchBean;
import com.selralix.abp.other.catchesMap.bean.MarkerInfoBean;
import com.selralix.abp.other.catchesMap.module.CatchesMapModule;
import com.selralix.abp.other.stories.act.StoriesListAct;
import com.selralix.abp.other.stories.act.StoryAct;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.LocationStore;
import com.selralix.library.algorithm.Geohash;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.service.LocationService;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.slidinguppanel.SlidingUpPanelLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * @describe MAP 鱼获分布地图 日志地图
 */

public class CatchesMapAct extends BasicActivity {
    /**
     * Values of the "CTACHES_PAGE_TYPE" extra. FISH_DETAIL hides the bottom buttons and the harbor
     * switch, skips place markers and adds the fish Latin name to marker searches.
     */
    public static final int CATCHES_PAGE_DEFAULT = 10;

    public static final int CATCHES_PAGE_FISH_DETAIL = 11;

    public static final int CATCHES_PAGE_MY_CATCHES = 12;

    /**
     * Request code for StoriesListAct; onActivityResult uses it to scroll rvPanel1 to the position
     * handed back.
     */
    private static final int BACK_FOR_POSITION = 1000;

    /**
     * Sent as "limit"; a returned page shorter than this ends load-more for that list.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 15*24*60*60*1000 = 1,296,000,000 ms, which fits in int, so the int product does not overflow
     * before it is widened to long.
     */
    private static final long DAY_15 = 15 * 24 * 60 * 60 * 1000;

    private String tag = this.getClass().getSimpleName();

    private Dispatcher dispatcher;

    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.flMap)
    FrameLayout flMap;

    @Bind(R.id.llSatelliteLocation)
    LinearLayout llSatelliteLocation;

    @Bind(R.id.ivSatellite)
    ImageView ivSatellite;

    @Bind(R.id.ivLocation)
    ImageView ivLocation;

    @Bind(R.id.rlSwitch)
    RelativeLayout rlSwitch;

    @Bind(R.id.tvSwitch)
    TextView tvSwitch;

    @Bind(R.id.mSlidingUpPanel)
    SlidingUpPanelLayout mSlidingUpPanel;

    @Bind(R.id.rlBack)
    RelativeLayout rlBack;

    @Bind(R.id.tvPanelTitle)
    TextView tvPanelTitle;

    @Bind(R.id.rvPanel1)
    RecyclerView rvPanel1;

    @Bind(R.id.rvPanel2)
    RecyclerView rvPanel2;

    @Bind(R.id.llBottomButtons)
    LinearLayout llBottomButtons;

    private Handler mHandler = new Handler();
    private Context mContext = this;

    private CombinationMapFragment mapFragment;

    /**
     * Two-element coordinate arrays in the order Geohash.decode returns. centerPosition is the
     * last camera centre; lastTopLeft and lastBottomRight are the corners of the last successful
     * panel query.
     */
    private double[] centerPosition, lastTopLeft, lastBottomRight;

    /**
     * Screen corners (0,0) and (Global.screenWidth, Global.screenHeight), projected through the
     * map fragment to get the visible area for every request.
     */
    private Point topLeftPoint, bottomRightPoint;

    /**
     * Last seen zoom; together with centerPosition it filters out camera events that did not
     * really change the view.
     */
    private float mZoom;

    /**
     * Whether place markers are drawn; read by addMarkers and flipped by the rlSwitch click.
     */
    private boolean mIsShowHarbor = false;

    private LinearLayoutManager linearLayoutManager;

    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    private CatchesAdapter catchesAdapter;

    private BaitAdapter baitAdapter;

    private FishAdapter fishAdapter;

    private PlaceAdapter placeAdapter;

    private BaitSubAdapter baitSubAdapter;

    /**
     * Panel list type last loaded successfully, null until the first success. Fill methods swap
     * rvPanel1's adapter only when the incoming type differs from it.
     */
    private String lastType;

    private int mScreenWidth;

    /**
     * Own location geohash, set from the stored location in initLocation or from a LOCATIONSUCCESS
     * event, and redrawn with every marker search result.
     */
    private String myGeohash;

    private LocationStore locationStore;

    private int mPageType;

    private String mFishLatin;

    @Override
    protected int getContentView() {
        return R.layout.act_catches_map;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Binding comes first because init() immediately reads extras into views and attaches
        // listeners to bound fields.
        ButterKnife.bind(this);
        initDependencies();
        init();
        // The map fragment is added last: its ready and loaded callbacks call initLocation, which
        // needs the arrays, points and page type that init() set up.
        initFragment();
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        locationStore = new LocationStore();
        // Registering lets LocationStore events reach onEventMainThread; onDestroy unregisters the
        // same pair.
        dispatcher.register(this, locationStore);
    }

    private void init() {
        setTitle(StringUtils.getString(R.string.Home_CatchRecord_FishPoint));

        Intent intent = getIntent();
        // When the extra is missing, the default page shows all buttons and place markers.
        mPageType = intent.getIntExtra("CTACHES_PAGE_TYPE", CATCHES_PAGE_DEFAULT);
        if (mPageType == CatchesMapAct.CATCHES_PAGE_FISH_DETAIL) {
            mFishLatin = intent.getStringExtra("FISH_LATIN");

            llBottomButtons.setVisibility(View.GONE);
            rlSwitch.setVisibility(View.GONE);
        }

        mScreenWidth = SystemTool.getScreenWidth(mContext);
        centerPosition = new double[2];
        lastTopLeft = new double[2];
        lastBottomRight = new double[2];
        topLeftPoint = new Point(0, 0);
        bottomRightPoint = new Point(Global.screenWidth, Global.screenHeight);
        linearLayoutManager = new LinearLayoutManager(this);
        // Two-column staggered grid used only for the catch list; the bait, fish and place lists
        // share linearLayoutManager.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);

        mSlidingUpPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState
                    previousState, SlidingUpPanelLayout.PanelState newState) {
                // While the panel is expanded, map gestures are off so drags go to the panel;
                // collapsing turns them back on.
                switch (newState) {
                    case EXPANDED:
                        mapFragment.setAllGesturesEnable(false);
                        break;
                    case COLLAPSED:
                        mapFragment.setAllGesturesEnable(true);
                        break;
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the first page (offset 0) of whichever list type was
                // last loaded.
                requestPanelData(lastType, 0);
            }
        });
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        mapFragment = new CombinationMapFragment();
        // The event and listeners are attached before the commit, so the fragment's first
        // callbacks already reach this activity.
        mapFragment.setEvent(event);
        mapFragment.setMarkerClickListener(markerClickListener);
        mapFragment.setMapClickListener(mapClickListener);

        Bundle bundle = new Bundle();
        // The fragment starts with gestures enabled, which matches the panel starting collapsed.
        bundle.putBoolean("ALL_GESTURES_ENABLE", true);
        mapFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.flMap, mapFragment);
        fragmentTransaction.commit();
    }

    /**
     * Projects the two screen corners to coordinates, encodes them as geohashes and searches
     * markers for that box. On success it shares the places with CatchesMapModule, redraws the
     * own-location mark and adds markers. A failure leaves the map as it was.
     */
    private void requestMarkersData() {
        double[] topLeft = mapFragment.fromScreenLocation(topLeftPoint);
        double[] bottomRight = mapFragment.fromScreenLocation(bottomRightPoint);

        String topLeftStr = Geohash.encode(topLeft[0], topLeft[1]);
        String bottomRightStr = Geohash.encode(bottomRight[0], bottomRight[1]);

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("topLeft", topLeftStr);
        paramMap.put("bottomRight", bottomRightStr);
        if (mPageType == CatchesMapAct.CATCHES_PAGE_FISH_DETAIL) {
            if (!StringUtils.isStringNull(mFishLatin)) {
                paramMap.put("fishLatin", mFishLatin);
            }
        }

        CatchesMapModule.getInstance().mapSearch(paramMap, new CatchesMapModule.
                MapSearchCallBack() {

            @Override
            public void onSuccess(MapSearchBean mapSearchBean) {
                // The place list is stored in CatchesMapModule's instance whether or not place
                // markers are shown.
                CatchesMapModule.getInstance().setNearbyPlaces(mapSearchBean.getData().getPlaces());

                mapFragment.addMyLocationMark(myGeohash, false);
                addMarkers(mapSearchBean);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void addMarkers(MapSearchBean mapSearchBean) {
        List<MapSearchBean.DataBean.PlacesBean> places = mapSearchBean.getData().getPlaces();
        List<MapSearchBean.DataBean.CatchRecordsBean> records = mapSearchBean.getData()
                .getCatchRecords();

        long currentTimeMillis = System.currentTimeMillis();
        // Place markers appear only outside fish-detail mode and only while the harbor switch is
        // on; catch records are drawn in every mode.
        if (mPageType != CatchesMapAct.CATCHES_PAGE_FISH_DETAIL) {
            if (mIsShowHarbor && places != null && places.size() > 0) {
                for (MapSearchBean.DataBean.PlacesBean place : places) {
                    double[] position = Geohash.decode(place.getGeohash());
                    MarkerInfoBean info = new MarkerInfoBean();
                    // Type 0 carries the place id and type 1 the storiesid. onMarkerClick switches
                    // on this type to choose the screen to open.
                    info.setType(0);
                    info.setId(place.getId());
                    mapFragment.addMarker(position[0], position[1], R.drawable.map_place, info);
                }
            }
        }

        if (records != null && records.size() > 0) {
            for (MapSearchBean.DataBean.CatchRecordsBean record : records) {
                double[] position = Geohash.decode(record.getGeohash());
                long caTime = record.getCatchTime();
                // Age picks the icon. A record caught 10 days ago is 864,000,000 ms old, below
                // 1,296,000,000, so it gets map_record_new; at 20 days (1,728,000,000 ms) it gets
                // map_record_old.
                int iconRes = currentTimeMillis - caTime < DAY_15 ? R.drawable.map_record_new :
                        R.drawable.map_record_old;

                MarkerInfoBean info = new MarkerInfoBean();
                info.setType(1);
                info.setStoriesid(record.getStoriesid());
                mapFragment.addMarker(position[0], position[1], iconRes, info);
            }
        }
    }

    /**
     * Stores the flag, shows the matching switch background, then clears the map and searches
     * again so place markers appear or disappear at once.
     */
    private void setIsShowHarbor(boolean isShowHarbor) {
        if (isShowHarbor) {
            mIsShowHarbor = true;
            rlSwitch.setBackgroundResource(R.drawable.catches_map_switch_on);
        } else {
            mIsShowHarbor = false;
            rlSwitch.setBackgroundResource(R.drawable.catches_map_switch_off);
        }
        mapFragment.clear();
        requestMarkersData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending refresh keeps mRefreshTask from touching the map fragment after the
        // activity is gone.
        mHandler.removeCallbacks(mRefreshTask);
        dispatcher.unregister(this, locationStore);
    }

    /**
     * Uses the stored location rather than myGeohash, and draws nothing when no location has been
     * saved.
     */
    private void addMyLocationMarker() {
        String geohash = AnglerPreferences.getMyLocation();
        if (!StringUtils.isStringNull(geohash)) {
            mapFragment.addMyLocationMark(geohash, false);
        }
    }

    /**
     * Starts a location request whose result arrives later as a LocationStore event. If a location
     * is already stored, it centres on it and loads markers right away. Both onMapReady and
     * onMapLoaded call this, so it can run twice.
     */
    private void initLocation() {
        LocationService.getLocationService().startLocation(this);
        String geohash = AnglerPreferences.getMyLocation();
        if (!StringUtils.isStringNull(geohash)) {
            myGeohash = geohash;
            centerPosition = Geohash.decode(geohash);
            mapFragment.addMyLocationMark(geohash, true, GAODE_MAP_ZOOM_LEVEL, GOOGLE_MAP_ZOOM_LEVEL);
            requestMarkersData();
        }
    }

    /**
     * Both zoom levels are passed together to addMyLocationMark whenever the camera is centred on
     * the user's location.
     */
    private static final Float GAODE_MAP_ZOOM_LEVEL = 11f;

    private static final Float GOOGLE_MAP_ZOOM_LEVEL = 12f;

    private CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment
            .MapCombinationEvent() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            initLocation();
        }

        @Override
        public void onMapLoaded() {
            initLocation();
        }

        // Ignores events whose centre and zoom match the last ones. Below the zoom threshold it
        // clears all markers and keeps only the own mark. Otherwise it restarts a 2-second timer,
        // so three moves within 2 s produce one search, 2 s after the last move.
        @Override
        public void onCameraChangeFinish(double[] position) {
            float zoom = mapFragment.getZoom();
            if (position[0] != centerPosition[0] || position[1] != centerPosition[1] || zoom !=
                    mZoom) {
                centerPosition = position;
                mZoom = zoom;

                // && binds tighter than ||, so this reads (MAP_SERVICE 0 and zoom below 6) or
                // (MAP_SERVICE 1 and zoom below 7). At zoom 6.5 the map clears with MAP_SERVICE 1
                // but schedules a refresh with MAP_SERVICE 0.
                if (Global.MAP_SERVICE == 0 && zoom < 6 || Global.MAP_SERVICE == 1 && zoom < 7) {
                    mapFragment.clear();
                    addMyLocationMarker();
                } else {
                    mHandler.removeCallbacks(mRefreshTask);
                    mHandler.postDelayed(mRefreshTask, 2000);
                }
            }
        }
    };

    /**
     * Deferred redraw: clearing first keeps old markers from piling up before the new search adds
     * its own.
     */
    private Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            mapFragment.clear();
            addMyLocationMarker();
            requestMarkersData();
        }
    };

    private CombinationMapFragment.OnMarkerClickListener markerClickListener = new
            CombinationMapFragment.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Object info) {
            if (info instanceof MarkerInfoBean) {
                MarkerInfoBean infoBean = (MarkerInfoBean) info;
                if (infoBean != null) {
                    int type = infoBean.getType();
                    switch (type) {
                        case 0: // place
                            Intent intent = new Intent(mContext, NewAreaHomeAct.class);
                            intent.putExtra("type", "place");
                            // The place id goes under the "string" extra as text.
                            intent.putExtra("string", String.valueOf(infoBean.getId()));
                            startActivity(intent);
                            break;
                        case 1: // storiesid
                            Intent it = new Intent(mContext, StoryAct.class);
                            it.putExtra("storiesid", infoBean.getStoriesid());
                            startActivity(it);
                            break;
                    }
                }
            }
            return true;
        }
    };

    private CombinationMapFragment.OnMapClickListener mapClickListener = new CombinationMapFragment
            .OnMapClickListener() {
        @Override
        public void onMapClick(double lat, double lng) {
            // A tap on the map collapses a panel that is open.
            if (mSlidingUpPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                closePanel();
            }
        }
    };

    @OnClick({R.id.ivSatellite, R.id.ivLocation, R.id.rlSwitch, R.id.btCatches, R.id.btBait, R
            .id.btFishType, R.id.btFishPlace, R.id.rlBack, R.id.ivClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSatellite:
                satelliteClick();
                break;
            case R.id.ivLocation:
                locationClick();
                break;
            case R.id.rlSwitch:
                // The flag is toggled here and then passed in, so setIsShowHarbor also updates the
                // background and redraws.
                mIsShowHarbor = !mIsShowHarbor;
                setIsShowHarbor(mIsShowHarbor);
                break;
            case R.id.btCatches:
                openPanel();
                // When the type and area are unchanged, the panel just reopens on the list already
                // shown, with no request.
                if (needRefresh("catchRecord")) {
                    tvPanelTitle.setText(StringUtils.getString(R.string.public_General_AppName));
                    requestPanelData("catchRecord", 0);
                }
                break;
            case R.id.btBait:
                openPanel();
                if (needRefresh("bait")) {
                    tvPanelTitle.setText(StringUtils.getString(R.string.public_General_Bait));
                    requestPanelData("bait", 0);
                }
                break;
            case R.id.btFishType:
                openPanel();
                if (needRefresh("fish")) {
                    tvPanelTitle.setText(StringUtils.getString(R.string.public_General_Species));
                    requestPanelData("fish", 0);
                }
                break;
            case R.id.btFishPlace:
                openPanel();
                if (needRefresh("place")) {
                    tvPanelTitle.setText(StringUtils.getString(R.string
                            .Catch_MyCatchAnalysis_FishingPlace));
                    requestPanelData("place", 0);
                }
                break;
            case R.id.rlBack:
                rlBack.setVisibility(View.GONE);
                // Leaves the bait sub-list: rvPanel1 slides back into view and rvPanel2 slides off
                // to the right by one screen width.
                ViewPropertyAnimator.animate(rvPanel1).translationX(0).start();
                ViewPropertyAnimator.animate(rvPanel2).translationX(mScreenWidth).start();
                break;
            case R.id.ivClose:
                closePanel();
                break;
        }
    }

    /**
     * 若当前可视区域类型或四个顶点坐标有变，需向服务器请求数据
     */
    private boolean needRefresh(String type) {
        boolean needRefresh = false;

        double[] topLeft = mapFragment.fromScreenLocation(topLeftPoint);
        double[] bottomRight = mapFragment.fromScreenLocation(bottomRightPoint);

        // Coordinates are compared exactly, so any pan that moves a corner counts as a change.
        if (!type.equals(lastType) || topLeft[0] != lastTopLeft[0] || topLeft[1] !=
                lastTopLeft[1] || bottomRight[0] != lastBottomRight[0] && bottomRight[1] !=
                lastBottomRight[1]) {
            needRefresh = true;
            // lastType is set only after a fill method has built that type's adapter, so the
            // adapter cleared here already exists. Clearing it stops the old list from showing
            // while the new request runs.
            if (!StringUtils.isStringNull(lastType)) {
                switch (lastType) {
                    case "catchRecord":
                        catchesAdapter.getData().clear();
                        catchesAdapter.notifyDataSetChanged();
                        break;
                    case "bait":
                        baitAdapter.getData().clear();
                        baitAdapter.notifyDataSetChanged();
                        break;
                    case "fish":
                        fishAdapter.getData().clear();
                        fishAdapter.notifyDataSetChanged();
                        break;
                    case "place":
                        placeAdapter.getData().clear();
                        placeAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }

        return needRefresh;
    }

    private void requestPanelData(final String type, final int offset) {
        // Every request first resets the view to the main list, hiding a bait sub-list that may be
        // open.
        ViewHelper.setTranslationX(rvPanel1, 0);
        ViewHelper.setTranslationX(rvPanel2, mScreenWidth);
        rlBack.setVisibility(View.GONE);

        String centerGeohash = Geohash.encode(centerPosition[0], centerPosition[1]);

        // Corners are captured as finals so the success callback records the area actually
        // queried, not where the map is when the response arrives.
        final double[] topLeft = mapFragment.fromScreenLocation(topLeftPoint);
        final double[] bottomRight = mapFragment.fromScreenLocation(bottomRightPoint);

        String topLeftStr = Geohash.encode(topLeft[0], topLeft[1]);
        String bottomRightStr = Geohash.encode(bottomRight[0], bottomRight[1]);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("centerGeohash", centerGeohash);
        paramMap.put("type", type);
        paramMap.put("limit", PAGE_SIZE);
        paramMap.put("offset", offset);
        paramMap.put("topLeft", topLeftStr);
        paramMap.put("bottomRight", bottomRightStr);

        CatchesMapModule.getInstance().mapLists(paramMap, new CatchesMapModule.MapListsCallBack() {

            @Override
            public void onSuccess(Object obj) {
                // A non-zero offset means a load-more page and is appended. This runs before
                // lastType is updated, because the fill methods compare the incoming type with the
                // previous lastType to decide whether to swap rvPanel1's adapter.
                fillData(obj, type, offset != 0);

                lastType = type;
                lastTopLeft[0] = topLeft[0];
                lastTopLeft[1] = topLeft[1];
                lastBottomRight[0] = bottomRight[0];
                lastBottomRight[1] = bottomRight[1];

                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFail() {
                Loger.i(tag, "requestPanelData fail.");
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The response object is cast by type, so the module must return the bean class matching the
     * type it was asked for.
     */
    private void fillData(Object obj, String type, boolean isAdd) {
        switch (type) {
            case "catchRecord":
                fillCatchData((MapCatchesBean) obj, type, isAdd);
                break;
            case "bait":
                fillBaitData((MapBaitBean) obj, type, isAdd);
                break;
            case "fish":
                fillFishData((MapFishTypeBean) obj, type, isAdd);
                break;
            case "place":
                fillPlaceData((MapPlaceBean) obj, type, isAdd);
                break;
        }
    }

    private void fillCatchData(MapCatchesBean obj, String type, boolean isAdd) {
        // Copying into a fresh list turns a null data field into an empty list.
        List<MapPointBean.DataBean.CatchRecordBean> list = new ArrayList<>();
        if (obj.getData() != null) list.addAll(obj.getData());
        if (list == null || list.size() == 0) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_FishingSpot_NoRecordTip));
        }
        // The adapter is built once, with load-more bound to rvPanel1. Each next page uses the
        // current item count as its offset: after 20 items the next request sends offset 20.
        if (catchesAdapter == null) {
            catchesAdapter = new CatchesAdapter();
            catchesAdapter.setNewData(list);
            catchesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    tvPanelTitle.setText(StringUtils.getString(R.string.public_General_AppName));
                    requestPanelData("catchRecord", catchesAdapter.getData().size());
                }
            }, rvPanel1);

            catchesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Hands StoriesListAct every loaded storiesid plus the tapped index, and waits
                    // on BACK_FOR_POSITION for the index to scroll back to.
                    ArrayList<String> storiesIds = new ArrayList<>();

                    List<MapPointBean.DataBean.CatchRecordBean> beanList = catchesAdapter.getData();
                    for (int i = 0; i < beanList.size(); i++) {
                        MapPointBean.DataBean.CatchRecordBean bean = beanList.get(i);
                        storiesIds.add(bean.getStoriesInfo().getStoriesid());
                    }

                    Intent intent = new Intent(mContext, StoriesListAct.class);
                    intent.putStringArrayListExtra("STORIES_ID_LIST", storiesIds);
                    intent.putExtra("POSITION", position);
                    startActivityForResult(intent, BACK_FOR_POSITION);
                }
            });
        } else {
            if (isAdd) {
                catchesAdapter.addData(list);
            } else {
                catchesAdapter.setNewData(list);
            }
        }

        // rvPanel1 is shared by all four lists, so the layout manager and adapter are swapped only
        // when the list type changes.
        if (!type.equals(lastType)) {
            rvPanel1.setLayoutManager(staggeredGridLayoutManager);
            rvPanel1.setAdapter(catchesAdapter);
        }
        // A full page of 20 leaves load-more active; a page of 7 ends it and hides the footer.
        if (list == null || list.size() == 0 || list.size() < PAGE_SIZE) {
            catchesAdapter.loadMoreEnd(true);//true is gone,false is visible
        } else {
            catchesAdapter.loadMoreComplete();
        }
    }

    private void fillBaitData(MapBaitBean obj, String type, boolean isAdd) {
        List<MapBaitBean.DataBean> list = obj.getData();
        if (list == null || list.size() == 0) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_FishingSpot_NoRecordTip));
        }
        if (baitAdapter == null) {
            baitAdapter = new BaitAdapter(list);
            baitAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    tvPanelTitle.setText(StringUtils.getString(R.string.public_General_Bait));
                    requestPanelData("bait", baitAdapter.getData().size());
                }
            }, rvPanel1);
            baitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a bait group fills rvPanel2 with that group's baits and slides it in
                    // over rvPanel1.
                    List<MapBaitBean.DataBean.BaitsBean> baits = baitAdapter.getData().get(position).getBaits();
                    if (baitSubAdapter == null) {
                        baitSubAdapter = new BaitSubAdapter(baits);
                        rvPanel2.setLayoutManager(new LinearLayoutManager(mContext));
                        rvPanel2.setAdapter(baitSubAdapter);
                        // A newly attached rvPanel2 starts one screen width to the right so the
                        // animation below slides it in from off-screen.
                        ViewHelper.setTranslationX(rvPanel2, mScreenWidth);
                    } else {
                        baitSubAdapter.setNewData(baits);
                    }
                    rlBack.setVisibility(View.VISIBLE);
                    ViewPropertyAnimator.animate(rvPanel1).translationX(0 - mScreenWidth).start();
                    ViewPropertyAnimator.animate(rvPanel2).translationX(0).start();
                }
            });
        } else {
            if (isAdd) {
                baitAdapter.addData(list);
            } else {
                baitAdapter.setNewData(list);
            }
        }

        if (!type.equals(lastType)) {
            rvPanel1.setLayoutManager(linearLayoutManager);
            rvPanel1.setAdapter(baitAdapter);
        }
        if (list == null || list.size() == 0 || list.size() < PAGE_SIZE) {
            baitAdapter.loadMoreEnd(true);//true is gone,false is visible
        } else {
            baitAdapter.loadMoreComplete();
        }
    }

    /**
     * Same paging pattern as the other lists, but species rows have no click handler.
     */
    private void fillFishData(MapFishTypeBean obj, String type, boolean isAdd) {
        List<MapFishTypeBean.DataBean> list = obj.getData();
        if (list == null || list.size() == 0) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_FishingSpot_NoRecordTip));
        }
        if (fishAdapter == null) {
            fishAdapter = new FishAdapter(list);
            fishAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    tvPanelTitle.setText(StringUtils.getString(R.string
                            .Catch_MyCatchAnalysis_Species));
                    requestPanelData("fish", fishAdapter.getData().size());
                }
            }, rvPanel1);
        } else {
            if (isAdd) {
                fishAdapter.addData(list);
            } else {
                fishAdapter.setNewData(list);
            }
        }

        if (!type.equals(lastType)) {
            rvPanel1.setLayoutManager(linearLayoutManager);
            rvPanel1.setAdapter(fishAdapter);
        }
        if (list == null || list.size() == 0 || list.size() < PAGE_SIZE) {
            fishAdapter.loadMoreEnd(true);//true is gone,false is visible
        } else {
            fishAdapter.loadMoreComplete();
        }
    }

    /**
     * Unlike the other lists, an empty place page shows no toast.
     */
    private void fillPlaceData(MapPlaceBean obj, String type, boolean isAdd) {
        List<MapPlaceBean.DataBean> list = obj.getData();
        if (placeAdapter == null) {
            placeAdapter = new PlaceAdapter(list);
            placeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    tvPanelTitle.setText(StringUtils.getString(R.string
                            .public_General_FishingPlace));
                    requestPanelData("place", placeAdapter.getData().size());
                }
            }, rvPanel1);

            placeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MapPlaceBean.DataBean bean = placeAdapter.getData().get(position);
                    Intent it = new Intent(mContext, NewAreaHomeAct.class);
                    it.putExtra("type", "place");
                    // The place screen gets the HASC code under "id" and the numeric id as text
                    // under "string".
                    it.putExtra("id", bean.getHasc());
                    it.putExtra("string", String.valueOf(bean.getId()));
                    startActivity(it);
                }
            });
        } else {
            if (isAdd) {
                placeAdapter.addData(list);
            } else {
                placeAdapter.setNewData(list);
            }
        }

        if (!type.equals(lastType)) {
            rvPanel1.setLayoutManager(linearLayoutManager);
            rvPanel1.setAdapter(placeAdapter);
        }
        if (list == null || list.size() == 0 || list.size() < PAGE_SIZE) {
            placeAdapter.loadMoreEnd(true); //true is gone,false is visible
        } else {
            placeAdapter.loadMoreComplete();
        }
    }

    private void locationClick() {
        mapFragment.moveToMyPosition();
    }

    /**
     * Flips the map type between 0 and 1 and sets the button background to the other mode's icon.
     */
    private void satelliteClick() {
        int mapType = mapFragment.getMapType();
        if (mapType == 0) {
            mapFragment.setMapType(1);
            llSatelliteLocation.setBackgroundResource(R.drawable.d2_location);
        } else {
            mapFragment.setMapType(0);
            llSatelliteLocation.setBackgroundResource(R.drawable.satellite_location);
        }
    }

    private void openPanel() {
        mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * Collapsing only when not already collapsed avoids an extra state change; the panel listener
     * then turns map gestures back on.
     */
    private void closePanel() {
        if (mSlidingUpPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result intent, for example when the user backs out without one, the list keeps
        // its scroll position.
        if (data != null) {
            switch (requestCode) {
                case BACK_FOR_POSITION:
                    int position = data.getIntExtra("POSITION", -1);
                    rvPanel1.scrollToPosition(position);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open panel; only a second back press leaves the screen.
        if (mSlidingUpPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            closePanel();
        } else
            super.onBackPressed();
    }

    /**
     * On a location fix, the map is re-centred and markers searched again only when the fix
     * differs from the current centre. A failed fix is just logged.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof LocationStore.MainStoreEvent) {
            LocationStore.Event anEvent = LocationStore.Event.valueOf(((LocationStore.
                    MainStoreEvent) event).getOperationType());
            switch (anEvent) {
                case LOCATIONSUCCESS:
                    myGeohash = (String) ((LocationStore.MainStoreEvent) event).getObject();
                    Loger.i(tag, "LOCATION_SUCCESS geohash:" + myGeohash);
                    double[] position = Geohash.decode(myGeohash);
                    if (!StringUtils.isStringNull(myGeohash) && (position[0] !=
                            centerPosition[0] || position[1] != centerPosition[1])) {
                        centerPosition = Geohash.decode(myGeohash);

                        mapFragment.clear();
                        mapFragment.addMyLocationMark(myGeohash, true, GAODE_MAP_ZOOM_LEVEL, GOOGLE_MAP_ZOOM_LEVEL);
                        requestMarkersData();
                    }
                    break;
                case LOCATION_FAIL:
                    Loger.i(tag, "FishPointActivity LOCATION_FAIL");
                    break;
            }
        }
    }

}
