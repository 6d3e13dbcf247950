package com.selralix.abp.other.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import java.util.List;

/**
 * A ScrollPickerView of images. Draw modes: DRAW_MODE_FULL stretches each image over its row, DRAW_MODE_CENTER
 * fits it into the row keeping its proportions, DRAW_MODE_SPECIFIED_SIZE draws it at the size given by
 * setDrawModeSpecifiedSize, centred in the row.
 */
public class BitmapScrollPicker extends ScrollPickerView<Bitmap> {

    public static final int DRAW_MODE_FULL = 1;
    public static final int DRAW_MODE_CENTER = 2;
    public static final int DRAW_MODE_SPECIFIED_SIZE = 3;

    private int mDrawMode = DRAW_MODE_CENTER;
    private int mSpecifiedWidth = -1;
    private int mSpecifiedHeight = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect mSrc = new Rect();
    private final Rect mDst = new Rect();

    public BitmapScrollPicker(Context context) {
        this(context, null);
    }

    public BitmapScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawMode(int drawMode) {
        mDrawMode = drawMode;
        invalidate();
    }

    public int getDrawMode() {
        return mDrawMode;
    }

    public void setDrawModeSpecifiedSize(int width, int height) {
        mSpecifiedWidth = width;
        mSpecifiedHeight = height;
        mDrawMode = DRAW_MODE_SPECIFIED_SIZE;
        invalidate();
    }

    @Override
    public void drawItem(Canvas canvas, List<Bitmap> data, int position, int relative, float moveLength, float top) {
        Bitmap bitmap = data.get(position);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int width = getItemWidth();
        int height = getItemHeight();
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        mSrc.set(0, 0, bw, bh);
        int w;
        int h;
        if (mDrawMode == DRAW_MODE_FULL) {
            w = width;
            h = height;
        } else if (mDrawMode == DRAW_MODE_SPECIFIED_SIZE && mSpecifiedWidth > 0 && mSpecifiedHeight > 0) {
            w = mSpecifiedWidth;
            h = mSpecifiedHeight;
        } else {
            float scale = Math.min((float) width / bw, (float) height / bh);
            w = (int) (bw * scale);
            h = (int) (bh * scale);
        }
        int left = (width - w) / 2;
        int t = (int) top + (height - h) / 2;
        mDst.set(left, t, left + w, t + h);
        canvas.drawBitmap(bitmap, mSrc, mDst, mPaint);
    }
}
