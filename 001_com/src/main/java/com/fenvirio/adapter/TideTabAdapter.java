/*
 * Shows a horizontal row of tabs, each with text and an icon, one of them selected. Each tab's
 * width is computed from the screen width at bind time. The unselected look depends on
 * selectedTag, which either the owner sets or setSelected copies from the tapped tab. A tap on an
 * unselected tab moves the selection, redraws all tabs and then reports the position and model to
 * the CallBack; a tap on the selected tab does nothing.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.model.TideTabModel;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TideTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TideTabModel> mDataList = new ArrayList<>();
    private CallBack mCallBack;
    /**
     * Tag of the current tab. "TAB_TIDE" switches unselected tabs to their second set of colors
     * and icons.
     */
    private String selectedTag;

    public TideTabAdapter() {
    }

    /**
     * Only stores the tag; nothing is redrawn until the next bind or notify.
     */
    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_item_tide, parent, false);
        return new TideTabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TideTabModel data = mDataList.get(position);

        TideTabViewHolder viewHolder = (TideTabViewHolder) holder;

        int screenW = DensityUtils.getScreenW(viewHolder.flItem.getContext());
        float marginN = viewHolder.flItem.getContext().getResources().getDimension(R.dimen.com_details_tab_margin);
        // Up to five tabs split evenly the width left after both side margins. With more tabs, the
        // divisor 5.5 leaves half of a sixth tab visible. Example: a 1080 px screen and 16 px
        // margins give (1080 - 32) / 5.5 = 190.5, cast to 190 px.
        if (mDataList.size() <= 5) {
            viewHolder.flItem.getLayoutParams().width = (int) ((screenW - marginN * 2) / mDataList.size());
        } else {
            viewHolder.flItem.getLayoutParams().width = (int) ((screenW - marginN * 2) / 5.5);
        }

        viewHolder.tvTab.setText(data.getText());

        if (data.isSelected()) {
            viewHolder.llTab.setBackgroundResource(R.drawable.layer_349cf5_r8);
            viewHolder.tvTab.setTextColor(data.getTextColorSelected());
            viewHolder.ivTab.setImageResource(data.getSelectedImage());
        } else {
            viewHolder.llTab.setBackgroundResource(0);

            // Unselected colors and icons depend on which tab is selected, which is why
            // setSelected refreshes every item.
            if ("TAB_TIDE".equals(selectedTag)) {
                viewHolder.tvTab.setTextColor(data.getTextColorNormal2());
                viewHolder.ivTab.setImageResource(data.getNormalImage2());
            }else {
                viewHolder.tvTab.setTextColor(data.getTextColorNormal());
                viewHolder.ivTab.setImageResource(data.getNormalImage());
            }
        }

        holder.itemView.setOnClickListener((view) -> {
            // Ignoring taps on the selected tab avoids a redraw and a repeated callback.
            if (!data.isSelected()) {
                setSelected(data);

                if (mCallBack != null) {
                    // The position reported is the one captured when this row was bound.
                    mCallBack.onItemClick(position, data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<TideTabModel> data) {
        // Only null is ignored; an empty list clears all tabs.
        if (data == null) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void setSelected(TideTabModel data) {
        // The tag is updated before the redraw so the unselected tabs pick the palette for the new
        // selection.
        this.selectedTag = data.getTag();

        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setSelected(false);
        }

        data.setSelected(true);
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {
        void onItemClick(int pos, TideTabModel data);
    }

    public static class TideTabViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout flItem;
        private final LinearLayout llTab;
        private final ImageView ivTab;
        private final TextView tvTab;

        public TideTabViewHolder(@NonNull View itemView) {
            super(itemView);

            flItem = itemView.findViewById(R.id.flItem);
            llTab = itemView.findViewById(R.id.llTab);
            ivTab = itemView.findViewById(R.id.ivTab);
            tvTab = itemView.findViewById(R.id.tvTab);
        }
    }
}
