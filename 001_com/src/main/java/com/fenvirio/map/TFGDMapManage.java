/*
 * Draws typhoon data on an AMap MapView that it builds and places inside a given FrameLayout. It
 * draws plain markers and lines, and also typhoon tracks, dotted tracks and point markers. The
 * typhoon items are stored in maps under a key made from a typhoon id and a time, so the same pair
 * can later show or remove them as a group. Each track marker carries its TFTyphoonTrackDataModel
 * as the marker object, which the click listener and the info-window adapter read to fill a detail
 * panel. The fields mMarker24 and mMarker48 are shared with the camera listener, which hides them
 * when the map is zoomed far out. The host forwards its lifecycle calls to the map view through
 * the last five methods.
 */
package com.fenvirio.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.RotateAnimation;
import com.autonavi.amap.mapcore.IPoint;
import com.selralix.R;
import com.selralix.util.LanguageUtil;
import com.fenvirio.algorithm.UtilityConversion;
import com.fenvirio.model.TFTyphoonTrackDataModel;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class TFGDMapManage implements TFMapInterface {
    private static final String TAG = TFGDMapManage.class.getSimpleName();

    private final Activity mContext;
    private final MapView mMapView;

    //缓存marker集合
    private final HashMap<String, ArrayList<Marker>> mCacheMarkers = new HashMap<>();
    //缓存Polyline 实线和虚线
    private final HashMap<String, Polyline> mCachePolyLines = new HashMap<>();
    /**
     * Dotted tracks are kept apart from solid ones, so one key can hold one of each;
     * removePolyline clears the key from both maps.
     */
    private final HashMap<String, Polyline> mCachePolyDottedLine = new HashMap<>();

    /**
     * Kept so the camera listener can toggle their visibility; a later add24Marker or add48Marker
     * call replaces the reference, and the listener then acts only on the newest marker.
     */
    private Marker mMarker24;
    private Marker mMarker48;

    /**
     * The map view is built in code and added to the frame. Zoom buttons are hidden and every
     * gesture starts off, so the map stays still until setScrollGesturesEnabled or
     * setZoomGesturesEnabled turns one back on.
     */
    public TFGDMapManage(Activity context, FrameLayout frameLayout) {
        this.mContext = context;
        mMapView = new MapView(context);
        frameLayout.addView(mMapView);
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        mMapView.getMap().getUiSettings().setAllGesturesEnabled(false);
    }

    /**
     * The SDK takes the screenshot asynchronously; the bitmap reaches callBack through the
     * single-argument listener method.
     */
    @Override
    public void getMapShot(TFMapManage.MapShotCallBack callBack) {
        mMapView.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                callBack.mapShot(bitmap);
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {

            }
        });
    }

    @Override
    public void setScrollGesturesEnabled(boolean enabled) {
        mMapView.getMap().getUiSettings().setScrollGesturesEnabled(enabled);
    }

    @Override
    public void setZoomGesturesEnabled(boolean enabled) {
        mMapView.getMap().getUiSettings().setZoomGesturesEnabled(enabled);
    }

    /**
     * Centers on one point at a whole-number zoom level; moveCamera applies the change at once,
     * with no animation.
     */
    @Override
    public void moveCamera(double lat, double lng, int zooming) {
        LatLng latLng = new LatLng(lat, lng);
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, zooming);
        mMapView.getMap().moveCamera(update);
    }

    /**
     * Fits the box with corners (minLat, minLng) and (maxLat, maxLng) into the view, leaving a 150
     * px margin. LatLngBounds takes the south-west corner first, so min and max must not be
     * swapped.
     */
    @Override
    public void moveCamera(double minLat, double minLng, double maxLat, double maxLng) {
        LatLng latLngMin = new LatLng(minLat, minLng);
        LatLng latLngMax = new LatLng(maxLat, maxLng);
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(new LatLngBounds(latLngMin, latLngMax), 150);
        mMapView.getMap().moveCamera(update);
    }

    /**
     * The marker is made unclickable, so taps on it never open an info window.
     */
    @Override
    public void add24Marker(double[] ll, int mipmap) {
        mMarker24 = addMarker(ll, mipmap);
        mMarker24.setClickable(false);
    }

    @Override
    public void add48Marker(double[] ll, int mipmap) {
        mMarker48 = addMarker(ll, mipmap);
        mMarker48.setClickable(false);
    }

    /**
     * ll holds latitude at index 0 and longitude at index 1. Anchor (0.5, 0.5) centers the icon on
     * the point instead of resting its bottom edge there.
     */
    private Marker addMarker(double[] ll, int mipmap) {
        LatLng latLng = new LatLng(ll[0], ll[1]);
        MarkerOptions options = new MarkerOptions().
                icon(BitmapDescriptorFactory.fromResource(mipmap))
                .position(latLng).anchor(0.5f, 0.5f);
        return mMapView.getMap().addMarker(options);
    }

    @Override
    public void addPolyline(List<double[]> points, int color) {
        List<LatLng> list = new ArrayList<>();
        // Passing false skips the SDK's coordinate range check, so each point is used exactly as
        // given.
        for (double[] ll : points)
            list.add(new LatLng(ll[0], ll[1], false));
        PolylineOptions options = new PolylineOptions().
                addAll(list)
                .width(5);
        options.setDottedLine(false)
                .setDottedLineType(0)
                .color(color);
        // The returned Polyline is not stored, so in this class only clearMap takes this line off
        // the map.
        mMapView.getMap().addPolyline(options);
    }

    @Override
    public void addPolyDottedLine(List<double[]> points, int color) {
        List<LatLng> list = new ArrayList<>();
        for (double[] ll : points)
            list.add(new LatLng(ll[0], ll[1], false));
        PolylineOptions options = new PolylineOptions().
                addAll(list)
                .width(5);
        // The dashes come from a texture rendered from the inflated layout, whose viewLine child
        // is tinted with color, instead of the SDK's dotted-line mode.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tf_view_typhoon_dotted_line, null);
        view.findViewById(R.id.viewLine).setBackgroundColor(color);
        options.setCustomTexture(BitmapDescriptorFactory.fromView(view));
        mMapView.getMap().addPolyline(options);
    }

    @Override
    public void addTyPolyline(String typhoonId, String time, int color, ArrayList<TFTyphoonTrackDataModel> mPlayPositions) {
        List<LatLng> list = new ArrayList<>();
        for (TFTyphoonTrackDataModel temp : mPlayPositions)
            list.add(new LatLng(temp.getLat(), temp.getLngFormat(), false));
        PolylineOptions options = new PolylineOptions().
                addAll(list)
                .width(5);
        options.setDottedLine(false)
                .setDottedLineType(0)
                .color(color);
        Polyline polyline = mMapView.getMap().addPolyline(options);
        // Key example: typhoonId "A1" and time "t" give "tag1:A1tag2:t". Every cache here uses the
        // same format, so removePolyline and removeMarkers look entries up by the same id and
        // time.
        mCachePolyLines.put("tag1:" + typhoonId + "tag2:" + time, polyline);
    }

    @Override
    public void addTyPolyDottedLine(String typhoonId, String time, int color, ArrayList<TFTyphoonTrackDataModel> mPlayPositions) {
        List<LatLng> list = new ArrayList<>();
        for (TFTyphoonTrackDataModel temp : mPlayPositions)
            list.add(new LatLng(temp.getLat(), temp.getLngFormat(), false));
        PolylineOptions options = new PolylineOptions().
                addAll(list)
                .width(5);
        View view = LayoutInflater.from(mContext).inflate(R.layout.tf_view_typhoon_dotted_line, null);
        view.findViewById(R.id.viewLine).setBackgroundColor(color);
        options.setCustomTexture(BitmapDescriptorFactory.fromView(view));
        Polyline polyline = mMapView.getMap().addPolyline(options);
        // The key format matches the solid-line map, so a solid and a dotted track for one id and
        // time can exist side by side.
        mCachePolyDottedLine.put("tag1:" + typhoonId + "tag2:" + time, polyline);
    }

    @Override
    public void addTyphoonMarkers(String id, String time, boolean isPlaySpeed, String english, String id_no, List<TFTyphoonTrackDataModel> pointsData) {
        ArrayList<Marker> list = new ArrayList<>();
        TFTyphoonTrackDataModel curDataModel = null;
        for (int i = 0; i < pointsData.size(); i++) {
            TFTyphoonTrackDataModel model = pointsData.get(i);
            // In playback mode the point flagged as current is held back and drawn after the loop;
            // if several are flagged, only the last one gets a marker. Without playback, every
            // point gets a plain dot.
            if (model.isCurPosition() && isPlaySpeed) {
                curDataModel = model;
            } else {
                View markerView = mContext.getLayoutInflater().inflate(R.layout.tf_view_typhoon_dot, null);
                TFMapManage.setDotBg(markerView.findViewById(R.id.viewDot), model);
                list.add(createTFMarker(markerView, english, id_no, model));
            }
        }
        // The center marker is added after all the dots, so it is the list's final entry and the
        // one showMarkersInfoWindow opens.
        if (curDataModel != null) {
            View markerView = mContext.getLayoutInflater().inflate(R.layout.tf_view_typhoon_center, null);
            Marker marker = createTFMarker(markerView, english, id_no, curDataModel);
            startTFMarkerRotateAnim(marker);
            list.add(marker);
        }
        mCacheMarkers.put("tag1:" + id + "tag2:" + time, list);
    }

    /**
     * A title example: english "ABC" and id_no "01" give "ABC 01", and id_no alone gives " 01".
     * When both are empty no title is set, and the info window falls back to the level text. The
     * model stored as the marker object is what the click listener and the info window check for.
     */
    private Marker createTFMarker(View dotView, String english, String id_no, TFTyphoonTrackDataModel model) {
        LatLng latLng = new LatLng(model.getLat(), model.getLng());
        BitmapDescriptor dotMarkerIcon = BitmapDescriptorFactory.fromView(dotView);
        MarkerOptions markerDotOptions = new MarkerOptions();
        markerDotOptions.icon(dotMarkerIcon);
        markerDotOptions.position(latLng);
        markerDotOptions.anchor(0.5f, 0.5f);
        // Moves the info window 12 dp vertically from its default position relative to the icon.
        markerDotOptions.setInfoWindowOffset(0, DensityUtils.dip2px(mContext, 12));
        Marker marker = mMapView.getMap().addMarker(markerDotOptions);
        String name = "";
        if (!TextUtils.isEmpty(english)) name += english;
        if (!TextUtils.isEmpty(id_no)) name += " " + id_no;
        if (!TextUtils.isEmpty(name)) marker.setTitle(name);
        marker.setObject(model);
        return marker;
    }

    /**
     * Spins the icon from 0 to 359 degrees over 1500 ms; the linear interpolator keeps the turn
     * rate even through each cycle.
     */
    private void startTFMarkerRotateAnim(Marker marker) {
        Animation animation = new RotateAnimation(0f, 359);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(1);
        animation.setDuration(1500);
        animation.setInterpolator(new LinearInterpolator());
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    /**
     * Opens the window of the last marker stored for the key. That is the spinning
     * current-position marker when one was added. An unknown key or an empty list does nothing.
     */
    @Override
    public void showMarkersInfoWindow(String typhoonId, String time) {
        ArrayList<Marker> res = mCacheMarkers.get("tag1:" + typhoonId + "tag2:" + time);
        if (res != null && !res.isEmpty()) res.get(res.size() - 1).showInfoWindow();
    }

    /**
     * The entry is taken out of the cache before its markers are removed, so a second call for the
     * same key finds nothing and does nothing.
     */
    @Override
    public void removeMarkers(String typhoonId, String time) {
        ArrayList<Marker> markers = mCacheMarkers.remove("tag1:" + typhoonId + "tag2:" + time);
        if (markers != null && !markers.isEmpty()) for (Marker marker : markers)
            marker.remove();
    }

    /**
     * Clears both the solid and the dotted track for the key; either one may be absent.
     */
    @Override
    public void removePolyline(String typhoonId, String time) {
        Polyline polyline = mCachePolyLines.remove("tag1:" + typhoonId + "tag2:" + time);
        if (polyline != null)
            polyline.remove();
        Polyline polyline1 = mCachePolyDottedLine.remove("tag1:" + typhoonId + "tag2:" + time);
        if (polyline1 != null)
            polyline1.remove();
    }

    /**
     * Removes every overlay from the map; the cache maps and the mMarker24 and mMarker48
     * references are left unchanged.
     */
    @Override
    public void clearMap() {
        mMapView.getMap().clear();
    }

    @Override
    public void setOnCameraChangeListener() {
        mMapView.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Runs on every camera step, not just when the move finishes. A zoom of 3.5 hides
                // both markers and 4.0 shows them. Nothing happens until both add24Marker and
                // add48Marker have run.
                float zoom = cameraPosition.zoom;
                if (mMarker24 == null || mMarker48 == null)
                    return;
                if (zoom < 4) {
                    mMarker24.setVisible(false);
                    mMarker48.setVisible(false);
                } else {
                    mMarker24.setVisible(true);
                    mMarker48.setVisible(true);
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });
    }

    /**
     * Returning true consumes every tap, so the SDK's default marker handling never runs; only
     * markers carrying a track model open their info window.
     */
    @Override
    public void setOnMarkerClickListener() {
        mMapView.getMap().setOnMarkerClickListener(marker -> {
            Object object = marker.getObject();
            if (object != null && object instanceof TFTyphoonTrackDataModel) {
                marker.showInfoWindow();
            }
            return true;
        });
    }

    @Override
    public void setInfoWindowAdapter() {
        mMapView.getMap().setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // A new view is inflated on each call. getInfoContents returns null, so this whole
                // view is used as the window, and markers without a track model get it back
                // unfilled.
                View infoWindowView = mContext.getLayoutInflater().inflate(R.layout.tf_view_marker_typhoon_info, null);
                IPoint iPoint = marker.getGeoPoint();
                Log.e(TAG, "iPoint.x: " + iPoint.x + "iPoint.y: " + iPoint.y);
                TextView tvFirstTitle = infoWindowView.findViewById(R.id.tvTimeTitle);
                TextView tvName = infoWindowView.findViewById(R.id.tvName);
                TextView tvTime = infoWindowView.findViewById(R.id.tvTime);
                TextView tvLatLng = infoWindowView.findViewById(R.id.tvLatLng);
                TextView tvWindSpeed = infoWindowView.findViewById(R.id.tvWindSpeed);
                TextView tvPressure = infoWindowView.findViewById(R.id.tvPressure);
                TextView tvMoveSpeed = infoWindowView.findViewById(R.id.tvMoveSpeed);
                TextView tvMoveDir = infoWindowView.findViewById(R.id.tvMoveDir);
                TextView tvStation = infoWindowView.findViewById(R.id.tvStation);
                LinearLayout llClose = infoWindowView.findViewById(R.id.llClose);
                Object object = marker.getObject();
                if (object instanceof TFTyphoonTrackDataModel) {
                    TFTyphoonTrackDataModel model = (TFTyphoonTrackDataModel) object;
                    long time = model.getTimeFormat();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(time);
                    // Calendar months count from 0, so the month index 6 is shown as 7.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    // Times later than the current clock get one title string, and past or present
                    // times get the other, so the same point can change title as time passes.
                    if (time > System.currentTimeMillis()) {
                        tvFirstTitle.setText(mContext.getString(R.string.text_tf_typhoon_17));
                    } else {
                        tvFirstTitle.setText(mContext.getString(R.string.text_tf_typhoon_18));
                    }
                    if (TextUtils.isEmpty(marker.getTitle())) {
                        tvName.setText(model.getStrlevel());
                    } else {
                        tvName.setText(marker.getTitle());
                    }
                    String hourText;
                    // The two Chinese formats differ only in the hour character. Other languages
                    // get month-day followed by the hour, with minutes and seconds always shown as
                    // zero.
                    if (LanguageUtil.getInstance().isZhHans())
                        hourText = month + "月" + day + "日" + hour + "时";
                    else if (LanguageUtil.getInstance().isZhHanT())
                        hourText = month + "月" + day + "日" + hour + "時";
                    else
                        hourText = month + "-" + day + " " + hour + ":00:00";
                    tvTime.setText(hourText);
                    String lngText = UtilityConversion.getLngString(model.getLng());
                    String latText = UtilityConversion.getLatString(model.getLat());
                    // Longitude comes first, then latitude, separated by a slash.
                    tvLatLng.setText(lngText + "/" + latText);
                    String windSpeed = mContext.getString(R.string.Settings_UnitSettings_MetersPerSecond);
                    String windSpeedText = model.getWindspeed() + windSpeed;
                    // Levels above 17 are shown as 17 followed by an extra suffix, and levels at
                    // or below 0 get a placeholder. Any other level is shown as is: level 12 gives
                    // "(12" plus the level unit plus ")".
                    if (model.getLevel() > 17) {
                        windSpeedText += "(17" + mContext.getString(R.string.text_tf_typhoon_15) + mContext.getString(R.string.text_tf_typhoon_16) + ")";
                    } else if (model.getLevel() <= 0) {
                        windSpeedText += "(null" + mContext.getString(R.string.text_tf_typhoon_15) + ")";
                    } else {
                        windSpeedText += "(" + model.getLevel() + mContext.getString(R.string.text_tf_typhoon_15) + ")";
                    }
                    tvWindSpeed.setText(windSpeedText);
                    String pressureText = model.getPressure() + mContext.getString(R.string.text_tf_typhoon_14);
                    tvPressure.setText(pressureText);
                    String moveSpeed = mContext.getString(R.string.Settings_UnitSettings_KilometerPerHour);
                    String moveSpeedText = model.getTyphoonspeed() + moveSpeed;
                    tvMoveSpeed.setText(moveSpeedText);
                    tvMoveDir.setText(model.getMovementDirectionStr(mContext));
                    tvStation.setText(model.getStation());
                    // The close control hides only this marker's window.
                    llClose.setOnClickListener(v -> marker.hideInfoWindow());
                    return infoWindowView;
                }
                return infoWindowView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    @Override
    public void setOnMapLoadedListener(TFMapManage.OnMapLoadedCallBack callBack) {
        mMapView.getMap().setOnMapLoadedListener(callBack::onMapLoaded);
    }

    /**
     * This and the four methods below pass the host's lifecycle to the map view, which the SDK
     * needs in order to create, resume, pause, save and release its rendering.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
    }
}
