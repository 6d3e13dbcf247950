/*
 * Feeds a RecyclerView with provinces under a header row. Position 0 shows the chosen area and
 * forwards taps to LayNationClickListener. Positions 1 onward show regionList shifted by one and
 * forward taps, with their layout position, to MyItemClickListener. Each region row shows its
 * arrow unless the region's last value is 1. The setters only swap fields, so the caller must
 * notify the adapter after changing them.
 */
package com.selralix.abp.my.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.db.publicDB.model.Region;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;

import java.util.List;

public class ProvinceAdapter extends RecyclerView.Adapter{

    private final LayoutInflater mLayoutInflater;

    private List<Region> regionList;

    private MyItemClickListener mItemClickListener;

    private Region selPro;

    /**
     * Fixed at construction; it only shows in the header when selPro is null.
     */
    private final String selectedArea;

    /**
     * Read from MyPreferences when the adapter is built; setCountryCode replaces it.
     */
    CountryCode countryCode = MyPreferences.getCountry();

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    private LayNationClickListener mNationClickListener;

    /** Listener of a tap on the header row, which shows the selected area and leads to the country list. */
    public void setOnNationClickListener(LayNationClickListener listener) {
        this.mNationClickListener = listener;
    }

    public void setValue(List<Region> regionList) {
        this.regionList = regionList;
    }

    public void setSelPro(Region selPro) {
        this.selPro = selPro;
    }

    public void setCountryCode(CountryCode countryCode) {
        this.countryCode = countryCode;
    }

    public ProvinceAdapter(Context context, List<Region> regionList, Region selPro, String selectedArea) {
        mLayoutInflater = LayoutInflater.from(context);
        this.regionList = regionList;
        this.selPro = selPro;
        this.selectedArea=selectedArea;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.TOP.ordinal()) {
            return new TopViewHolder(mLayoutInflater.inflate(R.layout.account_province_list_top_new, parent, false));
        } else {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.account_province_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopViewHolder) {
            // selectedArea is written first and then overwritten by selPro when present, so selPro
            // takes priority; with neither, the layout's own text stays.
            if (!StringUtils.isStringNull(selectedArea))
                ((TopViewHolder) holder).tvSelectedCity.setText(selectedArea);
            if(selPro!=null) {
                ((TopViewHolder) holder).tvSelectedCity.setText(selPro.getLocalName());
            }
            // The listener field is read at tap time, not at bind time, so a listener registered
            // after binding still fires.
            holder.itemView.setOnClickListener(v -> {
                if (mNationClickListener != null) mNationClickListener.onItemClick(v);
            });
        } else {
            // Row positions count the header, so position 1 maps to regionList.get(0).
            Region region = regionList.get(position - 1);
            ((ViewHolder) holder).tvProvinceName.setText(region.getLocalName());
            // A last value of 1 hides the arrow and any other value shows it; both branches are
            // needed because view holders are recycled.
            if(region.getLast()==1){
                ((ViewHolder) holder).ivRight.setVisibility(View.GONE);
            }else{
                ((ViewHolder) holder).ivRight.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Always at least 1, so the header appears even with a null or empty list.
        if (regionList != null && !regionList.isEmpty()) {
            return regionList.size()+1;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to TOP ordinal 0, and all other positions map to LIST ordinal 1.
        return  (position<1?ITEM_TYPE.TOP:ITEM_TYPE.LIST).ordinal();
    }


    public static class TopViewHolder extends RecyclerView.ViewHolder{
        private final TextView tvSelectedCity;

        public TopViewHolder(View view) {
            super(view);
            tvSelectedCity = view.findViewById(R.id.tvSelectedCity);

        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tvProvinceName;
        private final ImageView ivRight;


        public ViewHolder(View view) {
            super(view);
            tvProvinceName = (TextView) view.findViewById(R.id.tvProvinceName);
            ivRight= (ImageView) view.findViewById(R.id.ivRight);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the layout position including the header, so the matching region is at pos
            // minus one.
            if(mItemClickListener!=null){
                mItemClickListener.onItemClick(v,getLayoutPosition());
            }
        }
    }


    public interface LayNationClickListener {
        void onItemClick(View view);
    }

    public interface MyItemClickListener {
        /**
         * 回调接口点击事件
         *
         * @param view 点击的view
         * @param pos  点击的item索引
         */
        void onItemClick(View view, int pos);

    }

    public enum ITEM_TYPE {
        TOP,
        LIST
    }
}
