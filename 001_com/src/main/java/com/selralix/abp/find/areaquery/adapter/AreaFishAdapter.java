/*
 * Shows each string as a "#" tag. When isLatin is set, the string is treated as a Latin name and
 * replaced by its display name from the local fish table if a row is found. For example, "X" with
 * no match still shows "#X".
 */
package com.selralix.abp.find.areaquery.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;

import java.util.List;

public class AreaFishAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    boolean isLatin;

    public AreaFishAdapter(List<String> data, boolean isLatin) {
        super(R.layout.area_fish_item, data);
        this.isLatin = isLatin;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        String fishDisplay = "#" + item;
        if (isLatin) {
            Fish fishInfo1 = FishDBHelper.getInstance().queryFishByLatin(item);

            if (fishInfo1 != null) {
                String fishName = fishInfo1.getFishName();
                fishDisplay = "#" + fishName;

            }
        }

        helper.setText(R.id.fishName, fishDisplay);
    }
}
