// Stand-in for the Meishu ad SDK (com.meishu.sdk): plain, it serves no ad.
package com.meishu.sdk.core;

public class MSAdConfig {
    public static class Builder {
        private boolean personalRecommend = true;

        public Builder enableSdkPersonalRecommend(boolean enable) {
            this.personalRecommend = enable;
            return this;
        }
    }
}
