// Stand-in for the FL SaaS ad SDK (com.fl.saas): plain, it serves no ad.
package com.fl.saas.base.inner.template;

import com.fl.saas.base.adapter.MixNativeHandler;

public abstract class InnerNativeTemplateAdapter {
    public abstract MixNativeHandler loadNativeHandler();
}
