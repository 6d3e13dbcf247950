/*
 * Defines the package-private contract a map backend meets for typhoon display: camera moves,
 * screenshots, gesture switches, plain markers and lines, and typhoon tracks and markers that are
 * added and later shown or removed by the same id and time pair. The listener setters take no
 * arguments, so each backend supplies its own click, camera and info-window behaviour. The
 * lifecycle methods mirror an Activity's; onStart and onStop default to doing nothing, so a
 * backend overrides them only when needed.
 */
package com.fenvirio.map;

import android.os.Bundle;

import com.fenvirio.model.TFTyphoonTrackDataModel;

import java.util.ArrayList;
import java.util.List;

interface TFMapInterface {

    void getMapShot(TFMapManage.MapShotCallBack callBack);

    void setScrollGesturesEnabled(boolean enable);

    void setZoomGesturesEnabled(boolean enable);

    void moveCamera(double lat, double lng, int zoom);

    void moveCamera(double latMin, double lngMin, double latMax, double lngMax);

    void add24Marker(double[] doubles, int mipmap);

    void add48Marker(double[] doubles, int mipmap);

    void addPolyline(List<double[]> latLngs, int color);

    void addPolyDottedLine(List<double[]> latLngs, int color);

    void addTyPolyline(String typhoonId, String time, int color, ArrayList<TFTyphoonTrackDataModel> dataModels);

    void addTyPolyDottedLine(String typhoonId, String time, int color, ArrayList<TFTyphoonTrackDataModel> dataModels);

    void addTyphoonMarkers(String id, String time, boolean isPlaySpeed, String english, String id_no, List<TFTyphoonTrackDataModel> pointsData);

    void showMarkersInfoWindow(String id, String time);

    void removeMarkers(String id, String time);

    void removePolyline(String id, String time);

    void clearMap();

    void setOnCameraChangeListener();

    void setOnMarkerClickListener();

    void setInfoWindowAdapter();

    void setOnMapLoadedListener(TFMapManage.OnMapLoadedCallBack callBack);

    void onCreate(Bundle savedInstanceState);

    void onResume();

    default void onStart() {

    }

    void onPause();

    default void onStop() {

    }

    void onSaveInstanceState(Bundle outState);

    void onDestroy();
}
