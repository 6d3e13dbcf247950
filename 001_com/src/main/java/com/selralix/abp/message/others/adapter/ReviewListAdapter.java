/*
 * Shows like and comment notifications (UserActionBean.DataBean) in reviewlist_item rows. Each row
 * has an unread dot, the first acting user's avatar and nickname, and a summary of action, target
 * kind and time. It also shows the comment text and the target's cover. Items come straight from
 * BaseQuickAdapter's data list.
 */
package com.selralix.abp.message.others.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.message.club.model.UserActionBean;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.UtilityDateTime;

import java.util.List;

public class ReviewListAdapter extends BaseQuickAdapter<UserActionBean.DataBean,BaseViewHolder> {

    public ReviewListAdapter(List<UserActionBean.DataBean> data) {
        super(R.layout.reviewlist_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserActionBean.DataBean item) {
        Loger.i("ReviewListAdapter","convert");
        //是否已读
        if(item.getIsRead() == 0){
            // isRead 0 shows the unread dot; any other value hides it.
            helper.setVisible(R.id.unread,true);
        }else{
            helper.setVisible(R.id.unread,false);
        }

        // Only the first entry of actionUsers is shown, so an empty list throws when it is read
        // below.
        ImageView userImage = helper.getView(R.id.avatar);
        // 用户头像
        Glide.with(userImage)
                .load(item.getActionUsers().get(0).getAvatar())
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(userImage);
        helper.setText(R.id.user_name, item.getActionUsers().get(0).getNickname());
        StringBuilder stringBuilder = new StringBuilder();
        // Empty review content selects the like phrase, otherwise the comment phrase.
        // getReviewContent is cast to String, so it must hold a String or null.
        if(StringUtils.isStringNull((String) item.getReviewContent()))
            stringBuilder.append("赞了您的");
        else
            stringBuilder.append("评论了您的");
        // Missing stories info and types 0 to 4 read as a work, 5 as a second-hand post and 6 as
        // Q&A. Any other type appends nothing before the time. Example: a comment on type 6 gives
        // the comment phrase, the Q&A word, a space and the formatted lastTime.
        if(item.getStoriesInfo() == null)
            stringBuilder.append("作品");
        else
        switch (item.getStoriesInfo().getType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                stringBuilder.append("作品");
                break;
            case 5:
                stringBuilder.append("二手帖子");
                break;
            case 6:
                stringBuilder.append("问答");
                break;
        }
        stringBuilder.append(" ").append(UtilityDateTime.timestampToDateTime2(item.getLastTime()));
        helper.setText(R.id.des, stringBuilder.toString());
        helper.setText(R.id.content, (String) item.getReviewContent());
        ImageView img = helper.getView(R.id.img);
        // The cover loads only when stories info exists. Otherwise the image view is cleared.
        if(item.getStoriesInfo() != null)
            Glide.with(img)
                    .load(item.getStoriesInfo().getCover())
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(img);
        else
            Glide.with(img).clear(img);
    }
}
