/*
 * Shows stories in a vertical list that pages backwards by creation time. After the activity is
 * created, the RecyclerView gets a FullyLinearLayoutManager and a StoriesAdapterList, and then
 * requestData fills the first page. Each load-more sends the last item's createtime as the
 * "before" cursor. After each successful server page, the whole adapter list replaces the
 * StoriesModule home stories list, which GridStoryFragment also reads and writes. A page shorter
 * than STORIES_PAGE_SIZE ends paging.
 */
package com.selralix.abp.my.personal.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.personal.view.FullyLinearLayoutManager;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.util.Loger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListStoryFragment extends Fragment {
    /**
     * The field is filled by ButterKnife.bind in onCreateView and set back to null by unbind in
     * onDestroyView.
     */
    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;

    private StoriesAdapterList storiesAdapterList;
    private static final int STORIES_PAGE_SIZE = 20;
    private static final int RECOMMEND_PAGE_SIZE = 30;
    private static final int RECOMMEND_LIST_INDEX = 3;
    private static final int HEADER_SPAN_COUNT = 5;
    private String tag=getClass().getName();

    public static ListStoryFragment getInstance() {
        ListStoryFragment fragment = new ListStoryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_center, container, false);
        Loger.i(tag,tag);
        // Binding must come before onActivityCreated, which uses mRecyclerView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // The adapter has to exist before requestData adds data to it or changes its load-more
        // state.
        initRecyclerView();
        // The first load reads the cached list. A server request is made only when the cache is
        // empty.
        requestData(true,0);
    }

    private void initRecyclerView() {
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //构造Adapter
        storiesAdapterList = new StoriesAdapterList(getActivity(), mRecyclerView, linearLayoutManager);
        storiesAdapterList.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                List<StoriesBean> storiesBeans = storiesAdapterList.getData();
                StoriesBean storiesBean = storiesBeans.get(storiesBeans.size() - 1);
                requestData(false, storiesBean.getCreatetime());
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(storiesAdapterList);
    }

    /**
     * When isRefresh is true, the shared cache is used if it has items. When it is false, the
     * server is asked for stories older than createtime, where 0 means the newest page.
     */
    private void requestData(boolean isRefresh, long createtime){
        //请求
        if (isRefresh){

            List<StoriesBean> storiesBeanList = StoriesModule.getInstance().getHomeStoriesList();
            // The count of cached items sets the paging state. With 20, load-more stays on; with
            // fewer, paging ends right away.
            if (storiesBeanList != null && storiesBeanList.size() > 0) {
                storiesAdapterList.addData(storiesBeanList);
                if (storiesBeanList.size() < STORIES_PAGE_SIZE) {
                    storiesAdapterList.loadMoreEnd(true);
                } else {
                    storiesAdapterList.loadMoreComplete();
                }
                return;
            }
            // With no cached items, a server request for the newest page is made, without a
            // cursor.
            requestData(false, 0);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("limit", String.valueOf(STORIES_PAGE_SIZE));
            map.put("receiveType", 0);
            // A cursor of 0 means the first page, so the "before" key is left out.
            if (createtime!=0){
                map.put("before", String.valueOf(createtime));
            }
            StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
                @Override
                public void onSuccess(List<StoriesBean> list, List<StoriesBean> topList) {
                    if (list != null && list.size() > 0) {
                        for (StoriesBean bean : list){
                            bean.setViewType(0);
                        }
                        storiesAdapterList.addData(list);
                    }
                    // A null, empty or short page (for example 12 of 20) ends paging with the
                    // footer hidden. A full page keeps load-more on.
                    if (list == null || list.size() == 0 || list.size() < STORIES_PAGE_SIZE){
                        storiesAdapterList.loadMoreEnd(true);//true is gone,false is visible
                    }else {

                        storiesAdapterList.loadMoreComplete();
                    }

                    // The cache is overwritten with every item the adapter holds, so a later first
                    // load in either story fragment restores all of it.
                    StoriesModule.getInstance().setHomeStoriesList(storiesAdapterList.getData());

                }

                @Override
                public void onFail() {
                    // On failure nothing is appended, the cache stays as it was, and the adapter
                    // shows its load-more failure state.
                    storiesAdapterList.loadMoreFail();
                }
            });
        }
    }



    private void init() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears mRecyclerView.
        ButterKnife.unbind(this);
    }
}
