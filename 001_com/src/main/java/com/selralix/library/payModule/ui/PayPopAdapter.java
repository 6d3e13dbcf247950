/*
 * Lists payment options as rows with a check mark and keeps one selected index, reporting each
 * change through PayPopEvent. type picks the layout: 1 shows one fixed, always-checked row, 0
 * hides the third row, and any other value shows all three. The constructor reports the starting
 * index at once, so the listener must be ready to handle it then.
 */
package com.selralix.library.payModule.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;

public class PayPopAdapter extends RecyclerView.Adapter {
    /**
     * Row icons by position; a row's position is also the selection value reported to the
     * listener.
     */
    int[] array = new int[]{R.drawable.pay_alipay,R.drawable.pay_wechat,R.drawable.pay_paypal};
    PayPopEvent event;
    private final int type;
    /**
     * Not checked against the array length: with type 1 the owner passes 2 while only one row
     * exists, and getSel still returns 2.
     */
    int sel=0;
    public PayPopAdapter(PayPopEvent event,int type,int sel){
        this.event=event;
        this.type=type;
        this.sel=sel;
        if(type==1){
            array = new int[]{R.drawable.pay_paypal};
        }
        // Fires before any row is bound, so the listener can set up its view from the initial
        // choice.
        event.selEvent(sel);
    }

    public int getSel() {
        return sel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Type 1 gets no click listener, so its lone row stays checked and sel never changes.
        if(type==1){
            viewHolder.selImage.setImageResource(R.drawable.checkbox_mall_sel);
        }else {
            if (sel == position) {
                viewHolder.selImage.setImageResource(R.drawable.checkbox_mall_sel);
            } else {
                viewHolder.selImage.setImageResource(R.drawable.checkbox_mall);
            }
        }

        if (type != 1) {
            viewHolder.lay.setOnClickListener(v -> {
                if (sel != position) {
                    sel = position;
                    viewHolder.selImage.setImageResource(R.drawable.checkbox_mall_sel);
                    event.selEvent(sel);
                }
                // Rebinding every row clears the check on the previously selected row; it runs
                // even when the same row is tapped again.
                notifyDataSetChanged();
            });
        }
        viewHolder.imageType.setImageResource(array[position]);
        if(type==0){
            // Type 0 hides the third row, which leaves only the first two choosable.
            viewHolder.lay.setVisibility(position==2?View.GONE:View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return array.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout lay;
        private ImageView selImage,imageType;

        public ViewHolder(View view) {
            super(view);
            initView(view);
        }
        private void initView(View view) {
            selImage = (ImageView) view.findViewById(R.id.selImage);
            imageType = (ImageView) view.findViewById(R.id.imageType);
            lay =  (LinearLayout) view.findViewById(R.id.lay);
        }
    }
    public interface PayPopEvent{
        void selEvent(int position);
    }
}
