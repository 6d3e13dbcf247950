/*
 * Drives the image header of a fish detail page. The constructor binds the header views and
 * records whether the fish's type marks it as a fish. That flag later decides both which upload
 * screen opens and whether the reward line shows. initImgs takes loaded detail data: with
 * flat-pattern images it collects them into Images and shows an auto-scrolling carousel with a
 * page counter, and without them it shows a placeholder background with reward and upload prompts.
 * The Images list is shared by the carousel adapter, its click callback and the preview
 * conversion.
 */
package com.selralix.abp.other.fishwiki.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.act.AddFishActV3_3;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.other.fishwiki.act.UpLoadFishImgAct;
import com.selralix.abp.other.fishwiki.adapter.FishShufflingAdapter;
import com.selralix.abp.other.fishwiki.model.FishDetaOneBean;
import com.selralix.abp.other.fishwiki.model.FlatPatternBean;
import com.selralix.abp.other.fishwiki.view.LoopImageView;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.Media.MediaPreview;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.ClickUtil;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class FishTopHoler {
    Activity mActivity;
    Fish mFishDetail;
    @Bind(R.id.ivpg)
    SimpleDraweeView ivpg;
    @Bind(R.id.tvUploadName)
    TextView tvUploadName;
    @Bind(R.id.tvGold)
    TextView tvGold;
    @Bind(R.id.tvUpload)
    TextView tvUpload;
    View mHeader;
    @Bind(R.id.rlFishBG)
    RelativeLayout rlFishBG;
    @Bind(R.id.vpImages)
    LoopImageView vpImages;
    @Bind(R.id.figureNum)
    TextView figureNum;
    @Bind(R.id.llImages)
    LinearLayout llImages;
    /**
     * Filled only by initImgs, which appends to it on each call; the carousel's click callback
     * indexes into it.
     */
    List<FlatPatternBean> Images = new ArrayList<>();
    boolean isFish=true;
    public FishTopHoler(Activity mActivity, Fish mFishDetail, View mHeader) {
        this.mActivity = mActivity;
        this.mFishDetail = mFishDetail;
        this.mHeader = mHeader;
        // Binding must happen before any view field is used, and it throws if the header lacks any
        // of the bound ids.
        ButterKnife.bind(this, mHeader);

        // True only when the type is the string "0" in any case; a null, empty or other type makes
        // it false.
        if(!TextUtils.isEmpty(mFishDetail.getType())&&mFishDetail.getType().equalsIgnoreCase("0")){
            isFish=true;
        }else {
            isFish=false;
        }
    }


    @OnClick(R.id.tvUpload)
    public void onViewClicked(View view) {
        // Returns early when ClickUtil.isFastClick reports false for this view's id.
        if (!ClickUtil.isFastClick(view.getId())) return;

        switch (view.getId()) {
            case R.id.tvUpload:
                Intent intent;
                // A fish opens the add-fish screen with no extras. Otherwise the upload-image
                // screen receives the fish's Latin name and display name under "fishlatin" and
                // "fish_name".
                if(isFish){
                    intent = new Intent(mActivity, AddFishActV3_3.class);
                    mActivity.startActivity(intent);
                }else {
                    intent = new Intent(mActivity, UpLoadFishImgAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fishlatin", mFishDetail.getLatin());
                    bundle.putString("fish_name", mFishDetail.getFishName());
                    intent.putExtras(bundle);

                    mActivity.startActivity(intent);
                }

                break;
        }

    }

    public void initImgs(FishDetaOneBean detaOneBean) {
        final List<FlatPatternBean> flatPattern = detaOneBean.getData().getFlatPattern();

        // A null or empty flat-pattern list takes the placeholder branch below.
        if (flatPattern != null && flatPattern.size() > 0) {
            rlFishBG.setVisibility(View.GONE);
            llImages.setVisibility(View.VISIBLE);
            // Only the first ten entries are examined, and entries that are null or have a null
            // image are skipped. For example, twelve entries where the third lacks an image add
            // nine images.
            for (int i = 0; i < 10; i++) {
                if (flatPattern.size() > i && flatPattern.get(i) != null && flatPattern.get(i).getImage() != null) {
                    Images.add(detaOneBean.getData().getFlatPattern().get(i));
                }
            }


        }
        else {
            rlFishBG.setVisibility(View.VISIBLE);
            llImages.setVisibility(View.GONE);
            DisplayImage.getInstance().displayResImage(ivpg, R.drawable.fishbaike_bg);
            String winStr = StringUtils.getString(R.string.Encyclopedia_FishDetails_WINReward);
            // The reward amount is turned into a string and formatted into the localized reward
            // template.
            winStr = String.format(winStr, detaOneBean.getData().getRewardStn() + "");
            tvGold.setText(winStr);
            String camerastr;
            StringUtils.getString(R.string.Encyclopedia_FishDetails_UploadRecord);
            // Non-fish entries hide the reward line and use the first-picture prompt; both prompts
            // are formatted with the fish's name.
            if(isFish){
                camerastr = StringUtils.getString(R.string.Encyclopedia_FishDetails_UploadRecord);
                tvGold.setVisibility(View.VISIBLE);
            }else {
                camerastr = StringUtils.getString(R.string.Encyclopedia_FishDetails_FirstPicture);
                tvGold.setVisibility(View.GONE);
            }
            tvUploadName.setText(String.format(camerastr, mFishDetail.getFishName()));
        }
        // Runs whenever Images holds at least one entry, after either branch above.
        if (Images != null && Images.size() > 0) {
            vpImages.setAutoScrollDurationFactor(5);

            final FishShufflingAdapter mAdapter = new FishShufflingAdapter(mActivity, Images, 240);
            vpImages.setAdapter(mAdapter);
            mAdapter.setmCallBack(new FishShufflingAdapter.CallBack() {
                @Override
                public void callback(int position) {
                    if (ClickUtil.isFastClick()) {
                        StoriesBean storiesBean = new StoriesBean();
                        storiesBean.setType(2);
                        // The carousel position can exceed the list size, so it is wrapped; with
                        // three images, position 7 maps to index 1.
                        int realPosition = position % Images.size();
                        Loger.i("mActivity", "轮播图点击" +Images.get(realPosition).getStoriesid());
                        // An image tied to a story opens that story. Otherwise all images are
                        // previewed as remote pictures, starting from the unwrapped position.
                        if (!TextUtils.isEmpty(Images.get(realPosition).getStoriesid())) {
                            storiesBean.setStoriesid(Images.get(realPosition).getStoriesid());
                            storiesBean.setImageCount(0);
                            Utility.goToStories(mActivity, storiesBean, false);

                        } else {
                            MediaPreview.previewLocalPicture(mActivity, imageToImageModel(Images), position);
                        }
                    }
                }
            });
            vpImages.setInterval(3000);
            vpImages.setCurrentItem(0);
            vpImages.startAutoScroll();
            DensityUtils.dip2px(mActivity, 8);
            // The counter starts at "1/count", where count is the adapter's item count, captured
            // once here and reused by the listener.
            int count = mAdapter.getCount();
            figureNum.setText(1 + "/" + count);
            vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // Maps the scrolled page to a 1-based counter. With count 3, page 4 gives 4 %
                    // 3 = 1 and shows "2/3", and page 3 gives 0 and shows "1/3".
                    int position = i % count;
                    if (position == 0) {
                        figureNum.setText(1 + "/" + count);
                    } else {
                        position = position + 1;
                        figureNum.setText(position + "/" + count);
                    }

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

    }
    /**
     * Wraps each bean's image path in a LocalMedia marked non-local, keeping the list order.
     */
    private ArrayList<LocalMedia> imageToImageModel(List<FlatPatternBean> data) {
        ArrayList<LocalMedia> imageModels = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            LocalMedia model = new LocalMedia();
            model.setPath(data.get(i).getImage());
            model.setLocal(false);
            imageModels.add(model);
        }
        return imageModels;
    }
}
