/*
 * Binds a mixed list of three row types: user-action rows (type 0), a recommend title (type 1) and
 * recommended users (type 2). convert picks the binder from the holder's view type. Action rows
 * show one or two avatars plus either a follow button or a story thumbnail, and send taps to the
 * profile, like-list, review or story screens. Recommended-user rows show an avatar, name, follow
 * button and remove button. Follow and unfollow go through MyModule.subscribeUser with a callback
 * that sets the flag on the row's bean and redraws the whole list, and unfollowing is confirmed in
 * a dialog first. A content width measured once is shared by all action rows.
 */
package com.selralix.abp.club.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.club.model.ClubRightBean;
import com.selralix.abp.message.club.model.UserActionBean;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.act.ReviewAct;
import com.selralix.abp.news.main.act.ZanListAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.other.magazine.act.MagazineDetailAct;
import com.selralix.abp.other.stories.act.StoryAct;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.preferences.AppCache;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.widget.textview.ShrinkTextView;

import java.util.List;

public class ClubRightAdapterNew extends BaseQuickAdapter<ClubRightBean, BaseViewHolder> {

    private Activity mActivity;
    /**
     * Width of the first measured action text view, reused by every action row; it stays 0 until
     * that first measurement runs.
     */
    private int etvWidth=0;

    public ClubRightAdapterNew(@Nullable List<ClubRightBean> data,Activity activity) {
        super(data);
        mActivity = activity;
        // The bean's own getItemType picks the layout, so every ClubRightBean must report 0, 1 or
        // 2 to match a registered layout.
        setMultiTypeDelegate(new MultiTypeDelegate<ClubRightBean>() {
            @Override
            protected int getItemType(ClubRightBean entity) {
                return entity.getItemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_club_right_action)
                .registerItemType(1, R.layout.item_club_right_recommend_title)
                .registerItemType(2, R.layout.item_club_right_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubRightBean item) {

        // A view type other than 0, 1 or 2 falls through the switch and binds nothing.
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case 0:
                convertAction(helper, item);
                break;
            case 1:
                convertRecommendTitle(helper, item);
                break;
            case 2:
                convertRecommend(helper, item);
                break;
        }
    }

    private void convertAction(BaseViewHolder helper, ClubRightBean bean) {
        final UserActionBean.DataBean item = bean.getActionBean();
        final List<UserActionBean.DataBean.ActionUsersBean> actionUsers = item.getActionUsers();
        // A recycled row with no acting users is cleared before returning, so it shows nothing
        // from before.
        if (actionUsers == null || actionUsers.size() == 0) {
            helper.setVisible(R.id.ivAvatar, false).setVisible(R.id.rlTwoAvatar, false)
                    .setVisible(R.id.ivVip, false).setVisible(R.id.ivImage, false)
                    .setVisible(R.id.btSubscribe, false).setText(R.id.tvContent, "");
            helper.getView(R.id.flAvatar).setOnClickListener(null);
            return;
        }
        final ShrinkTextView tvContent = helper.getView(R.id.tvContent);
        final SimpleDraweeView ivImage = helper.getView(R.id.ivImage);
        final TextView btSubscribe = helper.getView(R.id.btSubscribe);
        // The width is read in a posted runnable that runs after layout, so the rows bound before
        // it runs pass 0 to updateForRecyclerView. Later rows get the measured value and never
        // measure again.
        if(etvWidth==0)
            tvContent.post(new Runnable() {
                @Override
                public void run() {
                    etvWidth = tvContent.getWidth();
                }
            });
        ImageView ivVip = helper.getView(R.id.ivVip);
        // One acting user gets the single avatar with its VIP badge. With two or more, only the
        // first two avatars are shown and any further users are left out.
        if (actionUsers.size() == 1) {
            helper.setVisible(R.id.ivAvatar, true).setVisible(R.id.rlTwoAvatar, false);
            SimpleDraweeView ivAvatar = helper.getView(R.id.ivAvatar);
            String avatar = actionUsers.get(0).getAvatar();
            displayAvatar(ivAvatar, avatar);
            Utility.showVip(ivVip, avatar);
        } else {
            helper.setVisible(R.id.ivAvatar, false).setVisible(R.id.rlTwoAvatar, true);
            // The VIP badge is hidden in the two-avatar layout because it belongs to a single
            // user.
            ivVip.setVisibility(View.GONE);
            SimpleDraweeView ivAvatar1 = helper.getView(R.id.ivAvatar1);
            SimpleDraweeView ivAvatar2 = helper.getView(R.id.ivAvatar2);
            String avatar1 = actionUsers.get(0).getAvatar();
            String avatar2 = actionUsers.get(1).getAvatar();
            displayAvatar(ivAvatar1, avatar1);
            displayAvatar(ivAvatar2, avatar2);
        }

        final int type = item.getType();
        // Type 1 swaps the thumbnail for a follow button aimed at the first acting user. Types 2
        // to 6 hide the button and show the related story's thumbnail.
        switch (type) {
            case 1://关注
                ivImage.setVisibility(View.GONE);
                btSubscribe.setVisibility(View.VISIBLE);
                if (item.getSubscribed() == 1) {
                    btSubscribe.setText(StringUtils.getString(R.string.Mine_Fans_AlreadyConcerned));
                    btSubscribe.setTextColor(Color.BLACK);
                    btSubscribe.setBackgroundResource(R.drawable.public_button_bg_white);
                } else {
                    btSubscribe.setText(StringUtils.getString(R.string.Mine_Focus_Concern));
                    btSubscribe.setTextColor(Color.WHITE);
                    btSubscribe.setBackgroundResource(R.drawable.public_button_bg_blue);
                }
                // Runs when the follow request finishes. It changes the shared bean and redraws
                // every row, so the button's text and colour come from the next bind, not from
                // this holder.
                final MyModule.SubscribeUserCallBack callBack = new MyModule.SubscribeUserCallBack() {
                    @Override
                    public void onSubscribeSuccess() {
                        item.setSubscribed(1);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCancelSuccess() {
                        item.setSubscribed(0);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {
                        Loger.e(TAG, "subscribeUser fail.");
                    }
                };
                btSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the flag at click time, not bind time, so a second tap after a
                        // successful follow opens the unfollow dialog.
                        if (item.getSubscribed() == 1) {
                            showCancelSubscribeDialog(helper, actionUsers.get(0).getNickname(), actionUsers.get(0).getUserno(), callBack);
                        } else {
                            MyModule.getInstance().subscribeUser(actionUsers.get(0).getUserno(), callBack);
                        }
                    }
                });
                break;
            case 2://点赞
                ivImage.setVisibility(View.VISIBLE);
                btSubscribe.setVisibility(View.GONE);
                displayStoriesImage(item, ivImage);
                break;
            case 3://评论
                ivImage.setVisibility(View.VISIBLE);
                btSubscribe.setVisibility(View.GONE);
                displayStoriesImage(item, ivImage);
                break;
            case 4://回复
                ivImage.setVisibility(View.VISIBLE);
                btSubscribe.setVisibility(View.GONE);
                displayStoriesImage(item, ivImage);
                break;
            case 5:
                ivImage.setVisibility(View.VISIBLE);
                btSubscribe.setVisibility(View.GONE);
                displayStoriesImage(item, ivImage);
                break;
            case 6:
                ivImage.setVisibility(View.VISIBLE);
                btSubscribe.setVisibility(View.GONE);
                displayStoriesImage(item, ivImage);
                break;
        }
        tvContent.setUserActionBean(mActivity, item);
        tvContent.setExpandListener(new ShrinkTextView.OnExpandListener() {
            @Override
            public void onExpandClick(ShrinkTextView view) {
                // Only comment and reply actions (3 and 4) open the review page on expand.
                // relateId goes through Long.valueOf, which throws NumberFormatException if the
                // text is not a whole number.
                if (type == 3 || type == 4) {
                    goToReviewPage(Long.valueOf(item.getRelateId()), item.getStoriesid());
                }
            }
        });
        tvContent.updateForRecyclerView(etvWidth);

        helper.getView(R.id.flAvatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a like by several users, the avatar area opens the like list. Every other
                // case opens the first acting user's profile.
                if (type == 2 && actionUsers.size() > 1) {
                    goToZanListPage(item.getStoriesid());
                } else {
                    goToPersonalPage(item.getActionUsers().get(0).getUserno());
                }
            }
        });

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToStoryAct(item);
            }
        });
    }

    /**
     * Magazine stories (story type 0) open MagazineDetailAct with storiesid and the type as the
     * text "0". Any other type, or a missing story, opens StoryAct with storiesid alone.
     */
    private void goToStoryAct(UserActionBean.DataBean item) {
        //图文杂志
        if (item.getStoriesInfo() != null && item.getStoriesInfo().getType() == 0) {
            Intent intent = new Intent();
            Bundle mB = new Bundle();
            intent.setClass(mContext, MagazineDetailAct.class);
            mB.putString("storiesid", item.getStoriesid());
            mB.putString("type", item.getStoriesInfo().getType() + "");
            intent.putExtras(mB);
            mActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(mActivity, StoryAct.class);
            intent.putExtra("storiesid", item.getStoriesid());
            mActivity.startActivity(intent);
        }

    }

    private void displayStoriesImage(UserActionBean.DataBean item, SimpleDraweeView ivImage) {
        StoriesBean storiesInfo = item.getStoriesInfo();
        String imageUrl = null;
        // A missing story maps to -1 and, like any unknown type, leaves imageUrl null. Type 0 uses
        // the cover, type 1 the video thumbnail and type 2 the first image.
        int type = storiesInfo != null ? storiesInfo.getType() : -1;
        switch (type) {
            case 0:
                if (!StringUtils.isStringNull(storiesInfo.getCover())) {
                    imageUrl = storiesInfo.getCover();
                }
                break;
            case 1:
                StoriesBean.VideosBean videos = storiesInfo.getVideos();
                if (videos != null) {
                    imageUrl = videos.getThumb();
                }
                break;
            case 2:
                List<String> images = storiesInfo.getImages();
                if (images != null && images.size() > 0) {
                    imageUrl = images.get(0);
                }
                break;
        }
        // Only a non-empty URL gets the 50dp width request, with height 0. A null URL is passed to
        // displayNetworkImage unchanged.
        if (!StringUtils.isStringNull(imageUrl)) {
            int width = DensityUtils.dip2px(mContext, 50);
            imageUrl = DisPlayImageOption.getInstance().getImageWH(imageUrl, width, 0);
        }
        DisplayImage.getInstance().displayNetworkImage(ivImage, imageUrl);
    }

    /**
     * The title row needs no data; its layout shows as inflated.
     */
    private void convertRecommendTitle(BaseViewHolder helper, ClubRightBean item) {
    }

    private void convertRecommend(BaseViewHolder helper, ClubRightBean bean) {
        final StoriesBean.RecommendBean item = bean.getRecommendBean();
        helper.addOnClickListener(R.id.ivAvatar)
                .addOnClickListener(R.id.tvName);

        SimpleDraweeView ivAvatar = helper.getView(R.id.ivAvatar);
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPersonalPage(item.getUserno());
            }
        });
        String avatar = item.getAvatar();
        displayAvatar(ivAvatar, avatar);

        ImageView ivVip = helper.getView(R.id.ivVip);
        Utility.showVip(ivVip, item.getAvatar());

        TextView tvNickname = helper.getView(R.id.tvName);
        tvNickname.setText(item.getNickname());
        tvNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPersonalPage(item.getUserno());
            }
        });

        final TextView btSubscribe = helper.getView(R.id.btSubscribe);
        // The follow button is hidden when the recommended user has the same user number as the
        // one in AppCache, so users cannot follow themselves.
        helper.setVisible(R.id.btSubscribe, item.getUserno() != AppCache.getInstance().getUserno());

        // The remove button shows only for users not yet followed. Following hides it on the next
        // redraw, and unfollowing shows it again.
        if (item.getIsSubscribe() == 1) {
            btSubscribe.setText(StringUtils.getString(R.string.Mine_Fans_AlreadyConcerned));
            btSubscribe.setTextColor(Color.BLACK);
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_white);
            helper.setVisible(R.id.btRemove, false);
        } else {
            btSubscribe.setText(StringUtils.getString(R.string.Mine_Focus_Concern));
            btSubscribe.setTextColor(Color.WHITE);
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_blue);
            helper.setVisible(R.id.btRemove, true);
        }
        // Same pattern as the action-row callback, but it sets the recommend bean's isSubscribe
        // flag.
        final MyModule.SubscribeUserCallBack callBack = new MyModule.SubscribeUserCallBack() {
            @Override
            public void onSubscribeSuccess() {
                item.setIsSubscribe(1);
                notifyDataSetChanged();
            }

            @Override
            public void onCancelSuccess() {
                item.setIsSubscribe(0);
                notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                Loger.e(TAG, "subscribeUser fail.");
            }
        };
        btSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getIsSubscribe() == 1) {
                    showCancelSubscribeDialog(helper, item.getNickname(), item.getUserno(), callBack);
                } else {
                    MyModule.getInstance().subscribeUser(item.getUserno(), callBack);
                }
            }
        });
        helper.getView(R.id.btRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server to drop this recommendation and removes the row only after that
                // succeeds. On failure it only logs, so the row stays.
                StoriesModule.getInstance().deleteRecommend(item.getUserno(), new StoriesModule.DeleteRecommendCallBack() {
                    @Override
                    public void onSuccess() {
                        // The item is looked up when the delete finishes, so earlier removals or
                        // a recycled holder do not change the target. The bounds check drops the
                        // result when the item is gone (-1).
                        int position = getData().indexOf(bean);
                        if (position >= 0 && position < getData().size()) {
                            remove(position);
                        }
                    }

                    @Override
                    public void onFail() {
                        Loger.e(TAG, "deleteRecommend fail.");
                    }
                });
            }
        });
    }

    /**
     * The positive button sends the same subscribeUser call as a follow, and the passed callback
     * deals with a cancel result through onCancelSuccess. The negative button only closes the
     * dialog.
     */
    private void showCancelSubscribeDialog(BaseViewHolder helper, String nickname, final long userno, final MyModule.SubscribeUserCallBack callBack) {
        new AlertDialog.Builder(mContext).
                setTitle(StringUtils.getString(R.string.public_General_Notice)).
                setMessage(StringUtils.getString(R.string.Mine_Main_NoAttention) + " " + nickname + " ?").
                setNegativeButton(StringUtils.getString(R.string.public_General_Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).
                setPositiveButton(StringUtils.getString(R.string.Mine_Main_NoAttention), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyModule.getInstance().subscribeUser(userno, callBack);
                        dialog.dismiss();
                    }
                }).
                show();
    }

    /**
     * Asks for a square 50dp image. An empty or null avatar shows the add-avatar drawable, so a
     * recycled view never keeps an old picture.
     */
    private void displayAvatar(SimpleDraweeView ivAvatar, String avatar) {
        if (!StringUtils.isStringNull(avatar)) {
            int width = DensityUtils.dip2px(mContext, 50);
            String url = DisPlayImageOption.getInstance().getImageWH(avatar, width, width);
            DisplayImage.getInstance().displayAvatarImage(ivAvatar, url);
        } else {
            DisplayImage.getInstance().displayResImage(ivAvatar, R.drawable.ic_add_avatar);
        }
    }

    private void goToReviewPage(long reviewid, String storiesid) {
        Intent intent = new Intent(mActivity, ReviewAct.class);
        // The review id goes in under HIGH_LIGHT_REVIEW_ID alongside the story id.
        intent.putExtra("HIGH_LIGHT_REVIEW_ID", reviewid);
        intent.putExtra("storiesid", storiesid);
        mActivity.startActivity(intent);
    }

    private void goToPersonalPage(long userno) {
        Intent intent = new Intent(mActivity, CenterAct.class);
        Bundle bundle = new Bundle();
        // The profile screen receives the user number as a string under "id", not as a long.
        bundle.putString("id", String.valueOf(userno));
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    private void goToZanListPage(String storiesid) {
        // Opens the list of users who liked the story, keyed by storiesid.
        Intent intent = new Intent(mActivity, ZanListAct.class);
        intent.putExtra("storiesid", storiesid);
        mActivity.startActivity(intent);
    }
}
