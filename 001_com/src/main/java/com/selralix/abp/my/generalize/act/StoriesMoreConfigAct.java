/*
 * Lets the user choose one of five sort criteria for stories and returns the choice to the caller
 * as an integer index. initData reads the incoming "SORT_TYPE" and builds the option labels.
 * initRecyclerView then preselects that index and, on a tap, returns the tapped position under the
 * same key with RESULT_OK and finishes. Because of this order, initData has to run before
 * initRecyclerView.
 */
package com.selralix.abp.my.generalize.act;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.generalize.adapter.StoriesMoreConfigAdapter;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: com.selralix.abp.my.generalize.act
 * Description: 帖子配置----排序, 筛选
 */

public class StoriesMoreConfigAct extends BasicActivity {

    private RecyclerView rvConfig;
    private StoriesMoreConfigAdapter mAdapter;
    private List<String> list;

    /**
     * This is an index into list. It defaults to 0, the show-count option, when the caller sends
     * no extra. A value of 5 or more selects no option.
     */
    private int currentSortType;

    @Override
    protected int getContentView() {
        return R.layout.act_stories_more_config;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initTitleBar();
        initData();
        initRecyclerView();
    }

    private void initView() {
        rvConfig = findViewById(R.id.rvConfig);
    }

    private void initTitleBar() {
        setTitle(StringUtils.getString(R.string.public_General_Filter));
    }

    private void initData(){
        currentSortType = getIntent().getIntExtra("SORT_TYPE", 0);

        // The order of these adds defines the sort codes: 0 show count, 1 follow, 2 comment, 3
        // favorite, 4 link redirect times. Reordering them changes what each code means to
        // callers.
        list = new ArrayList<>();
        list.add(StringUtils.getString(R.string.Promote_Homepage_ShowCount));
        list.add(StringUtils.getString(R.string.public_General_Follow));
        list.add(StringUtils.getString(R.string.Home_StoryReview_Comment));
        list.add(StringUtils.getString(R.string.public_General_Favorite));
        list.add(StringUtils.getString(R.string.Promote_Homepage_LinkRedirectTimes));

    }

    private void initRecyclerView() {
        mAdapter = new StoriesMoreConfigAdapter(list);
        mAdapter.setSelectedIndex(currentSortType);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.setSelectedIndex(position);
            Intent data = new Intent();
            // The raw position is the result. It uses the input's key, so the caller can pass it
            // back later to preselect that row.
            data.putExtra("SORT_TYPE", position);
            setResult(RESULT_OK, data);
            finish();
        });

        rvConfig.setLayoutManager(new LinearLayoutManager(this));
        rvConfig.setAdapter(mAdapter);

    }
}
