/*
 * Binds fishing-place points into item_map_lake rows. The thumbnail URL is built from getImageUrl
 * with the same host, resize and webp rules as the other map adapters, and a blank path loads the
 * picture_no drawable. The name falls back to the numeric id, the bottom line shows the city from
 * the HASC code, and the distance is measured from the place's geohash to the saved user location.
 * tvCenter is always cleared.
 */
package com.selralix.abp.other.catchesMap.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.catchesMap.bean.MapPointBean;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.fenvirio.utils.UnitsUtil;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class MapLakeAdapter extends BaseQuickAdapter<MapPointBean.DataBean.PlaceBean,BaseViewHolder> {

    /**
     * 80 dp in pixels, computed at construction and only read afterwards; it sets both dimensions
     * of the requested thumbnail.
     */
    private int imageWH=DensityUtils.dip2px(Global.CONTEXT,80);

    public MapLakeAdapter(List<MapPointBean.DataBean.PlaceBean> data) {
        super(R.layout.item_map_lake, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapPointBean.DataBean.PlaceBean item) {
        ImageView image = helper.getView(R.id.ivImage);
        // A place has a single image path, unlike harbors, which carry a list.
        String path = item.getImageUrl();
        if (!StringUtils.isStringNull(path)) {
            String url = "";
            if (!TextUtils.isEmpty(path)) {
                String host = "";
                // A relative path gets the fixed host prefix after trimming. A path such as
                // "l/2.jpg?v=1" already has a query, so "&x-oss-process=image..." is appended
                // instead of "?".
                if (!path.trim().contains("http")) {
                    host = "http://p.media.example/";
                }
                url = host + path.trim();
                url += path.contains("?") ? "&" : "?";
                url += "x-oss-process=image";
                String picture = "";
                // With a positive imageWH, this first branch produces the square fill resize.
                if (this.imageWH > 0 && this.imageWH > 0) {
                    picture = "/resize,m_fill,w_" + this.imageWH + ",h_" + this.imageWH;
                } else if (this.imageWH > 0) {
                    picture = "/resize,w_" + this.imageWH;
                } else if (this.imageWH > 0) {
                    picture = "/resize,h_" + this.imageWH;
                }
                url += picture;
                url += "/format,webp";

            }
            // Loads with a 30 second timeout and shows picture_no while loading and on error.
            Glide.with(image)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)

                    .into(image);
        } else {
            Glide.with(image)
                    .load(R.drawable.picture_no)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(image);
        }

        TextView tvName = helper.getView(R.id.tvName);
        // A blank name is replaced by the id, so a nameless place with id 57 shows "57".
        if (StringUtils.isStringNull(item.getName()))
            tvName.setText(String.valueOf(item.getId()));
        else
            tvName.setText(item.getName());
        TextView tvCenter = helper.getView(R.id.tvCenter);
        tvCenter.setText("");
        TextView tvBottom = helper.getView(R.id.tvBottom);
        // The city comes from the place's HASC code.
        tvBottom.setText(HascUtil.hascToCity(item.getHasc()));

        TextView tvDistance = helper.getView(R.id.tvDistance);

        // The geohash is the place's position here, measured against the saved user location.
        String distance = LocationUtils.getDistanceAndUnitFromGeoStr(
                UnitsUtil.getUnitsInstance(), tvDistance.getContext(),
                item.getGeohash(), MyPreferences.getMyLocation());
        tvDistance.setText(distance);

    }


}
