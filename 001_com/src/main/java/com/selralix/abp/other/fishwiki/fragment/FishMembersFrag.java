/*
 * Shows a paged list of FishMembersModel.DataBean entries for one fish, requested by its Latin
 * name. newInstance stores the Fish in the arguments, and initView reads it back, wires the
 * FishHttpUtils callback, binds the adapter to mDatas and sends the first request. Each load-more
 * raises offset by limit before requesting again, and results are appended to mDatas; a page
 * shorter than limit ends loading. Swipe refresh starts disabled and is switched by tooglePager.
 */
package com.selralix.abp.other.fishwiki.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.other.fishwiki.adapter.FishMembersAdapter;
import com.selralix.abp.other.fishwiki.model.FishMembersModel;
import com.selralix.abp.other.fishwiki.util.FishHttpUtils;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FishMembersFrag extends BaseFragment {
    private static final String KEY = "key";

    RecyclerView mRecyclerView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private FishMembersAdapter mAdapter;

    private Fish mFishDetail;

    FishHttpUtils mFishHttpUtils;

    TextView noDataTv;

    /**
     * Offset of the next page. It starts at 0 and is raised by limit before each load-more
     * request, so the pages asked for start at 0, 20, 40 and so on.
     */
    int offset = 0;

    /**
     * Page size; a reply with fewer items than this is treated as the last page.
     */
    int limit = 20;

    /**
     * Backing list handed to the adapter; it is appended to in place and then the adapter is
     * notified, never replaced.
     */
    List<FishMembersModel.DataBean> mDatas = new ArrayList<>();

    public static FishMembersFrag newInstance(Fish fish) {
        FishMembersFrag fragment = new FishMembersFrag();
        Bundle args = new Bundle();
        args.putSerializable(KEY, fish);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_new;
    }

    @Override
    protected void initView(View root) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFishDetail = (Fish) bundle.getSerializable(KEY);
        }
        mFishHttpUtils = new FishHttpUtils();
        mFishHttpUtils.setmCallBack(new FishHttpUtils.CallBack() {
            @Override
            public void onSuss(Object data) {
                mAdapter.loadMoreComplete();
                List<FishMembersModel.DataBean> substances = new ArrayList<>();
                if (data != null) {
                    substances = (List<FishMembersModel.DataBean>) data;
                    mDatas.addAll(substances);
                }
                if (mDatas.size() == 0){
                    noDataTv.setVisibility(View.VISIBLE);
                }else {
                    noDataTv.setVisibility(View.GONE);
                }
                if (substances.size() < limit) {
                    mAdapter.loadMoreEnd();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFial(String message) {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String str = StringUtils.getString(R.string.public_SysTip_NoteRequestFail);
                            str += "(" + message + ")";
                            MyToast.custom(activity, str, Toast.LENGTH_SHORT, Gravity.CENTER);
                        }
                    });
                }
                mAdapter.loadMoreEnd(true);
            }
        });
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);

        noDataTv = root.findViewById(R.id.noDataTv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
        // Refresh stays off until tooglePager(false) enables it.
        mSwipeRefreshLayout.setEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new FishMembersAdapter(mDatas);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                offset += limit;
                requestStoriesData();
            }
        }, mRecyclerView);
        // First request, sent with offset 0.
        requestStoriesData();
    }

    private void requestStoriesData() {
        Map<String, Object> params = new HashMap<>();
        params.put("fishLatin", mFishDetail.getLatin());
        params.put("limit", limit);
        params.put("offset", offset);
        mFishHttpUtils.fishMembers(params);
    }

    @Override
    public void fetchData() {
    }

    /**
     * Showing the detail turns refresh off and jumps to the top without animation; otherwise
     * refresh is turned on.
     */
    public void tooglePager(boolean showDetail) {
        if (showDetail) {
            setRefreshEnable(false);
            scrollToFirst(false);
        } else {
            setRefreshEnable(true);
        }
    }

    public void scrollToFirst(boolean smooth) {
        // Guards against calls made before initView has found the list.
        if (mRecyclerView == null) return;
        if (smooth)
            mRecyclerView.smoothScrollToPosition(0);
        else
            mRecyclerView.scrollToPosition(0);
    }

    public void setRefreshEnable(boolean enable) {
        // Null until initView runs, so an early call changes nothing.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(enable);
        }
    }
}
