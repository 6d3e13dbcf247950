/*
 * Lists fans matching a search query for a given user, paging as the list is scrolled. A parent
 * calls update with the query and user number, which clears the list and fetches a first page.
 * Each load-more then asks for the next page, using the creation time of the last shown fan as a
 * cursor. Pages hold up to PAGE_SIZE entries, and a short, empty or failed page stops further
 * loading. Tapping a child view of a row opens CenterAct for that fan.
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
import com.selralix.abp.my.personal.adapter.SearchFansAdapter;
import com.selralix.abp.my.personal.model.Fans;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseSearchFansFragment extends Fragment {

    private RecyclerView recyclerView;
    private SearchFansAdapter SearchFansAdapter;
    private String query;
    private String targetUserno;
    /**
     * Used both as the request limit and as the threshold that decides whether another page may
     * exist.
     */
    private static final int PAGE_SIZE = 20;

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

        SearchFansAdapter = new SearchFansAdapter(null);
        SearchFansAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) ->{

            openCenterAct(SearchFansAdapter.getData().get(position).getFromUserno());
        });

        // This is cursor paging: with 20 fans shown, the createtime of the 20th is sent as before
        // for the next request. Nothing is requested while the query is empty.
        SearchFansAdapter.setOnLoadMoreListener(() -> {
            List<Fans> data=SearchFansAdapter.getData();
            if(!StringUtils.isStringNull(query)){
                searchLabel(query,targetUserno,false, data.get(data.size()-1).getCreatetime());
            }
        }, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(SearchFansAdapter);
    }

    /**
     * CenterAct receives the fan's fromUserno as a string under the key id.
     */
    private void openCenterAct(long userNo){
        Intent intent = new Intent(getActivity(), CenterAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", userNo + "");
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    private void searchLabel(String query, String targetUserno, boolean isInit, long before) {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("query", query);
        stringStringMap.put("targetUserno", targetUserno);
        stringStringMap.put("limit", String.valueOf(PAGE_SIZE));
        // A zero cursor marks the first page, so the before field is left out.
        if(before!=0){
            stringStringMap.put("before", String.valueOf(before));
        }
        MyModule.getInstance().fansUsersList(stringStringMap, new MyModule.FansUserListCallback() {
            @Override
            public void onSuccess(List<Fans> data) {
                // An empty page leaves the list untouched, so after the clear in update it simply
                // stays empty.
                if (data != null && !data.isEmpty()) {
                    if (isInit) {
                        SearchFansAdapter.setNewData(data);
                    } else {
                        SearchFansAdapter.addData(data);
                    }
                }


                // For example, 20 results keep load-more open, while 7 results or none mark the
                // end.
                if (data == null || data.isEmpty() || data.size() < PAGE_SIZE) {
                    SearchFansAdapter.loadMoreEnd(true);
                } else {
                    SearchFansAdapter.loadMoreComplete();
                }

            }

            @Override
            public void onFail() {
                // A failed request also ends paging, so scrolling does not retry it.
                SearchFansAdapter.loadMoreEnd(true);
            }
        });
    }

    /**
     * Needs the view to be created first, since the adapter is built in init. The list is cleared
     * and redrawn before any request, so an empty query just shows an empty list.
     */
    public void update(String query, String targetUserno) {
        this.query = query;
        this.targetUserno = targetUserno;
        SearchFansAdapter.getData().clear();
        SearchFansAdapter.notifyDataSetChanged();
        if (!StringUtils.isStringNull(query)) {
            searchLabel(query, targetUserno, true, 0);
        }
    }
}
