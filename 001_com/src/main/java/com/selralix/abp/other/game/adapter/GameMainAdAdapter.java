/*
 * Pages prize items for a view pager, each page showing an image, a product name, a price and two
 * click targets. Construction fixes the image height from a dp value and the width to the screen
 * width. getView recycles pages through a tag-stored ViewHolder and reports clicks with the item
 * index to an optional LoopImageAdapter.CallBack.
 */
package com.selralix.abp.other.game.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.adapter.LoopImageAdapter;
import com.selralix.abp.other.fishwiki.adapter.RecyclingPagerAdapter;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.db.publicDB.model.Name;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GameMainAdAdapter extends RecyclingPagerAdapter {

    /**
     * Replaced by the constructor's list; getCount reads it live, while size is taken once at
     * construction.
     */
    private List<PrizeInfo> prizeInfos = new ArrayList<>();
    private Context context;
    /**
     * Item count at construction, used as the modulus in getPosition.
     */
    private int size;
    LoopImageAdapter.CallBack mCallBack;

    /**
     * Image height in px, converted from the dp value passed to the constructor; it is also sent
     * as the resize height in image URLs.
     */
    int ViewHigh;

    public void setmCallBack(final LoopImageAdapter.CallBack mCallBack) {
        this.mCallBack = mCallBack;

    }

    public GameMainAdAdapter(Context context, List<PrizeInfo> prizeInfos, int h) {
        this.context = context;
        this.prizeInfos = prizeInfos;
        size = prizeInfos.size();
        ViewHigh = DensityUtils.dip2px(context, h);
        viewWidth = DensityUtils.getScreenW(context);

    }

    int viewWidth;


    @Override
    public int getCount() {
        return prizeInfos.size();
    }

    /**
     * Maps a pager position onto a list index; a position below size comes back unchanged, and for
     * example 7 with size 5 gives 2.
     */
    public int getPosition(int position) {
        return position % size;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        PrizeInfo prizeInfo = prizeInfos.get(getPosition(position));
        final ProductInfo productInfo = prizeInfo.getProductInfo();

        // A new page is inflated without a parent and its views are cached in a ViewHolder tag;
        // recycled pages reuse that holder, so every field below is set again on each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.game_main_ad, null);
            holder.imageView = convertView.findViewById(R.id.picSdv);
            holder.productName = convertView.findViewById(R.id.productName);
            holder.productPrice = convertView.findViewById(R.id.productPrice);
            holder.productBetting = convertView.findViewById(R.id.productBetting);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With no product info, the name and price are cleared; the image and listeners are still
        // bound below.
        if (productInfo == null) {
            holder.productName.setText("");
            holder.productPrice.setText("");
        }
        // The cast requires picSdv's parent in game_main_ad to be a RelativeLayout; every page
        // gets the same fixed height and screen width.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        layoutParams.height = ViewHigh;
        layoutParams.width = viewWidth;
        holder.imageView.setLayoutParams(layoutParams);

        // Image choice: the prize's own head image first, otherwise the product's first image URL,
        // otherwise the picture_no drawable.
        String imgUrl = prizeInfos.get(getPosition(position)).getHeadImg();
        if (!StringUtils.isStringNull(imgUrl)) {
            // The URL gets a fixed prefix when the trimmed path has no "http", then "?" or "&"
            // depending on whether a query is already present, then image processing parameters.
            // For example, "p/a.jpg" with ViewHigh 300 becomes prefix +
            // "p/a.jpg?x-oss-process=image/resize,h_300/format,webp".
            String path = "";
            String tip = "http://img.cdn.example/";
            if (!TextUtils.isEmpty(prizeInfos.get(getPosition(position)).getHeadImg())) {
                String img = prizeInfos.get(getPosition(position)).getHeadImg().trim();
                path += (img.contains("http")) ? "" : tip;
                path += prizeInfos.get(getPosition(position)).getHeadImg().trim();
                String sp = "&";
                if (!prizeInfos.get(getPosition(position)).getHeadImg().contains("?"))
                    sp = "?";
                path += sp;
                path += "x-oss-process=image";

                if (ViewHigh > 0)
                    path += "/resize,h_" + ViewHigh;

                path += "/format,webp";
            }
            // The load times out after 30 s; picture_no shows while loading and on error.
            Glide.with(holder.imageView).load(path).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(holder.imageView);
        } else {
            // Every link in the chain is checked, so a product without base data or image URLs
            // falls through to the placeholder.
            if (productInfo != null && productInfo.getBase() != null && productInfo.getBase().getImgUrl() != null && productInfo.getBase().getImgUrl().size() > 0) {
                String path = "";
                String tip = "http://img.cdn.example/";
                if (!TextUtils.isEmpty(productInfo.getBase().getImgUrl().get(0))) {
                    String img = productInfo.getBase().getImgUrl().get(0).trim();
                    path += (img.contains("http")) ? "" : tip;
                    path += productInfo.getBase().getImgUrl().get(0).trim();
                    String sp = "&";
                    if (!productInfo.getBase().getImgUrl().get(0).contains("?"))
                        sp = "?";
                    path += sp;
                    path += "x-oss-process=image";

                    if (ViewHigh > 0)
                        path += "/resize,h_" + ViewHigh;

                    path += "/format,webp";
                }
                Glide.with(holder.imageView).load(path).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(holder.imageView);

            } else {
                Glide.with(holder.imageView).load(R.drawable.picture_no).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(holder.imageView);
            }
        }
        // When productInfo is null, the name and price were already cleared above, so no text from
        // a recycled page survives.
        if (productInfo != null) {
            holder.productName.setText(Name.getLangKey(productInfo.getProname()));
            // Like the image branch, the price is only shown when getBase() is non-null.
            if (productInfo.getBase() != null) {
                String units = MallUtil.getPriceUnit(Float.valueOf(productInfo.getBase().getCny()), Float.valueOf(productInfo.getBase().getUsd())) + " ";
                String price = "" + MallUtil.getPrice(productInfo.getBase().getCny(), productInfo.getBase().getUsd());
                holder.productPrice.setText(StringUtils.getString(R.string.Lottery_Homepage_value) + " " + units + price);
            } else {
                holder.productPrice.setText("");
            }
        }

        // Listeners are set again on each bind so a recycled page reports its current index: a tap
        // on the page goes to callback, and a tap on the betting view goes to OnCliclItem with
        // that view's id. Without a callback, taps do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.callback(getPosition(position));
                }
            }
        });
        holder.productBetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.OnCliclItem(getPosition(position), v.getId());
                }
            }
        });

        return convertView;
    }


    private class ViewHolder {
        ImageView imageView;
        TextView productName;
        TextView productPrice;
        TextView productBetting;
    }
}
