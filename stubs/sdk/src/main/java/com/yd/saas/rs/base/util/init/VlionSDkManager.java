// Stand-in for the Vlion ("rs") ad SDK of the YD SaaS family (com.yd.saas.rs): plain, it serves no ad.
package com.yd.saas.rs.base.util.init;

import android.util.Log;

public class VlionSDkManager {
    private static final VlionSDkManager INSTANCE = new VlionSDkManager();

    public static VlionSDkManager getInstance() {
        return INSTANCE;
    }

    /** The stand-in uploads nothing; it logs the exception. */
    public void upLoadCatchException(Throwable e) {
        Log.w("Vlion", e);
    }
}
