/*
 * ViewPager that leaves touches in a raw-Y band between startY and endY to its children. It does
 * so only on page 0 of an adapter with more than four pages, and while scrolled less than the
 * band's height. IllegalArgumentException from ViewPager touch handling is logged instead of
 * propagated.
 */
package com.selralix.abp.other.weather.tide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class TideViewPage extends ViewPager {
    private static final String TAG = "TideViewPage";

    public TideViewPage(Context context) {
        super(context);
    }

    public TideViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    int startY, endY;

    boolean showTide;

    public void showTide(boolean showTide) {
        this.showTide = showTide;
    }

    /**
     * 拦截点击事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int lastY = (int) ev.getRawY();
        if (getScrollY() < endY - startY && lastY > startY && lastY < endY) {
            // All conditions must hold. A null adapter, four or fewer pages, or any page other
            // than index 0 falls through to normal paging.
            if (getAdapter() != null && getAdapter().getCount() > 4 && getCurrentItem() == 0) {
                Log.i(TAG, "________截取事件________________________");
                return false;
            }
        }
        // If the superclass throws IllegalArgumentException, false is returned, so the event is
        // not intercepted.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException 错误被活捉了！");
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // A thrown IllegalArgumentException yields false, so the event is reported as
            // unconsumed.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException 错误被活捉了！");
            e.printStackTrace();
        }
        return false;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
        Log.i(TAG, "startY:" + startY);
        invalidate();
    }

    public int getEndY() {
        return endY;
    }

    public void setEndY(int endY) {
        this.endY = endY;
        Log.i(TAG, "endY:" + endY);
        invalidate();
    }
}
