/*
 * Frame layout that decides on each move whether its parent may take the touch stream. It compares
 * horizontal and vertical distance from the down point and asks the parent not to intercept when
 * the horizontal distance is larger. Every touch event that reaches its own onTouchEvent is
 * consumed.
 */
package com.selralix.abp.news.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.selralix.util.Loger;

public class MyFrameLayout extends FrameLayout {
    private static final String TAG = "MyFrameLayout";

    /**
     * Down position in this view's coordinates; every later move is measured against it, and moves
     * do not update it.
     */
    private float mLastMotionX;
    private float mLastMotionY;

    public MyFrameLayout(Context context) {
        super(context);
        init();
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        ViewConfiguration.get(getContext());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Loger.i(TAG, "onInterceptTouchEvent : " + ev);
        // Masking strips the pointer index so multi-touch events still match their base action.
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action){

            case MotionEvent.ACTION_DOWN: {
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                float diffX = Math.abs(ev.getX() - mLastMotionX);
                float diffY = Math.abs(ev.getY() - mLastMotionY);
                // Equal distances count as vertical and let the parent intercept again.
                if (diffX > diffY) {
                    // 横向滑动
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // 纵向滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Loger.i(TAG, "onTouchEvent : " + event);
        super.onTouchEvent(event);
        // Returning true keeps the rest of the gesture here even when no child handled the down.
        return true;
    }
}
