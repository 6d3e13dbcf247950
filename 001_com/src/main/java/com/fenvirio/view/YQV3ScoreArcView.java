/*
 * Draws a half-circle gauge: a grey track over the top half, a coloured arc whose sweep grows 1.8
 * degrees per score point, and a pointer drawable rotated about the arc centre. A score of 100
 * fills the full 180 degrees. setScore stores the value and requests a redraw.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.selralix.R;
import com.fenvirio.utils.DensityUtils;

/**
 * 渔情V3：评分弧形
 */
public class YQV3ScoreArcView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable pointerDrawable;
    private int score;
    private final RectF arcBounds = new RectF();

    public YQV3ScoreArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int px2dp = DensityUtils.dip2px(context, 10);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeWidth(px2dp);
        backgroundPaint.setColor(context.getColor(R.color.color_DDE8F1));
        scorePaint.setStyle(Paint.Style.STROKE);
        scorePaint.setStrokeCap(Paint.Cap.ROUND);
        scorePaint.setStrokeWidth(px2dp);
        scorePaint.setColor(context.getColor(R.color.color_349CF5));
        pointerDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_yq_v3_fish_score, null);
    }

    public YQV3ScoreArcView(Context context) {
        this(context, null);
    }

    public void setScore(int score) {
        this.score = score;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the bounds by half the stroke so the rounded stroke stays inside the view. The
        // box is square, sized from the width only.
        float start = scorePaint.getStrokeWidth() / 2;
        float end = getWidth() - scorePaint.getStrokeWidth() + start;
        arcBounds.set(start, start, end, end);
        // Angle 180 is the left side and the sweep runs clockwise over the top; a score of 50
        // sweeps 90 degrees and ends at the top.
        canvas.drawArc(arcBounds, 180, 180, false, backgroundPaint);
        canvas.drawArc(arcBounds, 180, score * 1.8f, false, scorePaint);

        float cx = arcBounds.centerX();
        float cy = arcBounds.centerY();
        float r = arcBounds.width() / 2;
        // The angle that half the stroke width subtends at radius r; it is added to the rotation
        // so the pointer is nudged past the arc end.
        float angleOffset = (float) Math.toDegrees(Math.asin(scorePaint.getStrokeWidth() / 2 / r));
        // save and restore keep the rotation from affecting later drawing.
        canvas.save();
        canvas.rotate(-90 + score * 1.8f + angleOffset, cx, cy);
        // The drawable is stretched over the whole view, then turned about the arc centre by the
        // rotation above.
        pointerDrawable.setBounds(0, 0, getWidth(), getHeight());
        pointerDrawable.draw(canvas);
        canvas.restore();
    }
}
