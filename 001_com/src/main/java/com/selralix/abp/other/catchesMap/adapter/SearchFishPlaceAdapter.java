/*
 * Binds fishing-place search results into item_search_fish_place rows. Each row shows a type icon,
 * the name with the current search text highlighted in color_007AFF, and a location line made of
 * the region text and the distance from the saved user location. The search text is stored on the
 * adapter and read each time a row is bound.
 */
package com.selralix.abp.other.catchesMap.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.catchesMap.bean.SearchFishPlaceBean;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.HascUtil;
import com.selralix.util.SpannableStringUtil;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.fenvirio.utils.UnitsUtil;

import java.util.List;

public class SearchFishPlaceAdapter extends BaseQuickAdapter<SearchFishPlaceBean.DataBean, BaseViewHolder> {
    public static final int[] res = new int[]{
            R.drawable.type_my,//0、我的位置
            R.drawable.type_city,//1、城市
            R.drawable.type_island,//2、大岛
            R.drawable.type_lakes,//3、湖泊
            R.drawable.type_harbor};//4、港口

    private String searchText;//搜索的文字

    /**
     * Only stores the text. Rows already on screen keep their old highlight until they are bound
     * again, for example after a notify call.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public SearchFishPlaceAdapter(List<SearchFishPlaceBean.DataBean> data, String searchText) {
        super(R.layout.item_search_fish_place, data);
        this.searchText = searchText;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchFishPlaceBean.DataBean item) {
        // Switching on a String needs a non-null type, so every result must carry one.
        String type=item.getType();
        int i=-1;
        // Only "lake" and "island" choose an icon. Any other type clears ivIcon.
        switch (type) {
            case "lake":
                i = R.drawable.type_lakes;
                break;
            case "island":
                i = R.drawable.type_island;
                break;
        }
        if(i!=-1)
            helper.setImageResource(R.id.ivIcon, i);
        else
            helper.setImageDrawable(R.id.ivIcon, null);
        String name=item.getName();
        // When fillColor returns null, the plain name is shown instead of a highlighted one.
        SpannableStringUtil strUtil = new SpannableStringUtil(Global.CONTEXT, name, searchText, R.color.color_007AFF)
                .fillColor();
        if (strUtil == null) {
            helper.setText(R.id.tvName, name);
        } else {
            helper.setText(R.id.tvName, strUtil.getResult());
        }
        // The distance runs from the result's latlng1 to the saved user location.
        String distance = LocationUtils.getDistanceAndUnitFromGeoStr(UnitsUtil.getUnitsInstance(), mContext, item.getLatlng1(), MyPreferences.getMyLocation());

        // The line reads "<region> <distance>", with the region from the full HASC text.
        helper.setText(R.id.tvLocation, HascUtil.hascToStrAllSPC(item.getHasc()) + " " + distance);


    }


}
