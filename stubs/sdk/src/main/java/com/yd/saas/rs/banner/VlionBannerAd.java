// Stand-in for the Vlion ("rs") ad SDK of the YD SaaS family (com.yd.saas.rs): plain, it serves no ad.
package com.yd.saas.rs.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yd.saas.rs.base.adapter.VlionBidderSource;
import com.yd.saas.rs.base.adapter.VlionLossReason;
import com.yd.saas.rs.config.VlionAdError;
import com.yd.saas.rs.config.VlionSlotConfig;

public class VlionBannerAd {
    private VlionBannerListener listener;

    public VlionBannerAd(Activity activity, VlionSlotConfig config) {
    }

    public void setVlionBannerListener(VlionBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        VlionBannerListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdLoadFailure(new VlionAdError("no ad")));
        }
    }

    public void notifyWinPrice(double price, VlionBidderSource source) {
    }

    public void notifyWinPriceFailure(double price, VlionBidderSource source, VlionLossReason reason) {
    }
}
