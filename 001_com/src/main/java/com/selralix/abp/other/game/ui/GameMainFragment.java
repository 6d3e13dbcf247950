/*
 * Shows the user's lottery prize list inside a host screen. On view creation it builds a
 * RecyclerView with a header and footer, fetches lottery details through GameUtil, and reveals the
 * list only once they arrive. The fetched LotteryDetailInfo is shared state: the list, the host's
 * bet counters and the betting flow all read it, and it is adjusted locally after each server
 * reply. A bet sends one ticket for a prize, updates the counts, and flies card images from the
 * tapped button to the host's game view along a curve. The host must supply its counter views
 * through addView and the target view through setMyGame before these run.
 */
package com.selralix.abp.other.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.other.game.adapter.PrizeListAdapter;
import com.selralix.abp.other.game.dialog.LackLotteryTicketDialog;
import com.selralix.abp.other.game.model.BizierEvaluator2;
import com.selralix.abp.other.game.model.GetLoottery;
import com.selralix.abp.other.game.model.LotteryDetailInfo;
import com.selralix.abp.other.game.model.LotteryUser;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.util.GameMainFragmentUtil;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.util.ClickUtil;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.window.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameMainFragment extends Fragment {


    /**
     * Bound in onCreateView and cleared in onDestroyView, so it is only usable between those
     * calls.
     */
    @Bind(R.id.myRecyclerview)
    RecyclerView myRecyclerview;
    String tag = "GameMainFragment";
    LinearLayoutManager layoutManagerL;
    PrizeListAdapter gameOpenAdapter;
    /**
     * Starts empty for the adapter and is replaced by the server's prize list in updataUi; bet
     * positions index into whichever list is current.
     */
    List<PrizeInfo> prizeInfoList = new ArrayList<>();

    /**
     * These three views belong to the host and are set through addView; updataMyBetting writes to
     * them, so addView must run before the fragment is selected with data loaded.
     */
    TextView myNotBetting;
    TextView myBetting;
    RelativeLayout bottomLay;

    GameMainFragmentUtil fragmentUtil;
    /**
     * Null until the first lotteryDetail call succeeds; its total and unbet ticket counts are
     * adjusted locally after bets and after the first-open bonus.
     */
    public LotteryDetailInfo lotteryDetailInfo;
    /**
     * Whether the host currently shows this fragment; counters refresh, and the switch to
     * GameOpenAct happens, only while it is true.
     */
    public boolean isSel;
    LoadingDialog loadingDialog;
    /**
     * Target of the card animation; set through setMyGame and measured in playAnimation.
     */
    View myGame;
    int water;

    /**
     * onCreateView reads "water" back from the arguments Bundle set here, so the fragment expects
     * to be created through this factory.
     */
    public static GameMainFragment newInstance(int water) {
        GameMainFragment fragment = new GameMainFragment();
        Bundle b = new Bundle();
        b.putInt("water", water);
        fragment.setArguments(b);
        return fragment;
    }

    public void setMyGame(View myGame) {
        this.myGame = myGame;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.game_main_fragment, container, false);
        // Binding must come before init, which configures myRecyclerview.
        ButterKnife.bind(this, view);

        water = getArguments().getInt("water");
        init();
        return view;
    }

    public void addView(TextView myNotBetting, TextView myBetting, RelativeLayout bottomLay) {
        this.myNotBetting = myNotBetting;
        this.myBetting = myBetting;
        this.bottomLay = bottomLay;

    }

    /**
     * The list stays hidden until details arrive and updataUi makes it visible; the header and
     * footer are attached before the request so they already exist when data comes back.
     */
    private void init() {
        loadingDialog = new LoadingDialog(getActivity());
        myRecyclerview.setVisibility(View.GONE);
        layoutManagerL = new LinearLayoutManager(getActivity());
        myRecyclerview.setLayoutManager(layoutManagerL);

        gameOpenAdapter = new PrizeListAdapter(prizeInfoList, getActivity());
        myRecyclerview.setAdapter(gameOpenAdapter);
        addHead();
        getlotteryDetail();
    }

    /**
     * Runs only while the one-open preference flag is set. It requests a lottery with getType 4.
     * On a non-empty reply to a live activity, it clears the flag and adds one ticket to both the
     * total and unbet counts, so the extra ticket shows as a remaining bet. Later calls skip the
     * request while the flag stays false.
     */
    private void addOneDialog() {
        if (CatchesPreferences.oneOpenLottery()) {
            Map<String, Object> map = new HashMap<>();
            map.put("getType", 4);
            GameUtil.getInstance().getLottery(map, new GameUtil.LotteryEvent() {
                @Override
                public void onSuccess(Object object) {
                    GetLoottery loottery = (GetLoottery) object;

                    if (loottery != null && loottery.getData() != null && getActivity() != null && !getActivity().isFinishing()) {
                        CatchesPreferences.setOneOpenLottery(false);
                        lotteryDetailInfo.setMyLotteryCounts(lotteryDetailInfo.getMyLotteryCounts() + 1);
                        lotteryDetailInfo.setMyUnbetLotteryCounts(lotteryDetailInfo.getMyUnbetLotteryCounts() + 1);
                        updataMyBetting();
                    }
                }

                @Override
                public void onFail(String error) {

                }
            });
        }
    }

    /**
     * Called by the host when selection changes; selecting refreshes the counters because they may
     * have changed while hidden.
     */
    public void updataSel(boolean isSel) {
        this.isSel = isSel;

        if (isSel) {
            updataMyBetting();
        }
    }

    /**
     * Shows the host's bottom bar only when prizes exist, then fills both counters. Bets made
     * equal total tickets minus unbet ones, so 5 total with 2 unbet shows 3 bets and 2 remaining.
     */
    private void updataMyBetting() {
        if (lotteryDetailInfo != null && isSel) {
            List<PrizeInfo> prizeInfoList = lotteryDetailInfo.getPrizeInfo().getPrizeList();
            if (prizeInfoList != null && prizeInfoList.size() > 0) {
                bottomLay.setVisibility(View.VISIBLE);
            } else {
                bottomLay.setVisibility(View.GONE);
            }

            myNotBetting.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_RemainBets), lotteryDetailInfo.getMyUnbetLotteryCounts()));
            myBetting.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_Bets),
                    (lotteryDetailInfo.getMyLotteryCounts() - lotteryDetailInfo.getMyUnbetLotteryCounts())));
        }
    }

    /**
     * The helper owns the header and footer content and receives this fragment. Its Betting event
     * carries a prize rather than a position, so the position is found by prize id and a null
     * location is passed, which skips the flying-card animation.
     */
    private void addHead() {
        View headerView = View.inflate(getActivity(), R.layout.game_main_fragment_head, null);
        View footerView = View.inflate(getActivity(), R.layout.game_main_fragment_footer, null);
        fragmentUtil = new GameMainFragmentUtil(this, headerView, footerView, getActivity());
        gameOpenAdapter.addHeaderView(headerView);
        gameOpenAdapter.addFooterView(footerView);

        fragmentUtil.setEvent(new GameMainFragmentUtil.Event() {
            @Override
            public void Betting(PrizeInfo prizeInfo) {
                int pos = getBettingPos(prizeInfo);
                if (pos >= 0)
                    gotoBetting(pos, null);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the header/footer helper release its own resources together with the fragment.
        fragmentUtil.onDestroy();
    }

    /**
     * Shows the list, hands the details to the header/footer helper, and swaps in the server's
     * prize list. Listeners are set again on every call, replacing the earlier ones.
     */
    private void updataUi() {
        myRecyclerview.setVisibility(View.VISIBLE);
        fragmentUtil.updataUi(lotteryDetailInfo);
        prizeInfoList = lotteryDetailInfo.getPrizeInfo().getPrizeList();
        Loger.i(tag, "-----prizeInfoList:" + prizeInfoList.size());
        gameOpenAdapter.setNewData(prizeInfoList);
        gameOpenAdapter.notifyDataSetChanged();
        gameOpenAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped button's window position becomes the start point of the card
                // animation in playAnimation.
                final int[] loc = new int[2];
                view.getLocationInWindow(loc);
                // Proceeds only when ClickUtil.isFastClick() returns true, the same test the row
                // click below uses.
                if (!ClickUtil.isFastClick())
                    return;
                switch (view.getId()) {
                    case R.id.bet:
                        // With no unbet tickets a dialog is shown instead of sending a request.
                        if (lotteryDetailInfo.getMyUnbetLotteryCounts() <= 0) {
                            showLackLotteryTicket();
                        } else
                            gotoBetting(position, loc);
                        break;
                }
            }
        });

        gameOpenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick())
                    GameUtil.getInstance().gotoPrizeDetails(getActivity(), lotteryDetailInfo, position);
            }
        });
        updataMyBetting();
    }

    private void showLackLotteryTicket() {
        LackLotteryTicketDialog signinDialog = new LackLotteryTicketDialog(getActivity());
        signinDialog.show();
    }

    /**
     * Linear search by prize id in the current list. Returns the first matching index, or -1,
     * which the caller treats as nothing to bet on.
     */
    private int getBettingPos(PrizeInfo prizeInfo) {
        int pos = -1;
        for (int i = 0; i < prizeInfoList.size(); i++) {
            if (prizeInfo.getPrizeId() == prizeInfoList.get(i).getPrizeId()) {
                pos = i;
                return pos;
            }
        }
        return pos;
    }

    /**
     * loc is null when called from the header event, which suppresses the animation. Each call
     * bets exactly one ticket on prizeInfoList[position]. The size of the returned user list is
     * added to the prize's own and total bet counts and subtracted from the unbet tickets, so a
     * one-entry reply turns 3 unbet into 2.
     */
    private void gotoBetting(final int position, final int[] loc) {

        // Checked here as well because the header path reaches this method without the click-time
        // test.
        if (lotteryDetailInfo.getMyUnbetLotteryCounts() <= 0) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Lottery_Homepage_INSUFFICIENT));
            return;
        }
        // Dismissed in both onSuccess and onFail.
        loadingDialog.show();
        PrizeInfo prizeInfo = prizeInfoList.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("issue", prizeInfo.getIssue());
        map.put("prizeId", prizeInfo.getPrizeId());
        map.put("counts", 1);

        GameUtil.getInstance().betLotteryPrize(map, new GameUtil.LotteryEvent() {
            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                List<LotteryUser> data = (List<LotteryUser>) object;
                prizeInfoList.get(position).setMyBetCounts(prizeInfoList.get(position).getMyBetCounts() + data.size());
                prizeInfoList.get(position).setBetCounts(prizeInfoList.get(position).getBetCounts() + data.size());
                gameOpenAdapter.notifyDataSetChanged();
                lotteryDetailInfo.setMyUnbetLotteryCounts(lotteryDetailInfo.getMyUnbetLotteryCounts() - data.size());

                // Only the numbers of the first returned entry are animated.
                if (loc != null && data != null && data.size() > 0) {
                    newAnimation(loc, data.get(0).getLotteryNoArr());

                    // The counters wait 500 + 100 + 200 = 800 ms so they change after the cards
                    // land; the first three numbers fly for 500, 600 and 700 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updataMyBetting();
                        }
                    }, 500 + 100 + 200);
                } else
                    updataMyBetting();
            }

            @Override
            public void onFail(String error) {
                loadingDialog.dismiss();
                ToastHelper.getInstance().showToast(error);
            }
        });
    }

    /**
     * Fetches details with an empty parameter map. If the fragment is selected and the detail type
     * is "2", it opens GameOpenAct and finishes the host; isFinishing() is then true, so the list
     * update below is skipped. Otherwise it tries the first-open bonus and refreshes the UI while
     * the activity is still alive.
     */
    public void getlotteryDetail() {

        Map<String, Object> map = new HashMap<>();
        GameUtil.getInstance().lotteryDetail(map, new GameUtil.LotteryEvent() {
            @Override
            public void onSuccess(Object object) {
                Loger.i(tag, "--getlotteryDetail---onSuccess");
                lotteryDetailInfo = (LotteryDetailInfo) object;

                if (isSel && lotteryDetailInfo.getDetailType().equals("2")) {
                    Intent intent = new Intent(getActivity(), GameOpenAct.class);
                    startActivity(intent);
                    getActivity().finish();
                } else
                    addOneDialog();

                if (getActivity() != null && !getActivity().isFinishing())
                    updataUi();
            }

            @Override
            public void onFail(String error) {
                Loger.i(tag, "--getlotteryDetail---onFail");
                ToastHelper.getInstance().showToast(error);
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound RecyclerView field through the binder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * Starts one card per number, with durations growing by 100 ms from 500 ms. Three numbers fly
     * for 500, 600 and 700 ms from the same start point, so they arrive one after another.
     */
    public void newAnimation(int[] position, List<String> lotteryNoArr) {
        int time = 500;
        if (lotteryNoArr != null && lotteryNoArr.size() > 0) {
            for (int i = 0; i < lotteryNoArr.size(); i++) {
                int newTime = time + i * 100;
                playAnimation(position, lotteryNoArr.get(i), newTime);
            }

        }
    }

    /**
     * Each card is an ImageView added to the window's decor view so it can move above every other
     * view. It is removed again when its animator ends.
     */
    public void playAnimation(int[] position, String num, int time) {
        // 创建图片
        final ImageView mImg = new ImageView(getContext());
        mImg.setImageResource(Utility.getDrawableId(Global.CONTEXT, "poker_m_" + num));
        mImg.setScaleType(ImageView.ScaleType.MATRIX);

        final ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();//总布局
        rootView.addView(mImg);

        // 计算初始化位置
        int[] des = new int[2];
        myGame.getLocationInWindow(des);

        // 创建三个用于记录位置的对象
        Point startPosition = new Point(position[0], position[1]); // mImg的启示位置
        // The end point is the center of myGame in window coordinates, the same coordinate space
        // as the start location.
        Point endPosition = new Point(des[0] + myGame.getWidth() / 2, des[1] + myGame.getHeight() / 2); // 终点位置, 相对与rootView
        // The control point sits 100 px left of the midpoint and 200 px above the start. For
        // example, start (100, 900) and end (500, 300) give (200, 700).
        int pointX = ((startPosition.x + endPosition.x) / 2) - 100;
        int pointY = startPosition.y - 200;
        Point controllPoint = new Point(pointX, pointY); // 贝塞尔曲线中的控制点，此处取抛物线顶点

        // BizierEvaluator2 turns each animation fraction into a Point on the curve through the
        // control point, and the update listener moves the card to it.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BizierEvaluator2(controllPoint), startPosition, endPosition);
        valueAnimator.setDuration(time);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Point point = (Point) valueAnimator.getAnimatedValue();
                mImg.setX(point.x);
                mImg.setY(point.y);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rootView.removeView(mImg);
            }
        });

    }
}
