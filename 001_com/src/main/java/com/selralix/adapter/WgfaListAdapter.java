/*
 * Lists ports by name and country, adding the distance when the user settings hold a nonzero
 * latitude and longitude. The settings are read once in the constructor, and their distance flag
 * picks the unit: 0 prints kilometres as given, any other value converts to miles rounded to two
 * decimals.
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * WGFA list adapter.
 */
public class WgfaListAdapter  extends BaseAdapter {
	private String tag="WgfaListAdapter";
	private List<PortInfo> portInfo;
	private Context context;
	UserSet userSet;
	public WgfaListAdapter(Context context,List<PortInfo> portInfo) {
		this.context=context;
		this.portInfo=portInfo;
		userSet= Utility.getMyset();
	}

	@Override
	public int getCount() {
		return portInfo.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself rather than the PortInfo.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PortInfo info =portInfo.get(position);
		
		View view;
		if (convertView != null) {
			view = convertView;
		} else {
			view = View.inflate(context, R.layout.wgfa_list_item, null);
		}
		TextView portname = (TextView) view.findViewById(R.id.portname);
		TextView country = (TextView) view.findViewById(R.id.country);
		portname.setText(UtilityPort.getName(info));
		String str="";
		
		 // A latitude or longitude of exactly 0 counts as unset and hides the distance.
		 if(userSet!=null&&userSet.getLatitude()!=0&&userSet.getLongitude()!=0){
			 str=UtilityPort.getCountry(info)+ getDistance(info.getDistance());
		}else {
			 str=UtilityPort.getCountry(info);
		}
		country.setText(str);
		
		return view;
	}
	
	private String getDistance( double kilometer){
		String ret="";
		if(userSet.getDistance()==0){
			ret=" ["+kilometer+"km]";
		}else {
			// Converts with 0.621 miles per km, e.g. 10 km gives 6.21 and " [6.21mile]".
			double a=kilometer*0.621;
			ret=" ["+formatString(a)+"mile]";
		}
		
		return ret;
	}
	
	   private double formatString(double str)
	    {
	        // US symbols force a '.' separator so parseDouble accepts the text; DecimalFormat
	        // rounds HALF_EVEN, e.g. 12.3456 becomes 12.35.
	        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
	        String doubleStr = df.format(str);
	        double s = Double.parseDouble(doubleStr);
	        return s;
	    }

}
