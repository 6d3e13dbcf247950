/*
 * Runs the sign-in screen: a two-page pager (login, then register) under a tab indicator, plus a
 * horizontal row of third-party sign-in platforms. init sets things up in order: the loading
 * dialog, the Flux dispatcher and store, a local broadcast receiver, the tabs, the pages, the
 * starting country and the platform list. The starting country comes from the intent extras, else
 * from the SIM, else from a GEOIP2 request whose reply arrives later. Replies for SMS codes, the
 * geo lookup and third-party authorization all come back to onEventMainThread. That method closes
 * the loading dialog, re-enables the buttons, moves to the next screen and finishes.
 * defaultCountryCode, isChangeCountry and thirdPartyUserInfo are shared between the setup code,
 * the platform callbacks and that event handler.
 */
package com.selralix.abp.my.login.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.my.account.act.AreaActivity;
import com.selralix.abp.my.account.act.VerificationCode;
import com.selralix.abp.my.account.model.AuthorizedRegisterBean;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.account.model.ThirdPartyUserInfo;
import com.selralix.abp.my.login.adapter.LoginActAdapter;
import com.selralix.abp.my.login.adapter.LoginPagerAdapter;
import com.selralix.abp.my.login.viewHolder.LoginViewHolder;
import com.selralix.abp.my.login.viewHolder.RegisterViewHolder;
import com.selralix.abp.my.personal.act.MobileModifyAct;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.UserAreaStore;
import com.selralix.androidFlux.stores.UserLoginStore;
import com.selralix.db.publicDB.helper.DBCountryCodeHelper;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.network.api.ParamApi;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.preferences.RequestUserInfo;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.window.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;

public class LoginActV2 extends AppCompatActivity {

    /**
     * Log tag used by every Loger and Log call in this class.
     */
    String tag = "LoginActV2";
    @Bind(R.id.indicator)
    MagicIndicator indicator;
    @Bind(R.id.vpLogin)
    ViewPager vpLogin;
    private Context mContext;
    /**
     * Country currently in effect. It is set from the intent extras, the SIM, the GEOIP2 reply or
     * the area picker, and updateCountryCode pushes it into both view holders. It stays null if
     * none of these yields a match.
     */
    private CountryCode defaultCountryCode;
    LoadingDialog loading;
    /**
     * Passed to both holders through setChangeCountry. Only GEOIP2_FAIL sets it to true; initData
     * and GEOIP2 reset it to false.
     */
    private boolean isChangeCountry = false;

    /**
     * Static, so the two titles are resolved once when the class loads. The order must match the
     * page order in initViewPager: index 0 is login and index 1 is register, which getPhoneNumber
     * and the SMS_VCODE handler rely on.
     */
    private static final String[] TAB_TEXTS = new String[]{
            StringUtils.getString(R.string.RegisterLogin_Login_Title),
            StringUtils.getString(R.string.RegisterLogin_Register_Register)
    };

    private LoginViewHolder mLoginViewHolder;
    private RegisterViewHolder mRegisterViewHolder;


    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Any LoginActV2 that has registered this receiver finishes when a local "register.or.login"
     * broadcast arrives. That includes this instance, because the successful third-party login
     * paths below send that broadcast themselves.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("register.or.login")) {
                LoginActV2.this.finish();
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_v2);
        // Must run before init, because init reads indicator, vpLogin and recyclerview.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause to be called as a pair.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The order matters. loading must exist before initData sets its dismiss listener.
     * initDependencies must run before initData, which may call accountActionsCreator.
     * initViewPager must run before initData, whose updateCountryCode and setPhoneNumber use both
     * view holders.
     */
    private void init() {
        mContext = this;
        loading = new LoadingDialog(this);
        initDependencies();
        registerBoradcastReceiver();
        initIndicator();
        initViewPager();
        initData();
        authorizedLogInAddpter();
    }

    // 先注册广播接收器
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // 添加过滤器, 这个Action名称是广播接收器定义时候的名称
        myIntentFilter.addAction("register.or.login");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_TEXTS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour moves between gray and black as the pager scrolls, so the
                // current tab ends up black.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(TAB_TEXTS[index]);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured per title, so each tab jumps the pager to
                        // its own page.
                        vpLogin.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE makes the underline span the whole title width.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);

                indicator.setColors(Color.BLACK);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and underline in step with pager scrolls and page
        // changes.
        ViewPagerHelper.bind(indicator, vpLogin);
    }

    private void initViewPager() {
        // mLogin and mRegister are field initializers, so they are already assigned when onCreate
        // runs even though they are declared further down. Both changeText implementations do
        // nothing.
        mLoginViewHolder = new LoginViewHolder(this, mLogin);
        mRegisterViewHolder = new RegisterViewHolder(this, mRegister);

        // Page 0 is the login holder's view and page 1 the register holder's view, matching
        // TAB_TEXTS.
        List<View> pageList = new ArrayList<>();
        pageList.add(mLoginViewHolder.getRootView());
        pageList.add(mRegisterViewHolder.getRootView());
        LoginPagerAdapter pagerAdapter = new LoginPagerAdapter(pageList);

        vpLogin.setAdapter(pagerAdapter);
    }

    private void initData() {
        // When extras exist, the country comes from "object" and the phone from "mobile". The
        // phone number is only copied into the holders when that country is non-null; if the
        // country is null, nothing else happens here.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            String phonenumber = intent.getString("mobile");

            defaultCountryCode = (CountryCode) intent.getSerializable("object");
            if (defaultCountryCode != null) {
                AnglerPreferences.setCountry(defaultCountryCode);
                CatchesPreferences.setCountry(defaultCountryCode);
                isChangeCountry = false;
                updateCountryCode(false);
                shouButtonBg();
                setPhoneNumber(phonenumber);
            }
        } else {
            // Without extras, the SIM country is tried first. If that yields no match, a GEOIP2
            // request is sent, and its reply is handled in onEventMainThread as GEOIP2 or
            // GEOIP2_FAIL.
            defaultCountryCode = getSimCountryIso();
            if (defaultCountryCode != null) {
                isChangeCountry = false;
                isChangeCountry = false;
                AnglerPreferences.setCountry(defaultCountryCode);
                CatchesPreferences.setCountry(defaultCountryCode);
                updateCountryCode(false);
                shouButtonBg();
            } else {
                String scope = UserLoginStore.Event.GEOIP2.name();
                accountActionsCreator.sendMessageMap(scope, null, null);
            }
        }

        // Every time the loading dialog closes, including through the dismiss calls in
        // onEventMainThread, both the login and register buttons become usable again.
        loading.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mLoginViewHolder.setLoginButtonEnable(true);
                mRegisterViewHolder.setRegisterButtonEnable(true);
            }
        });
    }

    /**
     * Reads the SIM's ISO country code, uppercases it and looks it up in the local country table,
     * returning the first row. For example, "us" becomes "US" and the first matching CountryCode
     * is returned. It returns null when the code is empty or no row matches.
     */
    public CountryCode getSimCountryIso() {
        TelephonyManager phone = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // 获取 region号码
        String code = phone.getSimCountryIso();
        Loger.i(tag, "----code:" + code);
        CountryCode countryCode = null;
        if (!StringUtils.isStringNull(code)) {
            List<CountryCode> list = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(code.toUpperCase());
            if (list.size() > 0) {
                countryCode = list.get(0);
                Loger.i(tag, "---countryCode:" + countryCode.toString());
            }
        }
        return countryCode;
    }

    /**
     * Callers show the dialog while a request is pending; dismissing it re-enables the buttons
     * through the listener set in initData.
     */
    public void showLoading() {
        loading.show();
    }

    /**
     * Opens the area picker. The chosen country comes back as a UserAreaStore event with operation
     * "action_sel_countrycode".
     */
    public void selectState() {
        Intent intent = new Intent();
        intent.setClass(mContext, AreaActivity.class);
        startActivity(intent);
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        accountActionsCreator = new PublicActionsCreator(dispatcher);
        store = new UserLoginStore();
        // Registers this activity so the store's events reach the @Subscribe method
        // onEventMainThread. It is paired with unregister in onDestroy.
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes, in turn, the dispatcher registration, the broadcast receiver and the view
        // binding made during creation.
        dispatcher.unregister(this, store);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        ButterKnife.unbind(this);
    }

    /**
     * Reads the number from whichever page is showing: page 0 gives the login field, and any other
     * page gives the register field.
     */
    private String getPhoneNumber() {
        String phoneNumber = "";
        if (vpLogin.getCurrentItem() == 0) {
            phoneNumber = mLoginViewHolder.getPhoneNumber();
        } else {
            phoneNumber = mRegisterViewHolder.getPhoneNumber();
        }
        return phoneNumber;
    }

    private void setPhoneNumber(String number) {
        mLoginViewHolder.setPhoneNumber(number);
        mRegisterViewHolder.setPhoneNumber(number);
    }

    /**
     * The login holder always takes a known country. The register holder takes it when
     * isChangeCountry and sel are both true, when its own code is non-null and not "86", or when
     * sel is false. For example, after an area pick (sel true, flag false) with the register code
     * at "86", only the login holder changes. Startup calls pass sel false, so both holders
     * change.
     */
    private void updateCountryCode(boolean sel) {
        Loger.i(tag, "-------isChangeCountry:" + isChangeCountry + "------sel:" + isChangeCountry);
        if (defaultCountryCode != null) {
            mLoginViewHolder.updataCountryCode(defaultCountryCode);
            if (isChangeCountry && sel)
                mRegisterViewHolder.updataCountryCode(defaultCountryCode);

            if (mRegisterViewHolder.mCountryCode != null && !mRegisterViewHolder.mCountryCode.equals("86")) {
                mRegisterViewHolder.updataCountryCode(defaultCountryCode);
            }
            if (!sel)
                mRegisterViewHolder.updataCountryCode(defaultCountryCode);

        }
        // The flag is pushed to both holders even when defaultCountryCode is null.
        mLoginViewHolder.setChangeCountry(isChangeCountry);
        mRegisterViewHolder.setChangeCountry(isChangeCountry);
    }


    /**
     * Refreshes both button backgrounds. It is called after each updateCountryCode.
     */
    private void shouButtonBg() {
        mLoginViewHolder.showLoginBtnBg();
        mRegisterViewHolder.showRegisterBtnBg();
    }

    /**
     * Fills the sign-in row with ShareSDK platform names in this order: QQ, WeChat, Facebook,
     * Twitter, Line.
     */
    private void authorizedLogInAddpter() {
        List<String> logInList = new ArrayList<>();

        logInList.add(QQ.NAME);
        logInList.add(Wechat.NAME);
        logInList.add(Facebook.NAME);
        logInList.add(Twitter.NAME);
        logInList.add(Line.NAME);

        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        LoginActAdapter mLoginActAdapter = new LoginActAdapter(logInList);
        recyclerview.setAdapter(mLoginActAdapter);

        mLoginActAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each item's data is a platform name string, which is passed straight to
                // ShareSDK.getPlatform.
                String platform = (String) adapter.getData().get(position);
                Platform platFormInfo = ShareSDK.getPlatform(platform);
                // Clears any still-valid stored authorization, so every tap goes through
                // authorization again.
                if (platFormInfo.isAuthValid()) {
                    platFormInfo.removeAccount(true);
                }

                // WeChat sign-in is only attempted when the WeChat app package is installed.
                // Otherwise a toast asks the user to install it and nothing else happens.
                if (platform.equals(Wechat.NAME)) {
                    if (!SystemTool.isAvilible(mContext, "com.tencent.mm")) {
                        ToastHelper.getInstance().showToast(R.string.public_General_InstallWechat);
                        return;
                    }
                }
                authorizedLogIn(platform);
            }
        });

    }

    /**
     * Starts authorization for the given platform name. Listener callbacks hop onto the UI thread
     * with runOnUiThread before they touch views or the loading dialog.
     */
    private void authorizedLogIn(String platform) {
        final Platform platform1 = ShareSDK.getPlatform(platform);
        platform1.SSOSetting(false);
        platform1.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                Loger.i(tag, "----platform---");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success, the loading dialog shows and the platform's user name and
                        // avatar are kept in thirdPartyUserInfo. The AuthorizedLogIn and
                        // AuthorizedRegister handlers later pass that object on to the next
                        // screen.
                        showLoading();
                        Loger.i(tag, "-----------platform.getDb().getUserId():" + platform.getDb().getUserId());
                        Loger.i(tag, "-----------platform.getId():" + platform.getId());
                        thirdPartyUserInfo = new ThirdPartyUserInfo();
                        thirdPartyUserInfo.setUserName(platform.getDb().getUserName());
                        thirdPartyUserInfo.setAvatar(platform.getDb().getUserIcon());
                        String event = UserLoginStore.Event.AuthorizedLogIn.name();
                        /*
                        domain: 第三方平台的key，有qq,wechat,twitter,line,facebook这5个取值 ,
                        code：qq,wechat,facebook对应的token , openid： wechat对应的openid
                        oauth_token：twitter对应的token , oauth_token_secret: twitter对应的secret
                        access_token：line对应的token , user_id: line对应的openid
                         */
                        Loger.i(tag, "----thirdPartyUserInfo---:" + thirdPartyUserInfo.toString());
                        // domain is the lowercased platform name, and the token keys differ by
                        // platform. QQ and Facebook send code; WeChat adds openid; Twitter sends
                        // oauth_token and oauth_token_secret; Line sends access_token and user_id.
                        // displayName is added for every platform.
                        Map<String, Object> mpa = new HashMap<>();
                        if (platform.getName().equals(QQ.NAME)) {
                            mpa.put("domain", QQ.NAME.toLowerCase());
                            mpa.put("code", platform.getDb().getToken());
                        } else if (platform.getName().equals(Wechat.NAME)) {
                            mpa.put("domain", Wechat.NAME.toLowerCase());
                            mpa.put("code", platform.getDb().getToken());
                            mpa.put("openid", platform.getDb().getUserId());
                        } else if (platform.getName().equals(Twitter.NAME)) {
                            mpa.put("domain", platform.getName().toLowerCase());
                            mpa.put("oauth_token", platform.getDb().getToken());
                            mpa.put("oauth_token_secret", platform.getDb().getTokenSecret());
                        } else if (platform.getName().equals(Facebook.NAME)) {
                            mpa.put("domain", platform.getName().toLowerCase());
                            mpa.put("code", platform.getDb().getToken());
                        } else if (platform.getName().equals(Line.NAME)) {
                            mpa.put("domain", platform.getName().toLowerCase());
                            mpa.put("access_token", platform.getDb().getToken());
                            mpa.put("user_id", platform.getDb().getUserId());
                        }
                        mpa.put("displayName", platform.getDb().getUserName());
                        // The platform name travels as the action's object. The reply comes back
                        // to onEventMainThread as AuthorizedLogIn, AuthorizedRegister or
                        // AuthorizedLogInFail.
                        accountActionsCreator.sendMessageObjMap(event, mpa, platform.getName());
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                Loger.i(tag, "----onError---" + i + "platform:" + throwable.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.ThirdParty_Login_AuthorizeFail));
                    }
                });

            }

            @Override
            public void onCancel(Platform platform, int i) {
                Loger.i(tag, "----onCancel---");
            }
        });
        // Authorization starts only after the listener is attached, so every outcome reaches one
        // of the three callbacks above.
        platform1.authorize();
    }

    /**
     * Forwards an SMS code request with no extra object. Its outcome is handled in
     * onEventMainThread, for example as SMS_VCODE or SMS_VCODE_FAIL.
     */
    public void smsVcode(String scope, Map<String, String> params) {
        accountActionsCreator.sendMessageMap(scope, params, null);
    }


    /**
     * These three are assigned in initDependencies, which init calls before anything else uses
     * them.
     */
    private Dispatcher dispatcher;
    private PublicActionsCreator accountActionsCreator;
    private UserLoginStore store;
    /**
     * Filled in the platform onComplete callback and read by the AuthorizedLogIn and
     * AuthorizedRegister handlers.
     */
    ThirdPartyUserInfo thirdPartyUserInfo;

    /**
     * Callback handed to each view holder's constructor in initViewPager.
     */
    public interface LoginActV2Event {
        void changeText(String text);
    }

    /**
     * 登陆界面事件回调
     */
    LoginActV2Event mLogin = new LoginActV2Event() {
        @Override
        public void changeText(String text) {

        }
    };

    /**
     * 注册界面事件回调
     */
    LoginActV2Event mRegister = new LoginActV2Event() {
        @Override
        public void changeText(String text) {

        }
    };

    /**
     * Receives every dispatched object. UserAreaStore events act only on "action_sel_countrycode".
     * For UserLoginStore events, the operation type must be the name of an Event constant, because
     * valueOf throws an IllegalArgumentException for any other string.
     */
    @Subscribe
    public void onEventMainThread(Object o) {
        Loger.i(tag, "-----接收keyevent:" + o.toString());
        if (o instanceof UserAreaStore.MainStoreEvent) {
            final UserAreaStore.MainStoreEvent event = (UserAreaStore.MainStoreEvent) o;
            String key = event.getOperationType();
            if ("action_sel_countrycode".equals(key)) {
                // An area pick takes the sel true path, so the register holder only follows it
                // under the rules in updateCountryCode.
                defaultCountryCode = UserAreaStore.getCountryCode();
                updateCountryCode(true);
                shouButtonBg();
            }
        } else if (o instanceof UserLoginStore.MainStoreEvent) {
            final UserLoginStore.MainStoreEvent event = (UserLoginStore.MainStoreEvent) o;
            String opt = event.getOperationType();
            Loger.i(tag, "operationType:" + opt);
            switch (UserLoginStore.Event.valueOf(opt)) {
                case SMS_VCODE: {
                    Loger.i(tag, "验证码获取成功:");
                    // Dismissing triggers the dismiss listener too, so both buttons are re-enabled
                    // twice on this path.
                    loading.dismiss();
                    mLoginViewHolder.setLoginButtonEnable(true);
                    mRegisterViewHolder.setRegisterButtonEnable(true);
                    PublicRetCode codeRet = (PublicRetCode) event.getObject();
                    if (codeRet != null) {
                        // A return code of 403006 leaves the user on this screen with the buttons
                        // re-enabled and no navigation.
                        if (403006 == codeRet.getCode())
                            return;
                        Intent intent = new Intent(mContext, VerificationCode.class);
                        Bundle b = new Bundle();
                        // The phone number is taken from the visible page, so it must be read
                        // before finish.
                        b.putString("mobile", getPhoneNumber());
                        b.putString("vcode", "" + codeRet.getVcode());
                        // Page 1 is register, so that path adds IS_REGISTER and the register
                        // holder's country; the login page sends only its own country.
                        if (vpLogin.getCurrentItem() == 1) {
                            b.putBoolean("IS_REGISTER", true);
                            b.putSerializable("object", mRegisterViewHolder.mCountryCode);
                        } else {
                            b.putSerializable("object", mLoginViewHolder.mCountryCode);
                        }
                        intent.putExtras(b);
                        startActivity(intent);
                        finish();
                    }
                    break;
                }
                case SMS_VCODE_FAIL:
                    Loger.i(tag, "验证码获取失败:");
                    loading.dismiss();
                    mLoginViewHolder.setLoginButtonEnable(true);
                    mRegisterViewHolder.setRegisterButtonEnable(true);
                    // On failure, the event object is the error message string.
                    ErrorUtil.error((String) event.getObject());
                    break;
                case GEOIP2:
                    isChangeCountry = false;
                    // The reply's country is uppercased and looked up as in getSimCountryIso. If
                    // it is empty or has no match, defaultCountryCode keeps its previous value,
                    // which at startup is null, so only the flag reaches the holders.
                    PublicRetCode codeRet2 = (PublicRetCode) event.getObject();
                    if (codeRet2 != null) {
                        if (!StringUtils.isStringNull(codeRet2.getCountry())) {
                            Loger.i(tag, "---codeRet2.getCountry()" + codeRet2.getCountry());
                            List<CountryCode> list = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(codeRet2.getCountry().toUpperCase());
                            if (list.size() > 0) {
                                defaultCountryCode = list.get(0);
                                AnglerPreferences.setCountry(defaultCountryCode);
                                CatchesPreferences.setCountry(defaultCountryCode);
                            }
                        }
                    }
                    updateCountryCode(false);
                    shouButtonBg();
                    break;
                case GEOIP2_FAIL:
                    // With the flag true and sel true, both holders take defaultCountryCode
                    // whenever it is non-null.
                    isChangeCountry = true;
                    updateCountryCode(true);
                    shouButtonBg();
                    break;
                case AuthorizedLogIn: {
                    loading.dismiss();
                    MyInformation myInformation = (MyInformation) event.getObject();
                    if (myInformation != null) {
                        Gson gson = new Gson();
                        String jsonString = gson.toJson(myInformation);
                        Loger.i(tag, "REGISTER_OR_LOGIN-upDataMyInformation--jsonString:" + jsonString);

                        Intent intent = new Intent();
                        // When getIsRegist() is not 1, the info is cached with a false second
                        // argument and the full profile is fetched. When it is 1, the info is
                        // cached and the account-info screen opens with the third-party profile.
                        if (myInformation.getData().getIsRegist() != 1) {
                            Log.i(tag, "已经注册过");
                            AppCache.getInstance().upDataMyInformation(myInformation, false);
                            Map<String, String> params = ParamApi.getInstance().userLoginInfoParams();
                            new RequestUserInfo().getUserInformation(params, new RequestUserInfo.UserInformationEvent() {
                                @Override
                                public void succes(MyInformation information) {
                                    Log.i(tag, "获取用户信息成功");
                                    // An empty hasc sends the user to the account-info screen with
                                    // the third-party profile. Otherwise the profile is cached,
                                    // "register.or.login" is broadcast and home opens. Both
                                    // branches finish this activity.
                                    if (StringUtils.isStringNull(information.getData().getHasc())) {
                                        //用户昵称或地理位置为空时 重新设置
                                        Loger.i(tag, "---------用户昵称或地理位置都为空 重新设置--------");
                                        Intent intent = new Intent();
                                        intent.setClass(LoginActV2.this, AccountInfoAct.class);
                                        Bundle b = new Bundle();
                                        b.putBoolean("AuthorizedLogIn", true);
                                        b.putSerializable("object", thirdPartyUserInfo);
                                        Loger.i(tag, "---------新授权用户:" + thirdPartyUserInfo.toString());
                                        intent.putExtras(b);
                                        startActivity(intent);

                                        AppCache.getInstance().upDataMyInformation(information, false);
                                    } else {
                                        //用户昵称或地理位置均不为空
                                        Loger.i(tag, "---------用户昵称或地理位置不为空--------");
                                        AppCache.getInstance().upDataMyInformation(information);
                                        //注册登录成功后发广播
                                        Intent mIntent = new Intent("register.or.login");
                                        //发送广播
                                        LocalBroadcastManager.getInstance(LoginActV2.this).sendBroadcast(mIntent);

                                        Intent intent2 = new Intent();
                                        intent2.setClass(LoginActV2.this, HomeAct.class);
                                        startActivity(intent2);
                                        Loger.i(tag, "-----111111----用户昵称或地理位置不为空--------");
                                    }
                                    LoginActV2.this.finish();
                                }

                                @Override
                                public void fail() {
                                    // Even when fetching the profile fails, the user still goes to
                                    // home after the broadcast.
                                    AppCache.getInstance().updata();
                                    Intent intent = new Intent();
                                    Log.i(tag, "获取用户信息失败");
                                    intent.setClass(LoginActV2.this, HomeAct.class);
                                    //发注册登录成功后发广播
                                    Intent mIntent = new Intent("register.or.login");
                                    //发送广播
                                    LocalBroadcastManager.getInstance(LoginActV2.this).sendBroadcast(mIntent);
                                    startActivity(intent);
                                    LoginActV2.this.finish();
                                }
                            });
                        } else {
                            Log.i(tag, "--新授权用户");
                            AppCache.getInstance().upDataMyInformation(myInformation);
                            // Inside this switch, this is the activity, so it can serve as the
                            // Intent context directly.
                            intent.setClass(this, AccountInfoAct.class);
                            Bundle b = new Bundle();
                            b.putBoolean("AuthorizedLogIn", true);
                            b.putSerializable("object", thirdPartyUserInfo);
                            Loger.i(tag, "---------新授权用户:" + thirdPartyUserInfo.toString());
                            intent.putExtras(b);
                            startActivity(intent);
                            AppCache.getInstance().updata();
                            LoginActV2.this.finish();
                        }
                    }
                    break;
                }
                case AuthorizedRegister: {
                    // This screen is not finished here, so the user can return to it from
                    // MobileModifyAct.
                    Log.i(tag, "--授权登录注册新用户：" + thirdPartyUserInfo.toString());
                    loading.dismiss();
                    AuthorizedRegisterBean authorizedRegisterBean = (AuthorizedRegisterBean) event.getObject();
                    Intent intent = new Intent(this, MobileModifyAct.class);
                    Bundle b = new Bundle();
                    // MobileModifyAct receives mode 2 under "int", the registration bean under
                    // "object" and the third-party profile under "object2".
                    b.putInt("int", 2);
                    b.putSerializable("object", authorizedRegisterBean);
                    b.putSerializable("object2", thirdPartyUserInfo);
                    intent.putExtras(b);
                    startActivity(intent);
                    break;
                }
                case AuthorizedLogInFail:
                    loading.dismiss();
                    // On failure, the event object is a message string, shown as a toast;
                    // dismissing the dialog re-enables the buttons through the dismiss listener.
                    String msg = (String) event.getObject();
                    ToastHelper.getInstance().showToast(msg);
                    loading.dismiss();
                    break;
            }
        }
    }
}
