/*
 * A bottom sheet that lists the comments on one story. It opens at three quarters of the screen
 * height and loads pages of 20, using creation time as the cursor. The caller sets the story id
 * with setData and a CallBack before show(). show loads the first page and, 200 ms later, asks the
 * caller to show its input. Tapping one of the user's own comments deletes it through
 * StoriesModule; tapping someone else's hands its details to onShowOther. Every dismissal,
 * including dragging the sheet hidden, ends in onDismiss.
 */
package com.selralix.abp.news.main.fragment;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.news.main.adapter.ReviewAdapter;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.fenvirio.dialog.CusBottomSheetDialog;
import com.fenvirio.dialog.sheet.CusBottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviewListDialogFragment extends CusBottomSheetDialog {

    private RecyclerView rvReview;
    private TextView tvReview;
    private View llText;
    private RelativeLayout ivBack;
    private View rlTitle;
    /**
     * Content root, inflated once in the constructor. Its parent is the sheet container that
     * CusBottomSheetBehavior attaches to.
     */
    private final View mView;

    private boolean mIsFull;
    private String mStoriesId;
    private CallBack mCallBack;

    private ReviewAdapter mReviewAdapter;

    /**
     * Page size sent as "limit"; a page shorter than this is taken as the end of the list.
     */
    private static final int PAGE_SIZE = 20;

    public ReviewListDialogFragment(Activity activity) {
        super(activity);
        mView = LayoutInflater.from(activity).inflate(R.layout.fragment_review_list_dialog, null);
        // Height is fixed at 0.75 of Global.screenHeight, truncated to int: a 2000 px screen gives
        // 1500 px.
        setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (Global.screenHeight * 0.75f)));
        // mView has a parent only after setContentView, so this lookup must come after that call.
        CusBottomSheetBehavior bottomSheetBehavior = CusBottomSheetBehavior.from((View) mView.getParent());
        bottomSheetBehavior.setBottomSheetCallback(new CusBottomSheetBehavior.TsmBottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 5: sheet hidden
                if (newState == 5) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        setCanceledOnTouchOutside(true);
        // Order matters: listeners and the adapter attach to views that initView looks up, and
        // initRecyclerView needs rvReview.
        initParams();
        initView();
        initListener();
        initRecyclerView();
    }


    private void initParams() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AnimBottom);
            // The window fills the screen with bottom gravity; the visible height comes from
            // mView's layout params.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    private void initView() {
        rvReview = findViewById(R.id.rvReview);
        tvReview = findViewById(R.id.tvReview);
        llText = findViewById(R.id.llText);
        ivBack = findViewById(R.id.ivBack);
        rlTitle = findViewById(R.id.rlTitle);
    }

    private void initListener() {
        // Tapping the text bar only asks the caller to show input; without a callback nothing
        // happens.
        llText.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.onShowInput();
            }
        });
        ivBack.setOnClickListener(view -> {
            dismiss();
        });
        rlTitle.setOnClickListener(view -> {
            Window window = getWindow();
            if (window != null) {
                if (mIsFull) {
                    mIsFull = false;
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (Global.screenHeight * 0.75f));
                    mView.setLayoutParams(params);
                } else {
                    mIsFull = true;
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Global.screenHeight);
                    mView.setLayoutParams(params);
                }
            }
        });
        rlTitle.setOnClickListener(null);
    }

    private void initRecyclerView() {
        mReviewAdapter = new ReviewAdapter();
        // A review is treated as the user's own when its author's user number equals
        // MyPreferences.getUserNo(). A null reviewuser makes the tap a no-op.
        mReviewAdapter.setCallBack((bean, position) -> {
            StoriesBean.ReviewsBean.ReviewuserBean reviewuser = bean.getReviewuser();
            if (reviewuser != null) {
                if (MyPreferences.getUserNo() == reviewuser.getUserno()) {
                    Map<String, Object> map = new HashMap<>();
                    List<String> ids = new ArrayList<>();
                    ids.add(String.valueOf(bean.getReviewid()));
                    // The delete request sends a list holding one id under "reviewids". deletedId
                    // is captured before the asynchronous call, and onFail leaves the list
                    // unchanged.
                    map.put("reviewids", ids);
                    long deletedId = bean.getReviewid();
                    StoriesModule.getInstance().deleteReview(map, new StoriesModule.DeleteReviewCallback() {
                        @Override
                        public void onSuccess() {
                            // Removes the item whose review id matches, at its current position.
                            StoriesUtils.removeReview(mReviewAdapter, deletedId);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } else {
                    // For someone else's review, its id and author details go to the caller
                    // through onShowOther.
                    long reviewid = bean.getReviewid();
                    long userno = reviewuser.getUserno();
                    String nickname = reviewuser.getNickname();
                    String avatar = reviewuser.getAvatar();

                    if (mCallBack != null) {
                        mCallBack.onShowOther(reviewid, userno, nickname, avatar);
                    }
                }
            }

        });
        // The cursor is the createtime of the last loaded review. With an empty list no request is
        // made.
        mReviewAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean.ReviewsBean> data = mReviewAdapter.getData();
            if (data.size() > 0) {
                long createtime = data.get(data.size() - 1).getCreatetime();
                requestReviewData(createtime);
            }
        }, rvReview);
        rvReview.setLayoutManager(new LinearLayoutManager(getContext()));
        rvReview.setAdapter(mReviewAdapter);
    }

    /**
     * time == 0 means the first page: no "before" parameter, and results replace the list. Any
     * other time is sent as "before" and results are appended. Without a story id nothing is
     * requested.
     */
    private void requestReviewData(long time) {
        if (TextUtils.isEmpty(mStoriesId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storiesid", mStoriesId);
        map.put("limit", PAGE_SIZE);
        if (time != 0) {
            map.put("before", time);
        }
        StoriesModule.getInstance().storiesReviewList(map, new StoriesModule.ReviewListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean.ReviewsBean> reviews, int totalreview) {
                if (tvReview != null) {
                    // The header shows totalreview followed by the localized comments string, e.g.
                    // 12 gives "12" plus that text.
                    String num = totalreview + getContext().getString(R.string.Home_Homepage_Comments);
                    tvReview.setText(num);
                    if (reviews != null && reviews.size() > 0) {
                        if (time == 0) {
                            mReviewAdapter.setNewData(reviews);
                        } else {
                            mReviewAdapter.addData(reviews);
                        }
                    }
                    // With 7 or 0 results, or null, loading more ends. With exactly 20,
                    // loadMoreComplete lets the next scroll request another page. An empty first
                    // page keeps the earlier data.
                    if (reviews == null || reviews.size() == 0) {
                        mReviewAdapter.loadMoreEnd(true);
                    } else if (reviews.size() < PAGE_SIZE) {
                        mReviewAdapter.loadMoreEnd(true);
                    } else {
                        mReviewAdapter.loadMoreComplete();
                    }

                }
            }

            @Override
            public void onFail() {
                mReviewAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Reloads from the first page, replacing the current list.
     */
    public void refresh() {
        requestReviewData(0);
    }

    public void setData(String stroiesId) {
        mStoriesId = stroiesId;
    }


    @Override
    public void show() {
        // Every show reloads the first page. The delayed onShowInput runs on the Looper of the
        // thread that calls show.
        super.show();
        requestReviewData(0);
        new Handler().postDelayed(() -> {
            if (mCallBack != null) {
                mCallBack.onShowInput();
            }
        }, 200);
    }

    @Override
    public void dismiss() {
        // Also reached from the hidden-state callback, so the caller hears about every close.
        super.dismiss();
        if (mCallBack != null) {
            mCallBack.onDismiss();
        }
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface CallBack {
        void onShowInput();

        void onDismiss();

        void onShowOther(long reviewid, long userno, String nickName, String avatar);
    }
}
