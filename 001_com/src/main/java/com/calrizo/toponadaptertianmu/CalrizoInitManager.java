package com.calrizo.toponadaptertianmu;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.calrizo.CalrizoSDK;

import java.util.Map;

/**
 * Process-wide initializer of the Calrizo SDK for its TopOn adapters. The SDK is set up once; later
 * calls are answered at once.
 */
public class CalrizoInitManager extends ATInitMediation {

    private static CalrizoInitManager instance;

    private volatile boolean mHasInit;

    private CalrizoInitManager() {
    }

    public static CalrizoInitManager getInstance() {
        if (instance == null) {
            synchronized (CalrizoInitManager.class) {
                if (instance == null) {
                    instance = new CalrizoInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public String getNetworkName() {
        return "Calrizo";
    }

    @Override
    public String getNetworkVersion() {
        return "";
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.calrizo.CalrizoSDK";
    }

    @Override
    public synchronized void initSDK(Context context, Map<String, Object> serverExtra, MediationInitCallback callback) {
        if (!mHasInit) {
            if (TextUtils.isEmpty(getStringFromMap(serverExtra, "app_id"))) {
                if (callback != null) {
                    callback.onFail("calrizo init failed: app_id is empty");
                }
                return;
            }
            CalrizoSDK.getInstance().init(context);
            mHasInit = true;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
