package com.selralix.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Swipe-back layout: bound to an activity it takes the content in, and a drag to the right that
 * starts at the left edge slides the screen away and finishes the activity.
 */
public class SlidingLayout extends FrameLayout {

    private Activity mActivity;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mEdgeWidth;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    private boolean mFromEdge;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mEdgeWidth = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    /** Moves the activity's content into this layout, which takes its place in the window. */
    public void bindActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View child = decorView.getChildAt(0);
        if (child == null) return;
        decorView.removeView(child);
        addView(child);
        decorView.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mFromEdge = mDownX < mEdgeWidth;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mFromEdge && ev.getX() - mDownX > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return mFromEdge;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mFromEdge && ev.getX() - mDownX > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                }
                if (mDragging) {
                    int dx = (int) (mLastX - ev.getX());
                    // Only to the right of the start position.
                    if (getScrollX() + dx > 0) dx = -getScrollX();
                    scrollBy(dx, 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Past a third of the width the screen leaves, otherwise it comes back.
                    if (-getScrollX() > getWidth() / 3) {
                        mScroller.startScroll(getScrollX(), 0, -getWidth() - getScrollX(), 0, 250);
                    } else {
                        mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 250);
                    }
                    invalidate();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            if (mScroller.isFinished() && -getScrollX() >= getWidth() && mActivity != null) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }
    }
}
