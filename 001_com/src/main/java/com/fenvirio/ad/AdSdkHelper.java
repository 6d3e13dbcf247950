/*
 * Starts the ad SDK once and applies privacy and personalization settings to it and to several
 * bundled ad networks. initSDK first sets network-specific privacy options and the personalization
 * state stored in MyPreferences. It then attaches a hashed user number when one exists, and only
 * after that calls ATSDK.init and start. switchRecommend can also be called on its own later to
 * flip personalization for every listed network together.
 */
package com.fenvirio.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cj.mobile.CJMobileAd;

import com.alex.AlexGromoreInitManager;
import com.anythink.core.api.ATSDK;
import com.anythink.network.meishu.MsATInitManager;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.fl.saas.ydsdk.manager.YdConfig;
import com.meishu.sdk.core.MSAdConfig;
import com.octopus.ad.Octopus;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.algorithm.SHA256;
import com.calrizo.CalrizoSDK;

import java.util.HashMap;
import java.util.Map;

public class AdSdkHelper {

    private static final String TAG = "AdSdkHelper";

    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";
    public static final String NATIVE_ID_2 = "b68f7217fcf1c5";
    /**
     * Static guard set on the first initSDK call and never cleared, so later calls only log.
     */
    private static boolean isInitialized;

    public static void initSDK(Context context) {
        Log.e(TAG, "initSDK isInitialized: " + isInitialized);
        if (isInitialized) return;
        isInitialized = true;
        //广点通
        setYLHAdParams();
        //穿山甲
        setCSJAdParams();

        boolean isRecommendCheck = MyPreferences.getADRecommendOpen();
        switchRecommend(isRecommendCheck);
        // The user number is hashed with SHA256 first; when the hash is empty, no custom map is
        // sent.
        String uid = SHA256.encrypt(MyPreferences.getUserNo());
        if (!TextUtils.isEmpty(uid)) {
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("user_id", uid);
            ATSDK.initCustomMap(customMap);
        }

        // Runs after all the settings above, so they are already in place when init is called; the
        // application context keeps the SDK from holding a passed-in activity.
        ATSDK.init(context.getApplicationContext(), APP_ID, APP_KEY);
        ATSDK.start();
        ATSDK.setNetworkLogDebug(false);
        ATSDK.integrationChecking(context);

    }

    public static void switchRecommend(boolean isRecommendCheck) {

        // The ATSDK status is 1 when personalized ads are allowed and 2 when not, and each branch
        // sets every listed network to match.
        int personalizedAdStatus = 1;
        if (isRecommendCheck) {//推荐广告
            //curtain
            CJMobileAd.offPersonal(false);
            //octopus
            Octopus.setLimitPersonalAds(false);
            //有量化
            YdConfig.getInstance().setPersonalizedState(true);
            //田木
            CalrizoSDK.setPersonalizedAds(true);
            //美数
            MSAdConfig.Builder builder = new MSAdConfig.Builder();
            builder.enableSdkPersonalRecommend(true);
            // A fresh builder is made on every call, carrying only the current choice.
            MsATInitManager.getInstance().setMSAdConfigBuilder(builder);

        } else {//不推荐

            personalizedAdStatus = 2;
            //curtain
            CJMobileAd.offPersonal(true);
            //octopus
            Octopus.setLimitPersonalAds(true);
            //有量化
            YdConfig.getInstance().setPersonalizedState(false);
            //田木
            CalrizoSDK.setPersonalizedAds(false);
            //美数
            MSAdConfig.Builder builder = new MSAdConfig.Builder();
            builder.enableSdkPersonalRecommend(false);
            MsATInitManager.getInstance().setMSAdConfigBuilder(builder);
        }
        ATSDK.setPersonalizedAdStatus(personalizedAdStatus);

    }

    /**
     * Gives the network's init manager a TTCustomController whose only override refuses location
     * use.
     */
    private static void setCSJAdParams() {
        //穿山甲
        AlexGromoreInitManager.getInstance().setTtCustomController(new TTCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return false;
            }

        });
    }

    /**
     * 设置广点通的隐私保护
     */
    private static void setYLHAdParams() {
        //关闭广点通获取应用安装状态
        GlobalSetting.setEnableCollectAppInstallStatus(false);
    }
}
