/*
 * Runs a form for reporting a new merchant or editing an existing one, keeping every entered value
 * in one shared SubmitBean, params, which the submit action sends as a whole. Setup runs in a
 * fixed order: views and click listeners, then the dispatcher and store, then params and the field
 * watchers, then the map fragment. Text fields write into params as they change, and each required
 * field then calls isSubmit to enable or disable the header submit button. Place, business hours
 * and brand choices are made on other screens and arrive as NearAddressBean, BusinessHoursEvent
 * and BrandEvent objects in onEventMainThread. Image picks return through onActivityResult, routed
 * by addTypeEnum. The store's Submit or SubmitFail event closes the loading dialog and then either
 * opens a result screen or shows the error.
 */
package com.selralix.abp.my.merchants.shopRelated.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.ui.EquipageChooseBrandAct;
import com.selralix.abp.my.merchants.act.BusinessHoursAct;
import com.selralix.abp.my.merchants.act.CreateStoreSussAct;
import com.selralix.abp.my.merchants.act.SubmittedSuccessfullyAct;
import com.selralix.abp.my.merchants.adapter.SubmitBrandAdapter;
import com.selralix.abp.my.merchants.adapter.SubmitMerAdapter;
import com.selralix.abp.my.merchants.model.SubmitBean;
import com.selralix.abp.my.merchants.shopRelated.bean.MerchantBean;
import com.selralix.abp.my.merchants.utils.BrandEvent;
import com.selralix.abp.my.merchants.utils.BusinessHoursEvent;
import com.selralix.abp.my.merchants.utils.BusinessHoursUtil;
import com.selralix.abp.news.addarticle.adapter.ActionSheetAdapter;
import com.selralix.abp.news.addnotes.act.SelectPlaceAct;
import com.selralix.abp.other.catchesMap.bean.MarkerInfoBean;
import com.selralix.abp.other.game.model.SponsorBrands;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.SubmitMerStore;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.ImageViewGroup.SquareImageView;
import com.selralix.widget.ScrollGridView;
import com.fenvirio.dialog.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listeners created here read params when they fire, not when they are created, so they all see
 * the bean that initUI puts in place later.
 */
public class SubmitMerAct extends BasicActivity {

    private EditText fullNameEt, introductionEt, addressEt, typeEt, detailedAddressEt, mobileEV, webSiteEt, emailEt ,businessHourEt,brandEt;

    /**
     * Starts as an empty bean for a new report. initUI replaces it with the one passed under
     * "object" when the starting intent has extras. After that every watcher, picker result and
     * event handler writes into this same instance.
     */
    SubmitBean params = new SubmitBean();
    private ScrollGridView suppleGV,brandGV;
    private SquareImageView storesImg;
    private ImageView licenseImg;
    private SquareImageView cardImg;
    private LinearLayout llclaim;
    private FrameLayout flMap;
    private Button flMapBtn;
    CombinationMapFragment mapFragment;
    private RelativeLayout rlMap;
    /**
     * Type labels indexed by type minus one, so only types 1 to 7 have a label, for example type 3
     * reads mStringItems[2].
     */
    private String[] mStringItems;
    /**
     * Created and registered in initDependencies and unregistered in onDestroy.
     */
    SubmitMerStore store;
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    SubmitMerAdapter suppleImageAdp;
    private SubmitBrandAdapter mSubmitBrandAdapter;
    /**
     * Shown when submit is pressed and dismissed by either the Submit or the SubmitFail store
     * event.
     */
    LoadingDialog loading;

    @Override
    protected int getContentView() {
        return R.layout.submit_mer;
    }

    /**
     * initDependencies runs before initUI, so the submit click set up there has an actionsCreator
     * to send through. initMap runs last, so the map's load callback finds params already in place
     * when it draws the pin.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        StatusBarUtils.setStatusBarColor(SubmitMerAct.this,R.color.white);
        initDependencies();
        loading = new LoadingDialog(SubmitMerAct.this);
        initUI();
        initMap();
    }

    /**
     * Binds the views and attaches every click handler that opens another screen or a picker.
     * Results from those screens come back as events or activity results, not as return values
     * here.
     */
    private void initView() {
        fullNameEt = findViewById(R.id.fullNameEt);
        introductionEt = findViewById(R.id.introductionEt);
        addressEt = findViewById(R.id.addressEt);
        typeEt = findViewById(R.id.typeEt);
        detailedAddressEt = findViewById(R.id.detailedAddressEt);
        mobileEV = findViewById(R.id.mobileEV);
        webSiteEt = findViewById(R.id.webSiteEt);
        emailEt = findViewById(R.id.emailEt);
        businessHourEt = findViewById(R.id.businessHourEt);
        suppleGV = findViewById(R.id.suppleGV);
        storesImg = findViewById(R.id.storesImg);
        licenseImg = findViewById(R.id.licenseImg);
        llclaim = findViewById(R.id.llclaim);
        flMap = findViewById(R.id.flMap);
        flMapBtn = findViewById(R.id.flMapBtn);
        rlMap = findViewById(R.id.rlMap);
        cardImg = findViewById(R.id.cardImg);
        brandGV = findViewById(R.id.brandGV);
        brandEt = findViewById(R.id.brandEt);

        // The current brand selection is passed so the chooser can show it, then the text field is
        // swapped for the grid straight away, before any result exists. If the chooser later posts
        // an empty list, the BrandEvent branch swaps them back.
        brandEt.setOnClickListener(view1 -> {
            Intent intent = new Intent(SubmitMerAct.this, EquipageChooseBrandAct.class);
            if (mBeanV3List != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", (Serializable) mBeanV3List);
                intent.putExtras(bundle);
            }
            startActivity(intent);

            brandGV.setVisibility(View.VISIBLE);
            brandEt.setVisibility(View.GONE);
        });


        // Opens the place picker with the current geohash, which is null for a new report. The
        // chosen place returns as a NearAddressBean event.
        addressEt.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("flag", true);
            bundle.putString("geohash", params.getLocationStr());
            Intent intent = new Intent(SubmitMerAct.this,SelectPlaceAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });


        // Existing hours are attached only when params has them. Edited hours come back as a
        // BusinessHoursEvent.
        businessHourEt.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", params.getShopHours());
            Intent intent = new Intent(SubmitMerAct.this, BusinessHoursAct.class);
            if(params.getShopHours()!=null){
                intent.putExtras(bundle);
            }
            startActivity(intent);
        });


        // When submittype is 2 the type is locked and the dialog never opens. The toast appears
        // only if a labelled type (1 to 7) is already set; otherwise the tap does nothing.
        findViewById(R.id.typeImage).setOnClickListener(view -> {
            if(params.getSubmittype() ==2){
                if(params.getType()>0&& params.getType()<8){
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Map_NoChange));
                }
                return;
            }
            showTypeDialog();
        });
        // Same type lock as the icon above, applied to taps on the text field itself.
        findViewById(R.id.typeEt).setOnClickListener(view -> {
            if(params.getSubmittype() ==2){
                if(params.getType()>0&& params.getType()<8){
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Map_NoChange));
                }
                return;
            }
            showTypeDialog();
        });

        // Same place picker launch as tapping addressEt.
        findViewById(R.id.addressImage).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("flag", true);
            bundle.putString("geohash", params.getLocationStr());
            Intent intent = new Intent(SubmitMerAct.this,SelectPlaceAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // Same business hours launch as tapping businessHourEt.
        findViewById(R.id.businessHourImage).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", params.getShopHours());
            Intent intent = new Intent(SubmitMerAct.this, BusinessHoursAct.class);
            if(params.getShopHours()!=null){
                intent.putExtras(bundle);
            }
            startActivity(intent);
        });

        // addTypeEnum must be set before the picker opens, because onActivityResult uses it to
        // decide which list the result replaces. Each of these three pickers allows one image and
        // is given the current selection.
        findViewById(R.id.cardView).setOnClickListener(view -> {
            addTypeEnum =  AddImageType.storesImg;
            MediaChooseLocal.pictureSelector(SubmitMerAct.this, MediaChooseLocal.MediaType.TYPE_IMAGE, 1, params.getStoresImg());
        });

        // Business licence image. The result lands in licenseImgsBean and is previewed in
        // licenseImg.
        findViewById(R.id.addCardView).setOnClickListener(view -> {
            addTypeEnum =  AddImageType.licenseImgs;
            MediaChooseLocal.pictureSelector(SubmitMerAct.this, MediaChooseLocal.MediaType.TYPE_IMAGE, 1, params.getLicenseImgsBean());
        });

        // ID card image. The result lands in cardImgs and is previewed in cardImg.
        findViewById(R.id.cardIDView).setOnClickListener(view -> {
            addTypeEnum =  AddImageType.idcardImgs;
            MediaChooseLocal.pictureSelector(SubmitMerAct.this, MediaChooseLocal.MediaType.TYPE_IMAGE, 1, params.getCardImgs());
        });

        // Same brand chooser launch and view swap as tapping brandEt.
        findViewById(R.id.brandImage).setOnClickListener(view -> {
            Intent intent = new Intent(SubmitMerAct.this, EquipageChooseBrandAct.class);
            if(mBeanV3List!=null){
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", (Serializable) mBeanV3List);
                intent.putExtras(bundle);
            }
            startActivity(intent);

            brandGV.setVisibility(View.VISIBLE);
            brandEt.setVisibility(View.GONE);
        });
    }


    /**
     * 添加标题
     */
    private void initUI() {
        // The bean from the extras replaces the empty default, so the adapters and watchers below
        // are bound to the caller's data.
        if (getIntent().getExtras() != null) {
            params = (SubmitBean) getIntent().getExtras().getSerializable("object");
        }
        // A bean that already has a name counts as an edit and gets the edit title; anything else
        // gets the report title.
        if(params!=null&& params.getName()!=null){
            setTitle(StringUtils.getString(R.string.Settings_NewShop_EditShop));
        }else {
            setTitle(StringUtils.getString(R.string.Home_Map_Report));
        }

        // The order must match the numeric type codes: position 0 is type 1, position 1 is type 2,
        // and so on up to type 7.
        mStringItems = new String[]{getString(R.string.SpotHome_Search_FishingShop), getString(R.string.Merchant_Home_FishingPark), getString(R.string.SpotHome_Search_Boatman), getString(R.string.SpotHome_Search_Association), getString(R.string.SpotHome_Search_Enterprise),getString(R.string.SpotHome_Search_Club) ,getString(R.string.SpotHome_Search_BrandMerc)};

        // Starting state: brand text field shown, claim section shown, and map hidden until a
        // location exists. setSubmitMerData may change these for an edit.
        brandEt.setVisibility(View.VISIBLE);
        brandGV.setVisibility(View.GONE);
        llclaim.setVisibility(View.VISIBLE);
        rlMap.setVisibility(View.GONE);
        // Each watcher copies its text into params and applies the length cap. Only the required
        // fields (name, introduction, detailed address) then recheck the submit button.
        fullNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = fullNameEt.getText().toString();
                params.setName(str);
                // The name is capped at 60 characters, the introduction at 400, the detailed
                // address at 100, the mobile at 22 and the website at 30.
                Utility.setEditLimitMax(fullNameEt, 60, fullNameEt);
                isSubmit();
            }
        });

        introductionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = introductionEt.getText().toString();
                params.setBusiness(str);
                Utility.setEditLimitMax(introductionEt, 400, introductionEt);
                isSubmit();
            }
        });

        detailedAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = detailedAddressEt.getText().toString();
                params.setDetailedAddress(str);
                // The detailed address also fills address, which is the field isSubmit checks, so
                // both always hold the same text after an edit here.
                params.setAddress(params.getDetailedAddress());
                Utility.setEditLimitMax(detailedAddressEt, 100, detailedAddressEt);
                isSubmit();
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
            public void afterTextChanged(Editable editable) {
                // Mobile, website and email are optional, so their watchers only store the value
                // and never call isSubmit.
                String str = mobileEV.getText().toString();
                params.setMobile(str);
                Utility.setEditLimitMax(mobileEV, 22, mobileEV);
            }
        });

        webSiteEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = webSiteEt.getText().toString();
                params.setUrl(str);
                Utility.setEditLimitMax(webSiteEt, 30, webSiteEt);
            }
        });

        emailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Email has no length cap and does not affect the submit button.
                params.setEmail(emailEt.getText().toString());
            }
        });

        // Starts with no brand list. It is filled by setSubmitMerData for an edit or by a
        // BrandEvent.
        mSubmitBrandAdapter = new SubmitBrandAdapter(this,null);
        brandGV.setAdapter(mSubmitBrandAdapter);

        // Bound to params' own supplementary image list. Later picks replace that list and are
        // pushed to the adapter with setValue.
        suppleImageAdp = new SubmitMerAdapter(this, params.getSuppleImg(), 3,true);
        suppleGV.setAdapter(suppleImageAdp);
        suppleImageAdp.notifyDataSetChanged();
        // The cap of 9 matches the 9 images the picker below allows.
        suppleImageAdp.setMaxCount(9);
        // A tap on any cell opens the picker with the whole current selection, and the result
        // replaces the entire list rather than just the tapped cell.
        suppleGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                addTypeEnum =  AddImageType.suppleImg;
                MediaChooseLocal.pictureSelector(SubmitMerAct.this, MediaChooseLocal.MediaType.TYPE_IMAGE, 9, params.getSuppleImg());
            }
        });

        ivRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Submitting shows the loading dialog and sends a Submit action carrying params. The reply
        // comes back to onEventMainThread as a store event.
        setRight(StringUtils.getString(R.string.RegisterLogin_Verify_Submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading.show();
                String type = SubmitMerStore.Event.Submit.name();
                actionsCreator.sendMessage(type,params);

            }
        });

        // Pre-filling runs only when the bean has a logo, so a bean without a logo leaves the form
        // empty apart from the title.
        if(params!=null&& params.getLogo()!=null){
            setSubmitMerData();
        }
    }


    /**
     * Copies the data of an existing merchant into the form and into picker-friendly lists.
     * Setting text on a watched field also fires its watcher, so params is written back and
     * isSubmit runs again.
     */
    private void setSubmitMerData() {
        if(!StringUtils.isStringNull(params.getLogo())){
            llclaim.setVisibility(View.VISIBLE);
            // Loads the logo URL with a 30000 ms timeout and shows the picture_no drawable both
            // while loading and on error.
            Glide.with(storesImg).load(params.getLogo()).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(storesImg);
            // The logo URL is wrapped as a one-item LocalMedia list so the shop image picker opens
            // with it already selected.
            List<LocalMedia> selectListPic = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            media.setPath(params.getLogo());
            media.setRetimageUrl(params.getLogo());
            selectListPic.add(media);
            params.setStoresImg(selectListPic);
        }

        if(!StringUtils.isStringNull(params.getName())){
            fullNameEt.setText(params.getName());
        }
        if(!StringUtils.isStringNull(params.getBusiness())){
            introductionEt.setText(params.getBusiness());
        }
        if(!StringUtils.isStringNull(params.getAddress())){
            // The stored address goes into the detailed address field. Its watcher then sets
            // detailedAddress and address to the same text.
            detailedAddressEt.setText(params.getAddress());
        }
        // A stored geohash means a place was chosen before, so the map is shown and the county is
        // displayed as the address.
        if(!StringUtils.isStringNull(params.getLocationStr())){
            rlMap.setVisibility(View.VISIBLE);
            addressEt.setText(params.getCounty());
        }
        // Only types 1 to 7 have a label. For example type 2 shows mStringItems[1]; any other
        // value leaves the field blank.
        if(params.getType()>0&& params.getType()<8){
            typeEt.setText(mStringItems[params.getType() -1]);
        }
        isSubmit();

        if(!StringUtils.isStringNull(params.getMobile())){
            mobileEV.setText(params.getMobile());
        }
        if(!StringUtils.isStringNull(params.getEmail())){
            emailEt.setText(params.getEmail());
        }
        if(!StringUtils.isStringNull(params.getUrl())){
            webSiteEt.setText(params.getUrl());
        }
        // Hours are shown one entry per line. For example the list ["A", "B"] becomes "A\nB",
        // because the first entry starts the string and later ones are prefixed with a newline.
        BusinessHoursUtil businessHoursUtil = new BusinessHoursUtil();
        List<String> showList = businessHoursUtil.getEditUiListStr(params.getShopHours());
        if(showList!=null){
            String time = "";
            for (String v: showList) {
                if(TextUtils.isEmpty(time)){
                    time = v;
                }else {
                    time += "\n"+v;
                }
            }
            businessHourEt.setText(time);
            businessHourEt.invalidate();
            businessHourEt.getRootView().invalidate();
        }

        // Server image URLs become LocalMedia entries marked not local, so the grid and picker
        // treat them as existing remote images.
        if(params.getImgs()!=null&&!params.getImgs().isEmpty()){
            List<LocalMedia> selectListPic = new ArrayList<>();
            for (int i=0;i< params.getImgs().size(); i++){
                LocalMedia media = new LocalMedia();
                media.setPath(params.getImgs().get(i));
                media.setRetimageUrl(params.getImgs().get(i));
                media.setLocal(false);
                selectListPic.add(media);
            }
            params.setSuppleImg(selectListPic);
            suppleImageAdp.setValue(params.getSuppleImg());
        }

        // The claim section is hidden when either licence images or ID card images already exist.
        if(params.getLicenseImgs()!=null&&!params.getLicenseImgs().isEmpty()){
            llclaim.setVisibility(View.GONE);
        }
        if(params.getIdcardImgs()!=null&&!params.getIdcardImgs().isEmpty()){
            llclaim.setVisibility(View.GONE);
        }

        // Each stored brand is appended to mBeanV3List for display and for the chooser, and its id
        // goes to params.brand, which is the list the submit sends.
        if(params.getBrands()!=null&&!params.getBrands().isEmpty()){
            brandGV.setVisibility(View.VISIBLE);
            brandEt.setVisibility(View.GONE);
            List<SponsorBrands> brandsList = params.getBrands();
            List<String> selectBrandList = new ArrayList<>();
            for (int i=0;i< brandsList.size(); i++){
                EquipmentBeanV3 bean = new EquipmentBeanV3();
                bean.setLogo(brandsList.get(i).getLogo());
                bean.setBrandId(brandsList.get(i).getBrandId());
                mBeanV3List.add(bean);
                selectBrandList.add(brandsList.get(i).getBrandId());
            }
            params.setBrand(selectBrandList);
            mSubmitBrandAdapter.setValue(mBeanV3List);
        }
    }

    /**
     * Reloads all three single-image previews from the first item of their lists. It runs after
     * any of the three picks, so every non-empty preview is loaded again each time, and an empty
     * list leaves its view untouched.
     */
    private void updataImage() {
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.centerCrop();
        // 预加载的图
        options.placeholder(com.luck.picture.lib.R.drawable.image_placeholder);
        if (params.getStoresImg()!=null && !params.getStoresImg().isEmpty()) {
            Glide.with(this).asBitmap()
                    .load(params.getStoresImg().get(0).getPath())
                    .apply(options)
                    .transition(new BitmapTransitionOptions().crossFade(500))
                    .into(storesImg);
        }
        if (params.getLicenseImgsBean()!=null && !params.getLicenseImgsBean().isEmpty()) {
            Glide.with(this).asBitmap()
                    .load(params.getLicenseImgsBean().get(0).getPath())
                    .apply(options)
                    .transition(new BitmapTransitionOptions().crossFade(500))
                    .into(licenseImg);
        }

        if (params.getCardImgs()!=null && !params.getCardImgs().isEmpty()) {
            Glide.with(this).asBitmap()
                    .load(params.getCardImgs().get(0).getPath())
                    .apply(options)
                    .transition(new BitmapTransitionOptions().crossFade(500))
                    .into(cardImg);
        }
    }


    /**
     * Only the map-loaded callback acts: it draws the location pin once the map can take markers.
     * Camera moves are ignored.
     */
    private final CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {
        @Override
        public void onMapLoaded() {
            addMare();

        }

        @Override
        public void onCameraMoveStart() {

        }

        @Override
        public void onCameraChangeFinish(double[] cameraPosition, float zoom) {

        }

    };

    View view;
    /**
     * Builds the marker popup with navigation and distance hidden and the shop name taken from
     * params when the popup is generated. The last inflated view is kept in the view field.
     */
    private final CombinationMapFragment.InfoWindowGenerator infoWindowGenerator = new CombinationMapFragment.InfoWindowGenerator() {
        @Override
        public View generateInfoWindow(Object tag) {
            view = View.inflate(Global.CONTEXT, R.layout.info_window_point_loc, null);
            view.findViewById(R.id.llNavigate).setVisibility(View.GONE);
            view.findViewById(R.id.tvDistance).setVisibility(View.GONE);
            TextView tvObservation = view.findViewById(R.id.tvObservation);
            tvObservation.setText(params.getName());
            return view;
        }
    };

    //提交按钮判断
    public boolean isSubmit(){
        // The button is disabled and dimmed first and is re-enabled only if every check below
        // passes, so any failing check leaves it off.
        ivRight.setEnabled(false);
        ivRight.setAlpha(0.5f);
        // The rules are a type from 1 to 8 and non-empty name, business, geohash, address and
        // county. For example a new report with a type, name, introduction and detailed address,
        // but no chosen place, stops at the geohash check and stays at 0.5 alpha. The return value
        // is not used by any caller here.
        if(!(params.getType()>0&& params.getType()<=8)){
            return false;
        }
        if(StringUtils.isStringNull(params.getName())){
            return false;
        }
        if(StringUtils.isStringNull(params.getBusiness())){
            return false;
        }
        if(StringUtils.isStringNull(params.getLocationStr())){
            return false;
        }
        if(StringUtils.isStringNull(params.getAddress())){
            return false;
        }
        if(StringUtils.isStringNull(params.getCounty())){
            return false;
        }

        // The county is set only by a NearAddressBean, so choosing a place is the last step before
        // submitting is possible.
        ivRight.setTextColor(ContextCompat.getColor(this, R.color.black));
        ivRight.setEnabled(true);
        ivRight.setAlpha(1f);
        return true;
    }

    /**
     * 弹出添加类型
     */
    private void showTypeDialog() {
        // Only the first two types are offered here. Their positions 0 and 1 map to type codes 1
        // and 2, which match mStringItems[0] and [1].
        String[] arrayList = new String[]{getString(R.string.SpotHome_Search_FishingShop), getString(R.string.Merchant_Home_FishingPark)};
        ActionSheetAdapter adapter = new ActionSheetAdapter(this, arrayList).setmIsTitleShow(false);
        final ActionSheetDialog dialog = new ActionSheetDialog(this, adapter, null);
        dialog.layoutAnimation(null);
        dialog.isTitleShow(false).show();
        // cancelText is called twice on purpose: once with the cancel label and once with the red
        // colour for that label.
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.cancelText(Color.parseColor("#ff3737"));
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            switch (position) {
                case 0://Fishing Shop
                    typeEt.setText(arrayList[0]);
                    params.setType(1);
                    break;
                case 1:// 釣り場
                    typeEt.setText(arrayList[1]);
                    params.setType(2);
                    break;
            }
            // Rechecks the button after the type changes, then closes the sheet.
            isSubmit();
            dialog.dismiss();
        });
    }


    /**
     * Receives every posted object and tells them apart by class. Only the store events are pushed
     * onto the UI thread here.
     */
    @Subscribe
    public void onEventMainThread(final Object object) {
        if (object instanceof SubmitMerStore.MainStoreEvent) {
            runOnUiThread(() -> {
                String propertyName = ((SubmitMerStore.MainStoreEvent) object).getOperationType();
                // The operation name must match an Event constant, because valueOf throws
                // IllegalArgumentException for any other string.
                SubmitMerStore.Event type = SubmitMerStore.Event.valueOf(propertyName);
                switch (type) {
                    case Submit:
                        loading.dismiss();
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Mall_Comment_SubmitSucc));
                        // Only submit types 0 and 1 open a follow-up screen. With both licence and
                        // ID images the store-created screen opens with type 2; otherwise the
                        // plain success screen opens. The activity then finishes for every submit
                        // type.
                        if(params.getSubmittype() ==0 || params.getSubmittype() ==1 ){
                            Intent intent;
                            if((  params.getLicenseImgsBean()!=null && !params.getLicenseImgsBean().isEmpty())
                                    && (params.getCardImgs()!=null && !params.getCardImgs().isEmpty())){
                                intent = new Intent(SubmitMerAct.this, CreateStoreSussAct.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("type",2);
                                intent.putExtras(bundle);
                            }else {
                                intent = new Intent(SubmitMerAct.this, SubmittedSuccessfullyAct.class);
                            }
                            startActivity(intent);
                        }
                        finish();
                        break;
                    case SubmitFail:
                        loading.dismiss();
                        // On failure the event's payload is the message shown, and the form stays
                        // open so the user can retry.
                        String msg = (String) ((SubmitMerStore.MainStoreEvent) object).getObject();
                        ToastHelper.getInstance().showToast(msg);
                        break;
                }
            });
        }else  if (object instanceof NearAddressBean) {
            // The short address serves as both the displayed address and the county, which
            // satisfies the county check in isSubmit.
            NearAddressBean bean = (NearAddressBean)object;
            addressEt.setText(bean.getShortAddress());
            params.setShortAddress(bean.getShortAddress());
            params.setCounty(params.getShortAddress());
            // The location array is stored longitude first, while the geohash call is given
            // latitude first.
            double[] location = new double[2];
            location[0] = bean.getLocation().getLng();
            location[1] = bean.getLocation().getLat();
            params.setLocation(location);
            params.setLocationStr(Geohash.encode(bean.getLocation().getLat(), bean.getLocation().getLng()));
            // After a place is chosen the map is shown, the pin is redrawn, and the submit button
            // is rechecked.
            rlMap.setVisibility(View.VISIBLE);
            addMare();
            isSubmit();

        }else if (object instanceof BusinessHoursEvent) {
            // The hours always replace params. The text is rebuilt with the same newline join only
            // when showList is present; otherwise the old text stays.
            BusinessHoursEvent  bean = (BusinessHoursEvent)object;
            params.setShopHours(bean.BusinessHoursEvent());
            if(bean.showList!=null){
                String time = "";
                for (String v: bean.showList) {
                    if(TextUtils.isEmpty(time)){
                        time = v;
                    }else {
                        time += "\n"+v;
                    }
                }
                businessHourEt.setText(time);
            }

        }else if (object instanceof BrandEvent) {
            BrandEvent  bean = (BrandEvent)object;
            // The received list replaces the field entirely, and the chooser is given it the next
            // time it opens.
            mBeanV3List = bean.BrandEventw();
            // A non-empty list replaces the shown brands and the brand ids in params. An empty
            // list restores the text field and clears the brand ids in params.
            if(!mBeanV3List.isEmpty()){
                mSubmitBrandAdapter.setValue(mBeanV3List);
                List<String> selectBrandList = new ArrayList<>();
                // For example two chosen brands give a two-item id list, replacing any ids set
                // before.
                for (int i=0;i<mBeanV3List.size();i++){
                    selectBrandList.add(mBeanV3List.get(i).getBrandId());
                }
                params.setBrand(selectBrandList);
            }else {
                brandEt.setVisibility(View.VISIBLE);
                brandGV.setVisibility(View.GONE);
                params.setBrand(new ArrayList<>());
            }
        }
    }


    /**
     * Starts empty. It is appended to by setSubmitMerData and replaced by each BrandEvent.
     */
    private List<EquipmentBeanV3> mBeanV3List = new ArrayList<EquipmentBeanV3>();

    /**
     * Records which picker was opened so a shared picker result can go to the right list.
     */
    public enum AddImageType{
        storesImg, suppleImg, licenseImgs,idcardImgs
    }

    /**
     * Set by each picker click just before launching.
     */
    AddImageType addTypeEnum;

    /**
     * Only picker results are handled. A missing intent or result list, as when the picker is
     * cancelled, leaves params unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (data == null) {
                return;
            }
            List<LocalMedia> selectListPic = PictureSelector.obtainMultipleResult(data);
            if (selectListPic == null) {
                return;
            }
            switch (addTypeEnum){
                case storesImg:
                    // Each result replaces the whole list for that slot. The three single-image
                    // slots refresh their previews, while the supplementary slot refreshes its
                    // grid adapter.
                    params.setStoresImg(selectListPic);
                    updataImage();
                    break;
                case suppleImg:
                    params.setSuppleImg(selectListPic);
                    suppleImageAdp.setValue(params.getSuppleImg());
                    break;
                case licenseImgs:
                    params.setLicenseImgsBean(selectListPic);
                    updataImage();
                    break;
                case idcardImgs:
                    params.setCardImgs(selectListPic);
                    updataImage();
                    break;
            }


        }
    }

    /**
     * Uses the shared dispatcher and a new store for this screen, registered together. onDestroy
     * unregisters the same pair.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new SubmitMerStore();
        dispatcher.register(this, store);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dispatcher.unregister(this, store);
    }

    /**
     * The map layer type comes from preferences. The fragment replaces whatever is in flMap and
     * gets the event and popup hooks before it is committed.
     */
    private void initMap() {
        int type = MyPreferences.getMapLayerType();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mapFragment = new CombinationMapFragment();
        mapFragment.setEvent(event);
        mapFragment.setInfoWindowGenerator(infoWindowGenerator);
        Bundle bundle = new Bundle();
        bundle.putInt("MAP_GESTURE",  18);
        bundle.putInt("MAP_TYPE", type);
        bundle.putInt("MAP_GESTURE", 0);
        mapFragment.setArguments(bundle);
        transaction.replace(flMap.getId(), mapFragment);
        transaction.commit();

        // The map button opens the same place picker as the address field.
        flMapBtn.setOnClickListener(view -> {
            Bundle bundle1 = new Bundle();
            Intent intent = new Intent(SubmitMerAct.this, SelectPlaceAct.class);
            bundle1.putBoolean("flag", true);
            bundle1.putString("geohash", params.getLocationStr());
            intent.putExtras(bundle1);
            startActivity(intent);
        });

    }

    /**
     * Draws nothing until a geohash exists. It clears earlier markers first so only one pin shows,
     * then adds the pin and centres on it at zoom level 18.
     */
    private void addMare(){
        if(!StringUtils.isStringNull(params .getLocationStr())) {
            MerchantBean.DataBean overlayLookEntity = new MerchantBean.DataBean();
            overlayLookEntity.setName(params.getName());
            overlayLookEntity.setLocation(params.getLocationStr());

            MarkerInfoBean markInfoEntity = new MarkerInfoBean();
            markInfoEntity.setType(103);
            markInfoEntity.setData(params .getLocationStr());
            mapFragment.clear();
            mapFragment.addMarker(params .getLocationStr(), R.drawable.weather_pin, null);

            // The centre point is the same geohash just used for the pin, read back through the
            // entity.
            mapFragment.moveToPointCenter2(overlayLookEntity.getLocation(), 18);

        }
    }
}
