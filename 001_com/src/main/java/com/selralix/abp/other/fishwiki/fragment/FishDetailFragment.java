/*
 * Shows one fish record on a detail screen. The record is handed in through setData, and once the
 * view exists the widgets are looked up and filled from that record and from database lookups.
 * Empty text fields fall back to a shared no-data string, while coded fields are turned into
 * labels from resource arrays, with an icon drawn left of the text. Images from three record
 * fields are merged into one de-duplicated list that drives the thumbnail, the "1/N" counter and
 * the preview opened on tap. setData must be called before onViewCreated, because init does
 * nothing while the record is null.
 */
package com.selralix.abp.other.fishwiki.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.model.FlatPatternBean;
import com.selralix.abp.other.fishwiki.viewHolder.FishHeatDistributionHolder;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.Media.MediaPreview;
import com.selralix.util.ArrayUtil;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FishDetailFragment extends Fragment {


    private TextView tvFishName;
    private TextView tvFishType;
    private TextView tvspecies;
    private TextView tvLatin;
    private TextView tvChengYuTiChang;
    private TextView tvChuangShangXing;
    private TextView tvIucn;
    private TextView tvShiXing;
    private TextView tvSuMing;
    private TextView tvFenBu;
    private TextView tvXingTaiTeZheng;
    private TextView tvQiXiShengTai;
    private TextView tvShiYong;
    private TextView tvQiTa;
    private LinearLayout moreLin;
    private TextView tvMore;
    private ImageView ivMore;
    /**
     * Tracks whether the extra section (moreLin) is expanded; it is flipped only by the llShowMore
     * click handler.
     */
    private boolean ismore = false;
    private FrameLayout fishMapRel;
    private TextView number;
    private ImageView pic;
    /**
     * Set only through setData; while it is null, init returns early and the view keeps its layout
     * defaults.
     */
    private Fish mFishDetail;
    /**
     * Gallery list shared by init, the counter and the preview. As a fragment field it outlives a
     * recreated view, and addList keeps its entries unique so a second pass adds nothing.
     */
    private final List<FlatPatternBean> Images = new ArrayList<>();//图片id
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_fish_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before init, since init writes to the widgets that initView looks up.
        initView(view);
        init();
    }

    private void initView(View root) {
        tvFishName = root.findViewById(R.id.tvFishName);
        tvFishType = root.findViewById(R.id.tvFishType);
        tvspecies= root.findViewById(R.id.tvspecies);
        tvLatin = root.findViewById(R.id.tvLatin);
        tvChengYuTiChang = root.findViewById(R.id.tvChengYuTiChang);
        tvChuangShangXing = root.findViewById(R.id.tvChuangShangXing);
        tvIucn= root.findViewById(R.id.tvIucn);
        tvShiXing = root.findViewById(R.id.tvShiXing);
        tvSuMing = root.findViewById(R.id.tvSuMing);
        tvFenBu = root.findViewById(R.id.tvFenBu);
        tvQiXiShengTai = root.findViewById(R.id.tvQiXiShengTai);
        tvShiYong= root.findViewById(R.id.tvShiYong);
        tvXingTaiTeZheng = root.findViewById(R.id.tvXingTaiTeZheng);
        tvQiTa = root.findViewById(R.id.tvQiTa);
        moreLin = root.findViewById(R.id.moreLin);
        tvMore = root.findViewById(R.id.tvMore);
        ivMore = root.findViewById(R.id.ivMore);
        fishMapRel = root.findViewById(R.id.fishMapRel);
        number= root.findViewById(R.id.number);

        pic = root.findViewById(R.id.pic);
        // On tap, the gallery URLs are copied in list order and the preview opens at index 0, so
        // it starts on the same image as the thumbnail.
        pic.setOnClickListener(view -> {
            String[] images = toGetImgsId();
            MediaPreview.previewLocalPicture((Activity) view.getContext(), imageToImageModel(images), 0);

        });




        // Each branch sets the flag, the label, the arrow icon and the section visibility
        // together, so the four stay in step on every tap.
        root.findViewById(R.id.llShowMore).setOnClickListener(view -> {
            if (!ismore)
            {
                ismore=true;
                tvMore.setText(R.string.text_fold_up);
                ivMore.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.map_merchants_up,null));
                moreLin.setVisibility(View.VISIBLE);
            }else
            {
                ismore = false;
                tvMore.setText(R.string.public_General_ShowMore);
                ivMore.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.select_down,null));
                moreLin.setVisibility(View.GONE);
            }
        });

    }
    /**
     * Only stores the reference and redraws nothing; a call made after onViewCreated is not shown
     * until the view is created again.
     */
    public void setData(Fish fish)
    {
        this.mFishDetail = fish;

    }
    private void initFishInfo() {
        tvFishName.setText(mFishDetail.getFishName());
        String sub = FishDBHelper.getInstance().querySubjectByFish(mFishDetail);
        tvLatin.setText(mFishDetail.getLatin());
        tvFishType.setText(sub);
        // With the English setting, the second name line is made INVISIBLE, so it still takes its
        // space in the layout. Otherwise it shows the name found for the same Latin name in the
        // "en" rows.
        if (LanguageUtil.getInstance().isEnSetting()) {
            tvspecies.setVisibility(View.INVISIBLE);
        } else{
            Fish fishEn = FishDBHelper.getInstance().queryFishByLatin(mFishDetail.getLatin(), "en");
            tvspecies.setText(fishEn.getFishName());
        }
        tvSuMing.setText((StringUtils.isStringNull(mFishDetail.getAlias()))? StringUtils.getString(R.string.Catch_TemporaryList_NoData):mFishDetail.getAlias());

        //食用安全

        String[] danger = ArrayUtil.getFoodDanger(requireActivity());
        // Codes "1" to "3" show danger[code-1] in brackets, followed by the risk text, plus an
        // icon; for example, code "2" gives "[danger[1]]" plus the text and ic_fish_danger. Code
        // "0" shows only "[danger[3]]", and any other code leaves the raw risk text with no icon.
        String food_risks = mFishDetail.getFood_risks();
        // An empty code means no data, even if risk text is present.
        if (TextUtils.isEmpty(mFishDetail.getFoodRisksCode())) {
            food_risks = StringUtils.getString(R.string.Catch_TemporaryList_NoData);
        } else {
            switch (mFishDetail.getFoodRisksCode()) {
                case "1":
                    drawLeft(R.drawable.ic_fish_danger1, tvShiYong);
                    food_risks = "["+danger[0]+"]" + mFishDetail.getFood_risks();
                    break;
                case "2":
                    drawLeft(R.drawable.ic_fish_danger, tvShiYong);
                    food_risks = "["+danger[1]+"]" + mFishDetail.getFood_risks();
                    break;
                case "3":
                    drawLeft(R.drawable.ic_fish_danger2, tvShiYong);
                    food_risks = "["+danger[2]+"]" + mFishDetail.getFood_risks();
                    break;
                case "0":
                    food_risks ="["+danger[3]+"]";
                    break;
            }
        }
        tvShiYong.setText(food_risks);
        String[] fishdangers = ArrayUtil.getFishDanger(requireActivity());
        // Here the stored value is itself the code. Codes "4" to "6" use ic_fish_danger1 and "7"
        // to "9" use ic_fish_danger2, and code n takes the label fishdangers[n-4], so "7" takes
        // fishdangers[3]. Unlisted values are shown as they are, with no icon.
        String trauma_risks = mFishDetail.getTrauma_risks();
        if (TextUtils.isEmpty(trauma_risks)) {
            trauma_risks = StringUtils.getString(R.string.Catch_TemporaryList_NoData);
        } else {
            switch (trauma_risks) {
                case "4":
                    drawLeft(R.drawable.ic_fish_danger1, tvChuangShangXing);
                    trauma_risks = "["+fishdangers[0]+"]" + mFishDetail.getTrauma_risks();
                    break;
                case "5":
                    drawLeft(R.drawable.ic_fish_danger1, tvChuangShangXing);
                    trauma_risks = "["+fishdangers[1]+"]" + mFishDetail.getTrauma_risks();
                    break;
                case "6":
                    drawLeft(R.drawable.ic_fish_danger1, tvChuangShangXing);
                    trauma_risks = "["+fishdangers[2]+"]" + mFishDetail.getTrauma_risks();
                    break;
                case "7":
                    drawLeft(R.drawable.ic_fish_danger2, tvChuangShangXing);
                    trauma_risks ="["+fishdangers[3]+"]" + mFishDetail.getTrauma_risks();
                    break;
                case "8":
                    drawLeft(R.drawable.ic_fish_danger2, tvChuangShangXing);
                    trauma_risks ="["+fishdangers[4]+"]" + mFishDetail.getTrauma_risks();
                    break;
                case "9":
                    drawLeft(R.drawable.ic_fish_danger2, tvChuangShangXing);
                    trauma_risks = "["+fishdangers[5]+"]" + mFishDetail.getTrauma_risks();
                    break;
            }
        }
        //创伤性危害
        tvChuangShangXing.setText(trauma_risks);
        //濒危类型
        String[] IUCNs = ArrayUtil.getIUCN(requireActivity());


        // IUCN code n from "1" to "9" is shown as IUCNs[n-1]; for example, "5" gives IUCNs[4] with
        // ic_fish_vu. Codes "8" and "9" get text only, and any other value is shown raw.
        String iucn = mFishDetail.getIucn();
        if (TextUtils.isEmpty(mFishDetail.getIucn())) {
            iucn = StringUtils.getString(R.string.Catch_TemporaryList_NoData);
        } else {
            switch (mFishDetail.getIucn()) {
                case "1"://绝迹种
                    drawLeft(R.drawable.ic_fish_ex, tvIucn);
                    iucn = IUCNs[0];
                    break;
                case "2"://野生绝迹种
                    drawLeft(R.drawable.ic_fish_ew, tvIucn);
                    iucn = IUCNs[1];
                    break;
                case "3"://极危种
                    drawLeft(R.drawable.ic_fish_cr, tvIucn);
                    iucn = IUCNs[2];
                    break;
                case "4"://濒危种
                    drawLeft(R.drawable.ic_fish_en, tvIucn);
                    iucn = IUCNs[3];
                    break;
                case "5"://易危种
                    drawLeft(R.drawable.ic_fish_vu, tvIucn);
                    iucn = IUCNs[4];
                    break;
                case "6"://近危种
                    drawLeft(R.drawable.ic_fish_nt, tvIucn);
                    iucn = IUCNs[5];
                    break;
                case "7"://低危种
                    drawLeft(R.drawable.ic_fish_lc, tvIucn);
                    iucn = IUCNs[6];
                    break;
                case "8":
                    iucn = IUCNs[7];
                    break;
                case "9":
                    iucn = IUCNs[8];
                    break;
            }
        }
        tvIucn.setText(iucn);
        // A positive size gets a "cm" suffix, so 35 shows as "35cm"; 0 or a negative value shows
        // the no-data string.
        tvChengYuTiChang.setText((mFishDetail.getAdultsize() > 0)?mFishDetail.getAdultsize()+"cm": StringUtils.getString(R.string.Catch_TemporaryList_NoData));
        tvXingTaiTeZheng.setText((StringUtils.isStringNull(mFishDetail.getFishform()))? StringUtils.getString(R.string.Catch_TemporaryList_NoData):mFishDetail.getFishform());

        //将分布中的台湾改为中国台湾
        if(!StringUtils.isStringNull(mFishDetail.getDistribu())){
            // A name that already has the prefix is skipped, so running this again on the same
            // Fish (its view made anew) leaves the text as it is.
            String distribu = mFishDetail.getDistribu().replaceAll("(?<!中国)台湾", "中国台湾");
            // Same lookbehind rule as the line above, applied to the traditional-character
            // spelling.
            distribu = distribu.replaceAll("(?<!中國)臺灣", "中國臺灣");
            // The rewritten text is written back into the Fish object, so code holding the same
            // object sees the changed distribution.
            mFishDetail.setDistribu(distribu);
        }

        tvFenBu.setText((StringUtils.isStringNull(mFishDetail.getDistribu()))? StringUtils.getString(R.string.Catch_TemporaryList_NoData):mFishDetail.getDistribu());
        tvQiXiShengTai.setText((StringUtils.isStringNull(mFishDetail.getHabit()))? StringUtils.getString(R.string.Catch_TemporaryList_NoData):mFishDetail.getHabit());
        tvShiXing.setText((StringUtils.isStringNull(mFishDetail.getFea()))? StringUtils.getString(R.string.Catch_TemporaryList_NoData):mFishDetail.getFea());
        tvQiTa.setText((StringUtils.isStringNull(mFishDetail.getOther()))? StringUtils.getString(R.string.Catch_TemporaryList_NoData):mFishDetail.getOther());

        // Only the construction happens here; the holder is not kept in a field.
        FishHeatDistributionHolder heatDistributionHolder = new FishHeatDistributionHolder(this, mFishDetail,fishMapRel, 0);
    }
    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables draws nothing
     * without bounds. If the resource resolves to null, any left icon is cleared.
     */
    private void drawLeft(int id, TextView textView) {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(),id,null);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    private void init() {
        // Nothing to show until setData has supplied a record.
        if (mFishDetail == null) return;

        initFishInfo();
        addPic();
        // With no gallery images, the thumbnail comes from a URL template filled with the
        // HTML-escaped Latin name. Otherwise the first gallery image is shown.
        if(Images.isEmpty()) {
            String path = String.format("http://images.example/fish/300/%1$s.png", StringUtils.toHtml(mFishDetail.getLatin()));
            Glide.with(pic.getContext())
                    .load(path)
                    .into(pic);
        }else{
            Glide.with(pic.getContext()).load(Images.get(0).getImage())
                    .into(pic);
            if(Images.size()>1){
                // The counter is set only for two or more images, so three images show "1/3", and
                // a single image leaves the counter at its layout default.
                number.setText("1/" + Images.size());
            }
        }
    }

    /**
     * Returns the URLs in gallery order; an empty gallery gives an empty array.
     */
    private String[] toGetImgsId() {
        String[] fishIds = new String[Images.size()];
        for (int i = 0; i < Images.size(); i++) {
            FlatPatternBean flatPatternBean = Images.get(i);
            fishIds[i] = flatPatternBean.getImage();
        }
        return fishIds;
    }

    /**
     * Adds in a fixed order (img, then detailImg, then each comma-separated part of imgs), so the
     * first one present becomes the thumbnail. Empty parts from ",," or a trailing comma are
     * skipped.
     */
    private void addPic() {
        if (!TextUtils.isEmpty(mFishDetail.getImg())) {
            addList(mFishDetail.getImg());
        }


        if (!TextUtils.isEmpty(mFishDetail.getDetailImg())) {
            addList(mFishDetail.getDetailImg());
        }

        if (!TextUtils.isEmpty(mFishDetail.getImgs())) {
            String[] accountPics = mFishDetail.getImgs().split(",");
            for (String str : accountPics) {
                if (!TextUtils.isEmpty(str)) {
                    addList(str);
                }
            }
        }
    }
    /**
     * Linear scan that ignores case, so the first spelling of a URL is kept and later matches are
     * dropped.
     */
    private void addList(String url) {
        for (FlatPatternBean bean : Images) {
            String id = bean.getImage();
            if (id.equalsIgnoreCase(url))
                return;
        }
        FlatPatternBean flatPatternBean = new FlatPatternBean();
        flatPatternBean.setImage(url);
        Images.add(flatPatternBean);
    }
    /**
     * Each URL is wrapped as a LocalMedia marked not local, so the previewer gets a remote path
     * rather than a file on the device.
     */
    private ArrayList<LocalMedia> imageToImageModel(String[] images){
        ArrayList<LocalMedia> localMedias = new ArrayList<>();
        for (String image : images) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(image);
            localMedia.setLocal(false);
            localMedias.add(localMedia);
        }
        return localMedias;
    }
}
