// Stand-in for Tencent XG push (com.tencent.android.tpush): plain, registration answers no token.
package com.tencent.android.tpush.service.cache;

import android.content.Context;

public class CacheManager {
    /** Nothing is registered. */
    public static Object getRegisterInfo(Context context) {
        return null;
    }
}
