/*
 * Loads an existing store's details into an editable form, lets the user change them, and saves
 * them back. On opening, it reads a shop number from the intent extras and requests the details
 * through StoreHttpsUtils. The reply replaces applyParams, and updataUi copies it into the views
 * and then builds the two image grids. While the user edits, text watchers and EventBus events
 * from the picker screens (type, hours, region, map place, country code, images) keep applyParams
 * in step with the screen. Done uploads both image batches, and retUpLoadMoreImages sends
 * applyParams once both have returned. A successful save posts a string event and closes the
 * screen.
 */
package com.selralix.abp.my.merchants.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.account.act.AreaActivity;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.merchants.adapter.PhotoAdapter;
import com.selralix.abp.my.merchants.model.ApplyShopModel;
import com.selralix.abp.my.merchants.model.StroreSussModel;
import com.selralix.abp.my.merchants.utils.BusinessHoursEvent;
import com.selralix.abp.my.merchants.utils.BusinessHoursUtil;
import com.selralix.abp.my.merchants.utils.StoreHttpsUtils;
import com.selralix.abp.news.addnotes.act.PicListAct;
import com.selralix.abp.news.addnotes.act.SelectPlaceAct;
import com.selralix.abp.news.addnotes.util.SelectPlaceUtil;
import com.selralix.androidFlux.stores.ApplyMerStore;
import com.selralix.androidFlux.stores.UserAreaStore;
import com.selralix.db.publicDB.helper.DBCountryCodeHelper;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.nearlist.AddressEvent;
import com.selralix.library.nearlist.ChooseAddressAct;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.HascUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.ScrollGridView;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements UpLoadImage.UploadImageListen so that upload batches report back here, but only
 * retUpLoadMoreImages does any work.
 */
public class EditStoreAct extends Activity implements UpLoadImage.UploadImageListen {
    private TextView mTvTitle,mRightText;
    private EditText mCreateStoreName;
    private EditText mCreateStoreSelectType;
    private EditText mCreateStoreDetailAddress;
    private TextView mCreateStoreMobilePrefixTx;
    private EditText mCreateStoreMobileEV;
    private EditText mEmailEv;
    private EditText mCreateStoreEditNet;
    private TextView mCreateStorePhonePrefixTx;
    private EditText mCreateStoreAreacodeEv;
    private EditText mCreateStorePhoneEv;
    private ScrollGridView mCreateStoreFengmianGraidview;
    private ScrollGridView mCreateStoreHuanjingSuppleGV;
    private TextView mCreateStoreTvMap;
    private EditText mCreateStoreLlJyfw;
    private EditText mCreateStoreSelectCity;
    private EditText mCreateStoreContactName;
    private EditText mCreateStoreBusinessHours;
    /**
     * Pictures shown in the second grid and uploaded as SCIENCE_IMG. Picker results replace this
     * list outright rather than editing it in place.
     */
    ArrayList<LocalMedia> suppleImages = new ArrayList<>();
    /**
     * Holds the store logo shown in the first grid, which is capped at one entry. Done uploads it
     * as LOGO_IMG.
     */
    ArrayList<LocalMedia> idcardImages = new ArrayList<>();
    private final static String TAG = "EditStoreAct";


    /**
     * Both adapters are created only in initGridView, which runs at the end of updataUi, so they
     * are null until the shop details have arrived.
     */
    PhotoAdapter suppleImageAdp, idcardImageAdp;//环境 图片 idcard 图片
    /**
     * Collects the picture URLs returned by the upload. It is cleared on each Done press so that a
     * repeated save does not append earlier results.
     */
    ArrayList<String> suppleImageStrs = new ArrayList<>();
    LoadingDialog loading;
    /**
     * Number of upload batches still outstanding. Done sets it to 2, each retUpLoadMoreImages call
     * lowers it by one, and the form is sent when it reaches 0.
     */
    int upImgaeTypeCount;
    /**
     * Reset to true on each Done press and cleared by any batch that reports an error. It decides
     * whether the form is sent once both batches are back.
     */
    boolean isSuccess=true;
    /**
     * The form model is filled from the shop detail reply and is also what applyShopV2 receives.
     * Watchers and picker events write into it as the user edits, so it always reflects the latest
     * screen values.
     */
    ApplyShopModel applyParams=new ApplyShopModel();
    /**
     * Records which grid was tapped last. onActivityResult and the ArrayList event read it to
     * decide which image list a picker result replaces.
     */
    CreateStore.AddImageType addTypeEnum;
    /**
     * Shop number read from the intent's "id" extra and sent as "shopno" in the detail request.
     */
    long shopno;

    /**
     * Serves both the detail request and the save request. onSuss tells them apart by the runtime
     * type of the data it receives.
     */
    StoreHttpsUtils mStoreHttpsUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_create_store);
        initView();
        StatusBarUtils.setStatusBarColor(this,R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        loading = new LoadingDialog(this);
        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Stays registered for picker-screen events until onDestroy unregisters it.
        EventBus.getDefault().register(this);

        mRightText.setText(StringUtils.getString(R.string.Home_General_Done));
        mRightText.setTextColor(ContextCompat.getColor(this, R.color.color_007AFF));
        mTvTitle.setText(StringUtils.getString(R.string.Settings_NewShop_EditShop));
        // Clickability doubles as an edit lock: every picker listener checks isClickable before
        // opening its screen, and updataUi clears it for locked store statuses.
        mCreateStoreSelectType.setClickable(true);
        mCreateStoreBusinessHours.setClickable(true);
        mCreateStoreSelectCity.setClickable(true);
        mCreateStoreTvMap.setClickable(true);
        mCreateStoreMobilePrefixTx.setClickable(true);
        // Built after the loading dialog exists, because both callbacks dismiss that dialog.
        mStoreHttpsUtils=new StoreHttpsUtils(new StoreHttpsUtils.HttpCallBack() {
            @Override
            public void onFail(String msg) {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
                // An empty server message falls back to a generic failure text.
                if(TextUtils.isEmpty(msg)){
                    msg=StringUtils.getString(R.string.public_SysTip_NoteSendFail);
                }
                String finalMsg = msg;
                // The toast goes through runOnUiThread, so it appears on the main thread whichever
                // thread calls onFail.
                runOnUiThread(() -> ToastHelper.getInstance().showToast(finalMsg));
            }

            @Override
            public void onSuss(Object data) {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
                // The detail reply arrives as an ApplyShopModel and replaces the form model
                // wholesale before updataUi redraws the screen. A save reply arrives as
                // StroreSussModel.DataBean and closes the screen through finishAc.
                if (data instanceof ApplyShopModel) {
                    applyParams = (ApplyShopModel) data;
                    updataUi();
                }else if(data instanceof StroreSussModel.DataBean){
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteModifySucc));
                    finishAc();
                }
            }
        });
        // Runs last because it needs mStoreHttpsUtils and the loading dialog to exist already.
        loadingData();

    }

    private void initView(){
        mTvTitle = findViewById(R.id.tvTitle);
        mRightText = findViewById(R.id.rightText);
        mCreateStoreName = findViewById(R.id.create_store_name);
        mCreateStoreSelectType = findViewById(R.id.create_store_select_type);
        mCreateStoreDetailAddress = findViewById(R.id.create_store_detail_address);
        mCreateStoreMobilePrefixTx = findViewById(R.id.create_store_mobilePrefixTx);
        mCreateStoreMobileEV = findViewById(R.id.create_store_mobileEV);
        mEmailEv = findViewById(R.id.emailEv);
        mCreateStoreEditNet = findViewById(R.id.create_store_edit_net);
        mCreateStorePhonePrefixTx = findViewById(R.id.create_store_phonePrefixTx);
        mCreateStoreAreacodeEv = findViewById(R.id.create_store_areacodeEv);
        mCreateStorePhoneEv = findViewById(R.id.create_store_phoneEv);
        mCreateStoreFengmianGraidview = findViewById(R.id.create_store_fengmian_graidview);
        mCreateStoreHuanjingSuppleGV = findViewById(R.id.create_store_huanjing_suppleGV);
        mCreateStoreTvMap = findViewById(R.id.create_store_tv_map);
        mCreateStoreLlJyfw = findViewById(R.id.create_store_ll_jyfw);
        mCreateStoreSelectCity = findViewById(R.id.create_store_select_city);
        mCreateStoreContactName = findViewById(R.id.create_store_contact_name);
        mCreateStoreBusinessHours = findViewById(R.id.create_store_business_hours);

        // The type is 1-based in applyParams but 0-based in StoreType.type, so a stored type of 3
        // opens the picker with "pos" 2. Type 1 (position 0) and an unset type send no "pos"
        // extra. The choice comes back as a StoreTypeEvent.
        mCreateStoreSelectType.setOnClickListener(view -> {
            if (mCreateStoreSelectType.isClickable()) {
                Intent intent = new Intent(this, StoreType.class);
                if (applyParams.getType() - 1 > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", applyParams.getType() - 1);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }

        });
        // Passes the current hours, if any, so the hours screen starts from them. Its answer comes
        // back as a BusinessHoursEvent.
        mCreateStoreBusinessHours.setOnClickListener(view -> {
            if (mCreateStoreBusinessHours.isClickable()) {
                Intent intent = new Intent(this, BusinessHoursAct.class);
                if (applyParams.getShopHours() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object", applyParams.getShopHours());
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }

        });
        // Seeds the region picker with the store's hasc, or with the user's own hasc when the
        // store has none. Without saved user information the picker opens with no extras at all.
        // The choice comes back as an AddressEvent.
        mCreateStoreSelectCity.setOnClickListener(view -> {
            if (mCreateStoreSelectCity.isClickable()) {
                Intent intent = new Intent(this, ChooseAddressAct.class);
                MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
                if (myInformationData != null) {
                    String hasc;
                    if (!StringUtils.isStringNull(applyParams.getHasc())) {
                        hasc = applyParams.getHasc();
                    } else {
                        hasc = myInformationData.getHasc();
                    }
                    Bundle bundle = new Bundle();
                    if (!StringUtils.isStringNull(hasc)) {
                        Region region = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                        if (region != null) {
                            bundle.putSerializable("object", region);
                        }
                    }
                    bundle.putBoolean("isChooseLast", true);//从store页面跳到 获取城市信息-------->
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }

        });
        // Opens the place picker, whose chosen place returns as a NearAddressBean event. The
        // location array is stored as [lng, lat], so index 1 is passed to Geohash.encode first, as
        // the latitude.
        mCreateStoreTvMap.setOnClickListener(view -> {
            if (mCreateStoreTvMap.isClickable()) {
                Intent intent = new Intent(this, SelectPlaceAct.class);
                Bundle bundle = new Bundle();
                // The picker centres on the store's marked place, a geohash of its location.
                if (applyParams.getLocation() != null)
                    bundle.putString("geohash", Geohash.encode(applyParams.getLocation()[1], applyParams.getLocation()[0]));
                bundle.putBoolean("flag", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });
        // Both prefix labels open the same country-code screen, and both are gated by the mobile
        // prefix's clickability. The pick returns as a UserAreaStore event.
        mCreateStorePhonePrefixTx.setOnClickListener(view -> {
            if (mCreateStoreMobilePrefixTx.isClickable()) {
                startActivity(new Intent(this, AreaActivity.class));
            }
        });
        mCreateStoreMobilePrefixTx.setOnClickListener(view -> {
            if (mCreateStoreMobilePrefixTx.isClickable()) {
                startActivity(new Intent(this, AreaActivity.class));
            }
        });
        // Done uploads the logo and the pictures (a web address is kept as it is) and then saves,
        // as CreateStore's does; retUpLoadMoreImages sends the form when both batches are back.
        // An UpLoadImage counts one batch at a time, so each batch has its own.
        mRightText.setOnClickListener(view -> {
            // The success flag, URL list and counter are reset before either upload starts, so
            // each Done press begins from a fresh state.
            isSuccess = true;
            suppleImageStrs.clear();
            loading.show();
            // Two batches follow, so the form is sent only on the second retUpLoadMoreImages call,
            // in whichever order the batches finish.
            upImgaeTypeCount = 2;
            new UpLoadImage(EditStoreAct.this).uploadMorePictures(idcardImages, CreateStore.AddImageType.LOGO_IMG.name());
            new UpLoadImage(EditStoreAct.this).uploadMorePictures(suppleImages, CreateStore.AddImageType.SCIENCE_IMG.name());
        });
        // Back closes the screen without saving, and any edits held in applyParams are dropped.
        findViewById(R.id.ivBack).setOnClickListener(view -> finish());
        // Behaves like tapping the type field itself, including its clickability check.
        findViewById(R.id.create_store_right_icon).setOnClickListener(view -> {
            if (mCreateStoreSelectType.isClickable()) {
                Intent intent = new Intent(this, StoreType.class);
                if (applyParams.getType() - 1 > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", applyParams.getType() - 1);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        });

        // Behaves like tapping the hours field.
        findViewById(R.id.create_store_business_right_icon).setOnClickListener(view -> {
            if (mCreateStoreBusinessHours.isClickable()) {
                Intent intent = new Intent(this, BusinessHoursAct.class);
                if (applyParams.getShopHours() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object", applyParams.getShopHours());
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        });
        // Behaves like the map text's listener and sends the same geohash and flag.
        findViewById(R.id.create_store_lin_map).setOnClickListener(view -> {
            if (mCreateStoreTvMap.isClickable()) {
                Intent intent = new Intent(this, SelectPlaceAct.class);
                Bundle bundle = new Bundle();
                // The picker centres on the store's marked place, a geohash of its location.
                if (applyParams.getLocation() != null)
                    bundle.putString("geohash", Geohash.encode(applyParams.getLocation()[1], applyParams.getLocation()[0]));
                bundle.putBoolean("flag", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Behaves the same for the map icon.
        findViewById(R.id.create_store_iv_icon).setOnClickListener(view -> {
            if (mCreateStoreTvMap.isClickable()) {
                Intent intent = new Intent(this, SelectPlaceAct.class);
                Bundle bundle = new Bundle();
                // The picker centres on the store's marked place, a geohash of its location.
                if (applyParams.getLocation() != null)
                    bundle.putString("geohash", Geohash.encode(applyParams.getLocation()[1], applyParams.getLocation()[0]));
                bundle.putBoolean("flag", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        // Each watcher below copies its field into applyParams on every change, including the
        // setText calls made in updataUi, so the model follows the screen. All of these watchers
        // act in afterTextChanged.
        mCreateStoreName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String getContent = "";
                if (!TextUtils.isEmpty(mCreateStoreName.getText()))
                    getContent = mCreateStoreName.getText().toString();
                applyParams.setName(getContent);
                // Caps the name at 60 through Utility.setEditLimitMax. The same call caps business
                // at 400, contact at 40, mobile at 22 and address at 100.
                Utility.setEditLimitMax(mCreateStoreName,60,mCreateStoreName);

            }
        });
        mCreateStoreLlJyfw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String getContent = "";
                if (!TextUtils.isEmpty(mCreateStoreLlJyfw.getText()))
                    getContent = mCreateStoreLlJyfw.getText().toString();
                applyParams.setBusiness(getContent);
                Utility.setEditLimitMax(mCreateStoreLlJyfw,400,mCreateStoreLlJyfw);

            }
        });
        mCreateStoreContactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String getContent = "";
                if (!TextUtils.isEmpty(mCreateStoreContactName.getText()))
                    getContent = mCreateStoreContactName.getText().toString();
                applyParams.setContact(getContent);
                Utility.setEditLimitMax(mCreateStoreContactName,40,mCreateStoreContactName);

            }
        });
        mCreateStoreMobileEV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String getContent = "";
                if (!TextUtils.isEmpty(mCreateStoreMobileEV.getText()))
                    getContent = mCreateStoreMobileEV.getText().toString();
                // The stored mobile joins the prefix and the number and drops any plus sign:
                // prefix "44" with entry "7700" gives "447700". An empty entry stores an empty
                // mobile, not a bare prefix.
                if (!TextUtils.isEmpty(getContent)) {
                    applyParams.setMobile((applyParams.getMobilePrefix() + getContent).replace("+", ""));
                } else {
                    applyParams.setMobile("");
                }
                Utility.setEditLimitMax(mCreateStoreMobileEV,22,mCreateStoreMobileEV);

            }
        });
        mCreateStoreDetailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String getContent = "";
                if (!TextUtils.isEmpty(mCreateStoreDetailAddress.getText()))
                    getContent = mCreateStoreDetailAddress.getText().toString();
                applyParams.setAddress(getContent);
                Utility.setEditLimitMax(mCreateStoreDetailAddress,100,mCreateStoreDetailAddress);

            }
        });
        mEmailEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String getContent = "";
                if (!TextUtils.isEmpty(mEmailEv.getText()))
                    getContent = mEmailEv.getText().toString();


                // Email and URL are stored as typed, with no length cap applied here.
                applyParams.setEmail(getContent);

            }
        });
        mCreateStoreEditNet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String getContent = "";
                if (!TextUtils.isEmpty(mCreateStoreEditNet.getText()))
                    getContent = mCreateStoreEditNet.getText().toString();


                applyParams.setUrl(getContent);

            }
        });
        mCreateStoreAreacodeEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String getContent = "";
                if (!TextUtils.isEmpty(mCreateStoreAreacodeEv.getText()))
                    getContent = mCreateStoreAreacodeEv.getText().toString();

                // An empty area code is sent as "0": area "" with phone "5551234" gives
                // "0-5551234". With no phone number, the whole phone is stored empty whatever the
                // area code.
                String str = TextUtils.isEmpty(getContent) ? "0-" : getContent + "-";
                if (!TextUtils.isEmpty(mCreateStorePhoneEv.getText())) {
                    applyParams.setPhone(str + mCreateStorePhoneEv.getText().toString());
                } else {
                    applyParams.setPhone("");
                }
            }
        });
        mCreateStorePhoneEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String getContent = "";
                if (!TextUtils.isEmpty(mCreateStorePhoneEv.getText()))
                    getContent = mCreateStorePhoneEv.getText().toString();
                // Builds the same area-phone string as the area watcher, so editing either field
                // alone keeps the stored phone current.
                if (!TextUtils.isEmpty(getContent)) {
                    String str = "";
                    if (TextUtils.isEmpty(mCreateStoreAreacodeEv.getText())) {
                        str = "0-" + getContent;
                    } else {
                        str = mCreateStoreAreacodeEv.getText().toString() + "-" + getContent;
                    }
                    applyParams.setPhone(str);
                } else {
                    applyParams.setPhone("");

                }

            }
        });

    }

    private void loadingData() {
        // Without extras nothing is requested, so the loading dialog never shows and updataUi is
        // not reached.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            loading.show();
            // getLong returns 0 when extras exist but have no "id" key.
            shopno = bundle.getLong("id");
            Map<String, Object> prams = new HashMap<>();
            prams.put("shopno", shopno);
            mStoreHttpsUtils.shopDetail(prams);
        }

    }


    @Subscribe
    public void onEventMainThread(Object events) {
        if (events != null) {
            if (events instanceof StoreType.StoreTypeEvent) {
                StoreType.StoreTypeEvent event = (StoreType.StoreTypeEvent) events;
                // The event's 0-based position is stored as the 1-based type, so position 0
                // becomes type 1.
                String content = StringUtils.getString(StoreType.type[event.pos]);
                mCreateStoreSelectType.setText(content);
                applyParams.setType(event.pos + 1);
                Log.i(TAG, "拿到数据了没有"+content);
            } else if (events instanceof ApplyMerStore.MainStoreEvent) {
                ApplyMerStore.MainStoreEvent event = (ApplyMerStore.MainStoreEvent) events;
                String operationType = event.getOperationType();
                // valueOf needs the exact name of an Event constant; any other name makes it
                // throw. Constants other than the two below fall through and do nothing.
                switch (ApplyMerStore.Event.valueOf(operationType)) {
                    case addMerchant:
                        loading.dismiss();
                        Toast.makeText(this,StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplySucc),Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case addMerchant_Fail:
                        loading.dismiss();
                        Toast.makeText(this,StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplyFail),Toast.LENGTH_SHORT).show();
                        String object = (String) event.getObject();
                        ErrorUtil.error(object);
                        break;
                }
            } else if (events instanceof NearAddressBean) {
                NearAddressBean bean = (NearAddressBean) events;
                mCreateStoreDetailAddress.setText(bean.getAddress());
                mCreateStoreTvMap.setText(StringUtils.getString(R.string.Settings_NewShop_AddedTag));
                // Stored as [lng, lat]. updataUi and the map listeners read it back in that order.
                double[] location = {bean.getLocation().getLng(), bean.getLocation().getLat()};
                applyParams.setLocation(location);
            }else if(events instanceof AddressEvent){
                AddressEvent event = (AddressEvent) events;
                Region region = event.getmRegion();
                if (region != null) {
                    mCreateStoreSelectCity.setText(HascUtil.hascToCity(region.getHasc()));
                    applyParams.setHasc(region.getHasc());
                    // The region list is read in order as country, province and city. Entries
                    // beyond the third are ignored, and a shorter list leaves the later fields as
                    // they were.
                    List<Region> regionEntity = DBRegionHelper.getInstance().getRegionList(region.getHasc());
                    for (int i = 0; i < regionEntity.size(); i++) {
                        if (i == 0) {
                            applyParams.setCountry(StringUtils.getCountryNameStr(regionEntity.get(i).getHasc()));
                        } else if (i == 1) {
                            applyParams.setProvince(StringUtils.getCountryNameStr(regionEntity.get(i).getHasc()));
                        } else if (i == 2) {
                            applyParams.setCity(StringUtils.getCountryNameStr(regionEntity.get(i).getHasc()));
                        }

                    }
                }

            }else if(events instanceof UserAreaStore.MainStoreEvent){
                UserAreaStore.MainStoreEvent event = (UserAreaStore.MainStoreEvent) events;
                String operationType = event.getOperationType();
                // The selected code is read from UserAreaStore, not carried on the event.
                CountryCode countryCode = UserAreaStore.getCountryCode();
                if ("action_sel_countrycode".equals(operationType)) {
                    String Idd=countryCode.getIdd();
                    mCreateStoreMobilePrefixTx.setText("+"+Idd);
                    applyParams.setMobilePrefix(Idd);

                    // The landline label shows the same prefix, but only mobilePrefix is stored.
                    // The landline phone is built from the area code field instead.
                    mCreateStorePhonePrefixTx.setText("+"+Idd);

                    // Rebuilds the mobile with the new prefix, so the stored value follows the
                    // change without the number being retyped.
                    if(!TextUtils.isEmpty(mCreateStoreMobileEV.getText())){
                        applyParams.setMobile((applyParams.getMobilePrefix() +mCreateStoreMobileEV.getText().toString()).replace("+",""));
                    }else{
                        applyParams.setMobile("");
                    }
                }
            }else if (events instanceof BusinessHoursEvent) {
                BusinessHoursEvent event = (BusinessHoursEvent) events;
                // The structured hours go into the model. showList is only display text, joined
                // here one entry per line.
                applyParams.setShopHours(event.BusinessHoursEvent());
                String content = "";
                if (event.showList != null) {
                    for (String str : event.showList) {
                        if (TextUtils.isEmpty(content)) {
                            content = str;
                        } else {
                            content = content + "\n" + str;
                        }
                    }
                    mCreateStoreBusinessHours.setText(content);
                    mCreateStoreBusinessHours.invalidate();
                    mCreateStoreBusinessHours.getRootView().invalidate();
                }
            }else if (events instanceof ArrayList) {
                // Treats any ArrayList event as an image list for the grid named by addTypeEnum,
                // and replaces that grid's list outright.
                ArrayList<LocalMedia> list = (ArrayList<LocalMedia>) events;
                switch (addTypeEnum) {
                    case LOGO_IMG:
                        idcardImages = list;
                        idcardImageAdp.setValue(idcardImages);
                        break;
                    case SCIENCE_IMG:
                        suppleImages = list;
                        suppleImageAdp.setValue(suppleImages);
                        break;
                }
            }
        }

    }

     /**
      * Copies applyParams into the views after the detail reply. Each setText fires the matching
      * watcher, which writes the value back into applyParams, so the order of the calls matters
      * for the mobile and phone fields.
      */
     void updataUi() {
        if (applyParams != null) {
            mCreateStoreName.setText(applyParams.getName());
            if (!TextUtils.isEmpty(applyParams.getName()))
                mCreateStoreName.setSelection(applyParams.getName().length());
            // A type of 0 means no type and leaves the field blank; type 1 shows
            // StoreType.type[0].
            if (applyParams.getType() - 1 >= 0) {
                String content = StringUtils.getString(StoreType.type[applyParams.getType() - 1]);
                mCreateStoreSelectType.setText(content);
            }
            // Turns the saved hours into display lines and joins them with newlines, as the
            // BusinessHoursEvent handler does.
            List<String> editlist = new BusinessHoursUtil().getEditUiListStr(applyParams.getShopHours());
            if (editlist != null) {
                String content = "";
                for (String str : editlist) {
                    if (TextUtils.isEmpty(content)) {
                        content = str;
                    } else {
                        content = content + "\n" + str;
                    }
                }
                mCreateStoreBusinessHours.setText(content);
                mCreateStoreBusinessHours.invalidate();
                mCreateStoreBusinessHours.getRootView().invalidate();
            }
            mCreateStoreLlJyfw.setText(applyParams.getBusiness());
            // Recomputes the country, province and city names from the stored hasc instead of
            // using names from the reply.
            List<Region> regionEntity = DBRegionHelper.getInstance().getRegionList(applyParams.getHasc());
            for (int i = 0; i < regionEntity.size(); i++) {
                if (i == 0) {
                    applyParams.setCountry(StringUtils.getCountryNameStr(regionEntity.get(i).getHasc()));
                } else if (i == 1) {
                    applyParams.setProvince(StringUtils.getCountryNameStr(regionEntity.get(i).getHasc()));
                } else if (i == 2) {
                    applyParams.setCity(StringUtils.getCountryNameStr(regionEntity.get(i).getHasc()));
                }

            }

            // The city label falls back to the province, and then to the country, whenever the
            // finer name is empty.
            String contentCity = applyParams.getCity();
            if (TextUtils.isEmpty(contentCity)) {
                contentCity = applyParams.getProvince();
            }
            if (TextUtils.isEmpty(contentCity)) {
                contentCity = applyParams.getCountry();
            }
            mCreateStoreSelectCity.setText(contentCity);
            mCreateStoreDetailAddress.setText(applyParams.getAddress());
            if (applyParams.getLocation() != null) {
                // Resolves the stored point to a place. The map label changes to the added tag
                // only when a place comes back.
                SelectPlaceUtil selectPlaceUtil = new SelectPlaceUtil(this, bean -> {
                    if (bean != null) {
                        mCreateStoreTvMap.setText(StringUtils.getString(R.string.Settings_NewShop_AddedTag));
                    }
                });
                double lat = applyParams.getLocation()[1], lng = applyParams.getLocation()[0];
                String getHasc = Geohash.encode(lat, lng);
                selectPlaceUtil.postPalce(getHasc);
            }
            mCreateStoreContactName.setText(applyParams.getContact());
            // With no stored prefix, the first two letters of the user's hasc are upper-cased and
            // looked up. For example, a hasc of "ab.cd" queries "AB", and the first matching
            // country code supplies the prefix.
            if (TextUtils.isEmpty(applyParams.getMobilePrefix())) {
                MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
                if (myInformationData != null) {
                    String hasc = myInformationData.getHasc();

                    if (!StringUtils.isStringNull(hasc) && hasc.length() >= 2) {
                        String hascCode = hasc.substring(0, 2);
                        List<CountryCode> codeEntities = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(hascCode.toUpperCase());
                        if (!codeEntities.isEmpty()) {
                            String Idd = codeEntities.get(0).getIdd();
                            mCreateStoreMobilePrefixTx.setText("+"+Idd);
                            applyParams.setMobilePrefix(Idd);
                            mCreateStorePhonePrefixTx.setText("+"+Idd);


                        }


                    }
                }
            }
            // Sets both labels again from the model, which now holds either the stored prefix or
            // the derived one.
            mCreateStoreMobilePrefixTx.setText("+"+applyParams.getMobilePrefix());
            mCreateStorePhonePrefixTx.setText("+"+applyParams.getMobilePrefix());

            if (!TextUtils.isEmpty(applyParams.getMobile())) {
                // The prefix is set before this line, so the mobile watcher rebuilds the same
                // stored value. Mobile "447700" with prefix "44" shows "7700" and is written back
                // as "447700".
                mCreateStoreMobileEV.setText(applyParams.getMobile().replaceFirst(applyParams.getMobilePrefix(), ""));

            }
            mEmailEv.setText(applyParams.getEmail());
            mCreateStoreEditNet.setText(applyParams.getUrl());
            // The phone is split on "-", so "010-5551234" fills area "010" and number "5551234".
            // Setting the area first briefly stores an empty phone because the number field is
            // still empty; setting the number then rebuilds the full value.
            if (!TextUtils.isEmpty(applyParams.getPhone())) {
                String[] strs = applyParams.getPhone().split("-");
                if (strs.length > 0) {
                    mCreateStoreAreacodeEv.setText(strs[0]);
                }
                if (strs.length > 1) {
                    mCreateStorePhoneEv.setText(strs[1]);
                }
            }
            // The saved logo and pictures become LocalMedia entries whose path is the stored
            // address. The lists are appended to without being cleared first.
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(applyParams.getLogo());
            idcardImages.add(localMedia);

            for (String str : applyParams.getImgs()) {
                LocalMedia localImg = new LocalMedia();
                localImg.setPath(str);
                suppleImages.add(localImg);
            }
            // Status "1" locks the name, type, business text, city, address and map place. Status
            // "2" locks every field and the mobile prefix and hides Done, so no save can start.
            if (!TextUtils.isEmpty(applyParams.getStatus())) {
                if (applyParams.getStatus().equals("1")) {
                    // TYPE_NULL stops keyboard input on single-line fields, while the business and
                    // address fields are disabled with setEnabled(false).
                    mCreateStoreName.setInputType(InputType.TYPE_NULL);
                    mCreateStoreSelectType.setClickable(false);
                    mCreateStoreLlJyfw.setEnabled(false);
                    mCreateStoreSelectCity.setClickable(false);
                    mCreateStoreDetailAddress.setEnabled(false);
                    mCreateStoreTvMap.setClickable(false);

                } else if (applyParams.getStatus().equals("2")) {
                    mRightText.setVisibility(View.GONE);
                    mCreateStoreName.setInputType(InputType.TYPE_NULL);
                    mCreateStoreSelectType.setClickable(false);
                    mCreateStoreBusinessHours.setClickable(false);
                    mCreateStoreLlJyfw.setEnabled(false);
                    mCreateStoreContactName.setInputType(InputType.TYPE_NULL);
                    mCreateStoreMobileEV.setInputType(InputType.TYPE_NULL);
                    mCreateStoreDetailAddress.setEnabled(false);
                    mEmailEv.setInputType(InputType.TYPE_NULL);
                    mCreateStoreEditNet.setInputType(InputType.TYPE_NULL);
                    mCreateStoreAreacodeEv.setInputType(InputType.TYPE_NULL);
                    mCreateStorePhoneEv.setInputType(InputType.TYPE_NULL);
                    mCreateStoreSelectCity.setClickable(false);
                    mCreateStoreTvMap.setClickable(false);
                    mCreateStoreMobilePrefixTx.setClickable(false);

                }
            }
        }
        initGridView();
    }

    /**
     * Builds both grid adapters from the lists that updataUi filled, then wires the grid taps to
     * the viewer or the picker.
     */
    private void initGridView(){

        PhotoAdapter.PhotoAdapterEvent photoAdapterEventIdcard = position -> {};
        int count = 9;
        boolean isOnclick = true;
        // Images are only editable while the store has a status other than "2"
        if (TextUtils.isEmpty(applyParams.getStatus()) || applyParams.getStatus().equals("2")) {
            // An empty status turns off adding images just as "2" does. The picture grid's maximum
            // then becomes the number of pictures already present, or 9 when there are none.
            isOnclick = false;
            if (suppleImages.isEmpty()) {
                count = 9;
            } else {
                count = suppleImages.size();
            }
        }
        // The logo adapter is built with 9 but is then capped at one entry by setMaxCount(1).
        idcardImageAdp = new PhotoAdapter(this, idcardImages,9, isOnclick);

        mCreateStoreFengmianGraidview.setAdapter(idcardImageAdp);
        idcardImageAdp.setMaxCount(1);
        idcardImageAdp.notifyDataSetChanged();
        idcardImageAdp.setPhotoAdapterEvent(photoAdapterEventIdcard);

        PhotoAdapter.PhotoAdapterEvent photoAdapterEvent = position -> {};
        suppleImageAdp = new PhotoAdapter(this, suppleImages,9, isOnclick);
        mCreateStoreHuanjingSuppleGV.setAdapter(suppleImageAdp);
        suppleImageAdp.setMaxCount(count);
        suppleImageAdp.notifyDataSetChanged();
        suppleImageAdp.setPhotoAdapterEvent(photoAdapterEvent);
        boolean finalIsOnclick = isOnclick;
        // If a logo is already present, a tap opens the viewer. If the logo grid is empty, a tap
        // opens the picker, but only while adding is allowed.
        mCreateStoreFengmianGraidview.setOnItemClickListener((parent, view, position, id) -> {
            addTypeEnum = CreateStore.AddImageType.LOGO_IMG;
            if (idcardImages != null && !idcardImages.isEmpty()) {
                Intent intent = new Intent(this, PicListAct.class);
                intent.putExtra("URLS", idcardImages);
                intent.putExtra("TYPE", 1);
                intent.putExtra("INDEX", position);
                intent.putExtra("tags",false);
                startActivity(intent);
            } else if (finalIsOnclick) {
                gotoAddImage(idcardImages,1);
            }
        });
        mCreateStoreHuanjingSuppleGV.setOnItemClickListener((parent, view, position, id) -> {
            addTypeEnum = CreateStore.AddImageType.SCIENCE_IMG;
            if (suppleImages != null && !suppleImages.isEmpty()) {
                // A full grid, or a tap on an existing picture, opens the viewer; a tap past the
                // last picture starts adding. With 3 pictures, position 3 opens the picker with a
                // limit of 9.
                if (suppleImages.size() == 9 || position < suppleImages.size()) {
                    Intent intent = new Intent(this, PicListAct.class);
                    intent.putExtra("URLS", suppleImages);
                    intent.putExtra("TYPE", 1);
                    intent.putExtra("INDEX", position);
                    intent.putExtra("tags",false);
                    startActivity(intent);
                    return;
                }
                if (finalIsOnclick) {
                    gotoAddImage(suppleImages,9);
                    return;
                }
            } else if (finalIsOnclick) {
                gotoAddImage(suppleImages,9);
                return;
            }
        });

    }

    /**
     * Hands the current list and the limit to MediaChooseLocal. The result arrives in
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void gotoAddImage(List<LocalMedia> mList,int maxCount) {
        MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, maxCount, mList);

    }
    /**
     * Single-image results are not used, because Done only uploads whole batches.
     */
    @Override
    public void retUpLoadOneImage(LocalMedia localMedia, String type, boolean successful) {

    }

    @Override
    public void retUpLoadMoreImages(List<LocalMedia> localMedia,String type, int successfulCount, int errorCount) {
        // Counts this batch as returned whether or not it succeeded, so the last batch always
        // triggers the final step.
        upImgaeTypeCount--;
        // Any error in a batch discards that batch's URLs and marks the whole save as failed.
        if (errorCount > 0) {
            isSuccess=false;
        } else {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < localMedia.size(); i++) {
                String retimageUrl = localMedia.get(i).getRetimageUrl();
                list.add(retimageUrl);
            }
            // type is the AddImageType name passed to uploadMorePictures and routes the URLs: the
            // first URL becomes the logo, and all of them become the pictures.
            switch (CreateStore.AddImageType.valueOf(type)) {
                case LOGO_IMG:
                    applyParams.setLogo(list.get(0));
                    break;
                case SCIENCE_IMG:

                    // Appended rather than set; the list itself is cleared on each Done press.
                    suppleImageStrs.addAll(list);
                    applyParams.setImgs(suppleImageStrs);
                    break;

            }

        }
        // Only the call that brings the counter to 0 acts. It sends applyParams when both batches
        // succeeded, and otherwise dismisses the dialog and shows the failure toast.
        if (upImgaeTypeCount == 0) {
            if(isSuccess){
                mStoreHttpsUtils.applyShopV2(applyParams);
            }else{
                String finalMsg = StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplyFail);
                new Handler().post(() -> {
                    loading.dismiss();
                    ToastHelper.getInstance().showToast(finalMsg);
                });

            }

        }

    }

    @Override
    public void retUpPress(float present) {

    }
    /**
     * Returning true makes onCreate bind a SlidingLayout, and a subclass can return false to skip
     * it.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only picker results that carry data. The picked list replaces the list for the
        // grid named by addTypeEnum and is cast to ArrayList to match the fields.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list != null) {
                switch (addTypeEnum) {
                    case LOGO_IMG:
                        idcardImages=(ArrayList<LocalMedia>) list;
                        idcardImageAdp.setValue( idcardImages);
                        break;
                    case SCIENCE_IMG:
                        suppleImages=(ArrayList<LocalMedia>) list;
                        suppleImageAdp.setValue(suppleImages);
                        break;

                }
            }
        }
    }
    /**
     * Posts the plain string "CreateOrEditStroeSuss" on EventBus before closing, so subscribers to
     * String events can react to the save.
     */
    void finishAc() {
        EventBus.getDefault().post("CreateOrEditStroeSuss");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
