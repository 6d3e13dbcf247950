/*
 * Runs the screen where the user enters the SMS code sent to a mobile number and submits it for
 * one of three flows picked by the "type" extra: 1 binds the phone, 2 registers or logs in with
 * third-party authorization data, and any other value changes the phone. onCreate builds the
 * views, reads the extras, starts a 60-second resend countdown and registers with the Dispatcher.
 * btnCommit sends the request through the PublicActionsCreator, and results come back as
 * ModifyMobileStore events to onEventMainThread, which dismisses the loading dialog and either
 * navigates or shows the error. The countdown and the resend sheet share mLeftTime, and onDestroy
 * unregisters and cancels the timer.
 */
package com.selralix.abp.my.personal.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.my.account.action.AccountAction;
import com.selralix.abp.my.account.model.AuthorizedRegisterBean;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.account.model.ThirdPartyUserInfo;
import com.selralix.abp.my.login.act.AccountInfoAct;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.ModifyMobileStore;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.network.HttpUtil;
import com.selralix.network.api.ParamApi;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.CounectServiceSocket;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.PhoneFormatUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.PasswordInputView;
import com.selralix.widget.window.PublicConfirmDialog;
import com.selralix.widget.window.model.DialogModel;
import com.fenvirio.act.LoginHomeActivity;
import com.fenvirio.dialog.LoadingDialog;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.model.EncryptDataResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @desc 验证码
 */
public class MobileModifyCode extends Activity implements PasswordInputView.TextChangedListener {
    private final String tag = this.getClass().getName();
    private PublicConfirmDialog dialog;//退出对话框
    private TimeCount time;//计时器
    /**
     * Counts down once per tick, independently of the timer's own remaining time; the resend sheet
     * resets it to 60 before restarting the timer.
     */
    private int mLeftTime = 60;//验证码倒计时
    private TextView tvCounterTip;
    private TextView regOrLoginTv;
    private TextView numberText;//发送验证码手机号
    private PasswordInputView vcodePiv;//密码输入框
    /**
     * Read from the extras and used for the display text, the submit request and the resend
     * request.
     */
    private String mobile; //手机号

    private TextView title;
    /**
     * Only chooses the SMS type on resend: "mr" when true, "ml" otherwise.
     */
    private boolean isReg;
    /**
     * Chooses the submit flow in btnCommit and the branch taken after REGISTER_OR_LOGIN; the value
     * 2 also loads the two serializable extras.
     */
    private int types;
    private LoadingDialog loading;
    private PublicActionsCreator actionsCreator;
    private Dispatcher dispatcher;
    private ModifyMobileStore store;
    /**
     * Set only when types is 2; its getData() becomes the single element of the "otherAliases"
     * JSON array.
     */
    AuthorizedRegisterBean authorizedRegister;
    /**
     * Its avatar and user name are copied into a new object that is passed on to AccountInfoAct.
     */
    ThirdPartyUserInfo thirdPartyUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification_code);
        // initView must come before init, because init writes the title, number text and prefilled
        // code into these views.
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        loading = new LoadingDialog(this);
        init();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tvTitle);
        tvCounterTip = findViewById(R.id.tvCounterTip);
        regOrLoginTv = findViewById(R.id.regOrLoginTv);
        numberText = findViewById(R.id.numberText);
        vcodePiv = findViewById(R.id.vcodePiv);

        // onTick disables this view and onFinish re-enables it, so taps reach the resend sheet
        // once the countdown has ended.
        tvCounterTip.setOnClickListener(v -> showFunctionBtn());

        //点击返回提示是否退出
        findViewById(R.id.ivBack).setOnClickListener(v -> {
            DialogModel dialogModel = new DialogModel(StringUtils.getString(R.string.RegisterLogin_Register_ConfirmMobile), StringUtils.getString(R.string.RegisterLogin_Verify_MsgLater));
            dialogModel.setOk(StringUtils.getString(R.string.public_General_Back));
            dialogModel.setCancel(StringUtils.getString(R.string.RegisterLogin_Login_Wait));
            // Only the ok button is wired, to okOnclick, which closes this screen; the cancel
            // button just leaves the user on it.
            dialogModel.setType(4);
            dialog = new PublicConfirmDialog(this, dialogModel, okOnclick);
            dialog.show();
        });

        findViewById(R.id.regOrLoginTv).setOnClickListener(v -> btnCommit());
    }

    private void init() {
        title.setText(StringUtils.getString(R.string.RegisterLogin_Verify_EnterVerfiyCode));
        // Assumes the extras bundle is present; "mobile" and "type" drive everything that follows.
        Bundle bundle = getIntent().getExtras();
        String vcode = bundle.getString("vcode");
        mobile = bundle.getString("mobile");
        isReg = bundle.getBoolean("isRegister");
        types = bundle.getInt("type");
        if (types == 2) {
            authorizedRegister = (AuthorizedRegisterBean) bundle.getSerializable("object");
            thirdPartyUserInfo = (ThirdPartyUserInfo) bundle.getSerializable("object2");
        }
        // A "vcode" extra that is neither empty nor "-1" is prefilled into the input and unlocks
        // the submit button without waiting for six typed characters.
        if (!StringUtils.isStringNull(vcode) && !vcode.equals("-1")) {
            regOrLoginTv.setEnabled(true);
            regOrLoginTv.setAlpha(1);
            vcodePiv.setText(vcode);
        }

        numberText.setText(StringUtils.getString(R.string.RegisterLogin_Verify_MsgHasSent) + "\n" + PhoneFormatUtil.getPhoneNumberFormat(mobile));
        if (!StringUtils.isStringNull(vcode) && !vcode.equals("-1")) {
            regOrLoginTv.setEnabled(true);
            regOrLoginTv.setAlpha(1);
            vcodePiv.setText(vcode);
        }
        vcodePiv.setTextChangedListener(this);

        // 60000 ms in 1000 ms steps spans the same 60 seconds that mLeftTime counts down from.
        time = new TimeCount(60000, 1000);// 参数依次为总时长,和计时的时间间隔
        time.start();
        // actionsCreator is only created here, so submit and resend depend on init having
        // finished.
        initDependencies();
    }

    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof ModifyMobileStore.MainStoreEvent) {
            ModifyMobileStore.MainStoreEvent event = (ModifyMobileStore.MainStoreEvent) object;
            String operationType = event.getOperationType();

            switch (ModifyMobileStore.Event.valueOf(operationType)) {
                // Re-enables the submit button that btnCommit disabled and shows the returned
                // error string.
                case ChangePhone_Fail:
                case BindingPhone_Fail:
                    regOrLoginTv.setEnabled(true);
                    regOrLoginTv.setAlpha(1);
                    loading.dismiss();
                    ErrorUtil.error((String) event.getObject());
                    break;
                case ChangePhone:
                    loading.dismiss();
                    PublicRetCode publicRetCode = (PublicRetCode) event.getObject();
                    // After a successful change, the saved login is cleared and the user is sent
                    // to the login home screen; a null result leaves this screen open.
                    if (publicRetCode != null) {
                        MyPreferences.clearLogin();
                        LoginHomeActivity.start(this);
                        ToastHelper.getInstance().showToast(R.string.public_SysTip_NoteModifySucc);
                        finish();
                    }
                    break;
                case BindingPhone:
                    loading.dismiss();
                    // Refreshes the app cache so other screens see the newly bound phone, then
                    // closes.
                    AppCache.getInstance().updata();
                    finish();
                    break;
                case REGISTER_OR_LOGIN_FAIL:
                    regOrLoginTv.setEnabled(true);
                    regOrLoginTv.setAlpha(1);
                    loading.dismiss();
                    ErrorUtil.error((String) event.getObject());
                    break;
                case REGISTER_OR_LOGIN:
                    loading.dismiss();
                    regOrLoginTv.setEnabled(true);
                    regOrLoginTv.setAlpha(1);
                    MyInformation myInformation = (MyInformation) event.getObject();
                    if (myInformation != null) {
                        // The token and profile are stored before either branch, so getUserInfo
                        // and AccountInfoAct both run with the new login.
                        MyPreferences.setAccessToken(myInformation.getData().getAccessToken());
                        MyPreferences.upDataMyInformation(myInformation);
                        // Types other than 2 fetch the full profile to decide between profile
                        // completion and home; type 2 goes straight to AccountInfoAct as a newly
                        // authorized user.
                        if (types != 2) {
                            getUserInfo();
                        } else {
                            Log.i(tag,"--新授权用户");
                            ThirdPartyUserInfo thirdPartyUserInfo = new ThirdPartyUserInfo();
                            thirdPartyUserInfo.setAvatar(this.thirdPartyUserInfo.getAvatar());
                            thirdPartyUserInfo.setUserName(this.thirdPartyUserInfo.getUserName());
                            Intent intent = new Intent(this, AccountInfoAct.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("object", thirdPartyUserInfo);
                            bundle.putBoolean("AuthorizedLogIn", true);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // The IM socket is closed and opened again after the new token has
                            // been stored.
                            CounectServiceSocket.getInstance().closeSocket();
                            CounectServiceSocket.getInstance().CounectServiceIM();
                            AppCache.getInstance().updata();
                            finish();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Fetches the logged-in user's profile asynchronously; the body is decrypted with HttpEncrypt
     * and parsed by Gson, and any null body, null result or exception returns silently, leaving
     * this screen open.
     */
    private void  getUserInfo() {//登录成功处理
        Log.i(tag, "已经注册过");
        Map<String, String> parames = ParamApi.getInstance().userLoginInfoParams();
        HttpUtil.getInstance().apiNews()
                .getUserInformation(parames)
                .enqueue(new Callback<EncryptDataResponse>() {
                    @Override
                    public void onResponse(Call<EncryptDataResponse> call, Response<EncryptDataResponse> response) {
                        MyInformation info;
                        try {
                            EncryptDataResponse encryptDataResponse = response.body();
                            String rec = encryptDataResponse==null?null: HttpEncrypt.decrypt(encryptDataResponse.getEncryptdata());
                            info = (new Gson()).fromJson(rec, MyInformation.class);
                            if (info==null){
                                return;
                            }
                        } catch (Exception e) {
                            return;
                        }

                        Log.i(tag, "获取用户信息成功");
                        MyInformation.DataBean data = info.getData();
                        // For example, an empty nickname sends the user to AccountInfoAct to
                        // finish the profile; when both hasc and nickname are set, the user goes
                        // to HomeAct.
                        if (StringUtils.isStringNull(data.getHasc()) || StringUtils.isStringNull(data.getNickname())) {
                            Intent intent = new Intent();
                            intent.setClass(MobileModifyCode.this, AccountInfoAct.class);
                            ThirdPartyUserInfo thirdPartyUserInfo = new ThirdPartyUserInfo();
                            thirdPartyUserInfo.setAvatar(MobileModifyCode.this.thirdPartyUserInfo.getAvatar());
                            thirdPartyUserInfo.setUserName(MobileModifyCode.this.thirdPartyUserInfo.getUserName());
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("AuthorizedLogIn", true);
                            bundle.putSerializable("object", thirdPartyUserInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            MyPreferences.upDataMyInformation(info);
                        } else {
                            MyPreferences.upDataMyInformation(info);
                            HomeAct.start(MobileModifyCode.this);
                        }
                        finish();
                    }
                    @Override
                    public void onFailure(Call<EncryptDataResponse> call, Throwable t) {

                    }
                });
    }


    /**
     * 确定按钮的点击事件
     */
    private void btnCommit() {
        // The trimmed code is used by every flow; binding with an empty code does nothing, while
        // change-phone with an empty code shows the error for code "400006".
        String vcode = vcodePiv.getText().toString().trim();
        if (types == 1) {
            if (!StringUtils.isStringNull(vcode)) {
                loading.show();
                regOrLoginTv.setEnabled(false);
                regOrLoginTv.setAlpha((float) 0.5);
                // The action type is the ModifyMobileStore event name, and onEventMainThread later
                // switches on these names.
                String type = ModifyMobileStore.Event.BindingPhone.name();
                Map<String, String> params = ParamApi.getInstance().bindingMobile("mobile", mobile, vcode);
                // sendMessageMap takes a String map in the second argument and an Object map in
                // the third; bind and change use the second, register/login uses the third.
                actionsCreator.sendMessageMap(type, params, null);
            }
        } else if(types ==2){
            // This flow sends without checking the code, showing the loading dialog or disabling
            // the button.
            String type = ModifyMobileStore.Event.REGISTER_OR_LOGIN.name();
            Map<String, Object> params = ParamApi.getInstance().registerOrLogin(mobile, vcode);
            List<Object> list = new ArrayList<>();
            list.add(authorizedRegister.getData());
            params.put("otherAliases",new Gson().toJson(list));
                actionsCreator.sendMessageMap(type, null, params);
        }else {
            if (!StringUtils.isStringNull(vcode)) {
                loading.show();
                regOrLoginTv.setEnabled(false);
                regOrLoginTv.setAlpha((float) 0.5);
                String type = ModifyMobileStore.Event.ChangePhone.name();
                Map<String, String> params = ParamApi.getInstance().changeMobile(mobile, vcode);
                actionsCreator.sendMessageMap(type, params, null);
            } else {
                ToastHelper.getInstance().showToast(StringUtils.getFishTypeRes("400006", "error_code"));
            }
        }


    }


    /**
     * 验证码输入完毕，确定按钮可以点击了
     */
    @Override
    public void getStrLength(int length) {
        // Six or more characters enable submit; for example, 5 typed digits keep it disabled at
        // 0.5 alpha.
        if (length >= 6) {
            regOrLoginTv.setEnabled(true);
            regOrLoginTv.setAlpha(1);
        } else {
            regOrLoginTv.setEnabled(false);
            regOrLoginTv.setAlpha((float) 0.5);
        }
    }

    /**
     * 弹框
     */
    View.OnClickListener okOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Dismisses the confirmation only if it is showing, then closes the screen in either
            // case.
            if (dialog.isMyShow()) {
                dialog.dismiss();
            }
            finish();
        }
    };


    /**
     * 重新获取验证码
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Guards against the view being absent, since the timer callbacks can run late.
            if (tvCounterTip != null) {
                tvCounterTip.setText(StringUtils.getString(R.string.RegisterLogin_Verify_MsgCodeFailed));
                tvCounterTip.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (tvCounterTip != null) {
                tvCounterTip.setEnabled(false);
                // Floors at 0; because the timer's first tick comes right after start, the first
                // text shows 59.
                if (mLeftTime > 0) {
                    mLeftTime--;
                } else {
                    mLeftTime = 0;
                }
                tvCounterTip.setText(String.format(StringUtils.getString(R.string.RegisterLogin_Verify_ReceiveCodeNote), mLeftTime));
            }
        }
    }


    /**
     * 重新获取验证码
     */
    private void showFunctionBtn() {
        // The sheet has a single item, so only position 0 triggers a resend.
        String[] items = {StringUtils.getString(R.string.MeProfile_MobileChange_ResendCheckCode)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            if(position == 0){
                String smstype = isReg ? "mr" : "ml";
                // Disables submit until typing brings the code length back to six through
                // getStrLength.
                regOrLoginTv.setEnabled(false);
                regOrLoginTv.setAlpha((float) 0.5);
                Map<String, String> map = ParamApi.getInstance().smsVcode(mobile, smstype, 0, "");
                String type = AccountAction.AccountActionEvent.SMS_VCODE.name();
                actionsCreator.sendMessageMap(type, map, null);

                // mLeftTime is reset before time.start() restarts the full 60-second run, so the
                // display starts again from 59.
                mLeftTime = 60;
                time.start();
            }
            dialog.dismiss();
        });

    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new ModifyMobileStore();
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
        time.cancel();
    }
}
