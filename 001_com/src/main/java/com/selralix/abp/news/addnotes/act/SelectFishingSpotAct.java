/*
 * Lets the user choose a fishing spot on a map. The screen starts from the "geohash" extra when it
 * is non-empty, else from the saved location. The camera is centred there, and the geohash is
 * updated each time the camera stops moving. Done posts a SpotEvenBus with the last geohash and
 * the chosen layer type, then closes. The satellite button switches the fragment between layer
 * types 0 and 1.
 */
package com.selralix.abp.news.addnotes.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selralix.R;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.library.algorithm.Geohash;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class SelectFishingSpotAct extends BasicActivity {


    private LinearLayout llSatelliteLocation;

    private CombinationMapFragment mapFragment;

    /**
     * The spot returned on Done. It starts at the initial location and is overwritten by each
     * finished camera move.
     */
    private String geohash;

    /**
     * Ensures the first onResume alone attaches the listener and positions the map; later resumes
     * keep the user's view.
     */
    boolean isOne = true;

    /**
     * The layer type sent back with the spot. It mirrors what satelliteClick last set on the
     * fragment and starts at 0.
     */
    int mapType = 0;

    @Override
    protected int getContentView() {
        return R.layout.act_select_fishing_spot;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setTitle(StringUtils.getString(R.string.Home_CatchRecord_ChooseFishSite));
        ivRight.setTextColor(ContextCompat.getColor(this, R.color.color_007AFF));
        setRight(StringUtils.getString(R.string.Home_General_Done), view -> {
            // If the camera never moved, this sends the starting geohash unchanged.
            EventBus.getDefault().post(new SpotEvenBus(geohash, mapType));
            finish();
        });
        geohash = MyPreferences.getMyLocation();
        if (getIntent().getExtras() != null) {
            String tempGeohash = getIntent().getExtras().getString("geohash");
            if (!TextUtils.isEmpty(tempGeohash))
                geohash = tempGeohash;
        }
        initFragment();
    }

    private void initView() {
        llSatelliteLocation = (LinearLayout) findViewById(R.id.llSatelliteLocation);
        findViewById(R.id.ivSatellite).setOnClickListener(view -> satelliteClick());
        findViewById(R.id.ivLocation).setOnClickListener(view -> locationClick());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOne) {
            mapFragment.setEvent(event);
            isOne = false;
            initLocation();
        }
    }

    private void initLocation() {
        // A location marker is added only for a non-empty geohash, but the camera is centred in
        // either case.
        if (!StringUtils.isStringNull(geohash)) {
            mapFragment.addMyLocationMark(geohash, true);
        }
        mapFragment.moveToPointCenter(geohash);
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mapFragment = new CombinationMapFragment();
        mapFragment.setEvent(event);
        Bundle b = new Bundle();
        b.putInt("MAP_GESTURE", 17);
        mapFragment.setArguments(b);
        transaction.replace(R.id.flMap, mapFragment);
        transaction.commit();
    }

    private final CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {

        @Override
        public void onCameraChangeFinish(double[] latLng, float zoom) {
            // The first two elements of the camera centre are encoded into the current geohash.
            geohash = Geohash.encode(latLng[0], latLng[1]);
        }

        @Override
        public void onMapLoaded() {

        }

        @Override
        public void onCameraMoveStart() {

        }
    };


    private void satelliteClick() {
        // Layer 0 switches to 1, and any other value switches back to 0. The button background
        // changes with the layer.
        if (mapFragment.getMapLayerType() == 0) {
            mapType = 1;
            mapFragment.setMapLayerType(1);
            llSatelliteLocation.setBackgroundResource(R.drawable.d2_location);
        } else {
            mapType = 0;
            mapFragment.setMapLayerType(0);
            llSatelliteLocation.setBackgroundResource(R.drawable.satellite_location);
        }
    }

    private void locationClick() {
        mapFragment.moveToMyPosition();
    }

    /**
     * Event carrying the chosen geohash and layer type to subscribers; both fields are
     * package-private.
     */
    public static class SpotEvenBus {

        String mGeohash;

        int mapType;

        public SpotEvenBus(String mGeohash, int mapType) {
            this.mGeohash = mGeohash;
            this.mapType = mapType;
        }
    }
}
