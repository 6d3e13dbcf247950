/*
 * Binds each catch-record entry to a 40dp thumbnail with a count label, and dims every thumbnail
 * except the one whose logo equals the selected image. setCurrentImage stores the selection and
 * rebinds all rows so the overlays update.
 */
package com.selralix.abp.news.main.adapter;

import android.graphics.drawable.ColorDrawable;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtil;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

import java.util.List;

public class StoriesRecordImagesAdapter extends BaseQuickAdapter<StoriesBean.CatchrecordBean, BaseViewHolder> {
    /**
     * Null until set; while it is null, every row gets the dark overlay.
     */
    private String currentImage;

    public void setCurrentImage(String currentImage) {
        this.currentImage = currentImage;
        notifyDataSetChanged();
    }

    public StoriesRecordImagesAdapter(@Nullable List<StoriesBean.CatchrecordBean> data) {
        super(R.layout.item_stories_record_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoriesBean.CatchrecordBean item) {
        String logo = item.getLogo();
        SimpleDraweeView ivImage = helper.getView(R.id.ivImage);
        int size = DensityUtil.dip2px(Global.CONTEXT, 40);
        // Requests the image at the same square pixel size used for display.
        String url = DisPlayImageOption.getInstance().getImageWH(logo, size, size);
        DisplayImage.getInstance().displayNetworkImage(ivImage, url);


        // Transparent only when StringUtils.isStringNull(logo) is false and logo equals
        // currentImage; every other row is covered with black_80.
        ivImage.getHierarchy().setOverlayImage(StringUtils.isStringNull(logo) || !logo.equals(currentImage) ? new ColorDrawable(mContext.getResources().getColor(R.color.black_80)) : new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));

        // A count of 3 shows as "×3".
        helper.setText(R.id.tvCount, "×" + item.getCounts());
    }
}
