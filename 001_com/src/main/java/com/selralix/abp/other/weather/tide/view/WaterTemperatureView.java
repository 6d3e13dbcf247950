/*
 * Draws a line chart of a daily water temperature series, with a shaded area under the curve, a
 * vertical axis with four labelled marks and a date axis. setWaterTemperatureView stores the list
 * and runs initData, which builds markList from the raw values and then calls initDrawMark to
 * build markListDraw from values converted by UnitsUtil. onDraw calls drawCount, which lays out
 * the axes, ticks and curve from temperatureList and markListDraw. Both mark lists hold four
 * entries, and drawCount takes only the count from markList and the values and vertical scale from
 * markListDraw.
 */
package com.selralix.abp.other.weather.tide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.selralix.R;
import com.selralix.util.DateUtils;
import com.selralix.util.DensityUtils;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.PaintUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.UnitsUtil;
import com.selralix.util.dateTime.UtilityDateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WaterTemperatureView extends View{
    String tag = "WaterTemperatureView";
    List<Float> temperatureList = new ArrayList<>();//水温数据
    List<Float> markListDraw = new ArrayList<>(); //标记线数据
    List<Float> markList = new ArrayList<>();//标记线数据
    Paint paintLine;
    Paint paintArea;
    Paint paintMarklineXY;
    Paint paintMarkline;
    Paint paintText;
    Paint paintText2;
    int viewW;
    int viewH;
    Path mPath;
    Context context;
    float everyWPx; //一个水温占宽多少像素
    float everyHPx; //一个水温占高度多少像素
    /**
     * Bounds of "99." in the 12dp text paint; twice its width is the left margin, and 0.6 of it is
     * the x of the axis labels.
     */
    Rect rect;
    int dp10;
    private SimpleDateFormat dateFormat2;
    public WaterTemperatureView(Context context) {
        super(context);
        this.context = context;
        dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // The width comes from the screen, not the view, so the chart spans the full screen width
        // even if the view is narrower.
        viewW = DensityUtils.getScreenW(context);
        dp10 = DensityUtils.dip2px(context, 10);
        init();
    }

    public WaterTemperatureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        this.context = context;
        viewW = DensityUtils.getScreenW(context);
        dp10 = DensityUtils.dip2px(context, 10);
        init();
    }

    /**
     * 设置数据
     */
    public void setWaterTemperatureView(List<Float> dateList) {
        // The list must be non-null and non-empty, because initData reads its first element after
        // sorting.
        this.temperatureList = dateList;
        initData();
        invalidate();
    }
    boolean isBai;
    /**
     * Picks four evenly spaced marks from the floor of the minimum, with a whole-number step so
     * three steps pass the ceiling of the maximum. Example: values 18.3 to 25.1 give minThis 18,
     * max 26, (26 - 18) / 3 = 2.67, step floor(2.67) + 1 = 3, so the marks are 18, 21, 24 and 27.
     */
    private void  initData(){
        ArrayList<Float> arrayDates = new ArrayList<>();
        arrayDates.clear();
        arrayDates.addAll(temperatureList);
        // Only the copy is sorted, so temperatureList keeps its day order for drawing.
        Collections.sort(arrayDates);
        float min = arrayDates.get(0);
        float max = (float) Math.ceil(arrayDates.get(arrayDates.size()-1));
        float minThis = (float) Math.floor(min);
        float maxThis = (float) ((max - minThis)/3);
        float kedu ;
        // Adding one after the floor makes the step at least 1, and three steps exceed the span
        // even when it divides exactly: a span of 6 gives step 3 and a top mark 9 above the
        // minimum.
        kedu = (float) (Math.floor(maxThis) + 1);
        Loger.i(tag, "------kedu=:" + kedu);
        markList.clear();
        for (int i = 0; i < 4; i++) {
            float item = minThis + kedu * i;
            float j;
            // Rounding to two decimals when isBai is set, otherwise to one, removes float noise
            // from minThis + step * i.
            if(isBai){
                j =  Math.round(item * 100)/100f;
                markList.add(j);
            }else{
                j = Math.round(item * 10)/10f;
                markList.add(j);
            }
            Loger.i(tag, i + "------刻度i=:" + j);
        }
        initDrawMark();//初始化画的设置
    }


    /**
     * 初始化画的设置
     */
    private void initDrawMark() {
        ArrayList<Float> arrayDates = new ArrayList<>();
        arrayDates.clear();
        for (int i = 0; i < temperatureList.size(); i++) {
            arrayDates.add(UnitsUtil.getInstance().getTemperatureFloat(temperatureList.get(i)));
        }
        Collections.sort(arrayDates);
        float min = arrayDates.get(0);
        float max = (float) Math.ceil(arrayDates.get(arrayDates.size()-1));
        float minThis = (float) Math.floor(min);
        float maxThis = (float) ((max - minThis)/3);
        float kedu ;
        kedu = (float) (Math.floor(maxThis) + 1);
        Loger.i(tag, "------kedu=:" + kedu);
        markListDraw.clear();
        for (int i = 0; i < 4; i++) {
            float item = minThis + kedu * i;
            float j;
            if(isBai){
                j =  Math.round(item * 100)/100f;
                markListDraw.add(j);
            }else{
                j = Math.round(item * 10)/10f;
                markListDraw.add(j);
            }
            Loger.i(tag, i + "------刻度i=:" + j);
        }
    }







    int px;
    /**
     * The area paint uses the line colour at 0x40 alpha with FILL style, so the region under the
     * curve is tinted and not opaque.
     */
    private void init() {
        mPath = new Path();
        paintLine = PaintUtils.getInstance().makelinePaint(R.color.blue_line, DensityUtils.dip2px(context, 1.5f));
        paintLine.setColor(0xff55fffd);
        paintArea = PaintUtils.getInstance().makelinePaint(R.color.blue_line, DensityUtils.dip2px(context, 2));
        paintArea.setColor(0x4055fffd);
        paintArea.setStyle(Paint.Style.FILL);
        paintMarklineXY = PaintUtils.getInstance().makelinePaint(R.color.white, DensityUtils.dip2px(context, 0.5f));
        paintMarklineXY.setColor(0xffffffff);
        paintMarkline = PaintUtils.getInstance().makelinePaint(R.color.white, DensityUtils.dip2px(context, 1));
        paintMarkline.setColor(0xffffffff);
        paintText = PaintUtils.getInstance().makeTextPaint(R.color.white, 20);
        paintText.setColor(0xffffffff);
        paintText.setTextSize(DensityUtils.dip2px(context, 12));
        rect = PaintUtils.getInstance().getRect(paintText, "99.");
        paintText2 = PaintUtils.getInstance().makeTextPaint(R.color.white, 20);
        paintText2.setColor(0xffffffff);
        paintText2.setTextSize(DensityUtils.dip2px(context, 15));
    }


    /**
     * Splits the height into 4.9 bands. The x axis sits half a band above the bottom, the lowest
     * mark 0.8 band above the axis, and each further mark one band higher. Example with height
     * 490: band 100, axis at 440, marks at 360, 260, 160 and 60, and everyHPx = 300 / (top mark -
     * bottom mark).
     */
    private void drawCount(Canvas canvas){
        px = DensityUtils.dip2px(context, 1.5f);
        viewH = getHeight();
        canvas.drawARGB(0, 255, 255, 255);
        float everyH = getHeight() / 4.9f;
        float startX = rect.width()*2;
        float startY = viewH - everyH * 0.5f;
        float offY = startY - everyH * 3;
        float endX = viewW;
        float endY = startY;
        float totY = startY - (everyH*0.8f);

        // Each sample gets an equal share of the width to the right of the margin, so sample i
        // sits at startX + everyWPx * i.
        everyWPx = ((float)viewW - startX)/ temperatureList.size() * 1.0f;
        // The divisor is never zero, because initDrawMark keeps the marks at least 3 apart.
        everyHPx = (startY - offY)/(markListDraw.get(markListDraw.size() - 1) - markListDraw.get(0));

        Loger.i(tag, "everyHPx:" + everyHPx);
        canvas.drawLine(startX, startY, endX, endY, paintMarklineXY);
        canvas.drawLine(startX, 0, startX, startY, paintMarklineXY);
        String temperatureUnit = UnitsUtil.getInstance().getTemperatureUnit();
        canvas.drawText(temperatureUnit, (startX - PaintUtils.getInstance().getRect(paintText2, temperatureUnit).width())/2, startY, paintText2);

        for (int i = 0; i < markList.size(); i++) {
            float pY = totY - everyH * i;
            canvas.drawLine(startX - 10, pY, startX, pY, paintMarkline);
            if(i > 0){
                canvas.drawLine(startX - 5, pY + everyH/2, startX, pY + everyH/2, paintMarkline);
            }
            // The label shows the display-unit mark cut to an int by intValue, so 21.5 shows as
            // 21.
            canvas.drawText("" + markListDraw.get(i).intValue(), rect.width()*0.6f, pY + rect.height() /2, paintText);
        }

        // Label dates are counted back from the device's current date through UtilityDateTime, not
        // taken from the data.
        String dateNow = dateFormat2.format(new Date());
        String fDate = UtilityDateTime.getInstance().nDaysAfterOneDateString(dateNow, -1);
        String finalDstr = UtilityDateTime.getInstance().nDaysAfterOneDateString(fDate, -temperatureList.size());
        for (int i = 0; i < temperatureList.size(); i++) {
            if(i > 0){
                // Major ticks fall on indices 4, 9, 14 and so on, every fifth sample.
                if((i + 1) % 5 == 0){
                    float xTime = startX  + everyWPx*i;
                    String timeXY = UtilityDateTime.getInstance().nDaysAfterOneDateString(finalDstr, i);
                    Date calendar = DateUtils.StringToDate(timeXY);
                    Calendar c = Calendar.getInstance();
                    c.setTime(calendar);
                    int month = c.get(Calendar.MONTH) +1;
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    String timeStr = day + "";
                    // Only indices 4 and 19 show the month; when the language setting is not
                    // English, month and day are joined with two localized strings, otherwise they
                    // are shown as month-day.
                    if(i == 4 || i == 19){
                        if(!LanguageUtil.getInstance().isEnSetting()){
                            timeStr = month+StringUtils.getString(R.string.Moments_Personal_Month)+day+ StringUtils.getString(R.string.public_Week_SUN);
                        }else{
                            timeStr = month+"-"+day;
                        }
                    }
                    Rect r = PaintUtils.getInstance().getRect(paintText, timeStr);
                    int xT = r.width()/2;
                    float y1 = startY + 20 + r.height();
                    float pY = startY;
                    canvas.drawLine(xTime, pY, xTime, pY +10, paintMarkline);
                    // The last sample keeps its tick but gets no label.
                    if(i != temperatureList.size() - 1){
                        canvas.drawText(timeStr, xTime - xT , y1, paintText);
                    }
                    //偏移2.5天画线
                    float xTime1 = startX  + everyWPx*(i + 2.5f);
                    canvas.drawLine(xTime1, pY, xTime1, pY +5, paintMarkline);
                }
            }
        }

        // mPath is the curve alone. mPathArea starts on the axis below the first sample, follows
        // the same points and ends on the axis at endX, so filling it shades the area under the
        // curve.
        mPath.reset();
        Path mPathArea = new Path();
        float pX = startX;
        mPathArea.moveTo(pX, startY);
        mPath.moveTo(pX, startY);
        for (int i = 0; i < temperatureList.size(); i++) {
            // Points are shifted right by px (1.5dp), and the last one is pinned to endX so the
            // curve reaches the right edge.
            pX = startX  + everyWPx*i + px;
            if(i == temperatureList.size() - 1){
                pX = endX ;
            }
            // Example: a converted value of 21 with marks 18 to 27 gives everyHPx 300 / 9 = 33.3
            // and y = 360 - 3 * 33.3 = 260, the height of the second mark.
            float pY = totY - (UnitsUtil.getInstance().getTemperatureFloat(temperatureList.get(i)) - markListDraw.get(0))*everyHPx;
            if(i == 0) {
                mPath.moveTo(pX, pY);
            }else{
                mPath.lineTo(pX, pY);
            }
            mPathArea.lineTo(pX, pY);
        }
        canvas.drawPath(mPath, paintLine);
        mPathArea.lineTo(endX, endY);
        canvas.drawPath(mPathArea, paintArea);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a non-empty list has been set, because drawCount needs
        // markListDraw filled.
        if(temperatureList != null &&temperatureList.size() > 0){
            drawCount(canvas);
        }
    }
}
