/*
 * Shows the strings passed to setList as square images in a three-column grid through
 * LicenseGridAdapter. setList only stores the list reference, and the adapter is built from that
 * reference when the activity is created. So the list must be set before onActivityCreated for the
 * adapter to receive it. The fragment makes no requests; the images come only from that list.
 */
package com.selralix.abp.my.personal.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.my.personal.adapter.LicenseGridAdapter;
import com.selralix.util.Loger;

import java.util.List;

public class ShopLicenseFragment extends Fragment {
    /**
     * The field is filled by ButterKnife.bind in onCreateView and set back to null by unbind in
     * onDestroyView.
     */
    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;

    private LicenseGridAdapter storiesAdapterNormal;
    private List<String> sourceList ;

    private static final int STORIES_PAGE_SIZE = 20;
    private static final int RECOMMEND_PAGE_SIZE = 30;
    private static final int RECOMMEND_LIST_INDEX = 3;
    private static final int HEADER_SPAN_COUNT = 5;
    private String tag=getClass().getName();


    public static ShopLicenseFragment getInstance() {
        ShopLicenseFragment fragment = new ShopLicenseFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_center, container, false);
        Loger.i(tag,tag);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // Only the grid is set up here; no data is requested, so the adapter shows whatever
        // sourceList held at this moment.
        initRecyclerView();
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        //构造Adapter
        storiesAdapterNormal = new LicenseGridAdapter(sourceList);
        mRecyclerView.setAdapter(storiesAdapterNormal);
    }



    private void init() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Only the field is replaced. Once the adapter exists, a list set here does not reach it,
     * because the adapter keeps the list it was built with.
     */
    public void setList(List<String> list){
        this.sourceList=list;
    }
}
