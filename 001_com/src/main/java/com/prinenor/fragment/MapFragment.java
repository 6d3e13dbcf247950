/*
 * Shows a map screen: onCreateView inflates the layout and init wires a MapView, a MapViewUtil
 * helper and a cache manager, then requests the map and starts locating. Results come back as
 * messages to the handler, which drops a marker and recenters on a location or reloads the map.
 * The map-type button flips a stored flag, wipes the in-memory and tile caches, and on a worker
 * thread clears the cache store before asking for a reload. poiIcon must be loaded before a
 * location message arrives, and init loads it before calling startLoc.
 */
package com.prinenor.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selralix.R;
import com.selralix.util.MapViewUtil;
import com.selralix.util.SharedPreferenceUtil;

import org.osmdroid.api.IMap;
import org.osmdroid.api.IMapController;
import org.osmdroid.google.wrapper.v2.CacheManager;
import org.osmdroid.google.wrapper.v2.MapFactory;
import org.osmdroid.views.MapView;

public class MapFragment extends Fragment implements View.OnClickListener{
    CacheManager cacheManager;
    MapViewUtil mapViewUtil;
    private IMap mMap;
    String tag = "MapFragment";
    Drawable poiIcon;
    float textSize = 18;
    private IMapController mapController;
    /**
     * Starting zoom level, applied in init before any location is known.
     */
    private int cacheZoom = 5;
    /**
     * Message code the handler answers by calling requestMap again; it is also sent once the cache
     * has been cleared.
     */
    public final int MAP_TYPE = 0x06;
    private MapView mapView;

    public MapFragment() {
        super();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout parameters are not resolved
        // against container.
        final View view = inflater.inflate(R.layout.map_fragment, null);
        init(view);
        return view;
    }

    private void init(View view){

        poiIcon = getResources().getDrawable(R.drawable.icon_myloc);
        view.findViewById(R.id.map_location).setOnClickListener(this);
        ImageView mapType = (ImageView) view.findViewById(R.id.map_type);
        mapType.setOnClickListener(this);
        mapView = (MapView) view.findViewById(R.id.album_googleMap);
        // With the built-in buttons off, zooming is by pinch gestures only.
        mapView.setBuiltInZoomControls(false);
        mapView.setMultiTouchControls(true);
        mapController = mapView.getController();
        mapController.setZoom(cacheZoom);

        // The helper gets the handler so that its results, such as a location fix, come back as
        // messages on this fragment's thread.
        mapViewUtil = new MapViewUtil(view.getContext(), handler, mapView, mapType);
        mMap = MapFactory.getMap(mapView);
        cacheManager =  new CacheManager(mapView);
        mapViewUtil.requestMap();
        mapViewUtil.startLoc();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_location:
                mapViewUtil.startLoc();
                break;
            case R.id.map_type:
                // The map type is a persisted boolean; each tap inverts it, then the caches are
                // cleared so tiles of the old type are not reused.
                boolean temp = SharedPreferenceUtil.getInstance().getMapType(getActivity());
                SharedPreferenceUtil.getInstance().setMapType(getActivity(),!temp);
                clearMapCacheUsage();
                break;
            default:
                break;

        }
    }
    /**
     * Created without a Looper, so it runs on the thread that constructs the fragment, normally
     * the main thread, where touching mapView is allowed.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MAP_TYPE:
                    mapViewUtil.requestMap();
                    break;
                // location result from the Baidu locator
                case 1001:
                    // The locator is stopped after one fix, then lat and lng are read from the
                    // message bundle; a missing key reads as 0.0. The marker is placed before the
                    // map moves to it.
                    mapViewUtil.baiduStop();
                    double lat4 =msg.getData().getDouble("lat");
                    double lng4 =msg.getData().getDouble("lng");
                    mapViewUtil.addMark(lat4,lng4,poiIcon);
                    mapViewUtil.movePoint(lat4,lng4,mapController);
                    Log.i(tag,"BAIDU_LOCATION");
                    break;
                default:
                    break;
            }
        }
    };

    private void clearMapCacheUsage() {
        mapView.destroyDrawingCache();
        mMap.clear();
        mapView.getTileProvider().clearTileCache();

        // Cache usage is read and cleared off the main thread, and the reload is requested through
        // mapViewUtil rather than by calling requestMap here.
        new Thread() {
            @Override
            public void run() {
                // Usage is logged in whole megabytes by integer division, so 5,767,168 bytes logs
                // as 5M.
                Log.i(tag, "删除前缓存：" + cacheManager.currentCacheUsage() / 1024 / 1024 + "M");
                cacheManager.clearCacheUsage();
                Log.i(tag, "删除后缓存：" + cacheManager.currentCacheUsage() / 1024 / 1024 + "M");
                mapViewUtil.sendMessage(0, 0, MapFragment.this.MAP_TYPE);
            };
        }.start();
    }
}
