// Stand-in for the YouTui SA Alliance SSP ad SDK (com.alliance.ssp): plain, it serves no ad.
package com.alliance.ssp.ad.api;

public class SAAllianceAdInitParams {
    public static class Builder {
        public Builder setCanUseOaid(boolean canUse) {
            return this;
        }

        public Builder setCustomOaid(String oaid) {
            return this;
        }

        public Builder setEnablePersonalized(boolean enable) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public SAAllianceAdInitParams build() {
            return new SAAllianceAdInitParams();
        }
    }
}
