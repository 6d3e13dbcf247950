/*
 * Shows merchants on an embedded CombinationMapFragment and reloads them for the visible area when
 * the camera settles. Once the map loads, the stored location geohash becomes the centre, a
 * my-location mark is added and the first request is made. Later camera stops pass a debounce
 * before requestMarkersData turns the screen corners and centre into geohashes for the inherited
 * merchantList. Marker and map taps switch between the inherited list and details views, and the
 * details panel opens shop info or a navigation intent for selOtherShop.
 */
package com.selralix.abp.find.merchant.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.selralix.R;
import com.selralix.abp.find.merchant.model.OtherShop;
import com.selralix.abp.my.merchants.shopRelated.act.ShopInfoActivity;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MapFragment extends MapFragmentUtil{
    /**
     * Cached by getInstance, so every caller after the first gets the same fragment.
     */
    static MapFragment fragment;
    /**
     * Time in milliseconds of the last debounced marker request, checked in onCameraChangeFinish.
     */
    long lastTime;
    /**
     * Longitude at index 0 and latitude at index 1, as read by requestMarkersData. It is set only
     * by initLocation and by the debounced camera callback.
     */
    private double[] centerPosition;
    private float mZoom;
    private Point topLeftPoint;
    private Point bottomRightPoint;
    /**
     * Both zoom levels are handed to addMyLocationMark together, and the map fragment uses one of
     * them.
     */
    private static final Float GAODE_MAP_ZOOM_LEVEL = 15f;
    private static final Float GOOGLE_MAP_ZOOM_LEVEL = 16f;
    private LinearLayout llSatelliteLocation;

    public static MapFragment getInstance() {
        if (fragment == null) {
            fragment = new MapFragment();
        }

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.merchant_map_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();
        initFragment();
    }

    /**
     * The superclass initView runs first so inherited views such as mScrollLayout are bound before
     * these listeners use them.
     */
    protected void initView(View view) {
        super.initView(view);
        llSatelliteLocation = (LinearLayout) view.findViewById(R.id.llSatelliteLocation);
        view.findViewById(R.id.layExit).setOnClickListener(v -> mScrollLayout.setToOpen());
        view.findViewById(R.id.detailsCloseIm).setOnClickListener(v -> {
            mScrollLayout.setToOpen();
            showList();
            mapFragment.cancelClickMarker();
        });
        // Decodes the selected shop's geohash into the array that showFunctionBtn turns into a geo
        // URI.
        view.findViewById(R.id.detailsGps).setOnClickListener(v -> showFunctionBtn(Geohash.decode(selOtherShop.getLocation())));
        view.findViewById(R.id.ivSatellite).setOnClickListener(v -> {
            satelliteClick();
        });
        view.findViewById(R.id.ivLocation).setOnClickListener(v -> {
            locationClick();
        });
        view.findViewById(R.id.lay0).setOnClickListener((View.OnClickListener) v -> {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mIntent.setClass(getActivity(), ShopInfoActivity.class);
            mBundle.putString("id", selOtherShop.getUserno() + "");
            mBundle.putLong("ShopNo", selOtherShop.getShopno());
            mIntent.putExtras(mBundle);
            getActivity().startActivity(mIntent);
        });
    }

    private void initFragment() {
        // The two corners span the whole screen as given by Global, so each request covers
        // everything on the display.
        topLeftPoint = new Point(0, 0);
        bottomRightPoint = new Point(Global.screenWidth, Global.screenHeight);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        mapFragment = new CombinationMapFragment();
        CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {
            @Override
            public void onMapLoaded() {
                initLocation();
            }

            @Override
            public void onCameraMoveStart() {

            }

            @Override
            public void onCameraChangeFinish(double[] position, float zoom) {
                // Skips the request when isMove is false, when the centre and zoom equal the last
                // requested ones, or within 1500 ms of the last request. Otherwise it waits 1500
                // ms and uses this callback's position. lastTime changes only when the delayed
                // task runs, so several stops inside that wait each schedule a request.
                if (!isMove) return;
                if (position[0] == centerPosition[0] && position[1] == centerPosition[1] && zoom == mZoom) return;
                if (System.currentTimeMillis() - lastTime < 1500) return;
                new Handler().postDelayed(() -> {
                    centerPosition = position;
                    mZoom = zoom;
                    requestMarkersData();
                    lastTime = System.currentTimeMillis();
                }, 1500);

            }
        };
        mapFragment.setEvent(event);
        mapFragment.setMarkerClickListener(onMarkerClickListener);
        mapFragment.setMapClickListener(mapClickListener);
        Bundle bundle = new Bundle();
        bundle.putInt("MAP_GESTURE", 17);
        mapFragment.setArguments(bundle);
        transaction.replace(R.id.flMap, mapFragment);
        transaction.commit();

    }

    private void locationClick() {
        mapFragment.moveToMyPosition();
    }

    // layer type 0: normal map, 1: satellite
    private void satelliteClick() {
        if (this.mapFragment.getMapLayerType() == 0) {
            mapFragment.setMapLayerType(1);
            llSatelliteLocation.setBackgroundResource(R.drawable.d2_location);
        } else {
            mapFragment.setMapLayerType(0);
            llSatelliteLocation.setBackgroundResource(R.drawable.satellite_location);
        }
    }




    private void requestMarkersData() {
        Point lastTopLeftPoint = topLeftPoint;
        // fromScreenLocation returns longitude first, so each corner is passed to Geohash.encode
        // as longitude, latitude.
        double[] topLeftLngLat = mapFragment.fromScreenLocation(lastTopLeftPoint);
        double topLeftLng = topLeftLngLat[0];//左上角
        double topLeftLat = topLeftLngLat[1];//左上角

        Point lastBottomRightPoint = bottomRightPoint;
        double[] bottomRightLngLat = mapFragment.fromScreenLocation(lastBottomRightPoint);
        double bottomRightLng = bottomRightLngLat[0];//右下角
        double bottomRightLat = bottomRightLngLat[1];//右下角

        Map<String, Object> params = new HashMap<>();
        String topLeft = Geohash.encode(topLeftLng, topLeftLat);
        String bottomRight = Geohash.encode(bottomRightLng, bottomRightLat);
        params.put("topLeft", topLeft);
        params.put("bottomRight", bottomRight);

        double centerLng = centerPosition[0];
        double centerLat = centerPosition[1];
        String centerGeohash = Geohash.encode(centerLng, centerLat);
        params.put("centerGeohash", centerGeohash);

        merchantList(params);
    }

    /**
     * Only OtherShop markers open their details through moveToMark. Taps on other marker objects
     * do nothing here.
     */
    CombinationMapFragment.OnMarkerClickListener onMarkerClickListener = object -> {
        if (object instanceof OtherShop)
            moveToMark((OtherShop) object);
        return false;
    };
    /**
     * A map tap does something only while the details panel is visible. It then returns to the
     * list and clears the marker highlight.
     */
    CombinationMapFragment.OnMapClickListener mapClickListener = (lng, lat) -> {
        if (layDetails.getVisibility() == View.VISIBLE) {
            showList();
            mapFragment.cancelClickMarker();
        }
    };


    /**
     * With no stored location nothing happens: centerPosition stays unset and no markers are
     * requested until a camera stop passes the checks.
     */
    private void initLocation() {
        String location = MyPreferences.getMyLocation();
        if (!StringUtils.isStringNull(location)) {
            double[] result = Geohash.decode(location);
            centerPosition = result;
            mapFragment.addMyLocationMark(location, true, GAODE_MAP_ZOOM_LEVEL, GOOGLE_MAP_ZOOM_LEVEL);
            requestMarkersData();
        }
    }


    /**
     * Offers a single Navigate item. The geo URI puts latitude before longitude, so {120.1, 30.2}
     * becomes geo:30.2,120.1?q= followed by the encoded address, and the query is empty when the
     * shop has no address. Any exception from startActivity, such as no app to handle the URI, is
     * swallowed.
     */
    private void showFunctionBtn(double[] result) {
        String[] stringItems = {StringUtils.getString(R.string.public_General_Navigate)};
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), stringItems, null);
        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view, pop, id) -> {
            if (pop == 0) {
                try {
                    String addCont = "";
                    if (!StringUtils.isStringNull(selOtherShop.getAddress()))
                        addCont = selOtherShop.getAddress();
                    String uri = "geo:" + result[1] + "," + result[0] + "?q=" + Uri.encode(addCont);

                    Intent locationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    locationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(locationIntent);
                } catch (Exception ignored) {
                }
            }
            dialog.dismiss();
        });
    }
}
