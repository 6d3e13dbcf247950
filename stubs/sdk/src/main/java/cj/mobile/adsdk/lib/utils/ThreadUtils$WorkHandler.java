// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.adsdk.lib.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils$WorkHandler extends Handler {
    public ThreadUtils$WorkHandler(Looper looper) {
        super(looper);
    }
}
