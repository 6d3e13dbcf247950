/*
 * Shows who liked a story, with a search box and the play and like counts in a list header, and
 * pages through the likes from StoriesModule. init wires the views, the follow-change receiver,
 * the title, the intent extras, the header and the adapter in that order, then issues the first
 * request. The header must exist before the adapter adds it, and mStoriesid must be read before
 * any request. requestData serves the first load, each search edit and each load-more, and a
 * generation counter drops replies that a newer first load or search has superseded. A local
 * broadcast keeps each row's subscribed flag in step with follow changes made elsewhere.
 */
package com.selralix.abp.news.main.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.adapter.ZanAdapter;
import com.selralix.abp.news.main.bean.UserBean;
import com.selralix.abp.news.main.bean.ZanBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点赞、播放量
 */
public class PlayZanListAct extends BasicActivity {

    private RecyclerView rvPlayZanList;
    private ZanAdapter mAdapter;
    /**
     * Sent as "limit"; a reply shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 20;

    private HeaderHolder mHeaderHolder;
    private String mStoriesid;
    /**
     * Latest search box text, reused by load-more so that later pages keep the same filter.
     */
    private String mSearchText;
    /**
     * Comes only from the launching intent; the server reply supplies just the like count.
     */
    private int playCount;
    /**
     * Incremented by each first load or search; each callback compares its captured value against
     * it to ignore stale replies.
     */
    private int mRequestGen;


    /**
     * Sets the subscribed flag of the first row whose user number matches, 1 for "ADD" and 0 for
     * any other action, then redraws the whole list; broadcasts that lack extras, a user number or
     * an action are ignored.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("SUBSCRIBE_OR_CANCEL".equals(action)) {
                Bundle extras = intent.getExtras();
                if (extras == null) return;
                String action2 = extras.getString("ACTION", null);
                long userNo = extras.getLong("USER_NO", -1);
                if (userNo == -1 || action2 == null) return;
                List<UserBean> data = mAdapter.getData();
                for (UserBean datum : data) {
                    if (datum.getUserno() == userNo) {
                        datum.setSubscribed("ADD".equals(action2) ? 1 : 0);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.act_play_zan_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        registerBroadcastReceiver();
        setTitleBar();
        initIntent();
        initHeaderHolder();
        initAdapter();
        // First page: no "before" cursor and no search filter.
        requestData(true, 0,null);
    }

    private void initView() {
        rvPlayZanList = findViewById(R.id.rvPlayZanList);
    }

    public void registerBroadcastReceiver() {

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("SUBSCRIBE_OR_CANCEL");

        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver registered in init, so it no longer updates the adapter once
        // the screen is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    private void setTitleBar() {
        String title = StringUtils.getString(R.string.Focus_FocusDynamic_ViewLikeTimes);
        setTitle(title);
        setLeftDefault();
    }

    //获取动态id和播放量
    private void initIntent() {
        Intent intent = getIntent();
        mStoriesid = intent.getStringExtra("storiesid");
        // A missing PLAY_COUNT defaults to 0, and 0 is then shown as the play count.
        playCount = intent.getIntExtra("PLAY_COUNT", 0);
    }

    private void initHeaderHolder() {
        mHeaderHolder = new HeaderHolder();
        mHeaderHolder.etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, restarts from the first page; empty text
                // sends no search parameter, so clearing reloads the full list.
                mSearchText = s.toString();
                requestData(true, 0,mSearchText);
            }
        });
    }

    private void initAdapter() {
        mAdapter = new ZanAdapter(null);
        // The header sits above the rows but is not part of getData, so data positions used below
        // exclude it.
        mAdapter.addHeaderView(mHeaderHolder.rootView);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            UserBean userBean = mAdapter.getData().get(position);
            long userno = userBean.getUserno();
            Intent intent = new Intent(PlayZanListAct.this, CenterAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(userno));//id为用户编号
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // Keyset paging: the creation time of the last loaded row becomes the "before" cursor for
        // the next page, and the current search text is kept.
        mAdapter.setOnLoadMoreListener(() -> {
            List<UserBean> data = mAdapter.getData();
            UserBean userBean = data.get(data.size() - 1);
            long createTime = userBean.getCreatetime();
            requestData(false, createTime,mSearchText);
        }, rvPlayZanList);
        rvPlayZanList.setLayoutManager(new LinearLayoutManager(this));
        rvPlayZanList.setAdapter(mAdapter);
    }

    //设置点赞数文本
    private void setZanCount(int count) {
        String formatCount = StringUtils.getFormatCount(count);
        String string = StringUtils.getString(R.string.Home_Homepage_LikeNum);
        // The string resource is a format pattern that takes the formatted count as its single
        // argument.
        String format = String.format(string, formatCount);
        mHeaderHolder.tvZanCount.setText(format);
    }

    //设置播放量文本
    private void setPlayCount() {
        String formatCount = StringUtils.getFormatCount(playCount);
        String string = StringUtils.getString(R.string.Home_Homepage_PlayNum);
        String format = String.format(string, formatCount);
        mHeaderHolder.tvPlayCount.setText(format);
    }

    //请求点赞数据
    private void requestData(boolean isInit, long createTime,String searchText) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", PAGE_SIZE);
        params.put("storiesid", mStoriesid);
        // A cursor of 0 marks the first page, so "before" is left out.
        if(createTime != 0){
        params.put("before", String.valueOf(createTime));
        }
        if(!TextUtils.isEmpty(searchText)){
            params.put("search", searchText);
        }
        // A first load takes a new generation and a load-more reuses the current one. So if the
        // user types while a page is loading, that page's reply is discarded instead of being
        // appended to the new results. Example: the initial load is 1, typing "a" makes 2, "ab"
        // makes 3, and replies tagged 1 or 2 are ignored.
        final int gen = isInit ? ++mRequestGen : mRequestGen;
        StoriesModule.getInstance().storiesZanList(params, new StoriesModule.StoriesZanListCallback() {
            @Override
            public void onSuccess(List<UserBean> data, ZanBean storiesInfo) {
                if (gen != mRequestGen) return;
                if (isInit) {
                    // Header counts are refreshed only on first loads, not on every page.
                    initZanCount(storiesInfo);
                }
                if (data == null || data.isEmpty()) {
                    if (isInit) {
                        // An empty first page clears the list; an empty later page leaves the
                        // loaded rows untouched.
                        mAdapter.setNewData(null);
                    }
                } else if (isInit) {
                    mAdapter.setNewData(data);
                } else {
                    mAdapter.addData(data);
                }
                // Example with PAGE_SIZE 20: a page of 20 keeps load-more enabled, while a page of
                // 13 or an empty page marks the end.
                if (data == null || data.isEmpty() || data.size() < PAGE_SIZE) {
                    mAdapter.loadMoreEnd(true);
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                if (gen != mRequestGen) return;
                // On failure the loaded rows are kept and a failed load-more shows the failure row
                // for a retry.
                if (isInit) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    //初始化点赞数和播放量
    private void initZanCount(ZanBean storiesInfo) {
        // When the reply lacks story info, both header counts keep their previous text; otherwise
        // the intent's play count and the server's like count are set together.
        if(storiesInfo!=null && storiesInfo.getStoriesInfo()!=null) {
            ZanBean.StoriesInfo storiesInfo1 = storiesInfo.getStoriesInfo();
            setPlayCount();
            setZanCount(storiesInfo1.getZanCount());
        }
    }

    /**
     * Inflates the list header once and holds its search box and count views; its root is added to
     * the adapter as a header view.
     */
    class HeaderHolder {

        private final LinearLayout rootView;
        private final EditText etSearchText;
        private final TextView tvPlayCount;
        private final TextView tvZanCount;

        HeaderHolder() {
            View view = View.inflate(PlayZanListAct.this, R.layout.header_play_zan_list, null);
            rootView = view.findViewById(R.id.rootView);
            etSearchText = view.findViewById(R.id.etSearchText);
            tvPlayCount = view.findViewById(R.id.tvPlayCount);
            tvZanCount = view.findViewById(R.id.tvZanCount);
        }
    }

}
