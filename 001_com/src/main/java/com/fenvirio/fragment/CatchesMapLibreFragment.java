/*
 * Drives the home map screen: it hosts a child map fragment, a sliding bottom panel with four
 * tabbed child fragments, a point-detail card and a centre pin that shows coordinates, distance
 * and altitude. Loading the map triggers a location attempt; each finished camera move updates the
 * pin text and, on the first move, starts an animated marker search. A marker search turns the
 * visible screen corners into geohashes, asks CatchesMapModule for points and draws them as typed
 * MarkerInfoBean markers together with the saved collected spots. EventBus events keep the
 * collected-spot markers and the detail card in step after spots are added, removed or renamed
 * elsewhere. The shared fields mClickMarkerInfoBean, pinPosition and curdata carry the current
 * selection, camera centre and last server result between these paths.
 */
package com.fenvirio.fragment;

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
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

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
import com.selralix.abp.other.catchesMap.fragment.AnalysisFragment;
import com.selralix.abp.other.catchesMap.fragment.MapBaitFragment;
import com.selralix.abp.other.catchesMap.fragment.MapCatchesFragment;
import com.selralix.abp.other.catchesMap.fragment.MapFingerlingFragment;
import com.selralix.abp.other.catchesMap.holder.CatchesMapInfoWindowHolder;
import com.selralix.abp.other.catchesMap.holder.MapPointDetailHolder;
import com.selralix.abp.other.catchesMap.module.CatchesMapModule;
import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.db.anglerDB.model.CatchRecordSync;
import com.selralix.db.anglerDB.model.FishPointBean;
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
import com.selralix.util.map.NaviUtil;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.selralix.widget.slidinguppanel.SlidingUpPanelLayout;
import com.fenvirio.act.TFTyphoonActivity;
import com.fenvirio.act.VipRechargeActivity;
import com.fenvirio.adapter.FishPointListAdapter;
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
import com.fenvirio.utils.LoginMapUtils;
import com.fenvirio.utils.UnitsUtil;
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
 * 首页 地图Fragment(MapLibre版)
 */
public class CatchesMapLibreFragment extends BaseFragment {

    private static final String TAG = CatchesMapLibreFragment.class.getSimpleName();
    /**
     * Marker categories sent with every points request in requestMarkersData; addServerDataPoint
     * reads back the matching lists (catch records, both shop lists, harbors, lakes, islands, dive
     * and wreck).
     */
    private static final String[] mMarkerTypes = {
            "catchRecord", "shop1", "shop2", "harbor","placeLake","placeIsland","dive","wreck"
    };

    /**
     * Main-looper handler; its only use here is the delayed marker request from searchHere(true),
     * and onDestroy clears it so no request fires after destruction.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 15 * 60 * 1000 = 900000 ms, so a resume after 15 minutes or more in the background refreshes
     * the user's location.
     */
    private static final long LOCATION_LIMIT_TIME = 15 * 60 * 1000;
    private CatchesMapLibreMapFragment mapFragment;
    private CatchesMapInfoWindowHolder mInfoWindowHolder;
    private View llCollect;
    private TextView tvDetail;
    private TextView tvAltitude;
    private TextView tvLatLng;
    private View llDistance;
    private TextView tvDistance;
    private ImageView ivEditLatLng;
    private View ivNavigate;
    private View llMyLocation;
    private ImageView ivRewardAd;
    private ImageView ivSweepCenter;
    private TextView tvSearchHere;
    private View vSweepBg;
    private LinearLayout llLocationInfo;
    private ImageView ivPinMark;
    private ImageView ivMyLocation;
    private LinearLayout llWeather;
    private LinearLayout llWeatherNew;
    private FishPointListDialog mFishPointListDialog;
    /**
     * Screen corners (0,0) and (screenWidth, screenHeight) set in init; converted to map
     * coordinates to build the search box and to test whether the clicked marker is still on
     * screen.
     */
    private Point topLeftPoint;
    private Point bottomRightPoint;
    private MapPointDetailHolder mMapPointDetailHolder;
    private FrameLayout flPointDetail;
    private View vFadeBg;
    private SlidingUpPanelLayout mSlidingUpPanel;
    private MapCatchesFragment mMapCatchesFragment;
    private MapFingerlingFragment mMapFingerlingFragment;
    private MapBaitFragment mMapBaitFragment;
    private AnalysisFragment mAnalysisFragment;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private ViewPager vpPanel;
    private View vPanelBottom;
    private View llPanelHandle;
    private ImageView map_change;
    private ImageView ivTaiF;
    private ObjectAnimator animator;
    private TextView tvTabCatches;
    private TextView tvTabFingerling;
    private TextView tvTabBait;
    private TextView tvAnalysis;
    /**
     * Marker the user last tapped; the detail card, share, navigate, weather and collect actions
     * all read it, and a camera move that puts it off screen clears it.
     */
    private MarkerInfoBean mClickMarkerInfoBean;
    private LocationManage mLocationManage;
    /**
     * Selects what the location callbacks do: 0 is set on map load, 2 on a long background resume,
     * 3 after a permission grant; onLocationSuccess only tells 2 apart from the rest, and
     * onLocationFail acts only on 0.
     */
    private int mMoveType;
    private PermissionDesDialog mPermissionDesDialog;

    /**
     * Its alpha 0x99 is the ceiling that onPanelSlide reaches when the panel is fully expanded.
     */
    private static final int DEFAULT_FADE_COLOR = 0x99000000;
    private static final double DEFAULT_LAT = 39.9242100335927;
    private static final double DEFAULT_LNG = 116.39786327434547;

    /**
     * Last non-null server result kept by addMarkers, so the map-type dialog can redraw markers
     * without a new request; stays null until the first successful search.
     */
    private MapPointBean.DataBean curdata;


    /**
     * Both coarse and fine location must be granted; either one alone counts as no permission here
     * and in resetPanel.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * The four panel fragments are created on first request and cached, so the pager adapter, the
     * tab refresh and the page selection always talk to the same instances.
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
     * Explanation dialog shown while the system permission prompt is open; created once and
     * dismissed in the launcher callback whatever the result.
     */
    private PermissionDesDialog getPermissionDesDialog() {
        if (mPermissionDesDialog == null) {
            mPermissionDesDialog = new PermissionDesDialog(requireContext());
        }
        return mPermissionDesDialog;
    }

    /**
     * Registered in a field initializer so the launcher exists before the fragment starts, as the
     * Activity Result API requires; the callback runs once the user answers the two-permission
     * prompt.
     */
    private final ActivityResultLauncher<String[]> mLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            stringBooleanMap -> {
                getPermissionDesDialog().dismiss();
                Boolean coarseLocationGranted = stringBooleanMap.get(Manifest.permission.ACCESS_COARSE_LOCATION);
                Boolean fineLocationGranted = stringBooleanMap.get(Manifest.permission.ACCESS_FINE_LOCATION);
                // Map lookups can return null, so each flag is checked for null before comparing;
                // the branch runs only when both permissions come back granted.
                if (coarseLocationGranted != null && fineLocationGranted != null &&
                        coarseLocationGranted.equals(true) && fineLocationGranted.equals(true)) {
                    ivMyLocation.setVisibility(View.VISIBLE);
                    llMyLocation.setVisibility(View.GONE);
                    mMoveType = 3; // 定位并移动视角
                    startToLocation();
                } else {
                    Toast.makeText(requireActivity(), getString(R.string.text_location_permission_failed), Toast.LENGTH_SHORT).show();
                }
            });


    /**
     * Builds the LocationManage once and reuses it; its callback reads mMoveType each time it
     * fires, so callers set the mode before calling this method.
     */
    private void startToLocation() {
        if (mLocationManage == null) {
            mLocationManage = new LocationManage(requireActivity(), new LocationManage.CallBack() {
                @Override
                public void onLocationSuccess(double lat, double lng, String address) {
                    // Mode 3 and mode 0 share the same path; only mode 2 limits itself to
                    // refreshing the marker.
                    if (mMoveType == 3) {
                        locationSuccess();
                    } else if (mMoveType == 2) {
                        // 只刷新我的位置
                        refreshLocation();
                    } else {
                        // 定位并移动视角
                        locationSuccess();
                    }
                }

                @Override
                public void onLocationChange(double lat, double lng, String address) {
                    refreshLocation();
                }

                @Override
                public void onLocationFail() {
                    // Failure is handled only for the launch attempt, where locationFailure falls
                    // back to a saved or default position and draws collected spots; failures in
                    // modes 2 and 3 are silent.
                    if (mMoveType == 0) {
                        locationFailure();
                    }
                }
            });
        }
        mLocationManage.startLocation();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_catches_map_libre, container, false); // 加载布局

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG,"onViewCreated");
        // This is registered on the first view creation and unregistered in onDestroy, together
        // with stopping location updates.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first because init, initPanel and the listeners use the bound views;
        // initFragment runs last so the map callbacks find the holder, animator and panel ready.
        initView(view);
        initListener();
        init();
        initPanel();
        initFragment();
    }

    /**
     * Time of the last pause; zero means the fragment has not paused yet.
     */
    private long mCurTime = 0;

    @Override
    public void onPause() {
        super.onPause();
        mCurTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFishPointListDialog!=null&&mFishPointListDialog.isShowing()){
            mFishPointListDialog.requestData();
        }
        setRewardAd();
        // On the first resume the timer is started here, so countTime is 0 and no relocation
        // happens; on later resumes it measures the time spent paused.
        if (mCurTime == 0) {
            mCurTime = System.currentTimeMillis();
        }
        long countTime = System.currentTimeMillis() - mCurTime;
        if (countTime >= LOCATION_LIMIT_TIME) {
            mMoveType = 2; // 只刷新我的位置
            startToLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Passing null removes every pending runnable, including a delayed requestMarkersData
        // posted by an animated search.
        mHandler.removeCallbacksAndMessages(null);
        if (mLocationManage != null) {
            mLocationManage.stopLocation();
            mLocationManage = null;
        }
    }

    /**
     * Subscribed without a thread mode, so it runs on the posting thread; it accepts any event and
     * filters by type, ignoring all others.
     */
    @Subscribe
    public void onEventMainThread(Object eventObj) {
        if (eventObj instanceof RefreshMarkerEvent) {
            RefreshMarkerEvent event = (RefreshMarkerEvent) eventObj;
            int eventType = event.getEventType();
            // Type 5 clears all collected markers, 1 adds one, 2 removes one and 3 renames one;
            // other type values do nothing.
            if (eventType == 5) {
                // 删除所有收藏点
                mapFragment.removeAllCollectedMarker();
            } else if (eventType == 1) {
                // A spot created from the centre pin sets this flag, so the pin and coordinate bar
                // are hidden once the new marker takes their place.
                if (event.isClearPinMarker()) {
                    showLocationInfoView(false);
                }
                String geohash = event.getGeohash();
                FishPointBean fishPointBean = MyPreferences.getCollectSpot(geohash);
                // The spot is read back from preferences by geohash; if it has not been stored
                // there yet, neither the marker nor the detail card is touched.
                if (fishPointBean == null) {
                    return;
                }
                addCollectedMarker(fishPointBean, event.isPerformClick());
                mMapPointDetailHolder.refreshCollectedStatus(geohash);
            } else if (eventType == 2) {
                // 删除收藏点
                String geohash = event.getGeohash();
                mapFragment.removeCollectedMarker(geohash);
                mMapPointDetailHolder.refreshCollectedStatus(geohash);
            } else if (eventType == 3) {
                // 更新收藏点
                String geohash = event.getGeohash();
                String updateName = event.getUpdateName();
                // 更新收藏点名称
                mapFragment.updateCollectedMarkerName(geohash, updateName);
                mMapPointDetailHolder.refreshCollectedName(geohash, updateName);
            }
        } else if (eventObj instanceof EventReqPermissionLocSuccess) {
            // 请求定位权限成功
            ivMyLocation.setVisibility(View.VISIBLE);
            llMyLocation.setVisibility(View.GONE);
            locationSuccess();
        }
    }

    private void initView(View view) {
        ivNavigate = view.findViewById(R.id.ivNavigate);
        ivRewardAd = view.findViewById(R.id.ivRewardAd);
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

        // The field is bound to R.id.llCollection; its click handler in initListener opens the
        // fish point list dialog.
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
        llPanelHandle = view.findViewById(R.id.llPanelHandle);
        map_change = view.findViewById(R.id.map_change);
        ivTaiF = view.findViewById(R.id.ivTaiF);
        tvTabCatches = view.findViewById(R.id.tvTabCatches);
        tvTabFingerling = view.findViewById(R.id.tvTabFingerling);
        tvTabBait = view.findViewById(R.id.tvTabBait);
        tvAnalysis = view.findViewById(R.id.tvAnalysis);
    }

    private void initListener() {
        vFadeBg.setOnClickListener(v -> mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED));
        llWeather.setOnClickListener(v -> {
            // The list dialog is built on first tap and kept, so onResume can ask it to reload
            // while it is showing.
            if (mFishPointListDialog == null) {
                mFishPointListDialog = new FishPointListDialog(requireActivity());
                mFishPointListDialog.setCallBack(new FishPointListAdapter.CallBack() {
                    @Override
                    public void showCollectInfo(FishPointBean fishPointBean) {
                        mFishPointListDialog.dismiss();
                        String geohash = fishPointBean.getGeohash();
                        mapFragment.showAndMoveToCollectedMarker(geohash);
                        showLocationInfoView(false);
                    }

                    @Override
                    public void showNearByInfo(PlaceQueryModel bean) {
                        mFishPointListDialog.dismiss();
                        String geohash = bean.getLatLng();
                        // Nearby places carry their position as a geohash, which is decoded before
                        // centring; the pin view is shown because the camera now points at a plain
                        // location rather than a marker.
                        double[] doubles = Geohash.decode(geohash);
                        mapFragment.moveToPointCenterWithAnim(doubles[0], doubles[1]);
                        showLocationInfoView(true);
                    }
                });
            }
            mFishPointListDialog.show();
        });
        ivMyLocation.setOnClickListener(v -> clickMyPosition());
        llMyLocation.setOnClickListener(v -> clickMyPosition());
        llWeatherNew.setOnClickListener(v -> {
            // pinPosition is null until the first camera move finishes, so taps before that do
            // nothing.
            if (pinPosition != null) {
                String geohash = Geohash.encode(pinPosition[0], pinPosition[1]);
                goToTideAct(getString(R.string.Map_Center_Point), geohash);
            }
        });
        tvSearchHere.setOnClickListener(v -> searchHereClick());
        ivEditLatLng.setOnClickListener(v -> showMoveLatLngDialog());
        tvLatLng.setOnClickListener(v -> showMoveLatLngDialog());
        llDistance.setOnClickListener(v -> showMoveLatLngDialog());
        // The quota check runs before the create dialog, so a user at the spot limit sees the
        // upgrade dialog instead.
        llCollect.setOnClickListener(v -> {
            // 收藏点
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
                String geohash = Geohash.encode(pinPosition[0], pinPosition[1]);
                goToTideAct(getString(R.string.Map_Center_Point), geohash);
            }
        });
        ivNavigate.setOnClickListener(v -> {
            // The tag holds the geohash of the last centre that had a distance computed in
            // setDistanceText; with no tag, no saved location or an empty tag, navigation is
            // skipped.
            Object tag = tvDistance.getTag();
            if (tag == null) {
                return;
            }
            String myLocation = MyPreferences.getMyLocation();
            if (TextUtils.isEmpty(myLocation)) {
                return;
            }
            String geoStr = (String) tag;
            if (TextUtils.isEmpty(geoStr)) {
                return;
            }
            LoginMapUtils.startNavigate(requireActivity(), myLocation, geoStr);
        });
        ivTaiF.setOnClickListener(v -> {
            TFTyphoonActivity.start(v.getContext());
        });
        ivRewardAd.setOnClickListener(v -> {
            VipRechargeActivity.start(v.getContext());
        });
        llPanelHandle.setOnClickListener(v -> {
            // Toggles the panel: an expanded panel goes back through resetPanel, which also
            // restores the overlay buttons; any other state expands.
            if (mSlidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                resetPanel();
            } else {
                mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });
        map_change.setOnClickListener(v -> {
            MapTypePlaceDialog mapTypePlaceDialog = new MapTypePlaceDialog(v.getContext());
            // Only setting type 1 rebuilds markers: the map is cleared and redrawn from curdata,
            // so the layer toggles in preferences take effect without a new network request.
            mapTypePlaceDialog.setMapSettingChangeListener(type -> {
                if (type==1) {
                    mapFragment.clearMarks();
                    addMarkers(curdata);
                }
            });
            mapTypePlaceDialog.show();
        });
        // Each tab makes sure the pager adapter exists before moving to its page, then expands the
        // panel if needed and restyles the tab row.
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
     * Prepares the detail card holder and the search sweep animation; the card is added to its
     * container once and only its data changes later.
     */
    private void init() {
        topLeftPoint = new Point(0, 0);
        bottomRightPoint = new Point(Global.screenWidth, Global.screenHeight);

        mMapPointDetailHolder = new MapPointDetailHolder();
        mMapPointDetailHolder.setOnClickListener(mMapPointDetailHolderClickListener);
        flPointDetail.addView(mMapPointDetailHolder.getRootView());

        // The map height leaves out the 50 dp bar and the status bar; the sweep view is scaled to
        // the map's diagonal so it covers every corner while rotating, e.g. width 1080 and height
        // 2000 give a diagonal of about 2273, so scaleX is about 2.10 and scaleY about 1.14.
        int mapHeight = Global.screenHeight - DensityUtils.dip2px(requireActivity(), 50) - SystemTool.getStatusHeight(requireActivity());
        double l = Math.sqrt(Global.screenWidth * Global.screenWidth + mapHeight * mapHeight);
        float radius = (int) (l + 0.5);
        vSweepBg.setScaleX(radius * 1f / Global.screenWidth);
        vSweepBg.setScaleY(radius * 1f / mapHeight);

        // Rotates from 360 to 0 degrees once every 2000 ms, restarting forever until hideProgress
        // cancels it.
        animator = ObjectAnimator.ofFloat(vSweepBg, "rotation", 360, 0);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
    }

    private void initPanel() {
        // The panel's own cover fade is made fully transparent; vFadeBg draws the dimming instead,
        // so a tap on it can collapse the panel.
        mSlidingUpPanel.setCoveredFadeColor(0x00000000);
        mSlidingUpPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (slideOffset <= 0) {
                    vFadeBg.setVisibility(View.GONE);
                    return;
                }
                vFadeBg.setVisibility(View.VISIBLE);
                // Alpha grows with the slide offset up to 0x99 and is shifted into the top byte of
                // a black colour, e.g. an offset of 0.5 gives 76 (0x4C) and a colour of
                // 0x4C000000.
                int alphaValue = (int) (slideOffset * 0x99);
                int fadeColor = alphaValue << 24;
                vFadeBg.setBackgroundColor(fadeColor);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.e(TAG, "onPanelStateChanged: newState: " + newState);
                switch (newState) {
                    // On expansion the map's gestures are switched to mode 0 and the current tab
                    // refreshes; the search runs without the sweep animation so the panel lists
                    // match the visible area.
                    case EXPANDED: // 展开
                        vPanelBottom.setBackgroundResource(R.drawable.shape_eff2f6_r10_bot);
                        mapFragment.setMapGestures(0);
                        // 初始化ViewPager适配器
                        initPanelViewPager();
                        // 刷新Tab
                        refreshTabFragment();
                        // 搜索此处
                        searchHere(false);
                        break;
                    case COLLAPSED: // 折叠
                        vPanelBottom.setBackgroundResource(R.drawable.shape_white_r10_bot);
                        mapFragment.setMapGestures(17);
                        break;
                    case DRAGGING: // 拖动
                        vPanelBottom.setBackgroundResource(R.drawable.shape_eff2f6_r10_bot);
                        break;
                    case HIDDEN: // 隐藏
                        mapFragment.setMapGestures(17);
                        break;
                }
            }
        });
    }

    /**
     * Creates the MapLibre child fragment, wires its callbacks and adds it to R.id.flMap;
     * arguments must be set before the commit so the map starts with gesture mode 17 and the saved
     * layer type.
     */
    private void initFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        mapFragment = new CatchesMapLibreMapFragment(); // 使用MapLibre Fragment
        mapFragment.setEvent(new CatchesMapLibreMapFragment.MapCombinationEvent() {
            @Override
            public void onMapLoaded() {
                Log.e(TAG, "onMapLoaded =======================");
                CatchesMapLibreFragment.this.initMap();
            }

            @Override
            public void onCameraMoveStart() {

            }

            @Override
            public void onCameraChangeFinish(double[] lngAndLat, float zoomLevel) {
                // Every finished camera move resets the search button to its prompt, shows the new
                // centre as text and as pinPosition, then updates distance and altitude for its
                // geohash.
                Log.e(TAG, "onCameraChangeFinish position[0]: " + lngAndLat[0] + " position[1]: " + lngAndLat[1]);
                setTvSearchText(getString(R.string.Home_Map_SearchHere));
                String position = setLatLngText(lngAndLat);
                tvLatLng.setText(position);
                setPinPosition(lngAndLat[0], lngAndLat[1]);
                String geohash = Geohash.encode(lngAndLat[0], lngAndLat[1]);
                setDistanceText(geohash);
                // 获取海拔
                requestGeBco(geohash);
                // 首次加载时，自动搜索
                if (mFirstSearchAnim) {
                    mFirstSearchAnim = false;
                    searchHere(true);
                }
                // The tapped marker's decoded position is checked against the map coordinates of
                // the two screen corners; both components must lie strictly inside the box for the
                // info window to stay.
                if (mClickMarkerInfoBean != null) {
                    double[] markerGeoHashPoint = Geohash.decode(mClickMarkerInfoBean.getGeohash());
                    double[] cornerPointTopLeft = mapFragment.fromScreenLocation(topLeftPoint);
                    double[] cornerPointBottomRight = mapFragment.fromScreenLocation(bottomRightPoint);
                    // 判断标记点是否在屏幕可见范围内，不在就隐藏InfoWindow
                    if (!(markerGeoHashPoint[0] > cornerPointBottomRight[0] && markerGeoHashPoint[0] < cornerPointTopLeft[0] &&
                            markerGeoHashPoint[1] > cornerPointTopLeft[1] && markerGeoHashPoint[1] < cornerPointBottomRight[1])) {
                        mClickMarkerInfoBean = null;
                        mapFragment.dismissInfoWindow();
                        // 显示底部面板
                        showSlidingUpPanel();
                    }
                }
            }
        });
        // Only MarkerInfoBean markers open the detail card and info window; returning true marks
        // every marker click as consumed.
        mapFragment.setMarkerClickListener(o -> {
            if (o instanceof MarkerInfoBean) {
                mClickMarkerInfoBean = (MarkerInfoBean) o;
                showPointDetail(mClickMarkerInfoBean);
                mapFragment.showInfoWindow();
            }
            return true;
        });
        // Tapping empty map hides the centre pin and returns from the detail card to the bottom
        // panel.
        mapFragment.setMapClickListener((lng, lat) -> {
            showLocationInfoView(false);
            showSlidingUpPanel();
        });
        // The long-press point is shown through the pin view, and the animated move makes
        // onCameraChangeFinish fill in its coordinates, distance and altitude.
        mapFragment.setMapLongClickListener((lng, lat) -> {
            showLocationInfoView(true);
            // 将长按处设置为地图中心
            mapFragment.moveToPointCenterWithAnim(lng, lat);
        });
        // 自定义InfoWindow
        mapFragment.setInfoWindowGenerator(o -> {
            if (mInfoWindowHolder == null) {
                mInfoWindowHolder = new CatchesMapInfoWindowHolder();
            }
            MarkerInfoBean bean = (MarkerInfoBean) o;
            String title = bean.getTitle();
            mInfoWindowHolder.setData(title);
            return mInfoWindowHolder.getView();
        });
        // 设置预加载参数，在地图初始化前设置
        Bundle bundle = new Bundle();
        bundle.putInt("MAP_GESTURE", 17);
        bundle.putInt("MAP_TYPE", MyPreferences.getMapLayerType());
        mapFragment.setArguments(bundle);
        transaction.add(R.id.flMap, mapFragment);
        transaction.commit();
    }

    /**
     * Needs a camera centre; the dialog receives the current pinPosition after it is shown, and
     * confirming moves the camera to zoom 13.
     */
    private void showMoveLatLngDialog() {
        if (pinPosition == null) {
            return;
        }
        YQMapMoveDialog dialog = new YQMapMoveDialog(requireActivity());
        dialog.setCallBack(new YQMapMoveDialog.CallBack() {
            @Override
            public void onConfirm(double[] lngAndLat) {
                // The typed coordinates are encoded to a geohash because moveToPointCenter2 takes
                // a geohash and a zoom level.
                String geohash = Geohash.encode(lngAndLat[0], lngAndLat[1]);
                mapFragment.moveToPointCenter2(geohash, 13F);
            }

            @Override
            public void onExchangeLatLngPosition() {
                // Called when the dialog swaps the latitude/longitude order; the label is rebuilt
                // from pinPosition with the current preferences.
                String position = setLatLngText(pinPosition);
                tvLatLng.setText(position);
            }
        });
        dialog.show();
        dialog.setData(pinPosition);
    }

    /**
     * The event is handed over with the request rather than posted here; once it reaches
     * onEventMainThread as type 1, the pin is hidden and the new marker is added and clicked.
     */
    private void showCreatePointDialog(String geohash) {
        YQCreatePointDialog dialog = new YQCreatePointDialog(requireActivity());
        dialog.setConfirmListener((name, type) -> {
            dialog.dismiss();
            RefreshMarkerEvent refreshMarkerEvent = new RefreshMarkerEvent(1);
            refreshMarkerEvent.setGeohash(geohash);
            refreshMarkerEvent.setClearPinMarker(true);
            refreshMarkerEvent.setPerformClick(true);
            ComCollectRequest.addFishPoint(geohash, name, type, refreshMarkerEvent);
        });
        dialog.show();
    }

    // Tab切换
    private void initPanelIndicator(int index) {
        vpPanel.setCurrentItem(index);
        if (mSlidingUpPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            // 搜索此处
            setTvSearchText(getString(R.string.Home_Map_SearchHere));
            mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * Builds the adapter only once; the limit of 4 keeps every page alive, and onPageSelected
     * keeps the tab styling in step with swipes as well as taps.
     */
    private void initPanelViewPager() {
        if (mFragmentPagerAdapter != null) {
            return;
        }
        mFragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Positions map to 0 catches, 1 fingerling, 2 bait and 3 analysis; any other
                // position falls back to catches.
                if (position == 1) {
                    return getMapFingerlingFragment();
                } else if (position == 2) {
                    return getMapBaitFragment();
                } else if (position == 3) {
                    return getAnalysisFragment();
                }
                return getMapCatchesFragment();
            }

            @Override
            public int getCount() {
                return 4;
            }
        };
        vpPanel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    selectedTabFingerling();
                } else if (position == 2) {
                    selectedTabBait();
                } else if (position == 3) {
                    selectedTabAnalysis();
                } else {
                    selectedTabCatches();
                }
            }
        });
        vpPanel.setOffscreenPageLimit(4);
        vpPanel.setAdapter(mFragmentPagerAdapter);
    }

    /**
     * Expects a tapped marker; shares its geohash and title as a location, attaching an
     * EMFishPoint of spot type, and opens the recent contact picker with the Share in the "object"
     * extra.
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

    private void goToWeather() {
        if (mClickMarkerInfoBean != null) {
            goToTideAct(mClickMarkerInfoBean.getTitle(), mClickMarkerInfoBean.getGeohash());
        }
    }

    /**
     * Opens the tide screen for a title and geohash; the detail buttons use the marker's title and
     * the pin actions use the map centre label.
     */
    private void goToTideAct(String title, String geohash) {
        Intent intent = new Intent(requireActivity(), NewTideActV2.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_geo_hash", geohash);
        startActivity(intent);
    }

    /**
     * The button text doubles as state: while it shows the search prompt a tap searches the
     * centre, otherwise it shows a result count and a tap expands the panel.
     */
    private void searchHereClick() {
        String searchText = tvSearchHere.getText().toString();
        if (getString(R.string.Home_Map_SearchHere).equals(searchText)) {
            if (pinPosition != null) {
                searchHere(true);
            }
        } else {
            mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * Does nothing before the first camera move; otherwise clears markers and either requests at
     * once or shows the sweep and requests after 2000 ms.
     */
    private void searchHere(boolean isPlayAnim) {
        if (pinPosition == null) {
            return;
        }
        mapFragment.clearMarks();
        if (isPlayAnim) {
            showProgress();
            // The delayed request is posted on mHandler so onDestroy can cancel it.
            mHandler.postDelayed(this::requestMarkersData,2000);
        } else {
            requestMarkersData();
        }
    }

    /**
     * Both ends are geohash-decoded before the navigation dialog opens; with no saved location
     * nothing happens.
     */
    private void navigate() {
        double[] doubles = Geohash.decode(mClickMarkerInfoBean.getGeohash());
        String myPosition = MyPreferences.getMyLocation();
        if (TextUtils.isEmpty(myPosition)) {
            return;
        }
        double[] myLatLng = Geohash.decode(myPosition);
        NaviUtil.showNavigationDialog(requireActivity(), doubles, myLatLng);
    }

    /**
     * Shared click handler for the detail card; both the collection view and button 4 open the
     * weather page, and other ids are ignored.
     */
    private final View.OnClickListener mMapPointDetailHolderClickListener = v -> {
        if (R.id.rlImage == v.getId()) {
            // 跳详情
            goToDetail();
        } else if (R.id.llCollection == v.getId()) {
            // 跳天气
            goToWeather();
        } else if (R.id.llButton4 == v.getId()) {
            // 跳天气
            goToWeather();
        } else if (R.id.llButton1 == v.getId()) {
            // 导航
            navigate();
        } else if (R.id.llButton2 == v.getId()) {
            // 收藏/取消收藏
            collectMarkerPoint();
        } else if (R.id.llButton3 == v.getId()) {
            // 分享
            share();
        }
    };

    /**
     * Opens the screen that fits the tapped marker's type, casting its payload to the bean stored
     * by addMarker; types not listed (such as 201) do nothing.
     */
    private void goToDetail() {
        switch (mClickMarkerInfoBean.getType()) {
            case 202: // 我的渔获
                // 跳转时讯详情
                CatchRecordSync catchRecordSync = (CatchRecordSync) mClickMarkerInfoBean.getData();
                goToStoriesDetail(catchRecordSync.getStoriesid());
                break;
            case 203: // 他人渔获
                // 跳转时讯详情
                MapPointBean.DataBean.CatchRecordBean catchRecordBean = (MapPointBean.DataBean.CatchRecordBean) mClickMarkerInfoBean.getData();
                goToStoriesDetail(catchRecordBean.getStoriesInfo().getStoriesid());
                break;
            case 204: // 湖泊
            case 205: // 岛屿
                // 跳转五级地址
                MapPointBean.DataBean.PlaceBean placeBean = (MapPointBean.DataBean.PlaceBean) mClickMarkerInfoBean.getData();
                goToPlaceDetail(placeBean.getHasc(), String.valueOf(placeBean.getId()));
                break;
            case 206: // 海港

                // 跳转详情
                MapPointBean.DataBean.HarborBean harborBean = (MapPointBean.DataBean.HarborBean) mClickMarkerInfoBean.getData();
                goToHarborAct(harborBean.getHarborId());

                break;
            case 207: // 店铺
            case 208: // 公园
                // 跳转详情
                MapPointBean.DataBean.ShopBean shopBean = (MapPointBean.DataBean.ShopBean) mClickMarkerInfoBean.getData();
                goToShopDetail(shopBean.getShopno());
                break;
            case 209: // 潜水点
            case 210: // 沉船点
                // 跳天气
                goToWeather();
                break;
        }
    }

    /**
     * Passes the harbor id as the long extra "HARBOR_ID".
     */
    private void goToHarborAct(long hatborId) {
        Intent intent = new Intent(requireActivity(), HarborDetailAct.class);
        intent.putExtra("HARBOR_ID", hatborId);
        startActivity(intent);
    }

    /**
     * The shop number goes into a bundle under "ShopNo"; shops and parks both open this screen.
     */
    private void goToShopDetail(long shopno) {
        Intent intent = new Intent(requireActivity(), ShopInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("ShopNo", shopno);
        intent.putExtras(bundle);
        requireActivity().startActivity(intent);
    }

    /**
     * Opens the stories screen through Utility with fixed arguments 3 and false.
     */
    private void goToStoriesDetail(String storiesId) {
        Utility.goToStories(requireActivity(), storiesId, 3, false);
    }

    /**
     * The place type is fixed to "place", with the place code in "id" and the numeric id as text
     * in "string".
     */
    private void goToPlaceDetail(String hasc, String id) {
        Intent intent = new Intent(requireActivity(), NewAreaHomeAct.class);
        intent.putExtra("type", "place");
        intent.putExtra("id", hasc);
        intent.putExtra("string", id);
        requireActivity().startActivity(intent);
    }

    /**
     * Toggles collection for the tapped marker: an existing saved spot at the same geohash is
     * removed locally and deleted remotely, otherwise a new spot is offered.
     */
    private void collectMarkerPoint() {
        String geohash = mClickMarkerInfoBean.getGeohash();
        FishPointBean collectSpot = MyPreferences.getCollectSpot(geohash);
        int type = mClickMarkerInfoBean.getType();
        if (collectSpot != null) {
            // 取消收藏
            mapFragment.removeCollectedMarker(geohash);
            ComCollectRequest.deleteFishPoint(collectSpot.getSpotid(), collectSpot.getGeohash());
            // Type 201 is the collected-spot marker made in addCollectedMarker; removing it takes
            // its marker away, so the detail card gives way to the bottom panel.
            if (type == 201) {
                // 显示底部面板
                showSlidingUpPanel();
            }
        } else {
            if (verifyShowAdTipDialog()) {
                return;
            }
            // Types 200 and 202 to 210 can be collected; 201 is already a collected spot and other
            // types are ignored.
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
                    // 添加收藏点
                    showCreatePointDialog(geohash);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Reuses one two-element array, so pinPosition keeps its identity; index 0 and index 1 are
     * stored exactly as the camera reports them.
     */
    private void setPinPosition(double lng, double lat) {
        if (pinPosition == null) {
            pinPosition = new double[2];
        }
        pinPosition[0] = lng;
        pinPosition[1] = lat;
    }

    /**
     * True until the first camera move finishes, which then runs the animated search once.
     */
    private boolean mFirstSearchAnim = true;

    /**
     * Builds the search box: top-left and bottom-right screen corners converted to map coordinates
     * and geohash-encoded; the centre geohash is added only once pinPosition exists.
     */
    public Map<String, Object> getParamMap() {
        double[] cornerPointTopLeft = mapFragment.fromScreenLocation(topLeftPoint);
        double[] cornerPointBottomRight = mapFragment.fromScreenLocation(bottomRightPoint);
        Map<String, Object> paramMap = new HashMap<>();
        if (pinPosition != null) {
            paramMap.put("centerGeohash", Geohash.encode(pinPosition[0], pinPosition[1]));
        }
        paramMap.put("topLeft", Geohash.encode(cornerPointTopLeft[0], cornerPointTopLeft[1]));
        paramMap.put("bottomRight", Geohash.encode(cornerPointBottomRight[0], cornerPointBottomRight[1]));
        return paramMap;
    }

    /**
     * Uses the list size to choose between the not-found text and the count, but the number shown
     * is the server's total, which can exceed the list length.
     */
    private void setCatchesCount(MapPointBean.DataBean dataBean) {
        // 渔获
        String catchesRecord = StringUtils.getString(R.string.Home_StoryReview_CatchesRecord, requireActivity());
        int size1 = dataBean.getCatchRecord() == null ? 0 : dataBean.getCatchRecord().size();
        int totalRecordCounts = dataBean.getTotalRecordCounts();
        if (size1 == 0) {
            String notFound = String.format(StringUtils.getString(R.string.Home_LocationList_NotFound, requireActivity()), catchesRecord);
            setTvSearchText(notFound);
        } else {
            setTvSearchText(getString(R.string.Boat_Homepage_SomeNumber, String.valueOf(totalRecordCounts), catchesRecord));
        }
    }

    /**
     * Text equal to the search prompt gets 15 sp; result texts get 11 sp.
     */
    private void setTvSearchText(String content) {
        tvSearchHere.setText(content);
        if (getString(R.string.Home_Map_SearchHere).equals(content)) {
            tvSearchHere.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            tvSearchHere.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        }
    }

    /**
     * Hides the panel and overlay buttons before showing the card; types 2, 4 and 15 go straight
     * to the weather page and leave the card's data as it was.
     */
    private void showPointDetail(MarkerInfoBean widgetData) {
        hidePanel();
        flPointDetail.setVisibility(View.VISIBLE);
        int type = widgetData.getType();
        if (type == 2 || type == 4 || type == 15) {
            // 跳天气
            goToWeather();
        } else {
            mMapPointDetailHolder.setData(widgetData);
        }
    }

    /**
     * Shows the sweep views and runs the rotation animator while a search is pending; hideProgress
     * reverses all three steps.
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

    /**
     * Runs when the map reports it has loaded; with permission it starts the launch location
     * attempt, without it shows the permission button and falls back at once.
     */
    private void initMap() {
        if (hasLocationPermission()) {
            ivMyLocation.setVisibility(View.VISIBLE);
            llMyLocation.setVisibility(View.GONE);
            mMoveType = 0; // 启动并移动视角
            startToLocation();
        } else {
            ivMyLocation.setVisibility(View.GONE);
            llMyLocation.setVisibility(View.VISIBLE);
            locationFailure();
        }
    }

    /**
     * Draws every saved spot from preferences without clicking any; a null or empty list adds
     * nothing.
     */
    private void addAllCollectedAndMyRecordMarker() {
        // 添加所有收藏点
        ArrayList<FishPointBean> listAllCollect = MyPreferences.getCollectSpots();
        if (listAllCollect == null || listAllCollect.isEmpty()) {
            return;
        }
        for (FishPointBean bean : listAllCollect) {
            addCollectedMarker(bean, false);
        }
    }

    /**
     * Collected spots are marked type 201 and use an icon chosen from the spot's own type; with
     * isPerformClick the marker is also clicked, opening its detail card.
     */
    private void addCollectedMarker(FishPointBean fishPointBean, boolean isPerformClick) {
        String geohash = fishPointBean.getGeohash();
        MarkerInfoBean data = new MarkerInfoBean();
        data.setType(201);
        data.setData(fishPointBean);
        data.setTitle(fishPointBean.getName());
        data.setGeohash(geohash);
        if (isPerformClick) {
            mapFragment.addMarkerAndClick(geohash, FishPointBean.getMapCollectImageRes(fishPointBean.getType()), data);
        } else {
            mapFragment.addMarker(geohash, FishPointBean.getMapCollectImageRes(fishPointBean.getType()), data);
        }
    }

    /**
     * Marker icons used by addMarker; the _60 variant marks recent catches by other users, and the
     * grey shop icon marks shops whose status is not 1.
     */
    private static final int DRAWABLE_CATCH_RECORD_OTHERS = R.drawable.public_point_map_record_others;
    private static final int DRAWABLE_CATCH_RECORD_MY = R.drawable.public_point_map_record_my;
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
     * Convenience overload for batch drawing: no click and no camera move.
     */
    private void addMarker(int type, Object obj) {
        addMarker(type, obj, false, false);
    }

    /**
     * Casts obj to the bean for each type, picks the icon and builds the MarkerInfoBean; an
     * unknown type or an empty geohash adds nothing.
     */
    public void addMarker(int type, Object obj, boolean performClick, boolean moveToPoint) {
        String geohash = "";
        int drawable = 0;
        MarkerInfoBean data = null;
        if (type == 204) {
            MapPointBean.DataBean.PlaceBean placeBean = (MapPointBean.DataBean.PlaceBean) obj;
            geohash = placeBean.getGeohash();
            drawable = DRAWABLE_LAKE;// 湖泊
            data = new MarkerInfoBean();
            data.setType(204);
            data.setData(placeBean);
            data.setTitle(placeBean.getName());
            data.setGeohash(geohash);
        } else if (type == 206) {
            MapPointBean.DataBean.HarborBean harborBean = (MapPointBean.DataBean.HarborBean) obj;
            geohash = harborBean.getPoslocation();
            drawable = DRAWABLE_HARBOR;// 海港
            data = new MarkerInfoBean();
            data.setType(206);
            data.setData(harborBean);
            data.setTitle(harborBean.getName());
            data.setGeohash(geohash);
        } else if (type == 205) {
            MapPointBean.DataBean.PlaceBean placeBean = (MapPointBean.DataBean.PlaceBean) obj;
            geohash = placeBean.getGeohash();
            drawable = DRAWABLE_ISLAND;// 岛屿
            data = new MarkerInfoBean();
            data.setType(205);
            data.setData(placeBean);
            data.setTitle(placeBean.getName());
            data.setGeohash(geohash);
        } else if (type == 207) {
            MapPointBean.DataBean.ShopBean shopBean = (MapPointBean.DataBean.ShopBean) obj;
            geohash = shopBean.getLocation();
            // Status 1 gets the normal shop icon; every other status gets the grey one.
            if (shopBean.getStatus() == 1) {
                drawable = DRAWABLE_SHOP;// 店铺
            } else {
                drawable = DRAWABLE_SHOP_GRAY;// 店铺
            }
            data = new MarkerInfoBean();
            data.setType(207);
            data.setData(shopBean);
            data.setTitle(shopBean.getName());
            data.setGeohash(geohash);
        } else if (type == 208) {
            MapPointBean.DataBean.ShopBean shopBean = (MapPointBean.DataBean.ShopBean) obj;
            geohash = shopBean.getLocation();
            drawable = DRAWABLE_PARK;// 公园
            data = new MarkerInfoBean();
            data.setType(208);
            data.setData(shopBean);
            data.setTitle(shopBean.getName());
            data.setGeohash(geohash);
        } else if (type == 209 || type == 210) {
            MapPointsDiveWreckModel mapPointsDiveWreckModel = (MapPointsDiveWreckModel) obj;
            geohash = mapPointsDiveWreckModel.getLocation();
            drawable = type == 209 ? DRAWABLE_DIVE : DRAWABLE_WRECK;
            data = new MarkerInfoBean();
            data.setType(type);
            data.setData(mapPointsDiveWreckModel);
            // A dive or wreck point with no name is titled with its decoded coordinates, formatted
            // the same way as the centre label.
            if (TextUtils.isEmpty(mapPointsDiveWreckModel.getName())) {
                double[] doubles = Geohash.decode(mapPointsDiveWreckModel.getLocation());
                String latLng = setLatLngText(doubles);
                data.setTitle(latLng);
            } else {
                data.setTitle(mapPointsDiveWreckModel.getName());
            }
            data.setGeohash(geohash);
        } else if (type == 203) {
            MapPointBean.DataBean.CatchRecordBean catchRecordBean = (MapPointBean.DataBean.CatchRecordBean) obj;
            geohash = catchRecordBean.getGeohash();
            // Catches whose time lies within Global.pointtimes of now use the _60 icon; older ones
            // use the plain icon.
            drawable = System.currentTimeMillis() - catchRecordBean.getCatchTime() <= Global.pointtimes ?
                    DRAWABLE_CATCH_RECORD_OTHERS_60 : DRAWABLE_CATCH_RECORD_OTHERS;
            String fishLatin = catchRecordBean.getFishLatin();
            String fishName = catchRecordBean.getCustomFishName();
            String title = "";
            // The Latin name wins and is turned into a display name; otherwise the custom name is
            // used, and with neither the title stays empty.
            if (!StringUtils.isStringNull(fishLatin)) {
                fishName = StringUtils.getFishNameByFishLatin(fishLatin);
                title = fishName;
            } else if (!StringUtils.isStringNull(fishName)) {
                title = fishName;
            }
            data = new MarkerInfoBean();
            data.setType(203);
            data.setData(catchRecordBean);
            data.setTitle(title);
            data.setGeohash(geohash);

        } else if (type == 202) {
            CatchRecordSync catchRecordSync = (CatchRecordSync) obj;
            geohash = catchRecordSync.getPoslocation();
            drawable = DRAWABLE_CATCH_RECORD_MY;
            data = new MarkerInfoBean();
            data.setType(202);
            data.setData(catchRecordSync);
            data.setTitle(StringUtils.getFishNameByFishLatin(catchRecordSync.getFishLatin()));
            data.setGeohash(geohash);
        }
        // Both checks together mean only a recognised type with a location reaches the map
        // fragment.
        if (!TextUtils.isEmpty(geohash) && data != null) {
            if (performClick) {
                mapFragment.addMarkerAndClick(geohash, drawable, data);
            } else {
                mapFragment.addMarker(geohash, drawable, data);
            }
            // Moving is optional and follows the add, so a clicked marker's info window appears at
            // the new centre.
            if (moveToPoint) {
                double[] xy = Geohash.decode(geohash);
                mapFragment.moveToPointCenterWithAnim(xy[0], xy[1]);
            }
        }
    }

    /**
     * A null result, as after a map-type change before any search, still redraws the collected
     * spots; a non-null result also replaces curdata.
     */
    private void addMarkers(@Nullable MapPointBean.DataBean dataBean) {
        if (dataBean != null) {
            curdata = dataBean;
            // 添加服务器返回的点
            addServerDataPoint(dataBean);
        }
        // 添加所有收藏点
        addAllCollectedAndMyRecordMarker();
    }

    /**
     * Each category is drawn in turn, lakes first and catch records last; a null or empty list is
     * skipped.
     */
    private void addServerDataPoint(MapPointBean.DataBean dataBean) {
        List<MapPointBean.DataBean.PlaceBean> lakeList = dataBean.getPlaceLake();
        List<MapPointBean.DataBean.HarborBean> harborList = dataBean.getHarbor();
        List<MapPointBean.DataBean.PlaceBean> islandList = dataBean.getPlaceIsland();
        List<MapPointBean.DataBean.CatchRecordBean> catchRecordBeanList = dataBean.getCatchRecord();
        List<MapPointBean.DataBean.ShopBean> shop1List = dataBean.getShop1();
        List<MapPointBean.DataBean.ShopBean> shop2List = dataBean.getShop2();
        List<MapPointsDiveWreckModel> diveList = dataBean.getDive();
        List<MapPointsDiveWreckModel> wreckList = dataBean.getWreck();
        if (lakeList != null && !lakeList.isEmpty()) {
            for (MapPointBean.DataBean.PlaceBean bean : lakeList) {
                // Layer preferences are read for each item, so toggling a layer and redrawing from
                // curdata shows or hides that category.
                if (MyPreferences.isShowLake()) {
                    addMarker(204, bean);
                }
            }
        }
        if (harborList != null && !harborList.isEmpty()) {
            for (MapPointBean.DataBean.HarborBean bean : harborList) {
                if (MyPreferences.isShowHarbor()) {
                    addMarker(206, bean);
                }
            }
        }
        if (islandList != null && !islandList.isEmpty()) {
            for (MapPointBean.DataBean.PlaceBean bean : islandList) {
                if (MyPreferences.isShowIsland()) {
                    addMarker(205, bean);
                }
            }
        }
        if (shop1List != null && !shop1List.isEmpty()) {

            for (MapPointBean.DataBean.ShopBean bean : shop1List) {
                if (MyPreferences.isShowFishShop()) {
                    addMarker(207, bean);
                }
            }
        }
        if (shop2List != null && !shop2List.isEmpty()) {
            for (MapPointBean.DataBean.ShopBean bean : shop2List) {
                if (MyPreferences.isShowPark()) {
                    addMarker(208, bean);
                }
            }
        }
        if (diveList != null && !diveList.isEmpty()) {
            for (MapPointsDiveWreckModel bean : diveList) {
                if (MyPreferences.isShowDive()) {
                    addMarker(209, bean);
                }
            }
        }
        if (wreckList != null && !wreckList.isEmpty()) {
            for (MapPointsDiveWreckModel bean : wreckList) {
                if (MyPreferences.isShowWreck()) {
                    addMarker(210, bean);
                }
            }
        }
        // Catch records have no layer preference here and are always drawn.
        if (catchRecordBeanList != null && !catchRecordBeanList.isEmpty()) {
            // 添加渔获点
            for (MapPointBean.DataBean.CatchRecordBean bean : catchRecordBeanList) {
                addMarker(203, bean);
            }
        }
    }

    /**
     * Last camera centre from onCameraChangeFinish; null until the map has moved once, and most
     * pin actions check this before acting.
     */
    private double[] pinPosition;

    /**
     * Formats by the coordinate unit preference (DMS, DM or DD); position type 1 prints index 0
     * first, other values print index 1 first, and an unknown unit gives an empty string.
     */
    private String setLatLngText(double[] latLng) {
        String result = "";
        if (SDBasePref.getCoordinateUnit().equals("DMS")) {
            if (SDBasePref.getLatLngPositionType() == 1) {
                result = UtilityConversion.getLatDMSString(latLng[0]) + "," + UtilityConversion.getLngDMSString(latLng[1]);
            } else {
                result = UtilityConversion.getLngDMSString(latLng[1]) + "," + UtilityConversion.getLatDMSString(latLng[0]);
            }

        } else if (SDBasePref.getCoordinateUnit().equals("DM")) {
            if (SDBasePref.getLatLngPositionType() == 1) {
                result = UtilityConversion.getLatDMString(latLng[0]) + "," + UtilityConversion.getLngDMString(latLng[1]);
            } else {
                result = UtilityConversion.getLngDMString(latLng[1]) + "," + UtilityConversion.getLatDMString(latLng[0]);
            }
        } else if (SDBasePref.getCoordinateUnit().equals("DD")) {
            if (SDBasePref.getLatLngPositionType() == 1) {
                result = UtilityConversion.getLatDDString(latLng[0]) + "," + UtilityConversion.getLngDDString(latLng[1]);
            } else {
                result = UtilityConversion.getLngDDString(latLng[1]) + "," + UtilityConversion.getLatDDString(latLng[0]);
            }
        }
        return result;
    }

    /**
     * Hides the detail card and returns to the collapsed panel with its overlay buttons.
     */
    private void showSlidingUpPanel() {
        flPointDetail.setVisibility(View.GONE);
        resetPanel();
    }

    /**
     * Hides the panel and the overlay buttons so the detail card stands alone; resetPanel is the
     * counterpart.
     */
    private void hidePanel() {
        mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        vPanelBottom.setVisibility(View.GONE);
        tvSearchHere.setVisibility(View.GONE);
        llWeatherNew.setVisibility(View.GONE);
        ivMyLocation.setVisibility(View.GONE);
    }

    public void resetPanel() {
        // The panel bottom is made visible only when the state actually changes; the overlay
        // buttons are shown every time.
        if (mSlidingUpPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            vPanelBottom.setVisibility(View.VISIBLE);
        }
        tvSearchHere.setVisibility(View.VISIBLE);
        llWeatherNew.setVisibility(View.VISIBLE);
        // The my-location icon comes back only with both permissions, so hidePanel followed by
        // resetPanel never shows it without permission.
        if (hasLocationPermission()) {
            ivMyLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The coordinate bar and centre pin are always shown or hidden together.
     */
    private void showLocationInfoView(boolean isShow) {
        if (isShow) {
            llLocationInfo.setVisibility(View.VISIBLE);
            ivPinMark.setVisibility(View.VISIBLE);
        } else {
            llLocationInfo.setVisibility(View.GONE);
            ivPinMark.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the freshly stored location with flag true and zoom 13, and shows the pin view;
     * refreshLocation uses flag false and leaves the pin view alone.
     */
    private void locationSuccess() {
        String myLocation = MyPreferences.getMyLocation();
        mapFragment.addMyLocationMark(myLocation, true, 13F, 13F);
        showLocationInfoView(true);
    }

    /**
     * Falls back to the last saved location, or to the default coordinates at zoom 13 when none is
     * saved, then draws collected spots because no search has run yet.
     */
    private void locationFailure() {
        String myPosition = MyPreferences.getMyLocation();
        float zoomLevel = 13F;
        if (!TextUtils.isEmpty(myPosition)) {
            mapFragment.addMyLocationMark(myPosition, true, zoomLevel, zoomLevel);
        } else {
            // 默认定位北京
            mapFragment.moveToPointCenterWithAnim(DEFAULT_LAT, DEFAULT_LNG, zoomLevel, null);
        }
        addAllCollectedAndMyRecordMarker();
        showLocationInfoView(true);
    }

    /**
     * Called on location changes and long background resumes; redraws the marker from the stored
     * location with flag false.
     */
    private void refreshLocation() {
        String myPosition = MyPreferences.getMyLocation();
        float zoomLevel = 13F;
        mapFragment.addMyLocationMark(myPosition, false, zoomLevel, zoomLevel);
    }

    private boolean verifyShowAdTipDialog() {
        // Returns true, and shows the upgrade dialog, when saved spots already reach the maximum,
        // e.g. a maximum of 10 with 10 saved blocks an eleventh; callers must return on true.
        int maxSpotCount = MyPreferences.getMaxSpotCount();
        ArrayList<FishPointBean> listAllCollect = MyPreferences.getCollectSpots();
        // 超过了最大收藏点个数，弹出激励提示框
        if (listAllCollect.size() >= maxSpotCount) {
            YQJiLiDialog dialog = new YQJiLiDialog(requireActivity());
            dialog.setCallBack(new YQJiLiDialog.CallBack() {
                @Override
                public void clickBuyVip() {
                    dialog.dismiss();
                    VipRechargeActivity.start(requireActivity());
                }

                @Override
                public void clickWatchVideo() {
                    dialog.dismiss();
                    VipRechargeActivity.start(requireActivity());
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * Vip type 2 hides the reward button; every other type shows it, checked on each resume.
     */
    private void setRewardAd() {
        if (MyPreferences.getVipType() == 2) {
            ivRewardAd.setVisibility(View.GONE);
        } else {
            ivRewardAd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes only the page currently shown, defaulting to catches for page 0 or any other
     * value.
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
     * Each tab method returns early if its tab is already selected; otherwise it bolds and
     * highlights that tab and resets the other three to the normal style.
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
     * With permission it recentres on the saved location at zoom 13 and does nothing if none is
     * saved; without permission it opens a confirm dialog first.
     */
    private void clickMyPosition() {
        boolean hasLocationPermission = hasLocationPermission();
        if (hasLocationPermission) {
            String myPosition = MyPreferences.getMyLocation();
            if (TextUtils.isEmpty(myPosition)) {
                return;
            }
            double[] doubles = Geohash.decode(myPosition);
            mapFragment.moveToPointCenterWithAnim(doubles[0], doubles[1], 13F, null);
            showLocationInfoView(true);
        } else {
            // Location service state is read when the dialog is built, so the confirm choice uses
            // that value even if the setting changes while the dialog is open.
            boolean locServiceEnable = AppUtil.isLocServiceEnable(requireActivity());
            LocationConfirmDialog dialog = new LocationConfirmDialog(requireActivity());
            dialog.setCallBack(new LocationConfirmDialog.CallBack() {
                @Override
                public void onConfirm() {
                    // With location service off the user is sent to the system location page; with
                    // it on, the description dialog is shown with its text and the permission
                    // prompt launched.
                    if (!locServiceEnable) {
                        AppUtil.jumpToLocationPage(requireActivity());
                    } else {
                        getPermissionDesDialog().show();
                        getPermissionDesDialog().setContent(getString(R.string.text_used_provide_you));
                        mLauncher.launch(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                    }
                }

                @Override
                public void clickUrl() {
                    // The terms page address ends with the app's web language code and is opened
                    // in the in-app web view.
                    String webLanguage = LanguageUtil.getInstance().getWebLanguage();
                    String url = "https://www.mapapp.example/sdk_terms" + webLanguage;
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

    /**
     * Needs a saved user location; when one exists the distance text is updated and the target
     * geohash is stored as the tag for the navigate button.
     */
    private void setDistanceText(String geohash) {
        String myLocation = MyPreferences.getMyLocation();
        if (TextUtils.isEmpty(myLocation)) {
            return;
        }
        String distanceAndUnitFromGeoStr = LocationUtils.getDistanceAndUnitFromGeoStr(UnitsUtil.getUnitsInstance(), requireContext(), geohash, myLocation);
        tvDistance.setText(distanceAndUnitFromGeoStr);
        tvDistance.setTag(geohash);
    }

    /**
     * The limit of 20 applies whenever the panel has a page other than catches selected; the
     * catches page gets an unlimited request.
     */
    private void requestMarkersData() {
        Map<String, Object> paramMap = getParamMap();
        if (vpPanel != null && vpPanel.getCurrentItem() != 0) {
            // 非渔获Tab时限制返回数量
            paramMap.put("limit", 20);
        }
        // A fresh mutable list is passed each call, so the shared type array is never handed out.
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(mMarkerTypes));
        CatchesMapModule.getInstance().mapPoints(paramMap, arrayList, new CatchesMapModule.MapPointsCallback() {
            @Override
            public void onSuccess(MapPointBean.DataBean dataBean) {
                // The callback can arrive after the fragment is detached, and later steps call
                // requireActivity, so a detached fragment skips the result and leaves the sweep as
                // it is.
                if (!isAdded()) {
                    return;
                }
                setCatchesCount(dataBean);
                // 添加服务器返回的点
                addMarkers(dataBean);
                hideProgress();
            }

            @Override
            public void onFail() {
                hideProgress();
            }
        });
    }

    /**
     * Fetches the depth or height value for a geohash through Retrofit and shows it in metres; a
     * missing body, missing data or a failed call leaves the previous text.
     */
    private void requestGeBco(String geohash) {
        HttpUtil.getInstance().apiCurrents().geBco(geohash).enqueue(new Callback<GebCoResponse>() {
            @Override
            public void onResponse(@NonNull Call<GebCoResponse> call, @NonNull Response<GebCoResponse> response) {
                GebCoResponse gebCoResponse = response.body();
                if (gebCoResponse == null) {
                    return;
                }
                GebCoData data = gebCoResponse.getData();
                if (data == null) {
                    return;
                }
                // The unit string comes from the view's own context, which does not depend on the
                // fragment being attached when the response arrives.
                String content = data.getGebco() + tvAltitude.getContext().getString(R.string.Settings_UnitSettings_Meter);
                tvAltitude.setText(content);
            }

            @Override
            public void onFailure(@NonNull Call<GebCoResponse> call, @NonNull Throwable t) {

            }
        });
    }
}
