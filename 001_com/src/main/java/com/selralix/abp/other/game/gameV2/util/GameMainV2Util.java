/*
 * Fills the lottery home page's header and footer views from a LotteryHomeData object and opens
 * other screens when parts of them are tapped. The constructor calls initView once to find every
 * child view and set the fixed localized texts. After that, setView draws the whole page from the
 * data, and updata only refreshes the ticket line. In setHeadUi, an animated prize figure is
 * started after a delay. With more than three sponsors, setHeadUi also starts a scroll loop on
 * mHandler that reposts itself until onDestroy removes it. Footer story taps open a story page,
 * and three texts open the dialer or other activities.
 */
package com.selralix.abp.other.game.gameV2.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.find.mainv3.ui.DailyTaskAct;
import com.selralix.abp.news.main.act.StoriesNewImageAct;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.adapter.GameOpenSponsorAdapter;
import com.selralix.abp.other.game.adapter.ShowPrizeAdapter;
import com.selralix.abp.other.game.gameV2.model.LotteryHomeData;
import com.selralix.abp.other.game.gameV2.ui.GameShowPrizeStoriesAct;
import com.selralix.abp.other.game.model.SponsorBrands;
import com.selralix.abp.other.game.model.SunLotteryStories;
import com.selralix.abp.other.game.ui.ShowPrizeListAct;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.abp.other.game.view.BonusView;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 主页面工具
 */

public class GameMainV2Util {

    /**
     * Log tag used by Loger when the prize value is logged in setHeadUi.
     */
    String tag = "GameMainV2Util";

    /**
     * Latest data from setView or updata. setHeadUi and setFooterUi read it without a null check.
     */
    LotteryHomeData lotteryHomeData;

    Activity activity;

    //data
    ImageView titleIV;
    BonusView bonusView;
    TextView unit;
    TextView receive;
    LinearLayout lay2;
    TextView allPrizeNum;

    RecyclerView sponsorRv;
    LinearLayoutManager sponsorRvLin;

    //footer
    TextView awardSunCount;
    RecyclerView showPrizeRv;

    TextView showPrize;
    TextView getTickets;
    View headView,footerView;

    /**
     * Both views must already be inflated, because initView looks up their children at once. The
     * Handler belongs to the constructing thread's Looper and is shared by scrollRunnable and
     * onDestroy.
     */
    public GameMainV2Util(Activity activity,View headView,View footerView){
        this.activity = activity;
        this.headView = headView;
        this.footerView = footerView;
        this.mHandler = new Handler();
        initView();
    }
    /**
     * Each call rebuilds both sections, creating new adapters and scheduling a new prize
     * animation.
     */
    public void setView(LotteryHomeData lotteryHomeData){
        this.lotteryHomeData = lotteryHomeData;
        setHeadUi();
        setFooterUi();
    }
    /**
     * Only the receive text changes here. The animated prize, sponsors and stories keep the values
     * from the last setView.
     */
    public void updata(LotteryHomeData lotteryHomeData){
        this.lotteryHomeData = lotteryHomeData;
        // The format string gets the user's ticket count first and the total ticket count second.
        receive.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_LotteryTickets),lotteryHomeData.getLotteryUserCounts(),lotteryHomeData.getLotteryCounts()));
    }
    private void setFooterUi() {
        awardSunCount.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_TEXTC),lotteryHomeData.getAwardSunLotteryCount()));
        // The "more" item is inflated anew on every call and added as the adapter footer, so it
        // appears after the last story.
        View firstView = View.inflate(activity, R.layout.game_showprize_item_more,null);

        // A null or empty story list leaves sunLotteryStories unchanged, so the earlier stories,
        // or the initial empty list, stay on screen.
        if(lotteryHomeData.getSunLotteryStories()!=null&&lotteryHomeData.getSunLotteryStories().size()>0){
            sunLotteryStories = lotteryHomeData.getSunLotteryStories();
        }
        ShowPrizeAdapter adapter = new ShowPrizeAdapter(sunLotteryStories,activity);
        showPrizeRv.setAdapter(adapter);
        adapter.addFooterView(firstView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
//                下一级页面
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(activity, StoriesNewImageAct.class);
                // position indexes sunLotteryStories, the same list handed to the adapter, so the
                // tapped story's id is passed under the key "id".
                bundle.putString("id", sunLotteryStories.get(position).getStoriesid());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        firstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                查看全部
                Intent intent = new Intent();
                intent.setClass(activity,GameShowPrizeStoriesAct.class);
                activity.startActivity(intent);
            }
        });
    }

    private void setHeadUi() {
//        title

        if (LanguageUtil.getInstance().isChina()){
            titleIV.setImageResource(R.drawable.game_v3_text_zh);
        }else{
            titleIV.setImageResource(R.drawable.game_v3_text_en);
        }
        CopyOnWriteArrayList<Bitmap> numList = GameUtil.getInstance().getNumList();
        bonusView.setData(numList);
        // MallUtil.getPrice is given both the CNY and USD worth, and the result is turned into an
        // int by the cast before it is animated.
        final int prizeWorthUumber = (int)MallUtil.getPrice(lotteryHomeData.getPrizeWorth().getCny(), lotteryHomeData.getPrizeWorth().getUsd());
        Loger.i(tag,"--prizeWorthUumber:"+prizeWorthUumber);
        // play runs 800 ms later on a new Handler rather than mHandler, so onDestroy does not
        // remove this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bonusView.play(prizeWorthUumber);
            }
        },800);
        receive.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_LotteryTickets),lotteryHomeData.getLotteryUserCounts(),lotteryHomeData.getLotteryCounts()));

        //sponsor
        if(lotteryHomeData.getSponsorBrands()!=null&&lotteryHomeData.getSponsorBrands().size()>0){

            // With four or more brands, scrollRunnable is posted every 15 ms. With three or fewer,
            // the strip stays still.
            List<SponsorBrands> sponsorBrands = lotteryHomeData.getSponsorBrands();
            GameOpenSponsorAdapter adapter = new GameOpenSponsorAdapter(sponsorBrands,activity);
            sponsorRv.setAdapter(adapter);
            // auto-scroll the sponsor strip only when there are more than three brands
            if(sponsorBrands.size()>3) mHandler.postDelayed(scrollRunnable,15);
        }

    }

    /**
     * Footer stories, shared between setFooterUi and its item click listener. The list starts
     * empty and is replaced only by a non-empty list from the data.
     */
    List<SunLotteryStories> sunLotteryStories = new ArrayList<>();
    /**
     * Runs once from the constructor. Both RecyclerViews get horizontal LinearLayoutManagers, and
     * allPrizeNum, showPrize and getTickets all share onClickListener.
     */
    private void initView() {

        ((TextView)headView.findViewById(R.id.prizeAmount)).setText(StringUtils.getString(R.string.Lottery_Homepage_PrizeAmount));
        ((TextView)headView.findViewById(R.id.rulei)).setText(StringUtils.getString(R.string.Lottery_Homepage_RULEI));



        titleIV = (ImageView) headView.findViewById(R.id.titleIV);
        bonusView = (BonusView) headView.findViewById(R.id.bonusView);
        unit = (TextView) headView.findViewById(R.id.unit);
        receive = (TextView) headView.findViewById(R.id.receive);
        lay2 = (LinearLayout)headView.findViewById(R.id.lay2);
        allPrizeNum = (TextView)headView.findViewById(R.id.allPrizeNum);
        sponsorRv = (RecyclerView)headView.findViewById(R.id.sponsorRv);
        sponsorRvLin = new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false);
        sponsorRv.setLayoutManager(sponsorRvLin);

        // The u tag wraps the text so it shows underlined.
        allPrizeNum.setText(Html.fromHtml("<u>"+StringUtils.getString(R.string.Lottery_Homepage_RULEJ)+"</u>"));
        allPrizeNum.setOnClickListener(onClickListener);

        //footer
        TextView homepageTextb = (TextView)footerView.findViewById(R.id.homepageTextb);
        showPrize = (TextView)footerView.findViewById(R.id.showPrize);

        homepageTextb.setText(StringUtils.getString(R.string.Lottery_Homepage_TEXTB));
        showPrize.setText(StringUtils.getString(R.string.Lottery_Homepage_TEXTA));
        TextView texth = (TextView)footerView.findViewById(R.id.texth);
        texth.setText(StringUtils.getString(R.string.Lottery_Homepage_TEXTH));

        getTickets = (TextView)footerView.findViewById(R.id.getTickets);
        getTickets.setText(StringUtils.getString(R.string.Lottery_Homepage_TEXTL));

        TextView text1 = (TextView)footerView.findViewById(R.id.text1);
        TextView text2 = (TextView)footerView.findViewById(R.id.text2);
        TextView text3 = (TextView)footerView.findViewById(R.id.text3);
        TextView text4 = (TextView)footerView.findViewById(R.id.text4);

        text1.setText(StringUtils.getString(R.string.Lottery_Homepage_TEXTI));
        text2.setText(StringUtils.getString(R.string.Lottery_Homepage_TEXTJ));
        text3.setText(StringUtils.getString(R.string.Lottery_Homepage_ToDraw));
        text4.setText(StringUtils.getString(R.string.Lottery_Homepage_TEXTK));

        awardSunCount = (TextView)footerView.findViewById(R.id.awardSunCount);
        showPrizeRv = (RecyclerView)footerView.findViewById(R.id.showPrizeRv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        showPrizeRv.setLayoutManager(linearLayoutManager);


        showPrize.setOnClickListener(onClickListener);
        getTickets.setOnClickListener(onClickListener);
    }

    //Listener
    View.OnClickListener onClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            Intent intent = null;
            GameMainV2Util gameMainV2Util = null;
            // Chooses the target by view id. Any id other than the three handled ones returns
            // before startActivity, so no Intent is started.
            switch (v.getId()){
                case R.id.allPrizeNum://拨打商家联系电话

                    // ACTION_DIAL opens the dialer with the merchant number filled in but does not
                    // place the call.
                    intent =new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ StringUtils.getFishTypeRes("merchant_phone","contact_us")));
                    gameMainV2Util = GameMainV2Util.this;
                    break;
                case R.id.showPrize:
                    intent = new Intent(activity,ShowPrizeListAct.class);
                    gameMainV2Util = GameMainV2Util.this;
                    break;
                case R.id.getTickets://获得抽奖求

                    Bundle bundle = new Bundle();
                    intent = new Intent(activity,DailyTaskAct.class);
                    gameMainV2Util = GameMainV2Util.this;
                    break;
                default:
                    return;
            }
            gameMainV2Util.activity.startActivity(intent);
        }
    };
    /**
     * Created in the constructor and used only for the sponsor scroll loop, which is why onDestroy
     * can cancel the loop through it.
     */
    private Handler mHandler;
    /**
     * Last first-visible sponsor position above zero seen by scrollRunnable.
     */
    private int oldItem=0;

    /**
     * Each run scrolls the sponsor strip 2 px sideways and reposts itself 15 ms later, about 133
     * px per second. The loop keeps going until onDestroy removes it.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            sponsorRv.scrollBy(2, 0);

            // findFirstVisibleItemPosition gives RecyclerView.NO_POSITION (-1) when no item is
            // shown. The test below skips that case, as well as position 0.
            int visibleCount = sponsorRvLin.findFirstVisibleItemPosition();
            if(visibleCount!=oldItem&&visibleCount>0){
                oldItem = visibleCount;
            }

            mHandler.postDelayed(scrollRunnable,15);
        }
    };


    /**
     * Call this when the page is torn down. Removing the pending scrollRunnable ends its repost
     * loop, and any exception thrown while doing so is ignored.
     */
    public void onDestroy(){
        try{
            if(scrollRunnable!=null){
                mHandler.removeCallbacks(scrollRunnable);
            }
        }catch (Exception e){
        }
    }

}
