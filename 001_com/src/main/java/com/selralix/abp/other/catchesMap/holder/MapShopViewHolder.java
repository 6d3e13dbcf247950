/*
 * Inflates header_map_shop with the app-wide context and sets its report text from the view type.
 * VIEW_TYPE_SHOP picks the new-shop string, and any other value picks the fishing-park string.
 */
package com.selralix.abp.other.catchesMap.holder;

import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

public class MapShopViewHolder {
    public static final int VIEW_TYPE_SHOP = 0x1;
    private View rootView;
    private TextView tvReport;

    public MapShopViewHolder(int viewType) {
        View view = View.inflate(Global.CONTEXT, R.layout.header_map_shop, null);
        initView(view);
        if (viewType == VIEW_TYPE_SHOP) {
           tvReport.setText(StringUtils.getString( R.string.Home_Map_NewShop));
        } else {
            tvReport.setText(StringUtils.getString(R.string.Home_Map_FishingPark));
        }
    }

    private void initView(View view) {
        rootView = view.findViewById(R.id.rootView);
         tvReport = view.findViewById(R.id.tvReport);
    }

    /**
     * Returns the inner rootView found inside the layout, not the inflated top-level view.
     */
    public View getRootView() {
        return rootView;
    }
}
