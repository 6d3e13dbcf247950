/*
 * Loads a rewarded video on demand and plays it as soon as it is ready, reporting to the CallBack
 * given at construction. showLoadAd creates a new ATRewardVideoAd, attaches a listener and starts
 * the load. The listener calls onADLoad on load, onError after a toast on failure, and onReward
 * when the reward is granted, and only logs the other events.
 */
package com.fenvirio.ad;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.selralix.R;

public class AdRewardHelper {

    private static final String TAG = "AdRewardHelper";
    /**
     * Activity used to create the ad, show it and build the failure toast.
     */
    private final Activity mContext;

    private ATRewardVideoAd mRewardVideoAd;

    public AdRewardHelper(Activity context, CallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    public void showLoadAd() {


        // 创建ATRewardVideoAd,需要传入当前上下文实例和该广告位Placement ID
        String slotID = "b68b16b1868c12";

        // A new ad object per call; the listener reads this field when it shows, so it acts on the
        // latest one.
        mRewardVideoAd = new ATRewardVideoAd(mContext, slotID);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // 视频素材准备就绪的回调
                Log.e(TAG, "onRewardedVideoAdLoaded");
                // onADLoad fires before the readiness check, so the caller hears of a load even if
                // the ad is then not shown.
                mCallBack.onADLoad();
                if(mRewardVideoAd.isAdReady()) {
                    mRewardVideoAd.show(mContext);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // 视频素材加载失败的回调
                Log.e(TAG, "onRewardedVideoAdFailed: " + adError.getCode());
                Log.e(TAG, "onRewardedVideoAdFailed: " + adError.getFullErrorInfo());
                Log.e(TAG, "onRewardedVideoAdFailed: " + adError.getPlatformCode());
                Log.e(TAG, "onRewardedVideoAdFailed: " + adError.getPlatformMSG());
                Log.e(TAG, "onRewardedVideoAdFailed: " + adError.getDesc());
                // The toast text comes from the app's string resources, and the caller's onError
                // runs after it.
                Toast.makeText(mContext, mContext.getString(R.string.text_no_ad_available), Toast.LENGTH_LONG).show();
                mCallBack.onError();
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                // 视频播放开始的回调
                Log.e(TAG, "onRewardedVideoAdPlayStart: " + entity.getNetworkName());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                // 视频播放结束的回调
                Log.e(TAG, "onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                // 视频播放失败的回调
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // 视频播放结束，关闭视频播放页面的回调
                Log.e(TAG, "onRewardedVideoAdClosed");
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                // 视频播放过程中广告被点击的回调
                Log.e(TAG, "onRewardedVideoAdPlayClicked");
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // 激励到账的回调
                Log.e(TAG, "onReward");
                // Only this event reports the reward; closing or finishing playback does not call
                // back.
                mCallBack.onReward();
            }
        });
        mRewardVideoAd.load();
    }

    /**
     * Used without null checks in three places, so the constructor needs a non-null callback.
     */
    private final CallBack mCallBack;

    /**
     * Implemented by the caller to react to a load, a load failure and a granted reward.
     */
    public interface CallBack {
        void onADLoad();

        void onError();

        void onReward();
    }
}
