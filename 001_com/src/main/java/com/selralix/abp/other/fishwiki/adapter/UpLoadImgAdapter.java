/*
 * Drives a four-column image picker grid in which each cell shows either a chosen picture with a
 * delete button or an empty add slot. Cells are square at a quarter of the screen width minus
 * 20dp. A loaded image keeps that width, and its height follows the picture's aspect ratio.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class UpLoadImgAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    private Context mContext;
    String tag= UpLoadImgAdapter.class.getSimpleName();
    public UpLoadImgAdapter(Context context, List<LocalMedia> data) {
        super(R.layout.layout_gridview_fishitem, data);
        mContext=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        // Example: a 1080px screen at density 3 gives (1080 - 60) / 4 = 255px per cell.
        int screenW = DensityUtils.getScreenW(mContext);
        int imageWidth = (screenW - DensityUtils.dip2px(mContext, 20)) / 4;
        ImageView ivPicFive = helper.getView(R.id.ivPicFive);
        RelativeLayout rootRel = helper.getView(R.id.rootRel);
        ivPicFive.getLayoutParams().height=imageWidth;
        ivPicFive.getLayoutParams().width=imageWidth;
        rootRel.getLayoutParams().height=imageWidth;
        rootRel.getLayoutParams().width=imageWidth;

        // An empty path marks the add slot. Clearing Glide first stops a pending load from a
        // recycled cell from replacing the add icon.
        if(StringUtils.isStringNull(item.getPath())){
            Glide.with(ivPicFive).clear(ivPicFive);
            ivPicFive.setImageResource(R.drawable.ic_notes_pic_add);

            helper.setVisible(R.id.Ivdel,false);
        }else{
            Loger.i(tag,"---imageList  "+item.getPath() );
            // tvMore is hidden only here; the add-slot branch leaves it as it was.
            helper.setVisible(R.id.tvMore,false);
            // Registering Ivdel sends its taps to the adapter's item-child click listener, where
            // the host handles removal.
            helper.setVisible(R.id.Ivdel,true).addOnClickListener(R.id.Ivdel);
            RequestBuilder<Drawable> load = Glide.with(ivPicFive).load(item.getPath()).timeout(30 * 1000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();
                    ViewGroup.LayoutParams par = ivPicFive.getLayoutParams();
                    if (width > 0 && height > 0 && par != null) {
                        // Example: a 400x300 picture in a 255px cell gets height round(255 * 300 /
                        // 400) = 191.
                        if (imageWidth > 0) {
                            par.width = imageWidth;
                            par.height = Math.round((float) imageWidth * height / width);
                        }
                        ivPicFive.setLayoutParams(par);

                    }
                    // Returning false leaves Glide to set the drawable itself.
                    return false;
                }
            });
            load.into(ivPicFive);

        }

    }
}
