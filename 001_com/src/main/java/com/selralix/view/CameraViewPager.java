/*
 * A ViewPager that catches IllegalArgumentException thrown by the base touch handling and reports
 * such events as unhandled. On the first page it passes a touch on to interception only when its y
 * coordinate is zero or more. Programmatic scrolling goes through the isCanScroll flag, which
 * starts true.
 */
package com.selralix.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CameraViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public CameraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        int lastY = (int) ev.getY();
        try {
            // On page 0 a touch with negative y is never intercepted and stays with the child
            // views. Other pages always use the base logic.
            if (getCurrentItem() == 0) {
                if (lastY >= 0)
                    result = super.onInterceptTouchEvent(ev);
            } else
                result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
        }
        return result;
    }

    @Override
    public void scrollTo(int x, int y) {
        // While the flag is false, scrollTo does nothing, which freezes the pager at its current
        // offset.
        if (isCanScroll) {
            super.scrollTo(x, y);
        }

    }

}
