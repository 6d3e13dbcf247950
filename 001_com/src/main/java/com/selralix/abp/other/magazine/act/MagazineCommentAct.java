/*
 * Lists the comments of one story, pages through them, and posts new comments or replies to a
 * chosen comment. init binds views and wires the adapter, refresh and load-more listeners. It
 * loads the first page when the intent has extras, then creates mMagazineHttpUtil for deletes.
 * blindData builds each list request, storiesReviewList fills mList, and reviewStories posts text;
 * a successful post or delete reloads from the first page. reviewCount follows additions and
 * deletions and is posted in a MagazineEvent when the screen closes.
 */
package com.selralix.abp.other.magazine.act;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.other.magazine.adapter.MagazineCommentAdapter;
import com.selralix.abp.news.magazine.model.CommentListModel;
import com.selralix.abp.news.magazine.model.CommentUpModel;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.abp.news.magazine.model.ReviewUser;
import com.selralix.abp.news.magazine.model.ReviewsEntity;
import com.selralix.abp.other.magazine.util.MagazineHttpUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.window.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

/**
 * 评论列表
 */
public class MagazineCommentAct extends BasicActivity implements MagazineCommentAdapter.MagazineReplyComment {


    private String tag = this.getClass().getName();
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.bt_send)
    TextView btSend;
    /**
     * Story id from the intent extras, sent with every list and post request; it stays null when
     * the intent has no extras.
     */
    private String storiesid;
    /**
     * Backing list shared with the adapter. A refresh clears it, each page is appended, and
     * blindData reads its last item's createtime as the paging cursor.
     */
    private List<ReviewsEntity> mList = new ArrayList<>();
    MagazineCommentAdapter adapter;
    /**
     * Reply state set by onReplyComment: the user replied to, the prefix text put in the input,
     * and the answered comment's id. Nothing clears them, so every later post goes through
     * onClick's prefix check.
     */
    ReviewUser reviewUser;
    String passivereStr;
    String passivereviewid;
    MagazineHttpUtil mMagazineHttpUtil;
    /**
     * Starts from the count extra and changes by one per successful post or delete; opened with 5,
     * one post and one delete, it ends at 5.
     */
    int reviewCount;
    private boolean isLoadMore;
    private LoadingDialog mLoadingDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_note_comment_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The back arrow and the back key both go through fishAct, so the count is posted however
        // the screen closes.
        setLeft(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fishAct();
            }
        });
        setTitle(StringUtils.getString(R.string.public_General_Comment));
        mLoadingDialog=new LoadingDialog(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MagazineCommentAdapter(mList, this);
        adapter.setmMagazineReplyComment(this);
        mRecyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isLoadMore = false;
                blindData(true);
                if (mRecyclerView != null) {
                    // finishRefresh runs right after the asynchronous request is queued, so the
                    // pull indicator closes without waiting for the data.
                    refreshLayout.finishRefresh();
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                // Passing false makes blindData page from the oldest loaded comment instead of
                // restarting.
                blindData(false);
            }
        }, mRecyclerView);
        // Without extras, storiesid stays null and nothing loads until the user pulls to refresh.
        if (getIntent().getExtras() != null) {
            storiesid = getIntent().getExtras().getString("storiesid");
            reviewCount = getIntent().getExtras().getInt("count");
            isLoadMore = false;
            blindData(true);
        }

        // These callbacks serve onDelComment's request: failure shows a toast, and success
        // decrements reviewCount and reloads the list. Both dismiss the dialog that onDelComment
        // showed.
        mMagazineHttpUtil = new MagazineHttpUtil(new MagazineHttpUtil.HttpCallBack() {
            @Override
            public void onFail() {
                mLoadingDialog.dismiss();
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteDeletFail));
            }

            @Override
            public void onSuss(MagazineModel.DataBean data) {
                mLoadingDialog.dismiss();
                etComment.setText("");
                reviewCount--;
                refreshView();
            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // fishAct calls finish, and the key event still passes to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fishAct();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the current reviewCount on the default EventBus so a subscriber can update its total,
     * then closes the screen.
     */
    public void fishAct() {
        EventBus.getDefault().post(new MagazineEvent(reviewCount));
        finish();
    }

    /**
     * Carries the final comment count. As a non-static inner class, each instance also holds a
     * reference to this activity.
     */
    public class MagazineEvent {
        int count;

        public MagazineEvent(int count) {
            this.count = count;
        }
    }


    /**
     * Every request sends storiesid and orderType time. For load-more with loaded items it adds
     * before, the last comment's createtime, as a cursor; a refresh omits it and asks for the
     * first page.
     */
    private void blindData(boolean isRefresh) {

        Map<String, String> map = new HashMap<>();
        map.put("storiesid", storiesid);
        map.put("orderType", "time");
        if (!isRefresh && mList != null && mList.size() > 0) {
            map.put("before", "" + mList.get(mList.size() - 1).getCreatetime());
        }
        storiesReviewList(map, isRefresh);

    }

    /**
     * Redraws the list after mList has changed and ends the load-more spinner.
     */
    private void initAdapter() {
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
    }


    /**
     * 评论
     */
    @OnClick(R.id.bt_send)
    public void onClick() {
        // With no reply prefix stored, non-empty text is posted as a new comment; empty input
        // sends nothing.
        if (TextUtils.isEmpty(passivereStr)) {
            if (!TextUtils.isEmpty(etComment.getText())) {
                String msg = etComment.getText().toString();
                Map<String, String> map = new HashMap<>();
                map.put("storiesid", storiesid);
                map.put("content", msg);
                reviewStories(map);
            }

        } else {
            //回复 别人的评论
            if(!TextUtils.isEmpty(etComment.getText())){
                String str = etComment.getText().toString();

                // The text counts as a reply only while it begins with the stored prefix. The
                // leading prefix is removed from the content, so "prefix" + "hi" is posted as "hi".
                if (str.indexOf(passivereStr) == 0) {

                    Map<String, String> map = new HashMap<>();
                    map.put("storiesid", storiesid);
                    map.put("content", str.substring(passivereStr.length()));
                    // Reply ids are added only when both the id and the user exist; otherwise the
                    // stripped text is sent as a plain comment.
                    if (!TextUtils.isEmpty(passivereviewid) && reviewUser != null) {
                        map.put("passivereviewid", passivereviewid);
                        map.put("passiveuserno", "" + reviewUser.getUserno());
                    }
                    reviewStories(map);

                } else {
                    // Text that no longer starts with the prefix, for example after the user
                    // edited it, is posted whole, without reply ids.
                    Map<String, String> map = new HashMap<>();
                    map.put("storiesid", storiesid);
                    map.put("content", str);
                    reviewStories(map);

                }

            }
        }

    }


    /**
     * Success needs HTTP 200, a body and a body code of 0. A refresh empties mList before
     * appending. A page with fewer than 20 items ends load-more: 12 items are appended and paging
     * stops, while 20 items leave it open. Any failure completes the spinner on refresh or marks
     * load-more as failed, and logs through ErrorUtil.
     */
    private void storiesReviewList(Map<String, String> map, boolean isRefresh) {
        Call<CommentListModel> call = HttpUtil.getInstance().apiNews().storiesReviewList(map);
        call.enqueue(new Callback<CommentListModel>() {
            @Override
            public void onResponse(Call<CommentListModel> call, Response<CommentListModel> response) {
                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    CommentListModel model = response.body();
                    if (model.getData() != null) {
                        if (isRefresh) {
                            mList.clear();
                            adapter.setNewData(mList);
                        }
                        if (model.getData() == null || model.getData().size() < 20) {
                            adapter.loadMoreEnd(true);
                        }
                        mList.addAll(model.getData());
                        initAdapter();
                    }
                } else {
                    if (isRefresh) adapter.loadMoreComplete(); else adapter.loadMoreFail();
                    String msg = response.toString();
                    ErrorUtil.error(msg);
                }
            }

            @Override
            public void onFailure(Call<CommentListModel> call, Throwable t) {
                if (isRefresh) adapter.loadMoreComplete(); else adapter.loadMoreFail();
                String msg = t.toString();
                ErrorUtil.error(msg);
            }
        });
    }


    private void reviewStories(Map<String, String> map) {
        // The dialog is dismissed on every outcome below, so it never stays open after the call
        // returns.
        mLoadingDialog.show();
        Call<CommentUpModel> call = HttpUtil.getInstance().apiNews().reviewStories(map);
        call.enqueue(new Callback<CommentUpModel>() {
            @Override
            public void onResponse(Call<CommentUpModel> call, Response<CommentUpModel> response) {
                Log.i(tag, "response.code():" + response.code());
                mLoadingDialog.dismiss();
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    CommentUpModel model = response.body();
                    etComment.setText("");
                    // A successful post counts one more comment, then refreshView reloads from the
                    // first page so the new comment appears.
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

    /**
     * Reloads from the first page, which replaces all pages loaded so far.
     */
    private void refreshView() {
        isLoadMore = false;
        blindData(true);
    }

    @Override
    public void onReplyComment(ReviewUser reviewUser, String passivereviewid) {
        this.reviewUser = reviewUser;
        this.passivereviewid = passivereviewid;

        String str = StringUtils.getString(R.string.public_General_Reply);
        int start = str.length();
        str += reviewUser.getNickname();
        int end = str.length();
        SpannableString spannableString = new SpannableString(str + "：");
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.blueStyle), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        etComment.setText(spannableString);
        passivereStr = spannableString.toString();
        // The cursor is placed after the prefix so typing continues the reply.
        etComment.setSelection(spannableString.length());
        etComment.requestFocus();
        // Shows the keyboard 500 ms after focus is requested, on the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the single run ends the Timer's thread once the task has
                // fired.
                timer.cancel();
                etComment.post(() -> {
                    InputMethodManager inputManager = (InputMethodManager) etComment.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etComment, 0);
                });
            }
        }, 500);
    }

    @Override
    public void onDelComment(String reviewid) {
        mLoadingDialog.show();
        Map<String, Object> map = new HashMap<>();
        List<String> reviewids = new ArrayList<String>();
        reviewids.add(reviewid);

        map.put("reviewids", reviewids);
        mMagazineHttpUtil.editStoriesReviewStatus(map);
    }
}
