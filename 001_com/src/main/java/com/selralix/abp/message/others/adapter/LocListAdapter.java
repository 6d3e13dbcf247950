/*
 * Lists nearby addresses and marks one of them, the anchor, with a check mark. setAnchor moves the
 * mark by refreshing the old and new rows. onBindViewHolder draws each row from its
 * NearAddressBean. A row click is handed, with its bean and position, to the Event set through
 * setEvent.
 */
package com.selralix.abp.message.others.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.util.StringUtils;

import java.util.List;

public class LocListAdapter extends RecyclerView.Adapter {

    private final LayoutInflater mLayoutInflater;
    private List<NearAddressBean> sourceList;

    public LocListAdapter(Context context, List<NearAddressBean> sourceList) {
        mLayoutInflater = LayoutInflater.from(context);
        this.sourceList = sourceList;
    }

    public void setAnchor(int anchor) {
        // The old row is refreshed before the field changes, so it rebinds without the check mark,
        // and then the new row rebinds with it. Moving the anchor from 2 to 5 refreshes rows 2 and
        // 5.
        notifyItemChanged(this.anchor);
        this.anchor = anchor;
        notifyItemChanged(anchor);
    }

    /**
     * Starts at 0, so the first row is checked until setAnchor is called.
     */
    private int anchor = 0;

    /**
     * Only replaces the reference; the caller must notify the adapter for the rows to redraw.
     */
    public void setData(List<NearAddressBean> sourceList) {
        this.sourceList = sourceList;
    }
    public void setEvent(Event event) {this.event = event;}
    /**
     * Must be set before any row is clicked, since the click listener calls it without a null
     * check.
     */
    private Event event;

    static public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvLoc, tvLocDetail;
        private ImageView ivCheckMark;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View v) {
            tvLoc = v.findViewById(R.id.tvLoc);
            tvLocDetail = v.findViewById(R.id.tvLocDetail);
            ivCheckMark = v.findViewById(R.id.ivCheckMark);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.loc_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NearAddressBean data = sourceList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Both texts are cleared first because recycled holders keep the values of earlier rows.
        viewHolder.tvLoc.setText("");
        viewHolder.tvLocDetail.setText("");
        // For row 0 the address stands in when the title is missing, and the detail line is
        // hidden; other rows keep the detail visible.
        if (position == 0) {
            //第一个要显示地址名
            if (!StringUtils.isStringNull(data.getTitle())) {
                viewHolder.tvLoc.setText(data.getTitle());
            } else if (!StringUtils.isStringNull(data.getAddress())) {
                viewHolder.tvLoc.setText(data.getAddress());
            }
            viewHolder.tvLocDetail.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvLocDetail.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isStringNull(data.getTitle())) {
            viewHolder.tvLoc.setText(data.getTitle());
        }
        if (!StringUtils.isStringNull(data.getAddress())) {
            viewHolder.tvLocDetail.setText(data.getAddress());
        }

        if (anchor == position) {
            viewHolder.ivCheckMark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivCheckMark.setVisibility(View.INVISIBLE);
        }

        // The Event receives the bean and position captured when the row was bound.
        holder.itemView.setOnClickListener(v -> event.onItemClick(data, position));
    }

    @Override
    public int getItemCount() {
        return sourceList.size();
    }



    public interface Event {
        void onItemClick(NearAddressBean data, int position);
    }

}
