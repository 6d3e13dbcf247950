/*
 * Draws an interactive tide chart on a canvas from one TidesViewData: a 24- or 48-hour curve with
 * high/low markers, sunrise and sunset icons, a time axis along the bottom and a height scale in a
 * strip on the right. onDraw first derives the pixel scales from the layout that init fixed in the
 * constructor, then paints background, axes, curve and crosshair in that order, so later layers
 * sit on top. Horizontal drags inside the chart move the crosshair time timeX, a tap toggles
 * between height and flow-speed labels, and a long press then vertical drag on the right strip
 * shifts every height by the benchmark offset. Each redraw posts the point under the crosshair to
 * the supplied Handler.
 */
package com.selralix.abp.other.weather.tide.view;

import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.arithmetic.Tides;
import com.selralix.abp.other.weather.tide.arithmetic.util.TidesViewData;
import com.selralix.util.BitmapUtils;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;
import com.selralix.util.PaintUtils;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.UnitsUtil;
import com.selralix.util.bitmap.UtilityImage;
import com.selralix.util.dateTime.UtilityDateTime;

import java.math.BigDecimal;

public class NewTidesView extends View {
    Context context;
    String tag = "NewTidesView";

    /**
     * Vertical scale factor against a 550 px reference height, e.g. a 275 px map gives 0.5; it
     * scales text sizes and peak-dot radii.
     */
    float ratioH = 1.0f;

    Paint tidepaint;

    Paint markpaint;
    Paint linePaint;
    Paint tideLinepaint;
    Paint rpaint;//节点pain
    Paint crossLinePaint;//十字线PAIN
    Paint crossLinePaint2;
    Paint strockpaint;

    Paint paint2;


    /**
     * Crosshair position in minutes from the start of the first day, kept by onTouchEvent within
     * 0..1440, or 0..2880 in 48-hour mode.
     */
    private int timeX;
    private int timeStrWidth;
    private int timeStrHeight;
    private int tideStrWidth;
    private int tideStrHeight;
    /**
     * Plot edges in pixels, set once in init: the curve spans xstart..xend, the right-hand height
     * strip starts at xend + xendP, and the zero baseline of the height scale sits yendP above
     * yend.
     */
    int xstart;
    int xend;
    int xendP;
    int yendP;
    int yend;
    int ystart;
    private int lineTop;

    /**
     * Cleared by ACTION_UP; ACTION_DOWN keeps it only when the raw touch y is inside the chart,
     * and onTouchEvent returns it.
     */
    public boolean timeflag = true;

    /**
     * Touch handling is skipped entirely while this is false; the constructor turns it on.
     */
    public boolean onClickFlag = false;

    private boolean isMoved;
    private boolean isLongClick;      //是否是长按状态
    private boolean isReleased;   //手指是否仍按着
    private int mLastMotionX, mLastMotionY;  //按下时手势的(x,y)值
    private float Dottedline; //用于长按时划虚线
    private float everyMinutePx;  //每5分钟有多少像素
    private float everyTidePx;  //每厘米有多少像素
    /**
     * Raised on each qualifying press in the right strip and lowered by the long-press runnable;
     * the runnable treats the press as a long press only when it reaches zero.
     */
    private int mCounter;

    private String nowData;//当前日期
    public boolean DottedlineFlag; //划虚线标志
    Canvas canvas;
    /**
     * Unlike everyMinutePx, this does not hold per-minute pixels.
     */
    private static final int TOUCH_SLOP = 50;
    private float beforeX;
    private float beforeY;
    boolean isTideClick;
    /**
     * Vertical offset in metres added to every shown height; long-press drags set it and tapping
     * the bottom-right box resets it to 0.
     */
    public float benchmark = 0;//基准线

    /**
     * Scratch rectangle reused for each background fill in drawBg and drawXYAxis.
     */
    RectF benchmarkRec;
    /**
     * Bottom-right box that shows the benchmark value; onTouchEvent tests taps against it to reset
     * the offset, so it only works after the first draw has created it.
     */
    RectF benchmarkRec2;

    TidesViewData tidesData;
    private Runnable mLongPressRunnable;

    Handler handler;

    BitmapUtils bitmapUtils = new BitmapUtils();
    /**
     * Message codes sent to the Handler from drawCrosswire: the first carries a tide point and
     * date, the second only a minute count when there is no tide data.
     */
    public final static int CHANGE_TIME = 99;
    public final static int CHANGE_TIME2 = 100;

    /**
     * The map size in tidesData must be known here, because ratioH and every layout edge are fixed
     * once in init and not recomputed on resize.
     */
    public NewTidesView(Context context, TidesViewData tidesData, Handler handler) {
        super(context);

        this.context = context;
        this.tidesData = tidesData;
        this.handler = handler;
        // Must precede init, which scales the text paints by ratioH.
        ratioH = tidesData.getTidesMapHeight() / 550f;
        nowData = tidesData.getTideDate();
        Log.i(tag, "----nowData:" + nowData);
        init();

        onClickFlag = true;

        // The crosshair starts at the current local time of day.
        timeX = nowTime();

        // Runs 50 ms after a press in the right strip; when it finds the press still pending and
        // unmoved it enters long-click state, which lets ACTION_MOVE drag the benchmark.
        mLongPressRunnable = new Runnable() {
            //延迟执行，用于判断是否长按
            public void run() {
                mCounter--;
                if (mCounter <= 0 && !isMoved) {//count是判断长按的，moved是判断滑动的
                    performLongClick();
                    Log.i(tag, "长按拉--->>>");
                    isLongClick = true;//是长按状态
                    // Returning here also skips invalidate, so the dotted-line flag and the redraw
                    // happen only when isReleased is false.
                    if (!isReleased) return;
                    DottedlineFlag = true;
                } else {
                    isLongClick = false;
                    DottedlineFlag = false;
                }
                invalidate();
            }

        };

    }

    /**
     * Chooses the crosshair label: flow speed when true, height when false; toggled by a tap
     * inside the chart.
     */
    boolean isSpeed = false;


    /**
     * Event coordinates kept from the previous event, so comparisons on a new DOWN use values left
     * from the last gesture.
     */
    private float afterX;
    private float afterY;
    public boolean flag = true;

    /**
     * Starts at 0 and becomes 1 on the first move; it is passed with every crosshair message so
     * the receiver can tell whether the position came from dragging.
     */
    private int touchInt = 0;

    /**
     * Accumulated vertical drag in pixels (doubled), converted to the benchmark in metres.
     */
    float moveY = 0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        try {

            if (onClickFlag) {

                flag = true;
                // Raw screen coordinates are used for the region tests below, while getX/getY
                // (view-local) drive the drag deltas, so the region tests assume the view's
                // position on screen matches the map layout.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                // Bottom of the chart including the header height above the view; presses below it
                // are not consumed.
                float mapHeight = yend + tidesData.getTopanddateH();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        beforeX = event.getX();
                        beforeY = event.getY();

                        if (y < mapHeight) {
                            flag = true;
                        } else {
                            flag = false;
                        }

                        if (benchmarkRec2 != null) {
                            // The header height is subtracted so the raw y lines up with the
                            // view's own coordinates used by benchmarkRec2.
                            if (benchmarkRec2.contains(x, y - tidesData.getTopanddateH())) {
                                benchmark = 0;
                                flag = true;
                                invalidate();
                            }
                        }


                        // Press inside the right height strip, above the bottom box; the
                        // long-press timer is armed only if the last recorded motion was more
                        // vertical than horizontal.
                        if (y < (yend + yendP) && x > xend + xendP) {
                            if (Math.abs(afterY - beforeY) > Math.abs(afterX - beforeX)) {
                                Dottedline = beforeY;
                                mCounter++;
                                mLastMotionX = x;
                                mLastMotionY = y;
                                isReleased = true;
                                Log.i(tag, "mLongPressRunnable=====");
                                postDelayed(mLongPressRunnable, 50);
                            }
                        }

                        // A press on the curve area is a tap candidate until a move of more than
                        // 20 px cancels it.
                        if (y < mapHeight && x < xend) {
                            isTideClick = true;
                        }

                        afterX = event.getX();

                        break;
                    case MotionEvent.ACTION_UP:

                        // A tap that was not turned into a drag flips between height and speed
                        // display.
                        if (isTideClick) {
                            isSpeed = isSpeed ? false : true;
                        }

                        isTideClick = false;

                        DottedlineFlag = false;
                        isReleased = false;
                        isLongClick = false;
                        isMoved = false;

                        invalidate();

                        break;
                    case MotionEvent.ACTION_MOVE:

                        touchInt = 1;

                        if (y < mapHeight && x < xend) {
                            afterX = event.getX();
                            float movePxX = afterX - beforeX;
                            if (Math.abs(movePxX) > 20) {
                                isTideClick = false;
                            }

                            // Converts the drag into a new time: current minutes become 5-minute
                            // steps (integer division), are turned into pixels, the drag is added,
                            // and the sum is turned back into steps times 5. Example:
                            // everyMinutePx 2, timeX 600 gives 120 steps = 240 px; a 10 px drag
                            // gives 250 / 2 = 125 steps = 625 minutes.
                            int timeResult = (int) (((movePxX + getTimeX() / 5 * everyMinutePx) / everyMinutePx) * 5);
                            if (timeResult < 0) {
                                timeResult = 0;
                            }
                            int endmax = 1440;
                            if (tidesData.is48h()) {
                                endmax = 2880;
                            }
                            if (timeResult > endmax) {
                                timeResult = endmax;
                            }
                            setTimeX(timeResult);
                            // Resetting the start point makes each move apply only its own
                            // increment rather than the total since the press.
                            beforeX = afterX;
                            invalidate();
                        }

                        if (isLongClick) {
                            if (y < (yend + yendP) && x > xend + xendP) {
                                if (Math.abs(afterY - beforeY) > Math.abs(afterX - beforeX)) {

                                    float px = afterY - beforeY;
                                    // The drag is doubled so the offset moves twice as fast as the
                                    // finger.
                                    moveY = moveY + px * 2;

                                    Log.i(tag, "--------移动y轴------------move:" + px);
                                    // everyTidePx * 100 is pixels per metre; e.g. 0.5 px/cm gives
                                    // 50 px/m, so moveY 75 yields 1.5 m, then rounded half-up to
                                    // one decimal.
                                    benchmark = moveY / (everyTidePx * 100);
                                    benchmark = new BigDecimal(benchmark).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

                                    beforeY = afterY;
                                    Log.i(tag, "--------移动y轴------------");
                                    invalidate();
                                }
                            }
                        }

                        // Stored after the checks above, so the move logic compares against the y
                        // of the previous event.
                        afterY = event.getY();
                        break;

                }

                return flag;
            }


        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return false;
    }

    public void myinvalidate() {
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        // Pixels per 5-minute step across xstart..xend: e.g. 576 px over 24 hours is 288 steps, 2
        // px each; 48 hours halves it to 1 px.
        int timeAll = 1440;
        if (tidesData.is48h()) {
            timeAll = 1440 * 2;
            everyMinutePx = (xend - xstart) / (timeAll / 5f);   //每5分钟有多少像素
        } else {
            everyMinutePx = (xend - xstart) / (timeAll / 5f);   //每5分钟有多少像素
        }

        // Pixels per centimetre: the plot height from ystart down to the baseline divided by the
        // span of waveMark[0]..waveMark[4] in cm, e.g. 200 px over 4 m (400 cm) is 0.5 px/cm. Both
        // scales must be set before drawBg and the rest use them.
        everyTidePx = ((yend - yendP - ystart)) / (((tidesData.getWaveMark()[4] - tidesData.getWaveMark()[0]) * 100));   //每厘米有多少像素

        drawBg();
        drawXYAxis();
        // The curve is drawn only when the fishing-spot data reports true; the crosshair is always
        // drawn, last, so it stays on top.
        if (tidesData.getFishingSpots() != null) {
            if (tidesData.getFishingSpots().isTrue()) {
                addTides();
            }
        }
        drawCrosswire();
    }

    /**
     * Fills the chart background and places today's sunrise and sunset icons and times on the
     * baseline, and tomorrow's too in 48-hour mode.
     */
    private void drawBg() {

        markpaint.setColor(getResources().getColor(R.color.newtides_fish_bg2));

        benchmarkRec = new RectF();
        benchmarkRec.top = 0;
        benchmarkRec.bottom = tidesData.getTidesMapHeight();
        benchmarkRec.left = 0;
        benchmarkRec.right = xend + xendP;
        canvas.drawRect(benchmarkRec, markpaint);

        double timeS = 0.0;
        double timeM = 24.0;
        // Times are decimal hours; a value that is not positive falls back to 0 for sunrise and 24
        // for sunset, which puts the icon at an edge of the day.
        if (tidesData.getSunMoonTime().getSunSet()[0] > 0) {
            timeM = tidesData.getSunMoonTime().getSunSet()[0];
        }
        if (tidesData.getSunMoonTime().getSunRise()[0] > 0) {
            timeS = tidesData.getSunMoonTime().getSunRise()[0];
        }

        int timeSmit = (int) UtilityDateTime.getInstance().doubleToMinute(timeS);

        int timeMmit = (int) UtilityDateTime.getInstance().doubleToMinute(timeM);

        // Minutes are cut to whole 5-minute steps before scaling, matching how the curve points
        // are spaced.
        float startx = (int) (timeSmit / 5 * everyMinutePx) + xstart;
        float endx = (int) (timeMmit / 5 * everyMinutePx) + xstart;

        Paint paint = PaintUtils.getInstance().makeTextPaint(getResources().getColor(R.color.newtides_low_rect), tidepaint.getTextSize());

        Bitmap m = bitmapUtils.getRatioBitmap(R.drawable.tide_runset, 1.2f, context);
        Bitmap s = bitmapUtils.getRatioBitmap(R.drawable.tide_sunrise, 1.2f, context);

        // Both icons are centred on their time using the sunset icon's width.
        float rectStart = startx - m.getWidth() / 2;
        float rectEnd = endx - m.getWidth() / 2;

        canvas.drawBitmap(s, rectStart, yend - s.getHeight(), paint);
        canvas.drawBitmap(m, rectEnd, yend - m.getHeight(), paint);

        // Here startText is the sunset time and endText the sunrise time; each is drawn beside its
        // own icon below.
        String startText = UtilityDateTime.getInstance().doubleToHourNoNegative(tidesData.getSunMoonTime().getSunSet()[0]);
        String endText = UtilityDateTime.getInstance().doubleToHourNoNegative(tidesData.getSunMoonTime().getSunRise()[0]);
        Rect r = UtilityImage.getRect(paint, startText);
        float top = yend;
        // When the text is shorter than the icon the baseline is raised by half the difference to
        // centre it against the icon.
        if (r.height() < m.getHeight()) {
            top = top - (m.getHeight() - r.height()) / 2;
        }
        canvas.drawText(startText, rectEnd + m.getWidth(), top, paint);//s
        canvas.drawText(endText, rectStart + s.getWidth(), top, paint);//s

        if (!tidesData.is48h()) {
            return;
        }

        double timeSmitom = 0f;
        double timeMmitom = 24f;
        if (tidesData.getTomorrowSunMoonTime().getSunSet()[0] > 0) {
            timeMmitom = tidesData.getTomorrowSunMoonTime().getSunSet()[0];
        }
        if (tidesData.getTomorrowSunMoonTime().getSunRise()[0] > 0) {
            timeSmitom = tidesData.getTomorrowSunMoonTime().getSunRise()[0];
        }

        int timeSmitomMIt = (int) UtilityDateTime.getInstance().doubleToMinute(timeSmitom);

        int timeMmitomMIt = (int) UtilityDateTime.getInstance().doubleToMinute(timeMmitom);

        // 288 steps is one day of 5-minute steps (1440 / 5), so tomorrow's icons sit in the second
        // half of the 48-hour axis.
        float startx2 = (int) ((timeSmitomMIt / 5 + 288) * everyMinutePx) + xstart;
        float endx2 = (int) ((timeMmitomMIt / 5 + 288) * everyMinutePx) + xstart;

        float rectStart2 = startx2 - m.getWidth() / 2;
        float rectEnd2 = endx2 - m.getWidth() / 2;

        // Tomorrow's icons and texts are drawn only when the fishing-spot data is true, unlike
        // today's.
        if (tidesData.getFishingSpots() != null) {
            if (tidesData.getFishingSpots().isTrue()) {
                canvas.drawBitmap(s, rectStart2, yend - s.getHeight(), paint);
                canvas.drawBitmap(m, rectEnd2, yend - m.getHeight(), paint);
            }
        }


        String endText2 = UtilityDateTime.getInstance().doubleToHourNoNegative(tidesData.getTomorrowSunMoonTime().getSunSet()[0]);//相反
        String startText2 = UtilityDateTime.getInstance().doubleToHourNoNegative(tidesData.getTomorrowSunMoonTime().getSunRise()[0]);
        Rect r2 = UtilityImage.getRect(paint, endText2);
        float top2 = yend;
        if (r.height() < m.getHeight()) {
            top2 = top2 - (m.getHeight() - r.height()) / 2;
        }
        if (tidesData.getFishingSpots() != null) {
            if (tidesData.getFishingSpots().isTrue()) {
                canvas.drawText(endText2, rectEnd2 + m.getWidth(), top2, paint);//s
                canvas.drawText(startText2, rectStart2 + s.getWidth(), top2, paint);//s
            }
        }

    }

    /**
     * Draws the axis backgrounds, time ticks and labels, the height scale in the right strip and
     * the offset box in the bottom-right corner.
     */
    private void drawXYAxis() {

        if (canvas == null) {
            return;
        }

        // Spacing between time marks; the marks are spread evenly, the first at xstart and the
        // last at xend.
        float everyTimePx = (xend - xstart) / (float) (tidesData.getTimeMark().length - 1);

        markpaint.setColor(getResources().getColor(R.color.newtides_click_bg));
        benchmarkRec = new RectF();
        benchmarkRec.top = 0;
        benchmarkRec.bottom = yend;
        benchmarkRec.left = xend + xendP;
        benchmarkRec.right = tidesData.getTidesMapWidth();
        canvas.drawRect(benchmarkRec, markpaint);

        int cuLen = DensityUtils.dip2px(context, 5);

        markpaint.setColor(getResources().getColor(R.color.newtides_click_bg));
        canvas.drawLine(0, yend, xend + xendP, yend, linePaint);
        benchmarkRec = new RectF();
        benchmarkRec.top = yend;
        benchmarkRec.bottom = tidesData.getTidesMapHeight();
        benchmarkRec.left = 0;
        benchmarkRec.right = xend + xendP;
        canvas.drawRect(benchmarkRec, markpaint);

        markpaint.setAlpha(0);
        linePaint.setColor(getResources().getColor(R.color.newtides_text_mark));
        markpaint.setColor(getResources().getColor(R.color.newtides_text_mark));


        for (int i = 0; i < tidesData.getTimeMark().length; i++) {
            // Even marks get a full tick and a label centred under it; odd marks get a half-length
            // tick and no label.
            if (i % 2 == 0) {
                Rect r = UtilityImage.getRect(markpaint, tidesData.getTimeMark()[i]);

                canvas.drawLine(xstart + everyTimePx * i, yend, xstart + everyTimePx * i, yend + cuLen, linePaint);
                float posl = xstart + everyTimePx * i - r.width() / 2;
                float posl2 = yend + cuLen * 1.5f + r.height();
                canvas.drawText(tidesData.getTimeMark()[i], posl, posl2, markpaint);//下方均分xy坐标时间显示

            } else {
                canvas.drawLine(xstart + everyTimePx * i, yend, xstart + everyTimePx * i, yend + cuLen / 2, linePaint);
            }
        }


        // Scale step is a quarter of the tide range, e.g. range 3.0 m gives 0.75.
        float waveMark = (tidesData.getWaveMark()[4] - tidesData.getWaveMark()[0]) / 4;

        String heightStr;
        float distance;

        if (UnitsUtil.getInstance().getHeightUnits().equals("m")) {

            // Rounds the step up to the next 0.5 unless already a multiple: 0.75 becomes (int)1.5
            // = 1, times 0.5 plus 0.5 = 1.0; 1.0 stays.
            if (waveMark % 0.5 != 0) {
                waveMark = (int) (waveMark / 0.5) * 0.5f + 0.5f;
            }
            distance = waveMark;
        } else {
            // In other units the step is converted and rounded to 0.5 in those units for the
            // labels, then turned back to metres in distance so the pixel positions stay metric.
            heightStr = UnitsUtil.getInstance().getHeight("" + waveMark);
            waveMark = StringUtils.toFloat(heightStr);
            if (waveMark % 0.5 != 0) {
                waveMark = (int) (waveMark / 0.5) * 0.5f + 0.5f;
            }

            distance = (float) UnitsUtil.getInstance().FTtoM(waveMark);
        }

        markpaint.setColor(getResources().getColor(R.color.black));
        // Height of a sample number, used to centre each label vertically on its tick.
        Rect tideStrRect = UtilityImage.getRect(markpaint, "8.0");

        // Walks 160 steps around zero so the scale still fills the strip after a large benchmark
        // shift; only positions above yend - 20 are drawn.
        for (int i = -80; i < 80; i++) {

            // Converts the benchmark from metres to pixels; every tick moves by it, so the shifted
            // scale matches the offset added to heights in getWaveH.
            float moveight = benchmark * everyTidePx * 100;

            // Each tick's y is the baseline minus its height above waveMark[0] in pixels; the
            // other three are the quarter, half and three-quarter steps below it.
            float tidepoint = (yend - yendP) - ((distance * i - tidesData.getWaveMark()[0]) * everyTidePx * 100) + moveight;
            float tidepointDown = (yend - yendP) - (((distance * (i - 0.25f)) - tidesData.getWaveMark()[0]) * everyTidePx * 100) + moveight;//图表X轴线上下每多少米【横线节点】
            float tidepointDown0 = (yend - yendP) - (((distance * (i - 0.5f)) - tidesData.getWaveMark()[0]) * everyTidePx * 100) + moveight;
            float tidepointDown2 = (yend - yendP) - (((distance * (i - 0.75f)) - tidesData.getWaveMark()[0]) * everyTidePx * 100) + moveight;

            float label = waveMark * i;

            // The zero level gets a filled triangle pointing into the chart plus its half-step
            // labels; other levels get a plain tick and label.
            if (label==0){

                Path path = new Path();// 创建一个Path
                path.moveTo(xend + xendP, tidepoint);// 此点为多边形的起点
                path.lineTo(xend + xendP+14, tidepoint-12);
                path.lineTo(xend + xendP+14, tidepoint+12);
                path.close(); // 使这些点构成封闭的多边形
                canvas.drawLine(xend + xendP, tidepointDown0, xend + xendP + 10, tidepointDown0, linePaint);
                // The half-step label below zero is drawn here without the visibility test used
                // for the others.
                canvas.drawText((label-waveMark/2) + "", xend + xendP + 20, tidepointDown0+tideStrRect.height()/2, markpaint);

                canvas.drawLine(xend + xendP, tidepointDown, xend + xendP + 5, tidepointDown, linePaint);
                canvas.drawLine(xend + xendP, tidepointDown2, xend + xendP + 5, tidepointDown2, linePaint);

                float tideCenter955 = (yend - yendP) - (((distance * 0.75f) - tidesData.getWaveMark()[0]) * everyTidePx * 100) + moveight;
                float tideCenter5 = (yend - yendP) - (((distance * 0.5f) - tidesData.getWaveMark()[0]) * everyTidePx * 100) + moveight;
                float tideCenter055 = (yend - yendP) - (((distance * 0.25f) - tidesData.getWaveMark()[0]) * everyTidePx * 100) + moveight;
                if (tidepoint < yend - 20) {
                    linePaint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(path,linePaint);
                    linePaint.setStyle(Paint.Style.STROKE);
                    canvas.drawText(label + "", xend + xendP + 20, tidepoint + tideStrRect.height()/2, markpaint);
                    canvas.drawLine(xend + xendP, tideCenter5, xend + xendP + 10, tideCenter5, linePaint);
                    canvas.drawText((label+waveMark/2) + "", xend + xendP + 20, tideCenter5+tideStrRect.height()/2, markpaint);
                }

                if (tideCenter955 < yend - 20) {
                    canvas.drawLine(xend + xendP, tideCenter955, xend + xendP + 5, tideCenter955, linePaint);
                    canvas.drawLine(xend + xendP, tideCenter055, xend + xendP + 5, tideCenter055, linePaint);
                }

            }else{
                if (tidepoint < yend - 20) {
                    canvas.drawLine(xend + xendP, tidepoint, xend + xendP + 10, tidepoint, linePaint);
                    canvas.drawText(label + "", xend + xendP + 20, tidepoint + tideStrRect.height()/2, markpaint);
                    canvas.drawLine(xend + xendP, tidepointDown0, xend + xendP + 10, tidepointDown0, linePaint);
                    canvas.drawText((label-waveMark/2) + "", xend + xendP + 20, tidepointDown0+tideStrRect.height()/2, markpaint);
                }

                if (tidepointDown < yend - 20) {
                    canvas.drawLine(xend + xendP, tidepointDown, xend + xendP + 5, tidepointDown, linePaint);
                    canvas.drawLine(xend + xendP, tidepointDown2, xend + xendP + 5, tidepointDown2, linePaint);
                }
            }
        }


        Paint grayPaint = PaintUtils.getInstance().makeTextPaint(getResources().getColor(R.color.newtides_fish_bg2), markpaint.getTextSize());

        // Covers the bottom-right corner below the strip; its bounds are also the tap target that
        // resets the benchmark.
        benchmarkRec2 = new RectF();
        benchmarkRec2.top = yend;
        benchmarkRec2.bottom = tidesData.getTidesMapHeight();
        benchmarkRec2.left = xend + xendP;
        benchmarkRec2.right = tidesData.getTidesMapWidth();
        canvas.drawRect(benchmarkRec2, grayPaint);

        markpaint.setColor(getResources().getColor(R.color.white));

        String moveHigh = UnitsUtil.getInstance().getLength(benchmark);

        Rect moveRect = UtilityImage.getRect(grayPaint, moveHigh + "");
        // Centres the text: x from half the spare width, y as the baseline, so the text height is
        // added after half the spare height.
        float ra2x = (benchmarkRec2.right - benchmarkRec2.left - moveRect.width()) / 2 + benchmarkRec2.left;
        float ra2y =  (benchmarkRec2.bottom - benchmarkRec2.top - moveRect.height()) / 2 + benchmarkRec2.top + moveRect.height();
        canvas.drawText(moveHigh + "", ra2x, ra2y, markpaint);//基准线偏移量显示

    }

    /**
     * Draws the tide curve and the high/low peak markers with their clock times.
     */
    private void addTides() {

        Path tidePath = new Path();
        TideResult resultAll = tidesData.getResultAll();
        //   drawtide

        if(resultAll != null) {
            boolean isFirst =true;
            int index = 0;
            // Each tide point is taken as one 5-minute step from xstart, so the list order sets
            // the x positions.
            for (TidePoint tideD : resultAll.tidePoints) {
                float pointX = xstart + everyMinutePx * index;
                float pointY = (float) ((yend - yendP) - ((tideD.getHeight() - tidesData.getWaveMark()[0]) * 100 * everyTidePx));
                // The first point starts the path; later points are joined with lines.
                if (isFirst) {
                    tidePath.moveTo(pointX, pointY);
                    isFirst = false;
                } else {
                    tidePath.lineTo(pointX, pointY);
                }
                index++;
            }
            canvas.drawPath(tidePath, tideLinepaint);

        }


        if (resultAll != null) for (TidePeakPoint tidePeak : resultAll.peakPoints) {

            // Peak x comes from its minute count in 5-minute steps, so it lands on the curve's
            // grid.
            float pointX = xstart + everyMinutePx * (tidePeak.getMinuts() / 5);
            float pointY = (float) ((yend - yendP) - ((tidePeak.getHeight() - tidesData.getWaveMark()[0]) * 100 * everyTidePx));
            String time = UtilityDateTime.getInstance().minuteToHour(tidePeak.getMinuts());
            Rect timeRect = UtilityImage.getRect(tidepaint, time);
            UtilityImage.getRect(tidepaint, time);
            tidepaint.setColor(getResources().getColor(R.color.newtides_circle));
            linePaint.setColor(getResources().getColor(R.color.newtides_fish_bg2));

            // Low tides get their time 1.5 text heights below the dot, high tides 0.5 above,
            // keeping the text off the curve.
            if (tidePeak.getType().toString().equals("LOW")) {
                rpaint.setColor(getResources().getColor(R.color.newtides_low));
                canvas.drawCircle(pointX, pointY, ratioH * 4, rpaint);
                canvas.drawText(time, pointX - timeRect.width() / 2, (float) ( pointY + (timeRect.height() * 1.5)), tidepaint);
            } else {
                rpaint.setColor(getResources().getColor(R.color.cff6117));
                canvas.drawCircle(pointX, pointY, ratioH * 4, rpaint);
                canvas.drawText(time,  pointX - timeRect.width() / 2, (float) ( pointY - (timeRect.height() * 0.5)), tidepaint);
            }
        }

        if(tidesData.is48h()){

            // Tomorrow's peaks are shifted by 288 steps into the second day, while their labels
            // still show tomorrow's clock time.
            for (TidePeakPoint tidePeak : tidesData.getTomorrowResult().peakPoints) {

                float pointX = xstart + everyMinutePx * (tidePeak.getMinuts() / 5 + 288);
                float pointY = (float) ((yend - yendP) - ((tidePeak.getHeight() - tidesData.getWaveMark()[0]) * 100 * everyTidePx));
                String time = UtilityDateTime.getInstance().minuteToHour(tidePeak.getMinuts());
                Rect timeRect = UtilityImage.getRect(tidepaint, time);
                UtilityImage.getRect(tidepaint, time);
                tidepaint.setColor(getResources().getColor(R.color.newtides_text_mini));
                linePaint.setColor(getResources().getColor(R.color.newtides_fish_bg2));

                if (tidePeak.getType().toString().equals("LOW")) {
                    rpaint.setColor(getResources().getColor(R.color.newtides_low));
                    canvas.drawCircle(pointX, pointY, ratioH * 4, rpaint);
                    canvas.drawText(time,  pointX - timeRect.width() / 2, (float) (pointY + (timeRect.height() * 1.5)), tidepaint);
                } else {
                    rpaint.setColor(getResources().getColor(R.color.cff6117));
                    canvas.drawCircle(pointX, pointY, ratioH * 4, rpaint);
                    canvas.drawText(time,  pointX - timeRect.width() / 2, (float) ( pointY - (timeRect.height() * 0.5)), tidepaint);
                }
            }

        }

    }


    /**
     * Draws the crosshair and its labels at timeX and sends the selected point to the Handler on
     * every redraw.
     */
    private void drawCrosswire() {
        if (canvas == null) {
            return;
        }

        TidePoint tidePoint = null;

        // timeX is mapped to a step index, which is both the x position and the index into
        // tidePoints.
        int location = getTidePoint(getTimeX());
        float locationX = xstart + everyMinutePx * location;
        float locationY = (yend - yendP) / 2;
        if (tidesData.getFishingSpots() != null) {
            if (tidesData.getFishingSpots().isTrue()) {
                // Requires tidePoints to reach the index; timeX may be 1440 (index 288) or 2880
                // (index 576) at the right edge.
                tidePoint = tidesData.getResultAll().tidePoints.get(location);
                double v = tidePoint.getHeight();
                // Height is rounded to two decimals before mapping, e.g. 1.2345 becomes 1.23.
                float height = Math.round(v * 100) / 100f;
                locationY = (yend - yendP) - ((height - tidesData.getWaveMark()[0]) * 100 * everyTidePx);
            }
        }

        canvas.drawLine(locationX, 0, locationX, yend, crossLinePaint);
        canvas.drawLine(0, locationY, xend + xendP, locationY, crossLinePaint);
        rpaint.setColor(context.getResources().getColor(R.color.newtides_circle));
        paint2.setColor(context.getResources().getColor(R.color.newtides_circle2));
        paint2.setStyle(Paint.Style.FILL);

        // Without tide data a horizontal line at mid height stands in for the curve.
        if (tidesData.getFishingSpots() == null || !tidesData.getFishingSpots().isTrue()) {
            canvas.drawLine(xstart, locationY, xend, locationY, tideLinepaint);
        }

        /*绘制导航点*/
        canvas.drawCircle(locationX, locationY, 28, rpaint);
        canvas.drawCircle(locationX, locationY, 18, paint2);
        canvas.drawLine(locationX - 18, locationY, locationX + 18, locationY, crossLinePaint2);
        canvas.drawLine(locationX, locationY - 18, locationX, locationY + 18, crossLinePaint2);

        String timeTitle = "";
        if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
            timeTitle = UtilityDateTime.getInstance().minuteToHour(tidePoint.getMinute());
            String nowDataTime;
            // Steps up to 288 belong to the first day; later ones get tomorrow's date.
            if (!(location > 288)) {
                nowDataTime = tidesData.getTideDate();
            }else{
                nowDataTime = tidesData.getTomorrowDate();
            }

            Loger.i(tag,"---------location:"+location);
            SendMessageUtil.sendMessage(tidePoint,nowDataTime,handler,CHANGE_TIME,touchInt);
        } else {
            // Without tide data only the minute count is reported, e.g. step 123 gives 615.
            timeTitle = UtilityDateTime.getInstance().minuteToHour(location * 5);
            SendMessageUtil.sendMessageInt(location * 5,handler,CHANGE_TIME2,touchInt);
        }

        Rect timeRect = UtilityImage.getRect(paint2, timeTitle);


        String tideTitle;

        if (tidesData.getFishingSpots() != null) {
            if (tidesData.getFishingSpots().isTrue()) {
                if (isSpeed) {
                    tideTitle = UnitsUtil.getInstance().getWaterFlowRateStr("" + tidePoint.getSpeed()) + UnitsUtil.getInstance().getWaterFlowRateUnits();
                } else {
                    tideTitle = getWaveH(tidePoint.getHeight()) + UnitsUtil.getInstance().getHeightUnits();
                }

            } else {
                tideTitle = StringUtils.getString(R.string.noData);
            }
        } else {
            tideTitle = StringUtils.getString(R.string.noData);
        }
        Rect tideRect = UtilityImage.getRect(paint2, tideTitle);
        int width;
        // Both label boxes share the wider of the two texts so they line up above and below the
        // marker.
        if (timeRect.width() > tideRect.width()) {
            width = timeRect.width();
        } else {
            width = tideRect.width();
        }

        float paintStroke = paint2.getStrokeWidth();

        // Box below the marker, starting 32 px down to clear the 28 px outer circle; it shows
        // height or speed.
        RectF topFRect = new RectF();
        topFRect.top = locationY + 32;
        topFRect.bottom = topFRect.top + timeRect.height() * 1.5f;
        topFRect.left = locationX - (width * 0.75f);
        topFRect.right = locationX + (width * 0.75f);

        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(getResources().getColor((isSpeed) ? R.color.newtides_toprect_bg2 : R.color.newtides_toprect_bg));
        canvas.drawRoundRect(topFRect, 15, 15, paint2);
        paint2.setStrokeWidth(2f);
        paint2.setStyle(Paint.Style.STROKE);
        // The outline is drawn after the fill, offset 2 px right and down, then the stroke width
        // is put back.
        topFRect.left = topFRect.left + 2;
        topFRect.top = topFRect.top + 2;
        canvas.drawRoundRect(topFRect, 15, 15, paint2);
        paint2.setStrokeWidth(paintStroke);

        int half = tideRect.width() / 2;

        float left = topFRect.left;

        paint2.setColor(getResources().getColor(R.color.black));

        float ra2x = (topFRect.right - topFRect.left - tideRect.width()) / 2;


        canvas.drawText(tideTitle, ra2x + topFRect.left, topFRect.top + timeRect.height() * 1.25f, paint2);

        // Box above the marker showing the time, mirrored at 32 px above it.
        RectF bottomFRect = new RectF();
        bottomFRect.top = locationY - 32 - timeRect.height() * 1.5f;
        bottomFRect.bottom = locationY - 32;
        bottomFRect.left = locationX - (width * 0.75f);
        bottomFRect.right = locationX + (width * 0.75f);

        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(getResources().getColor((isSpeed) ? R.color.newtides_toprect_bg2 : R.color.newtides_toprect_bg));
        canvas.drawRoundRect(bottomFRect, 15, 15, paint2);
        paint2.setStrokeWidth(2f);
        paint2.setStyle(Paint.Style.STROKE);
        bottomFRect.left = bottomFRect.left + 2;
        bottomFRect.top = bottomFRect.top + 2;
        canvas.drawRoundRect(bottomFRect, 15, 15, paint2);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setStrokeWidth(paintStroke);

        float t = (bottomFRect.right - bottomFRect.left - timeRect.width()) / 2;
        paint2.setColor(getResources().getColor(R.color.black));
        canvas.drawText(timeTitle, t + bottomFRect.left, bottomFRect.top + timeRect.height() * 1.25f, paint2);

    }

    /**
     * Minutes to 5-minute step index, e.g. 617 gives 123.
     */
    public int getTidePoint(int time) {
        return time / 5;
    }

    /**
     * Minutes since local midnight, e.g. 14:35 gives 875.
     */
    public int nowTime() {
        Time mTime = new Time();
        mTime.setToNow(); // 获取当前时间
        int hour24 = mTime.hour * 60 + mTime.minute;
        return hour24;
    }

    /**
     * Moves the crosshair back to the current time and redraws.
     */
    public void nowTimeSync() {
        timeX = nowTime();
        invalidate();
    }


    private void init() {

        rpaint = new Paint();
        rpaint.setStyle(Paint.Style.FILL);
        rpaint.setAntiAlias(true);
        rpaint.setColor(Color.RED);

        markpaint = PaintUtils.getInstance().makeTextPaint(Color.WHITE, 16);
        tidepaint = PaintUtils.getInstance().makeTextPaint(Color.WHITE, 14);

        // Text sizes are derived from a sample string and ratioH so labels scale with the map
        // height.
        markpaint.setTextSize(PaintUtils.getInstance().textSize(markpaint, "2.5", ratioH, true));
        tidepaint.setTextSize(PaintUtils.getInstance().textSize(tidepaint, "2.5", ratioH, true));

        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setTextSize(20);
        paint2.setTypeface(Typeface.DEFAULT_BOLD);
        paint2.setTextSize(PaintUtils.getInstance().textSize(paint2, "2.5", ratioH, true));

        int crossWidth = DensityUtils.dip2px(context, 1);
        crossLinePaint = PaintUtils.getInstance().makelinePaint(getResources().getColor(R.color.newtides_crossLine), crossWidth);
        crossLinePaint2 = PaintUtils.getInstance().makelinePaint(getResources().getColor(R.color.newtides_crossLine), crossWidth);
        crossLinePaint2.setStrokeWidth(0.8f);

        int sWidth = DensityUtils.dip2px(context, 1.2f);
        linePaint = PaintUtils.getInstance().makelinePaint(getResources().getColor(R.color.white), sWidth);

        int dottedline = DensityUtils.dip2px(context, 1.5f);
        tideLinepaint = PaintUtils.getInstance().makelinePaint(getResources().getColor(R.color.white), dottedline);
        tideLinepaint.setShadowLayer(2, 0, 2, getResources().getColor(R.color.paint_yinying));

        // These measurements use the first time mark and waveMark[4], so both arrays must be
        // filled before construction.
        Rect timeRect = UtilityImage.getRect(markpaint, tidesData.getTimeMark()[0]);
        timeStrWidth = timeRect.width();
        timeStrHeight = timeRect.height();

        Rect tideRect = UtilityImage.getRect(markpaint, tidesData.getWaveMark()[4] + "-");
        tideStrWidth = tideRect.width();
        tideStrHeight = tideRect.height();

        // Layout edges in density-independent units: 15 dp left margin, 45 dp reserved on the
        // right, a 10 dp gap before the height strip, a 20 dp baseline lift and a 35 dp top
        // margin.
        xstart = DensityUtils.dip2px(context, 15);
        xend = tidesData.getTidesMapWidth() - DensityUtils.dip2px(context, 45);
        xendP = DensityUtils.dip2px(context, 10);
        yendP = DensityUtils.dip2px(context, 20);
        ystart = DensityUtils.dip2px(context, 35);

        // The bottom edge leaves room for a time label plus 10 dp; reading index 8 needs at least
        // nine time marks.
        Rect r = UtilityImage.getRect(markpaint, tidesData.getTimeMark()[8]);
        int cuLen = DensityUtils.dip2px(context, 5);

        yend = tidesData.getTidesMapHeight() - r.height() - DensityUtils.dip2px(context, 10);

        lineTop = DensityUtils.dip2px(context, 7);


        strockpaint = new Paint();
        strockpaint.setAntiAlias(true);
        strockpaint.setStyle(Paint.Style.STROKE);
        strockpaint.setColor(Color.WHITE);

        DashPathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        strockpaint.setPathEffect(effects);

    }


    /**
     * Adds the benchmark offset (metres) to a tide height before formatting it in the user's
     * units, e.g. 1.2 with offset 0.5 is formatted from 1.7.
     */
    public String getWaveH(double wave) {
        wave = benchmark + wave;
        return UnitsUtil.getInstance().getHeight(wave + "");
    }


    public int getTimeX() {
        return timeX;
    }

    /**
     * No range check here; onTouchEvent clamps before calling it.
     */
    public void setTimeX(int timeX) {
        this.timeX = timeX;
    }

    private int getPoint(float lastX) {
        return 0;
    }

}
