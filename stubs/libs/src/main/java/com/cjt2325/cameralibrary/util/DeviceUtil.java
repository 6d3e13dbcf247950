// Stands in for CameraView 1.1.x (com.cjt2325.cameralibrary) util.DeviceUtil.
package com.cjt2325.cameralibrary.util;

import android.os.Build;

public class DeviceUtil {

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
