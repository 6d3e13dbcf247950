/*
 * Shows one row per FishSpeciesBean, with the species name and icon resolved from the local fish
 * database by Latin name, plus an optional count. Each bind looks up the Fish and loads its icon
 * from a URL built from that Latin name. It also wires both the name and the icon to open
 * FishDetailAct. setType switches the count column for all rows at once.
 */
package com.selralix.abp.my.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.StringUtils;

import java.util.List;

public class AnalysisFishSpeciesAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    List<FishAnalysisModel.DataBean.FishSpeciesBean> mDataBeans;
    public boolean mType;

    public boolean isType() {
        return mType;
    }

    public void setType(boolean mType) {
        this.mType = mType;
    }


    public AnalysisFishSpeciesAdapter(Context context, List<FishAnalysisModel.DataBean.FishSpeciesBean> mDataBeans) {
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
            convertView = mInflater.inflate(R.layout.list_item_analysis_fishspecies, null);
            holder = new ViewHolder();

            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.ivBand = (ImageView) convertView.findViewById(R.id.ivBand);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The lookup result is used without a null check. A Fish whose Latin name is empty takes
        // the branch that shows the "Other" label.
        Fish finalFish = FishDBHelper.getInstance().queryFishByLatin(mDataBeans.get(position).getFishLatin());
        if (!StringUtils.isStringNull(finalFish.getLatin())) {
            holder.tvName.setText(finalFish.getFishName());
            // The icon URL puts the Latin name, passed through StringUtils.toHtml, into the
            // file-name slot of a fixed ".png" icon path.
            if (!StringUtils.isStringNull(finalFish.getLatin())) //存在图像
                Glide.with(holder.ivBand)
                        .load(String.format("https://bj.p.images.example/fish/icon/%1$s.png",StringUtils.toHtml(finalFish.getLatin())))
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(holder.ivBand);
        } else {
            holder.tvName.setText(StringUtils.getString(R.string.Mine_CatchAnalysis_Other));
            // Clearing the Glide target removes any icon that a recycled view still shows from an
            // earlier species.
            Glide.with(holder.ivBand).clear(holder.ivBand);
        }



        // The count is shown or hidden on every bind, so a reused view follows the current setType
        // value.
        holder.tvCount.setVisibility(isType() ? View.VISIBLE : View.GONE);
        holder.tvCount.setText(mDataBeans.get(position).getCount()+ "");
        // Both listeners capture this bind's Fish, so a reused view opens the species it now
        // displays.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStartAc(view,finalFish);
            }
        });
        holder.ivBand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStartAc(view,finalFish);
            }
        });
        return convertView;
    }

    /**
     * Passes whatever Latin value the Fish holds, including for rows labelled "Other".
     */
    void onStartAc(View view,Fish finalFish) {
        FishDetailAct.start(view.getContext(), finalFish.getLatin());
    }

    public final class ViewHolder {
        public TextView tvName;
        public TextView tvCount;
        public ImageView ivBand;


    }

}
