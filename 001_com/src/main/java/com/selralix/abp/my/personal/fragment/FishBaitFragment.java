/*
 * Shows a vertical list of bait entries grouped by class, read from the local bait database.
 * onCreateView inflates the layout and binds the RecyclerView field. Once the activity exists,
 * init gives the list a layout manager, and initData loads the rows and passes them to setAdapter.
 * setAdapter builds the adapter once and afterwards only swaps its data. onDestroyView unbinds the
 * view field, so the list may only be touched between these two callbacks.
 */
package com.selralix.abp.my.personal.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.personal.adapter.BaitClassAdapter1;
import com.selralix.abp.my.personal.model.BaitBean;
import com.selralix.abp.my.personal.view.FullyLinearLayoutManager;
import com.selralix.db.anglerDB.model.Bait;
import com.selralix.db.publicDB.helper.DBBaitHelper;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.List;

public class FishBaitFragment extends Fragment {
    private String tag = getClass().getName(), targetUserno;
    private BaitClassAdapter1 adapter;
    @Bind(R.id.id_recyclerView)
    RecyclerView rvFishBait;

    private List<Bait> baitBeanList = new ArrayList<>();
    private int selected_pos = 0;
    private int mType;
    private long fromUserno;
    private int mCurrentCounter = 0;
    private boolean isRefresh = true;


    /**
     * Returns a new instance with an empty arguments Bundle, so no values reach the fragment this
     * way.
     */
    public static FishBaitFragment getInstance(){
        FishBaitFragment mWaterRefFragment=new FishBaitFragment();
        Bundle args = new Bundle();
        mWaterRefFragment.setArguments(args);
        return mWaterRefFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fish_bait_list, container, false);
        Loger.i(tag,tag);
        // This must run before onActivityCreated, because init and setAdapter dereference the
        // rvFishBait field that is set here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        initData(AnglerPreferences.getLastSyncTime());
    }



    private void init() {
        FullyLinearLayoutManager linearLayoutManager=new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFishBait.setLayoutManager(linearLayoutManager);
    }
    /**
     * Loads the class-grouped rows. On a null or empty result nothing is attached, so the list is
     * left without an adapter.
     */
    private void initData(long lastSyncTime) {
        List<BaitBean> list= DBBaitHelper.getInstance().findListByClass();
        if (list != null && list.size() > 0)
        {
            Loger.i(tag,"list!=null");
            setAdapter(list);
        }
        else
            Loger.i(tag,"list ==null");
    }

    /**
     * The first call creates the adapter and attaches it to the list. Later calls keep that
     * adapter and replace its rows with setNewData, so the RecyclerView is not given a new
     * adapter.
     */
    private void setAdapter(List<BaitBean> tempList) {
        if (adapter == null) {
            Loger.i(tag,"adapter == null");
            adapter = new BaitClassAdapter1(tempList);
            rvFishBait.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()){

                    }

                }
            });
        } else {
            Loger.i(tag,"adapter != null");
            adapter.setNewData(tempList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets rvFishBait to null, so the list cannot be reached through this field after the view
        // is destroyed.
        ButterKnife.unbind(this);
    }
}
