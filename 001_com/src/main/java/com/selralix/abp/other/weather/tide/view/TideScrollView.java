/*
 * ScrollView that declines to intercept touches whose raw screen Y lies strictly between startY
 * and endY while getScrollY() is smaller than endY - startY. Child views in that band receive
 * those touches.
 */
package com.selralix.abp.other.weather.tide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TideScrollView extends ScrollView {
    String tag="TideScrollView";
    public TideScrollView(Context context) {
        this(context, null);
    }

    public TideScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TideScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    int startY,endY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float lastY2=ev.getY();
        // The comparison uses screen coordinates from getRawY. The view-relative getY is only
        // logged.
        int lastY=(int)ev.getRawY();
        Log.i(tag, "lastY:" + lastY + "  lastY2:"+lastY2+" H:");
        Log.i(tag, "this.getScrollY():" + this.getScrollY());
        // With both bounds left at 0 the offset test fails, because scrollY < 0 is false, so every
        // event goes to the default ScrollView handling.
        if (this.getScrollY() < endY - startY&&lastY>startY&&lastY<endY) {
            Log.i(tag, "________________________________");
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
        Log.i(tag, "startY:" + startY);
        invalidate();
    }

    public int getEndY() {
        return endY;
    }

    public void setEndY(int endY) {
        this.endY = endY;
        Log.i(tag, "endY:" + endY);
        invalidate();
    }
}
