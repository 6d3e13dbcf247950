/*
 * Runs the start screen: it first requires privacy consent, then either shows an opening ad or
 * waits one second before routing on. If consent was never recorded, a PrivacyFragment fills
 * flPrivacy; agreeing saves the flag and starts the SDK, and refusing finishes the activity.
 * toShowAD skips the ad on first launch, when not logged in, for vip type 2, or when the last ad
 * was shown less than the display interval ago. Routing then opens WelcomeActivity on first
 * launch, HomeAct when logged in, or otherwise asks the CallBack for the login view.
 */
package com.fenvirio.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mob.MobSDK;
import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.my.main.fragment.PrivacyFragment;
import com.selralix.main.act.WelcomeActivity;
import com.selralix.network.api.ParamApi;
import com.selralix.preferences.MyPreferences;
import com.selralix.preferences.RequestUserInfo;
import com.fenvirio.ad.AdSdkHelper;
import com.fenvirio.ad.AdSplashHelper;
import com.fenvirio.base.BaseAppView;

import java.util.Map;

public class LoginStartAppView extends BaseAppView {

    /**
     * May be null; in that case a user with no saved login is simply left on this screen.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack){
        mCallBack = callBack;
    }

    private FrameLayout flAd;
    private FrameLayout flPrivacy;
    private FrameLayout flCover;
    private AdSplashHelper mAdSplashHelper;

    public LoginStartAppView(Context context) {
        super(context);
        init();
    }

    public LoginStartAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        View.inflate(getContext(), R.layout.appview_login_start, this);
        initView();
        mAdSplashHelper = new AdSplashHelper();
    }

    private void initView(){
        flAd = findViewById(R.id.flAd);
        flPrivacy = findViewById(R.id.flPrivacy);
        flCover = findViewById(R.id.flCover);
    }

    public void initPrivacyDialog(){
        if (!MyPreferences.isShowedPrivacyDialog()){
            PrivacyFragment fragment = getPrivacyFragment();
            // The cover is hidden while the privacy page shows; agree() makes it visible again.
            flCover.setVisibility(GONE);
            flPrivacy.setVisibility(VISIBLE);
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.flPrivacy,fragment);
            transaction.commit();
        }else {
            initMobSDK();
            AdSdkHelper.initSDK(getContext().getApplicationContext());
            getActivity().runOnUiThread(this::toShowAD);
        }
    }


    private PrivacyFragment getPrivacyFragment(){
        PrivacyFragment fragment = new PrivacyFragment();
        fragment.setPrivacyBack(new PrivacyFragment.PrivacyBack() {
            @Override
            public void agree() {
                // Saving the flag first makes the next launch take the else branch of
                // initPrivacyDialog and skip the dialog.
                MyPreferences.setShowedPrivacyDialog(true);
                flCover.setVisibility(VISIBLE);
                flPrivacy.setVisibility(GONE);
                initMobSDK();
                getActivity().runOnUiThread(()->toShowAD());
            }

            @Override
            public void refuse() {
                getActivity().finish();
            }
        });
        return fragment;
    }

    private void initMobSDK(){
        //点分享操作
        MobSDK.submitPolicyGrantResult(true);
        MobSDK.init(getContext());

    }




    private void gotoPage() {
        if (MyPreferences.isLogin()) {//是否第一次登录过

            // The user info request is started without waiting for its result; HomeAct opens at
            // once.
            Map<String, String> map = ParamApi.getInstance().userLoginInfoParams();
            RequestUserInfo requestUserInfo = new RequestUserInfo();
            requestUserInfo.getUserInformation(map);
            HomeAct.start2(getContext());
            getActivity().finish();

        } else {
            if(mCallBack != null) {
                mCallBack.showLoginView();
            }
        }

    }

    private void toHomeOrWelcome() {
        if (MyPreferences.getFirstFlag()) {
            Intent in = new Intent();
            in.setClass(getContext(), WelcomeActivity.class);
            // Clearing the flag before leaving means the welcome screen appears only once; later
            // launches reach gotoPage.
            MyPreferences.setFirstFlag(false);
            getContext().startActivity(in);
            getActivity().finish();
        }else {
            gotoPage();
        }
    }

    private void toShowAD() {
        if (MyPreferences.getFirstFlag()) {
            // The ad time is recorded even on first launch, so the display interval is counted
            // from this launch.
            MyPreferences.setKaiPingAdLoadTime(System.currentTimeMillis());
            delayToHomeOrWelcome();
            return;
        } else {
            if (!MyPreferences.isLogin()) {
                delayToHomeOrWelcome();
                return;
            }
            if (MyPreferences.getVipType() == 2) {
                delayToHomeOrWelcome();
                return;
            }
            long loadTime = MyPreferences.getKaiPingAdLoadTime();
            int display = MyPreferences.getDisplay();
            long nowTime = System.currentTimeMillis();
            //时间超过
            if (nowTime - loadTime >= display * 1000L) {
                MyPreferences.setKaiPingAdLoadTime(nowTime);
                showAd();
                return;
            } else {
                delayToHomeOrWelcome();
                return;
            }

        }

    }


    private void delayToHomeOrWelcome(){
        // Posts the same Runnable instance each time, so onDetachedFromWindow can cancel a pending
        // jump.
        mDelayHandler.postDelayed(mDelayRunnable, 1000L);


    }

    private final Handler mDelayHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDelayRunnable = this::toHomeOrWelcome;

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending runnable stops a delayed jump from starting activities after the
        // view has left the window.
        mDelayHandler.removeCallbacks(mDelayRunnable);
        super.onDetachedFromWindow();
    }



    private void showAd() {
        // toHomeOrWelcome is passed as the ad helper's completion, so routing carries on after the
        // ad.
        if (mAdSplashHelper != null)
            mAdSplashHelper.showAd(getActivity(), flAd,this::toHomeOrWelcome);
    }


    /**
     * Passes the host's jump setting straight to the splash ad helper created in init.
     */
    public void setCanJump(boolean isCanJump){
        if (mAdSplashHelper != null)
            mAdSplashHelper.setCanJump(isCanJump);
    }

    /**
     * Also forwarded to the splash ad helper unchanged.
     */
    public void nextCanJump(){
        if (mAdSplashHelper != null)
            mAdSplashHelper.nextCanJump();
    }


    /**
     * Implemented by the host to switch to its login screen when no saved login exists.
     */
    public interface CallBack{
        void showLoginView();
    }
}
