/*
 * Shows a paged feed of magazine entries in a RecyclerView, optionally filtered by a theme or
 * board id taken from the launching intent. init binds the views, reads the filter and starts the
 * first load through blindData. Every load goes through initData to MagazineHttpUtil, whose
 * callback stores the reply in mDataBean and has initAdapter rebuild or extend data. isRefresh,
 * NewMagazineCount and historyYMList are shared between the four load triggers (first load,
 * pull-to-refresh, load more and a broadcast) and the callback, so each trigger sets them before
 * calling initData.
 */
package com.selralix.abp.other.magazine.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.other.magazine.adapter.MagazineHomeAdapter;
import com.selralix.abp.other.magazine.inter.OnItemClickCallBack;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.abp.other.magazine.util.MagazineHttpUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.api.ParamNewsApi;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.DateUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.window.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MagazineHomeAct extends BasicActivity {

    private static final String TAG = MagazineHomeAct.class.getName();

    private Context mContext;

    private MagazineHttpUtil mMagazineHttpUtil;

    @Bind(R.id.lvMagazine)
    RecyclerView lvMagazine;
    private MagazineHomeAdapter adapter;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MagazineModel.DataBean mDataBean;
    /**
     * True when the pending reply starts the list over, so initAdapter clears data and puts the
     * top and hot-tag rows first. Load more sets it to false.
     */
    private boolean isRefresh;
    /**
     * Counts how many of the first 15 feed items have been placed without a year-month header. It
     * is reset to 0 on each reload; see initAdapter for a trace.
     */
    private int NewMagazineCount = 0;
    /**
     * Year-month keys that already have a header. Only the first item per key gets showYm, and the
     * list is emptied whenever the list reloads from its first page.
     */
    private ArrayList<String> historyYMList = new ArrayList<String>();
    LoadingDialog loadingDialog;


    /**
     * Filter ids for the request. A value of 0 means no filter, because initData only sends ids
     * above 0.
     */
    long boardId;
    long themeId;




    @Override
    protected int getContentView() {
        return R.layout.act_magazine;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        mContext = this;
        setTitle(StringUtils.getString(R.string.Home_Magazine_MagazineTitle));

        setRight(R.drawable.public_search_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, MagazineSearchAct.class);
                startActivity(it);
            }
        });


        Bundle bundle = getIntent().getExtras();
        // Extras are absent when the screen is opened without a filter, which leaves both ids at
        // 0.
        if (bundle != null) {
            boardId = bundle.getLong("boardId", 0);
            themeId = bundle.getLong("themeId", 0);
        }

        // mHttpCallBack is a field initializer, so it already exists when the helper is built
        // here.
        mMagazineHttpUtil = new MagazineHttpUtil(mHttpCallBack);

        registerBoradcastReceiver();

        blindData();
    }

    private void blindData() {
        // Resets the load state before the first request, so initAdapter treats the reply as a
        // first page.
        historyYMList.clear();
        NewMagazineCount = 0;
        isRefresh = true;
        loadingDialog.show();
        initData(0, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvMagazine.setLayoutManager(layoutManager);
        // The adapter shares the data list, so initAdapter edits data in place and then only
        // notifies the adapter.
        adapter = new MagazineHomeAdapter(data);

        adapter.setmOnItemClickBack(mOnItemClickBack);
        adapter.setOnItemChildClickListener(onItemChildClickListener);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                historyYMList.clear();
                NewMagazineCount = 0;
                // after stays 0 and before is 0, the same cursors as the first load.
                long after = 0;
                Loger.i(TAG,"after:"+after);
                initData(0, after);
                // finishRefresh is called right after the request is sent, so the refresh
                // indicator stops without waiting for the reply.
                if (lvMagazine != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // With no items in the last reply there is no cursor, and no request is sent.
                if (mDataBean != null && mDataBean.getSubData() != null) {

                    List<MagazineModel.DataBean.SubDataBean> mSourceList = mDataBean.getSubData();
                    if(mSourceList.size()>0)
                    {

                        // 排序后取最后一项（最早）的时间
                        Collections.sort(mSourceList, new Comparator<MagazineModel.DataBean.SubDataBean>() {
                            @Override
                            public int compare( MagazineModel.DataBean.SubDataBean o1,  MagazineModel.DataBean.SubDataBean o2) {
                                return Long.compare(o2.getCreatetime(), o1.getCreatetime());
                            }
                        });
                        // Example: createtimes 300, 100, 200 sort to 300, 200, 100, so 100 is
                        // passed as before. The sort reorders the list held by mDataBean in place.
                        long before = mSourceList.get(mSourceList.size() - 1).getCreatetime();
                        Loger.i(TAG,"before:"+before);
                        initData(before, 0);
                    }
                }
            }
        }, lvMagazine);
        lvMagazine.setAdapter(adapter);
    }

    private void initData(long before, long after) {
        // listPaging builds the base paging map from the two cursors. The filter ids are added
        // only when they are set.
        Map<String, Object> map = ParamNewsApi.getInstance().listPaging(before, after);
        if (themeId > 0) {
            map.put("themeId", themeId);
        }
        if (boardId > 0) {
            map.put("boardId", boardId);
        }
        mMagazineHttpUtil.magazineList(map);
    }

    ArrayList<MagazineModel.DataBean.SubDataBean> data = new ArrayList<>();
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener=new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // A tapped theme or board name opens another instance of this screen filtered by that
            // id. A child view with any other id opens it with an empty bundle, which leaves it
            // unfiltered.
            Intent intent = new Intent(MagazineHomeAct.this, MagazineHomeAct.class);
            Bundle bundle = new Bundle();
            // position indexes the adapter's list, which here is data, including the top and
            // hot-tag holder rows.
            MagazineModel.DataBean.SubDataBean mSubDataBean = (MagazineModel.DataBean.SubDataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.themeName:
                    bundle.putLong("themeId", mSubDataBean.getThemeId());
                    break;
                case R.id.boardName:
                    bundle.putLong("boardId", mSubDataBean.getBoardId());
                    break;
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    private MagazineHttpUtil.HttpCallBack mHttpCallBack = new MagazineHttpUtil.HttpCallBack() {
        @Override
        public void onFail() {
            // On failure the loading dialog closes and loadMoreEnd(true) stops further load-more
            // requests for this list.
            loadingDialog.dismiss();
            adapter.loadMoreEnd(true);
            adapter.loadMoreComplete();
            Loger.i(TAG, "======数据加载失败");
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_LoadFailB));
        }

        @Override
        public void onSuss(MagazineModel.DataBean data) {
            loadingDialog.dismiss();
            // The reply replaces mDataBean, which load more later reads for its cursor.
            mDataBean = data;
            initAdapter();

        }
    };

    private void initAdapter() {
        // The top data and hot tags are wrapped in SubDataBean holders with item types 65281 and
        // 65282, so the adapter can mix them with feed items. Each holder is added only when the
        // reply carries that data.
        if (isRefresh) {
            data.clear();
            MagazineModel.DataBean.SubDataBean subDataBean = new MagazineModel.DataBean.SubDataBean();
            subDataBean.setTopModelList(mDataBean.getTopData());
            subDataBean.setItemType(65281);

            MagazineModel.DataBean.SubDataBean subDataBean2 = new MagazineModel.DataBean.SubDataBean();
            subDataBean2.setHotTagList(mDataBean.getHotTag());
            subDataBean2.setItemType(65282);
            if (mDataBean.getTopData() != null)
                data.add(subDataBean);
            if (mDataBean.getHotTag() != null)
                data.add(subDataBean2);
        }
        // count is how many leading items may still be added without headers. On a first page of
        // 20 items, count = 15 and NewMagazineCount becomes 15. Items 0 to 14 are added as they
        // are, and items 15 to 19 get year-month headers and type 65284. On the next page count =
        // 0, so every item goes through getHistory.
        int count = 15 - NewMagazineCount;
        if (count == 0)
        {
            NewMagazineCount = 15;
            getHistory(mDataBean.getSubData());
            data.addAll(mDataBean.getSubData());
        } else {
            // NewMagazineCount rises by the full count even when fewer items arrive. With 10 items
            // on a first page it still becomes 15, so the next page is handled entirely as history
            // items.
            NewMagazineCount += count;

            if (mDataBean.getSubData().size() < count) {
                count = mDataBean.getSubData().size();
            }
            // subList returns views of the reply list, and addAll copies their elements into data.
            data.addAll(mDataBean.getSubData().subList(0, count));
            List<MagazineModel.DataBean.SubDataBean> tempList = mDataBean.getSubData().subList(count, mDataBean.getSubData().size());
            if (tempList != null && tempList.size() > 0) {
                getHistory(tempList);
                data.addAll(tempList);
            }
        }
        adapter.notifyDataSetChanged();
        // A full page, of at least ParamNewsApi.limit items, keeps load more available. A shorter
        // page ends it.
        if (mDataBean.getSubData() != null && mDataBean.getSubData().size() >= ParamNewsApi.limit) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
            adapter.loadMoreComplete();
        }

    }

    /**
     * Gives each item in tempList type 65284 and lets isYMFistItem flag the first item of each
     * year-month key for a header. Items are handled in list order, so the header goes on
     * whichever item of a key comes first.
     */
    void getHistory(List<MagazineModel.DataBean.SubDataBean> tempList) {
        for (MagazineModel.DataBean.SubDataBean subDataBean : tempList) {
            isYMFistItem(subDataBean);
            subDataBean.setItemType(65284);
        }
    }


    /**
     * The key comes from DateUtils.dateLongToStr8 of createtime. It returns true and sets showYm
     * only for the first item with that key since the list last reloaded from its first page.
     */
    boolean isYMFistItem(MagazineModel.DataBean.SubDataBean subDataBean) {
        boolean isFirst = true;
        long createTime = subDataBean.getCreatetime();
        String ym = DateUtils.dateLongToStr8(createTime);
        subDataBean.setYm(ym);
        if (!historyYMList.contains(ym)) {
            historyYMList.add(ym);
            subDataBean.setShowYm(true);
        } else {
            isFirst = false;
        }
        return isFirst;
    }


    public OnItemClickCallBack mOnItemClickBack = new OnItemClickCallBack() {
        @Override
        public void onMagazineClick(MagazineModel.DataBean.SubDataBean subDataBean) {
            // The detail screen gets storiesid and type as strings. type is turned into a string
            // by concatenating it with an empty string.
            Intent intent = new Intent();
            Bundle mB = new Bundle();
            intent.setClass(mContext, MagazineDetailAct.class);
            mB.putString("storiesid", subDataBean.getStoriesid());
            mB.putString("type", subDataBean.getType() + "");
            intent.putExtras(mB);
            startActivity(intent);
        }

        @Override
        public void onHotLabelClick(MagazineModel.DataBean.HotTagBean hotTagBean) {

            Intent intent = new Intent();
            Bundle mB = new Bundle();
            intent.setClass(mContext, MagazineHotLabelAct.class);
            mB.putString("name", hotTagBean.getTag());
            intent.putExtras(mB);
            startActivity(intent);
        }

    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list reloads from its first page, as on pull-to-refresh.
            if (intent.getAction().equals("updata.topic.state")) {
                // The reset matches pull-to-refresh, so the reply rebuilds data from scratch.
                isRefresh = true;
                historyYMList.clear();
                NewMagazineCount = 0;
                initData(0, 0);
            }
        }
    };

    /**
     * 注册广播，话题状态更新时重新加载列表
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("updata.topic.state");

        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBroadcastReceiver is set by its initializer and is never reassigned here.
        // unregisterReceiver throws when the receiver is not registered, and that exception is
        // caught and printed.
        if (mBroadcastReceiver != null) {
            try {
                unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
