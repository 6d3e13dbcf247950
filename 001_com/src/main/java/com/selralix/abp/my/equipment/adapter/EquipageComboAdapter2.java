/*
 * Shows combo names as chips in a plain RecyclerView adapter and highlights one selected combo.
 * setSel stores the selection and redraws all rows. onBindViewHolder compares each row to the
 * selection with equals and sets the selected or normal background and text colour. Taps on a
 * row's allLay layout are forwarded as the row position to an optional ClickListener.
 */
package com.selralix.abp.my.equipment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.db.anglerDB.model.EquipmentsCombo;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.List;

public class EquipageComboAdapter2 extends RecyclerView.Adapter<EquipageComboAdapter2.ViewHolder> {
    /**
     * Held by reference. getItemCount calls size on it, so it must not be null.
     */
    private List<EquipmentsCombo> tagList;

    public EquipageComboAdapter2(List<EquipmentsCombo> tagList) {
        this.tagList = tagList;
    }

    EquipmentsCombo sel;
    String tag = EquipageComboAdapter2.class.getSimpleName();
    /**
     * Passing null clears the highlight from every row.
     */
    public void setSel(EquipmentsCombo sel) {
        this.sel = sel;
        notifyDataSetChanged();
    }

    public boolean isSel(EquipmentsCombo combo) {
        if (sel != null) {
            return equals(sel, combo);
        }
        return false;
    }

    public EquipmentsCombo getSel() {
        return sel;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the item's layout params apply
        // while the RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.equipage_combo_item2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        holder.mTextView.setText(tagList.get(position).getName());
        if (sel != null && equals(sel, tagList.get(position))) {
            holder.rel.setBackgroundResource( R.drawable.equipage_combo_sel);
            holder.mTextView.setTextColor(0xFF000000);
        } else {
            holder.rel.setBackgroundResource(  R.drawable.equipage_combo);
            holder.mTextView.setTextColor(0xFFA0A0A0);
        }
        // A new listener is set on every bind and forwards the position given to that bind. With
        // no ClickListener set, taps do nothing.
        holder.allLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null){
                    clickListener.OnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView;
        LinearLayout  allLay;
        LinearLayout rel;
        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.name);
            allLay = itemView.findViewById(R.id.allLay);
            rel = itemView.findViewById(R.id.rel);
        }

    }

    /**
     * A match here needs only the same userno and comboId, unlike EquipageComboAdapter. A combo
     * whose name or timestamps change therefore stays selected.
     */
    public boolean equals(EquipmentsCombo old, EquipmentsCombo obj) {
        Loger.i(tag, "old:" + old.toString());
        Loger.i(tag, "obj:" + obj.toString());
        if (old == obj) return true;
        if (old.getUserno() != obj.getUserno()) return false;
        if (old.getComboId() != obj.getComboId()) return false;
        return true;
    }

    private boolean isEquals(String old, String nu) {
        if (StringUtils.isStringNull(old) && StringUtils.isStringNull(nu))
            return true;
        if (StringUtils.isStringNull(old) || StringUtils.isStringNull(nu))
            return false;
        return old.equals(nu);
    }

    ClickListener clickListener;
    public void setClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Implemented by the host to receive the position of a tapped row.
     */
    public interface ClickListener{
        public void OnItemClickListener(int position);
    }
}
