/*
 * Shows the daily task screen: a seven-day sign-in row, a task list, hot mall products and lottery
 * prizes, plus the user's coin and lottery-draw counts. init binds the views, builds the adapters
 * and fetches the data. requestData runs again on every resume and after a SendStoriesEvent
 * reaches 100; each successful response refills the adapters, rebuilds the sign-in grid and sends
 * a sign-in request. A successful sign-in shows a dialog, and a two-second TimeCount then closes
 * it and adds that day's first prize to the shown counters locally. Taps on tasks, products,
 * prizes and header views start other activities, and ClickUtil.isFastClick gates each tap.
 */
package com.selralix.abp.find.mainv3.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.find.mainv3.adapter.DailyTaskAdapter;
import com.selralix.abp.find.mainv3.adapter.DailyTaskLotteryAdapter;
import com.selralix.abp.find.mainv3.adapter.DailyTaskMallAdapter;
import com.selralix.abp.find.mainv3.bean.HotProductBean;
import com.selralix.abp.find.mainv3.bean.TaskListBean;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.mall.MallHomeAct;
import com.selralix.abp.mall.MallPublicWebAct;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.personal.model.DailyTaskBean;
import com.selralix.abp.my.personal.utils.BackpackHttputil;
import com.selralix.abp.news.addnotesV3_3.act.AddFishActV3_3;
import com.selralix.abp.other.fishwiki.act.UpLoadFishImgAct;
import com.selralix.abp.other.game.adapter.SigninDialogAdapter;
import com.selralix.abp.other.game.dialog.SignInSuccessDialog;
import com.selralix.abp.other.game.gameV2.ui.GameMainV2Act;
import com.selralix.abp.other.game.gameV2.ui.PrizeDetailAct;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.ui.ShowPrizeListAct;
import com.selralix.eventbus.event.SendStoriesEvent;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.UserSignIn;
import com.selralix.preferences.AppCache;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareType;
import com.selralix.util.ClickUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.statistics.UmengEventUtils;
import com.selralix.widget.window.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields annotated with Bind are filled by DailyTaskAct$$ViewBinder when init calls
 * ButterKnife.bind, so they are null before that call.
 */
public class DailyTaskAct extends BasicActivity {
    @Bind(R.id.SignRv)
    RecyclerView SignRv;
    @Bind(R.id.taskRv)
    RecyclerView taskRv;
    @Bind(R.id.llMore)
    LinearLayout llMore;
    @Bind(R.id.tvMall)
    TextView tvMall;
    @Bind(R.id.ivMall)
    ImageView ivMall;
    @Bind(R.id.MallRv)
    RecyclerView MallRv;
    @Bind(R.id.tvLottery)
    TextView tvLottery;
    @Bind(R.id.tvDraw)
    TextView tvDraw;
    @Bind(R.id.LuckyRv)
    RecyclerView LuckyRv;
    @Bind(R.id.tvMyGold)
    TextView tvMyGold;
    @Bind(R.id.tvGoldNum)
    TextView tvGoldNum;
    @Bind(R.id.tvChange)
    TextView tvChange;
    @Bind(R.id.tvLotteryNum)
    TextView tvLotteryNum;
    @Bind(R.id.ivLottery)
    ImageView ivLottery;

    /**
     * Shown once in init and dismissed by the request callbacks; later refreshes from onResume or
     * events do not show it again.
     */
    private LoadingDialog loading;

    private DailyTaskAdapter mDailyTaskAdapter;
    private DailyTaskMallAdapter mMallAdapter;
    private DailyTaskLotteryAdapter mLotteryAdapter;

    /**
     * Holds the full task list of the latest response. requestData swaps in the server's list
     * object instead of copying into it, and the llMore tap hands this list to the adapter.
     */
    private List<TaskListBean> mTaskList = new ArrayList<>();
    /**
     * Remembers that the user expanded the task list with llMore, so later refreshes keep showing
     * all tasks instead of going back to the first three.
     */
    private boolean isShow = false;
    /**
     * Rebuilt on each successful response from the first tasks, up to three; a response with two
     * tasks gives two.
     */
    private List<TaskListBean> mMinList = new ArrayList<>();  //固定三个

    /**
     * Latest response payload. initdata reads it, and TimeCount raises its coin and lottery counts
     * in place after a sign-in.
     */
    private DailyTaskBean.DataBean mDataBean;
    /**
     * Like mTaskList, these are replaced by the response's lists only when those are non-empty, so
     * an empty list in a later response leaves the previous items shown.
     */
    private List<HotProductBean> mHotProduct = new ArrayList<>();
    private List<PrizeInfo> mLotteryPrizeList = new ArrayList<>();


    /**
     * ButterKnife.bind must come first because the other steps use the bound views. requestData is
     * called before initView, so its callbacks, which use the adapters made in initView, rely on
     * arriving after init returns. onDestroy undoes the EventBus registration made here.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        loading = new LoadingDialog(this);
        loading.show();
        EventBus.getDefault().register(this);
        setTitle(StringUtils.getString(R.string.ActivityHome_DailyTasks_MISSIONX));
        requestData();
        initView();
        UmengEventUtils.onEvent("find_task");
    }

    private void initView() {
        // Vertical task list; fixed size and disabled nested scrolling keep this RecyclerView from
        // scrolling on its own.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        taskRv.setHasFixedSize(true);
        taskRv.setNestedScrollingEnabled(false);
        taskRv.setLayoutManager(mLinearLayoutManager);
        mDailyTaskAdapter = new DailyTaskAdapter(mTaskList);
        taskRv.setAdapter(mDailyTaskAdapter);

        // Mall products in three staggered columns; for example, six products fill two rows.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setAutoMeasureEnabled(true);
        MallRv.setLayoutManager(mStaggeredGridLayoutManager);
        mMallAdapter = new DailyTaskMallAdapter(mHotProduct, this);
        MallRv.setAdapter(mMallAdapter);

        StaggeredGridLayoutManager grid = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        LuckyRv.setLayoutManager(grid);
        LuckyRv.setHasFixedSize(true);
        LuckyRv.setNestedScrollingEnabled(false);
        mLotteryAdapter = new DailyTaskLotteryAdapter(mLotteryPrizeList, this);
        LuckyRv.setAdapter(mLotteryAdapter);
        // The item listeners are attached to the adapters just created, so itemJump must run after
        // them.
        itemJump();
    }

    private void itemJump() {
        mDailyTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, which is either the short list or the
                // full list, so the position matches what is shown.
                TaskListBean mTaskListBean = (TaskListBean) mDailyTaskAdapter.getData().get(position);

                // A task whose current count has reached its required count is finished, so
                // tapping it does nothing. For example, 3 of 3 returns here, while 2 of 3 goes on.
                if (mTaskListBean.getCurrentCount() >= mTaskListBean.getRequireCount()) {
                    return;
                }

                int type = mTaskListBean.getType();
                // Goes on only when ClickUtil.isFastClick returns true for this view id; otherwise
                // the tap is ignored, as in the other handlers.
                if (!ClickUtil.isFastClick(view.getId())) {
                    return;
                }
                // Each task type opens its own destination; types not listed do nothing.
                switch (type) {
                    case 10:
                    case 11:
                    case 15:
                    case 17: {
                        // Posts the string "completeTask" on EventBus before going to HomeAct.
                        // This activity also receives it in onEvent but ignores it, since it is
                        // not a SendStoriesEvent.
                        EventBus.getDefault().post("completeTask");
                        Intent intent = new Intent();
                        intent.setClass(DailyTaskAct.this,
                                HomeAct.class);
                        startActivity(intent);
                        // Only these types close this activity; the other cases leave it on the
                        // back stack.
                        finishActivty();
                        break;
                    }
                    case 13: {
                        Intent intent = new Intent(DailyTaskAct.this,
                                AddFishActV3_3.class);
                        startActivity(intent);
                        break;
                    }
                    case 14: {
                        Intent intent = new Intent(DailyTaskAct.this,
                                UpLoadFishImgAct.class);
                        startActivity(intent);
                        break;
                    }
                    // Type 19 opens the share menu anchored to the tapped item instead of starting
                    // an activity.
                    case 19:
                        goToShareAct(view);
                        break;
                    case 22: {
                        Intent intent = new Intent(DailyTaskAct.this, ShowPrizeListAct.class);
                        startActivity(intent);
                        break;
                    }
                }

            }
        });

        mMallAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The product code goes to MallPublicWebAct under the key GOODSID, together with
                // type 0.
                HotProductBean mData = (HotProductBean) mMallAdapter.getData().get(position);
                long proCode = mData.getProcode();
                if (ClickUtil.isFastClick(view.getId())) {
                    Intent intent = new Intent(DailyTaskAct.this, MallPublicWebAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("GOODSID", proCode);
                    bundle.putInt("type", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        mLotteryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only prizes that are present and have a positive id open the detail screen; an
                // item with id 0 does nothing.
                if (mLotteryAdapter.getData().get(position) != null) {
                    long id = mLotteryAdapter.getData().get(position).getPrizeId();
                    if (id > 0) {
                        if (ClickUtil.isFastClick(view.getId())) {
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent(DailyTaskAct.this, PrizeDetailAct.class);
                            bundle.putLong("id", mLotteryAdapter.getData().get(position).getPrizeId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a lucky-draw share from two localized strings and a fixed cover image, then shows the
     * share menu at the bottom center, anchored to the given view's window.
     */
    private void goToShareAct(View view) {
        String desA = StringUtils.getString(R.string.Lottery_Homepage_ADESCRIBEA);
        String desP = StringUtils.getString(R.string.Lottery_Homepage_DESCRIBEP);
        String cover = "http://images.example/share_m20181212.jpg";
        Share share = new Share(null, ShareType.luckyDraw, desA, cover, desP);
        SelectSharePopupWindow shareMenu = new SelectSharePopupWindow(this, share);
        // Clipping is turned off only on devices without a navigation bar, which lets the popup
        // sit beyond the normal window bounds at the screen bottom.
        if (!StatusBarUtils.checkDeviceHasNavigationBar(this)) {
            shareMenu.setClippingEnabled(false);
        }
        shareMenu.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Copies the response counters into the header: coin count, lottery-draw count, and the prize
     * count formatted into the localized template. It does nothing before the first successful
     * response.
     */
    private void initdata() {
        if (mDataBean != null) {
            tvGoldNum.setText(mDataBean.getStn() + "");  //接口给
            tvLotteryNum.setText(mDataBean.getLotteryCount() + "");
            String text = String.format(StringUtils.getString(R.string.ActivityHome_DailyTasks_TASKI), mDataBean.getLotteryPrizeCount());
            tvLottery.setText(text);

        }
    }


    /**
     * Fetches the whole screen's data in one call. On success it stores the payload, rebuilds
     * sign-in and refills the three lists; on failure it only ends loading.
     */
    private void requestData() {
        BackpackHttputil.getInstance().dailyTask(new BackpackHttputil.taskCallback() {
            @Override
            public void onSuccess(DailyTaskBean.DataBean data1) {
                if (data1 != null) {
                    if (DailyTaskAct.this == null)
                        return;
                    // A response that arrives after the activity started finishing is dropped, so
                    // no view or adapter is touched.
                    if (DailyTaskAct.this.isFinishing())
                        return;
                    mDataBean = data1;
                    // setSignin runs before the lists are refilled and also sends the sign-in
                    // request, so every successful refresh, including those from onResume, issues
                    // a new sign-in call.
                    setSignin();
                    // Both task lists are emptied and the adapter notified first, because the
                    // adapter may still hold one of these list objects. If the new response has no
                    // tasks, the list stays empty.
                    mMinList.clear();
                    mTaskList.clear();
                    mDailyTaskAdapter.notifyDataSetChanged();


                    if (data1.getTaskList() != null && data1.getTaskList().size() > 0) {
                        mTaskList = data1.getTaskList();
                        // Copies up to three tasks: with five tasks i stops at 3, with two it
                        // stops at 2.
                        for (int i = 0; i < 3 && i < data1.getTaskList().size(); i++) {
                            TaskListBean mTaskListBean = data1.getTaskList().get(i);
                            mMinList.add(mTaskListBean);
                        }
                        // isShow picks either the short list with the "more" row visible or the
                        // full list with it hidden.
                        if (!isShow) {
                            mDailyTaskAdapter.setNewData(mMinList);
                            llMore.setVisibility(View.VISIBLE);
                        } else {
                            mDailyTaskAdapter.setNewData(mTaskList);
                            llMore.setVisibility(View.GONE);
                        }

                    }


                    if (data1.getHotProduct() != null && data1.getHotProduct().size() > 0) {
                        mHotProduct = data1.getHotProduct();
                        mMallAdapter.setNewData(mHotProduct);
                    }

                    if (data1.getLotteryPrizeList() != null && data1.getLotteryPrizeList().size() > 0) {
                        mLotteryPrizeList = data1.getLotteryPrizeList();
                        mLotteryAdapter.setNewData(mLotteryPrizeList);
                    }

                    // The header counters are filled last, after mDataBean has been set.
                    initdata();
                }
                // Also reached when data1 is null, so the loading dialog closes even though
                // nothing new is shown.
                loading.dismiss();
            }

            @Override
            public void onFail() {
                if(DailyTaskAct.this == null)
                    return;
                if(DailyTaskAct.this.isFinishing())
                    return;

                loading.dismiss();
                // On failure the task adapter's load-more state is ended; the other lists keep
                // what they last showed.
                mDailyTaskAdapter.loadMoreEnd(true);

            }
        });
    }


    /**
     * One handler for the seven header views that the view binder wires up. Taps pass through the
     * same isFastClick gate as item taps.
     */
    @OnClick({R.id.tvLottery, R.id.llMore, R.id.tvMall, R.id.ivMall, R.id.tvChange, R.id.tvDraw, R.id.ivLottery})
    public void onViewClicked(View view) {
        if (!ClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvDraw:
            case R.id.tvLottery:
            case R.id.ivLottery:
                //go抽奖
                startActivity(new Intent(this, GameMainV2Act.class));
                break;
            // Expanding shows mTaskList, the full list from the last response, and sets isShow so
            // later refreshes stay expanded. Before any response this list is empty.
            case R.id.llMore:
                mDailyTaskAdapter.setNewData(mTaskList);
                isShow = true;
                llMore.setVisibility(View.GONE);
                break;

            // The mall label, the mall icon and tvChange all open MallHomeAct with type 0.
            case R.id.tvMall:
            case R.id.ivMall:
            case R.id.tvChange:

                Intent intent = new Intent(this, MallHomeAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected int getContentView() {
        return R.layout.act_daily_task;
    }

    /**
     * Refetching on every resume refreshes the counts when the user comes back from a task screen,
     * and it also repeats the sign-in request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        requestData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every EventBus event. Only a SendStoriesEvent with progress 100 triggers a refresh;
     * anything else, such as the "completeTask" string, is ignored.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof SendStoriesEvent) {
            SendStoriesEvent mEvent = (SendStoriesEvent) event;
            if (mEvent.getProgress() == 100) {
                requestData();
            }

        }
    }

    // day 从0开始
    class TimeCount extends CountDownTimer {
        /**
         * Zero-based index into days for the day just signed in, chosen by showSignInSuccess.
         */
        int day;
        public TimeCount(long millisInFuture, long countDownInterval, int day) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
            this.day = day;
        }

        /**
         * Runs once when the countdown ends. It closes the success dialog and adds the first prize
         * of the signed-in day to the local counters without another request; for example, coins
         * 50 plus a type 0 prize of 10 show 60.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            if(DailyTaskAct.this == null)
                return;
            if(DailyTaskAct.this.isFinishing())
                return;
            if(signInSuccessDialog != null)
                signInSuccessDialog.dismiss();
            // After setSignin has filled the seven slots, and with day kept within 0 to 6 by
            // showSignInSuccess, this lookup stays in range.
            TaskListBean signBean  = days.get(day);
            // A placeholder slot has no prize list, so nothing changes for a day the server did
            // not describe.
            if(signBean!=null&&signBean.getPrizeList()!=null&&signBean.getPrizeList().size()>0&&mDataBean!=null){
                TaskListBean.PrizeListBean prizeListBean = signBean.getPrizeList().get(0);
                // 0: coins, 3: lottery draws
                if(prizeListBean.getPrizeType() == 0){
                    mDataBean.setStn(mDataBean.getStn()+prizeListBean.getPrizeNum());
                } else if(prizeListBean.getPrizeType() == 3){
                    mDataBean.setLotteryCount(mDataBean.getLotteryCount()+prizeListBean.getPrizeNum());
                }
                // Both labels are rewritten from mDataBean whatever the prize type, so any other
                // type leaves the shown numbers as they were.
                tvGoldNum.setText(mDataBean.getStn()+"");
                tvLotteryNum.setText(mDataBean.getLotteryCount()+"");
            }
        }


        @Override
        public void onTick(long millisUntilFinished) {
        }
    }



    //签到相关
    SigninDialogAdapter adapter;
    int totalSignInCount = 0; // 连续签到天数
    /**
     * Seven slots, one per cell of the sign-in row, each holding either an empty placeholder or
     * the server's sign entry for that day.
     */
    List<TaskListBean> days = new ArrayList<>();
    /**
     * Kept as a field so TimeCount can close it when the countdown ends.
     */
    SignInSuccessDialog signInSuccessDialog;
    /**
     * Rebuilds the seven-cell grid from the sign list, then calls signin. Each entry goes into the
     * slot at requireCount minus 1: requireCount 3 lands in index 2, while 0 or 8 is skipped. A
     * later entry with the same requireCount replaces an earlier one.
     */
    private void setSignin() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,7);
        if (SignRv != null) {
            SignRv.setLayoutManager(gridLayoutManager);
            days.clear();
            for(int a=0;a<7;a++){
                days.add(new TaskListBean());
            }
            if(mDataBean.getSignList()!=null&&mDataBean.getSignList().size()>0){
                for(int i=0;i<mDataBean.getSignList().size();i++){
                    TaskListBean signBean  = mDataBean.getSignList().get(i);
                    if(signBean.getRequireCount()-1 < days.size() && signBean.getRequireCount()-1 >= 0)
                        days.set(signBean.getRequireCount()-1,signBean);
                }
            }
            // The cached streak count becomes a zero-based index for the adapter, so a cached
            // count of 4 gives 3. Without cached info the field keeps its previous value.
            MyInformation myInformation = AppCache.getInstance().getMyInformation();
            if (myInformation != null && myInformation.getData() != null) {
                totalSignInCount = myInformation.getData().getSerialSignInCount();
                totalSignInCount --;
            }
            adapter = new SigninDialogAdapter(days,totalSignInCount);
            SignRv.setAdapter(adapter);
        }
        // signin is called even when SignRv is null, so the request does not depend on the grid.
        signin();
    }

    /**
     * Sends the sign-in request. Only an HTTP 200 whose body code is 0 counts as success; any
     * other reply, and the failure callback, change nothing.
     */
    private void signin() {
        HttpUtil.getInstance().apiUser().userSignIn().enqueue(new Callback<UserSignIn>() {
            @Override
            public void onResponse(Call<UserSignIn> call, Response<UserSignIn> response) {

                if (DailyTaskAct.this == null)
                    return;
                if (DailyTaskAct.this.isFinishing())
                    return;

                UserSignIn result = response.body();
                if (response.code() == 200) {
                    if (result.getCode() == 0) {
                        if(DailyTaskAct.this == null && DailyTaskAct.this.isFinishing())
                            return;
                        // On success it refreshes the cached user info, takes the streak count
                        // from the response, redraws the grid and shows the success dialog.
                        AppCache.getInstance().updata();
                        totalSignInCount = result.getData().getSerialSignInCount();
                        if(adapter != null){
                            adapter.setNewData(days);
                            // The adapter gets the count minus 1, the same zero-based index that
                            // setSignin uses.
                            adapter.updata(days,totalSignInCount-1);
                        }
                        showSignInSuccess(totalSignInCount);
                    }
                }


            }

            @Override
            public void onFailure(Call<UserSignIn> call, Throwable t) {
            }

        });

    }

    /**
     * Maps a streak count to a slot: count 3 gives day 2, while count 0, or 8 and above, falls
     * back to day 0.
     */
    private void showSignInSuccess(int totalSignInCount) {
        int day = totalSignInCount - 1;
        if(day < 0 || day >= 7){
            day = 0;
        }
        signInSuccessDialog = new SignInSuccessDialog(this,days.get(day));
        signInSuccessDialog.show();
        // A 2000 ms countdown with 1000 ms ticks, so onFinish closes the dialog and credits the
        // prize about two seconds after it appears.
        TimeCount time = new TimeCount(2000,1000,day);
        time.start();
    }

}
