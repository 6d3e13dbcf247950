/*
 * Binds a user ranking list. Each row shows the avatar, VIP badge, nickname and count. The first
 * three positions get medal images, and later positions show their one-based rank as large text.
 * Tapping a row opens that user through GameUtil.
 */
package com.selralix.abp.other.game.adapter;

import android.app.Activity;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.game.model.LotteryUser;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Utility;

import java.util.List;

public class GameUserListAdapter extends BaseQuickAdapter<LotteryUser, BaseViewHolder> {
    Activity activity;
    public GameUserListAdapter(@Nullable List<LotteryUser> data,Activity activity) {
        super(R.layout.game_user_list_item, data);
        this.activity=activity;

    }
    @Override
    protected void convert(BaseViewHolder helper, final LotteryUser item) {
        SimpleDraweeView sdw=helper.getView(R.id.userAvatar);
        // The avatar URL is requested at 100 by 100.
        String url = DisPlayImageOption.getInstance().getImageWH(item.getAvatar(), 100, 100);
        DisplayImage.getInstance().dislayImg(sdw, url);
        // The VIP badge is decided from the avatar value passed here.
        Utility.showVip((ImageView) helper.getView(R.id.ivVip),item.getAvatar());//用户Vip
        // Hides the rank text and shows the medal first on every bind. Rows are recycled, so a row
        // that last showed a rank number must be reset before it can show a medal.
        helper.setVisible(R.id.txRanking,false);
        helper.setVisible(R.id.ivMedals,true);
        helper.setText(R.id.userName,item.getNickname());
        helper.setText(R.id.userNoteNumber,item.getCounts()+"");
        // Positions 0, 1 and 2 map to medals 1, 2 and 3. Anything later falls to the rank text
        // branch.
        if(helper.getLayoutPosition()==0){
            helper.setImageResource(R.id.ivMedals,R.drawable.game_medals1);
        }else if(helper.getLayoutPosition()==1){
            helper.setImageResource(R.id.ivMedals,R.drawable.game_medals2);
        }else if(helper.getLayoutPosition()==2){
            helper.setImageResource(R.id.ivMedals,R.drawable.game_medals3);
        }else{
            // The rank text is the position plus one, so position 3 shows 4. The medal is hidden
            // so only the number remains.
            helper.setText(R.id.txRanking,(helper.getLayoutPosition()+1)+"");
            helper.setVisible(R.id.txRanking,true);
            helper.setVisible(R.id.ivMedals,false);
            TextView txRanking=helper.getView(R.id.txRanking);
            // Size 24 is in scaled pixels, the TextView default unit for setTextSize.
            txRanking.setTextSize(24);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameUtil.getInstance().gotoUser(activity,item.getUserno());
            }
        });
    }


}
