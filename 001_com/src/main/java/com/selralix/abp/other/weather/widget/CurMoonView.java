/*
 * Shows the moon panel for one date and one location, given as a "year-month-day" string and a
 * geohash. setData stores both and fills the inflated views. The lunar day from YQCalendarUtils
 * picks the moon image asset, the moon name and the tide name. The decoded geohash feeds
 * SunMoonTime for the moonrise and moonset times, and MoonAge gives the moon age for the day.
 */
package com.selralix.abp.other.weather.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.other.weather.tide.arithmetic.util.MoonAge;
import com.selralix.library.algorithm.Geohash;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.TideTextImageUtils;
import com.fenvirio.utils.YQCalendarUtils;

public class CurMoonView extends LinearLayout {

    private ImageView moonimg;
    private TextView moonname,tide,moonstart,moonend,moonage;
    private String date;
    private String geohash;

    public CurMoonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's children are added to this LinearLayout, and the
        // views are looked up from them.
        initView(mInflater.inflate(R.layout.layout_curmoonview,this,true));

    }

    private void initView(View view) {
        moonimg= (ImageView) view.findViewById(R.id.moonimg);
        moonname= (TextView) view.findViewById(R.id.moonname);
        tide= (TextView) view.findViewById(R.id.tide);
        moonstart= (TextView) view.findViewById(R.id.moonstart);
        moonage= (TextView) view.findViewById(R.id.moonage);
        moonend= (TextView) view.findViewById(R.id.moonend);
    }
    public void setData(String date,String geohash){
        this.date=date;
        this.geohash=geohash;
        // This calls the no-argument overload, which fills the views, not the lookup overload that
        // takes a View.
        initView();
    }

    private void initView() {
        // The date must hold three numeric parts split by "-". Otherwise indexing or parseInt
        // throws.
        String []ymds=date.split("-");
        int year=Integer.parseInt(ymds[0]);
        int month=Integer.parseInt(ymds[1]);
        int day=Integer.parseInt(ymds[2]);
        YQNLModel nl=YQCalendarUtils.getNLModel(year,month,day);
        // The asset name is the lunar day number, so lunar day 15 loads moonage/15.png.
        String img= "file:///android_asset/moonage/"+nl.chineseDay+".png";
        String imgNumber=nl.chineseDay+"";
        if(!TextUtils.isEmpty(imgNumber))
            Glide.with(moonimg.getContext() )
                    .load(img)
                    .into(moonimg);
        moonname.setText(TideTextImageUtils.getMoonAgeName(getContext(),nl.chineseDay));
        // The two decoded values go to SunMoonTime in swapped order: element 1 first, then element
        // 0.
        double [] str= Geohash.decode(geohash);
        SunMoonTime msunMoonTime=SunMoonTime.getSunMoonTime(str[1],str[0],year,month,day, Utility.getTimeZoneD());
        // When no result is returned, the rise and set texts keep whatever they showed before.
        if(msunMoonTime!=null){
            String mkbegin=UtilityDateTime.doubleToHourNoNegative(msunMoonTime.getMoonRise());
            moonstart.setText(mkbegin);
            String mkend=UtilityDateTime.doubleToHourNoNegative(msunMoonTime.getMoonSet());
            moonend.setText(mkend);
        }
        // MoonAge gives one value per day of the month, so the day of the month minus one is the
        // index.
        double [] moon= MoonAge.getMoonAge(Integer.parseInt(ymds[0]), Integer.parseInt(ymds[1]),0);
        int mmn=Integer.parseInt(ymds[2])-1;
        // The index is clamped to the last entry. For day 31 with a 30-entry array, index 29 is
        // used.
        if(mmn>=moon.length)
            mmn=moon.length-1;
        // The age is shown with one decimal and the localized day suffix, so 12.34 shows as "12.3"
        // plus the suffix.
        moonage.setText(String.format("%.1f"+getContext().getString(R.string.Weather_Details_Day), moon[mmn]));
        String tidename=TideTextImageUtils.getTideName(getContext(), nl.chineseDay);
        tide.setText(tidename);
    }
}
