package com.selralix.adqq;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;

/**
 * Helpers for the GDT ads shown in lists.
 */
public class AdConstants {

    /**
     * The title of the ad bound to the view, or null while no ad data is bound.
     */
    public static String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        return adData != null ? adData.getTitle() : null;
    }
}
