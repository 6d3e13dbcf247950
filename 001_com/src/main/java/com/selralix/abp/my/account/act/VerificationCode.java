/*
 * Screen where the user types the SMS code that completes registration or login. It reads the raw
 * number, country, mode and any delivered code from the intent extras, shows the number in
 * national format and starts a 300-second resend countdown. The PasswordInputView reports its
 * length back here, and six or more characters enable the submit button. Submitting and resending
 * both send parameter maps through AccountActionsCreator to the Dispatcher. The results come back
 * as UserAccountStore events in onEventMainThread, which moves on to the home screen (login) or
 * the account-info screen (registration). The back key and the back button both ask for
 * confirmation before leaving.
 */
package com.selralix.abp.my.account.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.my.account.action.AccountAction;
import com.selralix.abp.my.account.action.AccountActionsCreator;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.login.act.AccountInfoAct;
import com.selralix.abp.my.login.act.LoginActV3;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.UserAccountStore;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.library.flyco.dialog.listener.OnOperItemClickL;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.network.Url;
import com.selralix.network.api.ParamApi;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.CounectServiceSocket;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.PasswordInputView;
import com.selralix.widget.window.LoadingDialog;
import com.selralix.widget.window.PopReSendCode;
import com.selralix.widget.window.PublicConfirmDialog;
import com.selralix.widget.window.model.DialogModel;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 验证码
 */
public class VerificationCode extends Activity implements PasswordInputView.TextChangedListener {
    private String tag = getClass().getName();
    @Bind(R.id.tvTitle)
    TextView title;

    @Bind(R.id.tvCounterTip)
    TextView tvCounterTip;
    @Bind(R.id.regOrLoginTv)
    TextView regOrLoginTv;
    @Bind(R.id.numberText)
    TextView numberText;
    @Bind(R.id.vcodePiv)
    PasswordInputView vcodePiv;


    /**
     * mobile is the country IDD followed by mobileTemp, the raw number from the extras; for
     * example, idd "1" plus "5550100" gives "15550100". vcode is the code passed in the extras.
     */
    private String vcode, mobile;
    String mobileTemp;
    private LoadingDialog loading;
    private Dispatcher dispatcher;
    private AccountActionsCreator accountActionsCreator;
    private UserAccountStore userAccountStore;
    /**
     * isReg selects the registration or the login path in result handling, in the back
     * confirmation and in the resend type.
     */
    private boolean isReg;
    private CountryCode countryCode;
    /**
     * Holds the back-confirmation dialog so okOnclick can dismiss it.
     */
    private PublicConfirmDialog dialog;
    private PopReSendCode menuWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Loger.i(tag, "---------------onCreate------------");
        setContentView(R.layout.verification_code);
        // Binding must happen before init, because init writes to the bound views right away.
        ButterKnife.bind(this);
        Loger.i(tag, "---------------ButterKnife------------");
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        loading = new LoadingDialog(VerificationCode.this);
        init();
    }

    TimeCount timer; //倒计时
    /**
     * Seconds left, decremented once per tick and independent of millisUntilFinished;
     * showFunctionBtn resets it to 300 on resend.
     */
    int mTimeCount = 300;

    private void init() {
        title.setText(StringUtils.getString(R.string.RegisterLogin_Verify_EnterVerfiyCode));
        Loger.i(tag, "---------------------------");
        Intent intent = this.getIntent();
        // The extras and the "object" country code are assumed present; without them the getString
        // or getIdd calls throw.
        Bundle bundle = intent.getExtras();
        vcode = bundle.getString("vcode");
        mobileTemp = bundle.getString("mobile");
        isReg = bundle.getBoolean("IS_REGISTER");
        countryCode = (CountryCode) bundle.getSerializable("object");
        Loger.i(tag, "vcode received:" + !StringUtils.isStringNull(vcode));
        AnglerPreferences.setCountry(countryCode);
        CatchesPreferences.setCountry(countryCode);
        mobile = countryCode.getIdd()+mobileTemp;
        vcodePiv.setTextChangedListener(this);
        // In test mode, a code whose integer value is above 1 is filled into the input and submit
        // is enabled, so no typing is needed.
        if (Url.isTest) {
            if (!StringUtils.isStringNull(vcode) && StringUtils.toInt(vcode) > 1) {
                regOrLoginTv.setEnabled(true);
                regOrLoginTv.setAlpha(1.0f);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        vcodePiv.setText(vcode);
                    }
                });
            }
        }


        // Builds a libphonenumber number from the IDD and the raw number, formats it NATIONAL,
        // then prefixes "+idd " for display.
        Phonenumber.PhoneNumber phoneNumberProto = new Phonenumber.PhoneNumber().setCountryCode(StringUtils.toInt(countryCode.getIdd())).setNationalNumber(StringUtils.toLong(mobileTemp));
        String phone = PhoneNumberUtil.getInstance().format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        String localPhone = "+" + countryCode.getIdd() + " " + phone;
        numberText.setText(StringUtils.getString(R.string.RegisterLogin_Verify_MsgHasSent) + "\n" + localPhone);
        // 300 × 1000 ms in total, with one tick every 1000 ms.
        timer = new TimeCount(mTimeCount * 1000, 1000);
        timer.start();
        initDependencies();
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        accountActionsCreator = new AccountActionsCreator(dispatcher);
        userAccountStore = new UserAccountStore();
        // Registers this screen and its store so store events reach onEventMainThread; onDestroy
        // unregisters the same pair.
        dispatcher.register(this, userAccountStore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, userAccountStore);
        // Stops the countdown so its callbacks do not keep firing after the screen is destroyed.
        timer.cancel();
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        Log.i(tag, " 00000//短信发送成功");
        if (event instanceof UserAccountStore.MainStoreEvent) {
            UserAccountStore.MainStoreEvent storeEvent = (UserAccountStore.MainStoreEvent) event;
            String operationType = storeEvent.getOperationType();
            Log.i(tag, "operationType:" + operationType);
            // valueOf throws IllegalArgumentException if the operation type is not an
            // AccountActionEvent name; enum values not listed below are ignored.
            switch (AccountAction.AccountActionEvent.valueOf(operationType)) {
                // Reply to a resend: submit is re-enabled and the code returned in the reply is
                // written into the input.
                case SMS_VCODE:
                    Log.i(tag, " SMS_VCODE");
                    loading.dismiss();
                    final PublicRetCode ret = (PublicRetCode) storeEvent.getObject();
                    if (ret != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                regOrLoginTv.setEnabled(true);
                                regOrLoginTv.setAlpha(1.0f);
                                vcodePiv.setText(ret.getVcode() + "");
                            }
                        });
                    }
                    break;
                // Caches the user info. On the login path it opens HomeAct, sends the local
                // "register.or.login" broadcast and connects the chat socket if the user is logged
                // in and not yet connected. On the registration path it stores the country again
                // and opens AccountInfoAct with COUNTRY_CODE. A null result leaves the user on
                // this screen with submit re-enabled.
                case REGISTER_OR_LOGIN:
                    loading.dismiss();
                    regOrLoginTv.setEnabled(true);
                    regOrLoginTv.setAlpha(1.0f);
                    MyInformation myInformation = (MyInformation) storeEvent.getObject();
                    if (myInformation != null) {
                        String jsonString = new Gson().toJson(myInformation);
                        Loger.i(tag, "REGISTER_OR_LOGIN-upDataMyInformation--jsonString:" + jsonString);

                        Intent it = new Intent();
                        if (!isReg) {
                            AppCache.getInstance().upDataMyInformation(myInformation);
                            AppCache.getInstance().updata();
                            it.setClass(VerificationCode.this, HomeAct.class);
                            Intent intent = new Intent("register.or.login");
                            LocalBroadcastManager.getInstance(VerificationCode.this).sendBroadcast(intent);

                            if (AppCache.getInstance().islogin()) {               //链连聊天
                                if (!CounectServiceSocket.getInstance().isConnect()) {
                                    Log.i(tag, ">>>>>>>>>>>>>>>>>>>链接聊天");
                                    CounectServiceSocket.getInstance().CounectServiceIM();
                                }
                            }
							
                        } else {
                            AppCache.getInstance().upDataMyInformation(myInformation);
                            AppCache.getInstance().updata();
                            AnglerPreferences.setCountry(countryCode);
                            CatchesPreferences.setCountry(countryCode);
                            it.setClass(VerificationCode.this, AccountInfoAct.class);
                            it.putExtra("COUNTRY_CODE", countryCode);
                        }
                        startActivity(it);
                        // Closing this screen keeps back navigation from the next screen from
                        // landing here again.
                        finish();
                    }
                    break;
                // The event object is an error-code string, which ErrorUtil turns into the message
                // text shown in the toast.
                case REGISTER_OR_LOGIN_FAIL:
                    regOrLoginTv.setEnabled(true);
                    regOrLoginTv.setAlpha(1.0f);
                    loading.dismiss();
                    Toast.makeText(VerificationCode.this, ErrorUtil.getErrorStringContent((String) storeEvent.getObject()), Toast.LENGTH_LONG).show();
                    break;
            }
        }

    }

    @OnClick({R.id.ivBack, R.id.regOrLoginTv, R.id.tvCounterTip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                back();
                break;
            case R.id.regOrLoginTv:
                btnCommit();
                break;
            case R.id.tvCounterTip:
                showFunctionBtn();
                break;
        }
    }

    /**
     * Drives the resend tip. While counting it keeps tvCounterTip disabled and shows the seconds
     * left; the first tick after starting at 300 shows "299s". When the timer finishes, or the
     * count reaches zero, it shows the expired text and enables the tip, so a tap opens the resend
     * menu.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 总时长,计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Skips view updates once the activity is finishing.
            if (isFinishing()) return;
            tvCounterTip.setText(StringUtils.getString(R.string.RegisterLogin_Verify_MsgCodeFailed));
            tvCounterTip.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (isFinishing()) return;
            tvCounterTip.setEnabled(false);
            if (mTimeCount > 0) {
                mTimeCount--;
                tvCounterTip.setText(String.format(StringUtils.getString(R.string.RegisterLogin_Verify_ReceiveCodeNote), mTimeCount + "s"));
            } else {
                mTimeCount = 0;
                tvCounterTip.setText(StringUtils.getString(R.string.RegisterLogin_Verify_MsgCodeFailed));
                tvCounterTip.setEnabled(true);
            }

        }
    }

    private void back() {
        // The OK button runs okOnclick. The cancel ("wait") button only closes the dialog, so the
        // user stays on this screen.
        DialogModel dialogModel = new DialogModel(StringUtils.getString(R.string.RegisterLogin_Register_ConfirmMobile), StringUtils.getString(R.string.RegisterLogin_Verify_MsgLater));
        dialogModel.setOk(StringUtils.getString(R.string.public_General_Back));
        dialogModel.setCancel(StringUtils.getString(R.string.RegisterLogin_Login_Wait));
        dialogModel.setType(4);
        dialog = new PublicConfirmDialog(this, dialogModel, okOnclick);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false without calling super; the back key first opens the
        // confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            back();
        }
        return false;
    }

    /**
     * On the login path, a user who is not logged in is sent to LoginActV3 with the raw number and
     * country so the form is refilled. The registration path only closes this screen.
     */
    View.OnClickListener okOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog.isMyShow()) {
                dialog.dismiss();
            }
            if (!isReg) {
                if(!AppCache.getInstance().islogin()) {

                    Intent intent = new Intent();
                    intent.setClass(VerificationCode.this, LoginActV3.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", mobileTemp);
                    bundle.putSerializable("object", countryCode);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
            finish();
        }
    };

    /**
     * An empty code shows the message for error code "400006". Otherwise the loading dialog is
     * shown and submit is disabled, which blocks repeat submits until a result event re-enables
     * it. The REGISTER_OR_LOGIN request is then sent with the full mobile and the typed code; its
     * map goes in the third argument, while resend uses the second.
     */
    private void btnCommit() {
        String vCodeStr = vcodePiv.getText().toString().trim();
        if (StringUtils.isStringNull(vCodeStr)) {  //验证码为空
            ToastHelper.getInstance().showToast(StringUtils.getFishTypeRes("400006", "error_code"));
        } else {
            loading.show();
            regOrLoginTv.setEnabled(false);
            regOrLoginTv.setAlpha(0.5f);
            Loger.i(tag, "---btnCommit--0----");
            String eventName = AccountAction.AccountActionEvent.REGISTER_OR_LOGIN.name();
            Map<String, Object> map = ParamApi.getInstance().registerOrLogin(mobile, vCodeStr);
            accountActionsCreator.sendMessageMap(eventName, null, map);
            Loger.i(tag, "---btnCommit------");
        }
    }

    /**
     * Called by PasswordInputView as the text changes. For example, 5 characters leave submit
     * disabled at alpha 0.5, and 6 enable it at full alpha.
     */
    @Override
    public void getStrLength(int length) {
        if (length >= 6) {
            regOrLoginTv.setEnabled(true);
            regOrLoginTv.setAlpha(1.0f);
        } else {
            regOrLoginTv.setEnabled(false);
            regOrLoginTv.setAlpha(0.5f);
        }
    }

    /**
     * One-item action sheet. Picking item 0 resends the code with type "mr" for registration or
     * "ml" for login, then restarts the countdown. The sheet is dismissed whichever item is
     * picked.
     */
    private void showFunctionBtn() {
        String[] stringItems = {StringUtils.getString(R.string.MeProfile_MobileChange_ResendCheckCode)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    String type = isReg ? "mr" : "ml";
                    loading.show();
                    regOrLoginTv.setEnabled(false);
                    regOrLoginTv.setAlpha(0.5f);
                    Map<String, String> map = ParamApi.getInstance().smsVcode(mobile, type, 0, "");
                    String name = AccountAction.AccountActionEvent.SMS_VCODE.name();
                    accountActionsCreator.sendMessageMap(name, map, null);
                    // The count is reset before the timer restarts, so the first tick shows 299s
                    // again.
                    mTimeCount = 300;
                    timer.start();
                }
                dialog.dismiss();
            }
        });

    }
}
