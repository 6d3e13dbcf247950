/*
 * Binds brand entries as a name plus a logo that is fitted into a 90 by 50 dp box and converted to
 * webp, showing picture_no when there is no logo.
 */
package com.selralix.abp.my.equipment.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class EquipageNewMainBrandAdapter extends BaseQuickAdapter<EquipmentBeanV3, BaseViewHolder> {
    /**
     * Box size in pixels, derived from dp in the constructor.
     */
    int height ;
    int w;
    public EquipageNewMainBrandAdapter(List<EquipmentBeanV3> data) {
        super(R.layout.equipage_v3_main_newbrand, data);
        height = DensityUtils.dip2px(Global.CONTEXT,50);
        w = DensityUtils.dip2px(Global.CONTEXT, 90);
    }

    @Override
    protected void convert(BaseViewHolder helper,EquipmentBeanV3 equipmentBean) {
        helper.setText(R.id.name,equipmentBean.getName());
        ImageView imageView = helper.getView(R.id.ivPic);
        // A logo that StringUtils.isStringNull rejects skips the remote load entirely.
        if(!StringUtils.isStringNull(equipmentBean.getLogo())){
            // Adds the host to relative logo paths, joins the query with "&" if one already
            // exists, and asks for a fit-within resize. For example, "b/x.png" with w 270 and
            // height 150 becomes
            // ".../b/x.png?x-oss-process=image/resize,m_lfit,w_270,h_150/format,webp".
            Glide.with(imageView)
                    .load(TextUtils.isEmpty( equipmentBean.getLogo()) ? "" : ((equipmentBean.getLogo().trim().contains("http")?"":"http://img.example/")+equipmentBean.getLogo().trim()+(equipmentBean.getLogo().contains("?")? "&":"?")+"x-oss-process=image"+(w>0&&height>0?"/resize,m_lfit,w_"+w+",h_"+height:w>0?"/resize,w_"+w:height>0?"/resize,h_"+height:"")+"/format,webp"))
                    .timeout(30000)
                    .placeholder( R.drawable.picture_no)
                    .error( R.drawable.picture_no)
                    .into( imageView);
        }else{
            Glide.with(imageView)
                    .load(R.drawable.picture_no)
                    .timeout(30000)
                    .placeholder( R.drawable.picture_no)
                    .error( R.drawable.picture_no)
                    .into( imageView);
        }

    }
}
