/*
 * Binds a post's comments, each written by a user or by a shop, showing avatar, VIP mark, content,
 * time, a reviewer line and a reply-or-delete label. A review counts as a shop's whenever
 * getReviewerShopInfo is non-null. That choice selects the avatar, the profile opened on tap (user
 * id string or shop number) and the name in the reviewer line. One review can be highlighted by
 * its index among reviews, once header rows are subtracted. Reply and delete taps both go to the
 * CallBack, which decides the action.
 */
package com.selralix.abp.news.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ReviewAdapter extends BaseQuickAdapter<StoriesBean.ReviewsBean, BaseViewHolder> {

    public ReviewAdapter() {
        super(R.layout.item_review);
    }

    /** The review shown highlighted (position among the reviews), -1 for none. */
    private int mHighLightPosition = -1;
    private String mStoriesid;

    public ReviewAdapter(Context context) {
        this();
    }

    /** The post these reviews belong to. */
    public void setStoriesid(String storiesid) {
        mStoriesid = storiesid;
    }

    /**
     * Redraws every row so the old highlight clears and the new one appears; -1 clears it. With
     * one header row, highLightReview(2) marks the row at adapter position 3.
     */
    public void highLightReview(int position) {
        mHighLightPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, StoriesBean.ReviewsBean item) {
        int pos = getPosition(holder);
        final StoriesBean.ReviewsBean.ReviewerShopInfoBean reviewerShopInfo = item.getReviewerShopInfo();
        StoriesBean.ReviewsBean.ReviewuserBean reviewuser =  item.getReviewuser();
        boolean isShop = reviewerShopInfo != null;
        // The background is set on both branches because holders are reused. Without the white
        // reset, a recycled row would keep the highlight.
        if(mHighLightPosition == pos){
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.review_high_light));
        }else{
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
        ImageView iv = holder.getView(R.id.ivAvatar);
        int w = DensityUtils.dip2px(mContext, mContext.getResources().getDimension(R.dimen.dp_40));

        // Uses the shop logo when the reviewer is a shop, otherwise the reviewer's avatar. The
        // value is null when neither exists, which leads to the placeholder branch.
        String avatar =  isShop?reviewerShopInfo.getLogo():reviewuser!=null?reviewuser.getAvatar():null;
        if(!StringUtils.isStringNull(avatar)){
            // Build the image URL with OSS resize and webp parameters
            String url;
            if (TextUtils.isEmpty(avatar)) {
                url = "";
            } else {
                String ha = avatar.trim().contains("http") ? "" : "http://p.cdn.example/";
                String WH = "x-oss-process=image";
                if (w > 0 || w > 0) {
                    String resize;
                    if (w > 0 && w > 0) {
                        resize = "/resize,m_fill,w_" +w +",h_" + w;
                    }else if(w>0){
                        resize = "/resize,w_" +w;
                    }else {
                        resize = "/resize,h_"  + w;
                    }
                    url = ha + avatar.trim() + (avatar.contains("?") ? "&" : "?") + WH + resize + "/format,webp";
                } else {
                    url = ha + avatar.trim() + (avatar.contains("?") ? "&" : "?") + WH + "/format,webp";
                }
            }
            Glide.with(iv).load(url).timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(iv);
        }else{
            // Clearing cancels any load still pending for this recycled view, so an earlier row's
            // avatar cannot arrive after the placeholder is set.
            Glide.with(iv).clear(iv);
            iv.setImageResource(R.drawable.picture_no);
        }


        // A user review puts the user number as a String under "id". A shop review puts the shop
        // number as a long under "ShopNo". If there is no reviewer and no shop, the tap does
        // nothing.
        holder.getView(R.id.rlAvatar).setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), CenterAct.class);
            Bundle bundle = new Bundle();
            if(!isShop){
                if(reviewuser == null) return;
                bundle.putString("id", String.valueOf(reviewuser.getUserno()));
            }else{
                bundle.putLong("ShopNo", reviewerShopInfo.getShopno());
            }
            intent .putExtras(bundle);
            v.getContext().startActivity(intent);
        });

        Utility.showVip(holder.getView(R.id.ivVip),avatar);

        TextView tvContent = holder.getView(R.id.tvContent);
        tvContent.setText(item.getContent());

        ReviewTextView tvReview = holder.getView(R.id.tvReview);
        setReviewString(tvReview, item);
        String time = RelativeDateFormat.format(mContext, item.getCreatetime());
        holder.setText(R.id.tvTime,time);

        // Own reviews (not as a shop) show "delete" instead of "reply"
        boolean reply = (isShop||reviewuser==null||MyPreferences.getUserNo() != reviewuser.getUserno());
        View reviewLayout = holder.itemView.findViewById(R.id.tvReply);
        TextView tvReply = (TextView) reviewLayout;
        // One listener serves both labels. The callback gets the review and
        // getBindingAdapterPosition, which counts header rows, unlike getPosition below. When no
        // callback is set, the tap is ignored.
        tvReply.setOnClickListener(v -> {
            if(mCallBack!=null)mCallBack.onReply(item,holder.getBindingAdapterPosition());
        });
        String replyString = reviewLayout.getContext().getString(R.string.Home_StoryReview_Apply);
        String delString = reviewLayout.getContext().getString(R.string.Home_LocationList_Delete);
        holder.setText(R.id.tvReply,reply?replyString:delString);


    }


    /**
     * Turns the holder's adapter position into an index among reviews by subtracting the header
     * layout's children. With two header views, adapter position 5 is review 3. Without a header
     * layout, the position is returned unchanged.
     */
    private int getPosition(BaseViewHolder holder) {
        int position = holder.getAdapterPosition();
        LinearLayout headerLayout = getHeaderLayout();
        if (headerLayout == null) return position;

        return position - headerLayout.getChildCount();
    }

    /**
     * Builds the reviewer line: the reviewer's or shop's name, then, when a passive user exists,
     * the reply word and that user's nickname. A review with neither a shop nor a user starts from
     * an empty name.
     */
    private void setReviewString(ReviewTextView tvContent, StoriesBean.ReviewsBean item) {
        final StoriesBean.ReviewsBean.ReviewerShopInfoBean reviewerShopInfo = item.getReviewerShopInfo();

        boolean isShop = reviewerShopInfo != null;
        String name = !isShop ? item.getReviewuser() != null ? item.getReviewuser().getNickname() : "" : reviewerShopInfo.getName();
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(name);
        if (item.getPassiveuser() != null) {
            StoriesBean.ReviewsBean.PassiveuserBean passiveuser = item.getPassiveuser();
            mStringBuilder.append(StringUtils.getString(R.string.public_General_Reply));
            mStringBuilder.append(passiveuser.getNickname());
        }
        StoriesBean.ReviewsBean.ReviewuserBean bean;
        if(!isShop){
            bean = item.getReviewuser();
        }else{
             // For a shop, a user bean is filled from the shop's logo, name and shop number, so
             // the view always receives the same reviewer type.
             bean = new StoriesBean.ReviewsBean.ReviewuserBean();
            bean.setAvatar(reviewerShopInfo.getLogo());
            bean.setNickname(reviewerShopInfo.getName());
            bean.setUserno(reviewerShopInfo.getShopno());
        }
        tvContent.setReviewuser(bean);
        tvContent.setPassiveuser(item.getPassiveuser());
        tvContent.setRelationUsers(item.getRelationUsers());
        tvContent.setLinkParams(item.getLinkParams());

        // Type 0 tags carry an id String, and type 2 tags carry a LinkParamsBean for
        // LinkParamsUtil. Other types are ignored.
        tvContent.setOnTagClickListener((tag, type) -> {
            switch (type) {
                case 0:
                    String id = (String) tag;
                    Intent intent = new Intent(tvContent.getContext(), CenterAct.class);
                    Bundle bundle = new Bundle();
                    // isShop describes this review's reviewer, so on a shop review every type-0
                    // tag opens as a shop number. Long.parseLong throws NumberFormatException if
                    // that id is not numeric.
                    if(!isShop){
                        bundle.putString("id", id);
                    }else{
                        bundle.putLong("ShopNo", Long.parseLong(id));
                    }
                    intent .putExtras(bundle);
                    tvContent.getContext().startActivity(intent);
                    break;
                case 2:
                    StoriesBean.ReviewsBean.LinkParamsBean linkParams = (StoriesBean.ReviewsBean.LinkParamsBean) tag;
                    LinkParamsUtil.gotoAct(tvContent.getContext(),linkParams);
                    break;
                default:
                    break;
            }
        });

        tvContent.setText(mStringBuilder.toString());
    }


    /**
     * Receives reply and delete taps alike. The position is the binding adapter position, with
     * header rows included.
     */
    public interface CallBack {
        void onReply(StoriesBean.ReviewsBean reviews,int position);
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack){
        mCallBack = callBack;
    }


}
