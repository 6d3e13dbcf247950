/*
 * Shows hot tags as tiles, each with the tag wrapped in '#' and a resized thumbnail, and reports a
 * tile tap to an OnItemClickCallBack.
 */
package com.selralix.abp.news.magazine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.magazine.inter.OnItemClickCallBack;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class HotLabelAdapter extends BaseQuickAdapter<MagazineModel.DataBean.HotTagBean, BaseViewHolder> {
    public OnItemClickCallBack mOnItemClickBack;
    public void setmOnItemClickBack(OnItemClickCallBack mOnItemClickBack) {
        this.mOnItemClickBack = mOnItemClickBack;
    }

    public HotLabelAdapter(List<MagazineModel.DataBean.HotTagBean> data) {
        super(R.layout.layout_hotlabel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MagazineModel.DataBean.HotTagBean item) {
        helper.setText(R.id.tvTitle,"#"+item.getTag()+"#");
       final ImageView ivDraweeView=helper.getView(R.id.ivDraweeView);
        // 70 dp converted to pixels for this screen; it becomes the resize width in the image URL.
        int width = DensityUtils.dip2px(mContext, 70.0F);
        // An empty or null image gives an empty path. Otherwise a fixed base prefix is added when
        // the value lacks 'http', then x-oss-process parameters for resize and webp, joined with
        // '&' if a '?' is already present. Example: 'a/b.jpg' at width 210 ends in
        // 'a/b.jpg?x-oss-process=image/resize,w_210/format,webp'.
        String path=TextUtils.isEmpty(item.getImage())?"":((item.getImage().trim().contains("http") ? "" : "http://p.pictures.example/") + item.getImage().trim()
                + (!item.getImage().trim().contains("?") ? "?" : "&")
                + "x-oss-process=image" + (width > 0 ? ("/resize,w_" + width) : "")
                + "/format,webp");
        Glide.with(ivDraweeView).load(path).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivDraweeView);

        helper.getView(R.id.rootRel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While no callback is set, taps do nothing.
                if (mOnItemClickBack!=null){
                    mOnItemClickBack.onHotLabelClick(item);
                }
            }
        });
    }
}
