/*
 * Part of the stand-in for the com.calrizo ad SDK: answers a load on the main thread, as the SDK
 * calls its listeners there.
 */
package com.calrizo.ad;

import android.os.Handler;
import android.os.Looper;

final class NoAdAnswer {

    static final int CODE = -1;
    static final String MESSAGE = "no ad";

    private NoAdAnswer() {
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
