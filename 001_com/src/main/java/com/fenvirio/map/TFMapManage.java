/*
 * Chooses one of two map back ends at construction and forwards every TFMapInterface call to it,
 * so callers can draw typhoon tracks, markers and polylines without knowing which map library runs
 * underneath. Alongside the delegation it offers static helpers. They map a track point's
 * intensity label to a color, tint a dot view with that color, build a marker title, and inflate
 * and fill the typhoon info window. The helpers hold no state; the only instance state is the
 * chosen back end.
 */
package com.fenvirio.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.selralix.R;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.LanguageUtil;
import com.fenvirio.algorithm.UtilityConversion;
import com.fenvirio.model.TFTyphoonTrackDataModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TFMapManage implements TFMapInterface {
    /**
     * Callback type passed through setOnMapLoadedListener to the back end; this class never
     * invokes it itself.
     */
    public interface OnMapLoadedCallBack {
        void onMapLoaded();
    }

    /**
     * Receives the bitmap produced by getMapShot; when and on which thread it fires is up to the
     * chosen back end.
     */
    public interface MapShotCallBack {
        void mapShot(Bitmap bitmap);
    }

    /**
     * Set once in the constructor and never replaced, so the back end stays fixed for this
     * object's lifetime.
     */
    private final TFMapInterface mMapManage;

    public TFMapManage(Activity activity, FrameLayout mapView) {
        // The GD back end is taken when MyPreferences reports the user in China or the map service
        // setting equals 1; any other setting value, including 0, falls to the MapLibre back end.
        if (MyPreferences.isInChina() || MyPreferences.getMapService() == 1) {
            mMapManage = new TFGDMapManage(activity, mapView);
        } else {
            mMapManage = new TFMapLibreManage(activity, mapView);
        }
    }

    @Override
    public void setScrollGesturesEnabled(boolean bool) {
        mMapManage.setScrollGesturesEnabled(bool);
    }

    @Override
    public void setZoomGesturesEnabled(boolean bool) {
        mMapManage.setZoomGesturesEnabled(bool);
    }

    @Override
    public void moveCamera(double lat, double lng, int zoom) {
        mMapManage.moveCamera(lat, lng, zoom);
    }

    @Override
    public void moveCamera(double lat, double lng, double bearing, double tilt) {
        mMapManage.moveCamera(lat, lng, bearing, tilt);
    }

    @Override
    public void add24Marker(double[] location, int index) {
        mMapManage.add24Marker(location, index);
    }

    @Override
    public void add48Marker(double[] location, int index) {
        mMapManage.add48Marker(location, index);
    }

    @Override
    public void addPolyline(List<double[]> locations, int index) {
        mMapManage.addPolyline(locations, index);
    }

    @Override
    public void addPolyDottedLine(List<double[]> locations, int index) {
        mMapManage.addPolyDottedLine(locations, index);
    }

    @Override
    public void addTyPolyline(String id, String tagId, int index, ArrayList<TFTyphoonTrackDataModel> datas) {
        mMapManage.addTyPolyline(id, tagId, index, datas);
    }

    @Override
    public void addTyPolyDottedLine(String id, String tagId, int index, ArrayList<TFTyphoonTrackDataModel> datas) {
        mMapManage.addTyPolyDottedLine(id, tagId, index, datas);
    }

    @Override
    public void addTyphoonMarkers(String id, String name, boolean isCenter, String typ, String pathType, List<TFTyphoonTrackDataModel> trackDataModels) {
        mMapManage.addTyphoonMarkers(id, name, isCenter, typ, pathType, trackDataModels);
    }

    @Override
    public void showMarkersInfoWindow(String id, String name) {
        mMapManage.showMarkersInfoWindow(id, name);
    }

    @Override
    public void removeMarkers(String id, String name) {
        mMapManage.removeMarkers(id, name);
    }

    @Override
    public void removePolyline(String id, String name) {
        mMapManage.removePolyline(id, name);
    }

    @Override
    public void clearMap() {
        mMapManage.clearMap();
    }

    @Override
    public void setOnCameraChangeListener() {
        mMapManage.setOnCameraChangeListener();
    }

    @Override
    public void setOnMarkerClickListener() {
        mMapManage.setOnMarkerClickListener();
    }

    @Override
    public void setInfoWindowAdapter() {
        mMapManage.setInfoWindowAdapter();
    }

    @Override
    public void setOnMapLoadedListener(OnMapLoadedCallBack listener) {
        mMapManage.setOnMapLoadedListener(listener);
    }

    @Override
    public void getMapShot(MapShotCallBack callBack) {
        mMapManage.getMapShot(callBack);
    }

    /**
     * The lifecycle methods from here to onDestroy only pass the host's events through; nothing in
     * this class calls them, so the back end sees only the events the host forwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mMapManage.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        mMapManage.onStart();
    }

    @Override
    public void onResume() {
        mMapManage.onResume();
    }

    @Override
    public void onPause() {
        mMapManage.onPause();
    }

    @Override
    public void onStop() {
        mMapManage.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mMapManage.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        mMapManage.onDestroy();
    }

    /**
     * Maps the track point's Chinese intensity label, from super typhoon down to tropical
     * depression, to one of six colors. Matching uses equals on each literal, so a null, unknown
     * or differently written label gets the same green as a tropical depression.
     */
    public static int getDotBgColor(Context context, TFTyphoonTrackDataModel data) {
        if ("超强台风".equals(data.getStrlevel())) {
            return ContextCompat.getColor(context, R.color.color_fa00ff);
        } else if ("强台风".equals(data.getStrlevel())) {
            return ContextCompat.getColor(context, R.color.color_ff0000);
        } else if ("台风".equals(data.getStrlevel())) {
            return ContextCompat.getColor(context, R.color.color_ff7a00);
        } else if ("强热带风暴".equals(data.getStrlevel())) {
            return ContextCompat.getColor(context, R.color.color_ffc700);
        } else if ("热带风暴".equals(data.getStrlevel())) {
            return ContextCompat.getColor(context, R.color.color_ffe500);
        } else if ("热带低压".equals(data.getStrlevel())) {
            return ContextCompat.getColor(context, R.color.color_51e744);
        } else {
            return ContextCompat.getColor(context, R.color.color_51e744);
        }
    }

    public static void setDotBg(View view, TFTyphoonTrackDataModel data) {
        // Looked up on each call; if the resource can't be loaded the method returns early and the
        // view keeps its old background.
        Drawable drawable = ResourcesCompat.getDrawable(view.getContext().getResources(), R.drawable.layer_blue_oval, null);
        if (drawable == null) {
            return;
        }
        drawable.setTint(getDotBgColor(view.getContext(), data));
        view.setBackground(drawable);
    }

    /**
     * Joins name and number with one space, skipping empty parts: ("A", "12") gives "A 12" and
     * ("A", null) gives "A". However, (null, "12") gives " 12" with a leading space, and two empty
     * inputs give "".
     */
    public static String markerTitle(String name, String typhoonNo) {
        String str = "";
        if (!TextUtils.isEmpty(name)) {
            str += name;
        }
        if (!TextUtils.isEmpty(typhoonNo)) {
            str += " " + typhoonNo;
        }
        return str;
    }

    /**
     * Builds the info window for one track point; a null data returns the bare inflated layout
     * with no text filled in and no close listener attached.
     */
    public static View getInfoWindowView(Activity activity, TFTyphoonTrackDataModel data, String typhoonNo, View.OnClickListener closeClick) {
        View view = activity.getLayoutInflater().inflate(R.layout.tf_view_marker_typhoon_info, null);
        if (data == null)
            return view;
        TextView tvTimeTitle = view.findViewById(R.id.tvTimeTitle);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvTime = view.findViewById(R.id.tvTime);
        TextView tvLatLng = view.findViewById(R.id.tvLatLng);
        TextView tvWindSpeed = view.findViewById(R.id.tvWindSpeed);
        TextView tvPressure = view.findViewById(R.id.tvPressure);
        TextView tvMoveSpeed = view.findViewById(R.id.tvMoveSpeed);
        TextView tvMoveDir = view.findViewById(R.id.tvMoveDir);
        TextView tvStation = view.findViewById(R.id.tvStation);
        LinearLayout llClose = view.findViewById(R.id.llClose);
        // Date parts come from Calendar in the device's default time zone; MONTH is zero-based,
        // hence the +1.
        long time = data.getTimeFormat();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // A point later than now gets title string 17; a past or present point gets string 18.
        if (time > System.currentTimeMillis())
            tvTimeTitle.setText(activity.getString(R.string.text_tf_typhoon_17));
        else
            tvTimeTitle.setText(activity.getString(R.string.text_tf_typhoon_18));
        // Falls back to the intensity label when no typhoon number is given.
        if (TextUtils.isEmpty(typhoonNo))
            tvName.setText(data.getStrlevel());
        else
            tvName.setText(typhoonNo);
        String strTime;
        // For 14:00 on 5 March, simplified Chinese gives 3月5日14时, traditional gives 3月5日14時, and
        // any other language gives 3-5 14:00:00; minutes are never shown.
        if (LanguageUtil.getInstance().isZhHans()) {
            strTime = month + "月" + day + "日" + hour + "时";
        } else if (LanguageUtil.getInstance().isZhHanT()) {
            strTime = month + "月" + day + "日" + hour + "時";
        } else {
            strTime = month + "-" + day + " " + hour + ":00:00";
        }
        tvTime.setText(strTime);
        // Longitude comes first, then latitude, joined by a slash.
        tvLatLng.setText(UtilityConversion.getLngString(data.getLng()) + "/" + UtilityConversion.getLatString(data.getLat()));
        String strWind = data.getWindspeed() + activity.getString(R.string.Settings_UnitSettings_MetersPerSecond);
        // Levels above 17 are capped, so level 19 shows as 17 followed by strings 15 and 16. Zero
        // or negative levels show the word null before string 15, and levels 1 to 17 show as they
        // are.
        if (data.getLevel() > 17)
            strWind += "(17" + activity.getString(R.string.text_tf_typhoon_15) + activity.getString(R.string.text_tf_typhoon_16) + ")";
        else if (data.getLevel() <= 0)
            strWind += "(null" + activity.getString(R.string.text_tf_typhoon_15) + ")";
        else
            strWind += "(" + data.getLevel() + activity.getString(R.string.text_tf_typhoon_15) + ")";
        tvWindSpeed.setText(strWind);
        tvPressure.setText(data.getPressure() + activity.getString(R.string.text_tf_typhoon_14));
        tvMoveSpeed.setText(data.getTyphoonspeed() + activity.getString(R.string.Settings_UnitSettings_KilometerPerHour));
        tvMoveDir.setText(data.getMovementDirectionStr(activity));
        tvStation.setText(data.getStation());
        llClose.setOnClickListener(closeClick);
        return view;
    }
}
