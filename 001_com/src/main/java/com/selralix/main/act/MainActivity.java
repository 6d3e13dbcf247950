/*
 * Runs the launch screen: it sets up app-wide services, shows a one-time privacy and permission
 * prompt, checks for an update, may show a start-page ad, and then opens the welcome, home,
 * account-info or login screen. Control flows from onCreate through init, the dialogs,
 * checkVersionUpdate and startTimeCount. The TimeCount's onFinish then chooses between addAd and
 * toHomeOrWelcome. An ad starts a second TimeCount, and its end or a tap on finishTv leads to
 * gotoPage. The fields isSkip, isWatchAd, mTimeCount and info carry state across these callbacks,
 * and MyApplication.isOne and push are shared static flags.
 */
package com.selralix.main.act;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZUtils;

import com.selnoto.ease.utils.PathUtil;
import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.my.account.model.AdShowEnum;
import com.selralix.abp.my.login.act.AccountInfoAct;
import com.selralix.abp.my.login.act.LoginActV3;
import com.selralix.adqq.AdSplash;
import com.selralix.db.DBUtil;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.library.ad.model.AdRes;
import com.selralix.library.ad.util.AdUtil;
import com.selralix.main.MyApplication;
import com.selralix.main.adapter.AdAdpater;
import com.selralix.main.dialog.PermissionDialog;
import com.selralix.main.dialog.PrivacyDialog;
import com.selralix.main.sync.SyncUtil;
import com.selralix.main.update.UpdateManager;
import com.selralix.main.update.VersionModel;
import com.selralix.network.HttpClientHelper;
import com.selralix.network.Url;
import com.selralix.network.api.ParamApi;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.preferences.RequestUserInfo;
import com.selralix.preferences.SharedPreferenceUtil;
import com.selralix.service.LocationService;
import com.selralix.util.FileUtils;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.selralix.util.video.VideoUtil;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements AdAdpater.AdAdapterEvent {

    @Bind(R.id.finishTv)
    TextView finishTv;
    @Bind(R.id.adPager)
    ViewPager adPager;
    @Bind(R.id.angler)
    ImageView angler;
    @Bind(R.id.botLin)
    LinearLayout botLin;
    @Bind(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * Holds the current countdown. callbackResponseHandler replaces it with the ad countdown, and
     * a tap on finishTv cancels it.
     */
    private TimeCount mTimeCount;
    private Context mContext;
    private Activity mActivity;
    private String TAG = "MainActivity";
    private Handler mHandler = new Handler();
    /**
     * Time at which init began. toHomeOrWelcome measures elapsed time from it to enforce
     * MIN_INIT_TIME.
     */
    private long mStartTime;
    private AdSplash mAdSplash;
    public boolean isSkip;  //广告展示中，用于控制计时结束后的跳转
    public boolean isVIP;  //VIP用户，用于判断能否跳过广告
    public boolean isLogin;
    private AdAdpater adapter;
    /**
     * Start-page ads. addAd fills it from the cache, and callbackResponseHandler cuts it down to
     * one randomly chosen unexpired ad.
     */
    private List<AdRes.DataBean> info;
    /**
     * Message code that the handler answers by paging adPager to currentItem.
     */
    public static final int HANDLER_KEY_ADPLAY = 1;
    private int playTime;
    /**
     * Comes from the launch intent's "again" extra. When it is true, gotoPage finishes this
     * activity before opening the next screen.
     */
    private boolean again = false;
    /**
     * Minimum splash duration in milliseconds, counted from mStartTime.
     */
    private static final int MIN_INIT_TIME = 1500;

    /**
     * Page index for the handler. A value of -1 means none, and the handler ignores anything
     * outside 0..info.size()-1.
     */
    private int currentItem = -1;
    /**
     * Request codes that link the install-permission request and the settings screen to their
     * result callbacks.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 50;
    private static final int GET_UNKNOWN_APP_SOURCES = 51;
    /**
     * Set by watchAd. When the ad countdown ends with this flag set, the activity only finishes,
     * because HomeAct has already been opened.
     */
    private boolean isWatchAd;
    private PrivacyDialog mPrivacyDialog;
    private PermissionDialog mPermissionDialog;
    /** True for the instance that passed the isOne check in init; only it frees the flag. */
    private boolean holdsOne;

    /**
     * AdSplash calls jumpMain to leave the splash screen. If canJump is false, the call only sets
     * it to true, so navigation waits for the next call. onPause clears canJump so that nothing
     * navigates while the activity is paused.
     */
    private AdSplash.Event mEvent = new AdSplash.Event() {
        @Override
        public void jumpMain() {
            Loger.i(TAG, "jumpMain mAdSplash.canJump : " + mAdSplash.canJump);
            if (mAdSplash.canJump) {
                toHomeOrWelcome();
            } else {
                mAdSplash.canJump = true;
            }
        }
    };

    /**
     * Answers HANDLER_KEY_ADPLAY by moving the ad pager to currentItem.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_KEY_ADPLAY) {
                if (currentItem < info.size() && currentItem > -1) {
                    adPager.setCurrentItem(currentItem);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ButterKnife.bind(this);
        again = getIntent().getBooleanExtra("again", false);
        mContext = this;
        mActivity = this;

        if (Url.isTest) {
            ToastHelper.getInstance().ToastMessage("该版本为测试版本", Gravity.CENTER);
        }
        init();
        // A copy that closed itself in init goes no further.
        if (isFinishing()) return;
        // The privacy prompt starts the rest of the launch chain, so the visible flow begins here.
        initPrivacyDialog();
    }

    /**
     * Registers the device id with the HTTP helper, records mStartTime, hides the status bar,
     * creates the splash ad and applies the push and single-instance gates. It then loads
     * preferences, language, databases and media state. A gate that calls finish does not return
     * early, so the rest of the setup still runs, and onCreate checks isFinishing afterwards.
     */
    private void init() {
        ContentResolver cr = this.getContentResolver();
        // Reads the ANDROID_ID setting and hands it to HttpClientHelper for later requests.
        String deviceId = Settings.System.getString(cr, Settings.Secure.ANDROID_ID);
        Loger.e(TAG, "deviceId : " + deviceId);
        HttpClientHelper.getInstance().setDeviceId(deviceId);
        mStartTime = System.currentTimeMillis();

        Loger.i(TAG, "--onCreate--isOne：" + MyApplication.isOne + ",--push：" + MyApplication.push);
        //隐藏状态栏
        StatusBarUtils.hideStatusBar(mActivity);

        mAdSplash = new AdSplash(mActivity);
        mAdSplash.setEvent(mEvent);

        // A non-null result means this launch came from a push notification click. When this
        // activity is not the task root, another task already holds the app, so this copy clears
        // the push flag and finishes.
        if (XGPushManager.onActivityStarted(mActivity) != null) {
            Loger.i(TAG, "click != null");
            if (isTaskRoot()) {
                Loger.i(TAG, "从推送通知栏打开-Service打开Activity会重新执行Laucher流程：");
            } else {
                MyApplication.push = false;
                finish();
            }
        }
        // isOne lets only one live instance proceed. A second launch finishes itself (onCreate
        // then stops), and the instance that passed sets the flag back to true in onDestroy.
        if (MyApplication.isOne) {
            MyApplication.isOne = false;
            holdsOne = true;
        } else {
            Loger.i(TAG, "------关闭---------isOne：" + MyApplication.isOne);
            finish();
        }
        // A push flag that is still set closes this launch and is consumed here, so the next
        // launch gets past this check.
        if (MyApplication.push) {
            Loger.i(TAG, "--------关闭-------push：" + MyApplication.push);
            MyApplication.push = false;
            finish();
        }

        FileUtils.getInstance();
        PathUtil.getInstance().initDirs("im", "angler", this);
        Global.init(this);
        SharedPreferenceUtil.load(MainActivity.this);
        AnglerPreferences.load(this);
        CatchesPreferences.load(this);
        LanguageUtil.getInstance().setConfigLanguage(this, LanguageUtil.getInstance().getConfigLanguage(), false);
        //获取国家代码
        SystemTool.getCountryCode(this);

        if (AppCache.getInstance().islogin()) {
            isLogin = true;
            isVIP = AppCache.getInstance().isVip();
        }
        String language = LanguageUtil.getInstance().getConfigLanguage();
        if (!StringUtils.isStringNull(language)) {
            LanguageUtil.getInstance().setConfigLanguage(this, language, false);
        }


        // The skip button stays disabled until an ad's paras allow skipping.
        if (finishTv != null)
            finishTv.setEnabled(false);

        // Only a logged-in user's cached account data is refreshed.
        if (AppCache.getInstance().islogin()) {
            AppCache.getInstance().updata();
        }

        // Requests each of the three database sessions during startup.
        DBUtil.getAnglerDaoSession();
        DBUtil.getIMDaoSession();
        DBUtil.getPublicDaoSession();
        SyncUtil.getInstance().getGeoip();

        // Resets the video players' Wi-Fi prompt and autoplay flags, the URL cache and the saved
        // progress when the app starts.
        JCMediaManager.instance().isWifiTipDialogShowed = false;
        JCMediaManager.instance().isNoWifiAutoPlayVideo = false;
        VideoUtil.getInstance().clearUrlCache();
        JZUtils.clearProgress(this);
    }

    //展示隐私政策协议
    private void initPrivacyDialog() {
        // The privacy dialog appears until it is confirmed once. Declining finishes the activity
        // and leaves the flag false, so the dialog appears again on the next launch.
        boolean showedPrivacy = AnglerPreferences.isShowedPrivacyDialog();
        if (!showedPrivacy) {
            mPrivacyDialog = new PrivacyDialog(mContext);
            mPrivacyDialog.setOnClickListener(new PrivacyDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    AnglerPreferences.setShowedPrivacyDialog(true);
                    mPrivacyDialog.dismiss();
                    initPermissionDialog();
                }

                @Override
                public void onDis() {
                    finish();
                }
            });
            mPrivacyDialog.show();
        } else {
            initPermissionDialog();
        }
    }

    /**
     * The permission explanation is shown once, and confirming it runs requestPermission. Later
     * launches go straight to gotohome.
     */
    private void initPermissionDialog() {
        boolean showedPermission = AnglerPreferences.isShowedPermissionDialog();
        if (!showedPermission) {
            mPermissionDialog = new PermissionDialog(mContext);
            mPermissionDialog.setOnClickListener(new PermissionDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    AnglerPreferences.setShowedPermissionDialog(true);
                    mPermissionDialog.dismiss();
                    requestPermission();
                }
            });
            mPermissionDialog.show();
        } else {
            gotohome();
        }
    }

    /**
     * Starts or resumes location updates when either location permission is held, then continues
     * to the version check. Without a location permission, only the version check runs.
     */
    private void gotohome() {
        if (AndPermission.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) || AndPermission.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (LocationService.getLocationService() != null) {
                LocationService.getLocationService().startLocation(this);
            } else {
                LocationService.startLocationService();
            }
        }
        checkVersionUpdate();
    }


    //权限申请
    private void requestPermission() {
        // Asks for location and storage together. Both the success and the failure callback
        // continue to checkVersionUpdate, so a refusal does not halt the launch.
        String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        AndPermission.with(Global.CONTEXT).permission(PERMISSIONS).callback(new PermissionListener() {
            @Override
            public void onSucceed(int i, @NonNull List<String> list) {
                // Location is checked again here rather than assumed from the callback's list.
                if (AndPermission.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) || AndPermission.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (LocationService.getLocationService() != null) {
                        LocationService.getLocationService().startLocation(MainActivity.this);
                    } else {
                        LocationService.startLocationService();
                    }
                }
                checkVersionUpdate();
            }

            @Override
            public void onFailed(int i, @NonNull List<String> list) {
                checkVersionUpdate();
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Loger.i(TAG, "------onResume--------");
        MobclickAgent.onResume(this);
        // If canJump is already true on resume, jumpMain runs at once and navigates. canJump is
        // then set to true so that AdSplash's next jumpMain call navigates.
        if (mAdSplash != null && mAdSplash.canJump) {
            mEvent.jumpMain();
        }
        mAdSplash.canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Blocks navigation from jumpMain while the activity is paused.
        mAdSplash.canJump = false;
        MobclickAgent.onPause(this);
    }

    private void startTimeCount(){
        // A 500 ms countdown. Its onFinish decides whether to load an ad or leave the splash
        // screen.
        mTimeCount = new TimeCount(500, 500);
        mTimeCount.start();
        Loger.i(TAG, "--初始化耗时-- : " + (System.currentTimeMillis() - mStartTime));
    }

    @OnClick(R.id.finishTv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finishTv:
                Loger.i(TAG, "finishTv onClick");
                // Cancels the running countdown first so that its onFinish cannot open a second
                // screen after gotoPage.
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                }
                gotoPage();
                break;
        }
    }

    /**
     * Opens the next screen by login state. A logged-in user with a usable name goes to HomeAct
     * after a user-info request. A logged-in user without one goes to AccountInfoAct in register
     * mode with the saved country name. Anyone else goes to LoginActV3. The activity finishes on
     * every path.
     */
    private void gotoPage() {
        if (again) {
            finish();
        }
        Intent intent = new Intent();
        if (AppCache.getInstance().islogin()) {
            if (AppCache.getInstance().isNameHascUsable()) {
                Map<String, String> paramMap = ParamApi.getInstance().userLoginInfoParams();
                new RequestUserInfo().getUserInformation(paramMap);

                intent.setClass(MainActivity.this, HomeAct.class);
                startActivity(intent);
            } else {
                // An empty country string is passed when no country is saved.
                CountryCode countryBean = CatchesPreferences.getCountry();
                String countryCode = "";
                if (countryBean != null) {
                    countryCode = countryBean.getCountName();
                }
                intent = new Intent(this, AccountInfoAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("string", countryCode);
                bundle.putBoolean("isRegister", true);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            intent.setClass(MainActivity.this, LoginActV3.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Uses the cached start-page ad JSON. Only when it parses to a non-empty ad list is it handed
     * to callbackResponseHandler; every other case falls back to addADMobGen.
     */
    private void addAd() {

        String adString = CatchesPreferences.getAdStr(AdUtil.AdType.start_page);
        Loger.i(TAG, "------广告--adString：" + adString);
        if (!StringUtils.isStringNull(adString)) {
            Loger.i(TAG, "本地缓存");
            AdRes adRes = (AdRes) JsonParserHelper.getInstance().gsonObj(adString, AdRes.class);
            if (adRes != null) {
                info = AdUtil.getInstance().getAdList(adRes.getData());
                if (info != null && info.size() > 0) {
                    Loger.i(TAG, "本地缓存 not null");
                    callbackResponseHandler(adString);
                } else {
                    Loger.i(TAG, "本地缓存 null");
                    addADMobGen();
                }
            } else {
                Loger.i(TAG, "adRes null");
                addADMobGen();
            }
        } else {
            Loger.i(TAG, "adString null");
            addADMobGen();
        }
    }



    /**
     * Shows the splash ad in flContainer when it is enabled for the start page. If it is disabled
     * or initAd throws, the splash screen is left at once.
     */
    private void addADMobGen() {
        if (AppCache.getInstance().getIsAdMobGeng(AdShowEnum.startPage)) {
            try {
                mAdSplash.initAd(flContainer);
                Loger.i(TAG, "mAdSplash.initAd(flContainer);");
            } catch (Exception e) {
                toHomeOrWelcome();
            }
        } else {
            toHomeOrWelcome();
        }
    }



    /**
     * On first install, when checkIsFirst returns false, it opens WelcomeActivity and saves the
     * flag so that later launches take the other branch. Otherwise it waits until MIN_INIT_TIME
     * has passed since mStartTime. For example, a delt of 400 ms posts gotoPage with a 1100 ms
     * delay, and a delt of 2000 ms calls it at once.
     */
    private void toHomeOrWelcome(){
        Loger.i(TAG, "--执行跳转--" + CatchesPreferences.checkIsFirst());

        Intent intent = new Intent();
        if (!CatchesPreferences.checkIsFirst()) //首次
        {
            intent.setClass(mContext, WelcomeActivity.class);
            CatchesPreferences.setFirstFlag(true);
            CatchesPreferences.save();
            startActivity(intent);
            finish();
        } else {
            Loger.i(TAG, "--非首次--");
            long delt = (System.currentTimeMillis() - mStartTime);

            if (delt >= MIN_INIT_TIME) {
                gotoPage();
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoPage();
                    }
                }, MIN_INIT_TIME - delt);
            }
        }
    }

    /**
     * Creates the pager adapter on first use and afterwards reuses it with the new list. In both
     * cases the bottom bar is then shown.
     */
    private void setAdapter() {
        Loger.i(TAG, "setAdapter");
        if (adapter == null) {
            adapter = new AdAdpater(MainActivity.this, info, this);
            adPager.setAdapter(adapter);
        } else {
            adapter.setValue(info);
            adapter.notifyDataSetChanged();
        }
        botLin.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Only the instance that took the isOne slot releases it, so a copy that closed itself at
        // start cannot reopen the gate while another instance is live.
        if (holdsOne) MyApplication.isOne = true;
        mAdSplash.onDestroy();
    }

    @Override
    public void watchAd(AdRes.DataBean value) {
        isWatchAd = true;
        Intent intent = new Intent(MainActivity.this, HomeAct.class);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable("data", value);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * 处理广告json
     *
     * @param result
     */
    private void callbackResponseHandler(String result) {
        // Keeps the ads whose endTime is still in the future and picks one at random. It sets the
        // skip button from that ad's paras and starts a countdown of its remaining seconds. Any
        // empty step falls back to addADMobGen.
        Loger.i(TAG, "callbackResponseHandler");
        // An empty result or "[]" does nothing, so no countdown starts from here.
        if (!StringUtils.isStringNull(result) && !"[]".equals(result)) {
            Loger.i(TAG, "---result---" + result);

            AdRes adRes = (AdRes) JsonParserHelper.getInstance().gsonObj(result, AdRes.class);
            // Defaults to 5 seconds; the chosen ad's remaintime overrides it.
            int time = 5;
            if (adRes != null) {
                // info is cleared so that it ends up holding at most the one chosen ad.
                info.clear();
                List<AdRes.DataBean> dataBeanList = new ArrayList<>();
                if (adRes.getData() != null && adRes.getData().size() > 0) {
                    for (int i = 0; i < adRes.getData().size(); i++) {
                        // endTime is compared with System.currentTimeMillis, so it is read as
                        // epoch milliseconds.
                        if (adRes.getData().get(i).getEndTime() > System.currentTimeMillis()) {
                            dataBeanList.add(adRes.getData().get(i));
                            Loger.i(TAG, "---------未过期广告--------" + adRes.getData().get(i).getAdno());
                        } else {
                            Loger.i(TAG, "---------广告已过期--------" + adRes.getData().get(i).getAdno());
                        }
                    }

                    if (dataBeanList.size() > 0) {

                        // With start at 0, the index is random.nextInt(size). For three unexpired
                        // ads, it is 0, 1 or 2.
                        int start = 0;
                        Random random = new Random();
                        int endCount = dataBeanList.size() - start;
                        int index = random.nextInt(endCount - start) + start;
                        Loger.i(TAG, "---------广告位--------" + index);
                        time = dataBeanList.get(index).getParas().getRemaintime();
                        info.add(dataBeanList.get(index));
                    } else {
                        addADMobGen();
                    }
                } else {
                    addADMobGen();
                }

                if (info != null && info.size() > 0) {
                    playTime = info.size() * 1000;

                    AdRes.DataBean bean = info.get(0);
                    if (bean != null) {
                        finishTv.setEnabled(false);
                        AdRes.DataBean.ParasEntity paras = bean.getParas();
                        if (paras != null) {
                            // VIP users can skip when vipskip is positive and other users when
                            // userskip is positive. Otherwise the button shows the countdown.
                            if (isVIP) {
                                if (paras.getVipskip() > 0)
                                    finishTv.setEnabled(true);
                            } else {
                                if (paras.getUserskip() > 0)
                                    finishTv.setEnabled(true);
                            }
                            time = paras.getRemaintime();
                        }
                    }
                    if (finishTv != null)
                        finishTv.setVisibility(View.VISIBLE);
                    // isSkip makes TimeCount.onFinish leave the splash screen instead of looking
                    // for another ad.
                    isSkip = true;
                    setAdapter();

                    // Reports the shown ad's number as a one-element JSON array in the ad detail
                    // request.
                    JSONArray adnos = listToJson(info.get(0).getAdno() + "");
                    Map<String, Object> paramMap = ParamApi.getInstance().adDetail(adnos, 0);
                    AdUtil.getInstance().adDetail(paramMap, null);

                    Loger.i(TAG, "---adDetail--isSkip-:" + isSkip);
                    // Counts down for time seconds in one-second ticks. For example, a remaintime
                    // of 5 gives a 5000 ms timer.
                    mTimeCount = new TimeCount(time * 1000, 1000);
                    mTimeCount.start();
                } else {
                    addADMobGen();
                }
            } else {
                addADMobGen();
            }
        }

    }

    /**
     * Countdown used both for the initial delay and for the ad display. onFinish branches on
     * isSkip, isWatchAd and isLogin, and onTick updates finishTv.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            Loger.e(TAG, "onFinish isSkip : " + isSkip);
            // The ad time is over: the flag is cleared, and the activity either just finishes,
            // because HomeAct is already open, or navigates on.
            if (isSkip) {
                isSkip = false;
                if (isWatchAd) {
                    isWatchAd = false;
                    finish();
                } else {
                    toHomeOrWelcome();
                }
            } else if (isLogin) {
                if (CatchesPreferences.checkIsFirst()) {
                    if (AppCache.getInstance().isInChina(mContext)) {
                        addAd();
                    } else {
                        toHomeOrWelcome();
                    }
                } else {
                    Loger.i(TAG, "没登录 或首装 不用看广告");
                    toHomeOrWelcome();
                }
            } else {
                Loger.i(TAG, "没登录 或首装 不用看广告");
                toHomeOrWelcome();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时器周期内执行
            // Shows the skip label when skipping is allowed and otherwise the whole seconds left;
            // for example, 4200 ms shows "4".
            Loger.i(TAG, "---millisUntilFinished---" + millisUntilFinished);
            if (finishTv != null) {
                String time = "";
                if (finishTv.isEnabled()) {
                    time = StringUtils.getString(R.string.Welcome_Guide_Skip);
                } else {
                    time = "";
                    time += millisUntilFinished / 1000;
                }
                finishTv.setText(time);
            }
        }

    }

    /**
     * Wraps one adno as [{"adno": adno}] for the ad detail request. A JSONException only prints
     * its trace, and the object is still added to the array.
     */
    public JSONArray listToJson(String adno) {
        JSONArray jsonArray = new JSONArray();

        JSONObject json = new JSONObject();

        try {
            json.put("adno", adno);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsonArray.put(json);
        return jsonArray;
    }

    private void checkIsAndroidO() {
        // On Android O and above, the version check runs only once installing from unknown sources
        // is allowed; otherwise REQUEST_INSTALL_PACKAGES is requested. On earlier versions the
        // check runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                checkVersionUpdate();
            } else {
                //请求安装未知应用来源的权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUESTCODE);
            }
        } else {
            checkVersionUpdate();
        }
    }

    private void checkVersionUpdate() {
        // Hands the server's version data to UpdateManager, then starts the splash timer unless
        // the installed version is below minVer; in that case the launch flow stops here. A failed
        // lookup still starts the timer.
        VersionModel.getInstance().getVerSion(new VersionModel.CallBack() {
            @Override
            public void onSuss(VersionModel version) {
                UpdateManager manager = new UpdateManager(MainActivity.this, version, false, callBack);
                manager.checkVerSion();
                if (version != null && version.getData() != null && version.getData().size() > 0) {
                    VersionModel.DataBean dataBean = version.getData().get(0);
                    int currentVersion = SystemTool.getVersions(SystemTool.getAppVersion(MainActivity.this.getPackageName(), MainActivity.this));
                    // For example, an installed version of 120 with a minVer of 130 returns
                    // without starting the timer.
                    if (currentVersion < dataBean.getMinVer()) {
                        return;
                    }
                }
                startTimeCount();
            }

            @Override
            public void onFail(String msg) {
                startTimeCount();
            }
        });
    }

    /**
     * Empty callback passed to the UpdateManager created in checkVersionUpdate.
     */
    UpdateManager.CallBack callBack = new UpdateManager.CallBack() {
        @Override
        public void onCallback() {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the unknown-sources settings screen runs the install check again.
        switch (requestCode) {
            case GET_UNKNOWN_APP_SOURCES:
                checkIsAndroidO();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case INSTALL_PACKAGES_REQUESTCODE:
                // When the permission is granted, the version check runs. When it is denied, the
                // unknown-sources settings screen opens, and its result comes back through
                // onActivityResult.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkVersionUpdate();
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                }
                break;
            default:
                break;
        }
    }
}
