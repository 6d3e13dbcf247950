// Stand-in for the Vlion ("rs") ad SDK of the YD SaaS family (com.yd.saas.rs): plain, it serves no ad.
package com.yd.saas.rs.mixNative;

import com.fl.saas.base.adapter.MixNativeHandler;

public class RsMixNativeHandler implements MixNativeHandler {
}
