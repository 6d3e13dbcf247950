/*
 * Info window for merchant markers that shows the merchant's name, address and phone number. The
 * constructor looks up the views of the bonuspack_bubble layout once, and onOpen fills them each
 * time a marker's window opens, using the Merchants object stored on the marker. Tapping the
 * bubble opens the trade screen for that single merchant, and tapping the GPS label opens a
 * GpsDialog.
 */
package org.osmdroid.google.wrapper.v2;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.TradeActivity;
import com.selralix.model.Merchants;
import com.selralix.view.GpsDialog;

import java.util.ArrayList;

import org.osmdroid.bonuspack.overlays.InfoWindow;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.bonuspack.overlays.MarkerInfoWindow;
import org.osmdroid.views.MapView;

public class CustoMmerchantsInfoWindow extends MarkerInfoWindow {
	TextView title;
	TextView distance;
	ImageView badge;
    Activity activity;
    RelativeLayout popLayout;
	MapView mapView;
	TextView bubble_gps;

    public CustoMmerchantsInfoWindow(MapView mapView, Activity activity){
        super(R.layout.bonuspack_bubble,mapView);
        this.mapView = mapView;
        this.activity = activity;
        badge = (ImageView) mView.findViewById(R.id.bubble_moreinfo);
        title = (TextView) mView.findViewById(R.id.bubble_title);
        distance = (TextView) mView.findViewById(R.id.bubble_description);
        popLayout = (RelativeLayout) mView.findViewById(R.id.pop);

        // The phone badge is given its icon but hidden, while the GPS label is made visible.
        badge.setBackgroundResource(R.drawable.tel_mini);
		badge.setVisibility(View.GONE);
		bubble_gps=(TextView)mView.findViewById(R.id.bubble_gps);
		bubble_gps.setVisibility(View.VISIBLE);
    }

    @Override public void onClose() {
        super.onClose();
    }

    @Override public void onOpen(Object item) {
        super.onOpen(item);
		// Returning false leaves every touch unconsumed, so the click listeners on the child views
		// still fire.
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
		// The marker's related object must be a Merchants, or the cast throws ClassCastException.
		final Merchants merchants=(Merchants)marker.getRelatedObject();
		title.setText(merchants.getName());
		// Address on the first line, then the localized tel label followed by the phone number on
		// the second.
		String description=merchants.getAddress()+"\n "+activity.getString(R.string.tel)+merchants.getPhone();
		distance.setText(description);
		popLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                // Wrapped in a one-element list so TradeActivity receives the same "tradelist"
                // extra shape that a merchant cluster click sends.
                ArrayList<Merchants> data=new ArrayList<Merchants>();
                data.add(merchants);

                Intent intent=new Intent(activity,TradeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("tradelist", data);
                activity.startActivity(intent);
			}
		});

		bubble_gps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new GpsDialog(activity,merchants);
			}
		});
    }
}
