/*
 * Shows a fans list. Each row has an avatar, a VIP badge, a nickname and a follow button whose
 * label and style come from the item's isSubscribe flag. Taps on the avatar and the name go to the
 * host as child-click events, while the follow button is handled here through
 * MyModule.subscribeUser. On a success callback the item's flag is flipped and the whole list is
 * rebound. Following and unfollowing use the same subscribeUser call, and the adapter relies on
 * which callback fires to learn the outcome.
 */
package com.selralix.abp.my.personal.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.model.Fans;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class PersonalFansAdapter extends BaseQuickAdapter<Fans, BaseViewHolder> {

    public PersonalFansAdapter(List<Fans> data) {
        super(R.layout.item_fans, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Fans item) {

        // Taps on the avatar container and on the name are forwarded to the host's child-click
        // listener, not handled in this adapter.
        helper.addOnClickListener(R.id.rlAvatar)
                .addOnClickListener(R.id.tvName);

        ImageView avatarIV = helper.getView(R.id.ivAvatar);
        // The avatar URL follows the same prefix and query scheme as other image lists, but
        // requests a square 50dp image cropped with m_fill. For example, at 3x density it asks for
        // w_150,h_150.
        if (!StringUtils.isStringNull(item.getAvatar())) {
            int width = DensityUtils.dip2px(mContext, 50);
            int height = width;
            String urlStr = "";
            if (TextUtils.isEmpty(item.getAvatar())) {
                urlStr = "";
            } else {
                urlStr = item.getAvatar().trim().contains("http") ? "" : "http://img.example/";
                urlStr = urlStr + item.getAvatar().trim();
                urlStr += item.getAvatar().contains("?") ? "&" : "?";
                urlStr += "x-oss-process=image";
                if (width > 0 && height > 0) {
                    urlStr += "/resize,m_fill,w_" + width + ",h_" + height;
                } else if (width > 0) {
                    urlStr += "/resize,w_" + width;
                } else if (height > 0) {
                    urlStr += "/resize,h_" + height;
                }
                urlStr += "/format,webp";
            }
            Glide.with(avatarIV)
                    .load(urlStr)
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(avatarIV);
        }else {
            // With no avatar, the default_account drawable is loaded directly.
            Glide.with(avatarIV)
                    .load(R.drawable.default_account)
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(avatarIV);
        }
        ImageView ivVip = helper.getView(R.id.ivVip);
        // The VIP badge is worked out by Utility.showVip from the avatar string.
        Utility.showVip(ivVip,item.getAvatar());

        String nickName = item.getNickname();
        if (!StringUtils.isStringNull(nickName)) {
            helper.setText(R.id.tvName, nickName);
        } else {
            // The name is set to empty explicitly so a reused row does not keep the previous fan's
            // name.
            helper.setText(R.id.tvName, "");
        }

        TextView btSubscribe = helper.getView(R.id.btSubscribe);
        // The follow button is hidden on the row whose fromUserno matches the logged-in user
        // number stored in MyPreferences.
        helper.setVisible(R.id.btSubscribe, item.getFromUserno() != MyPreferences.getUserNo());
        // An isSubscribe value of 1 gives the gray "already following" style on white. Any other
        // value gives the white "follow" text on blue.
        if (item.getIsSubscribe() == 1) {
            btSubscribe.setText(btSubscribe.getContext().getString(R.string.Mine_Fans_AlreadyConcerned));
            btSubscribe.setTextColor(mContext.getResources().getColor(R.color.subscribe_gray));
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_white);
        }else {
            btSubscribe.setText(btSubscribe.getContext().getString(R.string.Mine_Focus_Concern));
            btSubscribe.setTextColor(Color.WHITE);
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_blue);
        }
        // The flag is read when the button is clicked, not when the row is bound, so a flag
        // already changed by an earlier callback picks the right action.
        btSubscribe.setOnClickListener(v -> {
            if (item.getIsSubscribe() == 1){
                showCancelSubscribeDialog(helper, item);
            }else {
                MyModule.getInstance().subscribeUser(item.getFromUserno(), new MyModule.SubscribeUserCallBack() {
                    @Override
                    public void onSubscribeSuccess() {
                        // Updating the item first means the rebind triggered by
                        // notifyDataSetChanged redraws this button in the followed style.
                        item.setIsSubscribe(1);
                        notifyDataSetChanged();
                    }

                    // This path only follows, so the cancel callback is ignored.
                    @Override
                    public void onCancelSuccess() {

                    }

                    @Override
                    public void onFail() {
                        // On failure the error is only logged, and the flag and button stay
                        // unchanged.
                        Loger.e(TAG,"subscribeUser fail.");
                    }
                });
            }
        });

    }

    /**
     * Sends the unfollow through the same subscribeUser call for the row's user and reacts only to
     * onCancelSuccess. That callback sets the flag to 0 and rebinds the list, so the button
     * returns to the "follow" style.
     */
    private void showCancelSubscribeDialog(BaseViewHolder helper, Fans item) {
        MyModule.getInstance().subscribeUser(item.getFromUserno(), new MyModule.SubscribeUserCallBack() {
            @Override
            public void onSubscribeSuccess() {

            }

            @Override
            public void onCancelSuccess() {
                item.setIsSubscribe(0);
                notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                // On failure the error is only logged, and the row keeps showing the followed
                // state.
                Loger.e(TAG,"cancel subscribeUser fail.");
            }
        });
    }
}
