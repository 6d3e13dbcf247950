/*
 * Shows a small map inside the tide screen. The fragment inflates its layout once, puts a
 * CombinationMapFragment into the flMap container with gestures limited to zoom, and labels latlng
 * with the coordinates. When the host activity's tideBean supplies a geohash, the map callbacks
 * mark that spot with an asset image and centre on it at zoom 7. The geohash is read in
 * onCreateView or by initGeoHash and is read again by the callbacks later, so it must be set
 * before the map reports ready or loaded. Pause and save-state calls are forwarded to the inner
 * map fragment, which init must have created first.
 */
package com.selralix.abp.other.weather.tide.fragment;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.selralix.R;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.abp.other.weather.tide.view.StrokeTextView;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.mapAndLoc.LocationUtils;

import java.io.InputStream;

@SuppressLint("ValidFragment")
public class V2MapFragment extends Fragment {

    /**
     * newInstance hands out this same instance until onDestroy sets it back to null.
     */
    public static V2MapFragment fragment;
    String tag = "V2MapFragment";
    /**
     * Root view kept across view recreation; onCreateView inflates only while it is null and
     * returns the cached view afterwards.
     */
    View view;

    CombinationMapFragment mapFragment;

    @Bind(R.id.mapType)
    ImageView mapType;

    @Bind(R.id.latlng)
    StrokeTextView latlng;
    /**
     * false while the button shows the 2D icon; each mapType tap inverts it.
     */
    boolean is2D=false;


    String geohash;

    /**
     * Callbacks from the inner map. onMapReady and onMapLoaded do the same work, so the marker and
     * camera move happen whichever one arrives, and a second time if both arrive.
     */
    private CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {

        @Override
        public void onMapReady(GoogleMap googleMap) {
            Loger.i(tag, "---------onMapReady-0----");
            if (!StringUtils.isStringNull(geohash)) {
                Loger.i(tag, "---------onMapReady-----");
                String imagPath = "chat_loc/location2.png";
                // getBitmap yields null when the asset cannot be opened or decoded, and that null
                // is passed to addChatLoc as it is.
                mapFragment.addChatLoc(geohash, getBitmap(imagPath));
                mapFragment.moveToPointCenter2(geohash, 7);
            }
        }

        @Override
        public void onMapLoaded() {
            Loger.i(tag, "---------onMapLoaded-0----");
            if (!StringUtils.isStringNull(geohash)) {
                Loger.i(tag, "---------onMapReady-----");
                String imagPath = "chat_loc/location2.png";
                mapFragment.addChatLoc(geohash, getBitmap(imagPath));
                mapFragment.moveToPointCenter2(geohash, 7);
            }
        }

        @Override
        public void onCameraChangeFinish(double[] position) {
            Loger.i(tag, "---------onCameraChangeFinish-0----");

        }
    };

    public V2MapFragment() {
        // Required empty public constructor
    }

    NewTideActV2 act;

    /**
     * Keeps the host activity so the geohash can be read from its tideBean; with the no-arg
     * constructor act stays null until onCreateView falls back to getActivity().
     */
    public V2MapFragment(NewTideActV2 act) {
        this.act = act;
    }

    /**
     * When a shared instance already exists it is returned and the act passed here is ignored.
     */
    public static V2MapFragment newInstance(NewTideActV2 act) {
        if (fragment == null)
            fragment = new V2MapFragment(act);
        return fragment;
    }

    /**
     * Requires act to be non-null; geohash is left unchanged when tideBean is null.
     */
    public void initGeoHash() {
        if (act.tideBean != null)
            geohash = act.tideBean.getGeohash();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating, binding and calling init only on the first call means a returning fragment
        // keeps its views, inner map and geohash instead of building a second map.
        if (view == null) {
            view = inflater.inflate(R.layout.v2_map_fragment, container, false);
            ButterKnife.bind(this, view);
            if (act == null && getActivity() instanceof NewTideActV2)
                act = (NewTideActV2) getActivity();
            if (act != null && act.tideBean != null)
                geohash = act.tideBean.getGeohash();
            init();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view is detached from its old parent so it can be attached to a new container
        // when onCreateView returns it again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
    }

    private void init() {
        // The inner map is placed into flMap through the activity's fragment manager, so
        // getActivity() must be non-null here.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mapFragment = new CombinationMapFragment();
        mapFragment.setEvent(event);
        Bundle bundle = new Bundle();
        // Arguments read by CombinationMapFragment: gestures off, zoom only, and the normal map
        // type to start with.
        bundle.putBoolean("ALL_GESTURES_ENABLE", false);
        bundle.putBoolean("onlyZoom", true);
        bundle.putInt("MAP_TYPE", GoogleMap.MAP_TYPE_NORMAL);
        mapFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.flMap, mapFragment);
        fragmentTransaction.commit();

        // The coordinate label is set once, from the geohash as formatted by
        // LocationUtils.getLatLngDFM2; with no geohash it keeps its layout text.
        if (!StringUtils.isStringNull(geohash) && mapFragment != null)
            latlng.setText(LocationUtils.getLatLngDFM2(geohash));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds the fields again to the cached view once the activity exists.
        ButterKnife.bind(this, view);

    }

    @OnClick(R.id.mapType)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mapType:
                // Starting from false, the first tap sets is2D true, shows v2_tides_map_weixing
                // and calls setMapType(0); the second tap shows v2_tides_map_2d again and calls
                // setMapType(1).
                is2D=!is2D;
                if(is2D){
                    mapType.setImageResource(R.drawable.v2_tides_map_weixing);
                    mapFragment.setMapType(0);
                }else{
                    mapType.setImageResource(R.drawable.v2_tides_map_2d);
                    mapFragment.setMapType(1);
                }
                break;
        }
    }

    /**
     * Opens the asset at the given path and decodes it; on any exception it prints the trace and
     * returns null.
     */
    private Bitmap getBitmap(String pic) {
        AssetManager assetManager = getActivity().getAssets();
        InputStream is;
        Bitmap bitmap = null;
        try {
            is = assetManager.open(pic);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    @Override
    public void onDestroy() {
        Loger.i(tag, "---onDestroy--");
        super.onDestroy();
        ButterKnife.unbind(this);
        // Clearing the shared instance lets the next newInstance call build a fresh fragment bound
        // to the new activity.
        fragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Loger.i(tag, "---onResume--");

    }

    @Override
    public void onPause() {
        super.onPause();
        Loger.i(tag, "---onPause--");
        // mapFragment is created in init, so this relies on onCreateView having run before the
        // first pause.
        mapFragment.onMyPause();
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Loger.i(tag, "---onSaveInstanceState--");
        mapFragment.onMySaveInstanceState(outState);
    }

}
