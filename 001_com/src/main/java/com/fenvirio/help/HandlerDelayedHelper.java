/*
 * Posts one hook to the main thread at once and a second after a delay; subclasses override both,
 * and the default delayed hook cancels whatever is still queued.
 */
package com.fenvirio.help;

import android.os.Handler;
import android.os.Looper;

public class HandlerDelayedHelper {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mNormalRunnable = this::startNormalTask;
    private final Runnable mDelayRunnable = this::startDelayedTask;

    public void startTask(long delayMillis){
        mHandler.post(mNormalRunnable);
        mHandler.postDelayed(mDelayRunnable, delayMillis);
    }

    /**
     * Cancels both posts; hooks that already ran are unaffected.
     */
    public void stopTask(){
        mHandler.removeCallbacks(mDelayRunnable);
        mHandler.removeCallbacks(mNormalRunnable);
    }

    protected void startNormalTask(){

    }

    protected void startDelayedTask(){
        stopTask();
    }
}
