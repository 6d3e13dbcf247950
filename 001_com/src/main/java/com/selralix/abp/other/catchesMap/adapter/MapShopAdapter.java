/*
 * Binds shop points into item_map_lake rows. The logo is turned into a resize-and-webp thumbnail
 * URL, or the picture_no drawable is used when blank. The name is followed by inline badge images:
 * a merchant badge when status is 1, plus a coupon badge when such a shop also has coupons. The
 * center line shows the city from the HASC code, the bottom line the address, and the right side
 * the distance from the saved user location.
 */
package com.selralix.abp.other.catchesMap.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.selralix.util.span.CommonImageSpan;
import com.fenvirio.utils.UnitsUtil;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class MapShopAdapter extends BaseQuickAdapter<MapPointBean.DataBean.ShopBean,BaseViewHolder> {

    /**
     * 80 dp in pixels, read for both the width and the height of the thumbnail request.
     */
    private int imageWH=DensityUtils.dip2px(Global.CONTEXT,80);

    public MapShopAdapter(List<MapPointBean.DataBean.ShopBean> data) {
        super(R.layout.item_map_lake, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapPointBean.DataBean.ShopBean item) {
        ImageView image = helper.getView(R.id.ivImage);
        // The shop logo is the only image source for this row.
        String path = item.getLogo();
        if (!StringUtils.isStringNull(path)) {
            String url = "";
            if (!TextUtils.isEmpty(path)) {
                String host = "";
                // Relative logo paths get the fixed host prefix after trimming, and the query
                // separator depends on whether the path already contains "?".
                if (!path.trim().contains("http")) {
                    host = "http://p.media.example/";
                }
                url = host + path.trim();
                url += path.contains("?") ? "&" : "?";
                url += "x-oss-process=image";
                String picture = "";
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
            // Loads with a 30 second timeout and uses picture_no as both placeholder and error
            // image.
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
        String name = item.getName();
        // Each badge is a one-character placeholder "1" covered by an image span. getName must be
        // non-null, since its length sets the span offsets.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(name);
        if (item.getStatus() == 1) {//商家标识
            stringBuilder.append("1");
            // For a name "Bait" (4 chars), the merchant badge covers [4, 5) and the coupon badge
            // [5, 6).
            stringBuilder.setSpan(new CommonImageSpan(mContext, R.drawable.public_recogenize), name.length(), name.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The coupon badge is only checked inside the status test, so a shop with coupons but
            // a status other than 1 shows no badges.
            if(item.getCouponCount()>0){
                stringBuilder.append("1");//优惠券标识
                stringBuilder.setSpan(new CommonImageSpan(mContext, R.drawable.public_coupon), name.length() + 1, name.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        tvName.setText(stringBuilder);

        TextView tvCenter = helper.getView(R.id.tvCenter);
        // Unlike the lake and harbor rows, the city goes in the center line and the address at the
        // bottom.
        tvCenter.setText(HascUtil.hascToCity(item.getHasc()));
        TextView tvBottom = helper.getView(R.id.tvBottom);
        tvBottom.setText(item.getAddress());

        TextView tvDistance = helper.getView(R.id.tvDistance);

        // The distance is measured from the shop's location string to the saved user location.
        String distance = LocationUtils.getDistanceAndUnitFromGeoStr(
                UnitsUtil.getUnitsInstance(), tvDistance.getContext(),
                item.getLocation(), MyPreferences.getMyLocation());
        tvDistance.setText(distance);

    }


}
