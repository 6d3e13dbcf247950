/*
 * Shows the sun panel for a "year-month-day" date and a geohash. The same pair is passed to the
 * embedded SunMoonView, and the rest is computed from SunMoonTime. The panel shows sunrise,
 * sunset, the daylight length, and the darkness length taken as 24 hours minus daylight, each as
 * hours and minutes.
 */
package com.selralix.abp.other.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.library.algorithm.Geohash;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.algorithm.SunMoonTime;

public class CurSunMoonView extends LinearLayout{
    private SunMoonView sunmonn;
    private TextView sunRise;
    private TextView daytime,sunSet,dark;
    public CurSunMoonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        initView(mInflater.inflate(R.layout.layout_cursunmoonview,this,true));
    }

    private void initView(View view) {
        sunmonn= (SunMoonView) view.findViewById(R.id.sunmonn);
        sunRise= (TextView) view.findViewById(R.id.sunRise);
        sunSet =(TextView)view.findViewById(R.id.sunSet);
        daytime=(TextView)view.findViewById(R.id.daytime);
        dark=(TextView)view.findViewById(R.id.dark);
    }

    public void  setData(String date,String geohash){
        // The nested view is updated first, so it refreshes even when the sun times below cannot
        // be computed.
        sunmonn.setData(date, geohash);
        String []yyyymmdds=date.split("-");
        double str[]=Geohash.decode(geohash);
        SunMoonTime sunMoonTime=SunMoonTime.getSunMoonTime(str[1],str[0],Integer.parseInt(yyyymmdds[0]),Integer.parseInt(yyyymmdds[1]),Integer.parseInt(yyyymmdds[2]),Utility.getTimeZoneD());
        // With no result, the four text fields keep their previous contents.
        if(sunMoonTime==null){
            return;
        }
        // Only the first element of the sunrise and sunset arrays is shown.
        String stringbegin=UtilityDateTime.doubleToHourNoNegative(sunMoonTime.getSunRise()[0]);
        sunRise.setText(stringbegin);
        String stringend=UtilityDateTime.doubleToHourNoNegative(sunMoonTime.getSunSet()[0]);
        sunSet.setText(stringend);
        double int2=sunMoonTime.getDayTime();
        // A negative day length is wrapped into a day by adding 24 hours, so -2.5 becomes 21.5.
        if(int2<0){
            int2=24+int2;
        }
        int h=(int)int2;
        if(h<0){
            h=24+h;
        }
        // The fractional hours become whole minutes, truncated. For 13.75, h is 13 and m is 45.
        int m=(int)(60*(int2-h));
        daytime.setText(String.format(getContext().getString(R.string.Pocket_BoatTicketDetails_Time), h, m));
        int daytimeH;
        int daytimeM;
        // Darkness borrows an hour when minutes are nonzero. For 13h45, darkness is 10h15. For
        // 13h00, it is 11h00.
        if(m>0){
            daytimeH=23-h;
        }else{
            daytimeH=24-h;
        }
        if(m>0){
            daytimeM=60-m;
        }else{
            daytimeM=0;
        }
        dark.setText(String.format(getContext().getString(R.string.Pocket_BoatTicketDetails_Time), daytimeH, daytimeM));
    }
}
