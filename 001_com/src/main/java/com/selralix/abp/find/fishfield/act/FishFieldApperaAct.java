/*
 * Lists the anglers who came to one fishing place, paging backwards with a time cursor. The title
 * and place id come from the intent. The activity registers with a flux dispatcher and store, then
 * sends list requests through the action creator. Replies return as store events on
 * onEventMainThread, which appends rows to the shared mList and updates the count text. Pull to
 * refresh clears mList and starts over. Load more sends the last row's lastTime as the cursor.
 * mLoadType decides whether reInitRecycler ends the refresh or the load-more state.
 */
package com.selralix.abp.find.fishfield.act;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.find.fishfield.adapter.FishFieldApperaAdapter;
import com.selralix.abp.find.fishfield.model.FishFieldFriendsModel;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.FieldApperaStore;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.selralix.widget.window.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class FishFieldApperaAct extends BasicActivity {

    private String tag = "FishFieldApperaAct";

    private PublicActionsCreator actionsCreator;
    private Dispatcher dispatcher;

    /**
     * Registered with the dispatcher in initDependencies and unregistered in onDestroy; list
     * replies come back as its events.
     */
    private FieldApperaStore store;

    private LoadingDialog loading;

    private String mTitle;

    @Bind(R.id.tv_count)
    TextView mTvCount;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.appera_recycler)
    RecyclerView mRecyclerView;
    private FishFieldApperaAdapter mAdapter;

    private String mPlaceId;

    private int mPage = 0;

    /**
     * The adapter renders this same list instance. Refresh clears it, success events append to it,
     * and its last element supplies the next request's cursor.
     */
    private List<FishFieldFriendsModel.DataBean> mList = new ArrayList<>();

    private int mLoadType = 0;//0 刷新  1加载

    @Override
    protected int getContentView() {
        return R.layout.activity_fish_field_appera;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Intent data must be read before init, which sets the title and sends the first request
        // with mPlaceId.
        getIntentData();
        init();

    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new FieldApperaStore();
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initDependencies, so the store and this activity stop
        // receiving events once destroyed.
        dispatcher.unregister(this, store);
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof FieldApperaStore.MainStoreEvent) {
            String type = ((FieldApperaStore.MainStoreEvent) event).getOperationType();
            Loger.i(tag, "onEventMainThread type:" + type);
            String countStr = getString(R.string.Place_Anglers_Population);
            // valueOf throws IllegalArgumentException for a type that names no FieldApperaEvent
            // constant.
            switch (FieldApperaStore.FieldApperaEvent.valueOf(type)) {
                case FieldApperaList:
                    FishFieldFriendsModel model = (FishFieldFriendsModel) ((FieldApperaStore.MainStoreEvent) event).getObject();
                    List<FishFieldFriendsModel.DataBean> list = model.getData();
                    // Rows are appended rather than replaced, so the refresh handler must clear
                    // mList before it asks again.
                    mList.addAll(list);

                    loading.dismiss();
                    mAdapter.notifyDataSetChanged();
                    // The count shown comes from the model's count field, not from the number of
                    // rows loaded.
                    mTvCount.setText(String.format(countStr, model.getCount()));

                    break;
                case FieldApperaList_Fail:
                    String error = (String) ((FieldApperaStore.MainStoreEvent) event).getObject();

                    ErrorUtil.error(error);
                    loading.dismiss();

                    // On failure the count reads 0, but rows already loaded stay in the list.
                    mTvCount.setText(String.format(countStr, "0"));
                    break;
            }
        }
    }

    private void init() {
        initDependencies();
        setTitle(mTitle);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mLoadType = 0;
                mPage = 0;
                // Clearing the list also drops the cursor, so the next request goes out without
                // "before" and fetches the first page.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                Log.i(tag, "onRefresh");
                // With mLoadType 0 this ends the refresh animation at once, before the request is
                // even sent.
                reInitRecycler();
                searchFishPlaceComeUser();

            }
        });

        mAdapter = new FishFieldApperaAdapter(mList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList directly because the adapter was built over that same
                // list; the user number is passed as a string under "id".
                long userId = mList.get(position).getUserno();
                Intent intent = new Intent(FishFieldApperaAct.this, CenterAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", userId + "");
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPage += 1;
                mLoadType = 1;
                // With mLoadType 1 the load-more state is marked complete before the next page is
                // requested.
                reInitRecycler();
                searchFishPlaceComeUser();


            }
        }, mRecyclerView);

        mRecyclerView.setAdapter(mAdapter);

        // The dialog is shown only for the first load; both the success event and the failure
        // event dismiss it.
        loading = new LoadingDialog(this);
        loading.show();
        mPage = 0;
        mLoadType = 0;
        searchFishPlaceComeUser();
    }


    private void searchFishPlaceComeUser() {

        String limit = "20";
        String operationType = FieldApperaStore.FieldApperaEvent.FieldApperaList.name();
        Map<String, String> map = new HashMap<>();
        map.put("placeId", mPlaceId);
        // After 20 rows, for example, the cursor is the lastTime of row index 19. An empty list
        // sends no cursor.
        if (mList != null && mList.size() > 0) {
            map.put("before", mList.get(mList.size() - 1).getLastTime() + "");
        }
        map.put("limit", limit);
        actionsCreator.sendMessageMap(operationType, map, null);
    }

    private void getIntentData() {
        mTitle = getIntent().getStringExtra("title");
        mPlaceId = getIntent().getStringExtra("placeid");
    }


    /**
     * mLoadType picks the target: 0 finishes the refresh, any other value completes load more.
     * Nothing is touched once mRecyclerView is null.
     */
    private void reInitRecycler() {
        try{
            if (mRecyclerView != null) {
                if (mLoadType == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        }catch (Exception e){}

    }
}
