/*
 * Fills a recommended-story row from a StoriesBean with a thumbnail, title, nickname with play
 * count, and video length. Thumbnail, view count and duration all come from the nested video
 * object. When that object is null, the row falls back to the default drawable, zero views and a
 * hidden length label.
 */
package com.selralix.abp.my.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.util.StringUtils;

import java.util.List;

public class RecommendStoriesAdapter extends BaseQuickAdapter<StoriesBean, BaseViewHolder> {

    public RecommendStoriesAdapter(List<StoriesBean> datas) {
        super(R.layout.item_stories_recommend, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoriesBean item) {
        ImageView ivImage = helper.getView(R.id.ivImage);
        TextView tvStoryTitle = helper.getView(R.id.tvTitle);
        TextView tvNicknameView = helper.getView(R.id.tvNameAndViewCount);
        TextView tvLength = helper.getView(R.id.tvLength);

        StoriesBean.VideosBean video = item.getVideos();
        String imgUrl = null;
        int viewCount = 0;
        int duration = 0;
        if (video != null) {
            viewCount = video.getViewCount();
            duration = video.getDuration();
            imgUrl = video.getThumb();
        }
        // Without a thumbnail the fallback drawable is loaded explicitly, so a recycled view does
        // not keep an older story's image.
        if (!StringUtils.isStringNull(imgUrl)) {
            Glide.with(ivImage)
                    .load(imgUrl)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivImage);
        } else {
            Glide.with(ivImage)
                    .load(R.drawable.picture_no)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivImage);
        }

        String title = item.getTitle();
        // A null or empty title leaves whatever text the view already holds.
        if (!StringUtils.isStringNull(title)) {
            tvStoryTitle.setText(title);
        }

        // The play-count resource is a format pattern filled with viewCount, which is 0 when there
        // is no video, and it follows the nickname after two spaces.
        tvNicknameView.setText(item.getNickname() + "  " + String.format(StringUtils.getString(R.string.Home_Homepage_PlayNum), viewCount));

        // A zero duration, including the no-video case, hides the label rather than showing an
        // empty time.
        if (duration != 0) {
            tvLength.setVisibility(View.VISIBLE);
            tvLength.setText(StringUtils.getVideoLength(duration));
        } else {
            tvLength.setVisibility(View.GONE);
        }
    }
}
