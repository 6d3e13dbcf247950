/*
 * Square record/capture button that turns touches into three listener callbacks through a gesture
 * detector. A confirmed single tap calls onClick, and a long press calls onLongClick. The release
 * or cancel that ends a long press calls onLongClickUp. Each callback switches state between
 * DEFAULT and RECORDING, but only when a listener is set.
 */
package com.selralix.abp.other.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.MotionEventCompat;

public class CameraShotView extends AppCompatImageView {

    private Context mContext;

    private GestureDetectorCompat mDetector; // 触摸事件监听类，判断是否长按
    /**
     * Set by the detector on a long press and checked on up or cancel, so onLongClickUp fires only
     * for a gesture that began as a long press.
     */
    private boolean isLongClick; // 是否长按
    private int mTouchSlop;//系统常量（滑动的阈值）

    private State state;
    public enum State {
        DEFAULT,//默认即未拍照或录制
        RECORDING//正在录制
    }

    public State getState() {
        return state;
    }

    /**
     * Invalidates only when the state actually changes; isRecording is not read.
     */
    public void setState(State state,boolean isRecording) {
        if (this.state!=state){
            this.state = state;
            invalidate();
        }
    }



    public CameraShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        state=State.DEFAULT;
        // 获取系统常量（滑动的阈值）
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // 单击事件
                isLongClick = false;
                if (listener != null) {
                    // The state is switched only when a listener is set, so without one the button
                    // stays DEFAULT.
                    state=State.RECORDING;
                    listener.onClick(CameraShotView.this);
                }

                return super.onSingleTapConfirmed(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // 长按事件
                isLongClick = true;
                postInvalidate();
                if (listener != null) {
                    state=State.RECORDING;
                    listener.onLongClick(CameraShotView.this);
                }
            }
        });

        // 启用长按检测
        mDetector.setIsLongpressEnabled(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w=MeasureSpec.getSize(widthMeasureSpec);
        int h=MeasureSpec.getSize(heightMeasureSpec);
        // Squares the view on the smaller spec size; for example, a 300×200 spec measures 200×200.
        if (w>h){
            setMeasuredDimension(h,h);
        }else{
            setMeasuredDimension(w,w);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 手势监听
        this.mDetector.onTouchEvent(event);
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                isLongClick = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isLongClick) {//在录制过程中的任何移动都不关系，不进行任何处理
                    float Y = event.getY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel is handled like up, so a long press cut short by a parent still ends with
            // onLongClickUp.
            case MotionEvent.ACTION_UP:
                if (isLongClick){
                    isLongClick = false;
                    postInvalidate();
                    if (listener != null) {
                        state=State.DEFAULT;
                        listener.onLongClickUp(CameraShotView.this);
                    }
                }
                break;

        }
        // Always consuming the event keeps the later move and up events coming to this view after
        // ACTION_DOWN.
        return true;
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superData", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle made by onSaveInstanceState above; any other Parcelable fails the
        // cast.
        super.onRestoreInstanceState(((Bundle) state).getParcelable("superData"));
    }



    private OnCameraShotViewTouchListener listener;

    public interface OnCameraShotViewTouchListener {
        void onClick(CameraShotView view);

        void onLongClick(CameraShotView view);
        void onLongClickUp(CameraShotView view);
    }

    public void setOnCameraShotViewTouchListener(OnCameraShotViewTouchListener listener) {
        this.listener = listener;
    }
}
