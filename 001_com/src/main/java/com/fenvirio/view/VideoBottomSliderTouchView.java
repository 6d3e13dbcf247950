/*
 * A horizontal layout that takes every touch and reports horizontal drags and the end of each
 * gesture to one listener. Offsets are measured from the ACTION_DOWN point in raw screen
 * coordinates, so each report is the total drag so far, not the change since the last event.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class VideoBottomSliderTouchView extends LinearLayout {

    private static final String TAG = "VideoBottomSliderTouchView";


    private OnGestureListener mOnGestureListener;

    public void setOnGestureUpListener(OnGestureListener onGestureUpListener){
        this.mOnGestureListener = onGestureUpListener;
    }


    private float mDownX, mDownY;

    public VideoBottomSliderTouchView(Context context) {
        super(context);
    }

    public VideoBottomSliderTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoBottomSliderTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates keep the offset correct even if the layout moves while the
                // finger is down.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getRawX();
                float moveY = event.getRawY();
                float offsetX = moveX - mDownX;
                float offsetY = moveY - mDownY;
                //手势左右滑动
                if (Math.abs(offsetX) > Math.abs(offsetY)) {
                    if (mOnGestureListener != null) {
                        mOnGestureListener.onGestureLeftAndRight((int) offsetX);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel is handled like up, so the listener is told the gesture ended even when a
            // parent takes over.
            case MotionEvent.ACTION_UP:
                if (mOnGestureListener!=null){
                    mOnGestureListener.onGestureEventUp();
                }
                break;
        }
        // Always true, so this view keeps getting the move and up events after ACTION_DOWN.
        return true;
    }

    public interface OnGestureListener{
        void onGestureEventUp();
        void onGestureLeftAndRight(int offsetX);
    }
 }
