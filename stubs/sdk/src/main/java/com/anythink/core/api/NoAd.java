/*
 * Part of the ad SDK stand-in: posts the "no ad" answer to the main thread, as the SDK calls its
 * listeners there after a load.
 */
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

public final class NoAd {
  private NoAd() {}

  public static void post(Runnable answer) {
    new Handler(Looper.getMainLooper()).post(answer);
  }
}
