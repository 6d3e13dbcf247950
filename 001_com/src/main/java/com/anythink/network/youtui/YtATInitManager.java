/*
 * Initializes the YouTui SDK once per process for all adapters, which share the single instance
 * from getInstance. initSDK queues each caller's callback; the first caller builds the init
 * parameters and starts the SDK, and later callers during that run only join the queue. When the
 * SDK reports back, notifyInitCallbacks answers and empties the whole queue under the same lock
 * and ends the running state. After a failure the next call tries again; after success mHasInit is
 * set and later calls succeed at once.
 */
package com.anythink.network.youtui;

import android.content.Context;
import android.text.TextUtils;

import com.alliance.ssp.ad.api.SAAllianceAdInitParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.YTAdInitSdkListener;
import com.anythink.core.api.ATDeviceUtils;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.MediationInitCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class YtATInitManager extends ATInitMediation {

    private static final String TAG = "YtATInitManager";

    private static YtATInitManager instance;

    /**
     * Set only after the SDK reports success; it is read before taking the lock, so callers after
     * a finished init get an answer without waiting.
     */
    public volatile boolean mHasInit;

    /**
     * Parameters from setCustomInitParams; when null, initSDK builds default ones.
     */
    private SAAllianceAdInitParams initParams;

    /**
     * Guards the callback list and the initializing check-and-set, so two callers cannot both
     * start the SDK.
     */
    private final Object lock = new Object();
    private final AtomicBoolean initializing = new AtomicBoolean(false);
    private List<MediationInitCallback> callbacks;

    private YtATInitManager() {
    }

    public static YtATInitManager getInstance() {
        if (instance == null) {
            synchronized (YtATInitManager.class) {
                if (instance == null) {
                    instance = new YtATInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public String getAdapterVersion() {
        return "4.9.5.1.0";
    }

    @Override
    public int getAdapterBridgeVersion() {
        return 1;
    }

    @Override
    public String getNetworkName() {
        return "YouTui";
    }

    @Override
    public String getNetworkVersion() {
        try {
            return SAAllianceAdSdk.getYouTuiADNSDKVersion();
        } catch (Throwable e) {
            return "";
        }
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.alliance.ssp.ad.api.SAAllianceAdSdk";
    }

    @Override
    public void initSDK(Context context, Map<String, Object> map, MediationInitCallback callback) {
        String appId;
        if (mHasInit) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        } else {
            // If a run is in progress the callback only joins the queue; otherwise the list is
            // created if needed and this caller marks the run as started.
            synchronized (lock) {
                if (initializing.get()) {
                    if (callback != null) {
                        callbacks.add(callback);
                    }
                    return;
                }
                if (callbacks == null) {
                    callbacks = new ArrayList<>();
                }
                if (callback != null) {
                    callbacks.add(callback);
                }
                initializing.set(true);
            }
        }
        appId = getStringFromMap(map, "app_id");
        Thread.currentThread().getName();
        // An empty app_id fails every queued callback and clears the running state, so a later
        // call can try again.
        if (TextUtils.isEmpty(appId)) {
            notifyInitCallbacks(false, "", "youtui init failed: app_id is empty");
            return;
        }
        try {
            SAAllianceAdInitParams params = this.initParams;
            // Defaults: OAID is passed only when non-empty, personalization is on unless the
            // status is 2, and debug follows the network log flag; a failed OAID or
            // personalization lookup is ignored so init still goes ahead.
            if (params == null) {
                SAAllianceAdInitParams.Builder paramsBuilder = new SAAllianceAdInitParams.Builder();
                String oaid = "";
                try {
                    oaid = ATDeviceUtils.getOaid();
                    if (!TextUtils.isEmpty(oaid)) {
                        paramsBuilder.setCanUseOaid(true).setCustomOaid(oaid);
                    }
                } catch (Throwable ignored) {
                }
                try {
                    paramsBuilder.setEnablePersonalized(ATSDK.getPersionalizedAdStatus() != 2);
                } catch (Throwable ignored) {
                }
                paramsBuilder.setDebug(ATSDK.isNetworkLogDebug());
                params = paramsBuilder.build();
            }
            // Success sets mHasInit before notifying, so any later initSDK call takes the fast
            // path; a synchronous throw is reported the same way as an SDK failure.
            SAAllianceAdSdk.init(appId, context.getApplicationContext(), params, new YTAdInitSdkListener() {
                @Override
                public void initResult(boolean success, String msg) {
                    if (success) {
                        mHasInit = true;
                        notifyInitCallbacks(true, null, null);
                    } else {
                        notifyInitCallbacks(false, "", msg);
                    }
                }
            });
        } catch (Throwable e) {
            notifyInitCallbacks(false, "", e.getMessage());
        }
    }

    /**
     * Only takes effect for an init that has not started yet; once mHasInit is set, initSDK no
     * longer reads it.
     */
    public void setCustomInitParams(SAAllianceAdInitParams initParams) {
        this.initParams = initParams;
    }

    private void notifyInitCallbacks(boolean success, String code, String message) {
        synchronized (lock) {
            // Failure text joins code and message with " | "; for example, code "" and message
            // "timeout" give " | timeout".
            int count = callbacks.size();
            for (int index = 0; index < count; index++) {
                MediationInitCallback item = callbacks.get(index);
                if (item == null) {
                    continue;
                }
                if (success) {
                    item.onSuccess();
                } else {
                    item.onFail(code + " | " + message);
                }
            }
            callbacks.clear();
            initializing.set(false);
        }
    }
}
