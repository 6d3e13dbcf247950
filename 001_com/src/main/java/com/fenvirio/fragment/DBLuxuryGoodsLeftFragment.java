/*
 * Shows a paged list from the allLottery endpoint, always filtered to lotteryStatus 4, with
 * pull-to-refresh and load-more in pages of 20. initAdapter starts an automatic refresh as soon as
 * the view is created, and the refresh listener loads offset 0. A refresh replaces the adapter
 * data and resets mOffset, while each non-empty load-more page is appended and advances mOffset by
 * mLimit. A failed or unreadable reply only stops the spinner or marks load-more as failed, so the
 * shown data and offset stay.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.network.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvirio.adapter.DBLuxuryGoodsLeftAdapter;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.model.DBAllLotteryResModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DBLuxuryGoodsLeftFragment extends BaseFragment {
    private static final String TAG = DBLuxuryGoodsLeftFragment.class.getSimpleName();

    private View viewNoMore;
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    private DBLuxuryGoodsLeftAdapter mAdapter;

    /**
     * Offset of the last page that loaded successfully. Example: after a refresh it is 0 and
     * load-more asks for 20; a non-empty reply makes it 20, and the next request asks for 40.
     */
    private int mOffset = 0;
    private static final int mLimit = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.db_frag_luxury_goods_left, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initAdapter();
    }

    private void initView(View view) {
        viewNoMore = view.findViewById(R.id.viewNoMore);
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        viewNoMore.setVisibility(View.GONE);
    }

    private void initAdapter() {
        mAdapter = new DBLuxuryGoodsLeftAdapter();
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> {
            // The next page is requested one page past the stored offset, and mOffset only moves
            // after that page arrives with data.
            requestMyLotteryRecords(mOffset + mLimit, false);
        }, recyclerview);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            requestMyLotteryRecords(0, true);
        });
        // Starts the first refresh without a user pull, so the refresh listener set just above
        // loads offset 0.
        refreshLayout.autoRefresh();
    }

    private void requestMyLotteryRecords(int newOffset, final boolean refreshing) {
        Map<String, Object> map = new HashMap<>();
        // The status filter is fixed at 4 for every request, both refreshes and load-more pages.
        map.put("lotteryStatus", 4);
        map.put("limit", mLimit);
        map.put("offset", newOffset);
        HttpUtil.getInstance()
                .apiNews()
                .allLottery(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.e(TAG, "refreshing: " + refreshing);
                        // Refresh and load-more are closed before the reply is checked, so neither
                        // keeps spinning on a non-200 reply or a body that cannot be parsed.
                        if (refreshing) {
                            refreshLayout.finishRefresh();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                        // Any other status code leaves the list and offset unchanged.
                        if (response.code() == 200) {
                            ResponseBody responseBody = response.body();
                            if (null != responseBody) {
                                DBAllLotteryResModel result;
                                try {
                                    String jsonData = responseBody.string();
                                    Log.e(TAG, "json: " + jsonData);
                                    result = new Gson().fromJson(jsonData, DBAllLotteryResModel.class);
                                } catch (Exception e) {
                                    // unreadable or malformed body is ignored
                                    return;
                                }
                                if (null == result) {
                                    return;
                                }
                                if (refreshing) {
                                    // An empty first page shows the no-more view in place of the
                                    // list content.
                                    if (result.getData() == null || result.getData().size() == 0) {
                                        viewNoMore.setVisibility(View.VISIBLE);
                                    } else {
                                        viewNoMore.setVisibility(View.GONE);
                                    }
                                    mAdapter.setNewData(result.getData());
                                    mAdapter.setEnableLoadMore(true);
                                    // The list now holds only the first page, so the offset
                                    // returns to 0 and load-more is turned back on.
                                    mOffset = 0;
                                } else {
                                    if (result.getData() == null || result.getData().size() == 0) {
                                        // An empty page ends load-more and keeps the offset, so
                                        // the next pull-to-refresh starts again from 0.
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.addData(result.getData());
                                        mOffset += mLimit;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failure stops the refresh or shows the load-more failure row, and
                        // the data and offset stay unchanged.
                        if (refreshing) {
                            refreshLayout.finishRefresh();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }
}
