/*
 * Phone-number login screen that asks the server for an SMS verification code and then hands over
 * to VerificationCode. `onCreate` picks a country code in order: the launch extras, then the SIM
 * network's country, and if neither gives one it fires a GEOIP2 request. Store results come back
 * through `onEventMainThread`. That method updates the country labels, or on SMS_VCODE success
 * starts the next screen and finishes this one. The commit button follows the validity flag that
 * PhoneNumberEditText reports through `isPhoneNumber`, and it is disabled while a request is
 * outstanding. A local "register.or.login" broadcast closes the screen, and `onDestroy` undoes the
 * registrations made at creation.
 */
package com.selralix.abp.my.account.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.selralix.preferences.CatchesPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.PhoneNumberEditText;
import com.selralix.widget.window.LoadingDialog;
import com.selralix.widget.window.PublicConfirmDialog;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends Activity implements PhoneNumberEditText.PhoneNumber {

    /**
     * Turns requests into dispatcher messages; its replies reach this activity as store events.
     */
    private PublicActionsCreator accountActionsCreator;
    private Dispatcher dispatcher;
    private UserLoginStore store;

    @Bind(R.id.tvNoAccount)
    TextView tvNoAccount;
    @Bind(R.id.tvLoginHasProblem)
    TextView tvLoginHasProblem;
    @Bind(R.id.tvNationCode)
    TextView tvNationCode;
    @Bind(R.id.tvNationName)
    TextView tvNationName;
    @Bind(R.id.btnCommit)
    TextView btnCommit;
    @Bind(R.id.phoneNumber)
    PhoneNumberEditText phoneNumber;
    @Bind(R.id.userTipTv)
    TextView userTipTv;
    @Bind(R.id.areaGrp)
    LinearLayout areaGrp;
    @Bind(R.id.tvToRegister)
    TextView tvToRegister;

    /**
     * Log tag taken from the runtime class name.
     */
    private String tag = this.getClass().getName();
    /**
     * Stays null until a source supplies a country; while null, pressing commit only shows a
     * "select country" toast.
     */
    CountryCode countryCode;
    private LoadingDialog loading;
    /**
     * Holds the full number including the country prefix, both from the extras and as rebuilt on
     * commit.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_login);
        ButterKnife.bind(this);
        // Must run before the country lookup below, because the GEOIP2 fallback sends through
        // accountActionsCreator.
        initDependencies();
        init();
        loading = new LoadingDialog(this);
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            mobile=bundle.getString("mobile");
            countryCode=(CountryCode)bundle.getSerializable("object");
            if (countryCode!=null) {
                phoneNumber.setCountryCode(countryCode);
                AnglerPreferences.setCountry(countryCode);
                CatchesPreferences.setCountry(countryCode);
                updataCountryCode();
                showLoginBtnBg();
                // Removes the first occurrence of the prefix from the stored number: with idd "44"
                // and mobile "441234" the field shows "1234".
                phoneNumber.setText(mobile.replaceFirst(countryCode.getIdd(),""));
                phoneNumber.setSelection(phoneNumber.getText().length());
            }
        } else {
            // No extras: fall back to the SIM network country, and if that fails ask the server by
            // GEOIP2.
            countryCode = getNetworkCountryIso();
            if (countryCode != null) {
                phoneNumber.setCountryCode(countryCode);
                AnglerPreferences.setCountry(countryCode);
                CatchesPreferences.setCountry(countryCode);
                updataCountryCode();
                showLoginBtnBg();

            } else {
                String operationGeoip2 = UserLoginStore.Event.GEOIP2.name();
                // The reply comes back as a GEOIP2 or GEOIP2_FAIL store event, handled in
                // onEventMainThread.
                accountActionsCreator.sendMessageMap(operationGeoip2, null, null);
            }
        }
        // Any dismissal of the loading dialog re-enables the button at full opacity, even when the
        // current number is not valid.
        loading.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                btnCommit.setEnabled(true);
                btnCommit.setAlpha(1f);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the current text on every resume and then puts the cursor at the end.
        phoneNumber.setText(phoneNumber.getText());
        phoneNumber.setSelection(phoneNumber.getText().length());
    }

    //获取networkCountryIso
    public CountryCode getNetworkCountryIso()
    {
        CountryCode countryCode = null;
        TelephonyManager teleMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String code = teleMgr.getNetworkCountryIso();
        Loger.i(tag,"code:"+code);
        if(!StringUtils.isStringNull(code)) {
            List<CountryCode> result=DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(code.toUpperCase());
            if (result.size()>0){
               countryCode=result.get(0);
            }
        }
        return countryCode;
    }

    private void init(){
        userTipTv.setText(StringUtils.getString(R.string.RegisterLogin_Login_UseMobileLogin));
        btnCommit.setText(StringUtils.getString( R.string.RegisterLogin_Login_Title));
        // Makes this activity the receiver of isPhoneNumber callbacks, which drive the button
        // state.
        phoneNumber.setTexChangedListener(this);
        registerBoradcastReceiver();
    }

    /**
     * Closes this login screen when another screen sends the local "register.or.login" broadcast.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("register.or.login")){
                LoginActivity.this.finish();
            }
        }
    };



    /**
     * Time of the last back press that showed the quit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long currentTimeMillis;

    private void registerBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("register.or.login");
        //注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,myIntentFilter);
    }



    @Override
    public void onBackPressed() {
        // Two back presses within 1000 ms exit. Presses at t and t+600 send "exit_app" and finish;
        // presses at t and t+1500 just show the toast again and reset the timer.
        if(System.currentTimeMillis() - currentTimeMillis > 1000){
            currentTimeMillis = System.currentTimeMillis();
            Toast.makeText(this,R.string.Android_New_QuitNote, Toast.LENGTH_SHORT).show();
        }else{
            Intent exitintent = new Intent("exit_app"); //定义广播Action
            LocalBroadcastManager.getInstance(this).sendBroadcast(exitintent);
            finish();
            super.onBackPressed();
        }
    }




    @OnClick({R.id.tvToRegister,R.id.areaGrp, R.id.btnCommit})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tvToRegister:
                intent.setClass(LoginActivity.this, RegisterAct.class);
                startActivity(intent);
                break;
            case R.id.areaGrp:
                intent.setClass(LoginActivity.this, AreaActivity.class);
                startActivity(intent);
                break;
            case R.id.btnCommit:
                // A missing country blocks the request; an invalid number does nothing because the
                // branch below needs isPhone.
                if(countryCode==null){
                    ToastHelper.getInstance().showToast(R.string.RegisterLogin_Login_SelectCountry);
                    return;
                }
                if (isPhone&&countryCode!=null) {
                    loading.show();
                    // The prefix and the typed digits are joined: idd "44" with "1234" gives
                    // "441234". The button stays disabled until a reply arrives or the loading
                    // dialog is dismissed.
                    mobile=countryCode.getIdd()+phoneNumber.getString();
                    String operationGetCode = UserLoginStore.Event.SMS_VCODE.name();
                    Map<String, String> mapco =ParamApi.getInstance().smsVcode(mobile,"ml", 0, "");
                    accountActionsCreator.sendMessageMap(operationGetCode, mapco, null);
                    btnCommit.setEnabled(false);
                    btnCommit.setAlpha(0.5f);
                }

                break;
        }

    }

    private PublicConfirmDialog dialog;

    //确认后发送验证码
    View.OnClickListener okOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog.isMyShow()) {
                dialog.dismiss();
            }
            loading.show();
            String operationGetCode = UserLoginStore.Event.SMS_VCODE.name();
            Map<String, String> mapco = ParamApi.getInstance().smsVcode(mobile, "ml", 0, "");
            accountActionsCreator.sendMessageMap(operationGetCode, mapco, null);
            btnCommit.setEnabled(false);
            btnCommit.setAlpha(0.5f);
        }
    };

    /**
     * EventBus delivers both store event types here. Enum.valueOf throws if an operation string is
     * not an Event name.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        Log.i(tag, "-----接收keyevent:" + event.toString());
        if (event instanceof UserAreaStore.MainStoreEvent) {

            String operation = ((UserAreaStore.MainStoreEvent) event).getOperationType();
            if ("action_sel_countrycode".equals(operation)) {
                    // Takes the country currently held by UserAreaStore and refreshes the labels
                    // and the button.
                    countryCode = UserAreaStore.getCountryCode();
                    updataCountryCode();
                    showLoginBtnBg();
                }

        } else if (event instanceof UserLoginStore.MainStoreEvent) {

            UserLoginStore.MainStoreEvent storeEvent = ((UserLoginStore.MainStoreEvent) event);
            String operation = storeEvent.getOperationType();
            Log.i(tag, "operationType:" + operation);
            switch (Enum.valueOf(UserLoginStore.Event.class, operation)) {
                case SMS_VCODE:
                    Log.i(tag,"验证码获取成功:");
                    // Dismissing the dialog also triggers the dismiss listener set in onCreate.
                    loading.dismiss();
                    btnCommit.setEnabled(true);
                    btnCommit.setAlpha(1f);
                    PublicRetCode ret1 = (PublicRetCode) storeEvent.getObject();
                    if (ret1!=null){
                        // A reply with code 403006 stops here; the button is already re-enabled
                        // and no screen is opened.
                        if (403006==ret1.getCode()) {
                            return;
                        }
                         Intent intent = new Intent(LoginActivity.this,VerificationCode.class);
                         Bundle bundle=new Bundle();
                         // Passes the digits without the prefix, plus the country object, so the
                         // next screen can rebuild the full number.
                         bundle.putString("mobile",phoneNumber.getString());
                         bundle.putString("vcode",ret1.getVcode()+"");
                         bundle.putSerializable("object",countryCode);
                         intent.putExtras(bundle);
                         startActivity(intent);
                         // Finishing removes the login screen from the back stack.
                         finish();
                     }
                    break;
                case SMS_VCODE_FAIL:
                    Log.i(tag,"验证码获取失败:");
                    loading.dismiss();
                    btnCommit.setEnabled(true);
                    btnCommit.setAlpha(1f);
                    // On failure the store's payload is an error string, passed to ErrorUtil for
                    // display.
                    String error=(String)storeEvent.getObject();
                    ErrorUtil.error(error);
                    break;
                case GEOIP2:
                    PublicRetCode codeRet2 = (PublicRetCode) storeEvent.getObject();
                    if (codeRet2!=null&&!StringUtils.isStringNull(codeRet2.getCountry())){
                        Loger.i(tag,"---codeRet2.getCountry()"+codeRet2.getCountry());
                        // If the table has no match, countryCode keeps its previous value, which
                        // may still be null.
                        List<CountryCode> result=DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(codeRet2.getCountry().toUpperCase());
                        if (result.size()>0){
                            countryCode=result.get(0);
                        }
                    }
                    updataCountryCode();
                    showLoginBtnBg();
                    break;
                // Refreshes the display with whatever countryCode already holds.
                case GEOIP2_FAIL:
                    updataCountryCode();
                    showLoginBtnBg();
                    break;

                default:
                    break;
            }
        }
    }


    //登录按钮样式
    private void  showLoginBtnBg() {
        // The button state depends only on isPhone: enabled at full opacity when valid, disabled
        // at half opacity otherwise.
        if (isPhone){
            btnCommit.setEnabled(true);
            btnCommit.setAlpha(1f);
        }else{
            btnCommit.setEnabled(false);
            btnCommit.setAlpha(0.5f);
        }
    }

    /**
     * 更新区号
     */
    private void updataCountryCode() {
        // The widget always gets the current value, even null; the labels change only for a
        // non-null country, so old labels remain otherwise.
        phoneNumber.setCountryCode(countryCode);
        if (countryCode != null) {
            // An idd of "44" is shown as "+44".
            tvNationCode.setText("+" + countryCode.getIdd());
            LanguageUtil.getInstance().setCountryName(tvNationName, countryCode);
        }
    }


    /**
     * False until PhoneNumberEditText reports a valid number.
     */
    boolean isPhone=false;
    @Override
    public void isPhoneNumber(boolean correct) {
        isPhone=correct;
        showLoginBtnBg();
    }


    private void initDependencies() {

        dispatcher = Dispatcher.get();
        accountActionsCreator = new PublicActionsCreator(dispatcher);
        store = new UserLoginStore();
        // Registers this activity and its store with the shared dispatcher; onDestroy unregisters
        // the same pair.
        dispatcher.register(this, store);

    }

    @Override
    protected void onPause() {
        Loger.i(tag,"-------onPause()--------");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate set up: the dispatcher registration, the local broadcast receiver
        // and the view bindings.
        dispatcher.unregister(this, store);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        ButterKnife.unbind(this);
        dispatcher.unregister(this, store);
    }
}
