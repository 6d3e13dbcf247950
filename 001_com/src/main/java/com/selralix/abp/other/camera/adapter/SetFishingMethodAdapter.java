/*
 * Shows a single-choice list of fishing-method names in lower case. selectedIndex holds the chosen
 * adapter position, with -1 meaning none, and a row shows its check icon only when its position
 * matches.
 */
package com.selralix.abp.other.camera.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;

import java.util.ArrayList;

public class SetFishingMethodAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    private int selectedIndex = -1;

    public SetFishingMethodAdapter(ArrayList<String> data) {
        super(R.layout.item_setfishingmethod, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int position = helper.getAdapterPosition();
        ImageView ivSelect = helper.getView(R.id.ivSelect);
        // INVISIBLE rather than GONE keeps the icon's space, so marked and unmarked rows line up.
        ivSelect.setVisibility( selectedIndex == position?View.VISIBLE:View.INVISIBLE);
        helper.setText(R.id.tvName,item.toLowerCase());

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Redraws every row, so the old mark disappears and the new one appears in a single pass.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
