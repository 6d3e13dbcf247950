/*
 * Binds a list of OtherShop records to RecyclerView rows inflated from merchant_child_item. Each
 * row shows the name, address, promotion and sailing rows, a logo loaded through Glide, a type
 * label, the rating and a distance from the user's stored location. The caller supplies the list
 * through the constructor or setData, and may register an Event to receive the record of a tapped
 * row. Before filling each text view, the bind clears it, so a recycled row does not keep the
 * previous shop's name, address, type, coupon or distance. The user's location is read once, when
 * the adapter is built, and reused for every row.
 */
package com.selralix.abp.find.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.find.merchant.model.OtherShop;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.selralix.widget.TextViewChangeSize;
import com.lorvedex.base.DensityUtils;

import java.util.List;

/**
 * description 商家 适配器
 */
public class MerchantListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Geohash string read from preferences once, at construction. Every row's distance is measured
     * from it, so a later location change reaches only a newly built adapter.
     */
    private final String currentLoc= MyPreferences.getMyLocation();
    /**
     * Held by reference, not copied. It may be null, which getItemCount reports as zero rows.
     */
    private List<OtherShop> sourceList;
    /**
     * Optional click listener; while it is null, taps on rows do nothing.
     */
    private Event event;

    public MerchantListAdapter(Context context, List<OtherShop> sourceList) {
        mContext = context;
        this.sourceList = sourceList;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the backing list and asks RecyclerView to rebind every visible row, since no
     * finer-grained change is reported.
     */
    public void setData(List<OtherShop> sourceList) {
        this.sourceList = sourceList;
        this.notifyDataSetChanged();
    }

    /**
     * 设置 Event
     */
    public void setEvent(Event event) {
        this.event = event;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so that RecyclerView, not the parent, adds the row.
        return new MerchantListAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.merchant_child_item, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView asks only for positions below getItemCount. A null element skips all
        // binding below, leaving the recycled row as it was.
        OtherShop item = sourceList.get(position);
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder tmpHolder = (ViewHolder) holder;


        if (item != null) {
            //名字
            tmpHolder.tvName.setText("");
            if (!StringUtils.isStringNull(item.getName()))
                tmpHolder.tvName.setText(item.getName());

            //地址
            tmpHolder.tvAddress.setText("");
            if (!StringUtils.isStringNull(item.getAddress()))
                tmpHolder.tvAddress.setText(item.getAddress());


            // The promotion divider and layout show when there is at least one coupon or a
            // positive activity count; otherwise both are hidden.
            if ((item.getCoupon() != null && !item.getCoupon().isEmpty()) || (item.getActivityCount() > 0)){
                if (item.getActivityCount() > 0)
                    tmpHolder.icon.setBackgroundResource(R.drawable.mer_fish_icon);

                // Checked after the activity icon, so a shop with both coupons and activities ends
                // up showing the coupon icon.
                if (item.getCoupon() != null && !item.getCoupon().isEmpty())
                    tmpHolder.icon.setBackgroundResource(R.drawable.mer_coupons_icon);

                tmpHolder.linePreferential.setVisibility(View.VISIBLE);
                tmpHolder.layPreferential.setVisibility(View.VISIBLE);
            }else{
                tmpHolder.linePreferential.setVisibility(View.GONE);
                tmpHolder.layPreferential.setVisibility(View.GONE);
            }

            if (item.getSailingsCount() > 0){
                tmpHolder.lineSailing.setVisibility(View.VISIBLE);
                tmpHolder.laySailing.setVisibility(View.VISIBLE);
                tmpHolder.ivSailing.setBackgroundResource(R.drawable.mer_ship_icon);
                String tempStr="";
               // Puts the sailing count into the localized format string; a count of 3, for
               // example, fills the format's placeholder with 3.
               String str= String.format(StringUtils.getString(R.string.Merchant_Home_SailingOnSell),item.getSailingsCount());
                if (!StringUtils.isStringNull(tempStr))
                    str=","+str;
               tmpHolder.tvSailing.setText(str);

            }else{
                tmpHolder.lineSailing.setVisibility(View.GONE);
                tmpHolder.laySailing.setVisibility(View.GONE);
            }


            //图片
            int pX=DensityUtils.dip2px(mContext,tmpHolder.ivMerchant.getWidth());
            int pY=DensityUtils.dip2px(mContext,tmpHolder.ivMerchant.getHeight());
            String url;
            if (!StringUtils.isStringNull(item.getLogo()))
            {
                // Paths without "http" get the fixed host prefix. An image-processing query is
                // appended with & if the path already has a ? and with ? otherwise. The resize
                // uses fill mode on both sides when both sizes are positive, width-only or
                // height-only when just one is, and is omitted when neither is; the URL ends with
                // webp format. For example, logo "a/b.png" with pX 210 and pY 0 gives the prefix +
                // "a/b.png?x-oss-process=image/resize,w_210/format,webp".
                url = TextUtils.isEmpty(item.getLogo()) ? "" : (item.getLogo().trim().contains("http") ? "" : "http://img.example/") + item.getLogo().trim()
                        + (item.getLogo().contains("?") ? "&" : "?") + "x-oss-process=image"+(pX>0&&pY>0?"/resize,m_fill,w_"+pX+",h_"+pY:(pX>0?"/resize,w_"+pX:(pY>0?"/resize,h_"+pY:"")))+"/format,webp";
                Glide.with(tmpHolder.ivMerchant)
                        .load(url)
                        .timeout(30*1000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(tmpHolder.ivMerchant);
            }
            else if (!StringUtils.isStringNull(item.getImg())){
                // Same URL rule as for the logo. The image field is used only when the logo is
                // empty.
                url = TextUtils.isEmpty(item.getImg()) ? "": (item.getImg().trim().contains("http") ? "" : "http://img.example/") + item.getImg().trim()
                        + (item.getImg().contains("?") ? "&" : "?") + "x-oss-process=image"+(pX>0&&pY>0?"/resize,m_fill,w_"+pX+",h_"+pY:(pX>0?"/resize,w_"+pX:(pY>0?"/resize,h_"+pY:"")))+"/format,webp";
                Glide.with(tmpHolder.ivMerchant)
                        .load(url)
                        .timeout(30*1000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(tmpHolder.ivMerchant);
            }
            else {
                // Clearing cancels any Glide load still pending for this recycled view, so a late
                // result cannot replace the placeholder set next.
                Glide.with(tmpHolder.ivMerchant).clear(tmpHolder.ivMerchant);
                tmpHolder.ivMerchant.setImageResource(R.drawable.picture_no);
            }

            //类型
            tmpHolder.tvType.setText("");
            // Types 1 to 7 map to localized labels; any other value leaves the label empty from
            // the reset above.
            if (item.getType()>0)
                switch (item.getType()) {
                    case 1:
                        tmpHolder.tvType.setText(StringUtils.getString(R.string.SpotHome_Search_FishingShop));
                        break;
                    case 2:
                        tmpHolder.tvType.setText(StringUtils.getString(R.string.public_General_FishingPlace));
                        break;
                    case 3:
                        tmpHolder.tvType.setText(StringUtils.getString(R.string.public_General_Boatman));
                        break;
                    case 4:
                        tmpHolder.tvType.setText(StringUtils.getString(R.string.SpotHome_Search_Association));
                        break;
                    case 5:
                        tmpHolder.tvType.setText(StringUtils.getString(R.string.SpotHome_Search_Enterprise));
                        break;
                    case 6:
                        tmpHolder.tvType.setText(StringUtils.getString(R.string.SpotHome_Search_Club));
                        break;
                    case 7:
                        tmpHolder.tvType.setText(StringUtils.getString(R.string.SpotHome_Search_BrandMerc));
                        break;
                }

            //优惠
            tmpHolder.preferentialTx.setText("");
            // Only the first coupon's name is shown, however many coupons there are.
            if (item.getCoupon() != null && !item.getCoupon().isEmpty()) {
                tmpHolder.preferentialTx.setText(item.getCoupon().get(0).getName());
            }

            //评分
            tmpHolder.ratingbar.setRating(StringUtils.toFloat(item.getScore()));

            //距离
            tmpHolder.tvDistance.setText("");
            // Distance shows only when both the shop and the stored user location have geohashes.
            // Each is decoded, and its first two values go to GetStrDistance, which returns the
            // display text.
            if (!StringUtils.isStringNull(item.getLocation()) && !StringUtils.isStringNull(currentLoc)) {
                double[] decodeC = Geohash.decode(currentLoc);
                double[] decodeS = Geohash.decode(item.getLocation());
                tmpHolder.tvDistance.setText(LocationUtils.GetStrDistance(decodeC[0], decodeC[1], decodeS[0], decodeS[1]));
            }


            // The listener captures this bind's item but reads event at click time, so an Event
            // set after binding still receives the tap.
            tmpHolder.itemView.setOnClickListener(v->{
                if (event!=null)
                    event.onItemClick(item);
            });



        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return sourceList == null ? 0 : sourceList.size();
    }


    /**
     * Looks up the row's child views once per inflated row, so each bind reuses these references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivMerchant, icon; // 商户图像 优惠图标
        private TextViewChangeSize tvName; //商户名字
        private TextView tvAddress, tvType, tvDistance,preferentialTx,tvSailing; //地址 类型 距离 优惠 船期
        private RatingBar ratingbar; // 评分
        private View linePreferential,lineSailing ; //优惠 船期
        private LinearLayout layPreferential,laySailing; //优惠 船期
        private ImageView ivSailing; //船期
        ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            ivMerchant = view.findViewById(R.id.ivMerchant);
            tvName = view.findViewById(R.id.tvName);
            ratingbar = view.findViewById(R.id.ratingbar);
            tvAddress = view.findViewById(R.id.tv_address);
            tvType = view.findViewById(R.id.tvType);
            tvDistance = view.findViewById(R.id.tvDistance);
            icon = view.findViewById(R.id.icon);
            preferentialTx = view.findViewById(R.id.preferentialTx);
            linePreferential = view.findViewById(R.id.linePreferential);
            layPreferential = view.findViewById(R.id.layPreferential);

            lineSailing = view.findViewById(R.id.lineSailing);
            ivSailing = view.findViewById(R.id.ivSailing);
            tvSailing = view.findViewById(R.id.tvSailing);
            laySailing = view.findViewById(R.id.laySailing);
        }

    }

    /**
     * Receives the OtherShop whose row was tapped.
     */
    public interface Event {
        void onItemClick(OtherShop data);
    }
}
