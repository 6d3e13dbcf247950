/*
 * Shows a paged, pull-to-refresh list of nearby users fetched from the server. onViewCreated binds
 * the views, then init wires the adapter, the click handlers and the refresh listener before it
 * asks for the first page. getNearUser is the single loader: a refresh passes isFirst true and
 * asks for offset 0, while the adapter's load-more callback passes false and asks from the current
 * list size. Both click handlers read users from mlist by adapter position, so mlist must stay the
 * same list the adapter is showing.
 */
package com.selralix.abp.message.contact.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.message.chat.model.NearUser;
import com.selralix.abp.message.contact.adapter.NearFriendAdapter;
import com.selralix.abp.message.others.act.SendFriendRequestAct;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearListFragment extends Fragment {
    private RecyclerView rvRecommend;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Backing list of the adapter. A first page replaces it outright instead of filling it, and
     * its size is the offset for the next page.
     */
    List<NearUser> mlist = new ArrayList<>();
    NearFriendAdapter adapter;
    LoadingDialog loading;
    private TextView titleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_friend, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();

    }

    private void initView(View view) {
        rvRecommend = view.findViewById(R.id.rvRecommend);
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        titleText = view.findViewById(R.id.titleText);

    }

    private void init() {
        titleText.setText(StringUtils.getString(R.string.MessagesHome_GroupChat_NearbyAngler));
        // Shown once per view creation, but every later getNearUser callback calls dismiss on it
        // too, not only the callback for the first load.
        loading = new LoadingDialog(getActivity());
        loading.show();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        //设置RecyclerView 布局管理器
        rvRecommend.setLayoutManager(layoutManager);

        adapter = new NearFriendAdapter(mlist);
        // Fires when the list is scrolled to its end and loads the next page, starting at offset
        // mlist.size().
        adapter.setOnLoadMoreListener(
                () -> getNearUser(false),
                rvRecommend);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvRecommend.setAdapter(adapter);
        adapter.setOnItemClickListener(((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), CenterAct.class);
            Bundle bundle = new Bundle();
            // CenterAct receives the user under the key "id", while SendFriendRequestAct below
            // expects "userno".
            bundle.putString("id", String.valueOf(mlist.get(position).getUserno()));
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }));

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            int id = view.getId();
            if (id == R.id.btAddFriend) {
                Intent intent = new Intent(getActivity(), SendFriendRequestAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("userno", String.valueOf(mlist.get(position).getUserno()));
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
            }
        });
        // Swipe refresh and the initial load below both take the isFirst path, which restarts
        // paging at offset 0.
        mSwipeRefreshLayout.setOnRefreshListener(() -> getNearUser(true));
        getNearUser(true);
    }

    private void getNearUser(boolean isFirst) {
        Map<String, Object> paramsMap = new HashMap<>();
        // Example: with 40 users loaded, a load-more sends offset 40, while a refresh always sends
        // 0.
        paramsMap.put("offset", isFirst ? 0 : mlist.size());
        if (isFirst) {
            // On a refresh the load-more state is set to ended before the request goes out, and
            // the reply then decides whether paging continues.
            adapter.loadMoreEnd(false);
        }
        HttpUtil.getInstance().apiNews().NearUser(paramsMap).enqueue(new Callback<NearUser.NearUserBean>() {
            @Override
            public void onResponse(Call<NearUser.NearUserBean> call, Response<NearUser.NearUserBean> response) {
                loading.dismiss();
                // Success needs both HTTP 200 and a body code of 0. Any other pair ends paging
                // without changing the list.
                if (response.code() == 200 && response.body().getCode() == 0) {
                    if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                        List<NearUser> list = response.body().getData();
                        if (list == null)
                            list = new ArrayList<>();


                        // A first page replaces the field itself with the server's list and hands
                        // that same list to the adapter, so later clicks and offsets read what is
                        // on screen.
                        if (isFirst) {

                            mlist.clear();
                            mlist = list;
                            adapter.setNewData(mlist);
                        } else {
                            adapter.addData(list);
                        }
                        // Pages are taken to hold 20 users. A shorter page, for example 12, means
                        // nothing follows, so load-more stops.
                        if (list.size() < 20)
                            adapter.loadMoreEnd(true);


                    } else {
                        adapter.loadMoreEnd(true);
                    }

                } else
                    adapter.loadMoreEnd(true);
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();
                // Clears the spinner only when a swipe started this load.
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<NearUser.NearUserBean> call, Throwable t) {
                loading.dismiss();
                ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(t));
                // A failed refresh only ends the load-more state, while a failed page load puts
                // the footer into its failed state.
                if (isFirst) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreFail();
                }
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


}
