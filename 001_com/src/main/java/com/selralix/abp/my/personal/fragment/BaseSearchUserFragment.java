/*
 * Lists subscribed users matching a search query for a given user number, paging by offset as the
 * list is scrolled. update stores the query and user number, clears the list and requests the
 * first page. Each load-more requests the next page, with the current item count as the offset.
 * Requests send type 1 and a limit of 20, and a page that is shorter than 20, empty or failed ends
 * further loading. Tapping a child view of a row opens CenterAct for that row's target number.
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
import com.selralix.abp.my.personal.adapter.SearchUserAdapter;
import com.selralix.abp.my.personal.model.SubscribeBean;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseSearchUserFragment extends Fragment {

    private RecyclerView recyclerView;
    private SearchUserAdapter searchUserAdapter;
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

        searchUserAdapter = new SearchUserAdapter(null);
        searchUserAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) ->{
            // The target number goes to CenterAct as a string under the key id.
            long targetNo=searchUserAdapter.getData().get(position).getTargetNo();
            Intent intent = new Intent(getActivity(), CenterAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", targetNo + "");
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        });

        searchUserAdapter.setOnLoadMoreListener(() -> {
            List<SubscribeBean.DataBean> data=searchUserAdapter.getData();
            if(!StringUtils.isStringNull(query)){
                // This is offset paging: with 40 rows shown, 40 is sent, so the next request
                // starts after the rows already loaded. Nothing is fetched while the query is
                // empty.
                requestData(query,targetUserno,false, data.size());
            }
        }, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(searchUserAdapter);
    }

    private void requestData(String query, String targetUserno, boolean isInit, int offset) {

        Map<String, Object> stringStringMap = new HashMap<>();
        stringStringMap.put("query", query);
        // Type 1 is used here, while the shop search sends 2 to the same call with otherwise equal
        // fields.
        stringStringMap.put("type", 1);
        stringStringMap.put("limit", 20);
        // The searched user's number goes out as fromUserno.
        stringStringMap.put("fromUserno", targetUserno);
        // An offset of 0 is the first page and is left out of the request.
        if(offset !=0){
            stringStringMap.put("offset", offset);
        }
        MyModule.getInstance().subscribeList(stringStringMap, new MyModule.SubscribeListCallback() {
            @Override
            public void onSuccess(List<SubscribeBean.DataBean> data) {
                // An empty page neither replaces nor extends the list.
                if (data != null && !data.isEmpty()) {
                    if (isInit) {
                        searchUserAdapter.setNewData(data);
                    } else {
                        searchUserAdapter.addData(data);
                    }
                }
                // This is the same 20 as the limit above: a full page of 20 keeps load-more open,
                // and 19 or fewer ends it.
                if (data == null || data.isEmpty() || data.size() < 20) {
                    searchUserAdapter.loadMoreEnd(true);
                } else {
                    searchUserAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                // A failure ends paging instead of letting the next scroll retry.
                searchUserAdapter.loadMoreEnd(true);

            }
        });

    }



    /**
     * Must follow view creation, because the adapter is only built in init. Clearing happens even
     * when the new query is empty.
     */
    public void update(String query, String targetUserno) {
        this.query = query;
        this.targetUserno = targetUserno;
        searchUserAdapter.getData().clear();
        searchUserAdapter.notifyDataSetChanged();

        if (!StringUtils.isStringNull(query)) {
            requestData(query,targetUserno,true, 0);
        }
    }
}
