/*
 * Binds past lottery winners into item_past_win_users rows, showing the avatar, the nickname, the
 * user's winning numbers joined into one line, and a line combining the count of those numbers
 * with the user's bet count.
 */
package com.selralix.abp.other.game.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.game.model.LotteryUser;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class PastWinUsersAdapter extends BaseQuickAdapter<LotteryUser, BaseViewHolder> {

    public PastWinUsersAdapter(List<LotteryUser> data) {
        super(R.layout.item_past_win_users, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryUser data) {
        ImageView head = (ImageView) helper.getView(R.id.ivAvatar);



        String headImg = data.getAvatar();
        if (!StringUtils.isStringNull(headImg)) {
            String path = "";
            // The avatar is a 40 dp square; with both sides positive the URL asks for an m_fill
            // crop, so if 40 dp converts to 80 px it ends in
            // "resize,m_fill,w_80,h_80/format,webp". A fixed prefix is added when the path has no
            // "http".
            int h = DensityUtils.dip2px(mContext, 40);
            int w = DensityUtils.dip2px(mContext, 40);
            String tip = "http://img.cdn.example/";
            if (!TextUtils.isEmpty(headImg)) {
                String img = headImg.trim();
                path += (img.contains("http")) ? "" : tip;
                path += headImg.trim();
                String sp = "&";
                if (!headImg.contains("?"))
                    sp = "?";
                path += sp;
                path += "x-oss-process=image";

                if (w > 0 && h > 0)
                    path += "/resize,m_fill,w_" + w + ",h_" + h;
                else if (w > 0)
                    path += "/resize,w_" + w;
                else if (h > 0)
                    path += "/resize,h_" + h;

                path += "/format,webp";
            }
            // default_account shows while loading and if the avatar fails.
            Glide.with(head).load(path).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(head);
        } else {
            // With no avatar, ic_add_avatar is loaded, with picture_no rather than default_account
            // as the fallback.
            Glide.with(head).load(R.drawable.ic_add_avatar).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(head);
        }
        ((TextView)helper.getView(R.id.tvNickname)).setText(data.getNickname());

        TextView tvWinNo = (TextView)helper.getView(R.id.tvWinNo);
        List<String> lotteryNos = data.getLotteryNos();
        // Numbers are joined with ", ", so ["12","37"] gives "12, 37" and an empty list gives an
        // empty string.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lotteryNos.size(); i++) {
            if (i != 0) {
                b.append(", ");
            }
            b.append(lotteryNos.get(i));
        }
        tvWinNo.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_WinId), b.toString()));
        ((TextView)helper.getView(R.id.tvWinJoinCount)).setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_JoinCount), lotteryNos.size(), data.getWinUserBetCount()));
    }
}
