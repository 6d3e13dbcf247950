/*
 * Search screen that queries the stories list with type 6 as the user types, with a 500 ms
 * debounce, and loads further pages by passing the last shown item's createtime as the before
 * cursor. A sequence number shared by the text watcher, requestSearch and both callbacks drops
 * replies from any request older than the latest edit or new search. mListQuery records which
 * query the shown list belongs to, so load-more only continues that same query.
 */
package com.selralix.abp.home.act;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.viewHolder.LoadFinishFooterHolder;
import com.selralix.share.ShareMoreUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.widget.SlidingLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionSearchAct extends AppCompatActivity {

    private EditText etSearch;
    private RecyclerView rvSearch;

    private final static int STORIES_PAGE_SIZE = 20;
    private StoriesAdapterList mAdapter;
    private View mLoadFinishFooterView;

    private String mSearchText;
    /**
     * Created during activity construction on the main thread, so it posts mSearchTask to the main
     * looper, where the adapter may be updated.
     */
    private final Handler mHandler = new Handler();
    /** Bumped on each text change and new search; responses from older requests are ignored. */
    private int mSearchSeq;
    /** Query whose results the list currently shows. */
    private String mListQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_question_search);
        // The text watcher that init() registers uses mAdapter, so initRecyclerView must create
        // the adapter before the first edit. Both run here, before any user input.
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        SlidingLayout rootView = new SlidingLayout(this);
        rootView.bindActivity(this);
        init();
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending debounced search so it cannot fire after the activity is destroyed.
        mHandler.removeCallbacks(mSearchTask);
        super.onDestroy();
    }

    private void initView() {
        etSearch = findViewById(R.id.etSearch);
        rvSearch = findViewById(R.id.rvSearch);
        findViewById(R.id.rlClear).setOnClickListener(v -> etSearch.setText(""));
        findViewById(R.id.tvCancel).setOnClickListener(v -> {
            SystemTool.hideKeyboard(etSearch);
            finish();
        });
    }

    private void init() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit bumps mSearchSeq and restarts a 500 ms timer, so only text left
                // unchanged for 500 ms gets searched. For example, typing c, a, t within 500 ms
                // yields a single search for "cat".
                mSearchText = s.toString();
                mSearchSeq++;

                // Clearing the field cancels the pending search and empties the list. Because
                // mSearchSeq was already bumped, a reply still in flight is discarded rather than
                // refilling the list.
                if (StringUtils.isStringNull(mSearchText)) {
                    mHandler.removeCallbacks(mSearchTask);
                    mAdapter.setNewData(null);
                    return;
                }

                // 移除之前请求
                mHandler.removeCallbacks(mSearchTask);
                // 延时搜索
                mHandler.postDelayed(mSearchTask, 500);
            }
        });

        // The keyboard's search action skips the remaining delay and searches at once. Returning
        // true consumes that action; any other action falls through to default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mHandler.removeCallbacks(mSearchTask);
                if (!StringUtils.isStringNull(mSearchText)) {
                    requestSearch(true, 0);
                }
                return true;
            }
            return false;
        });
        etSearch.requestFocus();
        SystemTool.showKeyboard(etSearch);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSearch.setLayoutManager(layoutManager);
        mAdapter = new StoriesAdapterList(this, rvSearch, layoutManager, mShareCall);
        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean> data = mAdapter.getData();
            // Load-more continues only while the field still holds the query the list came from.
            // After an edit that has not yet been searched, no request is made, so pages from two
            // different queries never mix.
            if (!data.isEmpty() && TextUtils.equals(mSearchText, mListQuery)) {
                // The oldest shown item's createtime becomes the before cursor for the next page
                // of 20.
                long beforeTimeMillis = data.get(data.size() - 1).getCreatetime();
                requestSearch(false, beforeTimeMillis);
            }
        }, rvSearch);
        mLoadFinishFooterView = new LoadFinishFooterHolder().getRootView();
        mAdapter.addFooterView(mLoadFinishFooterView);
        rvSearch.setAdapter(mAdapter);
    }

    /**
     * A single Runnable instance held in a field, because removeCallbacks matches by identity and
     * must find the same object that postDelayed queued.
     */
    private final Runnable mSearchTask = () -> requestSearch(true, 0);

    private void requestSearch(boolean isInit, long beforeTimeMillis) {
        // Only new searches bump the counter; load-more reuses the current value. For example,
        // typing "a" sets it to 1, and the search 500 ms later makes it 2. Typing "ab" before the
        // reply arrives makes it 3, so the reply for "a" is dropped.
        if (isInit) {
            mSearchSeq++;
        }
        final int seq = mSearchSeq;
        // Captured when the request is sent, so mListQuery records the text this reply actually
        // answers.
        final String query = mSearchText;
        Map<String, Object> map = new HashMap<>();
        map.put("limit", STORIES_PAGE_SIZE);
        map.put("type", 6);
        map.put("query", mSearchText);
        // A cursor of 0 marks the first page, so no before parameter is sent.
        if (beforeTimeMillis != 0) {
            map.put("before", String.valueOf(beforeTimeMillis));
        }
        StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> storiesBeans, List<StoriesBean> hotStoriesBeans) {
                // A reply whose captured seq no longer matches was overtaken by a later edit or
                // search and must not touch the list.
                if (seq != mSearchSeq) {
                    return;
                }
                if (isInit) {
                    mListQuery = query;
                    mAdapter.setNewData(storiesBeans);
                } else {
                    mAdapter.addData(storiesBeans);
                }

                // A full page of 20 hides the end footer and allows another load-more. A page of
                // 7, or a null list, shows the footer and ends loading, since fewer items than the
                // limit means no more results.
                if (storiesBeans != null && storiesBeans.size() >= STORIES_PAGE_SIZE) {
                    mLoadFinishFooterView.setVisibility(View.GONE);
                    mAdapter.loadMoreComplete();
                } else {
                    mLoadFinishFooterView.setVisibility(View.VISIBLE);
                    mAdapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onFail() {
                if (seq != mSearchSeq) {
                    return;
                }
                // A failed load-more shows the failure row, and a tap on it retries.
                if (isInit) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long storiesId) {
            new VideoDownloadUtil().down(storiesId, QuestionSearchAct.this);
        }

        @Override
        public void savePhoto(String cover, String title) {
            new VideoDownloadUtil().downImageBitmap(cover, QuestionSearchAct.this, title);
        }
    };
}
