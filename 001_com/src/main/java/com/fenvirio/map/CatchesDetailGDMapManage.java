/*
 * Puts a map into the given FrameLayout with zoom buttons and gestures off, so it only displays a
 * position and reports taps. moveCamera takes a raw GPS latitude and longitude and converts it
 * once with getLocationGDFromGPS, so the camera and the optional marker both use the converted
 * point. The host must forward its lifecycle callbacks to the MapView through the five lifecycle
 * methods, starting with onCreate.
 */
package com.fenvirio.map;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.selralix.R;

public class CatchesDetailGDMapManage {
    private final MapView mMapView;

    public CatchesDetailGDMapManage(Context ctx, FrameLayout frameLayout) {
        mMapView = new MapView(ctx);
        frameLayout.addView(mMapView);
        // 禁用缩放控件
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        // 禁用所有手势
        mMapView.getMap().getUiSettings().setAllGesturesEnabled(false);
    }

    /**
     * Zoom is fixed at 13 for every call. When isShowMarker is false, only the camera moves, so a
     * marker from an earlier call stays where it was.
     */
    public void moveCamera(double lat, double lng,boolean isShowMarker) {
        LatLng latLng = getLocationGDFromGPS(lat, lng);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 13);
        mMapView.getMap().moveCamera(cameraUpdate);
        if (isShowMarker){
            // clear() removes every overlay on the map, so each marker call leaves at most one
            // marker.
            mMapView.getMap().clear();
            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_blue))
                    .position(latLng);
            mMapView.getMap().addMarker(markerOptions);
        }
    }

    public void setOnMapClickListener(CatchesDetailMapManage.CallBack callBack) {
        // The tapped LatLng is dropped, so the callback only learns that a tap happened.
        mMapView.getMap().setOnMapClickListener(latLng -> callBack.OnMapClickListener());
    }

    public void onCreate(Bundle savedInstanceState){
        mMapView.onCreate(savedInstanceState);
    }
    public void onResume(){
        mMapView.onResume();
    }
    public void onPause(){
        mMapView.onPause();
    }
    public void onSaveInstanceState(Bundle outState){
        mMapView.onSaveInstanceState(outState);
    }
    public void onDestroy(){
        mMapView.onDestroy();
    }

    // Converts a GPS (WGS-84) coordinate into the map's own coordinate system.
    private LatLng getLocationGDFromGPS(double lat, double lon) {
        LatLng sourceLatLng = new LatLng(lat, lon);
        // A new converter is built on each call from the map view's context.
        CoordinateConverter converter = new CoordinateConverter(mMapView.getContext());
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sourceLatLng);
        return converter.convert();
    }
}
