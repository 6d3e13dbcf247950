/*
 * Lets the user drag the whole layout downward to dismiss it when the gesture starts within the
 * vertical span of its dragView child. dispatchTouchEvent sees each touch before the children do
 * and, once a downward move passes the slop, routes events to onTouchEvent, which shifts
 * translationY. A release past 100 dp slides the layout away and then calls
 * OnGestureListener.onFinish; otherwise it springs back.
 */
package com.selralix.widget.slidinguppanel;

import android.animation.Animator;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import com.selralix.R;
import com.selralix.util.DensityUtil;
import com.selralix.util.Loger;

public class SlidingPanelLayout extends FrameLayout {


    private static final String TAG = "SlidingPanelLayout";
    private View mDragView;

    private float mDownX, mDownY;
    /**
     * Set once a drag has begun, so that the matching ACTION_UP or ACTION_CANCEL is routed to
     * onTouchEvent rather than the children.
     */
    private boolean mIsDragging;

    private int mDistanceToClose;
    private int mScaledTouchSlop;

    public SlidingPanelLayout(@NonNull Context context) {
        this(context, null);
    }

    public SlidingPanelLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mDistanceToClose = DensityUtil.dip2px(context, 100);
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();

    }

    public void reset() {
        setTranslationY(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up after inflation; if no descendant has this id, isViewTouch returns false and
        // dispatch never starts a drag.
        mDragView = findViewById(R.id.dragView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Loger.e(TAG, "dispatchTouchEvent : " + ev);
        float downX, downY;
        downX = ev.getRawX();
        downY = ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = downX;
                mDownY = downY;
            case MotionEvent.ACTION_MOVE:
                // no break here

                //折叠布局
                float deltaY = downY - mDownY;
                // ACTION_DOWN falls through with deltaY 0, so a drag can start only on a move. For
                // example, with a down at raw y 500 and a slop of 24, a move to y 525 starts the
                // drag, while upward moves never do.
                if (deltaY > mScaledTouchSlop) {
                    if (isViewTouch(mDragView, (int) mDownX, (int) mDownY)) {
                        mIsDragging = true;
                        return onTouchEvent(ev);
                    } else {
                        mIsDragging = false;
                    }
                }
                break;
            default:
                if (mIsDragging && (ev.getAction() == MotionEvent.ACTION_UP
                        || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
                    mIsDragging = false;
                    return onTouchEvent(ev);
                }
                break;
        }

        return super.dispatchTouchEvent(ev);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Loger.e(TAG, "onInterceptTouchEvent : " + ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        Loger.e(TAG, "onTouchEvent : " + event);
        float downY;
        downY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = downY - mDownY;
                // Translation is the full offset from the down point, so on the first dragging
                // move the layout jumps by the slop distance and lines up with the finger.
                if (deltaY > 0) {
                    setTranslationY(deltaY);
                } else {
                    // Moving back above the start point pins the layout at zero, because deltaY is
                    // not positive here, so it never rises above its rest position.
                    if (getTranslationY() > 0) {
                        setTranslationY(Math.max(0, deltaY));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (getTranslationY() > mDistanceToClose) {
                    ViewPropertyAnimator animator = animate().translationY(getHeight());

                    animator.setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (mOnGestureListener != null) {
                                mOnGestureListener.onFinish();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animator.start();

                } else {
                    // Clearing the listener matters because animate() hands back the same animator
                    // each time, which would otherwise still call onFinish after a spring-back.
                    animate().setListener(null).translationY(0f).start();
                }
                break;
            default:
                break;
        }
        // Consuming everything also claims an ACTION_DOWN that no child took; later moves then
        // reach here through the superclass dispatch from anywhere in the layout.
        return true;
    }

    private boolean isViewTouch(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int height = view.getHeight();
        // Only the y coordinate is checked, so a touch anywhere across the width within the view's
        // vertical span counts.
        return y >= locations[1] && y < height + locations[1];
    }

    private OnGestureListener mOnGestureListener;

    public void setOnGestureListener(OnGestureListener listener) {
        mOnGestureListener = listener;
    }

    public interface OnGestureListener {

        void onFinish();
    }
}
