/*
 * Lists stores with a logo, a name, a region name built from the store's region code, and an
 * address. Logos are loaded from the image host at a fixed width and converted to webp. A missing
 * logo shows the placeholder image.
 */
package com.selralix.abp.my.merchants.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.find.merchant.model.OtherShop;
import com.selralix.util.Global;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class StoresListAdapter extends BaseQuickAdapter<OtherShop, BaseViewHolder> {

    /**
     * The logo is requested 90dp wide. If imageW is not positive, the resize step is dropped and
     * only the webp conversion stays.
     */
    // mContext is set only when the first row is made, so the app's context gives the size here
    int imageW =DensityUtils.dip2px(Global.CONTEXT,90);
    /**
     * The rows use the store list item layout for the given stores.
     */
    public StoresListAdapter(@Nullable List<OtherShop> data) {

        super(R.layout.store_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherShop item) {
        ImageView view= (ImageView) helper.getView(R.id.gameBg);
        // Blank logos skip the request and load the local placeholder directly.
        if (!StringUtils.isStringNull(item.getLogo())) {
            // A logo containing "http" is used as is, and any other value gets the image host as a
            // prefix. The processing query is joined with "&" if a "?" exists and "?" otherwise.
            // For example, "s/logo.png" with imageW 270 becomes host +
            // "s/logo.png?x-oss-process=image/resize,w_270/format,webp".
            Glide.with(view)
                    .load(TextUtils.isEmpty(item.getLogo()) ? "" : (item.getLogo().trim().contains("http") ? ""
                            : "http://img.cdn.example/") +
                            item.getLogo().trim() + (item.getLogo().contains("?") ? "&" : "?") + "x-oss-process=image" + (imageW > 0 ? "/resize,w_" + imageW : "") + "/format,webp")

                    .timeout(30000).placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(view);
        } else {
            Glide.with(view)
                    .load(R.drawable.picture_no)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(view);
        }
        helper.setText(R.id.name, item.getName());
        // HascUtil.hascToCity turns the store's region code into the city text shown.
        helper.setText(R.id.hasc, HascUtil.hascToCity(item.getHasc()));
        helper.setText(R.id.address, item.getAddress());
    }
}
