/*
 * Home header showing a prize image carousel with dot indicators, the prize value, the participant
 * count and a scrolling notice of winners. A main-looper Handler drives auto-advance: every 5
 * seconds it sends itself an AUTO_SCROLL message while the pager has items. The page-change
 * callback keeps the dots in sync, restarts the timer when scrolling settles and cancels it while
 * the user drags. setData fills every part and starts both the carousel and the notice after a
 * post. Detaching from the window stops both.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selralix.R;
import com.selralix.abp.other.game.gameV2.model.LotteryHomeData;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.fenvirio.act.DBLuxuryGoodsActivity;
import com.fenvirio.adapter.DBHomeImageAdapter;
import com.fenvirio.adapter.DBImageDotAdapter;
import com.fenvirio.base.BaseAppView;
import com.fenvirio.dialog.DBHomeRuleDialog;
import com.fenvirio.model.DotModel;
import com.fenvirio.model.WinnerModel;

import java.util.ArrayList;
import java.util.List;

public class DBHomeHeaderView extends BaseAppView {
    private static final String TAG = "DBHomeHeaderView";

    private ViewPager2 viewpager;
    private RecyclerView recyclerview;
    private View clTask;
    private View clAmount;
    private TextView tvAmount;
    private TextView tvLotteryUserCounts;
    private TextView tvRule;
    private NoticeTextView tvNotice;

    private CallBack mCallBack;
    /**
     * Created together with the pager adapter in setImageAdapter, so it exists before any page can
     * be selected.
     */
    private DBImageDotAdapter mDBImageDotAdapter;
    private static final int AUTO_SCROLL = 2;
    private static final long M_SUB_TIME = 5 * 1000; // 自动轮播时间间隔
    /**
     * Last scroll state reported by the pager; the handler advances pages only while it is idle.
     */
    private int mScrollState;

    public DBHomeHeaderView(Context context) {
        super(context);
        init();
    }

    public DBHomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.db_header_home, this);

        initView();
        initListener();
    }

    private void initView() {
        viewpager = findViewById(R.id.viewpager);
        recyclerview = findViewById(R.id.recyclerview);
        clTask = findViewById(R.id.clTask);
        clAmount = findViewById(R.id.clAmount);
        tvAmount = findViewById(R.id.tvAmount);
        tvLotteryUserCounts = findViewById(R.id.tvLotteryUserCounts);
        tvRule = findViewById(R.id.tvRule);
        tvNotice = findViewById(R.id.tvNotice);
    }

    private void initListener() {
        clTask.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.showTaskDialog();
            }
        });

        clAmount.setOnClickListener(v -> {
            DBLuxuryGoodsActivity.start(v.getContext());
        });

        tvRule.setOnClickListener(v -> {
            new DBHomeRuleDialog(v.getContext()).show();
        });

        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mDBImageDotAdapter.selectedPos(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

                mScrollState = state;
                // Each settle schedules a fresh 5-second delay, because any drag first removes the
                // pending message.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    startAutoScroll();
                } else {
                    stopAutoScroll();
                }
            }
        });
    }

    /**
     * 设置轮播 图片
     */
    private void setImageAdapter(List<PrizeInfo> list) {
        // A null or empty list returns early, so the previous images and dots remain.
        if (list == null || list.size() == 0) {
            return;
        }

        DBHomeImageAdapter adapter = new DBHomeImageAdapter(list);
        viewpager.setAdapter(adapter);

        List<DotModel> dotList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DotModel model = new DotModel();
            // Only the first dot starts selected, matching the pager's initial item 0.
            if (i == 0) {
                model.setSelected(true);
            }
            dotList.add(model);
        }

        mDBImageDotAdapter = new DBImageDotAdapter(dotList) {
            @Override
            protected int getSelectedDrawableRes() {
                return R.drawable.shape_ff7155_r999;
            }

            @Override
            protected int getNormalDrawableRes() {
                return R.drawable.shape_4dff7155_r999;
            }
        };
        recyclerview.setAdapter(mDBImageDotAdapter);
    }

    public void setData(LotteryHomeData data) {
        if (data != null) {
            if (data.getPrizeWorth() != null) {
                // The int cast truncates toward zero, so a worth of 1999.9 shows as 1999.
                tvAmount.setText(String.valueOf((int) data.getPrizeWorth().getCny().floatValue()));//向下取整
            }

            String lotteryUserCounts = data.getLotteryUserCounts()+" ";
            tvLotteryUserCounts.setText(lotteryUserCounts);

            setImageAdapter(data.getHead());

            List<WinnerModel> winners = data.getWinner();
            if (winners != null && winners.size() > 0) {
                ArrayList<String> list = new ArrayList<>();
                for (WinnerModel winner : winners) {
                    list.add(winner.getTitle());
                }
                // The notice is stopped before its list and timing are replaced, so it restarts
                // cleanly on the new data.
                tvNotice.stopAutoScroll();
                tvNotice.setText(12, 0, Color.WHITE);
                tvNotice.setTextList(list);
                tvNotice.setTextStillTime(3000);
                tvNotice.setAnimTime(500);

                // The carousel timer is started here only when winners exist; otherwise it starts
                // only when the pager reports an idle scroll state.
                new Handler().post(() -> {
                    startAutoScroll();
                    tvNotice.startAutoScroll();
                });
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Log.e(TAG, "onDetachedFromWindow");
        tvNotice.stopAutoScroll();
        stopAutoScroll();
    }

    /**
     * Each AUTO_SCROLL message moves to the next page and wraps at the end. With 3 items, current
     * item 2 gives 3, which resets to 0. The message then re-sends itself, so a single chain keeps
     * running until stopAutoScroll removes it. When not idle, the message skips the move but still
     * reschedules. A missing or empty adapter ends the chain.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (viewpager.getAdapter() != null && viewpager.getAdapter().getItemCount() > 0) {
                if (mScrollState == ViewPager2.SCROLL_STATE_IDLE && msg.what == AUTO_SCROLL) {
                    int count = viewpager.getAdapter().getItemCount();
                    int item = viewpager.getCurrentItem() + 1;

                    if (item >= count) {
                        item = 0;
                    }

                    viewpager.setCurrentItem(item);
                }

                mHandler.sendEmptyMessageDelayed(AUTO_SCROLL, M_SUB_TIME);
            }
        }
    };

    /**
     * The hasMessages check stops a second chain from starting, which would make pages advance
     * twice as often.
     */
    public void startAutoScroll() {
        if (viewpager.getAdapter() != null && viewpager.getAdapter().getItemCount() > 0) {
            if (!mHandler.hasMessages(AUTO_SCROLL)) {
                mHandler.sendEmptyMessageDelayed(AUTO_SCROLL, M_SUB_TIME);
            }
        }
    }

    /**
     * Removes only pending messages; a message already being handled re-sends itself after it
     * finishes.
     */
    public void stopAutoScroll() {
        mHandler.removeMessages(AUTO_SCROLL);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void showTaskDialog();
    }
}
