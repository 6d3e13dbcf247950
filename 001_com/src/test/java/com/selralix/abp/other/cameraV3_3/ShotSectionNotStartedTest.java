package com.selralix.abp.other.cameraV3_3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.selralix.R;
import com.selralix.abp.other.cameraV3_3.act.ShotVideoActV3_3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Holding the shutter when the recorder cannot open a section (the stand-in recorder never opens
 * one) and letting go records nothing: no length is stacked for the section that never started.
 */
@RunWith(RobolectricTestRunner.class)
public class ShotSectionNotStartedTest {

    @Test
    public void videoPageRecordsNoSectionThatNeverStarted() {
        ShotVideoActV3_3 activity = Robolectric.buildActivity(ShotVideoActV3_3.class).setup().visible().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();

        longPress(activity.findViewById(R.id.shtPic));

        // a stacked section would show the next button
        assertEquals(View.GONE, activity.findViewById(R.id.rightLin).getVisibility());
    }

    private static void longPress(View shutter) {
        long down = SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        shutter.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
