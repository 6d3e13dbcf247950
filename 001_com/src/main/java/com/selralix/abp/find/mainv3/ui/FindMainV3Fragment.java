/*
 * Shows the find page: a two-column staggered list of hot products, whose header view holds the
 * banner, shortcuts and FAQ pager managed by FindMainHolder. onViewCreated finds the views, builds
 * the adapter, header and holder, then requests data; pull-to-refresh runs the same request. Each
 * successful response goes to the holder first and then replaces the product list. Auto-refresh
 * fires once, after both view creation and a visible hint have happened, in either order.
 */
package com.selralix.abp.find.mainv3.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selralix.R;
import com.selralix.abp.find.mainv3.adapter.FindGoodsAdapter;
import com.selralix.abp.find.mainv3.bean.FianMainBean;
import com.selralix.abp.find.mainv3.bean.HotProductBean;
import com.selralix.abp.find.mainv3.util.FindMainHttpUtil;
import com.selralix.abp.mall.MallPublicWebAct;
import com.selralix.util.Global;
import com.selralix.widget.FindheadItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FindMainV3Fragment extends Fragment {
    private FindGoodsAdapter mFindGoodsAdapter;
    private List<HotProductBean>mHotProduct=new ArrayList <>();
    private RecyclerView recyclerView;
    private View vAnchor;
    private SmartRefreshLayout refreshLayout;
    private FindMainHolder mFindMainHolder;
    private LinearLayout mLlmall;

    public FindMainV3Fragment() {
    }

    /**
     * These three flags gate initRefresh. isVisibleToUser comes from setUserVisibleHint,
     * isViewInitiated is set after the view setup, and isInitiated keeps auto-refresh to a single
     * run.
     */
    protected boolean isVisibleToUser;

    protected boolean isViewInitiated;

    protected boolean isInitiated;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_release_vote, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findInitView(view);

        // Clears and re-requests focus on vAnchor, then makes it focusable in touch mode, before
        // the list is configured.
        fixBug();
        initView();
        // Set before initRefresh, so that the check there can pass if the visible hint arrived
        // earlier.
        isViewInitiated = true;
        initRefresh();
        // Runs even if initRefresh just started an auto-refresh, whose refresh listener calls
        // requestdata as well.
        requestdata();
    }

    private void findInitView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        vAnchor = view.findViewById(R.id.vAnchor);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;
        // If the hint arrives before the view exists, isViewInitiated is false and refreshLayout
        // is never touched; onViewCreated calls initRefresh again later.
        initRefresh();
    }

    private void initRefresh() {
        if (isVisibleToUser && isViewInitiated && !isInitiated) {
            isInitiated = true;
            refreshLayout.autoRefresh();
        }
    }

    private void fixBug() {
        vAnchor.clearFocus();
        vAnchor.requestFocus();
        vAnchor.setFocusableInTouchMode(true);
    }

    private void requestdata() {
        FindMainHttpUtil.getInstance().FindRequestdata(new FindMainHttpUtil.Callback() {


            /**
             * 请求并初始化数据
             */
            @Override
            public void onSuccess(FianMainBean.DataBean data) {
                // Only non-null data updates the page and ends the refresh animation.
                if (data != null) {
                    //初始化轮播和快问快答模块
                    mFindMainHolder.setAdData(data);

                    //初始化热销商品
                    if (data.getHotProduct() != null && !data.getHotProduct().isEmpty()) {
                        mLlmall.setVisibility(View.VISIBLE);
                        // The response list replaces the field and becomes the adapter's data.
                        mHotProduct=data.getHotProduct();
                        mFindGoodsAdapter.setNewData(mHotProduct);
                    }else {
                        mLlmall.setVisibility(View.GONE);
                    }


                    if (null != refreshLayout && refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (null != refreshLayout && refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                mFindGoodsAdapter.loadMoreComplete();
            }
        });
    }

    /**
     * 初始化页面
     */
    private void initView()  {

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            //刷新数据接口


            requestdata();
        });


        // Two vertical columns, with 20 passed to the item decoration for spacing.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new FindheadItemDecoration(20));
        mFindGoodsAdapter = new FindGoodsAdapter(mHotProduct);
        View headerView = View.inflate(requireActivity(), R.layout.find_main_header, null);
        mLlmall = headerView.findViewById(R.id.llmall);
        RelativeLayout mIvBg = headerView.findViewById(R.id.headerLay);
        // The header height is 10/16 of the screen width, matching the banner height that
        // FindMainHolder computes.
        int bannerHeight = DensityUtils.getScreenW(Global.CONTEXT) * 10 / 16;
        ViewGroup.LayoutParams layoutParams = mIvBg.getLayoutParams();
        layoutParams.height = bannerHeight;
        mIvBg.setLayoutParams(layoutParams);
        // The header is attached before the adapter is set on the list.
        mFindGoodsAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(mFindGoodsAdapter);

        mFindGoodsAdapter.setOnItemClickListener((adapter, view, position) -> {

            // The procode of the tapped product is sent to the web screen as GOODSID, together
            // with type 0.
            long GoodsId = mFindGoodsAdapter.getData().get(position).getProcode();
            Intent intent = new Intent(requireActivity(), MallPublicWebAct.class);
            Bundle bun=new Bundle();
            bun.putLong("GOODSID",GoodsId);
            bun.putInt("type",0);
            intent.putExtras(bun);
            requireActivity().startActivity(intent);
        });

        // Created last, from the same header view the adapter shows. requestdata's success
        // callback uses this holder, and onViewCreated calls requestdata only after initView.
        mFindMainHolder=new FindMainHolder(requireActivity(),getActivity(),headerView);
    }
}
