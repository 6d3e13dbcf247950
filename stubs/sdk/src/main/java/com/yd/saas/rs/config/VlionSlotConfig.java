// Stand-in for the Vlion ("rs") ad SDK of the YD SaaS family (com.yd.saas.rs): plain, it serves no ad.
package com.yd.saas.rs.config;

public class VlionSlotConfig {
    private String slotId;
    private int width;
    private int height;

    public static class Builder {
        private final VlionSlotConfig config = new VlionSlotConfig();

        public Builder setSlotID(String slotId) {
            config.slotId = slotId;
            return this;
        }

        public Builder setSize(int width, int height) {
            config.width = width;
            config.height = height;
            return this;
        }

        public VlionSlotConfig build() {
            return config;
        }
    }
}
