/*
 * Lets the user dismiss this container by dragging it right or down. Both touch methods share the
 * down position, mDirection and hasCheckDirection. Once the finger moves past the paging touch
 * slop, the direction is fixed by the dominant axis and sign and kept until the next down.
 * onInterceptTouchEvent takes the stream for a right drag when swipe-back is enabled and for any
 * down drag, and reports upward drags through onGestureUp. onTouchEvent then moves the view with
 * the finger, shrinking it on down drags, and on release either animates it off screen and calls
 * onFinish or springs it back.
 */
package com.selralix.abp.news.main.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import com.selralix.util.SystemTool;
import com.lorvedex.base.DensityUtils;

public class ShortVideoLayout extends RelativeLayout {

    private static final String TAG = "ShortVideoLayout";


    /**
     * Direction codes stored in mDirection; -1 means no direction has been decided yet.
     */
    public static final int DIRECTION_LEFT = 0;

    public static final int DIRECTION_UP = 1;

    public static final int DIRECTION_RIGHT = 2;

    public static final int DIRECTION_DOWN = 3;

    /**
     * 100dp in pixels; at release, the drag must pass this distance along its direction to
     * dismiss, e.g. 300 px at density 3.
     */
    private int mDistanceToClose;

    private boolean mEnableSwipeBack = true;

    private float mDownX;
    private float mDownY;

    private int mDirection = -1;
    private boolean hasCheckDirection;
    private float mLastDx;
    private float mLastDy;

    private int mScreenHeight;
    private int mScreenWidth;
    /**
     * Distance the finger must move from the down point before a direction is locked.
     */
    private int mScaledTouchSlop;

    /**
     * Receives onGestureUp for upward drags seen during interception, and onFinish after a dismiss
     * animation ends.
     */
    private OnGestureListener mOnGestureListener;

    public ShortVideoLayout(Context context) {
        this(context, null);
    }

    public ShortVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDistanceToClose = (int) DensityUtils.dip2px(context, 100);
        mScreenWidth = SystemTool.getScreenWidth(context);
        mScreenHeight = SystemTool.getScreenHeight(context);
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setEnableSwipeBack(boolean enableSwipeBack){
        this.mEnableSwipeBack = enableSwipeBack;
    }

    public void setOnGestureUpListener(OnGestureListener gestureUpListener){
        this.mOnGestureListener = gestureUpListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The action is not masked, so down and up events of extra pointers match no case and go
        // to the superclass.
        int action = ev.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN: {
                hasCheckDirection = false;
                mDirection = -1;
                // Raw screen coordinates keep the deltas correct while the view itself is
                // translated under the finger.
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float curX = ev.getRawX();
                float curY = ev.getRawY();
                float dX = curX - mDownX;
                float dY = curY - mDownY;
                // Straight-line distance from the down point; e.g. dX 30 and dY 40 give 50, which
                // locks a direction only if it exceeds the slop.
                double distance = Math.sqrt(dX * dX + dY * dY);
                if (!hasCheckDirection && distance > mScaledTouchSlop) {
                    hasCheckDirection = true;
                    // Ties go to the vertical branch.
                    if (Math.abs(dX) > Math.abs(dY)) {
                        //横向滑动
                        if (dX > 0) {
                            mDirection = DIRECTION_RIGHT;
                        } else {
                            mDirection = DIRECTION_LEFT;
                        }
                    } else {
                        //纵向滑动
                        if (dY > 0) {
                            mDirection = DIRECTION_DOWN;
                        } else {
                            // onGestureUp fires only here, at most once per gesture because the
                            // direction check runs once; onTouchEvent never fires it.
                            mDirection = DIRECTION_UP;
                            if(mOnGestureListener != null){
                                mOnGestureListener.onGestureUp();
                            }
                        }
                    }
                }
                // Returning true takes the rest of the stream from children so onTouchEvent can
                // drag the view; left and up drags stay with the children.
                if (mDirection == DIRECTION_RIGHT) {
                    return mEnableSwipeBack;
                }else if(mDirection == DIRECTION_DOWN){
                    return true;
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface OnGestureListener{
        void onGestureUp();

        void onFinish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Repeats the reset for the case where no child took the down, so the down reaches
                // this method directly.
                hasCheckDirection = false;
                mDirection = -1;
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float curX = event.getRawX();
                float curY = event.getRawY();
                // Deltas are kept in fields because the up handler uses the last move's values
                // rather than the up event's position.
                float dX = mLastDx = curX - mDownX;
                float dY = mLastDy = curY - mDownY;
                double distance = Math.sqrt(dX * dX + dY * dY);
                // If interception already locked a direction, this check is skipped and that
                // direction stays.
                if (!hasCheckDirection && distance > mScaledTouchSlop) {
                    hasCheckDirection = true;
                    if (Math.abs(mLastDx) > Math.abs(mLastDy)) {
                        //横向滑动
                        if (mLastDx > 0) {
                            mDirection = DIRECTION_RIGHT;
                        } else {
                            mDirection = DIRECTION_LEFT;
                        }
                    } else {
                        //纵向滑动
                        if (mLastDy > 0) {
                            mDirection = DIRECTION_DOWN;
                        } else {
                            mDirection = DIRECTION_UP;
                        }
                    }
                }
                if (mDirection == DIRECTION_RIGHT && mEnableSwipeBack) {
                    setTranslationX(mLastDx);
                } else if(mDirection == DIRECTION_DOWN){
                    setTranslationX(mLastDx);
                    setTranslationY(mLastDy);
                    // Shrinks in proportion to the downward drag: on a 2000 px screen, dy 500
                    // gives scale 0.75.
                    float scale = (mScreenHeight - mLastDy) / mScreenHeight;
                    setScaleX(scale);
                    setScaleY(scale);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture animates back to rest without any callback.
                animate().translationX(0).translationY(0).scaleX(1).scaleY(1).start();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if(mDirection == DIRECTION_RIGHT && mEnableSwipeBack){
                    // Only the last horizontal delta counts; e.g. mLastDx 320 with a 300 px
                    // threshold slides the view away by a full screen width.
                    if (mLastDx > mDistanceToClose) {
                        ViewPropertyAnimator animator = animate().translationX(mScreenWidth).translationY(0).scaleX(1).scaleY(1);
                        animator.setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // onFinish fires only after the exit animation completes.
                                if(mOnGestureListener != null){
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
                        animate().translationX(0).translationY(0).scaleX(1).scaleY(1).start();
                    }
                }else if(mDirection == DIRECTION_DOWN){
                    if (mLastDy > mDistanceToClose) {
                        // Dismissing moves the view a full screen height down while shrinking it
                        // to nothing.
                        ViewPropertyAnimator animator = animate().translationX(0).translationY(mScreenHeight).scaleX(0).scaleY(0);
                        animator.setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if(mOnGestureListener != null){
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
                        // Below the threshold, the view springs back to its resting transform;
                        // left, up and undecided gestures leave it unchanged on release.
                        animate().translationX(0).translationY(0).scaleX(1).scaleY(1).start();
                    }
                }

                break;
            }
        }
        // Always consumes events, so any gesture that reaches here stays with this view until it
        // ends.
        return true;
    }
}
