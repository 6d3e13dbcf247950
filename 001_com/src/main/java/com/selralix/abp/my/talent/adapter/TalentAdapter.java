/*
 * Binds each content item of a talent's authentication info into one item_talent row, showing
 * either its text or its image. Type "t" shows and fills the text view. Type "i" sizes the image
 * view from the source image's own aspect ratio and loads it through Glide from a resized WebP
 * URL, with picture_no as placeholder, error and empty-path image. Types are matched exactly, so
 * any other value leaves both views as the recycled holder last set them.
 */
package com.selralix.abp.my.talent.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.util.Global;
import com.selralix.util.ImageSizeUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class TalentAdapter extends BaseQuickAdapter<MyInformation.DataBean.AuthenticateInfoBean.CaContentBean.ItemBean, BaseViewHolder> {

    public TalentAdapter(List<MyInformation.DataBean.AuthenticateInfoBean.CaContentBean.ItemBean> caContentBeanList) {
        super(R.layout.item_talent,caContentBeanList);

    }

    @Override
    protected void convert(BaseViewHolder holder, MyInformation.DataBean.AuthenticateInfoBean.CaContentBean.ItemBean itemBean) {

        // equals is called on the type itself, so every item needs a non-null type.
        String type = itemBean.getType();
        if (type.equals("t")){
            holder.setVisible(R.id.tvText,true)
                    .setVisible(R.id.ivImage,false);
            holder.setText(R.id.tvText,itemBean.getText());
        } else if (type.equals("i")){
            holder.setVisible(R.id.tvText,false)
                    .setVisible(R.id.ivImage,true);
            ImageView ivImage = holder.getView(R.id.ivImage);
            ViewGroup.LayoutParams params = ivImage.getLayoutParams();
            int vpHeight = 0;
            String path = itemBean.getUrl();
            int[] size = ImageSizeUtil.getOriginalDimensions(path);
            // The height keeps the source aspect ratio at the width the image gets, which is
            // screen width minus 40dp. For example, a 1920x1080 source on a 1080px screen at
            // density 3 gives a ratio of 1.78 and a height of (1080 - 120) / 1.78 = 540.
            float imagviewRatio = size[0]*1.0f/size[1];
            vpHeight = (int) ((Global.screenWidth - DensityUtils.dip2px(mContext, 40))/imagviewRatio) ;
            Loger.i(TAG, "vpHeight image : " + vpHeight );
            // The height goes into the view's existing LayoutParams object; no new params object
            // is set on the view.
            params.height = vpHeight;
            String thumbUrl = path;
            if (!StringUtils.isStringNull(path)){
                int width = Global.screenWidth - DensityUtils.dip2px(mContext, 40);
                StringBuilder httpUrl = new StringBuilder();
                String thumbType = "";
                // A path containing "http" anywhere is used as is, and any other path gets the
                // image host prefixed. The processing query is then joined with "&" when the path
                // already has a "?", and with "?" otherwise.
                if (!TextUtils.isEmpty(thumbUrl)) {
                    // 相对路径补上图片服务器地址
                    if (thumbUrl.trim().contains("http"))
                        httpUrl.append("");
                    else
                        httpUrl.append("http://images.example/");

                    httpUrl.append(thumbUrl.trim());
                    if (thumbUrl.contains("?"))
                        httpUrl.append("&");
                    else
                        httpUrl.append("?");
                    httpUrl.append("x-oss-process=image");

                    // Only the width is set; at 960px this gives
                    // "x-oss-process=image/resize,w_960/format,webp".
                    if (width > 0)
                        thumbType = "/resize,w_" + width;
                    httpUrl.append(thumbType);
                    httpUrl.append("/format,webp");
                    thumbUrl = httpUrl.toString();
                }

                Glide.with(ivImage)
                        .load(thumbUrl)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivImage);
            }else {
                Glide.with(ivImage)
                        .load(R.drawable.picture_no)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivImage);
            }
        }
    }
}
