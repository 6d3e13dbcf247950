/*
 * Drives a past-winners view for a LotteryQueryAct. The constructor looks up the child views,
 * hides the betting and win sections, and registers a local broadcast receiver for
 * "updata_getGift". setData stores a LotteryDetailInfo and fills in the prize worth and winner
 * count. If the user holds tickets, it builds a ViewPager with one LotteryFragment per ticket and
 * shows win details for the selected ticket. showMyWin shows the win section only for status 3 or
 * 4 with product info, and only status 3 gets a working claim button. The receiver marks a claimed
 * ticket as status 4 and refreshes its page, and the win section if that ticket is the one shown.
 * Because registration happens in the constructor, the owner must call onDestroyView to unregister
 * the receiver.
 */
package com.selralix.abp.other.game.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.adapter.FragLotteryAdapter;
import com.selralix.abp.other.game.model.LotteryDetailInfo;
import com.selralix.abp.other.game.model.LotteryUser;
import com.selralix.abp.other.game.ui.GetGiftAct;
import com.selralix.abp.other.game.ui.LotteryFragment;
import com.selralix.abp.other.game.ui.LotteryQueryAct;
import com.selralix.db.publicDB.model.Name;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PastWinnersInfoUtil {


    View view;
    LotteryQueryAct act;
    /**
     * Starts empty, so the receiver's loop does nothing before setData supplies tickets.
     * addMyLottery then replaces it with the detail's own list.
     */
    List<LotteryUser> myLottery = new ArrayList<>();
    ViewPager viewPager;
    TextView amount;
    TextView winnerUserCounts;
    LinearLayout allLay;
    LinearLayout myBettingLay;
    /**
     * Stays null until addMyLottery runs. Its pages use the same order as myLottery, so a page
     * index is also a ticket index.
     */
    List<Fragment> lotteryFrag;
    LinearLayout myWinLay;
    SimpleDraweeView gameBg;
    TextView proname;
    TextView tvPrizePriceUnit;
    TextView tvPrizePrice;
    TextView titleBrandName;
    TextView receivePrize;
    /**
     * Index of the ticket the win section currently shows. Each showMyWin call sets it, and the
     * receiver checks it to decide whether to redraw.
     */
    int receivePos;
    /**
     * The given view must contain every id looked up in initUi.
     */
    public PastWinnersInfoUtil(LotteryQueryAct act, View view) {
        this.act = act;
        this.view = view;
        initUi();
    }

    LotteryDetailInfo lotteryDetailInfo;

    public void setData(LotteryDetailInfo prizeDetailInfo) {
        this.lotteryDetailInfo = prizeDetailInfo;
        updata();
    }

    private void initUi() {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        allLay = (LinearLayout) view.findViewById(R.id.allLay);
        amount = (TextView) view.findViewById(R.id.amount);
        winnerUserCounts = (TextView) view.findViewById(R.id.winnerUserCounts);
        myBettingLay = (LinearLayout) view.findViewById(R.id.myBettingLay);
        myWinLay = (LinearLayout) view.findViewById(R.id.myWinLay);
        gameBg = (SimpleDraweeView) view.findViewById(R.id.gameBg);
        proname = (TextView) view.findViewById(R.id.proname);
        tvPrizePriceUnit = (TextView) view.findViewById(R.id.tvPrizePriceUnit);
        tvPrizePrice = (TextView) view.findViewById(R.id.tvPrizePrice);
        titleBrandName = (TextView) view.findViewById(R.id.titleBrandName);
        receivePrize = (TextView) view.findViewById(R.id.receivePrize);
        // Both sections start hidden. Only updata and showMyWin make them visible.
        myBettingLay.setVisibility(View.GONE);
        myWinLay.setVisibility(View.GONE);
        registerBroadcastReceiver();
    }


    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("updata_getGift");
        //注册广播
        LocalBroadcastManager.getInstance(act).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }



    private void updata() {

        // Worth and winner count are written only when both the prize info and its worth exist.
        // Otherwise the views keep their previous text.
        if (lotteryDetailInfo.getPrizeInfo() != null && lotteryDetailInfo.getPrizeInfo().getPrizeWorth() != null) {
            // The amount text is MallUtil's price unit followed by its price, both computed from
            // the same cny and usd values.
            String priceText = MallUtil.getPriceUnit(lotteryDetailInfo.getPrizeInfo().getPrizeWorth().getCny(),
                    lotteryDetailInfo.getPrizeInfo().getPrizeWorth().getUsd()
            ) +
                    MallUtil.getPrice(lotteryDetailInfo.getPrizeInfo().getPrizeWorth().getCny(),
                            lotteryDetailInfo.getPrizeInfo().getPrizeWorth().getUsd());
            amount.setText(priceText);
            winnerUserCounts.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_LuckyFriend), lotteryDetailInfo.getPrizeInfo().getWinnerUserCounts()));
        }

        // Without tickets, the betting section stays hidden. With tickets, showMyWin is called
        // directly for ticket 0 to fill the win section for the first page.
        if (lotteryDetailInfo.getMyLottery() != null && lotteryDetailInfo.getMyLottery().size() > 0) {
            myBettingLay.setVisibility(View.VISIBLE);
            addMyLottery();
            LotteryUser lotteryUser = myLottery.get(0);
            showMyWin(lotteryUser, 0);
        }
    }

    private void addMyLottery() {
        // Keeps the detail's own list object, so status changes made by the receiver are written
        // into the detail as well.
        myLottery = lotteryDetailInfo.getMyLottery();
        lotteryFrag = new ArrayList<>();
        for (int i = 0; i < myLottery.size(); i++) {
            LotteryFragment lotteryFragment = LotteryFragment.newInstance(myLottery.get(i));
            lotteryFrag.add(lotteryFragment);
        }

        // One fragment per ticket, in list order. onPageSelected and the receiver both rely on
        // page index matching myLottery index.
        FragLotteryAdapter adapter = new FragLotteryAdapter(act.getSupportFragmentManager(), lotteryFrag);
        LotteryShadowTransformer mCardShadowTransformer = new LotteryShadowTransformer(viewPager, adapter);
        mCardShadowTransformer.enableScaling(true);

        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(false, mCardShadowTransformer);
        // The offscreen limit equals the page count, so every ticket page is kept alive instead of
        // being recreated while swiping.
        viewPager.setOffscreenPageLimit(lotteryFrag.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                final LotteryUser lotteryUser = myLottery.get(position);
                showMyWin(lotteryUser, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The win section is shown for status 3 or 4 only when the ticket has product info. Any other
     * ticket hides the section and leaves its old contents in place.
     */
    private void showMyWin(final LotteryUser lotteryUser, int pos) {
        receivePos = pos;
        if ((lotteryUser.getStatus() == 3 || lotteryUser.getStatus() == 4) && lotteryUser.getProductInfo() != null) {
            myWinLay.setVisibility(View.VISIBLE);
            if (lotteryUser.getProductInfo() != null && lotteryUser.getProductInfo().getBase() != null && lotteryUser.getProductInfo().getBase().getImgUrl() != null && lotteryUser.getProductInfo().getBase().getImgUrl().size() > 0) {
                String url = lotteryUser.getProductInfo().getBase().getImgUrl().get(0);
                // The image URL is sized from gameBg's current width, which is 0 until the view
                // has been laid out.
                url = DisPlayImageOption.getInstance().getImageWH(url, gameBg.getWidth(), 0);
                DisplayImage.getInstance().displayImageFromNet(gameBg, url);

            } else {
                // Falls back to a placeholder image when the product has no base data or no image
                // URLs.
                DisplayImage.getInstance().displayResImage(gameBg, R.drawable.picture_no);
            }

            if (lotteryUser.getProductInfo() != null && lotteryUser.getProductInfo().getProname() != null) {
                proname.setText(Name.getLangKey(lotteryUser.getProductInfo().getProname()));
            }

            if (lotteryUser.getProductInfo().getBase() != null) {
                tvPrizePriceUnit.setText(MallUtil.getPriceUnit(lotteryUser.getProductInfo().getBase().getCny(), lotteryUser.getProductInfo().getBase().getUsd()));
                tvPrizePrice.setText(""+MallUtil.getPrice(lotteryUser.getProductInfo().getBase().getCny(), lotteryUser.getProductInfo().getBase().getUsd()));
            }

            // For supportType 2 the title shows the localized brand name; for any other type it
            // shows the sponsor's name. The sponsorsRel click below uses the same check on 2.
            if(lotteryUser.getSupportType() == 2){
                if(lotteryUser.getProductInfo().getBrandName() != null){
                    titleBrandName.setText(Name.getLangKey(lotteryUser.getProductInfo().getBrandName()));
                }
            }else{
                if (lotteryUser.getProductInfo().getSponsor() != null) {
                    titleBrandName.setText(lotteryUser.getProductInfo().getSponsor().getName());
                }
            }


            // Status 3 gets a red, clickable claim button. The other shown status, 4, gets a grey
            // "received" label that cannot be clicked.
            if (lotteryUser.getStatus() == 3) {
                receivePrize.setClickable(true);
                receivePrize.setText(StringUtils.getString(R.string.Lottery_Homepage_ReceivePrize));
                receivePrize.setBackgroundResource(R.drawable.public_rect_red);
                receivePrize.setTextColor(Color.WHITE);
                receivePrize.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The status is checked again at click time because the receiver may have
                        // already set this same ticket object to 4.
                        if (lotteryUser.getStatus() == 3) {
                            Intent intent = new Intent(act, GetGiftAct.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("issue", lotteryUser.getIssue());
                            bundle.putString("lotteryNo", lotteryUser.getLotteryNo());
                            // The prize id is numeric and is sent to GetGiftAct as a string.
                            bundle.putString("prizeId",""+ lotteryUser.getBetPrizeId());
                            intent.putExtras(bundle);
                            act.startActivity(intent);
                        }
                    }
                });

            } else {
                receivePrize.setText(StringUtils.getString(R.string.MessagesHome_ChatPage_Received));
                receivePrize.setTextColor(Color.parseColor("#70000000"));
                receivePrize.setBackgroundResource(R.drawable.public_rounded_rectangle_gray);
                receivePrize.setClickable(false);
            }


            // Both click listeners are replaced on every call, so they always act on the ticket
            // currently selected.
            allLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (lotteryUser != null) {
                        GameUtil.getInstance().gotoPrizeDetails(act, lotteryUser.getBetPrizeId());

                    }
                }
            });

            view.findViewById(R.id.sponsorsRel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The brand page opens only for supportType 2 tickets that have product info.
                    if (lotteryUser != null&&lotteryUser.getProductInfo()!=null&&lotteryUser.getSupportType()==2) {
                        GameUtil.getInstance().gotoBrand(act, lotteryUser.getProductInfo().getBrandId(), lotteryUser.getProductInfo().getBrandName());
                    }
                }
            });
        } else {
             // Views filled on an earlier call keep their old values while the section is hidden.
             myWinLay.setVisibility(View.GONE);
        }

    }

    /**
     * 收到广播后就会把领取的状态进行刷新
     * */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finds every ticket whose number matches the broadcast's "lotteryNo" and marks it as
            // status 4. The loop does not stop at the first match, so duplicate numbers are all
            // updated.
            if (intent.getAction().equals("updata_getGift")) {
                String lotteryNo = intent.getExtras().getString("lotteryNo");
                for (int i = 0; i < myLottery.size(); i++) {
                    if (myLottery.get(i).getLotteryNo().equals(lotteryNo)) {
                        myLottery.get(i).setStatus(4);
                        // Refreshes the matching page only if a fragment exists at that index. The
                        // win section is redrawn only when the matching ticket is the one
                        // currently shown.
                        if (lotteryFrag.size() > i) {
                            ((LotteryFragment) lotteryFrag.get(i)).updata(myLottery.get(i));
                            if (i == receivePos) {
                                showMyWin(myLottery.get(i), receivePos);

                            }

                        }
                    }
                }

            }
        }
    };

    /**
     * Unregisters the receiver that the constructor registered. Without this call it stays
     * registered with the activity's LocalBroadcastManager.
     */
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(act).unregisterReceiver(mBroadcastReceiver);

    }

}
