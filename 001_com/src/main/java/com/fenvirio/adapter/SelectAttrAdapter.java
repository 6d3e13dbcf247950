/*
 * Shows attribute options as cards, each with a name, an icon and a selected or unselected look.
 * Selection is single-choice: a tap on a card goes through selectedModel, which clears the flag on
 * every model, sets it on the tapped one and rebinds all rows so backgrounds and check icons
 * follow the flags. Callers fill the list with setData and read the choice back with
 * getSelectedModel.
 */
package com.fenvirio.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.fenvirio.model.SelectAttrModel;

import java.util.ArrayList;
import java.util.List;

public class SelectAttrAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps its own list, but it holds the same model objects the caller passed in, so
     * selection flags set here are visible on the caller's models too.
     */
    private final List<SelectAttrModel> mDataList = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectAttrViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_attr, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectAttrModel model = mDataList.get(position);

        if (holder instanceof SelectAttrViewHolder) {
            SelectAttrViewHolder holder1 = (SelectAttrViewHolder) holder;
            holder1.tvName.setText(model.getName());
            // A null or empty URL shows the bundled default icon instead of starting a Glide load.
            if (TextUtils.isEmpty(model.getUrl())) {
                holder1.ivIcon.setImageResource(R.drawable.ic_fish_defualt);
            } else {
                Glide.with(holder1.ivIcon.getContext()).load(model.getUrl()).into(holder1.ivIcon);
            }

            if (model.isSelected()) {
                holder1.clItem.setBackgroundResource(R.drawable.shape_transparent_344764_r12);
                holder1.ivSelected.setImageResource(R.drawable.ic_select_attr_selected);
            } else {
                holder1.clItem.setBackgroundResource(R.drawable.shape_transparent_stroke_eeeeee);
                holder1.ivSelected.setImageResource(R.drawable.ic_select_attr_normal);
            }

            holder1.itemView.setOnClickListener(view -> selectedModel(model));
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Every flag is cleared before the given one is set, so no other listed item stays selected; a
     * full refresh is needed because any row's look may change.
     */
    public void selectedModel(SelectAttrModel model) {
        for (int i = 0; i < mDataList.size(); i++) {
            SelectAttrModel model1 = mDataList.get(i);
            model1.setSelected(false);
        }

        model.setSelected(true);

        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and keeps the current items, while an empty list clears them.
     */
    public void setData(List<SelectAttrModel> list){
        if (list == null){
            return;
        }

        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the first model whose flag is set, or null when nothing is selected, for example
     * before any tap.
     */
    public SelectAttrModel getSelectedModel(){
        for (int i = 0; i < mDataList.size(); i++) {
            SelectAttrModel model = mDataList.get(i);
            if (model.isSelected()){
                return model;
            }
        }

        return null;
    }

    public static class SelectAttrViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout clItem;
        private final ImageView ivIcon;
        private final TextView tvName;
        private final ImageView ivSelected;

        public SelectAttrViewHolder(@NonNull View itemView) {
            super(itemView);
            clItem = itemView.findViewById(R.id.clItem);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            ivSelected = itemView.findViewById(R.id.ivSelected);
        }
    }
}
