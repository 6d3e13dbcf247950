/*
 * Binds CommentZanedModel.DataBean items into comment_zaned_item rows that show a nickname and an
 * avatar. The avatar loads with Glide, with the default account image as placeholder and on error,
 * and Utility.showVip sets the badge from the same avatar string.
 */
package com.selralix.abp.news.magazine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.magazine.model.CommentZanedModel;
import com.selralix.util.Utility;

import java.util.List;

public class CommentZanedAdapter extends BaseQuickAdapter<CommentZanedModel.DataBean, BaseViewHolder> {
    public CommentZanedAdapter(List<CommentZanedModel.DataBean> data) {
        super(R.layout.comment_zaned_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentZanedModel.DataBean item) {
        helper.setText(R.id.tv_usr, item.getNickname());

        //用户头像
        ImageView iv_usr=helper.getView(R.id.iv_usr);
        Glide.with(iv_usr).load(item.getAvatar()).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(iv_usr);
        Utility.showVip((ImageView) helper.getView(R.id.vipIcon),item.getAvatar());
    }
}
