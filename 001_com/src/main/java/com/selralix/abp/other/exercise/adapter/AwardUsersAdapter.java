/*
 * Binds one award winner per list row: the avatar, fetched through Glide from a URL rewritten to
 * request a square, fill-cropped WebP, the nickname, and a VIP marker set by Utility.showVip. The
 * row whose user number equals the account stored in MyPreferences gets a highlighted name colour.
 * Tapping the avatar or the row opens CenterAct for that user, guarded by ClickUtil.isFastClick.
 */
package com.selralix.abp.other.exercise.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.other.exercise.model.ActivityAwardModel;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ClickUtil;
import com.selralix.util.Utility;

import java.util.List;

public class AwardUsersAdapter extends BaseQuickAdapter<ActivityAwardModel.DataBean.PrizeListBean.AwardUsersBean, BaseViewHolder> {
    String tag = "BettingRecordAdapter";


    public AwardUsersAdapter(List<ActivityAwardModel.DataBean.PrizeListBean.AwardUsersBean> data) {
        super(R.layout.item_award_user, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityAwardModel.DataBean.PrizeListBean.AwardUsersBean item) {

        ImageView imageView = helper.getView(R.id.userImage);
        ImageView ivVip = helper.getView(R.id.ivVip);

        String url = item.getAvatar();
        // The target size is the dp_45 dimension in pixels, used for both sides so the crop is
        // square.
        int w = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_45);
        int h = w;

        String res = "";
        // A null or empty avatar skips the rewrite and an empty string is passed to Glide.
        if (!TextUtils.isEmpty(url)) {
            // Relative paths get a fixed host prefix, while anything containing http is used as
            // is. For example, path "u/1.jpg" with w = h = 135 becomes prefix +
            // "u/1.jpg?x-oss-process=image/resize,m_fill,w_135,h_135/format,webp". The "?" becomes
            // "&" when the path already carries a query.
            res = url.trim().contains("http") ? "" : "http://img.example/";
            res += url.trim() + (url.contains("?") ? "&" : "?") + "x-oss-process=image";
            String resize = "";
            if (w > 0 && h > 0)
                resize = "/resize,m_fill,w_" + w + ",h_" + h;
            else if (w > 0)
                resize = "/resize,w_" + w;
            else if (h > 0)
                resize = "/resize,h_" + h;
            res += resize;
            res += "/format,webp";
        }
        Glide.with(imageView).load(res)
                .timeout(30000)
                .placeholder(R.drawable.default_account)
                .error(R.drawable.default_account)
                .into(imageView);
        Utility.showVip(ivVip, res);

        helper.setText(R.id.userName, item.getNickname());
        // The time label from the row layout is always hidden in this list.
        helper.setVisible(R.id.timeTv, false);

        // The avatar and the whole row route to the same handler, so either tap opens the profile.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, item);
            }
        });
        helper.getView(R.id.rootRel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, item);
            }
        });

        // The colour is set in both branches because rows are recycled and would otherwise keep an
        // earlier row's highlight.
        if (hasMySelf(item)) {
            helper.setTextColor(R.id.userName, ContextCompat.getColor(imageView.getContext(), R.color.c027aff));
        } else {
            helper.setTextColor(R.id.userName, ContextCompat.getColor(imageView.getContext(), R.color.black));

        }

    }

    /**
     * Opens CenterAct only when ClickUtil.isFastClick returns true for this view id. The user
     * number is passed in the extras as a string under "id".
     */
    void onItemClick(View view, ActivityAwardModel.DataBean.PrizeListBean.AwardUsersBean item) {
        if (ClickUtil.isFastClick(view.getId())) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(view.getContext(), CenterAct.class);
            bundle.putString("id", String.valueOf(item.getUserno()));
            intent.putExtras(bundle);
            view.getContext().startActivity(intent);
        }
    }

    /**
     * Compares the row's user number with the stored account's. When no account is stored it
     * returns false, so no row is highlighted.
     */
    boolean hasMySelf(ActivityAwardModel.DataBean.PrizeListBean.AwardUsersBean item) {
        MyInformation.DataBean myAccount = MyPreferences.getMyInformationData();
        if (myAccount != null) {
            long myUserNo = myAccount.getUserno();
            if (item.getUserno() == myUserNo) {
                return true;
            }
        }
        return false;
    }
}
