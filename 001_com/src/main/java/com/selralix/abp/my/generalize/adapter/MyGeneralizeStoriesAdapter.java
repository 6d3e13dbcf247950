/*
 * Binds DataBean entries into square grid cells, each showing one picture chosen by the entry's
 * type. Cell size and request size both come from mWidth, a third of the screen width, set once in
 * the constructor. Covers serve types 0 and 5, the first image serves types 2 and 3, and the video
 * thumbnail serves types 1 and 4. Each path becomes a resized webp request passed to Glide. Any
 * missing source, and any other type through the default case, loads picture_no, so every bind
 * starts a load.
 */
package com.selralix.abp.my.generalize.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.generalize.bean.MyGeneralizeStoriesBean;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGeneralizeStoriesAdapter extends BaseQuickAdapter<MyGeneralizeStoriesBean.DataBean, BaseViewHolder> {

    /**
     * Tag for the thumbnail log line in convert.
     */
    String TAG = MyGeneralizeStoriesAdapter.class.getSimpleName();

    /**
     * Cell side in pixels, also sent as the resize size; a screen width of 720 gives 240.
     */
    private int mWidth;
    public MyGeneralizeStoriesAdapter(List<MyGeneralizeStoriesBean.DataBean> data) {
        super(R.layout.item_generalize_stories, data);
        mWidth = (int)(Global.screenWidth * 1f / 3);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGeneralizeStoriesBean.DataBean item) {
        // New params on each bind keep recycled rows square at mWidth on both sides, whatever the
        // item layout declares.
        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.width = mWidth;
        linearParams.height = mWidth;
        helper.itemView.setLayoutParams(linearParams);

        ImageView ivImage = helper.getView(R.id.ivImage);
        // Remains empty unless a non-empty path is rewritten below, and is then passed to Glide
        // unchanged.
        String url = "";
        switch (item.getType()){
            case 0:
            case 5:
                String cover = item.getCover();
                // A cover that isStringNull rejects skips the request and shows the local
                // picture_no drawable.
                if (StringUtils.isStringNull(cover)) {
                    Glide.with(ivImage).load(R.drawable.picture_no).timeout(30000)
                            .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                            .into(ivImage);
                }
                else {
                    if (!TextUtils.isEmpty(cover)) {
                        String head = "";
                        // A path lacking "http" is taken as a key on the image host and prefixed;
                        // a full link keeps its host.
                        if (!cover.trim().contains("http")) {
                            head = "http://cdn.example/";
                        }
                        // Uses "&" when the path already has a query and "?" otherwise, so the
                        // processing parameter is always a valid query item.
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
                    // The 30000 ms timeout bounds the request; picture_no is shown while loading
                    // and on failure.
                    Glide.with(ivImage).load(url).timeout(30000)
                            .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                            .into(ivImage);
                }
                break;
            case 2:
            case 3:
                // Only the first image stands for the entry; a null or empty list shows
                // picture_no.
                ArrayList<String> images = item.getImages();
                if (images != null && images.size() > 0) {
                    String img = images.get(0);

                    // Here TextUtils.isEmpty alone guards the rewrite, with no isStringNull step.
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
                // The video comes from getVideo but has the StoriesBean.VideosBean type, so the
                // thumbnail logic matches the other story adapters.
                StoriesBean.VideosBean videosBean = item.getVideo();
                if (videosBean != null) {
                    String thumb = videosBean.getThumb();
                    if (StringUtils.isStringNull(thumb)) {
                        Glide.with(ivImage).load(R.drawable.picture_no).timeout(30000)
                                .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                                .into(ivImage);
                    }
                    else {
                        // Logs the thumbnail path as received, before the prefix and processing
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
            // Types without a case still get the placeholder, so a recycled cell does not keep an
            // earlier picture.
            default:
                Glide.with(ivImage).load(R.drawable.picture_no).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                        .into(ivImage);
                break;
        }

    }

}
