// Stand-in for the AdScope AMPS ad SDK (xyz.adscope.amps): plain, it serves no ad.
package xyz.adscope.amps.ad.nativead.adapter;

import android.content.Context;

import xyz.adscope.amps.init.AMPSInitAdapterConfig;
import xyz.adscope.amps.inner.AMPSAdBiddingListener;
import xyz.adscope.amps.model.AMPSAdapterModel;

/** The AMPS native adapter base; the stand-in SDK never asks an adapter for an ad. */
public abstract class AMPSNativeAdapter {
    protected Context mContext;
    protected AMPSInitAdapterConfig mInitAdapterConfig;
    protected String mSpaceId;
    protected int expressViewWidth;
    protected int expressViewHeight;
    protected boolean isBidding;

    public void startBid(Context context, AMPSAdapterModel sdkInfo, AMPSAdBiddingListener biddingListener) {
        this.mContext = context;
        this.isBidding = true;
    }

    public void loadNetworkAd(Context context, AMPSAdapterModel sdkInfo, AMPSNativeAdAdapterListener listener) {
        this.mContext = context;
    }

    public void onAdLoad() {
    }

    public void onAdFailed(String code, String message) {
    }

    public void onC2SBiddingSuccess(double price) {
    }

    public void destroy() {
    }
}
