/*
 * Sets up a list screen with a custom title bar and a back button that closes it, and loads the
 * current user's info from SharedPreferenceUtil and the stored settings from Utility. Work can
 * report back to the main thread through sendMessage, which posts a "jsonStr" bundle to handler
 * under code 1, and handler reads that string out again.
 */
package com.selralix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.RadarListAdapter;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;

public class RadarActivity extends Activity  implements View.OnClickListener{

	private UserInfo userInfo;
	private final String tag="RadarActivity";
	private RadarListAdapter adapter;
	private ImageLoader imageLoader;
	private TextView title;
	private ListView list;
	UserSet userSet;
	private final int HANDLER_KEY_RADAR=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.radar_layout);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		init();

	}
private void init(){
	imageLoader = ImageLoader.getInstance();
	userInfo=SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
	userSet= Utility.getMyset();
	title=(TextView) findViewById(R.id.title);
	title.setText(getResources().getString(R.string.friend_lieda));
	findViewById(R.id.back).setOnClickListener(this);
	list=(ListView) findViewById(R.id.radarList);

	// Settings may be null, and the longitude is read only when a non-zero latitude is stored.
	if (userSet != null) {
		if (userSet.getLatitude() != 0) {
			double longitude = userSet.getLongitude();
		}
	}
}
	/** 发送handler **/
	private void sendMessage(String message, int handlerKey) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", message);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/*** 定位列表数据处理 ***/
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_RADAR:// 获取雷达数据更新
				String jsonStr1 = msg.getData().getString("jsonStr");
				break;
			}
		}
	};
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		}

	}


}
