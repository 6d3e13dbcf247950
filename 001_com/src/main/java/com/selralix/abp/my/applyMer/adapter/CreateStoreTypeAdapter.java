/*
 * Single-choice list over an array of string resource ids. Each row shows the resolved text, and
 * the selected row also shows its icon and blue text. The selection is an index in sel. Tapping a
 * row calls setSel, which redraws only the previous and the new row, then passes the new index to
 * the onMerTypeOnItem callback. ButterKnife fills the ViewHolder fields.
 */
package com.selralix.abp.my.applyMer.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.util.StringUtils;

public class CreateStoreTypeAdapter extends RecyclerView.Adapter<CreateStoreTypeAdapter.ViewHolder> {
    /**
     * -1 means no row is selected. The constructor sets the starting value.
     */
    private int sel = -1;
    /**
     * Set to the text of the most recently tapped row.
     */
    private String mString;
    private int[] type;
    onMerTypeOnItem click;
    Context mContext;

    public CreateStoreTypeAdapter(int sel, onMerTypeOnItem click, Context mContext, int[] type) {
        this.type = type;
        this.click = click;
        this.mContext = mContext;
        this.sel = sel;
    }

    public int getSel() {
        return sel;
    }

    /**
     * Holds the previous selection between setSel calls, so that row can be redrawn in its
     * unselected style.
     */
    int temp;

    public void setSel(int sel) {
        this.temp = this.sel;
        this.sel = sel;
        // Redraws the old row only when its index is from 0 to 6. The initial -1 is skipped, so a
        // first tap on row 2 redraws just row 2.
        if (temp >= 0 && temp <= 6) {
            notifyItemChanged(temp);
        }
        notifyItemChanged(sel);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.apply_create_store_type_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String name = StringUtils.getString(type[position]);
        holder.createStoreTypeName.setText(name);
        if (sel == position){
            holder.CreateStoreTypeIcon.setVisibility(View.VISIBLE);
            holder.createStoreTypeName.setTextColor(ContextCompat.getColor(mContext, R.color.blue));

        }else {
            holder.CreateStoreTypeIcon.setVisibility(View.GONE);
            holder.createStoreTypeName.setTextColor(ContextCompat.getColor(mContext, R.color.shadow));

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSel(position);
                // Resolves the tapped row's text from its resource id.
                mString = StringUtils.getString(type[position]);
                // The callback is optional; a null callback only skips the notification.
                if (click != null) {
                    click.onItemClick(sel);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return type.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.create_store_type)
        TextView createStoreTypeName;
        @Bind(R.id.create_store_type_icon)
        ImageView CreateStoreTypeIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface onMerTypeOnItem {
        void onItemClick(int pos);
    }

}
