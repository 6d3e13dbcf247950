// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.ad.supply.interstitial;

import android.app.Activity;
import android.app.Dialog;

import cj.mobile.ad.supply.Bean;

public class InterstitialDialog extends Dialog {
    public InterstitialDialog(Activity activity, Bean bean, String posId, String requestId, InterstitialListener listener) {
        super(activity);
    }
}
