// Stand-in for the Vlion ("rs") ad SDK of the YD SaaS family (com.yd.saas.rs): plain, it serves no ad.
package com.yd.saas.rs.config;

public class VlionAdError {
    private final String desc;

    public VlionAdError(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
