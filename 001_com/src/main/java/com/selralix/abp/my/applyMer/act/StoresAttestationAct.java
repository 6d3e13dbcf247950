/*
 * Runs a shop-authentication screen: it loads a shop's current application, shows its fields and
 * images, lets the user pick an ID type and images, and submits them. initData requests the shop
 * detail, and the StoreHttpsUtils callback hands the resulting ApplyShopModel to updataUi.
 * updataUi either jumps to the success screen or fills the views, builds both image grids and,
 * when editing is allowed, adds a submit button. Submit validates, uploads only local images per
 * category, and retUpLoadMoreImages counts both categories down before sending
 * mStoreAuthenticationModel. Picked images arrive through onActivityResult or EventBus and replace
 * the list chosen by mAddImageType.
 */
package com.selralix.abp.my.applyMer.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.applyMer.adapter.PhotoAdapter;
import com.selralix.abp.my.merchants.model.ApplyShopModel;
import com.selralix.abp.my.applyMer.model.StoreAuthenticationModel;
import com.selralix.abp.my.merchants.model.StroreSussModel;
import com.selralix.abp.my.applyMer.utils.StoreHttpsUtils;
import com.selralix.abp.news.addnotes.act.PicListAct;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.util.Loger;
import com.selralix.util.PhoneFormatUtil;
import com.selralix.util.StringUtils;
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
 * 店铺认证
 */
public class StoresAttestationAct extends BasicActivity implements UpLoadImage.UploadImageListen {
    private static final String TAG = "StoresAttestationAct";
    @Bind(R.id.textView3)
    TextView textView3;
    @Bind(R.id.create_store_name)
    EditText createStoreName;
    @Bind(R.id.store_address_et)
    EditText storeAddressEt;
    @Bind(R.id.attestation_et)
    EditText attestationEt;

    private Context mContext;

    PhotoAdapter idcardImageAdp;//身份证图片
    PhotoAdapter suppleImageAdp;//补充图片
    @Bind(R.id.store_mendian_graidview)
    ScrollGridView storeMendianGraidview;//身份证图片GridView
    @Bind(R.id.store_address)
    EditText storeAddress;
    @Bind(R.id.suppleGV)
    ScrollGridView suppleGV;//店铺补充GridView
    @Bind(R.id.attestationMsgTv)
    TextView attestationMsgTv;
    @Bind(R.id.ContactNum)
    EditText ContactNum;
    @Bind(R.id.storeAddr)
    EditText storeAddr;
    @Bind(R.id.topLin)
    LinearLayout topLin;


    /**
     * The shop passed in by the caller under the "data" extra. Its shopno keys the detail request
     * and is copied into the submission model in updataUi.
     */
    StroreSussModel.DataBean mAreaHomeBean;

    /**
     * Tags which grid a picker result or upload belongs to. A constant's name() is also the key
     * given to UpLoadImage, and retUpLoadMoreImages parses it back with valueOf.
     */
    enum AddImageType {
        IDCARDIMAGES_IMG, SUPPLEIMAGES_IMG
    }


    /**
     * Set by each grid's item click before a preview or picker opens. It is null until the first
     * tap, and both result handlers ignore results while it is null.
     */
    AddImageType mAddImageType;//定义当前点击的是哪个 上传照片 等上传成功的时候再分发数据

    ArrayList<LocalMedia> suppleImages = new ArrayList<>();//补充图片
    ArrayList<LocalMedia> idcardImages = new ArrayList<>();//身份证图片

    ArrayList<LocalMedia> tempidcardImages = new ArrayList<>();//身份证图片
    ArrayList<LocalMedia> tempsuppleImages = new ArrayList<>();//补充图片
    ArrayList<String> suppleImageStrs = new ArrayList<>();//补充图片
    ArrayList<String> suppleIdcardStrs = new ArrayList<>();//身份证图片
    /**
     * Number of image categories still awaited during a submit. It starts at 2 and drops once for
     * each category that needs no upload and once for each upload callback. The request is sent
     * only when it reaches 0.
     */
    int upImgaeTypeCount;
    /**
     * Stays true through one submit unless an upload callback reports a failure. It is read when
     * upImgaeTypeCount reaches 0.
     */
    boolean isSuccess = true;
    LoadingDialog loading;
    StoreHttpsUtils mStoreHttpsUtils;
    /**
     * The request body, built up across the screen: ID type, shop number and both URL lists.
     */
    StoreAuthenticationModel mStoreAuthenticationModel = new StoreAuthenticationModel();

    /**
     * Cleared when the loaded status is 1. No submit button is then added, the ID-type field is
     * made unclickable, and neither grid opens the picker.
     */
    boolean isShowRight = true;

    @Override
    protected int getContentView() {
        return R.layout.apply_stores_attestation;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound before the HTTP callback can touch topLin or the form fields.
        ButterKnife.bind(this);
        mContext = this;
        loading = new LoadingDialog(this);
        // The default type 1 means onClick passes pos 0 to the picker before any type has been
        // loaded or chosen.
        mStoreAuthenticationModel.setIdcardType(1);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Registered here and unregistered in onDestroy. onEventMainThread receives the chosen ID
        // type and image lists through the bus.
        EventBus.getDefault().register(this);
        setTitle(StringUtils.getString(R.string.Settings_NewShop_ShopAuthentication));

        // One callback serves both the shop-detail request from initData and the authentication
        // submit. onSuss tells them apart by the type of the result object.
        mStoreHttpsUtils = new StoreHttpsUtils(new StoreHttpsUtils.HttpCallBack() {
            @Override
            public void onFail(String e) {
                // A failure hides any loading dialog and falls back to a generic load-failure text
                // when the message is empty.
                if (loading.isShowing())
                    loading.dismiss();

                if (TextUtils.isEmpty(e))
                    e = StringUtils.getString(R.string.public_SysTip_LoadFailB);
                Loger.e(TAG, "======" + e);
                final String error = e;
                // A final copy of the message is made for the Runnable because the reassigned
                // parameter e cannot be captured by the inner class.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showToast(error);
                    }
                });

                // The main panel is revealed on failure too, so the form still appears after a
                // failed detail load.
                topLin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuss(Object bean) {
                if (loading.isShowing())
                    loading.dismiss();
                Loger.e(TAG, "====== 成功");
                // An ApplyShopModel is the shop detail and fills the form. Any other result object
                // opens CreateStoreSussAct with type 2 and closes this screen.
                if (bean instanceof ApplyShopModel) {
                    ApplyShopModel applyParams = (ApplyShopModel) bean;
                    updataUi(applyParams);

                } else {
                    Intent intent = new Intent(StoresAttestationAct.this, CreateStoreSussAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // initData runs last so mStoreHttpsUtils already exists when the detail request is sent.
        initData();
    }

    /**
     * 更新UI
     *
     * @param applyParams
     */
    void updataUi(ApplyShopModel applyParams) {
        // Whatever getStatus returns is appended to "0" before parsing. An empty value therefore
        // parses as 0, and 3 becomes "03", which is 3.
        int status = Integer.parseInt("0" + applyParams.getStatus());
        Loger.i(TAG, "-------status:" + status);
        if (status == 2) {
            //状态为2时跳转成功页面
            Intent intent = new Intent(this, CreateStoreSussAct.class);
            // These extras match the ones used in onSuss, so both routes open the success page the
            // same way.
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            topLin.setVisibility(View.VISIBLE);
            // Status 1 locks the form: with isShowRight false, no submit button is added and
            // neither the ID-type field nor the grids accept new input.
            if (status == 1) {
                isShowRight = false;
            }
            // Removes the first occurrence of the dialling prefix before formatting. For example,
            // mobile "861234" with prefix "86" becomes "1234". The prefix is quoted, so a "+" in it
            // is matched literally.
            String phoneStr = applyParams.getMobile().replaceFirst(java.util.regex.Pattern.quote(applyParams.getMobilePrefix()), "");
            createStoreName.setText(applyParams.getName());
            ContactNum.setText(PhoneFormatUtil.getPhoneNumberFormat(phoneStr, applyParams.getMobilePrefix()));
            storeAddr.setText(applyParams.getAddress());
            // mAreaHomeBean was set in initData before the request that led here, so its shopno
            // can go into the submission.
            mStoreAuthenticationModel.setShopno(mAreaHomeBean.getShopno());

            if (isShowRight) {
                setRight(StringUtils.getString(R.string.RegisterLogin_Verify_Submit), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // validator both checks the lists and splits them into remote URLs and
                        // local files, so it must run before the counting below.
                        if (validator()) {
                            // Reset on each attempt so a failure from an earlier submit does not
                            // block this one.
                            isSuccess = true;
                            loading.show();
                            UpLoadImage upload = new UpLoadImage(StoresAttestationAct.this);
                            // Example: all ID images are remote and two supplementary images are
                            // local. The ID branch drops the count to 1 and takes the URL list,
                            // one upload starts, and its callback brings the count to 0 and sends
                            // the request. With no local images at all, the count reaches 0 here
                            // and the request goes out at once.
                            upImgaeTypeCount = 2;
                            if (tempidcardImages != null && tempidcardImages.size() > 0) {
                                upload.uploadMorePictures(tempidcardImages, AddImageType.IDCARDIMAGES_IMG.name());
                            } else {
                                upImgaeTypeCount--;
                                // No upload is needed for this category, so the model takes the
                                // remote URLs that validator collected. The supplementary branch
                                // below does the same.
                                mStoreAuthenticationModel.setIdcardImgs(suppleIdcardStrs);
                            }

                            if (tempsuppleImages != null && tempsuppleImages.size() > 0) {
                                upload.uploadMorePictures(tempsuppleImages, AddImageType.SUPPLEIMAGES_IMG.name());
                            } else {
                                upImgaeTypeCount--;
                                mStoreAuthenticationModel.setLicenseImgs(suppleImageStrs);
                            }

                            if (upImgaeTypeCount == 0) {
                                mStoreHttpsUtils.applyShopAuthentication(mStoreAuthenticationModel);
                                isSuccess = false;
                            }
                        }
                    }
                });
            }


            // onClick reads this clickable flag, so status 1 also blocks opening the ID-type
            // picker.
            storeAddressEt.setClickable(isShowRight);

            // The loaded ID type is 1-based while IdcardTypeAct.type is 0-based. A type of 0 or
            // less leaves the text and the default type 1 in place; a type of 2 shows entry 1.
            if (applyParams.getIdcardType() - 1 >= 0) {
                String mString = StringUtils.getString(IdcardTypeAct.type[applyParams.getIdcardType() - 1]);
                storeAddressEt.setText(mString);
                mStoreAuthenticationModel.setIdcardType(applyParams.getIdcardType());
            }
            //初始化身份证图片
            if (applyParams.getIdcardImgs() != null) {
                // Each stored path becomes a LocalMedia, so the grid and validator treat it like a
                // picked image. An http or https path later marks it as already uploaded.
                for (String mstr : applyParams.getIdcardImgs()) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(mstr);
                    idcardImages.add(localMedia);
                }
                mStoreAuthenticationModel.setIdcardImgs(applyParams.getIdcardImgs());
            }

            //初始化补充图片
            if (applyParams.getLicenseImgs() != null) {
                for (String mstr : applyParams.getLicenseImgs()) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(mstr);
                    suppleImages.add(localMedia);
                }
                mStoreAuthenticationModel.setLicenseImgs(applyParams.getLicenseImgs());

            }

            // The grids are built only now, after both lists hold the loaded images. The status
            // decides how many images they may hold.
            initGridView(status);
        }
    }


    /**
     * 接收身份证类型和选择的图片
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        // Subscribes to every posted object and filters by type. An event of any other type is
        // ignored.
        if (event != null) {
            if (event instanceof IdcardTypeAct.StoreTypeEvent) {
                IdcardTypeAct.StoreTypeEvent storeTypeEvent = (IdcardTypeAct.StoreTypeEvent) event;
                String mString = StringUtils.getString(IdcardTypeAct.type[storeTypeEvent.pos]);
                storeAddressEt.setText(mString);
                // pos is the 0-based index into IdcardTypeAct.type, while the model keeps the type
                // 1-based, so pos 0 stores type 1.
                mStoreAuthenticationModel.setIdcardType(storeTypeEvent.pos + 1);
                // idcardImageAdp is still null if a type arrives before updataUi has built the
                // grids.
                if (idcardImageAdp != null)
                    idcardImageAdp.setValue(idcardImages);
                Log.i(TAG, "拿到数据了没有" + mString);
            } else if (event instanceof ArrayList) {
                // The list's element type cannot be checked at run time, so any ArrayList posted
                // on the bus is treated as LocalMedia items.
                ArrayList<LocalMedia> selectImgList = (ArrayList<LocalMedia>) event;
                // The list replaces, rather than extends, the images of the grid tapped last. If
                // no grid has been tapped yet, the list is dropped.
                if (selectImgList != null && mAddImageType != null) {
                    switch (mAddImageType) {
                        case IDCARDIMAGES_IMG:
                            idcardImages = selectImgList;
                            idcardImageAdp.setValue(idcardImages);
                            break;
                        case SUPPLEIMAGES_IMG:
                            suppleImages = selectImgList;
                            suppleImageAdp.setValue(suppleImages);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    //选择证件类型
    @OnClick(R.id.store_address_et)
    public void onClick(View view) {
        // The clickable flag set in updataUi gates the picker. The current type is passed as its
        // 0-based pos and is left out when no type is set.
        if (storeAddressEt.isClickable()) {
            Intent intent = new Intent(this, IdcardTypeAct.class);
            if (mStoreAuthenticationModel.getIdcardType() - 1 >= 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("pos", mStoreAuthenticationModel.getIdcardType() - 1);
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }


    private boolean validator() {
        // Returns true only when both the ID list and the supplementary list are non-empty. The ID
        // list is checked first, so its toast is shown when both are empty.
        boolean flag = false;
        if (idcardImages != null && idcardImages.size() != 0) {
            if (suppleImages != null && suppleImages.size() != 0) {
                flag = true;
                // All four working lists are cleared on every pass so a repeated submit does not
                // carry URLs or uploads over from an earlier one.
                tempidcardImages.clear();
                tempsuppleImages.clear();
                suppleImageStrs.clear();
                suppleIdcardStrs.clear();

                for (LocalMedia mLocalMedia : idcardImages) {
                    if (mLocalMedia.getPath().contains("http://") || mLocalMedia.getPath().contains("https://"))
                        suppleIdcardStrs.add(mLocalMedia.getPath());
                    else
                        tempidcardImages.add(mLocalMedia);

                }

                for (LocalMedia mLocalMedia : suppleImages) {
                    if (mLocalMedia.getPath().contains("http://") || mLocalMedia.getPath().contains("https://"))
                        suppleImageStrs.add(mLocalMedia.getPath());
                    else
                        tempsuppleImages.add(mLocalMedia);
                }


            } else
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_BusinessLicense));
        } else
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_OwnerFile));

        return flag;
    }

    /**
     * 获取店铺详情
     */
    private void initData() {
        // Without extras or a "data" bean, no detail is requested and updataUi never runs.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAreaHomeBean = (StroreSussModel.DataBean) bundle.getSerializable("data");
            if (mAreaHomeBean != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("shopno", mAreaHomeBean.getShopno());
                mStoreHttpsUtils.shopDetail(map);
            }
        }
    }

    /**
     * Builds both image grids from idcardImages and suppleImages. Each adapter gets a capacity, a
     * clickable flag and an item listener.
     */
    private void initGridView(int status) {
        //删除图片的回掉
        PhotoAdapter.PhotoAdapterEvent photoAdapterEvent = new PhotoAdapter.PhotoAdapterEvent() {
            @Override
            public void del(int pos) {

            }
        };
        // Capacity rule: 9 for an empty list; for a non-empty list, its current size, raised back
        // to 9 when status is 0, 3 or 4. Example: status 1 with 3 loaded ID images caps the grid
        // at 3.
        int cardMaxCount = 9;
        if (idcardImages != null && idcardImages.size() > 0) {
            if (idcardImages.size() == 0) {
                cardMaxCount = 9;
            } else {
                cardMaxCount = idcardImages.size();
            }
            if (status == 0 || status == 3||status==4) {//这些状态下可以继续添加图片
                cardMaxCount = 9;
            }
        }


        // The listener reads idcardImages through the field, so later replacements of the list by
        // the picker or the bus are seen on the next tap.
        final boolean isCardClick = isShowRight;

        // The constructor receives a limit of 9, and setMaxCount then applies the computed
        // capacity.
        idcardImageAdp = new PhotoAdapter(mContext, idcardImages, 9, isCardClick);
        storeMendianGraidview.setAdapter(idcardImageAdp);
        idcardImageAdp.setMaxCount(cardMaxCount);
        final boolean isCardClickCaptured = isCardClick;
        if (idcardImages == null)
            idcardImages = new ArrayList<LocalMedia>();
        storeMendianGraidview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is set before either branch, so a later picker result or bus list lands
                // in this grid.
                mAddImageType = AddImageType.IDCARDIMAGES_IMG;

                // Positions below the list size are images and open PicListAct with the whole list
                // and the tapped index. A higher position is an extra cell from the adapter and
                // opens the picker, but only when editing is allowed.
                if (position < idcardImages.size()) {
                    Intent intent = new Intent(StoresAttestationAct.this, PicListAct.class);
                    intent.putExtra("URLS", idcardImages);
                    intent.putExtra("INDEX", position);
                    intent.putExtra("TYPE", 1);
                    intent.putExtra("tags", false);
                    startActivity(intent);
                } else {
                    if (isCardClickCaptured)
                        gotoAddImage(idcardImages, 9);
                }
            }
        });
        idcardImageAdp.notifyDataSetChanged();
        idcardImageAdp.setPhotoAdapterEvent(photoAdapterEvent);
        // The supplementary grid uses the same capacity rule, giving 9 for an empty list.
        int suppleMaxCount = 9;
        if (suppleImages != null || suppleImages.size() > 0) {
            if (suppleImages.size() == 0) {
                suppleMaxCount = 9;
            } else {
                suppleMaxCount = suppleImages.size();
            }
            if (status == 0 || status == 3||status==4) {
                suppleMaxCount = 9;
            }
        }
        final boolean issuppleClick = isShowRight;
        final boolean issuppleClickCaptured = issuppleClick;
        if (suppleImages == null)
            suppleImages = new ArrayList<LocalMedia>();

        PhotoAdapter.PhotoAdapterEvent suppleAdapterEvent = new PhotoAdapter.PhotoAdapterEvent() {
            @Override
            public void del(int pos) {

            }
        };
        suppleImageAdp = new PhotoAdapter(mContext, suppleImages, 9, issuppleClick);
        suppleGV.setAdapter(suppleImageAdp);
        suppleImageAdp.setMaxCount(suppleMaxCount);
        suppleGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same preview-or-add split as the ID grid, but tagging results for the
                // supplementary list.
                mAddImageType = AddImageType.SUPPLEIMAGES_IMG;
                if (position < suppleImages.size()) {
                    Intent intent = new Intent(StoresAttestationAct.this, PicListAct.class);
                    intent.putExtra("URLS", suppleImages);
                    intent.putExtra("INDEX", position);
                    intent.putExtra("TYPE", 1);
                    intent.putExtra("tags", false);
                    startActivity(intent);
                } else {
                    if (issuppleClickCaptured)
                        gotoAddImage(suppleImages, 9);
                }
            }
        });
        suppleImageAdp.notifyDataSetChanged();
        suppleImageAdp.setPhotoAdapterEvent(suppleAdapterEvent);

    }

    @Override
    public void retUpLoadMoreImages(final List<LocalMedia> LocalMedias, String key, int success, int fail) {
        // Every callback, failed or not, counts one category down, so the final check runs once
        // each started upload has reported.
        upImgaeTypeCount--;
        Loger.i(TAG, upImgaeTypeCount + "--key:" + key);
        // A single failed image fails the whole submit. The URLs of a fully successful batch are
        // appended after the remote URLs that validator kept, so 2 remote plus 1 uploaded gives 3
        // URLs.
        if (fail > 0) {
            isSuccess = false;
        } else {
            ArrayList<String> imageStrs = new ArrayList<>();
            for (int i = 0; i < LocalMedias.size(); i++) {
                imageStrs.add(LocalMedias.get(i).getRetimageUrl());
                Loger.i(TAG, i + "=" + imageStrs.get(i));
            }

            // valueOf turns the key back into the enum constant whose name() was passed to
            // uploadMorePictures.
            switch (AddImageType.valueOf(key)) {
                case IDCARDIMAGES_IMG:
                    suppleIdcardStrs.addAll(imageStrs);
                    mStoreAuthenticationModel.setIdcardImgs(suppleIdcardStrs);
                    break;
                case SUPPLEIMAGES_IMG:
                    suppleImageStrs.addAll(imageStrs);
                    mStoreAuthenticationModel.setLicenseImgs(suppleImageStrs);
                    break;

                default:
                    break;
            }
        }
        // The submit finishes only at zero. On success the model is sent; otherwise the dialog
        // closes and a failure toast is shown on the UI thread, leaving the form open for another
        // try.
        if (upImgaeTypeCount == 0) {
            if (isSuccess) {
                Loger.i(TAG, "-----图片都上传成功---------");
                mStoreHttpsUtils.applyShopAuthentication(mStoreAuthenticationModel);
            } else {
                Loger.i(TAG, "-----图片都上传失败---------");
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
    public void retUpLoadOneImage(LocalMedia localMedia, String key, boolean isSuccess) {

    }

    //打开相册选择图片
    private void gotoAddImage(List<LocalMedia> modelList, int imgCount) {
        // The grid's current list and a cap of 9 are handed to the image picker.
        MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, imgCount, modelList);


    }

    //相册 选择回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the album request code is handled. The selection replaces the tagged grid's list as
        // a whole, and the cast requires the returned list to be an ArrayList.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST://相册选择
                if (data != null) {
                    List<LocalMedia> selList = PictureSelector.obtainMultipleResult(data);
                    if (selList != null && mAddImageType != null) {
                        switch (mAddImageType) {
                            case IDCARDIMAGES_IMG:
                                idcardImages = (ArrayList<LocalMedia>) selList;
                                idcardImageAdp.setValue(idcardImages);
                                break;
                            case SUPPLEIMAGES_IMG:
                                suppleImages = (ArrayList<LocalMedia>) selList;
                                suppleImageAdp.setValue(suppleImages);
                                break;
                            default:
                                break;
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics are resumed here and paired with the pause call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Unbinding clears the view fields, and unregistering stops bus events from reaching this
        // finished screen.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


}
