/*
 * Binds a list of winning users. Each row shows the avatar, VIP badge, nickname and five card
 * images taken from the user's lottery numbers, using the "poker_m_" drawable names. An optional
 * color resource, given through the three-argument constructor, recolors the nickname. Tapping a
 * row opens the user through GameUtil.
 */
package com.selralix.abp.other.game.adapter;

import android.app.Activity;
import androidx.core.content.ContextCompat;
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
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class GameWinUserAdapter extends BaseQuickAdapter<LotteryUser, BaseViewHolder> {
    /**
     * color holds a color resource id. It stays 0 when the two-argument constructor is used, and 0
     * leaves the layout's own text color in place.
     */
    Activity activity;int color;
    public GameWinUserAdapter(List<LotteryUser> data, Activity activity) {
        super(R.layout.game_open_winuser, data);
        this.activity=activity;
    }
    public GameWinUserAdapter(List<LotteryUser> data, Activity activity,int textColor) {
        super(R.layout.game_open_winuser, data);
        this.activity=activity;
        this.color=textColor;
    }
    @Override
    protected void convert(BaseViewHolder helper, final LotteryUser item) {
        SimpleDraweeView userImage=helper.getView(R.id.userImage);
        String url = DisPlayImageOption.getInstance().getImageWH(item.getAvatar(), 100, 100);
        DisplayImage.getInstance().dislayImg(userImage, url);
        Utility.showVip((ImageView) helper.getView(R.id.ivVip), item.getAvatar());//用户Vip
        helper.setText(R.id.userName,item.getNickname());

        // Only a positive id is applied, and it is resolved into an actual color through
        // ContextCompat.
        if (color>0) {
            TextView tx=helper.getView(R.id.userName);
            tx.setTextColor(ContextCompat.getColor(mContext, color));
        }

        SimpleDraweeView pokerSdw1=helper.getView(R.id.pokerSdw1);
        SimpleDraweeView pokerSdw2=helper.getView(R.id.pokerSdw2);
        SimpleDraweeView pokerSdw3=helper.getView(R.id.pokerSdw3);
        SimpleDraweeView pokerSdw4=helper.getView(R.id.pokerSdw4);
        SimpleDraweeView pokerSdw5=helper.getView(R.id.pokerSdw5);
        // Needs at least five lottery numbers. For example, an entry "12" becomes the name
        // "poker_m_12", which is then resolved to a drawable id.
        DisplayImage.getInstance().displayResImage(pokerSdw1,getResources("poker_m_"+ StringUtils.toInt(item.getLotteryNoArr().get(0))));
        DisplayImage.getInstance().displayResImage(pokerSdw2,getResources("poker_m_"+ StringUtils.toInt(item.getLotteryNoArr().get(1))));
        DisplayImage.getInstance().displayResImage(pokerSdw3,getResources("poker_m_"+ StringUtils.toInt(item.getLotteryNoArr().get(2))));
        DisplayImage.getInstance().displayResImage(pokerSdw4,getResources("poker_m_"+ StringUtils.toInt(item.getLotteryNoArr().get(3))));
        DisplayImage.getInstance().displayResImage(pokerSdw5,getResources("poker_m_"+ StringUtils.toInt(item.getLotteryNoArr().get(4))));
        // Captures the row's item, so a tap opens the user number of the row as currently bound.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameUtil.getInstance().gotoUser(activity,item.getUserno());
            }
        });
    }
    /**
     * Turns a drawable resource name into its id through the global context, logging the name and
     * the resulting id.
     */
    public int getResources(String name) {
        Loger.i("ooooo","imageResId:"+name);
        int  imageResId = Utility.getDrawableId(Global.CONTEXT, name);
        Loger.i("ooooo","imageResId:"+imageResId);
        return imageResId;
    }
}
