/*
 * Shows stories as a grid of square thumbnails, and a tap on a cell passes that item and the
 * adapter's full current list to Utility.goToStories. convert uses the story's type code to choose
 * the thumbnail source and the view count. It makes the image view square once its width is known,
 * then builds a resized WebP URL for Glide and falls back to the picture_no drawable when there is
 * no thumbnail. Both update overloads replace the data field and the adapter's list together. The
 * setShowCount and setShowVideoIcon flags only take effect for cells bound after they are set.
 */
package com.selralix.abp.news.main.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.find.areaquery.model.TagsQueryBean;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class StoriesAdapterGrid extends BaseQuickAdapter<StoriesBean, BaseViewHolder> {

    /**
     * Holds the same list reference that was last handed to the base adapter; both update
     * overloads reassign it together with setNewData.
     */
    private List<StoriesBean> data;
    private boolean isShowCount;
    private boolean isShowVideoIcon;
    /**
     * Thumbnail edge in pixels, one third of Global.screenWidth, so a width of 1080 gives 360; it
     * is used as both the width and the height of the resize request.
     */
    private int imgWidth;
    private String tag = "StoriesAdapterGrid";

    public StoriesAdapterGrid(List<StoriesBean> data) {
        super(R.layout.item_stories_grid, data);
        this.data = data;
        imgWidth = Global.screenWidth / 3;

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list is read from the adapter when the click happens, not from the
                // constructor argument, so the items passed on are the ones set by the latest
                // update.
                List<StoriesBean> list = StoriesAdapterGrid.this.getData();
                StoriesBean item = list.get(position);
                Utility.goToStories((Activity) mContext, item, list, false);
            }
        });
    }

    public void setShowCount(boolean showCount) {
        isShowCount = showCount;
    }

    public void setShowVideoIcon(boolean showVideoIcon) {
        isShowVideoIcon = showVideoIcon;
    }

    /**
     * Takes the stories out of a tag query result and shows them in place of the current ones.
     */
    public void update(TagsQueryBean.DataEntity data) {
        this.data = data.getStories();
        setNewData(this.data);
    }

    public void update(List<StoriesBean> data) {
        this.data = data;
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoriesBean item) {
        // For a type code not listed below, count stays 0 and thumb stays null, which leads to the
        // placeholder image and a zero count; ivCount and ivVideoIcon are then left as a recycled
        // holder last set them.
        int count = 0;
        String thumb = null;
        int type = item.getType();
        switch (type) {
            // Types 0, 5 and 10 use the cover image and the item's own view count, with the eye
            // icon.
            case 0:
            case 5:
            case 10:
                helper.setImageResource(R.id.ivCount, R.drawable.public_eye_white);
                helper.setVisible(R.id.ivVideoIcon, false);
                if (!StringUtils.isStringNull(item.getCover())) {
                    thumb = item.getCover();
                }
                count = item.getViewCount();
                break;
            // Types 1 and 4 take their thumbnail and count from the videos object, and both stay
            // unset when that object is null; the play badge follows setShowVideoIcon.
            case 1:
            case 4:
                helper.setImageResource(R.id.ivCount, R.drawable.public_video_white);
                if (isShowVideoIcon) {
                    helper.setVisible(R.id.ivVideoIcon, true);
                } else {
                    helper.setVisible(R.id.ivVideoIcon, false);
                }
                StoriesBean.VideosBean videos = item.getVideos();
                if (videos != null) {
                    thumb = videos.getThumb();
                    count = videos.getViewCount();
                }
                break;
            // Types 2, 3 and 6 show the first entry of the image list; a null or empty list leaves
            // thumb null.
            case 2:
            case 3:
            case 6:
                helper.setImageResource(R.id.ivCount, R.drawable.public_eye_white);
                helper.setVisible(R.id.ivVideoIcon, false);
                List<String> images = item.getImages();
                if (images != null && images.size() > 0) {
                    thumb = images.get(0);
                }
                count = item.getViewCount();
                break;
        }
        Loger.i(tag, helper.getItemId() + "------url:" + thumb);
        ImageView ivGrid = helper.getView(R.id.ivImage);
        // Once the view has been laid out, its height is set equal to its width (aspect ratio 1);
        // the params are only written when they differ, which avoids an extra layout request.
        if (ivGrid.getWidth() > 0) {
            ViewGroup.LayoutParams params = ivGrid.getLayoutParams();
            float aspectRatio = 1;
            int height = Math.round(ivGrid.getWidth() / aspectRatio);

            if (params.height != height) {
                params.height = height;
                ivGrid.setLayoutParams(params);
            }
        } else {
            // On a first bind the width is still 0, so the squaring waits for the first layout
            // pass with a positive width; the listener then removes itself so it runs only once.
            ivGrid.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (right <= left) {
                        return;
                    }
                    v.removeOnLayoutChangeListener(this);
                    ViewGroup.LayoutParams params = v.getLayoutParams();
                    float aspectRatio = 1;
                    params.height = Math.round((right - left) / aspectRatio);
                    v.setLayoutParams(params);
                }
            });
        }

        if (!StringUtils.isStringNull(thumb)) {

            String url = "";
            if (!TextUtils.isEmpty(thumb.trim())) {
                StringBuffer urlBuffer = new StringBuffer();
                // A path without "http" gets the fixed host prefix, and the parameter is joined
                // with & if a query already exists, otherwise with ?. For example, "a/b.jpg" with
                // imgWidth 360 becomes the prefix +
                // "a/b.jpg?x-oss-process=image/resize,m_fill,w_360,h_360/format,webp".
                urlBuffer.append((thumb.trim().trim().contains("http") ? "" : "http://p.images.example/")).append(thumb.trim().trim()).append((thumb.trim().contains("?") ? "&" : "?")).append("x-oss-process=image");
                String size = "";
                int width = imgWidth;
                int height = width;
                // Height copies width, so a positive imgWidth gives the fill-crop size, and 0 or
                // less adds no resize step.
                if (width > 0 && height > 0) {
                    size = "/resize,m_fill,w_" + width + ",h_" + height;
                } else if (width > 0) {
                    size = "/resize,w_" + width;
                } else if (height > 0) {
                    size = "/resize,h_" + height;
                }
                urlBuffer.append(size);
                urlBuffer.append("/format,webp");
                url = urlBuffer.toString();
            }
            // Glide waits up to 30000 ms and shows picture_no both while loading and on failure.
            Glide.with(ivGrid)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivGrid);
        } else {
            // For video types the thumbnail is read again from the videos object; any other type
            // without a thumbnail loads picture_no directly.
            if (item.getType() == 1 || item.getType() == 4) {
                thumb = item.getVideos() != null ? item.getVideos().getThumb() : null;
                if (!StringUtils.isStringNull(thumb)) {
                    String url = "";
                    if (!TextUtils.isEmpty(thumb.trim())) {
                        StringBuffer urlBuffer = new StringBuffer();
                        urlBuffer.append((thumb.trim().trim().contains("http") ? "" : "http://p.images.example/")).append(thumb.trim().trim()).append((thumb.trim().contains("?") ? "&" : "?")).append("x-oss-process=image");
                        String size = "";
                        int width = imgWidth;
                        int height = width;
                        if (width > 0 && height > 0) {
                            size = "/resize,m_fill,w_" + width + ",h_" + height;
                        } else if (width > 0) {
                            size = "/resize,w_" + width;
                        } else if (height > 0) {
                            size = "/resize,h_" + height;
                        }
                        urlBuffer.append(size);
                        urlBuffer.append("/format,webp");
                        url = urlBuffer.toString();
                    }
                    Glide.with(ivGrid)
                            .load(url)
                            .timeout(30000)
                            .placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no)
                            .into(ivGrid);
                } else {
                    Glide.with(ivGrid).load(R.drawable.picture_no).timeout(30000).placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no)
                            .into(ivGrid);
                }
            } else {
                Glide.with(ivGrid).load(R.drawable.picture_no).timeout(30000).placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivGrid);
            }
        }
        // Only type 3 shows the ivCatches badge; both branches set its visibility, so a recycled
        // cell does not keep the badge from an earlier item.
        if (type == 3) {
            helper.setVisible(R.id.ivCatches, true);
        } else {
            helper.setVisible(R.id.ivCatches, false);
        }

        // The count row stays hidden unless setShowCount(true) was called; when shown, the number
        // is formatted by StringUtils.getFormatCount.
        if (isShowCount) {
            helper.setVisible(R.id.llCount, true);
            helper.setText(R.id.tvCount, StringUtils.getFormatCount(count));
        } else {
            helper.setVisible(R.id.llCount, false);
        }

    }


}
