/*
 * Draws a circular AQI gauge: a thin full ring as the track, with a thicker round-capped arc over
 * it. The arc's length and color come from the last value passed to setAqi. setAqi only updates
 * the paint color and the sweep angle, and the view redraws only when start() invalidates it.
 * Callers therefore set the value first and then call start.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.selralix.R;

/**
 * 空气质量指数环形进度条
 */
public class WeatherAirProgressView2 extends View {
    private static final String TAG = WeatherAirProgressView2.class.getSimpleName();

    private final Paint mProgressPaint = new Paint();
    private final Paint mBgPaint = new Paint();
    /**
     * Besides setting the arc thickness, this value is the inset of the drawing oval from each
     * edge.
     */
    private float mStrokeWidth;
    private float mStrokeBgWidth;
    private int mProcess = 0;
    private int mAqi = 0;

    public WeatherAirProgressView2(Context context) {
        super(context);
        init();
    }

    public WeatherAirProgressView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherAirProgressView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mStrokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        mStrokeBgWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp_2);

        int color = getContext().getColor(R.color.color_00F072);

        mProgressPaint.setColor(color);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(mStrokeWidth);

        int colorBg = getContext().getColor(R.color.color_F0F0F0);
        mBgPaint.setColor(colorBg);
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(mStrokeBgWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {
        // The oval is inset by the full progress stroke width on each side. The stroke is centred
        // on the path, so without the inset it would be cut off at the view's edges.
        RectF rectF = new RectF(mStrokeWidth, mStrokeWidth, getWidth() - mStrokeWidth, getHeight() - mStrokeWidth);

        canvas.drawArc(rectF, 0, 360, false, mBgPaint);

        // The arc sweeps mProcess degrees clockwise starting from 270 - mProcess, so it always
        // ends at 270°, which is 12 o'clock on Android's canvas. As the value rises, the arc grows
        // counter-clockwise from the top.
        canvas.drawArc(rectF, 270 - mProcess, mProcess, false, mProgressPaint);
    }

    public void setAqi(int aqi) {
        mAqi = aqi;
        //优：0~50
        //良：51~100
        //轻度：101~150
        //中度：151~200
        //重度：201~300
        //严重：>300
        if (aqi <= 50) {
            int color = getContext().getColor(R.color.color_00F072);
            mProgressPaint.setColor(color);
        } else if (aqi <= 100) {
            int color = getContext().getColor(R.color.color_F0E600);
            mProgressPaint.setColor(color);
        } else if (aqi <= 150) {
            int color = getContext().getColor(R.color.color_FF9D29);
            mProgressPaint.setColor(color);
        } else if (aqi <= 200) {
            int color = getContext().getColor(R.color.color_F96966);
            mProgressPaint.setColor(color);
        } else if (aqi <= 300) {
            int color = getContext().getColor(R.color.color_E33A7C);
            mProgressPaint.setColor(color);
        } else {
            int color = getContext().getColor(R.color.color_B52280);
            mProgressPaint.setColor(color);
        }

        if (aqi < 0) {
            aqi = 0;
        }
        // Clamping at 350 maps any AQI of 350 or more to a full 360° ring.
        if (aqi > 350) {
            aqi = 350;
        }
        // Integer math truncates here. AQI 175 gives 180°, and AQI 100 gives 36000 / 350 = 102°.
        mProcess = (aqi * 360) / 350;
        Log.e(TAG, "aqi: " + aqi + " mProcess: " + mProcess);
    }

    public void start() {
        invalidate();
    }
}
