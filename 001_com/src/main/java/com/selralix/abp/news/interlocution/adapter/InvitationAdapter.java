/*
 * Lists users who can be invited to answer a question, with avatar, VIP badge, nickname, region
 * and an invite button per row. A tap sends the question id from the constructor and the row's
 * user number through InvitedAnswerUtil; on success that user number joins mInvitedUserNos, and
 * each later bind reads the set to pick the grey invited look. The button's tag holds the bound
 * item, so a late success restyles only a row that still shows the same user.
 */
package com.selralix.abp.news.interlocution.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.interlocution.model.InvitedAnswerBean;
import com.selralix.abp.news.interlocution.util.InvitedAnswerUtil;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InvitationAdapter extends BaseQuickAdapter<InvitedAnswerBean.DataBean, BaseViewHolder> {

    private final String mId;

    /**
     * User numbers, as strings, whose invite succeeded while this adapter lives; they are keyed by
     * user, not by position, so the state follows the user when rows move or are recycled.
     */
    private final Set<String> mInvitedUserNos = new HashSet<>();

    /**
     * Switches the button to the invited label, with grey text on a white background.
     */
    private void showInvited(TextView tv) {
        tv.setText(StringUtils.getString(R.string.Questions_Homepage_Invited));
        tv.setTextColor(mContext.getResources().getColor(R.color.subscribe_gray));
        tv.setBackgroundResource(R.drawable.public_button_bg_white);
    }

    public InvitationAdapter(List<InvitedAnswerBean.DataBean> data, String id) {
        super(R.layout.item_invitation, data);
        mId = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, final InvitedAnswerBean.DataBean item) {
        ImageView image = helper.getView(R.id.ivAvatar);

        // When isStringNull rejects the avatar, the default avatar resource itself is loaded with
        // a no-picture fallback; otherwise a thumbnail URL is built.
        if (!StringUtils.isStringNull(item.getAvatar())) {
            // getDimension gives pixels for dp_50, cut down to an int; width and height are equal,
            // so the m_fill branch runs unless the value comes out as 0, and then no resize step
            // is added.
            int wdp = (int) mContext.getResources().getDimension(R.dimen.dp_50);
            int hdp = wdp;
            if (!TextUtils.isEmpty(item.getAvatar())) {
                StringBuffer thumbBuf = new StringBuffer();
                // A path without "http" gets the fixed host prefix, and the query joiner is & when
                // the path already has a ?, so e.g. a/b.jpg at 150 px becomes the prefix plus
                // a/b.jpg?x-oss-process=image/resize,m_fill,w_150,h_150/format,webp.
                thumbBuf.append(item.getAvatar().trim().contains("http") ? "" : "http://p.cdn.example/");
                thumbBuf.append(item.getAvatar().trim());
                thumbBuf.append(item.getAvatar().contains("?") ? "&" : "?");
                thumbBuf.append("x-oss-process=image");
                if (wdp > 0 && hdp > 0) {
                    thumbBuf.append("/resize,m_fill,w_" + wdp + ",h_" + hdp);
                } else if (wdp > 0) {
                    thumbBuf.append("/resize,w_" + wdp);
                } else if (hdp > 0) {
                    thumbBuf.append("/resize,h_" + hdp);
                }
                thumbBuf.append("/format,webp");
                Glide.with(image)
                        .load(thumbBuf.toString())
                        .timeout(30000)
                        .placeholder(R.drawable.default_account)
                        .error(R.drawable.default_account)
                        .into(image);
            } else {
                Glide.with(image)
                        .load("")
                        .timeout(30000)
                        .placeholder(R.drawable.default_account)
                        .error(R.drawable.default_account)
                        .into(image);
            }


        } else {
            Glide.with(image)
                    .load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(image);
        }

        // Utility decides the VIP badge from the avatar value.
        Utility.showVip((ImageView) helper.getView(R.id.ivVip), item.getAvatar());

        // Name and region are written when present; otherwise the view is cleared.
        if (!StringUtils.isStringNull(item.getNickname())) {
            helper.setText(R.id.tvName, item.getNickname());
        } else {
            helper.setText(R.id.tvName, "");
        }
        if (!StringUtils.isStringNull(item.getHasc())) {
            helper.setText(R.id.tvSite, HascUtil.hascToStrAllSPC(item.getHasc()));
        } else {
            helper.setText(R.id.tvSite, "");
        }

        final TextView mTvInvita = helper.getView(R.id.tvInvita);

        // Every bind resets the button to the invite state, then restores the invited state
        // stored per user number.
        mTvInvita.setTag(item);
        mTvInvita.setText(StringUtils.getString(R.string.Chat_Contact_Invite));
        mTvInvita.setTextColor(Color.WHITE);
        mTvInvita.setBackgroundResource(R.drawable.public_button_bg_blue);
        if (mInvitedUserNos.contains(String.valueOf(item.getUserno()))) {
            showInvited(mTvInvita);
        }
        mTvInvita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the question id under storiesid and a one-element list with
                // the target user number.
                Map<String, Object> map = new HashMap<>();
                map.put("storiesid", mId);
                List<String> targetUserNos = new ArrayList<>();
                targetUserNos.add(String.valueOf(item.getUserno()));
                map.put("targetUserNos", targetUserNos);
                InvitedAnswerUtil.instance().inviteToAnswer(map, new InvitedAnswerUtil.inviteCallBack() {
                    @Override
                    public void onSuccess() {
                        mInvitedUserNos.add(String.valueOf(item.getUserno()));
                        // Identity check against the tag, because the view may have been bound to
                        // another user while the request was running.
                        if (mTvInvita.getTag() == item) {
                            showInvited(mTvInvita);
                        }
                    }

                    // A failure changes nothing, so the button keeps its invite look and can be
                    // tapped again.
                    @Override
                    public void onFail(String reason) {

                    }
                });

            }
        });

        // Row and avatar taps go to the BaseQuickAdapter child click listener, apart from the
        // invite button.
        helper.addOnClickListener(R.id.llItem).addOnClickListener(R.id.rlAvatar);

    }


}
