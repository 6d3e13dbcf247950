/*
 * Binds each SurroundBean.DataBean to an item_catch_details_dialog row through BaseQuickAdapter.
 * The nickname goes into tvName, and the main picture view is resized to the item's height and
 * loaded from its image URL. The avatar is loaded into the ivArrow view.
 */
package com.selralix.abp.other.weather.tide.adapter;

import androidx.annotation.Nullable;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.weather.tide.model.SurroundBean;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtil;
import com.selralix.util.Global;

import java.util.List;

public class CatchDetailsDialogAdapter extends BaseQuickAdapter<SurroundBean.DataBean, BaseViewHolder> {
    String tag=CatchDetailsDialogAdapter.class.getSimpleName();


    /**
     * 有图片
     */
    public static final int ITEM_TYPE_HAVE_A_PICTURE = 0;
    /**
     * 没有图片
     */
    public static final int ITEM_TYPE_NO_PICTURE = 1;

    public CatchDetailsDialogAdapter(@Nullable List<SurroundBean.DataBean> data) {
        super(R.layout.item_catch_details_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SurroundBean.DataBean item) {

        SimpleDraweeView ivPicture= helper.getView(R.id.svPicture);
        SimpleDraweeView ivArrow= helper.getView(R.id.ivArrow);

        helper.setText(R.id.tvName, item.getNickname());
        ViewGroup.LayoutParams para = ivPicture.getLayoutParams();
        // The item height is treated as dp and converted to pixels for the device density. Only
        // the height changes, so the width stays as the layout defines it.
        para.height = DensityUtil.dip2px(Global.CONTEXT, item.getHeights());
        ivPicture.setLayoutParams(para);

        // The image URL passes through getImageWH before Fresco loads it, while the avatar is
        // loaded as given.
        String imageUrl= DisPlayImageOption.getInstance().getImageWH(item.getImageUrl(),0,0);
        DisplayImage.getInstance().displayNetworkImage(ivPicture,imageUrl);
        DisplayImage.getInstance().dislayImg(ivArrow,item.getAvatar());

    }
}
