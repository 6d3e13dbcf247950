/*
 * Binds each string item to a row label that starts with "#". When isLatin is set, the item is
 * taken as a Latin name and looked up in the local fish database on every bind, so the row shows
 * the fish's name when a match exists.
 */
package com.selralix.abp.find.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;

import java.util.List;

public class AreaFishAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    boolean isLatin;
    public AreaFishAdapter(List<String> data,boolean isLatin) {
        super(R.layout.area_fish_item, data);
        this.isLatin=isLatin;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // This is the fallback label for a null lookup or a non-Latin list, e.g. "#Salmo trutta"
        // when no fish matches that Latin name.
        String fishName = "#"+item;
        if(isLatin){
            Fish fish = FishDBHelper.getInstance().queryFishByLatin(item);
            if(fish!=null){
                fishName = "#"+fish.getFishName();
            }
        }
        helper.setText(R.id.fishName,fishName);
    }
}
