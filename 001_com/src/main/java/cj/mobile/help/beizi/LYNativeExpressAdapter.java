/*
 * Bridges a CJNativeExpress ad into the AMPS native adapter, for both bidding and ordinary loads.
 * Both entry points, startBid and loadNetworkAd, go through initSdk, which loads only after
 * LYInitAdapter reports success. loadAd then wraps the returned view and its eCPM in an
 * LYNativeExpressInfo and reports either a bid price or a plain load. Later show, click and close
 * events go to the listener held by that info object, so they rely on loadSuccess having run
 * first.
 */
package cj.mobile.help.beizi;

import android.content.Context;
import android.view.View;

import cj.mobile.CJNativeExpress;
import cj.mobile.listener.CJNativeExpressListener;

import java.util.ArrayList;
import java.util.List;

import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdAdapterListener;
import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdapter;
import xyz.adscope.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.adscope.amps.inner.AMPSAdBiddingListener;
import xyz.adscope.amps.model.AMPSAdapterModel;

public class LYNativeExpressAdapter extends AMPSNativeAdapter {

    /**
     * Set only in loadSuccess, so it stays null until an ad view has arrived.
     */
    public LYNativeExpressInfo adExpressInfo;
    public CJNativeExpress cjNativeExpress;

    @Override
    public void destroy() {
        super.destroy();
        // destroy can run before any load has created the ad object.
        if (cjNativeExpress != null) {
            cjNativeExpress.destroy();
        }
    }


    public List<AMPSNativeAdExpressInfo> getNativeListInfo() {
        // The list always holds one element, and that element is null if no ad has loaded yet.
        List<AMPSNativeAdExpressInfo> adExpressInfoList = new ArrayList<>();
        adExpressInfoList.add(adExpressInfo);

        return adExpressInfoList;
    }

    public void initSdk() {
        LYInitAdapter.getInstance().initSDK(super.mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                loadAd();
            }

            @Override
            public void failCallBack(AMPSError error) {
                // An init failure is reported with the code "init-error" and the AMPS error's
                // message.
                onAdFailed("init-error", error.getMessage());
            }
        });
    }

    public boolean isValid() {
        return adExpressInfo != null;
    }


    public void loadAd() {
        cjNativeExpress = new CJNativeExpress();
        // The context, size and space id come from base adapter fields set by startBid or
        // loadNetworkAd.
        cjNativeExpress.loadAd(super.mContext, super.expressViewWidth, super.expressViewHeight, super.mSpaceId, new CJNativeExpressListener() {
            @Override
            public void loadSuccess(View adView) {
                adExpressInfo = new LYNativeExpressInfo(adView, cjNativeExpress.getEcpm());
                // A bid reports the ad's eCPM as its price; a plain load only signals that the ad
                // is ready.
                if (isBidding) {
                    onC2SBiddingSuccess(cjNativeExpress.getEcpm());
                } else {
                    onAdLoad();
                }
            }

            @Override
            public void onShow(View adView) {
                adExpressInfo.getListener().onAdShow();
            }

            @Override
            public void onError(String code, String msg) {
                onAdFailed(code, msg);
            }

            @Override
            public void onClick(View adView) {
                adExpressInfo.getListener().onAdClicked();
            }

            @Override
            public void onClose(View adView) {
                adExpressInfo.getListener().onAdClosed(adView);
            }
        });
    }


    @Override
    public void startBid(Context context, AMPSAdapterModel sdkInfo, AMPSAdBiddingListener biddingListener) {
        super.startBid(context, sdkInfo, biddingListener);
        initSdk();
    }

    @Override
    public void loadNetworkAd(Context mContext, AMPSAdapterModel sdkInfo, AMPSNativeAdAdapterListener mAdapterListener) {
        super.loadNetworkAd(mContext, sdkInfo, mAdapterListener);
        // In bidding mode the ad was already loaded during startBid
        if (isBidding && cjNativeExpress != null) {
            onAdLoad();
        } else {
            initSdk();
        }
    }
}
