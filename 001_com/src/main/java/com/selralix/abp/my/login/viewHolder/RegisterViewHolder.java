/*
 * Builds the phone-registration form for LoginActV2 and drives its confirmation step. The
 * constructor inflates and binds the layout, labels the agreement link, and tracks phone validity
 * from PhoneNumberEditText. That validity enables the register button, and the field's text is
 * forwarded to the activity's event callback. A register click with a country chosen and a valid
 * number saves the country and opens a confirmation dialog showing the formatted number. Its OK
 * listener then shows loading, disables the button and asks the activity to send an SMS code
 * request, guarded by a three-second window against repeat confirmations.
 */
package com.selralix.abp.my.login.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralix.R;
import com.selralix.abp.my.account.act.ServiceAgreementAct;
import com.selralix.abp.my.login.act.LoginActV2;
import com.selralix.androidFlux.stores.UserLoginStore;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.network.api.ParamApi;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.PhoneNumberEditText;
import com.selralix.widget.window.PublicConfirmDialog;
import com.selralix.widget.window.model.DialogModel;

import java.util.Map;

public class RegisterViewHolder {
    @Bind(R.id.rootView)
    View rootView;
    @Bind(R.id.llState)
    LinearLayout llState;
    @Bind(R.id.tvState)
    TextView tvState;
    @Bind(R.id.tvStateNumber)
    TextView tvStateNumber;
    @Bind(R.id.etPhoneNumber)
    public PhoneNumberEditText etPhoneNumber;
    @Bind(R.id.tvRegister)
    TextView tvRegister;
    @Bind(R.id.rightIcon)
    ImageView rightIcon;
    @Bind(R.id.tvProtocol)
    TextView tvProtocol;

    private boolean isPhone = false;
    private LoginActV2 mActivity;
    LoginActV2.LoginActV2Event mevent;

    public CountryCode mCountryCode;
    /**
     * Time in milliseconds of the last OK press in the confirmation dialog; it starts at zero, so
     * the first press is always past the three-second window.
     */
    private long lastTime;

    public RegisterViewHolder(LoginActV2 mActivity, LoginActV2.LoginActV2Event event) {
        this.mActivity = mActivity;
        this.mevent = event;
        View view = View.inflate(mActivity, R.layout.register_view, null);
        ButterKnife.bind(this, view);
        // The agreement title is wrapped in corner brackets for display; toAgreeTv also puts the
        // same string into the extras under "string".
        tvProtocol.setText("《" + StringUtils.getString(R.string.RegisterLogin_Register_Agreement) + "》");
        etPhoneNumber.setTexChangedListener(new PhoneNumberEditText.PhoneNumber() {
            @Override
            public void isPhoneNumber(boolean b) {
                isPhone = b;
                showRegisterBtnBg();
                if (mevent != null) {
                    mevent.changeText(etPhoneNumber.getString());
                }
            }
        });
    }

    public void updataCountryCode(CountryCode mCountryCode) {
        this.mCountryCode = mCountryCode;
        // The field is set first, so the label updates below read the new value; null still
        // reaches etPhoneNumber but leaves the labels unchanged.
        etPhoneNumber.setCountryCode(this.mCountryCode);
        if (mCountryCode != null) {
            tvStateNumber.setText("+" + this.mCountryCode.getIdd());
            LanguageUtil.getInstance().setCountryName(tvState, this.mCountryCode);
        }
    }

    public void setChangeCountry(boolean changeCountry) {
        if (changeCountry) {
            rightIcon.setVisibility(View.VISIBLE);
            llState.setEnabled(true);
        } else {
            // Locking applies only when changeCountry is false: a country with Idd "86" hides the
            // arrow and disables the row, while any other country, or null, keeps it tappable.
            if (mCountryCode != null && mCountryCode.getIdd().equals("86")) {
                rightIcon.setVisibility(View.INVISIBLE);
                llState.setEnabled(false);
            } else {
                rightIcon.setVisibility(View.VISIBLE);
                llState.setEnabled(true);
            }
        }
    }

    /**
     * Created anew on each valid register click; okOnclick reads this field, so it refers to the
     * most recently shown dialog.
     */
    private PublicConfirmDialog dialog;

    View.OnClickListener okOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // isMyShow is checked so that a dialog already closed is not dismissed again.
            if (dialog.isMyShow()) {
                dialog.dismiss();
            }
            long nowTime = System.currentTimeMillis();
            // ignore repeated confirmations within 3 seconds
            if (nowTime - lastTime > 3000) {
                mActivity.showLoading();
                setRegisterButtonEnable(false);
                String mun = getPhoneNumberWithCode();
                Map<String, String> maps = ParamApi.getInstance().smsVcode(mun, "mr", 0, "");
                mActivity.smsVcode(UserLoginStore.Event.SMS_VCODE.name(), maps);
            }
            // Updated on every press, including ignored ones, so presses under three seconds apart
            // keep being ignored: presses at 0 s, 2 s and 4 s send only at 0 s.
            lastTime = nowTime;
        }
    };

    private void toAgreeTv() {
        String language = LanguageUtil.getInstance().getConfigLanguage();
        String url;
        // The configured language must match one of these three codes exactly; any other value
        // falls back to the English page.
        if (language.equals("zh_Hans")) {
            url = "file:///android_asset/service_agree_cn.html";
        } else if (language.equals("zh_Hant")) {
            url = "file:///android_asset/service_agree_tw.html";
        } else if (language.equals("ja")) {
            url = "file:///android_asset/service_agree_ja.html";
        } else {

            url = "file:///android_asset/service_agree_en.html";
        }
        Intent intent = new Intent();
        intent.setClass(mActivity, ServiceAgreementAct.class);
        Bundle bundle = new Bundle();
        // The page title and the asset URL reach ServiceAgreementAct under the keys "string" and
        // "string2".
        bundle.putString("string", StringUtils.getString(R.string.RegisterLogin_Register_Agreement));
        bundle.putString("string2", url);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);

    }

    public void setRegisterButtonEnable(boolean enable) {
        if (enable) {
            tvRegister.setEnabled(true);
            tvRegister.setAlpha(1f);
        } else {
            tvRegister.setEnabled(false);
            tvRegister.setAlpha(0.5f);
        }
    }


    public void showRegisterBtnBg() {
        // Re-derives the button state from isPhone, so it also re-enables the button after the OK
        // listener disabled it, if the number is still valid.
        setRegisterButtonEnable(isPhone);
    }


    public void setPhoneNumber(String phoneNumber) {
        etPhoneNumber.setText(phoneNumber);
        etPhoneNumber.setSelection(etPhoneNumber.getText().length());
    }

    public String getPhoneNumberWithCode() {
        // Plain concatenation of the Idd and the field text, with no plus sign; inside this class
        // it is reached only through the register path after the country null check.
        return mCountryCode.getIdd() + etPhoneNumber.getString();
    }

    public String getPhoneNumber() {
        return etPhoneNumber.getString();
    }

    public View getRootView() {
        return rootView;
    }

    @OnClick({R.id.llState, R.id.tvRegister, R.id.tvProtocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llState:
                mActivity.selectState();
                break;
            case R.id.tvRegister:
                // Checked before validity, so a missing country shows the toast even with a valid
                // number, and nothing else happens.
                if (mCountryCode == null) {
                    ToastHelper.getInstance().showToast(R.string.RegisterLogin_Login_SelectCountry);
                    return;
                }
                // An invalid number makes the click do nothing; showRegisterBtnBg has already
                // disabled the button in that state.
                if (isPhone) {
                    AnglerPreferences.setCountry(mCountryCode);
                    CatchesPreferences.setCountry(mCountryCode);
                    final String confirmText = StringUtils.getString(R.string.RegisterLogin_Register_ConfirmMobile);
                    // The dialog body places the number, as formatted by the field, above the
                    // correctness question on a new line.
                    final String content = etPhoneNumber.getDialogPhoneNumberFormat() + " \n "
                            + StringUtils.getString(R.string.RegisterLogin_Register_PhoneCorrectConfirm);

                    DialogModel model = new DialogModel(confirmText, content);
                    dialog = new PublicConfirmDialog(mActivity, model, okOnclick);
                    dialog.show();
                }

                break;
            case R.id.tvProtocol:
                toAgreeTv();
                break;
        }
    }


}
