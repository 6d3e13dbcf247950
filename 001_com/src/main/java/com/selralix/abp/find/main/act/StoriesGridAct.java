/*
 * Shows stories as a three-column grid, filtered by the fish Latin name and a map box given by
 * top-left and bottom-right corners from intent extras. init reads the extras, sets the title and
 * a right button that opens TagsQueryStoriesAct, builds the grid, and then requests the first
 * page. Later pages load on scroll, with the last loaded story's creation time as the before
 * cursor. A page shorter than PAGE_SIZE ends loading.
 */
package com.selralix.abp.find.main.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.news.main.adapter.StoriesAdapterGrid;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Global;
import com.selralix.util.Utility;
import com.selralix.widget.itemDecoration.GridItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoriesGridAct extends BasicActivity {
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private Context mContext;
    private Activity mActivity;
    private StoriesAdapterGrid mAdapter;
    private String fishLatin;
    private String fishName;
    //地图中需要的参数
    private String topLeft;
    private String bottomRight;
    /**
     * Sent as the limit; a paged result with at least this many items is taken to mean more may
     * follow.
     */
    public static final int PAGE_SIZE = 24;

    @Override
    protected int getContentView() {
        return R.layout.act_stories_grid;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext = this;
        mActivity = this;
        // Order matters: the extras must be read before the title uses fishName and before
        // requestData sends them, and the adapter must exist before any response arrives.
        initIntent();
        initTitleBar();
        initRecyclerView();
        requestData(true, 0);
    }

    private void initIntent() {
        Intent intent = getIntent();
        fishLatin = intent.getStringExtra("FISH_LATIN");
        fishName = intent.getStringExtra("FISH_NAME");
        topLeft = intent.getStringExtra("TOP_LEFT");
        bottomRight = intent.getStringExtra("BOTTOM_RIGHT");
    }

    private void initTitleBar() {
        setTitle("#" + fishName);
        setRight(R.drawable.message_popmenu_addfriends, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TagsQueryStoriesAct.class);
                startActivity(intent);
            }
        });
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(Global.CONTEXT, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new StoriesAdapterGrid(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                StoriesBean storiesBean = mAdapter.getData().get(position);
                Utility.goToStories(mActivity, storiesBean, false);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                List<StoriesBean> data = mAdapter.getData();
                // Uses the createtime of the last item as the before cursor; when the list is
                // empty, no request is made.
                if (data.size() > 0) {
                    StoriesBean bean = data.get(data.size() - 1);
                    requestData(false, bean.getCreatetime());
                }
            }
        }, mRecyclerView);
        // Spacing for 3 columns; the header count is read once here, before the adapter is
        // attached.
        mRecyclerView.addItemDecoration(new GridItemDecoration(3, 0.5f, mAdapter.getHeaderLayoutCount()));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * When isInit is true the adapter data is replaced, otherwise results are appended; a before
     * of 0 means no cursor, which is what the first call from init passes.
     */
    private void requestData(final boolean isInit, final long before) {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", String.valueOf(PAGE_SIZE));
        map.put("fishLatin", fishLatin);
        map.put("topLeft", topLeft);
        map.put("bottomRight", bottomRight);
        if (before != 0) {
            map.put("before", String.valueOf(before));
        }
        StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> s, List<StoriesBean> adList) {
                // Every returned story gets view type 0; adList is not used.
                if (s != null && s.size() > 0) {
                    for (StoriesBean bean : s) {
                        bean.setViewType(0);
                    }
                }
                if (isInit) {
                    // On the first load, setNewData receives the list as returned, even when it is
                    // null or empty.
                    mAdapter.setNewData(s);
                } else {
                    if (s != null && s.size() > 0) {
                        mAdapter.addData(s);
                    }
                }
                // Only paged requests update the load-more state. Example: with PAGE_SIZE 24, a
                // page of 24 calls loadMoreComplete, while 10 items or a null list call
                // loadMoreEnd(true).
                if (before != 0) {
                    if (s != null && s.size() != 0 && s.size() >= PAGE_SIZE) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd(true);
                    }
                }
            }

            @Override
            public void onFail() {
                // A failed page shows the load-more failure row, and a tap on it requests the same
                // page again; a failed first load leaves the grid unchanged.
                if (mAdapter != null) {
                    if (before != 0) {
                        mAdapter.loadMoreFail();
                    }
                }
            }
        });


    }

}
