/*
 * Recording progress line spanning the screen width, advanced by a Handler that reposts this
 * Runnable. setIsLoading resets progress and schedules the first step. Each run adds 1 and redraws
 * while isLoading holds, and stopProgress ends the loop. onDraw draws the filled part, plus a
 * short marker at the minimum-recording-time position until progress passes it.
 */
package com.selralix.abp.other.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.util.Loger;
import com.lorvedex.base.DensityUtils;

public class HorizontalProgressView extends ProgressBar implements Runnable{
    private static final String TAG="HorizontalProgressView";
    //Progress
    private int mMaxProgress = 100;
    private int mProgress = 0;
    private final int mCircleLineStrokeWidth= 15; // 进度条线宽
    private final int mTxtStrokeWidth= 2;
    private final Paint mPaint;
    private final Context mContext;

    private Handler myHandler = new Handler();
    private boolean isLoading;// 是否正在加载
    private int progressTime=60*1000;
    /**
     * Worked out once at field initialisation: 60000 / 100 = 600 ms per step. Later calls to
     * setProgressTime or setMaxProgress do not change it.
     */
    private long delayMillis = progressTime/mMaxProgress;
    int screenWidth;

    //底部白色的宽高
    int whiteW;
    int whiteProgress;

    public HorizontalProgressView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.mContext = context;
        mPaint = new Paint();
        screenWidth = DensityUtils.getScreenW(context);
        whiteW=DensityUtils.dip2px(context,2);
        // Marker x position: the minimum record time as a share of 60, times the screen width. For
        // example, a value of 3 on a 1080 px screen puts it at 54 px.
        whiteProgress=CameraMainView.MIN_RECORD_TIME*screenWidth/60;
    }

    public void setProgressTime(int progressTime) {
        this.progressTime = progressTime;
    }

    public int getWhiteProgress() {
        return whiteProgress;
    }

    @Override
    protected void onDraw(Canvas canvas1) {
        super.onDraw(canvas1);
        // 开启抗锯齿
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.rgb(233,233,233));
        canvas1.drawColor(Color.TRANSPARENT);
        mPaint.setStrokeWidth(mCircleLineStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);

        // Filled length in pixels; for example, progress 50 of 100 on a 1080 px screen draws to x
        // = 540.
        float whiteProgress=(float) mProgress/mMaxProgress * screenWidth;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.c5c99ed));

        canvas1.drawLine(0,0,whiteProgress,0,mPaint);
        // The marker stays visible only while the fill has not yet reached it.
        if (whiteProgress<this.whiteProgress) {
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.c5c99ed));
            canvas1.drawLine(this.whiteProgress, 0, this.whiteProgress + whiteW, 0, mPaint);
        }

    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(int mMaxProgress) {
        this.mMaxProgress = mMaxProgress;
    }

    @Override
    public void setProgress(int progress) {
        // 重绘
        this.mProgress = progress;
        invalidate();
    }

    /**
     * Any pending callback is removed and isLoading is cleared.
     */
    public void stopProgress(){
        isLoading = false;
        myHandler.removeCallbacks(this);
        invalidate();
    }

    public void setIsLoading(boolean isLoading) {
        this.mProgress=0;
        this.isLoading = isLoading;
        // Posts the first step whatever the flag is; with false, run returns at once without
        // reposting.
        myHandler.postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        if (!isLoading) {
            return;
        }
        mProgress+=1;
        invalidate();
        // With the default maximum, rescheduling continues while progress is at most 101, so the
        // count stops after reaching 102.
        if (isLoading && mProgress <= mMaxProgress+1) {
            myHandler.postDelayed(this, delayMillis);
        }
        Loger.e(TAG,"======"+mProgress);
    }
}
