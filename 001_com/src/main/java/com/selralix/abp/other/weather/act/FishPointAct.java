/*
 * Shows a map screen in which the user browses, creates or renames a saved fishing spot. The
 * intent's ACTION extra fixes pageAction for the whole session: 102 edits an existing
 * FishPointBean, 104 centers on a passed geohash, and anything else, 101 by default, starts from
 * the device location. pageType drives which panels are visible and can move from VIEW to INPUT
 * and back. Every camera stop updates pinPosition, refreshes the location texts and, after a two
 * second debounce, reloads up to 20 harbour markers for the visible area. Saving inserts or
 * updates the bean through its DAO, returns it to FishPointListAct as the result and triggers a
 * sync when logged in. Location fixes arrive through onEventMainThread.
 */
package com.selralix.abp.other.weather.act;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.location.places.ui.SupportPlaceAutocompleteFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.other.catchesMap.bean.MarkerInfoBean;
import com.selralix.abp.other.weather.adapter.SearchAdapterNew;
import com.selralix.abp.other.weather.bean.HarbourBean;
import com.selralix.abp.other.weather.bean.SearchBeanNew;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.abp.other.weather.module.FishPointModule;
import com.selralix.abp.other.weather.module.HascModule;
import com.selralix.abp.other.weather.module.SearchModule;
import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.abp.other.weather.tide.model.TideBean;
import com.selralix.abp.other.weather.tide.view.StrokeTextView;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.FishPointStore;
import com.selralix.androidFlux.stores.LocationStore;
import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.dao.FishPointBeanDao;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.helper.DBFishPointHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.algorithm.UtilityConversion;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.service.LocationService;
import com.selralix.util.DensityUtil;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class FishPointAct extends AppCompatActivity {
    @Bind(R.id.flMap)
    FrameLayout flMap;
    @Bind(R.id.cvSearch)
    CardView cvSearch;
    @Bind(R.id.llSatelliteLocation)
    LinearLayout llSatelliteLocation;
    @Bind(R.id.tvLocation)
    TextView tvLocation;
    @Bind(R.id.llBottomSheet)
    LinearLayout llBottomSheet;
    @Bind(R.id.tvDistance)
    TextView tvDistance;
    @Bind(R.id.btCreatePoint)
    TextView btCreatePoint;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.llBottomInput)
    LinearLayout llBottomInput;
    @Bind(R.id.etPointName)
    EditText etPointName;
    @Bind(R.id.btSavePoint)
    TextView btSavePoint;
    @Bind(R.id.ivLeft)
    ImageView ivLeft;
    @Bind(R.id.tvEditLocation)
    StrokeTextView tvEditLocation;
    @Bind(R.id.tvSearch)
    TextView tvSearch;
    @Bind(R.id.flAutoComplete)
    FrameLayout flAutoComplete;
    @Bind(R.id.llSearchRoot)
    LinearLayout llSearchRoot;
    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.rvSearch)
    RecyclerView rvSearch;

    private String tag = this.getClass().getSimpleName();

    // 普通首页浏览
    public static final int PAGE_TYPE_VIEW = 0;
    // 创建钓点
    public static final int PAGE_TYPE_INPUT = 1;
    // 编辑钓点
    public static final int PAGE_TYPE_EDIT = 2;

    // 钓点名称
    private String editOldPointName;
    /**
     * Holds the text of etPointName after every edit. doAdd and doEdit use it as the saved name.
     */
    private String currentPointName;

    // 我的位置的geohash
    private String myGeohash;

    //地图中心点的geohash
    private String pinGeohash;

    // 锁定的 经纬度
    private double[] pinPosition;

    //当前页面 操作（创建or编辑）
    private int pageAction;

    // 当前页面类型：普通首页浏览、创建钓点页面、编辑钓点
    private int pageType;

    // 地图可视区域的左上角与右下角
    private String topLeft;
    /**
     * Geohash of the screen's bottom-right corner as it was at the last camera stop. It is sent
     * with topLeft as the bounds of the harbour request.
     */
    private String bottomRight;
    /**
     * Pixel corners of the full screen, from (0,0) to (screenWidth, screenHeight). They are turned
     * into map coordinates after each camera stop.
     */
    private Point topLeftPoint;
    private Point bottomRightPoint;
    // 地图
    private CombinationMapFragment mapFragment;
    // 地图搜索
    private String mSearchText;
    // 钓点对象
    private FishPointBean fishPointBean;

    /**
     * Main-thread handler used only to delay and coalesce mRefreshTask.
     */
    private Handler mHandler = new Handler();
    // 防止重复点击保存钓点
    private boolean isSaving = false;
    /**
     * Obtained in onCreate before any save path can run. saveToDb needs it.
     */
    private FishPointBeanDao fishPointBeanDao;
    private SearchAdapterNew mSearchAdapter;
    private SupportPlaceAutocompleteFragment mSupportPlaceAutocompleteFragment;
    /**
     * Registered with fishPointStore in initDependencies and unregistered in onDestroy.
     */
    private Dispatcher dispatcher;
    private FishPointStore fishPointStore;

    /**
     * The order of these calls matters. bind must precede init, which toggles tvSearch and
     * flAutoComplete. init sets pageAction, pageType and pinPosition, which initFragment,
     * refreshPageType and initViews all read. The gesture guide is flagged as shown before it is
     * displayed, so it appears only on the first visit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fish_point);
        ButterKnife.bind(this);

        fishPointBeanDao = DBUtil.getAnglerDaoSession().getFishPointBeanDao();

        initDependencies();

        init();

        initFragment();

        refreshPageType();

        initViews();

        initListener();

        initSearch();

        if (!AnglerPreferences.isShowMapGestureGuideView()) {
            AnglerPreferences.setShowMapGestureGuideView(true);
            showGuideView1(flMap);
        }

    }

    private void initDependencies() {
        // Registering the store here pairs with the unregister in onDestroy. The dispatcher's
        // registration is therefore tied to this activity's lifetime.
        dispatcher = Dispatcher.get();
        fishPointStore = new FishPointStore();
        dispatcher.register(this, fishPointStore);
    }

    /**
     * Copies the cached map service choice into the global. 0 shows the plain search entry and 1
     * shows the autocomplete container; any other value leaves both as the layout defines them.
     */
    private void init() {
        // 初始化地图设置
        Global.MAP_SERVICE = AppCache.getInstance().getMapServer(Global.CONTEXT);
        Loger.e(tag, "init Global.MAP_SERVICE : " + Global.MAP_SERVICE);
        if (Global.MAP_SERVICE == 0) {
            tvSearch.setVisibility(View.VISIBLE);
            flAutoComplete.setVisibility(View.GONE);
        } else if (Global.MAP_SERVICE == 1) {
            tvSearch.setVisibility(View.GONE);
            flAutoComplete.setVisibility(View.VISIBLE);
        }

        // 携带经纬度
        pinPosition = new double[2];
        // 初始化要获取的地图可视区域范围
        topLeftPoint = new Point(0, 0);
        // The request area is the whole screen, so the harbour query covers every visible point of
        // the map.
        bottomRightPoint = new Point(Global.screenWidth, Global.screenHeight);

        Intent intent = getIntent();
        // With no ACTION extra the page behaves as 101 and takes its position from device
        // location.
        pageAction = intent.getIntExtra("ACTION", 101);

        if (pageAction == 102) {
            // The 102 path requires a FISH_POINT_BEAN extra. Its name becomes the baseline that
            // the save button compares against, and its geohash becomes the initial pin.
            fishPointBean = intent.getParcelableExtra("FISH_POINT_BEAN");
            editOldPointName = fishPointBean.getName();
            pinGeohash = fishPointBean.getGeohash();
            pinPosition = Geohash.decode(pinGeohash);
            pageType = PAGE_TYPE_EDIT;
        } else if (pageAction == 104) {
            // For 104 only pinGeohash is set. pinPosition stays {0,0} until the map centers there
            // and reports its first camera stop.
            pinGeohash = intent.getStringExtra("GEOHASH");
            pageType = PAGE_TYPE_VIEW;
        } else {
            pageType = PAGE_TYPE_VIEW;
        }
    }

    /**
     * 初始化所有fragment
     */
    private void initFragment() {
        // The listeners are attached before the commit. The map fragment can then report readiness
        // and camera moves straight into this activity.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mapFragment = new CombinationMapFragment();
        mapFragment.setEvent(event);
        mapFragment.setMarkerClickListener(markerClickListener);
        mapFragment.setGeocodeSearchListener(geocodeSearchListener);
        Bundle bundle = new Bundle();
        // Full gestures are enabled only for the default 101 entry. Edit and 104 entries pass
        // false.
        bundle.putBoolean("ALL_GESTURES_ENABLE", pageAction == 101);
        mapFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.flMap, mapFragment);
        // The commit is asynchronous, so mapFragment's callbacks arrive after onCreate returns.
        fragmentTransaction.commit();

        // 地图查询
        if (Global.MAP_SERVICE == 1) {
            FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
            mSupportPlaceAutocompleteFragment = new SupportPlaceAutocompleteFragment();
            mSupportPlaceAutocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                @Override
                public void onPlaceSelected(Place place) {
                    // Picking a place closes the search overlay and animates the map there. The
                    // resulting camera stop then updates pinPosition and the texts through
                    // onCameraChangeFinish.
                    LatLng latLng = place.getLatLng();
                    llSearchRoot.setVisibility(View.GONE);
                    hideKeyboard(etSearch);
                    mapFragment.moveToPointCenterWithAnim(latLng.latitude, latLng.longitude);
                }

                @Override
                public void onError(Status status) {

                }
            });

            fragmentTransaction1.replace(R.id.flAutoComplete, mSupportPlaceAutocompleteFragment);
            fragmentTransaction1.commit();
        }
    }

    /**
     * Asks for at most 20 harbours inside the bounds stored at the last camera stop. mRefreshTask
     * clears the map just before this call.
     */
    private void requestMarkersData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 20);
        map.put("topLeft", topLeft);
        map.put("bottomRight", bottomRight);
        SearchModule.getInstance().getHarbourListV2(map, new SearchModule.GetHarbourListV2Callback() {
            @Override
            public void onSuccess(List<HarbourBean.DataBean> list) {
                // 添加我的位置
                mapFragment.addMyLocationMark(myGeohash, false);

                if (list == null || list.size() <= 0) return;

                addMarkers(list);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Each harbour's poslocation geohash is decoded to {latitude, longitude} and drawn with the
     * harbour icon. Its name and geohash are kept on the MarkerInfoBean.
     */
    private void addMarkers(List<HarbourBean.DataBean> list) {
        for (HarbourBean.DataBean harbourListBean : list) {
            String geohash = harbourListBean.getPoslocation();
            double[] latlng = Geohash.decode(geohash);

            MarkerInfoBean bean = new MarkerInfoBean();
            bean.setTitle(harbourListBean.getName());
            bean.setGeohash(harbourListBean.getPoslocation());

            mapFragment.addMarker(latlng[0], latlng[1], R.drawable.public_harbour, bean);
        }
    }

    /**
     * 对地图进行初始化设置操作
     */
    private CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {

        // Both onMapReady and onMapLoaded call initLocation, so its work can run twice for one
        // map.
        @Override
        public void onMapReady(GoogleMap googleMap) {
            initLocation();
        }

        @Override
        public void onMapLoaded() {
            initLocation();
        }

        // The pin always follows the map center. In VIEW mode a reverse geocode is also requested,
        // and its answer lands in geocodeSearchListener. INPUT mode refreshes only the coordinates
        // and distance, and EDIT mode only the edit label.
        @Override
        public void onCameraChangeFinish(double[] position) {
            pinPosition = position;

            switch (pageType) {
                // 普通首页浏览 or 创建钓点 -> 更新底部位置
                case PAGE_TYPE_VIEW:
                    setBottomLocationText(pinPosition[0], pinPosition[1]);
                    mapFragment.getAddress(pinPosition[0], pinPosition[1]);
                    break;
                case PAGE_TYPE_INPUT:
                    setBottomLocationText(pinPosition[0], pinPosition[1]);
                    break;
                case PAGE_TYPE_EDIT:
                    setEditLocationText(pinPosition[0], pinPosition[1]);
                    break;
            }

            // 根据当前可视地图经纬度获取可视区域内所有钓点
            double[] topLTemp = mapFragment.fromScreenLocation(topLeftPoint);
            // The screen corners are converted to map coordinates and geohash-encoded here.
            // requestMarkersData later sends them as the area bounds.
            double[] bottomRTemp = mapFragment.fromScreenLocation(bottomRightPoint);
            topLeft = Geohash.encode(topLTemp[0], topLTemp[1]);
            bottomRight = Geohash.encode(bottomRTemp[0], bottomRTemp[1]);

            // 防止快速取数
            mHandler.removeCallbacks(mRefreshTask);
            mHandler.postDelayed(mRefreshTask, 2000);
        }
    };

    private CombinationMapFragment.OnMarkerClickListener markerClickListener = new CombinationMapFragment.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Object target) {
            return false;
        }
    };

    private CombinationMapFragment.OnGeocodeSearchListener geocodeSearchListener = new CombinationMapFragment.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(String formatAddress) {
            // The address is applied only in VIEW mode. A geocode answer that arrives after
            // switching to INPUT leaves tvAddress untouched.
            if (pageType == PAGE_TYPE_VIEW) {
                tvAddress.setText(formatAddress);
            }
        }
    };

    private Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            // The clear runs before each fetch so that markers from the previous area do not pile
            // up. requestMarkersData then restores the location mark.
            mapFragment.clear();
            requestMarkersData();
        }
    };

    private void initLocation() {
        // For 101 a fresh fix is requested, and any stored last location is shown at once. The
        // fresh fix arrives later through onEventMainThread. Every other action centers on
        // pinGeohash.
        if (pageAction == 101) {
            LocationService.getLocationService().startLocation(this);
            myGeohash = AnglerPreferences.getMyLocation();
            if (!StringUtils.isStringNull(myGeohash)) {
                initLocationText(myGeohash);
                mapFragment.addMyLocationMark(myGeohash, true);
            }
        } else {
            mapFragment.moveToPointCenter(pinGeohash);
        }
    }

    private void initLocationText(String myGeohash) {
        // The create button, which initViews disabled for non-edit entries, becomes usable only
        // once a location is known.
        btCreatePoint.setEnabled(true);
        pinPosition = Geohash.decode(myGeohash);
        setBottomLocationText(pinPosition[0], pinPosition[1]);
    }

    /**
     * 根据页面 进入类型  显示隐藏不同的 view
     */
    private void refreshPageType() {
        // Margins are converted from dp to px. VIEW and INPUT keep the control 100dp down, below
        // the visible search card. EDIT hides that card and uses 10dp.
        RelativeLayout.LayoutParams llSatelliteLocationLayoutParams = (RelativeLayout.LayoutParams) llSatelliteLocation.getLayoutParams();
        int margin10 = DensityUtil.dip2px(this, 10);
        int margin100 = DensityUtil.dip2px(this, 100);

        switch (pageType) {
            case PAGE_TYPE_VIEW:
                llSatelliteLocationLayoutParams.setMargins(0, margin100, margin10, 0);

                cvSearch.setVisibility(View.VISIBLE);
                tvLocation.setVisibility(View.VISIBLE);
                llBottomSheet.setVisibility(View.VISIBLE);

                llBottomInput.setVisibility(View.GONE);

                ivLeft.setVisibility(View.GONE);
                tvEditLocation.setVisibility(View.GONE);
                break;
            case PAGE_TYPE_INPUT:
                llSatelliteLocationLayoutParams.setMargins(0, margin100, margin10, 0);

                cvSearch.setVisibility(View.VISIBLE);
                tvLocation.setVisibility(View.VISIBLE);
                llBottomSheet.setVisibility(View.GONE);

                llBottomInput.setVisibility(View.VISIBLE);

                ivLeft.setVisibility(View.GONE);
                tvEditLocation.setVisibility(View.GONE);
                break;
            case PAGE_TYPE_EDIT:
                llSatelliteLocationLayoutParams.setMargins(0, margin10, margin10, 0);

                cvSearch.setVisibility(View.GONE);
                tvLocation.setVisibility(View.GONE);
                llBottomSheet.setVisibility(View.GONE);

                llBottomInput.setVisibility(View.VISIBLE);

                ivLeft.setVisibility(View.VISIBLE);
                tvEditLocation.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化页面数据填充
     */
    private void initViews() {
        // When editing, the cursor is placed after the existing name. Every other entry keeps
        // create disabled until a location arrives.
        if (pageAction == 102) {
            etPointName.setText(editOldPointName);
            etPointName.setSelection(editOldPointName.length());

            setEditLocationText(pinPosition[0], pinPosition[1]);
        } else {
            btCreatePoint.setEnabled(false);
        }
    }

    private void initListener() {
        etPointName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A name that is blank or only whitespace disables save. For 101 any other text
                // enables it. Otherwise the text must also differ from editOldPointName: editing
                // "Pier" to "Pier " enables save. For 104, editOldPointName is null, so any
                // non-blank name enables it.
                currentPointName = s.toString();
                if (TextUtils.isEmpty(currentPointName.trim())) {
                    btSavePoint.setEnabled(false);
                    return;
                }
                if (pageAction == 101) {
                    btSavePoint.setEnabled(currentPointName.length() != 0);
                } else {
                    btSavePoint.setEnabled(currentPointName.length() != 0 && !currentPointName.equals(editOldPointName));
                }
            }
        });
    }

    /**
     * 底部位置及距离根据经纬度 填充
     */
    private void setBottomLocationText(double latitude, double longitude) {
        // The distance text fills the string resource's format with LocationUtils' distance to the
        // pin. The pin is geohash-encoded first.
        tvLocation.setText(UtilityConversion.getLatLngString(latitude, longitude));

        String distanceStr = StringUtils.getString(R.string.Home_StoryReview_DistanceNum);
        String geohash = Geohash.encode(latitude, longitude);
        distanceStr = String.format(distanceStr, LocationUtils.getDistance(geohash));
        tvDistance.setText(distanceStr);
    }

    /**
     * 编辑位置根据经纬度 填充
     */
    private void setEditLocationText(double latitude, double longitude) {
        tvEditLocation.setText(UtilityConversion.getLatLngString(latitude, longitude));
    }

    /**
     * 缓存搜索地点
     */
    private void addCachToDB(SearchBeanNew bean) {
        // The chosen result is stored as Gson JSON under the locShowTids collection, keyed by its
        // name. getCache reads these entries back as search history.
        String name = bean.getName();
        String content = new Gson().toJson(bean);
        DBCollectionHelper.getInstance().saveLocShowTids(DBCollectionHelper.CollectionType.locShowTids, name, content);
    }

    /**
     * *******************************************************************************
     * ******************************** 搜索地址列表******************************************
     * *******************************************************************************
     */
    private void initSearch() {
        // The adapter starts with no data. Tapping a row closes the overlay, records the row in
        // history and animates the map to its coordinates.
        mSearchAdapter = new SearchAdapterNew(null);
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                llSearchRoot.setVisibility(View.GONE);
                hideKeyboard(etSearch);
                SearchBeanNew searchBean = mSearchAdapter.getData().get(position);
                addCachToDB(searchBean);
                mapFragment.moveToPointCenterWithAnim(searchBean.getLatitude(), searchBean.getLongitude());
            }
        });
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(mSearchAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSearchText = s.toString();
                // Any non-empty text runs a first-page search that replaces the list. Clearing the
                // text shows history instead. Because showSearchPage and rlClear set the text to
                // "", both end up showing history.
                if (!StringUtils.isStringNull(mSearchText)) {
                    requestSearchData(mSearchText, 0, false);
                } else {
                    getCache();
                }
            }
        });
    }

    private void getCache() {
        List<SearchBeanNew> cachData = new ArrayList<>();
        // The table name is the user number as a string, and at most 20 stored entries are loaded.
        // Entries whose JSON fails to parse are skipped. An empty result still replaces the
        // adapter data, which empties the list.
        String tableName = "" + AppCache.getInstance().getUserno();
        List<Collection> coll = DBCollectionHelper.getInstance().loadAllLimit(DBCollectionHelper.CollectionType.locShowTids, tableName, 20);
        if (coll != null && coll.size() > 0) {
            for (int i = 0; i < coll.size(); i++) {
                String json = coll.get(i).getContent();
                SearchBeanNew param = (SearchBeanNew) JsonParserHelper.getInstance().gsonObj(json, SearchBeanNew.class);
                if (param != null) {
                    cachData.add(param);
                }
            }
        }
        // adapter更新数据
        mSearchAdapter.setNewData(cachData);
    }

    /**
     * 查询地图数据
     *
     * @param keywords   搜索关键字
     * @param pageNum    页数
     * @param isLoadMore 是否是加载更多
     */
    private void requestSearchData(String keywords, int pageNum, final boolean isLoadMore) {
        // The search is scoped by the stored current city. A non-load-more result replaces the
        // list even when null. A load-more result appends only non-empty pages and ends paging
        // when fewer than 20 items come back.
        mapFragment.requestSearchData(keywords, pageNum, MyPreferences.getCurCity(), new CombinationMapFragment.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(List<SearchBeanNew> datas) {
                if (!isLoadMore) {
                    mSearchAdapter.setNewData(datas);
                } else {
                    if (datas != null && datas.size() > 0) {
                        mSearchAdapter.addData(datas);
                    }
                }

                if (isLoadMore) {
                    // 不足一页时表示没有更多的数据了
                    if (datas != null && datas.size() >= 20) {
                        mSearchAdapter.loadMoreComplete();
                    } else {
                        mSearchAdapter.loadMoreEnd();
                    }
                }
            }
        });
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
        // Removing the pending refresh stops mRefreshTask from touching mapFragment after the
        // activity is gone.
        mHandler.removeCallbacks(mRefreshTask);
        dispatcher.unregister(this, fishPointStore);
    }

    @OnClick({R.id.ivSatellite, R.id.rlBack, R.id.tvSearch, R.id.ivLeft, R.id.ivMyLocation, R.id.btCreatePoint, R.id.btWeather, R.id.btSavePoint, R.id.rlClear, R.id.tvCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSatellite:
                satelliteClick();
                break;
            case R.id.rlBack:
                rlBackClick();
                break;
            case R.id.tvSearch:
                showSearchPage();
                break;
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivMyLocation:
                locationClick();
                break;
            case R.id.btCreatePoint:
                createPointClick();
                break;
            case R.id.btWeather:
                loadToWeatherActivity();
                break;
            case R.id.btSavePoint:
                savePointClick();
                break;
            case R.id.rlClear:
                etSearch.setText("");
                break;
            case R.id.tvCancel:
                llSearchRoot.setVisibility(View.GONE);
                hideKeyboard(etSearch);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In the default 101 flow, back from INPUT returns to browsing instead of closing the
        // screen. For other entries back always finishes.
        if (pageAction == 101) {
            rlBackClick();
        } else {
            finish();
        }
    }

    private void rlBackClick() {
        switch (pageType) {
            case PAGE_TYPE_VIEW:
                finish();
                break;
            case PAGE_TYPE_INPUT:
                // Going back to VIEW restores the bottom sheet and recomputes coordinates and
                // distance for the current pin. The address text is not refreshed here.
                hideKeyboard(etPointName);
                pageType = PAGE_TYPE_VIEW;
                refreshPageType();
                setBottomLocationText(pinPosition[0], pinPosition[1]);
                break;
            case PAGE_TYPE_EDIT:
                break;
        }
    }

    private void showSearchPage() {
        llSearchRoot.setVisibility(View.VISIBLE);
        etSearch.setText("");
        showKeyboard(etSearch);
    }

    private void savePointClick() {
        // isSaving is never cleared because both save paths end by finishing the activity. One tap
        // is therefore all that can save.
        if (!isSaving) {
            isSaving = true;
            hideKeyboard(etPointName);
            if (pageAction == 101 || pageAction == 104) {
                doAdd();
            } else {
                doEdit();
            }
        }
    }

    private void doEdit() {
        // Only the name, status and createtime change. The bean's id and geohash are kept, so
        // saveToDb's update targets the existing row.
        fishPointBean.setName(currentPointName);
        fishPointBean.setStatus(1);
        fishPointBean.setCreatetime(Long.MAX_VALUE);

        saveToDb();

        backToHome();

        if (AppCache.getInstance().islogin()) {
            FishPointModule.getInstance().syncFishPoint(null);
        }
    }

    private void doAdd() {
        // The spot is placed at the current pin. The same millisecond timestamp serves as both
        // localId and clientTime. position is one past the current maximum, e.g. max 7 gives 8,
        // which puts the new spot after existing ones.
        String geohash = Geohash.encode(pinPosition[0], pinPosition[1]);
        long clientTime = System.currentTimeMillis();
        long positionMax = DBFishPointHelper.getInstance().getMaxPosition();
        fishPointBean = new FishPointBean();
        fishPointBean.setSpotid(0L);
        fishPointBean.setLocalId(clientTime);
        fishPointBean.setName(currentPointName);
        fishPointBean.setGeohash(geohash);
        fishPointBean.setType(0);
        fishPointBean.setStatus(1);
        fishPointBean.setClientTime(clientTime);
        fishPointBean.setLocal(1);
        fishPointBean.setPosition(positionMax + 1);
        fishPointBean.setHasWeather(0);
        fishPointBean.setIsFavor(0);
        fishPointBean.setCreatetime(Long.MAX_VALUE);

        if (AppCache.getInstance().islogin()) {
            long userNO = AppCache.getInstance().getUserno();
            fishPointBean.setUserno(userNO);
        }

        // The local save and the finish happen before the hasc lookup. Its callback then syncs
        // when logged in, on success and failure alike, so a failed lookup does not block the
        // sync.
        saveToDb();

        backToHome();

        HascModule.getInstance().getHasc(geohash, new HascModule.OnGetHascListener() {
            @Override
            public void onSuccess(String hasc) {
                if (AppCache.getInstance().islogin()) {
                    FishPointModule.getInstance().syncFishPoint(null);
                }
            }

            @Override
            public void onFail() {
                if (AppCache.getInstance().islogin()) {
                    FishPointModule.getInstance().syncFishPoint(null);
                }
            }
        });
    }

    /**
     * Adds (101 and 104) insert a new row. Every other action updates the bean passed in by the
     * caller.
     */
    private void saveToDb() {
        // 添加钓点  集地  定位从别的页面进入且触发了保存钓点的操作 需要添加钓点
        if (pageAction == 101 || pageAction == 104) {
            fishPointBeanDao.insert(fishPointBean);
        } else {
            fishPointBeanDao.update(fishPointBean);
        }
    }

    private void backToHome() {
        Intent intent = new Intent(this, FishPointListAct.class);

        // 添加钓点  集地  定位从别的页面进入且触发了保存钓点的操作 需要添加钓点
        if (pageAction == 101 || pageAction == 104) {
            // An add returns the whole new bean with ACTION 101. An edit returns only the new name
            // with ACTION 102. setResult is called before finish so that the caller receives it.
            intent.putExtra("ACTION", 101);
            intent.putExtra("FISH_POINT_BEAN", fishPointBean);
        } else {
            intent.putExtra("ACTION", 102);
            intent.putExtra("POINT_NAME", fishPointBean.getName());
        }
        setResult(RESULT_OK, intent);

        finish();
    }

    private void locationClick() {
        mapFragment.moveToMyPosition();
    }

    private void satelliteClick() {
        // Toggles between map types 0 and 1 and swaps the control's background to match.
        int mapType = mapFragment.getMapType();
        if (mapType == 0) {
            mapFragment.setMapType(1);
            llSatelliteLocation.setBackgroundResource(R.drawable.d2_location);
        } else {
            mapFragment.setMapType(0);
            llSatelliteLocation.setBackgroundResource(R.drawable.satellite_location);
        }
    }

    private void createPointClick() {
        // The form is shown and pinGeohash is fixed from the current pin before the keyboard opens
        // on the name field.
        pageType = PAGE_TYPE_INPUT;
        refreshPageType();

        pinGeohash = Geohash.encode(pinPosition[0], pinPosition[1]);
        setEditLocationText(pinPosition[0], pinPosition[1]);

        showKeyboard(etPointName);
    }

    private void showKeyboard(EditText editText) {
        // Focus is moved to the field first so the keyboard call acts on that field.
        editText.requestFocus();
        SystemTool.showKeyboard(this, editText);
    }

    private void hideKeyboard(EditText editText) {
        editText.requestFocus();
        SystemTool.hideKeyboard(this, editText);
    }

    private void loadToWeatherActivity() {
        // The weather page receives the pin's geohash and the coordinate text currently shown as a
        // TideBean under the "object" key.
        String geoHash = Geohash.encode(pinPosition[0], pinPosition[1]);
        TideBean bean = new TideBean(geoHash, tvLocation.getText().toString().trim());

        Intent locIntent = new Intent(this, NewTideActV2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", bean);
        locIntent.putExtras(bundle);
        startActivity(locIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEventMainThread(Object obj) {
        // Every posted object reaches this subscriber, and only location store events are acted
        // on. valueOf throws if the operation type is not an Event constant name.
        if (obj instanceof LocationStore.MainStoreEvent) {
            LocationStore.MainStoreEvent storeEvent = (LocationStore.MainStoreEvent) obj;
            LocationStore.Event event = LocationStore.Event.valueOf(storeEvent.getOperationType());
            switch (event) {
                case LOCATIONSUCCESS:
                    myGeohash = (String) storeEvent.getObject();
                    Loger.e(tag, "LOCATION_SUCCESS myGeohash:" + myGeohash);
                    if (!StringUtils.isStringNull(myGeohash)) {
                        // A fix moves the pin and the location mark. The map then animates there,
                        // at zoom 13 for map service 0 and 14 otherwise. initLocationText runs
                        // only when the animation finishes, so a cancelled animation leaves the
                        // create button in its previous state.
                        pinPosition = Geohash.decode(myGeohash);
                        mapFragment.addMyLocationMark(myGeohash, false);

                        if (Global.MAP_SERVICE == 0) {
                            mapFragment.moveToPointCenterWithAnim(pinPosition[0], pinPosition[1], 13f, new CombinationMapFragment.CancelableCallback() {
                                @Override
                                public void onFinish() {
                                    initLocationText(myGeohash);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else {
                            mapFragment.moveToPointCenterWithAnim(pinPosition[0], pinPosition[1], 14f, new CombinationMapFragment.CancelableCallback() {
                                @Override
                                public void onFinish() {
                                    initLocationText(myGeohash);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                    break;
                case LOCATION_FAIL:
                    Loger.e(tag, "FishPointActivity LOCATION_FAIL");
                    break;
            }
        }
    }

    /**
     * The first-run map gesture hint highlights the given view with rounded padding. When
     * dismissed it chains to the second hint on btCreatePoint.
     */
    public void showGuideView1(View view) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showGuideView2(btCreatePoint);
            }
        });
        builder.addComponent(new GestureComponent());

        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }


    public void showGuideView2(View view) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.addComponent(new CreatePointComponent());

        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    private class GestureComponent implements Component {

        @Override
        public View getView(LayoutInflater inflater) {
            View view = View.inflate(FishPointAct.this, R.layout.guide_map_gesture, null);
            return view;
        }

        @Override
        public int getAnchor() {
            return 4;
        }

        @Override
        public int getFitPosition() {
            return 32;
        }

        @Override
        public int getXOffset() {
            // Offsets are half the screen size, converted from px to dip.
            return DensityUtil.px2dip(FishPointAct.this, Global.screenWidth / 2);
        }

        @Override
        public int getYOffset() {
            return DensityUtil.px2dip(FishPointAct.this, Global.screenHeight / 2);
        }
    }

    /**
     * Hint content for the second guide, shown against btCreatePoint with fixed offsets.
     */
    private class CreatePointComponent implements Component {

        @Override
        public View getView(LayoutInflater inflater) {
            View view = View.inflate(FishPointAct.this, R.layout.guide_create_point, null);
            return view;
        }

        @Override
        public int getAnchor() {
            return 2;
        }

        @Override
        public int getFitPosition() {
            return 32;
        }

        @Override
        public int getXOffset() {
            return 80;
        }

        @Override
        public int getYOffset() {
            return 0;
        }
    }

}
