/*
 * Draws a two-panel chart over a 24-hour horizontal axis. The upper half shows sun and moon arcs
 * with event times, and the lower half shows a chain of peaks whose heights come from per-day star
 * levels. setData stores the date and geohash, looks up star levels for the day before, the day
 * and the day after, and starts a worker thread. That thread computes rise and set hours for all
 * three days under the view's lock, then calls postInvalidate. draw takes the same lock, so it
 * never reads a half-written set of times. onMeasure must run before drawing, because it sets the
 * pixels-per-hour value and panel heights that every x and y below is built from.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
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
import com.fenvirio.model.BesselCurveModel;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.model.YQPointModel;
import com.fenvirio.utils.CanvasUtilsKt;
import com.fenvirio.utils.YQCalendarUtils;
import com.fenvirio.utils.YQUtils;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 曲线
 */
public class YQBseLineView extends View {
    /**
     * Today's date as a string, read once when the view is built and not refreshed later.
     * drawSunMoonBitmap compares mDate to it to decide whether to draw the live sun or moon icon.
     */
    private final String mCurDate = UtilityDateTime.getDate();

    private final int mLineWidth;
    /**
     * Horizontal inset on each side. Hour 0 sits at x = mMarginLR and hour 24 at measured width
     * minus mMarginLR.
     */
    private final int mMarginLR;
    /**
     * Vertical gap between the lower panel's bottom line and the first time label under each
     * marker.
     */
    private final int mSegment;
    private final int mMargin10;
    private final int mMargin2;
    /**
     * Always 0, so it adds nothing to the many y sums that include it.
     */
    private final int mViewSpace;
    private final int mD7LineColor = Color.parseColor("#d7d7d7");
    private final int mBlueLineColor = Color.parseColor("#7dbcd0");
    private final int mYellowLineColor = Color.parseColor("#F0CF28");
    private final int mTextGrayColor = Color.parseColor("#999999");
    private final int mTextBeColor = Color.parseColor("#bebebe");
    private final int mText33Color = Color.parseColor("#333333");

    private final Paint mTextPaint = new Paint();
    private final Paint mBitmapPaint = new Paint();
    private final Paint mLinePaint = new Paint();
    private final Paint mCirclePaint = new Paint();
    /**
     * Maps an event hour to its label. dealCenterSunParams and dealCenterMoonParams fill it, and
     * drawSunMoonText looks labels up with the same double values. If two of today's times are
     * equal, for example sunrise and moonrise both clamped to 0, the moon label replaces the sun
     * label. The map is never cleared, so keys from earlier dates stay in it, but lookups only use
     * the current four times.
     */
    private final HashMap<Double, String> textMap = new HashMap<>();
    /**
     * Event times are fractional hours of the day, for example 6.5 for 06:30. Negative values
     * returned by SunMoonTime are replaced by 0 or 12 before they are stored.
     */
    private double sunSet;//日落时间
    private double sunRise;//日出时间
    private double moonSet;//月落时间
    private double moonRise;//月升时间
    private double leftSunSet;//日落时间
    private double leftSunrise;//日出时间
    private double rightSunSet;//日落时间
    private double rightSunRise;//日出时间
    private double leftMoonSet;//月落时间
    private double leftMoonRise;//月升时间
    private double rightMoonSet;//月落时间
    private double rightMoonRise;//月升时间
    /**
     * True when today's rise is at or before its set. drawSunMoonBitmap then bows the day's arc
     * upward, and drawYQNormalMoonRiseSet picks its point order from moonUp.
     */
    private boolean sunup = true;//日出
    private boolean moonUp = true;//月出
    /**
     * Pixels per hour between the two margins. For example, a width of 1000 and a margin of 80
     * gives (1000 - 160) / 24 = 35.
     */
    private float mPerHourSpace;
    /**
     * Half the measured height. The upper panel uses 0 to this value, and its base line sits at
     * half of it.
     */
    private int mSoonMoonViewH;

    private String mDate;
    private String mGeoHash;

    /**
     * Star levels for the previous day, the current day and the next day. Only 0 to 3 produce a
     * height or drop icons; any other value makes the height getters return 0.
     */
    private int mLeftStar = 3;
    private int mRightStar = 3;
    private int mCurStar = 3;

    /**
     * Vertical layout of the lower panel, from the top: a top gap, the guide area
     * (mYQXuXianSpace), the space down to the bottom line, and room for text.
     */
    private final int mYQTopSpace;
    private final int mYQBotLineSpace;
    private final int mYQBotTextSpace;
    /**
     * Secondary-marker windows are narrowed by this fraction on each side. This gives ±0.5 h
     * instead of the ±1 h used for primary markers.
     */
    private static final float YQ_DOTTED_SPACE_PERCENT = 0.5f;
    /**
     * Height of the guide area, set in onMeasure. The peaks rise up to this many pixels above the
     * curve's baseline.
     */
    private int mYQXuXianSpace;

    /**
     * Reads every pixel size from resources once and configures the shared paints. Sizes that
     * depend on the view's dimensions wait for onMeasure.
     */
    public YQBseLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLineWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        mMarginLR = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
        mSegment = getContext().getResources().getDimensionPixelSize(R.dimen.dp_7);
        mMargin10 = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        mMargin2 = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
        mViewSpace = 0;

        mYQTopSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dp_20);
        mYQBotLineSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        mYQBotTextSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dp_80);

        mLinePaint.setStrokeWidth(mLineWidth);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.dp_12));
        mTextPaint.setFakeBoldText(true);
    }

    /**
     * Zero-pads month and day, so month 3 and day 5 become "03" and "05". This keeps the
     * yyyy-MM-dd string equal to mCurDate for today.
     */
    public void setData(int year, int month, int day, String geoHash, int curStar) {
        // Date and geohash are written together under the lock, so the worker thread and draw
        // never see one updated without the other.
        synchronized (this) {
            mDate = year + "-" + (month < 10 ? ("0" + month) : String.valueOf(month)) + "-" + (day < 10 ? ("0" + day) : String.valueOf(day));
            mGeoHash = geoHash;
        }
        // The current star comes from the caller. The neighbour days' stars are derived below by
        // shifting the date one day back and one day forward and splitting the result on "-".
        mCurStar = curStar;
        String[] split = UtilityDateTime.nDaysAfterOneDateString(mDate, -1).split("-");
        mLeftStar = getStar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        String[] split1 = UtilityDateTime.nDaysAfterOneDateString(mDate, 1).split("-");
        mRightStar = getStar(Integer.parseInt(split1[0]), Integer.parseInt(split1[1]), Integer.parseInt(split1[2]));
        // Resets the highest-peak tracker so that a peak from the previous data does not leak into
        // the next gradient.
        mCurTopMaxY = 0;
        initData();
    }

    /**
     * Converts the Gregorian date to a lunar month and day, then reads the star level from the day
     * model built for that lunar date.
     */
    private int getStar(int y, int m, int d) {
        YQNLModel nlModel = YQCalendarUtils.getNLModel(y, m, d);
        return YQUtils.getYQDayModel(nlModel.chineseMonth, nlModel.chineseDay).star;
    }

    /**
     * 在子线程计算前一天、当天、后一天的日月出没时间
     */
    private void initData() {
        // Snapshots the field references. The worker compares them with !=, which is reference
        // identity. Each setData call builds a new mDate string by concatenation, so a thread
        // started before a newer setData returns without computing or invalidating. Only the
        // latest request fills the fields.
        final String date = mDate;
        final String geoHash = mGeoHash;
        new Thread(() -> {
            synchronized (this) {
                if (date != mDate || geoHash != mGeoHash) {
                    return;
                }
                // Decodes the geohash into a coordinate pair. Elements 1 and 0 are passed, in that
                // order, as the first two arguments of every SunMoonTime call below.
                double[] decodeGeoHash = Geohash.decode(mGeoHash);
                // Previous day, current day and next day are all computed inside the lock, so draw
                // sees a consistent set of twelve times.
                dealLeftTime(decodeGeoHash);
                dealCenterTime(decodeGeoHash);
                dealRightTime(decodeGeoHash);
            }
            // Called outside the lock and from the worker thread; postInvalidate is the View
            // method that is allowed off the UI thread.
            postInvalidate();
        }).start();
    }

    /**
     * 处理左侧时间
     */
    private void dealLeftTime(double[] decode) {
        // Previous day's date: the day string shifted by -1 and split back into year, month and
        // day.
        String[] spl = UtilityDateTime.nDaysAfterOneDateString(mDate, -1).split("-");
        SunMoonTime result = SunMoonTime.getSunMoonTime(decode[1], decode[0], Integer.parseInt(spl[0]), Integer.parseInt(spl[1]), Integer.parseInt(spl[2]),
                Utility.getTimeZoneD());
        // A null result leaves the previous day's fields as they were. Only the first element of
        // the sunrise and sunset arrays is used.
        if (result != null) {
            double[] sunRise = result.getSunRise();
            double[] sunSet = result.getSunSet();
            dealLeftSunParams(sunRise[0], sunSet[0]);
            dealLeftMoonParams(result.getMoonRise(), result.getMoonSet());
        }
    }

    /**
     * 处理中间时间
     */
    private void dealCenterTime(double[] decode) {
        // The current day uses mDate directly. Its results also feed textMap and the sunup and
        // moonUp flags.
        String[] spl = mDate.split("-");
        SunMoonTime result = SunMoonTime.getSunMoonTime(decode[1], decode[0], Integer.parseInt(spl[0]), Integer.parseInt(spl[1]), Integer.parseInt(spl[2]),
                Utility.getTimeZoneD());
        if (result != null) {
            double[] sunRise = result.getSunRise();
            double[] sunSet = result.getSunSet();
            dealCenterSunParams(sunRise[0], sunSet[0]);
            dealCenterMoonParams(result.getMoonRise(), result.getMoonSet());
        }
    }

    /**
     * Same as dealLeftTime, for the date one day after mDate.
     */
    private void dealRightTime(double[] decode) {
        String[] spl = UtilityDateTime.nDaysAfterOneDateString(mDate, 1).split("-");
        SunMoonTime result = SunMoonTime.getSunMoonTime(decode[1], decode[0], Integer.parseInt(spl[0]), Integer.parseInt(spl[1]), Integer.parseInt(spl[2]),
                Utility.getTimeZoneD());
        if (result != null) {
            double[] sunRise = result.getSunRise();
            double[] sunSet = result.getSunSet();
            dealRightSunParams(sunRise[0], sunSet[0]);
            dealRightMoonParams(result.getMoonRise(), result.getMoonSet());
        }
    }

    /**
     * A negative value means no event that day. A missing rise becomes 0. If both are missing, the
     * set becomes 12, giving an arc over the first half of the day. A missing set alone becomes 0.
     * For example, rise -1 and set -1 become 0 and 12.
     */
    private void dealLeftSunParams(double sunRise, double sunSet) {
        leftSunrise = sunRise;
        leftSunSet = sunSet;
        if (leftSunrise < 0) {
            leftSunrise = 0;
            if (leftSunSet < 0) {
                leftSunSet = 12;
            }
        } else if (leftSunSet < 0) {
            leftSunSet = 0;
        }
    }

    private void dealCenterSunParams(double sunRise, double sunSet) {
        this.sunRise = sunRise;
        this.sunSet = sunSet;
        // Clamps a missing sunrise to hour 0, and a sunset missing at the same time to hour 12.
        if (this.sunRise < 0) {
            this.sunRise = 0;
            if (this.sunSet < 0) {
                this.sunSet = 12;
            }
        } else if (moonSet < 0) {
            moonSet = 0;
            if (this.sunSet < 0) {
                this.sunSet = 12;
            }
        }
        // For example, rise 6.2 and set 18.5 give sunup true.
        sunup = !(this.sunRise > this.sunSet);
        // Keys are today's final sun times, so drawSunMoonText can find these labels by the same
        // values.
        textMap.put(this.sunRise, getContext().getString(R.string.Weather_Details_Sunrise));
        textMap.put(this.sunSet, getContext().getString(R.string.Weather_Details_Sunset));
    }

    private void dealRightSunParams(double sunRise, double sunSet) {
        rightSunRise = sunRise;
        rightSunSet = sunSet;
        if (rightSunRise < 0) {
            rightSunRise = 0;
            if (rightSunSet < 0) {
                rightSunSet = 12;
            }
        } else if (rightSunSet < 0) {
            rightSunSet = 0;
        }
    }

    private void dealLeftMoonParams(double moonRise, double moonSet) {
        leftMoonRise = moonRise;
        leftMoonSet = moonSet;
        if (leftMoonRise < 0) {
            leftMoonRise = 0;
            if (leftMoonSet < 0) {
                leftMoonSet = 12;
            }
        } else if (leftMoonSet < 0) {
            leftMoonSet = 0;
        }
    }

    /**
     * Uses the same clamping rules as the neighbour-day methods. It also records today's moon
     * times and labels for the upper panel.
     */
    private void dealCenterMoonParams(double moonRise, double moonSet) {
        this.moonRise = moonRise;
        this.moonSet = moonSet;
        if (this.moonRise < 0) {
            this.moonRise = 0;
            if (this.moonSet < 0) {
                this.moonSet = 12;
            }
        } else if (this.moonSet < 0) {
            this.moonSet = 0;
        }
        // Moon that rises after it sets within the day, for example rise 20.0 and set 8.5, gives
        // moonUp false. The arc between 8.5 and 20 is then drawn downward.
        moonUp = !(this.moonRise > this.moonSet);
        textMap.put(this.moonRise, getContext().getString(R.string.public_Tide_Moonrise));
        textMap.put(this.moonSet, getContext().getString(R.string.public_Tide_Moonset));
    }

    private void dealRightMoonParams(double moonRise, double moonSet) {
        rightMoonRise = moonRise;
        rightMoonSet = moonSet;
        if (rightMoonRise < 0) {
            rightMoonRise = 0;
            if (rightMoonSet < 0) {
                rightMoonSet = 12;
            }
        } else if (rightMoonSet < 0) {
            rightMoonSet = 0;
        }
    }

    /**
     * Derives the layout from the measured size. Example: width 1000 and height 1000 with a 80 px
     * margin give 35 px per hour and mSoonMoonViewH 500. With top, bottom-line and text spaces of
     * 60, 30 and 240 px, mYQXuXianSpace is 500 - 330 = 170. The value goes negative when half the
     * height is smaller than those three spaces together.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewMeasuredWidth = getMeasuredWidth();
        int viewMeasuredHeight = getMeasuredHeight();
        Log.e("onMeasure", "viewHeight: "+viewMeasuredHeight );
        mPerHourSpace = (viewMeasuredWidth - mMarginLR * 2f) / 24f;
        mSoonMoonViewH = viewMeasuredHeight /2;
        mYQXuXianSpace = mSoonMoonViewH - mYQTopSpace - mYQBotLineSpace - mYQBotTextSpace;
        setMeasuredDimension(viewMeasuredWidth, viewMeasuredHeight);
    }

    /**
     * Overrides draw rather than onDraw, and returns until setData has supplied both values. The
     * lock keeps the worker thread from replacing the times while the panels are painted.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mDate == null || mGeoHash == null) {
            return;
        }
        synchronized (this) {
            drawSunMoonView(canvas);
            drawYQView(canvas);
        }
    }



    /**
     * Each draw rescales the sun icon to 30 dp and the moon icon to 20 dp wide. The text is drawn
     * last so it sits on top of both arcs.
     */
    private void drawSunMoonView(Canvas canvas) {
        drawSunMoonLine(canvas);
        int dip2px = DensityUtils.dip2px(getContext(), 30);
        Bitmap sunBitmap =BitmapUtils.getBitmapFromWidth(R.drawable.sunnew,dip2px,getContext());
        drawSunMoonBitmap(canvas, mYellowLineColor,sunBitmap, sunup, sunRise, sunSet, leftSunrise, leftSunSet, rightSunRise, rightSunSet);
        int dip2px1 = DensityUtils.dip2px(getContext(), 20);
        Bitmap moonBitmap =BitmapUtils.getBitmapFromWidth(R.drawable.moonnew,dip2px1,getContext());
        drawSunMoonBitmap(canvas, mBlueLineColor,moonBitmap, moonUp, moonRise, moonSet, leftMoonRise, leftMoonSet, rightMoonRise, rightMoonSet);
        drawSunMoonText(canvas);
    }

    /**
     * 画日出日落的分割线
     */
    private void drawSunMoonLine(Canvas canvas) {
        // The base line sits at a quarter of the view height (half of mSoonMoonViewH). 5 dp ticks
        // rise from it at hour 0 and hour 24.
        int measuredWidth = getMeasuredWidth();
        mLinePaint.setColor(mD7LineColor);

        canvas.drawLine(0, mSoonMoonViewH / 2f, measuredWidth, mSoonMoonViewH / 2f, mLinePaint);

        int tmpTop = getContext().getResources().getDimensionPixelSize(R.dimen.dp_5);
        canvas.drawLine(mMarginLR, mSoonMoonViewH / 2f, mMarginLR, (mSoonMoonViewH / 2f - tmpTop), mLinePaint);
        canvas.drawLine((measuredWidth - mMarginLR), mSoonMoonViewH / 2f,
                (measuredWidth - mMarginLR),
                (mSoonMoonViewH / 2f - tmpTop),
                mLinePaint);
    }

    /**
     * 日出日落月出月落贝塞尔曲线
     */
    private void drawSunMoonBitmap(Canvas canvas,int lineColor,Bitmap bitmapRes, boolean up, double riseTime, double setTime, double leftRiseTime,
                                   double leftSetTime, double rightRiseTime, double rightSetTime) {
        // Sorts today's two times so that min is the earlier x and max the later, whichever of the
        // two is the rise.
        double min = riseTime;
        double max = setTime;
        if (riseTime > setTime) {
            min = setTime;
            max = riseTime;
        }
        // Hour values map to x as margin + hour × pixels per hour. For example, 6 h with an 80 px
        // margin and 35 px per hour gives 290.
        float minPoint = mMarginLR + (float) (min * mPerHourSpace);
        float minPointY = mSoonMoonViewH / 2;
        float maxPoint = mMarginLR + (float) (max * mPerHourSpace);
        float maxPointY = mSoonMoonViewH / 2;
        float centerPointX = minPoint + (maxPoint - minPoint) / 2;
        // The control point is 2 × margin above the view top for an upward arc, or the same
        // distance below the panel for a downward one. A quadratic curve through it peaks halfway
        // to the control point.
        float centerPointY = up ? -(mMarginLR * 2f) : mSoonMoonViewH + (mMarginLR * 2f);


        float leftPointX;
        float leftPointY = mSoonMoonViewH / 2;
        float controlLeftPointX;
        float controlLeftPointY;
        // The left arc comes from the previous day, shifted 24 h to the left, and bows the
        // opposite way. When up, it starts at the previous day's set. For example, set 18 gives 80
        // + (-6 × 35) = -130, which is off-screen.
        if (up) {
            leftPointX = mMarginLR + (float) (-(24.0 - leftSetTime) * mPerHourSpace);
            controlLeftPointY = mSoonMoonViewH + (mMarginLR * 2f);
        } else {
            leftPointX = mMarginLR + (float) (-(24.0 - leftRiseTime) * mPerHourSpace);
            controlLeftPointY = -(mMarginLR * 2f);
        }
        controlLeftPointX = leftPointX + (minPoint - leftPointX) / 2f;

        float rightPointY = mSoonMoonViewH / 2;
        float rightPointX;
        float controlRightPointX;
        float controlRightPointY;
        // The right arc ends at the next day's event plus 24 h, mirroring the left side. For
        // example, a next-day rise of 6 gives 80 + 30 × 35 = 1130, past a 1000 px width.
        if (up) {
            rightPointX = mMarginLR + (float) ((rightRiseTime + 24) * mPerHourSpace);
            controlRightPointY = mSoonMoonViewH + (mMarginLR * 2f);
        } else {
            rightPointX = mMarginLR + (float) ((rightSetTime + 24) * mPerHourSpace);
            controlRightPointY = -(mMarginLR * 2);
        }
        controlRightPointX = maxPoint + (rightPointX - maxPoint) / 2f;

        //固定的三条贝塞尔曲线
        Path path = new Path();
        // Three separate subpaths are built, each restarted with moveTo, and stroked together in
        // the arc's colour.
        path.moveTo(leftPointX, leftPointY);
        path.quadTo(controlLeftPointX, controlLeftPointY, minPoint, minPointY);

        path.moveTo(minPoint, minPointY);
        path.quadTo(centerPointX, centerPointY, maxPoint, maxPointY);

        path.moveTo(maxPoint, maxPointY);
        path.quadTo(controlRightPointX, controlRightPointY, rightPointX, rightPointY);
        mLinePaint.setColor(lineColor);
        canvas.drawPath(path, mLinePaint);

        //计算曲线上动点
        BesselCurveModel leftCurve = new BesselCurveModel();
        leftCurve.setStart(new float[]{leftPointX, leftPointY});
        leftCurve.setControl(new float[]{controlLeftPointX, controlLeftPointY});
        leftCurve.setEnd(new float[]{minPoint, minPointY});

        BesselCurveModel centerCurve = new BesselCurveModel();
        centerCurve.setStart(new float[]{minPoint, minPointY});
        centerCurve.setControl(new float[]{centerPointX, centerPointY});
        centerCurve.setEnd(new float[]{maxPoint, maxPointY});

        BesselCurveModel rightCurve = new BesselCurveModel();
        rightCurve.setStart(new float[]{maxPoint, maxPointY});
        rightCurve.setControl(new float[]{controlRightPointX, controlRightPointY});
        rightCurve.setEnd(new float[]{rightPointX, rightPointY});
        //根据当前时间动态画bitmap
        float time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);

        if (time > 24f * 60f) {
            time = time - 24f * 60f;
        }
        if (time < 0) {
            time = 24f * 60f + time;
        }
        float curPointX = (time * mPerHourSpace / 60f) + mMarginLR;
        Log.e("YQBseLineView","mDate: "+mDate+" mCurDate:"+mCurDate);
        // The live icon appears only when the shown date is the date captured at construction.
        if (mDate.equals(mCurDate)) {
            // Picks the curve by x: left of the earlier event uses the previous-day arc, right of
            // the later event uses the next-day arc, and anything else uses today's arc. The
            // bitmap is centred on the computed point.
            if (curPointX < minPoint) {
                float curPointY = leftCurve.getY(curPointX);
                canvas.drawBitmap(bitmapRes, curPointX - bitmapRes.getWidth() / 2f,
                        curPointY - bitmapRes.getHeight() / 2f,
                        mBitmapPaint);
            } else if (curPointX > maxPoint) {
                float curPointY = rightCurve.getY(curPointX);
                canvas.drawBitmap(bitmapRes, curPointX - bitmapRes.getWidth() / 2f,
                        curPointY - bitmapRes.getHeight() / 2f,
                        mBitmapPaint);
            } else {
                float curPointY = centerCurve.getY(curPointX);
                canvas.drawBitmap(bitmapRes, curPointX - bitmapRes.getWidth() / 2f,
                        curPointY - bitmapRes.getHeight() / 2f,
                        mBitmapPaint);
            }
        }
    }

    /**
     * 画日出日落月出月落的时间和标注
     */
    private void drawSunMoonText(Canvas canvas) {
        // Labels the axis ends, then annotates today's four events. Indices 0 and 1 are the sun
        // times, labelled above the line. Indices 2 and 3 are the moon times, labelled below it.
        mTextPaint.setColor(mTextBeColor);
        Rect startRect = UtilityImage.getRect(mTextPaint, "00:00");
        canvas.drawText("00:00", mMarginLR - startRect.width() / 2f, mSoonMoonViewH / 2f - mMargin10, mTextPaint);

        Rect endRect = UtilityImage.getRect(mTextPaint, "24:00");
        canvas.drawText("24:00", getMeasuredWidth() - mMarginLR - endRect.width() / 2f, mSoonMoonViewH / 2f - mMargin10, mTextPaint);


        mTextPaint.setColor(mTextGrayColor);

        mLinePaint.setColor(mTextGrayColor);
        mCirclePaint.setColor(mTextGrayColor);
        List<Double> timeList = new ArrayList<>();//日出、日落、月出、月落
        timeList.add(sunRise);
        timeList.add(sunSet);
        timeList.add(moonRise);
        timeList.add(moonSet);
        for (int i = 0; i < timeList.size(); i++) {
            boolean basePointTop = i <= 1;
            // The float copy is only for formatting. The textMap lookup further down uses the
            // original Double, so it matches the key stored earlier.
            float value = (float) (double) timeList.get(i);
            String showTime = UtilityDateTime.doubleToHourNoNegative(value);
            // Times that the formatter renders as "----" get no dot, leader line or label.
            if ("----".equals(showTime)) {
                continue;
            }
            // Truncated to whole pixels. For example, 6.5 h gives (int)(227.5 + 80) = 307.
            int maxPoint = (int) (value * mPerHourSpace + mMarginLR);

            canvas.drawCircle(maxPoint, mSoonMoonViewH / 2f, 6, mCirclePaint);

            int lineEndY;
            // Leader lines run 2 × mMargin10 up for sun events and down for moon events. The time
            // and the event name are stacked beyond the line's end.
            if (basePointTop){
                lineEndY = mSoonMoonViewH / 2 - mMargin10 * 2;
            }else {
                lineEndY = mSoonMoonViewH / 2 + mMargin10 * 2;
            }
            canvas.drawLine(maxPoint, mSoonMoonViewH / 2f, maxPoint, lineEndY, mLinePaint);
            Rect sunRiseRect = UtilityImage.getRect(mTextPaint, showTime);
            if (basePointTop) {
                canvas.drawText(showTime, maxPoint - sunRiseRect.width() / 2f, lineEndY - mMargin10 / 2f, mTextPaint);
                String text = textMap.get(timeList.get(i));
                Rect sunRiseInfoRect = UtilityImage.getRect(mTextPaint, text);
                canvas.drawText(text, maxPoint - sunRiseInfoRect.width() / 2f, lineEndY - mMargin10 - sunRiseInfoRect.height(), mTextPaint);
            } else {
                canvas.drawText(showTime, maxPoint - sunRiseRect.width() / 2f, lineEndY + mMargin10 * 3 / 2f, mTextPaint);
                String text = textMap.get(timeList.get(i));
                Rect sunSetInfoRect = UtilityImage.getRect(mTextPaint, text);
                canvas.drawText(text, maxPoint - sunSetInfoRect.width() / 2f, lineEndY + mMargin10 * 2 + sunSetInfoRect.height(), mTextPaint);
            }
        }

    }


    /**
     * 画阴晴的线，动画，和站位的线
     */
    private void drawYQView(Canvas canvas) {
        // Resets the peak tracker before any marker is drawn, so the gradient in drawYQBseLine
        // only uses peaks from this draw. Guides come first, then the curve, then the labels.
        mCurTopMaxY = 0;
        drawYQLine(canvas);
        drawYQXuXian(canvas);
        //根据不同值，计算阴晴指数的显示状态和数值
        if (moonSet == 0 && moonRise > 0 && leftMoonSet > leftMoonRise) {
            drawYQCurOnlyMoonRise(canvas);
        } else if (leftMoonRise > leftMoonSet && moonRise == 0 && moonSet > 0) {
            drawYQCurOnlyMoonSet(canvas);
        } else {
            drawYQNormalMoonRiseSet(canvas);
        }
        drawYQText(canvas);
    }

    private void drawYQLine(Canvas canvas) {
        // The bottom line sits mYQBotLineSpace below the curve's baseline, with 5 dp ticks at hour
        // 0 and hour 24.
        mLinePaint.setColor(mD7LineColor);
        int baseY = mSoonMoonViewH + mViewSpace + mYQTopSpace + mYQXuXianSpace+ mYQBotLineSpace;
        canvas.drawLine(0f, baseY, getMeasuredWidth(), baseY, mLinePaint);
        int tmpTop = getContext().getResources().getDimensionPixelSize(R.dimen.dp_5);
        canvas.drawLine(mMarginLR, baseY, mMarginLR, (baseY - tmpTop), mLinePaint);
        canvas.drawLine((getMeasuredWidth() - mMarginLR), baseY,
                (getMeasuredWidth() - mMarginLR),
                (baseY - tmpTop),
                mLinePaint);
    }

    private void drawYQXuXian(Canvas canvas) {
        // Three dashed rows at the top of the guide area and a third and two thirds down. The
        // curve's baseline lies a full guide height below the first row. The rows therefore mark
        // peak heights of 3/3, 2/3 and 1/3.
        float y = mSoonMoonViewH + mViewSpace + mYQTopSpace;
        float dotLineSpace = mYQXuXianSpace / 3f;
        float y1 = y;
        float y2 = y1 + dotLineSpace;
        float y3 = y2 + dotLineSpace;
        drawYQXuXian(canvas, mMarginLR, y1, getMeasuredWidth() - mMarginLR, y1);
        drawYQXuXian(canvas, mMarginLR, y2, getMeasuredWidth() - mMarginLR, y2);
        drawYQXuXian(canvas, mMarginLR, y3, getMeasuredWidth() - mMarginLR, y3);
    }
    private void drawYQXuXian(Canvas canvas, float startX, float startY, float stopX, float stopY) {
        // A new paint is built per row, with dashes of 5 px drawn and 10 px gaps. close() adds a
        // return stroke along the same segment.
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(mD7LineColor);
        linePaint.setStrokeWidth(mLineWidth);
        linePaint.setPathEffect(new DashPathEffect(new float[]{5, 10}, 0));
        Path linePath = new Path();
        linePath.moveTo(startX, startY);
        linePath.lineTo(stopX, stopY);
        linePath.close();
        canvas.drawPath(linePath, linePaint);
    }

    /**
     * Smallest y (the highest point) among the peaks of visible markers in the current draw, with
     * 0 meaning unset. drawYQBseLine uses it as the top of the fill gradient, so every marker must
     * be drawn before the curve.
     */
    private float mCurTopMaxY;
    /**
     * 24h的阴晴指数会在此时间内完成串成，调用连接点处理
     */
    private void drawYQNormalMoonRiseSet(Canvas canvas) {
        // Builds 14 contiguous segments across the previous day, today and the next day. Each span
        // between two moon events is split into quarters: baseline at 1/4, a peak at 1/2, baseline
        // at 3/4. Each event itself is also a peak. For example, rise 8 and set 20 put baseline
        // points at 11 h and 17 h and a peak at 14 h, which is x = 80 + 14 × 35 = 570.
        ArrayList<YQPointModel> list = new ArrayList<>();
        float baseLineY = mSoonMoonViewH + mViewSpace + mYQTopSpace + mYQXuXianSpace;//基线Y
        // When the moon rises before it sets today, the chain runs: previous day's set, today's
        // rise, today's set, next day's rise. Previous-day times are shifted by -24 h and next-day
        // times by +24 h.
        if (moonUp) {
            float leftP0X = mMarginLR + (float) (-(24.0 - leftMoonSet + (leftMoonSet - leftMoonRise) / 4f * 1) * mPerHourSpace);
            float leftP0Y = baseLineY;
            float leftP1X = mMarginLR + (float) (-(24.0 - leftMoonSet) * mPerHourSpace);
            // Event peaks are passed true and midpoint peaks false. For stars 0 to 2,
            // getDayTopHeight then puts midpoint peaks higher than event peaks.
            float leftP1Y = getDayTopHeight(leftP1X, true);
            float leftP2X = mMarginLR + (float) (-(24.0 - leftMoonSet) + (24.0 - leftMoonSet + moonRise) / 4f * 1) * mPerHourSpace;
            float leftP2Y = baseLineY;
            float leftP3X = mMarginLR + (float) (-(24.0 - leftMoonSet) + (24.0 - leftMoonSet + moonRise) / 4f * 2) * mPerHourSpace;
            float leftP3Y = getDayTopHeight(leftP3X, false);
            float leftP4X = mMarginLR + (float) (-(24.0 - leftMoonSet) + (24.0 - leftMoonSet + moonRise) / 4f * 3) * mPerHourSpace;
            float leftP4Y = baseLineY;
            float centerP0X = mMarginLR + (float) (moonRise * mPerHourSpace);
            float centerP0Y = getDayTopHeight(centerP0X, true);
            float centerP1X = mMarginLR + (float) (moonRise + (moonSet - moonRise) / 4f * 1) * mPerHourSpace;
            float centerP1Y = baseLineY;
            float centerP2X = mMarginLR + (float) (moonRise + (moonSet - moonRise) / 4f * 2) * mPerHourSpace;
            float centerP2Y = getDayTopHeight(centerP2X, false);
            float centerP3X = mMarginLR + (float) (moonRise + (moonSet - moonRise) / 4f * 3) * mPerHourSpace;
            float centerP3Y = baseLineY;
            float centerP4X = mMarginLR + (float) (moonSet * mPerHourSpace);
            float centerP4Y = getDayTopHeight(centerP4X, true);
            float rightP0X = mMarginLR + (float) (moonSet + (24.0 - moonSet + rightMoonRise) / 4f * 1) * mPerHourSpace;
            float rightP0Y = baseLineY;
            float rightP1X = mMarginLR + (float) (moonSet + (24.0 - moonSet + rightMoonRise) / 4f * 2) * mPerHourSpace;
            float rightP1Y = getDayTopHeight(rightP1X, false);
            float rightP2X = mMarginLR + (float) (moonSet + (24.0 - moonSet + rightMoonRise) / 4f * 3) * mPerHourSpace;
            float rightP2Y = baseLineY;
            float rightP3X = mMarginLR + (float) ((24.0 + rightMoonRise) * mPerHourSpace);
            float rightP3Y = getDayTopHeight(rightP3X, true);
            float rightP4X = mMarginLR + (float) ((24.0 + rightMoonRise + (rightMoonSet - rightMoonRise) / 4f * 1) * mPerHourSpace);
            float rightP4Y = baseLineY;

            // Each YQPointModel joins two consecutive points. Each segment starts where the
            // previous one ended, which drawYQBseLine relies on to build one continuous path.
            list.add(new YQPointModel(leftP0X, leftP0Y, leftP1X, leftP1Y));
            list.add(new YQPointModel(leftP1X, leftP1Y, leftP2X, leftP2Y));
            list.add(new YQPointModel(leftP2X, leftP2Y, leftP3X, leftP3Y));
            list.add(new YQPointModel(leftP3X, leftP3Y, leftP4X, leftP4Y));

            list.add(new YQPointModel(leftP4X, leftP4Y, centerP0X, centerP0Y));
            list.add(new YQPointModel(centerP0X, centerP0Y, centerP1X, centerP1Y));
            list.add(new YQPointModel(centerP1X, centerP1Y, centerP2X, centerP2Y));
            list.add(new YQPointModel(centerP2X, centerP2Y, centerP3X, centerP3Y));

            list.add(new YQPointModel(centerP3X, centerP3Y, centerP4X, centerP4Y));
            list.add(new YQPointModel(centerP4X, centerP4Y, rightP0X, rightP0Y));
            list.add(new YQPointModel(rightP0X, rightP0Y, rightP1X, rightP1Y));
            list.add(new YQPointModel(rightP1X, rightP1Y, rightP2X, rightP2Y));
            list.add(new YQPointModel(rightP2X, rightP2Y, rightP3X, rightP3Y));
            list.add(new YQPointModel(rightP3X, rightP3Y, rightP4X, rightP4Y));
            //绘制当前阴晴状态
            drawYQActiveView(canvas, leftP3X, true, leftP3Y);
            drawYQActiveView(canvas, centerP0X, false, centerP0Y);
            drawYQActiveView(canvas, centerP2X, true, centerP2Y);
            drawYQActiveView(canvas, centerP4X, false, centerP4Y);
            drawYQActiveView(canvas, rightP1X, true, rightP1Y);
        } else {
            // The moon sets before it rises today, so the order of events is swapped: previous
            // day's rise, today's set, today's rise, next day's set.
            float leftP0X = mMarginLR + (float) (-(24.0 - leftMoonRise + (leftMoonRise - leftMoonSet) / 4f * 1) * mPerHourSpace);
            float leftP0Y = baseLineY;
            float leftP1X = mMarginLR + (float) (-(24.0 - leftMoonRise) * mPerHourSpace);
            float leftP1Y = getDayTopHeight(leftP1X, true);
            float leftP2X = mMarginLR + (float) (-(24.0 - leftMoonRise) + (24.0 - leftMoonRise + moonSet) / 4f * 1) * mPerHourSpace;
            float leftP2Y = baseLineY;
            float leftP3X = mMarginLR + (float) (-(24.0 - leftMoonRise) + (24.0 - leftMoonRise + moonSet) / 4f * 2) * mPerHourSpace;
            float leftP3Y = getDayTopHeight(leftP3X, false);
            float leftP4X = mMarginLR + (float) (-(24.0 - leftMoonRise) + (24.0 - leftMoonRise + moonSet) / 4f * 3) * mPerHourSpace;
            float leftP4Y = baseLineY;
            float centerP0X = mMarginLR + (float) (moonSet * mPerHourSpace);
            float centerP0Y = getDayTopHeight(centerP0X, true);
            float centerP1X = mMarginLR + (float) (moonSet + (moonRise - moonSet) / 4f * 1) * mPerHourSpace;
            float centerP1Y = baseLineY;
            float centerP2X = mMarginLR + (float) (moonSet + (moonRise - moonSet) / 4f * 2) * mPerHourSpace;
            float centerP2Y = getDayTopHeight(centerP2X, false);
            float centerP3X = mMarginLR + (float) (moonSet + (moonRise - moonSet) / 4f * 3) * mPerHourSpace;
            float centerP3Y = baseLineY;
            float centerP4X = mMarginLR + (float) (moonRise * mPerHourSpace);
            float centerP4Y = getDayTopHeight(centerP4X, true);
            float rightP0X = mMarginLR + (float) (moonRise + (24.0 - moonRise + rightMoonSet) / 4f * 1) * mPerHourSpace;
            float rightP0Y = baseLineY;
            float rightP1X = mMarginLR + (float) (moonRise + (24.0 - moonRise + rightMoonSet) / 4f * 2) * mPerHourSpace;
            float rightP1Y = getDayTopHeight(rightP1X, false);
            float rightP2X = mMarginLR + (float) (moonRise + (24.0 - moonRise + rightMoonSet) / 4f * 3) * mPerHourSpace;
            float rightP2Y = baseLineY;
            float rightP3X = mMarginLR + (float) ((24.0 + rightMoonSet) * mPerHourSpace);
            float rightP3Y = getDayTopHeight(rightP3X, true);
            float rightP4X = mMarginLR + (float) ((24.0 + rightMoonSet + (rightMoonRise - rightMoonSet) / 4f * 1) * mPerHourSpace);
            float rightP4Y = baseLineY;

            list.add(new YQPointModel(leftP0X, leftP0Y, leftP1X, leftP1Y));
            list.add(new YQPointModel(leftP1X, leftP1Y, leftP2X, leftP2Y));
            list.add(new YQPointModel(leftP2X, leftP2Y, leftP3X, leftP3Y));
            list.add(new YQPointModel(leftP3X, leftP3Y, leftP4X, leftP4Y));

            list.add(new YQPointModel(leftP4X, leftP4Y, centerP0X, centerP0Y));
            list.add(new YQPointModel(centerP0X, centerP0Y, centerP1X, centerP1Y));
            list.add(new YQPointModel(centerP1X, centerP1Y, centerP2X, centerP2Y));
            list.add(new YQPointModel(centerP2X, centerP2Y, centerP3X, centerP3Y));

            list.add(new YQPointModel(centerP3X, centerP3Y, centerP4X, centerP4Y));
            list.add(new YQPointModel(centerP4X, centerP4Y, rightP0X, rightP0Y));
            list.add(new YQPointModel(rightP0X, rightP0Y, rightP1X, rightP1Y));
            list.add(new YQPointModel(rightP1X, rightP1Y, rightP2X, rightP2Y));
            list.add(new YQPointModel(rightP2X, rightP2Y, rightP3X, rightP3Y));
            list.add(new YQPointModel(rightP3X, rightP3Y, rightP4X, rightP4Y));
            //绘制当前阴晴状态
            drawYQActiveView(canvas, leftP3X, true, leftP3Y);
            drawYQActiveView(canvas, centerP0X, false, centerP0Y);
            drawYQActiveView(canvas, centerP2X, true, centerP2Y);
            drawYQActiveView(canvas, centerP4X, false, centerP4Y);
            drawYQActiveView(canvas, rightP1X, true, rightP1Y);
        }
        // Drawn after the markers so the gradient sees the final mCurTopMaxY.
        drawYQBseLine(canvas, list);
    }

    /**
     * 只有月出，没有月落，即当天无月落，出现在后一天，24h的阴晴指数会在此时间内完成串成，调用连接点处理
     */
    private void drawYQCurOnlyMoonRise(Canvas canvas) {
        // The left side matches the moonUp case of the normal layout. Today's rise then connects
        // directly to the next day's set, shifted by +24 h, giving 10 segments and three markers.
        ArrayList<YQPointModel> list = new ArrayList<>();
        float baseLineY = mSoonMoonViewH + mViewSpace + mYQTopSpace + mYQXuXianSpace;//基线Y
        float leftP0X = mMarginLR + (float) (-(24.0 - leftMoonSet + (leftMoonSet - leftMoonRise) / 4f * 1) * mPerHourSpace);
        float leftP0Y = baseLineY;
        float leftP1X = mMarginLR + (float) (-(24.0 - leftMoonSet) * mPerHourSpace);
        float leftP1Y = getDayTopHeight(leftP1X, true);
        float leftP2X = mMarginLR + (float) (-(24.0 - leftMoonSet) + (24.0 - leftMoonSet + moonRise) / 4f * 1) * mPerHourSpace;
        float leftP2Y = baseLineY;
        float leftP3X = mMarginLR + (float) (-(24.0 - leftMoonSet) + (24.0 - leftMoonSet + moonRise) / 4f * 2) * mPerHourSpace;
        float leftP3Y = getDayTopHeight(leftP3X, false);
        float leftP4X = mMarginLR + (float) (-(24.0 - leftMoonSet) + (24.0 - leftMoonSet + moonRise) / 4f * 3) * mPerHourSpace;
        float leftP4Y = baseLineY;
        float centerP0X = mMarginLR + (float) (moonRise * mPerHourSpace);
        float centerP0Y = getDayTopHeight(centerP0X, true);
        // The span runs from today's rise to the next day's set. For example, rise 22 and next-day
        // set 9 give a span of 24 - 22 + 9 = 11 h, with its peak at 22 + 5.5 = 27.5 h, which lies
        // off the right edge.
        float centerP1X = mMarginLR + (float) (moonRise + (24.0 - moonRise + rightMoonSet) / 4f * 1) * mPerHourSpace;
        float centerP1Y = baseLineY;
        float centerP2X = mMarginLR + (float) (moonRise + (24.0 - moonRise + rightMoonSet) / 4f * 2) * mPerHourSpace;
        float centerP2Y = getDayTopHeight(centerP2X, false);
        float centerP3X = mMarginLR + (float) (moonRise + (24.0 - moonRise + rightMoonSet) / 4f * 3) * mPerHourSpace;
        float centerP3Y = baseLineY;
        float centerP4X = mMarginLR + (float) ((24.0 + rightMoonSet) * mPerHourSpace);
        float centerP4Y = getDayTopHeight(centerP4X, true);
        float rightP0X = mMarginLR + (float) ((24.0 + rightMoonSet + (rightMoonRise - rightMoonSet) / 4f * 1) * mPerHourSpace);
        float rightP0Y = baseLineY;

        list.add(new YQPointModel(leftP0X, leftP0Y, leftP1X, leftP1Y));
        list.add(new YQPointModel(leftP1X, leftP1Y, leftP2X, leftP2Y));
        list.add(new YQPointModel(leftP2X, leftP2Y, leftP3X, leftP3Y));
        list.add(new YQPointModel(leftP3X, leftP3Y, leftP4X, leftP4Y));
        list.add(new YQPointModel(leftP4X, leftP4Y, centerP0X, centerP0Y));
        list.add(new YQPointModel(centerP0X, centerP0Y, centerP1X, centerP1Y));
        list.add(new YQPointModel(centerP1X, centerP1Y, centerP2X, centerP2Y));
        list.add(new YQPointModel(centerP2X, centerP2Y, centerP3X, centerP3Y));
        list.add(new YQPointModel(centerP3X, centerP3Y, centerP4X, centerP4Y));
        list.add(new YQPointModel(centerP4X, centerP4Y, rightP0X, rightP0Y));
        //绘制当前阴晴状态
        drawYQActiveView(canvas, leftP3X, true, leftP3Y);
        drawYQActiveView(canvas, centerP0X, false, centerP0Y);
        drawYQActiveView(canvas, centerP2X, true, centerP2Y);

        drawYQBseLine(canvas, list);
    }

    /**
     * 只有月落，没有月出，即当天无月出，出现在前一天，24h的阴晴指数会在此时间内完成串成，调用连接点处理
     */
    private void drawYQCurOnlyMoonSet(Canvas canvas) {
        // Mirror of drawYQCurOnlyMoonRise. The previous day's rise connects to today's set, and
        // that set connects to the next day's rise plus 24 h.
        ArrayList<YQPointModel> list = new ArrayList<>();
        float baseLineY = mSoonMoonViewH + mViewSpace + mYQTopSpace  + mYQXuXianSpace;//基线Y
        float leftP0X = mMarginLR + (float) (-(24.0 - leftMoonRise + (leftMoonRise - leftMoonSet) / 4f * 1) * mPerHourSpace);
        float leftP0Y = baseLineY;
        float leftP1X = mMarginLR + (float) (-(24.0 - leftMoonRise) * mPerHourSpace);
        float leftP1Y = getDayTopHeight(leftP1X, true);
        float leftP2X = mMarginLR + (float) (-(24.0 - leftMoonRise) + (24.0 - leftMoonRise + moonSet) / 4f * 1) * mPerHourSpace;
        float leftP2Y = baseLineY;
        float leftP3X = mMarginLR + (float) (-(24.0 - leftMoonRise) + (24.0 - leftMoonRise + moonSet) / 4f * 2) * mPerHourSpace;
        float leftP3Y = getDayTopHeight(leftP3X, false);
        float leftP4X = mMarginLR + (float) (-(24.0 - leftMoonRise) + (24.0 - leftMoonRise + moonSet) / 4f * 3) * mPerHourSpace;
        float leftP4Y = baseLineY;
        float centerP0X = mMarginLR + (float) (moonSet * mPerHourSpace);
        float centerP0Y = getDayTopHeight(centerP0X, true);
        // The span from today's set to the next day's rise is 24 - moonSet + rightMoonRise hours,
        // divided into quarters in the same way.
        float centerP1X = mMarginLR + (float) (moonSet + (24.0 - moonSet + rightMoonRise) / 4f * 1) * mPerHourSpace;
        float centerP1Y = baseLineY;
        float centerP2X = mMarginLR + (float) (moonSet + (24.0 - moonSet + rightMoonRise) / 4f * 2) * mPerHourSpace;
        float centerP2Y = getDayTopHeight(centerP2X, false);
        float centerP3X = mMarginLR + (float) (moonSet + (24.0 - moonSet + rightMoonRise) / 4f * 3) * mPerHourSpace;
        float centerP3Y = baseLineY;
        float centerP4X = mMarginLR + (float) ((24.0 + rightMoonRise) * mPerHourSpace);
        float centerP4Y = getDayTopHeight(centerP4X, true);
        float rightP0X = mMarginLR + (float) ((24.0 + rightMoonRise + (rightMoonSet - rightMoonRise) / 4f * 1) * mPerHourSpace);
        float rightP0Y = baseLineY;

        list.add(new YQPointModel(leftP0X, leftP0Y, leftP1X, leftP1Y));
        list.add(new YQPointModel(leftP1X, leftP1Y, leftP2X, leftP2Y));
        list.add(new YQPointModel(leftP2X, leftP2Y, leftP3X, leftP3Y));
        list.add(new YQPointModel(leftP3X, leftP3Y, leftP4X, leftP4Y));
        list.add(new YQPointModel(leftP4X, leftP4Y, centerP0X, centerP0Y));
        list.add(new YQPointModel(centerP0X, centerP0Y, centerP1X, centerP1Y));
        list.add(new YQPointModel(centerP1X, centerP1Y, centerP2X, centerP2Y));
        list.add(new YQPointModel(centerP2X, centerP2Y, centerP3X, centerP3Y));
        list.add(new YQPointModel(centerP3X, centerP3Y, centerP4X, centerP4Y));
        list.add(new YQPointModel(centerP4X, centerP4Y, rightP0X, rightP0Y));
        //绘制当前阴晴状态
        drawYQActiveView(canvas, leftP3X, true, leftP3Y);
        drawYQActiveView(canvas, centerP0X, false, centerP0Y);
        drawYQActiveView(canvas, centerP2X, true, centerP2Y);


        drawYQBseLine(canvas, list);
    }

    /**
     * 按照24h的阴晴指数会在此时间内完成串成画下来
     */
    private void drawYQBseLine(Canvas canvas, ArrayList<YQPointModel> models) {
        // The path starts at the first segment's start, and each cubicTo continues from the
        // previous end. The list must not be empty and must be contiguous; the builders supply 10
        // or 14 linked segments.
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(mBlueLineColor);
        linePaint.setStrokeWidth(mLineWidth);
        Path linePath = new Path();
        YQPointModel tmpModel = models.get(0);
        linePath.moveTo(tmpModel.startX, tmpModel.startY);
        for (int i = 0; i < models.size(); i++) {
            tmpModel = models.get(i);
            // YQPointModel supplies the two control points for each segment from the endpoints
            // passed to its constructor.
            linePath.cubicTo(tmpModel.controlStartX, tmpModel.controlStartY, tmpModel.controlEndX, tmpModel.controlEndY, tmpModel.endX, tmpModel.endY);
        }
        canvas.drawPath(linePath, linePaint);
        int measuredWidth = getMeasuredWidth();
        int bottomY = mSoonMoonViewH + mViewSpace + mYQTopSpace + mYQXuXianSpace;
        // The gradient area spans the full width, from the highest visible peak down to the
        // curve's baseline.
        CanvasUtilsKt.drawGradientPaintTopToBot(canvas, linePaint, linePath, 0, mCurTopMaxY, measuredWidth,bottomY );

    }

    /**
     * 画Y轴的标注
     */
    private void drawYQText(Canvas canvas) {
        // Axis-end labels sit above the bottom line. The three level labels are placed left of
        // hour 0, vertically centred on the three dashed rows drawn by drawYQXuXian.
        int baseLineY = mSoonMoonViewH + mViewSpace + mYQTopSpace + mYQXuXianSpace + mYQBotLineSpace;
        mTextPaint.setColor(mTextBeColor);
        Rect startRect = UtilityImage.getRect(mTextPaint, "00:00");
        canvas.drawText("00:00", mMarginLR - startRect.width() / 2f, baseLineY - mMargin10, mTextPaint);

        Rect endRect = UtilityImage.getRect(mTextPaint, "24:00");
        canvas.drawText("24:00", getMeasuredWidth() - mMarginLR - endRect.width() / 2f, baseLineY - mMargin10, mTextPaint);
        float topY = mSoonMoonViewH + mViewSpace + mYQTopSpace;
        float dotLineSpace = mYQXuXianSpace / 3f;
        float lineY1 = topY;
        float lineY2 = lineY1 + dotLineSpace;
        float lineY3 = lineY2 + dotLineSpace;
        String active = getContext().getString(R.string.text_high);
        Rect activeRect = UtilityImage.getRect(mTextPaint, active);
        canvas.drawText(active, mMarginLR - activeRect.width() - mMargin10, lineY1 + activeRect.height() / 2F, mTextPaint);
        String low = getContext().getString(R.string.text_centre);
        Rect lowRect = UtilityImage.getRect(mTextPaint, active);
        canvas.drawText(low, mMarginLR - lowRect.width() - mMargin10, lineY2 + activeRect.height() / 2F, mTextPaint);
        String all = getContext().getString(R.string.text_low);
        Rect allRect = UtilityImage.getRect(mTextPaint, active);
        canvas.drawText(all, mMarginLR - allRect.width() - mMargin10, lineY3 + activeRect.height() / 2F, mTextPaint);
    }

    /**
     * 阴晴指数表示的状态信息
     *
     * @param isLeft  true 为主活跃期，false 为次活跃期
     */
    private void drawYQActiveView(Canvas canvas, float centerX, boolean isLeft, float mTopHeight) {
        // The window is ±1 h around a primary marker and ±0.5 h around a secondary one. For
        // example, centre 570 at 35 px per hour gives a primary window of 535 to 605, which maps
        // back to 13.0 to 15.0 h.
        int baseY = mSoonMoonViewH + mViewSpace + mYQTopSpace + mYQXuXianSpace;
        float rightX;
        float leftX;
        if(isLeft){
            rightX = centerX + mPerHourSpace;
            leftX = centerX - mPerHourSpace;
        }else{
            rightX = centerX + mPerHourSpace * (1 - YQ_DOTTED_SPACE_PERCENT);
            leftX = centerX - mPerHourSpace * (1 - YQ_DOTTED_SPACE_PERCENT);
        }
        float curStartTime = (leftX - mMarginLR) / mPerHourSpace;
        float curStopTime = (rightX - mMarginLR) / mPerHourSpace;
        // Only windows lying entirely before hour 0 or entirely after hour 24 are skipped. A
        // window that overlaps either edge is still drawn.
        if ((curStartTime < 0 && curStopTime < 0) || (curStartTime > 24 && curStopTime > 24)) {
            return;
        }
        // Zero marks mCurTopMaxY as not yet set. The first visible marker seeds it, and later
        // markers only move it up (to a smaller y). Each draw resets it, so it holds the highest
        // peak of the current draw.
        if(mCurTopMaxY == 0){
            mCurTopMaxY = mTopHeight;
        }

        if(mCurTopMaxY > mTopHeight){
            mCurTopMaxY = mTopHeight;
        }
        // The drop icon is scaled by 1.5 and sits a gap of mMargin10 above the peak.
        Bitmap ratioBitmap = BitmapUtils.getRatioBitmap(R.drawable.ic_yq_yu, 1.5f, getContext());
        float yuY = mTopHeight - ratioBitmap.getHeight() - mMargin10;
        // Icon counts follow mCurStar for every marker, including peaks that lie on the previous
        // or next day. Primary markers get 3 icons for star 3 or 2, 2 for star 1 and 1 for star 0.
        // Secondary markers get 3, 2 and 1 icons for stars 3, 2 and 1. Any other value draws none.
        if (isLeft) {
            if (mCurStar == 3) {
                float flydropX = centerX - ratioBitmap.getWidth() / 2f;
                float leftdropX = flydropX - ratioBitmap.getWidth() - mMargin2;
                float rightdropX = flydropX + ratioBitmap.getWidth() + mMargin2;
                canvas.drawBitmap(ratioBitmap, flydropX,
                        yuY,
                        mBitmapPaint);
                canvas.drawBitmap(ratioBitmap, leftdropX,
                        yuY,
                        mBitmapPaint);
                canvas.drawBitmap(ratioBitmap, rightdropX,
                        yuY,
                        mBitmapPaint);

            } else if (mCurStar == 2) {
                float flydropX = centerX - ratioBitmap.getWidth() / 2f;
                float leftdropX = flydropX - ratioBitmap.getWidth() - mMargin2;
                float rightdropX = flydropX + ratioBitmap.getWidth() + mMargin2;
                canvas.drawBitmap(ratioBitmap, flydropX,
                        yuY,
                        mBitmapPaint);
                canvas.drawBitmap(ratioBitmap, leftdropX,
                        yuY,
                        mBitmapPaint);
                canvas.drawBitmap(ratioBitmap, rightdropX,
                        yuY,
                        mBitmapPaint);
            } else if (mCurStar == 1) {
                canvas.drawBitmap(ratioBitmap, centerX - ratioBitmap.getWidth() - mMargin2,
                        yuY,
                        mBitmapPaint);
                canvas.drawBitmap(ratioBitmap, centerX + mMargin2,
                        yuY,
                        mBitmapPaint);
            } else {
                if(mCurStar == 0){
                    canvas.drawBitmap(ratioBitmap, centerX - ratioBitmap.getWidth() / 2f,
                            yuY,
                            mBitmapPaint);
                }
            }
        } else {
            if (mCurStar == 3) {
                float flydropX = centerX - ratioBitmap.getWidth() / 2f;
                float leftdropX = flydropX - ratioBitmap.getWidth() - mMargin2;
                float rightdropX = flydropX + ratioBitmap.getWidth() + mMargin2;
                canvas.drawBitmap(ratioBitmap, flydropX,
                        yuY,
                        mBitmapPaint);
                canvas.drawBitmap(ratioBitmap, leftdropX,
                        yuY,
                        mBitmapPaint);
                canvas.drawBitmap(ratioBitmap, rightdropX,
                        yuY,
                        mBitmapPaint);
            } else if (mCurStar == 2) {
                canvas.drawBitmap(ratioBitmap, centerX - ratioBitmap.getWidth() - mMargin2,
                        yuY,
                        mBitmapPaint);
                canvas.drawBitmap(ratioBitmap, centerX + mMargin2,
                        yuY,
                        mBitmapPaint);

            } else if (mCurStar == 1) {
                canvas.drawBitmap(ratioBitmap, centerX - ratioBitmap.getWidth() / 2f,
                        yuY,
                        mBitmapPaint);
            }
        }
        // mCenterY is the bottom line drawn by drawYQLine. The shaded column runs from the view
        // top down to it, across the marker's window, and fades in toward that line.
        int mCenterY = baseY + mYQBotLineSpace;
        int bottomY = mCenterY + mSegment;
        LinearGradient fillGradient =
                new LinearGradient(leftX, 0, leftX, mCenterY,
                        Color.parseColor("#0026539b"), Color.parseColor("#4026539b"), Shader.TileMode.CLAMP);
        Paint pheMasPaint = new Paint();
        pheMasPaint.setAntiAlias(true);
        pheMasPaint.setStyle(Paint.Style.FILL);
        pheMasPaint.setShader(fillGradient);
        canvas.drawRect(leftX, 0, rightX, mCenterY, pheMasPaint);
        mTextPaint.setColor(mText33Color);
        // Hours are wrapped into one day for display. For example, -1.5 becomes 22.5 and 25.0
        // becomes 1.0.
        if (curStartTime < 0) {
            curStartTime = 24 + curStartTime;
        } else if (curStartTime > 24) {
            curStartTime = curStartTime - 24;
        }
        String s = UtilityDateTime.doubleToHourNoNegative(curStartTime);
        Rect startTimeRect = UtilityImage.getRect(mTextPaint, s);
        // The labels stack downward below the bottom line: start time, a dash, stop time, then the
        // primary or secondary caption. Each step is offset by the height of the text above it.
        float startTimeY =  bottomY + mMargin2 + startTimeRect.height();
        float startTimeX = centerX - startTimeRect.width() / 2F;
        canvas.drawText(s, startTimeX, startTimeY, mTextPaint);

        Rect segmentRect = UtilityImage.getRect(mTextPaint, "-");
        float segmentY = startTimeY +   mMargin2 * 4+ segmentRect.height();
        canvas.drawText("-", centerX - segmentRect.width() / 2F, segmentY, mTextPaint);

        if (curStopTime > 24) {
            curStopTime = curStopTime - 24;
        } else if (curStopTime < 0) {
            curStopTime = 24 + curStopTime;
        }
        String s1 = UtilityDateTime.doubleToHourNoNegative(curStopTime);
        Rect stopTimeRect = UtilityImage.getRect(mTextPaint, s1);
        float stopTimeY = segmentY +  mMargin2 + stopTimeRect.height();
        canvas.drawText(s1, centerX - stopTimeRect.width() / 2F, stopTimeY, mTextPaint);

        String activeStr;
        if (isLeft) {
            activeStr = getContext().getString(R.string.text_primary_active);
        } else {
            activeStr = getContext().getString(R.string.text_sub_active);
        }
        Rect activeRect = UtilityImage.getRect(mTextPaint, activeStr);
        canvas.drawText(activeStr, centerX - activeRect.width() / 2F, stopTimeY +  mMargin2 + activeRect.height(), mTextPaint);
    }

    /**
     * 获取给定横坐标处的顶点纵坐标，按所在的前一天、当天或后一天计算
     *
     * @param pointX 横坐标
     */
    private float getDayTopHeight(float pointX, boolean isActive) {
        // The peak height follows the day that x falls in: left of hour 0 uses the previous day's
        // star, right of hour 24 uses the next day's star, and anything else uses today's star.
        float baseX = mMarginLR;
        if (pointX < baseX) {
            return getLeftDayTopHeight(isActive);
        } else if (pointX > (getMeasuredWidth() - baseX)) {
            return getRightDayTopHeight(isActive);
        } else {
            return getCurDayTopHeight(isActive);
        }
    }

    /**
     * 获取给定点处的上下坐标
     */
    private float getCurDayTopHeight(boolean isActive) {
        // Returns the peak y as the baseline minus a fraction of the guide height. With a height
        // of 170, an event peak rises 170, 113.3, 56.7 or 28.3 px for star 3, 2, 1 or 0. A
        // midpoint peak rises 170 for star 3 or 2, 113.3 for star 1 and 56.7 for star 0. Any other
        // star returns y = 0, the view top.
        int baseLine = mSoonMoonViewH +  mViewSpace +mYQTopSpace + mYQXuXianSpace;
        float resultHeight;
        if (isActive) {
            if (mCurStar == 3) {
                resultHeight = mYQXuXianSpace;
            } else if(mCurStar == 2) {
                resultHeight = mYQXuXianSpace * 2f / 3f;
            }else if(mCurStar == 1)  {
                resultHeight =  mYQXuXianSpace * 1f / 3f;
            }else {
                if(mCurStar == 0){
                    resultHeight =  mYQXuXianSpace * 1f /6f;
                }else {
                    return 0;
                }
            }
        } else {
            if (mCurStar == 3 || mCurStar == 2) {
                resultHeight = mYQXuXianSpace;
            } else if(mCurStar == 1) {
                resultHeight = mYQXuXianSpace * 2f / 3f;
            }else {
                if(mCurStar == 0){
                    resultHeight = mYQXuXianSpace * 1f / 3f;
                }else {
                    return 0;
                }
            }
        }
        return baseLine - resultHeight;
    }

    /**
     * 获取给定点处的上下坐标
     */
    private float getLeftDayTopHeight(boolean isActive) {
        // Same mapping as getCurDayTopHeight, applied to the previous day's star for points left
        // of hour 0.
        int baseLine = mSoonMoonViewH +  mViewSpace +mYQTopSpace + mYQXuXianSpace;
        float resultHeight;
        if (isActive) {
            if (mLeftStar == 3) {
                resultHeight = mYQXuXianSpace;
            } else if(mLeftStar == 2) {
                resultHeight = mYQXuXianSpace * 2f / 3f;
            }else if(mLeftStar == 1)  {
                resultHeight =  mYQXuXianSpace * 1f / 3f;
            }else {
                if(mLeftStar == 0){
                    resultHeight =  mYQXuXianSpace * 1f /6f;
                }else {
                    return 0;
                }
            }
        } else {
            if (mLeftStar == 3 || mLeftStar == 2) {
                resultHeight = mYQXuXianSpace;
            } else if(mLeftStar == 1) {
                resultHeight = mYQXuXianSpace * 2f / 3f;
            }else {
                if(mLeftStar == 0){
                    resultHeight = mYQXuXianSpace * 1f / 3f;
                }else {
                    return 0;
                }
            }
        }
        return baseLine - resultHeight;
    }

    /**
     * 获取给定点处的上下坐标
     */
    private float getRightDayTopHeight(boolean isActive) {
        // Same mapping as getCurDayTopHeight, applied to the next day's star for points right of
        // hour 24.
        int baseLine = mSoonMoonViewH +  mViewSpace +mYQTopSpace + mYQXuXianSpace;
        float resultHeight;
        if (isActive) {
            if (mRightStar == 3) {
                resultHeight = mYQXuXianSpace;
            } else if(mRightStar == 2) {
                resultHeight = mYQXuXianSpace * 2f / 3f;
            }else if(mRightStar == 1)  {
                resultHeight =  mYQXuXianSpace * 1f / 3f;
            }else {
                if(mRightStar == 0){
                    resultHeight =  mYQXuXianSpace * 1f /6f;
                }else {
                    return 0;
                }
            }
        } else {
            if (mRightStar == 3 || mRightStar == 2) {
                resultHeight = mYQXuXianSpace;
            } else if(mRightStar == 1) {
                resultHeight = mYQXuXianSpace * 2f / 3f;
            }else {
                if(mRightStar == 0){
                    resultHeight = mYQXuXianSpace * 1f / 3f;
                }else {
                    return 0;
                }
            }
        }
        return baseLine - resultHeight;
    }


}
