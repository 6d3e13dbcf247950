/*
 * Shows the catch records for the parent's map area in a three-column grid, paged through one
 * mapPoints request that asks only for the catchRecord tag. Unlike the bait and fingerling lists,
 * the same request serves the first page (offset 0) and each later page. A first load needs both
 * corners non-empty and different from the last ones; it then bumps the area generation, records
 * the corners and shows the spinner. Replies to later pages are dropped if the area changed since
 * they were sent, while first-page replies are always applied.
 */
package com.selralix.abp.other.catchesMap.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.news.main.interfaces.RecyclerViewFragment;
import com.selralix.abp.other.catchesMap.adapter.CatchesAdapter;
import com.selralix.abp.other.catchesMap.bean.MapPointBean;
import com.selralix.network.HttpUtil;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.fragment.CatchesMapLibreFragment;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapCatchesFragment extends BaseFragment implements RecyclerViewFragment {
    /**
     * This tag string matches the bait fragment's, so this fragment's log lines appear under that
     * name.
     */
    private static final String TAG = "MapBaitFragment";

    private CatchesAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private AVLoadingIndicatorView pbProgress;
    /**
     * Set when a first-page load starts and cleared by any applied reply or failure; refresh()
     * returns early while it is set.
     */
    private boolean mRefreshing;
    private String mTopLeftGeo = "";
    private String mBottomRightGeo = "";
    /**
     * Raised on each first-page load and captured per request so page replies for an older area
     * can be spotted.
     */
    private int mAreaGeneration;
    private static final int PAGE_SIZE = 20;

    private void showProgress() {
        if (pbProgress != null) {
            pbProgress.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void hideProgress() {
        if (pbProgress != null) {
            pbProgress.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the parent map fragment's parameters for either parent type, or an empty map, which
     * makes requestData(0) return at the corner check. Paging keys are put into whatever map this
     * returns.
     */
    private Map<String, Object> getParamMap() {
        Fragment parentFragment = getParentFragment();
        CatchesMapFragment catchesMapFragment = null;
        if (parentFragment instanceof CatchesMapLibreFragment) {
            return ((CatchesMapLibreFragment) parentFragment).getParamMap();
        } else if (parentFragment instanceof CatchesMapFragment) {
            catchesMapFragment = (CatchesMapFragment) parentFragment;
        }
        if (catchesMapFragment != null) {
            return catchesMapFragment.getParamMap();
        }
        return new HashMap<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_map_catches, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initAdapter();
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        pbProgress = view.findViewById(R.id.pbProgress);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    private void initAdapter() {
        mAdapter = new CatchesAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The offset is the number of records already shown, e.g. 20 after one full first page.
        mAdapter.setOnLoadMoreListener(() -> requestData(mAdapter.getData().size()), mRecyclerView);
    }

    /**
     * The offset is final because the callbacks use it to tell a first page from a later one.
     */
    private void requestData(final int offset) {
        Map<String, Object> paramMap = getParamMap();
        if (offset == 0) {
            String topLeft = (String) paramMap.get("topLeft");
            String bottomRight = (String) paramMap.get("bottomRight");
            // Without both corners nothing is sent and the stored state stays as it was.
            if (TextUtils.isEmpty(topLeft) || TextUtils.isEmpty(bottomRight)) return;
            // skip reloading when the map area has not changed
            if (mTopLeftGeo.equals(topLeft) && mBottomRightGeo.equals(bottomRight)) return;
            Log.e(TAG, "requestData offset paramMap: " + paramMap);
            mRefreshing = true;
            mAreaGeneration++;
            mTopLeftGeo = topLeft;
            mBottomRightGeo = bottomRight;
            showProgress();
        }
        // Paging keys are sent for every request, so the first page is offset 0 with limit 20.
        paramMap.put("limit", PAGE_SIZE);
        paramMap.put("offset", offset);
        paramMap.put("showPage", 2);
        List<String> showTag = new ArrayList<>();
        showTag.add("catchRecord");
        final int generation = mAreaGeneration;
        HttpUtil.getInstance().apiNews().mapPoints(paramMap, showTag).enqueue(new Callback<MapPointBean>() {
            @Override
            public void onResponse(Call<MapPointBean> call, Response<MapPointBean> response) {
                // Only later pages are checked against the generation; a first-page reply is
                // applied even if a newer first load has since started.
                if (offset > 0 && generation != mAreaGeneration) return;
                // Any applied reply, first page or later, clears the flag and hides the spinner.
                mRefreshing = false;
                hideProgress();
                MapPointBean body = response.body();
                // A reply without data still releases the adapter's loading state; the list and
                // corners stay as they were.
                if (body == null || body.getData() == null) mAdapter.loadMoreComplete();
                if (body != null) {
                    MapPointBean.DataBean data = body.getData();
                    if (data != null) {
                        List<MapPointBean.DataBean.CatchRecordBean> mData = data.getCatchRecord();
                        // The first page replaces the list outright; later pages are appended only
                        // when they hold records.
                        if (offset == 0) {
                            mAdapter.setNewData(mData);
                        } else {
                            if (mData != null && !mData.isEmpty()) {
                                mAdapter.addData(mData);
                                mAdapter.loadMoreComplete();
                            }
                        }
                        // For example, 20 records keep load-more on, while 7 records or a null
                        // list end it.
                        if (mData == null || mData.size() < PAGE_SIZE) {
                            mAdapter.loadMoreEnd(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MapPointBean> call, Throwable t) {
                mRefreshing = false;
                hideProgress();
                if (offset == 0) {
                    mTopLeftGeo = "";
                    mBottomRightGeo = "";
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void baseInitData() {
        super.baseInitData();
        Log.e(TAG, "baseInitData");
        requestData(0);
    }

    public void refresh() {
        if (mRefreshing) return;
        Log.e(TAG, "refresh");
        requestData(0);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
