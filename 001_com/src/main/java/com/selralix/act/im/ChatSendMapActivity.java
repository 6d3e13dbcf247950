/*
 * Lets the user pick a place on an osmdroid map and returns it to the caller as a JSON result.
 * onCreate builds NearAddress and MapViewUtil around the one shared handler. A BAIDU_LOCATION
 * message with lat and lng marks and centres the map, then asks nearAddres for nearby addresses. A
 * GAODE_NETWORK message brings back the list that fills addressList. Tapping a row or lifting a
 * finger off the map moves the focus, and the title_right button returns the row at select with
 * RESULT_OK.
 */
package com.selralix.act.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selralix.R;
import com.selralix.adapter.ChoiceAddressAdapter;
import com.selralix.model.NearAddressBean;
import com.selralix.util.MapViewUtil;
import com.selralix.util.NearAddress;
import com.selralix.util.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.api.IMapController;
import org.osmdroid.views.MapView;

public class ChatSendMapActivity extends Activity  implements View.OnClickListener{
	String tag="ChatSendMapActivity";
	private MapView mapView;
	private PullToRefreshListView addressList;
	/**
	 * Starting zoom level, applied once in init before location starts.
	 */
	int cacheZoom=15;
    private IMapController mapController;
    MapViewUtil mapViewUtil;
    NearAddress nearAddres;
    Drawable poiIcon;
    ChoiceAddressAdapter adapter;
	List<NearAddressBean> nearAddressArray = new ArrayList<NearAddressBean>();
    /**
     * Adapter index of the chosen address; it is reset to 0 whenever a new list arrives, so
     * sending without tapping picks the first row.
     */
    int select=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.chat_send_map);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		// The handler field is initialised before onCreate runs, so it is never null when it is
		// handed to NearAddress here or to MapViewUtil in init.
		nearAddres=new NearAddress(getApplication(),handler);
		init();
	}
	@Override
	protected void onDestroy() {
		// mapViewUtil is only assigned in init, so this relies on onCreate having run to
		// completion.
		mapViewUtil.baiduStop();
		super.onDestroy();
	}
	private void init(){
		findViewById(R.id.back).setOnClickListener(this);
		TextView titleTextView=(TextView)findViewById(R.id.title);
		titleTextView.setText(getString(R.string.chat_loc));
		TextView sendText=(TextView)findViewById(R.id.title_right);
		sendText.setText(getString(R.string.chat_send));
		sendText.setVisibility(View.VISIBLE);
		sendText.setOnClickListener(this);
		addressList=(PullToRefreshListView)findViewById(R.id.loc_adds);
		addressList.setOnItemClickListener(onItemlistener);
		poiIcon=getResources().getDrawable(R.drawable.icon_myloc);
		findViewById(R.id.map_location).setOnClickListener(this);
		
		mapView = (MapView )findViewById(R.id.mgoogleMap);
		mapView.setBuiltInZoomControls(false); 
        mapView.setMultiTouchControls(true);
        mapController = mapView.getController();
        mapController.setZoom(cacheZoom);
        mapViewUtil=new MapViewUtil(getApplication(), handler,mapView);
        mapViewUtil.requestMap();
        // The map_location button calls startLoc again later, so the user can re-centre on the
        // current position.
        mapViewUtil.startLoc();
        mapView.setOnTouchListener(touchListener);
	}
	OnItemClickListener onItemlistener=new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// PullToRefreshListView puts a header row at position 0, so tapping the first address
			// gives position 1 and select 0.
			select = position-1;
			adapter.setSelect(select);
			// The adapter is told which row is selected and then redrawn, so the highlight follows
			// the tap.
			adapter.notifyDataSetInvalidated();
			NearAddressBean address=(NearAddressBean) adapter.getItem(select);
			Log.i(tag,"select："+address.toString());
			mapViewUtil.movePoint(address.getLocation().getLat(),address.getLocation().getLng(),mapController);
			
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_location:
			mapViewUtil.startLoc();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.title_right:
			// The adapter is null until the first GAODE_NETWORK message, and an empty list leaves
			// nothing to send, so in both cases the button does nothing.
			if(null!=adapter&&nearAddressArray.size()>0){
				NearAddressBean address=(NearAddressBean) adapter.getItem(select);
				JSONObject json=new JSONObject();
				try {
					json.put("longitude", address.getLocation().getLng());
		            json.put("latitude", address.getLocation().getLat());
		            // The title is preferred as the address text; the full address is used only
		            // when the title is empty.
		            if(!StringUtil.isStringNull(address.getTitle()))
		            	json.put("address", address.getTitle());
		            else
		            	json.put("address", address.getAddress());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				
				Log.i(tag,"发送："+address.toString());
				Intent intent=new Intent();
				// The caller gets a string such as {"longitude":…,"latitude":…,"address":…} under
				// the extra "object".
				intent.putExtra("object", json.toString());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			
			break;
		default:
			break;
		}
		
	}
	private static final int BAIDU_LOCATION=1001;//百度开始定位
	private static final int GAODE_NETWORK=900;//获得高德网络数据
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BAIDU_LOCATION:
				// Location is stopped as soon as a fix is handled, so each startLoc call leads to
				// a single recentre.
				mapViewUtil.baiduStop();
				double lat=msg.getData().getDouble("lat");
				double lng = msg.getData().getDouble("lng");
				
				mapViewUtil.addMark(lat, lng, poiIcon);
				mapViewUtil.movePoint(lat,lng,mapController);
				nearAddres.getAddress(lat, lng);
				Log.i(tag, "BAIDU_LOCATION");
				break;
			case GAODE_NETWORK:
				// The whole list is replaced, not merged, and the selection goes back to the first
				// row.
				nearAddressArray=(List<NearAddressBean>) msg.getData().getSerializable("object");
			    select=0;
			    adapter=new ChoiceAddressAdapter(getApplicationContext(), nearAddressArray,select);
				addressList.setAdapter(adapter);
				break;
			}

		}
	};
	OnTouchListener touchListener=new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				Log.i(tag, "MotionEvent.ACTION_UP");
				// Each time a drag or tap on the map ends, addresses are requested again around
				// the new map centre.
				IGeoPoint p = mapView.getMapCenter();
				nearAddres.getAddress(p.getLatitude(),p.getLongitude());
				break;
			}
			// Returning false lets MapView still handle the gesture for panning and zooming.
			return false;
		}
	};
}
