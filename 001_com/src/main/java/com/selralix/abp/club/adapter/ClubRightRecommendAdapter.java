/*
 * Binds recommended users into rows with avatar, VIP badge and nickname, and offers buttons to
 * open a profile, follow, unfollow after confirmation, or drop the recommendation. Handlers pass
 * the raw layout position along, and each list read subtracts one from it, while redraws use the
 * unshifted position. Follow requests go through MyModule and deletions through StoriesModule,
 * each wrapped in one shared loading dialog. Results update listRe in place and notify the
 * adapter, and follow changes also reach the optional SubscribeEvent listener.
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
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.widget.window.LoadingDialog;

import java.util.List;

public class ClubRightRecommendAdapter extends BaseQuickAdapter<StoriesBean.RecommendBean, BaseViewHolder> {

    String tag = "ClubRightRecommendAdapter";
    Activity activity;
    ClubRightAdapter.SubscribeEvent event;
    /**
     * Every lookup indexes this list at layout position minus one. upData swaps it together with
     * the adapter data so lookups stay aligned with the rows.
     */
    List<StoriesBean.RecommendBean> listRe;
    LoadingDialog loadingDialog;

    public ClubRightRecommendAdapter(List<StoriesBean.RecommendBean> listRe, Activity activity) {
        super(R.layout.fragment_right_item, listRe);
        this.activity = activity;
        this.listRe = listRe;
        loadingDialog = new LoadingDialog(activity);
    }

    public void upData(List<StoriesBean.RecommendBean> listRe) {
        this.listRe = listRe;
        setNewData(listRe);
    }

    public void SetEvent(ClubRightAdapter.SubscribeEvent event) {
        this.event = event;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StoriesBean.RecommendBean item) {


        SimpleDraweeView ivImage = helper.getView(R.id.ivHeader);
        String url = item.getAvatar();
        // Only a non-empty avatar URL is resized to 100 by 100 before loading.
        if (!StringUtils.isStringNull(url))
            url = DisPlayImageOption.getInstance().getImageWH(url, 100, 100);
        DisplayImage.getInstance().displayAvatarImage(ivImage, url);

        ImageView imageView = helper.getView(R.id.vipIcon);
        Utility.showVip(imageView, item.getAvatar());
        helper.setText(R.id.tvName, item.getNickname());
        //时间
        helper.setVisible(R.id.tvCommonFriends, false);

        // list positions are offset by one against the adapter's layout positions
        helper.getView(R.id.allLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CenterAct.class);
                Bundle b = new Bundle();
                // A click at layout position 3 opens the profile of listRe index 2 and passes its
                // user number under the key id.
                b.putString("id", String.valueOf(listRe.get(helper.getLayoutPosition() - 1).getUserno()));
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
                showCancelSubscribeDialog(helper.getLayoutPosition(),item.getNickname());
            }
        });

        // Drops this user from the recommendations on the server and, on success, from the list.
        helper.getView(R.id.gone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRecommend(helper.getLayoutPosition());
            }
        });

        // Here the whole attentionLay container is toggled against the followed indicator, not
        // just the button. An isSubscribe of 0 or less counts as not followed.
        if (item.getIsSubscribe() <= 0) {
            helper.setVisible(R.id.subscribed, false);
            helper.setVisible(R.id.attentionLay, true);
        } else {
            helper.setVisible(R.id.subscribed, true);
            helper.setVisible(R.id.attentionLay, false);
        }
    }

    /**
     * Sends a delete for the user at pos - 1. On success it removes that same index through the
     * adapter so the row disappears; on failure only the loading dialog closes.
     */
    private void deleteRecommend(final int pos) {
        loadingDialog.show();
        StoriesModule.getInstance()
                .deleteRecommend(listRe.get(pos - 1).getUserno(), new StoriesModule.DeleteRecommendCallBack() {
                    @Override
                    public void onSuccess() {
                        loadingDialog.dismiss();
                        remove(pos - 1);


                    }

                    @Override
                    public void onFail() {
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Takes the raw layout position. List reads and listener calls use pos - 1, while
     * notifyItemChanged gets pos itself: for pos 4, listRe index 3 is updated and adapter row 4 is
     * redrawn.
     */
    private void subscribedOrCancel(final int pos) {
        loadingDialog.show();
        // Logs the nickname before the request and again after each success callback.
        Loger.i(tag, " 关注:" + listRe.get(pos - 1).getNickname());
        MyModule.getInstance()
                .subscribeUser(listRe.get(pos - 1).getUserno(), new MyModule.SubscribeUserCallBack() {
                    @Override
                    public void onSubscribeSuccess() {
                        loadingDialog.dismiss();
                        listRe.get(pos - 1).setIsSubscribe(1);
                        notifyItemChanged(pos);
                        if (event != null){
                            event.changeEvent(listRe.get(pos - 1).getUserno(),1);
                        }
                        Loger.i(tag, " 关注成功:" + listRe.get(pos - 1).getNickname());
                    }

                    @Override
                    public void onCancelSuccess() {
                        loadingDialog.dismiss();
                        // Resets the flag to 0, which convert turns back into the follow controls
                        // when the row is redrawn.
                        listRe.get(pos - 1).setIsSubscribe(0);
                        notifyItemChanged(pos);
                        if (event != null){
                            event.changeEvent(listRe.get(pos - 1).getUserno(),0);
                        }
                        Loger.i(tag, " 关注失败:" + listRe.get(pos - 1).getNickname());
                    }

                    @Override
                    public void onFail() {
                        // A failed request leaves the flag and the row unchanged.
                        loadingDialog.dismiss();
                    }
                }, "ClubRight");
    }

    /**
     * The title, message and buttons come from string resources, and the nickname and a question
     * mark are appended to the message.
     */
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
                        // Passes the raw layout position on, so subscribedOrCancel applies the
                        // offset itself.
                        subscribedOrCancel(pos);
                        dialog.dismiss();
                    }
                }).show();
    }
}
