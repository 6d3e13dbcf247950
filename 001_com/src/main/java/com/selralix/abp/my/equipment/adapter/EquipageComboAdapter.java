/*
 * Shows equipment combos as selectable chips, each with a name and an optional delete button.
 * setSel marks one combo as selected and redraws all rows, and convert highlights the row that
 * matches it through equals. isDel, fixed at construction, decides whether the delete button is
 * shown and wired to the adapter's child-click callback.
 */
package com.selralix.abp.my.equipment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.db.anglerDB.model.EquipmentsCombo;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.List;

public class EquipageComboAdapter extends BaseQuickAdapter<EquipmentsCombo, BaseViewHolder> {
    /**
     * True when built with the one-argument constructor.
     */
    boolean isDel;
    public EquipageComboAdapter(List<EquipmentsCombo> data) {
        super(R.layout.equipage_combo_item, data);
        isDel = true;
    }
    public EquipageComboAdapter(List<EquipmentsCombo> data, boolean isDel) {
        super(R.layout.equipage_combo_item, data);
        this.isDel = isDel;
    }

    EquipmentsCombo sel;
    String tag = EquipageComboAdapter.class.getSimpleName();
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
    protected void convert(BaseViewHolder helper, EquipmentsCombo item) {
        helper.setText(R.id.name, item.getName());
        if(isDel){
            helper.addOnClickListener(R.id.del);
            helper.setVisible(R.id.del,true);
        }else{
            helper.setVisible(R.id.del,false);
        }
        // Selected rows get the sel background and black text; all others get the plain background
        // and grey text.
        if (sel != null && equals(sel, item)) {
            helper.setBackgroundRes(R.id.rel, R.drawable.equipage_combo_sel);
            helper.setTextColor(R.id.name, 0xFF000000);
        } else {
            helper.setBackgroundRes(R.id.rel, R.drawable.equipage_combo);
            helper.setTextColor(R.id.name, 0xFFA0A0A0);
        }

    }

    /**
     * This is a two-argument overload, not Object.equals. Combos match when they are the same
     * object or agree on userno, enable, updateTime and name, so a reloaded copy of the selected
     * combo still highlights.
     */
    public boolean equals(EquipmentsCombo old, EquipmentsCombo obj) {
        Loger.i(tag, "old:" + old.toString());
        Loger.i(tag, "obj:" + obj.toString());
        if (old == obj) return true;
        if (old.getUserno() != obj.getUserno()) return false;
        if (old.getEnable() != obj.getEnable()) return false;
        if (old.getUpdateTime() != obj.getUpdateTime()) return false;
        if (!isEquals(old.getName(), obj.getName())) return false;
        return true;
    }

    /**
     * Two strings that StringUtils.isStringNull reports as null count as equal. One null-like
     * string and one real string never match.
     */
    private boolean isEquals(String old, String nu) {
        if (StringUtils.isStringNull(old) && StringUtils.isStringNull(nu))
            return true;
        if (StringUtils.isStringNull(old) || StringUtils.isStringNull(nu))
            return false;
        return old.equals(nu);
    }

}
