/*
 * Builds a custom equipment entry from a brand, series and model that the user either picks from a
 * list or types in, plus a photo. Each of the three rows opens AddCustomSearchAct for a result
 * with request code 100 and a "type" of 2, 3 or 4. onActivityResult stores the returned bean or
 * typed name, clears the levels below a changed one, and calls updataSelUi to refresh labels, row
 * enabling and the Send button. mBait carries the class, brand and series ids that the search
 * screen filters by. Send is enabled by ivRightEnable once a listed model is picked, or once a
 * typed model name and a photo exist; submit then either records and syncs the listed model or
 * uploads the photo.
 */
package com.selralix.abp.my.equipment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.db.anglerDB.helper.DBSyncEquipmentsHelper;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.main.act.BasicActivity;
import com.selralix.main.sync.SyncUtil;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//添加装备
public class AddCustomEquipageAct extends BasicActivity {


    private RelativeLayout seriesLay,modelLay;
    private TextView brandName,seriesName,modelName,seriesTitleName,modelTitleName, tvAddPhoto;
    private ImageView ivPicFive;

    /**
     * The class of the item, built from the category passed in under "object". Its brand and
     * series ids are overwritten as the user picks, and it is sent to each search screen so that
     * screen can filter by them.
     */
    EquipmentBean mBait;//上次信息
    /**
     * Beans picked from the search list; each is null when that level was typed by hand or not
     * chosen yet.
     */
    EquipmentBean brandBean,seriesBean,modelBean;//选择的品牌、分类、型号

    /**
     * Names typed in the search screen. A result carries either a name or a bean, so for each
     * level at most one of the name and the matching bean is set.
     */
    String customBrandName,customSeriesName,customModelName;//自定义名字
    /**
     * Photos picked through PictureSelector. Only the first is shown, and a non-empty list is what
     * lets a typed model be sent.
     */
    private List<LocalMedia> imageList = new ArrayList<>();
    private UpLoadImage upload;
    private LoadProgressDialog loading;
    @Override
    protected int getContentView() {
        return R.layout.add_custom_equipage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        init();

    }

    private void initView() {
        brandName=(TextView)findViewById(R.id.brandName);
        seriesName=(TextView)findViewById(R.id.seriesName);
        modelName=(TextView)findViewById(R.id.modelName);
        ivPicFive=(ImageView)findViewById(R.id.ivPicFive);
        tvAddPhoto=(TextView)findViewById(R.id.tvAddPhoto);
        seriesLay=(RelativeLayout)findViewById(R.id.seriesLay);
        modelLay=(RelativeLayout)findViewById(R.id.modelLay);
        seriesTitleName=(TextView)findViewById(R.id.seriesTitleName);
        modelTitleName=(TextView)findViewById(R.id.modelTitleName);
        // Opens the image picker with the current list; its result comes back in onActivityResult
        // under PictureConfig.CHOOSE_REQUEST.
        ivPicFive.setOnClickListener(view -> {
            MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, 1, imageList);
        });
        // Series search (type 3). updataSelUi keeps this row disabled until a brand is set, and
        // the search screen loads nothing while mBait has no brand id.
        seriesLay.setOnClickListener(view ->{
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            bundle.putSerializable("object",mBait);
            EquipageBrandListAct.startForResultAc(this,AddCustomSearchAct.class,bundle,100);
        });
        modelLay.setOnClickListener(view ->{
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            bundle.putSerializable("object",mBait);
            EquipageBrandListAct.startForResultAc(this,AddCustomSearchAct.class,bundle,100);
        });
        // Brand search (type 2). All three rows use request code 100, and their results are told
        // apart by the "type" echoed back in the result bundle.
        findViewById(R.id.brandLay).setOnClickListener(view ->{
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putSerializable("object",mBait);
            EquipageBrandListAct.startForResultAc(this,AddCustomSearchAct.class,bundle,100);
        });
    }

    private void init() {
        // The upload reports back through uploadImageListen. Field initializers run at
        // construction, before init, so the listener already exists here.
        upload=new UpLoadImage(uploadImageListen);
        loading=new LoadProgressDialog(this);
        // The brand list passes its category, an EquipmentBeanV3, under "object"; its big category
        // becomes the class of the item. With no extras, or no object, the next line throws a
        // NullPointerException.
        EquipmentBeanV3 category = (EquipmentBeanV3) getIntent().getExtras().getSerializable("object");
        mBait = new EquipmentBean();
        mBait.setLgClassId(category.getBigCategoryId());
        setTitle(String.format(StringUtils.getString(R.string.Mine_Equip_Customs), category.getName()));
        // Nothing is chosen yet, so this greys out the series and model rows and disables Send.
        updataSelUi();
        ivRight.setTextColor(getResources().getColor(R.color.text_count_gray));
        // The click handler calls ivRightEnable again, so submit runs only when the current
        // selection passes.
        setRight(StringUtils.getString(com.dhc.gallery.R.string.Send), view ->{
            if(ivRightEnable())
            submit();
        });
    }
    UpLoadImage.UploadImageListen uploadImageListen = new UpLoadImage.UploadImageListen() {
        @Override
        public void retUpLoadOneImage(LocalMedia resultBean, String photoid, boolean isOneImg) {

        }

        @Override
        public void retUpPress(float progress) {

        }

        @Override
        public void retUpLoadMoreImages(List<LocalMedia> imageList, String cdnUrl, int index, int faileno) {
            // Any failed image stops the send: the progress dialog is closed and a toast is shown.
            if(faileno>0){
                loading.dismiss();
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Report_ReportDetails_PhotoUploadFailNote));

                return;
            }
            // On success the returned list replaces imageList.
            AddCustomEquipageAct.this.imageList = imageList;
        }
    };
    private void submit() {
        // A model picked from the list is stored directly. It takes the class, brand and series
        // ids from mBait, is added locally through DBSyncEquipmentsHelper, and a sync follows.
        if (modelBean != null) {
            modelBean.setLgClassId(mBait.getLgClassId());
            modelBean.setSeriesId(mBait.getSeriesId());
            modelBean.setBrandId(mBait.getBrandId());
            DBSyncEquipmentsHelper.getInstance().addEquipments(modelBean.getId(), mBait.getLgClassId());
            loading.show();
            SyncUtil.getInstance().equipageSync(new SyncUtil.EquipageSyncEvent() {
                @Override
                public void succ() {
                    loading.dismiss();
                    // Subscribers for EquipmentBean on the default EventBus receive the added
                    // model before this screen closes.
                    EventBus.getDefault().post(modelBean);
                    finishLeaveActivty(1);

                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Mine_Main_AddSucc));
                }

                @Override
                public void Fail() {
                    loading.dismiss();
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_AddFriend_AddFailTip));
                }
            });
        } else {
            // A typed model has no bean, so the photo list is uploaded instead, and the result
            // arrives in retUpLoadMoreImages.
            upload.uploadMorePictures(imageList,"dd");
            loading.show();
        }
    }
    private void updataSelUi() {
        //品牌显示黑色
        brandName.setTextColor(getResources().getColor(R.color.black));

        //品牌不为空时
        if(!StringUtils.isStringNull(customBrandName)){
            brandName.setText(customBrandName);
            //分类
            seriesTitleName.setTextColor(getResources().getColor(R.color.black));
            seriesLay.setEnabled(true);
            //型号
            modelTitleName.setTextColor(getResources().getColor(R.color.black));
            modelLay.setEnabled(true);
        }else {
            if(brandBean!=null){
                brandName.setText(Utility.getInfoName(brandBean.getName()));
                //分类
                seriesTitleName.setTextColor(getResources().getColor(R.color.black));
                seriesLay.setEnabled(true);

                //型号
                modelTitleName.setTextColor(getResources().getColor(R.color.black));
                modelLay.setEnabled(true);

            }else {
                //分类
                seriesTitleName.setTextColor(getResources().getColor(R.color.text_count_gray));
                seriesLay.setEnabled(false);

                //型号
                modelTitleName.setTextColor(getResources().getColor(R.color.text_count_gray));
                modelLay.setEnabled(false);
            }
        }


        //分类
        if(!StringUtils.isStringNull(customSeriesName)){
            seriesName.setText(customSeriesName);
        }else {
            if(seriesBean!=null){
                seriesName.setText(Utility.getInfoName(seriesBean.getName()));
            }
        }

        //型号
        if(!StringUtils.isStringNull(customModelName)){
            modelName.setText(customModelName);
        }else {
            if(modelBean!=null){
                modelName.setText(Utility.getInfoName(modelBean.getName()));
            }else {
                // With no model at all, the label is cleared and Send is disabled here, before
                // ivRightEnable recomputes it.
                modelName.setText("");
                ivRight.setTextColor(getResources().getColor(R.color.text_count_gray));
                ivRight.setEnabled(false);

            }
        }

        ivRightEnable();

    }

    /**
     * Returns whether Send may be used, and colours and enables the button to match. Example:
     * typed model "X" with an empty imageList gives false; once one photo is picked it gives true;
     * a picked modelBean gives true with or without photos.
     */
    private boolean ivRightEnable() {
        if(!StringUtils.isStringNull(customModelName)||modelBean!=null){
            if((imageList != null&&!imageList.isEmpty())||modelBean!=null){
                ivRight.setTextColor(getResources().getColor(R.color.public_blue));
                ivRight.setEnabled(true);
                return true;
            }else {
                ivRight.setTextColor(getResources().getColor(R.color.text_count_gray));
                ivRight.setEnabled(false);
                return false;
            }
        }else {
            ivRight.setTextColor(getResources().getColor(R.color.text_count_gray));
            ivRight.setEnabled(false);
            return false;
        }

    }

    /**
     * Declared final with a constant initializer, so it is a compile-time constant that can serve
     * as a case label below. It matches the request code passed to startForResultAc.
     */
    final int myRequestCode=100;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, such as a screen closed without setResult, are ignored and leave
        // the selection unchanged.
        if(data==null)return;
        switch (requestCode){
            case myRequestCode:
                Bundle bundle = data.getExtras();
                if(bundle!=null){
                    // A name missing from the bundle reads as "". So a picked item gives an empty
                    // name and a non-null bean, and a typed item gives the reverse.
                    int type=bundle.getInt("type");
                    String name=bundle.getString("name","");
                    EquipmentBean mClassBean=(EquipmentBean) bundle.getSerializable("object");
                    switch (type){
                        case 2://品牌
                            customBrandName=name;
                            brandBean=mClassBean;
                            if(mClassBean!=null){
                                // When a brand name was typed, the brand id is cleared, which
                                // makes the series search return without querying.
                                mBait.setBrandId(mClassBean.getId());
                            }else {
                                mBait.setBrandId("");
                            }
                            // A new brand invalidates the series and model below it, so both are
                            // reset along with the series id in mBait.
                            customSeriesName="";
                            seriesBean=null;
                            mBait.setSeriesId("");;
                            customModelName="";
                            modelBean=null;
                            break;
                        case 3://分类

                            customSeriesName=name;
                            seriesBean=mClassBean;
                            if(seriesBean!=null){
                                mBait.setSeriesId(mClassBean.getId());
                            }else {
                                mBait.setSeriesId("");;
                            }
                            // A new series resets only the model; the brand stays.
                            customModelName="";
                            modelBean=null;
                            break;
                        case 4://型号
                            // The model is not written into mBait, because no search filters on
                            // it; submit copies mBait's ids onto the model instead.
                            customModelName=name;
                            modelBean=mClassBean;
                            break;

                    }
                    updataSelUi();
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && !selectList.isEmpty()) {
                    imageList = selectList;
                    // Only the first picked image is shown. Glide waits up to 30000 ms, and the
                    // same drawable covers the placeholder and a failed load.
                    Glide.with(ivPicFive).load(imageList.get(0).getPath()).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivPicFive);
                    tvAddPhoto.setVisibility(View.GONE);
                }
                // The Send state is rechecked even when nothing was picked.
                ivRightEnable();
                break;
            default:

                break;
        }

    }
}
