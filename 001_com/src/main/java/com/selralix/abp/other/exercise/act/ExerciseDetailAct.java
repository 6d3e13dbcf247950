/*
 * Shows one activity, identified by the long extra ACTIVITY_NO, as a header plus a two-column grid
 * of stories, and drives a bottom action button from the activity's time windows and the user's
 * status. A pull-to-refresh reload asks ExerciseModule for the detail, stores the result in mBean,
 * and then initInfo first recomputes the button state and then rebuilds the header and adapter.
 * The button's click goes to sign-up, payment, posting or the result page, according to
 * mBottomButtonClickStatus. Further pages come from StoriesModule, keyed by the last story's
 * create time. A SendStoriesEvent at 100 progress, received through EventBus between onCreate and
 * onDestroy, triggers a full reload.
 */
package com.selralix.abp.other.exercise.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selralix.R;
import com.selralix.abp.mall.MallPublicWebAct;
import com.selralix.abp.my.generalize.payment.PaymentMethodAct;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.other.exercise.adapter.ExerciseUnderLineAdapter;
import com.selralix.abp.other.exercise.adapter.ExerciseVoteAdapter;
import com.selralix.abp.other.exercise.bean.ActivityDetailBean;
import com.selralix.abp.other.exercise.bean.ActivitySignInBean;
import com.selralix.abp.other.exercise.holder.ActivityDetailHeaderHolder;
import com.selralix.abp.other.exercise.util.ExerciseModule;
import com.selralix.abp.other.exercise.util.PostStoriesUtil;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.eventbus.event.SendStoriesEvent;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.ShareType;
import com.selralix.util.ClickUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.selralix.widget.itemDecoration.GridItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 活动详情界面
 */
public class ExerciseDetailAct extends AppCompatActivity {

    /**
     * Page size shared by the paging check in loadMore and by the end-of-data test on each
     * returned page.
     */
    public static final int PAGE_SIZE = 20;

    private SmartRefreshLayout refreshLayout;

    private TextView tvBottomButton;

    private RecyclerView rvExerciseDetail;

    private RelativeLayout rlBottomButton;

    /**
     * Latest detail from requestData; null until the first successful load, so the handlers that
     * read it only work after that.
     */
    private ActivityDetailBean.DataBean mBean;

    private long mActivityNo; //活动no
    /**
     * Copied from mBean on each button refresh; the button logic treats -1 as not signed up, 0 as
     * allowing sign-up, and 4 as the winner case.
     */
    private int mUserStatus; //当前用户的状态
    /**
     * Stays -1 until refreshBottomButtonStatus sets it, and is handed to the vote adapter when it
     * is built.
     */
    private int mActivityStatus = -1; //活动状态

    private PostStoriesUtil mPostStoriesUtil;

    /**
     * 底部按钮状态
     */
    private static final int BOTTOM_BOTTOM_SIGN_NOW = 1; //前往报名
    private static final int BOTTOM_BOTTOM_JOIN_NOW = 2; //立即参与
    private static final int BOTTOM_BOTTOM_SEE_ACTIVITY_RESULT = 3; //查看结果

    /**
     * Public codes for the phase of the activity, written into mActivityStatus by the button logic
     * and passed on to ExerciseVoteAdapter.
     */
    public static final int ACTIVITY_STATUS_NOT_START_SIGN = 1; //报名未开始
    public static final int ACTIVITY_STATUS_SIGNING = 2; //报名中
    public static final int ACTIVITY_STATUS_ONGOING = 3; //活动中
    public static final int ACTIVITY_STATUS_FINISH = 4; //活动结束


    /**
     * Selects what a tap on the bottom button does. It is set only in branches that enable the
     * button and is never reset, so disabled states keep the earlier value.
     */
    private int mBottomButtonClickStatus = -1;

    /**
     * 活动列表
     */
    private ExerciseUnderLineAdapter mExerciseUnderLineAdapter;
    private ExerciseVoteAdapter mExerciseVoteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before initView can look up the views and attach
        // listeners.
        setContentView(R.layout.act_exercise_detail);
        initView();
        // Registration here is paired with the unregister in onDestroy; onEvent only receives
        // events while the screen is alive.
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        new SlidingLayout(this).bindActivity(this);
        // init runs last because it starts the first auto refresh, which uses the refresh layout
        // and the recycler found in initView.
        init();
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        rvExerciseDetail = findViewById(R.id.rvExerciseDetail);
        tvBottomButton = findViewById(R.id.tvBottomButton);
        rlBottomButton = findViewById(R.id.rlBottomButton);
        // A tap dispatches on mBottomButtonClickStatus, so the outcome depends on the last
        // refreshBottomButtonStatus run against mBean.
        tvBottomButton.setOnClickListener(view -> {
            if (mBottomButtonClickStatus == BOTTOM_BOTTOM_SIGN_NOW) {
                // A user status of 0 first tries to reuse existing data. An existing order number
                // opens the mall web page with type 6. Failing that, a product id opens payment
                // directly. With neither, a fresh sign-up request is sent.
                if (mBean.getUserStatus() == 0) {
                    if (!StringUtils.isStringNull(mBean.getUserOrderno())) {
                        Intent intent = new Intent(this, MallPublicWebAct.class);
                        Bundle bb = new Bundle();
                        // The web page receives the type code 6 and the order number under "id".
                        bb.putInt("type", 6);
                        bb.putSerializable("id", mBean.getUserOrderno());
                        intent.putExtras(bb);
                        startActivity(intent);
                    } else if (!StringUtils.isStringNull(mBean.getProid())) {
                        startActivity(getIntentPaymentMethodAct());
                    } else {
                        signIn();
                    }
                } else {
                    // Any other status reaching the sign-up state, such as -1, goes straight to
                    // the sign-up request.
                    signIn();
                }

            } else if (mBottomButtonClickStatus == BOTTOM_BOTTOM_JOIN_NOW) {
                joinIn();
            } else if(mBottomButtonClickStatus == BOTTOM_BOTTOM_SEE_ACTIVITY_RESULT){
                seeResult();
            }
        });
        this.findViewById(R.id.rlBack).setOnClickListener(v -> {
            this.finish();
        });

        this.findViewById(R.id.rlShare).setOnClickListener(v -> {
            goToShareAct();
        });

    }

    private void init() {
        // Defaults to -1 when the extra is missing, which the check below treats like any
        // non-positive number.
        mActivityNo = this.getIntent().getLongExtra("ACTIVITY_NO", -1);
        if (mActivityNo <= 0) {
            finish();
        }
        // PostStoriesUtil is bound to this activity number as a string and later handles posting,
        // web pages and activity results.
        mPostStoriesUtil = new PostStoriesUtil(this, String.valueOf(mActivityNo));
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            requestData();
        });
        // autoRefresh triggers the listener above, so the first load takes the same path as a
        // manual pull.
        refreshLayout.autoRefresh();
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("activityno", mActivityNo);
        // Only the activity number is sent; the response carries the detail, the first page of
        // stories and the server's current time.
        ExerciseModule.getInstance().activityDetail(map, new ExerciseModule.ActivityDetailCallback() {
            @Override
            public void onSuccess(ActivityDetailBean.DataBean mBean) {
                // Skips the response if the screen is closing. Both success and failure stop the
                // refresh spinner.
                if (isFinishing() || refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                // The callback parameter shadows the field, so the outer instance has to be named
                // to store the result.
                ExerciseDetailAct.this.mBean = mBean;
                initInfo();
            }

            @Override
            public void onFail(String errMsg) {
                if (isFinishing() || refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                ToastHelper.getInstance().showToast(errMsg);
            }
        });
    }

    private void initInfo() {
        // 刷新底部按钮状态
        refreshBottomButtonStatus();
        // A new header and adapter are created on every successful load, so a reload replaces the
        // whole list.
        ActivityDetailHeaderHolder activityDetailHeaderHolder = new ActivityDetailHeaderHolder(this);
        activityDetailHeaderHolder.initData(mBean);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvExerciseDetail.setLayoutManager(layoutManager);
        //区分详情
        if (mBean.getType() == 1) {
            mExerciseUnderLineAdapter = new ExerciseUnderLineAdapter(this.mBean.getStoriesList());
            mExerciseUnderLineAdapter.setHeaderView(activityDetailHeaderHolder.getView());
            mExerciseUnderLineAdapter.setOnLoadMoreListener(() -> loadMore(), rvExerciseDetail);
            // The decoration is added only once. Reloads reuse the same RecyclerView, and adding
            // it again would stack the spacing.
            if (rvExerciseDetail.getItemDecorationCount() == 0) {
                rvExerciseDetail.addItemDecoration(new GridItemDecoration(2, 0.5f, 0));
            }
            rvExerciseDetail.setAdapter(mExerciseUnderLineAdapter);
            mExerciseUnderLineAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The story is taken by position from mBean's story list, so the opened story
                // depends on that list matching the adapter's rows.
                Utility.goToStories(ExerciseDetailAct.this,
                        mBean.getStoriesList().get(position).getStoriesid(),
                        mBean.getStoriesList().get(position).getType(),
                        false);
            });
        } else {
            // The first argument is true when the detail carries a voted user number (non-null),
            // and false otherwise.
            mExerciseVoteAdapter = new ExerciseVoteAdapter(this.mBean.getUserVoteUserno() != null, mActivityNo, this.mBean.getStoriesList(), mActivityStatus);
            mExerciseVoteAdapter.setHeaderView(activityDetailHeaderHolder.getView());
            mExerciseVoteAdapter.setOnLoadMoreListener(() -> loadMore(), rvExerciseDetail);
            mExerciseVoteAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
                // The tap is handled only when ClickUtil.isFastClick returns true for this view
                // id.
                if (!ClickUtil.isFastClick(view.getId())) {
                    return;
                }
                if (R.id.rlAvatar == view.getId() || R.id.tvName == view.getId()) {
                    Bundle b = new Bundle();
                    Intent i = new Intent(this, CenterAct.class);
                    // The profile screen gets the story author's user number as a string under
                    // "id".
                    b.putString("id", String.valueOf(mExerciseVoteAdapter.getData().get(position).getUserno()));
                    i.putExtras(b);
                    startActivity(i);
                }
            }));
            mExerciseVoteAdapter.setOnItemClickListener((adapter, view, position) -> {
                Utility.goToStories(ExerciseDetailAct.this,
                        mBean.getStoriesList().get(position).getStoriesid(),
                        mBean.getStoriesList().get(position).getType(),
                        false);
            });
            if (rvExerciseDetail.getItemDecorationCount() == 0) {
                rvExerciseDetail.addItemDecoration(new GridItemDecoration(2, 0.5f, 0));
            }
            rvExerciseDetail.setAdapter(mExerciseVoteAdapter);
        }
    }

    /**
     * 刷新底部按钮状态
     */
    private void refreshBottomButtonStatus() {
        int type = mBean.getType();
        // Every comparison below uses the server-supplied current time against the same bean's
        // boundaries, not the device clock.
        long currentTime = mBean.getCurrentTime();
        long signInStarttime = mBean.getSignInStarttime();
        long signInEndtime = mBean.getSignInEndtime();
        long starttime = mBean.getStarttime();
        long endtime = mBean.getEndtime();
        mUserStatus = mBean.getUserStatus();
        // The branches test the time boundaries in order, and the first one the current time is
        // below wins. For example, a current time past the sign-up end but before the start lands
        // in the sign-up-closed branch.
        if (mBean.getIsNeedSignin() == 1) {//is_need_signin-是否需要报名（1-是, 0-否）
            //需要报名
            if (currentTime < signInStarttime) {
                //报名未开始
                mActivityStatus = ACTIVITY_STATUS_NOT_START_SIGN;
                rlBottomButton.setVisibility(View.GONE);
            } else if (currentTime < signInEndtime) {
                //报名中
                mActivityStatus = ACTIVITY_STATUS_SIGNING;
                //报名中需要判断你是否已报名
                rlBottomButton.setVisibility(View.VISIBLE);
                // Statuses -1 and 0 both get the active sign-up button. Any other status means the
                // user is already signed up, and the button is greyed out.
                if (mUserStatus == -1 || mUserStatus == 0) {
                    Float signInCny = mBean.getSignInCny();
                    Float signInUsd = mBean.getSignInUsd();
                    // A price label is shown when either fee is present and non-zero. Otherwise
                    // the plain sign-up text is used.
                    if ((signInCny != null && signInCny != 0) || (signInUsd != null && signInUsd != 0)) {
                        String m = StringUtils.getString(R.string.ActivityHome_ActivityDetails_TASKT);
                        // The localized template receives the currency unit joined with the price,
                        // both taken from MallUtil.
                        String price = String.format(m, MallUtil.getPriceUnit() + MallUtil.getPrice(signInCny, signInUsd));
                        tvBottomButton.setText(price);
                    } else {
                        tvBottomButton.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_APPLYA));
                    }
                    tvBottomButton.setBackgroundResource(R.drawable.activity_button_orange);
                    tvBottomButton.setEnabled(true);
                    mBottomButtonClickStatus = BOTTOM_BOTTOM_SIGN_NOW;
                } else {
                    //报名中，并且你已报名
                    tvBottomButton.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_APPLYB));
                    tvBottomButton.setBackgroundResource(R.drawable.activity_button_gray);
                    tvBottomButton.setEnabled(false);
                }
            } else if (currentTime < starttime) {
                //报名结束
                mActivityStatus = ACTIVITY_STATUS_SIGNING;
                rlBottomButton.setVisibility(View.VISIBLE);
                tvBottomButton.setText(StringUtils.getString(R.string.ActivityHome_ActivityList_ApplyEndMark));
                tvBottomButton.setBackgroundResource(R.drawable.activity_button_gray);
                tvBottomButton.setEnabled(false);
            } else if (currentTime < endtime) {
                //活动中
                mActivityStatus = ACTIVITY_STATUS_ONGOING;
                // During the activity, type 1 hides the button entirely, while other types show
                // join or disabled states.
                if (type == 1) {
                    //普通活动，直接隐藏按钮
                    rlBottomButton.setVisibility(View.GONE);
                } else {
                    rlBottomButton.setVisibility(View.VISIBLE);
                    // A user who never signed up (-1) sees a disabled button while the activity
                    // runs.
                    if (mUserStatus == -1) {
                        //活动中，你并未报名，灰色
                        tvBottomButton.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_APPLYC));
                        tvBottomButton.setBackgroundResource(R.drawable.activity_button_gray);
                        tvBottomButton.setEnabled(false);
                    } else {
                        //活动中
                        if (mBean.getUserStoriesCount() == 0) {
                            //你已报名, 橙色, 可点击
                            tvBottomButton.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_JOIN));
                            tvBottomButton.setBackgroundResource(R.drawable.activity_button_orange);
                            tvBottomButton.setEnabled(true);
                            mBottomButtonClickStatus = BOTTOM_BOTTOM_JOIN_NOW;
                        } else {
                            //你已经参与过活动了，灰色
                            tvBottomButton.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_JOINA));
                            tvBottomButton.setBackgroundResource(R.drawable.activity_button_gray);
                            tvBottomButton.setEnabled(false);
                        }
                    }
                }
            } else {
                //活动结束
                mActivityStatus = ACTIVITY_STATUS_FINISH;
                rlBottomButton.setVisibility(View.VISIBLE);
                // After the end, type 1 always shows the result button. Other types show a winner
                // label when the user status is 4.
                if (type == 1) {
                    //普通活动文案不区分
                    tvBottomButton.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_RESULT));
                    tvBottomButton.setBackgroundResource(R.drawable.activity_button_green);
                    tvBottomButton.setEnabled(true);
                } else {
                    //投票活动需要区分状态
                    if (mUserStatus == 4) {
                        //我中奖了
                        tvBottomButton.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_WINNED));
                        tvBottomButton.setBackgroundResource(R.drawable.activity_button_orange);
                        tvBottomButton.setEnabled(true);
                    } else {
                        tvBottomButton.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_RESULT));
                        tvBottomButton.setBackgroundResource(R.drawable.activity_button_green);
                        tvBottomButton.setEnabled(true);
                    }
                }
                // Both end-of-activity cases set the same click action, so a tap opens the result
                // page either way.
                mBottomButtonClickStatus = BOTTOM_BOTTOM_SEE_ACTIVITY_RESULT;
            }

        } else {
            // 不需要报名
            rlBottomButton.setVisibility(View.VISIBLE);
            // Before the start, the button stays disabled and mActivityStatus keeps its earlier
            // value, -1 on the first load.
            if (currentTime < starttime) {
                tvBottomButton.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_TIMEK));
                tvBottomButton.setBackgroundResource(R.drawable.activity_button_gray);
                tvBottomButton.setEnabled(false);
            } else if (currentTime < endtime) {
                //活动中
                mActivityStatus = ACTIVITY_STATUS_ONGOING;
                if (type == 1) {
                    //普通活动，直接隐藏按钮
                    rlBottomButton.setVisibility(View.GONE);
                } else {
                    rlBottomButton.setVisibility(View.VISIBLE);
                    if (mUserStatus == -1) {
                        //活动中，你并未报名，灰色
                        tvBottomButton.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_APPLYC));
                        tvBottomButton.setBackgroundResource(R.drawable.activity_button_gray);
                        tvBottomButton.setEnabled(false);
                    } else {
                        //活动中
                        if (mBean.getUserStoriesCount() == 0) {
                            //你已报名, 橙色, 可点击
                            tvBottomButton.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_JOIN));
                            tvBottomButton.setBackgroundResource(R.drawable.activity_button_orange);
                            tvBottomButton.setEnabled(true);
                            mBottomButtonClickStatus = BOTTOM_BOTTOM_JOIN_NOW;
                        } else {
                            //你已经参与过活动了，灰色
                            tvBottomButton.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_JOINA));
                            tvBottomButton.setBackgroundResource(R.drawable.activity_button_gray);
                            tvBottomButton.setEnabled(false);
                        }
                    }
                }

            } else {
                //活动结束
                mActivityStatus = ACTIVITY_STATUS_FINISH;
                // Here the winner check does not look at the type, unlike the sign-up branch
                // above.
                if (mUserStatus == 4) {
                    //我中奖了
                    tvBottomButton.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_WINNED));
                    tvBottomButton.setBackgroundResource(R.drawable.activity_button_orange);
                    tvBottomButton.setEnabled(true);
                } else {
                    tvBottomButton.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_RESULT));
                    tvBottomButton.setBackgroundResource(R.drawable.activity_button_green);
                    tvBottomButton.setEnabled(true);
                }
                mBottomButtonClickStatus = BOTTOM_BOTTOM_SEE_ACTIVITY_RESULT;
            }
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        List<StoriesBean> storiesList = mBean.getStoriesList();
        // Paging only continues while every loaded page was exactly full. For example, 20 stories
        // request more, but 13 end loading at once.
        if (storiesList == null || storiesList.isEmpty() || storiesList.size() % PAGE_SIZE != 0) {
            if (mBean != null && mBean.getType() == 1) {
                // Stops the load-more footer on the adapter that matches the type chosen in
                // initInfo.
                mExerciseUnderLineAdapter.loadMoreEnd(true);
            } else {
                mExerciseVoteAdapter.loadMoreEnd(true);
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("activityno", mActivityNo);
        // The create time of the last loaded story is sent as the "before" cursor, so the next
        // page continues after it.
        map.put("before", storiesList.get(storiesList.size() - 1).getCreatetime());
        StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> list, List<StoriesBean> otherList) {
                // Results that arrive after the screen closes, or before any detail was loaded,
                // are dropped.
                if (isFinishing() || mBean == null) {
                    return;
                }
                if (mBean.getType() == 1) {
                    // A short page ends paging. For example, a page of 7 stories marks the end,
                    // while a page of 20 lets the next scroll load again.
                    mExerciseUnderLineAdapter.addData(list);
                    if (list.size() < PAGE_SIZE) {
                        //如果不够一页,显示没有更多数据
                        mExerciseUnderLineAdapter.loadMoreEnd(true);
                    } else {
                        //上拉加载完成
                        mExerciseUnderLineAdapter.loadMoreComplete();
                    }
                } else {
                    mExerciseVoteAdapter.addData(list);
                    if (list.size() < PAGE_SIZE) {
                        //如果不够一页,显示没有更多数据
                        mExerciseVoteAdapter.loadMoreEnd(true);
                    } else {
                        //上拉加载完成
                        mExerciseVoteAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFail() {
                if (isFinishing() || mBean == null) {
                    return;
                }
                if (mBean.getType() == 1) {
                    // A failure marks the footer as failed on the active adapter, so the user can
                    // trigger the load again.
                    mExerciseUnderLineAdapter.loadMoreFail();
                } else {
                    mExerciseVoteAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 前往支付界面的Intent
     *
     * @return Intent
     */
    private Intent getIntentPaymentMethodAct() {
        Intent intent = new Intent(this, PaymentMethodAct.class);
        Bundle b = new Bundle();
        // Uses the same extras as the payment intent in signIn: type 1, the product id, and the
        // activity number as a string.
        b.putInt("type", 1);
        b.putString("proid", mBean.getProid());
        b.putString("ACTIVITY_NO", "" + mActivityNo);
        intent.putExtras(b);
        return intent;
    }

    /**
     * 前往分享界面
     */
    private void goToShareAct() {
        // Does nothing until a detail is loaded, because the title, cover and number all come from
        // mBean.
        if (mBean != null) {
            String note = mBean.getTitle();
            String h = StringUtils.getString(R.string.Share_Submit_ShareNoteH);
            String pic = mBean.getCover();
            // The share item is built from the activity number as a string, the title as note, the
            // cover as picture and a localized fixed text.
            Share share = new Share(mBean.getActivityno() + "", ShareType.newActivity, note, pic, h);
            SelectSharePopupWindow menuWindow = new SelectSharePopupWindow(this, share, mShareCall);
            // On devices without a navigation bar, clipping is turned off, so the popup may extend
            // past the screen bounds at the bottom.
            if (!StatusBarUtils.checkDeviceHasNavigationBar(this)) {
                menuWindow.setClippingEnabled(false);
            }
            menuWindow.showAtLocation(rvExerciseDetail, Gravity.BOTTOM
                    | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Passed to the share popup; it saves a video by number or an image by URL through
     * VideoDownloadUtil, with this activity as context.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {

        @Override
        public void saveVideo(long factNo) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            videoDownloadUtil.down(factNo, ExerciseDetailAct.this);
        }

        @Override
        public void savePhoto(String url, String remark) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            videoDownloadUtil.downImageBitmap(url, ExerciseDetailAct.this, remark);
        }
    };

    /**
     * 报名
     */
    private void signIn() {
        Map<String, Object> params = new HashMap<>();
        params.put("activityno", mActivityNo);
        // The sign-up response decides the next step. A product id means payment is still due;
        // without one, sign-up is complete.
        ExerciseModule.getInstance().activitySignIn(params, new ExerciseModule.ActivitySignInCallback() {
            @Override
            public void onSuccess(ActivitySignInBean.DataBean bean) {
                if (isFinishing() || mBean == null) {
                    return;
                }
                if (!StringUtils.isStringNull(bean.getProid())) {
                    //有产品，需要调用支付流程
                    mBean.setUserStatus(0);
                    // 刷新底部按钮
                    refreshBottomButtonStatus();
                    Intent intent = new Intent(ExerciseDetailAct.this, PaymentMethodAct.class);
                    Bundle b = new Bundle();
                    b.putInt("type", 1);
                    b.putString("proid", bean.getProid());
                    b.putString("ACTIVITY_NO", "" + mActivityNo);
                    intent.putExtras(b);
                    startActivity(intent);
                } else {
                    //表示报名成功
                    mBean.setUserStatus(1);
                    refreshBottomButtonStatus();
                }
            }

            @Override
            public void onFail(String errMsg) {
                // mBean is not needed here, so only the closing check guards the error toast.
                if (isFinishing()) {
                    return;
                }
                ToastHelper.getInstance().showToast(errMsg);
            }
        });
    }

    /**
     * 参与活动
     */
    private void joinIn() {
        // Opens the posting flow for the activity's story type. A finished upload then comes back
        // as a SendStoriesEvent.
        mPostStoriesUtil.gotoAct(mBean.getStoriesType());
    }

    /**
     * 查看比赛结果
     */
    private void seeResult() {
        Intent i = new Intent(this, ExercieseResultAct.class);
        Bundle b = new Bundle();
        // The result screen gets the activity number as a string under "key".
        b.putString("key", String.valueOf(mActivityNo));
        i.putExtras(b);
        startActivity(i);
    }

    /**
     * Public entry point that hands a web URL to PostStoriesUtil.
     */
    public void goToWebAct(String url) {
        mPostStoriesUtil.goToWebAct(url);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and data are forwarded to PostStoriesUtil; the result code is not
        // passed on.
        mPostStoriesUtil.onActivityResult(requestCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof SendStoriesEvent) {
            SendStoriesEvent sendStoriesEvent = (SendStoriesEvent) event;
            //上传完成，刷新列表
            if (sendStoriesEvent.getProgress() == 100) {
                requestData();
            }
        }
    }

}
