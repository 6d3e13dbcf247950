/*
 * Hosts one lottery-record list page, filtered by the status passed to newInstance. It loads
 * records from GameV2Api in pages of 20 into a list it shares with LotteryRecordAdapter.
 * Pull-to-refresh restarts at offset 0 and load-more moves the offset forward. Each reply either
 * replaces or extends the shared list before the adapter is told to redraw. Callers can mark a
 * claimed win through update and jump to the top through scrollToFirst.
 */
package com.selralix.abp.other.game.gameV2.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.other.fishwiki.fragment.BaseFragment;
import com.selralix.abp.other.game.gameV2.adapter.LotteryRecordAdapter;
import com.selralix.abp.other.game.gameV2.model.MyLotteryRecords;
import com.selralix.abp.other.game.gameV2.util.GameV2Api;
import com.selralix.util.ClickUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryFrag extends BaseFragment {

    private static final String KEY = "key";
    private LotteryRecordAdapter mAdapter;
    RecyclerView mRecyclerView;
    TextView noDataTv;
    /**
     * Status filter taken from the arguments; 0 sends no lotteryStatus, so every record is
     * requested.
     */
    private int pos;
    int limit=20;
    /**
     * Index of the first record of the next page, stepped by limit on load-more and reset to 0 on
     * refresh.
     */
    int offset=0;
    /**
     * Passed straight to the adapter, which keeps this list as its data, so changes made here show
     * after a notify call.
     */
    List<MyLotteryRecords> mDatas=new ArrayList<>();
    /**
     * Stores the filter in the arguments bundle so initView reads it back, including when the
     * fragment is re-created.
     */
    public static LotteryFrag newInstance(int pos) {
        LotteryFrag fragment = new LotteryFrag();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY, pos);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lottery;
    }
    /**
     * Finds the first record whose win lottery id equals lotteryId, sets its status to 4, the
     * state that hides the row's button, and redraws. Records with an empty id are skipped, and no
     * match changes nothing.
     */
    public void update(String lotteryId){
        Loger.i("LotteryFrag","--lotteryId:"+lotteryId);
        if (mDatas!=null && mDatas.size()>0){
            for (int i=0;i<mDatas.size();i++){
                if (!StringUtils.isStringNull(mDatas.get(i).getWinLotteryId()) && mDatas.get(i).getWinLotteryId().equals(lotteryId)){
                    mDatas.get(i).setLotteryStatus(4);
                    if (mAdapter!=null)
                        mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    private SmartRefreshLayout mRefreshLayout;
    @Override
    protected void initView(View view) {
        Bundle args=getArguments();
        if (args!=null){
            pos=args.getInt(KEY);
        }

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        noDataTv=(TextView)view.findViewById(R.id.noDataTv);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        mAdapter=new LotteryRecordAdapter(mDatas,getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // Each load-more request advances by one page, so offsets run 0, 20, 40 with limit 20.
        // Refresh is finished first so the two indicators do not show together.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRefreshLayout.finishRefresh();
                offset+=limit;
                requestStoriesData();
            }
        },mRecyclerView);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                                                @Override
                                                public void onRefresh(RefreshLayout refreshLayout) {
                                                    // Goes back to the first page and re-enables
                                                    // load-more, since a short page or a failure may
                                                    // have ended it. The refresh indicator is closed
                                                    // right away instead of when the reply arrives.
                                                    offset=0;
                                                    mAdapter.setEnableLoadMore(true);
                                                    mRefreshLayout.finishRefresh();
                                                    requestStoriesData();
                                                }
                                            }
        );
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClickUtil.isFastClick(view.getId());
            }
        });


        // Starts the refresh above, which loads the first page once the view is set up.
        mRefreshLayout.autoRefresh();


    }
    private void requestStoriesData(){
        Map<String, Object> params = new HashMap<>();
        // Only a positive position adds the status filter.
        if (pos>0){
            params.put("lotteryStatus",pos);
        }
        params.put("limit",limit);
        params.put("offset",offset);
        GameV2Api.getInstance().myLotteryRecords(params, new GameV2Api.GameV2ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                // Offset 0 means a fresh first page, so earlier rows are dropped before the new
                // ones are added.
                if (offset==0)
                    mDatas.clear();
                List<MyLotteryRecords> arr=new ArrayList<>();
                if (obj!=null){
                    arr= (List<MyLotteryRecords>) obj;
                    mDatas.addAll(arr);
                }
                noDataTv.setVisibility(mDatas.size()==0?View.VISIBLE:View.GONE);
                mAdapter.loadMoreComplete();
                // A page shorter than limit marks the end; e.g. 13 records with limit 20 stops
                // further load-more. A null reply counts as an empty page.
                if (arr.size()<limit){
                    mAdapter.loadMoreEnd();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(final String error) {
                mRefreshLayout.finishRefresh();
                // If the fragment is already detached nothing more runs, including the load-more
                // end below.
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String netError= StringUtils.getString(R.string.public_SysTip_NoteRequestFail) + "(" + error + ")";
                        MyToast.custom(getActivity(),netError, Toast.LENGTH_SHORT,
                                Gravity.CENTER);
                    }
                });
                // Passing true stops load-more and hides its footer, so a refresh is needed to try
                // again.
                mAdapter.loadMoreEnd(true);
            }
        });
    }
    /**
     * Does nothing until initView has found the list.
     */
    public void scrollToFirst(boolean smooth) {
        if(mRecyclerView==null)return;
        if(smooth)
            mRecyclerView.smoothScrollToPosition(0);
        else mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void fetchData() {

    }
}
