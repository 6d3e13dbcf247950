/*
 * Builds one related-story row for the long-video detail header: a thumbnail, a title, the author
 * with play count, and a duration badge. The owner calls init with the data and setOnClickListener
 * with the action. The thumbnail and the row both forward taps to that single listener, which may
 * be set before or after init.
 */
package com.selralix.abp.news.main.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.news.main.act.LongVideoDetailAct;
import com.selralix.abp.news.main.bean.StoriesDetailMoreBean;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

public class StoriesRecommendHolder {
    private final LongVideoDetailAct activity;
    private RelativeLayout rootView;
    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvNameAndViewCount;
    private TextView tvLength;
    /**
     * Null until setOnClickListener is called; taps before then are ignored.
     */
    private View.OnClickListener mOnClickListener;

    public StoriesRecommendHolder(LongVideoDetailAct activity) {
        this.activity = activity;
        View root = View.inflate(Global.CONTEXT, R.layout.header_stories_recommend, null);
        initView(root);
    }

    private void initView(View root) {
        rootView = (RelativeLayout) root.findViewById(R.id.rootView);
        ivImage = (ImageView) root.findViewById(R.id.ivImage);
        tvTitle = (TextView) root.findViewById(R.id.tvTitle);
        tvNameAndViewCount = (TextView) root.findViewById(R.id.tvNameAndViewCount);
        tvLength = (TextView) root.findViewById(R.id.tvLength);
        ivImage.setOnClickListener(v -> {
            if (mOnClickListener != null) mOnClickListener.onClick(v);
        });
        rootView.setOnClickListener(v -> {
            if (mOnClickListener != null) mOnClickListener.onClick(v);
        });
    }

    /**
     * Missing video data leaves the play count and duration at 0 and the thumbnail null, so the
     * placeholder drawable is loaded instead.
     */
    public void init(StoriesDetailMoreBean.RelatedBean bean) {
        StoriesDetailMoreBean.RelatedBean.VideosBeanX videos = bean.getVideos();
        int viewCount = 0, duration = 0;
        String thumb = null;
        if (videos != null) {
            viewCount = videos.getViewCount();
            duration = videos.getDuration();
            thumb = videos.getThumb();
        }

        if (!StringUtils.isStringNull(thumb)) {
            Glide.with(ivImage)
                    .load(thumb)
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivImage);
        } else {
            Glide.with(ivImage)
                    .load(R.drawable.picture_no)
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivImage);
        }

        String title = bean.getTitle();
        // A blank title leaves whatever text the layout already holds.
        if (!StringUtils.isStringNull(title)) {
            tvTitle.setText(title);
        }

        String nickname = bean.getNickname();
        // The play count goes into the resource pattern unformatted, unlike the header's shortened
        // count, and the nickname is put in front of it with two spaces.
        String playTxt = String.format(activity.getString(R.string.Home_Homepage_PlayNum), viewCount);
        tvNameAndViewCount.setText(nickname + "  " + playTxt);

        // A zero duration hides the length badge; otherwise StringUtils.getVideoLength formats the
        // value.
        if (duration != 0) {
            tvLength.setVisibility(View.VISIBLE);
            tvLength.setText(StringUtils.getVideoLength(duration));
        } else {
            tvLength.setVisibility(View.GONE);
        }
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    public void setOnClickListener(View.OnClickListener l) {
        this.mOnClickListener = l;
    }
}
