// Stand-in for the CJ mobile ad SDK (cj.mobile): plain, it serves no ad.
package cj.mobile;

import android.os.Handler;
import android.os.Looper;

/** Posts the "no ad" answer on the main thread, as the SDK answers a load. */
final class CJNoAd {
    static final String CODE = "-1";
    static final String MESSAGE = "no ad";

    private CJNoAd() {
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
