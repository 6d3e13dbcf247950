/*
 * Horizontal scroll view that claims a gesture from the moment of touch-down and hands it back to
 * its parent only when a single move step is mostly vertical. Each move step is judged on its own,
 * so the parent can take over partway through a swipe. Every event still goes on to the normal
 * HorizontalScrollView handling.
 */
package com.fenvirio.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CusHScrollView2 extends HorizontalScrollView {

    /**
     * Touch position from the last down or move event, in view coordinates truncated to whole
     * pixels.
     */
    private int beforeX, beforeY;

    private static final String TAG = "CusHScrollView2";

    public CusHScrollView2(Context context) {
        super(context);
    }

    public CusHScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusHScrollView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only down, move and up change interception; every other action, including cancel, goes
     * straight to the superclass.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Blocks the parent from intercepting at touch-down so that the first moves reach
                // this view before any direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                beforeX = (int) ev.getX();
                beforeY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int afterX = (int) ev.getX();
                int afterY = (int) ev.getY();
                // Distances since the previous event, not since touch-down, because both branches
                // below move the baseline forward.
                int disX = Math.abs(afterX - beforeX);
                int disY = Math.abs(afterY - beforeY);
                Log.e(TAG, "disX: " + disX + " disY: " + disY + " afterX: "
                        + afterX + " beforeX: " + beforeX + " endY: " + afterY
                        + " beforeY: " + beforeY);
                // mostly vertical movement: let the parent intercept the event
                if(disX * 2 < disY && (disX>15 || disY>=15)){
                    // Example: disX 10, disY 30 gives 20 < 30 and disY >= 15, so the parent may
                    // intercept; disX 20, disY 30 gives 40 >= 30 and the else branch runs.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    beforeX = afterX;
                    beforeY = afterY;
                }else{
                    // Horizontal, diagonal or small steps keep the parent locked out.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    beforeX = afterX;
                    beforeY = afterY;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releases the parent at finger-up so that the next gesture starts from the
                // default.
                getParent().requestDisallowInterceptTouchEvent(false);
                Log.e(TAG, "ACTION_UP");
                break;

        }
        // Scrolling itself still comes from HorizontalScrollView.
        return super.dispatchTouchEvent(ev);
    }
}
