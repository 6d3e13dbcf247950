/*
 * Renders one row per bet in a list, labelling it with its one-based position and showing five
 * card images. The images are picked from the first five entries of the item's lottery number
 * list. Each entry is turned into an integer and appended to "poker_", and getResources looks that
 * name up as a drawable id. Every item must therefore carry at least five numbers.
 */
package com.selralix.abp.other.game.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.game.model.LotteryUser;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class GameBetAdapter extends BaseQuickAdapter<LotteryUser, BaseViewHolder> {

    public GameBetAdapter(@Nullable List<LotteryUser> data) {
        super(R.layout.my_game_poker_item, data);

    }
    @Override
    protected void convert(BaseViewHolder helper, LotteryUser item) {
        //我的抽奖注码
        helper.setText(R.id.number, String.format(StringUtils.getString(R.string.Lottery_Homepage_MYBET),helper.getLayoutPosition()+1));
        SimpleDraweeView pokerSdw1=helper.getView(R.id.pokerSdw1);
        SimpleDraweeView pokerSdw2=helper.getView(R.id.pokerSdw2);
        SimpleDraweeView pokerSdw3=helper.getView(R.id.pokerSdw3);
        SimpleDraweeView pokerSdw4=helper.getView(R.id.pokerSdw4);
        SimpleDraweeView pokerSdw5=helper.getView(R.id.pokerSdw5);
        // For example, a first entry of "7" becomes the name "poker_7", which getResources
        // resolves to a drawable id for pokerSdw1.
        DisplayImage.getInstance().displayResImage(pokerSdw1,getResources("poker_"+ StringUtils.toInt(item.getLotteryNoArr().get(0))));
        DisplayImage.getInstance().displayResImage(pokerSdw2,getResources("poker_"+ StringUtils.toInt(item.getLotteryNoArr().get(1))));
        DisplayImage.getInstance().displayResImage(pokerSdw3,getResources("poker_"+ StringUtils.toInt(item.getLotteryNoArr().get(2))));
        DisplayImage.getInstance().displayResImage(pokerSdw4,getResources("poker_"+ StringUtils.toInt(item.getLotteryNoArr().get(3))));
        DisplayImage.getInstance().displayResImage(pokerSdw5,getResources("poker_"+ StringUtils.toInt(item.getLotteryNoArr().get(4))));

    }
    /**
     * Looks up a drawable id by its resource name through the global context. It logs both the
     * name and the id it found, so a lookup that fails can be traced in the log.
     */
    public int getResources(String name) {
        Loger.i("ooooo","imageResId:"+name);
        int  imageResId = Utility.getDrawableId(Global.CONTEXT, name);
        Loger.i("ooooo","imageResId:"+imageResId);
        return imageResId;
    }
}
