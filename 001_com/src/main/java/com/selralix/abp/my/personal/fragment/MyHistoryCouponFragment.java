/*
 * Shows a pageable list of the user's coupons, filtered by a status picked from the position
 * passed to newInstance. onViewCreated reads that position, builds the list and hooks up
 * load-more. update clears the list and fetches the first page, and each later scroll fetches the
 * next page with the shown count as the offset. Pages hold up to 20 coupons, and a short, empty or
 * failed page ends loading.
 */
package com.selralix.abp.my.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.personal.adapter.MyCouponAdaoter;
import com.selralix.abp.my.personal.model.MyCouponBean;
import com.selralix.abp.my.personal.utils.BackpackHttputil;
import com.selralix.util.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyHistoryCouponFragment extends Fragment {
    private RecyclerView recyclerView;
    private int mPosition;
    private MyCouponAdaoter mMyCouponAdaoter;
    private List<MyCouponBean.DataBean> mCouponList;

    /**
     * The int is stored as the position argument that onViewCreated reads back, so instances need
     * to come from here; with the empty constructor, getArguments would have nothing to read.
     */
    public static MyHistoryCouponFragment newInstance(int title) {
        MyHistoryCouponFragment myCouponFragment = new MyHistoryCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", title);
        myCouponFragment.setArguments(bundle);
        return myCouponFragment;
    }

    public MyHistoryCouponFragment() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_hot_labels, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPosition = getArguments().getInt("position");
        initView(view);
        init();

    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    private void init() {

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(Global.CONTEXT);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMyCouponAdaoter = new MyCouponAdaoter(new ArrayList<>(),true);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mMyCouponAdaoter);

        // Load-more always appends and never replaces the list.
        mMyCouponAdaoter.setOnLoadMoreListener(() -> {
            switchLabel(false);
        }, recyclerView);
    }






    private void switchLabel(boolean isRefresh) {

        Map<String, Object> params=new HashMap<>();
        params.put("limit",20);
        // Position 0 sends status 2 and position 1 sends status 3. Any other position sends no
        // status filter.
        if(mPosition==0){ //已使用
            params.put("status", 2);
        }else  if(mPosition==1){ //已过期
            params.put("status", 3);
        }
        // The offset is the number of coupons already shown, for example 20 after the first full
        // page. On a refresh, update has already cleared the list, so no offset is sent.
        if(!mMyCouponAdaoter.getData().isEmpty()){
            params.put("offset", mMyCouponAdaoter.getData().size());
        }
        BackpackHttputil.getInstance().MyCoupon(params, new BackpackHttputil.CouponCallback() {
            @Override
            public void onSuccess(List<MyCouponBean.DataBean> data) {
                if(data!=null&&!data.isEmpty()){
                    // Holds only the most recent page, not the whole list.
                    mCouponList=data;
                    if(isRefresh){
                        mMyCouponAdaoter.setNewData(mCouponList);
                    }else{
                        mMyCouponAdaoter.addData(mCouponList);
                    }
                }
                // A full page of 20 keeps loading open; fewer, none or a null list ends it.
                if (data == null || data.isEmpty() || data.size() < 20) {
                    mMyCouponAdaoter.loadMoreEnd(true);
                } else {
                    mMyCouponAdaoter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                mMyCouponAdaoter.loadMoreEnd(true);

            }
        });

    }




    public void update() {
        // Does nothing until the view has been created, since the adapter only exists after init.
        if (mMyCouponAdaoter != null) {
            mMyCouponAdaoter.getData().clear();
            mMyCouponAdaoter.notifyDataSetChanged();
            switchLabel(true);
        }

    }
}
