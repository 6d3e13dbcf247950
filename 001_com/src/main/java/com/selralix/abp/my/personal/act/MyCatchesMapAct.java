/*
 * Shows one user's catch records on a map and refetches them as the visible area changes. onCreate
 * binds the views, registers with the dispatcher and adds the map fragment. When the fragment
 * reports the map is ready, initLocation marks the cached own location and sends the first
 * request. After that, each camera stop with a new center or zoom either clears the map (when
 * zoomed out past a threshold) or schedules a refresh 2 s later. The refresh sends the current
 * center, the screen corners and a limit of 20, then draws the returned records. centerPosition,
 * mZoom and myGeohash are shared by the map callbacks, the refresh task and location events.
 */
package com.selralix.abp.my.personal.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.selralix.R;
import com.selralix.abp.other.catchesMap.bean.MapCatchesBean;
import com.selralix.abp.other.catchesMap.bean.MarkerInfoBean;
import com.selralix.abp.other.catchesMap.module.CatchesMapModule;
import com.selralix.abp.other.stories.act.StoryAct;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.LocationStore;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.service.LocationService;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MyCatchesMapAct extends AppCompatActivity {

    private String tag = getClass().getSimpleName();

    private Context mContext;
    /**
     * 15 days in milliseconds: 15 × 24 × 3600 × 1000 = 1,296,000,000. addMarkers compares a
     * record's age against this value to pick the new or old icon.
     */
    private final static long DAY_15 = 15L*24*3600*1000;

    @Bind(R.id.flMap)
    FrameLayout flMap;
    @Bind(R.id.llSatelliteLocation)
    LinearLayout llSatelliteLocation;

    private CombinationMapFragment mapFragment;
    private Dispatcher dispatcher;
    private LocationStore locationStore;

    /**
     * Stays null until the cached preference or a location event supplies a value;
     * addMyLocationMarker does nothing while it is empty.
     */
    private String myGeohash;
    /**
     * Created when the activity is constructed, so mRefreshTask runs on that thread's looper;
     * onDestroy removes any task still pending.
     */
    private Handler mHandler = new Handler();

    /**
     * mZoom and centerPosition keep the last camera state, so onCameraChangeFinish can ignore a
     * callback that reports no change.
     */
    private float mZoom;
    private double[] centerPosition;
    private Point topLeftPoint;
    private Point bottomRightPoint;
    private long mUserno;

    /**
     * Sent as "limit", so one request returns at most 20 records.
     */
    private final static int PAGE_SIZE = 20;

    /**
     * The map fragment calls onMapLoaded once the map is up; initLocation runs from there.
     */
    private CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {
        // onMapReady also calls initLocation, so it can run from either map callback.
        public void onMapReady(GoogleMap googleMap) {
            initLocation();
        }

        @Override
        public void onMapLoaded() {
            initLocation();
        }

        @Override
        public void onCameraMoveStart() {
        }

        @Override
        public void onCameraChangeFinish(double[] position, float cameraZoom) {
            float zoom = mapFragment.getZoom();
            // Exact double and float equality: the stored state is replaced only if the center or
            // the zoom differs at all.
            if (!(position[0]==centerPosition[0]&&position[1]==centerPosition[1]&&zoom==mZoom)){
                centerPosition = position;
                mZoom = zoom;
                // Below zoom 6 (MAP_SERVICE 0) or zoom 7 (MAP_SERVICE 1), the map keeps only the
                // own-location marker and no request is sent. For example, zoom 6.5 with
                // MAP_SERVICE 1 clears, while zoom 6.5 with MAP_SERVICE 0 schedules a refresh.
                if ((Global.MAP_SERVICE==0&&zoom<6)||(Global.MAP_SERVICE==1&&zoom<7)){
                    mapFragment.clear();
                    addMyLocationMarker();
                }else {
                    // Debounce: removing the pending task before re-posting means two camera stops
                    // 1 s apart produce one request, sent 2 s after the second stop.
                    mHandler.removeCallbacks(mRefreshTask);
                    mHandler.postDelayed(mRefreshTask,2000);
                }
            }
        }
    };
    /**
     * Clears every marker first so results from the previous viewport do not pile up, then redraws
     * the own marker and fetches the new area.
     */
    private Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            mapFragment.clear();
            addMyLocationMarker();
            requestMarkersData();
        }
    };

    private CombinationMapFragment.OnMarkerClickListener markerClickListener = 
            new CombinationMapFragment.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Object info) {
            // Only MarkerInfoBean markers open StoryAct with their storiesid; any other marker
            // object is ignored, and true is returned either way.
            if (info instanceof MarkerInfoBean){
                MarkerInfoBean infoBean = (MarkerInfoBean)info;
                Intent intent = new Intent(mContext,StoryAct.class);
                intent.putExtra("storiesid",infoBean.getStoriesid());
                startActivity(intent);
            }
            return true;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_catches_map);
        // Must run before anything touches flMap or llSatelliteLocation, since the bound views are
        // only assigned here.
        ButterKnife.bind(this);
        mContext = this;

        initDependencies();
        // init has to precede initFragment so centerPosition exists before any camera callback
        // compares against it.
        init();
        initFragment();
    }

    private void initDependencies(){
        dispatcher = Dispatcher.get();
        locationStore = new LocationStore();
        dispatcher.register(this,locationStore);
    }

    private void init(){
        // Starts at (0,0) until initLocation or the first camera callback sets the real center.
        centerPosition = new double[2];
        topLeftPoint = new Point(0,0);
        // These fixed screen corners are converted to map coordinates on each request to get the
        // bounds of the visible area.
        bottomRightPoint = new Point(Global.screenWidth, Global.screenHeight);
        // A missing "USER_NO" extra gives 0, which is still sent as targetUserNo.
        mUserno = getIntent().getLongExtra("USER_NO",0);
    }

    private void initFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mapFragment = new CombinationMapFragment();
        // The event and the marker listener are set before commit, so the fragment's first
        // callbacks already reach this activity.
        mapFragment.setEvent(event);
        mapFragment.setMarkerClickListener(markerClickListener);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ALL_GESTURES_ENABLE",true);
        mapFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.flMap,mapFragment);
        fragmentTransaction.commit();
    }

    private void addMyLocationMarker(){
        if (!StringUtils.isStringNull(myGeohash)){
            mapFragment.addMyLocationMark(myGeohash,false);
        }
    }

    private void initLocation(){
        LocationService.getLocationService().startLocation(this);
        // Only a cached location starts the first fetch. Without one, no markers load until the
        // camera moves.
        String geohash = AnglerPreferences.getMyLocation();
        if (!StringUtils.isStringNull(geohash)){
            myGeohash = geohash;
            mapFragment.addMyLocationMark(geohash,true);
            // Re-reads the center from the screen's middle pixel after placing the marker, so the
            // first request uses the map's current view.
            centerPosition = mapFragment.fromScreenLocation(new Point(Global.screenWidth/2, Global.screenHeight/2));
            requestMarkersData();
        }
    }

    private void requestMarkersData(){
        // The center is sent as a geohash string built from centerPosition's two components.
        String centerGeohash = Geohash.encode(centerPosition[0],centerPosition[1]);
        double[] topLeft = mapFragment.fromScreenLocation(topLeftPoint);
        double[] bottomRight = mapFragment.fromScreenLocation(bottomRightPoint);
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("targetUserNo",mUserno);
        paramMap.put("centerGeohash",centerGeohash);
        paramMap.put("type","catchRecord");
        paramMap.put("limit",PAGE_SIZE);
        paramMap.put("topLeft",Geohash.encode(topLeft[0],topLeft[1]));
        paramMap.put("bottomRight",Geohash.encode(bottomRight[0],bottomRight[1]));
        CatchesMapModule.getInstance().mapLists(paramMap, new CatchesMapModule.MapListsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                MapCatchesBean catchesBean = (MapCatchesBean)obj;
                if (catchesBean!=null){
                    List<MapCatchesBean.DataBean> list = catchesBean.getData();
                    // The own marker is added again after the response, because mRefreshTask
                    // cleared the map before the request.
                    mapFragment.addMyLocationMark(myGeohash,false);
                    addMarkers(list);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Icon choice example: a catch from 10 days ago is 864,000,000 ms old, which is under DAY_15,
     * so it gets map_record_new; a catch from 20 days ago gets map_record_old.
     */
    private void addMarkers(List<MapCatchesBean.DataBean> list){
        if (list!=null&&list.size()>0){
            for (MapCatchesBean.DataBean bean:list){
                double[] position = Geohash.decode(bean.getGeohash());
                long caTime = bean.getCatchTime();
                // The current time is read per record, so each age is measured against the moment
                // that marker is added.
                long currentTime = System.currentTimeMillis();
                int markerRes = (currentTime-caTime)<DAY_15 ? R.drawable.map_record_new : R.drawable.map_record_old;
                MarkerInfoBean info = new MarkerInfoBean();
                info.setType(1);
                info.setStoriesid(bean.getStoriesInfo().getStoriesid());
                mapFragment.addMarker(position[0],position[1],markerRes,info);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a refresh that is still scheduled from touching the map after the activity is
        // gone.
        mHandler.removeCallbacks(mRefreshTask);
        dispatcher.unregister(this,locationStore);
    }

    @OnClick({R.id.ivLeft, R.id.ivSatellite, R.id.ivMyLocation})
    public void onViewClicked(View view) {
        // Ids other than these three do nothing.
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivSatellite:
                satelliteClick();
                break;
            case R.id.ivMyLocation:
                locationClick();
                break;
        }
    }

    private void locationClick(){
        mapFragment.moveToMyPosition();
    }

    /**
     * Toggles map type 0 ↔ 1 and swaps the panel background to match. For example, type 0 becomes
     * 1 with d2_location, and any non-zero type becomes 0 with satellite_location.
     */
    private void satelliteClick(){
        int mapType = mapFragment.getMapType();
        if (mapType==0){
            mapFragment.setMapType(1);
            llSatelliteLocation.setBackgroundResource(R.drawable.d2_location);
        }else {
            mapFragment.setMapType(0);
            llSatelliteLocation.setBackgroundResource(R.drawable.satellite_location);
        }
    }

    @Subscribe
    public void onEventMainThread(Object event){
        if (event instanceof LocationStore.MainStoreEvent){
            // Enum.valueOf throws if the operation type is not the exact name of a
            // LocationStore.Event constant.
            switch (LocationStore.Event.valueOf(((LocationStore.MainStoreEvent) event).getOperationType())){
                case LOCATIONSUCCESS:
                    String geohash = (String)((LocationStore.MainStoreEvent) event).getObject();
                    Loger.i(tag,"LOCATION_SUCCESS geohash:"+geohash);
                    // Skips empty or unchanged geohashes, so repeated identical fixes do not
                    // re-add the marker.
                    if (TextUtils.isEmpty(geohash)||geohash.equals(myGeohash))
                        return;
                    myGeohash = geohash;
                    // Uses the same true flag as initLocation, unlike the refresh paths, which
                    // pass false.
                    mapFragment.addMyLocationMark(myGeohash,true);
                    break;
                case LOCATION_FAIL:
                    Loger.i(tag,"FishPointActivity LOCATION_FAIL");
                    break;
            }
        }
    }
}
