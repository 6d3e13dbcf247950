/*
 * Draws a 24-hour moon timeline across the view. A baseline runs from 00:00 to 24:00, with
 * moonrise marked and labelled above it and moonset below it. A dashed curve sits above the line
 * between a rise and the following set. When the shown date is today, a moon icon is placed on
 * that curve at the current time. setData stores the date and geohash and starts a background
 * thread that computes the rise and set times into smTime and then requests a redraw; until that
 * result exists, onDraw draws only the baseline and its end labels.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.selralix.R;
import com.selralix.library.algorithm.Geohash;
import com.selralix.util.BitmapUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.model.BesselCurveModel;

import java.util.Calendar;

/**
 * <p describe="月亮显示曲线图"></>
 */
public class WeatherDetailMoonCanvasView extends View {
    /**
     * 获取View默认宽度
     */
    private float mViewWidth;//view的宽度
    /**
     * 获取View默认高度
     */
    private float mViewHeight;//view的高度
    /**
     * Text sizes and spacings, read once in init as pixel sizes from dimension resources; all
     * layout below adds them to positions measured from the baseline.
     */
    private float SP11;
    private float SP12;
    private float DP1;
    private float DP3;
    private float DP5;
    private float DP10;
    private int DP16;
    /**
     * Inputs from setData; mDate is parsed as hyphen-separated year, month and day in
     * dealCenterTime.
     */
    private String mGeohash;
    private String mDate;
    /**
     * Today's date, captured once when the view is created; the current-time icon is drawn only
     * when mDate equals it.
     */
    private String mCurDate;
    /**
     * Result of the latest background calculation; it is null until the first one finishes, and
     * onDraw checks it before drawing anything moon-specific.
     */
    private SunMoonTime smTime;
    /**
     * Counter raised by every setData. A background job that finds a newer id once it gets the
     * lock returns without computing or redrawing.
     */
    private volatile int mRequestId;

    public WeatherDetailMoonCanvasView(Context context) {
        super(context);
        init(context);
    }

    public WeatherDetailMoonCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Converts the dimension resources once, so the drawing code works in plain pixels.
     */
    private void init(Context context) {
        mCurDate = UtilityDateTime.getDate();
        SP11 = context.getResources().getDimensionPixelSize(R.dimen.size_11);
        SP12 = context.getResources().getDimensionPixelSize(R.dimen.size_12);
        DP1 = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        DP3 = context.getResources().getDimensionPixelSize(R.dimen.dp_3);
        DP5 = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
        DP10 = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        DP16 = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached because every coordinate is a fraction of these sizes; they stay zero until the
        // first measure, which onDraw treats as nothing to draw.
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
    }

    public void setData(String date, String geohash) {
        mDate = date;
        mGeohash = geohash;
        initData();
    }

    private void initData() {
        final String geohash = mGeohash;
        // The geohash is copied into a local before the thread starts, while mDate is read later,
        // inside dealCenterTime, on the worker thread.
        final int requestId = ++mRequestId;
        new Thread(() -> {
            // Locking on the view lets only one job write smTime at a time. The id check inside
            // the lock drops any job superseded by a later setData, which also skips its
            // postInvalidate.
            synchronized (this) {
                if (requestId != mRequestId) {
                    return;
                }
                double[] gs = Geohash.decode(geohash);
                dealCenterTime(gs);
            }
            // postInvalidate is used because this runs off the UI thread.
            postInvalidate();
        }).start();
    }

    private void dealCenterTime(double[] gs) {
        String date = mDate;
        // The three hyphen-separated parts are parsed as year, month and day integers. The two
        // decoded geohash values are passed with the second one first.
        String[] split = date.split("-");
        smTime = SunMoonTime.getSunMoonTime2(gs[1], gs[0], Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]), Utility.getTimeZoneD());
    }

    /**
     * 通过onDraw(Canvas canvas) 方法 canvas  画板api 画图
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first measure, since every coordinate is scaled from the
        // width and height.
        if (mViewWidth <= 0 || mViewHeight <= 0)
            return;
        //画直线 背景线
        drawLine(canvas);

        //画文字 背景文案
        drawText(canvas);

        //画 日月 txt
        if (smTime != null) {
            // Rise and set are hours of the day. A negative value means that event is absent, and
            // both drawing methods skip it.
            double moonRise = smTime.getMoonRise();
            double moonSet = smTime.getMoonSet();
            drawMoonTextLine(canvas, moonRise, moonSet);

            //画曲线
            drawBseLine(canvas, moonRise, moonSet);
        }

    }

    /**
     * <p describe="绘制线"></p>
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        //画线  底线
        Paint mPaint = new Paint();
        //抗锯齿
        mPaint.setAntiAlias(true);
        //颜色
        mPaint.setColor(getContext().getColor(com.lorvedex.base.R.color.color_333333));
        //线条宽度
        mPaint.setStrokeWidth(DP1);
        // The baseline sits at half the height. The short end ticks rise DP5 above it and are
        // inset by DP1, so the DP1-wide stroke stays inside the view.
        canvas.drawLine(0, mViewHeight / 2, mViewWidth, mViewHeight / 2, mPaint);
        //竖起始线
        canvas.drawLine(DP1, mViewHeight / 2 - DP5, DP1, mViewHeight / 2, mPaint);
        //竖结束线
        canvas.drawLine(mViewWidth - DP1, mViewHeight / 2 - DP5, mViewWidth - DP1, mViewHeight / 2, mPaint);
    }

    /**
     * <p describe="绘制文字"></p>
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        Paint textPaint = new Paint();
        //颜色
        textPaint.setColor(getContext().getColor(R.color.color_999999));
        //文字大小
        textPaint.setTextSize(SP11);
        String text = "00:00";
        // The end labels hang below the baseline: each text baseline is placed its ink height plus
        // DP5 under the middle line, and "24:00" is shifted left by its own width so it ends at
        // the right edge.
        canvas.drawText(text, 0, mViewHeight / 2 + getTextWH(textPaint, text)[1] + DP5, textPaint);
        String text2 = "24:00";
        canvas.drawText(text2, mViewWidth - getTextWH(textPaint, text2)[0], mViewHeight / 2 + getTextWH(textPaint, text2)[1] + DP5, textPaint);
    }

    /**
     * <p describe="绘制 月份的线条 和 字"></p>
     *
     * @param canvas
     * @param moonRise
     * @param moonSet
     */
    private void drawMoonTextLine(Canvas canvas, double moonRise, double moonSet) {
        Paint xPaint = new Paint();
        //抗锯齿
        xPaint.setAntiAlias(true);
        //颜色
        xPaint.setColor(getContext().getColor(com.lorvedex.base.R.color.color_333333));
        //线条宽度
        xPaint.setStrokeWidth(DP1);


        Paint tPaint = new Paint();
        tPaint.setFakeBoldText(true);//加粗
        //颜色
        tPaint.setColor(getContext().getColor(com.lorvedex.base.R.color.color_333333));
        //文字大小
        tPaint.setTextSize(SP12);

        Paint tPaintTime = new Paint();
        //颜色
        tPaintTime.setColor(getContext().getColor(R.color.color_999999));
        //文字大小
        tPaintTime.setTextSize(SP12);

        // Hours map linearly onto the width; for example, 6.5 hours on a 480-pixel view gives 6.5
        // / 24 * 480 = 130.
        if (moonRise >= 0) {
            //x点坐标
            float moonRiseYwidth = (float) (moonRise / 24 * mViewWidth);
            canvas.drawLine(moonRiseYwidth, mViewHeight / 2, moonRiseYwidth, mViewHeight / 2 - DP10, xPaint);
            String moonRiseTime = UtilityDateTime.doubleToHourNoNegative(moonRise);
            int[] moonRiseTimeWH = getTextWH(tPaintTime, moonRiseTime);
            String moonName = getContext().getString(R.string.public_Tide_Moonrise);
            int[] moonNameMidIndexWH = getTextWH(tPaint, moonName);

            // The labels stack above the tick: the name's text baseline is DP1 above the tick top,
            // and the time's baseline is a further time-label height plus DP3 higher.
            float timeY = mViewHeight / 2 - DP10 - DP1 - moonRiseTimeWH[1] - DP3;
            float nameY = mViewHeight / 2 - DP10 - DP1;

            // Placement is decided from the time label's width only. If the centred time would
            // start left of 0, both labels are left-aligned at 0; if it would end past the right
            // edge, both are right-aligned; otherwise each is centred on the tick using its own
            // width. For example, a rise at 0.2 hours on 480 pixels gives x = 4, and a 40-pixel
            // time gives 4 - 20 < 0, so the labels are left-aligned.
            if (moonRiseYwidth - moonRiseTimeWH[0] / 2f < 0) {
                canvas.drawText(moonRiseTime, 0, timeY, tPaintTime);
                canvas.drawText(moonName, 0, nameY, tPaint);
            } else if (moonRiseYwidth - moonRiseTimeWH[0] / 2f + moonRiseTimeWH[0] > mViewWidth) {
                canvas.drawText(moonRiseTime, mViewWidth - moonRiseTimeWH[0], timeY, tPaintTime);
                canvas.drawText(moonName, mViewWidth - moonNameMidIndexWH[0], nameY, tPaint);
            } else {
                canvas.drawText(moonRiseTime, moonRiseYwidth - moonRiseTimeWH[0] / 2f, timeY, tPaintTime);
                canvas.drawText(moonName, moonRiseYwidth - moonNameMidIndexWH[0] / 2f, nameY, tPaint);
            }
        }

        if (moonSet >= 0) {
            //x点坐标
            float moonSetYwidth = (float) (moonSet / 24 * mViewWidth);
            // Moonset mirrors moonrise below the line: the tick goes down DP10, with the name
            // first and the time under it.
            canvas.drawLine(moonSetYwidth, mViewHeight / 2, moonSetYwidth, mViewHeight / 2 + DP10, xPaint);
            String moonName = getContext().getString(R.string.public_Tide_Moonset);
            int[] moonNameMidIndexWH = getTextWH(tPaint, moonName);
            String moonSetTime = UtilityDateTime.doubleToHourNoNegative(moonSet);
            int[] moonSetTimeWH = getTextWH(tPaintTime, moonSetTime);

            // drawText places text by its baseline, so each line's height is added before its
            // baseline. The name sits one name-height plus DP3 below the tick end, and the time
            // one time-height plus DP3 further down.
            float nameY = mViewHeight / 2 + DP10 + DP1 + moonNameMidIndexWH[1] + DP3;
            float timeY = mViewHeight / 2 + DP10 + DP1 + moonNameMidIndexWH[1] + DP3 + moonSetTimeWH[1] + DP3;

            if (moonSetYwidth - moonSetTimeWH[0] / 2f < 0) {
                canvas.drawText(moonName, 0, nameY, tPaint);
                canvas.drawText(moonSetTime, 0, timeY, tPaintTime);
            } else if (moonSetYwidth - moonSetTimeWH[0] / 2f + moonSetTimeWH[0] > mViewWidth) {
                canvas.drawText(moonName, mViewWidth - moonNameMidIndexWH[0], nameY, tPaint);
                canvas.drawText(moonSetTime, mViewWidth - moonSetTimeWH[0], timeY, tPaintTime);
            } else {
                canvas.drawText(moonName, moonSetYwidth - moonNameMidIndexWH[0] / 2f, nameY, tPaint);
                canvas.drawText(moonSetTime, moonSetYwidth - moonSetTimeWH[0] / 2f, timeY, tPaintTime);
            }
        }
    }

    /**
     * <p describe="贝塞尔曲线"></p>
     *
     * @param canvas
     * @param moonRise
     * @param moonSet
     */
    private void drawBseLine(Canvas canvas, double moonRise, double moonSet) {
        // Dashes and gaps are 5 pixels each, with a phase of 5; the STROKE style below means the
        // curve is outlined, never filled.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5}, 5);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        //颜色
        paint.setColor(getContext().getColor(com.lorvedex.base.R.color.color_333333));
        //线条宽度
        paint.setStrokeWidth(DP1);
        //设置画笔的效果
        paint.setPathEffect(dashPathEffect);

        //bitmap绘制
        Paint paintBitB = new Paint();
        if (moonRise >= 0 && moonSet >= 0) {//都有值
            // minV and maxV order the two events by time, so the same geometry serves days where
            // the set comes before the rise.
            double minV = (moonSet > moonRise) ? moonRise : moonSet;
            double maxV = (moonSet > moonRise) ? moonSet : moonRise;
            // Three quadratic segments each start and end on the baseline. They run from minV - 24
            // hours to minV (starting off-screen left), then from minV to maxV with the control at
            // their midpoint, then from maxV to maxV + 24 (ending off-screen right), so the curve
            // spans the whole width. For example, minV 6 and maxV 18 on 480 pixels give ends at
            // -360, 120, 360 and 840 and controls at -120, 240 and 600.
            double ds = (minV - 24) / 24;
            float point1_x = (float) (mViewWidth * ds);
            float point1_y = mViewHeight / 2;
            float point2_controlX = (float) (mViewWidth * (minV - 12) / 24);
            float point2_controlY = mViewHeight;
            float point2_x = (float) (mViewWidth * minV / 24);
            float point2_y = mViewHeight / 2;
            float point3_controlX = (float) (mViewWidth * (minV + (maxV - minV) / 2) / 24);
            float point3_controlY = 0;
            float point3_x = (float) (mViewWidth * maxV / 24);
            float point3_y = mViewHeight / 2;
            float point4_controlX = (float) (mViewWidth * (maxV + 12) / 24);
            float point4_controlY = mViewHeight;
            float point4_x = (float) (mViewWidth * (maxV + 24) / 24);
            float point4_y = mViewHeight / 2;
            Path path = new Path();  //Path封装绘图上图像的轮廓
            path.moveTo(point1_x, point1_y);  //移动到指定的位置(moveTo替换为lineTo不封闭)
            // If the set comes first, the first and last segments bulge toward the top (control y
            // 0) and the middle one toward the bottom; the else branch reverses this. With both
            // ends at H/2 and the control at 0, a segment peaks at 0.25 * H/2 + 0.5 * 0 + 0.25 *
            // H/2 = H/4.
            if (minV == moonSet) {
                point2_controlY = 0;
                point3_controlY = mViewHeight;
                point4_controlY = 0;
                //画线
                path.quadTo(point2_controlX, point2_controlY, point2_x, point2_y);
                // Each moveTo targets the point the path already ends at, so it starts a new
                // contour without changing the drawn shape.
                path.moveTo(point2_x, point2_y);
                path.quadTo(point3_controlX, point3_controlY, point3_x, point3_y);
                path.moveTo(point3_x, point3_y);
                path.quadTo(point4_controlX, point4_controlY, point4_x, point4_y);
                //画path
                canvas.drawPath(path, paint);

                //画bitmap
                BesselCurveModel p1 = new BesselCurveModel();
                p1.setStart(new float[]{point1_x, point1_y});
                p1.setControl(new float[]{point2_controlX, point2_controlY});
                p1.setEnd(new float[]{point2_x, point2_y});

                BesselCurveModel p2 = new BesselCurveModel();
                p2.setStart(new float[]{point2_x, point2_y});
                p2.setControl(new float[]{point3_controlX, point3_controlY});
                p2.setEnd(new float[]{point3_x, point3_y});

                BesselCurveModel p3 = new BesselCurveModel();
                p3.setStart(new float[]{point3_x, point3_y});
                p3.setControl(new float[]{point4_controlX, point4_controlY});
                p3.setEnd(new float[]{point4_x, point4_y});

                // Only for today, the current hour and minute become fractional hours. For
                // example, 14:30 gives 870 minutes, then 14.5 hours, then x = 14.5 / 24 * width.
                // That hour value picks the segment by comparison with minV and maxV, and the icon
                // is centred on the resulting point.
                if (mDate.equals(mCurDate)) {
                    Calendar mCalendar = Calendar.getInstance();
                    float hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                    float minute = mCalendar.get(Calendar.MINUTE);
                    float time = hour * 60 + minute;
                    float xP = time / 60f;
                    float xPDivider = xP / 24f;
                    float xPX = xPDivider * mViewWidth;
                    float yPY;
                    Bitmap mBitmapP = BitmapUtils.getBitmapFromWidth(R.drawable.ic_weather_detail_moon, DP16, getContext());
                    if (xP < minV) {
                        yPY = p1.getY(xPX);
                        canvas.drawBitmap(mBitmapP, xPX - mBitmapP.getWidth() / 2f, yPY - mBitmapP.getHeight() / 2f, paintBitB);
                    } else if (xP > maxV) {
                        yPY = p3.getY(xPX);
                        canvas.drawBitmap(mBitmapP, xPX - mBitmapP.getWidth() / 2f, yPY - mBitmapP.getHeight() / 2f, paintBitB);
                    } else {
                        yPY = p2.getY(xPX);
                        canvas.drawBitmap(mBitmapP, xPX - mBitmapP.getWidth() / 2f, yPY - mBitmapP.getHeight() / 2f, paintBitB);
                    }
                }
            } else {
                // When the rise comes first, the curve dips before the rise and after the set and
                // arches upward between them.
                point2_controlY = mViewHeight;
                point3_controlY = 0;
                point4_controlY = mViewHeight;

                //画线
                path.quadTo(point2_controlX, point2_controlY, point2_x, point2_y);
                path.moveTo(point2_x, point2_y);
                path.quadTo(point3_controlX, point3_controlY, point3_x, point3_y);
                path.moveTo(point3_x, point3_y);
                path.quadTo(point4_controlX, point4_controlY, point4_x, point4_y);
                //画path
                canvas.drawPath(path, paint);

                //画bitmap
                BesselCurveModel p1 = new BesselCurveModel();
                p1.setStart(new float[]{point1_x, point1_y});
                p1.setControl(new float[]{point2_controlX, point2_controlY});
                p1.setEnd(new float[]{point2_x, point2_y});

                BesselCurveModel p2 = new BesselCurveModel();
                p2.setStart(new float[]{point2_x, point2_y});
                p2.setControl(new float[]{point3_controlX, point3_controlY});
                p2.setEnd(new float[]{point3_x, point3_y});

                BesselCurveModel p3 = new BesselCurveModel();
                p3.setStart(new float[]{point3_x, point3_y});
                p3.setControl(new float[]{point4_controlX, point4_controlY});
                p3.setEnd(new float[]{point4_x, point4_y});

                if (mDate.equals(mCurDate)) {
                    Calendar mCalendar = Calendar.getInstance();
                    float hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                    float minute = mCalendar.get(Calendar.MINUTE);
                    float time = hour * 60 + minute;
                    float xP = time / 60;
                    float xPDivider = xP / 24f;
                    float xPX = xPDivider * mViewWidth;
                    float yPY;
                    Bitmap mBitmapP = BitmapUtils.getRatioBitmap(R.drawable.ic_weather_detail_moon, 1, getContext());
                    if (xP < minV) {
                        yPY = p1.getY(xPX);
                        canvas.drawBitmap(mBitmapP, xPX - mBitmapP.getWidth() / 2f, yPY - mBitmapP.getHeight() / 2f, paintBitB);
                    } else if (xP > maxV) {
                        yPY = p3.getY(xPX);
                        canvas.drawBitmap(mBitmapP, xPX - mBitmapP.getWidth() / 2f, yPY - mBitmapP.getHeight() / 2f, paintBitB);
                    } else {
                        yPY = p2.getY(xPX);
                        canvas.drawBitmap(mBitmapP, xPX - mBitmapP.getWidth() / 2f, yPY - mBitmapP.getHeight() / 2f, paintBitB);
                    }
                }
            }
        } else if (moonRise >= 0) {
            // Only a rise: two 24-hour segments meet on the baseline at the rise. The earlier one
            // dips toward the bottom and the later one arches toward the top, again reaching past
            // both edges.
            float beforeXPoint = (float) ((moonRise - 24) / 24 * mViewWidth);
            float beforeXPointYwidth = mViewHeight / 2;
            float controlXPoint = (float) ((moonRise - 12) / 24 * mViewWidth);
            float controlXPointYwidth = mViewHeight;
            float mXPoint = (float) (moonRise / 24 * mViewWidth);
            float mXPointYwidth = mViewHeight / 2;
            float C1XPoint = (float) ((moonRise + 12) / 24 * mViewWidth);
            float C1XPointYwidth = 0;
            float lastXPoint = (float) ((moonRise + 24) / 24 * mViewWidth);
            float lastXPointYwidth = mViewHeight / 2;
            Path path = new Path();  //Path封装绘图上图像的轮廓
            path.moveTo(beforeXPoint, beforeXPointYwidth);  //移动到指定的位置(moveTo替换为lineTo不封闭)
            path.quadTo(controlXPoint, controlXPointYwidth, mXPoint, mXPointYwidth);
            path.moveTo(mXPoint, mXPointYwidth);
            path.quadTo(C1XPoint, C1XPointYwidth, lastXPoint, lastXPointYwidth);
            canvas.drawPath(path, paint);

            //画bitmap
            BesselCurveModel p1 = new BesselCurveModel();
            p1.setStart(new float[]{beforeXPoint, beforeXPointYwidth});
            p1.setControl(new float[]{controlXPoint, controlXPointYwidth});
            p1.setEnd(new float[]{mXPoint, mXPointYwidth});

            BesselCurveModel p2 = new BesselCurveModel();
            p2.setStart(new float[]{mXPoint, mXPointYwidth});
            p2.setControl(new float[]{C1XPoint, C1XPointYwidth});
            p2.setEnd(new float[]{lastXPoint, lastXPointYwidth});

            if (mDate.equals(mCurDate)) {
                Calendar mCalendar = Calendar.getInstance();
                float hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                float minute = mCalendar.get(Calendar.MINUTE);
                float time = hour * 60 + minute;
                float xP = time / 60;
                float xPDivider = xP / 24f;
                float xPX = xPDivider * mViewWidth;
                float yPY;
                Bitmap mBitmapP = BitmapUtils.getRatioBitmap(R.drawable.ic_weather_detail_moon, 1, getContext());
                // Times before the rise take y from the dipping segment, and all later times from
                // the arching one.
                if (xP < moonRise) {
                    yPY = p1.getY(xPX);
                } else {
                    yPY = p2.getY(xPX);
                }
                canvas.drawBitmap(mBitmapP, xPX - mBitmapP.getWidth() / 2f, yPY - mBitmapP.getHeight() / 2f, paintBitB);
            }
        } else if (moonSet >= 0) {
            // Only a set, the mirror case: the curve arches upward until the set and dips below
            // the line after it.
            float beforeXPoint = (float) ((moonSet - 24) / 24 * mViewWidth);
            float beforeXPointYwidth = mViewHeight / 2;
            float controlXPoint = (float) ((moonSet - 12) / 24 * mViewWidth);
            float controlXPointYwidth = 0;
            float mXPoint = (float) (moonSet / 24 * mViewWidth);
            float mXPointYwidth = mViewHeight / 2;
            float C1XPoint = (float) ((moonSet + 12) / 24 * mViewWidth);
            float C1XPointYwidth = mViewHeight;
            float lastXPoint = (float) ((moonSet + 24) / 24 * mViewWidth);
            float lastXPointYwidth = mViewHeight / 2;
            Path path = new Path();  //Path封装绘图上图像的轮廓
            path.moveTo(beforeXPoint, beforeXPointYwidth);  //移动到指定的位置(moveTo替换为lineTo不封闭)
            path.quadTo(controlXPoint, controlXPointYwidth, mXPoint, mXPointYwidth);
            path.moveTo(mXPoint, mXPointYwidth);
            path.quadTo(C1XPoint, C1XPointYwidth, lastXPoint, lastXPointYwidth);
            canvas.drawPath(path, paint);

            //画bitmap
            BesselCurveModel p1 = new BesselCurveModel();
            p1.setStart(new float[]{beforeXPoint, beforeXPointYwidth});
            p1.setControl(new float[]{controlXPoint, controlXPointYwidth});
            p1.setEnd(new float[]{mXPoint, mXPointYwidth});

            BesselCurveModel p2 = new BesselCurveModel();
            p2.setStart(new float[]{mXPoint, mXPointYwidth});
            p2.setControl(new float[]{C1XPoint, C1XPointYwidth});
            p2.setEnd(new float[]{lastXPoint, lastXPointYwidth});

            if (mDate.equals(mCurDate)) {
                Calendar mCalendar = Calendar.getInstance();
                float hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                float minute = mCalendar.get(Calendar.MINUTE);
                float time = hour * 60 + minute;
                float xP = time / 60;
                float xPDivider = xP / 24f;
                float xPX = xPDivider * mViewWidth;
                float yPY;
                Bitmap mBitmapP = BitmapUtils.getRatioBitmap(R.drawable.ic_weather_detail_moon, 1, getContext());
                // Times before the set read y from the upper arc, and later times from the lower
                // one.
                if (xP < moonSet) {
                    yPY = p1.getY(xPX);
                } else {
                    yPY = p2.getY(xPX);
                }
                canvas.drawBitmap(mBitmapP, xPX - mBitmapP.getWidth() / 2f, yPY - mBitmapP.getHeight() / 2f, paintBitB);
            }
        }
    }

    /**
     * <p describe="获取文字 大小"></p>
     *
     * @param mPaint
     * @param text
     * @return
     */
    private int[] getTextWH(Paint mPaint, String text) {
        // Returns {width, height} of the tight ink bounds of the text in this paint, in whole
        // pixels; the height follows the actual glyphs rather than the font's line height.
        int[] tempWH = new int[2];
        Rect rect = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), rect);
        tempWH[0] = rect.width();
        tempWH[1] = rect.height();
        return tempWH;
    }
}
