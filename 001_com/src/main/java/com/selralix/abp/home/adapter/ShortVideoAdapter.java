/*
 * Binds short-video stories into grid cells whose height is derived from the screen width and the
 * column count. Each cell shows an optional title, a thumbnail fetched with a resize-and-webp
 * query, a play count and a like count. On the personal page, titles are always hidden and the
 * play count loses its label. When a story has no video object, the thumbnail is reset to a
 * placeholder and the play count is blanked, so a recycled cell shows nothing from its previous
 * story.
 */
package com.selralix.abp.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.List;

public class ShortVideoAdapter extends BaseQuickAdapter<StoriesBean, BaseViewHolder> {


    /**
     * Number of columns. It is used as a divisor in convert, so it must not be zero.
     */
    private int spanCount;
    /**
     * When true, titles are hidden and the play count is shown as a bare formatted number.
     */
    private boolean isPersonelPage;
    public ShortVideoAdapter(List<StoriesBean> data,int spanCount,boolean isPersonelPage) {
        super(R.layout.item_home_short_video, data);
        this.spanCount=spanCount;
        this.isPersonelPage=isPersonelPage;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoriesBean item) {
        RelativeLayout rootLayout = helper.getView(R.id.rootView);
        ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
        // Cell width times 16/9. With a 1080-pixel screen and 2 columns, 1080/2 = 540, and
        // 540/0.5625 = 960 pixels high.
        lp.height = (int) (Global.screenWidth / spanCount / 0.5625f);
        rootLayout.setLayoutParams(lp);
        TextView title=helper.getView(R.id.tvTitle);
        if(!isPersonelPage) {
            title.setVisibility(View.VISIBLE);
            String itemTitle = item.getTitle();
            if (!StringUtils.isStringNull(itemTitle)) {
                title.setVisibility(View.VISIBLE);
                title.setText(itemTitle);
            } else {
               title.setVisibility(View.GONE);
            }
        }else{
            title.setVisibility(View.GONE);
        }
        StoriesBean.VideosBean video=item.getVideos();
        if(video!=null){
            ImageView ivImage=helper.getView(R.id.ivImage);
            String urlVi = video.getThumb();
            if (!StringUtils.isStringNull(urlVi)) {
                Loger.i(TAG, "thumb : " + urlVi);
                if (!TextUtils.isEmpty(urlVi)) {
                    StringBuilder sbVi = new StringBuilder();
                    sbVi.append(urlVi.trim().contains("http") ? "" : "http://img.example/");
                    sbVi.append(urlVi.trim());
                    sbVi.append(urlVi.contains("?") ? "&" : "?");
                    sbVi.append("x-oss-process=image");
                    // Thumbnails are requested at a third of the screen width, for example 360
                    // pixels on a 1080-pixel screen. URLs without "http" get the fixed image host,
                    // and "&" is used when a query already exists.
                    sbVi.append(Global.screenWidth / 3 > 0 ? "/resize,w_" + Global.screenWidth / 3 : "");
                    sbVi.append("/format,webp");//压缩格式
                    urlVi = sbVi.toString();
                }
                Glide.with(ivImage)
                        .load(urlVi)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivImage);
            } else {
                // Clearing cancels any load still pending for this recycled view before the
                // placeholder is set, so a late result cannot replace it.
                Glide.with(ivImage).clear(ivImage);
                ivImage.setImageResource(R.drawable.picture_no);
            }

            TextView bfCount=helper.getView(R.id.tvPlayCount);
            int view = video.getViewCount();
            bfCount.setText(!isPersonelPage?String.format(StringUtils.getString(R.string.Home_Homepage_PlayNum),StringUtils.getFormatCount(view)):StringUtils.getFormatCount(view));
        } else {
            ImageView ivImage=helper.getView(R.id.ivImage);
            Glide.with(ivImage).clear(ivImage);
            ivImage.setImageResource(R.drawable.picture_no);
            TextView bfCount=helper.getView(R.id.tvPlayCount);
            bfCount.setText("");
        }

        TextView zanCount=helper.getView(R.id.tvZanCount);
        // The like count is always filled in, whether or not the story has a video.
        zanCount.setText(String.format(StringUtils.getString(R.string.Home_Homepage_LikeNum), StringUtils.getFormatCount(item.getZanCount())));

    }
}
