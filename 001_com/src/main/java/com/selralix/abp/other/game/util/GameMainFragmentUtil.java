/*
 * Binds one lottery-detail model onto a game screen's header view and list footer: a carousel of
 * headline prizes with size-graded dots, an animated prize-worth counter, a draw countdown, an
 * auto-scrolling sponsor strip, the ticket-holder list with the current user's own row, and a
 * strip of winners' stories. The constructor looks up views once through initUi. Each updataUi
 * call then rebuilds every section from the new LotteryDetailInfo, which later click and timer
 * callbacks read through the shared lotteryDetailInfo field. One Handler drives both the sponsor
 * auto-scroll and the delayed jackpot setup, and a TimeCount countdown tracks the draw, so
 * onDestroy must be called to stop them. When the remaining time falls inside the model's
 * ahead-of-run window while the fragment's isSel flag is set, the activity starts GameOpenAct and
 * finishes itself.
 */
package com.selralix.abp.other.game.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.game.gameV2.ui.GameShowPrizeStoriesAct;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.news.main.act.StoriesNewImageAct;
import com.selralix.abp.other.fishwiki.adapter.LoopImageAdapter;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.fishwiki.view.LoopImageView;
import com.selralix.abp.other.game.adapter.GameMainAdAdapter;
import com.selralix.abp.other.game.adapter.GameOpenSponsorAdapter;
import com.selralix.abp.other.game.adapter.GameUserListAdapter;
import com.selralix.abp.other.game.adapter.ShowPrizeAdapter;
import com.selralix.abp.other.game.model.LotteryDetailInfo;
import com.selralix.abp.other.game.model.LotteryUser;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.model.SponsorBrands;
import com.selralix.abp.other.game.model.SunLotteryStories;
import com.selralix.abp.other.game.ui.GameMainFragment;
import com.selralix.abp.other.game.ui.GameOpenAct;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.abp.other.game.ui.ShowPrizeListAct;
import com.selralix.abp.other.game.view.BonusView;
import com.selralix.db.publicDB.model.Name;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.preferences.AppCache;
import com.selralix.util.DateUtils;
import com.selralix.util.DensityUtils;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Instances keep references to the activity, the fragment and both inflated views passed to the
 * constructor, and they read the fragment's isSel flag at the moment of each draw check.
 */
public class GameMainFragmentUtil {
    String tag = GameMainFragmentUtil.class.getSimpleName();
    View view;
    Activity activity;
    LoopImageView loopImageView;
    RecyclerView sponsorRv;
    TextView details;
    RelativeLayout vpImagesRel;
    LinearLayout circleLay;
    LinearLayout adPointLay;
    TextView brandName;

    RecyclerView userListRv;
    LinearLayout rankLay;
    SimpleDraweeView userAvatar;
    ImageView ivVip;
    TextView userName;
    TextView userNoteNumber;

    TextView tvTel;
    TextView showPrize;
    RecyclerView showPrizeRv;

    TextView jackpotTime;
    TextView awardSunCount;
    TextView getTickets;
    BonusView bonusView;
    TextView allPrizeNum;

    /**
     * The dot currently drawn red in circleLay. onPageSelected resets it to the plain dot before
     * marking the new one, so it must point at a child of the current circleLay.
     */
    ImageView mPreSelectedBt;
    //补位宽度
    int w,margins;
    Event event;
    LotteryDetailInfo lotteryDetailInfo;
    GameMainFragment gameMainFragment;
    /**
     * Starts empty and is replaced only when the model carries stories, so a refresh without
     * stories keeps the previous list. The item click listener indexes this list by adapter
     * position.
     */
    List<SunLotteryStories>sunLotteryStories=new ArrayList<>();
    View footerView;
    /**
     * Kept in a field so scrollRunnable can read the first visible sponsor position.
     */
    LinearLayoutManager sponsorRvLin;
    private Handler mHandler;
    /**
     * Written only inside scrollRunnable, and only for first-visible positions above 0.
     */
    private int oldItem=0;
    /**
     * Kept so addAd can unregister the previous listener before adding a new one. Otherwise every
     * refresh would stack another listener holding an older headline list.
     */
    private ViewPager.OnPageChangeListener adPageListener;
    // 赞助商列表自动横向滚动
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves 2 px per run. With the 15 ms repost below, that is about 133 px per second (2
            // / 0.015).
            sponsorRv.scrollBy(2, 0);

            int position = sponsorRvLin.findFirstVisibleItemPosition();

            if (position != oldItem && position > 0) {
                oldItem = position;
            }
            // Reposts itself, so scrolling continues until removeCallbacks or onDestroy clears the
            // handler.
            mHandler.postDelayed(scrollRunnable, 15);
        }
    };
    /**
     * Maps a prize id to its index in the full prize list and is rebuilt in addAd. It turns a
     * carousel page, which is an index into the filtered headline list, back into the full-list
     * index that gotoPrizeDetails receives. If two prizes share an id, the later index wins.
     */
    Map<Long, Integer> map =  new HashMap<>();
    /**
     * Both views must already be inflated, because initUi runs here and finds header ids in view
     * and footer ids in footerView. The no-argument Handler binds to the constructing thread's
     * Looper, so construct this on a thread that has one.
     */
    public GameMainFragmentUtil(GameMainFragment gameMainFragment, View view, View footerView, Activity activity) {
        this.view = view;
        this.activity = activity;
        this.gameMainFragment = gameMainFragment;
        this.footerView = footerView;
        // w is the largest dot size (8 dp) and margins the gap on each side of a dot (3 dp), both
        // in pixels. At density 2 they are 16 px and 6 px.
        w= DensityUtils.dip2px(activity,8);
        margins= DensityUtils.dip2px(activity,3);
        mHandler = new Handler();
        initUi();
    }


    /**
     * The listener may stay null, in which case taps on a carousel item's betting button are
     * ignored.
     */
    public void setEvent(Event event) {
        this.event = event;
    }

    /**
     * Wires only what does not depend on model data, so these click listeners are set once.
     * Everything data-bound is rebuilt in updataUi.
     */
    private void initUi() {
        loopImageView = (LoopImageView) view.findViewById(R.id.vpImages);
        bonusView= (BonusView) view.findViewById(R.id.bonusView);
        sponsorRv= (RecyclerView) view.findViewById(R.id.sponsorRv);
        details= (TextView) view.findViewById(R.id.details);
        circleLay = (LinearLayout) view.findViewById(R.id.circleLay);
        adPointLay = (LinearLayout) view.findViewById(R.id.adPointLay);
        vpImagesRel = (RelativeLayout) view.findViewById(R.id.vpImagesRel);
        brandName = (TextView) view.findViewById(R.id.brandName);
        allPrizeNum= (TextView) view.findViewById(R.id.allPrizeNum);
        sponsorRvLin = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        sponsorRv.setLayoutManager(sponsorRvLin);

        userListRv = (RecyclerView) footerView.findViewById(R.id.userListRv);
        userListRv.setLayoutManager(new LinearLayoutManager(activity));
        // Lets the user list scroll together with its parent instead of on its own.
        userListRv.setNestedScrollingEnabled(false);
        rankLay = (LinearLayout) footerView.findViewById(R.id.rankLay);
        userAvatar= (SimpleDraweeView) footerView.findViewById(R.id.userAvatar);
        ivVip= (ImageView) footerView.findViewById(R.id.ivVip);
        userNoteNumber= (TextView) footerView.findViewById(R.id.userNoteNumber);
        userName= (TextView) footerView.findViewById(R.id.userName);

        tvTel= (TextView) footerView.findViewById(R.id.tvTel);
        showPrize= (TextView) footerView.findViewById(R.id.showPrize);
        showPrizeRv= (RecyclerView) footerView.findViewById(R.id.showPrizeRv);

        awardSunCount= (TextView) footerView.findViewById(R.id.awardSunCount);
        getTickets= (TextView) footerView.findViewById(R.id.getTickets);


        // The counter receives its digit bitmaps here, before jackpot ever calls play.
        CopyOnWriteArrayList<Bitmap> bitmaps= GameUtil.getInstance().getNumList();
        bonusView.setData(bitmaps);


        // The label is wrapped in an HTML u tag, so Html.fromHtml renders it underlined.
        tvTel.setText(Html.fromHtml("<u>" + StringUtils.getString(R.string.Lottery_Homepage_DESCRIBEX) + "</u>"));
        tvTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dial action opens the dialer with the number filled in and does not place
                // the call. The number is the string resource prefixed with "tel:+".
                Intent intent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:+" + StringUtils.getString(R.string.Lottery_Homepage_DESCRIBEZ)));
                activity.startActivity(intent);
            }
        });
        showPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ShowPrizeListAct.class);
                activity.startActivity(intent);
            }
        });

        getTickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the title and url extras that the in-app web view activity reads.
                Bundle b = new Bundle();
                Intent intent = new Intent(activity, PublicWebViewAct.class);
                b.putString("title", StringUtils.getString(R.string.Catch_Rule_RuleinBar));
                b.putString("url", "https://store.lottery-shop.example/#/prize_rule");
                intent.putExtras(b);
                activity.startActivity(intent);
            }
        });

    }
    /**
     * Builds a new horizontal adapter on each refresh and sets the winners' count text. It also
     * attaches a "more" tile that opens the full stories screen.
     */
    private void showPrizeAdapter() {
        LinearLayoutManager ms = new LinearLayoutManager(activity);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        showPrizeRv.setLayoutManager(ms);

        awardSunCount.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_TEXTC), lotteryDetailInfo.getAwardSunLotteryCount()));
        // This local footerView shadows the field of the same name. It is the trailing "more" tile
        // of the stories strip, inflated fresh on each call.
        View footerView = View.inflate(activity, R.layout.game_showprize_item_more, null);

        if(lotteryDetailInfo.getSunLotteryStories()!=null&&lotteryDetailInfo.getSunLotteryStories().size()>0){
            sunLotteryStories= lotteryDetailInfo.getSunLotteryStories();
        }
        ShowPrizeAdapter showPrizeAdapter = new ShowPrizeAdapter(sunLotteryStories, activity);
        showPrizeRv.setAdapter(showPrizeAdapter);
        showPrizeAdapter.addFooterView(footerView);

        showPrizeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                intent.setClass(activity, StoriesNewImageAct.class);
                // Reads the id from the field list, which is the same list the adapter was built
                // from.
                b.putString("id", sunLotteryStories.get(position).getStoriesid());
                intent.putExtras(b);
                activity.startActivity(intent);

            }
        });
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, GameShowPrizeStoriesAct.class);
                activity.startActivity(intent);
            }
        });


    }



    /**
     * Entry point for each model refresh. A non-empty prize list shows the content and rebuilds
     * the carousel, user list, sponsor strip and stories. An empty or null prize list switches to
     * the no-data layout and hides the footer. getPrizeInfo() is dereferenced before any check, so
     * the model must carry prize info.
     */
    public void updataUi(LotteryDetailInfo lotteryDetailInfo) {
        this.lotteryDetailInfo = lotteryDetailInfo;
        List<PrizeInfo> prizeInfoList = lotteryDetailInfo.getPrizeInfo().getPrizeList();
        if (prizeInfoList != null && prizeInfoList.size() > 0) {
            allPrizeNum.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_DESCRIBEU), lotteryDetailInfo.getPrizeInfo().getPrizeCounts()));

            view.findViewById(R.id.noData).setVisibility(View.GONE);
            view.findViewById(R.id.layCountAll).setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            addAd();
            // jackpot runs 800 ms later on the shared handler, so onDestroy drops it if it has not
            // run yet. Each updataUi call posts its own run.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jackpot();

                }
            }, 800);
            userListRv();
            setSponsorRv();
            showPrizeAdapter();
        }else{
            view.findViewById(R.id.noData).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layCountAll).setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);

        }
    }
    /**
     * The time left to the draw. English uses HoursAway as a format template; other languages
     * append the relative time to it.
     */
    private static String timeToDraw(long millis) {
        String str = RelativeDateFormat.getDataStr(millis);
        if (LanguageUtil.getInstance().isEnSetting()) {
            return String.format(StringUtils.getString(R.string.Lottery_Homepage_HoursAway), str);
        }
        return StringUtils.getString(R.string.Lottery_Homepage_HoursAway) + str;
    }

    /**
     * Stops the sponsor auto-scroll, the pending jackpot post and the draw countdown.
     */
    public void onDestroy() {
        // A null token removes every pending runnable and message on this handler, not only
        // scrollRunnable.
        mHandler.removeCallbacksAndMessages(null);
        // timer stays null until jackpot has started a countdown.
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * Returns early without replacing the current adapter when there is no prize info or sponsor
     * list.
     */
    private void setSponsorRv() {
        if(lotteryDetailInfo.getPrizeInfo()==null||lotteryDetailInfo.getPrizeInfo().getSponsorBrands()==null){
            return;
        }
        List<SponsorBrands> sonsorList = lotteryDetailInfo.getPrizeInfo().getSponsorBrands();
        GameOpenSponsorAdapter winUserAdapter = new GameOpenSponsorAdapter(sonsorList, activity);
        sponsorRv.setAdapter(winUserAdapter);
        // Removing the loop before posting it keeps repeated refreshes from running two scroll
        // loops at once.
        mHandler.removeCallbacks(scrollRunnable);
        // Only more than three sponsors scroll. Three stay still, and four start the 15 ms loop.
        if(sonsorList.size()>3){
            mHandler.postDelayed(scrollRunnable,15);
        }
    }

    /**
     * Fills the ticket-holder header counts, binds the holder list and decides whether to show the
     * current user's own row. That row is hidden when the user already appears in the list.
     */
    private void userListRv() {
        TextView receive = (TextView) view.findViewById(R.id.receive);
        receive.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_LotteryTickets), lotteryDetailInfo.getLotteryUserCounts(), lotteryDetailInfo.getLotteryCounts()));

        final LinearLayout userBetting = (LinearLayout) footerView.findViewById(R.id.userBetting);
        List<LotteryUser> lotteryUserList = lotteryDetailInfo.getLotteryUserList();
        // The cached profile is dereferenced both in the scan and in the own-row branch, so a
        // profile must be cached whenever the holder list is non-empty or the user is not in it.
        final MyInformation.DataBean dataBean = AppCache.getInstance().getMyInformationData();
        boolean isMyList = false;


        if (lotteryUserList == null || lotteryUserList.size() <= 0) {
            userBetting.setVisibility(View.GONE);
            userListRv.setVisibility(View.GONE);
        } else {
            // A linear scan that stops at the first holder whose user number matches the cached
            // profile's.
            for (int i = 0; i < lotteryUserList.size(); i++) {
                if (lotteryUserList.get(i).getUserno() == dataBean.getUserno()) {
                    isMyList = true;
                    break;
                }
            }
        }

        // Looks up the same footer views that initUi already stored, from the same footerView.
        rankLay = (LinearLayout) footerView.findViewById(R.id.rankLay);
        userAvatar= (SimpleDraweeView) footerView.findViewById(R.id.userAvatar);
        ivVip= (ImageView) footerView.findViewById(R.id.ivVip);
        userName= (TextView) footerView.findViewById(R.id.userName);
        userNoteNumber= (TextView) footerView.findViewById(R.id.userNoteNumber);

        if (isMyList) {
            userBetting.setVisibility(View.GONE);
        } else {
            // Requests the avatar at 100 x 100 before displaying it.
            String url = DisPlayImageOption.getInstance().getImageWH(dataBean.getAvatar(), 100, 100);
            DisplayImage.getInstance().displayAvatarImage(userAvatar, url);
            Utility.showVip(ivVip, dataBean.getAvatar());
            userName.setText(dataBean.getNickname());
            // Concatenating with "" turns the count into text, because setText with a bare int
            // would be read as a resource id.
            userNoteNumber.setText(lotteryDetailInfo.getMyLotteryCounts()+"");
            // The opaque light-grey background (0xffe9e9e9) sets the user's own row apart from the
            // list rows.
            rankLay.setBackgroundColor(0xffe9e9e9);
            userBetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GameUtil.getInstance().gotoUser(activity,dataBean.getUserno());
                }
            });
        }


        // The adapter receives the holder list even when it is null or empty.
        GameUserListAdapter gameUserListAdapter = new GameUserListAdapter(lotteryUserList, activity);
        userListRv.setAdapter(gameUserListAdapter);
    }

    /**
     * Sets the issue text, plays the prize-worth counter and writes the countdown and next-draw
     * weekday texts. It then either starts a countdown or hands over straight to the draw screen.
     */
    private void jackpot() {
        TextView jackpot = (TextView) view.findViewById(R.id.jackpot);
        if(LanguageUtil.getInstance().isEnSetting()){
            jackpot.setText(lotteryDetailInfo.getIssue()+ "");
        }else{
            jackpot.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_Jackpot), lotteryDetailInfo.getIssue()));
        }

        // The value built from the CNY and USD worth is cast to int, which drops any fraction:
        // 199.9 becomes 199.
        int prizeWorthUumber= (int) MallUtil.getPrice(lotteryDetailInfo.getPrizeInfo().getPrizeWorth().getCny(),lotteryDetailInfo.getPrizeInfo().getPrizeWorth().getUsd());
        bonusView.play(prizeWorthUumber);

        // jackpotTime is first assigned here. onTick writes to it, which works because the timer
        // is also only created further down in this method.
        jackpotTime = (TextView) view.findViewById(R.id.jackpotTime);
        jackpotTime.setText(timeToDraw(lotteryDetailInfo.getCurrentToRun()));
        Loger.i(tag, "jackpotTime:" + jackpotTime.getText().toString());

        TextView txWeeklottery = (TextView) view.findViewById(R.id.txWeeklottery);
        String weekStr = RelativeDateFormat.getWeekOfDate(lotteryDetailInfo.getNextBeginTime());
        txWeeklottery.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_DrawLottery),weekStr,DateUtils.dateLongToStrHH(lotteryDetailInfo.getNextBeginTime())));

        long time = lotteryDetailInfo.getCurrentToRun();
        // Cancels the previous countdown so only one timer updates jackpotTime.
        if (timer != null) {
            timer.cancel();
        }


        // Example: currentToRun 120000 and aheadOfRun 60000 start a 120 s countdown that ticks
        // each second. At or below aheadOfRun, the draw screen opens at once if isSel is set. If
        // isSel is not set, no timer is created.
        if (time > lotteryDetailInfo.getAheadOfRun()) {

            timer = new TimeCount(time, 1000);// 构造CountDownTimer对象
            timer.start();
        } else {
            if(gameMainFragment.isSel){
                Intent intent = new Intent(activity, GameOpenAct.class);
                activity.startActivity(intent);
                activity.finish();
            }

        }
    }


    /**
     * Puts only prizes with showHead above 0 into the carousel, each with its own dot.
     */
    private void addAd() {
        List<PrizeInfo> prizeInfoList = lotteryDetailInfo.getPrizeInfo().getPrizeList();
        final List<PrizeInfo> adInfoList = new ArrayList<>();
        if (prizeInfoList != null && prizeInfoList.size() > 0) {

            map.clear();
            for (int i = 0; i < prizeInfoList.size(); i++) {
                if (prizeInfoList.get(i).getShowHead() > 0) {
                    // Example: prizes A (showHead 0), B (1), C (2) give adInfoList [B, C] and map
                    // {B→1, C→2}.
                    map.put(prizeInfoList.get(i).getPrizeId(), i);
                    adInfoList.add(prizeInfoList.get(i));
                }
            }
        }
        if (adInfoList.size() > 0) {

            final GameMainAdAdapter LoopForImagesAdapter = new GameMainAdAdapter(activity, adInfoList, 200);
            loopImageView.setAdapter(LoopForImagesAdapter);
            LoopForImagesAdapter.setmCallBack(new LoopImageAdapter.CallBack() {
                @Override
                public void callback(int pos) {
                    Loger.i(tag, "-------callback-----" + pos);
                    PrizeInfo prizeInfo = adInfoList.get(pos);
                    // Every headline id is in map, since both are filled in the same loop, so the
                    // unboxing always has a value.
                    int oldPos = map.get(prizeInfo.getPrizeId());
                    GameUtil.getInstance().gotoPrizeDetails(activity, lotteryDetailInfo, oldPos);


                }

                @Override
                public void OnCliclItem(int pos, int vid) {
                    // Forwards only taps on the betting button, and only when an Event is set.
                    if (vid == R.id.productBetting && event != null) {
                        PrizeInfo prizeInfo = adInfoList.get(pos);
                        event.Betting(prizeInfo);
                    }

                }
            });
            // Pages advance every 3000 ms.
            loopImageView.setInterval(3000);
            loopImageView.setCurrentItem(0);
            loopImageView.startAutoScroll();

            // The page listener is added further down, so the first headline's name is shown here
            // directly.
            PrizeInfo prizeInfo = adInfoList.get(0);
            showName(prizeInfo);
            loopImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Loger.i(tag, "-------onClick-----");


                }
            });
            // Dots appear only when there is more than one headline. A single headline hides the
            // dot bar.
            if (adInfoList.size() > 1) {
                circleLay.removeAllViews();

                // 位移：= 当前项 - 中间位置。
                // 大小：= 真半径 - 位移*偏移. 偏移 = 1dp。
                int size = adInfoList.size();
                int point= DensityUtils.dip2px(activity,1);
                for (int i = 0; i < size; i++) {
                    //中间位置，size为单数则直接是中间，如果是双数则取量则取  中间偏左位移的像素
                    int mind;
                    if(size%2>0){
                        //计算 中间位置
                        mind=size/2;
                    }else{
                        //计算 中间位置 = 双数偏左，所以 分界线=-1 = 更小
                        mind=size/2-1;
                    }
                    Loger.i(tag,"-------mind:"+mind);


                    // Example: size 4 gives mind 1, and steps from centre of 1, 0, 0, 1, so the
                    // two middle dots are full size. Size 5 gives mind 2 and steps 2, 1, 0, 1, 2.
                    // Each step shrinks a dot by 1 dp from w.
                    int imageW;
                    //按照中间距离进行 定位大小
                    if(size%2==0&&i>mind){
                        imageW=w-Math.abs(i-1-mind)*point;
                    }else{
                        imageW=w-Math.abs(i-mind)*point;
                    }


                    // Keeps far dots from vanishing. With w 16 px and 1 dp = 2 px, a dot 7 steps
                    // out would be 2 px and is raised to 5.
                    if(imageW<5){
                        imageW=5;
                    }
                    Loger.i(tag,i+"----imageW:"+imageW);

                    ImageView bt = new ImageView(activity);
                    ViewGroup.LayoutParams pm = new ViewGroup.LayoutParams(imageW, imageW);
                    bt.setLayoutParams(pm);
                    bt.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Copying into LinearLayout.LayoutParams keeps the width and height and allows
                    // gravity and margins to be set.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            bt.getLayoutParams());
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    // 设置圆点的间距
                    lp.setMargins(margins, 0, margins, 0);
                    bt.setLayoutParams(lp);
                    // Item 0 starts red to match the carousel's first page.
                    if (i == 0){
                        mPreSelectedBt = bt;
                        bt.setBackgroundResource(R.drawable.icon_dot_select_red);
                    } else{
                        bt.setBackgroundResource(R.drawable.icon_dot_select);
                    }
                    circleLay.addView(bt);
                }

                adPointLay.setVisibility(View.VISIBLE);
            } else {
                adPointLay.setVisibility(View.GONE);
            }
            // Unregisters the old listener, which holds the old adInfoList, before adding a new
            // one.
            if (adPageListener != null) {
                loopImageView.removeOnPageChangeListener(adPageListener);
            }
            adPageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The adapter's getPosition result is used as the index into adInfoList and as
                    // the dot index.
                    PrizeInfo prizeInfo = adInfoList.get(LoopForImagesAdapter.getPosition(position));
                    showName(prizeInfo);
                    if (adInfoList.size() > 1) {
                        if (mPreSelectedBt != null) {
                            mPreSelectedBt.setBackgroundResource(R.drawable.icon_dot_select);
                        }
                        // circleLay has one child per headline, rebuilt above, so the dot and the
                        // headline share an index.
                        ImageView currentBt = (ImageView) circleLay.getChildAt(LoopForImagesAdapter.getPosition(position));
                        currentBt.setBackgroundResource(R.drawable.icon_dot_select_red);
                        mPreSelectedBt = currentBt;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            loopImageView.addOnPageChangeListener(adPageListener);

            // The listener is replaced on each refresh. It reads the current page at tap time, not
            // at setup.
            view.findViewById(R.id.sponsorInfo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrizeInfo prizeInfo = adInfoList.get(LoopForImagesAdapter.getPosition(loopImageView.getCurrentItem()));
                    Loger.i(tag, "---------");

                    // Only prizes of support type 2 that have product info open the brand page.
                    if (prizeInfo == null || prizeInfo.getProductInfo() == null || prizeInfo.getSupportType() != 2) {
                        return;
                    }
                    GameUtil.getInstance().gotoBrand(activity, prizeInfo.getProductInfo().getBrandId(), prizeInfo.getProductInfo().getBrandName());
                }
            });

        } else {
            // With no headlines, the carousel and the sponsor info are hidden.
            vpImagesRel.setVisibility(View.GONE);
            view.findViewById(R.id.sponsorInfo).setVisibility(View.GONE);
        }
    }


    /**
     * For support type 2, shows the localized brand name and the details label. For other types,
     * it shows the sponsor name if there is one and hides details. Without product info, both
     * views keep their earlier state.
     */
    private void showName(PrizeInfo prizeInfo) {
        if (prizeInfo.getProductInfo() != null) {
            if (prizeInfo.getSupportType() == 2) {
                brandName.setText(Name.getLangKey(prizeInfo.getProductInfo().getBrandName()));
                details.setVisibility(View.VISIBLE);
            } else {
                if(prizeInfo.getProductInfo().getSponsor()!=null) {
                    brandName.setText(prizeInfo.getProductInfo().getSponsor().getName());
                }
                details.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Implemented by the host to start a bet on the prize whose betting button was tapped in the
     * carousel.
     */
    public interface Event {
        void Betting(PrizeInfo prizseInfo);
    }

    /**
     * The running draw countdown, which stays null until jackpot first starts one.
     */
    TimeCount timer;

    /**
     * Counts down to the draw, refreshes the remaining-time text and hands over to the draw
     * screen.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Skips the handover once the activity is already finishing.
            if(activity.isFinishing()){
                return;
            }
            // Hands over only while the fragment's isSel flag is set.
            if(gameMainFragment.isSel&&activity!=null&&!activity.isFinishing()) {
                Intent intent = new Intent(activity, GameOpenAct.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            if(activity.isFinishing()){
                return;
            }
            // Hands over as soon as the remaining time drops below the ahead-of-run window. Once
            // finish() has run, isFinishing is true, so later ticks and onFinish return early.
            if (gameMainFragment.isSel && millisUntilFinished < lotteryDetailInfo.getAheadOfRun()) {
                Intent intent = new Intent(activity, GameOpenAct.class);
                activity.startActivity(intent);
                activity.finish();
            }
            // millisUntilFinished is final so the posted runnable can capture it for the text
            // update.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    jackpotTime.setText(timeToDraw(millisUntilFinished));
                }
            });

        }
    }


}
