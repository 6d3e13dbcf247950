/*
 * Binds each TidePeakPoint to a list row. The minute of the day is formatted as a clock time, and
 * the height is converted with UnitsUtil and given its unit string. The icon shows the low-tide or
 * high-tide drawable.
 */
package com.selralix.abp.other.weather.tide.adapter;

import com.fenvirio.model.TidePeakPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.weather.tide.arithmetic.Tides;
import com.selralix.util.UnitsUtil;
import com.selralix.util.dateTime.UtilityDateTime;

import java.util.List;

public class V2PeakPointsAdapter extends BaseQuickAdapter<TidePeakPoint, BaseViewHolder> {
    public static final String TAG = "PullToRefreshAdapter";
    public V2PeakPointsAdapter(List<TidePeakPoint> data) {
        super(R.layout.v2_tide_tideinfo_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TidePeakPoint item) {
        String t =UtilityDateTime.getInstance().minuteToHour(item.getMinuts());
        String h =UnitsUtil.getInstance().getHeight(""+item.getHeight())+UnitsUtil.getInstance().getHeightUnitsResStr();
        // Any type other than LOW, HIGH included, gets the high-tide icon.
        helper.setImageResource(R.id.icon,item.getType().toString().equals("LOW")?R.drawable.tide_v2_low_tide:R.drawable.tide_v2_high_tide);
        helper.setText(R.id.time,t);
        helper.setText(R.id.high,h);
    }
}
