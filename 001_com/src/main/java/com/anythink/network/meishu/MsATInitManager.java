package com.anythink.network.meishu;

import com.meishu.sdk.core.MSAdConfig;

/**
 * Process-wide holder of the Meishu SDK settings the app chooses (personal recommendation), which
 * the SDK is set up with.
 */
public class MsATInitManager {

    private static final MsATInitManager INSTANCE = new MsATInitManager();

    private MSAdConfig.Builder msAdConfigBuilder;

    private MsATInitManager() {
    }

    public static MsATInitManager getInstance() {
        return INSTANCE;
    }

    public void setMSAdConfigBuilder(MSAdConfig.Builder builder) {
        msAdConfigBuilder = builder;
    }

    public MSAdConfig.Builder getMSAdConfigBuilder() {
        return msAdConfigBuilder;
    }
}
