/*
 * Draws one translucent white quadratic curve with a stroke 20dp wide, and getPoints returns the
 * same three points the curve uses. setInfo derives the start, control and end points from a width
 * and height and then invalidates. Until setInfo is called, every coordinate is 0 and onDraw
 * strokes a degenerate path at the origin.
 */
package com.selralix.abp.other.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PathView extends View {

    private Paint paint;

    private int w, h;

    int x, y;
    int x1, y1;
    int x2, y2;
    int areaW = 50;
    int topPadding = 5;
    int lineHeight = 20;
    int rulerWidth;

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        rulerWidth = DensityUtils.dip2px(getContext(), 20);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x80FFFFFF);
        paint.setStrokeWidth(rulerWidth);
    }

    public void setInfo(int w, int h) {
        this.w = w;
        this.h = h;

        int screenHei = DensityUtils.getScreenH(getContext());
        // Two squares 2*areaW wide, centred at one third and two thirds of the width at
        // mid-height; only their centre x values are used below.
        Rect r1 = new Rect(w / 3 - areaW, h / 2 - areaW, w / 3 + areaW, h / 2 + areaW);
        Rect r2 = new Rect(w * 2 / 3 - areaW, h / 2 - areaW, w * 2 / 3 + areaW, h / 2 + areaW);
        // Caps the height at the screen height so the curve is placed on the visible part of a
        // taller area.
        int viewHeight = h > screenHei ? screenHei : h;
        // Despite the name, this is a horizontal span: with w=900 the centres are 300 and 600, so
        // allH=300 and lineHeight=100.
        int allH = r2.centerX() - r1.centerX();
        lineHeight = allH / 3;
        // The start point is shifted right by half the stroke width.
        x = r1.centerX() + rulerWidth / 2;
        y = viewHeight / 2 - topPadding;
        x1 = x ;
        // Control point height: with viewHeight=1600, allH=300 and lineHeight=100, y1 =
        // 800-300-5+100 = 595, while the start sits at y = 795.
        y1 = (viewHeight / 2) - allH - topPadding + lineHeight;
        // The end point is allH right of the first centre (600 when w=900), at the control point's
        // height.
        x2 = r1.centerX() + allH;
        y2 = y1;
        invalidate();
    }

    public List<Point> getPoints() {
        List<Point> pList = new ArrayList<>();
        pList.add(new Point(x, y));
        pList.add(new Point(x1, y1));
        pList.add(new Point(x2, y2));
        return pList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        path.moveTo(x, y);
        path.quadTo(x1, y1, x2, y2);
        canvas.drawPath(path, paint);
    }

}
