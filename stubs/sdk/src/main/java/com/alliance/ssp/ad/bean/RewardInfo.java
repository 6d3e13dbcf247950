// Stand-in for the YouTui SA Alliance SSP ad SDK (com.alliance.ssp): plain, it serves no ad.
package com.alliance.ssp.ad.bean;

public class RewardInfo {
    private String extraInfo;

    public String getExtraInfo() {
        return extraInfo;
    }
}
