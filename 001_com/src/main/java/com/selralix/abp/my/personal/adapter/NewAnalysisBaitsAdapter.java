/*
 * Shows bait entries from the catch analysis. Each row gets a count, a display name, an optional
 * series line and brand line, and a logo loaded with Glide from a resized image URL. Taps on the
 * logo reach the host through the adapter's child-click listener.
 */
package com.selralix.abp.my.personal.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class NewAnalysisBaitsAdapter extends BaseQuickAdapter<FishAnalysisModel.DataBean.FishBaitsBean, BaseViewHolder> {

    List<FishAnalysisModel.DataBean.FishBaitsBean> mDataBeans;


    public NewAnalysisBaitsAdapter(List<FishAnalysisModel.DataBean.FishBaitsBean> data) {
        super(R.layout.list_item_analysis_baits, data);
        mDataBeans = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FishAnalysisModel.DataBean.FishBaitsBean item) {
        // This forwards ivHeader taps to the host's child-click listener.
        helper.addOnClickListener(R.id.ivHeader);


        helper.setText(R.id.tvCount,item.getCount() + "");
        ImageView imageView = helper.getView(R.id.ivHeader);
        helper.setText(R.id.tvName,  Utility.getInfoName(item.getName()));

        String urlStr = "";
        if (!StringUtils.isStringNull(item.getLogo())){
            // The target size is the 70dp by 50dp dimensions converted to pixels, so the requested
            // image matches the view on the device's density.
            int width = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height =imageView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_50);
            if (TextUtils.isEmpty(item.getLogo())) {
                urlStr = "";
            } else {
                // A logo containing "http" anywhere is treated as absolute and gets no host
                // prefix. Otherwise the default host is prepended.
                urlStr = item.getLogo().trim().contains("http") ? "" : "http://img.example/";
                urlStr = urlStr + item.getLogo().trim();
                // The processing parameters are added with "&" when the logo already has a query,
                // and with "?" otherwise. For example, "a/b.png" at 210x150 px becomes prefix +
                // "a/b.png?x-oss-process=image/resize,m_lfit,w_210,h_150/format,webp".
                urlStr += item.getLogo().contains("?") ? "&" : "?";
                urlStr += "x-oss-process=image";
                // Both sizes are normally positive. The single-dimension branches only apply if a
                // dimension resolves to 0.
                if (width > 0 && height > 0) {
                    urlStr += "/resize,m_lfit,w_" + width + ",h_" + height;
                } else if (width > 0) {
                    urlStr += "/resize,w_" + width;
                } else if (height > 0) {
                    urlStr += "/resize,h_" + height;
                }
                urlStr += "/format,webp";
            }
            Glide.with(imageView)
                    .load(urlStr)
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(imageView);
        }else {
            // With no logo, the place_holder drawable is loaded directly, and picture_no covers
            // the loading and failure states.
            Glide.with(imageView)
                    .load(R.drawable.place_holder)
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(imageView);
        }
        // Visibility is set both ways, so a reused row hides the series line when the current bait
        // has none.
        if (!StringUtils.isStringNull(item.getSeriesName())){
            helper.setText(R.id.tvcontent,  item.getSeriesName());
            helper.setVisible(R.id.tvcontent,true);
        }else {
            helper.setVisible(R.id.tvcontent,false);
        }

        // The brand line follows the same show-or-hide rule as the series line.
        if (!StringUtils.isStringNull(item.getBrandName())){
            helper.setText(R.id.tvClass,  item.getBrandName());
            helper.setVisible(R.id.tvClass,true);
        }else {
            helper.setVisible(R.id.tvClass,false);
        }

    }
}
