/*
 * Draws a one-day tide curve with day and night shading, axis ticks and labels, high and low peak
 * markers, and a crosshair at a selected minute that shows height, speed and a phase label. The
 * constructor reads the benchmark offset, height ratio and dates from a TidesViewData, and init
 * sizes the paints and the plot bounds. onDraw then recomputes the pixel scales and calls the draw
 * helpers in a fixed order, each using the canvas it stores. Touch input changes shared state:
 * horizontal drags move timeX, a long press left of the axis lets vertical drags set the
 * benchmark, and a tap on the lower-left box resets it; benchmark changes are cached per port and
 * each change is followed by a redraw.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selralix.R;
import com.selralix.arithmetic.ConstituentTides;
import com.selralix.arithmetic.Tides;
import com.selralix.model.TidesViewData;
import com.selralix.model.UserSet;
import com.selralix.util.PaintUtils;
import com.selralix.util.UtilityImage;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 *
 * 潮汐折线图
 */
public class NewTidesView extends View {


    /**
     * Compared against raw screen coordinates on each axis separately, so a move of more than 50
     * px in either direction cancels a pending long press.
     */
    private static final int TOUCH_SLOP = 50; //移动超过该像素视为拖动

    String tag = "NewTidesView";

    /**
     * Passed as the message code argument each time drawCrosswire reports the selected tide point
     * to the handler.
     */
    public static final int CHANGE_TIME = 99;


    /**
     * Map height divided by 640, used by init to scale text sizes; a 960 px tall map gives 1.5.
     */
    float ratioH = 1;
    /**
     * Number of long-press runnables still pending; each armed press adds one and each run removes
     * one.
     */
    private int mCounter;
    private boolean isLongClick;
    /**
     * Set when a long press is armed, and cleared on ACTION_UP or when the finger moves past
     * TOUCH_SLOP.
     */
    private boolean isReleased;
    private boolean isMoved;
    private int mLastMotionX;
    private int mLastMotionY;
    private float beforeX;
    private float beforeY;
    private float afterX;
    private float afterY;
    /**
     * View-space Y of the dashed benchmark line drawn by drawDottedline.
     */
    private float Dottedline;
    public boolean DottedlineFlag;

    /**
     * Selected minute of the day, from 0 to 1440, starting at the device's current local time.
     */
    private int timeX = nowTime();
    /**
     * One-shot flag: getTidePoint clears it the first time it applies the hour offset to the
     * current time.
     */
    public boolean timeflag = true;

    /**
     * Read once at construction; strMtoFt shows metres when getDistance() is 0 and feet otherwise.
     */
    UserSet userSet = Utility.getMyset();

    /**
     * Touch events are processed only after the constructor has set this.
     */
    public boolean onClickFlag = false;
    /**
     * Value returned from onTouchEvent; it is false when a press lands below the plot and misses
     * the benchmark box, so that gesture is not consumed.
     */
    public boolean flag = true;
    Handler handler;

    /**
     * Offset added to every displayed height through getWaveH; restored from and saved to the
     * per-port cache.
     */
    public float benchmark = 0;

    /**
     * Vertical drag distance in pixels, summed across every long-press drag; the benchmark is this
     * sum divided by pixels per whole height unit.
     */
    float moveY = 0;

    /**
     * 绘制区域边界
     */
    int xstart, ystart, xend, yend;
    /**
     * 标尺间隔
     */
    private int xPxStep, yPxStep;


    /**
     * Despite the label, this is pixels per 5-minute slot across 288 slots; a 576 px wide plot
     * gives 2.
     */
    private float everyMinutePx;    //横轴上，每5分钟对应的像素
    /**
     * Pixels per hundredth of a height unit, so everyTidePx * 100 is pixels per whole unit.
     */
    private float everyTidePx;     //纬度上 ，一个海拔对应的像素 （100倍高度）
    /**
     * Inset in pixels for the start of the X axis and the bottom of the Y axis.
     */
    private int lineTop;


    Paint linePaint, markpaint, rpaint, tidepaint, crossLinePaint;
    Paint paint2, strockpaint;

    /**
     * Lower-left box that shows the benchmark; it is rebuilt on each drawXYAxis and is null until
     * the first draw, which is why the touch hit test checks for null.
     */
    RectF benchmarkRec;

    /**
     * 时间文字的宽，高
     */
    private int timeStrWidth, timeStrHeight;
    /**
     * 潮汐高度文字的宽，高
     */
    private int tideStrWidth, tideStrHeight;
    /**
     * Canvas stored by onDraw for the draw helpers; it is only meaningful during a draw pass.
     */
    Canvas canvas;

    /**
     * 潮汐数据
     */
    TidesViewData tidesData;

    /**
     * 当前上下文
     */
    Context context;


    /**
     * Date sent with the crosshair message; getPoint may replace it with tomorrowData when the
     * offset puts the point on the next day.
     */
    private String nowData;
    private String tomorrowData;


    /**
     * Fields are set before init because init measures text from tidesData and scales it with
     * ratioH.
     */
    public NewTidesView(Context context, TidesViewData tidesData, Handler handler) {
        super(context);
        this.context = context;
        this.tidesData = tidesData;
        this.handler = handler;
        // Restores any benchmark saved earlier for this port id, so a user's offset survives a
        // rebuild of the view.
        benchmark = CachData.getInstance().getTideBenchmark(tidesData.getPortInfo().getTid());
        ratioH = (float) tidesData.getTidesMapHeight() / 640;
        nowData = tidesData.getTideDate();

        // Date one day after nowData, used for peaks that the hour offset moves onto the next day.
        tomorrowData = UtilityDateTime.getInstance().nDaysAfterOneDateString(nowData, 1);

        init();
        onClickFlag = true;
    }

    /**
     * Posted 1000 ms after a qualifying press left of the axis, and decides whether that press
     * became a long press.
     */
    private Runnable mLongPressRunnable = new Runnable() {
        public void run() {
            Log.i(tag, "thread");
            Log.i(tag, "mCounter--->>>" + mCounter);
            Log.i(tag, "isReleased--->>>" + isReleased);
            Log.i(tag, "isMoved--->>>" + isMoved);
            // Every armed press adds one to mCounter and every run removes one. The long press
            // fires only when no newer press is still pending, the finger is still down (isReleased
            // is cleared on ACTION_UP) and it has not moved past TOUCH_SLOP.
            if (--mCounter <= 0 && !isMoved && isReleased) {
                // Setting isLongClick enables the benchmark drag branch in ACTION_MOVE.
                performLongClick();

                Log.i(tag, "长按拉--->>>");
                isLongClick = true;
                if (isReleased) {
                    DottedlineFlag = true;
                    DottedlineFlag = false;
                    try {
                        invalidate();
                    } catch (NullPointerException e) {
                    }
                }
            } else {
                // A stale, lifted or moved press clears long-press mode and hides the dashed line.
                isLongClick = false;
                DottedlineFlag = false;
                try {
                    invalidate();
                } catch (NullPointerException e) {
                }

            }
        }
    };

    /**
     * Draws the benchmark line across the plot with its value just above, only while a long-press
     * drag has set DottedlineFlag; it uses the canvas stored by onDraw.
     */
    private void drawDottedline() {

        if (DottedlineFlag) {
            canvas.drawLine(xstart, Dottedline, xend, Dottedline, strockpaint);

            Rect timeRect = UtilityImage.getRect(tidepaint, benchmark + "");
            // The label sits 0.7 text heights above the line and three text widths right of the Y
            // axis, so the finger at the left edge does not cover it.
            float y = Dottedline - timeRect.height() * 0.7f;
            float x = xstart + timeRect.width() * 3;
            canvas.drawText(benchmark + "", x, y, tidepaint);
        }
    }


    /**
     * Works with raw screen coordinates for region tests and with view coordinates (getX/getY) for
     * drag distances.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled = false;
        try {
            if (onClickFlag) {

                flag = true;
                int mx = (int) event.getRawX();
                int my = (int) event.getRawY();


                // Plot bottom shifted by getTopanddateH so it can be compared with the raw screen
                // Y in my.
                float yEnd = yend + tidesData.getTopanddateH();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        beforeX = event.getX();
                        beforeY = event.getY();
                        Log.i(tag, "event.getY():" + event.getY());
                        if (my < yEnd) {
                            flag = true;
                        } else {
                            flag = false;
                        }


                        // The box is in view coordinates, so raw Y is shifted back by
                        // getTopanddateH while raw X is used as is; a hit resets the benchmark to
                        // 0, saves it and redraws.
                        if (benchmarkRec != null && benchmarkRec.contains(mx, my - tidesData.getTopanddateH())) {
                            benchmark = 0.0f;
                            flag = true;
                            CachData.getInstance().addTideBenchmark(tidesData.getPortInfo().getTid(), benchmark);
                            invalidate();
                        }

                        afterX = event.getX();
                        // Only presses inside the plot height and at or left of the Y axis can arm
                        // a long press.
                        if (my < yEnd && mx <= xstart) {
                            if (Math.abs(afterY - beforeY) > Math.abs(afterX - beforeX)) {
                                Dottedline = beforeY;
                                mCounter++;
                                mLastMotionX = mx;
                                mLastMotionY = my;
                                isReleased = true;
                                Log.i(tag, "mLongPressRunnable=====");
                                // The runnable fires after one second and checks mCounter, isMoved
                                // and isReleased before treating the press as long.
                                this.postDelayed(mLongPressRunnable, 1000);
                            }
                        }


                        break;


                    }

                    // Lifting the finger ends long-press mode and hides the dashed line; the
                    // pending runnable then sees isReleased false and takes its else branch.
                    case MotionEvent.ACTION_UP: {
                        DottedlineFlag = false;
                        isReleased = false;
                        isLongClick = false;
                        isMoved = false;
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // A drag inside the plot converts timeX to pixels, adds the finger
                        // movement and converts back. With timeX 600, everyMinutePx 2 and move 10:
                        // 600/5=120, 120*2+10=250, 250/2*5=625. The result is clamped to 0..1440.
                        if (my < yEnd && mx > xstart) {

                            afterX = event.getX();
                            float move = afterX - beforeX;
                            int time = (int) ((((getTimeX() / 5) * everyMinutePx) + move) / everyMinutePx * 5);
                            if (time < 0)
                                time = 0;
                            if (time > 1440)
                                time = 1440;

                            setTimeX(time);
                            // Updating beforeX makes each move event apply only the distance since
                            // the last event.
                            beforeX = afterX;
                            invalidate();
                        }

                        afterY = event.getY();
                        // Moving past the slop marks the press as moved and not held, so a pending
                        // long-press runnable will not fire.
                        if (Math.abs(mLastMotionX - mx) > TOUCH_SLOP
                                || Math.abs(mLastMotionY - my) > TOUCH_SLOP) {

                            isMoved = true;
                            isReleased = false;
                        }


                        if (isLongClick) {

                            if (my < yEnd && mx <= xstart) {
                                if (Math.abs(afterY - beforeY) > Math.abs(afterX - beforeX)) {

                                    // Restores isReleased, which the slop check above clears once
                                    // the finger has travelled far, so the benchmark drag can
                                    // continue.
                                    isReleased = true;


                                    float move = afterY - beforeY;
                                    moveY += move;
                                    // With everyTidePx 1 (1 px per hundredth), a total drag of 150
                                    // px gives 150 / 100 = 1.5; dragging down raises the benchmark
                                    // and dragging up lowers it.
                                    float temp = moveY / (everyTidePx * 100.0f);
                                    benchmark = temp;

                                    BigDecimal b = new BigDecimal(benchmark);
                                    // Rounded half up to one decimal, so 1.46 becomes 1.5.
                                    benchmark = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

                                    CachData.getInstance().addTideBenchmark(tidesData.getPortInfo().getTid(), benchmark);


                                    // Resets the reference point so the next move adds only new
                                    // distance, and keeps the dashed line under the finger.
                                    beforeY = afterY;
                                    Dottedline = beforeY;
                                    DottedlineFlag = true;
                                    invalidate();


                                }
                            }
                        }


                        break;
                    }


                }
                // Only set when onClickFlag is true; otherwise the event is not consumed.
                handled = flag;
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        return handled;
    }

    /**
     * Public way for owners to request a redraw.
     */
    public void myinvalidate() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;

        canvas.drawColor(context.getResources().getColor(R.color.newtides_item_bg));

        // 24*60/5 = 288 five-minute slots span the plot width.
        everyMinutePx = (float) (xend - xstart) / (24 * 60 / 5);//横轴上，每5分钟对应的像素
        // With wave marks 0 and 4 and a plot 400 px tall, 400 / (4 * 100) gives 1 px per
        // hundredth.
        everyTidePx = (float) (yend - ystart) / ((tidesData.getWaveMark()[4] - tidesData.getWaveMark()[0]) * 100.0f);//纬度上 ，一个海拔对应的像素 （100倍高度）

        // Order matters: the background goes first, addTides creates rpaint, which drawCrosswire
        // then recolours, and the dashed line is drawn on top.
        drawBg();

        drawXYAxis();//标尺


        addTides();//折线图

        drawCrosswire();//十字 线

        drawDottedline();

    }

    /**
     * 白天黄昏所背景颜色
     */
    private void drawBg() {


        // Sun times are in hours as doubles and are converted to minutes; a sunset of 0 or less is
        // treated as hour 24, and a sunrise of 0 or less as hour 0.
        double sunSetT, sunRiseT;

        if (tidesData.getSunMoonTime().getSunSet()[0] > 0) {
            sunSetT = tidesData.getSunMoonTime().getSunSet()[0];
        } else {
            sunSetT = 24;
        }

        int sunRiseTime;
        int sunSetTime;
        // With a positive hour offset the axis starts offset hours into the day, so sunset moves
        // left by offset hours and tomorrow's sunrise is placed offset hours before the right end
        // (24 - offset hours from the left).
        if (tidesData.getOffsetHours() > 0) {
            if (tidesData.getTomorrowSunMoonTime().getSunRise()[0] > 0) {
                sunRiseT = tidesData.getTomorrowSunMoonTime().getSunRise()[0];
            } else {
                sunRiseT = 0;
            }
            sunRiseTime = UtilityDateTime.getInstance().doubleToMinute(sunRiseT) + (24 - (tidesData.getOffsetHours())) * 60;
            sunSetTime = UtilityDateTime.getInstance().doubleToMinute(sunSetT) - (tidesData.getOffsetHours()) * 60;
        } else {
            if (tidesData.getSunMoonTime().getSunRise()[0] > 0) {
                sunRiseT = tidesData.getSunMoonTime().getSunRise()[0];
            } else {
                sunRiseT = 0;
            }
            sunRiseTime = UtilityDateTime.getInstance().doubleToMinute(sunRiseT);
            sunSetTime = UtilityDateTime.getInstance().doubleToMinute(sunSetT);
        }


        // Integer division drops partial slots before scaling: minute 370 gives 370/5 = 74 and, at
        // 2 px per slot, 148 px.
        float sunRisePx = (int) (sunRiseTime / 5 * everyMinutePx);
        float sunSetPx = (int) (sunSetTime / 5 * everyMinutePx);
        float left2X;
        // A negative sunset pixel, possible after the offset shift, is clamped to the left edge of
        // the plot.
        if (xstart + sunSetPx >= xstart) {
            left2X = xstart + sunSetPx;
        } else {
            left2X = xstart;
        }

        Paint bpaint = PaintUtils.getInstance().makeTextPaint(Color.WHITE, 16);
        Paint bpaint2 = PaintUtils.getInstance().makeTextPaint(Color.WHITE, 16);
        // Under an offset, sunset comes before sunrise on the axis; both outer bands use bpaint2,
        // set to the day colour, and the middle band uses bpaint, set to the night colour. The
        // else branch swaps the two colours.
        if (tidesData.getOffsetHours() > 0) {
            bpaint.setColor(getResources().getColor(R.color.newtides_night_bg));
            bpaint2.setColor(getResources().getColor(R.color.newtides_day_bg));

            if (xstart + sunRisePx < xend) {

                Path path5 = new Path();
                path5.moveTo(xstart + sunRisePx, yend);
                path5.lineTo(xstart + sunRisePx, ystart);
                path5.lineTo(xend, ystart);
                path5.lineTo(xend, yend);
                canvas.drawPath(path5, bpaint2);
            }
            if (left2X > 0) {

                Path path5 = new Path();
                path5.moveTo(xstart, yend);
                path5.lineTo(xstart, ystart);
                path5.lineTo(left2X, ystart);
                path5.lineTo(left2X, yend);
                canvas.drawPath(path5, bpaint2);
            }
        } else {
            bpaint.setColor(getResources().getColor(R.color.newtides_day_bg));
            bpaint2.setColor(getResources().getColor(R.color.newtides_night_bg));

            if (left2X > xstart) {


                Path path5 = new Path();
                path5.moveTo(xstart, yend);
                path5.lineTo(xstart, ystart);
                path5.lineTo(left2X, ystart);
                path5.lineTo(left2X, yend);
                canvas.drawPath(path5, bpaint2);
            }
            if (xstart + sunRisePx < xend) {
                Path path5 = new Path();
                path5.moveTo(xstart + sunRisePx, yend);
                path5.lineTo(xstart + sunRisePx, ystart);
                path5.lineTo(xend, ystart);
                path5.lineTo(xend, yend);
                canvas.drawPath(path5, bpaint2);
            }
        }


        // The band between sunrise and sunset is drawn last with bpaint, so it paints over any
        // outer band it overlaps.
        Path path3 = new Path();
        path3.moveTo(xstart + sunRisePx, yend);
        path3.lineTo(xstart + sunRisePx, ystart);
        path3.lineTo(left2X, ystart);
        path3.lineTo(left2X, yend);
        canvas.drawPath(path3, bpaint);


    }


    /**
     * 绘制坐标系，标尺，标注值
     */

    private void drawXYAxis() {

        // Runs only during onDraw, after the canvas field has been set.
        if (canvas != null) {
            //间隔的像素

            xPxStep = (xend - xstart) / 4;
            // The plot is split into four equal steps on each axis, matching the five wave marks
            // and time marks.
            yPxStep = (yend - ystart) / 4;

            //y轴
            canvas.drawLine(xstart, 0, xstart, tidesData.getTidesMapHeight() - lineTop, linePaint);
            //x轴
            canvas.drawLine(lineTop, yend, xend + 10, yend, linePaint);

            //时间文字
            canvas.drawText(tidesData.getTimeMark()[0], xstart + 10, (float) (yend + 10 + timeStrHeight), markpaint);
            //y轴 基准   底边 高度文字

            canvas.drawText(getWaveH(tidesData.getWaveMark()[0]) + "", xstart - 10 - tideStrWidth, yend - 10, markpaint);


            // Draws ticks and labels for marks 4 down to 1; mark 0 at the origin is labelled
            // before the loop. Height labels include the benchmark via getWaveH.
            for (int i = 4; i > 0; i--) {

                //标尺
                canvas.drawLine(xstart - 5, yend - yPxStep * i, xstart, yend - yPxStep * i, linePaint);
                //y轴文字
                float drawy = yend - yPxStep * i + tideStrHeight / 2;
                canvas.drawText(getWaveH(tidesData.getWaveMark()[i]) + "", xstart - 10 - tideStrWidth, drawy, markpaint);

                //标尺
                canvas.drawLine(xstart + xPxStep * i, yend, xstart + xPxStep * i, yend + 5, linePaint);
                float drawx = xstart + xPxStep * i - timeStrWidth / 2;
                //x轴 时间文字
                canvas.drawText(tidesData.getTimeMark()[i], drawx, yend + 10 + timeStrHeight, markpaint);

            }

            // The box reuses markpaint's text size with the benchmark background colour.
            Paint painttemp = PaintUtils.getInstance().makeTextPaint(getResources().getColor(R.color.newtides_benchmark_bg), markpaint.getTextSize());

            // Rebuilt each draw so the onTouchEvent hit test follows the current layout.
            benchmarkRec = new RectF();
            benchmarkRec.top = yend + 2;
            benchmarkRec.bottom = tidesData.getTidesMapHeight();
            benchmarkRec.left = 2;
            benchmarkRec.right = xstart - 2;
            canvas.drawRect(benchmarkRec, painttemp);
            Rect rect = UtilityImage.getRect(painttemp, benchmark + "");
            // Centres the benchmark text within the box horizontally and vertically.
            float x = (benchmarkRec.right - benchmarkRec.left - rect.width()) / 2 + benchmarkRec.left;
            float y = (benchmarkRec.bottom - benchmarkRec.top - rect.height()) / 2 + benchmarkRec.top + rect.height();
            canvas.drawText(benchmark + "", x, y, markpaint);


        }
    }


    /**
     * 绘制折线
     */
    private void addTides() {
        // Point i of the result is placed in the i-th 5-minute slot, so the curve assumes the
        // points are evenly spaced 5 minutes apart from the left edge.
        Path path = new Path();
        int index = 0;
        boolean first = true;

        Tides.TideResult result = tidesData.getResult();

        for (Tides.TidePoint tidePoint : result.tidePoints) {
            float px = (float) (index * everyMinutePx) + xstart;
            // Height is measured from the lowest wave mark: height 2.0, mark 0, everyTidePx 1 and
            // yend 500 give 500 - 200 = 300.
            float py = (float) (yend - (tidePoint.getHeight() - tidesData.getWaveMark()[0]) * 100.0 * everyTidePx);

            if (first) {
                //移动到某个点
                path.moveTo(px, py);
                first = false;
            } else {//绘制到某个点
                path.lineTo(px, py);
            }

            index++;
        }

        //连线
        canvas.drawPath(path, linePaint);
        //绘制高低潮 的 圆点


        rpaint = new Paint();
        // rpaint is created here on every draw, and drawCrosswire later recolours and reuses it.
        rpaint.setStyle(Paint.Style.FILL);
        rpaint.setAntiAlias(true);
        rpaint.setColor(Color.RED);

        for (Tides.TidePeakPoint peakPoint : result.peakPoints) {
            // Under an offset, peaks at or after offset*60 minutes shift left by the offset, and
            // earlier ones shift right by 24 - offset hours. With offset 2, a 03:00 peak (slot 36)
            // lands at slot 12, and a 01:00 peak (slot 12) lands at slot 276.
            float px = (float) (peakPoint.getMinuts() / 5 * everyMinutePx) + xstart;
            if (tidesData.getOffsetHours() > 0) {


                if (tidesData.getOffsetHours() * 60 <= peakPoint.getMinuts()) {//今天

                    Log.i(tag, "今天:" + (peakPoint.getMinuts() / 60) + ":" + (peakPoint.getMinuts() % 60));
                    px += (-tidesData.getOffsetHours() * 60 / 5 * everyMinutePx);
                } else {//明天
                    Log.i(tag, "明天:" + (peakPoint.getMinuts() / 60) + ":" + (peakPoint.getMinuts() % 60));
                    px += ((24 - tidesData.getOffsetHours()) * 60 / 5 * everyMinutePx);
                }
            }


            float py = (float) (yend - (peakPoint.getHeight() - tidesData.getWaveMark()[0]) * 100.0 * everyTidePx);
            // The label shows the peak's own minute, not its shifted axis position.
            String time = UtilityDateTime.getInstance().minuteToHour(peakPoint.getMinuts());//时间

            String height = strMtoFt(getWaveH(peakPoint.getHeight()));//潮汐高度
            Rect timeRect = UtilityImage.getRect(tidepaint, time);
            Rect tideHeight = UtilityImage.getRect(tidepaint, height);


            // Low-tide labels go below the dot (height, then time further down) and high-tide
            // labels go above it.
            if (peakPoint.getType().toString().equals("LOW")) {//低潮
                rpaint.setColor(getResources().getColor(R.color.newtides_low));
                canvas.drawCircle(px, py, 4, linePaint);//白色大圈
                canvas.drawCircle(px, py, 3, rpaint);//内圈



                float pxDraw;
                // A label that would start left of the Y axis is pinned 10 px right of it.
                if (px - (tideHeight.width() / 2) > xstart) {
                    pxDraw = (float) (px - tideHeight.width() / 2);

                } else {
                    pxDraw = (float) (xstart + 10);
                }
                canvas.drawText(height, pxDraw, (float) (py + tideHeight.height() * 1.5), tidepaint);

                float pxDraw2;
                if (px - (timeRect.width() / 2) > xstart) {
                    pxDraw2 = (float) (px - timeRect.width() / 2);
                } else {
                    pxDraw2 = (float) (xstart + 10);
                }
                canvas.drawText(time, pxDraw2, (float) (timeRect.height() * 3 + py), tidepaint);

            } else {//高潮

                rpaint.setColor(getResources().getColor(R.color.newtides_high));
                canvas.drawCircle(px, py, 4, linePaint);//白色大圈
                canvas.drawCircle(px, py, 3, rpaint);//内圈



                float pxDraw;
                if (px - (tideHeight.width() / 2) > xstart) {
                    pxDraw = (float) (px - tideHeight.width() / 2);

                } else {
                    pxDraw = (float) (xstart + 10);
                }
                // High-tide height sits half a text height above the dot, with the time two text
                // heights above it.
                canvas.drawText(height, pxDraw, (float) (py - tideHeight.height() * 0.5), tidepaint);

                float pxDraw2;
                if (px - (timeRect.width() / 2) > xstart) {
                    pxDraw2 = (float) (px - timeRect.width() / 2);
                } else {
                    pxDraw2 = (float) (xstart + 10);
                }
                canvas.drawText(time, pxDraw2, (float) (py - timeRect.height() * 2), tidepaint);

            }

        }


    }


    /**
     * 绘制十字线 坐标
     */
    private void drawCrosswire() {

        // Draws cross lines at the selected point, a two-ring marker, a lower box with phase,
        // height and speed, and an upper box with the time.
        if (canvas != null) {
            int times = getTimeX() ;

            // On the first call with an offset, this also moves timeX to the offset-adjusted
            // current time.
            int location = getTidePoint(times);

            // Needs at least location + 1 points; timeX 1440 gives index 288.
            Tides.TidePoint tide = tidesData.getResult().tidePoints.get(location);

            float px = (float) (location * everyMinutePx) + xstart;

            // Height is rounded to two decimals before it is placed on the Y axis.
            float temp = Math.round(tide.getHeight() * 100.0) / 100.0f;

            float py = yend - (temp - tidesData.getWaveMark()[0]) * 100.0f * everyTidePx;
            //y轴
            canvas.drawLine(px, ystart - 10, px, yend, crossLinePaint);
            //x轴
            canvas.drawLine(xstart, py, xend + 10, py, crossLinePaint);


            // The marker is drawn in the high-tide colour when speed is positive and the low-tide
            // colour otherwise, at roughly half opacity.
            rpaint.setColor(tide.getSpeed() > 0 ? context.getResources().getColor(R.color.newtides_high) : context.getResources().getColor(R.color.newtides_low));
            paint2.setColor(Color.WHITE);
            paint2.setStyle(Paint.Style.FILL);
            rpaint.setAlpha(0x81);
            canvas.drawCircle(px, py, 22, rpaint);

            canvas.drawCircle(px, py, 12, paint2);

            String time = UtilityDateTime.getInstance().minuteToHour(tide.getMinuts());//时间

            Rect timeRect = UtilityImage.getRect(paint2, time);

            // getPoint runs before the message is sent because it updates nowData.
            String mTide = ConstituentTides.somewhatTides(tidesData, tide, getPoint(px)).getConstituent();
            //通知当前选中的潮汐点

            SendMessageUtil.sendMessage(tide,nowData,handler,CHANGE_TIME);

            Rect mTideRect = UtilityImage.getRect(paint2, mTide);

            String height = strMtoFt(getWaveH(tide.getHeight()));//潮汐高度
            String speed = strMtoFt(tide.getSpeed()) + "/h";
            Rect speedRect = UtilityImage.getRect(paint2, speed);

            // The box width is the wider of the phase and speed text plus the width of the time
            // text, which also gives half a time width of padding on each side.
            int rectW = (mTideRect.width() > speedRect.width() ? mTideRect.width() : speedRect.width()) + timeRect.width();
            int rectH = (int) (speedRect.height() * 5.5f);
            RectF bottomRec = new RectF();
            // The lower box starts 40 px below the point and the time box ends 40 px above it,
            // clear of the 22 px marker.
            bottomRec.top = 40 + py;
            bottomRec.bottom = 40 + py + rectH;
            bottomRec.left = (px - rectW / 2);
            bottomRec.right = (rectW / 2 + px);

            paint2.setColor(getResources().getColor(R.color.newtides_rect_bg));
            paint2.setAlpha(0xe5);
            canvas.drawRoundRect(bottomRec, 5, 5, paint2);

            paint2.setColor(getResources().getColor(R.color.white));
            paint2.setAlpha(0xff);

            float start = timeRect.width() / 2 + bottomRec.left;
            canvas.drawText(mTide, start, bottomRec.top + speedRect.height() * 1.5f, paint2);
            canvas.drawText(height, start, bottomRec.top + speedRect.height() * 3, paint2);
            canvas.drawText(speed, start, bottomRec.top + speedRect.height() * 4.5f, paint2);

            RectF topRec = new RectF();
            topRec.top = py - 40 - timeRect.height() * 2;
            topRec.bottom = py - 40;
            topRec.left = px - timeRect.width() * 0.75f;
            topRec.right = timeRect.width() * 0.75f + px;
            paint2.setColor(getResources().getColor(R.color.newtides_toprect_bg));
            paint2.setAlpha(0xe5);
            canvas.drawRoundRect(topRec, 5, 5, paint2);

            paint2.setColor(getResources().getColor(R.color.newtides_toptext));
            paint2.setAlpha(0xff);
            canvas.drawText(time, topRec.left + timeRect.width() * 0.25f, topRec.top + timeRect.height() * 1.5f, paint2);

        }

    }

    /**
     * 获取 时间点的索引 ，画 十字 坐标的角标 画线
     */
    private int getTidePoint(int time) {
        // The first call with a positive offset sets timeX to the current time minus the offset,
        // wrapping past midnight: at 01:30 (90) with offset 2, -30 + 1440 = 1410, giving index
        // 282. Later calls divide the given minute by 5.
        int i;
        if (timeflag && tidesData.getOffsetHours() > 0) {
            timeflag = false;
            int minutes = nowTime() - tidesData.getOffsetHours() * 60;
            if (minutes < 0) {
                minutes += 1440;
            }
            setTimeX(minutes);
            i = minutes / 5;
        } else {
            i = (int) time / 5;
        }

        return i;
    }

    /**
     * Minutes since local midnight, so 14:35 gives 875.
     */
    public int nowTime() {
        Time t = new Time();
        t.setToNow(); // 取得系统时间。
        int hour = t.hour; // 0-23
        int minute = t.minute;
        int time = hour * 60 + minute;
        return time;
    }

    /**
     * Counts the peaks whose offset-shifted X is not right of nowX, stopping at the first one that
     * is, and returns 0 without an offset. Three peaks at shifted X 100, 300 and 500 with nowX 350
     * give 2.
     */
    private int getPoint(float nowX) {


        int i = 0;
        if (tidesData.getOffsetHours() > 0) {


            for (Tides.TidePeakPoint peakPoint : tidesData.getResult().peakPoints) {
                float px = (float) (peakPoint.getMinuts() / 5 * everyMinutePx) + xstart;
                float py = tidesData.getOffsetHours() * 60;
                if (py <= peakPoint.getMinuts()) {//今天

                    px += (-tidesData.getOffsetHours() * 60 / 5 * everyMinutePx);
                    // Side effect: nowData ends up as the date of the first peak right of nowX, or
                    // of the last peak if none is. drawCrosswire sends that date in a CHANGE_TIME message,
                    // so getPoint must run before the message is sent.
                    nowData = tidesData.getTideDate();
                } else {//明天
                    nowData = tomorrowData;
                    px += ((24 - tidesData.getOffsetHours()) * 60 / 5 * everyMinutePx);
                }


                if (px > nowX) {

                    break;
                }

                i++;
            }

        }

        return i;
    }


    /**
     * Sizes the paints from ratioH and measures label sizes before the plot bounds are derived
     * from the map size.
     */
    private void init() {
        //标尺文字笔刷
        markpaint = PaintUtils.getInstance().makeTextPaint(Color.WHITE, 20);

        tidepaint = PaintUtils.getInstance().makeTextPaint(Color.WHITE, 18);//潮汐文字画笔

        // The sample text "2.5" sets how textSize scales each paint with ratioH.
        markpaint.setTextSize(PaintUtils.getInstance().textSize(markpaint, "2.5", ratioH, true));
        tidepaint.setTextSize(PaintUtils.getInstance().textSize(tidepaint, "2.5", ratioH, true));


        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setTextSize(22);
        paint2.setTextSize(PaintUtils.getInstance().textSize(paint2, "2.5", ratioH, true));

        //十字线画笔
        crossLinePaint = PaintUtils.getInstance().makelinePaint(getResources().getColor(R.color.white), 2);//白色的
        crossLinePaint.setAlpha(0x46);

        //实线画笔
        linePaint = PaintUtils.getInstance().makelinePaint(getResources().getColor(R.color.white), 2);//白色的


        //x轴 时间文字的宽高
        Rect rect = UtilityImage.getRect(markpaint, tidesData.getTimeMark()[0]);
        // The first time mark stands in for the size of every time label.
        timeStrWidth = rect.width();
        timeStrHeight = rect.height();

        //y轴 潮汐高度文字的宽高
        Rect rect0 = UtilityImage.getRect(markpaint, tidesData.getWaveMark()[4] + "-");

        // The top wave mark plus "-" is measured so there is room for the widest height label.
        tideStrWidth = rect0.width();
        tideStrHeight = rect0.height();

        // Margins are in dp: 35 left, 15 right, 15 top and 25 bottom for the time labels.
        xstart = DensityUtils.dip2px(context, 35);
        xend = tidesData.getTidesMapWidth() - DensityUtils.dip2px(context, 15);
        ystart = DensityUtils.dip2px(context, 15);
        yend = tidesData.getTidesMapHeight() - DensityUtils.dip2px(context, 25);
        lineTop = DensityUtils.dip2px(context, 7);
        strockpaint = new Paint();

        //设置抗锯齿
        strockpaint.setAntiAlias(true);
        strockpaint.setStyle(Paint.Style.STROKE);
        strockpaint.setColor(Color.WHITE);
        // Dashes are 5 px on and 5 px off.
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        strockpaint.setPathEffect(effects);


    }


    /**
     * Adds the benchmark and rounds half up to two decimals: benchmark 0.5 and height 1.234 give
     * 1.73.
     */
    public float getWaveH(double num) {


        BigDecimal b = new BigDecimal(benchmark + num);

        return b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Formats with at least one integer digit and exactly two decimals, in metres or, through
     * MtoFt, in feet.
     */
    public String strMtoFt(double num) {

        DecimalFormat df = new DecimalFormat("#0.00");


        if (userSet.getDistance() == 0) {//公制
            return df.format(num) + context.getString(R.string.sign_metric);
        } else {//英制
            //换成英脚
            return df.format(UtilityConversion.MtoFt(num)) + context.getString(R.string.sign_british);
        }


    }

    /**
     * Selected minute of the day, which drawCrosswire turns into a 5-minute index.
     */
    public int getTimeX() {
        return timeX;
    }

    public void setTimeX(int timeX) {
        this.timeX = timeX;
    }
}
