/*
 * Shows weather by day in a sectioned list: each WeatherInfo in WeatherViewData gives one header
 * and exactly one row. The header shows the date, the weekday and a min~max range taken from
 * comma-separated temperature readings. The row hosts a NewWeatherView chart; its height grows
 * with the number of comma-separated air-pressure values and with a ratio based on screen size.
 * The wind bitmap is loaded once and shared by every chart. Whether tide data exists decides which
 * header title layout is visible.
 */
package com.selralix.abp.other.weather.tide.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherViewData;
import com.selralix.abp.other.weather.tide.view.NewWeatherView;
import com.selralix.abp.other.weather.tide.view.SectionedBaseAdapter;
import com.selralix.util.BitmapUtils;
import com.selralix.util.DateUtils;
import com.selralix.util.DensityUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.UnitsUtil;
import com.selralix.util.Utility;

public class WeatherAdapter extends SectionedBaseAdapter {
	private  String tag="WeatherAdapter";
	private Context context;
	private WeatherViewData data;
	private LayoutInflater mInflater;
	private int Height, Width;
	private float ratio;
	boolean isTides;
	Bitmap bitmapWind;

	public WeatherAdapter(Context context, WeatherViewData data) {
		this.context = context;
		this.data = data;
		this.Height = DensityUtils.getScreenH(context);
		this.Width = DensityUtils.getScreenW(context);

		// ratio() reads Height and Width, so the screen size must be stored first.
		this.ratio = ratio();
		BitmapUtils bitmapUtils = new BitmapUtils();
		bitmapWind=bitmapUtils.getRatioBitmap(R.drawable.wind_draw, 0.8f,context);
		mInflater = (LayoutInflater) context  
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		isTides=isTides();
	}
	
	/**
	 * True only when fishing-spot data exists and reports isTrue(). It is computed once in the
	 * constructor, so later changes to data do not affect it.
	 */
	private boolean isTides(){
		if(data.getFishingSpots()!=null&&data.getFishingSpots().isTrue()){
			return true;
		}
		return false;
	}
	
	/**
	 * Frees the wind bitmap that every NewWeatherView is given, so call it only once the list no
	 * longer draws charts.
	 */
	public void recycle(){
		if(bitmapWind!=null)
			bitmapWind.recycle();
	}

	/**
	 * Rows are built straight from data by section, so no item object or id is supplied.
	 */
	@Override
	public Object getItem(int section, int position) {
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		return data.getWeatherinfos().size();
	}

	@Override
	public int getCountForSection(int section) {
		return 1;
	}

	public View getItemView(int section, int position, View convertView,  
			ViewGroup parent) {

		Log.i(tag, "section:"+section);
		if (convertView == null) {  
			convertView = mInflater.inflate(R.layout.weather_details_item, null);  
		}  
		LinearLayout drawlin=(LinearLayout)convertView.findViewById(R.id.drawlin);
		// findViewWithTag also matches the layout itself, which is tagged below. On a recycled row
		// the old chart is therefore removed before the new one is added.
		if(drawlin.findViewWithTag("WeatherView")!=null){
			drawlin.removeAllViews();
		}
		WeatherInfo weatherInfo = data.getWeatherinfos().get(section);
		
		String[] times = weatherInfo.getAirpressure().split(",");
		int lenght = times.length;
		// The section marked as clicked gets one extra slot. For example, with ratio 2 and four
		// pressure values, 700*2/8 = 175 per slot gives 700 pixels, or 875 when expanded.
		if(data.getOnCliclParentPos()==section){//展开的高度
			lenght ++;
		}

		// 计算当前弹出高度
		int maxHeight = (int) ((700 * ratio / 8) * lenght);
		
		NewWeatherView weatherView =new NewWeatherView(context, data,section,maxHeight,bitmapWind);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				maxHeight);

		drawlin.setTag("WeatherView");
		drawlin.setLayoutParams(params);
		drawlin.addView(weatherView);
		
		return convertView;
	}

	// 局部内存缓存
	public class ViewHolder {
		public TextView date;
		public TextView week;
		public TextView temperature;
		public TextView wearher;
		public TextView wind;
		public TextView wave;
		public TextView air;
		public TextView time;
		public LinearLayout drawTitle;
		public LinearLayout draw_notinde_title;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,  
			ViewGroup parent) {
		
		ViewHolder holder ;

		if (convertView == null) {  
			convertView = mInflater.inflate(R.layout.weather_details_head, null);  
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.weather_date);
			holder.temperature = (TextView) convertView.findViewById(R.id.weather_temperature);
			holder.week = (TextView) convertView.findViewById(R.id.weather_week);
			holder.drawTitle=(LinearLayout)convertView.findViewById(R.id.draw_title);
			holder.draw_notinde_title=(LinearLayout)convertView.findViewById(R.id.draw_notinde_title);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With tide data the tide title layout is shown and the plain one is hidden; without it,
		// the reverse.
		if(isTides){
			holder.draw_notinde_title.setVisibility(View.GONE);
			holder.drawTitle.setVisibility(View.VISIBLE);
		}else{
			holder.draw_notinde_title.setVisibility(View.VISIBLE);
			holder.drawTitle.setVisibility(View.GONE);
		}
		
		String date = data.getWeatherinfos().get(section).getTday();

		holder.date.setText(Utility.formDate(date));
		holder.week.setText(DateUtils.getWeeks2(date));

		WeatherInfo weatherInfo = data.getWeatherinfos().get(section);
		
		String temper[] = weatherInfo.getAirtemperature().split(",");
		
		// The first non-empty reading replaces these start values. If all entries are empty, min
		// stays 1000 and max stays -1000.
		float max = -1000, min = 1000;
		
		for (int i = 0; i < temper.length; i++) {
			if(!StringUtils.isStringNull(temper[i])){
				float data = StringUtils.toFloat(temper[i]);
				if (max < data)
					max = data;
				if (min > data)
					min = data;
			}
		}
		
		String temperatureUnits= UnitsUtil.getInstance().getTemperatureUnits();
		
		String temperature=UnitsUtil.getInstance().getTemperature(""+min)+temperatureUnits+"~"+UnitsUtil.getInstance().getTemperature(""+max)+temperatureUnits;

		holder.temperature.setText(temperature);
		return convertView;  
	}

	/**
	 * Scales against a screen 540 pixels wide. For example, 1080x1920 gives 1080/540 = 2. Screens
	 * taller than 480 that do not exceed both 960 and 540 use 1, and lower screens use Width/540
	 * again.
	 */
	private float ratio() {
		if (Height > 960 && Width > 540)
			return Width / (float) 540;
		else {
			if (Height > 480)
				return 1;
			else
				return Width / (float) 540;
		}
	}

	private String getString(int source) {
		return context.getResources().getString(source);
	}

}
