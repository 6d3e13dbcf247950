// Stand-in for the YouTui SA Alliance SSP ad SDK (com.alliance.ssp): plain, it serves no ad.
package com.alliance.ssp.ad.api.expressfeed;

/** An express feed ad; the stand-in never hands one out. */
public interface SAExpressFeedAd {
    void setExpressFeedAdInteractionListener(SAExpressFeedAdInteractionListener listener);

    String getECPM();

    void render();

    void destroy();
}
