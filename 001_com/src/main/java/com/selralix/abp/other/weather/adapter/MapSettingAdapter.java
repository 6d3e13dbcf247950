/*
 * Binds MapSettingBean rows for a map-point settings list. convert maps the bean's integer point
 * type to an icon and a label, loads the icon through Glide, and shows a selected or unselected
 * mark based on isSelected. It also registers rlSelect as a child-click target, so taps are
 * delivered to the adapter's item-child click listener. This adapter never changes the selection
 * itself.
 */
package com.selralix.abp.other.weather.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.weather.bean.MapSettingBean;
import com.selralix.util.StringUtils;

import java.util.List;

public class MapSettingAdapter extends BaseQuickAdapter<MapSettingBean, BaseViewHolder> {

    /**
     * The data list may be null; BaseQuickAdapter then starts with an empty list.
     */
    public MapSettingAdapter(List<MapSettingBean> data) {
        super(R.layout.item_map_setting, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapSettingBean item) {
        int resId;
        String tv_name;
        // Point types 0 through 14 each have their own icon and label. Any other value, for
        // example 15 or -1, falls through to the default case, which reuses type 0's icon with a
        // different label.
        switch (item.getMapPointType()) {
            case 0:
                resId = R.drawable.public_point_setting_my;
                tv_name = StringUtils.getString(R.string.Weather_Details_CommonUsers);
                break;
            case 1:
                resId = R.drawable.public_point_setting_city;
                tv_name = StringUtils.getString(R.string.public_LocationSelect_City);
                break;
            case 2:
                resId = R.drawable.public_point_setting_island;
                tv_name = StringUtils.getString(R.string.public_General_Lslands);
                break;
            case 3:
                resId = R.drawable.public_point_setting_lake;
                tv_name = StringUtils.getString(R.string.public_General_Lake);
                break;
            case 4:
                resId = R.drawable.public_point_setting_harbor;
                tv_name = StringUtils.getString(R.string.text_port_307);
                break;
            case 5:
                resId = R.drawable.public_point_setting_pond;
                tv_name = StringUtils.getString(R.string.public_Catch_Pond);
                break;
            case 6:
                resId = R.drawable.public_point_setting_brook;
                tv_name = StringUtils.getString(R.string.public_Catch_Brook);
                break;
            case 7:
                resId = R.drawable.public_point_setting_river;
                tv_name = StringUtils.getString(R.string.public_Catch_River);
                break;
            case 8:
                resId = R.drawable.public_point_setting_beach;
                tv_name = StringUtils.getString(R.string.public_Catch_Beach);
                break;
            case 9:
                resId = R.drawable.public_point_setting_wharf;
                tv_name = StringUtils.getString(R.string.public_Catch_Wharf);
                break;
            case 10:
                resId = R.drawable.public_point_setting_seawall;
                tv_name = StringUtils.getString(R.string.public_Catch_Groyne);
                break;
            case 11:
                resId = R.drawable.public_point_setting_steck;
                tv_name = StringUtils.getString(R.string.text_fishFarm_309);
                break;
            case 12:
                resId = R.drawable.public_point_setting_reef;
                tv_name = StringUtils.getString(R.string.public_Catch_OuterReefs);
                break;
            case 13:
                resId = R.drawable.public_point_setting_wreck;
                tv_name = StringUtils.getString(R.string.public_Catch_Wreck);
                break;
            case 14:
                resId = R.drawable.public_point_setting_oilwell;
                tv_name = StringUtils.getString(R.string.text_oilWell_303);
                break;
            default:
                resId = R.drawable.public_point_setting_my;
                tv_name = StringUtils.getString(R.string.Weather_Details_CollectSite);
                break;
        }

        ImageView iv_image = helper.getView(R.id.ivImage);
        // Glide loads the drawable resource with a 30-second timeout and shows picture_no both
        // while loading and on failure.
        Glide.with(iv_image).load(resId).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(iv_image);
        helper.setText(R.id.tvName, tv_name);
        // This is the only place the selection mark is drawn, so a change to isSelected shows only
        // after the row is bound again.
        int resIdSelect = item.isSelected() ? R.drawable.public_selected : R.drawable.public_unselect;
        helper.setImageResource(R.id.ivSelect, resIdSelect);
        // Taps on rlSelect reach the item-child click listener set on this adapter. Because
        // convert only reads isSelected, updating the bean and refreshing the row is left to that
        // listener.
        helper.addOnClickListener(R.id.rlSelect);
    }
}
