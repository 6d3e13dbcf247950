/*
 * Binds magazine search results into a RecyclerView through BaseQuickAdapter, one
 * recycle_magazine_search item per SubDataBean: title, network cover image, and nickname with
 * relative creation time. setValue replaces the shown items with a DataBean's sub list.
 */
package com.selralix.abp.other.magazine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.List;

public class SearchMagazineAdapter extends BaseQuickAdapter<MagazineModel.DataBean.SubDataBean,BaseViewHolder> {
    public SearchMagazineAdapter(List<MagazineModel.DataBean.SubDataBean> list){
        super(R.layout.recycle_magazine_search,list);
    }
    /**
     * Last DataBean passed to setValue; only its sub data is displayed.
     */
    MagazineModel.DataBean mDataBean;
    @Override
    protected void convert(BaseViewHolder helper, MagazineModel.DataBean.SubDataBean item) {
          if(item!=null)
          {
              helper.setText(R.id.shipName,item.getTitle());
              SimpleDraweeView shipImage= (SimpleDraweeView) helper.getView(R.id.shipImage);
              DisplayImage.getInstance().displayNetworkImage(shipImage,item.getCover());
              helper.setText(R.id.shipPice,item.getNickname()+"   "+ RelativeDateFormat.format(item.getCreatetime()));
          }
    }

    /**
     * A null bean is stored but leaves the current items untouched; otherwise setNewData swaps in
     * its sub list.
     */
    public void setValue(MagazineModel.DataBean mDataBean) {
        this.mDataBean = mDataBean;
        if(this.mDataBean!=null)
        setNewData(this.mDataBean.getSubData());
    }
}
