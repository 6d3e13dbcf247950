/*
 * Binds second-hand listing stories into cells with a cover image, title, currency sign, price,
 * sale status, city, seller avatar, VIP badge and nickname. The cover's height follows the image's
 * own aspect ratio at a fixed half-screen column width, capped at a 9:16 ratio. Cover and avatar
 * URLs are built the same way: a host prefix when "http" is absent, then a processing query that
 * resizes the image and converts it to webp. Taps on the avatar area and on the nickname reach the
 * adapter's child-click listener.
 */
package com.selralix.abp.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.util.Global;
import com.selralix.util.HascUtil;
import com.selralix.util.ImageSizeUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class SecondHandAdapter extends BaseQuickAdapter<StoriesBean,BaseViewHolder> {


    /**
     * Set once in the constructor and reused for every cover: the column width in pixels and its
     * height cap.
     */
    private int imageWidth=0,imageMaxHeight=0;

    public SecondHandAdapter(List<StoriesBean> data) {
        super(R.layout.item_home_second_hand, data);
        // Screen width minus a 14dp gap, halved for two columns. On a 1080-pixel screen where 14dp
        // is 42 pixels, (1080-42)/2 = 519, and the cap is 519*1.7777778 = 922.
        imageWidth=(Global.screenWidth-DensityUtils.dip2px(Global.CONTEXT,14))/2;
        imageMaxHeight=(int)(imageWidth*1.7777778f);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoriesBean item) {
        ImageView imageView=helper.getView(R.id.ivImage);
        String url=item.getCover();
        // A missing cover loads the placeholder drawable and leaves the cell height as the layout
        // or recycled view already had it.
        if(StringUtils.isStringNull(url)){
            Glide.with(imageView)
                    .load(R.drawable.picture_no)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(imageView);
        }else{
            ViewGroup.LayoutParams layoutParams=imageView.getLayoutParams();
            // The size comes from the URL through ImageSizeUtil, and the ratio is width over
            // height. A 1000x2000 cover gives 0.5, so 519/0.5 = 1038, which is above the 922 cap,
            // so the height becomes 922.
            int[] size=ImageSizeUtil.getOriginalDimensions(url);
            float bili=(1.0f*size[0]/size[1]);
            int iHeight=(int)(imageWidth/bili);
            if(iHeight>=imageMaxHeight){
                layoutParams.height=imageMaxHeight;
            }else{
                layoutParams.height=iHeight;
            }
            imageView.setLayoutParams(layoutParams);
            StringBuilder sb=new StringBuilder();
            if(TextUtils.isEmpty(url)){
                sb.append("");
            }else {
                // URLs without "http" get the fixed image host prepended. The separator is "&" if
                // the URL already has a query, and the resize width equals the column width.
                sb.append(url.trim().contains("http") ? "" : "http://img.example/");
                sb.append(url.trim());
                sb.append(url.contains("?") ? "&" : "?");
                sb.append("x-oss-process=image");
                sb.append(imageWidth > 0 ? "/resize,w_" + imageWidth : "");
                sb.append("/format,webp");//压缩格式
            }
            url=sb.toString();
            Glide.with(imageView)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(imageView);
        }

        TextView tvTitle=helper.getView(R.id.tvTitle);
        tvTitle.setText(item.getTitle());

        TextView tvUnit=helper.getView(R.id.tvUnit);
        String currency=item.getCurrency();
        if(!StringUtils.isStringNull(currency)){
            // Only CNY gets the ¥ sign and every other non-empty code shows "$". An empty code
            // leaves the unit text unchanged.
            if(currency.equals("CNY")){
                tvUnit.setText("\u00a5");
            }else{
                tvUnit.setText("$");
            }
        }

        TextView tvPrice=helper.getView(R.id.tvPrice);
        tvPrice.setText(String.valueOf(item.getPrice()));

        TextView tvStatus=helper.getView(R.id.tvStatus);
        int secondHandStatus = item.getSecondHandStatus();
        // Statuses 2 and 3 show a label. Any other value hides it, which also clears a label left
        // on a recycled cell.
        if (secondHandStatus == 2) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(StringUtils.getString(R.string.Home_SecondHand_SoldOut));//已售罄
        } else if (secondHandStatus == 3) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(StringUtils.getString(R.string.TopicsHome_Selected_Recalled));//已撤回
        }else {
            tvStatus.setVisibility(View.GONE);
        }

        TextView tvLocation=helper.getView(R.id.tvLocation);
        tvLocation.setText(HascUtil.hascToCity(item.getHasc()));

        ImageView ivAvatar=helper.getView(R.id.ivAvatar);
        if (!StringUtils.isStringNull(item.getAvatar())) {
            // The avatar is requested as a square crop 30dp on each side, for example 90x90 pixels
            // at three pixels per dp.
            int image_size = DensityUtils.dip2px(mContext, 30);
            String urlAva = "";
            if (!TextUtils.isEmpty(item.getAvatar())) {
                StringBuilder sbAva = new StringBuilder();
                sbAva.append(item.getAvatar().trim().contains("http") ? "" : "http://img.example/");
                sbAva.append(item.getAvatar().trim());
                sbAva.append(item.getAvatar().contains("?") ? "&" : "?");
                sbAva.append("x-oss-process=image");
                if (image_size > 0 && image_size > 0) {
                    sbAva.append("/resize,m_fill,w_" + image_size + ",h_" + image_size);
                } else if (image_size > 0) {
                    sbAva.append("/resize,w_" + image_size);
                } else if (image_size > 0) {
                    sbAva.append("/resize,h_" + image_size);
                }
                sbAva.append("/format,webp");//压缩格式
                urlAva = sbAva.toString();
            }
            Glide.with(ivAvatar)
                    .load(urlAva)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(ivAvatar);
        } else {
            // With no avatar, the default account drawable is loaded directly.
            Glide.with(ivAvatar)
                    .load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivAvatar);
        }
        Utility.showVip((ImageView) helper.getView(R.id.ivVip),item.getAvatar());

        TextView tvName=helper.getView(R.id.tvName);
        tvName.setText(item.getNickname());

        // These ids are delivered to the adapter's item-child click listener rather than to the
        // row click.
        helper.addOnClickListener(R.id.rlAvatar)
                .addOnClickListener(R.id.tvName);
    }
}
