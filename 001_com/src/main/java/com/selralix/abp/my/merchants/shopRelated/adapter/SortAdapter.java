package com.selralix.abp.my.merchants.shopRelated.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.abp.my.merchants.shopRelated.utils.RvListener;

import java.util.List;

/**
 * The shop's goods categories, one name a row; the checked one is highlighted. A tap reports the
 * row's position (as both arguments) to the listener.
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.Holder> {
    private final Context mContext;
    private final List<String> mList;
    private final RvListener mListener;
    private int checkedPosition;

    public SortAdapter(Context context, List<String> list, RvListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(mList.get(position));
        boolean checked = position == checkedPosition;
        tv.setBackgroundColor(checked ? Color.WHITE : Color.parseColor("#F2F2F2"));
        tv.setTextColor(checked ? Color.parseColor("#333333") : Color.parseColor("#9E9E9E"));
        tv.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mListener != null && pos != RecyclerView.NO_POSITION) mListener.onItemClick(pos, pos);
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }
}
