/*
 * Single-choice list of four fixed merchant-type labels held as string resource ids. The selected
 * row gets the highlighted drawable and blue text, and the others get the grey style. A tap calls
 * setSel, which redraws just the old and new rows, then reports the index to the optional
 * onMerTypeOnItem callback. ButterKnife binds the ViewHolder's name field.
 */
package com.selralix.abp.my.applyMer.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.util.StringUtils;

public class MerTypeAdapter extends RecyclerView.Adapter<MerTypeAdapter.ViewHolder> {
    /**
     * -1 means nothing is selected. The constructor supplies the starting index.
     */
    private int sel = -1;
    /**
     * Fixed to four entries, so getItemCount always returns 4 and valid indices run from 0 to 3.
     */
    int[] type = new int[]{R.string.MerchantApplication_InfoFilling_IndiBusiness,
            R.string.MerchantApplication_InfoFilling_TypeComp,
            R.string.MerchantApplication_InfoFilling_TypeOrga,R.string.Mall_BalancePage_Individual};
    onMerTypeOnItem click;
    public MerTypeAdapter(int sel , onMerTypeOnItem click){
        this.sel = sel;
        this.click = click;
    }
    public int getSel() {
        return sel;
    }
    /**
     * Previous selection, kept so its row can be redrawn unselected.
     */
    int temp ;
    public void setSel(int sel) {
        this.temp = this.sel;
        this.sel = sel;
        // The bound 4 matches the array length. The initial -1 is skipped, so only real rows are
        // notified.
        if (temp >= 0 && temp < 4) {
            notifyItemChanged(temp);
        }
        notifyItemChanged(sel);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.apply_mertype_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(StringUtils.getString(type[position]));

        if (sel  == position){
            holder.name.setBackgroundResource(R.drawable.shape_rect_orange);
            holder.name.setTextColor(0xFF5596EB);
        }else {
            holder.name.setBackgroundResource(R.drawable.shape_rect_gray_ccc);
            holder.name.setTextColor(0xFFCCCCCC);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates the highlight before the callback runs, so the listener sees the new
                // selection already drawn.
                setSel(position);
                if (click != null){
                    click.onItemClick(sel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return type.length;
    }
    public class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.name)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public interface onMerTypeOnItem{
        void onItemClick(int pos);
    }
}
