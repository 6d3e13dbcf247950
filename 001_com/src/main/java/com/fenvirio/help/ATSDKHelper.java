/*
 * Sets ad SDK privacy switches once per process, then initializes and starts the ATSDK with the
 * application context and runs its integration check.
 */
package com.fenvirio.help;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;
import java.util.Map;

public class ATSDKHelper {
    private static final String TAG = "ATSDKHelper";

    /**
     * Set before any SDK call, so a second initSDK returns at once even if the first one failed
     * partway.
     */
    private static boolean isInitialized = false;

    public static void initSDK(Context context) {
        Log.e(TAG, "initSDK isInitialized: " + isInitialized);
        if (isInitialized) {
            return;
        }
        isInitialized = true;

        // 关闭 hieib 转化优化，不允许读取 mipaddr / wipaddr 地址信息
        HashMap<String,Boolean> convOptimizeMap = new HashMap<>();
        convOptimizeMap.put("hieib",false);
        GlobalSetting.setConvOptimizeInfo(convOptimizeMap);
        // These global settings are applied before ATSDK.init in this method.
        Map<String,Boolean> readPrivacyMap = new HashMap<>();
        readPrivacyMap.put("mipaddr", false);
        readPrivacyMap.put("wipaddr", false);
        GlobalSetting.setAgreeReadPrivacyInfo(readPrivacyMap);

        //关闭获取AppList
        GlobalSetting.setEnableCollectAppInstallStatus(false);


        //初始化SDK
        ATSDK.init(context.getApplicationContext(), "YOUR_ATSDK_APP_ID", "YOUR_ATSDK_APP_KEY");
        //开始初始化
        ATSDK.start();

        ATSDK.setNetworkLogDebug(true);

        //集成检测
        ATSDK.integrationChecking(context);
    }

}
