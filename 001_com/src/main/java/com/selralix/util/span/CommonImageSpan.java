/*
 * Replaces a run of text with a resource bitmap scaled to a fixed height in dp (14 by default),
 * with its width following the bitmap's aspect ratio and a 5 dp gap before it. getSize reports
 * that gap plus the image width to the text layout, and draw paints the bitmap into the matching
 * box after the gap.
 */
package com.selralix.util.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.lorvedex.base.DensityUtils;

public class CommonImageSpan extends ReplacementSpan {


    private static final String TAG = "CommonImageSpan";
    private Context mContext;
    private int mWidth;
    private Bitmap mBitmap;
    private int mImgHeight;
    private int mImgWidth;
    private int mLeftMarginDp;

    public CommonImageSpan(Context context, int drawableRes) {
        this(context, drawableRes, 14);
    }

    /**
     * 构造方法
     *
     * @param imgHeight 图片高度 dp
     */
    public CommonImageSpan(Context context, int drawableRes, int imgHeight) {
        mContext = context;
        mBitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        mImgHeight = DensityUtils.dip2px(mContext, imgHeight);
        // Keeps the aspect ratio: a 60×30 bitmap at a height of 28 px gets a width of 56 px.
        mImgWidth = (int) (mImgHeight * ((mBitmap.getWidth() * 1.0f) / mBitmap.getHeight()));
        mLeftMarginDp = DensityUtils.dip2px(mContext, 5.0f);
    }

    /**
     * 必须实现 设置span宽度
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the span does not change the line's font metrics.
        mWidth = mImgWidth + mLeftMarginDp;
        return mWidth;
    }

    /**
     * 必须实现 绘制图片
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {

        Rect bounds = new Rect();
        paint.getTextBounds(text.toString(), start, end, bounds);
        //计算需要展示的内容区域
        float rectY = y - (bounds.height()/2) - mImgHeight / 2;
        RectF rectF = new RectF(x+mLeftMarginDp, rectY, x + mLeftMarginDp + mImgWidth, rectY + mImgHeight);

        canvas.drawBitmap(mBitmap, null, rectF, paint);
    }


}
