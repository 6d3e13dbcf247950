/*
 * Shows a splash ad in a view inflated into a caller-supplied container, and tells the caller
 * through Event.jumpMain when to leave the splash screen. initAd checks the start-page ad switch
 * and the activity state, then fetchSplashAD starts the SDK request with this object as listener.
 * jumpMain fires when the ad is dismissed. After a failed load it fires once at least
 * minSplashTimeWhenNoAD has passed since the fetch began. onDestroy cancels that pending jump.
 */
package com.selralix.adqq;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.selralix.R;
import com.selralix.abp.my.account.model.AdShowEnum;
import com.selralix.preferences.AppCache;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AdSplash  implements SplashADListener {
    private String tag=getClass().getName();
    Activity mActivity;
    private SplashAD splashAD;
    View splashView;
    TextView skipView;
    public boolean canJump = false;
    /**
     * Milliseconds the splash stays up when no ad is available.
     */
    private int minSplashTimeWhenNoAD = 1500;
    /**
     * Fetch start time, read by onNoAD to work out how long has already passed.
     */
    private long fetchSplashADTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    public interface Event{
        void jumpMain();
    }
    public Event event;

    public AdSplash(Activity activity){
        this.mActivity=activity;
    }

    /**
     * Returns without fetching when the switch is off or the activity is gone, and then nothing
     * here calls jumpMain, so the caller must move on by itself. The splashView null check keeps
     * repeated calls from adding a second view or starting a second fetch.
     */
    public AdSplash initAd(FrameLayout container){
        if(!AppCache.getInstance().getIsAdMobGeng(AdShowEnum.startPage))
            return this;

        if(mActivity==null||mActivity.isFinishing())
            return this;
        if(splashView==null) {
            splashView = View.inflate(mActivity, R.layout.ad_splash, null);

            FrameLayout splashContainer = splashView.findViewById(R.id.splash_container);
            skipView = splashView.findViewById(R.id.skip_view);

            container.addView(splashView);
            fetchSplashAD(mActivity,splashContainer, skipView, "YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID",  this, 0);
        }
        return  this;
    }

    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                                      String appId, String posId, SplashADListener listener, int fetchDelay) {
        // Recorded before the SplashAD is built, so the time measured in onNoAD includes SDK
        // setup.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, skipContainer, appId, posId, listener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }

    @Override
    public void onADDismissed() {
        if(event!=null) {
            event.jumpMain();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Loger.i(tag, String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(),
                adError.getErrorMsg()));
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
        // Example: a failure after 400 ms waits 1100 ms more; a failure after 2000 ms jumps at
        // once.
        long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD
                - alreadyDelayMills;//加载广告失败后至少停留1500ms再跳转
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(event!=null) {
                    event.jumpMain();
                }
            }
        }, shouldDelayMills);
    }

    @Override
    public void onADLoaded(long l) {

    }

    @Override
    public void onADPresent() {
        Loger.i(tag,"SplashADPresent==广告展示");
    }

    @Override
    public void onADClicked() {
        Loger.i(tag,"SplashADClicked");
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("type", 2);
        parmasMap.put("thirdName", "GDT");
        AdGDTHttp.Instance().thirdAdStatistics(parmasMap);
    }

    @Override
    public void onADTick(long l) {
        Loger.i(tag,"SplashADTick "+l+ "ms");
        // l is the remaining time in milliseconds, rounded to whole seconds, so 2600 becomes 3;
        // relies on skipView having been set in initAd.
        skipView.setText(String.format(StringUtils.getString(R.string.Welcome_Guide_SkipNum), Math.round(l / 1000f)));
    }

    @Override
    public void onADExposure() {
        Loger.i(tag,"SplashADExposure");
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("type", 1);
        parmasMap.put("thirdName", "GDT");
        AdGDTHttp.Instance().thirdAdStatistics(parmasMap);
    }

    public void setEvent(Event event){
        this.event=event;
    }

    /**
     * Removes the delayed jump posted by onNoAD so it cannot fire after the screen is gone.
     */
    public void onDestroy(){
        handler.removeCallbacksAndMessages(null);
    }
}
