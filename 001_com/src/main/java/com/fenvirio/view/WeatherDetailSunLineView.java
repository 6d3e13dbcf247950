/*
 * Draws one open, stroked arc inside a fixed-size square view. The arc stays empty until startDraw
 * supplies its start and sweep angles and requests a redraw.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selralix.R;

public class WeatherDetailSunLineView extends View {

    private Paint mPaint;
    private RectF mRectF;
    private int mViewWidth;
    private int mViewHeight;
    private int mStrokeWidth;
    private float mStartAngle;
    private float mSweepAngle;

    public WeatherDetailSunLineView(Context context) {
        super(context);
        init();
    }

    public WeatherDetailSunLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mStrokeWidth = 6;

        mPaint = new Paint();
        mPaint.setColor(getContext().getColor(R.color.color_349CF5));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);

        mRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_160);
        // The measure specs are ignored. Each side is the resource size plus half the stroke, so a
        // 480 px dimension gives a 483 by 483 view.
        mViewWidth = height + mStrokeWidth / 2;
        mViewHeight = height + mStrokeWidth / 2;

        setMeasuredDimension(mViewWidth, mViewHeight);

        float halfStroke = mStrokeWidth / 2.0F;
        // Insetting by half the stroke keeps the stroke, which is centred on the oval, inside the
        // view. In that example the oval spans 3 to 480 on each axis.
        mRectF.set(halfStroke, halfStroke, mViewWidth - halfStroke, mViewHeight - halfStroke);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before measuring or if the view is not square.
        if (mViewWidth <= 0 || mViewWidth != mViewHeight) return;
        canvas.drawArc(mRectF, mStartAngle, mSweepAngle, false, mPaint);
    }

    /**
     * Angles are in degrees, as Canvas.drawArc takes them: zero points right and positive angles
     * run clockwise.
     */
    public void startDraw(float startAngle, float sweepAngle) {
        mStartAngle = startAngle;
        mSweepAngle = sweepAngle;
        invalidate();
    }
}
