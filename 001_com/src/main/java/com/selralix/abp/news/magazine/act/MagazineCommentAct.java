/*
 * Shows the comment list of one story, whose id comes from the "storiesid" extra, and lets the
 * user post a comment, reply to one, or delete one. blindData builds the query and
 * storiesReviewList loads a page into mList, which the adapter shares: a refresh clears it, and a
 * load-more asks for items before the last one's createtime. Posting goes through reviewStories
 * and deleting goes through mMagazineHttpUtil; on success each one changes reviewCount and reloads
 * from the first page. The adapter calls onReplyComment, which writes a reply prefix into the
 * input field; the send button strips that prefix and adds the reply target. fishAct posts the
 * current count as a MagazineEvent over EventBus before closing.
 */
package com.selralix.abp.news.magazine.act;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.news.magazine.adapter.MagazineCommentAdapter;
import com.selralix.abp.news.magazine.model.CommentListModel;
import com.selralix.abp.news.magazine.model.CommentUpModel;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.abp.news.magazine.model.ReviewUser;
import com.selralix.abp.news.magazine.model.ReviewsEntity;
import com.selralix.abp.news.magazine.util.MagazineHttpUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MagazineCommentAct extends BasicActivity implements MagazineCommentAdapter.MagazineReplyComment {
    private final String tag = getClass().getName();
    private EditText etComment;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter holds this same instance, so pages are cleared and appended in place rather than
     * replaced.
     */
    private final List<ReviewsEntity> mList = new ArrayList<>();
    MagazineCommentAdapter adapter;

    private String storiesid;
    /**
     * Starts from the "count" extra, goes up by one per successful post and down by one per
     * successful delete; fishAct reports it.
     */
    int reviewCount;
    ReviewUser reviewUser;
    /**
     * Plain text of the reply prefix last written by onReplyComment; while it is empty, send posts
     * a plain comment.
     */
    String passivereStr;
    String passivereviewid;
    private LoadingDialog mLoadingDialog;
    MagazineHttpUtil mMagazineHttpUtil;

    @Override
    protected int getContentView() {
        return R.layout.activity_note_comment_detail;
    }

    @Override
    protected void init(Bundle bundle) {
        initView();
        // The back arrow goes through fishAct so the updated count is posted before the screen
        // closes.
        setLeft(R.drawable.back, v -> fishAct());
        setTitle(StringUtils.getString(R.string.public_General_Comment));
        mLoadingDialog = new LoadingDialog(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MagazineCommentAdapter(mList, this);
        adapter.setmMagazineReplyComment(this);
        mRecyclerView.setAdapter(adapter);


        // finishRefresh runs right after the request starts, not when the response arrives.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            blindData(true);
            if (mRecyclerView != null) refreshLayout.finishRefresh();
        });
        adapter.setOnLoadMoreListener(() -> blindData(false), mRecyclerView);

        // Without extras, storiesid stays null and no first load is made.
        if (getIntent().getExtras() != null) {
            storiesid = getIntent().getExtras().getString("storiesid");
            reviewCount = getIntent().getExtras().getInt("count");
            blindData(true);
        }

        // Handles only the delete requests sent from onDelComment.
        mMagazineHttpUtil = new MagazineHttpUtil(new MagazineHttpUtil.HttpCallBack() {
            @Override
            public void onFail() {
                mLoadingDialog.dismiss();
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteDeletFail));
            }

            @Override
            public void onSuss(MagazineModel.DataBean mDataBean) {
                mLoadingDialog.dismiss();
                etComment.setText("");
                // Example: count 5 and a delete succeeds, so the count becomes 4 and the list
                // reloads from the first page.
                reviewCount--;
                refreshView();
            }
        });
    }

    private void initView() {
        etComment = findViewById(R.id.et_comment);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        findViewById(R.id.bt_send).setOnClickListener(v -> {
            // Empty input sends nothing in either mode.
            if (TextUtils.isEmpty(passivereStr)) {
                if (!TextUtils.isEmpty(etComment.getText())) {
                    String content = etComment.getText().toString();
                    Map<String, String> param = new HashMap<>();
                    param.put("storiesid", storiesid);
                    param.put("content", content);
                    reviewStories(param);
                }
            } else {
                if (!TextUtils.isEmpty(etComment.getText())) {
                    String content = etComment.getText().toString();
                    // Index 0 means the prefix is still at the start. If the user edited it, the
                    // index is not 0 and the whole text goes out as a plain comment with no reply
                    // fields.
                    int index = content.indexOf(passivereStr);
                    if (index == 0) {
                        Map<String, String> param = new HashMap<>();
                        param.put("storiesid", storiesid);
                        // Removes the leading prefix, so only the typed text is sent as content.
                        content = content.substring(passivereStr.length());
                        param.put("content", content);
                        // Reply fields are sent only when both a target comment id and its user
                        // are known.
                        if (!TextUtils.isEmpty(passivereviewid) && reviewUser != null) {
                            param.put("passivereviewid", passivereviewid);
                            param.put("passiveuserno", reviewUser.getUserno() + "");
                        }
                        reviewStories(param);
                    } else {
                        Map<String, String> param = new HashMap<>();
                        param.put("storiesid", storiesid);
                        param.put("content", content);
                        reviewStories(param);
                    }

                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also posts the count before the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fishAct();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void fishAct() {
        EventBus.getDefault().post(new MagazineEvent(reviewCount));
        finish();
    }

    /**
     * Requests comments ordered by time. On load-more, "before" is the createtime of the last
     * loaded item. With an empty list no "before" is set, so the first page is fetched again.
     */
    private void blindData(boolean isRefresh) {
        Map<String, String> param = new HashMap<>();
        param.put("storiesid", storiesid);
        param.put("orderType", "time");
        if (!isRefresh) {
            if (mList != null && !mList.isEmpty()) {
                param.put("before", mList.get(mList.size() - 1).getCreatetime() + "");
            }
        }
        storiesReviewList(param, isRefresh);
    }

    private void initAdapter() {
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();

    }

    private void storiesReviewList(Map<String, String> param, boolean isRefresh) {
        HttpUtil.getInstance().apiNews().storiesReviewList(param).enqueue(new Callback<CommentListModel>() {
            @Override
            public void onResponse(Call<CommentListModel> call, Response<CommentListModel> response) {
                Log.i(tag, "response.code():" + response.code());
                // Success needs HTTP 200, a body, and a body code of 0; anything else takes the
                // error branch.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    CommentListModel listModel = response.body();
                    if (listModel.getData() != null) {
                        // On refresh, the shared list is emptied and rebound before the new page
                        // is appended.
                        if (isRefresh) {
                            mList.clear();
                            adapter.setNewData(mList);
                        }
                        // A page of fewer than 20 items is taken as the last one. For example, 12
                        // returned items end paging, though they are still added below.
                        if (listModel.getData() == null || listModel.getData().size() < 20) {
                            adapter.loadMoreEnd(true);
                        }


                        mList.addAll(listModel.getData());
                        initAdapter();
                    }

                } else {
                    // A failed refresh only closes the load-more state, while a failed page is
                    // reported as a load-more failure.
                    if (isRefresh) adapter.loadMoreComplete(); else adapter.loadMoreFail();
                    ErrorUtil.error(response.toString());
                }
            }

            @Override
            public void onFailure(Call<CommentListModel> call, Throwable t) {
                if (isRefresh) adapter.loadMoreComplete(); else adapter.loadMoreFail();
                ErrorUtil.error(t.toString());
            }
        });
    }


    private void reviewStories(Map<String, String> param) {
        // The dialog is dismissed on success, on an error response and on a network failure.
        mLoadingDialog.show();
        HttpUtil.getInstance().apiNews().reviewStories(param).enqueue(new Callback<CommentUpModel>() {
            @Override
            public void onResponse(Call<CommentUpModel> call, Response<CommentUpModel> response) {
                Log.i(tag, "response.code():" + response.code());
                mLoadingDialog.dismiss();
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    CommentUpModel upModel = response.body();
                    etComment.setText("");
                    // Clears the input, counts the new comment, then reloads from the first page
                    // so the comment shows.
                    reviewCount++;
                    refreshView();
                } else {
                    ErrorUtil.getErrorStr(response);
                }
            }

            @Override
            public void onFailure(Call<CommentUpModel> call, Throwable t) {
                mLoadingDialog.dismiss();
                ErrorUtil.getErrorStr(t);
            }
        });
    }

    private void refreshView() {
        blindData(true);
    }

    /**
     * Carries the final comment count to EventBus subscribers when the screen closes.
     */
    public static class MagazineEvent {
        int count;

        public MagazineEvent(int count) {
            this.count = count;
        }
    }

    @Override
    public void onReplyComment(ReviewUser user, String passivereviewid) {
        reviewUser = user;
        this.passivereviewid = passivereviewid;
        String replyLabel = StringUtils.getString(R.string.public_General_Reply);
        int first = replyLabel.length();
        String replyTarget = replyLabel + user.getNickname();
        int end = replyTarget.length();
        String replyText = replyTarget + "：";
        SpannableString spannableString = new SpannableString(replyText);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.blueStyle), first, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etComment.setText(spannableString);
        // Kept as plain text so the send button can check whether the input still starts with it.
        passivereStr = spannableString.toString();
        etComment.setSelection(spannableString.length());
        etComment.requestFocus();
        // Requests the soft keyboard 500 ms after focusing the field, on the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // Cancelling inside run stops the timer thread after this single run.
                timer.cancel();
                etComment.post(() -> {
                    InputMethodManager inputManager = (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etComment, 0);
                });
            }
        }, 500);

    }

    @Override
    public void onDelComment(String id) {
        mLoadingDialog.show();
        Map<String, Object> param = new HashMap<>();
        ArrayList<String> list = new ArrayList<>();
        list.add(id);
        param.put("reviewids", list);
        mMagazineHttpUtil.editStoriesReviewStatus(param);
    }
}
