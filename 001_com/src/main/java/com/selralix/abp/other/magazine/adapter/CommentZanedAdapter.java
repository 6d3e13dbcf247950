/*
 * Lists the users who liked a comment. BaseQuickAdapter inflates comment_zaned_item for each row
 * and passes the row's DataBean to convert.
 */
package com.selralix.abp.other.magazine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.news.magazine.model.CommentZanedModel;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Utility;

import java.util.List;

public class CommentZanedAdapter extends BaseQuickAdapter<CommentZanedModel.DataBean, BaseViewHolder> {
    public CommentZanedAdapter( List<CommentZanedModel.DataBean> datas) {
        super(R.layout.comment_zaned_item, datas);
    }

    /**
     * Sets the nickname and loads the avatar, then passes the same avatar string to
     * Utility.showVip for the vip icon.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommentZanedModel.DataBean item) {
        helper.setText(R.id.tv_usr, item.getNickname());
        SimpleDraweeView ivUsr = helper.getView(R.id.iv_usr);
        DisplayImage.getInstance().displayAvatarImage(ivUsr, item.getAvatar());
        ImageView  vipIcon=helper.getView(R.id.vipIcon);
        Utility.showVip(vipIcon,item.getAvatar());
    }
}
