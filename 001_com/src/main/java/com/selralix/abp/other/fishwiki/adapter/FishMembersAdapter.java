/*
 * Binds a ranked member list in which the first row uses a larger top layout and every later row a
 * compact one that shows its rank. Both layouts live in each item view and are toggled by
 * visibility, so each bind sets both. Avatars become resized WebP requests loaded by Glide, with a
 * VIP badge, picture count and nickname beside them. Tapping an avatar opens CenterAct for that
 * member's user number.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.other.fishwiki.model.FishMembersModel;
import com.selralix.util.ClickUtil;
import com.selralix.util.Global;
import com.selralix.util.Utility;

import java.util.List;

public class FishMembersAdapter extends BaseQuickAdapter<FishMembersModel.DataBean,BaseViewHolder>{
    public FishMembersAdapter(List<FishMembersModel.DataBean> data) {
        super(R.layout.item_fish_members, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FishMembersModel.DataBean item) {
        // Layout position 0 gets the top block. Visibility is toggled both ways in each branch
        // because a recycled view may arrive showing the other layout.
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.llMenber1, true);
            helper.setVisible(R.id.llItem, false);
            ImageView mIvAvator = helper.getView(R.id.ivAvatar);
            ImageView mIvVip = helper.getView(R.id.ivVip);
            // The first place gets a 60dp avatar; other rows use 50dp.
            int imgWidth = Global.CONTEXT.getResources().getDimensionPixelSize(R.dimen.dp_60); //头像大小

            String url = "";
            if (!TextUtils.isEmpty(item.getAvatar())) {
                // Paths without "http" get the base host prefix, and "&" is used when a query is
                // already present. m_lfit with equal w and h asks for the image scaled to fit
                // inside a square of imgWidth pixels.
                url = (item.getAvatar().trim().contains("http") ? "" : "http://img.example/") + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&" : "?") + "x-oss-process=image" +
                        ((imgWidth > 0 && imgWidth > 0) ? "/resize,m_lfit,w_" + imgWidth + ",h_" + imgWidth :
                                (imgWidth > 0) ? "/resize,w_" + imgWidth : (imgWidth > 0) ? "/resize,h_" + imgWidth : "") +
                        "/format,webp";
            }
            Utility.showVip(mIvVip, item.getAvatar());
            Glide.with(mIvAvator)
                    .load(url)
                    .timeout(1000 * 30)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(mIvAvator);
            // Concatenating an empty string turns the count into text. That makes setText take the
            // CharSequence overload rather than treating the int as a string resource id.
            helper.setText(R.id.tvNumber, item.getImageCount() + "");
            helper.setText(R.id.tvName, item.getNickname() + "");
            // A new listener is set on each bind so it captures the item now shown in this row.
            mIvAvator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity starts only when ClickUtil.isFastClick returns true for the
                    // view's id.
                    if (ClickUtil.isFastClick(view.getId())) {
                        Intent intent = new Intent(mIvAvator.getContext(), CenterAct.class);
                        Bundle bundle = new Bundle();
                        // CenterAct receives the user number, converted to a string, under the
                        // "id" key.
                        bundle.putString("id", String.valueOf(item.getUserno()));
                        intent.putExtras(bundle);
                        mIvAvator.getContext().startActivity(intent);

                    }
                }
            });
        } else {
            helper.setVisible(R.id.llMenber1, false);
            helper.setVisible(R.id.llItem, true);
            // The rank shown is one-based: layout position 3 displays 4.
            helper.setText(R.id.tvNum1, (helper.getLayoutPosition() + 1) + "");
            helper.setText(R.id.tvFishNum, item.getImageCount() + "");
            helper.setText(R.id.tvName1, item.getNickname() + "");
            ImageView mIvAvator = helper.getView(R.id.ivAvatar1);
            ImageView mIvVip = helper.getView(R.id.ivVip1);
            // Ordinary rows use the smaller 50dp avatar, resized with the same query rule as the
            // top row.
            int imgWidth = Global.CONTEXT.getResources().getDimensionPixelSize(R.dimen.dp_50); //头像大小

            String url = "";
            if (!TextUtils.isEmpty(item.getAvatar())) {
                url = (item.getAvatar().trim().contains("http") ? "" : "http://img.example/") + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&" : "?") + "x-oss-process=image" +
                        ((imgWidth > 0 && imgWidth > 0) ? "/resize,m_lfit,w_" + imgWidth + ",h_" + imgWidth :
                                (imgWidth > 0) ? "/resize,w_" + imgWidth : (imgWidth > 0) ? "/resize,h_" + imgWidth : "") +
                        "/format,webp";
            }
            Utility.showVip(mIvVip, item.getAvatar());
            Glide.with(mIvAvator)
                    .load(url)
                    .timeout(1000 * 30)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(mIvAvator);
            // Same navigation as the top row, bound to the compact avatar view of this row.
            mIvAvator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastClick(view.getId())) {
                        Intent intent = new Intent(mIvAvator.getContext(), CenterAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", String.valueOf(item.getUserno()));
                        intent.putExtras(bundle);
                        mIvAvator.getContext().startActivity(intent);

                    }
                }
            });
        }

    }
}
