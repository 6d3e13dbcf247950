/*
 * Feeds a ListView with one row per review entry from the list given at construction. getView
 * reuses a recycled row when one is passed in, taking its ViewHolder from the view tag. Otherwise
 * it inflates the comment row layout and tags it with a new holder, whose constructor binds its
 * views by id. It then fills the nickname, content, like count, relative time and avatar from the
 * entry at that position.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.fishfield.model.FishFieldDetailModel;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.List;

public class FishFieldReviewsAdapter extends BaseAdapter {

    String tag = "FishLiveListAdapter";
    /**
     * Held by reference rather than copied; getCount and getView read it directly, so it must be
     * non-null, and changes to it appear only once the list view refreshes.
     */
    List<FishFieldDetailModel.DataBean.ReviewsEntity> list;

    public FishFieldReviewsAdapter(List<FishFieldDetailModel.DataBean.ReviewsEntity> list) {

        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stays with a position and not with a review when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FishFieldDetailModel.DataBean.ReviewsEntity info = list.get(position);
        // Concatenating with an empty string turns a null nickname into the text null instead of
        // passing null to setText.
        viewHolder.tvUsr.setText(info.getNickname() + "");
        viewHolder.tvContent.setText(info.getContent());
        long time = info.getCreatetime();
        viewHolder.tvStarNum.setText(info.getZanCount() + "");
        viewHolder.tvTime.setText(RelativeDateFormat.format(time));
        DisplayImage.getInstance().displayAvatarImage(viewHolder.ivUsr, info.getAvatar());
        Utility.showVip(viewHolder.vipIcon,info.getAvatar());
        return convertView;
    }

    public class ViewHolder {
        @Bind(R.id.iv_usr)
        SimpleDraweeView ivUsr;
        @Bind(R.id.vipIcon)
        ImageView vipIcon;
        @Bind(R.id.tv_usr)
        TextView tvUsr;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_star_num)
        TextView tvStarNum;
        @Bind(R.id.iv_star)
        ImageView ivStar;
        @Bind(R.id.ll_zan)
        LinearLayout llZan;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
