/*
 * Binds each hot product into a goods grid cell: a square image loaded through Glide, the display
 * name, a formatted sold count, and a currency symbol with price. The price comes from the sales
 * info when it is present and otherwise from the product's own fields.
 */
package com.selralix.abp.find.mainv3.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.find.mainv3.bean.HotProductBean;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class FindGoodsAdapter extends BaseQuickAdapter<HotProductBean, BaseViewHolder> {
//    (屏幕宽度-100dp)/2
    private int imageWidth = (Global.screenWidth - DensityUtils.dip2px(Global.CONTEXT, 100)) / 2;
    /**
     * Field initializers run as part of this constructor, so Global.screenWidth and Global.CONTEXT
     * must be set before an adapter is created. A 1080 px screen at density 3 gives (1080 - 300) /
     * 2 = 390 px.
     */
    public FindGoodsAdapter(List<HotProductBean> data) {
        super(R.layout.item_find_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotProductBean item) {
        ImageView ivImage=helper.getView(R.id.ivImage);
        // A null or empty getImgUrl() shows the placeholder image.
        if(item.getImgUrl() == null || item.getImgUrl().isEmpty() || StringUtils.isStringNull(item.getImgUrl().get(0))){
            Glide.with(ivImage)
                    .load(R.drawable.picture_no)
                    .timeout(30*1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivImage);

        }else {
            String url;
            if(TextUtils.isEmpty(item.getImgUrl().get(0))) url="";
            else {
                // Relative paths get the image host prefix, and the processing parameters join
                // with & or ? depending on whether the path already has a query.
                url=((item.getImgUrl().get(0)).trim().contains("http")?"": "http://images.example/")+(item.getImgUrl().get(0)).trim()+((item.getImgUrl().get(0)).contains("?")?"&":"?")+"x-oss-process=image";
                // With a positive width the image is resized to fill a square, so 390 gives
                // "/resize,m_fill,w_390,h_390". A width of 0 or less adds no resize step.
                url+=(imageWidth>0&&imageWidth>0)?"/resize,m_fill,w_"+imageWidth+",h_"+imageWidth:
                        imageWidth>0?"/resize,w_"+imageWidth:
                                imageWidth>0?"/resize,h_"+imageWidth:"";
                url+="/format,webp";
            }
            Glide.with(ivImage)
                    .load(url).timeout(30*1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivImage);
        }
        helper.setText(R.id.tvName, StringUtils.isStringNull(item.getShowName()) ? "" : item.getShowName());
        // The sold count is formatted into the localized template as its only argument.
        String num = String.format(StringUtils.getString(R.string.Questions_Homepage_TREASUREB),item.getSellCounts());
        helper.setText(R.id.tvNum, num);
        HotProductBean.SalesInfoBean saleInfo = item.getSalesInfo();
        // Both texts are cleared first so a recycled cell without a price shows blank.
        helper.setText(R.id.tvSymbol, "").setText(R.id.tvPlace, "");
        // A non-null sales info is used alone, even when its prices are blank. CNY is written
        // after USD, so with both set the cell shows the yuan price.
        if (saleInfo != null) {
            if(!StringUtils.isStringNull(saleInfo.getUsd()))
                helper.setText(R.id.tvSymbol, "$").setText(R.id.tvPlace, saleInfo.getUsd());
            if(!StringUtils.isStringNull(saleInfo.getCny()))
                helper.setText(R.id.tvSymbol, "¥").setText(R.id.tvPlace, saleInfo.getCny());
        } else {
            if(!StringUtils.isStringNull(item.getUsd()))
                helper.setText(R.id.tvSymbol, "$").setText(R.id.tvPlace, item.getUsd());
            if(!StringUtils.isStringNull(item.getCny()))
                helper.setText(R.id.tvSymbol, "¥").setText(R.id.tvPlace, item.getCny());
        }

    }
}
