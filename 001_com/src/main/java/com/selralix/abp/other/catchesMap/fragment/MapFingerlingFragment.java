/*
 * Shows a paged grid of fish species for the map area chosen by the parent map fragment. The first
 * page comes from fishAnalyse whenever the corner pair changes, and further pages come from
 * fishAnalyseSecond at an offset equal to the adapter's item count. The recorded corners, a
 * refreshing flag and an area generation counter are shared by both request paths. They stop
 * repeat loads of an unchanged area, block refresh while a first load is in flight, and drop page
 * replies sent for an earlier area. baseInitData and refresh trigger the first load, and the
 * adapter's load-more listener asks for the rest.
 */
package com.selralix.abp.other.catchesMap.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.selralix.abp.my.personal.model.FishSpecies;
import com.selralix.abp.news.main.interfaces.RecyclerViewFragment;
import com.selralix.abp.other.catchesMap.adapter.FingerlingAdapter;
import com.selralix.network.HttpUtil;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.fragment.CatchesMapLibreFragment;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapFingerlingFragment extends BaseFragment implements RecyclerViewFragment {
    private static final String TAG = "MapFingerlingFragment";

    private RecyclerView mRecyclerView;
    /**
     * Created with the fragment instance rather than in initAdapter, so each new view attaches the
     * same adapter and its items.
     */
    private FingerlingAdapter mAdapter = new FingerlingAdapter();
    private AVLoadingIndicatorView pbProgress;
    /**
     * True from the start of a first-page load until a requestOne callback runs; refresh() checks
     * it.
     */
    private boolean mRefreshing;
    /**
     * Corners of the area last loaded or being loaded; requestData compares against them to skip
     * repeat loads.
     */
    private String mTopLeftGeo = "";
    private String mBottomRightGeo = "";
    /**
     * Incremented per first-page load; a page reply whose captured value no longer matches is
     * discarded.
     */
    private int mAreaGeneration;
    /**
     * Rows per page; a page reply with fewer rows turns load-more off.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Both helpers are no-ops until initView has run, because the spinner is still null.
     */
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
     * Takes the parameters from either parent map fragment type, or returns an empty map with no
     * corners when the parent is neither. requestData puts paging keys into the map returned here.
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
        return inflater.inflate(R.layout.frag_map_finger_ling, container, false);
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
        mRecyclerView.setAdapter(mAdapter);
        // The offset is the number of species shown, e.g. 20 after one full first page, so the
        // next request asks from item 20.
        mAdapter.setOnLoadMoreListener(() -> requestData(mAdapter.getData().size()), mRecyclerView);
    }

    /**
     * Offset 0 or below reloads the first page for the current area; a positive offset fetches the
     * next page.
     */
    private void requestData(int offset) {
        Map<String, Object> paramMap = getParamMap();
        String topLeft = (String) paramMap.get("topLeft");
        String bottomRight = (String) paramMap.get("bottomRight");
        if (offset <= 0) {
            // skip reloading when the map area has not changed
            if (TextUtils.equals(mTopLeftGeo, topLeft) && TextUtils.equals(mBottomRightGeo, bottomRight)) return;
            Log.e(TAG, "requestData offset paramMap: " + paramMap);
            mRefreshing = true;
            // Bumping the generation makes page replies still in flight for the previous area be
            // ignored.
            mAreaGeneration++;
            // The corners are recorded before the reply arrives and cleared again if this load
            // fails, so a later refresh for the same area can retry.
            mTopLeftGeo = topLeft;
            mBottomRightGeo = bottomRight;
            // The list stays hidden behind the spinner until a requestOne callback hides the
            // spinner.
            showProgress();
            requestOne(paramMap);
        } else {
            // Only page requests carry limit, listType and offset; the first request sends the
            // parent's parameters unchanged.
            paramMap.put("limit", PAGE_SIZE);
            paramMap.put("listType", "fishSpecies");
            paramMap.put("offset", offset);
            requestSecond(paramMap);
        }
    }

    private void requestOne(Map<String, Object> paramMap) {
        // Parses the body with Gson as FishAnalysisModel and replaces the adapter's items with its
        // species list.
        HttpUtil.getInstance().apiNews().fishAnalyse(paramMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Cleared before the isAdded check so a late reply after detaching still unblocks
                // refresh.
                mRefreshing = false;
                // After detaching, requireActivity would throw, so the callback stops here.
                if (!isAdded()) return;
                Log.e(TAG, "requestOne onResponse");
                hideProgress();
                if (response.body() != null) {
                    try {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        FishAnalysisModel fishAnalysisModel = gson.fromJson(json, FishAnalysisModel.class);
                        if (fishAnalysisModel != null && fishAnalysisModel.getData() != null) {
                            FishAnalysisModel.DataBean data = fishAnalysisModel.getData();
                            mAdapter.setNewData(data.getFishSpecies());
                            // On success the return skips the corner reset and toast, which cover
                            // a null body, a parse error or missing data.
                            return;
                        }
                    } catch (Exception ignore) {
                    }
                }
                // Clearing the corners lets the next refresh for the same area try again.
                mTopLeftGeo = "";
                mBottomRightGeo = "";
                Toast.makeText(requireActivity(), getString(R.string.public_SysTip_LoadFailB), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mRefreshing = false;
                if (!isAdded()) return;
                Log.e(TAG, "requestOne onFailure");
                mTopLeftGeo = "";
                mBottomRightGeo = "";
                hideProgress();
                Toast.makeText(requireActivity(), getString(R.string.public_SysTip_LoadFailB), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void requestSecond(Map<String, Object> paramMap) {
        Log.e(TAG, "requestSecond");
        final int generation = mAreaGeneration;
        HttpUtil.getInstance().apiNews().fishAnalyseSecond(paramMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e(TAG, "requestSecond onResponse");
                // Called before the generation check so the adapter leaves its loading state even
                // for a discarded reply.
                mAdapter.loadMoreComplete();
                if (generation != mAreaGeneration) return;
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        String json = body.string();
                        Gson gson = new Gson();
                        FishSpecies mData = gson.fromJson(json, FishSpecies.class);
                        List<FishAnalysisModel.DataBean.FishSpeciesBean> data = mData.getData();
                        if (data != null && !data.isEmpty()) {
                            mAdapter.addData(data);
                        }
                        // For example, 9 species are appended and then paging ends, while a full
                        // page of 20 keeps load-more on.
                        if (data == null || data.isEmpty() || data.size() < PAGE_SIZE) {
                            mAdapter.loadMoreEnd(true);
                        }
                    } catch (Exception ignore) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "requestSecond onFailure");
                // Only the adapter's load-more state is marked failed; corners and generation are
                // unchanged.
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    protected void baseInitData() {
        super.baseInitData();
        Log.e(TAG, "baseInitData");
        requestData(0);
    }

    /**
     * Does nothing while a first-page load runs; otherwise requestData reloads only if the corners
     * changed.
     */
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
