/*
 * A fragment that shows fish analysis results for the area the parent map currently covers. It
 * reads query parameters, including the topLeft and bottomRight bounds, from a parent
 * CatchesMapLibreFragment or CatchesMapFragment and sends them to the fishAnalyse endpoint. It
 * then fills the RecyclerView with a new AnalysisAdapter built from the parsed response. The last
 * requested bounds and the mRefreshing flag are kept between calls, so repeated requests for the
 * same area and overlapping refreshes are skipped. Loading starts from baseInitData and from
 * refresh.
 */
package com.selralix.abp.other.catchesMap.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.selralix.abp.news.main.interfaces.RecyclerViewFragment;
import com.selralix.abp.other.catchesMap.adapter.AnalysisAdapter;
import com.selralix.network.HttpUtil;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.fragment.CatchesMapLibreFragment;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnalysisFragment extends BaseFragment implements RecyclerViewFragment {
     private static final String TAG = "AnalysisFragment";
     private RecyclerView mRecyclerView;
     /**
      * True from the moment a request is queued until its response or failure arrives; refresh
      * checks it to avoid a second request running at the same time.
      */
     private boolean mRefreshing;
     /**
      * Bounds of the last request; they start as empty strings, so the first call goes out unless
      * the parameter map holds empty strings for both.
      */
     private String mTopLeftGeo = "";
     private String mBottomRightGeo = "";
     private AVLoadingIndicatorView pbProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_analysis, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        pbProgress = view.findViewById(R.id.pbProgress);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Requests data only when the map bounds differ from the last request. With no map parent the
     * map is empty and both bounds are null: the first call goes out and stores null, and later
     * calls with null bounds return early.
     */
    protected void requestData() {
        Map<String, Object> paramMap = getParamMap();
        String topLeft = (String) paramMap.get("topLeft");
        String bottomRight = (String) paramMap.get("bottomRight");
        if (Objects.equals(mTopLeftGeo, topLeft) && Objects.equals(mBottomRightGeo, bottomRight)) {
            return;
        }
        Log.e(TAG, "requestData offset paramMap: " + paramMap);
       mRefreshing = true;
        // The bounds are stored before the call completes, so the next request for the same area
        // is skipped whatever this one returns.
        mTopLeftGeo = topLeft;
        mBottomRightGeo = bottomRight;
        showProgress();
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().fishAnalyse(paramMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                mRefreshing = false;
                // The flag is cleared before the attachment check, so refresh still works after a
                // response arrives for a detached fragment.
                if (!isAdded()) return;
                hideProgress();
                ResponseBody body = response.body();
                if (body != null) {
                    // 响应无法读取或解析时保持列表不变
                    String jsonString;
                    try {
                        jsonString = body.string();
                    } catch (IOException e) {
                        return;
                    }
                    FishAnalysisModel fishAnalysisModel;
                    try {
                        fishAnalysisModel = new Gson().fromJson(jsonString, FishAnalysisModel.class);
                    } catch (Exception e) {
                        return;
                    }
                    // Each successful load replaces the adapter; a null model or null data keeps
                    // the current list.
                    if (fishAnalysisModel != null && fishAnalysisModel.getData() != null) {
                        mAdapter = new AnalysisAdapter(requireContext(), fishAnalysisModel.getData(), false);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                mRefreshing = false;
                if(!isAdded()) return;
                hideProgress();
                // On network failure the progress indicator is hidden and a short load-failed
                // toast is shown; the list stays as it was.
                Toast.makeText(requireActivity(), getString(R.string.public_SysTip_LoadFailB), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Swaps the list for the spinner; the null check on pbProgress makes calls before the view
     * exists do nothing.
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
     * Takes parameters from the parent fragment, trying CatchesMapLibreFragment first and then
     * CatchesMapFragment, and returns an empty map when the parent is neither.
     */
    private Map<String,Object> getParamMap() {
        Fragment parentFragment = getParentFragment();
        CatchesMapLibreFragment libreFragment = (parentFragment instanceof CatchesMapLibreFragment) ? (CatchesMapLibreFragment) parentFragment : null;
        CatchesMapFragment fragment = (parentFragment instanceof CatchesMapFragment) ? (CatchesMapFragment) parentFragment : null;
        if(libreFragment != null) {
            return libreFragment.getParamMap();
        }
        if(fragment != null) {
            return fragment.getParamMap();
        }
        return  new HashMap<>();

    }

    private AnalysisAdapter mAdapter;

    /**
     * Initial load hook from BaseFragment; it goes through the same bounds check as refresh.
     */
    @Override
    protected void baseInitData() {
        super.baseInitData();
        Log.e(TAG, "baseInitData");
        requestData();
    }


    /**
     * Ignored while a request is in flight; otherwise it requests again, which still returns early
     * if the bounds have not changed.
     */
    public void refresh() {
        if (mRefreshing) return;
        Log.e(TAG, "refresh");
        requestData();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


}
