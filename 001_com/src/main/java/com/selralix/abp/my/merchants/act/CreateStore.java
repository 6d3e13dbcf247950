/*
 * Runs a form that collects a new store's details, keeps them in an ApplyShopModel draft and
 * submits that draft. The details are name, type, hours, business scope, region, map point,
 * address, contact, mobile, email, website, landline, one logo and up to nine environment photos.
 * Text watchers copy each field into the draft, and nearly every change saves it as JSON in the
 * collection table under the STORE_DATA key, so onCreate can reload it and updataUi can refill the
 * form. Choices made on other screens return as EventBus events handled by onEventMainThread and
 * setStoreType, and picked photos also arrive through onActivityResult. Submitting validates the
 * draft and uploads the two photo lists as separate batches. The store request goes to
 * StoreHttpsUtils only after both batches report back without errors, and success deletes the
 * draft.
 */
package com.selralix.abp.my.merchants.act;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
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
import com.selralix.abp.my.merchants.utils.Validator;
import com.selralix.abp.news.addarticle.adapter.ActionSheetAdapter;
import com.selralix.abp.news.addnotes.act.PicListAct;
import com.selralix.abp.news.addnotes.act.SelectPlaceAct;
import com.selralix.abp.news.addnotes.util.SelectPlaceUtil;
import com.selralix.androidFlux.stores.ApplyMerStore;
import com.selralix.androidFlux.stores.UserAreaStore;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.db.publicDB.helper.DBCountryCodeHelper;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.library.nearlist.AddressEvent;
import com.selralix.library.nearlist.ChooseAddressAct;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.HascUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.ScrollGridView;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Activity is itself the UpLoadImage listener, so both photo batches started on submit report
 * back through retUpLoadMoreImages on this instance.
 */
public class CreateStore  extends Activity implements UpLoadImage.UploadImageListen {

    private static final String TAG = "CreateStore";

    private TextView mTvTitle;

    private TextView mRightText;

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

    private TextView mCreateStoreTvMap;// 定位

    private EditText mCreateStoreLlJyfw;

    private EditText mCreateStoreSelectCity;

    private EditText mCreateStoreContactName;

    private EditText mCreateStoreBusinessHours;

    /**
     * Spinner shown from submit until the outcome is known; onFail, onSuss, the failure branch of
     * retUpLoadMoreImages and both ApplyMerStore events dismiss it.
     */
    LoadingDialog loading;

    /**
     * Sends the finished draft; built at the end of onCreate with a callback that handles the
     * request's outcome.
     */
    StoreHttpsUtils mStoreHttpsUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loading = new LoadingDialog(this);
        setContentView(R.layout.apply_create_store);
        // initView has to run before init, because init sets the title and the submit text on
        // views that initView finds.
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // setSlipRightFinish is a hook; with the base value true, a SlidingLayout is bound to this
        // Activity.
        if (setSlipRightFinish()) {
            SlidingLayout slidingLayout = new SlidingLayout(this);
            slidingLayout.bindActivity(this);
        }
        Collection collection = null;
        // init registers this Activity on EventBus before the draft is read and the form is
        // filled.
        init();
        // Reads the saved draft, if any; the same collection type and key are used by every save
        // and delete in this class, so there is one draft at a time.
        collection = DBCollectionHelper.getInstance().loadCollectionByKey(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA");
        if (collection != null) {
            String content = collection.getContent();
            // With no row or no content, applyParams stays null here and updataUi starts a fresh
            // ApplyShopModel.
            if (content != null) {
                Gson gson = new Gson();
                applyParams = gson.fromJson(content,ApplyShopModel.class);
            }
        }
        // updataUi must run before any input, since the watchers and click listeners set in
        // initView use applyParams and would throw a NullPointerException while it is null.
        updataUi();
        mStoreHttpsUtils = new StoreHttpsUtils(new StoreHttpsUtils.HttpCallBack() {
            @Override
            public void onFail(String s) {
                if(loading.isShowing()) loading.dismiss();
                // A blank message is replaced by a generic send-failure text, and the toast is
                // posted to the UI thread.
                if(TextUtils.isEmpty(s))
                    s = StringUtils.getString(R.string.public_SysTip_NoteSendFail);
                final String finalS = s;
                runOnUiThread(()->{
                    ToastHelper.getInstance().showToast(finalS);
                });
            }

            @Override
            public void onSuss(Object o) {
                if(loading.isShowing()) loading.dismiss();
                // onSuss casts its argument to StroreSussModel.DataBean; any other type would
                // throw ClassCastException here.
                StroreSussModel.DataBean dataBean = (StroreSussModel.DataBean)o;
                Intent intent = new Intent(CreateStore.this, CreateStoreSussAct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",dataBean);
                // The success screen gets the returned data under "data" and the type 1.
                bundle.putInt("type",1);
                intent.putExtras(bundle);
                startActivity(intent);
                // The draft is deleted only on success, so a failed request leaves it saved for
                // another attempt.
                DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA");
                finish();
            }
        });
    }

    private void initView() {
        mTvTitle = (TextView)findViewById( R.id.tvTitle );
        mRightText = (TextView)findViewById( R.id.rightText );
        mCreateStoreName = (EditText)findViewById( R.id.create_store_name );
        mCreateStoreSelectType = (EditText)findViewById( R.id.create_store_select_type );
        mCreateStoreDetailAddress = (EditText)findViewById( R.id.create_store_detail_address );
        mCreateStoreMobilePrefixTx = (TextView)findViewById( R.id.create_store_mobilePrefixTx );
        mCreateStoreMobileEV = (EditText)findViewById( R.id.create_store_mobileEV );
        mEmailEv = (EditText)findViewById( R.id.emailEv );
        mCreateStoreEditNet = (EditText)findViewById( R.id.create_store_edit_net );
        mCreateStorePhonePrefixTx = (TextView)findViewById( R.id.create_store_phonePrefixTx );
        mCreateStoreAreacodeEv = (EditText)findViewById( R.id.create_store_areacodeEv );
        mCreateStorePhoneEv = (EditText)findViewById( R.id.create_store_phoneEv );
        mCreateStoreFengmianGraidview = (ScrollGridView)findViewById( R.id.create_store_fengmian_graidview );
        mCreateStoreHuanjingSuppleGV = (ScrollGridView)findViewById( R.id.create_store_huanjing_suppleGV );
        mCreateStoreTvMap = (TextView)findViewById( R.id.create_store_tv_map );
        mCreateStoreLlJyfw = (EditText)findViewById( R.id.create_store_ll_jyfw );
        mCreateStoreSelectCity = (EditText)findViewById( R.id.create_store_select_city );
        mCreateStoreContactName = (EditText)findViewById( R.id.create_store_contact_name );
        mCreateStoreBusinessHours = (EditText)findViewById( R.id.create_store_business_hours );
            // applyParams keeps the type as list position plus one, so type 3 preselects position
            // 2 in StoreType, and a type below 1 passes no position. setStoreType receives the
            // chosen position as a StoreTypeEvent.
            mCreateStoreSelectType.setOnClickListener(v -> {
                Intent intent = new Intent(CreateStore.this, StoreType.class);
                if(applyParams.getType() - 1 >= 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", applyParams.getType() - 1);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            });

        // The hours screen is opened with the current hours under "object" when any are set; new
        // hours come back through the BusinessHoursEvent branch of onEventMainThread.
        mCreateStoreBusinessHours.setOnClickListener(v -> {
            Intent intent = new Intent(CreateStore.this, BusinessHoursAct.class);
            if (applyParams.getShopHours()!=null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", applyParams.getShopHours());
                intent.putExtras(bundle);
            }
            startActivity(intent);
        });

        // The region screen starts at the draft's region when one is set, otherwise at the
        // profile's region, and a region is looked up only when profile data exist. For example, a
        // profile with one hasc and a draft with another opens on the draft's region. The chosen
        // region is stored by the AddressEvent branch of onEventMainThread.
        mCreateStoreSelectCity.setOnClickListener(v -> {
            Intent intent = new Intent(CreateStore.this, ChooseAddressAct.class);
            MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
            Bundle bundle = new Bundle();
            if (dataBean != null) {
                String hasc = dataBean.getHasc();
                if(!StringUtils.isStringNull(applyParams.getHasc()))
                    hasc = applyParams.getHasc();
                if (!StringUtils.isStringNull(hasc)) {
                    Region region = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                    if (region != null) {
                        bundle.putSerializable("object", region);
                    }
                }
            }
            bundle.putBoolean("isChooseLast", true);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // The map row and its icon open the place picker the same way; the NearAddressBean branch
        // of onEventMainThread stores the point and the address.
        mCreateStoreTvMap.setOnClickListener(view->{
            Intent intent = new Intent(CreateStore.this, SelectPlaceAct.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("flag", true);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // Both prefix labels open the same country list and always show one shared value,
        // applyParams.getMobilePrefix, which the UserAreaStore event branch updates.
        mCreateStorePhonePrefixTx.setOnClickListener(view->{
            startActivity(new Intent(CreateStore.this, AreaActivity.class));
        });
        mCreateStoreMobilePrefixTx.setOnClickListener(view->{
            startActivity(new Intent(CreateStore.this, AreaActivity.class));
        });
        mRightText.setOnClickListener(view->{
            // A failed check leaves the state untouched. isSuccess is reset so errors from an
            // earlier attempt do not carry over. The counter is set to the two batches before
            // either upload starts, because each batch callback lowers it and the request goes out
            // at zero.
            if(!validator()) return;
            isSuccess = true;
            loading.show();
            upImgaeTypeCount = 2;
            // The enum name is passed as the upload type and parsed back with valueOf in
            // retUpLoadMoreImages. One UpLoadImage per batch: an instance counts one batch at a
            // time.
            new UpLoadImage(CreateStore.this).uploadMorePictures(idcardImages,AddImageType.LOGO_IMG.name());
            new UpLoadImage(CreateStore.this).uploadMorePictures(suppleImages,AddImageType.SCIENCE_IMG.name());
        });
        // The back arrow and the system back button both go through showCancelSubscribeDialog.
        findViewById(R.id.ivBack).setOnClickListener(view -> showCancelSubscribeDialog());
        // The trailing icon opens the hours screen exactly as the field does.
        findViewById(R.id.create_store_business_right_icon).setOnClickListener(view -> {
            Intent intent = new Intent(CreateStore.this, BusinessHoursAct.class);
            if (applyParams.getShopHours()!=null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", applyParams.getShopHours());
                intent.putExtras(bundle);
            }
            startActivity(intent);
        });

        findViewById(R.id.create_store_iv_icon).setOnClickListener(view -> {
            Intent intent = new Intent(CreateStore.this, SelectPlaceAct.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("flag", true);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // Each watcher below copies its field into applyParams and saves the whole draft as JSON,
        // so every keystroke is kept. An empty field is stored as an empty string, not null.
        mCreateStoreName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = "";
                if (!TextUtils.isEmpty(mCreateStoreName.getText())) {
                    string = mCreateStoreName.getText().toString();
                }
                applyParams.setName(string);
                // Name is held to 60 via Utility.setEditLimitMax; business scope uses 400, contact
                // 40, mobile 22 and address 100, while email and website get no limit.
                Utility.setEditLimitMax(mCreateStoreName, 60, mCreateStoreName);
                DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA",new Gson().toJson(applyParams));
            }
        });

        mCreateStoreLlJyfw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = "";
                if (!TextUtils.isEmpty(mCreateStoreLlJyfw.getText())) {
                    string = mCreateStoreLlJyfw.getText().toString();
                }
                applyParams.setBusiness(string);
                Utility.setEditLimitMax(mCreateStoreLlJyfw, 400, mCreateStoreLlJyfw);
                DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA",new Gson().toJson(applyParams));
            }
        });
        mCreateStoreContactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                String string = "";
                if (!TextUtils.isEmpty(mCreateStoreContactName.getText())) {
                    string = mCreateStoreContactName.getText().toString();
                }
                applyParams.setContact(string);
                Utility.setEditLimitMax(mCreateStoreContactName, 40, mCreateStoreContactName);
                DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA",new Gson().toJson(applyParams));
            }
        });

        mCreateStoreMobileEV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                String string = "";
                if (!TextUtils.isEmpty(mCreateStoreMobileEV.getText())) {
                    string = mCreateStoreMobileEV.getText().toString();
                }
                // The stored mobile is prefix plus digits with any "+" removed. For example,
                // prefix "44" and text "7700900000" give "447700900000". An empty field clears the
                // value, and updataUi strips the prefix again for display.
                if(!TextUtils.isEmpty(string))
                    applyParams.setMobile((applyParams.getMobilePrefix()+string).replace("+",""));
                else
                    applyParams.setMobile("");
                Utility.setEditLimitMax(mCreateStoreMobileEV, 22, mCreateStoreMobileEV);
                DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA",new Gson().toJson(applyParams));
            }
        });
        mCreateStoreDetailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                String string = "";
                if (!TextUtils.isEmpty(mCreateStoreDetailAddress.getText())) {
                    string = mCreateStoreDetailAddress.getText().toString();
                }
                applyParams.setAddress(string);
                Utility.setEditLimitMax(mCreateStoreDetailAddress, 100, mCreateStoreDetailAddress);
                DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA",new Gson().toJson(applyParams));
            }
        });

        mEmailEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                String string = "";
                if (!TextUtils.isEmpty(mEmailEv.getText())) {
                    string =mEmailEv.getText().toString();
                }
                applyParams.setEmail(string);
                DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA",new Gson().toJson(applyParams));
            }
        });

        mCreateStoreEditNet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                String string = "";
                if (!TextUtils.isEmpty(mCreateStoreEditNet.getText())) {
                    string = mCreateStoreEditNet.getText().toString();
                }
                applyParams.setUrl(string);
                DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA",new Gson().toJson(applyParams));
            }
        });

        mCreateStoreAreacodeEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                String string = "";
                if (!TextUtils.isEmpty(mCreateStoreAreacodeEv.getText())) {
                    string = mCreateStoreAreacodeEv.getText().toString();
                }
                // The landline is stored as one "area-number" string built from both fields, with
                // "0" used when the area code is empty. Area "021" and number "5555" give
                // "021-5555", and no area gives "0-5555". An empty number clears the whole value
                // whatever the area code holds.
                string = TextUtils.isEmpty(string)?"0-":string+"-";
                if (!TextUtils.isEmpty(mCreateStorePhoneEv.getText())) {
                    string+=mCreateStorePhoneEv.getText().toString();
                    applyParams.setPhone(string);
                }else{
                    applyParams.setPhone("");
                }
                DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA",new Gson().toJson(applyParams));
            }
        });

        mCreateStorePhoneEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                String string = "";
                if (!TextUtils.isEmpty(mCreateStorePhoneEv.getText())) {
                    string = mCreateStorePhoneEv.getText().toString();
                }
                // The same string is built from the number field's side, so a change in either
                // field keeps the stored value in step.
                if(!TextUtils.isEmpty(string)){
                    string = TextUtils.isEmpty(mCreateStoreAreacodeEv.getText())? "0-"+string:mCreateStoreAreacodeEv.getText().toString()+"-"+string;
                    applyParams.setPhone(string);
                }else{
                    applyParams.setPhone("");
                }

                DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA",new Gson().toJson(applyParams));
            }
        });
        // Business scope is shown on at most ten lines.
        mCreateStoreLlJyfw.setMaxLines(10);



    }

    /**
     * Turns the chosen position back into its label from StoreType.type and stores it plus one, so
     * position 0 is saved as type 1. validator treats -1 as no type chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStoreType(StoreType.StoreTypeEvent storeTypeEvent){
        String str = StringUtils.getString(StoreType.type[storeTypeEvent.pos]);
        mCreateStoreSelectType.setText(str);
        applyParams.setType(storeTypeEvent.pos+1);
        Log.i(TAG,"拿到数据了没有"+str);
    }

    private void init() {
        // ADJUST_PAN pans the window instead of resizing it, so the focused field stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Paired with unregister in onDestroy; from here on every subscriber method in this class
        // receives events.
        EventBus.getDefault().register(this);
        loading = new LoadingDialog(this);
        mRightText.setText(StringUtils.getString(R.string.Home_General_Done));
        mRightText.setTextColor(ContextCompat.getColor(CreateStore.this,R.color.color_007AFF));
        mTvTitle.setText(StringUtils.getString(R.string.Settings_NewShop_CreateShop));
    }

    /**
     * Environment photos and the logo list shown in the two grids. onActivityResult and the
     * ArrayList event replace these fields with new lists, and the grid observers read the fields,
     * so they follow the replacement.
     */
    ArrayList<LocalMedia> suppleImages = new ArrayList<>();
    ArrayList<LocalMedia> idcardImages = new ArrayList<>();
    PhotoAdapter suppleImageAdp;
    PhotoAdapter idcardImageAdp;
    /**
     * The grid tapped last. It routes picker results and the ArrayList event to the logo or
     * environment list, and it stays null until a grid is tapped.
     */
    AddImageType addTypeEnum;
    /**
     * The draft. Watchers, event handlers and grid observers write into it, validator checks it,
     * and submit and the back dialog read it. It is null from the start of onCreate until
     * updataUi.
     */
    ApplyShopModel applyParams;

    /**
     * Called at the end of updataUi after the lists are refilled from the draft, so the adapters
     * start with the saved photos and the observers have a draft to write to.
     */
    private void initGridView(){
        PhotoAdapter.PhotoAdapterEvent idcenventPhotoAdapterEvent = new PhotoAdapter.PhotoAdapterEvent() {
            @Override
            public void del(int pos) {
                // The removal is skipped when pos is past the end, so a stale index cannot throw.
                if(idcardImages.size() > pos)idcardImages.remove(pos);
            }
        };
        idcardImageAdp = new PhotoAdapter(this,idcardImages,9,true);
        mCreateStoreFengmianGraidview.setAdapter(idcardImageAdp);
        idcardImageAdp.notifyDataSetChanged();
        // The adapter is built with 9, but setMaxCount(1) limits the logo grid to one photo.
        idcardImageAdp.setMaxCount(1);

        // addTypeEnum is set before anything opens, so the result lands in the logo list. With a
        // logo present the tap previews it; otherwise the picker opens for one image.
        mCreateStoreFengmianGraidview.setOnItemClickListener((parent, view, position, id) -> {
            addTypeEnum = AddImageType.LOGO_IMG;
            if(idcardImages != null && !idcardImages.isEmpty()){
                Intent intentInfo = new Intent(CreateStore.this, PicListAct.class);
                intentInfo.putExtra("URLS", idcardImages);
                intentInfo.putExtra("INDEX", position);
                intentInfo.putExtra("TYPE", 1);
                intentInfo.putExtra("tags",false);
                startActivity(intentInfo);
            }else{
                gotoAddImage(idcardImages,1);
            }

        });

        idcardImageAdp.setPhotoAdapterEvent(idcenventPhotoAdapterEvent);
        // The grid's delete icon takes the photo out of the list itself and never calls del, so
        // the draft's logo follows the list on every change of the grid.
        idcardImageAdp.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // An empty list clears the logo to an empty string.
                applyParams.setLogo(idcardImages.size() > 0 ? idcardImages.get(0).getPath() : "");
            }
        });

        PhotoAdapter.PhotoAdapterEvent suppleEventPhotoAdapterEvent = new PhotoAdapter.PhotoAdapterEvent() {
            @Override
            public void del(int pos) {
                suppleImages.remove(pos);
            }
        };
        suppleImageAdp = new PhotoAdapter(this,suppleImages,9,true);
        mCreateStoreHuanjingSuppleGV.setAdapter(suppleImageAdp);
        suppleImageAdp.notifyDataSetChanged();
        suppleImageAdp.setMaxCount(9);

        // With photos present, a tap past the last photo while fewer than nine exist hits the add
        // cell and opens the picker; any other tap previews. For example, with 4 photos positions
        // 0 to 3 preview and position 4 adds, and with 9 photos every position previews.
        mCreateStoreHuanjingSuppleGV.setOnItemClickListener((parent, view, position, id) -> {
            addTypeEnum = AddImageType.SCIENCE_IMG;
            if(suppleImages != null && !suppleImages.isEmpty()){
                if(suppleImages.size() != 9 && position >= suppleImages.size())
                    gotoAddImage(suppleImages,9);
                else {

                    Intent intentInfo = new Intent(CreateStore.this, PicListAct.class);
                    intentInfo.putExtra("URLS", suppleImages);
                    intentInfo.putExtra("TYPE", 1);
                    intentInfo.putExtra("INDEX", position);
                    intentInfo.putExtra("tags",false);
                    startActivity(intentInfo);
                }
            }else{
                gotoAddImage(suppleImages,9);
            }
        });

        suppleImageAdp.setPhotoAdapterEvent(suppleEventPhotoAdapterEvent);
        // The same for the draft's environment photos.
        suppleImageAdp.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                ArrayList<String> sciences = new ArrayList<>();
                for (LocalMedia media : suppleImages) sciences.add(media.getPath());
                applyParams.setImgs(sciences);
            }
        });

    }

    /**
     * Opens the local image picker for at most maxImageCount images and passes the current list
     * along. The chosen set returns in onActivityResult under PictureConfig.CHOOSE_REQUEST and
     * replaces the list.
     */
    private void gotoAddImage(List<LocalMedia> dataList,int maxImageCount){
        MediaChooseLocal.pictureSelector(CreateStore.this, MediaChooseLocal.MediaType.TYPE_IMAGE,
                maxImageCount, dataList,1,false,false,false);
    }

    /**
     * Upload batches still to report; set to 2 on submit and lowered once per retUpLoadMoreImages
     * call.
     */
    int upImgaeTypeCount;
    /**
     * Cleared when any batch reports a failed image; reset on each submit.
     */
    boolean isSuccess = true;
    /**
     * Single-image and progress callbacks are left empty because submit only uploads whole
     * batches.
     */
    @Override
    public void retUpLoadOneImage(LocalMedia localMedia, String type, boolean bl) {
    }

    @Override
    public void retUpPress(float v) {

    }

    @Override
    public void retUpLoadMoreImages(List<LocalMedia> list, String type,int totallen,int errNumber) {
        // The counter is lowered first, whatever the outcome, so the second callback to arrive
        // decides. A batch without errors writes its returned URLs into the draft in place of the
        // local paths: the first URL becomes the logo, and all of them become the environment
        // images.
        upImgaeTypeCount-=1;
        if(errNumber > 0){
            isSuccess = false;
        }else{
            ArrayList<String> images = new ArrayList<>();
            for(int i=0; i < list.size(); i++){
                images.add(list.get(i).getRetimageUrl());
            }
            switch (AddImageType.valueOf(type)){
                case LOGO_IMG:
                    // images.get(0) needs the logo batch to hold at least one photo, which
                    // validator requires before any upload starts.
                    applyParams.setLogo(images.get(0));
                    break;
                case SCIENCE_IMG:
                    applyParams.setImgs(images);
                    break;
            }
        }
        // Example: the logo batch answers first, the count goes from 2 to 1 and the method returns
        // here. The environment batch then brings it to 0, and either the request or the failure
        // toast follows.
        if(upImgaeTypeCount != 0) return;
        if(isSuccess) {
            mStoreHttpsUtils.applyShopV2(applyParams);
        }else{
            // The failure path dismisses the spinner and shows the toast on the UI thread; the
            // saved draft keeps its data for another try.
            runOnUiThread(()->{
                loading.dismiss();
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplyFail));
            });
        }
    }

    @Override
    public void onBackPressed() {
        showCancelSubscribeDialog();
    }

    /**
     * A draft counts as changed when any field holds a value. Type counts when it is above -1, and
     * mobile is read from the field, not the model. With nothing changed the screen closes without
     * asking.
     */
    private void showCancelSubscribeDialog(){
        boolean isChangeData = false;
        if (!TextUtils.isEmpty(applyParams.getName()))  isChangeData = true;
        if (applyParams.getType()>-1)   isChangeData = true;
        if (applyParams.getShopHours()!=null&&!applyParams.getShopHours().isEmpty())isChangeData = true;
        if (!TextUtils.isEmpty(applyParams.getBusiness()))  isChangeData = true;
        if (!TextUtils.isEmpty(applyParams.getHasc()))  isChangeData = true;
        if (applyParams.getLocation()!=null)isChangeData = true;
        if (!TextUtils.isEmpty(applyParams.getAddress()))   isChangeData = true;
        if (!TextUtils.isEmpty(applyParams.getContact()))   isChangeData = true;
        if (!TextUtils.isEmpty(mCreateStoreMobileEV.getText())) isChangeData = true;
        if (idcardImages!=null&&!idcardImages.isEmpty())isChangeData = true;
        if (suppleImages!=null&&!suppleImages.isEmpty())isChangeData = true;
        if (!TextUtils.isEmpty(applyParams.getEmail())) isChangeData = true;
        if (!TextUtils.isEmpty(applyParams.getUrl()))   isChangeData = true;

        if (!isChangeData){
            CreateStore.this.finish();
            return;
        }
        String[] titleArray = {getString(R.string.public_General_Save),getString(R.string.public_General_EmptyContents)};
        int[] colorArray = {Color.parseColor("#44A2FF"),Color.parseColor("#ff3737")};
        ActionSheetAdapter adapterActionSheet = new ActionSheetAdapter(CreateStore.this, titleArray, colorArray).setmIsTitleShow(false);
        ActionSheetDialog dialog = new ActionSheetDialog(CreateStore.this, adapterActionSheet, null);
        dialog.layoutAnimation(null);
        dialog.isTitleShow(false).show();
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            // Item 0 saves the draft and closes, item 1 deletes it and closes; the dialog's cancel
            // item leaves the form open.
            switch (position) {
                case 0:
                    DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA, "STORE_DATA", new Gson().toJson(applyParams));
                    CreateStore.this.finish();
                    break;
                case 1:
                    DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.STORE_DATA, "STORE_DATA");
                    CreateStore.this.finish();
                    break;
            }
            dialog.dismiss();
        });
    }

    /**
     * Setting text fires the watchers, which write each value back and save the draft again, so
     * the order of these calls matters. With no draft, a fresh model is made and only the prefix
     * is filled. initGridView runs last in both cases.
     */
    void updataUi(){
        if(applyParams != null){
            mCreateStoreName.setText(applyParams.getName());
            if (!TextUtils.isEmpty(applyParams.getName()))
                mCreateStoreName.setSelection(applyParams.getName().length());
            // Type 0 or below shows no label; type n shows StoreType.type[n - 1].
            if(applyParams.getType()-1 >= 0){
                String typeStr = StringUtils.getString(StoreType.type[applyParams.getType()-1]);
                mCreateStoreSelectType.setText(typeStr);
            }
            if (applyParams.getShopHours()!=null){
                BusinessHoursUtil businessHoursUtil = new BusinessHoursUtil();
                // The hours are shown one entry per line: entries A and B show as A, a newline,
                // then B.
                List<String> list = businessHoursUtil.getEditUiListStr(applyParams.getShopHours());
                if (list != null) {
                    String str = "";
                    for (String s : list) {
                        if (TextUtils.isEmpty(str)) str = s;
                        else str += "\n" + s;
                    }
                    mCreateStoreBusinessHours.setText(str);
                    mCreateStoreBusinessHours.invalidate();
                    mCreateStoreBusinessHours.getRootView().invalidate();
                }
            }
            mCreateStoreLlJyfw.setText(applyParams.getBusiness());
            if(!TextUtils.isEmpty(applyParams.getHasc())){
                // getRegionList gives the region chain for the hasc. Positions 0, 1 and 2 fill
                // country, province and city, and any position past 2 is ignored.
                List<Region> queryRerionList = DBRegionHelper.getInstance().getRegionList(applyParams.getHasc());
                for (int i = 0; i < queryRerionList.size(); i++) {
                    if (i == 0) {
                        applyParams.setCountry(StringUtils.getCountryNameStr(queryRerionList.get(i).getHasc()));
                    } else if (i == 1) {
                        applyParams.setProvince(StringUtils.getCountryNameStr(queryRerionList.get(i).getHasc()));
                    } else if (i == 2) {
                        applyParams.setCity(StringUtils.getCountryNameStr(queryRerionList.get(i).getHasc()));
                    }
                }
            }
                // The region field shows the most specific name that is set: city, else province,
                // else country.
                String hascStr = applyParams.getCity();
                if(TextUtils.isEmpty(hascStr))  hascStr = applyParams.getProvince();
                if(TextUtils.isEmpty(hascStr))  hascStr = applyParams.getCountry();
            mCreateStoreSelectCity.setText(hascStr);
            mCreateStoreDetailAddress.setText(applyParams.getAddress());
            // A saved point is sent as a geohash. location holds longitude at 0 and latitude at 1,
            // so latitude is passed first here. When the lookup answers with a place, the map row
            // shows the added tag.
            if(applyParams.getLocation() != null ){
                new SelectPlaceUtil(CreateStore.this, (nearbean) -> {
                    if (nearbean != null) {
                        mCreateStoreTvMap.setText(StringUtils.getString(R.string.Settings_NewShop_AddedTag));
                    }
                }).postPalce(Geohash.encode(applyParams.getLocation()[1],applyParams.getLocation()[0]));
            }

            mCreateStoreContactName.setText(applyParams.getContact());
            // The prefix is settled before the mobile text is set, because the mobile watcher
            // joins that prefix onto the digits.
            if(TextUtils.isEmpty(applyParams.getMobilePrefix())){
                setMobilePrefixTx();
            }
                mCreateStoreMobilePrefixTx.setText("+" + applyParams.getMobilePrefix());
                mCreateStorePhonePrefixTx.setText("+" + applyParams.getMobilePrefix());

                if(!TextUtils.isEmpty(applyParams.getMobile())){
                    // The stored prefix is stripped to show only the national digits. For example,
                    // "8613800000000" with prefix "86" shows "13800000000". replaceFirst reads the
                    // prefix as a regular expression, which matches plain digits literally. With no
                    // prefix known, the watcher stored the number after "null", which is stripped.
                    mCreateStoreMobileEV.setText(applyParams.getMobile().replaceFirst(String.valueOf(applyParams.getMobilePrefix()),""));
                }

            mEmailEv.setText(applyParams.getEmail());
            mCreateStoreEditNet.setText(applyParams.getUrl());
            if(!TextUtils.isEmpty(applyParams.getPhone())){
                // The landline is split back at "-", so "021-5555" gives "021" and "5555". Setting
                // the area code first makes its watcher clear the stored value while the number
                // field is still empty, and setting the number right after rebuilds "021-5555". A
                // saved "0-5555" shows "0" as the area code.
                String[] tmpArray = applyParams.getPhone().split("-");
                if(tmpArray.length > 0) mCreateStoreAreacodeEv.setText(tmpArray[0]);
                if(tmpArray.length > 1) mCreateStorePhoneEv.setText(tmpArray[1]);
            }

                // Saved paths become LocalMedia items so the grids show the draft's photos.
                if(!TextUtils.isEmpty(applyParams.getLogo())) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(applyParams.getLogo());
                    idcardImages.add(localMedia);
                }

                if(applyParams.getImgs() != null){
                    for (String path : applyParams.getImgs()) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(path);
                        suppleImages.add(localMedia);
                    }
                }
        }else{
            // No draft: a blank model is started and only the prefix is filled.
            applyParams = new ApplyShopModel();
            setMobilePrefixTx();
        }
        initGridView();
    }

    /**
     * The prefix comes first from the CountryCode that SystemTool.getSimCountryIso returns.
     * Failing that, it comes from the first two letters of the profile's hasc, uppercased and
     * looked up in the country code table, taking the first match. If both fail, the prefix and
     * both labels are left as they are.
     */
    void setMobilePrefixTx(){
        CountryCode countryCode = SystemTool.getSimCountryIso();
        if (countryCode != null) {
            String idd = countryCode.getIdd();
            mCreateStoreMobilePrefixTx.setText("+" + idd);
            applyParams.setMobilePrefix(idd);
            mCreateStorePhonePrefixTx.setText("+" + idd);
        }else{
            MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
            if (dataBean != null){
                String hasc = dataBean.getHasc();
                if(!StringUtils.isStringNull(hasc) && hasc.length() >= 2){
                    // Example: a hasc starting with "gb" is looked up as "GB".
                    hasc = hasc.substring(0,2);
                    List<CountryCode> list = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(hasc.toUpperCase());
                    if(!list.isEmpty()){
                        String idd = list.get(0).getIdd();
                        mCreateStoreMobilePrefixTx.setText("+" + idd);
                        applyParams.setMobilePrefix(idd);
                        mCreateStorePhonePrefixTx.setText("+" + idd);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only picker results are handled. The chosen list replaces the tapped grid's list, and
        // the draft's logo or imgs are set from its paths. A null list, or no grid tapped yet,
        // leaves everything unchanged.
        if(requestCode == PictureConfig.CHOOSE_REQUEST){
            if(intent != null){
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(intent);
                if(images == null)  return;
                if(addTypeEnum == null) return;
                switch (addTypeEnum){
                    case LOGO_IMG:
                        idcardImages = (ArrayList<LocalMedia>) images;
                        idcardImageAdp.setValue( idcardImages);
                        if(idcardImages != null && idcardImages.size() > 0)
                            applyParams.setLogo(idcardImages.get(0).getPath());
                        break;
                    case SCIENCE_IMG:
                        suppleImages = (ArrayList<LocalMedia>)images;
                        ArrayList<String> sciences = new ArrayList<>();
                        if(suppleImages != null && suppleImages.size() > 0){
                            for (int i = 0; i < suppleImages.size(); i++) {
                                sciences.add(suppleImages.get(i).getPath());
                            }
                        }
                        // An empty selection clears imgs to an empty list.
                        applyParams.setImgs(sciences);
                        suppleImageAdp.setValue(suppleImages);
                        break;
                }

            }
        }

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unregistering here stops the bus from holding this Activity and calling into it once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler takes events from several screens and tells them apart by type; objects of any
     * other type are ignored.
     */
    @Subscribe
    public void onEventMainThread(Object o) {
        if (o instanceof ApplyMerStore.MainStoreEvent) {
            ApplyMerStore.MainStoreEvent events = (ApplyMerStore.MainStoreEvent) o;
            String operationType = events.getOperationType();
            // valueOf throws IllegalArgumentException for an operation name outside
            // ApplyMerStore.Event. Of the known names, only addMerchant and addMerchant_Fail act.
            switch (ApplyMerStore.Event.valueOf(operationType)){
                case addMerchant:
                    // Success deletes the draft and closes the form, as onSuss does, but without
                    // opening the success screen.
                    loading.dismiss();
                    DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA");
                    Toast.makeText(CreateStore.this, StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplySucc), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case addMerchant_Fail:
                    loading.dismiss();
                    Toast.makeText(CreateStore.this, StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplyFail), Toast.LENGTH_SHORT).show();
                    // The event object is cast to String for ErrorUtil.
                    ErrorUtil.error((String) events.getObject());

                    break;

            }

        }
        else if(o instanceof NearAddressBean){
            NearAddressBean bean = (NearAddressBean)o;
            mCreateStoreTvMap.setText(StringUtils.getString(R.string.Settings_NewShop_AddedTag));
            // Stored as longitude then latitude, and updataUi reverses the pair for the geohash.
            // Setting the address text also fires its watcher, which saves the draft.
            double[] location = {bean.getLocation().getLng(),bean.getLocation().getLat()};
            applyParams.setLocation(location);
            mCreateStoreDetailAddress.setText(bean.getAddress());
            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA",new Gson().toJson(applyParams));
        }else if ( o instanceof AddressEvent ){
            AddressEvent mEvent =  (AddressEvent)o ;
            Region region = mEvent.getmRegion();
            if (region != null) {
                // The region's hasc is kept and its chain fills country, province and city as in
                // updataUi. The draft is saved even when the event carries no region.
                mCreateStoreSelectCity.setText(HascUtil.hascToCity(region.getHasc()));
                applyParams.setHasc(region.getHasc());
                List<Region> queryRerionList = DBRegionHelper.getInstance().getRegionList(region.getHasc());
                for (int i = 0; i < queryRerionList.size(); i++) {
                    if (i == 0) {
                        applyParams.setCountry(StringUtils.getCountryNameStr(queryRerionList.get(i).getHasc()));
                    } else if (i == 1) {
                        applyParams.setProvince(StringUtils.getCountryNameStr(queryRerionList.get(i).getHasc()));
                    } else if (i == 2) {
                        applyParams.setCity(StringUtils.getCountryNameStr(queryRerionList.get(i).getHasc()));
                    }
                }



            }
            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA",new Gson().toJson(applyParams));
        }else if( o instanceof UserAreaStore.MainStoreEvent){
            String operateType = ((UserAreaStore.MainStoreEvent) o).getOperationType();
            CountryCode countryCode = UserAreaStore.getCountryCode();
            // Only the country code selection updates the prefix and re-derives the mobile as the
            // mobile watcher does; any other operation just saves the draft.
            if("action_sel_countrycode".equals(operateType)) {
                String idd = countryCode.getIdd();
                mCreateStoreMobilePrefixTx.setText("+" + idd);
                applyParams.setMobilePrefix(idd);
                mCreateStorePhonePrefixTx.setText("+" + idd);
                if(!TextUtils.isEmpty(mCreateStoreMobileEV.getText()))
                    applyParams.setMobile((applyParams.getMobilePrefix()+mCreateStoreMobileEV.getText().toString()).replace("+",""));
                else
                    applyParams.setMobile("");
            }
            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA",new Gson().toJson(applyParams));
        }else if(o instanceof BusinessHoursEvent){
            BusinessHoursEvent event = (BusinessHoursEvent) o;
            applyParams.setShopHours(event.BusinessHoursEvent());
            // The hours list is joined with newlines for display; without showList only the model
            // changes.
            if(event.showList!=null){
                String str = "";
                for (String s:event.showList){
                    if (!TextUtils.isEmpty(str)) s=str+"\n"+s;
                    str = s;
                }
                mCreateStoreBusinessHours.setText(str);
                mCreateStoreBusinessHours.invalidate();
                mCreateStoreBusinessHours.getRootView().invalidate();
            }
            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA",new Gson().toJson(applyParams));
        }else if(o instanceof ArrayList){
            // Any ArrayList posted on the bus is taken as LocalMedia for the grid tapped last.
            // setValue makes the grid's observer copy the list into logo or imgs in applyParams.
            ArrayList<LocalMedia> images = (ArrayList<LocalMedia>)o;
            // With no grid tapped yet, the list is dropped, but the draft is still saved.
            if(addTypeEnum != null) {
                switch (addTypeEnum){
                    case LOGO_IMG:
                        idcardImages = images;
                        idcardImageAdp.setValue( idcardImages);
                        break;
                    case SCIENCE_IMG:
                        suppleImages = images;
                        suppleImageAdp.setValue(images);
                        break;
                }
            }
            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA",new Gson().toJson(applyParams));
        }
    }

    /**
     * Marks which photo list a pick or upload belongs to; its name is also the upload type string
     * that retUpLoadMoreImages parses back.
     */
    enum AddImageType{
        LOGO_IMG,SCIENCE_IMG
    }

    /**
     * Fields are checked in form order, and the first problem stops the check with one toast, so
     * each tap shows at most one message. Email and website are optional and are checked only when
     * filled.
     */
    private boolean validator(){
        if(TextUtils.isEmpty(applyParams.getName())  ){
            ToastHelper.getInstance().showToast( StringUtils.getString(R.string.Settings_NewShop_ShopNameTip));
            return false;
        }
        if(applyParams.getType()  == -1){
            ToastHelper.getInstance().showToast( StringUtils.getString(R.string.Settings_NewShop_SelectShopType));
            return false;
        }
        if(applyParams.getShopHours() == null|| applyParams.getShopHours().isEmpty()  ){
            ToastHelper.getInstance().showToast( StringUtils.getString(R.string.Settings_NewShop_SelectShopHour)+"！");
            return false;
        }
        if( TextUtils.isEmpty(applyParams.getBusiness()) ){
            ToastHelper.getInstance().showToast( StringUtils.getString(R.string.Settings_NewShop_ShopBusinessTip));
            return false;
        }
        if(  TextUtils.isEmpty(applyParams.getHasc())  ){
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_SelectCity)+"！");
            return false;
        }
        if( applyParams.getLocation() == null  ){
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_MarkInMap)+"！");
            return false;
        }
        if( TextUtils.isEmpty(applyParams.getAddress()) ){
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_FillinAddress)+"！");
            return false;
        }
        if( TextUtils.isEmpty(applyParams.getContact()) ){
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_FillinContact));
            return false;
        }
        // Mobile presence is read from the field because the model's value also carries the
        // prefix.
        if( TextUtils.isEmpty(mCreateStoreMobileEV.getText())  ){
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_FillinMobile));
            return false;
        }

        if( idcardImages == null || idcardImages.isEmpty()  ){
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_AddCover));
            return false;
        }

        if( suppleImages == null || suppleImages.isEmpty()  ){
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_AddAuthenticPhoto));
            return false;
        }


        // The mobile is checked with libphonenumber. The country code is the prefix with "+"
        // removed, or 0 when there is none, and the national number is the field's digits. For
        // example, prefix "44" with "7700900000" builds +44 7700900000 for isValidNumber.
        Phonenumber.PhoneNumber numberProto = new Phonenumber.PhoneNumber();
        numberProto.setCountryCode(StringUtils.toInt(applyParams.getMobilePrefix() == null ? "0" : applyParams.getMobilePrefix().replace("+","")))
                .setNationalNumber(StringUtils.toLong(mCreateStoreMobileEV.getText().toString()));
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        boolean isPhoneNum = phoneUtil.isValidNumber(numberProto);
        if(!isPhoneNum){
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_InvalidMobile));
            return false;
        }


        if (!TextUtils.isEmpty(applyParams.getEmail()) && !Validator.isEmail(applyParams.getEmail())) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_InvalidMailAdd));
            return false;

        }
        if (!TextUtils.isEmpty(applyParams.getUrl()) && !Validator.isUrl(applyParams.getUrl())) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_InvalidURL));
            return false;
        }

        return true;
    }

    /**
     * Subclasses can return false to skip the swipe-to-close layout in onCreate.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
}
