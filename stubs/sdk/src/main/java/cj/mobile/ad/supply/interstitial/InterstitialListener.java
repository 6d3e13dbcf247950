// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.ad.supply.interstitial;

public interface InterstitialListener {
    void onLoad();

    void onError(String code, String message);
}
