/*
 * Binds one property value cell and styles it by its flag: 1 gives a gray background with black
 * text, 2 gives red with white text, and any other value gives gray with the light gray text used
 * for unavailable options.
 */
package com.selralix.abp.other.game.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.game.model.PrizeTypeItemInfo;
import com.selralix.util.Global;
import com.selralix.util.Utility;

import java.util.List;

public class PrizeTypeItemAdapter extends BaseQuickAdapter<PrizeTypeItemInfo, BaseViewHolder> {


    public PrizeTypeItemAdapter( List<PrizeTypeItemInfo> data) {
        super(R.layout.prize_type_item_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeTypeItemInfo item) {
        helper.setText(R.id.typeName, item.getName());

        // Flags are set by PrizeTypeAdapter; this adapter only reads them and never changes the
        // selection.
        int flags = item.getFlags();
        if(flags == 1){ //能选
            helper.setBackgroundRes(R.id.bgRel, R.drawable.gray_circle_rect);
            helper.setTextColor(R.id.typeName, Utility.getColor(Global.CONTEXT, R.color.black));
        }else if(flags == 2){ //选定了
            helper.setBackgroundRes(R.id.bgRel, R.drawable.red_circle_rect);
            helper.setTextColor(R.id.typeName, Utility.getColor(Global.CONTEXT,R.color.white));
        }else{
            helper.setBackgroundRes(R.id.bgRel, R.drawable.gray_circle_rect);
            helper.setTextColor(R.id.typeName, Utility.getColor(Global.CONTEXT,R.color.cd0cece));
        }

    }
}
