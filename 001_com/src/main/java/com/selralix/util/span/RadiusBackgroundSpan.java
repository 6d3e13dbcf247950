/*
 * Draws a span's characters inside an outlined rounded rectangle, with its own text size and
 * colour, within a line of text. getSize measures the text with the layout's paint and caches that
 * width plus a left margin in mSize. draw then reads mSize to place the outline and centre the
 * text, so it relies on getSize having run for the same span first. Both drawing helpers change
 * the Paint passed in by the text layout.
 */
package com.selralix.util.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import com.selralix.util.Global;
import com.lorvedex.base.DensityUtils;

public class RadiusBackgroundSpan extends ReplacementSpan {
    private static final String TAG = "RadiusBackgroundSpan";
    private int mColor;
    private int mSize;
    /**
     * Set from the constructor's int argument and applied with Paint.setTextSize, so it is in
     * pixels.
     */
    private float mTextSize;
    /**
     * This field and mLeftMarginDp hold 5dp already converted to pixels. They serve as the corner
     * radius and as the empty space before the outline.
     */
    private int mRadiusDp;
    private int mLeftMarginDp;

    public RadiusBackgroundSpan(int mColor, int textSize) {
        this.mColor = mColor;
        this.mTextSize = textSize;
        mRadiusDp = DensityUtils.dip2px(Global.CONTEXT,5);
        mLeftMarginDp = DensityUtils.dip2px(Global.CONTEXT,5);
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float width = paint.measureText(text, start, end);
        // Width is measured at the surrounding text size, not at mTextSize. For example, text 40px
        // wide with a 10px margin gives mSize 50. fm is left untouched, so the line height does
        // not change.
        this.mSize = (int) width + mLeftMarginDp;
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        drawTagRect(canvas, x, y, paint);
        drawTagText(canvas, text, start, end, x, y, paint);
    }


    /**
     * 画标签背景
     *
     * @param canvas
     * @param x
     * @param y
     * @param paint
     */
    private void drawTagRect(Canvas canvas, float x, int y, Paint paint) {
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The outline spans from x + margin to x + mSize, which is exactly the measured text
        // width. Vertically it runs from baseline plus ascent (a negative value) to baseline plus
        // descent.
        RectF rectF = new RectF(x +mLeftMarginDp, fm.ascent + y, x + mSize, y + fm.descent);
        canvas.drawRoundRect(rectF, mRadiusDp, mRadiusDp, paint);

    }


    /**
     * 画标签文字
     *
     * @param canvas
     * @param text
     * @param start
     * @param end
     * @param x
     * @param y
     * @param paint
     */
    private void drawTagText(Canvas canvas, CharSequence text, int start, int end, float x, int y, Paint paint) {
        String textStr = text.subSequence(start, end).toString();
        Rect bounds = new Rect();
        paint.getTextBounds(text.toString(), start, end, bounds);
        // Heights at the old and new text sizes are compared, and the baseline is moved by half
        // their difference so the resized text stays vertically centred. A further 1dp then shifts
        // it down.
        int oldHeight = bounds.height();
        paint.setTextSize(mTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect newBounds = new Rect();
        paint.getTextBounds(text.toString(), start, end, newBounds);
        int newHeight = newBounds.height();
        int s2 = DensityUtils.dip2px(Global.CONTEXT, 1);
        //获取文字中心点坐标
        float textOffX = (mSize + mLeftMarginDp)/2;
        int offY = (oldHeight - newHeight)/2;
        canvas.drawText(textStr, (int) (x + textOffX), y - offY + s2, paint);

    }

}
