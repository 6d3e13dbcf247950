/*
 * Lists the users who liked the story named by the "storiesid" extra, loaded in pages of 20
 * through a Flux dispatcher instead of a direct HTTP call. getZanedList sends a CommentZan action
 * with offset mPage*20. The result comes back later as a NewsZanStore event in onEventMainThread,
 * which appends to mList, the list shared with the adapter, or reports the failure. The store is
 * registered in initDependencies before any request and unregistered in onDestroy. Tapping a row
 * opens CenterAct for that user.
 */
package com.selralix.abp.other.magazine.act;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.other.magazine.adapter.CommentZanedAdapter;
import com.selralix.abp.news.magazine.model.CommentZanedModel;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.NewsZanStore;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;
import com.selralix.widget.window.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class NewsZanedListAct extends BasicActivity {

    /**
     * The same list instance is given to the adapter, so events append here and then call
     * notifyDataSetChanged.
     */
    private List<CommentZanedModel.DataBean> mList = new ArrayList<>();
    private CommentZanedAdapter mAdapter;
    /**
     * Zero-based page index. The request offset is mPage times 20.
     */
    private int mPage;
    private LoadingDialog loading;
    private Dispatcher dispatcher;
    private NewsZanStore store;
    private PublicActionsCreator actionsCreator;
    /**
     * 0 for the first load or a refresh, 1 for load-more. The failure branch reads it to decide
     * whether to roll mPage back.
     */
    private int mLoadType;
    @Bind(R.id.xRecyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private String storiesid;

    @Override
    protected int getContentView() {
        return R.layout.activity_comment_zaned_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        getIntentData();
        // This is the no-argument overload, separate from the lifecycle init(Bundle) that calls
        // it.
        init();
    }

    private void getIntentData() {
        storiesid = getIntent().getStringExtra("storiesid");
    }

    private void init(){
        // Must run before getZanedList, which sends through actionsCreator, and before any store
        // event can arrive.
        initDependencies();

        setTitle(StringUtils.getString(R.string.TopicsHome_Comment_PeopleLiked));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mLoadType = 0;
                // Empties the shared list and passes it to setNewData so rows vanish before page 0
                // is requested again.
                mList.clear();
                mAdapter.setNewData(mList);
                mPage = 0;
                getZanedList();
                // The refresh indicator stops right after the action is sent, not when the event
                // arrives.
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
            }
        });
        mAdapter = new CommentZanedAdapter(mList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The liked user's number is passed to CenterAct as the "id" extra.
                String userNo = mAdapter.getData().get(position).getUserno();
                Intent intent = new Intent(NewsZanedListAct.this, CenterAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", userNo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mLoadType = 1;
                // The page is raised before sending. From mPage 1, the next offset is 40, and a
                // failure brings mPage back to 1.
                mPage++;
                getZanedList();
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        loading = new LoadingDialog(this);
        // The dialog is shown only for this first load. Both event branches dismiss it.
        loading.show();

        // The same reset as a refresh, without setNewData, because the adapter was just built on
        // the empty list.
        mLoadType= 0;
        mList.clear();
        mPage = 0;
        getZanedList();
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);

        store = new NewsZanStore();
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher from delivering store events to a destroyed activity.
        dispatcher.unregister(this, store);
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEventMainThread(Object event) {
        // Events of any other class are ignored.
        if(event instanceof NewsZanStore.MainStoreEvent){
            String type = ((NewsZanStore.MainStoreEvent) event).getOperationType();
            // The operation type string is turned into the enum with valueOf, which throws
            // IllegalArgumentException for a name it does not define.
            switch (NewsZanStore.NewsZanEvent.valueOf(type)){
                case CommentZan:
                    CommentZanedModel model = (CommentZanedModel) ((NewsZanStore.MainStoreEvent) event).getObject();
                    List<CommentZanedModel.DataBean> list = model.getData();
                    if (list != null) {
                        mList.addAll(list);
                    }
                    // A null list or fewer than 20 items means the last page. With 7 items, they
                    // are appended and load-more is turned off.
                    if(list == null || list.size() < 20){
                        mAdapter.loadMoreEnd(true);
                    }
                    mAdapter.notifyDataSetChanged();
                    loading.dismiss();
                    // loadMoreComplete runs even after loadMoreEnd in the same branch.
                    mAdapter.loadMoreComplete();
                    break;
                case CommentZan_Fail:
                    String error = (String) ((NewsZanStore.MainStoreEvent) event).getObject();
                    ErrorUtil.error(error);
                    loading.dismiss();
                    // The failed page is given back, so a tap on the failure row asks for it again.
                    if (mLoadType == 1) mPage--;
                    mAdapter.loadMoreFail();
                    break;
                default:
                    break;
            }
        }
    }

    private void getZanedList() {
        //帖子ID
        String storiesid = this.storiesid;
        //偏移量
        String offset = (mPage * 20) + "";
        // The 20 here must match the page size in the offset and in the "fewer than 20" check.
        String limit = "" + 20;
        String eventName = NewsZanStore.NewsZanEvent.CommentZan.name();
        Map<String, Object> map = new HashMap<>();
        map.put("storiesid", storiesid);
        map.put("offset", offset);
        map.put("limit", limit);

        // Nothing is returned. The response comes back as a CommentZan or CommentZan_Fail event
        // through the registered store.
        actionsCreator.sendMessageObjMap(eventName, map, null);
    }
}
