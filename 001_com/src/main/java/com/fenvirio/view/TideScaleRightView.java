/*
 * Draws a vertical height scale beside the tide chart and lets the user drag it up or down to pick
 * a reference height. startDrawView stores the chart's geometry and the starting reference. onDraw
 * paints two background bands, the reference value in the bottom band and the ticks, while drag
 * events change the reference and trigger redraws. Ticks use the chart's baseline, padding,
 * minimum and pixels-per-unit, offset by the reference, so the ticks move with the finger. Each
 * redraw reports the current reference through the callback if one is set.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selralix.R;
import com.selralix.util.PaintUtils;
import com.fenvirio.utils.NumberUtils;
import com.fenvirio.utils.UnitsUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TideScaleRightView extends View {
    private static final String TAG = "TideScaleRightView";

    private int mViewHeight;
    private int mViewWidth;

    private int mYEnd;
    private int mYEndPadding;
    private int mLineWidth;
    /**
     * Total vertical drag in pixels, kept across gestures. The reference is recomputed from it, so
     * a new drag continues from the previous total rather than from the value last passed to
     * startDrawView.
     */
    private float moveY;


    /**
     * Reference height, rounded to one decimal while dragging; it shifts every tick down by its
     * value times mEveryTidePx.
     */
    private float mBenchmark;
    /**
     * 刻度
     */
    private float mStep;

    /**
     * Display value per tick, multiplied by the tick index for the labels, while mStep sets the
     * spacing in height units.
     */
    private float mDrawStep;

    private float mMin;

    private float mEveryTidePx;

    private CallBack mCallBack;

    /**
     * Pointer position at the last counted event, so each move adds only the distance since then.
     */
    private float beforeY, beforeX;

    public TideScaleRightView(Context context, AttributeSet attrs) {
        super(context, attrs);

        moveY = 0;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = getMeasuredWidth();
    }


    public void startDrawView(int viewHeight, int yEnd, int yEndPadding, int lineWidth, float benchmark, float step, float drawStep, float min, float every_m_Px) {
        mViewHeight = viewHeight;
        mYEnd = yEnd;
        mYEndPadding = yEndPadding;
        mLineWidth = lineWidth;
        mBenchmark = benchmark;
        mStep = step;
        mDrawStep = drawStep;
        mMin = min;
        mEveryTidePx = every_m_Px;
        invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float currentX = event.getX();
        float currentY = event.getY();

        // Events left of the view, above it or below its height are declined and not tracked.
        if (currentX < 0 || currentY < 0 || currentY > mViewHeight)
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent from taking the gesture while the scale is dragged; ACTION_UP
                // releases it again.
                getParent().requestDisallowInterceptTouchEvent(true);
                beforeX = event.getX();
                beforeY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = event.getY();
                currentX = event.getX();
                float absY = Math.abs(currentY - beforeY);
                float absX = Math.abs(currentX - beforeX);
                // Only mostly vertical moves count. Horizontal ones leave the stored position
                // unchanged, so their distance is included in the next counted move.
                if (absY > absX) {
                    moveY = currentY - beforeY + moveY;
                    // Example: a 137 px total at 100 px per unit gives 1.37, which HALF_UP
                    // rounding at scale 1 turns into 1.4. mEveryTidePx must be non-zero here,
                    // since an infinite or NaN quotient makes the BigDecimal constructor throw.
                    mBenchmark = moveY / mEveryTidePx;

                    BigDecimal bd = new BigDecimal(mBenchmark);
                    bd = bd.setScale(1, RoundingMode.HALF_UP);
                    float benchmark = bd.floatValue();
                    mBenchmark = benchmark;

                    beforeX = currentX;
                    beforeY = currentY;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewHeight <= 0) {
            return;
        }

        drawRect1(canvas);
        drawRect2(canvas);
        drawBotText(canvas);
        drawScale(canvas);


    }

    /**
     * Bottom band below the baseline, which holds the reference value.
     */
    private void drawRect1(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getContext().getColor(R.color.color_80385A61));
        RectF rectF = new RectF();
        rectF.top = mYEnd;
        rectF.bottom = mViewHeight;
        rectF.left = 0;
        rectF.right = mViewWidth;
        canvas.drawRect(rectF, paint);
    }

    /**
     * Upper area from the top of the view to the baseline, behind the ticks.
     */
    private void drawRect2(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getContext().getColor(R.color.newtides_click_bg));
        RectF rectF = new RectF();
        rectF.top = 0;
        rectF.bottom = mYEnd;
        rectF.left = 0;
        rectF.right = mViewWidth;
        canvas.drawRect(rectF, paint);
    }

    private void drawBotText(Canvas canvas) {
        String unitLength = UnitsUtil.getUnitsInstance().getLength();
        // Converts the reference into the user's chosen length unit and rounds it to one decimal
        // for display.
        double temp=UnitsUtil.getLengthFromUnit(mBenchmark,unitLength);
        temp=Math.round(temp*10)/10.0;
        String lengthText=temp+"";


        Paint paint = new Paint();
        paint.setColor(getContext().getColor(R.color.white));
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.size_14));
        Rect rect = new Rect();
        paint.getTextBounds(lengthText, 0, lengthText.length(), rect);
        // Centres the text in the band from mYEnd to the view height: the baseline is mYEnd plus
        // half the leftover band height plus the text height.
        canvas.drawText(lengthText, (mViewWidth - rect.width()) / 2.0f, (mViewHeight - mYEnd - rect.height()) / 2.0f + mYEnd + rect.height(), paint);

        // Runs on every draw, so the listener receives the value after each startDrawView and each
        // counted move, not only when a drag ends.
        if (null != mCallBack) {
            mCallBack.scrollBenchmark(mBenchmark);
        }

    }

    private void drawScale(Canvas canvas) {
        Paint paint = new Paint();
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.size_14));
        paint.setColor(getContext().getColor(R.color.black));

        String scaleText = String.valueOf(mDrawStep);
        Rect rect = new Rect();
        // The bounds of this sample label are used only to centre each tick label vertically on
        // its tick.
        paint.getTextBounds(scaleText, 0, scaleText.length(), rect);


        Paint paint2 = PaintUtils.makelinePaint(getContext().getColor(R.color.black), mLineWidth);
        // Centres a window of 20 ticks on the reference. Example: reference 1.4 and step 0.5 give
        // temp 1.8 and count 2, so ticks -8 to 11 are tried.
        float temp = (mBenchmark - mStep) / mStep;
        int count = (int) (Math.floor(temp) + 1);
        int start = count - 10;
        int end = count + 10;
        for (int i = start; i < end; i++) {
            // Tick i stands for height i times mStep and uses the chart's mapping shifted down by
            // the reference: y = mYEnd - padding - (i*mStep - mMin - mBenchmark) * mEveryTidePx.
            // spot2 is the minor tick half a step below it.
            float spot = mBenchmark * mEveryTidePx + (mYEnd - mYEndPadding - mStep * i * mEveryTidePx) + mMin * mEveryTidePx;
            float spot2 = (float) ((mYEnd - mYEndPadding - mEveryTidePx * ((i - 0.5) * mStep))
                    + mMin * mEveryTidePx + mBenchmark * mEveryTidePx);
            // Tick zero is drawn as a filled triangle pointing left, 14 px wide and 24 px tall;
            // the style goes back to STROKE so later ticks draw as lines.
            if (i == 0) {
                Path trianglePath = new Path();
                trianglePath.moveTo(0, spot);
                trianglePath.lineTo(14, spot - 12);
                trianglePath.lineTo(14, spot + 12);
                trianglePath.close();

                // Ticks below mYEnd minus 20 are skipped, so no tick or label is drawn over the
                // bottom band or within 20 px above it.
                if (spot < mYEnd - 20) {
                    paint2.setStyle(Paint.Style.FILL);
                    canvas.drawPath(trianglePath, paint2);
                    paint2.setStyle(Paint.Style.STROKE);
                    CharSequence text = NumberUtils.getNumberFormatScale1Str(mDrawStep * i);
                    canvas.drawText(text, 0, text.length(), 20, spot + rect.height() / 2.0f, paint);
                }

            } else {
                if (spot < mYEnd - 20) {
                    canvas.drawLine(0, spot, 5, spot, paint2);
                    CharSequence text1 = NumberUtils.getNumberFormatScale1Str(mDrawStep * i);
                    canvas.drawText(text1, 0, text1.length(), 20, spot + rect.height() / 2.0f, paint);
                }
            }
            if (spot2 < mYEnd - 20) {
                canvas.drawLine(0, spot2, 5, spot2, paint2);
            }
        }

    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {
        void scrollBenchmark(float benchmark);
    }
}
