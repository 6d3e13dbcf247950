/*
 * Draws a dial bitmap scaled to 40dp wide, rotated by the negated first entry of a values array
 * supplied through setmValues. Only the two-argument constructor loads the image and the scaled
 * bitmaps that onDraw uses. Both slots of the bitmap array hold the same scaled bitmap: slot 0 is
 * drawn in portrait and slot 1 in landscape. setmValues does not invalidate, so when a redraw
 * happens is up to the caller. mAnimate follows attachment to the window and is only exposed
 * through ismAnimate.
 */
package com.selralix.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selralix.R;
import com.selralix.util.UtilityImage;
import com.selralix.util.tool.DensityUtils;

public class CompassView extends View {
    private Paint mPaint = new Paint();
    private boolean mAnimate;
    private float[] mValues;

    private Bitmap[] mBitmapArray = new Bitmap[2];
    int[] mBitmapWidth = new int[2];
    int[] mBitmapHeight = new int[2];
    int marginTop;
    Bitmap image;
    float ratio = 1f;
    public CompassView(Context context) {
        super(context);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 2;
        marginTop= DensityUtils.dip2px(context, 5);
        float imageW= DensityUtils.dip2px(context, 40);

        image = UtilityImage.readBitMap(R.drawable.panel, context);
        // Scale factor from the source width to 40dp; for example, 80 px target over a 160 px wide
        // image gives 0.5.
        ratio=imageW/image.getWidth();

        SetBitmapArray(0, opts, R.drawable.panel);
    }

    public float[] getmValues() {
        return mValues;
    }

    public void setmValues(float[] mValues) {
        this.mValues = mValues;
    }

    /**
     * Only slot i and slot i + 1 are written, so i must be 0 for the two-element arrays.
     */
    private void SetBitmapArray(int i, BitmapFactory.Options opts, int R_id) {
        mBitmapArray[i] = getRatioBitmap(ratio,UtilityImage.readBitMap(R_id, getContext()));
        mBitmapWidth[i] = mBitmapArray[i].getWidth();
        mBitmapHeight[i] = mBitmapArray[i].getHeight();
        // Slot 1 refers to the same Bitmap object as slot 0, not a copy.
        mBitmapArray[i + 1] = mBitmapArray[i];
        mBitmapWidth[i + 1] = mBitmapArray[i + 1].getWidth();
        mBitmapHeight[i + 1] = mBitmapArray[i + 1].getHeight();
        mPaint.setAntiAlias(true);
    }
    /**
     * Returns a copy scaled by p on both axes, with filtering enabled by the final true argument.
     */
    private Bitmap getRatioBitmap(float p,Bitmap source){
        Matrix matrix = new Matrix();
        matrix.postScale(p,p);

        Bitmap resizeBmp = Bitmap.createBitmap(source,
                0, 0, source.getWidth(), source.getHeight(),
                matrix, true);

        return resizeBmp;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        Paint mPaint = this.mPaint;
        // Dial centre in pixels; with a margin of 10, a 160 px image and ratio 0.5, cx is 33 + 40
        // = 73 and cy is 10 + 40 = 50. cy also uses the width, so it assumes a square dial.
        int cx=(int)(marginTop*3.3+ (image.getWidth()/2)*ratio);
        int cy=(int)(marginTop+(image.getWidth()/2)*ratio);
        int mCurrentOrientation = getResources().getConfiguration().orientation;

        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            canvas.translate(cx, cy);
            drawPictures(canvas, 0);
        } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the dial is drawn 20 px higher and from slot 1.
            canvas.translate(cx, cy - 20);
            drawPictures(canvas, 1);
        }
    }

    private void drawPictures(Canvas canvas, int id_delta) {
        if (mValues != null) {
            // Rotates about the translated origin, then draws the bitmap centred on that origin.
            canvas.rotate(-mValues[0]);
            canvas.drawBitmap(mBitmapArray[id_delta + 0],
                    -mBitmapWidth[id_delta + 0] / 2,
                    -mBitmapHeight[id_delta + 0] / 2, mPaint);
            // Rotating by 360 + v after -v gives a net rotation of a full turn, so the canvas ends
            // up oriented as before.
            canvas.rotate(360.0f + mValues[0]);
        } else {
            canvas.drawBitmap(mBitmapArray[id_delta + 0],
                    -mBitmapWidth[id_delta + 0] / 2,
                    -mBitmapHeight[id_delta + 0] / 2, mPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        setmAnimate(true);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        setmAnimate(false);
        super.onDetachedFromWindow();
    }

    public void setmAnimate(boolean mAnimate) {
        this.mAnimate = mAnimate;
    }


    public boolean ismAnimate() {
        return mAnimate;
    }
}
