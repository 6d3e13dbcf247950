/*
 * Runs a form for applying to open a store. Each entry is copied into an ApplyShopModel draft,
 * which is written as JSON to the local collection database under the STORE_DATA key after every
 * text change and most result events, and reloaded in onCreate. Other screens report back through
 * EventBus events or onActivityResult, and each report updates both the draft and the matching
 * field. Submitting validates the draft, then uploads the cover and environment photos as two
 * batches, and posts the application through StoreHttpsUtils once both batch callbacks have
 * returned. On success the success screen opens and the draft is deleted. Back offers to save or
 * discard a non-empty draft.
 */
package com.selralix.abp.my.applyMer.act;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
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

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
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
import com.selralix.library.nearlist.AddressEvent;
import com.selralix.library.nearlist.ChooseAddressAct;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.preferences.AppCache;
import com.selralix.util.ErrorUtil;
import com.selralix.util.HascUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.ScrollGridView;
import com.selralix.widget.window.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateStore extends Activity implements UpLoadImage.UploadImageListen {
    private static final String TAG = "CreateStore";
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
    EditText mCreateStoreLlJyfw;//经营范围
    @Bind(R.id.create_store_select_city)
    EditText mCreateStoreSelectCity;
    @Bind(R.id.create_store_contact_name)
    EditText mCreateStoreContactName;
    @Bind(R.id.create_store_business_hours)
    EditText mCreateStoreBusinessHours;//营业时间
    @Bind(R.id.create_store_iv_icon)
    ImageView mCreateStoreIvIcon;
    /**
     * Holds the environment photos, up to 9. The field can be replaced by a new list in
     * onActivityResult or in the ArrayList event, so the adapter observers and the click handlers
     * read the field itself each time.
     */
    ArrayList<LocalMedia> suppleImages = new ArrayList<>();
    /**
     * Holds the cover photo. The grid is limited to one, and it becomes the draft's logo.
     */
    ArrayList<LocalMedia> idcardImages = new ArrayList<>();
    PhotoAdapter suppleImageAdp;
    PhotoAdapter idcardImageAdp;
    LoadingDialog loading;
    /**
     * Set when a grid cell is tapped. It tells onActivityResult and the ArrayList event which list
     * the chosen photos replace. While it is null, chosen photos are dropped.
     */
    AddImageType addTypeEnum;
    StoreHttpsUtils mStoreHttpsUtils;
    /**
     * The draft behind the form. It is null only from the start of onCreate until updataUi, which
     * creates a fresh model if none was loaded. Most handlers use it without a null check.
     */
    ApplyShopModel applyParams;
    /**
     * Cleared by any upload batch that reports a failure, and set back to true at each submit.
     */
    boolean isSuccess=true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loading = new LoadingDialog(this);//缓冲正在加载
        setContentView(R.layout.apply_create_store);
        // Binding must come before init, which sets text and attaches watchers on the bound views.
        ButterKnife.bind(this);
        init();

        // A missing row or null content leaves applyParams null, and updataUi then starts a new
        // model.
        Collection mCollection = DBCollectionHelper.getInstance().loadCollectionByKey(DBCollectionHelper.CollectionType.STORE_DATA, "STORE_DATA");
        if (mCollection != null) {
            String jsonStr = mCollection.getContent();
            if (jsonStr != null)
                applyParams = new Gson().fromJson(jsonStr, ApplyShopModel.class);
        }
        // updataUi runs after init has attached the text watchers. Each setText it makes fires a
        // watcher, which writes the value back into applyParams and saves the draft again.
        updataUi();
        mStoreHttpsUtils = new StoreHttpsUtils(new StoreHttpsUtils.HttpCallBack() {
            @Override
            public void onFail(String error) {
                if (loading.isShowing())
                    loading.dismiss();
                // A null or empty error is replaced by a generic failure text before it is logged
                // and shown.
                if (TextUtils.isEmpty(error))
                    error = StringUtils.getString(R.string.public_SysTip_NoteSendFail);
                final String str = error;
                Loger.e("CreateStore", "======" + error);
                // The toast goes through runOnUiThread, so it is shown on the main thread
                // whichever thread calls onFail.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showToast(str);
                    }
                });
            }

            @Override
            public void onSuss(Object dataBean) {
                if (loading.isShowing())
                    loading.dismiss();
                Loger.e("CreateStore", "====== 成功");

                // onSuss expects a StroreSussModel.DataBean. It is passed on as "data", with
                // "type" set to 1, to CreateStoreSussAct.
                StroreSussModel.DataBean mAreaHomeBean = (StroreSussModel.DataBean) dataBean;
                Intent intent=new Intent(CreateStore.this, CreateStoreSussAct.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("data",mAreaHomeBean);
                bundle.putInt("type",1);
                intent.putExtras(bundle);
                startActivity(intent);

                // The saved draft is deleted only after a successful submit, so an unsuccessful
                // one leaves it to be reloaded next time.
                DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.STORE_DATA, "STORE_DATA");
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStoreType(final StoreType.StoreTypeEvent e) {
        // The event's pos indexes StoreType.type, and the model stores pos + 1. For example, pos 0
        // is saved as type 1. updataUi and the type click subtract 1 to get the index back.
        String mString = StringUtils.getString(StoreType.type[e.pos]);
        mCreateStoreSelectType.setText(mString);
        applyParams.setType(e.pos+1);
        Log.i(TAG, "拿到数据了没有" + mString);
    }

    private void init() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // From here until onDestroy, setStoreType and onEventMainThread receive posted events.
        EventBus.getDefault().register(this);
        loading = new LoadingDialog(this);//缓冲正在加载
        mRightText.setText(StringUtils.getString(R.string.public_General_Done));
        mRightText.setTextColor(ContextCompat.getColor(this, R.color.blue));
        mTvTitle.setText(StringUtils.getString(R.string.Settings_NewShop_CreateShop));
        // Each watcher keeps its own EditText, and afterTextChanged picks the draft field by that
        // view's id.
        mCreateStoreName.addTextChangedListener(new NewTextWatcher(mCreateStoreName));
        mCreateStoreSelectType.addTextChangedListener(new NewTextWatcher(mCreateStoreSelectType));
        mCreateStoreBusinessHours.addTextChangedListener(new NewTextWatcher(mCreateStoreBusinessHours));
        mCreateStoreLlJyfw.addTextChangedListener(new NewTextWatcher(mCreateStoreLlJyfw));
        // The business scope field may grow to ten lines.
        mCreateStoreLlJyfw.setMaxLines(10);
        mCreateStoreContactName.addTextChangedListener(new NewTextWatcher(mCreateStoreContactName));
        mCreateStoreMobileEV.addTextChangedListener(new NewTextWatcher(mCreateStoreMobileEV));
        mCreateStoreDetailAddress.addTextChangedListener(new NewTextWatcher(mCreateStoreDetailAddress));
        mEmailEv.addTextChangedListener(new NewTextWatcher(mEmailEv));
        mCreateStoreEditNet.addTextChangedListener(new NewTextWatcher(mCreateStoreEditNet));
        mCreateStoreAreacodeEv.addTextChangedListener(new NewTextWatcher(mCreateStoreAreacodeEv));
        mCreateStorePhoneEv.addTextChangedListener(new NewTextWatcher(mCreateStorePhoneEv));
    }

    /**
     * Must run after updataUi has filled both lists from the draft, because each adapter is built
     * over the list object current at this point.
     */
    private void initGridView() {
        PhotoAdapter.PhotoAdapterEvent photoAdapterEvent = new PhotoAdapter.PhotoAdapterEvent() {
            @Override
            public void del(int pos) {
                // The index is checked against the size before removing, so an index past the end
                // does nothing.
                if (idcardImages.size() > pos)
                    idcardImages.remove(pos);
            }
        };
        idcardImageAdp = new PhotoAdapter(this, idcardImages, 9, true);
        mCreateStoreFengmianGraidview.setAdapter(idcardImageAdp);
        idcardImageAdp.notifyDataSetChanged();
        idcardImageAdp.setMaxCount(1);
        mCreateStoreFengmianGraidview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addTypeEnum = AddImageType.LOGO_IMG;
                // With a cover present, any tap opens PicListAct to view the list at the tapped
                // index. With none, the picker opens for one image.
                if (idcardImages != null && idcardImages.size() != 0) {
                    Intent intent = new Intent(CreateStore.this, PicListAct.class);
                    intent.putExtra("URLS", idcardImages);
                    intent.putExtra("INDEX", position);
                    intent.putExtra("TYPE", 1);
                    intent.putExtra("tags", false);
                    startActivity(intent);
                } else {
                    gotoAddImage(idcardImages, 1);
                }
            }
        });
        idcardImageAdp.setPhotoAdapterEvent(photoAdapterEvent);
        // The grid's delete icon takes the photo out of the list itself and never calls del, so
        // the draft's cover follows the list on every change of the grid.
        idcardImageAdp.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // The logo follows the first photo's path, and becomes "" when the grid is empty.
                applyParams.setLogo(idcardImages.size() > 0 ? idcardImages.get(0).getPath() : "");
            }
        });

        PhotoAdapter.PhotoAdapterEvent photoAdapterEvent1 = new PhotoAdapter.PhotoAdapterEvent() {
            @Override
            public void del(int pos) {
                suppleImages.remove(pos);
            }
        };
        suppleImageAdp = new PhotoAdapter(this, suppleImages, 9, true);
        mCreateStoreHuanjingSuppleGV.setAdapter(suppleImageAdp);
        suppleImageAdp.notifyDataSetChanged();
        suppleImageAdp.setMaxCount(9);
        mCreateStoreHuanjingSuppleGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addTypeEnum = AddImageType.SCIENCE_IMG;
                if (suppleImages != null && suppleImages.size() != 0) {
                    // A tap past the last photo is the add cell, while there are fewer than 9.
                    // With 3 photos, position 3 opens the picker and position 1 opens the viewer
                    // at index 1. With 9 photos, every tap opens the viewer.
                    if (suppleImages.size() != 9 && position >= suppleImages.size()) {
                        gotoAddImage(suppleImages, 9);
                    } else {
                        Intent intent = new Intent(CreateStore.this, PicListAct.class);
                        intent.putExtra("URLS", suppleImages);
                        intent.putExtra("TYPE", 1);
                        intent.putExtra("INDEX", position);
                        intent.putExtra("tags", false);
                        startActivity(intent);
                    }
                } else {
                    gotoAddImage(suppleImages, 9);
                }
            }

        });
        suppleImageAdp.setPhotoAdapterEvent(photoAdapterEvent1);
        // The same for the draft's environment photos.
        suppleImageAdp.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // The environment path list is rebuilt from scratch on every change, so the draft
                // never keeps a removed photo.
                ArrayList<String> imageStrs = new ArrayList<String>();
                for (LocalMedia media : suppleImages)
                    imageStrs.add(media.getPath());
                applyParams.setImgs(imageStrs);
            }
        });
    }



    /**
     * Opens the shared image picker with the current list and the most images allowed. Results of
     * PictureConfig.CHOOSE_REQUEST are handled in onActivityResult.
     */
    private void gotoAddImage(List<LocalMedia> modelList, int imgCount) {
        MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, imgCount, modelList);
    }

    /**
     * Counts the upload batches still outstanding. Submit sets it to 2, and each
     * retUpLoadMoreImages call takes one off.
     */
    int upImgaeTypeCount;

    @OnClick({R.id.ivBack, R.id.create_store_select_city, R.id.create_store_iv_icon, R.id.create_store_tv_map, R.id.create_store_select_type, R.id.create_store_business_hours,
            R.id.create_store_business_right_icon, R.id.create_store_mobilePrefixTx, R.id.create_store_phonePrefixTx, R.id.rightText})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ivBack:
                showCancelSubscribeDialog();
                break;
            case R.id.create_store_select_city:
                intent = new Intent(this, ChooseAddressAct.class);
                String hasc;
                // The draft's region comes first. Without one, the region saved in the user's
                // profile is used, so the chooser opens near that place.
                if (!StringUtils.isStringNull(applyParams.getHasc())) {
                    hasc = applyParams.getHasc();
                } else {//如果没有Hasc 就获取到默认的
                    hasc = AppCache.getInstance().getMyInformation().getData().getHasc();
                }
                Bundle mBundle = new Bundle();
                if (!StringUtils.isStringNull(hasc)) {
                    Region cityRegion = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                    if (cityRegion != null)
                        mBundle.putSerializable("object", cityRegion);
                }
                // Passed to ChooseAddressAct as "isChooseLast". The form only changes through the
                // events handled in onEventMainThread.
                mBundle.putBoolean("isChooseLast", true);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            case R.id.create_store_lin_map://地图
            case R.id.create_store_iv_icon:
            case R.id.create_store_tv_map:
                // All three map entries open SelectPlaceAct with "flag" true. The NearAddressBean
                // branch of onEventMainThread is where a chosen place is stored.
                Intent it = new Intent(CreateStore.this, SelectPlaceAct.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("flag", true);
                it.putExtras(bundle);
                this.startActivity(it);
                break;
            case R.id.create_store_select_type://店铺类型
            case R.id.create_store_right_icon:
                intent = new Intent(this, StoreType.class);
                // A type of 1 or more means one was chosen. The list then opens at index type - 1,
                // so type 3 selects row 2.
                if(applyParams.getType()-1>=0) {
                    Bundle bundle1=new Bundle();
                    bundle1.putInt("pos",applyParams.getType()-1);
                    intent.putExtras(bundle1);
                }
                startActivity(intent);
                break;
            case R.id.create_store_business_hours://营业时间
            case R.id.create_store_business_right_icon:
                intent = new Intent(this, BusinessHoursAct.class);
                // Business hours already chosen are handed over so they can be edited. Without
                // them, the screen opens with no extras.
                if(applyParams.getShopHours()!=null){
                    Bundle bundle2=new Bundle();
                    bundle2.putSerializable("object", applyParams.getShopHours());
                    intent.putExtras(bundle2);
                }
                startActivity(intent);
                break;
            case R.id.create_store_mobilePrefixTx:
            case R.id.create_store_phonePrefixTx:
                // One country prefix serves both the mobile and the landline labels.
                intent = new Intent(this, AreaActivity.class);
                startActivity(intent);
                break;
            case R.id.rightText:
                if (validator()) {
                    // isSuccess is reset so that a failed batch from an earlier attempt can't
                    // block this one. The counter is set before either upload starts, because each
                    // batch callback decrements it and the one that reaches 0 decides the result.
                    isSuccess=true;
                    loading.show();
                    UpLoadImage upload=new UpLoadImage(this);
                    upImgaeTypeCount=2;
                    // The enum names are the batch keys, and retUpLoadMoreImages maps them back
                    // with valueOf.
                    upload.uploadMorePictures(idcardImages,AddImageType.LOGO_IMG.name());
                    upload.uploadMorePictures(suppleImages,AddImageType.SCIENCE_IMG.name());
                }
                break;
        }
    }

    @Override
    public void retUpLoadMoreImages(List<LocalMedia> localMedias,String key,int success,int fail) {
        upImgaeTypeCount--;
        Loger.i(TAG,upImgaeTypeCount+"--key:"+key);
        if(fail>0){
            isSuccess=false;
        }else{
            ArrayList<String> imageStrs=new ArrayList<String>();
            for (int i=0; i<localMedias.size();i++){
                // The returned remote URLs replace the local paths in the draft before it is
                // submitted.
                imageStrs.add(localMedias.get(i).getRetimageUrl());
                Loger.i(TAG,i+"="+imageStrs.get(i));
            }
            switch (AddImageType.valueOf(key)){
                case LOGO_IMG:
                    applyParams.setLogo(imageStrs.get(0));
                    break;
                case SCIENCE_IMG:
                    applyParams.setImgs(imageStrs);
                    break;
            }
        }

        if(upImgaeTypeCount==0){
            if(isSuccess){
                Loger.i(TAG,"-----图片都上传成功---------");
                // The draft now holds the uploaded URLs. The outcome arrives in the
                // StoreHttpsUtils callbacks set up in onCreate.
                mStoreHttpsUtils.applyShopV2(applyParams);
            }else{
                Loger.i(TAG,"-----图片都上传失败---------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismiss();
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplyFail));
                    }
                });
            }
        }
    }

    @Override
    public void retUpLoadOneImage(LocalMedia localMedia,String key,boolean isSuccess) {

    }

    @Override
    public void onBackPressed() {
        showCancelSubscribeDialog();
    }


    /**
     * Finishes at once when every checked draft value and both photo lists are empty. Otherwise it
     * asks whether to save or discard. The mobile number is checked from its field rather than the
     * model.
     */
    private void showCancelSubscribeDialog() {
        boolean isShowExitDialog = false;
        if (!TextUtils.isEmpty(applyParams.getName()))
            isShowExitDialog = true;
        if (applyParams.getType() >-1 )
            isShowExitDialog = true;
        if (applyParams.getShopHours() != null && applyParams.getShopHours().size() != 0)
            isShowExitDialog = true;
        if (!TextUtils.isEmpty(applyParams.getBusiness()))
            isShowExitDialog = true;
        if (!TextUtils.isEmpty(applyParams.getHasc()))
            isShowExitDialog = true;
        if (applyParams.getLocation() != null)
            isShowExitDialog = true;
        if (!TextUtils.isEmpty(applyParams.getAddress()))
            isShowExitDialog = true;
        if (!TextUtils.isEmpty(applyParams.getContact()))
            isShowExitDialog = true;
        if (!TextUtils.isEmpty(mCreateStoreMobileEV.getText()))
            isShowExitDialog = true;
        if (idcardImages != null && idcardImages.size() != 0)
            isShowExitDialog = true;
        if (suppleImages != null && suppleImages.size() != 0)
            isShowExitDialog = true;
        if (!TextUtils.isEmpty(applyParams.getEmail()))
            isShowExitDialog = true;
        if (!TextUtils.isEmpty(applyParams.getUrl()))
            isShowExitDialog = true;
        if (!isShowExitDialog) {
            finish();
            return;
        }
        // The order of the items matters: position 0 saves and position 1 deletes, as the switch
        // below expects.
        final String[] stringItems = {getString(R.string.public_General_Save), getString(R.string.public_General_EmptyContents)};
        final int[] mItemTextColors = {Color.parseColor("#44A2FF"), Color.parseColor("#ff3737")};
        final ActionSheetAdapter mActionSheetAdapter = new ActionSheetAdapter(this, stringItems, mItemTextColors).setmIsTitleShow(false);
        final ActionSheetDialog dialog = new ActionSheetDialog(this, mActionSheetAdapter, null);
        dialog.isTitleShow(false).show();
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Save writes the whole draft as JSON under the same key that onCreate
                        // reads.
                        DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA, "STORE_DATA", new Gson().toJson(applyParams));
                        finish();
                        break;
                    case 1:
                        // Empty deletes the saved row, so the next visit starts a new model.
                        DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.STORE_DATA, "STORE_DATA");
                        finish();
                        break;
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * Fills the form from the draft, or creates a new draft with a default country prefix, and
     * always ends by setting up the photo grids.
     */
    void updataUi() {
        if (applyParams != null) {
            mCreateStoreName.setText(applyParams.getName());
            if (!TextUtils.isEmpty(applyParams.getName()))
                mCreateStoreName.setSelection(applyParams.getName().length());
            // The type is stored 1-based, and 0 or less means none was chosen, so the label is
            // left unset.
            if(applyParams.getType()-1>=0){
                String mString = StringUtils.getString(StoreType.type[applyParams.getType()-1]);
                mCreateStoreSelectType.setText(mString);
            }
            if (applyParams.getShopHours() != null) {
                BusinessHoursUtil mBusinessHoursUtil = new BusinessHoursUtil();
                List<String> showListStr = mBusinessHoursUtil.getEditUiListStr(applyParams.getShopHours());
                // The lines are joined with newlines. For example, ["Mon 9-18", "Sat 10-16"] shows
                // as two lines in the field.
                String mStr = "";
                if (showListStr != null) {
                    for (String str : showListStr) {
                        if (TextUtils.isEmpty(mStr))
                            mStr = str;
                        else
                            mStr = mStr + "\n"+ str;

                    }
                    mCreateStoreBusinessHours.setText(mStr);
                    mCreateStoreBusinessHours.invalidate();
                    mCreateStoreBusinessHours.getRootView().invalidate();
                }
            }
            mCreateStoreLlJyfw.setText(applyParams.getBusiness());
            if (!TextUtils.isEmpty(applyParams.getHasc())) {
                // In the region list, index 0 gives the country, 1 the province and 2 the city,
                // and deeper entries are ignored. These names are refreshed from the region table
                // at each load.
                List<Region> cityRegions = DBRegionHelper.getInstance().getRegionList(applyParams.getHasc());
                for (int i = 0; i < cityRegions.size(); i++) {
                    if (i == 0) {
                        applyParams.setCountry(StringUtils.getCountryNameStr(cityRegions.get(i).getHasc()));
                    } else if (i == 1) {
                        applyParams.setProvince(StringUtils.getCountryNameStr(cityRegions.get(i).getHasc()));
                    } else if (i == 2) {
                        applyParams.setCity(StringUtils.getCountryNameStr(cityRegions.get(i).getHasc()));
                    }
                }

            }
            // The city label falls back to the province, then to the country, when the finer name
            // is empty.
            String city = applyParams.getCity();
            if (TextUtils.isEmpty(city))
                city = applyParams.getProvince();
            if (TextUtils.isEmpty(city))
                city = applyParams.getCountry();
            mCreateStoreSelectCity.setText(city);
            mCreateStoreDetailAddress.setText(applyParams.getAddress());
            if (applyParams.getLocation() != null) {
                SelectPlaceUtil mSlectPlaceUtil = new SelectPlaceUtil(this, new SelectPlaceUtil.CallBack() {
                    @Override
                    public void callBack(NearAddressBean nearAddressBean) {
                        if (nearAddressBean != null)
                            mCreateStoreTvMap.setText(StringUtils.getString(R.string.Settings_NewShop_AddedTag));
                    }
                });
                // The location is stored as {lng, lat}, as set in the NearAddressBean branch, so
                // [1] is the latitude and [0] the longitude. The map label shows as added only
                // when the lookup finds a place.
                mSlectPlaceUtil.postPalce(Geohash.encode(applyParams.getLocation()[1], applyParams.getLocation()[0]));
            }
            mCreateStoreContactName.setText(applyParams.getContact());
            // The prefix must be in the model before the mobile field is filled below, because the
            // mobile watcher stores prefix + digits. For example, with prefix "44" and a saved
            // "447700", the field shows "7700" and the watcher stores "447700" again.
            if(TextUtils.isEmpty(applyParams.getMobilePrefix())){
                setMobilePrefixTx();
            }
            mCreateStoreMobilePrefixTx.setText("+"+applyParams.getMobilePrefix());
            mCreateStorePhonePrefixTx.setText("+" + applyParams.getMobilePrefix());
            // With no prefix known, the watcher stored the number after "null", which is stripped.
            if (!TextUtils.isEmpty(applyParams.getMobile()))
                mCreateStoreMobileEV.setText(applyParams.getMobile().replaceFirst(String.valueOf(applyParams.getMobilePrefix()), ""));
            mEmailEv.setText(applyParams.getEmail());
            mCreateStoreEditNet.setText(applyParams.getUrl());

            if (!TextUtils.isEmpty(applyParams.getPhone())) {
                // For "010-1234", the area code field is filled first. Its watcher stores ""
                // because the phone field is still empty. Filling the phone field then makes its
                // watcher rebuild "010-1234".
                String arrStr[] = applyParams.getPhone().split("-");
                if (arrStr.length > 0)
                    mCreateStoreAreacodeEv.setText(arrStr[0]);
                if (arrStr.length > 1)
                    mCreateStorePhoneEv.setText(arrStr[1]);
            }
            // The logo and image strings become LocalMedia paths, which can be either local paths
            // or uploaded URLs.
            if (!TextUtils.isEmpty(applyParams.getLogo())) {
                LocalMedia mLocalMedia = new LocalMedia();
                mLocalMedia.setPath(applyParams.getLogo());
                idcardImages.add(mLocalMedia);
            }
            if (applyParams.getImgs() != null) {
                for (String mstr : applyParams.getImgs()) {
                    LocalMedia mLocalMedia = new LocalMedia();
                    mLocalMedia.setPath(mstr);
                    suppleImages.add(mLocalMedia);
                }

            }

        } else {
            applyParams = new ApplyShopModel();
            setMobilePrefixTx();
        }
        // Runs last, so the adapters wrap the lists just filled from the draft.
        initGridView();

    }

    /**
     * Takes the SIM's country dialing code first. Otherwise it takes the first two characters of
     * the profile's region code, upper-cased, and uses the first matching country code. If neither
     * gives a result, the prefix and labels are left unchanged.
     */
    void setMobilePrefixTx(){
        CountryCode mCountryCode = SystemTool.getSimCountryIso();
        if (mCountryCode != null) {
            String idd = mCountryCode.getIdd();
            mCreateStoreMobilePrefixTx.setText("+" + idd);
            applyParams.setMobilePrefix(idd);
            mCreateStorePhonePrefixTx.setText("+" + idd);
        }else{
            String hasc = AppCache.getInstance().getMyInformation().getData().getHasc();
            if(!StringUtils.isStringNull(hasc)){
                if(hasc.length()>=2){
                    hasc=hasc.substring(0,2);
                    List<CountryCode> countryCodeList= DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(hasc.toUpperCase());
                    if(countryCodeList.size()>0){
                        CountryCode countryCode=countryCodeList.get(0);
                        String idd = countryCode.getIdd();
                        mCreateStoreMobilePrefixTx.setText("+" + idd);
                        applyParams.setMobilePrefix(idd);
                        mCreateStorePhonePrefixTx.setText("+" + idd);
                    }
                }
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results are handled, and other request codes are ignored.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (data != null) {
                    List<LocalMedia> selList = PictureSelector.obtainMultipleResult(data);
                    if (selList != null&&addTypeEnum!=null) {
                       switch (addTypeEnum){
                           case LOGO_IMG:
                               // The picker's list replaces the field. The cast requires it to be
                               // an ArrayList. The logo keeps the local path until an upload
                               // replaces it with a URL.
                               idcardImages = (ArrayList<LocalMedia>) selList;
                               idcardImageAdp.setValue(idcardImages);
                               if(idcardImages!=null&&idcardImages.size()>0)
                                   applyParams.setLogo(idcardImages.get(0).getPath());
                               break;
                           case SCIENCE_IMG:
                               // The image paths are rebuilt from the new selection. An empty
                               // selection stores an empty list.
                               suppleImages = (ArrayList<LocalMedia>) selList;
                               ArrayList<String> imageStrs=new ArrayList<String>();
                               if(suppleImages!=null&&suppleImages.size()>0){
                                   for (int i=0; i<suppleImages.size();i++){
                                       imageStrs.add(suppleImages.get(i).getPath());
                                       Loger.i(TAG,i+"="+imageStrs.get(i));
                                   }
                               }
                               applyParams.setImgs(imageStrs);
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
        /* 友盟统计 */
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof ApplyMerStore.MainStoreEvent) {// 请求商家入驻回掉
            Loger.i(TAG , "-event---ApplyMerStore.MainStoreEvent----");
            String type = ((ApplyMerStore.MainStoreEvent) event).getOperationType();
            // Event.valueOf throws for a string that names no constant. Constants other than the
            // two below have no case and are ignored.
            switch (ApplyMerStore.Event.valueOf(type)) {
                case addMerchant:
                    loading.dismiss();
                    DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.STORE_DATA, "STORE_DATA");
                    Loger.i(TAG,"----提交成功跳转对应页面----");
                    Toast.makeText(this , StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplySucc) , Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case addMerchant_Fail:
                    loading.dismiss();
                    Toast.makeText(this , StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplyFail) , Toast.LENGTH_SHORT).show();
                    String error = (String) ((ApplyMerStore.MainStoreEvent) event).getObject();
                    Loger.i(TAG,"----error----"+error);
                    ErrorUtil.error(error);
                    break;
            }
        } else if (event instanceof NearAddressBean) {//地址回调
            NearAddressBean nearAddressBean = (NearAddressBean) event;
            Loger.i(TAG , "--event---nearAddressBean:"+nearAddressBean.toString());
            mCreateStoreTvMap.setText(StringUtils.getString(R.string.Settings_NewShop_AddedTag));
            // Stored as {lng, lat}, the order updataUi relies on when it reads the location back.
            double[] location = {nearAddressBean.getLocation().getLng(), nearAddressBean.getLocation().getLat()};
            applyParams.setLocation(location);
            // Setting the address text fires its watcher, which copies the address into
            // applyParams before the draft is saved on the next line.
            mCreateStoreDetailAddress.setText(nearAddressBean.getAddress());
            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA, "STORE_DATA", new Gson().toJson(applyParams));
        } else if (event instanceof AddressEvent) {
            Loger.i(TAG , "-event---AddressEvent----");
            if (event != null) {
                Region city = ((AddressEvent) event).getmRegion();
                if (city != null) {
                    Loger.i(TAG , "--city:"+city.toString());
                    mCreateStoreSelectCity.setText(HascUtil.hascToCity(city.getHasc()));
                    // The region code is stored, and country, province and city are derived again
                    // the same way as in updataUi.
                    applyParams.setHasc(city.getHasc());
                    List<Region> cityRegions = DBRegionHelper.getInstance().getRegionList(city.getHasc());
                    for (int i = 0; i < cityRegions.size(); i++) {
                        if (i == 0) {
                            applyParams.setCountry(StringUtils.getCountryNameStr(cityRegions.get(i).getHasc()));
                        } else if (i == 1) {
                            applyParams.setProvince(StringUtils.getCountryNameStr(cityRegions.get(i).getHasc()));
                        } else if (i == 2) {
                            applyParams.setCity(StringUtils.getCountryNameStr(cityRegions.get(i).getHasc()));
                        }
                    }
                }
            }
            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA, "STORE_DATA", new Gson().toJson(applyParams));
        } else if (event instanceof UserAreaStore.MainStoreEvent) {//请求区号回掉
            Loger.i(TAG , "-event---UserAreaStore.MainStoreEvent----");
            String type = ((UserAreaStore.MainStoreEvent) event).getOperationType();
            // The country code is read from UserAreaStore's static state, not from the event.
            CountryCode countryCode = UserAreaStore.getCountryCode();
            if ("action_sel_countrycode".equals(type)) {
                String idd = countryCode.getIdd();
                mCreateStoreMobilePrefixTx.setText("+" + idd);
                applyParams.setMobilePrefix(idd);
                mCreateStorePhonePrefixTx.setText("+" + idd);
                if (!TextUtils.isEmpty(mCreateStoreMobileEV.getText()))
                    applyParams.setMobile((applyParams.getMobilePrefix() + mCreateStoreMobileEV.getText().toString()).replace("+", ""));
                else
                    applyParams.setMobile("");
            }
            // This save runs for every UserAreaStore operation type, not only a country code
            // selection.
            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA, "STORE_DATA", new Gson().toJson(applyParams));
        } else if (event instanceof BusinessHoursEvent) {
            Loger.i(TAG , "-event---BusinessHoursEvent----");
            BusinessHoursEvent businessHoursEvent = (BusinessHoursEvent) event;
            if (businessHoursEvent != null) {
                // The hours list from the event goes into the draft, and its display lines are
                // joined with newlines for the field.
                applyParams.setShopHours(businessHoursEvent.BusinessHoursEvent());
                String mStr = "";
                if (businessHoursEvent.showList != null) {
                    for (String str : businessHoursEvent.showList) {
                        if (TextUtils.isEmpty(mStr))
                            mStr = str;
                        else
                            mStr = mStr + "\n" + str;

                    }
                    mCreateStoreBusinessHours.setText(mStr);
                    mCreateStoreBusinessHours.invalidate();
                    mCreateStoreBusinessHours.getRootView().invalidate();
                }
            }
            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA, "STORE_DATA", new Gson().toJson(applyParams));
        } else if (event instanceof ArrayList) {  //添加图片时的回调
            Loger.i(TAG , "-event---ArrayList----");
            // The posted list replaces the photo list that addTypeEnum names. The raw cast accepts
            // any ArrayList, so this branch runs for any ArrayList that is posted.
            ArrayList<LocalMedia> selectImgList = (ArrayList) event;
            if (selectImgList != null&&addTypeEnum!=null) {
                switch (addTypeEnum){
                    case LOGO_IMG:
                        idcardImages=selectImgList;
                        idcardImageAdp.setValue(idcardImages);
                        break;
                    case SCIENCE_IMG:
                        suppleImages=selectImgList;
                        suppleImageAdp.setValue(suppleImages);
                        break;
                }
            }
            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA, "STORE_DATA", new Gson().toJson(applyParams));
        }

    }

    /**
     * 提交之前要验证数据
     */
    private boolean validator() {
        // Fields are checked in the order below, and only the first failure shows its toast. For
        // example, with a name but type -1, only the type message appears.
        boolean b = false;
        if (TextUtils.isEmpty(applyParams.getName())) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_ShopNameTip));
        } else if (applyParams.getType() == -1) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_SelectShopType));
        } else if (applyParams.getShopHours() == null || applyParams.getShopHours().size() == 0) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_SelectShopHour)+"！");
        } else if (TextUtils.isEmpty(applyParams.getBusiness())) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_ShopBusinessTip));
        } else if (TextUtils.isEmpty(applyParams.getHasc())) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_SelectCity)+"！");
        } else if (applyParams.getLocation() == null) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_MarkInMap)+"！");
        } else if (TextUtils.isEmpty(applyParams.getAddress())) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_FillinAddress)+"！");
        } else if (TextUtils.isEmpty(applyParams.getContact())) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_FillinContact));
        } else if (TextUtils.isEmpty(mCreateStoreMobileEV.getText())) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_FillinMobile));
        } else if (idcardImages == null || idcardImages.size() == 0) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_AddCover));
        } else if (suppleImages == null || suppleImages.size() == 0) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_AddAuthenticPhoto));
        } else {
            String mMobilePrefix = applyParams.getMobilePrefix();
            // A null prefix becomes "0", and any "+" is removed, so "+44" becomes "44".
            mMobilePrefix = mMobilePrefix == null ? "0" : mMobilePrefix.replace("+", "");
            Phonenumber.PhoneNumber swissMobileNumber = new Phonenumber.PhoneNumber().setCountryCode(StringUtils.toInt(mMobilePrefix)).setNationalNumber(StringUtils.toLong(mCreateStoreMobileEV.getText().toString()));
            // libphonenumber checks the country code and national number together against its
            // metadata for that region.
            boolean isMobile = PhoneNumberUtil.getInstance().isValidNumber(swissMobileNumber);
            if (!isMobile) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_InvalidMobile));
            }else if (!TextUtils.isEmpty(applyParams.getEmail()) && !Validator.isEmail(applyParams.getEmail())) {//邮箱
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_InvalidMailAdd));
            }else if (!TextUtils.isEmpty(applyParams.getUrl()) && !Validator.isUrl(applyParams.getUrl())) {//网址
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_InvalidURL));
            } else
                b=true;
        }
        return b;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields, and unregistering stops event delivery to this
        // activity.
        ButterKnife.unbind(this);//解除绑定注解
        EventBus.getDefault().unregister(this); // 解绑EventBus
    }

    /**
     * A text watcher attached to one form field. After each edit it copies that field's text into
     * the matching draft field and saves the whole draft. Fields with no case, such as store type
     * and business hours, are still saved.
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
            Utility utility=new Utility();
            String str = "";
            // An empty field is stored as "", not null.
            if (!TextUtils.isEmpty(editText.getText())) {
                str=editText.getText().toString();
            }
            switch (editText.getId()) {
                case R.id.create_store_name:    //店铺名称
                    applyParams.setName(str);
                    // Each field passes its own limit to Utility.setEditLimitMax: 60 for the name,
                    // 40 for the contact, 400 for business scope, 100 for the address and 22 for
                    // the mobile.
                    Utility.setEditLimitMax(mCreateStoreName, 60,  editText);
                    break;
                case R.id.create_store_contact_name:    //联系人
                    applyParams.setContact(str);
                    Utility.setEditLimitMax(mCreateStoreContactName, 40,  editText);
                    break;
                case R.id.create_store_ll_jyfw://经营范围
                    applyParams.setBusiness(str);
                    Utility.setEditLimitMax(mCreateStoreLlJyfw, 400,  editText);
                    break;
                case R.id.create_store_detail_address:    //定位地址
                    applyParams.setAddress(str);
                    Utility.setEditLimitMax(mCreateStoreDetailAddress, 100,  editText);
                    break;
                case R.id.create_store_mobileEV:    //手机号
                    if (!TextUtils.isEmpty(str)) {
                        // The mobile is stored as prefix + digits with any "+" removed. For
                        // example, "44" and "7700" give "447700", and an empty field stores "".
                        applyParams.setMobile((applyParams.getMobilePrefix() + str).replace("+", ""));
                    } else
                        applyParams.setMobile("");
                    Utility.setEditLimitMax(mCreateStoreMobileEV, 22,  editText);
                    break;
                case R.id.emailEv:
                    applyParams.setEmail(str);
                    break;
                case R.id.create_store_edit_net:
                    applyParams.setUrl(str);
                    break;
                case R.id.create_store_areacodeEv://区号
                    String str3="";
                    // An empty area code becomes "0", and the phone is stored only while the phone
                    // field has digits. For example, area "" and phone "1234" give "0-1234".
                    if (TextUtils.isEmpty(str))
                        str3 = "0-";
                    else
                        str3=str+"-";
                    if (!TextUtils.isEmpty(mCreateStorePhoneEv.getText()))
                        applyParams.setPhone(str3 + mCreateStorePhoneEv.getText().toString());
                    else
                        applyParams.setPhone("");
                    break;
                case R.id.create_store_phoneEv:
                    if (!TextUtils.isEmpty(str)) {
                        // The same rule from the phone side: the phone number "1234" with area
                        // "010" gives "010-1234", and with no area code gives "0-1234".
                        if (TextUtils.isEmpty(mCreateStoreAreacodeEv.getText()))
                            str = "0-" + str;
                        else
                            str = mCreateStoreAreacodeEv.getText().toString() + "-" + str;
                        applyParams.setPhone(str);
                    } else
                        applyParams.setPhone("");
                    break;
                default:
                    break;
            }
            // The draft is saved on every edit, with the full JSON overwriting the single
            // STORE_DATA row.
            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.STORE_DATA, "STORE_DATA", new Gson().toJson(applyParams));
        }
    }

    /**
     * The constant names double as upload batch keys, created with name() at submit and read back
     * with valueOf, so a rename changes both sides together.
     */
    enum AddImageType{
        LOGO_IMG,
        SCIENCE_IMG
    }
}
