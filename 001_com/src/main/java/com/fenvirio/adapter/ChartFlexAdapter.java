/*
 * Shows a list of colour-and-name chart items, such as a chart legend. Each row gets the model's
 * colour as its swatch background and the model's name as its label. The type fixed in the
 * constructor decides whether the swatch is a plain rectangle or an oval.
 */
package com.fenvirio.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.model.ChartFlexModel;

import java.util.ArrayList;
import java.util.List;

public class ChartFlexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ChartFlexModel> mDataList = new ArrayList<>();
    /**
     * Set only in the constructor. A value of 1 selects oval swatches; any other value keeps the
     * plain colour background.
     */
    private int mType;

    public ChartFlexAdapter(int type) {
        mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chart_flex, parent, false);
        return new ChartFlexViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ChartFlexModel model = mDataList.get(position);
        // Only holders of this adapter's own type are bound; any other holder is left untouched.
        if (holder instanceof ChartFlexViewHolder) {
            ChartFlexViewHolder innerHolder = (ChartFlexViewHolder) holder;
            innerHolder.viewColor.setBackgroundColor(model.getColor());
            innerHolder.tvName.setText(model.getName());

            // Replaces the plain background set above with an oval GradientDrawable of the same
            // colour.
            if (mType == 1) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setColor(model.getColor());
                innerHolder.viewColor.setBackground(drawable);
            }
        }
    }

    public void setData(List<ChartFlexModel> list) {

        // A null or empty list is ignored, so the rows already shown stay in place rather than
        // being cleared.
        if (list == null || list.isEmpty()) return;
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public static class ChartFlexViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;
        private final View viewColor;

        public ChartFlexViewHolder(View view) {
            super(view);

            viewColor = view.findViewById(R.id.viewColor);
            tvName = view.findViewById(R.id.tvName);
        }
    }
}
