/*
 * Shows the articles that carry one tag, taken from the "name" extra, in a pull-to-refresh list
 * that pages with load-more. A refresh asks for the list with a creation-time cursor of 0.
 * Load-more sorts the last page newest first and sends the creation time of its oldest item as the
 * cursor. Both requests go through one MagazineHttpUtil, whose callback stores the reply in
 * mDataBean and hands it to the adapter. isRefresh tells the adapter and the failure path which
 * kind of request the reply belongs to.
 */
package com.selralix.abp.news.magazine.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.news.magazine.adapter.MagazineHotLabelAdapter;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.abp.news.magazine.util.MagazineHttpUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.api.ParamNewsApi;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MagazineHotLabelAct extends BasicActivity {

    private Context mContext;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView lvMagazine;
    private MagazineHotLabelAdapter adapter;


    /**
     * Holds only the latest page returned by the server, not the whole list. Load-more reads its
     * items to pick the next cursor.
     */
    private MagazineModel.DataBean mDataBean;
    private String SearchTag;
    /**
     * Set just before each request: true for pull-to-refresh, false for load-more. initAdapter and
     * onFail read it when the reply comes back.
     */
    private boolean isRefresh;
    private MagazineHttpUtil mMagazineHttpUtil;


    @Override
    protected int getContentView() {
        return R.layout.act_magazine;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        mContext = this;

        // Without extras, SearchTag stays null and neither the HTTP helper nor the adapter is
        // created.
        if (getIntent().getExtras() != null){
            SearchTag = getIntent().getExtras().getString("name");
            setTitle("#"+SearchTag+"#");
            setRight(R.drawable.public_search_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(mContext, MagazineSearchAct.class));
                }
            });
            mMagazineHttpUtil = new MagazineHttpUtil(mHttpCallBack);
            // blindData builds its layout manager from mContext, so it has to run after mContext
            // is assigned above.
            blindData();
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                // Passes 0 as the cursor, unlike load-more, which passes a real creation time.
                initData(0,0);
                if (refreshLayout != null) {
                    // The refresh header is closed as soon as the request is sent, not when its
                    // reply arrives.
                    refreshLayout.finishRefresh();
                }
            }
        });
        // autoRefresh fires the listener above, so the first page loads when the screen opens.
        refreshLayout.autoRefresh();
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        lvMagazine = findViewById(R.id.lvMagazine);
    }

    private void blindData() {
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        layout.setOrientation(RecyclerView.VERTICAL);
        lvMagazine.setLayoutManager(layout);
        adapter = new MagazineHotLabelAdapter(null);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                if (mDataBean != null && mDataBean.getSubData() != null) {
                    List<MagazineModel.DataBean.SubDataBean> SubData = mDataBean.getSubData();
                    if (!SubData.isEmpty()) {
                        // Sorting newest first puts the oldest item last. For example, times 300,
                        // 100, 200 become 300, 200, 100, and 100 is sent as the cursor. The sort
                        // reorders mDataBean's own list in place.
                        Collections.sort(SubData,
                                new Comparator<MagazineModel.DataBean.SubDataBean>() {
                                    @Override
                                    public int compare(MagazineModel.DataBean.SubDataBean t0, MagazineModel.DataBean.SubDataBean t1) {
                                        // Returns -1, 1 or 0 for newer, older or equal times.
                                        // Collections.sort is stable, so items with equal times
                                        // keep their order.
                                        if (t0.getCreatetime() > t1.getCreatetime()) {
                                            return -1;
                                        } else {
                                            return t0.getCreatetime() < t1.getCreatetime() ? 1 : 0;
                                        }
                                    }
                                });
                        initData(SubData.get(SubData.size() - 1).getCreatetime(),0);
                    }
                }
            }
        }, lvMagazine);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Reads from the activity's adapter field rather than from the listener argument,
                // and casts on the assumption that every item is a SubDataBean.
                MagazineModel.DataBean.SubDataBean pDataBean = (MagazineModel.DataBean.SubDataBean) MagazineHotLabelAct.this.adapter.getData().get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(mContext, MagazineDetailAct.class);
                bundle.putString("storiesid", pDataBean.getStoriesid());
                bundle.putString("type", pDataBean.getType() + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        lvMagazine.setAdapter(adapter);
    }


    /**
     * Builds the paging parameters from the cursor and type status and adds the tag, so only
     * articles with SearchTag come back. It depends on mMagazineHttpUtil, which exists only when
     * extras were present.
     */
    private void initData(long creattime,long typeStatus) {
        Map<String, Object> map = ParamNewsApi.getInstance().listPaging(creattime,typeStatus);
        // 列表接口传入tags参数，查询出具有该标签的文章
        map.put("tags", SearchTag);
        mMagazineHttpUtil.magazineList(map);
    }

    private void initAdapter() {

        // The second argument is true only for a reply to a load-more request.
        adapter.setValue(mDataBean, !isRefresh);
        adapter.notifyDataSetChanged();
        // A null reply, a missing item list, or fewer items than ParamNewsApi.limit means no older
        // page remains. In that case loadMoreEnd(true) stops load-more without showing a no-more
        // footer.
        if (mDataBean == null || mDataBean.getSubData() == null || mDataBean.getSubData().size() < ParamNewsApi.limit) {
            adapter.loadMoreEnd(true);
        }
            adapter.loadMoreComplete();
    }


    private final MagazineHttpUtil.HttpCallBack mHttpCallBack = new MagazineHttpUtil.HttpCallBack() {
        @Override
        public void onFail() {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_LoadFailB));
            // Only a load-more failure resets the footer; a failed refresh shows just the toast.
            if (!isRefresh && adapter != null) {
                adapter.loadMoreFail();
            }
        }

        @Override
        public void onSuss(MagazineModel.DataBean bean) {
            mDataBean = bean;
            initAdapter();
        }
    };

}
