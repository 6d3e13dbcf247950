/*
 * Initializes the CJ SDK as a custom network under the mediation SDK and skips older Huawei and
 * Honor devices. It saves the app id under "gm-appId" before calling CJMobileAd.init, so the ad
 * loaders can restart the SDK from that saved id. It reports success back to the mediation SDK
 * only from the init callback.
 */
package cj.mobile.help.gromore;

import android.content.Context;
import android.os.Build;

import cj.mobile.CJMobileAd;
import cj.mobile.listener.CJInitListener;
import cj.mobile.utils.SPUtils;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

public class LYInitLoader extends MediationCustomInitLoader {

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig customInitConfig, Map<String, Object> extraObject) {
        // Not supported on Huawei/Honor devices running Android 9 or lower
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
                && ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER))) {
            return;
        }
        // Only a call made while the loader is not yet initialized saves the id and starts init.
        if (!isInit()) {
            String customerAppId = customInitConfig.getAppId();
            SPUtils.putString(context, "gm-appId", customerAppId);
            CJMobileAd.init(context, customerAppId, new CJInitListener() {
                @Override
                public void initSuccess() {
                    callInitSuccess();
                }

                @Override
                public void initFailed(String error) {

                }
            });
        }
    }


    @Override
    public String getNetworkSdkVersion() {
        return CJMobileAd.getSdkVersion();
    }
}
