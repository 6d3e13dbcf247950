/*
 * Renders a list of GuideModel.DataBean items with BaseQuickAdapter. Each row inflates
 * guide_item_layout, shows the bean's name and theme content as text, and loads its theme image
 * through Glide after building a full image address.
 */
package com.selralix.abp.other.guide.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.guide.model.GuideModel;

import java.util.List;

public class GuideAdapter2 extends BaseQuickAdapter<GuideModel.DataBean, BaseViewHolder> {
    public static final String TAG = "GuideAdapter2";

    /**
     * The list passed in becomes the adapter's data, and every row uses the same layout.
     */
    public GuideAdapter2(List<GuideModel.DataBean> data) {
        super(R.layout.guide_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GuideModel.DataBean data) {
        helper.setText(R.id.tv_title, data.getName());
        helper.setText(R.id.tv_content, data.getThemeContent());
        String url = data.getThemeImg();
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        // Relative paths get the image host prepended; the webp format parameter is always appended
        String themImgUrl = TextUtils.isEmpty(url) ? ""
                : (url.trim().contains("http") ? "" : "http://img.example/") + url.trim()
                + (url.contains("?") ? "&" : "?") + "x-oss-process=image/format,webp";
        Log.i("shenlong", "新url=" + themImgUrl);
        // For example, a relative "a.png?w=1" becomes the host plus
        // "a.png?w=1&x-oss-process=image/format,webp". Any trimmed address containing "http"
        // anywhere gets no host, and the "?" test runs on the untrimmed url. The placeholder and
        // error images are the same picture_no drawable, and the load times out after 30000 ms.
        Glide.with(iv_pic).load(themImgUrl).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(iv_pic);

    }
}
