/*
 * Draws a draggable crosshair over a tide chart that another view lays out, and shows the tide
 * data for the minute under the crosshair. startDrawView copies the chart's geometry and point
 * lists, finds the minutes that have surge values, and places the crosshair at the current time,
 * clamped to the allowed range. Each draw picks the point at timeX, draws the crosshair and an
 * info box, and reports the point through CallBack. The info box shows either the tide height or
 * the surge breakdown, depending on mShowStoLine. Horizontal drags move timeX, and tapping the
 * go-sea badge drawn in the last frame opens GoSeaDialog.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selralix.R;
import com.selralix.util.BitmapUtils;
import com.selralix.util.PaintUtils;
import com.selralix.util.bitmap.UtilityImage;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.dialog.GoSeaDialog;
import com.fenvirio.model.TidePoint;
import com.fenvirio.utils.DensityUtils;
import com.fenvirio.utils.UnitsUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TideScrollPointView extends View {

    /**
     * When true, tomorrow's points are appended after today's and the crosshair may go up to 2880
     * minutes instead of 1440.
     */
    private boolean mIs48h;

    /**
     * A value of 1 draws the go-sea badge under the speed pill; any other value draws the
     * fish-level badge.
     */
    private int mType;

    /**
     * A point of type -1 whose raw height is at or below this value gets the go-sea badge.
     */
    private float mGHHeight;

    /**
     * Touches with an x beyond this width are not handled by onTouchEvent.
     */
    private int mLeftViewWidth;

    private int mViewHeight;

    /**
     * The vertical crosshair line runs from 0 down to this y, and mYEnd minus mYEndPadding is the
     * y where a height of mMin is drawn.
     */
    private int mYEnd;

    private int mYEndPadding;

    private float mMin;

    /**
     * Pixels per unit of tide height above mMin.
     */
    private float mEveryTidePx;

    private int mXEnd;

    /**
     * Pixels per minute, so a minute m is drawn at x = m * mEveryMinutePx + mXStart.
     */
    private float mEveryMinutePx;

    private List<TidePoint> mTodayTidePointList;

    private List<TidePoint> mTomorrowTidePointList;

    /**
     * Crosshair position in minutes from the start of today; values above 1440 fall in tomorrow
     * when mIs48h is set.
     */
    private int timeX=0;

    /**
     * Added to the heights shown as text, but not to the y used to place the point on the curve.
     */
    private float mBenchmark;

    /**
     * X reference for the next move delta, shifted to carry any part of a minute that has not yet
     * been applied.
     */
    private float beforeX;

    /**
     * Rebuilt on every draw; it stays null unless the go-sea badge was drawn, so a tap hits the
     * badge of the last frame.
     */
    private Rect mClickGHRect;

    /**
     * Indexed by the hour of the point's minute; a value of 7 or more shows the fish-level badge.
     */
    private int[] mFishLevel;

    /**
     * Loaded the first time the go-sea badge is drawn and reused afterwards.
     */
    private Bitmap mGHBitmap;

    private int mXStart;

    private boolean mShowStoLine;

    /**
     * Set to -1 when the surge line is off or no point carries a surge value; drawStoCrossLine
     * draws nothing in that case.
     */
    private int mStoStartMinute = -1;

    private int mStoEndMinute = -1;

    private CallBack mCallBack;


    public TideScrollPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the displayed heights change, so a redraw is enough and the crosshair position is kept.
     */
    public void changeBenchmark(float mBenchmark){
        this.mBenchmark = mBenchmark;
        invalidate();
    }


    /**
     * All geometry comes from the caller and is stored as given; this must run before the view can
     * draw, because onDraw returns early while mViewHeight is 0.
     */
    public void startDrawView(float mBenchmark, boolean mIs48h, int mType, float mGHHeight, int mLeftViewWidth,
                              int mViewHeight, int mYEnd, int mYEndPadding, float mMin, float mEveryTidePx,
                              int mXStart, int mXEnd, float mEveryMinutePx, List<TidePoint> mTodayTidePointList,
                              List<TidePoint> mTomorrowTidePointList,  int[] mFishLevel, boolean mShowStoLine) {
        this.mBenchmark = mBenchmark;
        this.mIs48h = mIs48h;
        this.mType = mType;
        this.mGHHeight = mGHHeight;
        this.mLeftViewWidth = mLeftViewWidth;
        this.mViewHeight = mViewHeight;
        this.mYEnd = mYEnd;
        this.mYEndPadding = mYEndPadding;
        this.mMin = mMin;
        this.mEveryTidePx = mEveryTidePx;
        this.mXStart = mXStart;
        this.mXEnd = mXEnd;
        this.mEveryMinutePx = mEveryMinutePx;
        this.mTodayTidePointList = mTodayTidePointList;
        this.mTomorrowTidePointList = mTomorrowTidePointList;
        this.mFishLevel = mFishLevel;
        this.mShowStoLine = mShowStoLine;
        // The surge range has to be known before getValidTime, because in surge mode it clamps the
        // start time to that range.
        updateStoTimeRange();

        // For example, at 14:35 nowTime gives 875, which is then clamped into the valid range.
        timeX = getValidTime(nowTime());

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewHeight <= 0) {
            return;
        }
        drawCrossLine(canvas);
    }

    private void drawCrossLine(Canvas canvas){
        // Cleared on every frame so a tap cannot hit a badge that is no longer drawn; drawGHText
        // sets it again if the badge appears.
        mClickGHRect = null;
        if (mShowStoLine) {
            drawStoCrossLine(canvas);
            return;
        }
        drawOriginalCrossLine(canvas);
    }

    private void drawOriginalCrossLine(Canvas canvas) {
        // The point is looked up from timeX, so both branches share the drag position.
        int autoTime = timeX;
        TidePoint oneTidePoint = getTidePoint(autoTime);
        if (oneTidePoint == null) {
            return;
        }

        float drawTime = autoTime * mEveryMinutePx + mXStart;
        float drawY = getTideY((float) oneTidePoint.getHeight());

        drawCrossPoint(canvas, drawTime, drawY, R.color.color_2F5891);
        notifyScrollTideData(oneTidePoint);
        drawOriginalCrossInfo(canvas, oneTidePoint, drawTime, drawY);
    }

    private void drawStoCrossLine(Canvas canvas) {
        if (mStoStartMinute < 0) {
            return;
        }
        int autoTime = timeX;
        TidePoint oneTidePoint = getTidePoint(autoTime);
        if (oneTidePoint == null || !oneTidePoint.hasStoSub()) {
            return;
        }

        float drawTime = autoTime * mEveryMinutePx + mXStart;
        // In surge mode the marker sits on the surge-adjusted height instead of the plain tide
        // height.
        float drawY = getTideY((float) oneTidePoint.getStoSubHeight());

        drawCrossPoint(canvas, drawTime, drawY, R.color.color_FFA648);
        notifyScrollTideData(oneTidePoint);
        drawStoCrossInfo(canvas, oneTidePoint, drawTime, drawY);
    }

    /**
     * The lists are joined in order and indexed by autoTime / 5, which treats each entry as one
     * 5-minute step. For example, 875 minutes gives index 175. An index past the end falls back to
     * the last point, and an empty list returns null, so nothing is drawn.
     */
    private TidePoint getTidePoint(int autoTime) {
        List<TidePoint> allPointSixty = new ArrayList<>(mTodayTidePointList);
        if (mIs48h) {
            allPointSixty.addAll(mTomorrowTidePointList);
        }
        if (allPointSixty.isEmpty()) {
            return null;
        }

        int oneInt = autoTime / 5;

        if (oneInt >= allPointSixty.size()) {
            oneInt = allPointSixty.size() - 1;
        }
        return allPointSixty.get(oneInt);
    }

    /**
     * Maps a raw height to a y where larger heights sit higher. For example, with mYEnd 400,
     * padding 20, mMin -1, 50 px per unit and height 1.5, the result is 380 - 2.5 * 50 = 255.
     */
    private float getTideY(float height) {
        return mYEnd - mYEndPadding - (height - mMin) * mEveryTidePx;
    }

    private void drawCrossPoint(Canvas canvas, float drawTime, float drawY, int colorId) {
        int heightCross = DensityUtils.dip2px(getContext(),0.8f);
        Paint paint=PaintUtils.makelinePaint(getContext().getColor(R.color.newtides_crossLine),heightCross);
        // The vertical line spans the chart height and the horizontal line spans 0 to mXEnd,
        // crossing at the point.
        canvas.drawLine(drawTime, 0, drawTime, mYEnd, paint);
        canvas.drawLine(0, drawY, mXEnd, drawY, paint);

        float oneSixteenPx=14;
        canvas.drawLine(drawTime -oneSixteenPx, drawY, drawTime +oneSixteenPx, drawY, paint);
        canvas.drawLine(drawTime, drawY -oneSixteenPx, drawTime, drawY +oneSixteenPx, paint);

        Paint point=new Paint(Paint.ANTI_ALIAS_FLAG);
        point.setStyle(Paint.Style.FILL);
        point.setColor(getContext().getColor(android.R.color.white));
        float dotRadiusPx=DensityUtils.dip2px(getContext(),5);
        // The 5dp white disc is drawn first and the 3dp colored disc on top, which leaves a white
        // ring around the marker.
        canvas.drawCircle(drawTime, drawY, dotRadiusPx, point);

        point.setColor(getContext().getColor(colorId));
        float circleRadiusPx=DensityUtils.dip2px(getContext(),3);
        canvas.drawCircle(drawTime, drawY, circleRadiusPx, point);
    }

    private void notifyScrollTideData(TidePoint oneTidePoint) {
        if (mCallBack != null) {
            // Timeline minutes above 1440 are reported as tomorrow; exactly 1440 counts as today.
            mCallBack.scrollTideData(timeX > 24 * 60, oneTidePoint);
        }
    }

    private void drawOriginalCrossInfo(Canvas canvas, TidePoint oneTidePoint, float drawTime, float drawY) {
        float smallGapPx = DensityUtils.dip2px(getContext(), 4f);
        float mediumGapPx = DensityUtils.dip2px(getContext(), 6f);
        float paddingHorizontalPx = DensityUtils.dip2px(getContext(), 8f);
        float columnWidthPx = DensityUtils.dip2px(getContext(), 20f);
        // The boxes sit 14dp from the point: 10dp plus the 4dp small gap.
        float boxGapPx = DensityUtils.dip2px(getContext(), 10f) + smallGapPx;

        String oneLengthUnit = UnitsUtil.getUnitsInstance().getLength();
        String oneUnits = UnitsUtil.getHeightUnit(getContext(), oneLengthUnit);

        Paint oneFontPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        oneFontPaint.setTextSize(getContext().getResources().getDimension(R.dimen.size_16));
        oneFontPaint.setFakeBoldText(true);

        Paint twoFontPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        twoFontPaint.setTextSize(getContext().getResources().getDimension(R.dimen.size_12));
        twoFontPaint.setFakeBoldText(true);

        Paint bgPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(getContext().getColor(R.color.color_2F5891));

        // The benchmark is added before the unit conversion and rounding to one decimal. For
        // example, 1.2 + 0.37 = 1.57 gives round(15.7) / 10 = 1.6 before the unit text is
        // appended.
        double oneHeight = mBenchmark + oneTidePoint.getHeight();
        oneHeight = UnitsUtil.getLengthFromUnit((float) oneHeight, oneLengthUnit);
        String heightText = Math.round(oneHeight * 10d) / 10d + oneUnits;
        String timeText = UtilityDateTime.minuteToHour(oneTidePoint.getMinute());

        Rect oneRect = UtilityImage.getRect(oneFontPaint, heightText);
        Rect twoRect = UtilityImage.getRect(twoFontPaint, timeText);

        // The box fits the wider of the two texts plus 8dp on each side, is 40dp tall and is
        // centered on the crosshair x.
        float widthPx = Math.max(oneRect.width(), twoRect.width());
        float heightPx = DensityUtils.dip2px(getContext(), 40f);
        RectF topRect = new RectF();
        topRect.top = drawY - boxGapPx - heightPx;
        topRect.bottom = drawY - boxGapPx;
        topRect.left = drawTime - widthPx / 2f - paddingHorizontalPx;
        topRect.right = drawTime + widthPx / 2f + paddingHorizontalPx;

        float radius = paddingHorizontalPx;

        canvas.drawRoundRect(topRect, radius, radius, bgPaint);

        // 时间
        float timeTextX = (topRect.right - topRect.left - twoRect.width()) / 2f;
        // The time line's baseline is one text height plus 6dp below the box top; the height
        // line's baseline is 6dp above the box bottom.
        float timeTextY = topRect.top + twoRect.height() + mediumGapPx;
        twoFontPaint.setColor(getContext().getColor(R.color.color_99FFFFFF));
        canvas.drawText(timeText, topRect.left + timeTextX, timeTextY, twoFontPaint);

        // 高度
        float heightTextX = (topRect.right - topRect.left - oneRect.width()) / 2f;
        float heightTextY = topRect.bottom - mediumGapPx;
        oneFontPaint.setColor(getContext().getColor(android.R.color.white));
        canvas.drawText(heightText, topRect.left + heightTextX, heightTextY, oneFontPaint);

        double speed = oneTidePoint.getSpeed();
        String speedText = Math.round(speed * 10d) / 10d + UnitsUtil.getWaterFlowRateUnits();
        Rect threeRect = UtilityImage.getRect(twoFontPaint, speedText);

        RectF rectBottom = new RectF();
        rectBottom.top = drawY + boxGapPx;
        // The speed pill below the point is 20dp tall; columnWidthPx is used here as its height.
        rectBottom.bottom = rectBottom.top + columnWidthPx;
        rectBottom.left = drawTime - threeRect.width() / 2f - paddingHorizontalPx;
        rectBottom.right = drawTime + threeRect.width() / 2f + paddingHorizontalPx;
        canvas.drawRoundRect(rectBottom, mediumGapPx, mediumGapPx, bgPaint);
        twoFontPaint.setColor(getContext().getColor(android.R.color.white));
        float textXSpeed = (rectBottom.right - rectBottom.left - threeRect.width()) / 2F;
        // The baseline is the pill's vertical center plus half the text bounds height, which
        // centers the text.
        canvas.drawText(speedText, rectBottom.left + textXSpeed, (rectBottom.top + (rectBottom.bottom - rectBottom.top) / 2F) + threeRect.height() / 2f, twoFontPaint);

        // The badge is placed just below the speed pill and centered on its horizontal midpoint.
        if (mType == 1) {
            drawGHText(canvas, oneTidePoint, rectBottom.left, rectBottom.bottom, rectBottom.right);
        } else {
            drawDYText(canvas, oneTidePoint, rectBottom.left, rectBottom.bottom, rectBottom.right);
        }
    }

    private void drawStoCrossInfo(Canvas canvas, TidePoint oneTidePoint, float drawTime, float drawY) {
        float smallGapPx = DensityUtils.dip2px(getContext(), 4f);
        float tinyGapPx = DensityUtils.dip2px(getContext(), 2f);
        float mediumGapPx = DensityUtils.dip2px(getContext(), 6f);
        float rowHeightPx = DensityUtils.dip2px(getContext(), 16f);
        float boxGapPx = DensityUtils.dip2px(getContext(), 10f);

        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(getContext().getColor(R.color.color_E6FFFFFF));

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getContext().getResources().getDimension(R.dimen.size_10));

        String lengthUnit = UnitsUtil.getUnitsInstance().getLength();
        String unit = UnitsUtil.getLengthUnits(lengthUnit);
        String[] labels = new String[]{
                getContext().getString(R.string.text_tide_detail_astronomical_tide),
                getContext().getString(R.string.text_tide_detail_surge),
                getContext().getString(R.string.text_tide_detail_sto_height)
        };
        // Astronomical and surge-adjusted heights get the benchmark added, but the surge itself
        // does not, since it is used as a separate amount.
        double astronomicalHeight = oneTidePoint.getHeight() + mBenchmark;
        astronomicalHeight = UnitsUtil.getLengthFromUnit(astronomicalHeight, lengthUnit);
        double surgeHeight = UnitsUtil.getLengthFromUnit(oneTidePoint.getStoSub(), lengthUnit);
        double stoHeight = oneTidePoint.getStoSubHeight() + mBenchmark;
        stoHeight = UnitsUtil.getLengthFromUnit(stoHeight, lengthUnit);
        String[] values = new String[]{
                formatTideHeight(astronomicalHeight, unit),
                formatTideHeight(surgeHeight, unit),
                formatTideHeight(stoHeight, unit)
        };
        int[] dotColors = new int[]{R.color.color_3984F0, R.color.color_31C15C, R.color.color_FFA648};

        float labelWidthPx = 0;
        float valueWidthPx = 0;
        for (int i = 0; i < labels.length; i++) {
            labelWidthPx = Math.max(labelWidthPx, textPaint.measureText(labels[i]));
            valueWidthPx = Math.max(valueWidthPx, textPaint.measureText(values[i]));
        }

        float dotSizePx = DensityUtils.dip2px(getContext(), 6f);
        // Width is a 6dp edge, the dot, a 4dp gap, the widest label, a 4dp gap, the widest value
        // and a 6dp edge, so every row's columns line up.
        float boxWidthPx = mediumGapPx + dotSizePx + smallGapPx + labelWidthPx + smallGapPx + valueWidthPx + mediumGapPx;
        float boxLeft = drawTime - boxWidthPx / 2f;
        float boxBottom = drawY - boxGapPx;
        // Three 16dp rows plus 2dp top and bottom padding; the box bottom sits 10dp above the
        // point.
        RectF boxRect = new RectF(boxLeft,
                boxBottom - (rowHeightPx * labels.length + tinyGapPx * 2f),
                boxLeft + boxWidthPx,
                boxBottom);
        float radiusPx = DensityUtils.dip2px(getContext(), 4f);
        canvas.drawRoundRect(boxRect, radiusPx, radiusPx, bgPaint);

        float arrowHalfWidthPx = DensityUtils.dip2px(getContext(), 5f);
        float arrowHeightPx = DensityUtils.dip2px(getContext(), 4f);
        // A 4dp downward triangle under the box bottom points toward the marker.
        Path arrowPath = new Path();
        arrowPath.moveTo(drawTime - arrowHalfWidthPx, boxRect.bottom);
        arrowPath.lineTo(drawTime + arrowHalfWidthPx, boxRect.bottom);
        arrowPath.lineTo(drawTime, boxRect.bottom + arrowHeightPx);
        arrowPath.close();
        canvas.drawPath(arrowPath, bgPaint);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centers text in a 16dp row, using the ascent-based top, which is negative. For example,
        // with row 48px, top -30 and bottom 8, the baseline is (48 - 38) / 2 + 30 = 35.
        float textBaselinePx = (rowHeightPx - fontMetrics.bottom + fontMetrics.top) / 2f - fontMetrics.top;
        float dotLeftPx = boxRect.left + mediumGapPx + dotSizePx / 2f;
        float labelLeftPx = boxRect.left + mediumGapPx + dotSizePx + smallGapPx;
        float valueLeftPx = labelLeftPx + labelWidthPx + smallGapPx;

        for (int i = 0; i < labels.length; i++) {
            float rowTopY = boxRect.top + tinyGapPx + rowHeightPx * i;
            // bgPaint is reused for the dots after the box has been drawn, so its color changes
            // per row.
            bgPaint.setColor(getContext().getColor(dotColors[i]));
            canvas.drawCircle(dotLeftPx, rowTopY + rowHeightPx / 2f, dotSizePx / 2f, bgPaint);

            textPaint.setFakeBoldText(false);
            textPaint.setColor(getContext().getColor(R.color.color_999999));
            canvas.drawText(labels[i], labelLeftPx, rowTopY + textBaselinePx, textPaint);

            textPaint.setFakeBoldText(true);
            textPaint.setColor(getContext().getColor(com.lorvedex.base.R.color.color_333333));
            canvas.drawText(values[i], valueLeftPx, rowTopY + textBaselinePx, textPaint);
        }
    }

    private String formatTideHeight(double height, String unit) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        return String.format(Locale.US, "%.2f%s", Math.round(height * 100d) / 100d, unit);
    }

    /**
     * Both bounds are reset on every call, so turning the surge line off or loading data without
     * surge points leaves them at -1.
     */
    private void updateStoTimeRange() {
        mStoStartMinute = -1;
        mStoEndMinute = -1;
        if (!mShowStoLine) {
            return;
        }
        updateStoTimeRange(mTodayTidePointList, 0);
        if (mIs48h) {
            updateStoTimeRange(mTomorrowTidePointList, 24 * 60);
        }
    }

    /**
     * The start takes the first surge point found in list order, and the end takes the largest
     * minute. For example, today's points at 600 and 900 plus tomorrow's point at 60 (offset to
     * 1500) give a range of 600 to 1500.
     */
    private void updateStoTimeRange(List<TidePoint> tidePointList, int offsetMinutes) {
        if (tidePointList == null) {
            return;
        }
        for (TidePoint tidePoint : tidePointList) {
            if (!tidePoint.hasStoSub()) {
                continue;
            }
            int minute = tidePoint.getMinute() + offsetMinutes;
            if (mStoStartMinute < 0) {
                mStoStartMinute = minute;
            }
            if (minute > mStoEndMinute) {
                mStoEndMinute = minute;
            }
        }
    }

    private int getValidTime(int inputTime) {
        // Clamps to the whole day or both days, or to the surge range in surge mode. For example,
        // a drag to 3000 with mIs48h set gives 2880, and -10 gives 0.
        int maxTime = mIs48h ? 24 * 60 * 2 : 24 * 60;
        int minTime = 0;
        if (mShowStoLine && mStoStartMinute >= 0) {
            minTime = mStoStartMinute;
            maxTime = mStoEndMinute;
        }
        return Math.max(minTime, Math.min(inputTime, maxTime));
    }

    private void drawDYText(Canvas canvas, TidePoint oneTidePoint, float rectBottomLeft,float rectBottomTop,float rectBottomright) {
        if (oneTidePoint==null){
            return;
        }
        // The hour comes from the point's own minute, not from timeX. For example, minute 425
        // gives hour 7.
        int hour= (int) Math.floor(oneTidePoint.getMinute() / 60d);
        if (mFishLevel==null||hour>=mFishLevel.length){
            return;
        }
        boolean isSuit=mFishLevel[hour]>=7;
        if (!isSuit) {
            return;
        }

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(true);
        float textSize = getContext().getResources().getDimension(R.dimen.size_12);
        paint.setTextSize(textSize);
        String text = getContext().getString(R.string.text_fish_level_high);

        Rect oneRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), oneRect);
        int heightPx = oneRect.height();
        int widthPx = oneRect.width();

        float spaceTopPx = 8;
        float checkBoxRectTop = rectBottomTop + spaceTopPx;
        float checkBoxRectBottom = checkBoxRectTop + heightPx + spaceTopPx * 2f;
        float checkBoxRectLeft = (rectBottomright - rectBottomLeft) / 2f + rectBottomLeft - widthPx / 2f - spaceTopPx;
        float checkBoxRectRight = (rectBottomright - rectBottomLeft) / 2f + rectBottomLeft + widthPx / 2f + spaceTopPx;

        Paint checkBoxPaint = new Paint();
        int startColor = getContext().getColor(R.color.color_00B2FF);
        int endColor = getContext().getColor(R.color.color_00B2FF);
        int[] colorsBox = new int[]{startColor, endColor};
        // Both gradient colors are the same, so the badge fills with a solid color.
        LinearGradient gradientBox = new LinearGradient(checkBoxRectLeft, checkBoxRectTop, checkBoxRectRight, checkBoxRectBottom, colorsBox, null, Shader.TileMode.CLAMP);
        checkBoxPaint.setShader(gradientBox);

        RectF rectF = new RectF();
        rectF.top = checkBoxRectTop;
        rectF.bottom = checkBoxRectBottom;
        rectF.left = checkBoxRectLeft;
        rectF.right = checkBoxRectRight;
        float radius = 10f;
        canvas.drawRoundRect(rectF, radius, radius, checkBoxPaint);

        int borderWidth = DensityUtils.dip2px(getContext(), 1);
        Paint borderPaint = new Paint();
        borderPaint.setColor(getContext().getColor(R.color.color_80FFFFFF));
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        RectF borderRectF = new RectF();
        borderRectF.top = checkBoxRectTop;
        borderRectF.bottom = checkBoxRectBottom;
        borderRectF.left = checkBoxRectLeft;
        borderRectF.right = checkBoxRectRight;
        canvas.drawRoundRect(borderRectF, radius, radius, borderPaint);


        // The text is drawn 8px in from the badge's left edge, with the baseline one text height
        // plus 5px below its top.
        canvas.drawText(text, checkBoxRectLeft + spaceTopPx, checkBoxRectTop + heightPx + 5f, paint);
    }

    private void drawGHText(Canvas canvas, TidePoint oneTidePoint, float rectBottomLeft,float rectBottomTop,float rectBottomright) {
        mClickGHRect=null;
        if (oneTidePoint==null){
            return;
        }
        // Only points of type -1 whose raw height, without the benchmark, is at or below mGHHeight
        // get the go-sea badge.
        if (oneTidePoint.type != -1){
            return;
        }

        if (oneTidePoint.getHeight() > mGHHeight){
            return;
        }

        Paint paint=new Paint();
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(true);
        float textSize=getContext().getResources().getDimension(R.dimen.size_12);
        paint.setTextSize(textSize);
        String text=getContext().getString(R.string.text_suitable_going_sea);

        Rect oneRect=new Rect();
        paint.getTextBounds(text, 0, text.length(), oneRect);
        int heightPx=oneRect.height();
        int widthPx=oneRect.width();

        int gwcWidthPx=DensityUtils.dip2px(getContext(),14);
        if (mGHBitmap==null){
            mGHBitmap= BitmapUtils.getBitmapFromWidth(R.drawable.ic_gan_hai_dec,gwcWidthPx,getContext());
        }

        float spaceTopPx=10;
        float checkBoxRectTop=rectBottomTop+spaceTopPx;
        float checkBoxRectBottom=checkBoxRectTop+heightPx+spaceTopPx*2;
        // The badge width covers the text, the 14dp icon, and 10px plus 8px of padding on each
        // side, centered under the speed pill.
        float checkBoxRectLeft=(rectBottomright-rectBottomLeft)/2+rectBottomLeft-widthPx/2.0f-gwcWidthPx/2.0f-spaceTopPx-8;
        float checkBoxRectRight=(rectBottomright-rectBottomLeft)/2+rectBottomLeft+widthPx/2.0f+gwcWidthPx/2.0f+spaceTopPx+8;
        // The badge bounds are kept for hit-testing taps in onTouchEvent.
        mClickGHRect=new Rect();
        mClickGHRect.left= (int) checkBoxRectLeft;
        mClickGHRect.right= (int) checkBoxRectRight;
        mClickGHRect.top= (int) checkBoxRectTop;
        mClickGHRect.bottom= (int) checkBoxRectBottom;

        Paint checkBoxPaint=new Paint();
        int startColor=getContext().getColor(R.color.color_1CDCE2);
        int endColor=getContext().getColor(R.color.color_1CDDB2);
        int[] colorsBox=new int[]{startColor,endColor};
        LinearGradient gradientBox = new LinearGradient(checkBoxRectLeft, checkBoxRectTop, checkBoxRectRight, checkBoxRectBottom, colorsBox, null, Shader.TileMode.CLAMP);
        checkBoxPaint.setShader(gradientBox);

        RectF rectF=new RectF();
        rectF.top=checkBoxRectTop;
        rectF.bottom=checkBoxRectBottom;
        rectF.left=checkBoxRectLeft;
        rectF.right=checkBoxRectRight;
        float radius=10;
        canvas.drawRoundRect(rectF,radius,radius,checkBoxPaint);

        int heightPixel=DensityUtils.dip2px(getContext(),1);
        Paint checkBoxRectPaint=new Paint();
        checkBoxRectPaint.setColor(getContext().getColor(R.color.color_80FFFFFF));
        checkBoxRectPaint.setStrokeWidth(heightPixel);
        checkBoxRectPaint.setStyle(Paint.Style.STROKE);

        RectF rectFS=new RectF();
        rectFS.top=checkBoxRectTop;
        rectFS.bottom=checkBoxRectBottom;
        rectFS.left=checkBoxRectLeft;
        rectFS.right=checkBoxRectRight;
        canvas.drawRoundRect(rectFS,radius,radius,checkBoxRectPaint);


        canvas.drawText(text,checkBoxRectLeft+spaceTopPx,checkBoxRectTop+heightPx+5,paint);

        // The icon sits 16px after the text and is centered vertically in the badge.
        canvas.drawBitmap(mGHBitmap,checkBoxRectLeft+spaceTopPx+widthPx+16,checkBoxRectTop+(checkBoxRectBottom-checkBoxRectTop-gwcWidthPx)/2.0f,null);
    }


    private int nowTime(){
        Calendar calendar=Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        // Minute of the local day. For example, 14:35 gives 875.
        int hourMinutes=hour*60;
        return hourMinutes+minute;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x=event.getX();
        float y=event.getY();

        // Touches right of mLeftViewWidth or outside 0..mViewHeight return false, so they are not
        // consumed here.
        if (x > mLeftViewWidth){
            return false;
        }
        if (y<0||y>mViewHeight){
            return false;
        }


        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag; this is undone on ACTION_UP.
                getParent().requestDisallowInterceptTouchEvent(true);
                beforeX=event.getX();
                //判断是否点击评议GoSeaDialog
                float downx=beforeX;
                float downy=event.getY();
                if (mClickGHRect!=null){
                    boolean isClickGoSea=mClickGHRect.contains((int) downx,(int) downy);
                    if (isClickGoSea){
                        showGHDialog();
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                float afterX=event.getX();

                float newDirX=afterX-beforeX;

                // The drag moves the current time's pixel offset by the finger delta, then
                // converts back to minutes, truncating toward zero. For example, with 2 px per
                // minute, timeX 100 and a 7px move, (200 + 7) / 2 gives 103 and leaves 1px to
                // carry.
                float ytimeP=timeX*mEveryMinutePx;
                float yTimeFpx=ytimeP+newDirX;
                int yTime=(int)(yTimeFpx/mEveryMinutePx);
                timeX=getValidTime(yTime);

                // Each move is measured from the previous event, not from the down point, carrying
                // over the part of a minute not yet applied.
                beforeX=afterX-(yTimeFpx-yTime*mEveryMinutePx);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void showGHDialog(){
        new GoSeaDialog(getContext()).show();
    }

    public void setCallBack(CallBack callBack){
        mCallBack=callBack;
    }

    public interface CallBack{
        /**
         * Called on every draw that finds a point, with the point under the crosshair.
         */
        void scrollTideData(boolean isTomorrow, TidePoint tidePoint);
    }
}
