package com.fenvirio.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list inside a scrolling parent: it keeps the gesture while it moves mostly vertical and
 * hands a mostly horizontal move back to the parent.
 */
public class VerticalRecyclerAtView extends RecyclerView {
    private int startX, startY;

    public VerticalRecyclerAtView(Context context) {
        super(context);
    }

    public VerticalRecyclerAtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalRecyclerAtView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int disX = Math.abs((int) ev.getX() - startX);
                int disY = Math.abs((int) ev.getY() - startY);
                getParent().requestDisallowInterceptTouchEvent(!(disY < disX));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
