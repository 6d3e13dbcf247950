package com.fenvirio.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list inside a scrolling parent: it keeps the gesture while it moves mostly horizontal and
 * hands a mostly vertical move back to the parent.
 */
public class HorizontalRecyclerViewAtView extends RecyclerView {
    private int startX, startY;

    public HorizontalRecyclerViewAtView(Context context) {
        super(context);
    }

    public HorizontalRecyclerViewAtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerViewAtView(Context context, AttributeSet attrs, int defStyle) {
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
                getParent().requestDisallowInterceptTouchEvent(!(disX < disY));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
