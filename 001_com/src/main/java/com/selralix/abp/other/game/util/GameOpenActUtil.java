/*
 * Runs the lottery draw screen: it lays out prizes, winners and sponsors from a LotteryDetailInfo
 * and replays the draw schedule on a slot machine in step with the server clock. updataUi is the
 * entry point; it rebuilds the prize adapter, then initData either starts a pre-draw countdown or
 * works out from server time which draw is under way and builds two maps of timer keys. A
 * TimeCount timer then fires on those keys to start each spin, refresh the winner list and show
 * the wait before the next prize. lotteryDetailInfo's runFlag, together with productPos and
 * userPos, is the shared cursor into the draw that the timers, the slot machine's finish callback
 * and the product click handler all read and move. onDestroy must be called to stop the timers and
 * the sponsor auto-scroll.
 */
package com.selralix.abp.other.game.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.adapter.GameOpenProductAdapter;
import com.selralix.abp.other.game.adapter.GameOpenSponsorAdapter;
import com.selralix.abp.other.game.adapter.GameWinUserAdapter;
import com.selralix.abp.other.game.dialog.WinningGameDialog;
import com.selralix.abp.other.game.model.Countdown;
import com.selralix.abp.other.game.model.LotteryDetailInfo;
import com.selralix.abp.other.game.model.LotteryUser;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.model.SponsorBrands;
import com.selralix.abp.other.game.ui.GameOpenAct;
import com.selralix.abp.other.game.ui.LotteryQueryAct;
import com.selralix.abp.other.game.view.SlotMachine;
import com.selralix.db.publicDB.model.Name;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.preferences.AppCache;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds one screen's views and draw state; built once per view, then refreshed through updataUi.
 */
public class GameOpenActUtil {
    /**
     * Owning screen: used as the Context, for the isFinishing guard in every timer callback, to
     * open other screens and to refetch details when the pre-draw countdown ends.
     */
    public GameOpenAct activity;
    /**
     * Pre-draw countdown, started only when getCurrentToRun is positive; cancelled in onDestroy.
     */
    CountDownTime countDownTime;
     RecyclerView lotteryUserRv;
    String tag = "GameOpenActUtil";
    LinearLayoutManager productLayoutManager;
    /**
     * Index of the product item whose txOpen text shows the wait before the next prize; TimeCount
     * sets it before each CountDownAdapterTime starts.
     */
    int txOpenPos;
     SlotMachine slotmachine;
     SimpleDraweeView brandImage;
     SimpleDraweeView bgImage2;
     RecyclerView productRv;
     TextView txWinning;
     RecyclerView sponsorRv;
    View view;
     ImageView bgImage, gameGift;
     TextView txCountdown;
    /**
     * 全部奖品-包含抽完的
     */
    List<PrizeInfo> prizeInfoList = new ArrayList<>();
    /**
     * 选中位置
     */
    int nowSel = -1;
    /**
     * 中奖的
     */
    Map<Long, Countdown> countdownMap = new HashMap<>();
    /**
     * 显示倒计时的
     */

    Map<Long, Countdown> countdownTime = new HashMap<>();
    /**
     * Drives the draw schedule. Its remaining time, rounded down to whole seconds, is looked up in
     * countdownMap (one entry per spin still to run) and countdownTime (one entry per wait shown
     * before a prize); initData fills both.
     */
    TimeCount timer;

    /**
     * Last detail passed to updataUi; its runFlag serves as the draw cursor, counting spins across
     * all prizes in list order.
     */
    LotteryDetailInfo lotteryDetailInfo;

    /**
     * 所有奖品的中奖用户
     */
    List<LotteryUser> allWinUserList = new ArrayList<>();
    /**
     * 当前所中奖品所有的中奖用户
     */
    List<LotteryUser> winUsersListAll = new ArrayList<>();
    /**
     * 显示的中奖用户列表
     */
    List<LotteryUser> winUsersList = new ArrayList<>();
    /**
     * Winner of the spin last set up by setAreLuckyDraw; its lotteryNoArr feeds the reels and its
     * userno decides whether the win dialog opens.
     */
    LotteryUser nowWinUsers;
    /**
     * Prize of that same spin, handed to the win dialog.
     */
    PrizeInfo nowPrizeInfo;
    /**
     * 全部开奖完成
     */
    boolean drawComplete;
    /**
     * Created on the first win of the logged-in user and reused for later wins.
     */
    WinningGameDialog winningGameDialog;

    /**
     * Bound to the thread that builds this object and used only for the sponsor auto-scroll, so
     * removeCallbacks on it stops that loop.
     */
    private Handler mHandler;
    private int oldItem = 0;
    /**
     * Prize index and index within that prize's winner list of the current spin, derived from
     * runFlag by getParentsPos; other methods read them between calls.
     */
    int productPos, userPos;


    /**
     * Views are looked up before init because init configures the slot machine that initUi finds;
     * nothing is shown until updataUi is called.
     */
    public GameOpenActUtil(View v, GameOpenAct activity) {
        this.view = v;
        this.activity = activity;
        mHandler = new Handler();
        initUi();
        init();
    }


    private void init() {

        // Card images come from the GameUtil singleton and are set once; each spin then passes
        // only the lottery numbers to play.
        CopyOnWriteArrayList<Bitmap> bitmaps = GameUtil.getInstance().getPokerList();
        slotmachine.setData(bitmaps);
        slotmachine.setSlotMachineListener(new SlotMachine.SlotMachineListener() {
            @Override
            public void onFinish(int pos01, int pos02, int pos03, int pos04, int pos05) {
                Loger.i(tag, "--单个抽奖完成:");

                // Compares the spun winner with the logged-in user; nowWinUsers is the winner set
                // up by the last setAreLuckyDraw call that played the reels.
                if (nowWinUsers.getUserno() == AppCache.getInstance().getUserno()) {
                    if (winningGameDialog == null) {
                        winningGameDialog = new WinningGameDialog(activity, true);
                    }
                    if (winningGameDialog.isShowing()) {
                        winningGameDialog.dismiss();
                    }
                    // Copies are taken so the delayed dialog shows this spin's winner even if a
                    // later spin replaces nowWinUsers before it runs.
                    final LotteryUser winUser = nowWinUsers;
                    final PrizeInfo winPrize = nowPrizeInfo;
                    // The delay is runInterval less one second after the reels stop; runInterval
                    // 5000, for example, opens the dialog 4000 ms later.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            winningGameDialog.blindData(winUser, winPrize).showDialog();
                        }
                    }, lotteryDetailInfo.getRunInterval() - 1000);
                }


                // runFlag is checked as it stands when the spin ends. TimeCount advances it right
                // after starting a spin, so reaching size is treated as the final draw.
                if (lotteryDetailInfo.getRunFlag() < allWinUserList.size()) {
                } else {
                    // drawComplete stops TimeCount from rewriting the winner list and lets the
                    // product click handler open any prize.
                    drawComplete = true;
                    boolean isWin = isWin();
                    if (isWin) {
                        startShakeAnimation(gameGift);
                    } else {
                        float prizeWorthUumber = MallUtil.getPrice(lotteryDetailInfo.getPrizeInfo().getPrizeWorth().getCny(), lotteryDetailInfo.getPrizeInfo().getPrizeWorth().getUsd());
                        String s = MallUtil.getPriceUnit(lotteryDetailInfo.getPrizeInfo().getPrizeWorth().getCny(), lotteryDetailInfo.getPrizeInfo().getPrizeWorth().getUsd()) + " " + prizeWorthUumber;

                    }
                    gameOpenProductAdapter.setNotShowText(true);
                    Loger.i(tag, lotteryDetailInfo.getRunFlag() + "--全部开奖完成:" + allWinUserList.size()
                            + "nowSel:" + nowSel);
                    // productPos still points at the prize of the final spin, so its full winner
                    // list is shown, and setOpenLotteryPos receives the index one past it.
                    if (prizeInfoList.get(productPos).getWinUsers() != null) {
                        winUsersListAll = prizeInfoList.get(productPos).getWinUsers();
                        winUsersList = winUsersListAll;
                    }
                    gameOpenProductAdapter.setOpenLotteryPos(productPos + 1);
                    showUi(prizeInfoList.get(productPos), prizeInfoList.get(productPos).getWinUsers(),
                            prizeInfoList.get(productPos).getWinUsers(), false);

                }
            }

            // Every result the reels land on is accepted.
            @Override
            public boolean acceptWinResult(int position) {
                return true;
            }
        });


    }


    /**
     * Called from updataUi after the product adapter exists, since it calls into
     * gameOpenProductAdapter. Picks one of three states: before the draw (countdown), during it
     * (schedule the timers), or after it (completed layout).
     */
    private void initData() {
        TextView txIssue = view.findViewById(R.id.txIssue);
        txIssue.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_LotteryWEEK), lotteryDetailInfo.getIssue()));
        allWinUserList = new ArrayList<>();
        if (prizeInfoList == null || prizeInfoList.size() <= 0) {
            return;
        }
        // A positive time to the run means the draw has not begun: the first prize is shown with
        // the total product count, and CountDownTime counts down, then asks the activity for fresh
        // details.
        long time = lotteryDetailInfo.getCurrentToRun();
        if (time > 0) {
            Loger.i(tag, "-------未开始开奖显示倒计时---");
            nowSel = 0;
            gameOpenProductAdapter.setNowSel(nowSel);
            gameOpenProductAdapter.setNotShowText(true);
            showUi(prizeInfoList.get(nowSel), null, null, false);
            TextView slotPrizesSize = view.findViewById(R.id.slotPrizesSize);
            slotPrizesSize.setText(StringUtils.getString(R.string.Lottery_Homepage_Prizes) + " " + getLotteryTotal());
            if (time > 0) {
                countDownTime = new CountDownTime(time, 1000l);
                countDownTime.start();
            }
            txCountdown.setVisibility(View.VISIBLE);
            slotmachine.setVisibility(View.GONE);
            return;
        } else {
            txCountdown.setVisibility(View.GONE);
            slotmachine.setVisibility(View.VISIBLE);
        }

        int i;
        // allWinUserList is the flat draw order, each prize's winners in turn with prizes in list
        // order; runFlag indexes into it.
        for (i = 0; i < prizeInfoList.size(); i++) {
            if (prizeInfoList.get(i).getWinUsers() != null && prizeInfoList.get(i).getWinUsers().size() > 0) {
                allWinUserList.addAll(prizeInfoList.get(i).getWinUsers());
            }
        }
        // Sets runFlag to the 1-based number of the spin under way, or -1, and returns the whole
        // seconds left before that spin starts.
        long waitingTime = getCountdownTime();
        if (lotteryDetailInfo.getRunFlag() >= 0) {
            // Turns the 1-based runFlag into a 0-based index, then sets up and plays that spin at
            // once, so a user who joins mid-draw sees the current spin.
            lotteryDetailInfo.setRunFlag(lotteryDetailInfo.getRunFlag() - 1 >= 0 ? (lotteryDetailInfo.getRunFlag() - 1) : 0);
            getParentsPos();
            setAreLuckyDraw(productPos, userPos, true);
            Loger.i(tag, "----正在开奖，或者开奖完成---runFlag：" + lotteryDetailInfo.getRunFlag() + "--waitingTime:" + waitingTime + "-------productPos：" + productPos + "----" + userPos);
        }
        // Only an in-range cursor schedules the rest; a runFlag of -1 or an empty winner list
        // falls through to lotteryCompleteUi.
        if (lotteryDetailInfo.getRunFlag() >= 0 && allWinUserList.size() > 0
                && lotteryDetailInfo.getRunFlag() < allWinUserList.size()) {
            // allTime is the timer length: 3000 ms plus the wait, one runInterval per remaining
            // spin and one nextInterval per remaining prize, the last prize included. Example:
            // prizes with 2 and 1 winners from the start, runInterval 5000, nextInterval 10000, no
            // wait: 3000 + 10000 + 10000 + 5000 + 10000 = 38000.
            long allTime = 3000L + waitingTime;
            int oneUserPos = userPos;
            for (i = productPos; i < prizeInfoList.size(); i++) {
                List<LotteryUser> winUsers = prizeInfoList.get(i).getWinUsers();
                if (winUsers != null && winUsers.size() > 0) {
                    for (int j = oneUserPos; j < winUsers.size(); j++) {
                        allTime += lotteryDetailInfo.getRunInterval();
                    }
                }
                // Only the first prize can start mid-list; later prizes are counted from their
                // first winner.
                oneUserPos = 0;
                allTime += lotteryDetailInfo.getNextInterval();
            }
            Loger.i(tag, "初始开奖父：" + productPos + " -子：" + userPos);
            //初始化倒计时
            long allTime2 = 1000L;
            // allTime2 is the time elapsed since the timer started, and each key is allTime -
            // allTime2, the remaining time the timer will report. Ticks usually report just under
            // a whole second and onTick floors them, so a tick at 37998 becomes 37000; starting
            // allTime2 at 1000 places the first key there.
            oneUserPos = userPos;
            // A pending wait gets its own countdown entry at the first key and pushes every spin
            // back by that wait.
            if (waitingTime > 0) {
                Loger.i(tag, waitingTime + "-添加倒计时--:" + (allTime - allTime2));
                Countdown countdown = new Countdown(allTime - allTime2, productPos, userPos);
                countdown.setWaitingTime(waitingTime);
                countdownTime.put(countdown.getTime(), countdown);
                allTime2 += waitingTime;
            }
            for (i = productPos; i < prizeInfoList.size(); i++) {
                List<LotteryUser> winUsers = prizeInfoList.get(i).getWinUsers();
                if (winUsers != null && winUsers.size() > 0) {
                    for (int j = oneUserPos; j < winUsers.size(); j++) {
                        // Continuing the example, the spin keys are 37000, 32000 and 17000: after
                        // the first prize's second spin, allTime2 also takes a nextInterval, which
                        // leaves a 10000 ms gap.
                        Countdown countdown = new Countdown(allTime - allTime2, i, j);
                        countdownMap.put(countdown.getTime(), countdown);
                        allTime2 += lotteryDetailInfo.getRunInterval();

                        // After a prize's final spin, unless that prize is the last one, the next
                        // prize's countdown is keyed one runInterval later, when that spin ends;
                        // in the example that is 32000 - 5000 = 27000, ten seconds before the spin
                        // at 17000.
                        if (j == winUsers.size() - 1 && i != (prizeInfoList.size() - 1)) {
                            //最后一个
                            long showTime = countdown.getTime() - lotteryDetailInfo.getRunInterval();
                            Countdown showTimeCountdown = new Countdown(showTime, i + 1, 0);
                            showTimeCountdown.setShowTime(true);
                            countdownTime.put(showTimeCountdown.getTime(), showTimeCountdown);

                        }

                    }
                }

                oneUserPos = 0;
                // No gap is added after the last prize, so when that prize has winners its final
                // spin key works out to 2000 + runInterval + nextInterval (17000 in the example),
                // which leaves ticks one runInterval later for the finished-list refresh.
                if (i != (prizeInfoList.size() - 1)) {
                    allTime2 += lotteryDetailInfo.getNextInterval();
                }
            }

            for (long key : countdownMap.keySet()) {
                Loger.i(tag, "-开奖--Key = " + key + " --V:" + countdownMap.get(key).toString());
            }
            for (long key : countdownTime.keySet()) {
                Loger.i(tag, "-倒计时Key = " + key + " --V:" + countdownTime.get(key).toString());
            }
            Loger.i(tag, "-------总用时---" + (allTime2));
            // Ticks every second; keys match only when runInterval and nextInterval are whole
            // seconds, because onTick rounds down to whole seconds.
            timer = new TimeCount(allTime, 1000);
            timer.start();
        } else {
            Loger.i(tag, "----开奖完成---");
            lotteryCompleteUi();
        }
    }


    /**
     * 获取从哪个奖品开始摇奖
     */
    private long getCountdownTime() {
        // openTime is how long the draw has been running by the server clock. The loop lays the
        // schedule out from zero, each spin taking runInterval and each prize followed by
        // nextInterval. A negative openTime, or one past every window, leaves runFlag at -1.
        long openTime = lotteryDetailInfo.getCurrentTime() - lotteryDetailInfo.getNextBeginTime();

        Loger.i(tag, "--------getCountdownTime---：" + openTime);
        if (openTime < 0) {
        } else {

            long beforeTime;
            long tempAllTime = 0;
            int tempRunFlag = 0;
            for (int i = 0; i < prizeInfoList.size(); i++) {
                List<LotteryUser> winUsers = prizeInfoList.get(i).getWinUsers();
                if (winUsers != null && winUsers.size() > 0) {
                    for (int j = 0; j < winUsers.size(); j++) {
                        tempRunFlag += 1;
                        // A new prize's first spin also owns the gap before it, so its window
                        // opens nextInterval early; with runInterval 5000, nextInterval 10000 and
                        // winners 2 then 1, the windows are 0-5000, 5000-10000, then 10000-25000.
                        if (i > 0 && j == 0) {
                            beforeTime = tempAllTime - lotteryDetailInfo.getNextInterval();
                        } else {
                            beforeTime = tempAllTime;
                        }
                        tempAllTime += lotteryDetailInfo.getRunInterval();
                        Loger.i(tag, "---tempRunFlag:" + tempRunFlag + "-----父：" + i + "---子：" + j);
                        Loger.i(tag, "--openTime:" + openTime + "--beforeTime:" + beforeTime + "--tempAllTime:" + tempAllTime);
                        // Both ends are inclusive, so a boundary time falls to the earlier window.
                        if (openTime >= beforeTime && openTime <= tempAllTime) {
                            //正在摇奖的
                            nowSel = i;
                            // runFlag is 1-based here (1 for the first spin); initData subtracts
                            // one.
                            lotteryDetailInfo.setRunFlag(tempRunFlag);

                            // Time left before this spin starts, floored to whole seconds, and
                            // positive only inside the gap; in the example, openTime 13400 gives
                            // 25000 - 13400 - 5000 = 6600, floored to 6000, with runFlag 3.
                            long l = (tempAllTime - openTime - lotteryDetailInfo.getRunInterval()) / 1000 * 1000;
                            if (l > 0) {
                                Loger.i(tag, tempRunFlag + "--------正在倒计时---" + l);
                            } else {
                                l = 0;
                                Loger.i(tag, tempRunFlag + "--------正在开奖---");
                            }
                            return l;


                        }
                    }
                }
                // Added after every prize, even one with no winners, which matches the gaps that
                // initData counts.
                tempAllTime += lotteryDetailInfo.getNextInterval();
            }


        }
        lotteryDetailInfo.setRunFlag(-1);
        Loger.i(tag, "----getCountdownTime----开奖完成---");
        return 0;
    }


    /**
     * True when the logged-in user's number appears in the winner list of any prize, not only the
     * current one.
     */
    public boolean isWin() {
        boolean isWin = false;
        for (int i = 0; i < prizeInfoList.size(); i++) {
            List<LotteryUser> winUsersList = prizeInfoList.get(i).getWinUsers();
            if (winUsersList != null && winUsersList.size() > 0) {
                for (int j = 0; j < winUsersList.size(); j++) {
                    if (winUsersList.get(j).getUserno() == AppCache.getInstance().getUserno()) {
                        isWin = true;
                        break;
                    }
                }
            }
        }
        return isWin;
    }

    /**
     * Shows the finished draw: the first prize is selected with all its winners, every product is
     * marked as opened through setOpenLotteryPos(size), and the count reads total/total.
     */
    private void lotteryCompleteUi() {
        // When runFlag is -1, getParentsPos leaves productPos and userPos as they were, so
        // setAreLuckyDraw repeats the last position without playing.
        if (lotteryDetailInfo.getRunFlag() > 0) {
            lotteryDetailInfo.setRunFlag(lotteryDetailInfo.getRunFlag() - 1 >= 0 ? (lotteryDetailInfo.getRunFlag() - 1) : 0);
        }
        getParentsPos();
        setAreLuckyDraw(productPos, userPos, false);
        nowSel = 0;
        gameOpenProductAdapter.setNowSel(nowSel);
        gameOpenProductAdapter.setNotShowText(true);
        gameOpenProductAdapter.setOpenLotteryPos(prizeInfoList.size());
        showUi(prizeInfoList.get(0), prizeInfoList.get(0).getWinUsers(), prizeInfoList.get(0).getWinUsers(), false);
        TextView slotPrizesSize = view.findViewById(R.id.slotPrizesSize);
        slotPrizesSize.setText(StringUtils.getString(R.string.Lottery_Homepage_Prizes) + " " + (allWinUserList.size()) + "/" + allWinUserList.size());

        boolean isWin = isWin();
        if (isWin) {
            // Posted to the handler queue, so the shake starts after the current call has
            // returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    startShakeAnimation(gameGift);
                }
            });
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    float prizeWorthUumber = MallUtil.getPrice(lotteryDetailInfo.getPrizeInfo().getPrizeWorth().getCny(), lotteryDetailInfo.getPrizeInfo().getPrizeWorth().getUsd());
                    String s = MallUtil.getPriceUnit(lotteryDetailInfo.getPrizeInfo().getPrizeWorth().getCny(), lotteryDetailInfo.getPrizeInfo().getPrizeWorth().getUsd()) + " " + prizeWorthUumber;
                }
            });
        }
    }

    /**
     * 获取父 子位置
     */
    public void getParentsPos() {
        // Maps the 0-based runFlag onto prize and winner indexes by counting winners in list
        // order; with winners 2 then 1, runFlag 2 gives productPos 1 and userPos 0. An
        // out-of-range runFlag leaves both unchanged.
        if (lotteryDetailInfo.getRunFlag() >= 0 && lotteryDetailInfo.getRunFlag() < allWinUserList.size()) {
            int tempFlag = 0;
            for (int i = 0; i < prizeInfoList.size(); i++) {
                List<LotteryUser> winUsers = prizeInfoList.get(i).getWinUsers();
                if (winUsers != null && winUsers.size() > 0) {
                    for (int j = 0; j < winUsers.size(); j++) {
                        if (tempFlag == lotteryDetailInfo.getRunFlag()) {
                            productPos = i;
                            userPos = j;
                        }
                        tempFlag += 1;
                    }
                }
            }
        }
    }

    /**
     * Sets up the spin at the given position: marks that prize as the one being opened, lists the
     * winners before userPos, makes the winner at userPos current and, when isplay is set, spins
     * the reels to that winner's numbers.
     */
    private void setAreLuckyDraw(int productPos, int userPos, boolean isplay) {
        Loger.i(tag, prizeInfoList.size() + "----productPos:" + productPos + " ------userPos:" + userPos);
        scrollToPosition(productPos);
        if (prizeInfoList.size() > productPos) {
            //已中奖的
            gameOpenProductAdapter.setOpenLotteryPos(productPos);
            if (prizeInfoList.get(productPos) != null) {
                if (prizeInfoList.get(productPos).getWinUsers() != null) {
                    // If this prize has no winner list, winUsersListAll keeps the previous prize's
                    // list.
                    winUsersListAll = prizeInfoList.get(productPos).getWinUsers();
                }
            }
            winUsersList = new ArrayList<>();
            if (winUsersListAll != null && winUsersListAll.size() > 0) {
                for (int i = 0; i < winUsersListAll.size(); i++) {
                    // Only winners already drawn are listed; TimeCount adds the current one once
                    // its spin has run.
                    if (i < userPos) {
                        winUsersList.add(winUsersListAll.get(i));
                    }
                }
            }

            if (userPos < winUsersListAll.size()) {
                nowWinUsers = winUsersListAll.get(userPos);
            }
            nowPrizeInfo = prizeInfoList.get(productPos);
            // A nowSel of -1 means the screen follows the live draw; if the user picked another
            // prize, that prize stays on screen and only the reels change.
            if (nowSel == -1 || nowSel == productPos) {
                showUi(nowPrizeInfo, winUsersList,
                        winUsersListAll, isplay);
            }
            if (isplay && nowWinUsers != null && nowWinUsers.getLotteryNoArr() != null) {
                slotmachine.play(nowWinUsers.getLotteryNoArr());
            }
            TextView slotPrizesSize = view.findViewById(R.id.slotPrizesSize);
            // runFlag is 0-based here, so the label counts the current spin: runFlag 2 with 3
            // winners reads 3/3.
            slotPrizesSize.setText(StringUtils.getString(R.string.Lottery_Homepage_Prizes) + " " + (lotteryDetailInfo.getRunFlag() + 1) + "/" + allWinUserList.size());
        }
    }


    /**
     * @param prizeInfo    奖品
     * @param winUsersList 当前领取的中奖用户
     */
    private void showUi(final PrizeInfo prizeInfo, List<LotteryUser> winUsersList, List<LotteryUser> allUsersList, boolean isplay) {
        // Null lists become empty, so a prize without winners shows an empty list and a 0/0 count.
        if (winUsersList == null) {
            winUsersList = new ArrayList<>();
        }
        if (allUsersList == null) {
            allUsersList = new ArrayList<>();
        }
        Loger.i(tag, "---------------nowWinUsersList:" + winUsersList.size() + "--------nowAllUsersList:" + allUsersList.size());
        final TextView brandName = view.findViewById(R.id.brandName);
        TextView details = view.findViewById(R.id.details);
        // Image height passed to the URL helper: 180 dp converted to pixels.
        int h = DensityUtils.dip2px(activity, 180);
        // supportType 2 marks a product prize, which shows the brand name and the details link;
        // any other type shows the sponsor name and hides details.
        if (prizeInfo.getSupportType() == 2) {
            //商品
            if (prizeInfo.getProductInfo() != null) {
                if (prizeInfo.getProductInfo().getBrandName() != null) {
                    brandName.setText(Name.getLangKey(prizeInfo.getProductInfo().getBrandName()));
                    details.setVisibility(View.VISIBLE);
                }
            }

        } else {
            if (prizeInfo.getProductInfo() != null && prizeInfo.getProductInfo().getSponsor() != null) {
                brandName.setText(prizeInfo.getProductInfo().getSponsor().getName());
                details.setVisibility(View.GONE);
            }
        }
        if (prizeInfo.getProductInfo() != null && prizeInfo.getProductInfo().getBase() != null && prizeInfo.getProductInfo().getBase().getImgUrl() != null && prizeInfo.getProductInfo().getBase().getImgUrl().size() > 0) {
            String url = DisPlayImageOption.getInstance().getImageWH(prizeInfo.getProductInfo().getBase().getImgUrl().get(0), 0, h);
            DisplayImage.getInstance().dislayImg(brandImage, url);
        } else {
            DisplayImage.getInstance().displayResImage(brandImage, R.drawable.picture_no);
        }

        setLotteryRv(winUsersList, allUsersList, isplay);
        if (winUsersList != null) {
            GameWinUserAdapter winUserAdapter = new GameWinUserAdapter(winUsersList, activity, R.color.white);
            lotteryUserRv.setAdapter(winUserAdapter);
            lotteryUserRv.setVisibility(View.VISIBLE);
        } else {
            lotteryUserRv.setVisibility(View.GONE);
        }


        // The listeners are replaced on each call, so they always act on the prize shown last.
        brandImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameUtil.getInstance().gotoPrizeDetails(activity, prizeInfo.getPrizeId());
            }
        });
        view.findViewById(R.id.sponsorsRel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prizeInfo != null && prizeInfo.getProductInfo() != null) {
                    if (prizeInfo.getSupportType() == 2) {
                        //商品
                        GameUtil.getInstance().gotoBrand(activity, prizeInfo.getProductInfo().getBrandId(), prizeInfo.getProductInfo().getBrandName());
                    }
                }
            }
        });

    }

    /**
     * Writes the "done (n/m)" count. When isplay is set and winners remain, n includes the spin
     * now running and the in-progress indicator shows; 1 of 3 drawn while spinning gives (2/3)
     * with the indicator, and all drawn gives (3/3) without it.
     */
    private void setLotteryRv(List<LotteryUser> nowWinUsersList, List<LotteryUser> nowAllUsersList,
                              boolean isplay) {
        //几个领奖
        TextView txAreLucky = view.findViewById(R.id.txAreLucky);
        ImageView ivAreLucky = view.findViewById(R.id.ivAreLucky);
        RelativeLayout layAreLucky = view.findViewById(R.id.layAreLucky);
        if (nowWinUsersList != null) {

            if (nowWinUsersList.size() == nowAllUsersList.size()) {
                txAreLucky.setText(StringUtils.getString(R.string.Lottery_Homepage_Done) + " (" + nowWinUsersList.size() + "/" + nowAllUsersList.size() + ")");
                ivAreLucky.setVisibility(View.GONE);
                layAreLucky.setVisibility(View.GONE);
            } else {
                int size = 0;
                if (isplay) {
                    size = nowWinUsersList.size() + 1;
                } else {
                    size = nowWinUsersList.size();
                }
                txAreLucky.setText(StringUtils.getString(R.string.Lottery_Homepage_Done) + " (" + size + "/" + nowAllUsersList.size() + ")");
                if (size == nowWinUsersList.size()) {
                    ivAreLucky.setVisibility(View.GONE);
                    layAreLucky.setVisibility(View.GONE);
                } else {
                    ivAreLucky.setVisibility(View.VISIBLE);
                    layAreLucky.setVisibility(View.VISIBLE);
                }

            }
        } else {
            layAreLucky.setVisibility(View.GONE);
        }
    }

    /**
     * Sums productCount over all prizes; shown as the prize count before the draw starts.
     */
    private int getLotteryTotal() {
        int num = 0;
        if (prizeInfoList == null || prizeInfoList.size() <= 0) {
            return 0;
        }
        for (int i = 0; i < prizeInfoList.size(); i++) {
            num += prizeInfoList.get(i).getProductCount();

        }
        return num;

    }


    /**
     * Rebuilt by setProductAdapter on each updataUi; initData and the timers call into it, so it
     * must exist before they run.
     */
    GameOpenProductAdapter gameOpenProductAdapter;

    private void setProductAdapter() {
        gameOpenProductAdapter = new GameOpenProductAdapter(prizeInfoList);
        productRv.setAdapter(gameOpenProductAdapter);
        gameOpenProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Loger.i(tag, drawComplete + "-------position:" + position + "---productPos：" + productPos);
                // Once runFlag has advanced, finished prizes (or any prize after the draw is
                // complete) can be browsed, tapping the prize being drawn returns to live mode,
                // and taps on later prizes do nothing.
                if (lotteryDetailInfo.getRunFlag() > 0) {
                    if (position < productPos || drawComplete) {
                        Loger.i(tag, "############33-------position");
                        nowSel = position;
                        gameOpenProductAdapter.setNowSel(nowSel);
                        showUi(prizeInfoList.get(position), prizeInfoList.get(position).getWinUsers(),
                                prizeInfoList.get(position).getWinUsers(), false);
                    } else if (position == productPos) {
                        Loger.i(tag, "@@@@@@@@@@@33-------position");
                        // A nowSel of -1 puts setAreLuckyDraw back to following the live draw.
                        nowSel = -1;
                        gameOpenProductAdapter.setNowSel(nowSel);
                        getParentsPos();
                        setAreLuckyDraw(productPos, userPos, false);
                        if (prizeInfoList.get(productPos) != null) {
                            if (prizeInfoList.get(productPos).getWinUsers() != null) {
                                winUsersListAll = prizeInfoList.get(productPos).getWinUsers();
                            }
                        }
                        winUsersList = new ArrayList<>();
                        if (winUsersListAll != null && winUsersListAll.size() > 0) {
                            for (int i = 0; i < winUsersListAll.size(); i++) {
                                if (i < userPos) {
                                    winUsersList.add(winUsersListAll.get(i));
                                }
                            }
                        }
                        GameWinUserAdapter winUserAdapter = new GameWinUserAdapter(winUsersList, activity, R.color.white);
                        lotteryUserRv.setAdapter(winUserAdapter);
                    }

                } else {
                    // Until runFlag moves past 0, any prize can be opened with its full winner
                    // list.
                    nowSel = position;
                    gameOpenProductAdapter.setNowSel(nowSel);
                    showUi(prizeInfoList.get(position), prizeInfoList.get(position).getWinUsers(),
                            prizeInfoList.get(position).getWinUsers(), false);
                }

            }
        });
    }

    private void scrollToPosition(int nowSel) {
        productRv.scrollToPosition(nowSel);
    }

    /**
     * Entry point for each fetched detail. It shows the empty state when there are no prizes;
     * otherwise it passes runInterval as the reel duration, rebuilds the product adapter and then
     * runs initData, which needs that adapter.
     */
    public void updataUi(LotteryDetailInfo lotteryDetailInfo) {
        this.lotteryDetailInfo = lotteryDetailInfo;
        prizeInfoList = lotteryDetailInfo.getPrizeInfo().getPrizeList();
        if (prizeInfoList == null || prizeInfoList.size() <= 0) {
            view.findViewById(R.id.noData).setVisibility(View.VISIBLE);
            view.findViewById(R.id.countLay).setVisibility(View.GONE);
            view.findViewById(R.id.sponsorLay).setVisibility(View.GONE);
            return;
        }
        view.findViewById(R.id.noData).setVisibility(View.GONE);
        view.findViewById(R.id.countLay).setVisibility(View.VISIBLE);
        view.findViewById(R.id.sponsorLay).setVisibility(View.VISIBLE);
        slotmachine.resetDuration((int) lotteryDetailInfo.getRunInterval());
        setProductAdapter();
        initData();
        setSponsorRv();
    }

    /**
     * Kept so the auto-scroll can read the first visible sponsor.
     */
    LinearLayoutManager sponsorRvLin;

    /**
     * Removing any pending scroll first keeps repeated updataUi calls from running two scroll
     * loops; auto-scroll starts only with more than three sponsors.
     */
    private void setSponsorRv() {
        if (lotteryDetailInfo.getPrizeInfo() != null && lotteryDetailInfo.getPrizeInfo().getSponsorBrands() != null) {
            List<SponsorBrands> sonsorList = lotteryDetailInfo.getPrizeInfo().getSponsorBrands();
            GameOpenSponsorAdapter winUserAdapter = new GameOpenSponsorAdapter(sonsorList, activity);
            sponsorRv.setAdapter(winUserAdapter);
            mHandler.removeCallbacks(scrollRunnable);
            if (sonsorList.size() > 3) {
                mHandler.postDelayed(scrollRunnable, 15);
            }

        }
    }

    /**
     * Scrolls the sponsor row 2 px every 15 ms by re-posting itself, until removeCallbacks runs in
     * setSponsorRv or onDestroy.
     */
    Runnable scrollRunnable = new Runnable() {

        @Override
        public void run() {
            sponsorRv.scrollBy(2, 0);
            int firstItem = sponsorRvLin.findFirstVisibleItemPosition();
            if (firstItem != oldItem && firstItem > 0) {

                oldItem = firstItem;
            }

            mHandler.postDelayed(scrollRunnable, 15);
        }
    };


    /**
     * Counts down, in mm:ss, the wait before the next prize inside the product item at txOpenPos.
     */
    class CountDownAdapterTime extends CountDownTimer {


        public CountDownAdapterTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (!activity.isFinishing()) {
                gameOpenProductAdapter.setText("");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!activity.isFinishing()) {
                // Item views exist only while on screen, so an off-screen item is skipped for that
                // tick; setText2 also passes the text to the adapter.
                View view = productLayoutManager.findViewByPosition(txOpenPos);
                if (view != null) {
                    TextView txOpen = view.findViewById(R.id.txOpen);
                    if (txOpen != null) {
                        txOpen.setText(RelativeDateFormat.getMMSSStr(millisUntilFinished));
                        gameOpenProductAdapter.setText2(RelativeDateFormat.getMMSSStr(millisUntilFinished));
                    }
                }
            }

        }

    }


    /**
     * 倒计时
     */

    class CountDownTime extends CountDownTimer {
        long countDownInterval;

        public CountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.countDownInterval = countDownInterval;
        }

        @Override
        public void onFinish() {
            // When the pre-draw countdown ends, fresh details are requested from the activity
            // instead of starting the schedule here.
            if (!activity.isFinishing()) {
                Loger.i(tag, "---倒计时完成，重新请求数据-----");
                activity.getlotteryDetail();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!activity.isFinishing()) {
                txCountdown.setText(RelativeDateFormat.getMMSSStr(millisUntilFinished));

            }
        }

    }

    /**
     * Runs the schedule built in initData; all the work happens in onTick, and onFinish only logs.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (!activity.isFinishing()) {
                Loger.i(tag, "----开奖时间结束:");
            }
        }

        /**
         * 动画前一秒，开始判断
         */
        @Override
        public void onTick(long millisUntilFinishedOld) {
            // Flooring maps a tick reported as, say, 36996 onto key 36000.
            long millisUntilFinished = millisUntilFinishedOld / 1000 * 1000;
            Loger.i(tag, "----onTick:" + millisUntilFinished);
            if (!activity.isFinishing()) {
                long key = millisUntilFinished;
                // A key one runInterval above now means a spin that started one runInterval ago
                // has ended.
                long lastkey = millisUntilFinished + lotteryDetailInfo.getRunInterval();
                if (countdownMap.containsKey(lastkey)) {
                    Loger.i(tag, "--------上一个开奖完成------");
                    // productPos still refers to the spin that just ended, because getParentsPos
                    // runs only in the next branch.
                    if (prizeInfoList.get(productPos).getWinUsers() != null && prizeInfoList.get(productPos).getWinUsers().size() > 0) {
                        if (!drawComplete) {
                            // Within a prize, spins are exactly runInterval apart, so this branch
                            // and the next fire on the same tick and the next redraws the counts;
                            // on its own it fires after a prize's last spin and lists the winners
                            // up to and including userPos.
                            setLotteryRv(prizeInfoList.get(productPos).getWinUsers(),
                                    prizeInfoList.get(productPos).getWinUsers(), false);
                            if (prizeInfoList.get(productPos).getWinUsers() != null) {
                                winUsersListAll = prizeInfoList.get(productPos).getWinUsers();
                                winUsersList.clear();
                                if (winUsersListAll != null && winUsersListAll.size() > 0) {
                                    for (int i = 0; i < winUsersListAll.size(); i++) {
                                        if (i <= userPos) {
                                            winUsersList.add(winUsersListAll.get(i));
                                        }
                                    }
                                }
                                GameWinUserAdapter winUserAdapter = new GameWinUserAdapter(winUsersList, activity, R.color.white);
                                lotteryUserRv.setAdapter(winUserAdapter);
                                lotteryUserRv.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                }
                // Starts the spin keyed at this second: the cursor gives the position, the reels
                // play, then runFlag moves on so the next key finds the next winner and the slot
                // callback can tell when the last spin has begun.
                if (countdownMap.containsKey(key) && lotteryDetailInfo.getRunFlag() >= 0 && lotteryDetailInfo.getRunFlag() < allWinUserList.size()) {
                    getParentsPos();
                    gameOpenProductAdapter.setText("");
                    Loger.i(tag, lotteryDetailInfo.getRunFlag() + "--------显示滚动奖品抽奖------productPos：" + productPos + " userPos：" + userPos);


                    setAreLuckyDraw(productPos, userPos, true);
                    gameOpenProductAdapter.setNowSel(productPos);
                    gameOpenProductAdapter.setOpenLotteryPos(productPos);
                    if (lotteryDetailInfo.getRunFlag() < allWinUserList.size()) {
                        lotteryDetailInfo.setRunFlag(lotteryDetailInfo.getRunFlag() + 1);
                    }

                }

                // Shows the countdown to the next prize: empties the winner list, shows that prize
                // and counts its wait down in the product item.
                if (countdownTime.containsKey(key)) {
                    //显示倒计时
                    Countdown showTimeCountdown = countdownTime.get(key);
                    Loger.i(tag, "-----显示倒计时-----");
                    winUsersList.clear();

                    GameWinUserAdapter winUserAdapter = new GameWinUserAdapter(winUsersList, activity, R.color.white);
                    lotteryUserRv.setAdapter(winUserAdapter);

                    int temp = showTimeCountdown.getParent();
                    // The clamp guards only the list lookups; setNowSel and setOpenLotteryPos
                    // still receive the unclamped parent.
                    if (temp >= prizeInfoList.size()) {
                        temp = prizeInfoList.size() - 1;
                    }
                    showUi(prizeInfoList.get(temp), null, null, false);

                    //滑动到对应的位置
                    scrollToPosition(temp);
                    gameOpenProductAdapter.setNowSel(showTimeCountdown.getParent());
                    gameOpenProductAdapter.setOpenLotteryPos(showTimeCountdown.getParent());

                    txOpenPos = temp;
                    long waitingTime = 0;
                    // The wait entry made in initData carries its own wait, while entries added
                    // before a later prize use nextInterval. The countdown runs one second
                    // shorter, with a 1000 ms floor, so nextInterval 10000 counts 9000 ms.
                    if (showTimeCountdown.getWaitingTime() > 0) {
                        waitingTime = showTimeCountdown.getWaitingTime();
                    } else {
                        waitingTime = lotteryDetailInfo.getNextInterval();
                    }
                    if (waitingTime < 1000) {
                        waitingTime = 1000;
                    }

                    new CountDownAdapterTime(waitingTime - 1000, 1000).start();


                }

            }
        }
    }

    /**
     * Rocks the view between 0 and 15 degrees about its centre: CycleInterpolator(3) gives three
     * swings per 1000 ms pass, after a 500 ms offset, repeated without end; it also reveals the
     * gift icon and the winning text.
     */
    private void startShakeAnimation(View v) {

        gameGift.setVisibility(View.VISIBLE);
        txWinning.setVisibility(View.VISIBLE);
        CycleInterpolator interpolator = new CycleInterpolator(3);
        RotateAnimation animation = new RotateAnimation(0, 15,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setStartOffset(500);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(interpolator);
        v.startAnimation(animation);
    }


    /**
     * Must be called when the screen closes; cancels the draw timer, the pre-draw timer and the
     * sponsor scroll loop.
     */
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (countDownTime != null) {
            countDownTime.cancel();
        }
        mHandler.removeCallbacks(scrollRunnable);
    }

    /**
     * Looks up every view and sets the layout managers; productLayoutManager and sponsorRvLin are
     * kept because the countdown and scroll code query them.
     */
    private void initUi() {
        slotmachine = view.findViewById(R.id.slotmachine);
        txWinning = view.findViewById(R.id.txWinning);
        bgImage = view.findViewById(R.id.bgImage);
        gameGift = view.findViewById(R.id.gameGift);
        brandImage = view.findViewById(R.id.brandImage);
        bgImage2 = view.findViewById(R.id.bgImage2);
        productRv = view.findViewById(R.id.productRv);
        lotteryUserRv = view.findViewById(R.id.lotteryUserRv);
        sponsorRv = view.findViewById(R.id.sponsorRv);
        txCountdown = view.findViewById(R.id.txCountdown);
        productLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        productRv.setLayoutManager(productLayoutManager);
        lotteryUserRv.setLayoutManager(new LinearLayoutManager(activity));
        sponsorRvLin = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        sponsorRv.setLayoutManager(sponsorRvLin);
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        view.findViewById(R.id.back2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // The gift icon, made visible in startShakeAnimation, opens the query screen for this
        // issue.
        gameGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LotteryQueryAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", lotteryDetailInfo.getIssue());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });


        DisplayImage.getInstance().displayResImage(bgImage2, R.drawable.game_slot_bggg);

    }

}
