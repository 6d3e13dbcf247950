/*
 * Binds SearchBeanNew results into rows, each showing the name, the detail text and an optional
 * distance line that carries the unit-distance label.
 */
package com.selralix.abp.other.weather.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.weather.bean.SearchBeanNew;

import java.util.List;

public class SearchAdapterNew extends BaseQuickAdapter<SearchBeanNew, BaseViewHolder> {

    public SearchAdapterNew(List<SearchBeanNew> data) {
        super(R.layout.item_search_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBeanNew item) {
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvDetail, item.getDetail());

        TextView tvDistanceStr = helper.itemView.findViewById(R.id.tvDistanceStr);
        String distanceStr = item.getDistanceStr();
        // When the distance is null or empty, tvDistanceStr is cleared.
        // Otherwise it shows the unit-distance label directly followed by distanceStr.
        if (!TextUtils.isEmpty(distanceStr)) {
            String text = tvDistanceStr.getContext().getString(R.string.Home_Settings_UnitDistance) + distanceStr;
            tvDistanceStr.setText(text);
        } else {
            // Rows are recycled, so this branch is needed to keep a reused view from showing the
            // previous row's distance.
            tvDistanceStr.setText("");
        }

    }
}
