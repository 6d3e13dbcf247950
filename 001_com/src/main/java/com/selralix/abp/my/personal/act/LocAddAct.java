/*
 * Runs a form for creating a new delivery address or editing an existing one. An existing entry
 * arrives in the "data" extra; its fields are then prefilled, with the mobile number masked.
 * Saving validates the form, builds the request with ParamApi.addAddress and sends an AddAddress
 * action to the dispatcher. The store's reply comes back in onEventMainThread. The country comes
 * from AreaActivity under request 1022, and the area comes from AreaPopupWindow, which posts
 * message 100 to the handler. initDependencies registers this screen with the dispatcher, and
 * onDestroy unregisters it.
 */
package com.selralix.abp.my.personal.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.account.act.AreaActivity;
import com.selralix.abp.my.personal.model.MyAddress;
import com.selralix.abp.my.personal.view.AreaPopupWindow;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.UserLocAddStore;
import com.selralix.db.publicDB.helper.DBCountryCodeHelper;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.db.publicDB.model.Region;
import com.selralix.network.api.ParamApi;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.HascUtil;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.LoadingDialog;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class LocAddAct extends BaseActivity {


    private ImageView ivBack;
    private TextView tvTitle, rightText, tvNation, tvArea;
    private EditText tvReceiver, tvMobile, etLoc;
    /**
     * Passed to AreaPopupWindow. It is filled from preferences, from a country lookup on the
     * nation text, or from the AreaActivity result.
     */
    private CountryCode countryCode;
    private final String tag = this.getClass().getName();
    private AreaPopupWindow popupWindow;
    /**
     * Area code of the chosen area, which validata requires. When editing it starts as the entry's
     * code, and a popup choice replaces it.
     */
    private String mHasc;
    private MyAddress.DataEntity mEditAddress;
    /**
     * Masked number shown in the mobile field. The save handler compares against it to tell
     * whether the user left the number unchanged.
     */
    private String mShownMobile;

    private LoadingDialog loading;
    private Dispatcher dispatcher;
    private UserLocAddStore store;
    private PublicActionsCreator actionsCreator;
    /**
     * Stays empty for a new address and holds the entry's id when editing; addAddress receives it
     * in both cases.
     */
    private String addressid = "";

    /**
     * County part of the chosen area, sent separately from mHasc; it is empty when the area has no
     * county.
     */
    private String countyName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_personal_loc_add);

        // initView must run first because the other steps use its views. init must precede
        // initTitleBar and initData because both read mEditAddress.
        initView();
        initDependencies();
        init();
        initTitleBar();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rightText = (TextView) findViewById(R.id.rightText);

        tvReceiver = (EditText) findViewById(R.id.tvReceiver);
        tvMobile = (EditText) findViewById(R.id.tvMobile);
        tvNation = (TextView) findViewById(R.id.tvNation);
        etLoc = (EditText) findViewById(R.id.etLoc);
        tvArea = (TextView) findViewById(R.id.tvArea);
        ivBack.setOnClickListener(view -> finish());
        rightText.setOnClickListener(v -> {

            if (validata()) {
                loading.show();
                String mobile = tvMobile.getText().toString().trim();
                // An unchanged masked text means the real number is sent instead of the asterisks.
                // For example, stored "13812345678" is shown as "138******678", and if left as is
                // the original goes to the server.
                if (mEditAddress != null && mobile.equals(mShownMobile))
                    mobile = mEditAddress.getMobile();
                Map<String, String> map = ParamApi.getInstance().addAddress(addressid, mHasc, countyName, etLoc.getText().toString().trim(),
                        tvReceiver.getText().toString().trim(), mobile, mEditAddress != null ? mEditAddress.getIsDefault() : 0);
                String event = UserLocAddStore.UserLocAddEvent.AddAddress.name();
                actionsCreator.sendMessageMap(event, map, null);
            } else {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_ADDRESSINC));
            }


        });
        findViewById(R.id.layNation).setOnClickListener(view -> {
            Bundle b = new Bundle();
            b.putSerializable("string", "address");
            Intent it = new Intent();
            it.setClass(LocAddAct.this, AreaActivity.class);
            it.putExtras(b);
            // Request code 1022 is matched in onActivityResult, which reads the chosen country.
            startActivityForResult(it, 1022);
        });
        findViewById(R.id.layArea).setOnClickListener(view -> {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            // A new popup is built on each tap with the current countryCode. It reports its choice
            // through handler message 100.
            popupWindow = new AreaPopupWindow(LocAddAct.this, handler, countryCode);
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        });
    }

    private void init() {
        loading = new LoadingDialog(this);
        Bundle bundle = getIntent().getExtras();
        // Expects the launching intent to carry extras. A null "data" entry, which LocListAct
        // sends for a new address, selects add mode.
        mEditAddress = (MyAddress.DataEntity) bundle.getSerializable("data");
    }

    private void initTitleBar() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);

        rightText.setVisibility(View.VISIBLE);
        if (mEditAddress != null) {
            tvTitle.setText(StringUtils.getString(R.string.Mine_Main_EditAddress));
        } else {
            tvTitle.setText(StringUtils.getString(R.string.Mine_Main_AddDeliveryAddress));
        }
        rightText.setText(StringUtils.getString(R.string.public_General_Save));
    }

    private void initData() {

        if (mEditAddress != null) {

            if (!StringUtils.isStringNull(mEditAddress.getAddressid()))
                addressid = mEditAddress.getAddressid();
            if (!StringUtils.isStringNull(mEditAddress.getContact())) {
                tvReceiver.setText(mEditAddress.getContact());
                countyName = mEditAddress.getCounty();
            }

            if (!StringUtils.isStringNull(mEditAddress.getMobile())) {

                String moibie = mEditAddress.getMobile();
                String resultString = moibie;
                // Keeps the first 3 characters, inserts six asterisks, then appends everything
                // from index 8. "13812345678" becomes "138******678", a 6-character "138123"
                // becomes "138******", and 5 characters or fewer are shown unmasked.
                if ((moibie.length() > 5)) {
                    resultString = moibie.substring(0, 3) + "******" + moibie.substring(Math.min(8, moibie.length()));
                }
                tvMobile.setText(resultString);
                mShownMobile = resultString.trim();
            }

            if (!StringUtils.isStringNull(mEditAddress.getHasc())) {


                // The area label is the province and city decoded from the code, followed by the
                // county when there is one.
                String area = HascUtil.hascToStrProvinceCity(mEditAddress.getHasc());

                if (!StringUtils.isStringNull(mEditAddress.getCounty()))
                    area = area + " " + mEditAddress.getCounty();
                tvArea.setText(area);

                // The part of the code before the first '.' is looked up in the region table to
                // show the country name.
                String hasc = mEditAddress.getHasc().substring(0, mEditAddress.getHasc().indexOf("."));
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                if (region != null && !StringUtils.isStringNull(region.getLocalName())) {
                    tvNation.setText(region.getLocalName());
                }
            }

            if (!StringUtils.isStringNull(mEditAddress.getAddress())) {
                etLoc.setText(mEditAddress.getAddress());
            }

            mHasc = mEditAddress.getHasc();
        } else {
            // New address: the country comes from the saved preference, and its name is written
            // into tvNation.
            countryCode = MyPreferences.getCountry();
            LanguageUtil.getInstance().setCountryName(tvNation, countryCode);
        }


        // Edit mode leaves countryCode unset, so it is resolved here. The country table is queried
        // with the displayed nation name and the first match is taken; with no name, the saved
        // preference is used.
        if (countryCode == null) {
            if (!StringUtils.isStringNull(tvNation.getText().toString().trim())) {
                List<CountryCode> mCountryCodeList = DBCountryCodeHelper.getInstance().queryCountryByCondition(tvNation.getText().toString().trim());
                countryCode = mCountryCodeList.get(0);
            } else
                countryCode = MyPreferences.getCountry();
        }

    }


    protected boolean setSlipRightFinish() {
        return true;
    }


    /**
     * Requires each of the five visible fields to be non-empty, as StringUtils.isNull judges them,
     * and requires an area code to have been chosen. On false the caller shows a toast and sends
     * nothing.
     */
    private boolean validata() {
        if (StringUtils.isNull(tvReceiver))
            return false;
        if (StringUtils.isNull(tvMobile))
            return false;
        if (StringUtils.isNull(tvNation))
            return false;
        if (StringUtils.isNull(tvArea))
            return false;
        if (StringUtils.isNull(etLoc))
            return false;
        if (StringUtils.isStringNull(mHasc))
            return false;

        return true;
    }

    /**
     * On success, dismisses the loading dialog and closes the screen; LocListAct refetches its
     * list in onResume. On failure, only the dialog is dismissed and the form stays open.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof UserLocAddStore.MainStoreEvent) {
            UserLocAddStore.MainStoreEvent event = (UserLocAddStore.MainStoreEvent) object;
            String eventType = event.getOperationType();
            switch (UserLocAddStore.UserLocAddEvent.valueOf(eventType)) {
                case AddAddress:
                    loading.dismiss();
                    finish();
                    break;
                case AddAddress_Fail:
                    loading.dismiss();
                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(tag, "onActivityResult:requestCode=" + requestCode + ",data=" + data);
        switch (requestCode) {
            case 1022:
                if (data != null) {
                    // The chosen country arrives under "city". A null value returns early and
                    // keeps the previous countryCode.
                    countryCode = (CountryCode) data.getSerializableExtra("city");
                    if (countryCode == null)
                        return;
                    LanguageUtil.getInstance().setCountryName(tvNation, countryCode);
                }
                break;
        }
    }

    /**
     * Bound to the main looper so the popup's result can update views directly.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message) {

            switch (message.what) {
                case 100:
                    tvArea.setText(popupWindow.getFullName());

                    mHasc = popupWindow.getHasc();
                    // Clears countyName when the new area has none, so a county left from an
                    // earlier choice is not sent.
                    if (!StringUtils.isStringNull(popupWindow.getCountyName())) {
                        countyName = popupWindow.getCountyName();
                    } else
                        countyName = "";
                    popupWindow.dismiss();
                    break;
            }
        }
    };


    //初始化数据中心
    private void initDependencies() {
        //数据中心
        dispatcher = Dispatcher.get();
        //事件触发
        actionsCreator = new PublicActionsCreator(dispatcher);
        //仓库
        store = new UserLocAddStore();
        //订阅者绑定仓库
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //订阅者注销仓库
        dispatcher.unregister(this, store);
    }

}
