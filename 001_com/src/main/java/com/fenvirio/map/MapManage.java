/*
 * Embeds an AMap MapView in the given FrameLayout and turns off its zoom buttons and all gestures,
 * so the map serves as a fixed preview. moveCamera converts a GPS coordinate, centres the camera
 * on it at zoom 13 and, if asked, draws one location pin there. The host must forward each of its
 * lifecycle calls to the matching method here, because the MapView does not receive them on its
 * own.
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

public class MapManage {

    private final MapView mMapView;
    
    public MapManage(Context context, FrameLayout flMap) {
        mMapView = new MapView(context);
        flMap.addView(mMapView);
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        mMapView.getMap().getUiSettings().setAllGesturesEnabled(false);
    }


    public void moveCamera(double latitude, double longitude,boolean isShowMarker) {
        LatLng latLng = getLocationGDFromGPS(latitude,longitude);
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newLatLngZoom(latLng,13);
        mMapView.getMap().moveCamera(cameraUpdate);
        if (isShowMarker) {
            // clear() removes every overlay, so only the newest pin stays on the map; with
            // isShowMarker false, any earlier pin is left in place.
            mMapView.getMap().clear();
            MarkerOptions options = new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.location_blue))
                    .position(latLng);
            mMapView.getMap().addMarker(options);
        }
    }


    public void setOnMapClickListener(CallBack callBack){
        // The tapped LatLng is dropped, so callers only learn that a click happened, not where.
        mMapView.getMap().setOnMapClickListener(latLng -> callBack.OnMapClickListener());
    }

    
    ///生命周期回调，需要在实现类回调中调用
    public void onCreate(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
    }


    public void onResume() {
        mMapView.onResume();
    }


    public void onPause() {
        mMapView.onPause();
    }


    public void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
    }


    public void onDestroy() {
        mMapView.onDestroy();
    }
    
    

    /**
     * Converts a raw GPS fix into the coordinate system the map draws in; passing GPS values
     * straight to the camera or marker would place them off the real position.
     */
    private LatLng getLocationGDFromGPS(double latitude, double longitude) {
        LatLng gpsPoint = new LatLng(latitude, longitude);
        CoordinateConverter converter = new CoordinateConverter(mMapView.getContext());
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(gpsPoint);
        return converter.convert();
    }


    public interface CallBack{
        void OnMapClickListener();
    }
}
