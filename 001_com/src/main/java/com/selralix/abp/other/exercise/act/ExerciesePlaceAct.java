/*
 * Shows where an activity takes place on a map. CombinationMapFragment is placed in flMap, and the
 * activity's geohash, passed as the "GEOHASH" extra, is marked with a pin. The first onResume sets
 * the event listener again, marks the user's saved location, and then adds the pin. Because the
 * pin is centred last, the view ends up on the activity's point. Camera moves keep geohash set to
 * the current centre.
 */
package com.selralix.abp.other.exercise.act;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selralix.R;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.library.algorithm.Geohash;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;

public class ExerciesePlaceAct extends BasicActivity {
    private FrameLayout flMap;
    private CombinationMapFragment mapFragment;
    private String geohash;

    private String poslocation;

    @Override
    protected int getContentView() {
        return R.layout.act_exerciese_place;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            // The activity's location string, read from the extras; it stays null when no extras
            // are passed.
            poslocation=bundle.getString("GEOHASH");
        }
        setTitle(StringUtils.getString(R.string.ActivityHome_ActivityDetails_TASKL));
        dissRight();
        initFragment();
        // The saved location of the user. The camera event later replaces it with each new map
        // centre.
        geohash= MyPreferences.getMyLocation();
        flMap.setVisibility(View.VISIBLE);
    }

    private void initView() {
        flMap=findViewById(R.id.flMap);
    }

    private void initLocation() {
        if (!StringUtils.isStringNull(geohash)) {
            // Skipped when no location is saved, so only the activity pin is shown.
            mapFragment.addMyLocationMark( geohash, true);
            mapFragment.moveToPointCenter(geohash);
        }
    }
    /**
     * Keeps the marker setup to the first onResume, so coming back to the screen does not add
     * duplicate pins or move the map again.
     */
    boolean isOne=true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isOne){
            mapFragment.setEvent(event);
            isOne=false;
            initLocation();

            // Runs after initLocation, so its moveToPointCenter wins: the map ends centred on the
            // activity, not on the user.
            addCircle();
        }
    }


    private void addCircle() {

        mapFragment.addMarker(poslocation, R.drawable.exercies_loc,null);
        mapFragment.moveToPointCenter(poslocation);

    }



    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        mapFragment = new CombinationMapFragment();
        // The listener is set before the fragment is committed, and set again in onResume.
        mapFragment.setEvent(event);
        Bundle args2 = new Bundle();
        args2.putInt("MAP_GESTURE", 17);
        mapFragment.setArguments(args2);
        ft.replace(R.id.flMap, mapFragment);

        ft.commit();

    }

    private final CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {

        @Override
        public void onCameraMoveStart() {

        }

        @Override
        public void onMapLoaded() {

        }

        @Override
        public void onCameraChangeFinish(double[] position, float zoom) {

            // Encodes the first two elements of the camera position as a geohash for the new map
            // centre.
            geohash = Geohash.encode(position[0], position[1]);

        }
    };


}
