/*
 * Lets the user choose a place to send. It starts a position fix, and when the handler gets
 * message 1001 with lat and lng, it pins that point, centres the map and asks NearAddress for
 * nearby addresses. Message 900 delivers that address list, which becomes a fresh adapter with the
 * first entry selected. Lifting a finger off the map queries again around the map centre, tapping
 * a row moves the selection, and the send button returns the selected address as JSON to the
 * caller. The handler, adapter, nearAddressArray and select are shared by these callbacks.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selralix.adapter.ChoiceAddressAdapter;
import com.selralix.model.NearAddressBean;
import com.selralix.util.MapViewUtil;
import com.selralix.util.NearAddress;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.api.IMapController;
import org.osmdroid.views.MapView;

public class ChatSendMapActivity extends Activity implements View.OnClickListener {
	String tag = "ChatSendMapActivity";

	private MapView mapView;
	private IMapController mapController;
	MapViewUtil mapViewUtil;
	private PullToRefreshListView addressList;
	int cacheZoom = 15;
	Drawable poiIcon;
	NearAddress nearAddres;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.chat_send_map);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);
		nearAddres = new NearAddress(getApplication(), handler);
		init();
	}

	@Override
	protected void onDestroy() {
		mapViewUtil.baiduStop();
		super.onDestroy();
	}

	private void init() {

		findViewById(R.id.back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.chat_loc));
		TextView send = (TextView) findViewById(R.id.title_right);
		send.setText(getString(R.string.chat_send));
		send.setVisibility(View.VISIBLE);
		send.setOnClickListener(this);

		addressList = (PullToRefreshListView) findViewById(R.id.loc_adds);
		addressList.setOnItemClickListener(onItemlistener);

		poiIcon = this.getResources().getDrawable(R.drawable.icon_myloc);
		findViewById(R.id.map_location).setOnClickListener(this);

		mapView = (MapView) findViewById(R.id.mgoogleMap);

		mapView.setBuiltInZoomControls(false);// ZoomAdd
		mapView.setMultiTouchControls(true);// ZoomAdd 功能

		mapController = mapView.getController();
		mapController.setZoom(cacheZoom);

		mapViewUtil = new MapViewUtil(getApplication(), handler, mapView);
		mapViewUtil.requestMap();

		mapViewUtil.startLoc();
		// Each drag or tap on the map ends with a new address query for whatever point is now at
		// the centre.
		mapView.setOnTouchListener(touchListener);

	}

	View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {

			switch (arg1.getAction()) {
			case MotionEvent.ACTION_UP:
				Log.i(tag, "MotionEvent.ACTION_UP");
				IGeoPoint point = mapView.getMapCenter();
				getAddrsList(point);
				break;
			default:
				break;
			}
			// Returning false leaves the event unconsumed, so the map still pans and zooms.
			return false;
		}

	};
	AdapterView.OnItemClickListener onItemlistener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The click position is one higher than the adapter index, so tapping position 3
			// selects address 2; the map then moves to that address.
			select = position - 1;
			adapter.setSelect(select);
			adapter.notifyDataSetInvalidated();
			NearAddressBean bean = (NearAddressBean) adapter.getItem(select);
			Log.i(tag, "select：" + bean.toString());
			mapViewUtil.movePoint(bean.getLocation().getLat(), bean
					.getLocation().getLng(), mapController);

		}
	};

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1001:

				mapViewUtil.baiduStop();
				double lat = msg.getData().getDouble("lat");
				double lng = msg.getData().getDouble("lng");
				mapViewUtil.addMark(lat, lng, poiIcon);
				mapViewUtil.movePoint(lat, lng, mapController);
				// The address query answers later through message 900, which rebuilds the list.
				getAddrsList(lat, lng);
				Log.i(tag, "BAIDU_LOCATION");
				break;
			case 900:

				nearAddressArray = (List<NearAddressBean>) msg.getData()
						.getSerializable("object");
				
				// Every new list resets the selection to the first entry, so an index from the
				// previous list is not carried over to sending.
				select = 0;
				adapter = new ChoiceAddressAdapter(ChatSendMapActivity.this.getApplicationContext(),
						nearAddressArray, select);
				addressList.setAdapter(adapter);
				break;
			}

		}

	};
	ChoiceAddressAdapter adapter;
	List<NearAddressBean> nearAddressArray = new ArrayList<NearAddressBean>();
	int select = 0;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.map_location:
			// Restarting the fix leads to another message 1001, which pins the map again and
			// refreshes the list.
			mapViewUtil.startLoc();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.title_right:
			// Sending does nothing until an address list has arrived and is non-empty.
			if(adapter!=null&&nearAddressArray.size()>0){
				NearAddressBean bean = (NearAddressBean) adapter.getItem(select);
				JSONObject json = new JSONObject();
				try {
					json.put("longitude", bean.getLocation().getLng());
					json.put("latitude", bean.getLocation().getLat());
					// When isStringNull reports the title empty, only the address is sent;
					// otherwise the title is appended directly after it with no separator.
					if(Utility.isStringNull(bean.getTitle()))
					json.put("address", bean.getAddress());
					else
					json.put("address", bean.getAddress()+bean.getTitle());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i(tag, "发送：" + bean.toString());
				// The caller receives RESULT_OK with the JSON string under the extra key object.
				Intent intent = new Intent();
				// 把返回数据存入Intent
				intent.putExtra("object", json.toString());
				// 设置返回数据
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			break;

		}

	}

	private void getAddrsList(IGeoPoint p) {

		nearAddres.getAddress(p.getLatitude(), p.getLongitude());

	}

	private void getAddrsList(double latitude, double longitude) {

		nearAddres.getAddress(latitude, longitude);

	}
}
