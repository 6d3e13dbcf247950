/*
 * Fills a fish detail header from one Fish record and handles its two clickable views. The
 * constructor first binds the view fields from mHeader through ButterKnife. It then writes names,
 * risk labels, IUCN status, size and descriptive texts from mFishDetail and from FishDBHelper
 * lookups, and after that gathers the record's image paths into Images without duplicates. Clicks
 * on llShowMore expand or collapse moreLin, with isFishClick keeping the state. Clicks on ivPic
 * open a preview of every gathered image, starting at the first.
 */
package com.selralix.abp.other.fishwiki.viewHolder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.model.FlatPatternBean;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.Media.MediaPreview;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.ArrayUtil;
import com.selralix.util.ClickUtil;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FishDetailHoler {

    /**
     * View fields are package-private and non-final so the binder in this package can assign and
     * clear them, and each one stays null until ButterKnife.bind runs in the constructor.
     */
    @Bind(R.id.tvFishName)
    TextView tvFishName;
    @Bind(R.id.tvFishType)
    TextView tvFishType;
    @Bind(R.id.tvspecies)
    TextView tvspecies;
    @Bind(R.id.ivPic)
    SimpleDraweeView ivPic;
    @Bind(R.id.rlFishName)
    LinearLayout rlFishName;
    @Bind(R.id.tvFamilyTitle)
    TextView tvFamilyTitle;
    @Bind(R.id.tvLatinTitle)
    TextView tvLatinTitle;
    @Bind(R.id.tvLatin)
    TextView tvLatin;
    @Bind(R.id.tvChengYuTiChangTitle)
    TextView tvChengYuTiChangTitle;
    @Bind(R.id.tvChengYuTiChang)
    TextView tvChengYuTiChang;
    @Bind(R.id.tvChuangShangXingTitle)
    TextView tvChuangShangXingTitle;
    @Bind(R.id.tvChuangShangXing)
    TextView tvChuangShangXing;
    @Bind(R.id.tvIucnTitle)
    TextView tvIucnTitle;
    @Bind(R.id.tvIucn)
    TextView tvIucn;
    @Bind(R.id.tvShiXingTitle)
    TextView tvShiXingTitle;
    @Bind(R.id.tvShiXing)
    TextView tvShiXing;
    @Bind(R.id.tvSuMingTitle)
    TextView tvSuMingTitle;
    @Bind(R.id.tvSuMing)
    TextView tvSuMing;
    @Bind(R.id.tvAddName)
    TextView tvAddName;
    @Bind(R.id.tvFenBuTitle)
    TextView tvFenBuTitle;
    @Bind(R.id.tvFenBu)
    TextView tvFenBu;
    @Bind(R.id.tvQiXiShengTaiTitle)
    TextView tvQiXiShengTaiTitle;
    @Bind(R.id.tvQiXiShengTai)
    TextView tvQiXiShengTai;
    @Bind(R.id.tvShiYongTitle)
    TextView tvShiYongTitle;
    @Bind(R.id.tvShiYong)
    TextView tvShiYong;
    @Bind(R.id.tvXingTaiTeZhengTitle)
    TextView tvXingTaiTeZhengTitle;
    @Bind(R.id.tvXingTaiTeZheng)
    TextView tvXingTaiTeZheng;
    @Bind(R.id.tvQiTaTitle)
    TextView tvQiTaTitle;
    @Bind(R.id.tvQiTa)
    TextView tvQiTa;
    @Bind(R.id.moreLin)
    LinearLayout moreLin;
    @Bind(R.id.tvMore)
    TextView tvMore;
    @Bind(R.id.ivMore)
    ImageView ivMore;
    @Bind(R.id.llShowMore)
    LinearLayout llShowMore;
    /**
     * When true, the next llShowMore click expands moreLin; when false, it collapses it. Every
     * click flips the value.
     */
    boolean isFishClick = true;

    Activity mActivity;
    Fish mFishDetail;
    View mHeader;
    /**
     * Image paths in the order img, detailImg, then imgs entries, with no two paths equal when
     * case is ignored.
     */
    List<FlatPatternBean> Images = new ArrayList<>();
    /**
     * mHeader must contain every bound id. The binding has to come before initFishInfo, which
     * writes to the bound fields, and addPic has to fill Images before any ivPic click reads it.
     */
    public FishDetailHoler(Activity mActivity, Fish mFishDetail, View mHeader) {
        this.mActivity = mActivity;
        this.mFishDetail = mFishDetail;
        this.mHeader = mHeader;
        ButterKnife.bind(this, mHeader);

        //鱼数据
        initFishInfo();
        //图片集合
        addPic();

    }

    @OnClick({R.id.llShowMore, R.id.ivPic})
    public void onViewClicked(View view) {
        // When ClickUtil.isFastClick returns false for this view id, the click is dropped without
        // any change.
        if (!ClickUtil.isFastClick(view.getId())) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.llShowMore:
                // Each branch sets the label, the arrow icon and moreLin's visibility together, so
                // the three always agree with isFishClick.
                if (isFishClick){
                    isFishClick = false;
                    tvMore.setText(R.string.public_General_Wrap);
                    ivMore.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.map_merchants_up));
                    moreLin.setVisibility(View.VISIBLE);
                }else {
                    isFishClick = true;
                    tvMore.setText(R.string.public_General_ShowMore);
                    ivMore.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.select_down));
                    moreLin.setVisibility(View.GONE);
                }
                break;
            case R.id.ivPic:
                // The preview starts at index 0 of Images in collection order. With no gathered
                // images, an empty list is passed with start index 0.
                String[] urls = toGetImgsId();
                MediaPreview.previewLocalPicture(mActivity, imageToImageModel(urls), 0);
                break;
        }
    }

    /**
     * Example: img "a.jpg", detailImg "A.JPG", imgs "b.jpg,,a.jpg". a.jpg is added, A.JPG matches
     * it ignoring case and is skipped, the split gives "b.jpg", "" and "a.jpg", the empty entry is
     * skipped, b.jpg is added and a.jpg repeats. The result is [a.jpg, b.jpg].
     */
    private void addPic() {
        if (!TextUtils.isEmpty(mFishDetail.getImg()))
            addList(mFishDetail.getImg());
        if (!TextUtils.isEmpty(mFishDetail.getDetailImg()))
            addList(mFishDetail.getDetailImg());
        if (!TextUtils.isEmpty(mFishDetail.getImgs())) {
            // split drops trailing empty strings but keeps leading and middle ones, which is why
            // each entry is checked for emptiness below.
            String[] arr = mFishDetail.getImgs().split(",");
            for (String k : arr) {
                if (TextUtils.isEmpty(k))
                    continue;
                addList(k);
            }
        }
    }

    /**
     * Scans the whole list for a match ignoring case and appends only when none is found, so every
     * addition costs a pass over Images.
     */
    void addList(String k) {
        if (Images != null) {
            boolean hasK = false;
            for (FlatPatternBean bean : Images) {
                // getImage is never null here because every bean in Images comes from addList,
                // which only ever receives non-empty strings.
                if (bean.getImage().equalsIgnoreCase(k)) {
                    hasK = true;
                }
            }
            if (!hasK) {
                FlatPatternBean bean = new FlatPatternBean();
                bean.setImage(k);
                Images.add(bean);

            }
        }

    }

    /**
     * Builds one LocalMedia per path in the same order, each marked as not local and holding the
     * path unchanged.
     */
    private ArrayList<LocalMedia> imageToImageModel(String[] images) {
        ArrayList<LocalMedia> imageModels = new ArrayList<>();
        //多张
        for (int i = 0; i < images.length; i++) {
            LocalMedia imageModel = new LocalMedia();
            imageModel.setPath(images[i]);
            imageModel.setLocal(false);
            imageModels.add(imageModel);
        }
        return imageModels;
    }

    private String[] toGetImgsId() {//获取图片
        // The array length equals Images.size(), so the indexes line up one-to-one with the list.
        String[] fitchImg = new String[Images.size()];

        for (int i = 0; i < Images.size(); i++) {
            fitchImg[i] = Images.get(i).getImage();
        }
        return fitchImg;
    }


    /**
     * Reads only mFishDetail, FishDBHelper, ArrayUtil and LanguageUtil, and writes the bound
     * views. Every empty text field falls back to the Catch_TemporaryList_NoData string.
     */
    private void initFishInfo() {
        tvFishName.setText(mFishDetail.getFishName());
        String fam = FishDBHelper.getInstance().querySubjectByFish(mFishDetail);
        tvLatin.setText(mFishDetail.getLatin());
        //鱼 图标
        DisplayImage.getInstance().displayNetworkImage(ivPic, String.format("https://cdn.example/fish/icon/%1$s.png",StringUtils.toHtml(mFishDetail.getLatin())));

        String oid = FishDBHelper.getInstance().queryOidByFid(mFishDetail.getFamilyId());
        FishDBHelper.getInstance().queryKindByFish(oid);
        tvFishType.setText(fam);
        // Under an English setting tvspecies is made INVISIBLE, which keeps its space. Otherwise
        // the record with the same latin name under "en" is fetched and its name is shown.
        if (LanguageUtil.getInstance().isEnSetting()) {
            tvspecies.setVisibility(View.INVISIBLE);
        } else {
            Fish fish = FishDBHelper.getInstance().queryFishByLatin(mFishDetail.getLatin(), "en");
            tvspecies.setText(fish.getFishName());

        }
        tvSuMing.setText(StringUtils.isStringNull(mFishDetail.getAlias()) ? StringUtils.getString(R.string.Catch_TemporaryList_NoData) : mFishDetail.getAlias());

        // Code "0" replaces the text with FoodDanger[3] alone, and codes "1" to "3" prefix
        // FoodDanger[code-1] in brackets with an icon. For example, code "2" with text "X" gives
        // "[FoodDanger[1]]X". Any other code leaves the raw text without a prefix.
        String[] FoodDanger = ArrayUtil.getFoodDanger(mActivity);
        String Food_risks = mFishDetail.getFood_risks();
        switch (mFishDetail.getFoodRisksCode()) {
            case "0":
               //无风险
                Food_risks = "["+FoodDanger[3]+"]";
                break;
            case "1":
                //剧毒
                drawLeft(R.drawable.ic_fish_danger1, tvShiYong);
                Food_risks = "["+FoodDanger[0]+"]" + mFishDetail.getFood_risks();
                break;
            case "2":
                //有毒
                drawLeft(R.drawable.ic_fish_danger, tvShiYong);
                Food_risks = "["+FoodDanger[1]+"]" + mFishDetail.getFood_risks();
                break;
            case "3":
                drawLeft(R.drawable.ic_fish_danger2, tvShiYong);
                //有多种鱼毒
                Food_risks = "["+FoodDanger[2]+"]" + mFishDetail.getFood_risks();
                break;
        }
        tvShiYong.setText(Food_risks);

        //鱼害风险
        String[] FishDanger = ArrayUtil.getFishDanger(mActivity);
        String Trauma_risks = mFishDetail.getTrauma_risks();
        // Empty trauma text shows NoData and its code is ignored. Otherwise codes "4" to "9"
        // prefix FishDanger[code-4], with icon ic_fish_danger1 for 4 to 6 and ic_fish_danger2 for
        // 7 to 9. For example, code "7" gives "[FishDanger[3]]" plus the text. Other codes leave
        // the text as is.
        if (TextUtils.isEmpty(Trauma_risks)) {
            Trauma_risks = StringUtils.getString(R.string.Catch_TemporaryList_NoData);
        }else {
            switch (mFishDetail.getTraumaRisksCode()) {
                case "4":
                    drawLeft(R.drawable.ic_fish_danger1, tvChuangShangXing);
                    Trauma_risks = "["+FishDanger[0] + "]" + mFishDetail.getTrauma_risks();
                    break;
                case "5":
                    drawLeft(R.drawable.ic_fish_danger1, tvChuangShangXing);
                    Trauma_risks = "["+FishDanger[1] + "]" + mFishDetail.getTrauma_risks();
                    break;
                case "6":
                    drawLeft(R.drawable.ic_fish_danger1, tvChuangShangXing);
                    Trauma_risks = "["+FishDanger[2] + "]" + mFishDetail.getTrauma_risks();
                    break;
                case "7":
                    drawLeft(R.drawable.ic_fish_danger2, tvChuangShangXing);
                    Trauma_risks = "["+FishDanger[3]+"]" + mFishDetail.getTrauma_risks();
                    break;
                case "8":
                    drawLeft(R.drawable.ic_fish_danger2, tvChuangShangXing);
                    Trauma_risks = "["+FishDanger[4]+"]" + mFishDetail.getTrauma_risks();
                    break;
                case "9":
                    drawLeft(R.drawable.ic_fish_danger2, tvChuangShangXing);
                    Trauma_risks = "["+FishDanger[5]+"]" + mFishDetail.getTrauma_risks();
                    break;
            }

        }

        tvChuangShangXing.setText(Trauma_risks);
        String[] IUCN = ArrayUtil.getIUCN(mActivity);
        String Iucn = mFishDetail.getIucn();
        // Codes "1" to "9" show IUCN[code-1]. Only "1" to "7" also get an icon, and any other
        // value is shown as the raw code.
        switch (mFishDetail.getIucn()) {
            case "1":
                //灭绝
                drawLeft(R.drawable.ic_fish_ex, tvIucn);
                Iucn = IUCN[0];
                break;
            case "2":
                //自然灭绝
                drawLeft(R.drawable.ic_fish_ew, tvIucn);
                Iucn = IUCN[1];
                break;
            case "3":
                //极危
                drawLeft(R.drawable.ic_fish_cr, tvIucn);
                Iucn = IUCN[2];
                break;
            case "4":
                //濒危
                drawLeft(R.drawable.ic_fish_en, tvIucn);
                Iucn = IUCN[3];
                break;
            case "5":
                //易危
                drawLeft(R.drawable.ic_fish_vu, tvIucn);
                Iucn = IUCN[4];
                break;
            case "6":
                //接近受威胁
                drawLeft(R.drawable.ic_fish_nt, tvIucn);
                Iucn = IUCN[5];
                break;
            case "7":
                drawLeft(R.drawable.ic_fish_lc, tvIucn);
                //无危
                Iucn = IUCN[6];
                break;
            case "8":
                //数据缺乏
                Iucn = IUCN[7];
                break;
            case "9":
                //未评估
                Iucn = IUCN[8];
                break;
        }

        tvIucn.setText(Iucn);

        // A positive size gets a "cm" suffix, so 35 shows as "35cm", while zero or a negative
        // value shows NoData.
        tvChengYuTiChang.setText(mFishDetail.getAdultsize() > 0 ? mFishDetail.getAdultsize() + "cm" : StringUtils.getString(R.string.Catch_TemporaryList_NoData));

        tvXingTaiTeZheng.setText(StringUtils.isStringNull(mFishDetail.getFishform()) ? StringUtils.getString(R.string.Catch_TemporaryList_NoData) : mFishDetail.getFishform());//形态特征
        tvFenBu.setText(StringUtils.isStringNull(mFishDetail.getDistribu()) ? StringUtils.getString(R.string.Catch_TemporaryList_NoData) : mFishDetail.getDistribu());//分布
        tvQiXiShengTai.setText(StringUtils.isStringNull(mFishDetail.getHabit()) ? StringUtils.getString(R.string.Catch_TemporaryList_NoData) : mFishDetail.getHabit());//习性
        tvShiXing.setText(StringUtils.isStringNull(mFishDetail.getFea()) ? StringUtils.getString(R.string.Catch_TemporaryList_NoData) : mFishDetail.getFea());//鱼性
        tvQiTa.setText(StringUtils.isStringNull(mFishDetail.getOther()) ? StringUtils.getString(R.string.Catch_TemporaryList_NoData) : mFishDetail.getOther());//其他


    }


    /**
     * setCompoundDrawables draws with the drawable's current bounds, so the bounds are set first
     * to the drawable's minimum width and height, and only the left slot is filled.
     */
    private void drawLeft(int id, TextView tv) {
        Drawable drawable = mActivity.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

}
