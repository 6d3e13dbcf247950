/*
 * Lets a merchant submit a shop for authentication. It loads the shop's details by the shopno in
 * the "data" extra, fills in the name, phone, address, owner ID type and two image groups (owner
 * ID images and business licence images), and then submits. The HTTP callback routes an
 * `ApplyShopModel` to `updataUi`, which builds the form and the two grids. Any other success
 * result opens `CreateStoreSussAct`. On Submit, `validator` splits each group into
 * already-uploaded URLs and local files, and one `UpLoadImage` batch runs per group that has local
 * files. `retUpLoadMoreImages` counts the batches down and sends the authentication once none are
 * pending. EventBus delivers both the ID-type pick and image lists.
 */
package com.selralix.abp.my.merchants.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.merchants.adapter.PhotoAdapter;
import com.selralix.abp.my.merchants.model.ApplyShopModel;
import com.selralix.abp.my.merchants.model.StoreAuthenticationModel;
import com.selralix.abp.my.merchants.model.StroreSussModel;
import com.selralix.abp.my.merchants.utils.StoreHttpsUtils;
import com.selralix.abp.news.addnotes.act.PicListAct;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.util.PhoneFormatUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.ScrollGridView;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoresAttestationAct extends BasicActivity implements UpLoadImage.UploadImageListen {
    private static final String TAG = "StoresAttestationAct";
    private EditText storeAddressEt;
    private EditText createStoreName;
    private ScrollGridView storeMendianGraidview;
    private ScrollGridView suppleGV;
    private EditText ContactNum;
    private EditText storeAddr;
    PhotoAdapter suppleImageAdp;
    PhotoAdapter idcardImageAdp;
    ArrayList<LocalMedia> suppleImages = new ArrayList<>();
    ArrayList<LocalMedia> idcardImages = new ArrayList<>();
    ArrayList<LocalMedia> tempidcardImages = new ArrayList<>();
    ArrayList<LocalMedia> tempsuppleImages = new ArrayList<>();
    /**
     * Licence URLs for the request: existing remote paths come first, then uploaded URLs are
     * appended; `suppleIdcardStrs` plays the same role for ID images.
     */
    ArrayList<String> suppleImageStrs = new ArrayList<>();
    ArrayList<String> suppleIdcardStrs = new ArrayList<>();
    /**
     * Set when a grid is tapped, so that picker results and EventBus lists go to the right group;
     * while it is still null those results are dropped.
     */
    AddImageType mAddImageType;
    LoadingDialog loading;
    /**
     * Reset to true for each submit and cleared when any batch reports an errorCode above 0.
     */
    boolean isSuccess = true;
    StoreAuthenticationModel mStoreAuthenticationModel = new StoreAuthenticationModel();
    StoreHttpsUtils mStoreHttpsUtils;
    private LinearLayout topLin;
    StroreSussModel.DataBean mAreaHomeBean;
    /**
     * Number of image batches still pending for the current submit.
     */
    int upImgaeTypeCount;
    /**
     * Becomes false when the shop's status is 1, which hides Submit, disables the ID-type picker
     * and blocks adding images.
     */
    boolean isShowRight = true;

    @Override
    protected int getContentView() {
        return R.layout.apply_stores_attestation;
    }


    /**
     * `name()` is passed as the upload type string and parsed back with `valueOf` in
     * `retUpLoadMoreImages`, so renaming a constant changes both ends.
     */
    enum AddImageType {
        IDCARDIMAGES_IMG,//负责人身份证图片
        SUPPLEIMAGES_IMG,//营业执照 执照
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        loading = new LoadingDialog(this);
        // ID type is 1-based in the model (1 means index 0 of `IdcardTypeAct.type`) until the
        // server or the picker sets it.
        mStoreAuthenticationModel.setIdcardType(1);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_ADJUST_PAN);
        // Registered before any request starts so that picker events are not missed; `onDestroy`
        // unregisters it.
        EventBus.getDefault().register(this);
        setTitle(StringUtils.getString(R.string.Settings_NewShop_ShopAuthentication));
        // The callback must exist before `initData`, which calls `shopDetail` on it.
        mStoreHttpsUtils = new StoreHttpsUtils(new StoreHttpsUtils.HttpCallBack() {
            @Override
            public void onFail(String msg) {
                if (loading.isShowing())
                    loading.dismiss();
                // An empty error message falls back to the generic load-failure text.
                if (TextUtils.isEmpty(msg))
                    msg = StringUtils.getString(R.string.public_SysTip_LoadFailB);
                String finalMsg = msg;
                StoresAttestationAct.this.runOnUiThread(() -> ToastHelper.getInstance().showToast(finalMsg));
                topLin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuss(Object obj) {
                if (loading.isShowing())
                    loading.dismiss();
                // The detail request returns an `ApplyShopModel`; any other success object is
                // treated as an accepted submission.
                if (obj instanceof ApplyShopModel) {
                    ApplyShopModel model = (ApplyShopModel) obj;
                    updataUi(model);
                } else {
                    //审核轮回
                    Intent intent = new Intent(StoresAttestationAct.this, CreateStoreSussAct.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("type", 2);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    finish();
                }
            }
        });
        initData();
    }

    private void initView() {
        storeAddressEt = findViewById(R.id.store_address_et);
        createStoreName = findViewById(R.id.create_store_name);
        storeMendianGraidview = findViewById(R.id.store_mendian_graidview);
        suppleGV = findViewById(R.id.suppleGV);
        ContactNum = findViewById(R.id.ContactNum);
        storeAddr = findViewById(R.id.storeAddr);
        topLin = findViewById(R.id.topLin);

        storeAddressEt.setOnClickListener(v -> {
            if (storeAddressEt.isClickable()) {
                Intent intent = new Intent(this, IdcardTypeAct.class);
                // The 0-based position is passed only when the type is at least 1; for example,
                // type 2 sends pos 1.
                if (mStoreAuthenticationModel.getIdcardType() - 1 >= 0) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("pos", mStoreAuthenticationModel.getIdcardType() - 1);
                    intent.putExtras(mBundle);
                }
                startActivity(intent);
            }
        });


    }

    void updataUi(ApplyShopModel model) {
        //0：待提交  2：审核通过 3：审核不通过  4：冻结
        int isChecked = Integer.parseInt("0" + model.getStatus());
        // An approved shop (status 2) skips the form and goes straight to the success screen.
        if (isChecked == 2) {
            Intent intent = new Intent(StoresAttestationAct.this, CreateStoreSussAct.class);
            Bundle mBundle = new Bundle();
            mBundle.putInt("type", 2);
            intent.putExtras(mBundle);
            startActivity(intent);
            finish();
            return;
        }
        topLin.setVisibility(View.VISIBLE);
        if (1 == isChecked) {
            isShowRight = false;
        }
        // Removes the first occurrence of the prefix, quoted so that characters like "+" are not
        // read as regex; for example, mobile "+4412345" with prefix "+44" gives "12345".
        String phoneStr = model.getMobile().replaceFirst(java.util.regex.Pattern.quote(model.getMobilePrefix()), "");

        //店名, 电话 , 地址
        createStoreName.setText(model.getName());
        ContactNum.setText(PhoneFormatUtil.getPhoneNumberFormat(phoneStr, model.getMobilePrefix()));
        storeAddr.setText(model.getAddress());
        // `mAreaHomeBean` is non-null here, because the detail request is only made when it was
        // present.
        mStoreAuthenticationModel.setShopno(mAreaHomeBean.getShopno());


        if (isShowRight)
            setRight(StringUtils.getString(R.string.RegisterLogin_Verify_Submit), v -> {
                    // A passing `validator` also fills the temp lists and the URL lists that the
                    // upload branches below read.
                    if (validator()) {
                        isSuccess = true;
                        loading.show();
                        // One UpLoadImage per batch: an instance counts one batch at a time.
                        // Starts at 2, one per image group; a group with no new local files is
                        // counted down at once and keeps only its existing URLs.
                        upImgaeTypeCount = 2;
                        if (tempidcardImages != null && !tempidcardImages.isEmpty()) {
                            new UpLoadImage(this).uploadMorePictures(tempidcardImages, StoresAttestationAct.AddImageType.IDCARDIMAGES_IMG.name());
                        } else {
                            upImgaeTypeCount--;
                            mStoreAuthenticationModel.setIdcardImgs(suppleIdcardStrs);
                        }

                        if (tempsuppleImages != null && !tempsuppleImages.isEmpty()) {
                            new UpLoadImage(this).uploadMorePictures(tempsuppleImages, StoresAttestationAct.AddImageType.SUPPLEIMAGES_IMG.name());
                        } else {
                            upImgaeTypeCount--;
                            mStoreAuthenticationModel.setLicenseImgs(suppleImageStrs);
                        }

                        // When neither group has local files, the request is sent here; otherwise
                        // the last upload callback sends it.
                        if (upImgaeTypeCount == 0) {
                            mStoreHttpsUtils.applyShopAuthentication(mStoreAuthenticationModel);
                            isSuccess = false;
                        }
                    }
            });


        // The ID-type field is clickable only when the form is editable.
        storeAddressEt.setClickable(isShowRight);
        // The server type is 1-based; 0 or less leaves the default text and the model's type
        // unchanged.
        if (model.getIdcardType() - 1 >= 0) {
            String type = StringUtils.getString(IdcardTypeAct.type[model.getIdcardType() - 1]);
            storeAddressEt.setText(type);
            mStoreAuthenticationModel.setIdcardType(model.getIdcardType());//IdcardType
        }

        if (model.getIdcardImgs() != null) {//IdcardImgs
            // Server URLs are wrapped as `LocalMedia` whose path is the URL, so that `validator`
            // sees http(s) and keeps them without uploading them again.
            for (String key : model.getIdcardImgs()) {
                LocalMedia entity = new LocalMedia();
                entity.setPath(key);
                idcardImages.add(entity);
            }
            mStoreAuthenticationModel.setIdcardImgs(model.getIdcardImgs());
        }
        if (model.getLicenseImgs() != null) {//LicenseImgs
            for (String key : model.getLicenseImgs()) {
                LocalMedia entity = new LocalMedia();
                entity.setPath(key);
                suppleImages.add(entity);
            }
            mStoreAuthenticationModel.setLicenseImgs(model.getLicenseImgs());
        }


        // The grids are built only after both image lists are filled from the model.
        initGridView(isChecked);
    }

    @Subscribe
    public void onEventMainThread(Object object) {
        if (object != null) {
            if (object instanceof IdcardTypeAct.StoreTypeEvent) {
                IdcardTypeAct.StoreTypeEvent event = (IdcardTypeAct.StoreTypeEvent) object;
                // `event.pos` is 0-based and is stored as pos + 1 to match the model's 1-based
                // type.
                String type = StringUtils.getString(IdcardTypeAct.type[event.pos]);
                storeAddressEt.setText(type);
                mStoreAuthenticationModel.setIdcardType(event.pos + 1);
                if (idcardImageAdp != null)
                    idcardImageAdp.setValue(idcardImages);
                Log.i(TAG, "拿到数据了没有" + type);
            } else if (object instanceof ArrayList) {
                // Unchecked cast: the list is taken to hold `LocalMedia` and replaces whichever
                // group was tapped last.
                ArrayList<LocalMedia> list = (ArrayList<LocalMedia>) object;
                if (mAddImageType == null)
                    return;

                switch (mAddImageType) {
                    case IDCARDIMAGES_IMG: {
                        idcardImages = list;
                        idcardImageAdp.setValue(idcardImages);
                    }
                    break;
                    case SUPPLEIMAGES_IMG: {
                        suppleImages = list;
                        suppleImageAdp.setValue(suppleImages);
                    }
                    break;
                }
            }
        }
    }

    private boolean validator() {
        if (idcardImages == null || idcardImages.isEmpty()) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_OwnerFile));
            return false;
        } else if (suppleImages == null || suppleImages.isEmpty()) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_BusinessLicense));
            return false;
        } else {
            tempidcardImages.clear();
            tempsuppleImages.clear();

            suppleImageStrs.clear();
            suppleIdcardStrs.clear();

            for (LocalMedia media : idcardImages) {
                if (media.getPath().contains("http://") || media.getPath().contains("https://")) {
                    suppleIdcardStrs.add(media.getPath());
                } else {
                    tempidcardImages.add(media);
                }
            }

            for (LocalMedia media : suppleImages) {
                if (media.getPath().contains("http://") || media.getPath().contains("https://")) {
                    suppleImageStrs.add(media.getPath());
                } else {
                    tempsuppleImages.add(media);
                }
            }

            return true;
        }
    }


    /**
     * 过来商铺的状态
     */

    private void initData() {
        // Without extras or "data", no detail request is made, so `updataUi` never runs and
        // neither Submit nor the grids are set up.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mAreaHomeBean = (StroreSussModel.DataBean) mBundle.getSerializable("data");

            if(mAreaHomeBean!= null){
                Map<String, Object> data = new HashMap<>();
                data.put("shopno", mAreaHomeBean.getShopno());
                mStoreHttpsUtils.shopDetail(data);
            }
        }
    }

    private void initGridView(int isChecked) {
        PhotoAdapter.PhotoAdapterEvent onItemClick = position -> {};

        // The cap is 9 by default. With existing images and a status other than 0, 3 or 4 it is
        // the current count; for example, status 1 with 4 ID images gives 4, while status 3 gives
        // 9.
        int maxCount = 9;
        if (idcardImages != null && !idcardImages.isEmpty()) {
            maxCount = idcardImages.size();
            if (isChecked == 0 || isChecked == 3 || isChecked == 4) {
                maxCount = 9;
            }
        }

        //负责人身份证图片
        idcardImageAdp = new PhotoAdapter(this, idcardImages, 9, isShowRight);
        storeMendianGraidview.setAdapter(idcardImageAdp);
        idcardImageAdp.setMaxCount(maxCount);
        if (idcardImages == null)
            idcardImages = new ArrayList<>();
        storeMendianGraidview.setOnItemClickListener((parent, v, position, id) -> {
            mAddImageType = AddImageType.IDCARDIMAGES_IMG;
            // Tapping an existing image opens the `PicListAct` preview; a position past the last
            // image opens the picker, and only when the form is editable.
            if (position < idcardImages.size()) {
                Intent intent = new Intent(this, PicListAct.class);
                intent.putExtra("URLS", idcardImages);
                intent.putExtra("INDEX", position);
                intent.putExtra("TYPE", 1);
                intent.putExtra("tags", false);
                startActivity(intent);
            } else {
                if (isShowRight)
                    gotoAddImage(idcardImages);
            }
        });

        idcardImageAdp.notifyDataSetChanged();
        idcardImageAdp.setPhotoAdapterEvent(onItemClick);

        //营业执照 执照
        maxCount = 9;
        if (suppleImages != null && !suppleImages.isEmpty()) {
            maxCount = suppleImages.size();
            if (isChecked == 0 || isChecked == 3 || isChecked == 4) {
                maxCount = 9;
            }
        }

        PhotoAdapter.PhotoAdapterEvent onItemClick1 = (resid -> {
        });
        suppleImageAdp = new PhotoAdapter(this, suppleImages, 9, isShowRight);
        suppleGV.setAdapter(suppleImageAdp);
        suppleImageAdp.setMaxCount(maxCount);
        suppleGV.setOnItemClickListener((parent, v, position, id) -> {
            mAddImageType = AddImageType.SUPPLEIMAGES_IMG;
            if (position < suppleImages.size()) {
                Intent intent = new Intent(this, PicListAct.class);
                intent.putExtra("URLS", suppleImages);
                intent.putExtra("INDEX", position);
                intent.putExtra("TYPE", 1);
                intent.putExtra("tags", false);
                startActivity(intent);
            } else {
                if (isShowRight)
                    gotoAddImage(suppleImages);
            }
        });
        suppleImageAdp.notifyDataSetChanged();
        suppleImageAdp.setPhotoAdapterEvent(onItemClick1);
    }


    /**
     * This screen only uses batch uploads, so the single-image callback does nothing.
     */
    @Override
    public void retUpLoadOneImage(LocalMedia result, String type, boolean isPic) {

    }

    @Override
    public void retUpPress(float f) {
    }

    /**
     * Each batch decrements the counter. On success its returned URLs are appended after that
     * group's existing URLs. At zero the request is sent, or a failure toast is shown on the UI
     * thread if any batch failed. For example, with both groups uploading, the first callback
     * leaves 1 and the second reaches 0 and submits.
     */
    @Override
    public void retUpLoadMoreImages(List<LocalMedia> listResult, String type, int num, int errorCode) {
        upImgaeTypeCount--;
        if (errorCode > 0) {
            isSuccess = false;
        } else {
            ArrayList<String> listImages = new ArrayList<>();
            for (int i = 0; i < listResult.size(); i++) {
                listImages.add(listResult.get(i).getRetimageUrl());
            }

            switch (AddImageType.valueOf(type)) {
                case IDCARDIMAGES_IMG: {
                    suppleIdcardStrs.addAll(listImages);
                    mStoreAuthenticationModel.setIdcardImgs(suppleIdcardStrs);
                }
                break;
                case SUPPLEIMAGES_IMG: {
                    suppleImageStrs.addAll(listImages);
                    mStoreAuthenticationModel.setLicenseImgs(suppleImageStrs);
                }
                break;
            }
        }

        if (upImgaeTypeCount == 0) {
            if (isSuccess) {
                mStoreHttpsUtils.applyShopAuthentication(mStoreAuthenticationModel);
            } else {
                StoresAttestationAct.this.runOnUiThread(() -> {
                    loading.dismiss();
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplyFail));
                });
            }
        }
    }

    /**
     * 添加图片
     */
    private void gotoAddImage(List<LocalMedia> listImages) {
        // Opens the image picker with a limit of 9, passing the current list as the selection.
        MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, 9, listImages);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (data == null)
                    return;
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList == null)
                    return;

                if (mAddImageType == null)
                    return;

                // The picker result replaces the whole group; the cast assumes the library returns
                // an `ArrayList`.
                switch (mAddImageType) {
                    case IDCARDIMAGES_IMG: {
                        idcardImages = (ArrayList<LocalMedia>) selectList;
                        idcardImageAdp.setValue(idcardImages);
                    }
                    break;
                    case SUPPLEIMAGES_IMG: {
                        suppleImages = (ArrayList<LocalMedia>) selectList;
                        suppleImageAdp.setValue(suppleImages);
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
