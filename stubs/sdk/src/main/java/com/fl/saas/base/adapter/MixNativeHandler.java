// Stand-in for the FL SaaS ad SDK (com.fl.saas): plain, it serves no ad.
package com.fl.saas.base.adapter;

public interface MixNativeHandler {
}
