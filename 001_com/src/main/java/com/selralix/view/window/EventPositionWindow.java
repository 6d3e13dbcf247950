/*
 * Shows an osmdroid marker bubble with an address. When its GPS view is tapped, it builds a
 * Merchants object from the stored coordinates and address and hands it, with the activity, to a
 * GpsDialog. Position and address are fixed in the constructor; onOpen fills and wires the bubble
 * each time it opens.
 */
package com.selralix.view.window;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.Merchants;
import com.selralix.view.GpsDialog;

import org.osmdroid.bonuspack.overlays.MarkerInfoWindow;
import org.osmdroid.views.MapView;

public class EventPositionWindow extends MarkerInfoWindow {

    private MapView mapView;
    double lng, lat;
    private String address;
    private Activity activity;

    public EventPositionWindow(MapView mapView, String address, Activity activity, double lat, double lng) {
        super(R.layout.event_position_info_window, mapView);
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.activity = activity;
    }

    @Override
    public void onOpen(Object item) {

        ((TextView) mView.findViewById(R.id.bubble_Content)).setText(address);

        TextView bubble_gps = (TextView) mView.findViewById(R.id.bubble_gps);
        bubble_gps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is ordered longitude first, then latitude, and setLocation receives it
                // in that order.
                double[] location = {lng, lat};
                Merchants merchants = new Merchants();
                merchants.setLocation(location);
                merchants.setAddress(address);
                new GpsDialog(activity, merchants);
            }
        });
    }

    @Override
    public void onClose() {
        super.onClose();

    }
}
