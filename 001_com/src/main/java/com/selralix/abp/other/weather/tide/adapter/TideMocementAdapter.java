/*
 * Binds MovementShow items to tide_movement_item rows. The StepArcView gets the item's background
 * and its current count, and the title and content views get the item's title name and content.
 */
package com.selralix.abp.other.weather.tide.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.weather.tide.model.MovementShow;
import com.selralix.abp.other.weather.tide.view.StepArcView;

import java.util.List;

public class TideMocementAdapter extends BaseQuickAdapter<MovementShow, BaseViewHolder> {

    public final static String TAG="PullToRefreshAdapter";


    public TideMocementAdapter(List<MovementShow> data) {
        super(R.layout.tide_movement_item, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final MovementShow s) {
        StepArcView arcView = helper.getView(R.id.arcView);
        arcView.setBg(s.getBg());
        // The total is passed first and the current value second, so the arc shows progress toward
        // the total.
        arcView.setCurrentCount(s.getTotalNum(), s.getCurrentCounts());
        helper.setText(R.id.tvTitle, s.getTitleName());
        helper.setText(R.id.content, s.getContent());
    }


}
