/*
 * Shows where a fish species has been recorded, on a map embedded in a header view. Construction
 * requests the species' heat points by its Latin name; when the list is non-empty, a map fragment
 * is added once the host lifecycle is resumed, and on map load the hot points are drawn and the
 * camera moves to the saved location. Camera moves then switch between hot points at zoom 6 or
 * below and, above it, catch-record markers fetched for the visible area after a 500 ms delay.
 * Lifecycle flags, a request sequence number and a shared Handler keep late callbacks from
 * touching a destroyed host or a stale map.
 */
package com.selralix.abp.other.fishwiki.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.other.catchesMap.bean.MapSearchBean;
import com.selralix.abp.other.catchesMap.bean.MarkerInfoBean;
import com.selralix.abp.other.catchesMap.module.CatchesMapModule;
import com.selralix.abp.other.fishwiki.act.FishHeatDistributionMapAct;
import com.selralix.abp.other.fishwiki.view.MapContainer;
import com.selralix.abp.other.weather.bean.HotPointBean;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.abp.other.weather.module.FishPointModule;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ClickUtil;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FishHeatDistributionHolder {
    /**
     * Fifteen days in milliseconds: 1000*60*60*24 = 86,400,000 still fits in an int, and
     * multiplying by 15L widens the result to long, giving 1,296,000,000.
     */
    private static final long DAY_15 = 1000 * 60 * 60 * 24 * 15L;
    View headerView;
    ImageView zoomMapIv;
    ImageView backIv;
    Activity mActivity;
    Fish mFishDetail;
    /**
     * Hot points from the first request, kept so they can be redrawn whenever the user zooms back
     * out to 6 or below.
     */
    private List<HotPointBean.DataBean> mHotPointList;
    MapContainer mcMapContainer;
    /**
     * Last camera target and zoom seen, used to ignore a finish event that reports the same
     * position again.
     */
    private double[] centerPosition = new double[2];
    private float mZoom;
    /**
     * True while the map shows hot points, false while it shows catch-record markers; starts true
     * because the draw on map load adds hot points.
     */
    private boolean mIsShowHot = true;//显示热点
    /**
     * Bumped on every accepted camera change and again when a marker request is sent; a response
     * is applied only if the counter still equals the value captured when it was sent.
     */
    private int mMarkerRequestSeq;
    /**
     * Main-thread Handler shared by the debounced marker refresh and the posted initFragment
     * calls; onDestroy empties it so neither runs after the host is gone.
     */
    private final Handler mHandler = new Handler();
    /**
     * Callbacks from the map fragment; each checks isAlive and that a fragment exists before
     * touching the map.
     */
    private final CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {
        @Override
        public void onMapLoaded() {
            if (!isAlive() || mapFragment == null) {
                return;
            }
            onMapLoadFinish();
        }

        @Override
        public void onCameraMoveStart() {

        }

        @Override
        public void onCameraChangeFinish(double[] latlng, float zoom) {
            if (!isAlive() || mapFragment == null) {
                return;
            }
            // Exact equality on both coordinates and the zoom means nothing moved, so there is no
            // refresh and no sequence bump.
            if (latlng[0] == centerPosition[0] && latlng[1] == centerPosition[1] && zoom == mZoom) {
                return;
            }
            centerPosition = latlng;
            mZoom = zoom;
            // Bumping here invalidates any marker request already in flight, even when the new
            // zoom leads to hot points instead.
            mMarkerRequestSeq++;
            // At zoom 6 or below, hot points are redrawn only on the switch from marker mode, so
            // panning while zoomed out leaves the map as it is; the pending marker refresh is
            // cancelled so it cannot clear them.
            if (zoom <= 6) {
                if (!mIsShowHot) {
                    mIsShowHot = true;
                    mHandler.removeCallbacks(mRefreshTask);
                    mapFragment.clear();
                    mapFragment.addHotPoint(mHotPointList);
                }
            } else {
                // Above zoom 6, each camera change restarts a 500 ms timer, so a burst of moves
                // yields one marker request for where the camera settles.
                mIsShowHot = false;
                mHandler.removeCallbacks(mRefreshTask);
                mHandler.postDelayed(mRefreshTask, 500);
            }
        }
    };
    /**
     * Chooses layout and gestures: 0 shows the zoom button that starts FishHeatDistributionMapAct
     * and passes MAP_GESTURE 0; any other value shows a back button that finishes the activity and
     * passes MAP_GESTURE 1.
     */
    private final int mType;

    /**
     * Screen corners, with the bottom-right read from Global.screenWidth and screenHeight once at
     * construction; both are converted to map coordinates to bound each marker search.
     */
    private final Point topLeftPoint;
    private final Point bottomRightPoint;
    private CombinationMapFragment mapFragment;

    private final FragmentManager fragmentManager;
    private final Lifecycle lifecycle;
    /**
     * Set only when hot points arrive, meaning a map fragment is still to be added; cleared when
     * it is added, when the list is empty, or on destroy, so one successful load commits at most
     * one fragment.
     */
    private boolean fragmentPending;
    /**
     * Set by the observer's onDestroy and checked first in isAlive.
     */
    private boolean destroyed;


    /**
     * Binds the views, registers the lifecycle observer, sends the heat-point request and wires
     * the buttons; both public constructors funnel here with the matching FragmentManager and
     * LifecycleOwner.
     */
    private FishHeatDistributionHolder(Activity activity, Fish fishDetail, View headerView, int type, FragmentManager fragmentManager, LifecycleOwner lifecycleOwner) {
        this.mActivity = activity;
        this.mFishDetail = fishDetail;
        this.mType = type;

        this.headerView = headerView;
        mcMapContainer = headerView.findViewById(R.id.mcMapContainer);
        zoomMapIv = headerView.findViewById(R.id.zoomMapIv);
        backIv = headerView.findViewById(R.id.backIv);

        topLeftPoint = new Point(0, 0);
        bottomRightPoint = new Point(Global.screenWidth, Global.screenHeight);

        this.fragmentManager = fragmentManager;
        this.lifecycle = lifecycleOwner.getLifecycle();
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@androidx.annotation.NonNull LifecycleOwner owner) {
                // Each resume retries adding the map, which covers a heat-point reply that arrived
                // while the host was not resumed; initFragment returns at once if nothing is
                // pending.
                mHandler.post(() -> initFragment());
            }

            @Override
            public void onDestroy(@androidx.annotation.NonNull LifecycleOwner owner) {
                destroyed = true;
                fragmentPending = false;
                // Drops the pending refresh and any posted initFragment before the observer
                // removes itself.
                mHandler.removeCallbacksAndMessages(null);
                lifecycle.removeObserver(this);
            }
        });

        // The reply is checked with isAlive, so one that arrives after destruction is dropped.
        requestData();

        if (type == 0) {
            backIv.setVisibility(View.GONE);
            zoomMapIv.setOnClickListener(v -> {
                if (ClickUtil.isFastClick(v.getId())) {
                    Intent toMapIntent = new Intent(mActivity, FishHeatDistributionMapAct.class);
                    toMapIntent.putExtra("fish", mFishDetail);
                    mActivity.startActivity(toMapIntent);
                }
            });
        } else {
            backIv.setVisibility(View.VISIBLE);
            zoomMapIv.setVisibility(View.GONE);
            backIv.setOnClickListener(v -> mActivity.finish());
        }
    }

    /**
     * From a fragment, the map is nested through getChildFragmentManager and tied to the
     * fragment's view lifecycle, so this must run while the fragment has a view.
     */
    public FishHeatDistributionHolder(Fragment fragment, Fish fishDetail, View headerView, int type) {
        this(fragment.requireActivity(), fishDetail, headerView, type, fragment.getChildFragmentManager(), fragment.getViewLifecycleOwner());
    }

    /**
     * From an activity, the support FragmentManager and the activity's own lifecycle are used.
     */
    public FishHeatDistributionHolder(FragmentActivity activity, Fish fishDetail, View headerView, int type) {
        this(activity, fishDetail, headerView, type, activity.getSupportFragmentManager(), activity);
    }

    /**
     * A failed request is ignored, leaving the header's visibility and the pending flag as they
     * were.
     */
    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("fishLatin", mFishDetail.getLatin());
        FishPointModule.getInstance().fishHeatDistribution(map, new FishPointModule.FishHeatDistributionCallback() {
            @Override
            public void onSuccess(List<HotPointBean.DataBean> list) {
                if (!isAlive()) {
                    return;
                }
                // A null or empty list hides the whole header and cancels any pending map; a
                // non-empty list shows the header and tries to add the map at once.
                if (list != null && !list.isEmpty()) {
                    headerView.setVisibility(View.VISIBLE);
                    mHotPointList = list;
                    fragmentPending = true;
                    initFragment();
                } else {
                    fragmentPending = false;
                    headerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Adds the map fragment only when points are pending, the host is alive, the FragmentManager
     * is neither destroyed nor past saving state, the lifecycle is at least RESUMED, and the
     * header is attached to a window. On any early return the flag stays set, so the next onResume
     * tries again.
     */
    private void initFragment() {
        if (!fragmentPending || !isAlive()) {
            return;
        }
        // A plain commit() after state is saved throws, so the attempt waits for a later resume.
        if (fragmentManager.isDestroyed() || fragmentManager.isStateSaved()) {
            return;
        }
        if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        if (!headerView.isAttachedToWindow()) {
            return;
        }
        // Cleared before the transaction so the same load never commits a second fragment.
        fragmentPending = false;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mapFragment = new CombinationMapFragment();
        // The event is set on the instance before commit, so onMapLoaded and camera events reach
        // this holder.
        mapFragment.setEvent(event);
        Bundle bundle = new Bundle();
        bundle.putInt("MAP_TYPE", 2);
        if (mType == 0) {
            bundle.putInt("MAP_GESTURE", 0);
        } else {
            bundle.putInt("MAP_GESTURE", 1);
        }
        mapFragment.setArguments(bundle);
        // replace swaps out any fragment already in R.id.flMap.
        fragmentTransaction.replace(R.id.flMap, mapFragment);
        fragmentTransaction.commit();
    }

    /**
     * False after onDestroy, when the activity is null, destroyed or finishing, or when the
     * lifecycle is DESTROYED; every callback checks it before touching views or the map.
     */
    private boolean isAlive() {
        if (destroyed) {
            return false;
        }
        if (mActivity == null || mActivity.isDestroyed() || mActivity.isFinishing()) {
            return false;
        }
        return lifecycle.getCurrentState() != Lifecycle.State.DESTROYED;
    }

    /**
     * Centres on the saved location only when its geohash string is non-empty, passing the two
     * decoded values in order, then draws the hot points to match mIsShowHot starting as true.
     */
    private void onMapLoadFinish() {
        String localGeoHash = MyPreferences.getMyLocation();
        if (!StringUtils.isStringNull(localGeoHash)) {
            double[] loc = Geohash.decode(localGeoHash);
            mapFragment.moveToPointCenterWithAnim(loc[0], loc[1], (float) 0, null);
        }
        mapFragment.addHotPoint(mHotPointList);
    }

    /**
     * Debounced marker refresh: clears the map, hot points included, then requests markers for the
     * current view.
     */
    private final Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (!isAlive() || mapFragment == null){
                return;
            }
            mapFragment.clear();
            requestMarkersData();
        }
    };

    private void requestMarkersData() {
        // The two screen corners become map coordinates, and each is geohash-encoded to form the
        // search box.
        double[] topLeft = mapFragment.fromScreenLocation(topLeftPoint);
        double[] bottomRight = mapFragment.fromScreenLocation(bottomRightPoint);
        Map<String, Object> map = new HashMap<>();
        map.put("topLeft", Geohash.encode(topLeft[0], topLeft[1]));
        map.put("bottomRight", Geohash.encode(bottomRight[0], bottomRight[1]));
        map.put("fishLatin", mFishDetail.getLatin());
        // Pre-increment, so this request is newer than any earlier camera bump. Example: after a
        // camera change the counter is 1 and this request takes 2; if the user moves again before
        // the reply, the counter becomes 3 and the reply for 2 is dropped.
        final int requestSeq = ++mMarkerRequestSeq;
        CatchesMapModule.getInstance().mapSearch(map, new CatchesMapModule.MapSearchCallBack() {
            @Override
            public void onSuccess(MapSearchBean bean) {
                if (!isAlive() || mapFragment == null) {
                    return;
                }
                if (requestSeq != mMarkerRequestSeq) {
                    return;
                }
                addMarkers(bean);
            }

            @Override
            public void onFail(String msg) {
                // The failure toast is posted to the UI thread and shows the request-failed text
                // with the server message in parentheses.
                mActivity.runOnUiThread(() -> {
                    if (!isAlive()) {
                        return;
                    }
                    String tip = StringUtils.getString(R.string.public_SysTip_NoteRequestFail) + "(" + msg + ")";
                    MyToast.custom(mActivity, tip, Toast.LENGTH_SHORT, Gravity.CENTER);
                });
            }
        });
    }

    /**
     * Adds one marker per catch record at its geohash, tagged type 203 with the record's story id;
     * a null or empty record list leaves the just-cleared map empty.
     */
    private void addMarkers(MapSearchBean bean) {
        MapSearchBean.DataBean data = bean.getData();
        List<MapSearchBean.DataBean.CatchRecordsBean> list = data.getCatchRecords();
        if (list == null || list.isEmpty()) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        for (MapSearchBean.DataBean.CatchRecordsBean b : list) {
            long between = nowTime - b.getCatchTime();
            // Records younger than DAY_15 get public_point_map_record_my and older ones
            // public_point_map_record_others; for example, a catch 2 days old gives between =
            // 172,800,000, below 1,296,000,000.
            int resId = between < DAY_15 ? R.drawable.public_point_map_record_my : R.drawable.public_point_map_record_others;
            MarkerInfoBean info = new MarkerInfoBean();
            info.setType(203);
            info.setStoriesid(b.getStoriesid());
            mapFragment.addMarker(b.getGeohash(), resId, info);
        }
    }
}
