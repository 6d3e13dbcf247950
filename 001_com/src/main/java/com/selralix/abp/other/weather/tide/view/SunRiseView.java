/*
 * Draws a white stroked arch across the view and builds animation paths that follow it. onDraw
 * stores the current size in w and h, and getAnimatorPath reads them, so its coordinates are all 0
 * until the view has been drawn once.
 */
package com.selralix.abp.other.weather.tide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.selralix.abp.other.weather.tide.view.AnimatorPath.AnimatorPath;
import com.selralix.util.Loger;

public class SunRiseView extends View {
    private Paint paint;
    private float borderWidth = dipToPx(4f);
    float  w,h;
    int  imgaeW;
    String tag="SunRiseView";


    public SunRiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    float padding=0;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        w=getWidth();
        h=getHeight();
        Path path=new Path();
        path.moveTo(0+padding,h+padding);
        // The first control point sits on the start point, so the arch's shape comes from the
        // top-centre control point alone.
        path.cubicTo(0+padding,h+padding,w/2+padding,0+padding,w+padding,h+padding);
        canvas.drawPath(path,paint);



        Loger.i(tag,"w:"+w+"h:"+h);

    }





    public AnimatorPath getAnimatorPath(int cort,int curPos) {


        // This gives the target for step curPos of cort. x moves linearly, while y rises to the
        // middle step and falls back. For example, w=200, h=100 and cort=10 give (60, 15) for
        // curPos 3 and (140, 15) for curPos 7. cort/2 uses integer division.
        float anX=(w/cort)*(float) curPos;
        float anY=0;
        if (curPos<=cort/2){
            anY=(h/cort/2)*(float) curPos;
        }else{
            anY=(h/cort/2)*(cort-curPos);
        }

        AnimatorPath path = new AnimatorPath();
        path.moveTo(0, h);
        path.secondBesselCurveTo(w/2, 0, anX, anY);

        return path;
    }


    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setDither(true);//设置递色
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(borderWidth);
    }



    private int dipToPx(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero. For example, 4 dip at density 2.75 gives 11.5, which
        // truncates to 11.
        return (int) (dip * density + (dip >= 0 ? 1 : -1) * 0.5f);
    }





}
