/*
 * Sets up process-wide state at app start. It covers the WebView data directory, preferences,
 * analytics pre-init, the global context and the language. The heavier init() runs only once the
 * privacy dialog has been accepted. If consent is not yet recorded at launch, the lifecycle
 * callback retries init() as each activity is created, and initAfterPrivacyConsent() runs it
 * together with the ad and map SDK setup. The same callbacks count started activities to detect
 * foreground and background switches, opening the chat socket on entry and closing it on exit for
 * logged-in users. Static fields expose the handler, the helper and these flags to the rest of the
 * app.
 */
package com.selralix.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import cn.jzvd.JZUtils;

import com.amap.api.maps.MapsInitializer;
import com.selnoto.ease.utils.PathUtil;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.stetho.Stetho;
import com.selralix.abp.news.addnotesV3_3.util.MyHandler;
import com.selralix.db.DBUtil;
import com.selralix.main.sync.SyncUtil;
import com.selralix.network.socket.CounectServiceSocket;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.FileUtils;
import com.selralix.util.Global;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.selralix.util.video.VideoUtil;
import com.fenvirio.ad.AdSdkHelper;
import com.fenvirio.base.BaseApplication;
import com.fenvirio.base.SDBasePref;
import com.umeng.commonsdk.UMConfigure;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;

public class MyApplication extends BaseApplication {



    private static final String TAG = MyApplication.class.getSimpleName();
    public static final String UM_CHANNEL = "Umeng";
    public static final String UM_KEY = "YOUR_UMENG_APP_KEY";
    /**
     * Created in init(), so it stays null until privacy consent has been recorded.
     */
    public static MyApplicationUtil myApplicationUtil;
    /**
     * Assigned at the end of onCreate(), after the lifecycle callbacks are registered.
     */
    public static MyHandler myHandler;
    /**
     * Built lazily by getProxy() and then reused for this application object.
     */
    private HttpProxyCacheServer proxy;
    /**
     * Number of activities currently between onStart and onStop; 0 means no activity of this
     * process is visible.
     */
    public static int count = 0;
    /**
     * Set true when count falls to 0 and false when count rises from 0.
     */
    public static boolean appBackground = false;

    public static int appRun = 0;
    /** Kept by the splash (MainActivity): true while no splash instance is running; launched from a push. */
    public static boolean isOne = true;
    public static boolean push = false;
    /**
     * Guards init() so it runs at most once per process, even though onCreate, each activity
     * creation and initAfterPrivacyConsent() can all call it.
     */
    private boolean isinit = false;

    /**
     * Casts the application instance held by the base class to this type.
     */
    public static MyApplication getApp() {
        return (MyApplication) application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.e(TAG, "attachBaseContext: " + base.getPackageName());
        // Installs the secondary dex files here, before onCreate, so later code can load classes
        // from them.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because WebView.setDataDirectorySuffix must be called before any WebView is
        // created in this process.
        setWebDataDirectorySuffix();
        SDBasePref.init(this, "AnglerPreferences");
        UMConfigure.preInit(getApplicationContext(), UM_KEY, UM_CHANNEL);

        Global.init(this);

        ToastHelper.reset();
        long time = System.currentTimeMillis();
        // Without recorded consent the heavy setup is deferred; the activity-created callback or
        // initAfterPrivacyConsent() calls init() later.
        if (MyPreferences.isShowedPrivacyDialog()) {
            // 用户已同意隐私政策，正常初始化
            init();
        }

        LanguageUtil.getInstance().setConfigLanguage(this, LanguageUtil.getInstance().getConfigLanguage(), false);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                setFontScale(activity);
                // Picks up consent given while the app is running: the first activity created
                // after the preference is set triggers init().
                if (MyPreferences.isShowedPrivacyDialog() && !isinit) {
                    init();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A change from 0 to 1 started activity means the app came to the foreground.
                // Example: A starts (0 to 1, reconnect), A opens B (B starts, 1 to 2), A stops (2
                // to 1). Moving between screens therefore never toggles the socket.
                if (count == 0) {

                    appBackground = false;
                    if (MyPreferences.isLogin()) {
                        Loger.i(TAG, ">>>>>>>>>>>>>>>>>>>切到前台链接聊天");
                        CounectServiceSocket.getInstance().CounectServiceIM();
                        SyncUtil.getInstance()
                                .SignInFishPlace();
                    }

                    Loger.i(TAG, ">>>>>>>>>>>>>>>>>>>切到前台：" + count);
                }
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Dropping back to 0 means the last visible activity stopped, so the app is in the
                // background and the chat socket is closed for logged-in users.
                count--;
                if (count == 0) {
                    appBackground = true;
                    if (MyPreferences.isLogin()) {
                        Loger.i(TAG, ">>>>>>>>>>>>>>>>>>>切到后台关闭聊天：" + SystemTool.getMobileBrand());
                        CounectServiceSocket.getInstance().clientCloseSocket();
                    }
                    Loger.i(TAG, ">>>>>>>>>>>>>>>>>>>切到后台count：" + count);

                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        Loger.i(TAG, "-onCreate-耗时-----time0:" + (System.currentTimeMillis() - time));
        myHandler = new MyHandler(getApplicationContext());
    }

    /**
     * Called once the user accepts the privacy dialog, and does nothing if the preference is not
     * set. init() still runs only once, but the ad SDK and map privacy calls repeat on every call.
     */
    public void initAfterPrivacyConsent() {
        if (MyPreferences.isShowedPrivacyDialog()) {
            init();

            // 这里初始化各个sdk
            AdSdkHelper.initSDK(this);

            //定位相关初始化
            MapsInitializer.updatePrivacyShow(this, true, true);
            MapsInitializer.updatePrivacyAgree(this, true);
        }
    }


    private void init() {
        if (isinit) return;
        Log.e(TAG, "init");
        // The flag is set before the work starts, so a nested call during setup returns at once.
        isinit = true;

         FileUtils.getInstance();
         Stetho.initializeWithDefaults(this.getApplicationContext());
         myApplicationUtil = new MyApplicationUtil(getApplicationContext());
         myApplicationUtil.init();
        FileUtils.getInstance();
        PathUtil.getInstance().initDirs("im", "angler", this);
        Global.init(this);

        DBUtil.getAnglerDaoSession();
        DBUtil.getIMDaoSession();
        DBUtil.getPublicDaoSession();
        // Resets the video player flags, the URL cache and the saved playback progress so each
        // process start begins from the same video state.
        JCMediaManager.instance().isWifiTipDialogShowed = false;
        JCMediaManager.instance().isNoWifiAutoPlayVideo = false;
        VideoUtil.getInstance().clearUrlCache();
        JZUtils.clearProgress(getApplicationContext());
    }


    /**
     * Lazily creates the shared cache proxy. The context's application context must be this class,
     * or the cast throws ClassCastException.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }

    /**
     * Closes the chat socket and clears the stored login. With isShowLogin true, it also sends a
     * local "login.out" broadcast that only receivers registered in this process receive.
     */
    public static void logOut(boolean isShowLogin) {
        Loger.i(TAG, "-----logOut----:" + isShowLogin);
        CounectServiceSocket.getInstance().closeSocket();
        MyPreferences.clearLogin();

        if (isShowLogin) {
            Intent intent = new Intent("login.out");
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
        }


    }

    /**
     * Forces fontScale back to 1 so the system font size setting does not resize layouts; for
     * example, a device set to 1.3 is reset to 1 on this activity's resources.
     */
    private void setFontScale(Activity activity) {
        Resources resources = activity.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }


    /**
     * On API 28 and later, each process gets its own WebView data directory suffixed with the
     * process name, since two processes cannot share one.
     */
    private void setWebDataDirectorySuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            Log.e(TAG, "processName: " + processName);
            WebView.setDataDirectorySuffix(processName);
        }
    }
}
