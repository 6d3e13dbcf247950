/*
 * Fills merchant_child_item rows through BaseQuickAdapter, which calls convert with each bound
 * row's OtherShop. convert sets the name, address, promotion and sailing rows, a logo loaded
 * through Glide at a fixed 70dp width, a type label, the rating and a formatted distance from the
 * user's stored location. The name, address, type and coupon text are written only when the record
 * has a value for them, while the distance is always written or cleared. The user's location
 * geohash is read once, when the adapter is built.
 */
package com.selralix.abp.find.merchant.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.find.merchant.model.OtherShop;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.lorvedex.base.DensityUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

/**
 * description 商家 适配器
 */
public class NewMerchantListAdapter extends BaseQuickAdapter<OtherShop, BaseViewHolder> {
    /**
     * The same list that is handed to BaseQuickAdapter; setData keeps the two references in step.
     */
    List<OtherShop> sourceList;
    /**
     * Read once, at construction, so later location changes do not reach this adapter.
     */
    private final String currentLoc= MyPreferences.getMyLocation();

    public NewMerchantListAdapter(List<OtherShop> sourceList ) {
        super(R.layout.merchant_child_item,sourceList);
        this.sourceList=sourceList;
    }

    public void setData(List<OtherShop> sourceList) {
        this.sourceList = sourceList;
        // setNewData replaces the adapter's data and refreshes the list.
        this.setNewData(sourceList);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, OtherShop item) {

        // A null record binds nothing, and the row keeps whatever it showed before.
        if (item != null) {
            //名字
            if (!StringUtils.isStringNull(item.getName()))
                holder.setText(R.id.tvName, item.getName());

            //地址
            if (!StringUtils.isStringNull(item.getAddress()))
                holder.setText(R.id.tv_address, item.getAddress());

            // Coupons or activities show the promotion row. When both exist, the coupon icon is
            // set last and wins.
            if ((item.getCoupon() != null && !item.getCoupon().isEmpty()) || (item.getActivityCount() > 0)){
                if (item.getActivityCount() > 0)
                    holder.setImageResource(R.id.icon,R.drawable.mer_fish_icon);

                if (item.getCoupon() != null && !item.getCoupon().isEmpty())
                    holder.setImageResource(R.id.icon,R.drawable.mer_coupons_icon);

                holder.setVisible(R.id.linePreferential,true);
                holder.setVisible(R.id.layPreferential,true);
            }else{
                holder.setVisible(R.id.linePreferential,false);
                holder.setVisible(R.id.layPreferential,false);
            }

            if (item.getSailingsCount() > 0){
                holder.setVisible(R.id.lineSailing,true);
                holder.setVisible(R.id.laySailing,true);
                holder.setImageResource(R.id.ivSailing,R.drawable.mer_ship_icon);
                String tempStr="";
                String str= String.format(StringUtils.getString(R.string.Merchant_Home_SailingOnSell),item.getSailingsCount());
                if (!StringUtils.isStringNull(tempStr))
                    str=","+str;
                holder.setText(R.id.tvSailing,str);
            }else{
                holder.setVisible(R.id.lineSailing,false);
                holder.setVisible(R.id.laySailing,false);
            }


            //图片
            int pX=DensityUtils.dip2px(mContext,70);
            ImageView ivMerchant=holder.getView(R.id.ivMerchant);
            String url;
            if (!StringUtils.isStringNull(item.getLogo()))
            {
                // Paths without "http" get the fixed host prefix. The processing query is joined
                // with & or ? depending on whether the path already has one, and asks for a
                // width-only resize and webp. For example, "s/1.jpg" with pX 210 gives the prefix
                // + "s/1.jpg?x-oss-process=image/resize,w_210/format,webp".
                url = TextUtils.isEmpty(item.getLogo()) ? "" : (item.getLogo().trim().contains("http") ? "" : "http://img.example/") + item.getLogo().trim()
                        + (item.getLogo().contains("?") ? "&" : "?") + "x-oss-process=image"+(pX>0?"/resize,w_"+pX:"")+"/format,webp";
                Glide.with(ivMerchant)
                        .load(url)
                        .timeout(30*1000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivMerchant);
            }
            else if (!StringUtils.isStringNull(item.getImg())){
                url = TextUtils.isEmpty(item.getImg()) ? "": (item.getImg().trim().contains("http") ? "" : "http://img.example/") + item.getImg().trim()
                        + (item.getImg().contains("?") ? "&" : "?") + "x-oss-process=image"+(pX>0?"/resize,w_"+pX:"")+"/format,webp";
                Glide.with(ivMerchant)
                        .load(url)
                        .timeout(30*1000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivMerchant);
            }else{
                // With neither a logo nor an image, the placeholder drawable itself is loaded
                // through Glide, which also replaces any earlier request on this recycled view.
                Glide.with(ivMerchant)
                        .load(R.drawable.picture_no)
                        .timeout(30*1000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivMerchant);
            }


            //类型
            if (item.getType()>0)
                switch (item.getType()) {
                    // Values outside 1 to 7 set no label.
                    case 1:
                        holder.setText(R.id.tvType, StringUtils.getString(R.string.SpotHome_Search_FishingShop));
                        break;
                    case 2:
                        holder.setText(R.id.tvType, StringUtils.getString(R.string.public_General_FishingPlace));
                        break;
                    case 3:
                        holder.setText(R.id.tvType, StringUtils.getString(R.string.public_General_Boatman));
                        break;
                    case 4:
                        holder.setText(R.id.tvType, StringUtils.getString(R.string.SpotHome_Search_Association));
                        break;
                    case 5:
                        holder.setText(R.id.tvType, StringUtils.getString(R.string.SpotHome_Search_Enterprise));
                        break;
                    case 6:
                        holder.setText(R.id.tvType, StringUtils.getString(R.string.SpotHome_Search_Club));
                        break;
                    case 7:
                        holder.setText(R.id.tvType, StringUtils.getString(R.string.SpotHome_Search_BrandMerc));
                        break;
                }

            //优惠
            if (item.getCoupon() != null && !item.getCoupon().isEmpty()) {
                // Only the first coupon's name is shown.
                holder.setText(R.id.preferentialTx, item.getCoupon().get(0).getName());
            }

            //评分
            RatingBar ratingbar=holder.getView(R.id.ratingbar);
            ratingbar.setRating(StringUtils.toFloat(item.getScore()));

            //距离
            if (!StringUtils.isStringNull(item.getLocation()) && !StringUtils.isStringNull(currentLoc)) {
                double[] decodeC = Geohash.decode(currentLoc);
                double[] decodeS = Geohash.decode(item.getLocation());
                // Measured from the shop to the user; the thresholds below treat the result as
                // kilometres.
                double distance=LocationUtils.getDistance2(decodeS[0],decodeS[1],decodeC[0],decodeC[1]);

                // Under 1 the value is truncated to whole metres, so 0.4567 becomes 456m.
                if (distance < 1) {
                    String dDistance = (int) (distance * 1000) + "";

                    dDistance=dDistance+"m";
                    holder.setText(R.id.tvDistance,dDistance);

                } else if (distance < 10) {
                    // From 1 up to 10, two decimals are kept with English digits, so 3.14159 gives
                    // 3.14km.
                    String dDistance =  String.format(Locale.ENGLISH, "%.2f", distance);

                    dDistance=dDistance+"km";
                    holder.setText(R.id.tvDistance,dDistance);

                } else {
                    // From 10 up, DecimalFormat rounds to a whole number with its default
                    // half-even rule, so 12.6 gives 13km and 12.5 gives 12km; parseInt then reads
                    // that digit string back.
                    String dDistance = new DecimalFormat("0").format(distance);
                    int inDDistance=Integer.parseInt(dDistance);
                    dDistance = inDDistance+"km";
                    holder.setText(R.id.tvDistance,dDistance);
                }
            } else {
                // Without both geohashes, the distance is cleared.
                holder.setText(R.id.tvDistance, "");
            }

        }
    }


}
