/*
 * Builds the phone-login form shown by LoginActV2. The constructor inflates and binds the layout,
 * then listens for phone-number validity from PhoneNumberEditText. Each validity change updates
 * isPhone, enables or dims the login button, and forwards the field's text to the activity's event
 * callback. A country must be supplied through updataCountryCode before login proceeds. A login
 * click with a valid number then stores the country in both preference classes, shows loading, and
 * asks the activity to request an SMS code for the country code plus the number.
 */
package com.selralix.abp.my.login.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralix.R;
import com.selralix.abp.my.login.act.LoginActV2;
import com.selralix.androidFlux.stores.UserLoginStore;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.network.api.ParamApi;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.util.LanguageUtil;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.PhoneNumberEditText;

import java.util.Map;

public class LoginViewHolder {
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
    @Bind(R.id.tvLogin)
    TextView tvLogin;
    @Bind(R.id.rightIcon)
    ImageView rightIcon;
    /**
     * Stays null until updataCountryCode receives a country; the login click stops with a toast
     * while it is null.
     */
    public CountryCode mCountryCode;

    /**
     * Holds the last result from the phone field's listener, and decides both the button state and
     * whether a login click sends anything.
     */
    public boolean isPhone = false;
    private LoginActV2 mActivity;
    LoginActV2.LoginActV2Event mevent;

    public View getRootView() {
        return rootView;
    }

    public LoginViewHolder(LoginActV2 mActivity, LoginActV2.LoginActV2Event event) {
        this.mActivity = mActivity;
        this.mevent = event;
        View view = View.inflate(mActivity, R.layout.login_view, null);
        // Binding has to come before the listener setup below, because etPhoneNumber is only
        // assigned by bind.
        ButterKnife.bind(this, view);
        etPhoneNumber.setTexChangedListener(new PhoneNumberEditText.PhoneNumber() {
            @Override
            public void isPhoneNumber(boolean b) {
                isPhone = b;
                showLoginBtnBg();
                // The event is optional: with null, validity still updates the button, but the
                // activity is not told about the text.
                if (mevent != null) {
                    mevent.changeText(etPhoneNumber.getString());
                }
            }
        });
    }

    public void updataCountryCode(CountryCode mCountryCode) {
        this.mCountryCode = mCountryCode;
        // Null is still passed to the field, but the labels below are only refreshed for a
        // non-null country and otherwise keep their previous text.
        etPhoneNumber.setCountryCode(mCountryCode);
        if (mCountryCode != null) {
            tvStateNumber.setText("+" + mCountryCode.getIdd());
            LanguageUtil.getInstance().setCountryName(tvState, mCountryCode);
        }
    }

    public void setChangeCountry(boolean changeCountry) {
    }

    public void setPhoneNumber(String phoneNumber) {
        etPhoneNumber.setText(phoneNumber);
        // Moves the cursor to the end of the new text.
        etPhoneNumber.setSelection(etPhoneNumber.getText().length());
    }


    public void showLoginBtnBg() {
        setLoginButtonEnable(isPhone);
    }

    public void setLoginButtonEnable(boolean enable) {
        if (enable) {
            tvLogin.setEnabled(true);
            tvLogin.setAlpha(1f);
        } else {
            tvLogin.setEnabled(false);
            tvLogin.setAlpha(0.5f);
        }
    }

    public String getPhoneNumberWithCode() {
        // For example, Idd "44" plus field text "7700900123" gives "447700900123"; no plus sign is
        // added here, unlike the label.
        return mCountryCode.getIdd() + etPhoneNumber.getString();
    }

    public String getPhoneNumber() {
        return etPhoneNumber.getString();
    }

    @OnClick({R.id.llState, R.id.tvLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llState:

                mActivity.selectState();
                break;
            case R.id.tvLogin:
                // Checked first, so the toast appears even when the number is valid.
                if (mCountryCode == null) {
                    ToastHelper.getInstance().showToast(R.string.RegisterLogin_Login_SelectCountry);
                    return;
                }
                if (isPhone) {
                    AnglerPreferences.setCountry(mCountryCode);
                    CatchesPreferences.setCountry(mCountryCode);
                    mActivity.showLoading();
                    String mun = getPhoneNumberWithCode();
                    Map<String, String> maps = ParamApi.getInstance().smsVcode(mun, "ml", 0, "");
                    mActivity.smsVcode(UserLoginStore.Event.SMS_VCODE.name(), maps);
                    // The button stays disabled after the request until setLoginButtonEnable or
                    // showLoginBtnBg is called again, for example by the next validity change.
                    setLoginButtonEnable(false);
                }
                break;
        }
    }

}
