/*
 * Screen where the user types a phone number and picks its country, then passes a slider captcha
 * and requests an SMS code before moving on to MobileModifyCode. The page type comes from the
 * launching intent and decides the title, the request parameters and the extras handed forward.
 * The country arrives from preferences or, after the area screen, through an EventBus event, so
 * the activity registers in onCreate and unregisters in onDestroy. The flow on commit runs confirm
 * dialog, throttled captcha fetch, HKVerifyDialog, then an encrypted SMS request chosen by page
 * type. The commit button is disabled on tap and is re-enabled only by the failure paths.
 */
package com.selralix.abp.my.personal.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.account.act.AreaActivity;
import com.selralix.abp.my.account.model.AuthorizedRegisterBean;
import com.selralix.abp.my.account.model.ThirdPartyUserInfo;
import com.selralix.androidFlux.stores.UserAreaStore;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.network.HttpUtil;
import com.selralix.network.api.ParamApi;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;
import com.selralix.widget.PhoneNumberEditText;
import com.selralix.widget.window.PublicConfirmDialog;
import com.selralix.widget.window.model.DialogModel;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.HKVerifyDialog;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.model.CaptchaBean;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 填写手机号（修改 ）
 */
public class MobileModifyAct extends BaseActivity implements PhoneNumberEditText.PhoneNumber {

    /**
     * Filled only when pageType is 2, from the extras "object" and "object2", and forwarded
     * unchanged to MobileModifyCode after a successful SMS request.
     */
    ThirdPartyUserInfo thirdPartyUserInfo;
    AuthorizedRegisterBean authorizedRegister;

    private static final String TAG = "MobileModifyAct";
    /**
     * Selected country; its idd prefixes the submitted number and is shown after a "+". It is
     * replaced whenever an area-selection event arrives.
     */
    CountryCode countryCode;
    /**
     * Full number built on commit by joining the idd and the field's digits with no separator
     * added here, e.g. idd "852" and digits "91234567" give "85291234567".
     */
    private String mobile;
    private TextView tvNationCode, tvNationName, btnCommit,userTipTv;
    private PhoneNumberEditText phoneNumber;

    private TextView title;

    private PublicConfirmDialog dialog;

    /**
     * Taken from the extra "string"; read only on the "other" path, where it goes to vCode
     * together with the new number.
     */
    private String oldmobile;

    //验证码弹框
    private HKVerifyDialog mHKVerifyDialog;

    /**
     * Stays 0 when there are no extras; any value other than 1 or 2 takes the "other" path, with
     * the modify title and the vCode request.
     */
    int pageType;//1：手机修改||2: 第三方登录

    /**
     * Set by the PhoneNumberEditText callback; it alone decides the commit button state and
     * whether a tap on commit does anything.
     */
    boolean isPhone;
    /**
     * Applied once, at the end of onCreate, as the enabled state of the country row.
     */
    boolean isChangeCountry = true;// 是否能更改手机号的 归属国  true 可以更改  false 不可以更改

    private LinearLayout areaGrp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_mobile);
        EventBus.getDefault().register(this);
        initView();
        // May be null; updataCountryCode only refreshes the labels when it is not.
        countryCode = MyPreferences.getCountry();
        userTipTv.setText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_EnterMobile));
        // Without extras, oldmobile stays null and pageType stays 0.
        Bundle extras = getIntent().getExtras();
        if(extras!=null) {
            oldmobile = extras.getString("string");
            pageType = extras.getInt("int");
        }
        if(pageType==1){
            title.setText(StringUtils.getString(R.string.MeProfile_Mobile_LinkTitle));
        }else if(pageType==2){
            // The two serializable objects are kept only for this page type, so they can be passed
            // on to the code screen.
            authorizedRegister=((AuthorizedRegisterBean ) extras.getSerializable("object"));
            thirdPartyUserInfo=((ThirdPartyUserInfo ) extras.getSerializable("object2"));
            title.setText(StringUtils.getString(R.string.MeProfile_Mobile_LinkTitle));
        }else{
            title.setText(StringUtils.getString(R.string.public_General_ModifyTitle));

        }
        // Initial sync: show the country, start with the button disabled because isPhone is still
        // false, and only then start listening to the number field.
        updataCountryCode();
        btnCommitEnabled();
        phoneNumber.setTexChangedListener(this);
        areaGrp.setEnabled(isChangeCountry);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tvTitle);
        tvNationCode = (TextView) findViewById(R.id.tvNationCode);
        tvNationName = (TextView) findViewById(R.id.tvNationName);
        phoneNumber = (PhoneNumberEditText) findViewById(R.id.phoneNumber);
        btnCommit = (TextView)findViewById(R.id.btnCommit);
        userTipTv = (TextView)findViewById(R.id.userTipTv);

        areaGrp=(LinearLayout)findViewById(R.id.areaGrp);
        // The area screen is started without waiting for a result; the chosen country comes back
        // through onEventMainThread.
        areaGrp.setOnClickListener(v -> {
            Intent intent=new Intent();
            intent.setClass(MobileModifyAct.this, AreaActivity.class);
            startActivity(intent);
        });

        // A tap is ignored unless the number is valid; the button is disabled at once so repeated
        // taps cannot open more confirm dialogs while this flow runs.
        btnCommit.setOnClickListener(v -> {
            if(isPhone) {
                //确认手机号
                btnCommit.setEnabled(false);
                btnCommit.setAlpha(.5F);
                // The number is fixed here, before confirmation, so later captcha and SMS steps
                // all use this value even if the field changes meanwhile.
                mobile = countryCode.getIdd() + phoneNumber.getString();
                DialogModel okParms = new DialogModel(StringUtils.getString(R.string.RegisterLogin_Register_ConfirmMobile), phoneNumber.getDialogPhoneNumberFormat() + "\n" + StringUtils.getString(R.string.RegisterLogin_Register_PhoneCorrectConfirm));
                dialog = new PublicConfirmDialog(MobileModifyAct.this, okParms, okOnclick);
                dialog.show();
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(view -> {
            finish();
        });
    }


    /**
     * Subscribed to Object, so it receives every event posted to the default bus; only
     * UserAreaStore events with the operation "action_sel_countrycode" change anything.
     */
    @Subscribe
    public void onEventMainThread(Object o) {
        if (o instanceof UserAreaStore.MainStoreEvent) {
            if ("action_sel_countrycode".equals(((UserAreaStore.MainStoreEvent) o).getOperationType())) {
                countryCode = UserAreaStore.getCountryCode();
                updataCountryCode();
                // The validity flag is not recomputed here; the button just reflects the current
                // isPhone after the new country is applied.
                btnCommitEnabled();
            }
        }
    }

    /**
     * Called by PhoneNumberEditText as its text changes, reporting whether the content counts as a
     * phone number.
     */
    @Override
    public void isPhoneNumber(boolean isPhone) {
        this.isPhone=isPhone;
        btnCommitEnabled();
    }


    /**
     * Two states only: enabled at full opacity, or disabled at half opacity as the visual cue.
     */
    private void btnCommitEnabled(){
        if(isPhone) {
            btnCommit.setEnabled(true);
            btnCommit.setAlpha(1F);
        }else{
            btnCommit.setEnabled(false);
            btnCommit.setAlpha(.5F);
        }}

    /**
     * The field always receives the country, even null; the code and name labels are left as they
     * were when it is null.
     */
    private void updataCountryCode() {
        phoneNumber.setCountryCode(countryCode);
        if(countryCode!=null) {
            tvNationCode.setText("+" + countryCode.getIdd());
            LanguageUtil.getInstance().setCountryName(tvNationName, countryCode);
        }
    }


    /**
     * Closes the confirm dialog and throttles captcha requests with t1/t2. t2 starts at 0, so the
     * first tap always passes. t2 is overwritten on every tap, even a skipped one, so taps at
     * 10000 ms and 12000 ms differ by 2000 and the second is skipped; a tap at 16000 ms then
     * differs by 4000 and requests again.
     */
    View.OnClickListener okOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (dialog.isMyShow())
                dialog.dismiss();
            t1 = System.currentTimeMillis();
            // 3 秒内不重复请求验证码
            if (t1 - t2 > 3000) {
                requestCaptcha(pageType);
            }
            t2 = t1;
        }
    };
    long t1, t2;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    //请求验证码进行滑动验证
    private void requestCaptcha(final int pageType) {
        // The verify dialog's image width and height are sent as the captcha request parameters.
        int width = HKVerifyDialog.getHKBitmapWidth(this);
        int height = HKVerifyDialog.getHkBitmapHeight(this);
        Map<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("width", width);
        paramMap.put("height", height);
        HttpUtil.getInstance().apiNews().smsCaptcha(paramMap).enqueue(new Callback<CaptchaBean>() {
            @Override
            public void onResponse(Call<CaptchaBean> call, Response<CaptchaBean> response) {
                // Only an HTTP 200 with a body opens the slider; any other status restores the
                // button from isPhone.
                if (response.code() == 200) {
                    final CaptchaBean captchaBean = response.body();
                    if (captchaBean != null) {
                        showHkDialog(captchaBean, pageType);
                    }
                } else {
                    btnCommitEnabled();
                }
            }

            @Override
            public void onFailure(Call<CaptchaBean> call, Throwable t) {
                Log.e(TAG, "onFailure t ：" + t.getMessage());
                btnCommitEnabled();
            }
        });
    }

    /**
     * 展示验证对话框
     *
     * @param captchaBean
     */
    private void showHkDialog(CaptchaBean captchaBean, int pageType) {
        // Skips showing a dialog once the activity is finishing, since the response arrives
        // asynchronously.
        if (!isFinishing()) {
            // The dialog is built once and reused. Its callback captures the pageType argument of
            // this first call, and later calls keep that value.
            if (mHKVerifyDialog == null) {
                mHKVerifyDialog = new HKVerifyDialog(MobileModifyAct.this);
                mHKVerifyDialog.setCallBack(new HKVerifyDialog.CallBack() {
                    @Override
                    public void onParams(int length, String captcha_token) {
                        Log.e(TAG, "posX: " + length + "captcha_token: " + captcha_token);
                        if (pageType == 1) {
                            sendSmsPageType1(length, captcha_token);
                        } else if (pageType == 2) {
                            sendSmsPageType2(length, captcha_token);
                        } else {
                            sendSmsPageTypeOther(length, captcha_token);
                        }
                    }
                });
            }
            // Data is set on every call, so a reused dialog gets the new captcha rather than the
            // old one.
            mHKVerifyDialog.show();
            mHKVerifyDialog.setData(captchaBean);
        }
    }


    /**
     * 验证码 页面1
     *
     * @param length
     * @param captcha_token
     */
    private void sendSmsPageType1(int length, String captcha_token) {
        // The page type changes only the literal passed to smsVcode; the number sent is the one
        // fixed at commit.
        Map<String,String> map = ParamApi.getInstance().smsVcode(mobile, "ma", length, captcha_token);
        vCodeSendSmsPageType(map);
    }

    /**
     * 验证码 页面2
     *
     * @param length
     * @param captcha_token
     */
    private void sendSmsPageType2(int length, String captcha_token) {
        Map<String,String> map = ParamApi.getInstance().smsVcode(mobile, "mtb", length, captcha_token);
        vCodeSendSmsPageType(map);
    }

    /**
     * 验证码 其他页面
     *
     * @param length
     * @param captcha_token
     */
    private void sendSmsPageTypeOther(int length, String captcha_token) {
        // Unlike pages 1 and 2, this request also carries the previous number and goes through
        // vCode.
        Map<String,String> map = ParamApi.getInstance().vCode(mobile, oldmobile, "me", length, captcha_token);
        vCodeSendSmsPageTypeOther(map);
    }

    /**
     * 发送验证码 页面 1 2
     *
     * @param map
     */
    private void vCodeSendSmsPageType(Map<String,String> map){
        // The parameter map is turned into JSON, encrypted, and sent as the single field
        // "encryptdata". If encryption throws, the method returns with no request sent and no UI
        // change.
        String json = new Gson().toJson(map);
        String encryptdata = null;
        try {
            encryptdata = HttpEncrypt.encrypt(json);
        } catch (GeneralSecurityException e) {
            return;
        }

        HashMap<String, String> paramMaps = new HashMap<>();
        paramMaps.put("encryptdata",encryptdata);

        HttpUtil.getInstance().apiNews().smsVcode(paramMaps).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                PublicRetCode ret = response.body();
                if (ret != null){
                    // A body code of 200999 only closes the dialog and shows a toast; the button
                    // keeps its disabled state. Any other body code counts as success.
                    if(ret.getCode()==200999){
                        dismissVerifyDialogTip();
                        Toast.makeText(MobileModifyAct.this,getString(R.string.text_too_many_verifications),Toast.LENGTH_SHORT).show();
                    }else{
                        dismissVerifyDialogTip();
                        if(pageType==1){
                            Intent intent = new Intent(MobileModifyAct.this, MobileModifyCode.class);
                            Bundle b = new Bundle();
                            b.putString("mobile", MobileModifyAct.this.mobile);
                            // The returned vcode is turned into a string for the extra.
                            b.putString("vcode", "" + ret.getVcode());
                            b.putBoolean("isRegister", false);
                            b.putInt("type",1);
                            intent.putExtras(b);
                            startActivity(intent);
                            // Finishing removes this screen, so going back from the code screen
                            // does not return here.
                            finish();
                        }else if(pageType==2){
                            Intent intent = new Intent(MobileModifyAct.this, MobileModifyCode.class);
                            Bundle b = new Bundle();
                            b.putString("mobile", MobileModifyAct.this.mobile);
                            b.putString("vcode", "" + ret.getVcode());
                            b.putBoolean("isRegister", false);
                            b.putInt("type",2);//第三方授权绑定手机
                            // The third-party objects travel on so the code screen can finish the
                            // binding.
                            b.putSerializable("object",authorizedRegister);
                            b.putSerializable("object2",thirdPartyUserInfo);
                            intent.putExtras(b);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    // A null body means a non-success response; its error body is read for a
                    // server code.
                    ResponseBody res = response.errorBody();
                    if (res == null){
                        dismissVerifyDialogTip();
                        return;
                    }
                    String strError = null;
                    try {
                        strError = res.string();
                    } catch (IOException e) {
                        dismissVerifyDialogTip();
                        return;
                    }
                    // Error code 400000 keeps the slider open with an error message so the user
                    // can try again. Any other code closes it and re-enables the button.
                    long errorCode = ErrorUtil.getErrorCode(strError);
                    if(errorCode == 400000L){
                        showVerifyDialogTip(getString(R.string.hk_verify_text_4));
                    }else {
                        dismissVerifyDialogTip();
                        // isPhone is forced true so that btnCommitEnabled turns the button back
                        // on.
                        isPhone = true;
                        btnCommitEnabled();
                    }
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                // A network failure closes the slider and re-enables the button by the same route
                // as a non-400000 error.
                dismissVerifyDialogTip();
                isPhone = true;
                btnCommitEnabled();
            }
        });

    }

    /**
     * 发送验证码 其他页面
     *
     * @param map
     */
    private void vCodeSendSmsPageTypeOther(Map<String,String> map){
        String json = new Gson().toJson(map);
        String encryptdata = null;
        try {
            encryptdata = HttpEncrypt.encrypt(json);
        } catch (GeneralSecurityException e) {
            return;
        }

        HashMap<String, String> paramMaps = new HashMap<>();
        paramMaps.put("encryptdata",encryptdata);
        HttpUtil.getInstance().apiNews().smsVcode(paramMaps).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                PublicRetCode ret = response.body();
                if (ret != null) {
                    if(ret.getCode()==200999){
                        dismissVerifyDialogTip();
                        Toast.makeText(MobileModifyAct.this,getString(R.string.text_too_many_verifications),Toast.LENGTH_SHORT).show();
                    }else{
                        dismissVerifyDialogTip();
                        // No "type" extra is put here, so the code screen gets whatever default it
                        // uses for a missing type.
                        Intent intent = new Intent(MobileModifyAct.this, MobileModifyCode.class);
                        Bundle b = new Bundle();
                        b.putString("mobile", mobile);
                        b.putString("vcode", "" + ret.getVcode());
                        b.putBoolean("isRegister", false);
                        intent.putExtras(b);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ResponseBody res = response.errorBody();
                    if (res == null){
                        dismissVerifyDialogTip();
                        return;
                    }
                    String strError = null;
                    try {
                        strError = res.string();
                    } catch (IOException e) {
                        dismissVerifyDialogTip();
                        return;
                    }
                    long errorCode = ErrorUtil.getErrorCode(strError);
                    if(errorCode == 400000L){
                        showVerifyDialogTip(getString(R.string.hk_verify_text_4));
                    }else {
                        dismissVerifyDialogTip();
                        // Here the button is re-enabled directly, and isPhone is left unchanged.
                        btnCommit.setEnabled(true);
                        btnCommit.setAlpha(1f);
                    }
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                dismissVerifyDialogTip();
                btnCommit.setEnabled(true);
                btnCommit.setAlpha(1f);
            }
        });

    }

    /**
     * Shows the error inside the slider dialog; if no dialog is showing, the message is dropped.
     */
    private void showVerifyDialogTip(String text){
        if(mHKVerifyDialog!=null && mHKVerifyDialog.isShowing()){
            mHKVerifyDialog.setError(text);
        }
    }

    /**
     * Used on every result path of the SMS requests; it does nothing if the dialog was never
     * created or is already closed.
     */
    private void dismissVerifyDialogTip(){
        if(mHKVerifyDialog!=null && mHKVerifyDialog.isShowing()){
            mHKVerifyDialog.dismiss();
        }
    }


}
