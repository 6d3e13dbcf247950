/*
 * Binds signed-author cards: a 70dp avatar, a description looked up through Name.getLangKey,
 * nickname, fan count and article count. Only the llSigned area is registered for child clicks.
 * Fan counts above 1000 are shortened by division into thousands with one decimal.
 */
package com.selralix.abp.news.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.main.bean.SignedAuthorBean;
import com.selralix.db.publicDB.model.Name;
import com.selralix.util.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class SignedAdapter extends BaseQuickAdapter<SignedAuthorBean.DataBean, BaseViewHolder> {
    private static final String TAG = "RecommendActAdapter";

    public SignedAdapter(List<SignedAuthorBean.DataBean> data) {
        super(R.layout.item_signed_act, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignedAuthorBean.DataBean item) {
        helper.addOnClickListener(R.id.llSigned);
        ImageView iv = helper.getView(R.id.ivAvatar);
        if(!StringUtils.isStringNull(item.getAvatar())){
            // getDimensionPixelSize already returns pixels. The same value is used as both the
            // resize width and height.
            int w = mContext.getResources().getDimensionPixelSize(R.dimen.dp_70);
            // Build the image URL with OSS resize and webp parameters
            String url;
            if (TextUtils.isEmpty(item.getAvatar())) {
                url = "";
            } else {
                String ha = item.getAvatar().trim().contains("http") ? "" : "http://p.cdn.example/";
                String WH = "x-oss-process=image";
                if (w > 0 || w > 0) {
                    String resize;
                    if (w > 0 && w > 0) {
                        resize = "/resize,m_fill,w_" +w +",h_" + w;
                    }else if(w>0){
                        resize = "/resize,w_" +w;
                    }else {
                        resize = "/resize,h_"  + w;
                    }
                    url = ha + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&" : "?") + WH + resize + "/format,webp";
                } else {
                    url = ha + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&" : "?") + WH + "/format,webp";
                }
            }
            Glide.with(iv).load(url).timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(iv);
        }else {
            // A missing avatar loads the generic picture through Glide, which also replaces any
            // request still pending on the recycled view.
            Glide.with(iv).load(R.drawable.picture_no).timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(iv);
        }

        // getSignAuthorInfo() must be non-null here. The title is cleared when the lookup returns
        // no text.
        String name = Name.getLangKey(item.getSignAuthorInfo().getDesc());
        helper.setText(R.id.tvCenter, StringUtils.isStringNull(name) ? "" : name);
        helper.setText(R.id.tvName,item.getNickname())
                .setText(R.id.tvfans, StringUtils.getString(R.string.public_Me_Fans)+":")
                .setText(R.id.tvArt,StringUtils.getString(R.string.public_General_LongArticles)+":");

        // Fan counts above 1000 are shown in thousands
        if (item.getFansCount() > 1000) {
            // For example, 1500 fans show as "1.5K". Exactly 1000 is not above the limit and shows
            // as "1000".
            String mKm = division(item.getFansCount(), 1000);
            helper.setText(R.id.tvFans,mKm+"K");
        }else{
            helper.setText(R.id.tvFans,""+ item.getFansCount());
        }
        // The count and the articles label are joined with no space between them.
        helper.setText(R.id.tvArticle,""+ item.getMagazineCount()+StringUtils.getString(R.string.public_General_Articles));
    }

    /**
     * Divides as float and formats with one decimal. For 1250/1000 = 1.25, DecimalFormat's default
     * half-even rounding gives "1.2". The decimal separator follows the default locale, so some
     * devices show "1,2".
     */
    protected String division(int n, int d) {
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format((float)n/d);
    }
}
