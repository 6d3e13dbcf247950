package com.fenvirio.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.model.MicrobeItemModel;
import com.fenvirio.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Value columns beside MicrobeLeftAdapter's depth column: one row per depth with the ocean
 * biogeochemistry values (nppv, chl, phyc, o2, fe, no3, po4, si, spco2, ph), "-" where a value is
 * missing. Rows alternate their background the same way as the depth column so the two line up.
 */
public class MicrobeRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MicrobeItemModel> mDataList = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_microbe_right, parent, false);
        return new MicrobeRightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MicrobeItemModel bean = mDataList.get(position);
        MicrobeRightViewHolder viewHolder = (MicrobeRightViewHolder) holder;
        viewHolder.tvNppv.setText(format(bean.getNppv()));
        viewHolder.tvChl.setText(format(bean.getChl()));
        viewHolder.tvPhyc.setText(format(bean.getPhyc()));
        viewHolder.tvO2.setText(format(bean.getO2()));
        viewHolder.tvFe.setText(format(bean.getFe()));
        viewHolder.tvNo3.setText(format(bean.getNo3()));
        viewHolder.tvPo4.setText(format(bean.getPo4()));
        viewHolder.tvSi.setText(format(bean.getSi()));
        viewHolder.tvSpco2.setText(format(bean.getSpco2()));
        viewHolder.tvPh.setText(format(bean.getPh()));
        if (position % 2 == 0) {
            viewHolder.llItem.setBackgroundColor(Color.WHITE);
        } else {
            viewHolder.llItem.setBackgroundColor(viewHolder.llItem.getContext().getColor(R.color.color_F8F8F8));
        }
    }

    private static String format(Double value) {
        return value == null ? "-" : NumberUtils.getNumberFormatScale2Str(NumberUtils.getNumberScale(value, 2));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<MicrobeItemModel> data) {
        // Null is ignored, as in MicrobeLeftAdapter, so both columns keep the same rows.
        if (data == null) return;
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public static class MicrobeRightViewHolder extends RecyclerView.ViewHolder {
        private final View llItem;
        private final TextView tvNppv;
        private final TextView tvChl;
        private final TextView tvPhyc;
        private final TextView tvO2;
        private final TextView tvFe;
        private final TextView tvNo3;
        private final TextView tvPo4;
        private final TextView tvSi;
        private final TextView tvSpco2;
        private final TextView tvPh;

        public MicrobeRightViewHolder(@NonNull View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.llItem);
            tvNppv = itemView.findViewById(R.id.tvNppv);
            tvChl = itemView.findViewById(R.id.tvChl);
            tvPhyc = itemView.findViewById(R.id.tvPhyc);
            tvO2 = itemView.findViewById(R.id.tvO2);
            tvFe = itemView.findViewById(R.id.tvFe);
            tvNo3 = itemView.findViewById(R.id.tvNo3);
            tvPo4 = itemView.findViewById(R.id.tvPo4);
            tvSi = itemView.findViewById(R.id.tvSi);
            tvSpco2 = itemView.findViewById(R.id.tvSpco2);
            tvPh = itemView.findViewById(R.id.tvPh);
        }
    }
}
