/*
 * Shows a vertical list of ten empty MainItemBean rows and opens GoShipDetailAct when a row's
 * child view is clicked. initView runs the steps in a fixed order: findInitView looks up the
 * views, initData fills the shared data list, and init builds the list. That order matters because
 * init needs both the views and the filled list, and it hands that list to GoShipMaInAdapter.
 * Pull-to-refresh is switched off, and the load-more callback does nothing.
 */
package com.selralix.abp.other.goship.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selralix.R;
import com.selralix.abp.other.fishwiki.fragment.BaseFragment;
import com.selralix.abp.other.goship.act.GoShipDetailAct;
import com.selralix.abp.other.goship.adapter.GoShipMaInAdapter;
import com.selralix.abp.other.goship.model.MainItemBean;

import java.util.ArrayList;

public class GoShipMainFrag extends BaseFragment {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recyclerview;

    GoShipMaInAdapter mGoShopMaInAdapter;

    /**
     * The fragment owns this list and gives it to the adapter in init, so rows added here are the
     * rows shown.
     */
    ArrayList<MainItemBean> data=new ArrayList<>();
    /**
     * Attaches an empty argument bundle, so the fragment carries no arguments.
     */
    public static GoShipMainFrag newInstance() {

        Bundle args = new Bundle();

        GoShipMainFrag fragment = new GoShipMainFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Views must be found first, because init reads recyclerview and mSwipeRefreshLayout.
        findInitView(view);
        initData();
        init();
    }

    private void findInitView(View view){
        recyclerview= (RecyclerView) view.findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipeRefreshLayout);
    }

    /**
     * Appends ten rows without clearing the list, so each extra call adds another ten.
     */
    protected void initData() {
        for (int i = 0; i < 10; i++) {
            data.add(new MainItemBean());
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the recyclerview and swipeRefreshLayout ids that findInitView
        // looks up.
        return R.layout.recycle_temp;
    }

    @Override
    public void fetchData() {

    }

    public void init() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        mGoShopMaInAdapter=new GoShipMaInAdapter(data);
        recyclerview.setAdapter(mGoShopMaInAdapter);
        mGoShopMaInAdapter
                .setOnLoadMoreListener(() -> {

                }, recyclerview);
        // With the swipe layout disabled, pulling down never starts a refresh.
        mSwipeRefreshLayout.setEnabled(false);

        // The position is not used, so every child click opens the same detail screen with an
        // empty bundle.
        mGoShopMaInAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent it = new Intent(getActivity(), GoShipDetailAct.class);
            Bundle bundle = new Bundle();
            it.putExtras(bundle);
            startActivity(it);
        });
    }
}
