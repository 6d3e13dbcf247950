/*
 * Shows recommended users as rows with avatar, VIP badge, nickname, region label and a subscribe
 * button. The avatar path is expanded into a square, resized WebP URL sized at 50dp. In add-friend
 * mode the button becomes an add-friend action that is reported through the adapter's child click
 * listener. Otherwise the button shows the subscription state and toggles it through MyModule, and
 * a success callback updates the item's flag and redraws the whole list.
 */
package com.selralix.abp.news.main.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.HascUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class TalentListAdapter extends BaseQuickAdapter<StoriesBean.RecommendBean, BaseViewHolder> {

    private static final String TAG = "TalentListAdapter";
    /**
     * Must be set before binding. When true, convert returns right after labelling the button, so
     * button visibility, colours and the region row are not set on those rows.
     */
    boolean isAddFriend;

    public TalentListAdapter(List<StoriesBean.RecommendBean> data) {
        super(R.layout.item_talent_list, data);
    }

    public void setAddFriend(boolean addFriend) {
        isAddFriend = addFriend;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StoriesBean.RecommendBean item) {
        // Taps on the avatar and the name go to the adapter's item child click listener and are
        // not handled here.
        helper.addOnClickListener(R.id.ivAvatar).addOnClickListener(R.id.tvName);
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        if (!StringUtils.isStringNull(item.getAvatar())) {
            // 50dp converted to pixels (150 at density 3), used as both the resize width and the
            // resize height.
            int size = (int) DensityUtils.dip2px(mContext, 50);
            String url = "";
            if (!TextUtils.isEmpty(item.getAvatar())) {
                StringBuffer urlBuffer = new StringBuffer();
                // A relative path gets the fixed host prefix, and ? or & is chosen by whether a
                // query is already present; "u/1.png" at 150px becomes the prefix +
                // "u/1.png?x-oss-process=image/resize,m_fill,w_150,h_150/format,webp".
                urlBuffer.append((item.getAvatar().trim().contains("http") ? "" : "http://p.images.example/")).append(item.getAvatar().trim()).append((item.getAvatar().contains("?") ? "&" : "?")).append("x-oss-process=image");
                String sizes = "";
                int width = size;
                int height = width;
                if (width > 0 && height > 0) {
                    sizes = "/resize,m_fill,w_" + width + ",h_" + height;
                } else if (width > 0) {
                    sizes = "/resize,w_" + width;
                } else if (height > 0) {
                    sizes = "/resize,h_" + height;
                }
                urlBuffer.append(sizes);
                urlBuffer.append("/format,webp");
                url = urlBuffer.toString();
            }
            Glide.with(ivAvatar)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(ivAvatar);
        } else {
            // With no avatar, default_account is loaded directly, and picture_no is shown only
            // while it loads or if it fails.
            Glide.with(ivAvatar).load(R.drawable.default_account).timeout(30000).
                    placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivAvatar);
        }
        Utility.showVip(helper.getView(R.id.ivVip), item.getAvatar());
        helper.setText(R.id.tvName, item.getNickname());

        TextView btSubscribe = helper.getView(R.id.btSubscribe);
        // Add-friend mode relabels the button and sends its click to the child click listener,
        // then binding ends early.
        if (isAddFriend) {
            btSubscribe.setText(StringUtils.getString(R.string.Chat_Contact_AddFriend));
            helper.addOnClickListener(R.id.btSubscribe);
            return;
        }

        // The button is hidden on the signed-in user's own row, matched by user number.
        helper.setVisible(R.id.btSubscribe, item.getUserno() != MyPreferences.getUserNo());

        // isSubscribe 1 gives the gray AlreadyConcerned style, and any other value gives the
        // white-on-blue Concern style; each branch sets text, colour and background together.
        if (item.getIsSubscribe() == 1) {
            btSubscribe.setText(btSubscribe.getContext().getString(R.string.Mine_Fans_AlreadyConcerned));
            btSubscribe.setTextColor(mContext.getResources().getColor(R.color.subscribe_gray));
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_white);
        } else {
            btSubscribe.setText(btSubscribe.getContext().getString(R.string.Mine_Focus_Concern));
            btSubscribe.setTextColor(Color.WHITE);
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_blue);
        }

        setNation(item.getHasc(),helper);

        // The callback captures this row's item, so a success flips that item's isSubscribe flag
        // and redraws every row; a failure is only logged.
        MyModule.SubscribeUserCallBack callBack = new MyModule.SubscribeUserCallBack() {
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

                // Both states make the same subscribeUser call, and whichever callback fires,
                // subscribe or cancel, sets the new flag.
                if (item.getIsSubscribe() == 1) {
                    MyModule.getInstance().subscribeUser(item.getUserno(), callBack);
                } else {
                    MyModule.getInstance().subscribeUser(item.getUserno(), callBack);
                }

            }
        });

    }

    /**
     * Shows the region row with text from HascUtil.hascToStrAllSPC when hasc is not empty, and
     * otherwise hides it with GONE so it takes no space.
     */
    private void setNation(String hasc, BaseViewHolder helper) {
        LinearLayout llNation = helper.getView(R.id.llNation);
        TextView tvNation = helper.getView(R.id.tvNation);
        if (!StringUtils.isStringNull(hasc)) {
            llNation.setVisibility(View.VISIBLE);
            tvNation.setText(HascUtil.hascToStrAllSPC(hasc));
        } else {
            llNation.setVisibility(View.GONE);
        }
    }

}
