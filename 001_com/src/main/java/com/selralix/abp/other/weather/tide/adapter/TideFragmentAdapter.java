/*
 * Binds the multi-type list on the tide screen, mapping each TideMultipleItem by its item view
 * kind to a weather-info, weekly, water-temperature or movement layout. The weather-info binding
 * reads the current hour's values from the item's TidesViewData to fill wind, feel-like
 * temperature, weather icon and temperature. It also fills the moon image, tide label and
 * sunrise/sunset. Once SunRiseView2 reports drawing done, it animates the fab marker along the sun
 * arc. The last weather-info holder, fab and layout are kept in fields, so updataIsShowTide,
 * getWeatherInfoLay and the animator-driven setFab work only after that row is bound.
 */
package com.selralix.abp.other.weather.tide.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.weather.bean.TideMultipleItem;
import com.selralix.arithmetic.ChineseCalendarGB;
import com.selralix.abp.other.weather.tide.arithmetic.util.MoonAge;
import com.selralix.abp.other.weather.tide.arithmetic.util.TidesViewData;
import com.selralix.abp.other.weather.tide.model.WeatherListShow;
import com.selralix.abp.other.weather.tide.model.WeatherShow;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.abp.other.weather.tide.view.AnimatorPath.PathEvaluator;
import com.selralix.abp.other.weather.tide.view.AnimatorPath.PathPoint;
import com.selralix.abp.other.weather.tide.view.LinearLayoutManagerPlus;
import com.selralix.abp.other.weather.tide.view.SunRiseView2;
import com.selralix.abp.other.weather.tide.view.WaterTemperatureView;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.UnitsUtil;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.UtilityDateTime;
import com.selralix.widget.ScrollRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TideFragmentAdapter extends BaseMultiItemQuickAdapter<TideMultipleItem, BaseViewHolder> {
    public static final String tag = TideFragmentAdapter.class.getSimpleName();
    Context context;
    String geohash;
    String name;
    /**
     * Set on each weather-info bind and moved by setFab, so it stays null until that row has been
     * bound.
     */
    ImageView fab;
    LinearLayout weatherInfoLay;
    /**
     * Holder of the last bound weather-info row, used by updataIsShowTide; null before the first
     * bind.
     */
    BaseViewHolder helper;
    /**
     * Controls whether the tide label shows; it is read at bind time and changed by
     * updataIsShowTide.
     */
    boolean isShowTide;

    public TideFragmentAdapter(List<TideMultipleItem> data, boolean isShowTide, Context context, String geohash, String name) {
        super(data);
        this.context = context;
        this.geohash = geohash;
        this.name = name;
        this.isShowTide = isShowTide;

        // Registers one layout per item type code 0 to 3, and BaseMultiItemQuickAdapter inflates
        // the layout matching each item's type.
        addItemType(0, R.layout.tide_item_weather_info);
        addItemType(1, R.layout.tide_item_weather_week);
        addItemType(2, R.layout.tide_item_weather_watertemperature);
        addItemType(3, R.layout.tide_item_weather_movement);

    }

    /**
     * Returns the layout captured in the last weather-info bind, or null if no bind has happened
     * yet.
     */
    public LinearLayout getWeatherInfoLay() {
        return weatherInfoLay;
    }


    @Override
    protected void convert(BaseViewHolder helper, TideMultipleItem item) {
        // Only the most recently bound weather info holder is kept, so updataIsShowTide acts
        // on that holder alone.
        switch (item.getItemView()) {
            case WeatherInfo:
                this.helper = helper;
                weatherInfo(helper, item);
                break;
            case WeatherWeek:
                // The weekly row is only hidden here; none of its data is bound.
                helper.setVisible(R.id.weatherWeekLay, false);
                break;
            case WaterTemperature:
                waterTemperature(helper, item);
                break;
            case Movement:
                Movement(helper, item);
                break;
        }
    }

    /**
     * Stores the flag for later binds and updates the label on the kept holder immediately. The
     * label is first hidden, then shown again only when the flag is true.
     */
    public void updataIsShowTide(boolean isShowTide){
        this.isShowTide=isShowTide;
        if(helper!=null){
            helper.setVisible(R.id.tideSizeText,false);
            if (isShowTide){
                helper.setVisible(R.id.tideSizeText,true);
            }
        }
    }

    /**
     * Lays out the movement entries in a two-column grid with both scroll directions turned off,
     * so the grid doesn't scroll on its own inside the outer list. A new TideMocementAdapter is
     * created on every bind.
     */
    private void Movement(BaseViewHolder helper, final TideMultipleItem item) {
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(gridLayoutManager);
        TideMocementAdapter tideWeatherWeekAdapter = new TideMocementAdapter(item.getTidesData().getMoveMentlist());
        mRecyclerView.setAdapter(tideWeatherWeekAdapter);

    }


    private void weatherInfo(BaseViewHolder helper, final TideMultipleItem item) {
        final SunRiseView2 sunRiseView = helper.getView(R.id.sunRiseView);
        // weatherInfoLay and fab are captured into fields here, so the most recent bind wins.
        weatherInfoLay = helper.getView(R.id.weatherInfoLay);
        fab = helper.getView(R.id.fab);
        // Routes taps on moonAgeLay to the adapter's child-click callback.
        helper.addOnClickListener(R.id.moonAgeLay);
        final String nowDate = UtilityDateTime.getInstance().getDate();

        if (item.getTidesData() != null) {
            TidesViewData tidesData = item.getTidesData();
            // getNowHourPos indexes every hourly array below. A negative position skips all
            // current-weather fields, while the moon, tide and sun parts still run.
            if (tidesData != null && tidesData.getNowHourPos() >= 0) {
                if (tidesData.getTodayWeather() != null) {
                    float temperature = StringUtils.toFloat(tidesData.getTodayWeather().getAirtemperature()[tidesData.getNowHourPos()]);
                    float humidity = StringUtils.toFloat(tidesData.getTodayWeather().getHumidity()[tidesData.getNowHourPos()]);
                    float windSpeed = StringUtils.toFloat(tidesData.getTodayWeather().getWindspeed()[tidesData.getNowHourPos()]);

                    float windSx = StringUtils.toFloat(tidesData.getTodayWeather().getWindspeed()[tidesData.getNowHourPos()]);
                    String windDirectionStr = TideWeatherUtil.getWindDirectionStr2(windSx);

                    // The wind level shown is the ordinal of the constant getWindSpeed returns,
                    // formatted into the public_Weather_Level string.
                    int levelLv = TideWeatherUtil.getWindSpeed(windSx).ordinal();

                    helper.setText(R.id.windInfo, windDirectionStr + " " + String.format(StringUtils.getString(R.string.public_Weather_Level), levelLv));

                    Loger.i(tag, "temperature:" + temperature + "---humidity:" + humidity + "---windspeed:" + windSpeed);
                    float feelingTem = TideWeatherUtil.getBodyFeelingTemperature1(temperature, humidity, windSpeed);
                    Loger.i(tag, "feelingTem:" + feelingTem);
                    // The feel-like value is converted to the user's unit before being stored. It
                    // must be written before the TideWeatherInfoAdapter is built at the end of
                    // this method, so the list shows the new value.
                    String contentStr = UnitsUtil.getInstance().getTemperature(feelingTem + "") + UnitsUtil.getInstance().getTemperatureUnit();
                    ((WeatherShow) item.getTidesData().getWeatherShowlist().get(0)).setContent(contentStr);                      //改变天气bean里体感温度的值

                    float rain = StringUtils.toFloat(tidesData.getTodayWeather().getPrecipitation()[tidesData.getNowHourPos()]);
                    float t_cloudcover = StringUtils.toFloat(tidesData.getTodayWeather().getTcloudcover()[tidesData.getNowHourPos()]);
                    float h_cloudcover = StringUtils.toFloat(tidesData.getTodayWeather().getHcloudcover()[tidesData.getNowHourPos()]);
                    float snow = StringUtils.toFloat(tidesData.getTodayWeather().getSnow()[tidesData.getNowHourPos()]);
                    int timeZone = StringUtils.toInt(tidesData.getTodayWeather().getTtime()[tidesData.getNowHourPos()]);


                    // The icon uses today's sun and moon times when the tide date equals today's
                    // date, and tomorrow's times otherwise. It also takes the hour's time value,
                    // rain, both cloud covers and snow.
                    String weatherImageKey = TideWeatherUtil.getWeatherImage(nowDate.equals(tidesData.getTideDate()) ? tidesData.getSunMoonTime() : tidesData.getTomorrowSunMoonTime(), timeZone, rain, t_cloudcover, h_cloudcover, snow);
                    if (!StringUtils.isStringNull(weatherImageKey)) {
                        SimpleDraweeView weatherImage = helper.getView(R.id.weatherImage);
                        DisplayImage.getInstance().showWeatherNewsLeftTide(weatherImage, weatherImageKey);
                    }

                    String weatherName = TideWeatherUtil.getWeatherName(rain, t_cloudcover, h_cloudcover, snow);
                    helper.setText(R.id.weatherText, weatherName);
                    // The main temperature is formatted from the raw hourly string, not from the
                    // parsed float above.
                    helper.setText(R.id.temperature, UnitsUtil.getInstance().getTemperature(tidesData.getTodayWeather().getAirtemperature()[tidesData.getNowHourPos()] + ""));
                    helper.setText(R.id.temperatureUnit, UnitsUtil.getInstance().getTemperatureUnit());
                }
            }


            // nowDate must be hyphen-separated year, month and day; parseInt throws if any part is
            // not a plain integer.
            String[] date = nowDate.split("-");
            // The moon image key is built from the date and the device time zone, with "@2x"
            // appended.
            String moonAgeKey = MoonAge.getMoonImg(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]), Utility.getTimeZoneD()) + "@2x";
            Loger.i(tag, nowDate + "--moonKey:" + moonAgeKey);
            if (!StringUtils.isStringNull(moonAgeKey)) {
                SimpleDraweeView moonImage = helper.getView(R.id.moonImage);
                DisplayImage.getInstance().showMoonAgeMini(moonImage, moonAgeKey);
            }

            // The label comes from the tide date, not today's date. When hidden, INVISIBLE is used
            // so the space stays reserved.
            helper.setText(R.id.tideSizeText, ChineseCalendarGB.getInstance().getTideName(item.getTidesData().getTideDate()));
            TextView tideSizeText = helper.getView(R.id.tideSizeText);
            if (isShowTide) {
                tideSizeText.setVisibility(View.VISIBLE);
            } else {
                tideSizeText.setVisibility(View.INVISIBLE);
            }


            // Both strings keep the "----" placeholder unless a sunrise array with at least two
            // entries exists. Only element 0 of the sunrise and sunset arrays is used.
            String sunRiseStr = "----";
            String sunSetStr = "----";
            if (item.getTidesData().getSunMoonTime() != null && item.getTidesData().getSunMoonTime().getSunRise() != null && item.getTidesData().getSunMoonTime().getSunRise().length >= 2) {
                sunRiseStr = UtilityDateTime.getInstance().doubleToHourNoNegative(item.getTidesData().getSunMoonTime().getSunRise()[0]);
                sunSetStr = UtilityDateTime.getInstance().doubleToHourNoNegative(item.getTidesData().getSunMoonTime().getSunSet()[0]);
                helper.setText(R.id.sunRise, sunRiseStr);
                helper.setText(R.id.sunSet, sunSetStr);
            } else {
                helper.setText(R.id.sunRise, "----");
                helper.setText(R.id.sunSet, "----");
            }
            // With no times to show, the fab is hidden and no draw callback is set.
            if (sunRiseStr.equals("----") && sunSetStr.equals("----")) {
                fab.setVisibility(View.GONE);
            } else {
                fab.setVisibility(View.VISIBLE);
                // This callback runs after SunRiseView2 finishes drawing, so getAnimatorPath is
                // asked for a path only once the arc exists.
                sunRiseView.setEv(new SunRiseView2.SunRiseViewEv() {
                    @Override
                    public void onDrawOver() {
                        // Sunrise, sunset and the current time are all counted in minutes since
                        // midnight, with the current time taken from the device clock.
                        int sunRiseMinute = UtilityDateTime.getInstance().doubleToMinute(item.getTidesData().getSunMoonTime().getSunRise()[0]);
                        int sunSetMinute = UtilityDateTime.getInstance().doubleToMinute(item.getTidesData().getSunMoonTime().getSunSet()[0]);
                        int nowp = 0, all = 0;
                        Calendar calendar = Calendar.getInstance();
                        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
                        nowp = calendar.get(Calendar.MINUTE) + (nowHour * 60);
                        // For same-day daylight, the marker is placed 20 minutes past sunrise if
                        // it is still before sunrise, and clamped to sunset if it is after.
                        // Example: sunrise 360, sunset 1080 and now 420 give max 720 and pos 60,
                        // one twelfth along the arc.
                        if (sunSetMinute > sunRiseMinute) {
                            if (nowp < sunRiseMinute) {
                                nowp = sunRiseMinute + 20;
                            }
                            if (nowp > sunSetMinute) {
                                nowp = sunSetMinute;
                            }
                            if (nowp >= sunRiseMinute && nowp <= sunSetMinute) {
                                int max = sunSetMinute - sunRiseMinute;
                                int pos = nowp - sunRiseMinute;
                                final Path path = sunRiseView.getAnimatorPath(max, pos);
                                startAnimatorPath(fab, "fab", path);
                            } else {
                                fab.setVisibility(View.GONE);
                            }
                        } else if (nowp >= sunRiseMinute || nowp <= sunSetMinute) {
                            // The daylight span crosses midnight
                            if (nowp > sunRiseMinute) {
                                // Example with sunrise 1200 and sunset 240: all is 240 + 240 =
                                // 480. At 1320 the position is 120, and at 120 it is 120 + 240 =
                                // 360.
                                all = sunSetMinute + (1440 - sunRiseMinute);
                                nowp = nowp - sunRiseMinute;
                            } else {
                                // In the early-morning part the position counts the minutes from
                                // sunrise across midnight.
                                all = sunSetMinute + (1440 - sunRiseMinute);
                                nowp = nowp + (1440 - sunRiseMinute);
                            }

                            final Path path = sunRiseView.getAnimatorPath(all, nowp);
                            Loger.i(tag, "--all:" + all + "---nowp:" + nowp);
                            startAnimatorPath(fab, "fab", path);
                        } else {
                            fab.setVisibility(View.GONE);
                        }

                    }
                });

            }

        }


        // Holds the nested list of WeatherShow rows with both scroll directions off, so it sizes
        // within the outer list. Its adapter is set only when tides data exists.
        ScrollRecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        LinearLayoutManagerPlus manager = new LinearLayoutManagerPlus(context) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(manager);
        if (item.getTidesData() != null) {
            TideWeatherInfoAdapter tideWeatherInfoAdapter = new TideWeatherInfoAdapter(item.getTidesData().getWeatherShowlist());
            mRecyclerView.setAdapter(tideWeatherInfoAdapter);
        }
    }

    private void weatherWeek(BaseViewHolder helper, final TideMultipleItem item) {

        // Nudges right_icon 8 pixels left and back with an overshoot, 400 ms per leg, repeating
        // forever in reverse mode.
        TranslateAnimation visToInvis = new TranslateAnimation(0.0f, -8.0f, 0.0f, 0.0f);
        visToInvis.setInterpolator(new OvershootInterpolator());
        visToInvis.setDuration(400L);
        visToInvis.setRepeatMode(Animation.REVERSE);
        visToInvis.setRepeatCount(Animation.INFINITE);
        visToInvis.setRepeatMode(Animation.REVERSE);
        helper.getView(R.id.right_icon).startAnimation(visToInvis);

        // Both views report through the adapter's child-click callback.
        helper.addOnClickListener(R.id.weatherDetailsLay);
        helper.addOnClickListener(R.id.viewDetail);


        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        List<WeatherListShow> listWeatherShow = item.getTidesData().getListWeatherwShow();


        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The horizontal list and the timeRange title are set only when there is at least one
        // weekly entry; otherwise those views keep what they had.
        if (listWeatherShow != null && listWeatherShow.size() > 0 ) {
            mRecyclerView.setLayoutManager(manager);
            TideWeatherWeekAdapter tideWeatherWeekAdapter = new TideWeatherWeekAdapter(listWeatherShow);
            mRecyclerView.setAdapter(tideWeatherWeekAdapter);
            helper.setText(R.id.timeRange, StringUtils.getString(R.string.Home_TideWeather_Details));
        }

    }

    /**
     * getSst returns one comma-separated string. Each non-blank piece is parsed to a float and the
     * list goes to WaterTemperatureView. Blank pieces are dropped, so an empty string yields an
     * empty list.
     */
    public void waterTemperature(BaseViewHolder helper, final TideMultipleItem item) {

        if (item.getTidesData().getWeatherInfo() != null) {
            String sst = item.getTidesData().getWeatherInfo().getSst();
            String[] split = sst.split(",");
            if (split != null && split.length > 0) {
                helper.setText(R.id.timeRange, StringUtils.getString(R.string.Weather_Details_WaterTemVar));
                WaterTemperatureView waterTemperatureView = helper.getView(R.id.linegraphicview);
                List<Float> arrayList = new ArrayList<Float>();
                arrayList.clear();
                for (int i = 0; i < split.length; i++) {
                    if (!StringUtils.isStringNull(split[i])) {
                        arrayList.add(StringUtils.toFloat(split[i]));
                    }
                }
                waterTemperatureView.setWaterTemperatureView(arrayList);
            }

        }


    }


    /**
     * Adds max / maxPercent (integer division) to max, with a floor of 10. For example, max 50 and
     * maxPercent 5 give 60, and max 4 and maxPercent 2 give 10. A maxPercent of 0 throws
     * ArithmeticException.
     */
    private int getMax(int max, int maxPercent) {
        int per = max / maxPercent;
        return Math.max(max + per, 10);
    }


    /**
     * The ObjectAnimator in startAnimatorPath calls this setter through the property name "fab",
     * moving the fab by translation. fab must already be set by a weather-info bind.
     */
    public void setFab(PathPoint newLoc) {

        fab.setTranslationX(newLoc.mX);
        fab.setTranslationY(newLoc.mY);
    }

    /**
     * Animates this adapter's "fab" property through the sampled points with PathEvaluator,
     * decelerating over 1.5 seconds. Any exception while building or starting the animation is
     * caught, and the marker just doesn't move.
     */
    private void startAnimatorPath(View view, String shift, Path path) {
        try {
            PathPoint[] points = getPoints(path);
            ObjectAnimator anim = ObjectAnimator.ofObject(this, shift, new PathEvaluator(), points);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(1500);
            anim.start();
        } catch (Exception e) {

        }
    }

    /**
     * Samples the path at 20 evenly spaced distances from its start. A length of 100 gives a step
     * of 5 and points at 0, 5, …, 95, so the end point itself is not included. For a zero-length
     * path the loop never runs and every entry stays null.
     */
    private PathPoint[] getPoints(Path mPath) {
        PathPoint[] mAnimationPoints = new PathPoint[20];
        PathMeasure pathMeasure = new PathMeasure(mPath, false);
        float pathLength = pathMeasure.getLength();
        float stepwise = pathLength / 20;
        float distance = 0f;
        float[] aCoordinates = new float[2];
        int count = 0;

        while ((distance < pathLength) && (count < 20)) {
            // get point from the path
            pathMeasure.getPosTan(distance, aCoordinates, null);
            mAnimationPoints[count] = new PathPoint(0, aCoordinates[0], aCoordinates[1]);
            count++;
            distance = distance + stepwise;
        }
        return mAnimationPoints;
    }
}
