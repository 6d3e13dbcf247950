/*
 * Binds harbor points into the shared item_map_lake row. Each row shows a thumbnail, the name, the
 * city resolved from the HASC code and the distance from the stored user location. The thumbnail
 * comes from the first image path, which is expanded into a resize-and-webp URL. A missing list,
 * an empty list or a blank first path all load the picture_no drawable. tvCenter is always cleared
 * in this row type.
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

public class MapHarborAdapter extends BaseQuickAdapter<MapPointBean.DataBean.HarborBean,BaseViewHolder> {

    /**
     * 80 dp in pixels, worked out once when the adapter is built, for example 240 on a 3x-density
     * screen. It is used as both the width and the height of the requested thumbnail.
     */
    private final int imageWH=DensityUtils.dip2px(Global.CONTEXT,80);


    public MapHarborAdapter(List<MapPointBean.DataBean.HarborBean> data) {
        super(R.layout.item_map_lake, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapPointBean.DataBean.HarborBean item) {
        ImageView image = helper.getView(R.id.ivImage);
        List<String> imgs = item.getImgs();
        // Only the first image is used, so [a, b] shows a.
        if (imgs != null && imgs.size() > 0) {
            String path = imgs.get(0);
            if (!StringUtils.isStringNull(path)) {
                String url = "";
                if (!TextUtils.isEmpty(path)) {
                    String host = "";
                    // A path without "http" is treated as relative and gets the fixed host prefix,
                    // while absolute URLs are kept as they are. Surrounding spaces are trimmed
                    // first.
                    if (!path.trim().contains("http")) {
                        host = "http://p.media.example/";
                    }
                    url = host + path.trim();
                    // The separator is chosen from the untrimmed path: "&" if it already has a
                    // query string, otherwise "?". For example, "h/1.jpg" on a 3x screen becomes
                    // host + "h/1.jpg?x-oss-process=image/resize,m_fill,w_240,h_240/format,webp".
                    url += path.contains("?") ? "&" : "?";
                    url += "x-oss-process=image";
                    String picture = "";
                    // Since imageWH is positive, the fill branch applies, asking for a square crop
                    // of imageWH by imageWH.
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
                // The load waits up to 30 seconds and shows picture_no both while loading and on
                // failure.
                Glide.with(image)
                        .load(url)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)

                        .into(image);
            } else {
                // A first path that StringUtils.isStringNull treats as empty falls back to the
                // local placeholder.
                Glide.with(image)
                        .load(R.drawable.picture_no)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)

                        .into(image);
            }
        } else {
            Glide.with(image)
                    .load(R.drawable.picture_no)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(image);
        }

        TextView tvName = helper.getView(R.id.tvName);
        // The name is only set when present. Otherwise tvName is blanked.
        if (!StringUtils.isStringNull(item.getName()))
            tvName.setText(item.getName());
        else
            tvName.setText("");
        TextView tvCenter = helper.getView(R.id.tvCenter);
        tvCenter.setText("");
        TextView tvBottom = helper.getView(R.id.tvBottom);
        // The bottom line shows the city derived from the harbor's HASC code.
        tvBottom.setText(HascUtil.hascToCity(item.getHasc()));

        TextView tvDistance = helper.getView(R.id.tvDistance);
        // The distance runs from the harbor's poslocation to the saved user location and is
        // formatted with the current units instance.
        String distance = LocationUtils.getDistanceAndUnitFromGeoStr(
                UnitsUtil.getUnitsInstance(), tvDistance.getContext(),
                item.getPoslocation(), MyPreferences.getMyLocation());
        tvDistance.setText(distance);

    }


}
