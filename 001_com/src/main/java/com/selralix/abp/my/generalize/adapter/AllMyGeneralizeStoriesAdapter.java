/*
 * Binds one promoted story per row. Each row gets a square thumbnail chosen by story type, the
 * audience name, a review-status tag and the amount spent. The thumbnail comes from the cover for
 * types 0 and 5, the video thumb for types 1 and 4, and the first image for types 2 and 3. Any
 * other type, and any missing source, loads the picture_no drawable. Each found path becomes a
 * resized webp request before Glide loads it, with picture_no as both placeholder and error image.
 */
package com.selralix.abp.my.generalize.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.generalize.bean.MyGeneralizeStoriesBean;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AllMyGeneralizeStoriesAdapter extends BaseQuickAdapter<MyGeneralizeStoriesBean.DataBean, BaseViewHolder> {

    public AllMyGeneralizeStoriesAdapter(List<MyGeneralizeStoriesBean.DataBean> data) {
        super(R.layout.item_all_my_generalize_stories, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGeneralizeStoriesBean.DataBean item) {
        // Target edge in pixels for the resize query; if dip2px returns 160 for 80dp, the query
        // gets "w_160,h_160".
        int imgSize = DensityUtils.dip2px(mContext, 80);
        ImageView imageView = (ImageView) helper.getView(R.id.ivImage);
        String headPath = "";
        // Every branch ends in exactly one Glide load, so a recycled ImageView never keeps the
        // picture of the row it showed before.
        switch (item.getType()) {
            case 0:
            case 5:
                String cover = item.getCover();
                // The break inside this if leaves the whole switch and skips the URL build below.
                if (StringUtils.isStringNull(cover)) {
                    Glide.with(imageView).load(R.drawable.picture_no).timeout(30000)
                            .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(imageView);
                    break;
                }

                headPath = "";
                // A path without "http" gets the image host put in front, and the query is joined
                // with "&" when the path already holds "?". Whenever imgSize is positive the
                // m_fill branch is taken. For cover "a/b.jpg" at 160 px this yields host +
                // "a/b.jpg?x-oss-process=image/resize,m_fill,w_160,h_160/format,webp".
                if (!TextUtils.isEmpty(cover))
                    headPath = (cover.trim().contains("http") ? "" : "http://images.example/") + cover.trim()
                            + (cover.contains("?") ? "&" : "?") + "x-oss-process=image"
                            + ((imgSize > 0 && imgSize > 0) ? ("/resize,m_fill,w_" + imgSize + ",h_" + imgSize) : imgSize > 0 ? ("/resize,w_" + imgSize) : (imgSize > 0 ? ("/resize,h_" + imgSize) : ""))
                            + "/format,webp";
                Glide.with(imageView).load(headPath).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(imageView);

                break;
            case 1:
            case 4:
                // A null video falls to the else below and shows picture_no.
                StoriesBean.VideosBean video = item.getVideo();
                if (video != null) {
                    String thumb = video.getThumb();
                    if (StringUtils.isStringNull(thumb)) {
                        Glide.with(imageView).load(R.drawable.picture_no).timeout(30000)
                                .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(imageView);
                        break;
                    }
                    Loger.i(TAG,"thumb : " + thumb);
                    headPath = "";
                    // Same URL build as for the cover, applied to the video thumbnail.
                    if (!TextUtils.isEmpty(thumb))
                        headPath = (thumb.trim().contains("http") ? "" : "http://images.example/") + thumb.trim()
                                + (thumb.contains("?") ? "&" : "?") + "x-oss-process=image"
                                + ((imgSize > 0 && imgSize > 0) ? ("/resize,m_fill,w_" + imgSize + ",h_" + imgSize) : imgSize > 0 ? ("/resize,w_" + imgSize) : (imgSize > 0 ? ("/resize,h_" + imgSize) : ""))
                                + "/format,webp";
                    Glide.with(imageView).load(headPath).timeout(30000)
                            .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(imageView);
                } else
                    Glide.with(imageView).load(R.drawable.picture_no).timeout(30000)
                            .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(imageView);
                break;
            case 2:
            case 3:
                ArrayList<String> images = item.getImages();
                // Only the first image stands for the story; a null or empty list falls through to
                // picture_no below.
                if (images != null && images.size() > 0) {
                    String firstImage = images.get(0);
                    // If the first entry is empty, headPath stays "" and that empty string is what
                    // Glide receives.
                    if (!TextUtils.isEmpty(firstImage))
                        headPath = (firstImage.trim().contains("http") ? "" : "http://images.example/") + firstImage.trim()
                                + (firstImage.contains("?") ? "&" : "?") + "x-oss-process=image"
                                + ((imgSize > 0 && imgSize > 0) ? ("/resize,m_fill,w_" + imgSize + ",h_" + imgSize) : imgSize > 0 ? ("/resize,w_" + imgSize) : (imgSize > 0 ? ("/resize,h_" + imgSize) : ""))
                                + "/format,webp";
                    Glide.with(imageView).load(headPath).timeout(30000)
                            .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(imageView);
                    break;
                }
                Glide.with(imageView).load(R.drawable.picture_no).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(imageView);
                break;
            // Types outside 0 to 5 have no image source.
            default:
                Glide.with(imageView).load(R.drawable.picture_no).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(imageView);
                break;
        }

        String defaultMan = StringUtils.getString(R.string.Promote_Homepage_Auto);
        // A missing audience name shows the Promote_Homepage_Auto string instead.
        String audienceName = !StringUtils.isStringNull(item.getAudienceName()) ? item.getAudienceName() : defaultMan;
        helper.setText(R.id.tvName, audienceName);

        TextView tvStatus = (TextView) helper.getView(R.id.tvStatus);
        // The tag is made visible first because status 0 hides it, and the holder may be reused
        // for a row with another status.
        tvStatus.setVisibility(View.VISIBLE);
        // A status outside 0 to 3 matches no case, so the tag stays visible with whatever text and
        // background the view last had.
        switch (item.getStatus()) {
            case 0://0-草稿、1-审核中、2-投放中、3-审核未通过
                tvStatus.setVisibility(View.GONE);
                break;
            case 1:
                tvStatus.setText(StringUtils.getString(R.string.MyTopic_PostList_Reviewing));
                tvStatus.setBackgroundResource(R.drawable.status_auditing_bg);
                break;
            case 2:
                tvStatus.setText(StringUtils.getString(R.string.Promote_Homepage_Promoted));
                tvStatus.setBackgroundResource(R.drawable.status_generalized_bg);
                break;
            case 3:
                tvStatus.setText(StringUtils.getString(R.string.Promote_Homepage_ReviewFailed));
                tvStatus.setBackgroundResource(R.drawable.status_not_pass_bg);
                break;
        }
        String string;
        // getCurrency() must be non-null here; "cny" picks the RMB format string and any other
        // value picks the dollar one.
        if (item.getCurrency().equals("cny")) {
            string = StringUtils.getString(R.string.Promote_Homepage_RMB);
        } else {
            string = StringUtils.getString(R.string.Promote_Homepage_Dollar);
        }
        // The amount goes in as its String.valueOf text, so the format string has to take it as a
        // string argument such as %s.
        string = String.format(string, String.valueOf(item.getMoney()));
        helper.setText(R.id.tvMoneyCost, string);
    }

}
