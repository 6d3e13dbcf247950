/*
 * Adapts the Vlion splash SDK to the AdViewSpreadAdapter base and reports bidding outcomes back to
 * it. handle waits for SDK initialization, creates the splash ad for the position id, attaches a
 * listener and calls loadAd. On render success the adapter reports loaded together with a
 * callback, and the splash is shown only when the framework invokes that callback with a container
 * view. Close and skip both end as a closed event, and the splashAd field is shared with destroy
 * and biddingResult, which skip their work when it is null.
 */
package com.yd.saas.rs;

import android.app.Activity;

import com.fl.saas.base.adapter.AdViewSpreadAdapter;
import com.fl.saas.base.annotation.Advertiser;
import com.fl.saas.base.bidding.BiddingResult;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.LogcatUtil;
import com.yd.saas.rs.base.adapter.VlionBidderSource;
import com.yd.saas.rs.base.adapter.VlionLossReason;
import com.yd.saas.rs.config.RsAdManagerHolder;
import com.yd.saas.rs.config.VlionAdError;
import com.yd.saas.rs.config.VlionSlotConfig;
import com.yd.saas.rs.splash.VlionSplashAd;
import com.yd.saas.rs.splash.VlionSplashListener;

@Advertiser(keyClass = RsSpreadAdapter.class, value = 55)
public class RsSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult {
    /**
     * Fixed log tag used by handle and by each listener callback.
     */
    private final String TAG = "RS-Spread";

    /**
     * Null until init succeeds, and null again after destroy runs on an adapter that is not
     * cached.
     */
    private VlionSplashAd splashAd;

    @Override
    public void handle(Activity activity) {
        RsAdManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, aBoolean -> {
                // Continues only when init reports Boolean.TRUE; false or null returns silently,
                // so no splash is created and no error event is raised.
                if (aBoolean != Boolean.TRUE) return;
                LogcatUtil.d(TAG, "瑞狮开屏" + getAppId() + "广告位ID" + getPosId());

                VlionSlotConfig vlionSlotConfig = new VlionSlotConfig.Builder().setSlotID(getPosId()).build();
                // The field is set before the listener and loadAd, so the show lambda and
                // onAdLoadSuccess see this instance.
                splashAd = new VlionSplashAd(activity, vlionSlotConfig);

                splashAd.setVlionSplashListener(new VlionSplashListener() {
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

                    @Override
                    public void onAdRenderSuccess() {
                        LogcatUtil.d(TAG, "onAdRenderSuccess");
                        // No view is passed up front; the lambda receives a container from the
                        // framework and shows the splash into it using getContext(), and does
                        // nothing if destroy already cleared the field.
                        onSpreadLoadedEvent(null, viewGroup -> {
                            if (splashAd != null) {
                                splashAd.showAd(getContext(), viewGroup);
                            }
                        });
                    }

                    @Override
                    public void onAdSkip() {
                        LogcatUtil.d(TAG, "onAdSkip");
                        // Skip is reported exactly like close, so the framework sees the splash
                        // end on either path.
                        onClosedEvent();
                    }

                    @Override
                    public void onAdLoadSuccess(double cPM) {
                        LogcatUtil.d(TAG, "onAdLoadSuccess");
                        // The SDK price becomes the eCPM only for client-side bidding slots,
                        // truncated by the int cast, e.g. 20.5 becomes 20.
                        if (getAdSource().isC2SBidAd) {
                            setECPM((int) cPM);
                        }
                        if (splashAd != null && !getAdSource().isC2SBidAd) {
                            // For non-bidding slots the loaded price is sent back to the SDK as a
                            // win, with OtherReason as the source.
                            splashAd.notifyWinPrice(cPM, VlionBidderSource.OtherReason);
                        }
                    }

                    @Override
                    public void onAdLoadFailure(VlionAdError error) {
                        LogcatUtil.d(TAG, "onAdLoadFailure");
                        // Load, show and render failures all go through disposeError with the same
                        // code and the SDK's description.
                        disposeError(YdError.create(20412, error.getDesc()));
                    }

                    @Override
                    public void onAdShowFailure(VlionAdError error) {
                        LogcatUtil.d(TAG, "onAdShowFailure");
                        disposeError(YdError.create(20412, error.getDesc()));
                    }

                    @Override
                    public void onAdRenderFailure(VlionAdError error) {
                        LogcatUtil.d(TAG, "onAdRenderFailure");
                        disposeError(YdError.create(20412, error.getDesc()));
                    }
                });
                // Loading starts only after the listener is attached.
                splashAd.loadAd();
        });
    }

    @Override
    public void destroy() {
        // The base class is destroyed first; the splash is released only when isCache() is false,
        // so a cached adapter keeps its ad for a later show.
        super.destroy();
        if (!isCache()) {
            if (splashAd != null) {
                splashAd.destroy();
                // Clearing the field turns a later show callback or biddingResult call into a
                // no-op.
                splashAd = null;
            }
        }
    }


    /**
     * 将竞价结果回传给瑞狮，失败时按竞胜方的 adn 编码映射为对应的竞价来源
     */
    @Override
    public void biddingResult(boolean isWin, int win, int lost, int adnCode) {
        // Skipped when no splash exists; a win reports the win price with OtherReason as the
        // source.
        if (splashAd != null) {
            if (isWin) {
                splashAd.notifyWinPrice(win, VlionBidderSource.OtherReason);

            } else {
                // A loss passes the winning price, not the lost one, with BidFailure as reason;
                // for example adnCode 5 has no branch and is reported as OtherReason.
                splashAd.notifyWinPriceFailure(win,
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
