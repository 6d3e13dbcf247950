/*
 * Binds search results on the map. Each row shows an icon chosen from the result's type and the
 * result's name. It also shows a line joining a city name from the hasc code with the distance
 * from the user's saved location. That location is read from CatchesPreferences once, in the
 * constructor, so rows bound later keep using that value even if the saved location changes.
 */
package com.selralix.abp.other.catchesMap.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.catchesMap.bean.SearchBean;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.mapAndLoc.LocationUtils;

import java.util.List;

public class MapSearchAdapter extends BaseQuickAdapter<SearchBean.DataBean, BaseViewHolder> {

    private String currentLoc;
    public MapSearchAdapter(@Nullable List<SearchBean.DataBean> data) {
        super(R.layout.item_map_search, data);
        currentLoc = CatchesPreferences.getMyLocation();
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean.DataBean item) {
        ImageView ivImage = helper.getView(R.id.ivImage);
        int image = R.drawable.public_point_map_park;
        // Types not listed fall to default and get the shop icon, the same as shop1.
        switch (item.getType()) {
            case "placeLake":
                image = R.drawable.public_point_map_lake;
                break;
            case "placeIsland":
                image = R.drawable.public_point_map_island;
                break;
            case "harbor":
                image = R.drawable.public_point_map_harbor;
                break;
            case "shop2":
                // keeps the park icon
                break;
            case "shop1":
            default:
                image = R.drawable.public_point_map_shop;
        }

        ivImage.setImageResource(image);


        TextView tvName = helper.getView(R.id.tvName);

        tvName.setText(item.getName());

        TextView tvHascDistance = helper.getView(R.id.tvHascDistance);


        StringBuilder builder = new StringBuilder();
        String hascCode = item.getHasc();

        if(!StringUtils.isStringNull(hascCode)){
            builder.append(HascUtil.hascToCity(hascCode));
        }
        String geohash = item.getGeohash();
        // A distance needs both the result's geohash and a saved location; without either, only
        // the city is shown.
        if (!StringUtils.isStringNull(geohash)&&!StringUtils.isStringNull(currentLoc)) {
            String _distance = LocationUtils.getDistanceText(geohash,currentLoc);
            if(!StringUtils.isStringNull(_distance))
                builder.append(" ").append("·").append(" ").append(_distance);
        }
        String hascDistance = builder.toString();
        if(!StringUtils.isStringNull(hascDistance)){
            tvHascDistance.setText(hascDistance);
        }else{
            // Setting the empty string clears text left over from a recycled row.
            tvHascDistance.setText("");
        }

    }
}
