/*
 * Shows one player's lottery result as a card: the win or lose label, a winner background and five
 * card images taken from the user's lottery numbers. newInstance puts the LotteryUser into the
 * arguments, onCreateView inflates and binds the layout, then reads the user back and renders it
 * through init. updata swaps in another user and renders again.
 */
package com.selralix.abp.other.game.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.game.model.LotteryUser;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

public class LotteryFragment extends Fragment{
    @Bind(R.id.pokerSdw1)
    SimpleDraweeView pokerSdw1;
    @Bind(R.id.pokerSdw2)
    SimpleDraweeView pokerSdw2;
    @Bind(R.id.pokerSdw3)
    SimpleDraweeView pokerSdw3;
    @Bind(R.id.pokerSdw4)
    SimpleDraweeView pokerSdw4;
    @Bind(R.id.pokerSdw5)
    SimpleDraweeView pokerSdw5;
    @Bind(R.id.pokerLay)
    LinearLayout pokerLay;
    @Bind(R.id.bettingNum)
    TextView bettingNum;
    @Bind(R.id.winnersBg)
    ImageView winnersBg;
    @Bind(R.id.cardView)
    CardView cardView;

    /**
     * The user is stored as a Serializable under the key "obj", the same key onCreateView reads
     * back. Keeping it in the fragment arguments means it is still there when the fragment is
     * recreated.
     */
    public static LotteryFragment newInstance(LotteryUser lotteryUser) {
        LotteryFragment fragment = new LotteryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", lotteryUser);

        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Holds the user currently shown. It is set from the arguments in onCreateView and replaced by
     * updata.
     */
    LotteryUser lotteryUser;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_game_poker_item2, container, false);
        ButterKnife.bind(this, view);
         // Binding has to come before this read, because init, called next, writes straight to the
         // bound views.
         lotteryUser = (LotteryUser)getArguments().getSerializable("obj");
        init();
        return view;
    }

    /**
     * Only call this while the view exists, between onCreateView and onDestroyView. Otherwise init
     * meets unbound, null views.
     */
    public void  updata(LotteryUser lotteryUser){
        this.lotteryUser=lotteryUser;
        init();
    }
    private void  init(){
        // The maximum elevation is three times the current one, so an elevation of 4 allows up to
        // 12.
        cardView.setMaxCardElevation(cardView.getCardElevation() * 3);
        // Status 3 or 4 counts as a win, shown as white text with the winner background. Any other
        // status gets grey text and removes the background from the layout with GONE.
        if(lotteryUser.getStatus()==3||lotteryUser.getStatus()==4){
            bettingNum.setText(StringUtils.getString(R.string.Lottery_Homepage_YouWin));
            bettingNum.setTextColor(0xffffffff);
            winnersBg.setVisibility(View.VISIBLE);
        }else {
            bettingNum.setText(StringUtils.getString(R.string.Lottery_Homepage_NotWin));
            bettingNum.setTextColor(0xFFa0a0a0);
            winnersBg.setVisibility(View.GONE);
        }
        // getLotteryNoArr must hold at least five entries. Entries 0 to 4 feed cards 1 to 5, and
        // an entry that converts to 12 asks for the drawable named poker_12.
        DisplayImage.getInstance().displayResImage(pokerSdw1,getResources("poker_"+StringUtils.toInt(lotteryUser.getLotteryNoArr().get(0))));
        DisplayImage.getInstance().displayResImage(pokerSdw2,getResources("poker_"+StringUtils.toInt(lotteryUser.getLotteryNoArr().get(1))));
        DisplayImage.getInstance().displayResImage(pokerSdw3,getResources("poker_"+StringUtils.toInt(lotteryUser.getLotteryNoArr().get(2))));
        DisplayImage.getInstance().displayResImage(pokerSdw4,getResources("poker_"+StringUtils.toInt(lotteryUser.getLotteryNoArr().get(3))));
        DisplayImage.getInstance().displayResImage(pokerSdw5,getResources("poker_"+StringUtils.toInt(lotteryUser.getLotteryNoArr().get(4))));
    }
    /**
     * Turns a drawable name into its resource id through Utility.getDrawableId with the app-wide
     * context, and logs both the name and the resulting id.
     */
    public int getResources(String rStr){
        Loger.i("ooooo","imageResId:"+rStr);
     int imageResId = Utility.getDrawableId(Global.CONTEXT, rStr);
            Loger.i("ooooo","imageResId:"+imageResId);
        return imageResId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
