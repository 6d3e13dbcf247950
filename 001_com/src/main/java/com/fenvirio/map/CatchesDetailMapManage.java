/*
 * Picks one map implementation when it is constructed and forwards every call to it. Exactly one
 * of the two fields is set, so each method checks the first one and otherwise uses the other. The
 * choice is read from preferences only once, in the constructor. Callers must forward onCreate,
 * onResume, onPause, onSaveInstanceState and onDestroy for the chosen map view to work.
 */
package com.fenvirio.map;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.selralix.preferences.MyPreferences;

public class CatchesDetailMapManage {
    private CatchesDetailGDMapManage mGDMapManage;
    private CatchesDetailMapLibreManage mMapLibreManage;
    /**
     * Shared by both implementations; it carries no tap coordinates.
     */
    public interface CallBack {
        void OnMapClickListener();
    }

    public CatchesDetailMapManage(Context context, FrameLayout frameLayout) {

        // The first implementation is used when isInChina is true or the map service preference
        // equals 1, and MapLibre is used in every other case. Both add their view to the same
        // frameLayout.
        if (MyPreferences.isInChina() || MyPreferences.getMapService() == 1) {
            mGDMapManage = new CatchesDetailGDMapManage(context, frameLayout);
        } else {
            mMapLibreManage = new CatchesDetailMapLibreManage(context, frameLayout);
        }
    }

    public void moveCamera(double lat, double lng, boolean isShowMarker) {
        // Each call goes to the implementation created at construction, whatever the preferences
        // say now; the other field is null.
        if (mGDMapManage != null) {
            mGDMapManage.moveCamera(lat, lng, isShowMarker);
        } else {
            mMapLibreManage.moveCamera(lat, lng, isShowMarker);
        }
    }

    public void setOnMapClickListener(CallBack callBack) {
        if (mGDMapManage != null) {
            mGDMapManage.setOnMapClickListener(callBack);
        } else {
            mMapLibreManage.setOnMapClickListener(callBack);
        }
    }
    public void onCreate(Bundle savedInstanceState){
        if (mGDMapManage != null) {
            mGDMapManage.onCreate(savedInstanceState);
        } else {
            mMapLibreManage.onCreate(savedInstanceState);
        }
    }
    public void onResume(){
        if (mGDMapManage != null) {
            mGDMapManage.onResume();
        } else {
            mMapLibreManage.onResume();
        }
    }
    public void onPause(){
        if (mGDMapManage != null) {
            mGDMapManage.onPause();
        } else {
            mMapLibreManage.onPause();
        }
    }
    public void onSaveInstanceState(Bundle outState){
        if (mGDMapManage != null) {
            mGDMapManage.onSaveInstanceState(outState);
        } else {
            mMapLibreManage.onSaveInstanceState(outState);
        }
    }
    /**
     * Once the chosen implementation is destroyed, its later calls do nothing or act on a
     * destroyed view, so this wrapper should not be reused.
     */
    public void onDestroy(){
        if (mGDMapManage != null) {
            mGDMapManage.onDestroy();
        } else {
            mMapLibreManage.onDestroy();
        }
    }
}
