/*
 * RecyclerView that keeps its parent from intercepting touches for the whole gesture, from down
 * through every move, and lets interception resume on cancel or up. The start point is saved on
 * down and each move measures its distance from it, but neither distance changes which branch
 * runs, so every swipe direction stays with this list.
 */
package com.fenvirio.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAtViewPager extends RecyclerView {
    /**
     * Touch-down position, used only to measure distance during moves.
     */
    private int startX,startY;
    public RecyclerViewAtViewPager(Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Interception is toggled first; then the event always goes on to RecyclerView's own handling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                // Set at touch-down so that the parent cannot take the gesture before this list
                // sees any move.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                int disX = Math.abs(endX - startX);
                int disY = Math.abs(endY - startY);
                // Set again on every move, whatever its direction, so that a request the parent
                // cleared in between is restored.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            // A cancelled gesture releases the parent just as finger-up does.
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
