/*
 * Fragment that shows a single pin on either an AMap or a Google map, chosen in onCreate from the
 * stored map setting: 0 selects AMap and any other value selects Google. addMark stores a geohash
 * and places the pin if the map object already exists; otherwise onCreateView (AMap) or onMapReady
 * (Google) places it from the stored geohash. Scrolling is off on both maps, and the camera is
 * recentred on the pin whenever it moves. The host must forward save, resume, pause and destroy
 * through the onMy methods, which reach only the AMap view. On Google, a snapshot lands in bitmap
 * once the tiles load.
 */
package com.selralix.abp.other.weather.util;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Marker;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selralix.R;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.AppCache;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.mapAndLoc.LocationUtils;

public class MapCombinationView extends Fragment implements OnMapReadyCallback {

    String tag = "MapCombinationView";

    private MapView amapMapView;
    public int  mapService; //0：高德地图 1：Google地图

    private View amapView;
    private AMap aMap;

    public View googleView;
    public  SupportMapFragment googleMapFragment;
    public  GoogleMap googleMap;
    public Bitmap bitmap;
    Marker amapMark;
    com.google.android.gms.maps.model.Marker googleMark;
    /**
     * Last value passed to addMark; it is read again when a map becomes ready and on each Google
     * zoom change.
     */
    String geohash;
    /**
     * Zoom at the last recentre, used to tell zoom changes from other camera moves.
     */
    float mOldZoom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Loger.i(tag, "-------onCreate-----------");
        // Read before onCreateView branches on it and not read again afterwards.
        mapService = AppCache.getInstance().getMapServer(Global.CONTEXT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        Loger.i(tag, "-------onCreateView-----------");
        if(mapService == 0){
            // The AMap view is built once and returned again by later onCreateView calls.
            if(amapView == null){
                amapView = inflater.inflate(R.layout.map_amap2, null);
                amapMapView = (MapView)amapView.findViewById(R.id.amap);
                if (aMap == null) {
                    aMap = amapMapView.getMap();
                } else {
                    //如果不为空则先将view从原来的parent中移除
                    if (amapView.getParent() != null) {
                        ((ViewGroup) amapView.getParent()).removeView(amapView);
                    }
                }
                // AMap's MapView needs onCreate with the saved state before the map is used.
                amapMapView.onCreate(savedInstanceState);
                initAmapMap();
                if(!StringUtils.isStringNull(geohash)){
                    double[] latlng = Geohash.decode(geohash);
                    amapAddMyLocationMark(latlng[0], latlng[1]);
                }
            }
            return amapView;
        }else{
            // Unlike the AMap branch, the Google layout is inflated afresh on each call. The map
            // fragment is looked up by id among the child fragments, and getMapAsync later calls
            // onMapReady.
            googleView = inflater.inflate(R.layout.map_google2, null);
            getChildFragmentManager();
            googleMapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.googleMap2));
            if(googleMapFragment != null){
                Loger.i(tag,"----onCreateView---getMapAsync--");
                googleMapFragment.getMapAsync(this);
            }else{
                Loger.i(tag,"googleMapFragment==null");
            }
             return googleView;
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The snapshot is requested only after the tiles finish loading, so bitmap stays null
        // until onSnapshotReady runs.
        this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                Loger.i(tag,"------onMapLoaded-------");
                MapCombinationView.this.googleMap.snapshot(callback);
            }
        });
        initGoogleMap();
        // addMark stores the geohash even when the Google map is not ready yet, and the marker is
        // placed here once it is.
        if(!StringUtils.isStringNull(geohash)){
            double[] latlng = Geohash.decode(geohash);
            googleAddMyLocationMark(latlng[0], latlng[1]);
        }
    }

    GoogleMap.SnapshotReadyCallback callback =  new GoogleMap.SnapshotReadyCallback() {
        @Override
        public void onSnapshotReady(Bitmap bitmap11) {
            bitmap = bitmap11;
            Loger.i(tag,"------SnapshotReadyCallback-------");
        }
    };


    private void initAmapMap() {
        UiSettings settings = aMap.getUiSettings();
        settings.setScaleControlsEnabled(true);
        settings.setZoomControlsEnabled(true);
        // With scrolling off and zooming about the screen centre, a pin placed at the centre stays
        // there.
        settings.setScrollGesturesEnabled(Boolean.FALSE);
        settings.setZoomInByScreenCenter(true);
    }

    private void initGoogleMap() {
        com.google.android.gms.maps.UiSettings settings = googleMap.getUiSettings();
        settings.setZoomControlsEnabled(Boolean.FALSE);//设置是否显示缩放按钮
        settings.setCompassEnabled(Boolean.FALSE);//设置是否显示指南针
        settings.setTiltGesturesEnabled(Boolean.TRUE);//设置是否可以通过手势倾斜地图
        settings.setRotateGesturesEnabled(Boolean.TRUE);//设置是否可以通过手势旋转地图
        settings.setScrollGesturesEnabled(Boolean.FALSE);//设置是否可以通过手势滚动地图
        // Records the starting zoom so a camera move without a zoom change does not trigger a
        // recentre.
        mOldZoom = googleMap.getCameraPosition().zoom;
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if(!StringUtils.isStringNull(geohash)){
                    // Recentres only when the zoom changed, then stores the new zoom; the
                    // recentre's own camera move keeps that zoom, so it does not fire another one.
                    if(mOldZoom != cameraPosition.zoom){
                        double[] ds = Geohash.decode(geohash);
                        googleMoveToPointCenter(ds[0], ds[1],cameraPosition.zoom);
                        mOldZoom = cameraPosition.zoom;
                    }

                }

            }
        });
    }

    /**
     * 设置地图中心点
     */
    public void googleMoveToPointCenter(double latitude, double longitude,float zoom) {
        // Uses a 50 ms animation, shorter than the 500 ms of the two-argument form, for recentring
        // during a zoom.
        Loger.i(tag, "moveToPointCenter");
        LatLng latLng = new LatLng(latitude, longitude);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        googleMap.animateCamera(cameraUpdate, 50, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Decodes the geohash into latitude at index 0 and longitude at index 1, and draws the pin
     * only when the selected map object exists. With a setting other than 0 or 1, the geohash is
     * only stored.
     */
    public void addMark(String geohash){
        this.geohash = geohash;
        double[] latlng = Geohash.decode(geohash);
        if(mapService == 0){
            if(aMap != null){
                amapAddMyLocationMark(latlng[0], latlng[1]);
            }
        }else if(mapService == 1){
            if(googleMap != null){
                googleAddMyLocationMark(latlng[0], latlng[1]);
            }
        }
    }

    public Marker googleAddMyLocationMark(double latitude, double longitude){
        Loger.i(tag, "addMyLocationMark");
        LatLng latLng = new LatLng(latitude, longitude);
        // The marker is created once and only moved after that, so repeated calls keep one pin,
        // whose title stays the one built from the first geohash.
        if(googleMark == null){
            // Anchor 0.5, 0.7 puts the map point at the icon's horizontal centre, 70% of the way
            // down its height.
            googleMark = googleMap.addMarker(new MarkerOptions()
                    .anchor(0.5f,0.7f)
                    .position(latLng)
                    .title(LocationUtils.getLatLngDFM(geohash))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.weather_pin))
                    .draggable(true));
        }
        googleMark.setPosition(latLng);
        googleMark.showInfoWindow();
        googleMoveToPointCenter(latitude, longitude);
        return amapMark;
    }

    /**
     * 设置地图中心点
     */
    public void googleMoveToPointCenter(double latitude, double longitude) {
        Loger.i(tag, "moveToPointCenter");
        LatLng latLng = new LatLng(latitude, longitude);
        // Keeps the current zoom, so only the position changes, over 500 ms.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, googleMap.getCameraPosition().zoom);
        googleMap.animateCamera(cameraUpdate, 500, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
    }



    public Marker amapAddMyLocationMark(double latitude, double longitude){
        Loger.i(tag, "addMyLocationMark");
        com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(latitude, longitude);
        // Same create-once, move-afterwards pattern as the Google marker, but the recentre here
        // zooms to a fixed level of 14.
        if(amapMark == null){
            amapMark = aMap.addMarker(new com.amap.api.maps.model.MarkerOptions()
                    .anchor(0.5f,0.7f)
                    .position(latLng)
                    .title(LocationUtils.getLatLngDFM(geohash))
                    .icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.weather_pin))
                    .draggable(true));
        }
        amapMark.setPosition(latLng);
        amapMark.showInfoWindow();
        amapMoveToPointCenter(latitude, longitude);
        return amapMark;
    }

    public void amapMoveToPointCenter(double latitude, double longitude) {
        Loger.i(tag, "moveToPointCenter");
        com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(latitude, longitude);
        // Does nothing until the AMap object exists, for example on the Google branch.
        if(aMap != null){
            com.amap.api.maps.CameraUpdate cameraUpdate = com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(latLng, 14);
            aMap.animateCamera(cameraUpdate, 500, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {
                }
            });
        }

    }


    /**
     * These onMy methods are not Fragment overrides, so the host must call them; each one reaches
     * only the AMap MapView and does nothing on the Google branch.
     */
    public void onMySaveInstanceState(Bundle outState) {
        Loger.i(tag, "--------onSaveInstanceState-----------");
        if(amapMapView != null){
            amapMapView.onSaveInstanceState(outState);
        }
    }


    /**
     * Resumes the AMap view; nothing happens before that view is created.
     */
    public void onMyResume() {
        if(amapMapView != null){
            amapMapView.onResume();
        }
    }


    /**
     * Pauses the AMap view; nothing happens before that view is created.
     */
    public void onMyPause() {
        if(amapMapView != null){
            amapMapView.onPause();
        }
    }


    /**
     * Destroys the AMap view; nothing happens before that view is created.
     */
    public void onMyDestroy() {
        if(amapMapView != null){
            amapMapView.onDestroy();
        }
    }

}
