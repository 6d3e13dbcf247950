/*
 * Runs a map screen that shows server points as markers, alongside the user's own catch records,
 * saved spots and current location, under a sliding bottom panel with four tabbed child fragments.
 * The map itself is a child CombinationMapFragment. Its callbacks drive this class: every finished
 * camera move updates pinPosition, the coordinate label, the distance, depth and weather readouts,
 * and the first move starts a marker search. A search clears the map, asks CatchesMapModule for
 * points inside the screen rectangle, and redraws the server points, the location marker and the
 * locally stored spots. Tapping a marker opens a detail holder whose buttons navigate, share, save
 * or open detail pages, while EventBus events keep saved-spot markers in step with changes made
 * elsewhere. A measuring mode swaps the normal controls for distance controls until it is closed.
 */
package com.selralix.abp.other.catchesMap.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.NewAreaHomeAct;
import com.selralix.abp.message.chat.model.EMFishPoint;
import com.selralix.abp.message.chat.util.MapTypes;
import com.selralix.abp.message.others.act.ShareRecentContactAct;
import com.selralix.abp.my.merchants.shopRelated.act.ShopInfoActivity;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.abp.other.catchesMap.act.HarborDetailAct;
import com.selralix.abp.other.catchesMap.bean.MapPointBean;
import com.selralix.abp.other.catchesMap.bean.MarkerInfoBean;
import com.selralix.abp.other.catchesMap.holder.CatchesMapInfoWindowHolder;
import com.selralix.abp.other.catchesMap.holder.MapPointDetailHolder;
import com.selralix.abp.other.catchesMap.module.CatchesMapModule;
import com.selralix.abp.other.weather.adapter.SearchAdapterNew;
import com.selralix.abp.other.weather.bean.SearchBeanNew;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.abp.other.weather.module.HascModule;
import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherData;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.db.anglerDB.helper.DBCatchRecordSyncHelper;
import com.selralix.db.anglerDB.model.CatchRecordSync;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.eventbus.event.ChangeMapLayerEvent;
import com.selralix.eventbus.event.RefreshMarkerEvent;
import com.selralix.library.algorithm.Geohash;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.Share;
import com.selralix.share.ShareType;
import com.selralix.util.Global;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.UtilityDateTime;
import com.selralix.util.map.NaviUtil;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.selralix.widget.slidinguppanel.SlidingUpPanelLayout;
import com.fenvirio.act.TFTyphoonActivity;
import com.fenvirio.act.VipRechargeActivity;
import com.fenvirio.adapter.FishPointListAdapter;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.algorithm.UtilityConversion;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.base.SDBasePref;
import com.fenvirio.com.ComCollectRequest;
import com.fenvirio.dialog.FishPointListDialog;
import com.fenvirio.dialog.LocationConfirmDialog;
import com.fenvirio.dialog.MapTypePlaceDialog;
import com.fenvirio.dialog.YQCreatePointDialog;
import com.fenvirio.dialog.YQJiLiDialog;
import com.fenvirio.dialog.YQMapMoveDialog;
import com.fenvirio.location.LocationManage;
import com.fenvirio.model.EventReqPermissionLocSuccess;
import com.fenvirio.model.GebCoData;
import com.fenvirio.model.GebCoResponse;
import com.fenvirio.model.MapPointsDiveWreckModel;
import com.fenvirio.model.PlaceQueryModel;
import com.fenvirio.utils.AppUtil;
import com.fenvirio.utils.CatchesUnitsUtil;
import com.fenvirio.utils.LoginMapUtils;
import com.fenvirio.utils.NumberUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.WeatherUtils;
import com.lorvedex.base.DensityUtils;
import com.lorvedex.base.PermissionDesDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements TideUtil.TideFragmentUtilEvent so the TideUtil built in init() can hand weather
 * results back through MyEmitStoreChange. Almost every method reads views bound in initView, so
 * nothing here may run before onViewCreated.
 */
public class CatchesMapFragment extends BaseFragment implements TideUtil.TideFragmentUtilEvent {

    private static final String TAG = CatchesMapFragment.class.getSimpleName();

    /**
     * Fallback map center used by locationFailure when no stored location geohash exists. Latitude
     * comes first and longitude second, the same [lat, lng] order used by every double[] position
     * in this class.
     */
    private static final double DEFAULT_LAT = 39.9242100335927;
    private static final double DEFAULT_LNG = 116.39786327434547;

    private static final int DEFAULT_FADE_COLOR = 0x99000000;

    /**
     * 渔获
     */
    public static final int CATCHES_PAGE_DEFAULT = 10;
    /**
     * 鱼种详情
     */
    public static final int CATCHES_PAGE_FISH_DETAIL = 11;

    /**
     * Marker icons picked per type in addMarker. The _60 record icon marks other users' catches
     * within Global.pointtimes of now, and the gray shop icon marks shops whose status is anything
     * other than 1.
     */
    private static final int DRAWABLE_CATCH_RECORD_MY = R.drawable.public_point_map_record_my;
    private static final int DRAWABLE_CATCH_RECORD_OTHERS = R.drawable.public_point_map_record_others;
    private static final int DRAWABLE_CATCH_RECORD_OTHERS_60 = R.drawable.public_point_map_record_others_60;
    private static final int DRAWABLE_LAKE = R.drawable.public_point_map_lake;
    private static final int DRAWABLE_ISLAND = R.drawable.public_point_map_island;
    private static final int DRAWABLE_HARBOR = R.drawable.public_point_map_harbor;
    private static final int DRAWABLE_SHOP = R.drawable.public_point_map_shop;
    private static final int DRAWABLE_SHOP_GRAY = R.drawable.public_point_map_shop_gray;
    private static final int DRAWABLE_PARK = R.drawable.public_point_map_park;
    private static final int DRAWABLE_DIVE = R.drawable.ic_map_dive_marker;
    private static final int DRAWABLE_WRECK = R.drawable.ic_map_wreck_marker;

    /**
     * Categories sent with every marker request in requestMarkersData. Each name corresponds to
     * one list read back in addServerDataPoint, where shop1 becomes type 207 shop markers and
     * shop2 becomes type 208 park markers.
     */
    private final String[] mMarkerTypes = new String[]{"catchRecord", "shop1", "shop2",
            "harbor", "placeLake", "placeIsland", "dive", "wreck"};

    private ImageView weatherImage;
    private TextView weatherText;
    private View ivNavigate;
    private ImageView ivRewardAd;
    private LinearLayout llWeatherNew;
    private ImageView ivMyLocation;
    private View llMyLocation;
    private ImageView map_change;

    /**
     * 编辑坐标按钮
     */
    private ImageView ivEditLatLng;

    /**
     * 搜索页面区域
     */
    private View flSearchRoot, rlSearchBack, rlClear;
    private TextView tvToSearch;
    private EditText etSearchTop;
    private RecyclerView rvSearchTop;

    /**
     * 底部详情部分
     */
    private TextView tvDetail;
    private View llCollect;
    private LinearLayout llWeather;
    private TextView tvAltitude;
    private TextView tvLatLng;
    private View llDistance;
    private TextView tvDistance;
    private ImageView ivPinMark;

    /**
     * 聚焦扫描镜头
     */
    private View vSweepBg;
    private ImageView ivSweepCenter;

    private FrameLayout flPointDetail;
    private View vFadeBg;

    private SlidingUpPanelLayout mSlidingUpPanel;
    private TextView tvSearchHere;
    private LinearLayout llLocationInfo;

    private ImageView ivTaiF;
    private ImageView ivMeasuringDistance;
    private ImageView ivCenterPoint;
    private CombinationMapFragment mapFragment;

    /**
     * Holds [latitude, longitude] of the map center after the last finished camera move, or of the
     * last chosen search result. It stays null until the first move, and most position-based
     * actions return early while it is null.
     */
    private double[] pinPosition;

    private SearchAdapterNew mSearchAdapterTop;
    /**
     * Last text taken from the search field; it is assigned inside the emptiness checks, so it
     * holds the raw field text even when that text was empty.
     */
    private String mSearchTextTop;

    /**
     * Radar-sweep rotation shown while a marker search is pending; showProgress starts it and
     * hideProgress cancels it.
     */
    private ObjectAnimator animator;

    private TideUtil tideFragmentUtil;

    /**
     * Screen corners that fromScreenLocation turns into coordinates to get the visible map box.
     * The bottom-right point uses the full screen size from Global, not the measured size of the
     * map view.
     */
    private Point topLeftPoint, bottomRightPoint;

    /**
     * 判断从那个页面过来
     */
    private int mPageType;
    /**
     * 渔获地图的种类过滤
     */
    private String mFishLatin;

    /**
     * Created lazily by initPanelViewPager, and its non-null state is the guard that stops the
     * pager from being set up twice. It stays null until the panel first expands or a tab is
     * tapped.
     */
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private ViewPager vpPanel;
    private TextView tvTabCatches;
    private TextView tvTabFingerling;
    private TextView tvTabBait;
    private TextView tvAnalysis;
    private View llPanelHandle;

    private MapCatchesFragment mMapCatchesFragment;
    private MapFingerlingFragment mMapFingerlingFragment;
    private MapBaitFragment mMapBaitFragment;
    private AnalysisFragment mAnalysisFragment;
    private ImageView ivSearch;
    private View llRightTool;

    /**
     * Own catch records, loaded once in init from the local sync database. They are redrawn as
     * type 202 markers each time addAllCollectedAndMyRecordMarker runs, so records added later do
     * not appear until the fragment is recreated.
     */
    private List<CatchRecordSync> mMyRecordList;
    private CatchesMapInfoWindowHolder mInfoWindowHolder;
    private FishPointListDialog mFishPointListDialog;

    /**
     * Lets only the first finished camera move start an automatic animated search; later moves
     * only reset the button label to the search prompt.
     */
    private boolean mFirstSearchAnim = true;

    /**
     * Main-thread handler used to delay requestMarkersData by two seconds so the sweep animation
     * is visible before the request goes out.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private View llMapNum;
    private TextView tvMapNum;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_catches_map_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded because registration happens on each view creation while unregistration waits
        // for onDestroy. A view recreated on the same instance would otherwise register twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters here. initView binds every view the later steps touch, and init builds the
        // detail holder and animator that the map callbacks use. initFragment then adds the map,
        // and only after that are the panel listener and the search adapter wired.
        initView(view);
        initListener();
        init();
        initFragment();
        initPanel();
        initSearch();
    }

    private void initView(View view) {
        ivNavigate = view.findViewById(R.id.ivNavigate);
        ivRewardAd = view.findViewById(R.id.ivRewardAd);

        flSearchRoot = view.findViewById(R.id.flSearchRoot);
        rlSearchBack = view.findViewById(R.id.rlSearchBack);
        rlClear = view.findViewById(R.id.rlClear);
        tvToSearch = view.findViewById(R.id.tvToSearch);
        etSearchTop = view.findViewById(R.id.etSearchTop);
        rvSearchTop = view.findViewById(R.id.rvSearchTop);

        tvDetail = view.findViewById(R.id.tvDetail);
        llCollect = view.findViewById(R.id.llCollect);
        tvAltitude = view.findViewById(R.id.tvAltitude);
        ivEditLatLng = view.findViewById(R.id.ivEditLatLng);
        tvLatLng = view.findViewById(R.id.tvLatLng);
        llDistance = view.findViewById(R.id.llDistance);
        tvDistance = view.findViewById(R.id.tvDistance);

        ivPinMark = view.findViewById(R.id.ivPinMark);
        llLocationInfo = view.findViewById(R.id.llLocationInfo);

        vSweepBg = view.findViewById(R.id.vSweepBg);
        ivSweepCenter = view.findViewById(R.id.ivSweepCenter);
        llWeather = view.findViewById(R.id.llCollection);

        flPointDetail = view.findViewById(R.id.flPointDetail);
        vFadeBg = view.findViewById(R.id.vFadeBg);
        mSlidingUpPanel = view.findViewById(R.id.mSlidingUpPanel);
        tvSearchHere = view.findViewById(R.id.tvSearchHere);
        llWeatherNew = view.findViewById(R.id.llWeatherNew);
        ivMyLocation = view.findViewById(R.id.ivMyLocation);
        llMyLocation = view.findViewById(R.id.llMyLocation);

        vpPanel = view.findViewById(R.id.vpPanel);
        vPanelBottom = view.findViewById(R.id.vPanelBottom);

        weatherImage = view.findViewById(R.id.weather_img);
        weatherText = view.findViewById(R.id.air_num);
        llPanelHandle = view.findViewById(R.id.llPanelHandle);
        llRightTool = view.findViewById(R.id.llRightTool);
        ivSearch = view.findViewById(R.id.ivSearch);

        map_change = view.findViewById(R.id.map_change);
        ivTaiF = view.findViewById(R.id.ivTaiF);
        ivMeasuringDistance = view.findViewById(R.id.ivMeasuringDistance);
        ivCenterPoint = view.findViewById(R.id.ivCenterPoint);

        clMeasureTop = view.findViewById(R.id.clMeasureTop);
        ivMeasuringBack = view.findViewById(R.id.ivMeasuringBack);
        viewMeasuringAnim = view.findViewById(R.id.viewMeasuringAnim);
        viewAddMeasuring = view.findViewById(R.id.viewAddMeasuring);
        ivMeasuringDel = view.findViewById(R.id.ivMeasuringDel);
        llMeasuringBot = view.findViewById(R.id.llMeasuringBot);
        ivMeasuringClose = view.findViewById(R.id.ivMeasuringClose);
        tvMeasuringDec = view.findViewById(R.id.tvMeasuringDec);
        llMeasuringParam = view.findViewById(R.id.llMeasuringParam);
        tvMeasuringDistance = view.findViewById(R.id.tvMeasuringDistance);
        tvDistanceUnit = view.findViewById(R.id.tvDistanceUnit);
        tvMeasuringNum = view.findViewById(R.id.tvMeasuringNum);

        tvTabCatches = view.findViewById(R.id.tvTabCatches);
        tvTabFingerling = view.findViewById(R.id.tvTabFingerling);
        tvTabBait = view.findViewById(R.id.tvTabBait);
        tvAnalysis = view.findViewById(R.id.tvAnalysis);
        llMapNum = view.findViewById(R.id.llMapNum);
        tvMapNum = view.findViewById(R.id.tvMapNum);

        // The add-point pulse starts as soon as the views are bound and keeps running for the life
        // of the view; onDestroy clears it.
        Animation animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.anim_add_measuring_point);
        viewMeasuringAnim.startAnimation(animation);
    }

    private void init() {
        // Shows the default weather-button image before any weather result arrives; showWeather
        // replaces it later.
        Glide.with(weatherImage)
                .load(R.drawable.weather_button)
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(weatherImage);


        // Passes this fragment as the listener, so weather results come back through
        // MyEmitStoreChange.
        tideFragmentUtil = new TideUtil(this);

        Bundle args = getArguments();
        if (args != null) {
            // The page type defaults to the plain catches page. Only the fish-detail type reads
            // FISH_LATIN, which then filters the marker request and makes addServerDataPoint draw
            // catch records only.
            mPageType = args.getInt("CTACHES_PAGE_TYPE", CATCHES_PAGE_DEFAULT);
            if (mPageType == CATCHES_PAGE_FISH_DETAIL) {
                mFishLatin = args.getString("FISH_LATIN");
            }
        }

        // 可视区域的左上角
        topLeftPoint = new Point(0, 0);
        // 可视区域的右下角
        bottomRightPoint = new Point(Global.screenWidth, Global.screenHeight);

        // One detail holder is created and reused for every tapped marker. Its buttons report to
        // mMapPointDetailHolderClickListener, which is already set because field initializers run
        // before onViewCreated.
        mMapPointDetailHolder = new MapPointDetailHolder();
        mMapPointDetailHolder.setOnClickListener(mMapPointDetailHolderClickListener);
        flPointDetail.addView(mMapPointDetailHolder.getRootView());

        // 我的渔获记录
        mMyRecordList = DBCatchRecordSyncHelper.getInstance().queryAll();

        // The sweep background is scaled so that, while it rotates, it covers the area below the
        // status bar and a 50dp strip. For a 1080x1920 screen at 3x density with a 75px status
        // bar, height is 1920-150-75=1695. The side is then (int)(sqrt(1080²+1695²)+0.5)=2010,
        // which gives scales of about 1.86 on X and 1.19 on Y.
        int width = Global.screenWidth;
        int height = Global.screenHeight - DensityUtils.dip2px(requireActivity(), 50) - SystemTool.getStatusHeight(requireActivity());

        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        int side = (int) (Math.sqrt(width * width + height * height) + 0.5);

        float v = side * 1.0f;
        vSweepBg.setScaleX(v / width);
        vSweepBg.setScaleY(v / height);

        // Rotating from 360 down to 0 turns the sweep counter-clockwise, one full turn every two
        // seconds at constant speed, and it repeats until hideProgress cancels it.
        animator = ObjectAnimator.ofFloat(vSweepBg, "rotation", 360, 0);
        animator.setRepeatMode(ObjectAnimator.RESTART);//重复模式
        animator.setRepeatCount(ObjectAnimator.INFINITE);//重复次数
        animator.setDuration(2 * 1000);//单次动画时长 ms
        animator.setInterpolator(new LinearInterpolator());//线性匀速
    }

    private void initListener() {
        // Tapping the dimmed overlay collapses the panel; the overlay is only visible while the
        // panel is partly or fully open.
        vFadeBg.setOnClickListener(v -> mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED));

        // llWeather is bound to R.id.llCollection and opens the saved and nearby spot list. The
        // dialog is built once and then reused. Choosing a saved spot shows its existing marker
        // and hides the pin info, while choosing a nearby place only recenters the map and keeps
        // the pin info visible.
        llWeather.setOnClickListener(v -> {
            if (mFishPointListDialog == null) {
                mFishPointListDialog = new FishPointListDialog(requireActivity());
                mFishPointListDialog.setCallBack(new FishPointListAdapter.CallBack() {
                    @Override
                    public void showCollectInfo(FishPointBean data) {
                        mFishPointListDialog.dismiss();
                        String geohash = data.getGeohash();
                        mapFragment.showAndMoveToCollectedMarker(geohash);
                        showLocationInfoView(false);
                    }

                    @Override
                    public void showNearByInfo(PlaceQueryModel data) {
                        mFishPointListDialog.dismiss();
                        String latLng = data.getLatLng();
                        // The nearby place's latLng field is a geohash; decode returns [lat, lng],
                        // the order moveToPointCenterWithAnim takes.
                        double[] geohash = Geohash.decode(latLng);
                        mapFragment.moveToPointCenterWithAnim(geohash[0], geohash[1]);
                        showLocationInfoView(true);
                    }
                });
            }
            mFishPointListDialog.show();
        });
        ivMyLocation.setOnClickListener(v -> clickMyPosition());
        llMyLocation.setOnClickListener(v -> clickMyPosition());

        // Opens the tide page for the current map center; it does nothing until a camera move has
        // set pinPosition.
        llWeatherNew.setOnClickListener(v -> {
            double[] latLng = pinPosition;
            if (latLng != null) {
                String locationPoint = Geohash.encode(latLng[0], latLng[1]);
                goToTideAct(getString(R.string.Map_Center_Point), locationPoint);
            }
        });

        ivSearch.setOnClickListener(v -> showSearchPage());

        tvSearchHere.setOnClickListener(v -> searchHereClick());

        ivEditLatLng.setOnClickListener(v -> showMoveLatLngDialog());

        tvLatLng.setOnClickListener(v -> showMoveLatLngDialog());
        llDistance.setOnClickListener(v -> showMoveLatLngDialog());

        // Saving the center first checks the saved-spot quota. When the quota is full, the quota
        // dialog is shown instead and no create dialog opens.
        llCollect.setOnClickListener(v -> {
            if (verifyShowAdTipDialog()) {
                return;
            }
            if (pinPosition != null) {
                String geohash = Geohash.encode(pinPosition[0], pinPosition[1]);
                showCreatePointDialog(geohash);
            }
        });

        tvDetail.setOnClickListener(v -> {
            if (pinPosition != null) {
                String locationPoint = Geohash.encode(pinPosition[0], pinPosition[1]);
                goToTideAct(getString(R.string.Map_Center_Point), locationPoint);
            }
        });
        // The navigation target is the geohash that getHasC stored as the tag of tvDistance.
        // Navigation therefore needs both a finished lookup for some center and a stored own
        // location; if either is missing the tap is ignored.
        ivNavigate.setOnClickListener(v -> {
            Object tag = tvDistance.getTag();
            if (tag == null) {
                return;
            }
            String startLat = MyPreferences.getMyLocation();
            if (TextUtils.isEmpty(startLat)) return;

            String endLat = (String) tag;
            if (TextUtils.isEmpty(endLat)) return;

            LoginMapUtils.startNavigate(requireActivity(), startLat, endLat);
        });

        ivTaiF.setOnClickListener(v -> TFTyphoonActivity.start(v.getContext()));
        ivRewardAd.setOnClickListener(v -> VipRechargeActivity.start(v.getContext()));

        // Leaving search hides the overlay, empties the result list and drops the keyboard, but
        // keeps the field text until showSearchPage clears it.
        rlSearchBack.setOnClickListener(v -> {
            flSearchRoot.setVisibility(View.GONE);
            mSearchAdapterTop.setNewData(new ArrayList<>());
            hideKeyboard(etSearchTop);
        });
        // Empty input clears the result list instead of searching; the keyboard is hidden in both
        // cases.
        tvToSearch.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mSearchTextTop = etSearchTop.getText().toString())) {
                requestSearchData(mSearchTextTop);
            } else {
                mSearchAdapterTop.setNewData(new ArrayList<>());
            }

            hideKeyboard(etSearchTop);
        });
        rlClear.setOnClickListener(v -> etSearchTop.setText(""));
        // The handle toggles the panel. Collapsing goes through resetPanel so the floating
        // controls are restored as well.
        llPanelHandle.setOnClickListener(v -> {
            if (mSlidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                resetPanel();
            } else {
                mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });
        // In the map-type dialog, tag 0 applies the stored layer type and tag 1 redraws the
        // markers from curdata without a new request. If no server result has arrived yet, curdata
        // is null and only the location and local markers are drawn.
        map_change.setOnClickListener(view -> {
            MapTypePlaceDialog dialogChangeTypePlace = new MapTypePlaceDialog(view.getContext());
            dialogChangeTypePlace.setMapSettingChangeListener(tag -> {
                switch (tag) {
                    case 0:
                        setMapLayerType(MyPreferences.getMapLayerType());
                        break;
                    case 1:
                        mapFragment.clearMarks();
                        addMarkers(curdata);
                        break;
                }
            });
            dialogChangeTypePlace.show();
        });
        // Measuring mode replaces the normal controls. Closing it also clears the measuring line
        // and points from the map, while the delete button clears them and zeroes the labels
        // without leaving the mode.
        ivMeasuringDistance.setOnClickListener(v -> showMeasuringView());
        ivMeasuringClose.setOnClickListener(v -> {
            hideMeasuringView();
            mapFragment.clearMeasuringLineAndPoint();
        });
        // After a point is added, the hint gives way to the distance and count row, which the
        // measuring listener set in initFragment fills in.
        viewAddMeasuring.setOnClickListener(v -> {
            mapFragment.addMeasuringPoint();

            tvMeasuringDec.setVisibility(View.GONE);
            llMeasuringParam.setVisibility(View.VISIBLE);
        });
        ivMeasuringDel.setOnClickListener(view -> {
            clearMeasureText();
            mapFragment.clearMeasuringLineAndPoint();
        });
        // Undo removes the most recent measuring step on the map; the labels update only if the
        // map reports a new distance through its measuring listener.
        ivMeasuringBack.setOnClickListener(v -> {
            mapFragment.backMeasuringLineAndPoint();
        });

        // Every tab tap ensures the pager exists before selecting its page, expands the panel if
        // needed and restyles the tabs. Each of the four listeners differs only in the page index.
        tvTabCatches.setOnClickListener(v -> {
            initPanelViewPager();
            initPanelIndicator(0);
            selectedTabCatches();
        });
        tvTabFingerling.setOnClickListener(v -> {
            initPanelViewPager();
            initPanelIndicator(1);
            selectedTabFingerling();
        });
        tvTabBait.setOnClickListener(v -> {
            initPanelViewPager();
            initPanelIndicator(2);
            selectedTabBait();
        });
        tvAnalysis.setOnClickListener(v -> {
            initPanelViewPager();
            initPanelIndicator(3);
            selectedTabAnalysis();
        });
    }

    /**
     * 输入经纬度移动地图
     */
    private void showMoveLatLngDialog() {
        // Needs a known center, because the dialog is filled with pinPosition right after it is
        // shown.
        if (pinPosition == null) {
            return;
        }
        YQMapMoveDialog mapMoveDialog = new YQMapMoveDialog(requireActivity());
        mapMoveDialog.setCallBack(new YQMapMoveDialog.CallBack() {
            @Override
            public void onConfirm(double[] latLng) {
                // The entered coordinates are passed as a geohash at zoom 13. The resulting
                // camera-finish callback then updates pinPosition and the labels.
                mapFragment.moveToPointCenter2(Geohash.encode(latLng[0], latLng[1]), 13f);
            }

            @Override
            public void onExchangeLatLngPosition() {
                // Swapping the latitude and longitude order only rewrites the label. setLatLngText
                // reads the order preference again, so the new setting shows without moving the
                // map.
                String latLngText = setLatLngText(pinPosition);
                tvLatLng.setText(latLngText);
            }
        });
        mapMoveDialog.show();
        mapMoveDialog.setData(pinPosition);
    }

    private void showCreatePointDialog(String geohash) {
        // On confirm, a type-1 RefreshMarkerEvent carrying the geohash is built and passed to
        // ComCollectRequest.addFishPoint. When such an event reaches onEventMainThread, its flags
        // make the handler hide the pin info, add the saved marker and simulate a tap on it.
        YQCreatePointDialog mapCreatePointDialog = new YQCreatePointDialog(requireActivity());
        mapCreatePointDialog.setConfirmListener((name, type) -> {
            mapCreatePointDialog.dismiss();
            RefreshMarkerEvent refreshMarkerEvent = new RefreshMarkerEvent(1);
            refreshMarkerEvent.setGeohash(geohash);
            refreshMarkerEvent.setClearPinMarker(true);
            refreshMarkerEvent.setPerformClick(true);

            ComCollectRequest.addFishPoint(geohash, name, type, refreshMarkerEvent);
        });
        mapCreatePointDialog.show();
    }

    /**
     * Bottom bar of the panel. Its background follows the panel state, and it is hidden together
     * with the panel during point detail and measuring mode.
     */
    private View vPanelBottom;

    private void initPanel() {
        // The panel's own cover fade is made fully transparent because vFadeBg draws the dimming
        // instead.
        mSlidingUpPanel.setCoveredFadeColor(0x00000000);
        mSlidingUpPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {
                // The dimming alpha grows linearly with the slide offset, up to 153 (0x99) when
                // fully expanded. For example, offset 0.5 gives (int)76.5=76, a color of
                // 0x4C000000. At offset 0 or below the overlay is set to GONE.
                if (v <= 0) {
                    vFadeBg.setVisibility(View.GONE);
                } else {
                    vFadeBg.setVisibility(View.VISIBLE);
                    int alpha = (int) (153 * v);
                    vFadeBg.setBackgroundColor(alpha << 24);
                }
            }

            @Override
            public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState panelState, SlidingUpPanelLayout.PanelState panelState1) {
                Log.e(TAG, "onPanelStateChanged: newState: " + panelState1);
                // The expanded state passes 0 to setMapGestures; collapsed and hidden restore 17,
                // the value the map is created with in initFragment. Expanding also creates the
                // pager if needed, refreshes the visible tab and runs a non-animated marker
                // search.
                switch (panelState1) {
                    case EXPANDED:
                        vPanelBottom.setBackgroundResource(R.drawable.shape_eff2f6_r10_bot);
                        mapFragment.setMapGestures(0);

                        initPanelViewPager();

                        refreshTabFragment();
                        searchHere(false);
                        break;
                    case COLLAPSED:
                        vPanelBottom.setBackgroundResource(R.drawable.shape_white_r10_bot);
                        mapFragment.setMapGestures(17);
                        break;
                    case DRAGGING:
                        vPanelBottom.setBackgroundResource(R.drawable.shape_eff2f6_r10_bot);
                        break;
                    case HIDDEN:
                        mapFragment.setMapGestures(17);
                        break;
                }
            }
        });
    }

    private void initFragment() {
        // Builds the map child fragment and sets all its listeners before the transaction commits,
        // so they are in place before the map can report that it has loaded.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        mapFragment = new CombinationMapFragment();
        mapFragment.setEvent(new CombinationMapFragment.MapCombinationEvent() {
            @Override
            public void onMapLoaded() {
                Log.e(TAG, "onMapLoaded =======================");
                // 设置高德地图认证编号
                setGDMapContentApprovalNumber();

                initMap();
            }

            @Override
            public void onCameraMoveStart() {
            }

            // Runs after every finished camera move, including those started by search, long
            // press, the coordinate dialog and the location calls. This is the only place in this
            // class that writes the zoom fields, and the main place that updates pinPosition.
            @Override
            public void onCameraChangeFinish(double[] latLng, float zoom) {
                Log.e(TAG, "onCameraChangeFinish position[0]: " + latLng[0] + " position[1]: " + latLng[1]);

                zoomf = zoom;

                // The coordinate label is formatted before pinPosition is updated, but both come
                // from the same latLng, so they always agree.
                String latLngText = setLatLngText(latLng);
                tvLatLng.setText(latLngText);
                // pinPosition must be set here because searchHere, MyEmitStoreChange and the
                // button handlers return early while it is null.
                setPinPosition(latLng[0], latLng[1]);

                String locationPoint = Geohash.encode(latLng[0], latLng[1]);
                // getHasC fills the distance label and the navigation tag, and requestGeBco fills
                // the depth label, both for this center geohash; each runs as its own asynchronous
                // request.
                getHasC(locationPoint);

                requestGeBco(locationPoint);

                // Only the very first move starts an automatic animated search.
                if (mFirstSearchAnim) {
                    mFirstSearchAnim = false;
                    searchHere(true);
                }

                mZoom = zoom;
                // Resets the label to the search prompt, so the next tap in searchHereClick
                // searches the new area instead of expanding the panel.
                setTvSearchText(getString(R.string.Home_Map_SearchHere));

                // While a marker is selected, its info window stays open only as long as its point
                // lies inside the visible box. Otherwise the selection is dropped, the window is
                // closed and the detail view gives way to the collapsed panel.
                if (mClickMarkerInfoBean != null) {
                    // 获取当前点的经纬度
                    double[] currentLatLng = Geohash.decode(mClickMarkerInfoBean.getGeohash());
                    double left = currentLatLng[0];
                    double top = currentLatLng[1];
                    // 可视区域左上角与右下角的经纬度
                    double[] latLng1 = mapFragment.fromScreenLocation(topLeftPoint);
                    double[] latLng2 = mapFragment.fromScreenLocation(bottomRightPoint);
                    // Inside means the latitude lies strictly between the bottom-right and
                    // top-left latitudes, and the longitude strictly between the top-left and
                    // bottom-right longitudes. A point exactly on an edge therefore counts as
                    // outside.
                    if (left > latLng2[0] && left < latLng1[0] &&
                            top > latLng1[1] && top < latLng2[1]) {
                        // 当前点在可视区域范围内
                    } else {
                        mClickMarkerInfoBean = null;
                        mapFragment.dismissInfoWindow();

                        showSlidingUpPanel();
                    }
                }
            }
        });
        // Only MarkerInfoBean payloads select a marker and open its detail; the listener returns
        // true for every marker object, whatever its payload.
        mapFragment.setMarkerClickListener(object -> {
            if (object instanceof MarkerInfoBean) {
                mClickMarkerInfoBean = (MarkerInfoBean) object;
                showPointDetail(mClickMarkerInfoBean);
                mapFragment.showInfoWindow();
            }
            return true;
        });
        // Map taps are ignored in measuring mode. Otherwise a tap hides the pin info and the point
        // detail and brings back the collapsed panel.
        mapFragment.setMapClickListener((latitude, longitude) -> {
            if (llMeasuringBot.getVisibility() == View.VISIBLE) {
                return;
            }
            showLocationInfoView(false);
            showSlidingUpPanel();
        });
        // A long press shows the pin info and centers the map on the pressed point; the
        // camera-finish callback then updates pinPosition and the readouts.
        mapFragment.setMapLongClickListener((latitude, longitude) -> {
            if (llMeasuringBot.getVisibility() == View.VISIBLE) {
                return;
            }
            showLocationInfoView(true);
            mapFragment.moveToPointCenterWithAnim(latitude, longitude);
        });
        // The info-window holder is created once and reused. A null payload still returns its
        // view, which keeps whatever title it showed last.
        mapFragment.setInfoWindowGenerator(object -> {
            if (mInfoWindowHolder == null) {
                mInfoWindowHolder = new CatchesMapInfoWindowHolder();
            }
            MarkerInfoBean markerInfoBean = (MarkerInfoBean) object;
            if (markerInfoBean != null) {
                mInfoWindowHolder.setData(markerInfoBean.getTitle());
            }
            return mInfoWindowHolder.getView();
        });
        // The distance is converted to the unit from UnitsUtil. Values below 1 are kept to three
        // decimal places and larger values to one, so 0.125 keeps three places while 12.34 becomes
        // 12.3.
        mapFragment.setOnMeasuringDistanceListener((distance, number) -> {
            tvMeasuringNum.setText(String.valueOf(number));

            String units = UnitsUtil.getUnitsInstance().getDistance();
            Log.e(TAG, "distance: " + distance + " key: " + units);
            String distanceUnit = CatchesUnitsUtil.getDistanceUnit(requireActivity(), units);
            tvDistanceUnit.setText(distanceUnit);
            double unitDistance = CatchesUnitsUtil.getDistanceFromUnit(distance, units);
            String str;
            if (unitDistance < 1) {
                str = NumberUtils.getNumberFormatScale3Str(NumberUtils.getNumberScale(unitDistance, 3));
            } else {
                str = String.valueOf(NumberUtils.getNumberScale(unitDistance, 1));
            }
            tvMeasuringDistance.setText(str);
        });
        // The map starts with gesture value 17 and the stored layer type, so its first frame
        // already uses the user's layer choice.
        Bundle bundle = new Bundle();
        bundle.putInt("MAP_GESTURE", 17);
        bundle.putInt("MAP_TYPE", MyPreferences.getMapLayerType());

        mapFragment.setArguments(bundle);

        trans.add(R.id.flMap, mapFragment);
        trans.commit();
    }

    /**
     * Both zoom fields are written only by onCameraChangeFinish; zoomf starts at -1 and mZoom at 0
     * until the first move.
     */
    private float zoomf = -1;
    private float mZoom;

    /**
     * Selects the page first. If the panel is not already expanded, it then sets the prompt label
     * and expands the panel, and that state change runs refreshTabFragment and a non-animated
     * search.
     */
    private void initPanelIndicator(int position) {
        vpPanel.setCurrentItem(position);
        if (mSlidingUpPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            setTvSearchText(getString(R.string.Home_Map_SearchHere));
            mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * Returns at once on later calls, so the page listener is added only once.
     */
    private void initPanelViewPager() {
        if (mFragmentPagerAdapter != null) return;
        mFragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Page 0, and any other index, falls through to the catches fragment; the getters
                // cache each fragment so the same instance is returned on repeated calls.
                if (position == 1) {
                    // 小鱼苗
                    return getMapFingerlingFragment();
                } else if (position == 2) {
                    // 饵料
                    return getMapBaitFragment();
                } else if (position == 3) {
                    // 地图分析
                    return getAnalysisFragment();
                }
                return getMapCatchesFragment();
            }

            @Override
            public int getCount() {
                return 4;
            }
        };
        // Keeps the tab styling in step when the user swipes between pages rather than tapping a
        // tab.
        vpPanel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    // 小鱼苗
                    selectedTabFingerling();
                } else if (position == 2) {
                    // 饵料
                    selectedTabBait();
                } else if (position == 3) {
                    // 地图分析
                    selectedTabAnalysis();
                } else {
                    selectedTabCatches();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A limit of 4 is more than the three neighbours four pages can have, so every page stays
        // created while swiping.
        vpPanel.setOffscreenPageLimit(4);
        vpPanel.setAdapter(mFragmentPagerAdapter);
    }

    /**
     * Relies on mClickMarkerInfoBean being set; it is reached only from the detail holder's share
     * button. The title is used as both the share title and its text, and the point is tagged as a
     * spot.
     */
    private void share() {
        Share share = new Share(mClickMarkerInfoBean.getGeohash(), ShareType.location,
                mClickMarkerInfoBean.getTitle(), null, mClickMarkerInfoBean.getTitle());
        EMFishPoint emFishPoint = new EMFishPoint();
        emFishPoint.setShowName(mClickMarkerInfoBean.getTitle());
        emFishPoint.setPoslocation(mClickMarkerInfoBean.getGeohash());
        emFishPoint.setType(MapTypes.spot.name());

        share.setOther(emFishPoint);

        Intent intent = new Intent();
        intent.setClass(requireActivity(), ShareRecentContactAct.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", share);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Does nothing without a selected marker; otherwise it opens the tide page titled with the
     * marker's name.
     */
    private void goToWeather() {
        if (mClickMarkerInfoBean != null) {
            goToTideAct(mClickMarkerInfoBean.getTitle(), mClickMarkerInfoBean.getGeohash());
        }
    }

    /**
     * The tide page receives a display title and the geohash of the place to show.
     */
    private void goToTideAct(String title, String locationPoint) {
        Intent intent = new Intent(requireActivity(), NewTideActV2.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_geo_hash", locationPoint);
        startActivity(intent);
    }

    /**
     * The label's text decides the action. The search prompt runs an animated search, which needs
     * a known center, while any other label shows a result count and a tap expands the panel to
     * list the results.
     */
    private void searchHereClick() {
        String searchText = tvSearchHere.getText().toString();
        if (getString(R.string.Home_Map_SearchHere).equals(searchText)) {
            if (pinPosition == null) return;
            searchHere(true);
        } else {
            mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * Markers are cleared first, so the map shows nothing until the response arrives. The animated
     * path shows the sweep and waits two seconds before requesting, and the plain path requests at
     * once.
     */
    private void searchHere(boolean isAnim) {
        if (pinPosition == null) return;

        mapFragment.clearMarks();

        if (isAnim) {
            showProgress();
            mHandler.postDelayed(this::requestMarkersData, 2000);
        } else {
            requestMarkersData();
        }
    }

    /**
     * Relies on a selected marker. The destination comes from its geohash and the start from the
     * stored own location, and nothing opens without a stored location.
     */
    private void navigate() {
        double[] endLatLng = Geohash.decode(mClickMarkerInfoBean.getGeohash());
        String myLocation = MyPreferences.getMyLocation();
        if (TextUtils.isEmpty(myLocation)) return;
        double[] startLatLng = Geohash.decode(myLocation);
        NaviUtil.showNavigationDialog(requireActivity(), endLatLng, startLatLng);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void MyEmitStoreChange(String key, Object value) {
        if (pinPosition == null) return;
        String locationPoint = Geohash.encode(pinPosition[0], pinPosition[1]);
        switch (TideUtil.Event.valueOf(key)) {
            case SEND_WEATHER:
                // The payload is cast without a check, which is why unchecked warnings are
                // suppressed; SEND_WEATHER values must be a List of WeatherInfo.
                List<WeatherInfo> weatherInfos = (List<WeatherInfo>) value;
                if (weatherInfos == null || weatherInfos.isEmpty()) {
                    showWeather(tideFragmentUtil.addCach(locationPoint));
                } else {
                    showWeather(weatherInfos);
                }
                break;
            case SEND_WEATHER_FAIL:
                showWeather(tideFragmentUtil.addCach(locationPoint));
                break;
            default:
                break;
        }
    }

    /**
     * Picks today's entry, then the time slot chosen by getweatherDataPos. That slot's
     * precipitation, cloud cover, snow and hour, together with the sun and moon times for the
     * center, choose an asset image, and its temperature sets the label. When there is no weather
     * at all, or no entry for today, the cloudy-day image is shown instead.
     */
    private void showWeather(List<WeatherInfo> weatherInfos) {
        if (weatherInfos != null && !weatherInfos.isEmpty()) {
            if (pinPosition != null) {
                String locationPoint = Geohash.encode(pinPosition[0], pinPosition[1]);
                String date = UtilityDateTime.getDate();
                WeatherInfo weatherInfo = tideFragmentUtil.getWeatherInfo(weatherInfos, date);
                if (weatherInfo != null) {
                    llWeatherNew.setVisibility(View.VISIBLE);
                    WeatherData data = TideUtil.weathInfosToWeatherData(weatherInfo);
                    int pos = tideFragmentUtil.getweatherDataPos(data);
                    if (pos >= 0) {
                        float precipitation = StringUtils.toFloat(data.getPrecipitation()[pos]);
                        float tCloudCover = StringUtils.toFloat(data.getTcloudcover()[pos]);
                        float hCloudCover = StringUtils.toFloat(data.getHcloudcover()[pos]);
                        float snow = StringUtils.toFloat(data.getSnow()[pos]);
                        int time = StringUtils.toInt(data.getTtime()[pos]);
                        double[] latLng = Geohash.decode(locationPoint);
                        // The date from UtilityDateTime.getDate must be year-month-day separated
                        // by dashes; any other shape makes parseInt throw or the index access
                        // fail.
                        String[] dates = date.split("-");
                        int year = Integer.parseInt(dates[0]);
                        int month = Integer.parseInt(dates[1]);
                        int day = Integer.parseInt(dates[2]);
                        // Arguments go in as longitude then latitude, followed by the date parts
                        // and the device's time-zone offset.
                        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(latLng[1], latLng[0], year, month,
                                day, Utility.getTimeZoneD());
                        if (sunMoonTime != null) {
                            String weatherImageName = WeatherUtils.getWeatherImage(sunMoonTime, time, precipitation,
                                    tCloudCover, hCloudCover, snow);
                            // The image is loaded only when an image name was found; otherwise the
                            // previous image stays while the temperature is still updated below.
                            if (!StringUtils.isStringNull(weatherImageName) && weatherImage != null) {
                                weatherImage.setVisibility(View.VISIBLE);
                                Glide.with(weatherImage)
                                        .load("file:///android_asset/weather_image_news_left/" + weatherImageName + ".png")
                                        .timeout(30000)
                                        .placeholder(R.drawable.picture_no)
                                        .error(R.drawable.picture_no)
                                        .into(weatherImage);
                            }
                        }
                        String airTemperature = data.getAirtemperature()[pos];
                        weatherText.setText(airTemperature + "°");
                        // Returning here skips the fallback visibility step at the end, which only
                        // matters for the paths that did not find a time slot.
                        return;
                    }
                } else {
                    Glide.with(weatherImage)
                            .load("file:///android_asset/weather_image_news_left/cloudy_day.png")
                            .timeout(30000)
                            .placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no)
                            .into(weatherImage);
                }
            }
        } else {
            Glide.with(weatherImage)
                    .load("file:///android_asset/weather_image_news_left/cloudy_day.png")
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(weatherImage);
        }
        if (weatherText != null) {
            weatherImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The array is allocated once and then overwritten in place. Any code that copied the
     * reference, such as the weather-button click, reads the latest center.
     */
    private void setPinPosition(double latitude, double longitude) {
        if (pinPosition == null) {
            pinPosition = new double[2];
        }
        pinPosition[0] = latitude;
        pinPosition[1] = longitude;
    }

    /**
     * Converts the two screen corners into topLeft and bottomRight geohashes and adds
     * centerGeohash only once pinPosition exists. It is public, so any holder of this fragment can
     * build the same visible-area query.
     */
    public Map<String, Object> getParamMap() {
        double[] latLng1 = mapFragment.fromScreenLocation(topLeftPoint);
        double[] latLng2 = mapFragment.fromScreenLocation(bottomRightPoint);
        Map<String, Object> map = new HashMap<>();
        if (pinPosition != null) {
            map.put("centerGeohash", Geohash.encode(pinPosition[0], pinPosition[1]));
        }
        map.put("topLeft", Geohash.encode(latLng1[0], latLng1[1]));
        map.put("bottomRight", Geohash.encode(latLng2[0], latLng2[1]));
        return map;
    }

    private void requestMarkersData() {
        Map<String, Object> map = getParamMap();
        // Pages other than catches (index 0) cap the request at 20 points; the catches page, or a
        // pager with no adapter yet, sends no limit.
        if (vpPanel != null && vpPanel.getCurrentItem() != 0) {
            map.put("limit", 20);
        }

        List<String> types = new ArrayList<>(Arrays.asList(mMarkerTypes));
        // The Latin fish name is sent only on the fish-detail page, where init sets it.
        if (!StringUtils.isStringNull(mFishLatin)) {
            map.put("fishLatin", mFishLatin);
        }

        // The response may arrive after the fragment has left its activity, so success returns
        // early when it is no longer added. A failure only stops the sweep, and the map keeps no
        // markers because searchHere already cleared them.
        CatchesMapModule.getInstance().mapPoints(map, types, new CatchesMapModule.MapPointsCallback() {
            @Override
            public void onSuccess(MapPointBean.DataBean data) {
                if (!isAdded()) {
                    return;
                }
                setCatchesCount(data);
                addMarkers(data);
                hideProgress();
            }

            @Override
            public void onFail() {
                hideProgress();
            }
        });
    }

    /**
     * 设置渔获记录数量
     */
    private void setCatchesCount(MapPointBean.DataBean data) {
        // The label counts catch records only. A missing or empty list shows the not-found text
        // built with the catches word; otherwise it shows the server's total, not the list size.
        // For example, 20 returned records with a total of 135 display 135.
        String catchesRecord = StringUtils.getString(R.string.Home_StoryReview_CatchesRecord, requireActivity());
        int size = data.getCatchRecord() == null ? 0 : data.getCatchRecord().size();
        int totalRecordCounts = data.getTotalRecordCounts();
        if (size == 0) {
            setTvSearchText(String.format(StringUtils.getString(R.string.Home_LocationList_NotFound, requireActivity()), catchesRecord));
        } else {
            setTvSearchText(getString(R.string.Boat_Homepage_SomeNumber, String.valueOf(totalRecordCounts), catchesRecord));
        }
    }

    /**
     * Searches with the stored city at page 0, and each result's distance is recomputed with the
     * current context before the list is replaced.
     */
    private void requestSearchData(String keyword) {
        String cityName = MyPreferences.getCurCity();
        mapFragment.requestSearchData(keyword, 0, cityName, data -> {
            for (Object item : data) {
                ((SearchBeanNew) item).updateDistance(requireContext());
            }
            mSearchAdapterTop.setNewData(data);
        });
    }

    /**
     * The label's font follows its content: 15sp for the search prompt and 11sp for count texts.
     * Because searchHereClick compares this same text, the label also decides what the next tap
     * does.
     */
    private void setTvSearchText(String str) {
        tvSearchHere.setText(str);
        if (getString(R.string.Home_Map_SearchHere).equals(str)) {
            tvSearchHere.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            tvSearchHere.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        }
    }

    /**
     * Picking a result closes the search page and animates to zoom 13. pinPosition is set only
     * when the animation finishes; a cancelled animation leaves it unchanged.
     */
    private void initSearch() {
        ivSearch.setVisibility(View.VISIBLE);

        mSearchAdapterTop = new SearchAdapterNew(null);
        mSearchAdapterTop.setOnItemClickListener((adapter, view, position) -> {
            flSearchRoot.setVisibility(View.GONE);

            hideKeyboard(etSearchTop);

            SearchBeanNew bean = (SearchBeanNew) mSearchAdapterTop.getData().get(position);
            mapFragment.moveToPointCenterWithAnim(bean.getLatitude(), bean.getLongitude(), 13f, new CombinationMapFragment.CancelableCallback() {
                @Override
                public void onFinish() {
                    setPinPosition(bean.getLatitude(), bean.getLongitude());
                }

                @Override
                public void onCancel() {
                }
            });
        });
        rvSearchTop.setLayoutManager(new LinearLayoutManager(requireActivity()));
        rvSearchTop.setAdapter(mSearchAdapterTop);

        // The keyboard's search action behaves like the search button and is consumed; any other
        // editor action returns false so the default handling runs.
        etSearchTop.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(mSearchTextTop = etSearchTop.getText().toString())) {
                    requestSearchData(mSearchTextTop);
                } else {
                    mSearchAdapterTop.setNewData(new ArrayList<>());
                }
                hideKeyboard(etSearchTop);
                return true;
            }
            return false;
        });
    }

    /**
     * Ignored in measuring mode. Otherwise the panel and floating controls are hidden and the
     * detail frame is shown. Types 2, 4 and 15 go straight to the tide page, and every other type
     * fills the holder.
     */
    private void showPointDetail(MarkerInfoBean bean) {
        if (clMeasureTop.getVisibility() == View.VISIBLE) {
            return;
        }
        hidePanel();

        flPointDetail.setVisibility(View.VISIBLE);

        int type = bean.getType();

        if (type == 2 || type == 4 || type == 15) {
            goToWeather();
        } else {
            mMapPointDetailHolder.setData(bean);
        }
    }

    private MapPointDetailHolder mMapPointDetailHolder;
    /**
     * The selected marker, set by marker taps and cleared when its point leaves the view. share,
     * navigate, goToDetail and collectMarkerPoint read it without a null check, so they must only
     * run while a marker is selected.
     */
    private MarkerInfoBean mClickMarkerInfoBean;

    /**
     * Routes the holder's buttons: rlImage opens the detail page, llCollection and llButton4 open
     * the tide page, llButton1 navigates, llButton2 toggles saving and llButton3 shares.
     */
    private final View.OnClickListener mMapPointDetailHolderClickListener = v -> {
        if (R.id.rlImage == v.getId()) {
            goToDetail();
        } else if (R.id.llCollection == v.getId()) {
            // 天气
            goToWeather();
        } else if (R.id.llButton4 == v.getId()) {
            // 天气
            goToWeather();
        } else if (R.id.llButton1 == v.getId()) {
            navigate();
        } else if (R.id.llButton2 == v.getId()) {
            collectMarkerPoint();
        } else if (R.id.llButton3 == v.getId()) {
            share();
        }
    };

    /**
     * Shows the sweep and its center icon and starts the rotation; hideProgress undoes all three,
     * on success and on failure.
     */
    private void showProgress() {
        ivSweepCenter.setVisibility(View.VISIBLE);
        vSweepBg.setVisibility(View.VISIBLE);
        animator.start();
    }

    private void hideProgress() {
        ivSweepCenter.setVisibility(View.GONE);
        vSweepBg.setVisibility(View.GONE);
        animator.cancel();
    }

    private void showKeyboard(EditText editText) {
        //请求获得焦点
        editText.requestFocus();
        // Focus is requested first so the soft keyboard attaches to this field.
        SystemTool.showKeyboard(requireActivity(), editText);
    }

    private void hideKeyboard(EditText editText) {
        //请求获得焦点
        editText.requestFocus();
        SystemTool.hideKeyboard(requireActivity(), editText);
    }

    private void showSearchPage() {
        flSearchRoot.setVisibility(View.VISIBLE);

        // Clears any earlier text before showing the keyboard, while the old result list stays
        // until a new search or a back tap replaces it.
        etSearchTop.setText("");
        showKeyboard(etSearchTop);
    }

    // 获取权限结果回调
    private final ActivityResultLauncher<String[]> mLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
        // The explanation dialog opened before launch is dismissed whatever the outcome.
        getPermissionDesDialog().dismiss();
        Boolean coarse = result.get(Manifest.permission.ACCESS_COARSE_LOCATION);
        Boolean fine = result.get(Manifest.permission.ACCESS_FINE_LOCATION);
        if (coarse == null || fine == null || !coarse.equals(true) || !fine.equals(true)) {
            Toast.makeText(requireActivity(), getString(R.string.text_location_permission_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        // 同意了权限
        ivMyLocation.setVisibility(View.VISIBLE);
        llMyLocation.setVisibility(View.GONE);

        // Marks this locate as user-triggered, so a success runs locationSuccess and a failure
        // does nothing.
        mMoveType = MOVE_LOCATION;
        startToLocation();
    });

    /**
     * Called once the map has loaded. With permission it locates in MOVE_MAP mode. Without it, it
     * shows the larger location prompt and falls back to the stored or default position, where
     * local markers are drawn at once.
     */
    private void initMap() {
        if (hasLocationPermission()) {
            ivMyLocation.setVisibility(View.VISIBLE);
            llMyLocation.setVisibility(View.GONE);

            mMoveType = MOVE_MAP;
            startToLocation();
        } else {
            ivMyLocation.setVisibility(View.GONE);
            llMyLocation.setVisibility(View.VISIBLE);

            locationFailure();
        }
    }

    /**
     * Any non-zero type is treated as layer 1, so only 0 selects the other layer.
     */
    private void setMapLayerType(int type) {
        if (type == 0) {
            mapFragment.setMapLayerType(0);
        } else {
            mapFragment.setMapLayerType(1);
        }
    }

    /**
     * Adds no marker when no location has ever been stored.
     */
    private void addMyLocationMarker() {
        String geohash = MyPreferences.getMyLocation();
        if (!TextUtils.isEmpty(geohash)) {
            mapFragment.addMyLocationMark(geohash, false);
        }
    }

    /**
     * Own records become type 202 markers, and saved spots become type 201 markers whose icon
     * depends on the spot's type. Neither set is cleared here, so callers clear the map first when
     * redrawing.
     */
    private void addAllCollectedAndMyRecordMarker() {
        if (mMyRecordList != null && !mMyRecordList.isEmpty()) {
            for (CatchRecordSync catchRecordSync : mMyRecordList) {
                addMarker(202, catchRecordSync, false, false);
            }
        }
        ArrayList<FishPointBean> collectSpots = MyPreferences.getCollectSpots();
        if (collectSpots != null && !collectSpots.isEmpty()) {
            for (FishPointBean spot : collectSpots) {
                addCollectedMarker(spot, false);
            }
        }
    }

    /**
     * Saved spots use type 201 with the spot's name as title; performing a click also opens the
     * spot as if the user had tapped it.
     */
    private void addCollectedMarker(FishPointBean collectSpot, boolean isPerformClick) {
        String geohash = collectSpot.getGeohash();
        MarkerInfoBean markerInfoBean = new MarkerInfoBean();
        markerInfoBean.setType(201);
        markerInfoBean.setData(collectSpot);
        markerInfoBean.setTitle(collectSpot.getName());
        markerInfoBean.setGeohash(geohash);
        if (isPerformClick) {
            mapFragment.addMarkerAndClick(geohash, FishPointBean.getMapCollectImageRes(collectSpot.getType()), markerInfoBean);
        } else {
            mapFragment.addMarker(geohash, FishPointBean.getMapCollectImageRes(collectSpot.getType()), markerInfoBean);
        }
    }

    /**
     * Plain overload: adds the marker without simulating a tap and without moving the map.
     */
    private void addMarker(int type, Object markerBean) {
        addMarker(type, markerBean, false, false);
    }

    /**
     * 添加Marker
     * - 湖泊 DRAWABLE_LAKE
     * - 岛屿 DRAWABLE_ISLAND
     * - 码头 DRAWABLE_HARBOR
     * - 钓具店 DRAWABLE_SHOP
     * - 公园 DRAWABLE_PARK
     * - 潜水点、沉船 DRAWABLE_DIVE、DRAWABLE_WRECK
     * - 渔获记录
     *
     * @param type       marker 类型
     * @param markerBean 对应的数据 bean
     */
    public void addMarker(int type, Object markerBean, boolean performClick, boolean canMoveToPoint) {
        // Each type code expects one bean class and reads the geohash from its own getter, so a
        // bean of the wrong class throws ClassCastException. Unknown types, and beans with an
        // empty or null geohash, add nothing.
        String geohash = "";
        int resId = 0;
        MarkerInfoBean markerInfoBean = null;
        if (type == 204) {
            // 湖泊
            MapPointBean.DataBean.PlaceBean bean = (MapPointBean.DataBean.PlaceBean) markerBean;
            geohash = bean.getGeohash();
            resId = DRAWABLE_LAKE;
            markerInfoBean = new MarkerInfoBean();
            markerInfoBean.setType(type);
            markerInfoBean.setData(bean);
            markerInfoBean.setTitle(bean.getName());
            markerInfoBean.setGeohash(geohash);

        } else if (type == 206) {
            // 码头
            MapPointBean.DataBean.HarborBean bean = (MapPointBean.DataBean.HarborBean) markerBean;
            geohash = bean.getPoslocation();
            resId = DRAWABLE_HARBOR;
            markerInfoBean = new MarkerInfoBean();
            markerInfoBean.setType(type);
            markerInfoBean.setData(bean);
            markerInfoBean.setTitle(bean.getName());
            markerInfoBean.setGeohash(geohash);

        } else if (type == 205) {
            // 岛屿
            MapPointBean.DataBean.PlaceBean bean = (MapPointBean.DataBean.PlaceBean) markerBean;
            geohash = bean.getGeohash();
            resId = DRAWABLE_ISLAND;
            markerInfoBean = new MarkerInfoBean();
            markerInfoBean.setType(type);
            markerInfoBean.setData(bean);
            markerInfoBean.setTitle(bean.getName());
            markerInfoBean.setGeohash(geohash);

        } else if (type == 207) {
            // 钓具店
            MapPointBean.DataBean.ShopBean bean = (MapPointBean.DataBean.ShopBean) markerBean;
            geohash = bean.getLocation();
            // Shops with status 1 get the normal icon; every other status gets the gray one.
            int status = bean.getStatus();
            if (status == 1) {
                resId = DRAWABLE_SHOP;
            } else {
                resId = DRAWABLE_SHOP_GRAY;
            }
            markerInfoBean = new MarkerInfoBean();
            markerInfoBean.setType(type);
            markerInfoBean.setData(bean);
            markerInfoBean.setTitle(bean.getName());
            markerInfoBean.setGeohash(geohash);

        } else if (type == 208) {
            // 公园
            MapPointBean.DataBean.ShopBean bean = (MapPointBean.DataBean.ShopBean) markerBean;
            geohash = bean.getLocation();
            resId = DRAWABLE_PARK;
            markerInfoBean = new MarkerInfoBean();
            markerInfoBean.setType(type);
            markerInfoBean.setData(bean);
            markerInfoBean.setTitle(bean.getName());
            markerInfoBean.setGeohash(geohash);

        } else if (type == 209 || type == 210) {
            // 潜水点 沉船
            MapPointsDiveWreckModel bean = (MapPointsDiveWreckModel) markerBean;
            geohash = bean.getLocation();
            resId = (type == 209) ? DRAWABLE_DIVE : DRAWABLE_WRECK;
            markerInfoBean = new MarkerInfoBean();
            markerInfoBean.setType(type);
            markerInfoBean.setData(bean);
            // Dive and wreck points without a name use their formatted coordinates as title, in
            // the user's chosen unit and order.
            if (TextUtils.isEmpty(bean.getName())) {
                double[] latLng = Geohash.decode(bean.getLocation());
                markerInfoBean.setTitle(setLatLngText(latLng));
            } else {
                markerInfoBean.setTitle(bean.getName());
            }
            markerInfoBean.setGeohash(geohash);

        } else if (type == 203) {
            // 渔获记录
            MapPointBean.DataBean.CatchRecordBean bean = (MapPointBean.DataBean.CatchRecordBean) markerBean;
            geohash = bean.getGeohash();
            // Catches whose age in milliseconds is at most Global.pointtimes get the _60 icon,
            // equality included; older catches get the regular others icon.
            if ((System.currentTimeMillis() - bean.getCatchTime()) <= Global.pointtimes) {
                resId = DRAWABLE_CATCH_RECORD_OTHERS_60;
            } else {
                resId = DRAWABLE_CATCH_RECORD_OTHERS;
            }
            String fishLatin = bean.getFishLatin();
            String customFishName = bean.getCustomFishName();
            String name = "";
            // The title prefers the localized name from the Latin name, then the custom name, and
            // is empty when both are missing.
            if (!StringUtils.isStringNull(fishLatin)) {
                name = StringUtils.getFishNameByFishLatin(fishLatin);
            } else if (!StringUtils.isStringNull(customFishName)) {
                name = customFishName;
            }
            markerInfoBean = new MarkerInfoBean();
            markerInfoBean.setType(type);
            markerInfoBean.setData(bean);
            markerInfoBean.setTitle(name);
            markerInfoBean.setGeohash(geohash);

        } else if (type == 202) {
            // 我的渔获记录
            CatchRecordSync bean = (CatchRecordSync) markerBean;
            geohash = bean.getPoslocation();
            resId = DRAWABLE_CATCH_RECORD_MY;
            markerInfoBean = new MarkerInfoBean();
            markerInfoBean.setType(type);
            markerInfoBean.setData(bean);
            // Own records take their title from the Latin name only, with no custom-name fallback.
            String name = StringUtils.getFishNameByFishLatin(bean.getFishLatin());
            markerInfoBean.setTitle(name);
            markerInfoBean.setGeohash(geohash);
        }

        if (TextUtils.isEmpty(geohash) || markerInfoBean == null) {
            return;
        }
        // Simulating the click opens the detail for the new marker; otherwise the marker is only
        // placed.
        if (performClick) {
            mapFragment.addMarkerAndClick(geohash, resId, markerInfoBean);
        } else {
            mapFragment.addMarker(geohash, resId, markerInfoBean);
        }
        // Centers on the new marker when asked; the camera-finish callback then updates
        // pinPosition and may close a selection that is now off screen.
        if (canMoveToPoint) {
            double[] latLng = Geohash.decode(geohash);
            mapFragment.moveToPointCenterWithAnim(latLng[0], latLng[1]);
        }
    }

    /**
     * Last server result received by addMarkers, reused to redraw markers after the map-type
     * dialog changes which categories are shown.
     */
    private MapPointBean.DataBean curdata;

    /**
     * Draws the own location first, then server points when data is present, then the local saved
     * spots and records. Passing null still draws the location and the local markers.
     */
    private void addMarkers(MapPointBean.DataBean data) {
        // 我的位置
        addMyLocationMarker();
        if (data != null) {
            curdata = data;
            // 服务器返回的数据
            addServerDataPoint(data);
        }
        // 收藏和我的渔获记录
        addAllCollectedAndMyRecordMarker();
    }

    /**
     * On the fish-detail page only catch records are drawn. On other pages, each category is drawn
     * only when its show preference is on and mZoom is at least zoomf, and both conditions are
     * checked for every item.
     */
    private void addServerDataPoint(MapPointBean.DataBean data) {
        List<MapPointBean.DataBean.PlaceBean> placeLake = data.getPlaceLake();
        List<MapPointBean.DataBean.HarborBean> harbor = data.getHarbor();
        List<MapPointBean.DataBean.PlaceBean> placeIsland = data.getPlaceIsland();
        List<MapPointBean.DataBean.CatchRecordBean> catchRecord = data.getCatchRecord();
        List<MapPointBean.DataBean.ShopBean> shop1 = data.getShop1();
        List<MapPointBean.DataBean.ShopBean> shop2 = data.getShop2();
        List<MapPointsDiveWreckModel> dive = data.getDive();
        List<MapPointsDiveWreckModel> wreck = data.getWreck();
        if (mPageType != CATCHES_PAGE_FISH_DETAIL) {
            // 不过滤
            if (placeLake != null && !placeLake.isEmpty()) {
                // 湖泊
                for (MapPointBean.DataBean.PlaceBean bean : placeLake) {
                    if (mZoom >= zoomf && MyPreferences.isShowLake()) {
                        addMarker(204, bean);
                    }
                }
            }
            if (harbor != null && !harbor.isEmpty()) {
                // 码头
                for (MapPointBean.DataBean.HarborBean bean : harbor) {
                    if (mZoom >= zoomf && MyPreferences.isShowHarbor()) {
                        addMarker(206, bean);
                    }
                }
            }
            if (placeIsland != null && !placeIsland.isEmpty()) {
                // 岛屿
                for (MapPointBean.DataBean.PlaceBean bean : placeIsland) {
                    if (mZoom >= zoomf && MyPreferences.isShowIsland()) {
                        addMarker(205, bean);
                    }
                }
            }
            if (shop1 != null && !shop1.isEmpty()) {
                // 钓具店
                for (MapPointBean.DataBean.ShopBean bean : shop1) {
                    if (mZoom >= zoomf && MyPreferences.isShowFishShop()) {
                        addMarker(207, bean);
                    }
                }
            }
            if (shop2 != null && !shop2.isEmpty()) {
                // 公园
                for (MapPointBean.DataBean.ShopBean bean : shop2) {
                    if (mZoom >= zoomf && MyPreferences.isShowPark()) {
                        addMarker(208, bean);
                    }
                }
            }
            if (dive != null && !dive.isEmpty()) {
                // 潜水
                for (MapPointsDiveWreckModel bean : dive) {
                    if (mZoom >= zoomf && MyPreferences.isShowDive()) {
                        addMarker(209, bean);
                    }
                }
            }
            if (wreck != null && !wreck.isEmpty()) {
                // 沉船
                for (MapPointsDiveWreckModel bean : wreck) {
                    if (mZoom >= zoomf && MyPreferences.isShowWreck()) {
                        addMarker(210, bean);
                    }
                }
            }
        }
        // Catch records are drawn on every page type, without a preference or zoom check.
        if (catchRecord != null && !catchRecord.isEmpty()) {
            // 渔获
            for (MapPointBean.DataBean.CatchRecordBean bean : catchRecord) {
                addMarker(203, bean);
            }
        }
    }

    /**
     * The coordinate unit can be DMS, DM or DD, and position type 1 puts latitude first while any
     * other type puts longitude first. For [30.5, 120.25] in DD with type 1, the result is the
     * latitude string, a comma, then the longitude string. Any other unit returns an empty string.
     */
    private String setLatLngText(double[] latLng) {
        if (SDBasePref.getCoordinateUnit().equals("DMS")) {
            if (SDBasePref.getLatLngPositionType() == 1) {
                return UtilityConversion.getLatDMSString(latLng[0]) + "," + UtilityConversion.getLngDMSString(latLng[1]);
            }
            return UtilityConversion.getLngDMSString(latLng[1]) + "," + UtilityConversion.getLatDMSString(latLng[0]);
        } else if (SDBasePref.getCoordinateUnit().equals("DM")) {
            if (SDBasePref.getLatLngPositionType() == 1) {
                return UtilityConversion.getLatDMString(latLng[0]) + "," + UtilityConversion.getLngDMString(latLng[1]);
            }
            return UtilityConversion.getLngDMString(latLng[1]) + "," + UtilityConversion.getLatDMString(latLng[0]);
        } else if (SDBasePref.getCoordinateUnit().equals("DD")) {
            if (SDBasePref.getLatLngPositionType() == 1) {
                return UtilityConversion.getLatDDString(latLng[0]) + "," + UtilityConversion.getLngDDString(latLng[1]);
            }
            return UtilityConversion.getLngDDString(latLng[1]) + "," + UtilityConversion.getLatDDString(latLng[0]);
        }
        return "";
    }

    /**
     * Hides the point detail and brings back the collapsed panel along with its floating controls.
     */
    private void showSlidingUpPanel() {
        flPointDetail.setVisibility(View.GONE);
        resetPanel();
    }

    /**
     * 隐藏底部部分
     */
    private void hidePanel() {
        mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        vPanelBottom.setVisibility(View.GONE);
        tvSearchHere.setVisibility(View.GONE);
        llWeatherNew.setVisibility(View.GONE);
        ivMyLocation.setVisibility(View.GONE);
    }

    /** Shows the map layer chosen in the settings (sent as ChangeMapServiceEvent). */
    public void refreshMapService() {
        if (mapFragment != null) {
            mapFragment.setMapLayerType(MyPreferences.getMapLayerType());
        }
    }

    /**
     * The bottom bar is shown again only when the panel state actually changed. The search label
     * and weather button are always restored, and the location button only when permission is
     * held.
     */
    public void resetPanel() {
        if (mSlidingUpPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

            vPanelBottom.setVisibility(View.VISIBLE);
        }
        tvSearchHere.setVisibility(View.VISIBLE);
        llWeatherNew.setVisibility(View.VISIBLE);

        if (hasLocationPermission()) {
            ivMyLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The returned value only gates the update; an empty value or a detached fragment leaves the
     * labels untouched. The distance shown is computed locally between the queried geohash and the
     * stored own location, and that geohash becomes the navigation target.
     */
    private void getHasC(String geoStr) {
        HascModule.getInstance().getHasc(geoStr, new HascModule.OnGetHascListener() {
            @Override
            public void onSuccess(String hasc) {
                if (!isAdded() || TextUtils.isEmpty(hasc)) {
                    return;
                }
                String myLocation = MyPreferences.getMyLocation();
                if (TextUtils.isEmpty(myLocation)) {
                    return;
                }

                String distance = LocationUtils.getDistanceAndUnitFromGeoStr(UnitsUtil.getUnitsInstance(), requireContext(), geoStr, myLocation);
                tvDistance.setText(distance);
                tvDistance.setTag(geoStr);
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * @param visible true 显示当前渲染中心的经纬度 false 不显示
     */
    private void showLocationInfoView(boolean visible) {
        if (visible) {
            llLocationInfo.setVisibility(View.VISIBLE);
            ivPinMark.setVisibility(View.VISIBLE);
        } else {
            llLocationInfo.setVisibility(View.GONE);
            ivPinMark.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the location stored in preferences rather than the callback's coordinates, then shows
     * the pin info.
     */
    private void locationSuccess() {
        String geohash = MyPreferences.getMyLocation();
        mapFragment.addMyLocationMark(geohash, true, 13f, 13f);
        showLocationInfoView(true);
    }

    /**
     * Centers on the stored location if one exists, otherwise on the default point at zoom 13. In
     * both cases it draws the local markers right away, because no search may have run yet.
     */
    private void locationFailure() {
        String geohash = MyPreferences.getMyLocation();
        if (!TextUtils.isEmpty(geohash)) {
            mapFragment.addMyLocationMark(geohash, true, 13f, 13f);
        } else {
            mapFragment.moveToPointCenterWithAnim(DEFAULT_LAT, DEFAULT_LNG, 13f, null);
        }
        addAllCollectedAndMyRecordMarker();
        showLocationInfoView(true);
    }

    /**
     * Locate modes decide how the LocationManage callbacks react: MOVE_MAP when the map loads,
     * MOVE_LOCATION after a permission grant, and MOVE_APP_RETURN when the app resumes after a
     * long pause.
     */
    private static final int MOVE_LOCATION = 3;

    private static final int MOVE_APP_RETURN = 2;

    private static final int MOVE_MAP = 0;

    private int mMoveType;
    /**
     * Time of the last pause in milliseconds; it stays 0 until the first pause or resume sets it.
     */
    private long mCurTime = 0;
    private LocationManage mLocationManage;

    /**
     * The manager is created once and reused. Its callback reads mMoveType when a result arrives,
     * so the most recently set mode decides the reaction. MOVE_APP_RETURN only refreshes the
     * location marker without the flag that locationSuccess passes, and a failure is handled only
     * in MOVE_MAP mode.
     */
    private void startToLocation() {
        if (mLocationManage == null) {
            // 开始定位
            mLocationManage = new LocationManage(requireActivity(), new LocationManage.CallBack() {
                @Override
                public void onLocationSuccess(double curLat, double curLng, String addrStr) {
                    if (mMoveType == MOVE_LOCATION) {
                        // 手动点击当前位置
                        locationSuccess();
                    } else if (mMoveType == MOVE_APP_RETURN) {
                        // APP 返回自动定位
                        String geohash = MyPreferences.getMyLocation();
                        mapFragment.addMyLocationMark(geohash, false, 13f, 13f);
                    } else {
                        locationSuccess();
                    }
                }

                @Override
                public void onLocationChange(double curLat, double curLng, String addrStr) {
                    // Continuous updates refresh only the location marker from the stored geohash
                    // and leave the camera alone.
                    String geohash = MyPreferences.getMyLocation();
                    mapFragment.addMyLocationMark(geohash, false, 13f, 13f);
                }

                @Override
                public void onLocationFail() {
                    // 定位失败
                    if (mMoveType == MOVE_MAP) {
                        locationFailure();
                    }
                }
            });
        }
        mLocationManage.startLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records when the fragment was paused; onResume measures the time away against this
        // value.
        mCurTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An open spot-list dialog reloads its data, since saved spots may have changed while the
        // fragment was paused.
        if (mFishPointListDialog != null && mFishPointListDialog.isShowing()) {
            mFishPointListDialog.requestData();
        }
        setRewardAd();
        // On the very first resume the time is set to now, so the elapsed time is 0 and no locate
        // starts.
        if (mCurTime == 0) {
            mCurTime = System.currentTimeMillis();
        }
        // Relocates only after a long enough absence. For example, a pause at 10:00 and a resume
        // at 10:20 give 20 minutes, which is at least the 15-minute limit, so locating starts in
        // MOVE_APP_RETURN mode.
        if ((System.currentTimeMillis() - mCurTime) >= LOCATION_LIMIT_TIME) {
            // 距离上次定位时间不小于 15 分钟
            mMoveType = MOVE_APP_RETURN;
            startToLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only here, matching the guarded registration in onViewCreated. The location
        // manager is stopped and dropped so a later startToLocation would build a new one.
        EventBus.getDefault().unregister(this);
        viewMeasuringAnim.clearAnimation();
        if (mLocationManage != null) {
            mLocationManage.stopLocation();
            mLocationManage = null;
        }
    }

    /**
     * 1000 × 60 × 15 = 900,000 ms, which is 15 minutes.
     */
    private static final long LOCATION_LIMIT_TIME = 1000 * 60 * 15;

    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof ChangeMapLayerEvent) {
            setMapLayerType(((ChangeMapLayerEvent) object).getMapLayerType());
        } else if (object instanceof RefreshMarkerEvent) {
            RefreshMarkerEvent refreshMarkerEvent = (RefreshMarkerEvent) object;
            int eventType = refreshMarkerEvent.getEventType();
            // Event type 5 removes every saved-spot marker, 1 adds one, 2 removes one and 3
            // renames one; the holder refreshes its saved state or name for the same geohash.
            if (eventType == 5) {
                mapFragment.removeAllCollectedMarker();
            } else if (eventType == 1) {
                if (refreshMarkerEvent.isClearPinMarker()) {
                    showLocationInfoView(false);
                }
                String geohash = refreshMarkerEvent.getGeohash();
                // The spot is read back from preferences, so nothing is added or refreshed if the
                // save has not been stored there yet.
                FishPointBean collectSpot = MyPreferences.getCollectSpot(geohash);
                if (collectSpot != null) {
                    addCollectedMarker(collectSpot, refreshMarkerEvent.isPerformClick());
                    mMapPointDetailHolder.refreshCollectedStatus(refreshMarkerEvent.getGeohash());
                }
            } else if (eventType == 2) {
                String geohash = refreshMarkerEvent.getGeohash();
                mapFragment.removeCollectedMarker(geohash);
                mMapPointDetailHolder.refreshCollectedStatus(geohash);
            } else if (eventType == 3) {
                String geohash = refreshMarkerEvent.getGeohash();
                String name = refreshMarkerEvent.getUpdateName();
                mapFragment.updateCollectedMarkerName(geohash, name);
                mMapPointDetailHolder.refreshCollectedName(geohash, name);
            }
        } else if (object instanceof EventReqPermissionLocSuccess) {
            // A permission grant reported from elsewhere swaps the location buttons and runs the
            // same steps as a manual locate, without starting a new fix.
            ivMyLocation.setVisibility(View.VISIBLE);
            llMyLocation.setVisibility(View.GONE);
            // 定位
            locationSuccess();
        }
    }

    /**
     * Opens the page that matches the selected marker's type. Dive and wreck points open the tide
     * page, and saved spots (201) or any other type do nothing.
     */
    private void goToDetail() {
        switch (mClickMarkerInfoBean.getType()) {
            case 202:
                String storiesid = ((CatchRecordSync) mClickMarkerInfoBean.getData()).getStoriesid();
                goToStoriesDetail(storiesid);
                break;
            case 203:
                // Assumes the server record carries a stories info object, because its id is read
                // through it without a check.
                String storiesId = ((MapPointBean.DataBean.CatchRecordBean) mClickMarkerInfoBean.getData()).getStoriesInfo().getStoriesid();
                goToStoriesDetail(storiesId);
                break;
            case 204:
            case 205:
                MapPointBean.DataBean.PlaceBean placeBean = (MapPointBean.DataBean.PlaceBean) mClickMarkerInfoBean.getData();
                // The place's hasc value is sent as the page's id extra, and its numeric id as a
                // string extra.
                goToPlaceDetail(placeBean.getHasc(), String.valueOf(placeBean.getId()));
                break;
            case 206:
                MapPointBean.DataBean.HarborBean harbor = (MapPointBean.DataBean.HarborBean) mClickMarkerInfoBean.getData();
                goToHarborAct(harbor.getHarborId());
                break;
            case 207:
            case 208:
                MapPointBean.DataBean.ShopBean shopBean = (MapPointBean.DataBean.ShopBean) mClickMarkerInfoBean.getData();
                goToShopDetail(shopBean.getShopno());
                break;
            case 209:
            case 210:
                goToWeather();
                break;
        }
    }

    private void goToHarborAct(long harborId) {
        Intent intent = new Intent(requireActivity(), HarborDetailAct.class);
        intent.putExtra("HARBOR_ID", harborId);
        startActivity(intent);
    }

    /**
     * 跳转鱼店
     */
    private void goToShopDetail(long shopNo) {
        Intent mapShopDetail = new Intent(requireActivity(), ShopInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("ShopNo", shopNo);
        mapShopDetail.putExtras(bundle);
        requireActivity().startActivity(mapShopDetail);
    }

    private void goToStoriesDetail(String statusId) {
        Utility.goToStories(requireActivity(), statusId, 3, false);
    }

    /**
     * 跳转地方
     */
    private void goToPlaceDetail(String hasC, String id) {
        Intent intent = new Intent(requireActivity(), NewAreaHomeAct.class);
        intent.putExtra("type", "place");
        intent.putExtra("id", hasC);
        intent.putExtra("string", id);
        requireActivity().startActivity(intent);
    }

    /**
     * Toggles saving for the selected marker, based on whether preferences already hold a spot at
     * its geohash. Removal deletes the marker and requests deletion of the stored spot.
     */
    private void collectMarkerPoint() {
        String geohash = mClickMarkerInfoBean.getGeohash();
        FishPointBean collect = MyPreferences.getCollectSpot(geohash);

        int type = mClickMarkerInfoBean.getType();
        if (collect != null) {
            // 删除收藏
            mapFragment.removeCollectedMarker(geohash);
            ComCollectRequest.deleteFishPoint(collect.getSpotid(), collect.getGeohash());

            // A saved spot's own marker has just been removed, so the detail closes and the map
            // returns to the panel.
            if (type == 201) {
                // 收藏点删除后回到地图页面
                showSlidingUpPanel();
            }
        } else {
            // 添加收藏
            if (verifyShowAdTipDialog()) {
                // 超过添加限制了
                return;
            }
            // Every server and own-record type opens the create dialog for the marker's geohash.
            // Types outside the list, such as 201, open nothing.
            switch (type) {
                case 200:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
                case 207:
                case 208:
                case 209:
                case 210:
                    // 弹框编辑或收藏
                    showCreatePointDialog(geohash);
                    break;
            }
        }
    }

    /**
     * Returns true and shows the quota dialog when the saved count has reached the maximum. For
     * example, a maximum of 10 with 10 spots already saved blocks the save, while 9 saved lets it
     * through.
     */
    private boolean verifyShowAdTipDialog() {
        int maxSpotCount = MyPreferences.getMaxSpotCount();
        int collectNum = MyPreferences.getCollectSpots().size();
        if (collectNum >= maxSpotCount) {
            YQJiLiDialog jiLiDialog = new YQJiLiDialog(requireActivity());
            // Both dialog choices close the dialog and open the VIP recharge page.
            jiLiDialog.setCallBack(new YQJiLiDialog.CallBack() {
                @Override
                public void clickBuyVip() {
                    jiLiDialog.dismiss();

                    VipRechargeActivity.start(requireActivity());
                }

                @Override
                public void clickWatchVideo() {
                    jiLiDialog.dismiss();

                    VipRechargeActivity.start(requireActivity());
                }
            });
            jiLiDialog.show();
            return true;
        }
        return false;
    }

    /**
     * The reward button is hidden in measuring mode and for VIP type 2, and shown otherwise.
     */
    private void setRewardAd() {
        if (llMeasuringBot.getVisibility() == View.VISIBLE) {
            ivRewardAd.setVisibility(View.GONE);
            return;
        }
        if (MyPreferences.getVipType() == 2) {
            ivRewardAd.setVisibility(View.GONE);
        } else {
            ivRewardAd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the returned depth value followed by the meter unit text. A missing body or data
     * leaves the old label, and failures are ignored.
     */
    private void requestGeBco(String geohash) {
        HttpUtil.getInstance().apiCurrents().geBco(geohash).enqueue(new Callback<GebCoResponse>() {
            @Override
            public void onResponse(Call<GebCoResponse> call, Response<GebCoResponse> response) {
                GebCoResponse geBcoResponse = response.body();
                if (geBcoResponse == null) return;
                GebCoData gebCoData = geBcoResponse.getData();
                if (gebCoData == null) return;
                String altitude = tvAltitude.getContext().getString(R.string.Settings_UnitSettings_Meter);
                String s = gebCoData.getGebco() + altitude;
                tvAltitude.setText(s);
            }

            @Override
            public void onFailure(Call<GebCoResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Views of the measuring mode, bound in initView and switched on and off as a group by
     * showMeasuringView and hideMeasuringView.
     */
    private ConstraintLayout clMeasureTop;
    private ImageView ivMeasuringBack;
    private View viewMeasuringAnim;
    private View viewAddMeasuring;
    private ImageView ivMeasuringDel;
    private ConstraintLayout llMeasuringBot;
    private ImageView ivMeasuringClose;
    private TextView tvMeasuringDec;
    private LinearLayout llMeasuringParam;
    private TextView tvMeasuringDistance;
    private TextView tvDistanceUnit;
    private TextView tvMeasuringNum;

    /**
     * Hides the panel, the detail, the pin info and the floating controls, then shows the center
     * cross, the top and bottom measuring bars and the hint with zeroed counts. The reward button
     * is then re-evaluated, which hides it in this mode.
     */
    private void showMeasuringView() {
        llWeather.setVisibility(View.GONE);
        llRightTool.setVisibility(View.GONE);

        llWeatherNew.setVisibility(View.GONE);
        tvSearchHere.setVisibility(View.GONE);
        ivMyLocation.setVisibility(View.GONE);
        vPanelBottom.setVisibility(View.GONE);

        mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        flPointDetail.setVisibility(View.GONE);
        showLocationInfoView(false);

        ivCenterPoint.setVisibility(View.VISIBLE);
        // 测量顶部布局显示
        // 测量底部布局显示
        // 添加测量点按钮显示
        clMeasureTop.setVisibility(View.VISIBLE);
        llMeasuringBot.setVisibility(View.VISIBLE);
        tvMeasuringDec.setVisibility(View.VISIBLE);
        llMeasuringParam.setVisibility(View.GONE);

        // 测量点清零
        clearMeasureText();

        setRewardAd();
    }

    /**
     * Restores the normal controls and collapses the panel, shows the pin info, and hides the
     * center cross and the measuring bars. The labels are zeroed, and the reward button is
     * evaluated again.
     */
    private void hideMeasuringView() {
        llWeather.setVisibility(View.VISIBLE);
        llRightTool.setVisibility(View.VISIBLE);

        llWeatherNew.setVisibility(View.VISIBLE);
        tvSearchHere.setVisibility(View.VISIBLE);
        ivMyLocation.setVisibility(View.VISIBLE);
        vPanelBottom.setVisibility(View.VISIBLE);

        mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        showLocationInfoView(true);

        ivCenterPoint.setVisibility(View.GONE);
        clMeasureTop.setVisibility(View.GONE);
        llMeasuringBot.setVisibility(View.GONE);

        clearMeasureText();

        setRewardAd();
    }

    /**
     * Zeroes the labels only; the map's measuring line is cleared separately by the callers that
     * need it.
     */
    private void clearMeasureText() {
        tvMeasuringDistance.setText("0");
        tvMeasuringNum.setText("0");
    }

    /**
     * The four tab fragments are created on first request and cached, so the pager and
     * refreshTabFragment always work on the same instances.
     */
    private MapCatchesFragment getMapCatchesFragment() {
        if (mMapCatchesFragment == null) {
            mMapCatchesFragment = new MapCatchesFragment();
        }
        return mMapCatchesFragment;
    }

    private MapFingerlingFragment getMapFingerlingFragment() {
        if (mMapFingerlingFragment == null) {
            mMapFingerlingFragment = new MapFingerlingFragment();
        }
        return mMapFingerlingFragment;
    }

    private MapBaitFragment getMapBaitFragment() {
        if (mMapBaitFragment == null) {
            mMapBaitFragment = new MapBaitFragment();
        }
        return mMapBaitFragment;
    }

    private AnalysisFragment getAnalysisFragment() {
        if (mAnalysisFragment == null) {
            mAnalysisFragment = new AnalysisFragment();
        }
        return mAnalysisFragment;
    }

    /**
     * Refreshes only the fragment of the visible page; index 0 and any unexpected index refresh
     * the catches tab.
     */
    private void refreshTabFragment() {
        int currentItem = vpPanel.getCurrentItem();
        if (currentItem == 1) {
            getMapFingerlingFragment().refresh();
        } else if (currentItem == 2) {
            getMapBaitFragment().refresh();
        } else if (currentItem == 3) {
            getAnalysisFragment().refresh();
        } else {
            getMapCatchesFragment().refresh();
        }
    }

    /**
     * Returns early when the tab is already selected, so repeated calls skip restyling. Each of
     * the four selectors makes its tab bold on a white pill and sets the other three to normal
     * gray text with no background.
     */
    private void selectedTabCatches() {
        if (tvTabCatches.isSelected()) {
            return;
        }
        tvTabCatches.setTypeface(null, Typeface.BOLD);
        tvTabCatches.setSelected(true);
        tvTabCatches.setBackgroundResource(R.drawable.shape_white_r999);
        tvTabCatches.setTextColor(requireContext().getColor(com.lorvedex.base.R.color.color_333333));

        tvTabFingerling.setTypeface(null, Typeface.NORMAL);
        tvTabFingerling.setSelected(false);
        tvTabFingerling.setBackgroundResource(0);
        tvTabFingerling.setTextColor(requireContext().getColor(R.color.color_B4B5C1));

        tvTabBait.setTypeface(null, Typeface.NORMAL);
        tvTabBait.setSelected(false);
        tvTabBait.setBackgroundResource(0);
        tvTabBait.setTextColor(requireContext().getColor(R.color.color_B4B5C1));

        tvAnalysis.setTypeface(null, Typeface.NORMAL);
        tvAnalysis.setSelected(false);
        tvAnalysis.setBackgroundResource(0);
        tvAnalysis.setTextColor(requireContext().getColor(R.color.color_B4B5C1));
    }

    private void selectedTabFingerling() {
        if (tvTabFingerling.isSelected()) {
            return;
        }
        tvTabFingerling.setTypeface(null, Typeface.BOLD);
        tvTabFingerling.setSelected(true);
        tvTabFingerling.setBackgroundResource(R.drawable.shape_white_r999);
        tvTabFingerling.setTextColor(requireContext().getColor(com.lorvedex.base.R.color.color_333333));
        tvTabCatches.setTypeface(null, Typeface.NORMAL);
        tvTabCatches.setSelected(false);
        tvTabCatches.setBackgroundResource(0);
        tvTabCatches.setTextColor(requireContext().getColor(R.color.color_B4B5C1));

        tvTabBait.setTypeface(null, Typeface.NORMAL);
        tvTabBait.setSelected(false);
        tvTabBait.setBackgroundResource(0);
        tvTabBait.setTextColor(requireContext().getColor(R.color.color_B4B5C1));

        tvAnalysis.setTypeface(null, Typeface.NORMAL);
        tvAnalysis.setSelected(false);
        tvAnalysis.setBackgroundResource(0);
        tvAnalysis.setTextColor(requireContext().getColor(R.color.color_B4B5C1));
    }

    private void selectedTabBait() {
        if (tvTabBait.isSelected()) {
            return;
        }
        tvTabBait.setTypeface(null, Typeface.BOLD);
        tvTabBait.setSelected(true);
        tvTabBait.setBackgroundResource(R.drawable.shape_white_r999);
        tvTabBait.setTextColor(requireContext().getColor(com.lorvedex.base.R.color.color_333333));
        tvTabCatches.setTypeface(null, Typeface.NORMAL);
        tvTabCatches.setSelected(false);
        tvTabCatches.setBackgroundResource(0);
        tvTabCatches.setTextColor(requireContext().getColor(R.color.color_B4B5C1));

        tvTabFingerling.setTypeface(null, Typeface.NORMAL);
        tvTabFingerling.setSelected(false);
        tvTabFingerling.setBackgroundResource(0);
        tvTabFingerling.setTextColor(requireContext().getColor(R.color.color_B4B5C1));

        tvAnalysis.setTypeface(null, Typeface.NORMAL);
        tvAnalysis.setSelected(false);
        tvAnalysis.setBackgroundResource(0);
        tvAnalysis.setTextColor(requireContext().getColor(R.color.color_B4B5C1));
    }

    private void selectedTabAnalysis() {
        if (tvAnalysis.isSelected()) {
            return;
        }
        tvAnalysis.setTypeface(null, Typeface.BOLD);
        tvAnalysis.setSelected(true);
        tvAnalysis.setBackgroundResource(R.drawable.shape_white_r999);
        tvAnalysis.setTextColor(requireContext().getColor(com.lorvedex.base.R.color.color_333333));
        tvTabCatches.setTypeface(null, Typeface.NORMAL);
        tvTabCatches.setSelected(false);
        tvTabCatches.setBackgroundResource(0);
        tvTabCatches.setTextColor(requireContext().getColor(R.color.color_B4B5C1));

        tvTabFingerling.setTypeface(null, Typeface.NORMAL);
        tvTabFingerling.setSelected(false);
        tvTabFingerling.setBackgroundResource(0);
        tvTabFingerling.setTextColor(requireContext().getColor(R.color.color_B4B5C1));

        tvTabBait.setTypeface(null, Typeface.NORMAL);
        tvTabBait.setSelected(false);
        tvTabBait.setBackgroundResource(0);
        tvTabBait.setTextColor(requireContext().getColor(R.color.color_B4B5C1));
    }

    /**
     * Shows the map's approval number, then offsets the map logo by the strip's current height
     * plus a fixed bottom margin so the two do not overlap.
     */
    private void setGDMapContentApprovalNumber() {
        if (mapFragment != null) {
            llMapNum.setVisibility(View.VISIBLE);
            String mapContentApprovalNumber = mapFragment.getMapContentApprovalNumber();
            tvMapNum.setText(mapContentApprovalNumber);
            int height = llMapNum.getHeight();
            int margin = (int) getResources().getDimension(R.dimen.com_map_num_bot_margin_1);
            height = height + margin;
            mapFragment.setGaoDeLogoPosition(height);
        }
    }

    private PermissionDesDialog mPermissionDesDialog;

    /**
     * One explanation dialog is created on first use and shared by the permission flow and its
     * result callback.
     */
    private PermissionDesDialog getPermissionDesDialog() {
        if (mPermissionDesDialog == null) {
            mPermissionDesDialog = new PermissionDesDialog(requireContext());
        }
        return mPermissionDesDialog;
    }

    /**
     * With permission, it centers on the stored location at zoom 13 and shows the pin info, or
     * does nothing if no location is stored. Without permission, it shows a confirm dialog that
     * either opens the system location settings or requests both location permissions.
     */
    private void clickMyPosition() {
        if (hasLocationPermission()) {
            // 跳到定位点
            String geohash = MyPreferences.getMyLocation();
            if (TextUtils.isEmpty(geohash)) return;
            double[] latLng = Geohash.decode(geohash);
            mapFragment.moveToPointCenterWithAnim(latLng[0], latLng[1], 13f, null);

            showLocationInfoView(true);
        } else {
            // Whether the location service is on is checked when the dialog opens, not when the
            // user confirms.
            boolean locServiceEnable = AppUtil.isLocServiceEnable(requireActivity());
            // 请求定位权限
            LocationConfirmDialog dialog = new LocationConfirmDialog(requireActivity());
            dialog.setCallBack(new LocationConfirmDialog.CallBack() {
                @Override
                public void onConfirm() {
                    if (!locServiceEnable) {
                        // 未打开定位服务
                        AppUtil.jumpToLocationPage(requireActivity());
                        return;
                    }
                    // 打开了定位服务
                    getPermissionDesDialog().show();
                    getPermissionDesDialog().setContent(getString(R.string.text_used_provide_you));
                    mLauncher.launch(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                }

                @Override
                public void clickUrl() {
                    // Opens the notice page in the in-app web view, with the app's web language
                    // code appended to the address.
                    String url = "https://www.mapsite.example/sdk_notice" + LanguageUtil.getInstance().getWebLanguage();
                    Intent intent = new Intent(requireActivity(), PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    private boolean hasLocationPermission() {
        // Both coarse and fine location must be granted; either one alone counts as no permission.
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
