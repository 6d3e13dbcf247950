/*
 * Shows magazines tagged with the label passed in the "name" extra, fetched page by page through
 * MagazineHttpUtil. Pull-to-refresh asks for a page with both cursors zero. Load-more asks for
 * items older than the oldest creation time in the last response. Both paths end in mHttpCallBack,
 * which stores the response in mDataBean and hands it to the adapter. isRefresh is set by
 * whichever trigger ran last, and it decides whether the adapter appends and whether a failure is
 * reported to load-more. The HTTP helper and the adapter are only created when the intent carries
 * extras.
 */
package com.selralix.abp.other.magazine.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.other.magazine.adapter.MagazineHotLabelAdapter;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.abp.other.magazine.util.MagazineHttpUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.api.ParamNewsApi;
import com.selralix.util.Loger;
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

    /**
     * The log tag is taken from MagazineHomeAct's class name, so log lines from this screen appear
     * under that name.
     */
    private static final String TAG = MagazineHomeAct.class.getName();
    private Context mContext;
    private MagazineHotLabelAdapter adapter;
    private MagazineHttpUtil mMagazineHttpUtil;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.lvMagazine)
    RecyclerView lvMagazine;

    /**
     * Label from the "name" extra. It is shown in the title as #label# and sent as the "tags"
     * parameter with every request.
     */
    private String SearchTag;
    /**
     * The last successful response. Load-more derives its before cursor from this object's
     * sub-data, and the sort there reorders that list in place.
     */
    private MagazineModel.DataBean mDataBean;
    /**
     * True after pull-to-refresh and false after load-more. onFail and initAdapter read it to tell
     * the two request kinds apart.
     */
    private boolean isRefresh;
    @Override
    protected int getContentView() {
        return R.layout.act_magazine;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext = this;
        if (getIntent().getExtras() != null) {
            SearchTag = getIntent().getExtras().getString("name");
            setTitle("#"+SearchTag+"#");
            setRight(R.drawable.public_search_icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(mContext, MagazineSearchAct.class);
                    startActivity(it);
                }
            });
            // The helper reports back through mHttpCallBack. It must exist before the refresh
            // below runs, because initData calls it.
            mMagazineHttpUtil = new MagazineHttpUtil(mHttpCallBack);
            blindData();
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                // Both cursors are zero here, whereas load-more passes a nonzero before and a zero
                // after.
                long after = 0;
                Loger.i(TAG, "after:" + after);
                initData(0,after);
                // finishRefresh runs as soon as initData returns, without waiting for
                // mHttpCallBack to deliver data.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }

            }
        });
        // autoRefresh fires the listener above, so the first page loads through the same path as a
        // manual pull.
        refreshLayout.autoRefresh();
    }
    private void blindData(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvMagazine.setLayoutManager(layoutManager);

        // The adapter starts with no data. Content arrives later through setValue in initAdapter.
        adapter = new MagazineHotLabelAdapter(null);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                 isRefresh = false;
                // With no previous response or no sub-data, load-more sends nothing and leaves the
                // adapter's load-more state as it is.
                if(mDataBean!=null&&mDataBean.getSubData()!=null){
                    List<MagazineModel.DataBean.SubDataBean> mSourceList = mDataBean.getSubData();
                    if(mSourceList.size()>0){
                        // Sorts newest first so the last element is the oldest. For example,
                        // creation times 300, 100, 200 become 300, 200, 100, and before becomes
                        // 100.
                        Collections.sort(mSourceList, new Comparator<MagazineModel.DataBean.SubDataBean>() {
                            @Override
                            public int compare(MagazineModel.DataBean.SubDataBean lhs, MagazineModel.DataBean.SubDataBean rhs) {
                                return Long.compare(rhs.getCreatetime(), lhs.getCreatetime());
                            }
                        });
                        long before = mSourceList.get(mSourceList.size()-1).getCreatetime();
                        Loger.i(TAG, "before:" + before);
                        initData(before,0);
                    }
                }
            }
        }, lvMagazine);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row is read from this activity's adapter, not from the listener's
                // parameter, and cast to a sub-data item.
                MagazineModel.DataBean.SubDataBean subdataEntity = (MagazineModel.DataBean.SubDataBean) MagazineHotLabelAct.this.adapter.getData().get(position);
                Loger.e(TAG, "======点击杂志" + subdataEntity.toString());
                Intent intent = new Intent();
                Bundle mB = new Bundle();
                intent.setClass(mContext, MagazineDetailAct.class);
                // The detail screen receives the story id, and the type converted to a string.
                mB.putString("storiesid", subdataEntity.getStoriesid());
                mB.putString("type", subdataEntity.getType() + "");
                intent.putExtras(mB);
                startActivity(intent);
            }
        });
        lvMagazine.setAdapter(adapter);
    }
    private void initData(long before,long after) {
        // listPaging builds the paging parameters from the two cursors, and the label is added as
        // "tags" on top.
        Map<String,Object> map = ParamNewsApi.getInstance().listPaging(before,after);
        map.put("tags",SearchTag);
        mMagazineHttpUtil.magazineList(map);
    }

    private MagazineHttpUtil.HttpCallBack mHttpCallBack = new MagazineHttpUtil.HttpCallBack() {
        @Override
        public void onFail() {
            Loger.e(TAG, "======数据加载失败");
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_LoadFailB));
            // Only a failed load-more is reported to the adapter. A failed refresh shows just the
            // toast.
            if (!isRefresh && adapter != null) {
                adapter.loadMoreFail();
            }
        }

        @Override
        public void onSuss(MagazineModel.DataBean dataBean) {
            mDataBean = dataBean;
            initAdapter();

        }
    };
    private void initAdapter(){
        // The second argument is true after load-more and false after refresh.
        adapter.setValue(mDataBean,!isRefresh);
        adapter.notifyDataSetChanged();

        // A missing response, or fewer items than ParamNewsApi.limit, is treated as the last page.
        // With a limit of 20, a page of 12 items turns load-more off.
        if(mDataBean==null || mDataBean.getSubData()==null ||  mDataBean.getSubData().size()<ParamNewsApi.limit){
            adapter.loadMoreEnd(true);
        }
        // loadMoreComplete runs in every case, including right after loadMoreEnd.
        adapter.loadMoreComplete();
    }
}
