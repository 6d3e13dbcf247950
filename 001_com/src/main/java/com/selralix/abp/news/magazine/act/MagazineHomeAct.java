/*
 * Lists magazine stories, filtered by a positive "boardId" or "themeId" extra, as top entries, hot
 * tags, up to 15 new items and month-grouped history. MagazineHttpUtil sends each request, and its
 * callback stores the returned DataBean in mDataBean and calls initAdapter, which merges it into
 * data. A refresh comes from the first load, a pull, or the "update.topic.state" local broadcast.
 * It resets isRefresh, NewMagazineCount and historyYMList, then requests the first page. Load-more
 * asks for items older than the oldest in the last response. Tapping a board or theme name opens
 * another instance of this activity filtered by that id.
 */
package com.selralix.abp.news.magazine.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.news.magazine.adapter.MagazineHomeAdapter;
import com.selralix.abp.news.magazine.inter.OnItemClickCallBack;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.abp.news.magazine.util.MagazineHttpUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.api.ParamNewsApi;
import com.selralix.util.DateUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MagazineHomeAct extends BasicActivity {
    private RecyclerView lvMagazine;
    private SmartRefreshLayout refreshLayout;
    private Context mContext;
    private MagazineHomeAdapter adapter;
    private MagazineModel.DataBean mDataBean;
    /**
     * Tells initAdapter whether to rebuild data with header rows or append to it.
     */
    private boolean isRefresh;
    /**
     * Zero (the default) means no filter; only positive values are sent.
     */
    long boardId;
    long themeId;
    /**
     * Number of rows already shown as new; initAdapter caps it at 15.
     */
    private int NewMagazineCount = 0;
    /**
     * Year-month strings that already have a header, kept across pages so each month gets one
     * header.
     */
    private final ArrayList<String> historyYMList = new ArrayList<>();
    private MagazineHttpUtil mMagazineHttpUtil;
    LoadingDialog loadingDialog;
    /**
     * Only boardName and themeName put a key in the bundle; any other child view opens an
     * unfiltered copy of this activity.
     */
    private final BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        Intent intent = new Intent(this, MagazineHomeAct.class);
        Bundle bundle = new Bundle();
        MagazineModel.DataBean.SubDataBean mData = (MagazineModel.DataBean.SubDataBean) adapter.getData().get(position);
        if (R.id.boardName == view.getId()) {
            bundle.putLong("boardId", mData.getBoardId());
        } else if (R.id.themeName == view.getId()) {
            bundle.putLong("themeId", mData.getThemeId());
        }
        intent.putExtras(bundle);
        startActivity(intent);
    };
    /**
     * Backing list of the adapter, changed in place by initAdapter.
     */
    ArrayList<MagazineModel.DataBean.SubDataBean> data = new ArrayList<>();
    private final MagazineHttpUtil.HttpCallBack mHttpCallBack = new MagazineHttpUtil.HttpCallBack() {
        @Override
        public void onFail() {
            loadingDialog.dismiss();
            // After a failed load, paging stops.
            adapter.loadMoreEnd(true);
            adapter.loadMoreComplete();
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_LoadFailB));
        }

        @Override
        public void onSuss(MagazineModel.DataBean mDataBean) {
            loadingDialog.dismiss();
            MagazineHomeAct.this.mDataBean = mDataBean;
            initAdapter();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.act_magazine;
    }

    @Override
    protected void init(Bundle bundle) {
        initView();
        loadingDialog = new LoadingDialog(this);
        mContext = MagazineHomeAct.this;
        setTitle(StringUtils.getString(R.string.Home_Magazine_MagazineTitle));
        setRight(R.drawable.public_search_icon, v -> startActivity(new Intent(mContext, MagazineSearchAct.class)));
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null) {
            boardId = bundle1.getLong("boardId", 0);
            themeId = bundle1.getLong("themeId", 0);
        }
        mMagazineHttpUtil = new MagazineHttpUtil(mHttpCallBack);
        registerBoradcastReceiver();
        blindData();
    }

    private void initView() {
        lvMagazine = findViewById(R.id.lvMagazine);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    /**
     * Resets the paging state, shows the loading dialog, asks for the first page, then builds the
     * list, the adapter and the refresh and load-more listeners.
     */
    private void blindData() {
        historyYMList.clear();
        NewMagazineCount = 0;
        isRefresh = true;
        loadingDialog.show();
        initData(0, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        lvMagazine.setLayoutManager(linearLayoutManager);
        adapter = new MagazineHomeAdapter(data);
        adapter.setmOnItemClickBack(mOnItemClickBack);
        adapter.setOnItemChildClickListener(onItemChildClickListener);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            historyYMList.clear();
            NewMagazineCount = 0;
            initData(0, 0);
            if (lvMagazine != null) refreshLayout.finishRefresh();
        });
        adapter.setOnLoadMoreListener(() -> {
            isRefresh = false;
            List<MagazineModel.DataBean.SubDataBean> list;
            // With no previous response, or an empty last page, load-more does nothing.
            if (mDataBean != null && mDataBean.getSubData() != null) {
                list = mDataBean.getSubData();
                if (list.isEmpty()) return;
                // newest first, so the last item is the oldest
                Collections.sort(list, (o1, o2) -> {
                    if (o1.getCreatetime() > o2.getCreatetime()) {
                        return -1;
                    }
                    return o1.getCreatetime() < o2.getCreatetime() ? 1 : 0;
                });
                // Sorting changes mDataBean's list in place. The oldest createtime is passed as
                // the first argument of listPaging, with 0 as the second.
                long before = list.get(list.size() - 1).getCreatetime();
                initData(before, 0);
            }

        }, lvMagazine);
        lvMagazine.setAdapter(adapter);
    }


    /**
     * Builds the paging parameters and adds a theme or board filter only when its id is positive.
     */
    private void initData(long mstart, long before) {
        Map<String, Object> param = ParamNewsApi.getInstance().listPaging(mstart, before);
        if (themeId > 0) {
            param.put("themeId", themeId);
        }
        if (boardId > 0) {
            param.put("boardId", boardId);
        }
        mMagazineHttpUtil.magazineList(param);
    }

    private void initAdapter() {
        // On refresh, the top row and hot-tag row are added only when the response has those
        // parts.
        if (isRefresh) {
            data.clear();
            MagazineModel.DataBean.SubDataBean topModel = new MagazineModel.DataBean.SubDataBean();
            topModel.setTopModelList(mDataBean.getTopData());
            topModel.setItemType(65281);
            MagazineModel.DataBean.SubDataBean hotTopic = new MagazineModel.DataBean.SubDataBean();
            hotTopic.setHotTagList(mDataBean.getHotTag());
            hotTopic.setItemType(65282);
            if (mDataBean.getTopData() != null)
                data.add(topModel);
            if (mDataBean.getHotTag() != null)
                data.add(hotTopic);
        }
        List<MagazineModel.DataBean.SubDataBean> mList;
        // Example: on refresh the count is 0, so cacheCount is 15. A 20-item page shows 15 as new
        // and 5 as history, and the count becomes 15. On the next page cacheCount is 0, so every
        // item is history. With only 8 items, all 8 are new, yet the count still becomes 15.
        int cacheCount = 15 - NewMagazineCount;
        if (cacheCount == 0) {
            NewMagazineCount = 15;
            getHistory(mDataBean.getSubData());
            data.addAll(mDataBean.getSubData());
        } else {
            // the first 15 items are shown as new, the rest as history
            NewMagazineCount = NewMagazineCount + cacheCount;
            int endIndex = Math.min(mDataBean.getSubData().size(), cacheCount);
            data.addAll(mDataBean.getSubData().subList(0, endIndex));
            mList = mDataBean.getSubData().subList(endIndex, mDataBean.getSubData().size());
            if (!mList.isEmpty()) {
                getHistory(mList);
                data.addAll(mList);
            }
        }
        adapter.notifyDataSetChanged();
        // A page at least ParamNewsApi.limit long allows more loading; a shorter one ends paging.
        if (mDataBean.getSubData() != null && mDataBean.getSubData().size() >= ParamNewsApi.limit) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
            adapter.loadMoreComplete();
        }
    }

    /**
     * Gives each item its year-month and the history item type.
     */
    private void getHistory(List<MagazineModel.DataBean.SubDataBean> mList) {
        for (MagazineModel.DataBean.SubDataBean mSubDataBean : mList) {
            isYMFistItem(mSubDataBean);
            mSubDataBean.setItemType(65284);
        }
    }

    /**
     * Only the first item seen for a month gets showYm. A month that continues on the next page
     * gets no second header, because the list persists until a refresh.
     */
    private void isYMFistItem(MagazineModel.DataBean.SubDataBean mSubDataBean) {
        String ym = DateUtils.dateLongToYYYYMM(mSubDataBean.getCreatetime());
        mSubDataBean.setYm(ym);
        if (!historyYMList.contains(ym)) {
            historyYMList.add(ym);
            mSubDataBean.setShowYm(true);
        }

    }

    /**
     * Hot tags open the label screen with the tag name. Stories open the detail screen with
     * storiesid and their type as a string.
     */
    public OnItemClickCallBack mOnItemClickBack = new OnItemClickCallBack() {

        @Override
        public void onHotLabelClick(MagazineModel.DataBean.HotTagBean bean) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mContext, MagazineHotLabelAct.class);
            bundle.putString("name", bean.getTag());
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onMagazineClick(MagazineModel.DataBean.SubDataBean mDataBean) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mContext, MagazineDetailAct.class);
            bundle.putString("storiesid", mDataBean.getStoriesid());
            bundle.putString("type", "" + mDataBean.getType());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same reset as a pull-to-refresh, but without the loading dialog.
            if ("update.topic.state".equals(intent.getAction())) {
                isRefresh = true;
                historyYMList.clear();
                NewMagazineCount = 0;
                initData(0, 0);
            }
        }
    };


    private void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("update.topic.state");
        LocalBroadcastManager.getInstance(MagazineHomeAct.this).registerReceiver(mBroadcastReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is wrapped so an exception is only printed.
        if (mBroadcastReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(MagazineHomeAct.this).unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
