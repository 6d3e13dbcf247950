/*
 * Binds recommended-user rows: an avatar fetched by Glide from a resized webp URL, a VIP mark, the
 * nickname, a common-friend count, and a button whose role depends on isAddFriend. In add-friend
 * mode the button is only relabelled, and its taps go to the base adapter's child-click listener.
 * The remove button is hidden in that mode. Otherwise each bind wires the button to
 * MyModule.subscribeUser and the remove button to StoriesModule.deleteRecommend. Their callbacks
 * change the bound item, and then refresh or remove rows themselves. Avatar and name taps always
 * go to the child-click listener.
 */
package com.selralix.abp.news.main.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class RecommendActAdapter extends BaseQuickAdapter<StoriesBean.RecommendBean, BaseViewHolder> {
    private static final String TAG = "RecommendActAdapter";
    /**
     * Sets the mode for every row. convert reads it on each bind, and setAddFriend triggers no
     * refresh, so rows already on screen keep their old mode until they are bound again.
     */
    boolean isAddFriend;

    public RecommendActAdapter(List<StoriesBean.RecommendBean> data) {
        super(R.layout.item_recommend_act, data);
    }

    public void setAddFriend(boolean addFriend) {
        isAddFriend = addFriend;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoriesBean.RecommendBean item) {
        helper.addOnClickListener(R.id.ivAvatar)
                .addOnClickListener(R.id.tvName);
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        // Worked URL: if dip2px turns 50dp into 150 px, an avatar "a/b.jpg" with no "http" and no
        // "?" becomes the prefix +
        // "a/b.jpg?x-oss-process=image/resize,m_fill,w_150,h_150/format,webp". A value that
        // already holds "?" gets "&" instead. A value containing "http" anywhere gets no prefix.
        if(!StringUtils.isStringNull(item.getAvatar())){
            int w = DensityUtils.dip2px(mContext, 50);

            // Build the image URL with OSS resize and webp parameters
            String url;
            if (TextUtils.isEmpty(item.getAvatar())) {
                url = "";
            } else {
                String ha = item.getAvatar().trim().contains("http") ? "" : "http://p.cdn.example/";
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
                    url = ha + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&" : "?") + WH + resize + "/format,webp";
                } else {
                    url = ha + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&" : "?") + WH + "/format,webp";
                }
            }
            // The default account image shows while the load runs and replaces a failed load.
            // Loads give up after 30000 ms.
            Glide.with(ivAvatar).load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(ivAvatar);
        }else {
            // Loading the fallback through Glide, rather than setting it on the view, replaces any
            // request still pending on this recycled view.
            Glide.with(ivAvatar).load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivAvatar);
        }

        Utility.showVip(helper.getView(R.id.ivVip),item.getAvatar());
        helper.setText(R.id.tvName, item.getNickname());
        // The count is turned into a string before it is formatted into the resource text, so the
        // resource's placeholder has to accept a string.
        String commonFriendCount= String.format(mContext.getString(R.string.Focus_FocusDynamic_CommenFriend),item.getCommonFriendCount()+"");
        helper.setText(R.id.tvCommonFriends,commonFriendCount);
        helper.setVisible(R.id.tvCommonFriends, true);
        TextView btSubscribe = helper.getView(R.id.btSubscribe);
        // In this mode the button is not restyled. Taps reach the adapter's registered child-click
        // listener instead of calling MyModule here.
        if(isAddFriend){
            btSubscribe.setText(mContext.getString(R.string.Chat_Contact_AddFriend));
            helper.setVisible(R.id.btRemove, false);
            helper.addOnClickListener(R.id.btSubscribe);
        }else{
            // The signed-in user's own entry shows no follow button.
            helper.setVisible(R.id.btSubscribe, item.getUserno() != MyPreferences.getUserNo());


            // An isSubscribe of 1 gives the grey "followed" look and hides the remove button. Any
            // other value gives the blue "follow" look and shows it.
            if(item.getIsSubscribe()==1){
                btSubscribe.setText(btSubscribe.getContext().getString(R.string.Mine_Fans_AlreadyConcerned));
                btSubscribe.setTextColor(mContext.getResources().getColor(R.color.subscribe_gray));
                btSubscribe.setBackgroundResource(R.drawable.public_button_bg_white);
                helper.setVisible(R.id.btRemove, false);
            }else{
                btSubscribe.setText(btSubscribe.getContext().getString(R.string.Mine_Focus_Concern));
                btSubscribe.setTextColor(Color.WHITE);
                btSubscribe.setBackgroundResource(R.drawable.public_button_bg_blue);
                helper.setVisible(R.id.btRemove, true);
            }

            // A new callback is made per bind and captures this row's item. On success isSubscribe
            // becomes 1, and on cancel it becomes 0. Both then redraw every row, so the button
            // restyles. A failure is only logged, and the state stays as it was.
            MyModule.SubscribeUserCallBack subscribeUserCallBack = new MyModule.SubscribeUserCallBack() {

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

            // The new state is decided by which callback MyModule reports, not by this branch.
            btSubscribe.setOnClickListener(v -> {
                if(item.getIsSubscribe()==1){
                    MyModule.getInstance().subscribeUser(item.getUserno(), subscribeUserCallBack);
                }else{
                    MyModule.getInstance().subscribeUser(item.getUserno(), subscribeUserCallBack);
                }
            });

            // Asks StoriesModule to delete this user's recommendation. The row is removed only
            // when onSuccess runs; a failure leaves it in place.
            helper.getView(R.id.btRemove).setOnClickListener(v -> {
                StoriesModule.getInstance().deleteRecommend(item.getUserno(), new StoriesModule.DeleteRecommendCallBack(){

                    @Override
                    public void onSuccess() {
                        // The item is looked up again on completion because rows can shift, or the
                        // holder be recycled, while the request runs; an item no longer in the
                        // list (-1) skips the removal.
                        int pos = getData().indexOf(item);
                        if (pos >= 0 && pos < getData().size()) {
                            remove(pos);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
            });

        }
    }
}
