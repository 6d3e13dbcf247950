/*
 * Shows each bitmap of the filter list in its own item, in list order, using the hot-label item
 * layout. It also holds an OnItemClickCallBack that callers assign through setmOnItemClickBack.
 */
package com.selralix.abp.other.camera.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.magazine.inter.OnItemClickCallBack;

import java.util.List;

public class MeasureFilterAdapter extends BaseQuickAdapter<Bitmap, BaseViewHolder> {


    public MeasureFilterAdapter(List<Bitmap> data) {
        super(R.layout.layout_hotlabel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bitmap bitmap) {
        ImageView imageView = helper.getView(R.id.ivDraweeView);
        imageView.setImageBitmap(bitmap);
    }

    public OnItemClickCallBack mOnItemClickBack;

    public void setmOnItemClickBack(OnItemClickCallBack mOnItemClickBack) {
        this.mOnItemClickBack = mOnItemClickBack;
    }
}
