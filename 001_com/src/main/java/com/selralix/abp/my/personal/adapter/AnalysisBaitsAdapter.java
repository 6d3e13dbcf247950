/*
 * Fills a list of bait rows, one per FishBaitsBean, with a name, optional brand and series lines,
 * an optional count and a resized logo loaded through Glide. The host passes the list to the
 * constructor, switches the count column with setType and may register an
 * AnalysisBaitsAdapterEvent to hear which row's image was tapped. getView reuses recycled rows
 * through ViewHolder tags and sets every field again on each call, so nothing from an earlier row
 * stays in a reused view.
 */
package com.selralix.abp.my.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.selralix.util.StringUtils;

import java.util.List;

public class AnalysisBaitsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    List<FishAnalysisModel.DataBean.FishBaitsBean> mDataBeans;
    AnalysisBaitsAdapterEvent event;
    /**
     * When true, each row's count view is shown; it is read on every bind, so the list must be
     * redrawn for a change to appear.
     */
    public boolean mType;

    public boolean isType() {
        return mType;
    }

    public void setType(boolean mType) {
        this.mType = mType;
    }

    public interface AnalysisBaitsAdapterEvent {
        void onImageClick(int pos);

    }

    public void setEvent(AnalysisBaitsAdapterEvent event) {
        this.event = event;
    }

    /**
     * The list is kept by reference; getCount returns 0 while it is null.
     */
    public AnalysisBaitsAdapter(Context context, List<FishAnalysisModel.DataBean.FishBaitsBean> mDataBeans) {
        //根据context上下文加载布局
        this.mInflater = LayoutInflater.from(context);
        this.mDataBeans = mDataBeans;

    }

    @Override
    public int getCount() {
        return mDataBeans == null ? 0 : mDataBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        //convertView为null的时候初始化convertView。
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_analysis_baits, null);
            holder = new ViewHolder();

            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvClass = (TextView) convertView.findViewById(R.id.tvClass);
            holder.ivHeader = (ImageView) convertView.findViewById(R.id.ivHeader);
            holder.tvcontent = (TextView) convertView.findViewById(R.id.tvcontent);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvCount.setVisibility(isType() ? View.VISIBLE : View.GONE);
        holder.tvCount.setText(mDataBeans.get(position).getCount() + "");
        holder.tvName.setText(mDataBeans.get(position).getName());
        // The pixel sizes requested from the image server come from the dp_70 and dp_50 dimensions
        // as converted by the resources.
        int imageWidth =  holder.tvName.getContext().getResources().getDimensionPixelSize(R.dimen.dp_70);
        int imageHeight =  holder.tvName.getContext().getResources().getDimensionPixelSize(R.dimen.dp_50);

        String imageUrl = "";
        // When StringUtils.isStringNull reports no logo, a local drawable is loaded instead of a
        // URL.
        if (StringUtils.isStringNull(mDataBeans.get(position).getLogo())) {
            Glide.with(holder.ivHeader)
                    .load(R.drawable.place_holder)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(holder.ivHeader);
        } else {

            if (!TextUtils.isEmpty(mDataBeans.get(position).getLogo())) {
                // A logo without "http" gets the fixed image host put in front, then "?" or "&"
                // starts an image-processing query, depending on whether the logo already holds a
                // "?". With both sizes positive, say 210 by 150 pixels, the logo "a/b.jpg" ends as
                // "a/b.jpg?x-oss-process=image/resize,m_lfit,w_210,h_150/format,webp" after the
                // host. Only a width or only a height gives a one-sided resize, and neither gives
                // none.
                imageUrl = ((mDataBeans.get(position).getLogo().trim().contains("http") ? "" : "http://p.images.example/")+ mDataBeans.get(position).getLogo().trim())
                        + "" + (mDataBeans.get(position).getLogo().contains("?") ? "&" : "?") + "x-oss-process=image"
                        + (imageWidth > 0 ? imageWidth > 0 && imageHeight > 0 ? "/resize,m_lfit,w_" + imageWidth + ",h_" + imageHeight : "/resize,w_" + imageWidth :
                        (imageHeight > 0 ? "/resize,h_" + imageHeight : "")) + "/format,webp";

            }
            Glide.with(holder.ivHeader)
                    .load(imageUrl)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(holder.ivHeader);
        }



        // The listener is set again on each bind so that a recycled view reports its current
        // position. Nothing is sent while no event is registered.
        holder.ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (event != null)
                    event.onImageClick(position);
            }
        });
        // The brand and series lines are hidden when empty, so the row collapses instead of
        // showing blank text.
        if (!StringUtils.isStringNull(mDataBeans.get(position).getBrandName())) {
            holder.tvClass.setText(mDataBeans.get(position).getBrandName());
            holder.tvClass.setVisibility(View.VISIBLE);
        } else {
            holder.tvClass.setVisibility(View.GONE);
        }
        if (!StringUtils.isStringNull(mDataBeans.get(position).getSeriesName())) {
            holder.tvcontent.setText(mDataBeans.get(position).getSeriesName());
            holder.tvcontent.setVisibility(View.VISIBLE);
        } else {
            holder.tvcontent.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Keeps a row's views in the convertView tag, so findViewById runs only when a row is first
     * inflated.
     */
    public final class ViewHolder {
        TextView tvName;
        TextView tvCount;
        TextView tvClass;
        TextView tvcontent;

        ImageView ivHeader;

    }
}
