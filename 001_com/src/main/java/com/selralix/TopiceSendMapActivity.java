/*
 * Lets the user choose the location attached to a topic and returns the choice as the "object"
 * extra with RESULT_OK. The list starts with a hide-location entry, followed by the incoming
 * address when one is available, and init starts a location fix. The handler receives the fix as
 * message 1001 and asks NearAddress for places around it. It appends the places that arrive in
 * message 900 and rebuilds the adapter. select is the index of the marked row: -1 marks none, 0
 * the hide row and 1 the incoming address.
 */
package com.selralix;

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
import com.selralix.adapter.ChoiceAddressAdapter;
import com.selralix.model.Location;
import com.selralix.model.NearAddressBean;
import com.selralix.util.MapViewUtil;
import com.selralix.util.NearAddress;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class TopiceSendMapActivity extends Activity implements View.OnClickListener {
	String tag = "TopiceSendMapActivity";
	NearAddress nearAddres;
	MapViewUtil mapViewUtil;
	private Location myLocation;
	ChoiceAddressAdapter adapter;
	private PullToRefreshListView addressList;
	List<NearAddressBean> nearAddressArray = new ArrayList<NearAddressBean>();
	int select = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.topice_send_address);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);

		init();
	}

	private void init() {
		// getExtras must be non-null. The "object" extra itself may be missing, which leaves
		// nothing marked.
		myLocation = (Location) getIntent().getExtras().get("object");
		Log.i(tag, "myLocation:" + myLocation);
		if (myLocation != null) {
			// An unavailable location with an empty address marks nothing, and one whose address
			// equals the hide string marks the hide row. Any other address keeps select at 0.
			if (!myLocation.isAvailable()) {
				if (Utility.isStringNull(myLocation.getAddress()))
					select = -1;
				else if (getString(R.string.topic_hide).equals(
						myLocation.getAddress()))
					select = 0;
			}
		} else {
			select = -1;
		}

		findViewById(R.id.back).setOnClickListener(this);
		TextView backTitle = (TextView) findViewById(R.id.more_texts);
		backTitle.setText(getString(R.string.topice_address));

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.topice_setect_address));
		addressList = (PullToRefreshListView) findViewById(R.id.loc_adds);
		addressList.setOnItemClickListener(onItemlistener);

		nearAddres = new NearAddress(getApplication(), handler);
		// first entry: hide the location
		NearAddressBean bean0 = new NearAddressBean();
		bean0.setTitle(getString(R.string.topic_hide));
		Location loc = new Location();
		loc.setLoc(false);
		bean0.setLocation(loc);
		nearAddressArray.add(bean0);

		mapViewUtil = new MapViewUtil(getApplicationContext(), handler, null);

		// startLoc runs in both branches; only the extra row for a known address depends on
		// availability.
		if (myLocation != null && myLocation.isAvailable()) {
			if (!Utility.isStringNull(myLocation.getAddress())) {
				select = 1;
				NearAddressBean bean = new NearAddressBean();
				bean.setLocation(myLocation);
				bean.setAddress(myLocation.getAddress());
				nearAddressArray.add(bean);
			}
			mapViewUtil.startLoc();
		} else {
			mapViewUtil.startLoc();
		}

		adapter = new ChoiceAddressAdapter(getApplicationContext(),
				nearAddressArray, select);
		addressList.setAdapter(adapter);
	}

	AdapterView.OnItemClickListener onItemlistener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Subtracting 1 maps the list's first row to index 0 of the adapter's data, so the
			// hide row is reported as position 1.
			select = position-1;
			adapter.setSelect(select);
			adapter.notifyDataSetInvalidated();
			NearAddressBean bean = (NearAddressBean) adapter.getItem(select);
			Intent intent = new Intent();
			intent.putExtra("object", bean);
			setResult(RESULT_OK, intent);
			finish();
			Log.i(tag, "select：" + bean.toString());
		}
	};

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 1001:
				// location fixed: look up nearby addresses
				mapViewUtil.baiduStop();
				double lat3 = msg.getData().getDouble("lat");
				double lng3 = msg.getData().getDouble("lng");
				nearAddres.getAddress(lat3, lng3);
				break;
			case 900:
				// nearby addresses received
				List<NearAddressBean> temp = (List<NearAddressBean>) msg
						.getData().getSerializable("object");
				// The first received entry is dropped before appending; an empty list adds
				// nothing.
				if (temp.size() > 0) {
					temp.remove(0);
				}

				nearAddressArray.addAll(temp);

				// The adapter is rebuilt with the current select so the marked row survives the
				// rebuild.
				adapter = new ChoiceAddressAdapter(getApplicationContext(),
						nearAddressArray, select);
				addressList.setAdapter(adapter);
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Stops locating in case the page closes before a fix arrives.
		mapViewUtil.baiduStop();
		super.onDestroy();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
