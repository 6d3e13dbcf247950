/*
 * Builds the common request Bundle for a call chain. It takes the caller's bundle, or the data
 * bundle of a provider, service or activity client, and nests a common bundle inside it. That
 * common bundle carries the version, the calling package, the kit name and an empty timing bundle.
 */
package com.heytap.mspsdk.util;

import android.os.Bundle;

import com.heytap.mspsdk.core.SdkCore;
import com.opos.process.bridge.client.BaseActivityClient;
import com.opos.process.bridge.client.BaseProviderClient;
import com.opos.process.bridge.client.BaseServiceClient;

/**
 * Description : 本类用来统一创建和处理调用链路上的 Bundle 基本结构
 */
public abstract class MspBundleUtils {
    /**
     * Picks the data bundle by the client's runtime type; any other object, null included, gets a
     * fresh empty Bundle.
     */
    public static Bundle getBundleData(Object component) {
        Bundle rawBundle;
        if (component instanceof BaseProviderClient) {
            rawBundle = ((BaseProviderClient) component).getData();
        } else if (component instanceof BaseServiceClient) {
            rawBundle = ((BaseServiceClient) component).getData();
        } else if (component instanceof BaseActivityClient) {
            rawBundle = ((BaseActivityClient) component).getData();
        } else {
            rawBundle = new Bundle();
        }
        return rawBundle;
    }

    /**
     * Mutates and returns the given bundle; when it is null the component's own data bundle
     * receives the common bundle instead. A second call replaces the earlier common bundle under
     * the same key.
     */
    public static Bundle attachCommonBundle(final Object component, Bundle rawData) {
        if (rawData == null) {
            rawData = getBundleData(component);
        }

        // 统一构造 common bundle
        String kitName = rawData.getString("msp_sdk_kit_name");
        Bundle commonBundle = buildCommonBundle(kitName);
        rawData.putBundle("msp_sdk_common_bundle", commonBundle);
        return rawData;
    }

    public static Bundle buildCommonBundle(final String kitName) {
        Bundle bundle = new Bundle();
        // sdk 1参数：插件版本号 Code
        bundle.putInt("msp_sdk_version_code", 2000112);
        // sdk 1参数：插件版本名 Name
        bundle.putString("msp_sdk_verison_name", "2.0.1.12");

        // sdk 2参数：调用方包名
        bundle.putString("msp_sdk_calling_pkg", SdkCore.getInstance().getContext().getPackageName());

        // sdk 3参数：调用链路子项目点透传 kitName，用来分辨是哪个 kit 内建的调用点
        bundle.putString("msp_sdk_kit_name", kitName);

        // sdk 4参数：调用链路上各个节点的耗时透传
        Bundle timeRecorderBundle = new Bundle();
        bundle.putBundle("msp_sdk_ipc_time_recorder_bundle", timeRecorderBundle);

        return bundle;
    }
}
