/*
 * Runs the phone registration screen, which settles on a country calling code, checks the typed
 * number, confirms it in a dialog and requests an SMS verification code. The country comes first
 * from the mobile network's ISO code through the local country table; if that gives none, a GEOIP2
 * message asks the server, and the reply comes back through onEventMainThread. Network results
 * arrive as store events through the Dispatcher registered in onCreate and unregistered in
 * onDestroy. The commit button's enabled state follows isPhone, which PhoneNumberEditText sets
 * through the isPhoneNumber callback.
 */
package com.selralix.abp.my.account.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralix.R;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.UserAreaStore;
import com.selralix.androidFlux.stores.UserLoginStore;
import com.selralix.db.publicDB.helper.DBCountryCodeHelper;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.network.api.ParamApi;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.PhoneNumberEditText;
import com.selralix.widget.window.LoadingDialog;
import com.selralix.widget.window.PublicConfirmDialog;
import com.selralix.widget.window.model.DialogModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class RegisterAct extends Activity implements PhoneNumberEditText.PhoneNumber {

    @Bind(R.id.tvTitle)
    TextView title;
    @Bind(R.id.tvNationCode)
    TextView tvNationCode;
    @Bind(R.id.tvNationName)
    TextView tvNationName;
    @Bind(R.id.phoneNumber)
    PhoneNumberEditText phoneNumber;

    /**
     * Set when the confirm dialog opens, as the calling code followed by the typed digits; for
     * example idd "81" and digits "9012345678" give "819012345678", which is the value sent in the
     * SMS request.
     */
    private String mobile;
    @Bind(R.id.btnCommit)
    TextView btnCommit;

    private PublicConfirmDialog dialog;
    private Dispatcher dispatcher;
    private UserLoginStore store;
    private PublicActionsCreator actionsCreator;

    private LoadingDialog loading;

    //计时方式
    long t1;
    /**
     * t1 is the time of the current confirm press and t2 the time of the previous one; okOnclick
     * compares them to throttle repeat requests.
     */
    long t2;
    private String tag = this.getClass().getName();

    @Bind(R.id.userTipTv)
    TextView userTipTv;
    @Bind(R.id.areaGrp)
    LinearLayout areaGrp;
    @Bind(R.id.serviceAgreeTv)
    TextView serviceAgreeTv;

    @Bind(R.id.rightIcon)
    ImageView rightIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_register);
        // Binding has to come before any use of the @Bind fields below, including the setText
        // calls.
        ButterKnife.bind(this);
        AnglerPreferences.load(this);

        loading = new LoadingDialog(this);
        title.setText(StringUtils.getString(R.string.RegisterLogin_Login_QuickRegister));
        userTipTv.setText(StringUtils.getString(R.string.RegisterLogin_Register_GlobalCodeNPhone));
        btnCommit.setText(StringUtils.getString(R.string.RegisterLogin_Register_Register));
        // Must run before the country lookup, because the else branch below sends through
        // actionsCreator.
        initDependencies();

        countryCode = getNetworkCountryIso();
        phoneNumber.setTexChangedListener(this);
        if (countryCode != null) {
            // A calling code of "86" hides rightIcon and sets isChina, and onClick then refuses to
            // open AreaActivity, so the country stays fixed.
            if (countryCode.getIdd().equals("86")) {
                rightIcon.setVisibility(View.GONE);
                isChina = true;
            }
            updataCountryCode();
            btnCommitEnabled();
        } else {
            // No country from the SIM network, ask the server to locate by IP
            String type = UserLoginStore.Event.GEOIP2.name();
            // The request carries no parameters; the answer arrives as a GEOIP2 or GEOIP2_FAIL
            // event.
            actionsCreator.sendMessageMap(type, null, null);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Uppercases the network ISO code (for example "jp" becomes "JP") before querying the table
     * and keeps the first row. It returns null when the ISO string is empty or nothing matches.
     */
    public CountryCode getNetworkCountryIso() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String iso = telephonyManager.getNetworkCountryIso();
        Loger.i(tag, "code:" + iso);
        CountryCode code = null;
        if (!StringUtils.isStringNull(iso)) {
            List<CountryCode> mlist = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(iso.toUpperCase());
            if (mlist.size() > 0) {
                code = mlist.get(0);
            }
        }
        return code;
    }

    @OnClick({R.id.areaGrp, R.id.btnCommit, R.id.serviceAgreeTv, R.id.ivBack})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.areaGrp:
                if (!isChina) {
                    intent.setClass(this, AreaActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btnCommit:
                // Without a country no mobile number can be built, so a toast asks the user to
                // select one.
                if (countryCode==null){
                    ToastHelper.getInstance().showToast(R.string.RegisterLogin_Login_SelectCountry);
                    return;
                }
                // When the number is not valid nothing happens, and btnCommitEnabled has already
                // dimmed the button.
                if (isPhone) {
                    mobile = countryCode.getIdd() + phoneNumber.getString();
                    DialogModel dialogModel = new DialogModel(StringUtils.getString(R.string.RegisterLogin_Register_ConfirmMobile), phoneNumber.getDialogPhoneNumberFormat() + " \n " + StringUtils.getString(R.string.RegisterLogin_Register_PhoneCorrectConfirm));
                    dialog = new PublicConfirmDialog(this, dialogModel, okOnclick);
                    dialog.show();
                }
                break;
            case R.id.serviceAgreeTv:
                toAgreeTv();
                break;
            case R.id.ivBack:
                finish();
                break;
        }

    }

    /**
     * Chooses the agreement page bundled in assets from the configured language, with English for
     * any language not listed. It passes the title under "string" and the URL under "string2".
     */
    private void toAgreeTv() {
        String agreeUrl = "";
        String language = LanguageUtil.getInstance().getConfigLanguage();
        if (language.equals("zh_Hans"))
            agreeUrl = "file:///android_asset/service_agree_cn.html";
        else if (language.equals("zh_Hant"))
            agreeUrl = "file:///android_asset/service_agree_tw.html";
        else if (language.equals("ja"))
            agreeUrl = "file:///android_asset/service_agree_ja.html";
        else
            agreeUrl = "file:///android_asset/service_agree_en.html";
        Intent intent = new Intent();
        intent.setClass(this, ServiceAgreementAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("string", StringUtils.getString(R.string.RegisterLogin_Register_Agreement));
        bundle.putString("string2", agreeUrl);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    View.OnClickListener okOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog is dismissed only while isMyShow reports it as showing.
            if (dialog.isMyShow())
                dialog.dismiss();
            //发送网络请求
            t1 = System.currentTimeMillis();
            // A press within 3000 ms of the previous one sends nothing. t2 is still updated, so
            // presses at 10000, 12000 and 14000 ms send only at 10000: the later two are 2000 ms
            // apart from their predecessors. On the first press t2 is 0, so the request is sent.
            if (t1 - t2 > 3000L) {
                loading.show();
                // The button stays disabled and dimmed until an SMS_VCODE or SMS_VCODE_FAIL event
                // re-enables it.
                btnCommit.setEnabled(false);
                btnCommit.setAlpha(0.5f);
                String type = UserLoginStore.Event.SMS_VCODE.name();
                Map<String, String> param = ParamApi.getInstance().smsVcode(mobile, "mr", 0, "");
                actionsCreator.sendMessageMap(type, param, null);

            }
            t2 = t1;

        }
    };

    /**
     * Receives events from both stores. A UserAreaStore "action_sel_countrycode" event brings the
     * code chosen in AreaActivity. For UserLoginStore events, Enum.valueOf throws
     * IllegalArgumentException if the operation type is not an Event constant.
     */
    @Subscribe
    public void onEventMainThread(Object obj) {

        if (obj instanceof UserAreaStore.MainStoreEvent) {
            UserAreaStore.MainStoreEvent event = (UserAreaStore.MainStoreEvent) obj;
            String type = event.getOperationType();

            if ("action_sel_countrycode".equals(type)) {
                countryCode = UserAreaStore.getCountryCode();
                updataCountryCode();
                btnCommitEnabled();
            }
        } else if (obj instanceof UserLoginStore.MainStoreEvent) {
            UserLoginStore.MainStoreEvent event = (UserLoginStore.MainStoreEvent) obj;

            String type = event.getOperationType();
            UserLoginStore.Event eventType = UserLoginStore.Event.valueOf(type);

            switch (eventType) {
                case SMS_VCODE:
                    //验证码获取成功

                    Loger.i(tag, "---   //验证码获取成功----------");
                    btnCommitEnabled();
                    loading.dismiss();
                    PublicRetCode codeRet0 = (PublicRetCode) event.getObject();
                    // With a null result the loading dialog is already gone and the screen simply
                    // stays.
                    if (codeRet0 != null) {
                        Intent intent = new Intent(this, VerificationCode.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile", phoneNumber.getString());
                        // Appending "" turns whatever getVcode returns into a string for the
                        // bundle.
                        bundle.putString("vcode", codeRet0.getVcode() + "");
                        bundle.putBoolean("IS_REGISTER", true);
                        bundle.putSerializable("object", countryCode);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }


                    break;
                case SMS_VCODE_FAIL:
                    //验证码获取失败
                    btnCommitEnabled();
                    loading.dismiss();
                    String error0 = (String) event.getObject();
                    // Unlike the success path, the button is set enabled and opaque here whatever
                    // isPhone is, so the request can be sent again.
                    btnCommit.setEnabled(true);
                    btnCommit.setAlpha(1.0f);
                    ErrorUtil.error(error0);
                    break;
                case GEOIP2:
                    PublicRetCode codeRet2 = (PublicRetCode) event.getObject();
                    if (codeRet2 != null && !StringUtils.isStringNull(codeRet2.getCountry())) {
                        Loger.i(tag, "---codeRet2.getCountry()" + codeRet2.getCountry());

                        // If the server's country has no row in the table, countryCode keeps its
                        // earlier value, which may be null.
                        List<CountryCode> mlist = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(codeRet2.getCountry().toUpperCase());
                        if (mlist.size() > 0) {
                            countryCode = mlist.get(0);

                        }

                    }
                    if (countryCode != null && countryCode.getIdd().equals("86")) {
                        rightIcon.setVisibility(View.GONE);
                        isChina = true;
                    }
                    updataCountryCode();
                    btnCommitEnabled();
                    break;
                // countryCode is usually still null here; updataCountryCode then passes null to
                // phoneNumber and leaves both labels unchanged.
                case GEOIP2_FAIL:

                    if (countryCode != null && countryCode.getIdd().equals("86")) {
                        rightIcon.setVisibility(View.GONE);
                        isChina = true;
                    }

                    updataCountryCode();
                    btnCommitEnabled();
                    break;
            }

        }
    }


    private void initDependencies() {
        // Dependencies Initialize
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new UserLoginStore();
        // The activity and the store are registered together so the store receives the actions and
        // the activity receives the store's events; onDestroy undoes this pair.
        dispatcher.register(this, store);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }


    @Override
    public void isPhoneNumber(boolean isphoneNumber) {
        isPhone = isphoneNumber;
        btnCommitEnabled();
    }

    boolean isPhone = false;

    /**
     * Only ever set to true, never back to false, so once the code "86" is seen, area selection
     * stays disabled for this screen.
     */
    boolean isChina = false;

    /**
     * The 0.5 alpha is the disabled look used here and in okOnclick.
     */
    private void btnCommitEnabled() {
        if (isPhone) {
            btnCommit.setEnabled(true);
            btnCommit.setAlpha(1.0f);
        } else {
            btnCommit.setEnabled(false);
            btnCommit.setAlpha(0.5f);
        }
    }

    CountryCode countryCode;

    /**
     * Hands the code to phoneNumber even when it is null; the "+" prefix label (for example "+81")
     * and the country name change only when a code exists.
     */
    private void updataCountryCode() {
        phoneNumber.setCountryCode(countryCode);
        if (countryCode != null) {
            tvNationCode.setText("+" + countryCode.getIdd());
            LanguageUtil.getInstance().setCountryName(tvNationName, countryCode);
        }
    }
}
