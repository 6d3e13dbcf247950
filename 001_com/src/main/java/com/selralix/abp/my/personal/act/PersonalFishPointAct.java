/*
 * Shows every catch spot a user has shared, all loaded in one request as soon as the activity
 * initialises. The result becomes one marker per spot, and the map is scaled to fit them all. An
 * empty result shows a toast instead. Map-ready callbacks and location events only place the
 * own-location marker, and camera moves trigger nothing. Tapping a spot opens its story when a
 * storiesid is present. Register and unregister with the dispatcher happen in init and onDestroy,
 * and analytics sessions follow onResume and onPause.
 */
package com.selralix.abp.my.personal.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.model.UserCatchSpotsBean;
import com.selralix.abp.other.catchesMap.bean.MarkerInfoBean;
import com.selralix.abp.other.stories.act.StoryAct;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.LocationStore;
import com.selralix.library.algorithm.Geohash;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.service.LocationService;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PersonalFishPointAct extends BasicActivity{

    private String tag = getClass().getSimpleName();
    /**
     * Captured at construction and used only to build the StoryAct intent.
     */
    private Context mContext = this;

    private CombinationMapFragment mapFragment;

    /**
     * Read as a String extra and sent unchanged as targetUserNo.
     */
    private String mUserno;

    private Dispatcher dispatcher;
    private LocationStore locationStore;

    private final static long DAY_15 = 15L*24*3600*1000;

    @Override
    protected int getContentView() {
        return R.layout.act_personal_fish_point;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mUserno = getIntent().getStringExtra("USER_NO");

        initTitle();
        initDependencies();
        initFragment();
        // The spots request is sent during init, not from a map callback.
        requestData();
    }

    private void initTitle(){
        setTitle(StringUtils.getString(R.string.public_General_Spot));
        setLeftDefault();
    }

    private void initDependencies(){
        dispatcher = Dispatcher.get();
        locationStore = new LocationStore();
        dispatcher.register(this,locationStore);
    }

    private void initFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mapFragment = new CombinationMapFragment();
        mapFragment.setMarkerClickListener(markerClickListener);
        mapFragment.setEvent(event);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ALL_GESTURES_ENABLE",true);
        mapFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.flContainer,mapFragment);
        fragmentTransaction.commit();
    }

    /**
     * Both map callbacks call initLocation. The camera callbacks are empty, so panning or zooming
     * never refetches spots.
     */
    private CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {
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

        }
    };


    private CombinationMapFragment.OnMarkerClickListener markerClickListener =
            new CombinationMapFragment.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Object info) {
            if (info instanceof MarkerInfoBean){
                MarkerInfoBean infoBean = (MarkerInfoBean)info;
                String storiesid = infoBean.getStoriesid();
                // TextUtils.isEmpty covers both null and "", so spots whose story info was missing
                // stay on the map but ignore taps.
                if (!TextUtils.isEmpty(storiesid)){
                    Intent intent = new Intent(mContext,StoryAct.class);
                    intent.putExtra("storiesid",storiesid);
                    startActivity(intent);
                }
            }
            return true;
        }
    };

    private void requestData(){
        // Only the target user is sent, with no viewport or limit, so the whole spot set comes
        // back in one response.
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("targetUserNo",mUserno);
        MyModule.getInstance().userCatchSpots(paramMap, new MyModule.UserCatchSpotsCallback() {
            @Override
            public void onSuccess(List<UserCatchSpotsBean.DataBean> list) {
                addMarkers(list);
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void addMarkers(List<UserCatchSpotsBean.DataBean> list){
        if (list!=null&&list.size()>0){
            // Holds one decoded position per spot, in list order, so scaleByPositions can fit the
            // map around all markers once they are added.
            double[][] positions = new double[list.size()][];
            for (int i=0;i<list.size();i++){
                UserCatchSpotsBean.DataBean bean = list.get(i);
                double[] position = Geohash.decode(bean.getGeohash());
                positions[i] = position;
                MarkerInfoBean info = new MarkerInfoBean();
                // Type 0 here and type 1 in MyCatchesMapAct; the click listener checks only the
                // bean class, not the type.
                info.setType(0);
                UserCatchSpotsBean.DataBean.StoriesInfoBean storiesInfo = bean.getStoriesInfo();
                // A spot without story info still gets a marker, only with no storiesid.
                if (storiesInfo!=null){
                    info.setStoriesid(storiesInfo.getStoriesid());
                }
                // Every spot uses map_record_new regardless of its age.
                mapFragment.addMarker(position[0],position[1],R.drawable.map_record_new,info);
            }
            mapFragment.scaleByPositions(positions);
        }else {
            // Reached for both a null and an empty list.
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Mine_Main_NoSharedSpot));
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent onResume/onPause pair brackets this screen's analytics session.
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
        // Matches the register in initDependencies.
        dispatcher.unregister(this,locationStore);
    }

    private void initLocation(){
        LocationService.getLocationService().startLocation(this);
        String geohash = AnglerPreferences.getMyLocation();
        if (!StringUtils.isStringNull(geohash)){
            // Passes false, while MyCatchesMapAct passes true on its first placement. Nothing else
            // depends on the cached location here.
            mapFragment.addMyLocationMark(geohash,false);
        }
    }

    @Subscribe
    public void onEventMainThread(Object event){
        if (event instanceof LocationStore.MainStoreEvent){
            switch (LocationStore.Event.valueOf(((LocationStore.MainStoreEvent) event).getOperationType())){
                case LOCATIONSUCCESS:
                    String geohash = (String)((LocationStore.MainStoreEvent) event).getObject();
                    Loger.e(tag,"LOCATION_SUCCESS geohash:"+geohash);
                    // No comparison with an earlier value: each non-empty fix adds the
                    // own-location marker again.
                    if (!StringUtils.isStringNull(geohash)){
                        mapFragment.addMyLocationMark(geohash,false);
                    }
                    break;
                case LOCATION_FAIL:
                    Loger.e(tag,"FishPointActivity LOCATION_FAIL");
                    break;
            }
        }
    }

}
