/*
 * Shows one received location on a map: onCreate sets up the map at zoom 16 and reads the
 * coordinate pair from the launching intent, then each onResume drops an icon down the middle of
 * the screen while the map pans to the point. When the drop ends, the icon is hidden and a pin
 * replaces any earlier one. The loc array is filled in init and read by the animation listener, so
 * it is set before the first resume.
 */
package com.selralix;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.selralix.util.MapViewUtil;
import com.selralix.util.UtilityConversion;
import com.selralix.util.WidgetController;

import org.osmdroid.api.IMapController;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

public class ChatMapActivity extends Activity {
	String tag="ChatMapActivity";
	MapView mapView;
	 
	private IMapController mapController;
	MapViewUtil mapViewUtil;
	private int cacheZoom=16;
	private Marker locMarker;
	ImageView iconView;
	DisplayMetrics dm ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.chat_loc_map);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		dm=this.getResources().getDisplayMetrics();
		init();
	}
	
	
	private void init() {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		iconView=(ImageView) findViewById(R.id.animationIcon);
		mapView=(MapView) findViewById(R.id.mgoogleMap);
		mapView.setBuiltInZoomControls(false);//ZoomAdd
		mapView.setMultiTouchControls(true);//ZoomAdd
		
		 mapController=mapView.getController();
		 mapController.setZoom(cacheZoom);
		 
		mapViewUtil=new MapViewUtil(ChatMapActivity.this, handler, mapView);
		mapViewUtil.requestMap();
		
		
		// The intent must carry a loc extra of at least two doubles, since it is indexed at once;
		// index 1 is later used as latitude and index 0 as longitude.
		loc=this.getIntent().getDoubleArrayExtra("loc");
		Log.i(tag, "loc:"+loc[0]+"     "+loc[1]);;
	}
	private void showAnimation() {
		int y=UtilityConversion.dpToPx(this.getApplicationContext(), 50);
		
		WidgetController.setLayout(iconView, 0, 0);
		
		// x stays fixed, so the icon falls straight down; for example, width 1080, height 1920 and
		// y 150 give x 518 and an end y of 960-150-62 = 748.
		TranslateAnimation translateAnimation = new TranslateAnimation(dm.widthPixels/2-22,dm.widthPixels/2-22, 0f,dm.heightPixels/2-y-62);
	    translateAnimation.setDuration(1000);
	    
	    translateAnimation.setInterpolator(new AccelerateInterpolator());
	    iconView.setAnimation(translateAnimation);
	    iconView.startAnimation(translateAnimation);
	    iconView.setVisibility(View.VISIBLE);
	    translateAnimation.start();	    
	    // Panning starts together with the drop, and the pin is added only once the icon has been
	    // hidden.
	    translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				movePoint(loc[1], loc[0]);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				iconView.setVisibility(View.GONE);
				addMark(loc[1], loc[0]);
				
			}
		});
	}


	
	@Override
	protected void onResume() {
		super.onResume();
		
		Projection projection = mapView.getProjection();
		projection.getIntrinsicScreenRect();
		// This runs on every resume, so each return replays the drop and replaces the marker
		// overlay.
		showAnimation();
	}
	@Override
	protected void onDestroy() {
		mapViewUtil.mapViewClear();
		super.onDestroy();
	}
	
	
	 double[]loc;
	Handler handler =new Handler(){
	
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only the stop call and a log happen here; the message data is not read.
			case 1001:
				mapViewUtil.baiduStop();
				Log.i(tag, "BAIDU_LOCATION");
				
				break;
			}
		}
		
	};
	private void addMark(double la, double ln) {
		
		Drawable iconPort= this.getResources().getDrawable(R.drawable.icon_click);
		
		 Marker myLoc = new Marker(mapView);
		myLoc.setPosition(new GeoPoint(la, ln));
		// Centre-bottom anchoring puts the pin's lower edge on the coordinate.
		myLoc.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
		myLoc.setDraggable(false);
		myLoc.setInfoWindow(null);
		myLoc.setIcon(iconPort);
		// Removing the old marker keeps at most one pin, even though every resume calls addMark
		// again.
		if (locMarker != null) {
			mapView.getOverlays().remove(locMarker);
		}
		locMarker = myLoc;
		mapView.getOverlays().add(myLoc);
		mapView.invalidate();
	
		
	}
	private void movePoint(double la,double ln){

		GeoPoint geopoint =new GeoPoint(la,ln);
		
		mapController.animateTo(geopoint); 
		
	}
}
