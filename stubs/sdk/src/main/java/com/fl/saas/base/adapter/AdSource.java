// Stand-in for the FL SaaS ad SDK (com.fl.saas): plain, it serves no ad.
package com.fl.saas.base.adapter;

/** The ad source an adapter is asked to load for. */
public class AdSource {
    public String app_key;
    public boolean isC2SBidAd;
}
