/*
 * Shows a fixed list of four merchant-type labels and highlights the selected one with an orange
 * frame and blue text. A tap moves the selection and passes the new index to the listener. Only
 * the previous and new rows are repainted.
 */
package com.selralix.abp.my.merchants.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.util.StringUtils;

public class MerTypeAdapter extends RecyclerView.Adapter<MerTypeAdapter.ViewHolder> {


    /**
     * String resource ids for the four rows, in display order. The row count and the range check
     * in setSel both come from this array's length.
     */
    int[] type = new int[]{R.string.MerchantApplication_InfoFilling_IndiBusiness,
            R.string.MerchantApplication_InfoFilling_TypeComp,
            R.string.MerchantApplication_InfoFilling_TypeOrga,
            R.string.Mall_BalancePage_Individual};
    /**
     * Index of the highlighted row. A value outside 0 to 3 highlights nothing.
     */
    private int sel;
    int temp;
    onMerTypeOnItem click;

    public MerTypeAdapter(int sel, onMerTypeOnItem click) {
        this.sel = sel;
        this.click = click;
    }

    public int getSel() {
        return sel;
    }

    /**
     * The old index is saved before overwriting so its row can lose the highlight. It is repainted
     * only when it is a valid row, so a starting value such as -1 is skipped. For example, going
     * from 1 to 3 repaints rows 1 and 3.
     */
    public void setSel(int sel) {
        temp = this.sel;
        this.sel = sel;
        if (temp >= 0 && temp < type.length) {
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
                .inflate(R.layout.apply_mertype_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(StringUtils.getString(type[position]));
        // Unselected rows get a grey frame and grey text, so the selected row is the only coloured
        // one.
        if (sel == position) {

            holder.name.setBackgroundResource(R.drawable.shape_rect_orange);
            holder.name.setTextColor(0xFF5596EB);
        } else {
            holder.name.setBackgroundResource(R.drawable.shape_rect_gray_ccc);
            holder.name.setTextColor(0xFFCCCCCC);
        }
        // The selection changes before the callback runs, so the listener receives the new index.
        holder.itemView.setOnClickListener((View v) -> {
            setSel(position);
            if (click != null)
                click.onItemClick(sel);
        });
    }

    @Override
    public int getItemCount() {
        return type.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);

        }
    }
}
