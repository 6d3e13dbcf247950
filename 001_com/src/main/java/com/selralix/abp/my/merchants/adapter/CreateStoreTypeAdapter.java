/*
 * Shows a list of store-type labels from string resource ids, with one row marked as selected by
 * an icon and blue text. Tapping a row moves the mark there and reports the new index to the
 * listener. Only the old and new rows are repainted, not the whole list.
 */
package com.selralix.abp.my.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.util.StringUtils;

public class CreateStoreTypeAdapter extends RecyclerView.Adapter<CreateStoreTypeAdapter.ViewHolder> {
    /**
     * String resource ids, one per row. The row count is this array's length.
     */
    private final int[] type;
    /**
     * Index of the marked row. A value that matches no position marks nothing.
     */
    private int sel;
    int temp;
    onMerTypeOnItem click;
    Context mContext;

    public int getSel() {
        return sel;
    }

    public CreateStoreTypeAdapter(int sel, onMerTypeOnItem click, Context context, int[] type) {
        this.type = type;
        this.click = click;
        mContext = context;
        this.sel = sel;
    }

    /**
     * The previous index is kept in temp so that its row can be redrawn without its mark. For
     * example, going from 2 to 5 repaints rows 2 and 5.
     */
    public void setSel(int sel) {
        temp = this.sel;
        this.sel = sel;
        // The old row is repainted only when its index is 0 to 6. Any other old index is skipped.
        if (temp >= 0 && temp <= 6) {
            notifyItemChanged(temp);
        }
        notifyItemChanged(sel);
    }

    public interface onMerTypeOnItem {
        void onItemClick(int pos);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.apply_create_store_type_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is assumed to be inside the type array, since it indexes the array directly.
        String typeText = StringUtils.getString(type[position]);
        holder.createStoreTypeName.setText(typeText);
        if (sel == position) {
            holder.CreateStoreTypeIcon.setVisibility(View.VISIBLE);
            holder.createStoreTypeName.setTextColor(ContextCompat.getColor(mContext,R.color.color_007AFF));
        }else {
            holder.CreateStoreTypeIcon.setVisibility(View.GONE);
            holder.createStoreTypeName.setTextColor(ContextCompat.getColor(mContext,R.color.shadow));
        }
        // The click uses the position captured at bind. The mark is moved first, so the listener
        // receives the new index.
        holder.itemView.setOnClickListener((View view) -> {
            setSel(position);
            if (click != null){
                click.onItemClick(sel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return type.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView createStoreTypeName;
        private final ImageView CreateStoreTypeIcon;

        public ViewHolder(View view) {
            super(view);
            createStoreTypeName = view.findViewById(R.id.create_store_type);
            CreateStoreTypeIcon = view.findViewById(R.id.create_store_type_icon);

        }
    }
}
