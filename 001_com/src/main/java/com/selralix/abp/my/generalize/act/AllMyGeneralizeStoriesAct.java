/*
 * Lists the user's promoted stories from GeneralizeModule in a vertical list, requesting one page
 * of up to 20 at start. Tapping a row opens StoryAct with that row's story id and extend id. The
 * title-bar add icon opens GeneralizeSelectAct.
 */
package com.selralix.abp.my.generalize.act;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.generalize.adapter.AllMyGeneralizeStoriesAdapter;
import com.selralix.abp.my.generalize.bean.MyGeneralizeStoriesBean;
import com.selralix.abp.my.generalize.module.GeneralizeModule;
import com.selralix.abp.news.main.act.StoryAct;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllMyGeneralizeStoriesAct extends BasicActivity {

    private RecyclerView rvStories;

    private AllMyGeneralizeStoriesAdapter mAdapter;

    /**
     * Number of stories asked for, sent as "limit".
     */
    private static final int PAGE_SIZE = 20;

    @Override
    protected int getContentView() {
        return R.layout.act_all_my_generalize_stories;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initTitleBar();
        requestData(0);
    }
    private void initView() {
        rvStories = findViewById(R.id.rvStories);
    }

    private void initTitleBar(){
        setTitle(StringUtils.getString(R.string.Promote_Homepage_PromotePost));
        setRight(R.drawable.ic_bait_add, view -> {
            startActivity(new Intent(view.getContext(), GeneralizeSelectAct.class));
        });
    }

    /**
     * A nonzero value is sent as "before". init passes 0, so the request carries only the limit.
     */
    private void requestData(long lastCreatetime) {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", PAGE_SIZE);
        if (lastCreatetime != 0) {
            map.put("before", lastCreatetime);
        }
        GeneralizeModule.getInstance().myGeneralizedStories(map, new GeneralizeModule.MyGeneralizedStoriesCallback() {
            @Override
            public void onSuccess(List<MyGeneralizeStoriesBean.DataBean> list) {
                setMyGeneralizeStoriesData(list);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * The adapter and its click listener are built only on the first call, while the layout
     * manager and adapter are set on the RecyclerView on every call.
     */
    private void setMyGeneralizeStoriesData(List<MyGeneralizeStoriesBean.DataBean> list) {
        if (mAdapter == null) {
            mAdapter = new AllMyGeneralizeStoriesAdapter(list);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // 跳转故事详情
                MyGeneralizeStoriesBean.DataBean item = mAdapter.getData().get(position);
                goToStoryAct(item.getStoriesid(), item.getExtendId());
            });
        }
        rvStories.setLayoutManager(new LinearLayoutManager(this));
        rvStories.setAdapter(mAdapter);

    }

    /**
     * The story id and extend id are passed as extras under the keys "storiesid" and "extendId".
     */
    private void goToStoryAct(String storiesid, long extendId) {
        Intent intent = new Intent(this, StoryAct.class);
        intent.putExtra("storiesid", storiesid);
        intent.putExtra("extendId", extendId);
        startActivity(intent);
    }
}
