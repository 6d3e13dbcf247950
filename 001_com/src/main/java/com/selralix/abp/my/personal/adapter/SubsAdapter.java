/*
 * Binds subscription entries to rows of the item_fans layout with an avatar, a name and a follow
 * button, and toggles the follow state from that button. Unlike the shop row, no certification
 * badge is drawn and the name is set through the holder. A click calls MyModule's user or shop
 * subscribe method based on the entry type. The success callbacks flip the item's isSubscribe flag
 * and refresh the list, and the button's look is redrawn from that flag on each bind.
 */
package com.selralix.abp.my.personal.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.model.SubscribeBean;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubsAdapter extends BaseQuickAdapter<SubscribeBean.DataBean, BaseViewHolder> {
    public SubsAdapter(List<SubscribeBean.DataBean> datas) {
        super(R.layout.item_fans, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeBean.DataBean item) {
        // Avatar and name taps go to the adapter's item-child click listener for the hosting
        // screen to handle.
        helper.addOnClickListener(R.id.rlAvatar).addOnClickListener(R.id.tvName);
        ImageView ivPortrait = helper.getView(R.id.ivAvatar);
        if (!StringUtils.isStringNull(item.getAvatar())) {
            float dp50 = mContext.getResources().getDimension(R.dimen.dp_50);
            // Truncates the dp_50 pixel dimension to an int, so 150.0 becomes 150.
            int size = Double.valueOf(dp50).intValue();
            String avatarUrl = "";
            if (!TextUtils.isEmpty(item.getAvatar())) {
                avatarUrl = "";
                // Relative avatar paths get the fixed host prepended. The query joiner is "&" if
                // the path already has "?", and "?" otherwise.
                avatarUrl += item.getAvatar().trim().contains("http") ? "" : "http://images.example/";
                avatarUrl += item.getAvatar().trim();
                avatarUrl += item.getAvatar().contains("?") ? "&" : "?";
                avatarUrl += "x-oss-process=image";
                // Any positive size adds a square fill crop, for example
                // "/resize,m_fill,w_150,h_150"; a size of zero or less adds none, leaving
                // "x-oss-process=image/format,webp".
                if (size > 0 && size > 0) {
                    avatarUrl += "/resize,m_fill,w_" + size + ",h_" + size; // 固定宽高
                } else if (size > 0) {
                    avatarUrl += "/resize,w_" + size; // 固定宽，按比例调整
                } else if (size > 0) {
                    avatarUrl += "/resize,h_" + size; // 固定高，按比例调整
                }
                avatarUrl += "/format,webp";
            }
            // A failed or timed-out load (30000 ms) falls back to default_account, which also
            // shows while loading.
            Glide.with(ivPortrait).load(avatarUrl)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(ivPortrait);
        } else {
            // Without an avatar the default image is loaded directly, and picture_no is the
            // fallback.
            Glide.with(ivPortrait).load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivPortrait);
        }
        Utility.showVip((ImageView) helper.getView(R.id.ivVip),item.getAvatar());
        String nickname = item.getTargetName();
        if (!StringUtils.isStringNull(nickname)) {
            helper.setText(R.id.tvName, nickname);
        } else {
            // The empty text clears a recycled row's old name.
            helper.setText(R.id.tvName, "");
        }

        TextView btSubscribe = helper.getView(R.id.btSubscribe);
        // INVISIBLE rather than GONE, so the row layout stays the same when the target is the
        // current user.
        helper.setVisible(R.id.btSubscribe, item.getTargetNo() != MyPreferences.getUserNo());
        // Style is set in both branches because views are reused across entries.
        if (item.getIsSubscribe() == 1) {
            btSubscribe.setText(btSubscribe.getContext().getString(R.string.Mine_Fans_AlreadyConcerned));
            btSubscribe.setTextColor(mContext.getResources().getColor(R.color.subscribe_gray));
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_white);
        } else {
            btSubscribe.setText(btSubscribe.getContext().getString(R.string.Mine_Focus_Concern));
            btSubscribe.setTextColor(Color.WHITE);
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_blue);
        }
        // The click handler checks isSubscribe when pressed, so a flag changed by an earlier
        // callback is honoured before the row is redrawn.
        btSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getIsSubscribe() == 1) {
                    showCancelSubscribeDialog(helper, item);
                } else {
                    // Type 1 is a user subscription by number and type 2 a shop one keyed
                    // "shopno"; any other type does nothing.
                    switch (item.getType()) {
                        case 1:
                            MyModule.getInstance().subscribeUser(item.getTargetNo(), new MyModule.SubscribeUserCallBack() {
                                @Override
                                public void onSubscribeSuccess() {
                                    // Setting the flag before notifyDataSetChanged makes the
                                    // rebind draw the followed style; failures are only logged.
                                    item.setIsSubscribe(1);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onCancelSuccess() {
                                }

                                @Override
                                public void onFail() {
                                    Loger.e(TAG, "subscribeUser fail.");
                                }
                            });
                            break;
                        case 2:
                            Map<String, Object> params = new HashMap<>();
                            params.put("shopno", item.getTargetNo());
                            MyModule.getInstance().subscribeShop(params, new MyModule.SubscribeShopCallBack() {
                                @Override
                                public void onSubscribeSuccess() {
                                    item.setIsSubscribe(1);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onCancelSuccess() {
                                }

                                @Override
                                public void onFail() {
                                    Loger.e(TAG, "subscribeShop fail.");
                                }
                            });
                            break;
                    }
                }
            }
        });
    }

    /**
     * Issues the same call and arguments as the follow path, but only onCancelSuccess changes
     * state, clearing isSubscribe and refreshing the list. The helper argument is not read.
     */
    private void showCancelSubscribeDialog(BaseViewHolder helper, SubscribeBean.DataBean item) {
        switch (item.getType()) {
            case 1:
                MyModule.getInstance().subscribeUser(item.getTargetNo(), new MyModule.SubscribeUserCallBack() {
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
                        Loger.e(TAG, "cancel subscribeUser fail.");
                    }
                });
                break;
            case 2:
                Map<String, Object> params = new HashMap<>();
                params.put("shopno", item.getTargetNo());
                MyModule.getInstance().subscribeShop(params, new MyModule.SubscribeShopCallBack() {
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
                        Loger.e(TAG, "cancel subscribeShop fail.");
                    }
                });
                break;
        }
    }
}
