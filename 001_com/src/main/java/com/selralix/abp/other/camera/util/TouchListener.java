/*
 * Turns touches on a view into a swipe direction or a tap and reports it to a CallBack when the
 * finger lifts. ACTION_DOWN records the raw start point and resets state. ACTION_MOVE compares raw
 * movement with the slop to choose a direction code. A second finger switches to zoom mode.
 * ACTION_UP reports the direction through onSiler or, when there is none and no zoom happened,
 * reports onClick. Every event is consumed.
 */
package com.selralix.abp.other.camera.util;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class TouchListener implements View.OnTouchListener {
    String TAG = this.getClass().getName();
    private int mDownX =0;
    private int mDownY;
    /** 该值可以根据系统的来设置，推荐使用：ViewConfiguration.get(context).getScaledTouchSlop()*/
    private int mTouchSlop =120;
    /**
     * Direction code: 0 none, 1 left, 2 right, 3 up, 4 down. The last move event that passes a
     * check sets the final value.
     */
    int silding =0;
    private static final int MODE_INIT = 0;
    /** 缩放手势 */
    private static final int MODE_ZOOM = 1;
    private int mode = MODE_INIT;// 初始状态
    private float startDis;
    CallBack mCallBack;


    public TouchListener(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN matches for any finger.
        switch(event.getAction()& MotionEvent.ACTION_MASK ){
            case MotionEvent.ACTION_DOWN: {
                // Clears the direction and zoom mode of the previous gesture so they do not carry
                // into this one.
                silding =0;
                 mode = MODE_INIT;
                mDownX = (int) event.getRawX();
                mDownY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = MODE_ZOOM;
                /** 计算两个手指间的距离 */
                startDis = distance(event);
                break;
            case MotionEvent.ACTION_MOVE: {
                // 计算手指移动的距离
                int moveX = (int) event.getRawX();
                // Example: down at (100,500) and move to (300,550) gives dx 200 > 120 and dy 50 <
                // 120, so the code is 2 (right).
                if (Math.abs(moveX - mDownX) > mTouchSlop && Math.abs((int) event.getRawY() - mDownY) < mTouchSlop) {
                    if (moveX > mDownX) {
                        silding  =2;
                        Log.i(TAG, "---右-移动---:");
                    }
                    else {
                        silding  =1;
                        Log.i(TAG, "--左--移动---:");
                    }
                }
                // 计算手指移动的距离
                int moveY = (int) event.getRawY();
                // Within one event this cannot pass together with the horizontal check, because
                // each needs its own axis above 120 and the other below it.
                if (Math.abs(moveY - mDownY) > mTouchSlop && Math.abs((int) event.getRawX() - mDownX) < mTouchSlop) {
                    if (moveY > mDownY) {
                        silding  =4;
                        Log.i(TAG, "---下-移动---:");
                    }
                    else {
                        silding  =3;
                        Log.i(TAG, "--上--移动---:");
                    }
                }
                // Rebases startDis once the spread has changed by at least 10 px. Example:
                // startDis 200, endDis 215 gives scale 1, so startDis becomes 215.
                if (mode ==MODE_ZOOM) {
                    // distance() reads pointer index 1, so it needs two pointers on screen.
                    if(event.getPointerCount()<2)
                        return true;
                    float endDis = distance(event);// 结束距离
                     int scale = (int) ((endDis - startDis) / 10f);// 每变化10f zoom变1
                     if (scale >=1 || scale<=-1) {
                         startDis = endDis;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A swipe takes priority over a tap. A gesture that entered zoom mode without a
                // swipe gives no callback, and mode stays ZOOM until the next ACTION_DOWN.
                if (silding > 0){
                    if (mCallBack !=null){
                        mCallBack.onSiler(silding);
                        return true;
                    }
                }else if (mode != MODE_ZOOM){
                    if (mCallBack !=null) {
                        mCallBack.onClick();
                        return true;
                    }
                }
                break;
            }

        }
        return true;
    }

    /** 计算两个手指间的距离 */
    private float distance(MotionEvent event) {
        // Uses view-relative coordinates of the first two pointers.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        /** 使用勾股定理返回两点之间的距离 */
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * onSiler receives the direction code 1 to 4.
     */
    public interface CallBack{
        void onClick();
        void onSiler(int siler);
    }
}
