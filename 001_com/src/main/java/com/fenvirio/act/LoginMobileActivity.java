/*
 * Phone-number sign-in screen: the user picks a country, types a mobile number, passes a captcha
 * dialog to get an SMS code, then submits the number and a six-character code to log in or
 * register. The country arrives as a store event from the area picker and is held in mCountryCode,
 * which gates code requests, button enabling and the login call. The SMS request and the login
 * parameters are serialized with Gson, encrypted by HttpEncrypt and posted as a single encryptdata
 * field. After a successful login the token is saved, the profile is fetched and decrypted, and
 * its aliases decide whether account info, home or the third-party binding screen opens next.
 */
package com.fenvirio.act;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.my.account.act.AreaActivity;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.login.act.AccountInfoAct;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.UserAreaStore;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.network.HttpUtil;
import com.selralix.network.api.ParamApi;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;
import com.selralix.wxapi.WxKeFu;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.HKVerifyDialog;
import com.fenvirio.dialog.LoginAgreeDialog;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.model.CaptchaBean;
import com.fenvirio.model.EncryptDataResponse;
import com.fenvirio.model.WxKfData;
import com.fenvirio.model.WxKfResponse;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginMobileActivity extends BaseActivity {
    private ImageView ivBack;
    private ImageView ivKf;
    private View llState;
    private TextView tvStateNumber;
    private TextView tvState;
    private EditText etMobile;
    private EditText etCode;
    private TextView tvGetCode;
    private TextView tvRegister;
    private ImageView ivAgree;
    private TextView tvAgree;
    /**
     * Selected country, null until a saved or picked country exists; every path that builds a
     * phone number or validates input returns early or disables the button while it is null.
     */
    private CountryCode mCountryCode;
    /**
     * Running resend countdown or null; startCountDownTimer cancels any earlier one first so only
     * one ticks, and onDestroy cancels it so no tick touches views after the screen is gone.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Captcha dialog, built on the first captcha response and reused afterwards; the tip helpers
     * do nothing until it exists and is showing.
     */
    private HKVerifyDialog mHKVerifyDialog;
    /**
     * Dispatcher and store pair registered in initDependencies and unregistered in onDestroy; the
     * store delivers the country chosen in AreaActivity.
     */
    private Dispatcher mDispatcher;
    private UserAreaStore mUserAreaStore;

    /**
     * Launches this screen with no extras; nothing is read from the intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginMobileActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_mobile);
        // The receiver is registered before any view work; initView must run before initListener
        // and initData because both use the view fields, and initData runs last so
        // updateCountryCode can write to tvStateNumber and read etCode.
        registerReceiver();
        initView();
        initListener();
        initDependencies();
        initAgreement();
        initData();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivKf = findViewById(R.id.ivKf);
        llState = findViewById(R.id.llState);
        tvStateNumber = findViewById(R.id.tvStateNumber);
        tvState = findViewById(R.id.tvState);
        etMobile = findViewById(R.id.etMobile);
        etCode = findViewById(R.id.etCode);
        tvGetCode = findViewById(R.id.tvGetCode);
        tvRegister = findViewById(R.id.tvRegister);
        ivAgree = findViewById(R.id.ivAgree);
        tvAgree = findViewById(R.id.tvAgree);
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        ivKf.setOnClickListener(v -> requestWxKf());
        llState.setOnClickListener(v -> clickState());
        // Both text fields re-run checkInputParams after every edit, so the register button
        // follows the country, the code length and the number's validity as the user types.
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputParams();

            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputParams();
            }
        });
        // Checks run in order: country, non-empty number, valid number, each with its own toast;
        // only when all pass is a captcha requested, and the SMS itself is sent later from the
        // captcha dialog's callback.
        tvGetCode.setOnClickListener(v -> {
            if (mCountryCode == null) {
                Toast.makeText(LoginMobileActivity.this, getString(R.string.RegisterLogin_Login_SelectCountry), Toast.LENGTH_SHORT).show();
                return;
            }
            String mobile = etMobile.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                Toast.makeText(LoginMobileActivity.this, getString(R.string.MeProfile_MobileChange_EnterPhoneNum), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!isValidNumber(mobile)) {
                Toast.makeText(LoginMobileActivity.this, getString(R.string.RegisterLogin_Register_PhoneNum), Toast.LENGTH_SHORT).show();
                return;
            }


            requestCaptcha();
        });
        // The button is enabled only by checkInputParams, yet btnCommit still re-checks the
        // country and the agreement box before sending.
        tvRegister.setOnClickListener(v -> btnCommit());
        ivAgree.setOnClickListener(v -> clickIvAgree());
    }

    private void initDependencies() {
        mDispatcher = Dispatcher.get();
        mUserAreaStore = new UserAreaStore();
        // The matching unregister in onDestroy uses these same two objects, so mUserAreaStore must
        // not be replaced while the screen lives.
        mDispatcher.register(this, mUserAreaStore);
    }

    /**
     * Turns up to three phrases inside the agreement sentence into blue, non-underlined links;
     * each phrase is found with indexOf, and a phrase missing from the sentence, for instance in a
     * translation worded differently, gets no span instead of a bad range.
     */
    private void initAgreement() {
        // Without LinkMovementMethod the TextView would draw the spans but never pass taps on to
        // ClickableSpan.onClick.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        String txtContent = getString(R.string.text_privacy_service_agreement_text);
        SpannableString spannableString = new SpannableString(txtContent);
        String txtTwo = getString(R.string.Main_Privacy_Text_2);
        int twoIndexOf = txtContent.indexOf(txtTwo);
        if (twoIndexOf >= 0) {
            ClickableSpan twoClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String langge;
                    // The current web language is appended to the page address, so the opened page
                    // follows the app language.
                    langge = LanguageUtil.getInstance().getWebLanguage();
                    String url = "https://www.appsite.example/agreement" + langge;
                    Intent intent;
                    Bundle bundle;
                    intent = new Intent(LoginMobileActivity.this, PublicWebViewAct.class);
                    bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(getColor(R.color.color_3485FF));
                }
            };
            // The span covers exactly the phrase: for the sentence "Read A and B" with phrase "A"
            // at index 5, the range is 5 to 6, end exclusive.
            spannableString.setSpan(twoClickableSpan, twoIndexOf, twoIndexOf + txtTwo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        String txtThree = getString(R.string.Main_Privacy_Text_3);
        int threeIndexOf = txtContent.indexOf(txtThree);
        if (threeIndexOf >= 0) {
            ClickableSpan threeClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String langge;
                    langge = LanguageUtil.getInstance().getWebLanguage();

                    String url = "https://s0.appsite.example/help/angler/user.html" + langge;
                    Intent intent = new Intent(LoginMobileActivity.this, PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(getColor(R.color.color_3485FF));
                }
            };
            spannableString.setSpan(threeClickableSpan, threeIndexOf, threeIndexOf + txtThree.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }


        String txt = getString(R.string.login_privacy_minor_rules);
        int index = txtContent.indexOf(txt);
        if (index >= 0) {
            ClickableSpan twoClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Unlike the two links above, this address gets no language suffix and is
                    // opened through PublicWebViewAct.start instead of a hand-built intent.
                    PublicWebViewAct.start(LoginMobileActivity.this, "https://s0.appsite.example/cpii/minor-protection-rules/zh_hans");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(getColor(R.color.color_3485FF));
                }
            };
            spannableString.setSpan(twoClickableSpan, index, index + txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Set only after all three spans are attached.
        tvAgree.setText(spannableString);
    }

    /**
     * The saved country may be null, in which case the country row keeps its layout text; the
     * button is then forced off for the still-empty fields.
     */
    private void initData() {
        updateCountryCode(MyPreferences.getCountry());
        setRegisterButtonEnable(false);
    }

    /**
     * Opens the country picker without waiting for a result; the choice comes back through
     * onEventMainThread as a store event.
     */
    private void clickState() {
        Intent intent = new Intent();
        intent.setClass(this, AreaActivity.class);
        startActivity(intent);
    }


    /**
     * Returns silently without a country; with the agreement box unticked the login is handed to
     * the agreement dialog instead of being sent.
     */
    private void btnCommit() {
        if (mCountryCode == null) {
            return;
        }
        if (!ivAgree.isSelected()) {
            showAgreeDialog();
            return;
        }
        registerOrLogin();
    }

    private void showAgreeDialog() {
        LoginAgreeDialog loginAgreeDialog = new LoginAgreeDialog(this);
        // Confirming ticks the box (the dialog is only shown while it is unticked) and then sends
        // the login, so one confirmation both accepts and submits.
        loginAgreeDialog.setCallBack(() -> {
            clickIvAgree();
            registerOrLogin();
        });
        loginAgreeDialog.show();
    }

    /**
     * Selected state and icon flip together; btnCommit reads isSelected, so changing only the
     * image would not count as agreeing.
     */
    private void clickIvAgree() {
        if (ivAgree.isSelected()) {
            ivAgree.setSelected(false);
            ivAgree.setImageResource(R.drawable.ic_login_agree_normal);
        } else {
            ivAgree.setSelected(true);
            ivAgree.setImageResource(R.drawable.ic_login_agree_selected);
        }
    }

    /**
     * A null country is stored as is and leaves the old prefix and name on screen, while
     * checkInputParams then disables the button; for an idd of "86" the prefix reads "+86".
     */
    private void updateCountryCode(CountryCode countryCode) {
        mCountryCode = countryCode;
        if (mCountryCode != null) {
            String iddStr = "+" + mCountryCode.getIdd();
            tvStateNumber.setText(iddStr);
            LanguageUtil.getInstance().setCountryName(tvState, mCountryCode);
        }
        checkInputParams();
    }

    /**
     * Enables the button only when a country is set, the trimmed code is exactly six characters
     * and the trimmed number is non-empty and valid; a code of "12345" or "1234567" keeps it
     * disabled whatever the number.
     */
    private void checkInputParams() {
        if (mCountryCode == null) {
            setRegisterButtonEnable(false);
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            setRegisterButtonEnable(false);
            return;
        }
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            setRegisterButtonEnable(false);
            return;
        }
        setRegisterButtonEnable(isValidNumber(mobile));
    }

    private boolean isValidNumber(String mobile) {
        if (mCountryCode == null) {
            return false;
        }

        // Every non-digit is removed first, so "(555) 123-4567" becomes "5551234567"; those digits
        // are the national number, the country's idd the country code, and libphonenumber judges
        // validity from that pair.
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(mobile);
        mobile = matcher.replaceAll("").trim();
        Phonenumber.PhoneNumber number = new Phonenumber.PhoneNumber().setCountryCode(StringUtils.toInt(mCountryCode.getIdd())).setNationalNumber(StringUtils.toLong(mobile));
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        return phoneUtil.isValidNumber(number);
    }

    /**
     * Enabled flag, text colour and pill background change together so the look matches whether
     * the button accepts taps; a missing drawable leaves the previous background in place.
     */
    private void setRegisterButtonEnable(boolean enable) {
        if (enable) {
            tvRegister.setEnabled(true);
            tvRegister.setTextColor(getColor(R.color.white));
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shape_3485ff_r999, null);
            if (drawable != null) {
                tvRegister.setBackground(drawable);
            }
        } else {
            tvRegister.setEnabled(false);
            tvRegister.setTextColor(getColor(R.color.color_BBBBBB));
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shape_f6f6f6_r999, null);
            if (drawable != null) {
                tvRegister.setBackground(drawable);
            }
        }
    }

    /**
     * Nothing is shown once the activity is finishing, so no dialog is put on a window that is
     * going away. The callback is attached only when the dialog is first built, so later captchas
     * reuse the same dialog and callback, with the new captcha data applied after show.
     */
    private void showHkDialog(CaptchaBean bean) {
        if (!isFinishing()) {
            if (mHKVerifyDialog == null) {
                mHKVerifyDialog = new HKVerifyDialog(this);
                mHKVerifyDialog.setCallBack((x, y) -> {
                    // Passes the dialog's two callback values straight on to the SMS request.
                    sendSms(x, y);
                });
            }
            mHKVerifyDialog.show();
            mHKVerifyDialog.setData(bean);
        }
    }

    private void sendSms(int x, String y) {
        if (mCountryCode == null) {
            return;
        }

        // As in isValidNumber, everything but digits is dropped before the text is sent.
        String mobile = etMobile.getText().toString().replaceAll("[^0-9]", "");
        // country calling code followed by the local number
        mobile = mCountryCode.getIdd() + mobile;
        // The phone string is the idd followed by the digits only: idd "86" and typed "138 0013
        // 8000" give "8613800138000"; it goes with the fixed "mrl" value and the dialog's values
        // into ParamApi's map.
        Map<String, String> paramsMap = ParamApi.getInstance().smsVcode(mobile, "mrl", x, y);
        requestSmsVCode(paramsMap);
    }


    private void startCountDownTimer() {
        stopCountDownTimer();
        // Runs 60 seconds in one-second ticks; the label shows whole seconds left, so 59800 ms
        // remaining reads 59. The get-code view stays unclickable during ticks and gets its
        // clickability and original text back on finish.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setClickable(false);
                String text = LoginMobileActivity.this.getString(R.string.text_retrieve) + "（" + (millisUntilFinished / 1000) + "）";
                tvGetCode.setText(text);
            }

            @Override
            public void onFinish() {
                tvGetCode.setClickable(true);
                tvGetCode.setText(StringUtils.getString(R.string.RegisterLogin_Register_VerificationCode));
            }
        }.start();
    }

    /**
     * Cancels and clears the timer so a later start never leaves two timers writing to the same
     * view.
     */
    private void stopCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Starts home without finishing this screen; this screen closes instead when the
     * EVENT_GO_TO_HOME local broadcast arrives.
     */
    private void startHomeAct() {
        HomeAct.start(this);
    }

    private void startAccountInfoAct() {
        Bundle bundle = new Bundle();
        // AuthorizedLogIn is passed as true, and this screen finishes right after so back does not
        // return to the login form.
        bundle.putBoolean("AuthorizedLogIn", true);
        Intent intent = new Intent();
        intent.setClass(this, AccountInfoAct.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Local broadcasts reach only receivers in this app's process; the receiver is removed again
     * in onDestroy.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("EVENT_GO_TO_HOME");

        @SuppressLint("UnspecifiedRegisterReceiverFlag") LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Built as a field initializer, so it already exists when onCreate registers it.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("EVENT_GO_TO_HOME".equals(action)) {
                LoginMobileActivity.this.finish();
            }
        }
    };

    /**
     * Reacts only to the store's country-selection operation: the picked country is saved both as
     * the IP country code and as the current country, then shown and re-validated through
     * updateCountryCode.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof UserAreaStore.MainStoreEvent) {
            String type = ((UserAreaStore.MainStoreEvent) event).getOperationType();
            if ("action_sel_countrycode".equals(type)) {
                CountryCode countryCode = UserAreaStore.getCountryCode();
                MyPreferences.setIPCountryCode(countryCode.getIdd());
                MyPreferences.setCountry(countryCode);
                updateCountryCode(countryCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and drops both subscriptions so neither the store nor the broadcast
        // calls into this destroyed activity.
        stopCountDownTimer();
        mDispatcher.unregister(this, mUserAreaStore);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Asks for a captcha sized to the dialog's bitmap width and height so the returned image fits
     * the dialog. The loading dialog is dismissed on every outcome; HTTP 200 with a body opens the
     * captcha dialog, while a null body or any other status only shows a toast.
     */
    private void requestCaptcha() {
        showLoadingDialog();
        int width = HKVerifyDialog.getHKBitmapWidth(this);
        int height = HKVerifyDialog.getHkBitmapHeight(this);
        Map<String, Object> params = new ArrayMap<>();
        params.put("width", width);
        params.put("height", height);
        HttpUtil.getInstance().apiNews().smsCaptcha(params).enqueue(new Callback<CaptchaBean>() {
            @Override
            public void onResponse(Call<CaptchaBean> call, Response<CaptchaBean> response) {
                dismissLoadingDialog();
                if (response.code() == 200) {
                    CaptchaBean bean = response.body();
                    if (bean == null) {
                        Toast.makeText(LoginMobileActivity.this, "bean null", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showHkDialog(bean);
                } else {
                    Toast.makeText(LoginMobileActivity.this, "response.code(): " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CaptchaBean> call, Throwable t) {
                ErrorUtil.toastThrowable(LoginMobileActivity.this, t);
                dismissLoadingDialog();
            }
        });
    }


    private void requestSmsVCode(Map<String, String> params) {
        showLoadingDialog();
        String json = null;
        // The parameter map becomes JSON, is encrypted, and is sent as the single encryptdata
        // field, so the request body carries it only in encrypted form.
        json = new Gson().toJson(params);

        String encryptData;
        try {
            encryptData = HttpEncrypt.encrypt(json);
        } catch (GeneralSecurityException e) {
            return;
        }

        HashMap<String, String> paramsApi = new HashMap<>();
        paramsApi.put("encryptdata", encryptData);
        HttpUtil.getInstance().apiNews().smsVcode(paramsApi).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                dismissLoadingDialog();
                PublicRetCode bean = response.body();
                // Codes 0 and 200999 count as handled: 200999 closes the captcha dialog and shows
                // the too-many-verifications message with no countdown, while 0 closes it and
                // starts the 60-second countdown.
                if (bean != null && (bean.getCode() == 0 || bean.getCode() == 200999)) {
                    if (bean.getCode() == 200999) {
                        dismissVerifyDialogTip();
                        Toast.makeText(LoginMobileActivity.this, LoginMobileActivity.this.getString(R.string.text_too_many_verifications), Toast.LENGTH_SHORT).show();
                    } else {
                        // A vcode above 1 in the response is written into the code field, whose
                        // watcher then re-runs checkInputParams.
                        if (bean.getVcode() > 1) {
                            String vcode = bean.getVcode() + "";
                            etCode.setText(vcode);
                        }

                        dismissVerifyDialogTip();
                        startCountDownTimer();
                    }
                } else {
                    // Any other outcome reads the error body for a numeric errcode; with no body
                    // or an unreadable one the captcha dialog is just closed.
                    ResponseBody responseBody = response.errorBody();
                    if (null == responseBody) {
                        dismissVerifyDialogTip();
                        return;
                    }

                    String res;
                    try {
                        res = responseBody.string();
                    } catch (IOException e) {
                        dismissVerifyDialogTip();
                        return;
                    }
                    long errcode = ErrorUtil.getErrorCode(res);
                    // 403006 keeps the dialog open and only starts the countdown; 400000 keeps it
                    // open with an error tip so the captcha can be retried; 403072 and 400061
                    // close it with their own messages, and every other code just closes it.
                    if (errcode == 403006) {
                        startCountDownTimer();
                    } else if (errcode == 403072) {
                        dismissVerifyDialogTip();
                        Toast.makeText(LoginMobileActivity.this, LoginMobileActivity.this.getString(R.string.text_sealing_prompt), Toast.LENGTH_SHORT).show();
                    } else if (errcode == 400061) {
                        dismissVerifyDialogTip();
                        String result = StringUtils.getFishTypeRes(errcode + "", "error_code");
                        Toast.makeText(LoginMobileActivity.this, result, Toast.LENGTH_SHORT).show();
                    } else if (errcode == 400000) {
                        showVerifyDialogTip(getString(R.string.hk_verify_text_4));
                    } else {
                        dismissVerifyDialogTip();
                    }
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                dismissLoadingDialog();
                dismissVerifyDialogTip();
            }
        });
    }

    /**
     * Writes the error only while the captcha dialog is on screen; otherwise the message is
     * dropped.
     */
    private void showVerifyDialogTip(String error) {
        if (mHKVerifyDialog != null && mHKVerifyDialog.isShowing()) {
            mHKVerifyDialog.setError(error);
        }
    }

    /**
     * Closes the captcha dialog if it is up; used after every SMS outcome that should end the
     * captcha step.
     */
    private void dismissVerifyDialogTip() {
        if (mHKVerifyDialog != null && mHKVerifyDialog.isShowing()) {
            mHKVerifyDialog.dismiss();
        }
    }


    /**
     * mCountryCode is dereferenced without a check, so callers must have verified it; btnCommit
     * does so before either path reaches this method.
     */
    private void registerOrLogin() {
        String mobile = etMobile.getText().toString().replaceAll("[^0-9]", "");
        mobile = mCountryCode.getIdd() + mobile;

        String vcode = etCode.getText().toString().trim();
        Map<String, Object> params = ParamApi.getInstance().registerOrLogin(mobile, vcode);

        // A null map or one without a mobile entry stops the login before any request or loading
        // dialog.
        if (params == null || !params.containsKey("mobile")) {
            return;
        }

        String json = new Gson().toJson(params);

        String encryptData;
        try {
            encryptData = HttpEncrypt.encrypt(json);
        } catch (GeneralSecurityException e) {
            return;
        }

        HashMap<String, Object> paramsApi = new HashMap<>();
        paramsApi.put("encryptdata", encryptData);
        // The loading dialog appears only after encryption succeeds; on success it stays up until
        // requestUserInfo finishes.
        showLoadingDialog();
        HttpUtil.getInstance().apiNews().login(paramsApi).enqueue(new Callback<MyInformation>() {
            @Override
            public void onResponse(Call<MyInformation> call, Response<MyInformation> response) {
                MyInformation myInfo = response.body();
                // Success needs HTTP 200, a body, code 0 and data; the access token, the full info
                // and the stn for this user number are then saved before the profile is fetched
                // with the new token.
                if (response.code() == 200 && myInfo != null && myInfo.getCode() == 0 && myInfo.getData() != null) {
                    MyPreferences.setAccessToken(myInfo.getData().getAccessToken());
                    MyPreferences.upDataMyInformation(myInfo);
                    MyPreferences.setStn(myInfo.getData().getStn(), myInfo.getData().getUserno());
                    requestUserInfo(myInfo.getData().getUserno(), myInfo.getData().getAccessToken());
                } else {
                    dismissLoadingDialog();
                    ResponseBody responseBody = response.errorBody();
                    if (null == responseBody) {
                        Toast.makeText(LoginMobileActivity.this, getString(R.string.public_Scan_LoginFail), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String res;
                    try {
                        res = responseBody.string();
                    } catch (IOException e) {
                        Toast.makeText(LoginMobileActivity.this, getString(R.string.public_Scan_LoginFail), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    long errcode = ErrorUtil.getErrorCode(res);
                    // 403003 gets its own message; every other failure, including a missing or
                    // unreadable error body, shows the generic login failure.
                    if (errcode == 403003) {
                        Toast.makeText(LoginMobileActivity.this, getString(R.string.text_db_59), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginMobileActivity.this, getString(R.string.public_Scan_LoginFail), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<MyInformation> call, Throwable t) {
                Toast.makeText(LoginMobileActivity.this, getString(R.string.public_Scan_LoginFail), Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Fetches the profile with the fresh token, decrypts the encryptdata field and parses it as
     * MyInformation; any exception in decryption or parsing is swallowed and leaves myInfo null,
     * which ends in the generic failure toast.
     */
    private void requestUserInfo(long userNo, String accessToken) {
        Map<String, String> params = new HashMap<>();
        params.put("userno", String.valueOf(userNo));
        params.put("accessToken", accessToken);
        HttpUtil.getInstance().apiNews().getUserInformation(params).enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(Call<EncryptDataResponse> call, Response<EncryptDataResponse> response) {
                dismissLoadingDialog();
                MyInformation myInfo = null;
                try {
                    EncryptDataResponse encryptData = response.body();
                    String decrypt = null;
                    if (encryptData != null) {
                        decrypt = HttpEncrypt.decrypt(encryptData.getEncryptdata());
                    }
                    // Gson returns null for a null string, so a missing body also ends in the
                    // failure toast.
                    myInfo = new Gson().fromJson(decrypt, MyInformation.class);
                } catch (Exception ignored) {

                }
                if (myInfo != null && myInfo.getData() != null) {
                    MyPreferences.upDataMyInformation(myInfo);
                    MyInformation.DataBean.CoreInfoBean coreInfoBean = myInfo.getData().getCoreInfo();
                    boolean toMain = false;
                    if (coreInfoBean != null) {
                        List<MyInformation.DataBean.CoreInfoBean.AliasBean> aliasBeans = coreInfoBean.getAlias();
                        if (aliasBeans != null && !aliasBeans.isEmpty()) {
                            for (MyInformation.DataBean.CoreInfoBean.AliasBean item : aliasBeans) {
                                // The literals are lower-cased but the domain is not, so only an
                                // exact lower-case qq or wechat alias counts; the loop stops at
                                // the first match.
                                if ("QQ".toLowerCase().equals(item.getDomain()) || "Wechat".toLowerCase().equals(item.getDomain())) {
                                    toMain = true;
                                    break;
                                }
                            }
                        }
                    }
                    // With such an alias, an empty hasc leads to account info and a non-empty one
                    // to home; without one the user is sent to bind a third-party account.
                    if (toMain) {
                        if (TextUtils.isEmpty(myInfo.getData().getHasc())) {
                            // 跳转到 注册/登录 完善资料页面
                            startAccountInfoAct();
                        } else {
                            // 跳转到 主页
                            startHomeAct();
                        }
                    } else {
                        // 跳转到 绑定第三方账号页面
                        LoginBindThirdActivity.start(LoginMobileActivity.this);
                    }
                } else {
                    Toast.makeText(LoginMobileActivity.this, getString(R.string.public_Scan_LoginFail), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EncryptDataResponse> call, Throwable t) {
                Toast.makeText(LoginMobileActivity.this, getString(R.string.public_Scan_LoginFail), Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Fetches a customer-service address and opens it through WxKeFu; a null body, missing data or
     * a network failure only closes the loading dialog.
     */
    private void requestWxKf() {
        showLoadingDialog();
        HttpUtil.getInstance().apiNews().wxKFUrl().enqueue(new Callback<WxKfResponse>() {
            @Override
            public void onResponse(Call<WxKfResponse> call, Response<WxKfResponse> response) {
                dismissLoadingDialog();
                WxKfResponse wxKfResponse = response.body();
                if (wxKfResponse != null) {
                    WxKfData data = wxKfResponse.getData();
                    if (data != null) {
                        WxKeFu.startKeFu(LoginMobileActivity.this, data.getUrl());
                    }
                }
            }

            @Override
            public void onFailure(Call<WxKfResponse> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }
}
