/*
 * Fills each grid cell of an area summary with a title resource, a count and a local drawable
 * image. AreaHomeAdapter supplies three entries in the order grounds, shops, fishermen.
 */
package com.selralix.abp.find.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.areaquery.model.FishTypeBean;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;

import java.util.List;

public class AreaFishTypeAdapter extends BaseQuickAdapter<FishTypeBean, BaseViewHolder> {
      String tag="AreaHomeAdapter";
    public AreaFishTypeAdapter(List<FishTypeBean> data) {
        super(R.layout.area_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, FishTypeBean item) {
        helper.setText(R.id.name, StringUtils.getString(item.getTitle()));
        // Only the third cell (adapter position 2) is capped, and because the test is >=, both
        // 12000 and exactly 9999 show "9999+". The other cells show the raw count.
        if(helper.getAdapterPosition()==2){
            helper.setText(R.id.number, item.getCount()>=9999?"9999+":""+item.getCount());
        }else{
            helper.setText(R.id.number, "" + item.getCount());
        }
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.image);
        DisplayImage.getInstance().displayResImage(simpleDraweeView,item.getImage());
    }

}
