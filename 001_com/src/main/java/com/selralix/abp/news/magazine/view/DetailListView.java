package com.selralix.abp.news.magazine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ListView;

/**
 * Comment list under a magazine page. It reports finger moves (positive diff = pulled down) and
 * the release velocity, so the page can hand the gesture to the outer scroll view.
 * handleTouchEvent tells whether the list, rather than the page, is handling touches.
 */
public class DetailListView extends ListView {

    private boolean mHandleTouchEvent;
    private onMoveListener mMoveListener;
    private VelocityTracker mVelocityTracker;
    private float mLastY;

    public DetailListView(Context context) {
        super(context);
    }

    public DetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandleTouchEvent(boolean handleTouchEvent) {
        mHandleTouchEvent = handleTouchEvent;
    }

    public boolean isHandleTouchEvent() {
        return mHandleTouchEvent;
    }

    public void setMoveListener(onMoveListener moveListener) {
        mMoveListener = moveListener;
    }

    public void stopFling() {
        smoothScrollBy(0, 0);
    }

    /** Fling for systems without ListView.fling: scrolls on by the distance the velocity covers in a quarter second. */
    public void startFling(int velocityY) {
        smoothScrollBy(velocityY / 4, 250);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getRawY();
                if (mMoveListener != null) {
                    mMoveListener.onMove(y - mLastY);
                }
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (mMoveListener != null) {
                    mMoveListener.onUp(velocityY);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface onMoveListener {
        void onMove(float diff);

        void onUp(int velocityY);
    }
}
