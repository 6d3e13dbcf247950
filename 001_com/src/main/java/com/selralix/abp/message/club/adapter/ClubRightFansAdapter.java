/*
 * Shows a list of fans as rows with avatar, name, relative time and a follow or followed button,
 * and lets the user open a fan's profile or change whether they follow that fan. convert binds
 * each row from a Fans item. The click handlers read the item back from listFans using the row's
 * current layout position, so listFans must stay the same list the adapter shows; upData keeps the
 * two together. subscribedOrCancel sends the request, shows the loading dialog until a callback
 * arrives, updates the item's flag, redraws the row and reports the change to the optional
 * SubscribeEvent listener.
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
import com.selralix.abp.my.personal.model.Fans;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.fenvirio.dialog.LoadingDialog;

import java.util.List;

public class ClubRightFansAdapter extends BaseQuickAdapter<Fans, BaseViewHolder>{
    String tag="ClubLeftAdapter";
    LoadingDialog loadingDialog;
    Activity activity;
    /**
     * Same list object the base adapter displays; click handlers index it directly by layout
     * position, so index 0 is the first visible row.
     */
    List<Fans> listFans;
    /**
     * Optional listener; when null, follow changes stay inside this adapter.
     */
    ClubRightAdapter.SubscribeEvent event;

    public ClubRightFansAdapter(List<Fans> data, Activity activity) {
        super(R.layout.area_user_item, data);
        this.activity=activity;
        this.listFans=data;
        // One dialog per adapter, shown around every follow request and dismissed in each
        // callback.
        loadingDialog=new LoadingDialog(activity);
    }

    /**
     * Use this rather than setNewData alone, otherwise listFans and the displayed data diverge and
     * clicks resolve to the wrong fan.
     */
    public void upData(List<Fans> data){
        listFans=data;
        setNewData(data);
    }
    public void SetEvent(ClubRightAdapter.SubscribeEvent ev){
        this.event=ev;
    }

    @Override
    protected void convert( BaseViewHolder helper, Fans item) {
        ImageView iv=helper.getView(R.id.ivHeader);
        String icon=item.getAvatar();
        if(!StringUtils.isStringNull(icon)) {
            if (TextUtils.isEmpty(icon)) {
                icon = "";
            } else {
                icon = ((!icon.trim().contains("http")) ? "http://img.example/" : "") + icon.trim()+
                        (icon.contains("?")?"&":"?")+"x-oss-process=image/resize,m_fill,w_100,h_100/format,webp";
            }

        }
        // Waits up to 30 seconds, showing default_account while loading and if the load fails.
        Glide.with(iv).load(icon).timeout(30000)
                .placeholder(R.drawable.default_account).error(R.drawable.default_account).into(iv);

        //设置vip标识
        Utility.showVip(helper.getView(R.id.vipIcon), item.getAvatar());

        helper.setText(R.id.tvName,item.getNickname());
        // Turns createtime into a time relative to now for the second text line.
        String timePost=RelativeDateFormat.format(mContext, item.getCreatetime());
        helper.setText(R.id.tvCommonFriends, timePost);
        //设置关注与非关注
        if(item.getIsSubscribe()<=0){
            helper.setVisible(R.id.subscribed,false);
            helper.setVisible(R.id.attention,true);
        }else{
            helper.setVisible(R.id.subscribed,true);
            helper.setVisible(R.id.attention,false);
        }


        helper.getView(R.id.ivHeader).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CenterAct.class);
                Bundle bundle = new Bundle();
                // The position is read at click time, not bind time, so it matches the row's
                // current place after earlier rows move.
                bundle.putString("id", String.valueOf(listFans.get(helper.getLayoutPosition()).getFromUserno()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        //关注状态
        helper.getView(R.id.attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons send the same request; which callback fires decides whether the row
                // ends up followed or not.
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
    }

    /**
     * 取消关注
     */
    private void showCancelSubscribeDialog(final int pos, String name) {
        // Asks for confirmation before unfollowing; Cancel only closes the dialog, and the confirm
        // button sends the same request as the row buttons.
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
    private void subscribedOrCancel(final int pos) {
        loadingDialog.show();
        // The callback runs later, so pos is captured at click time and reused for the item, the
        // redraw and the listener.
        MyModule.getInstance().subscribeUser(listFans.get(pos).getFromUserno(), new MyModule.SubscribeUserCallBack() {
            @Override
            public void onSubscribeSuccess() {
                loadingDialog.dismiss();
                // Setting the flag and then calling notifyItemChanged makes convert rebind the row
                // and swap the visible button.
                listFans.get(pos).setIsSubscribe(1);
                notifyItemChanged(pos);
                if(event!=null){
                    event.changeEvent(listFans.get(pos).getFromUserno(),1);
                }
            }

            @Override
            public void onCancelSuccess() {
                loadingDialog.dismiss();
                listFans.get(pos).setIsSubscribe(0);
                notifyItemChanged(pos);
                if(event!=null){
                    event.changeEvent(listFans.get(pos).getFromUserno(),0);
                }
            }

            @Override
            public void onFail() {
                // On failure the flag is left unchanged, so the row keeps showing its previous
                // state.
                loadingDialog.dismiss();

            }
        },"ClubRight");
    }
}
