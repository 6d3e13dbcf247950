/*
 * An abstract base for list panels shown inside a map screen. It inflates a shared layout with a
 * RecyclerView and a loading indicator and finds the parent map fragment. Parameter lookups, panel
 * resets and marker additions are passed on to that parent. Subclasses implement
 * requestData(page); refresh shows the indicator and asks for page 0, and calling hideProgress is
 * left to subclasses.
 */
package com.selralix.abp.other.catchesMap.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.news.main.interfaces.RecyclerViewFragment;
import com.fenvirio.fragment.CatchesMapLibreFragment;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

/**
 * 地图面板基类：提供通用的刷新和加载进度显示。
 */
public abstract class BaseMapPanelFragment extends Fragment implements RecyclerViewFragment {

    protected RecyclerView mRecyclerView;
    private AVLoadingIndicatorView pbProgress;
    protected Context mContext;
    /**
     * init sets at most one of these two, based on the parent's type.
     */
    protected CatchesMapFragment mFragment;
    protected CatchesMapLibreFragment mLibreFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map_shop, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        pbProgress = view.findViewById(R.id.pbProgress);
    }

    /**
     * Any parent that is not a CatchesMapLibreFragment is cast to CatchesMapFragment, so a parent
     * of another type throws ClassCastException, while no parent leaves both fields null.
     */
    private void init() {
        mContext = getActivity();
        if(getParentFragment() instanceof CatchesMapLibreFragment) {
            mLibreFragment = (CatchesMapLibreFragment) getParentFragment();
        } else {
            mFragment = (CatchesMapFragment) getParentFragment();
        }

    }

    /**
     * 刷新：显示加载进度并请求第一页数据。
     */
    public void refresh() {
        showProgress();
        requestData(0);
    }

    /**
     * 请求指定页码的数据。
     *
     * @param page 页码，0 表示第一页
     */
    protected abstract void requestData(int page);

    /**
     * Shows the indicator and hides the list; does nothing before the view has been bound.
     */
    protected void showProgress() {
        if (pbProgress != null) {
            pbProgress.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    protected void hideProgress() {
        if (pbProgress != null) {
            pbProgress.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Runs init again when mFragment is null, for calls made before onViewCreated, and returns an
     * empty map if there is still no CatchesMapFragment parent.
     */
    protected Map<String, Object> getParamMap() {
        if(mFragment == null) {
            init();
            if (mFragment == null){
                return new HashMap<>();
            }
        }
        return mFragment.getParamMap();
    }

    /**
     * Prefers the MapLibre parent and does nothing when neither parent is set.
     */
    protected void resetPanel() {
       if(mLibreFragment != null) {
           mLibreFragment.resetPanel();
       } else if (mFragment != null) {
           mFragment.resetPanel();
       }
    }

    /**
     * Passes all four arguments unchanged to whichever parent is set, trying the MapLibre one
     * first.
     */
    protected void addMarker(int markerType, Object obj, boolean b, boolean isShowInformation) {
        if(mLibreFragment != null) {
            mLibreFragment.addMarker(markerType, obj, b, isShowInformation);
        } else if (mFragment != null) {
            mFragment.addMarker(markerType, obj, b, isShowInformation);
        }

    }
}
