/*
 * Renders second-hand listings in a personal list, each with cover image, title, currency symbol,
 * price, and review and view counts. The isMyself flag, fixed at construction, decides whether
 * each row shows edit and delete buttons and registers them as child-click targets. The cover
 * request is sized from a pixel width computed once from 80dp.
 */
package com.selralix.abp.my.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class SecondHandPersonalAdapter extends BaseQuickAdapter<StoriesBean, BaseViewHolder> {
    private int imageWidth;
    private boolean isMyself;

    public SecondHandPersonalAdapter(List<StoriesBean> datas, boolean isMyself) {
        super(R.layout.item_second_hand_personal, datas);
        this.isMyself = isMyself;
        // 80dp converted once to pixels through the global context; e.g. 240 at 3x density, later
        // sent as the resize width.
        imageWidth = DensityUtils.dip2px(Global.CONTEXT, 80f);

    }

    @Override
    protected void convert(BaseViewHolder helper, StoriesBean item) {
        // Only the owner's list registers llEdit and llDelete as child clicks, so a child-click
        // handler on the adapter sees those ids only when isMyself is true.
        if (isMyself){
            helper.setVisible(R.id.llEdit, true)
            .setVisible(R.id.llDelete, true)
                    .addOnClickListener(R.id.llEdit)
                    .addOnClickListener(R.id.llDelete);
        }else{
            helper.setVisible(R.id.llEdit, false)
                    .setVisible(R.id.llDelete, false);
        }

        ImageView ivImage = helper.getView(R.id.ivImage);
        String coverUrl = item.getCover();
        // Without a cover no request is made, and the view keeps its current drawable.
        if (!StringUtils.isStringNull(coverUrl)) {

            String imgUrl = "";
            if (!TextUtils.isEmpty(coverUrl)) {
                // A relative path gets the CDN host; with imageWidth 240 the suffix is
                // ?x-oss-process=image/resize,w_240/format,webp, and only the width is given.
                imgUrl = (coverUrl.trim().contains("http") ? "" : "http://cdn.photos.example/")
                        + coverUrl.trim()
                        + (coverUrl.contains("?") ? "&" : "?")
                        + "x-oss-process=image"
                        + (imageWidth > 0 ? ("/resize,w_" + imageWidth) : "")
                        + "/format,webp";
            }

            Glide.with(ivImage)
                    .load(imgUrl)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivImage);
        }

        TextView tvTitle = helper.getView(R.id.tvTitle);
        tvTitle.setText(item.getTitle());

        TextView tvUnit= helper.getView(R.id.tvUnit);
        String currency = item.getCurrency();
        // CNY maps to ¥ and any other non-empty code to $; a missing currency leaves the symbol
        // untouched.
        if (!StringUtils.isStringNull(currency) ){
            if(currency.equals("CNY")) {
                tvUnit.setText("¥");
            }else {
                tvUnit.setText("$");
            }
        }
        TextView tvPrice = helper.getView(R.id.tvPrice);
        tvPrice.setText(String.valueOf(item.getPrice()));

        TextView tvReviewBrowse = helper.getView(R.id.tvReviewBrowse);
        int reviewCount = item.getReviewCount();
        int viewCount = item.getViewCount();
        // Labels and counts are concatenated directly, with two spaces between the review part and
        // the browse part.
        tvReviewBrowse.setText(StringUtils.getString(R.string.Home_StoryReview_Comment) +
                reviewCount + "  " +
                StringUtils.getString(R.string.Home_SecondHand_Browse) +
                viewCount);
    }
}
