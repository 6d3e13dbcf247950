/*
 * Shows the users of one area, identified by the "id" extra, as a paged list that loads 20 rows at
 * a time. Pull-to-refresh and the first load fetch from offset zero and replace the list, while
 * scrolling to the end fetches the next page using the current list size as offset. The list
 * object is shared with the adapter, so every reply and every subscribe change edits it and then
 * redraws through updata. Tapping a row or its avatar opens the user's profile, and the two follow
 * buttons toggle the subscription.
 */
package com.selralix.abp.find.main.act;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.find.main.adapter.AreaUserAdapter;
import com.selralix.abp.find.main.model.AreaUserBean;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AreaUserListAct extends BasicActivity {
    @Bind(R.id.srlHome)
    SmartRefreshLayout srlHome;
    @Bind(R.id.rvHome)
    RecyclerView rvHome;
    AreaUserAdapter adapter;
    String tag = AreaUserListAct.class.getSimpleName();
    /**
     * Backing rows handed to the adapter; its size is also the offset of the next page.
     */
    List<AreaUserBean.DataEntity> list = new ArrayList<>();
    /**
     * Area code read from the "id" extra and sent as "hasc" with every request.
     */
    String hasc;
    LoadingDialog loadingDialog;

    @Override
    protected int getContentView() {
        return R.layout.fragment_find_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        hasc=getIntent().getStringExtra("id");
        initdata();
    }

    private void initdata() {
        setTitle(StringUtils.getString(R.string.Discover_Next_NearFriendByFish));
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        rvHome.setLayoutManager(layoutManager);
        adapter = new AreaUserAdapter(list);
        rvHome.setAdapter(adapter);
        srlHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestUserData(true, 0);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With 20 rows loaded, the next request asks for offset 20.
                requestUserData(false, list.size());
            }
        },rvHome);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The avatar opens the same profile screen as a row tap, and the attention and
                // subscribed buttons both lead to the same toggle.
                switch (view.getId()){
                    case R.id.ivHeader:
                        Intent intent = new Intent(AreaUserListAct.this, CenterAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", String.valueOf(list.get(position).getUserno()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.attention:
                        subscribedOrCancel(position);
                        break;
                    case R.id.subscribed:
                        subscribedOrCancel(position);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(AreaUserListAct.this, CenterAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(list.get(position).getUserno()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The first load runs only after the adapter and its listeners are set up, because the
        // reply writes to them.
        requestUserData(true, 0);
    }

    /**
     * isInit marks a first-page load whose rows replace the list; offset is how many rows to skip,
     * and zero means none is sent.
     */
    private void requestUserData(boolean isInit, long offset) {
        Log.i(tag,"requestUserData:"+hasc);
        Map<String, Object> map = new HashMap<>();
        map.put("hasc",hasc);
        map.put("limit", 20);
        // Only a positive offset goes into the request; a first-page load instead ends load-more
        // on the adapter before the call.
        if (offset > 0)
            map.put("offset", offset);
        else
            adapter.loadMoreEnd(false);
        // A first-page load registers the same load-more listener again, so a refresh sets up
        // paging anew.
        if (isInit)
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    requestUserData(false, list.size());
                }
            },rvHome);

        Call<AreaUserBean> call = HttpUtil.getInstance().apiNews().areaFisherManList(map);
        call.enqueue(new Callback<AreaUserBean>() {
            @Override
            public void onResponse(Call<AreaUserBean> call, Response<AreaUserBean> response) {
                Log.i(tag, "------requestUserData:" + response.code());
                AreaUserBean hotWordRes = response.body();
                // Success needs a body, HTTP 200 and a body code of 0; the same test later decides
                // how the refresh closes.
                if (hotWordRes != null && response.code() == 200 && hotWordRes.getCode() == 0) {
                    // Rows are cleared only when new data arrives, so a refresh that returns
                    // nothing keeps the old list.
                    if (hotWordRes.getData() != null && hotWordRes.getData().size() > 0) {
                        if (isInit)
                            list.clear();
                        Log.i(tag,"requestUserData:"+hotWordRes.getData().size());
                        list.addAll(hotWordRes.getData());
                        adapter.updata(list);
                        // A short page means no more rows: with 45 users the pages hold 20, 20 and
                        // 5, and the page of 5 ends paging.
                        if(hotWordRes.getData().size()<20){
                            adapter.loadMoreEnd(true);
                        }
                    } else {
                        // An empty page ends paging at once.
                        adapter.loadMoreEnd(true);
                        adapter.loadMoreComplete();
                    }
                } else {
                    // A failed reply shows a toast and leaves the list unchanged.
                    ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(response));
                    adapter.loadMoreComplete();
                }
                // Loading always stops here. An open refresh is then closed with the reply's success state.
                adapter.loadMoreComplete();
                if (srlHome != null && srlHome.isRefreshing())
                    srlHome.finishRefresh(hotWordRes != null && response.code() == 200 && hotWordRes.getCode() == 0);
            }

            @Override
            public void onFailure(Call<AreaUserBean> call, Throwable t) {
                Log.i(tag, "------onFailure:");
                ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(t));
                // Paging is ended only when a load-more was running, so a failed refresh leaves
                // paging as it was.
                if(adapter.isLoading()) {
                    adapter.loadMoreEnd(true);
                    adapter.loadMoreComplete();
                }
                // A running refresh is closed as failed; srlHome is checked for null before use.
                if (srlHome != null && srlHome.isRefreshing())
                    srlHome.finishRefresh(false);
            }
        });
    }

    /**
     * The row at pos is captured when the request is made. The callback that fires sets the flag: 1 after
     * subscribe, 0 after cancel. A failure only closes the dialog.
     */
    private void subscribedOrCancel(final int pos) {
        // The dialog is shown before the call, and every callback closes it.
        loadingDialog.show();
        final AreaUserBean.DataEntity item = list.get(pos);
        MyModule.getInstance().subscribeUser(item.getUserno(), new MyModule.SubscribeUserCallBack() {
            @Override
            public void onSubscribeSuccess() {
                loadingDialog.dismiss();
                item.setSubscribed(1);
                // The whole list is handed back so the row shows its new flag.
                adapter.updata(list);
            }

            @Override
            public void onCancelSuccess() {
                loadingDialog.dismiss();
                item.setSubscribed(0);
                adapter.updata(list);
            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
            }
        });
    }
}
