/*
 * Binds story items into square grid cells, each showing one picture chosen by the story's type.
 * The constructor fixes the cell side at a third of Global.screenWidth, and convert applies that
 * size to every row before it picks a source. The source is the cover for types 0 and 5, the first
 * image for types 2 and 3, and the video thumbnail for types 1 and 4. Each source path is turned
 * into a resized webp request on the image host and handed to Glide, and a missing source loads
 * the picture_no drawable instead.
 */
package com.selralix.abp.my.generalize.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GeneralizeStoriesAdapter extends BaseQuickAdapter<StoriesBean, BaseViewHolder> {

    /**
     * Side length in pixels, used both for the cell size and for the resize parameters, so the
     * requested image matches the cell; a screen width of 1080 gives 360.
     */
    private int mWidth;
    public GeneralizeStoriesAdapter(List<StoriesBean> data) {
        super(R.layout.item_generalize_stories, data);
        mWidth = (int)(Global.screenWidth * 1f / 3);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoriesBean item) {
        // New params on every bind force each recycled row back to an mWidth by mWidth square,
        // whatever size the item layout declares.
        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.width = mWidth;
        linearParams.height = mWidth;
        helper.itemView.setLayoutParams(linearParams);

        ImageView ivImage = helper.getView(R.id.ivImage);
        // Stays empty unless a non-empty source path is rewritten below, and then goes to Glide as
        // it is.
        String url = "";
        // Only types 0 to 5 have a case, and no load is started for any other type.
        switch (item.getType()){
            case 0:
            case 5:
                String cover = item.getCover();
                if (StringUtils.isStringNull(cover)) {
                    // A cover that isStringNull rejects loads the local picture_no drawable
                    // directly, with the same 30000 ms timeout and placeholders as remote loads.
                    Glide.with(ivImage).load(R.drawable.picture_no).timeout(30000)
                            .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                            .into(ivImage);
                }
                else {
                    if (!TextUtils.isEmpty(cover)) {
                        String head = "";
                        // A path with no "http" anywhere in it is treated as a key on the image
                        // host and gets its base prefix; a full link keeps its own host.
                        if (!cover.trim().contains("http")) {
                            head = "http://cdn.example/";
                        }
                        // Joins an existing query with "&" and otherwise starts one with "?", so
                        // "a.jpg?v=2" becomes "a.jpg?v=2&x-oss-process=image".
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
                    // The placeholder shows while loading, and picture_no shows on any failure.
                    Glide.with(ivImage).load(url).timeout(30000)
                            .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                            .into(ivImage);
                }
                break;
            case 2:
            case 3:
                // Only the first image represents the story; a null or empty list falls back to
                // picture_no.
                ArrayList<String> images = item.getImages();
                if (images != null && images.size() > 0) {
                    String img = images.get(0);

                    // This case has no isStringNull check, so TextUtils.isEmpty alone decides
                    // whether the path is rewritten.
                    if (!TextUtils.isEmpty(img)) {
                        String head = "";
                        if (!img.trim().contains("http")) {
                            head = "http://cdn.example/";
                        }
                        String type3 = img.contains("?") ? "&" : "?";
                        StringBuilder sb = new StringBuilder().append(head).append(img.trim()).append(type3).append("x-oss-process=image");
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
                else {
                    Glide.with(ivImage).load(R.drawable.picture_no).timeout(30000)
                            .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                            .into(ivImage);
                }
                break;
            case 1:
            case 4:
                // A story without a videos object gets picture_no.
                StoriesBean.VideosBean videosBean = item.getVideos();
                if (videosBean != null) {
                    String thumb = videosBean.getThumb();
                    if (StringUtils.isStringNull(thumb)) {
                        Glide.with(ivImage).load(R.drawable.picture_no).timeout(30000)
                                .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                                .into(ivImage);
                    }
                    else {
                        // Logs the raw thumbnail path before the host prefix and processing
                        // parameters are added.
                        Loger.i(TAG, "thumb : " + thumb);
                        if (!TextUtils.isEmpty(thumb)) {
                            String head = "";
                            if (!thumb.trim().contains("http")) {
                                head = "http://cdn.example/";
                            }
                            String type3 = thumb.contains("?") ? "&" : "?";
                            StringBuilder sb = new StringBuilder().append(head).append(thumb.trim()).append(type3).append("x-oss-process=image");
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
                }
                else {
                    Glide.with(ivImage).load(R.drawable.picture_no).timeout(30000)
                            .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                            .into(ivImage);
                }
                break;
        }

    }

}
