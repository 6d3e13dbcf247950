/*
 * Collects a merchant application and submits it in two phases. Each text edit, picker result and
 * bus event writes into the shared applyParams model and then usually calls updata(), which
 * enables the submit button only when the required fields and photos are present. Pressing submit
 * uploads the ID, license and optional supplementary photos as separate batches. The shared
 * listener counts finished batches, copies the returned URLs into applyParams, and when the last
 * batch ends either dispatches the addMerchant action or reports failure. The store's reply
 * arrives in onEventMainThread, which closes the screen on success, while address, map location
 * and dialing prefix come back from other screens as bus events.
 */
package com.selralix.abp.my.merchants.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.account.act.AreaActivity;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.merchants.adapter.MerTypeAdapter;
import com.selralix.abp.my.merchants.adapter.PhotoAdapter;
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
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.library.nearlist.AddressEvent;
import com.selralix.library.nearlist.ChooseAddressAct;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.HascUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.ScrollGridView;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Form screen whose fields, photo lists and upload counter are changed from three places: UI
 * listeners, the upload listener and the bus handler.
 */
public class ApplyMerAct extends Activity {

    private TextView rightText, typeMerNmae, boatOrSiteType, idcardTypeHint, boatOrSiteInfo,
            idcard_type, otherTitle, mobilePrefixTx, phonePrefixTx;
    private EditText fullNameEt, websiteEt, addressEt, hascAreaTx, mapLocClicTx, contactNameEv, mobileEV,
            emailEv, areacodeEv,phoneEv;
    private RecyclerView merTypeRv;
    private ScrollGridView idcardGV, licenseGV, suppleGV;
    private LinearLayout merLay, personalLay;

    private PublicActionsCreator actionsCreator;
    LoadingDialog loading;
    /**
     * Records which prefix view opened AreaActivity; it is set on click, but the country-code
     * event handler below writes the chosen code to both prefixes.
     */
    enum Prefix {
        mobilePrefix,
        phonePrefix
    }
    Prefix selPrefix;
    /**
     * Single request model shared by every text watcher, picker callback, event handler and the
     * upload listener; updata() reads it to decide whether submission is allowed.
     */
    ApplyParamsModel applyParams = new ApplyParamsModel();

    private Dispatcher dispatcher;
    private ApplyMerStore store;
    /**
     * The names of these constants double as the itemType string passed to UpLoadImage and are
     * turned back with valueOf in the listener, so renaming one changes the upload tag.
     */
    enum AddImageType {
        idcardImg,
        licenseImg,
        suppleImg
    }
    /**
     * Number of upload batches still outstanding for the current submit; the submit click sets it
     * to 2 or 3, and it drops by one per finished batch.
     */
    int upImgaeTypeCount;
    /**
     * Cleared by any batch that reports an error code above zero; reset to true at the start of
     * each submit so one failed attempt does not block the next.
     */
    boolean isSuccess=true;
    /**
     * Which photo grid opened the picker; gotoAddImage reads it for the limit and onActivityResult
     * uses it to decide which list receives the selection.
     */
    AddImageType addTypeEnum;


    PhotoAdapter idcardImageAdp, licenseImageAdp, suppleImageAdp;
    /**
     * When the picker returns, its result replaces these lists rather than adding to them, so each
     * adapter is handed the new list with setValue.
     */
    List<LocalMedia> idcardImages = new ArrayList<>();
    List<LocalMedia> licenseImages = new ArrayList<>();
    List<LocalMedia> suppleImages = new ArrayList<>();

    /**
     * Receives one callback per batch. Batches may finish in any order; the shared counter, not
     * the order, decides when to submit.
     */
    private final UpLoadImage.UploadImageListen mUploadImageListe = new UpLoadImage.UploadImageListen() {
        @Override
        public void retUpLoadMoreImages(List<LocalMedia> images, String itemType, int index, int errorCode) {
            // The decrement comes before the error check, so a failed batch still counts as
            // finished; otherwise the count would never reach zero after an error.
            upImgaeTypeCount--;
            if(errorCode > 0){
                isSuccess=false;
            }else {
                // Collects the server URL of each uploaded image in the batch's order.
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    urls.add(images.get(i).getRetimageUrl());
                }
                switch (AddImageType.valueOf(itemType)) {
                    case idcardImg:
                        applyParams.setIdcard_imgs(urls);
                        break;
                    case licenseImg:
                        // For type 4 the license photos are the boat or mooring documents:
                        // boatOrSite 0 puts them in boat_info and 1 in site_info, each a fresh
                        // boatSiteinfo holding only the URLs.
                        if (applyParams.getType() == 4) {
                            ApplyParamsModel.boatSiteinfo siteinfo = new ApplyParamsModel.boatSiteinfo();
                            siteinfo.setDocuments(urls);
                            if (boatOrSite == 0) {
                                applyParams.setBoat_info(siteinfo);
                            } else if (boatOrSite == 1) {
                                applyParams.setSite_info(siteinfo);
                            }
                        } else {
                            applyParams.setLicense_imgs(urls);
                        }
                        break;
                    case suppleImg:
                        applyParams.setSupple_imgs(urls);
                        break;
                }
            }
            // Only the last batch to finish acts. Example: with supplementary photos the count
            // starts at 3; after the ID and supplementary batches it is 1, and the license batch
            // brings it to 0 and triggers the action.
            if(upImgaeTypeCount == 0){
                if(isSuccess){
                    String operation = ApplyMerStore.Event.addMerchant.name();
                    actionsCreator.sendMessage(operation, applyParams);
                }else {
                    // On failure the loading dialog is closed, a toast shown and updata() re-run
                    // so the button state reflects the form again; nothing is sent to the store.
                    new Handler().post(() -> {
                        loading.dismiss();
                        Toast.makeText(ApplyMerAct.this,StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplyFail), Toast.LENGTH_SHORT).show();
                        updata();
                    });
                }
            }
        }

        @Override
        public void retUpPress(float progress) {

        }

        @Override
        public void retUpLoadOneImage(LocalMedia entity, String itemType, boolean isSucc) {

        }
    };


    /**
     * Order matters: initView must find the views before init sets their text and initGridView
     * binds adapters, and initDependencies creates actionsCreator, which the upload listener needs
     * when a submit finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_mer_main);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()) {
            new SlidingLayout(this).bindActivity(this);
        }
        init();
        initDependencies();
        initMerType();
        initGridView();
    }


    /**
     * Looks up every view and attaches click and text listeners. Each text watcher copies its
     * field into applyParams on every change; the required fields also call updata(), while
     * website, email, area code and phone skip it because updata() never checks them.
     */
    private void initView() {
        rightText = this.findViewById(R.id.rightText);
        merTypeRv = this.findViewById(R.id.merTypeRv);
        typeMerNmae = this.findViewById(R.id.typeMerNmae);
        fullNameEt = this.findViewById(R.id.fullNameEt);
        websiteEt = this.findViewById(R.id.websiteEt);
        addressEt = this.findViewById(R.id.addressEt);
        hascAreaTx = this.findViewById(R.id.hascAreaTx);
        mapLocClicTx = this.findViewById(R.id.mapLocClicTx);
        idcard_type = this.findViewById(R.id.idcard_type);
        idcardTypeHint = this.findViewById(R.id.idcard_type_hint);
        idcardGV = this.findViewById(R.id.idcardGV);
        merLay = this.findViewById(R.id.merLay);
        boatOrSiteType = this.findViewById(R.id.boatOrSiteType);
        boatOrSiteInfo = this.findViewById(R.id.boatOrSiteInfo);
        personalLay = this.findViewById(R.id.personalLay);
        licenseGV = this.findViewById(R.id.licenseGV);
        suppleGV = this.findViewById(R.id.suppleGV);
        otherTitle = this.findViewById(R.id.otherTitle);
        contactNameEv = this.findViewById(R.id.contactNameEv);
        mobilePrefixTx = this.findViewById(R.id.mobilePrefixTx);
        mobileEV = this.findViewById(R.id.mobileEV);
        emailEv = this.findViewById(R.id.emailEv);
        phonePrefixTx = this.findViewById(R.id.phonePrefixTx);
        areacodeEv = this.findViewById(R.id.areacodeEv);
        phoneEv = this.findViewById(R.id.phoneEv);


        // Starts the upload phase, which is reachable only after updata() has enabled the button;
        // the supplementary batch is counted only when it is actually started.
        rightText.setOnClickListener(v -> {
            loading.show();
            isSuccess=true;
            // One UpLoadImage per batch: an instance counts one batch at a time.
            // 上传证件照片
            upImgaeTypeCount=2;
            // Each batch uses a new UpLoadImage but the same listener, which tells batches apart
            // by the itemType name.
            new UpLoadImage(mUploadImageListe).uploadMorePictures(idcardImages, AddImageType.idcardImg.name());
            // 上传渔船牌照片
            new UpLoadImage(mUploadImageListe).uploadMorePictures(licenseImages, AddImageType.licenseImg.name());

            // 上传其它照片

            if (suppleImages != null && !suppleImages.isEmpty()) {
                new UpLoadImage(mUploadImageListe).uploadMorePictures(suppleImages, AddImageType.suppleImg.name());
                upImgaeTypeCount++;
            }
        });
        // Both prefix views open AreaActivity; the choice returns as a UserAreaStore event handled
        // in onEventMainThread, not as an activity result.
        mobilePrefixTx.setOnClickListener(v -> {
            selPrefix = Prefix.mobilePrefix;
            Intent intent = new Intent(this, AreaActivity.class);
            startActivity(intent);
        });

        phonePrefixTx.setOnClickListener(v -> {
            selPrefix = Prefix.phonePrefix;
            Intent intent = new Intent(this, AreaActivity.class);
            startActivity(intent);
        });

        // Opens the region picker on a starting region. A HASC already picked for this form wins
        // over the profile's HASC, but neither is used when no profile data is stored. The Region
        // is attached only if the local database knows that code, and the result returns as an
        // AddressEvent.
        hascAreaTx.setOnClickListener(v -> {
            Intent intent = new Intent(this, ChooseAddressAct.class);
            String hasc = "";
            MyInformation.DataBean myInformationEntity = MyPreferences.getMyInformationData();
            if (myInformationEntity != null) {
                if (!StringUtils.isStringNull(applyParams.getHasc())) {
                    hasc = applyParams.getHasc();
                } else {
                    hasc = myInformationEntity.getHasc();
                }
            }
            Bundle bundle = new Bundle();
            if (!StringUtils.isStringNull(hasc)) {
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                if (region != null) {
                    bundle.putSerializable("object", region);
                }
            }
            bundle.putBoolean("isChooseLast", true);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // Opens the place picker; the chosen spot comes back as a NearAddressBean event and is
        // stored as a geohash.
        mapLocClicTx.setOnClickListener(v -> {
            Intent intent = new Intent(this, SelectPlaceAct.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("flag", true);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // Argument 0 opens the ID-type sheet and 1 the boat-or-site sheet; the image buttons below
        // reuse the same handlers.
        idcard_type.setOnClickListener(v -> sendNewsDialog(0));
        boatOrSiteType.setOnClickListener(v -> sendNewsDialog(1));


        findViewById(R.id.ivBack).setOnClickListener(v -> showCancelSubscribeDialog());
        // Same behaviour as the hascAreaTx click above; a change to one must be mirrored here.
        findViewById(R.id.hascAreaImage).setOnClickListener((view -> {
            Intent intent = new Intent(this, ChooseAddressAct.class);
            String hasc = "";
            MyInformation.DataBean myInformationEntity = MyPreferences.getMyInformationData();
            if (myInformationEntity != null) {
                if (!StringUtils.isStringNull(applyParams.getHasc())) {
                    hasc = applyParams.getHasc();
                } else {
                    hasc = myInformationEntity.getHasc();
                }
            }
            Bundle bundle = new Bundle();
            if (!StringUtils.isStringNull(hasc)) {
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                if (region != null) {
                    bundle.putSerializable("object", region);
                }
            }
            bundle.putBoolean("isChooseLast", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }));

        // Same behaviour as the mapLocClicTx click.
        findViewById(R.id.mapLocImageClic).setOnClickListener((v) -> {
            Intent intent = new Intent(this, SelectPlaceAct.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("flag", true);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        findViewById(R.id.idcard_typeImage).setOnClickListener(v -> {
            sendNewsDialog(0);
        });

        findViewById(R.id.boatOrSiteTypeImage).setOnClickListener(v -> {
            sendNewsDialog(1);
        });


        fullNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = fullNameEt.getText().toString();
                applyParams.setFull_name(text);
                updata();
            }
        });

        websiteEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = websiteEt.getText().toString();
                applyParams.setWebsite(text);
            }
        });
        addressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = addressEt.getText().toString();
                applyParams.setAddress(text);
                updata();
            }
        });

        contactNameEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = contactNameEv.getText().toString();
                applyParams.setContact(text);
                updata();
            }
        });

        mobileEV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = mobileEV.getText().toString();
                applyParams.setMobile(text);
                updata();
            }
        });

        emailEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = emailEv.getText().toString();
                applyParams.setEmail(text);
            }
        });

        areacodeEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = areacodeEv.getText().toString();
                applyParams.setAreacode(text);
            }
        });


        phoneEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = phoneEv.getText().toString();
                applyParams.setPhone(text);
            }
        });
    }

    /**
     * Creates the loading dialog and starts with submit disabled at half opacity until updata()
     * enables it. ID type defaults to 1, the value the first entry of the type sheet stores, so
     * updata() does not stop at the type check.
     */
    private void init() {
        loading = new LoadingDialog(this);
        rightText.setText(StringUtils.getString(R.string.RegisterLogin_Verify_Submit));
        rightText.setTextColor(ContextCompat.getColor(this,R.color.color_007AFF));
        rightText.setEnabled(false);
        rightText.setAlpha(0.5f);

        String optional = "( " + StringUtils.getString(R.string.MerchantApplication_InfoFilling_Optional) + " )";
        websiteEt.setHint(optional);
        emailEv.setHint(optional);
        otherTitle.setText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_OtherInfo) + "  " + optional);


        applyParams.setIdcard_type(1);
        //获取用户国别
        MyInformation.DataBean myInformationEntity = MyPreferences.getMyInformationData();
        // Derives the default dialing prefix from the first two letters of the profile's HASC,
        // upper-cased and looked up in the country-code table. For example, a HASC starting with
        // "ab" queries "AB", and the first match's idd fills both prefixes. A missing or too short
        // HASC, or no match, leaves the mobile prefix unset, and updata() requires it.
        if (myInformationEntity != null) {
            String hasc = myInformationEntity.getHasc();
            if (!StringUtils.isStringNull(hasc) && hasc.length() >= 2) {
                String country = hasc.substring(0, 2);
                List<CountryCode> list = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(country.toUpperCase());
                if (!list.isEmpty()) {
                    CountryCode ccode = list.get(0);
                    String idd = ccode.getIdd();
                    mobilePrefixTx.setText("+" + idd);
                    applyParams.setMobilePrefix(idd);

                    phonePrefixTx.setText("+" + idd);
                    applyParams.setPhonePrefix(idd);
                }
            }
        }

    }

    /**
     * Horizontal list of merchant types. The adapter reports an index that is stored plus one, so
     * index 3 becomes type 4, the layout with boat or site documents, and any chosen type passes
     * updata()'s type > 0 check.
     */
    private void initMerType() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        merTypeRv.setLayoutManager(layoutManager);
        MerTypeAdapter merTypeAdapter = new MerTypeAdapter(-1, type -> {
            applyParams.setType(type + 1);
            showMerTypeUI();
        });
        merTypeRv.setAdapter(merTypeAdapter);
    }

    /**
     * Type 4 shows personalLay with a plain name label and no hint; every other type shows merLay
     * and the merchant name hint.
     */
    private void showMerTypeUI() {
        if (applyParams.getType() == 4) {
            typeMerNmae.setText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_Name));
            fullNameEt.setHint("");
            personalLay.setVisibility(View.VISIBLE);
            merLay.setVisibility(View.GONE);
        } else {
            typeMerNmae.setText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_MercName));
            fullNameEt.setHint(StringUtils.getString(R.string.MerchantApplication_InfoFilling_MercNameTip));
            personalLay.setVisibility(View.GONE);
            merLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds each photo list to its grid. The ID and license grids cap at 2 and the supplementary
     * grid at 5; the shared adapter event re-runs updata().
     */
    private void initGridView() {
        PhotoAdapter.PhotoAdapterEvent photoAdapterEvent = position -> {
            updata();
        };

        // GridView
        idcardImageAdp = new PhotoAdapter(this, idcardImages, 5, true);
        idcardGV.setAdapter(idcardImageAdp);
        idcardImageAdp.notifyDataSetChanged();
        idcardImageAdp.setMaxCount(2);
        idcardGV.setOnItemClickListener((parent, v, position, id) -> {
            addTypeEnum = AddImageType.idcardImg;
            gotoAddImage(idcardImages);
        });
        idcardImageAdp.setPhotoAdapterEvent(photoAdapterEvent);

        licenseImageAdp = new PhotoAdapter(this, licenseImages, 5, true);
        licenseGV.setAdapter(licenseImageAdp);
        licenseImageAdp.notifyDataSetChanged();
        licenseImageAdp.setMaxCount(2);
        licenseGV.setOnItemClickListener((parent, v, position, id) -> {
            addTypeEnum = AddImageType.licenseImg;
            gotoAddImage(licenseImages);
        });
        licenseImageAdp.setPhotoAdapterEvent(photoAdapterEvent);


        suppleImageAdp = new PhotoAdapter(this, suppleImages, 5, true);
        suppleGV.setAdapter(suppleImageAdp);
        suppleImageAdp.notifyDataSetChanged();
        suppleImageAdp.setMaxCount(5);
        suppleGV.setOnItemClickListener((parent, v, position, id) -> {
            addTypeEnum = AddImageType.suppleImg;
            gotoAddImage(suppleImages);
        });
        suppleImageAdp.setPhotoAdapterEvent(photoAdapterEvent);
    }

    /**
     * Picks the selection limit: 5 for supplementary photos, 1 for ID photos when the ID type is
     * 3, otherwise 2. The selection comes back in onActivityResult.
     */
    private void gotoAddImage(List<LocalMedia> images) {
        int maxCount = 2;
        if (addTypeEnum == AddImageType.suppleImg) {
            maxCount = 5;
        }
        if(addTypeEnum == AddImageType.idcardImg){
            if(applyParams.getIdcard_type()==3){
                maxCount = 1;
            }
        }

        MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, maxCount, images);
    }

    /**
     * Back goes through the same confirmation as the back icon, so an unfinished form is not
     * dropped without asking.
     */
    @Override
    public void onBackPressed() {
        showCancelSubscribeDialog();
    }


    private void showCancelSubscribeDialog() {
        NormalDialog dialog = new NormalDialog(this);
        dialog.content(StringUtils.getString(R.string.Mine_Settings_ApplyCancelConfirm))
                .style(1)
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))
                .isTitleShow(false).show();
        // The left button only closes the dialog; the right button calls superDismiss and then
        // finishes the activity.
        dialog.setOnBtnClickL(
                dialog::dismiss,
                () -> {
                    dialog.superDismiss();
                    finish();
                }
        );
    }


    /**
     * Handles only the picture selector's request and ignores a null intent. The selection
     * replaces the whole list for the grid recorded in addTypeEnum, and the field is reassigned,
     * so the adapter must get the new list through setValue. updata() runs even when the selector
     * returns no list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 188: picture selector request code
        if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
            if (mSelectList != null) {
                switch (addTypeEnum) {
                    case idcardImg:
                        idcardImages = mSelectList;
                        idcardImageAdp.setValue(idcardImages);
                        break;
                    case licenseImg:
                        licenseImages = mSelectList;
                        licenseImageAdp.setValue(licenseImages);
                        break;
                    case suppleImg:
                        suppleImages = mSelectList;
                        suppleImageAdp.setValue(suppleImages);
                        break;
                }
            }
            updata();
        }


    }


    /**
     * Single bus entry point for four event kinds, told apart by instanceof.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof ApplyMerStore.MainStoreEvent) {
            ApplyMerStore.MainStoreEvent storeEvent = (ApplyMerStore.MainStoreEvent) event;
            String operationType = storeEvent.getOperationType();
            // valueOf throws for an operation name that is not an ApplyMerStore.Event constant.
            ApplyMerStore.Event type = ApplyMerStore.Event.valueOf(operationType);
            switch (type) {
                case addMerchant:
                    loading.dismiss();
                    Toast.makeText(this, StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplySucc), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case addMerchant_Fail:
                    loading.dismiss();
                    Toast.makeText(this, StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplyFail), Toast.LENGTH_SHORT).show();
                    // On failure the store event's object must be a String, which is handed to
                    // ErrorUtil; the cast fails for any other type.
                    String extra = (String) storeEvent.getObject();
                    ErrorUtil.error(extra);
                    break;
                default:
                    break;
            }
        } else if (event instanceof NearAddressBean) {
            NearAddressBean bean = (NearAddressBean) event;
            mapLocClicTx.setText(bean.getAddress());
            // The location is kept as a geohash of the chosen latitude and longitude; the readable
            // address goes only to the text view.
            String locStr = Geohash.encode(bean.getLocation().getLat(), bean.getLocation().getLng());
            applyParams.setLocation(locStr);
            updata();
        } else if (event instanceof AddressEvent) {
            AddressEvent data = (AddressEvent) event;
            Region region = data.getmRegion();
            // A null region leaves the previous choice unchanged.
            if (region != null) {
                hascAreaTx.setText(HascUtil.hascToCity(region.getHasc()));
                applyParams.setHasc(region.getHasc());
                updata();
            }
        } else if (event instanceof UserAreaStore.MainStoreEvent) {
            String operationType = ((UserAreaStore.MainStoreEvent) event).getOperationType();
            CountryCode countryCode = UserAreaStore.getCountryCode();
            // Only the country-code selection action is handled; the chosen idd fills both
            // prefixes regardless of selPrefix.
            if ("action_sel_countrycode".equals(operationType)) {
                String idd = countryCode.getIdd();
                mobilePrefixTx.setText("+" + idd);
                applyParams.setMobilePrefix(idd);
                updata();

                phonePrefixTx.setText("+" + idd);
                applyParams.setPhonePrefix(idd);
            }
        }
    }



    /**
     * Recomputes the submit button state from scratch. It disables the button first, refreshes the
     * type 4 document label, then returns at the first missing requirement, so the button is
     * enabled only when every check below passes. Website, email, area code, phone and
     * supplementary photos are never checked.
     */
    private void updata() {
        rightText.setEnabled(false);
        rightText.setAlpha(0.5f);
        // 申请商家类型
        if (applyParams.getType() == 4) {
            //船牌号、停泊许可文件、证明文件
            if (boatOrSite == 0) {
                //船牌号
                boatOrSiteInfo.setText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_BoatRegistry));
            } else {
                //“停泊许可、停泊合同“
                boatOrSiteInfo.setText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_PlaceContract));
            }
        }

        // 申请商家类型是否选择
        if (applyParams.getType() <= 0) {
            // Type 0 or below means no merchant type has been chosen yet.
            return;
        }

        // 证件信息的证件照
        if (applyParams.getIdcard_type() == 0) {
            // 用户证件类型
            return;
        } else if (applyParams.getIdcard_type() == 1) {
            // 证件照
            if (idcardImages == null || idcardImages.size() < 2) {
                // Type 1 needs at least 2 ID photos and type 3 at least 1; any other non-zero type
                // skips the photo check.
                return;
            }
        } else if (applyParams.getIdcard_type() == 3) {
            // 证件照
            if (idcardImages == null || idcardImages.isEmpty()) {
                return;
            }
        }

        // 商家证件照
        if (licenseImages == null || licenseImages.isEmpty()) {
            // License photos are required for every type, including type 4, where they are the
            // boat or site documents.
            return;
        }

        // 商家地址坐标
        if (StringUtils.isStringNull(applyParams.getLocation())) {
            return;
        }
        // 商家所在地址HASC
        if (StringUtils.isStringNull(applyParams.getHasc())) {
            return;
        }
        // Name, address and contact are required for every merchant type.
        if (StringUtils.isStringNull(applyParams.getFull_name())) {
            return;
        }
        if (StringUtils.isStringNull(applyParams.getAddress())) {
            return;
        }
        if (StringUtils.isStringNull(applyParams.getContact())) {
            return;
        }

        // Only the mobile prefix is required; the phone prefix is not checked.
        if (StringUtils.isStringNull(applyParams.getMobilePrefix())) {
            return;
        }

        // 申请人联系方式
        if (StringUtils.isStringNull(applyParams.getMobile())) {
            return;
        }

        rightText.setEnabled(true);
        rightText.setAlpha(1.0f);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }

    /**
     * Creates a new ApplyMerStore for this screen and registers it with the shared dispatcher
     * together with this activity; actionsCreator sends through the same dispatcher, and onDestroy
     * unregisters the pair.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);

        store = new ApplyMerStore();
        dispatcher.register(this, store);
    }

    /**
     * Selected entry of the boat-or-site sheet, 0 for boat and 1 for site; it stays 0 until the
     * sheet is used.
     */
    int boatOrSite;

    /**
     * Shows an action sheet for type 0 (ID card or passport) or type 1 (boat or fishing place).
     * The chosen position updates the label and applyParams, then updata() runs.
     */
    private void sendNewsDialog(int type) {
        final String[] items;
        if (type == 0) {
            items = new String[]{StringUtils.getString(R.string.MerchantApplication_InfoFilling_ID), StringUtils.getString(R.string.MerchantApplication_InfoFilling_Passport)};
        } else if (type == 1) {
            items = new String[]{StringUtils.getString(R.string.Boat_Homepage_Boat), StringUtils.getString(R.string.Catch_MyCatchAnalysis_FishingPlace)};
        } else {
            items = null;
        }

        ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            if (type == 0) {
                idcard_type.setText(items[position]);
                // Position 0 selects the ID card, stored as idcard_type 1, and position 1 the
                // passport, stored as 3. Either choice clears the ID photos, since the required
                // count differs between the two types.
                if (position == 0) {
                    idcardTypeHint.setText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_IDCard));
                    applyParams.setIdcard_type(1);
                    idcardImages.clear();
                    idcardImageAdp.notifyDataSetChanged();
                    licenseImageAdp.setMaxCount(2);
                } else {
                    idcardTypeHint.setText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_PassportInfo));
                    applyParams.setIdcard_type(3);
                    idcardImages.clear();
                    idcardImageAdp.notifyDataSetChanged();
                    licenseImageAdp.setMaxCount(1);
                }
                updata();
            } else if (type == 1) {
                boatOrSiteType.setText(items[position]);
                // Stores the position directly; updata() then relabels the document prompt.
                ApplyMerAct.this.boatOrSite = position;
                updata();
            }
            dialog.dismiss();

        });
    }

    /**
     * Returning true makes onCreate attach a SlidingLayout; a subclass can override it to turn
     * that off.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
}
