/*
 * Lets the user choose a location for a topic from a fixed hide entry, the passed-in location when
 * it has an address, and nearby addresses found after a fresh location fix. init reads the
 * "object" Location to set the preselected index, builds the list and starts location. The handler
 * receives coordinates (1001), stops location and asks NearAddress for nearby places, then appends
 * them when they arrive (900). Tapping a row returns that bean and its index as the result.
 */
package com.selralix.act.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selralix.R;
import com.selralix.adapter.ChoiceAddressAdapter;
import com.selralix.model.Location;
import com.selralix.model.NearAddressBean;
import com.selralix.util.MapViewUtil;
import com.selralix.util.NearAddress;
import com.selralix.util.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TopiceSendMapActivity extends Activity implements View.OnClickListener {
	String tag = TopiceSendMapActivity.class.getSimpleName();
	ChoiceAddressAdapter adapter;
	private Location myLocation;
	MapViewUtil mapViewUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.topice_send_address);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);
		init();
	}

	private PullToRefreshListView addressList;

	private void init() {
		// Requires an "object" extra in the intent's extras.
		myLocation = (Location) getIntent().getExtras().get("object");
		Log.i(tag, "myLocation:"+myLocation);
		// An absent location, or an unavailable one with no address, gives select -1; an
		// unavailable one whose address equals the hide text gives 0; any other unavailable
		// location keeps the default 0.
		if (myLocation != null) {
			if (!myLocation.isAvailable()) {
				if(StringUtil.isStringNull(myLocation.getAddress())){
					select=-1;
				}else if(getString(R.string.topic_hide).equals(myLocation.getAddress())){
					select=0;
				}
			}

		} else {
			select=-1;
		}
		findViewById(R.id.back).setOnClickListener(this);
		TextView backTitle = (TextView) findViewById(R.id.more_texts);
		backTitle.setText(getString(R.string.topice_address));
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.topice_setect_address));
		addressList = (PullToRefreshListView) findViewById(R.id.loc_adds);
		addressList.setOnItemClickListener(onItemlistener);
		nearAddres = new NearAddress(getApplication(), handler);
		// Entry 0 is always the hide option with loc set to false, so index 0 means hide.
		NearAddressBean bean0 = new NearAddressBean();
		bean0.setTitle(getString(R.string.topic_hide));
		Location loc=new Location();
		loc.setLoc(false);
		bean0.setLocation(loc);
		nearAddressArray.add(bean0);
	
		mapViewUtil = new MapViewUtil(getApplicationContext(), handler, null);
		// An available location with an address becomes entry 1 and is preselected; location
		// starts in both branches.
		if(myLocation != null && myLocation.isAvailable()){
			if(!StringUtil.isStringNull(myLocation.getAddress())){
				select=1;
				NearAddressBean bean = new NearAddressBean();
				bean.setLocation(myLocation);
				bean.setAddress(myLocation.getAddress());
				nearAddressArray.add(bean);
			}
			mapViewUtil.startLoc();
		}else{
			mapViewUtil.startLoc();
		}
		

		adapter = new ChoiceAddressAdapter(getApplicationContext(),
				nearAddressArray, select);
		addressList.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		mapViewUtil.baiduStop();
		super.onDestroy();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	List<NearAddressBean> nearAddressArray = new ArrayList<NearAddressBean>();
	NearAddress nearAddres;
	/**
	 * Index into nearAddressArray: -1 for no row, 0 for hide, 1 for the passed-in location.
	 */
	int select = 0;
	AdapterView.OnItemClickListener onItemlistener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {

			// Subtracting 1 skips the pull-to-refresh header, so select indexes nearAddressArray
			// directly and is also returned as isShowLoc.
			select = position-1;
			adapter.setSelect(select);
			adapter.notifyDataSetInvalidated();
			NearAddressBean bean = (NearAddressBean) adapter.getItem(select);
			Intent intent = new Intent();
			intent.putExtra("object", bean);
			intent.putExtra("isShowLoc", select);
			setResult(RESULT_OK, intent);
			finish();
			Log.i(tag, "select：" + bean.toString());
		}
	};

	Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 900:
				List<NearAddressBean> temp = (List<NearAddressBean>) msg
						.getData().getSerializable("object");
				// The first returned address is dropped before appending, and a new adapter is
				// built with the current select.
				if(temp.size()>0){
					temp.remove(0);
				}
				nearAddressArray.addAll(temp);
				adapter = new ChoiceAddressAdapter(getApplicationContext(),
						nearAddressArray, select);
				addressList.setAdapter(adapter);
				break;
			case 1001:
				// Location updates stop as soon as coordinates arrive; the coordinates then go to
				// NearAddress, whose results come back as message 900.
				mapViewUtil.baiduStop();
				double lat3 = msg.getData().getDouble("lat");
				double lng3 = msg.getData().getDouble("lng");
				nearAddres.getAddress(lat3, lng3);

				break;

			default:
				break;
			}
		};
	};

}
