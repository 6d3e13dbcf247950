// Stand-in for the YouTui SA Alliance SSP ad SDK (com.alliance.ssp): plain, it serves no ad.
package com.alliance.ssp.ad.api;

public interface YTAdInitSdkListener {
    void initResult(boolean success, String msg);
}
