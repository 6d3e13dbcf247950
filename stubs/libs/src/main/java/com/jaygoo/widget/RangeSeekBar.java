// Stands in for RangeSeekBar 3.x (com.jaygoo.widget) RangeSeekBar: a track with two thumbs between min and max,
// snapping to steps; dragging the nearer thumb or setProgress moves them and reports the range.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    private final SeekBar leftSB = new SeekBar();
    private final SeekBar rightSB = new SeekBar();
    private float minProgress = 0;
    private float maxProgress = 100;
    private int steps;
    private OnRangeChangedListener callback;
    private SeekBar dragging;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
        rightSB.progress = maxProgress;
    }

    public void setRange(float min, float max) {
        minProgress = min;
        maxProgress = max;
        setProgress(leftSB.progress, rightSB.progress);
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public SeekBar getLeftSeekBar() {
        return leftSB;
    }

    public SeekBar getRightSeekBar() {
        return rightSB;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        callback = listener;
    }

    public void setProgress(float leftValue, float rightValue) {
        apply(leftValue, rightValue, false);
    }

    private float snap(float value) {
        value = Math.max(minProgress, Math.min(maxProgress, value));
        if (steps > 0 && maxProgress > minProgress) {
            float step = (maxProgress - minProgress) / steps;
            value = minProgress + Math.round((value - minProgress) / step) * step;
        }
        return value;
    }

    private void apply(float left, float right, boolean fromUser) {
        left = snap(left);
        right = snap(right);
        leftSB.progress = Math.min(left, right);
        rightSB.progress = Math.max(left, right);
        invalidate();
        if (callback != null) {
            callback.onRangeChanged(this, leftSB.progress, rightSB.progress, fromUser);
        }
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(float value) {
        float span = maxProgress - minProgress;
        return trackStart() + (span == 0 ? 0 : (value - minProgress) / span * trackWidth());
    }

    private float valueAt(float x) {
        return minProgress + (x - trackStart()) / trackWidth() * (maxProgress - minProgress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackStart(), cy, trackStart() + trackWidth(), cy, paint);
        paint.setColor(0xFF3C86FF);
        canvas.drawLine(xOf(leftSB.progress), cy, xOf(rightSB.progress), cy, paint);
        canvas.drawCircle(xOf(leftSB.progress), cy, thumbRadius, paint);
        canvas.drawCircle(xOf(rightSB.progress), cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                dragging = Math.abs(x - xOf(leftSB.progress)) <= Math.abs(x - xOf(rightSB.progress)) ? leftSB : rightSB;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (callback != null) {
                    callback.onStartTrackingTouch(this, dragging == leftSB);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    float value = valueAt(event.getX());
                    if (dragging == leftSB) {
                        apply(Math.min(value, rightSB.progress), rightSB.progress, true);
                    } else {
                        apply(leftSB.progress, Math.max(value, leftSB.progress), true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != null && callback != null) {
                    callback.onStopTrackingTouch(this, dragging == leftSB);
                }
                dragging = null;
                return true;
            default:
                return true;
        }
    }
}
