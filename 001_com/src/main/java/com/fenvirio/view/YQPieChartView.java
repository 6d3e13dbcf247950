/*
 * Draws a semicircular gauge: a thick light-grey background arc across the top half of an oval,
 * covered by five thinner coloured arcs laid end to end from left to right. The bounds are
 * computed in onSizeChanged. The oval is twice the view height tall, so its centre sits on the
 * bottom edge and only its upper half falls inside the view. The sweeps of the five arcs add up to
 * the full 180 degrees.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selralix.R;

public class YQPieChartView extends View {

    public YQPieChartView(Context context) {
        this(context, null);
    }

    public YQPieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YQPieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private Paint mBgPaint;// 背景
    /**
     * Stroke widths in pixels: 40dp for the background and 20dp for the coloured arcs.
     */
    private float mStrokeWidth20, mStrokeWidth40;
    private RectF mBgRectF;// 背景
    private Paint mPaint;// 颜色
    private RectF mRectF;// 颜色

    private void init() {
        mStrokeWidth20 = getContext().getResources().getDimensionPixelSize(R.dimen.dp_20);
        mStrokeWidth40 = getContext().getResources().getDimensionPixelSize(R.dimen.dp_40);

        mBgPaint = new Paint();
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setColor(getContext().getColor(R.color.color_F6F6F6));
        mBgPaint.setAntiAlias(false);
        mBgPaint.setStrokeWidth(mStrokeWidth40);

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(false);
        mPaint.setStrokeWidth(mStrokeWidth20);

        mBgRectF = new RectF();
        mRectF = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The inset of 20dp equals half the background stroke. Since a stroke is centred on its
        // path, this lets the grey band just reach the left, right and top edges. The arc is a
        // true circle only when w equals 2h; otherwise it is elliptical.
        mBgRectF.set(mStrokeWidth20, mStrokeWidth20, w - mStrokeWidth20, h * 2 - mStrokeWidth20);
        mRectF.set(mStrokeWidth20, mStrokeWidth20, w - mStrokeWidth20, h * 2 - mStrokeWidth20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An angle of -180 is the 9 o'clock point, and a sweep of 180 runs clockwise over the top
        // to 3 o'clock.
        canvas.drawArc(mBgRectF, -180, 180, false, mBgPaint);
        // 五段颜色依次铺满上半圆
        mPaint.setColor(getContext().getColor(R.color.color_FFFF3C46));
        // Each start equals the previous start plus the previous sweep: -180 + 52.2 = -127.8, then
        // -82.8, -46.8 and -19.8. The last arc ends at 0, and the sweeps 52.2 + 45 + 36 + 27 +
        // 19.8 make 180.
        canvas.drawArc(mRectF, -180, 52.199997f, false, mPaint);
        mPaint.setColor(getContext().getColor(R.color.color_FFFF7B29));
        canvas.drawArc(mRectF, -127.8f, 45.0f, false, mPaint);
        mPaint.setColor(getContext().getColor(R.color.color_FFFFC21A));
        canvas.drawArc(mRectF, -82.8f, 36.0f, false, mPaint);
        mPaint.setColor(getContext().getColor(R.color.color_FF2D9AFF));
        canvas.drawArc(mRectF, -46.800003f, 27.000002f, false, mPaint);
        mPaint.setColor(getContext().getColor(R.color.color_FF0DE2B5));
        canvas.drawArc(mRectF, -19.800001f, 19.8f, false, mPaint);
    }
}
