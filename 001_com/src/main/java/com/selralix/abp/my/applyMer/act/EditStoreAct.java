/*
 * Edits an existing shop's record. The shop number from the "id" intent extra is used to fetch the
 * detail through StoreHttpsUtils, and the returned ApplyShopModel becomes applyParams, which
 * updataUi copies into the form before locking fields according to its status. After that, text
 * watchers and EventBus events from the picker screens write every change back into applyParams,
 * and addTypeEnum records which photo grid a picked image list belongs to. Tapping Done validates
 * the model and uploads only local images in up to two batches, counting them down in
 * upImgaeTypeCount. When the count reaches zero it calls applyShopV2, and a success reply posts a
 * refresh event and closes the screen.
 */
package com.selralix.abp.my.applyMer.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.account.act.AreaActivity;
import com.selralix.abp.my.applyMer.adapter.PhotoAdapter;
import com.selralix.abp.my.merchants.model.ApplyShopModel;
import com.selralix.abp.my.merchants.model.StroreSussModel;
import com.selralix.abp.my.applyMer.utils.BusinessHoursEvent;
import com.selralix.abp.my.applyMer.utils.BusinessHoursUtil;
import com.selralix.abp.my.applyMer.utils.StoreHttpsUtils;
import com.selralix.abp.my.merchants.utils.Validator;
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
import com.selralix.preferences.AppCache;
import com.selralix.util.ErrorUtil;
import com.selralix.util.HascUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.ScrollGridView;
import com.selralix.widget.window.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implementing UploadImageListen lets the UpLoadImage created on submit report each finished batch
 * back to retUpLoadMoreImages.
 */
public class EditStoreAct extends Activity implements UpLoadImage.UploadImageListen {
    private final static String TAG = "EditStoreAct";
    /**
     * Set by a grid item click just before the picker opens, then read when the picked list
     * returns, either through onActivityResult or as an ArrayList event, to choose which grid it
     * replaces.
     */
    CreateStore.AddImageType addTypeEnum;
    PhotoAdapter idcardImageAdp;
    PhotoAdapter suppleImageAdp;
    /**
     * Both shown lists mix remote URLs loaded from the shop detail with local paths picked on this
     * screen; validator tells them apart by the path prefix.
     */
    ArrayList<LocalMedia> suppleImages = new ArrayList<>();
    ArrayList<LocalMedia> idcardImages = new ArrayList<>();
    /**
     * Filled by validator with only the local-path entries, which are the images that still have
     * to be uploaded.
     */
    ArrayList<LocalMedia> tempidcardImages = new ArrayList<>();
    ArrayList<LocalMedia> tempsuppleImages = new ArrayList<>();
    /**
     * URLs for the supplementary photos, holding first the remote ones kept by validator and then
     * any new upload results; this list becomes imgs in the request.
     */
    ArrayList<String> suppleImageStrs = new ArrayList<>();
    LoadingDialog loading;
    /**
     * Cleared when any upload batch reports a failure; checked only once every batch has answered.
     */
    boolean isSuccess = true;
    /**
     * The request model. onSuss replaces it wholesale with the server's detail, so any edit made
     * before loading finishes is overwritten.
     */
    ApplyShopModel applyParams = new ApplyShopModel();
    /**
     * Number of upload batches still outstanding: 2 at submit time, 0 when the request may be
     * sent.
     */
    int upImgaeTypeCount;
    StoreHttpsUtils mStoreHttpsUtils;
    /**
     * Shop number read from the "id" extra; getLong gives 0 when that key is absent.
     */
    long shopno;

    @Bind(R.id.ivBack)
    ImageView mIvBack;
    @Bind(R.id.tvTitle)
    TextView mTvTitle;
    @Bind(R.id.rightText)
    TextView mRightText;
    @Bind(R.id.create_store_name)
    EditText mCreateStoreName;
    @Bind(R.id.create_store_select_type)
    EditText mCreateStoreSelectType;
    @Bind(R.id.create_store_business_right_icon)
    ImageView mCreateStoreBusinessRightIcon;
    @Bind(R.id.create_store_address_right_icon)
    ImageView mCreateStoreAddressRightIcon;
    @Bind(R.id.create_store_detail_address)
    EditText mCreateStoreDetailAddress;
    @Bind(R.id.create_store_mobilePrefixTx)
    TextView mCreateStoreMobilePrefixTx;
    @Bind(R.id.create_store_mobileEV)
    EditText mCreateStoreMobileEV;
    @Bind(R.id.emailEv)
    EditText mEmailEv;
    @Bind(R.id.create_store_edit_net)
    EditText mCreateStoreEditNet;
    @Bind(R.id.create_store_phonePrefixTx)
    TextView mCreateStorePhonePrefixTx;
    @Bind(R.id.create_store_areacodeEv)
    EditText mCreateStoreAreacodeEv;
    @Bind(R.id.create_store_phoneEv)
    EditText mCreateStorePhoneEv;
    @Bind(R.id.create_store_fengmian_graidview)
    ScrollGridView mCreateStoreFengmianGraidview;
    @Bind(R.id.create_store_huanjing_suppleGV)
    ScrollGridView mCreateStoreHuanjingSuppleGV;
    @Bind(R.id.create_store_tv_map)
    TextView mCreateStoreTvMap;
    @Bind(R.id.create_store_ll_jyfw)
    EditText mCreateStoreLlJyfw;
    @Bind(R.id.create_store_select_city)
    EditText mCreateStoreSelectCity;
    @Bind(R.id.create_store_contact_name)
    EditText mCreateStoreContactName;
    @Bind(R.id.create_store_business_hours)
    EditText mCreateStoreBusinessHours;
    @Bind(R.id.create_store_iv_icon)
    ImageView mCreateStoreIvIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_create_store);
        // Binding has to follow setContentView, because ButterKnife finds the views in the
        // inflated layout and fails on any id that is missing.
        ButterKnife.bind(this);
        loading=new LoadingDialog(this);
        // ADJUST_PAN makes the window slide up to keep the focused field above the keyboard
        // instead of resizing the long form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Registered before loadingData so that results posted by the picker screens reach
        // onEventMainThread; onDestroy undoes this.
        EventBus.getDefault().register(this);

        mRightText.setText(StringUtils.getString(R.string.public_General_Done));
        mRightText.setTextColor(ContextCompat.getColor(this, R.color.blue));
        mTvTitle.setText(StringUtils.getString(R.string.Settings_NewShop_EditShop));

        // Each watcher copies its field into applyParams on every change. The setText calls in
        // updataUi also fire them, so loaded values pass back through the same rules, such as the
        // mobile being rebuilt with its prefix.
        mCreateStoreName.addTextChangedListener(new NewTextWatcher(mCreateStoreName));
        mCreateStoreSelectType.addTextChangedListener(new NewTextWatcher(mCreateStoreSelectType));
        mCreateStoreBusinessHours.addTextChangedListener(new NewTextWatcher(mCreateStoreBusinessHours));
        mCreateStoreLlJyfw.addTextChangedListener(new NewTextWatcher(mCreateStoreLlJyfw));
        mCreateStoreContactName.addTextChangedListener(new NewTextWatcher(mCreateStoreContactName));
        mCreateStoreMobileEV.addTextChangedListener(new NewTextWatcher(mCreateStoreMobileEV));
        mCreateStoreDetailAddress.addTextChangedListener(new NewTextWatcher(mCreateStoreDetailAddress));
        mEmailEv.addTextChangedListener(new NewTextWatcher(mEmailEv));
        mCreateStoreEditNet.addTextChangedListener(new NewTextWatcher(mCreateStoreEditNet));
        mCreateStoreAreacodeEv.addTextChangedListener(new NewTextWatcher(mCreateStoreAreacodeEv));
        mCreateStorePhoneEv.addTextChangedListener(new NewTextWatcher(mCreateStorePhoneEv));

        // These clickable flags also act as edit permissions: onViewClicked opens a picker only
        // while the matching view is clickable, and updataUi clears them according to the shop
        // status.
        mCreateStoreSelectType.setClickable(true);
        mCreateStoreBusinessHours.setClickable(true);
        mCreateStoreSelectCity.setClickable(true);
        mCreateStoreTvMap.setClickable(true);
        mCreateStoreMobilePrefixTx.setClickable(true);
        mStoreHttpsUtils=new StoreHttpsUtils(new StoreHttpsUtils.HttpCallBack() {
            @Override
            public void onFail(String str) {
                // Dismissing the dialog first keeps the form usable after a failed load or submit.
                if(loading.isShowing()){
                    loading.dismiss();
                }
                // An empty error string is replaced by a generic failure text, so the toast is
                // never blank.
                if(TextUtils.isEmpty(str)){
                    str= StringUtils.getString(R.string.public_SysTip_NoteSendFail);
                }
                Loger.e(TAG,"======"+str);
                final String error=str;
                // The toast is posted through runOnUiThread so it is shown on the main thread
                // whatever thread the callback runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showToast(error);
                    }
                });
            }

            @Override
            public void onSuss(Object dataBean) {
                // The two success types come from the two calls made here. ApplyShopModel answers
                // shopDetail and refills the form; StroreSussModel.DataBean answers applyShopV2
                // and closes the screen. Any other type only dismisses the dialog.
                if(loading.isShowing()){
                    loading.dismiss();
                }
                if(dataBean instanceof ApplyShopModel){
                    applyParams= (ApplyShopModel)dataBean;
                    updataUi();
                }else if(dataBean instanceof StroreSussModel.DataBean){
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteModifySucc));
                    finishAc();
                }
            }
        });
        loadingData();
    }
    private void loadingData(){
        // Without extras nothing is requested, and the form stays empty with no loading dialog.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            loading.show();
            shopno=bundle.getLong("id");
            // The detail request carries just one key, "shopno".
            Map<String,Object> map=new HashMap<String, Object>();
            map.put("shopno",shopno);
            mStoreHttpsUtils.shopDetail(map);
        }
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event != null) {
            if (event instanceof  StoreType.StoreTypeEvent) {
                StoreType.StoreTypeEvent storeTypeEvent= (StoreType.StoreTypeEvent) event;
                // pos indexes StoreType.type, while the stored type is pos+1, so types are
                // 1-based: pos 0 is saved as 1, and updataUi maps it back with type-1.
                String mString = StringUtils.getString(StoreType.type[storeTypeEvent.pos]);
                mCreateStoreSelectType.setText(mString);
                applyParams.setType(storeTypeEvent.pos+1);
                Log.i(TAG,"拿到数据了没有"+mString);
            }else if(event instanceof ApplyMerStore.MainStoreEvent){
                String type=((ApplyMerStore.MainStoreEvent) event).getOperationType();
                // valueOf throws IllegalArgumentException for an operation name not declared in
                // ApplyMerStore.Event. Declared names other than the two handled here fall through
                // the switch unhandled.
                switch (ApplyMerStore.Event.valueOf(type)){
                    case addMerchant:
                        loading.dismiss();
                        Loger.i(TAG,"----提交成功跳转对应页面----");
                        Toast.makeText(this,StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplySucc),Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case addMerchant_Fail:
                        loading.dismiss();
                        Toast.makeText(this,StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplyFail),Toast.LENGTH_SHORT).show();
                        String error=(String)((ApplyMerStore.MainStoreEvent) event).getObject();
                        Loger.i(TAG,"----error----"+error);
                        ErrorUtil.error(error);
                        break;
                }
            }
            else if(event instanceof NearAddressBean){
                NearAddressBean nearAddressBean=(NearAddressBean)event;
                Loger.i(TAG,"-----nearAddressBean:"+nearAddressBean.toString());
                mCreateStoreDetailAddress.setText(nearAddressBean.getAddress());
                mCreateStoreTvMap.setText(StringUtils.getString(R.string.Settings_NewShop_AddedTag));
                // Location is stored as [longitude, latitude]. Every Geohash.encode call here
                // therefore passes index 1 first and index 0 second.
                double [] location=new double[2];
                location[0]=nearAddressBean.getLocation().getLng();
                location[1]=nearAddressBean.getLocation().getLat();
                applyParams.setLocation(location);
            }else if(event instanceof AddressEvent){
                if (event != null) {
                    // The picked region supplies the hasc, and its region list fills country,
                    // province and city from entries 0, 1 and 2. Extra entries are ignored, and a
                    // shorter list leaves the later fields as they were.
                    Region city=((AddressEvent) event).getmRegion();
                    if (city != null) {
                        Loger.i(TAG, "--city:" + city.toString());
                        mCreateStoreSelectCity.setText(HascUtil.hascToCity(city.getHasc()));
                        applyParams.setHasc(city.getHasc());
                        List<Region> cityRegions=  DBRegionHelper.getInstance().getRegionList(city.getHasc());
                        for (int i=0;i<cityRegions.size();i++){
                            if(i==0){
                                applyParams.setCountry(StringUtils.getCountryNameStr(cityRegions.get(i).getHasc()));
                            }else if(i==1){
                                applyParams.setProvince(StringUtils.getCountryNameStr(cityRegions.get(i).getHasc()));
                            }else if(i==2){
                                applyParams.setCity(StringUtils.getCountryNameStr(cityRegions.get(i).getHasc()));
                            }
                        }
                    }
                }
            }
            else if(event instanceof UserAreaStore.MainStoreEvent){
                String type=((UserAreaStore.MainStoreEvent) event).getOperationType();
                // The chosen country code is read from UserAreaStore's static accessor, not from
                // the event itself.
                CountryCode countryCodeModel = UserAreaStore.getCountryCode();
                if ("action_sel_countrycode".equals(type)) {
                    String idd=countryCodeModel.getIdd();
                    // Both prefix labels share one code, and the stored mobile is rebuilt at once
                    // so it matches the new prefix.
                    mCreateStoreMobilePrefixTx.setText("+"+idd);
                    applyParams.setMobilePrefix(idd);
                    mCreateStorePhonePrefixTx.setText("+"+idd);
                    if(!TextUtils.isEmpty(mCreateStoreMobileEV.getText())){
                        // The mobile is stored as prefix plus local digits with any "+" removed:
                        // prefix "41" and "791234567" give "41791234567".
                        applyParams.setMobile((applyParams.getMobilePrefix()+mCreateStoreMobileEV.getText().toString()).replace("+",""));
                    }else{
                        applyParams.setMobile("");
                    }
                }
                }else if (event instanceof BusinessHoursEvent) {
                BusinessHoursEvent businessHoursEvent = (BusinessHoursEvent) event;
                if (businessHoursEvent != null) {
                    // The model keeps the event's hours data, while the field shows its showList
                    // lines joined with newlines. A null showList leaves the displayed text
                    // unchanged even though the model was updated.
                    applyParams.setShopHours(businessHoursEvent.BusinessHoursEvent());
                    String mStr="";
                    if(businessHoursEvent.showList!=null){
                        for (String str: businessHoursEvent.showList) {
                            if(TextUtils.isEmpty(mStr)){
                                mStr = str;
                            }else {
                                mStr += "\n" + str;
                            }
                        }
                        mCreateStoreBusinessHours.setText(mStr);
                        // The field and the root view are both invalidated so the multi-line text
                        // is redrawn at its new height.
                        mCreateStoreBusinessHours.invalidate();
                        mCreateStoreBusinessHours.getRootView().invalidate();
                    }
                }
            }
            else if(event instanceof ArrayList){
               // Any ArrayList posted on the bus is treated as a list of LocalMedia and sent to
               // the grid chosen by addTypeEnum, replacing that grid's whole list.
               ArrayList<LocalMedia> selectImgList=(ArrayList<LocalMedia>) event;
                if (selectImgList != null) {
                    switch (addTypeEnum) {
                        case LOGO_IMG:
                            idcardImages = selectImgList;
                            idcardImageAdp.setValue(idcardImages);
                            break;
                        case SCIENCE_IMG:
                            suppleImages = selectImgList;
                            suppleImageAdp.setValue(suppleImages);
                            break;
                    }
                }
                }

        }
    }

    /**
     * Copies applyParams into the form, locks fields according to status and always ends in
     * initGridView, so the photo adapters are built only after the image lists have been filled.
     */
    void updataUi(){
        if(applyParams!=null){
            mCreateStoreName.setText(applyParams.getName());
            if(!TextUtils.isEmpty(applyParams.getName())){
                mCreateStoreName.setSelection(applyParams.getName().length());
            }
            // A type of 0 or less leaves the type field empty; type 3, for example, shows
            // StoreType.type[2].
            if((applyParams.getType()-1)>=0){
                String mString = StringUtils.getString(StoreType.type[applyParams.getType()-1]);
                mCreateStoreSelectType.setText(mString);
            }

            BusinessHoursUtil busHoursUtil= new BusinessHoursUtil();
            // The stored hours go through BusinessHoursUtil into display lines, which are joined
            // in the same way as in the BusinessHoursEvent branch.
            List<String> showListStr=busHoursUtil.getEditUiListStr(applyParams.getShopHours());
            String mStr="";
            if(showListStr!=null){
                for (String str: showListStr) {
                    if(TextUtils.isEmpty(mStr)){
                        mStr = str;
                    }else {
                        mStr += "\n" + str;
                    }
                }
                mCreateStoreBusinessHours.setText(mStr);
                mCreateStoreBusinessHours.invalidate();
                mCreateStoreBusinessHours.getRootView().invalidate();
            }
            mCreateStoreLlJyfw.setText(applyParams.getBusiness());
            // Country, province and city are resolved from the hasc's region list exactly as in
            // the AddressEvent branch, so the model holds names consistent with its hasc.
            List<Region> cityRegions=  DBRegionHelper.getInstance().getRegionList(applyParams.getHasc());
            for (int i=0;i<cityRegions.size();i++){
                if(i==0){
                    applyParams.setCountry(StringUtils.getCountryNameStr(cityRegions.get(i).getHasc()));
                }else if(i==1){
                    applyParams.setProvince(StringUtils.getCountryNameStr(cityRegions.get(i).getHasc()));
                }else if(i==2){
                    applyParams.setCity(StringUtils.getCountryNameStr(cityRegions.get(i).getHasc()));
                }
            }
            // The city field shows the most specific name available: city, otherwise province,
            // otherwise country. A hasc resolving to two regions shows the province.
            String city =applyParams.getCity();
            if (TextUtils.isEmpty(city)) {
                city =applyParams.getProvince();
            }
            if (TextUtils.isEmpty(city)) {
                city =applyParams.getCountry();
            }
            mCreateStoreSelectCity.setText(city);

            mCreateStoreDetailAddress.setText(applyParams.getAddress());
            if(applyParams.getLocation()!=null){
                // The stored location is looked up only to mark the map row as added; the address
                // text itself comes from applyParams, not from this lookup.
                SelectPlaceUtil selectPlaceUtil=new SelectPlaceUtil(this,new SelectPlaceUtil.CallBack() {
                    @Override
                    public void callBack(NearAddressBean nearAddressBean) {

                                    if(nearAddressBean!=null){
                                        mCreateStoreTvMap.setText(StringUtils.getString(R.string.Settings_NewShop_AddedTag));
                                    }
                                }
                            });
                selectPlaceUtil.postPalce(Geohash.encode(applyParams.getLocation()[1], applyParams.getLocation()[0]));
            }
            mCreateStoreContactName.setText(applyParams.getContact());
            // With no stored prefix, the default is taken from the user's own hasc. Its first two
            // characters are upper-cased and used to query country codes, and the first match's
            // idd becomes the prefix.
            if(TextUtils.isEmpty(applyParams.getMobilePrefix())){
                String hasc= AppCache.getInstance().getMyInformation().getData().getHasc();
                if(!StringUtils.isStringNull(hasc)&&hasc.length()>=2){
                    hasc = hasc.substring(0, 2);
                    List<CountryCode> countryCodeList=     DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(hasc.toUpperCase());
                    if(countryCodeList.size()>0){
                        String idd=countryCodeList.get(0).getIdd();
                        mCreateStoreMobilePrefixTx.setText("+"+idd);
                        applyParams.setMobilePrefix(idd);
                        mCreateStorePhonePrefixTx.setText("+"+idd);
                    }
                }
            }
            // The labels are always set from the model, so they match whichever prefix the
            // previous block chose or left in place.
            mCreateStoreMobilePrefixTx.setText("+"+applyParams.getMobilePrefix());
            mCreateStorePhonePrefixTx.setText("+"+applyParams.getMobilePrefix());
            if(!TextUtils.isEmpty(applyParams.getMobile())){
                // The stored mobile begins with its prefix, so removing the first occurrence gives
                // back the local part: "41791234567" with prefix "41" shows "791234567".
                // replaceFirst reads the prefix as a regular expression.
                mCreateStoreMobileEV.setText(applyParams.getMobile().replaceFirst(applyParams.getMobilePrefix(),""));
            }
            mEmailEv.setText(applyParams.getEmail());
            mCreateStoreEditNet.setText(applyParams.getUrl());
            if(!TextUtils.isEmpty(applyParams.getPhone())){
                // The landline is stored as "area-number". "021-5551234" splits into area "021"
                // and number "5551234", and a value without "-" fills only the area field.
                String [] arrStr=   applyParams.getPhone().split("-");
                if(arrStr.length>0){
                    mCreateStoreAreacodeEv.setText(arrStr[0]);
                }
                if(arrStr.length>1){
                    mCreateStorePhoneEv.setText(arrStr[1]);
                }
            }
               // The logo and each imgs entry are added as paths taken from the server detail, so
               // validator later keeps them as existing images instead of uploading them again.
               LocalMedia mLocalMedia=new LocalMedia();
               mLocalMedia.setPath(applyParams.getLogo());
               idcardImages.add(mLocalMedia);
            for (String mstr:applyParams.getImgs()
                    ) {
                LocalMedia mLocalMedia1=new LocalMedia();
               mLocalMedia1.setPath(mstr);
                suppleImages.add(mLocalMedia1);
            }
            if(!TextUtils.isEmpty(applyParams.getStatus())){
                // Status "1" locks name, type, business scope, city, address and map. Status "2"
                // locks those plus hours, contact, mobile, email, website, landline and prefix,
                // and hides Done. Any other status leaves every field editable.
                if(applyParams.getStatus().equals("1")){
                    mCreateStoreName.setInputType(InputType.TYPE_NULL);
                    mCreateStoreSelectType.setClickable(false);
                    mCreateStoreLlJyfw.setEnabled(false);
                    mCreateStoreSelectCity.setClickable(false);
                    mCreateStoreDetailAddress.setEnabled(false);
                    mCreateStoreTvMap.setClickable(false);
                }else if(applyParams.getStatus().equals("2")){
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
     * isDel is false when the status is empty or "2". In that case the grids only preview, and the
     * supplementary grid's maximum shrinks to its current size, or 9 when it is empty. Otherwise
     * both grids allow adding, with a maximum of 9 for the supplementary grid and 1 for the cover
     * grid.
     */
    private void initGridView(){
        PhotoAdapter.PhotoAdapterEvent photoAdapterEvent = new PhotoAdapter.PhotoAdapterEvent() {
            // Both delete callbacks are empty, so removing a photo through the adapter changes
            // nothing in this activity's state.
            @Override
            public void del(int pos) {

            }
        };
        boolean isDel=true;
        int suppleMacCount=9;
        if (TextUtils.isEmpty(applyParams.getStatus())||applyParams.getStatus().equals("2")) {
           isDel=false;
            if(suppleImages.size()==0){
                suppleMacCount = 9;
            }else{
                suppleMacCount =suppleImages.size();
            }
        }
        idcardImageAdp = new PhotoAdapter(this, idcardImages, 9,isDel);
        mCreateStoreFengmianGraidview.setAdapter( idcardImageAdp);
        // The cover grid is given a maximum of 1 after being built with 9, which is the limit it
        // is left with.
        idcardImageAdp.setMaxCount(1);
        idcardImageAdp.notifyDataSetChanged();
        idcardImageAdp.setPhotoAdapterEvent(photoAdapterEvent);

        PhotoAdapter.PhotoAdapterEvent photoAdapterEvent1 = new PhotoAdapter.PhotoAdapterEvent() {
            @Override
            public void del(int pos) {

            }
        };
        suppleImageAdp = new PhotoAdapter(this, suppleImages, 9,isDel);
        mCreateStoreHuanjingSuppleGV.setAdapter( suppleImageAdp);
        suppleImageAdp.setMaxCount(suppleMacCount);
        suppleImageAdp.notifyDataSetChanged();
        suppleImageAdp.setPhotoAdapterEvent(photoAdapterEvent1);
        final boolean  isShowDel=isDel;
        mCreateStoreFengmianGraidview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an empty cover grid opens the picker for one image, but only when adding
                // is allowed; once the grid has an image, a tap previews the list in PicListAct at
                // the tapped position.
                addTypeEnum = CreateStore.AddImageType.LOGO_IMG;
                if (idcardImages == null || idcardImages.size() == 0) {
                    if(isShowDel){
                    gotoAddImage(idcardImages, 1);
                    }
                } else {
                    Intent intent = new Intent(EditStoreAct.this, PicListAct.class);
                    intent.putExtra("URLS", idcardImages);
                    intent.putExtra("TYPE", 1);
                    intent.putExtra("INDEX", position);
                    intent.putExtra("tags", false);
                    startActivity(intent);
                }
            }
        });
        mCreateStoreHuanjingSuppleGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addTypeEnum = CreateStore.AddImageType.SCIENCE_IMG;
                if (suppleImages == null || suppleImages.size() == 0) {
                    if(isShowDel){
                        gotoAddImage(suppleImages, 9);
                    }
                } else if (suppleImages.size() != 9 && position >= suppleImages.size()) {
                    if(isShowDel){
                    gotoAddImage(suppleImages, 9);
                    }
                } else {
                    Intent intent = new Intent(EditStoreAct.this, PicListAct.class);
                    intent.putExtra("URLS", suppleImages);
                    intent.putExtra("TYPE", 1);
                    intent.putExtra("INDEX", position);
                    intent.putExtra("tags", false);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * The current list and a count are passed to the picker, and its selection is handled in
     * onActivityResult under CHOOSE_REQUEST.
     */
    private void gotoAddImage(List<LocalMedia> modelList, int imgCount) {
        MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, imgCount, modelList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked list replaces the grid's whole list rather than being appended, and
        // addTypeEnum, set by the grid tap, decides which grid that is.
        switch (requestCode) {
            // picture selector result
            case PictureConfig.CHOOSE_REQUEST:
                if (data != null) {
                    List<LocalMedia> selList = PictureSelector.obtainMultipleResult(data);
                    if (selList != null) {
                        switch (addTypeEnum) {
                            case LOGO_IMG:
                                idcardImages = (ArrayList<LocalMedia>) selList;
                                idcardImageAdp.setValue(idcardImages);
                                break;
                            case SCIENCE_IMG:
                                suppleImages = (ArrayList<LocalMedia>) selList;
                                suppleImageAdp.setValue(suppleImages);
                                break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics onResume and onPause calls are kept in pairs so each visible period is
        // recorded as a session.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        // Unregistering in onDestroy matches the register in onCreate, so no further events reach
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @OnClick({R.id.ivBack, R.id.rightText, R.id.create_store_select_type, R.id.create_store_business_right_icon,
            R.id.create_store_mobilePrefixTx, R.id.create_store_phonePrefixTx, R.id.create_store_tv_map,
            R.id.create_store_select_city, R.id.create_store_business_hours, R.id.create_store_iv_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.create_store_select_city:
                if(mCreateStoreSelectCity.isClickable()){
                    Intent intent =new Intent(this,ChooseAddressAct.class);
                    String hasc;
                    // The city picker starts from the shop's stored hasc, or from the user's own
                    // hasc when the shop has none. The region is passed only when the database
                    // knows that hasc.
                    if(!StringUtils.isStringNull(applyParams.getHasc())){
                        hasc=applyParams.getHasc();
                    }else{
                        hasc=  AppCache.getInstance().getMyInformation().getData().getHasc();
                    }
                    Bundle mBundle=new Bundle();
                    if(!StringUtils.isStringNull(hasc)){
                        Region cityRegion=  DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                        if(cityRegion!=null){
                            mBundle.putSerializable( "object",cityRegion);
                        }
                    }
                    // isChooseLast is always set, whatever region is passed.
                    mBundle.putBoolean("isChooseLast",true);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }

                break;
            case R.id.create_store_lin_map:
            case R.id.create_store_iv_icon:
            case R.id.create_store_tv_map:
                if(mCreateStoreTvMap.isClickable()){
                    Intent it = new Intent(this, SelectPlaceAct.class);
                    Bundle bundle = new Bundle();
                    // The picker centres on the store's marked place, a geohash of its location.
                    if (applyParams.getLocation() != null)
                        bundle.putString("geohash", Geohash.encode(applyParams.getLocation()[1], applyParams.getLocation()[0]));
                    bundle.putBoolean("flag", true);
                    it.putExtras(bundle);
                    startActivity(it);
                }
                break;
            case R.id.create_store_select_type:
            case R.id.create_store_right_icon:
                if(mCreateStoreSelectType.isClickable()){
                    Intent intent = new Intent(this, StoreType.class);
                    if((applyParams.getType()-1)>0){
                        Bundle bundle = new Bundle();
                        bundle.putInt("pos",applyParams.getType()-1);
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                }

                break;
            case R.id.create_store_business_hours:
            case R.id.create_store_business_right_icon:
                if(mCreateStoreBusinessHours.isClickable()){
                    Intent intent = new Intent(this, BusinessHoursAct.class);
                    // The current hours go to the hours screen only when some are stored; the
                    // result comes back as a BusinessHoursEvent.
                    if(applyParams.getShopHours()!=null){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("object",applyParams.getShopHours());
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                }

                break;
            case R.id.create_store_mobilePrefixTx:
            case R.id.create_store_phonePrefixTx:
                // Both prefix labels follow the mobile prefix's clickable flag, and the chosen
                // code returns as a UserAreaStore event that updates both labels.
                if(mCreateStoreMobilePrefixTx.isClickable()){
                    Intent intent = new Intent(this, AreaActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rightText:
                // Submitting runs validator first, which also collects the local images to upload.
                // The loaded status and geohash are then reset to null before the model is sent.
                if (validator()) {
                 isSuccess=true;
                    loading.show();
                    applyParams.setStatus(null);
                    applyParams.setGeohash(null);
                    UpLoadImage upload = new UpLoadImage(this);
                    // The counter starts at 2, one for each image batch, and drops by one for each
                    // batch with nothing local to upload. If both drop it reaches 0 and the
                    // request is sent at once; otherwise retUpLoadMoreImages counts down and sends
                    // it. A new cover image alone leaves 1 outstanding.
                    upImgaeTypeCount=2;
                    if (tempidcardImages != null&&tempidcardImages.size()>0) {
                        upload.uploadMorePictures(tempidcardImages, CreateStore.AddImageType.LOGO_IMG.name());
                    }else{
                        upImgaeTypeCount--;
                    }
                    if (tempsuppleImages != null&&tempsuppleImages.size()>0) {
                        upload.uploadMorePictures(tempsuppleImages, CreateStore.AddImageType.SCIENCE_IMG.name());
                    }else{
                        // With no new supplementary photos, imgs is exactly the remote URLs
                        // collected by validator.
                        applyParams.setImgs(suppleImageStrs);
                        upImgaeTypeCount--;
                    }
                    if(upImgaeTypeCount==0){
                        mStoreHttpsUtils.applyShopV2(applyParams);
                        isSuccess=false;
                    }
                }

                break;
        }
    }

    @Override
    public void retUpLoadOneImage(LocalMedia localMedia, String key, boolean isSuccess) {
    }

    @Override
    public void retUpLoadMoreImages(List<LocalMedia> localMedias, String key, int success, int fail) {
        upImgaeTypeCount--;
        Loger.i(TAG,upImgaeTypeCount+"--key:"+key);
        if (fail > 0) {
            isSuccess = false;
        } else {
            ArrayList<String> imageStrs=new ArrayList<>();
            for (int i=0;i<localMedias.size();i++){
                imageStrs.add(localMedias.get(i).getRetimageUrl());
                Loger.i(TAG,i+"="+imageStrs.get(i));
            }
                switch (CreateStore.AddImageType.valueOf(key)) {
                    case LOGO_IMG:
                        // The cover batch comes from a grid limited to one image, so its first URL
                        // becomes the logo.
                        applyParams.setLogo(imageStrs.get(0));
                        break;
                    case SCIENCE_IMG:
                        // New URLs are appended after the remote ones kept by validator: two
                        // existing photos and one new upload give [old1, old2, new1].
                        suppleImageStrs.addAll(imageStrs);
                       applyParams.setImgs(suppleImageStrs);
                        break;
                }
        }
        if(upImgaeTypeCount==0){
            if (isSuccess) {
                Loger.i(TAG,"-----图片都上传成功---------");
                mStoreHttpsUtils.applyShopV2(applyParams);
            }else{
                Loger.i(TAG,"-----图片都上传失败---------");
                // The dismissal and toast are posted through a Handler rather than run inline in
                // the upload callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismiss();
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplyFail));
                    }
                });
            }
        }
    }

    /**
     * Checks applyParams in a fixed order, and the first failure shows its toast and returns
     * false. The mobile is read from the field's own text. Email and website are checked only when
     * they are not empty. Only on success does it split the images into those to upload and those
     * to keep.
     */
    private boolean validator() {
        boolean isValidator = false;
        if (TextUtils.isEmpty(applyParams.getName())) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_ShopNameTip));
        } else if (applyParams.getType() == -1) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_SelectShopType));
        }else if ((applyParams.getShopHours()==null)||(applyParams.getShopHours().size() == 0)) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_SelectShopHour)+ "！");
        }
        else if (TextUtils.isEmpty(applyParams.getBusiness())) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_ShopBusinessTip));
        }else if (TextUtils.isEmpty(applyParams.getHasc())) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_SelectCity)+ "！");
        }
        else if (applyParams.getLocation()==null) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_MarkInMap)+ "！");
        }
        else if (TextUtils.isEmpty(applyParams.getAddress())) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_FillinAddress)+ "！");
        }
        else if (TextUtils.isEmpty(applyParams.getContact())) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_FillinContact));
        }
        else if (TextUtils.isEmpty(mCreateStoreMobileEV.getText())) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_FillinMobile));
        }else if(idcardImages == null || idcardImages.size()==0) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_AddCover));
        }else if (suppleImages == null ||suppleImages.size()==0) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_AddAuthenticPhoto));
        }else {
            // The country code is the prefix with "+" removed, and the national number is the
            // field's text parsed as a long; libphonenumber then checks whether that pair forms a
            // valid number.
            Phonenumber.PhoneNumber swissMobileNumber = new Phonenumber.PhoneNumber()
                    .setCountryCode(StringUtils.toInt(applyParams.getMobilePrefix().replace("+","")))
                    .setNationalNumber(StringUtils.toLong(mCreateStoreMobileEV.getText().toString()));
            boolean isMobile = PhoneNumberUtil.getInstance().isValidNumber(swissMobileNumber);
            if (!isMobile) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_InvalidMobile));
            }else if(!TextUtils.isEmpty(applyParams.getEmail())&&!Validator.isEmail(applyParams.getEmail())){
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_InvalidMailAdd));
            }else if(!TextUtils.isEmpty(applyParams.getUrl())&&!Validator.isUrl(applyParams.getUrl())){
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_InvalidURL));
            }else {
                isValidator = true;
                // The lists are cleared before refilling, so a second tap on Done after a failed
                // attempt does not queue images twice.
                tempidcardImages.clear();
                tempsuppleImages.clear();
                suppleImageStrs.clear();
                // local images still need uploading; remote ones are kept as URLs
                for (LocalMedia mLocalMedia:idcardImages){
                    // A remote cover path is neither uploaded nor copied, since the logo URL
                    // already in applyParams stays as it is.
                    if (!mLocalMedia.getPath().contains("http://") &&
                            !mLocalMedia.getPath().contains("https://")) {
                        tempidcardImages.add(mLocalMedia);
                    }

                }
                for (LocalMedia mLocalMedia:suppleImages){
                    if (!mLocalMedia.getPath().contains("http://") &&
                            !mLocalMedia.getPath().contains("https://")) {
                        tempsuppleImages.add(mLocalMedia);
                    }else{
                    suppleImageStrs.add(mLocalMedia.getPath());
                    }
                }
            }
        }
        return isValidator;
    }
    /**
     * One watcher class serves every text field, branching on the watched view's id; only
     * afterTextChanged does any work.
     */
    class NewTextWatcher implements TextWatcher {
        private EditText editText;

        public NewTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            new Utility();
            String str = "";
            // An empty field yields "", so each setter receives an empty string rather than null.
            if (!TextUtils.isEmpty(editText.getText())) {
                str = editText.getText().toString();
            }
            switch (editText.getId()) {
                case R.id.create_store_name:
                    applyParams.setName(str);
                    // Each limited field passes its own cap to setEditLimitMax: name 60, contact
                    // 40, address 100, business scope 400 and mobile 22.
                    Utility.setEditLimitMax(mCreateStoreName, 60, editText);
                    break;
                case R.id.create_store_contact_name:
                    applyParams.setContact(str);
                    Utility.setEditLimitMax(mCreateStoreContactName, 40, editText);
                    break;
                case R.id.create_store_detail_address:
                    applyParams.setAddress(str);
                    Utility.setEditLimitMax(mCreateStoreDetailAddress, 100, editText);
                    break;
                case R.id.create_store_ll_jyfw:
                    applyParams.setBusiness(str);
                    Utility.setEditLimitMax(mCreateStoreLlJyfw, 400, editText);
                    break;
                case R.id.create_store_mobileEV:
                    if(!TextUtils.isEmpty(str)){
                        // This matches the prefix rule in the country-code branch: prefix "+41"
                        // and "791234567" give "41791234567", and an empty field clears the
                        // mobile.
                        applyParams.setMobile((applyParams.getMobilePrefix()+str).replace("+",""));
                    }
                    else{
                        applyParams.setMobile("");
                    }
                    Utility.setEditLimitMax(mCreateStoreMobileEV, 22, editText);
                    break;
                case R.id.emailEv:
                    applyParams.setEmail(str);
                    break;
                case R.id.create_store_edit_net:
                    applyParams.setUrl(str);
                    break;
                case R.id.create_store_areacodeEv:
                    // The landline is "area-number", and an empty area code becomes "0". Area
                    // "021" with number "555" gives "021-555", while an empty area gives "0-555".
                    // With the number field empty the whole phone is "", even if an area code is
                    // typed.
                    String phoneStr="";
                    if(TextUtils.isEmpty(str)){
                        phoneStr="0-";
                    }else{
                        phoneStr=str+"-";
                    }
                    if(!TextUtils.isEmpty(mCreateStorePhoneEv.getText())){
                        applyParams.setPhone(phoneStr+mCreateStorePhoneEv.getText().toString());
                    }
                    else{
                        applyParams.setPhone("");
                    }
                    break;
                case R.id.create_store_phoneEv:
                    if(!TextUtils.isEmpty(str)){
                        // This mirrors the area-code branch, so the stored value is the same
                        // whichever of the two fields was edited last.
                        if(TextUtils.isEmpty(mCreateStoreAreacodeEv.getText())){
                            str="0-"+str;
                        }else{
                            str=mCreateStoreAreacodeEv.getText().toString()+"-"+str;
                        }
                        applyParams.setPhone(str);
                    }
                    else{
                        applyParams.setPhone("");
                    }
                    break;
            }
        }
    }

    void finishAc(){
        // The plain string event lets other subscribers refresh their shop data before this screen
        // closes.
        EventBus.getDefault().post("CreateOrEditStroeSuss");
        finish();
    }

}
