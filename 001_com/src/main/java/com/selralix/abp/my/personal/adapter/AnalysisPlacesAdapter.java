package com.selralix.abp.my.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.selralix.util.StringUtils;

import java.util.List;

/**
 * List adapter for the place rows of the catch analysis: place name and, when mType is true, the
 * catch count there.
 */
public class AnalysisPlacesAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    List<FishAnalysisModel.DataBean.FishPlacesBean> mDataBeans;
    public boolean mType;

    public AnalysisPlacesAdapter(Context context, List<FishAnalysisModel.DataBean.FishPlacesBean> mDataBeans) {
        this.mInflater = LayoutInflater.from(context);
        this.mDataBeans = mDataBeans;
    }

    public void setType(boolean mType) {
        this.mType = mType;
    }

    @Override
    public int getCount() {
        return mDataBeans == null ? 0 : mDataBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_analysis_place, parent, false);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.tvCount = convertView.findViewById(R.id.tvCount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FishAnalysisModel.DataBean.FishPlacesBean item = mDataBeans.get(position);
        holder.tvCount.setVisibility(mType ? View.VISIBLE : View.GONE);
        holder.tvCount.setText(item.getCount() + "");
        // A null or empty name falls back to the numeric place id.
        holder.tvName.setText(StringUtils.isStringNull(item.getName()) ? item.getPlaceid() + "" : item.getName());
        return convertView;
    }

    public final class ViewHolder {
        TextView tvName;
        TextView tvCount;
    }
}
