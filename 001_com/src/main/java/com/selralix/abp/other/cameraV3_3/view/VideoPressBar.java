/*
 * A seek bar that, while its state is START, calls the registered callback on every draw and then
 * requests another draw, so the callback runs once per frame until the state becomes PAUSE or
 * TOUCH. Because setmState redraws, switching to START starts this loop right away.
 */
package com.selralix.abp.other.cameraV3_3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VideoPressBar extends AppCompatSeekBar {
    public VideoPressBar(Context context) {
        super(context);
    }

    public VideoPressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public enum State{
        START, PAUSE, TOUCH
    }

    /**
     * Starts as PAUSE, so no callback runs until setmState(State.START) is called.
     */
    State mState = State.PAUSE;

    public State getmState() {
        return mState;
    }

    public void setmState(State mState) {
        this.mState = mState;
        invalidate();

    }

    PressBarCallBack mPressBarCallBack;

    public PressBarCallBack getmPressBarCallBack() {
        return mPressBarCallBack;
    }

    public void setmPressBarCallBack(PressBarCallBack mPressBarCallBack) {
        this.mPressBarCallBack = mPressBarCallBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertical padding of 5 pixels is applied again on each draw.
        setPadding(0, 5, 0, 5);

        if (mState == State.START){
            if (mPressBarCallBack != null){
                mPressBarCallBack.onCall();
            }
            // Requesting the next draw keeps the loop going; callers end it by changing the state.
            invalidate();
        }

    }



    public interface PressBarCallBack{
        void onCall();
    }
}
