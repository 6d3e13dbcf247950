/*
 * Binds each lottery prize as a card in the mall item layout. The card shows the product's first
 * image, loaded through Glide at about a third of the screen width, its name looked up through
 * Name.getLangKey, and a fixed bottom label. The price and coin-payment views of the shared layout
 * are hidden.
 */
package com.selralix.abp.find.mainv3.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.db.publicDB.model.Name;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class DailyTaskLotteryAdapter extends BaseQuickAdapter<PrizeInfo, BaseViewHolder> {
    Activity activity;
    int  imageWidth;

    public DailyTaskLotteryAdapter(List<PrizeInfo> data, Activity activity) {
        super(R.layout.item_daily_task_mall, data);
        this.activity=activity;
        // The width allows three cards per row minus 8dp of spacing. A 1080 px screen at density 3
        // gives 360 - 24 = 336 px, later sent as the resize width.
        imageWidth= DensityUtils.getScreenW(activity)/3-DensityUtils.dip2px(activity, 8);

    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeInfo datas) {

        ImageView picView = helper.getView(R.id.picView);
        // Any missing link from the product info down to an empty image list shows the placeholder
        // drawable instead.
        if(datas.getProductInfo()!=null&&datas.getProductInfo().getBase()!=null&&datas.getProductInfo().getBase().getImgUrl()!=null&&datas.getProductInfo().getBase().getImgUrl().size()>0){
            String  imgUrl= datas.getProductInfo().getBase().getImgUrl().get(0);
            String url;
            if(TextUtils.isEmpty(imgUrl)){
                url="";
            }else {
                // A relative path gets the image host prefix. The processing parameters join with
                // & if the path already has a query and with ? otherwise, and a positive width
                // adds a resize step. For example, "a/b.jpg" with width 336 ends in
                // "a/b.jpg?x-oss-process=image/resize,w_336/format,webp".
                url=(imgUrl.trim().contains("http")?"":"http://images.example/")+imgUrl.trim()+(imgUrl.contains("?")?"&":"?")+"x-oss-process=image"+(imageWidth>0?"/resize,w_"+imageWidth:"")+"/format,webp";
            }
            Glide.with(picView).load(url).timeout(30*1000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(picView);
        }else {
            Glide.with(picView).load(R.drawable.picture_no).timeout(30*1000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(picView);
        }

        if(datas.getProductInfo()!=null&&datas.getProductInfo().getProname()!=null){
            if( datas.getProductInfo().getProname()!=null)
                helper.setText(R.id.tvGoodsNam, Name.getLangKey(datas.getProductInfo().getProname()));
            else
                helper.setText(R.id.tvGoodsNam, "");
        }else {
            helper.setText(R.id.tvGoodsNam, "");
        }

        helper.setVisible(R.id.tvSion,false).setVisible(R.id.tvmoney,false);
        helper.setText(R.id.tvBottom, StringUtils.getString(R.string.ActivityHome_DailyTasks_ACTIVITYG));

    }
}
