package com.selralix.abp.other.weather.tide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Arc gauge of an activity level: a 270° track with the part current/total drawn over it, on the
 * background given by setBg.
 */
public class StepArcView extends View {
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int totalNum;
    private int currentCount;

    public StepArcView(Context context) {
        this(context, null);
    }

    public StepArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(0x55FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public void setBg(int resId) {
        setBackgroundResource(resId);
    }

    /** Shows current of total; current is kept between 0 and total. */
    public void setCurrentCount(int totalNum, int currentCount) {
        this.totalNum = totalNum;
        this.currentCount = Math.max(0, Math.min(currentCount, totalNum));
        invalidate();
    }

    /** The share of the arc drawn: current / total, 0 when total is not positive. */
    protected float fraction() {
        return totalNum > 0 ? (float) currentCount / totalNum : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * fraction(), false, progressPaint);
    }
}
