/*
 * Lists shops from a search query for a given user number, with offset paging as the list is
 * scrolled. update stores the query and user number and, once the adapter exists, clears the list
 * and requests the first page. Load-more requests later pages, using the number of rows already
 * shown as the offset. Requests send type 2 and a limit of 20, and a short, empty or failed page
 * stops further loading. Tapping a child view of a row opens CenterAct with that shop's number.
 */
package com.selralix.abp.my.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.personal.adapter.SearchShopAdapter;
import com.selralix.abp.my.personal.model.SubscribeBean;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseSearchshopFragment extends Fragment {

    private RecyclerView recyclerView;
    private SearchShopAdapter searchShopAdapter;
    private String query;
    private String targetUserno;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_hot_labels, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    private void init() {

        searchShopAdapter = new SearchShopAdapter(null);
        searchShopAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) ->{
            long targetNo=searchShopAdapter.getData().get(position).getTargetNo();
            Intent intent = new Intent(getActivity(), CenterAct.class);
            Bundle bundle = new Bundle();
            // Unlike the user search, the number goes as a long under the key ShopNo rather than
            // as a string under id.
            bundle.putLong("ShopNo", targetNo );
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        });

        searchShopAdapter.setOnLoadMoreListener(() -> {
            List<SubscribeBean.DataBean> data=searchShopAdapter.getData();
            if(!StringUtils.isStringNull(query)){
               // With 20 rows shown the offset is 20. No request is made while the query is empty.
               requestData(query,targetUserno,false, data.size());
            }
        }, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(searchShopAdapter);
    }


    public void update(String query, String targetUserno) {
        this.query = query;
        this.targetUserno = targetUserno;
        // Before the view exists, only the query and user number are kept and nothing is fetched.
        // init does not request a page itself, so the first page waits for a later update.
        if(searchShopAdapter!=null){
            searchShopAdapter.getData().clear();
            searchShopAdapter.notifyDataSetChanged();
            if (!StringUtils.isStringNull(query)) {
                requestData(query,targetUserno,true, 0);
            }
        }


    }


    private void requestData(String query, String targetUserno, boolean isInit, int offset) {

        Map<String, Object> stringStringMap = new HashMap<>();
        stringStringMap.put("query", query);
        // Type 2 is used here, while the user search sends 1 to the same subscribeList call.
        stringStringMap.put("type", 2);
        stringStringMap.put("limit", 20);
        stringStringMap.put("fromUserno", targetUserno);
        // Offset 0 marks the first page and is omitted.
        if(offset !=0){
            stringStringMap.put("offset", offset);
        }
        MyModule.getInstance().subscribeList(stringStringMap, new MyModule.SubscribeListCallback() {
            @Override
            public void onSuccess(List<SubscribeBean.DataBean> data) {
                // An empty result leaves the current rows as they are.
                if (data != null && !data.isEmpty()) {
                    if (isInit) {
                        searchShopAdapter.setNewData(data);
                    } else {
                        searchShopAdapter.addData(data);
                    }
                }
                // A full page of 20 leaves load-more open; a page of 12, for example, means the
                // end was reached.
                if (data == null || data.isEmpty() || data.size() < 20) {
                    searchShopAdapter.loadMoreEnd(true);
                } else {
                    searchShopAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                // A failure ends paging, so further scrolling does not retry.
                searchShopAdapter.loadMoreEnd(true);

            }
        });

    }

}
