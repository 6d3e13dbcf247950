/*
 * Draws a flag bitmap, loaded from assets by country name, in place of the spanned text. The
 * bitmap is scaled to a requested width and framed by a thin grey border. The constructor fixes
 * the pixel size once; getSize reserves room for the image, left margin and border, and draw
 * centres the image vertically on the covered text.
 */
package com.selralix.util.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import androidx.annotation.NonNull;
import android.text.style.ReplacementSpan;

import com.selralix.util.BitmapUtils;
import com.selralix.util.DensityUtil;
import com.selralix.util.Global;

public class CustomImageSpan extends ReplacementSpan {


    private static final String TAG = "CustomImageSpan";


    private Context mContext = Global.CONTEXT;

    private Bitmap mBitmap;
    private int mImgWidth, mImgHeight;
    private int mRealImgWidth, mRealImgHeight;
    private int mWidth;

    private int mLeftMarginDp;
    private int mBorderDp;

    public CustomImageSpan(String countryName, int imgWidthDp) {
        String filePath = "countryFlag/" +
                countryName +
                ".png";
        mBitmap = BitmapUtils.getImageFromAssetsFile(mContext,
                filePath);
        mRealImgWidth = mBitmap.getWidth();
        mRealImgHeight = mBitmap.getHeight();
        // A 90x60 bitmap gives a ratio of 1.5, so a 60 px target width yields a height of 40; the
        // +0.5f rounds to the nearest pixel.
        float ratio = 1f * mBitmap.getWidth() / mBitmap.getHeight();
        mImgWidth = DensityUtil.dip2px(mContext, imgWidthDp);
        mImgHeight = (int) (mImgWidth / ratio + 0.5f);
        mLeftMarginDp = DensityUtil.dip2px(mContext, 5);
        mBorderDp = DensityUtil.dip2px(mContext, 0.5f);

    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The font metrics argument is left untouched, so the span adds width to the line but does
        // not change its height.
        mWidth = mImgWidth + mLeftMarginDp + mBorderDp;
        return mWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Rect boundRect = new Rect();
        paint.getTextBounds(text.toString(), start, end, boundRect);
        // Baseline minus half the covered text's bound height approximates the text's middle;
        // subtracting half the image height centres the image there.
        float y1 = y - boundRect.height()/2 - mImgHeight/2;

        Rect srcRect = new Rect(0, 0, mImgWidth, mImgHeight);
        RectF dstRect = new RectF(mLeftMarginDp + x, y1, mLeftMarginDp + x + mImgWidth, y1 + mImgHeight);

        // The grey rectangle extends one border width past the image on every side, and the bitmap
        // drawn over it leaves only that frame visible.
        RectF borderDstRect = new RectF(mLeftMarginDp + x - mBorderDp, y1 - mBorderDp, mLeftMarginDp + x + mImgWidth + mBorderDp, y1 + mImgHeight + mBorderDp);
        paint.setColor(0xffdcdcdc);
        canvas.drawRect(borderDstRect, paint);

        Matrix matrix = new Matrix();
        // Scaling both axes by the width factor keeps the aspect ratio, so the drawn height
        // matches mImgHeight.
        float factor = mImgWidth * 1f / mRealImgWidth;
        matrix.postScale(factor, factor);
        matrix.postTranslate(mLeftMarginDp + x, y1);
        canvas.drawBitmap(mBitmap, matrix, paint);
    }


}
