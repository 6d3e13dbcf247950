/*
 * Feeds a swipe-menu RecyclerView with promotion receivers, marks one as selected by id, and lists
 * each receiver's regions as city names. setReceiverData replaces the whole list and sets the
 * selection with it, while setSelectedId changes only the selection. Row clicks are passed on by
 * position to the single OnItemClickListener, which must be set before any row is clicked.
 */
package com.selralix.abp.my.generalize.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.generalize.bean.ReceiverListBean;
import com.selralix.util.HascUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class GeneralizeReceiverAdapter extends SwipeMenuAdapter<GeneralizeReceiverAdapter.DefaultViewHolder> {
    /**
     * These view types mark the first row as header and the last as footer; onCreateContentView
     * inflates the same layout for all three.
     */
    public static final int ITEM_HEADER = 0;
    public static final int ITEM_CONTENT = 1;
    public static final int ITEM_FOOTER = 2;

    private List<ReceiverListBean.DataBean> list;
    /**
     * The selection is kept by receiver id, not by position, so the mark follows the item if the
     * list order changes; -1 marks nothing unless some item has that id.
     */
    private long selectedId = -1;
    private String selectedName;
    private OnItemClickListener onItemClickListener;

    /**
     * Returns the adapter's own list reference, which is null until data is set.
     */
    public List<ReceiverListBean.DataBean> getData() {
        return list;
    }

    public void setReceiverData(List<ReceiverListBean.DataBean> list, long selectedId, String selectedName) {
        this.list = list;
        this.selectedId = selectedId;
        this.selectedName = selectedName;
        notifyDataSetChanged();
    }

    public void setSelectedId(long selectedId, String selectedName) {
        // Only a change of id stores the new name and refreshes the rows; the same id with a
        // different name is ignored.
        if(this.selectedId != selectedId) {
            this.selectedId = selectedId;
            this.selectedName = selectedName;
            notifyDataSetChanged();
        }
    }

    public long getSelectedId() {
        return selectedId;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public GeneralizeReceiverAdapter() {
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before data arrives.
        if(list == null)
            return 0;
        else
            return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The header test comes first, so a list of one item reports that row as a header, not a
        // footer.
        if (position == 0)
            return ITEM_HEADER;

        if (position == list.size() - 1)
            return ITEM_FOOTER;

        return ITEM_CONTENT;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return (View.inflate(parent.getContext(), R.layout.item_generalize_receiver,null));
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        ReceiverListBean.DataBean item = list.get(position);
        holder.ivSelect.setVisibility(item.getId() == selectedId ? View.VISIBLE : View.INVISIBLE);
        holder.tvName.setText(item.getName());

        // Each hasc code is turned into a city name by HascUtil, and the names are joined with ",
        // ", so two codes give "CityA, CityB".
        List<String> hascs = item.getHasc();
        if(hascs == null)
            holder.tvLocation.setVisibility(View.GONE);
        else {
            holder.tvLocation.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < hascs.size(); i++) {
                if(i != 0)
                    builder.append(", ");
               builder.append(HascUtil.hascToCity(hascs.get(i)));
            }
            String values = builder.toString();
            // An empty hasc list hides tvLocation, as a null list does.
            if(!TextUtils.isEmpty(values))
                holder.tvLocation.setText(values);
            else
                holder.tvLocation.setVisibility(View.GONE);
        }

        // The lambda captures the position given at bind time, so a click reports the row as it
        // was last bound.
        holder.itemView.setOnClickListener(v-> {
            onItemClickListener.onItemClick(position);
        });
    }

    /**
     * Caches the three views, looked up once for each inflated row.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvLocation;
        public ImageView ivSelect;

        public DefaultViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvLocation = (TextView) itemView.findViewById(R.id.tvLocation);
            ivSelect = (ImageView) itemView.findViewById(R.id.ivSelect);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
