/*
 * Info window for port markers that shows the port name and its country, plus the distance from
 * the user's saved location when one is set. The user settings are read once in the constructor,
 * and onOpen recomputes the text from the marker's PortInfo every time the window opens. Tapping
 * the bubble opens the tide screen for that port and marks the request as coming from the map.
 */
package org.osmdroid.google.wrapper.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.act.tide.NewTideActivity_;
import com.selralix.model.PortInfo;
import com.selralix.model.UserSet;
import com.selralix.util.UtilityPort;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;

import org.osmdroid.bonuspack.overlays.InfoWindow;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.bonuspack.overlays.MarkerInfoWindow;
import org.osmdroid.views.MapView;

public class CustomInfoWindow extends MarkerInfoWindow {
	TextView title;
	TextView distance;
	ImageView badge;
    Activity activity;
    RelativeLayout popLayout;
    UserSet userSet;
    MapView mapView;

    public CustomInfoWindow(MapView mapView, Activity activity){
        super(R.layout.bonuspack_bubble,mapView);
        this.mapView = mapView;
        this.activity = activity;
        // Read once here; onOpen uses this object for the user's coordinates and for distance
        // formatting.
        userSet = Utility.getMyset();
        badge = (ImageView) mView.findViewById(R.id.bubble_moreinfo);
        title = (TextView) mView.findViewById(R.id.bubble_title);
        distance = (TextView) mView.findViewById(R.id.bubble_description);
        popLayout = (RelativeLayout) mView.findViewById(R.id.pop);
    }

    @Override public void onClose() {
        super.onClose();
    }

    @Override public void onOpen(Object item) {
        super.onOpen(item);
		mView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return false;
			}
		});
		title.setSingleLine(false);
		distance.setSingleLine(false);
		InfoWindow.closeAllInfoWindowsOn(mapView);
		Marker marker=(Marker)item;
		// The marker's related object must be a PortInfo, or the cast throws.
		final PortInfo popPortInfo=(PortInfo)marker.getRelatedObject();
		title.setText(UtilityPort.getName(popPortInfo));
		String description="";
        // A zero latitude or a zero longitude counts as no saved location, so positions exactly on
        // the equator or the prime meridian show no distance.
        if(userSet.getLatitude()!=0&&userSet.getLongitude()!=0) {
            // This local double shadows the distance TextView field; the setText call below still
            // targets the field.
            double distance = LocationUtil.GetDistance(userSet.getLatitude(), userSet.getLongitude(), popPortInfo.getLatitude(), popPortInfo.getLongitude());
            description = UtilityPort.getCountry(popPortInfo) + UtilityConversion.getDistance1(distance,userSet,activity);
        }else {
            description = UtilityPort.getCountry(popPortInfo);
        }
		distance.setText(description);
		popLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                mapView.destroyDrawingCache();
                Intent mIntent  = new Intent(activity, NewTideActivity_.class);
                Bundle mBundle = new Bundle();
                // The whole PortInfo is passed as a Serializable under "tide", together with the
                // from-map flag.
                mBundle.putSerializable("tide", popPortInfo);
                mBundle.putBoolean("frommap",true);
                mIntent.putExtras(mBundle);
                activity.startActivity(mIntent);
			}
		});
    }
}
