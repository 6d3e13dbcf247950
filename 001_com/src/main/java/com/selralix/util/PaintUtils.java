/*
 * Helpers for Android text drawing: building fill and stroke Paint objects, wrapping a string into
 * lines that fit a pixel width, drawing text with a one-pixel outline, and searching for a text
 * size whose measured bounds fit or scale to a target. The size searches all measure through
 * getRect, which fills a Rect from Paint.getTextBounds, and move the size one unit at a time.
 * getInstance hands out one lazily created shared object, and the methods work only on the Paint
 * they are given or create.
 */
package com.selralix.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class PaintUtils {
    static PaintUtils instance;
    private String tag="PaintUtils";

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static PaintUtils getInstance() {
        if (instance == null) {
            instance = new PaintUtils();
        }
        return instance;
    }

    /**
     * Splits str into lines no wider than paintWidth pixels. breakText counts how many characters
     * from indexOfChar fit. A newline inside that span ends the line before it and is skipped.
     * Otherwise the line ends just after the span's last space, keeping the space, or at the width
     * limit when there is no usable space. Newlines never appear in the returned lines.
     */
    public  ArrayList<String> staticLayout(Paint paint, int paintWidth, String str) {
        boolean noSpace=true;
        ArrayList<String> listStr = new ArrayList<String>();
        int allLength = str.length();
        int indexOfChar = 0;
        float[] mesureCharWidth = new float[] { 0 };
        int firstLength=0;
        int lastLength = 0;
        while (indexOfChar < allLength) {
            int length = paint.breakText(str, indexOfChar, allLength, true,
                    paintWidth, mesureCharWidth);
            // firstLength holds the character count of the first measured span only, and later
            // spans look for a space only when they are at least that long. For "ab cd" with room
            // for four characters, the first span "ab c" breaks after its space at index 2 to give
            // "ab ". The next span "cd" is shorter than 4, so it is added whole.
            if (noSpace) {
                firstLength += length;
                noSpace=false;
            }
            lastLength = indexOfChar + length;
            boolean noFindEnter = str.substring(indexOfChar, lastLength).indexOf('\n') < 0;
            boolean noFindSpace  = firstLength <= length;
            int offset = 0;
            if (noFindSpace) {
                offset = str.substring(indexOfChar, lastLength).lastIndexOf(' ');
            }
            if (noFindEnter)
            {
                // offset is -1 when no space was searched for or found, and 0 when the only space
                // is the span's first character; both take the full measured span rather than an
                // empty line.
                if (offset <= 0)
                {
                    listStr.add(str.substring(indexOfChar, lastLength));
                    indexOfChar = lastLength;
                } else // break the line after the last space
                {
                    listStr.add(str.substring(indexOfChar, indexOfChar + offset + 1));
                    indexOfChar += offset+1;
                }
            } else // break the line at the newline
            {
                // enEnd is the absolute index of the first newline; the line stops before it and
                // indexOfChar moves one past it.
                int enEnd = indexOfChar
                        + str.substring(indexOfChar, lastLength).indexOf('\n');
                listStr.add(str.substring(indexOfChar, enEnd));
                indexOfChar += enEnd - indexOfChar+1;

            }
        }
        return listStr;
    }


    public Paint makeTextPaint(int color, float size) {

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        p.setColor(color);
        p.setTextSize(size);
        return p;
    }
    /**
     * Alpha comes from ap in the range 0 to 1, truncated, so ap 0.5 gives (int)127.5 = 127.
     */
    public Paint makeTextPaint(int color, float size,double ap) {

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        p.setColor(color);
        p.setTextSize(size);
        p.setAlpha((int)(ap*255));
        return p;
    }
    /**
     * Draws the text eight times in colorEdge, shifted one pixel to each horizontal, vertical and
     * diagonal neighbour of (x, y), then once in colorText at (x, y) on top. The caller's paint is
     * left with colorText and textsize set.
     */
    public void drawMiaoBian(Paint paint, Canvas canvas, int colorEdge, int colorText, String text, float x, float y, float textsize) {

        paint.setColor(colorEdge);
        paint.setTextSize(textsize);
        float topLeft = x - 1;
        float left = x - 1;
        float bottomLeft = y + 1;
        float top = y - 1;
        float bottom = y + 1;
        float topRight = x + 1;
        float right = x + 1;
        canvas.drawText(text, topLeft, y, paint);
        canvas.drawText(text, topRight, y, paint);
        canvas.drawText(text, x, top, paint);
        canvas.drawText(text, x, bottom, paint);
        canvas.drawText(text, right, bottom, paint);
        canvas.drawText(text, left, top, paint);
        canvas.drawText(text, topRight, top, paint);
        canvas.drawText(text, left, bottomLeft, paint);
        paint.setColor(colorText);
        canvas.drawText(text, x, y, paint);
    }

    public static Paint makelinePaint(int color, float size){

        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setAntiAlias(true);
        p.setColor(color);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeCap (Paint.Cap.ROUND);
        p.setStrokeWidth (size);
        return p;
    }

    /**
     * Returns the largest whole text size whose bounds width still fits widthSize. The loop starts
     * at size 2 and grows by 1 until the width exceeds the limit, then steps back one size.
     */
    public float paintSize(float widthSize,String Str){
        Paint fontPaint=makeTextPaint(Color.RED,1);
        fontPaint.setTextSize(fontPaint.getTextSize() + 1);
        while (getRect(fontPaint, Str).width()<=widthSize){
            fontPaint.setTextSize(fontPaint.getTextSize() + 1);
        }
        fontPaint.setTextSize(fontPaint.getTextSize() - 1);
        return fontPaint.getTextSize();
    }
    /**
     * Same search as paintSize, but widthSize is compared with the text's bounds height.
     */
    public float paintHSize(float widthSize,String Str){
        Paint fontPaint=makeTextPaint(Color.RED,1);
        fontPaint.setTextSize(fontPaint.getTextSize() + 1);
        while (getRect(fontPaint,Str).height()<=widthSize){
            fontPaint.setTextSize(fontPaint.getTextSize() + 1);
        }
        fontPaint.setTextSize(fontPaint.getTextSize()-1);
        return fontPaint.getTextSize();
    }
    /**
     * Scales the text's current height (or width when height is false) by ratio, truncates the
     * result to an int target, and searches in steps of 1 for the size that meets it. Example:
     * with bounds height 20 and ratio 0.5, the target is 10. The size then shrinks until the
     * height drops below 10, and the method returns one above that size. The paint's text size is
     * changed during the search and is not restored.
     */
    public  float textSize(Paint paint, String str, float ratio, boolean height) {

        Rect rectBottom = getRect(paint, str);
        int hight = (int) ((height?rectBottom.height():rectBottom.width()) * ratio);
        if (ratio >= 1) {
            paint.setTextSize(paint.getTextSize() + 1);
            Rect rect = getRect(paint, str);
            while ((height?rect.height():rect.width()) <= hight) {
                paint.setTextSize(paint.getTextSize() + 1);
                rect = getRect(paint, str);
            }
            return paint.getTextSize() - 1;
        } else {
            do {
                paint.setTextSize(paint.getTextSize() - 1);
                Rect rect = getRect(paint, str);
                if ((height?rect.height():rect.width()) < hight) {
                    return paint.getTextSize() + 1;
                }
            } while (!(paint.getTextSize() <= 1));
            return paint.getTextSize();

        }

    }
    /**
     * Returns a new Rect measured over the whole string.
     */
    public Rect getRect(Paint paint, String str) {
        Rect rectLeft = new Rect();
        paint.getTextBounds(str, 0, str.length(), rectLeft);
        return rectLeft;
    }




}
