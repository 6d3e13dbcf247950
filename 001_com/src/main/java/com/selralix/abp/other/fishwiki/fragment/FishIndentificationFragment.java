/*
 * Shows the paged list of identification entries for one fish in a two-column staggered grid, and
 * opens a profile or an identification screen when an entry is tapped. newInstance stores the fish
 * in the arguments. initView reads it back, wires a FishHttpUtils callback, builds the list and
 * asks for the first page. Later pages are asked for by the adapter's load-more listener, which
 * passes the last loaded item's id to requestStoriesData. The callback appends each result to
 * mDatas, the list the adapter shares, and ends paging on an empty page or a failure. tooglePager
 * and its two helpers let a host switch pull-to-refresh and jump back to the top.
 */
package com.selralix.abp.other.fishwiki.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.other.fishwiki.act.FishIdentificationAct;
import com.selralix.abp.other.fishwiki.adapter.IdentificationAdapter;
import com.selralix.abp.other.fishwiki.model.UnidentifiedInfo;
import com.selralix.abp.other.fishwiki.util.FishHttpUtils;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.ClickUtil;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FishIndentificationFragment extends BaseFragment {
    private static final String KEY = "key";
    RecyclerView mRecyclerView;
    /**
     * Backing list shared by reference with mAdapter. It is assigned only here and only grown by
     * addAll, so the adapter and the load-more listener always see the same items.
     */
    List<UnidentifiedInfo> mDatas = new ArrayList<>();
    TextView noDataTv;
    private IdentificationAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Fish mFishDetail;
    FishHttpUtils mFishHttpUtils;
    /**
     * The fish is stored as a Serializable under KEY. initView reads it back into mFishDetail, and
     * both requestStoriesData and the item click read its Latin name.
     */
    public static FishIndentificationFragment newInstance(Fish fish) {
        FishIndentificationFragment fragment = new FishIndentificationFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY, fish);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFishDetail = (Fish) bundle.getSerializable(KEY);
        }
        mFishHttpUtils = new FishHttpUtils();
        // Set before the first request at the end of initView, because every page's result and
        // every failure arrive only through this callback.
        mFishHttpUtils.setmCallBack(new FishHttpUtils.CallBack() {
            @Override
            public void onSuss(Object data) {
                // The loading state is cleared first. A page with no items then turns it into the
                // end state, so no further pages are asked for.
                FishIndentificationFragment.this.mAdapter.loadMoreComplete();
                List<UnidentifiedInfo> listData = new ArrayList<>();
                if (data != null) {
                    // Unchecked cast: the callback hands over an Object, which is taken to be a
                    // list of UnidentifiedInfo.
                    listData = ((List<UnidentifiedInfo>) data);
                    mDatas.addAll(listData);
                }
                // The empty text depends on the whole list, not on this page. Example: with 20
                // items loaded, an empty page keeps noDataTv hidden and only ends paging. If the
                // very first page is empty, noDataTv shows as well.
                noDataTv.setVisibility(mDatas.size() == 0 ? View.VISIBLE : View.GONE);
                if (listData.size() == 0)
                    FishIndentificationFragment.this.mAdapter.loadMoreEnd();
                FishIndentificationFragment.this.mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFial(final String msg) {
                // The toast is posted to the UI thread, and only while the fragment still has an
                // activity when the failure arrives.
                if (FishIndentificationFragment.this.getActivity() != null) {
                    FishIndentificationFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String request = StringUtils.getString(R.string.public_SysTip_NoteRequestFail) + "("+msg+")";
                            MyToast.custom(FishIndentificationFragment.this.getActivity(), request, Toast.LENGTH_SHORT, Gravity.CENTER);
                        }
                    });
                }
                // Runs whether or not the activity is still there. In this adapter library,
                // loadMoreEnd(true) stops paging and hides the load-more footer.
                FishIndentificationFragment.this.mAdapter.loadMoreEnd(true);
            }
        });

        mRecyclerView = view.findViewById(R.id.recyclerView);
        noDataTv = view.findViewById(R.id.noDataTv);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh starts off. Only tooglePager(false) or setRefreshEnable(true) turns it
        // on.
        mSwipeRefreshLayout.setEnabled(false);
        final StaggeredGridLayoutManager mStaggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The dp_3 dimension is applied as right padding only, around the whole grid.
        int dimension = getResources().getDimensionPixelSize(R.dimen.dp_3);
        mSwipeRefreshLayout.setPadding(0, 0,
                dimension,
                0);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mAdapter = new IdentificationAdapter(mDatas);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // the next page starts before the id of the last loaded item
                int size = mDatas.size() - 1;
                long id;
                // With an empty list size is -1, so id falls back to -1 and the request carries no
                // beforeId, the same as the first-page request.
                if (size >= 0) {
                    id = mDatas.get(size).getId();
                } else {
                    id = -1;
                }
                requestStoriesData(id);
            }
        }, mRecyclerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Proceeds only when ClickUtil.isFastClick returns true for this view id. Of the
                // child views, only llinfo is handled: it opens the poster's profile, with the
                // user number passed as the string extra "id".
                if (ClickUtil.isFastClick(view.getId())) {
                    if (view.getId() == R.id.llinfo) {
                        List<UnidentifiedInfo> infoList = mAdapter.getData();
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(getActivity(), CenterAct.class);
                        bundle.putString("id", String.valueOf(infoList.get(position).getUserno()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick(view.getId())) {
                    // position indexes the adapter's data, which is mDatas. The identification
                    // screen gets the fish's Latin name, plus this entry's image and its id as
                    // relateid.
                    UnidentifiedInfo info = (UnidentifiedInfo) mAdapter.getData().get(position);
                    Intent intent = new Intent(mContext, FishIdentificationAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fishlatin", mFishDetail.getLatin());
                    bundle.putString("image", info.getImage());
                    bundle.putLong("relateid", info.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // First page: -1 means no beforeId is sent.
        requestStoriesData(-1);
    }


    /**
     * Builds one page's query. The fish Latin name and status 0 are always sent, and beforeId only
     * when it is 0 or more. Example: 1520 adds beforeId=1520, while -1 leaves it out. The reply
     * comes back through the callback set in initView.
     */
    private void requestStoriesData(long beforeId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fishLatin", mFishDetail.getLatin());
        map.put("status", 0);
        if (beforeId > -1) {
            map.put("beforeId", beforeId);
        }
        mFishHttpUtils.nextFishDetails(map);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_new;
    }

    @Override
    public void fetchData() {

    }

    /**
     * true disables pull-to-refresh and jumps to the top without animation. false only enables
     * refresh again and keeps the scroll position.
     */
    public void tooglePager(boolean isPaper) {
        if (isPaper) {
            setRefreshEnable(false);
            scrollToFirst(false);
        } else {
            setRefreshEnable(true);
        }
    }

    public void scrollToFirst(boolean isSmoothScroll) {
        // Null guard: a host may call this, or setRefreshEnable, before initView has found the
        // views.
        if (mRecyclerView == null)
            return;
        if (isSmoothScroll) {
            mRecyclerView.smoothScrollToPosition(0);
        } else {
            mRecyclerView.scrollToPosition(0);
        }
    }

    public void setRefreshEnable(boolean enable) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(enable);
        }
    }
}
