package com.selralix.abp.news.magazine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * Outer scroll view of a magazine page (web body, then the comment list). It reports its scroll
 * position, reaching the top, and reaching the bottom together with the fling speed it still had,
 * so the page can pass that fling on to the comment list. Touch down/move/up are reported too.
 */
public class DetailScrollView extends ScrollView {

    private ListView mChildListView;
    private ISmartScrollChangedListener mScrollChangedListener;
    private onMoveListener mMoveListener;
    private VelocityTracker mVelocityTracker;
    private boolean mTouching;
    private int mFlingVelocity;
    private float mLastY;

    public DetailScrollView(Context context) {
        super(context);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildListView(ListView listView) {
        mChildListView = listView;
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        mScrollChangedListener = listener;
    }

    public void setMoveListener(onMoveListener moveListener) {
        mMoveListener = moveListener;
    }

    public boolean isTouchingScrollView() {
        return mTouching;
    }

    @Override
    public void fling(int velocityY) {
        mFlingVelocity = velocityY;
        super.fling(velocityY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                mFlingVelocity = 0;
                mLastY = ev.getRawY();
                if (mMoveListener != null) mMoveListener.onDown();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getRawY();
                if (mMoveListener != null) mMoveListener.onMove(y - mLastY);
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (mMoveListener != null) mMoveListener.onUp(velocityY);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangedListener == null) {
            return;
        }
        mScrollChangedListener.onScrolledToXY(l, t);
        if (t == 0) {
            mScrollChangedListener.onScrolledToTop();
        } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            // A fling up reaches the bottom with a negative velocity.
            mScrollChangedListener.onScrolledToBottom(-Math.abs(mFlingVelocity));
            mFlingVelocity = 0;
        }
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToXY(int l, int t);

        void onScrolledToTop();

        void onScrolledToBottom(int vy);
    }

    public interface onMoveListener {
        void onDown();

        void onUp(int velocityY);

        void onMove(float diff);
    }
}
