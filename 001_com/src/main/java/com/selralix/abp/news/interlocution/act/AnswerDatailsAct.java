/*
 * Shows one question with its answers as swipeable pages, and keeps a bottom review bar in step
 * with the answer on the current page. Startup reads the question id, an optional pinned answer id
 * and a show-review flag from the intent extras, then fetches the first batch. Later batches are
 * fetched with an offset as the user nears the end. The shared dataList backs the pager adapter,
 * and each refresh method reads the pager's current index to pick the answer whose comment count
 * and like state go into the bar. Like and follow changes arrive as local broadcasts and published
 * reviews as EventBus events; both are registered in init and unregistered in onDestroy.
 */
package com.selralix.abp.news.interlocution.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.tools.ScreenUtils;
import com.selralix.R;
import com.selralix.abp.news.interlocution.adapter.AnswerDatailsAdapter;
import com.selralix.abp.news.interlocution.model.FaqAnswerBean;
import com.selralix.abp.news.interlocution.util.AnswerDatailsViewPage;
import com.selralix.abp.news.interlocution.util.QuestionHttpUtil;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.fragment.InputDialogFragment;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.eventbus.event.PublishReviewEvent;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.SharePopupWindowEvent;
import com.selralix.share.ShareUtil;
import com.selralix.util.Global;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.review.ReviewView;
import com.selralix.widget.textview.MySpannableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnswerDatailsAct extends BasicActivity {
    /**
     * Question id from the "id" extra; sent as questionStoriesid on every load and passed on to
     * WriteAnswerAct.
     */
    String storiesid;
    /**
     * From the "AnswerId" extra, defaulting to empty. When set, each request carries
     * assignAnswerId, and the first load puts the returned assigned answer at index 0, ahead of
     * the regular batch.
     */
    String answerId;
    private AppBarLayout mAppBarLayout;

    private TextView ivRightTop;
    private TextView ivRightTop2;
    private ImageView ivMore;
    private LinearLayout headLay;
    private LinearLayout nextLay;

    private TextView tvTitleTop;
    private TextView questionTitleTop;
    private TextView questionDescribeTop;

    private TextView questionTitle;
    private MySpannableTextView questionDescribe;
    private TextView questionAnswerNum;
    private LinearLayout questionInvitedLay;
    private ReviewView vReviewView;
    /**
     * Page size per request; a batch shorter than this marks the list as fully loaded.
     */
    int limit = 20;
    /**
     * Handed to the adapter by reference, so loads, deletes and broadcast updates change what the
     * pager shows once it is notified.
     */
    List<StoriesBean> dataList = new ArrayList<>();

    /**
     * Overwritten by every successful load, including next-page loads; shareClick and the delete
     * handler read the question data from it.
     */
    FaqAnswerBean.DataBean dataBean;
    private AnswerDatailsViewPage viewPager;
    private final Handler mHandler = new Handler();
    /**
     * One-shot flag: after the first load it opens the comment input once, then is cleared.
     */
    boolean isShowReview;
    /**
     * Rebuilt by updataBottom for the current answer whenever the list is non-empty, so it exists
     * before showInputDialog or the adapter's reply event use it.
     */
    InputDialogFragment inputDialogFragment;
    AnswerDatailsAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.answer_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();
        // Must run before getQuestionInfo, because it reads storiesid and answerId from the extras
        // and creates the adapter that the load callback notifies.
        init();
        getQuestionInfo(true);
        registerBoradcastReceiver();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        viewPager = findViewById(R.id.viewPager);
        mAppBarLayout = findViewById(R.id.mAppBarLayout);
        headLay = findViewById(R.id.headLay);
        nextLay = findViewById(R.id.nextLay);
        questionInvitedLay = findViewById(R.id.questionInvitedLay);
        questionTitle = findViewById(R.id.questionTitle);
        ivRightTop = findViewById(R.id.ivRightTop);
        ivRightTop2 = findViewById(R.id.ivRightTop2);
        ivMore = findViewById(R.id.ivMore);
        questionDescribe = findViewById(R.id.questionDescribe);
        questionAnswerNum = findViewById(R.id.questionAnswerNum);
        vReviewView = findViewById(R.id.vReviewView);
        tvTitleTop = findViewById(R.id.tvTitleTop);
        questionTitleTop = findViewById(R.id.questionTitleTop);
        questionDescribeTop = findViewById(R.id.questionDescribeTop);

        // Pager position and list index match one to one, so the current item is the answer being
        // shown.
        ivMore.setOnClickListener(v -> shareClick(dataList.get(viewPager.getCurrentItem())));

        ivRightTop.setOnClickListener(v -> {
            if (dataBean != null && dataBean.getQuestionData() != null) {
                // A positive Answered value means the user has already answered this question, so
                // a toast is shown instead of opening the editor.
                if (dataBean.getQuestionData().getAnswered() > 0) {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Questions_Homepage_Answered));
                    return;
                }

                Intent intent = new Intent(this, WriteAnswerAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", storiesid);
                if (dataBean != null && dataBean.getQuestionData() != null)
                    bundle.putString("title", dataBean.getQuestionData().getTitle());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        nextLay.setOnClickListener(v -> {
            // Moves forward one page, or shows a toast on the last page. Example: with 5 answers
            // on index 4, 4 < 4 is false, so the toast appears.
            if (viewPager.getCurrentItem() < dataList.size() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            } else {
                ToastHelper.getInstance().ToastMessage(StringUtils.getString(R.string.Questions_Homepage_NoMOREANS), Gravity.CENTER);
            }
        });

        findViewById(R.id.backTop).setOnClickListener(v -> finish());
    }


    @Subscribe
    public void onEventMainThread(Object object) {
        // Only PublishReviewEvent is handled; every other posted object is ignored.
        if (object instanceof PublishReviewEvent) {
            StoriesUtils.handleReviewAnswerEvent((PublishReviewEvent) object, adapter, mHandler, callbackEvent);
        }
    }

    /**
     * Handed to StoriesUtils so a published review makes the adapter reload the current page.
     */
    private final StoriesUtils.ReviewAnswerEvent callbackEvent = () -> {
        callbackUpdata(true);
    };

    /**
     * Used after dataList changes: the adapter is notified first, then the bar is refreshed
     * without a reload.
     */
    private void showAnwersData() {
        adapter.notifyDataSetChanged();
        callbackUpdata(false);
    }

    /**
     * An empty list closes the screen, for example after the last answer is deleted from the share
     * menu. Otherwise isReloadData is passed to adapter.updata with the current index, and the bar
     * shows that answer's counts.
     */
    private void callbackUpdata(boolean isReloadData) {
        if (!dataList.isEmpty()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem());
            vReviewView.setVisibility(View.VISIBLE);
            adapter.updata(isReloadData, viewPager.getCurrentItem());
            vReviewView.setCommentCount(dataList.get(viewPager.getCurrentItem()).getReviewCount());
            vReviewView.isZan(dataList.get(viewPager.getCurrentItem()).getIsZaned() > 0);
        } else {
            finish();
        }
    }

    /**
     * Refreshes only the like state of the current page. Unlike callbackUpdata, it just returns on
     * an empty list and does not finish.
     */
    private void zanUpdata() {
        if (dataList.isEmpty()) {
            return;
        }
        adapter.updataZan(viewPager.getCurrentItem());
        vReviewView.setVisibility(View.VISIBLE);
        vReviewView.setCommentCount(dataList.get(viewPager.getCurrentItem()).getReviewCount());
        vReviewView.isZan(dataList.get(viewPager.getCurrentItem()).getIsZaned() > 0);
    }

    /**
     * Runs on every page selection and from showQuestion. The click listener reads the current
     * index at click time, so each action targets the answer then on screen. An empty list hides
     * the bar and the next button.
     */
    private void updataBottom() {
        if (!dataList.isEmpty()) {
            adapter.updata(false, viewPager.getCurrentItem());
            initInputDialogFragment(dataList.get(viewPager.getCurrentItem()));
            vReviewView.setIvShareVisibility(false);
            vReviewView.setCommentCount(dataList.get(viewPager.getCurrentItem()).getReviewCount());
            vReviewView.isZan(dataList.get(viewPager.getCurrentItem()).getIsZaned() > 0);
            vReviewView.setOnClickListener(v -> {
                if (R.id.llInput == v.getId()) {//评论
                    showInputDialog(0, dataList.get(viewPager.getCurrentItem()).getStoriesid());
                } else if (R.id.rlFace == v.getId()) {//表情
                    showInputDialog(1, dataList.get(viewPager.getCurrentItem()).getStoriesid());
                } else if (R.id.rlZan == v.getId()) {//赞
                    vReviewView.zan(dataList.get(viewPager.getCurrentItem()).getStoriesid());
                } else if (R.id.rlShare == v.getId()) {//分享
                    shareClick(dataList.get(viewPager.getCurrentItem()));
                }
            });
        } else {
            vReviewView.setVisibility(View.GONE);
            nextLay.setVisibility(View.GONE);
        }
    }

    private void initInputDialogFragment(StoriesBean item) {
        inputDialogFragment = new InputDialogFragment(this);
        // Once a review is published, the keyboard is hidden 10 ms later through a fresh Handler.
        inputDialogFragment.setOnReviewPublishedListener(() -> new Handler().postDelayed(() -> KeyBoardCancle(vReviewView), 10));
        inputDialogFragment.setData(item.getStoriesid(), 0);
    }

    /**
     * Static helper that uses the application-wide Global.CONTEXT; a null view does nothing.
     */
    public static void KeyBoardCancle(View view) {
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) Global.CONTEXT
                    .getSystemService("input_method");
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showInputDialog(int vType, String id) {
        // vType 0 opens the keyboard and 1 the emoji panel; the id replaces the one set when the
        // fragment was built.
        inputDialogFragment.setData(id, vType);//1是表情
        inputDialogFragment.show();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        vReviewView.setTheme(1);
        if (bundle != null) {
            storiesid = bundle.getString("id");
            // Missing extras leave answerId empty and isShowReview false.
            answerId = bundle.getString("AnswerId", "");
            isShowReview = bundle.getBoolean("IS_SHOW_REVIEW", false);
        }
        tvTitleTop.setText(StringUtils.getString(R.string.Questions_Homepage_QUESTIONY));
        // The adapter gets dataList itself, so later adds and removes need only
        // notifyDataSetChanged.
        adapter = new AnswerDatailsAdapter(this, dataList, vReviewView, event);


        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {
                updataBottom();

                // Prefetches when the selected page is within the last two. Example: size 20,
                // index 18 gives 18 > 17, so it loads; index 17 does not. The moreType 0 check
                // blocks overlapping requests and stops once everything is loaded.
                if (index > dataList.size() - 3 && moreType == 0) {
                    getQuestionInfo(false);
                }
            }

        });

        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Switches to the compact title when more than 80% of the header has scrolled away.
            // Example: a 500 px header with offset -401 gives 401 > 400, so the top bar shows the
            // question title and answer count copied from the header.
            if (Math.abs(verticalOffset) > headLay.getMeasuredHeight() * 0.8) {
                tvTitleTop.setVisibility(View.GONE);
                questionTitleTop.setVisibility(View.VISIBLE);
                questionDescribeTop.setVisibility(View.VISIBLE);
                questionTitleTop.setText(questionTitle.getText().toString().trim());
                questionDescribeTop.setText(questionAnswerNum.getText().toString());
            } else {
                tvTitleTop.setVisibility(View.VISIBLE);
                questionTitleTop.setVisibility(View.GONE);
                questionDescribeTop.setVisibility(View.GONE);
            }

        });

        questionInvitedLay.setVisibility(View.GONE);

        questionDescribe.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Screen width less 30 dp is handed to initWidth before the one-line limit is set.
        int screenWidth = (int) (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 30));
        questionDescribe.initWidth(screenWidth);
        questionDescribe.setMaxLines(1);
    }

    //0:可以加载更多
    //1:正在加载数据
    //2:已加载完所有数据
    int moreType = 0;

    /**
     * Sets moreType to 1 until the response arrives. The first load sends no offset and rebuilds
     * the list. Later loads use the number of items already held, any assigned answer included, as
     * the offset.
     */
    private void getQuestionInfo(boolean isFisst) {
        moreType = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("questionStoriesid", storiesid);
        if (!StringUtils.isStringNull(answerId))
            map.put("assignAnswerId", answerId);
        map.put("limit", limit);
        if (!isFisst)
            if (!dataList.isEmpty()) {
                map.put("offset", dataList.size());
            }
        QuestionHttpUtil.instance().getQuestionInfo(map, new QuestionHttpUtil.CallBackObj() {
            @Override
            public void onSuss(FaqAnswerBean.DataBean dataBeans) {
                // Stored even for next-page responses, so it always holds the latest reply.
                dataBean = dataBeans;

                if (dataBean != null) {
                    if (isFisst) {
                        dataList.clear();
                        if (!StringUtils.isStringNull(answerId))
                            if (dataBean.getAssignAnswer() != null)
                                dataList.add(dataBean.getAssignAnswer());
                        if (dataBean.getAnwers() != null && !dataBean.getAnwers().isEmpty())
                            dataList.addAll(dataBean.getAnwers());
                        // The list is filled first, but views are not touched if the activity is
                        // going away.
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        showQuestion(dataBean.getQuestionData());
                        showAnwersData();

                        // Consumes the one-shot flag and opens the comment input for the current
                        // answer.
                        if (isShowReview && !dataList.isEmpty()) {
                            isShowReview = false;
                            adapter.scrollToPosition(viewPager.getCurrentItem());
                            showInputDialog(0, dataList.get(viewPager.getCurrentItem()).getStoriesid());
                        }
                    } else {
                        if (dataBean.getAnwers() != null && !dataBean.getAnwers().isEmpty())
                            dataList.addAll(dataBean.getAnwers());
                        showAnwersData();
                    }

                    // A full batch means more may exist. Example: 20 answers with limit 20 gives
                    // 0, and 13 gives 2. A null body resets to 0, so a later page change can
                    // retry.
                    if (dataBean.getAnwers() != null && dataBean.getAnwers().size() >= limit)
                        moreType = 0;
                    else//已加载完所有数据
                        moreType = 2;
                } else {
                    moreType = 0;
                }
            }

            @Override
            public void onFail(String msg) {
                ToastHelper.getInstance().showToast(msg);
                // Resetting to 0 lets the next page selection retry the request.
                moreType = 0;
            }
        });
    }

    /**
     * Also called after a delete to refresh the count and the answer buttons. ivRightTop and
     * ivRightTop2 are shown one at a time, depending on whether the user has answered.
     */
    private void showQuestion(StoriesBean item) {
        if (!isDestroyed() && !isFinishing()) {
            questionTitle.setText(item.getTitle());
            if (!StringUtils.isStringNull(item.getSummary())) {
                questionDescribe.setCloseText(item.getSummary());
            } else {
                questionDescribe.setVisibility(View.GONE);
            }

            // The answer count is formatted into the localized string resource.
            questionAnswerNum.setText(String.format(StringUtils.getString(R.string.QA_Answer_NumAnswer), item.getAnswerCounts()));
            if (item.getAnswered() > 0) {
                ivRightTop2.setVisibility(View.VISIBLE);
                ivRightTop.setVisibility(View.GONE);
            } else {
                ivRightTop.setVisibility(View.VISIBLE);
                ivRightTop2.setVisibility(View.GONE);
            }
            ivMore.setVisibility(View.VISIBLE);
            vReviewView.setVisibility(View.VISIBLE);
            nextLay.setVisibility(View.VISIBLE);
            updataBottom();
        }
    }

    /**
     * Raised by the adapter to reply to a comment: opens the keyboard mode with the replyer's
     * details attached before showing.
     */
    private final AnswerDatailsAdapter.Event event = new AnswerDatailsAdapter.Event() {

        @Override
        public void inputDialogFragment(String storiesId, long userNo, long replyId, String replyerName, String replyerContent) {
            inputDialogFragment.setData(storiesId, 0);//0是键盘    设置回复人的信息
            inputDialogFragment.setReplyerInfo(userNo, replyId, replyerName, replyerContent);
            inputDialogFragment.show();
        }
    };

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Work is posted to mHandler, which was created on the thread that built the activity,
            // so list changes and view refreshes run there. "ADD" raises the count and marks the
            // answer liked; any other action lowers it and clears the mark. Only the first answer
            // with that id changes.
            if ("ZAN_OR_CANCEL".equals(action)) {
                mHandler.post(() -> {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        String actionName = bundle.getString("ACTION", null);
                        String bundleId = bundle.getString("storiesid", null);
                        if (!TextUtils.isEmpty(actionName) && !TextUtils.isEmpty(bundleId)) {
                            for (StoriesBean bean : dataList) {
                                if (bean.getStoriesid().equals(bundleId)) {
                                    if ("ADD".equals(actionName)) {
                                        bean.setZanCount(bean.getZanCount() + 1);
                                        bean.setIsZaned(1);
                                    } else {
                                        bean.setZanCount(bean.getZanCount() - 1);
                                        bean.setIsZaned(0);
                                    }
                                    break;
                                }
                            }
                            // Counts are changed on the main thread, and the views are refreshed
                            // right after.
                            zanUpdata();
                        }
                    }
                });
            } else if ("SUBSCRIBE_OR_CANCEL".equals(action)) {
                mHandler.post(() -> {
                    Bundle bundle = intent.getExtras();

                    if (bundle != null) {
                        int subscribe;
                        String sub = bundle.getString("ACTION", null);
                        // A missing USER_NO defaults to -1. Every answer by the matching user gets
                        // the new follow flag, and no view is refreshed here.
                        long userno = bundle.getLong("USER_NO", -1);
                        if ("ADD".equals(sub)) {
                            subscribe = 1;
                        } else {
                            subscribe = 0;
                        }
                        for (StoriesBean bean : dataList) {
                            if (bean.getUserno() == userno) {
                                bean.setSubscribed(subscribe);
                            }
                        }
                    }
                });
            }

        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("REFRESH_STORIES_REVIEW");
        myIntentFilter.addAction("ZAN_OR_CANCEL");
        myIntentFilter.addAction("SUBSCRIBE_OR_CANCEL");
        // 注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private void shareClick(StoriesBean item) {
        // Copies the question's title and id into the answer before the Share object is built, so
        // dataBean must already hold the question.
        item.setQuestionShareTitle(dataBean.getQuestionData().getTitle());
        item.setQuestionStoriesid(dataBean.getQuestionData().getStoriesid());
        Share share = ShareUtil.getShareBean(item);
        share.setShareId(item.getStoriesid());
        share.setStoriesBean(item);
        share.setStoriesType(item.getType());
        SelectSharePopupWindow menuWindow = new SelectSharePopupWindow(this, share, new SharePopupWindowEvent() {

            @Override
            public void pass(StoriesBean bean) {

            }

            @Override
            public void refuse(StoriesBean bean) {

            }

            @Override
            public void recommend(StoriesBean bean) {

            }

            @Override
            public void recommendcancel(StoriesBean bean) {

            }

            @Override
            public void featured(StoriesBean bean) {

            }

            @Override
            public void featuredcancel(StoriesBean bean) {

            }

            @Override
            public void recall(StoriesBean bean) {

            }

            @Override
            public void notLookPeople(StoriesBean bean) {

            }

            @Override
            public void notInterest(StoriesBean bean) {

            }

            @Override
            public void del(StoriesBean bean) {
                // Removes the matching answer and lowers the question's answer count. If the
                // answer belongs to the current user, Answered is reset so the write-answer button
                // comes back. If the list becomes empty, showAnwersData finishes the screen.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getStoriesid().equals(bean.getStoriesid())) {
                        dataBean.getQuestionData().setAnswerCounts(dataBean.getQuestionData().getAnswerCounts() - 1);
                        if (bean.getUserno() == MyPreferences.getUserNo()) {
                            dataBean.getQuestionData().setAnswered(0);
                        }
                        showQuestion(dataBean.getQuestionData());
                        dataList.remove(i);
                        showAnwersData();
                        break;
                    }
                }
            }

        }, mShareCall);
        boolean shouldDeviceAdpar = StatusBarUtils.checkDeviceHasNavigationBar(this);
        // Clipping is turned off only on devices without a navigation bar.
        if (!shouldDeviceAdpar) {
            menuWindow.setClippingEnabled(false);
        }
        menuWindow.showAtLocation(viewPager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long storiesNo) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            // Downloads by the numeric story number, not the string id.
            videoDownloadUtil.down(storiesNo, AnswerDatailsAct.this);/*用于下载*/
        }

        @Override
        public void savePhoto(String url, String filePath) {
            new VideoDownloadUtil().downImageBitmap(url, AnswerDatailsAct.this, filePath);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations made in init, so neither receiver outlives the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        EventBus.getDefault().unregister(this);

    }
}
