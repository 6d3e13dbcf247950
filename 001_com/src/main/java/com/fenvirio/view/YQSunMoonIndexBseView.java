/*
 * Draws a 24-hour strip for one date and place. A blue Bézier curve has peaks at moonrise, moonset
 * and the midpoints between them, with heights set by a star level for each day. Under the curve
 * are a gradient fill, icon and time labels at each peak, and sunrise and sunset markers on the
 * bottom axis. setData stores the date and geohash, looks up star levels for that day and its two
 * neighbours, and starts a background thread that decodes the geohash, computes moon times for all
 * three days and sun times for the middle day, then calls postInvalidate. The thread and draw()
 * both hold the view's monitor, so the hour fields do not change halfway through a frame.
 * onMeasure has to run before drawing, because it sets the pixels per hour and the band height
 * that every coordinate is built from.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.selralix.R;
import com.selralix.library.algorithm.Geohash;
import com.selralix.util.BitmapUtils;
import com.selralix.util.Utility;
import com.selralix.util.bitmap.UtilityImage;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.model.YQPointModel;
import com.fenvirio.utils.YQCalendarUtils;
import com.fenvirio.utils.YQUtils;

import java.util.ArrayList;

/**
 * Every coordinate comes from the measured size, the dimension fields read in the constructor and
 * the hour values filled in by the background thread.
 */
public class YQSunMoonIndexBseView extends View {
    private static final String TAG = "YQSunMoonIndexBseView";
    private String mDate;
    private String mGeoHash;
    private final int mBlueLineColor;
    private final int mDDLineColor;
    private final int mText33Color;
    private final int mText99Color;
    private final int mLine2Width;
    private final int mMarginLR;
    private final int mSegment;
    private final int mMargin10;
    private final int mMargin4;
    private final int mMargin2;
    private final int mViewSpace;

    /**
     * Vertical layout: mViewSpace and mYQTopSpace sit above the dashed band, mYQBotLineSpace lies
     * between the curve baseline and the solid divider, and mYQBotTextSpace sits below that for
     * the time labels; onMeasure takes the last three out of the height to get the band.
     */
    private final int mYQTopSpace;
    private final int mYQBotLineSpace;
    private final int mYQBotTextSpace;

    private float mPerHourSpace;           // 每小时的距离
    /**
     * Height in pixels of the band that holds the three dashed lines; the curve baseline is at
     * mViewSpace + mYQTopSpace + this value, and the star heights are fractions of it.
     */
    private int mYQXuXianSpace;
    /**
     * Smallest y, which is the highest point on screen, reached by any icon in the current frame;
     * drawYQBseLine uses it as the top of the fill gradient.
     */
    private float mCurTopMaxY;

    /**
     * Previous day's moon times in hours after normalisation: a missing rise becomes 0, and a
     * missing set becomes 12 or 0 depending on whether the rise was also missing.
     */
    private double leftMoonRise;
    private double leftMoonSet;

    /**
     * Sun times are stored exactly as returned; drawSunRiseSet draws them only when they lie
     * strictly between 0 and 24.
     */
    private double sunRise;
    private double sunSet;
    /**
     * Today's moon times, normalised the same way as the neighbouring days; hour h is drawn at x =
     * mMarginLR + h * mPerHourSpace.
     */
    private double moonRise;
    private double moonSet;

    /**
     * Next day's moon times; the curve places them at h + 24, past the right edge.
     */
    private double rightMoonRise;
    private double rightMoonSet;

    /**
     * mTextPaint is shared by every text draw, and its color is switched between the two grey
     * tones before each use.
     */
    private final Paint mTextPaint = new Paint();
    private final Paint mBitmapPaint = new Paint();

    private final Paint mLinePaint = new Paint();
    /**
     * True when today's normalised rise is not later than its set; it picks which of the two
     * layouts drawYQNormalMoonRiseSet uses.
     */
    private boolean moonUp = true;

    /**
     * Star levels 0 to 3 for the previous, next and current day. They stay 3 until setData runs,
     * and they choose both curve heights and icon counts.
     */
    private int mLeftStar = 3;
    private int mRightStar = 3;
    private int mCurStar = 3;

    /**
     * Only the two-argument constructor exists, the one that layout inflation calls.
     */
    public YQSunMoonIndexBseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBlueLineColor = context.getColor(R.color.color_349CF5);
        mDDLineColor = context.getColor(R.color.color_DDDDDD);
        mText33Color = context.getColor(com.lorvedex.base.R.color.color_333333);
        mText99Color = context.getColor(R.color.color_999999);
        mLine2Width = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
        mMarginLR = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
        mSegment = getContext().getResources().getDimensionPixelSize(R.dimen.dp_6);
        mMargin10 = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        mMargin4 = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        mMargin2 = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
        mViewSpace = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
        mYQTopSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dp_20);
        mYQBotLineSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        mYQBotTextSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dp_57);

        // The divider paint draws 1 px strokes; drawYQLine sets its color before each use.
        mLinePaint.setStrokeWidth(1f);
        mLinePaint.setStyle(Paint.Style.STROKE);

        // Every label uses filled, anti-aliased, fake-bold text at the size_8 dimension.
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.size_8));
        mTextPaint.setFakeBoldText(true);
    }

    public void setData(int Y, int M, int D, String geoHash, int curStar) {

        // The date and geohash are swapped under the monitor, so the worker thread and draw()
        // never see one updated without the other.
        synchronized (this) {
            // Month and day are zero-padded to two digits, so M = 3 and D = 7 become "03" and
            // "07".
            mDate = Y + "-" + (M < 10 ? "0" + M : M + "") + "-" + (D < 10 ? "0" + D : D + "");
            mGeoHash = geoHash;
        }
        mCurStar = curStar;

        // The neighbouring days are found by shifting the date string by −1 and +1 day, and
        // getStar looks up each one's star on the calling thread.
        String leftDate = UtilityDateTime.nDaysAfterOneDateString(mDate, -1);
        String[] dateStr = leftDate.split("-");
        mLeftStar = getStar(Integer.parseInt(dateStr[0]), Integer.parseInt(dateStr[1]), Integer.parseInt(dateStr[2]));

        String rightDate = UtilityDateTime.nDaysAfterOneDateString(mDate, 1);
        String[] dateStr2 = rightDate.split("-");
        mRightStar = getStar(Integer.parseInt(dateStr2[0]), Integer.parseInt(dateStr2[1]), Integer.parseInt(dateStr2[2]));

        // Clears the previous date's icon peak before the next frame; drawYQView resets it again
        // on every draw.
        mCurTopMaxY = 0;
        initData();
    }


    private int getStar(int Y, int M, int D) {
        // The model's chineseMonth and chineseDay select the day model, and the method returns
        // that model's star field.
        YQNLModel nlModel = YQCalendarUtils.getNLModel(Y, M, D);
        //获取吉凶配置信息
        return YQUtils.getYQDayModel(nlModel.chineseMonth, nlModel.chineseDay).star;
    }


    private void initData() {
        // The date and geohash are captured now, so the thread can tell whether setData was called
        // again before it got the lock.
        final String date = mDate;
        final String geoHash = mGeoHash;
        // A new thread starts for each setData call; several can run, but the lock makes them take
        // turns and stale ones return early.
        new Thread(() -> {
            synchronized (this) {
                // These are reference comparisons. setData always builds a new date string, so any
                // later call makes date differ from mDate even for the same day, and this older
                // thread skips the work. A geohash only differs when a different String object is
                // passed.
                if (date != mDate || geoHash != mGeoHash) {
                    return;
                }
                // All three days get the decoded array with index 1 as the first SunMoonTime
                // argument and index 0 as the second.
                double[] latlng = Geohash.decode(mGeoHash);
                dealLeftTime(latlng);
                dealCenterTime(latlng);
                dealRightTime(latlng);
            }
            // postInvalidate can be called from this worker thread and queues a redraw on the UI
            // thread; it runs after the lock is released.
            postInvalidate();
        }).start();
    }

    /**
     * 计算左边一天的数据
     */
    private void dealLeftTime(double[] latlng) {
        // Repeats the −1 day shift used in setData, because only the date string is stored. The
        // device time zone comes from Utility.getTimeZoneD(), and only this day's moon values are
        // kept.
        String leftDate = UtilityDateTime.nDaysAfterOneDateString(mDate, -1);
        String[] dateStr = leftDate.split("-");
        SunMoonTime sunMoonTime2 = SunMoonTime.getSunMoonTime2(latlng[1], latlng[0],
                Integer.parseInt(dateStr[0]), Integer.parseInt(dateStr[1]), Integer.parseInt(dateStr[2]), Utility.getTimeZoneD());
        dealLeftMoonParams(sunMoonTime2.getMoonRise(), sunMoonTime2.getMoonSet());
    }

    /**
     * 计算中间天的数据
     */
    private void dealCenterTime(double[] latlng) {
        // The middle day keeps both sun and moon values; only the first element of each sun array
        // is used.
        String[] dateStr = mDate.split("-");
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime2(latlng[1], latlng[0],
                Integer.parseInt(dateStr[0]), Integer.parseInt(dateStr[1]), Integer.parseInt(dateStr[2]), Utility.getTimeZoneD());
        dealCenterSunParams(sunMoonTime.getSunRise()[0], sunMoonTime.getSunSet()[0]);
        dealCenterMoonParams(sunMoonTime.getMoonRise(), sunMoonTime.getMoonSet());

    }

    /**
     * 计算右边一天的数据
     */
    private void dealRightTime(double[] latlng) {
        // Only the next day's moon values are kept; they position the curve past hour 24.
        String rightDate = UtilityDateTime.nDaysAfterOneDateString(mDate, 1);
        String[] dateStr2 = rightDate.split("-");

        SunMoonTime sunMoonTime3 = SunMoonTime.getSunMoonTime2(latlng[1], latlng[0],
                Integer.parseInt(dateStr2[0]), Integer.parseInt(dateStr2[1]), Integer.parseInt(dateStr2[2]), Utility.getTimeZoneD());
        dealRightMoonParams(sunMoonTime3.getMoonRise(), sunMoonTime3.getMoonSet());
    }


    /**
     * 适配处理左边一天的月升月落的时间--为了曲线连接处理
     */
    private void dealLeftMoonParams(double moonRise, double moonSet) {
        // Worked cases of the normalisation shared by all three deal*MoonParams methods. Rise −1
        // with set 5 gives 0 and 5. Rise 20 with set −1 gives 20 and 0. Both negative gives 0 and
        // 12.
        this.leftMoonRise = moonRise;
        this.leftMoonSet = moonSet;
        if (moonRise < 0) {         // 当地无月升时，取0
            this.leftMoonRise = 0;
            if (moonSet < 0) {      // 假定全天月亮
                this.leftMoonSet = 12;
            }
        } else {                     // 有月升
            if (moonSet < 0) {       // 但是无月落  则取值为0
                this.leftMoonSet = 0;
            }
        }
    }

    /**
     * 适配处理当前天的日升日落--为了连接处理
     */
    private void dealCenterSunParams(double sunRise, double sunSet) {
        // Stored unchanged, unlike the moon times.
        this.sunRise = sunRise;
        this.sunSet = sunSet;
    }

    /**
     * 适配处理当前天的月升月落
     */
    private void dealCenterMoonParams(double moonRise, double moonSet) {
        this.moonRise = moonRise;
        this.moonSet = moonSet;
        if (moonRise < 0) {         // 当地无月升时，取0
            this.moonRise = 0;
            if (moonSet < 0) {      // 假定全天月亮
                this.moonSet = 12;
            }
        } else {                     // 有月升
            if (moonSet < 0) {       // 但是无月落  则取值为0
                this.moonSet = 0;
            }
        }
        // Example: rise 14 with set 22 gives true, and rise 20 with set 6 gives false. Equal
        // values, such as both 0, count as true.
        moonUp = !(this.moonRise > this.moonSet);

    }

    /**
     * 适配处理右边一天的月升月落的时间--为了曲线连接处理
     */
    private void dealRightMoonParams(double moonRise, double moonSet) {
        this.rightMoonRise = moonRise;
        this.rightMoonSet = moonSet;
        if (moonRise < 0) {         // 当地无月升时，取0
            this.rightMoonRise = 0;
            if (moonSet < 0) {      // 假定全天月亮
                this.rightMoonSet = 12;
            }
        } else {                     // 有月升
            if (moonSet < 0) {       // 但是无月落  则取值为0
                this.rightMoonSet = 0;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        Log.e(TAG, "viewHeight: " + viewHeight);
        // One hour of the axis in pixels. With a 1080 px width and a 36 px mMarginLR, (1080 − 72)
        // / 24 = 42 px per hour, so hour 0 is at x = 36 and hour 24 at x = 1044.
        mPerHourSpace = (viewWidth - mMarginLR * 2) / 24.0f;
        // The band gets whatever height is left after the top space, the divider gap and the label
        // area are taken out.
        mYQXuXianSpace = viewHeight - mYQTopSpace - mYQBotLineSpace - mYQBotTextSpace;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw renders the background and any onDraw content first, so the chart is painted
        // on top.
        super.draw(canvas);
        // Nothing is drawn until setData has supplied a date and geohash. The hour fields keep
        // their previous values until the worker finishes and posts a redraw.
        if (mDate == null || mGeoHash == null) {
            return;
        }
        // Holding the monitor while drawing stops the worker thread from changing the hour fields
        // in the middle of a frame.
        synchronized (this) {
            drawYQView(canvas);
            drawSunRiseSet(canvas);
        }
    }

    /**********************************************************************
     ****************************    凶吉     ******************************
     *********************************************************************/

    private void drawYQView(Canvas canvas) {
        // Reset on every frame, so the gradient top reflects only the icons drawn in this frame.
        mCurTopMaxY = 0;
        drawYQLine(canvas);
        drawYQXuXian(canvas);
        // Case choice. If today's set is missing (normalised to 0), the rise exists and
        // yesterday's moon rose before it set, only a rise is drawn today. In the mirror case
        // (yesterday set before it rose, today's rise is missing, the set exists), only a set is
        // drawn. Everything else takes the path that draws both events.
        if (moonSet == 0 && moonRise > 0 && leftMoonSet > leftMoonRise) {
            drawYQCurOnlyMoonRise(canvas);
        } else if (leftMoonRise > leftMoonSet && moonRise == 0 && moonSet > 0) {
            drawYQCurOnlyMoonSet(canvas);
        } else {
            drawYQNormalMoonRiseSet(canvas);
        }
        drawYQText(canvas);
    }

    /**
     * 绘制分割线
     */
    private void drawYQLine(Canvas canvas) {
        mLinePaint.setColor(mDDLineColor);
        // The solid divider spans the full width, mYQBotLineSpace below the curve baseline; the
        // hour labels and sun icons sit on it.
        float startY = mViewSpace + mYQTopSpace + mYQXuXianSpace + mYQBotLineSpace;
        canvas.drawLine(0, startY, getMeasuredWidth(), startY, mLinePaint);
    }

    /**
     * 绘制虚线
     */
    private void drawYQXuXian(Canvas canvas) {
        // Dashed lines go at the top of the band and at one and two thirds of its height; they
        // match the event heights for stars 3, 2 and 1 in getCurDayTopHeight.
        float daStartY = mViewSpace + mYQTopSpace;
        float zongStartY = daStartY + mYQXuXianSpace / 3f;
        float xiaoStartY = zongStartY + mYQXuXianSpace / 3f;
        // Each dashed line starts at hour 0 but runs to the full view width, past hour 24.
        drawYQXuXian(canvas, mMarginLR, daStartY, getMeasuredWidth(), daStartY);
        drawYQXuXian(canvas, mMarginLR, zongStartY, getMeasuredWidth(), zongStartY);
        drawYQXuXian(canvas, mMarginLR, xiaoStartY, getMeasuredWidth(), xiaoStartY);
    }

    /**
     * 画虚线
     *
     * @param startX 线条起始x坐标
     * @param startY 线条起始y坐标
     * @param endX   线条终点x坐标
     * @param endY   线条终点y坐标
     */
    private void drawYQXuXian(Canvas canvas, float startX, float startY, float endX, float endY) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mDDLineColor);
        paint.setStrokeWidth(1);
        // Dashes are 10 px drawn and 10 px skipped, starting at phase 0.
        PathEffect effects = new DashPathEffect(new float[]{10, 10}, 0);
        paint.setPathEffect(effects);

        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        // close() adds a segment back to the start point, which lies on the same line, so the
        // stroke looks unchanged.
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 正常时间段内有月升月落
     */
    private void drawYQNormalMoonRiseSet(Canvas canvas) {
        // Builds 14 connected segments over five stretches: a lead-in, the gap before today's
        // first event, today's span, the gap after it, and a lead-out.
        ArrayList<YQPointModel> yqPointModels = new ArrayList<>();
        // Baseline of the curve: quarter points sit here and peaks rise above it.
        float startY = mViewSpace + mYQTopSpace + mYQXuXianSpace;
        // Moon up, in this order: yesterday's set, gap, today's rise, span, today's set, gap,
        // tomorrow's rise.
        if (moonUp) {           // 月升状态
            // Points before hour 0 get negative x. startX lies a quarter of yesterday's
            // rise-to-set span before yesterday's set, so the curve enters from the baseline off
            // screen.
            float startX = (float) (-(24 - leftMoonSet + (leftMoonSet - leftMoonRise) / 4d) * mPerHourSpace + mMarginLR);
            float leftSetX = (float) (-(24 - leftMoonSet) * mPerHourSpace + mMarginLR);
            // 前一天月落到当天月升之间
            float leftGapX1 = (float) (-(24 - leftMoonSet) + (24 - leftMoonSet + moonRise) / 4d) * mPerHourSpace + mMarginLR;
            // Example with leftMoonSet 10, moonRise 14, 42 px per hour and a 36 px margin. The gap
            // is 24 − 10 + 14 = 28 h, leftSetX = −14 × 42 + 36 = −552, leftGapX1 = (−14 + 7) × 42
            // + 36 = −258, leftGapMidX = 36 (hour 0), leftGapX3 = 7 × 42 + 36 = 330 and moonRiseX
            // = 14 × 42 + 36 = 624.
            float leftGapMidX = (float) (-(24 - leftMoonSet) + (24 - leftMoonSet + moonRise) / 4d * 2) * mPerHourSpace + mMarginLR;
            float leftGapX3 = (float) (-(24 - leftMoonSet) + (24 - leftMoonSet + moonRise) / 4d * 3) * mPerHourSpace + mMarginLR;
            // Today's span is cut into the same quarters; its middle point gets the midpoint
            // height, and the rise and set get the event height.
            float moonRiseX = mMarginLR + (float) (mPerHourSpace * moonRise);
            // 当天月升到月落之间
            float upX1 = mMarginLR + (float) (moonRise + (moonSet - moonRise) / 4d) * mPerHourSpace;
            float upMidX = mMarginLR + (float) (moonRise + (moonSet - moonRise) / 4d * 2) * mPerHourSpace;
            float upX3 = mMarginLR + (float) (moonRise + (moonSet - moonRise) / 4d * 3) * mPerHourSpace;
            float moonSetX = mMarginLR + (float) (mPerHourSpace * moonSet);
            // 当天月落到后一天月升之间
            float rightGapX1 = mMarginLR + (float) (moonSet + (24 - moonSet + rightMoonRise) / 4d) * mPerHourSpace;
            float rightGapMidX = mMarginLR + (float) (moonSet + (24 - moonSet + rightMoonRise) / 4d * 2) * mPerHourSpace;
            float rightGapX3 = mMarginLR + (float) (moonSet + (24 - moonSet + rightMoonRise) / 4d * 3) * mPerHourSpace;
            // Tomorrow's rise is shifted by 24 hours, and endX adds a quarter of tomorrow's
            // rise-to-set span as the lead-out.
            float rightRiseX = mMarginLR + (float) (rightMoonRise + 24) * mPerHourSpace;
            float endX = mMarginLR + (float) (rightMoonRise + 24 + (rightMoonSet - rightMoonRise) / 4d) * mPerHourSpace;

            // Events ask for heights with true and midpoints with false; getDayTopHeight picks
            // yesterday's, today's or tomorrow's star from where the x falls. In the example,
            // leftGapMidX = 36 is not below mMarginLR, so it uses today's star.
            float leftSetY = getDayTopHeight(leftSetX, true);
            float leftGapMidY = getDayTopHeight(leftGapMidX, false);
            float moonRiseY = getDayTopHeight(moonRiseX, true);
            float upMidY = getDayTopHeight(upMidX, false);
            float moonSetY = getDayTopHeight(moonSetX, true);
            float rightGapMidY = getDayTopHeight(rightGapMidX, false);
            float rightRiseY = getDayTopHeight(rightRiseX, true);

            // Consecutive models share a point: each model's second pair is the next model's first
            // pair, so the curve is continuous. Baseline quarter points alternate with peaks,
            // giving a wave that drops back to the baseline between peaks.
            yqPointModels.add(new YQPointModel(startX, startY, leftSetX, leftSetY));
            yqPointModels.add(new YQPointModel(leftSetX, leftSetY, leftGapX1, startY));
            yqPointModels.add(new YQPointModel(leftGapX1, startY, leftGapMidX, leftGapMidY));
            yqPointModels.add(new YQPointModel(leftGapMidX, leftGapMidY, leftGapX3, startY));
            yqPointModels.add(new YQPointModel(leftGapX3, startY, moonRiseX, moonRiseY));
            yqPointModels.add(new YQPointModel(moonRiseX, moonRiseY, upX1, startY));
            yqPointModels.add(new YQPointModel(upX1, startY, upMidX, upMidY));
            yqPointModels.add(new YQPointModel(upMidX, upMidY, upX3, startY));
            yqPointModels.add(new YQPointModel(upX3, startY, moonSetX, moonSetY));
            yqPointModels.add(new YQPointModel(moonSetX, moonSetY, rightGapX1, startY));
            yqPointModels.add(new YQPointModel(rightGapX1, startY, rightGapMidX, rightGapMidY));
            yqPointModels.add(new YQPointModel(rightGapMidX, rightGapMidY, rightGapX3, startY));
            yqPointModels.add(new YQPointModel(rightGapX3, startY, rightRiseX, rightRiseY));
            yqPointModels.add(new YQPointModel(rightRiseX, rightRiseY, endX, startY));

            // Only the three midpoints and today's two events get icons and labels. Midpoints pass
            // true for a two-hour window, events pass false for a one-hour window, and
            // drawYQActiveView drops any window that lies fully outside hours 0 to 24.
            drawYQActiveView(canvas, leftGapMidX, true, leftGapMidY);
            drawYQActiveView(canvas, moonRiseX, false, moonRiseY);
            drawYQActiveView(canvas, upMidX, true, upMidY);
            drawYQActiveView(canvas, moonSetX, false, moonSetY);
            drawYQActiveView(canvas, rightGapMidX, true, rightGapMidY);
        } else {          // 月落状态
            // Moon down mirrors the up case with rises and sets swapped: yesterday's rise, gap,
            // today's set, span, today's rise, gap, tomorrow's set.
            float startX = (float) (-((leftMoonRise - leftMoonSet) / 4d + (24 - leftMoonRise)) * mPerHourSpace + mMarginLR);
            float leftRiseX = (float) (-(24 - leftMoonRise) * mPerHourSpace + mMarginLR);
            // 前一天月升到当天月落之间
            float leftGapX1 = (float) (-(24 - leftMoonRise) + (24 - leftMoonRise + moonSet) / 4d) * mPerHourSpace + mMarginLR;
            // Example: leftMoonRise 18 and moonSet 6 give a 12 h gap, so leftGapMidX = (−6 + 6) ×
            // 42 + 36 = 36, which is hour 0.
            float leftGapMidX = mMarginLR + (float) (-(24 - leftMoonRise) + (24 - leftMoonRise + moonSet) / 4d * 2) * mPerHourSpace;
            float leftGapX3 = (float) (-(24 - leftMoonRise) + (24 - leftMoonRise + moonSet) / 4d * 3) * mPerHourSpace + mMarginLR;
            float moonSetX = mMarginLR + (float) (mPerHourSpace * moonSet);
            // 当天月落到月升之间
            float downX1 = mMarginLR + (float) (moonSet + (moonRise - moonSet) / 4d) * mPerHourSpace;
            // Today's span runs from the set to the later rise; set 6 with rise 20 puts downMidX
            // at hour 13.
            float downMidX = mMarginLR + (float) (moonSet + (moonRise - moonSet) / 4d * 2) * mPerHourSpace;
            float downX3 = mMarginLR + (float) (moonSet + (moonRise - moonSet) / 4d * 3) * mPerHourSpace;
            float moonRiseX = (float) (mPerHourSpace * moonRise) + mMarginLR;
            // 当天月升到后一天月落之间
            float rightGapX1 = mMarginLR + (float) (moonRise + (24 - moonRise + rightMoonSet) / 4d) * mPerHourSpace;
            float rightGapMidX = mMarginLR + (float) (moonRise + (24 - moonRise + rightMoonSet) / 4d * 2) * mPerHourSpace;
            float rightGapX3 = (float) (moonRise + (24 - moonRise + rightMoonSet) / 4d * 3) * mPerHourSpace + mMarginLR;
            // Tomorrow's set is shifted by 24 hours, and the lead-out adds a quarter of tomorrow's
            // set-to-rise span.
            float rightSetX = mMarginLR + (float) (rightMoonSet + 24) * mPerHourSpace;
            float endX = mMarginLR + (float) (rightMoonSet + 24 + (rightMoonRise - rightMoonSet) / 4d) * mPerHourSpace;

            // Same height rule as the up case: true at events, false at midpoints.
            float leftRiseY = getDayTopHeight(leftRiseX, true);
            float leftGapMidY = getDayTopHeight(leftGapMidX, false);
            float moonSetY = getDayTopHeight(moonSetX, true);
            float downMidY = getDayTopHeight(downMidX, false);
            float moonRiseY = getDayTopHeight(moonRiseX, true);
            float rightGapMidY = getDayTopHeight(rightGapMidX, false);
            float rightSetY = getDayTopHeight(rightSetX, true);

            yqPointModels.add(new YQPointModel(startX, startY, leftRiseX, leftRiseY));
            yqPointModels.add(new YQPointModel(leftRiseX, leftRiseY, leftGapX1, startY));
            yqPointModels.add(new YQPointModel(leftGapX1, startY, leftGapMidX, leftGapMidY));
            yqPointModels.add(new YQPointModel(leftGapMidX, leftGapMidY, leftGapX3, startY));
            yqPointModels.add(new YQPointModel(leftGapX3, startY, moonSetX, moonSetY));
            yqPointModels.add(new YQPointModel(moonSetX, moonSetY, downX1, startY));
            yqPointModels.add(new YQPointModel(downX1, startY, downMidX, downMidY));
            yqPointModels.add(new YQPointModel(downMidX, downMidY, downX3, startY));
            yqPointModels.add(new YQPointModel(downX3, startY, moonRiseX, moonRiseY));
            yqPointModels.add(new YQPointModel(moonRiseX, moonRiseY, rightGapX1, startY));
            yqPointModels.add(new YQPointModel(rightGapX1, startY, rightGapMidX, rightGapMidY));
            yqPointModels.add(new YQPointModel(rightGapMidX, rightGapMidY, rightGapX3, startY));
            yqPointModels.add(new YQPointModel(rightGapX3, startY, rightSetX, rightSetY));
            yqPointModels.add(new YQPointModel(rightSetX, rightSetY, endX, startY));

            drawYQActiveView(canvas, leftGapMidX, true, leftGapMidY);
            drawYQActiveView(canvas, moonSetX, false, moonSetY);
            drawYQActiveView(canvas, downMidX, true, downMidY);
            drawYQActiveView(canvas, moonRiseX, false, moonRiseY);
            drawYQActiveView(canvas, rightGapMidX, true, rightGapMidY);
        }

        // The icon calls have to come before this, because they set mCurTopMaxY, the top of the
        // fill gradient.
        drawYQBseLine(canvas, yqPointModels);
    }


    /**
     * 单独绘制月升
     */
    private void drawYQCurOnlyMoonRise(Canvas canvas) {
        // Rise-only case with 10 segments. Today's rise leads straight into the gap to tomorrow's
        // set, and today's normalised set of 0 is not used.
        ArrayList<YQPointModel> yqPointModels = new ArrayList<>();
        float startY = mViewSpace + mYQTopSpace + mYQXuXianSpace;

        float startX = (float) (-(24 - leftMoonSet + (leftMoonSet - leftMoonRise) / 4d) * mPerHourSpace + mMarginLR);
        float leftSetX = (float) (-(24 - leftMoonSet) * mPerHourSpace + mMarginLR);
        // 前一天月落到当天月升之间
        float leftGapX1 = (float) (-(24 - leftMoonSet) + (24 - leftMoonSet + moonRise) / 4d) * mPerHourSpace + mMarginLR;
        float leftGapMidX = (float) (-(24 - leftMoonSet) + (24 - leftMoonSet + moonRise) / 4d * 2) * mPerHourSpace + mMarginLR;
        float leftGapX3 = (float) (-(24 - leftMoonSet) + (24 - leftMoonSet + moonRise) / 4d * 3) * mPerHourSpace + mMarginLR;
        float moonRiseX = mMarginLR + (float) (mPerHourSpace * moonRise);
        // 当天月升到后一天月落之间
        float rightGapX1 = mMarginLR + (float) (moonRise + (24 - moonRise + rightMoonSet) / 4d) * mPerHourSpace;
        // Example: moonRise 20 and rightMoonSet 8 give a 12 h gap, so rightGapMidX is at hour 26
        // (x = 1128 at 42 px per hour), beyond hour 24, and its height comes from tomorrow's star.
        float rightGapMidX = (float) (moonRise + (24 - moonRise + rightMoonSet) / 4d * 2) * mPerHourSpace + mMarginLR;
        float rightGapX3 = mMarginLR + (float) (moonRise + (24 - moonRise + rightMoonSet) / 4d * 3) * mPerHourSpace;
        float rightSetX = mMarginLR + (float) (mPerHourSpace * (rightMoonSet + 24));
        float endX = mMarginLR + (float) (rightMoonSet + 24 + (rightMoonRise - rightMoonSet) / 4d) * mPerHourSpace;

        float leftSetY = getDayTopHeight(leftSetX, true);
        float leftGapMidY = getDayTopHeight(leftGapMidX, false);
        float moonRiseY = getDayTopHeight(moonRiseX, true);
        float rightGapMidY = getDayTopHeight(rightGapMidX, false);
        float rightSetY = getDayTopHeight(rightSetX, true);

        yqPointModels.add(new YQPointModel(startX, startY, leftSetX, leftSetY));
        yqPointModels.add(new YQPointModel(leftSetX, leftSetY, leftGapX1, startY));
        yqPointModels.add(new YQPointModel(leftGapX1, startY, leftGapMidX, leftGapMidY));
        yqPointModels.add(new YQPointModel(leftGapMidX, leftGapMidY, leftGapX3, startY));
        yqPointModels.add(new YQPointModel(leftGapX3, startY, moonRiseX, moonRiseY));
        yqPointModels.add(new YQPointModel(moonRiseX, moonRiseY, rightGapX1, startY));
        yqPointModels.add(new YQPointModel(rightGapX1, startY, rightGapMidX, rightGapMidY));
        yqPointModels.add(new YQPointModel(rightGapMidX, rightGapMidY, rightGapX3, startY));
        yqPointModels.add(new YQPointModel(rightGapX3, startY, rightSetX, rightSetY));
        yqPointModels.add(new YQPointModel(rightSetX, rightSetY, endX, startY));

        // In that example the window of rightGapMidX spans hours 25 to 27, so the range check
        // skips it and only two labelled points remain.
        drawYQActiveView(canvas, leftGapMidX, true, leftGapMidY);
        drawYQActiveView(canvas, moonRiseX, false, moonRiseY);
        drawYQActiveView(canvas, rightGapMidX, true, rightGapMidY);

        drawYQBseLine(canvas, yqPointModels);
    }


    /**
     * 单独绘制月落
     */
    private void drawYQCurOnlyMoonSet(Canvas canvas) {
        // Set-only case with 10 segments. Yesterday's rise leads into the gap to today's set, and
        // today's normalised rise of 0 is not used.
        ArrayList<YQPointModel> yqPointModels = new ArrayList<>();
        float startY = mViewSpace + mYQTopSpace + mYQXuXianSpace;

        // Example: leftMoonRise 22 and moonSet 4 give a 6 h gap, so leftGapMidX = (−2 + 3) × 42 +
        // 36 = 78, which is hour 1.
        float startX = (float) (-(24 - leftMoonRise + (leftMoonRise - leftMoonSet) / 4d) * mPerHourSpace + mMarginLR);
        float leftRiseX = (float) (-(24 - leftMoonRise) * mPerHourSpace + mMarginLR);
        // 前一天月升到当天月落之间
        float leftGapX1 = (float) (-(24 - leftMoonRise) + (24 - leftMoonRise + moonSet) / 4d) * mPerHourSpace + mMarginLR;
        float leftGapMidX = (float) (-(24 - leftMoonRise) + (24 - leftMoonRise + moonSet) / 4d * 2) * mPerHourSpace + mMarginLR;
        float leftGapX3 = (float) (-(24 - leftMoonRise) + (24 - leftMoonRise + moonSet) / 4d * 3) * mPerHourSpace + mMarginLR;
        float moonSetX = mMarginLR + (float) (mPerHourSpace * moonSet);
        // 当天月落到后一天月升之间
        float rightGapX1 = mMarginLR + (float) (moonSet + (24 - moonSet + rightMoonRise) / 4d) * mPerHourSpace;
        // The right gap runs from today's set to tomorrow's rise, which is placed at hour
        // rightMoonRise + 24.
        float rightGapMidX = (float) (moonSet + (24 - moonSet + rightMoonRise) / 4d * 2) * mPerHourSpace + mMarginLR;
        float rightGapX3 = mMarginLR + (float) (moonSet + (24 - moonSet + rightMoonRise) / 4d * 3) * mPerHourSpace;
        float rightRiseX = mMarginLR + (float) (mPerHourSpace * (rightMoonRise + 24));
        float endX = mMarginLR + (float) (rightMoonRise + 24 + (rightMoonSet - rightMoonRise) / 4d) * mPerHourSpace;

        float leftRiseY = getDayTopHeight(leftRiseX, true);
        float leftGapMidY = getDayTopHeight(leftGapMidX, false);
        float moonSetY = getDayTopHeight(moonSetX, true);
        float rightGapMidY = getDayTopHeight(rightGapMidX, false);
        float rightRiseY = getDayTopHeight(rightRiseX, true);

        yqPointModels.add(new YQPointModel(startX, startY, leftRiseX, leftRiseY));
        yqPointModels.add(new YQPointModel(leftRiseX, leftRiseY, leftGapX1, startY));
        yqPointModels.add(new YQPointModel(leftGapX1, startY, leftGapMidX, leftGapMidY));
        yqPointModels.add(new YQPointModel(leftGapMidX, leftGapMidY, leftGapX3, startY));
        yqPointModels.add(new YQPointModel(leftGapX3, startY, moonSetX, moonSetY));
        yqPointModels.add(new YQPointModel(moonSetX, moonSetY, rightGapX1, startY));
        yqPointModels.add(new YQPointModel(rightGapX1, startY, rightGapMidX, rightGapMidY));
        yqPointModels.add(new YQPointModel(rightGapMidX, rightGapMidY, rightGapX3, startY));
        yqPointModels.add(new YQPointModel(rightGapX3, startY, rightRiseX, rightRiseY));
        yqPointModels.add(new YQPointModel(rightRiseX, rightRiseY, endX, startY));

        drawYQActiveView(canvas, leftGapMidX, true, leftGapMidY);
        drawYQActiveView(canvas, moonSetX, false, moonSetY);
        drawYQActiveView(canvas, rightGapMidX, true, rightGapMidY);

        drawYQBseLine(canvas, yqPointModels);
    }


    /**
     * 绘制三阶贝塞尔
     */
    private void drawYQBseLine(Canvas canvas, ArrayList<YQPointModel> yqPointModels) {
        // Each call builds a fresh stroke paint in the blue color, mLine2Width wide.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mBlueLineColor);
        paint.setStrokeWidth(mLine2Width);
        int i = 0;
        Path path = new Path();
        // The path starts at the first model's start point. Callers always pass ten or fourteen
        // models; an empty list would throw on get(0).
        YQPointModel yqPointModel = yqPointModels.get(i);
        path.moveTo(yqPointModel.startX, yqPointModel.startY);
        // Each model adds one cubic segment from the current point through its two control points
        // to its end point; since each model starts where the previous one ended, no moveTo is
        // needed between them.
        for (int i1 = 0; i1 < yqPointModels.size(); i1++) {
            YQPointModel yqPointModel1 = yqPointModels.get(i1);
            path.cubicTo(yqPointModel1.controlStartX, yqPointModel1.controlStartY, yqPointModel1.controlEndX, yqPointModel1.controlEndY, yqPointModel1.endX, yqPointModel1.endY);
        }
        // The outline is stroked before close(), so it has no closing segment; the closed path is
        // then filled.
        canvas.drawPath(path, paint);
        path.close();

        // The gradient runs down from the highest icon y to the baseline, fading between the two
        // resource colors, and CLAMP keeps the first color above startY. If no icon was drawn,
        // mCurTopMaxY is still 0 and the gradient starts at the top of the view.
        float startY = mCurTopMaxY;
        float endY = mViewSpace + mYQTopSpace + mYQXuXianSpace;
        LinearGradient linearGradient = new LinearGradient(0, startY, 0, endY, getContext().getColor(R.color.color_66349CF5), getContext().getColor(R.color.color_00349CF5), Shader.TileMode.CLAMP);
        Paint paint1 = new Paint();
        paint1.setShader(linearGradient);
        paint1.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint1);

    }

    /**
     * 绘制文本
     */
    private void drawYQText(Canvas canvas) {
        // Hour labels sit mMargin2 above the divider. "00:00" is centred on hour 0 and "24:00" on
        // hour 24; with width 1080 and margin 36 that is x = 36 and x = 1044.
        float startY = mViewSpace + mYQTopSpace + mYQXuXianSpace + mYQBotLineSpace;
        mTextPaint.setColor(mText99Color);
        Rect rect = UtilityImage.getRect(mTextPaint, "00:00");
        float startTextX = mMarginLR - rect.width() / 2f;
        float startTextY = startY - mMargin2;
        canvas.drawText("00:00", startTextX, startTextY, mTextPaint);
        rect = UtilityImage.getRect(mTextPaint, "24:00");
        float endTextX = getMeasuredWidth() - rect.width() / 2f - mMarginLR;
        canvas.drawText("24:00", endTextX, startTextY, mTextPaint);

        // 绘制文本
        float daTextStartY = mViewSpace + mYQTopSpace;
        float zongTextStartY = daTextStartY + mYQXuXianSpace / 3f;
        float xiaoTextStartY = zongTextStartY + mYQXuXianSpace / 3f;
        // The three band labels are each centred horizontally on x = mMarginLR − mMargin4, to the
        // left of hour 0.
        String text = getContext().getString(R.string.text_high);
        rect = UtilityImage.getRect(mTextPaint, text);
        // 三行文字都按第一行的高度居中
        float halfTextHeight = rect.height() / 2f;
        canvas.drawText(text, mMarginLR - rect.width() / 2f - mMargin4, daTextStartY + halfTextHeight, mTextPaint);
        text = getContext().getString(R.string.text_centre);
        rect = UtilityImage.getRect(mTextPaint, text);
        canvas.drawText(text, mMarginLR - rect.width() / 2f - mMargin4, zongTextStartY + halfTextHeight, mTextPaint);
        text = getContext().getString(R.string.text_low);
        rect = UtilityImage.getRect(mTextPaint, text);
        canvas.drawText(text, mMarginLR - rect.width() / 2f - mMargin4, xiaoTextStartY + halfTextHeight, mTextPaint);
    }

    /**
     * 绘制小图标
     */
    private void drawYQActiveView(Canvas canvas, float x, boolean activeViewPrimary, float curTopHeight) {
        // Draws one labelled peak. Icons go above the curve point; below the divider come the
        // start time, a dash, the end time and a caption. x is the point's pixel position and
        // curTopHeight is its y.
        float baseY = mViewSpace + mYQTopSpace + mYQXuXianSpace;
        float left;
        float right;
        // The window is ±1 hour around x for primary points and ±0.5 hour otherwise, which is 42
        // px and 21 px at 42 px per hour.
        if (activeViewPrimary) {
            left = x - mPerHourSpace;
            right = x + mPerHourSpace;
        } else {
            left = (float) (x - mPerHourSpace * 0.5);
            right = (float) (x + mPerHourSpace * 0.5);
        }

        // Converts the window back to hours; the values can fall below 0 or above 24 near or
        // beyond the edges.
        float leftStartTime = (left - mMarginLR) / mPerHourSpace;
        float rightEndTime = (right - mMarginLR) / mPerHourSpace;
        // A point is skipped only when its whole window lies before hour 0 or after hour 24. A
        // primary point at hour −0.8 has a window of −1.8 to 0.2, so it is still drawn even though
        // x is off screen.
        if ((leftStartTime < 0 && rightEndTime < 0) || (leftStartTime > 24 && rightEndTime > 24)) {
            return;
        }
        // Zero means "not yet set since setData". After that, the smaller y is kept, which is the
        // higher point on screen. The value is reset at the start of every draw.
        if (mCurTopMaxY == 0) {
            mCurTopMaxY = curTopHeight;
        }

        if (mCurTopMaxY > curTopHeight) {
            mCurTopMaxY = curTopHeight;
        }
        // Loaded from a drawable at 0.75 scale on every call; its width spaces the icons.
        Bitmap bitmap = BitmapUtils.getRatioBitmap(R.drawable.ic_yq_yu_right, 0.75f, getContext());
        // The icons' bottom edge sits mMargin10 above the curve point.
        float bitmapY = curTopHeight - bitmap.getHeight() - mMargin10;

        // Icon counts use today's star even when the point's height came from a neighbouring day.
        // Primary points show 3 icons for star 3 or 2, 2 for star 1 and 1 for star 0. Other points
        // show 3, 2 or 1 icons for star 3, 2 or 1, and none for star 0.
        if (activeViewPrimary) {
            if (mCurStar == 3) {
                // Three icons: one centred on x and one on each side, each separated by mMargin2.
                float bitmapX = x - bitmap.getWidth() / 2f;
                float bitmapLeftX = bitmapX - bitmap.getWidth() - mMargin2;
                float bitmapRightX = bitmapX + bitmap.getWidth() + mMargin2;
                canvas.drawBitmap(bitmap, bitmapX, bitmapY, mBitmapPaint);
                canvas.drawBitmap(bitmap, bitmapLeftX, bitmapY, mBitmapPaint);
                canvas.drawBitmap(bitmap, bitmapRightX, bitmapY, mBitmapPaint);
            } else if (mCurStar == 2) {
                float bitmapX = x - bitmap.getWidth() / 2f;
                float bitmapLeftX = bitmapX - bitmap.getWidth() - mMargin2;
                float bitmapRightX = bitmapX + bitmap.getWidth() + mMargin2;
                canvas.drawBitmap(bitmap, bitmapX, bitmapY, mBitmapPaint);
                canvas.drawBitmap(bitmap, bitmapLeftX, bitmapY, mBitmapPaint);
                canvas.drawBitmap(bitmap, bitmapRightX, bitmapY, mBitmapPaint);
            } else if (mCurStar == 1) {
                // Two icons, each mMargin2 from x, one on either side.
                float bitmapX = x - bitmap.getWidth() - mMargin2;
                canvas.drawBitmap(bitmap, bitmapX, bitmapY, mBitmapPaint);
                bitmapX = x + mMargin2;
                canvas.drawBitmap(bitmap, bitmapX, bitmapY, mBitmapPaint);
            } else if (mCurStar == 0) {
                float bitmapX = x - bitmap.getWidth() / 2f;
                canvas.drawBitmap(bitmap, bitmapX, bitmapY, mBitmapPaint);
            }
        } else {

            if (mCurStar == 3) {
                float bitmapX = x - bitmap.getWidth() / 2f;
                float bitmapLeftX = bitmapX - bitmap.getWidth() - mMargin2;
                float bitmapRightX = bitmapX + bitmap.getWidth() + mMargin2;
                canvas.drawBitmap(bitmap, bitmapX, bitmapY, mBitmapPaint);
                canvas.drawBitmap(bitmap, bitmapLeftX, bitmapY, mBitmapPaint);
                canvas.drawBitmap(bitmap, bitmapRightX, bitmapY, mBitmapPaint);
            } else if (mCurStar == 2) {
                float bitmapX = x - bitmap.getWidth() - mMargin2;
                canvas.drawBitmap(bitmap, bitmapX, bitmapY, mBitmapPaint);
                bitmapX = x + mMargin2;
                canvas.drawBitmap(bitmap, bitmapX, bitmapY, mBitmapPaint);
            } else if (mCurStar == 1) {
                float bitmapX = x - bitmap.getWidth() / 2f;
                canvas.drawBitmap(bitmap, bitmapX, bitmapY, mBitmapPaint);
            }
        }
        // The time text starts mSegment below the divider.
        baseY = baseY + mYQBotLineSpace;
        mTextPaint.setColor(mText33Color);
        float start = leftStartTime;
        float end = rightEndTime;
        // Wraps hours into 0 to 24 for display, so a start of −1 shows as 23 and an end of 25 as
        // 1. The window is at most two hours wide and overlaps 0 to 24, so one shift of 24 is
        // enough.
        if (start < 0) {
            start += 24;
        } else if (start > 24) {
            start -= 24;
        }
        baseY = baseY + mSegment;
        String text = UtilityDateTime.doubleToHourNoNegative(start);
        Rect rect = UtilityImage.getRect(mTextPaint, text);
        // The time text is centred on x and then pulled into the view. If it would start left of
        // mMarginLR it moves to x = 1; if it would pass the right edge it is right-aligned 1 px
        // from that edge.
        float textX = x - rect.width() / 2f;
        float textY = baseY + rect.height();
        if (textX < mMarginLR) {
            textX = 1;
        } else if (textX + rect.width() > getMeasuredWidth()) {
           textX = getMeasuredWidth() - rect.width() -1;
        }
        canvas.drawText(text, textX, textY, mTextPaint);
        text = "-";
        Rect lineRect = UtilityImage.getRect(mTextPaint, text);
        // The dash is centred under the clamped start-time text, and the end time reuses the start
        // time's left x, so the stack stays aligned after clamping.
        float lineX = textX + rect.width() / 2f;
        float lineY = textY + mMargin2 * 2 + lineRect.height();
        canvas.drawText(text, lineX - lineRect.width() / 2f, lineY, mTextPaint);
        if (end > 24) {
            end -= 24;
        } else if (end < 0) {
            end += 24;
        }
        text = UtilityDateTime.doubleToHourNoNegative(end);
        // The end time's baseline is one text height below the dash.
        textY = lineY + UtilityImage.getRect(mTextPaint, text).height();
        canvas.drawText(text, textX, textY, mTextPaint);

        mTextPaint.setColor(mText99Color);
        // The caption string depends only on the primary flag.
        if (activeViewPrimary) {
            text = getContext().getString(R.string.text_primary_active);
        } else {
            text = getContext().getString(R.string.text_sub_active);
        }

        // The caption is centred where the time text is centred, clamped to the view edges the
        // same way, and placed mMargin2 below the end time.
        Rect subRect = UtilityImage.getRect(mTextPaint, text);
        float subTextXStart = textX + rect.width() / 2f;
        subTextXStart = subTextXStart - subRect.width() / 2f;
        if (subTextXStart < mMarginLR) {
            subTextXStart = 1;
        } else if (subTextXStart + subRect.width() > getMeasuredWidth()) {
            subTextXStart = getMeasuredWidth() - subRect.width() -1;
        }

        canvas.drawText(text, subTextXStart, textY + mMargin2 + subRect.height(), mTextPaint);
    }

    /**
     * @param x             传入的x轴坐标
     * @param activePrimary true 为月升/月落处，false 为两者中间处
     * @return float 曲线的y坐标位置
     */
    private float getDayTopHeight(float x, boolean activePrimary) {
        // Only x before the left margin uses the previous day's star. Only x beyond hour 24 uses
        // the next day's. Everything else uses today's star.
        if (x < mMarginLR) {
            return getLeftDayTopHeight(activePrimary);
        } else if (x > getMeasuredWidth() - mMarginLR) {
            return getRightDayTopHeight(activePrimary);
        }
        return getCurDayTopHeight(activePrimary);
    }

    /**
     * 获取当前一天某个x点上的y值
     *
     * @param activePrimary true 为月升/月落处，false 为两者中间处
     * @return float y值  当前x点时间内凶吉的高度
     */
    private float getCurDayTopHeight(boolean activePrimary) {
        // Star 3 puts an event on the top dashed line, star 2 on the second line, star 1 on the
        // third, and star 0 a sixth of the band above the baseline. Midpoints sit one step higher,
        // capped at the top line. Example: mViewSpace 36, mYQTopSpace 60 and a 300 px band give a
        // baseline of 396, so a star 2 event is at 196 and its midpoint at 96. Any other star
        // value returns 0, the top of the view.
        float height = mViewSpace + mYQTopSpace + mYQXuXianSpace;
        float topHeight = 0;
        if (activePrimary) {
            if (mCurStar == 3) {
                topHeight = height - mYQXuXianSpace;
            } else if (mCurStar == 2) {
                topHeight = height - mYQXuXianSpace * 2f / 3f;
            } else if (mCurStar == 1) {
                topHeight = height - mYQXuXianSpace * 1f / 3f;
            } else if (mCurStar == 0) {
                topHeight = height - mYQXuXianSpace * 1f / 6f;
            }
        } else {
            if (mCurStar == 3 || mCurStar == 2) {
                topHeight = height - mYQXuXianSpace;
            } else if (mCurStar == 1) {
                topHeight = height - mYQXuXianSpace * 2f / 3f;
            } else if (mCurStar == 0) {
                topHeight = height - mYQXuXianSpace * 1f / 3f;
            }
        }
        return topHeight;
    }

    /**
     * 获取前一天某个x点上的y值
     *
     * @param activePrimary true 为月升/月落处，false 为两者中间处
     * @return float y值  当前x点时间内凶吉的高度
     */
    private float getLeftDayTopHeight(boolean activePrimary) {
        // Same table as getCurDayTopHeight, read from mLeftStar; it applies to x left of hour 0.
        float height = mViewSpace + mYQTopSpace + mYQXuXianSpace;
        float topHeight = 0;
        if (activePrimary) {
            if (mLeftStar == 3) {
                topHeight = height - mYQXuXianSpace;
            } else if (mLeftStar == 2) {
                topHeight = height - mYQXuXianSpace * 2f / 3f;
            } else if (mLeftStar == 1) {
                topHeight = height - mYQXuXianSpace * 1f / 3f;
            } else if (mLeftStar == 0) {
                topHeight = height - mYQXuXianSpace * 1f / 6f;
            }
        } else {
            if (mLeftStar == 3 || mLeftStar == 2) {
                topHeight = height - mYQXuXianSpace;
            } else if (mLeftStar == 1) {
                topHeight = height - mYQXuXianSpace * 2f / 3f;
            } else if (mLeftStar == 0) {
                topHeight = height - mYQXuXianSpace * 1f / 3f;
            }
        }
        return topHeight;
    }

    /**
     * 获取后一天某个x点上的y值
     *
     * @param activePrimary true 为月升/月落处，false 为两者中间处
     * @return float y值  当前x点时间内凶吉的高度
     */
    private float getRightDayTopHeight(boolean activePrimary) {
        // Same table read from mRightStar; it applies to x beyond hour 24.
        float height = mViewSpace + mYQTopSpace + mYQXuXianSpace;
        float topHeight = 0;
        if (activePrimary) {
            if (mRightStar == 3) {
                topHeight = height - mYQXuXianSpace;
            } else if (mRightStar == 2) {
                topHeight = height - mYQXuXianSpace * 2f / 3f;
            } else if (mRightStar == 1) {
                topHeight = height - mYQXuXianSpace * 1f / 3f;
            } else if (mRightStar == 0) {
                topHeight = height - mYQXuXianSpace * 1f / 6f;
            }
        } else {
            if (mRightStar == 3 || mRightStar == 2) {
                topHeight = height - mYQXuXianSpace;
            } else if (mRightStar == 1) {
                topHeight = height - mYQXuXianSpace * 2f / 3f;
            } else if (mRightStar == 0) {
                topHeight = height - mYQXuXianSpace * 1f / 3f;
            }
        }
        return topHeight;
    }

    /**********************************************************************
     ****************************  日升 日落  ******************************
     *********************************************************************/

    /**
     * 绘制日升日落
     */
    private void drawSunRiseSet(Canvas canvas) {
        // Each sun icon's bottom edge sits on the divider, centred on the time's x, with the time
        // text to its right and mMargin2 above the divider.
        float startY = mViewSpace + mYQTopSpace + mYQXuXianSpace + mYQBotLineSpace;
        // Bounds are strict, so a sunrise of exactly 0 or 24, or any value outside that range,
        // draws neither icon nor text. Example: 6.5 h at 42 px per hour gives x = 6.5 × 42 + 36 =
        // 309.
        if (sunRise > 0 && sunRise < 24) {
            float x = (float) (sunRise * mPerHourSpace + mMarginLR);
            Bitmap bitmap = BitmapUtils.getRatioBitmap(R.drawable.ic_yq_sun_rise, 1f, getContext());
            float bitmapX = x - bitmap.getWidth() / 2f;
            canvas.drawBitmap(bitmap, bitmapX, startY - bitmap.getHeight(), mBitmapPaint);
            mTextPaint.setColor(mText99Color);
            String text = UtilityDateTime.doubleToHourNoNegative(sunRise);
            canvas.drawText(text, bitmapX + bitmap.getWidth(), startY - mMargin2, mTextPaint);
        }
        // Sunset uses the same placement with its own icon; the text color is set again because
        // mTextPaint is shared with the other drawing code.
        if (sunSet > 0 && sunSet < 24) {
            float x = (float) (sunSet * mPerHourSpace + mMarginLR);
            Bitmap bitmap = BitmapUtils.getRatioBitmap(R.drawable.ic_yq_sun_set, 1f, getContext());
            float bitmapX = x - bitmap.getWidth() / 2f;
            canvas.drawBitmap(bitmap, bitmapX, startY - bitmap.getHeight(), mBitmapPaint);
            String text = UtilityDateTime.doubleToHourNoNegative(sunSet);
            mTextPaint.setColor(mText99Color);
            canvas.drawText(text, bitmapX + bitmap.getWidth(), startY - mMargin2, mTextPaint);
        }
    }
}
