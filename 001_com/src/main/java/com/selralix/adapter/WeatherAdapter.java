/*
 * Builds a sectioned weather list with one section per menu day and exactly one row in each. The
 * row holds a NewWeatherView whose height grows with the number of comma-separated air pressure
 * readings for that day, scaled by a screen ratio worked out once in the constructor. The header
 * shows the day's date and weekday and switches between English and non-English title layouts. The
 * wind arrow bitmap is loaded once, shared by every NewWeatherView, and freed by recycle(), which
 * should be called only after no view still draws it.
 */
package com.selralix.adapter;

import com.selralix.abp.other.weather.tide.view.SectionedBaseAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.UserSet;
import com.selralix.model.WeatherViewData;
import com.selralix.util.UtilityImage;
import com.selralix.util.tool.Utility;
import com.selralix.view.NewWeatherView;

/**
 * Weather list adapter.
 */
public class WeatherAdapter extends SectionedBaseAdapter {
	private String tag="WeatherAdapter";
	private LayoutInflater mInflater;
	private Context context;
	private float ratio;
	private int Height;
	private int Width;
	private WeatherViewData data;
	private UserSet userSet;
	Bitmap bitmapWind;

	public void recycle(){
		if(bitmapWind!=null)
			bitmapWind.recycle();
	}

	public WeatherAdapter(Context context, WeatherViewData data) {
		super();
		this.context = context;
		this.data = data;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Height = dm.heightPixels;
		Width = dm.widthPixels;
		// ratio() reads Height and Width, so it must run after both are set.
		ratio=ratio();
		bitmapWind= UtilityImage.readBitMap(R.drawable.wind_arrow, context);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		userSet= Utility.getMyset();
	}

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
		// The section count comes from getMenuDays(), so getWeatherinfos() and getStrDay() need at
		// least as many entries or the lookups by section fail.
		return data.getMenuDays().length;
	}

	@Override
	public int getCountForSection(int section) {
		return 1;
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		Log.i(tag, "section:"+section);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.weather_item2, null);
		}
		LinearLayout drawlin = (LinearLayout) convertView.findViewById(R.id.drawlin);

		// On a recycled row the container itself carries the "WeatherView" tag, which
		// findViewWithTag also matches, so the old weather view is removed before a new one is
		// added; a freshly inflated row has no tag and skips this.
		if(drawlin.findViewWithTag("WeatherView")!=null)
			drawlin.removeAllViews();
		drawlin.setBackgroundColor(context.getResources().getColor(R.color.weather_bg));
		String temp= data.getWeatherinfos().get(section).getAirpressure();
		int length= temp.split(",").length;
		// Height is 700*ratio/8 per reading, e.g. ratio 1 with 4 readings gives 350px and ratio 2
		// with 8 readings gives 1400px.
		int H=(int) (700*ratio/8*length);
		NewWeatherView weatherView=new NewWeatherView(context, data, section,H,userSet,bitmapWind);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				H);
		drawlin.setTag("WeatherView");
		drawlin.setLayoutParams(layoutParams);
		drawlin.addView(weatherView);
		return convertView;

	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.weather_date_item, null);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.weather_date);
			holder.gmt = (TextView) convertView.findViewById(R.id.weather_gmt);
			holder.week= (TextView) convertView.findViewById(R.id.weather_week);
			holder.drawTitle= (LinearLayout) convertView.findViewById(R.id.draw_title);
			holder.drawtitleEn= (LinearLayout) convertView.findViewById(R.id.draw_titleEn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the exact language code "en" shows the English title row; any other value shows the
		// default one.
		if(Utility.getDefaultLanguage().equals("en")){
			holder.drawtitleEn.setVisibility(View.VISIBLE);
			holder.drawTitle.setVisibility(View.GONE);
		}else {
			holder.drawtitleEn.setVisibility(View.GONE);
			holder.drawTitle.setVisibility(View.VISIBLE);
		}
		holder.date.setText(data.getMenuDays()[section] );
		// The GMT label is always cleared here.
		holder.gmt.setText("");
		holder.week.setText(data.getStrDay()[section] );
		return (convertView);
	}

	public class ViewHolder {

		public TextView wearher;
		public TextView wind;
		public TextView air;
		public TextView wave;
		public TextView time;
		public TextView date;
		public TextView gmt;
		public TextView week;
		public LinearLayout drawTitle;
		public LinearLayout drawtitleEn;

	}

	// Scale factor relative to a 540px-wide reference screen
	private float ratio(){
		// Examples: 1080x1920 gives 2.0, 320x480 gives about 0.59, and a 480x800 screen falls into
		// the last branch and stays at 1.
		float r=0;
		if(Height>960&&Width>540)
			r= (float) Width / 540;
		else if(Height<=480)
			r = (float) Width / 540;
		else
			r=(float) 1;
		return  r;
	}
}
