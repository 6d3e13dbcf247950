/*
 * Shows a list of ports, each row giving the port's name and its country. When the saved user
 * setting has a latitude and a longitude that are both nonzero, the row also gives the distance
 * from that spot to the port. LocationUtil.GetDistance works out that distance in kilometres, and
 * getDistance shows it in kilometres or converts it to miles, depending on the user's distance
 * setting.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.PortInfo;
import com.selralix.model.UserSet;
import com.selralix.util.UtilityPort;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.Utility;

import java.util.List;

/**
 *查询列表
 */
public class SeekListAdapter extends BaseAdapter {
	private String tag="WgfaListAdapter";
	private Context context;
	private List<PortInfo> portInfo;
	UserSet userSet;
	/**
	 * The user setting is read only once, here, so a setting changed later does not show until a
	 * new adapter is built.
	 */
	public SeekListAdapter(Context context,List<PortInfo> portInfo) {
		this.context=context;
		this.portInfo=portInfo;
		userSet=Utility.getMyset();
	}

	@Override
	public int getCount() {
		return portInfo.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the PortInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
         if(convertView == null){
          convertView = View.inflate(context, R.layout.seekports_item, null);
         }
         TextView portname=(TextView) convertView.findViewById(R.id.portname);
         TextView country=(TextView) convertView.findViewById(R.id.country);
         PortInfo info=portInfo.get(position);
         portname.setText(UtilityPort.getName(info));
         
         String countrStr;
         // A latitude or longitude of exactly 0 counts as no location, so the distance suffix is
         // left off.
         if(userSet!=null&&userSet.getLatitude()!=0&&userSet.getLongitude()!=0){
        	 double kilometer = kilometer(info);
        	 countrStr=UtilityPort.getCountry(info)+getDistance(kilometer);
         }else{
        	 countrStr=UtilityPort.getCountry(info);
         }
         country.setText(countrStr);
		// A list with only one row keeps the background from the inflated layout.
		if(portInfo.size()!=1){
			convertView=Utility.setSelectorBg(convertView, portInfo.size(), position);
		}
        
		return convertView;
	}
	/**
	 * 1英里，0千米
	 */
	private String getDistance(double kilometer) {
		String distan;
		// A setting of 0 means kilometres, and the double is printed unrounded. Any other value
		// means miles: 0.621 times the distance is cut down by the int cast, so 10 km gives 6.21
		// and shows as 6.
		if(userSet.getDistance()==0){
			distan=" ("+kilometer+context.getResources().getString(R.string.km)+")";
		}else{
			int mile=(int)(0.621*kilometer);
			distan=" ("+mile+context.getResources().getString(R.string.mile)+")";
		}
		return distan;
	}
	/**
	 * 该渔点距离
	 * km千米
	 */
	private double kilometer(PortInfo info){
		// Passes the port's coordinates first, then the user's.
		double km=LocationUtil.GetDistance(info.getLatitude(), info.getLongitude(), userSet.getLatitude(), userSet.getLongitude());
		return km;
	}

}
