// Stand-in for the YouTui SA Alliance SSP ad SDK (com.alliance.ssp): plain, it serves no ad.
package com.alliance.ssp.ad.event;

public enum LoseReasonEnum {
    OTHER, PRICE_LOW, LOAD_TIMEOUT
}
