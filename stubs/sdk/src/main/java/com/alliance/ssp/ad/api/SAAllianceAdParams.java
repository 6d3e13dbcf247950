// Stand-in for the YouTui SA Alliance SSP ad SDK (com.alliance.ssp): plain, it serves no ad.
package com.alliance.ssp.ad.api;

public class SAAllianceAdParams {
    private String posId;
    private boolean mute;
    private String userId;
    private String extraInfo;
    private int expressViewAcceptedWidth;
    private int expressViewAcceptedHeight;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setExpressViewAcceptedWidth(int width) {
        this.expressViewAcceptedWidth = width;
    }

    public void setExpressViewAcceptedHeight(int height) {
        this.expressViewAcceptedHeight = height;
    }
}
