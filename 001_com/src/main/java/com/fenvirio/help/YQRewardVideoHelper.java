/*
 * Runs one rewarded-video request per showLoadAd call and turns the outcome into a temporary VIP
 * grant plus callbacks to the caller. The ad is created and loaded, then shown automatically once
 * it has loaded. The caller receives onADLoad before the show, onReward when the reward fires, or
 * onError, together with a toast, when loading fails. The callback is invoked without a null
 * check, so it must be supplied.
 */
package com.fenvirio.help;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.selralix.R;
import com.selralix.preferences.MyPreferences;

public class YQRewardVideoHelper {
    private static final String TAG = YQRewardVideoHelper.class.getSimpleName();
    private final Activity mContext;
    private final CallBack mCallBack;
    private ATRewardVideoAd mRewardVideoAd;

    public YQRewardVideoHelper(Activity context, CallBack callBack) {
        this.mContext = context;
        this.mCallBack = callBack;
    }

    /**
     * 展示广告
     */
    public void showLoadAd() {
        // Each call builds a new ad object, so two calls start two separate loads and the field
        // points at the later one.
        mRewardVideoAd = new ATRewardVideoAd(mContext, "YOUR_REWARD_VIDEO_PLACEMENT_ID");
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e(TAG, "onRewardedVideoAdLoaded");
                // This is reported before the isAdReady check, so the caller hears of the load
                // even if the show is then skipped.
                mCallBack.onADLoad();
                if (mRewardVideoAd.isAdReady()) {
                    mRewardVideoAd.show(mContext);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.e(TAG, "onRewardedVideoAdFailed: "+adError.getCode());
                Log.e(TAG, "onRewardedVideoAdFailed: "+adError.getFullErrorInfo());
                Log.e(TAG, "onRewardedVideoAdFailed: "+adError.getPlatformCode());
                Log.e(TAG, "onRewardedVideoAdFailed: "+adError.getPlatformMSG());
                Log.e(TAG, "onRewardedVideoAdFailed: "+adError.getDesc());
                // Any load failure shows the user a no-ad message. Play failures only log and
                // never reach onError.
                Toast.makeText(mContext,mContext.getString(R.string.text_no_ad_available),Toast.LENGTH_LONG).show();
                mCallBack.onError();
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                Log.e(TAG, "onRewardedVideoAdPlayStart");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                Log.e(TAG, "onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                Log.e(TAG, "onRewardedVideoAdClosed");
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                Log.e(TAG, "onRewardedVideoAdPlayClicked");
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                Log.e(TAG, "onReward");
                // The experience VIP expiry becomes now plus the configured limit in seconds. With
                // a limit of 3600 it ends 3600000 ms after the reward, replacing any earlier
                // expiry.
                MyPreferences.setExperienceVip(System.currentTimeMillis() + MyPreferences.getExperienceLimitVipTime() * 1000L);
                mCallBack.onReward();
            }
        });
        mRewardVideoAd.load();
    }

    /**
     * The caller implements this to react to the ad lifecycle, and every method is called from
     * inside the ad listener.
     */
    public interface CallBack {
        void onADLoad();

        void onReward();

        void onError();
    }
}
