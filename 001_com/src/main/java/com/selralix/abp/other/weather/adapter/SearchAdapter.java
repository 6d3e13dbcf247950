/*
 * Binds SearchBean results into rows. Each row shows a type icon chosen from res, a name with the
 * query highlighted in blue, and a line made of the region text followed by the distance from the
 * stored location.
 */
package com.selralix.abp.other.weather.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.weather.bean.SearchBean;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.HascUtil;
import com.selralix.util.SpannableStringUtil;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.fenvirio.utils.UnitsUtil;

import java.util.List;

/**
 * @des 搜索结果
 */
public class SearchAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {

    /**
     * Indexed directly by the bean type, so only types 0 to 4 are valid. Any other value throws
     * ArrayIndexOutOfBoundsException in convert.
     */
    public static final int res[] = new int[]{R.drawable.type_my, R.drawable.type_city, R.drawable.type_island, R.drawable.type_lakes, R.drawable.type_harbor};

    private String searchText;

    /**
     * Affects only rows bound afterwards; rows already on screen keep their old highlighting until
     * they are redrawn.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public SearchAdapter(List<SearchBean> data, String searchText) {
        super(R.layout.item_search, data);
        this.searchText = searchText;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        int type = item.getType();
        helper.setImageResource(R.id.ivIcon, res[type]);
        String name = item.getName();
        SpannableStringUtil spannableStringUtil = new SpannableStringUtil(Global.CONTEXT, name, searchText, R.color.color_007AFF).fillColor();
        // When fillColor returns null, the row falls back to the plain name without highlighting.
        if (spannableStringUtil == null) {
            helper.setText(R.id.tvName, name);
        } else {
            helper.setText(R.id.tvName, spannableStringUtil.getResult());
        }

        // Measures from the item's coordinates to the location saved in preferences and formats
        // the result in the user's units.
        String distance = LocationUtils.getDistanceAndUnitFromGeoStr(UnitsUtil.getUnitsInstance(), mContext, item.getLatLng(), MyPreferences.getMyLocation());
        // The region name from the hasc code and the distance are joined by a single space.
        helper.setText(R.id.tvLocation, HascUtil.hascToStrAllSPC(item.getHasc()) + " " + distance);

    }
}
