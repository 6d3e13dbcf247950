/*
 * Adapts the Vlion interstitial SDK to the AdViewInterstitialAdapter base and reports bidding
 * outcomes back to it. handle waits for SDK initialization, then creates the interstitial for the
 * position id, attaches a listener that forwards SDK events to the base class, and calls loadAd.
 * Showing is a separate step: showInterstitial later displays the loaded ad on a given activity.
 * The vlionInterstitialAd field is shared by the listener, showInterstitial, biddingResult and
 * destroy, and the last three check it for null before use.
 */
package com.yd.saas.rs;

import android.app.Activity;

import com.fl.saas.base.adapter.AdViewInterstitialAdapter;
import com.fl.saas.base.annotation.Advertiser;
import com.fl.saas.base.bidding.BiddingResult;
import com.fl.saas.common.util.CommConstant;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.LogcatUtil;
import com.yd.saas.rs.base.adapter.VlionBidderSource;
import com.yd.saas.rs.base.adapter.VlionLossReason;
import com.yd.saas.rs.config.RsAdManagerHolder;
import com.yd.saas.rs.config.VlionAdError;
import com.yd.saas.rs.config.VlionSlotConfig;
import com.yd.saas.rs.interstitial.VlionInterstitialAd;
import com.yd.saas.rs.interstitial.VlionInterstitialListener;

@Advertiser(keyClass = RsInterstitialAdapter.class, value = 55)
public class RsInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult {
    private static final String TAG = CommConstant.getClassTag("RS", RsInterstitialAdapter.class);

    /**
     * Null until init succeeds, and null again after destroy runs on an adapter that is not
     * cached.
     */
    private VlionInterstitialAd vlionInterstitialAd;//插屏广告

    @Override
    public void handle(Activity activity) {
        RsAdManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, aBoolean -> {
            // Continues only when init reports Boolean.TRUE; false or null returns silently, so no
            // ad exists and no error event is raised.
            if (aBoolean != Boolean.TRUE) return;
            LogcatUtil.d(TAG, "handle");
            // Only the slot id is configured; no size is passed for this format.
            VlionSlotConfig vlionSlotConfig = new VlionSlotConfig.Builder().setSlotID(getPosId()).build();
            vlionInterstitialAd = new VlionInterstitialAd(activity, vlionSlotConfig);
            vlionInterstitialAd.setVlionInterstitialListener(new VlionInterstitialListener() {
                @Override
                public void onAdExposure() {
                    LogcatUtil.d(TAG, "onAdExposure");
                    onShowEvent();
                }

                @Override
                public void onAdClick() {
                    LogcatUtil.d(TAG, "onAdClick");
                    onClickedEvent();
                }

                @Override
                public void onAdClose() {
                    LogcatUtil.d(TAG, "onAdClose");
                    onClosedEvent();
                }

                /**
                 * 返回广告渲染的结果，成功或者失败
                 */
                @Override
                public void onAdRenderSuccess() {
                    LogcatUtil.d(TAG, "onAdRenderSuccess");
                    // Render success reports the ad as loaded with no argument; nothing is shown
                    // until showInterstitial is called.
                    onLoadedEvent();
                }

                @Override
                public void onAdRenderFailure(VlionAdError error) {
                    LogcatUtil.d(TAG, "onAdRenderFailure");
                    disposeError(YdError.create(20412, error.getDesc()));
                }

                @Override
                public void onAdLoadSuccess(double cPM) {
                    LogcatUtil.d(TAG, "onAdLoadSuccess");
                    if (getAdSource().isC2SBidAd) {
                        // The SDK price becomes the eCPM only for client-side bidding slots,
                        // truncated by the int cast, e.g. 9.99 becomes 9.
                        setECPM((int) cPM);
                    }
                    if (vlionInterstitialAd != null && !getAdSource().isC2SBidAd) {
                        // For non-bidding slots the loaded price is sent back to the SDK as a win,
                        // with OtherReason as the source.
                        vlionInterstitialAd.notifyWinPrice(cPM, VlionBidderSource.OtherReason);
                    }
                }

                @Override
                public void onAdLoadFailure(VlionAdError error) {
                    LogcatUtil.d(TAG, "onAdLoadFailure");
                    disposeError(YdError.create(20412, error.getDesc()));
                }

                @Override
                public void onAdShowFailure(VlionAdError error) {
                    LogcatUtil.d(TAG, "onAdShowFailure");
                    disposeError(YdError.create(20412, error.getDesc()));
                }
            });

            // Loading starts only after the listener is attached.
            vlionInterstitialAd.loadAd();
        });
    }

    @Override
    protected void showInterstitial(Activity activity) {
        // Does nothing if the ad was never created or was already released by destroy.
        if (vlionInterstitialAd != null) {
            vlionInterstitialAd.showAd(activity);
        }
    }

    @Override
    public void destroy() {
        // The base class is destroyed first; the SDK ad is released only when isCache() is false,
        // so a cached adapter keeps its interstitial for a later show.
        super.destroy();
        if (!isCache()) {
            if (vlionInterstitialAd != null) {
                vlionInterstitialAd.destroy();
                // Clearing the field turns later showInterstitial and biddingResult calls into
                // no-ops.
                vlionInterstitialAd = null;
            }
        }
    }

    /**
     * 将竞价结果回传给瑞狮，失败时按竞胜方的 adn 编码映射为对应的竞价来源
     */
    @Override
    public void biddingResult(boolean isWin, int win, int lost, int adnCode) {
        // Skipped when no ad exists; a win reports the win price with OtherReason as the source.
        if (vlionInterstitialAd != null) {
            if (isWin) {
                vlionInterstitialAd.notifyWinPrice(win, VlionBidderSource.OtherReason);

            } else {
                // A loss passes the winning price, not the lost one, with BidFailure as reason;
                // for example adnCode 5 has no branch and is reported as OtherReason.
                vlionInterstitialAd.notifyWinPriceFailure(win,
                        adnCode == 1 ? VlionBidderSource.ChuanShanJia :  //穿山甲
                        (adnCode == 2 ? VlionBidderSource.YouLiangHui //优量汇
                                : (adnCode == 3 ? VlionBidderSource.KuaiShou //快手
                                : (adnCode == 4 ? VlionBidderSource.Jd :     //京东
                                (adnCode == 6 ? VlionBidderSource.BaiDu : //百度
                                        (adnCode == 7 ? VlionBidderSource.Sigmob : //sigmob
                                                (adnCode == 10 ? VlionBidderSource.QuMeng : //趣盟
                                                        VlionBidderSource.OtherReason)))))), //其它原因
                        VlionLossReason.BidFailure);
            }
        }
    }

}
