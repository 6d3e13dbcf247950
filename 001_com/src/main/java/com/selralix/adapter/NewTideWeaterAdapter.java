/*
 * Shows one row for each entry in the weather data's time array. Each row reads the same index
 * from parallel WeatherData arrays for temperature, humidity, pressure, weather icon,
 * precipitation, wave, wind direction, wind speed and gusts. WeatherUtil does the conversions:
 * getWaveAndWind gives a two-element array whose first element is used as a grade and whose second
 * is shown in metres. The grade map built in the constructor turns such a grade into the label
 * inside the wind strings, and getRotateBitmap turns the shared wind icon by the direction value.
 * User settings, read once, choose Celsius or Fahrenheit and the speed unit, and tapping any row
 * opens WeatherActivity with the PortInfo.
 */
package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.act.tide.WeatherActivity;
import com.selralix.arithmetic.SunMoonTime;
import com.selralix.model.PortInfo;
import com.selralix.model.UserSet;
import com.selralix.model.WeatherData;
import com.selralix.util.UtilityImage;
import com.selralix.util.WeatherUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.tencent.mm.sdk.platformtools.Log;

import java.util.Map;

public class NewTideWeaterAdapter extends BaseAdapter {
    /**
     * Log tag for the array-length and position traces.
     */
    String tag = NewTideWeaterAdapter.class.getSimpleName();

    Context context;
    WeatherData data;
    SunMoonTime sunMoonTime;
    WeatherUtil weatherUtil;
    /**
     * Filled by initSpend; keyed by the integer parsed from the first element that getWaveAndWind
     * returns for wind speed and gusts.
     */
    Map<Integer, String> gradeMap;
    /**
     * Decoded once here; each bind makes a rotated copy from it instead of decoding the resource
     * again.
     */
    Bitmap bitmapWind;
    /**
     * Taken when the adapter is created, so a later settings change only shows in a new adapter.
     */
    UserSet userSet = Utility.getMyset();
    private PortInfo portInfo;

    public NewTideWeaterAdapter(Context context,
                                WeatherData data, SunMoonTime sunMoonTime, PortInfo portInfo) {
        this.context = context;
        this.data = data;
        this.sunMoonTime = sunMoonTime;
        this.portInfo = portInfo;
        weatherUtil = new WeatherUtil();
        gradeMap = weatherUtil.initSpend(context);
        Log.i(tag, "data.getTtime().length:" + data.getTtime().length);
        bitmapWind = UtilityImage.readBitMap(R.drawable.newtide_wind_icon, context);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Together with isEnabled returning false, rows never act as selectable list items; clicks
        // are handled instead by the listener set on each row in getView.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        // Every other WeatherData array is indexed by the same position, so each must be at least
        // as long as the time array.
        return data.getTtime().length;
    }

    @Override
    public Object getItem(int position) {
        // The position itself serves as the item; no separate model object is returned.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        String drawsStr;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.newtide_weather_item, null);
            initViewHolder(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String tempStr = "", wind = "";
        // index and position hold the same value and are used interchangeably below.
        int index = position;
        holder.time.setText(data.getTtime()[position] + "h");
        // Temperature
        drawsStr = !StringUtil.isStringNull(data
                .getAirtemperature()[index]) ? strMtoC(data
                .getAirtemperature()[index]) : "--";
        // The unit follows the same setting as strMtoC, with 0 meaning Celsius; a missing reading
        // still gets the unit appended after "--".
        drawsStr += context.getString(userSet.getTemperature() == 0 ? R.string.unit_temperature_C : R.string.unit_temperature_F);
        holder.temperature.setText(drawsStr);
        // Humidity
        drawsStr = !StringUtil.isStringNull(data
                .getHumidity()[index]) ? data.getHumidity()[index]
                + "%" : "--";
        holder.humidity.setText(drawsStr);
        //Atmospheric pressure
        drawsStr = !StringUtil.isStringNull(data
                .getAirpressure()[index]) ? data.getAirpressure()[index]
                + "\nhPa" : "--";
        // The newline puts the hPa unit on a second line under the pressure value.
        holder.airPressure.setText(drawsStr);

        //Weather
        int image = weatherUtil.getWeatherImage(index, sunMoonTime, data, true);
        // getWeatherImage returns a drawable resource id for this index, using the sun and moon
        // times; it is applied as the background.
        holder.weartherIcon
                .setBackgroundResource(image);

        //Precipitation
        drawsStr = !StringUtil.isStringNull(data
                .getPrecipitation()[index]) ? data.getPrecipitation()[index]
                + "mm" : "--";
        holder.precipitation.setText(drawsStr);
        //Wave

        String[] temp = weatherUtil
                .getWaveAndWind(data.getWindgusts()[index]);
        // The wave shown here comes from the gust value: its grade picks the wave image resource
        // and its second element is shown in metres.
        int waveStr = weatherUtil
                .getWaveStr(temp[0]);

        tempStr = temp[1] + "m";
        holder.waveHeightNum.setText(tempStr);
        holder.waveHeightName.setBackgroundResource(waveStr);

        //Wind direction
        Log.i(tag, "position:" + position);
        // The direction string is parsed as an int to rotate the icon, creating a new Bitmap and
        // BitmapDrawable on every bind; View.setBackground needs API level 16.
        Bitmap bitmap = weatherUtil
                .getRotateBitmap(
                        UtilityConversion
                                .stringToInt(data.getWinddirection()[position]),
                        bitmapWind);
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        holder.windDirectionIcon.setBackground(drawable);
        // The direction name stays "--" unless a value is present; otherwise it is parsed as a
        // double and getDirection maps it to a string resource.
        String windDirectionName = "--";
        if (!StringUtil.isStringNull(data
                .getWinddirection()[position])) {
            windDirectionName = context.getString(weatherUtil.getDirection(weatherUtil.strToDouble(data.getWinddirection()[position])));
		}
        holder.windDirection.setText(windDirectionName);

        //Wind speed
        String speed = weatherUtil.getInt(data.getWindspeed()[index], userSet) + weatherUtil.getSpeed(userSet, context);
        // The speed text is the value from getInt in the user's unit followed by getSpeed's unit
        // label; the grade part of getWaveAndWind is then looked up in gradeMap and formatted into
        // R.string.wind.
        String[] windtemp1 = weatherUtil
                .getWaveAndWind(data.getWindspeed()[index]);
        tempStr = gradeMap
                .get(UtilityConversion.stringToInt(windtemp1[0]));
        wind = String.format(context.getResources().getString(R.string.wind), tempStr);

        holder.windSpeed.setText(speed);
        holder.windScale.setText(wind);

        //Gust wind speed
        speed = weatherUtil.getInt(data.getWindgusts()[index], userSet) + weatherUtil.getSpeed(userSet, context);
        // Gusts go through the same steps as wind speed, reusing the speed, windtemp1 and tempStr
        // variables.
        windtemp1 = weatherUtil.getWaveAndWind(data.getWindgusts()[index]);
        tempStr = gradeMap.get(UtilityConversion.stringToInt(windtemp1[0]));
        wind = String.format(context.getResources().getString(R.string.wind), tempStr);

        holder.gustWindSpeed.setText(speed);
        holder.gustWindScale.setText(wind);


        // Replaced on every bind; it captures the adapter's single PortInfo, so each row opens the
        // same screen. FLAG_ACTIVITY_NEW_TASK allows starting the activity from a context that is
        // not an Activity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, WeatherActivity.class);
                Bundle mBundle = new Bundle();

                mBundle.putSerializable("tide", portInfo);

                mIntent.putExtras(mBundle);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }
        });
        return convertView;
    }

    /**
     * With setting 0, the text is parsed and rounded with Math.rint, which rounds halves to even
     * (for example "21.6" becomes "22" and "22.5" becomes "22"). Otherwise CtoF converts it first
     * and the result is rounded. Any exception returns the input unchanged.
     */
    private String strMtoC(String string) {
        try {
            if (userSet.getTemperature() == 0) {
                double tem = weatherUtil.strToDouble(string);
                string = (int) Math.rint(tem) + "";
            } else {
                double tem = weatherUtil.strToDouble(string);
                tem = UtilityConversion.CtoF(tem);
                string = (int) Math.rint(tem) + "";
            }
        } catch (Exception ex) {
        }

        return string;
    }

    /**
     * Runs only for newly inflated rows; recycled rows get their filled holder back from the view
     * tag.
     */
    private void initViewHolder(ViewHolder holder, View convertView) {
        holder.weartherIcon = (ImageView) convertView
                .findViewById(R.id.weartherIcon);
        holder.windDirectionIcon = (ImageView) convertView
                .findViewById(R.id.windDirectionIcon);
        holder.time = (TextView) convertView.findViewById(R.id.time);
        holder.temperature = (TextView) convertView
                .findViewById(R.id.temperature);
        holder.humidity = (TextView) convertView.findViewById(R.id.humidity);
        holder.airPressure = (TextView) convertView.findViewById(R.id.airPressure);
        holder.precipitation = (TextView) convertView
                .findViewById(R.id.precipitation);
        holder.waveHeightNum = (TextView) convertView
                .findViewById(R.id.waveHeightNum);
        holder.waveHeightName = (ImageView) convertView
                .findViewById(R.id.waveHeightName);
        holder.windDirection = (TextView) convertView
                .findViewById(R.id.windDirection);
        holder.windSpeed = (TextView) convertView.findViewById(R.id.windSpeed);
        holder.windScale = (TextView) convertView.findViewById(R.id.windScale);

        holder.gustWindSpeed = (TextView) convertView.findViewById(R.id.gustWindSpeed);
        holder.gustWindScale = (TextView) convertView.findViewById(R.id.gustWindScale);
    }


    /**
     * Cached child views for one weather row, filled by initViewHolder.
     */
    public class ViewHolder {
        public ImageView weartherIcon;
        public TextView time;
        public TextView temperature;
        public TextView humidity;
        public TextView airPressure;
        public TextView precipitation;
        public TextView waveHeightNum;
        public ImageView waveHeightName;
        public ImageView windDirectionIcon;
        public TextView windDirection;
        public TextView windSpeed;
        public TextView windScale;

        public TextView gustWindSpeed;
        public TextView gustWindScale;
    }
}
