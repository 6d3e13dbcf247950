/*
 * Seek bar that only displays progress: code can still set its value, but the touch override
 * swallows every event so dragging and tapping have no effect.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class NoClickAbleSeekBar extends AppCompatSeekBar {

    public NoClickAbleSeekBar(Context context) {
        super(context);
    }

    public NoClickAbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoClickAbleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Consumes every touch so the user cannot move the thumb.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
