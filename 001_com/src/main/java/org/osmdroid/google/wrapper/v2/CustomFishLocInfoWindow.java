/*
 * Bubble shown when a fishing-spot marker is tapped: on open it reads the FishingSpotInfo attached
 * to the marker, shows its name and coordinates, and turns the bubble into a button leading to an
 * add or edit screen. Views are looked up once in the constructor and refilled on each open. A
 * spot without a name shows its coordinates as the title with an add badge. A spot without an id
 * is handed on by coordinates as a new entry, while one with an id is passed whole.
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

import com.selralix.FishingAddActivity;
import com.selralix.R;
import com.selralix.model.FishingSpotInfo;
import com.selralix.util.Utility;
import com.selralix.util.tool.LocationUtil;

import org.osmdroid.bonuspack.overlays.InfoWindow;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.bonuspack.overlays.MarkerInfoWindow;
import org.osmdroid.views.MapView;

public class CustomFishLocInfoWindow extends MarkerInfoWindow {

    MapView mapView;
    TextView title;
    TextView distance;
    RelativeLayout popLayout;
    Activity activity;
    ImageView badge;

    public CustomFishLocInfoWindow(MapView mapView,Activity activity) {
        super(R.layout.bonuspack_bubble, mapView);
        this.mapView = mapView;
        this.activity = activity;
        badge = (ImageView) mView.findViewById(R.id.bubble_moreinfo);
        title = (TextView) (mView.findViewById(R.id.bubble_title));
        distance = (TextView) (mView.findViewById(R.id.bubble_description));
        popLayout = (RelativeLayout) mView.findViewById(R.id.pop);

    }

    @Override
    public void onClose() {
        super.onClose();
    }

    @Override
    public void onOpen(Object item) {
        super.onOpen(item);
        // Returning false leaves touches unconsumed, so they still reach the bubble's click
        // handling.
        mView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        title.setSingleLine(false);
        distance.setSingleLine(false);

        // Other bubbles on this map are closed so that only the tapped spot's details remain on
        // screen.
        InfoWindow.closeAllInfoWindowsOn(mapView);
        // item must be a Marker whose related object is a FishingSpotInfo; anything else fails
        // these casts.
        Marker marker =(Marker)item;
        final FishingSpotInfo fishingSpotInfo = (FishingSpotInfo) marker.getRelatedObject();
        title.setText(fishingSpotInfo.getPointName());
        // The coordinate text goes in the title when there is no name, otherwise in the
        // description line under the name.
        String str = LocationUtil.getLatLngString(fishingSpotInfo.getLatitude(), fishingSpotInfo.getLongitude());
        if(Utility.isStringNull(fishingSpotInfo.getPointName()))
        {
            title.setText(str);
            badge.setBackgroundResource(R.drawable.fish_port_add);
        }
        else
        {
            distance.setText(str);
        }

        popLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapView.destroyDrawingCache();
                Intent mIntent = new Intent(activity, FishingAddActivity.class);
                Bundle mBundle = new Bundle();

                // Without an id the spot is treated as new, so only its coordinates and the flag
                // "mapAdd" are sent; with an id the whole object goes under "fish" with the flag
                // "map". Both branches set frommap to true.
                if(Utility.isStringNull(fishingSpotInfo.getId()))
                {
                    mBundle.putDouble("latitude", fishingSpotInfo.getLatitude());
                    mBundle.putDouble("longitude", fishingSpotInfo.getLongitude());
                    mBundle.putString("flag", "mapAdd");
                    mBundle.putBoolean("frommap", true);
                }
                else
                {
                    mBundle.putSerializable("fish", fishingSpotInfo);
                    mBundle.putString("flag", "map");
                    mBundle.putBoolean("frommap", true);

                }
                mIntent.putExtras(mBundle);
                activity.startActivity(mIntent);
            }
        });

    }

}
