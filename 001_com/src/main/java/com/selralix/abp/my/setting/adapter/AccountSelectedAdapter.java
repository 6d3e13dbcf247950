/*
 * Binds each ShopBean to a row showing its name, a logo thumbnail loaded through Glide, and a
 * check mark shown when isSel() is true. A logo path gets the fixed host prefix unless it already
 * contains "http". It then gets an image-processing query sized to the ImageView's current
 * measured size and converted to webp. With no logo, the default account drawable is loaded.
 */
package com.selralix.abp.my.setting.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.account.model.ShopBean;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.List;

public class AccountSelectedAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {

    private String tag = getClass().getName();
    public AccountSelectedAdapter(List<ShopBean> data) {
        super(R.layout.item_account_selected, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBean item) {

        helper.setText(R.id.tvName,item.getName());


        ImageView imageView = helper.getView(R.id.ivHeader);
        if(!StringUtils.isStringNull(item.getLogo())){
            String small = "";
            if(!TextUtils.isEmpty(item.getLogo())){
                // The query is joined with "&" when the logo already has a "?", otherwise with
                // "?". Example: logo "a/b.png" on a 120 x 80 view gives the prefix +
                // "a/b.png?x-oss-process=image/resize,m_fill,w_120,h_80/format,webp".
                String temp = (item.getLogo().trim().contains("http"))? "" : "http://p.images.example/";
                small = temp + item.getLogo().trim()
                        + (item.getLogo().contains("?")?"&":"?")
                        + "x-oss-process=image";
                String mode = "";
                // A view not yet laid out reports 0 for both sides, so mode stays empty and only
                // the webp conversion is requested; when only one side is known, the resize uses
                // that side alone.
                if(imageView.getWidth()>0 && imageView.getHeight()>0)
                    mode = "/resize,m_fill,w_" + imageView.getWidth() + ",h_" + imageView.getHeight();
                else if(imageView.getWidth()>0)
                    mode = "/resize,w_" + imageView.getWidth();
                else if(imageView.getHeight()>0)
                    mode = "/resize,h_" + imageView.getHeight();

                small += mode + "/format,webp";
            }
            Glide.with(imageView)
                    .load(small)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(imageView);
        }else{
            Glide.with(imageView)
                    .load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(imageView);
        }


        helper.setVisible(R.id.ivCheckMark ,item.isSel());
        Loger.e(tag, "Position : " + helper.getAdapterPosition());
        Loger.e(tag, "item.isSel() : " + item.isSel());
    }

}
