/*
 * Binds stories into square thumbnails where one chosen position is shown clear and every other
 * cell is dimmed by an overlay. setSelectedIndex stores the position and redraws all rows. convert
 * then compares each row's adapter position with that index and sizes rlRoot to a third of the
 * screen width. It loads the story's picture through Glide as a resized webp and falls back to
 * picture_no whenever a source is missing.
 */
package com.selralix.abp.my.generalize.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

import java.util.List;

public class StoriesListAdapter extends BaseQuickAdapter<StoriesBean, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so every cell starts dimmed until a selection is made.
     */
    private int selectedIndex = -1;
    /**
     * Cell side in pixels and the width sent to the image host; 1080 pixels of screen gives 360.
     */
    private int mWidth;

    public StoriesListAdapter(List<StoriesBean> data) {
        super(R.layout.item_stories, data);
        mWidth = (int)(Global.screenWidth * 1f / 3);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // A full refresh clears the overlay state of the previous row as well as setting the new
        // one.
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoriesBean item) {
        int position = helper.getAdapterPosition();
        RelativeLayout rlRoot = helper.getView(R.id.rlRoot);
        ImageView ivImage = helper.getView(R.id.ivImage);
        View vCover = helper.getView(R.id.vCover);
        // The selected cell's overlay is made transparent and all others get a white50 overlay, so
        // only the selection appears at full brightness.
        if (position ==  selectedIndex) {
            vCover.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        }
        else {
            vCover.setBackgroundColor(mContext.getResources().getColor(R.color.white50));
        }

        // Unlike the other story adapters, this sizes rlRoot rather than the item view, making the
        // container an mWidth square.
        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.width = mWidth;
        linearParams.height = mWidth;
        rlRoot.setLayoutParams(linearParams);

        String url = "";
        // Types 0, 5 and 10 use the cover. 2 and 3 use the first image, 1 and 4 the video
        // thumbnail, and other types get the placeholder.
        switch (item.getType()){
            case 0:
            case 5:
            case 10:
                String cover = item.getCover();
                // A cover that isStringNull rejects loads picture_no without a network request.
                if (StringUtils.isStringNull(cover)) {
                    Glide.with(ivImage).load(R.drawable.picture_no).timeout(30000)
                            .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                            .into(ivImage);
                }
                else {
                    if (!TextUtils.isEmpty(cover)) {
                        String head = "";
                        // A path with no "http" in it is treated as a key on the image host and
                        // gets its base prefix.
                        if (!cover.trim().contains("http")) {
                            head = "http://cdn.example/";
                        }
                        // Continues an existing query with "&", otherwise opens one with "?".
                        String type3 = cover.contains("?") ? "&" : "?";
                        // OSS image processing: resize to the item size and convert to webp
                        StringBuilder sb = new StringBuilder().append(head).append(cover.trim()).append(type3).append("x-oss-process=image");
                        String remote = "";
                        if (mWidth > 0 && mWidth > 0) {
                            remote = "/resize,m_fill" + (mWidth > 0 ? (",w_" + mWidth) : "") + (mWidth > 0 ? (",h_" + mWidth) : "");
                        } else if (mWidth > 0) {
                            remote = "/resize" + (mWidth > 0 ? (",w_" + mWidth) : "");
                        } else if (mWidth > 0) {
                            remote = "/resize" + (mWidth > 0 ? (",h_" + mWidth) : "");
                        }
                        url = sb.append(remote).append("/format,webp").toString();
                    }
                    Glide.with(ivImage).load(url).timeout(30000)
                            .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                            .into(ivImage);
                }
                break;
            case 2:
            case 3:
                // Only the first image is used; a null or empty list shows picture_no.
                List<String> images = item.getImages();
                if (images != null && images.size() > 0) {
                    String img = images.get(0);
                    // Here the first image is also passed through isStringNull before any URL is
                    // built.
                    if (StringUtils.isStringNull(img)) {
                        Glide.with(ivImage).load(R.drawable.picture_no).timeout(30000)
                                .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                                .into(ivImage);
                    }
                    else {

                        if (!TextUtils.isEmpty(img)) {
                            String head = "";
                            if (!img.trim().contains("http")) {
                                head = "http://cdn.example/";
                            }
                            String type3 = img.contains("?") ? "&" : "?";
                            StringBuilder sb = new StringBuilder().append(head).append(img.trim()).append(type3).append("x-oss-process=image");
                            String remote = "";
                            // Images send only a width, so mWidth 360 gives the suffix
                            // "/resize,w_360/format,webp" rather than the square fill used for
                            // covers.
                            if (mWidth > 0) {
                                remote = "/resize" + (mWidth > 0 ? (",w_" + mWidth) : "");
                            }
                            url = sb.append(remote).append("/format,webp").toString();
                        }
                        Glide.with(ivImage).load(url).timeout(30000)
                                .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                                .into(ivImage);
                    }
                }
                else {
                    Glide.with(ivImage).load(R.drawable.picture_no).timeout(30000)
                            .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                            .into(ivImage);
                }
                break;
            case 1:
            case 4:
                // A story without a videos object shows picture_no.
                StoriesBean.VideosBean videosBean = item.getVideos();
                if (videosBean != null) {
                    String thumb = videosBean.getThumb();
                    if (StringUtils.isStringNull(thumb)) {
                        Glide.with(ivImage).load(R.drawable.picture_no).timeout(30000)
                                .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                                .into(ivImage);
                    }
                    else {
                        if (!TextUtils.isEmpty(thumb)) {
                            String head = "";
                            if (!thumb.trim().contains("http")) {
                                head = "http://cdn.example/";
                            }
                            String type3 = thumb.contains("?") ? "&" : "?";
                            StringBuilder sb = new StringBuilder().append(head).append(thumb.trim()).append(type3).append("x-oss-process=image");
                            String remote = "";
                            // Thumbnails are requested by width only, the same as images.
                            if (mWidth > 0) {
                                remote = "/resize" + (mWidth > 0 ? (",w_" + mWidth) : "");
                            }
                            url = sb.append(remote).append("/format,webp").toString();
                        }
                        Glide.with(ivImage).load(url).timeout(30000)
                                .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                                .into(ivImage);
                    }
                }
                else {
                    Glide.with(ivImage).load(R.drawable.picture_no).timeout(30000)
                            .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                            .into(ivImage);
                }
                break;
            // Any other type gets the placeholder, so a recycled cell never keeps a previous
            // picture.
            default:
                Glide.with(ivImage).load(R.drawable.picture_no).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                        .into(ivImage);
                break;
        }

    }

}
