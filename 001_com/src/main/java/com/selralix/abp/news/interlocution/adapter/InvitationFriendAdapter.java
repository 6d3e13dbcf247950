/*
 * Lists friends who can be invited to answer a question, with a resized photo thumbnail, VIP
 * badge, nickname and an invite button per row. A tap sends the question id and the friend's user
 * number through InvitedAnswerUtil; a success records the row's adapter position in Hmap, and each
 * bind looks Hmap up by position to pick the invited or invite look. The button's tag holds the
 * bound friend, so a late success restyles only a row that still shows that friend.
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
import com.selralix.abp.news.interlocution.util.InvitedAnswerUtil;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvitationFriendAdapter extends BaseQuickAdapter<FriendInfo, BaseViewHolder> {

    private final String mId;

    public InvitationFriendAdapter(List<FriendInfo> data, String id) {
        super(R.layout.item_invitations, data);
        mId = id;
    }

    /**
     * Positions whose invite succeeded; the value stored is always 1, so only whether a key is
     * present matters. Keys are adapter positions, so a mark stays with the position, not with the
     * friend, if the list changes.
     */
    HashMap<Integer, Integer> Hmap = new HashMap<>();

    @Override
    protected void convert(BaseViewHolder helper, final FriendInfo item) {
        // Taken at bind time; the success callback later marks this same position even if the row
        // has moved since then.
        final int pos = helper.getAdapterPosition();
        helper.addOnClickListener(R.id.llItem).addOnClickListener(R.id.rlAvatar);
        ImageView image = helper.getView(R.id.ivAvatar);
        // Builds the thumbnail the same way from the photo: host prefix when "http" is absent,
        // then ? or & before x-oss-process=image, a fill resize to the dp_50 size and webp format,
        // e.g. p/c.png at 150 px ends in
        // ?x-oss-process=image/resize,m_fill,w_150,h_150/format,webp.
        if (!StringUtils.isStringNull(item.getPhoto())) {
            int wdp = (int) mContext.getResources().getDimension(R.dimen.dp_50);
            int hdp = wdp;
            if (!TextUtils.isEmpty(item.getPhoto())) {
                StringBuffer thumbBuf = new StringBuffer();
                thumbBuf.append(item.getPhoto().trim().contains("http") ? "" : "http://p.cdn.example/");
                thumbBuf.append(item.getPhoto().trim());
                thumbBuf.append(item.getPhoto().contains("?") ? "&" : "?");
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
            // A friend without a photo gets the default avatar resource itself, falling back to
            // the no-picture drawable.
            Glide.with(image)
                    .load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(image);
        }

        // The badge is decided from getAvatar, while the image above comes from getPhoto.
        Utility.showVip((ImageView) helper.getView(R.id.ivVip), item.getAvatar());

        if (!StringUtils.isStringNull(item.getNickname())) {
            helper.setText(R.id.tvName, item.getNickname());
        } else {
            helper.setText(R.id.tvName, "");
        }
        final TextView btSubscribe = helper.getView(R.id.tvInvita);
        btSubscribe.setTag(item);
        Integer integer = Hmap.get(pos);
        // Each bind shows the invited state for a position already invited, else the invite state.
        if (integer != null) {
            btSubscribe.setText(StringUtils.getString(R.string.Questions_Homepage_Invited));
            btSubscribe.setTextColor(mContext.getResources().getColor(R.color.subscribe_gray));
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_white);
        } else {
            btSubscribe.setText(StringUtils.getString(R.string.Chat_Contact_Invite));
            btSubscribe.setTextColor(Color.WHITE);
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_blue);
        }

        btSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap sends one request with the question id and a single target user number.
                Map<String,Object> map = new HashMap<>();
                map.put("storiesid",mId);
                List<String> targetUserNos = new ArrayList<>();
                targetUserNos.add(String.valueOf(item.getUserno()));
                map.put("targetUserNos",targetUserNos);
                InvitedAnswerUtil.instance().inviteToAnswer(map, new InvitedAnswerUtil.inviteCallBack() {
                    @Override
                    public void onSuccess() {
                        // Recorded before the tag check, so the position stays marked even when
                        // the row now shows another friend, and that row takes the invited look on
                        // its next bind.
                        Hmap.put(pos, 1);
                        // Only a successful invite switches the button to the grey "invited"
                        // style, and only while the row still shows this friend; a failure leaves
                        // it as it was.
                        if (btSubscribe.getTag() == item) {
                            btSubscribe.setText(StringUtils.getString(R.string.Questions_Homepage_Invited));
                            btSubscribe.setTextColor(mContext.getResources().getColor(R.color.subscribe_gray));
                            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_white);
                        }
                    }

                    // Failures are dropped, and the button keeps its invite look.
                    @Override
                    public void onFail(String reason) {

                    }
                });

            }
        });

    }


}
