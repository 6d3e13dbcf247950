/*
 * Shows a list of fish baits in a vertical RecyclerView through MapBaitAdapter. The caller
 * supplies the list with setData before the view is created, and onViewCreated builds the adapter
 * and hands it that list once.
 */
package com.selralix.abp.other.fishwiki.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.fenvirio.adapter.MapBaitAdapter;

import java.util.ArrayList;

public class FishBaitFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private ArrayList<FishAnalysisModel.DataBean.FishBaitsBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_bait, container, false);
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initAdapter();
    }

    private void initView(View view) {
        mRecyclerView=view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initAdapter(){
        MapBaitAdapter mapBaitAdapter=new MapBaitAdapter();
        mRecyclerView.setAdapter(mapBaitAdapter);
        mapBaitAdapter.setNewData(list);
    }

    /**
     * Only stores the reference. A call made after onViewCreated does not refresh the adapter,
     * which has already received the earlier value.
     */
    public void setData(ArrayList<FishAnalysisModel.DataBean.FishBaitsBean> list){
        this.list=list;
    }
}
