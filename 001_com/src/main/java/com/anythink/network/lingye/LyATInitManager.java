package com.anythink.network.lingye;

import android.content.Context;
import android.text.TextUtils;

import cj.mobile.CJMobileAd;
import cj.mobile.listener.CJInitListener;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide initializer of the network's SDK. Concurrent initSDK calls share one SDK init and
 * their callbacks wait for its answer; a failure lets the next call try again.
 */
public class LyATInitManager extends ATInitMediation {

    private static LyATInitManager instance;

    private volatile boolean mHasInit;
    private boolean initializing;
    private final List<MediationInitCallback> callbacks = new ArrayList<>();

    private LyATInitManager() {
    }

    public static LyATInitManager getInstance() {
        if (instance == null) {
            synchronized (LyATInitManager.class) {
                if (instance == null) {
                    instance = new LyATInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public int getAdapterBridgeVersion() {
        return 1;
    }

    @Override
    public String getNetworkName() {
        return "Lingye";
    }

    @Override
    public String getNetworkVersion() {
        try {
            return CJMobileAd.getSdkVersion();
        } catch (Throwable e) {
            return "";
        }
    }

    @Override
    public String getNetworkSDKClass() {
        return "cj.mobile.CJMobileAd";
    }

    @Override
    public void initSDK(Context context, Map<String, Object> serverExtra, MediationInitCallback callback) {
        if (mHasInit) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        synchronized (callbacks) {
            if (callback != null) {
                callbacks.add(callback);
            }
            if (initializing) {
                return;
            }
            initializing = true;
        }
        String appId = getStringFromMap(serverExtra, "app_id");
        if (TextUtils.isEmpty(appId)) {
            notifyInitCallbacks(false, "lingye init failed: app_id is empty");
            return;
        }
        try {
            CJMobileAd.init(context, appId, new CJInitListener() {
                @Override
                public void initSuccess() {
                    mHasInit = true;
                    notifyInitCallbacks(true, null);
                }

                @Override
                public void initFailed(String error) {
                    notifyInitCallbacks(false, error);
                }
            });
        } catch (Throwable e) {
            notifyInitCallbacks(false, e.getMessage());
        }
    }

    private void notifyInitCallbacks(boolean success, String message) {
        List<MediationInitCallback> waiting;
        synchronized (callbacks) {
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
            initializing = false;
        }
        for (MediationInitCallback item : waiting) {
            if (success) {
                item.onSuccess();
            } else {
                item.onFail(message);
            }
        }
    }
}
