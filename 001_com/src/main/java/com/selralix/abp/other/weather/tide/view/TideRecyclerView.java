/*
 * RecyclerView that stops intercepting touches inside the screen band between startY and endY
 * while its scroll offset is below the band's height. Those touches then reach the children.
 */
package com.selralix.abp.other.weather.tide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class TideRecyclerView extends RecyclerView {
    String tag="TideRecyclerView";
    public TideRecyclerView(Context context) {
        this(context, null);
    }

    public TideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TideRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    int startY,endY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only getRawY takes part in the test, so startY and endY must be screen coordinates. getY
        // is only logged.
        float lastY2=ev.getY();
        int lastY=(int)ev.getRawY();
        Log.i(tag, "lastY:" + lastY + "  lastY2:"+lastY2+" H:");
        Log.i(tag, "this.getScrollY():" + this.getScrollY());
        // Both bounds are exclusive. For example, with startY 300, endY 800 and scroll 0, a touch
        // at raw Y 500 returns false, while one at 900 goes to the default RecyclerView logic.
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
