/*
 * Binds each review in a list to a row showing the avatar, VIP badge, review text, relative time
 * and a reply-or-delete label. A review counts as a merchant's when it carries shop info. That
 * choice picks the avatar source, the extra passed to the profile screen and whether deletion is
 * offered. Avatar taps open the profile activity directly, while reply-label taps go through the
 * base adapter's child-click mechanism.
 */
package com.selralix.abp.news.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.util.RelationStringUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.selralix.widget.textview.ReviewTextView;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class LongVideoDetailAdapter extends BaseQuickAdapter<StoriesBean.ReviewsBean, BaseViewHolder> {


    private Activity activity;
    private String replyStr;
    private String deleteStr;

    /**
     * The reply and delete labels are resolved once here, so convert only switches between them.
     */
    public LongVideoDetailAdapter(Activity activity, List<StoriesBean.ReviewsBean> list) {
        super(R.layout.item_review, list);
        this.activity = activity;
        replyStr = activity.getString(R.string.Home_StoryReview_Apply);
        deleteStr = activity.getString(R.string.Home_LocationList_Delete);
    }


    @Override
    protected void convert(BaseViewHolder helper, StoriesBean.ReviewsBean item) {
        StoriesBean.ReviewsBean.ReviewerShopInfoBean shopInfo = item.getReviewerShopInfo();
        StoriesBean.ReviewsBean.ReviewuserBean reviewuser = item.getReviewuser();
        // Shop info takes precedence, so a review with both shop info and a reviewer is treated as
        // a merchant's.
        boolean isMerchant = shopInfo != null;

        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        // The same size is used as both width and height in the resize request.
        int w = DensityUtils.dip2px(mContext, mContext.getResources().getDimension(R.dimen.dp_40));
        String logo = null;
        if (!isMerchant) {
            if (reviewuser != null) {
                logo = reviewuser.getAvatar();
            }
        } else {
            logo = shopInfo.getLogo();
        }
        if (!StringUtils.isStringNull(logo)) {
            StringBuilder s = new StringBuilder();
            if (!TextUtils.isEmpty(logo)) {
                // Paths without "http" get the image host prefixed, and the separator is "&" when
                // the logo already has a "?". For example, logo "a.png" with w 120 gives the host
                // plus "a.png?x-oss-process=image/resize,m_fill,w_120,h_120/format,webp".
                s.append(logo.trim().contains("http") ? "" : "http://p.images.example/").append(logo.trim()).append(logo.contains("?") ? "&" : "?").append("x-oss-process=image");
                if (w > 0 && w > 0) {
                    s.append("/" + "resize,m_fill,w_").append(w).append(",h_").append(w);
                } else if (w > 0) {
                    s.append("/resize,w_").append(w);
                } else if (w > 0) {
                    s.append("/resize,h_").append(w);
                }

                s.append("/format,webp");
            }


            Glide.with(ivAvatar).load(s.toString())
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no) //占位图
                    .error(R.drawable.picture_no) //网络加载失败显示的图片
                    .into(ivAvatar);


        } else {
            // Clearing first cancels any pending load on this recycled view, so a late result
            // cannot replace the placeholder.
            Glide.with(ivAvatar).clear(ivAvatar);
            ivAvatar.setImageResource(R.drawable.picture_no);
        }

        helper.getView(R.id.rlAvatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CenterAct.class);
                Bundle bundle = new Bundle();
                // Users are opened by a string id and merchants by a long ShopNo; a user review
                // with no reviewer does nothing on tap.
                if (!isMerchant) {
                    if (reviewuser == null) {
                        return;
                    }
                    bundle.putString("id", String.valueOf(reviewuser.getUserno()));
                } else {
                    bundle.putLong("ShopNo", shopInfo.getShopno());
                }
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        ImageView ivVip = helper.getView(R.id.ivVip);
        // The badge is derived from the same logo string chosen above.
        Utility.showVip(ivVip, logo);

        ReviewTextView reviewTextView = helper.getView(R.id.tvReview);
        RelationStringUtil.getInstance().setReviewString(activity, reviewTextView, item, -1);
        String time = RelativeDateFormat.format(mContext, item.getCreatetime());


        helper.setText(R.id.tvTime, time);
        //是否能删除
        boolean isDelete = false;
        // Only a non-merchant review whose reviewer number equals the stored user number can be
        // deleted; every other review shows the reply label.
        if (isMerchant || reviewuser == null) {
            isDelete = false;
        } else {
            if (MyPreferences.getUserNo() == reviewuser.getUserno()) {
                isDelete = true;
            }
        }
        // Reply and delete share this view id, so its child-click handler receives both.
        helper.addOnClickListener(R.id.tvReply);
        helper.setText(R.id.tvReply, isDelete ? deleteStr : replyStr);
    }
}
