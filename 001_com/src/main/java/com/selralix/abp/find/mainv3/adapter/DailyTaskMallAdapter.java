/*
 * Binds each hot product as a card in the mall item layout. The first image is loaded through
 * Glide with the same URL rules and width as the lottery cards, followed by the name, a price, and
 * the purchase and coin-payment labels. Prices come from the product's own CNY and USD fields.
 */
package com.selralix.abp.find.mainv3.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.find.mainv3.bean.HotProductBean;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class DailyTaskMallAdapter extends BaseQuickAdapter<HotProductBean, BaseViewHolder> {

    Activity activity;
    int  imageWidth;
    public DailyTaskMallAdapter(List<HotProductBean> data,Activity activity) {
        super(R.layout.item_daily_task_mall, data);
        this.activity=activity;
        // The width is a third of the screen minus 8dp; a 1080 px screen at density 3 gives 336 px
        // for the resize step.
        imageWidth=DensityUtils.getScreenW(activity)/3-DensityUtils.dip2px(activity, 8);

    }

    @Override
    protected void convert(BaseViewHolder helper, HotProductBean item) {
        ImageView picView = helper.getView(R.id.picView);
        // A null list, an empty list or a null first entry shows the placeholder drawable.
        if(item.getImgUrl()!=null&&item.getImgUrl().size()>0&&item.getImgUrl().get(0)!=null){
            String  imgUrl= item.getImgUrl().get(0);
            String url;
            if(TextUtils.isEmpty(imgUrl)){
                url="";
            }else {
                url=(imgUrl.trim().contains("http")?"":"http://images.example/")+imgUrl.trim()+(imgUrl.contains("?")?"&":"?")+"x-oss-process=image"+(imageWidth>0?"/resize,w_"+imageWidth:"")+"/format,webp";
            }
            Glide.with(picView).load(url).timeout(30*1000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(picView);
        }else {
            Glide.with(picView).load(R.drawable.picture_no).timeout(30*1000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(picView);
        }
        // Both texts are cleared first so a recycled card with no name or price shows blank rather
        // than an earlier product's values.
        helper.setText(R.id.tvGoodsNam, "").setText(R.id.tvmoney, "");
        if(!StringUtils.isStringNull(item.getShowName()))
            helper.setText(R.id.tvGoodsNam, item.getShowName());
        if(!StringUtils.isStringNull(item.getCny()))
            helper.setText(R.id.tvmoney, "¥"+item.getCny());
        // USD is written after CNY, so a product with both prices shows only the dollar amount,
        // such as "$5" rather than "¥30".
        if(!StringUtils.isStringNull(item.getUsd()))
            helper.setText(R.id.tvmoney, "$"+item.getUsd());
        helper.setText(R.id.tvBottom, StringUtils.getString(R.string.public_General_ToPurchase)).setText(R.id.tvSion, StringUtils.getString(R.string.public_General_CoinPayment));

    }
}
