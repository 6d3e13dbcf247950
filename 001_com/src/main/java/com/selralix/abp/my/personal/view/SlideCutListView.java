package com.selralix.abp.my.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose rows can be slid to the left to uncover a delete area at their end. Sliding is
 * off with setShowDel(false); turnToNormal slides an open row back.
 */
public class SlideCutListView extends ListView {

    /** How far a row slides open, in pixels. */
    private static final int SLIDE_WIDTH = 200;

    private final int touchSlop;
    private boolean showDel = true;
    private float downX, downY;
    private View slideView;
    private boolean sliding;

    public SlideCutListView(Context context) {
        this(context, null);
    }

    public SlideCutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
        if (!showDel) {
            turnToNormal();
        }
    }

    public void turnToNormal() {
        if (slideView != null) {
            slideView.scrollTo(0, 0);
            slideView = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!showDel) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                int position = pointToPosition((int) downX, (int) downY);
                View touched = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                if (slideView != null && slideView != touched) {
                    turnToNormal();
                }
                slideView = touched;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - ev.getX();
                if (!sliding && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (sliding && slideView != null) {
                    slideView.scrollTo((int) Math.max(0, Math.min(SLIDE_WIDTH, dx)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding && slideView != null) {
                    slideView.scrollTo(slideView.getScrollX() > SLIDE_WIDTH / 2 ? SLIDE_WIDTH : 0, 0);
                    sliding = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
