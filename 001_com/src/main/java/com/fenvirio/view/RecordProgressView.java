/*
 * Shows a 16-second recording countdown as a ring that fills clockwise from the top.
 * startCountDownTimer runs a CountDownTimer that every 100 ms passes the elapsed milliseconds to
 * setPercent. setPercent turns them into a sweep angle in mProcess and redraws, and onDraw strokes
 * that arc. Starting again cancels any running timer first, so only one timer drives the ring at a
 * time.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selralix.R;

public class RecordProgressView extends View {
    private final Paint mPaint = new Paint();

    private int mProcess = 0;
    private float mStrokeWidth;

    private final static String TAG = RecordProgressView.class.getSimpleName();

    public RecordProgressView(Context context) {
        super(context);
        init();
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mStrokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        // Both gradient colors are the same, so the stroke draws as one solid color.
        SweepGradient mSweepGradient = new SweepGradient(getWidth(), getHeight(),
                ContextCompat.getColor(getContext(),R.color.color_FF3C3C), ContextCompat.getColor(getContext(),R.color.color_FF3C3C));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setShader(mSweepGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }


    private void drawProgress(Canvas canvas) {
        // Insetting by half the stroke width keeps the thick stroke inside the view's bounds.
        RectF rectF = new RectF(
                mStrokeWidth/2,
                mStrokeWidth/2,
                getWidth() - (mStrokeWidth/2),
                getHeight() - (mStrokeWidth/2)
        );

        // -90 degrees is twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(rectF, -90, mProcess, false, mPaint);
    }

    private void setPercent(int percent) {
        if (percent < 0) {
            percent = 0;
        }
        // Input is clamped to 0..16000 ms and then scaled in integer math; 8000 gives 8000 * 360 /
        // 16000 = 180 degrees.
        if (percent > 16000) {
            percent = 16000;
        }
        this.mProcess = percent * 360 / 16000;
        Log.e(TAG, "percent: " + percent + " mProcess: " + mProcess);
        invalidate();
    }

    private CountDownTimer mCountDownTimer;
    private int recordTime = 0;

    public void startCountDownTimer(){
        stopCountDownTimer();
        recordTime = 0;
        mCountDownTimer = new CountDownTimer(16000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The value is applied before it is incremented, so the first tick draws an empty
                // ring and each tick lags the counter by 100 ms.
                setPercent(recordTime);
                recordTime += 100;
            }

            @Override
            public void onFinish() {
                // 录制完成，自动停止
                recordTime = 16000;
                // Forces the full 360-degree ring, because the last tick can fall short of 16000.
                setPercent(recordTime);
            }
        };

        mCountDownTimer.start();
    }

    /**
     * Cancelling leaves mProcess unchanged, so the ring keeps its last angle.
     */
    public void stopCountDownTimer(){
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

}
