// Stand-in for the CJ mobile ad SDK (cj.mobile): plain, it serves no ad.
package cj.mobile.listener;

public interface CJRewardListener {
    void onLoad();

    void onShow();

    void onVideoStart();

    void onVideoEnd();

    void onClose();

    void onError(String code, String message);

    void onClick();

    void onReward(String rewardInfo);
}
