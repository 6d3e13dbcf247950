package com.selralix.abp.other.game.gameV2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded progress bar of a prize draw: how many bets (current count) of the bets the draw needs (max count) are
 * in; full when the current count reaches the max.
 */
public class GameProgressView extends View {

    private int maxCount;
    private int currentCount;
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public GameProgressView(Context context) {
        this(context, null);
    }

    public GameProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(0xFFE5E5E5);
        progressPaint.setColor(0xFFFF5A3C);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        invalidate();
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
        invalidate();
    }

    /** The share of the bar that is filled, 0..1 (0 when no max is set). */
    public float getProgress() {
        if (maxCount <= 0) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (float) currentCount / maxCount));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backPaint);
        float progress = getProgress();
        if (progress > 0) {
            rect.set(0, 0, getWidth() * progress, getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
