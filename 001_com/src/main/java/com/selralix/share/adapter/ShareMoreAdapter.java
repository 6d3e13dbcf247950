/*
 * Fills the share-more grid. Each option gets its label from ShareUtil and its icon from a
 * drawable id. The share option uses a fixed drawable, and every other option uses a drawable
 * looked up by a name built from the enum constant.
 */
package com.selralix.share.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreEnum;
import com.selralix.share.ShareUtil;
import com.selralix.util.system.ResourceUtil;

import java.util.List;

public class ShareMoreAdapter extends BaseQuickAdapter<ShareMoreEnum, BaseViewHolder> {

    Share share;

    public ShareMoreAdapter(List<ShareMoreEnum> data,Share share) {
        super(R.layout.share_gridview_bottom_item, data);
        this.share = share;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShareMoreEnum shareMoreEnum) {
        holder.setText(R.id.strTv, ShareUtil.getShareMoreStr(mContext,shareMoreEnum));
        int drawable ;
        if(shareMoreEnum == ShareMoreEnum.share){
            drawable = R.drawable.iv_share_share;
        }else {
            // The name is lower-cased after joining, so a constant named AbC would look up
            // iv_share_abc. Each such option needs a drawable of exactly that name.
            String s = "iv_share_" + shareMoreEnum.name();
            drawable = ResourceUtil.getDrawableId(mContext,s.toLowerCase());
        }
        holder.setImageResource(R.id.iconIv,drawable);
    }




}
