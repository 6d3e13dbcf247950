/*
 * Shows stories in a three-column grid that pages backwards by creation time. After the activity
 * is created, the RecyclerView gets its layout manager and a StoriesAdapterGrid, and then
 * requestData fills the first page. Each load-more sends the createtime of the last item shown as
 * "before", so the server returns older stories. After every successful server page, the adapter's
 * whole list is written to StoriesModule as the home stories list. ListStoryFragment reads and
 * writes that same list. A page shorter than STORIES_PAGE_SIZE ends paging.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.news.main.adapter.StoriesAdapterGrid;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.util.Loger;
import com.selralix.widget.itemDecoration.GridItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridStoryFragment extends Fragment {
    /**
     * ButterKnife.bind in onCreateView fills this field, and unbind in onDestroyView sets it back
     * to null.
     */
    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;

    private StoriesAdapterGrid storiesAdapterNormal;
    private List<StoriesBean> sourceList ;

    private static final int STORIES_PAGE_SIZE = 20;
    private static final int RECOMMEND_PAGE_SIZE = 30;
    private static final int RECOMMEND_LIST_INDEX = 3;
    private static final int HEADER_SPAN_COUNT = 5;
    private String tag=getClass().getName();


    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static GridStoryFragment getInstance() {
        GridStoryFragment fragment = new GridStoryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_center, container, false);
        Loger.i(tag,tag);
        // Binding has to happen here, because onActivityCreated uses mRecyclerView next.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // The adapter must exist before requestData, since every branch of requestData adds to it
        // or changes its load-more state.
        initRecyclerView();
        // The first load reads the list cached in StoriesModule. A server request is made only when
        // that cache is empty.
        requestData(true,0);
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        //构造Adapter
        storiesAdapterNormal = new StoriesAdapterGrid(sourceList);
        // The paging cursor is the createtime of the last item in the adapter. For example, a last
        // item with createtime 12345 leads to a request with before=12345.
        storiesAdapterNormal.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                List<StoriesBean> storiesBeans = storiesAdapterNormal.getData();
                StoriesBean storiesBean = storiesBeans.get(storiesBeans.size() - 1);
                requestData(false, storiesBean.getCreatetime());
            }
        }, mRecyclerView);
        // The header count is read once, when this line runs, before any data is added. Headers
        // added later do not change the value this decoration received.
        mRecyclerView.addItemDecoration(new GridItemDecoration(3, 0.5f, storiesAdapterNormal.getHeaderLayoutCount()));
        mRecyclerView.setAdapter(storiesAdapterNormal);
    }

    /**
     * When isRefresh is true, this tries the StoriesModule cache first. When it is false, it asks
     * the server for the page older than createtime, where 0 means no cursor.
     */
    private void requestData(boolean isRefresh, long createtime){
        //请求
        if (isRefresh){

            List<StoriesBean> storiesBeanList = StoriesModule.getInstance().getHomeStoriesList();
            // Cached items are appended, and their count sets the paging state. With 20 items,
            // load-more stays on; with 15, paging ends at once.
            if (storiesBeanList != null && storiesBeanList.size() > 0) {
                storiesAdapterNormal.addData(storiesBeanList);
                if (storiesBeanList.size() < STORIES_PAGE_SIZE) {
                    storiesAdapterNormal.loadMoreEnd(true);
                } else {
                    storiesAdapterNormal.loadMoreComplete();
                }
                return;
            }
            // A null or empty cache falls through to a server request for the newest page, without
            // a cursor.
            requestData(false, 0);
        } else {
            Map<String, Object> map = new HashMap<>();
            // limit is sent as the string "20", while receiveType is put as the Integer 0.
            map.put("limit", String.valueOf(STORIES_PAGE_SIZE));
            map.put("receiveType", 0);
            // A cursor of 0 marks the first page, so no "before" key is added.
            if (createtime!=0){
                map.put("before", String.valueOf(createtime));
            }
            StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
                @Override
                public void onSuccess(List<StoriesBean> list, List<StoriesBean> topList) {
                    if (list != null && list.size() > 0) {
                        // Each returned item is given view type 0 before it is appended.
                        for (StoriesBean bean : list){
                            bean.setViewType(0);
                        }
                        storiesAdapterNormal.addData(list);
                    }
                    // A null, empty or short page ends paging with the footer hidden. For example,
                    // 12 items end it, while a full page of 20 lets the adapter ask for more.
                    if (list == null || list.size() == 0 || list.size() < STORIES_PAGE_SIZE){
                        storiesAdapterNormal.loadMoreEnd(true);//true is gone,false is visible
                    }else {

                        storiesAdapterNormal.loadMoreComplete();
                    }

                    // The cache is replaced with all loaded items, not just this page, so the next
                    // first load restores everything shown so far.
                    StoriesModule.getInstance().setHomeStoriesList(storiesAdapterNormal.getData());

                }

                @Override
                public void onFail() {
                    // On failure nothing is appended, the cache is left as it was, and the adapter
                    // shows its load-more failure state.
                    storiesAdapterNormal.loadMoreFail();
                }
            });
        }
    }



    private void init() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears mRecyclerView, so the recycler view is not used after the view is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
