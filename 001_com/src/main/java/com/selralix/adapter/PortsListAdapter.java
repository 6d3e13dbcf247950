/*
 * Shows a list of ports, each row giving the port name and its country. When the user settings
 * hold a nonzero latitude and longitude, the distance to the port is appended in kilometres or
 * miles. Settings are read once in the constructor, so a later change of location or unit only
 * reaches a newly created adapter.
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
import com.selralix.util.tool.Utility;

import java.util.List;

public class PortsListAdapter extends BaseAdapter {
	private Context context;
	private List<PortInfo> portInfo;
    UserSet userSet;
	public PortsListAdapter(Context context, List<PortInfo> portInfo){
		this.context = context;
		this.portInfo = portInfo;
        userSet= Utility.getMyset();
	}
	@Override
	public int getCount() {
		return portInfo.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		PortInfo info = portInfo.get(position);
		View view;
		if (convertView != null) {
			view = convertView;
		} else {
			view = View.inflate(context, R.layout.ports_list, null);
		}
        TextView portname = (TextView) view.findViewById(R.id.portname);
        TextView country = (TextView) view.findViewById(R.id.country);
		portname.setText(UtilityPort.getName(info));
        String countryView=null;
        // A latitude or longitude of exactly 0 counts as no location, so the distance is left out.
        if(userSet!=null  && (userSet.getLatitude()!=0  && userSet.getLongitude()!=0)){
            countryView = UtilityPort.getCountry(info)+getDistance(info.getDistance());
        }else {
            countryView = UtilityPort.getCountry(info);
        }

        country.setText(countryView);

		return view;
	}

    /**
     * Returns the distance with a leading space in parentheses. Unit setting 0 keeps the raw
     * double with the km label; any other value multiplies by 0.621 and truncates to an int, so
     * 10.0 becomes 6 with the mile label.
     */
    private String getDistance(double distance){
        int a = userSet.getDistance();
        String kmOrMile =null;
        if(a==0){
            kmOrMile =" ("+ distance+""+context.getResources().getString(R.string.km)+")";
        }else{
            int ret = (int) (distance*0.621);
			kmOrMile =" ("+ ret+""+context.getResources().getString(R.string.mile)+")";

        }
        return kmOrMile;
    }
}
