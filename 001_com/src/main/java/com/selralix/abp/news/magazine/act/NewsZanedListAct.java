/*
 * Lists the users who liked a story, whose id comes from the "storiesid" extra, in pages of 20
 * with pull-to-refresh and load-more. Requests don't return results directly. getZanedList sends
 * an action through the Flux dispatcher to the NewsZanStore registered for this activity, and the
 * result comes back as a store event to onEventMainThread. mPage is the shared page counter:
 * refresh resets it to 0, load-more raises it before sending, and a failure steps it back. Tapping
 * a row opens that user's profile screen with the user number.
 */
package com.selralix.abp.news.magazine.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.magazine.adapter.CommentZanedAdapter;
import com.selralix.abp.news.magazine.model.CommentZanedModel;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.NewsZanStore;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class NewsZanedListAct extends BasicActivity {
    private String storiesid;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Zero-based page index; getZanedList turns it into an offset of mPage * 20.
     */
    private int mPage;

    private CommentZanedAdapter mAdapter;
    /**
     * One list is shared with the adapter. Store events append to it and refresh clears it, so it
     * must stay the same instance.
     */
    private final List<CommentZanedModel.DataBean> mList = new ArrayList<>();

    private Dispatcher dispatcher;

    private PublicActionsCreator actionsCreator;

    private NewsZanStore store;
    private LoadingDialog loading;

    @Override
    protected int getContentView() {
        return R.layout.activity_comment_zaned_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        // storiesid must be read before init, because init sends the first request.
        getIntentData();
        init();
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.xRecyclerview);
    }

    private void getIntentData() {
        storiesid = getIntent().getStringExtra("storiesid");
    }

    private void init() {
        initDependencies();
        setTitle(StringUtils.getString(R.string.TopicsHome_Comment_PeopleLiked));

        LinearLayoutManager mShopManager = new LinearLayoutManager(this);
        mShopManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mShopManager);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the rows before the first page is requested again, so the reply appends
                // to an empty list.
                mList.clear();
                mAdapter.setNewData(mList);
                mPage = 0;
                getZanedList();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });

        mAdapter = new CommentZanedAdapter(mList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentZanedModel.DataBean bean = mAdapter.getData().get(position);
                String userno = bean.getUserno();
                Intent intent = new Intent(NewsZanedListAct.this, CenterAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", userno);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request, so page 1 asks for offset 20.
                mPage++;
                getZanedList();
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        loading = new LoadingDialog(NewsZanedListAct.this);
        // The dialog covers only the first load. Both the success and the failure event dismiss
        // it.
        loading.show();
        mList.clear();
        mPage = 0;
        getZanedList();
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new NewsZanStore();
        // Registration has to happen before the first getZanedList so the store handles the action
        // and this activity receives its event.
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops store events from reaching a destroyed activity.
        dispatcher.unregister(this, store);
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof NewsZanStore.MainStoreEvent) {
            NewsZanStore.MainStoreEvent storeEvent = (NewsZanStore.MainStoreEvent) event;
            String operationType = storeEvent.getOperationType();
            // operationType must be exactly the name of a NewsZanEvent constant, or valueOf throws
            // IllegalArgumentException. Constants without a case here are ignored.
            switch (NewsZanStore.NewsZanEvent.valueOf(operationType)) {
                case CommentZan:
                    CommentZanedModel zanedModel = (CommentZanedModel) storeEvent.getObject();
                    List<CommentZanedModel.DataBean> list = zanedModel.getData();
                    if (list != null) {
                        mList.addAll(list);
                    }
                    if (list == null || list.size() < 20) { //不够一页时结束加载更多，不显示没有更多数据布局
                        mAdapter.loadMoreEnd(true);
                    }
                    // mList is the adapter's data, so appending to it needs this notify to redraw.
                    mAdapter.notifyDataSetChanged();
                    loading.dismiss();
                    // loadMoreComplete runs on success, and loadMoreFail on failure, so the footer
                    // leaves its loading state.
                    mAdapter.loadMoreComplete();
                    break;
                case CommentZan_Fail:
                    String errorType = (String) storeEvent.getObject();
                    ErrorUtil.error(errorType);
                    loading.dismiss();
                    // The failed page is given back, so a tap on the failure row asks for it again.
                    if (mPage > 0) mPage--;
                    mAdapter.loadMoreFail();
                    break;
            }
        }
    }

    private void getZanedList() {
        // For example, mPage 3 gives "60". Offset and limit are both sent as strings.
        String offset = "" + mPage * 20;
        String eventType = NewsZanStore.NewsZanEvent.CommentZan.name();
        Map<String, Object> params = new HashMap<>();
        params.put("storiesid", storiesid);
        params.put("offset", offset);    //分页参数
        params.put("limit", "20");
        // The result arrives later, as a CommentZan or CommentZan_Fail store event in
        // onEventMainThread.
        actionsCreator.sendMessageObjMap(eventType, params, null);
    }
}
