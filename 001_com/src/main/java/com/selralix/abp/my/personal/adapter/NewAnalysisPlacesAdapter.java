/*
 * Lists fishing places from the catch analysis with their counts. A place with no name falls back
 * to its numeric place id.
 */
package com.selralix.abp.my.personal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.selralix.util.StringUtils;

import java.util.List;

public class NewAnalysisPlacesAdapter extends BaseQuickAdapter<FishAnalysisModel.DataBean.FishPlacesBean, BaseViewHolder> {

    List<FishAnalysisModel.DataBean.FishPlacesBean> mDataBeans;


    public NewAnalysisPlacesAdapter(List<FishAnalysisModel.DataBean.FishPlacesBean> data) {
        super(R.layout.item_analysis_place, data);
        mDataBeans = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FishAnalysisModel.DataBean.FishPlacesBean item) {
        helper.setText(R.id.tvCount, item.getCount()+"" );
        String name = "";
        // For example, a place with placeid 42 and no name is shown as "42".
        if (StringUtils.isStringNull(item.getName())) {
            name = item.getPlaceid() + "";
        } else {
            name = item.getName();
        }
        helper.setText(R.id.tvName, name);


    }
}
