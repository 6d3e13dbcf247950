// Stand-in for the AdScope AMPS ad SDK (xyz.adscope.amps): plain, it serves no ad.
package xyz.adscope.amps.ad.nativead.inter;

import android.view.View;

public interface AMPSNativeAdExpressListener {
    void onAdShow();

    void onAdClicked();

    void onAdClosed(View view);
}
