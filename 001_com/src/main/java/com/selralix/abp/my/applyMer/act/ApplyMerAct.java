/*
 * Runs the merchant application form: the user picks a merchant type, fills text fields, and
 * chooses a region, a map location, an identity document type and up to three groups of photos,
 * then submits. Text watchers, picker results and event-bus callbacks all write into the shared
 * applyParams model and call updata, which re-checks the required parts and enables the submit
 * text only when every one is present. Submitting uploads each photo group through UpLoadImage and
 * counts down one callback per group, copying the returned image URLs into applyParams. Once every
 * group succeeds, it sends an addMerchant action through the dispatcher, and the store's reply
 * arrives in onEventMainThread, which either closes the screen or shows the error. Views must be
 * bound in onCreate before init and the grid setup touch them.
 */
package com.selralix.abp.my.applyMer.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.account.act.AreaActivity;
import com.selralix.abp.my.applyMer.adapter.MerTypeAdapter;
import com.selralix.abp.my.applyMer.adapter.PhotoAdapter;
import com.selralix.abp.my.merchants.model.ApplyParamsModel;
import com.selralix.abp.news.addnotes.act.SelectPlaceAct;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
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
import com.selralix.widget.ScrollGridView;
import com.selralix.widget.window.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * -------情景：申请成为商户
 */

public class ApplyMerAct extends Activity implements UpLoadImage.UploadImageListen{

    /**
     * Log tag passed to every Loger call in this class.
     */
    String tag="ApplyMerAct";

    @Bind(R.id.rightText)
    TextView rightText;

    @Bind(R.id.merTypeRv)
    RecyclerView merTypeRv;

    @Bind(R.id.typeMerNmae)
    TextView typeMerNmae;

    @Bind(R.id.fullNameEt)
    EditText fullNameEt;

    @Bind(R.id.websiteEt)
    EditText websiteEt;

    @Bind(R.id.addressEt)
    EditText addressEt;

    /**
     * The region and location fields are edit fields, but their text comes from chooser results in
     * onEventMainThread, not from a text watcher.
     */
    @Bind(R.id.hascAreaTx)
    EditText hascAreaTx;
    @Bind(R.id.hascAreaImage)
    ImageView hascAreaImage;

    @Bind(R.id.mapLocClicTx)
    EditText mapLocClicTx;
    @Bind(R.id.mapLocImageClic)
    ImageView mapLocImageClic;


    @Bind(R.id.idcard_type)
    TextView idcardType;

    @Bind(R.id.idcard_type_hint)
    TextView idcardTypeHint;

    @Bind(R.id.idcardGV)
    ScrollGridView idcardGV;
    /**
     * Each PhotoAdapter displays the list of the grid above it. When onActivityResult replaces
     * that list, it passes the new list in with setValue.
     */
    PhotoAdapter idcardImageAdp;

    @Bind(R.id.merLay)
    LinearLayout merLay;
    @Bind(R.id.boatOrSiteType)
    TextView boatOrSiteType;
    @Bind(R.id.boatOrSiteInfo)
    TextView boatOrSiteInfo;

    @Bind(R.id.personalLay)
    LinearLayout personalLay;
    @Bind(R.id.licenseGV)
    ScrollGridView licenseGV;
    PhotoAdapter licenseImageAdp;

    @Bind(R.id.suppleGV)
    ScrollGridView suppleGV;
    PhotoAdapter suppleImageAdp;

    @Bind(R.id.otherTitle)
    TextView otherTitle;
    @Bind(R.id.contactNameEv)
    EditText contactNameEv;
    @Bind(R.id.mobilePrefixTx)
    TextView mobilePrefixTx;
    @Bind(R.id.mobileEV)
    EditText mobileEV;
    @Bind(R.id.emailEv)
    EditText emailEv;
    @Bind(R.id.phonePrefixTx)
    TextView phonePrefixTx;
    @Bind(R.id.areacodeEv)
    EditText areacodeEv;
    @Bind(R.id.phoneEv)
    EditText phoneEv;

    /**
     * The one model filled over the screen's life and sent on submit. updata reads it to decide
     * whether submit is enabled.
     */
    ApplyParamsModel applyParams=new ApplyParamsModel();

    private PublicActionsCreator actionsCreator;
    private Dispatcher dispatcher;
    private ApplyMerStore store;
    LoadingDialog loading;

    /**
     * Records which grid opened the picker, so onActivityResult knows which list to replace. The
     * constant names also serve as upload keys and are turned back into constants with valueOf in
     * retUpLoadMoreImages.
     */
    enum AddImageType{idcardImg,licenseImg,suppleImg}
    AddImageType addTypeEnum;


    /**
     * Set before AreaActivity is opened. The country-code handler in onEventMainThread writes the
     * chosen prefix into both the mobile and the phone fields.
     */
    enum Prefix{mobilePrefix,phonePrefix}
    Prefix selPrefix;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_mer_main);
        // Binding must come first because init reads rightText and the edit fields.
        // initDependencies registers with the dispatcher, and onDestroy undoes that registration.
        ButterKnife.bind(this);
        init();
        initDependencies();
        initMerType();
        initGridView();
    }

    private void init(){
        loading=new LoadingDialog(this);
        rightText.setText(StringUtils.getString(R.string.RegisterLogin_Verify_Submit));
        rightText.setTextColor(ContextCompat.getColor(this, R.color.blue));
        // Submit starts disabled and half transparent. updata uses the same pair of calls before
        // deciding whether to enable it.
        rightText.setEnabled(false);
        rightText.setAlpha(0.5f);

        //绑定事件编辑框
        fullNameEt.addTextChangedListener(new NewTextWatcher(fullNameEt));
        websiteEt.addTextChangedListener(new NewTextWatcher(websiteEt));
        addressEt.addTextChangedListener(new NewTextWatcher(addressEt));
        contactNameEv.addTextChangedListener(new NewTextWatcher(contactNameEv));
        mobileEV.addTextChangedListener(new NewTextWatcher(mobileEV));
        emailEv.addTextChangedListener(new NewTextWatcher(emailEv));
        areacodeEv.addTextChangedListener(new NewTextWatcher(areacodeEv));
        phoneEv.addTextChangedListener(new NewTextWatcher(phoneEv));

        String str="( "+StringUtils.getString(R.string.MerchantApplication_InfoFilling_Optional)+" )";
        websiteEt.setHint(str);
        emailEv.setHint(str);
        otherTitle.setText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_OtherInfo)+"  "+str);

        // Identity type 1 is the first entry of the document dialog. With this default, updata
        // requires two identity photos.
        applyParams.setIdcard_type(1);
        CountryCode myCountryCode;
        // The first two characters of the user's HASC code, upper-cased, are used to look up a
        // country; a code starting "ab" queries "AB". If the code is null, empty or one character
        // long, or no row matches, both prefixes stay unset. The mobile prefix check in updata
        // then keeps submit disabled until a country code is picked.
        String hasc=AppCache.getInstance().getMyInformation().getData().getHasc();
        if(!StringUtils.isStringNull(hasc) && hasc.length()>=2){
            hasc=hasc.substring(0,2);
            List<CountryCode> countryCodeList = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(hasc.toUpperCase());
            if(countryCodeList.size()>0){
                myCountryCode=countryCodeList.get(0);
                String prefix=myCountryCode.getIdd();
                mobilePrefixTx.setText("+"+prefix);
                applyParams.setMobilePrefix(prefix);

                phonePrefixTx.setText("+"+prefix);
                applyParams.setPhonePrefix(prefix);
            }
        }


    }

    /**
     * Index chosen in the boat-or-site dialog, 0 by default. With 0, personal license images go to
     * boat_info and updata shows the boat registry text; with 1, they go to site_info and the
     * place contract text is shown.
     */
    int boatOrSite;
    private void initMerType(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        merTypeRv.setLayoutManager(layoutManager);
        // The adapter reports a zero-based position and the model stores it plus one, so type 0
        // still means no type chosen; tapping the fourth item gives type 4, the personal layout.
        // showMerTypeUI is called here, but updata is not.
        MerTypeAdapter merTypeAdapter=new MerTypeAdapter(-1, new MerTypeAdapter.onMerTypeOnItem() {
            @Override
            public void onItemClick(int sel) {
                applyParams.setType(sel+1);
                showMerTypeUI();
            }
        });

        merTypeRv.setAdapter(merTypeAdapter);
    }

    private void showMerTypeUI(){
        // Type 4 hides the merchant block, shows the personal block and relabels the name field
        // with no hint. Any other type does the reverse.
        if(applyParams.getType()==4){
            typeMerNmae.setText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_Name));
            fullNameEt.setHint("");

            personalLay.setVisibility(View.VISIBLE);
            merLay.setVisibility(View.GONE);
        }else{
            typeMerNmae.setText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_MercName));
            fullNameEt.setHint(StringUtils.getString(R.string.MerchantApplication_InfoFilling_MercNameTip));

            personalLay.setVisibility(View.GONE);
            merLay.setVisibility(View.VISIBLE);
        }
    }


    List<LocalMedia> idcardImages=new ArrayList<>();
    List<LocalMedia> licenseImages=new ArrayList<>();
    List<LocalMedia> suppleImages=new ArrayList<>();
    /**
     * One delete callback is shared by all three grids. It only re-runs updata, so the submit
     * state follows a removed photo.
     */
    private void initGridView(){
        PhotoAdapter.PhotoAdapterEvent photoAdapterEvent=new PhotoAdapter.PhotoAdapterEvent() {
            @Override
            public void del(int pos) {
                updata();
            }
        };
        // Each adapter is given the list object currently in the field. The limits set here (2, 2
        // and 5) match the defaults used in gotoAddImage.
        idcardImageAdp = new PhotoAdapter(this, idcardImages, 5, true);
        idcardGV.setAdapter(idcardImageAdp);
        idcardImageAdp.notifyDataSetChanged();
        idcardImageAdp.setMaxCount(2);
        // A tap on any cell opens the picker for the whole group, preselecting the group's current
        // list. The enum is set first because gotoAddImage and onActivityResult both read it.
        idcardGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addTypeEnum=AddImageType.idcardImg;
                gotoAddImage(idcardImages);
            }
        });
        idcardImageAdp.setPhotoAdapterEvent(photoAdapterEvent);

        licenseImageAdp = new PhotoAdapter(this, licenseImages, 5, true);
        licenseGV.setAdapter(licenseImageAdp);
        licenseImageAdp.notifyDataSetChanged();
        licenseImageAdp.setMaxCount(2);
        licenseGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addTypeEnum=AddImageType.licenseImg;
                gotoAddImage(licenseImages);
            }
        });
        licenseImageAdp.setPhotoAdapterEvent(photoAdapterEvent);

        suppleImageAdp = new PhotoAdapter(this, suppleImages, 5, true);
        suppleGV.setAdapter(suppleImageAdp);
        suppleImageAdp.notifyDataSetChanged();
        suppleImageAdp.setMaxCount(5);
        suppleGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addTypeEnum=AddImageType.suppleImg;
                gotoAddImage(suppleImages);
            }
        });
        suppleImageAdp.setPhotoAdapterEvent(photoAdapterEvent);
    }

    /**
     * The picker limit is 5 for supplementary photos and 1 for identity photos when idcard_type is
     * 3; every other case gets 2. After the second document entry is picked, idcard_type is 3 and
     * the identity picker allows one image.
     */
    private void gotoAddImage(List<LocalMedia> modelList){
        int maxcount=2;
        if(addTypeEnum==AddImageType.suppleImg){
            maxcount=5;
        }
        if(addTypeEnum==AddImageType.idcardImg){
            if(applyParams.getIdcard_type()==3){
                maxcount=1;
            }

        }
        MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, maxcount,modelList);
    }

    /**
     * Clicks arrive here through the binder's listeners and are told apart by view id. One method
     * serves every clickable view on the form.
     */
    @OnClick({R.id.ivBack,R.id.mapLocClicTx,R.id.mapLocImageClic,R.id.hascAreaTx,R.id.hascAreaImage,R.id.idcard_type,R.id.idcard_typeImage,R.id.boatOrSiteType,R.id.boatOrSiteTypeImage
            ,R.id.mobilePrefixTx,R.id.phonePrefixTx,R.id.rightText})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                showCancelSubscribeDialog();
                break;
            // AreaActivity is started without a request code, so nothing comes back to
            // onActivityResult. The prefix is applied when a UserAreaStore event arrives.
            case R.id.mobilePrefixTx://-----选择手机区号-----
                selPrefix=Prefix.mobilePrefix;
                Intent intent =new Intent(this, AreaActivity.class);
                this.startActivity(intent);
                break;
            case R.id.phonePrefixTx://-----选择电话区号-----
                selPrefix=Prefix.phonePrefix;
                Intent intent1 =new Intent(this, AreaActivity.class);
                this.startActivity(intent1);
                break;
            case R.id.hascAreaTx:
            case R.id.hascAreaImage://----选择具体区域-----
            {
                Intent intentReg = new Intent(this, ChooseAddressAct.class);
                Bundle mBundle = new Bundle();
                // The region picker opens at the region already chosen, or else at the user's own
                // HASC. If neither resolves to a Region, it opens with no starting region.
                String hasc="";
                if(!StringUtils.isStringNull(applyParams.getHasc())){
                    hasc=applyParams.getHasc();
                }else{
                    hasc=AppCache.getInstance().getMyInformation().getData().getHasc();
                }
                if(!StringUtils.isStringNull(hasc)){
                    Region cityRegion=DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                    if(cityRegion!=null)
                        mBundle.putSerializable("object", cityRegion);
                }

                // isChooseLast is always set true, whatever starting region was found.
                mBundle.putBoolean("isChooseLast",true);
                intentReg.putExtras(mBundle);
                startActivity(intentReg);
            }
                break;
            case R.id.mapLocClicTx:
            case R.id.mapLocImageClic://----选择坐标地址---
            {

                Intent it = new Intent(this, SelectPlaceAct.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("flag", true);
                it.putExtras(bundle);
                startActivity(it);
            }
                break;
            case R.id.idcard_type:
            case R.id.idcard_typeImage://----选择身份证件---
                sendNewsDialog(0);
                break;
            case R.id.boatOrSiteType:
            case R.id.boatOrSiteTypeImage://---选择鱼船注册或者固定摊位进场证---
                sendNewsDialog(1);
                break;
            case R.id.rightText://----提交按钮---
            {
                Loger.i(tag,"----提交----");
                loading.show();
                isSuccess=true;
                UpLoadImage upload=new UpLoadImage(this);

                upImgaeTypeCount=2;
                upload.uploadMorePictures(idcardImages,AddImageType.idcardImg.name());

                upload.uploadMorePictures(licenseImages,AddImageType.licenseImg.name());

                if(suppleImages!=null && suppleImages.size()>0){
                    upload.uploadMorePictures(suppleImages,AddImageType.suppleImg.name());
                    upImgaeTypeCount++;
                }
            }
                break;
        }
    }

    /**
     * Single-image results are not used here, because this screen uploads whole groups.
     */
    @Override
    public void retUpLoadOneImage(LocalMedia localMedia, String type, boolean isSuccess) {

    }
    /**
     * Both fields are shared between the submit click and the upload callbacks. They are reset or
     * set only on submit.
     */
    boolean isSuccess=true;
    int upImgaeTypeCount;
    @Override
    public void retUpLoadMoreImages(List<LocalMedia> localMedias, String key, int sucCount, int failCount) {
        // A worked case with supplementary photos, where the count starts at 3: identity returns
        // no failures (count 2), license returns one failure and sets isSuccess to false (count
        // 1), and supplementary succeeds (count 0). The failure branch runs even though two groups
        // uploaded.
        upImgaeTypeCount--;
        Loger.i(tag,upImgaeTypeCount+"--key:"+key);
        if(failCount>0){
            isSuccess=false;
        }else{
            // URLs are collected in list order, so the saved image order matches the grid order.
            List<String> imageStrs =new ArrayList<>();
            for (int i = 0; i <localMedias.size() ; i++) {
                imageStrs.add(localMedias.get(i).getRetimageUrl());
                Loger.i(tag,i+"="+imageStrs.get(i));
            }


            // valueOf turns the callback key back into the enum constant whose name was passed to
            // uploadMorePictures.
            switch (AddImageType.valueOf(key)){
                case idcardImg:
                    applyParams.setIdcard_imgs(imageStrs);
                    break;
                case licenseImg:
                    // For personal applicants (type 4), the license grid holds boat or place
                    // documents, filed by boatOrSite. Every other type stores the grid as license
                    // images.
                    if(applyParams.getType()==4){
                        ApplyParamsModel.boatSiteinfo bot=new ApplyParamsModel.boatSiteinfo();
                        bot.setDocuments(imageStrs);
                        if(boatOrSite==0){
                            applyParams.setBoat_info(bot);
                        }else if(boatOrSite==1){
                            applyParams.setSite_info(bot);
                        }
                    }else{
                        applyParams.setLicense_imgs(imageStrs);
                    }
                    break;
                case suppleImg:
                    applyParams.setSupple_imgs(imageStrs);
                    break;
            }
        }
        // Only the callback that brings the count to zero either sends the application or reports
        // failure.
        if(upImgaeTypeCount==0){
            if(isSuccess){
                Loger.i(tag,"-----图片都上传成功---------");
                String addMerchantKey= ApplyMerStore.Event.addMerchant.name();
                actionsCreator.sendMessage(addMerchantKey,applyParams);
            }else{
                Loger.i(tag,"-----图片都上传失败---------");
                // On failure, the loading dialog is dismissed, a toast is shown and submit is
                // re-checked, all inside a posted Runnable.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismiss();
                        Toast.makeText(ApplyMerAct.this, StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplyFail), Toast.LENGTH_SHORT).show();
                        updata();
                    }
                });

            }
        }



    }



    @Override
    public void onBackPressed() {
        showCancelSubscribeDialog();
    }

    /**
     * The first button only closes the dialog; the second closes it and finishes the activity.
     * Both the back arrow and the system back key call this method, so either way of going back
     * asks first.
     */
    private void showCancelSubscribeDialog() {
        final NormalDialog dialog = new NormalDialog(ApplyMerAct.this);
        dialog.content(StringUtils.getString(R.string.Mine_Settings_ApplyCancelConfirm)).style(1).btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK)).isTitleShow(false)
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.superDismiss();
                        finish();
                    }
                });
    }

    /**
     * Only the picker's request code is handled. The returned list replaces the group's list
     * outright rather than adding to it, which is why the picker is opened with the current list.
     * A null list leaves the group unchanged, but updata still runs whenever data is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (data != null) {
                    List<LocalMedia> selList = PictureSelector.obtainMultipleResult(data);
                    if (selList != null) {
                        switch (addTypeEnum){
                            case idcardImg:
                                idcardImages=selList;
                                idcardImageAdp.setValue(idcardImages);
                                break;
                            case licenseImg:
                                licenseImages=selList;
                                licenseImageAdp.setValue(licenseImages);
                                break;
                            case suppleImg:
                                suppleImages=selList;
                                suppleImageAdp.setValue(suppleImages);
                                break;
                        }

                    }

                    updata();
                }
                break;
        }

    }
    /**
     * Every bus event lands here and is told apart by type: store replies, a chosen map place, a
     * chosen region or a chosen country code.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof ApplyMerStore.MainStoreEvent) {
            String type = ((ApplyMerStore.MainStoreEvent) event).getOperationType();
            switch (ApplyMerStore.Event.valueOf(type)){
                case addMerchant:
                    loading.dismiss();
                    Loger.i(tag,"----提交成功跳转对应页面----");
                    Toast.makeText(ApplyMerAct.this, StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplySucc), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case addMerchant_Fail:
                    loading.dismiss();
                    Toast.makeText(ApplyMerAct.this, StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplyFail), Toast.LENGTH_SHORT).show();
                    // On failure, the store event carries the error text as its object, which is
                    // logged and passed to ErrorUtil.
                    String error = (String) ((ApplyMerStore.MainStoreEvent) event).getObject();
                    Loger.i(tag,"----error----"+error);
                    ErrorUtil.error(error);
                    break;
            }
        }else if(event instanceof NearAddressBean){
            NearAddressBean nearAddressBean= (NearAddressBean) event;
            Loger.i(tag,"-----nearAddressBean:"+nearAddressBean.toString());
            mapLocClicTx.setText(nearAddressBean.getAddress());
            // The location is stored as a geohash of the chosen point's latitude and longitude,
            // while the field shows the address text.
            applyParams.setLocation(Geohash.encode(nearAddressBean.getLocation().getLat(),nearAddressBean.getLocation().getLng()));
            updata();
        }else if(event instanceof AddressEvent){
            if(event==null){
                return;
            }
            Region city= ((AddressEvent) event).getmRegion();
            if(city!=null){
                Loger.i(tag,"--city:"+city.toString());
                // The field shows a city name derived from the HASC code, while the model keeps
                // the raw HASC code.
                hascAreaTx.setText(HascUtil.hascToCity(city.getHasc()));
                applyParams.setHasc(city.getHasc());
                updata();
            }

        }else if(event instanceof UserAreaStore.MainStoreEvent){
            String type = ((UserAreaStore.MainStoreEvent) event).getOperationType();
            CountryCode countryCode= UserAreaStore.getCountryCode();
            // Only action_sel_countrycode is acted on. The chosen IDD fills both prefix fields,
            // whichever prefix was tapped.
            if("action_sel_countrycode".equals(type)){
                String prefix=countryCode.getIdd();
                mobilePrefixTx.setText("+"+prefix);
                applyParams.setMobilePrefix(prefix);
                updata();

                phonePrefixTx.setText("+"+prefix);
                applyParams.setPhonePrefix(prefix);
            }
        }
    }

    /**
     * Recomputes the submit state from scratch: submit is disabled first and then enabled only if
     * every required part is present. Website, email, area code, phone and supplementary photos
     * are not checked.
     */
    private void updata(){
        rightText.setEnabled(false);
        rightText.setAlpha(0.5f);


        // For personal applicants, the label under the license grid follows boatOrSite.
        if(applyParams.getType()==4){
            if(boatOrSite==0){
                boatOrSiteInfo.setText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_BoatRegistry));
            }else{
                boatOrSiteInfo.setText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_PlaceContract));
            }
        }

        // For identity photos, type 1 needs at least two, type 3 needs at least one, and any other
        // non-zero type passes with none. Type 1 with one photo keeps submit disabled; type 3 with
        // one photo enables it if the rest is filled.
        if(
                applyParams.getType()>0 &&//----选择商户类型---
                applyParams.getIdcard_type()!=0 && //----身份证件类型为空
                (applyParams.getIdcard_type()==1?(idcardImages!=null && idcardImages.size()>=2):(!(applyParams.getIdcard_type()==3) ||(idcardImages!=null && idcardImages.size()>=1))) &&//----身份证件照片为空---
                (licenseImages!=null && licenseImages.size()>0) &&//------监控牌照或者注册牌照为空---
                !StringUtils.isStringNull(applyParams.getLocation()) &&//----位置坐标为空---
                !StringUtils.isStringNull(applyParams.getHasc()) &&//----HASC编码为空---
                !StringUtils.isStringNull(applyParams.getFull_name()) &&//----商户名称---
                !StringUtils.isStringNull(applyParams.getAddress()) &&//----地址信息---
                !StringUtils.isStringNull(applyParams.getContact()) &&//----联系人姓名---
                !StringUtils.isStringNull(applyParams.getMobilePrefix()) &&//----手机区号---
                !StringUtils.isStringNull(applyParams.getMobile())//----手机号码---
                ){
            rightText.setEnabled(true);
            rightText.setAlpha(1f);

        }
    }

    /**
     * Unbinds the views and unregisters the activity and store pair that initDependencies
     * registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        dispatcher.unregister(this, store);
    }

    /**
     * Registers this activity together with a new ApplyMerStore on the shared Dispatcher. The
     * addMerchant action sent on submit goes through the actionsCreator built on the same
     * dispatcher.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new ApplyMerStore();
        dispatcher.register(this, store);
    }

    /**
     * Creates an Dialog with a list of actions to pick
     */
    private void sendNewsDialog(int type) {

        // Type 0 lists ID card and passport; type 1 lists boat and fishing place. Any other type
        // leaves the array null.
        String[] stringItems=null;
        if(type==0){
            stringItems = new String[]{
                    StringUtils.getString(R.string.MerchantApplication_InfoFilling_ID),
                    StringUtils.getString(R.string.MerchantApplication_InfoFilling_Passport)
            };
        }else if(type==1){
            stringItems = new String[]{
                    StringUtils.getString(R.string.Boat_Homepage_Boat),
                    StringUtils.getString(R.string.Catch_MyCatchAnalysis_FishingPlace)
            };
        }
        final String[] finalStringItems = stringItems;
        final ActionSheetDialog dialog = new ActionSheetDialog(ApplyMerAct.this, stringItems, null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an identity document resets the identity photos, because the photo rule
                // in updata depends on the type. Position 0 sets type 1, and any other position
                // sets type 3.
                if(type==0){
                    idcardType.setText(finalStringItems[position]);
                    if(position==0){
                        idcardTypeHint.setText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_IDCard));
                        applyParams.setIdcard_type(1);
                        idcardImages.clear();
                        idcardImageAdp.notifyDataSetChanged();
                        licenseImageAdp.setMaxCount(2);
                    }else{
                        idcardTypeHint.setText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_PassportInfo));
                        applyParams.setIdcard_type(3);
                        idcardImages.clear();
                        idcardImageAdp.notifyDataSetChanged();
                        licenseImageAdp.setMaxCount(1);
                    }
                    updata();
                }else if(type==1){
                    boatOrSiteType.setText(finalStringItems[position]);
                    boatOrSite=position;
                    updata();
                }

                // The sheet is dismissed after either kind of choice has been applied.
                dialog.dismiss();

            }
        });
    }



    /**
     * One watcher class serves all eight text fields and routes by the id of the field it was
     * built with.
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

        /**
         * Reads the field's current text rather than s. Only the fields that updata checks trigger
         * it again; website, email, area code and phone are just stored.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String str=editText.getText().toString();
            switch (editText.getId()){
                case R.id.fullNameEt:
                    applyParams.setFull_name(str);
                    updata();
                    break;
                case R.id.websiteEt:
                    applyParams.setWebsite(str);
                    break;
                case R.id.addressEt:
                    applyParams.setAddress(str);
                    updata();
                    break;
                case R.id.contactNameEv:
                    applyParams.setContact(str);
                    updata();
                    break;
                case R.id.mobileEV:
                    applyParams.setMobile(str);
                    updata();
                    break;
                case R.id.emailEv:
                    applyParams.setEmail(str);
                    break;
                case R.id.areacodeEv:
                    applyParams.setAreacode(str);
                    break;
                case R.id.phoneEv:
                    applyParams.setPhone(str);
                    break;
            }
        }
    }


}
