/*
 * Draws a circular progress ring that starts at 12 o'clock. The completed part is a gradient arc
 * with round ends, and the rest of the circle is a dashed arc in a single blue. setPercent maps
 * 0–100 to 0–360 degrees and setStrokeWidth stores a width; neither one redraws. start then
 * applies the width to the round and dashed paints and requests a redraw. The gradient is
 * re-centred whenever the view's size changes, and at 100 percent the whole circle is one gradient
 * arc with no dashed part.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.selralix.R;

public class YQDottedProgressView extends View {
    private static final String TAG = YQDottedProgressView.class.getSimpleName();

    private final Paint mPaintRound = new Paint();
    private final Paint mPaintBack = new Paint();
    private final Paint mPaint = new Paint();
    private float mStrokeWidth;
    private final int mBlueColor = Color.parseColor("#5798F6");
    /**
     * Progress in degrees, 0..360, derived by setPercent.
     */
    private int mProcess;



    public YQDottedProgressView(Context context) {
        super(context);
        init();
    }

    public YQDottedProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YQDottedProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mStrokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);

        //百分比
        int tge_value_start = Color.parseColor("#5798F6");
        int tge_value_end = Color.parseColor("#80CCFC");
        // The view has no size yet during construction, so this centre is provisional;
        // onSizeChanged replaces the shader with one centred in the view.
        float centerX = getWidth() - mStrokeWidth;
        float centerY = getHeight() - mStrokeWidth;
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY , tge_value_start, tge_value_end);

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setShader(sweepGradient);

        mPaintRound.setAntiAlias(true);
        mPaintRound.setStyle(Paint.Style.STROKE);
        mPaintRound.setStrokeWidth(mStrokeWidth);
        mPaintRound.setStrokeCap(Paint.Cap.ROUND);//画笔的两端是圆形
        mPaintRound.setShader(sweepGradient);

        //背景
        mPaintBack.setColor(mBlueColor);
        mPaintBack.setAntiAlias(true);
        mPaintBack.setStyle(Paint.Style.STROKE);
        mPaintBack.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centring the sweep gradient in the view makes its colour run around the ring.
        SweepGradient sweepGradient = new SweepGradient(w / 2f, h / 2f, Color.parseColor("#5798F6"), Color.parseColor("#80CCFC"));
        mPaint.setShader(sweepGradient);
        mPaintRound.setShader(sweepGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas){
        int start = 9;
        // Inset by the stroke width so that the half of the stroke lying outside the oval is not
        // clipped at the view's edges.
        RectF outRect1 = new RectF(mStrokeWidth, mStrokeWidth,  getWidth() - mStrokeWidth, getHeight() - mStrokeWidth);
        if (mProcess < 360) {
            // - 90 : 让进度开始点为 12 点钟方向
            int startAngle = -90;
            canvas.drawArc(outRect1, -90, mProcess, false, mPaintRound);
            //绘制背景
            //在画布上，以顺时针方向为正方向，从 12 点钟方向顺时针绘制（也就是 3 点钟方向（ 0° ）到当前进度），这里直接使用角度作为画笔画弧形的长度
            int backAngle = mProcess + startAngle ;
            int sweepAngle = 360 - mProcess ;
            Log.e(TAG, "startAngle: " + backAngle + " sweepAngle: " + sweepAngle);
            //先获取一段弧的弧长，用于设置圆点的间隔
            Path path = new Path();
            path.addArc(outRect1, backAngle, start); // 对路径  添加一段弧线作为测量目标。
            PathMeasure pm = new PathMeasure(path, false);
            // Arc length of one 9-degree step along this oval. It is used as the dash period, so
            // each step holds one dash a third of that length followed by a gap of two thirds.
            float length = pm.getLength();
            Log.e(TAG, "length: " + length);
            // a counts the whole 9-degree steps in the remaining sweep, and b is half of the
            // leftover, which centres the dashes. Example: 33 percent gives mProcess 118,
            // sweepAngle 242, a 26 and b 4.
            int a = sweepAngle / start;
            float b = (sweepAngle % start) / 2f;
            Log.e(TAG, "a: " + a + " b: " + b);
            //背景从当前进度点顺时针绘制到12点钟的位置
            float startBack = backAngle + b + start/3f + start/2f;
            int sweepBack = a * start - start; // 设置成a时，最后一个因为圆点半径，需要减去一个start
            Log.e(TAG, "start: " + startBack + " sweep: " + sweepBack);
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{length/3f, 2f * (length/3f)}, 0);
            mPaintBack.setPathEffect(dashPathEffect);
            canvas.drawArc(outRect1, startBack, sweepBack, false, mPaintBack);
        } else {
            canvas.drawArc(outRect1, -90, mProcess, false, mPaint);
        }
    }

    public void setPercent(int percent){
        if(percent<0)
            percent = 0;
        if(percent>100){
            percent = 100;
        }
        // Integer division truncates, so 33 percent gives 11880 / 100 = 118 degrees.
        mProcess = (360 * percent) / 100;
        Log.e(TAG, "percent: " + percent + " mProcess: " + mProcess );
    }

    //设置画笔宽度
    public void setStrokeWidth(float width){
        mStrokeWidth = width;
    }

    public void start(){
        mPaintBack.setStrokeWidth(mStrokeWidth);
        mPaintRound.setStrokeWidth(mStrokeWidth);
        invalidate();
    }
}
