/*
 * Binds story items into fixed-height grid cells, each showing one image picked by the item's
 * type, a counter picked by the current sort tab, and two badges. The constructor sets the cell
 * height once, at a third of the global screen width. The same number is reused as the pixel size
 * requested from the image server. Image paths are turned into URLs that carry a resize and webp
 * query before Glide loads them, with a local drawable whenever no usable path exists.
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

public class StoriesMoreAdapter extends BaseQuickAdapter<StoriesBean, BaseViewHolder> {

    /**
     * Selects the counter that convert shows: 0 views, 1 zan, 2 reviews, 3 collections, 4 href.
     * Any other value leaves the count text empty.
     */
    private int mCurrentSortType = 0; // 当前tab 排序类型
    /**
     * Cell height in pixels, truncated to int. For a 1080-pixel-wide screen, 1080 / 3 gives 360.
     * It is computed once in the constructor, so Global.screenWidth must already hold its value
     * when the adapter is built.
     */
    private int mHeight = 0;

    public StoriesMoreAdapter(List<StoriesBean> data, int sortType) {
        super(R.layout.item_stories_more, data);
        mCurrentSortType = sortType;
        mHeight = (int) (Global.screenWidth * 1.0F / 3.0F);
    }

    /**
     * The sort type is stored before setNewData so that the rebinds it triggers already read the
     * new value in convert.
     */
    public void setDataAndType(List<StoriesBean> data, int sortType) {
        mCurrentSortType = sortType;
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoriesBean item) {

        // Fresh WRAP_CONTENT params are built on each bind and only the height is overridden, so
        // every cell is mHeight tall whatever params the item layout declares.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = mHeight;
        helper.itemView.setLayoutParams(layoutParams);

        ImageView iv = helper.getView(R.id.ivImage);

        // The type picks the image source: 0, 5 and 10 use the cover, 1 and 4 the video thumbnail,
        // 2 and 3 the first entry of the image list. No image request is made for any other type.
        int type = item.getType();
        switch (type) {
            case 0:
            case 5:
            case 10:
                String cover = item.getCover();
                if (!StringUtils.isStringNull(cover)) {
                    String coverUrl = "";
                    if (TextUtils.isEmpty(cover)) {
                        coverUrl = "";
                    } else {
                        String temp = "";
                        // A trimmed path containing "http" anywhere is used as the full URL. Any
                        // other path is treated as relative and joined to the fixed image host.
                        if (!cover.trim().contains("http")) {
                            temp = "http://p.pictures.example/";
                        }
                        temp += cover.trim();

                        String param = "";
                        // The separator depends on whether the raw string already has a query, so
                        // the processing directive either extends it with & or starts one with ?.
                        if (cover.contains("?")) {
                            param += "&";
                        } else {
                            param += "?";
                        }
                        param += "x-oss-process=image";
                        // Width and height are both mHeight, so a 360-pixel cell asks for a 360 by
                        // 360 fill crop. For a relative path a/b.jpg the host and path are
                        // followed by ?x-oss-process=image/resize,m_fill,w_360,h_360/format,webp.
                        // When mHeight is 0 no resize segment is added and only the webp format is
                        // requested.
                        if (mHeight > 0 && mHeight > 0) {
                            param += "/resize,m_fill,w_" + mHeight + ",h_" + mHeight;
                        } else if (mHeight > 0) {
                            param += "/resize,w_" + mHeight;
                        } else if (mHeight > 0) {
                            param += "/resize,h_" + mHeight;
                        }
                        // 设置压缩类型为webp
                        param += "/format,webp";
                        coverUrl = temp + param;
                    }
                    // The placeholder shows while loading and the error drawable replaces a failed
                    // load. The request gives up after 30000 ms.
                    Glide.with(iv)
                            .load(coverUrl)
                            .timeout(30000)
                            .placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no)
                            .into(iv);
                } else {
                    // Loading the fallback drawable through Glide, rather than setting it
                    // directly, also replaces any earlier request still bound to this recycled
                    // ImageView.
                    Glide.with(iv)
                            .load(R.drawable.picture_no)
                            .timeout(30000)
                            .placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no)
                            .into(iv);
                }
                break;
            case 1:
            case 4:
                // Video items read the thumbnail from the nested videos object. A missing object
                // or thumbnail falls back to the placeholder drawable.
                StoriesBean.VideosBean videosBean = item.getVideos();
                if (videosBean != null) {
                    String thumb = videosBean.getThumb();
                    if (!StringUtils.isStringNull(thumb)) {
                        Loger.i(TAG, "thumb : " + thumb);
                        String coverUrl = "";
                        if (TextUtils.isEmpty(thumb)) {
                            coverUrl = "";
                        } else {
                            String temp = "";
                            if (!thumb.trim().contains("http")) {
                                temp = "http://p.pictures.example/";
                            }
                            temp += thumb.trim();

                            String param = "";
                            if (thumb.contains("?")) {
                                param += "&";
                            } else {
                                param += "?";
                            }
                            param += "x-oss-process=image";
                            if (mHeight > 0 && mHeight > 0) {
                                param += "/resize,m_fill,w_" + mHeight + ",h_" + mHeight;
                            } else if (mHeight > 0) {
                                param += "/resize,w_" + mHeight;
                            } else if (mHeight > 0) {
                                param += "/resize,h_" + mHeight;
                            }
                            // 设置压缩类型为webp
                            param += "/format,webp";
                            coverUrl = temp + param;
                        }
                        Glide.with(iv)
                                .load(coverUrl)
                                .timeout(30000)
                                .placeholder(R.drawable.picture_no)
                                .error(R.drawable.picture_no)
                                .into(iv);
                    } else {
                        Glide.with(iv)
                                .load(R.drawable.picture_no)
                                .timeout(30000)
                                .placeholder(R.drawable.picture_no)
                                .error(R.drawable.picture_no)
                                .into(iv);
                    }
                } else {
                    Glide.with(iv)
                            .load(R.drawable.picture_no)
                            .timeout(30000)
                            .placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no)
                            .into(iv);
                }
                break;
            case 2:
            case 3:
                // Only the first image is shown. A null or empty list falls back to the
                // placeholder drawable, while an empty first entry builds an empty URL.
                ArrayList<String> images = item.getImages();
                if (images != null && images.size() > 0) {
                    String image = images.get(0);
                    String imageUrl = "";
                    if (TextUtils.isEmpty(image)) {
                        imageUrl = "";
                    } else {
                        String temp = "";
                        if (!image.trim().contains("http")) {
                            temp = "http://p.pictures.example/";
                        }
                        temp += image.trim();

                        String param = "";
                        if (image.contains("?")) {
                            param += "&";
                        } else {
                            param += "?";
                        }
                        param += "x-oss-process=image";
                        if (mHeight > 0 && mHeight > 0) {
                            param += "/resize,m_fill,w_" + mHeight + ",h_" + mHeight;
                        } else if (mHeight > 0) {
                            param += "/resize,w_" + mHeight;
                        } else if (mHeight > 0) {
                            param += "/resize,h_" + mHeight;
                        }
                        // 设置压缩类型为webp
                        param += "/format,webp";
                        imageUrl = temp + param;
                    }
                    Glide.with(iv)
                            .load(imageUrl)
                            .timeout(30000)
                            .placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no)
                            .into(iv);
                } else {
                    Glide.with(iv)
                            .load(R.drawable.picture_no)
                            .timeout(30000)
                            .placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no)
                            .into(iv);
                }
                break;
        }

        // An unmatched sort type leaves countStr empty, which also clears any text left in this
        // recycled cell from its previous item.
        String countStr = "";
        switch (mCurrentSortType) {
            case 0:
                countStr = String.valueOf(item.getViewCount());
                break;
            case 1:
                countStr = String.valueOf(item.getZanCount());
                break;
            case 2:
                countStr = String.valueOf(item.getReviewCount());
                break;
            case 3:
                countStr = String.valueOf(item.getCollectionCount());
                break;
            case 4:
                countStr = String.valueOf(item.getHrefCount());
                break;
        }
        helper.setText(R.id.tvCount, countStr);
        // The video badge uses the same type values, 1 and 4, that select the thumbnail above.
        helper.setVisible(R.id.ivVideoIcon, type == 1 || type == 4);
        // The catch-record badge shows only for a non-null, non-empty list. Its element type is
        // never read here.
        List<?> catchrecords = item.getCatchrecords();
        helper.setVisible(R.id.ivCatchesRecord, catchrecords != null && catchrecords.size() > 0);
    }

}
