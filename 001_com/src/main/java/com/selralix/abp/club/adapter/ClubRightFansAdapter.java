/*
 * Binds each Fans record into a row showing avatar, VIP badge, nickname and relative creation
 * time, and lets the user open that fan's profile or follow and unfollow them. Clicks resolve the
 * row's current layout position into listFans, so that list must stay the one the adapter
 * displays. Following calls subscribedOrCancel directly, while unfollowing first passes through a
 * confirmation dialog. On success the row's isSubscribe flag changes, the row is redrawn, and the
 * optional SubscribeEvent listener receives the user number and new state.
 */
package com.selralix.abp.club.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.personal.model.Fans;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.selralix.widget.window.LoadingDialog;

import java.util.List;

public class ClubRightFansAdapter extends BaseQuickAdapter<Fans, BaseViewHolder> {

    String tag = "ClubLeftAdapter";
    Activity activity;
    /**
     * Optional listener that stays null until SetEvent is called; each use is null-checked, so the
     * adapter works without it.
     */
    ClubRightAdapter.SubscribeEvent event;
    /**
     * Same list handed to the base adapter; click handlers and subscribedOrCancel index it by
     * layout position.
     */
    List<Fans> listFans;
    LoadingDialog loadingDialog;

    public ClubRightFansAdapter(List<Fans> listFans, Activity activity) {
        super(R.layout.area_user_item, listFans);
        this.activity = activity;
        this.listFans = listFans;
        loadingDialog = new LoadingDialog(activity);
    }

    /**
     * Replaces this field and the adapter data together; setting only one would make clicks read
     * users from a different list than the rows show.
     */
    public void upData(List<Fans> listFans) {
        this.listFans = listFans;
        setNewData(listFans);
    }

    public void SetEvent(ClubRightAdapter.SubscribeEvent event) {
        this.event = event;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Fans item) {


        SimpleDraweeView ivImage = helper.getView(R.id.ivHeader);
        String url = item.getAvatar();
        // Only a non-empty URL is rewritten to a 100 by 100 size; an empty or null one goes to the
        // avatar loader unchanged.
        if (!StringUtils.isStringNull(url))
            url = DisPlayImageOption.getInstance().getImageWH(url, 100, 100);
        DisplayImage.getInstance().displayAvatarImage(ivImage, url);

        ImageView imageView = helper.getView(R.id.vipIcon);
        // The badge check gets the original avatar URL, not the resized one.
        Utility.showVip(imageView, item.getAvatar());
        helper.setText(R.id.tvName, item.getNickname());
        //时间


        String timeStr = RelativeDateFormat.format(mContext, item.getCreatetime());
        helper.setText(R.id.tvCommonFriends, timeStr);
        // Zero or a negative value counts as not followed and shows the follow button; any
        // positive value, such as 1, shows the followed button instead.
        if (item.getIsSubscribe() <= 0) {
            helper.setVisible(R.id.subscribed, false);
            helper.setVisible(R.id.attention, true);
        } else {
            helper.setVisible(R.id.subscribed, true);
            helper.setVisible(R.id.attention, false);
        }

        // The position is read at click time rather than captured here, so a recycled or shifted
        // row resolves to the fan it currently shows.
        helper.getView(R.id.ivHeader).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CenterAct.class);
                Bundle b = new Bundle();
                b.putString("id", String.valueOf(listFans.get(helper.getLayoutPosition()).getFromUserno()));
                intent.putExtras(b);
                activity.startActivity(intent);
            }
        });

        helper.getView(R.id.attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribedOrCancel(helper.getLayoutPosition());
            }
        });

        helper.getView(R.id.subscribed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows the nickname bound in this pass of convert.
                showCancelSubscribeDialog(helper.getLayoutPosition(),item.getNickname());
            }
        });

    }


    private void showCancelSubscribeDialog(final int pos,String name) {
        new AlertDialog.Builder(mContext)
                .setTitle(StringUtils.getString(R.string.public_General_Notice))
                .setMessage(StringUtils.getString(R.string.Mine_Main_NoAttention) + name+"?")
                .setNegativeButton(StringUtils.getString(R.string.public_General_Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(StringUtils.getString(R.string.Mine_Main_NoAttention), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming makes the same request as the follow button; which success
                        // callback MyModule fires decides the new state.
                        subscribedOrCancel(pos);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * A single subscribeUser call serves both following and unfollowing. onSubscribeSuccess sets
     * isSubscribe to 1 and onCancelSuccess sets it to 0, and each then redraws row pos and
     * notifies the listener. The loading dialog shown here is dismissed in all three callbacks.
     */
    private void subscribedOrCancel(final int pos) {
        loadingDialog.show();
        MyModule.getInstance()
                .subscribeUser(listFans.get(pos).getFromUserno(), new MyModule.SubscribeUserCallBack() {
                    @Override
                    public void onSubscribeSuccess() {
                        loadingDialog.dismiss();
                        listFans.get(pos).setIsSubscribe(1);
                        notifyItemChanged(pos);
                        if (event != null){
                            event.changeEvent(listFans.get(pos).getFromUserno(),1);
                        }

                    }

                    @Override
                    public void onCancelSuccess() {
                        loadingDialog.dismiss();
                        listFans.get(pos).setIsSubscribe(0);
                        notifyItemChanged(pos);
                        if (event != null){
                            event.changeEvent(listFans.get(pos).getFromUserno(),0);
                        }

                    }

                    @Override
                    public void onFail() {
                        // On failure the flag and the row stay as they were; only the loading
                        // dialog closes.
                        loadingDialog.dismiss();
                    }
                }, "ClubRight");
    }
}
