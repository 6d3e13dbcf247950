/*
 * Draws one day's hourly weather table as a custom Android View, one row per time slot from the
 * comma-separated fields of data.getWeatherinfos().get(pos), with columns for hour, humidity and
 * temperature with pressure, a weather icon with rainfall, and wind bars. When the fishing spot is
 * flagged, it adds wave and tide columns using a TideResult computed for that day. The constructor
 * splits the strings into a WeatherData, builds bitmaps and paints in init() and computes sun and
 * moon times, so drawing depends on that order. onDraw sets the row height and calls drawCount,
 * which paints every column and then an optional detail row under the expanded row. onTouchEvent
 * turns a tap into a row index and writes the selection back into the shared WeatherViewData.
 */
package com.selralix.abp.other.weather.tide.view;

import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.arithmetic.Tides;
import com.selralix.abp.other.weather.tide.arithmetic.util.SunMoonTime;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherData;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherViewData;
import com.selralix.abp.other.weather.tide.fragment.TideFragmentUtil;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.library.algorithm.Geohash;
import com.selralix.util.BitmapUtils;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.UnitsUtil;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.UtilityDateTime;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance renders the day at index pos; rows after the expanded row are pushed down by one
 * row height throughout drawCount so the detail row fits directly beneath it.
 */
public class NewWeatherView extends View {

    private Context context;
    /**
     * Index of this day in data.getWeatherinfos(); also compared with data.getOnCliclParentPos()
     * to decide whether this view owns the expanded row.
     */
    private int pos;
    /**
     * Total drawing height shared among the rows, plus one extra row when this view holds the
     * expansion.
     */
    private float canvasH;
    /**
     * Horizontal unit, Width / 7; every column position is a multiple of it taken from the ratio
     * arrays below.
     */
    private float everyW;
    /**
     * Row height: canvasH divided by the slot count, or by slot count + 1 while this day holds the
     * expanded row, e.g. 2400 px over 24 slots gives 100, or 96 when expanded.
     */
    private float everyH;
    /**
     * Screen pixel size from the display metrics, not the view's measured size; Width feeds everyW
     * and the right edge of the bars.
     */
    private  int Height;
    private  int Width;

    private WeatherViewData data;
    /**
     * Paints are created and given their text sizes in init(); drawCount changes their colours
     * while drawing, so each draw step sets the colour it needs first.
     */
    private Paint tpaint, xPaint, mPaint,mPaint17, mPaint30, mPaint22,mPaint35, ktsPaint, bgPaint;
    private String tag = "NewWeatherView";
    /**
     * Touch coordinates in view space; beforeY picks the tapped row and afterY is compared with it
     * to tell a tap from a scroll.
     */
    private float beforeX;
    private float afterX;
    private float beforeY;
    private float afterY;
    /**
     * Tide icons loaded in init(); bitmapGanChao is drawn for LOW peaks, bitmapManChao for any
     * other peak type, bitmapUp for rising or falling tide.
     */
    Bitmap bitmapGanChao;
    Bitmap bitmapManChao;
    Bitmap bitmapUp;
    Bitmap bitmapWave;
    Bitmap bitmapWaves;
    /**
     * Wind arrow supplied by the caller, rotated per row by the wind direction.
     */
    Bitmap bitmapWind;
    BitmapUtils bitmapUtils = new BitmapUtils();
    /**
     * True from ACTION_DOWN until the finger moves more than 10 px vertically, the gesture is
     * cancelled or it lifts.
     */
    private boolean onClick = false;
    /**
     * Expanded row in this view; -1 means none and allows the auto-expand in onDraw, while -100
     * (set by collapsing) also counts as none but blocks that auto-expand.
     */
    int onClickPos = -1;
    /**
     * Candidate row computed on ACTION_DOWN and committed on ACTION_UP; -100 marks a collapse.
     */
    int tempClickPos = -100;
    /**
     * Sun and moon times for the day and spot, passed to the weather icon lookup together with the
     * hour.
     */
    SunMoonTime sunMoonTime;
    /**
     * Row index containing the current time, set by the time column pass in drawCount; onDraw
     * reads it right after that pass.
     */
    int nowHours;

    /**
     * True when the day string equals today's date string, enabling the current time marker and
     * auto-expansion.
     */
    boolean isNowDay = false;
    /**
     * Column widths in everyW units when tides are shown: time, weather, icon, waves, tide, wind;
     * they sum to 7.0, exactly Width.
     */
    final float[] itemWRatioTide = {0.7f, 1.2f, 0.8f, 1.1f, 1.3f, 1.9f};

    /**
     * Column widths without tides: time, weather, icon, wind; 0.7 + 3 × 2.1 = 7.0, again the full
     * width.
     */
    final float[] itemWRatio = {0.7f, 2.1f, 2.1f, 2.1f};
    /**
     * Placeholder for missing detail values; the detail row tests for it with equals to choose
     * between the placeholder and a formatted value.
     */
    String nodata = "-";
    /**
     * Thickness in pixels of the white separator under each row; also used as a margin in several
     * vertical offsets.
     */
    private int lineH = 2;
    /**
     * Scale factor from ratio(), used for text sizes and for scaling icons.
     */
    private float ratio;
    private boolean isEn;
    WeatherData mweatherData;
    /**
     * Controls the wave and tide columns, the wider tide column layout and whether taps expand
     * rows; recomputed on each draw.
     */
    boolean isShowTide;
    /**
     * Tide curve and peaks for the day; only set when the fishing spot is flagged, and only read
     * when isShowTide is true.
     */
    TideResult tideResult;

    /**
     * Builds the per-day state in the order later steps need: the expansion is restored, the table
     * is parsed, the tide is computed, then bitmaps and paints are prepared.
     */
    public NewWeatherView(Context context, WeatherViewData data, int pos, float canvasH, Bitmap bitmapWind) {
        super(context);
        this.context = context;
        this.data = data;
        this.pos = pos;
        this.canvasH = canvasH;
        this.bitmapWind = bitmapWind;
        isShowTide = false;
        // Restores an expansion recorded in the shared data for this day, so a rebuilt view
        // reopens the same row.
        if (pos == data.getOnCliclParentPos()) {
            onClickPos = data.getOnCliclPos();
        }

        // Day string in year-month-day form, split on "-" below and compared with today's date
        // string here.
        final String tday = data.getWeatherinfos().get(pos).getTday();
        if (tday.equals(UtilityDateTime.getInstance().getDate())) {
            isNowDay = true;
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        Height = dm.heightPixels;
        Width = dm.widthPixels;
        // ratio() reads Height and Width, so the metrics must be stored first; init() then uses
        // ratio for text sizes.
        ratio = ratio();
        isEn = !LanguageUtil.getInstance().isChineseCalendar();
        // Parsed before init(), which divides canvasH by the air pressure array length.
        mweatherData = initData(pos);

        if (data.getFishingSpots() != null && data.getFishingSpots().isTrue()) {
            isShowTide = true;
            TideFragmentUtil tideUtil = new TideFragmentUtil(null);
            // Tide data for the day at the fishing spot; drawCount indexes its points by hour and
            // reads its peak list.
            tideResult = tideUtil.getResult(tday,data.getFishingSpots());
            Log.i(tag,"isShowTide-----:"+data.getFishingSpots().toString());
        }else {
            isShowTide = false;
        }

        // Loads icons and paints and computes everyW and the initial everyH.
        init();
        Loger.i(tag, isShowTide + "-----data.getMenuDays()[section]:" + tday);
        String[] tDays = data.getWeatherinfos().get(pos).getTday().split("-");
        // Integer.parseInt throws NumberFormatException if any part of the day string is not a
        // plain integer.
        int year = Integer.parseInt(tDays[0]);
        int month = Integer.parseInt(tDays[1]);
        int day = Integer.parseInt(tDays[2]);
        // Decodes the spot's geohash and passes the second then the first decoded value, with the
        // date and device time zone offset, to compute sun and moon times.
        double[] doubles = Geohash.decode(data.getFishingSpots().getGeohash());
        sunMoonTime = SunMoonTime.getSunMoonTime(doubles[1], doubles[0], year,month , day, Utility.getTimeZoneD());
    }


    /**
     * The tide flag and row height are recomputed each draw because a tap can change the expansion
     * between draws.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.getFishingSpots() != null && data.getFishingSpots().isTrue()) {
            isShowTide = true;
            Loger.i(tag,"##########---isShowTide："+data.getFishingSpots().toString());
        }else {
            isShowTide = false;
        }

        Loger.i(tag,"#########---isShowTide："+isShowTide);
        this.everyH = canvasH / (float) mweatherData.getAirpressure().length;
        if (data.getOnCliclParentPos() == pos) {
            // An expanded row in this view adds one slot, so everyH shrinks to make room for the
            // detail row.
            this.everyH = canvasH / (1f + (float) mweatherData.getAirpressure().length);
        }
        // drawCount must run before the auto-expand check, because its time column pass sets
        // nowHours.
        drawCount(canvas);
        // On today's view, with tides shown and no row selected anywhere in the shared data, the
        // row holding the current time is expanded automatically and redrawn; the next draw sees
        // onClickPos set and does not repeat this.
        if (onClickPos == -1 && isShowTide && isNowDay) {
            if (data.getOnCliclParentPos() < 0 && data.getOnCliclPos() < 0) {
                onClickPos = nowHours;
                data.setOnCliclParentPos(pos);
                data.setOnCliclPos(onClickPos);
                invalidate();
            }
        }
    }

    /**
     * Consumes every event and turns a short vertical tap into expanding, moving or collapsing the
     * detail row.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.beforeX = event.getX();
                this.beforeY = event.getY();
                Loger.i(tag, "--------ACTION_DOWN-----beforeY:" + beforeY);
                onClick = true;
                // Row from the touch y, truncated: with everyH 100, y 350 gives row 3; the checks
                // below undo the shift caused by the detail row.
                tempClickPos = (int) (this.beforeY / everyH);
                Loger.i(tag, "点击===item:" + tempClickPos);
                if (onClickPos >= 0) {
                    // Tapping the expanded row itself marks a collapse.
                    if (tempClickPos == onClickPos) {//关闭点击的展开项目
                        tempClickPos = -100;
                        Loger.i(tag, "关闭点击的展开项目");
                    } else if (tempClickPos == onClickPos + 1) {//点击展开的子项
                        tempClickPos = onClickPos;
                        Loger.i(tag, "点击===子item:" + onClickPos);
                    } else if (tempClickPos > onClickPos) {//点击展开子项后的item
                        tempClickPos -= 1;
                        Loger.i(tag, "点击展开子项后item:" + tempClickPos);
                    }
                }

                break;

            case MotionEvent.ACTION_MOVE:
                this.afterX = event.getX();
                this.afterY = event.getY();
                // More than 10 px of vertical travel turns the gesture into a scroll, so ACTION_UP
                // will not change the selection.
                if (Math.abs(afterY - beforeY) > 10) {
                    onClick = false;
                    return true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                onClick = false;
                Loger.i(tag, "--------ACTION_CANCEL-----");
                break;
            case MotionEvent.ACTION_UP:
                // Only taps while tides are shown change the expansion; the shared data gets this
                // day as parent, or -10 when collapsing.
                if (onClick && isShowTide) {
                    onClickPos = tempClickPos;
                    data.setOnCliclParentPos(tempClickPos >= 0 ? pos : -10);
                    data.setOnCliclPos(onClickPos);
                    invalidate();
                    Loger.i(tag, "--------点击-----");
                }
                onClick = false;
                break;
        }

        return true;
    }


    /**
     * Paints six column passes (time, weather, icon, waves, tide, wind) for every slot, then the
     * detail row if a row is expanded; wave and tide passes draw only while tides are shown.
     */
    private void drawCount(Canvas canvas) {
        for (int i = 0; i < 6; i++) {
            if (i == 0) {//时间
                for (int j = 0; j < mweatherData.getTtime().length; j++) {
                    // Goes through an int and back, so the label shows the entry's integer value.
                    String ttime = "" + StringUtils.toInt(mweatherData.getTtime()[j]);

                    Rect timeRect = Utility.getRect(tpaint, ttime);
                    // Places the label a third of the way into the free space of the time column:
                    // 0.7 × 154.3 ≈ 108 px column, 30 px text gives (108 − 30) / 3 ≈ 26 px.
                    float everyWNews = (itemWRatio[0] * everyW - timeRect.width()) / 3 * 1;
                    if (isShowTide) {
                        everyWNews = (itemWRatioTide[0] * everyW - timeRect.width()) / 3 * 1;
                    }
                    // drawText positions by baseline, so the text height is added after centring
                    // the text vertically in the row.
                    float top = (everyH - timeRect.height()) / 2 + everyH * j + timeRect.height();
                    Rect newRect = new Rect(0, (int) (everyH * j), Width, (int) ((everyH * (j + 1))));
                    // Rows after the expanded row move down one slot to leave room for the detail
                    // row.
                    if (onClickPos >= 0 && j > onClickPos) {
                        top = (everyH - timeRect.height()) / 2 + everyH * (j + 1) + timeRect.height();
                        newRect = new Rect(0, (int) ((everyH * (j + 1))), Width, (int) ((everyH * (j + 2))));
                    }

                    // Even rows get a white background and odd rows the weather_bg colour.
                    if (j % 2 == 0) {
                        bgPaint.setColor(getResources().getColor(R.color.white));
                        canvas.drawRect(newRect, bgPaint);
                    } else {
                        bgPaint.setColor(getResources().getColor(R.color.weather_bg));
                        canvas.drawRect(newRect, bgPaint);
                    }
                    bgPaint.setColor(getResources().getColor(R.color.white));
                    // lineH-high white separator at y = everyH × (j + 1).
                    canvas.drawRect(new Rect(0, (int) (everyH * (j + 1)) - lineH, Width, (int) (everyH * (j + 1))), bgPaint);

                    canvas.drawText(ttime, everyWNews, top, tpaint);
                }
                // Marks the current time with a 6 px blue bar at the left edge of the first slot
                // whose interval contains the current time; the last slot ends at hour 24.
                if (isNowDay) {
                    for (int j = 0; j < mweatherData.getTtime().length; j++) {
                        String startT = mweatherData.getTtime()[j];
                        String endT = mweatherData.getTtime()[j];
                        if (j == mweatherData.getTtime().length - 1) {
                            endT = "24";
                        } else {
                            endT = mweatherData.getTtime()[j + 1];
                        }
                        Loger.e(tag, "-------------------i:" + j);
                        // getIsPos returns 1 when now is nearer the slot start, 2 when nearer the
                        // next slot's start, 0 when outside.
                        int isPos = getIsPos(startT, endT, j);
                        if (isNowDay && isPos > 0) {
                            nowHours = j;
                            Loger.e(tag, "-----------------当前nowHours:" + nowHours);

                            // Nearer the start, so the marker goes on row j itself, shifted down a
                            // slot when j is after the expanded row.
                            if (isPos == 1) {
                                Rect rectNow = new Rect(0, (int) (j * everyH), 6, (int) (everyH * (j + 1)));
                                if (onClickPos >= 0 && j > onClickPos) {
                                    rectNow = new Rect(0, (int) ((everyH * (j + 1))), 6, (int) ((everyH * (j + 2))));
                                    Loger.i(tag, "---rectNow:" );
                                }
                                Loger.i(tag, "--i==0---------rect:" + rectNow.toString());

                                bgPaint.setColor(0xFF5D98ED);
                                canvas.drawRect(rectNow, bgPaint);
                            } else {
                                Rect rectNow = new Rect(0, (int) (everyH * (j + 1)), 6, (int) (everyH * (j + 2)));
                                if (onClickPos >= 0 && j > onClickPos) {
                                    rectNow = new Rect(0, (int) ((everyH * (j + 2))), 6, (int) ((everyH * (j + 3))));
                                    Loger.i(tag, "---rectNow:" );
                                } else if(onClickPos >= 0 && j == onClickPos){
                                    rectNow = new Rect(0, (int) (j * everyH), 6, (int) (everyH * (j + 1)));
                                }
                                Loger.i(tag, "---i==i--------rect:" + rectNow.toString());

                                bgPaint.setColor(0xFF5D98ED);
                                canvas.drawRect(rectNow, bgPaint);
                            }
                            // Only the first matching slot is marked and recorded in nowHours.
                            break;
                        }
                    }
                }
            } else if (i == 1) {//空气压强 和 空气温度
                mPaint17.setColor(0x5D5C5C);
                Rect tempRect = Utility.getRect(mPaint17, "mb");
                Paint rectPaint = Utility.makeTextPaint(getResources().getColor(R.color.weather_rect), 25);
                mPaint.setColor(getResources().getColor(R.color.weather_air_pressure));
                xPaint.setColor(getResources().getColor(R.color.weather_humidity));
                // Draws a rounded badge per row coloured by temperature, with humidity and
                // temperature stacked inside and pressure below it.
                for (int j = 0; j < mweatherData.getAirtemperature().length; j++) {
                    String tem = UnitsUtil.getInstance().getTemperature(mweatherData.getAirtemperature()[j]) + UnitsUtil.getInstance().getTemperatureUnits();
                    // Measured on a fixed two-digit sample so every badge has the same width
                    // whatever the temperature.
                    Rect temRect = Utility.getRect(mPaint35, "99" + UnitsUtil.getInstance().getTemperatureUnits());
                    String temSs = mweatherData.getHumidity()[j] + "%";
                    Rect temSsRect = Utility.getRect(mPaint17, temSs);
                    // Total block height used to centre the badge and the pressure line vertically
                    // in the row.
                    float rectH = temRect.height() + temSsRect.height() * 2.5f + tempRect.height();
                    float rectTopStart = (everyH - rectH) / 2;
                    float tempTopStart = rectTopStart + temRect.height();
                    float ssTopStart = tempTopStart + temSsRect.height() * 2.25f;
                    // Badge left edge, centred in the weather column: with everyW 154.3 and tides
                    // shown, 108 + (185.2 − 70) / 2 ≈ 165.6 for a 50 px sample width.
                    float everyWSs = (itemWRatio[0] * everyW + (itemWRatio[1] * everyW - temRect.width() * 1.4f) / 2) ;
                    if (isShowTide) {
                        everyWSs = (itemWRatioTide[0] * everyW + (itemWRatioTide[1] * everyW - temRect.width() * 1.4f) / 2) ;;
                    }
                    // Temperature is rounded with Math.rint in dstrToint, then mapped to a colour
                    // band by getTemperatureColor.
                    rectPaint.setColor(getResources().getColor(getTemperatureColor((int) Math.round(dstrToint(mweatherData.getAirtemperature()[j])))));
                    RectF rectF = new RectF(everyWSs, everyH * j + rectTopStart, everyWSs + temRect.width() * 1.4f, everyH * j + ssTopStart);
                    if (onClickPos >= 0 && j > onClickPos) {
                        // Shifted rows only move the badge; the texts below are positioned from
                        // rectF, so they follow it.
                        rectF = new RectF(everyWSs, everyH * j + everyH + rectTopStart, everyWSs + temRect.width() * 1.4f, everyH * j + everyH + ssTopStart);
                    }
                    canvas.drawRoundRect(rectF, 10, 10, rectPaint);

                    Rect temTextRect = Utility.getRect(mPaint35, tem);
                    float humidityLeft = (itemWRatio[0] * everyW + (itemWRatio[1] * everyW - temSsRect.width()) / 2) ;;
                    if(isShowTide){
                        humidityLeft = (itemWRatioTide[0] * everyW + (itemWRatioTide[1] * everyW - temSsRect.width()) / 2) ;;
                    }
                    float humidityY = rectF.top + temSsRect.height() + 2 + (temSsRect.height() * 0.25f);
                    mPaint17.setColor(0xFF0099FF);
                    canvas.drawText(temSs, humidityLeft, humidityY, mPaint17);


                    // Temperature baseline sits below the humidity line.
                    float tempY = humidityY + tempRect.height() * 1.75f;

                    float tempLeft = (itemWRatio[0] * everyW + (itemWRatio[1] * everyW - temTextRect.width()) / 2) ;
                    if(isShowTide){
                        tempLeft = (itemWRatioTide[0] * everyW + (itemWRatioTide[1] * everyW - temTextRect.width()) / 2) ;
                    }
                    mPaint35.setColor(0xFF000000);
                    canvas.drawText(tem, tempLeft, tempY, mPaint35);
                    mPaint17.setColor(0xFF5D5C5C);
                    String airpressureStr = UnitsUtil.getInstance().getAirPressure(mweatherData.getAirpressure()[j]) + UnitsUtil.getInstance().getAirPressureUnits();
                    Rect airpressureStrRect = Utility.getRect(mPaint17, airpressureStr);
                    float airpressureStrX = (itemWRatio[0] * everyW + (itemWRatio[1] * everyW - airpressureStrRect.width()) / 2)  ;
                    if(isShowTide){
                        airpressureStrX = (itemWRatioTide[0] * everyW + (itemWRatioTide[1] * everyW - airpressureStrRect.width()) / 2) ;
                    }
                    // Pressure, in the user's units, is drawn just below the badge.
                    canvas.drawText(airpressureStr, airpressureStrX, rectF.bottom + tempRect.height() * 1.5f, mPaint17);

                }
            } else if (i == 2) {//降水 多云 图
                mPaint.setColor(getResources().getColor(R.color.weather_content_text));
                // Chooses a weather icon per slot from rain, total and high cloud, snow, hour and
                // sun and moon times, and writes rainfall under it.
                for (int j = 0; j < mweatherData.getPrecipitation().length; j++) {
                    float rainfall = StringUtils.toFloat(mweatherData.getPrecipitation()[j]);
                    float T_top = StringUtils.toFloat(mweatherData.getTcloudcover()[j]);
                    float L_top = StringUtils.toFloat(mweatherData.getHcloudcover()[j]);
                    float totsnowfall = StringUtils.toFloat(mweatherData.getSnow()[j]);
                    int hour = StringUtils.toInt(mweatherData.getTtime()[j]);
                    String imageID = TideWeatherUtil.getWeatherImage(sunMoonTime,hour, rainfall, T_top, L_top, totsnowfall);
                    if (!StringUtils.isStringNull(imageID)) {
                        // Icons are PNG assets named by the id returned from
                        // TideWeatherUtil.getWeatherImage.
                        String weaWimage = "weather_image_news_left/" + imageID + ".png";
                        InputStream bitInput = null;
                        Bitmap bitmap = null;
                        try {
                            bitInput = context.getAssets().open(weaWimage);
                        } catch (IOException e) {
                            Log.e("====", "=========" + weaWimage);
                            e.printStackTrace();
                        }
                        bitmap = BitmapFactory.decodeStream(bitInput);
                        closeStream(bitInput);
                        // If the asset cannot be decoded, the tide sunshine asset is loaded and
                        // scaled instead.
                        if (bitmap != null) {
                            bitmap = bitmapUtils.getRatioBitmap(bitmap, ratio * 0.8f, context);
                        } else {
                            weaWimage = "weather_image_tide/sunshine" + ".png";
                            try {
                                bitInput = context.getAssets().open(weaWimage);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            bitmap = BitmapFactory.decodeStream(bitInput);
                            closeStream(bitInput);
                            bitmap = bitmapUtils.getRatioBitmap(bitmap, ratio *0.8f, context);
                        }
                        // Rainfall with one decimal place; an empty entry becomes "0mm".
                        String rainStr = UnitsUtil.getInstance().retainDecimal(StringUtils.toFloat(mweatherData.getPrecipitation()[j]), 1) + "mm";
                        if (StringUtils.isStringNull(mweatherData.getPrecipitation()[j])) {
                            rainStr = "0mm";
                        }
                        // Measured before the check below, so the icon's vertical layout uses the
                        // rounded string's height even when the label is later hidden.
                        Rect temRect = Utility.getRect(mPaint, rainStr);

                        try {
                            double r = Double.parseDouble(mweatherData.getPrecipitation()[j]);
                            // Values under 0.1 or unparsable entries count as no rain, so no label
                            // is drawn.
                            if (r < 0.1) {
                                rainStr = "0mm";
                            }
                        } catch (Exception E) {
                            rainStr = "0mm";
                        }
                        // Left edge of the icon column in everyW units: 0.7 + 2.1 = 2.8, or 0.7 +
                        // 1.2 = 1.9 with tides.
                        float objectLeft = itemWRatio[0]  + itemWRatio[1] ;
                        if(isShowTide){
                            objectLeft = itemWRatioTide[0]  + itemWRatioTide[1] ;
                        }


                        if (!rainStr.equals("0mm")) {//有雨
                            float everyWYl = (objectLeft * everyW + (itemWRatio[2] * everyW - temRect.width()) / 2);
                            if(isShowTide){
                                everyWYl = (objectLeft * everyW + (itemWRatioTide[2] * everyW - temRect.width()) / 2);
                            }
                            // Rain label sits near the bottom of the row, 7 px above 0.7 × its
                            // height from the row's lower edge.
                            float top = (everyH - temRect.height() * 0.7f + everyH * j);
                            if (onClickPos >= 0 && j > onClickPos) {
                                top = (everyH - temRect.height() * 0.7f + everyH * (j + 1));
                            }

                            canvas.drawText(rainStr, everyWYl, top - 7, mPaint);
                        }
                        float everyWBitmap = (objectLeft * everyW + (itemWRatio[2] * everyW - bitmap.getWidth()) / 2);
                        if(isShowTide){
                            everyWBitmap = (objectLeft * everyW + (itemWRatioTide[2] * everyW - bitmap.getWidth()) / 2);
                        }
                        // Icon is centred in the row space left above 1.2 × the label height.
                        float top = (everyH - temRect.height() * 1.2f - bitmap.getHeight()) / 2 + everyH * j;
                        if (onClickPos >= 0 && j > onClickPos) {
                            top = (everyH - temRect.height() * 1.2f - bitmap.getHeight()) / 2 + everyH * (j + 1);
                        }
                        canvas.drawBitmap(bitmap, everyWBitmap, top, tpaint);
                    }
                }


            } else if (i == 3) {//浪
                if (isShowTide) {
                    // Wave column starts at 0.7 + 1.2 + 0.8 = 2.7 everyW units.
                    float objectLeft = itemWRatioTide[0] + itemWRatioTide[1] + itemWRatioTide[2];

                    mPaint.setColor(getResources().getColor(R.color.weather_content_text));
                    for (int j = 0; j < mweatherData.getWave().length; j++) {
                        // Wave period rounded to whole seconds: "7.6" gives 8 and the label "8s".
                        long perpw = Math.round(StringUtils.toDouble(mweatherData.getPerpw()[j]));
                        double wave = StringUtils.toDouble(mweatherData.getWave()[j]);

                        String str = "" + perpw + "s";
                        String heightString = UnitsUtil.getInstance().getLength(wave) + UnitsUtil.getInstance().getHeightUnits();
                        String dengjiStr = "";
                        // A level description for the wave height is produced only for Chinese or
                        // Japanese settings.
                        if (LanguageUtil.getInstance().isChina() || LanguageUtil.getInstance().isJaSetting()) {
                            dengjiStr = TideWeatherUtil.getWaveStr(wave);
                        }
                        String directionString = "";
                        if (!StringUtils.isStringNull(mweatherData.getDirpw()[j]))
                            directionString = TideWeatherUtil.getWindDirectionStr(StringUtils.toDouble(mweatherData.getDirpw()[j]));
                        else
                            directionString = StringUtils.getString(R.string.noData);

                        // The direction text is only measured; its height reserves space in rectH
                        // and is not drawn in this column.
                        Rect temRect = Utility.getRect(mPaint17, str);
                        Rect heigentStr = Utility.getRect(mPaint35, heightString);
                        Rect levenStr = Utility.getRect(mPaint17, directionString);
                        // Vertical start that stacks period, height and level at the bottom of the
                        // row, above the separator.
                        float rectH = everyH - heigentStr.height() - levenStr.height() * 3 - lineH * 6;
                        float windTop = rectH + everyH * j;
                        if (onClickPos >= 0 && j > onClickPos) {
                            windTop = rectH + everyH * (j + 1);
                        }
                        float WaveLeft = ((objectLeft) * everyW + (itemWRatioTide[3] * everyW - temRect.width()) / 2);
                        float windsY = windTop + temRect.height();
                        mPaint17.setColor(0xFF474747);

                        canvas.drawText(str, WaveLeft, windsY, mPaint17);

                        float xLeft = ((objectLeft) * everyW + (itemWRatioTide[3] * everyW - heigentStr.width()) / 2);
                        float xTop = windsY + temRect.height() * 0.5f + heigentStr.height() + 3;
                        mPaint35.setColor(0xFF1D1D1D);
                        canvas.drawText(heightString, xLeft, xTop, mPaint35);

                            // Level line goes one text height plus 3 px below the wave height.
                            xTop = xTop + heigentStr.height()+3;
                            if (LanguageUtil.getInstance().isChina() || LanguageUtil.getInstance().isJaSetting()) {
                            Rect dengRect = Utility.getRect(mPaint17, dengjiStr);
                            float dengLeft = (objectLeft * everyW + (itemWRatioTide[3] * everyW - dengRect.width()) / 2);
                            canvas.drawText(dengjiStr, dengLeft, xTop, mPaint17);
                            }
                    }
                }
            } else if (i == 4) {//涨落潮 图
                if (isShowTide) {
                    // Tide column starts at 0.7 + 1.2 + 0.8 + 1.1 = 3.8 everyW units.
                    float objectLeft = itemWRatioTide[0] + itemWRatioTide[1] + itemWRatioTide[2] + itemWRatioTide[3];

                    // Maps each tide peak to the slot hour nearest its time, so a slot either
                    // shows a peak or a rising or falling arrow.
                    Map<String, TidePeakPoint> tidePointList = getTidePointList(mweatherData.getTtime());
                    for (int j = 0; j < mweatherData.getTtime().length; j++) {
                        // Tide points are read at 12 entries per hour: hour 6 reads index 72.
                        int hour = StringUtils.toInt(mweatherData.getTtime()[j])*12;
                        TidePoint tidePoint = tideResult.getTidePoints().get(hour);
                        String timeStr = "";
                        String heightStr = "";
                        TidePeakPoint tidePeakPoint = null;
                        Bitmap bitmap = null;
                        if (!tidePointList.isEmpty() && tidePointList.containsKey(mweatherData.getTtime()[j])) {
                            tidePeakPoint = tidePointList.get(mweatherData.getTtime()[j]);
                        }
                        if (tidePeakPoint != null) {
                            // A peak shows its icon, its clock time from minutes and its height in
                            // the user's units.
                            bitmap = tidePeakPoint.getType().toString().equals("LOW") ? bitmapGanChao : bitmapManChao;
                            timeStr = UtilityDateTime.getInstance().minuteToHour(tidePeakPoint.getMinuts());
                            heightStr = UnitsUtil.getInstance().getHeight(tidePeakPoint.getHeight()+"") + UnitsUtil.getInstance().getHeightUnits();
                        } else {
                            // Without a peak, a positive speed shows the upward arrow and
                            // otherwise the arrow rotated by -90, which getRotateBitmap turns into
                            // 90 degrees.
                            if (tidePoint.getSpeed() > 0) {
                                bitmap = bitmapUp;
                                heightStr = UnitsUtil.getInstance().getHeight(tidePoint.getHeight()+"") + UnitsUtil.getInstance().getHeightUnits();
                            } else {
                                bitmap = getRotateBitmap(-90, bitmapUp);
                                heightStr = UnitsUtil.getInstance().getHeight(tidePoint.getHeight()+"") + UnitsUtil.getInstance().getHeightUnits();
                            }
                        }
                        if (bitmap != null) {
                            bitmap = bitmapUtils.getRatioBitmap(bitmap, 1.1f, context);
                        }
                        Rect heightStrRect = Utility.getRect(mPaint17, heightStr);
                        float left = objectLeft * everyW;
                        // Vertical start that fits two text lines and the icon at the bottom of
                        // the row.
                        float top = (everyH - heightStrRect.height() * 2 - bitmap.getHeight() - lineH * 6) + everyH * j;
                        if (onClickPos >= 0 && j > onClickPos) {
                            top = (everyH - heightStrRect.height() * 2 - bitmap.getHeight() - lineH * 6) + everyH * (j + 1);
                        }
                        // The height label is drawn only for peak rows, where timeStr is set;
                        // other rows show only the arrow.
                        if (!StringUtils.isStringNull(timeStr)) {
                            mPaint17.setColor(0xFF474747);
                            canvas.drawText(heightStr, (left + (itemWRatioTide[4] * everyW - heightStrRect.width()) / 2), top, mPaint17);
                        }
                        float bTop = heightStrRect.height() / 3 + top;
                        // Icon is centred in the tide column a third of a text height below the
                        // height baseline.
                        canvas.drawBitmap(bitmap, (left + (itemWRatioTide[4] * everyW - bitmap.getWidth()) / 2), bTop, mPaint17);


                        float timeTop = bTop + bitmap.getHeight() + heightStrRect.height() * 1.3f;
                        mPaint17.setColor(0xFF474747);
                        if (!StringUtils.isStringNull(timeStr)) {
                            Rect timerStrRect = Utility.getRect(mPaint17, timeStr);
                            canvas.drawText(timeStr, (left + (itemWRatioTide[4] * everyW - timerStrRect.width()) / 2), timeTop, mPaint17);
                        }
                    }
                }
            } else if (i == 5) {//风
                Paint windBarPaint = Utility.makeTextPaint(getResources().getColor(R.color.weather_rect), 25);
                // One Beaufort level is a third of everyW (4 × everyW / 12), so the twelve levels
                // span four units.
                float windRecfW = 4 * everyW / 12;
                for (int j = 0; j < mweatherData.getWindspeed().length; j++) {
                    // Wind levels are enum ordinals for sustained speed and gusts, used for bar
                    // length, colour and the level label.
                    int sName = TideWeatherUtil.getWindSpeed(StringUtils.toFloat(mweatherData.getWindspeed()[j])).ordinal();
                    int sNameMax = TideWeatherUtil.getWindSpeed(StringUtils.toFloat(mweatherData.getWindgusts()[j])).ordinal();
                    String max = UnitsUtil.getInstance().getWindSpeedInt(mweatherData.getWindgusts()[j])+"";
                    String strW = UnitsUtil.getInstance().getWindSpeedInt(mweatherData.getWindspeed()[j])+"";
                    String unit = UnitsUtil.getInstance().getWindSpeedUnits();
                    String windName = "";
                    if (!StringUtils.isStringNull(mweatherData.getWinddirection()[j]))
                        windName = TideWeatherUtil.getWindDirectionStr2(StringUtils.toFloat(mweatherData.getWinddirection()[j]));
                    else {
                        windName = StringUtils.getString(R.string.noData);
                    }
                    // Arrow rotated by the wind direction plus 180 degrees inside getRotateBitmap.
                    Bitmap bitmapW = getRotateBitmap(StringUtils.toInt(mweatherData.getWinddirection()[j]), bitmapWind);

                    String wN = "";
                    // Outside Chinese and Japanese settings the label is " Max" plus the gust
                    // speed; otherwise it is the level, or a "speed level-gust level" range,
                    // inserted into the level string.
                    if (!LanguageUtil.getInstance().isChina() && !LanguageUtil.getInstance().isJaSetting()) {
                        wN = " Max " + max;
                    } else {
                        String wS = "";
                        if (sName == sNameMax) {
                            wS = sName + "";
                        } else {
                            wS = sName + "-" + sNameMax;
                        }

                        wN = String.format(StringUtils.getString(R.string.public_Weather_Level), wS);

                    }

                    // Bar starts at 3 × everyW plus a third of everyW per level below 12 and runs
                    // to Width: level 12 starts at 3 × everyW, level 6 at 5 × everyW, level 0 at 7
                    // × everyW, giving no width.
                    float rWind = 12 - sName;
                    float left = windRecfW * (rWind) + 3 * everyW;
                    float top = 1 + j;
                    // Gradient across the bar between the colour pair for the speed level,
                    // mirrored beyond its ends.
                    LinearGradient shader = new LinearGradient(left, top * everyH, Width, top * everyH, new int[]{getResources().getColor(getWindColorend(sName)), getResources().getColor(getWindColor99(sName))}, new float[]{0.0f, 1.0f}, Shader.TileMode.MIRROR);
                    if (onClickPos >= 0 && j > onClickPos) {
                        shader = new LinearGradient(left, (top + 1) * everyH, Width, (top + 1) * everyH, new int[]{getResources().getColor(getWindColorend(sName)), getResources().getColor(getWindColor99(sName))}, new float[]{0.0f, 1.0f}, Shader.TileMode.MIRROR);
                    }
                    windBarPaint.setShader(shader);
                    // Main bar fills the row from its top to 8 + lineH px above the next row.
                    RectF rectF = new RectF(left, j * everyH - 1, Width, top * everyH - 8 - lineH);
                    if (onClickPos >= 0 && j > onClickPos) {
                        rectF = new RectF(left, top * everyH - 1, Width, (top + 1) * everyH - 8 - lineH);
                    }
                    canvas.drawRoundRect(rectF, 0, 0, windBarPaint);
                    float rWindMax = 12 - sNameMax;
                    float leftMax = windRecfW * (rWindMax) + 3 * everyW;
                    // Gust strip colour uses the speed level for both stops, so it is one colour.
                    LinearGradient shaderMax = new LinearGradient(leftMax, top * everyH, Width, top * everyH, new int[]{getResources().getColor(getWindColor(sName)), getResources().getColor(getWindColor(sName))}, new float[]{0.5f, 0.8f}, Shader.TileMode.CLAMP);;
                    if (onClickPos >= 0 && j > onClickPos) {
                        shaderMax = new LinearGradient(leftMax, (top + 1) * everyH, Width, (top + 1) * everyH, new int[]{getResources().getColor(getWindColor(sName)), getResources().getColor(getWindColor(sName))}, new float[]{0.5f, 0.8f}, Shader.TileMode.CLAMP);;
                    }
                    windBarPaint.setShader(shaderMax);
                    float leftM = leftMax - 8;
                    // Gust strip is the 8 px band just above the separator, starting 8 px left of
                    // the gust level position.
                    RectF rectMax = new RectF(leftM, top * everyH - 8 - lineH, Width, top * everyH - lineH);
                    if (onClickPos >= 0 && j > onClickPos) {
                        rectMax = new RectF(leftM, (top + 1) * everyH - 8 - lineH, Width, (top + 1) * everyH - lineH);
                    }
                    canvas.drawRoundRect(rectMax, 0, 0, windBarPaint);
                    // A 4 px strip at the main bar's left edge, over the gust strip height, is
                    // painted in the row background colour.
                    RectF rectF1 = new RectF(rectF.left, rectMax.top, rectF.left + 4, rectMax.bottom);
                    if (j % 2 == 0) {
                        bgPaint.setColor(getResources().getColor(R.color.white));
                        canvas.drawRect(rectF1, bgPaint);
                    } else {
                        bgPaint.setColor(getResources().getColor(R.color.weather_bg));
                        canvas.drawRect(rectF1, bgPaint);
                    }

                    Rect xyRect = Utility.getRect(mPaint17, "max " + max);
                    Rect xyRectStr = Utility.getRect(mPaint35, strW + " " + unit);
                    Rect strRect = Utility.getRect(mPaint35, "999" + " " + unit);
                    Rect west = Utility.getRect(mPaint17, wN);
                    Rect northOrSouth = Utility.getRect(mPaint17, "东南");
                    // Text column width is the wider of "999 unit" and the "max" label; zxWidth is
                    // the wider of the arrow and a two-character direction sample.
                    float maxWidth = strRect.width() > xyRect.width() ? strRect.width() : xyRect.width();
                    float zxWidth = bitmapW.getWidth() > northOrSouth.width() ? bitmapW.getWidth() : northOrSouth.width();
                    // The wind text block is placed from the right edge, leaving the text column,
                    // the arrow column and 0.2 × everyW.
                    float topWKss = Width - maxWidth - zxWidth - (everyW * 2 / 10);
                    // Centres the speed line and three label heights vertically in the row.
                    float topStart = (everyH - xyRectStr.height() - west.height() * 3) / 2 + everyH * j;
                    if (onClickPos >= 0 && j > onClickPos) {
                        topStart = (everyH - xyRectStr.height() - west.height() * 3) / 2 + everyH * (j + 1);
                    }

                    String string = "max ";
                    string = string + max;
                    // left edge of the wind speed text column, right of the direction arrow
                    float xy = topWKss + 10 + zxWidth;
                    // Centres the "max" label in the text column.
                    float mm = (maxWidth - xyRect.width()) / 2;
                    float newXY = xy + mm;

                    float namXY = topStart + xyRect.height();
                    mPaint17.setColor(0xFF5D5C5C);
                    canvas.drawText(string, newXY, namXY, mPaint17);

                    // Speed line goes half a label height below the "max" line.
                    float newTop = namXY + xyRect.height() * 0.5f + (xyRectStr.height());
                    mPaint35.setColor(0xFF1D1D1D);
                    String es = strW + " " + unit;
                    float eTopStart = (maxWidth - xyRectStr.width()) / 2;
                    float eTop = xy;
                    canvas.drawText(es, eTop + eTopStart, newTop, mPaint35);

                    // Since zxWidth is already the larger of the two widths, this always equals
                    // zxWidth.
                    float myLeft = zxWidth > bitmapW.getWidth() ? northOrSouth.width() : bitmapW.getWidth();
                    float newTopStr = topWKss - everyW * 1 / 10;
                    float bitH = bitmapW.getHeight();
                    // Arrow sits 0.1 × everyW left of the block, raised by 0.8 of its height
                    // relative to the speed baseline.
                    canvas.drawBitmap(bitmapW, newTopStr, newTop - (bitH * 0.8f), mPaint17);

                    // Level label and direction name share a baseline 15 px below the speed line
                    // plus a label height.
                    float zwY = newTop + west.height() + 15;
                    if (LanguageUtil.getInstance().isChina() || LanguageUtil.getInstance().isJaSetting()) {
                        canvas.drawText(wN, xy + (maxWidth - west.width()) / 2, zwY, mPaint17);
                    }

                    Rect swtick = Utility.getRect(mPaint17, windName);
                    float w = (bitmapW.getWidth() - northOrSouth.width()) / 2;
                    // Direction name is centred under the arrow column.
                    canvas.drawText(windName, newTopStr + w + (myLeft - swtick.width()) / 2, zwY, mPaint17);
                }
            }
        }

        // Detail row for the expanded slot, drawn only when that index exists in the wave period
        // array.
        if (onClickPos >= 0) {
            if (mweatherData.getPerpw().length > onClickPos) {
              Loger.i(tag, pos +"----------------绘制展开项目:" + onClickPos);
            // Local pos hides the field; inside this block pos means the expanded row index.
            int pos = onClickPos;
                String unitString = UnitsUtil.getInstance().getHeightUnits();

                String swell1H = nodata;
                String swell1S = nodata;
                String swell1V = nodata;
                String wave2H = nodata;
                String wave2S = nodata;
                String wave2V = nodata;

            String piwper = mweatherData.getPerpw()[pos];
            UnitsUtil.getInstance().getLength(StringUtils.toDouble(mweatherData.getWave()[pos]));
            String wavrose = mweatherData.getDirpw()[pos];
                String piwdir = nodata;

                // 风浪
               String roundH = mweatherData.getWvper() != null ? mweatherData.getWvper()[pos] : null;
                String roundS = nodata;
                String roundV = nodata;
                if (!StringUtils.isStringNull(roundH) && !roundH.equals("0")) {
                    roundS = StringUtils.toDouble(roundH) + "";
                    if (mweatherData.getWvhgt() != null && mweatherData.getWvhgt().length > pos && !StringUtils.isStringNull(mweatherData.getWvhgt()[pos])) {
                        roundV = StringUtils.toDouble(UnitsUtil.getInstance().getLength( StringUtils.toDouble(mweatherData.getWvhgt()[pos])))+ "";
                    }
                    if (mweatherData.getWvdir() != null)
                        piwdir = mweatherData.getWvdir()[pos];

                }
            // 涌浪1
                String swell1Per = mweatherData.getSwper1() != null ? mweatherData.getSwper1()[pos] : null;
                if (!StringUtils.isStringNull(swell1Per) && !swell1Per.equals("0")) {
                    swell1H = StringUtils.toDouble(swell1Per) + "";
                    if (mweatherData.getSwell1() != null && !StringUtils.isStringNull(mweatherData.getSwell1()[pos]))
                        swell1S = StringUtils.toDouble(UnitsUtil.getInstance().getLength( StringUtils.toDouble(mweatherData.getSwell1()[pos]))) + "";
                    if (mweatherData.getSwdir1() != null)
                        swell1V = mweatherData.getSwdir1()[pos];
                }
                // 涌浪2
               String swall2Per = mweatherData.getSwper2() != null ? mweatherData.getSwper2()[pos] : null;
                if (!StringUtils.isStringNull(swall2Per) && !swall2Per.equals("0")) {
                    wave2H = StringUtils.toDouble(swall2Per) + "";
                    if (mweatherData.getSwell2() != null && !StringUtils.isStringNull(mweatherData.getSwell2()[pos]))
                        wave2S = StringUtils.toDouble(UnitsUtil.getInstance().getLength( StringUtils.toDouble(mweatherData.getSwell2()[pos]))) + "";
                    if (mweatherData.getSwdir2() != null)
                        wave2V = mweatherData.getSwdir2()[pos];
                }

                // Lists indexed 0 wind-wave, 1 first swell, 2 second swell: heights, periods and
                // directions read by the drawing loop below.
                List<String> hList = new ArrayList<>();
            hList.add(roundV);
            hList.add(swell1S);
            hList.add(wave2S);
                List<String> sList = new ArrayList<>();
            sList.add(roundS);
            sList.add(swell1H);
            sList.add(wave2H);
                List<String> vList = new ArrayList<>();
            vList.add(piwdir);
            vList.add(swell1V);
            vList.add(wave2V);


                // Compass name for the main wave direction, shown after its degrees in the left
                // block.
                String doName = "";
            if (!StringUtils.isStringNull(mweatherData.getDirpw()[pos]))
                doName = TideWeatherUtil.getWindDirectionStr(StringUtils.toDouble(mweatherData.getDirpw()[pos]));

                Rect pRect = Utility.getRect(mPaint30, "999");
                Rect unitStrRect = Utility.getRect(mPaint17, unitString);
                Rect roundSRect = Utility.getRect(mPaint17, piwper + "s");

                Rect wavesRect = Utility.getRect(mPaint17, wavrose + "°" + doName);
                float WaveLeft = pRect.width();
                float unitStrWidith = unitStrRect.width();
                float pWidth = everyW;
                float roundWidth = roundSRect.height();
                float proST = pRect.height();

                // The detail row occupies the slot right under the expanded row, so its top is
                // everyH × (pos + 1).
                float leftW = 1 + pos;
                float proH = leftW * everyH;

                Paint rP = Utility.makeTextPaint(0xFF00DDFC, 10);
                rP.setColor(0xFFDFDFDF);
                // Grey border lines at the top and bottom of the detail row.
                canvas.drawLine(0, leftW * everyH, Width, leftW * everyH, rP);
                canvas.drawLine(0, (leftW + 1) * everyH, Width, (leftW + 1) * everyH, rP);


                // Two lines right of the left block split the detail row into three equal lines.
                canvas.drawLine(everyW * 1.7f + 20, proH + everyH / 3, Width, proH + everyH / 3, rP);
                canvas.drawLine(everyW * 1.7f + 20, proH + everyH / 3 * 2, Width, proH + everyH / 3 * 2, rP);
                rP.setColor(0xFF00DDFC);

                float pALeft = (pWidth * 2 - roundSRect.width()) / 2;

                rP.setColor(0xFFEFF2F1);
                // Left block, 1.7 × everyW wide, gets a light background for the main wave
                // summary.
                Rect cc = new Rect(0, (int) (leftW * everyH), (int) (everyW * 1.7f), (int) ((leftW + 1) * everyH));
                canvas.drawRect(cc, rP);

                rP.setColor(0xFF00DDFC);
                // Main wave arrow rotated by the wave direction and scaled by ratio × 0.6.
                Bitmap bitmap = getRotateBitmap(StringUtils.toInt(mweatherData.getDirpw()[pos]), bitmapWaves);
                bitmap = bitmapUtils.getRatioBitmap(bitmap, ratio * 0.6f, context);
                // Centres the wave icon and the arrow, including 0.6 of the arrow's height as
                // spacing, vertically in the row.
                float iTop = (everyH - bitmapWave.getHeight() - bitmap.getHeight() * 1.6f) / 2;
                float bTop = leftW * everyH + iTop;
                canvas.drawBitmap(bitmapWave, pALeft, bTop, rP);

                // Arrow and its degree text are centred together in the left block.
                float d = (everyW * 1.7f - bitmap.getWidth() - wavesRect.width()) / 2;
                float dTop = bTop + bitmapWave.getHeight() + bitmap.getHeight() * 0.6f;
                canvas.drawBitmap(bitmap, d, dTop, rP);

                mPaint17.setColor(0xFF5D5C5C);
                canvas.drawText(wavrose + "°" + doName, d + bitmap.getWidth() + 5, dTop + bitmap.getHeight() * 1.2f - wavesRect.height() / 2 + 5, mPaint17);

                List<String> sName = new ArrayList<>();
            sName.add(StringUtils.getString(R.string.public_Tide_Wave));
            sName.add(StringUtils.getString(R.string.public_Tide_SwellA));
            sName.add(StringUtils.getString(R.string.public_Tide_SwellB));
                mPaint22.setColor(0xFF7D7D7D);
                // One line each for wind-wave and the two swells: name, direction, period and
                // height.
                for (int i = 0; i < 3; i++) {
                    String sString = sName.get(i);
                    Rect sRect = Utility.getRect(mPaint22, sString);
                    float sLeft = everyW * 1.7f + 20;
                    float sTop = leftW * everyH + (everyH / 3) * i + (everyH / 3 - sRect.height()) / 2 + sRect.height();
                    mPaint22.setColor(0xFF111111);
                    canvas.drawText(sString, sLeft, sTop, mPaint22);

                    String vString = vList.get(i);
                    // A missing direction shows the placeholder centred in the 1.1 × everyW column
                    // starting at 3 × everyW.
                    if (vString.equals(nodata)) {
                        mPaint22.setColor(0xFF7D7C7C);
                        Rect rect = Utility.getRect(mPaint22, vString);
                        float vNodataLeft = (everyW * 3) + (1.1f * everyW - rect.width()) / 2;
                        float vNodataTop = leftW * everyH + (everyH / 3) * i + (everyH / 3 - rect.height()) / 2 + rect.height();
                        canvas.drawText(vString, vNodataLeft, vNodataTop, mPaint22);
                    } else {
                        mPaint22.setColor(0xFF7D7C7C);
                        Bitmap elBitmap = getRotateBitmap(StringUtils.toInt(vString), bitmapWaves);
                        elBitmap = bitmapUtils.getRatioBitmap(elBitmap, ratio * 0.6f, context);

                        String mDirection = TideWeatherUtil.getDirectionEN(StringUtils.toDouble(vString));
                        String degString = vList.get(i) + "°";
                        Rect dRect = Utility.getRect(mPaint22, "NE");
                        Rect wRect = Utility.getRect(mPaint22, "555°");
                        // Offsets the direction group by measuring fixed samples "NE" and "555°",
                        // so its position does not depend on the actual text.
                        float zwkss = (1.1f * everyW) - (dRect.width() + wRect.width() + elBitmap.getWidth()) / 2;
                        float ssDGkssLeft = everyW * 3 + zwkss - 40 - elBitmap.getWidth();
                        float ssDGkssTop = leftW * everyH + (everyH / 3) * i + (everyH / 3 - elBitmap.getHeight()) / 2;

                        // Arrow for this line, rotated by its direction plus 180 degrees.
                        canvas.drawBitmap(elBitmap, ssDGkssLeft, ssDGkssTop, mPaint22);//方向角度

                        float ssDLeft = ssDGkssLeft + elBitmap.getWidth() + 20;
                        float ssDTop = leftW * everyH + (everyH / 3) * i + (everyH / 3 - wRect.height()) / 2 + wRect.height();
                        canvas.drawText(degString, ssDLeft, ssDTop, mPaint22);//角度
                        canvas.drawText(mDirection, ssDLeft + wRect.width() + 20, leftW * everyH + (everyH / 3) * i + (everyH / 3 - dRect.height()) / 2 + wRect.height(), mPaint22);//方向
                        elBitmap.recycle();
                    }
                    mPaint22.setColor(0xFF7D7C7C);
                    String sIt = sList.get(i).equals(nodata) ? nodata : sList.get(i) + "s";
                    Rect sItRect = Utility.getRect(mPaint22, sIt);
                    // Period column begins at (1 + 2.7 + 1) = 4.7 × everyW, and the text is
                    // centred in one everyW.
                    float sItPer = (1 + (1) * (2.7f) + 1) * everyW + (everyW - sItRect.width()) / 2;

                    float sItTop = leftW * everyH + (everyH / 3) * i + (everyH / 3 - sItRect.height()) / 2 + sItRect.height();
                    canvas.drawText(sIt, sItPer, sItTop, mPaint22);

                    String v = hList.get(i).equals(nodata) ? nodata : hList.get(i) + unitString;
                    Rect vRect = Utility.getRect(mPaint22, v);
                    // Height column begins at 5.9 × everyW, and the text is centred in one everyW;
                    // missing values stay as the placeholder without a unit.
                    float sItPerH = everyW * 5.9f + (everyW - vRect.width()) / 2;
                    float sItTopH = leftW * everyH + (everyH / 3) * i + (everyH / 3 - vRect.height()) / 2 + vRect.height();
                    canvas.drawText(v, sItPerH, sItTopH, mPaint22);
                }
            }
        }
    }

    /**
     * Compares the current clock time in minutes with a slot's start and end hours: 1 when inside
     * and nearer the start or halfway, 2 when nearer the end, 1 for the first slot when the time
     * is before it, otherwise 0.
     */
    private int getIsPos(String startTime, String endTime, int i) {
        int startI = StringUtils.toInt(startTime) * 60;
        int endI = StringUtils.toInt(endTime) * 60;
        Calendar nowTime = Calendar.getInstance();
        int nowH = nowTime.get(Calendar.HOUR_OF_DAY) * 60;
        int nowM = nowTime.get(Calendar.MINUTE);
        int nows = nowH + nowM;
        Loger.i(tag, i + "getIsPos--startTime:" + startI + "--endTime:" + endI + " nowTime:" + nows);

        // For 06 to 09 (360 to 540), 07:10 (430) gives 70 and 110, so 1; 08:00 (480) gives 120 and
        // 60, so 2.
        int jG = nows - startI;
        int zhg = endI - nows;
        // A time equal to the end returns 2 for this slot, so the caller marks the following row.
        if (jG >= 0 && zhg >= 0) {
            if (jG > zhg) {
                Loger.i(tag, "----在中间--2--");
                return 2;
            } else {
                Loger.i(tag, "----在中间--1--");
                return 1;
            }
        } else if (nows < startI && i == 0) {
            Loger.i(tag, "----第一条----");
            return 1;
        }
        Loger.i(tag, "----不在范围----");
        return 0;
    }


    /**
     * Keys each tide peak by the slot hour string nearest to it in minutes; ties keep the earlier
     * slot because of the strict comparison.
     */
    private Map<String, TidePeakPoint> getTidePointList(String[] paramsList) {
        Map<String, TidePeakPoint> tidePointMap = new HashMap<>();
        for (TidePeakPoint tidePeakPoint : tideResult.peakPoints) {
            int minuts = tidePeakPoint.getMinuts();
            // Starting distance larger than any minute gap in a day, so the first slot always
            // becomes the initial choice.
            int tempMinuts1 = 99999;
            TidePeakPoint tidePeakPointMap = null;
            String time = null;
            for (int i = 0; i < paramsList.length; i++) {
                // Peak at 7:40 (460 min) with slots 06 and 09 gives 100 and 80, so it is keyed
                // under "09".
                int tempMinuts = StringUtils.toInt(paramsList[i]) * 60- minuts;
                if (tempMinuts1 > Math.abs(tempMinuts)) {
                    tempMinuts1 = Math.abs(tempMinuts);
                    time = paramsList[i];
                    tidePeakPointMap = tidePeakPoint;
                }
            }
            // Two peaks nearest the same slot share a key, and the later one replaces the earlier.
            if (tidePeakPointMap != null)
                tidePointMap.put(time, tidePeakPointMap);
        }
        return tidePointMap;
    }



    /**
     * Looks up the colour resource "new_weather_wind" plus level 0 to 12 by name; other levels
     * fall back to level 0.
     */
    private int getWindColor(int sTY) {
        if (sTY >= 0 && sTY <= 12) {
            return Utility.getIdFromString(context, "new_weather_wind" + sTY, "color");
        } else {
            return R.color.new_weather_wind0;
        }
    }

    /**
     * Same lookup with the "new_weather_99_wind" names; out-of-range levels use
     * new_weather_a_wind0.
     */
    private int getWindColor99(int sTY) {
        if (sTY >= 0 && sTY <= 12) {
            return Utility.getIdFromString(context, "new_weather_99_wind" + sTY, "color");
        } else {
            return R.color.new_weather_a_wind0;
        }
    }

    /**
     * Same lookup with the "new_weather_a_wind" names, used as the start colour of the speed bar
     * gradient.
     */
    private int getWindColorend(int sTY) {
        if (sTY >= 0 && sTY <= 12) {
            return Utility.getIdFromString(context, "new_weather_a_wind" + sTY, "color");
        } else {
            return R.color.new_weather_a_wind0;
        }
    }


    /**
     * Rounds with Math.rint, which breaks ties to even: 2.5 gives 2 and 3.5 gives 4.
     */
    private int dstrToint(String s) {
        double WaterT = StringUtils.toDouble(s);
        return (int) Math.rint(WaterT);
    }

    /**
     * Runs once from the constructor after mweatherData is set, because row height depends on its
     * slot count.
     */
    private void init() {
        BitmapUtils bitmapUtils = new BitmapUtils();
        bitmapGanChao = bitmapUtils.getBitMap(R.drawable.tide_ganchao, context);
        bitmapUtils = new BitmapUtils();
        bitmapManChao = bitmapUtils.getBitMap(R.drawable.tide_manchao, context);
        bitmapUtils = new BitmapUtils();
        bitmapUp = bitmapUtils.getBitMap(R.drawable.tide_draw_up, context);
        bitmapUtils = new BitmapUtils();
        bitmapWave = bitmapUtils.getBitMap(R.drawable.tide_wave_draw, context);
        bitmapUtils = new BitmapUtils();
        bitmapWaves = bitmapUtils.getBitMap(R.drawable.waves, context);
        // Seven everyW units span the screen width, matching the totals of both ratio arrays.
        this.everyW = Width / 7f;
        this.everyH = canvasH / (float) mweatherData.getAirpressure().length;
        if (data.getOnCliclParentPos() == pos) {
            this.everyH = canvasH / (1f + (float) mweatherData.getAirpressure().length);
        }
        this.tpaint = Utility.makeTextPaint(0xFF333333, 14);
        this.xPaint = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 20);
        this.mPaint = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 12);
        this.mPaint17 = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 14);
        this.mPaint22 = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 17);
        this.mPaint35 = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 22);
        this.mPaint30 = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 20);
        this.ktsPaint = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 14);
        this.bgPaint = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 20);

        // Each text size is then recalculated by Utility.textSize from the sample "00h" and the
        // screen ratio.
        tpaint.setTextSize(Utility.textSize(tpaint, "00h", ratio, true));
        xPaint.setTextSize(Utility.textSize(xPaint, "00h", ratio, true));
        mPaint.setTextSize(Utility.textSize(mPaint, "00h", ratio, true));
        ktsPaint.setTextSize(Utility.textSize(ktsPaint, "00h", ratio, true));
        mPaint17.setTextSize(Utility.textSize(mPaint17, "00h", ratio, true));
        mPaint35.setTextSize(Utility.textSize(mPaint35, "00h", ratio, true));
        mPaint22.setTextSize(Utility.textSize(mPaint22, "00h", ratio, true));
        mPaint30.setTextSize(Utility.textSize(mPaint30, "00h", ratio, true));
    }

    /**
     * Splits every comma-separated field of day i into parallel arrays indexed by slot.
     */
    public WeatherData initData(int i) {
        WeatherInfo info = data.getWeatherinfos().get(i);
        WeatherData weatherData = new WeatherData();

        // Limit -1 keeps trailing empty entries, so "1,2," gives three elements and the arrays
        // stay aligned by slot.
        weatherData.setTtime(info.getTtime().split(",", -1));
        weatherData.setWinddirection(info.getWinddirection().split(",", -1));
        weatherData.setWindspeed(info.getWindspeed().split(",", -1));
        weatherData.setWindgusts(info.getWindgusts().split(",", -1));
        weatherData.setPrecipitation(info.getPrecipitation().split(",", -1));
        weatherData.setAirpressure(info.getAirpressure().split(",", -1));
        weatherData.setAirtemperature(info.getAirtemperature().split(",", -1));
        weatherData.setHumidity(info.getHumidity().split(",", -1));
        weatherData.setTcloudcover(info.getTcloudcover().split(",", -1));
        weatherData.setLcloudcover(info.getLcloudcover().split(",", -1));
        weatherData.setMcloudcover(info.getMcloudcover().split(",", -1));
        weatherData.setHcloudcover(info.getHcloudcover().split(",", -1));
        weatherData.setDirpw(info.getDirpw().split(",", -1));
        weatherData.setPerpw(info.getPerpw().split(",", -1));
        weatherData.setWave(info.getWave().split(",", -1));
        weatherData.setSnow(info.getSnow().split(",", -1));
        // Optional wave and swell fields stay null when empty; the detail row checks them for null
        // before indexing.
        if (!StringUtils.isStringNull(info.getWvhgt()))
            weatherData.setWvhgt(info.getWvhgt().split(",", -1));
        if (!StringUtils.isStringNull(info.getWvdir()))
            weatherData.setWvdir(info.getWvdir().split(",", -1));
        if (!StringUtils.isStringNull(info.getWvper()))
            weatherData.setWvper(info.getWvper().split(",", -1));
        if (!StringUtils.isStringNull(info.getSwdir1()))
            weatherData.setSwdir1(info.getSwdir1().split(",", -1));
        if (!StringUtils.isStringNull(info.getSwell1()))
            weatherData.setSwell1(info.getSwell1().split(",", -1));
        if (!StringUtils.isStringNull(info.getSwper1()))
            weatherData.setSwper1(info.getSwper1().split(",", -1));
        if (!StringUtils.isStringNull(info.getSwdir2()))
            weatherData.setSwdir2(info.getSwdir2().split(",", -1));
        if (!StringUtils.isStringNull(info.getSwell2()))
            weatherData.setSwell2(info.getSwell2().split(",", -1));
        if (!StringUtils.isStringNull(info.getSwper2()))
            weatherData.setSwper2(info.getSwper2().split(",", -1));
        weatherData.setSst(info.getSst().split(",", -1));
        return weatherData;
    }



    /**
     * Adds 180 degrees before rotating, so a direction of 90 draws the bitmap turned by 270; each
     * call creates a new bitmap with filtering.
     */
    private Bitmap getRotateBitmap(int degrees, Bitmap bm) {
        degrees += 180;
        Matrix m = new Matrix();
        m.preRotate(degrees);
        Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        return bitmap;
    }

    /**
     * Accepts null, which happens when the asset failed to open, and only logs a failed close.
     */
    private void closeStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Scale relative to a 540 px wide screen: 1080 × 1920 gives 2.0, 480 × 800 gives 1.0, and 320
     * × 480 gives about 0.59.
     */
    private float ratio() {
        if (Height > 960 && Width > 540) {
            return (float) Width / 540;
        } else if (Height > 480) {
            return 1f;
        } else {
            return (float) Width / 540;
        }
    }

    /**
     * Maps a whole-degree temperature to a colour band: -7 gives weather_new_5, -3 gives
     * weather_new_0, 28 gives weather_new30, and 0 to 5 keep the default weather_new5.
     */
    private int getTemperatureColor(int item) {
        int color = R.color.weather_new5;
        if (item < 0) {
            if (item <= -50) {
                color = R.color.weather_new_50;
            } else if (item <= -40) {
                color = R.color.weather_new_40;
            } else if (item <= -30) {
                color = R.color.weather_new_30;
            } else if (item <= -20) {
                color = R.color.weather_new_20;
            } else if (item <= -10) {
                color = R.color.weather_new_10;
            } else if (item <= -5) {
                color = R.color.weather_new_5;
            } else {
                color = R.color.weather_new_0;
            }
        } else {
            if (item > 45) {
                color = R.color.weather_new60;
            } else if (item > 40) {
                color = R.color.weather_new45;
            } else if (item > 37) {
                color = R.color.weather_new40;
            } else if (item > 35) {
                color = R.color.weather_new37;
            } else if (item > 30) {
                color = R.color.weather_new35;
            } else if (item > 25) {
                color = R.color.weather_new30;
            } else if (item > 15) {
                color = R.color.weather_new25;
            } else if (item > 5) {
                color = R.color.weather_new15;
            }
        }
        return color;
    }
}
