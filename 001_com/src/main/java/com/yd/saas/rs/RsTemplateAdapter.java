/*
 * Registers, through @Advertiser, a template adapter whose only work is to give the
 * InnerNativeTemplateAdapter base a new RsMixNativeHandler on each loadNativeHandler call.
 */
package com.yd.saas.rs;

import com.fl.saas.base.adapter.MixNativeHandler;
import com.fl.saas.base.annotation.Advertiser;
import com.fl.saas.base.inner.template.InnerNativeTemplateAdapter;
import com.yd.saas.rs.mixNative.RsMixNativeHandler;

@Advertiser(value = 55)
public class RsTemplateAdapter extends InnerNativeTemplateAdapter {
    @Override
    public MixNativeHandler loadNativeHandler( ) {
        return new RsMixNativeHandler();
    }
}
