/*
 * Draws a tide chart for one day or, when the 48-hour flag is set, two consecutive days. It paints
 * a tinted background, sunrise and sunset icons with times, a bottom band of hour ticks, the tide
 * curve with highlighted segments and an optional second curve, and dots for high and low water.
 * The caller passes every scale, offset and data list through startDrawView, which only stores
 * them and requests a redraw. onDraw then paints the layers back to front from that shared state.
 * Every step maps minutes to x as mXStart plus minute times mEveryMinutePx, adding 1440 minutes
 * for the second day, and maps heights to y from mYEnd minus mYEndPadding, so all layers line up.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selralix.R;
import com.selralix.util.BitmapUtils;
import com.selralix.util.PaintUtils;
import com.selralix.util.bitmap.UtilityImage;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.enumm.TidePeakType;
import com.fenvirio.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TideLineLeftView extends View {
    private static final String TAG = "TideLineLeftView";

    private int mViewHeight;
    private int mViewWidth;

    private boolean mIs48h;
    /**
     * Y of the chart baseline: the bottom edge of the plotting area and the top of the time-mark
     * band; the sun icons sit just above it and the tick marks hang below it.
     */
    private int mYEnd;
    /**
     * Gap kept between the baseline and the lowest plotted height, so a height equal to mMin lands
     * at mYEnd minus this value rather than on the band edge.
     */
    private int mYEndPadding;
    private int mLineWidth;

    /**
     * Tide height mapped to the bottom of the plot; every y is computed from height minus this
     * value, so heights below it fall into the padding or the band.
     */
    private float mMin;
    /**
     * Height threshold for the green highlight: only points at or below it can start, extend or
     * end a green segment.
     */
    private float mGHHeight;
    /**
     * Horizontal pixels per minute; on the 48-hour chart the second day's minutes are offset by
     * 1440 before scaling.
     */
    private float mEveryMinutePx;
    /**
     * Vertical pixels per unit of tide height. Example: mYEnd 500, padding 20, mMin 0.5 and 100 px
     * per unit put a height of 1.5 at y 380.
     */
    private float mEveryTidePx;
    /**
     * Left and right x of the time axis; the tick spacing divides this span into equal parts.
     */
    private int mXStart;

    private int mXEnd;

    /**
     * Selects which highlight drawTidesLine paints: 1 draws the green low-water segments, any
     * other value draws the fish-level segments.
     */
    private int mType;

    /**
     * Per-hour levels indexed by the floor of a point's minute over 60; entries of 7 or more mark
     * that stretch of the curve as highlighted. When null, no fish segments are built.
     */
    private int[] mFishLevel;

    /**
     * 今日高低潮点
     */
    private List<TidePeakPoint> mTodayPeakPoints;
    /**
     * 明天高低潮点
     */
    private List<TidePeakPoint> mTomorrowPeakPoints;

    /**
     * 今日的日出日落
     */
    private SunMoonTime mTodaySunMoonTime;

    /**
     * 明的日出日落
     */
    private SunMoonTime mTomorrowSunMoonTime;
    /**
     * 今日潮汐
     */
    private List<TidePoint> mTodayTidePointList;

    /**
     * 明天潮汐
     */
    private List<TidePoint> mTomorrowTidePointList;

    /**
     * Labels every three hours; the 24-hour list has 9 entries giving 8 intervals, the 48-hour
     * list 17 entries giving 16, and only the even-indexed labels are drawn.
     */
    private static final String[] TIME_MARK24 = {"0", "3", "6", "9", "12", "15", "18", "21", "0"};
    private static final String[] TIME_MARK48 = {"0", "3", "6", "9", "12", "15", "18", "21", "0", "3", "6", "9", "12", "15", "18", "21", "0"};

    /**
     * When true, points that carry a second height are joined into an extra orange curve drawn
     * above the rest.
     */
    private boolean mShowStoLine;

    public TideLineLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overwritten by startDrawView, whose viewWidth argument is what the drawing uses after
        // each update.
        mViewWidth = getMeasuredWidth();
    }


    /**
     * Stores all geometry and data and schedules a redraw; nothing is computed here. The today
     * tide and peak lists must be non-null because drawing copies and iterates them without
     * checks, and the tomorrow lists must be non-null whenever is48h is true.
     */
    public void startDrawView(boolean is48h,
                              int type,
                              float ghHeight,
                              int viewHeight, int yEnd, int yEndPadding, int lineWidth, float min, float every_m_Px,
                              int viewWidth, int xStart, int xEnd, float every_m_PxToMinutes,
                              List<TidePoint> todayTideLineList, List<TidePoint> tomorrowTideLineList,
                              List<TidePeakPoint> todayPeakPoints, List<TidePeakPoint> tomorrowPeakPoints, SunMoonTime todaySunMoonTime, SunMoonTime tomorrowSunMoonTime,
                              int[] fishLevel,
                              boolean showStoLine) {

        this.mIs48h = is48h;
        mType = type;
        mGHHeight = ghHeight;
        this.mViewHeight = viewHeight;
        mYEnd = yEnd;
        mYEndPadding = yEndPadding;
        mLineWidth = lineWidth;
        mMin = min;
        mEveryTidePx = every_m_Px;
        this.mViewWidth = viewWidth;
        mXStart = xStart;
        mXEnd = xEnd;
        mEveryMinutePx = every_m_PxToMinutes;
        mTodayTidePointList = todayTideLineList;
        mTomorrowTidePointList = tomorrowTideLineList;
        this.mTodayPeakPoints = todayPeakPoints;
        this.mTomorrowPeakPoints = tomorrowPeakPoints;
        this.mTodaySunMoonTime = todaySunMoonTime;
        this.mTomorrowSunMoonTime = tomorrowSunMoonTime;
        this.mFishLevel = fishLevel;
        mShowStoLine = showStoLine;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Height stays zero until startDrawView supplies it, so a layout pass before data arrives
        // draws nothing instead of using unset scales.
        if (mViewHeight <= 0) {
            return;
        }
        // The order sets the stacking: the background first, the band over the area below the
        // baseline, then the curve and the peak dots on top so nothing covers them.
        drawTopBgRect(canvas);
        drawSun(canvas);
        drawBotTimeMarkRect(canvas);
        drawBotTimeMark(canvas);
        drawTidesLine(canvas);
        drawHighLowPoint(canvas);

    }

    private void drawTopBgRect(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getContext().getColor(R.color.color_80385A61));
        RectF rectF = new RectF();
        rectF.top = 0;
        rectF.bottom = mViewHeight;
        rectF.left = 0;
        rectF.right = mViewWidth;
        canvas.drawRect(rectF, paint);
    }

    /**
     * 绘制日出日落
     *
     * @param canvas
     */
    private void drawSun(Canvas canvas) {
        if (mTodaySunMoonTime == null) return;
        double[] sunSet = mTodaySunMoonTime.getSunSet();
        double[] sunRise = mTodaySunMoonTime.getSunRise();
        // A non-positive set hour is treated as hour 24, pinning the icon to the right end of the
        // day; a non-positive rise hour is treated as hour 0, pinning it to the left end.
        double sunSetNoon = sunSet[0] > 0 ? sunSet[0] : 24;
        double sunRiseNoon = sunRise[0] > 0 ? sunRise[0] : 0;
        float sunRiseMinute = (float) UtilityDateTime.doubleToMinute(sunRiseNoon);
        float sunSetMinute = (float) UtilityDateTime.doubleToMinute(sunSetNoon);

        float xPx = mEveryMinutePx;
        float x = mXStart;


        Paint paint = PaintUtils.getInstance().makeTextPaint(getContext().getColor(R.color.color_CCCCCC), getContext().getResources().getDimension(R.dimen.size_12));

        Bitmap runSet = BitmapUtils.getRatioBitmap(R.drawable.tide_runset, 1, getContext());
        Bitmap runrise = BitmapUtils.getRatioBitmap(R.drawable.tide_sunrise, 1, getContext());

        // Icons are centred on their minute by subtracting half the bitmap width; e.g. sunrise at
        // 360 minutes with 1 px per minute and mXStart 40 gives a centre x of 400.
        float sunRiseX = x + sunRiseMinute * xPx - runSet.getWidth() / 2.0f;
        float sunSetX = x + sunSetMinute * xPx - runSet.getWidth() / 2.0f;

        // Both icons sit 4 px above the baseline; their time labels start at the icon's right edge
        // with a text baseline 8 px above mYEnd.
        canvas.drawBitmap(runrise, sunRiseX, mYEnd - runrise.getHeight() - 4, paint);
        canvas.drawBitmap(runSet, sunSetX, mYEnd - runSet.getHeight() - 4, paint);

        // Labels use the raw hour values, not the clamped ones used for positioning.
        String stringSet = UtilityDateTime.doubleToHourNoNegative(sunSet[0]);
        String stringRise = UtilityDateTime.doubleToHourNoNegative(sunRise[0]);
        canvas.drawText(stringSet, sunSetX + runSet.getWidth(), mYEnd - 8, paint);
        canvas.drawText(stringRise, sunRiseX + runrise.getWidth(), mYEnd - 8, paint);

        // The second day is drawn only for the 48-hour chart and only when tomorrow's times exist;
        // its positions add 1440 minutes so they fall in the right half.
        if (!mIs48h || mTomorrowSunMoonTime == null) {
            return;
        }

        double[] sunSet2 = mTomorrowSunMoonTime.getSunSet();
        double[] sunRise2 = mTomorrowSunMoonTime.getSunRise();
        double sunSetNoon2 = sunSet2[0] > 0 ? sunSet2[0] : 24;
        double sunRiseNoon2 = sunRise2[0] > 0 ? sunRise2[0] : 0;
        float sunRiseMinute2 = (float) UtilityDateTime.doubleToMinute(sunRiseNoon2);
        float sunSetMinute2 = (float) UtilityDateTime.doubleToMinute(sunSetNoon2);

        float xPx2 = mEveryMinutePx;
        float x2 = mXStart;

        float sunRiseX2 = x2 + (sunRiseMinute2 + 24 * 60) * xPx2 - runSet.getWidth() / 2.0f;
        float sunSetX2 = x2 + (sunSetMinute2 + 24 * 60) * xPx2 - runSet.getWidth() / 2.0f;

        canvas.drawBitmap(runrise, sunRiseX2, mYEnd - runrise.getHeight() - 4, paint);
        canvas.drawBitmap(runSet, sunSetX2, mYEnd - runSet.getHeight() - 4, paint);

        String stringSet2 = UtilityDateTime.doubleToHourNoNegative(sunSet2[0]);
        String stringRise2 = UtilityDateTime.doubleToHourNoNegative(sunRise2[0]);
        canvas.drawText(stringSet2, sunSetX2 + runSet.getWidth(), mYEnd - 8, paint);
        canvas.drawText(stringRise2, sunRiseX2 + runrise.getWidth(), mYEnd - 8, paint);


    }

    private void drawBotTimeMarkRect(Canvas canvas) {
        Paint paint1 = new Paint();
        paint1.setColor(getContext().getColor(R.color.newtides_click_bg));

        Paint bottomPaint = PaintUtils.makelinePaint(getContext().getColor(R.color.black), mLineWidth);
        canvas.drawLine(0, mYEnd, mViewWidth, mYEnd, bottomPaint);

        RectF rectF = new RectF();
        rectF.top = mYEnd;
        rectF.bottom = mViewHeight;
        rectF.left = 0;
        rectF.right = mViewWidth;
        canvas.drawRect(rectF, paint1);
    }

    /**
     * 绘制底部时间刻度
     *
     * @param canvas
     */
    private void drawBotTimeMark(Canvas canvas) {

        String[] TIME_MARK = null;
        if (mIs48h) {
            TIME_MARK = TIME_MARK48;
        } else {
            TIME_MARK = TIME_MARK24;
        }

        // Even spacing: an 800 px span gives 100 px per three-hour mark on the 24-hour chart and
        // 50 px on the 48-hour chart.
        float x = mXEnd - mXStart;
        float averageTime = x / (float) (TIME_MARK.length - 1);  //平均时间
        int len = DensityUtils.dip2px(getContext(), 5);
        Paint paint1 = new Paint();
        paint1.setTextSize(getContext().getResources().getDimension(R.dimen.size_14));
        paint1.setColor(getContext().getColor(R.color.newtides_text_mark));

        Paint paint = PaintUtils.makelinePaint(getContext().getColor(R.color.black), mLineWidth);
        for (int i = 0; i < TIME_MARK.length; i++) {
            String s = TIME_MARK[i];
            // Even indices get a full-length tick and a label centred under it, with its baseline
            // 1.5 tick lengths plus one text height below mYEnd. Odd indices get a half-length
            // tick only, so labels appear every six hours.
            if (i % 2 == 0) {
                Rect rect = UtilityImage.getRect(paint1, s);
                canvas.drawLine(mXStart + i * averageTime, mYEnd, mXStart + i * averageTime, mYEnd + len, paint);
                canvas.drawText(s, mXStart + i * averageTime - (rect.width() / 2.0f),
                        mYEnd + len * 1.5f + rect.height(), paint1);
            } else {
                canvas.drawLine(mXStart + i * averageTime, mYEnd, mXStart + i * averageTime, mYEnd + len / 2.0f, paint);
            }
        }

    }

    private void drawTidesLine(Canvas canvas) {
        int width = DensityUtils.dip2px(getContext(), 1.5f);
        Paint tidePaint = PaintUtils.makelinePaint(getContext().getColor(R.color.white), width);
        tidePaint.setShadowLayer(2, 0, 2, getContext().getColor(R.color.paint_yinying));
        Path tidePath = new Path();
        Path stoPath = new Path();
        boolean isFirstTide = true;
        boolean isFirstSto = true;
        boolean hasStoLine = false;


        // Copies today's list so tomorrow's points can be appended without changing the caller's
        // list; todaySize marks where the second day starts in the combined list.
        List<TidePoint> tidePointList = new ArrayList<>(mTodayTidePointList);
        int todaySize = tidePointList.size();
        if (mIs48h) {
            tidePointList.addAll(mTomorrowTidePointList);
        }

        List<Path> fishPathList = new ArrayList<>();
        Path fishPath = new Path();
        boolean moveFishPath = false;
        boolean dateTime24HFlag = false;

        List<Path> greenPathList = new ArrayList<>();
        Path greenPath = new Path();
        boolean moveGreenPath = false;
        boolean dateTime24HFlag1 = false;


        for (int i = 0; i < tidePointList.size(); i++) {
            TidePoint tidePoint = tidePointList.get(i);
            double x;   //某个时刻点对于的x 坐标
            // Points past todaySize belong to tomorrow and are shifted by a full day of minutes.
            if (mIs48h && i >= todaySize) {
                x = mXStart + (tidePoint.getMinute() + 24 * 60) * mEveryMinutePx;
            } else {
                x = mXStart + tidePoint.getMinute() * mEveryMinutePx;
            }
            // Same height-to-y mapping as the peak dots, so the dots land on the curve.
            float y = (float) (mYEnd - mYEndPadding - (tidePoint.getHeight() - mMin) * mEveryTidePx);
            // The first point starts the path and every later one joins it, so the list must be in
            // time order for a continuous curve.
            if (isFirstTide) {
                tidePath.moveTo((float) x, y);
                isFirstTide = false;
            } else {
                tidePath.lineTo((float) x, y);
            }

            // Points without a second height are skipped rather than breaking the orange path, so
            // lineTo bridges any gap straight to the next point that has one.
            if (mShowStoLine && tidePoint.hasStoSub()) {
                float y1 = (float) (mYEnd - mYEndPadding - (tidePoint.getStoSubHeight() - mMin) * mEveryTidePx);
                hasStoLine = true;
                if (isFirstSto) {
                    stoPath.moveTo((float) x, y1);
                    isFirstSto = false;
                } else {
                    stoPath.lineTo((float) x, y1);
                }
            }

            // The hour index uses the point's own minute without the day offset, so tomorrow's
            // points read the same hour slots of mFishLevel as today's. An index past the array's
            // end, or a null array, ends the current segment.
            int index = (int) Math.floor(tidePoint.getMinute() / 60.0);
            if (mFishLevel != null && index < mFishLevel.length) {
                // Consecutive qualifying points are joined into one segment; dateTime24HFlag
                // records whether the current path already has a start point, and moveFishPath
                // whether it holds anything to save.
                if (mFishLevel[index] >= 7) {
                    if (dateTime24HFlag) {
                        fishPath.lineTo((float) x, y);
                    } else {
                        fishPath.moveTo((float) x, y);
                        dateTime24HFlag = true;
                    }
                    moveFishPath = true;
                } else {
                    // A point below level 7 closes the open segment, stores it and starts a fresh
                    // path, so each stored path is one unbroken run of qualifying points.
                    if (moveFishPath) {
                        fishPathList.add(fishPath);
                        fishPath = new Path();
                        dateTime24HFlag = false;
                        moveFishPath = false;
                    }
                }
            } else {
                if (moveFishPath) {
                    fishPathList.add(fishPath);
                    fishPath = new Path();
                    dateTime24HFlag = false;
                    moveFishPath = false;
                }
            }
            // Points above mGHHeight neither extend nor close a green segment, so a run can bridge
            // over them. Among points at or below it, type -1 extends the run and any other type
            // closes it.
            if (tidePoint.getHeight() <= mGHHeight) {
                if (tidePoint.type == -1) {
                    if (dateTime24HFlag1) {
                        greenPath.lineTo((float) x, y);
                    } else {
                        greenPath.moveTo((float) x, y);
                        dateTime24HFlag1 = true;
                    }
                    moveGreenPath = true;
                } else {
                    if (moveGreenPath) {
                        greenPathList.add(greenPath);
                        greenPath = new Path();
                        dateTime24HFlag1 = false;
                        moveGreenPath = false;
                    }
                }
            }
        }
        // Flushes segments still open when the data ends; without this, a run reaching the last
        // point would be lost.
        if (moveFishPath) {
            fishPathList.add(fishPath);
        }
        if (moveGreenPath) {
            greenPathList.add(greenPath);
        }
        // The main curve is drawn first so the highlight segments at the same positions paint over
        // it in colour.
        canvas.drawPath(tidePath, tidePaint);
        Paint fenduanPaint = new Paint();
        fenduanPaint.setStyle(Paint.Style.STROKE);   //空心
        fenduanPaint.setStrokeWidth(DensityUtils.dip2px(getContext(), 1.5f)); //px单位

        if (mType == 1) {
            fenduanPaint.setColor(getContext().getColor(R.color.color_00FFA3));
            fenduanPaint.setShadowLayer(2, 0, 2, getContext().getColor(R.color.color_00FFA3));
            for (Path reqpath : greenPathList) {
                canvas.drawPath(reqpath, fenduanPaint);
            }

        } else {
            fenduanPaint.setColor(getContext().getColor(R.color.color_16FFFF));
            fenduanPaint.setShadowLayer(2, 0, 2, getContext().getColor(R.color.color_16FFFF));
            for (Path reqpath : fishPathList) {
                canvas.drawPath(reqpath, fenduanPaint);
            }

        }
        // The orange curve is drawn last, on top of both the main curve and the highlights.
        if (hasStoLine) {
            Paint stoPaint = PaintUtils.makelinePaint(getContext().getColor(R.color.color_FFA648), width);
            canvas.drawPath(stoPath, stoPaint);
        }


    }


    /**
     * Puts a radius-8 dot at each peak with its time as a label, using the same x and y mapping as
     * the curve.
     */
    private void drawHighLowPoint(Canvas canvas) {
        Paint paint = new Paint();
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.size_12));
        paint.setColor(getContext().getColor(R.color.white));

        Paint circlePoint = new Paint();
        for (TidePeakPoint tidePeakPoint : mTodayPeakPoints) {
            float X = mXStart + tidePeakPoint.getMinuts() * mEveryMinutePx;
            float Y = (float) (mYEnd - mYEndPadding - (tidePeakPoint.getHeight() - mMin) * mEveryTidePx);

            String hour = UtilityDateTime.minuteToHour(tidePeakPoint.getMinuts());
            Rect rect = UtilityImage.getRect(paint, hour);
            // Low points are labelled below the dot, with the baseline 1.5 text heights under it.
            // Every other type is labelled above, with the baseline half a text height over it, so
            // labels stay off the curve.
            if (tidePeakPoint.getType().toString().equals("LOW")) {
                circlePoint.setColor(getContext().getColor(R.color.newtides_low));
                canvas.drawCircle(X, Y, 8.0f, circlePoint);
                canvas.drawText(hour, X - (rect.width() / 2.0f), (float) (Y + rect.height() * 1.5), paint);
            } else {
                circlePoint.setColor(getContext().getColor(R.color.newtides_high));
                canvas.drawCircle(X, Y, 8.0f, circlePoint);
                canvas.drawText(hour, X - (rect.width() / 2.0f), (float) (Y - (rect.height() * 0.5)), paint);
            }
        }

        if (this.mIs48h) {
            for (TidePeakPoint tidePeakPoint2 : mTomorrowPeakPoints) {
                // Tomorrow's peaks shift by 1440 minutes, while the label still shows the peak's
                // own clock time.
                float X2 = mXStart + (tidePeakPoint2.getMinuts() + 24 * 60) * mEveryMinutePx;
                float Y2 = (float) (mYEnd - mYEndPadding - (tidePeakPoint2.getHeight() - mMin) * mEveryTidePx);
                String hour2 = UtilityDateTime.minuteToHour(tidePeakPoint2.getMinuts());
                Rect rect2 = UtilityImage.getRect(paint, hour2);
                if (tidePeakPoint2.getType() == TidePeakType.LOW) {
                    circlePoint.setColor(getContext().getColor(R.color.newtides_low));
                    canvas.drawCircle(X2, Y2, 8.0f, circlePoint);
                    canvas.drawText(hour2, X2 - (rect2.width() / 2.0f), (float) (Y2 + rect2.height() * 1.5), paint);
                } else {
                    circlePoint.setColor(getContext().getColor(R.color.newtides_high));
                    canvas.drawCircle(X2, Y2, 8.0f, circlePoint);
                    canvas.drawText(hour2, X2 - (rect2.width() / 2.0f), (float) (Y2 - (rect2.height() * 0.5)), paint);
                }

            }
        }
    }


}
