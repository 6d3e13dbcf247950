package com.selralix.abp.news.main.act;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.selralix.R;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

/**
 * Full-screen map of one fishing spot: the "GEOHASH" extra is marked once the map has loaded.
 */
public class SingleMapAct extends BasicActivity {

    private CombinationMapFragment mapFragment;
    private String geohash;

    private final CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {
        @Override
        public void onMapLoaded() {
            if (!StringUtils.isStringNull(geohash)) {
                mapFragment.clear();
                mapFragment.addMyLocationMark(geohash, true);
            }
        }

        @Override
        public void onCameraMoveStart() {

        }

        @Override
        public void onCameraChangeFinish(double[] position, float zoom) {

        }
    };

    @Override
    protected int getContentView() {
        return R.layout.act_single_map;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(StringUtils.getString(R.string.public_General_FishingSpot));
        setLeftDefault();
        geohash = getIntent().getStringExtra("GEOHASH");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mapFragment = new CombinationMapFragment();
        mapFragment.setEvent(event);
        Bundle args = new Bundle();
        args.putInt("MAP_GESTURE", CombinationMapFragment.MAP_GESTURE_SCROLL | CombinationMapFragment.MAP_GESTURE_ZOOM); //手势
        args.putInt("MAP_TYPE", 0); //地图类型
        mapFragment.setArguments(args);
        transaction.replace(R.id.flMap, mapFragment);
        transaction.commit();
    }
}
