/*
 * Lists offline map cities with each city's name, download size and download status. Rows come
 * from the caller's list. The download icon hands the clicked city to OnOfflineItemClickListener.
 * updateStatus turns a city's state and completeCode into the icon or status text.
 * updateItemProgress re-runs it for rows that are currently bound, so progress refreshes without a
 * full rebind.
 */
package com.fenvirio.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.selralix.R;
import com.fenvirio.myinterface.OnOfflineItemClickListener;

import java.util.List;
import java.util.Locale;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {
    private static final String TAG = CityAdapter.class.getSimpleName();
    /**
     * Used only by updateItemProgress to find the holders now bound to each position.
     */
    private final RecyclerView recyclerView;
    /**
     * The caller's list is stored by reference, not copied, so changes to it show up the next time
     * rows are bound or refreshed.
     */
    private final List<OfflineMapCity> cities;
    private final OnOfflineItemClickListener listener;

    public CityAdapter(RecyclerView recyclerView, List<OfflineMapCity> cities, OnOfflineItemClickListener listener) {
        this.recyclerView = recyclerView;
        this.cities = cities;
        this.listener = listener;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gaode_offline_city, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        OfflineMapCity city = cities.get(position);
        holder.tvName.setText(city.getCity());

        // Converts bytes to MB with one decimal. For example, 5,400,000 / 1,048,576 ≈ 5.149; times
        // 10 is 51.49, which rounds to 51, and divided by 10 gives 5.1MB.
        double size = (float) city.getSize() / (1024 * 1024);
        size = Math.round(size * 10.0) / 10.0;
        String sizeStr = holder.tvSize.getContext().getString(R.string.text_offline_map_4) + ":" + size + "MB";
        holder.tvSize.setText(sizeStr);

        // The listener captures the city bound here, so a recycled holder reports the city of its
        // latest binding.
        holder.ivDownload.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDownloadClick(city);
            }
        });

        Log.e(TAG, "onBindViewHolder city.getState(): " + city.getState() + " city.getcompleteCode(): " + city.getcompleteCode());
        updateStatus(holder, city.getState(), city.getcompleteCode());
    }


    /**
     * Resets the button to visible and the status to gone first, so a recycled holder keeps no
     * display from its previous state.
     */
    private void updateStatus(CityViewHolder holder, int state, int completeCode) {
        holder.ivDownload.setVisibility(View.VISIBLE);
        holder.tvStatus.setVisibility(View.GONE);

        // Any other state keeps the download button and hides the status text
        switch (state) {
            case 0:                                                                                                 // progress from completeCode
                // Formats completeCode as a whole percentage after the label; a completeCode of 42
                // shows "42%".
                String sFormat1 = holder.tvStatus.getContext().getString(R.string.text_offline_map_3) + String.format(Locale.CHINA, "%d%%", completeCode);
                holder.tvStatus.setText(sFormat1);
                holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.color_349CF5));
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.ivDownload.setVisibility(View.GONE);
                break;
            // This state always shows 99%, whatever completeCode is.
            case 1:                                                                                                 // fixed 99%
                String sFormat = holder.tvStatus.getContext().getString(R.string.text_offline_map_3) + String.format(Locale.CHINA, "%d%%", 99);
                holder.tvStatus.setText(sFormat);
                holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.color_349CF5));
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.ivDownload.setVisibility(View.GONE);
                break;
            // State 4 shows a fixed grey label instead of a percentage, and the download button
            // stays hidden.
            case 4:
                holder.tvStatus.setText(holder.tvStatus.getContext().getString(R.string.text_offline_map_5));
                holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.color_999999));
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.ivDownload.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Only holders currently bound get updated; findViewHolderForAdapterPosition yields null for
     * rows off screen, and those rows pick up the new state when next bound. Name, size and click
     * handling are not refreshed here.
     */
    public void updateItemProgress() {
        if (cities == null || cities.isEmpty()) {
            return;
        }

        for (int i = 0; i < cities.size(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof CityViewHolder) {
                CityViewHolder cityHolder = (CityViewHolder) holder;
                Object obj = cities.get(i);
                if (obj instanceof OfflineMapCity) {
                    OfflineMapCity city = (OfflineMapCity) obj;
                    updateStatus(cityHolder, city.getState(), city.getcompleteCode());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return cities != null ? cities.size() : 0;
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName, tvSize, tvStatus;
        private final ImageView ivDownload;

        public CityViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvStatus = itemView.findViewById(R.id.tv_status);
            ivDownload = itemView.findViewById(R.id.iv_download);
        }
    }
}
