/*
 * Renders a row of recommended entries, one find_head_item per RecommendBean, choosing a look from
 * getFindTypeKey. Keys 1 and 2 show a nearby-style image or the entry's avatar in imageLoc. Key
 * 1000 shows a blank, bordered image with the more icon. Any other key shows a bordered avatar
 * with a VIP badge. For keys 1 and 2, a guide overlay is posted onto the item view; a preference
 * flag, set before the guide is shown, keeps it to a single showing.
 */
package com.selralix.abp.find.main.adapter;

import android.app.Activity;
import android.graphics.Color;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class FindHeadAdapter extends BaseQuickAdapter<StoriesBean.RecommendBean, BaseViewHolder> {
    String tag = "FindHeadAdapter";

    public FindHeadAdapter(@Nullable List<StoriesBean.RecommendBean> data) {
        super(R.layout.find_head_item, data);
        // The log line calls data.size() directly, so this constructor needs a non-null list.
        Loger.i(tag, "data:" + data.size());
    }

    @Override
    protected void convert(final BaseViewHolder helper, StoriesBean.RecommendBean item) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.image);
        helper.setText(R.id.name, item.getNickname());
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        // moreIcon is hidden first, so on recycled rows only the key-1000 branch turns it back on.
        helper.setVisible(R.id.moreIcon, false);
        // Key 1 shows the fixed find_nearby drawable in the main image and removes the border.
        if (item.getFindTypeKey() == 1) {
            helper.setVisible(R.id.circum, false);
            helper.setVisible(R.id.areaIcon, true);
            helper.setVisible(R.id.ivVip,false);
            helper.setVisible(R.id.imageLoc, false);
            helper.setVisible(R.id.image, true);
            DisplayImage.getInstance().displayResImage(simpleDraweeView, R.drawable.find_nearby);
            // The border is set explicitly in each branch that shows the main image, because a
            // recycled row may carry the grey border from another branch.
            hierarchy.getRoundingParams().setBorderColor(Color.TRANSPARENT);
            hierarchy.getRoundingParams().setBorderWidth(0);

            // Posted so it runs after the current binding pass. The flag is set before
            // showGuideView, so later binds of either key 1 or key 2 rows skip the guide.
            helper.itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (!AnglerPreferences.isShowLocalGuideView()) {
                        AnglerPreferences.setShowLocalGuideView(true);
                        showGuideView(helper.itemView);
                    }
                }
            });
        } else if (item.getFindTypeKey() == 2) {
            helper.setVisible(R.id.circum, false);
            helper.setVisible(R.id.areaIcon, false);
            helper.setVisible(R.id.image, false);
            helper.setVisible(R.id.ivVip,false);
            helper.setVisible(R.id.imageLoc, true);
            SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) helper.getView(R.id.imageLoc);
            if (StringUtils.isStringNull(item.getAvatar())) {
                DisplayImage.getInstance().displayResImage(simpleDraweeView2, R.drawable.find_nearby);
            } else {
                String url = DisPlayImageOption.getInstance().getImageWH(item.getAvatar(), 100, 100);
                DisplayImage.getInstance().displayAvatarImage(simpleDraweeView2, url);
            }
            helper.itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (!AnglerPreferences.isShowLocalGuideView()) {
                        AnglerPreferences.setShowLocalGuideView(true);
                        showGuideView(helper.itemView);
                    }
                }
            });
        } else if (item.getFindTypeKey() == 1000) {
            helper.setVisible(R.id.circum, false);
            helper.setVisible(R.id.areaIcon, false);
            helper.setVisible(R.id.imageLoc, false);
            helper.setVisible(R.id.image, true);
            helper.setVisible(R.id.ivVip,false);
            helper.setVisible(R.id.moreIcon, true);
            hierarchy.getRoundingParams().setBorderColor(Color.parseColor("#A0A0A0"));
            hierarchy.getRoundingParams().setBorderWidth(6);
            DisplayImage.getInstance().displayResImage(simpleDraweeView, R.drawable.blank);
        } else {
            helper.setVisible(R.id.circum, false);
            helper.setVisible(R.id.areaIcon, false);
            helper.setVisible(R.id.imageLoc,false);
            helper.setVisible(R.id.image, true);
            hierarchy.getRoundingParams().setBorderColor(Color.parseColor("#A0A0A0"));
            hierarchy.getRoundingParams().setBorderWidth(6);
            String url = DisPlayImageOption.getInstance().getImageWH(item.getAvatar(), 100, 100);
            DisplayImage.getInstance().displayAvatarImage(simpleDraweeView, url);
            ImageView ivVip=helper.getView(R.id.ivVip);
            Utility.showVip(ivVip,item.getAvatar());
        }
    }

    /**
     * Builds a guide over the given view, with alpha 150, highlight corner 20 and padding 10, and
     * with outside touches not passed through. It casts mContext to Activity, so the adapter's
     * context must be an Activity.
     */
    public void showGuideView(View view) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.addComponent(new LocalComponent());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show((Activity) mContext);
    }

    /**
     * Supplies the guide_local view and its placement relative to the highlighted target.
     */
    private class LocalComponent implements Component {

        public LocalComponent() {
        }

        @Override
        public View getView(LayoutInflater inflater) {
            View view = View.inflate(mContext, R.layout.guide_local
                    , null);
            return view;
        }

        // anchored above the target
        @Override
        public int getAnchor() {
            return 4;
        }

        // centred on the target
        @Override
        public int getFitPosition() {
            return 16;
        }

        @Override
        public int getXOffset() {
            // Integer division happens before the conversion: a screenWidth of 1080 gives 216 px,
            // which is converted to dp and then increased by 10.
            return DensityUtils.px2dip(mContext, Global.screenWidth / 5) + 10;
        }

        @Override
        public int getYOffset() {
            // A screenWidth of 1080 gives 108 px, which is converted to dp and negated.
            return -DensityUtils.px2dip(mContext, Global.screenWidth / 10);
        }
    }

}
