/*
 * Shows the users who liked one story, identified by the "storiesid" extra, beneath a header with
 * a search box and view and like counts. Every edit of the search box reloads the first page
 * filtered by that text. Scrolling down loads older pages, using the last item's createtime as the
 * cursor and keeping the current search text. A sequence counter, raised on each first-page
 * request, makes callbacks from superseded loads do nothing. A local subscribe-change broadcast
 * updates the matching user row; the receiver is registered in init and unregistered in onDestroy.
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
import android.widget.ImageView;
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
import com.selralix.util.ClickUtil;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点赞列表 页面
 */
public class ZanListAct extends BasicActivity {

    /**
     * Used as the request limit and as the end test: a page with fewer users stops load-more.
     */
    private static final int PAGE_SIZE = 20;

    private RecyclerView rvZanList;

    /**
     * Sent as "storiesid" with every request.
     */
    private String mStoriesid;

    private HeaderHolder mHeaderHolder;
    private ZanAdapter mAdapter;
    private Context mContext;
    /**
     * Last text typed in the header search box, reused by load-more so that later pages keep the
     * same filter.
     */
    private String mSearchText;
    /**
     * Raised only for first-page requests. Each request captures its value so its callbacks can
     * tell whether a newer first-page load has started since.
     */
    private int mRequestSeq;

    @Override
    protected int getContentView() {
        return R.layout.act_zan_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        // Must be set before initHeaderHolder, because HeaderHolder inflates its layout with
        // mContext.
        mContext = this;
        registerBroadcastReceiver();
        setTitleBar();
        initIntent();
        // The header must exist before initAdapter, which adds its root view to the adapter.
        initHeaderHolder();
        initAdapter();
        // A createTime of 0 sends no "before" cursor, so this asks for the newest page.
        requestData(true, 0, null);
    }

    private void initView() {
        this.rvZanList = (RecyclerView) findViewById(R.id.rvZanList);
    }


    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("SUBSCRIBE_OR_CANCEL".equals(action)) {
                Bundle bundle = intent.getExtras();
                // Unlike the other fields, a missing extras bundle is checked here and ends
                // handling.
                if (bundle == null) return;
                String subscribeAction = bundle.getString("ACTION", null);
                long userNo = bundle.getLong("USER_NO", -1);
                // A userNo of -1 is the default for a missing extra, so broadcasts without a user
                // number or an action are ignored.
                if (userNo != -1 && subscribeAction != null) {
                    List<UserBean> zanBeanZanUserList = mAdapter.getData();
                    for (UserBean zanUser : zanBeanZanUserList) {
                        if (zanUser.getUserno() == userNo) {
                            // Only the first user with the matching number changes. "ADD" sets the
                            // flag to 1, and any other action sets it to 0.
                            zanUser.setSubscribed("ADD".equals(subscribeAction) ? 1 : 0);
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };


    public void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("SUBSCRIBE_OR_CANCEL");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }


    private void setTitleBar() {
        setTitle(StringUtils.getString(R.string.Home_General_LikesBrowse));
        setLeftDefault();
    }

    private void initIntent() {
        mStoriesid = getIntent().getStringExtra("storiesid");
    }

    private void setZanCount(int storiesContent) {
        // The count is shortened by StringUtils.getFormatCount and then placed into the localized
        // like-count format string.
        String storiesText = String.format(StringUtils.getString(R.string.Home_Homepage_LikeNum), StringUtils.getFormatCount(storiesContent));
        mHeaderHolder.tvZanCount.setText(storiesText);
    }

    private void setViewCount(int storiesContent) {
        String storiesText = String.format(StringUtils.getString(R.string.Home_General_Browse), StringUtils.getFormatCount(storiesContent));
        mHeaderHolder.tvPlayCount.setText(storiesText);
    }


    private void initZanCount(ZanBean zanBean) {
        // The counts are only updated when the response carries stories info; otherwise the header
        // keeps its previous text.
        if (zanBean == null || zanBean.getStoriesInfo() == null) return;
        ZanBean.StoriesInfo storiesInfoBean = zanBean.getStoriesInfo();
        setViewCount(storiesInfoBean.getViewCount());
        setZanCount(storiesInfoBean.getZanCount());
    }

    private void initHeaderHolder() {
        mHeaderHolder = new HeaderHolder();
        mHeaderHolder.ivImage.setImageResource(R.drawable.public_eye);
        mHeaderHolder.etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including clearing the box, restarts from the first page. Empty
                // text sends no "search" parameter.
                mSearchText = s.toString();
                requestData(true, 0, mSearchText);
            }
        });

    }


    private void initAdapter() {
        mAdapter = new ZanAdapter(null);
        mAdapter.addHeaderView(mHeaderHolder.rootView);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The profile page opens only when ClickUtil.isFastClick returns true for the tapped
            // view's id.
            if (ClickUtil.isFastClick(view.getId())) {
            long userNo = mAdapter.getData().get(position).getUserno();
            Intent intent = new Intent(this, CenterAct.class);
            Bundle i_b = new Bundle();
            i_b.putString("id", String.valueOf(userNo));
            intent.putExtras(i_b);
            startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(() -> {
            List<UserBean> zanUserBeans = mAdapter.getData();
            // The last loaded user's createtime becomes the cursor. For example, if the last row
            // has createtime 5000, the next request sends before="5000".
            long lastOfTime = zanUserBeans.get(zanUserBeans.size() - 1).getCreatetime();
            requestData(false, lastOfTime, mSearchText);
        }, rvZanList);

        rvZanList.setLayoutManager(new LinearLayoutManager(this));
        rvZanList.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * @param isInit     是否首次加载
     * @param createTime 最后一个item的时间 当参数
     * @param searchStr  搜索内容
     */
    private void requestData(boolean isInit, long createTime, String searchStr) {
        // Example: the counter is 3 and a load-more is pending with 3; a search edit raises it to
        // 4, so the pending response no longer matches and is dropped.
        if (isInit) mRequestSeq++;
        final int seq = mRequestSeq;
        Map<String, Object> param = new HashMap<>();
        param.put("limit", PAGE_SIZE);
        param.put("storiesid", mStoriesid);
        // The cursor is sent as a string and only when non-zero, so first-page loads carry no
        // "before" parameter.
        if (createTime != 0) param.put("before", String.valueOf(createTime));
        if (!TextUtils.isEmpty(searchStr)) param.put("search", searchStr);

        StoriesModule.getInstance().storiesZanList(param, new StoriesModule.StoriesZanListCallback() {
            @Override
            public void onSuccess(List<UserBean> zanUserBeans, ZanBean zanBean) {
                // Responses to requests made before the latest first-page load are ignored.
                if (seq != mRequestSeq) return;
                // The header counts are refreshed only by first-page loads.
                if (isInit) initZanCount(zanBean);
                if (zanUserBeans == null || zanUserBeans.isEmpty()) {
                    // An empty first page clears the list, so results from the previous search do
                    // not stay visible.
                    if (isInit) mAdapter.setNewData(null);
                } else if (isInit) mAdapter.setNewData(zanUserBeans);
                else mAdapter.addData(zanUserBeans);
                // Fewer than PAGE_SIZE users, or none, means the end has been reached.
                if (zanUserBeans == null || zanUserBeans.isEmpty() || zanUserBeans.size() < PAGE_SIZE) {
                    mAdapter.loadMoreEnd(true);
                } else mAdapter.loadMoreComplete();
            }

            @Override
            public void onFail() {
                if (seq != mRequestSeq) return;
                // On failure a load-more shows the failure row, so a tap on it can ask for the
                // same page again.
                if (isInit) mAdapter.loadMoreComplete();
                else mAdapter.loadMoreFail();
            }
        });

    }


    /**
     * Non-static so that it can use the activity's mContext when inflating.
     */
    class HeaderHolder {
        private final LinearLayout rootView;
        private final EditText etSearchText;
        private final TextView tvPlayCount;
        private final TextView tvZanCount;
        private final ImageView ivImage;

        HeaderHolder() {

            // Inflated without a parent; the fields are then looked up by id within this view, and
            // rootView is the part the adapter shows as its header.
            View view = View.inflate(mContext, R.layout.header_play_zan_list, null);
            rootView = view.findViewById(R.id.rootView);
            etSearchText = view.findViewById(R.id.etSearchText);
            tvPlayCount = view.findViewById(R.id.tvPlayCount);
            tvZanCount = view.findViewById(R.id.tvZanCount);
            ivImage = view.findViewById(R.id.ivImage);
        }
    }

}
