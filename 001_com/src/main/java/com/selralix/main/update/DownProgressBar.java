package com.selralix.main.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal download bar: a rounded track, the filled part and the percentage in the middle.
 * Progress runs from 0 to 100.
 */
public class DownProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public DownProgressBar(Context context) {
        this(context, null);
    }

    public DownProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        fillPaint.setColor(Color.parseColor("#2F80ED"));
        textPaint.setColor(Color.parseColor("#222222"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /** The download is complete: the bar is shown full. */
    public void finishLoad() {
        setProgress(100f);
    }

    /** Back to an empty bar. */
    public void reset() {
        setProgress(0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = h / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        rect.right = getPaddingLeft() + w * progress / 100f;
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = getPaddingTop() + h / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText((int) progress + "%", getPaddingLeft() + w / 2f, baseline, textPaint);
    }
}
