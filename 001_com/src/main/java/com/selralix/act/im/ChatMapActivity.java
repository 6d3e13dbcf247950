/*
 * Shows a location shared in chat on an osmdroid map. The intent brings an address under "str" and
 * a coordinate pair under "loc"; index 0 is used as longitude and index 1 as latitude. On each
 * resume, showAnimation drops a pin icon toward the screen centre while the map pans to the point,
 * and when the drop ends addMark puts a Marker there, with an info window when an address exists.
 * MapViewUtil gets the activity's handler, which stops its location request on message 1001, and
 * the map is cleared in onDestroy.
 */
package com.selralix.act.im;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.Loger;
import com.selralix.util.MapViewUtil;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.WidgetController;
import com.selralix.view.window.EventPositionWindow;

import org.osmdroid.api.IMapController;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

public class ChatMapActivity extends Activity {
    MapView mapView;
    ImageView iconView;
    DisplayMetrics dm;
    MapViewUtil mapViewUtil;
    TextView title, title_right;
    String tag = "ChatMapActivity";
    private IMapController mapController;
    /**
     * Initial zoom level applied in init; movePoint pans without changing it.
     */
    private int cacheZoom = 16;
    /**
     * Holds the marker now on the map so addMark can remove it before adding the next one.
     */
    private Marker locMarker;
    /**
     * Replaced in init by the "loc" intent extra; index 0 is read as longitude and index 1 as
     * latitude.
     */
    double loc[] = new double[2];
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.chat_loc_map);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
        dm = getResources().getDisplayMetrics();
        init();
    }

    private void init() {
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        iconView = (ImageView) findViewById(R.id.animationIcon);
        mapView = (MapView) findViewById(R.id.mgoogleMap);
        title = (TextView) findViewById(R.id.title);
        title_right = (TextView) findViewById(R.id.title_right);
        // Zooming is by pinch only, with no on-screen buttons.
        mapView.setBuiltInZoomControls(false);
        mapView.setMultiTouchControls(true);
        mapController = mapView.getController();
        mapController.setZoom(cacheZoom);

        mapViewUtil = new MapViewUtil(this, handler, mapView);
        mapViewUtil.requestMap();
        title.setVisibility(View.VISIBLE);
        // May be null or empty; addMark then shows the marker without an info window.
        address = (String) getIntent().getSerializableExtra("str");
        loc = getIntent().getDoubleArrayExtra("loc");
        title.setText(getString(R.string.chat_loc));
        // Reads both indexes, so the "loc" extra must hold at least two values.
        Log.i(tag, "loc:" + loc[0] + "     " + loc[1]);

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001: // Baidu location result
                    // Stops the location request after its first result; the position itself is
                    // not used on this screen.
                    mapViewUtil.baiduStop();
                    Log.i(tag, "BAIDU_LOCATION");
                    break;
            }
        }
    };

    private void showAnimation() {
        // A 50 dp offset converted to pixels and used to end the drop.
        int top = DensityUtils.dip2px(getApplicationContext(), 50);
        WidgetController.setLayout(iconView, 0, 0);
        // x stays at half the screen width minus 22 px while y falls from 0 to half the height
        // minus top minus 62. Example: a 1080x1920 screen at density 3 gives top 150, x 518, and y
        // ending at 960 - 150 - 62 = 748.
        TranslateAnimation animation = new TranslateAnimation(dm.widthPixels / 2 - 22, dm.widthPixels / 2 - 22, 0, dm.heightPixels / 2 - top - 62);
        animation.setDuration(1000);
        animation.setInterpolator(new AccelerateInterpolator());
        iconView.setAnimation(animation);
        iconView.startAnimation(animation);
        iconView.setVisibility(View.VISIBLE);
        animation.start();
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The map pans while the pin falls; the array is passed as (latitude, longitude).
                movePoint(loc[1], loc[0]);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iconView.setVisibility(View.GONE);
                // The falling icon is hidden and the real marker takes its place at the same
                // point.
                addMark(loc[1], loc[0]);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Projection projection = mapView.getProjection();
        projection.getIntrinsicScreenRect();
        // Runs on every resume, not only the first one; the marker it adds replaces the last one.
        showAnimation();

    }

    @Override
    protected void onDestroy() {
        mapViewUtil.mapViewClear();
        super.onDestroy();
    }

    /**
     * 添加标记点
     */
    private void addMark(double lat, double lng) {
        Drawable iconPort = getResources().getDrawable(R.drawable.icon_click);
        Marker myLoc = new Marker(mapView);
        GeoPoint startPoint = new GeoPoint(lat, lng);
        myLoc.setPosition(startPoint);
        // The anchor puts the bottom centre of the icon on the point.
        myLoc.setAnchor(0.5f, 1.0f);
        myLoc.setDraggable(false);
        Loger.i(tag, "address:--" + address);
        if (StringUtil.isStringNull(address)) {
            myLoc.setInfoWindow(null);
        } else {
            // The info window gets the address and coordinates and is opened at once.
            myLoc.setInfoWindow(new EventPositionWindow(mapView, address, this, lat, lng));
            myLoc.showInfoWindow();
        }
        myLoc.setIcon(iconPort);
        // The old marker's info window is closed and its overlay removed, so only one marker is
        // ever on the map.
        if (locMarker != null) {
            locMarker.closeInfoWindow();
            mapView.getOverlays().remove(locMarker);
        }
        locMarker = myLoc;
        mapView.getOverlays().add(myLoc);
        // Redraws the map so the overlay change shows right away.
        mapView.invalidate();
    }

    private void movePoint(double lat, double lng) {
        GeoPoint geopoint = new GeoPoint(lat, lng);
        // Pans smoothly to the point at the current zoom.
        mapController.animateTo(geopoint);
    }
}
