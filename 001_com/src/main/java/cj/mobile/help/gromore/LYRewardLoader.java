/*
 * Runs a CJRewardVideo as a custom rewarded video network of the mediation SDK. load rejects older
 * Huawei and Honor devices, restarts the CJ SDK from the saved app id when needed, and attaches a
 * listener before it starts loading the slot. The listener turns load, show, end, close, click and
 * error into mediation calls. It turns the reward event into a reward item built from the slot's
 * configured amount and name. showAd and onDestroy hand off to the same CJRewardVideo.
 */
package cj.mobile.help.gromore;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import cj.mobile.CJMobileAd;
import cj.mobile.CJRewardVideo;
import cj.mobile.listener.CJInitListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.utils.Common;
import cj.mobile.utils.SPUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.Map;

public class LYRewardLoader extends MediationCustomRewardVideoLoader {

    public CJRewardVideo cjRewardVideo;

    public LYRewardLoader() {
        // Each loader creates one CJRewardVideo, and load, showAd and onDestroy all use it.
        cjRewardVideo = new CJRewardVideo();
    }

    @Override
    public void load(Context context, final AdSlot adSlot, MediationCustomServiceConfig adConfig) {
        // Not supported on Huawei/Honor devices running Android 9 or lower
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
                && ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER))) {
            callLoadFail(
                    0,
                    "Android9\uff08\u5305\u542b\uff09\u4ee5\u4e0b\uff0c\u534e\u4e3a/\u8363\u8000"
            );
            return;
        }
        // When Common.initState is 0 and LYInitLoader has saved an app id, the SDK is started
        // again without waiting for the result.
        if (Common.initState == 0 && !SPUtils.getString(context, "gm-appId").equals("")) {
            CJMobileAd.init(context, SPUtils.getString(context, "gm-appId"), new CJInitListener() {
                @Override
                public void initSuccess() {

                }

                @Override
                public void initFailed(String error) {

                }
            });
        }
        // Preloading is turned off before the listener and the load are set up.
        cjRewardVideo.setIsPreLoad(false);
        // The listener must be attached before loadAd below, because load results arrive through
        // it.
        cjRewardVideo.setMainActivity(context).setListener(new CJRewardListener() {
            @Override
            public void onLoad() {
                // Bidding type 1 sends the eCPM as the price; other types report a load without
                // one.
                if (getBiddingType() == 1) {
                    callLoadSuccess(cjRewardVideo.getEcpm());
                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onShow() {
                callRewardVideoAdShow();
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoEnd() {
                // The end of the video is reported as completion; the reward itself arrives
                // separately through onReward.
                callRewardVideoComplete();
            }

            @Override
            public void onClose() {
                callRewardVideoAdClosed();
            }

            @Override
            public void onError(String code, String message) {
                // Any CJ error, whatever its code, becomes a load failure with code 0.
                callLoadFail(0, message);
            }

            @Override
            public void onClick() {
                callRewardVideoAdClick();
            }

            @Override
            public void onReward(String rewardInfo) {
                // The amount and name come from the slot's mediation settings; without those
                // settings the reward is 0 with an empty name. The rewardInfo string from CJ is
                // not used.
                int rewardAmount = 0;
                if (adSlot != null && adSlot.getMediationAdSlot() != null) {
                    rewardAmount = adSlot.getMediationAdSlot().getRewardAmount();
                }
                String rewardName = "";
                if (adSlot != null && adSlot.getMediationAdSlot() != null) {
                    rewardName = adSlot.getMediationAdSlot().getRewardName();
                }
                // Final copies let the anonymous reward item capture the values, and the int
                // amount widens to float here.
                final float finalRewardAmount = rewardAmount;
                final String finalRewardName = rewardName;
                callRewardVideoRewardVerify(new MediationRewardItem() {
                    @Override
                    public boolean rewardVerify() {
                        return true;//Whether the reward has been verified
                    }

                    @Override
                    public float getAmount() {
                        return finalRewardAmount;//reward quantity
                    }

                    @Override
                    public String getRewardName() {
                        return finalRewardName;//Reward name
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return null;//custom information
                    }
                });
            }
        });
        cjRewardVideo.loadAd(adConfig.getADNNetworkSlotId());
    }

    @Override
    public void showAd(Activity activity) {
        cjRewardVideo.showAd(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cjRewardVideo.destroy();
    }
}
