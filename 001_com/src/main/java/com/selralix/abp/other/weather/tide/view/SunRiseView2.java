/*
 * Draws a white stroked arc of the circle that passes through the view's bottom-left corner,
 * top-centre and bottom-right corner, shrunk by the stroke width. Each onDraw recomputes that
 * circle from the current size, stores its bounds in rectF and then calls the listener, if any is
 * set. getAnimatorPath reuses the stored bounds, so it can only be called once a draw has set
 * rectF; the listener marks that point.
 */
package com.selralix.abp.other.weather.tide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selralix.util.Loger;

public class SunRiseView2 extends View {
    String tag = "SunRiseView2";;
    private Paint paint;
    private float borderWidth = dipToPx(3);
    private float padding = dipToPx(6);
    int imgaeW;
    /**
     * Angles in degrees, clockwise from the positive x axis: the arc runs from 220 to 320, centred
     * on the top of the circle at 270.
     */
    private float startAngle = 220f, angleLength = 100f;
    float M_PI = 3.1415f;

    public SunRiseView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        w = getWidth();
        h = getHeight();

        CGPoint sigPt = new CGPoint(0f,h);
        CGPoint secPt = new CGPoint(w/2,0f);
        CGPoint thirPt = new CGPoint(w,h);
        // With w=200, h=100 the points are (0,100), (100,0) and (200,100), which gives centre
        // (100,100) and radius 100 minus borderWidth.
        circleCenter(sigPt,secPt,thirPt);

        rectF = new RectF(circleCenter.x - circleRadius, circleCenter.y - circleRadius,
                circleCenter.x + circleRadius, circleCenter.y + circleRadius);
        canvas.drawArc(rectF, startAngle, angleLength, false, paint);
        // Listener fires after rectF is set, so it can safely request an animator path.
        if(ev != null){
            ev.onDrawOver();
        }

    }


    RectF rectF;
    float w;
    float h;

    CGPoint circleCenter;
    float circleRadius;

    SunRiseViewEv ev;

    public void setEv(SunRiseViewEv ev) {
        this.ev = ev;
    }

    public Path getAnimatorPath(float maxWidth, float curWidth){
        // Sweep scales linearly with progress: curWidth 30 of maxWidth 120 gives 0.25 × 100 = 25
        // degrees.
        float personsAngle = curWidth / maxWidth * angleLength;
        Loger.i(tag,curWidth/maxWidth+"---progressAngle:"+personsAngle);
        Path mPath = new Path();
        mPath.addArc(rectF, startAngle, personsAngle);
        return mPath;
    }

    private void initView() {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(Color.WHITE);

        paint.setStrokeWidth(borderWidth);
    }

    /**
     * Rounds half away from zero: 3 dip at density 2.0 gives 6 + 0.5, which truncates to 6. Field
     * initializers can call this because they run after the superclass constructor has set the
     * context.
     */
    private int dipToPx(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        float fraction = 0.5f * ((dip >= 0) ? 1 : -1);
        return (int) (dip * density + fraction);
    }

    // p1(x1,y1)、p2(x2,y2)、p3(x3,y3)
    public void circleCenter(CGPoint cgPoint1,CGPoint cgPoint2, CGPoint cgPoint3){
        float x1 = cgPoint1.x;
        float y1 = cgPoint1.y;

        float x2 = cgPoint2.x;
        float y2 = cgPoint2.y;

        float x3 = cgPoint3.x;
        float y3 = cgPoint3.y;

        // Each row is the condition of being the same distance from two of the points, written as
        // a linear equation in the centre (cx, cy).
        float k1 = 2*(x2-x1), b1 = 2*(y2-y1), rhs1 = x2*x2+y2*y2-x1*x1-y1*y1;
        float k2 = 2*(x3-x2), b2 = 2*(y3-y2), rhs2 = x3*x3+y3*y3-x2*x2-y2*y2;

        // Cramer's rule on the two equations. If h is 0 the points lie on a line, the denominator
        // becomes 0 and the float results turn infinite or NaN.
        float cx = (rhs1*b2-rhs2*b1)/(k1*b2-k2*b1), cy = (k1*rhs2-k2*rhs1)/(k1*b2-k2*b1);
        // Subtracting the stroke width pulls the arc inward so that the thick line stays inside
        // the view's edges.
        float r  = (float) Math.sqrt((cx-x1)*(cx-x1) +  (cy-y1)*(cy-y1)) - borderWidth;

        this.circleRadius = r;
        this.circleCenter = new CGPoint(cx,cy);
    }

    public interface SunRiseViewEv{
        void onDrawOver();
    }

}
