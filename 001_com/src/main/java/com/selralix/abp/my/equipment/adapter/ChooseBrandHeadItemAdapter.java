/*
 * Binds each EquipmentBeanV3 row to a single brand logo image loaded with Glide. When the logo is
 * present, convert builds a full image address with a fixed resize box and webp format. Otherwise
 * it loads a local placeholder drawable.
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

public class ChooseBrandHeadItemAdapter extends BaseQuickAdapter<EquipmentBeanV3, BaseViewHolder> {

    /**
     * w and h hold DensityUtils.dip2px results for 100 and 35. They are computed once per adapter,
     * so every row requests the same box size.
     */
    int w = DensityUtils.dip2px(Global.CONTEXT,100);
    int h = DensityUtils.dip2px(Global.CONTEXT,35);
    public ChooseBrandHeadItemAdapter(List<EquipmentBeanV3> data) {
        super(R.layout.equipage_v3_choose_brand_headitem, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, EquipmentBeanV3 item) {
        ImageView brandImage = helper.getView(R.id.brandImage);
        if (!StringUtils.isStringNull(item.getLogo())) {
            String img = "";
            if (!TextUtils.isEmpty(item.getLogo())) {
                // Paths not containing "http" get the host prefix, and the query joins with "&"
                // when the logo already has a "?". If w and h come back as 200 and 70, "a.png"
                // ends as "a.png?x-oss-process=image/resize,m_lfit,w_200,h_70/format,webp".
                img = (item.getLogo().trim().contains("http") ? "" : "http://p.imagehost.example/")
                        + item.getLogo().trim() +(item.getLogo().contains("?")?"&":"?")+ "x-oss-process=image" +
                                ((w > 0 && h > 0) ? "/resize,m_lfit,w_" + w+",h_"+h : (w > 0) ? "/resize,w_" + w : (h > 0) ? "/resize,h_" + h : "")
                        + "/format,webp";
            }
            Glide.with(brandImage).load(img).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(brandImage);
        }else{
            Glide.with(brandImage).load(R.drawable.place_holder4).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(brandImage);
        }
    }
}
