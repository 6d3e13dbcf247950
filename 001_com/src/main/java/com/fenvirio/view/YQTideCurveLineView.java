/*
 * Draws one day of tide heights as a curve whose x position is the minute of the day across the
 * full width. The y position maps each height between the lowest and highest sample into the band
 * left after top and bottom padding. setData stores the point and peak lists. The scale is
 * computed in setData or in onMeasure, whichever finds both data and a non-zero size, so data may
 * arrive before or after layout. onDraw fills a gradient under the curve, strokes the curve, draws
 * a dashed line at mid-height, then labels each peak and marks it with a ring.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.selralix.R;
import com.selralix.util.bitmap.UtilityImage;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.utils.UnitsUtil;

import java.util.List;

/**
 * 渔情-潮汐：曲线
 */
public class YQTideCurveLineView extends View {
    private static final String TAG = "YQTideCurveLineView";
    /**
     * 间距设定
     */
    private final int mTopSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dp_24);
    private final int mBotSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dp_24);
    private List<TidePoint> mTidePointList;
    private List<TidePeakPoint> mTidePeakList;
    /**
     * Extremes of the sample heights, filled by calStep.
     */
    private float mMax;
    private float mMin;
    /**
     * Horizontal and vertical scales, recomputed by calScale whenever data or size changes.
     */
    private float mEveryMinutePx;
    private float mEveryTidePx;
    private final int mDDLineColor;
    private int mViewWidth;
    private int mViewHeight;
    private final Paint mLinePaint = new Paint();
    /**
     * 1440 minutes, so minute 720 lands at half the width.
     */
    private static final int DAY_MINUTE = 24 * 60;

    /**
     * tideResult must be non-null. If either list is empty, or the view has not been measured,
     * this returns before computing the scale. In the second case onMeasure computes it once a
     * size is known.
     */
    public void setData(TideResult tideResult) {
        this.mTidePointList = tideResult.getTidePoints();
        this.mTidePeakList = tideResult.getPeakPoints();
        if (verifyTidePointParams()) return;
        if (verifyViewWHParams()) return;
        calScale();
        invalidate();
    }

    /**
     * Example: a width of 1440 px gives 1 px per minute. A 300 px height with 24 px padding each
     * side leaves a 252 px band; heights from 0.5 to 2.5 then give 126 px per unit. If all heights
     * are equal, the vertical scale is 0 and the curve lies on the bottom padding line.
     */
    private void calScale() {
        calStep(mTidePointList);
        //view上每分钟的像素
        mEveryMinutePx = mViewWidth / (float) DAY_MINUTE;
        //每单位潮高对应的像素
        mEveryTidePx = mMax > mMin ? (mViewHeight - mTopSpace - mBotSpace) / (mMax - mMin) : 0;
    }

    public YQTideCurveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDDLineColor = context.getColor(R.color.color_DDDDDD);
        int px2dp = getContext().getResources().getDimensionPixelSize(R.dimen.dp_2);
        int mLineStrokeColor = context.getColor(R.color.color_FF22D3FF);
        mLinePaint.setStrokeWidth(px2dp);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(mLineStrokeColor);
    }

    /**
     * Recomputes the scale on each measure so the curve refits after a size change.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
        if (!verifyTidePointParams() && !verifyViewWHParams()) calScale();
        setMeasuredDimension(this.mViewWidth, this.mViewHeight);
    }

    /**
     * The seeds are -100 and 100, so the results are the true extremes when heights fall inside
     * that range. Example: 0.3, 1.8, 1.1 give max 1.8 and min 0.3.
     */
    private void calStep(List<TidePoint> list) {
        float top = -100;
        float bot = 100;
        for (TidePoint tidePoint : list) {
            if (tidePoint.getHeight() > top) {
                top = (float) tidePoint.getHeight();
            }
            if (tidePoint.getHeight() < bot) {
                bot = (float) tidePoint.getHeight();
            }
        }
        this.mMax = top;
        this.mMin = bot;
    }

    /**
     * Drawing order puts the dots and labels on top of the fill and the curve.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (verifyTidePointParams()) return;
        if (verifyViewWHParams()) return;
        drawLine(canvas);
        // The dashed line is at the view's geometric middle, not at the middle tide height.
        drawYQXuXian(canvas, 0, mViewHeight / 2f, mViewWidth, mViewHeight / 2f);
        drawHighLowPoint(canvas);
    }

    /**
     * True means nothing can be drawn; both lists are required.
     */
    private boolean verifyTidePointParams() {
        return mTidePointList == null || mTidePointList.isEmpty()
                || mTidePeakList == null || mTidePeakList.isEmpty();
    }

    private boolean verifyViewWHParams() {
        return mViewWidth <= 0 || mViewHeight <= 0;
    }

    /**
     * 绘制带渐变色的线
     */
    private void drawLine(Canvas canvas) {
        // p2 starts at the bottom-left baseline, follows the curve, then runs to the bottom-right
        // and closes, enclosing the area under the curve for the fill. p1 is the stroked curve
        // only.
        Path p2 = new Path();
        p2.moveTo(0, mViewHeight - mBotSpace);
        Path p1 = new Path();
        boolean isLineStart = true;
        for (int i = 0; i < mTidePointList.size(); i++) {
            TidePoint node = mTidePointList.get(i);
            double x = node.getMinute() * mEveryMinutePx;
            // The lowest height maps to mViewHeight - mBotSpace and the highest to mTopSpace.
            // Example: with min 0.5 and 126 px per unit, a height of 1.5 sits 126 px above the
            // baseline.
            float y = (float) (mViewHeight - mBotSpace - (node.getHeight() - mMin) * mEveryTidePx);
            if (isLineStart) {
                p1.moveTo((float) x, y);
                isLineStart = false;
            } else {
                p1.lineTo((float) x, y);
            }
            p2.lineTo((float) x, y);
        }
        canvas.drawPath(p1, mLinePaint);

        p2.lineTo(mViewWidth, mViewHeight - mBotSpace);
        p2.close();
        // The vertical gradient runs from the top padding to the baseline; CLAMP extends the end
        // colours beyond that span.
        LinearGradient mShapeGradient = new LinearGradient(0, mTopSpace, 0, mViewHeight - mBotSpace,
                getContext().getColor(R.color.color_4D22D3FF),
                getContext().getColor(R.color.color_0022D3FF),
                Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(mShapeGradient);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(p2, paint);
    }

    /**
     * 绘制虚线
     */
    private void drawYQXuXian(Canvas canvas, float startX, float startY, float stopX, float stopY) {
        // A dash pattern of 10 px on and 10 px off, with a 1 px stroke.
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);//设置画笔的风格为“画线”类型
        mPaint.setColor(mDDLineColor);//设置画笔的颜色
        int interval = 10;
        mPaint.setStrokeWidth(1f);
        PathEffect mPathEffect = new DashPathEffect(new float[]{interval, interval}, 0);
        mPaint.setPathEffect(mPathEffect);
        Path mPath = new Path();
        mPath.moveTo(startX, startY);
        mPath.lineTo(stopX, stopY);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * 绘制圆点和文字
     */
    private void drawHighLowPoint(Canvas canvas) {
        Paint mTextPaint = new Paint();
        mTextPaint.setTextSize(getContext().getResources().getDimension(R.dimen.size_10));
        mTextPaint.setColor(getContext().getColor(R.color.color_FF21606F));
        float circleWidth = getContext().getResources().getDimension(R.dimen.dp_4);
        float innerCircleWidth = getContext().getResources().getDimension(R.dimen.dp_3);

        Paint backgroundPaint = new Paint();
        // Holds the user's length-unit setting; it selects both the conversion and the suffix
        // text.
        String selectedLanguage = UnitsUtil.getUnitsInstance().getLength();
        String units = UnitsUtil.getLengthUnits(selectedLanguage);
        for (TidePeakPoint point : mTidePeakList) {
            float x = point.getMinuts() * mEveryMinutePx;
            float y = (float) (mViewHeight - mBotSpace - (point.getHeight() - mMin) * mEveryTidePx);
            // The label is the time plus the height converted to the chosen unit and rounded to
            // one decimal: 1.234 becomes round(12.34)=12, then 1.2.
            String name = UtilityDateTime.minuteToHour(point.getMinuts()) + " " + Math.round(UnitsUtil.getLengthFromUnit(point.getHeight(), selectedLanguage) * 10.0) / 10.0F + units;
            Rect rect = UtilityImage.getRect(mTextPaint, name);
            // www is the left edge of a label centred on the point. A label that would cross the
            // left edge is pinned at x=1, one crossing the right edge is right-aligned with a 1 px
            // margin, and otherwise it stays centred.
            float www = x - rect.width() / 2f;
            if (www <= 0) {
                // drawText takes a baseline, so LOW labels drop two text heights to clear the dot
                // below. Other types rise one text height above it.
                if (point.getType().toString().equals("LOW")) {
                    canvas.drawText(name, 1, y + rect.height() * 2, mTextPaint);
                } else {
                    canvas.drawText(name, 1, y - rect.height(), mTextPaint);
                }
            } else if (www + rect.width() >= mViewWidth) {
                if (point.getType().toString().equals("LOW")) {
                    canvas.drawText(name, mViewWidth - rect.width() - 1f, y + rect.height() * 2, mTextPaint);
                } else {
                    canvas.drawText(name, mViewWidth - rect.width() - 1f, y - rect.height(), mTextPaint);
                }
            } else {
                if (point.getType().toString().equals("LOW")) {
                    canvas.drawText(name, x - rect.width() / 2f, y + rect.height() * 2, mTextPaint);
                } else {
                    canvas.drawText(name, x - rect.width() / 2f, y - rect.height(), mTextPaint);
                }
            }
            // A coloured circle of radius dp_4 covered by a white one of dp_3 leaves a ring, drawn
            // over the label.
            backgroundPaint.setColor(getContext().getColor(R.color.color_FF22D3FF));
            canvas.drawCircle(x, y, circleWidth, backgroundPaint);
            backgroundPaint.setColor(getContext().getColor(android.R.color.white));
            canvas.drawCircle(x, y, innerCircleWidth, backgroundPaint);
        }
    }
}
