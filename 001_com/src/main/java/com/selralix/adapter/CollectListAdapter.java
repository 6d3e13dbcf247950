/*
 * Shows the user's saved ports, one row each, with the port name and the country. When the user's
 * location is known, the row also shows the distance in km or miles, following the distance
 * setting in UserSet. A row's delete button removes the port from the local table, keyed by the
 * user's uid when logged in and by an empty uid otherwise. When logged in, it also sends a DELETE
 * request to the server. It then posts message 5 to handler2, which the owner of the handler uses
 * to react to the removal.
 */
package com.selralix.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.R;
import com.selralix.database.TableHandle;
import com.selralix.model.PortInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.UtilityPort;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class CollectListAdapter extends BaseAdapter {
	private String tag = "CollectListAdapter";
	/**
	 * Read once when the adapter is created; getView calls its getters without a null check, so it
	 * must be non-null.
	 */
	UserSet userSet = Utility.getMyset();
	private Context context;
	private List<PortInfo> collectinfo;
	private Button Btndel;
	long t1,t2;
	private Handler handler2;
	
	public CollectListAdapter(Context context, List<PortInfo> collectinfo,Handler handler2) {
		this.context = context;
		this.collectinfo = collectinfo;
		this.handler2 = handler2;
	}

	@Override
	public int getCount() {
		return collectinfo.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		View view = null;// 创建一个view
		if (v != null) {

			view = v;
		} else {
			view = View.inflate(context, R.layout.collect_list_item2, null);
			
		}
		
		TextView portname = (TextView) view.findViewById(R.id.collect_portname);
		TextView country = (TextView) view.findViewById(R.id.collect_country);
		// The field is overwritten on every bind. Each listener captures its own final position,
		// so clicks act on the row that was bound.
		Btndel = (Button) view.findViewById(R.id.image_del);
		PortInfo info = collectinfo.get(position);
		
		portname.setText(UtilityPort.getName(info));

		String str;
		// Zero coordinates mean no known location, so only the country is shown.
		if (userSet.getLatitude() == 0 || userSet.getLongitude() == 0) {
			str = UtilityPort.getCountry(info);
		} else {
			double kilometer = LocationUtil.GetDistance(userSet.getLatitude(), userSet.getLongitude(), info.getLatitude(), info.getLongitude());
			str = UtilityPort.getCountry(info) + getDistance(kilometer);
		}
		country.setText(str);
		
		//删除
		Btndel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View clicked) {
						if(collectinfo!=null){
							String id = collectinfo.get(position).getTid();
							// The server request runs asynchronously, so the local row is deleted
							// right away whatever the response turns out to be.
							if(SharedPreferenceUtil.getInstance().isLogin(context,false)){
								Log.i(tag, "登陆删除同步港口");
								UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
								delCollect(userInfo, collectinfo.get(position).getTid(), context);
								TableHandle.delCollectPort(userInfo.getUid(), id);
							}else{
								TableHandle.delCollectPort("", id);
							}
							// The adapter never removes the item from collectinfo itself;
							// refreshing the list is left to whoever handles what == 5.
							Message msg = new Message();
							msg.what = 5;
							handler2.sendMessage(msg);
						}
						
						
					}
				});

		return view;
	}

	public void delCollect(UserInfo userInfo, String ports, final Context context) {
		// The ports argument carries a single port tid here, sent with the user's uid and session
		// id.
		List<NameValuePair> params = UrlMakerParameter.getInstance().feedCollectParameter(userInfo.getUid(), userInfo.getSessionid(), ports);
		HttpHelper.getInstance().del(context, "https://api.fishapp.example/v2/my/ports", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Utility.onFailure(statusCode, errorResponse);
			}

		});
	}
	
	private String getDistance(double kilometer) {
		
		String ret = null;
		// A distance setting of 0 means kilometres, printed unrounded, for example " [12.3456" +
		// km + "]". Any other value converts to miles: 10 km × 0.621 = 6.21.
		if (userSet.getDistance() == 0) {
			ret = " [" + kilometer + context.getResources().getString(R.string.km) + "]";
		} else {
			double a = kilometer * 0.621;
			ret = " [" + formatString(a) + context.getResources().getString(R.string.mile) + "]";
		}
		return ret;

	}

	private double formatString(double str) {
		// Locale.US forces a '.' separator so that parseDouble can read the text back. For
		// example, 6.2134 becomes "6.21" and then 6.21. Because the result is a double, 6.20
		// prints as 6.2.
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		String doubleStr = df.format(str);
		double s = Double.parseDouble(doubleStr);
		return s;
	}
}
