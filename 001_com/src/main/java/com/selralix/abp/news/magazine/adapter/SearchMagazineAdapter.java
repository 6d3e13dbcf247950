/*
 * Binds magazine search results, each a MagazineModel.DataBean.SubDataBean, into
 * recycle_magazine_search rows through BaseQuickAdapter, filling in the title, the cover image and
 * a subtitle.
 */
package com.selralix.abp.news.magazine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.List;

public class SearchMagazineAdapter extends BaseQuickAdapter<MagazineModel.DataBean.SubDataBean, BaseViewHolder> {
        MagazineModel.DataBean mDataBean;

    public SearchMagazineAdapter(List<MagazineModel.DataBean.SubDataBean> data) {
        super(R.layout.recycle_magazine_search,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, MagazineModel.DataBean.SubDataBean item) {
        if (item != null) {
            helper.setText(R.id.shipName, item.getTitle());
            ImageView ivOne = helper.getView(R.id.shipImage);
            Glide.with(ivOne)
                    .load(item.getCover())
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivOne);
            // The subtitle joins the nickname and the relative creation time with three spaces.
            helper.setText(R.id.shipPice, item.getNickname()+"   "+RelativeDateFormat.format(mContext, item.getCreatetime()));



        }
    }
    /**
     * Stores the whole bean and shows its subData as the new rows. A null bean is still stored,
     * but the displayed rows stay unchanged.
     */
    public void setValue(MagazineModel.DataBean dataBean){
        mDataBean = dataBean;
        if (dataBean != null){
            setNewData(dataBean.getSubData());
        }
    }



}
