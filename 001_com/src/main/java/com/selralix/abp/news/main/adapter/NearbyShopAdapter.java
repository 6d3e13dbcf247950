/*
 * Binds nearby shops to a cell with a logo, a name and a merchant type label. The logo URL is
 * built the same way as for nearby places, as an 80 dp square fill crop in webp loaded by Glide.
 * The type label is looked up from a table of localized strings filled once when the adapter is
 * created.
 */
package com.selralix.abp.news.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class NearbyShopAdapter  extends BaseQuickAdapter<AreaNearHomeBean.NearbyShop, BaseViewHolder> {

    /**
     * Seven labels indexed by the shop type minus one, so type 1 picks the first label and type 7
     * the last.
     */
    private String[] merchantTypes = new String[]{StringUtils.getString(R.string.SpotHome_Search_FishingShop),
            StringUtils.getString(R.string.public_General_FishingPark),StringUtils.getString(R.string.public_General_Boatman),
            StringUtils.getString(R.string.SpotHome_Search_Association),StringUtils.getString(R.string.SpotHome_Search_Enterprise),
            StringUtils.getString(R.string.SpotHome_Search_Club),StringUtils.getString(R.string.SpotHome_Search_BrandMerc)};

    public NearbyShopAdapter(List<AreaNearHomeBean.NearbyShop> data) {
        super(R.layout.item_item_nearby_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AreaNearHomeBean.NearbyShop item) {
        ImageView ivAvatar = holder.getView(R.id.ivAvatar);
        int widthHeight = DensityUtils.dip2px(mContext, 80);
        String avatarUrl ="";
        if(!TextUtils.isEmpty(item.getLogo())){
            StringBuilder sb = new StringBuilder();
            // A logo without "http" gets the CDN host prefix; "&" or "?" is chosen by whether the
            // logo URL already has a query string.
            sb.append(item.getLogo().trim().contains("http") ? "": "http://img.cdn.example/")
                    .append(item.getLogo().trim())
                    .append(item.getLogo().contains("?") ? "&" : "?")
                    .append("x-oss-process=image");
            if (widthHeight > 0 && widthHeight > 0) {
                sb.append("/resize,m_fill,w_").append(widthHeight).append(",h_").append(widthHeight);
            } else if (widthHeight > 0) {
                sb.append("/resize,w_").append(widthHeight);
            } else if (widthHeight > 0) {
                sb.append("/resize,h_").append(widthHeight);
            }
            sb.append("/format,webp");
            avatarUrl = sb.toString();
        }
        Glide.with(ivAvatar).load(avatarUrl).timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(ivAvatar);
        holder.setText(R.id.tvName,item.getName());
        int type = item.getType();
        // The type must be between 1 and 7; any other value indexes outside the array and throws.
        holder.setText(R.id.tvType,merchantTypes[type-1]);
    }
}
