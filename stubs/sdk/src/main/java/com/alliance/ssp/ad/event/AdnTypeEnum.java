// Stand-in for the YouTui SA Alliance SSP ad SDK (com.alliance.ssp): plain, it serves no ad.
package com.alliance.ssp.ad.event;

public enum AdnTypeEnum {
    OTHER, YT_NON_BIDDING, YT_BIDDING, DIRECT_ADVERTISER, OTHER_ADN
}
