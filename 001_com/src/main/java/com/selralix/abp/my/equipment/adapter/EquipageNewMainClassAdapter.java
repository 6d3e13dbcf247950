/*
 * Binds category tiles as a name plus an image resized only by height (120 dp), so the width
 * follows the source aspect ratio, with picture_no shown when there is no logo.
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

import java.util.ArrayList;
import java.util.List;

public class EquipageNewMainClassAdapter extends BaseQuickAdapter<EquipmentBeanV3, BaseViewHolder> {

    List<EquipmentBeanV3> list = new ArrayList<>();

    int height ;
    public EquipageNewMainClassAdapter(List<EquipmentBeanV3> data) {
        super(R.layout.equipage_v3_main_newclass, data);
        // Height in pixels for the resize query.
        height = DensityUtils.dip2px(Global.CONTEXT,120);
    }

    @Override
    protected void convert(BaseViewHolder helper,EquipmentBeanV3 equipmentBean) {
        helper.setText(R.id.name,equipmentBean.getName());
        ImageView imageView = helper.getView(R.id.ivPic);
        if(!StringUtils.isStringNull(equipmentBean.getLogo())){

            // Same URL rule as the brand list but with a height-only resize. For example, with
            // height 360 the query becomes "?x-oss-process=image/resize,h_360/format,webp".
            Glide.with(imageView)
                    .load(TextUtils.isEmpty( equipmentBean.getLogo()) ? "" : ((equipmentBean.getLogo().trim().contains("http")?"":"http://img.example/")+equipmentBean.getLogo().trim()+(equipmentBean.getLogo().contains("?")? "&":"?")+"x-oss-process=image"+(height>0?"/resize,h_"+height:"")+"/format,webp"))
                    .timeout(30000)
                    .placeholder( R.drawable.picture_no)
                    .error( R.drawable.picture_no)
                    .into(imageView );
        }else{
            // No logo: the fallback drawable is loaded directly.
            Glide.with(imageView)
                    .load(R.drawable.picture_no)
                    .timeout(30000)
                    .placeholder( R.drawable.picture_no)
                    .error( R.drawable.picture_no)
                    .into( imageView);
        }

    }

}
