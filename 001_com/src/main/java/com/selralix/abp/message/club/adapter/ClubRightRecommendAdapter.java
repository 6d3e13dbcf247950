/*
 * Shows recommended users as rows with avatar, name, a follow or followed control and a button
 * that drops the recommendation. convert binds each row and attaches click handlers that read the
 * item from listRe at the row's layout position minus one. subscribedOrCancel sends the follow
 * request, updates the item's flag, redraws the row and reports the change to the optional
 * SubscribeEvent listener. deleteRecommend sends a removal request and takes the item out of the
 * adapter only after it succeeds. The loading dialog covers both requests.
 */
package com.selralix.abp.message.club.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.fenvirio.dialog.LoadingDialog;

import java.util.List;

public class ClubRightRecommendAdapter extends BaseQuickAdapter<StoriesBean.RecommendBean, BaseViewHolder>{
    String tag = "ClubRightRecommendAdapter";
    Activity activity;
    /**
     * Same list the base adapter displays; handlers treat layout position p as data index p-1.
     */
    List<StoriesBean.RecommendBean> listRe;
    LoadingDialog loadingDialog;
    /**
     * Optional listener; when null, follow changes are not reported outside this adapter.
     */
    ClubRightAdapter.SubscribeEvent event;

    public ClubRightRecommendAdapter(List<StoriesBean.RecommendBean> data, Activity activity) {
        super(R.layout.fragment_right_item, data);
        this.activity = activity;
        this.listRe = data;
        // Created once and reused for both follow and delete requests.
        loadingDialog = new LoadingDialog(activity);

    }

    /**
     * Replaces the list that the rows show and click handlers read, and redraws all rows.
     */
    public void upData(List<StoriesBean.RecommendBean> data) {
        listRe = data;
        setNewData(data);
    }
    public void SetEvent(ClubRightAdapter.SubscribeEvent ev){
        this.event=ev;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoriesBean.RecommendBean item) {
        ImageView iv=helper.getView(R.id.ivHeader);
        String icon=item.getAvatar();
        if(!StringUtils.isStringNull(icon)) {
            if (TextUtils.isEmpty(icon)) {
                icon = "";
            } else {
                // Builds the same sized webp URL as other avatar rows. A relative path gets the
                // fixed host prefix, and the resize query is joined with "&" when the value
                // already contains "?".
                icon = ((!icon.trim().contains("http")) ? "http://img.example/" : "") + icon.trim()+
                        (icon.contains("?")?"&":"?")+"x-oss-process=image/resize,m_fill,w_100,h_100/format,webp";
            }

        }
        Glide.with(iv).load(icon).timeout(30000)
                .placeholder(R.drawable.default_account).error(R.drawable.default_account).into(iv);

        //设置vip标识
        Utility.showVip(helper.getView(R.id.vipIcon), item.getAvatar());


        helper.setText(R.id.tvName,item.getNickname());
        // Recommended users have no second text line, so that view is hidden.
        helper.setVisible(R.id.tvCommonFriends, false);
        // Tapping anywhere on the row opens the user's profile.
        helper.getView(R.id.allLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CenterAct.class);
                Bundle bundle = new Bundle();
                // Subtracts one from the layout position, so a row at layout position 3 opens the
                // profile for listRe index 2.
                bundle.putString("id", String.valueOf(listRe.get(helper.getLayoutPosition()-1).getUserno()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        //关注状态
        helper.getView(R.id.attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subscribedOrCancel(helper.getLayoutPosition());
            }
        });

        //取消关注状态
        helper.getView(R.id.subscribed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subscribedOrCancel(helper.getLayoutPosition());
            }
        });
        // Drops this recommendation after a server call; the row stays until the request succeeds.
        helper.getView(R.id.gone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteRecommend(helper.getLayoutPosition());
            }
        });
        //设置关注与非关注
        if(item.getIsSubscribe()<=0){
            helper.setVisible(R.id.subscribed,false);
            helper.setVisible(R.id.attentionLay,true);
        }else{
            helper.setVisible(R.id.subscribed,true);
            helper.setVisible(R.id.attentionLay,false);
        }
    }

    private void deleteRecommend(final int pos) {
        loadingDialog.show();
        // pos is the layout position; the request and the removal both use data index pos-1.
        StoriesModule.getInstance().deleteRecommend(listRe.get(pos-1).getUserno(), new StoriesModule.DeleteRecommendCallBack() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                // Removes data index pos-1 only on success, so a failed request leaves the list
                // unchanged.
                remove(pos - 1);
            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
            }
        });
    }

    private void subscribedOrCancel(final int pos) {
        loadingDialog.show();
        Loger.i(tag, " 关注:" + listRe.get(pos-1).getNickname());
        // One request serves both buttons; the callback that fires tells whether the user is now
        // followed or not.
        MyModule.getInstance().subscribeUser(listRe.get(pos - 1).getUserno(), new MyModule.SubscribeUserCallBack() {
            @Override
            public void onSubscribeSuccess() {
                loadingDialog.dismiss();
                listRe.get(pos - 1).setIsSubscribe(1);
                // The data index is pos-1, but the redraw uses pos itself, the layout position of
                // the clicked row.
                notifyItemChanged(pos);
                if (event != null) {
                    event.changeEvent(listRe.get(pos - 1).getUserno(), 1);
                }
                Loger.i(tag, " 关注成功:" + listRe.get(pos-1).getNickname());
            }

            @Override
            public void onCancelSuccess() {
                loadingDialog.dismiss();
                listRe.get(pos - 1).setIsSubscribe(0);
                notifyItemChanged(pos);
                if (event != null) {
                    event.changeEvent(listRe.get(pos - 1).getUserno(), 0);
                }
                // Logged when the unfollow request succeeds.
                Loger.i(tag, " 关注失败:" + listRe.get(pos-1).getNickname());
            }

            @Override
            public void onFail() {
                // Only the dialog is closed; the flag and the visible button keep their previous
                // state.
                loadingDialog.dismiss();

            }
        }, "ClubRight");
    }

    /**
     * 取消关注
     */
    private void showCancelSubscribeDialog(final int pos, String name) {
        // Asks for confirmation before unfollowing; Cancel only closes the dialog, and confirm
        // sends the request with the same layout position a row click would pass.
        new AlertDialog.Builder(mContext)
                .setTitle(StringUtils.getString(R.string.public_General_Notice))
                .setMessage(StringUtils.getString(R.string.Mine_Main_NoAttention) + name + "?")
                .setNegativeButton(StringUtils.getString(R.string.public_General_Cancel), new DialogInterface.OnClickListener() {//取消按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(StringUtils.getString(R.string.Mine_Main_NoAttention), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                subscribedOrCancel(pos);
                dialog.dismiss();
            }
        }).show();
    }
}
