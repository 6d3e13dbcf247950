/*
 * Lists offline map downloads in one RecyclerView whose rows are OfflineMapCity or
 * OfflineMapProvince objects, both drawn with the same province layout. setData places the
 * standalone cities first, then the provinces, and records each name's row in mPositionMap.
 * updateItemProgress uses that map to redraw just the visible row for a city or province. A
 * province row holds a nested list run by a CityAdapter cached per province name and opened by
 * tapping the row. Download taps go to the OnOfflineItemClickListener, and updateStatus turns each
 * object's state and completion code into either the download button or a status text.
 */
package com.fenvirio.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.selralix.R;
import com.fenvirio.myinterface.OnOfflineItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// 集合适配器，支持省、城市两种类型，统一处理位置的添加与下标转换
public class GaoDeOfflineAdapter extends RecyclerView.Adapter<GaoDeOfflineAdapter.GaoDeOfflineViewHolder> {

    private static final String TAG = GaoDeOfflineAdapter.class.getSimpleName();

    /**
     * Holds only OfflineMapCity and OfflineMapProvince objects; onBindViewHolder binds nothing for
     * any other kind.
     */
    private final List<Object> mDataList = new ArrayList<>();

    /**
     * Maps a city or province name to its row in mDataList; cities inside a province map to the
     * province's row, since they have no row of their own.
     */
    private final Map<String, Integer> mPositionMap = new HashMap<>();

    /**
     * One CityAdapter per province name, kept across binds so the nested list isn't rebuilt each
     * time its province row rebinds; emptied by setData.
     */
    private final Map<String, CityAdapter> mCityAdapters = new HashMap<>();

    private final OnOfflineItemClickListener mListener;
    /**
     * Used by updateItemProgress to reach the holder now on screen for a position.
     */
    private final RecyclerView mRecyclerView;

    public GaoDeOfflineAdapter(RecyclerView recyclerView, OnOfflineItemClickListener listener) {
        mRecyclerView = recyclerView;
        mListener = listener;
    }

    public void setData(List<OfflineMapProvince> provinceList, List<OfflineMapCity> cityList) {
        mDataList.clear();
        mPositionMap.clear();
        mCityAdapters.clear();

        // Example: cities [A] and provinces [P holding B and C] give mDataList [A, P] and map A to
        // 0, and P, B and C each to 1.
        if (cityList != null) {
            for (OfflineMapCity city : cityList) {
                int position = mDataList.size();
                mPositionMap.put(city.getCity(), position);
                mDataList.add(city);
            }
        }

        if (provinceList != null) {
            for (OfflineMapProvince province : provinceList) {
                int position = mDataList.size();
                mPositionMap.put(province.getProvinceName(), position);
                if (province.getCityList() != null) {
                    for (OfflineMapCity city : province.getCityList()) {
                        // A name already put from cityList is overwritten here, so a city found in
                        // both lists points to its province's row.
                        mPositionMap.put(city.getCity(), position);
                    }
                }
                mDataList.add(province);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GaoDeOfflineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single view type, so one holder may show a city on one bind and a province on
        // the next; bindCity therefore hides and unhooks the province-only views a reused holder
        // may still carry.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gaode_offline_province, parent, false);
        return new GaoDeOfflineViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull GaoDeOfflineViewHolder holder, int position) {
        Object object = mDataList.get(position);
        if (object instanceof OfflineMapCity) {
            OfflineMapCity city = (OfflineMapCity) object;
            bindCity(holder, city);
        } else if (object instanceof OfflineMapProvince) {
            OfflineMapProvince province = (OfflineMapProvince) object;
            bindProvince(holder, province);
        }
    }

    private void bindCity(@NonNull GaoDeOfflineViewHolder holder, OfflineMapCity city) {
        holder.tvName.setText(city.getCity());
        float cityFloat = city.getSize() / (1024f * 1024f);   // 字节转兆
        // Bytes become megabytes rounded to one decimal: 1,200,000 bytes is about 1.144 MB,
        // Math.round(11.44) gives 11, and the text ends in 1.1MB after the label and a colon.
        double roundC = (double) Math.round(cityFloat * 10.0) / 10;
        holder.tvSize.setText(holder.tvSize.getContext().getString(R.string.text_offline_map_4) + ":" + roundC + "MB");
        // 隐藏展开/收起
        holder.ivExpand.setVisibility(View.GONE);
        holder.rvCities.setVisibility(View.GONE);
        // Cleared so that a holder last used for a province doesn't keep its open/close toggle.
        holder.rlContent.setOnClickListener(null);
        // 绑定下载按钮点击
        holder.ivDownload.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDownloadClick(city);
            }
        });
        Log.e(TAG, "bindCity city.getState(): " + city.getState() + " city.getcompleteCode(): " + city.getcompleteCode());
        // Cities pass "" as the tag; only a province download click sets a tag on tvStatus.
        updateStatus(holder, city.getState(), city.getcompleteCode(), "");
    }

    private void bindProvince(@NonNull GaoDeOfflineViewHolder holder, OfflineMapProvince province) {
        holder.tvName.setText(province.getProvinceName());
        float cityFloat = province.getSize() / (1024f * 1024f);   // 字节转兆
        double roundC = (double) Math.round(cityFloat * 10.0) / 10;
        holder.tvSize.setText(holder.tvSize.getContext().getString(R.string.text_offline_map_4) + ":" + roundC + "MB");
        // 显示展开/收起图标
        holder.ivExpand.setVisibility(View.VISIBLE);
        // 设置展开/收起按钮点击
        holder.rlContent.setOnClickListener(v -> {
            // The open or closed state lives only in the holder's views and bindProvince doesn't
            // reset it, so a rebind from updateItemProgress leaves an opened list open.
            if (holder.rvCities.getVisibility() == View.VISIBLE) {
                // 折叠
                holder.rvCities.setVisibility(View.GONE);
                holder.ivExpand.setRotation(0f);
            } else {
                // 展开
                holder.rvCities.setVisibility(View.VISIBLE);
                holder.ivExpand.setRotation(180f);
            }
        });
        // 设置下载按钮点击
        holder.ivDownload.setOnClickListener(v -> {
            // The busy text and the province name as tag are set at once, before the listener
            // runs; the state 6 branch of updateStatus checks for exactly this text and tag.
            String statusText = holder.tvStatus.getContext().getString(R.string.text_offline_map_3);
            holder.tvStatus.setText(statusText);
            holder.tvStatus.setTag(province.getProvinceName());
            holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.color_349CF5));
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.ivDownload.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.onProvinceDownloadClick(province);
            }
        });
        // 存入缓存
        CityAdapter cityAdapter = mCityAdapters.get(province.getProvinceName());
        if (cityAdapter == null) {
            cityAdapter = new CityAdapter(holder.rvCities, province.getCityList(), mListener);
            mCityAdapters.put(province.getProvinceName(), cityAdapter);
        }
        // 初始化城市列表（避免重复设置适配器）
        if (holder.rvCities.getAdapter() != cityAdapter) {
            holder.rvCities.setAdapter(cityAdapter);
        } else {
            // 适配器已存在，只更新进度（无需设置适配器）
            cityAdapter.updateItemProgress();
        }

        // The province name goes in as the tag the state 6 check compares against.
        updateStatus(holder, province.getState(), province.getCompleteCode(), province.getProvinceName());
    }

    // 根据下载状态切换状态文字与下载按钮
    private void updateStatus(@NonNull GaoDeOfflineViewHolder holder, int state, int completecode, String tag) {
        // Each call starts from the default look, button shown and status hidden, so any state not
        // handled below, and state 6 when its check fails, ends with the download button.
        holder.ivDownload.setVisibility(View.VISIBLE);
        holder.tvStatus.setVisibility(View.GONE);
        switch (state) {
            case 0:
                // Example: completecode 45 gives the text_offline_map_3 string followed by 45%,
                // while 0 shows the string with no percentage.
                String statusText = completecode == 0 ?
                        holder.tvStatus.getContext().getString(R.string.text_offline_map_3) :
                        holder.tvStatus.getContext().getString(R.string.text_offline_map_3)
                                + String.format(Locale.CHINA, "%d%%", completecode);
                holder.tvStatus.setText(statusText);
                holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.color_349CF5));
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.ivDownload.setVisibility(View.GONE);
                break;
            case 1: {
                // State 1 always shows 99%, whatever completecode holds.
                String statusText1 = holder.tvStatus.getContext().getString(R.string.text_offline_map_3) +
                        String.format(Locale.CHINA, "%d%%", 99);
                holder.tvStatus.setText(statusText1);
                holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.color_349CF5));
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.ivDownload.setVisibility(View.GONE);
                break;
            }
            case 4:
                String statusText2 = holder.tvStatus.getContext().getString(R.string.text_offline_map_5);
                holder.tvStatus.setText(statusText2);
                holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.color_999999));
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.ivDownload.setVisibility(View.GONE);
                break;
            case 6:
                // State 6 keeps the in-progress look only when tvStatus already holds exactly
                // text_offline_map_3, as set by a download click on this same province. The text isn't
                // cleared above, so it survives from earlier binds. Otherwise the download button stays.
                if (holder.tvStatus.getText().toString().equals(holder.tvStatus.getContext().getString(R.string.text_offline_map_3))
                        && tag.equals(holder.tvStatus.getTag())) {
                    String statusText3 = holder.tvStatus.getContext().getString(R.string.text_offline_map_3);
                    holder.tvStatus.setText(statusText3);
                    holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.color_349CF5));
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.ivDownload.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void updateItemProgress(String cityName) {
        // Empty or unknown names and positions outside the current list are ignored.
        if (TextUtils.isEmpty(cityName)) return;
        Integer position = mPositionMap.get(cityName);

        if (position == null || position < 0 || position >= mDataList.size()) return;
        // 1. 通过 RecyclerView 获取对应位置的 ViewHolder
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof GaoDeOfflineViewHolder) {
            GaoDeOfflineViewHolder gaoDeHolder = (GaoDeOfflineViewHolder) holder;
            // 2. 重新绑定该位置的数据
            Object object = mDataList.get(position);
            if (object instanceof OfflineMapCity) {
                OfflineMapCity city = (OfflineMapCity) object;
                // The holder is rebound directly rather than through a notify call, so only this
                // row's views change.
                bindCity(gaoDeHolder, city);
            } else if (object instanceof OfflineMapProvince) {
                OfflineMapProvince province = (OfflineMapProvince) object;
                bindProvince(gaoDeHolder, province);
            }
        }
    }

    /**
     * Shared by city and province rows; ivExpand, rvCities and rlContent are used only for
     * provinces.
     */
    public static class GaoDeOfflineViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvSize;
        private final TextView tvStatus;
        private final ImageView ivDownload;
        private final ImageView ivExpand;
        private final RecyclerView rvCities;
        private final View rlContent;


        public GaoDeOfflineViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvStatus = itemView.findViewById(R.id.tv_status);
            ivDownload = itemView.findViewById(R.id.iv_download);
            ivExpand = itemView.findViewById(R.id.iv_expand);
            rvCities = itemView.findViewById(R.id.rv_cities);
            rlContent = itemView.findViewById(R.id.rl_content);
        }
    }
}
