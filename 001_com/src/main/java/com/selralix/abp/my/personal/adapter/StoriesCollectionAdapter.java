/*
 * Shows collected stories as a grid of square thumbnails, picking each item's image by story type
 * and marking video and catch-record items. Tapping a cell opens the story through
 * Utility.goToStories. In selection mode, turned on by setSel, each cell shows a checkbox; the
 * cell at selPos gets a checkmark, and taps on the checkbox go to the child-click listener. The
 * thumbnail URL asks the CDN for a square image one third of the screen width wide.
 */
package com.selralix.abp.my.personal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.util.Global;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class StoriesCollectionAdapter extends BaseQuickAdapter<StoriesBean, BaseViewHolder> {

    /**
     * -1 means nothing is selected; compared with each holder's layout position while binding.
     */
    int selPos = -1;
    Activity activity;

    /**
     * Turns the selection checkbox on for all cells. setSel does not refresh, so callers must
     * rebind (for example through setSelPos) before it shows.
     */
    boolean isSel;
    private int imgWidth;
    public void setSel(boolean sel) {
        isSel = sel;
    }

    public int getSelPos() {
        return selPos;
    }

    public void setSelPos(int selPos) {
        this.selPos = selPos;
        // Refreshes every cell so the old and new selected cells swap checkmark and checkbox.
        notifyDataSetChanged();
    }

    public StoriesCollectionAdapter(Activity activity, @Nullable List<StoriesBean> data) {
        super(R.layout.item_stories_grid, data);
        this.activity = activity;
        int offset = DensityUtils.dip2px(Global.CONTEXT, 6f);
        // Screen width less 6 dp, split in three. For example, 1080 px at 3x density gives (1080 -
        // 18) / 3 = 354 px per cell.
        imgWidth = (Global.screenWidth - offset) / 3;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // The position comes straight from getData(), so it indexes the data list as given
                // to the click callback.
                StoriesBean bean = getData().get(position);
                Utility.goToStories(activity,bean,false);
            }
        });

    }

    @Override
    protected void convert(BaseViewHolder helper, StoriesBean item) {
        String image = null;
        int type = item.getType();
        // The video icon is set from type == 1 first; cases 4, 2 and 3 then override it, and other
        // types keep this value.
        helper.setVisible(R.id.ivVideoIcon, type == 1);
        // Types 0, 5 and 10 use the cover, 1 and 4 the video thumb, and 2 and 3 the first image.
        // Any other type leaves image null, which makes the URL empty.
        switch (type) {
            case 0:
            case 5: 
            case 10:
                image = item.getCover();
                break;
            case 1:
                image = item.getVideos().getThumb();
                helper.setVisible(R.id.ivVideoIcon, true);
                break;
            case 4:
                image = item.getVideos().getThumb();
                helper.setVisible(R.id.ivVideoIcon, true);
                break;
            case 2:
            case 3:
                image = item.getImages().get(0);
                helper.setVisible(R.id.ivVideoIcon, false);
                break;
        }

        // The catches marker shows only when the item has at least one catch record.
        if (item.getCatchrecords() == null || item.getCatchrecords().size() <= 0) {
            helper.setVisible(R.id.ivCatches, false);
        } else {
            helper.setVisible(R.id.ivCatches, true);
        }
        ImageView ivImage = helper.getView(R.id.ivImage);
         // With coupon at 1 the height equals the width, giving a square cell; a measured view is
         // resized at once.
         if (ivImage.getWidth() > 0) {
            ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
            float coupon = 1;
            int height = Math.round(ivImage.getWidth() / coupon);
            if (layoutParams.height != height) {
                layoutParams.height = height;
                ivImage.setLayoutParams(layoutParams);
            }
        } else {
            // An unmeasured view waits for its first layout with a nonzero width, sets height from
            // that width, then removes the listener so it runs only once.
            ivImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (right <= left)
                        return;
                    v.removeOnLayoutChangeListener(this);
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    float coupon = 1;
                    layoutParams.height = Math.round((right - left) / coupon);
                    v.setLayoutParams(layoutParams);
                }
            });

        }

        String url = TextUtils.isEmpty(image) ? ""
                : ((image.trim().contains("http") ? "" : "http://p.cdn.example/") + image.trim() + (image.contains("?") ? "&" : "?") +
                // 处理aliyun裁剪图片
                "x-oss-process=image" +
                (imgWidth > 0 && imgWidth > 0 ? ("/resize,m_fill,w_" + imgWidth + ",h_" + imgWidth) : imgWidth > 0 ? ("/resize,w_" + imgWidth) : imgWidth > 0 ? ("/resize,h_" + imgWidth) : "")) +
                "/format,webp";
        Glide.with(ivImage).load(url).timeout(30 * 1000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no).into(ivImage);

        if (isSel) {
            helper.setVisible(R.id.sel, true);
            // getLayoutPosition is the holder's current position, so the checkmark follows selPos
            // even as cells are recycled.
            if (selPos == helper.getLayoutPosition()) {
                helper.setImageResource(R.id.sel, R.drawable.checkmark);
            } else {
                helper.setImageResource(R.id.sel, R.drawable.checkbox_mall);
            }
            // Registered only in selection mode; outside it the checkbox is hidden and sends no
            // child clicks.
            helper.addOnClickListener(R.id.sel);
        } else {
            helper.setVisible(R.id.sel, false);
        }
    }
}
