/*
 * Shows a list of users as fan-style rows with avatar, VIP badge, nickname and a follow button.
 * The avatar path is expanded into a square, resized WebP URL sized by the dp_50 dimension, and
 * the button's style comes from the user's subscribed flag. Tapping the button calls
 * MyModule.subscribeUser with a callback that only acts on the outcome expected from the current
 * flag. That outcome sets the flag to 0 or 1 and refreshes the list. A confirmation dialog that
 * unfollows in the same way is defined as well.
 */
package com.selralix.abp.news.main.adapter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.news.main.bean.UserBean;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class ZanAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    public ZanAdapter(List<UserBean> data) {
        super(R.layout.item_fans, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserBean item) {
        // Taps on the avatar and the name are forwarded to the adapter's child click listener.
        helper.addOnClickListener(R.id.ivAvatar).addOnClickListener(R.id.tvName);
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);

        if (!StringUtils.isStringNull(item.getAvatar())) {
            // The dp_50 dimension in pixels, cut to an int (150.0 gives 150), used as both width
            // and height.
            int size = (int) mContext.getResources().getDimension(R.dimen.dp_50);
            String url = "";
            if (!TextUtils.isEmpty(item.getAvatar())) {
                StringBuffer urlBuffer = new StringBuffer();
                // A path without "http" gets the fixed host prefix; "u/1.png" at 150px becomes the
                // prefix + "u/1.png?x-oss-process=image/resize,m_fill,w_150,h_150/format,webp",
                // with & in place of ? when a query already exists.
                urlBuffer.append((item.getAvatar().trim().contains("http") ? "" : "http://p.images.example/")).append(item.getAvatar().trim()).append((item.getAvatar().contains("?") ? "&" : "?")).append("x-oss-process=image");
                String sizes = "";
                int width = size;
                int height = width;
                // Height equals width, so a positive size adds "/resize,m_fill,w_N,h_N", and a
                // size of 0 or less adds no resize step.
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
            // With no avatar, default_account is loaded directly, and picture_no serves as the
            // placeholder and the error image.
            Glide.with(ivAvatar).load(R.drawable.default_account).timeout(30000).
                    placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivAvatar);
        }
        Utility.showVip(helper.getView(R.id.ivVip), item.getAvatar());


        String nickname = item.getNickname();
        // An empty nickname clears tvName.
        if (!StringUtils.isStringNull(nickname)) {
            helper.setText(R.id.tvName, nickname);
        } else {
            helper.setText(R.id.tvName, "");
        }

        TextView btSubscribe = helper.getView(R.id.btSubscribe);

        // The button is hidden on the signed-in user's own row, matched by user number.
        helper.setVisible(R.id.btSubscribe, item.getUserno() != MyPreferences.getUserNo());

        // subscribed 1 gives the gray AlreadyConcerned style and any other value the blue Concern
        // style; both branches set text, colour and background, so a recycled row is fully reset.
        if (item.getSubscribed() == 1) {
            btSubscribe.setText(btSubscribe.getContext().getString(R.string.Mine_Fans_AlreadyConcerned));
            btSubscribe.setTextColor(mContext.getResources().getColor(R.color.subscribe_gray));
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_white);
        } else {
            btSubscribe.setText(btSubscribe.getContext().getString(R.string.Mine_Focus_Concern));
            btSubscribe.setTextColor(Color.WHITE);
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_blue);
        }

        btSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the user is already followed, only onCancelSuccess changes state: it sets
                // the flag to 0 and redraws every row, while a subscribe result is ignored.
                if (item.getSubscribed() == 1) {
                    MyModule.getInstance().subscribeUser(item.getUserno(), new MyModule.SubscribeUserCallBack() {

                        @Override
                        public void onSubscribeSuccess() {

                        }

                        @Override
                        public void onCancelSuccess() {
                            item.setSubscribed(0);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFail() {
                            Loger.e(TAG, "cancel subscribeUser fail.");
                        }
                    });
                } else {
                    // When the user is not followed, only onSubscribeSuccess sets the flag to 1; a
                    // cancel result is ignored, and a failure is only logged.
                    MyModule.getInstance().subscribeUser(item.getUserno(), new MyModule.SubscribeUserCallBack() {

                        @Override
                        public void onSubscribeSuccess() {
                            item.setSubscribed(1);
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
                }

            }
        });

    }

    /**
     * Asks for confirmation with the nickname and a question mark added to the message. The
     * negative button only dismisses the dialog; the positive button starts subscribeUser and
     * dismisses at once without waiting for the result.
     */
    private void showCancelSubscribeDialog(BaseViewHolder helper, UserBean item) {
        new AlertDialog.Builder(mContext)
                .setTitle(StringUtils.getString(R.string.public_General_Notice))
                .setMessage(StringUtils.getString(R.string.Mine_Main_NoAttention) + item.getNickname() + "?")
                .setNegativeButton(StringUtils.getString(R.string.public_General_Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(StringUtils.getString(R.string.Mine_Main_NoAttention), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyModule.getInstance().subscribeUser(item.getUserno(), new MyModule.SubscribeUserCallBack() {

                            @Override
                            public void onSubscribeSuccess() {

                            }

                            @Override
                            public void onCancelSuccess() {
                                // A successful cancel clears the flag, and the refresh switches
                                // the button back to the blue Concern style.
                                item.setSubscribed(0);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onFail() {
                                Loger.e(TAG, "cancel subscribeUser fail.");
                            }
                        });
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
