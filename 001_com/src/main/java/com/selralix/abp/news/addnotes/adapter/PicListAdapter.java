/*
 * Shows picked LocalMedia images as thumbnails, each with a delete button, using
 * BaseQuickAdapter's one-layout-per-item pattern. convert sizes each image view, loads the media
 * path through DisplayImage, and wires the delete button to an OnItemDel callback that the owner
 * sets with setmOnItemDel. The adapter never removes an item itself.
 */
package com.selralix.abp.news.addnotes.adapter;

import androidx.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtils;

import java.util.List;

public class PicListAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    OnItemDel mOnItemDel;

    public PicListAdapter(@Nullable List<LocalMedia> data) {
        super(R.layout.new_one_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LocalMedia item) {
        SimpleDraweeView ivPicOne = ((SimpleDraweeView) helper.getView(R.id.ivPicOne));
        // The view's width comes from DensityUtils.getDialogW, but the image is requested at the
        // full screen width from getScreenW.
        ivPicOne.getLayoutParams().width = DensityUtils.getDialogW(ivPicOne.getContext());
        DisplayImage.getInstance().dislayImg(ivPicOne, item.getPath(),
                DensityUtils.getScreenW(ivPicOne.getContext()));
        helper.getView(R.id.ivPicDel).setVisibility(View.VISIBLE);
        helper.getView(R.id.ivPicDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no OnItemDel registered, the tap does nothing. Removing the item and
                // refreshing is left to the listener.
                if (mOnItemDel != null) {
                    mOnItemDel.onItemDel(item);
                }
            }
        });
    }

    /**
     * Receives the exact LocalMedia whose delete button was tapped.
     */
    public interface OnItemDel {
        public void onItemDel(LocalMedia item);
    }

    public void setmOnItemDel(OnItemDel mOnItemDel) {
        this.mOnItemDel = mOnItemDel;
    }
}
