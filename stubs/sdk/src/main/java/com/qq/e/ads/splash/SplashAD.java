// Stand-in for the Tencent GDT/YLH ad SDK (com.qq.e): plain, it serves no ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(5004, "no ad")));
        }
    }
}
