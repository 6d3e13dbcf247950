/*
 * Login screen that signs a user in either with a phone number and an SMS code, or through a
 * social platform account. onCreate binds the views, builds the Flux dispatcher, the action
 * creator and UserLoginStore, picks a country, and fills the list of social platforms. User
 * actions leave as named events through PublicActionsCreator. Results come back as store events to
 * onEventMainThread, which starts the countdown, fills in the country, or moves on to HomeAct,
 * AccountInfoAct or MobileModifyAct. defaultCountryCode, mMobile and thirdPartyUserInfo are
 * written by one step and read by later ones.
 */
package com.selralix.abp.my.login.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.selralix.abp.my.account.act.ServiceAgreementAct;
import com.selralix.abp.my.account.action.AccountAction;
import com.selralix.abp.my.account.model.AuthorizedRegisterBean;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.account.model.ThirdPartyUserInfo;
import com.selralix.abp.my.login.adapter.LoginActAdapter;
import com.selralix.abp.my.personal.act.MobileModifyAct;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.UserAreaStore;
import com.selralix.androidFlux.stores.UserLoginStore;
import com.selralix.db.publicDB.helper.DBCountryCodeHelper;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.network.Url;
import com.selralix.network.api.ParamApi;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.preferences.RequestUserInfo;
import com.selralix.util.ClickUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.PhoneNumberEditText;
import com.selralix.widget.window.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements PhoneNumberEditText.PhoneNumber so the phone field can push its validity flag through
 * isPhoneNumber; that flag gates the code request.
 */
public class LoginActV3 extends AppCompatActivity implements PhoneNumberEditText.PhoneNumber{


    /**
     * Tag used by every Loger and Log call in this activity.
     */
    String  tag="LoginActV3";

    /**
     * These view fields are filled by LoginActV3$$ViewBinder in ButterKnife.bind and nulled by
     * ButterKnife.unbind in onDestroy, so they are usable only between those two calls.
     */
    @Bind(R.id.tvState)
    TextView tvState;
    @Bind(R.id.rightIcon)
    ImageView rightIcon;
    @Bind(R.id.llState)
    LinearLayout llState;
    @Bind(R.id.tvStateNumber)
    TextView tvStateNumber;
    @Bind(R.id.etPhoneNumber)
    PhoneNumberEditText etPhoneNumber;
    /**
     * The field that holds the SMS code. btnCommit reads it, and test builds fill it from the
     * server reply.
     */
    @Bind(R.id.etNumber)
    PhoneNumberEditText etNumber;
    @Bind(R.id.GetCode)
    TextView GetCode;
    @Bind(R.id.tvRegister)
    TextView tvRegister;
    @Bind(R.id.tvProtocol)
    TextView tvProtocol;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.llBottom)
    LinearLayout llBottom;


    //国家区号
    private CountryCode defaultCountryCode;
    /**
     * Set to this activity in init and used for system services, colors and intents.
     */
    private Context mContext;

    /**
     * Countdown started on every SMS_VCODE result. While it runs, GetCode is grey and cannot be
     * clicked.
     */
    private TimeCount time;
    /**
     * Sends named events with parameter maps to the dispatcher; every request in this activity
     * goes through it.
     */
    private PublicActionsCreator accountActionsCreator;
    private Dispatcher dispatcher;
    /**
     * Registered with the dispatcher together with this activity in initDependencies, and
     * unregistered in onDestroy.
     */
    private UserLoginStore store;
    /**
     * The full number sent to the server: the country IDD followed by the typed digits with no
     * separator. It is stored when a code is requested and reused by btnCommit.
     */
    private String mMobile;

    //新授权用户信息
    ThirdPartyUserInfo thirdPartyUserInfo;
    /**
     * Shown during phone login and after a social authorization completes. Result events dismiss
     * it, and onDestroy dismisses it as a fallback.
     */
    LoadingDialog loading;
    /**
     * The last flag reported by etPhoneNumber. It is false until the field calls isPhoneNumber.
     */
    boolean isPhone;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_v3);
        // Binding must come before init, which reads tvProtocol, etPhoneNumber, tvRegister and
        // recyclerview.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this,R.color.white);
        init();
    }


    /**
     * The order matters. initDependencies must run before initData, because initData may send a
     * GEOIP2 request through accountActionsCreator. The register button starts disabled and is
     * enabled only by an SMS_VCODE or SMS_VCODE_FAIL event.
     */
    private void init(){
        mContext=this;
        loading=new LoadingDialog(this);

        tvProtocol.setText("《"+StringUtils.getString(R.string.RegisterLogin_Register_Agreement)+"》");
        // 60000 ms in total with 1000 ms ticks, so the GetCode label counts down from about 60 in
        // whole seconds.
        time=new TimeCount(60000,1000);
        initDependencies();
        setRegisterButtonEnable(false);
        initData();
        authorizedLogInAddpter();
    }

    //广播接收
    private void reisterBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * The country comes from three sources, tried in order. First the serializable "object" extra,
     * then the SIM's country, then an asynchronous GEOIP2 request whose answer arrives later as a
     * GEOIP2 event. A country found from either of the first two sources is saved in both
     * AnglerPreferences and CatchesPreferences.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String mobile = bundle.getString("mobile");
            defaultCountryCode = (CountryCode) bundle.getSerializable("object");
            Loger.i(tag,"-------defaultCountryCode1:"+defaultCountryCode);
            if (defaultCountryCode != null) {
                Loger.i(tag,"-------defaultCountryCode2:"+defaultCountryCode);
                AnglerPreferences.setCountry(defaultCountryCode);
                CatchesPreferences.setCountry(defaultCountryCode);
            }
            // Any "mobile" extra is put in the phone field, and the cursor is moved to its end.
            etPhoneNumber.setText(mobile);
            etPhoneNumber.setSelection(etPhoneNumber.getText().length());
        }
        if (defaultCountryCode == null) {
            defaultCountryCode =getSimCountryIso();
            Loger.i(tag,"-------defaultCountryCode3:"+defaultCountryCode);
            if (defaultCountryCode != null) {
                AnglerPreferences.setCountry(defaultCountryCode);
                CatchesPreferences.setCountry(defaultCountryCode);
            }else {
                String eventName= UserLoginStore.Event.GEOIP2.name();
                accountActionsCreator.sendMessageMap(eventName, null,null);
            }
        }
        // Called even when the country is still null, so the phone field gets its country either
        // way. The labels change only for a non-null country.
        updataCountryCode(defaultCountryCode);
        // Registered after the prefill above, so that setText runs before this activity listens
        // for validity changes.
        etPhoneNumber.setTexChangedListener(this);

    }

    /**
     * Stores the country and hands it to the phone field. When the country is non-null, it shows
     * "+" plus the IDD (IDD 1 gives "+1") and the localized country name. Called by initData, by
     * the area-selection event and by GEOIP2.
     */
    public void updataCountryCode (CountryCode defaultCountryCode){
        this.defaultCountryCode=defaultCountryCode;
        etPhoneNumber.setCountryCode(defaultCountryCode);
        if(this.defaultCountryCode!=null){
            tvStateNumber.setText("+" + this.defaultCountryCode.getIdd());
            LanguageUtil.getInstance().setCountryName(tvState,defaultCountryCode);
        }

    }

    /**
     * Returns the first database row matching the SIM's ISO country code. It returns null when the
     * SIM reports nothing or no row matches.
     */
    public CountryCode getSimCountryIso(){
        CountryCode countryCode = null;
        //获取SIM卡的国家代码 可用于自动填充电话号码国家代码.
        TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String code= tm.getSimCountryIso();
        Loger.i(tag,"----code:"+code);
        if (!StringUtils.isStringNull(code)) {
            // TelephonyManager gives a lowercase ISO code such as "us", so the lookup receives
            // "US".
            List<CountryCode> list = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(code.toUpperCase());
            if (list.size()>0){
                countryCode =list.get(0);
                Loger.i(tag,"---countryCode:"+countryCode.toString());
            }
        }
        return countryCode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Skips showing the dialog once the activity is finishing. It is called from the social-auth
     * callback, which can complete after the user has left.
     */
    public void showLoading() {
        if(!isFinishing() && loading!=null){
            loading.show();
        }

    }



    /**
     * One handler for every clickable id. The view binder also wires each of these ids with a
     * debouncing listener.
     */
    @OnClick({R.id.llState, R.id.tvproblem,R.id.GetCode,R.id.tvRegister,R.id.tvProtocol,R.id.ivLogo})
    public void onViewClicked(View view) {
        // isFastClick returning false drops the click; only a true result proceeds to the switch.
        if (!ClickUtil.isFastClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.ivLogo:
                break;
            case R.id.llState:
                selectState();
                break;
            case R.id.tvproblem:
                break;
            case R.id.GetCode://发送验证码
                // Checks run in order: a country must be set, the phone field must be non-empty,
                // and the field must have reported a valid number. Each failure shows its own
                // toast and sends nothing.
                if (defaultCountryCode==null){
                    ToastHelper.getInstance().showToast(R.string.RegisterLogin_Login_SelectCountry);
                }else {
                    if (!StringUtils.isStringNull(etPhoneNumber.getString())) {
                        if (isPhone){
                            // IDD and digits are joined with no separator; IDD 1 and 5550100
                            // become "15550100". The value is kept in mMobile for btnCommit.
                            mMobile = defaultCountryCode.getIdd() + etPhoneNumber.getString();
                            String eventName = UserLoginStore.Event.SMS_VCODE.name();
                            Map<String, String> signUpParams = ParamApi.getInstance().smsVcode(mMobile, "mrl", 0, "");
                            smsVcode(eventName, signUpParams);

                            // Focus moves to the code field right away, before the server answers.
                            etNumber.setFocusable(true);
                            etNumber.requestFocus();
                        }else {
                            ToastHelper.getInstance().showToast(R.string.RegisterLogin_Register_PhoneNum);
                        }

                    }else {
                        ToastHelper.getInstance().showToast(R.string.MeProfile_MobileChange_EnterPhoneNum);
                    }
                }
                break;
            case R.id.tvRegister://注册
                btnCommit();
                break;
            case R.id.tvProtocol:
                 toAgreeTv();
                break;
        }
    }

    /**
     * Opens AreaActivity without waiting for a result. The choice comes back as a UserAreaStore
     * event with operation type action_sel_countrycode.
     */
    public void selectState() {
        Intent intent = new Intent();
        intent.setClass(mContext, AreaActivity.class);
        startActivity(intent);
    }

    /**
     * Sends the string map in the first parameter slot; btnCommit uses the object-map slot
     * instead.
     */
    public void smsVcode(String eventName, Map<String,String> map) {
        accountActionsCreator.sendMessageMap(eventName,map,null);
    }

    /**
     * Requires a non-empty code. It sends mMobile from the last code request, so editing the phone
     * field after requesting a code does not change the number that is sent. The loading dialog
     * stays up until a result event or onDestroy dismisses it.
     */
    private void btnCommit() {
        String Code=etNumber.getString().toString().trim();
        if (!StringUtils.isStringNull(Code)) {
            loading.show();
            Loger.i(tag, "---btnCommit--0----");
            String eventName = AccountAction.AccountActionEvent.REGISTER_OR_LOGIN.name();
            Map<String, Object> registerRequest = ParamApi.getInstance().registerOrLogin(mMobile, Code);
            accountActionsCreator.sendMessageMap(eventName, null, registerRequest);
            Loger.i(tag, "---btnCommit------");
        } else {
            ToastHelper.getInstance().showToast(StringUtils.getFishTypeRes("400006", "error_code"));
        }
    }


    /**
     * 订阅UserStore事件
     *
     * @param keyevent 事件
     */
    @Subscribe
    public void onEventMainThread(Object keyevent) {
        // Receives every posted object. Only the two store event types are handled; anything else
        // is just logged.
        Loger.i(tag,"-----接收keyevent:"+keyevent.toString());
        if (keyevent instanceof UserAreaStore.MainStoreEvent) {
            UserAreaStore.MainStoreEvent event = (UserAreaStore.MainStoreEvent) keyevent;
            // Area events with any other operation type are ignored.
            if (!"action_sel_countrycode".equals(event.getOperationType())) {
                return;
            }
            defaultCountryCode= UserAreaStore.getCountryCode();
            updataCountryCode(defaultCountryCode);
        } else if (keyevent instanceof UserLoginStore.MainStoreEvent) {
            UserLoginStore.MainStoreEvent event = (UserLoginStore.MainStoreEvent) keyevent;
            String operationType = event.getOperationType();
            Loger.i(tag, "----------operationType:" + operationType);
            // Enum.valueOf throws if operationType is not the exact name of a UserLoginStore.Event
            // constant.
            switch (UserLoginStore.Event.valueOf(operationType)) {
                case REGISTER_OR_LOGIN:
                    MyInformation registerResult = (MyInformation) event.getObject();
                    if (registerResult != null) {
                        String jsonstring = new Gson().toJson(registerResult);
                        Loger.i(tag, "REGISTER_OR_LOGIN-upDataMyInformation--jsonString:" + jsonstring);
                        Intent intent = new Intent();
                        // A getIsRegist value of 1 takes the new-user branch. Any other value is
                        // treated as an existing account, whose profile is fetched before routing.
                        if (registerResult.getData().getIsRegist() != 1) {
                            //已注册过
                            Log.i(tag, "已经注册过");

                            // Cached with the false flag before userLoginInfoParams builds the
                            // profile request. The success callback caches again with the fetched
                            // profile.
                            AppCache.getInstance().upDataMyInformation(registerResult, false);//填充信息 初始化 填充用户信息

                            Map<String, String> mGetMap = ParamApi.getInstance().userLoginInfoParams();
                            RequestUserInfo requestInfo = new RequestUserInfo();
                            requestInfo.getUserInformation(mGetMap, new RequestUserInfo.UserInformationEvent() {
                                @Override
                                public void succes(MyInformation myInformation) {

                                    Log.i(tag, "获取用户信息成功");//如果地理位置为空 则重新设置用户信息

                                    // An empty hasc on the fetched profile sends the user to
                                    // AccountInfoAct to complete it. Otherwise the profile is
                                    // cached, a "register.or.login" local broadcast is sent, and
                                    // HomeAct opens. Both paths finish this activity.
                                    if (StringUtils.isStringNull(myInformation.getData().getHasc())) {
                                        //重新设置
                                        Loger.i(tag, "---------用户昵称或地理位置都为空 重新设置--------");
                                        Intent intent = new Intent();
                                        intent.setClass(LoginActV3.this, AccountInfoAct.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("AuthorizedLogIn", true);
                                        bundle.putSerializable("object", thirdPartyUserInfo);
                                        intent.putExtras(bundle);
                                        startActivity(intent);

                                        AppCache.getInstance().upDataMyInformation(myInformation, false);
                                    } else {
                                        Loger.i(tag, "---------用户昵称或地理位置不为空--------");
                                        AppCache.getInstance().upDataMyInformation(myInformation);

                                        // Only this complete-profile path and the fetch-failure
                                        // path send the "register.or.login" broadcast; the
                                        // new-user and incomplete-profile paths do not.
                                        Intent intentBroadcast = new Intent("register.or.login");
                                        LocalBroadcastManager.getInstance(LoginActV3.this).sendBroadcast(intentBroadcast);

                                        Intent intent = new Intent();
                                        intent.setClass(LoginActV3.this, HomeAct.class);
                                        startActivity(intent);
                                        Loger.i(tag, "-----111111----用户昵称或地理位置不为空--------");
                                    }
                                    LoginActV3.this.finish();
                                }

                                @Override
                                public void fail() {
                                    // When the profile fetch fails, the user still goes on to
                                    // HomeAct after AppCache.updata runs.
                                    AppCache.getInstance().updata();
                                    Intent intent = new Intent();
                                    Log.i(tag, "获取用户信息失败");
                                    intent.setClass(LoginActV3.this, HomeAct.class);

                                    Intent intentBroadcast = new Intent("register.or.login");
                                    LocalBroadcastManager.getInstance(LoginActV3.this).sendBroadcast(intentBroadcast);

                                    startActivity(intent);
                                    LoginActV3.this.finish();
                                }
                            });

                        } else {
                            //新授权用户
                            Log.i(tag, "--新授权用户");
                            // New account: the result is cached, AccountInfoAct opens with the
                            // platform profile (thirdPartyUserInfo), and this activity finishes.
                            AppCache.getInstance().upDataMyInformation(registerResult);//填充信息 初始化 填充用户信息

                            intent.setClass(this, AccountInfoAct.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("AuthorizedLogIn", true);
                            bundle.putSerializable("object", thirdPartyUserInfo);
                            Loger.i(tag, "---------新授权用户:" + thirdPartyUserInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            AppCache.getInstance().updata();
                            loading.dismiss();
                            finish();
                        }

                    } else {
                        // A null result object is treated as a failed login.
                        Toast.makeText(this, StringUtils.getString(R.string.public_Scan_LoginFail), Toast.LENGTH_LONG).show();
                        loading.dismiss();
                    }

                    break;
                case REGISTER_OR_LOGIN_FAIL:
                    // The event object is an error code string, which ErrorUtil turns into the
                    // message text.
                    Toast.makeText(this, ErrorUtil.getErrorStringContent((String) event.getObject()), Toast.LENGTH_LONG).show();
                    loading.dismiss();
                    break;
                case SMS_VCODE://获取验证码
                    Loger.i(tag, "验证码获取成功:");
                    // The countdown starts on every SMS_VCODE event, even for a null object or
                    // code 403006. Only enabling the register button depends on those checks.
                    time.start();
                    PublicRetCode codeRet1 = (PublicRetCode) event.getObject();
                    if (codeRet1 != null) {
                        if (403006 != codeRet1.getCode()) {
                            // In test builds, a returned code greater than 1 is written into the
                            // code field.
                            if(Url.isTest){
                                if(!StringUtils.isStringNull(""+codeRet1.getVcode()) && StringUtils.toInt(""+codeRet1.getVcode())>1)
                                    etNumber.setText(""+codeRet1.getVcode());
                            }

                            setRegisterButtonEnable(true);
                        }
                    }
                    loading.dismiss();
                    break;
                case SMS_VCODE_FAIL:
                    Loger.i(tag, "验证码获取失败:");
                    // A failed request still enables the register button.
                    setRegisterButtonEnable(true);
                    ErrorUtil.error((String) event.getObject());
                    loading.dismiss();
                    break;
                case GEOIP2:
                    // Handles the server's country code the same way getSimCountryIso handles the
                    // SIM's: upper-case it, take the first database match, then save and display
                    // it. An empty country or no match leaves the country unset.
                    PublicRetCode codeRet2 = (PublicRetCode) event.getObject();
                    if (codeRet2 != null && !StringUtils.isStringNull(codeRet2.getCountry())) {
                        Loger.i(tag,"---codeRet2.getCountry()"+codeRet2.getCountry());
                        List<CountryCode> list = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(codeRet2.getCountry().toUpperCase());
                        if (list.size()>0){
                            defaultCountryCode=list.get(0);

                            AnglerPreferences.setCountry(defaultCountryCode);
                            CatchesPreferences.setCountry(defaultCountryCode);

                            updataCountryCode(defaultCountryCode);
                        }
                    }
                    break;
                case GEOIP2_FAIL:

                    break;
                // Opens MobileModifyAct with mode 2, the server's registration bean, and the
                // platform profile stored by authorizedLogIn. This activity stays open.
                case AuthorizedRegister: {
                    Log.i(tag, "--授权登录注册新用户："+thirdPartyUserInfo.toString());
                    AuthorizedRegisterBean authorizedRegisterBean= (AuthorizedRegisterBean) event.getObject();
                    Intent intent=new Intent(LoginActV3.this, MobileModifyAct.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("int",2);
                    bundle.putSerializable("object",authorizedRegisterBean);
                    bundle.putSerializable("object2",thirdPartyUserInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    loading.dismiss();

                    break;
                }
                case AuthorizedLogIn:
                    // Same routing as REGISTER_OR_LOGIN, applied to the result of a social login.
                    MyInformation authLogInResult = (MyInformation) event.getObject();
                    if (authLogInResult != null) {

                        String jsonstring = new Gson().toJson(authLogInResult);
                        Loger.i(tag, "REGISTER_OR_LOGIN-upDataMyInformation--jsonString:" + jsonstring);
                        Intent intent1 = new Intent();
                        if (authLogInResult.getData().getIsRegist() != 1) {
                            //已注册过
                            Log.i(tag, "已经注册过");

                            AppCache.getInstance().upDataMyInformation(authLogInResult, false);//填充信息 初始化 填充用户信息

                            Map<String, String> mGetMap = ParamApi.getInstance().userLoginInfoParams();
                            RequestUserInfo requestInfo = new RequestUserInfo();
                            requestInfo.getUserInformation(mGetMap, new RequestUserInfo.UserInformationEvent() {
                                @Override
                                public void succes(MyInformation myInformation) {

                                    Log.i(tag, "获取用户信息成功");//如果地理位置为空 则重新设置用户信息

                                    if (StringUtils.isStringNull(myInformation.getData().getHasc())) {
                                        //重新设置
                                        Loger.i(tag, "---------用户昵称或地理位置都为空 重新设置--------");
                                        Intent intent = new Intent();
                                        intent.setClass(LoginActV3.this, AccountInfoAct.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("AuthorizedLogIn", true);
                                        bundle.putSerializable("object", thirdPartyUserInfo);
                                        Loger.i(tag, "---------新授权用户:" + thirdPartyUserInfo.toString());
                                        intent.putExtras(bundle);
                                        startActivity(intent);

                                        AppCache.getInstance().upDataMyInformation(myInformation, false);
                                    } else {
                                        Loger.i(tag, "---------用户昵称或地理位置不为空--------");
                                        AppCache.getInstance().upDataMyInformation(myInformation);

                                        Intent intentBroadcast = new Intent("register.or.login");
                                        LocalBroadcastManager.getInstance(LoginActV3.this).sendBroadcast(intentBroadcast);

                                        Intent intent = new Intent();
                                        intent.setClass(LoginActV3.this, HomeAct.class);
                                        startActivity(intent);

                                        Loger.i(tag, "-----111111----用户昵称或地理位置不为空--------");
                                    }

                                    LoginActV3.this.finish();
                                }

                                @Override
                                public void fail() {
                                    AppCache.getInstance().updata();

                                    Intent intent = new Intent();
                                    Log.i(tag, "获取用户信息失败");
                                    intent.setClass(LoginActV3.this, HomeAct.class);

                                    Intent intentBroadcast = new Intent("register.or.login");
                                    LocalBroadcastManager.getInstance(LoginActV3.this).sendBroadcast(intentBroadcast);

                                    startActivity(intent);

                                    loading.dismiss();
                                    LoginActV3.this.finish();
                                }
                            });

                        } else {
                            //新授权用户
                            Log.i(tag, "--新授权用户");
                            AppCache.getInstance().upDataMyInformation(authLogInResult);//填充信息 初始化 填充用户信息

                            intent1.setClass(this, AccountInfoAct.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("AuthorizedLogIn", true);
                            bundle.putSerializable("object", thirdPartyUserInfo);
                            Loger.i(tag, "---------新授权用户:" + thirdPartyUserInfo.toString());
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                            AppCache.getInstance().updata();
                            loading.dismiss();
                            finish();
                        }

                    }
                    break;
                case AuthorizedLogInFail:
                    // The event object is shown directly as the toast text.
                    String msg= (String) event.getObject();
                    ToastHelper.getInstance().showToast(msg);
                    loading.dismiss();
                    break;
                default:
                    break;
            }

        }
    }

    //-----社交账户授权--------------------
    private void authorizedLogInAddpter() {

        // The order here is the display order in the horizontal list. The entries are ShareSDK
        // platform names, used on click to look up the platform.
        List<String> mLoginList = new ArrayList<>();
        mLoginList.add(QQ.NAME);
        mLoginList.add(Wechat.NAME);
        mLoginList.add(Facebook.NAME);
        mLoginList.add(Twitter.NAME);
        mLoginList.add(Line.NAME);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        final LoginActAdapter loginActAdapter = new LoginActAdapter(mLoginList);
        recyclerview.setAdapter(loginActAdapter);
        loginActAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> list1 = adapter.getData();
                String name = list1.get(position);
                Platform platform = ShareSDK.getPlatform(name);
                // An earlier authorization that is still valid is removed, so the platform asks
                // the user again on every click.
                if (platform.isAuthValid()) {
                    platform.removeAccount(true);
                }
                if (name.equals(Wechat.NAME)) {
                    // For Wechat, its app must be installed. Without it a toast is shown and
                    // authorization does not start.
                    if (!SystemTool.isAvilible(mContext, "com.tencent.mm")) {
                        ToastHelper.getInstance().showToast(R.string.public_General_InstallWechat);
                        return;
                    }
                }
                authorizedLogIn(name);

            }
        });
    }

    /**
     * The listener is set before authorize() because the result is reported only through it.
     * onComplete and onError switch to the UI thread with runOnUiThread before touching views or
     * fields.
     */
    private void authorizedLogIn(final String name) {
        final Platform platform = ShareSDK.getPlatform(name);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener(){
            @Override
            public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
                Loger.i(tag, "----platform---");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                        Loger.i(tag, "-----------platform.getDb().getUserId():" + platform.getDb().getUserId());
                        Loger.i(tag, "-----------platform.getId():" + platform.getId());
                        // thirdPartyUserInfo is replaced on each completed authorization. The
                        // result handlers later pass it to AccountInfoAct or MobileModifyAct.
                        thirdPartyUserInfo=new ThirdPartyUserInfo();
                        thirdPartyUserInfo.setUserName(platform.getDb().getUserName());
                        thirdPartyUserInfo.setAvatar(platform.getDb().getUserIcon());
                        String eventName = UserLoginStore.Event.AuthorizedLogIn.name();
                        Loger.i(tag, "----thirdPartyUserInfo---:" + thirdPartyUserInfo.toString());

                        // Each platform uses its own credential keys, and domain is always the
                        // lower-cased platform name. Wechat adds code and openid, Twitter adds
                        // oauth_token and oauth_token_secret, and Line adds access_token and
                        // user_id. A name outside these five gets only displayName.
                        Map<String, Object> stringHashMap = new HashMap<>();
                        if (platform.getName().equals(QQ.NAME)) {
                            stringHashMap.put("domain", QQ.NAME.toLowerCase());
                            stringHashMap.put("code", platform.getDb().getToken());
                        } else if (platform.getName().equals(Wechat.NAME)) {
                            stringHashMap.put("domain", Wechat.NAME.toLowerCase());
                            stringHashMap.put("code", platform.getDb().getToken());
                            stringHashMap.put("openid", platform.getDb().getUserId());
                        } else if (platform.getName().equals(Twitter.NAME)) {
                            stringHashMap.put("domain", platform.getName().toLowerCase());
                            stringHashMap.put("oauth_token", platform.getDb().getToken());
                            stringHashMap.put("oauth_token_secret", platform.getDb().getTokenSecret());
                        } else if (platform.getName().equals(Facebook.NAME)) {
                            stringHashMap.put("domain", platform.getName().toLowerCase());
                            stringHashMap.put("code", platform.getDb().getToken());
                        } else if (platform.getName().equals(Line.NAME)) {
                            stringHashMap.put("domain", platform.getName().toLowerCase());
                            stringHashMap.put("access_token", platform.getDb().getToken());
                            stringHashMap.put("user_id", platform.getDb().getUserId());
                        }

                        stringHashMap.put("displayName", platform.getDb().getUserName());//账户名字 接口用
                        // The platform name is passed as the extra argument; the server's answer
                        // is handled in onEventMainThread.
                        accountActionsCreator.sendMessageObjMap(eventName, stringHashMap, platform.getName());
                    }
                });

            }

            @Override
            public void onError(Platform platform, int action, final Throwable throwable) {
                Loger.i(tag, "----onError---"+action+"platform:"+throwable.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.ThirdParty_Login_AuthorizeFail));
                    }
                });

            }

            @Override
            public void onCancel(Platform platform, int action) {
                // Cancelling only logs. The loading dialog is shown only in onComplete, so there
                // is nothing to dismiss here.
                Loger.i(tag, "----onCancel---");
            }
        });
        platform.authorize();
    }
    //-----社交账户授权--------------------

    private void initDependencies() {
        // Registers this activity and the store as a pair; onDestroy unregisters the same pair.
        dispatcher = Dispatcher.get();
        accountActionsCreator = new PublicActionsCreator(dispatcher);
        store = new UserLoginStore();
        dispatcher.register(LoginActV3.this, store);
    }


    /**
     * The disabled state also dims the button to half opacity, and the enabled state restores full
     * opacity.
     */
    public void setRegisterButtonEnable(boolean enable) {
        if (enable) {
            tvRegister.setEnabled(true);
            tvRegister.setAlpha(1);
        } else {
            tvRegister.setEnabled(false);
            tvRegister.setAlpha(0.5f);
        }

    }


    /**
     * 验证码计时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * Both arguments are in milliseconds; init passes 60000 and 1000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // GetCode is null after ButterKnife.unbind, so a finish or tick that arrives after
            // onDestroy changes nothing.
            if (GetCode != null) {
                GetCode.setText(StringUtils.getString(R.string.RegisterLogin_Register_VerificationCode));
                GetCode.setClickable(true);
                GetCode.setTextColor(Utility.getColor(mContext, R.color.black));
            }


        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (GetCode != null) {
                GetCode.setTextColor(Utility.getColor(mContext, R.color.public_text_gray));
                // GetCode stays unclickable on every tick until onFinish restores it.
                GetCode.setClickable(false);
                // The label is the whole seconds left followed by the request text; 42500 ms shows
                // 42.
                GetCode.setText(millisUntilFinished / 1000 + StringUtils.getString(R.string.RegisterLogin_Register_VerificationCode));
            }
        }
    }

    @Override
    public void isPhoneNumber(boolean isPhone) {
        // Stored for the GetCode check in onViewClicked.
        this.isPhone=isPhone;
        Loger.i(tag,"------------isPhone:"+isPhone);

    }


    //--------用户协议
    private void toAgreeTv() {
        String html;
        // Picks the bundled agreement HTML by configured language. zh_Hans, zh_Hant and ja have
        // their own files, and any other value falls back to the English one.
        String language= LanguageUtil.getInstance().getConfigLanguage();
        if(language.equals("zh_Hans")){
            html="file:///android_asset/service_agree_cn.html";
        }else if(language.equals("zh_Hant")){
            html="file:///android_asset/service_agree_tw.html";
        }else if(language.equals("ja")){
            html="file:///android_asset/service_agree_ja.html";
        }else {
            html="file:///android_asset/service_agree_en.html";
        }
        Intent intent = new Intent();
        intent.setClass(this, ServiceAgreementAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("string", StringUtils.getString(R.string.RegisterLogin_Register_Agreement));
        bundle.putString("string2", html);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops store events from reaching this activity before its views are
        // unbound below.
        dispatcher.unregister(this, store);
        if(loading!=null){
            loading.dismiss();
        }
        ButterKnife.unbind(this);
    }
}
