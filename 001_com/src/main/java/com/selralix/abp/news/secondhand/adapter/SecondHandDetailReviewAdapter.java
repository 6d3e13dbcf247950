/*
 * Fills each review row of a second-hand detail list with an avatar, VIP badge, content, time, a
 * rich nickname line and a reply-or-delete label. A review counts as a shop review when reviewer
 * shop info is present, and as a user review otherwise. That choice decides the avatar source, the
 * profile opened on tap and the nickname shown. setReviewString wraps a shop in a made-up reviewer
 * object so the nickname view treats both cases alike. The reply label's click is registered
 * through the base adapter's child-click mechanism, so the hosting screen chooses the action.
 */
package com.selralix.abp.news.secondhand.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.util.LinkParamsUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.selralix.widget.textview.ReviewTextView;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class SecondHandDetailReviewAdapter extends BaseQuickAdapter<StoriesBean.ReviewsBean, BaseViewHolder> {
    private final Activity activity;
    /**
     * Both labels are resolved once per adapter rather than on every bind.
     */
    private final String replyStr;
    private final String deleteStr;

    public SecondHandDetailReviewAdapter(Activity activity, List<StoriesBean.ReviewsBean> data) {
        super(R.layout.item_review, data);
        this.activity = activity;
        this.replyStr = StringUtils.getString(R.string.Home_StoryReview_Apply);
        this.deleteStr = StringUtils.getString(R.string.Home_LocationList_Delete);
    }
    @Override
    protected void convert(BaseViewHolder helper, StoriesBean.ReviewsBean item) {
        boolean showDelete;
        String avatarUrl = null;
        // Shop info wins. If it is non-null, the row is treated as a shop even when a reviewuser
        // is also present.
        final StoriesBean.ReviewsBean.ReviewerShopInfoBean reviewerShopInfo = item.getReviewerShopInfo();
        final StoriesBean.ReviewsBean.ReviewuserBean reviewuser = item.getReviewuser();
        boolean isShop = reviewerShopInfo != null;
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        // The dp_40 value from getDimension is already in pixels and goes through dip2px again.
        // The result is used as both the width and the height of the requested image.
        int width = DensityUtils.dip2px(mContext, mContext.getResources().getDimension(R.dimen.dp_40));
        if (!isShop) {
            if (reviewuser != null) {
                avatarUrl = reviewuser.getAvatar();
            }
        } else {
            avatarUrl = reviewerShopInfo.getLogo();
        }
        //不是空长度=0时 加载失败
        if (!StringUtils.isStringNull(avatarUrl)) {
            int w = width;
            int h = width;
            String addString = "";
            // w and h are the same value, so when it is positive only the first branch runs. For
            // example, 120 gives "/resize,m_fill,w_120,h_120".
            if (w > 0 && h > 0) {
                addString = "/resize,m_fill,w_" + w + ",h_" + h;
            } else if (w > 0) {
                addString = "/resize,w_" + w;
            } else if (h > 0) {
                addString = "/resize,h_" + h;
            }
            String imgJssPath = "";
            if (!TextUtils.isEmpty(avatarUrl)) {
                StringBuilder stringBuffer = new StringBuilder();
                // Builds an image-processing URL in steps. A path without "http" gets the image
                // host prefix. A "&" or "?" separator is added depending on whether the URL
                // already has a query, followed by the resize part and webp conversion. For
                // example, "a/b.jpg" at width 120 becomes the host plus
                // "a/b.jpg?x-oss-process=image/resize,m_fill,w_120,h_120/format,webp".
                imgJssPath = stringBuffer
                        .append(avatarUrl.trim().contains("http") ? "" : "http://img.example/")
                        .append(avatarUrl.trim())
                        .append(avatarUrl.contains("?") ? "&" : "?")
                        .append("x-oss-process=image")
                        .append(addString)
                        .append("/format,webp")
                        .toString();
            }

            // Uses a 30-second timeout. The same placeholder image shows while loading and on
            // failure.
            Glide.with(ivAvatar)
                    .load(imgJssPath)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivAvatar);
        } else {
            Glide.with(ivAvatar).clear(ivAvatar);
            ivAvatar.setImageResource(R.drawable.picture_no);
        }
        // Tapping the avatar opens the profile screen. Users are passed as "id", a string of the
        // user number, and shops as "ShopNo", a long. A user review with no reviewuser ignores the
        // tap.
        helper.getView(R.id.rlAvatar).setOnClickListener(v -> {
            Intent intent = new Intent(activity, CenterAct.class);
            Bundle bundle = new Bundle();
            if (!isShop) {
                if (reviewuser == null) {
                    return;
                }
                bundle.putString("id", String.valueOf(reviewuser.getUserno()));
            } else {
                bundle.putLong("ShopNo", reviewerShopInfo.getShopno());
            }
            intent.putExtras(bundle);
            activity.startActivity(intent);
        });
        // Receives the avatar URL chosen above, so a shop review passes the shop logo.
        Utility.showVip((ImageView) helper.getView(R.id.ivVip), avatarUrl);
        ((TextView) helper.getView(R.id.tvContent)).setText(item.getContent());
        ReviewTextView reviewTextView = helper.getView(R.id.tvReview);
        setReviewString(activity, reviewTextView, item);
        String time = RelativeDateFormat.format(mContext, item.getCreatetime());
        helper.setText(R.id.tvTime, time);

        // Delete is offered only on the logged-in user's own user reviews, and shop reviews always
        // show the reply label. Both labels sit on tvReply, so one child-click id covers both
        // actions.
        showDelete = !isShop && reviewuser != null && MyPreferences.getUserNo() == reviewuser.getUserno();
        helper.addOnClickListener(R.id.tvReply);
        helper.setText(R.id.tvReply, showDelete ? deleteStr : replyStr);
    }

    /**
     * Builds the nickname text as either the reviewer's name alone or the name, the reply word and
     * the passive user's nickname. It also gives the ReviewTextView the users, relation users and
     * link params it uses for tappable tags. For a shop, a ReviewuserBean is built from the logo,
     * name and shop number, so the reviewer tag carries the shop number as its id.
     */
    private void setReviewString(Activity activity, ReviewTextView tvNickName, StoriesBean.ReviewsBean item) {
        StoriesBean.ReviewsBean.ReviewerShopInfoBean reviewerShopInfo = item.getReviewerShopInfo();
        boolean isShop = reviewerShopInfo != null;
        // A user review without reviewuser falls back to an empty nickname.
        String strNickName = !isShop ? item.getReviewuser() != null ? item.getReviewuser().getNickname() : "" : reviewerShopInfo.getName();
        StringBuilder nickName = new StringBuilder();
        nickName.append(strNickName);
        if (item.getPassiveuser() != null) {
            StoriesBean.ReviewsBean.PassiveuserBean passiveuser = item.getPassiveuser();

            nickName.append(StringUtils.getString(R.string.public_General_Reply));
            nickName.append(passiveuser.getNickname());
        }
        StoriesBean.ReviewsBean.ReviewuserBean reviewuserBean;
        if (!isShop) {
            reviewuserBean = item.getReviewuser();
        } else {
            reviewuserBean = new StoriesBean.ReviewsBean.ReviewuserBean();
            reviewuserBean.setAvatar(reviewerShopInfo.getLogo());
            reviewuserBean.setNickname(reviewerShopInfo.getName());
            reviewuserBean.setUserno(reviewerShopInfo.getShopno());
        }
        tvNickName.setReviewuser(reviewuserBean);
        tvNickName.setPassiveuser(item.getPassiveuser());
        tvNickName.setRelationUsers(item.getRelationUsers());
        tvNickName.setLinkParams(item.getLinkParams());
        // Type 0 tags carry a string id and open a profile, and type 2 tags carry link params.
        // Other types do nothing.
        tvNickName.setOnTagClickListener((data, type) -> {
            switch (type) {
                case 0:
                    String userId = (String) data;
                    Intent intent = new Intent(activity, CenterAct.class);
                    Bundle bundle = new Bundle();
                    if (!isShop) {
                        bundle.putString("id", userId);
                    } else {
                        // In a shop review, a type-0 tag id is sent as a long ShopNo, so it has to
                        // parse as a number.
                        bundle.putLong("ShopNo", Long.parseLong(userId));
                    }
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    break;
                case 2:
                    LinkParamsUtil.gotoAct(activity, (StoriesBean.ReviewsBean.LinkParamsBean) data);
                    break;
            }

        });
        // The text is set last, after the users, link data and listener are in place.
        tvNickName.setText(nickName.toString());
    }
}
