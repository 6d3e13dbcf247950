/*
 * Multi-type feed: view type 0 shows a user activity row, type 1 a static "recommended" title and
 * type 2 a recommended user with follow and remove buttons. An activity row shows one avatar, or
 * the first two avatars when several users took part. It then shows either a follow button (action
 * type 1) or a story thumbnail (types 2 to 6), plus collapsible text. Follow callbacks write the
 * new state into the bound bean and redraw the whole list. A successful remove drops the
 * recommended row by looking it up again. Navigation to profiles and like lists goes ahead only
 * when ClickUtil.isFastClick returns true.
 */
package com.selralix.abp.message.club.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.android.material.imageview.ShapeableImageView;
import com.selralix.R;
import com.selralix.abp.message.club.model.ClubRightBean;
import com.selralix.abp.message.club.model.UserActionBean;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.act.ZanListAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ClickUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.widget.textview.ShrinkTextView;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class ClubRightAdapterNew extends BaseQuickAdapter<ClubRightBean, BaseViewHolder> {
    private final Activity mActivity;
    /**
     * Stays 0 until the first content view has been laid out and measured. Rows bound before then
     * pass 0 to updateForRecyclerView.
     */
    private int etvWidth;//动态内容宽度

    public ClubRightAdapterNew(List<ClubRightBean> data, Activity activity) {
        super(data);
        mActivity = activity;
        // The view type comes from the bean's own getItemType, so each bean must report 0, 1 or 2
        // to match a registered layout.
        setMultiTypeDelegate(new MultiTypeDelegate<ClubRightBean>() {
            @Override
            protected int getItemType(ClubRightBean entity) {
                return entity.getItemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(0,R.layout.item_club_right_action)
                .registerItemType(1,R.layout.item_club_right_recommend_title)
                .registerItemType(2,R.layout.item_club_right_recommend);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClubRightBean item) {
        // Type 1 uses a fixed title layout and needs no data binding.
        switch (holder.getItemViewType()) {
            case 2://推荐用户
                convertRecommend(holder, item);
                break;
            case 0://用户动态
                convertAction(holder, item);
                break;
            case 1://推荐标题
                break;
        }
    }

    /**
     * An action with no users clears the recycled row before returning, so it shows nothing from
     * before.
     */
    private void convertAction(BaseViewHolder helper, ClubRightBean item) {
        UserActionBean.DataBean dataBean = item.getActionBean();
        final List<UserActionBean.DataBean.ActionUsersBean> actionUsers = dataBean.getActionUsers();
        // Returns early, before any listener is set, so the remaining code can safely index
        // actionUsers.get(0).
        if(actionUsers == null || actionUsers.size() == 0) {
            helper.setVisible(R.id.ivAvatar,false).setVisible(R.id.rlTwoAvatar,false)
                    .setVisible(R.id.ivVip,false).setVisible(R.id.ivImage,false)
                    .setVisible(R.id.btSubscribe,false).setText(R.id.tvContent,"");
            helper.getView(R.id.flAvatar).setOnClickListener(null);
            return;
        }
        ShrinkTextView    etvContent = helper.getView(R.id.tvContent);
        ImageView ivThumb = helper.getView(R.id.ivImage);
        TextView btSubscribe = helper.getView(R.id.btSubscribe);
        if(etvWidth == 0){
            // Posted so the width is read after layout. Rows bound before the post runs still see
            // 0.
            etvContent.post(() ->etvWidth = etvContent.getWidth());
        }
        ImageView ivVip = helper.getView(R.id.ivVip);
        // With one user the VIP badge comes from that avatar. With two or more only the first two
        // avatars are shown and the badge is hidden.
        if(actionUsers.size() == 1){
            helper.setVisible(R.id.ivAvatar,true)
                    .setVisible(R.id.rlTwoAvatar,false);
            ShapeableImageView ivAvatar = helper.getView(R.id.ivAvatar);
            String avatar = actionUsers.get(0).getAvatar();
            Glide.with(ivAvatar.getContext()).load(avatar).into(ivAvatar);
            Utility.showVip(ivVip,avatar);
        }else {
            helper.setVisible(R.id.ivAvatar,false)
                    .setVisible(R.id.rlTwoAvatar,true);
            ivVip.setVisibility(View.GONE);
            ShapeableImageView ivAvatar1 = helper.getView(R.id.ivAvatar1);
            ShapeableImageView ivAvatar2 = helper.getView(R.id.ivAvatar2);

            String avatar = actionUsers.get(0).getAvatar();
            String avatar2 = actionUsers.get(1).getAvatar();

            Glide.with(ivAvatar1.getContext()).load(avatar).into(ivAvatar1);
            Glide.with(ivAvatar2.getContext()).load(avatar2).into(ivAvatar2);
        }

        final int type = dataBean.getType();
        switch (type){
            case 1: {//用户关注用户
                ivThumb.setVisibility(View.GONE);
                btSubscribe.setVisibility(View.VISIBLE);
                // A value of 1 means already followed (gray text on white). Any other value shows
                // the blue follow button.
                if (dataBean.getSubscribed() == 1) {
                    btSubscribe.setText(btSubscribe.getContext().getString(R.string.Mine_Fans_AlreadyConcerned));
                    btSubscribe.setTextColor(mContext.getResources().getColor(R.color.subscribe_gray));
                    btSubscribe.setBackgroundResource(R.drawable.public_button_bg_white);
                } else {
                    btSubscribe.setText(btSubscribe.getContext().getString(R.string.Mine_Focus_Concern));
                    btSubscribe.setTextColor(Color.WHITE);
                    btSubscribe.setBackgroundResource(R.drawable.public_button_bg_blue);
                }
                // Each success callback writes the new state into this row's bean and redraws
                // every row, which rebuilds the button.
                MyModule.SubscribeUserCallBack subscribeUserCallBack = new MyModule.SubscribeUserCallBack() {
                    @Override
                    public void onSubscribeSuccess() {
                        dataBean.setSubscribed(1);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCancelSuccess() {
                        dataBean.setSubscribed(0);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {
                        Loger.e(TAG, "subscribeUser fail.");
                    }
                };
                // Sends the first action user's number. The callback that MyModule invokes decides
                // whether the bean ends up as 1 or 0.
                btSubscribe.setOnClickListener(v -> {
                    if (dataBean.getSubscribed() == 1) {//已关注
                        MyModule.getInstance().subscribeUser(actionUsers.get(0).getUserno(), subscribeUserCallBack);
                    } else {
                        MyModule.getInstance().subscribeUser(actionUsers.get(0).getUserno(), subscribeUserCallBack);
                    }
                });
                break;
            }
            case 2:
            case 4:
            case 3:
            case 5:
            case 6:{
                // Types 2 to 6 swap the follow button for a clickable story thumbnail.
                ivThumb.setVisibility(View.VISIBLE);
                btSubscribe.setVisibility(View.GONE);
                displayStoriesImage(dataBean,ivThumb);
                break;
            }

        }
        // The content view takes the whole action bean and chooses its own text. The width is
        // applied after the listener is set.
        etvContent.setUserActionBean(mActivity,dataBean);

        etvContent.setExpandListener(view -> {
            // Only types 3, 4 and 6 open the story when the text is expanded. It is opened with
            // the last argument true, and the thumbnail click uses false.
            if (type == 3||type == 4||type == 6) Utility.goToStories((Activity) mContext, dataBean.getStoriesInfo(), true);
        });
        etvContent.updateForRecyclerView(etvWidth);
        helper.getView(R.id.flAvatar).setOnClickListener(v -> {
            // A type 2 action with several users opens the like list for the story. Every other
            // case opens the first user's profile.
            if(type == 2 && actionUsers.size() > 1){
                goToZanListPage(dataBean.getStoriesid());
            }else {
                goToPersonalPage(dataBean.getActionUsers().get(0).getUserno());
            }
        });
    }

    private void displayStoriesImage(UserActionBean.DataBean dataBean,ImageView ivThumb) {
        StoriesBean storiesInfo = dataBean.getStoriesInfo();
        // A missing story gives type -1, which matches no case. The URL stays null and Glide
        // clears the thumbnail.
        int type = storiesInfo != null ? storiesInfo.getType() : -1;
        String imageUrl = null;
        switch (type){
            case 0:
            case 5:
                // Types 0 and 5 use the cover, 1 and 4 the video thumbnail, and 2 and 3 the first
                // image, matching the left-side adapter.
                if (!StringUtils.isStringNull(storiesInfo.getCover())) {
                    imageUrl = storiesInfo.getCover();
                }
                break;
            case 4:
            case 1:
                StoriesBean.VideosBean videos = storiesInfo.getVideos();
                if (videos != null) {
                    imageUrl = videos.getThumb();
                }
                break;
            case 3:
            case 2:
                List<String> images = storiesInfo.getImages();
                if (images != null && images.size() > 0) {
                    imageUrl = images.get(0);
                }
                break;
        }
        if (!StringUtils.isStringNull(imageUrl)){
            // Sets the requested width to 50 dp in pixels. If the result is not positive, the
            // resize segment is left out.
            int dip2px = DensityUtils.dip2px(mContext, 50);
            // Relative paths get the fixed host prefix. Example: "a.jpg" with dip2px 150 becomes
            // prefix + "a.jpg?x-oss-process=image/resize,w_150/format,webp", and a URL that
            // already has "?" gets "&" instead.
            imageUrl = (TextUtils.isEmpty(imageUrl) ? "" : (imageUrl.trim().contains("http") ? "" : "http://img.example/")+imageUrl.trim()
                    + (imageUrl.contains("?") ? "&" : "?")
                    + "x-oss-process=image"
                    + (dip2px > 0 ? "/resize,w_" + dip2px : "")
                    + "/format,webp");
        }

        Glide.with(ivThumb.getContext()).load(imageUrl).into(ivThumb);
        // The click passes the captured storiesInfo, which may be null when no story was attached.
        ivThumb.setOnClickListener(view -> Utility.goToStories((Activity) mContext, storiesInfo, false));
    }

    private void convertRecommend(BaseViewHolder helper, ClubRightBean item) {
        StoriesBean.RecommendBean bean = item.getRecommendBean();
        helper.addOnClickListener(R.id.ivAvatar)
                .addOnClickListener(R.id.tvName);
        ShapeableImageView ivAvatar = helper.getView(R.id.ivAvatar);
        // Avatar and name both open the user's profile.
        ivAvatar.setOnClickListener(v -> goToPersonalPage(bean.getUserno()));
        String avatar = bean.getAvatar();
        Glide.with(ivAvatar.getContext()).load(avatar).into(ivAvatar);
        // The VIP badge is worked out from the avatar string, as in the single-avatar action row.
        Utility.showVip(helper.getView(R.id.ivVip),bean.getAvatar());
        TextView tvName =  helper.getView(R.id.tvName);
        tvName.setText(bean.getNickname());
        tvName.setOnClickListener(v -> goToPersonalPage(bean.getUserno()));

        TextView btSubscribe =  helper.getView(R.id.btSubscribe);
        // The follow button is hidden when the recommended user is the signed-in user.
        helper.setVisible(R.id.btSubscribe,bean.getUserno() != MyPreferences.getUserNo());
        // The remove button appears only for users not yet followed, so following someone also
        // hides it after the list redraws.
        if (bean.getIsSubscribe() == 1) {
            btSubscribe.setText(btSubscribe.getContext().getString(R.string.Mine_Fans_AlreadyConcerned));
            btSubscribe.setTextColor(mContext.getResources().getColor(R.color.subscribe_gray));
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_white);
            helper.setVisible(R.id.btRemove,false);
        } else {
            btSubscribe.setText(btSubscribe.getContext().getString(R.string.Mine_Focus_Concern));
            btSubscribe.setTextColor(Color.WHITE);
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_blue);
            helper.setVisible(R.id.btRemove,true);
        }

        MyModule.SubscribeUserCallBack subscribeUserCallBack = new MyModule.SubscribeUserCallBack() {
            @Override
            public void onSubscribeSuccess() {
                bean.setIsSubscribe(1);
                notifyDataSetChanged();
            }

            @Override
            public void onCancelSuccess() {
                bean.setIsSubscribe(0);
                notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                Loger.e(TAG, "subscribeUser fail.");
            }
        };
        // The callback MyModule invokes sets isSubscribe to 1 or 0 and redraws the list.
        btSubscribe.setOnClickListener(v -> {
            if (bean.getIsSubscribe() == 1) {//已关注
                MyModule.getInstance().subscribeUser(bean.getUserno(), subscribeUserCallBack);
            } else {
                MyModule.getInstance().subscribeUser(bean.getUserno(), subscribeUserCallBack);
            }
        });
        helper.getView(R.id.btRemove).setOnClickListener(v -> {
            // The user's number is sent to delete the recommendation. The row is removed only when
            // the delete succeeds.
            StoriesModule.getInstance().deleteRecommend(bean.getUserno(), new StoriesModule.DeleteRecommendCallBack() {
                @Override
                public void onSuccess() {
                    // The item is looked up when the delete succeeds, so a recycled holder does
                    // not change the target. The range check ignores the result if it is gone.
                    int position = getData().indexOf(item);
                    if(position >=0 && position < getData().size()){
                        remove(position);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        });
    }

    /**
     * The user number is passed as a string under the "id" extra.
     */
    private void goToPersonalPage(long userno) {
        if (ClickUtil.isFastClick()) {
            Intent intent = new Intent(mActivity, CenterAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(userno));
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }
    }
    /**
     * The story id is passed under the "storiesid" extra.
     */
    private void goToZanListPage(String storiesid) {
        if (ClickUtil.isFastClick()) {
            Intent intent = new Intent(mActivity,  ZanListAct.class);
            intent.putExtra("storiesid",  storiesid);
            mActivity.startActivity(intent);
        }
    }
}
