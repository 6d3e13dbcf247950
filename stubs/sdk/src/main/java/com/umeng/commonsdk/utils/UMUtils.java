// Stand-in for the Umeng common SDK's utilities (com.umeng.commonsdk.utils): the app key given to UMConfigure.
package com.umeng.commonsdk.utils;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class UMUtils {
    public static String getAppkey(Context context) {
        return UMConfigure.getAppKey();
    }
}
