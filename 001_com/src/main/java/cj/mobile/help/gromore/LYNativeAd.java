/*
 * The one CJ native express ad LYNativeExpressLoader hands to the mediation SDK: the loader sets
 * its view, express flag and price and reports its show, click and close through it.
 */
package cj.mobile.help.gromore;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

public class LYNativeAd extends MediationCustomNativeAd {
}
