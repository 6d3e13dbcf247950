/*
 * Lets the user pick an event location on an osmdroid map and returns it together with a typed
 * address. init reads an optional preset point from the "loc" extra and starts a MapViewUtil
 * location request. When handler receives message 1001, it stops locating and marks and centres
 * either the preset point or the fix. The title button opens a PrompDialog, whose listener returns
 * the current map centre and the entered text under result code 1000. onDestroy stops location
 * updates and drops pending handler messages.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.Loger;
import com.selralix.util.MapViewUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.view.window.PrompDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.api.IMapController;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

@EActivity(R.layout.find_event_map)
public class EventMapActivity extends Activity {


    String tag = "EventMapActivity";
    @ViewById
    TextView titleText, titleRightText;
    @ViewById
    MapView mapView;
    @ViewById
    ImageView mapIcon;
    private IMapController mapController;

    /**
     * Starting zoom level, applied in init before any location arrives.
     */
    int cacheZoom = 15;
    int select = 0;
    /**
     * Preset coordinates as latitude then longitude; init replaces them with the "loc" extra,
     * which may be null, and null means the device fix is used instead.
     */
    double[] loc = new double[2];

    @AfterViews
    void init() {
        titleText.setText(getString(R.string.chat_loc));
        titleRightText.setText(getString(R.string.finish));
        titleRightText.setVisibility(View.VISIBLE);
        loc = getIntent().getDoubleArrayExtra("loc");
        poiIcon = getResources().getDrawable(R.drawable.icon_myloc);


        mapView.setBuiltInZoomControls(false);
        mapView.setMultiTouchControls(true);
        mapController = mapView.getController();
        mapController.setZoom(cacheZoom);

        // MapViewUtil posts its location results to handler; field initializers run before init,
        // so handler already exists here.
        mapViewUtil = new MapViewUtil(getApplication(), handler, mapView);
        mapViewUtil.requestMap();
        mapViewUtil.startLoc();

        mapView.setOnTouchListener(touchListener);
    }

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case  MotionEvent.ACTION_UP:
                    Log.i(tag, "MotionEvent.ACTION_UP");
                    // Records the map centre after each finger lift; returning false leaves the
                    // gesture to the map, so panning and pinching still work.
                    point = mapView.getMapCenter();
                    break;


            }
            return false;
        }
    };

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // Calls baiduStop as soon as a fix arrives, before the mark and move below.
                    mapViewUtil.baiduStop();
                    double lat = msg.getData().getDouble("lat");
                    double lng = msg.getData().getDouble("lng");
                    // A preset point wins over the fix: with loc given, the mark goes at loc[0],
                    // loc[1], and the fix only triggers that placement.
                    if (loc == null) {
                        mapViewUtil.addMark(lat, lng, poiIcon);
                        mapViewUtil.movePoint(lat, lng, mapController);
                    } else {
                        mapViewUtil.addMark(loc[0], loc[1], poiIcon);
                        mapViewUtil.movePoint(loc[0], loc[1], mapController);
                    }
                    Log.i(tag, "BAIDU_LOCATION");
                    break;

            }
        }
    };
    @Override
    public void finish() {
        super.finish();

        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        if (mapViewUtil != null) {
            mapViewUtil.baiduStop();
        }
        // Drops queued 1001 messages so handleMessage cannot touch the map after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Click({R.id.back, R.id.titleRightText, R.id.map_location})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_location:
                // Asks for a new fix; the resulting 1001 message re-marks and re-centres the map.
                mapViewUtil.startLoc();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.titleRightText:
                dialog = new PrompDialog(this, onClick);
                dialog.show();

                break;

        }
    }

    PrompDialog dialog;
     Drawable poiIcon;
    IGeoPoint point;
    MapViewUtil mapViewUtil;
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty address keeps the dialog open with an error toast and returns nothing.
            String positionContent = dialog.getPositionContent();
            if (StringUtil.isStringNull(positionContent)) {
                ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventAddressError));
                return;
            }
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // Reads the centre again instead of using the touch-recorded value, so the result
            // matches the screen even when no touch happened.
            point = mapView.getMapCenter();
            Intent intent = new Intent();
            Loger.i(tag, point.toString());
            intent.putExtra("content", positionContent);
            intent.putExtra("lng", point.getLongitude());
            intent.putExtra("lat", point.getLatitude());
            setResult(1000, intent);
            finish();
        }
    };

    /**
     * Adds a non-draggable marker with no info window, anchored at its bottom centre so the icon's
     * tip sits on the point, then redraws.
     */
    private void addMark(double lat, double lng) {
        Drawable iconPort = getResources().getDrawable(R.drawable.icon_click);
        Marker myLoc = new Marker(mapView);
        GeoPoint point2 = new GeoPoint(lat, lng);
        myLoc.setPosition(point2);
        myLoc.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        myLoc.setDraggable(false);
        myLoc.setInfoWindow(null);
        myLoc.setIcon(iconPort);
        mapView.getOverlays().add(myLoc);
        mapView.invalidate();
    }

    private void movePoint(double lat, double lng) {
        GeoPoint geopoint = new GeoPoint(lat, lng);
        mapController.animateTo(geopoint);
    }

}
