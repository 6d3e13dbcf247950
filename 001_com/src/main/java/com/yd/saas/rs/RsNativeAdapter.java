/*
 * Registers, through @Advertiser, a native adapter whose only work is to give the
 * InnerNativeAdAdapter base a new RsMixNativeHandler on each loadNativeHandler call.
 */
package com.yd.saas.rs;

import com.fl.saas.base.adapter.MixNativeHandler;
import com.fl.saas.base.annotation.Advertiser;
import com.fl.saas.base.inner.nativead.InnerNativeAdAdapter;
import com.yd.saas.rs.mixNative.RsMixNativeHandler;

@Advertiser(value = 55)
public class RsNativeAdapter extends InnerNativeAdAdapter {
    @Override
    public MixNativeHandler loadNativeHandler( ) {
        return new RsMixNativeHandler();
    }

}
